/*
 * Stops the monitor running for one object after a yes/no confirmation that names the object. The
 * parent frame comes from the constructor or, if none was given, from the first actionPerformed
 * call, and is used for the dialog and for error messages. processResult stores the answer that
 * actionPerformed checks; on yes, most object types stop the profile found through the object's
 * monitor server, while type 7 is stopped by system name.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.JFrame;

import navigator.NavObject;
import navigator.NavTrace;

//-----------------------------------------------------------
//	StopMonitor
//-----------------------------------------------------------
//
//	This class is used to stop the monitor instance
//-----------------------------------------------------------
public class StopMonitor extends PerfMonAction implements ResultProcessor {

	/**
	 * Starts true and is never reset between actions, so an answer other than OK_RETRY or NO keeps
	 * the previous value.
	 */
	private boolean	messageDialogAnswerYes = true;

	/**
	 * Kept once set; later iFrame arguments do not replace it.
	 */
	private JFrame		parent;
	
	public StopMonitor(String s, Object target) {
		super(s, target);
	}
	
    public StopMonitor(String s, Object target, JFrame iFrame) {
        super(s, target);
	    this.parent = iFrame;
	}
	
	public void actionPerformed(ActionEvent e, NavObject n, NavObject[] nList, JFrame iFrame) {
		actionPerformed(n, iFrame);
	}

	public void actionPerformed(Object param, JFrame iFrame) {
		CommonTrace	ctrace = new NavTrace(this, "execute(obj)");

	    if (this.parent == null)
	        this.parent = iFrame;
	        
		PerfMonObserver	guiController = PerfMonObserver.getPerfMonObserver();

		if (guiController != null) {
		
			PMObject	pmObject = new PMObject(param, -1);
			MonitorController backEnd = guiController.getMonitorController(pmObject);

			// The confirmation appears only when the controller reports this object as monitored.
			if (backEnd != null && backEnd.monitoring(pmObject)) {
				String[]	msg = new String[1];

				msg[0] = new String(pmObject.getFullobjectname());
				
				new MessageDialog(parent, "DBA4002", msg, MessageDialog.MSG_YESNO, this, parent, true);
	
				if (messageDialogAnswerYes) {
					// Stop the monitor instance for the object;
					// object type 7 is stopped by system name
	
					if (pmObject.getObjecttype() != 7) {
						// If no monitor server or no profile is found, nothing is stopped and no
						// message appears.
						MonServ	monServ = backEnd.getMonServ(pmObject.getMonservname());
	
						if (monServ != null) {
							MonitorProfile mp = monServ.getMonitorProfile();
	
							if (mp != null) {
								ProfileIdentifier pi = mp.getProfileIdentifier();
	
								try {
									backEnd.stopMonitor(pi, pmObject);
								} catch (PerfMonException pme) {
									PerfMonObserver.displayMessage(pme,parent);
								} catch (SQLException sqle) {
							    	PerfMonObserver.displayMessage(sqle,parent);
								}
							}
						}
					} else {
						try {
							backEnd.stopMonitor(pmObject.getSystemname());
						} catch (PerfMonException pme) {
							PerfMonObserver.displayMessage(pme,parent);
						} catch (SQLException sqle) {
					    	PerfMonObserver.displayMessage(sqle,parent);
						}
					}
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
