package spatial.gse;

import com.ibm.db2.tools.common.CommonTrace;

import common.Assertion;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JFrame;

import spatial.AutoGeocoderGse;
import spatial.BatchGeocoderGse;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * Wraps the db2gse geocoding stored procedures and the geocoder catalog queries over one
 * connection. All statements are prepared once in the constructor and reused. The methods share
 * them without synchronization, so one instance must not serve concurrent calls.
 */
public class GseGeocoder {

    public static final int SUCCESS = 0;

    /**
     * A compile-time true constant, so every trace block below always runs.
     */
    private static final boolean DEBUG = true;

    private Connection con;             // The connection to database
    private String library;             // GSE library name
    private String callSP;              // Call stored procedure

    private CallableStatement enableAutoGcSP;      // enableAutoGeocoding Stored Procedure
    private CallableStatement disableAutoGcSP;     // disableAutoGeocoding Stored Procedure
    private CallableStatement registerGcSP;        // registerGeocoding Stored Procedure
    private CallableStatement unregisterGcSP;      // unregisterGeocoding Stored Procedure
    private CallableStatement runGcSP;             // runBatchGeocoding Stored Procedure

    private PreparedStatement geocoderNamesQ;      // Get Geocoder Names column query
    private PreparedStatement gcidQ;               // Get Gcid column query
    private PreparedStatement checkGeocoderQ;      // Check Geocoder column query
    private PreparedStatement layerGeocoderQ;      // Geocoder related to spatial layer query


    /**
     * The constructor method does the initialization.
     *
     * @param con java.sql.Connection
     *       A connection to the database.
     */
    public GseGeocoder(Connection con) {
        CommonTrace trace = CommonTrace.create(this, "GseGeocoder");

        this.con = con;
        library = "db2gse";
        // Every call text starts with this prefix, e.g. "Call db2gse!gse_run_gc (?,...)". Each
        // statement's marker count must match the highest index its method uses.
        callSP = "Call " + library+ '!';

        try {
            enableAutoGcSP = con.prepareCall(callSP + "gse_enable_autogc (?,?,?,?,?,?,?,?,?) ");
            disableAutoGcSP = con.prepareCall(callSP + "gse_disable_autogc (?,?,?,?,?,?) ");
            registerGcSP = con.prepareCall(callSP + "gse_register_gc (?,?,?,?,?,?,?,?,?,?) ");
            unregisterGcSP = con.prepareCall(callSP + "gse_unregist_gc (?,?,?) ");
            runGcSP = con.prepareCall(callSP + "gse_run_gc (?,?,?,?,?,?,?,?,?,?,?,?) ");

            // Column order is gc_name then gcid; callers reading by index depend on it.
            geocoderNamesQ = con.prepareStatement("SELECT gc_name, gcid FROM   DB2GSE.GSE_GEOCODER ");

            gcidQ = con.prepareStatement("SELECT g.gcid FROM   DB2GSE.GSE_GEOCODER g WHERE  g.gc_name = ? ");
            // Reads the layer row alone, without a join, so a layer whose gcid is null still
            // returns a row.
            checkGeocoderQ = con.prepareStatement(
                    "SELECT lg.gcid FROM   DB2GSE.GSE_LAYER_GEOM lg WHERE  " +
                    "lg.geo_schema = ? AND " +
                    "lg.geo_table = ? AND " +
                    "lg.geo_column = ? ");

            // The inner join drops layers whose gcid is null or has no geocoder row, so such
            // layers give an empty result. Column order is name, precision, vendor text, mode,
            // gcid.
            layerGeocoderQ = con.prepareStatement(
                    "SELECT g.gc_name, lg.precision_level, lg.vendor_specific, lg.autogc_mode, lg.gcid " +
                    "FROM   DB2GSE.GSE_LAYER_GEOM lg, DB2GSE.GSE_GEOCODER g " +
                    "WHERE  lg.gcid = g.gcid AND " +
                    "lg.geo_schema = ? AND " +
                    "lg.geo_table = ? AND " +
                    "lg.geo_column = ? ");

        } catch (SQLException e) {
            // If preparing fails, the remaining statement fields stay null. Later calls then fail
            // with NullPointerException. In the enable, disable and batch methods that is caught
            // as a RuntimeException and shown as an assert dialog.
            CommonTrace.write(trace, "<SQLException>GseGeocoder(): Unable to construct GseGeocoder object");
            e.printStackTrace();
        }

        CommonTrace.exit(trace);
    }


