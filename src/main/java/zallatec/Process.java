/*
 * Wraps one warehouse process from the DDD catalog as a navigator tree object. It caches the name,
 * description, notes and contact locally; setters mark it changed, and create or update push those
 * values to a DDDProcess and then apply the pending security-group lists. How children are listed
 * depends on isContainer: as a process it turns its step network into ProgramProcessStep and
 * TableProcessStep entries, and as a container it lists the processes of its parent subject. GUI
 * layout data is loaded lazily from one serialized blob and saved back before an update, and
 * observers are told "UPDATE" or "DELETE".
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.ErrorHandler;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDBVSchedule;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDSecurityGroup;
import eltevo.DDDSubject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.ObjectCollection;

/**
 * Besides the tree-node role, this type answers the locate callbacks (object types, delimiter,
 * catalog columns) and the remove callback.
 */
public class Process extends VWObject implements DVWStringPoolValues, LocateInterfaceVW, RemoveInterface
{

  /**
   * Owning warehouse; it is passed to every child, menu action and listed Process, and
   * updateSecurityGroups reads getISAdmin from it.
   */
  protected Warehouse  warehouse;
  protected String    procNotes = "";
  protected String    procContact = "";
  protected String    procDesc = "";
  /**
   * Directory id of the subject that create links the new process to; it must be set before
   * create, or the subject lookup fails after the process row already exists.
   */
  protected DDDDIRId  SubID;
  /**
   * True once the blob has been loaded, or once gui data or unlinked objects were set directly;
   * update saves the blob only while this is true, and a failed load clears it so the next getter
   * tries again.
   */
  protected boolean   fetchedBinaryData = false;
  /**
   * Second object stored in the graphics blob.
   */
  protected byte  guiData[];
  /**
   * First object stored in the graphics blob.
   */
  protected Vector  unlinkedObjects;
  /**
   * Pending UserGroup additions; updateSecurityGroups casts each element to UserGroup.
   */
  protected Vector  addSecGroups;
  /**
   * Pending UserGroup removals, applied only after every addition succeeded.
   */
  protected Vector  delSecGroups;
  /**
   * Set by every field setter and cleared only by a successful create or update, or by
   * refreshDetails.
   */
  protected boolean changed = false;
  /**
   * Number given to the next default step name; getChildrenAsNetwork resets it to one past the
   * highest number it finds.
   */
  protected int     stepNameCounter = 1;

  /**
   * Decides which popup actions appear and whether data-resource nodes get setCustom(4).
   */
  protected boolean userAccess = false;
  /**
   * Null until loaded from the catalog, and getDisplayData then shows an empty date.
   */
  protected GregorianCalendar updateDate;

  /**
   * Class objects cached the first time one of the ternaries below needs them.
   */
  static Class navObjectClass;
  static Class stringClass;
  static Class warehouseClass;

  /**
   * Three columns: the object itself (width 30), the formatted update time (15) and the
   * description (70); their order must match indices 0 to 2 in getDisplayData, and numberOfColumns
   * is taken from this length.
   */
  private static NavCatalogColumn detailColumns [] = new NavCatalogColumn[]
    {
      new NavCatalogColumn(DVWStringPool.get(15),navObjectClass
                 != null?navObjectClass:(navObjectClass=classForName("navigator.NavObject")), 30),
      new NavCatalogColumn(DVWStringPool.get(51), stringClass
                 != null?stringClass:(stringClass=classForName("java.lang.String")), 15),
      new NavCatalogColumn(DVWStringPool.get(16), stringClass
                 != null?stringClass:(stringClass=classForName("java.lang.String")), 70)
    };

  /**
   * Static one-slot array shared by every Process, so a filter stored through the returned array
   * is seen by all instances.
   */
  private final static NavFilterCriteria[] prevFilterCriteria = new NavFilterCriteria[1];

  /**
   * Static, shared icon set: slot 2 comes from the image repository and slots 0 and 1 from gif
   * files.
   */
  private final static ImageIcon[] icons = new ImageIcon[3];

  static
  {
    icons[2] = ImageRepository.getScaledIcon(317);
    icons[0] = VWObject.getIcon("images/nvtf1.gif");
    icons[1] = VWObject.getIcon("images/nvtf2.gif");
  }

  // ===================================================================
  public Process()
  {
    // Leaves warehouse null and builds a non-container node with an empty name.
    super("");
    numberOfColumns = detailColumns.length;
    // With isContainer false, getChildren builds the step network; with true it lists the
    // processes of the parent subject.
    isContainer     = false;
  }

  /**
   *  information only
   *
   * @param name
   */
  // ===================================================================
  public Process(Warehouse aWarehouse,String name)
  {
    super(name);
    warehouse = aWarehouse;
    numberOfColumns = detailColumns.length;
    isContainer = false;
  }

  // ===================================================================
  public Process(Warehouse aWarehouse,DDDProcess proc)
  {
    // Takes a snapshot of the row the DDDProcess cursor is on now, so list loops can call this
    // once per listNext and get a separate object each time.
    this(aWarehouse,proc.getName());
    name = proc.getName();
    procDesc = proc.getShortDescription();
    procNotes = proc.getLongDescription(new VWRC());
    procContact = proc.getContact();
    dirID = proc.getDIRId();
    VWRC vwrc = new VWRC();
    boolean[] access = new boolean[1];
    // checkUserAccess reports its answer through the one-element array.
    proc.checkUserAccess(access);
    userAccess = access[0];
    setUpdateDateFromDDD(proc);
  }

  // ===================================================================
  public Process(Process srcProcess)
  {
    // Copies the cached text fields, dirID, access flag and parent; SubID, update date, blob state
    // and pending group lists are not copied, and changed starts false.
    this(srcProcess.getWarehouse(),srcProcess.getName());
    procDesc = srcProcess.procDesc;
    procNotes = srcProcess.procNotes;
    procContact = srcProcess.procContact;
    dirID = srcProcess.dirID;
    userAccess = srcProcess.userAccess;
    parentObject = srcProcess.parentObject;
  }

  // ===================================================================
  public void refreshDetails()
  {
    // Reloads every cached field from the catalog by dirID, discarding unsaved edits; update calls
    // this when the catalog rejects the change.
    DDDProcess proc = (DDDProcess) getDDDObject();
    proc.retrieveId(dirID);
    name = proc.getName();
    procDesc = proc.getShortDescription();
    procNotes = proc.getLongDescription(new VWRC());
    procContact = proc.getContact();
    changed = false;
    setUpdateDateFromDDD(proc);
  }

