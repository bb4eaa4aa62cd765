/*
 * Navigator action that locks the selected objects and opens a CheckIndexDialog for them. The lock
 * is released when that dialog closes. If the lock cannot be taken, nothing is shown.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CheckIndex extends NavAction 
  implements D390StringPoolValues {

  /* Constructor method */
  CheckIndex(String name) {
    super(name, 1);
  }
    
    // Check the selected indexes
  public void actionPerformed(ActionEvent evt,
			      NavObject parent,
			      NavObject[] objs,
			      JFrame invoker) {
    // The parent is cast to Index, and its trimmed name is used in the single-object dialog title.
    String title = ((Index)parent).getName().trim();

    LockAdapter l = LockAdapter.lockObjects(objs, 1, invoker);
    if (l != null) {
      CommonDialog reorgDlg;
      // A single selection gets a title built from two pooled strings plus the index name; a
      // multiple selection gets one fixed pooled title.
      if (objs.length == 1) {
	reorgDlg = new CheckIndexDialog(invoker, parent, objs, 
                                        new StringBuffer(D390StringPool.get(293)).append(D390StringPool.get(14)).append(title).toString());
      }

      else {
       	reorgDlg = new CheckIndexDialog(invoker, parent, objs, 
                                        D390StringPool.get(294));
      }
      l.releaseLockWhenClosed(reorgDlg);
      reorgDlg.setVisible(true);
    }
  }

}
