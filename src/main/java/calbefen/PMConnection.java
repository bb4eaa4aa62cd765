package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.MessageDialog;

import java.awt.Window;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;

import perfmon.MonServ;
import perfmon.NotificationObject;

/**
 A PMConnection object represents an application connection to a Database.
 <p>
 It holds the monitor columns of the connection (application name, status,
 client id, application handle, authorization id, status change time and
 coordinator node) and can list the partitions of its database, creating a
 PMConnectionPartition for each matching entry.
 */

public class PMConnection extends DB2UDBObject implements Observer, PluginInfoInterface
  {


  /**
   * An empty name marks the connection as not defined; both constructors that take a name set
   * isDefined from it.
   */
  private String pmConnectionName;
  
  private String applicationName; 
  private int status;
  private String execId;
  private int agentId;
  private String authId;
  private String statusChangeTime;
  /**
   * Stays -1 until setColumns supplies the coordinator node.
   */
  private int coordNodeNum = -1; 
  private Database database;

  /**
   * Set through setListingConns; stopListingConns clears it after detaching from the monitor.
   */
  protected boolean listingConns = false;

  private boolean gotDetails = false;
  private boolean isMPP = false;
  private boolean inDialog = false;

  private int currentNode = -1;

  private Vector allNodesVector; // node entries used to build the PMConnectionPartition objects

  /**
   * Created empty on the first getNodeObjects call and filled only by addNodeObject; finalize
   * drops it.
   */
  private GenericObjectVector nodeObjects;

  private NodesView pmConnectionPartitionsWindow;

  public static final String treeName = NavStringPool.get(126);

    
  private static final String dbNameString = NavStringPool.get(153);

  private static final String nameString = NavStringPool.get(134);   
  public static final String applNameString = NavStringPool.get(941);
  public static final String statusString = NavStringPool.get(173);
  public static final String clientIdString = NavStringPool.get(927);
  public static final String applHandleString = NavStringPool.get(405) + "    ";
  public static final String authIdString = NavStringPool.get(942);
  public static final String statusChangeString = NavStringPool.get(920);
  private static final String coordNodeString = NavStringPool.get(934);    
    
  private static final String UOWWaitString =  NavStringPool.get(940);    
  private static final String lockWaitString = NavStringPool.get(931);    

  public static final int MON_STATUS_CONN_PEND     = 1;
  public static final int MON_STATUS_CONNECTED     = 2;
  public static final int MON_STATUS_UOW_EXE       = 3;
  public static final int MON_STATUS_UOW_WAIT      = 4;
  public static final int MON_STATUS_LOCK_WAIT     = 5;
  public static final int MON_STATUS_COMMIT        = 6;
  public static final int MON_STATUS_ROLLBACK      = 7;
  public static final int MON_STATUS_RECOMPILE     = 8;
  public static final int MON_STATUS_COMPILE       = 9;
  public static final int MON_STATUS_REQUEST       = 10;
  public static final int MON_STATUS_DISCONNECT    = 11;
  public static final int MON_STATUS_PREPARE       = 12;
  public static final int MON_STATUS_TRANS_COMMIT  = 13;
  public static final int MON_STATUS_TRANS_ABORT   = 14;
  public static final int MON_STATUS_TRANS_END     = 15;
  public static final int MON_STATUS_CREATE_DB     = 16;
  public static final int MON_STATUS_RESTART_DB    = 17;
  public static final int MON_STATUS_RESTORE_DB    = 18;
  public static final int MON_STATUS_BACKUP_DB     = 19;
  public static final int MON_STATUS_LOAD_DB       = 20;
  public static final int MON_STATUS_UNLOAD_DB     = 21;
  public static final int MON_STATUS_IO_ERROR_WAIT = 22;
  public static final int MON_STATUS_QUIESCE       = 23;
  public static final int MON_STATUS_WAITFOR_REMOTE= 24;

  public static final int MON_STATUS_DCS_CONN_PEND = 101;
  public static final int MON_STATUS_DCS_UOW_OUT   = 102;
  public static final int MON_STATUS_DCS_UOW_IN    = 103;
  
  private boolean displayDB = false;


  /**
   * Class objects for the detail columns, looked up on first use in getDetailColumns and then
   * reused.
   */
  static Class navObjectClass;
  static Class stringClass;
  static Class integerClass;
  static Class dateFormatClass;


   /**
    * The constructor takes the name and *valid* Database.
    */
  public PMConnection(String n, Database db)
    {
    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "PMConnection - " + n);
    this.pmConnectionName = n;
    // A null name throws NullPointerException here; an empty name leaves the connection undefined.
    if (n.length() == 0)
      {
      isDefined = false;
      }
    else
      {
      isDefined = true;
      }

    this.database = db;

    // Computed once here; setMPP can later force it to true, and nothing sets it back.
    isMPP = isPartitioned();

    setFormalName(treeName);

    trace.x();
    }

  /**
    * The constructor take a PMConnection.
    */
  public PMConnection(PMConnection sc)
    {
    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "PMConnection - copy");

    this.pmConnectionName = sc.getPMConnectionName();
    if (pmConnectionName.length() == 0)
      {
      isDefined = false;
      }
    else
      {
      isDefined = true;
      }

    database = sc.getDatabase();
    isMPP = isPartitioned();
    setFormalName(treeName);
    setColumns(sc.getApplicationName(),
               sc.getStatus(),
               sc.getExecId(),
               sc.getAgentId(),
               sc.getAuthId(),
               sc.getStatusChangeTime(),
               sc.getCoordNodeNum() );
    // Every copy is marked as shown in a dialog, so its popup menu holds only the dialog actions.
    setDialog();

    trace.x();
    }

  /**
    * Default constructor.
    */
  public PMConnection()
    {
    // Leaves the name and database null, so getFullName, getHost and getPluginObjectName throw
    // NullPointerException until setDatabase and setPMConnectionName are called.
    setFormalName(treeName);
    }

  public String getPMConnectionName()
    {
    return pmConnectionName;
    }

  public String getName()
    {
    return getPMConnectionName();
    }

  /**
   * The argument is not used; the name changes only through setPMConnectionName.
   */
  public void setName(String n)
    {
    }

  public String getFullName()
    {
    // A database full name " SAMPLE " and connection "APP1" give "SAMPLE - APP1";
    // getPluginObjectName joins the same parts without spaces, giving "SAMPLE-APP1".
    return (new StringBuffer( getDatabase().getFullName().trim() ).append( " - " ).append( getPMConnectionName() )).toString();
    }


  public Database getDatabase()
    {
    return database;
    }
  
  public Host getHost() 
  {
      return getDatabase().getHost();
  }

  /**
    * Returns the current node number.
    */
  public int getCurrentNode()
    {
    return currentNode;
    }

  /**
    * Returns whether connections are currently being listed.
    */
  public boolean listingConns()
    {
    return listingConns;
    }


  public String getApplicationName() {
    return applicationName;
  }
  public int getStatus() {
    return status;
  }
  public String getExecId() {
    return execId;
  }
  public int getAgentId() {
    return agentId;
  }
  public String getAuthId(){
    return authId;
  }
  public String getStatusChangeTime(){
    return statusChangeTime;
  }
  public int getCoordNodeNum() {
    return coordNodeNum;
  }

  /**
   * This changes no field; it maps a monitor status code to its display text. Codes 1 to 24 and
   * 101 to 103 each have their own text, and any other code gets the text of entry 130.
   */
  public String setStatus(int status) {
    String retVal; 
    switch(status) {
      case MON_STATUS_CONN_PEND:
        retVal = NavStringPool.get(930);
        break;
      case MON_STATUS_CONNECTED:
        retVal = NavStringPool.get(938);
        break;
      case MON_STATUS_UOW_EXE:
        retVal = NavStringPool.get(939);
        break;
      case MON_STATUS_UOW_WAIT:
        retVal = UOWWaitString;
        break;
      case MON_STATUS_LOCK_WAIT:
        retVal = lockWaitString;
        break;
      case MON_STATUS_COMMIT:
        retVal = NavStringPool.get(922);
        break;
      case MON_STATUS_ROLLBACK:
        retVal = NavStringPool.get(916);
        break;
      case MON_STATUS_RECOMPILE:
        retVal = NavStringPool.get(933);
        break;
      case MON_STATUS_COMPILE:
        retVal = NavStringPool.get(937);
        break;
      case MON_STATUS_REQUEST:
        retVal = NavStringPool.get(925);
        break;
      case MON_STATUS_DISCONNECT:
        retVal = NavStringPool.get(928);
        break;
      case MON_STATUS_PREPARE:
        retVal = NavStringPool.get(935);
        break;
      case MON_STATUS_TRANS_COMMIT:
        retVal = NavStringPool.get(926);
        break;
      case MON_STATUS_TRANS_ABORT:
        retVal = NavStringPool.get(917);
        break;
      case MON_STATUS_TRANS_END:
        retVal = NavStringPool.get(918);
        break;
      case MON_STATUS_CREATE_DB:
        retVal = NavStringPool.get(190);
        break;
      case MON_STATUS_RESTART_DB:
        retVal = NavStringPool.get(921);
        break;
      case MON_STATUS_RESTORE_DB:
        retVal = NavStringPool.get(929);
        break;
      case MON_STATUS_BACKUP_DB:
        retVal = NavStringPool.get(923);
        break;
      case MON_STATUS_LOAD_DB:
        retVal = NavStringPool.get(936);
        break;
      case MON_STATUS_UNLOAD_DB:
        retVal = NavStringPool.get(919);
        break;
      case MON_STATUS_IO_ERROR_WAIT:
        retVal = NavStringPool.get(943);
        break; 
      case MON_STATUS_QUIESCE:
        retVal = NavStringPool.get(932);
        break;
      case MON_STATUS_WAITFOR_REMOTE:
        retVal = NavStringPool.get(924);
        break;
        
      case MON_STATUS_DCS_CONN_PEND:
        retVal = NavStringPool.get(191);
        break;
      case MON_STATUS_DCS_UOW_OUT:
        retVal = NavStringPool.get(192);
        break;
      case MON_STATUS_DCS_UOW_IN:
        retVal = NavStringPool.get(193);
        break;
      default:
        retVal = NavStringPool.get(130);
        break;             
    }
    return retVal;
  }  

  /**
    * Set Database information.
    */
  public void setDatabase(Database db)
    {
    this.database = db;
    }

  /**
    * Marks this connection as belonging to a partitioned system.
    */
  public void setMPP()
    {
    isMPP = true;
    }
    
   public void setDisplayDB() 
    {
  	displayDB = true;
  }

  /**
    * Marks this connection as shown in a dialog.
    */
  public void setDialog()
    {
    inDialog = true;
    }

  public boolean setPMConnectionName(String n)
    {
    // Null becomes an empty string and surrounding blanks are dropped; isDefined is not
    // recomputed, and the result is always true.
    pmConnectionName = (n == null) ? "" : n.trim();
    return true;
    }

  public void setListingConns(boolean b)
    {
    listingConns = b;
    }

  /**
   * Stores the raw values; the status stays a numeric code and is turned into text only when a row
   * is displayed.
   */
  public void setColumns(String applicationName, int status, String execId, int agentId, String authId, String statusChangeTime, int coordNodeNum)
  {
    this.applicationName = applicationName;
    this.status = status;
    this.execId = execId;
    this.agentId = agentId;
    this.authId = authId;
    this.statusChangeTime = statusChangeTime;
    this.coordNodeNum = coordNodeNum;
  }

  public boolean isParent(DB2UDBObject parent)
    {
    if (parent == null) return false;
    // Only the owning database counts as a parent, compared with equals rather than identity.
    if (parent.equals(database))
      {
      return true;
      }
    return false;
    }

  protected GenericObjectVector getParentsV()
    {
    // A connection has exactly one parent, so the vector is sized for one element.
    GenericObjectVector v = new GenericObjectVector("DB2UDBObject", 1);
    v.addElement(database);
    return v;
    }

  public void obtainDetails()
    {
    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "obtainDetails()");

    // Only records that details were requested; the column values come from setColumns.
    gotDetails = true;
    trace.x();
    }

  /**
    * Returns the list of nodes of the database's instance,
    * showing an error dialog if the list could not be obtained.
    */

  public Vector getNodesList() {

    CommonTrace trace = new NavTrace(this, "getNodesList");
    Context context = new Context();
    getNodesList(context);

    // The failure is shown in a message dialog owned by the first tool window when that is a
    // JFrame, otherwise without an owner, and the exception is then cleared from the local
    // context.
    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      Window w = NavigatorRegistry.getSingleInstance().getTool(0);
      if (w instanceof JFrame) {
        new MessageDialog((JFrame)w, new String[] {context.getSQLException().getMessage()},
                          MessageDialog.MSG_OK, null, true);
      } else {
      new MessageDialog(null, new String[] {context.getSQLException().getMessage()},
                        MessageDialog.MSG_OK, null, true);
      }
      context.setException( null );
    }
    trace.x();

    // Null when the list could not be fetched or came back empty.
    return allNodesVector;
  }

  public Vector getNodesList(Context context) {

    CommonTrace trace = new NavTrace(this, "getNodesList with context");

    // Only fetch the list if it isn't already cached.
    if (allNodesVector == null || allNodesVector.isEmpty())
    {
      // Earlier error text is dropped so messages reflects only this fetch.
      messages = null;
      allNodesVector = database.getInstance().getNodesList(false, context);
      if (allNodesVector == null || allNodesVector.isEmpty())
      {
        // An empty result is stored as null so the next call fetches again instead of caching
        // nothing.
        allNodesVector = null;
        if (context.getSQLException() != null)
        {
          // Holds only the SQL error text; an empty list without an exception leaves messages
          // null.
          messages = new Vector(1);
          messages.addElement((context).getSQLException().getMessage());
        }
      }
    }

    trace.x();

    return allNodesVector;

  }

  public GenericObjectVector getNodeObjects() {

    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "getNodeObjects");
    Context context = new Context();
    nodeObjects = getNodeObjects(false, context);

    if (context.getSQLException() != null) {
      trace.write("SQLException = " + context.getSQLException().getMessage());
      Window w = NavigatorRegistry.getSingleInstance().getTool(0);
      if (w instanceof JFrame) {
        new MessageDialog((JFrame)w, new String[] {context.getSQLException().getMessage()},
                          MessageDialog.MSG_OK, null, true);
      } else {
      new MessageDialog(null, new String[] {context.getSQLException().getMessage()},
                        MessageDialog.MSG_OK, null, true);
      }
      context.setException( null );
    }
    trace.x();

    return nodeObjects;
  }

  public GenericObjectVector getNodeObjects(boolean forceNewList, Context context) {


    CommonTrace trace = new NavTrace(this, "getNodeObjects with context");

    // The node list is fetched first so addNodeObject has entries to match; the returned
    // collection is not filled here.
    getNodesList(context);

    // Created once and reused, so later calls keep the partition objects already added.
    if (nodeObjects == null) {
      nodeObjects = new GenericObjectVector("PMConnectionPartition", 0, 1);
    }

    trace.x();

    return nodeObjects;
  }

  /**
    * properly constructs and sets up a PMConnectionPartition into the nodeObjects GenericObjectVector.
    * @param name node name
    */
  public NodeContainerObject addNodeObject(String name) {

    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "addNodeObject - node: " + name);
    PMConnectionPartition obj = null;
    String node;
    int idx = 0;
    // Requires an earlier successful getNodesList and an earlier getNodeObjects; otherwise
    // allNodesVector or nodeObjects is null and this throws NullPointerException.
    Enumeration e = allNodesVector.elements();
    while( e.hasMoreElements() ) {
      node = (String)e.nextElement();
      // Each entry must contain a space, and the text before the first space is the key, so "3
      // xyz" matches name "3". An entry without a space makes indexOf return -1 and substring
      // throw.
      idx = node.indexOf( " " );
      if( node.substring( 0, idx ).equals( name ) ) { // only entries of the requested node are added
        obj = new PMConnectionPartition(node, this);
        nodeObjects.addElement(obj);
      }
    }

    trace.x();

    // Every matching entry is added, but only the last object created is returned; null when
    // nothing matched.
    return obj;
  }

  public void stopListingConns(MonServ ms )
  {

    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "stopListingConns");

    // Removes the listed objects, detaches from the monitor so its later notifications no longer
    // reach this object, then clears the listing flag.
    GenericObjectVector gov = getObjCollection();
    if ( gov != null )
      {
      gov.removeAllElements(); // delete the connection partition objects
      }

    ms.deleteObserver( this );
    listingConns = false;

    trace.x();
    }

  /**
    * Use for test.
    */
  private void printVector(GenericObjectVector gv)
    {

    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "printVector");

    trace.write("Vector contents:");
    trace.write("gv.size(): " + gv.size());

    for (int i = 0; i < gv.size(); i++)
      {
      trace.write(i + ": (Generic) " + ((ContainerObject)gv.elementAt(i)).getContainerNode());
      trace.write(i + ": (Generic) " + ((ContainerObject)gv.elementAt(i)).getContainerName());
      }

    trace.x();
    }

  public NodesView getPMConnectionPartitionsWindow()
    {
    return pmConnectionPartitionsWindow;
    }

  public void setPMConnectionPartitionsWindow(NodesView w)
    {
    pmConnectionPartitionsWindow = w;
    }

  public Icon getIcon(int indx)
    {
      // the icon follows the current icon index, not the requested one
      switch( getCurrentIconIndex() ) {
        case 0: return DB2UDBObjectUI.loadCommonIcon(27);
        case 1:
          return DB2UDBObjectUI.loadCommonIcon(29);
        
        case 2: return DB2UDBObjectUI.loadIcon(136);
        case 3: return DB2UDBObjectUI.loadIcon(137);
        case 4: return DB2UDBObjectUI.loadIcon(138);
        case 5: return DB2UDBObjectUI.loadIcon(139);
        case 6: return DB2UDBObjectUI.loadIcon(140);
        
        // Any index outside 0 to 6 gets the same icon as index 6.
        default: return DB2UDBObjectUI.loadIcon(140);
      }
    }


  /**
    * Returns true for this object;
    * a connection is always a leaf.
    */
  public boolean isLeaf()
  {
    return true;
  }


