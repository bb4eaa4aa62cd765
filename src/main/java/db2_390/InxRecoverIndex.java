package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

//-----------------------------------------------------------------------
// This class is an Action which locks the selected objects and opens the
// recover index dialog for them.
//-----------------------------------------------------------------------

public class InxRecoverIndex extends NavAction implements D390StringPoolValues {
  InxRecoverIndex(String prompt) {
    super(prompt, 1);
  } // End of InxRecoverIndex()

  public void actionPerformed(ActionEvent a, NavObject oi,
                              NavObject[] multi_sel, JFrame parent) {
    // A null result means the objects were not locked, and no dialog opens.
    LockAdapter lock_result =
        LockAdapter.lockObjects(multi_sel, 1, parent);
    if (lock_result != null) {
      CommonDialog dialog;
      // For a single object the title ends with its name; several objects share a generic title.
      if (multi_sel.length == 1) // if one object selected
        dialog = new InxRecoverIndexDialog(parent, oi, multi_sel,
          new StringBuffer(D390StringPool.get(329)).append(
          D390StringPool.get(14)).append(
          oi.getName()).toString());
      else
        dialog = new InxRecoverIndexDialog(parent, oi, multi_sel,
                                           D390StringPool.get(330));
      // The release is registered before the dialog is shown, so the lock is freed whenever the
      // dialog closes.
      lock_result.releaseLockWhenClosed(dialog);
      dialog.setVisible(true);
    }

  } // End of actionPerformed()
} // End of class definition