  // ===================================================================
  protected DDDDIRBase createDDDObject()
  {
    DDDProcess proc = new DDDProcess();
    // Without a dirID this returns an empty DDDProcess, which create then fills in.
    if (dirID != null) proc.retrieveId(dirID);
    return proc;
  }

  // ===================================================================
  public void setUpdateDateFromDDD(DDDProcess ddd)
  {
    // Stores the catalog's update timestamp as a calendar for display.
    updateDate = ddd.getUpdateTs().toGregorianCalendar();
  }

  // ===================================================================
  public void getDisplayData(Object[] values)
  {
    // Slot 0 holds the object itself, which matches the NavObject type of the first column.
    values[0] = this;

    if (updateDate != null)
    {
      Date d = updateDate.getTime();
      // Long date with medium time in the default locale.
      values[1] = DateFormat.getDateTimeInstance(DateFormat.LONG,DateFormat.MEDIUM).format(d);
    }
    else
    {
      values[1] = "";
    }

    // Line breaks are removed so the description fits a single table cell.
    values[2] = removeCRLF(procDesc);
  }

  public GregorianCalendar getUpdateDate()
  {
    return updateDate;
  }

  public Warehouse getWarehouse()
  {
    return warehouse;
  }

  public boolean isChanged() {
    return changed;
  }

  // ====================================================
  public static String getDefaultName()
  {
    // The default name comes from the DDD layer; the two false flags are passed through unchanged.
    String dName = new String();
    DDDProcess proc = new DDDProcess();
    return proc.getDefaultName(new VWRC(), false, false);
  }

  // ====================================================
  public VWRC create()
  {
    // Each field is validated by its DDD setter, and every rejection is added to vwrc under that
    // field's column label. The row is created only if no setter failed. After that the process is
    // linked to its subject and the pending security groups are applied, and a failure in those
    // later steps is traced while the created row stays. The returned rc is the one from the last
    // step that ran.
    CommonTrace trace=CommonTrace.create(this,"create");
    VWRC vwrc = new VWRC();
    DDDSubject dddsub = new DDDSubject();
    VWRC rc;

    DDDProcess dddP = (DDDProcess) getDDDObject(); 

    rc = dddP.setName(getName());
    if (rc.getCode() != 0)
    {
      VWUtils.addFieldMessage(this,vwrc,rc,DVWStringPool.get(15));
    }

    rc = dddP.setContact(getContact());
    if (rc.getCode() != 0)
    {
      VWUtils.addFieldMessage(this,vwrc,rc,DVWStringPool.get(18));
    }
    rc = dddP.setShortDescription(getDescription());
    if (rc.getCode() != 0)
    {
      VWUtils.addFieldMessage(this,vwrc,rc,DVWStringPool.get(16));
    }
    // The result of setting the long description is not checked, so notes never block the create.
    dddP.setLongDescription(getNotes());

    if (!vwrc.hasError())
    {
      vwrc = dddP.create(true);
      if (vwrc.getCode() == 0)
      {
        changed = false;
        // Storing the new id lets later getDDDObject and update calls find this row.
        setDirID(dddP.getDIRId());
        CommonTrace.write(trace, "process created - new dirid - "+dddP.getDIRId()+ " - "+getName());

          // The subject is looked up by the SubID set earlier, and a failure here skips both the
          // subject link and the security groups.
          vwrc = dddsub.retrieveId(getSubID());
          if (vwrc.getCode() != 0)
          {
            CommonTrace.write(trace, "Error retrieving subject in create process - "+getSubID());
          }
          else
          {
            // Remember update date now that the process has been created
            setUpdateDateFromDDD(dddP);
            vwrc = dddsub.addProcess(dddP);
            if (vwrc.getCode() != 0)
            {
              CommonTrace.write(trace, "Error adding process to subject - "+dddsub.getName());
            }
            else
            {
              // Security groups are applied only after the process belongs to its subject.
              vwrc = updateSecurityGroups(dddP);
            }
          }
      }
      else
      {
        CommonTrace.write(trace, "Error creating process "+getName()+", RC = "+vwrc.getCode());
      }
    }


    CommonTrace.exit(trace,vwrc.getCode());
    return vwrc;
  }


