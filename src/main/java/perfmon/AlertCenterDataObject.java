package perfmon;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import calbefen.DB2UDBObject;
import calbefen.NodeContainerObject;

import java.util.Observable;

import javax.swing.Icon;

import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;

/**
 * General object for dialogs and table such that they can use the Navigator
 * Actions that appear in the menu.
 */
public class AlertCenterDataObject extends Observable implements NavObject, ObjectDataInterface
{
  /**
   * numberOfTimes starts at 0 and frequencyOfAction at 1; frequencyOK compares the two.
   */
  private PMObject            pmObj;
  private DB2UDBObject        db2Obj;
  private NodeContainerObject partObj;
  private int                 frequencyOfAction = 1;
  private int                 numberOfTimes;
  private boolean             alert = true;

  /**
   * Construct an NavObject for the specified PMObject.  This also obtains and
   * caches references to the parent DB2UDBObject, and containing
   * NodeContainerObject
   *
   * @param pmObject The PMObject to contruct this for.
   */
  public AlertCenterDataObject(PMObject pmObject)
  {
    // A null pmObject throws here; partObj stays null for a non-partitioned owner.
    pmObj  = pmObject;
    db2Obj = pmObject.getDB2Object();
    partObj = pmObject.getPartObject();
  }

  /**
   * Leaves every reference null, so getActions, getFullName, getIcon, getData and equals throw
   * NullPointerException until an object is set.
   */
  public AlertCenterDataObject()
  {
  }

  /**
   * Returns the PMObject for this NavObject.
   *
   * @return The PMObject for this NavObject.
   */
  public PMObject getPMObject()
  {
    return pmObj;
  }

  /**
   * Returns the DB2UDBObject that is the instance owner of the PMObject.
   *
   * @return The DB2UDBObject that is the instance owner of the PMObject.
   */
  public DB2UDBObject getDB2Object()
  {
    // A partition, when present, takes precedence over the cached db2Obj.
    if (partObj != null)
    {
      // The (partition) object is also the instance owner
      return partObj.getDB2Object();
    }
    else
    {
      // db2Obj is the (non-paritioned) instance owner
      return db2Obj;
    }
  }

  /**
   * Set the frequency that the user wants an alert to be displayed.
   *
   * @param frequency The number of times action to be taken
   */
  public void setFrequencyOfAction(int frequency)
  {
    frequencyOfAction = frequency;
  }

  /**
   * Set the state of whether this object should be in an alert set.
   *
   * @param state True if this PM Obj has exceeded alert threshold.
   */
  public void setAlertState(boolean state)
  {
    alert = state;
  }

  /**
   * Get the state of whether this object should be in an alert set.
   *
   * @return State True if this PM Obj has exceeded alert threshold.
   */
  public boolean getAlertState()
  {
    return alert;
  }

  /**
   * Increment the number of times this alert fires a transistion.
   *
   */
  public void incNumAlertTrans()
  {
    numberOfTimes++;
  }

  /**
   * Get the data for the specified columns
   *
   * @param columns An array to be populated with data elements described
   * by the columns
   * @param scope    The scope for which to get this database data (all objects,
   *                 just selected objects, all visible objects, etc.).
   */
  public void getData(Object[] columns, Object scope)
  {
    // Order must match getColumns: 0 is this object (NavObject column), 1 is the type string.
    columns[0] = this;
    columns[1] = pmObj.getTypeString();
  }

  /**
   * Sets the data from the specified element in the container. This method is
   * only used by editable tables.
   * 
   * @param data
   * @param column
   */
  public void setData(Object data, int column)
  {
  // this method is not needed as this object does not allow editing
  }

  /**
   * Get what columns to use in a view of children of this object.
   *
   * @param scope
   * @return The table column content.
   */
  public ContainerColumn[] getColumns(Object scope)
  {
    ContainerColumn[] columns = new ContainerColumn[2];
      columns[0] = new ContainerColumn(NavStringPool.get(0), NavObject.class);
      columns[1] = new ContainerColumn(NavStringPool.get(143), String.class);

    return columns;
  }

