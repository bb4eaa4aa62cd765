/*
 * Shows the utility output dialog for the selected subsystem after locking it; the lock is
 * released when the dialog closes, and no dialog opens if the lock is refused.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class DisplayUtility extends NavAction {
	DisplayUtility(String typeName) {
		super(typeName);
	}
	public void actionPerformed(
		ActionEvent e,
		NavObject selected,
		NavObject parents[],
		JFrame window) {
		Subsystem s = (Subsystem) selected;

		LockAdapter lock =
			LockAdapter.lockObject(s, 1, window);

		if (lock != null) {
			CommonDialog dialog = new DisplayUtilityOutput(window, s);
			lock.releaseLockWhenClosed(dialog);
			dialog.setVisible(true);
		}
	}
}
