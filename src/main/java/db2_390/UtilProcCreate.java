/*
 * Handles the navigator action that opens a UtilProcCreateDialog for a selected collection node.
 * It first takes a lock on that collection's subsystem through LockAdapter. The dialog opens only
 * when the lock is granted, and it is handed to the adapter before it is shown.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilProcCreate extends NavAction implements D391StringPoolValues
{
   /**
    * Constructor
    */
   UtilProcCreate(String objectName)
   {
      super(objectName);
   }

   /**
    * Opens the dialog to create a utility procedure
    */
   public void actionPerformed(ActionEvent event,
                               NavObject selectedObject,
                               NavObject[] navObjects,
                               JFrame frame)
   {
      LockAdapter lockAdapter = null;

      // The cast requires the selected node to be an ObjectCollection_390; any other node type
      // throws ClassCastException here.
      lockAdapter = LockAdapter.lockObject(((ObjectCollection_390)selectedObject).getSubsystem(),
                                           1,
                                           frame);

      // A null adapter means no lock was obtained, so the method returns without opening anything.
      if (lockAdapter != null)
      {
         CommonDialog dlg = new UtilProcCreateDialog(frame,
                                                     selectedObject,
                                                     D391StringPool.get(1131),
                                                     0);

         lockAdapter.releaseLockWhenClosed(dlg);

         dlg.setVisible(true);
      }
   }
}
