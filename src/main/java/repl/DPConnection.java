/*
 * Keeps one JDBC connection wrapper per database alias in a shared static registry, and callers
 * get one through allocateConnection because the constructor is private. The constructor connects,
 * saves the auto-commit mode and turns it off, detects the server family from the product name,
 * and reads the current server name, which releases the connection again. getConnect reconnects on
 * demand when no connection is held or the context reports an error. freeConnect restores the
 * saved auto-commit mode and hands the connection back to the database object. SQL failures are
 * recorded in lastException and messages rather than thrown, and a failed connect marks the object
 * as dummy.
 */
package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Vector;

import navigator.NavTrace;

/**

 Manage DB connections...

 A connection that failed is marked as dummy, so that it can be
 connected again next time.
*/

public class DPConnection
{
   /**
    * Supplies and takes back the connection, and provides the alias used as the registry key.
    */
   private ReplDBInterface iDatabase;
   /**
    * Null while no connection is held; getConnect opens a new one when it finds null.
    */
   private Connection iConnection;
   /**
    * Replaced by a new Context on every reconnect attempt; an error recorded in it makes the next
    * getConnect reconnect.
    */
   private Context iContext;
   /**
    * Shared by all instances; addToList creates it lazily and cleanUpConnsList resets it to null.
    */
   private static Vector iConnsList = null;
   /**
    * Set when a connect attempt fails; removeDummyConnsFromList drops such entries so the alias
    * gets a new wrapper next time.
    */
   private boolean iDummyConnection = false;
   private boolean iErrorOccurred = false;
   /**
    * Auto-commit mode seen when the connection was obtained; freeConnect puts it back.
    */
   private boolean iAutoCommit;
   /**
    * Server family flags set by queryConnectInfo; all stay false for an unrecognised product name.
    */
   private boolean isCommonServer;
   private boolean isMVS;
   private boolean isVSE;
   private boolean isVM;
   private boolean isOS400;
   /**
    * Current server name from queryCurrentServer; stays empty if that query did not run or failed.
    */
   private String iDatabaseName = "";


   /**
    * Releases any held connection before clearing references.
    */
   public  void finalize()
   {
      freeConnect();
      iDatabase= null;
      iConnection= null;
      iContext= null;
      iDatabaseName= null;
      lastException= null;
      messages= null;
  
      try{ super.finalize(); }
      catch (Throwable e){}
   }

private static void addToList( DPConnection conn )
{
  if ( iConnsList == null )
    iConnsList = new Vector();

  iConnsList.addElement(conn);
}

/**
 * Returns the shared Vector itself, or null before the first allocation or after cleanUpConnsList.
 */
public static Vector getConnsList(){ return iConnsList; }

/**
 * Frees every registered connection and drops the registry, so the next allocateConnection starts
 * a new list.
 */
public static void cleanUpConnsList()
{
  if ( iConnsList != null )
  {
    Enumeration e = iConnsList.elements();
    while (e.hasMoreElements())
    {
      ((DPConnection)e.nextElement()).freeConnect();
    }
    iConnsList = null;
  }
}

/**
 * Removes entries that are dummies or whose context reports an error, so a later
 * allocateConnection for that alias builds a fresh wrapper.
 */
public static void removeDummyConnsFromList()
{
  if ( iConnsList != null )
  {
    Enumeration e = iConnsList.elements();
    while (e.hasMoreElements())
    {
      DPConnection tmpc = ((DPConnection)e.nextElement());
      if ( tmpc.aDummyConnection() || tmpc.iContext.hasError() )
        iConnsList.removeElement( tmpc );
    }
  }
}

   /**
    * find the conection from the connection list.
    * create the connection if not found.
    */
   public static DPConnection allocateConnection( String aAlias )
   {
      ReplDBInterface db = DPDatabase.getDBObject(aAlias.trim());
      return DPConnection.allocateConnection(db);
   }

   /**
    * find the conection from the connection list.
    * create the connection if not found.
    */
   public static DPConnection allocateConnection( ReplDBInterface db )
   {
      // Returns the first registered wrapper whose alias equals db.getAlias() exactly, with case
      // and whitespace counting; otherwise it creates and registers a new one.
      if ( iConnsList == null )
      {
         DPConnection tempConn = new DPConnection( db );
         addToList( tempConn );
         return tempConn;
      }
      else
      {
         Enumeration e = iConnsList.elements();
         while (e.hasMoreElements())
         {
            DPConnection tmpConn = (DPConnection)e.nextElement();
			   String theAlias = tmpConn.getAlias();
            String dbalias = db.getAlias();
            if ( theAlias.equals(dbalias) )
            {
               return tmpConn;
            }
         }
      }
      DPConnection conn = new DPConnection ( db );
      addToList( conn );
      return conn;
   }

