/*
 * Holds one row of SATADMIN.SAT_APPVER_PARMS (group, satellite, application version, replication
 * control server and its type) and builds the SQL that inserts, updates, deletes and reads such
 * rows. Every statement is assembled by string concatenation, with string values passed through
 * SACUtilities.quoteApostrophes. It is then set on the caller's Context with setSQL and run with
 * DDLExecute for changes or SQLExecute for queries. The outcome is read back from that same
 * Context, through apiOk or getResultSet, so each method runs setSQL, run and the read in that
 * fixed order. The lookups show a MessageDialog on errors and return null when no row matches, and
 * getSatAppVerParm builds an instance from a Satellite plus the two queried columns.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.MessageDialog;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;

import navigator.NavTrace;

/**
 * Provides access to the SATADMIN.SAT_APPVER_PARMS table.
 */
public final class SatAppVerParm extends DB2UDBObject
/*============================================================================*/
//  SatAppVerParm
//
// This is the ADT to represent a record in the SATADMIN.SAT_APPVER_PARMS table.
//
// The creator of this ADT must ensure the validity of the data members before calling
// the create method.  There are no checks in the set methods.
//
// This class provides the following services:
//
//  o Create instances of satellite application version parameter objects.
//  o Create records in the SATADMIN.SAT_APPVER_PARMS table.
//  o Replace replication control server in the SATADMIN.SAT_APPVER_PARMS table.
//  o Delete an APPVER parms record from the SATADMIN.SAT_APPVER_PARMS table.
//  o Populate an instance of this ADT from the SATADMIN.SAT_APPVER_PARMS table
//
/*============================================================================*/
{
//--------------------------------------------------------------
//                           Instance Data
//--------------------------------------------------------------

   private Database database;
   /**
    * groupID starts at 0 and satID starts null until the constructor assigns them; the three
    * string fields below default to empty strings.
    */
   private int groupID;
   private String satID;
   private String appVersion = "";
   private String replCS = "";
   private String replCSType = "";

//--------------------------------------------------------------
//                      Constructor
//--------------------------------------------------------------

   public SatAppVerParm(Database database, int groupIDx, String satIDx,
   			String appVersionx, String replCSx, String replCSTypex)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.SatAppVerParm() - Constructor
   //
   //  @param database		The database instance.
   //
   //  @param groupIDx		The groupID
   //                          (see data model for the SATADMIN.SAT_APPVER_PARMS table).
   //
   //  @param satIDx		The satellite ID.
   //
   //  @param appVersionx	The application version.
   //                          (see data model for the SATADMIN.SAT_APPVER_PARMS table).
   //
   //  @param replCSx		The replication control server.
   //
   //  @param replCSTypex	The replication control server type.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(this, "SatAppVerParm() - satID = " + satIDx +
      															" - appVersion = " + appVersionx);

      this.database = database;
      groupID = groupIDx;
      // Each string argument is trimmed, so all four must be non-null; a null here throws
      // NullPointerException instead of becoming "" as in the setters. Trimming also removes
      // surrounding blanks from queried values, so "V1   " is stored as "V1".
      satID = satIDx.trim();
      appVersion = appVersionx.trim();
      replCS = replCSx.trim();
      // The type is stored after trimming but without the one-character check that setReplCSType
      // applies.
      replCSType = replCSTypex.trim();

      trace.x();
   }

