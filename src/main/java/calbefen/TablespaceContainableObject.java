package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ImageRepository;
import common.MessageDialog;
import common.ObjectAction;
import common.ObjectNameInterface;
import common.ThreadContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

/*
 * Tablespace object with its containers
 */
public class TablespaceContainableObject extends GenericContainableBackendObject implements ResultProcessor,ObjectNameInterface
{
  /**
   * Only the three-argument constructor sets parent and db; the no-arg constructor leaves both
   * null, and the dialogs and list() need them.
   */
  private CommonDialog parent;
  /**
   * Counts every instance ever constructed and is never decremented, so the string tables below
   * are filled only once per class load.
   */
  protected static  int objectCount = 0;

  //Strings for detail panel 
  //if a value is modified or added to one of these values, make sure that the detailColumns
  //array below is changed.
  private static String tablespaceHeading = NavStringPool.get(132);
  /**
   * detailColumns is built from these heading values when the class initializes, so reassigning
   * them in initStatic does not change the column titles.
   */
  private static String stateHeading = NavStringPool.get(76);
  private static String containersHeading = NavStringPool.get(158);
  private static String managementHeading = NavStringPool.get(1087);
  private static String typeHeading = NavStringPool.get(79);


  //Members - tablespace fields
  private String tablespaceName ;

  /**
   * Indexed by the TBSP_STATE_* constants 0..5, so its length must stay in step with them. Entries
   * stay null until the first instance is constructed.
   */
  private static String stateString[] = 
   { null,
     null,
     null,
     null,
     null,
     null
   };

  /**
   * Starts at 0, which is TBSP_STATE_INVALID, until setState or refreshState runs.
   */
  private int tablespaceState ;
  public static final int TBSP_STATE_INVALID = 0;

  public static final int TBSP_STATE_VALID = 1;

  public static final int TBSP_STATE_NEW = 2;

  public static final int TBSP_STATE_CHANGED = 3;

  public static final int TBSP_STATE_ADDED = 4;

  public static final int TBSP_STATE_UNKNOWN = 5;

  /**
   * Indexed by TBSP_MANAGEMENT_SYSTEM (0) and TBSP_MANAGEMENT_DATABASE (1).
   */
  private static String managementString[] = 
  { null, 
    null 
  };

  /**
   * Defaults to 0, which is system managed.
   */
  private int tablespaceManagement ;
  public static final int TBSP_MANAGEMENT_SYSTEM = 0;

  public static final int TBSP_MANAGEMENT_DATABASE = 1;

  /**
   * Indexed by the TBSP_TYPE_* constants 0..2.
   */
  private static String typeString[] = 
  { null,
    null,
    null
  };

  /**
   * Defaults to 0, which is a regular tablespace.
   */
  private int tablespaceType ;
  private static final int TBSP_TYPE_REGULAR = 0;

  private static final int TBSP_TYPE_TEMPORARY = 1;

  private static final int TBSP_TYPE_LONG = 2;

  //object vector containers
  private GenericObjectVector tablespaceVector = new GenericObjectVector("TablespaceContainableObject",10);
  private GenericObjectVector containersVector = new GenericObjectVector("ContainersContainableObject",10);

  //misc variables
  private String requestedDatabaseAlias;
  private int tablespaceId ;
  private Database db;
  
  private RestoreInputObject restoreObj;
  private boolean bNew = false;
 
  
  //tablespace flag bits
  private static final int SQLB_TBS_SMS = 0x0001;   /* SMS        */
  private static final int SQLB_TBS_DMS = 0x0002;   /* DMS        */
  private static final int SQLB_TBS_ANY = 0x0;      /* SMS or DMS */
  private static final int SQLB_TBS_LONG = 0x20;    /* long data  */
  private static final int SQLB_TBS_TMP  = 0x10;    /* temporary data*/


  public TablespaceContainableObject(CommonDialog parent, Database db, boolean bNew) {
    //restore object constructor
    
    super(db.getInstance());
    CommonTrace trcObj = new NavTrace(this, "TablespaceContainableObject(DB2System,mh)");
    this.parent = parent;
    this.db = db;

    requestedDatabaseAlias = this.db.getAlias();

    this.bNew = bNew;

    initStatic();

    trcObj.x();
  }

