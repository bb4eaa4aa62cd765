/*
 * Wraps one JDBC connection to manage spatial references in the db2gse schema: it adds and removes
 * references through two stored procedures, and it reads coordinate systems, spatial references
 * and a reference's id through prepared queries. The constructor prepares every statement once,
 * and each later call reuses those shared statements, so running a query again closes the
 * ResultSet it returned before. Create and delete bind a SpatialReference and run the procedure.
 * They then read its INOUT code and message, turn a nonzero code into a GseException, and
 * otherwise commit the connection. The print methods walk a ResultSet from the query methods and
 * write its rows to the trace, and main runs one operation chosen by its first argument.
 */
package spatial.gse;

import com.ibm.db2.tools.common.CommonTrace;

import common.Assertion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.JFrame;

import spatial.CoordinateReferenceSystem;
import spatial.SpatialReference;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 *  Abstracts out CRUD operations on the Spatial Reference System
 *
 */
public class GseReferenceSystem
{
  // Output variables
  public final static int SUCCESS = 0;
  // Support: debugging variables
  private final static boolean DEBUG = true;
  // Support: others
  private Connection con;
  // Statements
  private String library;
  /**
   * Prefix "Call db2gse!" to which each procedure name and its parameter markers are appended.
   */
  private String callSP;
  private CallableStatement enableSpatialReferenceSP;
  private CallableStatement disableSpatialReferenceSP;
  private PreparedStatement coordinateReferencesQ;
  private PreparedStatement spatialReferencesQ;
  /**
   * Looks up srid by exact sr_name; one statement is shared by every call to
   * getSpatialReferenceId.
   */
  private PreparedStatement spatailReferenceIdQ;

  // ==================== Constructor ==========================

