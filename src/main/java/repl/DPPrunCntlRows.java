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
 *   DPPrunCntlRows -- vector of DPPrunCntlRow 
 */

class DPPrunCntlRows extends DPBackEnd
{
  /**
   * Holds DPPrunCntlRow objects.
   */
  private Vector iRows;

  public void finalize()
  {
  	  iRows = null;
  	  try
  	  {
  	  	  super.finalize();
  	  }
  	  catch (Throwable e)
  	  {
  	  	  // ignored
  	  }
  }
  
  public DPPrunCntlRows()
  {
  	  iRows = new Vector(10);
  }
  
  public DPPrunCntlRows(int initialCapacity)
  {
  	  iRows = new Vector(initialCapacity);
  }
  
  /**
   * Only this constructor sets iConnection. retrieve dereferences it, so a collection made with
   * the other constructors needs a connection set first.
   */
  public DPPrunCntlRows(DPConnection connection, int initialCapacity)
  {
  	  iConnection = connection;
  	  iRows = new Vector(initialCapacity);
  }
  
  public Vector getRows()
  {
  	  return iRows;
  }

  /**
   * retrieve - produces a vector of all pruning control rows limited by (where)
   */
  public void retrieve(String where)
  {
          CommonTrace t = new NavTrace(this, "retrieve()");

          // where is appended verbatim after the table name. It must carry its own WHERE keyword
          // or be empty, and any literals in it must already be quoted.
          String queryText = "SELECT " + DPPrunCntlRow.getColumnsName() +
                            " FROM ASN.IBMSNAP_PRUNCNTL " +
                            where ;

          Connection con = iConnection.getConnect ();
          ResultSet rs;
          Statement stmt;

          try
          {
              stmt = con.createStatement();
              rs = stmt.executeQuery(queryText);
              if (rs==null)
              {
           	      stmt.close();
           	      iConnection.freeConnect();
           	      t.x("Null Resultset");
           	      return;
              }

              while (rs.next())
              {
          	      // New rows are appended to any rows already in iRows, and each shares this
          	      // collection's connection.
          	      DPPrunCntlRow p = new DPPrunCntlRow();
          	      p.setConnection(iConnection);
          	      p.readResultSet(rs);
          	      iRows.addElement(p);
              }       
         
              rs.close();
              stmt.close();
          }
          catch (SQLException e)
          {
              // Failures are recorded in lastException and messages, not thrown. Rows read before
              // the error stay in iRows.
              lastException = e;
	          messages = new Vector(1);
	          messages.addElement(e.getMessage());
	          t.write("SQLException " + e.getMessage());
	          iConnection.freeConnect();
	          t.x();
          }
          iConnection.freeConnect();
          t.x();
  }

   /* Generates the DELETE SQL statement that removes the
    * pruning control rows matching the key of the given member.
    */
  public String removeMember(DPSubMembrRow member)
  {
      // Only the text is built here; the caller executes it. Each of the six key columns is
      // compared with the member's value, or tested with IS NULL when the member flags that column
      // as NULL.
      String deleteSQL = "DELETE FROM ASN.IBMSNAP_PRUNCNTL \n";

      // check for NULL condition on APPLY_QUAL
      
      deleteSQL += "WHERE APPLY_QUAL = ";
      if (member.isApplyQualNull())
      {
           deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 2) + "IS NULL\n";
      }
      else
      {
	  DSDataString d = new DSDataString(member.getApplyQual());
    	  deleteSQL +="\'" + d.getStringAsNonDelimited() + "\'\n";
      }
      
      // check for NULL condition on SET_NAME

      deleteSQL +="AND SET_NAME = ";
      if (member.isSetNameNull())
      {
           deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 2) + "IS NULL\n";
      }
      else
      {
	  DSDataString d = new DSDataString(member.getSetName());
	  	deleteSQL +="\'" + d.getStringAsNonDelimited() + "\'\n";
      }

      // check for NULL condition on SOURCE_OWNER
      
      deleteSQL +="AND SOURCE_OWNER = ";
      if (member.isSourceOwnerNull())
      {
           deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 2) + "IS NULL\n";
      }
      else
      {
	  DSDataString d = new DSDataString(member.getSourceOwner());
	  	deleteSQL +="\'" + d.getStringAsNonDelimited() + "\'\n";
      }

      // check for NULL condition on SOURCE_TABLE
      
      deleteSQL +="AND SOURCE_TABLE = ";
      if (member.isSourceTableNull())
      {
           deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 2) + "IS NULL\n";
      }
      else
      {
	  DSDataString d = new DSDataString(member.getSourceTable());
	  	deleteSQL +="\'" + d.getStringAsNonDelimited() + "\'\n";
      }

      // check for NULL condition on TARGET_OWNER
      
      deleteSQL +="AND TARGET_OWNER = ";
      if (member.isTargetOwnerNull())
	  {   
           deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 2) + "IS NULL\n";
      }
      else 
	  {
	  DSDataString d = new DSDataString(member.getTargetOwner());
	  	deleteSQL +="\'" + d.getStringAsNonDelimited() + "\'\n";
      }
      
      // check for NULL condition on TARGET_TABLE
      
      deleteSQL +="AND TARGET_TABLE = ";
      if (member.isTargetTableNull())
      {
           deleteSQL = deleteSQL.substring(0, deleteSQL.length() - 2) + "IS NULL\n";
	  }
      else
      {	
	  DSDataString d = new DSDataString(member.getTargetTable());
    	  	deleteSQL +="\'" + d.getStringAsNonDelimited() + "\'\n";
      }

      return deleteSQL;
  }

  
 }
