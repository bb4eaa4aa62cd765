package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.ImageRepository;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

class GroupTablespaceAuthority extends DB2UDBObject implements TablespaceAuthorityI
{
	private String name;
	private String grantee;
	private String granteeType;
	private String tablespaceName;
	/**
	 * auths, origAuths, authNames and authsChanged are parallel arrays indexed by USE. Values are
	 * "Y" (granted), "N" (not granted) or "G" (granted with grant option); origAuths holds the
	 * values last read or applied, and makeStmt compares against it.
	 */
	private String[] auths = {"N"};
	private String[] origAuths = {"N"};
	protected String[] authNames = {"USE"};
	protected int USE = 0;
	protected boolean[] authsChanged = new boolean[1];
	private Tablespace tablespace;
	private Group group;
	
	protected Database database = null;
	private boolean changed = false;
	
	//	flags used for updating in create, replace and remove methods in ways
	//	depending on whether or not DDL is to be stored (batch execution or
	//	immediate execution)
	private boolean needCreateUpdate = false;
	private boolean needRemoveUpdate = false;
	private boolean needReplaceUpdate = false;
	
	/**
	 * Constructor
	 * @param grantee java.lang.String
	 * @param database Database
	 * @param tablespace String
	 */
	public GroupTablespaceAuthority(String grantee, Database database,
			String tablespace) 
	{
		super();
		
		CommonTrace t = new NavTrace(this,
				"GroupTablespaceAuthority()");
		
		this.grantee = grantee;
		this.database = database;
		this.tablespaceName = tablespace;
		// The display name is fixed here as "GROUP - grantee/tablespace". It is not rebuilt when
		// the grantee or tablespace changes later.
		this.name = new StringBuffer("GROUP - ").
			append(grantee).append("/").append(tablespace).toString();
		
		t.x();
	}
	
	/**
	 * Constructor
	 */
	public GroupTablespaceAuthority()
	{
	}
	
	/**
	 * Complete info if created with empty constructor
	 * @param grantee
	 * @param tablespace
	 */
	public void completeInfo(String grantee, String tablespace)
	{
		CommonTrace t = new NavTrace(this, "completeInfo()");
		
		this.grantee = grantee;
		this.tablespaceName = tablespace;
		
		t.write(name);
		t.x();
	}
	
	/**
	 * Clears the cached details so that they are fetched again the next time
	 * they are needed
	 */
	public synchronized void clearCache()
	{
		gotDetails = false;
	}
	
	/**
	 * Returns the plural form of this type of object
	 * @return java.lang.String
	 */
	public String getPlural()
	{
		return "GroupTablespaceAuthorities"; //$NON-NLS-1$
	}
	
	/**
	 * Returns an array of table detail headings
	 * @return java.lang.String[]
	 */
	public String[] getDetailHeadings() 
	{
		CommonTrace t = new NavTrace(this, "getDetailHeadings()");
		
		// The headings line up with getDetailStrings and getDetailObjects: grantee, tablespace,
		// then USE.
		String[] d = {
			NavStringPool.get(55),
			NavStringPool.get(132),
			authNames[USE]
		};
		
		t.x();
		return d;
	}
	
	/**
	 * Returns an array of table detail strings
	 * @return java.lang.String[]
	 */
	public String[] getDetailStrings() 
	{
		CommonTrace t = new NavTrace(this, "getDetailStrings()");
		
		String [] d = {
			getGrantee(),
			getFullTablespaceName(),
			getUseAuth(),
		};
		
		t.x();
		return d;
	}
	
	/**
	 * Returns an array of table detail objects
	 * @return java.lang.Object[]
	 */
	public Object[] getDetailObjects() 
	{
		CommonTrace t = new NavTrace(this, "getDetailObjects()");
		
		Object [] d = {
			getGrantee(),
			getFullTablespaceName(),
			getAuthImage(getUseAuth(), authsChanged[USE])
		};
		
		t.x();
		return d;
	}
	/**
	 * Returns an image for this object (this is null as this object has no
	 * children to be placed into the navigator tree)
	 * @param idx int
	 * @return javax.swing.Icon
	 */
	public Icon getIcon(int idx) 
	{
		return null;
	}
	
	/**
	 * Returns true, as this object is a leaf node and cannot have any 
	 * children
	 * @return boolean
	 */
	public boolean isLeaf() 
	{
		return true;
	}
	
