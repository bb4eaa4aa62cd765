/*
 * Represents one explain-history entry and reads or changes the matching rows of the explain
 * tables through the shared VEDatabase. The entry is keyed by requester, source schema, source
 * name and explain timestamp, and optionally by statement and section number. Every query builds
 * its WHERE clause from those same fields and prefixes table names with getUseridFilter. String
 * values are quoted through sqlLiteral. Statement text comes from EXPLAIN_STATEMENT at level O, or
 * at level P for the optimized form. getSnapShotBLOB resolves a version flag, wraps its query in a
 * LOB and records that in fLOBCreated, and finalize clears the reference fields.
 */
package explain;

import common.ScheduleDate;

import calbefen.DSCommentString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

import navigator.NavTrace;

/**
 * This class defines the attributes for explain history scalar information.
 */
class VEExplainHist extends VEBase
{
	
	static final int SMALLUDFSZ = 500000;
	static final int LARGEUDFSZ = 1000000;

   /**
    * Every select goes through getResults on this object and every delete or update through
    * execute, so all statements share its connection.
    */
   private VEDatabase veDatabase = null;

   private String name = "";
   private String creator = "";
   private String dynamicExp = "";
   private String expTimeStamp = "";
   /**
    * An empty stmtNo or sectNo widens queries to the whole package. When set, the value is
    * appended unquoted as a numeric STMTNO or SECTNO filter, so it must hold digits only.
    */
   private String stmtNo = "";
   private String sectNo = "";
   private String requester = "";
   private String userid = "";
   private String latestBind = "";
   /**
    * Filled only by setSQLText100; it stays empty until that method runs.
    */
   private String SQLText100 = "";
   /**
    * Turns true when getSnapShotBLOB builds a LOB and is never set back to false.
    */
   private boolean fLOBCreated = false;

   /**
    * Constructor for instantiating the class VEExplainHist.
    * 
    * param VEDatabase veDatabase
    * param String name
    * param String creator
    * param String dynamicExp
    * param String expTimeStamp
    * param String stmtNo
    * param String sectNo
    * param String requester
    * param String userid
    */
   public VEExplainHist(VEDatabase veDatabase, String name, String creator,
                        String dynamicExp, String expTimeStamp,
                        String stmtNo, String sectNo, String requester,
                        String userid)
   {
      // Each method opens a NavTrace on entry and calls x() before returning, passing the result
      // when there is one, so entry and exit pair up in the trace.
      NavTrace trace = new NavTrace(this, "VEExplainHist");

      this.veDatabase = veDatabase;
      this.name = name;
      this.creator = creator;
      this.dynamicExp = dynamicExp;
      this.expTimeStamp = expTimeStamp;
      this.stmtNo = stmtNo;
      this.sectNo = sectNo;
      this.requester = requester;
      this.userid = userid;

      trace.x();
   }

   /**
    * Returns VEDatabase object.
    * 
    * returns VEDatabase object.
    */
   public VEDatabase getpDatabase()
   {
      NavTrace trace = new NavTrace(this, "getpDatabase");

      trace.x();
      return veDatabase;
   }

   /**
    * Get the package name.
    * 
    * returns Package name.
    */
   public String getName()
   {
      NavTrace trace = new NavTrace(this, "getName");

      trace.x(name);
      return name;
   }

   /**
    * Get the package name qualified by its creator.
    * 
    * returns creator.name
    */
   public String getPackageName()
   {
      NavTrace trace = new NavTrace(this, "getPackageName");

      // Both parts are trimmed, so creator 'ABC  ' and name 'PKG1' give 'ABC.PKG1'.
      String packageName = creator.trim() + "." + name.trim();

      trace.x(packageName);
      return packageName;
   }

   /**
    * Get the creator.
    * 
    * returns Creator.
    */
   public String getCreator()
   {
      NavTrace trace = new NavTrace(this, "getCreator");

      trace.x(creator);
      return creator;
   }

