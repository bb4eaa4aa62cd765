package calbefen;

import common.Drop;

import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;
import navigator.ShowRelated;

/** Defines the actions on a function object */
public class FunctionActions implements NavActionFactory
{
  /** Create set of actions for given type of object */
  public NavAction[] makeActions(int type)
  {
    // The type is ignored: every function gets Drop and ShowRelated, with ShowRelated as the
    // default action.
    NavAction[] actions = new NavAction[2];
    actions[0] = new Drop(MenuStringPool.get(44));
    actions[1] = new ShowRelated(NavStringPool.get(316));
    actions[1].setDefault(true);
    return actions;
  }
}
