package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;

import common.Drop;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

/***************************************************************************
 *  Description: Produces Package Actions and the default action
 *
 * Overrides:     nothing 
 */
public
class PackageActions implements NavActionFactory, D390StringPoolValues
{

    /** -------------------------------------------------------------- *******************************************
     * @param modifiers      modifiers
     * @return               Actions
     */
    public NavAction[] makeActions(int modifiers)
    {

        NavAction actions[];
        boolean loadLibrary = false;
        // Native libraries are only loaded when not running as an applet
        if (CCEnvironment.getApplet() == null)
        {
            // A failure to load either library is swallowed. If the first loads and the second
            // fails, loadLibrary stays false.
            try
            {
                System.loadLibrary("cc390ve");
                System.loadLibrary("vev6");
                loadLibrary = true;
            }
            catch(Throwable t)
            {
            }
        }
        // only offer EXPLAIN PACKAGE when the native libraries could be loaded
        if (loadLibrary)
        {
	        // Seven entries with Explain at index 4, in mode 1 when bit 0x800 of modifiers is set
	        // and mode 2 otherwise.
	        actions = new NavAction[7];

        
            // actions[0] - drop
            actions[0] = new Drop(NavStringPool.get(3));

            // actions[1] - separator
            actions[1] = new NavAction();

            // actions[2] - display privileges
            actions[2] = new DisplayPrivileges(D390StringPool.get(160));

            // actions[3] - separator
            actions[3] = new NavAction();

            // actions[4] - explain
            if ((modifiers & 0x800) != 0)
                actions[4] = new Explain(1, D390StringPool.get(154));
            else
                actions[4] = new Explain(2, D390StringPool.get(154));

            // actions[5] - separator
            actions[5] = new NavAction();

            // actions[6] - show related
            actions[6] = new ShowRelated(D390StringPool.get(192));
        }
        else  // we can't do the Explain
        {
            // Same order without Explain and its separator. Index 2 must stay display privileges
            // in both layouts because it is marked default below.
            actions = new NavAction[5];

        
            // actions[0] - drop
            actions[0] = new Drop(NavStringPool.get(3));

            // actions[1] - separator
            actions[1] = new NavAction();

            // actions[2] - display privileges
            actions[2] = new DisplayPrivileges(D390StringPool.get(160));

            // actions[3] - separator
            actions[3] = new NavAction();

            // actions[4] - show related
            actions[4] = new ShowRelated(D390StringPool.get(192));
        }

        // actions[2] - default action - display privileges
        actions[2].setDefault(true);
        return actions;
    }
 
 
}
