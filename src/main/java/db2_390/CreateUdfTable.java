/*
 * Navigator action that locks the clicked collection's subsystem and, only when the lock is
 * granted, opens a UdfDialog with the boolean flag set to false. The lock is released when that
 * dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateUdfTable extends NavAction
              implements D391StringPoolValues
{
  public CreateUdfTable(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] objs, JFrame parent)
  {
    // create user function always applys to the root object
    ObjectCollection_390                           obc = (ObjectCollection_390)obj;
    LockAdapter                                  adapter = LockAdapter.lockObject(obc.getSubsystem(), 1, parent);
    // A null adapter means the lock was not obtained, so nothing is shown.
    if (adapter != null)
    {
      CommonDialog                                  dialog = new UdfDialog(parent, obc, D391StringPool.get(658), false);
      // The release is registered before the dialog is shown, so closing the dialog frees the
      // lock.
      adapter.releaseLockWhenClosed(dialog);
      dialog.setVisible(true);
    }
  }
}
