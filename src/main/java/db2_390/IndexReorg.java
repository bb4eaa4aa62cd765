/*
 * Menu action that opens the reorganize dialog for an index or for a partition of one. For an
 * AdvisePartObject, the title names the parent object and the lock is taken on the parent;
 * otherwise the object itself is used for both. The dialog opens only when LockAdapter returns an
 * adapter, and that lock is released when the dialog closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;
import common.LockObjectInterface;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class IndexReorg extends NavAction implements D390StringPoolValues {

    IndexReorg(String s) {
        super(s);
    }

    public void actionPerformed(ActionEvent actionEvent, NavObject object,
                                NavObject[] objects, JFrame frame) {
        String title;
        NavObject parentObject = null;
        if (object instanceof AdvisePartObject) {
            AdvisePartObject apo = (AdvisePartObject)object;
            parentObject = (NavObject)apo.getParentObj();
            title = D390StringPool.get(306) +
                    D390StringPool.get(14) +
                    parentObject.getName().trim();
        } else {
            title = D390StringPool.get(306) +
                    D390StringPool.get(14) + 
                    object.getName().trim();
            parentObject = object;
        }

        LockAdapter adapter = LockAdapter.
                              lockObject((LockObjectInterface)parentObject,
                                         1, frame);
        if (adapter != null) {
            // The dialog still receives the original object, so a partition stays the target even
            // though the lock is held on its parent.
            CommonDialog dialog = new IndexReorgDialog(frame, this, object,
                    title);
            adapter.releaseLockWhenClosed(dialog);
            dialog.setVisible(true);
        }
    }
}
