package calbefen;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * Action factory class used in Object Navigator.
 */
public class SchemaActions implements NavActionFactory
{
    /**
     * Creates and returns a NavAction list of actions that can be performed
     * on an object.
     * @param level not used.
     * @return NavAction array containing a list of valid actions for this
     * object.
     */
    public NavAction[] makeActions(int level)
    {
        NavAction args[] = new NavAction[3];
        args[0] = new AlterSchema(NavStringPool.get(247));
        args[0].setMnemonic(NavStringPool.getMnemonicCode(247));
        // AlterSchema is the default action for a schema. Each action's label and mnemonic share
        // one pool index, and level is not consulted.
        args[0].setDefault(true);
        args[1] = new Drop(NavStringPool.get(3));
        args[1].setMnemonic(NavStringPool.getMnemonicCode(3));
        args[2] = new PrivilegesSchema(NavStringPool.get(281));
        args[2].setMnemonic(NavStringPool.getMnemonicCode(281));
        return args;
    }
}
