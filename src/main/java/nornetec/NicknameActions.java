/*
 * Supplies two navigator actions for any argument value: a nickname drop action and a
 * sample-contents action, both labelled from the navigator string pool.
 */
package nornetec;

import common.SampleContents;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavStringPool;

public class NicknameActions implements NavActionFactory {
  public NicknameActions() {
  }

  public NavAction[] makeActions(int i) {
    return new NavAction[] {
      new NicknameDrop(NavStringPool.get(3)),
      new SampleContents(NavStringPool.get(335), "ttacn01")
    };
  }
}
