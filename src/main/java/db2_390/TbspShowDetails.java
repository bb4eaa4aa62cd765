/*
 * Opens the details dialog for the Tablespace or Index picked in the navigator. The dialog title
 * is chosen from the object type and its partition count, and the object name is appended after "
 * - ". The object is locked first; if the lock fails no dialog is shown, and otherwise the lock is
 * released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class TbspShowDetails extends NavAction
  implements D390StringPoolValues {

  TbspShowDetails(String actionName) {
    super(actionName);
  }

  @Override
  public void actionPerformed(ActionEvent e, NavObject navObj, NavObject[] selected, JFrame fc) {
    Tablespace tbsp = null;
    Index ix = null;
    String title;

    if (navObj instanceof Tablespace) {
      tbsp = (Tablespace)navObj;
      // Tablespaces with at least one partition use the same title string as indexes;
      // unpartitioned tablespaces get their own.
      title = (tbsp.getPartitions() > 0) ?
        D390StringPool.get(1058) :
        D390StringPool.get(1059);
    }
    else {                // must be Index
      // Any object that is not a Tablespace is cast to Index, so other types throw
      // ClassCastException.
      ix = (Index) navObj;
      title = D390StringPool.get(1058);
    }

    String name = navObj.getName().trim();

    LockAdapter lock = null;

    if (navObj instanceof Tablespace) {
      lock = LockAdapter.lockObject(tbsp, 1, fc);
    }
    else {
      lock = LockAdapter.lockObject(ix,   1, fc);
    }

    // A null lock means locking failed, and no dialog opens.
    if (lock != null) {
      CommonDialog sdDialog;

      sdDialog = new TbspShowDetailsDialog(fc,
                        new StringBuffer(String.valueOf(title)).append(" - ")
                                               .append(name).toString(),
                                           navObj);

      // Registered before the dialog is shown, so closing the dialog always releases the lock.
      lock.releaseLockWhenClosed(sdDialog);

      sdDialog.setVisible(true);
    }
  }
}