   //Constructor used to generate catalog objects only
  public TablespaceContainableObject() { 
    
    initStatic();
  }

  /*
   * 	Initialise the non final members
   */
  private synchronized void initStatic(){
    
    // Every construction increments the count; the tables are filled only on the first one.
    TablespaceContainableObject.objectCount++;
    if (TablespaceContainableObject.objectCount == 1) {

      //initialize string members for display in columns
      tablespaceHeading        = NavStringPool.get(132);
      stateHeading        = NavStringPool.get(76);
      containersHeading        = NavStringPool.get(158);
      managementHeading        = NavStringPool.get(1087);
      typeHeading        = NavStringPool.get(79);

      stateString[TBSP_STATE_VALID]          = NavStringPool.get(159);  
      stateString[TBSP_STATE_INVALID]        = NavStringPool.get(160);
      stateString[TBSP_STATE_NEW]            = NavStringPool.get(1088);
      stateString[TBSP_STATE_CHANGED]        = NavStringPool.get(155); 
      stateString[TBSP_STATE_ADDED]          = NavStringPool.get(161); 
      stateString[TBSP_STATE_UNKNOWN]        = NavStringPool.get(130);

      managementString[TBSP_MANAGEMENT_SYSTEM]   = NavStringPool.get(83); 
      managementString[TBSP_MANAGEMENT_DATABASE] = NavStringPool.get(68); 

      typeString[TBSP_TYPE_REGULAR]    = NavStringPool.get(87); 
      typeString[TBSP_TYPE_TEMPORARY]  = NavStringPool.get(82); 
      typeString[TBSP_TYPE_LONG]       = NavStringPool.get(73); 
    }//if
  }//init static

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Get methods
  // 
  /////////////////////////////////////////////////////////////////////////////
  public String getRequestedDatabaseAlias(){  return requestedDatabaseAlias.trim(); } 
  public String getTablespaceName(){ return this.tablespaceName; } 
  /**
   * A state outside 0..5 throws ArrayIndexOutOfBoundsException.
   */
  public String getState(){ return stateString[tablespaceState]; } 
  public int getStateType(){ return tablespaceState; } 
  public String getNumberOfContainers(){ return Integer.toString(containersVector.size()); } 
  public String getManagement(){ return managementString[tablespaceManagement]; } 
  public int getManagementType(){ return tablespaceManagement; } 
  public String getType(){ return typeString[tablespaceType]; } 

  /**
   * Builds a new Vector of each container's ContainerData, in container order. Every element must
   * be a ContainersContainableObject.
   */
  public Vector getContainerDataVector() { 
  
    Vector cVec = new Vector();
    ContainersContainableObject contObj       = null;
    ContainerData contData = null;
    
    //loop through the containers vector
    Vector generic = containersVector.getVectorContents();
    for (Enumeration e = generic.elements(); e.hasMoreElements(); ) {
      contData = ((ContainersContainableObject)e.nextElement()).getContainerData();
      cVec.addElement(contData);
    }//for

    return cVec; 
  }


  public synchronized GenericObjectVector        getTablespaceVector() {    return tablespaceVector;     }
  public synchronized GenericObjectVector        getContainersVector() {    return containersVector;     }
    
  public int getTablespaceId() { return this.tablespaceId; }
  public Database getDatabase(){return db;}

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Set methods
  //
  /////////////////////////////////////////////////////////////////////////////
  public void setRequestedDatabaseAlias(String alias){ this.requestedDatabaseAlias = alias; } 
  public void setTablespaceName(String tbspName) { this.tablespaceName = tbspName ; }

  //
  // Set State
  //
  public void setState(int state){ this.tablespaceState = state; } 

  //
  // Set State based on aggregate of containers
  //
  public void refreshState(){ 
    
    // The state is read from the first container's aggregate state. An empty or missing container
    // list gives TBSP_STATE_INVALID.
    GenericObjectVector contVec = getContainersVector();

    Vector generic = null;
    if (contVec != null) {
      generic = contVec.getVectorContents();
    } //if

    if (generic != null && generic.size() > 0) {
      //aggregate results of container list and set accordingly
      setState(((ContainersContainableObject)generic.elementAt(0)).getAggregateState());
    } else {
      setState(TBSP_STATE_INVALID);
    } //if
   
  } //refreshState

