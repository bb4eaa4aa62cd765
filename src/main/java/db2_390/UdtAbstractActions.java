/*
 * Builds the action list for the distinct type folder, choosing its size from bit 0 of iCaps.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class UdtAbstractActions implements NavActionFactory, D390StringPoolValues {

	public NavAction[] makeActions(int iCaps) {
		NavAction[] returnArray;

		// When bit 0 is set (e.g. iCaps 3), five actions are made, adding delete and properties
		// entries; otherwise (e.g. iCaps 2), only the first three are made.
		if ((iCaps & 1) != 0) {
			returnArray = new NavAction[5];
			returnArray[0] = new CreateUdt(D390StringPool.get(113));
			returnArray[1] = new NavAction();
			returnArray[2] = new Locate(LocateStringTable.MENU_LOCATE);
			returnArray[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
			returnArray[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
		} else {
			returnArray = new NavAction[3];
			returnArray[0] = new CreateUdt(D390StringPool.get(113));
			returnArray[1] = new NavAction();
			returnArray[2] = new Locate(LocateStringTable.MENU_LOCATE);
		}

		returnArray[0].setDefault(true);
		return returnArray;
	}
}
