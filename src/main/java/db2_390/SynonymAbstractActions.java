/*
 * Builds the menu for the synonym folder. Create-synonym is the default, followed by a plain
 * NavAction and Locate; when bit 1 of config is set, delete-folder and properties entries are
 * added.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class SynonymAbstractActions implements NavActionFactory, D390StringPoolValues {

	public NavAction[] makeActions(int config) {
		
		// Bit 1 selects the five-entry menu. In both menus, index 0 is Create and is marked as the
		// default.
		if ((config & 1) != 0){
			NavAction[] result = {
				(new CreateSynonym(D390StringPool.get(113))),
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
				(new CreateSynonym(D390StringPool.get(113))),
		        new NavAction(),
		        (new Locate(LocateStringTable.MENU_LOCATE))
	        	};
	         result[0].setDefault(true);
			 return result;
		}
		
	}
}
