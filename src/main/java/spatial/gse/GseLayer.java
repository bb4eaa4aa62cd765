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

import spatial.SpatialGseTableLayer;
import spatial.util.GseException;
import spatial.util.SpatialMessageHandler;

/**
 * Includes methods for dealing with relational spatial layer information within
 * a DB2 relational database using the Spatial Extender stored procedures.
 */
public class GseLayer {
  
  // msgCode from executing most stored procedures will be SUCCESS  
  public static final int SUCCESS = 0;

  // include debugging code and assertions or not
  private static final boolean DEBUG = true;


  private Connection con;

  private String library; // name of the library where GSE SP's exist

  private String callSP; // partial SQL String used to call a Stored Procedure
                         // for readability

  private CallableStatement registerTableLayerSP;

  private CallableStatement unregisterTableLayerSP;

  private PreparedStatement tableLayersQ;

  private PreparedStatement viewLayersQ;

  private PreparedStatement allTableLayersQ;
  
  private PreparedStatement spatialColumnNamesQ;

  private PreparedStatement tableLayerColumnsQ;

  private PreparedStatement tableNonLayerColumnsQ;
  
  private PreparedStatement tableNonRegisteredLayerColumnsQ;
  
  private PreparedStatement spatiallyEnabledTableNamesQ;

  private PreparedStatement viewTableLayersQ;
  
