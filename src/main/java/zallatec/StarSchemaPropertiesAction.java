/*
 * Runs for the navigator's properties action on a star schema: it takes a lock through LockAdapter
 * and hands the new StarSchemaPropertiesDialog to that adapter.
 */
package zallatec;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Opens the properties notebook of a star schema, locking the schema while it is open.
 */
public class StarSchemaPropertiesAction extends NavAction {
    public StarSchemaPropertiesAction(String name) {
        super(name);
    }

    public void actionPerformed(ActionEvent evt, NavObject navObject, NavObject[] array, JFrame frame) {
        // The navigator object must be a StarSchema; any other type fails this cast.
        StarSchema schema = (StarSchema)navObject;
        // Nothing opens unless the lock is obtained; it is released when the notebook closes.
        LockAdapter lockAdapter = LockAdapter.lockObject(schema, 2, frame);
        if (lockAdapter != null)
            lockAdapter.releaseLockWhenClosed(new StarSchemaPropertiesDialog(frame, schema));
    }
}
