/*
 * Supplies the navigator actions for SQL programs: always a single properties action labeled from
 * the string pool, whatever actionSets asks for.
 */
package zallatec;

import java.util.Vector;

import navigator.NavAction;
import navigator.NavActionFactory;

public class SQLProgramActions implements NavActionFactory, DVWStringPoolValues {

    public NavAction[] makeActions(int actionSets) {

        Vector acts = new Vector();
        acts.addElement(new PFuncProperties(DVWStringPool.get(101)));

        int count = acts.size();
        NavAction result[] = new NavAction[count];
        for (int i = 0; i< count; i++)
            result[i] = (NavAction)acts.elementAt(i);

        return result;
    }
}
