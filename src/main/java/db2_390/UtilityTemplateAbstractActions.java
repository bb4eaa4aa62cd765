/*
 * Builds the menu for the utility template folder, chosen by bit 1 of the type flag. Create and
 * Set Defaults always lead, followed by an unnamed entry and Locate.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

/**
 * This class implements the action for utility templates
 * The default action is Create
 */
public class UtilityTemplateAbstractActions implements NavActionFactory, D390StringPoolValues {
  public NavAction [] makeActions(int iType_i) {
    NavAction [] anaRet;

    // With bit 1 set, Delete and Properties are appended for six entries; otherwise four are
    // built. Both variants share the same first four positions.
    if (( iType_i & 1) != 0) {
      anaRet = new NavAction[6];
      anaRet[0] = new UtilTemplateCreate(D390StringPool.get(113));
      anaRet[1] = new UtilTemplateSetDefaults(D390StringPool.get(120));
      anaRet[2] = new NavAction();
      anaRet[3] = new Locate(LocateStringTable.MENU_LOCATE);
      anaRet[4] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
      anaRet[5] = new Locate(LocateStringTable.MENU_PROPERTIES);
    }
    else  { // Everything else
      anaRet = new NavAction[4];
      anaRet[0] = new UtilTemplateCreate(D390StringPool.get(113));
      anaRet[1] = new UtilTemplateSetDefaults(D390StringPool.get(120));
      anaRet[2] = new NavAction();
      anaRet[3] = new Locate(LocateStringTable.MENU_LOCATE);
    }

    // Index 0 is Create in both branches, so it is always the default action.
    anaRet[0].setDefault(true);
    return anaRet;
  }
}