//--------------------------------------------------------------
//                           Set methods
//--------------------------------------------------------------

   public void setDatabase(Database database)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setDatabase()
   //
   //   Initializes the database to the specified database.
   //
   //   @param database		The database to assign.
   /*------------------------------------------------------------------------*/
   {
         this.database = database;
   }

   public void setName(String name)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setName()
   //
   //   Initializes the name to the specified name.
   //
   //   If the name is null, then the name is set to "".
   //
   //   @param name		The name to assign to the name.
   /*------------------------------------------------------------------------*/
   {
            // name is not declared in this class, so this writes the field inherited from
            // DB2UDBObject; none of the SQL builders below read it.
            this.name = ((name == null) ? "" : name.trim());
   }

   protected void setGroupID(int groupID)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setGroupID()
   //
   //   Initializes the group ID.
   //
   //   @param groupID		The groupID to assign to the groupID.
   /*------------------------------------------------------------------------*/
   {
         this.groupID = groupID;
   }

   protected void setSatID(String satID)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setSatID()
   //
   //   Initializes the satellite ID to the specified ID.
   //
   //   If the satellite ID is null, then the satellite ID is set to "".
   //
   //   @param satID		The ID to assign to the satellite ID.
   /*------------------------------------------------------------------------*/
   {
	   // Unlike the constructor, the setters accept null and map it to an empty string, which then
	   // reaches SQL as the literal ''.
	   this.satID = (satID == null ? "" : satID.trim());
   }

   protected void setAppVersion(String appVersionx)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setAppVersion()
   //
   //   Initializes the app version to the specified version.
   //
   //   If the app version is null, then the app version is set to "".
   //
   //   @param appVersionx		The app version to assign to the app version.
   /*------------------------------------------------------------------------*/
   {
            this.appVersion = ((appVersionx == null) ? "" : appVersionx.trim());
   }

   protected void setReplCS(String replCSx)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setReplCS()
   //
   //   Initializes the replication control server value
   //
   //   @param replCSx		The replication control server value.
   /*------------------------------------------------------------------------*/
   {
            this.replCS = ((replCSx == null) ? "" : replCSx.trim());
   }

   protected void setReplCSType(String replCSType)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.setReplCSType()
   //
   //   Initializes the replication control server type value.
   //   Only a single character value is accepted.
   //
   //   @param replCSType		The replication control server type value.
   /*------------------------------------------------------------------------*/
   {
      // A value of any other length, including "" or null, is ignored and the previous type is
      // kept. The argument is not trimmed first, so " A" is rejected as two characters.
      if ((replCSType != null) && (replCSType.length() == 1))
      {
            this.replCSType = replCSType;
      }
   }

//--------------------------------------------------------------
//                           Get methods
//--------------------------------------------------------------

   public Database getDatabase()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getDatabase()
   //
   //   Retrieves the database associated with the record.
   //
   //   @return The Database instance.
   /*------------------------------------------------------------------------*/
   {
      return database;
   }

   public String getName()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getName()
   //
   //   Retrieves the name of the table.
   //
   //   @return The name associated with the table.
   /*------------------------------------------------------------------------*/
   {
      // Returns the inherited name, which the constructor never sets; it changes only through
      // setName.
      return name;
   }

   protected int getGroupID()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getGroupID()
   //
   //   Retrieves the group ID.
   //
   //   @return The group ID associated with the table.
   /*------------------------------------------------------------------------*/
   {
      return groupID;
   }

   protected String getSatID()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getSatID()
   //
   //   Retrieves the satellite ID.
   //
   //   @return The satellite ID associated with the table.
   /*------------------------------------------------------------------------*/
   {
      return satID;
   }

   protected String getAppVersion()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getAppVersion()
   //
   //   Retrieves the application version.
   //
   //   @return The application version associated with the table.
   /*------------------------------------------------------------------------*/
   {
      return appVersion;
   }

   protected String getReplCS()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getReplCS()
   //
   //   Retrieves the replication control server value.
   //
   //   @return The control server value.
   /*------------------------------------------------------------------------*/
   {
      return replCS;
   }

   protected String getReplCSType()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getReplCSType()
   //
   //   Retrieves the replication control server type value.
   //
   //   @return The replication control server type value.
   /*------------------------------------------------------------------------*/
   {
      return replCSType;
   }

//--------------------------------------------------------------
//                            DB2UDBObject inheritance
//--------------------------------------------------------------

	/**
	 * This method is not used by SatAppVerParm.
	 * getFullName is inherited from DB2UDBObject.
	 * @return full name
	 */
   public String getFullName()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getFullName()
   //
   //   This method is not used by SatAppVerParm.
   //   getFullName is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      // These DB2UDBObject overrides return fixed values: an empty full name, not a leaf, no
      // parent match and no icon.
      return "";
   }

	/**
	 * This method is not used by SatAppVerParm.
	 * isLeaf is inherited from DB2UDBObject.
	 * @return <code>true</code> if leaf
	 */
   public boolean isLeaf()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.isLeaf()
   //
   //   This method is not used by SatAppVerParm.
   //   isLeaf is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      return false;
   }

	/**
	 * This method is not used by SatAppVerParm.
	 * isParent is inherited from DB2UDBObject.
	 * @return <code>true</code> if parent
	 */
   public boolean isParent(DB2UDBObject object)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.isParent()
   //
   //   This method is not used by SatAppVerParm.
   //   isParent is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      return false;
   }

	/**
	 * This method is not used by SatAppVerParm.
	 * getIcon is inherited from DB2UDBObject.
	 * @return <code>null</code> (no icon)
	 */
   public Icon getIcon(int iconType)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getIcon()
   //
   //   This method is not used by SatAppVerParm.
   //   getIcon is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      return null;
   }

	/**
	 * This method is not used by SatAppVerParm.
	 * obtainDetails is inherited from DB2UDBObject.
	 */
   public void obtainDetails()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.obtainDetails()
   //
   //   This method is not used by SatAppVerParm.
   //   obtainDetails is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
   }

