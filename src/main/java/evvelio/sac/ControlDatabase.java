/*
 * Wraps a Database as a navigator tree node for a satellite control database, and checks whether a
 * database really holds the satellite administration tables. getControlDatabases walks the current
 * host's systems, then their instances, then their databases, and keeps those that report
 * themselves as control databases. isValidSatCtlDB opens a connection, looks for the SATADMIN
 * schema, counts the four known table names inside it, and records any connection or SQL failure
 * in isError. loadChildren fills the node's child collection with seven folder objects built over
 * this node, reusing the existing collection when there is one.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.Retryable;

import calbefen.DB2System;
import calbefen.DB2UDBObject;
import calbefen.Database;
import calbefen.Instance;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavTrace;
import navigator.NavigatorFrame;

public class ControlDatabase extends DB2UDBObject 
{
    /**
     * Schema name matched case-sensitively with equals against the JDBC schema and table metadata.
     */
    public final static String SAT_SCHEMA = "SATADMIN";

    // value constants
    public final static String SAT_TABLE_GROUPS = "GROUPS";
    public final static String SAT_TABLE_SATELLITES = "SATELLITES";
    public final static String SAT_TABLE_LOG = "LOG";
    public final static String SAT_TABLE_GROUP_BATCHES = "GROUP_BATCHES";

    /**
     * One detail column with an empty heading and String values, shared by every instance and
     * returned by getDetailColumns.
     */
    private static ContainerColumn detailColumns[] = {
		new ContainerColumn("", String.class) };

    /**
     * Both a failed check and a database without the tables make isValidSatCtlDB return false, so
     * callers read this flag to tell them apart.
     */
    private boolean isError = false;
    /**
     * Null only after the no-argument constructor; then getName returns null, getFullName returns
     * "" and loadChildren adds no folders.
     */
    private Database database;


    /**
     * A null vector at any level skips that branch, so the result is empty, never null. For
     * example, a host with two instances, one returning null databases, contributes only the other
     * instance's control databases.
     */
    public static Vector getControlDatabases(NavigatorFrame navFrame)
    {
	Vector controlDatabases = new Vector();
	Database	db;
	DB2System	system;
	Instance	instance;
	GenericObjectVector   systems;
	GenericObjectVector   databases;
	GenericObjectVector   instances;

	systems = navFrame.getCurrentHost().getSystems(null);
	if (systems == null)
	    return controlDatabases;

	for (int i=0; i<systems.size(); i++)
	{
	    system = (DB2System)systems.elementAt(i);
	    instances = system.getInstances(false);
	    if (instances == null)
		continue;

	    for (int j=0; j<instances.size(); j++)
	    {
		instance = (Instance)instances.elementAt(j);
		databases = instance.getDatabases(false);
		if (databases == null)
		    continue;

		for (int k=0; k<databases.size(); k++)
		{
		    db = (Database)databases.elementAt(k);
		    if (db.isSatelliteControlDB())
			controlDatabases.addElement(db);
		}
	    }
	}

	return controlDatabases;
    }



    /**
     * Drops the database reference and then delegates to the superclass finalizer, swallowing any
     * Throwable it throws.
     */
    public void finalize()
    {
	database = null;
	try {super.finalize();} catch (Throwable e) {}
    }



    protected boolean isValidSatCtlDB()
    {
	CommonTrace ct = new NavTrace(this, "isValidSatCtlDB()");
	boolean isControlDB = false;
	// Reset first so the flag describes only this call.
	isError = false;

	Context context = new Context(null);
	// Connection failures come back through the context rather than as an exception; the first
	// error message is traced and shown in a dialog.
	Connection connection = database.getConnection(context);
	if (context.getException() != null) {
	    ct.write((String)context.getErrorMsg().elementAt(0));
	    new MessageDialog(HotKeyFrame.getCurrentActiveFrame(),
		        new String[] {(String)context.getErrorMsg().elementAt(0)}, MessageDialog.MSG_OK, null, true);
	    isError = true;
	}
	else {
	    try
	    {
		DatabaseMetaData dbMetaData = connection.getMetaData();
		ResultSet schemas = dbMetaData.getSchemas();
		
		int schemaCount = 0;
		// Column 1 of getSchemas is TABLE_SCHEM; the loop stops at the first match, so schemaCount
		// ends as 0 or 1.
		while (schemas.next())
		{
		    if (schemas.getString(1).equals(SAT_SCHEMA))
		    {
			schemaCount++;
			break;
		    }
		}
		
		schemas.close();
		
		if (schemaCount!=0)
		{
		    // Null catalog, table pattern and types list every table in the schema; column 3 of
		    // each row is TABLE_NAME.
		    ResultSet tables = dbMetaData.getTables(null, SAT_SCHEMA, null, null);
		    int satAdminTables = 0;
		    
		    while (tables.next())
		    {
			// stop once all four control tables have been found
			if (satAdminTables==4)
			    break;
			
			// Each of the four names adds one, so a schema with only GROUPS, SATELLITES and LOG
			// reaches 3 and the database is not treated as a control database.
			if ( tables.getString(3).equals(SAT_TABLE_GROUPS))
			    satAdminTables++;
			else if ( tables.getString(3).equals(SAT_TABLE_SATELLITES))
			    satAdminTables++;
			else if ( tables.getString(3).equals(SAT_TABLE_LOG))
			    satAdminTables++;
			else if ( tables.getString(3).equals(SAT_TABLE_GROUP_BATCHES))
			    satAdminTables++;
		    }
		    tables.close();
		    
		    if (satAdminTables==4)
			isControlDB = true;
		}
	    }
	    catch (SQLException e)
	    {
		ct.write("SQLException = " + e.getMessage());
		new MessageDialog(null, new String[] {e.getMessage()}, MessageDialog.MSG_OK, null, true);
		isError = true;
	    }
	}
	
	// Both releases run after success, SQL failure and connection failure alike, so the check does
	// not keep the connection it opened.
	database.freeConnection(connection);
	database.freeAllConnections();
	
	ct.x(isControlDB);
	return isControlDB;
    }


    /**
     * Only stores the database; nothing is validated until isValidSatCtlDB is called.
     */
    public ControlDatabase(Database database)
    {
	CommonTrace ct = new NavTrace(this, database.getName());
	this.database = database;

	ct.x();
    }



    public ControlDatabase()
    {
    }



    public String getName()
    {
	if (database != null)
	    return database.getName();

	return null;
    }



    public String getDescription()
    {
	return database.getComment();
    }



    public void setName(String name)
    {
    }



    public String getFullName()
    {
	if (database == null)
	    return "";

	return database.getFullName();
    }




    public Icon getIcon(int id)
    {
	return null;
    }



    public void setDatabase(Database database)
    {
    }



    public Database getDatabase()
    {
	return database;
    }



    public void obtainDetails()
    {
    }



    public boolean isParent(DB2UDBObject child)
    {
	return false;
    }



    public boolean isLeaf()
    {
	return false;
    }



    /**
     * The seven folders are created anew on every call, in a fixed order, each holding this node.
     * The returned context is handed to the collection only when the collection is first created.
     */
    public Context loadChildren(NavFilterCriteria filters, Retryable caller)
    {
	Context context = new Context();
	Vector objs = new Vector();

	if (database != null)
	{
	    GroupFolder groupFolder = new GroupFolder(this);
	    objs.addElement(groupFolder);

	    LogFolder logFolder = new LogFolder(this);
	    objs.addElement(logFolder);

	    BatchFolder batchFolder = new BatchFolder(this);
	    objs.addElement(batchFolder);

	    ScriptFolder scriptFolder = new ScriptFolder(this);
	    objs.addElement(scriptFolder);

	    TargetFolder targetFolder = new TargetFolder(this);
	    objs.addElement(targetFolder);

	    AuthenticationFolder authFolder = new AuthenticationFolder(this);
	    objs.addElement(authFolder);

	    SuccessCodeFolder codeFolder = new SuccessCodeFolder(this);
	    objs.addElement(codeFolder);
	}

	// An existing collection keeps its identity and only has its contents replaced; on the first
	// call it is created with this node as owner and tagged with this class's name.
	if (objCollection != null)
	    objCollection.setVectorContents(objs);
	else
	{
	    objCollection = new GenericObjectCollection(objs, context, this);
	    objCollection.setClassname(ControlDatabase.class.getName());
	}

	return context;
    }



    public ContainerColumn[] getDetailColumns() 
    {
	return detailColumns;
    }



    /**
     * Meaningful only after isValidSatCtlDB has run.
     */
    protected boolean isError()
    {
	return isError;
    }
}
