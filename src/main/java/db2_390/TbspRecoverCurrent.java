/*
 * Runs a navigator menu action that opens TbspRecoverDialog in mode 1 for the selected table
 * spaces or indexes. A Tablespace target gets objType 0 or 1, and any other target is treated as
 * an Index and gets 2 or 3, with the lower value meaning a single selection. All targets are
 * locked first; the dialog is built only when the lock succeeds, and the lock is released when the
 * dialog closes. A single selection adds the object name to the title.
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
//  TbspRecoverCurrent
//
public class TbspRecoverCurrent
    extends NavAction
    implements D390StringPoolValues
{
    TbspRecoverCurrent(String lab)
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
        type = D390StringPool.get(348);
        objName = ((Tablespace) currTarg).getName().trim();
        // Example: three table spaces selected gives objType 1; one gives 0.
        objType = targs.length==1 ? 0 : 1;
        lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      }
      else
      {
        type = D390StringPool.get(347);
        objName = ((Index) currTarg).getName().trim();
        objType = targs.length==1 ? 2 : 3;
        lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      }
      // A null lock means the targets could not be locked, so no dialog is shown.
      if (lock != null)
      {
        TbspRecoverDialog tdl;
        if (targs.length==1)
        {
          // The title joins the type label, pool string 14 and the trimmed name.
          tdl = new TbspRecoverDialog(parentFrame,
                                      this,
                                      currTarg,
                                      targs,
                                      1,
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
                                      1,
                                      type,
                                      objType);
         }
         lock.releaseLockWhenClosed(tdl);
         // Focus is set before the dialog becomes visible.
         tdl.setInitialFocus();
         tdl.setVisible(true);
       }
    }
}
