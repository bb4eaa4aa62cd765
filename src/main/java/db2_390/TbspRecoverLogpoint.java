/*
 * Runs a navigator action that opens TbspRecoverDialog in mode 2 for the selected table spaces or
 * indexes. A Tablespace target gets objType 0 or 1, and any other target is treated as an Index
 * and gets 2 or 3, with the lower value meaning a single selection. All targets are locked first;
 * the dialog is built only when locking succeeds, and the lock is released on close. One target
 * adds its name to the title after pool string 14.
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
//  TbspRecoverLogpoint
//
public class TbspRecoverLogpoint
    extends NavAction
    implements D390StringPoolValues
{
    TbspRecoverLogpoint(String lab)
    {
        super(lab, 1);
    }
    public void
    actionPerformed(ActionEvent anEvent, NavObject currTarg, NavObject[] targs, JFrame parentFrame)
    {
      String type, objName;
      int objType;
      LockAdapter lock;
      if (currTarg instanceof Tablespace)
      {
        type = D390StringPool.get(396);
        objName = ((Tablespace) currTarg).getName().trim();
        // Example: two table spaces give objType 1; a single one gives 0.
        objType = targs.length==1 ? 0 : 1;
        lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      }
      else
      {
        type = D390StringPool.get(395);
        objName = ((Index) currTarg).getName().trim();
        objType = targs.length==1 ? 2 : 3;
        lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      }
      // A null lock means nothing is opened.
      if (lock != null)
      {
        TbspRecoverDialog tdl;
        if (targs.length==1)
        {
          tdl = new TbspRecoverDialog(parentFrame,
                                      this,
                                      currTarg,
                                      targs,
                                      2,
                                      type +
                                      D390StringPool.get(14) +
                                      objName,
                                      objType);
         }
         else
         {
          tdl = new TbspRecoverDialog(parentFrame,
                                      this,
                                      currTarg,
                                      targs,
                                      2,
                                      type,
                                      objType);
         }
         lock.releaseLockWhenClosed(tdl);
         // Focus is set before the dialog is shown.
         tdl.setInitialFocus();
         tdl.setVisible(true);
       }
    }
}
