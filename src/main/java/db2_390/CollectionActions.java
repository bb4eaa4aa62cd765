/*
 * Builds the context-menu actions for a single collection: Display Privileges, a separator, and
 * Show Related, with Display Privileges as the default.
 */
package db2_390;

import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.ShowRelated;

public class CollectionActions implements NavActionFactory, D390StringPoolValues
{
	public CollectionActions() {}

	public NavAction[] makeActions(int whatFor)
	{
		NavAction[] collectionActions = new NavAction[3];
		collectionActions[0] =
				new DisplayPrivileges(D390StringPool.get(160)); // Display Privileges
		// A plain NavAction fills this slot as a menu separator between the two real actions.
		collectionActions[1] = new NavAction(); // separator
		collectionActions[2] = new ShowRelated(D390StringPool.get(192)); // Show Related

		collectionActions[0].setDefault( true);
		return collectionActions;
	}
}
