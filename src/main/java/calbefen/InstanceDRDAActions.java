package calbefen;

import common.Remove;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

/**
   This class makes sets of NavActions to be used by the user interface.
 */
public class InstanceDRDAActions implements NavActionFactory
{
  public InstanceDRDAActions()
  {
  }
  
   /**
    * phase is ignored; the same two actions always come back, with ChangeInstance as the default
    * action.
    */
   public NavAction[] makeActions(int phase)
   {
      NavAction[] actions = new NavAction[2];
      actions[0] = new ChangeInstance(NavStringPool.get(97));
      actions[0].setDefault(true);
      actions[1] = new Remove(MenuStringPool.get(138));
      return actions;
   }
}
