/*
 * Runs a retry loop. launchDialog shows a LogonDialog, and each failed connect calls launchDialog
 * again from the failure callback, until the user cancels or the connect succeeds or warns.
 * Success or warning re-enables the frame.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThreadListener;
import common.ErrorHandler;
import common.LogonDialog;
import common.UserInfo;

import elmeria.VWRC;

import eltevo.DDDCommandThread;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Log on to the warehouse server: asks for a user ID and password and connects the warehouse
 * with them (Warehouse.connect) on the DDD thread. A failed logon is reported and asked for
 * again. When the user gives up before the warehouse center was ever connected, the center
 * closes, since it cannot be used unconnected.
 */
public class Connect extends NavAction {

	public Connect(String labelIn) {
		super(labelIn);
	}

	public void actionPerformed(ActionEvent ae, NavObject subject, NavObject[] all, JFrame frame) {
		// The subject is cast to Warehouse, so this action only suits warehouse nodes.
		launchDialog(frame, (Warehouse)subject);
	}

	/**
	 * Asks for the user ID and password and connects.
	 *
	 * @param frame the window that asks; a WarehouseCenter is enabled once connected
	 * @param warehouse the warehouse to connect
	 */
	public void launchDialog(final JFrame frame, final Warehouse warehouse) {
		CommonTrace t = new CommonTrace(this, "launchDialog");
		String[] information = { getInformation(frame) };
		// Prefilled from warehouse.getUserInfo(); a null result means the user cancelled.
		final UserInfo user = new LogonDialog(DVWStringPool.get(94), information, new String[0],
					frame, true, "").challengeUser(warehouse.getUserInfo());
		if (user == null) {
			// Cancelled.
			if (!warehouse.isConnected() && frame instanceof WarehouseCenter)
				((WarehouseCenter)frame).close();
			t.x();
			return;
		}

		CommandThreadListener listener = new CommandThreadListener() {
			public void commandThreadSuccess(Object o) {
				// Re-enabling the frame here is what makes the window usable once it is connected.
				frame.setEnabled(true);
			}

			public void commandThreadWarning(Object o) {
				ErrorHandler.handleWarning(frame, (VWRC)o);
				frame.setEnabled(true);
			}

			public void commandThreadFailure(Object o) {
				ErrorHandler.handleError(frame, (VWRC)o);
				// Asks again with the same frame and warehouse, and keeps asking until a connect
				// succeeds or the user cancels.
				launchDialog(frame, warehouse);
			}
		};
		DDDCommandThread thread = new DDDCommandThread(listener) {
			protected void command() {
				handleReturn(warehouse.connect(user));
			}
		};
		thread.setShowProgressDlg(true);
		thread.setProgressMsg(DVWStringPool.get(94), DVWStringPool.get(428));
		thread.setProgressDelay(1000);
		thread.start();
		// The trace exits once the thread has started, not when the connect ends.
		t.x();
	}

	/** The control database and the host the logon is for. */
	private static String getInformation(JFrame frame) {
		if (frame instanceof WarehouseCenter) {
			WarehouseCenter center = (WarehouseCenter)frame;
			// Called for its effect before the control database and host name are read.
			center.getWarehouseSettings();
			// Joins the two with " - ", so control database CTL on host host1 gives "CTL - host1".
			return center.getControlDB() + " - " + center.getHostname();
		}
		return "";
	}
}
