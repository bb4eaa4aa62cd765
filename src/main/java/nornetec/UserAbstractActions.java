/*
 * Supplies one create action, a UserCreate labelled from DJStringPool entry 3, whatever node type
 * is requested.
 */
package nornetec;

import navigator.NavAction;
import navigator.NavActionFactory;

	/**
	* UserAbstractActions
	*
	* <p>Abstract User Actions
	*
	*/

	public class UserAbstractActions implements NavActionFactory
	{
		public NavAction [] makeActions(int nodeType){

			NavAction [] actions = new NavAction[1];

		    actions[0] = new UserCreate(DJStringPool.get(3));

			return actions;
		}
	}