  public GseReferenceSystem(Connection aConnection)
  {
    CommonTrace trace = CommonTrace.create(this, "GseReferenceSystem");
    library = "db2gse";
    callSP = new StringBuffer("Call ")
                 .append(library)
                 .append("!")
                 .toString();

    con = aConnection;
    // If any prepare fails, the exception is only logged and the statements after it stay null.
    // gse_enable_sref takes twelve markers and gse_disable_sref takes three, matching the indexes
    // bound in the create and delete methods.
    try {
      // Prepare Stored Procedure Statements
      enableSpatialReferenceSP = con.prepareCall(new StringBuffer(callSP)
              .append("gse_enable_sref (?,?,?,?,?,?,?,?,?,?,?,?) ")
              .toString());
      disableSpatialReferenceSP = con.prepareCall(new StringBuffer(callSP)
              .append("gse_disable_sref (?,?,?) ")
              .toString());

      // Prepare Query Statements
      coordinateReferencesQ = con.prepareStatement("SELECT sc_name, scid, desc " +
                                                       "FROM   DB2GSE.GSE_COORD_REF ");

      // The join on scid attaches each reference's coordinate system, so columns 1-9 come from
      // GSE_SPATIAL_REF and columns 10-12 (sc_name, scid, desc) come from GSE_COORD_REF;
      // printSpatialReferences reads column 11.
      spatialReferencesQ = con.prepareStatement("SELECT sr.sr_name, sr.srid, " +
                                                "sr.falsex, sr.falsey, sr.falsez, sr.falsem, " +
                                                "sr.xyunits, sr.zunits, sr.munits, " +
                                                "cr.sc_name, cr.scid, cr.desc " +
                                                "FROM   DB2GSE.GSE_SPATIAL_REF sr, DB2GSE.GSE_COORD_REF cr " +
                                                "WHERE  sr.scid = cr.scid ");

      spatailReferenceIdQ = con.prepareStatement("SELECT srid " +
                                                     "FROM   DB2GSE.GSE_SPATIAL_REF " +
                                                     "WHERE  sr_name = ? ");
    }
    catch (SQLException se) {
      CommonTrace.write(trace, "GseReferenceSystem(): Unable to construct GSE Reference System object");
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
      CommonTrace.write(trace, "\t|| Closing Prepared and Callable Statements in GseReferenceSystem. . .");
      // Only the two callable statements are closed here; the prepared queries and the connection
      // stay open, and the connection's closed state is just traced.
      enableSpatialReferenceSP.close();
      disableSpatialReferenceSP.close();

      CommonTrace.write(trace, "\t|| Connection closed in GseReferenceSystem? " + con.isClosed());
      CommonTrace.write(trace, "\t--");
    } catch (SQLException se){
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
  }
 
  // ==================== CRUD: Access ==========================

  /**
   * Create Spatial Reference
   */
  public int createSpatialReference(SpatialReference reference)
  throws GseException
  {
    CommonTrace trace = CommonTrace.create(this, "createSpatialReference");
    // Starts at 1, a non-success value, so a failure before the out parameter is read never
    // reports success.
    int msgCode = 1;
    String outMessage = "";

    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t** Entered the method call for createSpatialReference");
      // register out parameter
      enableSpatialReferenceSP.registerOutParameter(11,Types.INTEGER);
      enableSpatialReferenceSP.registerOutParameter(12,Types.CHAR);

      // Parameters 11 and 12 are INOUT: they are registered above as outputs and also given input
      // values below. Inputs bind in this order: id, name, then the offsets and scale factors,
      // then the coordinate system id.
      enableSpatialReferenceSP.setInt(1,reference.getReferenceID());
      enableSpatialReferenceSP.setString(2,reference.getReferenceName());
      enableSpatialReferenceSP.setDouble(3,reference.getXOffset());
      enableSpatialReferenceSP.setDouble(4,reference.getYOffset());
      enableSpatialReferenceSP.setDouble(5,reference.getXScaleFactor());
      enableSpatialReferenceSP.setDouble(6,reference.getZOffset());
      enableSpatialReferenceSP.setDouble(7,reference.getZScaleFactor());
      enableSpatialReferenceSP.setDouble(8,reference.getLinearOffset());
      enableSpatialReferenceSP.setDouble(9,reference.getLinearScaleFactor());
      enableSpatialReferenceSP.setInt(10,reference.getCoordinateReferenceSystem().getID());
      enableSpatialReferenceSP.setInt(11,msgCode);
      enableSpatialReferenceSP.setString(12,outMessage);

      CommonTrace.write(trace, "\t** /Calling the gse_enable_sref stored procedure");
      enableSpatialReferenceSP.execute();
      CommonTrace.write(trace, "\t** \\Returned from gse_enable_sref stored procedure");
      // The method returns 0 only when the procedure succeeds and the commit goes through; any
      // other code read here leads to a GseException carrying the procedure's trimmed message.
      msgCode = enableSpatialReferenceSP.getInt(11);
      // Procedure codes above zero fail this check; negative codes pass it but are still thrown
      // below as errors.
      Assertion.check(msgCode <= SUCCESS, "postcondition");
      outMessage = enableSpatialReferenceSP.getString(12).trim();

      CommonTrace.write(trace, "message Code returned by enable sref: " +  msgCode);
      if (msgCode != SUCCESS) {
          throw new GseException(outMessage, msgCode);
      }

      // Commit runs only after a zero code, so a rejected reference leaves nothing committed by
      // this method.
      con.commit(); // Commit the work

    } catch (RuntimeException e) {
      // An unchecked exception anywhere in the try block is shown in a dialog and not rethrown.
      // The method then returns whatever msgCode held at that moment: 1 if it happened before the
      // procedure ran, otherwise the code read back.
      String message = new StringBuffer()
                            .append(e)
                            .append("\n msgCode in enableSpatialRefSP should not be >= 0: ")
                            .append(msgCode)
                            .toString();
      SpatialMessageHandler.show(new JFrame(), message);
    } catch (GseException gse) {
        // Rethrown unchanged so callers see the procedure's own code and message.
        throw gse;
    } catch (SQLException se) {
        CommonTrace.write(trace, "createSpatialReference(): Unable to to createa spatial reference " + reference);
        CommonTrace.write(trace, "Possibly the commit of the connection could of caused the Exception");
        SpatialMessageHandler.show(new JFrame(), se);
        // Example: the procedure returns 0 but the commit throws; msgCode is 0 here and is forced
        // to 1, so the caller does not read the failed commit as success.
        if (msgCode == SUCCESS) {
          msgCode = 1;
        }
    }

    CommonTrace.exit(trace);
    return msgCode;
  }

