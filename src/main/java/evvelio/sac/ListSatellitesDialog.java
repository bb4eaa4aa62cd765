/*
 * Dialog that shows satellites in a scrollable list. Each constructor stores its argument, builds
 * the panel in init, packs the dialog and shows it. The batch constructor fills the list from
 * Satellite.getSatellites using the batch's database and name. The constructor taking an object
 * array only stores the array, so its list stays empty. Close and the window close box both hide
 * and dispose the dialog.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class ListSatellitesDialog extends CommonDialog {

  private Batch batch;
  private ObjectDataInterface[] batches;
  protected JList satellitesList;

  public void finalize() {
    batch = null;
    batches = null;
    satellitesList = null;
    try {
      super.finalize();
    } catch(Throwable e) {}
  }

  public ListSatellitesDialog (Batch batch) {
    super(SatelliteAdminCenter.getInstance(), SatStringPool.get(40), true,
          "cscsscs", "", null, 16L);

    CommonTrace t = new NavTrace(this, "ListSatellitesDialog()");


    this.batch = batch;
    init();
    pack();
    setVisible(true);
    t.x();
  }

  public ListSatellitesDialog(ObjectDataInterface[] batches) {
    super(SatelliteAdminCenter.getInstance(), NavStringPool.get(300), true,
          "cscsscs", "", null, 16L);

    CommonTrace t = new NavTrace(this, "EnableSatelliteDialog()");
    this.batches = batches;
    init();
    pack();
    setVisible(true);
    t.x();
  }


  private void init() {
    CommonTrace t = new NavTrace(this, "init()");

    JPanel p = getPanel();
    makeMainPanel(p);
    addButtonsActionListener(this);
    setClient(p);
    // Only the batch constructor loads data, and a null result leaves the list empty.
    if (batch != null) {
      Vector satelliteVector = Satellite.getSatellites(batch.getDatabase(), batch.getName());
      if (satelliteVector != null) {
        satellitesList.setListData(satelliteVector);
      }
    }
    t.x();
  }


  private JPanel makeMainPanel(JPanel p) {
    CommonTrace t = new NavTrace(this, "makeMainPanel()");
    p.setLayout(new BorderLayout());
    p.setBorder(new EmptyBorder(5,5,5,5));

    p.add("Center", makeCenterPanel(getPanel()));

    t.x();
    return (p);
  }


  private JPanel makeCenterPanel(JPanel p) {
    getPanel();


    satellitesList = new JList();
    // Twenty visible rows set the preferred height of the scroll pane that wraps the list.
    satellitesList.setVisibleRowCount(20);

    p.setLayout(new BorderLayout());
    p.add("Center", new JScrollPane(satellitesList));

    return(p);
  }

  public void actionPerformed(ActionEvent evt) {
    CommonTrace t = new NavTrace(this, "actionPerformed()");
    // Close is recognised by its action command; all other buttons go to the base class.
    if ((evt.getActionCommand() == "Close")) {
      buttonCLOSE_Action();
    } else {
      super.actionPerformed(evt);
    }
    t.x(evt.getSource().toString());
  }

  private void buttonCLOSE_Action() {
    CommonTrace t = new NavTrace(this, "buttonOK_Action()");
    shutdown();
    t.x();
  }

  private void shutdown() {
    setVisible(false);
    dispose();
  }

  /**
   * The base handling runs first, then the dialog is hidden and disposed as it is for Close.
   */
  public void windowClosing(WindowEvent w) {
    CommonTrace t = new NavTrace(this, "windowClosing()");
    super.windowClosing(w);
    shutdown();
    t.x();
  }

}
