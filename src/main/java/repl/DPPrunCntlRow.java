/*
 * Holds one row of the ASN.IBMSNAP_PRUNCNTL table as thirteen column values, each paired with a
 * null indicator. It can turn the row into SQL text or fill it from a query result. readResultSet
 * reads the columns by position in the order of columnsName, so a SELECT built from getColumnsName
 * matches it. toString writes the values in that same order, and insert wraps them in an INSERT
 * statement. The setters let a caller build a row by hand, passing the flag that marks each column
 * as NULL, while the whos-on-first value is kept apart and never appears in the SQL.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDB2String;
import calbefen.DSDataString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Vector;

import navigator.NavTrace;

/**
 *   DPPrunCntlRow -- represents a row in the ASN.IBMSNAP_PRUNCNTL table
 *  
 */
 

class DPPrunCntlRow extends DPBackEnd
{
    /**
     * Shared by the SELECT that loads rows and by insert(); readResultSet and toString both assume
     * this exact order, so a column added or moved here must be matched in both places.
     */
    private static final String columnsName = "TARGET_SERVER, \n" +
                                              "TARGET_OWNER, \n" +
                                              "TARGET_TABLE, \n" +
                                              "SYNCHTIME, \n" +
                                              "SYNCHPOINT, \n" +
                                              "SOURCE_OWNER, \n" +
                                              "SOURCE_TABLE, \n" +
                                              "SOURCE_VIEW_QUAL, \n" +
                                              "APPLY_QUAL, \n" +
                                              "SET_NAME, \n" +
                                              "CNTL_SERVER, \n" +
                                              "TARGET_STRUCTURE, \n" +
                                              "CNTL_ALIAS ";

  /**
   * Each Ind flag is true when its column is NULL; toString then writes NULL instead of the value
   * field, whatever that field holds.
   */
  private boolean iTargetServerInd;
  private boolean iTargetOwnerInd;
  private boolean iTargetTableInd;
  private boolean iSynchtimeInd;
  private boolean iSynchpointInd;
  private boolean iSourceOwnerInd;
  private boolean iSourceTableInd;
  private boolean iSourceViewQualInd;
  private boolean iApplyQualInd;
  private boolean iSetNameInd;
  private boolean iCntlServerInd;
  private boolean iTargetStructureInd;
  private boolean iCntlAliasInd;

  private String iTargetServer;
  private String iTargetOwner;
  private String iTargetTable;
  private Timestamp iSynchtime;
  private String iSynchpoint;
  private String iSourceOwner;
  private String iSourceTable;
  private short iSourceViewQual;
  private String iApplyQual;
  private String iSetName;
  private String iCntlServer;
  private short iTargetStructure;
  private String iCntlAlias;
  /**
   * Not one of the table's columns; only isReplica and the plain accessors use it.
   */
  private String iWhosOnFirst;

  /**
   * Drops the references to the column values, then runs the superclass finalizer, swallowing any
   * Throwable it raises.
   */
  public void finalize()
  {
  	  iTargetServer = null;
  	  iTargetOwner = null;
  	  iTargetTable = null;
  	  iSynchtime = null;
  	  iSynchpoint = null;
  	  iSourceOwner = null;
  	  iSourceTable = null;
  	  iApplyQual = null;
  	  iSetName = null;
  	  iCntlServer = null;
  	  iCntlAlias = null;
  	  iWhosOnFirst = null;
  	  try
  	  {
  	  	  super.finalize();
  	  }
  	  catch (Throwable e)
  	  {
  	  	  // ignored
  	  }
  }
 
  public DPPrunCntlRow()
  {
  	  // SYNCHTIME starts as NULL while the other flags default to false, so a row built through
  	  // setters inserts NULL there unless setSynchtime is called with false.
  	  iSynchtimeInd = true;  
  	  // Starting empty rather than null lets isReplica answer false before setWhosOnFirst is ever
  	  // called.
  	  iWhosOnFirst="";
  }
  
  public  static String getColumnsName()
  {
  	  return columnsName;
  }
  
  public String getTargetServer()
  {
  	  return iTargetServer;
  }
  
  public String getTargetOwner()
  {
  	  return iTargetOwner;
  }
  
  public String getTargetTable()
  {
  	  return iTargetTable;
  }
  
  public Timestamp getSynchtime()
  {
  	  return iSynchtime;
  }
  public String getSynchpoint()
  {
  	  return iSynchpoint;
  }
  public String getSourceOwner()
  {
  	  return iSourceOwner;
  }
  public String getSourceTable()
  {
  	  return iSourceTable;
  }
  public short getSourceViewQual()
  {
  	  return iSourceViewQual;
  }
  public String getApplyQual()
  {
  	  return iApplyQual;
  }
  public String getSetName()
  {
  	  return iSetName;
  }
  public String getCntlServer()
  {
  	  return iCntlServer;
  }
  public short getTargetStructure()
  {
  	  return iTargetStructure;
  }
  public String getCntlAlias()
  {
  	  return iCntlAlias;
  }