	/**
	 * Returns the Column definitions for the details
	 * @return common.ContainerColumn[]
	 */
	public ContainerColumn[] getDetailColumns() 
	{
		return null;
	}
	
	/**
	 * Fills the display array used in an OutlinePane; the first element is
	 * set to this object.
	 * @param da java.lang.Object[]
	 */
	public void getDisplayData(Object[] da) 
	{
		da[0] = this;
	}
	
	/**
	 * Returns the Tablespace authority indicator image
	 * 
	 * @param auth String
	 * @param changed boolean
	 * @return javax.swing.ImageIcon
	 */
	protected ImageIcon getAuthImage(String auth, boolean changed)
	{
		CommonTrace t = new NavTrace(this, "getAuthImage()");

		// auth must be non-empty because only its first character is read. Any value other than Y,
		// N or G gives no icon, and changed selects a different icon for each value.
		switch (auth.charAt(0))
		{
			case 'Y':
				t.x("Y");
				return ImageRepository.getIcon(changed ? 115 : 8);
			case 'N':
				t.x("N");
				return ImageRepository.getIcon(changed ? 116 : 9);
			case 'G':
				t.x("G");
				return ImageRepository.getIcon(changed ? 117 : 10);
			default:
				t.x();
				return (null);
		}
	}
	
	
	/**
	 * Gets the database attribute of the TablespaceAuthority object
	 * @return Database
	 */
	public Database getDatabase() 
	{
		return database;
	}
	
	/**
	 * Returns the name of this object
	 * @return java.lang.String
	 */
	public String getName() 
	{
		return name;
	}
	
	/**
	 * Returns the full name (identifying this object and all of its ancestors)
	 *  
	 * @return java.lang.String
	 */
	public String getFullName()
	{
		return new StringBuffer().append(getDatabase().getFullName()).
			append(" - ").append(getName()).toString();		 //$NON-NLS-1$
	}
	
	/**
	 * Gets the USE authority of this authority object
	 * @return String
	 */
	public String getUseAuth() 
	{
		details();
		return auths[USE];
	}
	
	/**
	 * Gets the authority at the given index of this authority object
	 * @return String
	 */
	private String getAuths(int idx)
	{
		details();
		return auths[idx];
	}
	
	/**
	 * Gets the tablespace attribute of the TablespaceAuthority object
	 * @return String
	 */
	public String getTablespaceName() 
	{
		return tablespaceName;
	}
	
	/**
	 * Gets the fully qualified Tablespacename
	 * @return java.lang.String
	 */
	public String getFullTablespaceName() 
	{
		return getTablespaceName();
	}
	
	/**
	 * Gets the grantee attribute of the TablespaceAuthority object
	 * @return String
	 */
	public String getGrantee() 
	{
		return grantee;
	}
	
	/**
	 * Returns whether or not this object has changed since it was first read 
	 * in
	 * @return boolean
	 */
	public boolean isChanged() 
	{
		return changed;
	}
	
	/**
	 * Sets the USE authority of this authority object
	 * @param auth java.lang.String
	 */
	public void setUseAuth(String auth)
	{
		// Only a real change sets the flags, so setting the same value again leaves the object
		// unchanged.
		if (!auths[USE].equals(auth))
		{
			auths[USE] = auth;
			authsChanged[USE] = true;
			changed = true;
		}
	}
	
	/**
	 * Resets the array of flags indicating which authorities have been changed
	 */
	public void resetAuthsChanged()
	{
		for (int authNum = 0; authNum < authsChanged.length; authNum++)
			authsChanged[authNum] = false;
	}
	
	/**
	 * Sets the database attribute of the TablespaceAuthority object
	 * @param database Database 
	 */
	public void setDatabase(Database database) 
	{
		this.database = database;
	}
	
	/**
	 * Sets the gotDetails attribute
	 * @param got boolean
	 */
	public void setGotDetails(boolean got) 
	{
		gotDetails = got;
	}
	
	/**
	 * Sets the group attribute
	 * @param group Group
	 */
	public void setGroup(Group group) 
	{
		this.group = group;
	}
	
	/**
	 * Sets the tablespace attribute of the TablespaceAuthority object
	 * @param tablespace Tablespace
	 */
	public void setTablespace(Tablespace tablespace) 
	{
		this.tablespace = tablespace;
	}
	
