/*
 * Generates and checks the DDL for one replication table, held as itab, on a DB2 target whose
 * family is read from the JDBC DatabaseMetaData product name and version. queryExistence and
 * queryDatacapture probe the catalog and record any SQLException in the inherited lastException
 * and messages fields instead of throwing. createTable builds CREATE TABLE column by column with a
 * per-family type mapping, optionally taking tablespace, IN, constraint and index text from a
 * default-statement file. It writes, in order, any default tablespace, the CREATE TABLE, the ALTER
 * text from alterTabDatacap, the LOB auxiliary DDL from addLOBAuxStatements and the indexes to a
 * DPSQLFile. dropTable and dropTableSpace produce the matching removal text. Product name, version
 * and family flags are instance fields that most calls rewrite, so each method relies on its own
 * refresh.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * Binds one connection and one shadow table and derives all SQL from them; alterTabDatacap,
 * createTable, dropTable and dropTableSpace recompute the family flags below on entry, so the
 * flags reflect the most recent such call, not a fixed property of the instance.
 */
class DPMap extends DPBackEnd {
   // product identification
   public static final String CFG_DB2_CS = "SQL";
   /**
    * Each constant is compared with String.equals against getDatabaseProductName(), so the name
    * must match exactly, including case and spacing; twelve of them form the common-server group
    * tested in each method, while MVS, VM, VSE and OS400 are tested one by one.
    */
   public static final String CFG_DB2_OS2 = "DB2/2";
   public static final String CFG_DB2_NT = "DB2/NT";
   public static final String CFG_DB2_WINDOWS95 = "DB2/Windows 95";
   public static final String CFG_DB2_AIX = "DB2/6000";
   public static final String CFG_DB2_AIX_PE = "DB2/6000 PE";
   public static final String CFG_DB2_HPUX = "DB2/HPUX";
   public static final String CFG_DB2_SUN = "DB2/SUN";
   public static final String CFG_DB2_SNI = "DB2/SNI";
   public static final String CFG_DB2_SCO = "DB2/SCO";
   public static final String CFG_DB2_SGI = "DB2/SGI";
   public static final String CFG_DB2_MVS = "DB2";
   public static final String CFG_DB2_OS400 = "AS";
   public static final String CFG_DB2_VM = "SQLDS/VM";
   public static final String CFG_DB2_VSE = "SQLDS/VSE";
   public static final String CFG_DB2_LINUX = "DB2/LINUX";

   /**
    * True when productName matches any of the twelve common-server constants; queryExistence,
    * queryDatacapture and addLOBAuxStatements neither set nor read it.
    */
   private boolean isCommonServer;

   /**
    * Each flag is true only for an exact match of its single constant; isOS400 is set by
    * createTable, dropTable and dropTableSpace but not by alterTabDatacap.
    */
   private boolean isMVS;
   private boolean isVSE;
   private boolean isVM;
   private boolean isOS400;

   /**
    * Cached metadata and product strings; if getMetaData or a getter throws, the earlier values
    * stay in place, so the branching that follows runs on the previous call's product, or on the
    * empty strings before any call succeeded.
    */
   private DatabaseMetaData metaData = null;
   private String productName = "";
   private String productVersion = "";
   /**
    * The table whose existence, capture setting and DDL are handled; set only by the two-argument
    * constructor and read by the query and DDL methods other than dropTableSpace.
    */
   private DPTable itab;



   /**
    * Drops the references to the metadata and product strings, then delegates to super.finalize;
    * any Throwable from that call is swallowed, so finalization does not propagate an error.
    */
   public void finalize() {
      this.metaData = null;
      this.productName = null;
      this.productVersion = null;

      try {
         super.finalize();
      } catch (Throwable e) {
      }
   }

   /**
    * Leaves iConnection and itab unset; since the public methods dereference itab, an instance
    * built this way needs both assigned before any query or DDL call.
    */
   public DPMap() {
   }



   /**
    * iConnection is the inherited field; aShadow becomes itab, the table every generated statement
    * names.
    */
   public DPMap(DPConnection aConnection, DPTable aShadow) {
      iConnection = aConnection;
      itab = aShadow;
   }



   /**
    * Verify if table has already been created.
    *
    * @return boolean -- return false if argument was null, or database test failed  or if result set contains no rows
    */
   public boolean queryExistence() {
      CommonTrace trace = new NavTrace(this, "queryExistence()");
      // A connection reporting aDummyConnection() yields false without reading metadata; a null
      // connection skips both blocks and falls through to the final false.
      if (iConnection != null && iConnection.aDummyConnection()) {
         return false;
      }
      if (iConnection != null) {
         try {
            metaData = iConnection.getConnect().getMetaData();

            // Locate DB2 user tables
            DSDataString schemaString = new DSDataString(itab.getSchema());
            DSDataString nameString   = new DSDataString(itab.getName());
            // Schema and name are converted by DSDataString to their non-delimited form before
            // being passed to getTables, and the type filter TABLE keeps views and other objects
            // of the same name from counting; a null catalog means the catalog is not used to
            // narrow the search.
            ResultSet rs = metaData.getTables(null, schemaString.getStringAsNonDelimited(), nameString.getStringAsNonDelimited(), new String[] {"TABLE"});
            // A first row means a matching table exists and true is returned; with no row the
            // method falls through to the final false.
            boolean gotToTable = rs.next();
            if (rs != null &&  gotToTable) {
               rs.close();
               trace.x(true);
               return true;
            }
         } catch (SQLException e) {
            // Errors are recorded, not thrown: lastException keeps the exception and messages is
            // replaced by a fresh one-element Vector holding its text, so a caller can tell a
            // failed lookup from a missing table only through these fields.
            this.lastException = e;
            this.messages = new Vector(1);
            messages.addElement(e.getMessage());
            trace.x("SQLException " + e.getMessage());
            return false;
         }
      }
      trace.x(false);
      return false;
   }



