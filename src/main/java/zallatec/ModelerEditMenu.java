package zallatec;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * <code>ModelerEditMenu</code> provides the pop-up menu EDIT menu for the
 * process modeler canvas.
 */
public class ModelerEditMenu extends JMenu {
  ModelerCanvas modelerCanvas;
  ModelerFrame modelerFrame;
  JMenuItem miFindNext;

  /**
   * Constructor. Creates the EDIT pop-up menu.
   */
  public ModelerEditMenu(final String caption, ModelerCanvas mc, ModelerFrame mf) {
    super(caption);
    modelerCanvas = mc;
    modelerFrame = mf;

    JMenuItem mi;

    // Find items.
    mi = new JMenuItem(DVW1StringPool.get(7));
    mi.setActionCommand("MF.Find");
    mi.addActionListener(mf);
    add(mi);

    // Kept as a field because its enabled state is reset each time the menu opens.
    miFindNext = new JMenuItem(DVW1StringPool.get(8));
    miFindNext.setActionCommand("MF.FindNext");
    miFindNext.addActionListener(mf);
    add(miFindNext);

    // Add a separator.
    addSeparator();

    // Add the Select All menu to the edit menu.
    mi = new JMenuItem(DVW1StringPool.get(9));
    mi.setActionCommand("MF.SelectAll");
    mi.addActionListener(mf);
    add(mi);

    // Add the Deselect All menu to the edit menu.
    mi = new JMenuItem(DVW1StringPool.get(10));
    mi.setActionCommand("MF.DeselectAll");
    mi.addActionListener(mf);
    add(mi);

    // Refresh the menu items whenever the menu is selected.
    addMenuListener(new MenuListener() {

      @Override
      public void menuSelected(MenuEvent e) {
        buildMenu();
      }

      @Override
      public void menuDeselected(final MenuEvent e) {}
      
      @Override
      public void menuCanceled(final MenuEvent e) {}
    });
  }

  /**
   * Enables Find Next only when there is a previous find.
   */
  public void buildMenu() {
    miFindNext.setEnabled(modelerFrame.getPreviousFind() != null);
  }
}
