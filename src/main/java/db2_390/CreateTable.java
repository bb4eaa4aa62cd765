package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Invokes the CreateTableDialog
 */
public class CreateTable extends NavAction {

   /**
    * CreateTable constructor.
    * 
    * @param nameOfTheMenuItem
    *               java.lang.String
    */
   public CreateTable(String nameOfTheMenuItem) {
      super(nameOfTheMenuItem);
   }

   /**
    * Invoked when an action occurs.
    */
   public void actionPerformed(ActionEvent e, NavObject source, NavObject targets[], JFrame frame) {
      LockAdapter la;

      // A collection with no database locks the whole subsystem; otherwise only its database is
      // locked. The same dialog opens in either case.
      if (((ObjectCollection_390) source).getDatabase() == null) {
         /* this is our form of 'real' lock - to be notified when the 'unlock' occurs */
         la = LockAdapter.lockObject(((ObjectCollection_390) source).getSubsystem(), 1, frame);
      } else {
         la = LockAdapter.lockObject(((ObjectCollection_390) source).getDatabase(), 1, frame);
      }

      // A null adapter means the lock was refused, so the dialog is not shown.
      if (la != null) {
         CommonDialog dlg = new CreateTableDialog(frame, (ObjectCollection_390) source);
         la.releaseLockWhenClosed(dlg); // registers 'unlock' when dlg
         // is closed
         dlg.setVisible(true);
      }
   }
}
