package db2_390;

import common.LockAdapter;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;

/**
 * An action for running the utility.
 */
public class RunUtilityProcedure extends NavAction {

    /**
     * Constructs with string name.
     */
    RunUtilityProcedure(String name) {
        super(name);
    }

    /**
     * Performs the action.
     * @param evt an ActionEvent describing the system event
     * @param o the selected utility procedure
     * @param o2 an array of the selected objects
     * @param appFrame the application frame
     */
    public void actionPerformed(ActionEvent evt, NavObject o, NavObject[] o2, JFrame appFrame) {

        Subsystem dbs;
        LockAdapter adapter = null;

        // o must be a UtilityProcedure, or this cast throws ClassCastException.
        dbs = ((UtilityProcedure) o).getSubsystem();

        /* obtain the lock */

        adapter = LockAdapter.lockObject(dbs, 1, appFrame);

        // A null adapter means the subsystem lock was not obtained, so no dialog opens. Otherwise
        // the lock is held until the dialog closes.
        if (adapter != null) {
            adapter.releaseLockWhenClosed(new RunUtilProcDialog(appFrame, (UtilityProcedure) o,
                    D391StringPool.get(1009) + D390StringPool.get(14) + o.getName()));
        }
    }
}
