/*
 * Builds the menu actions for a trigger folder, with create as the default.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class TriggerAbstractActions implements NavActionFactory
{
	public static final String strCreate = D390StringPool.get(113);

	public NavAction[] makeActions(int objectTypes)
	{
		NavAction[] al;

		// When bit 1 is set, delete and properties entries are added after locate, giving five
		// actions instead of three.
		if ((objectTypes & 1)
				!= 0)
		{
			al = new NavAction[5];
			al[0] = new CreateTrigger(strCreate);
			// A plain `NavAction` sits between create and locate.
			al[1] = new NavAction();
			al[2] = new Locate(LocateStringTable.MENU_LOCATE);
			// for custom folders
			al[3] = new DeleteCustomFolder(
					LocateStringTable.MENU_DELETE);
			al[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
		}
		else
		{
			al = new NavAction[3];
			al[0] = new CreateTrigger(strCreate);
			al[1] = new NavAction();
			al[2] = new Locate(LocateStringTable.MENU_LOCATE);
		}

		al[0].setDefault(true);
		return al;
	}
}
