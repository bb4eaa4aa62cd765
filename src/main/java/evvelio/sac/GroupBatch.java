/*
 * Models one application version of a group, stored as a row of SATADMIN.GROUP_BATCHES, as a leaf
 * in the navigator tree. Static helpers query that table: getGroupBatches builds the tree objects
 * and the others answer existence or type questions. The instance methods insert the row, update
 * its description, or delete it together with its dependent rows in one transaction. Delete first
 * asks for confirmation through a MessageDialog that reports back through processResult, which
 * sets the shared messageBoxResult field. getData, getDisplayData and getColumns supply eight
 * cells per row to the container view, in one column order.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DeleteInterface;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavAction;
import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * A SQL Replication Application Version
 * 
 */
public class GroupBatch extends DB2UDBObject implements DeleteInterface, ResultProcessor 	{	
	/**
	 * Values of the state field. getGroupBatches stores the query's CASE result (1 or 0) directly,
	 * so these constants must keep matching that expression.
	 */
	private static final int NORMAL_STATE 								= 0;
	private static final int FAILURE_STATE								= 1;

	// Constructor parameters
	private Database database;
	private int groupID;
	private String version;
	/**
	 * A value of -1 means no production MOD level. delete only proceeds when both levels are -1,
	 * and the data methods show -1 as an empty cell.
	 */
	private int prodModLevel												= -1;
	/**
	 * Uses the same -1 convention. getVersionType also treats a test level of 0 as its own case.
	 */
	private int testModLevel;

	// Optionally set parameters
	private String beforeBatchID 											= "";
	/**
	 * An empty string stands for SQL NULL. The setters turn null into "", and create writes NULL
	 * for "".
	 */
	private String repeatBatchID 											= "";
	private String afterBatchID 											= "";
	private String description 												= "";
	/**
	 * Set only through the private setState, from column 9 of the getGroupBatches query. It
	 * selects both the icon and the state text.
	 */
	private int state														= NORMAL_STATE;
	/**
	 * Needed by delete for the confirmation text. The five-argument constructor leaves it null
	 * until setGroup is called.
	 */
	private Group group;

	/**
	 * Holds the last non-null reply that processResult received from a MessageDialog. delete reads
	 * it right after building the confirmation dialog and deletes only on "OK_RETRY".
	 */
	private String messageBoxResult											= "";

	// Finalize this instance
	public void finalize()	{
		database													= null;
		version														= null;
		beforeBatchID												= null;
		repeatBatchID												= null;
		afterBatchID												= null;
		description													= null;
		group														= null;
		messageBoxResult											= null;

		// Any Throwable from the superclass finalizer is swallowed, so cleanup never throws.
		try	{
			super.finalize();
		}
		catch (Throwable t)	{ }
	}

	/**
	 * Constructor 
	 * @param database instance of the Database class
	 * @param groupID id of the Application Group that contains
	 * this Application version
	 * @param version name of this Application Version
	 * @param prodModLevel the production MOD level
	 * @param testModLevel the test MOD level
	 */
	public GroupBatch(Database database, int groupID, String version, int prodModLevel, int testModLevel)	{
		// The version is trimmed here without a null check, so a null version throws a
		// NullPointerException, unlike setVersion.
		CommonTrace trace								= new NavTrace (this, "GroupBatch()");

		this.database									= database;
		this.groupID									= groupID;
		this.version									= version.trim();
		this.prodModLevel								= prodModLevel;
		this.testModLevel								= testModLevel;

		trace.x();
	} // GroupBatch


	/**
	 * Constructor
	 * @param group Group object
	 */
	public GroupBatch(Group group)	{
		// Only the database, group and group ID are filled. The version stays null and
		// testModLevel stays 0 until the setters run, so call setVersion and both level setters
		// before create.
		new NavTrace (this, "GroupBatch(), group=" + group.getFullName());

		database						= group.getDatabase();
		this.group						= group;
		this.groupID					= group.getID();
	} // GroupBatch

	/**
	 * Leaves database and group null. setDatabase and setGroup must be called before any query or
	 * delete.
	 */
	public GroupBatch()	{ }

	/**
	 * These setters trim and map null to "". As a result create's equals("") test treats null,
	 * empty and blank values alike, for example "  " becomes NULL.
	 */
	protected void setVersion(String version)							{ this.version				= (version == null)? "" : version.trim();				 }
	protected void setProdModLevel (int prodModLevel)					{ this.prodModLevel			= prodModLevel; 										 }
	protected void setTestModLevel (int testModLevel)					{ this.testModLevel			= testModLevel; 										 }		
	protected void setBeforeBatchID (String beforeBatchID)				{ this.beforeBatchID		= (beforeBatchID == null)? "" : beforeBatchID.trim(); 					 }
	protected void setRepeatBatchID (String repeatBatchID)				{ this.repeatBatchID		= (repeatBatchID == null)? "" : repeatBatchID.trim(); 					 }
	protected void setAfterBatchID (String afterBatchID)				{ this.afterBatchID			= (afterBatchID == null)? "" : afterBatchID.trim(); 					 }
	protected void setDescription (String description)					{ this.description			= (description == null)? "" : description.trim(); 						 }
	public void  setDatabase(Database database) 						{ this.database				= database;																															}
	public void setGroup(Group group) 									{ this.group 				= group;																															}
	private void setState(int state)									{ this.state				= state;																															}

