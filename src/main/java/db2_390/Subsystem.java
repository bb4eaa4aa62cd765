package db2_390;

import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;
import com.ibm.db2.tools.common.CommonTrace;

import common.ConnectionPoolManager;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.UserInfo;

import calbefen.DB2System;
import calbefen.Host;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;

import navigator.CreateCustomInterface;
import navigator.CustomAddFolderAction;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

import repl.ObjectCollection_ReplicationSource;
import repl.ObjectCollection_ReplicationSubscription;
import repl.ReplDBInterface;
import repl.ReplicationSource;

/**
 * Title: Subsystem
 * Description:  Container for DB2 for OS/390 objects
 */

public class Subsystem extends DB2MVSObject implements LocateInterface390, CreateCustomInterface, ReplDBInterface, 
                         								D390StringPoolValues, PluginInfoInterface
{
	public static int DB2VERSION_5 = 5;
	public static int DB2VERSION_6 = 6;
	public static int DB2VERSION_7 = 7;
	/**
	 * Never assigned here, so each of these holds the int default 0. A value of 0 counts as known
	 * but unknown, unlike the -1 "not yet established" sentinel on the instance fields.
	 */
	public static int DB2VERSION_UNKNOWN;
	public static int DB2RELEASE_UNKNOWN;
	public static int DB2MODLEVEL_UNKNOWN;

	/**
	 * A value of -1 makes the matching getter call establishVersion. Any other value, including
	 * the UNKNOWN value 0, is cached and returned without reconnecting.
	 */
	private int      databaseVersion  = -1;
	private int      databaseRelease  = -1;
	private int      databaseModlevel = -1;
	private String   databaseProductVersion;
	private ConnectionPoolManager conPoolManager;
	private ZParms             zParms;
	private BufferpoolTable    bufferpoolTable;
	MVSSystem mvs;                 // MVS-OS parent node
	String mvsName;                // MVS-OS parent node name.  Used when the mvs parent node is not defined.
	private boolean utilWildcardSupported = true;  // default to wildcard support

	boolean actionActive = false;
	private boolean firstConnectToSubsystem = true;             // flag used for determining if it is first time connecting to this subsystem
	private boolean storedProcedureInstalled = false;           // flag for knowing if stored procedures are installed on this subsystem
	private boolean adb2rePresent = false;						// flag for knowing if adb2re is installed
	private boolean dsnutilsPresent = false;					// flag for knowing if dsnutils is installed

	// utility bits as reported by DIAGNOSE DISPLAY AVAILABLE
	public static final long CATMAINT= 0x0000000000000001L;
	/**
	 * Bit n is the n-th 0/1 flag, counting from zero, in the DSNU862I text that
	 * checkUtilitiesLicensed parses. Reordering these constants changes which utility each flag
	 * maps to.
	 */
	public static final long CHECK   = 0x0000000000000002L;
	public static final long COPY    = 0x0000000000000004L;
	public static final long DIAGNOSE= 0x0000000000000008L;
	public static final long LISTDEF = 0x0000000000000010L;
	public static final long LOAD    = 0x0000000000000020L;
	public static final long MERGECOPY=0x0000000000000040L;
	public static final long MODIFY  = 0x0000000000000080L;
	public static final long OPTIONS = 0x0000000000000100L;
	public static final long QUIESCE = 0x0000000000000200L;
	public static final long REBUILD = 0x0000000000000400L;
	public static final long RECOVER = 0x0000000000000800L;
	public static final long REORG   = 0x0000000000001000L;
	public static final long REPAIR  = 0x0000000000002000L;
	public static final long REPORT  = 0x0000000000004000L;
	public static final long RUNSTATS= 0x0000000000008000L;
	public static final long STOSPACE= 0x0000000000010000L;
	public static final long TEMPLATE= 0x0000000000020000L;
	/**
	 * Every bit except the sign bit is set, so each single-utility test passes until
	 * checkUtilitiesLicensed replaces the mask.
	 */
	public static final long ALL_UTILS=0x7FFFFFFFFFFFFFFFL;
	//
	private long utilitiesLicensed = ALL_UTILS;

	Locate addFolderAction = new Locate(LocateStringTable.MENU_NEW_FOLDER, 130);

	// make detail view column vector
	private static ContainerColumn dv_v[] = new ContainerColumn[] {
		new NavCatalogColumn(D390StringPool.get(773),  Subsystem.class$("common.ObjectNameInterface"))
	};

	private static final String[][] prefilterObjects = {
		  {D390StringPool.get(52),               "db2_390.Alias"},
		  {D390StringPool.get(58),               "db2_390.Catalog"},
		  {D390StringPool.get(60),               "db2_390.Collection"},
		  {D390StringPool.get(64),               "db2_390.Dataset"},
		  {D390StringPool.get(62),               "db2_390.Database"},
		  {D390StringPool.get(70),               "db2_390.DBUser"},
		  {D390StringPool.get(74),               "db2_390.Index"},
		  {D390StringPool.get(76),               "db2_390.Location"},
		  {D390StringPool.get(78),               "db2_390.Package"},
		  {D390StringPool.get(80),               "db2_390.Plan"},
		  {D390StringPool.get(82),               "db2_390.Procedure"},
		  {D390StringPool.get(88),               "db2_390.Stogroup"},
		  {D390StringPool.get(91),               "db2_390.Synonym"},
		  {D390StringPool.get(93),               "db2_390.Table"},
		  {D390StringPool.get(95),               "db2_390.Tablespace"},
		  {D390StringPool.get(103),              "db2_390.View"}
		};

	private static final String[][] prefilterObjects2 = {
		  {D390StringPool.get(52),               "db2_390.Alias"},
		  {D390StringPool.get(58),               "db2_390.Catalog"},
		  {D390StringPool.get(60),               "db2_390.Collection"},
		  {D390StringPool.get(64),               "db2_390.Dataset"},
		  {D390StringPool.get(62),               "db2_390.Database"},
		  {D390StringPool.get(70),               "db2_390.DBUser"},
		  {D390StringPool.get(101),              "db2_390.Udt"},			
		  {D390StringPool.get(74),               "db2_390.Index"},
		  {D390StringPool.get(76),               "db2_390.Location"},
		  {D390StringPool.get(78),               "db2_390.Package"},
		  {D390StringPool.get(80),               "db2_390.Plan"},
		  {D390StringPool.get(82),               "db2_390.ProcedureV6"},
		  {D390StringPool.get(86),               "db2_390.Schema"},
		  {D390StringPool.get(88),               "db2_390.Stogroup"},
		  {D390StringPool.get(91),               "db2_390.Synonym"},
		  {D390StringPool.get(93),               "db2_390.Table"},
		  {D390StringPool.get(95),               "db2_390.Tablespace"},
		  {D390StringPool.get(97),               "db2_390.Trigger"},
		  {D390StringPool.get(99),               "db2_390.Udf"},
		  {D390StringPool.get(112),              "db2_390.UtilityProcedure"},
		  {D390StringPool.get(103),              "db2_390.View"}
		};

	private static final String[][] prefilterObjects3 = {
		  {D390StringPool.get(52),               "db2_390.Alias"},
		  {D390StringPool.get(58),               "db2_390.Catalog"},
		  {D390StringPool.get(60),               "db2_390.Collection"},
		  {D390StringPool.get(64),               "db2_390.Dataset"},
		  {D390StringPool.get(110),              "db2_390.UtilityTemplate"},
		  {D390StringPool.get(62),               "db2_390.Database"},
		  {D390StringPool.get(70),               "db2_390.DBUser"},
		  {D390StringPool.get(101),              "db2_390.Udt"},
		  {D390StringPool.get(74),               "db2_390.Index"},
		  {D390StringPool.get(76),               "db2_390.Location"},
		  {D390StringPool.get(108),              "db2_390.UtilityList"},
		  {D390StringPool.get(78),               "db2_390.Package"},
		  {D390StringPool.get(80),               "db2_390.Plan"},
		  {D390StringPool.get(82),               "db2_390.ProcedureV6"},
		  {D390StringPool.get(86),               "db2_390.Schema"},
		  {D390StringPool.get(88),               "db2_390.Stogroup"},
		  {D390StringPool.get(91),               "db2_390.Synonym"},
		  {D390StringPool.get(93),               "db2_390.Table"},
		  {D390StringPool.get(95),               "db2_390.Tablespace"},
		  {D390StringPool.get(97),               "db2_390.Trigger"},
		  {D390StringPool.get(108),              "db2_390.UtilityList"},
		  {D390StringPool.get(99),               "db2_390.Udf"},
		  {D390StringPool.get(112),              "db2_390.UtilityProcedure"},
		  {D390StringPool.get(103),              "db2_390.View"}
		};

	/**
	 * Constructor used when the mvs parent node is defined
	 * @param s String name
	 * @param system MVS-OS parent node
	 */
	public Subsystem(String s, MVSSystem system)
	{
		super(s);
		this.mvs = system;
		if(system != null)
			this.mvsName = system.getFullName();
		zParms = new ZParms(this);
		bufferpoolTable = new BufferpoolTable();
	}

	/**
	 * Constructor when the mvs parent node is not defined
	 * @param s String name of the DB2 subsytem
	 * @param name String name of the MVS-OS parent
	 */
	public Subsystem(String s, String name)
	{
		super(s);
		this.mvsName = name;
		zParms = new ZParms(this);
		bufferpoolTable = new BufferpoolTable();
	}

	public ConnectionPoolManager getPool()
	{
		// Looked up by subsystem name on first use and cached for later calls.
		if (conPoolManager == null)
			conPoolManager = ConnectionPoolManager.MGetConnectionPoolManager(this.getName()); // if pool is not active, get instance will initialize
		return(conPoolManager);
	}

	/** Return the Zparms object.
	 *           If the zParms object is not populated, this will call populate.
	 * @return zParms object
	 **/
	public ZParms getZParms(Context context)
 	{
 		// Populates only while empty, so a populate that finds nothing is attempted again on every
 		// call.
 		if (zParms.size() == 0) {
 			zParms.populate(context);
 		}

		return zParms;
	}

	/** Return the Zparms object.
	 * @return zParms object
	 **/
	public ZParms getZParms()
	{
		return zParms;
	}

	/** Set the zParms object
	 * @param z zParms
	 **/
	 public void setZParms(ZParms z)
	 {
	 	zParms = z;
	 }

	/** Free a Java db2 connection from the pool.
	 *  @param con (Connection) connection
	 *  @return boolean
	 */
    public boolean freeConnection(Connection con)
   	{
        getPool().freeConnection(con);
 	    // Always reports success, whatever the pool did.
 	    return true;
	}

   /** Get a connection to MVS.  Connection may be a TCP or SNA connection (may be for Connect or AdminCommands)
    * @param context Context
    * @return Connection
    */
	public Connection getConnection(Context context)
	{
		Connection connection = getPool().getConnection(context);
		// Connect options are set only when a connection was obtained. A failure while setting
		// them is ignored and the connection is still returned.
		if (connection != null)   // connect was successful
		{
			// the setConnectOption() here must be AFTER the getConnection();
			try {
				// connect option 2452 (connection name)
				ConnectionPoolManager.setConnectOption(connection,2452,"DSNACCMG");
				// connect option 2455 (application pid), -1 for none
				ConnectionPoolManager.setConnectOption(connection,2455,-1);
			} catch (Exception exc) {}
		}

		return connection;
	}

    public void establishVersion(Context context) {
		CommonTrace ct = new NavTrace(this,"establishVersion(context)");
		Object context0 = null;
		// opened is nonzero when the context has no live connection. In that case this method
		// takes its own connection and must return it and clear the context's connection info at
		// the end.
		int opened = ((context.getConnectionInfo() != null)&&(context.getConnectionInfo().getConnection() != null))?0:1;
		Connection connection = null;
		if (opened != 0) {
				connection = getConnection(context);
				if (context.getConnectionInfo() == null) {
					ct.x();
					return;
				}
		        if (context.getException() == null) {
					// set local instance variables in case connect never made.
					//  (needed to perform disconnect properly)
					databaseVersion = DB2VERSION_UNKNOWN;
					databaseRelease = DB2RELEASE_UNKNOWN;
					databaseModlevel = DB2MODLEVEL_UNKNOWN;
		        }
		}
		else {
			connection =  context.getConnectionInfo().getConnection();
		}
		try {
			DatabaseMetaData meta = connection.getMetaData();
			if ( meta != null) {   // bypass in case of errors
			    ct.write("databaseMetaData is found");
				String version = meta.getDatabaseProductVersion();
				ct.write("databaseProductVersion="+version);
				// For example, a product version of "07.01.0001" splits into "07", "01" and
				// "0001", giving version 7, release 1, modlevel 1. A non-numeric token throws; the
				// exception is stored in the context and the fields parsed so far keep their
				// values.
				StringTokenizer  st = new StringTokenizer(version,".",false);  // set v.r.m
				if (st.hasMoreTokens())
				{
					// handle version
					String sVersion = st.nextToken();
					int version1 = Integer.parseInt(sVersion);
					// With a caller-supplied connection and a version below 5, databaseVersion
					// stays -1, so every later getDB2Version call repeats this lookup.
					if (version1 >= DB2VERSION_5)  // don't lose the DB2VERSION_UNKNOWN value
						databaseVersion = version1;
					ct.write("databaseVersion="+databaseVersion);
					if (st.hasMoreTokens()) // in case pre v5 returns with no sub tokens
					{
						databaseRelease = Integer.parseInt(st.nextToken());
						ct.write("databaseRelease="+databaseRelease);
						if (st.hasMoreTokens()) { // in case pre v5 returns with no sub tokens
							databaseModlevel = Integer.parseInt(st.nextToken());
							ct.write("databaseModlevel="+databaseModlevel);
						}
					}
				}
			}
	    } catch (Exception e) {   // error is returned via context
	    	ct.write("Exception found getting database version"+e);
			context.setException(e);
		}

	    // Only a connection opened by this call is freed. Clearing the connection info keeps the
	    // context from pointing at a connection already handed back to the pool.
	    if (opened != 0) {
	    	getPool().freeConnection(connection);
			context.setConnectionInfo(null);
	    }
		ct.x();
	}

    public int getDB2Version(Context context) {
		if (databaseVersion == -1)
			establishVersion(context);

    	return databaseVersion;
	}
    public int getDB2Version() {
		// This context has no retry callback.
		Context context = new Context(null);

    	return getDB2Version(context);
	}

    public int getDB2Release(Context context) {
		if (databaseRelease == -1)
			establishVersion(context);

    	return databaseRelease;
	}
    public int getDB2Release() {
		Context context = new Context(null);

    	return getDB2Release(context);
	}

    public int getDB2Modlevel(Context context) {
		if (databaseModlevel == -1)
			establishVersion(context);

    	return databaseModlevel;
	}
    public int getDB2Modlevel() {
		Context context = new Context(null);

    	return getDB2Modlevel(context);
	}

	/** Get the version from the JDBC database metadata.
	 * @param context Context
	 * @return String Database version
	 */
	public String getDatabaseProductVersion(Context context)
	{
		if (databaseProductVersion == null)
		{
			Connection con = this.getConnection(context);
			// After a failed connect the value stays null and the next call tries again. The
			// connection is returned to the pool only when the connect succeeded.
			if (context.getException() == null)  // connect successful
			{
		    	try	{
					DatabaseMetaData meta = con.getMetaData();
					if ( meta != null)
						databaseProductVersion = meta.getDatabaseProductVersion();
			    } catch (Exception e) {
					context.setException(e);
				}
				getPool().freeConnection(con);
			}
		}
        return databaseProductVersion;
	}

	/** Get the Db2 product version.  If it is not cached yet, it is fetched
	 * 		using this object's retry callback.
	 *  @return String Database version
	 */
	public String getDatabaseProductVersion() {
		if (databaseProductVersion != null)
			return databaseProductVersion;
	    Context context = new Context(retry);

	    return getDatabaseProductVersion(context);
	}

	public void setDatabaseProductVersion(String version)
	{
		databaseProductVersion = version;
	}

	public void setUserInfo(UserInfo ui)
	{
		getPool().setUserInfo(ui);
	}

	/**
	 * Gets the connectionPoolManager
	 * @return Returns a ConnectionPoolManager
	 */
	public ConnectionPoolManager getConnectionPoolManager() {
		return getPool();
	}
	/**
	 * get the UserInfo
	 * @return Returns a UserInfo
	 */
	public UserInfo getUserInfo() {
		return getPool().getUserInfo();
	}

	/**
	 * get a userid for this subsystem
	 * @return Returns a String
	 */
	public String getUserid() {
		return getPool().getUserInfo().getUserid();
	}

	public String getPassword() {
		return getPool().getUserInfo().getPassword();
	}

	public Subsystem getSubsystem() { return this; }
	public String     getClassName() { return getClass().getName();  }
	/**
	 * mvsName holds the parent's full name when built from an MVSSystem, but this returns the
	 * parent's short name whenever mvs is set.
	 */
	public String     getSystemName() {
        if(mvs != null){
            return mvs.getName();
        }
        return mvsName;
    }

	public boolean isActionActive(boolean forceCheck){
	    CommonTrace ct = new NavTrace(this,"isActionActive("+forceCheck+")");
        // Without forceCheck this returns the result of the last forced check, which is false
        // before any such check has run.
        if(!forceCheck){
            return actionActive;
        }

		boolean hasConnection = getConnectionPoolManager().getConnectionCount() > 0;
		ct.write("hasConnection="+hasConnection);
		boolean isDB2Version4 = false;

		if (hasConnection)
		{
			int version = getDB2Version();
			if (version < DB2VERSION_5)
			{
				isDB2Version4 = true;
				ct.write("isDB2Version4="+isDB2Version4);
			}
			else {
				// The flag is cleared before the check runs, so the stored procedure probe and the
				// license check run at most once per Subsystem object, even if the probe fails.
				if (firstConnectToSubsystem)
				{
					firstConnectToSubsystem = false;
			        Context context = new Context(retry);
					storedProcedureInstalled = checkForStoredProcs(context);
					//if DB2 v7 or later and DSNUTILS is available, then check if utilities are licensed
					if ((version > DB2VERSION_6) && (isDSNUTILSPresent() == true)) {
						checkUtilitiesLicensed();
					}
				}
			}
		}
		// Version 5 and later with all required stored procedures installed is the only case that
		// enables actions. The result is cached for calls made with forceCheck false.
		boolean returnValue = hasConnection && !isDB2Version4 && storedProcedureInstalled;
		actionActive = returnValue;
		ct.x(returnValue);
		return returnValue;
	}

    // make sure this returns an updated vector of activated actions.
    public synchronized NavAction[] getPopupActions(){
    	CommonTrace ct = new NavTrace(this,"getPopuupActions");
        NavAction[] orig = super.getPopupActions();
        if(orig != null){
            boolean active = isActionActive(true);
            NavAction[] result = null;
            String fromFolder = D390StringPool.get(130);
            String clipboard = D390StringPool.get(137);
            for(int i = 0, j = orig.length; i < j; i++){
                if(orig[i].isCascade())
                    setCascade(orig[i].getCascade(), active);
                else
                {
                    String name = orig[i].getName();
                    // these two actions keep their own active state
                    if (name != null && ! (name.equals(fromFolder) || name.equals(clipboard)))
                       orig[i].setActive(active);
                }
            }
        }
    	ct.x();
        return orig;
    }

    // recursive
    private void setCascade(Vector cascade, boolean active){
        Enumeration e = cascade.elements();
        ObjectAction temp;
        while(e.hasMoreElements()){
            temp = (NavAction)e.nextElement();
            if(!temp.isDivider()){
                if(temp.isCascade())
                    setCascade(temp.getCascade(), active);
                else
                    temp.setActive(active);
			}
        }
    }

	// always false
	public boolean isLeaf()
	{
		return false;
	}

	// lazy evaluation, should display all bufferpools, then need to test db levels
	public Context getChildren(Vector v, NavFilterCriteria f, Retryable retry)
	{
		CommonTrace ct = new NavTrace(this,"getChildren");
		if(isContainer()){
		    ct.write("getting subsystems");
		    return getSubsystems((DB2System)mvs, v);
		}
		Context c = new Context(retry);
		int version = getDB2Version(c);
		// -1 means establishVersion could not get a connection at all.
		if (version == -1)   // error return from getDB2Version
			return c;
		if (c.getException() != null)
		    return c; //report exception
		// until connectivity is checked, no point in continuing
		if (version >= DB2VERSION_5)
		{
			if (firstConnectToSubsystem)
			{
				firstConnectToSubsystem = false;
			    Context ctx = new Context(retry);
				storedProcedureInstalled = checkForStoredProcs(ctx);
				c.addContext(ctx);
				//if DB2 v7 or later and DSNUTILS is available, then check if utilities are licensed
				if ((version > DB2VERSION_6) && (isDSNUTILSPresent() == true)) {
					checkUtilitiesLicensed();
				}
			}
		}

		ct.write("Subsystem "+getName()+" is version "+version);
		if (c.hasError()) ct.write("Error: "+c.getErrorMsg());
		if (c.hasError()) ct.write("Warning: "+c.getWarningMsg());
		if (c.hasError()) ct.write("Message: "+c.getMessageText());
		// Set for versions below 5, and also for version 5 and later without the stored
		// procedures. Either case shows only the replication folders.
		boolean db2v4 = !((version >= DB2VERSION_5) && (storedProcedureInstalled == true));  // only db2 version >=5 with installed stored procs will allow mainframe subsystem navigator
		if (!db2v4)
		{
			// if version 5 or higher, add lower axis containers here
	 		v.addElement(new ObjectCollection_390(D390StringPool.get(56), this,"db2_390.Bufferpool", true));
			v.addElement(new ObjectCollection_390(D390StringPool.get(103),this,"db2_390.View", true));
			v.addElement(new ObjectCollection_390(D390StringPool.get(58),this,"db2_390.Catalog", true));
			v.addElement(new ObjectCollection_390(D390StringPool.get(88),this,"db2_390.Stogroup", true));
	        v.addElement(new ObjectCollection_390(D390StringPool.get(52), this,"db2_390.Alias", true));
	 		v.addElement(new ObjectCollection_390(D390StringPool.get(91),this,"db2_390.Synonym", true));
	 		v.addElement(new ObjectCollection_390(D390StringPool.get(53), this, "db2_390.ApplObjects", false));
			v.addElement(new ObjectCollection_390(D390StringPool.get(70),this,"db2_390.DBUser", true));
		    // "> DB2VERSION_5" means version 6 and later.
		    if (version > DB2VERSION_5)   // only db2v6 or higher have schemas!
		        v.addElement(new ObjectCollection_390(D390StringPool.get(86), this,"db2_390.Schema", true));
	       	if (version > DB2VERSION_5)   // only db2v6 or higher have triggers
	        	v.addElement(new ObjectCollection_390(D390StringPool.get(97), this,"db2_390.Trigger", true));

			v.addElement(new ObjectCollection_390(D390StringPool.get(76),this,"db2_390.Location", true));

			//Add utilities folder only if wildcard utilities are supported AND (templates is available or listdef is available)
			boolean templatesAvailable = ((getUtilities() & TEMPLATE) == TEMPLATE) ? true : false;
			boolean listdefAvailable = ((getUtilities() & LISTDEF) == LISTDEF) ? true : false;
			if (isUtilWildcardSupported() && (templatesAvailable || listdefAvailable)) {
				v.addElement(new ObjectCollection_390(D390StringPool.get(106), this,"db2_390.UtilityObjects", false));
			}
			v.addElement(new ObjectCollection_390(D390StringPool.get(64),this,"db2_390.Dataset", true));
			v.addElement(new ObjectCollection_ReplicationSource(D390StringPool.get(83), this, true));
			v.addElement(new ObjectCollection_ReplicationSubscription(D390StringPool.get(84), this, true));
			v.addElement(new ObjectCollection_390(D390StringPool.get(62),this,"db2_390.Database", false));
		} else {  //run these replication specific objects in DB2 environments where the stored procedures are not installed
            v.addElement(new ObjectCollection_390(D390StringPool.get(93), this,"db2_390.ReplTable", true));
            v.addElement(new ObjectCollection_ReplicationSource(D390StringPool.get(83), this, true));
            v.addElement(new ObjectCollection_ReplicationSubscription(D390StringPool.get(84), this, true));
        }
		ct.x();
		return c;
	}

	public void getData(Object[] row, Object obj) {
		row[0] = this;	}
	public ContainerColumn[] getColumns(Object obj) {
		return dv_v;	}

	public String getNameForInfoArea() {
		return getName();	}

	// icon for a subsystem
	public Icon getIcon(int state) {
		if (isContainer)
			return super.getIcon(state);
		else
			return (DB2MVSObject.loadIcon(218));
	}

	public BufferpoolTable getBufferpoolTable()
	{
		return bufferpoolTable;
	}

    // execute a db2 command 
    // return the context and the result set
    //
	public Context executeDB2Command(Context context, String cmd)
	{
		// Callers put the command text into the context with setSQL. The second argument is passed
		// to CommandExecute as given. The connection is freed on both paths.
		Connection con = getConnection(context);
		if (context.getException() == null) {
			CommandExecute sqlCommand = new CommandExecute(context, cmd);
			sqlCommand.run();	
		}
		freeConnection(con);	
		return context;
	}
	
	
	/**
	 * Used in FilterWizard
	 * @return String[][]
	 */
	public String[][] getSQLObjectTypes()
	{
		// Exactly version 5 gets the first list. Version 7 and later gets the third. Every other
		// value, including 0 and -1, gets the second. Calling getDB2Version may open a connection
		// the first time.
		if (getDB2Version() == DB2VERSION_5)
			return prefilterObjects;
		else if (!isUtilWildcardSupported())
			return prefilterObjects2;
		else
			return prefilterObjects3;
	}

	public String[] getFindObjectTypes()
	{
		String[] findList = {};
		if (getDB2Version() == DB2VERSION_5) {
			findList = new String[] {D390StringPool.get(52),
									 D390StringPool.get(58),
									 D390StringPool.get(60),
									 D390StringPool.get(62),
									 D390StringPool.get(64),
									 D390StringPool.get(70),
									 D390StringPool.get(74),
									 D390StringPool.get(76),
									 D390StringPool.get(78),	
									 D390StringPool.get(80),									 
									 D390StringPool.get(82),
									 D390StringPool.get(88),
									 D390StringPool.get(91),
									 D390StringPool.get(93),
									 D390StringPool.get(95),																 
									 D390StringPool.get(103)};
		} else {
			if (!isUtilWildcardSupported()) {
				findList = new String[] {D390StringPool.get(52),
										 D390StringPool.get(58),
										 D390StringPool.get(60),
										 D390StringPool.get(62),
										 D390StringPool.get(70),
										 D390StringPool.get(101),
										 D390StringPool.get(74),
										 D390StringPool.get(76),
										 D390StringPool.get(78),
										 D390StringPool.get(80),
										 D390StringPool.get(82),
										 D390StringPool.get(86),
										 D390StringPool.get(88),
										 D390StringPool.get(91),
										 D390StringPool.get(93),
										 D390StringPool.get(95),
										 D390StringPool.get(97),
										 D390StringPool.get(99),
										 D390StringPool.get(103)};
			} else {
				findList = new String[] {D390StringPool.get(52),
										 D390StringPool.get(58),
										 D390StringPool.get(60),
										 D390StringPool.get(110),
										 D390StringPool.get(62),
										 D390StringPool.get(70),
										 D390StringPool.get(101),
										 D390StringPool.get(74),
										 D390StringPool.get(76),
										 D390StringPool.get(108),
										 D390StringPool.get(78),
										 D390StringPool.get(80),
										 D390StringPool.get(82),
										 D390StringPool.get(86),
										 D390StringPool.get(88),
										 D390StringPool.get(91),
										 D390StringPool.get(93),
										 D390StringPool.get(95),
										 D390StringPool.get(97),
										 D390StringPool.get(99),
										 D390StringPool.get(112),
										 D390StringPool.get(103)};
		
			}
		}
		return findList;
	}

	public String[][] getNonSQLObjectTypes()
	{
		return new String[][] {
			{D390StringPool.get(56),   "db2_390.Bufferpool"}
			};
	}

	/**
	 *	Used for prefilters, lists, and repl.  Used to determine if an collection type is navigatable, or needs to be just tagged in the string filter.
	 *	 A prefilterCandidates is not a type of object that can be expanded in the object navigator.
	 *   The data for these objects may exist (or not), but they can not be expanded in the naviagtor
	 *	@return boolean
	 */
	public boolean isPrefilterCandidate() {
			return false;
	}

	/**
	 * Used in getting DB2 command delimiter
	 * @return char
	 */
	public char getDelimiter() {
		return CMDef390.getDelimiter(getSubsystem());
	}
	public char getEscCh() {
		return CMDef390.getEscCh(getSubsystem());
	}

	/**
	 * Display DB2 command Archive (-DISPLAY ARCHIVE)
	 * @param retry callback if xfail
	 * @return context (with answer text within context
	 **/
	public Context displayArchive(Retryable retry) {
		Context context = new Context(retry);

		context.setSQL("-DISPLAY ARCHIVE");
		executeDB2Command(context, "NO");

		return context;
	}

	/**
	 * Display DB2 command location
	 * @param retry callback if xfail
	 * @param detail if true, the DETAIL keyword is added
	 * @return context (with answer text within context
	 **/
	public Context displayLocation(Retryable retry, boolean detail) {
		Context context = new Context(retry);

		if (detail)
			context.setSQL("-DISPLAY LOCATION (*) DETAIL");
		else
			context.setSQL("-DISPLAY LOCATION (*)");

		executeDB2Command(context, "NO");

		return context;
	}

	/**
	 * Display DB2 command rlimit
	 * @param retry callback if xfail
	 * @return context (with answer text within context
	 **/
	public Context displayRlimit(Retryable retry) {
		Context context = new Context(retry);

		context.setSQL("-DISPLAY RLIMIT");
		executeDB2Command(context, "NO");

		return context;
	}

	/**
	 * Set Archive -Set Archive command ('COUNT' or 'TIME')
	 * @param retry callback if xfail
	 * @param defaults - if true, will execute -SET ARCHIVE DEFAULT.
	 * @param count - COUNT value, or null to omit it
	 * @param time  - TIME value, or null to omit it
	 * @param sql -  set this string and it will be added to the batch-SQL.  If null, will execute sql command within
	 * @return context (with answer text within context
	 **/
	public Context setArchive(Retryable retry, boolean defaults, String count, String time, SQLInterface sql) {
		Context context = new Context(retry);

		// When defaults is true, count and time are ignored. For example, count "4" and time "60"
		// give "-SET ARCHIVE COUNT (4) TIME (60)", and both null gives "-SET ARCHIVE".
		String cmd = buildArchiveCmd(defaults, count, time);
		// With a batch the command is only queued, and the returned context holds no command
		// output.
		if (sql != null) { // caller passed back the SQL, therefore, add it to the batch
			sql.addSQL(cmd);
		} else {   // no batch, therefore, execute
			context.setSQL(cmd);
			executeDB2Command(context, "NO");
		}

		return context;
	}

	public String buildArchiveCmd(boolean defaults, String count, String time) {
		String cmd;
		if (defaults) {
		    cmd = "-SET ARCHIVE DEFAULT";
		} else {
		    cmd = "-SET ARCHIVE";
		    if (count != null)
		        cmd += " COUNT ("+count+")";
		    if (time != null)
		        cmd += " TIME ("+time+")";
		}

		return cmd;
	}

	/**
	 * Gets the list of DB2 subsystems, which are the possible JDBC databses obtained through JDBC
	 * @param system DB2System
	 * @param v Vector
	 * @return Context
	 */
	public Context getSubsystems(DB2System system, Vector v)
	{
		Context context = new Context();

		Vector vNodeDirectory = system.getNodeDirectoryEntries(true);
		Hashtable hashtable = new Hashtable();

		// check for duplicate protocols + names.
		try
		{
        	CommonTrace ct = new NavTrace(this,"getSubsystems");
			boolean[] thesame_i = new boolean[vNodeDirectory.size()]; //mark the dup entry in db2services
			boolean[] thesame_p = new boolean[vNodeDirectory.size()]; //mark the dup & protocol in node entry - same protocol
			boolean[] sql = new boolean[vNodeDirectory.size()];
			for(int i = 0; i < vNodeDirectory.size(); i++) {
				thesame_i[i] = false;
				thesame_p[i] = false;
				sql[i] = false;
			}
			boolean db2v4_notification = false;

			for(int i = 0; i < vNodeDirectory.size(); i++)    /* verify duplicates */
			{
				NodeDirectoryEntry db = (NodeDirectoryEntry) vNodeDirectory.elementAt(i);
				String nam1 = DB2System.getInstanceName(db).trim().toUpperCase();
				String prot1 = db.getProtocolName().trim();
				if (db.getNodeType().equals("U") && ! db.isDRDA() && system.isSystemV5())
					db2v4_notification = true;
				for(int j = i+1; j < vNodeDirectory.size(); j++)
				{ // verify 2 directory entries while subscript
					NodeDirectoryEntry db2 = (NodeDirectoryEntry) vNodeDirectory.elementAt(j);
					String nam2 = DB2System.getInstanceName(db2).trim().toUpperCase();
					String prot2 = db2.getProtocolName().trim();
					if(nam1.equals(nam2)) {
						thesame_i[i] = true;
						thesame_i[j] = true;
						if(prot1.equals(prot2)) {
							thesame_p[i] = true;
							thesame_p[j] = true;
						}
					}
				}
			}
			if (db2v4_notification) {
		        ct.write("Failed  to load discovery code in Subsystem discovery");
			}
			for(int i = 0; i < vNodeDirectory.size(); i++)
			{
				String entryName = "";
				NodeDirectoryEntry db = (NodeDirectoryEntry) vNodeDirectory.elementAt(i);
				entryName = DB2System.getInstanceName(db).trim();
				entryName.toUpperCase();

				// Check for empty/null entries
				DatabaseDirectory dbDir;
				// An empty instance name falls back to the node name as the directory key.
				if (entryName.length() == 0)
					entryName = db.getNodeName().trim();
				dbDir = getDatabaseDirectory(entryName);
				for (int j =0; j < dbDir.numEntries(); j++) {
					DatabaseDirectoryEntry dbEntry = dbDir.getEntry(j);
					// Each database directory alias becomes a child Subsystem that shares this
					// object's mvs parent.
					Subsystem dbSub = new Subsystem(dbEntry.getAlias(), mvs);
					v.addElement(dbSub);
				}
			}
		}
		catch (Throwable t) {
			context.setException((t instanceof Exception) ? (Exception) t : new Exception(t.toString()));
		}
    	return context;
	}

	/**
	 * getDatabaseDirectory for DB2 directory information.
	 */
	public synchronized DatabaseDirectory getDatabaseDirectory(String nodeName)
	{
		DatabaseDirectory dbdirectory = null;
		Connection con = null;
		Context context = new Context();

		try {
			con = mvs.getHost().getAttach(context);
			if (context.getSQLException() == null) {
				if(dbdirectory == null)
					dbdirectory = new DatabaseDirectory();
				dbdirectory.get(con, nodeName);
			}
		} catch (Exception exc) {
			context.setException(exc);
		} finally {
			// Runs in finally, so the attach is released on every path. A SQL error is shown in a
			// dialog and the method returns null.
			mvs.getHost().freeAttach(con);
			if (context.getSQLException() != null) {
				new MessageDialog(HotKeyFrame.getCurrentActiveFrame(), new String[] {context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, false);
			}
		}
		return dbdirectory;
	}

	public CustomAddFolderAction getAddFolderAction() {
		return addFolderAction;
	}

	public String getDBName() {
		return name;
	}

	public String getName() {
		return super.getName();
	}

	public String getFullName() {
		// A null mvsName is printed as "null" by string concatenation.
		return mvsName + " - " + getName();
	}

	public Host getHost() {
		// Subsystems built from a name only have no mvs, so they have no host.
		if(mvs != null)
			return mvs.getHost();
		return null;
	}

	public String getAlias() { return getName(); }


	/**
	 * getChildren, used specially for lazy evaluation
	 * @param objectClassName String
	 * @return GenericObjectVector
	 */
	public GenericObjectVector getChildren(String objectClassName)
    {
		GenericObjectVector gov;

		// Accepts singular or plural names. An unknown name, or an error while listing, returns
		// null.
		if (objectClassName.equals("Table") || objectClassName.equals("Tables"))
			gov = getTables();
		else if (objectClassName.equals("Schema") || objectClassName.equals("Schemas"))
			gov = getAuthIds();
		else if (objectClassName.equals("repl.ReplicationSource") || objectClassName.equals("repl.ReplicationSources"))
			gov = getReplicationSources();
		else
			gov = null;
		return gov;
	}

	/**
	 * get Tables and return as a GenericObjectVector
	 * @return GenericObjectVector
	 */
	private GenericObjectVector getTables()
    {
		Table       table = new Table(this, "");
        Vector      v = new Vector();
		Context context = new Context();

		if (!table.getChildren(v, null).hasError()) {
			GenericObjectVector gov = new GenericObjectVector("Table", v.size());
			gov.setVectorContents(v);
			return gov;
		} else
			return null;
	}

	/**
	 * get AuthIds (DB2 schemas) and return as a GenericObjectVector
	 * @return GenericObjectVector (string list of authorization Ids)
	 */
	private GenericObjectVector getAuthIds()
    {
		DBUser       dbUser = new DBUser(this, "");
        Vector      v = new Vector();
		Context context = new Context();

		if (!dbUser.getChildren(v, null).hasError()) {
			GenericObjectVector gov = new GenericObjectVector("Schema", v.size());
			gov.setVectorContents(v);
			return gov;
		} else
			return null;
	}

	/** 
	 * get replication sources and return as a GenericObjectVector 
	 * @return GenericObjectVector
	 */
	private GenericObjectVector getReplicationSources()
	{
		return new ReplicationSource(this, "", "").getChildrenOf(this); 
	}

	public DB2System getSystem() {
		return mvs;
	}

	public boolean isSystemDRDA() {
		return mvs.isSystemDRDA();
	}


	/**
	 * Used for putting DB2 objects into a plugin
	 * @return int -  46 for a container,
	 * 				- 47 for a non-container.
	 */
	 public int getPluginObjectType()
	 {
	 	if (isContainer())
	 		return 46;
	 	else
	 		return 47;
	 }

	/** 
	 * Used for putting DB2 objects into a plugin
	 * @return String  -- should be fully qualified object name without quotes or extra "dots"
	 */
	 public String getPluginObjectName()
	 {
		return this.getFullName();
	 }

	/** 
	 * Used for putting DB2 objects into a plugin
	 * @return Vector  -- always empty
	 */
	 public Vector getParentsForObject()
	 {
		Vector v = new Vector();
		return v;
	 }

    public boolean freeAllConnections() {
    	// Does not create a pool just to free it. With no pool there is nothing to free, so this
    	// returns true.
    	if (conPoolManager != null)
    		return getPool().freeAllConnections();
    	else
    		return true;
    }


    public boolean disconnect() {
    	boolean success = true;
    	// Cached version, release, modlevel and stored procedure results survive a disconnect.
    	// Only the pool, the credentials and the observers' cache are affected.
    	if (conPoolManager != null) {
	    	// free all pooled connections
	    	success = conPoolManager.freeAllConnections();
	    	// clear username and password
	    	conPoolManager.setUserInfo(new UserInfo());
	    	// disconnect should clear the resource cache
			setChanged();
			notifyObservers("CLEARCACHE");
		}
    	return success;
    }

	// test if stored procedures are installed

	public boolean checkForStoredProcs(Context context)
	{
		CommonTrace ct = new NavTrace(this,"checkForStoredProcs");

		final String storedProcs[] = {"DSNUTILS","DSNWZP","DSNACCQC","DSNACCMD","DSNACCMG","DSNACCAV","ADB2RE"};
		String notfound = "The following stored procedures are not found: ";
		String notfound2 = "";
		String instmsg = "";
		boolean allfound = true;
		Vector v = new Vector(storedProcs.length);

		// If the connect fails, this returns false without freeing anything. After a successful
		// connect, every return path frees the connection.
		Connection con = getConnection(context);
		if (context.getException() != null) {
			ct.write(context.getException());
			return false;
		}

		String sql = "";
		// This may call establishVersion through the context if the version is not cached yet.
		// Version 5 keeps procedures in SYSPROCEDURES; later versions use SYSROUTINES.
		if(getDB2Version(context) == DB2VERSION_5)
		    sql = "SELECT PROCEDURE FROM SYSIBM.SYSPROCEDURES WHERE PROCEDURE ";
		else
		    sql = "SELECT NAME FROM SYSIBM.SYSROUTINES WHERE NAME ";
		// This IN list must name the same seven procedures as storedProcs, because the count check
		// below compares the row count against that array's length.
		context.setSQL(sql+" IN ('DSNUTILS','DSNWZP','DSNACCQC','DSNACCMG','DSNACCMD','DSNACCAV','ADB2RE') FOR FETCH ONLY WITH UR");
		SQLExecute sqlExecute = new SQLExecute(context);
		sqlExecute.run();
		if (context.getException() != null) {
			ct.write(context.getException());
			freeConnection(con);
			return false;
		}

		ResultSet result = context.getResultSet();
		try {
			while (result.next()) {
				String procname = result.getString(1).trim();
				v.addElement(procname);
			}
		} catch (Exception ex) {
			context.setException(ex);
			ct.write(context.getException());
			freeConnection(con);
			return false;
		}
		freeConnection(con);

		// Fewer rows than names means at least one is missing. With seven or more rows, every
		// name, ADB2RE and DSNUTILS included, is taken as present.
		if (v.size() < storedProcs.length) {
			// Looping to length-1 leaves out the last entry, so ADB2RE must stay last in
			// storedProcs or a different procedure becomes optional.
			for (int i = 0; i < storedProcs.length-1; i++) // -1 since adb2re may not be present
			{
				boolean found = false;
				for (int i2 = 0; i2 < v.size() && found == false; i2++) {
					if (storedProcs[i].equals((String) v.elementAt(i2))) {
						found = true;
					}
				}
				if (found == false) {
					allfound = false;
					notfound2 += " "+storedProcs[i]+",";
				}
			}

			if (notfound2.length() > 0) {
				// Drops the trailing comma. For example, " DSNWZP, DSNACCAV," becomes "The
				// following stored procedures are not found:  DSNWZP, DSNACCAV".
				notfound = notfound+notfound2.substring(0,notfound2.length()-1);
				Vector vmsg = new Vector();
				vmsg.addElement(notfound);
				for (int j = 0; j < vmsg.size(); j++) {
					ct.write((String)vmsg.elementAt(j));
				}
			}
			if (v.contains("ADB2RE"))
				adb2rePresent = true;
			else
				adb2rePresent = false;
			if (v.contains("DSNUTILS"))
				dsnutilsPresent = true;
			else
				dsnutilsPresent = false;
		} else {
			allfound = true;
			adb2rePresent = true;
			dsnutilsPresent = true;
		}
		ct.write("adb2re exist="+adb2rePresent);

		ct.x();
		return allfound;
	}

	public boolean isADB2REPresent() {
		return adb2rePresent;
	}

	public boolean isDSNUTILSPresent() {
		return dsnutilsPresent;
	}

	public boolean isUtilWildcardSupported() {
		// Computed from the version on every call. On first use it may connect through
		// getDB2Version with a context that has no retry callback.
		return (getDB2Version() >= DB2VERSION_7);
	}

	/**
	 * @param cm
	 */
	public void setConnectionPoolManager(ConnectionPoolManager cm) {
		conPoolManager = cm;
	}

	/**
	 * Checks to see if the Utilities are licensed on this subsystem.
	 * 	The DSNU862I message of DIAGNOSE DISPLAY AVAILABLE carries a string of 0/1 flags
	 *	after its last ':'.  Each flag, in order, sets the next bit of the licensed utilities mask.
	 */
	private void checkUtilitiesLicensed() {
		CommonTrace ct = CommonTrace.create(this,"checkUtilitiesLicensed()");
		Context context = diagnoseDisplayAvailable();
		if (!context.hasError()) 			
		{
			if (context.hasAnyMessage())   // return successful
			{
				Vector msgs = context.getMessageText();
				int length = msgs.size();
				int i = 0;
				boolean more = true;
				// Only the first message containing DSNU862I is parsed. Setting more to false
				// stops the scan.
				while (more == true && i < length)
				{
					String m = (String) msgs.elementAt(i);
					int index =  m.indexOf("DSNU862I");
					if ( index >= 0) {
						// found this message.  Now parse the number
						more = false;
						// Flags start after the last ':'. With no ':' in the message, lastIndexOf
						// gives -1 and the scan starts at the message's first character.
						index = m.lastIndexOf(':')+1;
						char[] a = m.toCharArray();
						int x = a.length;
						long validUtilities = 0;
						long mask = 0x0000000000000001L;
						// Only '0' and '1' advance the mask, so spaces and other characters
						// between flags are skipped. For example, ":1 0 1 1" sets bits 0, 2 and 3,
						// which is CATMAINT|COPY|DIAGNOSE = 0xD = 13.
						for (int count=index; count < x; count++) {
							if (a[count] == '1') {
								validUtilities += mask;
								mask = mask << 1;
							} else if (a[count] == '0') {
								mask = mask << 1;
							}
						}
						// Replaces the ALL_UTILS default completely, so a utility whose flag is
						// missing from a short flag string reads as not licensed. If no DSNU862I
						// message is found, or an error comes back, the previous mask is kept.
						utilitiesLicensed = validUtilities;
					}
					i++;
				}
			}
			
		} else {
			CommonTrace.write(ct, "Error message returned from DIAGNOSE DISPLAY AVAILABLE:");
			if (context.hasAnyMessage())
			{
				Vector msgs = context.getErrorMsg();
				int length = msgs.size();
				for (int i = 0; i < length; i++) {
					String m = (String) msgs.elementAt(i);
					CommonTrace.write(ct, m);
				}
			}
		}
		
		CommonTrace.exit(ct);
	}

	/**
	 * The connection is freed on both paths, including when the connect failed.
	 */
	private Context diagnoseDisplayAvailable() {
		Context context = new Context();
		Connection con = getConnection(context);
		if (context.getException() == null) {
			DSNUTILSOptions options = new DSNUTILSOptions();
			options.setUtilityId();
			options.setUtilityName("DIAGNOSE");
			options.setCommit(true);
			options.setUtilityStatement("DIAGNOSE DISPLAY AVAILABLE");
			DSNUTILSExecute execute = new DSNUTILSExecute(context, options);
			execute.run();		
		}

		getConnectionPoolManager().freeConnection(con);	
		return context;
	}	
	
	/**
	 * @return Returns the valid utilities
	 */
	public long getUtilities() {
		return utilitiesLicensed;
	}

	/**
	 * Returns the Class for a name
	 * @param className
	 * @return Class
	 */
	static Class class$(String className) {
		try {
			// Converts a missing class into an unchecked NoClassDefFoundError, so this can be
			// called from a static initializer such as dv_v.
			return Class.forName(className);
		} catch(ClassNotFoundException cnfe) {
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