  // ===================================================================
  public VWRC update()
  {
    // Applies the cached fields to the catalog row, using the same per-field checks as create.
    // Binary data is saved first, and its errors join vwrc, so a failed blob save also blocks the
    // row update. On success the security groups are applied, the update time is refreshed and
    // observers get "UPDATE". On failure refreshDetails puts the catalog values back into the
    // cached fields.
    CommonTrace trace=CommonTrace.create(this,"update");
    VWRC vwrc = new VWRC();
    VWRC rc;

    // If we are disconnected from warehouse, don't do anything
    if( isDisconnected() )
    {
      CommonTrace.exit(trace,0);
      return vwrc;
    }

    DDDProcess dddP = (DDDProcess) getDDDObject(); 

    // The row is re-read by dirID before the fields are set, so any failure here skips the whole
    // update and returns that rc.
    vwrc = dddP.retrieveId(getDirID());
    if (vwrc.getCode() == 0)
    {

      rc = dddP.setName(getName());
      if (rc.getCode() != 0)
      {
        VWUtils.addFieldMessage(this,vwrc,rc,DVWStringPool.get(15));
      }
      rc = dddP.setContact(getContact());
      if (rc.getCode() != 0)
      {
        VWUtils.addFieldMessage(this,vwrc,rc,DVWStringPool.get(18));
      }
      rc = dddP.setShortDescription(getDescription());
      if (rc.getCode() != 0)
      {
        VWUtils.addFieldMessage(this,vwrc,rc,DVWStringPool.get(16));
      }
      dddP.setLongDescription(getNotes());
      

      if (fetchedBinaryData)   // Save binary data first
      {
        vwrc.addContext(saveBinaryData());
      }
      if (!vwrc.hasError())
      {
        vwrc = dddP.update();
        if (vwrc.getCode() == 0)
        {
          changed = false;
          CommonTrace.write(trace, "process updated - dirid - "+dddP.getDIRId()+ " - "+getName());

          // vwrc now holds the security-group result, which becomes the returned code.
          vwrc = updateSecurityGroups(dddP);
          setUpdateDateFromDDD(dddP);

          // The object is marked changed before notifyObservers so that observers receive the
          // UPDATE notice.
          setChanged();
          notifyObservers("UPDATE");
        }
        else
        {
          CommonTrace.write(trace, "Error updating process "+getName()+", RC = "+vwrc.getCode());
          refreshDetails();
        }
      }
    }

    CommonTrace.exit(trace, vwrc.getCode());
    return vwrc;
  }
  // ===================================================================
  //  save lists for update
  public void saveSecGroups(Vector add, Vector del)
  {
    // Both lists are cloned, so later changes to the caller's vectors do not alter what is
    // pending; neither argument may be null.
    addSecGroups = (Vector) add.clone();
    delSecGroups = (Vector) del.clone();
    changed = true;
  }
  // ===================================================================
  protected VWRC updateSecurityGroups(DDDProcess proc)
  {
    // One DDDSecurityGroup is reused for every lookup, and each loop stops at the first nonzero
    // code. For example, with additions [A, B] where B cannot be retrieved, A is added, B is not,
    // removals are skipped and B's rc is returned. The access flag is recomputed whatever happened
    // to the groups.
    VWRC vwrc = new VWRC();

    DDDSecurityGroup sg = new DDDSecurityGroup();
    if (addSecGroups != null)
    {
      for (int i=0;i<addSecGroups.size() && vwrc.getCode() == 0;i++)
      {
        vwrc = sg.retrieve(((UserGroup)addSecGroups.elementAt(i)).getName());
        if (vwrc.getCode() == 0)
        {
          vwrc = proc.addSecurityGroup(sg);
        }
      }
    }
    if (vwrc.getCode() == 0 && delSecGroups != null)
    {
      for (int i=0;i<delSecGroups.size() && vwrc.getCode() == 0;i++)
      {
        vwrc = sg.retrieve(((UserGroup)delSecGroups.elementAt(i)).getName());
        if (vwrc.getCode() == 0)
        {
          vwrc = proc.removeSecurityGroup(sg);
        }
      }
    }

    // When getISAdmin is false the flag is simply set true; otherwise the catalog access check
    // decides.
    if (!warehouse.getISAdmin())
    {
      userAccess = true;
    }
    else
    {
      VWRC accessRC = new VWRC();
      boolean[] hasAccess = new boolean[1];
      proc.checkUserAccess(hasAccess);
      userAccess = hasAccess[0];
    }
    return vwrc;
  }

  // ===========================================
  public void  setName(String name)
  {
    this.name = name;
    changed = true;
  }

  // ===========================================
  public boolean getUserAccess() {
    return userAccess;
  }

  // ===========================================
  public void  setDescription(String desc)
  {
    procDesc = desc;
    changed = true;
  }

  // ===========================================
  public String  getDescription()
  {
    return procDesc;
  }

  // ===========================================
  public void  setContact(String contact)
  {
    procContact = contact;
    changed = true;
  }

  // ===========================================
  public String  getContact()
  {
    return procContact;
  }

  // ===========================================
  public void  setNotes(String notes)
  {
    procNotes = notes;
    changed = true;
  }

  // ===========================================
  public String  getNotes()
  {
    return procNotes;
  }

  // ===========================================
  public void  setSubID(DDDDIRId subID)
  {
    SubID = subID;
    changed = true;
  }

  // ===========================================
  public DDDDIRId  getSubID()
  {
    return SubID;
  }

  // ================================================================
  public ContainerColumn[]  getDetailColumns()
  {
    return detailColumns;
  }

  // ===================================================================
  public String getNameForInfoArea()
  {
    // Example: a parent named "Sales" and a name "Load " give "Sales - Load"; without a parent the
    // result is " Load".
    String returnName = null;
    VWObject parObj = getParentObject();
    if (parObj != null)
    {
      String parName = parObj.getNameForInfoArea();
      returnName = parName + " - " + getName().trim();
    }
    else
    {
      returnName = " " + getName().trim();
    }
    return returnName;
  }

  // ===================================================================
  // drop ddd object
  public CommonContext remove()
  {
    // Deletes the catalog row only when isInUse returns 0. Code 3836 builds a message listing the
    // non-shortcut program steps of this process, and any other nonzero code goes to the error
    // handler. After a delete, observers get "DELETE" and are then detached.
    CommonTrace trace=CommonTrace.create(this,"remove");
    VWRC vwrc = new VWRC();

    vwrc = ((DDDProcess)getDDDObject()).isInUse();
    if(vwrc.getCode() != 0)
    {
      if(vwrc.getCode() == 3836)
      {
        Vector  messageVector = new Vector();
        Vector  vChildren     = new Vector();
        Object[] messageArgs = { getName() };
        String blank = "";

        // Message lines in order: pool text 1746, a blank line, 1747, the step names, a blank
        // line, then 1748, each formatted with the process name.
        messageVector.addElement(MessageFormat.format(
          DVWStringPool.get(1746), messageArgs));
        messageVector.addElement(blank);
        messageVector.addElement(
          MessageFormat.format(DVWStringPool.get(1747), messageArgs));
        // Fills vChildren from the step network, the same way the tree does.
        getChildren(vChildren, null, null);

        for(int iIndex = 0; iIndex < vChildren.size(); iIndex++)
        {
          if(vChildren.elementAt(iIndex) instanceof ProgramProcessStep)
          {
            ProgramProcessStep ppStep = (ProgramProcessStep)vChildren.elementAt(iIndex);
            if (!(ppStep.isShortcut())) messageVector.addElement(ppStep.getName());
          }
        }

        messageVector.addElement(blank);
        messageVector.addElement(
          MessageFormat.format(DVWStringPool.get(1748), messageArgs));
        vwrc.setMessageText(messageVector);
      }
      else
      {
        ErrorHandler.handleError(null,vwrc);
        CommonTrace.write(trace, "Error dropping process "+getName()+", RC = "+vwrc.getCode());
      }
    }
    else
    {
      // destroyId is called without checking its result, so observers are told DELETE in any case.
      DDDProcess.destroyId(dirID, true);

      setChanged();
      notifyObservers("DELETE");

      // The changed flag is cleared and observers are dropped, because this object no longer
      // stands for a catalog row.
      clearChanged();
      deleteObservers();
    }
    
    CommonTrace.exit(trace, vwrc.getCode());
    return vwrc;
  }

