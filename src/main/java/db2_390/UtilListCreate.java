package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 *  Class that launches the dialog to create a utility list.
 */
 public class UtilListCreate extends NavAction implements D391StringPoolValues
 {


  UtilListCreate(String cmdLabel)
   {
    super(cmdLabel);
   }

  /**
   * navObject must be an ObjectCollection_390, or the cast fails. The dialog opens only if locking
   * its subsystem succeeds, and the lock is released when the dialog closes.
   */
  public void actionPerformed(ActionEvent evt, NavObject navObject,
                              NavObject[] uiObjects, JFrame frame)
   {
    CommonDialog dial = null;

    //Lock the subsystem before opening the dialog
    LockAdapter request = LockAdapter.lockObject(
                             ((ObjectCollection_390)navObject).getSubsystem(),
                             1,
                             frame);

    //Open the dialog only if the lock was successful
    if (request != null) {
       //Create the dialog
       dial = new UtilListCreateDialog(frame,navObject,
                                       D391StringPool.get(955),
                                       0);
       //Release the lock when the dialog is closed
       request.releaseLockWhenClosed(dial);
       dial.setVisible(true);
    }
   }
}
