/*
 * Starts the common node monitor for one object, doing all its work in the constructor. It raises
 * a progress window, wraps the parameter in a PMObject, asks the PerfMonObserver for a
 * MonitorController, calls startNodeMonitor and shows any SQL or monitor error over the given
 * frame. The progress window is stopped on every path.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.HotKeyFrame;

import java.sql.SQLException;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;

//-----------------------------------------------------------
//	StartNodeMonitor
//-----------------------------------------------------------
// 	This class is used to start the Common Node Monitor
//	for the specified node.
//-----------------------------------------------------------
public class StartNodeMonitor {

	private ProgressWindow progressIndicator;
	
	/**
	 * Uses the currently active frame as the parent.
	 */
	public StartNodeMonitor(Object param) {
		this(param, HotKeyFrame.getCurrentActiveFrame());
	}
	
	public StartNodeMonitor(Object param,
	                        JFrame iFrame) {
	    CommonTrace	ctrace = new NavTrace(this, "StartNodeMonitor");

	    // put up progress window...
	    progressIndicator = new ProgressWindow(iFrame, NavStringPool.get(235), 
										   0);
	    
		PerfMonObserver	guiController = PerfMonObserver.createPerfMonObserver(iFrame);
	    PMObject		 pmObject = new PMObject(param, 1);
	    MonitorController backEnd = null;

		if (guiController != null)
		    backEnd = guiController.getMonitorController(pmObject);

	    // Without an observer or controller nothing is started, and only the progress window is
	    // closed.
	    if (backEnd != null) {
	        try {
	            backEnd.startNodeMonitor(pmObject);
	        } catch (SQLException sqle) {
	            PerfMonObserver.displayMessage(sqle, iFrame);
	            // dismiss progress window...
	            stopProgressIndicator();
	        } catch (PerfMonException pme) {
	            PerfMonObserver.displayMessage(pme, iFrame);
	            // dismiss progress window...
	            stopProgressIndicator();
			}
	    }

	    // dismiss progress window...
	    stopProgressIndicator();

	    ctrace.x();
	}

	/**
	 * Nulls the field after stopping, so the extra call after a caught error does nothing.
	 */
	private void stopProgressIndicator() {
		if (progressIndicator != null) {
			progressIndicator.stop();
			progressIndicator = null;
		}
	}
}
