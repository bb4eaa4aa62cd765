/*
 * Menu action that opens the target dialog for a database and the folder it was invoked on.
 */
package evvelio.sac;

import calbefen.Database;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavStringPool;

public class CreateTargetAction extends NavAction
{
   Database database;
   Folder folder;

   public CreateTargetAction( Database database, Folder f)
   {
      super( NavStringPool.get( 248));
      this.database = database;
      folder = f;
   }

   /**
    * Each invocation opens a new TargetDialog with the database and folder passed to the
    * constructor.
    */
   public void actionPerformed( ActionEvent event)
   {
      TargetDialog targetDialog = new TargetDialog( database, folder);
   }
   public void finalize(){
      database = null;
      folder = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }
}
