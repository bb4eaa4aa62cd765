/*
 * Navigator action that opens the import spatial data dialog for a selected database or table. It
 * asks the SpatialExtenderModel singleton for the dialog and shows it. Any other selection type
 * leaves the action with no effect.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Database;
import calbefen.Table;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

import spatial.model.SpatialExtenderModel;

public class ImportSpatialData extends NavAction implements AlterActionInterface
{

   public ImportSpatialData(String actionName)
   {
      super(actionName);
   }

   public void actionPerformed(
      ActionEvent evt, 
      NavObject selectedObject, 
      NavObject selectedObjects[], 
      JFrame theFrame)
   {
      // The cast selects which dialog overload is called. Only the single selectedObject is
      // examined, not the selectedObjects array.
      if (selectedObject instanceof Database)
         SpatialExtenderModel.getModel().getImportSpatialDataDialog(theFrame,
            (Database)selectedObject).setVisible(true);
      else if (selectedObject instanceof Table)
         SpatialExtenderModel.getModel().getImportSpatialDataDialog(theFrame,
            (Table)selectedObject).setVisible(true);
   }

   public synchronized void finalize()
   {
      CommonTrace ct = CommonTrace.create(this, "finalize()");
      // The exit trace follows the superclass finalizer whether or not that finalizer throws.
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
