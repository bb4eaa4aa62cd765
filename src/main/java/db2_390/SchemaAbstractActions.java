/*
 * Builds the popup menu for a schema folder, with Create as the default entry; bit 0 of the custom
 * flags selects a longer menu that adds Delete and Properties entries.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class SchemaAbstractActions implements NavActionFactory
{
    public static final String strCreate = D390StringPool.get(113);

    public NavAction[] makeActions(int custom)
    { 
        NavAction[] tmp = null;
    	// Bit 0 selects the five-entry custom-folder menu; otherwise the menu has three entries.
    	if ((custom & 1) != 0) // if in a customFolder
    	{
	        tmp = new NavAction[5]; 
	        tmp[0] = new CreateSchema(strCreate);
	        tmp[1] = new NavAction();
	        tmp[2] = new Locate(LocateStringTable.MENU_LOCATE);
	        tmp[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
	        tmp[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
	} 
        else // not in a customFolder
        {
	        tmp = new NavAction[3]; 
	        tmp[0] = new CreateSchema(strCreate );
	        tmp[1] = new NavAction();
	        tmp[2] = new Locate(LocateStringTable.MENU_LOCATE);
	} 
	// Index 0, Create, is the default in both variants.
	tmp[0].setDefault(true);
	return tmp;
    }
}
