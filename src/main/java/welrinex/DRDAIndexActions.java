package welrinex;

import common.DRDADrop;

import navigator.DRDANavStringPool;
import navigator.DRDANavStringPoolValues;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 *
 * Contains the NavAction objects for the DRDA Index node
 */
public class DRDAIndexActions implements NavActionFactory, DRDANavStringPoolValues
{
   /**
    * Method for getting all the NavAction objects for the Index node.
    * @param catalog selects the actions; 610 adds the reorganize action
    * @return NavAction[] array of NavAction objects
    */
   public NavAction[] makeActions(int catalog)
   {
      // Drop is always offered and always comes first. Only a catalog value of exactly 610 adds
      // reorganize as the second entry; every other value gives drop alone.
      DRDADrop action = new DRDADrop( DRDANavStringPool.get( 81 ) );
      if(catalog == 610)
      {
         NavAction navactions[] = new NavAction[2];
                  DRDAIndexReorg action1 = new DRDAIndexReorg(DRDANavStringPool.get( 32 ));
         navactions[0] = action;
         navactions[1] = action1;
         return navactions;
      }
      else
      {
         NavAction navactions[] = new NavAction[1];
         navactions[0] = action;
         return navactions;
      }
   }
}
