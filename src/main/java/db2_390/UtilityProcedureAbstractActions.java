/*
 * Builds the menu for the utility procedure folder, chosen by bit 1 of the type flag. Create is
 * always first and marked default, followed by an unnamed entry and Locate.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * This class implements the action for utility procedures
 * The default action is Create
 */
public class UtilityProcedureAbstractActions implements NavActionFactory {
  public NavAction [] makeActions(int iType_i) {
    NavAction [] anaRet;

    // With bit 1 set, e.g. type 3, Delete and Properties entries are added for five items. With
    // bit 1 clear, e.g. type 2, only three items are built.
    if (( iType_i & 1) != 0) {
      anaRet = new NavAction[5];
      anaRet[0] = new UtilProcCreate(D390StringPool.get(113));
      anaRet[1] = new NavAction();
      anaRet[2] = new Locate(LocateStringTable.MENU_LOCATE);
      anaRet[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
      anaRet[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
    }
    else  { // Everything else
      anaRet = new NavAction[3];
      anaRet[0] = new UtilProcCreate(D390StringPool.get(113));
      anaRet[1] = new NavAction();
      anaRet[2] = new Locate(LocateStringTable.MENU_LOCATE);
    }

    // Index 0 exists in both branches, so Create is the default whichever array was built.
    anaRet[0].setDefault(true);
    return anaRet;
  }
}