  // ================================================================
  public String getFullName()
  {
    // A disconnected copy gets its hash code in hex appended, so two copies of one process never
    // share a full name.
    String returnName = getNameForInfoArea();
    if( bDisconnected )
    {
      // If we are disconnected, append the hash code so the name is unique
      returnName += "@" + Integer.toHexString(hashCode());
    }
    return returnName;
  }

  // ================================================================
  // Tree node methods ==============================================
  // ================================================================

  // ================================================================
  public Vector getParentsForObject()
  {
    // The result is empty when there is no parent or the object is disconnected, and otherwise
    // holds only the parent.
    Vector vParents = new Vector();

    if(parentObject != null)
    {
      if (!isDisconnected())
      {
        vParents.addElement(parentObject);
      }                                    
    }
    
    return vParents;
  }

  /**
   * No related-object keys, so getRelatedObjects is never asked for anything.
   */
  public String[] getRelatedObjectKeys() { return null; }

  public CommonContext getRelatedObjects(String key, Vector results) {
    return null;
  }


  // ===================================================================
  public NavTreeObject getPrototypeChildObject( boolean getRealChild )
  {
    // When no real child is wanted, the prototype is a ProcessStep named after this process,
    // marked as a container and parented here.
    NavTreeObject child = null;
    if( getRealChild )
    {
      child = super.getPrototypeChildObject( getRealChild );
    }
    else
    {
      VWObject vwo = new ProcessStep(warehouse, name,this);
      vwo.setParentObject(this);
      vwo.setContainer(true);
      child = vwo;
    }
    return child;
  }

  // =====================================================================
  public CommonContext getChildren(Vector vChildren, NavFilterCriteria filter, Retryable caller)
  {
    // For a process (not a container), the step network is built and each Step node becomes a
    // ProgramProcessStep and each DataResource node a TableProcessStep, all parented here. For a
    // container, the processes of the parent subject are listed, and each copies the current
    // cursor row. Nodes of any other type are skipped.
    CommonTrace trace=CommonTrace.create(this,"getChildren");
    VWRC vwrc = new VWRC();
    VWObject vwo = null;

    if (!isContainer())
    {
      VWRC modelRc = new VWRC();

      // Building the model also resets stepNameCounter as a side effect, and model errors are only
      // recorded, so children are still built from whatever nodes it holds.
      NetworkModel nwModel = getChildrenAsNetwork(modelRc,33);
      
      if (modelRc.hasError())
      {
        vwrc.addContext(modelRc);
      }

      Vector nodes = nwModel.getAllNodes();
      int size = nodes.size();
      Object stepObj = null;
      for (int i=0;i<size;i++)
      {
        stepObj = nodes.elementAt(i);
        if (stepObj instanceof Step)
        {
          vwo = new ProgramProcessStep((Step)stepObj,this);
          vwo.setParentObject(this);
          vChildren.addElement(vwo);
        }
        else if (stepObj instanceof DataResource)
        {
          if (userAccess)
          {
            ((DataResource)stepObj).setCustom(4);
          }
          vwo = new TableProcessStep((DataResource)stepObj,this);
          vwo.setParentObject(this);
          vChildren.addElement(vwo);
        }
      }


    }
    else
    {
      DDDProcess proc = new DDDProcess();

      // parentObject must be set in container mode, because its dirID chooses which subject to
      // list.
      vwrc = proc.listFirstBySubject(parentObject.getDirID());
      if (vwrc.getCode() == 0)
      {
        vwo = new Process(warehouse,proc);
        vChildren.addElement(vwo);
        vwo.setParentObject(parentObject);

        while(proc.listNext().getCode() == 0)
        {
          vwo = new Process(warehouse,proc);
          vChildren.addElement(vwo);
          vwo.setParentObject(parentObject);
        }
      }
    }
    // Turns the end-of-list code into success, so an empty subject or a normally ending list
    // returns OK.
    vwrc.resetIfEndOfList();  // Return OK
    CommonTrace.exit(trace,vwrc.getCode());
    return vwrc;
  }

  // ===================================================================
  public NavAction[] getPopupActions()
  {
    // Set up a Vector to build up the list of items as they are
    // added to the menu.  The Vector will be converted to an array
    Vector itemsVector = new Vector();


    // custom 0 builds the full menu. Any other value builds the shortcut menu, which can only
    // offer properties. A NavAction built without arguments is a menu separator.
    if( custom == 0 )
    {
      // If user doesn't access to process, don't show any
      // menu entries that allow change.
      if( userAccess )
      {
        // drop-down menu "Define Steps"
        NavAction defineM = new NavAction(DVWStringPool.get(913));
        // Fills the define-steps submenu with one entry per program, grouped by program group.
        buildDefineActions(defineM);
        
        // edit action, used as default
        ObjectAction editAction = new EditProcessAction(NavStringPool.get(43));
        // Edit is marked as the default action, the one run when no menu entry is chosen.
        editAction.setDefault(true);
        itemsVector.addElement(editAction);
        // separator
        itemsVector.addElement(new NavAction());
        // define steps dropdown
        itemsVector.addElement(defineM);
        // separator
        itemsVector.addElement(new NavAction());
        // schedule entries
        itemsVector.addElement(new ScheduleNotebook(DVWStringPool.get(106),0));
        // The three schedule entries differ only in the index passed to ScheduleNotebook.
        itemsVector.addElement(new ScheduleNotebook(DVWStringPool.get(107),1));
        itemsVector.addElement(new ScheduleNotebook(DVWStringPool.get(108),2));
        // separator
        itemsVector.addElement(new NavAction());

        // Move process
        itemsVector.addElement(new ProcessMoveAction(DVWStringPool.get(123)));
        itemsVector.addElement(new NavAction()); //separator
        
        
        // delete action
        itemsVector.addElement(new Remove(DVWStringPool.get(98)));
        
        // print action
        itemsVector.addElement(new ProcessPrintAction(DVWStringPool.get(130),this.getName()));
        // separator
        itemsVector.addElement(new NavAction());

      }
      
      // locate action
      itemsVector.addElement(new LocateVW(DVWStringPool.get(100)));
      
      // Locate is added whatever the access, so a user without access gets a menu containing only
      // Locate.
      if( userAccess )
      {
        // separator
        itemsVector.addElement(new NavAction());
        
        // properties action
        itemsVector.addElement(new ProcessPropertiesAction(DVWStringPool.get(101)));
      }

    }
    else
    {
      // In shortcut, only allow access to properties if user has
      // access to process
      if( userAccess )
      {
        // properties action
        itemsVector.addElement(new ProcessPropertiesAction(DVWStringPool.get(101)));
      }
    }


    // Allocate an array large enough for all the items we created
    // and store the list of items in the array
    int cItems = itemsVector.size();
    // The vector is copied into an array of exactly the right size, keeping the order in which
    // items were added.
    NavAction[]   actions = new NavAction[cItems];
    for(int i = 0; i < cItems; i++)
    {
      actions[i] = (NavAction)itemsVector.elementAt(i);
    }
    return actions;
  }


