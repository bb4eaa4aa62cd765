package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;

import repl.DPDefRepSource;

/**
 * Allows the associating of actions with replication tables.
 */
public class ReplTableActions implements NavActionFactory, D390StringPoolValues {

    /**
     * Provides actions for object.
     * @param h an integer handle providing context information for action
     * @returns array of NavAction objects representing the actions available.
     */
    public NavAction[] makeActions(int h) {

        // The menu gets one entry. The two DPDefRepSource items sit beneath it and differ only in
        // their boolean argument.
        NavAction a = new NavAction(D390StringPool.get(177));
        NavAction[] v = { a };

        a.add(new DPDefRepSource(D390StringPool.get(178), true));
        a.add(new DPDefRepSource(D390StringPool.get(179), false));

        return v;
    }
}
