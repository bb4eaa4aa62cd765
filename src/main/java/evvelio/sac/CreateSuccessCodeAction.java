/*
 * Menu action that opens the success code dialog for a database and the folder it was invoked on.
 */
package evvelio.sac;

import calbefen.Database;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavStringPool;

public class CreateSuccessCodeAction extends NavAction
{
   private Database database;
   private Folder folder;

   public CreateSuccessCodeAction( Database db, Folder f)
   {
      super( NavStringPool.get( 248));
      database = db;
      folder = f;
   }

   /**
    * Each invocation opens a new SuccessCodeDialog with the database and folder held since
    * construction.
    */
   public void actionPerformed( ActionEvent event) {
      SuccessCodeDialog SuccessCodeDialog = new SuccessCodeDialog( database, folder);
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