   /**
    * Queries the catalog for the data capture setting of the table
    * to check whether DATA CAPTURE CHANGES has been set.
    *
    * @return true  if and only if the connection is not null and the
    * select datacapture query returns 'Y' or 'L', false otherwise
    */
   public boolean queryDatacapture() {
      CommonTrace trace = new NavTrace(this, "queryDatacapture()");
      String sqlStmt = null;
      if (iConnection != null) {
         // Determine DBMS
         try {
            // Only productName is refreshed here; a metadata failure is logged and the previous
            // name drives the branch below.
            metaData = iConnection.getConnect().getMetaData();
            productName = metaData.getDatabaseProductName();
         } catch (SQLException e) {
            this.lastException = e;
            this.messages = new Vector(1);
            messages.addElement(e.getMessage());
            trace.write("SQLException " + e.getMessage());
         }
         // Common Servers
         if (productName.equals(DPMap.CFG_DB2_CS)      ||
             productName.equals(DPMap.CFG_DB2_OS2)     ||
             productName.equals(DPMap.CFG_DB2_NT)      ||
             productName.equals(DPMap.CFG_DB2_WINDOWS95) ||
             productName.equals(DPMap.CFG_DB2_AIX)     ||
             productName.equals(DPMap.CFG_DB2_AIX_PE)  ||
             productName.equals(DPMap.CFG_DB2_HPUX)    ||
             productName.equals(DPMap.CFG_DB2_SUN)     ||
             productName.equals(DPMap.CFG_DB2_SNI)     ||
             productName.equals(DPMap.CFG_DB2_SCO)     ||
             productName.equals(DPMap.CFG_DB2_LINUX)   ||
             productName.equals(DPMap.CFG_DB2_SGI)) {
            // Common servers keep the setting in column DATA_CAPTURE of SYSTABLES, filtered by
            // CREATOR and NAME; the result of getSystemQualifier(null) is concatenated directly
            // before the catalog table name.
            DSDataString schemaString = new DSDataString(itab.getSchema());
            DSDataString nameString   = new DSDataString(itab.getName());
            // Both values go into quoted literals, so each passes through escapeLiteral first; a
            // schema of A'B appears as 'A''B' in the WHERE clause.
            sqlStmt = "SELECT DATA_CAPTURE FROM "                                            +
                   iConnection.getSystemQualifier(null) + "SYSTABLES"  +
                          " WHERE CREATOR = '" + escapeLiteral(schemaString.getStringAsNonDelimited()) + "' AND " +
                                       "NAME = '" + escapeLiteral(nameString.getStringAsNonDelimited())    + "'";


         } else if (productName.equals(DPMap.CFG_DB2_MVS)) {
            DSDataString schemaString = new DSDataString(itab.getSchema());
            DSDataString nameString   = new DSDataString(itab.getName());
            // MVS spells the column DATACAPTURE, without the underscore, in the same SYSTABLES
            // filter.
            sqlStmt = "SELECT DATACAPTURE FROM "                                               +
                        iConnection.getSystemQualifier(null) + "SYSTABLES"     +
                           " WHERE CREATOR ='" + escapeLiteral(schemaString.getStringAsNonDelimited()) + "' AND " +
                                   "NAME = '" + escapeLiteral(nameString.getStringAsNonDelimited())    + "'";

         } else if (productName.equals(DPMap.CFG_DB2_VSE) ||
                    productName.equals(DPMap.CFG_DB2_VM)) {
                 DSDataString schemaString = new DSDataString(itab.getSchema());
                 DSDataString nameString   = new DSDataString(itab.getName());
                 // VM and VSE read DATACAPTURE from SYSCATALOG, where the table-name column is
                 // TNAME rather than NAME.
                 sqlStmt = "SELECT DATACAPTURE FROM "                                                  +
                                 iConnection.getSystemQualifier(null) + "SYSCATALOG"         +
                                       " WHERE CREATOR ='" + escapeLiteral(schemaString.getStringAsNonDelimited()) + "' AND " +
                                                "TNAME = '"+  escapeLiteral(nameString.getStringAsNonDelimited())  + "'";
         }    // productName
      }     // iConnection
      // The null check can wait until here because every statement-building branch above sits
      // under the opposite condition.
      if (iConnection == null) {
         trace.x(false);
         return false;
      }
      ResultSet rs = null;
      Statement stmt = null;
      // The query runs on the connection from getConnect; only the Statement and ResultSet created
      // here are closed, in the finally block, which also runs for each return inside the try.
      Connection conn = iConnection.getConnect();
      String result = null;
      try {
         stmt = conn.createStatement();
         rs = stmt.executeQuery(sqlStmt);
         if (rs != null) {
            if (rs.next()) {
               // Only the first column of the first row is read; a SQL NULL leaves result null and
               // the method returns false.
               result = rs.getString(1);
               trace.x(false);
               if (result == null) {
                  return false;
               }
            } else {
               trace.x(false);
               return false;
            }
         } else {
            trace.x(false);
            return false;
         }
      } catch(SQLException e) {
         this.lastException = e;
         this.messages = new Vector(1);
         messages.addElement(e.getMessage());
         trace.x("SQLException " + e.getMessage());
         return false;
      } finally {
         closeQuery(rs, stmt);
      }

      // Only the codes Y and L count as capture enabled, so a value such as N returns false;
      // result cannot be null here because every path that leaves it null has already returned.
      if (!result.equals("Y")  &&
          !result.equals("L")) {
         trace.x(false);
         return false;
      }
      trace.x(true);
      return true;
   }



   /**
    * Determine the appropriate ALTER TABLE statement for the target
    * table to successful  capture the log records  from the replica
    * source table.
    *
    * @return String   Contains  string containing  the appropriate
    * ALTER  TABLE  statement,  depending  on the  target  DBMS  and
    * whether or not the source table has any LONGVAR columns.
    */
   public String alterTabDatacap() {
       CommonTrace trace = new NavTrace(this, "alterTabDatacap()");
      // An empty string, not null, is returned when there is no connection or when neither the
      // capture nor the volatile condition holds.
      String sqlStmt = "";
         if (iConnection != null) {
            // Determine DBMS and DBMS version
            try {
               metaData = iConnection.getConnect().getMetaData();
               productName = metaData.getDatabaseProductName();
               // The version's first two characters are parsed below as the major release, so a
               // version beginning 06 gives 6; parsing happens only for common servers because of
               // short-circuit evaluation.
               productVersion = metaData.getDatabaseProductVersion();
            } catch (SQLException e) {
               this.lastException = e;
               this.messages = new Vector(1);
               messages.addElement(e.getMessage());
               trace.write("SQLException " + e.getMessage());
            }

            // OS/400 is not among the families tested in this method, so it always receives an
            // empty string here.
            isCommonServer = (productName.equals(DPMap.CFG_DB2_CS) ||
                              productName.equals(DPMap.CFG_DB2_OS2) ||
                              productName.equals(DPMap.CFG_DB2_NT) ||
                              productName.equals(DPMap.CFG_DB2_WINDOWS95) ||
                              productName.equals(DPMap.CFG_DB2_AIX) ||
                              productName.equals(DPMap.CFG_DB2_AIX_PE) ||
                              productName.equals(DPMap.CFG_DB2_HPUX) ||
                              productName.equals(DPMap.CFG_DB2_SUN) ||
                              productName.equals(DPMap.CFG_DB2_SNI) ||
                              productName.equals(DPMap.CFG_DB2_SCO) ||
                              productName.equals(DPMap.CFG_DB2_LINUX) ||
                              productName.equals(DPMap.CFG_DB2_SGI));
            isMVS = productName.equals(DPMap.CFG_DB2_MVS);
            isVSE = productName.equals(DPMap.CFG_DB2_VSE);
            isVM = productName.equals(DPMap.CFG_DB2_VM);

            // Distinguish between an ALTER TABLE data capture option or statement
            if (itab.getCaptureChanges() && (isCommonServer || isMVS || isVSE || isVM)) {
               // Built only when itab asks for captured changes and the target is a common server,
               // MVS, VSE or VM; schema and name are concatenated as stored, without delimiting.
               sqlStmt = ("ALTER TABLE " + itab.getSchema() + "." + itab.getName());
               sqlStmt = (sqlStmt + " DATA CAPTURE CHANGES");
               // For a common server of major 5 with a long column this yields ALTER TABLE S.T
               // DATA CAPTURE CHANGES INCLUDE LONGVAR COLUMNS; at major 4, or with no long column,
               // the suffix is omitted.
               if (isCommonServer && (Integer.parseInt(productVersion.substring(0, 2)) > 4) && itab.hasLongDatatype()) {
                    sqlStmt = (sqlStmt + " INCLUDE LONGVAR COLUMNS");
               }
            }

            // This check runs after the capture block and assigns sqlStmt afresh, so for a CD
            // table on a common server above major 5 the returned text is ALTER TABLE S.T VOLATILE
            // even when a capture statement was built first.
            if (itab.isCD() && isCommonServer && (Integer.parseInt(productVersion.substring(0, 2)) > 5)) {
               sqlStmt = ("ALTER TABLE " + itab.getSchema() + "." + itab.getName());
               sqlStmt = (sqlStmt + " VOLATILE");
            }
         } // iConnection
      trace.x(sqlStmt);
      return sqlStmt;
   } // alterTabDatacap



