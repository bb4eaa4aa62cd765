/*
 * Navigator action that shows the spatial index list dialog for a selected table. The dialog comes
 * from the SpatialExtenderModel singleton.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Table;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

import spatial.model.SpatialExtenderModel;

public class SpatialIndexList extends NavAction implements AlterActionInterface
{

   public SpatialIndexList(String actionName)
   {
      super(actionName);
   }

   public void actionPerformed(
      ActionEvent evt, 
      NavObject selectedObject, 
      NavObject selectedObjects[], 
      JFrame theFrame)
   {
      // instanceof is false for null as well, so an empty or non-table selection returns without
      // showing anything.
      if (!(selectedObject instanceof Table))
         return;

      SpatialExtenderModel.getModel().getSpatialIndexListDialog(theFrame,
         (Table)selectedObject).setVisible(true);
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      try
      {
         super.finalize();
      }
      catch (Throwable e)
      {
      }
      CommonTrace.exit(ct);
   }
}