  public void addContainer(ContainersContainableObject container) { containersVector.addElement(container); }

  //
  //set management based on char flag
  //SQLB_TBS_SMS   0x0001   /* SMS        */
  //SQLB_TBS_DMS   0x0002   /* DMS        */
  //SQLB_TBS_ANY   0x0      /* SMS or DMS */
  //
  public void setManagement(int manman){ 
    // Only the SMS bit selects system management; DMS (0x2), ANY (0x0) and any flags without bit
    // 0x1 map to database management. For example, 0x21 is system managed and of long type.
    if ((manman & SQLB_TBS_SMS)>0) {
      
      tablespaceManagement = TBSP_MANAGEMENT_SYSTEM;
    } else {
      
      tablespaceManagement = TBSP_MANAGEMENT_DATABASE;
    } //if
  } //setManagement

  //
  //set type based on char flag
  //SQLB_TBS_LONG   0x20       /* long data  */
  //SQLB_TBS_TMP  0x10         /* temporary data*/
  public void setType(int type) {
    // LONG is tested before TMP, so 0x30 gives LONG. For example, 0x12 gives a temporary,
    // database-managed tablespace.
    if ((type & SQLB_TBS_LONG)>0) {

      tablespaceType = TBSP_TYPE_LONG;
    } else if ((type & SQLB_TBS_TMP)>0) {

      tablespaceType = TBSP_TYPE_TEMPORARY;
    } else {

      tablespaceType = TBSP_TYPE_REGULAR;
    } //if
  } //setType
  
  
  public synchronized void setTablespaceVector(GenericObjectVector stoVec) {
    CommonTrace trcObj =  new NavTrace(this,"getHistories()");
    tablespaceVector = stoVec;
    trcObj.x();
  } //

  public synchronized void setContainersVector(GenericObjectVector contVec) {
    CommonTrace trcObj =  new NavTrace(this,"getHistories()");
    containersVector = contVec;
    trcObj.x();
  } //

  public void setTablespaceId(int id){ this.tablespaceId = id; } 

  /////////////////////////////////////////////////////////////////////////////
  //
  //  Other methods
  //
  /////////////////////////////////////////////////////////////////////////////

  public String[] getDetailHeadings(){
    // This order must match getDetailStrings, getData and detailColumns.
    String[] headings = new String[] {
                                tablespaceHeading, 
                                stateHeading,
                                containersHeading,
                                managementHeading,
                                typeHeading
                              };
    return headings;
  }

  public String[] getDetailStrings(){
    String[] details = new String[] {
                                getTablespaceName(),  
                                getState(),
                                getNumberOfContainers(),
                                getManagement(),
                                getType()
                              };
    return details;
  }

  public String getName(){  return getTablespaceName(); } 

  static final private Class navObjectClass   = classForName("navigator.NavObject");
  static final private Class stringClass      = classForName("java.lang.String");
  static final private Class integerClass     = classForName("java.lang.Integer");

  /**
   * Column 0 is typed as a navigator object because getData puts this object itself in row[0].
   */
  static final private ContainerColumn[] detailColumns = new ContainerColumn[] {
                                                                                 new ContainerColumn(tablespaceHeading, navObjectClass),
                                                                                 new ContainerColumn(stateHeading, stringClass),
                                                                                 new ContainerColumn(containersHeading, integerClass),
                                                                                 new ContainerColumn(managementHeading, stringClass),
                                                                                 new ContainerColumn(typeHeading, stringClass)
                                                                               };


  /**
   * The single icon is loaded once, when the class initializes.
   */
  private static ImageIcon[] icon = new ImageIcon[1];

  static {
    icon[0] = ImageRepository.getScaledIcon(104);
  }



  /**
   * A missing class is turned into NoClassDefFoundError, which surfaces while the class is being
   * initialized.
   */
  static Class classForName(String className) {
    Class rc = null;

    try {
      rc = Class.forName(className);

    } catch (ClassNotFoundException e ) {
      throw new NoClassDefFoundError(e.getMessage());
    } //try/catch

    return rc;

  } //classForName



