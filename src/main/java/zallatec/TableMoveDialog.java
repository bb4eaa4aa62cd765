/*
 * Moves each selected table, view or file to another source or target. readLocations lists every
 * source or target of the parent's kind except the current parent, and relocate moves the
 * resources one after another. addLocations is shared with TableCopyDialog.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

import javax.swing.JFrame;

/**
 * Moves tables, views or files to another source or target of the same kind. The sources or
 * targets are read by startPopulation.
 */
class TableMoveDialog extends MoveVWObjectDialog
{
   private DataResource[] resources;
   private InfoResource currentParent;

   public TableMoveDialog(JFrame frame, String title, DataResource[] resources)
   {
      super(frame, title, true);
      this.resources = resources;
      // The parent of the first resource stands for the whole selection and is passed as the old
      // parent of every move.
      currentParent = (InfoResource)resources[0].getParentObject();

      makeLayout(new MoveVWObjectPanel(currentParent, null, DVWStringPool.get(1390),
                                       DVWStringPool.get(1389)),
                 resources[0].getNameForInfoArea());
   }

   /**
    * The other sources or targets it can be moved to: targets for a resource of a target, sources otherwise.
    */
   protected VWRC readLocations(Vector locations)
   {
      Vector excluded = new Vector();
      excluded.addElement(currentParent);
      addLocations(currentParent, excluded, locations);
      return new VWRC();
   }

   /**
    * Adds the targets (for a resource of a target) or the sources of the parent's warehouse, all
    * but the excluded ones.
    */
   static void addLocations(InfoResource parent, Vector excluded, Vector locations)
   {
      // Only a Target parent yields targets; any other parent yields sources.
      if (parent instanceof Target)
         locations.addAll(UserGroup.GetAllTargetsExcept(excluded, parent.getWarehouse()));
      else
         locations.addAll(UserGroup.GetAllSourcesExcept(excluded, parent.getWarehouse()));
   }

   protected VWRC relocate(VWObject newLocation)
   {
      VWRC rc = new VWRC();
      // The loop stops at the first error, so the resources after it stay where they were.
      for (int i = 0; i < resources.length && !rc.hasError(); i++)
         rc.addContext(resources[i].moveToNewSource(currentParent, (InfoResource)newLocation));
      return rc;
   }
}
