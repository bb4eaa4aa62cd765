/*
 * Supplies the two actions offered on a single buffer pool: alter, marked as the default, and
 * drop.
 */
package calbefen;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class BufferpoolActions implements NavActionFactory {
    
    
    public BufferpoolActions() {}


    /**
     * return an array of NavActions; the first one is the default
     */
    public NavAction[] makeActions(int type) {
        NavAction actions[] = new NavAction[2];
        actions[0] = new AlterBufferpool( NavStringPool.get(247) );
        // Only the alter action is flagged as default; the type argument plays no part in which
        // actions are built.
        actions[0].setDefault( true );
        actions[1] = new Drop ( NavStringPool.get(3) );
        return actions;
    }
    
    
}
