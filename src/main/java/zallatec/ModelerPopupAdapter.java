package zallatec;

import com.ibm.jgraph.GraphCanvas;
import com.ibm.jgraph.GraphicObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import navigator.NavAction;

/**
 * ModelerPopupAdapter is a class responsible for detecting repressing
 * from the right mouse button and of building the appropriate VW network
 * model specific popup menu.  Additionally, it is responsible for
 * interpreting double clicks and offering this to be interpreted as
 * pop(Menu)UpSelectionPolicy otherSelectionPolicy for appropriate object.
 *
 */
public class ModelerPopupAdapter implements MouseListener
{

  protected Hashtable menuItems = new Hashtable();

  //--- Instance vars -------------------------------------------------------
  protected GraphCanvas graph;
  protected ModelerCanvas modelerCanvas;
  protected ModelerFrame  modelerFrame;
  protected GraphicObject pick;
  protected JFrame parent;
  protected Dimension screenSize;
  /**
   * mouseClicked follows mouseReleased. This flag stops a double click that ended in a popup
   * trigger from also running the default action.
   */
  protected boolean lastClickWasPopup = false;

  //------------------------ Constructors / Destructors ---------------------
  public ModelerPopupAdapter(ModelerCanvas theCanvas)
  {
    modelerCanvas = theCanvas;
    graph = modelerCanvas.getCanvas();
  }

  // ------------------------ MouseListener methods --------------------------
  public void mouseEntered(MouseEvent event)
  {
  }

  public void mouseExited(MouseEvent event)
  {
  }

  public void mousePressed(MouseEvent event)
  {
    // Support for non-windows platforms which fire
    // the popup trigger on the mouse down of the
    // popup event.
    if (event.isPopupTrigger())
    {
      doPopup(event);
    }
  }

  public void mouseReleased(MouseEvent event)
  {
    // Support for Windows platforms which fire
    // the popup trigger on the mouse up of the
    // popup event, which is also when you raise
    // the mouse after selecting a menu item with
    // keyboard.
    lastClickWasPopup = event.isPopupTrigger();

    if (lastClickWasPopup)
    {
      doPopup(event);
    }
  }

  private void doPopup(MouseEvent event)
  {
    Component component = event.getComponent();

    // Only GraphicObject components get a menu. Clicks on anything else are ignored.
    if (component != null && component instanceof GraphicObject)
    {
      pick = (GraphicObject)component;

      // Use extra capability of the modeler canvas to do mini-selection policy
      modelerCanvas.doPopupSelectionPolicy(pick);

      JPopupMenu menu = buildPopup(pick);

      if (menu != null && menu.getComponentCount() > 0)
      {
        if (component instanceof JComponent)
        {
          JComponent comp = (JComponent)component;
          comp.add(menu);
        }

        int ypos = event.getY();
        if (screenSize == null)
          screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Point compLoc = component.getLocationOnScreen();
        Dimension menuSize = menu.getPreferredSize();
        // Keeps a 20 pixel margin above the screen bottom by opening upward. E.g. screen height
        // 768, component at y 500, click at y 100, menu height 200: 800 > 748, so ypos becomes
        // -100 and the menu top is at 400.
        if (compLoc.y + ypos + menuSize.height > screenSize.height - 20)
        {
          // Reposition the popup so that it will fit upwards
          ypos = ypos - menuSize.height;
          if (compLoc.y + ypos < 0)
          {
            // If opening upward would go above the screen, the menu is placed so its bottom sits
            // 20 pixels above the screen bottom.
            ypos = screenSize.height - compLoc.y - menuSize.height - 20;
          }
        }
        menu.show(event.getComponent(), event.getX(), ypos);
      }
    }
  }

  protected JPopupMenu buildPopup(GraphicObject object)
  {
    JPopupMenu menu = null;

    // The frame is found on first use and cached, so the canvas must be inside a ModelerFrame by
    // then.
    if (modelerFrame == null)
    {
      modelerFrame = findModelerFrame(modelerCanvas);
    }

    if (modelerFrame != null)
    {
      menu = new ModelerSelectedPopupMenu(modelerFrame, object);
    }
    else
    {
      // Without a frame the menu is empty, and doPopup then shows nothing.
      menu = new JPopupMenu();
    }

    return menu;
  }

  private ModelerFrame findModelerFrame(Component component)
  {
    while (component != null && !(component instanceof ModelerFrame))
    {
      component = component.getParent();
    }

    return (ModelerFrame)component;
  }

  public void mouseClicked(MouseEvent event)
  {
    // A double click runs the default action for the picked object
    if (event.getClickCount() == 2 && !lastClickWasPopup)
    {
      // Find the ModelerFrame if not already
      if (modelerFrame == null)
      {
        modelerFrame = findModelerFrame(modelerCanvas);
      }
      if (modelerFrame != null)
      {
        Component component = event.getComponent();
        if (component != null && component instanceof GraphicObject)
        {
          AbstractButton menuItem = null;

          pick = (GraphicObject)component;

          // Use extra capability of the modeler canvas to do mini-selection policy
          modelerCanvas.doPopupSelectionPolicy(pick);

          ModelerSelectedPopupMenu menu = new ModelerSelectedPopupMenu(modelerFrame, pick);
          Hashtable actions = menu.getActions();
          // Hashtable order is unspecified. If several actions are marked default, which one runs
          // is not fixed.
          Enumeration en = actions.keys();
          while (en.hasMoreElements() && menuItem == null)
          {
            Object menuKey = en.nextElement();
            if (((NavAction)actions.get(menuKey)).isDefault())
            {
              menuItem = (JMenuItem)menuKey;
            }
          }
          if (menuItem != null)
          {
            menu.actionPerformed(new ActionEvent(menuItem, 0, menuItem.getActionCommand()));
          }
        }
      }
    }
  }

} // End class ModelerPopupAdapter
