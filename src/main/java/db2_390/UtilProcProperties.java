/*
 * Handles the navigator action that opens a UtilProcCreateDialog on an existing UtilityProcedure,
 * with the procedure's name appended to the title. Unlike the create actions, it locks the
 * selected procedure itself rather than its subsystem, passing 2 to lockObject. The dialog opens
 * only if that lock is granted.
 */
package db2_390;

import common.Context;
import common.ErrorHandler;
import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class UtilProcProperties extends NavAction
{
   /**
    * Constructor
    */
   UtilProcProperties(String objectName)
   {
      super(objectName);
   }

   /**
    * Opens the properties dialog of the selected utility procedure
    */
   public void actionPerformed(ActionEvent event,
                               NavObject selectedObject,
                               NavObject[] navObjects,
                               JFrame frame)
   {
      LockAdapter lockAdapter = null;

      // The selected node must be a UtilityProcedure, or the cast throws ClassCastException.
      lockAdapter = LockAdapter.lockObject((UtilityProcedure)selectedObject,
                                           2,
                                           frame);

      if (lockAdapter != null)
      {
         // The last argument is 1, distinct from the 0 and 2 passed by the create actions.
         UtilProcCreateDialog dlg = new UtilProcCreateDialog(frame,
                                                             selectedObject,
                                                             D391StringPool.get(1132)
                                                                   + D390StringPool.get(14)
                                                                   + selectedObject.getName(),
                                                             1);

         lockAdapter.releaseLockWhenClosed(dlg);

         dlg.setVisible(true);

         // Messages the dialog left in its context are reported once setVisible returns.
         Context context = dlg.getContext();
         if (context.hasAnyMessage())
         {
            ErrorHandler.handleAllMsgs(dlg, context);
         }
      }
   }
}
