/*
 * Handles the navigator action that opens a UtilTemplateCreateDialog for a selected collection
 * node, after locking that collection's subsystem through LockAdapter. The dialog opens only when
 * the lock is granted, and it is handed to the adapter before it is shown.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilTemplateCreate extends NavAction implements D391StringPoolValues
{
   /**
    * Constructor
    */
   UtilTemplateCreate(String objectName)
   {
      super(objectName);
   }

   /**
    * Opens the dialog to create a utility template
    */
   public void actionPerformed(ActionEvent event,
                               NavObject selectedObject,
                               NavObject[] navObjects,
                               JFrame frame)
   {
      LockAdapter lockAdapter = null;

      // The selected node must be an ObjectCollection_390, or the cast throws ClassCastException.
      lockAdapter = LockAdapter.lockObject(((ObjectCollection_390)selectedObject).getSubsystem(),
                                           1,
                                           frame);

      // With no lock, the method returns without opening anything.
      if (lockAdapter != null)
      {
         CommonDialog dlg = new UtilTemplateCreateDialog(frame,
                                                         selectedObject,
                                                         D391StringPool.get(1027),
                                                         0);

         lockAdapter.releaseLockWhenClosed(dlg);

         dlg.setVisible(true);
      }
   }
}
