package welrinex;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 *
 * Contains the NavAction objects for the DRDA Database node
 * 
 */
public class DRDADbaseAbstractActions implements NavActionFactory
    {
    /**
     * Method for getting all the NavAction objects for the Database node.
     * @param param not used
     * @return NavAction[] array of NavAction objects
     */
    public NavAction[] makeActions(int param)
    {
        // The parameter is ignored. Container database nodes get one plain action with no subclass
        // behaviour.
        NavAction navactions[] = new NavAction[1];
        navactions[0] = new NavAction();
        return navactions;
    }
    }
