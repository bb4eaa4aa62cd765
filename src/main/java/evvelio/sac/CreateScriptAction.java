/*
 * Menu action that opens the dialog for creating a script in a script folder.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

/**
 * The action for adding a script.
 */

public class CreateScriptAction extends NavAction
{
   ScriptFolder scriptFolder;

   public CreateScriptAction( ScriptFolder sf)
   {
      super( MenuStringPool.get(42));
      scriptFolder = sf;
   }

   /**
    * Each invocation opens a new CreateScriptDialog, which takes its database from the folder.
    */
   public void actionPerformed( ActionEvent event )
   {
      CreateScriptDialog dialog = new CreateScriptDialog( scriptFolder);
   }
   public void finalize(){
      scriptFolder = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }
}
