/*
 * Builds three actions, UserAlter, UserProperties and UserDrop, each labelled from DJStringPool,
 * and returns them in that array order for any node type.
 */
package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

	/**
	* UserActions
	*
	* <p>Concrete User actions
	*
	*/

	public class UserActions implements NavActionFactory
	{
		public NavAction [] makeActions(int nodeType) {

			NavAction [] actions = new NavAction[3];

		    actions[0] = new UserAlter(DJStringPool.get(19));
		    actions[1] = new UserProperties(DJStringPool.get(119));

		    actions[2] = new UserDrop(DJStringPool.get(112));

			return actions;
		}
	}