	/**
	 * Sets the grantee attribute of the TablespaceAuthority object
	 * 	 
	 * @param grantee String
	 */
	public void setGrantee(String grantee) 
	{
		// Setters trim their input, but the constructor and completeInfo store values as given.
		this.grantee = grantee.trim();
	}
	
	/**
	 * Sets the tablespaceName attribute of the TablespaceAuthority object
	 * @param tablespaceName String
	 */
	public void setTablespaceName(String tablespaceName) 
	{
		this.tablespaceName = tablespaceName.trim();
	}
	
	/**
	 * Sets the flag as to whether or not this object has changed
	 * @param b boolean
	 */
	public void setChanged(boolean b) 
	{
		changed = b;
	}
	
	/**
	 * Returns flag as to whether an update to a created object is needed
	 * 
	 * @return boolean
	 */
	public boolean getNeedCreateUpdate()
	{
		return needCreateUpdate;
	}
	
	/**
	 * Returns flag as to whether an update to a removed object is needed
	 * 
	 * @return boolean
	 */
	public boolean getNeedRemoveUpdate()
	{
		return needRemoveUpdate;
	}
	
	/**
	 * Returns flag as to whether an update to a replaced object is needed
	 * 
	 * @return boolean
	 */
	public boolean getNeedReplaceUpdate()
	{
		return needReplaceUpdate;
	}
	
	/**
	 * Returns the private authorities array
	 * 
	 * @return String[]
	 */
	public String[] getAuths()
	{
		return auths;
	}
	
	/**
	 * Returns the original private authorities array
	 * 
	 * @return String[]
	 */
	public String[] getOrigAuths()
	{
		return origAuths;
	}
	
	/**
	 * Sets the private authorities array
	 * 
	 * @param auths String[]
	 */
	public void setAuths(String[] auths)
	{
		// This replaces the array reference. initializeOrigAuths copies auths.length elements into
		// origAuths, so the new array must not be longer than origAuths.
		this.auths = auths;
	}
	
	/**
	 * Clears the pending update flags when changes are rolled back
	 */
	public void cleanupAfterRollback()
	{
		// Dropped without running any update method, so the object keeps its current auths and
		// origAuths.
		needCreateUpdate = false;
		needRemoveUpdate = false;
		needReplaceUpdate = false;
		
		return;
	}
	
	/**
	 * Sets all authorities to GRANT
	 */
	public void grantAll()
	{
		// USE is the only authority, so "all" means USE here.
		setUseAuth("G");
		return;
	}
	
	/**
	 * Sets all authorities to GRANT WITHOUT GRANT OPTION
	 */
	public void grantWithout()
	{
		setUseAuth("Y");

		return;
	}
	
	/**
	 * Sets all authorities to REVOKE
	 */
	public void revokeAll()
	{
		setUseAuth("N");
		return;
	}
	
	/**
	 * Creates a new privilege in the database using the Grant SQL statement
	 * @return boolean 
	 * @param cxt Context
	 * @param sqli SQLInterface
	 */
	public boolean create(Context cxt, SQLInterface sqli) 
	{
		CommonTrace t = new NavTrace(this, "create()");
		
		//	Make the SQL statements to grant without and with grant option
		String sqlStmt = makeStmt(true, false);
		String sqlStmtWithGO = makeStmt(true, true);
		
		t.write(sqlStmt);
		t.write(sqlStmtWithGO);
		
		//	If doing a batch creation
		if (sqli != null)
		{
			//	If there were any grant statements
			if (sqlStmt != null)
				//	Add the grant statement
				sqli.addSQL(sqlStmt);
			
			if (sqlStmtWithGO != null)
				//	Add the grant statement with grant option
				sqli.addSQL(sqlStmtWithGO);
			
			t.x(true);
			return true;
		}
		
		//	If there was some permission requested
		if (sqlStmt != null)
		{
			//	Set the context to contain the sql statement
			cxt.setSQL(sqlStmt);
			
			//	Set up the command to execute the statement
			SQLExecute sqlExec = new SQLExecute(cxt);
			
			//	Execute the statement
			sqlExec.run();
			
			//	If an exception occurred
			if (cxt.getException() != null)
			{
				t.x(false);
				return false;
			}
		}
		
		//	If there was some permission With Grant Option requested
		if (sqlStmtWithGO != null)
		{
			//	Set the context to contain the sql statement
			cxt.setSQL(sqlStmtWithGO);
			
			//	Set up the command to execute the statement
			SQLExecute sqlExec = new SQLExecute(cxt);
			
			//	Execute the statement
			sqlExec.run();
			
			//	If an exception occurred
			if (cxt.getException() != null)
			{
				t.x(false);
				return false;
			}
		}
				
		//	Signal that an update is needed to this group tablespace authority
		needCreateUpdate = true;
		
		t.x(true);
		return true;
	}
	