    /**
     * Enable geocoding information for a table.
     *
     * @param gse
     *       AutoGeocoderGse contains all necessary geocoding information
     * @return int
     *       return code to make sure procedure has executed successfully
     */
    public int enableAutoGeocoding(AutoGeocoderGse gse) throws GseException {
        CommonTrace trace = CommonTrace.create(this, "enableAutoGeocoding");
        // Starts nonzero so that any path that never reads the out parameter returns a value other
        // than SUCCESS.
        int msgCode = 1;                     // Means there has been some error
        String message = "";

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	** Entered the method call for enableAutoGeocoding");   // DEBUG
            }

            // Register output parameters for the stored procedure
            enableAutoGcSP.registerOutParameter(8, java.sql.Types.INTEGER);  // msgCode
            enableAutoGcSP.registerOutParameter(9, java.sql.Types.CHAR);     // message

            // Set the input parameters
            enableAutoGcSP.setInt(1, gse.getOperationMode());
            enableAutoGcSP.setString(2, gse.getLayerSchema());
            enableAutoGcSP.setString(3, gse.getLayerTable());
            enableAutoGcSP.setString(4, gse.getLayerColumn());
            enableAutoGcSP.setInt(5, gse.getGcid());
            enableAutoGcSP.setInt(6, gse.getPrecisionLevel());
            enableAutoGcSP.setString(7, gse.getProperties());
            // Indexes 8 and 9 are both registered as out and given input values, so they act as
            // in/out parameters starting at 1 and "".
            enableAutoGcSP.setInt(8, msgCode);
            enableAutoGcSP.setString(9, message);

            if (DEBUG) {
                CommonTrace.write(trace, "	** /Calling the gse_enable_autogc stored procedure");   // DEBUG
            }

            // Call the stored procedures
            enableAutoGcSP.execute();

            if (DEBUG) {
                CommonTrace.write(trace, "	** \\Returned from gse_enable_autogc stored procedure"); // DEBUG
            }

            msgCode = enableAutoGcSP.getInt(8);
            // The check allows zero, negative codes and 9999. Any RuntimeException raised here
            // lands in the catch below, which shows a dialog and returns instead of throwing.
            Assertion.check(msgCode <=0 || msgCode ==9999, "postcondition");
            String msg = enableAutoGcSP.getString(9).trim();

            CommonTrace.write(trace, "This is message Code returned by enable auto gc: " + msgCode);