  /**
   * Delete Spatial Reference
   */
  public int deleteSpatialReference(SpatialReference reference)
  throws GseException
  {
    CommonTrace trace = CommonTrace.create(this, "deleteSpatialReference");
    // Same protocol as createSpatialReference, with the reference id as the only input and
    // parameters 2 and 3 as the INOUT code and message.
    int msgCode = 1;
    String outMessage = "";

    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t** Entered the method call for deleteSpatialReference");
      // Register out parameter
      disableSpatialReferenceSP.registerOutParameter(2,Types.INTEGER);
      disableSpatialReferenceSP.registerOutParameter(3,Types.CHAR);

      disableSpatialReferenceSP.setInt(1,reference.getReferenceID());
      disableSpatialReferenceSP.setInt(2,msgCode);
      disableSpatialReferenceSP.setString(3,outMessage);

      CommonTrace.write(trace, "\t** /Calling the gse_disable_sref stored procedure");
      disableSpatialReferenceSP.execute();
      CommonTrace.write(trace, "\t** \\Returned from gse_disable_sref stored procedure");
      msgCode = disableSpatialReferenceSP.getInt(2);
      Assertion.check(msgCode <= SUCCESS, "postcondition");
      outMessage = disableSpatialReferenceSP.getString(3).trim();

      CommonTrace.write(trace, "message Code returned by disable sref: " +  msgCode);
      if (msgCode != SUCCESS) {
          throw new GseException(outMessage, msgCode);
      }

      con.commit(); // Commit the work

    } catch (RuntimeException e) {
      String message = new StringBuffer()
                            .append(e)
                            .append("\nmsgCode in deleteSpatialReference() should not be >= 0,")
                            .append("msgCode =")
                            .append(msgCode)
                            .toString();
      SpatialMessageHandler.show(new JFrame(), message);
    } catch (GseException gse) {
        throw gse;
    } catch (SQLException se) {
        CommonTrace.write(trace, "deleteSpatialReference(): Unable to delete spatial reference " + reference);
        CommonTrace.write(trace, "Possibly the commit of the connection could of caused the Exception");
        SpatialMessageHandler.show(new JFrame(), se);
        // A code of 0 only means the procedure succeeded; a commit failure still yields 1.
        if (msgCode == SUCCESS) {
          msgCode = 1;
        }
    }

