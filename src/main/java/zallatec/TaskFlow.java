/*
 * Models one task-flow row (predecessor step, condition, successor step) in an editable table and
 * maps it onto an ExeProcessLink in the page's network model. getDetailColumns builds static
 * combo-box editors from the steps vector, and setData receives each edited cell and dispatches on
 * whether vwObject is a StepShortcut, a Step or something else. Those paths keep vwObject's own
 * name in one step cell when filling placeholders. updateValue resolves names to Step objects and
 * refreshes the display strings, and create, update and delete then add, replace or remove the
 * link.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.ContainerColumn;

import elmeria.VWRC;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.ImageIcon;

import navigator.NavTrace;

public class TaskFlow extends VWObject
implements DVWStringPoolValues
{
  //condition constants
  public static final int conditionSuccess    = 0;
  /**
   * Condition codes live in conditionType; the full constructor reads them from the link's
   * getEvent, and create and update pass them back as the link's event.
   */
  public static final int conditionFailure    = 1;
  public static final int conditionCompletion = 2;
  public static final int parentIsStep        = 0;
  public static final int parentIsProcess     = 1;

  /**
   * Column indexes in getDisplayData order; updateValue and shortcutUpdate use the literals 0 and
   * 2 for the same step columns.
   */
  public static final int predecessorColumn   = 0;
  public static final int conditionColumn     = 1;
  public static final int successorColumn     = 2;
  
  /**
   * Results of anySelect, telling which step cells still hold the placeholder string from pool
   * entry 1162.
   */
  public static final int noStepsAreSelect    = 0;
  public static final int predStepIsSelect    = 1;
  public static final int succStepIsSelect    = 2;
  public static final int bothStepsAreSelect  = 3;  

  //**** Instance data ***
  private Warehouse          warehouse;
  private VWObject           vwObject;
  private ExeProcessLink     exeProcessLink;
  private TaskFlowPage       taskFlowPage;
  private Vector             steps;
  /**
   * Set by every updateValue call and by setChanged, and read through isChanged.
   */
  private boolean            changed            = false;
  /**
   * Set by the full constructor and by edit paths that fill a placeholder cell, and read through
   * isCompleteTaskFlow.
   */
  private boolean            completeTaskFlow   = false;  
  
  private Step predecessor, successor;
  private int conditionType;
  private VWRC rc = new VWRC();

  /**
   * Both step strings start as the placeholder from pool entry 1162, and the condition starts as
   * entry 1159, the string setConditionString gives conditionSuccess, matching the default
   * conditionType of 0.
   */
  private String predecessorString =  DVWStringPool.get(1162);
  private String successorString  =  DVWStringPool.get(1162);
  private String conditionString  =  DVWStringPool.get(1159);

  /**
   * Static, so every TaskFlow shares the editors from the most recent initColumns call, and
   * setData and setValues act on that set.
   */
  public static ComboBox predCBo, condCBo, succCBo;
  public static DefaultCellEditor predDCE, condDCE, succDCE;

  
  // Default Constructor
  public TaskFlow()
  {
    super("");
    final CommonTrace trace = new NavTrace(this, "TaskFlow");
    // No steps, page or link are set; only the public setters give this instance data.
    steps = null;
    trace.x();
  }

  public TaskFlow(Warehouse warehouse, VWObject vwObject, ExeProcessLink exeProcessLink, Vector steps,
                  TaskFlowPage taskFlowPage)
  {
    super("");
    final CommonTrace trace = new NavTrace(this, "TaskFlow");
    
    this.warehouse      = warehouse;
    this.vwObject       = vwObject;
    // The link's from and to nodes are cast to Step, and the three set calls below derive the
    // display strings from them, so they must come after these assignments.
    predecessor         = (Step) exeProcessLink.getFromNode();
    successor           = (Step) exeProcessLink.getToNode();
    conditionType       = exeProcessLink.getEvent();
    this.steps          = steps;
    // Starts complete because both ends come from an existing link.
    this.completeTaskFlow = true;
    this.exeProcessLink = exeProcessLink;
    this.taskFlowPage   = taskFlowPage;

    setPredecessorString();
    setSuccessorString();
    setConditionString();
    trace.x();
  }
  
  /**
   * Leaves predecessor, successor and exeProcessLink null and the strings at the placeholder, so
   * taskFlowHasChanged reports true for this row.
   */
  public TaskFlow(Vector steps, VWObject vwObject, TaskFlowPage taskFlowPage)
  {
    super("");
    final CommonTrace trace = new NavTrace(this, "TaskFlow");
    this.steps        = steps;
    this.vwObject     = vwObject;
    this.taskFlowPage = taskFlowPage;
    
    trace.x();
  }

  /**
   * Fills the three cells in column order; displayData needs at least three slots.
   */
  public void getDisplayData(Object[] displayData)
  {
    displayData[0] = getPredecessorString();
    displayData[1] = getConditionString();
    displayData[2] = getSuccessorString();
  }

  /**
   * Builds new editors on every call and stores them in the static fields, replacing those used by
   * other instances.
   */
  private ContainerColumn[] initColumns()
  {
    // Step boxes list every step name in steps order; the condition box lists pool entries 1159,
    // 1160 and 1161 in the order getConditionType maps to success, failure and completion.
    predCBo = fillStepBox();
    succCBo = fillStepBox();
    condCBo = fillCondBox();
    
    predDCE   = new DefaultCellEditor(predCBo);
    condDCE   = new DefaultCellEditor(condCBo);
    succDCE   = new DefaultCellEditor(succCBo);

    // instantiate the columns for the container
    ContainerColumn cc[] = new ContainerColumn[3];
    // Array positions 0, 1 and 2 match predecessorColumn, conditionColumn and successorColumn.
    cc[0] = new ContainerColumn(DVWStringPool.get(1174), String.class, 30, predDCE);
    cc[1] = new ContainerColumn(DVWStringPool.get(1175), String.class, 30, condDCE);
    cc[2] = new ContainerColumn(DVWStringPool.get(1176), String.class, 30, succDCE);
    return cc;
  }

  private ComboBox fillStepBox()
  {
    ComboBox stepBox = new ComboBox();
    Step tempStep;
    for(Enumeration e = steps.elements(); e.hasMoreElements();)
    {
      tempStep = (Step) e.nextElement();
      stepBox.addItem(tempStep.getName());
    }
    return stepBox;
  }

  private ComboBox fillCondBox()
  {
    ComboBox conditionBox = new ComboBox();
    conditionBox.addItem( DVWStringPool.get(1159));
    conditionBox.addItem( DVWStringPool.get(1160));
    conditionBox.addItem( DVWStringPool.get(1161));
    return conditionBox;
  }

  /**
   * Condition edits apply directly. For step columns, the placeholder, null, or a choice that
   * makes both ends shortcuts is rejected by clearing the combo selection or restoring the
   * previous name; other values go to the update method matching vwObject's type.
   */
  public void setData(Object newValue, int column)
  {
    final CommonTrace trace = new NavTrace(this, "setData");

    if(column == conditionColumn)
    {
      updateValue(column, (String) newValue);
      trace.x();
      return;
    }

    final String selectString = DVWStringPool.get(1162);
    // Pairs the new name with the other column's current string; e.g. choosing a shortcut in
    // column 0 while successorString names a shortcut gives true.
    boolean bothIsShortcut = bothNowShortcuts((String) newValue, column);

    if((String) newValue == selectString || bothIsShortcut || newValue == null)
    {
      if(column == predecessorColumn)                       
        if(bothIsShortcut || newValue == null)
          predCBo.setItemSelected(false);
        else
        {
          String lastValue = getPredecessorString();
          // Returning here skips the container refresh and the closing trace call.
          if(lastValue == selectString) return;
          predCBo.setSelectedItem(lastValue);
        }
      else
        if(bothIsShortcut || newValue == null)
          succCBo.setItemSelected(false);
        else
        {
          String lastValue = getSuccessorString();
          if(lastValue == selectString) return;
          succCBo.setSelectedItem(lastValue);
        }
      taskFlowPage.refreshTaskFlowContainer();
    }
    else
      if(isShortcut(vwObject))
        shortcutUpdate((String) newValue, column);
      else
        if(isStep(vwObject))
          stepUpdate((String) newValue, column);
        else
          processUpdate((String) newValue, column);
    trace.x();
  }


  /**
   * Handles step-column edits when vwObject is a StepShortcut; every path finishes with a
   * container refresh, which also shows choices that were refused.
   */
  private void shortcutUpdate(String newStep, int column)
  {
    final CommonTrace trace = new NavTrace(this, "shortcutUpdate");
    Step newStepObject = getStepFromName(newStep);
    String lastValue;
    int otherColumn;
    // otherColumn is the opposite step column, 0 for predecessor and 2 for successor.
    if(column == 0)
      otherColumn = 2;
    else
      otherColumn = 0;
    // Check status of predecessor and successor selection
    if(anySelect() == bothStepsAreSelect)
    {
      // Take the new step, and the parentStep as the other step
      if(newStepObject.getName().equals(vwObject.getName()))
        updateValue(column, newStep);
      else
        if(isShortcut(newStepObject))
           if(column == 0) 
             predCBo.setItemSelected(false);
           else
             succCBo.setItemSelected(false);           
        else 
        {
          // Both cells were placeholders and a non-shortcut other than vwObject was chosen, so
          // vwObject fills the opposite cell and the row is complete; choosing vwObject fills only
          // this cell, and a shortcut just clears the selection.
          updateValue(column,      newStep);
          updateValue(otherColumn, ((Step) vwObject).getName());
          completeTaskFlow = true;
        }
    }
    else
    {
      // If no steps are selected ...
      if(anySelect() == noStepsAreSelect)
      {   
        // check if there is a current parent step. (updates are allowed from current parent steps).
        if((column  == 0 && predecessor.getName().equals(vwObject.getName())) || 
           (column == 2 && successor.getName().equals(vwObject.getName())))
        {
          // Take the new step, and the parentStep as the other step
          if(isShortcut(newStepObject))
            updateValue(column, ((Step) vwObject).getName());
          else 
          {
            // This cell held vwObject and the choice is not a shortcut, so the choice takes this
            // cell and vwObject moves across; e.g. predecessor vwObject and successor X, choosing
            // Y in column 0 gives Y then vwObject. A shortcut choice puts vwObject's name back
            // instead.
            updateValue(column,      newStep);
            updateValue(otherColumn, ((Step) vwObject).getName());
          }
        }
        else
          if(isShortcut(newStepObject))
          {                   
            // The cell did not hold vwObject and a shortcut was chosen, so the previous name is
            // written back; updateValue still marks the row changed.
            if(column == 0)
              lastValue = getPredecessorString();
            else 
              lastValue = getSuccessorString();
            updateValue(column, lastValue);
          }
          else
            updateValue(column, newStep);
      }
      // If one step is selected...
      else
        // Update constraint if without one, the step selected is not complete.
        if(!wasSelect(column))
          updateValue(column, ((Step) vwObject).getName());
        else
        {
          // If the step selected is the cell's step, then update the cell.
          updateValue(column, newStep);
          // One cell is a placeholder: filling the placeholder cell completes the row, while
          // editing the filled cell resets it to vwObject's name.
          completeTaskFlow = true;
        }
    }
    taskFlowPage.refreshTaskFlowContainer();
    return;
  }

  private void stepUpdate(String newStep, int column)
  {
    final CommonTrace trace = new NavTrace(this, "stepUpdate");
    int otherColumn;
    if(column == predecessorColumn)
      otherColumn = successorColumn;
    else
      otherColumn = predecessorColumn;
    // Check status of predecessor and successor selection
    if(anySelect() == bothStepsAreSelect)
    {
      // Take the new step, and the parentStep as the other step
      if(isParentStep(newStep))
        updateValue(column, newStep);
      else
      {
        // Both cells were placeholders: a choice other than vwObject also puts vwObject in the
        // opposite cell and completes the row, e.g. choosing step A as predecessor while editing
        // step B gives A then B. Choosing vwObject fills only this cell.
        updateValue(column,      newStep);
        updateValue(otherColumn, ((Step) vwObject).getName());
        completeTaskFlow = true;
        taskFlowPage.refreshTaskFlowContainer();
      }
    }
    else
    {
      // If no steps are selected ...
      if(anySelect() == noStepsAreSelect)
      {
        // Neither cell is a placeholder: choosing vwObject replaces only this cell, and any other
        // choice replaces it while vwObject takes the opposite cell.
        if(isParentStep(newStep))
          if(wasParentStep(column) && wasParentStep(otherColumn))
            updateValue(column, newStep);
          else
            updateValue(column, newStep);
        else
        {
          // Take the new step, and the parentStep as the other step
          updateValue(column,      newStep);
          updateValue(otherColumn, ((Step) vwObject).getName());
          taskFlowPage.refreshTaskFlowContainer();
        }
      }
      // If one step is selected...
      else
        // Update constraint if without one, the step selected is not complete.
        if(!wasSelect(column))
        {
          // Take the new step, and the parentStep as the other step
          updateValue(column,      newStep);
          // The edited cell was already filled and the other was the placeholder, so vwObject
          // replaces the placeholder and the row is complete.
          updateValue(otherColumn, ((Step) vwObject).getName());
          taskFlowPage.refreshTaskFlowContainer();
          completeTaskFlow = true;
        } 
        else
        {
          // If the step selected is the cell's step, then update the cell.
          updateValue(column, newStep);
          // The edited cell was the placeholder, so filling it leaves both cells set; no refresh
          // is requested on this path.
          completeTaskFlow = true;
        }
    }
    trace.x();
  } 

  /**
   * For a parent that is neither a shortcut nor a step, the chosen name is always written; the row
   * is marked complete only when the edited cell was the single remaining placeholder.
   */
  private void processUpdate(String newProcess, int column)
  {
    final CommonTrace trace = new NavTrace(this, "processUpdate");
    if(anySelect() == bothStepsAreSelect)
        updateValue(column, newProcess);
    else
    {
      // if nothing is selected, then just fill up
      if(anySelect() == noStepsAreSelect)
        updateValue(column, newProcess);
      // if a step is selected, then fill with a process
      else
      {
        // if this cell's step is selected, then fill with a process
        if(wasSelect(column))
            completeTaskFlow = true;
        updateValue(column, newProcess);
      }
    }
    trace.x();
  }

  /**
   * Compares both strings with the placeholder by reference, testing both, then successor, then
   * predecessor; e.g. a placeholder predecessor and a named successor gives predStepIsSelect (1).
   */
  private int anySelect()
  {
    final String selectString = DVWStringPool.get(1162);

    if(predecessorString == selectString && successorString == selectString) 
      return bothStepsAreSelect;
    if(successorString == selectString)
      return succStepIsSelect;
    if(predecessorString == selectString)
      return predStepIsSelect;
    return noStepsAreSelect;
  }

  /**
   * Always marks the row changed, even for an unchanged value. Step columns resolve the name
   * through getStepFromName before deriving the string; the condition column maps text through
   * getConditionType, where unknown text becomes conditionSuccess.
   */
  private void updateValue(int column, String newValue)
  {
    setChanged(true);

    if(column == 0)
    {
      predecessor = getStepFromName(newValue);
      setPredecessorString();
    }
    if(column == 1)
    {
      conditionType = getConditionType(newValue);
      setConditionString();
    }
    if(column == 2)
    {
      successor     = getStepFromName(newValue);
      setSuccessorString();
    }
    return;
  }

  /**
   * Commits any open edits on the shared static editors, so initColumns must have run first.
   */
  public void setValues()
  {
    predDCE.stopCellEditing();
    condDCE.stopCellEditing();
    succDCE.stopCellEditing();
  }


  /**
   * Linear search by exact name; returns the first match, or null when none matches.
   */
  private Step getStepFromName(String name)
  {
    Step newStep = null;
    for(Enumeration e = steps.elements(); e.hasMoreElements();)
    {
      Step tempStep = (Step) e.nextElement();
      if(tempStep.getName().equals(name))
      {
        newStep = tempStep;
        break;
      }
    }
    return newStep;
  }

  public boolean isChanged()
  {
    return changed;
  }

  /**
   * True when the given step column still holds the placeholder; column 1 always gives false.
   */
  private boolean wasSelect(int column)
  {
    final String selectString = DVWStringPool.get(1162);
    if((column == 0 && predecessorString == selectString) ||
       (column == 2 && successorString == selectString))
      return true;
    else
      return false;
  }

  /**
   * Compares by identity with vwObject, not by name.
   */
  private boolean wasParentStep(int column)
  {
    if((column == 0 && predecessor == (Step) vwObject) ||
       (column == 2 && successor == (Step) vwObject))
      return true;
    else
      return false;
  }

  private boolean isStep(VWObject vwo)
  {
    if(vwo instanceof Step)
      return true;
    else
      return false;
  }

  private boolean isShortcut(VWObject vwo)
  {
    if(vwo instanceof StepShortcut)
      return true;
    else
      return false;
  }

  /**
   * Resolves the name first, then compares the Step with vwObject through equals.
   */
  private boolean isParentStep(String step)
  {
    Step newStep = getStepFromName(step);
    if(newStep.equals((Step) vwObject))
      return true;
    else
      return false;
  }

  /**
   * Any column other than 0 is treated as the successor column.
   */
  private boolean bothNowShortcuts(String newStep, int column)
  {
    Step tempPred = null, tempSucc = null;

    if(column == 0)
    {
      tempPred = getStepFromName(newStep);
      tempSucc = getStepFromName(getSuccessorString());
    }
    else
    {
      tempPred = getStepFromName(getPredecessorString());
      tempSucc = getStepFromName(newStep);
    }
    if(tempPred instanceof StepShortcut &&
       tempSucc instanceof StepShortcut)
      return true;
    else
      return false;
  }


  public boolean isCompleteTaskFlow()
  {
    return completeTaskFlow;
  }

  public String getConditionString()
  {
    return conditionString;
  }

  public int getConditionType()
  {
    return conditionType;
  }

  /**
   * Null or unrecognised text gives conditionSuccess, the same as the first pool entry.
   */
  public static int getConditionType(String field)
  {
    int retval = conditionSuccess;
    if(field != null)
      if(field.equals( DVWStringPool.get(1159)))
        retval = conditionSuccess;
      else
        if(field.equals( DVWStringPool.get(1160)))
          retval = conditionFailure;
        else
          if(field.equals( DVWStringPool.get(1161)))
            retval = conditionCompletion;
    return retval;
  }



  public ImageIcon[] getDefaultIcons()
  {
    return null;
  }

  public ExeProcessLink getEPL()
  {
    return exeProcessLink;
  }

  public String getName()
  {
    return name;
  }

  public Step getPredecessor()
  {
    return predecessor;
  }

  public String getPredecessorString()
  {
    return predecessorString;
  }

  public Step getSuccessor()
  {
    return successor;
  }

  public String getSuccessorString()
  {
    return successorString;
  }

  public Warehouse getWarehouse()
  {
    return warehouse;
  }

  public void setChanged(boolean c)
  {
    changed = c;
  }

  /**
   * Codes other than the three constants leave conditionString as it was.
   */
  private void setConditionString()
  {
    if(conditionType == conditionSuccess)
      conditionString = DVWStringPool.get(1159);
    else
      if(conditionType == conditionFailure)
        conditionString = DVWStringPool.get(1160);
      else
        if(conditionType == conditionCompletion)
          conditionString = DVWStringPool.get(1161);
  }

  /**
   * The public setters store one value without updating its paired Step or string, so callers keep
   * both in step.
   */
  public void setConditionString(String conditionString)
  {
    this.conditionString = conditionString;
  }

  public void setConditionType(int conditionType)
  {
    this.conditionType = conditionType;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public void setPredecessor(Step predecessor)
  {
    this.predecessor = predecessor;
  }

  /**
   * Derives the display string from the Step, so predecessor must be set first.
   */
  private void setPredecessorString()
  {
    predecessorString = predecessor.getName();
  }

  public void setPredecessorString(String predecessorString)
  {
    this.predecessorString = predecessorString;
  }

  public void setSuccessor(Step successor)
  {
    this.successor = successor;
  }

  private void setSuccessorString()
  {
    successorString = successor.getName();
  }

  public void setSuccessorString(String successorString)
  {
    this.successorString = successorString;
  }
  /**********************************************
   * Add this task flow to the model as a new link.
   **********************************************/
  public void create()
  {
    // Always adds a new link to the page's network model and keeps it, so a later update or delete
    // acts on this link.
    ExeProcessLink epl = new ExeProcessLink(warehouse,
                                            this.getPredecessor(),
                                            this.getSuccessor(),
                                            this.getConditionType());
    taskFlowPage.getPNM().addLink(epl);
    exeProcessLink = epl;
  }

  public void delete()
  {
    // A row that was never created or loaded has no link, so nothing is removed.
    if(exeProcessLink != null)
      taskFlowPage.getPNM().removeLink(exeProcessLink);
  } 

  /**
   * Replaces the link rather than editing it. The exeProcessLink field then refers to the new
   * link.
   */
  public void update()
  {
    // Removes the old link before adding its replacement, so the model never holds both at once.
    if(taskFlowHasChanged())
    {
      NetworkModel model = taskFlowPage.getPNM();
      ExeProcessLink epl = new ExeProcessLink(warehouse,
                                              this.getPredecessor(),
                                              this.getSuccessor(),
                                              this.getConditionType());
      model.removeLink(exeProcessLink);
      model.addLink(epl);
      exeProcessLink = epl;
    }
  }
  
  public boolean taskFlowHasChanged()
  {
    boolean changed = false;

    // A row without a link counts as changed. Otherwise ends are compared with equals and the
    // condition by code; e.g. the same steps with the condition moved from success (0) to failure
    // (1) count as changed.
    if(exeProcessLink == null)
      changed = true;
    else
    {
      if(!exeProcessLink.getFromNode().equals(this.getPredecessor()))
        changed = true;  
      if(!exeProcessLink.getToNode().equals(this.getSuccessor()))
        changed = true;
      if(exeProcessLink.getEvent() != this.getConditionType())
        changed = true;
    }
    return changed;  
  }
  
  public boolean tfEquals(TaskFlow otherTF)
  {
    // Compares display strings, not Step objects, so two rows naming the same steps and condition
    // match.
    if(getPredecessorString().equals(otherTF.getPredecessorString()) &&
       getSuccessorString().equals(otherTF.getSuccessorString()) &&
       getConditionString().equals(otherTF.getConditionString()))
     return true;
    else
      return false;
  }
  
  /**
   * Each call rebuilds the combo boxes and editors through initColumns.
   */
  public ContainerColumn[] getDetailColumns()
  {
    return initColumns();
  }
  
  public boolean isLeaf()
  {
    return true;
  }

}
