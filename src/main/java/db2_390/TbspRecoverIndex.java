/*
 * Runs a navigator action that opens TbspRecoverIndexDialog for the selected table spaces. The
 * current target is always treated as a Tablespace. All targets are locked first, and the dialog
 * is shown only when the lock is obtained. The lock is released when the dialog closes. One target
 * yields a title with its name; several use a separate pool string.
 */
package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

//
//
//------------------------------------------------------------------------------------------------
//  TbspRecoverIndex
//
public class TbspRecoverIndex
    extends NavAction
    implements D390StringPoolValues
{
    TbspRecoverIndex(String lab)
    {
        super(lab, 1);
    }
    public void
    actionPerformed(ActionEvent anEvent, NavObject currTarg, NavObject[] targs, JFrame parentFrame)
    {
      // The current target is cast to Tablespace with no type check.
      String objName = ((Tablespace) currTarg).getName().trim();
      LockAdapter lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      // A null lock skips the dialog entirely.
      if (lock != null)
      {
         TbspRecoverIndexDialog tdl;
         if (targs.length==1)
         {
            tdl = new TbspRecoverIndexDialog(parentFrame,
                                        currTarg,
                                        targs,
                                        D390StringPool.get(388) +
                                        D390StringPool.get(14) +
                                        objName);
         }
         else
         {
            tdl = new TbspRecoverIndexDialog(parentFrame,
                                        currTarg,
                                        targs,
                                        D390StringPool.get(389));
         }
         // The lock's lifetime is tied to the dialog's close.
         lock.releaseLockWhenClosed(tdl);
         tdl.setVisible(true);
      }
    }
}
