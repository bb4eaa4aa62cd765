/*
 * Builds the popup actions for abstract catalog nodes. Folder nodes get five entries, adding
 * folder deletion and a properties entry; other nodes get three. In both cases the catalog query
 * is first and is the default action.
 */
package db2_390;

import navigator.DeleteCustomFolder;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;

public class CatalogAbstractActions implements NavActionFactory,
                                               D390StringPoolValues
{
   public NavAction[] makeActions( int objectClass )
   {
      NavAction[] actions;

      // bit 1 marks a folder
   	if ((objectClass & 1) != 0)
      {
      	actions = new NavAction[5];
         actions[0] = new QueryCatalog( D390StringPool.get(118) );
         actions[1] = new NavAction();
         actions[2] = new Locate( LocateStringTable.MENU_LOCATE );
         actions[3] = new DeleteCustomFolder(
          LocateStringTable.MENU_DELETE);
         actions[4] = new Locate( LocateStringTable.MENU_PROPERTIES );
      }
      else
      {
      	actions = new NavAction[3];
      	actions[0] = new QueryCatalog( D390StringPool.get(118) );
      	actions[1] = new NavAction();
      	actions[2] = new Locate( LocateStringTable.MENU_LOCATE );
      }

      // Index 0 holds QueryCatalog in both branches, so it is always the default.
      actions[0].setDefault( true );

      return actions;
   }
}