  /* True when the WhosOnFirst flag of this row is "F"
   */
  public boolean isReplica()
  {
  	  // Any value other than exactly "F", including the empty default, gives false.
  	  return (iWhosOnFirst.equals("F") ? true : false);
  }

  // Setters for all columns

  public void setTargetServer(String aTargetServer, boolean isnull)
  {
  	  // The value is stored even when isnull is true; output checks the flag first, so the value
  	  // then has no effect.
  	  iTargetServerInd = isnull;
  	  iTargetServer = aTargetServer;
  }

  public void setTargetOwner(String aTargetOwner, boolean isnull)
  {
  	  iTargetOwnerInd = isnull;
  	  iTargetOwner = aTargetOwner;
  }

  public void setTargetTable(String aTargetTable, boolean isnull)
  {
  	  iTargetTableInd = isnull;
  	  iTargetTable = aTargetTable;
  }

  public void setSynchtime(Timestamp aSynchtime, boolean isnull)
  {
  	  iSynchtimeInd = isnull;
  	  iSynchtime = aSynchtime;
  }

  public void setSynchpoint(String aSynchpoint, boolean isnull)
  {
  	  iSynchpointInd = isnull;
  	  iSynchpoint = aSynchpoint;
  }

  public void setSourceOwner(String aSourceOwner, boolean isnull)
  {
  	  iSourceOwnerInd = isnull;
  	  iSourceOwner = aSourceOwner;
  }

  public void setSourceTable(String aSourceTable, boolean isnull)
  {
  	  iSourceTableInd = isnull;
  	  iSourceTable = aSourceTable;
  }

  public void setSourceViewQual(short aSourceViewQual, boolean isnull)
  {
  	  iSourceViewQualInd = isnull;
  	  iSourceViewQual = aSourceViewQual;
  }

  public void setApplyQual(String aApplyQual, boolean isnull)
  {
  	  iApplyQualInd = isnull;
  	  iApplyQual = aApplyQual;
  }

  public void setSetName(String aSetName, boolean isnull)
  {
  	  iSetNameInd = isnull;
  	  iSetName = aSetName;
  }

  public void setCntlServer(String aCntlServer, boolean isnull)
  {
  	  iCntlServerInd = isnull;
  	  iCntlServer = aCntlServer;
  }

  public void setTargetStructure(short aTargetStructure, boolean isnull)
  {
  	  iTargetStructureInd = isnull;
  	  iTargetStructure = aTargetStructure;
  }

  public void setCntlAlias(String aCntlAlias, boolean isnull)
  {
  	  iCntlAliasInd = isnull;
  	  iCntlAlias = aCntlAlias;
  }

  public void setWhosOnFirst(String aWhosOnFirst)
  {
  	  iWhosOnFirst = aWhosOnFirst;
  }
  
  public String getWhosOnFirst()
  {
  	  return iWhosOnFirst;
  }

  /**
   * Doubles every single quote so the text can sit inside an SQL string literal; for example a'b
   * becomes a''b. A null argument comes back as null.
   */
  private static String literalText(String aValue)
  {
  	  if (aValue == null)
  	  	  return null;
  	  StringBuffer sb = new StringBuffer(aValue.length());
  	  for (int i = 0; i < aValue.length(); i++)
  	  {
  	  	  char c = aValue.charAt(i);
  	  	  sb.append(c);
  	  	  if (c == '\'')
  	  	  	  sb.append('\'');
  	  }
  	  return sb.toString();
  }
  
