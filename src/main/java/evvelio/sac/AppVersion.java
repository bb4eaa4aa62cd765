package evvelio.sac;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.MessageDialog;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.Database;

import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;

import navigator.NavTrace;

/**
 * Holds the name and description of one row of SATADMIN.APP_VERSIONS. The setters store both
 * trimmed and turn null into "".
 */
public final class AppVersion extends DB2UDBObject {

    /**
     * A reference to the Database object that this object belongs to
     */	
	private Database database;

    /**
     * The name of the Application Version
     */	
	private String appVersion = "";

    /** 
     * The description of the Application Version
     */
	private String description = "";

    /**
     * Creates the AppVersion object.
     *
     * @param   d
     *   The value to be stored in <CODE>database</CODE>.
     *
     * @param   av
     *   The value to be stored in <CODE>appVersion</CODE>.
     */
    public AppVersion(Database d, String av) {
	CommonTrace t = new NavTrace(this,"AppVersion() - appVersion = "+av);
	database = d;
	// av must be non-null here, unlike in setName. For example, "  V1 " is stored as "V1".
	appVersion = av.trim();
	t.x();
    }


    /**
     * Set the Database object.
     *
     * @param   d
     *   The value to be stored in <CODE>database</CODE>.
     */
    public void setDatabase(Database d) {
	database = d;
    }


    /**
     * Set the name of this AppVersion
     *
     * @param   av
     *   The value to be stored in <CODE>appVersion</CODE>.
     */
    public void setName(String av) {
	// Null becomes "", so getName never returns null after this call.
	appVersion = av==null?"":av.trim();
    }

    protected void setAppVersion(String av) {
	appVersion = av==null?"":av.trim();
    }

    protected void setDescription(String d) {
	description = d==null?"":d.trim();
    }


    /**
     * Gets the Database object.
     *
     * @return   The object stored in <CODE>database</CODE>.
     */
    public Database getDatabase() {
	return database;
    }


    /**
     * Get the name of this AppVersion
     *
     * @return   The value stored in <CODE>appVersion</CODE>.
     */
    public String getName() {
	return appVersion;
    }

    protected String getAppVersion() {
	return appVersion;
    }

    protected String getDescription() {
	return description;
    }



    /**
     * Creates an Application Version into the Database.
     *
     * @param   con
     *   The Context object to use for this operation.
     */

	protected boolean create(Context con) { 
		CommonTrace t = new NavTrace(this,"create()");
		// An empty description is inserted as SQL NULL rather than ''. With name V1 and no
		// description, this gives INSERT ... VALUES ('V1', NULL).
		String createStmt = "INSERT INTO SATADMIN.APP_VERSIONS (APP_VERSION, DESCRIPTION) VALUES "
				+ "('" + SACUtilities.quoteApostrophes(this.getAppVersion()) + "', "
				+ (this.getDescription().length()==0 ? "NULL)" : "'" + SACUtilities.quoteApostrophes(this.getDescription()) + "')");
	
		t.write("createStmt = "+createStmt);
		con.setSQL(createStmt);
		new DDLExecute(con,true).run();
		// Success is read from the context after the statement has run.
		t.x(con.apiOk());
		return con.apiOk();
	}
	
    /**
     * Checks to see if an entry exists with the specified Application Version name in the APP_VERSIONS table.
     *
     * @param   con
     *   The Context object to use for this operation.
     *
     * @param   name
     *   The name of the Application Version to look for in the Database.
     *
     * @return   <CODE>true</CODE> if the Application Version exists, <CODE>false</CODE> if it doesn't.
     */
	protected static boolean hasAppVersion(Context con, String name) {
	
	    // Static, so the trace has no owning object.
	    CommonTrace t = new NavTrace(null,"hasAppVersion()");
	
	    // The name is not trimmed here, so callers must pass the trimmed form to match stored
	    // names.
	    String queryStmt = "SELECT * FROM SATADMIN.APP_VERSIONS WHERE APP_VERSION = '"+SACUtilities.quoteApostrophes(name)+"'";
	
	    t.write("queryStmt = "+queryStmt); 
		ResultSet rs = null;
		boolean val = false;
		
	    con.setSQL(queryStmt);
		new SQLExecute(con).run();
		rs = con.getResultSet();
		// A null result set always yields false. An error dialog is shown only when the context
		// reports an API error.
		if (rs==null) {
			if (con.apiError()) {
				String errorMessage[] = new String[1];
				// Only the first error message is shown.
				errorMessage[0] = (String) (con.getErrorMsg()).elementAt(0);
				new MessageDialog(null,errorMessage,MessageDialog.MSG_OK,null,true);
			}
	        t.write("Null resultset");
			val = false;
		}
		else {
			try {
				// Only checks that at least one row exists. If next() throws, close is skipped.
				val = rs.next() ? true : false;
				rs.close();
			}
			catch (SQLException s) {
				t.write("SQLException = "+s.getMessage());
				String[] errorMessage = new String[1];
				errorMessage[0] = s.getMessage();
				// A query failure also returns false, so callers cannot tell it apart from a
				// missing version.
				new MessageDialog(null,errorMessage,MessageDialog.MSG_OK,null,true);
				val = false;
			}
		}
	    t.x(val);
		return val;
		
	}
	
    /**
     * Returns the fully qualified name of this AppVersion (d.n).
     *
     * @return   The fully qualified name of this AppVersion.
     */
    public String getFullName() {
	// database must be set. Database "X" and name "V1" give "X - V1".
	return database.getFullName() + " - "+getName();
    }


    //
    // Methods inherited from DB2UDBObject

    /**
     * Does nothing (not needed for this type of object).
     */
    public void obtainDetails() {
    }


    /**
     * Returns <CODE>false</CODE>.
     *
     * @return   <CODE>false</CODE> always.
     */
    public boolean isLeaf() {
        return false;
    }


    /**
     * Returns <CODE>false</CODE>.
     *
     * @return   <CODE>false</CODE> always.
     */
    public boolean isParent(DB2UDBObject dbChild) {
        return false;
    }


    /**
     * Returns <CODE>null</CODE>.
     *
     * @param   i
     *   The value that decides which icon to obtain.
     *
     * @return   <CODE>null</CODE> always.
     */
    public Icon getIcon(int i) {
        return null;
    }


    /**
     * Cleans up and dereferences this object before being removed from memory.
     */
    public void finalize() {
	// Any Throwable from super.finalize is swallowed.
	database = null;
	appVersion = null;
	description = null;
  	try {
    		super.finalize();
	}
	catch(Throwable t) {
	}
    }


}
