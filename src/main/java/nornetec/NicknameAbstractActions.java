/*
 * Supplies two navigator actions, a nickname create action and a plain NavAction, for any int
 * argument, which is ignored.
 */
package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class NicknameAbstractActions implements NavActionFactory {
  public NicknameAbstractActions() {
  }

  public NavAction[] makeActions(int i) {
    return new NavAction[] {
      new NicknameCreate(DJStringPool.get(3)),
      new NavAction()
    };
  }
}
