/*
 * Builds the two-entry action array the navigator requests for user groups; the pos argument does
 * not affect the result.
 */
package zallatec;

import navigator.NavActionFactory;

public class UserGroupAbstractActions
implements NavActionFactory, DVWStringPoolValues
{
	// a properties action followed by a separator
	public navigator.NavAction[] makeActions(int pos)
	{
		navigator.NavAction[] ana = new navigator.NavAction[2];
		ana[0] = new UserGroupPropertiesAction(DVWStringPool.get(84));
		ana[1] = new navigator.NavAction();
		return ana;
	}
}
