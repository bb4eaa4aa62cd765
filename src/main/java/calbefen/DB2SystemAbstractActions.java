package calbefen;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

import perfmon.ListMonitors;
import perfmon.StopAllMonitors;

/**
 * Makes the actions for a DB2 system node.
 */
public class DB2SystemAbstractActions implements NavActionFactory
{
   /** system that the actions apply to */
   DB2System currentSystem;

   /**
    * Generic constructor.
    * @param spr current DB2System
    */
   public DB2SystemAbstractActions(DB2System spr)
   {
      currentSystem = spr;
   }
   /**
    * Overrides NavActionFactory.makeActions to create actions for the node set.
    *
    * @param type action type
    * @return Returns NavAction set of menu items.
    */
   public NavAction [] makeActions(int type)
   {
      // Always returns these four actions. Each label and its mnemonic use the same pool index, so
      // changing one index means changing both.
      NavAction [] actions = new NavAction[4];
      actions[0] = new NavigatorFrameAction(MenuStringPool.get(137), currentSystem);
      actions[0].setMnemonic(MenuStringPool.getMnemonicCode(137));

      actions[1] = new AddDB2System(NavStringPool.get(95));
      actions[1].setMnemonic(NavStringPool.getMnemonicCode(95));

      // The monitor actions receive this factory rather than the system itself.
      actions[2] = new ListMonitors(MenuStringPool.get(127), this);
      actions[2].setMnemonic(MenuStringPool.getMnemonicCode(127));
      actions[3] = new StopAllMonitors(MenuStringPool.get(125), this);
      actions[3].setMnemonic(MenuStringPool.getMnemonicCode(125));

      return actions;
   }
}
