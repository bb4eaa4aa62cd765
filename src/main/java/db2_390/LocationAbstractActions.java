/*
 * Builds the menu actions for this navigator entry; the low bit of numSelected chooses between a
 * three-action set and a Locate-only set, and the first action is always the default.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class LocationAbstractActions implements NavActionFactory
{

  public NavAction [] makeActions(int numSelected)
  {
    NavAction [] actions = null;
    // Odd counts such as 1 or 3 take this branch; even counts, including 0, get only Locate.
    if ( (numSelected & 1) != 0)
    {
      actions = new NavAction[3];
      actions[0] = new Locate(LocateStringTable.MENU_LOCATE);
      actions[1] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
      actions[2] = new Locate(LocateStringTable.MENU_PROPERTIES);
    }
    else
    {
      actions = new NavAction[1];
      actions[0] = new Locate(LocateStringTable.MENU_LOCATE);
    }

    actions[0].setDefault(true);

    return actions;
  }
}
