/*
 * Builds the popup menu for a partitioned connection folder: one top-level Monitor entry whose
 * submenu holds two start-monitor variants, start default monitor and stop monitor, with
 * separators between groups. The context argument is not used.
 */
package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;

import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

public class PMConnectionMPPAbstractActions implements NavActionFactory
{
    public PMConnectionMPPAbstractActions()
    {
    }


    public NavAction[] makeActions( int context )
    {

        
	    // The same separator instance is added twice.
	    NavAction separator = new NavAction();
	    NavAction[] menuActions;

	    NavAction monitor   = new NavAction( MenuStringPool.get( 118 ) );
    
        menuActions     = new NavAction[1];
        menuActions[ 0 ] = monitor;


	    // This StartMonitor gets an extra true argument that the plain StartMonitor entry further
	    // down does not.
	    monitor.add( new StartMonitor(MenuStringPool.get( 124 ), this, true) );	
	    monitor.add( separator );
   	    monitor.add( new StartDefaultMonitor(MenuStringPool.get( 122 ), this) );
	    monitor.add( new StartMonitor(MenuStringPool.get( 121 ), this) );
	    monitor.add( separator );
	    monitor.add( new StopMonitor(MenuStringPool.get( 123 ), this) );
    
       

        return( menuActions );
    } // end makeActions()
}
