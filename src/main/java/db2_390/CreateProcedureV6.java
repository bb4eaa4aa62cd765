/*
 * Opens the ProcedureV6Dialog for the chosen collection while holding a lock on its subsystem. If
 * lockObject returns null, nothing is shown. Otherwise the lock is set to be released when the
 * dialog closes, and only then is the dialog made visible.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateProcedureV6 extends NavAction implements D391StringPoolValues {
   public CreateProcedureV6(String label) {
      super(label);
   }
   //-------------------------------------------------------------------------
   // actionPerformed( ) is our only real function. Everything happens here!
   //-------------------------------------------------------------------------
   public void actionPerformed(ActionEvent event, NavObject createNew, NavObject[] parents, JFrame parentFrame) {
      LockAdapter proclock;
      // The target object must be an ObjectCollection_390, or the cast throws ClassCastException.
      ObjectCollection_390 proccollection = (ObjectCollection_390)createNew;

      proclock= LockAdapter.lockObject(proccollection.getSubsystem(), 1, parentFrame);
      if (proclock != null) {
         //-----> get the new dialog
         CommonDialog procDialog = new ProcedureV6Dialog(parentFrame, proccollection, D391StringPool.get(377));
         proclock.releaseLockWhenClosed(procDialog);


         //-----> make the dialog visible
         procDialog.setVisible(true);
      }
   }
}
