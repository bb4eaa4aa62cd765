/*
 * Manages spatial indexes for geometry layers over one JDBC connection. It creates an index
 * through the gse_enable_idx stored procedure, drops an index by name with plain SQL, and lists
 * the indexes on a table's layer column from the catalog. The constructor prepares the procedure
 * call and the catalog query once, while dropSpatialIndex builds a fresh Statement per call and
 * quotes each name part through toSqlIdentifier before joining them. createSpatialIndex runs the
 * procedure and reads its INOUT code; it throws GseException on a nonzero code and otherwise
 * commits.
 */
package spatial.gse;

import com.ibm.db2.tools.common.CommonTrace;

import common.Assertion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

import javax.swing.JFrame;

import spatial.SpatialGseIndex;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 *  Abstracts out CRUD operations on the Spatial Index
 *
 */
public class GseSpatialIndex
{
  // Output variables
  public final static int SUCCESS = 0;
  // Support: debugging variables
  private final static boolean DEBUG = true;
  // Support: others
  private GseDataAccess gseDB;
  private Connection con;
  // Statements
  private String library;
  private String callSP;
  private CallableStatement createSpatialIndexSP;
  private PreparedStatement spatialIndexesQ;
  /**
   * Created anew in each dropSpatialIndex call and closed after the drop succeeds.
   */
  private Statement dropSpatialIndexQ;

  // ==================== Constructor ==========================

  public GseSpatialIndex(Connection aConnection)
  {
    CommonTrace trace = CommonTrace.create(this, "GseSpatialIndex");

    con = aConnection;
    library = "db2gse";
    callSP = new StringBuffer("Call ")
                 .append(library)
                 .append("!")
                 .toString();
    // If a prepare fails, the error is only logged and the statement stays null. The catalog query
    // keeps only indexes on the table's layer whose COLNAMES equals '+' followed by the layer's
    // geometry column, that is, indexes on that single column; IEARGUMENTS is cast to
    // VARCHAR(2048) so it reads as a string.
    try {
      // Prepare Stored Procedure Statements
      createSpatialIndexSP = con.prepareCall(new StringBuffer(callSP)
              .append("gse_enable_idx (?,?,?,?,?,?,?,?,?) ")
              .toString());

      // Prepare Query
      spatialIndexesQ = con.prepareStatement("SELECT i.NAME, i.COLNAMES, CAST(i.IEARGUMENTS AS VARCHAR(2048)) " +
                                      "FROM   SYSIBM.SYSINDEXES i , DB2GSE.GSE_LAYER l " +
                                      "WHERE  i.TBCREATOR = l.geo_schema " +
                                      "AND    i.TBNAME = l.geo_table " +
                                      "AND    i.COLNAMES = ('+' || l.geo_column) " +
                                      "AND    i.TBCREATOR = ? " +
                                      "AND    i.TBNAME = ? ");
    }
    catch (SQLException se) {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t|| <SQLException>GseSpatialIndex(): Unable to construct Spatial Index object");
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
  }

  // ==================== Terminate ==========================

  public void dispose()
  {
    CommonTrace trace = CommonTrace.create(this, "dispose");
    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t|| Closing Prepared and Callable Statements in GseLayer. . .");
      // Only the procedure call is closed here; the catalog query and the connection stay open.
      createSpatialIndexSP.close();

      CommonTrace.write(trace, "\t|| Connection closed in GseSpatialIndex? " + con.isClosed());
      CommonTrace.write(trace, "\t--");
    } catch (SQLException se){
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
  }

  // ==================== CRUD: Access ==========================

  /**
   * Create Spatial Index
   */
  public int createSpatialIndex (SpatialGseIndex spatialIndex)
  throws GseException
  {
    CommonTrace trace = CommonTrace.create(this, "createSpatialIndex");
    int msgCode = SUCCESS + 1; // set msg code to something other than 0, error msg code
    String outMessage = "";

    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t** Entered the method call for createSpatialIndex");
      // Register out parameter
      createSpatialIndexSP.registerOutParameter(8,Types.INTEGER);
      createSpatialIndexSP.registerOutParameter(9,Types.CHAR);

      // Parameters 8 and 9 are the INOUT code and message. Parameters 1-7 carry the layer's
      // schema, table and column, the index name, and the three grid sizes from finest to
      // coarsest.
      createSpatialIndexSP.setString(1,spatialIndex.getLayerSchema());
      createSpatialIndexSP.setString(2,spatialIndex.getLayerTable());
      createSpatialIndexSP.setString(3,spatialIndex.getLayerColumn());
      createSpatialIndexSP.setString(4,spatialIndex.getName());
      createSpatialIndexSP.setDouble(5,spatialIndex.getFinestGrid());
      createSpatialIndexSP.setDouble(6,spatialIndex.getMiddleGrid());
      createSpatialIndexSP.setDouble(7,spatialIndex.getCoarsestGrid());
      createSpatialIndexSP.setInt(8,msgCode);
      createSpatialIndexSP.setString(9,outMessage);

      CommonTrace.write(trace, "\t** /Calling the gse_enable_idx stored procedure");
      createSpatialIndexSP.execute();
      CommonTrace.write(trace, "\t** \\Returned from gse_enable_idx stored procedure");
      // Example: a code of 9999 passes the assertion below but, being nonzero, still raises a
      // GseException with the procedure's message; only 0 reaches the commit.
      msgCode = createSpatialIndexSP.getInt(8);
      // A return code of 9999 is also accepted
      Assertion.check(msgCode <= SUCCESS || msgCode == 9999, "postcondition");

      outMessage = createSpatialIndexSP.getString(9).trim();

      CommonTrace.write(trace, "message Code returned by gse_enable_idx(): " +  msgCode);
      if (msgCode != SUCCESS) { // Something went wrong
          throw new GseException(outMessage, msgCode);
      }

      con.commit(); // Commit the work
    }
    catch (RuntimeException e) {
      // An unchecked exception is shown in a dialog and swallowed, so the method returns the
      // msgCode held at that point.
      String message = new StringBuffer("Assert happened in GseSpatialIndex() class in createSpatialIndex method\n")
                            .append(e)
                            .append("\n msgCode in createSpatialIndexSP should not be >= 0: ")
                            .append(msgCode)
                            .toString();
      SpatialMessageHandler.show(new JFrame(), message);
    } catch (GseException gse) {
        throw gse;
    } catch (SQLException se) {
        CommonTrace.write(trace, "SQL Exception in GseSpatialIndex createSpatialIndex()");
        CommonTrace.write(trace, "createSpatialIndex(): Unable to to create spatial Index " + spatialIndex);
        CommonTrace.write(trace, "Possibly the committing of this connection caused the Exception");
        // Any SQL failure, including a failed commit after a 0 code, returns 1.
        msgCode = SUCCESS + 1;
        SpatialMessageHandler.show(new JFrame(), se);
    }

    CommonTrace.exit(trace);
    return msgCode;
  }