   /**
    * Get latest bind.
    * 
    * returns LatestBind.
    */
   public String getLatestBind()
   {
      NavTrace trace = new NavTrace(this, "getLatestBind");

      trace.x(latestBind);
      return latestBind;
   }

   /**
    * Get dynamic explain.
    * 
    * returns dynamic explain.
    */
   public String getDynamicExp()
   {
      NavTrace trace = new NavTrace(this, "getDynamicExp");

      trace.x(dynamicExp);
      return dynamicExp;
   }

   /**
    * Get statement number.
    * 
    * returns statement number.
    */
   public String getStmtNo()
   {
      NavTrace trace = new NavTrace(this, "getStmtNo");

      trace.x(stmtNo);
      return stmtNo;
   }

   /**
    * Get section number.
    * 
    * returns section number.
    */
   public String getSectNo()
   {
      NavTrace trace = new NavTrace(this, "getSectNo");

      trace.x(sectNo);
      return sectNo;
   }

   /**
    * Get SQL snippet.
    * 
    * returns SQL snippet.
    */
   public String getSQLText100()
   {
      NavTrace trace = new NavTrace(this, "getSQLText100");

      trace.x(SQLText100);
      return SQLText100;
   }

   /**
    * Get explain timestamp.
    * 
    * returns explain timestamp.
    */
   public String getExplainTime()
   {
      NavTrace trace = new NavTrace(this, "getExplainTime");

      trace.x(expTimeStamp);
      return expTimeStamp;
   }

   /**
    * Get explain timestamp formatted for display.
    * 
    * returns formatted explain timestamp.
    */
   public String getLocaleExplainTime()
   {
      NavTrace trace = new NavTrace(this, "getLocaleExplainTime");

      // Timestamp.valueOf accepts only the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...]; any
      // other text in expTimeStamp throws IllegalArgumentException here.
      String localeTime =
         ScheduleDate.formatDateTimeForDisplay(
            Timestamp.valueOf(expTimeStamp));

      trace.x(localeTime);
      return localeTime;
   }

   /**
    * Get userid.
    * 
    * returns userid.
    */
   public String getUserid()
   {
      NavTrace trace = new NavTrace(this, "getUserid");

      trace.x(userid);
      return userid;
   }

   /**
    * Get the userid prefix for EXPLAIN tables.
    * 
    * returns userid filter.
    */
   public String getUseridFilter()
   {
      NavTrace trace = new NavTrace(this, "getUseridFilter");

      String filter = "";

      // An empty userid leaves table names unqualified. Userid 'SAM' gives 'SAM.', which produces
      // names such as SAM.EXPLAIN_STATEMENT in the queries below.
      if (!userid.equals(""))
      {
         filter = userid + ".";
      }

      trace.x(filter);
      return filter;
   }

   /**
    * Get requester.
    * 
    * returns requester.
    */
   public String getRequester()
   {
      NavTrace trace = new NavTrace(this, "getRequester");

      trace.x(requester);
      return requester;
   }

   /**
    * Get SQL text.
    * Read SQL text from O level of EXPLAIN_STATEMENT.
    * 
    * returns SQL text.
    */
   public String getSQLText()
   {
      NavTrace trace = new NavTrace(this, "getSQLText");

      trace.x();
      // Returns null when no row matches or the query fails; setSQLText100 turns that same case
      // into an empty string instead.
      return getStmtText("O", "");
   }

   /**
    * Set the Truncated SQL text.
    */
   public void setSQLText100(String SQL)
   {
      NavTrace trace = new NavTrace(this, "setSQLText100", SQL);

      // The SQL argument only reaches the trace inside getStmtText; the stored text always comes
      // from the level O row.
      String SQLText = getStmtText("O", SQL);
      SQLText = (SQLText == null) ? "" : SQLText.trim();

      // Text of up to 100 characters is kept whole. Longer text is cut with substring(0, 99), so a
      // 150-character statement keeps characters 0 through 98.
      if (SQLText.length() <= 100)
      {         
         SQLText100 = SQLText;
      }
      else
      {         
         SQLText100 = SQLText.substring(0, 99);
      }

      trace.x();
   }

