/*
 * Menu action that stops the default monitor of the selected navigator object. It builds a
 * PMObject of this action's DB2 object type, gets its MonitorController from the observer and
 * stops the profile returned by getDefaultMonitor. Errors are shown over the tree navigator; a
 * missing observer or controller only prints a line to standard output.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import navigator.NavObject;
import navigator.NavTrace;

//-----------------------------------------------------------
//	StopDefaultMonitor
//-----------------------------------------------------------
//	This class is used to stop the default monitor for
//	the selected object.
//-----------------------------------------------------------

public class StopDefaultMonitor extends PerfMonAction {

	public StopDefaultMonitor(String s, Object target) {
		super(s, target);
	}

	/**
	 * Only the selected object n is used; the event and the list are ignored.
	 */
	public void actionPerformed(ActionEvent e, NavObject n, NavObject[] nList) {
		actionPerformed(n);
	}
		
	public void actionPerformed(Object param) {
		CommonTrace	ctrace = new NavTrace(this, "execute(obj)");
		
		PerfMonObserver	guiController = PerfMonObserver.getPerfMonObserver();
		
		if (guiController != null) {
		
			PMObject pmObject = new PMObject(param, getDB2ObjectType());
			MonitorController backEnd = guiController.getMonitorController(pmObject);
	
			if (backEnd != null) {
				try {
					// Stops without asking for confirmation.
					backEnd.stopMonitor(backEnd.getDefaultMonitor(pmObject), pmObject);
				} catch (PerfMonException pme) {
					PerfMonObserver.displayMessage(pme,getTreeNav());
				} catch (SQLException sqle) {
			    	PerfMonObserver.displayMessage(sqle,getTreeNav());
				}
			} else {
				System.out.println("StopDefaultMonitor action - backEnd is null");
			}
		} else {
			System.out.println("StopDefaultMonitor action - guiController is null");
		}
			
		ctrace.x();
	}
}
