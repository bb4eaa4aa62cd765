/*
 * Builds the menu actions for a user object: a change action flagged as the default, then a remove
 * action, each labelled from the string pool.
 */
package calbefen;

import common.Remove;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * The action factory that produces actions for a user
 * object.
 *
 */
public class UserActions implements NavActionFactory {

    public UserActions() {
    }

    /**
     * Ignores part and returns a new array of the same two actions on every call.
     */
    public NavAction[] makeActions(int part) {
        NavAction na[];

        na = new NavAction[2];
        na[0] = new ChangeUser(NavStringPool.get(97));
        na[0].setDefault(true);
        na[1] = new Remove (NavStringPool.get(80));
        return na;
    }

}
