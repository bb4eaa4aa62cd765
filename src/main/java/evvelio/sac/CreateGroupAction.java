/*
 * Menu action that opens the dialog for creating a group in a database's group folder.
 */
package evvelio.sac;

import calbefen.Database;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class CreateGroupAction extends NavAction
{
   Database database;
   GroupFolder groupFolder;

   public CreateGroupAction( Database db, GroupFolder gf)
   {
      super( MenuStringPool.get(42));
      database = db;
      groupFolder = gf;
   }
   /**
    * The GroupDialog is parented to the main window and receives the database and folder held
    * since construction.
    */
   public void actionPerformed( ActionEvent event )
   {
      new GroupDialog( SatelliteAdminCenter.getInstance(),database, groupFolder);
   }
   public void finalize(){
      database = null;
      groupFolder = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }

}
