/*
 * A menu action toggles a satellite's type between "P" and "T". Both the menu label and the
 * confirmation message follow the current type. The confirmation dialog calls back processResult,
 * which runs changeType only when OK_RETRY is returned. On failure, SQL codes -204, -205 and -206
 * show SAT4000 with the database's full name. Any other error shows the first message from the
 * Context.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavTrace;

/**
 * Called to process a menu action
 */
public class SetSatelliteTypeAction extends NavAction implements ResultProcessor {

	// Satellite whose type is toggled
	Satellite satellite;

	public void finalize() {

		satellite = null;

		try {
         		super.finalize();

       		} catch (Throwable t) {}
	}

	public SetSatelliteTypeAction(Satellite satellite) {
		// The label is chosen from the type at construction and is not refreshed afterwards.
		super(satellite.getType().equals("P") ?
			MenuStringPool.get(114):
			MenuStringPool.get(113));
		this.satellite = satellite;
	}

   	public void actionPerformed(ActionEvent ae) {
		CommonTrace t = new NavTrace(this, "actionPerformed()");

		// Passing this as the processor routes the user's answer into processResult.
		if(satellite.getType().equals("P"))
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT2022", null, MessageDialog.MSG_OKCANCEL, this, null, true);
		else
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT2023", null, MessageDialog.MSG_OKCANCEL, this, null, true);

		t.x();
   	}

	/**
	- called back from Message dialog
	*/
	public void processResult(Object sender, Object result) {
		// Any other sender or result leaves the satellite unchanged.
		if(sender instanceof MessageDialog && result.equals("OK_RETRY")) {
			Context c;

		   	if(satellite.getType().equals("P"))
				c = satellite.changeType("T");
			else
				c = satellite.changeType("P");

			// On success nothing further is shown.
			if(c.apiError()) {

            		// Check is SQLException is obtained
            		SQLException sqle = c.getSQLException();
            		if(sqle != null) {
               		int code = sqle.getErrorCode();
               		// These three codes get the dedicated SAT4000 message, and the method returns
               		// before the generic path.
               		if(code == -204 || code == -206 || code == -205) {
               			String result2[] = new String[1];
                   		result2[0] = satellite.getDatabase().getFullName();
                   		new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT4000", result2, MessageDialog.MSG_OK, null, null, true);
                   		return;
               		}
            		}

            		// If no SQLException or the SQLException code is other than the ones listed
            		String s[] = new String[1];
            		// Only the first entry of the Context's error messages is displayed.
            		s[0] = (String)c.getErrorMsg().elementAt(0);
            		new MessageDialog(SatelliteAdminCenter.getInstance(), s, MessageDialog.MSG_OK, null, null, true);

				return;
			}
		}
	}

}
