/*
 * Runs a navigator action that opens TbspRecoverImageCopyDialog for the selected table spaces or
 * indexes. A Tablespace target gets objType 0 or 1, and any other target is treated as an Index
 * and gets 2 or 3, with the lower value meaning one target. The tbsp argument holds the table
 * space's own name, or for an index its index space name. All targets are locked first; the dialog
 * appears only if that succeeds, and the lock is freed when it closes.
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
//  TbspRecoverImageCopy
//
public class TbspRecoverImageCopy
    extends NavAction
    implements D390StringPoolValues
{
    TbspRecoverImageCopy(String lab)
    {
        super(lab);
    }
    public void
    actionPerformed(ActionEvent anEvent, NavObject currTarg, NavObject[] targs, JFrame parentFrame)
    {
      String type, objName, tbsp;
      int objType;
      LockAdapter lock;
      if (currTarg instanceof Tablespace)
      {
        type = D390StringPool.get(367);
        objName = ((Tablespace) currTarg).getName().trim();
        tbsp = objName;
        objType = targs.length==1 ? 0 : 1;
        lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      }
      else
      {
        type = D390StringPool.get(366);
        objName = ((Index) currTarg).getName().trim();
        // For an index, the dialog receives the index space name rather than the index name.
        tbsp = ((Index) currTarg).getIndexSpace().trim();
        objType = targs.length==1 ? 2 : 3;
        lock = LockAdapter.lockObjects(targs, 1, parentFrame);
      }
      // Without a lock, nothing is opened.
      if (lock != null)
      {
        TbspRecoverImageCopyDialog tdl;
        if (targs.length==1)
        {
          // A single target puts its name in the title; several targets use the type label alone.
          tdl = new TbspRecoverImageCopyDialog(parentFrame,
                                      currTarg,
                                      targs,
                                      type +
                                      D390StringPool.get(14) +
                                      objName,
                                      objType, tbsp);
         }
         else
         {
          tdl = new TbspRecoverImageCopyDialog(parentFrame,
                                      currTarg,
                                      targs,
                                      type,
                                      objType, tbsp);
         }
         lock.releaseLockWhenClosed(tdl);
         tdl.setVisible(true);
       }
    }
}
