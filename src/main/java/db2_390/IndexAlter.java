/*
 * Runs the alter action for an index. It locks the selected index, then opens IndexCreateDialog in
 * alter mode with a title built from pooled text and the trimmed index name. The lock is tied to
 * the dialog so that closing the dialog releases it.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

public class IndexAlter extends NavAction
      implements AlterActionInterface, D390StringPoolValues {

   IndexAlter(String title) {
      super(title);
   }

   public void actionPerformed(ActionEvent e, NavObject obj,
         NavObject[] objArray, JFrame frame) {
      CommonTrace t = new NavTrace(this, "actionPerformed");
      boolean abort = false;
      LockAdapter lock = null;
      CommonDialog d = null;

      // lock the index
      lock = LockAdapter.lockObject((Index)obj, 2, frame);

      // When no lock is returned, no dialog opens.
      if (lock != null) {
         d = new IndexCreateDialog(frame, obj, D390StringPool.get(460) +
               D390StringPool.get(14) + ((Index)obj).getName().trim(), false, abort);

         if (!abort) {
            // Release-on-close is registered before setVisible, because setVisible on a modal
            // dialog blocks until the dialog closes.
            lock.releaseLockWhenClosed(d);
            d.setVisible(true);
         } else {
            d.close();
            lock.freeLocks();
         }
      }

      t.x();
   }
}
