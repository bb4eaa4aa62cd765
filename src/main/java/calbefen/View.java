package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.Context;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.Drop;
import common.DropInterface;
import common.GenericObjectVector;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.SampleContents;
import common.TableContents;
import common.ThreadContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.ShowRelated;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

import spatial.ExportSpatialData;
import spatial.GseStringPool;
import spatial.SpatialViewLayerList;

//  Java bean for DB2 Views
//--------------------------------------------------------------------------
//
// Methods:
//
//	View(String, Schema)
//		Constructor, with View name and Schema
//
//	View(String, Database)
//		Constructor, with View name and Database
//

public class View extends DB2UDBObject
	implements DB2UDBTableUtilityInfoInterface,
		DB2UDBTableUtilityActionInterface,
		JDBC_CC_ExtensionsI, JDBC_CC_ExtensionsRI, SQLCODES,
		DropInterface, ShowRelatedInterface, ShowRelatedTargetInterface,
		LocateInterface, PluginInfoInterface,
		CommonSampleContentsInterface {
	//--------------------------------------------------------------------------
	//	Attributes 
	//--------------------------------------------------------------------------
	/** View name */
	private String	viewName;
	/** Schema that View resides in */
	private Schema	schema;
	/** database the view is associated with */
	private Database database;
	/** No action was taken when executing remote action */
	public static final int ACTION_NONE = -1;
	/** Action was successful when executing remote action */
	public static final int ACTION_OK = 0;
	/** Action was already performed when executing remote action */
	public static final int ACTION_ALREADY_PERFORMED = 1;
	/** Action was cancelled when executing remote action */
	public static final int ACTION_CANCELLED = 4;
	/** Action has failed when executing remote action */
	public static final int ACTION_FAILED = 8;
	/** Action has failed with a "SQLException" when executing remote
	    action */
	public static final int ACTION_FAILED_SQL_EXCEPTION = 12;
	/** Action has failed with a "Lost Connection" when executing
 	    remote action */
	public static final int ACTION_FAILED_LOST_CONNECTION = 16;
	/** vector that holds Columns which have already been gathered */
	private GenericObjectVector vColumn;
	/** vector that holds User Authorities which
	have already been gathered */
	private GenericObjectVector vUserAuth;
	/** vector that holds Group Authorities which
	have already been gathered */
	private GenericObjectVector vGroupAuth;
	//--------------------------------------------------------------------------
	//	Field name attributes 
	//--------------------------------------------------------------------------
	// Field names to use for tree attribute display
	private String[] tblFieldNames = {"dep.ViewName",
		"dep.ViewSchema",
	"tbl.Remarks"};
	// Field names to use for registration attribute display
	private String[] regFieldNames = {"TabName",
		"TabSchema",
	"Remarks"};
	//--------------------------------------------------------------------------
	//	Private attributes 
	//--------------------------------------------------------------------------
	private int seqno;
	private String viewCheck;
	private boolean readOnly;
	private boolean valid;
	private String text;
	private String remarks;
	private String newRemarks;
	
	/* type code of this object */
	private String type;
	
	/** Catalog column holding the object name */
	private static final String nameSQLColumn =
		DB2UDBDictionary.kStrings[36];
	/** Catalog column holding the object schema */
	private static final String schemaSQLColumn =
		DB2UDBDictionary.kStrings[37];
	
	// Related object types and keys for use by ShowRelatedInterface methods.
	private static final String [] objectTypes = {
		DB2UDBDictionary.kStrings[83],
		DB2UDBDictionary.kStrings[93],
		DB2UDBDictionary.kStrings[95],
		DB2UDBDictionary.kStrings[96],
		DB2UDBDictionary.kStrings[99]
	};
	
	//--------------------------------------------------------------------------
	//	Public Methods 
	//--------------------------------------------------------------------------
	/**
	  *  Constructor.
	  *  @param inName	View name.
	  *  @param inSchema	schema that contains View.
	  */
	public View(String inName, Schema inSchema) {
		// The Schema must not be null, because the database is taken from it. Objects built this
		// way count as defined.
		CommonTrace aView = new NavTrace(this, "View() " + inName);
		
		viewName = inName;
		isDefined = true;
		schema = inSchema;
		database = schema.getDatabase();
		
		setFormalName(NavStringPool.get(117));	// "View"
		aView.x();
	}
	
	/**
	  *  Constructor with View name. Sets defined flag to false.
	  *  @param inName	View name.
	  *  @param inDatabase	database the View belongs to.
	  */
	public View(String inName, Database inDatabase) {
		CommonTrace aView = new NavTrace(this, "View() " + inName);
		
		// No schema is set, so getFullName uses the "database - view" form, and getSchemaName
		// returns "" until setSchemaName runs.
		viewName = inName;
		database = inDatabase;
		isDefined = false;
		
		setFormalName(NavStringPool.get(117));	// "View"
		aView.x();
	}
	/**
	  *  Constructor with no name or schema
	  */
	public View() {
		// Name, schema and database are all left null. setName, setSchemaName and setDatabase must
		// run before any SQL is built.
		setFormalName(NavStringPool.get(117));	// "View"
	}
	
	/**
	 * Set the Database object to which this object is associated.
	 * @param inDB The database object.
	*/
	public void setDatabase(Database inDB)
	{
		database = inDB;
	}
	/**
	 * Determine whether or a particular DB2UDBObject is a parent of this
	 * object.
	 * @param object The DB2UDBObject to check.
	 * @return Whether or not the object is a parent of this object.
	 */
	public boolean isParent(DB2UDBObject object) {
		CommonTrace atrace = new NavTrace(this,
			"isParent(DB2UDBObject)");
		// A null argument gives false. Either the schema or the database counts as a parent.
		boolean result = false;
		if (object != null)
			result = object.equals(schema) ||
			object.equals(getDatabase());
		atrace.x(result);
		return result;
	}
	/**
	 * Get the Database object associated with this object.
	 * @return The Database object
	 */
	public Database getDatabase() {
		return (database);
	}
	
	/**
	 * Get the name of the view
	 * @return The name of the view
	 */
	public String getViewName() {
		return (viewName);
	}
	
	/**
	 * Get the name of the view
	 * @return The name of the view
	 */
	public String getName() {
		return (getViewName());
	}
	
	/**
	 * Return the full name of this view.
	 * <br/><u><i>Note:</i></u> If the View has a schema, the full name
	 * will be in the format "schema full name"."view name". Otherwise the
	 * full name is in the format "database full name" - "view name".
	 * @return The full name of this View.
	 */
	public String getFullName() {
		CommonTrace atrace = new NavTrace(this,
			"getFullName()");
		String out = null;
		// With schema SCH (full name DB.SCH) and view V this gives "DB.SCH.V". Without a schema it
		// gives "DB - V".
		if (getSchema() != null)
			out = getSchema().getFullName() + "." + getViewName();
		else
			out = getDatabase().getFullName() + " - "
				+ getName();
		atrace.x(out);
		return (out);
	}
	
	/**
	 * Get the Schema which owns this view.
	 * @return The Schema which owns this view.
	 */
	public Schema getSchema() {
		return (schema);
	}
	
	/**
	 * Get the name of the Schema which owns this view.
	 * @return The name of the Schema which owns this view.
	 */
	public String getSchemaName() {
		CommonTrace atrace = new NavTrace(this, "getSchemaName()");
		String out = null;
		
		if (getSchema() != null)
			out = getSchema().getSchemaName();
		else
			out = "";
		
		atrace.x(out);
		return (out);
	}
	//--------------------------------------------------------------------------
	//	Methods overriding DB2UDBObject 
	//--------------------------------------------------------------------------
	/**
	 * Retreive the sequence number of a schema object's CREATE statement
	 * @return		sequence number.
	 */
	public int getSeqno() {
		// The detail getters call details() first, so the catalog is read lazily on first access.
		details();
		return (seqno);
	}
	
	/**
	 * Retreive the view check option.
	 * @return		String view check value.
	 */
	public String getViewCheck() {
		details();
		return (viewCheck);
	}
	
	/**
	 * To check if the view is read only
	 * @return		true if the view is read only
	 */
	public boolean getReadOnly() {
		details();
		return (readOnly);
	}
	
	/**
	 * To check the view validness
	 * @return		true if the view is valid
	 */
	public boolean getValid() {
		details();
		return (valid);
	}
	
	/**
	 * Retrieve the definitional SQL text of a view
	 * @return		String
	 */
	public String getText() {
		details();
		return (text);
	}
	
	/**
	 * Retrieve remarks in text form.
	 * @return		remarks.
	 */
	public String getRemarks() {
		// Unlike the detail getters, this does not read the catalog. It returns only what
		// setRemarks last stored.
		return (remarks);
	}
	
	/**
	 * Get the new remarks description.
	 *
	 * @return The new remarks
	 */
	public String getNewRemarks() {
		return (newRemarks);
	}
	
	/**
	 * Get the type code of this object.
	 * @return The type code.
	 */
	public String getType(){
		return this.type;
	}
	/**
	 * Obtain new Remarks description with single quotes escaped.
	 * @return The new remarks.
	 */
	public String getNewRemarksExpandSQuotes() {
		return (new DSCommentString(getNewRemarks()).getString());
	}
	
	/**
	 * Set the remarks for this View.
	 * @param s The new remarks.
	 * @return Whether the remarks could be successfully set.
	 */
	public boolean setRemarks(String s) {
		// A null argument is stored as an empty string, so the getters never return null after a
		// set.
		if (s == null)
			remarks = "";
		else
			remarks = s;
		
		return (true);
	}
	
	/**
	 * Set the new remarks description.
	 * @param s The new remarks description.
	 * @return Whether or not the remarks description could be set.
	 */
	public boolean setNewRemarks(String s) {
		if (s == null)
			newRemarks = "";
		else
			newRemarks = s;
		
		return (true);
	}
	public boolean setText(String value) {
		if (value == null) {
			text = "";
		} else {
			text = value;
		}
		return true;
	}
	
	public void setName(String s){
		if (s == null) {
			viewName = "";
		} else {
			viewName = s;
		}
	}
	public void setSchemaName (String value){
		// With no schema yet, a new Schema is created on the current database field. That field
		// has to be set first.
		if (this.schema == null){
			this.schema = new Schema( this.database, value) ;
		} else {
			this.schema.setName(value);
		}
	}
	public boolean setViewCheck(String s){
		CommonTrace atrace = new NavTrace(this,
			"setViewCheck(" + s + ")");
		boolean result = false;
		// Only "L", "C" and "N" are accepted. Any other value leaves viewCheck unchanged and
		// returns false. A null argument throws.
		if ((s.equals("L")) || (s.equals("C")) || (s.equals("N"))) {
			viewCheck =s;
			result = true;
		}
		atrace.x(result);
		return result;
			
	}
	public void setType(String value){
		this.type = value;
	}
	public void obtainDetails() {
		CommonTrace atrace = new NavTrace(this,
			"obtainDetails()");
		String viewDetails;
		Connection dbConnection = null;
		ResultSet rs = null;
		messages = null;
		
		// Parsing special chars in object names
		String safeViewName = (new DSDataString(getViewName())).getStringAsNonDelimited();
		String safeViewSchema = (new DSDataString(getSchemaName())).getStringAsNonDelimited();
		
		// Build the SQL query statement to return the needed Details
		viewDetails = "SELECT seqno, viewCheck, readOnly, valid, text FROM SysCat.Views "
				+ "WHERE ViewSchema = '"+ safeViewSchema + "' AND ViewName = '" + safeViewName + "'";
		atrace.write("viewDetails = " + viewDetails);
		
		//Connect to the database server
		Context con = new Context(null);
		dbConnection = database.getConnection(con);
		con.setSQL(viewDetails);
		SQLExecute dbq = new SQLExecute(con);
		dbq.run();
		if (con.getException() != null)
		{
			atrace.write(con.getException());
			freeConnection(dbConnection);
			atrace.x();
			return;
		}
		rs = con.getResultSet();
		try {
			// Check contents of result
			if (rs.next() == false) {
				// Result did not contain any data
				atrace.write("NULL ResultSet");
			} else {
				seqno = rs.getInt("seqno");
				viewCheck = getRSString(rs, "viewCheck");
				// "Y" is the only value that sets these flags to true.
				if (getRSString(rs, "readOnly").equals("Y")) readOnly = true;
				if (getRSString(rs, "valid").equals("Y")) valid = true;
				text = getRSString(rs, "text");
				remarks = getRemarks();
			}
			rs.close();
		} catch (SQLException sqle) {
			lastException = sqle;
			sqle.printStackTrace();
			freeConnection(dbConnection);
			atrace.x("SQLException = " + sqle.getMessage());
			
			return;
		}
		freeConnection(dbConnection);
		// gotDetails is set only after the row was read or found missing. An SQL failure returns
		// early with it unset, so the next details() call tries the catalog again.
		gotDetails = true;
		atrace.x();
	}
	
	/**
	 * Create a new view using the CREATE VIEW statement,
	 * followed by a COMMENT ON TABLE statement.
	 * @param retryable
	 * Indicates if the user is given an opportunity to retry
	 * @param sqli
	 * Prepares and returns the SQL statement to be executed
	 * @return
	 * Return a context
	 */
	public Context create(Retryable retryable, SQLInterface sqli) {
		CommonTrace atrace = new NavTrace(this,
			"create(Retryable, SQLInterface)");
		
		String stmtText;
		String commentStmtText;
		Connection dbConnection = null;
		
		int stmtCount = 1;
		boolean noErrors = true;
		Context con = null;
		
		// Create the CREATE VIEW statement
		stmtText = makeCreateStmt();
		// If only preparing the SQL, add on the additional COMMENT ON TABLE statement
		if (sqli != null) {
			// Prepare the SQL and exit
			sqli.setSQL(stmtText);
			// getNewRemarks() must not be null here, so setNewRemarks has to run before create. It
			// turns null into an empty string. The COMMENT statement is added only for non-empty
			// remarks.
			if (getNewRemarks().length() > 0) {
				commentStmtText = "COMMENT ON TABLE " + getSchemaName() + "." + getName() +
					" IS '" + getNewRemarksExpandSQuotes() + "'";
				sqli.addSQL(commentStmtText);
			}
		} else {
			// Otherwise execute the statement(s) now
			con = new Context(retryable);
			dbConnection = database.getConnection(con);
			try {
				// First create the View 
				atrace.write(stmtText);
				con.setSQL(stmtText);
				SQLExecute dbq = new SQLExecute(con);
				dbq.run();
				if (! con.hasError()) {
					if (getNewRemarks().length() > 0) {
						commentStmtText = "COMMENT ON TABLE " + getSchemaName() + "." + getName() +
							" IS '" + getNewRemarksExpandSQuotes() + "'";
						atrace.write("Comment on stmt = " + commentStmtText);
						con.setSQL(commentStmtText);
						dbq = new SQLExecute(con);
						dbq.run();
					}
					// The View has been created. Set the remarks and set a flag
					// so the details are regreshed on next access.
					setRemarks(getNewRemarks());
					setDefined(true);
					// Clearing gotDetails makes the next getter read the new view back from the
					// catalog.
					gotDetails = false;
					// Now commit
					dbConnection.commit();
					dbConnection.setAutoCommit(true);
					// Refresh the view in the navigator tree
					refresh();
					// if schema object has formal parent,
					if (getParentTreeObject() != null){
						// then instruct it to rebuild views folder entry
						((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
					}
				}
			} catch (SQLException sqle) {
				con.setException(sqle);
				atrace.write("SQLException = " + sqle.getMessage());
				noErrors = false;
			}
			freeConnection(dbConnection);
		}
		
		atrace.x();
		return(con);
	}
	/**
	 * Create a string containing a CREATE VIEW statement.
	 */
	private String makeCreateStmt() {
		String stmtText;
		// Builds the statement from the schema name, the view name, the stored text and the check
		// option. For schema S, name V, text "AS SELECT * FROM T" and check "L" the result is
		// "CREATE view S.V AS SELECT * FROM T WITH LOCAL CHECK OPTION". A check value of "N" adds
		// nothing.
		stmtText = "CREATE view " + getSchemaName() + "." + getName() + " ";
		stmtText += getText();
		
		if (getViewCheck().equals("L")) {
			stmtText += " WITH LOCAL CHECK OPTION";
		} else if (getViewCheck().equals("C")) {
			stmtText += " WITH CASCADED CHECK OPTION";
		}
		return(stmtText);
	}
	
	/**
	 * Drop a view from a Database.
	 *
	 * @param retryable A class to call back to in order to check
	 * if the Drop process be retried.
	 * @return the context of the drop.
	*/
	public CommonContext drop(Retryable retryable) {
		CommonTrace atrace = new NavTrace(this, "drop()");
		// variable inits
		boolean good = true;
		String dropStmt;
		Connection dbConnection;
		
		Context con = new Context(retryable);
		// Don't attempt to drop an undefined object.
		if (! isDefined()) {
			good = false;
			atrace.write("View not defined.");
		} else {
			// Obtain a connection.
			dbConnection = database.getConnection(con);
			if (con.getException() != null) {
				atrace.write("Null connection");
				good = false;
			} else {
				// Issue SQL to drop the View
				dropStmt = "DROP VIEW " + getSchemaName() + "." + getName();
				atrace.write("dropStmt = " + dropStmt);
				con.setSQL(dropStmt);
				SQLExecute dbq = new SQLExecute(con);
				dbq.run();
				if (con.getException() != null)
				{
					atrace.write(con.getException());
					atrace.x();
					return (con);
				}
				// Delete from Navigator
				gotDetails = false;
				isDefined = false;
				setDeleted();
				// The changed flag must be set before notifyObservers or the "DELETE" event is not
				// delivered. Observers are removed only after they have been told.
				setChanged();
				notifyObservers("DELETE");
				clearChanged();
				deleteObservers();
				
				// Release the connection.
				freeConnection(dbConnection);
			}
		}
		atrace.x(good);
		return (con);
	}
	
	/**
	 * Update the comment on an existing View.
	 * @param retryable
	 * Indicates if the user is given an opportunity to retry
	 * @param sqli
	 * Prepares and returns the SQL statement to be executed
	 * @return
	 * Return a context
	 */
	public Context replace(Retryable retryable, SQLInterface sqli) {
		CommonTrace atrace = new NavTrace(this,
			"replace(Retryable, SQLInterface)");
		
		String commentStmtText;
		Connection dbConnection = null;
		
		int stmtCount = 1;
		boolean noErrors = true;
		
		Context con = new Context(retryable);
		// The comment is the only thing that changes on the update
		commentStmtText = "COMMENT ON TABLE " + getSchemaName() + "." + getName() +
			" IS '" + getNewRemarksExpandSQuotes() + "'";
		// If only preparing the SQL
		if (sqli != null) {
			// Prepare the SQL and exit
			sqli.setSQL(commentStmtText);
			atrace.x("null");
			return (null);
		} else {
			// Otherwise execute the statement(s) now
			dbConnection = database.getConnection(con);
			atrace.write("Comment on stmt = " + commentStmtText);
			con.setSQL(commentStmtText);
			try {
				SQLExecute dbq = new SQLExecute(con);
				dbq.run();
				// Remarks are updated only when the COMMENT succeeds. The commit below runs in
				// either case.
				if (! con.hasError()) {
					setRemarks(getNewRemarks());
					refresh();
				}
				// Done, now commit
				dbConnection.commit();
				dbConnection.setAutoCommit(true);
			} catch (SQLException sqle) {
				con.setException(sqle);
				noErrors = false;
			}
			freeConnection(dbConnection);
		}
		atrace.x();
		return (con);
	}
	
	/**
	 * Return a TableContents object, which allows calling applications
	 * to obtain a ResultSet containing the contents of the view.
	 *
	 * @param tc
	 */
	public CommonContext getTableContents(TableContents tc) {
		CommonTrace atrace = new NavTrace(this,
			"getTableContents()");
		String stmtText;
		ContainerColumn colNames[];
		ResultSet rs;
		int j, k;
		Context context = new Context();
		
		messages = null;
		rs = null;
		
		stmtText = "SELECT ";
		
		// obtain columns.
		GenericObjectVector cols = getChildren("Columns", false, context);
		
		// When the view has no columns, no query runs, tc is left untouched and the context is
		// still returned.
		if((cols!= null) && (cols.size() > 0))
		{
			j = cols.size();
			colNames = new ContainerColumn[j];
			for (k = 0; k < j; k++) {
				Column ac = (Column)cols.elementAt(k);
				colNames[k] = new ContainerColumn(ac.getName(),
					stringClass != null ? stringClass :
						(stringClass = classForName("java.lang.String")));
				// LOB columns are selected as NULLIF(0,0) under their own name, so the result
				// keeps every column's name and position but never fetches LOB data. For columns
				// ID INTEGER and DOC CLOB on S.V the statement becomes "SELECT ID, NULLIF(0,0) as
				// DOC FROM S.V".
				if (ac.getTypeName().equals("CLOB") ||
					ac.getTypeName().equals("BLOB") ||
					ac.getTypeName().equals("DBCLOB"))
					stmtText += "NULLIF(0,0) as ";
				stmtText += ac.getName();
				
				if (k + 1 < j)
					stmtText += ", ";
				else
					stmtText += " ";
			}
			
			// getSchema() must be non-null here, so this works only for views created with a
			// Schema.
			stmtText +=	"FROM " + getSchema().getName() + "." + getName();
			atrace.write(stmtText);
			database.getConnection(context);
			if (context.getException() != null)
			{
				atrace.x("null");
				return (null);
			}
			context.setSQL(stmtText);
			SQLExecute dbq = new SQLExecute(context);
			dbq.run();
			if (context.getException() != null)
			{
				atrace.write(context.getException());
				atrace.x();
				
				return (null);
			}
			tc.setResultSet(context.getResultSet());
			tc.setColumnNames(colNames);
		}
		atrace.x();
		return (context);
	}
	//--------------------------------------------------------------------------
	//	Export from DB2UDBTableUtilityInfoInterface 
	//	and DB2UDBTableUtilityActionInterface.
	//--------------------------------------------------------------------------
	
	/** Gets the context of files and columns from user and thread
	 *  will be created for remote export actions
	 * 
	 * @param context The context of files and columns from user
	 * @return integer message ID
	 */
	public int export(DB2UDBTableContext context) {
		CommonTrace atrace = new NavTrace(this, "export()");
		// 133 = remote export request
		int iRet = driveRemoteThreadedRequest(
			133, "Table.export()_thread",
			context);
		atrace.x(iRet);
		return(iRet);
	}
	//--------------------------------------------------------------------------
	//	private methods
	//--------------------------------------------------------------------------
	/** Send remote call request to handle
	 *  the JDBC_CC_ExtensionsInterface task.
	 * 
	 * @param request The type of request to remote
	 */
	private void driveRemoteRequest(int request) {
		CommonTrace atrace = new NavTrace(this,
			"driveRemoteRequest() " + request);
		Connection dbConnection = null;
		Context con = new Context(null);
		
		dbConnection = getConnection(con);
		if (! con.hasError()) {
			try {
				new JDBC_CC_ExtensionsDriver(dbConnection).call(request, this);
				freeConnection(dbConnection);
			} catch (SQLException sqle) {
				messages = new Vector(1);
				messages.addElement(sqle.getMessage());
				lastException = sqle;
				atrace.write("SQLException = " + sqle.getMessage());
				freeConnection(dbConnection);
			}
		}
		
		atrace.x();
	}
	/**private wrapper method that will trigger the threaded
	 * remote request
	 * 
	 * @param request The type of request to remote
	 * @param name The thread name
	 * @return integer message ID
	 */
	private int driveRemoteThreadedRequest(int request, String name) {
		CommonTrace atrace = new NavTrace(this,
			"driveRemoteThreadedRequest()");
		Connection dbConnection = null;
		int iRet = ACTION_OK;
		Context con = new Context(null);
		
		// The connection comes from this object's own getConnection, not from the database field.
		// A connection error maps to ACTION_FAILED_LOST_CONNECTION.
		dbConnection = getConnection(con);
		if (con.hasError()) {
			atrace.write("ACTION_FAILED_LOST_CONNECTION");
			iRet = ACTION_FAILED_LOST_CONNECTION;
		} else {
			atrace.write("CONNECTION OK");
			ThreadContext tc = new ThreadContext();
			// pass the connection to the ThreadContext for later use.
			tc.userObject = dbConnection;
			new JDBC_CC_ExtensionsDriver(dbConnection, request, tc,
				this, this, name);
		}
		atrace.x(iRet);
		return(iRet);
	}
	/**private wrapper method that will trigger the threaded
	 * remote request
	 * 
	 * @param request The type of request to remote
	 * @param name The thread name
	 * @param tc ThreadContext
	 * @return integer message ID
	 */
	private int driveRemoteThreadedRequest(int request, String name,
		ThreadContext tc) {
		CommonTrace atrace = new NavTrace(this,
			"driveRemoteThreadedRequest() " + request);
		Connection dbConnection = null;
		int iRet = ACTION_OK;
		Context con = new Context(null);
		
		dbConnection = getConnection(con);
		if (con.hasError()) {
			atrace.write("ACTION_FAILED_LOST_CONNECTION");
			iRet = ACTION_FAILED_LOST_CONNECTION;
		} else {
			atrace.write("CONNECTION OK");
			// The connection stays open after this method returns. The thread's reply or retry
			// handler owns it from here and frees it.
			tc.userObject = dbConnection;
			new JDBC_CC_ExtensionsDriver(dbConnection, request, tc, this,
				this, name);
		}
		atrace.x(iRet);
		return(iRet);
	}
	//--------------------------------------------------------------------------
	//	Methods from JDBC_CC_ExtensionsRI 
	//--------------------------------------------------------------------------
	
	/** Builds the export request message
	 * 
	 * @param request The type of request to remote
	 * @param dbm DB2Message
	 * @param tc ThreadContext
	 * @return message object
	 */
	public DB2Message buildRequestMessage(int request, DB2Message dbm,
		ThreadContext tc) {
		CommonTrace atrace = new NavTrace(this,
			"buildRequestMessage() " + request);
		switch (request) {
			case 133: // remote export
				DB2UDBTableContext tbCtx = (DB2UDBTableContext)tc;
				dbm.addParam(tbCtx.exportCallTypeParm);
				dbm.addParam(tbCtx.exportDataFileParm);
				dbm.addParam(tbCtx.exportNumOfPathsParm);
				// The remote side reads parameters in exactly this order. Each count goes before
				// its array, so each array must hold at least as many entries as its count.
				for(int i = 0; i < tbCtx.exportNumOfPathsParm; i++) {
					dbm.addParam(tbCtx.exportLobPathsParm[i]);
				}
				dbm.addParam(tbCtx.exportNumOfFilesParm);
				for(int i = 0; i < tbCtx.exportNumOfFilesParm; i++) {
					dbm.addParam(tbCtx.exportLobFilesParm[i]);
				}
				dbm.addParam(tbCtx.exportFileTypeParm);
				dbm.addParam(tbCtx.exportColMethodParm);
				dbm.addParam(tbCtx.exportNumOfColumnsParm);
				for(int i = 0; i < tbCtx.exportNumOfColumnsParm; i++) {
					dbm.addParam(tbCtx.exportColNamesParm[i]);
				}
				dbm.addParam(tbCtx.exportSelStmtParm);
				String lobftm = "";
				if (tbCtx.exportLOBFileTypeModParm != "")
					lobftm = tbCtx.exportLOBFileTypeModParm;
				// The LOB file type modifier, when given, is placed in front of the table file
				// type modifier and both go as one parameter. For example, "lobsinfile" and
				// "coldel;" are sent as "lobsinfilecoldel;".
				dbm.addParam(lobftm + tbCtx.exportTBFileTypeModParm);
				dbm.addParam(tbCtx.exportMsgFileParm);
				dbm.addParam((short)0);
				break;
			default:
				break;
		}
		atrace.x();
		return(dbm);
	}
	/** unloads DB2Message upon completion of threaded
	 * remote task
	 * 
	 * @param request The type of request to remote
	 * @param dbm DB2Message
	 * @param tc ThreadContext
	 */
	public void unloadReplyMessage(int request, DB2Message dbm, ThreadContext tc) {
		CommonTrace atrace = new NavTrace(this,
			"unloadReplyMessage() " + request);
		int iRet = 0;
		switch (request) {
			case 133: // remote export
				// The first int in the reply is the return code. The int after it is appended to
				// the message text in both branches.
				iRet = dbm.nextInt();
				// Return code 3107 is reported under the SQL3107 message id. Any other code gets
				// the DBA0049I completion text instead.
				if (iRet == 3107){
					messages = new Vector(2);
					messages.addElement("SQL3107");
					messages.addElement(NavStringPool.get(344)+dbm.nextInt());
					tc.setMessageText(messages);
				} else {
					messages = new Vector(1);
					messages.addElement("DBA0049I "
						+ NavStringPool.get(381)
						+ "\n"
						+ NavStringPool.get(344)
					+ dbm.nextInt());
					tc.setMessageText(messages);
				}
				setChanged();
				notifyObservers(this);
				clearChanged();
				if (tc != null) {
					// The threaded request passed the connection in tc.userObject, so the reply
					// handler must release it. Nothing else frees it on this path.
					freeConnection((Connection)tc.userObject);
				}
				break;
			default:
				break;
		}
		atrace.x();
	}
	/** Handles any retry dialog when a SQLException occurs.
	 * 
	 * @param request The type of request to remote
	 * @param sqle The SQLException to handle
	 * @param dbm DB2Message
	 * @param tc ThreadContext
	 * @return true if request should be attempted, false if cancelled
	 */
	public boolean retryHandler(int request, SQLException sqle,
		DB2Message dbm, ThreadContext tc) {
		CommonTrace atrace = new NavTrace(this,
			"Table retryHandler() " + request);
		boolean rc = false;
		
		// This handler always returns false, so a failed remote request is never retried. The
		// export connection is released here, as in the normal reply.
		lastException = sqle;
		messages = new Vector(1);
		messages.addElement(sqle.getMessage());
		atrace.write("SQLException = " + sqle.getMessage());
		
		switch (request) {
			case 133: // remote export
				atrace.write("Notify Observers, Export");
				setChanged();
				notifyObservers(this);
				clearChanged();
				if (tc != null)
					freeConnection((Connection)tc.userObject);
				 
				break;
			default:
				break;
		}
		atrace.x(rc);
		return(rc);
	}
	/**
	* Return an Icon associated with this Object.
	* @param nIndex
	* @return icon
	*/
	public Icon getIcon(int nIndex) {

		CommonTrace atrace = new NavTrace(this, "getIcon(" + nIndex +")");
		Icon anIcon = null;
		//The icons differ based on whether or not the object is
		//a container object in the database tree.
		if (isContainer())
			anIcon=super.getIcon(nIndex);
		else {
			// Icon indexes 0 and 1 have a separate icon for a prefiltered object. Index 2 and any
			// other index share one icon.
			switch (getCurrentIconIndex()) {
				case 0 :
				if (isPrefiltered()) {
					//use the filtered icons
					anIcon = DB2UDBObjectUI.loadCommonIcon(28);
				} else {
					anIcon = DB2UDBObjectUI.loadCommonIcon(27);
				}
				break;
				case 1 :
				if (isPrefiltered()) {
					//use the filtered icons
					anIcon = DB2UDBObjectUI.loadCommonIcon(30);
				} else {
					anIcon = DB2UDBObjectUI.loadCommonIcon(29);
				}
				break;
				case 2 :
				anIcon = DB2UDBObjectUI.loadIcon(79);
				break;
				default :
				anIcon = DB2UDBObjectUI.loadIcon(79);
				break;
			}
		}
		atrace.x();
		return (anIcon);
	}
	
	/**
	 * Determine whether the View object is a leaf object.
	 * @return <CODE>true</CODE>.
	 */
	public boolean isLeaf() {
		return (true);
	}
	
	public ContainerColumn[] getDetailColumns() {
		return (getCatalogColumns(null, null));
    }
    
    public void getDisplayData(Object[] l) {
        // l must hold at least three slots, and the schema must be non-null.
        l[0] = this;
        l[1] = schema.getName();
        l[2] = getType();
    }
    
    //--------------------------------------------------------------------------
    //  ShowRelatedInterface implementation methods
    //--------------------------------------------------------------------------
    /**
     * Get the String representation of the object type that this object can show
     * related objects for.
     * @return The String representation of the object type that this object can show
     *		related objects for.
     */
    public String getObjectType() {
        return ("View");
    }
    
    /**
     * Get an array of String representations for those object types that
     * instances of this class can display related objects for.
     * @return An array of String representations for those object types that
     *		instances of this class can display related objects for.
     */
    public String[] getRelatedObjectTypes() {
        return (objectTypes);
    }
    
    /**
     * Get an array of String object keys representing the folder names that this
     * class displays related objects in.
     * @return An array of String object keys representing the folder names that this
     *		class displays related objects in.
     */
    public String[] getRelatedObjectKeys() {
        // Array of string keys used by NavStringPool
        String[] strs = new String[5];
        strs[0] = NavStringPool.get(2);
		strs[1] = NavStringPool.get(113);
        strs[2] = NavStringPool.get(117);
        strs[3] = NavStringPool.get(114);
        strs[4] = NavStringPool.get(416);
        return (strs);
    }
    
    /**
     * Get the String which supplements the default "(specific object)" shown when
     *	this class displays related objects.
     * @return The String which supplements the default "(specific object)" shown when
     *	this class displays related objects.
     */
    public String getNameForInfoArea() {
        return (getFullName());
    }
    
    /**
     * Get the String shown along the top of the "Show Related" information area
     * for this object.
     * @return The String shown along the top of the "Show Related" information area
     *	for this object.
     */
    public String getShowRelatedTypeForInfoArea() {
        return (NavStringPool.get(58));
    }
    
    //--------------------------------------------------------------------------
    // ShowRelatedTargetInterface Methods
    //--------------------------------------------------------------------------
    /**
     * Get the related objects
     * @param objectType the object type of the related objects.  Must be one created
     *	by getRelatedObjectTypes
     * @param folderName the name of the folder in which the objects will be displayed
     * @param objects an empty vector into which the related objects should be placed
     * @return the JDBC Context
     */
    public Context getRelatedObjects(String objectType, String folderName,
        Vector objects, Retryable r) {
        
        CommonTrace atrace = new NavTrace(this,
            "getRelatedObjects()");
        Connection dbConnection = null;
        String listStmtText;
        
        Context context = new Context();
        if (r != null) context.setRetryable(r);
        ShowRelatedTargetInterface ptoSchemaParent;
        // A View object cannot have undefined parentage.
        if (getDatabase() == null) {
            // A view without a database cannot be resolved, so the context carries
            // CMDef.UNDEFINED_OBJECT instead of results.
            Vector messageVector = new Vector();
            messageVector.addElement(CMDef.UNDEFINED_OBJECT);
            context.setMessageText(messageVector);
            atrace.x();
            return (context);
        }
        // Obtain a connection.
        dbConnection = getDatabase().getConnection(context);
        // The folder is looked up on the database by its display name. When none is found, the
        // context comes back with no SQL run.
        ptoSchemaParent = (ShowRelatedTargetInterface)database.getFolder(folderName);
        if (ptoSchemaParent == null) {
            atrace.x();
            return (context);
        }
        // The list SQL is built by the target folder's object, with this view as the context
        // object.
        listStmtText = ptoSchemaParent.buildListSQL(DB2UDBDictionary.kStrings[50], this, null);
        context.setSQL(listStmtText);
        ptoSchemaParent.getChildren(context, objects);
        getDatabase().freeConnection(dbConnection);
        atrace.x();
        return (context);
    }
    
    //--------------------------------------------------------------------------
    // LocateInterface Methods
    //--------------------------------------------------------------------------
    /**
     * Create the correct SQL statement for a View Locate based on a context
     * @param quote	The delimited quote representation for the database
     * @param o	The current object
     * @param fc The filter criteria
     * @return A select SQL statement
     */
    public String buildListSQL(String quote, Object o, NavFilterCriteria fc) {
        return buildListSQL(false, quote, o, fc);
    }
    /**
     * Create the correct SQL statement for a View Locate based on a context
     * @param countOnly	if TRUE, returns a SQL to list count
     * @param quote	The delimited quote representation for the database
     * @param o	The current object
     * @param fc The filter criteria
     * @return A Query to select locate data
     */
    public static String buildListSQL(boolean countOnly, String quote,
        Object o, NavFilterCriteria fc) {
        CommonTrace atrace = new NavTrace("View",
            "buildListSQL()");
        
        StringBuffer buff = new StringBuffer();
        String data = "DISTINCT A.TABSCHEMA, A.TABNAME, A.TYPE";
        String where = null;
        String whereRaw = null;  // no brackets, used for the count
        String tableList = null;
		String tableListRaw = null; // used for the count
        		String query = null;
		String qCount = null;
        		String withExp = null;  // common table expression prefix
		String filter = null;
        if (fc != null) filter = fc.getSQLPart();
		String h =null;
        
        // Without a context object the query lists SYSCAT.TABLES rows of type 'T'. An object of
        // any other type leaves where null, so only the filter restricts the list.
        if (o == null) {
            tableList = "SYSCAT.TABLES A";
            tableListRaw = tableList;
            whereRaw = "A.TYPE='T'";
            where = whereRaw;
        } else if (o instanceof Alias) {
            // Find the base table of the alias, and the views
            // that are based on the alias.
            tableList = "SYSCAT.TABLES A, " + "T";
            tableListRaw = tableList;
            buff.setLength(0);
            buff.append("WITH T (TABNAME, TABSCHEMA) AS");  // 1 space each
            buff.append(" (SELECT BASE_TABNAME, BASE_TABSCHEMA FROM SYSCAT.TABLES ");
            buff.append(" WHERE TYPE=");
            buff.append(quote);
            buff.append("A");
            buff.append(quote);
            buff.append(" AND TABNAME=");
            buff.append(quote);
            buff.append(nonDelimited(((NavObject)o).getName()));
            buff.append(quote);
            buff.append(" AND TABSCHEMA=");
            buff.append(quote);
            buff.append(nonDelimited(((Alias)o).getSchemaName()));
            buff.append(quote);
            buff.append(" UNION ALL ");
            buff.append(" SELECT VIEWNAME, VIEWSCHEMA FROM SYSCAT.VIEWDEP");
            buff.append(" WHERE BTYPE=");
            buff.append(quote);
            buff.append("A");
            buff.append(quote);
            buff.append(" AND BNAME=");
            buff.append(quote);
            buff.append(nonDelimited(((NavObject)o).getName()));
            buff.append(quote);
            buff.append(" AND BSCHEMA=");
            buff.append(quote);
            buff.append(nonDelimited(((Alias)o).getSchemaName()));
            buff.append(quote);
            buff.append(")");
            withExp = buff.toString();  // cache
            buff.setLength(0);
            buff.append("A.TYPE=");
            buff.append(quote);
            buff.append("V");  //view
            buff.append(quote);
            buff.append("AND ");
            buff.append("A.TABNAME=T.TABNAME AND ");  // connect with temp table expr
            buff.append("A.TABSCHEMA=T.TABSCHEMA ");
            where = buff.toString();  // cache
            whereRaw = where;
        } else if (o instanceof View) {
            // Find the objects the view is based on, and the views
            // that are based on the view.
            tableList = "SYSCAT.TABLES A, " + "T";
            tableListRaw = tableList;
            buff.setLength(0);
            buff.append("WITH T (TABNAME, TABSCHEMA) AS");  // 1 space each
            buff.append(" (SELECT BNAME, BSCHEMA FROM SYSCAT.VIEWDEP");
            buff.append(" WHERE BTYPE=");
            buff.append(quote);
            buff.append("V");
            buff.append(quote);
            buff.append(" AND VIEWNAME=");
            buff.append(quote);
            buff.append(nonDelimited(((NavObject)o).getName()));
            buff.append(quote);
            buff.append(" AND VIEWSCHEMA=");
            buff.append(quote);
            buff.append(nonDelimited(((View)o).getSchemaName()));
            buff.append(quote);
            buff.append(" UNION ALL ");
            buff.append(" SELECT VIEWNAME, VIEWSCHEMA FROM SYSCAT.VIEWDEP");
            buff.append(" WHERE BTYPE=");
            buff.append(quote);
            buff.append("V");
            buff.append(quote);
            buff.append(" AND BNAME=");
            buff.append(quote);
            buff.append(nonDelimited(((NavObject)o).getName()));
            buff.append(quote);
            buff.append(" AND BSCHEMA=");
            buff.append(quote);
            buff.append(nonDelimited(((View)o).getSchemaName()));
            buff.append(quote);
            buff.append(")");
            withExp = buff.toString();  // cache
            buff.setLength(0);
            buff.append("A.TYPE=");
            buff.append(quote);
            buff.append("V");  //view
            buff.append(quote);
            buff.append("AND ");
            buff.append("A.TABNAME=T.TABNAME AND ");  // connect with temp table expr
            buff.append("A.TABSCHEMA=T.TABSCHEMA ");
            where = buff.toString();  // cache
            whereRaw = where ;
        } else if (o instanceof Table) {
            // here view to table is a view dependency
            		tableList = "SYSCAT.TABLES A, SYSCAT.VIEWDEP B";
            tableListRaw = tableList;
            withExp = null;  // simple SQL only
            		buff.setLength(0);
            // Views depending on a table or a summary table (BTYPE 'T' or 'S') with the given name
            // and schema.
            h = "( B.BTYPE=" + quote + "T" + quote
				+ " OR B.BTYPE=" + quote + "S" + quote + ")";
            h += " AND B.BNAME=" + quote
				+ nonDelimited(((NavObject)o).getName()) + quote;
            h += " AND B.BSCHEMA=" + quote
				+ nonDelimited(((Table)o).getSchemaName()) + quote;
            h += " AND A.TYPE=" + quote + "V" + quote;
            h += " AND A.TABNAME=B.VIEWNAME ";
            h += " AND A.TABSCHEMA=B.VIEWSCHEMA ";
            buff.append(h);
            whereRaw = buff.toString();
            where= whereRaw;
        } else if (o instanceof Trigger) {
            // here view to trigger is a trigger dependency
            		tableList = "SYSCAT.TABLES A, SYSCAT.TRIGDEP B";
            tableListRaw = tableList;
            withExp = null;  // simple SQL only
            buff.setLength(0);
            buff.append("A.TYPE=");
            buff.append(quote);
            buff.append("V");
            buff.append(quote);
            buff.append(" AND A.TABNAME=B.BNAME ");
            buff.append(" AND A.TABSCHEMA=B.BSCHEMA ");
            buff.append(" AND B.BTYPE=");
            buff.append(quote);
            buff.append("V");
            buff.append(quote);
            buff.append(" AND B.TRIGNAME=");
            buff.append(quote);
            buff.append(nonDelimited(((NavObject)o).getName()));
            buff.append(quote);
            buff.append("AND B.TRIGSCHEMA=");
            buff.append(quote);
            buff.append(nonDelimited(((Trigger)o).getTriggerSchemaName()));
            buff.append(quote);
            where = "" + buff;  // cache
            whereRaw = where ;  // same here
            
        }
        
		// put each condition set in brackets
        if (where != null) where = "(" + where + ")";
        if (whereRaw != null) whereRaw = "(" + whereRaw + ")";
        if (filter != null) filter = "(" + filter + ")";  // filter
        if (query == null) {
            if ((where == null) && (filter == null))
                query = "SELECT " + data
                    + " FROM " + tableList + " FOR FETCH ONLY";
            else if ((where == null) && (filter != null))
                query = "SELECT " + data + " FROM " + tableList +
                    " WHERE " + filter + " FOR FETCH ONLY";
            else if ((where != null) && (filter == null))
                query = "SELECT " + data + " FROM " + tableList +
                    " WHERE " + where + " FOR FETCH ONLY";
            else if ((where != null) && (filter != null))
                query = "SELECT " + data + " FROM " + tableList +
                    " WHERE " + where + " AND " +
                    filter + " FOR FETCH ONLY";
        }
        
        // The common table expression must come before SELECT. It is prepended to both the list
        // and the count query, since both name T in their FROM list.
        if ((query != null) && (withExp != null))
            query = withExp + query;
        // Count query
        if (qCount == null) {
            if ((whereRaw == null) && (filter == null))
                qCount = "SELECT COUNT(*)" + " FROM " + tableListRaw;
            else if ((whereRaw == null) && (filter != null))
                qCount = "SELECT COUNT(*)" + " FROM " + tableListRaw +
                    " WHERE " + filter;
            else if ((whereRaw != null) && (filter == null))
                qCount = "SELECT COUNT(*)" + " FROM " + tableListRaw +
                    " WHERE " + whereRaw;
            else if ((whereRaw != null) && (filter != null))
                qCount = "SELECT COUNT(*)" + " FROM " + tableListRaw +
                    " WHERE " + whereRaw + " AND " + filter;
        }
        if ((qCount != null) && (withExp != null))
            qCount = withExp + qCount;
        String rc = null;
        // Both queries are always built, and only the one asked for is returned.
        if (countOnly)
            rc = qCount;
        else
            rc = query;
        atrace.write(rc);
        atrace.x();
        return rc;
    }
    /**
     * Prepare an object name for use inside an SQL string literal.
     * @param s The object name
     * @return The name with special characters parsed
     */
    private static String nonDelimited(String s) {
        return (new DSDataString(s)).getStringAsNonDelimited();
    }
    /** Return possible SQL object types that this object can Locate
     * @return possible SQL object types that this object can Locate
     *
    */
    public String[][] getSQLObjectTypes(){
		String[][] nameArray = {{NavStringPool.get(113),
        "calbefen.View"}};
        return nameArray;
    }
    /** Return possible SQL object types that can be
      *   found  from this object's hierarchy
      * @return possible SQL object types that can be found
      *   from this object's hierarchy
      */
    public String[] getFindObjectTypes(){
        String[][] nameArray = getSQLObjectTypes();
        int len=nameArray.length;
        String []ret = new String[len];
        // Takes the display name from the first entry of each row returned by getSQLObjectTypes.
        for (int i=0;i<len;i++) {
            ret[i]=nameArray[i][0];
        }
        return (ret);
    }
    /** Return possible Non-SQL object types that this object can Locate
     * @return possible Non-SQL object types that this object can Locate
     *
    */
    public String[][] getNonSQLObjectTypes(){
        return null;
    }
    
    /**
     *  Get the catalog columns for this object.
     *
     *  @param filter	The filter interface (not used).
     *  @param actionCommand	The command which resulted in this method being
     *			invoked (not used).
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface filter,
        String actionCommand) {
        return new NavCatalogColumn[] {
            new NavCatalogColumn(NavStringPool.get(268),
                    navObjectClass != null ? navObjectClass : (navObjectClass = classForName("navigator.NavObject")),
                    nameSQLColumn),
            new NavCatalogColumn(NavStringPool.get(5),
                    stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
                    schemaSQLColumn),
            new NavCatalogColumn(NavStringPool.get(79),
			stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")),
                DB2UDBDictionary.kStrings[17])
    };
    }
    
    /**
     *  Get the LocateObjectStateInterface associated with this object.
     *
     *  @param locateCriteriaFields	The locate parameters if a remote locate
     *			is invoked, else null.
     *  @param actionCommand	The name of the command which invoked this
     *			method.
     */
    public LocateObjectStateInterface getLocateObjectStateInterface(
        Object locateCriteriaFields, String actionCommand) {
        return (null);
    }
    
    /**
     * Get an object representing the level of scope to which this object's search
     * for another object's parent is limited.
     * @return null to cause the search for this object's parent to cover the
     * entire tree.
     */
    public Object getScope() {
        return (null);
    }
    
    /**
     * Obtain a character to be used as a delimiter
     * @return  character delimiter
     */
    public char getDelimiter() {
        // Locate wraps SQL string values in single quotes.
        return('\'');  // quote for SQL strings
        
    }
    
    /** Return character used to 'escape' quotes and other
     * possible delimiters in Locate
     * @return ESC character
     */
    public char getEscCh(){
        return(' ');
        
    }
    
    //--------------------------------------------------------------------------
    //	Miscellaneous utility methods.
    //--------------------------------------------------------------------------
    /**
     * Obtains the object type for this object for use by Plug-In Manager.
     *
     * @return The type code used to identify objects of this type.
     */
    public int getPluginObjectType(){
        return( 11 );
    }
    /**
     * Obtains the schema.name for this object for use by Plug-In Manager.
     *
     * @return The schema.name for this object to use to identify this object.
     */
    public String getPluginObjectName() {
        CommonTrace atrace = new NavTrace(this,
            "getPluginObjectName()");
        String out = null;
        // Without a schema only the database full name is returned, without the view name.
        if (getSchema() != null)
            out = getSchema().getFullName() + "." + getViewName();
        else
            out = getDatabase().getFullName();
        atrace.x(out);
        return (out);
    }
    
    //--------------------------------------------------------------------------
    //	Methods not currently supported 
    //--------------------------------------------------------------------------
    
    public int	reorg(DB2UDBTableContext context) { return 0;}
    public int	runStatistics(DB2UDBTableContext context) { return 0;}
    public int	load(DB2UDBTableContext context) { return 0;}
    public void clearCacheAndUpdate() {}
    
    /**
     * Not supported for views.
     *
     * @return	null.
     *
    */
	
    public Vector getTableColumns() { return null; }
    /**
     * Not supported for views.
     *
     * @return	an empty string.
     *
    */
	
    public String getDatabaseVersion() { return "";}
    /**
     * Not supported for views.
     *
     * @return	null.
     *
    */
	
    public Vector getDBSchemaNames() { return null;}
    /**
     * Return the name of this view.
     *
     * @return	the view name
     *
    */
    public String getTableName() { return getName();}
    /**
     * Not supported for views.
     *
     * @return	null.
     *
    */
    public Vector getTablesFromSchema(String SchemaName) { return null;}
    /**
     * getFileSystem()
     *
     * Return the shared file system of the system.
     *
     * @return	shared file system
     *
    */
    public FileSystem getFileSystem() {
        return( getSystem().getSharedFileSystem() );
    }
    /**
     * Not supported for views.
     *
     * @return	null.
     *
    */
    public Vector getTempTablespaces() { return null;}
	
    /**
     * Not supported for views.
     *
     * @return	null.
     *
    */
	
    public Vector getTableIndexes() { return null;}
    /**
     * getMode()
     *
     * @return	Mode, always 0.
     *
    */
    public int getMode() {return 0;}
    /**
     * getPartitionNodeNumber
     *
     * @return	Partition Node Number, always -1.
     *
    */
	
    public int getPartitionNodeNumber() { return -1; }
    
	/*
	 * Returns the children for the given folder: columns, user and
	 * group view authorities are handled here, anything else by the
	 * superclass.
	 */
    public GenericObjectVector getChildren(String folderTitle, boolean forceRefresh, Context context) {
    GenericObjectVector vResult = null;
    // The column list is cached. It is read from SYSCAT.COLUMNS only on first use or when
    // forceRefresh is true.
    if (folderTitle.equalsIgnoreCase("Columns")) {
        if (vColumn == null || forceRefresh){
            vColumn = new GenericObjectVector(DB2UDBObject.getSingular(folderTitle));
			// Parsing special chars in object names
            String safeTableSchema = (new DSDataString(getSchemaName())).getStringAsNonDelimited();
            String safeTableName = (new DSDataString(getName())).getStringAsNonDelimited();
            
			String wc= " WHERE TABSCHEMA = '"+ safeTableSchema+"' AND "
				+ " TABNAME = '" + safeTableName+"' ";
            getColumns(vColumn, wc, null);
        }
        vResult = vColumn;
    }else if (folderTitle.toUpperCase().indexOf("VIEWAUTHORIT") != -1) {
		// Parsing special chars in object names
        DSDataString dsTableSchema = new DSDataString(getSchemaName());
        DSDataString dsTableName = new DSDataString(getName());
        // The clause starts with AND, so it can only follow an existing condition.
        String whereClause = "AND a.TABNAME = '" + dsTableName.getStringAsNonDelimited() + "' "
		+ "AND a.TABSCHEMA = '" + dsTableSchema.getStringAsNonDelimited() + "' ";
        if(folderTitle.equalsIgnoreCase("PRIVUSERVIEWAUTHORITIES")){
            if (vUserAuth == null || forceRefresh){
                vUserAuth = (new PrivUserViewAuthority("", getDatabase(), "", "")).getAuthorities(whereClause, this,"",context);
            }
            vResult = vUserAuth;
        }else if(folderTitle.equalsIgnoreCase("PRIVGROUPVIEWAUTHORITIES")){
            if (vGroupAuth == null || forceRefresh){
                vGroupAuth = (new PrivGroupViewAuthority("", getDatabase(), "", "")).getAuthorities(whereClause, this,"",context);
            }
            vResult = vGroupAuth;
        }else{
            vResult = super.getChildren(folderTitle, forceRefresh, context);
        }
    } else {
        vResult = super.getChildren(folderTitle, forceRefresh, context);
    }
    return vResult;
}
protected Context getColumns(GenericObjectVector colVector, String where, Retryable r) {
    CommonTrace atrace = new NavTrace(this, "getColumns()");
    Column lastCol;
    
    String stmtText = "SELECT TabSchema, TabName, ColName, Identity, ColNo, TypeSchema, "
		+ " TypeName, Length, Scale, Nulls, Default, Logged, Compact, "
		+ "AvgCollen, Remarks "
		+ " FROM SYSCAT.COLUMNS " + where + " ORDER BY ColNo";
    atrace.write("stmtText " + stmtText);
    ResultSet rs;
    Connection dbConnection;
    rs = null;
    Context context = new Context(r);
    dbConnection = database.getConnection(context);
    context.setSQL(stmtText);
    SQLExecute dbq = new SQLExecute(context);
    dbq.run();
    if  (context.getException() != null) {
        atrace.write(context.getException());
        atrace.x();
        return(context);
    }
    try {
        rs = context.getResultSet();
        // for each Column in the View, get the details
        while (rs.next()) {
            DSDB2String colName =
				new DSDB2String(getRSString(rs, "ColName"));
            DSDB2String typeSchema =
                new DSDB2String(getRSStringChar(rs, "TypeSchema"));
            String typeName = getRSString(rs, "TypeName");
            // Type names are passed through DSDB2String only for types outside the SYSIBM schema.
            if(! typeSchema.getString().equals("SYSIBM"))
                typeName = new DSDB2String(typeName).getString();
            lastCol = new Column(getDatabase(), this, colName.getString());
            lastCol.setColNo(rs.getInt("ColNo"));
            lastCol.setTypeSchemaName(typeSchema.getString());
            lastCol.setTypeName(typeName);
            lastCol.setIdentity((getRSString(rs, "Identity").equals("Y")));
            lastCol.setLength(rs.getInt("Length"));
            lastCol.setScale(rs.getInt("Scale"));
            lastCol.setPrecision(0);
            lastCol.setNulls((getRSString(rs, "Nulls").equals("Y")));
            lastCol.setDefault((getRSString(rs, "Default")));
            lastCol.setLogged((getRSString(rs, "Logged").equals("Y")));
            lastCol.setCompact((getRSString(rs, "Compact").equals("Y")));
            lastCol.setAvgColLen(rs.getInt("AvgCollen"));
            lastCol.setRemarks(getRSString(rs, "Remarks"));
            colVector.addElement(lastCol);
        }
        rs.close();
    } catch (Exception e) {
        e.printStackTrace();
        atrace.write("SQLException " + e.getMessage());
    }
    database.freeConnection(dbConnection);
    atrace.x();
    
    return(context);
}
protected void finalize() {
    vColumn = null;

	try
	{
		super.finalize();
	}
	catch(Throwable t)
	{
		// Nothing to do
	}
}
    /**
     * Return an array of pop-up menu PopupAction objects.  These items
     * will be used in the context menu associated with instances of this class.
     *
     * @return Array of PopupActions
     */
    public NavAction[] getPopupActions()
    {
        CommonTrace atrace = new NavTrace(this,
            "getPopupActions()");
        NavAction[] staticactions;
        // create the NavActions vector
        Vector actionVector = new Vector();
        
        NavAction navAction = null, separator = new NavAction();
        
		//SPATIAL MENU
	    ObjectAction spatialMenuAction = new NavAction(GseStringPool.get(19));
		spatialMenuAction.add(new SpatialViewLayerList(GseStringPool.get(23)));
		spatialMenuAction.add(separator);
		spatialMenuAction.add(new ExportSpatialData(GseStringPool.get(26)));
		//END SPATIAL MENU
		ObjectAction alterAction=new AlterView(NavStringPool.get(247));
		// Alter is marked as the default action for a view.
		alterAction.setDefault(true);
        actionVector.addElement(alterAction);
		ObjectAction action =  new Drop(NavStringPool.get(3));
        actionVector.addElement(action);
        
        // Show privileges
        action = new PrivilegesView(NavStringPool.get(281));
        actionVector.addElement(action);
        // Export
        action =  new ExportView(NavStringPool.get(336));
        actionVector.addElement(action);
        // Sample Contents
        action =  new SampleContents(NavStringPool.get(335),"tvwcn01");
        actionVector.addElement(action);
        
        // Show Related
        action = new ShowRelated(NavStringPool.get(316));
        actionVector.addElement(action);
		// The single & evaluates both checks. The spatial submenu appears only when the database
		// is both licensed and enabled for it.
		if (getDatabase().hasLicenseForSpatialExtender()&
		getDatabase().isEnabledForSpatialExtender()) {
		actionVector.addElement(separator);
		actionVector.addElement(spatialMenuAction);
		}
        staticactions = new NavAction[actionVector.size()];
		actionVector.copyInto(staticactions);
		NavAction [] finalactions = null;
		// If the plugin update fails with the built-in list, only plugin actions are returned.
		try {
		 finalactions = PluginRepository.updateActions(staticactions, this);
		} catch (Exception e ) {
		 finalactions = PluginRepository.updateActions(null, this);					
		}
        
        atrace.x();
        return finalactions; 
    }
    static Class stringClass;
    static Class navObjectClass;

	/**
	 * A missing class is turned into NoClassDefFoundError, so callers need no checked-exception
	 * handling.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