	protected int getGroupID() 											{ return this.groupID;	}
	protected String getVersion() 										{ return version;		}
	protected int getProdModLevel()										{ return prodModLevel;	}
	protected int getTestModLevel()										{ return testModLevel;	}
	protected String getBeforeBatchID()									{ return beforeBatchID;	} 
	protected String getRepeatBatchID()									{ return repeatBatchID;	} 
	protected String getAfterBatchID()									{ return afterBatchID;	} 
	protected String getDescription()									{ return description;	}
	public Database getDatabase() 										{ return database;		}
	protected int getState()											{ return state; 		}

	/**
	 *  Does the given Appliation Group have any application versions?
	 *  @param group group object
	 *  @return true is group has an application version; false otherwise
	 */
	protected static boolean hasVersionForGroup(Group group)	{
		// Opens and frees its own connection. Any row for the group returns true. Every error
		// shows a dialog and returns false, so a failure looks the same as "no versions".
		CommonTrace trace						= new NavTrace (null, "hasVersionForGroup()");
		boolean rc								= false;

		Context context							= new Context(null);
		Database database						= group.getDatabase();
		Connection connection					= database.getConnection(context);

		// A failed connection is reported through the Context and not by an exception, so this
		// check must come before any SQL runs.
		if (context.getSQLException() != null) {
			trace.write("SQLException = " + context.getSQLException().getMessage());
			new MessageDialog (null,
					new String[] {context.getSQLException().getMessage()},
					MessageDialog.MSG_OK, null, true);
		} else {
			String queryStmt			= "SELECT * FROM SATADMIN.GROUP_BATCHES WHERE GROUP = " + group.getID();

			trace.write("queryStmt = " + queryStmt);

			context.setSQL(queryStmt);

			// Run the Prepare/Execute SQL
			(new SQLExecute(context)).run();

			ResultSet resultSet	= context.getResultSet();

			if (resultSet == null) {
				if (context.apiError()) {
					new MessageDialog (null, 
							new String[] {(String)context.getErrorMsg().elementAt(0)}, 
							MessageDialog.MSG_OK, null, true);
				}

				trace.write("Null resultset");
			} else {
				try	{
					// One row is enough to answer the question, so only the first row is fetched.
					if (resultSet.next()) {
						rc					= true;
					}

					resultSet.close();
				}
				catch (SQLException e)          {
					trace.write("SQLException = " + e.getMessage());
					new MessageDialog (null,
							new String[] {e.getMessage()},
							MessageDialog.MSG_OK, null, true);
				}
			}
		}

		// Runs on every path, including connection and query failures, so the connection is always
		// handed back.
		database.freeConnection(connection);

		trace.x(rc);

		return rc;
	} // hasVersionForGroup


	/**
	 * Obtain list of application versions for a Group
	 * from the SATADMIN schema
	 * @param context context object
	 * @param groupID group id
	 * @return non-null Vector of application versions,
	 * null if a SQL errror occurs
	 */
	protected static Vector getVersionsForGroup(Context context, int groupID)	{
		// Runs on the caller's Context and neither gets nor frees a connection. An empty Vector
		// means the group has no versions; null means the query or the read failed.
		CommonTrace trace								= new NavTrace (null, "getVersionsForGroup()");
		Vector versions									= new Vector(10);

		String queryStmt		=	"SELECT VERSION " +
		"FROM SATADMIN.GROUP_BATCHES " +					 	     
		"WHERE GROUP = " + groupID + " ORDER BY VERSION";

		trace.write("queryStmt = " + queryStmt);

		context.setSQL(queryStmt);

		(new SQLExecute(context)).run();

		ResultSet resultSet				= context.getResultSet();

		if (resultSet == null) {
			if (context.apiError()) {
				new MessageDialog (null,
						new String[] {(String)context.getErrorMsg().elementAt(0)},
						MessageDialog.MSG_OK, null, true);
			}

			trace.write("Null resultset");
			// Null, not an empty Vector, so callers can tell a failure apart from "no versions".
			versions									= null;
		} else {
			try	{
				while (resultSet.next()) {
					versions.addElement(resultSet.getString(1));
				}

				resultSet.close();
			} catch (SQLException e){
				trace.write("SQLException = " + e.getMessage());
				new MessageDialog (null,
						new String[] {e.getMessage()},
						MessageDialog.MSG_OK, null, true);
				versions									= null;
			}
		}

		trace.x();

		return versions;
	} // getVersionsForGroup


