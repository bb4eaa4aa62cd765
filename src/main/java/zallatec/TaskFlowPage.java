/*
 * Builds a single-selection container of TaskFlow rows from the process network's ExeProcessLinks,
 * with Add and Remove working only when the notebook is writable. Rows live in taskFlowVector, and
 * Remove moves rows that already have a link into removedTaskFlows. The notebook calls confirmOK
 * before updateVWObject, which deletes removed links, creates or updates the rest, and saves the
 * network unless the parent frame is a ProcessModelerFrame; noError then reports whether that save
 * failed.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;

import elmeria.VWRC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

/**
 * Task flow page of the schedule notebook: the task flow links (on success, on failure, on
 * completion) of a step, or of every step of a process, one TaskFlow row each. Rows are added,
 * edited in place and removed here; OK writes them as links of the process network (saved at
 * once, unless the notebook was opened from a process modeler, whose model they then change).
 */
class TaskFlowPage extends JPanel implements ActionListener, ListSelectionListener,
    DVWStringPoolValues
{
  private ScheduleDialog scheduleDialog;
  private CommonContainer taskFlowCnr;
  private GenericObjectVector taskFlowVector;
  private JButton addButton;
  private JButton removeButton;
  /** The steps of the process, offered as predecessors and successors. */
  private Vector steps = new Vector();
  /** Rows removed that stand for existing links. */
  private Vector removedTaskFlows = new Vector();
  /**
   * Set true by every refresh and never cleared here, so confirmCancel asks after any add or
   * remove, even when the rows end up as they began.
   */
  private boolean changed = false;
  /**
   * Reset at the start of each updateVWObject and set only when the network save returns an error;
   * the row create, update and delete calls never touch it.
   */
  private boolean errorOccurred = false;

  public TaskFlowPage(ScheduleDialog scheduleDialog)
  {
    CommonTrace trace = new NavTrace(this, "TaskFlowPage(scheduleDialog)");
    this.scheduleDialog = scheduleDialog;
    setLayout(new BorderLayout(5, 5));
    setBorder(new EmptyBorder(5, 5, 5, 5));

    add("North", new JLabel(DVWStringPool.get(1191)));

    taskFlowCnr = new CommonContainer(scheduleDialog.getParentFrame(), false, true, "");
    taskFlowVector = new GenericObjectVector("zallatec.TaskFlow");
    taskFlowCnr.setSingleSelection(true);
    taskFlowCnr.createContainer();
    taskFlowCnr.setPreferredSize(new Dimension(450, 250));
    add("Center", taskFlowCnr);

    JPanel east = new JPanel(new BorderLayout());
    JPanel buttonPanel = new JPanel(new GridLayout(2, 1, 5, 5));
    buttonPanel.add(addButton = new JButton(DVWStringPool.get(1169)));
    buttonPanel.add(removeButton = new JButton(DVWStringPool.get(1171)));
    east.add("North", buttonPanel);
    add("East", east);

    initTaskFlowList();

    // In read-only mode no listeners are attached, so neither the buttons nor selection changes do
    // anything; in both modes Remove starts disabled until a row is selected.
    if (scheduleDialog.isReadOnly()) {
      addButton.setEnabled(false);
    }
    else {
      addButton.addActionListener(this);
      removeButton.addActionListener(this);
      taskFlowCnr.addListSelectionListenerToContainer(this);
    }
    removeButton.setEnabled(false);
    trace.x();
  }

  /** The network the task flow links belong to. */
  public NetworkModel getPNM()
  {
    return scheduleDialog.getProcessNetworkModel();
  }

  public void refreshTaskFlowContainer()
  {
    changed = true;
    taskFlowCnr.refreshContainer();
  }

  public void setFocusToCnr()
  {
    taskFlowCnr.requestFocus();
  }

  /**
   * OK is possible only when every row names both steps.
   */
  public boolean confirmOK()
  {
    // Open cell edits are committed first so the check sees the values just typed; the first
    // incomplete row shows the message and ends the loop.
    stopEditing();
    for (int i = 0; i < taskFlowVector.size(); i++) {
      if (!((TaskFlow)taskFlowVector.elementAt(i)).isCompleteTaskFlow()) {
        ErrorHandler.handleMsgs(scheduleDialog, DVWStringPool.get(1192));
        return false;
      }
    }
    return true;
  }

  /**
   * Asks once per notebook whether changes may be dropped.
   */
  public boolean confirmCancel()
  {
    // The notebook-wide flag means only the first page with changes asks; any later page returns
    // true without asking, even after a no.
    if (changed && !scheduleDialog.confirmCancelDisplayed()) {
      scheduleDialog.setConfirmCancelDisplayed(true);
      String answer = new ErrorHandler().doQuestion(scheduleDialog.getParentFrame(), this,
                                                    MessageDialog.MSG_YESNO, DVWStringPool.get(1220));
      return answer.equals(MessageDialog.YES_STRING);
    }
    return true;
  }

  /**
   * Writes the rows as links of the process network: removed rows drop their links, new rows
   * add links and changed rows replace theirs. Outside a process modeler the network is then
   * saved.
   */
  public void updateVWObject()
  {
    CommonTrace trace = new NavTrace(this, "updateVWObject");
    errorOccurred = false;
    // With no refresh since opening and no removals, nothing is written and the network is not
    // saved.
    if (!changed && removedTaskFlows.isEmpty()) {
      trace.x();
      return;
    }
    // Deletions run before creates and updates, so removed links are gone before the remaining
    // rows are written.
    for (int i = 0; i < removedTaskFlows.size(); i++)
      ((TaskFlow)removedTaskFlows.elementAt(i)).delete();
    for (int i = 0; i < taskFlowVector.size(); i++) {
      TaskFlow tf = (TaskFlow)taskFlowVector.elementAt(i);
      // A row without an EPL is written as a new link, while one with an EPL replaces its link;
      // Remove uses the same test to decide whether a row goes to removedTaskFlows or simply
      // disappears.
      if (tf.getEPL() == null)
        tf.create();
      else
        tf.update();
    }
    // Inside a ProcessModelerFrame the network is left unsaved here, so errorOccurred stays false.
    if (!(scheduleDialog.getParentFrame() instanceof ProcessModelerFrame)) {
      VWRC rc = scheduleDialog.getProcessNetworkModel().save(true);
      if (rc.hasError()) {
        errorOccurred = true;
        scheduleDialog.displayMessage(rc, true);
      }
    }
    trace.x();
  }

  public boolean noError()
  {
    return !errorOccurred;
  }

  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == addButton) {
      stopEditing();
      taskFlowVector.addElement(new TaskFlow(steps, scheduleDialog.getVWObject(), this));
      refreshTaskFlowContainer();
    }
    else if (e.getSource() == removeButton) {
      stopEditing();
      ObjectDataInterface[] selected = taskFlowCnr.getSelectedObjects();
      // The null check covers a container with no selection at all.
      for (int i = 0; selected != null && i < selected.length; i++) {
        TaskFlow tf = (TaskFlow)selected[i];
        if (tf.getEPL() != null)
          removedTaskFlows.addElement(tf);
        taskFlowVector.removeElement(tf);
      }
      refreshTaskFlowContainer();
    }
  }

  public void valueChanged(ListSelectionEvent e)
  {
    ObjectDataInterface[] selected = taskFlowCnr.getSelectedObjects();
    removeButton.setEnabled(selected != null && selected.length > 0);
  }

  /**
   * Detaches the listeners the constructor registered.
   */
  public synchronized void finalize()
  {
    addButton.removeActionListener(this);
    removeButton.removeActionListener(this);
    taskFlowCnr.removeListSelectionListenerFromContainer(this);
  }

  /** Fills the rows from the task flow links of the step or the process. */
  private void initTaskFlowList()
  {
    ProcessNetworkModel pnm = scheduleDialog.getProcessNetworkModel();
    VWObject vwObject = scheduleDialog.getVWObject();
    // Only Step nodes become candidate predecessors and successors, and this one steps vector is
    // shared by every row.
    Vector nodes = pnm.getAllNodes();
    for (int i = 0; i < nodes.size(); i++)
      if (nodes.elementAt(i) instanceof Step)
        steps.addElement(nodes.elementAt(i));

    // For a whole process every ExeProcessLink is listed; otherwise only the links for this
    // object.
    Vector links = scheduleDialog.actionOnProcess
      ? pnm.getLinks(ExeProcessLink.Type)
      : pnm.getLinksFor(vwObject, ExeProcessLink.Type);
    Vector rows = new Vector();
    for (int i = 0; i < links.size(); i++)
      rows.addElement(new TaskFlow(scheduleDialog.getWarehouse(), vwObject,
                                   (ExeProcessLink)links.elementAt(i), steps, this));
    taskFlowVector.setVectorContents(rows);
    // An extra TaskFlow with no link supplies the column definitions, so the columns exist even
    // when there are no rows.
    taskFlowCnr.updateContainer(taskFlowVector, new TaskFlow(steps, vwObject, this).getDetailColumns(),
                                "taskflow_cnr");
  }

  /**
   * Does nothing when there are no rows or before TaskFlow.predDCE exists; otherwise the first row
   * takes the values from the editors.
   */
  private void stopEditing()
  {
    // The cell editors are shared by every row, so any row stops them.
    if (taskFlowVector.size() > 0 && TaskFlow.predDCE != null)
      ((TaskFlow)taskFlowVector.elementAt(0)).setValues();
  }
}
