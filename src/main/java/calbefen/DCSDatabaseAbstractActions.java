/*
 * Supplies a menu factory that, for any menu context type, returns a one-element array holding a
 * plain NavAction.
 */
package calbefen;

import navigator.NavAction;
import navigator.NavActionFactory;

public class DCSDatabaseAbstractActions implements NavActionFactory {

  public NavAction[] makeActions(int menuContextType)
  {
    NavAction navAction1 =
    new NavAction();
    NavAction navAction2[] = new NavAction[1];
    navAction2[0]=navAction1;
    return navAction2;
  }
}
