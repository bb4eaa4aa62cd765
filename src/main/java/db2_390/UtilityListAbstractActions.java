/*
 * Builds the menu actions for the utility list folder: a create action marked as default, a plain
 * NavAction and a locate action, plus delete and properties entries when bit 1 of actionType is
 * set.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class UtilityListAbstractActions implements NavActionFactory {

	public NavAction[] makeActions(int actionType) {
		NavAction[] actions;

		if ((actionType & 1) != 0) {
			actions = new NavAction[5];
			actions[0] = new UtilListCreate(D390StringPool.get(113));
			actions[1] = new NavAction();
			actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
			actions[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
			actions[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
		} else {
			actions = new NavAction[3];
			actions[0] = new UtilListCreate(D390StringPool.get(113));
			actions[1] = new NavAction();
			actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
		}

		actions[0].setDefault(true);
		return actions;
	}

}
