package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.jgraph.GraphCanvas;

import common.CommonContext;
import common.ContainerColumn;
import common.ImageRepository;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;

import elmeria.VWRC;

import eltevo.DDDAgentSite;
import eltevo.DDDAggreFunc;
import eltevo.DDDApp;
import eltevo.DDDBVSchedule;
import eltevo.DDDBusinessView;
import eltevo.DDDDIRBase;
import eltevo.DDDDIRId;
import eltevo.DDDDataResource;
import eltevo.DDDInformationResource;
import eltevo.DDDProcess;
import eltevo.DDDProgFunc;
import eltevo.DDDSearchCriteria;
import eltevo.DDDSecurityGroup;
import eltevo.DDDSubject;

import java.lang.reflect.Constructor;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterCriterion;
import navigator.NavTrace;
import navigator.ObjectCollection;
import navigator.ShowRelatedInterface;

public class Step extends VWObject
                  implements RemoveInterface, ShowRelatedInterface, DVWStringPoolValues, LocateInterfaceVW
{

  /**
   * Warehouse passed to every Step, Program, Schedule and Notification this class builds, and the
   * source of the default admin contact in the constructor.
   */
  protected Warehouse warehouse;
  /**
   * Set from the record's update timestamp in buildFrom and again after a successful save; it
   * stays null until then, and getDisplayData shows an empty string in that case.
   */
  protected GregorianCalendar updateDate;

  /**
   * Keys of fields changed in memory but not yet written to the DDD. applySavedUpdates writes only
   * the keys present here and clears the table only when nothing failed. Most values are Boolean
   * true; KEY_NewName holds the new name and KEY_MappableTable holds the new value. A non-empty
   * table makes isChanged return true.
   */
  protected Hashtable savedChanges = new Hashtable();

  /**
   * Filled on demand by getAgentSite, or set directly by storeUpdates for KEY_AgentSite;
   * applySavedUpdates writes its DDD object when that key is pending.
   */
  protected AgentSite agentSite;

  /**
   * Incremented by each constructor call and decremented in finalize, so it counts Step objects
   * created but not yet finalized.
   */
  static protected int count = 0;

  /**
   * Success, Failure and Unconditional index the link arrays, and they are also the event values
   * compared with ExeProcessLink.getEvent() and the cascade types switched on in deleteExeLinks
   * and addExeLinks.
   */
  public static final int Success = 0;
  public static final int Failure = 1;
  public static final int Unconditional = 2;

  /**
   * Indexes of the data-link slots. getLinks fetches these from the DDD one at a time, unlike the
   * cascade slots.
   */
  public static final int SourceTables = 3;
  public static final int TargetTables = 4;
  
  /**
   * Slots for cascades that point at this step. getLinks fetches them together with the forward
   * cascades. Indexes run from 0 to 7, which is why both link arrays have eight slots.
   */
  public static final int FromSuccess = 5;
  public static final int FromFailure = 6;
  public static final int FromUnconditional = 7;

  /**
   * Last data resource that getTargetDRsFromDDD appended. prepareBeanForValidation uses it as the
   * mappable table when it reads parameter values from the DDD, and it is cleared once the
   * internal bean has been initialized.
   */
  protected DataResource origMappableTable;

  /**
   * Links as last read from or written to the DDD, one Vector per link index. A null slot means
   * not fetched yet, and areLinksFetchedFromDDD reports on exactly that.
   */
  protected Vector [] linksInDDD = new Vector[8];
  /**
   * Pending replacement lists set by storeUpdates. A null slot means no pending change, so
   * getLinks falls back to linksInDDD. applySavedUpdates moves a saved slot into linksInDDD and
   * nulls it here.
   */
  protected Vector [] links = new Vector [8];

  /**
   * Status values are the distinct powers 1, 2 and 4. The status field holds one of them, and the
   * same number is handed to bean.setDevelopmentMode.
   */
  public static final int Development = 1;
  public static final int Test = 2;
  public static final int Production = 4;

  /**
   * Keys accepted by storeUpdates in an update Hashtable; the five link keys map to the link
   * indexes Success, Failure, Unconditional, SourceTables and TargetTables.
   */
  static final String KEY_SuccessCascades = "successSteps";
  static final String KEY_FailureCascades = "failureSteps";
  static final String KEY_UnconditionalCascades = "unconditionalSteps";
  static final String KEY_SourceTables = "sourceTables";
  static final String KEY_TargetTables = "targetTables";
  static final String KEY_MappableTable = "mappableTable";

  /**
   * Keys for scalar fields. Each one gets an undo entry and a savedChanges entry in storeUpdates
   * and a matching DDD setter in applySavedUpdates or create.
   */
  static final String KEY_NewName = "newName";
  static final String KEY_AgentSite = "AgentSite";
  static final String KEY_DataAppendType = "BVType";
  static final String KEY_DataNotPresent = "DataNotPresent";
  static final String KEY_SQLWarning = "SQLWarning";
  static final String KEY_AllowRun = "AllowRun";
  static final String KEY_RetryInterval = "RetryInterval";
  static final String KEY_RetryCount = "RetryCount";
  static final String KEY_AdminContact = "AdminContact";
  static final String KEY_Description = "Description";
  static final String KEY_Notes = "Notes";
  static final String KEY_PopulateExternally = "PopulateExternally";
  static final String KEY_IncrementalCommit = "IncrementalCommit";
  static final String KEY_IncrementalCommitRowCount = "IncrementalCommitRowCount";

  /**
   * Keys for pending schedule lists; applySavedUpdates applies them only after the record update
   * itself succeeds.
   */
  static final String KEY_SchedulesUpdate = "schedulesUpdate";
  static final String KEY_SchedulesRemove = "schedulesRemove";

  /**
   * Keys for pending notification lists, applied after the record update, as the schedule keys
   * are.
   */
  static final String KEY_NotificationsUpdate = "notificationsUpdate";
  static final String KEY_NotificationsRemove = "notificationsRemove";

  /**
   * Replaces the bean through setBean. For keys that Hashtable enumeration yields after this one,
   * table lists are no longer pushed into the bean. Hashtable order is not fixed, so which keys
   * those are depends on the table.
   */
  static final String KEY_NewBean = "newBean";

  /**
   * Bit flag that prepareStepForDisplay tests with a bitwise AND.
   */
  public static final int NeedBeanValidation = 2;

  protected int status = Development;
  /**
   * Population type code. getDataAppendTypeAsString maps 0, 1, 2, 3, 4, 0x10000 and 0x20000 to
   * renderer texts, and setProgram may replace the code with one the bean supports. It is stored
   * as long to match the record getter.
   */
  protected long dataAppendType = 1;
  /**
   * Values 0 to 2 are mapped to text by getNoRowsReturnedAsString; other values render as an empty
   * string.
   */
  protected int dataNotPresentBehavior = 0;
  /**
   * Values 0 to 2 are mapped to text by getSQLWarningAsString; the default is 2.
   */
  protected int sqlWarningBehavior = 2;
  protected boolean bAllowRun = true;
  protected long retryInterval = 30;
  protected long retryCount = 3;
  protected String adminContact = "";
  protected String description = "";
  protected String notes = "";
  protected boolean populateExternally = false;
  protected boolean incrementalCommit = false;
  protected boolean hasDDDSchedules = false; // whether the DDD object reported schedules
  /**
   * Read from the record only when incremental commit is on, so otherwise it keeps its previous
   * value, which is 0 for a new object.
   */
  protected long incrementalCommitRowCount;
  /**
   * Schedules read from the DDD, null until first loaded. schedulesUpdate is a pending full list
   * that takes precedence over it, and schedulesRemove lists pending deletions.
   */
  protected Vector schedules;
  protected Vector schedulesUpdate;
  protected Vector schedulesRemove;
  /**
   * Notification lists that follow the same cached, pending-update and pending-removal pattern as
   * the schedule lists.
   */
  protected Vector notifications;
  protected Vector notificationsUpdate;
  protected Vector notificationsRemove;

  /**
   * Changed through setProgram, which creates the bean and icons, except in getDisplayData's
   * publish branch, which assigns the field directly.
   */
  protected Program program;

  /**
   * Created from the program's bean info in setProgram; null when there is no program or the
   * program has no bean info.
   */
  protected VWStepBean bean;
  /**
   * Set true when prepareBeanForValidation has filled the bean; reset to false whenever setProgram
   * creates a new bean.
   */
  protected boolean beanInitialized = false;

  /**
   * Process and subject names shown in the leading columns for folder scopes; getChildrenForLocate
   * fills them.
   */
  protected String processName = new String("");
  protected String subjectName = new String("");

  
  /**
   * Same value as NeedBeanValidation, so passing either flag to prepareStepForDisplay requests
   * validation.
   */
  public static final int NeedAll = 2;

  /**
   * Sentinel used in place of null, because Hashtable cannot hold null values. storeUpdates
   * compares with ==, so only this String instance means null.
   */
  private static final String ObjNullValue = "value is null";

  // Cached class objects, resolved on first use
  static Class navObjectClass;
  /**
   * Class objects cached by the column initializers and the reflection helpers; each one is loaded
   * by loadClass the first time it is found null.
   */
  static Class stringClass;
  static Class warehouseClass;

  /**
   * Default row layout: the step itself as a NavObject, then four string columns with widths 15,
   * 10, 15 and 70. getDisplayData fills these as update date, status, admin contact and
   * description. The first initializer that finds a cached class null loads it, and later entries
   * reuse it.
   */
  private static NavCatalogColumn[] detailColumns
      = {
      new NavCatalogColumn(DVWStringPool.get(15),
                           navObjectClass != null ? navObjectClass : (navObjectClass = loadClass( "navigator.NavObject")),
                           30),
      new NavCatalogColumn(DVW1StringPool.get(107),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVW1StringPool.get(114),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           10),
      new NavCatalogColumn(DVW1StringPool.get(108),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVW1StringPool.get(109),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           70),
      };

  /**
   * Default layout with a leading process-name column, used for a Process folder scope and for a
   * Subject instance scope.
   */
  private static NavCatalogColumn[] detailColumnsWithProcess
      = {
      new NavCatalogColumn(DVWStringPool.get(665),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVWStringPool.get(15),
                           navObjectClass != null ? navObjectClass : (navObjectClass = loadClass( "navigator.NavObject")),
                           30),
      new NavCatalogColumn(DVW1StringPool.get(107),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVW1StringPool.get(114),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           10),
      new NavCatalogColumn(DVW1StringPool.get(108),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVW1StringPool.get(109),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           70),
      };

  /**
   * Default layout with leading subject-name and process-name columns, used for a Subject folder
   * scope, where getDisplayData writes subjectName and then processName.
   */
  private static NavCatalogColumn[] detailColumnsWithSubject
      = {
      new NavCatalogColumn(DVWStringPool.get(666),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVWStringPool.get(665),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVWStringPool.get(15),
                           navObjectClass != null ? navObjectClass : (navObjectClass = loadClass( "navigator.NavObject")),
                           30),
      new NavCatalogColumn(DVW1StringPool.get(107),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVW1StringPool.get(114),
                           stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                           10),
      new NavCatalogColumn(DVW1StringPool.get(108),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           15),
      new NavCatalogColumn(DVW1StringPool.get(109),
                           stringClass != null ? stringClass : (stringClass = loadClass( "java.lang.String")),
                           70),
      };

  // saved copy of find criteria with which this object was found in containers
  private static NavFilterCriteria [] prevFilterCriteria = new NavFilterCriteria[1];

  /**
   * Only index 2 is given an image, in the static block; getDefaultIcons returns this shared
   * array.
   */
  private static ImageIcon [] icons = new ImageIcon [3];

  /**
   * One canvas shared by all steps and passed to each StepPrintAction; getPopupActions switches
   * text printing on every time it builds the menu.
   */
  private static GraphCanvas graph = new GraphCanvas();

  /**
   * DDD attribute names returned by XlateToDDDTerm, in the same order as the headers of
   * detailColumns.
   */
  private static String [] stepType =
      new String [] {new String( "Name"),
                     new String( "Modified"),
                     new String( "Mode"),
                     new String( "Administrator"),
                     new String( "Comment") };

  static {
    icons [2] = ImageRepository.getScaledIcon (284);
    icons [0] = null;
    icons [1] = null;
  }

  /**
   * Operation codes for combineStepVectors and combineDataVectors; any other value leaves the
   * vector untouched.
   */
  protected static final int Add = 1;
  protected static final int Remove = 2;

  /**
   * Base constructor used directly for blank and new steps. The column count comes from the
   * default layout, and a Step is never a container. When a warehouse is given, the admin contact
   * defaults to its user name.
   */
  public 
  Step( Warehouse warehouseIn,
        String nameIn )
  {
    super( nameIn);

    count++;

    this.warehouse = warehouseIn;

    numberOfColumns = detailColumns.length;
    isContainer = false;

    // Leaves every slot of both link arrays null, which means nothing has been fetched and no
    // change is pending.
    for (int j = linksInDDD.length -1; j >= 0; --j)
    {
      linksInDDD[j] = null;
      links[j] = null;
    }

    // Default to the user name
    if (warehouse != null) adminContact = warehouse.getUserName();
  }

  /**
   * Builds a step from an existing record. The placeholder name " " is replaced by buildFrom's
   * setName. A null program is looked up from the record's program function id, and that lookup
   * can itself return null.
   */
  public 
  Step( Warehouse warehouseIn,
        DDDBusinessView dddBV,
        Program program )
  {
    this( warehouseIn, " ");

    if (program == null)
    {
      program = getProgramFor( dddBV.getProgFuncId());
    }

    buildFrom(dddBV, program);
  }

  /**
   * Same as the three-argument constructor with the program looked up from the record.
   */
  public 
  Step( Warehouse warehouseIn,
        DDDBusinessView dddBV )
  {
    this( warehouseIn, dddBV, (Program) null);
  }

  /**
   * Keeps count in step with garbage collection. Any Throwable from the superclass finalizer is
   * swallowed.
   */
  public void
  finalize()
  {
    count--;

    try
    {
      super.finalize();
    }
    catch (Throwable e)
    {
    }
  }

  /*
   * Sets the parent process and, if requested, prepares the bean for validation.
   * @param int toValidate Indicates if the bean should be prepared to validate
   * @return VWRC RC that contains validation messages for bean, if any.
   */
  public VWRC
  prepareStepForDisplay(int toValidate)
  {
    // Passing null leaves the current parent object unchanged.
    return prepareStepForDisplay(null, toValidate);
  }

  /*
   * Sets the parent process of this step.
   * @param p Process for this step
   * @return VWRC RC that contains validation messages for bean, if any.
   */
  public VWRC
  prepareStepForDisplay(Process pIn)
  {
    // Passing 0 sets no flags, so only the parent is changed and no validation runs.
    return prepareStepForDisplay(pIn, 0);
  }
  
  /*
   * Sets the parent process and, if requested, prepares the bean for validation.
   * @param p Process for this step
   * @param int whether to prepare the bean for validation
   * @return VWRC RC that contains validation messages for bean, if any.
   */
  public VWRC
  prepareStepForDisplay(Process pIn, int toValidate)
  {
    // rc is what the caller receives. rcValid collects everything prepareBeanForValidation
    // reports, but it is copied into rc only when it holds an error, so warnings do not reach the
    // caller.
    VWRC rc = new VWRC();
    VWRC rcValid = new VWRC();
    
    
    if (pIn != null)
    {
      setParentObject(pIn);
    }

    // Bit test on the flags: for example toValidate 2 gives 2 & 2 = 2 and validates, while
    // toValidate 1 gives 0 and skips.
    if ((toValidate & NeedBeanValidation) > 0)
    {
      prepareBeanForValidation(rcValid);
      if (rcValid.hasError())
      {
        rc.addContext(rcValid);
      }
    }

    return rc;
  }

  public boolean
  isBeanReadyForValidation()
  {
    return beanInitialized;
  }

  public boolean
  areLinksFetchedFromDDD( int typeIndex )
  {
    // A new object counts as fetched because there is nothing in the DDD to read. Otherwise the
    // result is true once getLinks has created the slot, even if that fetch failed.
    boolean fetched = true;

    if (!isNewObject() && linksInDDD[typeIndex] == null)
    {
      fetched = false;
    }

    return fetched;
  }

  /* Copy the BV attributes into this step */
  protected void
  buildFrom( DDDBusinessView dddBV, Program program )
  {
    // rc only gives the record getters that take one somewhere to put messages; buildFrom does not
    // return it.
    VWRC rc = new VWRC();

    setDirID(dddBV.getDIRId());

    setName(dddBV.getName());

    dataAppendType = dddBV.getBVType();
    dataNotPresentBehavior = dddBV.getDataNotPresentBehavior();
    sqlWarningBehavior= dddBV.getSQLWarningBehavior();
    bAllowRun = dddBV.getByRequestSchedule();
    retryInterval = dddBV.getRetryInterval(rc);
    retryCount = dddBV.getRetryCount(rc);
    adminContact = dddBV.getContact();
    description = dddBV.getShortDescription();
    notes = dddBV.getLongDescription(rc);
    populateExternally = dddBV.getExternallyPopulated();
    incrementalCommit = dddBV.getCommitDelete();
    hasDDDSchedules = dddBV.hasSchedules();
    // The row count is read only when incremental commit is on, and keeps its previous value
    // otherwise.
    if (incrementalCommit)
    {
      incrementalCommitRowCount = dddBV.getCommitRowCount();
    }

      // If the record reports none of the three states, status keeps its previous value.
      if (dddBV.isInDevelopment())
      {
        status = Development;
      }
      else if (dddBV.isInTest())
      {
        status = Test;
      }
      else if (dddBV.isInProduction())
      {
        status = Production;
      }

    updateDate = dddBV.getUpdateTs().toGregorianCalendar();
    // Called last so that setProgram sees the status and population type just read: it hands
    // status to a new bean and may adjust dataAppendType.
    setProgram(program);
  }

  protected VWStepBean
  createBean()
  {
    // Returns null when there is no program or the program has no bean info. Callers check for
    // null, for example setProgram returns early.
    VWStepBean bean = null;

    if ((program != null) && (program.getBeanInfo() != null))
    {
      bean = program.getNewBean();
    }

    return bean;
  }

  protected DDDDIRBase
  createDDDObject()
  {
    // A new record is filled from the DDD only when the step already has a DIR id; a new step gets
    // an empty record, which create() later fills and stores.
    DDDBusinessView dddBV = new DDDBusinessView();

    if (dirID != null)
    {
      dddBV.retrieveId(dirID);
    }

    return dddBV;
  }

  public VWRC
  refreshDetails()
  {
    VWRC rc;

    // A new or disconnected step has nothing to re-read, so an empty rc is returned and the fields
    // stay as they are.
    if (isNewObject() || isDisconnected())
    {
      rc = new VWRC();
    }
    else
    {
      DDDBusinessView dddBV = (DDDBusinessView) getDDDObject();
      // buildFrom runs even when retrieveId reports an error, so the fields are rebuilt from
      // whatever the record then holds.
      rc = dddBV.retrieveId(dirID);
      buildFrom(dddBV, program);
    }

    return rc;
  }

  public Warehouse
  getWarehouse()
  {
    return warehouse;
  }

  public GregorianCalendar
  getUpdateDate()
  {
    return updateDate;
  }

  public Program
  getProgram()
  {
    return program;
  }

  public int
  getDataAppendType()
  {
    // Narrowed from long. All the codes this class uses, up to 0x20000, fit in an int.
    return (int) dataAppendType;
  }

  public int
  getDataNotPresentBehavior()
  {
    return dataNotPresentBehavior;
  }

  public int
  getSQLWarningBehavior()
  {
    return sqlWarningBehavior;
  }

  public boolean
  getAllowRun()
  {
    return bAllowRun;
  }

  public String
  getAdminContact()
  {
    return adminContact;
  }

  public String
  getDescription()
  {
    return description;
  }

  public String
  getNotes()
  {
    return notes;
  }

  public long
  getRetryInterval()
  {
    return retryInterval;
  }

  public long
  getRetryCount()
  {
    return retryCount;
  }

  public int
  getEditionNumber()
  {
    // Always 0; promoteStatusTo passes it to createBVTable.
    int editionNumber = 0;

    return editionNumber;
  }

  public int
  getStatus()
  {
    return status;
  }

  public void
  setStatus(int stateIn)
  {
    // Changes only the field. Unlike promoteStatusTo, the bean's mode and the DDD are left as they
    // are.
    status = stateIn;
  }

  public void
  setProgram(Program inProgram)
  {
    // Assigning the same Program reference again does nothing.
    if (program != inProgram)
    {
      VWObject currentProgram = program;

      program = inProgram;

      /* Hook the program only if it is a new program */
      if ((program != null) && ((currentProgram == null) ||
          (!program.equals( currentProgram.getDirID()))))
      {
        // A new bean starts uninitialized so that the next prepareBeanForValidation fills it.
        // Program.equals is given the old program's DIR id, so another Program object with the
        // same id keeps the current bean.
        bean = createBean();
        beanInitialized = false;

        // Custom icons for indexes 2 and 3 are set from the program before the null-bean check, so
        // they change even when no bean exists.
        Icon icon = program.getIcon( 2);

        setCustomIcon(new ModelerStepIcon(icon, this), 2);

        icon = program.getIcon( 3);

        setCustomIcon(new ModelerStepIcon(icon, this), 3);
        if (bean == null)
        {
          return;
        }
        bean.setDevelopmentMode(status);
        int dataAppend = bean.getSupportsAppendMode();

        /* Fall back to a population type the bean supports */
        if ( (dataAppendType == 0) ||
            (dataAppendType == 1 &&
            ((dataAppend & 2) == 0)) ||
            (dataAppendType == 2 &&
            ((dataAppend & 1) == 0)) ||
            (dataAppendType == 4 &&
            ((dataAppend & 4) == 0)) ||
            (dataAppendType == 131072 &&
            ((dataAppend & 8) == 0)) ||
            (dataAppendType == 3 &&
            ((dataAppend & 16) == 0)))
        {
          // Fallback when the bean's append-mode mask lacks the bit for the current type. The
          // pairs are type 1 with bit 2, type 2 with bit 1, type 4 with bit 4, type 131072 with
          // bit 8, and type 3 with bit 16; type 0 always falls back. For example, type 2 with mask
          // 6 gives 6 & 1 = 0, so it falls back, and 6 & 2 > 0 picks type 1. Types not listed,
          // such as 0x10000, are kept.
          if ((dataAppend & 2) > 0)
          {
            dataAppendType = 1;
          }
          else if ((dataAppend & 1) > 0)
          {
            dataAppendType = 2;
          }
          else if ((dataAppend & 4) > 0)
          {
            dataAppendType = 4;
          }
          else if ((dataAppend & 8) > 0)
          {
            dataAppendType = 131072;
          }
          else if ((dataAppend & 16) > 0)
          {
            dataAppendType = 3;
          }
          else
          {
            // A mask with none of the five bits set still ends on type 1.
            dataAppendType = 1;
          }
        }
      }
      else if (program == null)
      {
        // Clearing the program drops the bean but leaves beanInitialized and the custom icons as
        // they were.
        bean = null;
      }
    }
  }

  public VWStepBean
  getBean()
  {
    return bean;
  }
  public void
  setBean(VWStepBean bIn)
  {
    // The current bean must be non-null because its class is read here. A class mismatch is traced
    // with a stack dump, but the new bean is still assigned.
    if (bean.getClass() != bIn.getClass())
    {
      CommonTrace trace = CommonTrace.create( this, "setBean");
      CommonTrace.write( trace,
          new StringBuffer(
              "Error: setting a new bean in step " ).
              append( name).append( " but of differnt class." ).toString());
      Thread.currentThread().dumpStack();
      CommonTrace.exit( trace);
    }

    bean = bIn;
  }

  public void
  setProcessName( String name )
  {
    processName = name;
  }

  public void
  setSubjectName( String name )
  {
    subjectName = name;
  }

  public String
  getProcessName()
  {
    return processName; 
  }

  public String
  getSubjectName()
  {
    return subjectName; 
  }

  public boolean
  isLeaf()
  {
    return true;
  }

  public boolean
  isChanged()
  {
    // A step counts as changed when it is new, when any field change is pending, or when its bean
    // reports changed parameters; link changes count through their savedChanges keys.
    boolean change = (isNewObject() || (savedChanges.size() > 0)
                               || (bean != null && bean.areParmsChanged()));
    return change;
  }

  public String
  getAsText()
  {
    // Requires a bean, since its text is appended after the general section.
    StringBuffer strBuf = new StringBuffer(2000);

    strBuf.append(getGeneralAsText());
    strBuf.append(bean.getAsText());

    return strBuf.toString();
  }

  private String
  getGeneralAsText()
  {
    // Ten labels whose positions match the switch below: index 0 is status, 1 is the record
    // version, 2 and 3 are source information resources and source tables, 4 is targets, 5 is
    // agent site, 6 is contact, and 7 to 9 are the three behaviour texts.
    String [] labels = {DVW1StringPool.get(236), DVW1StringPool.get(237), DVW1StringPool.get(238), DVW1StringPool.get(239),
                        DVW1StringPool.get(240),
                        DVW1StringPool.get(243), DVW1StringPool.get(244),
                        DVW1StringPool.get(246), DVW1StringPool.get(247), DVW1StringPool.get(248)};
    StringBuffer strBuf = new StringBuffer(2000);

    // Every label is padded to the longest one. For example, with label lengths 6 and 10, the
    // 6-character label gets 4 blanks, so all the colons line up.
    int maxLabelLength = findMaxLength(labels);

    // One blank string of the maximum length is built once, and getFixedLength takes substrings of
    // it rather than building padding for each label.
    String blanks = makeBlankString(maxLabelLength);

    strBuf.append(name);
    strBuf.append( "\n" );
    strBuf.append(new StringBuffer( String.valueOf( DVW1StringPool.get(232))).append( "\n" ).toString());
    for(int i = 0; i < labels.length; i++)
    {
      strBuf.append(getFixedLength(labels[i], maxLabelLength, blanks));
      strBuf.append(" : ");
      switch(i)
      {
      case 0:
        strBuf.append(new StringBuffer( String.valueOf( getStatusAsString())).append( "\n" ).toString());

        break;

      case 1:
        // The version is read from the backing record each time, not from a cached field.
        int versionNumber = ((DDDBusinessView) getDDDObject()).getVersion();

        strBuf.append(new StringBuffer( String.valueOf( String.valueOf( versionNumber))).append( "\n" ).toString());
        break;

      case 2:
        strBuf.append(new StringBuffer( String.valueOf( getSourcesAsString())).append( "\n" ).toString());
        break;

      case 3:
        strBuf.append(new StringBuffer( String.valueOf( getSourceTablesAsString())).append( "\n" ).toString());
        break;

      case 4:
        strBuf.append(new StringBuffer( String.valueOf( getTargetsAsString())).append( "\n" ).toString());
        break;

      case 5:
        // A step without a loaded agent site prints an empty value; this reads the field without
        // calling getAgentSite.
        strBuf.append(new StringBuffer( String.valueOf( agentSite == null ? "" : agentSite.getName())).append( "\n" ).toString());
        break;

      case 6:
        strBuf.append(new StringBuffer( String.valueOf( adminContact)).append( "\n" ).toString());
        break;

      case 7:
        strBuf.append(new StringBuffer( String.valueOf( getDataAppendTypeAsString())).append( "\n" ).toString());
        break;

      case 8:
        strBuf.append(new StringBuffer( String.valueOf( getNoRowsReturnedAsString())).append( "\n" ).toString());
        break;

      case 9:
        strBuf.append(new StringBuffer( String.valueOf( getSQLWarningAsString())).append( "\n" ).toString());
        break;
      }
    }

    return strBuf.toString();
  }

  private String getNoRowsReturnedAsString()
  {
    String text = "";

    // Codes 1 and 2 map to pool entries 213 and 212, in that order; any other code leaves the text
    // empty.
    switch (dataNotPresentBehavior)
    {
    case 0:
      {
        text = DVW1StringPool.get(211);
        break;
      }
    case 1:
      {
        text = DVW1StringPool.get(213);
        break;
      }
    case 2:
      {
        text = DVW1StringPool.get(212);
        break;
      }
    }

    return text;
  }

  private String getSQLWarningAsString()
  {
    String text = "";

    // As with the no-rows text, codes 1 and 2 map to entries 217 and 216; other codes give an
    // empty string.
    switch (sqlWarningBehavior)
    {
    case 0:
      {
        text = DVW1StringPool.get(215);
        break;
      }
    case 1:
      {
        text = DVW1StringPool.get(217);
        break;
      }
    case 2:
      {
        text = DVW1StringPool.get(216);
        break;
      }
    }

    return text;
  }

  private String getDataAppendTypeAsString()
  {
    String text = "";

    // Codes 0, 2 and 0x10000 all render as the append text. 0x20000 equals the 131072 that
    // setProgram uses, and unknown codes give an empty string.
    switch ((int)dataAppendType)
    {
    case 0:
    case 2:
      {
        text = StepPopTypeRenderer.strAppend;

        break;
      }
    case 4:
      {
        text = StepPopTypeRenderer.strDrop;
        break;
      }
    case 3:
      {
        text = StepPopTypeRenderer.strUserManaged;
        break;
      }
    case 1:
      {
        text = StepPopTypeRenderer.strReplace;
        break;
      }
    case 0x20000:
      {
        text = StepPopTypeRenderer.strReplication;
        break;
      }
    case 0x10000:
      {
        text = StepPopTypeRenderer.strAppend;
        break;
      }
    }

    return text;
  }

  private String
  getSourcesAsString()
  {
    // A Hashtable is used as a set of parent information-resource names, so each name appears
    // once. For example, tables A.t1, A.t2 and B.t3 give "A,B" or "B,A", in Hashtable enumeration
    // order rather than link order.
    Vector sources = new Vector();
    Hashtable table = new Hashtable();
    StringBuffer strBuf = new StringBuffer();

    getLinks( Step.SourceTables, sources);

    for(int i = 0; i < sources.size(); i++)
    {
      DataResource resource = (DataResource)sources.elementAt(i);
      table.put(((InfoResource) resource.getParentObject()).getName(), "");
    }

    Enumeration stepNames = table.keys();
    while (stepNames.hasMoreElements())
    {
      strBuf.append((String) stepNames.nextElement());
      // A comma is written only when another name follows, so there is no trailing separator.
      if (stepNames.hasMoreElements()) strBuf.append(",");
    }

    return strBuf.toString();
  }

  private String
  getTargetsAsString()
  {
    // Builds the same de-duplicated, comma-separated list of parent names for the target tables.
    Vector targets = new Vector();
    Hashtable table = new Hashtable();
    StringBuffer strBuf = new StringBuffer();

    getLinks( Step.TargetTables, targets);

    for(int i = 0; i < targets.size(); i++)
    {
      DataResource resource = (DataResource)targets.elementAt(i);
      table.put(((InfoResource) resource.getParentObject()).getName(), "");
    }

    Enumeration stepNames = table.keys();
    while (stepNames.hasMoreElements())
    {
      strBuf.append((String) stepNames.nextElement());
      if (stepNames.hasMoreElements()) strBuf.append(",");
    }

    return strBuf.toString();
  }

  private String
  getSourceTablesAsString()
  {
    Vector tables = new Vector();
    StringBuffer strBuf = new StringBuffer();

    // Table names are appended in link order, pending list first if one exists, as getLinks
    // decides.
    getLinks( Step.SourceTables, tables);

    for(int i = 0; i < tables.size(); i++)
    {
      DataResource resource = (DataResource)tables.elementAt(i);
      strBuf.append(resource.getName());
    }

    return strBuf.toString();
  }

  private String
  getStatusAsString()
  {
    String statusString = null;
    // Statuses other than the three constants render as an empty string.
    switch (status)
    {
    case Development:
      {
        statusString = DVW1StringPool.get(111);
        break;
      }
    case Test:
      {
        statusString = DVW1StringPool.get(112);
        break;
      }
    case Production:
      {
        statusString = DVW1StringPool.get(113);
        break;
      }
    default:

      statusString = "";
    }

    return statusString;
  }

  private String
  makeBlankString(int length)
  {
    // Returns length spaces; a length of 0 gives an empty string.
    StringBuffer str = new StringBuffer(length);

    for (int i = 0; i < length; i ++)
    {
      str.append(" ");
    }

    return str.toString();
  }

  private String
  getFixedLength(String str, int length, String blanks)
  {
    // Pads on the right up to length; a string already at least that long is returned unchanged.
    // blanks must be at least length minus the string's length long, which the caller guarantees
    // by building it at the maximum label length.
    String newStr = str;
    if (length > str.length())
    {
      newStr = new StringBuffer(String.valueOf(str)).append(blanks.substring(0, length - str.length())).toString();
    }

    return newStr;
  }

  private int
  findMaxLength(String [] labels)
  {
    // Returns 0 for an empty array.
    int max = 0;
    for (int i = 0; i < labels.length; i++)
    {
      int size = labels[i].length();

      if (size > max)
      {
        max = size;
      }
    }

    return max;
  }

  public boolean
  hasSchedules()
  {
    // Loaded schedules decide when present; otherwise the record's flag decides. Example: two
    // loaded schedules with two pending removals and no pending updates give false. With the flag
    // set but schedules not loaded, removals cannot be counted, so the result is true. With
    // nothing present, only a non-empty pending update list gives true.
    boolean found = false;
    boolean hasThem = hasDDDSchedules;
    if (schedules != null)
    {
      hasThem = schedules.size() > 0;
    }

    if (hasThem)
    {
      found = true;
      if ( (schedulesRemove != null) && (schedules != null) &&
          (schedulesRemove.size() >= schedules.size()) &&
          ( (schedulesUpdate == null) || (schedulesUpdate.size() == 0)))
      {
        found = false;
      }
    }
    else if ( (schedulesUpdate != null) && (schedulesUpdate.size() > 0))
    {
      found = true;
    }

    return found;
  }

  public Vector
  getSchedulesRemove()
  {
    return schedulesRemove;
  }

  /***
   * @return Vector containing the pending schedule updates, or the schedules read from the DDD.
   */
  public Vector
  getSchedules()
  {
    // Same as the one-argument form, with errors dropped.
    VWRC rc = new VWRC();
    return getSchedules(rc);
  }
  
  /***
   * @return Vector containing the pending schedule updates, or the schedules read from the DDD.
   * Sets the given RC if any error was found fetching schedules
   */
  public Vector
  getSchedules(VWRC rcOut)
  {
    // A pending update list takes precedence over the cached list. The DDD is read once, when
    // nothing is cached, and errors go to rcOut. The returned Vector is the internal field itself,
    // so changes to it change the step's state.
    Vector scheduleList = new Vector();

    if (schedulesUpdate != null)
    {
      scheduleList = schedulesUpdate;
    }
    else if (schedules == null)
    {
      schedules = getAllSchedulesFromDDD(rcOut);
      scheduleList = schedules;
    }
    else
    {
      scheduleList = schedules;
    }
    return scheduleList;
  }
  
  private Vector
  getDDDSchedules()
  {
    // Loads and caches the DDD list, ignoring errors, and never returns pending updates.
    if (schedules == null)
    {
      schedules = getAllSchedulesFromDDD(new VWRC());
    }
    
    return schedules; 
  }

  public Vector
  getNotificationsRemove()
  {
    return notificationsRemove;
  }

  public Vector
  getNotifications()
  {
    // Same as the one-argument form, with errors dropped.
    VWRC rc = new VWRC();
    return getNotifications(rc);
  }

  public Vector
  getNotifications(VWRC rcOut)
  {
    // Same precedence as getSchedules: pending updates first, then the cached list, which is
    // loaded once from the DDD.
    Vector n = new Vector();

    if (notificationsUpdate != null)
    {
      n = notificationsUpdate;
    }
    else if (notifications == null)
    {
      notifications = getAllNotificationsFromDDD(rcOut);
      n = notifications;
    }
    else
    {
      n = notifications;
    }

    return n;
  }

  public CommonContext
  getChildrenFor(Vector children, Process p)
  {
    VWRC rc = new VWRC();
    DDDBusinessView ddd = new DDDBusinessView();
    Step step;
    // Lists the process's records one by one through the same DDDBusinessView. Each new Step
    // copies the record's current fields in its constructor, so reusing the cursor object does not
    // mix rows.
    rc = ddd.listFirstByProcess(p.getDirID());

    if (rc.getCode() == 0)
    {
      step = new Step(warehouse, ddd);
      step.setParentObject(p);
      children.addElement(step);
      while ((rc = ddd.listNext()).getCode() == 0)
      {
        step = new Step(warehouse, ddd);
        step.setParentObject(p);
        children.addElement(step);
      }
      // Returns the rc of the last listNext call, the one that ended the loop, without resetting
      // its end-of-list code.
      return rc;
    }
    else
    {
      return rc;
    }
  }

  public CommonContext
  getChildren(Vector children, NavFilterCriteria f, Retryable retry)
  {
    CommonContext context;

    // With criteria the locate query runs; without them the two-argument form adds nothing.
    if (f != null)
    {
      context = getChildrenForLocate(children, f, retry);
    }
    else
    {
      context = getChildren(children, retry);
    }

    return context;
  }

  public CommonContext
  getChildren(Vector children, Retryable retry)
  {
    // Steps are leaves, so no children are added and an empty rc is returned.
    VWRC rc = new VWRC();

    return rc;
  }

  public CommonContext
  findChildren(Vector children, NavFilterCriteria f, Retryable retry)
  {
    return getChildren(children, f, retry);
  }


  public void
  getMembers(Vector v, NavFilterCriteria f)
  {
    // Steps have no members; the vector is left untouched.
    return;
  }

  public ContainerColumn[]
  getDetailColumns()
  {
    return detailColumns;
  }

  /**
   * Return detail columns according to context
   * @param scopeIn Scope
   */
  public ContainerColumn[]
  getDetailColumns( Object scopeIn )
  {
    // A scope whose locate-associated object is null is a folder; otherwise it is a single
    // instance. A Process folder adds a process column, a Subject folder adds subject and process
    // columns, a Subject instance adds a process column, and everything else gets the default
    // layout.
    if ( scopeIn instanceof Process )
    {
      Process process = (Process) scopeIn;
      Object los = process.getLocateAssociatedObject();

      if ( los == null )  // folder scope
      {
        return detailColumnsWithProcess;
      }
      else  // instance scope
      {
        return detailColumns;
      }
    }
    else if ( scopeIn instanceof Subject ) 
    {
      Subject subject = (Subject) scopeIn;
      Object los = subject.getLocateAssociatedObject();

      if ( los == null )  // folder scope
      {
        return detailColumnsWithSubject;
      }
      else // instance scope
      {
        return detailColumnsWithProcess;
      }
    }
    else
    {
      return detailColumns;
    }
  }

  public void
  getDisplayData( Object [] ddObjectData, Object scope )
  {
    // The values written must line up with the array getDetailColumns returns for the same scope.
    int i = 0;

    if (scope instanceof PublishDialog)
    {
      // The scope is kept in a field because getPopupActions and remove() check for a publish
      // scope later.
      this.scope = scope;

      // columns are: name, type, description
      ddObjectData [i++] = name;
      // Publish rows have three columns: name, type text and description. The program is rebuilt
      // from the record's program function id and assigned directly, which skips setProgram, so
      // the bean and icons stay as they were.
      DDDProgFunc progFuncDDD = new DDDProgFunc();
      progFuncDDD.retrieveId(((DDDBusinessView) dddObject).getProgFuncId());
      program = new Program(warehouse, progFuncDDD);

      // The type text depends only on whether the program name equals this literal.
      if (program.getProgramName().equals( "FLGNXVWD"))
      {
        ddObjectData [i] = DVWStringPool.get(1593);
      }
      else
      {
        ddObjectData [i] = DVWStringPool.get(1592);
      }
      i++;
      ddObjectData [i] = description;
      return;
    }
    else if (scope instanceof Process || scope instanceof Subject)
    {
      if ( scope instanceof Process )
      {
        Process process = (Process) scope;
        Object los = process.getLocateAssociatedObject();

        if ( los == null ) // folder scope
        {
          ddObjectData[ i++ ] = processName;
        }
      }
      else
      {
        Subject subject = (Subject) scope;
        Object los = subject.getLocateAssociatedObject();

        if ( los == null ) // folder scope
        {
          ddObjectData[ i++ ] = subjectName;
        }

        // A Subject instance scope still writes the process name, matching
        // detailColumnsWithProcess.
        ddObjectData [ i++ ] = processName;
      }
    }

    // Shared tail. For example, in a Subject folder the row is subject, process, this step, date,
    // status, contact and description: seven values for the seven columns of
    // detailColumnsWithSubject.
    ddObjectData [i++] = this;
    if (updateDate != null)
    {
      Date date = updateDate.getTime();
      // Formatted in the default locale with a long date and a medium time.
      ddObjectData [i++] =
          DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.MEDIUM).format( date);
    }
    else
    {
      ddObjectData [i++] = "";
    }

    if (status == Development)
    {
      // Status texts here come from pool entries 115 to 117, which differ from the entries
      // getStatusAsString uses.
      ddObjectData [i++] = DVW1StringPool.get(115);
    }
    else if (status == Test)
    {
      ddObjectData [i++] = DVW1StringPool.get(116);
    }
    else if (status == Production)
    {
      ddObjectData [i++] = DVW1StringPool.get(117);
    }
    else
    {
       // Unknown status writes a single blank.
       ddObjectData [i++] = " ";
    }
    ddObjectData [i++] = adminContact;

    ddObjectData [i++] = removeCRLF(description);
  }

  public ImageIcon []
  getDefaultIcons()
  {
    return icons;
  }

  /**
   * Sets up new bean to be used to perform validation.
   * @param VWRC RC which has validation errors
   */
  public void
  prepareBeanForValidation( VWStepBean newBean, VWRC rcOut )
  {
    // Values come from one of two places. When a different bean already exists, its parameter
    // values and mappable table are carried over, so in-memory edits survive a bean change;
    // otherwise they are read from the DDD along with origMappableTable.
    VWRC rc;
    Vector parmValues = new Vector();
    DataResource mappableTable = null;

    if (bean != null && bean != newBean)
    {
      // take the values from the current bean
      mappableTable = (DataResource) bean.getMappableTable();
      if (bean.getParameterValues() != null)
      {
        // Cloned so the new bean does not share the old bean's vector.
        parmValues = (Vector)bean.getParameterValues().clone();
      }
      
    }
    else
    {
      // get the parameter values from the DDD object
      parmValues = getParmValuesFromDDD(rcOut);  
      // Valid only after getTargetTablesFromDDD has run, and null once the internal bean has been
      // initialized.
      mappableTable = origMappableTable;
    }
    Vector sourceTables = new Vector();
    Vector targetTables = new Vector();
    // getLinks returns the pending lists when present, so the bean sees unsaved table changes.
    rc = getLinks( SourceTables, sourceTables);
    if (rc.hasError()) rcOut.addContext(rc);
    rc = getLinks( TargetTables, targetTables);
    if (rc.hasError()) rcOut.addContext(rc);

    rc = new VWRC();
    // One rc is shared by the parameter-name and parameter-type lookups and checked after both.
    // The program must be non-null here.
    newBean.setInitialValues(getProgram().getParmNames(rc), parmValues,
                          getProgram().getParmTypes(rc), sourceTables,
                          targetTables, mappableTable);
    if (rc.hasError()) rcOut.addContext(rc);

    newBean.setStepName(getName());
    newBean.setDevelopmentMode(status);
    rc = newBean.finishedInitialization();
    // Unlike the earlier steps, any message from finishedInitialization, not only errors, goes to
    // rcOut.
    if (rc.hasAnyMessage()) rcOut.addContext(rc);
  }

  /**
   * Sets up internal bean to be used to perform validation.
   * @param VWRC RC which has validation errors
   */
  protected void
  prepareBeanForValidation( VWRC rcOut )
  {
    // Runs at most once per bean. Clearing origMappableTable afterwards means a later replacement
    // bean takes the mappable table from the current bean.
    if (bean != null && !beanInitialized)
    {
      prepareBeanForValidation(bean, rcOut);
      beanInitialized = true;
      origMappableTable = null;
    }
  }

  public String
  getFullName()
  {
    // Disconnected steps get "@" plus the hex hash code appended, so two disconnected steps with
    // the same path normally get different names, for example "Proc - S1@1a2b3c".
    String longName = getNameForInfoArea();

    if (bDisconnected)
    {
      longName = new StringBuffer(String.valueOf(longName)).append("@").append(Integer.toHexString(hashCode())).toString();
    }

    return longName;
  }

  public String
  getNameForInfoArea() {
    // The constructor sets isContainer false, so the result is the parent's info-area name, " - ",
    // and the trimmed step name. For example, parent "Proc" and name " S1 " give "Proc - S1".
    // Without a parent, only the trimmed name is returned.
    VWObject parent = getParentObject();
    String longName;

    if (parent != null)
    {
      String path = parent.getNameForInfoArea();

      if (isContainer())
      {
        longName = path;
      }
      else
      {
        longName = new StringBuffer(String.valueOf(path)).append(" - ").append(getName().trim()).toString();

      }
    }
    else
    {
      longName = getName().trim();
    }

    return longName;
  }


  public NavCatalogColumn []
  getFindColumns(String typename)
  {
    // Steps provide no find columns; null is returned for every type name.
    return null;
  }

  public NavFilterCriteria []
  getPrevFilterCriteria()
  {
    // One static array shared by all steps, so criteria saved by one step are seen by every step.
    return prevFilterCriteria;
  }

  public static NavCatalogColumn []
  getBestFindColumns(Object scopeObject)
  {
    // No best columns are offered for any scope.
    return null;
  }

  public synchronized NavAction []
  getPopupActions()
  {
    Vector actions = new Vector();

    // Access comes from the parent, which must be a Process when present; without a parent, only
    // the show-related action can appear.
    boolean accessStatus = false;

    if ( getParentObject() != null )
    {
      accessStatus = ((Process) getParentObject()).getUserAccess();
    }

    // Unless custom equals 1, the editing group and show-related are built. Change-source and
    // change-target need a bean and a non-production status, and change-target is also hidden in
    // Test. A separator follows them only if at least one was added.
    if ( custom != 1 )
    {
      if ( accessStatus )
      {
        if ( ( bean != null ) &&
             ( status != Production ) )
        {
          if ( bean.getNumberOfInputLinks() != 0 )
          {
            actions.addElement(
                new StepChangeSource(DVWStringPool.get(128)));
          }

          if ( ( bean.getNumberOfOutputLinks() != 0 ) &&
               ( status != Test ) )
          {
            actions.addElement(
                new StepChangeTarget(DVWStringPool.get(129)));
          }

          if ( actions.size() > 0 )
          {
            actions.addElement(new NavAction());
          }
        }

        // Three schedule notebook actions, opened on pages 0, 1 and 2.
        actions.addElement(new ScheduleNotebook(DVWStringPool.get(
            106), 0));
        actions.addElement(new ScheduleNotebook(DVWStringPool.get(
            107), 1));
        actions.addElement(new ScheduleNotebook(DVWStringPool.get(
            108), 2));

        actions.addElement(new NavAction());

        // Mode submenu with one entry per status; the current status is shown checked below.
        ObjectAction development = new StepPromoteAction(
            DVW1StringPool.get(111), Development);
        ObjectAction test = new StepPromoteAction(
            DVW1StringPool.get(112), Test);
        ObjectAction production = new StepPromoteAction(
            DVW1StringPool.get(113), Production);
        ObjectAction mode = new NavAction(
            DVW1StringPool.get(110), 1);

        mode.add(development);
        mode.add(test);
        mode.add(production);

        actions.addElement(mode);
        actions.addElement(new NavAction());

        if ( status == Development )
        {
          development.setCheckBox(true);
        }
        else if ( status == Test )
        {
          test.setCheckBox(true);
        }
        else if ( status == Production )
        {
          production.setCheckBox(true);
        }

        // Run is offered only in Test, and Move only outside Production.
        if ( status == Test )
        {
          actions.addElement(new StepRunAction(DVWStringPool.get(127)));
          actions.addElement(new NavAction());
        }

         if ( status != Production )
         {
           actions.addElement(new StepMoveAction(DVWStringPool.get(123)));
         }

         actions.addElement(new StepCopyAction(DVWStringPool.get(96)));
        
         actions.addElement(new NavAction());
        
        
         // Delete is offered only in Development. A disconnected step gets the modeler delete
         // action; a connected one gets Remove, which calls remove().
         if (status == Development)
         {
           if (isDisconnected())
           {
             actions.addElement(new ModelerDeleteObj(DVWStringPool.get(99)));
           }
           else
           {
             actions.addElement(new Remove(DVWStringPool.get(98)));
           }
         }
        
         graph.setTextPrint(true);
         actions.addElement(new StepPrintAction(DVWStringPool.get(130),
                                                graph,
                                                2,
                                                getName()));
        
         actions.addElement(new PrintSetupAction(DVWStringPool.get(131),
                                                 2));
        
         actions.addElement(new NavAction());        
      }

      actions.addElement(new ShowRelatedVW(DVWStringPool.get( 93)));
    }

    // Properties, when access is granted, is added regardless of custom and becomes the default
    // action.
    if (accessStatus)
    {
      ObjectAction def = new StepPropertiesAction(DVWStringPool.get(101));
      def.setDefault(true);

      actions.addElement(def);
    }

    if (scope instanceof PublishDialog)
    {
      // A publish scope discards everything built above and uses its own fixed list. getProgram()
      // must be non-null here; the publish branch of getDisplayData sets it.
      actions.removeAllElements();

      actions.addElement(new Remove(DVWStringPool.get(43)));
      actions.addElement(new NavAction());
      actions.addElement(new StepRunAction(DVWStringPool.get(140)));

      actions.addElement(new ScheduleNotebook(DVWStringPool.
          get(106), 0, scope));
      actions.addElement(new ScheduleNotebook(DVWStringPool.
          get(107), 1, scope));
      actions.addElement(new ScheduleNotebook(DVWStringPool.
          get(108), 2, scope));
      actions.addElement(new NavAction());

      String programName = getProgram().getProgramName();
      actions.addElement(new PublishProperties(DVWStringPool.get(
          101), programName));
    }

    int numberOfActions = actions.size();
    NavAction [] actionsArray = new NavAction[numberOfActions];

    // construct the array from the vector
    for (int i = 0; i < numberOfActions; i++)
    {
      // Each element is cast to NavAction, including the ObjectAction variables, which must
      // therefore be NavAction instances.
      actionsArray[i] = (NavAction) actions.elementAt(i);
    }

    return actionsArray;
  }

  protected Program
  getProgramFor(DDDDIRId idIn)
  {
    CommonTrace trace = new NavTrace( this, "getProgramFor");
    Program program = null;

    // Searches the cached program groups and their cached programs in order, and the first match
    // wins. A program matches when it equals the id, or, for the blank or X-filled ids, when it is
    // not kept in the metadata.
    Vector pgs = ProgramGroup.getCachedProgramGroups(warehouse, null);

    int numberOfProgramGroups = pgs.size();
    int numberOfPrograms;
    boolean validIDForTRing = false;

    // an ID of blanks or X's matches any program not kept in the metadata
    if ((idIn.toString().startsWith("        ")) ||
        (idIn.toString().startsWith("XXXXXXXX")))
    {
      validIDForTRing = true;
    }

    // Both loops stop as soon as a program is found.
    for (int i = 0; (program == null) && (i < numberOfProgramGroups); i++)
    {
      ProgramGroup pg = (ProgramGroup) pgs.elementAt(i);
      Vector programs = new Vector();
      pg.getCachedChildren(programs, null, null);
      numberOfPrograms = programs.size();

      for (int j = 0; (program == null) && (j < numberOfPrograms); j++)
      {
        Program tempProgram = (Program) programs.elementAt(j);
        
        if ((validIDForTRing && !tempProgram.isProgramInMetadata()) ||
            tempProgram.equals(idIn))
        {
          program = tempProgram;
        }
      }
    }

    // When nothing matches, the id is traced and null is returned; callers then build the step
    // without a bean.
    if (program == null)
    {
      trace.write( new StringBuffer(
          "Could not find program for dirID = ").append( idIn).toString());
    }

    trace.x();

    return program;
  }

  public InfoResource
  getIRParentFor(int linkIndex)
  {
    // Takes the parent of the first linked object. For the table slots that parent must be an
    // InfoResource; with no links the result is null.
    InfoResource resource = null;

    Vector steps = new Vector();
    getLinks(linkIndex, steps);

    if (steps.size() > 0)
    {
      resource = (InfoResource) ((VWObject)steps.elementAt(0)).getParentObject();
    }

    return resource;
  }

  public AgentSite
  getAgentSite(VWRC rc)
  {
    /* Fetch from the DDD only if not changed locally and the step exists there */
    if ((agentSite == null) && !savedChanges.containsKey( KEY_AgentSite) &&
         !isNewObject())
    {
      // Once a local change is pending, even one to null, the DDD is not consulted. A null result
      // from the DDD leaves the field null, so the next call fetches again.
      agentSite = AgentSite.getChildrenFor(this, rc);
    }
    return agentSite;
  }

  // ------------------ Links --------------------

  // Adds the links of the given type to v, fetching them from the DDD
  // the first time unless the step is new.
  public VWRC
  getLinks( int linkIndex, Vector v)
  {
    // Appends to v without clearing it. A pending list takes precedence over the DDD list, and the
    // end-of-list code is reset at the end so an empty fetch is not reported as an error.
    VWRC rc = new VWRC();

    Vector links;

    if (this.links[linkIndex] == null)
    {
      if (linksInDDD[linkIndex] == null)
      {
        // The slot is filled before the fetch, so a failed fetch leaves an empty list that is not
        // fetched again; new objects stop here with an empty list.
        linksInDDD[linkIndex] = new Vector();

        if (!isNewObject())
        {
          if ((linkIndex == FromSuccess) || (linkIndex == FromFailure) ||
              (linkIndex == FromUnconditional) || (linkIndex == Success) ||
              (linkIndex == Failure) || (linkIndex == Unconditional))
          {
            // Any cascade index fetches all six cascade slots in one program call, replacing the
            // vector just created for linkIndex. Without a program the six slots stay empty.
            linksInDDD[FromSuccess] = new Vector();
            linksInDDD[FromFailure] = new Vector();
            linksInDDD[FromUnconditional] = new Vector();
            linksInDDD[Success] = new Vector();
            linksInDDD[Failure] = new Vector();
            linksInDDD[Unconditional] = new Vector();
            if (program != null)
            {
              rc = program.getCascadeStepsFromDDD( this, linksInDDD[Success],
                  linksInDDD[Failure], linksInDDD[Unconditional],
                  linksInDDD[FromSuccess], linksInDDD[FromFailure],
                  linksInDDD[FromUnconditional]);
            }
          }
          else if (linkIndex == SourceTables)
          {
            rc = getSourceTablesFromDDD(linksInDDD[linkIndex]);
          }
          else if (linkIndex == TargetTables)
          {
            rc = getTargetTablesFromDDD(linksInDDD[linkIndex]);
          }
        }
      }
      // Unless we created it we must treat it as immutable
      links = linksInDDD[linkIndex];
    }
    else
    {
      links = this.links[linkIndex];
    }

    // links is either the pending list or the persisted one; its elements are copied and the list
    // itself is not handed out.
    int size = links.size();

    for (int i = 0; i < size; i++)
    {
      v.addElement(links.elementAt(i));
    }

    rc.resetIfEndOfList();

    return rc;
  }

  public VWRC
  getSourceTablesFromDDD(Vector sourceTables)
  {
    // An empty result ends with an end-of-list code, which is reset here so it is not reported as
    // an error.
    VWRC rc = DataResource.getSourceDRsFromDDD(this, sourceTables);
    rc.resetIfEndOfList();

    return rc;
  }

  // Extract also the mappable table
  public VWRC
  getTargetTablesFromDDD(Vector targetTables)
  {
    VWRC rcOut = new VWRC();

    // initSize records how many entries were present, so the mappable table is taken only when the
    // DDD call added something. For example, an empty vector filled with t1 and t2 gives t2; the
    // UDP-managed tables are appended after it, giving [t1, t2, u1].
    int initSize = targetTables.size();
    VWRC rc2 = DataResource.getTargetDRsFromDDD(this, targetTables);
    rc2.resetIfEndOfList();
    if (rc2.hasError())
    {
      rcOut.addContext(rc2);
    }
    // Cleared first, so a call that adds nothing leaves no stale mappable table.
    origMappableTable = null;
    if (targetTables.size() > initSize)
    /* the mappable table is the last element */
    {
      origMappableTable = (DataResource) targetTables.lastElement();
    }
    rc2 = DataResource.getTargetDRsUDPManaged(this, targetTables);
    rc2.resetIfEndOfList();
    if (rc2.hasError())
    {
      rcOut.addContext(rc2);
    }

    return rcOut;
  }

  protected Vector
  getAllSchedulesFromDDD(VWRC rcOut)
  {
    CommonTrace trace = new NavTrace( this, "Step :: getAllSchedulesFromDDD");
    Vector schedules = new Vector();
    DDDBVSchedule ddd = null;
    // A new step returns an empty list without touching rcOut.
    if (!isNewObject())
    {
      Vector v = ( (DDDBusinessView) getDDDObject()).getBVScheduleListOrdered(rcOut);
      // An empty result is not an error. On any other code, rcOut keeps the error and the returned
      // list is empty.
      rcOut.resetIfEndOfList();

      if (rcOut.getCode() == 0)
      {
        trace.write( new StringBuffer(
            "Step :: getAllSchedulesFromDDD succeeds RC = ").
            append( rcOut.getCode()).toString());
        Enumeration enumn = v.elements();
        while (enumn.hasMoreElements())
        {
          ddd = (DDDBVSchedule) enumn.nextElement();
          // Each record is wrapped in a Schedule owned by this step.
          schedules.addElement(new Schedule(warehouse, this, ddd));
        }
      }
      else
      {
        trace.write( new StringBuffer(
            "Step :: getAllSchedulesFromDDD fails RC = ").
            append( rcOut.getCode()).toString());
      }
    }
    trace.write( new StringBuffer(
        "Step :: getAllSchedulesFromDDD (DONE) ").
        append( schedules.size()).toString());
    trace.x(rcOut.getCode());

    return schedules;
  }

  protected Vector
  getAllNotificationsFromDDD(VWRC rcOut)
  {
    CommonTrace trace = new NavTrace( this, "Step :: getAllNotificationsFromDDD");
    VWRC rc = new VWRC();
    Vector notifications = new Vector();
    if (!isNewObject())
    {
      // bv1 is this step's record, and bv2 is one cursor reused for all three notification
      // queries.
      DDDBusinessView bv1 = (DDDBusinessView) getDDDObject();
      DDDBusinessView bv2 = new DDDBusinessView();

      // steps with success notifications
      rc = bv2.listFirstNotificationBVSuccess(bv1);
      // Notifications are gathered for the success, failure and unconditional events in turn; each
      // Notification gets the event as 0, 1 or 2. Code 3142 is only traced and does not reach
      // rcOut; any other non-zero code is traced and added to rcOut, and the next query still
      // runs.
      if (rc.getCode() == 0)
      {
        notifications.addElement(new Notification(warehouse, this, bv2, 0));
        while (bv2.listNext().getCode() == 0)
        {
          notifications.addElement(new Notification(warehouse, this, bv2, 0));
        }
      }
      else if (rc.getCode() == 3142)
      {
        trace.write( "Step :: getAllNotificationsFromDDD (no success notifications)");
      }
      else
      {
        trace.write( "Error on Step :: getAllNotificationsFromDDD");
        trace.write( "      listFirstNotificationBVSuccess");
        trace.write( new StringBuffer(
            "      Step name ").
            append( name).append( "   Error code ").
            append( rc.getCode()).toString());
        trace.write( new StringBuffer(
            "      message text = ").append( rc.toString()).toString());
        rcOut.addContext(rc);
      }

      // steps with failure notifications
      rc = new VWRC();
      rc = bv2.listFirstNotificationBVFail(bv1);
      if (rc.getCode() == 0)
      {
        notifications.addElement(new Notification(warehouse, this, bv2, 1));
        while (bv2.listNext().getCode() == 0)
        {
          notifications.addElement(new Notification(warehouse, this, bv2, 1));
        }
      }
      else if (rc.getCode() == 3142)
      {
        trace.write( "Step :: getAllNotificationsFromDDD (no failure notifications)");
      }
      else
      {
        trace.write( "Error on Step :: getAllNotificationsFromDDD");
        trace.write( "      listFirstNotificationBVFail");
        trace.write( new StringBuffer(
            "      Step name ").
            append( name).append( "   Error code ").
            append( rc.getCode()).toString());
        trace.write( new StringBuffer(
            "      message text = ").append( rc.toString()).toString());
        rcOut.addContext(rc);
      }

      // steps with unconditional notifications
      rc = new VWRC();
      rc = bv2.listFirstNotificationBVUnconditional(bv1);
      if (rc.getCode() == 0)
      {
        notifications.addElement(new Notification(warehouse, this, bv2, 2));
        while (bv2.listNext().getCode() == 0)
        {
          notifications.addElement(new Notification(warehouse, this, bv2, 2));
        }
      }
      else if (rc.getCode() == 3142)
      {
        trace.write( "Step :: getAllNotificationsFromDDD (no unconditional notifications)");
      }
      else
      {
        trace.write( "Error on Step : : getAllNotificationsFromDDD");
        trace.write( "      listFirstNotificationBVUnconditional");
        trace.write( new StringBuffer(
            "      Step name ").
            append( name).append( "   Error code ").
            append( rc.getCode()).toString());
        trace.write( new StringBuffer(
            "      message text = ").append( rc.toString()).toString());
        rcOut.addContext(rc);
      }
    }
    
    trace.write( new StringBuffer(
        "Step :: getAllNotificationsFromDDD (DONE) ").
        append( notifications.size()).toString());
    trace.x(rcOut.getCode());
    
    return notifications;
  }

  // Adds or removes the target steps of the execution links with the given event
  protected void
  combineStepVectors( int linkIndex, Vector steps, Vector links, int operation)
  {
    // Only ExeProcessLinks whose event equals linkIndex count, and their to-node must be a Step.
    // Remove deletes only the first equal element; any other operation value changes nothing.
    for (int i = 0, size = links.size(); i < size; i++)
    {
      ProcessLink link = (ProcessLink) links.elementAt(i);

      if ((link instanceof ExeProcessLink) &&
          (((ExeProcessLink) link).getEvent() == linkIndex))
      {
        Step targetStep = (Step)link.getToNode();
        if (operation == Add)
        {
          steps.addElement(targetStep);
        }
        else if (operation == Remove)
        {
          steps.removeElement(targetStep);
        }
      }
    }
  }

  // Adds or removes the source or target tables of the data links
  protected void
  combineDataVectors( int type, Vector v, Vector links, int operation)
  {
    // Only DataProcessLinks count. Source tables come from the from-node and target tables from
    // the to-node, and only when that node is a DataResource. Add appends even if the resource is
    // already present.
    for (int i = 0, size = links.size(); i < size; i++)
    {
      ProcessLink link = (ProcessLink) links.elementAt(i);

      if (link instanceof DataProcessLink)
      {
        Object fromObject = link.getFromNode();
        Object toObject = link.getToNode();

        DataResource dr = null;

        if ((type == SourceTables) && (fromObject instanceof DataResource))
        {
          dr = (DataResource)fromObject;
        }
        else if ((type == TargetTables) && (toObject instanceof DataResource))
        {
          dr = (DataResource)toObject;
        }

        if (dr != null)
        {
          if (operation == Add)
          {
            v.addElement(dr);
          }
          else if (operation == Remove)
          {
            v.removeElement(dr);
          }
        }
      }
    }
  }

  public CommonContext
  remove()
  {
    CommonTrace trace = new CommonTrace( this, "remove");
    // A step that was never stored has nothing to destroy, so an empty rc is returned.
    if ( dirID == null )
    {
      trace.write( "Ignoring remove because dirid is null.");
      trace.x(0);
      return new VWRC();
    }
    VWRC rc = null;

    // Demote if necessary
    if (scope instanceof PublishDialog)
    {
      // In a publish scope the step is demoted one state at a time. promoteStatusTo updates status
      // on success, so a step in Production passes through Test and then Development before it is
      // destroyed; the first failing demotion stops the removal.
      if (status == Production)
      {
        rc = promoteStatusTo(Test);
        if (rc.hasError())
        {
          trace.write( new StringBuffer(
              "Error demoting status to test in remove() for step ").
              append( name).toString());
          trace.x(rc.getCode());
          return rc;
        }
      }
      if (status == Test)
      {
        rc = promoteStatusTo(Development);
        if (rc.hasError())
        {
          trace.write( new StringBuffer(
              "Error demoting status to dev in remove() for step ").
              append( name).toString());
          trace.x(rc.getCode());
          return rc;
        }
      }
    }

    // On success the record, the DIR id and the observers are updated, and observers receive
    // "DELETE". On failure the step keeps its id and only a trace is written.
    rc = DDDBusinessView.destroyId(getDirID(), true);
    if (rc.hasError())
    {
      trace.write( new StringBuffer(
          "Error on Step delete.  Step name ").
          append( name).append( "   Code ").append( rc.getCode()).toString());
    }
    else
    {
      resetDDDObject();

      setDirID( null);
      setChanged();
      notifyObservers( "DELETE");
    }
    trace.x(rc.getCode());

    return rc;
  }
  
  // Applies the updates in memory and returns the values needed to undo them.
  private Hashtable
  storeUpdates(final Hashtable updates)
  {
    // The returned undo table uses the same keys as the input, so passing it back to storeUpdates
    // restores the old values; ObjNullValue stands for an old null. Values must have the types
    // cast below: Integer, Long, Boolean, String or Vector. Unknown keys are traced and skipped.
    CommonTrace trace = new CommonTrace( this, "storeUpdates");
    Hashtable undoInfo = new Hashtable();
    boolean bDontApplyBeanVals = false;

    if (updates != null)
    {
      Enumeration keys = updates.keys();
      while (keys.hasMoreElements())
      {
        String key = (String) keys.nextElement();
        Object oldValue = null;
        Object newValue = updates.get(key);
        trace.write( new StringBuffer(
            "told to update key = ").append( key).
            append( " with value ").
            append( newValue).toString());
        if (key.equals(KEY_NewName))
        {
          String newName = newValue.toString();
          // For a new object the rename is neither recorded for undo nor marked pending, because
          // create() writes the name anyway.
          if (!isNewObject())
          {
            undoInfo.put(key, name);
            savedChanges.put(key, newName);
          }
          setName(newName);
        }
        else if (key.equals(KEY_DataAppendType))
        {
          // The undo value is an Integer even though the field is long, because that is the type
          // this branch casts when the value is replayed.
          undoInfo.put(key, new Integer((int) dataAppendType));
          savedChanges.put(key, new Boolean(true));
          dataAppendType = ( (Integer) newValue).longValue();
        }
        else if (key.equals(KEY_DataNotPresent))
        {
          undoInfo.put(key, new Integer(dataNotPresentBehavior));
          savedChanges.put(key, new Boolean(true));
          dataNotPresentBehavior = ( (Integer) newValue).intValue();
        }
        else if (key.equals(KEY_SQLWarning))
        {
          undoInfo.put(key, new Integer(sqlWarningBehavior));
          savedChanges.put(key, new Boolean(true));
          sqlWarningBehavior = ( (Integer) newValue).intValue();
        }
        else if (key.equals(KEY_AllowRun))
        {
          undoInfo.put(key, new Boolean(bAllowRun));
          savedChanges.put(key, new Boolean(true));
          bAllowRun = ( (Boolean) newValue).booleanValue();
        }
        else if (key.equals(KEY_RetryInterval))
        {
          undoInfo.put(key, new Long(retryInterval));
          savedChanges.put(key, new Boolean(true));
          retryInterval = ( (Long) newValue).longValue();
        }
        else if (key.equals(KEY_RetryCount))
        {
          undoInfo.put(key, new Long(retryCount));
          savedChanges.put(key, new Boolean(true));
          retryCount = ( (Long) newValue).longValue();
        }
        else if (key.equals(KEY_AdminContact))
        {
          undoInfo.put(key, adminContact);
          savedChanges.put(key, new Boolean(true));
          adminContact = (String) newValue;
        }
        else if (key.equals(KEY_Description))
        {
          undoInfo.put(key, description);
          savedChanges.put(key, new Boolean(true));
          description = (String) newValue;
        }
        else if (key.equals(KEY_Notes))
        {
          undoInfo.put(key, notes);
          savedChanges.put(key, new Boolean(true));
          notes = (String) newValue;
        }
        else if (key.equals(KEY_SuccessCascades) ||
                 key.equals(KEY_FailureCascades) ||
                 key.equals(KEY_UnconditionalCascades) ||
                 key.equals(KEY_SourceTables) ||
                 key.equals(KEY_TargetTables))
        {
          // Maps each link key to its slot, so these keys only ever fill indexes 0 to 4.
          int type;
          if (key.equals(KEY_SuccessCascades))
          {
            type = Success;
          }
          else if (key.equals(KEY_FailureCascades))
          {
            type = Failure;
          }
          else if (key.equals(KEY_UnconditionalCascades))
          {
            type = Unconditional;
          }
          else if (key.equals(KEY_SourceTables))
          {
            type = SourceTables;
          }
          else
          {
            type = TargetTables;
          }

          // The old pending list is saved for undo, or ObjNullValue when there was none, so
          // replaying restores the "no pending change" state.
          oldValue = links[type];
          saveIntoUndo(undoInfo, key, oldValue);
          savedChanges.put(key, new Boolean(true));
          if (newValue == ObjNullValue)
          {
            links[type] = null;
          }
          else
          {
            links[type] = (Vector) newValue;
          }

          // The bean receives a clone of the new list, or of the persisted list when the change is
          // cleared, so bean and step never share a vector. Clearing requires that slot to have
          // been fetched.
          if (!bDontApplyBeanVals)
          {
            if ( (type == SourceTables) && (bean != null))
            {
              if (newValue == ObjNullValue)
              {
                bean.setSourceTables( (Vector) linksInDDD[type].clone());
              }
              else
              {
                bean.setSourceTables( (Vector) links[type].clone());
              }
            }
            if ( (type == TargetTables) && (bean != null))
            {
              if (newValue == ObjNullValue)
              {
                bean.setTargetTables( (Vector) linksInDDD[type].clone());
              }
              else
              {
                bean.setTargetTables( (Vector) links[type].clone());
              }
            }
          }
        }
        else if (key.equals(KEY_MappableTable))
        {
          // The mappable value itself is kept in savedChanges, with no undo entry.
          savedChanges.put(key, newValue);
          // the target links must be saved along with the mappable table
          if (links[TargetTables] == null)
          {
            // The target slot is filled from the persisted list so that applySavedUpdates enters
            // the data-link branch, which saves the bean's mappable table. The persisted target
            // list must already have been fetched.
            links[TargetTables] = (Vector) linksInDDD[TargetTables].clone();
          }
        }
        else if (key.equals(KEY_AgentSite))
        {
          saveIntoUndo(undoInfo, key, agentSite);
          savedChanges.put(key, new Boolean(true));
          // ObjNullValue clears the agent site. Note that applySavedUpdates then reads the DDD
          // object of the field it finds.
          if (newValue == ObjNullValue)
          {
            agentSite = null;
          }
          else
          {
            agentSite = (AgentSite) newValue;
          }
        }
        else if (key.equals(KEY_PopulateExternally))
        {
          undoInfo.put(key, new Boolean(populateExternally));
          populateExternally = ( (Boolean) newValue).booleanValue();
          savedChanges.put(KEY_PopulateExternally, new Boolean(true));
        }
        else if (key.equals(KEY_IncrementalCommit))
        {
          undoInfo.put(key, new Boolean(incrementalCommit));
          incrementalCommit = ( (Boolean) newValue).booleanValue();
          savedChanges.put(KEY_IncrementalCommit, new Boolean(true));
        }
        else if (key.equals(KEY_IncrementalCommitRowCount))
        {
          undoInfo.put(key, new Long(incrementalCommitRowCount));
          incrementalCommitRowCount = ( (Long) newValue).longValue();
          savedChanges.put(KEY_IncrementalCommitRowCount, new Boolean(true));
        }
        else if (key.equals(KEY_SchedulesUpdate))
        {
          saveIntoUndo(undoInfo, key, newValue);
          savedChanges.put(key, new Boolean(true));
          // Each schedule and notification key follows the same pattern: ObjNullValue clears the
          // pending list, and any other value must be a Vector, which becomes the pending list.
          if (newValue == ObjNullValue)
          {
            schedulesUpdate = null;
          }
          else
          {
            schedulesUpdate = (Vector) newValue;
          }
        }
        else if (key.equals(KEY_SchedulesRemove))
        {
          saveIntoUndo(undoInfo, key, newValue);
          savedChanges.put(key, new Boolean(true));
          if (newValue == ObjNullValue)
          {
            schedulesRemove = null;
          }
          else
          {
            schedulesRemove = (Vector) newValue;
          }
        }
        else if (key.equals(KEY_NotificationsUpdate))
        {
          saveIntoUndo(undoInfo, key, newValue);
          savedChanges.put(key, new Boolean(true));
          if (newValue == ObjNullValue)
          {
            notificationsUpdate = null;
          }
          else
          {
            notificationsUpdate = (Vector) newValue;
          }
        }
        else if (key.equals(KEY_NotificationsRemove))
        {
          saveIntoUndo(undoInfo, key, newValue);
          savedChanges.put(key, new Boolean(true));
          if (newValue == ObjNullValue)
          {
            notificationsRemove = null;
          }
          else
          {
            notificationsRemove = (Vector) newValue;
          }
        }
        else if (key.equals(KEY_NewBean))
        {
          undoInfo.put(key, newValue);
          // Swapping the bean comes before table pushes for later keys are switched off.
          setBean((VWStepBean)newValue);
          bDontApplyBeanVals = true;
        }
        else
        {
          trace.write( new StringBuffer(
              "Unsupported key in update : ").append( key).toString());
        }
      }
    }

    trace.x();

    return undoInfo;
  }

  private void
  saveIntoUndo( Hashtable undoInfo, Object key, Object oldValue )
  {
    // Hashtable rejects null values, so null is stored as the sentinel.
    if (oldValue != null)
    {
      undoInfo.put(key, oldValue);
    }
    else
    {
      undoInfo.put(key, ObjNullValue);
    }
  }

  public VWRC
  update(Hashtable updates)
  {
    CommonTrace trace = new CommonTrace( this, "update");

    VWRC rc = new VWRC();

    Hashtable undoInfo = null;

    // Captured before storeUpdates adds keys, and assigned back when the write fails.
    Hashtable savedchanges = savedChanges;

    undoInfo = storeUpdates(updates);

    // A disconnected step keeps its changes in memory only. The pending keys stay in savedChanges
    // until an update made while connected writes them.
    if (!isDisconnected())
    {
      rc = applySavedUpdates();

      if (rc.hasError())
      {
         // Replaying the undo table through storeUpdates restores the in-memory fields after a
         // failed write.
         storeUpdates(undoInfo);

         savedChanges = savedchanges;
      }
    }

    // Observers receive "UPDATE" whether or not the write succeeded.
    setChanged();
    notifyObservers( "UPDATE");

    trace.x(rc.getCode());

    return rc;
  }

  protected VWRC
  applySavedUpdates()
  {
    // Order matters: create the record if needed, save the links, set the scalar fields, save the
    // bean parameters, update the record, then apply schedules and notifications.
    CommonTrace trace = new CommonTrace( this, "applySavedUpdated");
    VWRC rc;
    VWRC rc2;
    VWRC totalRC = null;

    totalRC = new VWRC();

    if ( dirID == null )
    {
      // the step does not exist yet, create it first
      rc = create();
      // If creation fails, nothing else is written and the create error is returned on its own.
      if (rc.hasError())
      {
        trace.write( new StringBuffer(
            "Error on Step create.  Step name ").
            append( name).append( "   Error ").
            append( rc.getCode()).toString());
        trace.x(
            rc.getCode());
        return rc;
      }
    }

    DDDBusinessView dddBusiness = (DDDBusinessView) getDDDObject();

    // Save the changed links of every type
    for (int j = 0; j < links.length; j++)
    {
      // Data links are saved through the program together with the persisted list and, for
      // targets, the bean's mappable table. The default branch handles the cascade slots, the only
      // other slots storeUpdates fills.
      if (links[j] != null)
      {
        int type = j;

        switch ( type )
        {
          case SourceTables:
          case TargetTables:
            DataResource mappableTable = null;
            if ( ( bean != null ) &&
                 ( type == TargetTables ) )
            {
              mappableTable = (DataResource) bean.getMappableTable();
            }
            rc2 = program.saveDataLinksFor(
                this,
                j,
                links[ j ],
                linksInDDD[ j ],
                mappableTable );
            break;

            default:  /* cascades steps event */
              {
                Vector stepsToLink, stepsToUnlink;

                // stepsToLink holds the steps to link that the DDD lacks, and stepsToUnlink the steps to unlink.
                // Removal runs before insertion.
                stepsToLink = vectorSubtract(links[j], linksInDDD[j]);
                // Example: persisted [A, B] and pending [B, C] give C to link and A to unlink.
                // Insertion is skipped if any unlink fails.
                stepsToUnlink = vectorSubtract(linksInDDD[j], links[j]);

                rc2 = deleteExeLinks( dddBusiness, stepsToUnlink, type);
                if (!rc2.hasError())
                {
                  rc2 = addExeLinks( dddBusiness, stepsToLink, type);
                }
              }

              break;
        }

        if (!rc2.hasError())
        {
          // On success the pending list becomes the persisted one and the slot reverts to "no
          // pending change"; on failure both slots stay, so a later save tries again.
          linksInDDD[j] = links[j];
          links[j] = null;
        }
        else
        {
          totalRC.addContext(rc2);
          trace.write( new StringBuffer(
              "Error when updating links, code = ").
              append( rc2.getCode()).toString());
        }
      }
    }

    if ( savedChanges.containsKey( KEY_NewName) )
    {
      // Name, contact and description errors are attached as field messages labelled with the
      // matching column header.
      rc2 = dddBusiness.setName( getName() );
      if ( rc2.hasError() )
      {
        VWUtils.addFieldMessage(
            this, totalRC, rc2, DVWStringPool.get( 15 ) );
      }
    }

    if (savedChanges.containsKey(KEY_DataAppendType))
    {
      dddBusiness.setBVType(dataAppendType);
    }

    if (savedChanges.containsKey(KEY_DataNotPresent))
    {
      rc2 = dddBusiness.setDataNotPresentBehavior(dataNotPresentBehavior);
      if (rc2.hasError())
      {
        totalRC.addContext(rc2);
      }
    }

    if (savedChanges.containsKey(KEY_SQLWarning))
    {
      rc2 = dddBusiness.setSQLWarningBehavior(sqlWarningBehavior);
      if (rc2.hasError()) totalRC.addContext(rc2);
    }

    if (savedChanges.containsKey(KEY_AllowRun))
    {
      rc2 = dddBusiness.setByRequestSchedule(bAllowRun);
      if (rc2.hasError()) totalRC.addContext(rc2);
    }

    if (savedChanges.containsKey(KEY_RetryInterval))
    {
      rc2 = dddBusiness.setRetryInterval(retryInterval);
      if (rc2.hasError()) totalRC.addContext(rc2);
    }

    if (savedChanges.containsKey(KEY_RetryCount))
    {
      rc2 = dddBusiness.setRetryCount(retryCount);
      if (rc2.hasError()) totalRC.addContext(rc2);
    }

    if (savedChanges.containsKey(KEY_AdminContact))
    {
      rc2 = dddBusiness.setContact(adminContact);
      if (rc2.hasError())
      {
        VWUtils.addFieldMessage(
            this, totalRC, rc2, DVWStringPool.get( 18 ) );
      }
    }

    if (savedChanges.containsKey(KEY_Description))
    {
      rc2 = dddBusiness.setShortDescription(description);

      if (rc2.hasError())
      {
        VWUtils.addFieldMessage(
            this, totalRC, rc2, DVWStringPool.get( 16 ) );
      }
    }

    if (savedChanges.containsKey(KEY_Notes))
    {
      dddBusiness.setLongDescription(notes);
    }

    if (savedChanges.containsKey(KEY_AgentSite))
    {
      rc2 = dddBusiness.setAgentSite( (DDDAgentSite) agentSite.getDDDObject());
      if (rc2.hasError())
      {
        trace.write( new StringBuffer(
            "Error when updating agentsite, code = ").
            append( rc2.getCode()).toString());
        totalRC.addContext(rc2);
      }
    }

    // Bean parameters are saved whenever the bean reports changes, whether or not any key is
    // pending.
    if (bean != null && bean.areParmsChanged())
    {
      rc2 = program.saveParms(this, bean.getParameterValues());
      if (rc2.hasError())
      {
        trace.write( new StringBuffer(
            "Error when bean saving parms, code = ").
            append( rc2.getCode()).toString());
        totalRC.addContext(rc2);
      }
    }

    if (savedChanges.containsKey(KEY_PopulateExternally))
    {
      dddBusiness.setExternallyPopulated(populateExternally);
    }

    if (savedChanges.containsKey(KEY_IncrementalCommit))
    {
      dddBusiness.setCommitDelete(incrementalCommit);
    }
    if (savedChanges.containsKey(KEY_IncrementalCommitRowCount))
    {
      dddBusiness.setCommitRowCount(incrementalCommitRowCount);
    }

    // The record is written once, after all setters. Schedules and notifications depend on the
    // stored step, so they are handled only when this write succeeds.
    rc2 = dddBusiness.update();
    if (rc2.hasError())
    {
      totalRC.addContext(rc2);
      trace.write( new StringBuffer(
          "Error on Step update.  Step name ").
          append( name).append( "   Error ").append( rc2.getCode()).toString());
    }
    else
    {
      if (bean != null)
      {
        bean.setParmsChanged(false);
      }

      // Now the step is saved, apply the changes to schedules
      boolean needSchedulesUpdate = false;
      if (savedChanges.containsKey(KEY_SchedulesUpdate))
      {
        rc2 = updateSchedules();
        needSchedulesUpdate = true;
      }
      // Removals run only if the schedule update step did not fail.
      if (savedChanges.containsKey(KEY_SchedulesRemove) && !rc2.hasError())
      {
        rc2 = removeSchedules();
        needSchedulesUpdate = true;
      }
      if (needSchedulesUpdate)
      {
        if (!rc2.hasError())
        {
          // After a successful change the list is re-read from the DDD and both pending lists are
          // dropped. The re-read reports into rc2, not totalRC.
          schedules = getAllSchedulesFromDDD(rc2);
          schedulesUpdate = null;
          schedulesRemove = null;
        }
        else
        {
          totalRC.addContext(rc2);
          trace.write( new StringBuffer(
              "Error updating schedules.  Step name ").
              append( name).append( "   Error ").
              append( rc2.getCode()).toString());
        }
      }

      // Now the step is saved, apply the changes to notifications
      boolean needNotificationsUpdate = false;
      // Both notification calls run when their keys are present; the result checked afterwards is
      // the one from the last call.
      if (savedChanges.containsKey(KEY_NotificationsUpdate))
      {
        rc2 = updateNotifications();
        needNotificationsUpdate = true;
      }
      if (savedChanges.containsKey(KEY_NotificationsRemove))
      {
        rc2 = removeNotifications();
        needNotificationsUpdate = true;
      }
      if (needNotificationsUpdate)
      {
        if (!rc2.hasError())
        {
          notifications = getAllNotificationsFromDDD(rc2);
          notificationsUpdate = null;
          notificationsRemove = null;
        }
        else
        {
          totalRC.addContext(rc2);
          trace.write( new StringBuffer(
              "Error updating notifications.  Step name ").
              append( name).append( "   Error ").
              append( rc2.getCode()).toString());
        }
      }

      // The timestamp is refreshed only when the record was written.
      updateDate = dddBusiness.getUpdateTs().toGregorianCalendar();
    }

    if (!totalRC.hasError())
    {
      // Pending keys survive any error, so the next save retries all of them.
      savedChanges.clear();
    }

    trace.x(totalRC.getCode());

    return totalRC;
  }

  protected VWRC
  create()
  {
    CommonTrace trace = new CommonTrace( this, "create");
    VWRC rc2;

    VWRC totalRC = null;

    totalRC = new VWRC();

    // A disconnected step is not stored; an empty rc is returned and dirID stays null.
    if (!isDisconnected())
    {
      DDDBusinessView dddBV = (DDDBusinessView) getDDDObject();

      // Every field is written to the new record whether it was edited or not, and its key is
      // removed from savedChanges so applySavedUpdates does not set it a second time.
      rc2 = dddBV.setName( name);
      savedChanges.remove( KEY_NewName);
      if ( rc2.hasError() )
      {
        VWUtils.addFieldMessage(
            this, totalRC, rc2, DVWStringPool.get( 15 ) );
      }
      
      dddBV.setBVType(dataAppendType);
      savedChanges.remove(KEY_DataAppendType);

      rc2 = dddBV.setDataNotPresentBehavior(dataNotPresentBehavior);
      savedChanges.remove(KEY_DataNotPresent);
      if (rc2.hasError()) totalRC.addContext(rc2);

      rc2 = dddBV.setSQLWarningBehavior(sqlWarningBehavior);
      savedChanges.remove(KEY_SQLWarning);
      if (rc2.hasError()) totalRC.addContext(rc2);

      rc2 = dddBV.setByRequestSchedule(bAllowRun);
      savedChanges.remove(KEY_AllowRun);
      if (rc2.hasError()) totalRC.addContext(rc2);

      rc2 = dddBV.setRetryInterval(retryInterval);
      savedChanges.remove(KEY_RetryInterval);
      if (rc2.hasError()) totalRC.addContext(rc2);

      rc2 = dddBV.setRetryCount(retryCount);
      savedChanges.remove(KEY_RetryCount);
      if (rc2.hasError()) totalRC.addContext(rc2);

      rc2 = dddBV.setContact(adminContact);
      savedChanges.remove(KEY_AdminContact);
      if (rc2.hasError())
      {
        VWUtils.addFieldMessage(
            this, totalRC, rc2, DVWStringPool.get( 18 ) );
      }

      rc2 = dddBV.setShortDescription(description);
      savedChanges.remove(KEY_Description);
      if (rc2.hasError())
      {
        VWUtils.addFieldMessage(
            this, totalRC, rc2, DVWStringPool.get( 16 ) );
      }

      dddBV.setLongDescription(notes);
      savedChanges.remove(KEY_Notes);

      dddBV.setExternallyPopulated(populateExternally);
      savedChanges.remove(KEY_PopulateExternally);

      // A new record always starts at version 1.
      dddBV.setVersion(1);
      dddBV.setCommitDelete(incrementalCommit);

      if (incrementalCommit)
      {
        dddBV.setCommitRowCount(incrementalCommitRowCount);
      }

      rc2 = dddBV.create(true);
      if (rc2.hasError())
      {
        trace.write( new StringBuffer(
            "Error on Step create.  Step name ").
            append( name).append( "   Error code ").append( rc2.getCode()).toString());

        totalRC.addContext(rc2);
      }
      else
      {
        // The record is linked to its parent process and program only after it has been stored and
        // has a DIR id.
        setDirID(dddBV.getDIRId());

        // Hook the step to its process
        Process proc = (Process) getParentObject();

        // Without a parent process the step is stored but linked to no process.
        if ( proc != null )
        {
          rc2 = proc.addStep( this );

          if (rc2.hasError())
          {
            trace.write( new StringBuffer(
                "Error on adding BV to process.  Step name ").
                append( name).append( "   Error ").
                append( rc2.getCode()).toString());
            totalRC.addContext(rc2);
          }
        }

        // Hook up to program
        if ((program != null) && (program.isProgramInMetadata()))
        {
          // Only programs kept in the metadata get an aggregate function link to the new record.
          DDDProgFunc progFuncDDD = (DDDProgFunc) program.getDDDObject();
          rc2 = dddBV.createBVAggreFunc( new DDDAggreFunc(), progFuncDDD );

          if (rc2.hasError())
          {
            trace.write( new StringBuffer(
                "Error on hooking BV to program.  Step name ").
                append( name).append( "   Error ").
                append( rc2.getException().getMessage()).toString());
            totalRC.addContext(rc2);
          }
        }
      }
    }

    trace.x(totalRC.getCode());

    return totalRC;
  }

  public VWRC
  move(Process process)
  {
    CommonTrace trace = new CommonTrace( this, "move");
      trace.write( new StringBuffer(
          "Trying to move step ").
          append( name).
          append( " to process ").
          append( process.getName()).toString());
    VWRC rc;
    VWRC totalRC = new VWRC();

    Process oldProcess = (Process) getParentObject();

    if (oldProcess != null)
    {
      // Moving into the current process does nothing.
      if (oldProcess.equals( process))
      {
        trace.write( "We are already in the process");
        trace.x();

        return totalRC;
      }

       // Unhook step from old process
       rc = oldProcess.removeStep(this);
       
       // The old process is updated before the new one is touched, so an error from here on
       // returns with the step already removed from the old process.
       if (rc.hasError())
       {
          trace.write( new StringBuffer(
                            "Error on removing BV from process ").
             append( oldProcess.getName()).
             append( "   Error ").append( rc.getCode()).toString());
          trace.x();

          return rc;
       }
       
       // Persist the removal
       rc = oldProcess.update();
       
       if (rc.hasError())
       {
          trace.write( new StringBuffer(
              "Error on updating source process ").
              append( oldProcess.getName()).
              append( "   Error ").
              append( rc.getCode()).toString());
          trace.x();

          return rc;
       }
      
    }

    // Add the source and target tables to the new process
    Vector [] tableScavenge = new Vector [2];
    // Slot 0 collects source tables and slot 1 target tables; both are added to the destination
    // process before the step, so its data resources are present there.
    tableScavenge [0] = new Vector();
    tableScavenge [1] = new Vector();

    getLinks( SourceTables, tableScavenge [0]);
    getLinks( TargetTables, tableScavenge [1]);

    for (int j = 0; j < tableScavenge.length; j++)
    {
      for (int i = 0, size = tableScavenge[j].size(); i < size; i++)
      {
        process.addDataResource((DataResource) tableScavenge[j].elementAt(i));
      }
    }

    rc = process.addStep(this);

    if (rc.hasError())
    {
      trace.write( new StringBuffer(
          "Error on addint step to destination process ").
          append( process.getName()).
          append( "   Error ").append( rc.getCode()).toString());
      trace.x();

      return rc;
    }

    rc = process.update();

    if (rc.hasError())
    {
      trace.write( new StringBuffer(
          "Error on updating destination process ").
          append( process.getName()).
          append( "   Error ").append( rc.getCode()).toString());
      trace.x();

      return rc;
    }

    setChanged();
    // Observers receive "DELETE", the same event remove() sends.
    notifyObservers( "DELETE");

    trace.x();

    return totalRC;
  }

  public VWRC
  copy(Step original, String tName, Target target )
  {
    CommonTrace trace = new CommonTrace(this, "copy");
    trace.write(new StringBuffer("Trying to copy step ").
                                   append(original.name).
                  append("  New table name ").append(tName).
                  append("  Target ").
                  append(target == null ? "null target" : target.getName()).toString());


    VWRC rc;
    VWRC rcOut = new VWRC();

    // The copy starts without a parent.
    parentObject = null;

    DDDBusinessView dddBVDest = (DDDBusinessView) getDDDObject();
    DDDBusinessView dddBVSrc = (DDDBusinessView) original.getDDDObject();

    // With both a target and a table name, the deep copy also targets that information resource
    // under the table name. Otherwise the copy keeps its maps and has no target. The new record is
    // named after this step's current name.
    if (target != null && tName != null)
    {
      rc = dddBVDest.deepCopy(dddBVSrc, tName,
                              (DDDInformationResource) target.getDDDObject(),
                              name);
    }
    else
    {
      rc = dddBVDest.deepCopyNoTargetKeepMaps(dddBVSrc, name);
    }

    if (rc.hasError())
    {
      trace.write(
          new StringBuffer("Error on copy, rc = ").
          append(rc.getCode()).toString());
      rcOut.addContext(rc);
    }
    else  // reinit to pick up tables, etc.
    {
      // On success the step is rebuilt from the copied record with the program looked up from its
      // id, so fields, status and bean reflect the copy.
      buildFrom(dddBVDest, getProgramFor(dddBVDest.getProgFuncId()));
    }

    trace.x();

    return rcOut;
  }

  private VWRC
  updateSchedules()
  {
    CommonTrace trace = new NavTrace( this, "Step :: updateSchedules");
    VWRC rc = new VWRC();
    Schedule nnn;

    // With no pending list there is nothing to write.
    if (schedulesUpdate == null)
    {
      return rc;
    }

    // New schedules are created, changed ones updated and unchanged ones skipped. The loop stops
    // at the first error, and the later schedules are left unwritten.
    for (int i = 0; i < schedulesUpdate.size() && !rc.hasError(); i++)
    {
      nnn = (Schedule) schedulesUpdate.elementAt(i);
      if (nnn.isNewObject())
      {
        trace.write( "       schedule.isNewObject ");
        rc = nnn.create();
      }
      else if (nnn.isChanged())
      {
        trace.write( "       update existing object");
        rc = nnn.update();
      }
      else
      {
        trace.write( "       existing object NOT CHANGED");
      }
    }

    trace.x(rc.getCode());
    return rc;
  }

  private VWRC
  removeSchedules()
  {
    CommonTrace trace = new NavTrace( this, "Step :: removeSchedules");
    VWRC rc = new VWRC();
    VWRC temp;

    if (schedulesRemove == null)
    {
      trace.x( "schedulesRemove == null");
      return rc;
    }

    // Each schedule in the removal list is deleted in order, and the value returned is the rc of
    // the last delete.
    for (int i = 0; i < schedulesRemove.size(); i++)
    {
      temp = ( (Schedule) schedulesRemove.elementAt(i)).delete();
      rc = temp;
    }
    trace.x(rc.getCode());

    return rc;
  }

  private VWRC
  updateNotifications()
  {
    CommonTrace trace = new NavTrace( this, "Step :: updateNotifications");
    VWRC rc = new VWRC();
    Notification nnn;

    if (notificationsUpdate == null)
    {
      return rc;
    }

    // Runs through the whole list. The returned rc is the last create or update performed, or
    // empty if none was needed.
    for (int i = 0; i < notificationsUpdate.size(); i++)
    {
      nnn = (Notification) notificationsUpdate.elementAt(i);

      if (nnn.isNewObject())
      {
        trace.write( "       notification.isNewObject ");
        rc = nnn.create();
      }
      else if (nnn.isChanged())
      {
        trace.write( "       update existing object");
        rc = nnn.update();
      }
      else
      {
        trace.write( "       existing object NOT CHANGED");
      }
    }
    trace.x(rc.getCode());

    return rc;
  }

  private VWRC
  removeNotifications()
  {
    CommonTrace trace = new NavTrace( this, "Step :: removeNotifications");
    VWRC rc = new VWRC();
    VWRC temp;

    if (notificationsRemove == null)
    {
      trace.x( "notificationsRemove == null");
      return rc;
    }

    // Each notification in the removal list is deleted in order; the returned rc is the last
    // delete's.
    for (int i = 0; i < notificationsRemove.size(); i++)
    {
      temp = ( (Notification) notificationsRemove.elementAt(i)).delete();
      rc = temp;
    }
    trace.x(rc.getCode());

    return rc;
  }

  protected VWRC
  deleteExeLinks( DDDBusinessView own, Vector links, int type)
  {
    CommonTrace trace = new NavTrace( this, "deleteExeLinks");
    VWRC rc = new VWRC();

    // Walks from the end and stops at the first error. Steps not yet stored have no record to
    // unlink, so they are skipped. The type picks the success, failure or unconditional removal
    // call.
    for (int i = links.size() - 1; i >= 0 && !rc.hasError(); i--)
    {
      Step step = (Step) links.elementAt(i);

      if (!step.isNewObject())
      {
        DDDBusinessView dddBV = (DDDBusinessView) step.getDDDObject();

        switch (type)
        {
        case Success:
          rc = own.removePostCascadeToBV(dddBV);
          break;

        case Failure:
          rc = own.removePostCascadeToBVFail(dddBV);
          break;

        case Unconditional:
          rc = own.removePostCascadeToBVUnconditional(dddBV);
          break;
        default:
          trace.write( "A unknown cascade event, could not remove link");
        }
      }
    }
    trace.x(rc.getCode());

    return rc;
  }

  protected VWRC
  addExeLinks( DDDBusinessView own, Vector links, int type)
  {
    CommonTrace trace = new NavTrace( this, "addExeLinks");
    VWRC rc = new VWRC();

    // Same selection as deleteExeLinks, but the loop does not stop on errors, so the returned rc
    // is the last insert's.
    for (int i = links.size() - 1; i >= 0; i--)
    {
      Step step = (Step) links.elementAt(i);

      if (!step.isNewObject())
      {
        DDDBusinessView dddBV = (DDDBusinessView) step.getDDDObject();

        switch (type)
        {
        case Success:
          rc = own.insertPostCascadeToBV(dddBV);
          break;

        case Failure:
          rc = own.insertPostCascadeToBVFail(dddBV);
          break;

        case Unconditional:
          rc = own.insertPostCascadeToBVUnconditional(dddBV);
          break;

        default:
          trace.write( "A unknown cascade event, could not add link");
        }
      }
    }
    trace.x(rc.getCode());

    return rc;
  }

  public VWRC
  validateStatusChangeTo(int state)
  {
    VWRC rcOut = new VWRC();
    VWRC rc = null;

    // The bean checks every transition first, and only its errors are kept.
    if (bean != null)
    {
      rc = bean.validateStatusChangeTo(state);
      
      if (rc.hasError())
      {
        rcOut.addContext(rc);
      }
    }

    DDDBusinessView bv = (DDDBusinessView) getDDDObject();

    // The DDD checks only the four adjacent transitions. Any other pair, such as Development to
    // Production, gets no DDD check.
    if (status == Development && state == Test)
    {
      rc = bv.validateDevToTest();
    }
    else if (status == Test && state == Development)
    {
      rc = bv.validateTestToDev();
    }
    else if (status == Test && state == Production)
    {
      rc = bv.validateTestToProduction();
    }
    else if (status == Production && state == Test)
    {
      rc = bv.validateProductionToTest();
    }
    else
    {
      rc = null;
    }

    if (rc != null && rc.hasError())
    {
      rcOut.addContext(rc);
    }

    return rcOut;
  }

  /**
   * Promote (and demote) status of object
   * Set state on success
   * @param state Target state
   * @return VWRC Error code if status was not set
   */
  public VWRC
  promoteStatusTo( int state )
  {
    // Each adjacent transition triggers one DDD action: Development to Test creates the table,
    // Test to Production activates schedules, the reverse suspends them, and Test to Development
    // drops the table. Any other pair leaves rc empty, so the status is simply set.
    VWRC rc = new VWRC();
    DDDApp appDDD = DDDApp.getApp();

    if ( ( status == Development ) && ( state == Test ) )
    {
      rc = appDDD.createBVTable( name, getEditionNumber() );
    }
    else if ( ( status == Test ) && ( state == Production ) )
    {
      rc = appDDD.activateBVSchedules( name );
    }
    else if ( ( status == Production ) && ( state == Test ) )
    {
      rc = appDDD.suspendBVSchedules( name );
    }
    else if ( ( status == Test ) && ( state == Development ) )
    {
      rc = appDDD.dropBVTable( name );
    }

    if ( !rc.hasError() )
    {
      // refreshDetails re-reads the record, which rewrites status, so the requested state is
      // assigned afterwards.
      refreshDetails();

      status = state;
      if ( bean != null )
      {
        bean.setDevelopmentMode( status );
      }
      
      setChanged();
      notifyObservers( "UPDATE" );
    }

    return rc;
  }

  public Vector
  getParmValuesFromDDD(VWRC rcOut)
  {
    // The program's vector is cloned so callers can edit the result freely; a null result is
    // passed through.
    Vector v = getProgram().fetchParmValues( this, rcOut);

    if (v != null)
    {
      v = (Vector) v.clone();
    }

    return v;
  }

  public Vector
  getParmNames()
  {
    // Errors from the lookup are dropped.
    VWRC rc = new VWRC();

    return getProgram().getParmNames(rc);
  }

  public Vector
  getBestAgentSites()
  {
    VWRC rc = new VWRC();
    Vector tempVector = new Vector();
    Vector sites = null;

    // The result is the intersection of the sites offered by the program, by the source
    // information resource and by the target information resource; absent parts are skipped. For
    // example, {A,B,C}, {B,C} and {C,D} give {C}. An empty Vector is returned rather than null.
    InfoResource source = getIRParentFor(SourceTables);
    InfoResource target = getIRParentFor(TargetTables);

    if (program != null)
    {
      sites = program.getAgentSites(rc);
    }

    if (source != null)
    {
      tempVector = AgentSite.getChildrenFor(source, rc);

      if (tempVector != null)
      {
        if (sites == null)
        {
          sites = tempVector;
        }
        else
        {
          sites = vectorIntersect(sites, tempVector);
        }
      }
    }

    if (target != null)
    {
      tempVector = AgentSite.getChildrenFor(target, rc);

      if (tempVector != null)
      {
        if (sites == null)
        {
          sites = tempVector;
        }
        else
        {
          sites = vectorIntersect(sites, tempVector);
        }
      }
    }

    if (sites == null)
    {
      sites = new Vector();
    }

    return sites;
  }

  public boolean
  getPopulateExternally()
  {
    return populateExternally;
  }

  public boolean
  getIncrementalCommit()
  {
    return incrementalCommit;
  }

  public long
  getIncrementalCommitCount()
  {
    return incrementalCommitRowCount;
  }

  public void
  setPopulateExternally(boolean bPE)
  {
    populateExternally = bPE;
  }

  public String [] getRelatedObjectTypes()
  {
    // Parallel to getRelatedObjectKeys: the first key lists source steps, the second target steps,
    // and the third the processes containing the step.
    return ( new String [] { "zallatec.Step", "zallatec.Step", "zallatec.Process" } );
  }  

  public String [] getRelatedObjectKeys()
  {
    return ( new String [] { DVWStringPool.get(672),DVWStringPool.get(673),DVWStringPool.get( 675 ) } );
  }

  public ObjectCollection getRelatedObjects( String key, String className, Retryable retry )
  {
    // A blank object of className is built through its (Warehouse, String) constructor with an
    // empty name, only to call the matching list method. Any key other than the two step keys is
    // treated as the process key. Any exception is printed and null returned.
    try
    {
      Class   clazz;
      Class []  params = new Class [ 2 ];

      clazz = Class.forName( className );

      params[ 0 ] = ( warehouseClass != null ? warehouseClass : ( warehouseClass = loadClass( "zallatec.Warehouse" ) ) );
      params[ 1 ] = Class.forName(  "java.lang.String" );

      Constructor ctor = clazz.getConstructor( params );
      VWObject   blankObject;
      Object [] args = new Object [ 2 ];

      args[ 0 ] = getWarehouse();
      args[ 1 ] = "";

      blankObject = ( VWObject ) ctor.newInstance( args );

      if( key.equals( DVWStringPool.get(672)))
      {
        return ((Step) blankObject).getStepsUsedAsSourceForStep( this );
      }
      else if( key.equals(DVWStringPool.get( 673 ) ))
      {
        return ((Step) blankObject).getStepsUsedAsTargetForStep( this );
      }
      else
      {
        return ((Process) blankObject).getProcessesForStep( this );
      }
    }
    catch( Exception e )
    {
      e.printStackTrace();

      return null;
    }
  }

  public String getShowRelatedTypeForInfoArea()
  {
    return DVWStringPool.get( 73 );
  }

  public ContainerColumn []
  getRelatedObjectColumns( ShowRelatedInterface si, String className )
  {
    Object blankObject;

    // Builds a blank object through the same (Warehouse, String) constructor to ask for its
    // columns; any reflection failure gives null.
    try
    {
      Class   clazz;
      Class []  params = new Class [ 2 ];

      clazz = Class.forName( className );
      params[ 0 ] = ( warehouseClass != null ? warehouseClass : ( warehouseClass = loadClass( "zallatec.Warehouse" ) ) );
      params[ 1 ] = ( stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) ) );

      Constructor ctor = clazz.getConstructor( params );
      Object [] args = new Object [ 2 ];

      args[ 0 ] = getWarehouse();
      args[ 1 ] = "";

      blankObject = ctor.newInstance( args );
    }
    catch( Exception e )
    {
      return null;
    }

    return ( (ObjectDataInterface) blankObject ).getColumns( null );
  }

  public ObjectCollection
  getStepsUsedAsTargetForStep(Step targetStep)
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDBusinessView dddTargetBV = (DDDBusinessView) targetStep.getDDDObject();
    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    // Each row of the cursor becomes a new Step. initRawSteps then sets the parent process of each
    // one, and its errors are added to the listing's rc.
    rc = dddBV.listFirstByParent(dddTargetBV);

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    // The blank Step passed last acts as a prototype for the collection.
    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }
  
  public ObjectCollection
  getStepsUsedAsSourceForStep(Step sourceStep)
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDBusinessView dddSourceBV = (DDDBusinessView) sourceStep.getDDDObject();
    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    // Same listing pattern as getStepsUsedAsTargetForStep, using the child-record query.
    rc = dddBV.listFirstChildBV(dddSourceBV);

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    // Any non-zero final code is printed to standard error as well as returned inside the
    // collection.
    if (rc.getCode() != 0)
    {
      System.err.println(
          new StringBuffer(
              "rc = ").append(rc.getCode()).toString());
    }

    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }

  public ObjectCollection
  getStepsUsedAsTarget(DataResource dr)
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDDataResource dddDR = (DDDDataResource) dr.getDDDObject();
    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    // Same listing pattern, keyed on a data resource's DDD record.
    rc = dddBV.listFirstDRUpdateSource(dddDR);

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    if (rc.getCode() != 0)
    {
      System.err.println(
          new StringBuffer(
              "rc = ").append(rc.getCode()).toString());
    }

    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }

  public ObjectCollection
  getStepsUsedAsSource( DataResource dr )
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDDataResource dddDR = (DDDDataResource) dr.getDDDObject();
    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    // Same listing pattern, using the update-target query for the data resource.
    rc = dddBV.listFirstDRUpdateTarget(dddDR);

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    if (rc.getCode() != 0)
    {
      System.err.println(
          new StringBuffer(
              "rc = ").append(rc.getCode()).toString());
    }

    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }

  public ObjectCollection
  getStepsForSourceIR( InfoResource ir )
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDInformationResource dddSourceIR = (DDDInformationResource) ir.getDDDObject();

    // Listed by the information resource's DIR id, not by its record.
    DDDDIRId irDId = dddSourceIR.getDIRId();

    rc = dddBV.listFirstSourceIR( irDId );

    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    if (rc.getCode() != 0)
    {
      System.err.println(
          new StringBuffer(
              "rc = ").append(rc.getCode()).toString());
    }

    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }

  public ObjectCollection
  getStepsForTargetIR( InfoResource ir )
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDInformationResource dddIR = (DDDInformationResource) ir.getDDDObject();

    // Unlike the source query, the target query takes the information resource's record itself.
    rc = dddBV.listFirstTargetIR(dddIR);

    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    if (rc.getCode() != 0)
    {
      System.err.println(
          new StringBuffer(
              "rc = ").append(rc.getCode()).toString());
    }

    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }

  public ObjectCollection
  getStepsForGroup(UserGroup sg)
  {
    DDDBusinessView dddBV = new DDDBusinessView();
    VWRC rc = new VWRC();
    DDDSecurityGroup dddSG = (DDDSecurityGroup) sg.getDDDObject();

    DDDDIRId sgDId = dddSG.getDIRId();

    // Listed by the security group's DIR id. Here only an error code is printed, not any non-zero
    // code.
    rc = dddBV.listFirstBySG(sgDId);

    Warehouse warehouse = getWarehouse();
    Vector list = new Vector();
    Step step;

    while (rc.getCode() == 0)
    {
      step = new Step(warehouse, dddBV);
      list.addElement(step);
      rc = dddBV.listNext();
    }
    rc.resetIfEndOfList();
    
    VWRC rc2 = initRawSteps(list);
    if (rc2.hasError())
    {
      rc.addContext(rc2);
    }

    if (rc.hasError())
    {
      System.err.println(
          new StringBuffer(
              "rc = ").append(rc.getCode()).toString());
    }

    return new GenericObjectCollection( list, rc, new Step( warehouse, "" ) );
  }

  // Sets the parent process of each step
  protected static VWRC
  initRawSteps(Vector steps)
  {
    // Walks the list from the end. Errors are collected without stopping. If the process lookup
    // fails, p may be null, and prepareStepForDisplay then leaves the parent unchanged.
    VWRC rcOut = new VWRC();
    VWRC rc;

    for (int i = steps.size() - 1; i >= 0; i--)
    {
      Step step = (Step) steps.elementAt(i);
      
      rc = new VWRC();
      Process p = Process.getProcessForStep(step, rc);
      if (rc.hasError())
      {
        rcOut.addContext(rc);
      }
      rc = step.prepareStepForDisplay(p);
      if (rc.hasError())
      {
        rcOut.addContext(rc);
      }
    }
    
    return rcOut;
  }

  public static String XlateModeValue(String mode)
  {
    // The stored mode codes are "1", "2" and "3", not the 1, 2 and 4 of the status constants. Text
    // matching none of the three mode labels is returned unchanged.
    if (mode.equals(DVW1StringPool.get( 111 )))
    {
      return new String("1");
    }
    else if (mode.equals( DVW1StringPool.get( 112 )))
    {
      return new String("2");
    }
    else if (mode.equals( DVW1StringPool.get( 113 )))
    {
      return new String("3");
    }
    
    return mode;
  }

  public static String
  XlateToDDDTerm(String term)
  {
    // Maps a column header to the DDD attribute name with the same position in stepType; an
    // unknown header gives null.
    if (term.equals(DVWStringPool.get( 15 )))
    {
      return stepType[ 0 ];
    }
    else if (term.equals(DVW1StringPool.get( 107 )))
     {
      return stepType[1];
     }
     else if (term.equals(DVW1StringPool.get( 114 )))
     {
      return stepType[2];
     }
     else if (term.equals(DVW1StringPool.get( 108 )))
     {
      return stepType[3];
     }
     else if (term.equals(DVW1StringPool.get( 109 )))
     {
      return stepType[4];
     }

    return null;
  }

  public CommonContext
  getChildrenForLocate( Vector children, NavFilterCriteria fc, Retryable retry )
  {
    CommonTrace trace = new NavTrace( this, "getChildrenForLocate");

    VWRC rc = new VWRC();

    Vector filters = new Vector();
    DDDSearchCriteria f = new DDDSearchCriteria();

    // A criterion is skipped when its column or operator is blank, or when its value is blank and
    // the operator is neither IS NULL nor IS NOT NULL.
    for ( int i = 0; i < fc.numberOfCriteria(); i++ )
    {
      f = new DDDSearchCriteria();
      NavFilterCriterion filterCriterion =
          fc.getFilterCriterion(i);

      if ((filterCriterion.getColumn().getName().equals("")) ||
          (filterCriterion.getOp().equals("")) ||
          ((!(filterCriterion.getOp().equals("IS NULL")) &&
          !(filterCriterion.getOp().equals("IS NOT NULL"))) &&
          (filterCriterion.getValue().equals(""))))
      {
        continue;
      }

      String colName = filterCriterion.getColumn().getName();
      f.setAttributeName(XlateToDDDTerm(colName));
      // the mode is stored as 1, 2, 3 but displayed by name
      f.setOperatorExp(filterCriterion.getOp());

      // Values for the mode column are turned into stored codes; for example the Test label
      // becomes "2".
      String valueToSet = filterCriterion.getValue();
      if (colName.equals(DVW1StringPool.get( 114 )))
      {
        valueToSet = XlateModeValue(filterCriterion.getValue());
      }
      rc = f.setComparisionValue(valueToSet);

      // Only criteria whose comparison value was accepted are added to the search.
      if (rc.getCode() == 0)
      {
        filters.addElement(f);
        trace.write(new StringBuffer("STEP-- Attr name = ").
                        append(XlateToDDDTerm(filterCriterion.getColumn().
                    getName())).toString());
        trace.write(new StringBuffer("-- Operator  = ").
                        append(filterCriterion.getOp()).toString());
        trace.write(new StringBuffer("-- Value = ").
                        append(filterCriterion.getValue()).toString());
        trace.write( new StringBuffer("-- Xlate Value = ")
                        .append(XlateModeValue(filterCriterion.getValue()))
                        .toString());
      }
    }

    DDDBusinessView ddd = new DDDBusinessView();

    // assocFolder marks a search from a Subjects or Processes folder; otherwise assocObject names
    // the single subject or process searched.
    if ( assocFolder != null )  // find in Subjects or Processes folder
    {
      if ( assocFolder instanceof ObjectCollection_VW )
      {
        String className = new String( assocFolder.getClassName() );

        if ( className.equals( "zallatec.Subject" ) )  // find in All Subjects
        {
          DDDProcess process = new DDDProcess();
          trace.write("Step - from Subjects folder");

          // With no subject given, the search covers all subjects. Each row fills process, whose
          // name and subject are copied into the step; a first code other than 0 returns at once,
          // with end-of-list treated as an empty result.
          rc = ddd.listFirstByFindSubject(filters,
                                          fc.isAndOperator(),
                                          true,
                                          null,
                                          process);

          if (rc.getCode() != 0)
          {
            trace.write( new StringBuffer(
                                "dddStep.ListFirstByFindSubject(), return = ").
                     append(rc.getCode()).toString());
            rc.resetIfEndOfList();
            return rc;
          }

          Step step = new Step(warehouse, ddd);

          // add the subject and process names
          step.setProcessName(process.getName());
          // The process's subject name is replaced when a subject record is found for the process.
          step.setSubjectName(process.getSubjectName());
          
          Process processObj = new Process(warehouse, process);
          step.prepareStepForDisplay( processObj );

          VWRC rc2 = new VWRC();
          DDDSubject subject = new DDDSubject();
          rc2 = subject.listFirstByProcess( process.getDIRId() );

          if ( rc2.getCode() == 0 )
          {
            step.setSubjectName( subject.getName() );
          }

          children.addElement(step);

          // listNextByFindInfo refreshes both the step cursor and process for each further row,
          // while processObj stays the one built from the first row.
          while (ddd.listNextByFindInfo(process).getCode() == 0)
          {
            step = new Step(warehouse, ddd);

            // add the subject and process names
            step.setProcessName( process.getName());
            step.setSubjectName( process.getSubjectName());
            
            step.prepareStepForDisplay( processObj );

            rc2 = new VWRC();
            subject = new DDDSubject();
            rc2 = subject.listFirstByProcess( process.getDIRId() );
            if ( rc2.getCode() == 0 )
            {
              step.setSubjectName( subject.getName() );
            }
            
            children.addElement(step);
          }
        }
        else if ( className.equals( "zallatec.Process" ))  // find in All Processes
        {
          // The folder's parent supplies the subject whose processes are searched.
          assocObject = assocFolder.getParentObject();
          DDDSubject dddSubject = (DDDSubject) assocObject.getDDDObject();
          DDDProcess process = new DDDProcess();
          trace.write("Step - from Processes folder");

          rc = ddd.listFirstByFindSubject(filters,
                                          fc.isAndOperator(),
                                          true,
                                          dddSubject,
                                          process);

          if (rc.getCode() != 0)
          {
            trace.write(
                new StringBuffer("dddStep.ListFirstByFindInfoSubject(), return = ").
                    append(rc.getCode()).toString());
            rc.resetIfEndOfList();
            return rc;
          }

          Step step = new Step(warehouse, ddd);

          step.setProcessName( process.getName());
          Process processObj = new Process(warehouse, process);
          step.prepareStepForDisplay(processObj);

          children.addElement(step);

          while (ddd.listNextByFindInfo(process).getCode() == 0)
          {
            step = new Step(warehouse, ddd);

            step.setProcessName( process.getName());
            step.prepareStepForDisplay( processObj );

            children.addElement(step);
          }
        }
      }
    }
    else // find in Subject or Process instance
    {
      if ( assocObject instanceof Subject )  // find in Subject instance
      {
        DDDSubject dddSubject = (DDDSubject) assocObject.getDDDObject();
        DDDProcess process = new DDDProcess();
        trace.write("Step - from Subject instance");

        // Searches within one subject, filling only the process name for each row.
        rc = ddd.listFirstByFindSubject(filters,
                                          fc.isAndOperator(),
                                          true,
                                          dddSubject,
                                          process);

        if (rc.getCode() != 0)
        {
          trace.write(
              new StringBuffer("dddStep.ListFirstByFindInfoSubject(), return = ").
                  append(rc.getCode()).toString());
          rc.resetIfEndOfList();
          return rc;
        }

        Step step = new Step(warehouse, ddd);

        step.setProcessName( process.getName());
        Process processObj = new Process(warehouse, process);
        step.prepareStepForDisplay(processObj);

        children.addElement(step);

        while (ddd.listNextByFindInfo(process).getCode() == 0)
        {
          step = new Step(warehouse, ddd);

          step.setProcessName( process.getName());
          step.prepareStepForDisplay(processObj);

          children.addElement(step);
        }
      }
      else if ( assocObject instanceof Process )  // find in Process instance
      {
        DDDProcess dddProcess = (DDDProcess) assocObject.getDDDObject();
        DDDProcess process = new DDDProcess();
        trace.write("Step - from Process instance");

        // Searches within one process, so no name columns are filled.
        rc = ddd.listFirstByFindProcess(filters,
                                          fc.isAndOperator(),
                                          true,
                                          dddProcess,
                                          process);

        if (rc.getCode() != 0)
        {
          trace.write(
              new StringBuffer("dddStep.ListFirstByFindInfoSubject(), return = ").
                  append(rc.getCode()).toString());
          rc.resetIfEndOfList();
          return rc;
        }

        Step step = new Step(warehouse, ddd);

        Process processObj = new Process(warehouse, process);
        step.prepareStepForDisplay(processObj);

        children.addElement(step);

        while (ddd.listNextByFindInfo(process).getCode() == 0)
        {
          step = new Step(warehouse, ddd);

          step.prepareStepForDisplay(processObj);

          children.addElement(step);
        }
      }
      else
      {
        // Any other scope adds nothing and returns an empty rc.
        trace.write("Step - unknown scope");
      }
    }
    rc.resetIfEndOfList();
    trace.x(rc.getCode());

    return rc;
  }

  // Navigator Interface
  public String []  []
  getSQLObjectTypes()
  {
    // One row of display name and class name.
    return(
        new String [ ] [ ] {
        { DVWStringPool.get( 683 ),
          "zallatec.Step" }, });
  }

  public String []
  getFindObjectTypes()
  {
    // Returns the display-name column of getSQLObjectTypes.
    String [] [] index = getSQLObjectTypes();

    int length = index.length;
    String [] findObjTypes = new String [ length ];

    for( int i=0; i<length;i++ )
    {
      findObjTypes[ i ] = index[ i ] [ 0 ];
    }

    return( findObjTypes );
  }

  public String []  []
  getNonSQLObjectTypes()
  {
    // Steps have no non-SQL object types.
    return( null );
  }

  public LocateObjectStateInterface
  getLocateObjectStateInterface( Object folderObject, String objClassName )
  {
    return( null );
  }

  public char
  getDelimiter()
  {
    // The first character of a string-pool entry serves as the delimiter, as it does for the
    // escape character below.
    return( DVWStringPool.get( 653 ).charAt( 0 ));
  }

  public char
  getEscCh()
  {
    return( DVWStringPool.get( 655 ).charAt( 0 ));
  }

  public ContainerColumn []
  getCatalogColumns( FilterInterface filter, String typeFamily )
  {
    Object blankObject;

    try
    {
      Class   clazz;
      Class []  params = new Class [ 2 ];

      // Builds a blank object of typeFamily to ask for its columns in the filter's scope; any
      // reflection failure gives null.
      clazz = Class.forName( typeFamily );
      params[ 0 ] = ( warehouseClass != null ? warehouseClass : ( warehouseClass = loadClass( "zallatec.Warehouse" ) ) );
      params[ 1 ] = ( stringClass != null ? stringClass : ( stringClass = loadClass( "java.lang.String" ) ) );

      Constructor ctor = clazz.getConstructor( params );
      Object [] args = new Object [ 2 ];

      args[ 0 ] = getWarehouse();
      args[ 1 ] = "";

      blankObject = ctor.newInstance( args );
    }
    catch( Exception e)
    {
      return( null );
    }

    return(( NavCatalogColumn [] ) ( ( ObjectDataInterface )blankObject ).getColumns( filter.getScope()));
  }

  /**
   * Used for dynamic class loading
   */
  static Class
  loadClass(String className)
  {
    // A static field initializer cannot throw a checked exception, so ClassNotFoundException is
    // rethrown as NoClassDefFoundError; a failure in the column arrays then makes initialization
    // of this class fail.
    try
    {
      return( Class.forName( className ));
    }
    catch( ClassNotFoundException e )
    {
      throw( new NoClassDefFoundError( e.getMessage()));
    }
  }
}