  /**
   * Drop Spatial Index
   */
  public void dropSpatialIndex(String tableSchema, String tableName)
  throws SQLException
  {
    CommonTrace trace = CommonTrace.create(this, "dropSpatialIndex");
   try {
      CommonTrace.write(trace, "\t** Entered the method call for dropSpatialIndex");

      // Trimming comes before quoting, so surrounding blanks never become part of a delimited
      // name; for example, " SALES " and "my idx" give SALES."my idx". A null argument throws
      // NullPointerException, which this method does not catch.
      tableSchema = tableSchema.trim();
      tableName = tableName.trim();
      String qualifiedName = new StringBuffer(toSqlIdentifier(tableSchema))
                                          .append(".")
                                          .append(toSqlIdentifier(tableName))
                                          .toString();
      // Execute Drop Spatial Index
      dropSpatialIndexQ = con.createStatement();
      // The quoted qualified name is the only text appended to the DROP INDEX statement.
      dropSpatialIndexQ.execute("DROP INDEX " + qualifiedName);
      dropSpatialIndexQ.close();
    } catch (SQLException se) {
        // The exception is logged and rethrown so the caller decides how to react; the trace exit
        // is written here because the rethrow skips the exit at the end.
        CommonTrace.write(trace, "dropSpatialIndex(): Unable to register geocoder");
        se.printStackTrace();
        CommonTrace.exit(trace);
        throw se;
    }

    CommonTrace.exit(trace);
  }

  /**
   * Returns an ordinary identifier as it is and delimits any other name,
   * doubling embedded quotes.
   */
  private static String toSqlIdentifier(String name)
  {
    // Ordinary identifiers start with a letter or _$#@ and continue with letters, digits or those
    // symbols; they pass through unquoted and are left to the database's usual case folding.
    if (name.matches("[A-Za-z_$#@][A-Za-z0-9_$#@]*")) {
      return name;
    }
    StringBuffer quoted = new StringBuffer("\"");
    for (int i = 0; i < name.length(); i++) {
      char c = name.charAt(i);
      // Each embedded double quote is doubled, so a"b becomes "a""b".
      if (c == '"') {
        quoted.append('"');
      }
      quoted.append(c);
    }
    return quoted.append('"').toString();
  }

  /**
   * Get Spatial Indexes
   */
  public ResultSet getSpatialIndexes(String tableSchema, String tableName)
  {
    CommonTrace trace = CommonTrace.create(this, "getSpatialIndex");
    ResultSet rset = null;
    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t** Retrieving Spatial Indexes from the database...");
      // Returns null on failure; the statement is shared, so a second call closes the ResultSet
      // returned by the first.
      spatialIndexesQ.setString(1, tableSchema);
      spatialIndexesQ.setString(2, tableName);
      rset = spatialIndexesQ.executeQuery();
      CommonTrace.write(trace, "\t** Received getSpatialIndexes() result set.");
    } catch (SQLException se) {
      CommonTrace.write(trace, "getSpatialIndexes(): Unable to get spatial indexes");
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
    return rset;
  }

    // ==========================Methods================================

    /* free resources */
    public synchronized void finalize()
    {
        CommonTrace trace = CommonTrace.create(this, "finalize()");
	// Clears the references without closing the statements or the connection.
	gseDB = null;
	con = null;
	createSpatialIndexSP = null;
        spatialIndexesQ = null;
	dropSpatialIndexQ = null;
        CommonTrace.exit(trace);
    } // finalize

  /**
   * Entry point with an empty body; running the class does nothing.
   */
  public static void main(String[] args)
  {
  }
}
