/*
 * Holds one catalog package's identity and bind details, trimmed and with null replaced by blanks,
 * and lists its explainable statements. getExplainableStmtDetails queries SYSIBM.SYSSTMT for the
 * package's sections and builds a VEExplainableStmt for each row. It lets each statement read its
 * explain attributes, then keeps it only if it passes the HistIncl filters for snapshot and total
 * cost.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.ResultSet;
import java.sql.SQLException;

import navigator.NavTrace;

/**
 * A package of the database as Visual Explain sees it: its name and schema, who bound it and when,
 * whether its statements were explained with snapshots, and its explainable statements.
 */
public class VEPackage extends VEBase
{
   private VEDatabase veDatabase;
   private String name;
   private String schema;
   private String binder;
   private String bindTime;
   private String explainSnapshot;

   /**
    * @param binder   the user who bound the package; its explain tables hold the explains
    * @param bindTime the explicit bind time
    * @param snap     the explain snapshot option of the bind (Y, O or N)
    */
   public VEPackage(VEDatabase veDatabase, String name, String schema, String binder,
                    String bindTime, String snap)
   {
      CommonTrace trace = new NavTrace(this, "VEPackage");
      this.veDatabase = veDatabase;
      // The trimmed name and schema are what the catalog query below compares against.
      this.name = (name == null) ? "" : name.trim();
      this.schema = (schema == null) ? "" : schema.trim();
      this.binder = (binder == null) ? "" : binder.trim();
      this.bindTime = (bindTime == null) ? "" : bindTime.trim();
      this.explainSnapshot = (snap == null) ? "" : snap.trim();
      trace.x(this.name);
   }

   public VEDatabase getDatabase()
   {
      return veDatabase;
   }

   public String getName()
   {
      return name;
   }

   /**
    * @return the schema of the package
    */
   public String getCreator()
   {
      return schema;
   }

   public String getBinder()
   {
      return binder;
   }

   /**
    * @return the explicit bind time
    */
   public String getTimestamp()
   {
      return bindTime;
   }

   /**
    * Reads the statements of the package from the catalog, with the cost of their latest explain,
    * keeping those that pass the filter: the text, the explain snapshot and the total cost.
    *
    * @return the statements (VEExplainableStmt), by statement and section number
    */
   public VEStatementSet getExplainableStmtDetails(HistIncl incl)
   {
      CommonTrace trace = new NavTrace(this, "getExplainableStmtDetails");
      VEStatementSet set = new VEStatementSet();
      // Single quotes in the name and schema are doubled so they stay inside the SQL literals, and
      // only rows with a section number above 0 are read.
      String sql = "SELECT STMTNO, SECTNO, TEXT FROM SYSIBM.SYSSTMT"
         + " WHERE PLNAME = '" + name.replace("'", "''") + "'"
         + " AND PLCREATOR = '" + schema.replace("'", "''") + "'"
         + " AND SECTNO > 0";
      // The text filter is appended directly after TEXT, so it has to be a complete predicate tail
      // on its own.
      if (incl.getSQLTextFilter().length() > 0)
         sql += " AND TEXT " + incl.getSQLTextFilter();
      sql += " ORDER BY STMTNO, SECTNO";
      ResultSet rs = veDatabase.getResults(sql);
      if (rs != null)
      {
         try
         {
            while (rs.next())
            {
               String text = rs.getString(3);
               text = (text == null) ? "" : text.trim();
               // Texts longer than 100 characters are cut to their first 99.
               if (text.length() > 100)
                  text = text.substring(0, 99);
               VEExplainableStmt stmt = new VEExplainableStmt(this, explainSnapshot, "0",
                  rs.getString(1).trim(), rs.getString(2).trim(), text);
               // This runs before the filters, which read getExpSnap and getDTotalCost from the
               // statement.
               stmt.setExpAttr();
               // With a snapshot filter set, a statement is skipped when "its snapshot equals pool
               // string 479" and "the wanted value is Y" disagree.
               if (incl.getExpSnapFilter().length() > 0
                   && (stmt.getExpSnap().equals(VeStringPool.get(479)) != incl.getExpSnap().equals("Y")))
                  continue;
               // A statement with a known cost below the threshold is dropped, and a null cost
               // always passes; a comma is read as the decimal point, so "12,5" becomes 12.5.
               if (incl.getTotalCost().length() > 0 && stmt.getDTotalCost() != null
                   && stmt.getDTotalCost().doubleValue() < Double.parseDouble(incl.getTotalCost().replace(',', '.')))
                  continue;
               set.addElement(stmt);
            }
         }
         catch (SQLException e)
         {
            trace.write(e);
         }
         catch (NumberFormatException e)
         {
            trace.write(e);
         }
      }
      trace.x(set.size());
      return set;
   }
}