  /**
   * Returns how many tablespaces were kept from the reply, or 0 after an SQLException.
   */
  public synchronized int list(RestoreInputObject restObj) {
    
    CommonTrace trcObj =  new NavTrace(this,"list()");
    this.restoreObj  = restObj;
    int retc = 0;
    Connection lconn = null;

    try {
      //
      //restore mode 0: free all connections for the db first
      if (this.restoreObj.getRestoreMode() == 0 && db != null) {
        db.freeAllConnections();
      }

      //
      //get a jdbc connection to the system on which the restore is to run
      Context context = new Context(null);
      lconn = db.getInstance().getAttach(context, restObj.getNodeNumber());
      // Attach errors are only traced; the call still goes ahead with whatever connection was
      // returned.
      if (context.getException() != null) trcObj.write(context.getException());

      //
      //get the tablespaces layout 
      JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(lconn);

      // This object supplies the request parameters and receives the reply through its
      // ResultProcessor methods.
      driver.call(410,
                  this,
                  this,
                  true);

      // Counts the tablespaces kept after the restore type 4 filtering.
      retc = tablespaceVector.size();
	
    } catch (SQLException e) {

      // On failure, both vectors are replaced with empty ones so no partially read list remains.
      new MessageDialog(parent.getParentFrame(), e.getMessage(), MessageDialog.MSG_OK, new String(""), null, null, true);
      retc = 0;
      tablespaceVector = new GenericObjectVector("TablespaceContainableObject",10);
      containersVector = new GenericObjectVector("ContainersContainableObject",10);

    } finally {

      //free off the jdbc connection used to run the restore
      db.getInstance().freeAttach(lconn);
    }

    trcObj.x(retc);
    return retc;
  } //list

  //Method which can assemble a request message to NAPI
  //Necessary for Result proccessor interface

  public DB2Message buildRequestMessage(int msgId, DB2Message msg, ThreadContext context)
	{
    CommonTrace trcObj =  new NavTrace(this,"buildRequestMessage()");
    // restoreObj is assigned only in list(), so this must run inside list().
    restoreObj.addParamToMessage(msg);
	  trcObj.x();

    return msg;
  }

