/*
 * Supplies the menu actions for a plan folder, with Locate as the default. It gives Locate alone,
 * or Locate, Delete and Properties when bit 1 of actionNum is set.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class PlanAbstractActions implements NavActionFactory
{
  public NavAction[] makeActions(int actionNum){

    NavAction[] aActions;
      // bit 1: locate folder needs delete and properties actions
      if((actionNum & 1) != 0)
      {
        aActions = new NavAction[3];
        aActions[0] = new Locate(LocateStringTable.MENU_LOCATE);
        aActions[1] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
        // Properties is also a Locate action, told apart only by its menu text.
        aActions[2] = new Locate(LocateStringTable.MENU_PROPERTIES);
      }
      else
      {
        aActions = new NavAction[1];
        aActions[0] = new Locate(LocateStringTable.MENU_LOCATE);
      }
      aActions[0].setDefault(true);
      return aActions;

    }   // end of makeActions()

}   // end of class
