/*
 * Builds the popup actions for a database folder: create, display, start and stop, and locate.
 * When bit 1 of pFlags is set, a delete-custom-folder action and a second Locate using the
 * properties label are added, giving 9 entries instead of 7.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class DatabaseAbstractActions implements NavActionFactory, D390StringPoolValues
{
	static final int ACTCOUNT1 = 9;
	static final int ACTCOUNT2 = 7;

  public NavAction[] makeActions( int pFlags )
  {
		NavAction[] nav;
		// Example: pFlags 3 has bit 1 set and gets the 9-entry array; pFlags 2 gets the 7-entry
		// array.
		if ((pFlags & 1)!= 0)
		{
	    nav = new NavAction[ACTCOUNT1];

			nav[0] = new CreateDatabase(      D390StringPool.get( 113 ));
			// Bare NavAction entries sit at indexes 1 and 5 in both branches, between the groups
			// of real actions.
			nav[1] = new NavAction();
			nav[2] = new DisplayDatabase(			D390StringPool.get( 138 ));
			nav[3] = new DatabaseStart(   		D390StringPool.get( 193 ));
			nav[4] = new DatabaseStop(    		D390StringPool.get( 196 ));
			nav[5] = new NavAction();
			nav[6] = new Locate(							LocateStringTable.MENU_LOCATE);
			nav[7] = new DeleteCustomFolder(	LocateStringTable.MENU_DELETE);
			nav[8] = new Locate(  						LocateStringTable.MENU_PROPERTIES);
		}
		else
		{
	    nav = new NavAction[ACTCOUNT2];
			
			nav[0] = new CreateDatabase(      D390StringPool.get( 113 ));
			nav[1] = new NavAction();
			nav[2] = new DisplayDatabase(			D390StringPool.get( 138 ));
			nav[3] = new DatabaseStart(   		D390StringPool.get( 193 ));
			nav[4] = new DatabaseStop(    		D390StringPool.get( 196 ));
			nav[5] = new NavAction();
			nav[6] = new Locate(							LocateStringTable.MENU_LOCATE);
		}
		// Create, at index 0, is marked as the default action in both branches.
		nav[0].setDefault(true);
    return nav;
  }
}
