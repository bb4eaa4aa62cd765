package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * <code>DRDADatabaseAbstractActions</code>
 */
public class DRDADatabaseAbstractActions implements NavActionFactory
{
   /**
    * <code>makeActions</code>returns array of actions you can do on a
    * non-running Database object.
    * In this case:  add database.
    * @param x an <code>int</code> value .
    * @return a <code>NavAction[]</code> value
    */
   public NavAction[] makeActions(int x)
   {
       // The argument is ignored. The result always holds exactly one action, the add-database
       // entry.
       NavAction[] retActions = new NavAction[1];
       retActions[0] = new AddDatabase(NavStringPool.get(74) +  "...");
      return retActions;
   }


}