  /**
   * Builds one submenu of ProcessDefineStepAction items per program group that has at least one
   * program. Plain groups are added directly in cache order, then every DB2 group under one DB2
   * submenu, then every UDP group under one UDP submenu. A group that counts as both DB2 and UDP
   * goes to the DB2 submenu, because that test runs first.
   */
  private void buildDefineActions(NavAction defineM)
  {
    // list of all PG's in warehouse
    Vector allPGroups = ProgramGroup.getCachedProgramGroups(warehouse,null);
    int grpSize = allPGroups.size();
    Vector udpPG = new Vector();
    Vector db2PG = new Vector();
    
    for (int i = 0; i < grpSize; i++)
    {
      ProgramGroup pg = (ProgramGroup)allPGroups.elementAt(i);
      // Groups of type 13 get no menu at all.
      if (pg.getGroupType() == 13) continue;
      Vector v  = new Vector();           // list of Programs in a group
      NavAction pMenu = new NavAction(pg.getName());  // drop-down menu for pg
      pg.getCachedChildren(v,null,null);
      if (!(pg instanceof UDPProgramGroup) && !pg.isDB2Group())
      {
      }
      int pSize = v.size();
      Vector mItems = new Vector(pSize); 
      for (int j = 0;j<pSize;j++)
      {
        Program prog = (Program)v.elementAt(j);
        NavAction pItem = new ProcessDefineStepAction(prog.getName(),prog);
        pMenu.add(pItem);
      }
      // A group with no programs is dropped, so empty submenus never appear.
      if (pSize>0)
      {
        if (pg.isDB2Group())
        {
          db2PG.addElement(pMenu);
        }
        else if (pg instanceof UDPProgramGroup)
        {
          udpPG.addElement(pMenu);
        }
        else
        {
          defineM.add(pMenu);
        }
      }
    }
    if (db2PG.size()>0) 
    {
      NavAction db2Menu = new NavAction(ProgramGroup.DB2PText);
      for (int i = 0;i<db2PG.size();i++)
      {
        db2Menu.add((NavAction)db2PG.elementAt(i));
      }
      defineM.add(db2Menu);
    }
    if (udpPG.size()>0)
    {
      NavAction udpMenu = new NavAction(ProgramGroup.UDPText);
      for (int i = 0;i<udpPG.size();i++)
      {
        udpMenu.add((NavAction)udpPG.elementAt(i));
      }
      defineM.add(udpMenu);
    }
  }


  // =====================================================================
  //  used to get all processes
  public static VWRC getProcessesFor(Warehouse wh,final Vector proVector) 
  {
    // Fills proVector with lightweight entries for every process in the catalog: each has only a
    // name, a short description and a dirID, with no notes, contact or access check.
    DDDProcess proc = new DDDProcess();
    VWRC rc = proc.listFirst();
    if (rc.getCode() == 0)
    {
      Process p = new Process(wh,proc.getName());
      p.setDescription(proc.getShortDescription());
      p.setDirID(proc.getDIRId());
      proVector.addElement(p);

      while(proc.listNext().getCode() == 0)
      {
        p = new Process(wh,proc.getName());
        p.setDescription(proc.getShortDescription());
        p.setDirID(proc.getDIRId());
        proVector.addElement(p);
      }
    }
    // Any rc that is not an error, such as the end of the list, is replaced by a plain OK.
    if (!rc.hasError()) rc = new VWRC();

    return rc;

  }


  // =====================================================================
  //  used to get the processes of a user group
  public VWRC getChildrenBy(UserGroup ug, final Vector proVector) 
  {
    VWRC dberror = new VWRC();
    DDDProcess proc = new DDDProcess();
    // Lists the processes linked to the given user group's dirID, filled in the same lightweight
    // way. The rc of listFirstBySG is returned unchanged, so an empty list comes back as whatever
    // code that call gives.
    VWRC rc = proc.listFirstBySG(ug.getDirID());
    if (rc.getCode() == 0)
    {
      Process p = new Process(warehouse,proc.getName());
      p.setDescription(proc.getShortDescription());
      p.setDirID(proc.getDIRId());
      proVector.addElement(p);

      while(proc.listNext().getCode() == 0)
      {
        p = new Process(warehouse,proc.getName());
        p.setDescription(proc.getShortDescription());
        p.setDirID(proc.getDIRId());
        proVector.addElement(p);
      }
    }

    return rc;

  }

