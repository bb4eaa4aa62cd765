/*
 * Builds the process modeler's view menu and keeps its check marks in step with the ModelerCanvas.
 * Each item except the legend item gets an "MF." action command and the ModelerFrame as its
 * listener, so the frame receives the command string when the item is clicked. Labels come from
 * DVW1StringPool by index. The check items are never read back here; buildMenu only sets their
 * states from canvas state, and it runs every time the menu is opened.
 */
package zallatec;

import java.util.Hashtable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * ViewMenu for the Process modeler.
 */
public class ProcessModelerViewMenu extends JMenu {
    /**
     * The four check items are kept as fields so that buildMenu can reset their states; plain
     * items stay local to the constructor.
     */
    JCheckBoxMenuItem miDataFlow;
    JCheckBoxMenuItem miExeFlow;
    JCheckBoxMenuItem miShowGrid;
    JCheckBoxMenuItem miSnapToGrid;
    /**
     * ModelerFrame which is using this class.
    */
    ModelerFrame modelerFrame;
    /**
     * ModelerCanvas which uses this class.
    */
    ModelerCanvas modelerCanvas;

    /**
     * The canvas must be non-null, because buildMenu reads it on every menu selection.
     */
    public ProcessModelerViewMenu(String s, ModelerCanvas modelerCanvas, ModelerFrame modelerFrame) {
        super(s);
        this.modelerCanvas = modelerCanvas;
        this.modelerFrame = modelerFrame;
        // The order of the add calls sets the order of the items on screen, and the separators
        // group them.
        miDataFlow = new JCheckBoxMenuItem(DVW1StringPool.get(17));
        miDataFlow.setActionCommand("MF.DataFlow");
        this.add(miDataFlow);
        miDataFlow.addActionListener(modelerFrame);
        miExeFlow = new JCheckBoxMenuItem(DVW1StringPool.get(18));
        miExeFlow.setActionCommand("MF.ExeFlow");
        this.add(miExeFlow);
        miExeFlow.addActionListener(modelerFrame);
        this.addSeparator();

        JMenuItem menuItem = new JMenuItem(DVW1StringPool.get(19));
        menuItem.setActionCommand("MF.ZoomIn");
        menuItem.addActionListener(modelerFrame);
        this.add(menuItem);
        menuItem = new JMenuItem(DVW1StringPool.get(20));
        menuItem.setActionCommand("MF.ZoomOut");
        menuItem.addActionListener(modelerFrame);
        this.add(menuItem);
        this.addSeparator();

        miShowGrid = new JCheckBoxMenuItem(DVW1StringPool.get(21));
        miShowGrid.setActionCommand("MF.ShowGrid");
        miShowGrid.addActionListener(modelerFrame);
        this.add(miShowGrid);

        this.addSeparator();

        menuItem = new JMenuItem(DVW1StringPool.get(23));
        menuItem.setActionCommand("MF.arrange");
        menuItem.addActionListener(modelerFrame);
        this.add(menuItem);

        miSnapToGrid = new JCheckBoxMenuItem(DVW1StringPool.get(22));
        // The command string is passed to the frame exactly as written, so changing it changes
        // what the frame receives.
        miSnapToGrid.setActionCommand("MF.ShapToGrid");
        miSnapToGrid.addActionListener(modelerFrame);
        this.add(miSnapToGrid);
        this.addSeparator();

        // The legend item has no action command; its click goes only to its own DWCLegendAction
        // built with the frame.
        menuItem = new JMenuItem(DVW1StringPool.get(24));
        menuItem.addActionListener(new DWCLegendAction(modelerFrame));
        this.add(menuItem);

        // Only menuSelected does work, so the check marks are rebuilt from the canvas just before
        // the menu is shown, even if the canvas state was changed somewhere else.
        this.addMenuListener(new MenuListener() {
            public void menuCanceled(MenuEvent menuEvent) {
            }
            public void menuDeselected(MenuEvent menuEvent) {
            }
            public void menuSelected(MenuEvent menuEvent) {
                buildMenu();
            }
        });
    }
    /**
     * this function updates the check items on the menubar.
     */
    public void buildMenu() {
        // A link kind counts as visible when its key is absent from the invisible-links table; key
        // 2 drives the data flow item and key 1 the execution flow item. For example, a table
        // holding only key 1 leaves data flow checked and execution flow unchecked.
        Hashtable invisibleLinks = modelerCanvas.getInvisibleLinks();
        boolean dataFlowVisible = !invisibleLinks.containsKey(new Integer(2));
        miDataFlow.setState(dataFlowVisible);
        boolean exeFlowVisible = !invisibleLinks.containsKey(new Integer(1));
        miExeFlow.setState(exeFlowVisible);
        boolean gridVisible = modelerCanvas.isGridVisible();
        miShowGrid.setState(gridVisible);
        boolean snapToGrid = modelerCanvas.isSnapToGridEnabled();
        miSnapToGrid.setState(snapToGrid);
    }
}
