/*
 * Stops common node monitors from its constructor: an empty node name, which the no-argument form
 * passes, stops them on every node, and any other name stops only that node. It uses the running
 * MonitorController from the existing observer and shows errors over the current active frame.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;

import java.sql.SQLException;

import navigator.NavTrace;

//-----------------------------------------------------------
//	StopNodeMonitors
//-----------------------------------------------------------
// 	This class is used to stop the Common Node Monitors
//	for all the system nodes, or for the named node.
//-----------------------------------------------------------

public class StopNodeMonitors {
	
	public StopNodeMonitors() {
	    this("");
	}
	
	/**
	 * nodeName must not be null, since equals is called on it.
	 */
	public StopNodeMonitors(String nodeName) {
	    CommonTrace      ctrace = new NavTrace(this, "StopNodeMonitors");

		PerfMonObserver	guiController = PerfMonObserver.getPerfMonObserver();

	    // Without an observer nothing is stopped and no message appears.
	    if (guiController != null) {
	    	MonitorController backEnd = guiController.getRunningMonitorController();

	        try {
	            if (nodeName.equals(""))
	          		backEnd.stopNodeMonitors();
				else
					backEnd.stopNodeMonitor(nodeName);
	        } catch (PerfMonException pme) {
	          	PerfMonObserver.displayMessage(pme, HotKeyFrame.getCurrentActiveFrame());
	         } catch (SQLException sqle) {
	         	PerfMonObserver.displayMessage(sqle, HotKeyFrame.getCurrentActiveFrame());
	        }
	    }
	
	    ctrace.x();
    }
}
