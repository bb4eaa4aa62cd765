/*
 * Opens a DisplayProcedureDialog for either a procedure collection node or the selected
 * procedures. For a collection it locks the subsystem and passes the collection's prototype. For a
 * selection it locks every selected object and passes them in refs. The lock is released when the
 * dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.ObjectCollection;

public class DisplayProcedure extends NavAction implements D391StringPoolValues
{
	public DisplayProcedure(String label)
	{
		// Passes 1 to NavAction along with the label.
		super(label, 1);
	}

	public void actionPerformed(ActionEvent e, NavObject ref, NavObject[] refs, JFrame parent) 
	{
		CommonDialog dlg = null;
		LockAdapter lockAdapter = null;

    	// A collection node supplies its own subsystem; the dialog gets its prototype and a null
    	// refs array.
    	if(ref instanceof ObjectCollection_390)
    	{
			Subsystem subsystem = ((ObjectCollection_390)ref).getSubsystem();
    		lockAdapter = LockAdapter.lockObject(subsystem, 1, parent);
    		if(lockAdapter != null)
				dlg = new DisplayProcedureDialog(parent, subsystem, ((ObjectCollection)ref).getPrototype(), null, D391StringPool.get(314));
    	}
    	else
    	{
			// This branch assumes any other ref is a Procedure; the lock covers every entry in
			// refs.
			Subsystem subsystem = ((Procedure)ref).getSubsystem();
    		lockAdapter = LockAdapter.lockObjects(refs, 1, parent);
    		if(lockAdapter != null)
    		{
    			// A single selection adds pooled string 14 and the procedure name to the title;
    			// several selections use pooled string 315 alone.
    			if(refs.length == 1)
					dlg = new DisplayProcedureDialog(parent, subsystem, null, refs, new StringBuffer(String.valueOf(D391StringPool.get(315))).append(D390StringPool.get(14)).append(ref.getName()).toString());
    			else
					dlg = new DisplayProcedureDialog(parent, subsystem, null, refs, D391StringPool.get(315));							
    		}
    	}

		if(lockAdapter != null) {
	         // The lock is tied to the dialog's closing before the dialog is shown, unlike the
	         // privileges action.
	         lockAdapter.releaseLockWhenClosed(dlg);
	         dlg.setVisible(true);
		}
	}
}