   /**
    * Get optimized SQL text.
    * Read SQL text from P level of EXPLAIN_STATEMENT.
    * 
    * returns optimized SQL text.
    */
   public String getOptimizedSQLText()
   {
      NavTrace trace = new NavTrace(this, "getOptimizedSQLText");

      // Null when no level P row matches or the query fails.
      String SQLText = getStmtText("P", "");

      trace.x();
      return SQLText;
   }

   /**
    * Get SQL text.
    * 
    * param String level, explain level
    * param String SQL
    * returns SQL text
    */
   private String getStmtText(String level, String SQL)
   {
      NavTrace trace = new NavTrace(this, "getStmtText", level + ";" + SQL);

      String stmtText = null;

      // Requester, creator and name are trimmed before quoting here, while expTimeStamp is
      // compared exactly as stored.
      String sql = "SELECT STATEMENT_TEXT "
         + "FROM " + getUseridFilter() + "EXPLAIN_STATEMENT"
         + " WHERE EXPLAIN_LEVEL = '" + sqlLiteral(level) + "'"
         + " AND EXPLAIN_REQUESTER = '" + sqlLiteral(requester.trim()) + "'"
         + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator.trim()) + "'"
         + " AND SOURCE_NAME = '" + sqlLiteral(name.trim()) + "'"
         + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

      // intra package attributes
      if (!stmtNo.equals(""))
      {
         sql += " AND STMTNO = " + stmtNo;
      }
      if (!sectNo.equals(""))
      {
         sql += " AND SECTNO = " + sectNo;
      }

      // Only the first row is read, and any further matches are ignored. A null result set or an
      // SQLException leaves stmtText null.
      ResultSet rs = veDatabase.getResults(sql);

      if (rs != null)
      {
         try
         {
            if (rs.next())
            {
               stmtText = rs.getString(1);
            }
         }
         catch (SQLException e)
         {
            trace.write("Exception: " + e.toString());
         }
      }

