/*
 * Supplies a single action, which opens the wrapper create dialog; the int argument is not used.
 */
package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class WrapperAbstractActions implements NavActionFactory {

	public NavAction[] makeActions(int i) {
		NavAction[] actions = new NavAction[1];
		actions[0] = new WrapperCreate(DJStringPool.get(74));
		return actions;
	}

}