  public void unloadReplyMessage(int msgId, DB2Message msg, ThreadContext context)
	{
    //msgId - Current Msg Id
    //msg - data object (DB2Message)

    CommonTrace trcObj =  new NavTrace(this,"unloadRelpyMessage()");

    //skip the database alias
    msg.nextAsciiStr();
    // Reply layout: alias, tablespace count, then for each tablespace its name, id, flags and
    // container count, followed by each container as one string and three ints. The reads must
    // keep exactly this order.
    int tbspCount  = msg.nextInt();

    //list of tablespaces to keep for restore type 4
    Vector vec = restoreObj.getTablespaceList();

    TablespaceContainableObject tbspObj; 
    ContainersContainableObject contObj; 
    ContainerData contData;  

    for (int i=0;i < tbspCount;i++)  { 
      //
      //generate new objects for each tablespace found
      tbspObj = new TablespaceContainableObject(parent, db, this.bNew);

      String tablespaceName = msg.nextAsciiStr();
      int tablespace_ID = msg.nextInt();
      //management and contents bits share one flag value
      int tablespace_flags = msg.nextInt();
      int containerCount = msg.nextInt();

      //
      //go through and assign values to tbsp object
      //
      tbspObj.setTablespaceName(tablespaceName);
      tbspObj.setTablespaceId(tablespace_ID);
      // The management and type bits come from the same flags value.
      tbspObj.setManagement(tablespace_flags);
      tbspObj.setType(tablespace_flags);

      //Process all the containers
      for (int j=0; j < containerCount; j++) {

        //generate a new container for this tbsp
        contObj = new ContainersContainableObject(db);

        String cont_str = msg.nextAsciiStr();
        int contValue1 = msg.nextInt();
        int contValue2 = msg.nextInt();
        int contValue3 = msg.nextInt();

        //
        //generate a new containerData object assigning the values above to it
        contData = new ContainerData(cont_str, contValue1, contValue2, contValue3, bNew);
        contObj.setContainerData(contData);
        tbspObj.addContainer(contObj);
      } //for

      //loop through the containers vector to set the counts correctly
      Vector contVec = tbspObj.getContainersVector().getVectorContents();
      for (Enumeration e = contVec.elements(); e.hasMoreElements(); ) {
        ((ContainersContainableObject)e.nextElement()).setContainersVector(tbspObj.getContainersVector());
      } //for

      //
      //force a refresh of the state to be "aggregated" from the container objects
      tbspObj.refreshState();
    
      //
      //for restore type 4 only keep the tablespaces in the list,
      //otherwise store all the tablespaces
      if (restoreObj.getRestoreType() == 4) {
        if (vec != null) {
          boolean bFound = false;
          Enumeration e = vec.elements(); 
          while ((bFound == false) && (e.hasMoreElements())) {
            if (tablespaceName.equals((String)e.nextElement())) {
              tablespaceVector.addElement(tbspObj);
              bFound = true;
            } //if
          } //while
        } //if (vec notnull)
      } else {
        // Kept tablespaces are appended to the existing vector; it is not cleared in this method.
        tablespaceVector.addElement(tbspObj);
      } //if
    }//for

    //loop through the tbsp vector to set possibly missed count
    Vector tbspVec = tablespaceVector.getVectorContents();
    // Every kept tablespace ends up sharing this object's tablespaceVector.
    for (Enumeration e = tbspVec.elements(); e.hasMoreElements(); ) {
      ((TablespaceContainableObject)e.nextElement()).setTablespaceVector(tablespaceVector);
    } //for

    actionRc=0;
    trcObj.x(actionRc);
	}





/////////////////////////////////////////////////////////////////////////////
//
//  Method to handle SQL errors
//
/////////////////////////////////////////////////////////////////////////////

public  boolean retryHandler(int msgId, SQLException sqlerr, DB2Message m, ThreadContext context)
  {
       //msgId - Current Msg Id from callNapi call
       //sqlerr - SQL error generated by previous action
       //m - data (DB2Message) required for action being retried
       //context - contains all objects required to re-execute the request

   CommonTrace trcObj =  new NavTrace(this,"retryHandler()");

   boolean bRetry = false;

    // Only error codes that isPrompt accepts lead to a retry; all others return false.
    if (RestoreInputObject.isPrompt(sqlerr.getErrorCode())) {

      //
      //new message dialog implementation
      String[] messages = new String[1];
      messages[0] = sqlerr.getMessage();

      // The user's answer comes back through processResult, with this object as the receiver.
      MessageDialog md = new MessageDialog(parent.getParentFrame(), messages, MessageDialog.MSG_RETRYCANCEL, this, true);

      bRetry = true;
    } else {
      bRetry = false;
    } //if

    trcObj.x(bRetry);
    return bRetry;
  }

  //
  //answer from the retry dialog
  public void processResult(Object source, Object result) {
    if (source instanceof MessageDialog) {
      // "OK_RETRY" sets caller action 1, and any other answer sets 2. The result must be a String.
      if (((String)result).equals("OK_RETRY")) {
        restoreObj.setCallerAction(1);
      } else {
        restoreObj.setCallerAction(2);
      } //if
    } //if
  }




  /**************************************************
  *   inspectSqlcaDiagnostics
  *
  *    no diagnostics are inspected; always returns false
  **************************************************/
  private boolean inspectSqlcaDiagnostics (int rc, int[] sqlcaData) {
    CommonTrace trcObj =  new NavTrace(this,"inspectSqlcaDiagnostics()");

    boolean bRetry = false;

    trcObj.x(bRetry);
    return bRetry;
  }

  public void finalize() {
  } //finalize



    /**
     * row needs at least five slots, in detailColumns order. row[0] holds this object for the
     * navigator column.
     */
    public void getData(Object[] row, Object detailOps) {

        // the first is designed to return the object itself
        row[0] = this;

        row[1] = getState();
        row[2] = getNumberOfContainers();
        row[3] = getManagement();
        row[4] = getType();

    }

    public ObjectAction[] getActions() {
        
        // Returns null rather than an empty array.
        return null; //no actions on detail panel
    }

    public ContainerColumn[] getColumns(Object detailOps) {
        return detailColumns;
    }

    public Icon getIcon() {
        return icon[0];
    }

} //class
