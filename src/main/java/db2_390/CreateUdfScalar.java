/*
 * Navigator action that locks the clicked collection's subsystem and, only when the lock is
 * granted, opens a UdfDialog with the boolean flag set to true. The lock is released when that
 * dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateUdfScalar extends NavAction
              implements D391StringPoolValues
{
  public CreateUdfScalar(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] objs, JFrame parent)
  {
     // create user function always applys to the root object
    ObjectCollection_390                           obc = (ObjectCollection_390)obj;
    LockAdapter                                  adapter = LockAdapter.lockObject(obc.getSubsystem(), 1, parent);
    // A null adapter means the lock was not obtained, so no dialog opens.
    if (adapter != null)
    {
      CommonDialog                                  dialog = new UdfDialog(parent, obc, D391StringPool.get(657), true);
      // Ties the lock release to the dialog's close before showing it.
      adapter.releaseLockWhenClosed(dialog);
      dialog.setVisible(true);
    }
  }
}
