/*
 * Handles the properties action on a utility list. It locks the object first and, only if the lock
 * is granted, opens a UtilListCreateDialog titled from two pooled strings followed by the object's
 * name.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilityListProperties extends NavAction {

  // Constructors
  UtilityListProperties(String strName) {
    super(strName);
  }

  public void actionPerformed(ActionEvent evt, NavObject navUtility, NavObject[] navobjMulti,
                              JFrame frameParent) {
    LockAdapter cLA = null;

    // The cast requires navUtility to be a UtilityList; any other NavObject type throws
    // ClassCastException here.
    cLA = LockAdapter.lockObject((UtilityList)navUtility, 2, frameParent);
    // A null adapter means the lock was not obtained, so no dialog is shown.
    if (cLA != null) {
      CommonDialog dlg = new UtilListCreateDialog(frameParent, navUtility,
               D391StringPool.get(956) + D390StringPool.get(14) +
               navUtility.getName(), 1);
      // The release is registered before the dialog is shown, so the lock is freed whenever the
      // dialog closes.
      cLA.releaseLockWhenClosed(dlg);
      dlg.setVisible(true);
    }
  }

}
