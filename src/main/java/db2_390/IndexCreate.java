/*
 * Runs the create-index action. It locks the collection's database, or the subsystem when there is
 * no database, and opens IndexCreateDialog in create mode. After setVisible returns, any messages
 * gathered in the dialog's context are shown through ErrorHandler.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;
import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class IndexCreate extends NavAction
      implements D390StringPoolValues {

   IndexCreate(String title) {
      super(title);
   }

   public void actionPerformed(ActionEvent e, NavObject obj,
                                   NavObject[] objArray, JFrame frame) {
      CommonTrace t = new NavTrace(this, "actionPerformed");
      boolean abort = false;
      LockAdapter lock = null;
      IndexCreateDialog d = null;

      // lock the object the index is on
      if (((ObjectCollection_390)obj).getDatabase() != null)
        lock = LockAdapter.lockObject(((ObjectCollection_390)obj).getDatabase(), 1, frame);
      else
        lock = LockAdapter.lockObject(((ObjectCollection_390)obj).getSubsystem(), 1, frame);

      // When no lock is returned, no dialog opens.
      if (lock != null) {
         d = new IndexCreateDialog(frame, obj,
            D390StringPool.get(459), true, abort);

         if (!abort) {
            lock.releaseLockWhenClosed(d);
            d.setVisible(true);
            // This check runs once setVisible has returned, so it reports messages gathered while
            // the dialog was open.
            if (d.getContext().hasAnyMessage())
                  ErrorHandler.handleAllMsgs(d, d.getContext());
         } else {
            d.close();
            lock.freeLocks();
         }
      }

      t.x();
   }
}