  // ===================================================================
  public ProcessNetworkModel getChildrenAsNetwork(CommonContext context, int treeNode)
  {
    // Builds the network model, then scans its node names to find the next free default step
    // number. Errors are passed on only when the context is a VWRC.
    ProcessNetworkModel model = new ProcessNetworkModel();

    model.setOriginalProcess(this);
    VWRC dberror = model.populateFrom(this,treeNode);
    if(dberror.hasError())
    {
      if (context != null && context instanceof VWRC)
      {
        ((VWRC)context).addContext(dberror);
      }
    }

    // Loop through the model and find the highest step
    // number used in the default names.

    // Create a message to be used for the default step name
    String tmp = DVW1StringPool.get(230);
    Object[] messageArgs = { this.getName() };
    // The unnumbered first-step name; matching it counts as step 1.
    String firstStepName = MessageFormat.format(tmp, messageArgs);

    tmp = DVW1StringPool.get(231);
    messageArgs = new Object[] { this.getName(), "%STEP_NUM%" };

    // The numbered template is formatted with a placeholder so the text before the number can be
    // cut out as the prefix.
    tmp = MessageFormat.format(tmp, messageArgs);

    String subString = "%STEP_NUM%";
    int idx = tmp.indexOf(subString);
    String numPrefix = null;
    // A placeholder at index 0, or no placeholder at all, makes the whole formatted string the
    // prefix.
    if (idx > 0)
    {
      numPrefix = tmp.substring(0, idx);
    }
    else
    {
      numPrefix = tmp;
    }

    int plen  =numPrefix.length();
    int maxSeq = 0;

    // Get all of the vwobjects from the tree
    Vector vObj = model.getAllNodes();
    int nSz = vObj.size();

    // Example: for a prefix P, names P3, P12b and Px give 3, 12 and nothing, so maxSeq ends at 12.
    // A name equal to the first-step name counts as 1 only while nothing larger has been seen.
    for(int i = nSz - 1; i >= 0; i--)
    {
      String name = ((VWObject)vObj.elementAt(i)).getName();
      // We chose the highest number for all of the steps with the same prefix

      if(maxSeq == 0 && name.equals(firstStepName)) maxSeq = 1;
      else if(name.startsWith(numPrefix))
      {
        // we found a duplicate with this prefix.  Now insure that it
        // has a valid number after the prefix
        String numStr = name.substring(plen);
        if(numStr != null && numStr.length() > 0)
        {
          // First ensure that all of the text after the prefix is a number
          String numberText = null;
          boolean bOK = true;

          for(int iIndex = 0; iIndex < numStr.length() && bOK; iIndex++)
          {
            char chAt = numStr.charAt(iIndex);
            // Scanning stops at the first non-digit. The digits before it become the number, and a
            // non-digit right after the prefix leaves numberText null, so the name is ignored.
            if(chAt < '0' || chAt > '9')
            {
              bOK = false;
              // at least one part of the text is not a number
              if(iIndex > 0)
              {
                numberText = numStr.substring(0, iIndex);
              }
            }
          }

          // else take the entire string as the number
          if(bOK && numberText == null) numberText = numStr;

          if(numberText != null)
          {
            try
            {
              // A digit string too long for an int throws here and the name is ignored.
              int nThis = new Integer(numberText).intValue();
              if(nThis > maxSeq) maxSeq = nThis;
            }
            catch(Throwable ex)
            {
              // Invalid number found.  do nothing
            }
          }
        }
      }
    }

    // With no matching names the counter is 1, so getNewStepName next uses the unnumbered
    // template.
    stepNameCounter = maxSeq + 1;
    return model;
  }


  // =====================================================================
  public CommonContext findChildren(Vector vChildren, NavFilterCriteria filter, Retryable caller)
  {
    // The filter is dropped, so a find returns every child.
    return getChildren(vChildren, null, caller);
  }
  // ===================================================================
  public boolean isLeaf()
  {
    // Always reported as a leaf, even though getChildren can return steps.
    return true;
  }

  // ===================================================================
  public ImageIcon[] getDefaultIcons()
  {
    return icons;
  }


  // =================================================================
  public NavFilterCriteria[] getPrevFilterCriteria()
  {
    return prevFilterCriteria;
  }

        // ================================================================
        public static NavCatalogColumn[] getBestFindColumns(Object typeNavObj) {
                // Recommend that default columns are used.
                return null;
        }


  // ================================================================
  public VWRC addStep(Step step)
  {
    // Links the step's business view to this process in the catalog and returns that rc without
    // changes.
    VWRC vwrc = ((DDDProcess)getDDDObject()).addBusinessView((DDDBusinessView)step.getDDDObject());

    return vwrc;
  }

  // ================================================================
  public VWRC removeStep(Step step)
  {
    VWRC vwrc = ((DDDProcess)getDDDObject()).removeBusinessView((DDDBusinessView)step.getDDDObject());

    return vwrc;
  }

  // ================================================================
  public VWRC addDataResource(DataResource ds)
  {
    VWRC vwrc = ((DDDProcess)getDDDObject()).addDataResource((DDDDataResource)ds.getDDDObject());
    
    if (vwrc.getCode() == 2011)
    {
      // return code 2011 is treated as success
      vwrc = new VWRC();
    }
    return vwrc;
  }


  // ================================================================
  public VWRC removeDataResource(DataResource ds)
  {
    // Unlinks the data resource in the catalog, and any nonzero code comes back unchanged.
    VWRC vwrc = ((DDDProcess)getDDDObject()).removeDataResource((DDDDataResource)ds.getDDDObject());

    return vwrc;
  }

  // ================================================================
  public byte[] getGuiData(VWRC vwrc)
  {
    // The first call loads the blob, and a load error goes into vwrc. If the blob is empty the
    // field keeps its current value, which may be null.
    if (!fetchedBinaryData) loadFromBinaryData(vwrc);
    return guiData;
  }

  // ================================================================
  public void setGuiData(byte[] data)
  {
    // Marks the blob as fetched and the process as changed, so the next update writes the blob
    // back.
    guiData = data;
    fetchedBinaryData = true;
    changed = true;
  }

  // ================================================================
  public Vector getUnlinkedObjects(VWRC vwrc)
  {
    if (!fetchedBinaryData) loadFromBinaryData(vwrc);
    return unlinkedObjects;
  }

  // ================================================================
  public void setUnlinkedObjects(Vector uobjects)
  {
    // Marks the blob as fetched but not the process as changed.
    unlinkedObjects = uobjects;
    fetchedBinaryData = true;
  }

  // ================================================================
  protected void loadFromBinaryData(VWRC vwrc)
  {
    // The blob holds two serialized objects, the unlinked-objects Vector and then the gui byte
    // array, in the order saveBinaryData writes them. An empty or missing blob leaves both fields
    // unchanged but still counts as fetched.
    byte[] binData = ((DDDProcess)getDDDObject()).getGraphicsData(vwrc);
    fetchedBinaryData = true;
    if (binData != null && binData.length > 0)
    {
      try
      {
        InputStream bis = new ByteArrayInputStream(binData);
        ObjectInputStream ois = new ObjectInputStream(bis);
        unlinkedObjects = (Vector)ois.readObject();
        guiData = (byte[])ois.readObject();
        ois.close();
        bis.close();
      }
      catch(Throwable ex1)
      {
        // Any read failure clears the fetched flag so a later getter retries. unlinkedObjects may
        // already have been replaced by then.
        fetchedBinaryData = false;
        return;
      }
    }
  }

