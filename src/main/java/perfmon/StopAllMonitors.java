/*
 * Menu action that, when the back end reports active monitoring, asks a yes/no question and on yes
 * stops every monitor through the MonitorController. The answer comes in through processResult,
 * which records it in a field that actionPerformed reads right after the MessageDialog constructor
 * returns.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import navigator.NavObject;
import navigator.NavTrace;

//-----------------------------------------------------------
//	StopAllMonitors
//-----------------------------------------------------------
//
//	This class is used to stop all the monitors that are
//	active in the system.
//-----------------------------------------------------------
public class StopAllMonitors extends PerfMonAction implements ResultProcessor {

	/**
	 * Starts true and is never reset between actions, so an answer other than OK_RETRY or NO keeps
	 * the previous value.
	 */
	private boolean	messageDialogAnswerYes = true;

	public StopAllMonitors(String s, Object nav) {
		super(s, nav);
	}

	public void actionPerformed(ActionEvent e, NavObject n, NavObject[] nList) {
		CommonTrace	ctrace = new NavTrace(this, "execute(obj)");
			
		PerfMonObserver	guiController = PerfMonObserver.getPerfMonObserver();
		PMObject		pmObject = new PMObject(n, getDB2ObjectType());
		MonitorController backEnd = null;

		if (guiController != null)
			backEnd = guiController.getMonitorController(pmObject);

		// No dialog appears when there is no controller or nothing is being monitored.
		if (backEnd != null && backEnd.monitoring()) {
			new MessageDialog(getTreeNav(), "DBA4000", null, MessageDialog.MSG_YESNO, this, getTreeNav(), true);
			
			if (messageDialogAnswerYes) {
				try {
					backEnd.stopAllMonitors();
				} catch (PerfMonException pme) {
					PerfMonObserver.displayMessage(pme, getTreeNav());
				} catch (SQLException sqle) {
					PerfMonObserver.displayMessage(sqle, getTreeNav());
				}
			}
		}
			
		ctrace.x();
	}

	/**
	 * Callback with the dialog's answer, which must be a String; OK_RETRY counts as yes.
	 */
	public void processResult(Object source, Object result) {
		String	answer = (String)result;
		
		if (answer.equals("OK_RETRY")) {
			messageDialogAnswerYes = true;
		} else if (answer.equals("NO")) {
			messageDialogAnswerYes = false;
		}
	}
}
