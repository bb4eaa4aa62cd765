package calbefen;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ConnectionOwnerInterface;
import common.ConnectionPoolManager;
import common.ContainerColumn;
import common.Context;
import common.Drop;
import common.DropInterface;
import common.FilterInfo;
import common.GenericObjectVector;
import common.LogonDialog;
import common.ObjectAction;
import common.Remove;
import common.RemoveInterface;
import common.Retryable;
import common.ThreadContext;
import common.UserInfo;

import nornetec.WrapperFolder;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import license.LicenseManager;

import navigator.GenericObjectCollection;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.SatelliteAdminCenterAction;
import navigator.ToolsSettingsObject;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

import repl.ReplDBInterface;
import repl.ReplicationSourceFolder;
import repl.ReplicationSubscriptionFolder;

import sg.SgCreateDBData;

import spatial.DisableSpatialExtender;
import spatial.EnableSpatialExtender;
import spatial.GseStringPool;
import spatial.ImportSpatialData;
import spatial.SpatialReferenceList;
import spatial.model.SpatialExtenderModel;

public class Database extends DB2UDBObject implements JDBC_CC_ExtensionsI,
                                                       SQLCODES,
                                                       ReplDBInterface,
                                                       JDBC_CC_ExtensionsRI,
                                                       RemoveInterface,
                                                       DropInterface,
                                                       ConnectionOwnerInterface,
                                                       Runnable,
                                                       PluginInfoInterface
{
   //**************************************
   //  DECLARATIONS
   //**************************************
   private ConnectionPoolManager conPoolManager;
   /**
    * Passed to ConnectionPoolManager when getPool first creates the pool; it is the only pool
    * setting this class supplies.
    */
   private static final int MAX_IDLE_CONNECTIONS = 2;
   /**
    * Cached catalog entry for this alias. Nearly every getter prefers it over the local fields
    * below. getDatabaseDirectoryEntry fills it lazily from the instance directory when it is null
    * or when a refresh is asked for.
    */
   private DatabaseDirectoryEntry databaseDirectoryEntry;
   /**
    * Instance attach that has to outlive a single call. A successful drop stores it here and
    * unloadReplyMessage frees it. getStateReq also parks its attach here before freeing it.
    */
   private Connection adminCon;
   private Instance instance;
   /**
    * Alias used to find the catalog entry (trimmed, case-insensitive match) and sent in the
    * catalog, alter, drop, state and configuration messages. create sets it to the given alias or,
    * when none is given, to the database name.
    */
   private String aliasName;
   /**
    * dbName, type, path, comment and nodeName hold values the caller supplies through the setters.
    * The getters fall back to them only when no catalog entry exists, and the catalog and alter
    * messages send them as the values to write. type is "0" for local and "1" for remote, as the
    * Instance constructor sets it.
    */
   private String dbName="";
   private String type = "";
   private String path = "";
   private String comment = "";
   private String nodeName = "";
   private SgCreateDBData dbData;
   /**
    * Node passed to restart. buildRequestMessage sends it for request 173 only when the instance
    * is partitioned; the overloads without a node pass -1.
    */
   private int nodeNumberForRestart;
   /**
    * Table-space list from restart, sent unchanged in the request 173 message; it is null when an
    * overload without it was called.
    */
   private String tablespacesToBeIgnored;
   /**
    * User of the last successful buildConnection. An empty userid here is what makes getUserid and
    * getPassword fall back to the instance credentials.
    */
   private UserInfo thisObjectsActiveUserInfo = new UserInfo();
   private boolean authError = false;
   /**
    * Total number of defined configuration parameters. It is copied from configCount at the end of
    * createConfigParms and used to reset configCount before each full read or write.
    */
   private int configTotalParm;
   /**
    * Full parameter table saved by createConfigParms. It is the same Hashtable object cfgParms
    * held at that time, so the narrowing methods can restore cfgParms from it before each request.
    */
   private Object configCollectionParm;
   private Hashtable configUpdateNodeThreadContexts; // DatabaseConfigurationThreadContext keyed by thread
   /**
    * Parameter vectors keyed by the localized category name. A null value also serves as the sign
    * that createConfigParms has not run yet.
    */
   private Hashtable cfgCategories;
   private Hashtable cfgFilters;
   /**
    * Parameters keyed by label. createConfigParms fills it with every definition, but
    * getConfigurationParms and updateConfigurationParms(Vector, Context) replace it with a subset.
    * buildRequestMessage and unloadReplyMessage read whatever it holds at call time.
    */
   private Hashtable cfgParms = new Hashtable();
   /**
    * Number of parameters the next request 178 carries. Each create*Parms method adds its vector
    * size, and the read and write methods reset it to configTotalParm or to the subset size.
    */
   private int configCount;
   /**
    * Last known state, one of the STATE_* values. -1 means not yet queried, which getStateStr
    * treats as the cue to query a local database.
    */
   private int state = -1;
   /**
    * Per-request results. Apart from createDBRc, each public request sets its field to -1, and
    * only unloadReplyMessage (or a tolerated warning in the configuration updaters) turns it to 0.
    * A field still -1 after the driver call therefore means the request did not complete.
    */
   private int getStateRc;
   private int dropDBRc;
   private int restartDBRc;
   private int createDBRc;
   private int catalogDBRc;
   private int alterDBRc;
   private int getCfgRc;
   private int setCfgRc;

   private NodesView dbPartitionsWindow;

   /**
    * Formal name given to every constructed Database through setFormalName.
    */
   private static final String treeName = NavStringPool.get( 106 );

   private static ImageIcon icon[];
   private static ImageIcon iconSAT[];

   /**
    * isSAT caches whether this is the satellite control database; isSATStateKnown says whether the
    * cache is filled. setIsSAT changes only the first of the two.
    */
   private boolean isSAT = false ;
   private boolean isSATStateKnown = false;

   // constants for database state
   public static final int STATE_BACKUP_PENDING = 0;
   /**
    * The STATE_* values 0 to 8 are the only ones setState assigns; the state field holds -1 before
    * the first query.
    */
   public static final int STATE_DB_RF_PENDING = 1;
   public static final int STATE_TS_RF_PENDING = 2;
   public static final int STATE_UNKNOWN= 3;
   public static final int STATE_AVAILABLE= 4;
   public static final int STATE_AVAILABLE_RF_ENABLED= 5;
   public static final int STATE_RESTORE_PENDING= 6;
   public static final int STATE_INCONSISTENT= 7;
   public static final int STATE_INCONSISTENT_RF_ENABLED= 8;


   // constants for database status
   private static final int SQLF_CONSISTENT = 1;
   /**
    * Bits of the status word returned by request 170, which setState tests with masks. For
    * example, 1 | 16 = 17 means consistent with log retain active.
    */
   private static final int SQLF_BACKUP_PENDING = 4;
   private static final int SQLF_ROLLFWD_PENDING = 8;
   private static final int SQLF_LOG_RETAIN = 16;
   private static final int SQLF_USER_EXIT = 32;
   private static final int SQLF_TBS_ROLLFWD = 64;
   private static final int SQLF_RESTORE_PENDING = 128;
   /**
    * These two are bits of the separate enabled word, not of the status word. So
    * SQLF_ENABLE_USER_EXIT and SQLF_BACKUP_PENDING sharing the value 4 causes no clash.
    */
   private static final int SQLF_ENABLE_LOG_RETAIN = 2;
   private static final int SQLF_ENABLE_USER_EXIT = 4;

   //constants for creation
   private static final int SQL_CS_SYSTEM = 0;
   /**
    * Collating-sequence choices and table-space and container type codes written into the
    * create-database message by buildCreateDBRequestMessage and fillInTableSpaceDescription.
    */
   private static final int SQL_CS_NONE = -2;
   private static final String SQL_TBS_TYP_SMS = "S";
   private static final String SQL_TBS_TYP_DMS = "D";
   private static final String SQL_TBSC_TYP_PATH = "P";
   private static final String SQL_TBSC_TYP_DEV = "D";
   private static final String SQL_TBSC_TYP_FILE = "F";

   // constants
   public static final String TREE_NAV_DATABASE_KEY = "Databases";
   public static final int MAXIMUM_NAME_LENGTH = 8;
   public static final int MAXIMUM_COMMENT_LENGTH = 30;

   // database versions
   public static final String DATABASE_V5 = "05.00.0000";
   /**
    * Build id strings compared by exact equality in the isV* methods. getProductVersion caches the
    * DATABASE_V5 text when it cannot connect.
    */
   public static final String DATABASE_V502 = "05.02.0000";
   public static final String DATABASE_V6 = "06.01.0000";
   public static final String DATABASE_V701 = "07.01.0000";

   // product versions
   public static final int V5 = 1310720;
   public static final int V502 = 1318912;
   public static final int V6 = 1576960;

   // Constants for product name.
   public static final String DB_PRODUCT_ES10_OS2       = "OS/2 DBM";
   public static final String DB_PRODUCT_SQL            = "SQL";
   public static final String DB_PRODUCT_DB22           = "DB2/2";
   public static final String DB_PRODUCT_DB2NT          = "DB2/NT";
   public static final String DB_PRODUCT_DB2WIN95       = "DB2/Windows 95";
   public static final String DB_PRODUCT_DB26000        = "DB2/6000";
   public static final String DB_PRODUCT_DB26000PE      = "DB2/6000 PE";
   public static final String DB_PRODUCT_DB2HPUX        = "DB2/HPUX";
   public static final String DB_PRODUCT_DB2SUN         = "DB2/SUN";
   public static final String DB_PRODUCT_DB2SNI         = "DB2/SNI";
   public static final String DB_PRODUCT_DB2SCO         = "DB2/SCO";
   public static final String DB_PRODUCT_DB2SGI         = "DB2/SGI";
   public static final String DB_PRODUCT_DB2LINUX       = "DB2/LINUX";
   public static final String DB_PRODUCT_DB2DYNUX       = "DB2/DYNIX";
   public static final String DB_PRODUCT_DB2            = "DB2";
   public static final String DB_PRODUCT_AS             = "AS";
   public static final String DB_PRODUCT_SQLDSVM        = "SQLDS/VM";
   public static final String DB_PRODUCT_SQLDSVSE       = "SQLDS/VSE";
   public static final String DB_PRODUCT_LU62SPM        = "LU62SPM";

   /**
    * Name that isSatelliteControlDB compares against; the check uses the database name, not the
    * alias.
    */
   public static final String SAT_CONTROL_DB = "SATCTLDB";

   /**
    * Child nodes built by loadChildren and returned by getFolder. The PM connection, node group
    * and wrapper folders are assigned only when loadChildren's conditions for them hold.
    */
   private TableFolder tableFolder;
   private ViewFolder viewFolder;
   private AliasFolder aliasFolder;
   private TriggerFolder triggerFolder;
   private SchemaFolder schemaFolder;
   private IndexFolder indexFolder;
   private TablespaceFolder tablespaceFolder;
   private PMConnectionFolder pmconnFolder;
   private NodeGroupFolder nodegroupFolder;
   private ReplicationSourceFolder sourceFolder;
   private ReplicationSubscriptionFolder subscriptionFolder;
   private BufferpoolFolder bufferpoolFolder;
   private ApplicationObject applicationObject;
   private UserAndGroupObject userAndGroupObject;
   private WrapperFolder wrapperobj;

   /**
    * Counts live Database objects: each constructor adds one and finalize subtracts one. Nothing
    * synchronizes the updates.
    */
   public static int InstanceCounter = 0;
   /**
    * Metadata values read once and then reused. They are never cleared, so a later change on the
    * server is not seen by this object.
    */
   private String productVersion;
   private String productName;

   // class objects, looked up on first use
   static Class databaseFolderClass;
   /**
    * Filled on first use through classForName, by loadChildren and by getDetailColumns.
    */
   static Class navObjectClass;
   static Class stringClass;


//************************
// PRIVATE ACCESS METHODS
//***********************

   private void setConfigTotalParm(int totalParm)
   {
      configTotalParm=totalParm;
   }

   private Object getConfigCollectionParm()
   {
      return configCollectionParm;
   }

   private void setConfigCollectionParm(Object collectionParm)
   {
      configCollectionParm = collectionParm;
   }

   /**
    * Returned as Object, so callers cast it back to Hashtable.
    */
   private Object getCfgParms()
   {
      return cfgParms;
   }

   private void setCfgParms(Hashtable parms)
   {
      cfgParms = parms;
   }

   private int getConfigCount()
   {
      return configCount;
   }

   private void setConfigCount(int count)
   {
      configCount = count;
   }

   // **************************************************************
   // ************************ CONSTRUCTORS ************************
   //***************************************************************
   public void finalize()
   {
      // Keeps InstanceCounter in step with the increments made by the constructors. Nulling the
      // folders and swallowing any Throwable means finalization never propagates an error.
      InstanceCounter--;

      try
      {
         tableFolder=null;
         viewFolder=null;
         aliasFolder=null;
         triggerFolder=null;
         schemaFolder=null;
         indexFolder=null;
         tablespaceFolder=null;
         pmconnFolder=null;
         nodegroupFolder=null;
         sourceFolder=null;
         subscriptionFolder=null;
         bufferpoolFolder=null;
         applicationObject=null;
         userAndGroupObject=null;
         wrapperobj=null;
         super.finalize();
      }
      catch(Throwable lt)
      {
      }
   }

   public Database( DatabaseDirectoryEntry dirEntry, Instance instance ) {
      CommonTrace tTrace = new NavTrace( this, "Database(DBDirEntry)" );
      InstanceCounter++;
      // A catalog entry makes this a leaf database node rather than a container.
      setContainer(false);
      this.databaseDirectoryEntry = dirEntry;
      // getAlias reads the entry assigned on the previous line. instance is set only afterwards,
      // so with a null dirEntry getAlias would attempt a directory lookup through a null instance;
      // this constructor therefore needs a non-null entry.
      this.aliasName = getAlias();
      this.instance = instance;
      setFormalName( treeName );
      isDefined=true;
      tTrace.x();
   }

   public Database( Instance parent, String dbalias) {
      CommonTrace tTrace = new NavTrace( this, "Database(Instance)" );
      InstanceCounter++;
      this.aliasName = dbalias;
      this.instance = parent;
      setFormalName( treeName );
      isDefined = false ;
      // These type and node values are what catalog later sends. A local instance gives "0" with
      // an empty node name; a remote one gives "1" with the parent's node name.
      if ( parent.isLocal() ) {
         setType( "0" );
         setNodeName("");
      } else {
         setType( "1" );
         setNodeName( parent.getNodeName() );
      }
      tTrace.x();
   }

   public Database() {
      CommonTrace tTrace = new NavTrace( this, "Database()" );
      InstanceCounter++;
      setFormalName( treeName );
      // This form represents a container node rather than a single database; getName then returns
      // aliasName.
      setContainer( true );
      tTrace.x();
   }

    //***************************
    // ****** CHILDREN ******
    //***************************
   public GenericObjectVector getChildren( String property, boolean reload, Context context ) {

      // Resolves the property through getFolder first, which loads the children on first use. The
      // named branches below run only when getFolder returns null, and any other property yields
      // null.
      GenericObjectVector retval = null ;

      DB2UDBObjectUI iRet = getFolder( property );

      if ( iRet != null ) {
         retval = iRet.getChildren( null, null, reload, context  );
      } else if ( property.equalsIgnoreCase( "DATATYPES" ) ||
                  property.equalsIgnoreCase( "FUNCTIONS" ) ||
                  property.equalsIgnoreCase( "PACKAGES" )   ||
                  property.equalsIgnoreCase( "PROCEDURES" ) ) {
         retval = applicationObject.getChildren( property, reload, context );
      } else if ( property.equalsIgnoreCase( "USERS" ) ||
                  property.equalsIgnoreCase( "GROUPS" ) ) {
         retval = userAndGroupObject.getChildren( property, reload, context );
      } else if ( property.equalsIgnoreCase( "USERDATABASEAUTHORITIES" )) {
         // Authorities are built fresh on each call rather than taken from a cached folder.
         retval = new UserDatabaseAuthority("", this)
                        .getAuthorities("", this, "", context);
      } else if ( property.equalsIgnoreCase( "GROUPDATABASEAUTHORITIES" )) {
         retval = new GroupDatabaseAuthority("", this)
                        .getAuthorities("", this, "", context);
      }

      return retval ;


   }

   /**
     * gets the connection pool manager for database; creates one if none  exists
     * getConnection should be used to create database connections
     */
   protected ConnectionPoolManager getPool()
   {
      // The pool is created on first use and owns every connection that getConnection hands out.
      if( conPoolManager == null)
      {
         conPoolManager = ConnectionPoolManager.MGetConnectionPoolManager( this, MAX_IDLE_CONNECTIONS );
      }
      return (conPoolManager);
   }

   /**
    * Replaces the pool reference without closing the connections held by the previous pool.
    */
   protected void setPool( ConnectionPoolManager pool )
   {
      this.conPoolManager = pool;
   }

   // ************************************************************
   // ************************ CONNECTIONS ***********************
   // ************************************************************

   /**
    * Gets a connection from the database pool.
    *    @param context context containing any error or messages returned
    *    @return connection from the pool
    */
   public Connection getConnection ( Context context)
   {
      CommonTrace tTrace = new NavTrace( this, "getConnection( context )" );
      // -1 stands for the catalog node; buildConnection turns it into the CONNECTNODE value
      // SQL_CONN_CATALOG_NODE.
      Connection connection = getConnection(context,-1);
      tTrace.x();
      return (connection);
   }

   /**
    * Gets a connection from the database pool.
    *    @param context context containing any error or messages returned
    *    @param node number to connect to
    *    @return connection from the pool
    */
   public Connection getConnection ( Context context, int nodeNumber)
   {
      CommonTrace tTrace = new NavTrace( this, "getConnection( context, "+nodeNumber+" )" );
     // Credentials come from getUserid and getPassword, which prefer the last successful user and
     // otherwise take the instance's.
     UserInfo ui = new UserInfo( getUserid(), getPassword());
      Connection connection = getPool().getConnection( context, ui, nodeNumber);
      tTrace.x();
      return (connection);
   }

   /**
    *     Gets a connection from the connection pool for the given user
    *     @param context context containing any error or messages returned
    *     @param user UserInfo userid, password, resource limits
    *   @return connection from the pool
    */
   private Connection getConnection ( Context context, UserInfo user)
   {
      CommonTrace tTrace = new NavTrace( this, "getConnection( context, userInfo  )" );
      // Private variant used by the interactive logon, with the credentials the dialog returned.
      Connection connection = getConnection(context,user,-1);
      tTrace.x();
      return (connection);
   }

   /**
    *     Gets a connection from the connection pool for the given user
    *     @param context context containing any error or messages returned
    *     @param user UserInfo userid, password, resource limits
    *     @param node number to connect to
    *   @return connection from the pool
    */
   private Connection getConnection ( Context context, UserInfo user, int nodeNumber)
   {
      CommonTrace tTrace = new NavTrace( this, "getConnection( context, userInfo, "+nodeNumber+"  )" );
      Connection connection = getPool().getConnection( context,user,nodeNumber);
      tTrace.x();
      return (connection);
   }


   /**
    *     Prompts user for connection userid and password
    *     @param context context containing any error or messages returned
    *   @return new connection
    */
   public Connection getConnectionInteractive( Context context )
   {
      return ( getConnectionInteractive(context, false) );
   }

   /**
    *     Prompts user for connection userid and password
    *     @param context context containing any error or messages returned
    *     @param close connection after user logged in
    *   @return new connection
    */
   public Connection getConnectionInteractive( Context context,boolean close )
   {
      CommonTrace tTrace = new NavTrace(this,"getCOnnectionInteractive(context,"+close+")" );
      Connection connection = null;
      // build UserInfo object containing a default userid and password that can get modified.
      UserInfo userInfo = new UserInfo( this.getUserid(), this.getPassword()) ;
      // Starts from the current credentials so the dialog can show them. A null from challengeUser
      // skips the connection attempt entirely.
      LogonDialog logon = new LogonDialog(
                                     NavStringPool.get( 133 ) +" - "+ this.getName(),
                                     new String[] { this.getFullName() },
                                     null,
                                     context.getDialogParent(),
                                     true,
                                     "tdbcon01");
      userInfo = logon.challengeUser( userInfo );
      if ( userInfo != null ) {
         connection = this.getConnection( context, userInfo );
         // With close set, the connection goes back to the pool at once, so the method returns
         // null even after a successful logon. A null result alone therefore does not signal
         // failure; the context does.
         if( connection != null && close ) {
               freeConnection( connection );
               connection = null;
         }
      }
      tTrace.x();
      return ( connection );
   }

   /**
     * Make the connection available to the connection pool.
     * @param connection to make available.
     * @return Indicates whether the connection was freed.
     */
   public boolean freeConnection( Connection connection )
   {
      CommonTrace tTrace = new NavTrace( this, "freeConnection( connection )" );
      // Returns the pool's answer unchanged; the trace records whether the connection was freed.
      boolean rc = getPool().freeConnection( connection );
      tTrace.x( rc );
      return(rc);
   }

   /**
     * Frees all connections being used by the object.
     *
     */
   public boolean freeAllConnections()
   {
      // Tests the field rather than calling getPool, so that freeing connections never creates a
      // pool.
      if ( conPoolManager != null )
         return ( getPool().freeAllConnections());
      return true;
   }

   /**
     * checks if any connections are still busy
     * @return true if any connections are busy
     */
   public boolean connectionsBusy()
   {
      // Same guard as freeAllConnections: with no pool nothing can be busy, so the answer is
      // false.
      if ( conPoolManager != null )
         return ( getPool().connectionsBusy() );
      return false;
   }

   /**
   * called by ConnectionPoolManager to inform an object that
   * the owner of its connections have changed
   * @param context context information
   * @param newUser UserInfo new user of the connection pool
   * @param oldUser UserInfo previous user of the connection pool
   */
   public void connectAuthorizationChanged( Context context,
                                          UserInfo newUser,
                                          UserInfo oldUser )
   {
     CommonTrace tTrace = new NavTrace( this, "connectAuthorizationChanged(context,newUser,oldUser)" );
     tTrace.write("Free connections owned by "+oldUser.getUserid()+" new connections owner is "+ newUser.getUserid());
     // All pooled connections are freed because they were opened under the old user's credentials.
     freeAllConnections();
     tTrace.x();
   }

   /**
    * Establishes  a connection to the database
    @param context local context
    @param user UserInfo database identification/connection information
    @param node number to connect to
    @return Connection to the database
     * @see Connection
   */
   public Connection buildConnection( Context context, UserInfo user, int nodeNumber )
   {
      CommonTrace tTrace = new NavTrace( this, "buildConnection(context,userInfo,nodeNumber)");
      Connection connection = null;
      String url = "";
      try
      {
         boolean attemptConnectionAgain;
         if (CCEnvironment.isCCServerJni())
         {
            url = new StringBuffer("jdbc:db2:").append(getDatabaseDirectoryEntry().getAlias()).toString();
         }
         else
         {
            url = new StringBuffer("jdbc:db2://").append(getHost().getName()).append(":").append(getHost().getPort()).append("/").append(getDatabaseDirectoryEntry().getAlias()).toString();
         }
         // Repeats only while handleConnectionFailure returns true, which happens when the logon
         // dialog returned new credentials after an authentication error. Those credentials are
         // written into user, so the next pass sends them.
         do
         {
            attemptConnectionAgain = false;
            try
            {
               Properties pr =  new Properties();
               pr.put("user",user.userid );
               pr.put("password",user.password);
               // An explicit node number goes into CONNECTNODE; -1 asks for the catalog node
               // instead.
               if (nodeNumber != -1 ) {
                  pr.put("CONNECTNODE",String.valueOf(nodeNumber));
               }
               else {
                  pr.put("CONNECTNODE","SQL_CONN_CATALOG_NODE");
               }
               connection = DriverManager.getConnection(url,pr);
               // Auto-commit is switched on for every connection this method builds.
               connection.setAutoCommit(true);
               // Recording the user here makes later getUserid and getPassword calls use the
               // credentials that just worked. The host also gets them if it has none yet.
               thisObjectsActiveUserInfo.setUser( user );
               getHost().setInfoIfNull( user );
               //  extract any warning messages created by getConnection request
               try
               {
                  // Connection-time warnings are copied into the context and then cleared, so
                  // later statements on this pooled connection do not report them again.
                  SQLWarning w = connection.getWarnings();
                  while(w!=null)
                     {
                        context.addWarning(w.getMessage(), w.getSQLState(), w.getErrorCode());
                        w = w.getNextWarning();
                     }
                  connection.clearWarnings();
               }
               catch (SQLException e) //could not extract any warned messages
               {
               }
            }
            catch(SQLException e)
            {
               // Any other SQL error, or a dialog that returned no credentials, ends the loop with
               // the exception in the context and a null connection.
               attemptConnectionAgain = handleConnectionFailure( e, context, user );
               // authentication not handled or userid and/or password not provided
               if( ! attemptConnectionAgain )
               {
                  context.setException( e );
                  connection = null;
               }
            }
         }
         while( attemptConnectionAgain && (connection == null));
      }
      catch( Exception e)
      {
         // Errors outside the SQL attempt, such as while building the URL, also end with a null
         // connection and the exception in the context.
         context.setException( e );
         connection = null;
      }
      tTrace.x(connection!=null);
      return (connection);
   }
   /**
    * Returns true if the user supplied new logon information and the connection should be retried
    * @param e SQLException returned by command
    * @param context Holds any error or warning information encountered
    * @param user Database userid
   */
   private boolean handleConnectionFailure( SQLException e, Context context, UserInfo user )
   {
      CommonTrace tTrace = new NavTrace( this,
                                       "handleConnectionFailure(SQLException,context,userInfo)" );
      boolean retVal = false;

      // Only authentication errors prompt the user. The dialog shows the driver's message, so the
      // user sees why the logon failed.
      if( isAuthenticationError( e.getErrorCode(), e.getSQLState() ) )
      {
         LogonDialog logon = new LogonDialog(
                                        NavStringPool.get( 133 ) +" - "+ this.getName(),
                                        new String[] { this.getFullName() },
                                        new String[] { e.getMessage() },
                                        context.getDialogParent(),
                                        true,
                                        "tdbcon01");
         // Bring up dialog for userid and password for database connection - get new ui information
         UserInfo changedUi = logon.challengeUser( user );
         if ( changedUi != null ) {
              // Copies the new values into the caller's UserInfo in place, which is how
              // buildConnection's next attempt picks them up.
              user.setUser( changedUi );
              retVal = true;
         }
      }
      tTrace.x(retVal);
      return( retVal );
   }
   public static boolean isAuthenticationError( int errCode )
   {
      CommonTrace tTrace = new NavTrace( "calbefen.Database", "isAuthenticationError()" );
      boolean retval= false ;
      int errNum=0;
      // error codes that indicate an invalid or missing userid or password
      switch ( errCode ) {
            // Matches on the SQLCODE alone; the two-argument overload adds the SQLSTATE test.
            case  -4400:
            case    -30082:
            case    -10002:
            case    -1046:
            case    -4412:
            case    -1092:
            case    -1093:
            case    -1101:
            case    -1003:
            case    -1404:
            case    -1403:
            case    -1402:
            case    -1425:
            case    -567:
                retval = true ;
                break;
            default:
                retval = false ;
   	 }
       tTrace.x(retval);
      return retval ;
   }
   public static boolean isAuthenticationError( int errCode, String sqlstate )
   {
      boolean retval = isAuthenticationError(errCode);

      // SQLSTATE 28000 (invalid authorization specification) counts even when the SQLCODE is not
      // listed. sqlstate must not be null here.
      if ( !retval && sqlstate.equals("28000") )
      {
         retval = true ;
      }
      return retval;
   }


   public String getObjectUserid()
   {
      // Returns only this object's active user, without the instance fallback that getUserid
      // applies.
      return (thisObjectsActiveUserInfo.getUserid());
   }
   public String getUserid()
   {
      String usr = "";
      // Example: before any connection succeeds the active userid is empty, so the instance userid
      // is returned.
      if ( thisObjectsActiveUserInfo.getUserid().length() > 0)
         usr = thisObjectsActiveUserInfo.getUserid();
      else
         usr = getInstance().getUserid();
      return (usr);
   }

   public String getPassword()
   {
      String pwd = "";
      // The choice is keyed on the userid, not the password. The password therefore always comes
      // from the same source as getUserid's result.
      if ( thisObjectsActiveUserInfo.getUserid().length() > 0)
         pwd = thisObjectsActiveUserInfo.getPassword();
      else
         pwd = getInstance().getPassword();
      return (pwd);
   }
   public void setUserInfo( UserInfo user )
   {
      // Null is ignored; otherwise the values are copied into the existing UserInfo rather than
      // replacing it.
      if ( user != null )
         thisObjectsActiveUserInfo.setUser( user );
   }
   public UserInfo getUserInfo()
   {
      return (thisObjectsActiveUserInfo);
   }


   //  ************************ END CONNECTIONS ***********************

   public void obtainDetails()
   {
      obtainDetails( new Context() );
   }

   public void obtainDetails( Context context )
   {
      CommonTrace tTrace = new NavTrace( this, "obtainDetails()" );
      getDatabaseDirectoryEntry(); // might be null if dropped
      // Queries the catalog node (-1). A failure sets the state to STATE_UNKNOWN instead of
      // throwing, and gotDetails is set either way.
      getStateReq(-1,context);
      gotDetails = true;
      tTrace.x();
   }

   public DatabaseDirectoryEntry getDatabaseDirectoryEntry()
   {
      return getDatabaseDirectoryEntry( false );
   }

   private DatabaseDirectoryEntry getDatabaseDirectoryEntry( boolean refresh )
   {
      CommonTrace tTrace = new NavTrace( this,
                                       "getDatabaseDirectoryEntry()" );

      Context context = new Context();
      // Without refresh, a cached entry is returned unchanged. With refresh, the instance reloads
      // its directory first.
      if ( (databaseDirectoryEntry == null) || refresh ) {
         DatabaseDirectory dbdir = this.getInstance().getDatabaseDirectory( refresh, context );
         if ( dbdir != null ) {
            for ( int e=0; e<dbdir.numEntries(); e++ ) {
               DatabaseDirectoryEntry entry = dbdir.getEntry(e);
               // Aliases are compared trimmed and ignoring case, and a later match overwrites an
               // earlier one. If none matches, the field keeps its previous value, which is null
               // on a first lookup.
               if ( entry.getAlias().trim().equalsIgnoreCase( aliasName ) ) {
                  databaseDirectoryEntry = entry;
               }
            }
         }
      }
      tTrace.x();
      return (databaseDirectoryEntry);
   }
    public boolean isParent(DB2UDBObject candidate) {
        boolean retval = false;

        if (candidate != null) {
            // A database's only parent is the Instance given to its constructor.
            if ( candidate.equals(instance) ) {
                retval = true ;
            }
        }
        return(retval);
    }
    /**
    * Returns true if database is on a system which supports partitioned
    * databases
    * @return boolean true/false
    */
    public boolean isPartitioned()
    {
       return ( getInstance().isPartitioned() );
    }

    /**
    * Returns true if the database is cataloged as local
    * @return boolean true/false
    */
    public boolean isLocal()
    {
       // Reads the catalog entry directly, so one must exist. "0" is the local type code, as the
       // Instance constructor above sets it.
       if ( getDatabaseDirectoryEntry().getType().equals("0") )
           return(true);
       else
           return(false);

    }

    /**
    * Returns system object representing the system the database is on
    * @return system host the database resides on
    */
    public DB2System getSystem()
    {
       return ( instance.getSystem() );
    }
    /**
    * Returns instance object representing the database instance
    * @return instance the database is contained in
    */
    public Instance getInstance()
    {
       return ( instance );
    }
    /**
    * Returns host object representing the system the database is on
    * @return system host the database resides on
    */
    public Host getHost()
    {
       return ( instance.getHost() );
    }
    /**
    * Returns most recent exception
    * @return exception encountered
    */
    public Exception getLastException()
    {
       return (lastException);
    }
    public String getDBName()
    {
    // Without a catalog entry the value set by setDBName is returned; the getters below follow the
    // same pattern with their own fields.
    if(getDatabaseDirectoryEntry() == null)
    {
       return (dbName.trim());
    }
    else
    {
       return ( databaseDirectoryEntry.getDBName().trim() );
    }
    }

    public String getAlias()
    {
    if(getDatabaseDirectoryEntry() == null)
    {
       return (aliasName.trim());
    }
    else
    {
       return ( getDatabaseDirectoryEntry().getAlias().trim() );
    }
    }
    public String getType()
    {
    if(getDatabaseDirectoryEntry() == null)
    {
       return (type.trim());
    }
    else
    {
       return ( getDatabaseDirectoryEntry().getType().trim() );
    }
    }
    public String getTypeStr()
    {
       if ( getType().equals( "0" ) )
           return ( NavStringPool.get( 131 ) );
       else
           return ( NavStringPool.get( 771 ) );
    }
    public String getGlbDBName()
    {
        return (getDatabaseDirectoryEntry().getGlbDBName().trim());
    }
    public String getPath()
    {
    if(getDatabaseDirectoryEntry() == null)
    {
       return (path.trim());
    }
    else
    {
       return ( getDatabaseDirectoryEntry().getDrive().trim() );
    }
    }
    public String getComment()
    {
    if(getDatabaseDirectoryEntry() == null)
    {
        return (comment.trim());
    }
    else
    {
       return ( getDatabaseDirectoryEntry().getComment().trim() );
    }
    }

   public String getName()
   {
      String retval;
      // A container node shows aliasName. A database shows its name, e.g. SAMPLE, or SAMPLE
      // (MYALIAS) when the catalog entry asks for the expanded form.
      if(isContainer())
      {
          retval = aliasName;
      }
      else
      if (getDatabaseDirectoryEntry() == null) {
            retval = this.getDBName().trim();
      } else if ( getDatabaseDirectoryEntry().isExpandedName() ) {
            retval = getDBName()+" ("+getAlias()+")";
      } else {
            retval = this.getDBName().trim();
      }
      return ( retval );
   }
     public String getNodeName()
    {
        return nodeName;
    }

    public String getFullName() {
      return ( getInstance().getFullName() + " - " + getName() );
    }

    /**
    * This routine returns the database object that owns this dbobject
    * @return database
    */
    public Database getDatabase()
    {
      return (this);
    }

    /**
    * Returns product name of the database.
    * @return product name of the database
    */
   public String getProductName(Context context)
   {
      CommonTrace tTrace = new NavTrace( this, "getProductName()" );
      Connection connection;
      // The name is read once and cached. If the connection fails it stays null, and the next call
      // tries again.
      if ( productName == null )
      {
         // Uses a pooled connection, so the first call may open one with the current credentials.
         connection = this.getConnection(context );
         if ( context.getException() != null )
         {
            lastException = context.getException();
            messages = new Vector(1);
            messages.addElement( lastException.getMessage() );
            tTrace.write( "SQLException = " + lastException.getMessage() );
         }
         else
         {
            try
             {
                DatabaseMetaData dbMetaData;
                dbMetaData = connection.getMetaData();
                productName = dbMetaData.getDatabaseProductName();
               // The connection is returned to the pool on both the success and the error path.
               freeConnection( connection );
             }
            catch( SQLException e )
             {
                lastException = e;
                context.setException(e);
                messages = new Vector(1);
                messages.addElement(e.getMessage());
                // free connection regardless of rc from dbMetaData
               freeConnection( connection );
                tTrace.write( "SQLException = " + e.getMessage() );
             }
         }
      }
      tTrace.x( productName );
      return( productName );
   }

   //  check whether the database product is a DB2 UDB product
   private boolean isDatabaseUDB(Context context)
   {
        // After a connection error the method answers true, so an unreachable database is treated
        // as a UDB product.
        String products = getProductName(context);
        boolean udb = true;

        if (context.hasError())
        {
            return true;
        }
        // Only the five names in the second group give false. Names in the first group, and any
        // name not listed at all, give true.
        if (
             (products.equals(DB_PRODUCT_ES10_OS2)) ||
             (products.equals(DB_PRODUCT_SQL)) ||
             (products.equals(DB_PRODUCT_DB22)) ||
             (products.equals(DB_PRODUCT_DB2NT)) ||
             (products.equals(DB_PRODUCT_DB2WIN95)) ||
             (products.equals(DB_PRODUCT_DB26000)) ||
             (products.equals(DB_PRODUCT_DB26000PE)) ||
             (products.equals(DB_PRODUCT_DB2HPUX)) ||
             (products.equals(DB_PRODUCT_DB2SUN)) ||
             (products.equals(DB_PRODUCT_DB2SNI)) ||
             (products.equals(DB_PRODUCT_DB2SCO)) ||
             (products.equals(DB_PRODUCT_DB2SGI)) ||
             (products.equals(DB_PRODUCT_DB2LINUX)) ||
             (products.equals(DB_PRODUCT_DB2DYNUX))
           )
        {
            udb = true;
        }
        else
        {
            if
                (
                 (products.equals(DB_PRODUCT_DB2)) ||
                 (products.equals(DB_PRODUCT_AS)) ||
                 (products.equals(DB_PRODUCT_SQLDSVM)) ||
                 (products.equals(DB_PRODUCT_SQLDSVSE)) ||
                 (products.equals(DB_PRODUCT_LU62SPM))
                )
                {
                 udb = false;
                }
            else
                {
                  udb = true;
                }
        }
        return udb;
    }

    /**
     * The version tests compare the whole build id string, e.g. "07.01.0000". Any other text, such
     * as a different release string, fails every isV* and isAtLeast* check.
     */
    public boolean isV701( String buildID )
    {
       return ( DATABASE_V701.equals( buildID ));
    }
    public boolean isV6( String buildID )
    {
       return ( DATABASE_V6.equals( buildID ) );
    }

    public boolean isV502( String buildID )
    {
       return ( DATABASE_V502.equals( buildID ));
    }

    public boolean isV5(String buildID)
    {
       return ( DATABASE_V5.equals( buildID ));
    }
   /*
    * Determine if database is V5 or later
    @param buildID build id string
    @return true/false
   */
    public boolean isAtLeastV5( String buildID )
    {
       boolean rc = false;

       // Each isAtLeast method chains to the next newer one. For example, "06.01.0000" passes
       // isAtLeastV6, isAtLeastV502 and isAtLeastV5 but not isAtLeastV701.
       if (isV5( buildID ) || isV502(buildID) || isAtLeastV6(buildID))
          rc = true;

       return(rc);
    }
   /*
    * Determine if database is V502 or later
    @param buildID build id string
    @return true/false
   */
    public boolean isAtLeastV502( String buildID )
    {
       boolean rc = false;

       if (isV502(buildID) || isAtLeastV6(buildID))
          rc = true;

       return(rc);
    }
   /*
    * Determine if database is V6 or later
    @param buildID build id string
    @return true/false
   */
    public boolean isAtLeastV6( String buildID )
    {
       boolean rc = false;

       if (isV6( buildID ) || isAtLeastV701(buildID))
          rc = true;

       return(rc);
    }

   /*
    * Determine if database is V7.1 or later
    @param buildID build id string
    @return true/false
   */
    public boolean isAtLeastV701( String buildID )
    {
       boolean rc = false;

       if (isV701( buildID ))
          rc = true;

       return(rc);
    }

   /**
     * Method to determine if spatial extender license can
     * be granted
     * @return true if the license is granted
     * @see PluginRepository
     */
    public boolean hasLicenseForSpatialExtender()
    {
        CommonTrace tTrace  = CommonTrace.create(this, "hasLicenseForSpatialExtender()");
        boolean licensed = false;
        LicenseManager lManager = new LicenseManager(this.getInstance().getSystem());
        // Only a return code of 1 counts as licensed; every other code gives false.
        int licenseRC = lManager.requestAccess(16384, false);
        if (licenseRC == 1)
        {
            licensed = true;
        }
        CommonTrace.exit(tTrace, licensed);
        return licensed;
    }

    /*
     * Method to test whether this database is enabled for the spatial extender
    @return true/false
     */
    public boolean isEnabledForSpatialExtender()
    {
        CommonTrace tTrace  = CommonTrace.create(this, "isEnabledForSpatialExtender()");

        // The model's test setting skips the query and reports the database as enabled.
        if (SpatialExtenderModel.getModel().getTestenv()) {
            return true;
        }
        String tableName = "GSE_LAYER";
        String qualifier = "DB2GSE";

        // Query to determine if GSE_LAYER table, indicative of GSE enabled database, exists in the database
        String query = "SELECT count(*) from sysibm.systables WHERE name='" + tableName + "' and creator='" + qualifier + "'";

        // Stays 0 unless the count query returns a row, so an SQL error ends up as not enabled.
        int rowCount = 0;
        Connection conx = null;
        Statement st = null;
        try
        {
            // Build new error context
            Context context = new Context();

            // Get connection to database that user requested this action for
            conx = getConnection(context);

            // Check for context error
            if (context.getException() != null)
            {
                CommonTrace.write(tTrace, context.getException());
                CommonTrace.exit(tTrace, false);
                // The return inside try still runs the finally block below, which frees the
                // connection if one was obtained.
                return false;
            }
            st = conx.createStatement();
            ResultSet rs = st.executeQuery(query);

            while (rs.next())
            {
                rowCount = rs.getInt(1);
            }
        }
        catch (SQLException sqle1)
        {
            // Write SQLException to log if it occurs
            CommonTrace.write(tTrace, sqle1.getMessage());
        }
        finally
        {
            try
            {
                if (st != null) st.close();
            }
            catch (SQLException sqle2)
            {
                CommonTrace.write(tTrace, sqle2.getMessage());
            }
            // The statement is closed before the connection goes back to the pool; its result set
            // is closed with it by JDBC rules.
            if (conx != null) freeConnection(conx);
        }

        if (rowCount != 0)
        {
            CommonTrace.exit(tTrace, true);
            return true;
        }
        else
        {
            CommonTrace.exit(tTrace, false);
            return false;
        }
    }


    /**
    * Returns the product version of the database as a number
    * @return product version number of the database
     */
   public int getProductVersionNumber()
   {
      // Turns the dotted version into a number by dropping the dots: "07.01.0000" becomes
      // "07010000" and then 7010000.
      String inStr = getProductVersion();
      String outStr = new String("");
      // 99999999 is returned when there is no version text or when it does not parse as an
      // integer.
      Integer base = new Integer(99999999);
      Integer prodVerNum = new Integer(99999999);


      if ( (inStr != null) && (!inStr.trim().equals("")) )
      {
         StringTokenizer tokenizer = new StringTokenizer(inStr,".");
         while( tokenizer.hasMoreTokens() )
         {
            String token = tokenizer.nextToken();
            outStr = outStr + token;
         }
         inStr = outStr;
      }
      if ( (inStr != null) && (!inStr.trim().equals("")) )
      {
         try
         {
               prodVerNum = new Integer( inStr );
         }
         catch (Exception e)
         {
            prodVerNum = base;
         }
      }
      else
      {
         prodVerNum = base;
      }
      return( prodVerNum.intValue() );
   }
   /**
    * Returns the product version of the database
    * @return product version of the database
*/
   public String getProductVersion()
   {
      CommonTrace tTrace = new NavTrace( this, "getProductVersion()" );
      Connection connection;
      // Read once and cached. On a connection failure the DATABASE_V5 text is cached as a
      // fallback, so later calls never retry and checks such as isAtLeastV6 see that older
      // version. An SQLException from the metadata leaves the value null, so the next call tries
      // again.
      if( productVersion == null )
      {
         Context context = new Context( (Retryable)null );
         connection = this.getConnection(context );
         if ( context.getException() != null )
         {
            lastException = context.getException();
            messages = new Vector(1);
            messages.addElement( lastException.getMessage() );
            productVersion = "05.00.0000";
            tTrace.write( "SQLException = " + lastException.getMessage() );
         }
         else
         {
           try
             {
               DatabaseMetaData dbMetaData;
               dbMetaData = connection.getMetaData();
               productVersion = dbMetaData.getDatabaseProductVersion();
               freeConnection( connection );
             }
            catch( SQLException e )
             {
                lastException = e;
                messages = new Vector(1);
                messages.addElement(e.getMessage());
                // free connection regardless of rc from dbMetaData
               freeConnection( connection );
                tTrace.write( "SQLException = " + e.getMessage() );
             }
         }
      }
      tTrace.x(productVersion);
      return( productVersion );
    }

    /**
    * Returns level of the instance
    * @return level of the instance
     */
   public int getLevel()
   {
      return( getInstance().getLevel() );
   }

   /**
    * Returns state of the database
    * @return state of the database
    * @see Instance
     */
   public int getState() {
     return ( getState( -1 ));
   }
   /**
    * Queries the server on every call; the state is not taken from the cached field first.
    */
   public int getState( int node ) {
      CommonTrace tTrace = new NavTrace( this, "getState()" );
      getStateReq( node );
      tTrace.x(state);
      return( state );
   }
   public String getStateStr() {
       // Only a local database that has never been queried is looked up here. Other databases show
       // the last known value, and -1 falls through to the final text.
       if (isLocal() && state == -1)
            getState();

       // STATE_INCONSISTENT and STATE_INCONSISTENT_RF_ENABLED share one text, and STATE_AVAILABLE
       // shows a blank.
       if ( state == STATE_BACKUP_PENDING )
            return ( NavStringPool.get( 353 ) );
       else if ( state == STATE_DB_RF_PENDING )
            return ( NavStringPool.get( 748 ) );
       else if ( state == STATE_TS_RF_PENDING )
            return ( NavStringPool.get( 768 ) );
       else if ( state == STATE_AVAILABLE_RF_ENABLED )
            return ( NavStringPool.get( 635 ) );
       else if ( state == STATE_RESTORE_PENDING )
            return ( NavStringPool.get( 354 ));
       else if ( state == STATE_INCONSISTENT_RF_ENABLED )
            return ( NavStringPool.get( 774 ));
       else if ( state == STATE_INCONSISTENT )
            return ( NavStringPool.get( 774 ));
       else if ( state == STATE_UNKNOWN )
            return ( NavStringPool.get( 130 ));
       else if ( state == STATE_AVAILABLE )
            return ( " ");
         else // shouldn't happen but just in case
            return ( NavStringPool.get( 130 ));
    }

    public boolean isRollforwardPending()
    {
      CommonTrace tTrace = new NavTrace( this, "isRollforwardPending()" );
      boolean retVal = false ;
      // Triggers a fresh state query each time; this local variable shadows the field.
      int state = getState() ;
      if ( state == STATE_DB_RF_PENDING ||
           state == STATE_TS_RF_PENDING ||
           state == STATE_INCONSISTENT_RF_ENABLED ) {
          retVal = true ;
      }
      tTrace.x(retVal);
      return (retVal  );
    }

    /**
    * Returns the window used to display the database partitions
    * @return  database partitions window
    * @see NodesView
    */
    public NodesView getDBPartitionsWindow()
    {
       return ( dbPartitionsWindow );
    }
    /**
    * sets the database partitions window
    * @see NodesView
    */
    public void setDBPartitionsWindow( NodesView npview )
    {
       dbPartitionsWindow = npview;
    }
//**********************
 // SETTER METHODS
 //*********************
 public void setDirEntry( DatabaseDirectoryEntry entry )
 {
    // Sets the cached entry directly; getDatabases uses this right after construction.
    databaseDirectoryEntry = entry;
 }

 public void setDBName( String dBName)
 {
    this.dbName = dBName;
 }

 public void setAliasName( String aliasname )
 {
    this.aliasName = aliasname;
 }

 public void setType( String type )
 {
    this.type = type;
 }

 public void setPath( String path )
 {
    this.path = path;
 }

 public void setComment( String comment )
 {
    this.comment = comment;
 }

 public void setNodeName( String node )
 {
    nodeName = node;
 }

   /**
    * Puts the state back to unqueried, so getStateStr looks it up again for a local database.
    */
   public void initializeState() {
        state= -1;
   }

   public void updateDetails()
   {
      CommonTrace tTrace = new NavTrace( this, "updateDetails()" );
      // Observers receive "REPLACE" so they can redraw the node with the reloaded details.
      setChanged();
      notifyObservers( "REPLACE" );
      clearChanged();
      tTrace.x();
   }


    /**
    * Not supported; a database is its own database.
    */
   public void setDatabase( Database name ) {}

   public GenericObjectVector getDatabases( Instance instance,
                                       ColumnSortOrder sortBy[],
                                       boolean reload )
   {
      CommonTrace tTrace = new NavTrace( this, "getDatabases()" );
      GenericObjectVector list =
                         new GenericObjectVector( "Database", 5 );
      // The sort order is set before any entries are added.
      if ( sortBy != null )
         list.setColumnSortOrder( sortBy );
      DatabaseDirectory dbdir = instance.getDatabaseDirectory( reload, new Context() );
      if ( dbdir != null ) {
         for ( int e=0; e<dbdir.numEntries(); e++ ) {
            DatabaseDirectoryEntry entry = dbdir.getEntry(e);
            Database db = null ;

            // A DRDA system gets DRDADatabase objects for every entry; otherwise plain Database
            // objects are made.
            if ( instance.isSystemDRDA() )
               db = new DRDADatabase( entry, instance );
            else
               db = new Database( entry, instance );

            list.addElement( db );
            db.setDirEntry( entry );
            // State starts unqueried, so each local row fetches it lazily when first displayed.
            db.initializeState();
         }
      }
      tTrace.x();
      return (list );
   }

   public synchronized int create(  SgCreateDBData dbData )
   {
      CommonTrace tTrace = new NavTrace( this, "create()" );
      // dbData is kept for buildCreateDBRequestMessage and for the catalog node that
      // driveRemoteThreadedRequest attaches to.
      this.dbData = dbData;
      // use the database name as alias when no alias is given
      if ( this.dbData.getDBAlias().trim().length() == 0 )
          aliasName = this.dbData.getDBName();
      else
          aliasName =   this.dbData.getDBAlias();
      lastException = null;
      // Returns 0 once the create request has been handed to the driver, not when the database
      // exists. The outcome reaches observers as Boolean true from unloadReplyMessage or Boolean
      // false from retryHandler.
      int rc = driveRemoteThreadedRequest( 175, "Database.create()_thread" );
      tTrace.x(rc);
      return( rc );
   }

   public synchronized boolean catalog()
   {
      return ( catalog( new Context() ));
   }
   public synchronized boolean catalog( Context context )
   {
      CommonTrace tTrace = new NavTrace( this, "catalog()" );
      lastException = null;
      // unloadReplyMessage sets this to 0 when the reply arrives, so -1 after the call means the
      // catalog failed.
      catalogDBRc = -1;
      driveRemoteRequest( 176 );
      if ( catalogDBRc == 0 )
      {
         // Marked defined before the details reload, so the reloaded object counts as cataloged.
         isDefined = true;
         // force reload dir entry before following statement of lazy load
         getDatabaseDirectoryEntry( true );
         // gotDetails is cleared so that obtainDetails really reloads, now that the refreshed
         // directory entry is in place.
         gotDetails = false;
         obtainDetails();
         // remove does the same, so the instance recomputes its satellite state after every change
         // to the set of cataloged databases.
         getInstance().resetIsSATStateKnown();
         // add child to collection
         if ( getParentTreeObject() != null )
            ((DB2UDBObject)getParentTreeObject()).addChildToCollection( this );
         tTrace.x(catalogDBRc);
         return( true );
      }
      else
      {
         context.setException( lastException );
         isDefined = false;
         tTrace.x(catalogDBRc);
         return( false );
      }
   }

   public synchronized Context alter()
   {
      CommonTrace tTrace = new NavTrace( this, "alter()" );

      // The returned context carries alterDBRc as its return code, which is 0 only when
      // unloadReplyMessage saw the reply.
      alterDBRc = -1;
      driveRemoteRequest( 177 );
      Context context = new Context();
      context.setRC( alterDBRc );
      if ( alterDBRc == 0 ) {
         getDatabaseDirectoryEntry( true );
         // Existing instance attaches are dropped after a successful alter, before the details are
         // reloaded.
         getInstance().freeAllAttaches();
         gotDetails = false; // reload description
         // mark database state as unknown for reload
         state = STATE_UNKNOWN;
         // obtainDetails re-queries the actual state over the refreshed entry, replacing the
         // STATE_UNKNOWN set just above; updateDetails then notifies observers.
         obtainDetails(); // reload details
         updateDetails();
         tTrace.x(alterDBRc);
      }
      return ( context );
   }

    /**
    * requests the current state of the database from the instance and
    * then sets the state attribute of the database.
     */
   public synchronized boolean getStateReq( int node )
   {
      return ( getStateReq( node, new Context() ) ) ;
   }
   public synchronized boolean getStateReq( int node, Context context )
   {
      CommonTrace tTrace = new NavTrace( this, "getStateReq("+node+",context)" );
      lastException = null;
      getStateRc = -1;
      boolean retval = false ;
      // The attach is kept in adminCon and freed after the call whatever the outcome.
      adminCon = getInstance().getAttach( context, node );
      if ( adminCon != null ) {
         ThreadContext tcontext = new ThreadContext( context );
         try {
            // The driver reports through the ThreadContext. That context is copied back into the
            // caller's context only when the call throws.
            JDBC_CC_ExtensionsDriver ext = new JDBC_CC_ExtensionsDriver(adminCon,tcontext);
            ext.call( 170, this );
         } catch( SQLException e) {
                messages = new Vector(1);
                messages.addElement( e.getMessage() );
                lastException = e;
                context.shallowCopy( tcontext );
         }
      } else {
          // When no attach was obtained, the exception recorded in the context becomes
          // lastException and its message goes into messages.
          messages = new Vector(1);
          lastException = context.getException();
          messages.addElement( lastException.getMessage() );
      }
      getInstance().freeAttach( adminCon );
      // unloadReplyMessage sets getStateRc to 0 and the state from the reply; any other outcome
      // forces STATE_UNKNOWN.
      if ( getStateRc != 0 ) {
         state = STATE_UNKNOWN;
      } else {
         retval = true ;
      }
      tTrace.x(getStateRc);
      return( retval );
   }

   public synchronized boolean drop(Context context)
   {
      CommonTrace tTrace = new NavTrace( this, "drop()" );
      lastException = null;
      dropDBRc = -1;
      // Pooled connections are closed, not just freed, before the drop request is sent.
      getPool().closeAllConnections();  // required to allow drop of database
      // Request 171 runs on an instance attach. On success, unloadReplyMessage frees that attach
      // and sets dropDBRc to 0.
      driveRemoteRequest( 171 );
      if ( dropDBRc == 0 )
      {
         isDefined = false;
         // After a successful drop the node is marked deleted, observers get "DELETE", and then
         // every observer is detached.
         setDeleted();
         setChanged();
         notifyObservers("DELETE");
         clearChanged();
         deleteObservers();
         // super.remove updates the children; only an API error in its context is merged into the
         // caller's context.
         Context drpContext = (Context)super.remove();
         if( drpContext.apiError() )
             context.addContext( drpContext );
         tTrace.x(dropDBRc);
         return( true );
      }
      else
      {
         tTrace.x(dropDBRc);
         return( false );
      }
   }

   public CommonContext drop(Retryable userRC )
   {
        // Wraps the boolean drop for DropInterface callers, adding the kept messages to the
        // context on failure.
        Context dbDropContext = new Context(userRC);
        if ( !drop(dbDropContext) )
        {
           if ( messages != null )
              dbDropContext.setMessageText(messages);
        }
      return ( dbDropContext );
   }

   public synchronized CommonContext remove()
   {
      CommonTrace tTrace = new NavTrace( this, "remove()" );

      Context context = new Context();
      // Removing uncatalogs the alias through the instance without dropping the database. On
      // success it sends the same delete notifications as drop.
      if ( getInstance().uncatalogDB(getAlias() , context ) ) {
                isDefined = false;
                setDeleted();
                setChanged();
                notifyObservers("DELETE");
                clearChanged();
                deleteObservers();
                getInstance().resetIsSATStateKnown();
                // update children collection to be aware they are no longer available
                Context drpContext = (Context)super.remove();
                if( drpContext.apiError() )
                    context.addContext( drpContext );
      }  else {
            // On failure only an SQLException's message is kept in messages; other exceptions stay
            // only in the returned context.
            if (context.getSQLException() != null) {
               messages = new Vector(1);
               messages.addElement( context.getSQLException().getMessage() );
            }
      }
      tTrace.x(context.apiOk());
      return ( context );
   }

   public synchronized boolean restart()
   {
       // Every overload funnels into the three-argument form. -1 means no particular node, and
       // null means no table spaces to ignore.
       return ( restart( -1, null, new Context( (Retryable)null ) ) );
   }

   public synchronized boolean restart( String ignTblSpcs )
   {
      return ( restart( -1, ignTblSpcs, new Context((Retryable) null) ) );
   }
   public synchronized boolean restart(String ignTblSpcs, Context context )
   {
      return ( restart( -1, ignTblSpcs, context ) );
   }
   public synchronized boolean restart( int nNumber )
   {
      return( restart( nNumber, null, new Context( (Retryable)null )) );
   }
   public synchronized boolean restart( int nNumber, String ignTblSpcs )
   {
      return ( restart( nNumber, ignTblSpcs, new Context( (Retryable)null ) ) );
   }
   public synchronized boolean restart( int nNumber, String ignTblSpcs, Context context )
   {
      CommonTrace tTrace = new NavTrace( this, "restart()" );
      lastException = null;
      restartDBRc = -1;
      // Kept in fields because buildRequestMessage reads them for request 173 instead of taking
      // them as parameters.
      nodeNumberForRestart = nNumber;
      tablespacesToBeIgnored = ignTblSpcs;
      tTrace.write( "Restart: Table spaces to be ignored are "+ignTblSpcs );
      driveRemoteRequest( 173, context );
      if ( restartDBRc == 0 )
      {
         tTrace.x(restartDBRc);
         return( true );
      }
      else
      {
         tTrace.x(restartDBRc);
         return( false );
      }
   }

    //***************************************
    // COMMUNICATIONS
    //***************************************
   private void driveRemoteRequest( int req )
   {
      driveRemoteRequest( req, new Context( (Retryable)null ) );
   }
   private void driveRemoteRequest( int req, Context context )
   {
       CommonTrace tTrace = new NavTrace( this, "driveRemoteRequest()" );
       Connection connection = null ;

      try {
         // Chooses the connection by request. Drop uses an instance attach at the default node;
         // create uses an instance attach at the create data's catalog node; every other code,
         // including catalog, alter and restart, uses a host attach.
         switch( req )
         {
            case 171:
             adminCon = getInstance().getAttach( context );
             // The drop request is sent only when the attach succeeded; otherwise the attach error
             // becomes lastException and its message goes into messages.
             if ( context.getException() == null ) {
                  JDBC_CC_ExtensionsDriver dropdb = new JDBC_CC_ExtensionsDriver( adminCon );
                  dropdb.call(req,this);
             } else {
                tTrace.write( context.getException() );
                messages = new Vector(1);
                lastException = context.getException();
                messages.addElement( lastException.getMessage() );
                tTrace.write( "Exception = " + lastException.getMessage() );
             }
             break;

            case 175:
             Context context1 = new Context( (Retryable)null );
             // The node number comes from the create data's catalog node text, parsed as an
             // integer.
             adminCon = instance.getAttach( context1,
                                            Integer.parseInt( dbData.getDBCatalogNode() ) );
             if ( context1.getException() == null ) {
                  JDBC_CC_ExtensionsDriver createdb = new JDBC_CC_ExtensionsDriver( adminCon );
                  createdb.call(req,this);
             } else {
                tTrace.write( context1.getException() );
                messages = new Vector(1);
                lastException = context1.getException();
                messages.addElement( lastException.getMessage() );
                tTrace.write( "Exception = " + lastException.getMessage() );
             }
             break;

            case 179:
            case 180:
            default:
               // The host attach is held in connection so that the code after the switch can free
               // it whatever the outcome.
               connection = getHost().getAttach();
               JDBC_CC_ExtensionsDriver drvr1 = new JDBC_CC_ExtensionsDriver( connection );
               drvr1.call( req, this );
               break;
         }
       }
       catch( SQLException e )
       {
            messages = new Vector(1);
            messages.addElement( e.getMessage() );
            lastException = e;
            // When a drop or create fails, its instance attach is freed here instead of in
            // unloadReplyMessage. Other requests ran on the host attach, freed below.
            if ( req == 171 || req == 175 )
               getInstance().freeAttach( adminCon );
       }
      // Only the host attach is freed here; the instance attaches for drop and create are freed in
      // reply handling or in the catch above.
      if ( connection != null )
          getHost().freeAttach( connection );
      tTrace.x(req);
   }
   private int driveRemoteThreadedRequest( int req, String attachName )
   {
      CommonTrace tTrace = new NavTrace( this, "driveRemoteThreadedRequest() "+req );
      JDBC_CC_ExtensionsDriver drv = null;
      // Only create (175) has a threaded form. Any other code does nothing and returns the current
      // createDBRc.
      switch( req )
      {
         case 175:
            Context context1 = new Context( (Retryable)null );
            adminCon = instance.getAttach( context1,
                                          Integer.parseInt( dbData.getDBCatalogNode() ) );
            if ( context1.getException() == null ) {
                ThreadContext tcontext = new ThreadContext();
                // This object is passed twice, together with a fresh ThreadContext and the attach
                // name. No call is made on the driver here, unlike in driveRemoteRequest.
                drv = new JDBC_CC_ExtensionsDriver( adminCon,req, tcontext,this,this,attachName );
                // 0 here only means the attach succeeded and the driver was built.
                createDBRc = 0;
            } else {
               // When the attach fails it is freed at once, the error is kept, and -1 is returned.
               instance.freeAttach( adminCon );
                tTrace.write( context1.getException() );
                messages = new Vector(1);
                lastException = context1.getException();
                messages.addElement( lastException.getMessage() );
                createDBRc = -1;
                tTrace.write( "Exception = " + lastException.getMessage() );
            }
            break;

         default:
            break;
      }
      tTrace.x();
      return createDBRc;
   }
   public boolean retryHandler( int req, SQLException e, DB2Message reply, ThreadContext tcontext )
   {
      CommonTrace tTrace = new NavTrace( this, "Database retryHandler() "+req );
      // Keeps the failure for callers that read lastException and messages afterwards.
      lastException = e;
      messages = new Vector(2);
      messages.addElement( e.getMessage() );
      tTrace.write( "SQLException = " + lastException.getMessage() );
      switch( req )
      {
         case 175:
            tTrace.write( "Notify Observers, Create Database" );
            // For a failed create, the instance attach carried by the thread context is freed.
            // Observers then get Boolean false, matching the Boolean true sent on success.
            if ( (tcontext != null) && (tcontext.getConnection() != null) &&
                  (tcontext.getConnection() instanceof AdminConnection)) {
                getInstance().freeAttach( tcontext.getConnection() );
            }
            isDefined = false;
            setChanged();
            notifyObservers( new Boolean( false ) );
            clearChanged();
            break;

         default:
            break;
      }
      // Returns false for every request code.
      boolean retCode = false;
      tTrace.x(retCode);
      return retCode;
   }

   public DB2Message buildRequestMessage( int req, DB2Message userMsg, ThreadContext tcontext )
   {
      CommonTrace tTrace = new NavTrace( this, "buildRequestMessage()" );
      switch( req )
      {
         // Catalog message: the host sign-in credentials, then the local fields in this fixed
         // positional order.
         case 176:
            userMsg.addParam( getHost().getSigninUserid() );
            userMsg.addParam( getHost().getSigninPassword() );
            userMsg.addParam( dbName );
            userMsg.addParam( aliasName );
            userMsg.addParam( type );
            userMsg.addParam( nodeName );
            userMsg.addParam( path );
            userMsg.addParam( comment );
            break;

         case 175:
            buildCreateDBRequestMessage( userMsg );
            break;

         case 171:
            userMsg.addParam(getAlias());
            break;

         // Parameter read: the alias, the count, then the token and type of each entry in cfgParms
         // in the table's enumeration order. unloadReplyMessage walks that same order when
         // matching the reply.
         case 178:
            // The callers set configCount to the number of entries in cfgParms, so the count
            // matches the entries that follow it.
            int cfgCount = getConfigCount();
            Hashtable cfgParms = (Hashtable)getCfgParms();
            userMsg.addParam(getAlias());
            userMsg.addParam(cfgCount);
            Enumeration parmEnum = cfgParms.elements();
            while( parmEnum.hasMoreElements() )
            {
               ConfigurationParameter parm = (ConfigurationParameter)parmEnum.nextElement();
               userMsg.addParam(parm.getToken());
               userMsg.addParam(parm.getType());
            }
            break;

         case 170:
            userMsg.addParam(getAlias());
            break;

         // Restart message: on a partitioned instance a flag of 1 is followed by the node number;
         // otherwise a flag of 0 is sent with no node.
         case 173:
            userMsg.addParam( getAlias() );
            userMsg.addParam( getUserid());
            userMsg.addParam( getPassword());
            userMsg.addParam( tablespacesToBeIgnored );
            if ( getInstance().isPartitioned() ) {
               userMsg.addParam( 1 );
               userMsg.addParam( nodeNumberForRestart );
            } else {
               userMsg.addParam( 0 );
            }
            break;

         // Alter message: the first eight values come from the host credentials and the getters,
         // which read the current catalog entry; the last six come from the fields the caller set.
         // In effect, old values are followed by new ones.
         case 177:
            userMsg.addParam( getHost().getSigninUserid() );
            userMsg.addParam( getHost().getSigninPassword() );
            userMsg.addParam(getDBName());
            userMsg.addParam(getAlias());
            userMsg.addParam(getType());
            userMsg.addParam(getInstance().getNodeName());
            userMsg.addParam(getPath());
            userMsg.addParam(getComment());
            userMsg.addParam(dbName);
            userMsg.addParam(aliasName);
            userMsg.addParam(type);
            userMsg.addParam(nodeName);
            userMsg.addParam(path);
            userMsg.addParam(comment);
            break;

         // Two passes over the full table. The first counts changed and valid parameters, because
         // the count precedes them in the message; the second writes them. For example, ten
         // parameters with two changed give a count of 2 followed by two entries.
         case 179:
            int usedParmCount = 0;
            Hashtable cfgParms2 = (Hashtable)getConfigCollectionParm();
            Enumeration parmEnum2 = cfgParms2.elements();
            while( parmEnum2.hasMoreElements() )
            {
               ConfigurationParameter parm = (ConfigurationParameter)parmEnum2.nextElement();
               // only changed and valid parms are sent
               if ( (parm.isChanged()) && (parm.isValid()) )
                  usedParmCount++;
            }
            userMsg.addParam(getAlias());
            userMsg.addParam( usedParmCount);
            Enumeration parmEnum3 = cfgParms2.elements();
            while( parmEnum3.hasMoreElements() )
            {
               ConfigurationParameter parm = (ConfigurationParameter)parmEnum3.nextElement();
               // only changed and valid parms are sent
               if ( (parm.isChanged()) && (parm.isValid() ) )
               {
                 userMsg.addParam(parm.getToken());
                 userMsg.addParam(parm.getType());
                 parm.addValueToMsg( userMsg );
               }
            }
            break;

         // Update from a list: every entry in cfgParms is sent, and
         // updateConfigurationParms(Vector, Context) has narrowed it to the caller's parameters.
         case 180:
            Hashtable cfgParms3 = (Hashtable)getCfgParms();
            int uiCfgCount = cfgParms3.size() ;

            userMsg.addParam( getAlias() );
            userMsg.addParam( uiCfgCount );

            Enumeration parmEnum4 = cfgParms3.elements();
            // Now extract the variable length message segement for each configuration parameter.
            while ( parmEnum4.hasMoreElements() ) {
               // Extract parmeter info and set into userMsg
               ConfigurationParameter parm = (ConfigurationParameter)parmEnum4.nextElement();
               userMsg.addParam( parm.getToken() );  // token
               int type = parm.getType() ;
               userMsg.addParam( type ); //type
               // The value is written in the form its type code selects: int for the first five
               // codes, double for the next two, and text otherwise. The value must be a String
               // that parses, e.g. "512" for an int type.
               switch  ( type ) {
                     case 16777218:
                     case 33554434:
                     case 50331652:
                     case 67108868:
                     case 83886084:
                         userMsg.addParam( Integer.parseInt( (String)parm.getValue() ) );
                         break;
                     case 117440516:
                     case 134217736:

                         userMsg.addParam( (Double.valueOf( (String)parm.getValue() ) ).doubleValue() );
                         break;
                     default:
                         userMsg.addParam( (String)parm.getValue() );
                         break;
               }
            }
            break;
         default:
            break;
      }
      tTrace.x(req);
      return userMsg;
   }

   public void unloadReplyMessage( int req, DB2Message reply, ThreadContext tcontext )
   {
      CommonTrace tTrace = new NavTrace( this, "unloadReplyMessage()" );
      switch( req )
      {
         // Each reply case signals completion by setting its rc field to 0, which the method that
         // drove the request checks once the driver returns.
         case 177:
            alterDBRc = 0;
            break;

         case 176:
            catalogDBRc = 0;
            break;

         // Create completion: the object is marked defined, its directory entry and details are
         // reloaded, and it is added to the parent's collection. Then the attach from the thread
         // context is freed and observers are told Boolean true.
         case 175:
            isDefined = true;
            // force reload to avoid lazy load problem
            getDatabaseDirectoryEntry( true );
            gotDetails = false;
            obtainDetails();
            // add child to collection
            if ( getParentTreeObject() != null )
               ((DB2UDBObject)getParentTreeObject()).addChildToCollection( this );
            if ( tcontext != null ) {
               getInstance().freeAttach( tcontext.connection );
            }
            setChanged();
            notifyObservers( new Boolean( true ) );
            clearChanged();
            tTrace.write(((Integer)createDBRc).toString());
            break;

         // On success, this frees the drop attach kept in adminCon.
         case 171:
            dropDBRc = 0;
            getInstance().freeAttach( adminCon );
            break;

         // The reply holds the enabled word and then the status word, which setState turns into a
         // STATE_* value.
         case 170:
            int enabled = reply.nextInt();
            int stateInfo = reply.nextInt();
            setState( enabled, stateInfo);
            getStateRc = 0;
            break;

         case 173:
            restartDBRc = 0;
            break;

         case 178:
            int cfgCount2 = reply.nextInt();
            int token2 = reply.nextInt();
            Hashtable cfgParms3 = (Hashtable)getCfgParms();
            Enumeration parmEnum5 = cfgParms3.elements();
            // Single forward pass: the reply gives a count and the first token, and each match
            // reads the next token. Example: with A (token 5) then B (token 9) in the table and a
            // reply of 2, 5, ..., 9, ..., A is initialized and the count drops to 1; 9 is read and
            // B matches; the count reaches 0 and the loop stops. A token that arrives out of table
            // order is never matched.
            for( int i = 0; parmEnum5.hasMoreElements(); i ++)
            {
                ConfigurationParameter parm = (ConfigurationParameter)parmEnum5.nextElement();
                if( parm.getToken() == token2)
                {
                    parm.initialize( reply );
                    // parm.initialize consumes that parameter's value from the reply before the
                    // next token is read.
                    cfgCount2 --;
                    if( cfgCount2 <= 0)
                        break;
                    token2 = reply.nextInt();
                }
            }

            getCfgRc = 0;
            break;

         // For threaded updates, the per-node context in userObject also gets setCfgRc 0, which
         // updateConfigurationParmsThreaded reads after the join.
         case 180:
         case 179:
            if ( tcontext == null )
                setCfgRc = 0;
            else {
                setCfgRc = 0;
               if ( tcontext.userObject != null )
                  ((DatabaseConfigurationThreadContext) tcontext.userObject).setCfgRc = 0;
            }
            break;
         default:
            break;
      }
      tTrace.x(req);
   }

   private void setState(int enabled, int statusFlags) {
      CommonTrace tTrace = new NavTrace( this, "setState()" );
      // The tests run in priority order and the first match wins. Backup pending is chosen when
      // the status has the backup bit and an enable bit is set, or when an enable bit is set but
      // neither log retain nor user exit is active yet in the status.
      if ( (( statusFlags & SQLF_BACKUP_PENDING) > 0)
            && (( enabled & (SQLF_ENABLE_LOG_RETAIN | SQLF_ENABLE_USER_EXIT)) > 0))
                state = STATE_BACKUP_PENDING ;
      else if ((( enabled & (SQLF_ENABLE_LOG_RETAIN | SQLF_ENABLE_USER_EXIT)) > 0)
                  && ((statusFlags & (SQLF_LOG_RETAIN | SQLF_USER_EXIT)) == 0)  )
                state = STATE_BACKUP_PENDING ;
      else if (( statusFlags & SQLF_ROLLFWD_PENDING) > 0)
                state = STATE_DB_RF_PENDING;
             else if (( statusFlags & SQLF_RESTORE_PENDING) > 0)
                state = STATE_RESTORE_PENDING;
                else if ( ((statusFlags & SQLF_ROLLFWD_PENDING) == 0)
                            && ((statusFlags & SQLF_TBS_ROLLFWD) > 0) )
                      state = STATE_TS_RF_PENDING;
                      else if ( ((statusFlags & SQLF_CONSISTENT) == 0)
                               && ((statusFlags & (SQLF_LOG_RETAIN | SQLF_USER_EXIT))  > 0 ))
                            state = STATE_INCONSISTENT_RF_ENABLED;
                            else if ( ((statusFlags & SQLF_CONSISTENT) == 0))
                                    state = STATE_INCONSISTENT;
                                  else if (( (enabled & (SQLF_ENABLE_LOG_RETAIN | SQLF_ENABLE_USER_EXIT)) > 0)
                                        && ((statusFlags & (SQLF_LOG_RETAIN | SQLF_USER_EXIT)) > 0))
                                            state = STATE_AVAILABLE_RF_ENABLED;
                                       else
                                            state = STATE_AVAILABLE;

      // Examples: enabled 2 with status 17 (consistent plus log retain) reaches
      // STATE_AVAILABLE_RF_ENABLED. enabled 0 with status 0 is not consistent and gives
      // STATE_INCONSISTENT. enabled 0 with status 9 (consistent plus roll-forward pending) gives
      // STATE_DB_RF_PENDING.
      tTrace.x( state );
   }

   private void buildCreateDBRequestMessage( DB2Message userMsg )
   {
        CommonTrace tTrace = new NavTrace( this, "buildCreateDBRequestMessage()" );
        // Create message order: name, alias (the name again when no alias is given), directory,
        // collating choice, description, container count, extent size, code set, territory, then
        // three table-space blocks.
        userMsg.addParam( dbData.getDBName() );
       if ( dbData.getDBAlias().trim().length() == 0 )
            userMsg.addParam( dbData.getDBName() );
       else
            userMsg.addParam( dbData.getDBAlias() );
        userMsg.addParam( dbData.getDBDirectory() );
        // The system collating sequence sends SQL_CS_SYSTEM (0); any other choice sends
        // SQL_CS_NONE (-2).
        if ( dbData.getSystemCollatingSequence() )
            userMsg.addParam( SQL_CS_SYSTEM );
        else
            userMsg.addParam( SQL_CS_NONE );
        userMsg.addParam( dbData.getDBDescription() );
        // Numeric settings arrive as text and are parsed here; text that is not a number throws
        // NumberFormatException out of the message build.
        userMsg.addParam( Integer.parseInt(dbData.getDefaultContainers()) );
        long tmpIntegerSuffix = Long.parseLong(dbData.getDefaultExtentSize());
        // assume for now that all extents are under 2gb
        userMsg.addParam( (int)tmpIntegerSuffix);
        userMsg.addParam( dbData.getCodeSet() );
        userMsg.addParam( dbData.getTerritory() );
        // call method for catalog, regular and temp - assume that if 0, none of this type are to be constructed
        fillInTableSpaceDescription( userMsg, 0);
        // The three calls write the blocks for types 0, 1 and 2 in that fixed order; a type with
        // no containers writes only a 0 flag.
        fillInTableSpaceDescription( userMsg, 1);
        fillInTableSpaceDescription( userMsg, 2);
        tTrace.x();
   }

   private void fillInTableSpaceDescription( DB2Message userMsg, int tblspaceType)
   {
        CommonTrace tTrace = new NavTrace( this, "fillInTableSpaceDescription()" );
        // A null or empty container list means this table-space type is not described, and only
        // the 0 flag in the else branch is written.
        GenericObjectVector containerList = dbData.getContainerList( tblspaceType);
        if ( (containerList != null) &&   (containerList.size() > 0) )
       {
         // A described block has flag 1, the type, two int and two double performance values, and
         // the management code. Then come the container count and one entry per container.
         userMsg.addParam( 1 );
         userMsg.addParam( tblspaceType );
         // assume for now that performance parms are not larger than int sizes
         long tmpVal = Long.parseLong( dbData.getPerformanceParameter( tblspaceType,0));
         userMsg.addParam( (int) tmpVal );
         tmpVal = Long.parseLong( dbData.getPerformanceParameter( tblspaceType,1));
         userMsg.addParam( (int) tmpVal);
         userMsg.addParam( Double.valueOf(dbData.getPerformanceParameter( tblspaceType,2)).doubleValue() );
         userMsg.addParam( Double.valueOf(dbData.getPerformanceParameter( tblspaceType,3)).doubleValue());

         // Management 0 sends the SMS code, 1 sends the DMS code, and any other value falls back
         // to SMS.
         switch( dbData.getManagement( tblspaceType))
         {
                case 0:
                  userMsg.addParam( SQL_TBS_TYP_SMS);
                     break;
                case 1:
                  userMsg.addParam( SQL_TBS_TYP_DMS);
                     break;
                default:
                  userMsg.addParam( SQL_TBS_TYP_SMS);
                    break;
         }
         userMsg.addParam( containerList.size());
         for ( int i = 0 ; i < containerList.size() ; i++ )
         {
            // Per container: SMS writes only the path code; DMS writes the container's own type
            // and its page count cast to int; other values write the device code and the page
            // count.
            switch( dbData.getManagement( tblspaceType))
            {
                case 0:
                     userMsg.addParam( SQL_TBSC_TYP_PATH);
                    break;
                case 1:
                    userMsg.addParam( ((ContainerObject)containerList.elementAt( i)).getContainerType());
                    userMsg.addParam( (int)((ContainerObject)containerList.elementAt( i)).getSizeInPages());
                    break;
                default:
                    userMsg.addParam( SQL_TBSC_TYP_DEV);
                    userMsg.addParam( (int)((ContainerObject)containerList.elementAt( i)).getSizeInPages());
                    break;
            }
            String wholeName;
                wholeName = ((ContainerObject)containerList.elementAt( i)).getContainerName();
            // inspect to see if name must be translated for OS/2 or Win NT - raw partition names are numbers
            if ( ((ContainerObject)containerList.elementAt( i)).getContainerType().equals( "D") )
            {
                // see if string is digits - if it is, a raw partition is being addressed
                boolean rawPart = true ;
                for (int c = 0 ; (c < wholeName.length()) && rawPart ; c++ )
                {
                    if ( !Character.isDigit(wholeName.charAt(c)) )
                        rawPart = false ;
                }
                // A device container named only by digits is a raw partition, so "3" becomes
                // \\.\Physical_Disk3 on OS/2 or \\.\PhysicalDrive3 on Windows. A name with other
                // characters, such as E, becomes \\.\E: on either system. On other systems the
                // name is sent unchanged.
                if ( rawPart ) {
                    // OS2 encoding for physical partition wholeName.
                    if (getSystem().getAdminNodeEntry().isOs2()) {
                        wholeName = "\\\\.\\Physical_Disk" + wholeName;
                    } else if (getSystem().getAdminNodeEntry().isWindows()) {
                        wholeName = "\\\\.\\PhysicalDrive" + wholeName;
                    }
                } else if (getSystem().getAdminNodeEntry().isOs2() || getSystem().getAdminNodeEntry().isWindows()) {
                    wholeName = "\\\\.\\"+wholeName+":";
                }
            }
            userMsg.addParam( wholeName );
         }
       }
         else
       {
            userMsg.addParam( 0 );
       }

       tTrace.x();
   }
   public GenericObjectVector getConfigurationCategory(String key)
   {
        // Returns an empty vector before createConfigParms has run, and null for a key that is not
        // a category name.
        if( cfgCategories != null )
            return (GenericObjectVector)( cfgCategories.get(key) );
        return new GenericObjectVector("ConfigurationParameter");
   }

   public PredefinedFilter[] getConfigurationFilters(String key)
   {
        // Null both before the definitions exist and for a category that has no filters; only
        // performance, application, logs and status register any.
        if ( cfgFilters != null )
             return (PredefinedFilter[]) cfgFilters.get(key);
        return null;
   }

   public synchronized boolean loadConfigurationParms()
   {
        return ( loadConfigurationParms(-1, new Context()) );
   }

   public synchronized boolean loadConfigurationParms(int node)
   {
        return ( loadConfigurationParms(node, new Context((Retryable)null)) );
   }

   public synchronized boolean loadConfigurationParms(int entryPointNode, Context context)
   {
      CommonTrace tTrace = new NavTrace( this, "loadConfigurationParms()" );
      // Set to 0 only by unloadReplyMessage for request 178.
      getCfgRc = -1;
      // Definitions are built once per object, on the first configuration call.
      if( cfgCategories == null)
         createConfigParms();
      // Restores the full parameter set, undoing any narrowing left by getConfigurationParms or
      // updateConfigurationParms(Vector, Context).
      setConfigCount(configTotalParm);
      setCfgParms( (Hashtable)getConfigCollectionParm() );
      // entryPointNode picks the partition to attach to; the no-argument overload passes -1.
      Connection connection = getInstance().getAttach(context, entryPointNode);
      if(context.getException()!=null)
      {
        tTrace.write( context.getException() );
        tTrace.x();
        return false;
      }
      // Execute request
      try
      {
         JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(connection);
         driver.call(178, this);
        getInstance().freeAttach( connection );
      }
      catch (SQLException e)
      {
          context.setException( e );
        getInstance().freeAttach( connection );
        tTrace.x("SQL error");
        return false;
      }
      // Success means a reply was unpacked, not that every parameter was found in it.
      if ( getCfgRc != 0)
      {
         tTrace.x(getCfgRc);
         return( false );
      }
      else
      {
         tTrace.x(getCfgRc);
         return( true );
      }
   }
   public synchronized boolean updateConfigurationParms()
   {
    return ( updateConfigurationParms( -1, new Context( (Retryable)null ) ) );
   }
   public synchronized boolean updateConfigurationParms( int node )
   {
    return ( updateConfigurationParms( node, new Context( (Retryable)null ) ) );
   }

   public synchronized boolean updateConfigurationParms( Context context)
   {
    return( updateConfigurationParms( -1, context ) );
   }

   public synchronized boolean updateConfigurationParms( int entryPointNode, Context context )
   {
      CommonTrace tTrace = new NavTrace( this, "updateConfigurationParms()" );

      // setCfgRc becomes 0 through unloadReplyMessage for request 179 or through the warning
      // branches below.
      setCfgRc = -1;
      Connection connection = null;
      // Perform the update
      try
      {
           connection = getInstance().getAttach( context, entryPointNode );
           if(context.getException()!=null)
          {
                tTrace.write( context.getException() );
               tTrace.x();
               return false;
          }
         JDBC_CC_ExtensionsDriver drvr = new JDBC_CC_ExtensionsDriver( connection );
         drvr.call( 179, this );
         getInstance().freeAttach( connection );
      }
      catch (SQLException e)
      {
            context.setException( e );
            // This code alone also clears the context's exception before reporting success.
            if (e.getErrorCode() == 1482 )
            {
                context.setException( null );
               // treat affecting parameters warning as completion
               setCfgRc = 0;
               getInstance().freeAttach( connection );
               tTrace.x("warning "+e.getErrorCode());
               return true;
            }
            else
            {
               // Error types 0 and 1 are handled like warnings and reported as success, while the
               // exception stays in the context.
               int errorType = NavSQLException.getErrorType(e);
               if((errorType==1) || (errorType==0))  // warnings
               {
                   // treat warnings of executed commands as good completion
                  setCfgRc = 0;
                  getInstance().freeAttach( connection );
                  tTrace.x("other warnings");
                  return true;
               }
               else
               {
                  getInstance().freeAttach( connection );
                  tTrace.x("SQL error");
                  return false;
               }
            }
      }

      if ( setCfgRc != 0)
      {
         tTrace.x(setCfgRc);
         return( false );
      }
      else
      {
         tTrace.x(setCfgRc);
         return( true );
      }
   }

   public synchronized boolean updateConfigurationParmsThreaded( Vector threadContexts )
   {

      CommonTrace tTrace = new NavTrace( this, "updateConfigurationParmsThreaded(nodeContexts)" );

      // create startup instance attach, then create threads to perform the work after building
      // hashtable for call backs from threaded driver to complete return and sync information
      configUpdateNodeThreadContexts = new Hashtable(threadContexts.size());
      // Only the first context is used to probe an instance attach at its node, so a failure there
      // stops the update before any thread starts. The remaining nodes are not probed.
      Enumeration e = threadContexts.elements();
      if (e.hasMoreElements())
      {
         DatabaseConfigurationThreadContext myNodeContext = (DatabaseConfigurationThreadContext)e.nextElement();
         myNodeContext.lastException = null;
         myNodeContext.setCfgRc = -1;
         myNodeContext.messages = new Vector(1);

         lastException = null;
         setCfgRc = -1;
         Connection connection = null;
         messages = new Vector(1);

        Context context = new Context( (Retryable)null );
        connection = getInstance().getAttach(context, myNodeContext.nodeNumber );
        if(context.getException() != null)
        {
           messages = new Vector(1);
           messages.addElement( context.getException().getMessage() );
           lastException = context.getException();

           myNodeContext.messages = new Vector(1);
           myNodeContext.messages.addElement( context.getException().getMessage() );
           if ( context.getException() instanceof SQLException )
                myNodeContext.lastException = (SQLException) context.getException();
            tTrace.x("instance attach failed for node"+myNodeContext.nodeNumber);
           return false;
        }
        // The probe attach is freed at once; each thread opens its own.
        getInstance().freeAttach(connection);

      }

        e = threadContexts.elements();
      while (e.hasMoreElements())
      {
            DatabaseConfigurationThreadContext myNodeContext = (DatabaseConfigurationThreadContext)e.nextElement();
            String threadName = new String("Update DB Config Thread:node=");
            threadName += myNodeContext.nodeNumber;
            ThreadContext nodeContext = new ThreadContext();
            nodeContext.userObject = myNodeContext;
            // Each thread runs this object's run method, which finds its node by looking up the
            // current thread in configUpdateNodeThreadContexts.
            Thread t = new Thread(this, threadName);
            myNodeContext.thread = t;
            // The map entry is stored before start, so run never looks up a thread that is not yet
            // registered.
            configUpdateNodeThreadContexts.put(t,myNodeContext);
            tTrace.write("starting thread for node="+myNodeContext.nodeNumber);
            t.start();
      }

      // barrier to wait for all node updates to complete
        e = threadContexts.elements();
      // Joins every started thread while this synchronized method holds the monitor. This works
      // because run is not synchronized and never needs this object's lock.
      while (e.hasMoreElements())
      {
            DatabaseConfigurationThreadContext myNodeContext = (DatabaseConfigurationThreadContext)e.nextElement();
            // threads shouldn't be null but test before joining
            if (myNodeContext.thread != null)
            {
                try
                {
                    myNodeContext.thread.join();
                }
                catch (InterruptedException e1)
                {
                    e1.printStackTrace();
                }
            }
      }

        // The result is false if any node's setCfgRc is not 0. run and unloadReplyMessage set it
        // to 0 for success and for tolerated warnings.
        boolean rc = true;
        e = threadContexts.elements();
      while (e.hasMoreElements())
      {
            // if any failed, complete loop
            DatabaseConfigurationThreadContext myNodeContext = (DatabaseConfigurationThreadContext)e.nextElement();
                if ( myNodeContext.setCfgRc != 0)
                {
                    rc = false;
                    break;
                }
      }
        // Cleared after the join; run depends on this map, so it only works during this method.
        configUpdateNodeThreadContexts = null;
        tTrace.x(rc);
        return ( rc );
   }

   public synchronized Vector getConfigurationParms(Vector parms)
   {
    return (getConfigurationParms( parms, new Context( (Retryable)null ) ) );
   }

   public synchronized Vector getConfigurationParms(Vector parms, Context context)
   {
      CommonTrace tTrace = new NavTrace( this, "getConfigurationParms()" );
      lastException = null;
      getCfgRc = -1;
      Connection connection = null;

      int i,count;
      Vector vector = new Vector();
      Hashtable ht = new Hashtable();

      // setup request
      try
      {
         // Each call first restores the full set, so the key lookups below see every defined
         // parameter.
         if( cfgCategories == null)
            createConfigParms();
         setConfigCount(configTotalParm);
         setCfgParms((Hashtable)getConfigCollectionParm());

         connection = getInstance().getAttach(context);
         if(context.getException()!=null)
         {
          tTrace.write( context.getException() );
          messages = new Vector(1);
          lastException = context.getException();
          messages.addElement( lastException.getMessage() );
          tTrace.x("instance attach failed exception="+lastException);
          return null ;
        }
         JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(connection);
         count = parms.size();
         // Builds the subset from the requested names. Each name must be a defined label, because
         // Hashtable rejects the null value a missing key would produce.
         for(i=0; i<parms.size(); i++)
         {
            String key = (String)parms.elementAt(i);
            ht.put(key,(ConfigurationParameter)cfgParms.get(key));
         }
         setConfigCount(count);
         // cfgParms stays narrowed to this subset after the call, and getConfigurationDefaults
         // relies on it still holding these keys.
         setCfgParms( ht );

         driver.call(178, this);

         getInstance().freeAttach( connection );
         // Values are returned in the order of the requested names, read from the parameter
         // objects that request 178 just initialized.
         for(i=0; i<count; i++)
         {
            String key = (String)(parms.elementAt( i ));
            vector.addElement( (((ConfigurationParameter)cfgParms.get(key)).getValue()) );
         }
      }
      catch( SQLException e)
      {
        lastException = e;
        messages = new Vector(1);
        messages.addElement( e.getMessage() );
        getInstance().freeAttach( connection );
        tTrace.x("SQL error");
        return null;
      }
      if( getCfgRc != 0 )
      {
         tTrace.x(getCfgRc);
         return( null );
      }
      tTrace.x(getCfgRc);
      return( vector );
   }

   public synchronized boolean updateConfigurationParms( Vector cfgParmVector)
   {
    return( updateConfigurationParms( cfgParmVector, new Context( (Retryable)null ) ) );
   }
   public synchronized boolean updateConfigurationParms( Vector cfgParmVector,  Context context)
   {
      CommonTrace tTrace = new NavTrace( this, "updateConfigurationParms(Vector)" );
      lastException = null;
      setCfgRc = -1;
      Connection connection = null;

      int i,count;
      Hashtable ht = new Hashtable();

      messages = new Vector(1);

      // setup request
      try
      {
         // As in getConfigurationParms, the full set is restored first so that every name the
         // caller passes can be looked up.
         if( cfgCategories == null)
            createConfigParms();
         setConfigCount(configTotalParm);
         setCfgParms((Hashtable)getConfigCollectionParm());

        connection = getInstance().getAttach(context);
         if(context.getException()!=null)
        {
          tTrace.write( context.getException() );
        messages = new Vector(1);
        lastException = context.getException();
        messages.addElement( lastException.getMessage() );
        tTrace.x("instance attach failed exception="+lastException);
         return false;
        }

        JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(connection);
         count = cfgParmVector.size();  // how many parameters
         // The caller's objects need only a name and a value. Type and token are copied from the
         // defined parameter of the same name, which must exist.
         for(i=0; i<cfgParmVector.size(); i++) // get specific value of each type
         {
            ConfigurationParameter parm = (ConfigurationParameter) cfgParmVector.elementAt(i);
            String key = parm.getParmName();
            ConfigurationParameter parmFromGivenDef = (ConfigurationParameter)cfgParms.get(key);
            parm.setType(parmFromGivenDef.getType());
            parm.setToken((short)(parmFromGivenDef.getToken()));
            ht.put(key, parm) ;
         }
         setConfigCount(count);  // number of updates
         setCfgParms( ht );

         // Request 180 sends every parameter now in cfgParms, which is exactly the caller's list.
         driver.call(180, this);

         getInstance().freeAttach( connection );
      }
     catch ( SQLException e )
     {
        lastException = e;

        // Warnings count as success as in updateConfigurationParms(int, Context), but here their
        // message is also kept in messages.
        if ( e.getErrorCode() == 1482 )
          {
            setCfgRc = 0;
         getInstance().freeAttach( connection );
         tTrace.x("warning "+e.getErrorCode());
         return true;
          }
          else
          {
          int errorType = NavSQLException.getErrorType( e  );
           if ( errorType == 1 || errorType == 0 )
          {
              messages.addElement( e.getMessage() );
               setCfgRc = 0;
               getInstance().freeAttach( connection );
               tTrace.x("other warnings");
               return true;
          }
           else
           {
           messages.addElement( e.getMessage() );
           getInstance().freeAttach( connection );
           tTrace.x("SQL error");
           return false;
           }
        }
     }

      if( setCfgRc != 0 )
      {
         tTrace.x(setCfgRc);
         return( false );
      }
      tTrace.x(setCfgRc);
      return( true );
   }

   public synchronized Vector getConfigurationDefaults(Vector parms)
   {
        return getConfigurationDefaults( parms, new Context( (Retryable)null ) );
   }

   public synchronized Vector getConfigurationDefaults(Vector parms, Context context)
   {

      CommonTrace tTrace = new NavTrace( this, "getConfigurationDefaults()");
      int i;
      Vector values = getConfigurationParms(parms,context);
      // Defaults are looked up only when the read returned values. The subset table left by that
      // read supplies each parameter's default, in request order.
      if (values != null && !values.isEmpty() && values.elementAt(0) != null)
      {
         values.removeAllElements();
         for(i=0; i<parms.size(); i++)
         {
            String key = (String)(parms.elementAt( i ));
            values.addElement( (((ConfigurationParameter)cfgParms.get(key)).getDefaultValue()) );
         }
      }
      tTrace.x();
      return( values );
   }

   private void createConfigParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createConfigParms()" );
      GenericObjectVector tempVector;
      // Each category builder adds to configCount and registers its parameters in cfgParms; the
      // category keys are localized strings.
      configCount = 0;
      cfgCategories = new Hashtable();
      cfgFilters = new Hashtable();

      // Environment
      tempVector = createEnvParms();
      cfgCategories.put( NavStringPool.get( 15 ), tempVector);
      // Performance
      tempVector = createPerfParms();
      cfgCategories.put( NavStringPool.get( 150 ), tempVector);
      // Application
      tempVector = createApplParms();
      cfgCategories.put( NavStringPool.get( 16 ), tempVector);
      //Logs/Transaction Recovery
      tempVector = createLogsParms();
      cfgCategories.put( NavStringPool.get( 17 ), tempVector);
      // Recovery
      tempVector = createRecovParms();
      cfgCategories.put( NavStringPool.get( 10 ), tempVector);
      // Status
      tempVector = createStatusParms();
      cfgCategories.put( NavStringPool.get( 173 ), tempVector);

      // The total and the full table are saved so that later calls can restore them after
      // narrowing.
      setConfigTotalParm(configCount);
      setConfigCollectionParm(cfgParms);
      tTrace.x(configCount);
   }

   private GenericObjectVector createEnvParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createEnvParms()" );
      // Builds the environment category. Each definition is created, added to this vector and put
      // in cfgParms under its label; read-only status values are marked with setDisabled.
      GenericObjectVector vector = new GenericObjectVector("ConfigurationParameter");
      ConfigurationParameter tmpParm = null;
      ConfigurationParameter disabledParm = null;
      String[] choices;
      int tmpType ;
      String tmpLabel = "";

      tmpLabel = new String("database_level");
      disabledParm = new IntegerConfigurationParameter(
         NavStringPool.get( 779 ),
         124,
         33554434,
         tmpLabel,
         NavStringPool.get( 745 ),
         null,
         null,
         false,
         true,
         0,  // low value
         0xffff);  // high value
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("release");
      disabledParm = new IntegerConfigurationParameter(
         NavStringPool.get( 623 ),
         102,
         33554434,
         tmpLabel,
         NavStringPool.get( 670 ),
         null,null,false,true,
         0,  0xffff);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("territory");
      // String parameters get their type code from getTypeWithLength with a maximum length, here
      // 50.
      tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 50 );
      disabledParm = new StringConfigurationParameter(
         NavStringPool.get( 692 ),
         121,
         tmpType,
         tmpLabel,
         NavStringPool.get( 645 ),
         null,
         null );
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("codepage");
      disabledParm = new IntegerConfigurationParameter(
          NavStringPool.get( 719 ),
          101,
          33554434,
          tmpLabel,
          NavStringPool.get( 620 ),
          null,null,false,false,
          0,  0xffff);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("codeset");
      tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 34 );
      disabledParm = new StringConfigurationParameter(
         NavStringPool.get( 631 ),
         120,
         tmpType,
         tmpLabel,
         NavStringPool.get( 756 ),
         null,
         null );
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("country");
      disabledParm = new IntegerConfigurationParameter(
          NavStringPool.get( 630 ),
          100,
          33554434,
          tmpLabel,
          NavStringPool.get( 704 ),
          null,null,false,false,
          0,  0xffff);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("copyprotect");
       choices = new String[2];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 363 );
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 643 ),
          22,
          33554434,
          tmpLabel,
          NavStringPool.get( 749 ),
          choices,
          null);
      vector.addElement(tmpParm);
       cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dir_obj_name");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 256 );
      tmpParm = new StringConfigurationParameter(
         NavStringPool.get( 621 ),
         46,
         tmpType,
         tmpLabel,
         NavStringPool.get( 766 ),
         null,
         null );
      vector.addElement(tmpParm);
       cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("discover_db");
       choices = new String[2];
      choices[0] = NavStringPool.get( 299 );
       choices[1] = NavStringPool.get( 300 );
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 742 ),
          308,
          33554434,
          tmpLabel,
          NavStringPool.get( 707 ),
          choices,
          null);
      vector.addElement(tmpParm);
       cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dft_degree");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 19 ),
         301,
         67108868,
         tmpLabel,
         NavStringPool.get( 672 ),
         null,
         NavStringPool.get( 759 ),
         true,  //default value
         false,   // don't disable
         1,   // low value
         0x7fff);  //highest value
      vector.addElement(tmpParm);
       cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dft_queryopt");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 638 ),
         57,
         67108868,
         tmpLabel,
         NavStringPool.get( 683 ),
         null,
         null,
         true,  //default value
         false,   // don't disable
         0,   // low value
         9);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dft_sqlmathwarn");
       choices = new String[2];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 363 );
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 752 ),
          309,
          16777218,
          tmpLabel,
          NavStringPool.get( 718 ),
          choices,
          null);
      vector.addElement(tmpParm);
       cfgParms.put(tmpLabel, tmpParm);

      // Some parameters exist only for certain instance versions. The vector and cfgParms stay in
      // step because each entry is added to both under the same test.
      if( getInstance().isAtLeastVersion52() )
      {
            tmpLabel = new String("dl_expint");
             tmpParm = new IntegerConfigurationParameter (
               NavStringPool.get( 651 ),
               350,
               67108868,
               tmpLabel,
               NavStringPool.get( 762 ),
               NavStringPool.get( 705 ),
               NavStringPool.get( 633 ),
               true,  //default value
               false,   // don't disable
               1,   // low value
               31536000 );  //highest value
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);
      }

      // dl_num_backups is added only for version 5.2 exactly, unlike its neighbours, which use
      // at-least tests.
      if( getInstance().isVersion52() )
      {
            tmpLabel = new String("dl_num_backups");
             tmpParm = new IntegerConfigurationParameter (
               NavStringPool.get( 696 ),
               352,
               33554434,
               tmpLabel,
               NavStringPool.get( 773 ),
               null ,null ,
               false,   // don't be default value
               false,   // don't disable
               1,   // low value
               31 );  // high value
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);
      }

      if( getInstance().isAtLeastVersion52() )
      {
            tmpLabel = new String("dl_num_copies");
             tmpParm = new IntegerConfigurationParameter (
               NavStringPool.get( 728 ),
               351,
               33554434,
               tmpLabel,
               NavStringPool.get( 690 ),
               null ,null ,
               false,   // don't be default value
               false,   // don't disable
               0,   // low value
               15 );  // high value
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);

            tmpLabel = new String("dl_time_drop");
             tmpParm = new IntegerConfigurationParameter (
               NavStringPool.get( 674 ),
               353,
               33554434,
               tmpLabel,
               NavStringPool.get( 769 ),
               NavStringPool.get( 775 ),
               null,
               false,   // don't be default value
               false,   // don't disable
               0,   // low value
               365 );  // high value
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);
      }
      if( getInstance().isAtLeastVersion6() )
      {
            tmpLabel = new String("dl_token");
              tmpType = ConfigurationParameter.getTypeWithLength( 100663296 ,11 );
             tmpParm = new StringConfigurationParameter (
               NavStringPool.get( 721 ),
               602,
               tmpType,tmpLabel,
               NavStringPool.get( 691 ),
               null,null);
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);

            tmpLabel = new String("dl_upper");
             choices = new String[2];
            choices[0] = NavStringPool.get( 364 );
             choices[1] = NavStringPool.get( 363 );
            tmpParm = new ChoiceConfigurationParameter(
               NavStringPool.get( 626 ),
               603,
               16777218,
               tmpLabel,
               NavStringPool.get( 661 ),
               choices,
               null);
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);
      }

      if( getInstance().isAtLeastVersion71() )
      {
            tmpLabel = new String("dyn_query_mgmt");
             choices = new String[2];
            choices[0] = NavStringPool.get( 364 );
             choices[1] = NavStringPool.get( 363 );
            tmpParm = new ChoiceConfigurationParameter(
               NavStringPool.get( 636 ),
               604,
               33554434,
               tmpLabel,
               NavStringPool.get( 700 ),
               choices,
               null);
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);
      }
      if( getInstance().isAtLeastVersion71() )
      {
         tmpLabel = new String("dft_refresh_age");
         tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 22 );
         tmpParm = new StringConfigurationParameter (
            NavStringPool.get( 680 ),
            702,
            tmpType,tmpLabel,
            NavStringPool.get( 717 ),
            null,null);
         vector.addElement(tmpParm);
          cfgParms.put(tmpLabel, tmpParm);
      }
      // Adds this category's size to the running total, e.g. 12 entries on an instance that passes
      // none of the version tests.
      configCount += vector.size();
      tTrace.x(configCount);
      return vector;
   }

   private GenericObjectVector createPerfParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createPerfParms()" );
      GenericObjectVector vector = new GenericObjectVector("ConfigurationParameter");
      ConfigurationParameter tmpParm = null;
      ConfigurationParameter disabledParm = null;
      String[] choices;
      String tmpLabel = "";

      tmpLabel = new String("dbheap");
      // The dbheap upper bound depends on the instance version and is also passed into the
      // description text: 60000, or 0x80000 (524288) from version 7.1 on.
      int maxVal = 60000;
      if ( getInstance().isAtLeastVersion71() ) {
         maxVal = 0x80000;
      }
      String[] args = new String[] {(new Integer(maxVal)).toString()};
      tmpParm = new IntegerConfigurationParameter(
          NavStringPool.get( 20 ),
          50,
          33554434,
          tmpLabel,
          NavStringPool.get( 684 ,args),
          NavStringPool.get( 740 ),
          null,
          false,  //default value
          false,   // don't disable
          32,  //lowest value
          maxVal);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("catalogcache_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 21 ),
         56,
         67108868,
         tmpLabel,
         NavStringPool.get( 710 ),
         NavStringPool.get( 740 ),
         null,
         true,  //default value
         false,   // don't disable
         1,  // low value
         60000);  //high value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("logbufsz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 22 ),
         33,
         33554434,
         tmpLabel,
         NavStringPool.get( 744 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         4,   // low value
         4096);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("util_heap_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 23 ),
         55,
         83886084,
         tmpLabel,
         NavStringPool.get( 628 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         16,   // low value
         524288);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("buffpage");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 24 ),
         90,
         83886084,
         tmpLabel,
         NavStringPool.get( 632 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         2,   // low value
         524288);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("pckcachesz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 25 ),
         505,
         67108868,
         tmpLabel,
         NavStringPool.get( 649 ),
         NavStringPool.get( 740 ),
         "8 * maxappls",
         true,  //default value
         false,   // don't disable
         32,   // low value
         64000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("locklist");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 26 ),
         1,
         33554434,
         tmpLabel,
         NavStringPool.get( 663 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         4,   // low value
         60000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("estore_seg_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 688 ),
         303,
         67108868,
         tmpLabel,
         NavStringPool.get( 637 ),
         NavStringPool.get( 740 ),
         null,
         true,  //default value
         false,   // don't disable
         0,   // low value
         16777216);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("num_estore_segs");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 667 ),
         304,
         67108868,
         tmpLabel,
         NavStringPool.get( 652 ),
         NavStringPool.get( 740 ),
         null,
         true,  //default value
         false,   // don't disable
         0,   // low value
         0x7fffffff);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("sortheap");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 27 ),
         52,
         83886084,
         tmpLabel,
         NavStringPool.get( 698 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         16,   // low value
         524288);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("stmtheap");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 28 ),
         53,
         33554434,
         tmpLabel,
         NavStringPool.get( 732 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         128,   // low value
         60000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("applheapsz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 755 ),
         51,
         33554434,
         tmpLabel,
         NavStringPool.get( 702 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         16,   // low value
         60000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("stat_heap_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 770 ),
         45,
         83886084,
         tmpLabel,
         NavStringPool.get( 641 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         1096,   // low value
         524288);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);


      tmpLabel = new String("app_ctl_heap_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 29 ),
         500,
         33554434,
         tmpLabel,
         NavStringPool.get( 722 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         64000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("chngpgs_thresh");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 30 ),
         38,
         33554434,
         tmpLabel,
         NavStringPool.get( 731 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         5,   // low value
         80);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("num_iocleaners");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 31 ),
         37,
         33554434,
         tmpLabel,
         NavStringPool.get( 677 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         0,   // low value
         255);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("num_ioservers");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 32 ),
         39,
         33554434,
         tmpLabel,
         NavStringPool.get( 673 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         255);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("seqdetect");
       choices = new String[2];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 363 );
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 694 ),
          41,
          33554434,
          tmpLabel,
          NavStringPool.get( 646 ),
          choices,
          null);
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dft_prefetch_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 33 ),
         40,
         16777218,
         tmpLabel,
         NavStringPool.get( 738 ),
         NavStringPool.get( 740 ),
         null,
         true,  //default value
         false,   // don't disable
         0,   // low value
         32767);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("indexsort");
      // Reuses the two choices built for seqdetect; multipage_alloc below does too.
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 644 ),
          35,
          33554434,
          tmpLabel,
          NavStringPool.get( 750 ),
          choices,
          null);
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("numsegs");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 685 ),
         122,
         33554434,
         tmpLabel,
         NavStringPool.get( 727 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         256);  //highest value
      // disabledParm and tmpParm refer to the same object here, so the entry put in cfgParms is
      // the disabled one.
      disabledParm = tmpParm;
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dft_extent_sz");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 706 ),
         54,
         83886084,
         tmpLabel,
         NavStringPool.get( 665 ),
         NavStringPool.get( 740 ),
         null,
         false,  //default value
         false,   // don't disable
         2,   // low value
         256);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("multipage_alloc");
      disabledParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 666 ),
          506,
          33554434,
          tmpLabel,
          NavStringPool.get( 660 ),
          choices,
          null);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      // Filter 0 carries no FilterInfo. The other filters list labels that must match keys put in
      // cfgParms above.
      PredefinedFilter filters[] = new PredefinedFilter[5];
      filters[0] = new PredefinedFilter(NavStringPool.get( 18 ),
                                        NavStringPool.getMnemonicCode( 18 ),
                                        null);
      FilterInfo fiArray1[] = new FilterInfo[1];
      String[] fiNames1 = {"dbheap",
                           "catalogcache_sz",
                           "logbufsz",
                           "util_heap_sz",
                           "buffpage",
                           "pckcachesz",
                           "locklist",
                           "estore_seg_sz",
                           "num_estore_segs"};
      fiArray1[0] = new FilterInfo(3, 0, fiNames1);
      filters[1] = new PredefinedFilter(NavStringPool.get( 622 ),
                                        NavStringPool.getMnemonicCode( 622 ),
                                        fiArray1);
      FilterInfo fiArray2[] = new FilterInfo[1];
      String[] fiNames2 = {"sortheap",
                           "stmtheap",
                           "applheapsz",
                           "stat_heap_sz",
                           "app_ctl_heap_sz"};
      fiArray2[0] = new FilterInfo(3, 0, fiNames2);
      filters[2] = new PredefinedFilter(NavStringPool.get( 701 ),
                                        NavStringPool.getMnemonicCode( 701 ),
                                        fiArray2);
      FilterInfo fiArray3[] = new FilterInfo[1];
      String[] fiNames3 = {"chngpgs_thresh",
                           "num_iocleaners",
                           "num_ioservers",
                           "seqdetect",
                           "dft_prefetch_sz",
                           "indexsort"};
      fiArray3[0] = new FilterInfo(3, 0, fiNames3);
      filters[3] = new PredefinedFilter(NavStringPool.get( 679 ),
                                        NavStringPool.getMnemonicCode( 679 ),
                                        fiArray3);
      FilterInfo fiArray4[] = new FilterInfo[1];
      String[] fiNames4 = {"numsegs",
                           "dft_extent_sz",
                           "multipage_alloc"};
      fiArray4[0] = new FilterInfo(3, 0, fiNames4);
      filters[4] = new PredefinedFilter(NavStringPool.get( 618 ),
                                        NavStringPool.getMnemonicCode( 618 ),
                                        fiArray4);
      // Filters are keyed by the same localized category name that cfgCategories uses.
      cfgFilters.put(NavStringPool.get( 150 ), filters);

      // Adds this category's 23 entries; the four filters that carry names list all 23 between
      // them.
      configCount += vector.size();
      tTrace.x(configCount);
      return vector;
   }

   private GenericObjectVector createApplParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createApplParms()" );
      GenericObjectVector vector = new GenericObjectVector("ConfigurationParameter");
      ConfigurationParameter tmpParm = null;
      String tmpLabel = "";

      // Application category: six editable integer parameters, which the two named filters below
      // split three and three.
      tmpLabel = new String("maxappls");
      tmpParm = new IntegerConfigurationParameter(
          NavStringPool.get( 34 ),
          6,
          33554434,
          tmpLabel,
          NavStringPool.get( 655 ),
          null,
          null,
          false,  //default value
          false,   // don't disable
          1,  //lowest value
          5000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("avg_appls");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 617 ),
         47,
         33554434,
         tmpLabel,
         NavStringPool.get( 730 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         5000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("maxfilop");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 736 ),
         3,
         33554434,
         tmpLabel,
         NavStringPool.get( 720 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         2,   // low value
         32768);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dlchktime");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 668 ),
         9,
         83886084,
         tmpLabel,
         NavStringPool.get( 619 ),
         NavStringPool.get( 699 ),
         null,
         false,  //default value
         false,   // don't disable
         1000,   // low value
         600000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("maxlocks");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 35 ),
         15,
         33554434,
         tmpLabel,
         NavStringPool.get( 765 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         100);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("locktimeout");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 650 ),
         34,
         16777218,
         tmpLabel,
         NavStringPool.get( 761 ),
         NavStringPool.get( 705 ),
         NavStringPool.get( 59 ),
         true,  //default value
         false,   // don't disable
         0,   // low value
         30000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      PredefinedFilter filters[] = new PredefinedFilter[3];
      filters[0] = new PredefinedFilter( NavStringPool.get( 18 ),
                                        NavStringPool.getMnemonicCode( 18 ),
                                        null);
      FilterInfo fiArray1[] = new FilterInfo[1];
      String[] fiNames1 = {"maxappls",
                           "avg_appls",
                           "maxfilop"};
      fiArray1[0] = new FilterInfo(3, 0, fiNames1);
      filters[1] = new PredefinedFilter( NavStringPool.get( 16 ),
                                        NavStringPool.getMnemonicCode( 16 ),
                                        fiArray1);
      FilterInfo fiArray2[] = new FilterInfo[1];
      String[] fiNames2 = {"dlchktime",
                           "maxlocks",
                           "locktimeout"};
      fiArray2[0] = new FilterInfo(3, 0, fiNames2);
      filters[2] = new PredefinedFilter( NavStringPool.get( 686 ),
                                        NavStringPool.getMnemonicCode( 686 ),
                                        fiArray2);
      cfgFilters.put(NavStringPool.get( 16 ), filters);

      configCount += vector.size();
      tTrace.x(configCount);
      return vector;
   }

   private GenericObjectVector createLogsParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createLogsParms()" );
      GenericObjectVector vector = new GenericObjectVector("ConfigurationParameter");
      ConfigurationParameter tmpParm = null;
      ConfigurationParameter disabledParm = null;
      String[] choices;
      int tmpType ;
      String tmpLabel = "";

      tmpLabel = new String("logfilsiz");
      tmpParm = new IntegerConfigurationParameter(
          NavStringPool.get( 36 ),
          92,
          83886084,
          tmpLabel,
          NavStringPool.get( 754 ),
          NavStringPool.get( 740 ),
          null,
          false,  //default value
          false,   // don't disable
          4,  //lowest value
          65535);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("logprimary");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 37 ),
         16,
         33554434,
         tmpLabel,
         NavStringPool.get( 724 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         2,   // low value
         128);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("logsecond");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 38 ),
         17,
         33554434,
         tmpLabel,
         NavStringPool.get( 639 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         0,   // low value
         126);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("logpath");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 243 );
      disabledParm = new StringConfigurationParameter(
          NavStringPool.get( 689 ),
          103,
          tmpType,
          tmpLabel,
          NavStringPool.get( 709 ),
          null,
          null );
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("newlogpath");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 243 );
      tmpParm = new StringConfigurationParameter(
          NavStringPool.get( 743 ),
          20,
          tmpType,
          tmpLabel,
          NavStringPool.get( 664 ),
          null,
          null );
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      // nextactive exists only up to version 5.2, and the filter below includes it under the same
      // test. The filter names therefore always match defined labels.
      if( getInstance().isAtMostVersion52() )
      {
            tmpLabel = new String("nextactive");
              tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 13 );
             disabledParm = new StringConfigurationParameter(
               NavStringPool.get( 703 ),
               107,
               tmpType,tmpLabel,
               NavStringPool.get( 695 ),
               null,null);
            disabledParm.setDisabled( true );
            vector.addElement(disabledParm);
             cfgParms.put(tmpLabel, disabledParm);
      }

      tmpLabel = new String("loghead");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 13 );
      disabledParm = new StringConfigurationParameter(
          NavStringPool.get( 751 ),
          105,
          tmpType,
          tmpLabel,
          NavStringPool.get( 681 ),
          null,
          null );
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("mincommit");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 39 ),
         32,
         33554434,
         tmpLabel,
         NavStringPool.get( 671 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         25);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("softmax");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 40 ),
         5,
         33554434,
         tmpLabel,
         NavStringPool.get( 763 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         1,   // low value
         12800);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("logretain");
       choices = new String[2];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 363 );
       // logretain has two choices up to version 5.2 and three later, with different title and
       // description texts but the same token.
       if (getInstance().isAtMostVersion52() )
       {
         tmpParm = new ChoiceConfigurationParameter(
                NavStringPool.get( 654 ),
                23,
                33554434,
                tmpLabel,
                NavStringPool.get( 767 ),
                choices,
                null);
       }
      else
       {
         String[] choices2 = new String[3];
         choices2[0] = NavStringPool.get( 364 );
         choices2[1] = NavStringPool.get( 625 );
          choices2[2] = NavStringPool.get( 725 );
         tmpParm = new ChoiceConfigurationParameter(
                NavStringPool.get( 716 ),
                23,
                33554434,
                tmpLabel,
                NavStringPool.get( 715 ),
                choices2,
                null);
       }

      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("userexit");
      // userexit keeps the two-choice array whichever form of logretain was built.
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 687 ),
          24,
          33554434,
          tmpLabel,
          NavStringPool.get( 734 ),
          choices,
          null);
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      PredefinedFilter filters[] = new PredefinedFilter[3];
      filters[0] = new PredefinedFilter( NavStringPool.get( 18 ),
                                        NavStringPool.getMnemonicCode( 18 ),
                                        null);
      if (getInstance().isAtMostVersion52() )
       {
         FilterInfo fiArray1[] = new FilterInfo[1];
         String[] fiNames1 = {"logfilsiz",
                              "logprimary",
                              "logsecond",
                              "logpath",
                              "newlogpath",
                              "nextactive",
                              "loghead"};
         fiArray1[0] = new FilterInfo(3, 0, fiNames1);
         filters[1] = new PredefinedFilter( NavStringPool.get( 624 ),
                                           NavStringPool.getMnemonicCode( 624 ),
                                           fiArray1);
      }
      else
       {
         FilterInfo fiArray1[] = new FilterInfo[1];
         String[] fiNames1 = {"logfilsiz",
                              "logprimary",
                              "logsecond",
                              "logpath",
                              "newlogpath",
                              "loghead"};
         fiArray1[0] = new FilterInfo(3, 0, fiNames1);
         filters[1] = new PredefinedFilter( NavStringPool.get( 624 ),
                                             NavStringPool.getMnemonicCode( 624 ),
                                             fiArray1);
       }

      FilterInfo fiArray2[] = new FilterInfo[1];
      String[] fiNames2 = {"mincommit",
                           "softmax",
                           "logretain",
                           "userexit"};
      fiArray2[0] = new FilterInfo(3, 0, fiNames2);
      filters[2] = new PredefinedFilter( NavStringPool.get( 726 ),
                                        NavStringPool.getMnemonicCode( 726 ),
                                        fiArray2);
      cfgFilters.put(NavStringPool.get( 17 ), filters);

      // Adds 11 entries up to version 5.2 and 10 after that, when nextactive is left out.
      configCount += vector.size();
      tTrace.x(configCount);
      return vector;
   }

   private GenericObjectVector createRecovParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createRecovParms()" );
      GenericObjectVector vector = new GenericObjectVector("ConfigurationParameter");
      ConfigurationParameter tmpParm = null;
      String[] choices;
      int tmpType ;
      String tmpLabel = "";

      // Recovery category: no filters are registered for it, so getConfigurationFilters returns
      // null for its key.
      tmpLabel = new String("autorestart");
       choices = new String[2];
      choices[0] = NavStringPool.get( 627 );
       choices[1] = NavStringPool.get( 682 );
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 656 ),
          25,
          33554434,
          tmpLabel,
          NavStringPool.get( 772 ),
          choices,
          null);
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("indexrec");
       choices = new String[3];
      choices[0] = NavStringPool.get( 713 );
       choices[1] = NavStringPool.get( 712 );
      choices[2] = NavStringPool.get( 711 );
      tmpParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 714 ),
          30,
          33554434,
          tmpLabel,
          NavStringPool.get( 675 ),
          choices,
          null);
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("dft_loadrec_ses");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 708 ),
         42,
         16777218,
         tmpLabel,
         NavStringPool.get( 758 ),
         null,
         null,
         true,  //default value
         false,   // don't disable
         1,   // low value
         30000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("rec_his_retentn");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 697 ),
         43,
         16777218,
         tmpLabel,
         NavStringPool.get( 735 ),
         null,
         null,
         true,  //default value
         false,   // don't disable
         0,   // low value
         30000);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      if( getInstance().isAtLeastVersion6() )
      {
            tmpLabel = new String("num_db_backups");
             tmpParm = new IntegerConfigurationParameter (
               NavStringPool.get( 729 ),
               601,
               33554434,
               tmpLabel,
               NavStringPool.get( 746 ),
               null,
               null,
               false,  //default value
               false,   // don't disable
               1,   // low value
               32767);  //highest value
            vector.addElement(tmpParm);
             cfgParms.put(tmpLabel, tmpParm);
      }

      tmpLabel = new String("tsm_password");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 65 );
      tmpParm = new StringConfigurationParameter(
          NavStringPool.get( 678 ),
          501,
          tmpType,
          tmpLabel,
          NavStringPool.get( 629 ),
          null,
          null );
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("tsm_nodename");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 65 );
      tmpParm = new StringConfigurationParameter(
          NavStringPool.get( 658 ),
          306,
          tmpType,
          tmpLabel,
          NavStringPool.get( 776 ),
          null,
          null );
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("tsm_owner");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 65 );
      tmpParm = new StringConfigurationParameter(
          NavStringPool.get( 647 ),
          305,
          tmpType,
          tmpLabel,
          NavStringPool.get( 760 ),
          null,
          null );
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("tsm_mgmtclass");
       tmpType = ConfigurationParameter.getTypeWithLength( 100663296 , 31 );
      tmpParm = new StringConfigurationParameter(
          NavStringPool.get( 764 ),
          307,
          tmpType,
          tmpLabel,
          NavStringPool.get( 634 ),
          null,
          null );
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      // Adds 9 entries from version 6 on and 8 before, depending on num_db_backups.
      configCount += vector.size();
      tTrace.x(configCount);
      return vector;
   }

   private GenericObjectVector createStatusParms()
   {
      CommonTrace tTrace = new NavTrace( this, "createStatusParms()" );
      GenericObjectVector vector = new GenericObjectVector("ConfigurationParameter");
      ConfigurationParameter tmpParm = null;
      ConfigurationParameter disabledParm = null;
      String[] choices;
      String tmpDesc ;
      String tmpLabel = "";

      tmpLabel = new String("backup_pending");
       choices = new String[2];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 363 );
       // backup_pending keeps one token and one set of choices; only its description text is
       // chosen by version.
       if ( getInstance().isAtMostVersion52() )
           tmpDesc = NavStringPool.get( 723 );
       else
           tmpDesc = NavStringPool.get( 676 );
      disabledParm = new ChoiceConfigurationParameter( NavStringPool.get( 753 ),
                                  112,
                                  33554434,
                                  tmpLabel,
                                  tmpDesc,
                                  choices,
                                  null);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("database_consistent");
      disabledParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 739 ),
          111,
          33554434,
          tmpLabel,
          NavStringPool.get( 642 ),
          choices,
          null);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("rollfwd_pending");
       choices = new String[3];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 648 );
      choices[2] = NavStringPool.get( 777 );
      disabledParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 757 ),
          113,
          33554434,
          tmpLabel,
          NavStringPool.get( 737 ),
          choices,
          null);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("restore_pending");
       choices = new String[3];
      choices[0] = NavStringPool.get( 364 );
       choices[1] = NavStringPool.get( 648 );
      choices[2] = NavStringPool.get( 777 );
      disabledParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 733 ),
          503,
          33554434,
          tmpLabel,
          NavStringPool.get( 741 ),
          choices,
          null);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("log_retain_status");
       choices = new String[2];
      choices[0] = NavStringPool.get( 627 );
       choices[1] = NavStringPool.get( 682 );
       // log_retain_status follows logretain, with two choices up to version 5.2 and three later.
       // user_exit_status below always uses the two-choice array.
       if ( getInstance().isAtMostVersion52() )
           disabledParm = new ChoiceConfigurationParameter( NavStringPool.get( 659 ),
                                       114,
                                       33554434,
                                       tmpLabel,
                                       NavStringPool.get( 657 ),
                                       choices,
                                       null);
      else
      {
           String[] choices2 = new String[3];
           choices2[0] = NavStringPool.get( 364 );
           choices2[1] = NavStringPool.get( 625 );
           choices2[2] = NavStringPool.get( 725 );


           disabledParm = new ChoiceConfigurationParameter( NavStringPool.get( 659 ),
                                       114,
                                       33554434,
                                       tmpLabel,
                                       NavStringPool.get( 662 ),
                                       choices2,
                                       null);
      }
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("user_exit_status");
      disabledParm = new ChoiceConfigurationParameter(
          NavStringPool.get( 653 ),
          115,
          33554434,
          tmpLabel,
          NavStringPool.get( 778 ),
          choices,
          null);
      disabledParm.setDisabled( true );
      vector.addElement(disabledParm);
      cfgParms.put(tmpLabel, disabledParm);

      tmpLabel = new String("num_freqvalues");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 669 ),
         36,
         33554434,
         tmpLabel,
         NavStringPool.get( 693 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         0,   // low value
         32767);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      tmpLabel = new String("num_quantiles");
       tmpParm = new IntegerConfigurationParameter (
         NavStringPool.get( 640 ),
         48,
         33554434,
         tmpLabel,
         NavStringPool.get( 747 ),
         null,
         null,
         false,  //default value
         false,   // don't disable
         0,   // low value
         32767);  //highest value
      vector.addElement(tmpParm);
      cfgParms.put(tmpLabel, tmpParm);

      PredefinedFilter filters[] = new PredefinedFilter[3];
      filters[0] = new PredefinedFilter( NavStringPool.get( 18 ),
                                        NavStringPool.getMnemonicCode( 18 ),
                                        null);
      FilterInfo fiArray1[] = new FilterInfo[1];
      String[] fiNames1 = {"backup_pending",
                           "database_consistent",
                           "rollfwd_pending",
                           "restore_pending",
                           "log_retain_status",
                           "user_exit_status"};
      fiArray1[0] = new FilterInfo(3, 0, fiNames1);
      filters[1] = new PredefinedFilter( NavStringPool.get( 76 ),
                                        NavStringPool.getMnemonicCode( 76 ),
                                        fiArray1);
      FilterInfo fiArray2[] = new FilterInfo[1];
      String[] fiNames2 = {"num_freqvalues",
                           "num_quantiles"};
      fiArray2[0] = new FilterInfo(3, 0, fiNames2);
      filters[2] = new PredefinedFilter( NavStringPool.get( 334 ),
                                        NavStringPool.getMnemonicCode( 334 ),
                                        fiArray2);
      cfgFilters.put(NavStringPool.get( 173 ), filters);

      // Adds 8 entries: six disabled status flags and two editable statistics settings.
      configCount += vector.size();
      tTrace.x(configCount);
      return vector;
   }

    /**
    * This method will return a GenericObjectVector of Datatype objects
    * that exist within the database.
     */
   public GenericObjectVector getDatatypes()
   {
      return ( getChildren( "Datatypes" ));
   }

   public boolean isPrefilterCandidate()
   {
      return ( false );
   }

   public Context loadChildren( NavFilterCriteria filter, Retryable statusMsg )
   {
        CommonTrace tTrace = new NavTrace( this, "loadChildren" );
      Context context = new Context();
        Vector children = new Vector();
      // Children are built only for a UDB product; isDatabaseUDB also answers true when the
      // product name cannot be read.
      if ( isDatabaseUDB( context ) )
      {
         // Refreshes the state before the folders are built; the returned value is not used here.
         getState();

         // Folders are created in display order and kept in fields so getFolder can return them.
         // Each call replaces them with new objects.
         tableFolder = new TableFolder( this, NavStringPool.get( 113 ) );
         tableFolder.setParentTreeObject( this );
         children.addElement( tableFolder );

         viewFolder = new ViewFolder( NavStringPool.get( 117 ), this );
         viewFolder.setParentTreeObject( this );
         children.addElement( viewFolder );

         aliasFolder = new AliasFolder( NavStringPool.get( 2 ), this );
         aliasFolder.setParentTreeObject( this );
         children.addElement( aliasFolder );

         triggerFolder = new TriggerFolder( NavStringPool.get( 114 ), this );
         triggerFolder.setParentTreeObject( this );
         children.addElement( triggerFolder );

         schemaFolder = new SchemaFolder( this, NavStringPool.get( 111 ) );
         schemaFolder.setParentTreeObject( this );
         children.addElement( schemaFolder );

         indexFolder = new IndexFolder( NavStringPool.get( 116 ), this );
         indexFolder.setParentTreeObject( this );
         children.addElement( indexFolder );

         tablespaceFolder = new TablespaceFolder( NavStringPool.get( 382 ), this );
         tablespaceFolder.setParentTreeObject( this );
         children.addElement( tablespaceFolder );

         // The PM connection folder is left out for a satellite instance, node groups for a
         // non-partitioned one, and wrappers unless the instance reports isDataJoiner. In those
         // cases the matching field is not assigned.
         if (!instance.isSatellite()) {
             pmconnFolder = new PMConnectionFolder( NavStringPool.get( 126 ), this );
             pmconnFolder.setParentTreeObject( this );
             children.addElement( pmconnFolder );
         }

         if (instance.isPartitioned())
         {
            nodegroupFolder = new NodeGroupFolder( NavStringPool.get( 244 ), this );
            nodegroupFolder.setParentTreeObject( this );
            children.addElement( nodegroupFolder );
         }

         sourceFolder = new ReplicationSourceFolder( this, NavStringPool.get( 124 ) );
         sourceFolder.setParentTreeObject( this );
         children.addElement( sourceFolder );

         subscriptionFolder = new ReplicationSubscriptionFolder( this, NavStringPool.get( 123 ) );
         subscriptionFolder.setParentTreeObject( this );
         children.addElement( subscriptionFolder );

         bufferpoolFolder = new BufferpoolFolder(NavStringPool.get( 100 ), this);
         bufferpoolFolder.setParentTreeObject( this );
         children.addElement(bufferpoolFolder);

         applicationObject = new ApplicationObject( this );
         applicationObject.setParentTreeObject( this );
         children.addElement( applicationObject );

         userAndGroupObject = new UserAndGroupObject( this );
         userAndGroupObject.setParentTreeObject(this);
         children.addElement( userAndGroupObject );

         if ( getInstance().isDataJoiner() ) {
             wrapperobj = new WrapperFolder( this );
             wrapperobj.setContainer(true);
            wrapperobj.setParentTreeObject( this );
             children.addElement( wrapperobj );
         }


         // Now fill up the genericobjectvector so that it can can be plumbed into the tree
         if ( objCollection != null ) {
             // An existing collection has its contents replaced, so holders of that object see the
             // new children. Otherwise a new one is made and tagged with the DatabaseFolder class
             // name.
             objCollection.setVectorContents( children );
         }
         else {
             objCollection = new GenericObjectCollection(children, context, this);
             objCollection.setClassname( (databaseFolderClass != null ? databaseFolderClass : (databaseFolderClass = classForName("calbefen.DatabaseFolder"))).getName()  );
         }
      }
      else
      {
         // For a non-UDB product, the parent folder supplies the object that should stand in this
         // position, and children are loaded from it instead.
         NavTreeObject obj = ( (DatabaseFolder) this.getParentTreeObject() ).correctWrongChild( this, context );

            /*-------------------------------------------------------------------*/
            /*  If AS400 db...                                                   */
            /*-------------------------------------------------------------------*/
         if ( this.getProductName( context ).equals( DB_PRODUCT_AS ) ||
             this.getProductName( context ).equals( DB_PRODUCT_LU62SPM) )
         {
            // DB_PRODUCT_AS and DB_PRODUCT_LU62SPM products load through that object as a
            // DRDADatabase and adopt its collection; the product name is cached, so the second
            // call does not reconnect.
            context = ( (DRDADatabase) obj ).loadChildren( filter, statusMsg );
            objCollection = ( (DRDADatabase) obj ).getObjCollection();
         }

            /*-------------------------------------------------------------------*/
            /*  Not AS400 and not Database Object                                */
            /*-------------------------------------------------------------------*/
         else
         {
            objCollection = (GenericObjectCollection) obj.getChildren( filter, statusMsg, true );
         }
      }

      tTrace.x();
        return(context);
    }
    public Context loadChildren( NavFilterCriteria filter ) {
         return(loadChildren( filter, null ));
    }

   public boolean isSatelliteControlDB()
   {
        // Computed once from the database name. catalog and remove reset the instance's flag but
        // not this one.
        if ( !isSATStateKnown)
        {
                isSAT   = this.getDBName().equals( SAT_CONTROL_DB ) ;
            isSATStateKnown = true;
        }
        return isSAT ;
    }
   public void setIsSAT( boolean b)
   {
        // Leaves isSATStateKnown untouched, so a value set before the first isSatelliteControlDB
        // call is replaced by the name check.
        isSAT   = b ;
    }

    /**
    * Determine if table exists in database currently
    * @param tableName to search for
    * @return boolean true=table exists in database, false table does not existent in database
     */
    public boolean doesTableExist( String tableName )
    {
        // Loads the whole table list and compares names exactly, so a case difference does not
        // match and a table in any schema counts.
        GenericObjectVector tables = getChildren( "Tables" );

        //Check for matching name.  User could create table with same name in different schemas
        for ( int i=0; i<tables.size(); i++ )
        {
            if ( ((Table)tables.elementAt(i)).getName().equals(tableName) )
              {
               return(true);
               }
        }
        return( false );
    }


   //**********************
   // PUBLIC ACCESS METHODS FOR JAVA
   //*********************
   public Icon getIcon( int state )
   {
      // A container uses the parent's icon. A database picks by its current icon index, with
      // separate icons for the satellite control database at indexes 2 to 6.
      if ( isContainer() )
         return ( super.getIcon( state ) );
      else
           // satellite control databases use their own icons
           switch (getCurrentIconIndex()) {
               case 0:
                   return DB2UDBObjectUI.loadCommonIcon( 27 );
               case 1:
                   return DB2UDBObjectUI.loadCommonIcon( 29 );
               case 2:
                   if ( isSatelliteControlDB() )
                       return DB2UDBObjectUI.loadIcon( 193 );
                   else
                       return DB2UDBObjectUI.loadCommonIcon( 20 );
               case 3:
                   if ( isSatelliteControlDB() )
                       return DB2UDBObjectUI.loadIcon( 192 );
                   else
                       return DB2UDBObjectUI.loadIcon( 70 );
               case 4:
                   if ( isSatelliteControlDB() )
                       return DB2UDBObjectUI.loadIcon( 195 );
                   else
                       return DB2UDBObjectUI.loadIcon( 71 );
               case 5:
                   if ( isSatelliteControlDB() )
                       return DB2UDBObjectUI.loadIcon( 191 );
                   else
                       return DB2UDBObjectUI.loadIcon( 72 );
               case 6:
                   if ( isSatelliteControlDB() )
                       return DB2UDBObjectUI.loadIcon( 194 );
                   else
                       return DB2UDBObjectUI.loadIcon( 73 );
               default:
                   return DB2UDBObjectUI.loadIcon( 73 );
            }
   }

    /**
     * Returns true if the object is not to have children.
         @return true if leaf object */
   public boolean isLeaf()
   {
      return ( false );
   }

   public ContainerColumn[] getDetailColumns()
   {
        // The Class objects are looked up once and reused on later calls.
        if ( navObjectClass == null ) {
         navObjectClass = classForName("navigator.NavObject");
      }
        if ( stringClass == null ) {
         stringClass = classForName("java.lang.String");
      }

      // The column order must stay in step with the slots that getDisplayData fills.
      return new ContainerColumn[] { new ContainerColumn( NavStringPool.get( 268 ),  navObjectClass),
                                     new ContainerColumn( NavStringPool.get( 115 ),  stringClass),
                                     new ContainerColumn( NavStringPool.get( 79 ),   stringClass),
                                     new ContainerColumn( NavStringPool.get( 68 ),  stringClass),
                                     new ContainerColumn( NavStringPool.get( 84 ),   stringClass),
                                     new ContainerColumn( NavStringPool.get( 76 ), stringClass),
                                     new ContainerColumn( NavStringPool.get( 118 ), stringClass)
        };
   }
   public void getDisplayData(Object[] dataObjs)
   {
      dataObjs[0] = this;
      dataObjs[1] = this.getAlias();
      dataObjs[2] = this.getTypeStr();
      dataObjs[3] = this.getDBName();
      dataObjs[4] = this.getPath();
      // getStateStr may query the server here for a local database whose state was never read.
      dataObjs[5] = getStateStr();
      dataObjs[6] = this.getComment();
   }

    /**
    * Set the value used for naming this object.
    * Not supported by this object, so it is ignored.
    * @param name The new name for the object.
    */

   public void setName( String name ) {
   }

    /**
    * Returns String representing the object's class for command execution etc.
    * @return String representing the object's class
     */
   public String getObjectType()
   {
      return ( "Database" );
   }
    /**
     * Returns String representing the name of the action class associated with
     * the object.
     @return name of action class
     */
    public  String getMenuClassName() {
        String className="";
        // Partitioned instances get MPP action classes, for containers and single databases alike;
        // all others use the superclass choice.
        if( isContainer() ) {
            if ( isPartitioned() ) {
                className = "calbefen.DatabaseMPPAbstractActions";
        } else {
                className = super.getMenuClassName();
            }
        } else {
            if ( isPartitioned() ) {
             className = "calbefen.DatabaseMPPActions";
        } else {
                className = super.getMenuClassName();
            }
        }
        return(className);
    }


    public void run()
    {
        CommonTrace tTrace = new NavTrace( this, "run()" );
        Thread t = Thread.currentThread();
        // Runs on a worker thread started by updateConfigurationParmsThreaded. The lookup by
        // current thread yields this node's context, so run works only while that method holds the
        // map.
        DatabaseConfigurationThreadContext myNodeContext = (DatabaseConfigurationThreadContext)(configUpdateNodeThreadContexts.get(t));
        tTrace.write("node="+myNodeContext.nodeNumber );
        myNodeContext.lastException =  null;
        myNodeContext.setCfgRc = -1;
        myNodeContext.messages = new Vector(1);
        // lastException, setCfgRc and messages on this object are shared by all worker threads and
        // end up holding whichever thread wrote last. The per-node context carries each node's own
        // result.
        lastException =  null;
        setCfgRc = -1;
        Connection connection = null;
        messages = new Vector(1);
        Context context = new Context( (Retryable)null );
        // Each node gets its own instance attach. If that fails, the node context keeps the
        // message and its setCfgRc stays -1.
        connection = getInstance().getAttach(context, myNodeContext.nodeNumber );
        if(context.getException()!= null)
        {
          messages = new Vector(1);
          messages.addElement( context.getException().getMessage() );
          lastException = context.getException();

          myNodeContext.messages = new Vector(1);
          myNodeContext.messages.addElement( context.getException().getMessage() );
          if ( context.getException() instanceof SQLException )
               myNodeContext.lastException = (SQLException) context.getException();
          tTrace.x("instance attach failed for node"+myNodeContext.nodeNumber);
          return ;
        }


        String attachName = new String("Update DB Config Thread:node=");
        ThreadContext nodeContext = new ThreadContext();
        nodeContext.userObject = myNodeContext;

        JDBC_CC_ExtensionsDriver drv = null;
        // The ThreadContext carries the node context as userObject, so unloadReplyMessage can set
        // that node's setCfgRc to 0.
        drv = new JDBC_CC_ExtensionsDriver( connection, nodeContext );
        try {
            drv.call( 179, this );
        } catch(SQLException e) {
            lastException = e;
            if (myNodeContext != null)
                 myNodeContext.lastException = e;
               // Same rules as updateConfigurationParms: this code and error types 0 and 1 count
               // as success, and anything else leaves the node's rc at -1.
               if (e.getErrorCode() == 1482)
               {
                // treat affecting parameters warning as completion
                  setCfgRc = 0;
                 if (myNodeContext != null)
                 {
                         myNodeContext.setCfgRc = 0;
                 }
                  tTrace.write("warning "+e.getErrorCode());
               }
               else
               {
                  int errorType = NavSQLException.getErrorType(e);
                  if ((errorType == 1) || (errorType == 0))  // warnings
                  {
                    if (myNodeContext != null)
                            myNodeContext.messages.addElement(e.getMessage());
                     // treat warnings of executed commands as good completion
                     messages.addElement(e.getMessage());
                        setCfgRc = 0;
                       if (myNodeContext != null)
                       {
                             myNodeContext.setCfgRc = 0;
                       }
                     tTrace.write("other warnings="+e.getErrorCode());
                  }
                  else
                  {
                    if (myNodeContext != null)
                            myNodeContext.messages.addElement(e.getMessage());
                     messages.addElement( e.getMessage() );
                     // don't set to 0 - leave return code set to -1
                        tTrace.write("SQL error="+e.getErrorCode());
                  }
               }
        }
        // close unused connection now
       getInstance().freeAttach(connection);
       // The node's result is left in myNodeContext.setCfgRc for the waiting method, after the
       // attach has been freed.
       tTrace.x("thread completing rc="+setCfgRc);
    }


   public NavAction[] getPopupActions() {
      NavAction newAction = null;
      NavAction monitorAction;
      ObjectAction spexAction;
      NavAction actions[] = null;
      // A single blank action instance is added wherever the menus place a break between groups.
      NavAction item = new NavAction();
      NavAction backupMenu;
      NavAction restoreMenu;
      Context context = new Context();
      // Non-UDB products take their menu from the object the parent folder substitutes, in the
      // final else branch.
      if ( isDatabaseUDB(context) )
      {
         // Partitioned databases get a shorter menu with a partitions entry and no backup,
         // restore, roll-forward or spatial items.
         if ( isPartitioned() )
         {
            //construct popup menu for partitioned databases
            Vector items = new Vector();
            ObjectAction gotoPartitionsAction = new NavAction( NavStringPool.get( 43 ));
            gotoPartitionsAction.add( new OpenDatabasePartitions( NavStringPool.get( 446 )) );
            monitorAction = new NavAction( MenuStringPool.get( 118 ));
              monitorAction.add( new ShowMonitorActivity( MenuStringPool.get( 120 ), this ) );
              monitorAction.add(item);
              monitorAction.add( new StartDefaultMonitor( MenuStringPool.get( 122 ), this ) );
              monitorAction.add( new StartMonitor( MenuStringPool.get( 121 ), this ) );
              monitorAction.add(item);
              monitorAction.add( new StopMonitor( MenuStringPool.get( 123 ), this ) );
            items.addElement( new NavigatorFrameAction( MenuStringPool.get( 137 ), this) );
            items.addElement( gotoPartitionsAction );
            newAction = new AlterDatabase( NavStringPool.get( 231 ) + "..." );
            newAction.setDefault(true);
            items.addElement( newAction );
            items.addElement( new Drop( NavStringPool.get( 3 )) );
            items.addElement( new Remove( MenuStringPool.get( 138 )) );
            items.addElement( new ConnectDatabase( NavStringPool.get( 133 ) + "..." ) );
            items.addElement( new DisconnectDatabase( NavStringPool.get( 275 ) ) );
            items.addElement( item );
            items.addElement( new PrivilegesDatabase( NavStringPool.get( 249 ) ) );
            items.addElement( item );
            items.addElement( new ConfigureDatabase( NavStringPool.get( 253 ) + "..." ) );
            if ( ! getInstance().isSatellite() ) {
               newAction = new ConfigureDatabasePerfSg( NavStringPool.get( 386 ), isPartitioned()  );
                      newAction.setMnemonic( NavStringPool.getMnemonicCode( 386 ));
                items.addElement( newAction );
            }
            items.addElement( item );
            items.addElement( new ShowExplainedHistory( NavStringPool.get( 277 ) ) );
            items.addElement( new ExplainSQL( NavStringPool.get( 279 ) + "..." ) );

            // getProductVersion connects on first use. If that fails, the cached fallback version
            // fails this test and the DDL item is left out.
            if (isAtLeastV6(getProductVersion())) {
                   items.addElement( new GenerateDDLDatabase(NavStringPool.get( 415 ) ) );
            }
              items.addElement( item );
            items.addElement( monitorAction );
            // The query items appear only in the application environment and only when the input
            // data for the named jar is found.
            if ( CCEnvironment.isApplication() ) {
                InputData iData = new InputData("db2iwm.jar","qp");
                ToolsSettingsObject.getSingleInstance();
                String strHostNodeCat = ToolsSettingsObject.getToolSetting(21);
                if (iData.isInputDataOK()) {
                    ObjectAction queryAction = new NavAction(MenuStringPool.get(133));
                    queryAction.add(new QueryAdminAction(MenuStringPool.get(135), getUserid(), strHostNodeCat));
                    queryAction.add(new QueryMonitorAction(MenuStringPool.get(134), getUserid(), strHostNodeCat));
                    queryAction.add(new QueryTrackerAction(MenuStringPool.get(136), getUserid(), strHostNodeCat));
                    items.addElement( item );
                    items.addElement(queryAction);
                }
            }
            items.copyInto( actions = new NavAction[ items.size() ] );
         }
         else
         {
            //construct popup menu for local databases
            Vector items = new Vector();

            // Menu for a non-partitioned database: the backup, restore, monitor and spatial
            // submenus are built first and inserted further down.
            backupMenu = new NavAction( NavStringPool.get( 135 ) );
                backupMenu.setMnemonic(NavStringPool.getMnemonicCode( 135 ));
                        newAction = new BackupDatabase(NavStringPool.get( 68 ) + "...");
                        newAction.setMnemonic(NavStringPool.getMnemonicCode( 68 ));
                        backupMenu.add( newAction );
                if ( ! getInstance().isSatellite() ) {
                         newAction = new BackupDatabaseSg(NavStringPool.get( 388 )+ "...");
                         newAction.setMnemonic(NavStringPool.getMnemonicCode( 388 ));
                        backupMenu.add( newAction );
            }
            restoreMenu = new NavAction(  NavStringPool.get( 136 ));
                restoreMenu.setMnemonic(NavStringPool.getMnemonicCode( 136 ));
                        newAction = new RestoreDatabase(NavStringPool.get( 68 ) + "...");
                        newAction.setMnemonic(NavStringPool.getMnemonicCode( 68 ));
                        restoreMenu.add( newAction );
                        newAction = new RestoreDatabaseSg(NavStringPool.get( 388 ) + "...");
                        newAction.setMnemonic(NavStringPool.getMnemonicCode( 388 ));
                        restoreMenu.add( newAction );

            monitorAction = new NavAction( MenuStringPool.get( 119 ));
                monitorAction.setMnemonic(MenuStringPool.getMnemonicCode( 119 ));
                        newAction = new ShowMonitorActivity( MenuStringPool.get( 120 ), this );
                        newAction.setMnemonic(MenuStringPool.getMnemonicCode( 120 ));
                        monitorAction.add( newAction );
                        monitorAction.add( item );
                        newAction = new StartDefaultMonitor( MenuStringPool.get( 122 ), this );
                        newAction.setMnemonic(MenuStringPool.getMnemonicCode( 122 ));
                        monitorAction.add( newAction );
                        newAction = new StartMonitor( MenuStringPool.get( 121 ), this );
                        newAction.setMnemonic(MenuStringPool.getMnemonicCode( 121 ));
                        monitorAction.add( newAction );
                        monitorAction.add( item );
                        newAction = new StopMonitor( MenuStringPool.get( 123 ), this );
                        newAction.setMnemonic(MenuStringPool.getMnemonicCode( 123 ));
                        monitorAction.add( newAction );

            spexAction = new NavAction( GseStringPool.get( 19 ));
            // The spatial submenu is built on every menu request, which runs the enablement query
            // against the database even when the license check below then leaves the submenu out.
            if ( !isEnabledForSpatialExtender() ) {
                spexAction.add( new EnableSpatialExtender( GseStringPool.get( 20 )) );
            } else {
                spexAction.add( new DisableSpatialExtender( GseStringPool.get( 21 )) );
                spexAction.add( item );
                spexAction.add( new SpatialReferenceList( GseStringPool.get( 22 )) );
                spexAction.add( item );
                spexAction.add( new ImportSpatialData( GseStringPool.get( 25 )) );
            }

            newAction = new NavigatorFrameAction( MenuStringPool.get( 137 ), this);
                newAction.setMnemonic(MenuStringPool.getMnemonicCode( 137 ));
              items.addElement( newAction);
              newAction = new AlterDatabase( NavStringPool.get( 231 ) + "..." );
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 231 ));
            newAction.setDefault(true);
            items.addElement( newAction );
              newAction=new Drop( NavStringPool.get( 4 ));
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 4 ));
              items.addElement( newAction );
               newAction=new Remove( MenuStringPool.get( 139 ));
                newAction.setMnemonic(MenuStringPool.getMnemonicCode( 139 ));
              items.addElement( newAction );
              newAction = new RestartDatabase( NavStringPool.get( 246 ) );
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 246 ));
            items.addElement( newAction );
             newAction = new ConnectDatabase( NavStringPool.get( 133 ) + "..." );
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 133 ));
              items.addElement( newAction );
              newAction =  new DisconnectDatabase( NavStringPool.get( 275 ) );
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 275 ));
              items.addElement(newAction ) ;
              items.addElement( item );
              newAction = new PrivilegesDatabase( NavStringPool.get( 249 ) );
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 249 ));
              items.addElement( newAction);
              items.addElement( item );

                newAction = new ConfigureDatabase( NavStringPool.get( 253 ) + "..." );
                  newAction.setMnemonic(NavStringPool.getMnemonicCode( 253 ));
            items.addElement( newAction );

            if ( ! getInstance().isSatellite() ) {
               newAction = new ConfigureDatabasePerfSg( NavStringPool.get( 386 ), isPartitioned()  );
                      newAction.setMnemonic( NavStringPool.getMnemonicCode( 386 ));
                items.addElement( newAction );
            }

            items.addElement( item );

            items.addElement( backupMenu );
            items.addElement( restoreMenu );
            newAction = new RestoreToNew(NavStringPool.get( 387 ) + "...");
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 387 ));
            items.addElement(newAction );
            newAction = new RollforwardDatabase(NavStringPool.get( 137 ) + "...");
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 137 ));
            items.addElement(newAction );
            newAction = new StopRollforward(NavStringPool.get( 276 ));
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 276 ));
            items.addElement( newAction );

            items.addElement( item );

            newAction = new ShowExplainedHistory( NavStringPool.get( 278 ) );
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 278 ));
            items.addElement( newAction );
            newAction = new ExplainSQL( NavStringPool.get( 279 ) + "..." ) ;
                newAction.setMnemonic(NavStringPool.getMnemonicCode( 279 ));
            items.addElement( newAction );
            // The DDL item, and the monitor submenu with it, are added only for a non-satellite
            // instance at version 6 or later.
            if ( ! getInstance().isSatellite() && isAtLeastV6(getProductVersion()) ) {
                newAction = new GenerateDDLDatabase(NavStringPool.get( 415 ) ) ;
                    newAction.setMnemonic(NavStringPool.getMnemonicCode( 415 ));
                items.addElement( newAction );
                items.addElement( item );
                items.addElement( monitorAction );
            }

            if ( hasLicenseForSpatialExtender() )
            {
               items.addElement( item );
               items.addElement( spexAction );
            }
            // The satellite entry depends on the database name, through isSatelliteControlDB.
            if ( isSatelliteControlDB() ) {
                items.addElement( item );
                items.addElement( new SatelliteAdminCenterAction( NavStringPool.get( 421 ) ));
            }

            if ( CCEnvironment.isApplication() ) {
                InputData iData = new InputData("db2iwm.jar","qp");
                ToolsSettingsObject.getSingleInstance();
                String strHostNodeCat = ToolsSettingsObject.getToolSetting(21);
                if (iData.isInputDataOK()) {
                    ObjectAction queryAction = new NavAction(MenuStringPool.get(133));
                    queryAction.add(new QueryAdminAction(MenuStringPool.get(135), getUserid(), strHostNodeCat));
                    queryAction.add(new QueryMonitorAction(MenuStringPool.get(134), getUserid(), strHostNodeCat));
                    queryAction.add(new QueryTrackerAction(MenuStringPool.get(136), getUserid(), strHostNodeCat));
                    items.addElement( item );
                    items.addElement(queryAction);
                }
            }
            items.copyInto( actions = new NavAction[ items.size() ] );
         }
      }
      else
      {
         actions = ( (DatabaseFolder) this.getParentTreeObject() ).correctWrongChild( this, context ).getPopupActions();
      }

      return( PluginRepository.updateActions( actions, this ));
   }

   public int getPluginObjectType()
   {
      return( 5 );
   }

   public String getPluginObjectName()
   {
        // Builds the same text as getFullName.
        return getInstance().getFullName()+" - "+getName();
    }


   public DB2UDBObject getFolder( String folderName ) {
      // Loads the children on first use, so that the folder fields are set.
      if ( objCollection == null ) {
         loadChildren( null, null );
      }
      DB2UDBObject iRet = null ;
      // Upper-casing makes the match case-insensitive, and each folder accepts its plural or
      // singular name, e.g. "tables" and "Table" both give tableFolder.
      String nType = folderName.toUpperCase();

      if      (nType.equals("TABLES") || nType.equals("TABLE")) {
         iRet = tableFolder ;
      }
      else if (nType.equals("VIEWS") || nType.equals("VIEW")) {
         iRet = viewFolder;
      } else if (nType.equals("ALIASES") || nType.equals("ALIAS")) {
         iRet = aliasFolder;
      } else if (nType.equals("TRIGGERS") || nType.equals("TRIGGER")) {
         iRet = triggerFolder;
      } else if (nType.equals("SCHEMAS") || nType.equals("SCHEMA")) {
         iRet = schemaFolder;
      } else if (nType.equals("INDEXES") || nType.equals("INDEX")) {
         iRet = indexFolder;
      } else if (nType.equals("TABLESPACES") || nType.equals("TABLESPACE")) {
         iRet = tablespaceFolder;
      } else if (nType.equals("PMCONNECTIONS") || nType.equals("PMCONNECTION")) {
         iRet = pmconnFolder;
      } else if (nType.equals("NODEGROUPS") || nType.equals("NODEGROUP")) {
         iRet = nodegroupFolder;
      } else if (nType.equals("REPL.REPLICATIONSOURCES") || nType.equals("REPL.REPLICATIONSOURCE")) {
         iRet = sourceFolder;
      } else if (nType.equals("REPL.REPLICATIONSUBSCRIPTIONS") || nType.equals("REPL.REPLICATIONSUBSCRIPTION")) {
         iRet = subscriptionFolder;
      } else if (nType.equals("BUFFERPOOLS") || nType.equals("BUFFERPOOL")) {
         iRet = bufferpoolFolder;
      } else if (nType.equals("APPLICATIONOBJECTS") || nType.equals("APPLICATIONOBJECT")) {
         iRet = applicationObject;
      } else if (nType.equals("USERANDGROUPOBJECTS") || nType.equals("USERANDGROUPOBJECT")) {
         iRet = userAndGroupObject;
      } else if (nType.equals("WRAPPERS") || nType.equals("WRAPPER")) {
         iRet = wrapperobj ;
      } else if ( nType.equals( "DATATYPES" ) || nType.equals("DATATYPE") ||
                  nType.equals( "FUNCTIONS" ) || nType.equals("FUNCTION") ||
                  nType.equals( "PACKAGES" ) || nType.equals("PACKAGE") ||
                  nType.equals( "PROCEDURES" ) || nType.equals("PROCEDURE")) {
         // Data types, functions, packages and procedures are resolved by applicationObject, and
         // users and groups by userAndGroupObject; each is given the upper-cased name.
         iRet = applicationObject.getFolder( nType );
      } else if ( nType.equals( "USERS" ) || nType.equals("USER") ||
                  nType.equals( "GROUPS" ) || nType.equals("GROUP")) {
         iRet = userAndGroupObject.getFolder( nType );
      }

      // Null for an unknown name, or for a folder that loadChildren did not create.
      return( iRet );

   }

   /**
    * Turns the checked ClassNotFoundException into NoClassDefFoundError, so callers need no try
    * block.
    */
   static Class classForName(String cls) {
      try {
         return(Class.forName(cls));
      } catch(ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }


}
