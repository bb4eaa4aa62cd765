/*
 * Opens the quiesce dialog for the selected tablespaces, keeping them locked until the dialog
 * closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Action to initiate a "QuiesceDialog" for tablespace
 */
public class TablespaceQuiesce extends NavAction implements D390StringPoolValues
{
	public TablespaceQuiesce(String label)
	{
		super(label, 1);
	}

	public void actionPerformed(ActionEvent event, NavObject singleObj, NavObject[] objs, JFrame frame)
	{
		String str = D390StringPool.get(1085);

		// lock all the tablespaces while the QuiesceDialog is open
		LockAdapter lock = LockAdapter.lockObjects(objs, 1, frame);
		// A null lock means the lock failed, so no dialog opens. The title names the object only
		// when exactly one is selected.
		if (lock != null)
		{
			if (objs.length == 1)
			{
				str += " - " + ((DB2MVSObject) singleObj).getName().trim();
			}
			CommonDialog dialog = new TablespaceQuiesceDialog(frame, this, objs, str);

			lock.releaseLockWhenClosed(dialog);

			dialog.setVisible(true);
		}
	}
}
