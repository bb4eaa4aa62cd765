/*
 * Describes one explainable statement of a package: statement and section number, shortened SQL
 * text, an explain-snapshot label and a total cost. The constructor maps a raw snapshot flag to a
 * display string. setExpAttr then queries EXPLAIN_STATEMENT for the level P cost, replacing the
 * cost fields and resetting the label when nothing matches. getSQLText rebuilds the full text from
 * SYSIBM.SYSSTMT rows. Name, creator, timestamp, binder and database all come from the shared
 * VEPackage.
 */
package explain;

import common.CommonContext;
import common.Context;
import common.RetryHandler;
import common.Retryable;
import common.SQLExecute;

import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavTrace;

/**
 * This class defines the attributes for explainable statement.
 */
public class VEExplainableStmt extends VEBase implements Retryable
{

   private VEPackage vePackage = null;
   /**
    * After construction this holds a string-pool display value, not the raw flag.
    */
   private String expSnap = "";
   private String totalCost = "";
   /**
    * Null until setExpAttr reads a result; then it holds the numeric cost, or 0.0 when no row
    * matched.
    */
   private java.lang.Double dTotalCost ;
   private String stmtNo = "";
   private String sectNo = "";
   private String SQLText100 = "";

   /**
    * Constructor for instantiating the class VEExplainableStmt.
    * 
    * @param VEPackage vePackage
    * @param String    expSnap
    * @param String    totalcost
    * @param String    stmtNo
    * @param String    sectNo
    * @param String    SQLText100
    */
   public VEExplainableStmt(VEPackage vePackage, String expSnap,
                            String totalCost, String stmtNo, String sectNo,
                            String SQLText100)
   {
      this.vePackage = vePackage;

      this.expSnap = expSnap;
      // Flags 'Y' and 'O' map to pool entry 479, and anything else, including empty, maps to 453;
      // a null flag throws NullPointerException.
      if ((this.expSnap.compareTo("Y") == 0) || (this.expSnap.compareTo("O") == 0))
      {
        this.expSnap = VeStringPool.get(479);
      }
      else
      {
          this.expSnap = VeStringPool.get(453);
      }

      this.totalCost = totalCost;
      this.stmtNo = stmtNo;
      this.sectNo = sectNo;
      this.SQLText100 = SQLText100;
   }


   /**
    * set the Actual Total Cost value & snapshot
    */
   public void setExpAttr()
   {
      NavTrace trace = new NavTrace(this, "setExpAttr()");

      String binder = "";
      // A non-empty binder qualifies the table, so binder 'ADM' gives ADM.EXPLAIN_STATEMENT.
      if (!vePackage.getBinder().equals(""))
      {
        binder = vePackage.getBinder() + ".";
      }

      // EXPLAIN_TIME later than the package timestamp selects explains taken after it. stmtNo and
      // sectNo go in unquoted and must be numeric.
      String sql =
         "SELECT TOTAL_COST"
            + " FROM "
            + binder + "EXPLAIN_STATEMENT"
            + " WHERE SOURCE_NAME = '"
            + sqlLiteral(vePackage.getName())
            + "'"
            + " AND SOURCE_SCHEMA = '"
            + sqlLiteral(vePackage.getCreator())
            + "'"
            + " AND EXPLAIN_TIME > '"
            + sqlLiteral(vePackage.getTimestamp())
            + "'"
            + " AND STMTNO = " + stmtNo
            + "  AND SECTNO = " + sectNo
            + "  AND EXPLAIN_LEVEL = 'P'";


      // The Context carries the SQL in and the result set or exception out of SQLExecute. The
      // connection borrowed here is returned by freeConnection on both exit paths.
      Context sqlContext = new Context(this);
      Connection connection = vePackage.getDatabase().getDatabase().getConnection(sqlContext);
      sqlContext.setSQL(sql);

      SQLExecute theSQLExecute = new SQLExecute(sqlContext);
      theSQLExecute.run();

      // On a failed query, totalCost and expSnap keep their earlier values.
      if (sqlContext.getException() != null) {

         trace.write(sqlContext.getException());
         trace.x();
         vePackage.getDatabase().getDatabase().freeConnection(connection);
         return;
      }

      ResultSet theResultSet = sqlContext.getResultSet();

      if (theResultSet != null) {
         try {
            // Only the first matching row is used. With none, cost becomes 0 and the label is
            // forced to entry 453.
            if (theResultSet.next()) {
               dTotalCost = new java.lang.Double(theResultSet.getDouble(1));
               // Double.toString gives text such as "12.5", switching to exponent form from 1.0E7
               // upward.
               totalCost = dTotalCost.toString();
            }
            else {
               dTotalCost = new java.lang.Double(0.0);
               totalCost = "0";
               expSnap = VeStringPool.get(453);
            }
         }
         catch (SQLException e) {

            veTrace("Exception: " + e.toString());
         }
      }

      vePackage.getDatabase().getDatabase().freeConnection(connection);
   }

