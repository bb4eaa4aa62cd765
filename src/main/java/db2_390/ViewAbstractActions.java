/*
 * Builds the menu actions for an abstract views folder: create view as the default, a plain
 * NavAction, and locate. When bit 1 of type is set, it also adds a delete-folder action and a
 * Locate action labeled as properties.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class ViewAbstractActions
   implements NavActionFactory, D390StringPoolValues
   {
   public NavAction[] makeActions(int type)
      {
      NavAction[] actions;

      // Flag bit 1 adds the delete and properties actions
      if(   (type & 1) != 0)
         {
         actions = new NavAction[5];
         actions[0] = new CreateView(D390StringPool.get(113));
         actions[1] = new NavAction();
         actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
         actions[3] = new DeleteCustomFolder(LocateStringTable.MENU_DELETE);
         actions[4] = new Locate(LocateStringTable.MENU_PROPERTIES);
         }
      else
         {
         actions = new NavAction[3];
         actions[0] = new CreateView(D390StringPool.get(113));
         actions[1] = new NavAction();
         actions[2] = new Locate(LocateStringTable.MENU_LOCATE);
         }
      // The first entry, create view, is the default action in both cases.
      actions[0].setDefault(true);
      return actions;
      }
   }
