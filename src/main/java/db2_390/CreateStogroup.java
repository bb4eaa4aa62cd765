/*
 * Menu action that opens the storage group creation dialog for a navigator collection, but only
 * after a lock on that collection's subsystem is obtained.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Invokes the CreateStogroupDialog
 */
public class CreateStogroup extends NavAction {

   public CreateStogroup(String text) {
      super(text);
   }

   public void actionPerformed(ActionEvent e, NavObject source, NavObject[] targets, JFrame frame) {
      LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390) source).getSubsystem(), 1, frame);
      if (la != null) {
         CommonDialog dlg = new CreateStogroupDialog(frame, (ObjectCollection_390) source);
         // Ties the lock to the dialog so it is released when the dialog closes.
         la.releaseLockWhenClosed(dlg);
         dlg.setVisible(true);
      }
   }
}
