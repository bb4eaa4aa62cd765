/*
 * Menu action that starts databases. It locks the subsystem of a selected folder, every object in
 * a multiple selection, or the single Database, then opens DatabaseStartDialog with a message bar
 * text. The lock is released when the dialog closes, and no dialog opens if locking returns null.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/***************************
  Start a db2 database
*/

public class DatabaseStart extends NavAction implements D391StringPoolValues {

	DatabaseStart(String str) { super(str, 1); }

	public void actionPerformed(ActionEvent e, NavObject obj,
								NavObject[] objArray, JFrame frame) {
		LockAdapter 	adapter = null;
		String			strMessageBar;
		boolean			bOnePlus;
		boolean			bContainer = obj instanceof ObjectCollection_390;

		// A folder takes precedence, so a multiple selection only counts when obj is not an
		// ObjectCollection_390.
		bOnePlus = (!bContainer && objArray != null && objArray.length > 1) ? true : false;

		if (bContainer) {
			adapter = LockAdapter.lockObject(((ObjectCollection_390)obj).getSubsystem(), 1, frame);
		}
		else if (bOnePlus) {
			adapter = LockAdapter.lockObjects(objArray, 1, frame);
		}
		else {
			adapter = LockAdapter.lockObject((Database)obj, 1, frame);
		}
		
		// For one database the text is two pooled strings plus the trimmed name; folders and
		// multiple selections use one generic string.
		strMessageBar = (bContainer || bOnePlus) ? D391StringPool.get(154) : 
			new StringBuffer(D391StringPool.get(153)).append(D390StringPool.get(14)).toString();

		if (!bContainer && !bOnePlus) {
			strMessageBar += ((DB2MVSObject)obj).getName().trim();
		}
		
		if (adapter != null) {
			CommonDialog DatabaseStartDlg = new DatabaseStartDialog(frame, obj, objArray, strMessageBar, true);
			adapter.releaseLockWhenClosed(DatabaseStartDlg);
			DatabaseStartDlg.setVisible( true );
		}
	}
}