   /**
    * return Explain snapshot value
    * @return String    expSnap
    */
   public String getExpSnap() {
      return expSnap;
   }

   /**
    * return String Total Cost value
    * @return String    Total Cost
    */
   public String getTotalCost() {
      return totalCost;
   }

   /**
    * return DTotal Cost value
    * 
    * @return Double Total Cost
    */
   public java.lang.Double getDTotalCost() {
      return dTotalCost;
   }   

   /**
    * return StatementNumber
    * @return String statementNumber
    */
   public String getStmtNo() {
      return stmtNo;
   }

   /**
    * return SectionNumber
    * @return String section Number
    */
   public String getSectNo() {
      return sectNo;
   }

   /**
    * return SQLText100
    * @return String SQLText100
    */
   public String getSQLText100() {
      return SQLText100;
   }

   /**
    * return VEPackage
    * @return VEPackage    vePackage
    */
   public VEPackage getPackage() {
      return vePackage;
   }

   /**
    * return ExplainTimestmp
    * @return String    ExplainTimestamp
    */
   public String getExplainTimestmp()
  {
      // Read from the package on every call rather than cached here.
      return vePackage.getTimestamp();
   }

   /**
   * return PkgName
   * @return String    pkgName
   */
  public String getPkgName()
  {
      return vePackage.getName();
  }

   /**
    * return PkgCreator
    * @return String    pkgCreator
    */
   public String getPkgCreator()
  {
      return vePackage.getCreator();
  }


   /**
    * Get SQL text.
    *
    * @return String sql text
    */
   public String getSQLText() {

      String stmtText = "";
      String sql = null;

      Database db = vePackage.getDatabase().getDatabase();

      // On V5 or V5.02 databases, SEQNO is also selected and rows are ordered by it, so the text
      // pieces join in sequence; otherwise rows join in whatever order the database returns them.
      if ( db.isV5(db.getProductVersion()) || db.isV502(db.getProductVersion()))
      {
         sql = "SELECT TEXT, SEQNO FROM SYSIBM.SYSSTMT"
            + " WHERE STMTNO = " + stmtNo
            + " AND SECTNO = " + sectNo
            + " AND PLCREATOR = '" + sqlLiteral(vePackage.getCreator()) + "'"
            + " AND PLNAME = '" + sqlLiteral(vePackage.getName()) + "'"
            + " ORDER BY SEQNO";
      }
      else
      {
            sql = "SELECT TEXT FROM SYSIBM.SYSSTMT"
            + " WHERE STMTNO = " + stmtNo
            + " AND SECTNO = " + sectNo
            + " AND PLCREATOR = '" + sqlLiteral(vePackage.getCreator()) + "'"
            + " AND PLNAME = '" + sqlLiteral(vePackage.getName()) + "'";
      }
	
      ResultSet rs = vePackage.getDatabase().getResults(sql);

      if (rs != null)
      {
         try
         {
            // Each row's TEXT is appended with no separator. An empty string comes back when
            // nothing matches or the read fails.
            while (rs.next())
            {
               stmtText = stmtText + rs.getString(1);
            }
         }
         catch (SQLException e)
         {
            veTrace("Exception: " + e.toString());
         }
      }

      return stmtText;
   }

   /**
    * Retryable callback that hands the failed context to RetryHandler with null as its first
    * argument.
    */
   public boolean retry(CommonContext context) {
      return RetryHandler.handleRetry(null, context);
   }

   /**
    * Doubles single quotes so the value can stand inside an SQL string literal.
    */
   private static String sqlLiteral(String value)
   {
      // Null stays null. For example, O'BRIEN becomes O''BRIEN.
      return value == null ? null : value.replace("'", "''");
   }

/**
    * synchronized finalize method.
    */
   public synchronized void finalize()
   {
      // Clears all reference fields, and any Throwable from the superclass finalize is ignored.
      vePackage = null;
      expSnap = null;
      totalCost = null;
      dTotalCost = null;
      stmtNo = null;
      sectNo = null;
      SQLText100 = null;

      try
      {
         super.finalize();
      }
      catch (Throwable th)
      {
      }

   }
}
