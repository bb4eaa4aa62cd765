package calbefen;

import navigator.NavAction;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

/**
 * Monitor actions for a connection.
 */
public class PMConnectionAbstractActions implements navigator.NavActionFactory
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
  public NavAction[] makeActions(int type)
  {
    // One separator object is added three times; each add places a separator at that point of the
    // submenu. The type argument is not used.
    NavAction separator = new NavAction();

    NavAction menuOperationsSubMenu = new NavAction(navigator.MenuStringPool.get(118));

    // Only the operations submenu sits at top level. Unlike PMConnectionActions, it also offers
    // StartMonitor with the extra true argument.
    NavAction[] navAction =
    {
      menuOperationsSubMenu
    };

    menuOperationsSubMenu.add(new ShowMonitorActivity(navigator.MenuStringPool.get(120), this));
    menuOperationsSubMenu.add(separator);
    menuOperationsSubMenu.add(new StartMonitor(navigator.MenuStringPool.get(124), this, true));
    menuOperationsSubMenu.add(separator);
    menuOperationsSubMenu.add(new StartDefaultMonitor(navigator.MenuStringPool.get(122), this));
    menuOperationsSubMenu.add(new StartMonitor(navigator.MenuStringPool.get(121), this));
    menuOperationsSubMenu.add(separator);
    menuOperationsSubMenu.add(new StopMonitor(navigator.MenuStringPool.get(123), this));

    return navAction;
  }
}
