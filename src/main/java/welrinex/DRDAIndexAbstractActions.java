package welrinex;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 *
 * Contains the NavAction objects for the DRDA Index node
 *
 */
public class DRDAIndexAbstractActions implements NavActionFactory,DRDANavStringPoolValues
{
    /**
       Method for getting all the NavAction objects for the Index node.
       @param param not used
       @return NavAction[] array of NavAction objects
    */

    public NavAction[] makeActions(int param)
    {
         // The parameter is ignored. Index folders offer only a single create-index action,
         // labelled from the string pool.
         DRDACreateIndex action = new DRDACreateIndex(DRDANavStringPool.get( 31 ));
         NavAction navactions[] = new NavAction[1];
         navactions[0] = action;
         return navactions;
    }

}
