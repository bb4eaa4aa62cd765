package calbefen;

import navigator.NavAction;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

/**
 * Context menu actions for a connection on a non-partitioned system.
 */
public class PMConnectionActions implements navigator.NavActionFactory
  {
  /**
   * Create a NavAction array to serve as the actions of a context menu when an item is right
   * clicked in the tree.
   * Once they are created they are added to the menu in the order they are in the array and in
   * order of separators.  The separator is to keep apart actions that may be related.
   *
   * @param type The type of database or display object for this action.
   * @return (NavAction[]) A NavAction array, representing an ordered list of actions to be
   *                       added to a menu.
   */
  public navigator.NavAction[] makeActions(int type)
    {
    NavAction separator = new NavAction();

    NavAction menuOperationsSubMenu = new NavAction(navigator.MenuStringPool.get(118));

    // Force application sits at top level before the submenu, and the separator instance is shared
    // between this array and the submenu.
    NavAction[] navAction =
      {
        new ForceApplication(navigator.NavStringPool.get(172)), separator, menuOperationsSubMenu
      };

    // Same monitor entries as PMConnectionAbstractActions, minus the StartMonitor taking true; the
    // type argument is not used.
    menuOperationsSubMenu.add(new ShowMonitorActivity(navigator.MenuStringPool.get(120), this));
    menuOperationsSubMenu.add(separator);
    menuOperationsSubMenu.add(new StartDefaultMonitor(navigator.MenuStringPool.get(122), this));
    menuOperationsSubMenu.add(new StartMonitor(navigator.MenuStringPool.get(121), this));
    menuOperationsSubMenu.add(separator);
    menuOperationsSubMenu.add(new StopMonitor(navigator.MenuStringPool.get(123), this));

    return navAction;
    }

}
