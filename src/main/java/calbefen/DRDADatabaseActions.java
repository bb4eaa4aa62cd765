package calbefen;

import common.Remove;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
 * <code>DRDADatabaseActions</code>
 */
public class DRDADatabaseActions implements NavActionFactory
{

   /**
    * <code>makeActions</code>returns array of actions you can do on a
    * Database object.
    * In this case:  alter, remove, connect and disconnect.
    * @param x an <code>int</code> value .
    * @return a <code>NavAction[]</code> value
    */
   public NavAction[] makeActions(int x)
   {
      NavAction retActions[] = {new NavAction()};

      // The argument is ignored. The result always holds these four actions, in this order.
      retActions = new NavAction[4];
      retActions[0] = new AlterDatabase(NavStringPool.get(231) +  "...");
      // Only the alter action is flagged as the default.
      retActions[0].setDefault(true);

      retActions[1] = new Remove(MenuStringPool.get(138));
      retActions[2] = new ConnectDatabase(NavStringPool.get(133) +  "...");
      retActions[3] = new DisconnectDatabase(NavStringPool.get(275));

      return retActions;
   }

}
