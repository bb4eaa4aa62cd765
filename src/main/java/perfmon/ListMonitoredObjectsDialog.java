/*
 * Shows a dialog listing the objects monitored under one profile and records which of them the
 * user picks. Construction stores the profile and calls init, which builds the layout, copies each
 * PMObject from the profile into the shared iCnrVector, hands that vector to the
 * ListMonitoredObjectsPanel, selects the first row and shows the dialog. The Close command copies
 * the panel's selection into iSelectedListMonitoredObjects before shutdown releases the listeners,
 * so callers read getSelectedObjects after the dialog has closed.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * This class represents the dialog that lists the objects monitored under a
 * profile and lets the user choose one of them.
 */
public class ListMonitoredObjectsDialog extends CommonDialog {

  private ListMonitoredObjectsPanel listMonitoredObjectsPanel;

  /**
   * Backing list handed to the panel in init; setObjectVector empties and refills it, so it holds
   * one ListMonitoredObject per monitored PMObject.
   */
  private GenericObjectVector iCnrVector                         = new GenericObjectVector(
                                                                     "ListMonitoredObjects", 1);

  /**
   * Stays null until the Close command runs, and is also null if the panel had no selection at
   * that moment.
   */
  private ListMonitoredObject[] iSelectedListMonitoredObjects;

  private JLabel identArea;
  private ProfileIdentifier profileID;

  private JFrame iFrame;

  /**
   * Both constructors store the profile before calling init, because init reads the profile's name
   * and monitored objects.
   */
  public ListMonitoredObjectsDialog(CommonDialog theParent, ProfileIdentifier profID)
  {
    super(theParent, MonStringPool.get(645), true, "tapm15",
          "", 24L);

    CommonTrace traceObject = new NavTrace(this, "ListMonitoredObjectsDialog()");

    this.iFrame = getParentFrame();
    profileID = profID;

    init();

    traceObject.x();
  }

  public ListMonitoredObjectsDialog(JFrame theIFrame, ProfileIdentifier profID)
  {
    super(theIFrame, MonStringPool.get(645), true, "tapm15",
         "", null, 24L);

    CommonTrace traceObject = new NavTrace(this, "ListMonitoredObjectsDialog()");

    this.iFrame = theIFrame;

    profileID = profID;

    init();

    traceObject.x();
  }

  public void shutdown() {

    CommonTrace traceObject = new NavTrace(this, "shutdown(force)");

    cleanUp();
    dispose();
    setVisible(false);

    traceObject.x();
  }

  public void windowClosing(WindowEvent event) {

    CommonTrace traceObject = new NavTrace(this, "windowClosing");

    super.windowClosing(event);
    shutdown();

    traceObject.x();
  }

  /**
   * Close and Help are handled here; any other command goes on to CommonDialog.
   */
  public void actionPerformed(ActionEvent a) {

    CommonTrace traceObject = new NavTrace(this, "actionPerformed");

    String ac = a.getActionCommand();

    if (ac == "Close") {
      close_Action();
    } else if (ac == "Help") {
      showHelp();
    } else {
      super.actionPerformed(a);
    }

    traceObject.x();
  }

  /**
   * The order matters: makeLayout creates listMonitoredObjectsPanel, which every later step uses,
   * and the vector is filled before the panel receives it; row 0 is then selected so an object is
   * chosen from the start.
   */
  private void init() {

    JPanel panel = getPanel();

    makeLayout(panel);
    setObjectVector();
    listMonitoredObjectsPanel.setObjectVector(iCnrVector);
    listMonitoredObjectsPanel.setRowSelection(0);
    addButtonsActionListener(this);
    setClient(panel);
    pack();
    setSize(getPreferredSize());
    setVisible(true);
  }

  private void setObjectVector() {

    CommonTrace traceObject = new NavTrace(this, "setObjectVector");

    // Get the contained objects from the profile IDentifier, and populate the
    // GenericObjectVector.
    Vector monitoredObjects = profileID.getMonitoredObjects();

    // Clean out any old data
    iCnrVector.removeAllElements();

    // If there are any monitored objects in the vector, add them to the GenericObjectVector.
    if (monitoredObjects != null && monitoredObjects.size() > 0)
    {
      // Each entry must be a PMObject or the cast throws ClassCastException; each wrapper gets the
      // full object name as its display text and keeps the PMObject, but no profile identifier is
      // set on it.
      Enumeration e = monitoredObjects.elements();
      while (e.hasMoreElements()) {
        PMObject childMonitor = (PMObject)e.nextElement();
        ListMonitoredObject monObj = new ListMonitoredObject();
        monObj.setObjName(childMonitor.getFullobjectname());
        monObj.setPMObject(childMonitor);
        iCnrVector.addElement(monObj);
      }
    }
    traceObject.x();
  }

  public ListMonitoredObject[] getSelectedObjects() {
    return iSelectedListMonitoredObjects;
  }

  private void makeLayout(JPanel panel) {
    makeMainPanel(panel);
    addWindowListener(this);
  }

  private void makeMainPanel(JPanel panel) {

    panel.setLayout(new BorderLayout(1, 1));
    panel.setBorder(new EmptyBorder(5, 5, 0, 5));
    // The profile's name is shown as a heading above the table.
    identArea = new JLabel(profileID.getName());

    JPanel centerPanel = getPanel();
    panel.add("North", identArea);
    panel.add("Center", centerPanel);
    makeCenterPanel(centerPanel);
  }

  private JPanel makeCenterPanel(JPanel panel)
  {
    panel.setLayout(new BorderLayout(1, 1));

    listMonitoredObjectsPanel = new ListMonitoredObjectsPanel(this);
    listMonitoredObjectsPanel.setBorder(new EmptyBorder(0, 0, 0, 3));
    panel.add("Center", listMonitoredObjectsPanel);
    return panel;
  }

  private void close_Action() {
    // The selection is read before shutdown, because shutdown runs cleanUp and disposes the
    // dialog.
    iSelectedListMonitoredObjects = listMonitoredObjectsPanel.getSelectedObjects();
    shutdown();
  }

  public synchronized void finalize() {

    CommonTrace traceObject = new NavTrace(this, "finalize()");

    // cleanUp runs here as well as in shutdown, so after a normal close the listeners are removed
    // a second time.
    cleanUp();

    listMonitoredObjectsPanel = null;
    identArea = null;
    profileID = null;
    iFrame = null;
    iCnrVector = null;
    iSelectedListMonitoredObjects = null;

    traceObject.x();
  }

  private void cleanUp() {

    CommonTrace traceObject = new NavTrace(this, "cleanUp()");

    // Remove the window listener.
    removeWindowListener(this);

    // Call cleanUp for the other container.
    listMonitoredObjectsPanel.cleanUp();

    traceObject.x();
  }
}
