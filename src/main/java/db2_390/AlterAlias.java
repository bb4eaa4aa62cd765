/*
 * Menu action that opens the alias alter dialog, titled from two pool strings plus the alias name,
 * once the alias is locked.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterAlias extends NavAction implements D391StringPoolValues, AlterActionInterface {

	public AlterAlias(String s) {
		super(s);
	}

	/** 
	 * lock the alias and open the alter alias dialog 
	 */	
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] os, JFrame theMainFrame) {

		 LockAdapter l = LockAdapter.lockObject((Alias) object, 
                                     2,
                                     theMainFrame);
        // A null lock means the alias could not be locked, so no dialog opens; otherwise the
        // release hook is attached before the dialog is shown.
        if (l != null) {
		    AliasDialog theDlg = new AliasDialog(theMainFrame, (Alias)object,
				D391StringPool.get(1) + D390StringPool.get(14) + object.getName());
			l.releaseLockWhenClosed(theDlg);
            theDlg.setVisible(true);
        }
	}
}