  /**
   * Return an array of actions that can be performed on this class of object.
   * This is a slightly different set of actions than represented by the
   * getActions on the underlying DB2 object.
   *
   * @return An array of actions that can be performed on this object.
   */
  public ObjectAction[] getActions()
  {
    ObjectAction[] dbActions = null;
    ObjectAction[] dialogActions = null;

  //All the actions from the underlying db2 object are shown except for the
  //ones excluded below.
  if (partObj != null)
    dbActions = partObj.getDB2Object().getActions();
  else
    dbActions = db2Obj.getActions();
    // The owner's action list must not be null.
    int numActions = dbActions.length;
    // Sized for the worst case; idx counts the kept actions and the array is trimmed to idx below.
    dialogActions = new ObjectAction[numActions];
    int idx = 0;
    for (int i = 0; i < numActions; i++)
    {
      String name = dbActions[i].getName();
      // An unnamed action is kept only if it is a divider; other unnamed actions are dropped.
      if (name == null)
      {
        if (dbActions[i].isDivider())
      dialogActions[idx++] = dbActions[i];
      } else
      if (name.indexOf(NavStringPool.get(80)) == -1 &&
          name.indexOf(NavStringPool.get(3)) == -1 &&
          !name.equals(NavStringPool.get(1250)) &&
          !name.equals(NavStringPool.get(1251)) &&
          !name.equals(NavStringPool.get(234)) &&
          !name.equals(NavStringPool.get(233)) &&
          !name.equals(NavStringPool.get(332)) &&
          !name.equals(NavStringPool.get(1249)) )
      dialogActions[idx++] = dbActions[i];
    }

    ObjectAction[] Actions = new ObjectAction[idx];
  for (int i = 0; i < idx; i++)
    Actions[i] = dialogActions[i];

  return Actions;
  }

  /**
   * Get the full name of the object.
   *
   * @return The full name of the object.
   */
  public String getFullName()
  {
    String fullName = "";
    if (partObj != null)
    {
      // full name has the instance owner with possible attached partition appended.
      fullName = partObj.getDB2Object().getFullName() + " - " + partObj.getName();
    }
    else
    {
      fullName = db2Obj.getFullName();
    }
    return fullName;
  }

  /**
   * Get the full name of the object.
   *
   * @return The full name of the object.
   */
  public String getName()
  {
    return getFullName();
  }

  /**
   * Returns the image for the specified object.
   *
   * @return The image for the object.
   */
  public Icon getIcon()
  {
    if (partObj != null)
      return partObj.getIcon();
    else
      return db2Obj.getIcon();
  }


  /**
   * Sets what icon is current.  Typically called after the implementing object
   * suggests that the icon needs to change.
   *
   * @param subSystem The subsystem whose icon is to change.
   */
  public void setCurrentIconIndex(int subSystem)
  {
    if (partObj != null)
    {
      partObj.setCurrentIconIndex(subSystem);
    }
    // The instance owner's icon is also set when a partition exists, then observers get
    // "ICON_CHANGED".
    getDB2Object().setCurrentIconIndex(subSystem);
    setChanged();
    notifyObservers("ICON_CHANGED");
  }


  /**
   * Returns what index into the icon array is current.
   *
   * @return The icon index.
   */
  public int getCurrentIconIndex()
  {
    if (partObj != null)
      return partObj.getCurrentIconIndex();
    return db2Obj.getCurrentIconIndex();
  }


  /**
   * Returns true if the specified object equals this object.  This
   * implementation assumes each object is constructed as a singleton.  At
   * present, two objects for the same underlying CLP object can be constructed,
   * but this method already handles that case.
   *
   * @param obj An instance to be tested with this class for equality.
   * @return True if the two objects are "equals", false otherwise.
   */
  public boolean equals(Object obj)
  {
    if (obj instanceof AlertCenterDataObject)
    {
      AlertCenterDataObject theAlert = (AlertCenterDataObject)obj;
      return getPMObject().equals(theAlert.getPMObject());
    }
    else
      return false;
  }

  /**
   * Determines if the frequency of this alert.
   *
   * @return     true if the times this alert has fired the number of the times
   *             the user wants to have and alert.
   */

  public boolean frequencyOK()
  {
    // True only on the exact count: with frequency 3, the third transition gives true and a fourth
    // gives false, since this class never resets numberOfTimes.
    if (numberOfTimes != frequencyOfAction)
      return false;
    else
      return true;
  }



  /**
   * subSystem is ignored; the icon always comes from the partition or the owner.
   */
  public Icon getIcon(int subSystem)
  {
    return getIcon();
  }


  public void setName(String name)
  {}


  /**
   * Returns what custom data this object has associated with it.
   *
   * @return An integer that represents user data.
   */
  public int getCustom()
  {
    return 0;
  }


  /**
   * Returns an array of prefilters from which the user may choose.
   *
   * @return An array of prefilter criteria from which the user may choose.
   */
  public NavFilterCriteria getPrefilterCriteria()
  {
    return null;
  }

  public void setPrefilterCriteria(NavFilterCriteria criteria)
  {

  }

  public NavAction[] getPopupActions()
  {
    return null;
  }

  public Object getScope()
  {
    return null;
  }

}