/**
  * Return the info needed for columns in Table Views
  * for Navigator objects.
  */
public ContainerColumn[] getDetailColumns() {
  // Eight fixed columns, plus the database column when displayDB is set; order and count must
  // match getDisplayData, which writes into the same positions.
  int numCols = 8;
    if( displayDB ) numCols++;
  ContainerColumn[] cols = new ContainerColumn[numCols];

  int colNum = 0;

  String colName;
  Class colClass;

  //NAME
  colName = nameString;
  colClass = navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject"));
  cols[colNum++] = new ContainerColumn(colName, colClass);

  //DATABASE
    if (displayDB)  {
    colName = dbNameString;
    colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
    cols[colNum++] = new ContainerColumn(colName, colClass); // this is making a col object
  }

  //APPLICATION NAME
  colName = applNameString;
  colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
   cols[colNum++] = new ContainerColumn(colName, colClass); // this is making a col object

  //STATUS
  colName = statusString;
  colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
  cols[colNum++] = new ContainerColumn(colName, colClass); // this is making a col object

  //CLIENT ID
  colName = clientIdString;
  colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
  cols[colNum++] = new ContainerColumn(colName, colClass);// this is making a col object

  //APPL HANDLE (AGENT ID)
  colName = applHandleString;
  colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
  cols[colNum++] = new ContainerColumn(colName, colClass);// this is making a col object
    
  //AUTH ID
  colName = authIdString;
  colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
  cols[colNum++] = new ContainerColumn(colName, colClass);// this is making a col object

  //STATUS CHANGE TIME
  colName = statusChangeString;
  colClass = dateFormatClass != null ? dateFormatClass : (dateFormatClass = classForName("java.text.DateFormat"));
  cols[colNum++] = new ContainerColumn(colName, colClass);// this is making a col object

  //COORDS NODE
  colName = coordNodeString;
  colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
  // The last column uses colNum without incrementing: with displayDB it lands at index 8 and fills
  // all nine slots, otherwise at index 7 of 8.
  cols[colNum] = new ContainerColumn(colName, colClass);// this is making a col object

  return cols;
}


