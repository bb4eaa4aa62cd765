/*
 * Loads rows of ASN.IBMSNAP_REGISTER into a vector of DPRegRow objects that share this
 * collection's connection. retrieve runs one SELECT built from DPRegRow's column list and lets
 * each new row read its own columns at the current cursor position. setConnection can later rebind
 * the collection and every row it holds.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

/**
 *   DPRegRows -- vector of DPRegRow 
  */

class DPRegRows extends DPBackEnd
{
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
  
  public DPRegRows()
  {
  	  iRows = new Vector(10);
  }
  
  public DPRegRows(int initialCapacity)
  {
  	  iRows = new Vector(initialCapacity);
  }
  
  public DPRegRows(DPConnection connection, int initialCapacity)
  {
  	  iConnection = connection;
  	  iRows = new Vector(initialCapacity);
  }
  
  public Vector getRows()
  {
  	  return iRows;
  }

  public void setConnection(DPConnection connection)
  {
  	  iConnection = connection;
  	  // Rows already loaded are rebound too, so they keep using the same connection as the
  	  // collection.
  	  Enumeration e = iRows.elements();
  	  while (e.hasMoreElements())
  	  {
  	  	  DPRegRow p = (DPRegRow)e.nextElement();
  	  	  p.setConnection(connection);
  	  }
  }

  public void retrieve(String where)
  {
          
          CommonTrace t = new NavTrace(this, "retrieve()");

          // where is appended unchanged after the table name, so it must be empty or begin with a
          // clause such as WHERE.
          String queryText = "SELECT " + DPRegRow.getColumnsName() +
                            " FROM ASN.IBMSNAP_REGISTER " +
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
           	      t.x("Null Resultset");
           	      iConnection.freeConnect();
                  return;
               }
           
              // New rows are added after any already in the vector, so two calls to retrieve keep
              // both result sets.
              while (rs.next())
              {
          	      DPRegRow p = new DPRegRow();
          	      p.setConnection(iConnection);
          	      p.readResultSet(rs);
          	      iRows.addElement(p);
              }      
              rs.close();
              stmt.close();
          }
          catch (SQLException e)
          {
              lastException = e;
	          messages = new Vector(1);
	          messages.addElement(e.getMessage());
	          t.write("SQLException " + e.getMessage());
	          iConnection.freeConnect();
	          t.x();
           }
          // Hands back the connection taken by getConnect once the query is done.
          iConnection.freeConnect();
          t.x();
  }

  }
