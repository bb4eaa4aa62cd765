/*
 * Builds the action list for a source node from its navigator state. State 1 gets only a
 * properties action; any other state gets properties, a separator and a locate action.
 */
package zallatec;

import navigator.NavAction;
import navigator.NavActionFactory;

public class SourceAbstractActions implements NavActionFactory, DVWStringPoolValues {

	/**
	 * Method makeActions
	 * @param objectState the navigator state of the object
	 * @return NavAction[] 
	 */
	public NavAction[] makeActions(int objectState) {
		NavAction[] actions = null;

		if (objectState == 1) {
			actions = new NavAction[1];
			actions[0] = new SourcePropertiesAction(DVWStringPool.get(84));
		}

		else {
			actions = new NavAction[3];
			actions[0] = new SourcePropertiesAction(DVWStringPool.get(84));
			// A NavAction with no arguments serves as the menu separator.
			actions[1] = new NavAction();
			actions[2] = new LocateVW(DVWStringPool.get(81));
		}
		return actions;
	}
}