  /**
   * Builds the VALUES list for insert(), with one entry per column in columnsName order. Each
   * entry is followed by a comma and newline, except CNTL_ALIAS, which is the last
   * column.
   */
  public String toString()
  {
     String returnString = new String("");
     
     if (iTargetServerInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  // Server, sync point and alias values are escaped with literalText, while the owner, table,
  	  // qualifier and set-name values go through DSDataString's non-delimited form.
  	  returnString+="\'" + literalText(iTargetServer) + "\',\n";
     }

     if (iTargetOwnerInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  DSDataString d = new DSDataString(iTargetOwner);
  	  returnString+="\'" + d.getStringAsNonDelimited() + "\',\n";
     }

     if (iTargetTableInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  DSDataString d = new DSDataString(iTargetTable);
  	  returnString+="\'" + d.getStringAsNonDelimited() + "\',\n";
     }

     //iSynchtime is a Timestamp, use toString() on it to convert
     if (iSynchtimeInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {  
     	// Timestamp.toString gives yyyy-mm-dd hh:mm:ss.fffffffff; turning the space into a dash
     	// and the colons into dots yields the DB2 form yyyy-mm-dd-hh.mm.ss.fffffffff.
     	returnString+="\'" + iSynchtime.toString().replace(' ', '-').replace(':', '.') + "\',\n";
     }

     if (iSynchpointInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  // Written as a hexadecimal string literal X'...', so iSynchpoint is expected to hold hex
  	  // digits as text.
  	  returnString+="X\'" + literalText(iSynchpoint) + "\'" + ",\n";
     }

     if (iSourceOwnerInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  DSDataString d = new DSDataString(iSourceOwner);
  	  returnString+="\'" + d.getStringAsNonDelimited() + "\',\n";
     }
     
     if (iSourceTableInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  DSDataString d = new DSDataString(iSourceTable);
  	  returnString+="\'" + d.getStringAsNonDelimited() + "\',\n";
     }
     
     if (iSourceViewQualInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  // Numeric columns are written bare, without quotes; a value of 3 becomes the entry 3
  	  // followed by a comma.
  	  returnString+= iSourceViewQual + ",\n";
     }


     if (iApplyQualInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  DSDataString d = new DSDataString(iApplyQual);
  	  returnString+="\'" + d.getStringAsNonDelimited() + "\',\n";
     }


     if (iSetNameInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  DSDataString d = new DSDataString(iSetName);
  	  returnString+="\'" + d.getStringAsNonDelimited() + "\',\n";
     }

     if (iCntlServerInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  returnString+="\'" + literalText(iCntlServer) + "\',\n";
     }

     if (iTargetStructureInd)
     {
  	     returnString+="NULL,\n";
     }
     else
     {
  	  returnString+= iTargetStructure + ",\n";
     }
  	 	 
     if (iCntlAliasInd)
     {
  	     // The last entry has no trailing comma, so the list closes cleanly inside insert's
  	     // parentheses.
  	     returnString+="NULL";
     }
     else
     {
  	  returnString+="'" + literalText(iCntlAlias) + "'";
     }

     return returnString;
     
  }

  public String insert()
  {
     // Produces INSERT INTO ASN.IBMSNAP_PRUNCNTL ( column list ) VALUES ( toString output ),
     // pairing names and values only by position.
     return new StringBuffer("INSERT INTO ASN.IBMSNAP_PRUNCNTL ( \n").
     append(getColumnsName()).append(" \n) VALUES (\n").
     append(this).append("\n)").toString();
  }

  public void readResultSet(ResultSet rs)
  {
     // The trace opened here is closed by t.x() at the end, on both the normal path and the
     // SQLException path.
     CommonTrace t = new NavTrace(this, "readResultSet()");
     try
     {
     	 // column 1
     	iTargetServer = getString(rs,1);
     	// wasNull reports only on the column fetched last, so it must follow each read directly;
     	// putting another read in between would set the wrong flag.
     	iTargetServerInd = rs.wasNull();
        // column 2
        iTargetOwner = new DSDB2String (getRSStringChar(rs,2)).getString();
        // An empty converted name is stored as null, while the indicator still comes from wasNull,
        // so an empty but non-NULL column ends up with a null value and a false flag.
        if (iTargetOwner.equals(""))
              iTargetOwner = null;
        iTargetOwnerInd = rs.wasNull();

         // column 3
        iTargetTable = new DSDB2String (getRSStringChar(rs,3)).getString();
        if (iTargetTable.equals(""))
             iTargetTable = null;
        iTargetTableInd = rs.wasNull();

        // column 4
        iSynchtime = rs.getTimestamp(4);
        iSynchtimeInd = rs.wasNull();
        
        // column 5 
        iSynchpoint = getString(rs,5);
        iSynchpointInd = rs.wasNull();

        // column 6
        iSourceOwner = new DSDB2String (getRSStringChar(rs,6)).getString();
        if (iSourceOwner.equals(""))
        	    iSourceOwner = null;
        iSourceOwnerInd = rs.wasNull();

        // column 7
         iSourceTable = new DSDB2String (getRSStringChar(rs,7)).getString();
  	  	  if (iSourceTable.equals(""))
        	    iSourceTable = null;
        iSourceTableInd = rs.wasNull();
        
        // column 8
        iSourceViewQual = rs.getShort(8);
        // getShort returns 0 for a NULL column, so only the flag tells a stored 0 apart from NULL.
        iSourceViewQualInd = rs.wasNull();
        
        // column 9
          iApplyQual = new DSDB2String (getRSStringChar(rs,9)).getString();
  	  	  if (iApplyQual.equals(""))
        	    iApplyQual = null;
        iApplyQualInd = rs.wasNull();
        
        // column 10
         iSetName = new DSDB2String (getRSStringChar(rs,10)).getString();
  	  	  if (iSetName.equals(""))
        	    iSetName = null;
        iSetNameInd = rs.wasNull();
        
        // column 11
        iCntlServer = getString(rs,11);
        iCntlServerInd = rs.wasNull();
        
        // column 12
        iTargetStructure = rs.getShort(12);
        iTargetStructureInd = rs.wasNull();
        
        // column 13
        iCntlAlias = getString(rs,13);
        iCntlAliasInd = rs.wasNull();
    }
    
    catch (SQLException e)
    {
  	  // On failure the fields read before the error keep their new values and the rest keep their
  	  // old ones; the error is left in lastException and messages for the caller.
  	  lastException = e;
  	  messages = new Vector(1);
  	  messages.addElement(e.getMessage());
  	   
  	  t.write("SQLException " + e.getMessage());
    }
    t.x();
  }
  
  
} // end of DPPrunCntlRow