  // ================================================================
  protected VWRC saveBinaryData()
  {
    // Serializes unlinkedObjects and then guiData into one blob and stores it with its length.
    // Null fields are serialized as null references. An exception is traced, and the returned rc
    // then keeps its initial value.
    CommonTrace trace=CommonTrace.create(this,"saveBinaryData");
    VWRC vwrc = new VWRC();
    DDDProcess proc = (DDDProcess)getDDDObject();
    try
    {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      ObjectOutputStream oos = new ObjectOutputStream(bos);
      oos.writeObject(unlinkedObjects);
      oos.writeObject(guiData);
      oos.flush();
      byte[] binData = bos.toByteArray();
      bos.close();
      if (binData != null && binData.length > 0)
      {
        vwrc = proc.setGraphicsData(binData.length,binData);
      }
    }
    catch(Throwable ex1)
    {
      CommonTrace.write(trace, "Exception in save of binary data "+ex1);
      ex1.printStackTrace();
    }
    CommonTrace.exit(trace,vwrc.getCode());
    return vwrc;
  }

  // ===================================================================
 /**
  *  populate vector with shortcuts linked to this process
  *
  */
  public VWRC getLinkedShortcuts(Vector vShortcuts)
  {
    // bv.listFirstCascadeExcludeByProcess(dirID) opens a cursor of business views, each becoming a
    // StepShortcut with no parent. The do-while runs only when listFirst reported no error, and it
    // takes the first row before calling listNext. resetIfEndOfList turns the normal end of the
    // list into OK.
    CommonTrace trace=CommonTrace.create(this,"getLinkedShortcuts");
    VWRC rc;

    DDDBusinessView bv = new DDDBusinessView();
    VWObject vwo;
    int count = 0;
    rc = bv.listFirstCascadeExcludeByProcess(dirID);
    if (!rc.hasError())
    {
      do 
      {
        vwo = new StepShortcut(warehouse,bv);
        vwo.setParentObject(null);
        vShortcuts.addElement(vwo);
        count++;
        rc = bv.listNext();
      }
      while (rc.getCode() == 0);
    }
    rc.resetIfEndOfList();

    CommonTrace.write(trace, "Found "+count+" shortcuts");
    CommonTrace.exit(trace, rc.getCode());
    return rc;
  }

  ///////////////////////////////////////////////////////////////////////////////////
  //  gets all available Schedules for Process -- returns Vector of Schedules      //
  //////////////////////////////////////////////////////////////////////////////////
  public Vector getSchedules(VWRC scRet) 
  {
    // A new, unsaved process returns an empty vector without asking the catalog. Code 3142 is
    // traced as having no schedules, and other codes are only traced, so the caller always gets a
    // vector.
    NavTrace trace = new NavTrace(this,"getSchedules");
    Vector vSched = new Vector();
    DDDBVSchedule bvSched = new DDDBVSchedule();
    VWRC vwrc;
    if(!isNewObject())
    {
      vwrc = bvSched.listFirstbyProcess((DDDProcess)getDDDObject());
      if(vwrc.getCode() == 0)
      {
        vSched.addElement( new Schedule(getWarehouse(), this, bvSched));
        while(bvSched.listNext().getCode() == 0)
        {
          vSched.addElement( new Schedule(getWarehouse(), this, bvSched));
        }
      }
      else if(vwrc.getCode() == 3142)
      {
        trace.write("Process::getSchedules (no schedules)");
      }
      else
      {
        trace.write("Process::getSchedules FAILS\n dddBVSchedule.listFirstbyProcess ERROR = " +
                                                            vwrc.getCode());
        trace.write("message text = " + vwrc.toString());
      }
    }
    trace.x("Process :: getSchedules Size = " + vSched.size());
    return vSched;
  }

  ////////////////////////////////////////////////////////////////////////////////////////////
  //  gets all available notifications for Process -- returns Vector of Notification      //
  ///////////////////////////////////////////////////////////////////////////////////////
  public Vector getNotifications(VWRC bvRet)
  {
    // Reuses one business-view cursor for three listings: success, failure and unconditional
    // notifications, tagged 0, 1 and 2. Each listFirst restarts the cursor, and a failure in one
    // listing does not stop the next.
    NavTrace trace=new NavTrace(this,"getNotifications");
    Vector vNotf = new Vector();
    DDDBusinessView bv = new DDDBusinessView();
    VWRC vwrc;
    if(!isNewObject())
    {
      DDDProcess dddP = (DDDProcess)getDDDObject();
      vwrc = bv.listFirstNotificationBVSuccessProcess(dddP);
      if(vwrc.getCode() == 0)
      {
        vNotf.addElement(new Notification(
              getWarehouse(), this, bv, 0));
        while(bv.listNext().getCode() == 0)
        {
          vNotf.addElement(new Notification(
                       getWarehouse(), this, bv, 0));
        }
      }
      else if(vwrc.getCode() == 3142)
      {
        trace.write("Process::getNotifications (no success notifications)");
      }
      else
      {
        trace.write("Process::getNotifications FAILS\n dddBusinessView.listFirstNotificationBVSuccessProcess ERROR = "
                                                                       + vwrc.getCode());
        trace.write("message text = " + vwrc.toString());
      }
      vwrc = bv.listFirstNotificationBVFailProcess(dddP);
      if(vwrc.getCode() == 0)
      {
        vNotf.addElement(new Notification(
            getWarehouse(), this, bv, 1));
        while(bv.listNext().getCode() == 0)
        {
          vNotf.addElement(new Notification(
                            getWarehouse(), this, bv, 1));
        }
      }
      else if(vwrc.getCode() == 3142)
      {
        trace.write("Process::getNotifications (no failure notifications)");
      }
      else
      {
        trace.write("Process::getNotifications FAILS\n dddBusinessView.listFirstNotificationBVFailProcess ERROR = "
                                                                       + vwrc.getCode());
        trace.write("message text = " + vwrc.toString());
      }
      vwrc = bv.listFirstNotificationBVUnconditionalProcess(dddP);
      if(vwrc.getCode() == 0)
      {
        vNotf.addElement(new Notification(getWarehouse(), this, bv, 2));
        while(bv.listNext().getCode() == 0)
        {
          vNotf.addElement(new Notification(
                        getWarehouse(), this, bv, 2));
        }
      }
      else if(vwrc.getCode() == 3142)
      {
        trace.write("Process::getNotifications (no unconditional notifications)");
      }
      else
      {
        trace.write("Process::getNotifications FAILS\n dddBusinessView.listFirstNotificationBVUnconditionalProcess ERROR = "
                                                                       + vwrc.getCode());
        trace.write("message text = " + vwrc.toString());
      }
    }
    trace.x("Process :: getNotifications Size = " + vNotf.size());
    return vNotf;
  }


