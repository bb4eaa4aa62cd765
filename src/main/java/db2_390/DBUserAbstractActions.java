/*
 * Builds the popup menu for the user folder. Bit 0 of catalogedTarget decides between five
 * entries, which add delete-folder and properties actions, and three entries. Either way the
 * create-privileges action comes first and is the default.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class DBUserAbstractActions implements NavActionFactory{
  //===================================================================//
  // strings for popups: navigator omni page listbox
  public static final String strCreate = D390StringPool.get(113);

  //===================================================================//

  public NavAction[] makeActions( int catalogedTarget ) {
    NavAction actions[] = null;
    // Only the lowest bit matters; any odd value takes the longer menu.
    if ((catalogedTarget & 1) != 0) {
        actions    = new NavAction[5];
        actions[0] = new CreateUserPrivileges (strCreate);
        actions[1] = new NavAction();
        actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
        actions[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
        actions[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
    } else {
        actions    = new NavAction[3];
        actions[0] = new CreateUserPrivileges (strCreate);
        actions[1] = new NavAction();
        actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
    }
    // Index 0 is the create action in both branches, so the default is the same.
    actions[0].setDefault(true);
    return actions;
  }
}