/**
  * Return the display data in respect to columns
  * in the getDetailColumns().
  */
public void getDisplayData( Object[] rowData) {

  // Container objects fill only the name column; the other cells are left as the caller passed
  // them.
  if (isContainer())
  {
    rowData[0] = this;   //NAME
    return;
  }

  int colNum = 0;

  // Must write in the same order as getDetailColumns, and rowData needs at least as many cells as
  // that method returns columns.
  rowData[colNum++] = this;   //NAME & ICON
  if( displayDB ) 
    rowData[colNum++] = database.getName();
  rowData[colNum++] = applicationName;
  rowData[colNum++] = setStatus(status); 
  rowData[colNum++] = execId;
  // Int fields are boxed to match the Integer column class.
  rowData[colNum++] = new Integer(agentId);
  rowData[colNum++] = authId;
  rowData[colNum++] = statusChangeTime;
  rowData[colNum]   = new Integer(coordNodeNum); // Integer
}

  public String getObjectType()
    {
    return "PMConnection";
    }


  /**
    * This method is called on state changes from model
    * and does the rest of the work in the AWT event thread.
    */
  public void update(final Observable o, final Object arg)
    {
    // Create and set a trace object for this block.
    final CommonTrace trace = new NavTrace(this, "update()");

    // Notifications can arrive on a monitor thread, and Swing work must run on the event dispatch
    // thread, so the update runs directly there or is queued with invokeLater, which returns
    // before it runs.
    if (SwingUtilities.isEventDispatchThread())
      {
      updateInAWT(o, arg);
      }
    else
      {
      try
        {
        // We need to access Swing GUI. Queue the call.
        SwingUtilities.invokeLater(new Runnable()
        {
        public void run()
          {
          updateInAWT(o, arg);
          }
        });
        }
      catch(Exception e)
        {
        // A failure while queuing is only traced, and that notification is then lost.
        trace.write(e);
        }
      }

    trace.x();
    }  // end update


  /**
    * This method is called to do the rest of the work
    * in the AWT event thread.
    */
  public void updateInAWT(final Observable o, final Object arg) {

    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "updateInAWT()");

    // Id 2 casts this object to PMConnectionFolder, so it works only on a folder instance and
    // throws ClassCastException on a plain connection. Other ids are ignored.
    if (o instanceof MonServ && arg instanceof NotificationObject) {
      // 2 refreshes the connection list, 3 stops listing
      if ( ((NotificationObject)arg).id() == 2 ) {
        ((PMConnectionFolder)this).getPMConnections( new Context(), false );
      } else if ( ((NotificationObject)arg).id() == 3 )     {
        stopListingConns((MonServ)o);
      }
    }
    trace.x();
  }

  // required by PluginInfoInterface
  public boolean isPrefilterCandidate()
    {
    return false;
    }

  // required by PluginInfoInterface
  public int getPluginObjectType()
    {
    return 21;
    }

  // required by PluginInfoInterface
  public String getPluginObjectName()
    {
    return (new StringBuffer( getDatabase().getFullName().trim() ).append( "-" ).append( getPMConnectionName() )).toString();
    }

    /**
     * Returns the context menu actions for this connection.
     */
    public navigator.NavAction[] getPopupActions()
    {

  NavAction[] actions = null;

  // Dialog copies get only the dialog actions whatever the partitioning; every chosen set passes
  // through PluginRepository.updateActions before being returned.
  if (inDialog) {

   actions = (new PMConnectionDialogActions()).makeActions(0);
  }
  else {

    // Asks isPartitioned again instead of reading isMPP, so setMPP does not change which menu is
    // built.
    if(isPartitioned()) {
      actions = (new PMConnectionMPPActions()).makeActions(0);
    }
    else {
           actions = (new PMConnectionActions()).makeActions(0);
      }
    }
    
  return PluginRepository.updateActions(actions, this);
       
    }

  /**
    * Releases the partitions window and the node objects.
    */
  public synchronized void finalize()
    {
    // Create and set a trace object for this block.
    CommonTrace trace = new NavTrace(this, "finalize()");

    // clean up this window resource.
    if (pmConnectionPartitionsWindow != null)
      {
      // The window is shut down before its reference is dropped.
      pmConnectionPartitionsWindow.shutdown();
      pmConnectionPartitionsWindow = null;
      }

    // Throw away the node objects

    nodeObjects = null;
    // Errors from the superclass finalizer are swallowed so the trace exit below always runs.
    try
      {
      super.finalize();
      }
    catch (Throwable e)
      {
      // ignore
      }
    
    trace.x();
    }

/**
 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so the lazy lookups in
 * getDetailColumns need no try block; a missing class ends the call with an Error.
 */
static Class classForName(String name) {
    try {
        return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
        throw new NoClassDefFoundError(e.getMessage());
    }
}
}
