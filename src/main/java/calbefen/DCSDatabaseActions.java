/*
 * Builds the DCS database context menu: a monitoring submenu holding a show-activity action,
 * start-default and start actions and a stop action, with separators between them, followed by one
 * separator after the submenu.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

public class DCSDatabaseActions implements NavActionFactory {

  public DCSDatabaseActions()
  {
  }
        
  public NavAction[] makeActions(int menuContextType)
  {
    // menuContextType is never read. One plain NavAction serves as every separator, so the same
    // instance is added three times.
    NavAction navAction0 =
      new NavAction();
   
    NavAction navActionGroup =
      new NavAction( MenuStringPool.get(118) );
    navActionGroup.add( new ShowMonitorActivity(MenuStringPool.get(120), this) );
    navActionGroup.add(navAction0);
    navActionGroup.add( new StartDefaultMonitor(MenuStringPool.get(122),this) );
    navActionGroup.add( new StartMonitor(MenuStringPool.get(121),this) );
    
    navActionGroup.add(navAction0);
    navActionGroup.add( new StopMonitor(MenuStringPool.get(123),this) );
    
    NavAction[] navActionArray = new NavAction[2];
    navActionArray[0] = navActionGroup;  // Monitoring submenu
    navActionArray[1] = navAction0;      // separating line
    
    return navActionArray;    
  }

    
}
