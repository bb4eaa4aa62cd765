/*
 * Opens the list copy dialog for a UtilityList node after locking it, with the concurrent or
 * normal title chosen by the flag given at construction; the lock is handed to the dialog and
 * released when it closes.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

public class ListCopy extends NavAction {


    /**
     * Fixed per action instance; it selects the title string and is passed on to the dialog.
     */
    private boolean concurrent = false;



// constructor

    public ListCopy(String name) {
        super(name);
    }


// constructor

    public ListCopy(String name, boolean concurrent) {
        super(name);
        this.concurrent = concurrent;
    }


// public methods

    public void actionPerformed(ActionEvent actionEvent,
                                NavObject origin,
                                NavObject[] selectedObjects,
                                JFrame baseFrame) {

        CommonDialog dialog;
        LockAdapter adapter;
        String title = null;

        // origin must be a UtilityList; a null adapter means the lock was not obtained, and then
        // no dialog opens.
        adapter = LockAdapter.lockObject( (UtilityList) origin,
                                           1,
                                           baseFrame);

        if (adapter != null) {

            if (concurrent) {
                title = D391StringPool.get(1151);
            } else {
                title = D391StringPool.get(1148);
            }

            title = title + " - " + ((UtilityList) origin).getName();

            // Create the dialog

            dialog = new ListCopyDialog(baseFrame,
                                        (UtilityList) origin,
                                        title,
                                        concurrent);

            // Registered before the dialog is shown, so the lock is released however the dialog is
            // closed.
            adapter.releaseLockWhenClosed(dialog);
            dialog.setVisible(true);
        }
    }
}
