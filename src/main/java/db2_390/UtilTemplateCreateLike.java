/*
 * Handles the navigator action that opens a UtilTemplateCreateDialog seeded with a selected
 * UtilityTemplate, appending the template's name to the title. The template's subsystem is locked
 * first, and the dialog opens only when that lock is granted.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilTemplateCreateLike extends NavAction
{
   /**
    * Constructor
    */
   UtilTemplateCreateLike(String objectName)
   {
      super(objectName);
   }

   /**
    * Opens the dialog to create a utility template like the selected one
    */
   public void actionPerformed(ActionEvent event,
                               NavObject selectedObject,
                               NavObject[] navObjects,
                               JFrame frame)
   {
      LockAdapter lockAdapter = null;

      // The selected node must be a UtilityTemplate, or the cast throws ClassCastException.
      lockAdapter = LockAdapter.lockObject(((UtilityTemplate)selectedObject).getSubsystem(),
                                           1,
                                           frame);

      if (lockAdapter != null)
      {
         // Passes 2 as the last argument, as the procedure create-like action does. Unlike that
         // action, this one checks no context messages after the dialog is shown.
         CommonDialog dlg = new UtilTemplateCreateDialog(frame,
                                                         selectedObject,
                                                         D391StringPool.get(1029) +
                                                               D390StringPool.get(14) +
                                                               selectedObject.getName(),
                                                         2);

         lockAdapter.releaseLockWhenClosed(dlg);

         dlg.setVisible(true);
      }
   }
}