            // A code of 9999 passes the check above but is still thrown here. The throw comes
            // before the commit, so failed work is neither committed nor rolled back by this
            // method.
            if (msgCode != 0) {
                throw new GseException(msg, msgCode);
            }
            // Commits only after a zero code.
            con.commit();

        }
        catch(RuntimeException e) {
            String msg =   "Assert happened in GseGeocoder class in enableAutoGeocoding  method\n"
                     + e
                     + "\n msgCode in enableAutoGcSP should not be >= 0: " + msgCode;

            SpatialMessageHandler.show(new JFrame(), msg);
        } 
        catch (GseException e) {
              throw e;
        }
        catch (SQLException e) {
            CommonTrace.write(trace, "SQL Exception in GseGeocoder enableAutoGeocoding()");
            CommonTrace.write(trace, "enableAutoGeocoding(): Unable to enable auto geocoding");
            // The SQL error is shown and swallowed. The method returns normally with msgCode.
            SpatialMessageHandler.show(new JFrame(), e);
            if (msgCode == SUCCESS) {
                msgCode = 1;
            }
        }

        CommonTrace.exit(trace);

        // 0 means success. Otherwise the method either threw GseException or showed a dialog and
        // returns a nonzero or unchecked code.
        return msgCode;
    }


    /**
     * Disable geocoding information for a table.
     *
     * @param gse
     *       AutoGeocoderGse contains all necessary geocoding information
     * @return int
     *       return code to make sure procedure has executed successfully
     */
    public int disableAutoGeocoding(AutoGeocoderGse gse) throws GseException  {
        CommonTrace trace = CommonTrace.create(this, "disableAutoGeocoding");
        int msgCode = 1;                     // Means there has been some error
        String message = "";

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	** Entered the method call for disableAutoGeocoding()");   // DEBUG
            }

            // Register output parameters for the stored procedure
            disableAutoGcSP.registerOutParameter(5, java.sql.Types.INTEGER);  // msgCode
            disableAutoGcSP.registerOutParameter(6, java.sql.Types.CHAR);     // message

            // Set the input parameters
            disableAutoGcSP.setInt(1, gse.getOperationMode());
            disableAutoGcSP.setString(2, gse.getLayerSchema());
            disableAutoGcSP.setString(3, gse.getLayerTable());
            disableAutoGcSP.setString(4, gse.getLayerColumn());
            // Indexes 5 and 6 are in/out: they are registered as out above and seeded here with 1
            // and "".
            disableAutoGcSP.setInt(5, msgCode);
            disableAutoGcSP.setString(6, message);

            if (DEBUG) {
                CommonTrace.write(trace, "	** /Calling the gse_disable_autogc stored procedure");   // DEBUG
            }

            // Call the stored procedures
            disableAutoGcSP.execute();

            if (DEBUG) {
                CommonTrace.write(trace, "	** \\Returned from gse_disable_autogc stored procedure"); // DEBUG
            }

            msgCode = disableAutoGcSP.getInt(5);
            // Unlike enable, 9999 is not accepted here.
            Assertion.check(msgCode <=0, "postcondition");
            final String msg = disableAutoGcSP.getString(6).trim();

            CommonTrace.write(trace, "This is message Code returned by disable auto geocoding: " + msgCode);

            // Nonzero codes are thrown before the commit, so nothing is committed on failure.
            if (msgCode != SUCCESS) {
                throw new GseException(msg, msgCode);
            }
            con.commit();
        }
        catch(RuntimeException e) {
            String msg =  "Assert happened in GseGeocoder class in disableAutoGeocoding  method\n"
                     + e
                     + "\n msgCode in disableAutoGcSP should not be >= 0: " + msgCode;

            SpatialMessageHandler.show(new JFrame(), msg);
        } 
        catch (GseException e) {
              throw e;
        }
        catch (SQLException e) {
            CommonTrace.write(trace, "SQL Exception in GseGeocoder disableAutoGeocoding()");
            CommonTrace.write(trace, "enableAutoGeocoding(): Unable to disable auto geocoding");
            SpatialMessageHandler.show(new JFrame(), e);
            if (msgCode == SUCCESS) {
                msgCode = 1;
            }
        }

        CommonTrace.exit(trace);

        return msgCode;
    }


    /**
     * Run Batch Geocoding from specified geocoder and options.
     *
     * @param gse
     *       BatchGeocoderGse contains all necessary geocoding information
     * @return int
     *       return code to make sure procedure has executed successfully
     */
    public int runBatchGeocoding(BatchGeocoderGse gse) throws GseException  {
        CommonTrace trace = CommonTrace.create(this, "runBatchGeocoding");
        int msgCode = 1;                     // Means there has been some error
        String message = "";

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	** Entered the method call for runBatchGeocoding");   // DEBUG
            }

            // Register output parameters for the stored procedure
            runGcSP.registerOutParameter(11, java.sql.Types.INTEGER);  // msgCode
            runGcSP.registerOutParameter(12, java.sql.Types.CHAR);     // message

            // Set the input parameters
            runGcSP.setString(1, gse.getLayerSchema());
            runGcSP.setString(2, gse.getLayerTable());
            runGcSP.setString(3, gse.getLayerColumn());
            runGcSP.setInt(4, gse.getGcid());
            runGcSP.setInt(5, gse.getPrecisionLevel());
            runGcSP.setString(6, gse.getProperties());
            runGcSP.setString(7, gse.getWhereClause());
            runGcSP.setInt(8, gse.getCommitScope());
            runGcSP.setInt(9, msgCode);
            runGcSP.setString(10, message);

            if (DEBUG) {
                CommonTrace.write(trace, "	** /Calling the gse_run_gc stored procedure");   // DEBUG
            }

            // Call the stored procedures
            runGcSP.execute();

            if (DEBUG) {
                CommonTrace.write(trace, "	** \\Returned from gse_run_gc stored procedure"); // DEBUG
            }

            msgCode = runGcSP.getInt(11);
            Assertion.check(msgCode <=0, "postcondition");
            final String msg = runGcSP.getString(12).trim();

            CommonTrace.write(trace, "This is message Code returned by run geocoder: " + msgCode);

            if (msgCode != SUCCESS) {
                throw new GseException(msg, msgCode);
            }
            con.commit();
        } 
        catch(RuntimeException e) {
            String msg = "Assert happened in GseGeocoder class in runBatchGeocoding  method\n"
                     + e
                     + "\n msgCode in runGcSP should not be >= 0: " + msgCode;

            SpatialMessageHandler.show(new JFrame(), msg);
        } 
        catch (GseException e) {
              throw e;
        }
        catch (SQLException e) {
            CommonTrace.write(trace, "SQL Exception in GseGeocoder runBatchGeocoding()");
            CommonTrace.write(trace, "runBatchGeocoding(): Unable to run batch geocoder");
            SpatialMessageHandler.show(new JFrame(), e);
            if (msgCode == SUCCESS) {
                msgCode = 1;
            }
        }

        CommonTrace.exit(trace);

        return msgCode;
    }


    /**
     * Register a Geocoder.
     *
     * @return int
     *       return code to make sure procedure has executed successfully
     */
    public int registerGeocoder() throws GseException  {
        CommonTrace trace = CommonTrace.create(this, "registerGeocoder");
        int msgCode = 1;                     // Means there has been some error

        try {
              if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	** Entered the method call for registerGeocoder");   // DEBUG
            }

               // Register output parameters for the stored procedure
               registerGcSP.registerOutParameter(9, java.sql.Types.INTEGER);  // msgCode
               registerGcSP.registerOutParameter(10, java.sql.Types.CHAR);    // message

               if (DEBUG) {
                   CommonTrace.write(trace, "	** Calling the gse_register_gc stored procedure");   // DEBUG
               }//end if

               registerGcSP.execute();

               if (DEBUG) {
                   CommonTrace.write(trace, "	** Returned from gse_register_gc stored procedure"); // DEBUG
               }//end if

               // Unlike the enable, disable and batch paths, a nonzero code is returned rather
               // than thrown, the message at index 10 is not read, and nothing is committed.
               msgCode = registerGcSP.getInt(9);
               CommonTrace.write(trace, "This is message Code returned by register geocoder: " + msgCode);

               // The statement is closed after one use. A second call on the same object fails
               // with SQLException and returns 1.
               registerGcSP.close();

         } //end try
         catch (SQLException e) {
             CommonTrace.write(trace, "registerGeocoder(): Unable to register geocoder");
             e.printStackTrace();
              }//end catch

        CommonTrace.exit(trace);

        return msgCode;
    }


    /**
     * Unregister a Geocoder.
     *
     * @return int
     *       return code to make sure procedure has executed successfully
     */
    public int unregisterGeocoder() throws GseException  {
        CommonTrace trace = CommonTrace.create(this, "unregisterGeocoder");
        int msgCode = 1;                     // Means there has been some error

        try {
              if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	** Entered the method call for unregisterGeocoder");   // DEBUG
            }

               // Register output parameters for the stored procedure
               unregisterGcSP.registerOutParameter(2, java.sql.Types.INTEGER);  // msgCode
               unregisterGcSP.registerOutParameter(3, java.sql.Types.CHAR);     // message

               if (DEBUG) {
                   CommonTrace.write(trace, "	** Calling the gse_unregist_gc stored procedure");   // DEBUG
               }//end if

               unregisterGcSP.execute();

               if (DEBUG) {
                   CommonTrace.write(trace, "	** Returned from gse_unregist_gc stored procedure"); // DEBUG
               }//end if

               // A nonzero code is returned, not thrown. The message at index 3 is not read, and
               // nothing is committed.
               msgCode = unregisterGcSP.getInt(2);
               CommonTrace.write(trace, "This is message Code returned by unregister geocoder: " + msgCode);

               // The statement is closed after one use. A second call on the same object fails
               // with SQLException and returns 1.
               unregisterGcSP.close();
        }// end try
        catch (SQLException e) {
             CommonTrace.write(trace, "unregisterGeocoder(): Unable to unregister geocoder");
             e.printStackTrace();
        }

        CommonTrace.exit(trace);

        return msgCode;
    }


    /**
     * Run if a table has a geocoder associated with it.
     *
     * @param schema
     *       The layer schema.
     * @param table
     *       The layer table.
     * @param column
     *       The layer column.
     * @return boolean
     *      Returns true if the table has a geocoder associated with it, false otherwise.
     */
    public boolean isGeocoder(String schema, String table, String column) {
        CommonTrace trace = CommonTrace.create(this, "isGeocoder");
        ResultSet rs = null;
        int gcid = -1;
        int count=0;
        boolean isGeocoder = false;

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	** Check if layer has a geocoder from the database..." );   // DEBUG
            }

            checkGeocoderQ.setString(1, schema);
            checkGeocoderQ.setString(2, table);
            checkGeocoderQ.setString(3, column);

            rs = checkGeocoderQ.executeQuery();
            // The result of next() is ignored. If no layer row matches, getInt raises
            // SQLException, and the catch below reports false. Only the first matching row is
            // looked at.
            rs.next();

            gcid = rs.getInt(1);
            // gcid starts at -1 and getInt never leaves it at -1 for SQL NULL (it returns 0), so
            // this check passes for layers without a geocoder.
            Assertion.check(gcid != -1, "postcondition");

            // wasNull must follow the getInt of the same column. getInt returns 0 for SQL NULL, so
            // only wasNull tells a layer with a null gcid apart from a real id of 0.
            if(rs.wasNull() == true)
                isGeocoder = false;
            else
                isGeocoder = true;

            rs.close();

            if (DEBUG) {
                CommonTrace.write(trace, "	** Recieved isGeocoder() result set and closed it." );   // DEBUG
            }

        }
        catch (SQLException e) {
            CommonTrace.write(trace, "	** SQLException in isGeocoder(): check if the column has a geocoder");
            e.printStackTrace();
            isGeocoder = false;
        }

        CommonTrace.exit(trace);

        return isGeocoder;
    }


    /**
     * Returns all geocoding information associated with a table and column.
     *
     * @param schema
     *       The layer schema.
     * @param table
     *       The layer table.
     * @param column
     *       The layer column.
     * @return ResultSet
     *       The query results.
     */
    public ResultSet getGeocoder(String schema, String table, String column) {
        CommonTrace trace = CommonTrace.create(this, "getGeocoder");
        ResultSet rs = null;

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	**  Retrieving Geocoder associated with Spatial Layers from" +
                                         "the database..." );   // DEBUG
            }

            layerGeocoderQ.setString(1, schema);
            layerGeocoderQ.setString(2, table);
            layerGeocoderQ.setString(3, column);

            // The caller owns the returned ResultSet and must close it. Running this statement
            // again closes any ResultSet it returned earlier. The method returns null if the query
            // fails.
            rs = layerGeocoderQ.executeQuery();

            if (DEBUG) {
                CommonTrace.write(trace, "	** Received getGeocoder() result set." );   // DEBUG
            }

        }
        catch (SQLException e) {
            CommonTrace.write(trace, "getGeocoder(): Unable to get table spatial layers");
            e.printStackTrace();
        }

        CommonTrace.exit(trace);

        return rs;
    }


    /**
     * Returns all geocoder names from the database.
     *
     * @return return_set
     *       The query results.
     */
    public ResultSet getGeocoderNames()  {
        CommonTrace trace = CommonTrace.create(this, "getGeocoderNames");
        ResultSet rs = null;

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	**  Retrieving all Geocoders from the database ..." );   // DEBUG
            }

            // The caller owns the returned ResultSet and must close it. A later call on the same
            // object closes the previous one. The method returns null on failure.
            rs = geocoderNamesQ.executeQuery();

            if (DEBUG) {
                CommonTrace.write(trace, "	** Received getGeocoderNames() result set." );   // DEBUG
            }
        }
        catch (SQLException e) {
            CommonTrace.write(trace, "getGeocoderNames(): Unable to get Geocoder Names");
            e.printStackTrace();
        }

        CommonTrace.exit(trace);

        return rs;
    }


    /**
     * Returns geocoder id from the database.
     *
     * @param gc_name
     *       The name of the geocoder.
     * @return int
     *       The gcid of the geocoder, or 0 if there is none or the query fails.
     */
    public int getGcid(String gc_name) {
        CommonTrace trace = CommonTrace.create(this, "getGcid");
        ResultSet rs = null;
        int gcid = 0;

        try {
            if (DEBUG) {
                CommonTrace.write(trace, "===============================================================");
                CommonTrace.write(trace, "	**  Retrieving gcid from the database ..." );   // DEBUG
            }

            gcidQ.setString(1, gc_name);
            rs = gcidQ.executeQuery();
            if (rs.next()) {
                gcid = rs.getInt(1);
            }
            rs.close();

            if (DEBUG) {
                CommonTrace.write(trace, "	** Received getGcid() result set." );   // DEBUG
            }

        }
        catch (SQLException e) {
            CommonTrace.write(trace, "getGcid(): Unable to get gcid");
            e.printStackTrace();
        }

        CommonTrace.exit(trace);

        return gcid;
    }


    /**
     * Cleans up the unnecessary resources.
     */
    public synchronized void finalize() {
        CommonTrace trace = CommonTrace.create(this, "finalize()");

        // Only references are cleared here; neither the statements nor the connection is closed by
        // this method.
        con = null;

        enableAutoGcSP = null;      // enableAutoGeocoding Stored Procedure
        disableAutoGcSP = null;     // disableAutoGeocoding Stored Procedure
        registerGcSP = null;        // registerGeocoding S Procedure
        unregisterGcSP = null;

        runGcSP = null;             // runBatchGeocoding Stored Procedure

        geocoderNamesQ = null;
        gcidQ = null;
        checkGeocoderQ = null;
        layerGeocoderQ = null;
        CommonTrace.exit(trace);
    }


    /**
     * The main method of the class.
     */
    public static void main(String args[]) {
    }

} //end GseGeocoder class