	/**
	 * Obtain the version types given a group and version
	 * @param context context object
	 * @param groupID group id
	 * @param version test application version
	 * @return non-null String containing the test version type,
	 * null if a SQL errror occurs
	 */
	protected static String getVersionType(Context context, int groupID, String version)	{
		CommonTrace trace					= new NavTrace (null, "getVersionType()");
		String type							= null;

		// Reads the two MOD levels and the three batch IDs of the single row matching group and
		// version; the version is apostrophe-quoted.
		String queryStmt					=	"SELECT PROD_MOD_LEVEL, TEST_MOD_LEVEL, " +
		"BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH " +
		"FROM SATADMIN.GROUP_BATCHES " +
		"WHERE GROUP = " + groupID + " " +
		"AND VERSION = '" + SACUtilities.quoteApostrophes(version) + "'";

		trace.write("queryStmt = " + queryStmt);

		context.setSQL(queryStmt);

		(new SQLExecute(context)).run();

		ResultSet resultSet				= context.getResultSet();

		if (resultSet == null) {
			if (context.apiError()) {
				new MessageDialog (null,
						new String[] {(String)context.getErrorMsg().elementAt(0)},
						MessageDialog.MSG_OK, null, true);
			}

			trace.write("Null resultset");
		} else {
			try	{

				if (resultSet.next()) {
					int prodModLevel	= resultSet.getInt(1);
					int testModLevel	= resultSet.getInt(2);
					String beforeBatchID= resultSet.getString(3);
					String repeatBatchID= resultSet.getString(4);
					String afterBatchID	= resultSet.getString(5);

					// The order of checks matters. A test level of 0 wins first, and JDBC getInt
					// also returns 0 for a NULL column. All levels at -1 with all three batch IDs
					// NULL gives 205. Anything else gives 206: for example test -1 and prod 3
					// fails the second test, so 206. With no matching row, null is returned.
					if (testModLevel == 0) {
						type			= SatStringPool.get(207);
					} else if (testModLevel == -1 && prodModLevel == -1 && beforeBatchID == null &&
							repeatBatchID == null && afterBatchID == null) {
						type			= SatStringPool.get(205);
					} else {
						type			= SatStringPool.get(206);
					}
				}

				resultSet.close();
			} catch (SQLException e){
				trace.write("SQLException = " + e.getMessage());
				new MessageDialog (null,
						new String[] {e.getMessage()},
						MessageDialog.MSG_OK, null, true);
			}
		}

		trace.x(type);

		return type;
	} // getVersionType

