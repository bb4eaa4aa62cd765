/*
 * Opens a ProcessPropertiesView to edit an existing process under a lock from LockAdapter, and
 * ties the lock's release to the dialog closing. The four-argument form passes a null window
 * listener to the five-argument form.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * This class implements the action to "edit" a process.
 */
public class ProcessPropertiesAction extends NavAction {

    public ProcessPropertiesAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent evt, NavObject navObject, NavObject[] array, JFrame frame) {
        actionPerformed(evt, navObject, array, frame, null);
    }

    public void actionPerformed(ActionEvent evt, NavObject navObject, NavObject[] array, JFrame frame, WindowListener listener) {
        Process process = (Process)navObject;
        LockAdapter lockAdapter = LockAdapter.lockObject(process, 2, frame);
        // When lockObject returns null, no dialog is opened and the listener is never attached.
        if (lockAdapter != null) {
            // A non-null process with a null collection makes the view take its edit path rather
            // than create a new process.
            ProcessPropertiesView dialog = new ProcessPropertiesView(frame, process, null);
            dialog.setVisible(true);
            if (listener != null) {
                dialog.addWindowListener(listener);
            }
            lockAdapter.releaseLockWhenClosed(dialog);
        }
    }
}
