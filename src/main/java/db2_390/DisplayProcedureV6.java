/*
 * Opens the V6 procedure display dialog after locking what it will act on. That is the whole
 * subsystem when the focus is a collection, and otherwise the selected procedures. If the lock
 * cannot be obtained, no dialog is shown; otherwise the lock is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import navigator.NavAction;
import navigator.NavObject;
import navigator.ObjectCollection;

public class DisplayProcedureV6 extends NavAction implements D391StringPoolValues {

  public DisplayProcedureV6(java.lang.String title) {
		super(title, 1);
  }

   public void actionPerformed(java.awt.event.ActionEvent e, NavObject focus, NavObject[] selfList, javax.swing.JFrame frame) {
	
	CommonDialog dialog = null;
	LockAdapter lockAdp = null;
	
	if (focus instanceof ObjectCollection_390) {
		ObjectCollection_390 col = (ObjectCollection_390)focus;
		Subsystem s = col.getSubsystem();
		lockAdp = LockAdapter.lockObject(s, 1, frame); 
		if (lockAdp!=null) {
			// The collection's prototype together with a null list puts the dialog into its
			// all-procedures mode.
			dialog = new DisplayProcedureV6Dialog(frame, s, ((ObjectCollection)focus).getPrototype(), null, D391StringPool.get(378));
		}
	} else {	
		ProcedureV6 procedure = (ProcedureV6) focus;
	   Subsystem s = procedure.getSubsystem();
		lockAdp = LockAdapter.lockObjects(selfList, 1, frame);
	   if (lockAdp != null) {
			// Only a single selection adds the focused object's name to the title.
			if (selfList.length == 1) {
				dialog = new DisplayProcedureV6Dialog(frame, s, null, selfList, D391StringPool.get(379)+D390StringPool.get(14)+focus.getName());
			} else {
				dialog = new DisplayProcedureV6Dialog(frame, s, null, selfList, D391StringPool.get(379));
			}
		}
	}
	if (lockAdp!=null) {
		lockAdp.releaseLockWhenClosed(dialog);
		dialog.setVisible(true);
	}
  }

}
