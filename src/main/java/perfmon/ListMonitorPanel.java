/*
 * A dialog panel that shows monitors in a CommonContainer backed by a GenericObjectVector. init
 * builds the container using the parent dialog as its frame source, selection listener and popup
 * handler, so every constructor sets hkd and the selection flags before calling it. Callers read
 * selections, replace or refresh the list, and select rows by index or monitor name. cleanUp
 * detaches the listeners that init attached, and finalize calls it before dropping the references.
 */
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
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import navigator.NavTrace;

public class ListMonitorPanel extends CommonPanel
{
  private CommonDialog hkd = null;

  private CommonContainer monitorContainer;

  private GenericObjectVector monitorVector;
  /**
   * Appending hashCode gives each instance its own profile key, so two panels of this class don't
   * share saved container settings.
   */
  private final String PROFILE_KEY = getClass().getName() + hashCode() + "PROFILEKEY";
  private boolean singleSelection = false;
  private boolean selectionRequired = false;

  private MouseListener mouseListener;

  public ListMonitorPanel(CommonDialog parent)
  {
    super(null, null);

    hkd = parent;
    singleSelection = false;
    init();
  }

  public ListMonitorPanel(CommonDialog parent, boolean singleSelection)
  {
    super(null, null);
    hkd = parent;
    this.singleSelection = singleSelection;
    init();
  }

  public ListMonitorPanel(CommonDialog parent, boolean singleSelection, boolean selectionRequired)
  {
    super(null, null);
    hkd = parent;
    this.singleSelection = singleSelection;
    this.selectionRequired = selectionRequired;
    init();
  }

  public JPanel getPanel()
  {
    return hkd.getPanel();
  }

  public void init()
  {
    this.setLayout(new BorderLayout(1, 1));

    monitorVector = new GenericObjectVector("ListMonitorObject", 1);

    monitorVector.setPackageName("perfmon");

    // hkd must already be set here, as its parent frame is read.
    monitorContainer = new CommonContainer(hkd.getParentFrame(), monitorVector, true, true, PROFILE_KEY, "");

    monitorContainer.setSelectionRequired(selectionRequired);

    monitorContainer.addInfoArea(false);

    monitorContainer.addListSelectionListenerToContainer(hkd);

    // add context-sensitive popup menu
    monitorContainer.addMouseListenerToContainer(mouseListener = new ObjectDataContainerPopupAdapter(hkd));

    monitorContainer.setToolbarLocation(SwingConstants.NORTH);

    monitorContainer.setPreferredSize(new Dimension(450, 150));
    // Single selection hides the select-all and deselect-all buttons; with multiple selection
    // those add calls are skipped and the container's defaults apply.
    if (singleSelection)
    {
      monitorContainer.setSingleSelection(true);
      monitorContainer.addSelectAllButton(false);
      monitorContainer.addDeselectAllButton(false);
      monitorContainer.addSortButton(true);
      monitorContainer.addFilterButton(true);
      monitorContainer.addCustomizeColumnsButton(true);
      monitorContainer.addFindButton(true);
    }
    monitorContainer.createContainer();

    this.add("Center", monitorContainer);

    // A zero minimum size lets the panel shrink freely when its dialog is resized.
    this.setMinimumSize(new Dimension(0, 0));
    this.setPreferredSize(new Dimension(400, 300)); //we want listmonitor resizable
  }

  public ListMonitorObject[] getSelectedMonitors()
  {
    ListMonitorObject selectedMonitors[] = null;
    Vector vselectedMonitors = null;
    ObjectDataInterface objs[] = monitorContainer.getSelectedObjects();

    // Returns null, not an empty array, when nothing is selected.
    if (objs != null && objs.length > 0)
    {
      // convert array to container of selected objects.
      selectedMonitors = new ListMonitorObject[objs.length];

      for (int ii = 0; ii < objs.length; ii++)
      {
	selectedMonitors[ii] = (ListMonitorObject)objs[ii];
      }
    }
    return selectedMonitors;
  }

  public ListMonitorObject getFirstElement()
  {
    Vector monitorData = new Vector(5);
    ListMonitorObject monitor = null;

    monitorData = monitorContainer.getAllObjects();
    // Returns null when the container holds no objects.
    if (monitorData.size() > 0)
    {
      monitor = (ListMonitorObject)monitorData.elementAt(0);
    }
    return monitor;
  }

  public GenericObjectVector getMonitorVector()
  {
    return monitorVector;
  }

  public CommonContainer getMonitorContainer()
  {
    return monitorContainer;
  }

  public void setMonitorVector(GenericObjectVector data)
  {
    monitorVector = data;
    // The new vector also becomes the source for setRowSelection and refresh.
    monitorContainer.replaceObjectList(monitorVector);
  }

  public void setRowSelection(int rowNumber)
  {
    monitorContainer.setSelectionInterval(rowNumber, rowNumber);
  }

  public void setRowSelection(String monitorName)
  {
    ListMonitorObject monitor = null;

    // Selects the first monitor whose name matches exactly, using its index in monitorVector as
    // the container row; if nothing matches, the selection is left unchanged.
    for (int ii = 0; ii < monitorVector.size(); ii++)
    {
      monitor = (ListMonitorObject)monitorVector.elementAt(ii);
      if (monitor.getMonName().equals(monitorName))
      {
	// We have found a match
	monitorContainer.setSelectionInterval(ii, ii);
	break;
      }
    }
  }

  public void refresh()
  {
    monitorContainer.replaceObjectList(monitorVector);
  }

  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize()");

    // cleanUp needs monitorContainer, mouseListener and hkd, so it must run before they are set to
    // null.
    cleanUp();

    hkd = null;

    monitorContainer = null;
    monitorVector = null;

    mouseListener = null;

    trace.x();
  }

  public void cleanUp()
  {
    CommonTrace trace = new NavTrace(this, "cleanUp()");

    // Removes the popup adapter, the selection listener and the observers that init attached to
    // the container.
    monitorContainer.removeMouseListenerFromContainer(mouseListener);
    monitorContainer.removeListSelectionListenerFromContainer(hkd);
    monitorContainer.removeObserversFromContainer();

    trace.x();
  }
}