	/**
	 * Replaces the privileges in the database using Revoke and Grant statements
	 * @return boolean 
	 * @param cxt Context
	 * @param sqli SQLInterface
	 */
	public boolean replace(Context cxt, SQLInterface sqli) 
	{
		CommonTrace t = new NavTrace(this, "replace()");
		
		//	Make the SQL statement to grant regular permissions
		String sqlStmt = makeStmt(true, false);
		
		//	Make the SQL statement to revoke permissions
		String revokeStmt = makeStmt(false, false);
		
		//	Make the SQL statement to grant permissions With Grant Option
		String sqlStmtWithGO = makeStmt(true, true);
		
		t.write(sqlStmt);
		t.write(revokeStmt);
		t.write(sqlStmtWithGO);
		
		//	If doing a batch replacement
		if (sqli != null)
		{
			//	If there was a revoke statement
			if (revokeStmt != null)
				//	Add the revoke statement first
				sqli.addSQL(revokeStmt);
			
			//	If there was a grant statement
			if (sqlStmt != null)
				//	Add the grant statement second
				sqli.addSQL(sqlStmt);
			
			if (sqlStmtWithGO != null)
				//	Add the grant statement with grant option last
				sqli.addSQL(sqlStmtWithGO);
			
			t.x(true);
			return true;
		}
		
		//	If there was a revoke statement
		if (revokeStmt != null)
		{
			//	Set the context to contain the sql statement
			cxt.setSQL(revokeStmt);
			
			//	Set up the command to execute the statement
			SQLExecute sqlExec = new SQLExecute(cxt);
			
			//	Execute the statement
			sqlExec.run();
			
			//	If an exception occurred
			if (cxt.getException() != null)
			{
				t.x(false);
				return false;
			}
		}
		
		//	If there was some permission requested
		if (sqlStmt != null)
		{
			//	Set the context to contain the sql statement
			cxt.setSQL(sqlStmt);
			
			//	Set up the command to execute the statement
			SQLExecute sqlExec = new SQLExecute(cxt);
			
			//	Execute the statement
			sqlExec.run();
			
			//	If an exception occurred
			if (cxt.getException() != null)
			{
				t.x(false);
				return false;
			}
		}

		//	If there was some permission With Grant Option requested
		if (sqlStmtWithGO != null)
		{
			//	Set the context to contain the sql statement
			cxt.setSQL(sqlStmtWithGO);
			
			//	Set up the command to execute the statement
			SQLExecute sqlExec = new SQLExecute(cxt);
			
			//	Execute the statement
			sqlExec.run();
			
			//	If an exception occurred
			if (cxt.getException() != null)
			{
				t.x(false);
				return false;
			}
		}
		
		//	Signal that an update is needed of this group tablespace authority
		needReplaceUpdate = true;
		
		t.x(true);
		return true;
	}
	
	/**
	 * Revokes the privileges from the database using the Revoke SQL statement
	 * @return boolean 
	 * @param cxt Context
	 * @param sqli SQLInterface
	 */
	public boolean remove(Context cxt, SQLInterface sqli) 
	{
		CommonTrace t = new NavTrace(this, "remove()");
		
		//	Make the SQL statement to revoke permissions
		String sqlStmt = makeStmt(false, false);
		
		t.write(sqlStmt);
		
		//	If doing a batch removal 
		if (sqli != null)
		{
			//	If there was a revoke statement
			if (sqlStmt != null)
				//	Add the revoke statement
				sqli.addSQL(sqlStmt);
			
			t.x(true);
			return true;
		}
		
		//	If there was a revoke statement
		if (sqlStmt != null)
		{
			//	Set the context to contain the sql statement
			cxt.setSQL(sqlStmt);
		
			//	Set up the command to execute the statement
			SQLExecute sqlExec = new SQLExecute(cxt);
			
			//	Execute the statement
			sqlExec.run();
			
			//	If an exception occurred
			if (cxt.getException() != null)
			{
				t.x(false);
				return false;
			}
		}
		
		//	Signal that an update is needed of this group tablespace authority
		needRemoveUpdate = true;
		
		t.x(true);
		return true;
	}
	