   /**
    * Initialize  SQL file,  then for  each column  in the  table to
    *  be  created   determine  target  datatype,   retrieve  length
    * information,  NOT  NULL clause  if  any,  and  retrieve  table
    * creator.
    *
    *  @param  file SQL file the statements are written to
    *
    */
   public void createTable(DPSQLFile file) {
      CommonTrace trace = new NavTrace(this, "createTable()");
      // Determine DBMS and DBMS version
      try {
         // Refreshes name and version as alterTabDatacap does; a failure is logged to the shared
         // error fields and the previous values are used.
         metaData = iConnection.getConnect().getMetaData();
         productName = metaData.getDatabaseProductName();
         productVersion = metaData.getDatabaseProductVersion();
      } catch (SQLException e) {
         this.lastException = e;
         this.messages = new Vector(1);
         messages.addElement(e.getMessage());
         trace.write("SQLException " + e.getMessage());
      }
      isCommonServer = (productName.equals(DPMap.CFG_DB2_CS) ||
                        productName.equals(DPMap.CFG_DB2_OS2) ||
                  productName.equals(DPMap.CFG_DB2_NT) ||
                  productName.equals(DPMap.CFG_DB2_WINDOWS95) ||
                  productName.equals(DPMap.CFG_DB2_AIX) ||
                  productName.equals(DPMap.CFG_DB2_AIX_PE) ||
                  productName.equals(DPMap.CFG_DB2_HPUX) ||
                  productName.equals(DPMap.CFG_DB2_SUN) ||
                  productName.equals(DPMap.CFG_DB2_SNI) ||
                  productName.equals(DPMap.CFG_DB2_SCO) ||
                        productName.equals(DPMap.CFG_DB2_LINUX) ||
                  productName.equals(DPMap.CFG_DB2_SGI));
      isMVS = productName.equals(DPMap.CFG_DB2_MVS);
      isVSE = productName.equals(DPMap.CFG_DB2_VSE);
      isVM = productName.equals(DPMap.CFG_DB2_VM);
      isOS400 = productName.equals(DPMap.CFG_DB2_OS400);

      // Unknown products produce no output: nothing is written to the file and no exception is
      // raised.
      if (!isCommonServer && !isMVS && !isVSE && !isVM && !isOS400) {
         trace.x();
         return;
      }

      trace.x("productName=" + productName);
      // The trace shows only the two leading characters of the version, the slice parsed as the
      // major release below; a shorter version string throws StringIndexOutOfBoundsException here.
      trace.x("productVersion=" + productVersion.substring(0,2));
      // cdMode is false only when determineStructure() returns 3; together with isCD() it selects
      // the CD variant of every default-file lookup and of the generated index list below.
      boolean cdMode = (itab.determineStructure() == 3) ? false : true;
      // first check if there is default CREATE TABLESPACE statement
      DPDefaultStmt dfStmt = null;
      // Tool setting 9 equal to "1" enables the default-statement file named by setting 10;
      // otherwise dfStmt stays null and the built-in IN clause and index rules further down apply.
      if (ToolsSettingsObject.getToolSetting(9).equals("1")) {
         DPDefaultFile dfFile = new DPDefaultFile(ToolsSettingsObject.getToolSetting(10));
         dfFile.readDefaultStmtFromFile();
         if (itab.isCD() && cdMode) {
          // CD tables in CD mode are looked up under "Register" keyed by the source table; all
          // other cases use "Subscribe" keyed by schema.name, both with the connection's database
          // alias and "0" as the last key part.
          dfStmt = dfFile.getDefaultStmtWithKey("Register", iConnection.getDB().getAlias(), itab.getSourceTable(), "0");
         } else {
            dfStmt = dfFile.getDefaultStmtWithKey("Subscribe", iConnection.getDB().getAlias(), itab.getSchema() + "." + itab.getName(), "0");
         }
         if (dfStmt != null) {
            String tablespaceStmt = null;
            if (itab.isCD() && cdMode) {
                tablespaceStmt = dfStmt.getCDCreateTSStmt();
            } else {
                tablespaceStmt = dfStmt.getCreateTSStmt();
            }
            // A non-empty default CREATE TABLESPACE is written before CREATE TABLE, so the space
            // exists by the time the table's IN clause can name it.
            if (tablespaceStmt != null && tablespaceStmt.length() > 0) {
                file.saveSQLStmt(tablespaceStmt);
            }
         }
      }

      // Stays null without a default statement; it feeds both the MVS database name below and the
      // tail of CREATE TABLE.
      String IN_clause = null;
      if (dfStmt != null) {
         if (itab.isCD() && cdMode) {
            IN_clause = dfStmt.getCDInClause();
         } else {
            IN_clause = dfStmt.getInClause();
         }
      }

      // Accumulates one auxiliary block per LOB column; it is written only after CREATE TABLE and
      // the ALTER text, since the auxiliary table refers to the base table.
      String lobStmt = "";

      // get the database name for MVS
      String databaseName = null;
      // The first branch needs a dot at or after the end of "IN ", so substring gets an end no
      // smaller than its start; a clause with no dot fails this test because indexOf returns -1,
      // and falls to the IN DATABASE branch.
      if (isMVS && IN_clause != null && IN_clause.length() > 4
            && IN_clause.indexOf(".") >= IN_clause.indexOf("IN ") + 3) {
         trace.x(IN_clause);
         // The database name is the text between "IN " and the first "."; for "IN DB1.TS1" it is
         // "DB1". "IN DATABASE DB1" names the database alone. Without a usable clause the name
         // falls back to DSNDB04.
         databaseName = IN_clause.substring(IN_clause.indexOf("IN ") + 3, IN_clause.indexOf("."));
      } else if (isMVS && IN_clause != null && IN_clause.indexOf("IN DATABASE ") != -1) {
         // Takes the first blank-separated word after "IN DATABASE ", so a clause IN DATABASE DB1
         // CCSID X yields DB1.
         databaseName = IN_clause.substring(IN_clause.indexOf("IN DATABASE ") + 12).trim().split(" ")[0];
      } else {
         // Every non-MVS target also lands here, where the name is only traced, since the LOB
         // auxiliary DDL is built only for MVS.
         databaseName = "DSNDB04";
      }
      trace.x(databaseName);

      int dbmsMajorVer;
      int dbmsMinorVer;
      // Both numbers come from fixed positions, characters 0-1 for the major and 3-4 for the minor
      // release, so a version beginning 05.02 gives 5 and 2; any other layout throws
      // NumberFormatException or StringIndexOutOfBoundsException, which is not caught here.
      dbmsMajorVer = Integer.parseInt(productVersion.substring(0,2));
      dbmsMinorVer = Integer.parseInt(productVersion.substring(3,5));

      // # permits creation of tables in other user's schemas
      String sqlStmt = "CREATE TABLE " + itab.getSchema();
      // Columns are appended in the order of itab's column rows, each as name, type and optional
      // NOT NULL.
      sqlStmt = (sqlStmt + "." + itab.getName() + "( \n");
      int      elements = itab.getColumns().getRows().size();
      Vector vs = itab.getColumns().getRows();
      DPColumn cc = null;
      // Counts ROWID columns emitted as generated ROWIDs: the first is GENERATED BY DEFAULT, later
      // ones GENERATED ALWAYS, and a count of zero after the loop triggers the extra ROWID1
      // column.
      int rowidCount = 0;

      // Obtain column attributes
      for (int i=0; i<elements; i++) {
         cc = (DPColumn)vs.elementAt(i);
         // CHECK is a reserved SQL word, so a column of that name is written as the delimited
         // identifier "CHECK"; other names are used as stored.
         if (cc.getColumnName().equals("CHECK")) {
            sqlStmt = (sqlStmt + "\"CHECK\"");
         } else {
            sqlStmt = (sqlStmt + cc.getColumnName());
         }

         sqlStmt = (sqlStmt + " ");

         // add the LOB auxiliary tables and indexes
         if (cc.getTypeName().startsWith("BLOB") ||
             cc.getTypeName().startsWith("CLOB") ||
             cc.getTypeName().startsWith("DBCLOB")) {
            // LOB columns have their nullability set to columnNullable before their type and NOT
            // NULL clauses are built.
            cc.setNullable((short) DatabaseMetaData.columnNullable, false);
            if (!itab.isCD()) {
               // Auxiliary objects are added only for non-CD tables on MVS above major 5, the same
               // case in which the type switch below emits a real BLOB, CLOB or DBCLOB instead of
               // a CHAR replacement.
               if (isMVS && (Integer.parseInt(productVersion.substring(0,2)) > 5)) {
                  lobStmt += addLOBAuxStatements(cc.getColumnName(), databaseName);
               }
            }
         }
         trace.x("column = " + cc.getColumnName() + " datatype = " + cc.getDataType());
         trace.x("column = " + cc.getColumnName() + " coltype = " + cc.getTypeName());

         // java.sql.Types codes pick the SQL type; codes not listed, including those for
         // character, graphic, LOB, ROWID and DATALINK columns, go to default, where the type name
         // string decides.
         switch (cc.getDataType()) {
         case Types.SMALLINT:      // 5, SMALLINT
            sqlStmt = (sqlStmt + "SMALLINT");
            break;
         case Types.INTEGER:       // 4, INTEGER
            sqlStmt = (sqlStmt + "INTEGER");
            break;
         case Types.BIGINT:
            // BIGINT is used only on common servers from release 5.2 on: 5.2 gives BIGINT, while
            // 5.1 or 4.x gives DECIMAL ( 19, 0 ), which still holds every 64-bit value since the
            // largest has 19 digits.
            if (isCommonServer && ((dbmsMajorVer > 5) || (dbmsMajorVer == 5  && dbmsMinorVer > 1))) {
                sqlStmt = (sqlStmt + "BIGINT");
            } else {
                sqlStmt = (sqlStmt + "DECIMAL ( 19, 0 )");
            }
            break;
         case Types.FLOAT:          //6, DOUBLE in SQL notation
         case Types.DOUBLE:       // 8, DOUBLE in SQL notation
            sqlStmt = (sqlStmt + "FLOAT");
            break;
         case Types.REAL:         // 7, REAL in SQL notation
            // REAL is kept only above major 4; at major 4 or below the column widens to FLOAT.
            if ((isCommonServer || isMVS || isVSE || isVM || isOS400) && (dbmsMajorVer > 4)) {
               sqlStmt = (sqlStmt + "REAL");
            } else {
               sqlStmt = (sqlStmt + "FLOAT");
            }
            break;
         case Types.NUMERIC:    //2, NUMERIC(p,s) in SQL notation
            // OS/400 uses NUMERIC, all other platforms DECIMAL
            if (isOS400)
            {
                sqlStmt = (sqlStmt + "NUMERIC ( ");
            }
            else
            {
                sqlStmt = (sqlStmt + "DECIMAL ( ");
            }
             // Length and scale become precision and scale: length 9 and scale 2 give DECIMAL ( 9,
             // 2 ), or NUMERIC ( 9, 2 ) on OS/400.
             sqlStmt = (sqlStmt + cc.getLength());
            sqlStmt = (sqlStmt + ", ");
            sqlStmt = (sqlStmt + cc.getScale());
            sqlStmt = (sqlStmt + " )");
            break;
         case Types.DECIMAL:       // 3, DECIMAL(p,s) in SQL notation
            sqlStmt = (sqlStmt + "DECIMAL ( ");
            sqlStmt = (sqlStmt + cc.getLength());
            sqlStmt = (sqlStmt + ", ");
            sqlStmt = (sqlStmt + cc.getScale());
            sqlStmt = (sqlStmt + " )");
            break;
         case Types.BINARY :         // -2, CHAR(n) BIT DATA in SQL notation
            // Fixed binary keeps its length as CHAR with FOR BIT DATA, so length 16 gives CHAR (
            // 16 ) FOR BIT DATA.
            sqlStmt = (sqlStmt + "CHAR ( ");
            sqlStmt = (sqlStmt + cc.getLength());
            sqlStmt = (sqlStmt + " ) FOR BIT DATA");
            break;
         case Types.DATE:          // 91, DATE
            sqlStmt = (sqlStmt + "DATE");
            break;
         case Types.TIME:         // 92, TIME
            sqlStmt = (sqlStmt + "TIME");
            break;
         case Types.TIMESTAMP:    // 93, TIMESTAMP
            sqlStmt = (sqlStmt + "TIMESTAMP");
            break;
         // ANY NON-JDBC EXTENSIONS RETRIEVED AFTER THIS POINT
         default:
            //  CheckType!
            if (cc.getTypeName().startsWith("BLOB")) {
               // Real LOB types need major above 5 on a common server or MVS; CD tables then get
               // only a CHAR ( 1 ) placeholder, common servers add NOT LOGGED NOT COMPACT, and
               // older or other targets store the value as CHAR of the column length FOR BIT DATA.
               if (((dbmsMajorVer > 5) && (isCommonServer || isMVS)) ) {
                  if (itab.isCD()) {
                     sqlStmt = (sqlStmt + "CHAR ( 1 )");
                  } else {
                     sqlStmt = (sqlStmt + "BLOB ( ");
                     sqlStmt = (sqlStmt + cc.getLength());
                     sqlStmt = (sqlStmt + " )");
                     if (isCommonServer) {
                        sqlStmt = (sqlStmt + " NOT LOGGED NOT COMPACT");
                     }
                  }
               } else {
                  sqlStmt = (sqlStmt + "CHAR ( ");
                  sqlStmt = (sqlStmt + cc.getLength());
                  sqlStmt = (sqlStmt + " ) FOR BIT DATA");
               }
            } else if (cc.getTypeName().startsWith("CLOB")) {
               // CLOB follows the same version, CD and common-server rules as BLOB.
               if (((dbmsMajorVer > 5) && (isCommonServer || isMVS)) ) {
                  if (itab.isCD()) {
                     sqlStmt = (sqlStmt + "CHAR ( 1 )");
                  } else {
                     sqlStmt = (sqlStmt + "CLOB ( ");
                     sqlStmt = (sqlStmt + cc.getLength());
                     sqlStmt = (sqlStmt + " )");
                     if (isCommonServer ) {
                        sqlStmt = (sqlStmt + " NOT LOGGED NOT COMPACT");
                     }
                  }
               } else {
                  sqlStmt = (sqlStmt + "CHAR ( ");
                  sqlStmt = (sqlStmt + cc.getLength());
                  sqlStmt = (sqlStmt + " ) FOR BIT DATA");
               }
            } else if (cc.getTypeName().startsWith("DBCLOB")) {
               // DBCLOB follows the same version, CD and common-server rules as BLOB.
               if (((dbmsMajorVer > 5) && (isCommonServer || isMVS)) ) {
                  if (itab.isCD()) {
                     sqlStmt = (sqlStmt + "CHAR ( 1 )");
                  } else {
                     sqlStmt = (sqlStmt + "DBCLOB ( ");
                     sqlStmt = (sqlStmt + cc.getLength());
                     sqlStmt = (sqlStmt + " )");
                     if (isCommonServer ) {
                        sqlStmt = (sqlStmt + " NOT LOGGED NOT COMPACT");
                     }
                  }
               } else {
                  sqlStmt = (sqlStmt + "CHAR ( ");
                  sqlStmt = (sqlStmt + cc.getLength());
                  sqlStmt = (sqlStmt + " ) FOR BIT DATA");
               }
            } else if (cc.getTypeName().startsWith("GRAPHIC")) {
               sqlStmt = (sqlStmt + "GRAPHIC ( ");
               sqlStmt = (sqlStmt + cc.getLength());
               sqlStmt = (sqlStmt + " )");
            } else if (cc.getTypeName().startsWith("VARGRAPHIC")) {
               sqlStmt = (sqlStmt + "VARGRAPHIC ( ");
               sqlStmt = (sqlStmt + cc.getLength());
               sqlStmt = (sqlStmt + " )");
            } else if (cc.getTypeName().equals("\"LONG VARGRAPHIC\"")) {
               // The type name is matched with its enclosing double quotes; common servers above
               // major 4 keep LONG VARGRAPHIC, all others get VARGRAPHIC of the column length.
               if (isCommonServer && dbmsMajorVer > 4) {
                  sqlStmt = (sqlStmt + "LONG VARGRAPHIC");
               } else {
                  sqlStmt = (sqlStmt + "VARGRAPHIC ( ");
                  sqlStmt = (sqlStmt + cc.getLength());
                  sqlStmt = (sqlStmt + " )");
               }
            } else if (cc.getTypeName().startsWith("\"CHAR")) {
               // Matches a type name stored with a leading double quote and maps it to plain CHAR
               // of the column length, without FOR BIT DATA.
               sqlStmt = (sqlStmt + "CHAR ( ");
               sqlStmt = (sqlStmt + cc.getLength());
               sqlStmt = (sqlStmt + " )");
            } else if (cc.getTypeName().startsWith("VARCHAR")) {
               // The unquoted VARCHAR name maps to plain VARCHAR; the quoted form is handled
               // further down and gains FOR BIT DATA.
               sqlStmt = (sqlStmt + "VARCHAR ( ");
               sqlStmt = (sqlStmt + cc.getLength());
               sqlStmt = (sqlStmt + " )");
            } else if (cc.getTypeName().startsWith("\"LONG VARCHAR")) {
               // && binds tighter than ||, so LONG VARCHAR is chosen for common servers above
               // major 4 or for MVS columns longer than 1000; an MVS column of length 800 becomes
               // VARCHAR ( 800 ).
               if (isCommonServer && (Integer.parseInt(productVersion.substring(0,2)) > 4) ||
                   (isMVS && cc.getLength() > 1000)) {
                  sqlStmt = (sqlStmt + "LONG VARCHAR");
               } else {
                  sqlStmt = (sqlStmt + "VARCHAR ( ");
                  sqlStmt = (sqlStmt + cc.getLength());
                  sqlStmt = (sqlStmt + " )");
               }
               // Long binary columns keep FOR BIT DATA whichever of the two forms was chosen.
               if (cc.getDataType() == Types.LONGVARBINARY) {
                  sqlStmt = (sqlStmt + " FOR BIT DATA");
               }
            } else if (cc.getTypeName().startsWith("ROWID")) {
               // Generated ROWIDs need MVS above major 5 and a non-CD table; elsewhere the value
               // is carried as VARCHAR( 17 ) FOR BIT DATA.
               if (isMVS && Integer.parseInt(productVersion.substring(0,2)) > 5 && !itab.isCD()) {
                  sqlStmt = (sqlStmt + "ROWID GENERATED ");
                  // Only the first ROWID is GENERATED BY DEFAULT and gets an entry in itab's index
                  // list, which the index step after CREATE TABLE writes when no default file is
                  // in use.
                  if (rowidCount == 0) {
                     sqlStmt += "BY DEFAULT";
                     // add an index
                     itab.getIndexes().addElement(new DPIndex(cc.getColumnName(), true));
                  } else {
                     sqlStmt += "ALWAYS";
                  }
                  rowidCount++;
               } else {
                  // ROWID replacement where ROWID is not used
                  sqlStmt = (sqlStmt + "VARCHAR( 17 ) FOR BIT DATA");
                  // The replacement column's nullability is set to columnNoNulls before the NOT
                  // NULL check at the end of the loop body.
                  cc.setNullable((short) DatabaseMetaData.columnNoNulls, false);
               }
            } else if (cc.getTypeName().startsWith("\"VARCHAR")) {
               // The quoted VARCHAR form is the bit-data variant: VARCHAR of the column length FOR
               // BIT DATA.
               sqlStmt = (sqlStmt + "VARCHAR ( ");
               sqlStmt = (sqlStmt + cc.getLength());
               sqlStmt = (sqlStmt + " ) FOR BIT DATA");
            } else if (cc.getTypeName().startsWith("DATALINK")) {
               // DATALINK is used on the NT and AIX product names from 5.2 on, and on OS/400 only
               // at major 4 with minor above 3; AIX 5.1, for example, falls back to VARCHAR ( 261
               // ).
               boolean use_datalink = (
                   (productName.equals(CFG_DB2_NT) ||
                    productName.equals(CFG_DB2_AIX) ||
                    productName.equals(CFG_DB2_AIX_PE)) && ((dbmsMajorVer > 5) ||
                                                            ((dbmsMajorVer == 5) && (dbmsMinorVer > 1)))
               );

               if (isOS400 && dbmsMajorVer == 4 && dbmsMinorVer > 3) {
                  use_datalink = true;
               }

               // ... CD tables get a VARCHAR instead of a DATALINK.
               if (use_datalink && itab.isCD()) {
                  sqlStmt = (sqlStmt + "VARCHAR ( 261 )");
               } else if (use_datalink) {
                  sqlStmt = (sqlStmt + "DATALINK");
                  // With no feature string, the column gets the minimal LINKTYPE URL NO LINK
                  // CONTROL form.
                  if(cc.isDatalinkNull()) {
                     sqlStmt = (sqlStmt + " LINKTYPE URL") ;
                     sqlStmt = (sqlStmt + " NO LINK CONTROL") ;
                  } else {
                     // The feature string is read by position: 0 link type, 1 link control, 2
                     // integrity, 3 read permission, 4 write permission, 5 recovery, 6 unlink
                     // action; a letter not tested at a position adds nothing for it.
                     if(cc.getDatalinkFeatures().charAt(0) == 'U')
                        sqlStmt = (sqlStmt + " LINKTYPE URL") ;
                     // N at position 1 ends processing, so later positions are ignored; any other
                     // value needs at least seven characters because of substring(2, 7) below.
                     if(cc.getDatalinkFeatures().charAt(1) == 'N') {
                        sqlStmt = (sqlStmt + " NO LINK CONTROL") ;
                     } else {
                        if(cc.getDatalinkFeatures().charAt(1) == 'F')
                           sqlStmt = (sqlStmt + " FILE LINK CONTROL") ;
                    // AFFNN in positions 2 to 6 becomes the single clause MODE DB2OPTIONS; UFAFFYR
                    // instead lists INTEGRITY ALL, READ PERMISSION FS, WRITE PERMISSION FS,
                    // RECOVERY YES and ON UNLINK RESTORE after LINKTYPE URL FILE LINK CONTROL.
                    if(cc.getDatalinkFeatures().substring(2, 7).equals("AFFNN")) {
                       sqlStmt = (sqlStmt + " MODE DB2OPTIONS") ;
                        } else  {
                       if(cc.getDatalinkFeatures().charAt(2) == 'A')
                          sqlStmt = (sqlStmt + " INTEGRITY ALL\n") ;
                       if(cc.getDatalinkFeatures().charAt(3) == 'F')
                          sqlStmt = (sqlStmt + " READ PERMISSION FS") ;
                       if(cc.getDatalinkFeatures().charAt(3) == 'D')
                          sqlStmt = (sqlStmt + " READ PERMISSION DB") ;
                       if(cc.getDatalinkFeatures().charAt(4) == 'F')
                          sqlStmt = (sqlStmt + " WRITE PERMISSION FS") ;
                       if(cc.getDatalinkFeatures().charAt(4) == 'B')
                          sqlStmt = (sqlStmt + " WRITE PERMISSION BLOCKED") ;
                       if(cc.getDatalinkFeatures().charAt(5) == 'Y')
                          sqlStmt = (sqlStmt + " RECOVERY YES") ;
                       if(cc.getDatalinkFeatures().charAt(5) == 'N')
                          sqlStmt = (sqlStmt + " RECOVERY NO") ;
                       if(cc.getDatalinkFeatures().charAt(6) == 'R')
                          sqlStmt = (sqlStmt + " ON UNLINK RESTORE") ;
                       if(cc.getDatalinkFeatures().charAt(6) == 'D')
                          sqlStmt = (sqlStmt + " ON UNLINK DELETE") ;
                        }
                     }
                  }
               } else {
                  // Targets without DATALINK carry the link as VARCHAR ( 261 ), the same width CD
                  // tables get.
                  sqlStmt = (sqlStmt + "VARCHAR ( 261 )");
               }
            } else {
               // Any unrecognised type name falls back to CHAR of the column length.
               sqlStmt = (sqlStmt + "CHAR ( ");
               sqlStmt = (sqlStmt + cc.getLength());
               sqlStmt = (sqlStmt + " )");
            }
            break;
         }
         // NOT NULL is appended after the type and any generated or DATALINK clauses.
         if (cc.isNotNull() ) {
            sqlStmt = (sqlStmt + " NOT NULL");
         }
         // The last column gets a trailing blank instead of a comma; ROWID1 and PRIMARY KEY below
         // supply their own leading comma.
         if (i < elements-1) {
            sqlStmt = sqlStmt + ", \n";
         } else {
            sqlStmt = sqlStmt + " ";
         }
      }

      // For MVS, add a ROWID if the shadow table has a LOB column
      if (rowidCount == 0 && itab.hasLOBcolumns() && !itab.isCD() && isMVS && dbmsMajorVer > 5) {
         // When the loop generated no ROWID, ROWID1 is appended as GENERATED ALWAYS NOT NULL, with
         // an index entry like the one for a source ROWID.
         sqlStmt = sqlStmt + ", \nROWID1 ROWID GENERATED ALWAYS NOT NULL";
         // add an index
         itab.getIndexes().addElement(new DPIndex("ROWID1", true));
      }

      // Create PRIMARY KEY constraint if any
      if (itab.getPrimaryKey() != null && ((itab.getPrimaryKey()).trim()).length() > 0) {
         // The key text is inserted as stored, so K1, K2 gives PRIMARY KEY ( K1, K2 ); a null or
         // blank key adds nothing.
         sqlStmt = (sqlStmt + ",\n" + "PRIMARY KEY ( ");
         sqlStmt = (sqlStmt + itab.getPrimaryKey());
         sqlStmt = (sqlStmt + " ) ");
      }

      // Add constraint clause to the CREATE TABLE statement, if any
      if (dfStmt != null) {
         // The default constraint clause is appended verbatim before the closing parenthesis,
         // after a column or key that ends without a comma, so the clause has to supply its own
         // separator to form valid DDL.
         String constraintClause = null;
         if (itab.isCD() && cdMode) {
            constraintClause = dfStmt.getCDConstraintClause();
         } else {
            constraintClause = dfStmt.getConstraintClause();
         }

         if (constraintClause != null && constraintClause.length() > 0) {
            sqlStmt = (sqlStmt + constraintClause + " ");
         }
      }

      // Add ")"  enclosing CREATE TABLE table column list
      sqlStmt = (sqlStmt + ") ");
      // Add the IN clause
      if (dfStmt != null) {
         // With a default statement, the IN clause and the semicolon are appended only when the
         // clause is non-empty.
         if (IN_clause != null && IN_clause.length() > 0) {
            sqlStmt = (sqlStmt + "\n" + IN_clause + ";\n\n")  ;
         }
      } else {
         // Without defaults, VM and VSE place the table IN DPROPTS; other targets get no IN
         // clause.
         if (!isVM && !isVSE) {
            sqlStmt = (sqlStmt + "\n" + ";\n\n")  ;
         } else {
            sqlStmt = (sqlStmt + "\nIN DPROPTS;\n\n");
         }
      }

      // Write CREATE TABLE statement to the  SQL file
      file.saveSQLStmt(sqlStmt);

      // Issue Alter Table datacapture stmt for required targets
      if (itab.isCD() || itab.getCaptureChanges()) {
         // alterTabDatacap re-reads metadata and resets the product fields and all family flags
         // except isOS400 before building its text.
         file.saveSQLStmt(alterTabDatacap());
      }

      // add the aux statement for LOB support
      if (lobStmt.length() > 0) {
          // Each auxiliary block starts with a newline and ends with a semicolon and newline;
          // substring(1, length - 2) removes the first newline and the final semicolon and
          // newline, leaving inner blocks with their own terminators.
          file.saveSQLStmt(lobStmt.substring(1, lobStmt.length()-2));
      }

      Vector collection = null;
      // When a default statement exists, its index DDL is written in place of the index list kept
      // on itab.
      if (dfStmt != null) {
         if (itab.isCD() && cdMode) {
            collection = dfStmt.getCDCreateNDXStmt();
         } else {
            collection = dfStmt.getCreateNDXStmt();
         }
         if (collection != null && collection.size() > 0) {
            Enumeration iter = collection.elements();
            while (iter.hasMoreElements()) {
               String str = (String)iter.nextElement();
               file.saveSQLStmt(str);
            }
         }
      } else {
         // Create UNIQUE index, and index on primary key if exists
         if (itab.isCD() && cdMode)
         {
            // CD tables in CD mode get an index on IBMSNAP_UOWID and IBMSNAP_INTENTSEQ, so those
            // columns must be among the table's columns for the DDL to succeed.
            itab.getIndexes().addElement(new DPIndex("IBMSNAP_UOWID ASC, IBMSNAP_INTENTSEQ ASC", true));
         }

         // determineStructure() returning 3, the same value that turns cdMode off, adds an index
         // on IBMSNAP_COMMITSEQ.
         if (itab.determineStructure() == 3)
         {
            itab.getIndexes().addElement(new DPIndex("IBMSNAP_COMMITSEQ ASC", false));
         }

         if (!itab.getIndexes().isEmpty())
         {
            // createIndex writes the collected entries, including any ROWID index added during the
            // column loop.
            itab.createIndex(file);
         }
      }
      trace.x();
   } // end of createTable



