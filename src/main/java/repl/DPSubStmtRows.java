package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDataString;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Collection of DPSubStmtRow rows from ASN.IBMSNAP_SUBS_STMTS, filled by retrieve.
 */
class DPSubStmtRows extends DPBackEnd
{
    private Vector iRows;

   public void finalize()
   {
       iRows = null;
       try
       {
           super.finalize();
       }
       catch (Throwable t)
       {
       }
   }

   /**
    * DPSubStmtRows constructor.
    * Instantiate a Vector of DPSubStmtRow rows.
    */
    public DPSubStmtRows()
    {
        // The value is only an initial capacity, and the Vector grows beyond it.
        iRows = new Vector(10);
    }

   /**
    * DPSubStmtRows constructor.
    * Instantiate a Vector of DPSubStmtRow rows.
    */
    public DPSubStmtRows(int maxRows)
    {
        iRows = new Vector(maxRows);
    }

   /**
    * DPSubStmtRows constructor.
    * Instantiate a Vector of DPSubStmtRow rows.
    */
    public DPSubStmtRows(DPConnection aConnection, int maxRows)
    {
        iConnection = aConnection;
        iRows = new Vector(maxRows);
    }

   /**
    * Return a vector of DPSubStmtRow beans.
    */
   public Vector getRows()
   {
       return iRows;
   }

   /**
    * Query the database and populate the list of DPSubStmtRow beans.
    * @param where WHERE clause selecting which statements to retrieve.
    */
   public void retrieve(String where)
   {
       CommonTrace tracer = new NavTrace(this, "retrieve()");
       // build the select for the DB
       StringBuffer cmdStringBuffer = new StringBuffer("SELECT ");
       cmdStringBuffer.append(DPSubStmtRow.getColumnsName());
       cmdStringBuffer.append(" FROM ASN.IBMSNAP_SUBS_STMTS ");
       // The where text is appended verbatim, so it must carry its own WHERE keyword. An empty
       // string selects every row.
       cmdStringBuffer.append(where);
       String cmdString = cmdStringBuffer.toString();

       // Use the connection referenced by the Database object
       Connection con = getConnection().getConnect();
       // Without a connection, nothing is queried and iRows is left unchanged.
       if (con == null)
       {
           tracer.x("Null connection");
           return;
       }
       try
       {
           // Create the statement
           Statement stmt = con.createStatement();
           // Do the query
           ResultSet rs = stmt.executeQuery(cmdString);

           if (rs != null)
           {
               // Move the data into iRows
               DPSubStmtRow rsRow;
               // iRows is never cleared here, so repeated calls append to the rows already held.
               while (rs.next())
               {
                  rsRow = new DPSubStmtRow();
                  // Each row shares this collection's connection.
                  rsRow.setConnection(iConnection);
                  // Populate the bean
                  rsRow.readResultSet(rs);
                  // Add the bean to the list.
                  iRows.addElement(rsRow);
               }
               rs.close();
               stmt.close();
           }
           else
           {
               stmt.close();
               getConnection().freeConnect();
               tracer.x("Null Result");
               return;
           }

       }
       catch (SQLException sqle)
       {
           lastException = sqle;
           messages = new Vector(1);
           messages.addElement(sqle.getMessage());
           tracer.write("SQLException " + sqle.getMessage());
       }
       // The connection is freed after both the success path and the SQLException path. The
       // null-result branch frees it itself and returns early, so it is not freed twice.
       getConnection().freeConnect();
       tracer.x();
   }

   /**
    * Return a SQL DELETE statement to delete a whole set
    */
   public String removeSet()
   {
       // With no rows there is no set key, so null is returned instead of a statement.
       if (getRows().size() == 0)
       {
           return null;
       }
       // populate the WHERE clause with the key values from the first row
       DPSubStmtRow refRow =
           (DPSubStmtRow) getRows().elementAt(0);
       String sql = new String("DELETE FROM ASN.IBMSNAP_SUBS_STMTS\n");
       sql = sql + "WHERE APPLY_QUAL = ";
       if (refRow.isApplyQualNull())
       {
           sql = sql + "NULL\n";
       }
       else
       {
          DSDataString dataString = new DSDataString(refRow.getApplyQual());
          sql = sql + "\'" + dataString.getStringAsNonDelimited() + "\'\n";
       }
       sql = sql + " AND SET_NAME = ";
       if (refRow.isSetNameNull())
       {
           sql = sql + "NULL\n";
       }
       else
       {
          DSDataString dataString = new DSDataString(refRow.getSetName());
          sql = sql + "\'" + dataString.getStringAsNonDelimited() + "\'\n";
       }
       return sql;
   }
}
