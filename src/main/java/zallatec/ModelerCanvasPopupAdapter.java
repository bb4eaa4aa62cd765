package zallatec;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * <code>ModelerCanvasPopupAdapter</code> provides a pop-up menu adapter object
 * for the process modeler. It builds and displays the appropriate pop-up menus
 * for the canvas.
 */
public class ModelerCanvasPopupAdapter implements MouseListener {
    
    // The pop-up menu views.
    protected ProcessModelerViewMenu viewMenu;
    
    // The associated canvas.
    protected ModelerCanvas modelerCanvas;
    
    // Listener where action events are handled.
    protected ActionListener listener;
    
    /** 
     * Constructor. Creates the adapter object for the process modeler canvas.
     * @param pmpm Popup View menu.
     * @param mc Modeler canvas.
     * @param l Listener for action events.
     */
    public ModelerCanvasPopupAdapter(ProcessModelerViewMenu pmpm,
            ModelerCanvas mc,
            ActionListener l) {
        super();
        
        // Save the menu and canvas objects.
        viewMenu = pmpm;
        modelerCanvas = mc;
        listener = l;
    }
    
    /** 
     * Invoked when a mouse button has been pressed on the component.
     * @param e <code>MouseEvent</code> object.
     */
    public void mousePressed(final MouseEvent e) {
        // The popup trigger is checked on both press and release because platforms differ in which
        // event carries it.
        if (e.isPopupTrigger()) doPopup(e);
    }
    
    /** 
     * Invoked when a mouse button has been released on the component.
     * @param e <code>MouseEvent</code> object.
     */
    public void mouseReleased(final MouseEvent e) {
        // Same trigger check as mousePressed, covering platforms that report the trigger on
        // release.
        if (e.isPopupTrigger()) doPopup(e);
    }
    
    /** 
     * Invoked when a mouse button is clicked and released. Does nothing.
     * @param e <code>MouseEvent</code> object.
     */
    public void mouseClicked(final MouseEvent e) {}
    
    /** 
     * Invoked when the mouse enters a component. Does nothing.
     * @param e <code>MouseEvent</code> object.
     */
    public void mouseEntered(final MouseEvent e) {}
    
    /** 
     * Invoked when the mouse exits a component. Does nothing.
     * @param e <code>MouseEvent</code> object.
     */
    public void mouseExited(final MouseEvent e) {}
    
    /**
     * Does the pop-up menu processing.
     * @param e <code>MouseEvent</code> object
     */
    private void doPopup(MouseEvent e) {
        Object popupSourceComponent = e.getComponent();
        
        // Build the menu dynamically.
        JPopupMenu popup = buildPopup();
        
        // Only display something if we have a menu to display.
        if (popup != null) {
            modelerCanvas.select(2);
            modelerCanvas.getCanvas().add(popup);
            // Coordinates are relative to the component that received the event, so the menu opens
            // at the pointer.
            popup.show(e.getComponent(), e.getX(), e.getY());
        }
    }
    
    /**
     * Assembles the menu items to build the pop-up menu.
     * @return Pop-up menu.
     */
    protected JPopupMenu buildPopup() {
        // As shown, this never returns null. The null check in doPopup only matters for subclasses
        // that override this method.
        JPopupMenu popup = new JPopupMenu();
        
        // Add the view menu to the popup menu.
        if (viewMenu != null) {
            // Rebuilt before every display, so its items reflect the state when the menu opens.
            viewMenu.buildMenu();
            popup.add(viewMenu);
        }
        
        // The separator is added even when there is no view menu.
        popup.addSeparator();
        
        // Add the Properties menu to the popup menu.
        JMenuItem miProperties = new JMenuItem(DVW1StringPool.get(14));
        // The listener tells items apart by this action command, not by the item object.
        miProperties.setActionCommand("MF.Properties");
        miProperties.addActionListener(listener);
        popup.add(miProperties);
        
        return popup;
    }
}
