/*
 * Menu action that opens the dialog for creating an application version for a group within its
 * version folder.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class CreateApplicationVersionAction extends NavAction
{
   Group group;
   ApplicationVersionFolder appVerFolder;
   public CreateApplicationVersionAction(Group g, ApplicationVersionFolder avf)
   {
      super( MenuStringPool.get( 42));
      group = g;
      appVerFolder = avf;
   }
   /**
    * Each invocation opens a new CreateVersionDialog on the main window with the group and folder
    * given at construction.
    */
   public void actionPerformed( ActionEvent event)
   {
      CreateVersionDialog vDialog;
      vDialog = new CreateVersionDialog( SatelliteAdminCenter.getInstance(), group, appVerFolder);
   }
   public void finalize(){
      group = null;
      appVerFolder = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }
}
