package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * Action factory class used in Object Navigator.
 */
public class SchemaAbstractActions implements NavActionFactory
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
        // The only action offered here is creating a schema. The label and the mnemonic come from
        // the same pool index.
        NavAction na[] = { new CreateSchema(NavStringPool.get(248)) };
        na[0].setMnemonic(NavStringPool.getMnemonicCode(248));
        return na;
    }
}
