package welrinex;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 *
 * Contains the NavAction objects for the DRDA Database node
 *
 */
public class DRDADbaseAction implements NavActionFactory, DRDANavStringPoolValues
{
   /**
    * Method for getting all the NavAction objects for the Database node.
    * @param param not used
    * @return NavAction[] array of NavAction objects
    */
   public NavAction[] makeActions(int param)
   {
      NavAction navaction = new NavAction();
      NavAction navactions[] = new NavAction[2];
      // The parameter is ignored. The returned order is always connect, then disconnect, both
      // labelled from the string pool.
      navactions[0] = new VMVSEConnectDatabase(DRDANavStringPool.get( 2 )+"...");
      navactions[1] = new VMVSEDisconnectDatabase(DRDANavStringPool.get( 3 ));
      return navactions;
   }
}