  // ========================================================================
  //  get process for IR
  public ObjectCollection getProcessesForIR(InfoResource ir)
  {
    // Unlike the do-while elsewhere, this while loop also handles an empty first result. Each
    // Process is a full snapshot from the cursor row, and an empty-named Process serves as the
    // collection's prototype.
    CommonTrace trace=CommonTrace.create(this,"getProcessesForIR");
    VWRC vwrc = new VWRC();
    DDDProcess nproc = new DDDProcess();

    VWRC rc = nproc.listFirstByIR(((DDDInformationResource)ir.getDDDObject()).getDIRId());
    Warehouse wh = getWarehouse();
    Vector vProc = new Vector();

    while (rc.getCode() == 0)
    {
      vProc.addElement(new Process(wh,nproc));
      rc = nproc.listNext();
    }

    rc.resetIfEndOfList();
    CommonTrace.exit(trace,rc.getCode());


    return new GenericObjectCollection(vProc,rc,new Process(wh,""));
  }
  
  
  // ========================================================================
  //  get process for StepShortcut
  public ObjectCollection getProcessesForStep(Step step)
  {
    CommonTrace trace=CommonTrace.create(this,"getProcessesForStep");
    VWRC vwrc = new VWRC();
    DDDProcess nproc = new DDDProcess();

    // Lists the processes that contain the step's business view, built the same way as
    // getProcessesForIR.
    VWRC rc = nproc.listFirstByBV(((DDDBusinessView)step.getDDDObject()).getDIRId());
    Warehouse wh = getWarehouse();
    Vector vProc = new Vector();

    while (rc.getCode() == 0)
    {
      vProc.addElement(new Process(wh,nproc));
      rc = nproc.listNext();
    }

    rc.resetIfEndOfList();
    CommonTrace.exit(trace,rc.getCode());
    return new GenericObjectCollection(vProc,rc,new Process(wh,""));
  }

  // ========================================================================
  //  get process for StepShortcut - returns first
  public static Process getProcessForStep(Step step, VWRC vwrc)
  {
    // A throwaway empty-named Process is used only to run the listing. The first match is
    // returned, or null if there is none, and listing errors are merged into vwrc.
    ObjectCollection cProc = (new Process(step.getWarehouse(), "")).getProcessesForStep(step);

    CommonContext processCont = cProc.getContext();
    if (processCont.hasError())
    {
      vwrc.addContext( (VWRC) processCont);
    }
    Vector vProc = cProc.getVectorContents();

    if (vProc.size() > 0)
      return (Process) vProc.elementAt(0);
    else
      return null;
  }


  // ========================================================================
  //  get SQL object types
  //  returns string [] then class name
  public String[][] getSQLObjectTypes()
  {
    // Each row pairs a display label with the fully qualified class name that getCatalogColumns
    // instantiates.
    return new String[][]{
            {DVWStringPool.get(683), "zallatec.Step"},
    {DVWStringPool.get(64), "zallatec.File"},
    {DVWStringPool.get(62), "zallatec.Table"},
    {DVWStringPool.get(63), "zallatec.View"},
            {DVWStringPool.get(71), "zallatec.Column"}};

  }

  // ========================================================================
  //  get Find object types
  //  returns string []
  public String[] getFindObjectTypes()
  {

    // Takes only the labels, in the same order as the SQL types.
    String nl[][] = getSQLObjectTypes();
    String ret[] = new String[nl.length];

    for (int i=0;i<ret.length;i++)
    {
      ret[i] = nl[i][0];
    }
    return ret;
  }


  // ========================================================================
  //  return other possible override types - i.e. DataResourceGroup
  public String[][] getNonSQLObjectTypes()
  {
    return null;
  }

  // ====================================================================
  //  this can be overriden to return alternete search state controllers
  public LocateObjectStateInterface getLocateObjectStateInterface(Object object,String catType)
  {
    return null;
  }

  public char getDelimiter()
  {
    // Only the first character of the pool string is used; the same holds for the escape character
    // below.
    return DVWStringPool.get(653).charAt(0);
  }

  public char getEscCh()
  {
    return DVWStringPool.get(655).charAt(0);
  }

  // ===========================================
  //  get columns from locate object

  public ContainerColumn[] getCatalogColumns(FilterInterface fi, String className)
  {
    // Builds a throwaway instance of the named class through its (Warehouse, String) constructor
    // and asks it for the columns in the filter's scope. Any reflection failure, such as a missing
    // class or constructor, returns null.
    Object obj;
    try
    {
      Class objClass = Class.forName(className);

      Constructor carg = objClass.getConstructor(new Class[] { warehouseClass != null
                 ?warehouseClass
                 :(warehouseClass = classForName("zallatec.Warehouse")),
                 stringClass != null?stringClass:(stringClass = classForName("java.lang.String"))});

       obj = carg.newInstance(new Object[] { getWarehouse(),
                         ""});
    }
    catch(Exception ex)
    {
      return null;
    }

    return (NavCatalogColumn[]) ((ObjectDataInterface)obj).getColumns(fi.getScope());
  }


  /**
   * At counter 1 the unnumbered template is used. Otherwise the counter is inserted: at counter 3
   * the name is template 231 formatted with the process name and 3, and the counter becomes 4.
   * Each call uses up one number.
   */
  public String getNewStepName()
  {
    String tmp;
    Object[] messageArgs = { getName() };
    if (stepNameCounter == 1)
    {
      tmp = DVW1StringPool.get(230);
    }
    else
    {
      tmp = DVW1StringPool.get(231);
      messageArgs = new Object[] { getName(), new Integer(stepNameCounter) };
    }
    stepNameCounter++;
    return MessageFormat.format(tmp, messageArgs);
  }

// ==================================================================
  // This method removes this object from the given subject
  // Normal DDD deletion does not work here, because we are not trying
  // to physically delete the object, we just want to remove the connection
  // between object and subject (by deleting the link)
  public VWRC removeFromSubject(Subject subject)
  {
    // Observers get DELETE only when the subject accepted the unlink; the process row itself
    // stays.
    VWRC vwrc = subject.removeProcess(this);
    if( vwrc.getCode() == 0 )
    {
      setChanged();
      notifyObservers("DELETE");
    }
    return vwrc;
  }

  /**
   * Loads a class by name, turning a missing class into an error.
   */
  static Class classForName(String string) 
  {
    // Turns the checked ClassNotFoundException into an Error, so the loader can be used inside
    // static field initializers and ternaries that cannot throw checked exceptions.
    try
    {
      return Class.forName(string);
    }
    catch(ClassNotFoundException ex)
    {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
  
}