  private DPConnection( ReplDBInterface aDB )
  {
    CommonTrace theta = new NavTrace(this, "DPConnection()");

    iDatabase = aDB;
    setErrorOccurred(false);
    this.iContext = new Context(null);
    // Connect failures are reported through iContext rather than thrown.
    this.iConnection = iDatabase.getConnection(iContext);

    if ( iContext.getException() != null )
    {
      //connection failed..
      setDummyConnection(true);
    }
    else
    {
      try
      {
      	  // Saves the original auto-commit mode before turning it off, so freeConnect can restore
      	  // it.
      	  this.iAutoCommit = iConnection.getAutoCommit();
          this.iConnection.setAutoCommit(false);
          // When queryCurrentServer gets as far as running its query, it calls freeConnect, so a
          // new wrapper may end up holding no connection until the next getConnect.
          queryConnectInfo();
          queryCurrentServer();
      }
      catch(SQLException e)
      {
         setErrorOccurred(true);
         lastException = e;
		     messages = new Vector(1);
		     messages.addElement(e.getMessage());
         theta.write("SQLException "+e.getMessage());
      }
    }
    theta.x();

  }//end constructor


	public String getAlias(){return iDatabase.getAlias();}
	public String getDatabaseName(){ return iDatabaseName; }

  public Connection getConnect()
  {
    CommonTrace theta = new NavTrace(this, "getConnect()");

    // Reconnects only when nothing is held or the last attempt left an error; otherwise the cached
    // connection is returned unchecked.
    if ( (this.iConnection == null) || iContext.hasError() )
    {
      iContext = new Context(null);
      this.iConnection = iDatabase.getConnection(iContext);

     		// On failure the object is marked dummy and any SQLException message is shown in a
     		// dialog; whatever getConnection returned is still returned.
     		if ( iContext.hasError())
        {
	       setDummyConnection(true);
        
       if ( iContext.getSQLException() != null )
        {
         theta.write("SQLException = "+
       			   iContext.getSQLException().getMessage());
         new MessageDialog(HotKeyFrame.getCurrentActiveFrame(), 
                     				new String[] { iContext.getSQLException().getMessage()}, 
                     				MessageDialog.MSG_OK, null, true);
               
        }
      }//end of iContext.hasErrors
      else
      {
        try
        {
      	  this.iAutoCommit = iConnection.getAutoCommit();
          this.iConnection.setAutoCommit(false);
        }
        catch(SQLException e)
        {
          setErrorOccurred(true);
          lastException = e;
		      messages = new Vector(1);
		      messages.addElement(e.getMessage());
          theta.write("SQLException "+e.getMessage());
        }
      }
    }
    theta.x();
    return this.iConnection;
  }

  public Context getContext(){ return iContext; }

  /**
   * Restores the saved auto-commit mode and hands the connection back to iDatabase even if
   * restoring failed. The error flag is cleared at the end, so such a failure is left only in
   * lastException and messages.
   */
  public void freeConnect()
  {
    CommonTrace theta = new NavTrace(this, "freeConnect()");
    if ( iConnection != null )
   	{
   		try
   		{
   			this.iConnection.setAutoCommit(this.iAutoCommit);
   		}
	    	catch(SQLException e)
   		{
          setErrorOccurred(true);
          lastException = e;
		      messages = new Vector(1);
		      messages.addElement(e.getMessage());
          theta.write("SQLException "+e.getMessage());
    	 
      	}
      	iDatabase.freeConnection(iConnection);
    } 
    iConnection = null;
    setErrorOccurred(false);
    theta.x();
  }

  public void setErrorOccurred(boolean it)
  { this.iErrorOccurred = it; }

  public boolean getErrorOccurred() { return this.iErrorOccurred; }

  public void setDummyConnection(boolean it)
  { this.iDummyConnection = it; }

  public boolean aDummyConnection() { return this.iDummyConnection; }

	public ReplDBInterface getDB()   { return iDatabase; }

	/**
	 * Overwritten by each caught SQLException and holds only the latest one.
	 */
	protected Exception lastException;
	/**
	 * Recreated as a one-element list holding the latest SQL error message.
	 */
	protected Vector messages;


