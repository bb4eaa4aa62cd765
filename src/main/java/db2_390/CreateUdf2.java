/*
 * Menu action that, after locking the invoking collection's subsystem, opens a CreateUdf2Dialog
 * for that collection with a title from the string pool; the lock ends when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateUdf2 extends NavAction implements D391StringPoolValues {

   public CreateUdf2(String nameOfTheMenuItem) {
      super(nameOfTheMenuItem);
   }

   public void actionPerformed(ActionEvent e, NavObject source, NavObject targets[], JFrame frame) {
      LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390) source).getSubsystem(), 1, frame);
      // Without the lock no dialog is created.
      if (la != null) {
         CommonDialog dlg = new CreateUdf2Dialog(frame, (ObjectCollection_390) source, D391StringPool.get(659));
         la.releaseLockWhenClosed(dlg);
         dlg.setVisible(true);
      }
   }
}
