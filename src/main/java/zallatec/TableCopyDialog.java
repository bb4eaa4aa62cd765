/*
 * Copies the first selected table, view or file under the name typed in the panel. readLocations
 * lists the candidate sources or targets, readChoices takes the trimmed name, and relocate copies
 * into the chosen one.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Copies a table, view or file to a source or target (the one it is in, or another of the same
 * kind) under a new name. The sources or targets are read by startPopulation.
 */
class TableCopyDialog extends MoveVWObjectDialog
{
   private DataResource[] resources;
   private InfoResource currentParent;
   private String newName;

   public TableCopyDialog(JFrame frame, String title, DataResource[] resources)
   {
      super(frame, title, true);
      this.resources = resources;
      // The parent of the first resource is taken as the parent of the whole selection.
      currentParent = (InfoResource)resources[0].getParentObject();

      makeLayout(new CopyVWObjectPanel(currentParent, null, DVWStringPool.get(1390),
                                       DVWStringPool.get(1389), resources[0].getName()),
                 resources[0].getNameForInfoArea());
   }

   /**
    * The sources or targets it can be copied to: targets for a resource of a target, sources otherwise.
    */
   protected VWRC readLocations(Vector locations)
   {
      // Nothing is excluded, so the current parent can be chosen as well.
      TableMoveDialog.addLocations(currentParent, new Vector(), locations);
      return new VWRC();
   }

   protected void readChoices()
   {
      newName = ((CopyVWObjectPanel)panel).getNewName().trim();
   }

   protected VWRC relocate(VWObject newLocation)
   {
      VWRC rc = new VWRC();
      // Only the first resource is copied, whatever the size of the selection.
      rc.addContext(resources[0].copyToNewSource((InfoResource)newLocation, newName));
      return rc;
   }
}