	/**
	 * Completely refreshes this object from the Catalogs
	 *
	 * @return boolean
	 */
	public boolean refresh() 
	{
		CommonTrace t = new NavTrace(this, "refresh()"); //$NON-NLS-1$
		
		// Returns true even when obtainDetails fails; check lastException for the failure.
		obtainDetails();
		
		t.x(true);
		return true;
	}
	
	/**
	 * Internal use method to construct the SQL statement
	 *
	 * @param grantFlag boolean
	 * @param useGO boolean
	 * @return java.lang.String, or null if there is nothing to grant or revoke
	 */
	private String makeStmt(boolean grantFlag, boolean useGO)
	{
		CommonTrace t = new NavTrace(this, "makeStmt()");
		int i = 0;
		Object o = null;
		String stmt = null;
		String call = null;
		String sep = " ";	//	First separator, set to Space
		String test = null;
		
		//	If this is a call to grant privileges with grant option
		if (useGO)
		{
			stmt = "GRANT "; //$NON-NLS-1$
			test = "G";
		}
		//	Else if this is a call to grant privileges without grant option
		else if (grantFlag)
		{
			stmt = "GRANT "; //$NON-NLS-1$
			test = "Y";
		}
		//	Else if this is a call to revoke privileges
		else
		{
			stmt = "REVOKE "; //$NON-NLS-1$
			test = "N";
		}
		
		//	If the USE authority has been changed to the setting this
		//	statement handles
		if (auths[USE].equals(test) && !auths[USE].equals(origAuths[USE]))
		{
			//	Make the SQL term referring to this privileges
			call = authNames[USE];
			
			//	Add the term to the appropriate statement
			stmt = new StringBuffer().append(stmt).append(call).toString();
			
			//	Set the separator to a comma
			sep = ","; //$NON-NLS-1$
		}
		
		//	If this is a call to create a revoke statement
		if (!grantFlag)
		{
			//	Loop through all available privileges
			for (i = 0; i < auths.length; i++)
			{
				
				//	If this privilege was granted with grant option and is
				//	now to be kept without it
				if (auths[i].equals("Y") && origAuths[i].equals("G"))
				{
					//	Get the SQL for this privilege
					call = authNames[i];
					
					//	Add this privilege along with a separator to the SQL
					//	statement
					stmt = new StringBuffer().append(stmt).
						append(sep).append(call).toString();
					
					//	Put a comma in to separate the permissions
					sep = ","; //$NON-NLS-1$
				}
			}
		}
		
		//	If no privileges were added there is no statement to make
		if (stmt.equals("GRANT ") || stmt.equals("REVOKE ")) //$NON-NLS-1$ //$NON-NLS-2$
		{
			t.x("");
			return null;
		}
		//	If there are some individual privileges
		else
		{
			//	Create the SQL statement to add the basic information
			stmt = new StringBuffer().append(stmt).
				append(" OF TABLESPACE ").append(getTablespaceName()).toString(); //$NON-NLS-1$
			
			//	If this is a grant statement
			if (grantFlag)
				//	Add the TO clause to the statement
				stmt = new StringBuffer().append(stmt).append(" TO ").toString(); //$NON-NLS-1$
			
			//	If this is a revoke statement
			else
				//	Add the FROM clause to the statement
				stmt = new StringBuffer().append(stmt).append(" FROM ").toString(); //$NON-NLS-1$
			
			//	If the grantee is a Group then include the GROUP keyword in 
			//	front of it
			if (!getGrantee().equals("PUBLIC"))
				stmt = new StringBuffer().append(stmt).append("GROUP ").toString();
			
			//	Add the grantee to the SQL statement
			stmt = new StringBuffer().append(stmt).
				append(getGrantee()).toString();
				
			//	If must add the grant option to this statement
			if (useGO)
				//	Add the WITH GRANT OPTION clause to the statement
				stmt = new StringBuffer().append(stmt).
					append(" WITH GRANT OPTION").toString(); //$NON-NLS-1$
		}
		
		t.x(stmt);
		return stmt;
	}
	
