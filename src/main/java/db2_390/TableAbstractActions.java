/*
 * Builds the table-folder menu. Create-table is the default, followed by a plain NavAction and
 * Locate; when bit 1 of config is set, delete-folder and properties entries are added.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class TableAbstractActions implements NavActionFactory, D390StringPoolValues {

	// >> BUSINESSRULE Table context menu
	public NavAction[] makeActions(int config) {
		if ((config & 1) != 0) {
			// Whether bit 4 is set or not, the two branches build the same five actions.
			if ((config & 4) != 0) {
				NavAction[] result = {
					(new CreateTable(D390StringPool.get(113))),
			        new NavAction(),
			        (new Locate(LocateStringTable.MENU_LOCATE)),
			        (new DeleteCustomFolder(LocateStringTable.MENU_DELETE)),
			        (new Locate(LocateStringTable.MENU_PROPERTIES))
		        	};
		         result[0].setDefault(true);
		         return result;
			}
			else {
				NavAction[] result = {
					(new CreateTable(D390StringPool.get(113))),
			        new NavAction(),
			        (new Locate(LocateStringTable.MENU_LOCATE)),
			        (new DeleteCustomFolder(LocateStringTable.MENU_DELETE)),
			        (new Locate(LocateStringTable.MENU_PROPERTIES))
		        	};
		         result[0].setDefault(true);
		         return result;
			}
		} else {
			// Without bit 1, only Create, the plain NavAction and Locate are offered.
			NavAction[] result = {
				(new CreateTable(D390StringPool.get(113))),
		        new NavAction(),
		        (new Locate(LocateStringTable.MENU_LOCATE))
	        	};
	         result[0].setDefault(true);
			 return result;
		}
		
	}
	
}
