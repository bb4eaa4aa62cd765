/*
 * Supplies the menu actions for an alias node as a NavActionFactory: makeActions fills an array
 * whose first entry, create alias, is marked default, followed by a plain NavAction and a locate
 * action.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
	menu items for alias
	@see db2_390.Alias
*/

public class AliasAbstractActions implements NavActionFactory, D390StringPoolValues {
	
	public AliasAbstractActions() {
		super();
	}
	
	/** Method makeActions. */
	public NavAction[]	makeActions(int type) {
      // The default action is the first one in the array.
	  NavAction[] navactions;
     // Bit 0 of type decides the size: with it set, e.g. type 3, delete and properties actions are
     // added for five entries, otherwise there are three.
     if ((type & 1) != 0) {
        navactions = new NavAction[5];
		  navactions[0] = new CreateAlias	( D390StringPool.get(113)); 
        navactions[1] = new NavAction();
        navactions[2] = new Locate(LocateStringTable.MENU_LOCATE);
        navactions[3] = new DeleteCustomFolder	(LocateStringTable.MENU_DELETE);
	  		navactions[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
      } else {
        navactions = new NavAction[3];
		  navactions[0] = new CreateAlias	( D390StringPool.get(113)); 
        navactions[1] = new NavAction();
        navactions[2] = new Locate(LocateStringTable.MENU_LOCATE);
      }
      navactions[0].setDefault(true);

      return navactions;
	}
}
