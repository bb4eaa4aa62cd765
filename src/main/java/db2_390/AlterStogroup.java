/*
 * Menu action that locks the selected Stogroup and opens an AlterStogroupDialog for it.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterStogroup extends NavAction implements D391StringPoolValues, AlterActionInterface {

	public AlterStogroup(String s) {
		super(s);
	}

	/** 
	 * lock the stogroup and open the alter stogroup dialog 
	 */	
	public void actionPerformed(ActionEvent e, NavObject object, NavObject[] os, JFrame theMainFrame) {

        LockAdapter l = LockAdapter.lockObject((Stogroup) object, 
                                    2,
                                    theMainFrame);
        // With a null lock nothing opens; otherwise the lock is tied to the dialog's closing
        // before it is shown, so closing the dialog frees it.
        if (l != null) {
        	AlterStogroupDialog theDlg = 
        	    new AlterStogroupDialog(theMainFrame, (Stogroup)object);
            l.releaseLockWhenClosed(theDlg);
            theDlg.setVisible(true);
        }
	}
}
