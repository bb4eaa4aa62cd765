/*
 * Builds the context actions for the user-defined function folder: a Create action holding scalar,
 * table and CreateUdf2 entries, a no-argument NavAction, and Locate. When bit 1 of options is set,
 * Delete and Properties actions follow. Scalar creation is marked as the default in both cases.
 */
package db2_390;

import common.ObjectAction;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class UdfAbstractActions implements NavActionFactory, D390StringPoolValues {
	
	public NavAction[] makeActions(int options) {

		NavAction[] actions = null;
		ObjectAction defaultAction;

		// Bit 1 set gives five actions; otherwise three.
		if ((options & 1)!= 0) {
			actions = new NavAction[5];
			actions[0] = new NavAction(D390StringPool.get(113));
			defaultAction = new CreateUdfScalar(D390StringPool.get(114));
			actions[0].add(defaultAction);
			actions[0].add(new CreateUdfTable(D390StringPool.get(115)));
			actions[0].add(new CreateUdf2(D390StringPool.get(116)));
			actions[1] = new NavAction();
			actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
			actions[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
			actions[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
		} else {
			actions = new NavAction[3];
			actions[0] = new NavAction(D390StringPool.get(113));
			defaultAction = new CreateUdfScalar(D390StringPool.get(114));
			actions[0].add(defaultAction);
			actions[0].add(new CreateUdfTable(D390StringPool.get(115)));
			actions[0].add(new CreateUdf2(D390StringPool.get(116)));
			actions[1] = new NavAction();
			actions[2] = new Locate(LocateStringTable.MENU_LOCATE);			
		}
		// defaultAction is assigned in both branches, so scalar creation is the default either
		// way.
		defaultAction.setDefault(true);

		return actions;
	}
}
