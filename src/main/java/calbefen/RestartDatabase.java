package calbefen;

import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.ErrorHandler;
import common.MessageDialog;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavStringPool;

/**
 * Action for the restart database action.
 */
public class RestartDatabase extends NavAction {
	ProgressWindow progressIndicator;
	Database db;
	JFrame parent;

	/**
	 * Constructor.
	 */
	public RestartDatabase(String actionKey) {
		super(actionKey);
	}


	/**
	 *  Event handler for user action
	 */
	public void actionPerformed(ActionEvent ae, NavObject navObject, NavObject[] objects, JFrame frame) {
		parent = frame;
		db = (Database) navObject;

		// Shown before the worker thread starts and stopped in processRestartResults on either
		// outcome.
		progressIndicator = new ProgressWindow(frame, NavStringPool.get(246));

      // run the restart in a separate thread
		new Thread() {
			public void run() {
				boolean sRestartDB = db.restart();
				processRestartResults(sRestartDB);
			}
		}.start();
   }

	/**
	 *  process results and perform followon actions
	 */
	final void processRestartResults(boolean sRestartDB) {
		if (!sRestartDB) { // The direct call to restart database failed
			// let the user choose tablespaces to ignore and try again
			if (progressIndicator != null) {
				progressIndicator.stop();
				progressIndicator = null;
			}
			RestartDatabaseDialog rdd = new RestartDatabaseDialog(db, parent);
			// Cancel ends the action. A failed retry with no messages also shows nothing.
			if (rdd.isOkPressed()) {
				Context context = new Context(null);
				// Retries with the comma-separated tablespace names from the dialog.
				if (!db.restart(rdd.getIgnoredTablespaces(), context)) {
					if (context.hasAnyMessage()) {
						ErrorHandler.handleAllMsgs(parent, context);
						return;
					}
				} else {
					new MessageDialog(parent, "DBA0000", null, MessageDialog.MSG_OK, null);
				}
			}
		} else {
			if (progressIndicator != null) {
				progressIndicator.stop();
				progressIndicator = null;
			}
			new MessageDialog(parent, "DBA0000", null, MessageDialog.MSG_OK, null);
		}
   }
}
