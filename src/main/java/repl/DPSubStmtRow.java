/*
 * Holds one row of ASN.IBMSNAP_SUBS_STMTS as a value plus a null indicator for each column, and
 * converts it in both directions. DPSubStmtRows.retrieve selects the columns listed in columnsName
 * and calls readResultSet once per row, which copies them into the fields. toString renders the
 * fields as a VALUES list in the same column order, and insert wraps that list into an INSERT
 * statement. The setters let a caller build or change a row before it is rendered.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

class DPSubStmtRow extends DPBackEnd
{
    /**
     * Column order here is the contract: the SELECT in DPSubStmtRows, the reads by position 1 to 8
     * in readResultSet and the value order in toString all assume it, so adding or moving a column
     * means changing all three.
     */
    private static final String columnsName = "APPLY_QUAL, \n" +
        "SET_NAME, \n" +
        "WHOS_ON_FIRST, \n" +
        "BEFORE_OR_AFTER, \n" +
        "STMT_NUMBER, \n" +
        "EI_OR_CALL, \n" +
        "SQL_STMT, \n" +
        "ACCEPT_SQLSTATES \n";
    /**
     * Each Ind flag is true when its column is SQL NULL, and toString then writes NULL and ignores
     * the value field.
     */
    private boolean  iApplyQualInd;
    private String   iApplyQual;
    private boolean  iSetNameInd;
    private String   iSetName;
    private boolean  iWhosOnFirstInd;
    private String   iWhosOnFirst;
    private boolean  iBeforeOrAfterInd;
    private String   iBeforeOrAfter;
    private boolean  iStmtNumberInd;
    /**
     * JDBC getShort yields 0 for a NULL column, so a 0 here means nothing unless iStmtNumberInd is
     * false.
     */
    private short    iStmtNumber;
    private boolean  iEIorCallInd;
    private String   iEIorCall;
    private boolean  iSQLStmtInd;
    private String   iSQLStmt;
    private boolean  iAcceptSQLStatesInd;
    private String   iAcceptSQLStates;

    public void finalize()
    {
        iApplyQual = null;
        iSetName = null;
        iWhosOnFirst = null;
        iBeforeOrAfter = null;
        iEIorCall = null;
        iSQLStmt = null;
        iAcceptSQLStates = null;
        try
        {
            super.finalize();
        }
        catch (Throwable t)
        {
        }
    }

   /**
    * DPSubStmtRow constructor.
    */
    public DPSubStmtRow()
    {
    }

   /**
    * Return the list of columns of the table.
    */
   public static String getColumnsName()
   {
       return columnsName;
   }

   /**
    * Is this subscription a replica?
    */
   public boolean isReplica()
   {
       // Only the exact value "F" counts, and iWhosOnFirst must be non-null here or equals throws
       // NullPointerException.
       return iWhosOnFirst.equals("F");
   }

   /**
    * Field accessors. Return a field value and a flag
    * indicating if the field was null retrieved from the database.
    */
   public String getApplyQual()
   {
       return iApplyQual;
   }

   public boolean isApplyQualNull()
   {
       return iApplyQualInd;
   }

   public String getSetName()
   {
       return iSetName;
   }

   public boolean isSetNameNull()
   {
       return iSetNameInd;
   }

   public String getWhosOnFirst()
   {
       return iWhosOnFirst;
   }

   public boolean isWhosOnFirstNull()
   {
       return iWhosOnFirstInd;
   }

   public String getBeforeOrAfter()
   {
       return iBeforeOrAfter;
   }

   public boolean isBeforeOrAfterNull()
   {
       return iBeforeOrAfterInd;
   }

   public short getStmtNumber()
   {
       return iStmtNumber;
   }

   public boolean isStmtNumberNull()
   {
       return iStmtNumberInd;
   }

   public String getEIorCall()
   {
       return iEIorCall;
   }

   public boolean isEIorCallNull()
   {
       return iEIorCallInd;
   }

   public String getSQLStmt()
   {
       return iSQLStmt;
   }

   public boolean isSQLStmtNull()
   {
       return iSQLStmtInd;
   }

   public String getAcceptSQLStates()
   {
       return iAcceptSQLStates;
   }

   public boolean isAcceptSQLStatesNull()
   {
       return iAcceptSQLStatesInd;
   }

   /**
    * Method to set a field value.
    *
    * @param aValue New field value
    * @param aNullInd Flag indicating if the field was null when retrieved
    *                 from the database
    */
   public void setApplyQual(String aValue, boolean aNullInd)
   {
       // The indicator is stored apart from the value, so a non-null value passed with aNullInd
       // true still renders as NULL in toString.
       iApplyQualInd = aNullInd;
       iApplyQual = aValue;
   }

   public void setSetName(String aValue, boolean aNullInd)
   {
       iSetNameInd = aNullInd;
       iSetName = aValue;
   }

   public void setWhosOnFirst(String aValue, boolean aNullInd)
   {
       iWhosOnFirstInd = aNullInd;
       iWhosOnFirst = aValue;
   }

   public void setBeforeOrAfter(String aValue, boolean aNullInd)
   {
       iBeforeOrAfterInd = aNullInd;
       iBeforeOrAfter = aValue;
   }

   public void setStmtNumber(short aValue, boolean aNullInd)
   {
       iStmtNumberInd = aNullInd;
       iStmtNumber = aValue;
   }

   public void setEIorCall(String aValue, boolean aNullInd)
   {
       iEIorCallInd = aNullInd;
       iEIorCall = aValue;
   }

   public void setSQLStmt(String aValue, boolean aNullInd)
   {
       iSQLStmtInd = aNullInd;
       iSQLStmt = aValue;
   }

   public void setAcceptSQLStates(String aValue, boolean aNullInd)
   {
       iAcceptSQLStatesInd = aNullInd;
       iAcceptSQLStates = aValue;
   }

   /**
    * Return the VALUES list of this row for a SQL INSERT statement.
    */
   public String toString()
   {
       // populate the VALUES clause with data from this row
       String sql = new String("");

       // Every column adds its text and then a comma and newline, except the last, so insert can
       // close the list directly. Example: Q1, S1, F, B, 3, E, a statement and a NULL
       // ACCEPT_SQLSTATES give 'Q1', 'S1', 'F', 'B', 3, 'E', the quoted statement and NULL, one
       // per line.
       if (iApplyQualInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          // Qualifier and set name pass through DSDataString.getStringAsNonDelimited before being
          // wrapped in single quotes, while the one-character columns and ACCEPT_SQLSTATES are
          // inserted as stored.
          DSDataString dataString = new DSDataString(iApplyQual);
          sql = sql + "\'" + dataString.getStringAsNonDelimited() + "\',\n";
       }

       if (iSetNameInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          DSDataString dataString = new DSDataString(iSetName);
          sql = sql + "\'" + dataString.getStringAsNonDelimited() + "\',\n";
       }

       if (iWhosOnFirstInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          sql = sql + "'" + iWhosOnFirst + "',\n";
       }

       if (iBeforeOrAfterInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          sql = sql + "'" + iBeforeOrAfter + "',\n";
       }

       if (iStmtNumberInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          sql = sql + iStmtNumber + ",\n";
       }

       if (iEIorCallInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          sql = sql + "'" + iEIorCall + "',\n";
       }

       if (iSQLStmtInd)
       {
           sql = sql + "NULL,\n";
       }
       else
       {
          // The statement text passes through DPToken.dblQuote before quoting, unlike the other
          // text columns.
          sql = sql + "'" + DPToken.dblQuote(iSQLStmt) + "',\n";
       }

       if (iAcceptSQLStatesInd)
       {
           sql = sql + "NULL";
       }
       else
       {
          sql = sql + "'" + iAcceptSQLStates + "'";
       }

       return sql;
   }

   /**
    * Return a SQL INSERT statement to insert this row.
    */
   public String insert()
   {
       // Relies on getColumnsName and toString listing the same eight columns in the same order.
       StringBuffer sb = new StringBuffer("INSERT INTO ASN.IBMSNAP_SUBS_STMTS ( \n");
       sb.append(DPSubStmtRow.getColumnsName());
       sb.append(" \n) VALUES (\n");
       sb.append(this.toString());
       sb.append("\n)");
       return sb.toString();
   }

   /**
    * Read a ResultSet and populate the class data members with table row
    * column values.
    *
    * @param rs An open ResultSet
    */
   public void readResultSet(ResultSet rs)
   {
       CommonTrace tracer = new NavTrace(this, "readResultSet()");
       try
       {
           DSDB2String dataString;
           dataString = new DSDB2String(getRSStringChar(rs, 1));
           iApplyQual = dataString.getString();
           // An empty qualifier is stored as null, so getApplyQual returns null rather than an
           // empty string.
           if (iApplyQual.equals(""))
           {
               iApplyQual = null;
           }
           // wasNull reports on the most recent column read from rs, so each indicator must be
           // taken right after its own read and before the next column is fetched.
           iApplyQualInd = rs.wasNull();
           dataString = new DSDB2String(getRSStringChar(rs, 2));
           iSetName = dataString.getString();
           if (iSetName.equals(""))
           {
               iSetName = null;
           }
           iSetNameInd = rs.wasNull();
           iWhosOnFirst = getString(rs, 3);
           iWhosOnFirstInd = rs.wasNull();
           iBeforeOrAfter = getString(rs, 4);
           iBeforeOrAfterInd = rs.wasNull();
           iStmtNumber = rs.getShort(5);
           iStmtNumberInd = rs.wasNull();
           iEIorCall = getString(rs, 6);
           iEIorCallInd = rs.wasNull();
           iSQLStmt = getString(rs, 7);
           iSQLStmtInd = rs.wasNull();
           iAcceptSQLStates = getString(rs, 8);
           iAcceptSQLStatesInd = rs.wasNull();
       }
       catch (SQLException sqle)
       {
           // Fields not yet read keep their previous values, and the error is recorded here rather
           // than rethrown, so DPSubStmtRows.retrieve still adds the partly filled row.
           lastException = sqle;
           messages = new Vector(1);
           messages.addElement(sqle.getMessage());
           tracer.write("SQLException " + sqle.getMessage());
       }
       tracer.x();
   }

}
