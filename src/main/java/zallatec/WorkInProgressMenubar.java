/*
 * Builds the work-in-progress window's menu bar: the main menu, a Selected menu, and Edit, View
 * and Help menus, added left to right in the constructor's order. Plain items and action items are
 * all given the window as listener, and the window reacts only to item texts it recognises. The
 * Selected menu is filled on opening from the window's popup adapter, based on the current
 * selection, and emptied again when it closes. Its enabled state is set by the window's own
 * updateSelectedMenu.
 */
package zallatec;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;

import common.DB2AMenuItem;
import common.DeselectAllAction;
import common.FilterAction;
import common.FindAction;
import common.FindNextAction;
import common.ObjectDataInterface;
import common.SelectAllAction;
import common.SortAction;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

import navigator.CustomizeAction;
import navigator.MenuStringPool;
import navigator.NavStringPool;

public final class WorkInProgressMenubar extends GradientMenuBar
  implements MenuListener {

  /**
   * Owning window; source of the container and popup adapter used by the actions and the Selected
   * menu.
   */
  private WorkInProgress  workInProgress;
  /**
   * Created disabled; only the window's updateSelectedMenu enables it.
   */
  private JMenu           selectedMenu;

  public void finalize() {
    selectedMenu=null;
    workInProgress=null;
    try {
      super.finalize();
    }
    catch (Throwable x) {
    }
  }

  public JMenu getSelectedMenu() {
    return selectedMenu;
  }

  /**
   * Calls the superclass constructor and makes all of the menus for
   * this menu bar.
   *
   * @param wip The work-in-progress window that this menu bar is built for.
   */
  public WorkInProgressMenubar(WorkInProgress wip) {
    CommonTrace trace = new CommonTrace(this, "WorkInProgressMenuBar()");

    workInProgress = wip;

    // The Edit and View menus call workInProgress.getContainer(), so the window's container must
    // already exist when this constructor runs.
    makeWorkInProgressMenu();
    makeSelectedMenu();
    makeEditMenu();
    makeViewMenu();
    makeHelpMenu();

    trace.x();
  }

  /**
   * Builds the main work-in-progress menu. The run item is only
   * added when running as an application.
   */
  private void makeWorkInProgressMenu() {
    CommonTrace trace = new CommonTrace(this, "makeWorkInProgressMenu()");
    JMenu     menu;
    JMenuItem item;

    menu = new JMenu(DVWStringPool.get(1416));

    // The run item is shown only in application mode; its text is what the window's
    // actionPerformed matches to open the run dialog.
    if (CCEnvironment.isApplication()) {
      menu.add(new JMenuItem(DVWStringPool.get(1417)));
      menu.addSeparator();
    }
    menu.add(new JMenuItem(DVWStringPool.get(1418)));
    menu.add(new JMenuItem(DVWStringPool.get(1419)));

    menu.addSeparator();

    //Close
    item = new JMenuItem(NavStringPool.get(265));
    menu.add(item);

    // Runs after all items are added, so each item present at this point gets the window as
    // listener.
    addActionListener(menu, workInProgress);

    add(menu);
    trace.x();
  }

  private void makeSelectedMenu() {
    CommonTrace trace = new CommonTrace(this, "makeSelectedMenu()");

    selectedMenu = new JMenu(MenuStringPool.get(38));
    selectedMenu.setEnabled(false);
    selectedMenu.addMenuListener(this);

    add(selectedMenu);
    trace.x();
  }

  private void makeEditMenu() {
    CommonTrace trace = new CommonTrace(this, "makeEditMenu()");
    JMenu    menu;

    menu = new JMenu(MenuStringPool.get(65));

    // These items carry their own actions and also receive the window as listener; the window
    // ignores their texts.
    menu.add(new DB2AMenuItem(
      MenuStringPool.get(29),
      new FindAction(workInProgress,
                          workInProgress.getContainer()),
      MenuStringPool.getAcceleratorCode(29),
      MenuStringPool.getAcceleratorModifierCode(29),
      1));

    menu.add(new DB2AMenuItem(
      MenuStringPool.get(30),
      new FindNextAction(workInProgress,
                              workInProgress.getContainer()),
      MenuStringPool.getAcceleratorCode(30),
      MenuStringPool.getAcceleratorModifierCode(30),
      1));

    menu.addSeparator();

    menu.add(new DB2AMenuItem(
      MenuStringPool.get(95),
      new SelectAllAction(workInProgress,
                               workInProgress.getContainer()),
      1));

    menu.add(new DB2AMenuItem(
      MenuStringPool.get(96),
      new DeselectAllAction(workInProgress,
                                 workInProgress.getContainer()),
      1));

    add(menu);
    addActionListener(menu, workInProgress);

    add(menu);
    trace.x();
  }

  private void makeViewMenu() {
    CommonTrace trace = new CommonTrace(this, "makeViewMenu()");
    JMenu menu;

    menu = new JMenu(MenuStringPool.get(39));

    menu.add(new DB2AMenuItem(
      MenuStringPool.get(32),
      new FilterAction(workInProgress,
                            workInProgress.getContainer()),
      1));

    menu.add(new DB2AMenuItem(
      MenuStringPool.get(33),
      new SortAction(workInProgress,
                          workInProgress.getContainer()),
      1));

    menu.add(new DB2AMenuItem(
      MenuStringPool.get(34),
      new CustomizeAction(workInProgress,
                               workInProgress.getContainer()),
      1));

    menu.addSeparator();

    menu.add(new DB2AMenuItem(
      NavStringPool.get(367),
      new WIPLegendAction(workInProgress),
      1));

    menu.addSeparator();

    // A plain item with a keyboard accelerator; the window matches its text and reloads the list.
    JMenuItem item = new JMenuItem(
      MenuStringPool.get(31));
    item.setAccelerator(
      KeyStroke.getKeyStroke(MenuStringPool.getAcceleratorCode(31),
                             MenuStringPool.getAcceleratorModifierCode(31)));
    menu.add(item);
    addActionListener(menu, workInProgress);

    add(menu);
    trace.x();
  }

  private void makeHelpMenu() {
    CommonTrace trace = new CommonTrace(this, "makeHelpMenu()");
    ModelerHelpMenu menu;

    menu = new ModelerHelpMenu(DVW1StringPool.get(26),
                               workInProgress);
    menu.setGeneralHelp("zallatec/workinprogressdialog");
    add(menu);

    trace.x();
  }

  /**
   * JMenu.getItem returns null for a separator, so separators are skipped.
   */
  private void addActionListener(JMenu menu, ActionListener menuListener) {
    CommonTrace trace = new CommonTrace(this, "addActionListener");
    for (int i = 0; i < menu.getItemCount(); i++) {
      if (menu.getItem(i) != null) {
        menu.getItem(i).addActionListener(menuListener);
      }
    }
    trace.x();
  }

  /**
   * Counterpart of addActionListener: detaches the listener from each item, skipping separators.
   */
  private void removeActionListener(JMenu menu, ActionListener menuListener) {
    CommonTrace trace = new CommonTrace(this, "removeActionListener");
    for (int i = 0; i < menu.getItemCount(); i++) {
      if (menu.getItem(i) != null) {
        menu.getItem(i).removeActionListener(menuListener);
      }
    }
    trace.x();
  }

  //
  //  Interface MenuListener
  //
  /**
   * A shortcut menu has been canceled.
   *
   * @param menuEvent  MenuEvent
   */
  public void menuCanceled(MenuEvent menuEvent) {
    // Emptying the menu on cancel or deselect means each opening rebuilds it from the current
    // selection.
    CommonTrace trace = new CommonTrace(this, "menuCanceled()");
    ((JMenu) menuEvent.getSource()).removeAll();
    trace.x();
  }

  /**
   * A shortcut menu has been deselected.
   *
   * @param menuEvent  MenuEvent
   */
  public void menuDeselected(MenuEvent menuEvent) {
    CommonTrace trace = new CommonTrace(this, "menuDeselected()");
    ((JMenu) menuEvent.getSource()).removeAll();
    trace.x();
  }

  /**
   * A shortcut menu has been activated.
   *
   * @param menuEvent  MenuEvent
   */
  public void menuSelected(MenuEvent menuEvent) {
    CommonTrace trace = new CommonTrace(this, "menuSelected()");
    updateSelectedMenu(menuEvent);
    trace.x();
  }

  /**
   * Builds the popup for the selected objects, passing true when more than one is selected (for
   * example, three selected rows give true). It then moves the popup's components into this menu.
   * getComponents returns an array, and adding a component to this menu takes it out of the popup,
   * so the loop works on that array.
   */
  private void updateSelectedMenu(MenuEvent menuEvent) {
    CommonTrace trace = new CommonTrace(this, "updateSelectedMenu()");
    JMenu     source =(JMenu)menuEvent.getSource();
    ObjectDataInterface[] objects = workInProgress.getContainer().getSelectedObjects();
    Container childPopup = null;
    if ((objects != null) && (objects.length > 0)) {
      childPopup = workInProgress.getPopupAdapter().buildPopup(objects,
                                                   (objects.length > 1));
    }

    if (childPopup != null) {
      Component[] comps = childPopup.getComponents();
      for (int i = 0; i < comps.length; i++) {
        source.add(comps[i]);
      }
    }
    trace.x();
  }
}
