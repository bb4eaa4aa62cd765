/*
 * Menu action that opens the dialog for creating a replication subscription for a group.
 */
package evvelio.sac;

import java.awt.event.ActionEvent;

import navigator.MenuStringPool;
import navigator.NavAction;

public class CreateReplicationSubscriptionAction extends NavAction
{
   /**
    * The group and the two folders are held until the action runs and are passed unchanged to the
    * dialog.
    */
   private Group group;
   private ReplicationSubscriptionFolder replSubFolder;
   private ApplicationVersionFolder appVerFolder;

   public CreateReplicationSubscriptionAction( Group g,
                                               ReplicationSubscriptionFolder rf,
                                               ApplicationVersionFolder avf)
   {
      super( MenuStringPool.get( 42));
      group = g;
      replSubFolder = rf;
      appVerFolder = avf;
   }

   /**
    * Each invocation opens a new GeneralizeReplSubDialog with the group, the subscription folder
    * and the application version folder.
    */
   public void actionPerformed( ActionEvent event)
   {
      GeneralizeReplSubDialog rsDialog = new GeneralizeReplSubDialog( group, replSubFolder, appVerFolder);
   }

   public void finalize(){
      group = null;
      replSubFolder = null;
      appVerFolder = null;
      try{
         super.finalize();
      }catch ( Throwable t){
      }
   }

}
