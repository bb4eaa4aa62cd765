/*
 * Builds a two-entry action menu: an action that opens the connection's partitions, followed by a
 * Monitor submenu. The submenu lists show monitor activity, then start default monitor and start
 * monitor, then stop monitor, with separators between these groups. The context argument is
 * ignored, so every call returns the same structure.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import perfmon.OpenPMConnectionPartitions;
import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

public class PMConnectionMPPActions implements NavActionFactory
{
    public PMConnectionMPPActions()
    {
    }


    public NavAction[] makeActions( int context )
    {

        
	    // One separator object is inserted at both group breaks.
	    NavAction   separator = new NavAction();

	    NavAction   monitor   = new NavAction( MenuStringPool.get( 118 ) );

        NavAction[]  menuActions     = new NavAction[2];
        // Index 0 is the partitions action, so it comes before the Monitor submenu.
        menuActions[ 0 ] = new OpenPMConnectionPartitions(NavStringPool.get( 944 ));        
        menuActions[ 1 ] = monitor;
    
    
	    monitor.add( new ShowMonitorActivity(MenuStringPool.get( 120 ), this) );
	    monitor.add( separator );
   	    monitor.add( new StartDefaultMonitor(MenuStringPool.get( 122 ), this) );
	    monitor.add( new StartMonitor(MenuStringPool.get( 121 ), this) );
	    monitor.add( separator );
	    monitor.add( new StopMonitor(MenuStringPool.get( 123 ), this) );
    

        return( menuActions );
    } // end makeActions()
}
