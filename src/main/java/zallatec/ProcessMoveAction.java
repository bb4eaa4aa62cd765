/*
 * Opens the move dialog for a process only after LockAdapter.lockObject returns a lock adapter; if
 * it returns null, nothing is shown.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This class implements the action to move a process to another parent.
 */
public class ProcessMoveAction extends NavAction {

    public ProcessMoveAction(String text) {
        super(text);
    }

    public void actionPerformed(ActionEvent e, NavObject navObject, NavObject[] children, JFrame frame) {
        Process process = (Process)navObject;
        LockAdapter lockAdapter = LockAdapter.lockObject(process, 2, frame);
        if (lockAdapter != null) {
            // The dialog is made visible before startPopulation is called, and its title joins two
            // pool strings with the process name.
            ProcessMoveDialog dialog = new ProcessMoveDialog(frame, DVW1StringPool.get(132) + DVWStringPool.get(7) + (process.getName()), process);
            dialog.setVisible(true);
            dialog.startPopulation();
        }
    }
}
