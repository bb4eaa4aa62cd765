/*
 * Menu action that locks the selected Procedure and builds a ProcedureDialog titled from two pool
 * strings and the procedure name.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterProcedure extends NavAction implements D391StringPoolValues, AlterActionInterface {

	public AlterProcedure(String s) {
		super(s);
	}

	/** 
	 * lock the procedure and create the alter procedure dialog 
	 */	
	public void actionPerformed(ActionEvent e, 
										 NavObject object, 
										 NavObject[]   objects, 
										 JFrame 		  theMainFrame) {

		 LockAdapter l = LockAdapter.lockObject((Procedure) object, 
                                     2,
                                     theMainFrame);
             // A null lock means no dialog is created; otherwise the dialog takes over the lock
             // and frees it when it closes.
             if (l != null) {
   		     	 ProcedureDialog theDlg = new ProcedureDialog(theMainFrame, 
				 	(Procedure)object,  D391StringPool.get(312)+ D390StringPool.get(14)+ object.getName() );
                 l.releaseLockWhenClosed(theDlg);
             }
	}

}
