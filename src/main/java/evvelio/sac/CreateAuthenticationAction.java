/*
 * Menu action that opens the authentication dialog for a database and the folder it was invoked
 * on.
 */
package evvelio.sac;

import calbefen.Database;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavStringPool;

public class CreateAuthenticationAction extends NavAction
{
   Database database;
   Folder folder;

   public CreateAuthenticationAction( Database db, Folder f)
   {
      super( NavStringPool.get( 248));
      database = db;
      folder = f;
   }
   /**
    * Each invocation opens a new AuthenticationDialog with the database and folder held since
    * construction.
    */
   public void actionPerformed( ActionEvent event)
   {
      AuthenticationDialog authDialog = new AuthenticationDialog( database, folder);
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
