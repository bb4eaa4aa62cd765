/*
 * Supplies the navigator actions for node-group folders: one create-node-group action, labelled
 * from the string pool, whatever object type is requested.
 */
package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class NodeGroupAbstractActions implements NavActionFactory {

    public NodeGroupAbstractActions() {
    }

    public NavAction[] makeActions(int objectType) {
        NavAction[] actions = new NavAction[1];
        actions[0] = new CreateNodeGroup(NavStringPool.get(248));

        return actions;
    }
}