	/**
	 * Updates this object to have the correct flags set after a call to create
	 * has succeeded  
	 */
	public void createUpdate()
	{
		CommonTrace t = new NavTrace(this, "createUpdate()"); //$NON-NLS-1$
		
		setDefined(true);
		// Forces the details to be read again from the catalog the next time they are needed.
		gotDetails = false;
		setChanged(false);
		
		//	Set the original settings to the current ones
		initializeOrigAuths();
		
		needCreateUpdate = false;
		
		t.x();
		return;
	}
	
	/**
	 * Updates this object to have the correct flags set after a call to replace
	 * has succeeded  
	 */
	public void replaceUpdate()
	{
		CommonTrace t = new NavTrace(this, "replaceUpdate()"); //$NON-NLS-1$
		
		gotDetails = false;
		setChanged(false);
		
		//	Set the original settings to the current ones
		initializeOrigAuths();
		
		needReplaceUpdate = false;
		
		t.x();
		return;
	}

	/**
	 * Updates this object to have the correct flags set after a call to remove
	 * has succeeded  
	 */
	public void removeUpdate()
	{
		CommonTrace t = new NavTrace(this, "removeUpdate()"); //$NON-NLS-1$
		
		gotDetails = false;
		setDefined(false);
		setDeleted();
				
		// This no-argument setChanged is inherited and is a different method from
		// setChanged(boolean) above, which only sets this class's own flag; it is called right
		// before notifyObservers.
		setChanged();

		notifyObservers("DELETE");				//$NON-NLS-1$
		clearChanged();

		// After the DELETE notice no observer stays attached to this removed object.
		deleteObservers();			
		
		//	Set the original settings to the current ones
		initializeOrigAuths();
		
		needRemoveUpdate = false;
		
		t.x();
		return;
	}
	
	/**
	 * Returns this object's details (i.e. populates the attributes from the 
	 * database) 
	 */
	public void obtainDetails() 
	{
		CommonTrace t = new NavTrace(this, "obtainDetails()");  //$NON-NLS-1$
		
		gotDetails = false;
		
		DSDataString groupee = new DSDataString(grantee);
		DSDataString tbspace = new DSDataString(getTablespaceName());
		
		// MAX and MIN over the matching rows go through the MIN/MAX rule in getRealAuth.
		String sql = new StringBuffer().
			append("SELECT DISTINCT MAX(USEAUTH), MIN(USEAUTH) FROM SYSCAT.TBSPACEAUTH").append(
				" WHERE GRANTEE = '").append(
				groupee.getStringAsNonDelimited()).append("' ").append(			
				"AND GRANTEETYPE = 'G' ").append(
				"AND TBSPACE = '").append(tbspace.getStringAsNonDelimited()).append("'").toString();
		
		t.write(sql);

		//	Get a context for fetching data
		Context cxt = new Context(null);
		
		//	Get a connection to work on (this may not be an available object)
		Connection db = database.getConnection(cxt);
		
		//	Set the context to contain the sql statement
		cxt.setSQL(sql);
		
		//	Set up the command to execute the statement
		SQLExecute sqlExec = new SQLExecute(cxt);
		
		//	Execute the statement
		sqlExec.run();
		
		// If an exception occurred
		if (cxt.getException() != null)
		{
			lastException = cxt.getException();
			
			messages = new Vector(1);
			messages.addElement(lastException.getMessage());
			
			// The connection is freed on every exit path, so the error paths must keep doing so
			// before returning.
			database.freeConnection(db);
			
			t.write(new StringBuffer().
				append("Exception = ").append(lastException.getMessage()).toString()); //$NON-NLS-1$
			
			t.x();
			return;
		}
		
		//	Obtain all results returned by the SQL call
		ResultSet rs = cxt.getResultSet();
		
		try
		{
			//	If there were no results
			if (!rs.next())
				//	Indicate that the statement produced no results
				t.write("NULL ResultSet"); //$NON-NLS-1$
			else
			{
				//	Set the authority to the one returned, or not granted if none
				String useAuth = rs.getString(1);
				auths[USE] = (useAuth == null) ? "N" : getRealAuth(useAuth, rs.getString(2));
				
				//	Also store the authority in the original array
				initializeOrigAuths();
				
				//	reset all authorities as not changed
				resetAuthsChanged();
			}
			
			//	Close the result set if we have been successful
			rs.close();
			cxt.getStatement().close();
		}
		catch (SQLException sqle)
		{
			lastException = sqle;
			
			messages = new Vector(1);
			messages.addElement(sqle.getMessage());
			
			database.freeConnection(db);
			
			t.write(new StringBuffer().
				append("SQLException = ").append(sqle.getMessage()).toString()); //$NON-NLS-1$
			
			t.x();
			return;
		}
		
		//	Set the fact that we have obtained details for this object
		gotDetails = true;
		
		database.freeConnection(db);
		
		t.x();
		return;
	}
	
