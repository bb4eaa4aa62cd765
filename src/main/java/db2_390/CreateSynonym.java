/*
 * Menu action that locks the subsystem of the invoking navigator collection and, if the lock is
 * granted, shows the synonym creation dialog for that collection.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class CreateSynonym extends NavAction {

   public CreateSynonym(String menuItem) {
      super(menuItem);
   }

   public void actionPerformed(ActionEvent e, NavObject source, NavObject[] targets, JFrame frame) {
      LockAdapter la = LockAdapter.lockObject(((ObjectCollection_390) source).getSubsystem(), 1, frame);
      // A null adapter means no lock, so no dialog opens.
      if (la != null) {
         CommonDialog dlg = new CreateSynonymDialog(frame, (ObjectCollection_390) source);
         la.releaseLockWhenClosed(dlg);
         dlg.setVisible(true);
      }
   }
}
