/*
 * Loads the columns of one table through JDBC metadata into a vector of DPColumn objects. For
 * servers whose product name matches the NT or AIX constants, it then runs a catalog query to fill
 * in the datalink features of DATALINK columns. retrieve needs a connection from the constructor
 * or set_connection and returns at once without one. SQL errors are caught and recorded in
 * lastException and messages, so callers inspect those after the call. set_connection also passes
 * the new connection to every column already loaded.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

class DPColumns extends DPBackEnd {

   // These hold the information for a DPColumns
   private Vector iRows;

   // constants
   public static final String CFG_DB2_NT = "DB2/NT";
   public static final String CFG_DB2_AIX = "DB2/6000";
   public static final String CFG_DB2_AIX_PE = "DB2/6000 PE";
   public static final String CFG_DB2_OS400 = "AS";

   public void finalize() {
     iRows = null;

     try {
       super.finalize();
     }
     catch (Throwable t) {
     }
   }

   public DPColumns() {
     iRows = new Vector(10);
   }

   public DPColumns(DPConnection source) {
     iConnection = source;
     iRows = new Vector(10);
   }

   // Accessors
   public Vector getRows() {
     return iRows;
   }
   /**
    * Updates both this object and each loaded column so that they all share the same connection.
    */
   public void set_connection(DPConnection newValue) {
     iConnection = newValue;
     Enumeration enumeration = iRows.elements();
     while (enumeration.hasMoreElements()) {
       DPColumn column = (DPColumn) enumeration.nextElement();
       column.setConnection(newValue);
     }
   }

   // Doubles single quotes so the value can sit inside an SQL string literal
   private static String quoteLiteral(String value) {
     if (value == null) {
       return null;
     }
     return value.replace("'", "''");
   }

   // Utilities
   public void retrieve(String refSrcLib, String refSrcFile) {
     CommonTrace tracer = new NavTrace(this, "retrieve()");

     // Gathers quoted DATALINK column names as 'A', 'B', entries; after the loop, the last two
     // characters are cut off. With no DATALINK columns, the two pad spaces become the empty
     // string.
     String sql = "  ";   // padding so the trailing trim below never fails
     String prod = "";
     DSDataString src_lib = null;
     DSDataString src_file = null;

     DatabaseMetaData metaData = null;
     if (iConnection == null) {
       tracer.x(null);
       return;
     }
     DPColumn column = null;

     // convert reference library and file names to proper API value
     src_lib = new DSDataString(refSrcLib);
     src_file = new DSDataString(refSrcFile);

     try {
        java.sql.Connection conn = iConnection.getConnect();
        metaData = conn.getMetaData();
        prod = metaData.getDatabaseProductName();
        // Uses an empty catalog and the % pattern for all columns. The standard getColumns
        // positions read below are 4 for name, 5 for DATA_TYPE, 6 for TYPE_NAME, 7 for
        // COLUMN_SIZE, 9 for DECIMAL_DIGITS and 11 for NULLABLE.
        ResultSet rs = metaData.getColumns("", src_lib.getStringAsNonDelimited(), src_file.getStringAsNonDelimited(), "%");
        if (rs == null) {
          tracer.x("Null Resultset");
          return;
        }
        DSDB2String rsColumnName;
        DSDB2String rsTypeName;
        while (rs.next()) {
           rsColumnName = new DSDB2String(getRSString(rs, 4));
           rsTypeName = new DSDB2String(getRSStringChar(rs, 6));
           column = new DPColumn();
           column.setConnection(iConnection);

           // Set Column Name
           column.setColumnName(rsColumnName.getString(), false);
           // Set Data Type
           column.setDataType(getShort(rs, 5), false);
           // Set Type Name
           column.setTypeName(rsTypeName.getString(), false);
           // Set Column Length
           column.setLength(getInt(rs, 7), false);
           // Set Column Scale
           column.setScale(getShort(rs, 9), false);
           // Set Nullable
           column.setNullable(getShort(rs, 11), false);
           // Add Column to Vector
           iRows.addElement(column);

           // DATALINK columns join the IN list for the catalog query. On the AS product, the
           // features are set here instead, because the catalog query runs only for NT and AIX.
           if (rsTypeName.getString().equals("DATALINK")) {
             sql = new StringBuffer(sql).append("'").
                                      append(quoteLiteral(rsColumnName.getStringAsNonDelimited())).
                                      append("', ").toString();
             if (prod.equals(CFG_DB2_OS400)) {
               column.setDatalinkFeatures("UNNFFNN", false);
             }
           }
        }
        rs.close();
        // Strips the trailing comma and space. For example, "  'A', " becomes "  'A'", which has a
        // length above 3 and so triggers the catalog query.
        sql = sql.substring(0, sql.length() - 2);
     }
     catch (SQLException e) {
       lastException = e;
       messages = new Vector(1);
       messages.addElement(e.getMessage());
       tracer.write(new StringBuffer("SQLException ").append(e.getMessage()).toString());
     }

     if (prod.equals(CFG_DB2_NT) || prod.equals(CFG_DB2_AIX)) {
       // A length above 3 means at least one quoted name follows the two pad spaces.
       if (sql.length() > 3) {
         sql = new StringBuffer("SELECT DISTINCT COLNAME, DL_FEATURES FROM SYSCAT.COLUMNS WHERE ").
                                  append("TABSCHEMA = '").
                                  append(quoteLiteral(src_lib.getStringAsNonDelimited())).append("' AND ").
                                  append("TABNAME = '").
                                  append(quoteLiteral(src_file.getStringAsNonDelimited())).append("' AND ").
                                  append("COLNAME IN (").
                                  append(sql).append(") FOR FETCH ONLY").toString();
         tracer.write(sql);

         try {
            java.sql.Connection conn = iConnection.getConnect();
            java.sql.Statement stmt = conn.createStatement();
            ResultSet rs = stmt.executeQuery(sql);
            if (rs == null) {
              tracer.x("Null Resultset");
              return;
            }
            // For each catalog row, it scans iRows in order, sets features on the first column
            // whose name matches and stops. Each non-matching column passed along the way is
            // traced.
            while (rs.next()) {
              Enumeration enumeration = iRows.elements();
              DSDB2String rsColumnName = new DSDB2String(getRSString(rs, 1));
              DSDB2String rsDatalinkFeatures = new DSDB2String(getRSStringChar(rs, 2));
              tracer.x(new StringBuffer("rsColumnName:").
                           append(rsColumnName.getString()).toString());
              tracer.x(new StringBuffer("rsDatalinkFeatures:").
                           append(rsDatalinkFeatures.getString()).toString());
              while (enumeration.hasMoreElements()) {
                column = (DPColumn) enumeration.nextElement();
                // Compares the stored name with the non-delimited form of the catalog name.
                if (column.getColumnName().equals(rsColumnName.getStringAsNonDelimited())) {
                  column.setDatalinkFeatures(rsDatalinkFeatures.getStringAsNonDelimited(), false);
                  break;
                }
                tracer.x(new StringBuffer("column info:").
                             append(column).toString());
              }
            }
            rs.close();
         }
         catch (SQLException e) {
           lastException = e;
           messages = new Vector(1);
           messages.addElement(e.getMessage());
           tracer.write(new StringBuffer("SQLException ").append(e.getMessage()).toString());
         }
       }
     }
     tracer.x();
   }

}   // CLASS DPColumns ///////////////////////////////////
