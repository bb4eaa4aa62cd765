package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/***************************************************************************
 *  Description: Produces the package folder actions and the default action
 *
 * Overrides:     nothing 
 */
public
class PackageAbstractActions implements NavActionFactory
{

    /** -------------------------------------------------------------- *******************************************
     * @param modifiers      modifiers
     * @return               Actions
     */
    public NavAction[] makeActions(int modifiers)
    {

        NavAction actions[] = null;

        // Bit 1 of modifiers gives the full folder menu of locate, delete and properties; any
        // other request gets locate alone.
        if ((modifiers & 1) != 0)
        {
	        actions = new NavAction[3];
            // actions[0] - default action - locate
            actions[0] = new Locate(LocateStringTable.MENU_LOCATE);

            // actions[1] - delete
            actions[1] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);

            // actions[2] - properties
            actions[2] = new Locate(LocateStringTable.MENU_PROPERTIES);

        }
        else // all other requests
        {
            actions = new NavAction[1];

            // actions[0] - default action - locate
            actions[0] = new Locate(LocateStringTable.MENU_LOCATE);

        }

        // Locate sits at index 0 in both layouts and is always the default.
        actions[0].setDefault(true);
        return actions;
    }
 
 
}
