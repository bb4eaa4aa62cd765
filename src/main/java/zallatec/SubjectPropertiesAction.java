/*
 * Locks the chosen subject, opens its properties view and ties the release of the lock to the view
 * closing.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Opens the properties view of a subject, locking the subject while the view is open.
 */
public class SubjectPropertiesAction extends NavAction {
    public SubjectPropertiesAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent evt, NavObject navObject, NavObject[] array, JFrame frame) {
        // The navigator object must be a Subject; any other type fails this cast.
        Subject subject = (Subject)navObject;
        // Nothing opens unless the lock is obtained; it is released when the view closes.
        LockAdapter lockAdapter = LockAdapter.lockObject(subject, 2, frame);
        if (lockAdapter != null) {
            SubjectPropertiesView view = new SubjectPropertiesView(frame, subject, null);
            view.setVisible(true);
            lockAdapter.releaseLockWhenClosed(view);
        }
    }
}