   /**
    * Drop table statement.
    *
    */
   public String dropTable() {
      CommonTrace trace = new NavTrace(this, "dropTable()");
      // Stays empty for unknown products; otherwise DROP TABLE with itab's stored schema and name
      // and no terminator.
      String dropStmt = "";

      // Determine DBMS
      try {
         metaData = iConnection.getConnect().getMetaData();
         productName = metaData.getDatabaseProductName();
      } catch (SQLException e) {
         this.lastException = e;
         this.messages = new Vector(1);
         messages.addElement(e.getMessage());
         trace.write("SQLException " + e.getMessage());
      }
      isCommonServer = (productName.equals(DPMap.CFG_DB2_CS) ||
                        productName.equals(DPMap.CFG_DB2_OS2) ||
                  productName.equals(DPMap.CFG_DB2_NT) ||
                  productName.equals(DPMap.CFG_DB2_WINDOWS95) ||
                  productName.equals(DPMap.CFG_DB2_AIX) ||
                  productName.equals(DPMap.CFG_DB2_AIX_PE) ||
                  productName.equals(DPMap.CFG_DB2_HPUX) ||
                  productName.equals(DPMap.CFG_DB2_SUN) ||
                  productName.equals(DPMap.CFG_DB2_SNI) ||
                  productName.equals(DPMap.CFG_DB2_SCO) ||
                        productName.equals(DPMap.CFG_DB2_LINUX) ||
                  productName.equals(DPMap.CFG_DB2_SGI));
      isMVS = productName.equals(DPMap.CFG_DB2_MVS);
      isVSE = productName.equals(DPMap.CFG_DB2_VSE);
      isVM = productName.equals(DPMap.CFG_DB2_VM);
      isOS400 = productName.equals(DPMap.CFG_DB2_OS400);

      if (isCommonServer || isMVS || isVSE || isVM || isOS400) {
         dropStmt = ("DROP TABLE " + itab.getSchema() + "." + itab.getName());
      }
      trace.x(dropStmt);
      return dropStmt;
   } // dropTable



