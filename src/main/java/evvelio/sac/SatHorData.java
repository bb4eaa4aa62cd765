/*
 * Mirrors one row of SATADMIN.SAT_HOR_DATASLICES, which ties a satellite, group and version to a
 * named set, a source and target table pair, and a predicates string, and builds the SQL that
 * reads and changes such rows. The instance method create inserts the object's own fields, while
 * the static methods take the key column values as arguments and act on rows directly. Each
 * statement is assembled by concatenation, with string values passed through
 * SACUtilities.quoteApostrophes. It is then set on the caller's Context, run with DDLExecute for
 * changes or SQLExecute for queries, and answered from that same Context through apiOk or
 * getResultSet. The queries show a MessageDialog when the context reports an error and return null
 * when nothing matches.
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

public class SatHorData extends DB2UDBObject
   /*============================================================================*/
   // SatHorData
   //
   // This is the ADT to mirror a horizontal record in the database.
   //
   // Fields:
   //
   //    satelliteID			satellite ID of the satellite node
   //    groupID				an ID for a group of satellite nodes
   //    version			versioning string
   //    setName				name of the data set
   //    whosOnFirst			identifies whether source or target first
   //    sourceViewQual		identifies the ViewQual of the source
   //    sourceSchema		the source schema name for table.
   //    sourceTable		the source table name that is the source
   //    targetSchema		the target schema name for the target table.
   //    targetTable		the target table name that is the target
   //    predicates			The where clause that qualifies data slice source table rows.
   //
   //    database			The database instance that this record's table is a part.
   //
   // This class provides the following services:
   //
   //    o Create instances of where clause objects.
   //    o Create records in the SATADMIN.SAT_HOR_DATASLICES table.
   //    o Delete a where clause from the SATADMIN.SAT_HOR_DATASLICES table.
   //    o Replace the where clause for a where clause with another.
   //    o Populate an instance of the where clause object from the table.
   //
   /*============================================================================*/
{
   //--------------------------------------------------------------
   //                           Instance Data
   //--------------------------------------------------------------
   
   private Database database;
   
   /**
    * The string fields with initializers start as empty strings; version has none and starts null,
    * and the two int fields start at 0 until the constructor assigns them.
    */
   private String satelliteID = "";
   private int groupID;
   private String version;
   private String setName = "";
   /**
    * whosOnFirst starts as "F" and stays a single character when changed through setWhosOnFirst;
    * the constructor stores whatever trimmed string it is given.
    */
   private String whosOnFirst = "F";
   private String sourceSchema = "";
   private String sourceTable = "";
   /**
    * sourceViewQual and groupID are ints, so every SQL builder writes them as bare numbers rather
    * than quoted literals.
    */
   private int sourceViewQual;
   private String targetSchema = "";
   private String targetTable = "";
   private String predicates = "";
      
   //--------------------------------------------------------------
   //                      Constructor
   //--------------------------------------------------------------

   public SatHorData(Database database, String satelliteIDx, int groupIDx,
   				String versionx, String setNamex, String whosOnFirstx,
				String sourceSchemax, String sourceTablex, int sourceViewQualx,
				String targetSchemax, String targetTablex, String predicatesx)
   /*------------------------------------------------------------------------*/
   // SatHorData.SatHorData() - Constructor
   //
   //  @param database         The database instance.
   //
   //  @param satelliteIDx		The satelliteID
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param groupIDx			The groupID
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param versionx			The version
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param setNamex			The setName
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param whosOnFirstx		The whosOnFirst
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param sourceSchemax	The sourceSchema
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param sourceTablex		The sourceTable
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param sourceViewQualx	The sourceViewQual
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param targetSchemax	The targetSchema
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param targetTablex		The targetTable
   //                          (see data model for the SAT_HOR_DATASLICES table).
   //
   //  @param predicatesx		The predicates in the where clause.
   //
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(this, "SatHorData()");
      
      // database is stored without a null check; getFullName later dereferences it.
      this.database = database;
         
      // Every string argument is trimmed, so each must be non-null; unlike the setters, a null
      // here throws NullPointerException rather than becoming "". getSatHorData passes the queried
      // PREDICATES value through this trim, which removes surrounding blanks.
      this.satelliteID = satelliteIDx.trim();
      this.groupID = groupIDx;
      this.version = versionx.trim();
      this.setName = setNamex.trim();
      // No length check is applied here, unlike setWhosOnFirst, so a longer string is kept as
      // given.
      this.whosOnFirst = whosOnFirstx.trim();
      this.sourceSchema = sourceSchemax.trim();
      this.sourceTable = sourceTablex.trim();
      this.sourceViewQual = sourceViewQualx;
      this.targetSchema = targetSchemax.trim();
      this.targetTable = targetTablex.trim();
      this.predicates = predicatesx.trim();
   	
      trace.x();
   }
   
   //--------------------------------------------------------------
   //                           Set methods
   //--------------------------------------------------------------
   
   protected void setSatelliteID(String satelliteID)
   /*------------------------------------------------------------------------*/
   // SatHorData.setSatelliteID()
   //
   //   Initializes the satelliteID to the specified ID.
   //
   //   If the satelliteID is null, then the satelliteID is set to "".
   //
   //   @param satelliteID		The ID to assign to the satellite ID.
   /*------------------------------------------------------------------------*/
   {
	  // The protected setters trim and map null to ""; an empty value later reaches SQL as the
	  // literal ''.
	  this.satelliteID = (satelliteID == null ? "" : satelliteID.trim());
   }
   
   protected void setGroupID(int groupID)
   /*------------------------------------------------------------------------*/
   // SatHorData.setGroupID()
   //
   //   Initializes the groupID to the specified ID.
   //
   //   @param groupID		The value to assign to the groupID.
   /*------------------------------------------------------------------------*/
   {
	  this.groupID = groupID;
   }
   
   protected void setVersion(String version)
   /*------------------------------------------------------------------------*/
   // SatHorData.setVersion()
   //
   //   Initializes the version to the specified version.
   //
   //   If the version is null, then the version is set to "".
   //
   //   @param version		The version to assign to the version.
   /*------------------------------------------------------------------------*/
   {
	  // Until the constructor or this setter runs, version is null, since it has no initializer.
	  this.version = (version == null ? "" : version.trim());
   }
   
   protected void setSetName(String setName)
   /*------------------------------------------------------------------------*/
   // SatHorData.setSetName()
   //
   //   Initializes the setName to the specified set name.
   //
   //   If the setName is null, then the setName is set to "".
   //
   //   @param setName		The set name to assign to the set name.
   /*------------------------------------------------------------------------*/
   {
	  this.setName = (setName == null ? "" : setName.trim());
   }
   
   protected void setWhosOnFirst(String whosOnFirst)
   /*------------------------------------------------------------------------*/
   // SatHorData.setWhosOnFirst()
   //
   //   Initializes the whosOnFirst.  Only a single character value is accepted.
   //
   //   @param whosOnFirst		The whosOnFirst to assign to this whosOnFirst.
   /*------------------------------------------------------------------------*/
   {
      // Any other length, including "" and null, leaves the current value, which starts as "F".
      // The argument is not trimmed, so "T " is rejected as two characters.
      if ((whosOnFirst != null) && (whosOnFirst.length() == 1))
      {
         this.whosOnFirst = whosOnFirst;
      }
   }
   
   protected void setSourceSchema(String schema)
   /*------------------------------------------------------------------------*/
   // SatHorData.setSourceSchema()
   //
   //   Initializes the source schema to the specified schema.
   //
   //   If the source schema is null, then the source schema is set to "".
   //
   //   @param schema		The schema to assign to the source schema.
   /*------------------------------------------------------------------------*/
   {
	  this.sourceSchema = (schema == null ? "" : schema.trim());
   }
   
   protected void setSourceTable(String sourceTable)
   /*------------------------------------------------------------------------*/
   // SatHorData.setSourceTable()
   //
   //   Initializes the sourceTable to the specified table name.
   //
   //   If the table name is null, then the table name is set to "".
   //
   //   @param sourceTable		The table name to assign to the source table.
   /*------------------------------------------------------------------------*/
   {
	  this.sourceTable = (sourceTable == null ? "" : sourceTable.trim());
   }
   
   protected void setSourceViewQual(int sourceViewQual)
   /*------------------------------------------------------------------------*/
   // SatHorData.setSourceViewQual()
   //
   //   Initializes the sourceViewQual.
   //
   //   @param sourceViewQual		The value to assign to the sourceViewQual.
   /*------------------------------------------------------------------------*/
   {
	  this.sourceViewQual = sourceViewQual;
   }
   
   protected void setTargetSchema(String schema)
   /*------------------------------------------------------------------------*/
   // SatHorData.setTargetSchema()
   //
   //   Initializes the target schema to the specified schema.
   //
   //   If the target schema is null, then the target schema is set to "".
   //
   //   @param schema		The schema to assign to the target schema.
   /*------------------------------------------------------------------------*/
   {
	  this.targetSchema = (schema == null ? "" : schema.trim());
   }
   
   protected void setTargetTable(String targetTable)
   /*------------------------------------------------------------------------*/
   // SatHorData.setTargetTable()
   //
   //   Initializes the targetTable to the specified table name.
   //
   //   If the table name is null, then the table name is set to "".
   //
   //   @param targetTable		The table name to assign to the target table.
   /*------------------------------------------------------------------------*/
   {
	  this.targetTable = (targetTable == null ? "" : targetTable.trim());
   }
   
   protected void setPredicates(String predicates)
   /*------------------------------------------------------------------------*/
   // SatHorData.setPredicates()
   //
   //   Initializes the predicates to the specified predicates.
   //
   //   If the predicates is null, then the predicates is set to "".
   //
   //   @param predicates		The predicates to assign to the predicates.
   /*------------------------------------------------------------------------*/
   {
	  this.predicates = (predicates == null ? "" : predicates.trim());
   }
   
   public void setDatabase(Database database)
   /*------------------------------------------------------------------------*/
   // SatHorData.setDatabase()
   //
   //   Initializes the database to the specified database.
   //
   //   @param database		The database to assign to the database.
   /*------------------------------------------------------------------------*/
   {
		this.database = database;
   }
   
   //--------------------------------------------------------------
   //                           Get methods
   //--------------------------------------------------------------
  
   protected String getSatelliteID()
   /*------------------------------------------------------------------------*/
   // SatHorData.getSatelliteID()
   //
   //   Retrieves the satelliteID associated with the record.
   //
   //   @return The satelliteID associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  // The getters return the stored, already trimmed values; create reads every column value
	  // through them rather than through the fields.
	  return this.satelliteID;
   }
  
   protected int getGroupID()
   /*------------------------------------------------------------------------*/
   // SatHorData.getGroupID()
   //
   //   Retrieves the groupID associated with the record.
   //
   //   @return The groupID associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.groupID;
   }
   
   protected String getVersion()
   /*------------------------------------------------------------------------*/
   // SatHorData.getVersion()
   //
   //   Retrieves the version associated with the record.
   //
   //   @return The version associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.version;
   }
  
   protected String getSetName()
   /*------------------------------------------------------------------------*/
   // SatHorData.getSetName()
   //
   //   Retrieves the set name associated with the record.
   //
   //   @return The set name associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.setName;
   }
  
   protected String getWhosOnFirst()
   /*------------------------------------------------------------------------*/
   // SatHorData.getWhosOnFirst()
   //
   //   Retrieves the whosOnFirst of the table.
   //
   //   @return The whosOnFirst associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.whosOnFirst;
   }
  
   protected String getSourceSchema()
   /*------------------------------------------------------------------------*/
   // SatHorData.getSourceSchema()
   //
   //   Retrieves the source schema associated with the record.
   //
   //   @return The source schema associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.sourceSchema;
   }
  
   protected String getSourceTable()
   /*------------------------------------------------------------------------*/
   // SatHorData.getSourceTable()
   //
   //   Retrieves the source table associated with the record.
   //
   //   @return The source table associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.sourceTable;
   }
  
   protected int getSourceViewQual()
   /*------------------------------------------------------------------------*/
   // SatHorData.getSourceViewQual()
   //
   //   Retrieves the sourceViewQual of the table.
   //
   //   @return The value associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.sourceViewQual;
   }
  
   protected String getTargetSchema()
   /*------------------------------------------------------------------------*/
   // SatHorData.getTargetSchema()
   //
   //   Retrieves the target schema associated with the record.
   //
   //   @return The target schema associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.targetSchema;
   }
  
   protected String getTargetTable()
   /*------------------------------------------------------------------------*/
   // SatHorData.getTargetTable()
   //
   //   Retrieves the target table associated with the record.
   //
   //   @return The target table associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.targetTable;
   }
  
   protected String getPredicates()
   /*------------------------------------------------------------------------*/
   // SatHorData.getPredicates()
   //
   //   Retrieves the predicates of the where clause.
   //
   //   @return The string associated with the table.
   /*------------------------------------------------------------------------*/
   {
	  return this.predicates;
   }
  
   public Database getDatabase()
   /*------------------------------------------------------------------------*/
   // SatHorData.getDatabase()
   //
   //   Retrieves the database associated with the record.
   //
   //   @return The Database instance.
   /*------------------------------------------------------------------------*/
   {
		return this.database;
   }
  
   //--------------------------------------------------------------
   //               Where Clause table maintenance methods
   //--------------------------------------------------------------
   
   protected boolean create(Context context)
   /*------------------------------------------------------------------------*/
   // SatHorData.create()
   //
   //   Adds a where clause data to the SATADMIN.SAT_HOR_DATASLICES table.
   //
   //   @param context     The context instance to use to add the record.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(this, "create()");
      
      //----------  Build and execute the create statement  -------------------
      String createStmt = "INSERT INTO SATADMIN.SAT_HOR_DATASLICES (" +
        		   "SATELLITE, " +
        		   "GROUP, " +
				   "VERSION, " +
				   "SET_NAME, " +
				   "WHOS_ON_FIRST, " +
				   "SOURCE_SCHEMA, " +
				   "SOURCE_TABLE, " +
				   "SOURCE_VIEW_QUAL, " +
				   "TARGET_SCHEMA, " +
				   "TARGET_TABLE, " +
				   "PREDICATES) " +

					"VALUES ('" +
			   		SACUtilities.quoteApostrophes(getSatelliteID()) + "', " +
				            getGroupID() + ", '" +
				            SACUtilities.quoteApostrophes(getVersion()) + "', '" +
				            SACUtilities.quoteApostrophes(getSetName()) + "', '" +
				            SACUtilities.quoteApostrophes(getWhosOnFirst()) + "', '" +
                        SACUtilities.quoteApostrophes(getSourceSchema()) + "', '" +
                        SACUtilities.quoteApostrophes(getSourceTable()) + "', " +
                            getSourceViewQual() + ", '" +
                        SACUtilities.quoteApostrophes(getTargetSchema()) + "', '" +
                        SACUtilities.quoteApostrophes(getTargetTable()) + "', '" +
                        SACUtilities.quoteApostrophes(getPredicates()) + "')";											   			   

      // The eleven columns are listed in the same order as the values. Take satellite S1, group 3,
      // version V1, set SETA, whosOnFirst F, source SRC.T1, view qualifier 0, target TGT.T2 and
      // predicates C = 'x'. The values then read ('S1', 3, 'V1', 'SETA', 'F', 'SRC', 'T1', 0,
      // 'TGT', 'T2', 'C = ''x'''): the two int columns are bare numbers, and the apostrophes
      // inside the predicates are doubled.
      trace.write("createStmt = " + createStmt);
        	      
      // DDLExecute takes its statement from context, so setSQL must come first. run() executes on
      // this thread, so apiOk below reflects this insert.
      context.setSQL(createStmt);
      DDLExecute execute = new DDLExecute(context, true);
      execute.run();
      
      trace.x(context.apiOk());
      // Success is reported only through the context's state; this object is not changed either
      // way.
      return context.apiOk();
   }
   
   /**
    * Matches on every descriptive column except GROUP, with the satellite ID taken from sat.
    * remove, replaceWhereClause and getSatHorData select rows by the same nine columns.
    */
   protected static String getWhereClause(Context context, Satellite sat, String version,
   						String setName, String whosOnFirst, int sourceViewQual,
   						String sourceSchema, String sourceTable, String targetSchema,
   						String targetTable)
   /*------------------------------------------------------------------------*/
   // SatHorData.getWhereClause()
   //
   //   Searches the database for the specified table and returns the where
   //   clause of the table.
   //
   //   If the table cannot be found, then null is returned.
   //
   //   @param context
   //                     The context instance to use to run the query.
   //   @param sat
   //                     The satellite instance.
   //   @param version
   //                     The version to reference the where clause with.
   //   @param setName
   //                     The setName to reference the where clause with.
   //   @param whosOnFirst
   //                     "T" denotes the target - "F" denotes the source.
   //   @param sourceViewQual
   //                     The sourceViewQual to reference the where clause with.
   //   @param sourceSchema
   //                     The name of the schema for the source table.
   //   @param sourceTable
   //                     The name of the source table to reference the where clause with.
   //   @param targetSchema
   //                     The name of the schema for the target table.
   //   @param targetTable
   //                     The name of the target table to reference the where clause with.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(null, "getWhereClause()");

        // whereClause stays null when the query fails, no row matches or reading throws before the
        // assignment.
        String whereClause = null;
      
        //----------  Build and Execute then SELECT statement  -------------------
        String queryStmt = "SELECT PREDICATES FROM SATADMIN.SAT_HOR_DATASLICES " +
                         "WHERE SATELLITE = " + "'" + SACUtilities.quoteApostrophes(sat.getID()) +  "' AND " +
                         "VERSION = " + "'" + SACUtilities.quoteApostrophes(version) + "' AND " +
                         "SET_NAME = " + "'" + SACUtilities.quoteApostrophes(setName) + "' AND " +
                         "WHOS_ON_FIRST = " + "'" + SACUtilities.quoteApostrophes(whosOnFirst) + "' AND " +
                         "SOURCE_VIEW_QUAL = " + sourceViewQual + " AND " +
                         "SOURCE_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(sourceSchema) + "' AND " +
                         "SOURCE_TABLE = " + "'" + SACUtilities.quoteApostrophes(sourceTable) + "' AND " +
                         "TARGET_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(targetSchema) + "' AND " +
                         "TARGET_TABLE = " + "'" + SACUtilities.quoteApostrophes(targetTable) + "'";

        trace.write("queryStmt = " + queryStmt);
		// The statement text goes into context first; SQLExecute then runs it on this thread and
		// leaves the rows in context for getResultSet.
		context.setSQL(queryStmt);
		SQLExecute execute = new SQLExecute(context);
		execute.run();
      
		//----------  Get the result set  ---------------------------------------
		ResultSet rs = context.getResultSet();

		// A null result set raises no exception, and the method returns null after the optional
		// error dialog.
		if (rs == null) 
		{
			// Check for a message to display
			if (context.apiError()) {
			   // Only the first entry of the context's error message list is shown.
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
              // Only the first row is read and its predicates trimmed; further matches are
              // ignored.
              if (rs.next()) whereClause = rs.getString(1).trim();
              rs.close();
           }
           catch(SQLException e)
           {
              // whereClause is not reset here, so if close() throws after a row was read, the read
              // value is still returned; the dialog shows the exception text.
              trace.write("SQLException = " + e.getMessage());
              MessageDialog msg = new MessageDialog(null,
                          new String[] { e.getMessage() },
                          MessageDialog.MSG_OK,
                          null,
                          true);
           }
        }
      
      trace.x(whereClause);
      return whereClause;
   }
   
   /**
    * Deletes the rows of several satellites at once that share the other eight column values;
    * GROUP is not part of the match.
    */
   protected static boolean remove(Context context, String satIDs, String version,
   				   String setName, String whosOnFirst, int sourceViewQual,
   				   String sourceSchema, String sourceTable, String targetSchema,
   				   String targetTable)
   /*------------------------------------------------------------------------*/
   // SatHorData.remove()
   //
   //   Removes a where clause from the SATADMIN.SAT_HOR_DATASLICES table.
   //
   //   @param context     The context instance to use to remove the record.
   //   @param satIDs      The satellite IDs to reference the where clause with.
   //   @param version     The version to reference the where clause with.
   //   @param setName        The setName to reference the where clause with.
   //   @param whosOnFirst    "T" denotes the target - "F" denotes the source.
   //   @param sourceViewQual The sourceViewQual to reference the where clause with.
   //   @param sourceSchema   The name of the schema for the source table.
   //   @param sourceTable    The name of the source table to reference the where clause with.
   //   @param targetSchema   The name of the schema for the target table.
   //   @param targetTable    The name of the target table to reference the where clause with.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(null, "remove()");
      
      //----------  Build and execute the remove statement  -------------------
        String removeStmt = "DELETE FROM SATADMIN.SAT_HOR_DATASLICES " +
        				"WHERE SATELLITE IN (" + satIDs + ") AND " +
        				"VERSION = '" + SACUtilities.quoteApostrophes(version) + "' AND " +
        				"SET_NAME = '" + SACUtilities.quoteApostrophes(setName) + "' AND " +
        				"WHOS_ON_FIRST = '" + SACUtilities.quoteApostrophes(whosOnFirst) + "' AND " +
                "SOURCE_VIEW_QUAL = " + sourceViewQual + " AND " +
                "SOURCE_SCHEMA = '" + SACUtilities.quoteApostrophes(sourceSchema) + "' AND " +
                "SOURCE_TABLE = '" + SACUtilities.quoteApostrophes(sourceTable) + "' AND " +
                "TARGET_SCHEMA = '" + SACUtilities.quoteApostrophes(targetSchema) + "' AND " +
                "TARGET_TABLE = '" + SACUtilities.quoteApostrophes(targetTable) + "'";
      
      // satIDs is placed inside IN (...) verbatim, without quoteApostrophes, so it must already be
      // a comma-separated list of quoted literals such as 'S1','S2'. Every other string value is
      // quoted here, and sourceViewQual is written as a bare number.
      trace.write("removeStmt = " + removeStmt);
      context.setSQL(removeStmt);
      DDLExecute execute = new DDLExecute(context, true);
      execute.run();
        	      
      trace.x(context.apiOk());
      // True only when the context reports success; a delete that matched no rows is not
      // distinguished here.
      return context.apiOk();
   }

   protected static boolean remove(Context context, int groupID,
                                   String version)
   /*------------------------------------------------------------------------*/
   // SatHorData.remove()
   //
   //   Removes the horizontal data slices of a group for a version.
   //
   //   @param context		The context instance to use to remove the records.
   //   @param groupID	The group id to reference the records with.
   //   @param version	The version to reference the records with.
   /*------------------------------------------------------------------------*/
   {
      //----------  Create Trace Object  --------------------------------------
      CommonTrace trace = new NavTrace(null, "remove() - Group ID = " + groupID +
      															" - version = " + version);

      //----------  Build and execute the remove statement  -------------------
      String removeStmt = "DELETE FROM SATADMIN.SAT_HOR_DATASLICES " +
                          "WHERE GROUP = " + groupID + " AND " +
                          "VERSION = '" + SACUtilities.quoteApostrophes(version) + "'";
      // Deletes every data slice of the group for this version, whatever satellite, set or tables
      // it names.
      trace.write("removeStmt = " + removeStmt);
      context.setSQL(removeStmt);
      DDLExecute execute = new DDLExecute(context, true);
      execute.run();
        	      
      trace.x(context.apiOk());
      return context.apiOk();
   }

	/**
	 * Rewrites only PREDICATES, matching on the same nine columns as getWhereClause, with the
	 * satellite ID as one quoted literal rather than a list. No SatHorData instance is updated, so
	 * objects read earlier keep the old predicates.
	 */
	protected static boolean replaceWhereClause(Context context, String satID, String version,
	   					   String setName, String whosOnFirst, int sourceViewQual,
	   					   String sourceSchema, String sourceTable, String targetSchema,
	   					   String targetTable, String whereClause)
	   /*------------------------------------------------------------------------*/
	   // SatHorData.replaceWhereClause()
	   //
	   //   Replaces a where clause in the SATADMIN.SAT_HOR_DATASLICES table
	   //   based on the set of given parameters.
	   //
	   //   @param context     The context instance to use to update the record.
	   //   @param satID         The satellite ID to reference the where clause with.
	   //   @param version     The version to reference the where clause with.
	   //   @param setName        The setName to reference the where clause with.
	   //   @param whosOnFirst    "T" denotes the target - "F" denotes the source.
	   //   @param sourceViewQual The sourceViewQual to reference the where clause with.
	   //   @param sourceSchema   The name of the schema for the source table.
	   //   @param sourceTable    The name of the source table to reference the where clause with.
	   //   @param targetSchema   The name of the schema for the target table.
	   //   @param targetTable    The name of the target table to reference the where clause with.
	   //   @param whereClause    The string specified for the where clause.
	   /*------------------------------------------------------------------------*/
	   {
	      //----------  Create Trace Object  --------------------------------------
	      CommonTrace trace = new NavTrace(null, "replaceWhereClause()");
	      
	      //----------  Build and execute the update statement  -------------------
	        String updateStmt = "UPDATE SATADMIN.SAT_HOR_DATASLICES SET" +
	        								" PREDICATES = " +  "'" + SACUtilities.quoteApostrophes(whereClause) + "' " +
	        				  "WHERE SATELLITE = " + "'" + SACUtilities.quoteApostrophes(satID) + "' AND " +
	                           "VERSION = " + "'" + SACUtilities.quoteApostrophes(version) + "' AND " +
					  "SET_NAME = " + "'" + SACUtilities.quoteApostrophes(setName) + "' AND " +
					  "WHOS_ON_FIRST = " + "'" + SACUtilities.quoteApostrophes(whosOnFirst) + "' AND " +
	                  "SOURCE_VIEW_QUAL = " + sourceViewQual + " AND " +
	                  "SOURCE_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(sourceSchema) + "' AND " +
	                  "SOURCE_TABLE = " + "'" + SACUtilities.quoteApostrophes(sourceTable) + "' AND " +
	                  "TARGET_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(targetSchema) + "' AND " +
	                  "TARGET_TABLE = " + "'" + SACUtilities.quoteApostrophes(targetTable) + "'";
	      
	      
	      // The new predicates are embedded as a string literal with their apostrophes doubled, so
	      // NAME = 'A' is written as 'NAME = ''A''' and is stored as the original text.
	      trace.write("replaceStmt = " + updateStmt);
	      context.setSQL(updateStmt);
	      DDLExecute execute = new DDLExecute(context, true);
	      // run() executes on this thread, so apiOk below reflects this update.
	      execute.run();
	        	      
	      trace.x(context.apiOk());
	      return context.apiOk();
	   }

   /**
    * Unlike getWhereClause, this returns a whole SatHorData. GROUP and PREDICATES come from the
    * row, the satellite ID and database from sat, and all other fields echo the arguments.
    */
   protected static SatHorData getSatHorData(Context context, Satellite sat, String version,
			String setName, String whosOnFirst, int sourceViewQual, String sourceSchema,
   			String sourceTable, String targetSchema, String targetTable)
		   /*------------------------------------------------------------------------*/
		   // SatHorData.getSatHorData()
		   //
		   //   Searches the database for the specified table and returns a
		   //   SatHorData instance holding its group ID and where clause.
		   //
		   //   If the table cannot be found, then null is returned.
		   //
		   //   @param context
		   //                     The context instance to use to run the query.
		   //   @param sat
		   //                     The satellite instance.
		   //   @param version
		   //                     The version to reference the where clause with.
		   //   @param setName
		   //                     The setName to reference the where clause with.
		   //   @param whosOnFirst
		   //                     "T" denotes the target - "F" denotes the source.
		   //   @param sourceViewQual
		   //                     The sourceViewQual to reference the where clause with.
		   //   @param sourceSchema
		   //                     The name of the schema for the source table.
		   //   @param sourceTable
		   //                     The name of the source table to reference the where clause with.
	       //   @param targetSchema   The name of the schema for the target table.
	       //   @param targetTable    The name of the target table to reference the where clause with.
		   /*------------------------------------------------------------------------*/
		   {
		      //----------  Create Trace Object  --------------------------------------
		      CommonTrace trace = new NavTrace(null, "getSatHorData()");

		      // wc stays null unless a row is read and the object is built.
		      SatHorData wc = null;
		      
		      //----------  Build and Execute then SELECT statement  -------------------
		        String queryStmt = "SELECT GROUP, PREDICATES FROM SATADMIN.SAT_HOR_DATASLICES " +
		                         "WHERE SATELLITE = " + "'" + SACUtilities.quoteApostrophes(sat.getID()) +  "' AND " +
		                         "VERSION = " + "'" + SACUtilities.quoteApostrophes(version) + "' AND " +
								 "SET_NAME = " + "'" + SACUtilities.quoteApostrophes(setName) + "' AND " +
								 "WHOS_ON_FIRST = " + "'" + SACUtilities.quoteApostrophes(whosOnFirst) + "' AND " +
								 "SOURCE_VIEW_QUAL = " + sourceViewQual + " AND " +
								 "SOURCE_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(sourceSchema) + "' AND " +
								 "SOURCE_TABLE = " + "'" + SACUtilities.quoteApostrophes(sourceTable) + "' AND " +
                                 "TARGET_SCHEMA = " + "'" + SACUtilities.quoteApostrophes(targetSchema) + "' AND " +
                                 "TARGET_TABLE = " + "'" + SACUtilities.quoteApostrophes(targetTable) + "'";

		        trace.write("queryStmt = " + queryStmt);
				// setSQL, run and getResultSet must follow in this order on the same context,
				// since each step uses what the previous one left there.
				context.setSQL(queryStmt);
				SQLExecute execute = new SQLExecute(context);
				execute.run();
		    
				//----------  Get the result set  ---------------------------------------
				ResultSet rs = context.getResultSet();

				// A null result set raises no exception; after the optional error dialog showing
				// the first error message, null is returned.
				if (rs == null) 
				{
					// Check for a message to display
					if (context.apiError()) {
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
		              // Only the first matching row is used. The group is read from the GROUP
		              // column, whereas SatAppVerParm.getSatAppVerParm takes the group from the
		              // Satellite, and the constructor trims the predicates.
		              if (rs.next()) wc = new SatHorData(sat.getDatabase(), 
		            		  						   sat.getID(),
		            		  						   rs.getInt(1),
		                                               version,
		                                               setName, 
		                                               whosOnFirst,
		                                               sourceSchema,
		                                               sourceTable, 
		                                               sourceViewQual, 
		                                               targetSchema,
		                                               targetTable,
		                                               rs.getString(2));
		              rs.close();
		           }
		           catch(SQLException e)
		           {
		              // wc is not reset, so a failure in close() after the row was read still
		              // returns the built object.
		              trace.write("SQLException = " + e.getMessage());
		              MessageDialog msg = new MessageDialog(null,
		                          new String[] { e.getMessage() },
		                          MessageDialog.MSG_OK,
		                          null,
		                          true);
		           }
		        }
		      
		      trace.x();
		      return wc;
		   }


                         
