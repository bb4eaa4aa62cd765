/*
 * Opens the shared work-in-progress window, using the warehouse's default schema, each time the
 * action fires.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class WorkInProgressAction implements ActionListener {

  private Warehouse warehouse;

  public WorkInProgressAction(Warehouse warehouse) {
    this.warehouse = warehouse;
  }

  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new CommonTrace(this, "actionPerformed()");

    // The schema matters only on the first call; later calls return the existing window.
    WorkInProgress workInProgress =
      WorkInProgress.getSingleInstance(warehouse.getdefaultSchema());
    workInProgress.setVisible(true);

    trace.x();
  }
}
