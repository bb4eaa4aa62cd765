/*
 * Opens the rebuild dialog for a tablespace or an index, but only after a lock on the target is
 * obtained. The target's type sets the subtype code and the title suffix. The lock comes from
 * LockAdapter.lockObject. When the lock is granted, the code builds a RebuildIndexDialog, ties the
 * lock's release to that dialog closing, and then shows the dialog.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class RebuildIndex extends NavAction implements D390StringPoolValues
{
   /**
    * Subtype codes passed to RebuildIndexDialog; RebuildIndexOptionsPanel compares against TBSP to
    * pick its column layout.
    */
   static final int TBSP = 0;
   static final int INDEX = 1;
   RebuildIndex(String name)
   {
      super(name, 1);
   }
   public void actionPerformed(ActionEvent e, NavObject target, NavObject[] targets, JFrame mainFrame)
   {
      DB2MVSObject db2Object = null;
      String dialogTitleSuffix = null;
      String name = null;
      LockAdapter lockAdapter = null;
      int subtype;
      if (target instanceof Tablespace)
      {
         db2Object = (Tablespace) target;
         dialogTitleSuffix = D390StringPool.get(407);
         name = db2Object.getName().trim();
         subtype = TBSP;
         lockAdapter = LockAdapter.lockObject(db2Object,1,mainFrame);
      }
      else
      {
         // Any target that is not a Tablespace is cast to Index, so any other type throws
         // ClassCastException here.
         db2Object = (Index) target;
         dialogTitleSuffix = D390StringPool.get(406);
         name = db2Object.getName().trim();
         subtype = INDEX;
         lockAdapter = LockAdapter.lockObject(db2Object,1,mainFrame);
      }
      // A null adapter means the lock was not obtained, and then no dialog is shown.
      if (lockAdapter != null)
      {
         CommonDialog thisDialog;
         // With one selected object the title is the suffix, a pooled separator and the trimmed
         // name; with several, only the suffix is used.
         if (targets.length == 1)
         {
            thisDialog = new RebuildIndexDialog(target, mainFrame, targets, new StringBuffer(String.valueOf(dialogTitleSuffix)).append(D390StringPool.get(14)).append(name).toString(), subtype);
         }
         else
         {
            thisDialog = new RebuildIndexDialog(target, mainFrame, targets, dialogTitleSuffix, subtype);
         }
         // Registered before the dialog is shown so the lock is freed whenever the dialog closes.
         lockAdapter.releaseLockWhenClosed(thisDialog);
         thisDialog.setVisible(true);
      }
   }
}