//--------------------------------------------------------------
//                            DB2UDBObject inheritance
//--------------------------------------------------------------
  	/**
		 * This method is not used by SatHorData.
		 * setName is inherited from DB2UDBObject.
		 */
   public void setName(String name)
   /*------------------------------------------------------------------------*/
   // SatHorData.setName()
   //
   //   This method is not used by SatHorData.
   //   setName is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {}
   
	/**
	 * This method is not used by SatHorData.
	 * getName is inherited from DB2UDBObject.
	 * @return an empty string (not used)
	 */
   public String getName()
   /*------------------------------------------------------------------------*/
   // SatHorData.getName()
   //
   //   This method is not used by SatHorData.
   //   getName is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      // Always empty, so the inherited name is never reported, and setName above stores nothing.
      return "";
   }
   
	/**
	 * getFullName is inherited from DB2UDBObject.
	 * @return the database full name followed by " - " and the name
	 */
   public String getFullName()
   /*------------------------------------------------------------------------*/
   // SatHorData.getFullName()
   //
   //   getFullName is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      // With the empty name this yields the database's full name followed by " - "; for a database
      // whose full name is DB1, the result is "DB1 - ". database must be set, or this call throws
      // NullPointerException.
      return getDatabase().getFullName() + " - " + getName();
   }
   
	/**
	 * This method is not used by SatHorData.
	 * isLeaf is inherited from DB2UDBObject.
	 * @return <code>true</code>
	 */
   public boolean isLeaf()
   /*------------------------------------------------------------------------*/
   // SatHorData.isLeaf()
   //
   //   This method is not used by SatHorData.
   //   isLeaf is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      // Reports a leaf, unlike SatAppVerParm, whose isLeaf returns false.
      return true;
   }
   
	/**
	 * This method is not used by SatHorData.
	 * isParent is inherited from DB2UDBObject.
	 * @return <code>false</code>
	 */
   public boolean isParent(DB2UDBObject object)
   /*------------------------------------------------------------------------*/
   // SatHorData.isParent()
   //
   //   This method is not used by SatHorData.
   //   isParent is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      return false;
   }
   
	/**
	 * This method is not used by SatHorData.
	 * getIcon is inherited from DB2UDBObject.
	 * @return <code>null</code> (not used)
	 */
   public Icon getIcon(int iconType)
   /*------------------------------------------------------------------------*/
   // SatHorData.getIcon()
   //
   //   This method is not used by SatHorData.
   //   getIcon is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
      return null;
   }
   
	/**
	 * This method is not used by SatHorData.
	 * obtainDetails is inherited from DB2UDBObject.
	 */
   public void obtainDetails()
   /*------------------------------------------------------------------------*/
   // SatHorData.obtainDetails()
   //
   //   This method is not used by the SatHorData ADT.
   //   obtainDetails is inherited from DB2UDBObject.
   /*------------------------------------------------------------------------*/
   {
   }
   
   public void finalize()
   /*------------------------------------------------------------------------*/
   // SatHorData.finalize()
   //
   //  Releases the resources associated with this ADT.
   /*------------------------------------------------------------------------*/
   {
      //----------  Release instance data  ------------------------------------
      database = null;
      
      // Clears every reference field before the superclass finalizer runs; the int fields are left
      // as they are.
      satelliteID = null;
      version = null;
      setName = null;
      whosOnFirst = null;
      sourceSchema = null;
      sourceTable = null;
      targetSchema = null;
      targetTable = null;
      predicates = null;
      
      //----------  Release parent's resources  -------------------------------
      try
      {
         // A Throwable from the superclass finalizer is caught and ignored, so finalization ends
         // quietly once the fields are cleared.
         super.finalize();
      }
      catch(Throwable t)
      {
         // Nothing we can do at this point here
      }
   }
}
