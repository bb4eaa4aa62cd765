package repl;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DSDataString;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.BreakIterator;
import java.util.Vector;

import navigator.NavTrace;

/**
 * <b>Internal Use Only:</b>
 * Execute a group of SQL statements.
 */
public class DPStatementGroup 
{
    
    /**
     * These three fields are only read back through the getters here; no statement in this class
     * uses them to connect.
     */
    private String iServer = "";
    private String iUserid = "";
    private String iPassword = "";
    private DPConnection iConn;
    private Vector iSQLstmts;
    /**
     * Set only by isTableSpaceEmpty when a catalog lookup fails; executeStmts never sets it.
     */
    protected Exception   lastException;
    /**
     * Holds at most one message, the most recent failure; getMessages returns null when nothing
     * has failed.
     */
    protected Vector      messages;
    private boolean catchAllSQLExceptions = false;
    
    // Delete all references
    public void finalize()
    {
        iServer = null;
        iUserid = null;
        iPassword = null;
        iConn = null;
        iSQLstmts = null;
        lastException = null;
        messages = null;
		
		try {
			super.finalize();
		}
		catch (Throwable t) {}
    }
    
    public DPStatementGroup()
    {    
    }
    
    public DPStatementGroup(String server, String userid, String password) 
    {
        iServer = server;
        iUserid = userid;
        iPassword = password;
    }
    
    public String getServer()
    {
        return iServer;
    }
    
    public String getUserid()
    {
        return iUserid;
    }
    
    public String getPassword()
    {
        return iPassword;
    }
    
    public Vector getSQLStmts()
    {
        return iSQLstmts;
    }

    public String[] getMessages() {
    	String[] sqlMessages = null;
    	if(messages != null) {
    		sqlMessages = new String[messages.size()];
    		for(int x = 0;x < sqlMessages.length;x++) {
    			sqlMessages[x] = (String)messages.elementAt(x);
    		}
    	}
    	return sqlMessages;
    }

    public void setConnection(DPConnection conn)
    {
        iConn = conn;
    }
    
    /**
     * Add a single SQL statement to the list of statements to be executed.
     * Duplicates will not be added. 
     */
    public void addStmt(String stmt)
    {
        if((stmt == null) || (stmt.length() == 0))
            return;
        
        if(iSQLstmts == null)
            iSQLstmts = new Vector();
        
        boolean foundStmt = false;
        
        for(int i=0; i<iSQLstmts.size(); i++)
        {
            String compareStmt = (String)iSQLstmts.elementAt(i);
            if(stmt.equals(compareStmt))
                foundStmt = true;
        }
        
        if(!foundStmt)
            iSQLstmts.addElement(stmt);
    }
    
    /**
     * Execute this group of statements.
     */
    public boolean executeStmts()
    {
		CommonTrace trace = new NavTrace(this, "executeStmts()");
		messages = null;
		if(iSQLstmts != null)
        {
			for(int i=0; i<iSQLstmts.size(); i++)
            {
				boolean failed = false;
				boolean shouldExecute = true;
				String stmt = (String)iSQLstmts.elementAt(i);
				/*
				 * Check for drop dbspace/tablespace statements and skip them
				 * if the dbspace/tablespace still contains any tables.
				 */
				if (isDropTableSpaceStmt(stmt)) {
					String tablespaceName = getTableSpaceFromStmt(stmt);
					if (isTableSpaceEmpty(tablespaceName)) {
						// Strip off any leading -- placed in drop to help execution
						while (stmt.charAt(0) == '-') {
							stmt = stmt.substring(1);
						}
					} else {
						shouldExecute = false;
					}
				}
				// The error flag is reset after every successful statement, so it reflects only
				// the last statement run.
				if (shouldExecute) {
					try {
						Statement sqlStmt = iConn.getConnect().createStatement();
						sqlStmt.executeUpdate(stmt);
						iConn.setErrorOccurred(false); 
					}
					catch (SQLException e)
					{
						/*
						 * Continue processing if an ALTER TABLE ... DATA CAPTURE CHANGES
						 * fails with SQLCODE -204, unless all SQL exceptions are to be caught.
						 */
						if (!(isAlterTableDataCaptureChangesStmt(stmt) && e.getErrorCode() == -204) || catchAllSQLExceptions) {
							iConn.setErrorOccurred(true); 
							messages = new Vector(1);
							messages.addElement(e.getMessage());
							trace.x("SQLException = "+e.getMessage());
							failed = true;
						}
					}
				}
				
				if (failed) return false;
            }
        }
        trace.x(true);
        return true;
    }

