/*
 * Opens the privilege dialog for the selected user, but only once a lock on that user is obtained;
 * when lockObject returns null, nothing is shown.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Display User Privileges
 */
public class DisplayUserPrivileges extends NavAction {
	DisplayUserPrivileges(String typeName) {
		super(typeName);
	}
	public void actionPerformed(
		ActionEvent e,
		NavObject selected,
		NavObject parents[],
		JFrame window) {
		DBUser u = (DBUser) selected;

		String title =
			D390StringPool.get(1451) + D390StringPool.get(14) + u.getName();
		;
		String status = u.getSubsystem().getName() + " - " + u.getName();
		;

		LockAdapter lock = LockAdapter.lockObject(u, 1, window);
		if (lock != null) {
			UserPrivilegeDialog dialog =
				new UserPrivilegeDialog(window, title, status, u);
			// Data fetching starts and the dialog is packed before it is shown, and the lock is
			// tied to the dialog's closing so it is released then.
			dialog.startFetchData();
			dialog.pack();
			lock.releaseLockWhenClosed(dialog);
			dialog.setVisible(true);
			dialog.setInitialFocus();
		}
	}

}
