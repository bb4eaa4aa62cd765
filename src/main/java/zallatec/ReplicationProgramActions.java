package zallatec;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * Return a list of actions for replication program functions.
 * Presently these only include the properties view.
 */

public class ReplicationProgramActions implements NavActionFactory, DVWStringPoolValues {

    //Public methods
    public NavAction[] makeActions(int systemState) {
        // The Vector is copied into an array of its exact size. With only the properties action
        // added, the array has one element.
        Vector actions = new Vector();
        // Add properties.
        actions.addElement(new PFuncProperties(DVWStringPool.get(101)));

        int nAct = actions.size();
        NavAction[] navAct = new NavAction[nAct];
        for (int i = 0; i < nAct; ++i) {
            navAct[i] = (NavAction) actions.elementAt(i);
        }
        return navAct;
    }

}