    CommonTrace.exit(trace);
    return msgCode;
  }

  /**
   * Get Coordinate Systems
   */
  public ResultSet getCoordinateSystems()
  {
    CommonTrace trace = CommonTrace.create(this, "getCoordinateSystems");
    ResultSet rset = null;
    try {
      CommonTrace.write(trace, "==============================================================");
      CommonTrace.write(trace, "\t** Retrieving Coordinate Systems from the database...");
      // Returns null if the query fails. A returned ResultSet stays open and belongs to the shared
      // statement, so running this query again closes it.
      rset = coordinateReferencesQ.executeQuery();
      CommonTrace.write(trace, "\t** Received getCoordinateSystems() result set.");
    } catch (SQLException se) {
      CommonTrace.write(trace, "getCoordinateSystems(): Unable to get coordinate references");
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
    return rset;
  }

  /**
   * Get Spatial Reference
   */
  public ResultSet getSpatialReferences()
  {
    CommonTrace trace = CommonTrace.create(this, "getSpatialReferences");
    ResultSet rset = null;
    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t** Retrieving Spatial References from the database...");
      // Null on failure; each row carries the twelve columns of spatialReferencesQ.
      rset = spatialReferencesQ.executeQuery();
      CommonTrace.write(trace, "\t** Received getSpatialReferences() result set.");
    } catch (SQLException se) {
      CommonTrace.write(trace, "getSpatialReferences(): Unable to get spatial references");
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
    return rset;
  }

  /**
   * Get Spatial Reference Id
   */
  public ResultSet getSpatialReferenceId(String referenceName)
  {
    CommonTrace trace = CommonTrace.create(this, "getSpatialReferenceId");
    ResultSet rset = null;
    try {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "\t** Retrieving Spatial Reference Id from the database...");
      // Example: "SLO Reference System" returns the srid rows for that exact sr_name; a name with
      // no match gives an empty ResultSet, not null.
      spatailReferenceIdQ.setString(1, referenceName);
      rset = spatailReferenceIdQ.executeQuery();
      CommonTrace.write(trace, "\t** Received getSpatialReferenceId() result set.");
    } catch (SQLException se) {
      CommonTrace.write(trace, "getSpatialReferenceId(): Unable to get spatial reference id");
      se.printStackTrace();
    }
    CommonTrace.exit(trace);
    return rset;
  }

  /**
   * Reads the three columns from getCoordinateSystems and writes one tab-separated line per row to
   * the trace; the ResultSet is consumed but not closed.
   */
  public void printCoordinateSystems(ResultSet rset)
  {
    CommonTrace trace = CommonTrace.create(this, "putCoordinateSystems");
    CommonTrace.write(trace, "SC Name\t\t\t\t SCID\t\t Description");
    String outLine = "";
    try {
      while (rset.next ()) {
        // String.valueOf turns a null sc_name into the text "null", so building the StringBuffer
        // does not throw.
        outLine = new StringBuffer(String.valueOf(rset.getString(1)))
                  .append("\t\t ")
                  .append(rset.getInt(2))
                  .append("\t\t ")
                  .append(rset.getString(3))
                  .toString();
        CommonTrace.write(trace, outLine);
      }
    } catch (SQLException se) {
      CommonTrace.write(trace, se);
    }
    CommonTrace.exit(trace);
  } // printCoordinateSystems

  /**
   * Expects rows from getSpatialReferences: column 1 is sr_name, column 2 is srid, and column 11
   * is the joined scid.
   */
  public void printSpatialReferences(ResultSet rset)
  {
    CommonTrace trace = CommonTrace.create(this, "printSpatialReferences");
    CommonTrace.write(trace, "SR Name\t\t\t\t SRID\t\t CR ID");
    String outLine = "";
    try {
      while (rset.next ()) {
        outLine = new StringBuffer(String.valueOf(rset.getString(1)))
                  .append("\t\t ")
                  .append(rset.getInt(2))
                  .append("\t\t ")
                  .append(rset.getInt(11))
                  .toString();
        CommonTrace.write(trace, outLine);
      }
    } catch (SQLException se) {
      CommonTrace.write(trace, se);
    }
    CommonTrace.exit(trace);
  } // printSpatialReferences

  // ==========================Methods================================

  /* free resources */
  public synchronized void finalize()
  {
    // Drops the references to the connection and statements without closing them.
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    con = null;
    enableSpatialReferenceSP = null;
    disableSpatialReferenceSP = null;
    coordinateReferencesQ = null;
    spatialReferencesQ = null;
    spatailReferenceIdQ = null;
    CommonTrace.exit(trace);
  } // finalize

  /**
   * Needs at least one argument, and args[0] is read before the try block, so an empty args array
   * ends main with an unchecked exception.
   */
  public static void main(String[] args)
  {
    CommonTrace trace = CommonTrace.create("GseReferenceSystem", "main");

    // Variable Declaration
    int callOption = 0;

    // SetUp of Resources via Constructors
    int count = 0;
    // Opens its own connection through GseDataAccess and hands it to the reference system.
    GseDataAccess gseDB = new GseDataAccess();
    Connection con = gseDB.getConnection();
    GseReferenceSystem gseRS = new GseReferenceSystem(con);

    // Fixed sample reference used for both the create and delete options.
    SpatialReference spatialReference = new SpatialReference ("SLO Reference System",
                                                              10, 1.0, 1.0 , 1.0 , 0.0, 1.0, 1.0, 1.0, 1.0,
                                                              new CoordinateReferenceSystem("PE_GCS_AIRY_1830", 4001, "Airy 1830")
                                                              );

    // Numeric and named forms map to the same options: "-create" gives 1, "-delete" 2, "-coordSys"
    // 3 and "-spatialRefs" 4. "5" parses to 5 and, like any unrecognized argument that leaves 0,
    // falls to the default branch.
    if (args[0].equals("1") || args[0].equals("2")
        || args[0].equals("3") || args[0].equals("4") || args[0].equals("5")) {
        callOption = Integer.parseInt(args[0]);
    }

    if (args[0].equals("-create") || args[0].equals("-delete")
        || args[0].equals("-coordSys") || args[0].equals("-spatialRefs")) {

        if (args[0].equals("-create")) {
            callOption = 1;
        } else if (args[0].equals("-delete")) {
            callOption = 2;
        } else if (args[0].equals("-coordSys")) {
            callOption = 3;
        } else {
            callOption = 4;
        }
    }

    try {
        switch (callOption) {
            case 1:
                count = gseRS.createSpatialReference(spatialReference);
                Assertion.check(count <= SUCCESS, "postcondition");
                // The new reference list is printed only when creation returned 0.
                if (count == SUCCESS) gseRS.printSpatialReferences(gseRS.getSpatialReferences());
                break;
            case 2:
                count = gseRS.deleteSpatialReference(spatialReference);
                Assertion.check(count <= SUCCESS, "postcondition");
                break;
            case 3:
                gseRS.printCoordinateSystems(gseRS.getCoordinateSystems());
                break;
            case 4:
                gseRS.printSpatialReferences(gseRS.getSpatialReferences());
                break;
            default:
                CommonTrace.write(trace, "Bad input: 1 or -create, 2 or -delete," +
                                  "3 or -coordSys, 4 or -spatailRefs");
                break;
        }
    } catch (RuntimeException e) {
      // Catches unchecked failures from the chosen operation and shows them in a dialog.
      String text = new StringBuffer()
                        .append(e)
                        .append("\n")
                        .append("Enable or Disable returned something > 0")
                        .toString();
      SpatialMessageHandler.show(new JFrame(), text);
    } catch (GseException e) {
        SpatialMessageHandler.show(new JFrame(), e);
    }

    // Reached after either caught exception as well as after normal completion.
    gseRS.dispose();
    CommonTrace.exit(trace);
  } // main()
} // GseReferenceSystem