   /**
    * Drop tablespace or dbspace statement.
    *
    */
   public void dropTableSpace(DPSQLFile file, ReplDBInterface rdbi, String schema, String tableName) {
      CommonTrace trace = new NavTrace(this, "dropTableSpace()");
      // Determine DBMS
      try {
         metaData = iConnection.getConnect().getMetaData();
         productName = metaData.getDatabaseProductName();
      } catch (SQLException e) {
         this.lastException = e;
         this.messages = new Vector(1);
         messages.addElement(e.getMessage());
         trace.write("SQLException " + e.getMessage());
      }
      isCommonServer = (productName.equals(DPMap.CFG_DB2_CS) ||
                        productName.equals(DPMap.CFG_DB2_OS2) ||
                  productName.equals(DPMap.CFG_DB2_NT) ||
                  productName.equals(DPMap.CFG_DB2_WINDOWS95) ||
                  productName.equals(DPMap.CFG_DB2_AIX) ||
                  productName.equals(DPMap.CFG_DB2_AIX_PE) ||
                  productName.equals(DPMap.CFG_DB2_HPUX) ||
                  productName.equals(DPMap.CFG_DB2_SUN) ||
                  productName.equals(DPMap.CFG_DB2_SNI) ||
                  productName.equals(DPMap.CFG_DB2_SCO) ||
                        productName.equals(DPMap.CFG_DB2_LINUX) ||
                  productName.equals(DPMap.CFG_DB2_SGI));
      isMVS = productName.equals(DPMap.CFG_DB2_MVS);
      isVSE = productName.equals(DPMap.CFG_DB2_VSE);
      isVM = productName.equals(DPMap.CFG_DB2_VM);
      isOS400 = productName.equals(DPMap.CFG_DB2_OS400);

      // OS/400 is excluded here, unlike in dropTable, so it produces no tablespace statements.
      if (!isCommonServer && !isMVS && !isVSE && !isVM) {
         trace.x();
         return;
      }

      String sqlStmt = null;
      // A separate connection is allocated from rdbi for the catalog query and released in the
      // finally block, which also runs on the early returns inside the try.
      DPConnection myConnect = DPConnection.allocateConnection(rdbi);

      // query the dbspace or tablespace the table is created
      if (isVM || isVSE) {
         // Schema and table come from the trimmed arguments, not from itab, and are escaped like
         // the other catalog literals.
         DSDataString schemaString = new DSDataString(schema.trim());
         DSDataString nameString   = new DSDataString(tableName.trim());
         // VM and VSE list owner and DBSPACENAME from SYSCATALOG, skipping rows with no dbspace;
         // here getSystemQualifier receives the catalog table name.
         sqlStmt = "SELECT DISTINCT OWNER, DBSPACENAME FROM " + myConnect.getSystemQualifier("SYSCATALOG") + "SYSCATALOG" +
                            " WHERE CREATOR = '" + escapeLiteral(schemaString.getStringAsNonDelimited()) + "' AND " +
                          "TNAME = '" + escapeLiteral(nameString.getStringAsNonDelimited()) + "' AND " +
                           "DBSPACENAME IS NOT NULL";
      } else if (isMVS) {
         DSDataString schemaString = new DSDataString(schema.trim());
         DSDataString nameString   = new DSDataString(tableName.trim());
         // MVS returns the database and tablespace names, later joined as DBNAME.TSNAME.
         sqlStmt = "SELECT DISTINCT DBNAME, TSNAME FROM " +
                                myConnect.getSystemQualifier("SYSTABLES") + "SYSTABLES" +
                                " WHERE CREATOR = '" + escapeLiteral(schemaString.getStringAsNonDelimited()) + "' AND " +
                              "NAME = '" + escapeLiteral(nameString.getStringAsNonDelimited()) + "'";
      } else if (isCommonServer) {
         DSDataString schemaString = new DSDataString(schema.trim());
         DSDataString nameString   = new DSDataString(tableName.trim());

         // Common servers list TBSPACE, excluding the three named default spaces, so only spaces
         // outside them are proposed for dropping.
         sqlStmt = "SELECT DISTINCT TBSPACE FROM " + myConnect.getSystemQualifier("SYSTABLES") + "SYSTABLES" +
                              " WHERE CREATOR = '" +  escapeLiteral(schemaString.getStringAsNonDelimited())   + "' AND " +
                        "NAME = '" +  escapeLiteral(nameString.getStringAsNonDelimited()) + "' AND " +
                           "TBSPACE NOT IN ('SYSCATSPACE', 'TEMPSPACE1', 'USERSPACE1')";
      }

      ResultSet rs = null;
      Statement stmt = null;
      try {
         Connection conn = myConnect.getConnect();
         stmt = conn.createStatement();
         rs = stmt.executeQuery(sqlStmt);

         if (rs == null) {
            trace.x("Null Resultset");
            return;
         }

         while (rs.next()) {
            String tbspace = "";
            // The characters in the query need to be converted.
            if (isVM || isVSE || isMVS) {
               String owner = rs.getString(1);
               // Column 1 is read with getString and column 2 through getRSStringChar wrapped in
               // DSDB2String; both are trimmed and joined with a dot.
               DSDB2String s = new DSDB2String(this.getRSStringChar(rs, 2));
               tbspace = owner.trim() + "." + s.getString().trim();
            } else if (isCommonServer) {
               // Common servers return a single column, read through getRSString and DSDB2String,
               // and used alone after trimming.
               DSDB2String ds2String = new DSDB2String(this.getRSString(rs, 1));
               tbspace = ds2String.getString().trim();
            }

            if (tbspace.length() > 0) {
               // construct the statement only if there is something to drop
               String statement = null;
               // the statement is written as an SQL comment
               if (isMVS || isCommonServer) {
                  // DBNAME DB1 and TSNAME TS1 on MVS give --DROP TABLESPACE DB1.TS1; on VM an
                  // owner OWN1 and space SP1 give --DROP DBSPACE OWN1.SP1.
                  statement = "--DROP TABLESPACE " + tbspace;
               } else if (isVM || isVSE) {
                  statement = "--DROP DBSPACE " + tbspace;
               }

               if (statement != null) {
                  file.saveSQLStmt(statement);
               }
            }
         } // while

         rs.close();
      } catch(SQLException e) {
         this.lastException = e;
         this.messages = new Vector(1);
         messages.addElement(e.getMessage());
         trace.x("SQLException " + e.getMessage());
         return;
      } finally {
         closeQuery(rs, stmt);
         myConnect.freeConnect();
      }

      trace.x();
   } // dropTableSpace