	/**
	 * Initializes the array of original authorities from the current ones
	 */
	protected void initializeOrigAuths()
	{
		//	Copy the current settings to the initial settings
		System.arraycopy(auths, 0, origAuths, 0, auths.length);
	}
		
	/**
	 * Makes the ORDER BY clause for the SQL statement using the specified 
	 * column information structure
	 * 
	 * @param c ColumnSortOrder []
	 * @return String
	 */
	private String getOrderClause(ColumnSortOrder[] c)
	{
		CommonTrace t = new NavTrace(this, "getOrderClause()");
		
		String o = "";		//	Holder for the order by clause //$NON-NLS-1$
		String s = null;	//	Holder for SQL-required sort order
		String q = " ";		//	Separator for comma //$NON-NLS-1$
		
		//	Set the beginning phrase of the order by clause
		o = " Order by "; //$NON-NLS-1$

		//	Loop through all columns which the user has specified
		int col = 0;
		
		for (int i = 0; i < c.length; i++)
		{
			//	Get the column number
			col = c[i].columnNumber;
			
			// Entries with a negative column number are skipped. An unsupported column number
			// drops the whole clause, not just that column.
			if (col >= 0)
			{
				//	Translate the sort order
				s = (c[i].isAscending) ? "ASC" : "DESC"; //$NON-NLS-1$ //$NON-NLS-2$
				
				//	Look at the column number
				switch (col)
				{
					case 0:
						o = new StringBuffer().append(o).append(q).
							append("GRANTEE ").append(s).toString(); //$NON-NLS-1$
						break;
					case 1:
						o = new StringBuffer().append(o).append(q).
							append("TBSPACE ").append(s).toString(); //$NON-NLS-1$
						break;
				
					//	Only the grantee and tablespace columns can be sorted on
					default:
						t.x("Default case"); //$NON-NLS-1$
						return ""; //$NON-NLS-1$
				}

				//	Set the separator to a comma
				q = ","; //$NON-NLS-1$
			}
		}
		
		//	If there were no sort columns
		if (o.equals(" Order by ")) //$NON-NLS-1$
			o = ""; //$NON-NLS-1$
		
		t.x();
		return o;
	}
	
	/**
	 * Get the proper effective authority given the maximum and the minimum 
	 * values of them
	 * 
	 * @param maxAuth	The maximum value of the authority
	 * @param minAuth	The minimum value of the authority
	 * @return	The effective authority
	 */
	protected String getRealAuth(String maxAuth, String minAuth)
	{
		String realAuth;
		
		// Since "G" < "N" < "Y" as strings, MIN is "G" whenever any catalog row carries the grant
		// option, and otherwise MAX lets "Y" win over "N". Rows "N" and "G" give "G"; rows "N" and
		// "Y" give "Y".
		if (minAuth.equals("G"))
			realAuth = "G";
		else
			realAuth = maxAuth;
		
		return realAuth;		
	}
	