//--------------------------------------------------------------
//               SAT_APPVER_PARMS table maintenance
//--------------------------------------------------------------

   protected boolean create(Context context)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.create()
   //
   //   Adds a satellite application parms record to the SATADMIN.SAT_APPVER_PARMS table.
   //
   //   @param context		The context instance to use to add the record.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(this, "create()");

      //----------  Build and execute the create statement  -------------------
      String createStmt = "INSERT INTO SATADMIN.SAT_APPVER_PARMS " +
                          "(GROUP, SATELLITE, APP_VERSION, REPLICATION_CS, REPLICATION_CS_TYP)" +
                          " VALUES (" +
                          getGroupID() + ", " +
                          "'" + SACUtilities.quoteApostrophes( getSatID() ) + "', " +
                          "'" + SACUtilities.quoteApostrophes( getAppVersion() ) + "', " +
                          "'" + SACUtilities.quoteApostrophes( getReplCS() ) + "', " +
                          "'" + SACUtilities.quoteApostrophes( getReplCSType() ) + "')";
      // For group 7, satellite S1, version V'2, server CS1 and type A, the statement ends VALUES
      // (7, 'S1', 'V''2', 'CS1', 'A'). GROUP is written as a bare number, and every other value is
      // quoted with its inner apostrophes doubled.
      trace.write("createStmt = " + createStmt);
      // DDLExecute takes no statement text, so it runs whatever SQL was last set on context.
      // setSQL must therefore come first, and a later setSQL on the same context replaces this
      // statement.
      context.setSQL(createStmt);
      DDLExecute execute = new DDLExecute(context, true);
      // run() is called directly, so it completes on this thread before apiOk is read below.
      execute.run();
        	      
      trace.x(context.apiOk());
      // The return value is the success state the context holds after the insert; this object's
      // fields are unchanged whether it succeeds or fails.
      return context.apiOk();
   }


   protected boolean replaceReplCS(Context context, String replCS, String replCSType)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.replaceReplCS()
   //
   //   Replaces replication control server based on the satellite ID and
   //   application version from the SATADMIN.SAT_APPVER_PARMS table.
   //
   //   @param context		The context instance to use to update the record.
   //   @param replCS		The string specified for the replication control server.
   //   @param replCSType	The replication control server type.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(this, "replaceReplCS()");

      //----------  Build and execute the update statement  -------------------
      String updateStmt = "UPDATE SATADMIN.SAT_APPVER_PARMS SET" +
      										" REPLICATION_CS = " +  "'" + SACUtilities.quoteApostrophes(replCS) + "', " +
      										"REPLICATION_CS_TYP = " + "'" + SACUtilities.quoteApostrophes(replCSType) + "' " +
               "WHERE SATELLITE = " + "'" + SACUtilities.quoteApostrophes(getSatID()) + "' AND " +
               						 "APP_VERSION = " + "'" + SACUtilities.quoteApostrophes(getAppVersion()) + "'";
      // The WHERE clause matches on satellite and application version only, so every row with that
      // pair is updated whatever its GROUP. The new values come from the parameters, not this
      // object's fields, which keep their old values afterwards, and replCSType gets no
      // one-character check here.
      trace.write(updateStmt);
      context.setSQL(updateStmt);
      DDLExecute execute = new DDLExecute(context, true);
      execute.run();
        	      
      trace.x(context.apiOk());
      // True only when the context reports the update succeeded; zero matching rows is not
      // distinguished here.
      return context.apiOk();
   }


   protected static boolean remove(Context context, String satIDs,
                                   String appVersion)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.remove()
   //
   //   Removes application specific parameters.
   //
   //   @param context		The context instance to use to remove the DataSet.
   //   @param satIDs	The satellite IDs to reference the DataSet with.
   //   @param appVersion	The application version to reference the DataSet with.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(null, "remove() - satIDs = " + satIDs +
      															" - appVersion = " + appVersion);

      //----------  Build and execute the remove statement  -------------------
      String removeStmt = "DELETE FROM SATADMIN.SAT_APPVER_PARMS " +
                          "WHERE SATELLITE IN (" + satIDs + ") AND " +
                          "APP_VERSION = '" + SACUtilities.quoteApostrophes(appVersion) + "'";
      // satIDs is placed inside IN (...) verbatim, without quoteApostrophes, so the caller must
      // pass a ready comma-separated list of quoted literals such as 'S1','S2'. Only appVersion is
      // quoted here.
      trace.write(removeStmt);
      context.setSQL(removeStmt);
      DDLExecute execute = new DDLExecute(context, true);
      execute.run();
        	      
      trace.x(context.apiOk());
      return context.apiOk();
   }


   protected static boolean remove(Context context, int groupID,
                                   String appVersion)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.remove()
   //
   //   Removes application specific parameters.
   //
   //   @param context		The context instance to use to remove the DataSet.
   //   @param groupID	The group id to reference the DataSet with.
   //   @param appVersion	The application version to reference the DataSet with.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(null, "remove() - groupID = " + groupID +
      															" - appVersion = " + appVersion);

      //----------  Build and execute the remove statement  -------------------
      String removeStmt = "DELETE FROM SATADMIN.SAT_APPVER_PARMS " +
                          "WHERE GROUP = " + groupID + " AND " +
                          "APP_VERSION = '" + SACUtilities.quoteApostrophes(appVersion) + "'";
      // Every row of the group with this application version is deleted, whichever satellite it
      // belongs to.
      trace.write(removeStmt);
      context.setSQL(removeStmt);
      DDLExecute execute = new DDLExecute(context, true);
      execute.run();
        	      
      trace.x(context.apiOk());
      return context.apiOk();
   }


   protected static SatAppVerParm getSatAppVerParm(Context context, Satellite sat,
                                                   String appVersion)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getSatAppVerParm()
   //
   //   Searches the database for the specified application version parameters table
   //   and returns a SatAppVerParm instance of those parameters.
   //
   //   If the application version parameters table cannot be found, then
   //   null is returned.
   //
   //   @param context
   //                     The context instance to use to run the query.
   //   @param sat
   //                     The satellite object.
   //   @param appVersion
   //                     The application version.
   /*------------------------------------------------------------------------*/
   {
      //---------- Trace constructor  -----------------------------------
      CommonTrace trace = new NavTrace(null, "getSatAppVerParm() - satID = " + sat.getID() +
      																	" - appVersion = " + appVersion);
   		
		// ap stays null when the query fails, no row matches or reading the row throws.
		SatAppVerParm ap = null;
	
		// Only the two replication columns are read. Database, group and satellite ID come from
		// sat and the version from the argument, so the returned object carries the satellite's
		// current group, not the row's GROUP value.
		String queryStmt = "SELECT REPLICATION_CS, REPLICATION_CS_TYP FROM SATADMIN.SAT_APPVER_PARMS" +
		 				" WHERE SATELLITE = " + "'" + SACUtilities.quoteApostrophes(sat.getID()) +  "' AND " +
		                "APP_VERSION = " + "'" + SACUtilities.quoteApostrophes(appVersion) + "'";
		trace.write(queryStmt);
		
		// SQLExecute reads its statement from context and leaves the rows there, so getResultSet
		// below must follow run() with no other statement set on the context in between.
		context.setSQL(queryStmt);
		SQLExecute execute = new SQLExecute(context);
		execute.run();
   
      //----------  Get the result set  ---------------------------------------
      ResultSet rs = context.getResultSet();

      // A null result set raises no exception. If the context also reports an API error, the first
      // entry of its error message list is shown in a MessageDialog, and null is returned either
      // way.
      if (rs == null)	
      {
      	// Check for a message to display
      	if (context.apiError()) 
      	{
			   String[] message = { (String) context.getErrorMsg().elementAt(0) };
	         MessageDialog msg = new MessageDialog(null,
	                                               message,
	                                               MessageDialog.MSG_OK,
	                                               null,
	                                               true);
      	}
	
         trace.write("Null resultset");
      }
      else
      {
         try
         {
	         // Only the first matching row is used; any further rows are left unread when the set
	         // is closed.
	         if (rs.next())
            {
               // The constructor trims both column values before storing them.
               ap = new SatAppVerParm(sat.getDatabase(), 
            		   				   sat.getGroupID(),
                                              sat.getID(), 
                                            	appVersion,
                                              rs.getString(1),
                                              rs.getString(2));
            }
            rs.close();
         }
         catch (SQLException e)
         {
            trace.write("SQLException = " + e.getMessage());
            MessageDialog msg = new MessageDialog(null,
                    new String[] { e.getMessage() },
                    MessageDialog.MSG_OK,
                    null,
                    true);
            // ap can be non-null here only when close() threw after the object was built, so this
            // reset makes any SQLException return null.
            ap = null;
         }
      }
      
      trace.x();
      return ap;
   }
   
   
   /**
    * Static lookup keyed by a satellite ID string rather than a Satellite. It shares its name with
    * the instance getter but has three parameters, so three-argument calls reach this query.
    */
   protected static String getReplCS(Context context, String satID, String appVersion)
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.getReplCS()
   //
   //   Searches the database for the specified application version parameters table
   //   and returns the replication CS value of the table.
   //   If the application version parameters table cannot be found, then
   //   null is returned.
   //
   //   @param context
   //                     The context instance to use to run the query.
   //   @param satID
   //                     The satellite ID.
   //   @param appVersion
   //                     The application version.
   /*------------------------------------------------------------------------*/
   {
      //---------- Trace constructor  -----------------------------------
      CommonTrace trace = new NavTrace(null, "getReplCS() - satID = " + satID + " - appVersion = " + appVersion);

      // replCS stays null unless a row is actually read.
      String replCS = null;

      String queryStmt = "SELECT REPLICATION_CS FROM SATADMIN.SAT_APPVER_PARMS" +
                         		" WHERE SATELLITE = " 	+ "'" + SACUtilities.quoteApostrophes(satID) + "' AND " +
                         		"APP_VERSION = " + "'" + SACUtilities.quoteApostrophes(appVersion) + "'";
      trace.write("queryStmt = " + queryStmt);

      // The same order as getSatAppVerParm applies: set the statement, run it, then take the
      // result set from the same context.
      context.setSQL(queryStmt);
      SQLExecute execute = new SQLExecute(context);
      execute.run();
     
      //----------  Get the result set  ---------------------------------------
      ResultSet rs = context.getResultSet();

      if (rs == null) {
      	// Check for a message to display
      	if (context.apiError()) 
      	{
			String[] message = { (String) context.getErrorMsg().elementAt(0) };
	         MessageDialog msg = new MessageDialog(null,
	                                               message,
	                                               MessageDialog.MSG_OK,
	                                               null,
	                                               true);
      	}
	
         trace.write("Null resultset");
      }
      else
      {
         try
         {
            // The first row's value is trimmed; with no row, replCS stays null.
            if (rs.next()) replCS = rs.getString(1).trim();
            rs.close();
         }
         catch(SQLException e)
         {
            trace.write("SQLException = " + e.getMessage());
            MessageDialog msg = new MessageDialog(null,
                    new String[] { e.getMessage() },
                    MessageDialog.MSG_OK,
                    null,
                    true);
            // As in getSatAppVerParm, a close failure after a value was read still returns null.
            replCS = null;
         }
      }
      trace.x(replCS);
      return replCS;
   }

    
   
   public void finalize()
   /*------------------------------------------------------------------------*/
   // SatAppVerParm.finalize()
   //
   //  Releases the resources associated with this ADT.
   /*------------------------------------------------------------------------*/
   {
      //----------  Release instance data  ------------------------------------
      database = null;
      // Clears each reference field before the superclass finalizer runs; groupID is left as it
      // is.
      satID = null;
      appVersion = null;
      replCS = null;
      replCSType = null;
      
      //----------  Release parent's resources  -------------------------------
      try
      {
        // Any Throwable from the superclass finalizer is caught and dropped, so finalization ends
        // quietly after the fields are cleared.
        super.finalize();
      }
      catch(Throwable t)
      {
        // Nothing we can do at this point here
      }
   }
   
}
