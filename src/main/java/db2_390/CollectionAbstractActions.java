/*
 * Builds the menu actions for the collection folder; bit 1 of whatFor selects Locate, Delete and
 * Properties, and otherwise only Locate is offered.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class CollectionAbstractActions implements NavActionFactory
{
	public CollectionAbstractActions() {}

	public NavAction[] makeActions(int whatFor)
	{
		NavAction[] abstractActions;
		// Only the lowest bit is tested; other bits in whatFor do not change the result.
		if ((whatFor & 1) != 0)
		{
			abstractActions = new NavAction[3];
			abstractActions[0] = new Locate(LocateStringTable.MENU_LOCATE); // Locate...
			abstractActions[1] = new DeleteCustomFolder( LocateStringTable.MENU_DELETE); // Delete
			abstractActions[2] = new Locate(LocateStringTable.MENU_PROPERTIES); // Properties
		}
		else
		{
			abstractActions = new NavAction[1];
			abstractActions[0] = new Locate(LocateStringTable.MENU_LOCATE); // Locate...
		}
		// In both branches Locate sits at index 0, so it is always the default action.
		abstractActions[0].setDefault( true);
		return abstractActions;
	}
}
