/*
 * Supplies the Function folder's menu as a fresh one-element array holding a default-constructed
 * NavAction. The array is built anew on each call and is identical for every context type.
 */
package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * The menu of the Function folder (loaded by name, see DB2UDBObjectUI.getMenuClassName): the folder
 * offers no action of its own, only a separator after which the plug-ins' actions are merged, like
 * DCSDatabaseAbstractActions.
 */
public class FunctionAbstractActions implements NavActionFactory {

  /**
   * Always returns a single separator, whatever the menu context type.
   */
  public NavAction[] makeActions(int menuContextType)
  {
    NavAction[] actions = new NavAction[1];
    actions[0] = new NavAction();
    return actions;
  }
}
