/*
 * Navigator action that locks the clicked collection's subsystem and, only when the lock is
 * granted, opens a CreateUdtDialog. The lock is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateUdt extends NavAction
              implements D391StringPoolValues
{
  public CreateUdt(String name)
  {
    super(name);
  }

  public void actionPerformed(ActionEvent evt, NavObject obj, NavObject[] objs, JFrame parent)
  {
    ObjectCollection_390                          obc = (ObjectCollection_390)obj;
    LockAdapter                                  adapter = LockAdapter.lockObject(obc.getSubsystem(), 1, parent);
    // Without a lock the adapter is null and no dialog opens.
    if (adapter != null)
    {
       CommonDialog                                 dialog = new CreateUdtDialog(parent, obc, D391StringPool.get(754));
       // Ties the lock release to the dialog's close before it becomes visible.
       adapter.releaseLockWhenClosed(dialog);
       dialog.setVisible(true);
    }
  }
}