   /**
    *  It adds the auxiliary table/indexes statements for BLOB LOB columns.
    *
    *  @param columnName       LOB column name
    *  @param dbName           database name
    */
   public String addLOBAuxStatements(String columnName, String dbName) {
     CommonTrace trace = new NavTrace(this, "addLOBAuxStatements()");
       // auxiliary table
       String[] lobtsnames = new String[2];
       // Three generateName calls fill two-element arrays for the tablespace, auxiliary table and
       // index; element 1 supplies each object name, and element 0 of the auxiliary array
       // qualifies both the auxiliary table and the index.
       DPTable.generateName(3, iConnection, lobtsnames, 0);

       String[] lobauxnames = new String[2];
       DPTable.generateName(4, iConnection, lobauxnames, 0);

       String[] lobXautname = new String[2];
       DPTable.generateName(0, iConnection, lobXautname, 0);

       trace.x("tablespace: " + lobtsnames[1]);
       trace.x("aux table : " + lobauxnames[1]);
     trace.x("aux index : " + lobXautname[1]);

       // the auxiliary table statements
       String aux = "\nCREATE LOB TABLESPACE " + lobtsnames[1] + "\n";
       // The LOB tablespace is created in dbName, which createTable takes from the IN clause or
       // its fallback, with LOCKSIZE LOB and LOG NO fixed.
       aux += "   IN " + dbName + "\n";
       aux += "   LOCKSIZE LOB LOG NO;\n\n";

       // The auxiliary table is placed in dbName and the new tablespace and STORES the given
       // column of itab's table, so the base table must exist first, which createTable's write
       // order ensures.
       aux += "CREATE AUXILIARY TABLE " + lobauxnames[0] + "." + lobauxnames[1] + "\n";
       aux += "   IN " + dbName + "." + lobtsnames[1] + "\n";
       aux += "   STORES " + itab.getSchema() + "." + itab.getName() + " COLUMN " + columnName + ";\n\n";

       // the index auxiliary statement
       aux += "CREATE TYPE 2 INDEX " + lobauxnames[0] + "." + lobXautname[1] + " ON " + lobauxnames[0] + "." + lobauxnames[1] + "\n;\n";

       // For one column the text starts with a newline and ends with a semicolon and newline after
       // the index statement; createTable joins one such block per LOB column and trims the outer
       // characters.
       trace.x();

       return aux;
     } // add LOB auxiliary statements



   // Closes the result set and the statement of a query, ignoring errors on close.
   private static void closeQuery(ResultSet rs, Statement stmt) {
      // The result set is closed before its statement, each in its own try so a failure on the
      // first does not skip the second; null arguments are ignored, so callers can pass whatever
      // existed when an exception struck.
      try {
         if (rs != null) {
            rs.close();
         }
      } catch (SQLException e) {
      }
      try {
         if (stmt != null) {
            stmt.close();
         }
      } catch (SQLException e) {
      }
   }

   // Doubles single quotes so the value can be embedded in an SQL string literal.
   private static String escapeLiteral(String value) {
      // Null stays null; otherwise each single quote is doubled, so A'B becomes A''B and stays
      // inside one SQL string literal.
      return value == null ? null : value.replace("'", "''");
   }
} // end class DPMap