  /**
   * Initializes the database use to wrap geoSpatial layer information in
   * entities.
   * 
   * @param con
   *            the connection to use
   */
  public GseLayer(java.sql.Connection con)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "GseLayer");
    this.con = con;
    this.library = "db2gse";
    // Builds the "Call db2gse!" prefix; the '!' separates library from procedure. For example, the
    // unregister call becomes "Call db2gse!gse_unregist_layer(?,?,?,?,?)".
    this.callSP = new StringBuffer("Call ").append(library).append("!")
        .toString();
    // A failure here is only traced. Statements after the failing prepare keep their default null,
    // and the object is still constructed.
    try
    {
      /*
       * prepare callable statements to call the gse_register_layer stored
       * procedure to a table in the database...
       */
      registerTableLayerSP = con.prepareCall(new StringBuffer(callSP).append(
          "gse_register_layer(?,?,?,?,?,?,?,?,?,?,").append(
          "?,?,?,?,?,?,?,?,?,?,?)").toString());
      /*
       * prepare callable statements to call the gse_unregist_layer stored
       * procedure to a table in the database...
       */
      unregisterTableLayerSP = con.prepareCall(new StringBuffer(callSP).append(
          "gse_unregist_layer(?,?,?,?,?)").toString());

      /*
       * prepare queries to retrieve database spatial layer table objects from
       * the database...
       */
      tableLayersQ = con
          .prepareStatement("SELECT l.layer_schema, "
              + "l.layer_table, l.layer_column, lg.geometry_type, "
              + "sr.sr_name, lg.srid, " + "lg.num_attr, "
              + "lg.src_attr1, lg.src_attr2, " + "lg.src_attr3, lg.src_attr4, "
              + "lg.src_attr5, lg.src_attr6, "
              + "lg.src_attr7, lg.src_attr8, " + "lg.src_attr9, lg.src_attr10, "
              + "l.geo_schema, l.geo_table, l.geo_column " + "FROM   "
              + "DB2GSE.GSE_LAYER l, " + "DB2GSE.GSE_LAYER_GEOM lg, "
              + "DB2GSE.GSE_SPATIAL_REF sr " + "WHERE  "
              + "l.geo_schema = lg.geo_schema AND " + "l.geo_table = lg.geo_table AND "
              + "l.geo_column = lg.geo_column AND "
              + "l.geo_schema = l.layer_schema AND "
              + "l.geo_table = l.layer_table AND "
              + "l.geo_column = l.layer_column AND " + "lg.srid = sr.srid AND "
              + "l.layer_schema = ? AND " + "l.layer_table = ?");

      // Takes no parameters; it returns every layer with layer_type 1 across all schemas.
      allTableLayersQ = con
		 .prepareStatement("SELECT l.layer_schema, "
				  + "l.layer_table, l.layer_column, lg.geometry_type, "
				  + "sr.sr_name, lg.srid, " + "lg.num_attr, "
				  + "lg.src_attr1, lg.src_attr2, " + "lg.src_attr3, lg.src_attr4, "
				  + "lg.src_attr5, lg.src_attr6, "
				  + "lg.src_attr7, lg.src_attr8, " + "lg.src_attr9, lg.src_attr10, "
				  + "l.geo_schema, l.geo_table, l.geo_column " + "FROM   "
				  + "DB2GSE.GSE_LAYER l, " + "DB2GSE.GSE_LAYER_GEOM lg, "
				  + "DB2GSE.GSE_SPATIAL_REF sr " + "WHERE  "
				  + "l.geo_schema = lg.geo_schema AND " + "l.geo_table = lg.geo_table AND "
				  + "l.geo_column = lg.geo_column AND "
				  + "l.geo_schema = l.layer_schema AND "
				  + "l.geo_table = l.layer_table AND "
				  + "l.geo_column = l.layer_column AND " + "lg.srid = sr.srid AND "
				  + "l.layer_type=1"
		  );
	      
      
      // Same columns as tableLayersQ, but without the geo_* = layer_* conditions. This lets a
      // view's layer point at geometry stored in another table.
      viewLayersQ = con
		 .prepareStatement("SELECT l.layer_schema, "
				  + "l.layer_table, l.layer_column, lg.geometry_type, "
				  + "sr.sr_name, lg.srid, " + "lg.num_attr, "
				  + "lg.src_attr1, lg.src_attr2, " + "lg.src_attr3, lg.src_attr4, "
				  + "lg.src_attr5, lg.src_attr6, "
				  + "lg.src_attr7, lg.src_attr8, " + "lg.src_attr9, lg.src_attr10, "
				  + "l.geo_schema, l.geo_table, l.geo_column " + "FROM   "
				  + "DB2GSE.GSE_LAYER l, " + "DB2GSE.GSE_LAYER_GEOM lg, "
				  + "DB2GSE.GSE_SPATIAL_REF sr " + "WHERE  "
				  + "l.geo_schema = lg.geo_schema AND " + "l.geo_table = lg.geo_table AND "
				  + "l.geo_column = lg.geo_column AND "
				  + "lg.srid = sr.srid AND "
				  + "l.layer_schema = ? AND " + "l.layer_table = ?"
				  );
      
      tableLayerColumnsQ = con
          .prepareStatement("SELECT lg.geo_column " + "FROM   "
              + "DB2GSE.GSE_LAYER_GEOM lg " + "WHERE  "
              + "lg.geo_schema = ? AND "
              + "lg.geo_table = ? ");
      
      // The list of twelve ST_ type names must be kept in step with the list in viewTableLayersQ.
      tableNonRegisteredLayerColumnsQ = con
      .prepareStatement("SELECT name FROM   "
              + "SYSIBM.syscolumns s "
              + "WHERE  s.tbcreator = ? AND s.tbname = ? AND s.coltype = 'STRUCT' "
              + "AND s.name NOT IN (SELECT lg.geo_column FROM DB2GSE.GSE_LAYER_GEOM lg "
              + "WHERE lg.geo_schema = s.tbcreator AND lg.geo_table = s.tbname) AND "
              + "(s.typename='ST_GEOMETRY' OR " +
                          "s.typename='ST_POINT' OR s.typename='ST_CURVE' OR " +
                          "s.typename='ST_SURFACE' OR s.typename='ST_GEOMCOLLECTION' OR " +
                          "s.typename='ST_LINESTRING' OR s.typename='ST_POLYGON' OR " +
                          "s.typename='ST_MULTIPOINT' OR s.typename='ST_MULTICURVE' OR " +
                          "s.typename='ST_MULTISURFACE' OR s.typename='ST_MULTILINESTRING' OR " +
                          "s.typename='ST_MULTIPOLYGON') ");
      
      // Keeps only columns whose coltype is not STRUCT, DISTINCT, REF or DATALINK, which excludes
      // the spatial structured types.
      tableNonLayerColumnsQ = con
      .prepareStatement("SELECT name FROM   SYSIBM.syscolumns s "
              + "WHERE   s.tbcreator = ? AND s.tbname = ? AND s.coltype != 'STRUCT' AND "
              + "s.coltype != 'DISTINCT' AND s.coltype != 'REF' AND s.coltype != 'DATALINK' ");
      
      /* Select all spatializable columns for a View */
      viewTableLayersQ = con
      .prepareStatement("SELECT name "
              + " FROM   SYSIBM.syscolumns s WHERE  s.tbcreator = ? AND s.tbname = ? "
              + " AND s.coltype = 'STRUCT' AND (s.typename='ST_GEOMETRY' OR " +
              "s.typename='ST_POINT' OR s.typename='ST_CURVE' OR " +
              "s.typename='ST_SURFACE' OR s.typename='ST_GEOMCOLLECTION' OR " +
              "s.typename='ST_LINESTRING' OR s.typename='ST_POLYGON' OR " +
              "s.typename='ST_MULTIPOINT' OR s.typename='ST_MULTICURVE' OR " +
              "s.typename='ST_MULTISURFACE' OR s.typename='ST_MULTILINESTRING' OR " +
              "s.typename='ST_MULTIPOLYGON') ");
      
      // Filters by neither schema nor table. DISTINCT collapses equal table names from different
      // schemas into one row.
      spatiallyEnabledTableNamesQ = con
      .prepareStatement("SELECT DISTINCT geo_table "
              + "FROM   DB2GSE.GSE_LAYER_GEOM  ");

      
    } catch (java.sql.SQLException e)
    {
      // print outs
       CommonTrace.write(trace, "===============================================================");
       CommonTrace.write(trace, "	|| GseLayer(): Unable to construct GseLayer object");
       e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);
  }

  /**
   * Closes the database while cleaning up anything else in use.
   */
  public void dispose() {
    // trace
    CommonTrace trace = CommonTrace.create(this, "dispose");
    // Only the two callable statements are closed here. The prepared queries stay open, and the
    // connection is left open with its state only traced.
    try { //release statements
       CommonTrace.write(trace, "===============================================================");
       CommonTrace.write(trace, "	|| Closing Prepared and Callable Statements in GseLayer. . .");
      registerTableLayerSP.close();
      unregisterTableLayerSP.close();
      CommonTrace.write(trace, new StringBuffer("	|| Connection closed in GseLayer? ").append(
          con.isClosed()).toString());
       CommonTrace.write(trace, "	--");
    } catch (SQLException e) {
       e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

  }

  /**
   * Registers a Spatial Layer through the Spatial Extender Stored Procedure found in
   * the DB2GSE library.
   * 
   * @param slayer
   *            the spatial layer to register
   * @return 0 if operation was sucessfull
   * @throws GseException
   *             if an exception for SP/DB2 Sql role was encountered
   */
  public int registerSpatialLayer(SpatialGseTableLayer slayer)
      throws GseException
  { 
    
    // trace
    CommonTrace trace = CommonTrace.create(this, "registerSpatialLayer");
    
    String msg = ""; // message returned from SP In Parameter
    
    // Starts non-zero, so a failure before parameter 20 is read returns a failure code instead of
    // SUCCESS.
    int msgCode = 1;  // message code returned by SP Int Parameter
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Entered the method call for registerSpatialLayer in GseLayer");
      //Register Out Parameters to retrieve values         
      registerTableLayerSP.registerOutParameter(20, Types.INTEGER);
      registerTableLayerSP.registerOutParameter(21, Types.CHAR);
      
      //Set values in database
      registerTableLayerSP.setString(1, slayer.getLayerSchema());
      registerTableLayerSP.setString(2, slayer.getLayerTable());
      registerTableLayerSP.setString(3, slayer.getLayerColumn());
      registerTableLayerSP.setString(4, slayer.getColumnType());
      registerTableLayerSP.setInt(5, slayer.getSrid());
      registerTableLayerSP.setString(6, slayer.getGeoSchema());
      registerTableLayerSP.setString(7, slayer.getGeoTable());
      registerTableLayerSP.setString(8, slayer.getGeoColumn());
      registerTableLayerSP.setInt(9, slayer.getNumberAttributes());
      registerTableLayerSP.setString(10, slayer.getAttribute(1));
      registerTableLayerSP.setString(11, slayer.getAttribute(2));
      registerTableLayerSP.setString(12, slayer.getAttribute(3));
      registerTableLayerSP.setString(13, slayer.getAttribute(4));
      registerTableLayerSP.setString(14, slayer.getAttribute(5));
      registerTableLayerSP.setString(15, slayer.getAttribute(6));
      registerTableLayerSP.setString(16, slayer.getAttribute(7));
      registerTableLayerSP.setString(17, slayer.getAttribute(8));
      registerTableLayerSP.setString(18, slayer.getAttribute(9));
      registerTableLayerSP.setString(19, slayer.getAttribute(10));
      registerTableLayerSP.setInt(20, msgCode);  
      registerTableLayerSP.setString(21, msg);
       
       
      CommonTrace.write(trace, "	** /Calling the gse_register_layer stored procedure");
      
      registerTableLayerSP.execute();
      
      CommonTrace.write(trace, "	** \\Returned from gse_register_layer stored procedure");

      //retreive the values stored in the Out Params
     
      msgCode = registerTableLayerSP.getInt(20);
      CommonTrace.write(trace, new StringBuffer("msgCode: ").append(msgCode).toString());
      
      // The procedure reports success as 0 and failure as a negative code; 9999 is also let
      // through here. Since DEBUG is always true, this check always runs, and a failed check lands
      // in the RuntimeException branch below.
      if (DEBUG) Assertion.check(msgCode <= SUCCESS || msgCode ==9999, "postcondition");
      
    
      // getString returns null for an SQL NULL, and trim() then throws NullPointerException, which
      // ends up in the RuntimeException branch below.
      msg = registerTableLayerSP.getString(21).trim();
      
       CommonTrace.write(trace, new StringBuffer("msg: ").append(msg).toString());
      
      
      CommonTrace.write(trace, new StringBuffer("message Code returned by register_layer(): ").append(msgCode).toString());
      
     
      // The only path to commit is a code of exactly SUCCESS; any other code throws before the
      // commit.
      if (msgCode != SUCCESS) {
        throw new GseException(msg, msgCode);
      }

      // commit any database transactions
      con.commit();
    } catch (RuntimeException e) {
      String errorMessage = new StringBuffer("Assert happened in GseLayer() class and registerSpatialLayer method\n").append(e).append("\n msgCode in registerTableLayerSP should not be >= 0: ").append(msgCode).toString();
      SpatialMessageHandler.show(new JFrame(), errorMessage);
    }
    catch(GseException e)
    {
      throw e;
    }
    catch (java.sql.SQLException e)
    {
       CommonTrace.write(trace, "SQL Exception in GseLayer registerSpatialLayer()");
       CommonTrace.write(trace, new StringBuffer(
          "registerSpatialLayer(): Unable to to register a spatial layer ")
          .append(slayer).toString());
       CommonTrace.write(trace, "Possibly the committing of this connection caused the Exception");
      SpatialMessageHandler.show(new JFrame(), e);
      if (msgCode == SUCCESS) {
        msgCode = 1;
      }
    
    }
    // trace
    CommonTrace.exit(trace);
    return msgCode; 
  }


  /**
   * Unregister a Spatial Layer through the Spatial Extender Stored Procedure found in
   * the DB2GSE library.
   * 
   * @param slayer
   *            the spatial layer to unregister
   * @return 0 if operation was successful
   * @throws GseException
   *             if an exception for SP/DB2 SQL role was encountered
   */
  public int unregisterSpatialLayer(SpatialGseTableLayer slayer)
      throws GseException
  { 
    // trace
    CommonTrace trace = CommonTrace.create(this, "unregisterSpatialLayer");

    String msg = "";
    
    int msgCode = 1;
    // No commit follows this call in this method.
    try
    {     
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Entered the method call for unregisterSpatialLayer");
      unregisterTableLayerSP.registerOutParameter(4,
          Types.INTEGER);
      unregisterTableLayerSP.registerOutParameter(5,
          Types.CHAR);
      // Sends 2 as the IN side of the INOUT code, so a procedure that never writes parameter 4 is
      // read back as a failure rather than as SUCCESS.
      msgCode = SUCCESS + 2;
      
      
      unregisterTableLayerSP.setString(1, slayer
          .getLayerSchema());
      unregisterTableLayerSP.setString(2, slayer
          .getLayerTable());
      unregisterTableLayerSP.setString(3, slayer
          .getLayerColumn());
      // explicitly change the message code from SUCCESS to something
      // indicating failure
      
      unregisterTableLayerSP.setInt(4, msgCode);
      unregisterTableLayerSP.setString(5, msg);
    
      
      CommonTrace.write(trace, "	** /Calling the gse_unregist_layer stored procedure");
      //Call sproc
      unregisterTableLayerSP.execute();
      
      CommonTrace.write(trace, "	** \\Returned from gse_unregist_layer stored procedure");
      //retreive the values stored in the Out Params
      msgCode = unregisterTableLayerSP.getInt(4); 
      
      // Unlike in registerSpatialLayer, this check has no DEBUG guard and does not accept 9999.
      Assertion.check(msgCode <= SUCCESS,"postcondition");
      
      msg = (unregisterTableLayerSP.getString(5)).trim();
     
      CommonTrace.write(trace, new StringBuffer("message Code returned by unregister spatial layer: ").append(msgCode).toString());
      
      
      if (msgCode != SUCCESS) {
        throw new GseException(msg, msgCode);
      }
    } catch (RuntimeException e) {
      String errorMessage = new StringBuffer(String.valueOf(e)).append("\n msgCode in unregisterTableLayerSP should not be >= 0: ").append(msgCode).toString();
      SpatialMessageHandler.show(new JFrame(), errorMessage);
    }
    catch(GseException e) 
    {
      throw e;
    }
    catch (java.sql.SQLException e)
    {
       CommonTrace.write(trace, new StringBuffer(
          "unregisterSpatialLayer():Unable to unregister a spatial layer ")
          .append(slayer).toString());
       CommonTrace.write(trace, "Possibly the committing of this connection caused the Exception");
      SpatialMessageHandler.show(new JFrame(), e);

    }
    // trace
    CommonTrace.exit(trace);

    return msgCode; // retrieve OUT message code
  }

  /**
   * Executes a query and returns the database ResultSet representing all of the
   * table spatial layers of the given schema and table.
   * 
   * @return the result of the attempted query
   */
  public ResultSet getTableLayers(String schema, String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getTableLayers");
    // Stays null when the query fails, so callers must check for null. The ResultSet comes from a
    // shared statement, so running this query again closes a ResultSet returned earlier.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieving Table Spatial Layers from the database...");
      // set query parameters
      tableLayersQ.setString(1, schema);
      tableLayersQ.setString(2, table);
      // execute query
      rs = tableLayersQ.executeQuery();
      CommonTrace.write(trace, "	** Received getTableLayers() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getTableLayers(): Unable to get table spatial layers");
      e.printStackTrace();

    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }
  
  public ResultSet getAllTableLayers()
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getAllTableLayers");
    // Returns null on failure. Re-running closes a ResultSet returned by an earlier call.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieving All Table Spatial Layers from the database...");
      // execute query
      rs = allTableLayersQ.executeQuery();
      CommonTrace.write(trace, "	** Received getAllTableLayers() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getAllTableLayers(): Unable to get all table spatial layers");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }

  /**
   * Uses jdbc to get the View Spatial Layers of the given schema and table from the db
   * 
   * @return rs the result of the attempted query
   */
  public ResultSet getViewLayers(String schema,String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getViewLayers");
    // Returns null on failure. The statement is shared, so calling again closes the earlier
    // ResultSet.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieve View Spatial Layers from the database...");
      // set query parameters
      viewLayersQ.setString(1, schema);
      viewLayersQ.setString(2, table);
      // execute query
      rs = viewLayersQ.executeQuery();
      CommonTrace.write(trace, "	** Received getViewLayers() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getViewLayers(): Unable to get a list of view spatial layers");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }
  
  

  /**
   * Executes a query and returns the database ResultSet representing all of the
   * view's table layers.
   * 
   * @return the result of the attempted query
   */
  public ResultSet getViewTableLayers(String schema,String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getViewTableLayers");
    // Lists spatially typed columns of the given view from the catalog, not from the layer tables.
    // Returns null on failure.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieve Table Layers associated with the View from the database...");
      // set query parameters
      viewTableLayersQ.setString(1, schema);
      viewTableLayersQ.setString(2, table);      
      // execute query
      rs = viewTableLayersQ.executeQuery();
      CommonTrace.write(trace, "	** Received getViewTableLayers() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getViewTableLayers(): Unable to get a list of table layers associated with the view");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }

  /**
   * Executes a query and returns the database ResultSet representing all of the
   * spatial table layer columns a given table contains.
   * 
   * @return the result of the attempted query
   */
  public ResultSet getTableLayerColumns(String schema, String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getTableLayerColumns");
    // Returns null on failure. Columns come from GSE_LAYER_GEOM, so only registered geometry
    // columns appear.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieve Table Layer Columns from the database...");
      // set query parameters
      tableLayerColumnsQ.setString(1, schema);
      tableLayerColumnsQ.setString(2, table);
      // execute query
      rs = tableLayerColumnsQ.executeQuery();
      CommonTrace.write(trace, "	** Received getTableLayerColumns() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getTableLayerColumns(): Unable to get a list of table layer columns");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);
    
    return rs;
  }
  
  /*
   * Get Table Non layer columns
   */
  public ResultSet getTableNonLayerColumns(String schema, String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getTableNonLayerColumns");
    // Returns null on failure.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieve Table NonLayer Columns from the database...");
      // set query parameters
      tableNonLayerColumnsQ.setString(1, schema);
      tableNonLayerColumnsQ.setString(2, table);
      // execute query
      rs = tableNonLayerColumnsQ.executeQuery();
      CommonTrace.write(trace, "	** Received getTableNonLayerColumns() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getTableNonLayerColumns():Unable to get a list of table NonLayercolumns");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }

  /*
   * Get Table Non registered layer columns
   */
  public ResultSet getTableNonRegisteredLayerColumns(String schema, String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getTableNonRegisteredLayerColumns");
    // Returns null on failure.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieve Table NonLayer Columns from the database...");
      // set query parameters
      tableNonRegisteredLayerColumnsQ.setString(1, schema);
      tableNonRegisteredLayerColumnsQ.setString(2, table);
      // execute query
      rs = tableNonRegisteredLayerColumnsQ.executeQuery();
      CommonTrace.write(trace, "	** Received getTableNonRegisteredLayerColumns() result set.");
    } catch (java.sql.SQLException e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getTableNonRegisteredLayerColumns():Unable to get a list of table non registered table layers");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }
  /*
   * Get only the names of the spatial tables registered in the database;
   * the schema and table arguments are not used.
   */
  public ResultSet getSpatiallyEnabledTableNames(String schema, String table)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "getSpatiallyEnabledTableNames");
    // Returns null on failure. The broader catch also traps runtime errors, such as a null
    // statement.
    ResultSet rs = null;
    try
    {
      CommonTrace.write(trace, "===============================================================");
      CommonTrace.write(trace, "	** Retrieve Table Layer Columns from the database...");
      // execute query
      rs = spatiallyEnabledTableNamesQ.executeQuery();
      CommonTrace.write(trace, "	** Received getSpatiallyEnabledTableNames() result set.");
    } catch (Exception e)
    {
      // to debug print out except. stack trace towards the end
       CommonTrace.write(trace, "getSpatiallyEnabledTableNames(): Unable to get a list of spatiallyenabled table names");
      e.printStackTrace();
    }
    // trace
    CommonTrace.exit(trace);

    return rs;
  }
  
  /**
   * Writes the Table Spatial Layer objects retrieved from the database to
   * the trace. This method is meant for use as a debugging utility.
   * 
   * @param rs
   *            the resultset returned from the request for table spatial layers
   *            sent to the database.
   */
  public void printTableSpatialLayers(ResultSet rs)
  {
    // trace
    CommonTrace trace = CommonTrace.create(this, "printTableSpatialLayers");
    CommonTrace.write(trace, "===============================================================");
    CommonTrace.write(trace, "Layer Column	Number of Attr.	 Description	Spatial Reference");
    try
    {
      // Consumes rs to its end, so the caller cannot read it again unless the ResultSet is
      // scrollable.
      while (rs.next())
      { 
        CommonTrace.write(trace, new StringBuffer(String.valueOf(rs.getString(1))).append("	 ").
            append(rs.getInt(3)).append("	 ").append(
            rs.getString(2)).toString());
      }
    } catch (java.sql.SQLException e)
    {
       CommonTrace.write(trace, e);
    }
    // trace
    CommonTrace.exit(trace);
  }

  /*
   * ensure release of resources
   */
  public synchronized void finalize()
  { // trace
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    // Only drops references; none of the statements or the connection is closed here.
    con = null;
    registerTableLayerSP = null;
    unregisterTableLayerSP = null;
    tableLayersQ = null;
    viewLayersQ = null;
    allTableLayersQ = null;
    spatialColumnNamesQ = null;
    tableLayerColumnsQ = null;
    tableNonLayerColumnsQ = null;
    tableNonRegisteredLayerColumnsQ = null;
    spatiallyEnabledTableNamesQ = null;
    viewTableLayersQ = null;
    
    
    // trace
    CommonTrace.exit(trace);
  }

  
  /**
   * @param args
   */
  public static void main(String[] args)
  {
    Connection con = null;
    new GseDataAccess();
    GseLayer layer;
    con = GseDataAccess.getConnection();
    // Constructs the object and then disposes of it; this exercises only statement preparation and
    // closing.
    layer = new GseLayer(con);
    
    layer.dispose();
   
  }

 
}
