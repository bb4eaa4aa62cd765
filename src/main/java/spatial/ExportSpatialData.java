/*
 * Navigator action that opens the export dialog for spatial data. The dialog comes from the shared
 * SpatialExtenderModel, is parented on the given frame and is built for the Table or View the
 * action was invoked on.
 */
package spatial;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Table;
import calbefen.View;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

import spatial.model.SpatialExtenderModel;

/**
 * An action that will export Spatial data
 */
public class ExportSpatialData
    extends    NavAction
    implements AlterActionInterface {

  /**
   * Creates an export spatial data action and sets the name
   */
  public ExportSpatialData(String actionName) {
    super(actionName);
  }

  /**
   * Performs the export action: shows the export dialog for the selected table or view.
   *
   * @param event The action event
   * @param source The NavObject (The db2 tree gui object) where the action occurred
   * @param selectedObjects The list of selected objects at the time the action occurred
   * @param progressInformer The parent component to be set for various windows to maintain their parent
   * @see navigator.AlterActionInterface actionPerformed
   */
  public void actionPerformed(ActionEvent      event,
                              NavObject        source,
                              NavObject[]      selectedObjects,
                              JFrame           progressInformer) {
    // Table and View use separate getExportSpatialDataDialog overloads, so each cast selects its
    // own. Any other source type does nothing.
    if (source instanceof Table) {
       SpatialExtenderModel.getModel().getExportSpatialDataDialog(progressInformer, (Table)source).setVisible(true);
    }
    else if (source instanceof View) {
       SpatialExtenderModel.getModel().getExportSpatialDataDialog(progressInformer, (View)source).setVisible(true);
    }
  }

  /**
   * Method used when a task is no longer needed - dereferences structures and
   * handles
   */
  public synchronized void finalize() {
    // Traces entry and exit around the superclass finalizer and ignores anything it throws.
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    try {
        super.finalize();
    } catch (Throwable e) {}
    CommonTrace.exit(trace);
  }

}