	/**
	 * Save the new Application version in the SATDMIN schema
	 * @param context context object
	 * @return true if the insert succeeded; false otherwise
	 */
	protected boolean create(Context context)			{
		CommonTrace trace 							= new NavTrace (this, "create()");

		// Integer fields are inlined. Text fields go through quoteApostrophes, and empty batch IDs
		// or descriptions are written as SQL NULL. Uses the caller's Context, whose connection
		// must already be open.
		String createStmt	=	"INSERT INTO SATADMIN.GROUP_BATCHES " +
		"(GROUP, VERSION, PROD_MOD_LEVEL, TEST_MOD_LEVEL, BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH, DESCRIPTION) " + 
		"VALUES (" +
		getGroupID() + ", " +
		"'" + SACUtilities.quoteApostrophes(getVersion()) + "', " +
		getProdModLevel() + ", " +
		getTestModLevel() + ", " +
		(getBeforeBatchID().equals("")? "NULL, " : "'" + SACUtilities.quoteApostrophes(getBeforeBatchID()) + "', ") +
		(getRepeatBatchID().equals("")? "NULL, " : "'" + SACUtilities.quoteApostrophes(getRepeatBatchID()) + "', ") +
		(getAfterBatchID().equals("")? "NULL, " : "'" + SACUtilities.quoteApostrophes(getAfterBatchID()) + "', ") +
		(getDescription().equals("")? "NULL)" : "'" + SACUtilities.quoteApostrophes(getDescription()) + "')") ;

		trace.write("createStmt = " + createStmt);

		context.setSQL(createStmt);

		(new DDLExecute(context, true)).run();

		// The object joins its parent's child collection only when the insert succeeded and a
		// parent tree object is set.
		if (!context.apiError() && getParentTreeObject() != null) {
			((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
		}

		trace.x(context.apiOk());

		return context.apiOk();
	} // create


	/**
	 * Update the Description column in the SATADMIN.GROUP_BATCHES table
	 * @param description description text
	 * @return context object
	 */
	protected Context replaceDescription(String description)	{
		// Uses its own Context and connection and updates the row by group and version. The
		// in-memory description changes only after the UPDATE succeeds, so the view never shows
		// text that was not stored. The Context is returned so the caller can read any error.
		CommonTrace trace									= new NavTrace (this, "replaceDescription()");
		Context context										= new Context(null);
		Connection connection								= database.getConnection(context);

		if (context.getSQLException() != null) {
			trace.write("SQLException = " + context.getSQLException().getMessage());
		} else {
			String updateStmt				=	"UPDATE SATADMIN.GROUP_BATCHES SET DESCRIPTION = '" +
			SACUtilities.quoteApostrophes(description) + "' "
			+ "WHERE GROUP = " + getGroupID() 
			+ " AND VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "'" ;
			trace.write(updateStmt);

			context.setSQL(updateStmt);

			(new DDLExecute(context, true)).run();

			if (!context.apiError()) {
				setDescription(description);
				// The refresh runs only after a successful update, so the tree redraws with the
				// new description.
				super.refresh();
			}
		}

		freeConnection(connection);

		trace.x();

		return context;
	} // replaceDescription


	/**
	 * Is this Application version used as an Application Version for any Applications
	 * defined by an Administrator?
	 * @param context context object
	 * @return true if Application Version is used as an Application Version for any Applications
	 * defined by an Administrator; false otherwise.
	 */
	protected boolean isAppVersionUsed(Context context)	{
		CommonTrace trace 					= new NavTrace (this, "isAppVersionUsed()");
		boolean rc							= false;

		// Matches the version name in every group, not just this one. In delete it runs after this
		// group's row was removed on the same connection, so any row still found means another
		// group uses the name.
		String queryStmt					=	"SELECT * FROM SATADMIN.GROUP_BATCHES " +
		"WHERE VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "'";

		trace.write("queryStmt = " + queryStmt);

		context.setSQL(queryStmt);

		// Run the Prepare/Execute SQL
		(new SQLExecute(context)).run();

		ResultSet resultSet	= context.getResultSet();

		if (resultSet == null) {
			if (context.apiError()) {
				new MessageDialog (null,
						new String[] {(String)context.getErrorMsg().elementAt(0)},
						MessageDialog.MSG_OK, null, true);
			}

			trace.write("Null resultset");
		} else {
			try	{
				if (resultSet.next())	{
					rc					= true;
				}

				resultSet.close();
			} catch (SQLException e)	{
				trace.write("SQLException = "+ e.getMessage());
				new MessageDialog (null,
						new String[] {e.getMessage()},
						MessageDialog.MSG_OK, null, true);
			}
		}

		trace.x(rc);

		return rc;
	} // isAppVersionUsed


	/**
	 * Delete batch steps
	 * @param context conext object
	 * @param batchID name of batch
	 * @return true if batch steps successfully deleted;
	 * false otherwise
	 */
	protected static boolean deleteBatchStepsForBatch(Context context, String batchID)	{
		// An empty batch ID runs no SQL. The method then returns the Context status as earlier
		// statements left it, so within delete's chain an empty ID passes on the previous success.
		CommonTrace trace								= new NavTrace (null, "deleteBatchStepsForBatch()");
		
		// Only process non-empty batch ids
		if (batchID.length() > 0) {		
			String stmt									= "SELECT DISTINCT MOD_LEVEL " +
					"FROM SATADMIN.BATCH_STEPS WHERE BATCH = '" + SACUtilities.quoteApostrophes(batchID) + "'";
	
			trace.write("stmt = " + stmt);
	
			context.setSQL(stmt);
	
			(new SQLExecute(context)).run();
	
			ResultSet resultSet		= context.getResultSet();
	
			if (resultSet == null) {
				trace.write("Null resultset");
			} else {
				try {
					// Batch.deleteBatchSteps is called once for each distinct MOD level. The loop
					// stops at the first failure, and the error left in the Context makes apiOk
					// return false.
					while (resultSet.next()) {
						if (!Batch.deleteBatchSteps(context, batchID, resultSet.getInt(1))) {
							break;
						}
					}
					
					resultSet.close();
				} catch (SQLException except) {
					trace.write("SQLException = " + except.getMessage());
					new MessageDialog (null,
							new String[] {except.getMessage()},
							MessageDialog.MSG_OK, null, true);				
				}
			}
		}

		trace.x(context.apiOk());

		return context.apiOk();
	} // deleteBatchStepsForBatch	
	
	
	/**
	 * Run a delete statement
	 * @param context context object
	 * @param deleteStmt delete statement
	 * @return true if delete statement is executed successfully;
	 * false otherwise
	 */
	private boolean runDeleteStmt(Context context, String deleteStmt)	{
		// Success is read from the shared Context's status, so callers chain these calls with &&
		// and stop at the first failure.
		CommonTrace trace					= new NavTrace (this, "runDeleteStmt()");

		trace.write("deleteStmt = " + deleteStmt);

		context.setSQL(deleteStmt);

		(new DDLExecute(context, true)).run();

		trace.x(context.apiOk());

		return context.apiOk();
	} // runDeleteStmt


	// Delete the Application Version associated with this tree entry	    
	public Context delete()	{
		// Flow: confirm, get a connection, turn autocommit off, run the chained deletes, then
		// commit or roll back and show a message. Observers hear "DELETE" only after a full
		// successful commit.
		CommonTrace trace								= new NavTrace (this, "delete()");
		// group.getName() is called here, so the group must be set, through the Group constructor
		// or setGroup, before delete.
		final 	String[] msg 							= { getFullName(), group.getName() };
		new MessageDialog (SatelliteAdminCenter.getInstance(),
				"SAT0002", msg, MessageDialog.MSG_YESNO, this, null, true);
		Context context									= new Context(null);
		ProgressWindow progressWindow					= null;
		Connection connection							= null;

		// Any reply other than "OK_RETRY" cancels. The connection then stays null and is still
		// passed to freeConnection at the end.
		if(!messageBoxResult.equals("OK_RETRY"))	{
			trace.write("Confirmed NOT to delete");
		} else	{
			progressWindow	= new ProgressWindow(SatelliteAdminCenter.getInstance(), 1);

			connection				= database.getConnection(context);

			if (context.getSQLException() != null) {
				trace.write("SQLException = " + context.getSQLException().getMessage());
			} else {
				try {
					boolean success				= false;
					int rowsDeleted				= 0;
					// Turning autocommit off makes every delete below one transaction, so a
					// failure midway rolls back all dependent rows.
					connection.setAutoCommit(false);

					// Only versions without production or test MOD levels can be deleted
					if (getProdModLevel() == -1 && getTestModLevel() == -1) {
						// Proceed with delete
						if (runDeleteStmt(context, "DELETE FROM SATADMIN.SAT_APPVER_PARMS " +
								"WHERE APP_VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "' " +
								"AND GROUP = " + getGroupID()) &&
								runDeleteStmt(context, "DELETE FROM SATADMIN.GROUP_APPVER_PARMS " +
										"WHERE APP_VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "' " +
										"AND GROUP = " + getGroupID()) &&
										runDeleteStmt(context, "DELETE FROM SATADMIN.SAT_HOR_DATASLICES " +
												"WHERE VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "' " +
												"AND GROUP = " + getGroupID()) &&	
												runDeleteStmt(context, "DELETE FROM SATADMIN.GRP_HOR_DATASLICES " +
														"WHERE VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "' " +
														"AND GROUP = " + getGroupID()) &&	
														runDeleteStmt(context, "DELETE FROM SATADMIN.GROUP_SUBSCR_SETS " +
																"WHERE VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "' " +
																"AND GROUP = " + getGroupID()) &&
																deleteBatchStepsForBatch(context,getBeforeBatchID()) &&
																deleteBatchStepsForBatch(context,getRepeatBatchID()) &&
																deleteBatchStepsForBatch(context,getAfterBatchID()) && 				
																runDeleteStmt(context, "DELETE FROM SATADMIN.GROUP_BATCHES " +
																		"WHERE VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "' " +
																		"AND GROUP = " + getGroupID())) {

							// getRC is read right after the GROUP_BATCHES delete. If the
							// APP_VERSIONS delete runs later, its getRC replaces this value. A
							// final value of 0 produces the SAT3004 message after commit.
							success					= true;

							rowsDeleted				= context.getRC();

							// Delete the batches used by this Application Version
							if (runDeleteStmt(context, "DELETE FROM SATADMIN.BATCHES " +
									"WHERE ID  = '" + SACUtilities.quoteApostrophes(getBeforeBatchID()) + "' " +
									"OR ID = '" + SACUtilities.quoteApostrophes(getRepeatBatchID()) + "' " +
									"OR ID = '" + SACUtilities.quoteApostrophes(getAfterBatchID()) + "'")) {
								// Determine if the application version is still used

								if (!isAppVersionUsed(context)) {
									runDeleteStmt(context, "DELETE FROM SATADMIN.APP_VERSIONS " +
											"WHERE APP_VERSION = '" + SACUtilities.quoteApostrophes(getVersion()) + "'");

									rowsDeleted			= context.getRC();
								}
							}
						}
					} else	{
						// Versions that still have a production or test MOD level are refused with
						// SAT3008. The Context holds no error, so the empty transaction is
						// committed and success stays false.
						progressWindow.stop();

						// Display text message
						final 	String[] msg2 			= { getFullName() };

						new MessageDialog (SatelliteAdminCenter.getInstance(),
								"SAT3008", msg2, MessageDialog.MSG_OK, null, null, true);
					}

					progressWindow.stop();

					// Rolling back undoes every delete above. The dialog is chosen by the
					// SQLException error code; without an exception, the first Context error
					// message is shown.
					if (context.apiError()) {
						connection.rollback();

						SQLException sqlException		= context.getSQLException();
						
						if (sqlException != null) {
							int eid								= sqlException.getErrorCode();
							
							// The first pair of codes shows SAT3005 with this version's full name.
							// The next group of codes shows SAT4000 with the database name.
							if (eid == -532 || eid == -438) {
								final 	String[] msg2 			= { getFullName() };
								new MessageDialog (SatelliteAdminCenter.getInstance(),
										"SAT3005", msg2, MessageDialog.MSG_OK, null, null, true);
							} else if(eid == -204 || eid == -206 || 
									eid == -205) {
								final 	String[] msg2	= 	{ getDatabase().getFullName() };

								new MessageDialog (SatelliteAdminCenter.getInstance(),
										"SAT4000", msg2, MessageDialog.MSG_OK, null, null, true);
							} else {
								new MessageDialog (SatelliteAdminCenter.getInstance(),
										new String[] {(String)context.getErrorMsg().elementAt(0)},
										MessageDialog.MSG_OK, null, null, true);
							}
						} else {
							new MessageDialog (SatelliteAdminCenter.getInstance(),
									new String[] {(String)context.getErrorMsg().elementAt(0)},
									MessageDialog.MSG_OK, null, null, true);
						}
					} else {
						// Committed even when nothing was deleted. Observers are notified only
						// when the whole chain succeeded.
						connection.commit();

						if (success) {
							if (rowsDeleted == 0) {
								final 	String[] msg2 			= { getFullName() };

								new MessageDialog (SatelliteAdminCenter.getInstance(),
										"SAT3004", msg2, MessageDialog.MSG_OK, null, null, true);
							}

							setChanged();
							notifyObservers("DELETE");
						}
					}

					// Autocommit is restored after commit or rollback, so later users of the
					// connection get normal behaviour.
					connection.setAutoCommit(true);
				} // try
				catch (SQLException e)	{
					trace.write("SQLException = " + e.getMessage());
					new MessageDialog (null,
							new String[] {e.getMessage()},
							MessageDialog.MSG_OK, null, true);
				}
			}

			progressWindow.stop();
		}

		// Runs on both the cancel path and the delete path.
		database.freeConnection(connection);

		trace.x();
		return context;
	} // delete

	/**
	 * Process processResult messages from command objects.
	 * @param sender command object that sent the message
	 * @param message message to be processed
	 */
	public void processResult(Object sender, Object message)	{
		// Only non-null replies from a MessageDialog are kept, and they are cast to String.
		// Messages from other senders are ignored.
		CommonTrace trace						= new NavTrace (this, "processResult()");

		if (sender instanceof MessageDialog && message != null) {
			messageBoxResult					= (String)message;
		}

		trace.x();
	} // processResult (Message box responses


	public void obtainDetails() 	{
	}

	// Display data when no data vector is given, plain data otherwise
	public void getData(Object [] data, Object dataVector)	{
		// With no data vector the display form is used, whose first cell is the object itself;
		// otherwise the plain form is used, whose first cell is the name.
		if (dataVector == null) {
			getDisplayData(data);
			return;
		}

		getData(data);
	} // getData

	public void getData(Object [] data)	{
		// The eight cells follow getColumns' order: name, production level, test level, state,
		// before, repeat and after batch, then description.
		data[0] 							= getName();
		data[1] 							= (getProdModLevel() == -1)? "" : Integer.toString(getProdModLevel());
		data[2] 							= (getTestModLevel() == -1)? "" : Integer.toString(getTestModLevel());
		// Here the state text is always filled, while getDisplayData leaves it blank when there is
		// no production level.
		data[3] 							= SatStringPool.get((getState() == NORMAL_STATE)? 147 : 148);
		data[4] 							= getBeforeBatchID();
		data[5] 							= getRepeatBatchID();
		data[6] 							= getAfterBatchID();
		data[7] 							= getDescription();
	} // getData

	public void getDisplayData (Object [] data)	{
		// The first cell is the object itself, matching the NavObject class of the first column in
		// getColumns.
		data[0]								= this;
		data[1] 							= (getProdModLevel() == -1)? "" : Integer.toString(getProdModLevel());
		data[2] 							= (getTestModLevel() == -1)? "" : Integer.toString(getTestModLevel());
		// A failed state can only arise for versions with a production MOD level, given the
		// query's B.PROD_MOD_LEVEL > -1 test, so without one the cell is blank.
		data[3] 							= (getProdModLevel() == -1)? "" : 
			SatStringPool.get((getState() == NORMAL_STATE)? 147 : 148);
		data[4] 							= getBeforeBatchID();
		data[5] 							= getRepeatBatchID();
		data[6] 							= getAfterBatchID();
		data[7] 							= getDescription();
	} // getDisplayData

	public ContainerColumn[] getColumns(Object dataVector) 	{

		// The column Class objects are looked up once and cached in the static fields. The column
		// order must stay aligned with the indexes in getData and getDisplayData.
		return new ContainerColumn[] {
				new ContainerColumn (NavStringPool.get(268),
						navObjectClass != null ? navObjectClass :
							(navObjectClass = classForName ("navigator.NavObject"))),
							new ContainerColumn (SatStringPool.get(223),
									stringClass != null ? stringClass :
										(stringClass = classForName ("java.lang.String"))),
										new ContainerColumn (SatStringPool.get(224),
												stringClass != null ? stringClass :
													(stringClass = classForName ("java.lang.String"))),
													new ContainerColumn (NavStringPool.get(76),
															stringClass != null ? stringClass :
																(stringClass = classForName ("java.lang.String"))),
																new ContainerColumn (SatStringPool.get(57),
																		stringClass != null ? stringClass :
																			(stringClass = classForName ("java.lang.String"))),
																			new ContainerColumn (SatStringPool.get(58),
																					stringClass != null ? stringClass :
																						(stringClass = classForName ("java.lang.String"))),		
																						new ContainerColumn (SatStringPool.get(59),
																								stringClass != null ? stringClass :
																									(stringClass = classForName ("java.lang.String"))),
																									new ContainerColumn (NavStringPool.get(129),
																											stringClass != null ? stringClass :
																												(stringClass = classForName ("java.lang.String"))),	

		};
	} // getColumns (Array)

	// Do nothing since name cannot be changed 
	public void setName(String name) { };	

	/**
	 * The version name serves as the tree name, and setName ignores changes, so the name is fixed
	 * after load.
	 */
	public String getName()	{
		return getVersion();
	} // getName 


	public String getFullName()	{
		return getDatabase().getFullName() + " - " + getName();
	} // getFullName

//	 Application versions are leaves
	public boolean isLeaf()	{
		return true;
	} // isLeaf

	public boolean isParent(DB2UDBObject child)	{
		return false;
	} // isParent


	// Return the icon for this Application Version based on its state
	public Icon getIcon(int iconNumber)	{
		// The argument is ignored; the icon depends only on the state.
		return getAppVerIcon (getState());
	} // getIcon

	/**
	 * The parameter is a state value. Any value other than the two state constants returns null.
	 */
	public ImageIcon getAppVerIcon(int iconNumber)	{
		ImageIcon icon												= null;

		if (iconNumber == NORMAL_STATE)	{
			icon													= DB2UDBObjectUI.loadIcon(189);
		} else if (iconNumber == FAILURE_STATE)	{
			icon													= DB2UDBObjectUI.loadIcon(209);
		}

		return icon;
	} // getAppVerIcon

//	 Return the icon for this Application Version based on its state
	public Icon getIcon() {
		return getAppVerIcon (getState());
	} // getIcon

	/**
	 * A single object offers both edit and delete actions; a multi-selection offers only delete.
	 */
	public NavAction[] getPopupActions()	{
		NavAction[] 												popupActions;
		popupActions												= new NavAction[2];
		popupActions[0]			= new EditApplicationVersionAction(this);
		popupActions[1]			= new DeleteAction(this);
	
		return popupActions;
	} // getPopupActions

	public NavAction[] getPopupActions(ObjectDataInterface[] objects)	{
		NavAction[] 									popupActions;

		popupActions									= new NavAction[1];		
		popupActions[0]									= new DeleteAction(objects);

		return popupActions;
	} // getPopupActions

	static Class navObjectClass;
	static Class stringClass;

	/**
	 * The checked ClassNotFoundException is rethrown as NoClassDefFoundError, so getColumns can
	 * call this inside an array initializer.
	 */
	static Class classForName(String name) {
		try	{ 
			return Class.forName(name);
		} catch (ClassNotFoundException e)	{
			throw new NoClassDefFoundError (e.getMessage());
		}
	}  // classForname

	/**
	 * Appends a GroupBatch to the caller's non-null versions Vector for each row. The CASE yields
	 * state 1 when a failed 'P' satellite of this group runs this version and the version has a
	 * production level; otherwise it yields 0. A non-blank whereClause is added after AND as
	 * given. Returns null when the connection fails, and a new empty Vector when reading fails.
	 */
	protected static Vector getGroupBatches(Database database, Group group, Vector versions,
			ApplicationVersionFolder applicationVersionFolder, String whereClause)	{

		CommonTrace trace						= new NavTrace (null, "getGroupBatches()");

		Connection connection					= null;
		Context context							= new Context(null);
		connection								= database.getConnection(context);

		if (context.getSQLException() != null) {
			trace.write("SQLException = "+context.getSQLException().getMessage());
			new MessageDialog (null,
					new String[] {context.getSQLException().getMessage()},
					MessageDialog.MSG_OK, null, true);
			versions							= null;
		} else {
			String queryStmt					=	"SELECT GROUP, VERSION, PROD_MOD_LEVEL, TEST_MOD_LEVEL, " +
			"BEFORE_BATCH, REPEAT_BATCH, AFTER_BATCH, DESCRIPTION, " +
			"CASE WHEN (EXISTS (SELECT S.ID FROM SATADMIN.SATELLITES S " +
			"WHERE S.GROUP = B.GROUP AND S.FAILED = 'Y' AND " +
			"S.TYPE = 'P' AND S.APP_VERSION = B.VERSION AND " +
			"B.PROD_MOD_LEVEL > -1)) THEN 1 ELSE 0 END " +
			"FROM SATADMIN.GROUP_BATCHES B " +
			"WHERE B.GROUP = " + group.getID() +
			(whereClause.trim().length() == 0? "" : " AND " + whereClause) +
			" ORDER BY VERSION";

			trace.write("queryStmt = " + queryStmt);

			context.setSQL(queryStmt);

			// Run the Prepare/Execute SQL
			(new SQLExecute(context)).run();

			ResultSet resultSet					= context.getResultSet();

			if (resultSet == null) {
				if (context.apiError()) {
					new MessageDialog (null,
							new String[] {(String)context.getErrorMsg().elementAt(0)},
							MessageDialog.MSG_OK, null, true);
				}

				trace.write("Null resultset");
			} else {
				try	{
					while(resultSet.next()) {
						// The five-argument constructor trims the version. The setters below turn
						// NULL text columns into "".
						GroupBatch groupBatch					= new GroupBatch(database, resultSet.getInt(1), 
								resultSet.getString(2), resultSet.getInt(3), resultSet.getInt(4));

						groupBatch.setBeforeBatchID(resultSet.getString(5));
						groupBatch.setRepeatBatchID(resultSet.getString(6));
						groupBatch.setAfterBatchID(resultSet.getString(7));
						groupBatch.setDescription(resultSet.getString(8));
						// Column 9 is the CASE result, so the state is 0 or 1 and matches
						// NORMAL_STATE or FAILURE_STATE.
						groupBatch.setState(resultSet.getInt(9));
						groupBatch.setGroup(group);
						// The folder becomes the parent tree object, which create relies on to add
						// new children to the folder.
						groupBatch.setParentTreeObject(applicationVersionFolder);

						versions.addElement(groupBatch);
					}

					resultSet.close();
				} catch(SQLException e)	{
					trace.write("SQLException = " + e.getMessage());
					new MessageDialog (null,
							new String[] {e.getMessage()},
							MessageDialog.MSG_OK, null, true);
					versions							= new Vector();
				}
			}

		}

		database.freeConnection(connection);    

		trace.x();

		return versions;
	} // getGroupBatches

	/** 
	 * Determine if a specific application version exists for a Communications Group
	 * @param version name of the Application Version
	 * @param groupID group id
	 * @return true if application version already exists for the group
	 */
	protected static boolean appVersionExist(Database database, String version, int groupID)	{
		// Opens and frees its own connection and checks getException instead of getSQLException.
		// Any row for the group and version returns true; every failure returns false.
		CommonTrace trace					= new NavTrace (null, "appVersionExist()");
		boolean rc							= false;
		Connection connection				= null;
		Context context						= new Context(null);
		connection							= database.getConnection(context);

		if (context.getException() != null) {
			trace.write("Exception = " + context.getException().getMessage());
			new MessageDialog (null,
					new String[] {context.getException().getMessage()},
					MessageDialog.MSG_OK, null, true);
		} else {
			String stmt						= "SELECT GROUP FROM SATADMIN.GROUP_BATCHES " +
			"WHERE GROUP = " + groupID + " AND " +
			"VERSION = '" + SACUtilities.quoteApostrophes(version) + "'";

			trace.write("stmt = " + stmt);

			context.setSQL(stmt);

			(new SQLExecute(context)).run();

			ResultSet resultSet	= context.getResultSet();

			// Unlike the other queries, a null result set shows no dialog here and returns false
			// without a message.
			if (resultSet == null ) {
				trace.write("Null resultset");
			} else {
				try {
					if (resultSet.next()) {
						rc									= true;
					}

					resultSet.close();
				} catch (SQLException except)	{
					trace.write("SQLException = " + except.getMessage());
					new MessageDialog (null,
							new String[] {except.getMessage()},
							MessageDialog.MSG_OK, null, true);
				}
			}
		}

		database.freeConnection(connection);    

		trace.x(rc);

		return rc;
	} // appVersionExist

} // GroupBatch
