/*
 * Supplies the popup for container nodes: a menu holding just one separator action.
 */
package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;

public class DCSConnectionAbstractActions implements NavActionFactory
{

  public NavAction[] makeActions(int context)
  {
    NavAction separator = new NavAction();
    NavAction[] actions = { separator };
    return actions;
  }

}
