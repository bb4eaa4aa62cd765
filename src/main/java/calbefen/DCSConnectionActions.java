/*
 * Builds the popup for a connection node: a force action, a separator, and a monitor submenu with
 * show activity, start default, start and stop entries split by separators.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

public class DCSConnectionActions implements NavActionFactory
{

  public NavAction[] makeActions(int context)
  {
    NavAction separator = new NavAction();

    NavAction monitor = new NavAction(MenuStringPool.get
                          (118));
    
    // The array holds references, so the monitor entries added below still appear in the returned
    // menu.
    NavAction[] actions = { new ForceApplication(NavStringPool.get(
        172)),
        separator, monitor };

    // Each monitor action receives this factory, and one separator instance is reused both at top
    // level and inside the submenu.
    monitor.add(new ShowMonitorActivity(MenuStringPool.get
                          (120), this));
    monitor.add(separator);
    monitor.add(new StartDefaultMonitor(MenuStringPool.get
                          (122), this));
    monitor.add(new StartMonitor(MenuStringPool.get
                          (121), this));
    monitor.add(separator);
    monitor.add(new StopMonitor(MenuStringPool.get
                          (123), this));

    return actions;
  }

}
