/*
 * Builds the tablespace menu actions from bit flags: bit 1 selects the object-level menus, and
 * within them bit 4 selects the custom-folder menu.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
* Factory for the tablespace actions
*/
public class TablespaceAbstractActions implements NavActionFactory, D390StringPoolValues
{
	public NavAction[] makeActions(int flags)
	{
		boolean atObjectLevel = (flags & 1) != 0;

		NavAction[] actions;
		if (atObjectLevel)
		{
			boolean isCustomFolder = (flags & 4) != 0;
			if (isCustomFolder)
			{
				// The custom-folder menu adds display and a second separator to the plain object
				// menu.
				actions = new NavAction[7];
				actions[0] = new TbspCreate(D390StringPool.get(113));
				actions[1] = new NavAction(); // separator
				actions[2] = new TbspDisplay(D390StringPool.get(117));
				actions[3] = new NavAction(); // separator
				actions[4] = new Locate(LocateStringTable.MENU_LOCATE);
				actions[5] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
				actions[6] = new Locate(LocateStringTable.MENU_PROPERTIES);
			}
			else
			{
				actions = new NavAction[5];
				actions[0] = new TbspCreate(D390StringPool.get(113));
				actions[1] = new NavAction(); // separator
				actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
				actions[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
				actions[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
			}
		}
		else
		{
			// Not at object level: create, display and locate, with separators, but no delete or
			// properties.
			actions = new NavAction[5];
			actions[0] = new TbspCreate(D390StringPool.get(113));
			actions[1] = new NavAction(); // separator
			actions[2] = new TbspDisplay(D390StringPool.get(117));
			actions[3] = new NavAction(); // separator
			actions[4] = new Locate(LocateStringTable.MENU_LOCATE);
		}

		// Every variant starts with create, so create is always the default action.
		actions[0].setDefault(true);

		return actions;
	}

}