	/**
	 * Returns all authority objects for this type using the pieces of the
	 * WHERE clause provided
	 * 
	 * @param whereClause String
	 * @param parentObject DB2UDBObject
	 * @param orderByClause String
	 * @param cxt Context
	 * @return common.GenericObjectVector
	 */
	protected GenericObjectVector getAuthorities(String whereClause, 
		DB2UDBObject parentObject, String orderByClause, Context cxt)
	{
		CommonTrace t = new NavTrace(this, "getAuthorities()");
		
		// whereClause is placed directly after "= 'G' " and directly before "GROUP BY", so it must
		// be empty or start with AND and end with a space, e.g. "AND TBSPACE = 'TS1' ".
		// orderByClause follows a space, which fits the leading space in getOrderClause output.
		GenericObjectVector tbspAuths = new GenericObjectVector(
			"GroupTablespaceAuthority", 20, 20);	//$NON-NLS-1$
	
		//	Make the SQL statement
		String sql = new StringBuffer("SELECT ").		//$NON-NLS-1$
			append("GRANTEE").			
			append(", ").append("TBSPACE").							//$NON-NLS-1$
			append(", ").append("MAX(").append(										//$NON-NLS-1$
				"USEAUTH").append(")").append(							//$NON-NLS-1$
			", ").append("MIN(").append("USEAUTH").append(")").append(
			" FROM ").append("SYSCAT.TBSPACEAUTH").append(" WHERE ").append(
			"GRANTEETYPE").append(" = 'G' ").append(
			whereClause).append("GROUP BY ").append(	
			"GRANTEE").append(", ").append(
			"TBSPACE").append(			
			" ").append(orderByClause).toString();							//$NON-NLS-1$
		t.write(sql);
		
		//	Get a database connection to be used to execute this call
		Connection db = database.getConnection(cxt);
		
		//	Set the context to contain the sql statement
		cxt.setSQL(sql);
		
		//	Set up the command to execute the statement
		SQLExecute sqlExec = new SQLExecute(cxt);
		
		//	Execute the statement
		sqlExec.run();
		
		//	If an exception occurred
		if (cxt.getException() != null)
		{
			database.freeConnection(db);
			
			t.write(new StringBuffer().
				append("Exception = ").append(cxt.getException().getMessage()).toString()); //$NON-NLS-1$
		
			t.x();
			// Callers can see three outcomes: null when the statement fails, an empty vector when
			// there is no result set, and an empty vector with the exception stored in cxt when
			// reading rows fails.
			return null;
		}
		
		//	Obtain all results returned by the SQL call
		ResultSet rs = cxt.getResultSet();
				
		//	If this could be a case of a null object
		if (rs == null)
		{
			database.freeConnection(db);
		
			t.x("Null Resultset"); //$NON-NLS-1$
			return tbspAuths;
		}
				
		try
		{
			//	For each entry in the ResultSet
			while (rs.next())
			{
				DSDB2String granteeField = new DSDB2String(getRSStringChar(rs, 1));
				DSDB2String tablespaceField = new DSDB2String(getRSString(rs, 2));
						
				//	Create the privilege
				GroupTablespaceAuthority auth = 
					new GroupTablespaceAuthority(
						granteeField.getString(),	
						database, 
						tablespaceField.getString());
					
				//	Set that it is defined as it came from a catalog check
				auth.setDefined(true);
							
				//	Set the effective USE authority from the maximum and minimum
				auth.setUseAuth(getRealAuth(rs.getString(3), rs.getString(4)));
							
				//	Also store the authority in the original array
				auth.initializeOrigAuths();
										
				//	Set that this object has had all of its details updated 
				auth.setGotDetails(true);
									
				//	Set that this authority has not changed
				auth.setChanged(false);
				
				if (parentObject instanceof Tablespace)
				{
					auth.setTablespace((Tablespace) parentObject);
				}
				else if (parentObject instanceof Group)
				{		
					//	Set the group to which this authority belongs
					auth.setGroup((Group) parentObject);
				}
				
				//	Set all authorities as not changed
				auth.resetAuthsChanged();
							
				//	Put this item into the Vector
				tbspAuths.addElement(auth);
			}
			
		//	Close only if everything has been successful
		rs.close();
		}
		catch (SQLException sqle)
		{
			cxt.setException(sqle);
			
			database.freeConnection(db);
			
			t.write(new StringBuffer().
				append("SQLException = ").append(sqle.getMessage()).toString()); //$NON-NLS-1$
			
			t.x();
			return new GenericObjectVector("GroupTablespaceAuthority"); //$NON-NLS-1$
		}
		
		database.freeConnection(db);
		
		t.x();
		return tbspAuths;
	}	
	
	/**
	 * Set the Name value
	 * @param inString java.lang.String
	 */
	public void setName(String inString) 
	{
		// A null name is stored as an empty string.
		this.name = (inString == null) ? "" : inString; //$NON-NLS-1$
	}
}
