/*
 * Handles the navigator action that opens a UtilProcCreateDialog seeded with a selected
 * UtilityProcedure, with that procedure's name appended to the title. A lock on the procedure's
 * subsystem must be obtained first. Once setVisible returns, any messages left in the dialog's
 * context are reported through ErrorHandler.
 */
package db2_390;

import common.Context;
import common.ErrorHandler;
import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilProcCreateLike extends NavAction
{
   /**
    * Constructor
    */
   UtilProcCreateLike(String objectName)
   {
      super(objectName);
   }

   /**
    * Opens the dialog to create a utility procedure like the selected one
    */
   public void actionPerformed(ActionEvent event,
                               NavObject selectedObject,
                               NavObject[] navObjects,
                               JFrame frame)
   {
      LockAdapter lockAdapter = null;

      // The selected node must be a UtilityProcedure, or the cast throws ClassCastException.
      lockAdapter = LockAdapter.lockObject(((UtilityProcedure)selectedObject).getSubsystem(),
                                           1,
                                           frame);

      if (lockAdapter != null)
      {
         // Passes 2 as the last argument, where the plain create action passes 0 and the
         // properties action passes 1.
         UtilProcCreateDialog dlg = new UtilProcCreateDialog
         (frame,
         selectedObject,
         D391StringPool.get(1133) + D390StringPool.get(14) + selectedObject.getName(),
         2);

         lockAdapter.releaseLockWhenClosed(dlg);

         dlg.setVisible(true);

         // The context is read only after setVisible returns, so messages the dialog collected
         // while it was open are reported against the dialog here.
         Context context = dlg.getContext();
         if (context.hasAnyMessage())
         {
            ErrorHandler.handleAllMsgs(dlg, context);
         }
      }
   }
}
