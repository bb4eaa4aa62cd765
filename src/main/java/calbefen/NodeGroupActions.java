/*
 * Builds the two actions offered on a single node group, an alter action marked as the default and
 * then a generic drop; objectType is not consulted.
 */
package calbefen;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class NodeGroupActions implements NavActionFactory {

    public NodeGroupActions() {
    }

    public NavAction[] makeActions(int objectType) {
        NavAction[] actions = new NavAction[2];
        actions[0] = new AlterNodeGroup(NavStringPool.get(247));
        actions[0].setDefault(true);
        actions[1] = new Drop(NavStringPool.get(3));
        return actions;
    }
}
