/*
 * Menu action that locks the selected Database and opens its AlterDatabaseDialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterDatabase extends NavAction implements AlterActionInterface {

	public AlterDatabase(String s) {
		super(s);
	}

	/** 
	 * lock the database and open the alter database dialog 
	 */	
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] os, JFrame theMainFrame) {
		 LockAdapter l = LockAdapter.lockObject((Database) object, 
                                     2,
                                     theMainFrame);
        // With a null lock nothing opens; otherwise the lock is tied to the dialog's closing
        // before it is shown, so closing the dialog frees it.
        if (l != null) {
		    CommonDialog theDlg = new AlterDatabaseDialog(theMainFrame, (Database)object);
			l.releaseLockWhenClosed(theDlg);
            theDlg.setVisible(true);
        }
	}
}
