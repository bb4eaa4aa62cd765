/*
 * Supplies two actions in order, the wrapper drop action and then a plain NavAction; the int
 * argument is not used.
 */
package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class WrapperActions implements NavActionFactory {

	public NavAction[] makeActions(int i) {
		NavAction[] actions = new NavAction[2];
		actions[0] = new WrapperDrop(DJStringPool.get(112));
		actions[1] = new NavAction();
		return actions;
	}

}