	/**
	 * Checks whether the statement is a commented-out drop dbspace/tablespace statement.
	 */
	private static boolean isDropTableSpaceStmt(String stmt) {
		// Case and surrounding blanks are ignored here. The space after the keyword is required,
		// so "--DROP TABLESPACEX" does not match.
		boolean isDropTableSpace = false;
		// Remove white space
		stmt = stmt.trim();
		// Convert to upper case
		stmt = stmt.toUpperCase();
		if (stmt.startsWith("--DROP DBSPACE ") || stmt.startsWith("--DROP TABLESPACE ")) {
				isDropTableSpace = true;
		}
		return isDropTableSpace;
	}
	/**
	 * Get the name of the tablespace from the drop statement 
	 */
	private String getTableSpaceFromStmt(String stmt) {
		//Strip leading -- that may be in statement
		while (stmt.charAt(0) == '-') {
			stmt = stmt.substring(1); 
		}
		BreakIterator boundary = BreakIterator.getWordInstance();
		boundary.setText(stmt);
		// last() is the text length, so the name runs from the end of the prefix to the end of the
		// statement. For example, "--DROP TABLESPACE TS1" becomes "DROP TABLESPACE TS1"; 16 is the
		// length of "DROP TABLESPACE ", and end is 19, giving "TS1".
		int end = boundary.last();
		if (stmt.startsWith("DROP DBSPACE ")) {
			if (end >= 13) {
				return stmt.substring(13, end);
			}
		} else if (stmt.startsWith("DROP TABLESPACE ")) {
			if (end >= 16) {
				return stmt.substring(16, end);
			}
		}
		return null;
	}
	/**
	 * Checks whether the given dbspace/tablespace contains no tables.
	 */
	private boolean isTableSpaceEmpty(String tablespaceName) {
		CommonTrace trace = new NavTrace(this, "isTableSpaceEmpty()");
		String productName = "";
		String select = null;
		String owner = null;
		String name = null;
		// Get product name to determine which kind of server we are connected to
		try { 
			productName = iConn.getConnect().getMetaData().getDatabaseProductName();
		}
		catch (SQLException e) {
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			trace.write("SQLException "+e.getMessage());
		}
		boolean isDB2UDB = false;
		if (productName.equals("SQL") || productName.equals("DB2/2") || productName.equals("DB2/NT")
			|| productName.equals("DB2/Windows 95") || productName.equals("DB2/6000")
			|| productName.equals("DB2/6000 PE") || productName.equals("DB2/HPUX")
			|| productName.equals("DB2/SUN") || productName.equals("DB2/SNI")
			|| productName.equals("DB2/SCO") || productName.equals("DB2/LINUX") || productName.equals("DB2/SGI")) {
			isDB2UDB = true;
		}
		boolean isDB2MVS = productName.equals("DB2");
		boolean isDB2VSE = productName.equals("SQLDS/VSE");
		boolean isDB2VM  = productName.equals("SQLDS/VM");
		boolean isIAS  = productName.equals("AS");
		// Don't chk if not one of our targets
		if (!isDB2UDB && !isDB2MVS && !isDB2VSE && !isDB2VM) {
			return false;
 		}
		name = tablespaceName;
 		// A qualified name is split at the first dot, e.g. "DB1.TS1" gives owner "DB1" and name
 		// "TS1". Without a dot, DB2 MVS uses DSNDB04; the other servers use the connection's user
 		// id.
 		if (isDB2MVS || isDB2VSE || isDB2VM || isIAS) {
			int dotIndex = tablespaceName.indexOf(".");
			if (dotIndex != -1) {
				owner = tablespaceName.substring(0,dotIndex);
				name = tablespaceName.substring(dotIndex+1);
			} else {
				if (isDB2MVS) {
					owner = "DSNDB04";
					
				} else {  // VM, VSE or AS
					owner = iConn.getDB().getUserid();		       
				}
			}
		}
		// Use the names in their non-delimited form
		DSDataString tmpName = new DSDataString(name);	
		if (isDB2VSE || isDB2VM) {
			// Select number of tables from SYSDBSPACES for DB2 VM, VSE
			DSDataString tmpOwner = new DSDataString(owner);				
			select = "SELECT DISTINCT NTABS FROM "+iConn.getSystemQualifier("SYSDBSPACES")+"SYSDBSPACES WHERE OWNER = '"+tmpOwner.getStringAsNonDelimited()
			+"' AND DBSPACENAME = '"+tmpName.getStringAsNonDelimited()+"'"; 
		} else if (isDB2MVS) {	
			// Select number of tables from SYSTABLESPACE for DB2 MVS
			DSDataString tmpOwner = new DSDataString(owner);			
			select = "SELECT DISTINCT NTABLES FROM "+iConn.getSystemQualifier("SYSTABLESPACE")+"SYSTABLESPACE"+" WHERE IMPLICIT = 'N' AND DBNAME = '"
				+tmpOwner.getStringAsNonDelimited()+"' AND NAME = '"+tmpName.getStringAsNonDelimited()+"'";
		} else if(isDB2UDB) {
			// Select all tids for a tablespace if found then its not empty
			select = "SELECT DISTINCT TID FROM "+iConn.getSystemQualifier("SYSTABLES")+"SYSTABLES WHERE "+
					"TBSPACE = '"+tmpName.getStringAsNonDelimited()+"' OR INDEX_TBSPACE = '"+tmpName.getStringAsNonDelimited()+"' OR "+
					"LONG_TBSPACE = '"+tmpName.getStringAsNonDelimited()+"'";
		}
		try {
			Statement sqlStmt = iConn.getConnect().createStatement();
			ResultSet rs = sqlStmt.executeQuery(select);
			// The first column is read as a count of tables; a value of 0 means empty.
			if (rs != null && rs.next()) {
				int tabCount = rs.getInt(1);
				if (tabCount == 0) {
					return true;
				} 
			} else {
				// If nothing is returned then it isn't found and hence empty
				if (isDB2UDB) {
					return true;
				} else if (isDB2MVS) {
					return false;
				}
			}
		} catch (SQLException e) {
			lastException = e;
			messages = new Vector(1);
			messages.addElement(e.getMessage());
			trace.x("SQLException = "+e.getMessage());
			return false;
		}
		trace.x(false);	
		return false;
	}
	/**
	 * Checks whether the statement is an ALTER TABLE ... DATA CAPTURE CHANGES statement.
	 */
	private boolean isAlterTableDataCaptureChangesStmt(String stmt) {
		if (stmt.indexOf("ALTER TABLE ") >= 0 && 
			stmt.indexOf(" DATA CAPTURE CHANGES") >= 0) {
			return true;
		} else {
			return false;
		} 
	}
	/**
	 * Sets the catchAllSQLExceptions.
	 * @param catchAllSQLExceptions The catchAllSQLExceptions to set
	 */
	protected void setCatchAllSQLExceptions(boolean catchAllSQLExceptions) {
		this.catchAllSQLExceptions = catchAllSQLExceptions;		
	}
}
