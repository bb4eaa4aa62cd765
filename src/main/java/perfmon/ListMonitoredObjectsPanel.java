package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.GenericObjectVector;
import common.ObjectDataContainerPopupAdapter;
import common.ObjectDataInterface;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseListener;

import javax.swing.JPanel;

import navigator.NavTrace;

/**
 * This class implements the table of monitored objects displayed in
 * the ListMonitoredObjectsDialog, from which the user selects one of the
 * monitored objects.
 */
public class ListMonitoredObjectsPanel extends CommonPanel
{
  private CommonDialog           dialog;               // The parent dialog.
  private CommonContainer        monitoredObjectContainer;      // The container of monitored objects.
  private GenericObjectVector    monitoredObjectVector;
  private final String PROFILE_KEY = "MONITORED_OBJECTS_PANEL";
  private MouseListener mouseListener;

  public ListMonitoredObjectsPanel(CommonDialog aDialog) {
    // Both superclass arguments are null; the parent dialog is kept in a field instead.
    super(null, null);
    dialog = aDialog;
    init();
  }

  public JPanel getPanel() {
    return dialog.getPanel();
  }

  // method to initialize the panel
  public void init() {
    setLayout(new BorderLayout(1, 1));

    // Create the GenericObjectVector to hold the objects for the container.
    monitoredObjectVector = new GenericObjectVector("ListMonitoredObject", 1);
    monitoredObjectVector.setPackageName("perfmon");

    monitoredObjectContainer = new CommonContainer(
    		dialog.getParentFrame(),
    		monitoredObjectVector, true, true, PROFILE_KEY, "");
    monitoredObjectContainer.addInfoArea(false);

    // Add the listeners
    monitoredObjectContainer.addListSelectionListenerToContainer(dialog);
    // The listener is kept in a field so that cleanUp can remove this exact instance.
    monitoredObjectContainer.addMouseListenerToContainer(mouseListener = new ObjectDataContainerPopupAdapter(dialog));

    // Various other container attributes.
    monitoredObjectContainer.setToolbarLocation(1);
    monitoredObjectContainer.setPreferredSize(new Dimension(250, 150));
    // Single selection, so the dialog's Close action normally gets at most one element.
    monitoredObjectContainer.setSingleSelection(true);
    // Created after all the attributes above are set, so it is built with them.
    monitoredObjectContainer.createContainer();
    add("Center", monitoredObjectContainer);

    return;
  }

  /**
   * Returns null, never an empty array, when nothing is selected. Every selected object must be a
   * ListMonitoredObject, or the cast throws ClassCastException.
   */
  public ListMonitoredObject[] getSelectedObjects()
  {
    ListMonitoredObject[] selListMonitoredObjects=null;
    ObjectDataInterface[] AllObjects = null;

    AllObjects = monitoredObjectContainer.getSelectedObjects();
    if (AllObjects!=null && AllObjects.length>0)
    {
      selListMonitoredObjects = new ListMonitoredObject[AllObjects.length];
      for (int i=0; i<AllObjects.length; i++)
      {
        selListMonitoredObjects[i] = (ListMonitoredObject) AllObjects[i];
      }
      return selListMonitoredObjects;
    }
    else
    {
      return selListMonitoredObjects;
    }
  }

  public GenericObjectVector getObjectVector()
  {
    return monitoredObjectVector;
  }

  public CommonContainer getmonitoredObjectContainer()
  {
    return monitoredObjectContainer;
  }

  // Sets the vector to contain the specified list of objects.
  // Use this after the container has appeared, to replace the list.
  public void setObjectVector(GenericObjectVector cnrVector) {
    // The field is updated first, so a later refresh shows this same vector again.
    monitoredObjectVector = cnrVector;
    monitoredObjectContainer.replaceObjectList(monitoredObjectVector);
  }

  public void setRowSelection(int someRow)
  {
   // Giving the same index as both ends selects exactly one row.
   monitoredObjectContainer.setSelectionInterval(someRow,someRow);
  }

  // Allows the user to refresh the current list,
  // without any changes.
  public void refresh() {
    monitoredObjectContainer.replaceObjectList(monitoredObjectVector);
    return;
  }

  public synchronized void finalize() {

    CommonTrace traceObject = new NavTrace(this, "finalize()");

    // The dialog's cleanUp also calls cleanUp here, so the removals below can happen twice.
    cleanUp();

    dialog = null;
    monitoredObjectContainer = null;
    monitoredObjectVector = null;
    mouseListener = null;

    traceObject.x();
  }

  /**
   * Cleanup class data.
   */
  public void cleanUp() {

    CommonTrace traceObject = new NavTrace(this, "cleanUp()");

    // Needs the same listener instance that init added, which is why it was kept in a field.
    monitoredObjectContainer.removeMouseListenerFromContainer(mouseListener);
    monitoredObjectContainer.removeListSelectionListenerFromContainer(dialog);
    monitoredObjectContainer.removeObserversFromContainer();

    traceObject.x();
    return;
  }
}
