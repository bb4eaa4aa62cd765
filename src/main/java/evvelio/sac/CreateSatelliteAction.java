/*
 * Menu action that opens the satellite dialog for a database, group and folder, parented to the
 * frame of a tool fetched from the navigator registry.
 */
package evvelio.sac;

import calbefen.Database;

import java.awt.event.ActionEvent;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavigatorRegistry;

public class CreateSatelliteAction extends NavAction
{
   /**
    * Both fields are set when the action is constructed, so the tool must already be registered at
    * that point.
    */
   NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
   /**
    * The tool returned for ID 11 is cast to SatelliteAdminCenter, and its frame parents the
    * dialog.
    */
   SatelliteAdminCenter sac = ((SatelliteAdminCenter) registry.getTool( 11 ));
   Database database;
   Group group;
   Folder folder;

   public CreateSatelliteAction( Database database, Group group, Folder f)
   {
      super( NavStringPool.get( 248));
      this.database = database;
      this.group = group;
      folder = f;
   }
   public void actionPerformed( ActionEvent event)
   {
      SatelliteDialog sd = new SatelliteDialog( sac.getFrame(), database, group, folder);
   }
}
