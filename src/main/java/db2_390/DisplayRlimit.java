/*
 * Opens the resource limit display dialog for the focused object, which must be a Subsystem, once
 * that subsystem is locked. The lock is released when the dialog closes, and nothing opens if
 * locking fails.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import navigator.NavAction;
import navigator.NavObject;

public class DisplayRlimit extends NavAction implements D390StringPoolValues {

  public DisplayRlimit(java.lang.String title) {
		super(title);
  }

   public void actionPerformed(java.awt.event.ActionEvent e, NavObject focus, NavObject[] selfList, javax.swing.JFrame frame) {
	Subsystem s = (Subsystem)focus;
   LockAdapter lockAdp = LockAdapter.lockObject(s, 1, frame); 
       if (lockAdp != null) {
	   String subsystemName = s.getName();
	   String strTitle = D390StringPool.get(780)+D390StringPool.get(14)+subsystemName;
	   CommonDialog dialog = new DisplayRlimitDialog(frame, s, strTitle);
	   lockAdp.releaseLockWhenClosed(dialog);
	   dialog.setVisible(true);
   }
  }
}
