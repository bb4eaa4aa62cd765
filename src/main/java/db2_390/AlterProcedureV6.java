/*
 * Menu action that locks the selected ProcedureV6 and builds a ProcedureV6Dialog titled from two
 * pool strings and the procedure name.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

public class AlterProcedureV6 extends NavAction implements D391StringPoolValues, AlterActionInterface {

	public AlterProcedureV6(String s) {
		super(s);
	}

	/** 
	 * lock the procedure and create the alter procedure dialog 
	 */	
	public void actionPerformed(ActionEvent e, 
										 NavObject object, 
										 NavObject[]   objects, 
										 JFrame 		  theMainFrame) {

		 LockAdapter l = LockAdapter.lockObject((ProcedureV6) object, 
                                     2,
				     				 theMainFrame);
             // A null lock means no dialog is created; otherwise the dialog takes over the lock
             // and frees it when it closes.
             if (l != null) {
   		     	 ProcedureV6Dialog theDlg = new ProcedureV6Dialog(theMainFrame,
					(ProcedureV6)object, D391StringPool.get(376)+ D390StringPool.get(14)+ object.getName() );
				 l.releaseLockWhenClosed(theDlg);
             }
	}

}