  /**
   * Returns the schema of the first system table matching objectname from the driver metadata,
   * with a trailing dot; a null objectname does not filter by name. With no match it falls back on
   * the server family, giving "SYSIBM.", "SYSTEM.", "QSYS2." or an empty string, and it returns
   * null on SQLException.
   */
  public String getSystemQualifier(String objectname)
  {
       CommonTrace theta = new NavTrace(this, "getSystemQualifier()");

       String qualifier = "";
	   try
	   {
		  ResultSet rs = this.getConnect().getMetaData().getTables(
		  						null, null, objectname,
								new String[] {"SYSTEM TABLE"});
		  String temp = null;
		  if (rs != null)
		  {
			  if (rs.next())
			  {
			     // Column 2 of a getTables result is TABLE_SCHEM.
			     temp = rs.getString(2).trim();
				 qualifier = temp  + ".";
			  	 theta.x(qualifier);
			  	 return qualifier;
			  }
		  }
		}
	    catch (SQLException e)
		{
			lastException = e;
		    messages = new Vector(1);
		    messages.addElement(e.getMessage());
		    theta.x("SQLException "+e.getMessage());
	        return null;
		}

  	    if (isCommonServer || isMVS)
			qualifier = "SYSIBM.";
		else if (isVM || isVSE)
			qualifier = "SYSTEM.";
		else if (isOS400)
			qualifier = "QSYS2.";
  	
	  theta.x(qualifier);
      return qualifier;
	}

	/**
	 * Sets at most one family flag by exact comparison of the product name. It returns false,
	 * leaving the flags unchanged, if the metadata call fails.
	 */
	public boolean queryConnectInfo()
	{
      CommonTrace theta = new NavTrace(this, "queryConnectInfo()");

	  String dbProductName = "";
      try
      {
	     dbProductName =
		 this.getConnect().getMetaData().getDatabaseProductName();
	  }
	  catch (SQLException e)
	  {
		  lastException = e;
		  messages = new Vector(1);
		  messages.addElement(e.getMessage());
		  theta.x("SQLException "+e.getMessage());
	      return false;
	  }

	  isCommonServer = dbProductName.equals("SQL") ||
	                   dbProductName.equals("DB2/2") ||
			           dbProductName.equals("DB2/NT") ||
	                   dbProductName.equals("DB2/Windows 95") ||
	                   dbProductName.equals("DB2/6000") ||
	                   dbProductName.equals("DB2/6000 PE") ||
	                   dbProductName.equals("DB2/HPUX") ||
	                   dbProductName.equals("DB2/SUN") ||
	                   dbProductName.equals("DB2/SNI") ||
	                   dbProductName.equals("DB2/SCO") ||
	                   dbProductName.equals("DB2/LINUX") ||
	                   dbProductName.equals("DB2/SGI");

	  isMVS = dbProductName.equals("DB2");
	  isVSE = dbProductName.equals("SQLDS/VSE");
	  isVM = dbProductName.equals("SQLDS/VM");
	  isOS400 = dbProductName.equals("AS");

	  theta.x(true);
	  return true;
	}

	public boolean queryCurrentServer()
	{
       CommonTrace theta = new NavTrace(this, "queryCurrentServer()");
	   DPTable curServer;
	   // Goes through getConnect, so a missing connection is reopened first.
	   Connection conn = getConnect();
       Context context = getContext();

       if (conn == null)
       {
	      theta.x("Connection is null");
          return false;
	   }
       else if ( getErrorOccurred() | context.hasError() )
       {
	      theta.x("Error occurred");
		  return false;
	   }
	   else if (!isCommonServer && !isMVS && !isVSE && !isVM && !isOS400)
       {
	      theta.x("This is not IBM DBMS");
		  return false;
	   }

      String query = null;
      curServer = new DPTable(this, "ASN", "IBMSNAP_CCPPARMS");

      // When ASN.IBMSNAP_CCPPARMS exists, CURRENT SERVER is read from it; otherwise it is read
      // from SYSCOLUMNS under getSystemQualifier(null). For example, with qualifier "SYSIBM." the
      // query is SELECT CURRENT SERVER FROM SYSIBM.SYSCOLUMNS.
      if (curServer.queryExistence())
	     query = "SELECT CURRENT SERVER" + " FROM ASN" + ".IBMSNAP_CCPPARMS";
      else
	     query = "SELECT CURRENT SERVER" + " FROM " +
	              this.getSystemQualifier(null) + "SYSCOLUMNS";

	  theta.write(query);
	  Statement stmt;
	  try
	  {
		 stmt = conn.createStatement();
		 ResultSet cs = stmt.executeQuery(query);
		 // Only the first row is read, and its value is trimmed into iDatabaseName.
		 cs.next();
		 iDatabaseName = cs.getString(1).trim();
	     theta.write(iDatabaseName);
		 cs.close();
		 stmt.close();
		 // The connection is released on both the success and the failure path.
		 this.freeConnect();
	  }
	  catch (SQLException e)
	  {
		 lastException = e;
		 messages = new Vector(1);
		 messages.addElement(e.getMessage());
		 this.freeConnect();
         theta.x("SQLException = "+e.getMessage());
		 return false;
	  }

      theta.x(true);
	  return true;

	}//end queryCurrentServer
}