      trace.x();
      return stmtText;
   }


   /**
    * Get BLOB.
    * 
    * param String BLOB column name.
    * param String version.
    * param String REX commands type.
    * param String hex chars string.
    * returns BLOB object.
    */
   public LOB getSnapShotBLOB(String blobColumnName, String version,
                            String REXCommandType, String insertStmt, int type)
   {
      NavTrace trace = new NavTrace(this, "getSnapshotBLOB");

      // Always reads the level P row. The column name is inserted as given, and this same query
      // text is later handed to the LOB.
      String sql = "SELECT " + blobColumnName + " FROM "
         + getUseridFilter() + "EXPLAIN_STATEMENT"
         + " WHERE EXPLAIN_LEVEL = 'P'"
         + " AND EXPLAIN_REQUESTER = '" + sqlLiteral(requester) + "'"
         + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator) + "'"
         + " AND SOURCE_NAME = '" + sqlLiteral(name) + "'"
         + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

      // intra package attributes
      if (!stmtNo.equals(""))
      {
         sql += " AND STMTNO = " + stmtNo;
      }
      if (!sectNo.equals(""))
      {
         sql += " AND SECTNO = " + sectNo;
      }
      // The result set is only tested for null below; its rows are not read in this method.
      ResultSet rs = this.veDatabase.getResults(sql);

      // Only a requested version of '1' is checked against EXPLAIN_INSTANCE. There, DB2_VERSION
      // '02' keeps '1' and any other value gives '0', and any other incoming version passes
      // through unchanged.
      if ( version.compareTo("1") == 0 )
      {
         String versionSql = "SELECT DB2_VERSION FROM "
            + getUseridFilter() + "EXPLAIN_INSTANCE"
            + " WHERE EXPLAIN_LEVEL = 'P'"
            + " AND EXPLAIN_REQUESTER = '" + sqlLiteral(requester) + "'"
            + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator) + "'"
            + " AND SOURCE_NAME = '" + sqlLiteral(name) + "'"
            + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

         // intra package attributes
         if (!stmtNo.equals(""))
         {
            sql += " AND STMTNO = " + stmtNo;
         }
         if (!sectNo.equals(""))
         {
            sql += " AND SECTNO = " + sectNo;
         }

         ResultSet rversion = this.veDatabase.getResults(versionSql);
         if (rversion != null)
         {
            try
            {
               rversion.next(); 
               if ((rversion.getString(1)).compareTo("02") == 0)
               {
                  version = "1";
               }
               else
               {
                  version = "0";
               }
            }
            catch (SQLException e)
            {
               // A failed read of the version row lands here and forces version '0'.
               trace.write("Exception: " + e.toString());
               version = "0";
            }
         } 
      }

      // create the LOB only when the query returned results
      LOB blob = null;
      if (rs != null)
      {
         // The LOB receives the database userid, the query text, the statement object from
         // veDatabase, the resolved version and the caller's command type, insert text and type.
         blob = new LOB((this.veDatabase.getDatabase()).getUserid(), sql, this.veDatabase.getStmt(), blobColumnName, version, REXCommandType, insertStmt, type);

         fLOBCreated = true;
      }

      trace.x();
      return blob;
   }


   /**
    * Delete row from EXPLAIN_INSTANCE.
    */
   public void deleteFromEXPINSTANCE()
   {
      NavTrace trace = new NavTrace(this, "deleteFromEXPINSTNACE");

      // Matches only on requester, schema, name and time, so the instance row is removed whatever
      // stmtNo or sectNo hold.
      String sql = "DELETE FROM " + getUseridFilter() + "EXPLAIN_INSTANCE"
         + " WHERE EXPLAIN_REQUESTER = '" + sqlLiteral(requester) + "'"
         + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator) + "'"
         + " AND SOURCE_NAME = '" + sqlLiteral(name) + "'"
         + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

      veDatabase.execute(sql);

      trace.x();
   }

   /**
    * Delete row from EXPLAIN_STATEMENT.
    */
   public void deleteStmtEXP()
   {
      NavTrace trace = new NavTrace(this, "deleteStmtExp");

      // Unlike the instance delete, this narrows to one statement or section when those fields are
      // set.
      String sql = "DELETE FROM " + getUseridFilter() + "EXPLAIN_STATEMENT"
         + " WHERE EXPLAIN_REQUESTER = '" + sqlLiteral(requester) + "'"
         + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator) + "'"
         + " AND SOURCE_NAME = '" + sqlLiteral(name) + "'"
         + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

      // intra package attributes
      if (!stmtNo.equals(""))
      {
         sql += " AND STMTNO = " + stmtNo;
      }
      if (!sectNo.equals(""))
      {
         sql += " AND SECTNO = " + sectNo;
      }

      veDatabase.execute(sql);

      trace.x();
   }

   /**
    * Update explain history remarks.
    * param String remarks.
    */
   public void updateREMARKS(String remarks)
   {
      NavTrace trace = new NavTrace(this, "updateREMARKS", remarks);

      // The remarks text is converted by DSCommentString before it is placed between quotes in the
      // SET clause.
      DSCommentString commentRemarks = new DSCommentString(remarks);
      remarks = commentRemarks.getString();

      String sql = "UPDATE " + getUseridFilter() + "EXPLAIN_INSTANCE"
         + " SET REMARKS = '" + remarks + "'"
          + " WHERE EXPLAIN_REQUESTER = '" + sqlLiteral(requester) + "'"
          + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator) + "'"
          + " AND SOURCE_NAME = '" + sqlLiteral(name) + "'"
          + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

      veDatabase.execute(sql);

      trace.x();
   }

   /**
    * Update QUERY tag and number.
    * @param String queryNo, query number.
    * @param String queryTag, query tag.
    */
   public void updateQUERY(String queryNo, String queryTag)
   {
      NavTrace trace = new NavTrace(this, "updateQUERY", queryNo + ";" + queryTag);

      String sql = "UPDATE " + getUseridFilter() + "EXPLAIN_STATEMENT SET ";
      // Builds the SET list from whichever values are present: queryNo when non-empty, queryTag
      // when non-null. For example, queryNo '' with tag 'T1' gives SET QUERYTAG = 'T1'. queryNo
      // must not be null, since equals is called on it.
      if ((!(queryNo.equals(""))) && (queryTag != null))
      {
         sql += "QUERYNO = " + queryNo
            + ", QUERYTAG = '" + sqlLiteral(queryTag) + "'";
      }
      else if (!(queryNo.equals("")))
      {
         sql += "QUERYNO = " + queryNo;
      }
      else if (queryTag != null)
      {
         sql += "QUERYTAG = '" + sqlLiteral(queryTag) + "'";
      }

      sql += " WHERE EXPLAIN_REQUESTER = '" + sqlLiteral(requester) + "'"
         + " AND SOURCE_SCHEMA = '" + sqlLiteral(creator) + "'"
         + " AND SOURCE_NAME = '" + sqlLiteral(name) + "'"
         + " AND EXPLAIN_TIME = '" + sqlLiteral(expTimeStamp) + "'";

      // intra package attributes
      if (!stmtNo.equals(""))
      {
         sql += " AND STMTNO = " + stmtNo;
      }
      if (!sectNo.equals(""))
      {
         sql += " AND SECTNO = " + sectNo;
      }

      veDatabase.execute(sql);

      trace.x();
   }

   /**
    * Determine if this explain history is for the latest bind package or not.
    */
   public boolean isLatestBind()
   {
      NavTrace trace = new NavTrace(this, "isLatestBind");

      boolean latestBind = false;

      ResultSet rs = null;

      // Looks for a plan row with this name and creator whose LAST_BIND_TIME is earlier than the
      // explain timestamp.
      String sql = "SELECT 1"
         + " FROM SYSIBM.SYSPLAN"
         + " WHERE NAME = '" + sqlLiteral(name) + "'"
         + " AND CREATOR = '" + sqlLiteral(creator) + "'"
         + " AND LAST_BIND_TIME < '" + sqlLiteral(expTimeStamp) + "'";

      rs = veDatabase.getResults(sql);

      if (rs != null)
      {
         try
         {
            // The result is true exactly when such a row exists; a null result set or an
            // SQLException gives false.
            latestBind = rs.next();
         }
         catch (SQLException e)
         {
            latestBind = false;
            trace.write("Exception: " + e.toString());
         }
      }

      trace.x(latestBind);
      return latestBind;
   }
   
   /**
    * @return A boolean of whether or not a LOB was generated from
    *  this explain history item.
    */
   public boolean isLOBCreated() {
   		return fLOBCreated;
   }

   /**
    * Doubles single quotes so the value can stand inside an SQL string literal.
    */
   private static String sqlLiteral(String value)
   {
      // Null stays null, which concatenates into the query as the text 'null'. For example,
      // O'BRIEN becomes O''BRIEN.
      return value == null ? null : value.replace("'", "''");
   }

   /**
    * synchronized finalize method.
    */
   public synchronized void finalize()
   {
      // Clears every reference field but leaves fLOBCreated as it is, and any Throwable from the
      // superclass finalize is ignored.
      NavTrace trace = new NavTrace(this, "finalize()");

      veDatabase = null;
      name = null;
      creator = null;
      dynamicExp = null;
      expTimeStamp = null;
      stmtNo = null;
      sectNo = null;
      requester = null;
      userid = null;
      latestBind = null;
      SQLText100 = null;

      try
      {
         super.finalize();
      }
      catch (Throwable th)
      {
      }

      trace.x();
   }
}
