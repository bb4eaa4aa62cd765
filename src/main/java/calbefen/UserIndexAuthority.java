/*
 * Models one user's CONTROL privilege on one DB2 index, as recorded in the SYSIBM.SYSINDEXAUTH
 * catalog, and turns edits to it into GRANT or REVOKE statements. The current value sits in auths
 * and the last value known to the catalog in origAuths; makeStmt compares the two to decide what
 * SQL to emit. create, replace and remove either queue that SQL on a supplied SQLInterface or run
 * it at once and raise a need*Update flag. The caller then finishes with the matching *Update
 * method, which resets the snapshot. obtainDetails reloads one entry from the catalog, and
 * getAuthorities builds a list of fully loaded entries from one grouped query.
 */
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

class UserIndexAuthority extends DB2UDBObject
implements IndexAuthorityI
{
   
    private String       name;
    private String       grantee;
    private String       granteeType;
    private String       indSchema, indName;

    /**
     * One flag per privilege, indexed by CONTROL: "Y" means granted and "N" means not. origAuths
     * holds the value last read from or written to the catalog.
     */
    private String[]     auths = {"N"};
    private String[]     origAuths = {"N"};

    /**
     * SQL keyword for each slot of auths; it is also reused as the third detail heading.
     */
    private String[]     authNames = {"CONTROL"};
    protected int        CONTROL = 0;

    /**
     * Per-slot edit markers; they only choose between the normal and the changed icon in
     * getDetailObjects.
     */
    protected boolean    [] authsChanged = new boolean[1];

    private Index        index;
    private User         user;
    protected Database   database;

    private boolean      changed = false;
    /**
     * Each flag is set only after create, replace or remove has run its SQL directly and it
     * succeeded; the matching *Update method or cleanupAfterRollback clears it.
     */
    private boolean      needCreateUpdate = false;
    private boolean      needRemoveUpdate = false;
    private boolean      needReplaceUpdate = false;

    public UserIndexAuthority(String grantee,Database database,String indSchema,
       String indName)
    {
	CommonTrace tr = new NavTrace (this, "UserIndexAuthority()");
	this.grantee = grantee;
	this.database = database;
	this.indSchema = indSchema;
	this.indName = indName;
	name = new StringBuffer("USER - ").
	    append(grantee).append("/").
	    append(indSchema).append("/").
	    append(indName).toString();
	tr.x();
    }

    /**
     * Leaves every identifying field null; completeInfo must be called before the name or any SQL
     * is used.
     */
    public UserIndexAuthority() {}

    public void completeInfo(String grantee,String schema,String name)
    {
	CommonTrace tr = new NavTrace (this, "completeInfo()");
	this.grantee = grantee;
	this.indSchema = schema;
	this.indName = name;
	this.name = new StringBuffer("USER - ").
	    append(grantee).append("/").
	    append(indSchema).append("/").
	    append(indName).toString();

	tr.x();
    }

    public boolean isParent(DB2UDBObject object) {
	CommonTrace tr = new NavTrace (this, "isParent(DB2UDBObject)");
	boolean result = false;

	if (object != null)
	{
	    // Compares against the index and user set through setIndex and setUser, so the result is
	    // false until one of them has been set.
	    result = object.equals(index) || object.equals(user);
	}

	tr.x (result);
	return result;
    }

    public synchronized void clearCache() {
	// Clears the flag that obtainDetails sets only after a successful catalog read.
	gotDetails = false;
    }

    public String getPlural() {
	return "UserIndexAuthorities";
    }

    public String[] getDetailHeadings() {
	CommonTrace tr = new NavTrace (this, "getDetailHeadings()");
	String result[];

	result = new String[] {
	    NavStringPool.get(57),
	    NavStringPool.get(56),
	    authNames[CONTROL]
	};

	tr.x();
	return result;
    }

    public String[] getDetailStrings() {
	CommonTrace tr = new NavTrace (this, "getDetailStrings()");
	String result[];

	result = new String[] {
	    getGrantee(),
	    getFullIndexName(),
	    getControlAuth()
	};

	tr.x();
	return result;
    }

    public Object[] getDetailObjects() {
	CommonTrace tr = new NavTrace (this, "getDetailObjects()");
	Object result[];

	// Same first two columns as getDetailStrings, but the privilege is shown as an icon.
	result = new Object[] {
	    getGrantee(),
	    getFullIndexName(),
	    getAuthImage(getControlAuth(), authsChanged[CONTROL])
	};

	tr.x();
	return result;
    }

    /**
     * Chooses the icon from the first character of v, and c selects the changed variant. Any first
     * character other than 'N' or 'Y' gives null, and an empty v throws
     * StringIndexOutOfBoundsException.
     */
    protected ImageIcon getAuthImage(String v, boolean c) 
    {
	ImageIcon result;
	CommonTrace tr = new NavTrace (this, "()");

	switch (v.charAt(0))
	{
	case 'N':
	    result = 
		ImageRepository.getIcon((c ? 
					 116 : 
					 9));
	    tr.x ("N");
	    break;
	case 'Y':
	    result = 
		ImageRepository.getIcon((c ? 
					 115 : 
					 8));
	    tr.x ("Y");
	    break;
	default:
		result = null;

	tr.x();
	}
	return result;
    }

    public Database getDatabase() {
	return database;
    }

    public String getName() {
	return name;
    }

    public String getFullName() 
    {
	return new StringBuffer(String.valueOf(this.getDatabase().getFullName())).
	    append(" - ").append(this.getName()).toString();
    }


    public String getControlAuth() {
	// details() is inherited and runs before the slot is read.
	details();
	return auths[CONTROL];
    }

    private String getAuths(int id) {
	details();
	return auths[id];
    }

    public String getIndName() {
	return indName;
    }

    public String getIndSchema() {
	return indSchema;
    }

    public String getFullIndexName() {
	StringBuffer fullTab = new StringBuffer();

	fullTab.append(this.getIndSchema()).
	    append(".").append(this.getIndName());
	return fullTab.toString();
    }


    public String getGrantee() {
	return grantee;
    }

    public boolean isChanged() {
	return changed;
    }


    /**
     * A value equal to the current one changes nothing, so setting "Y" twice marks the entry
     * changed only once. origAuths is left alone, which keeps the pending difference that makeStmt
     * looks for.
     */
    public void setControlAuth(String v) 
    {
	if (!auths[CONTROL].equals(v))
	{
	    auths[CONTROL]=v;
	    authsChanged[CONTROL] = true;
	    changed=true;
	}
    }

    public void resetAuthsChanged() {
	for (int i=0;i<authsChanged.length;++i)
	{
	    authsChanged[i] = false;
	}
    }

    public void setDatabase(Database aDatabase)
    {
	database = aDatabase;
    }

    public void setGotDetails(boolean theGotDetails)
    {
	gotDetails = theGotDetails;
    }

    public void setUser (User aUser)
    {
    	user = aUser;
    }

    public void setIndex (Index aIndex)
    {
    	index = aIndex;
    }

    public void setGrantee(String aGrantee)
    {
		// trim strips the padding of fixed-width catalog values; a null argument throws
		// NullPointerException.
		grantee = aGrantee.trim();
    }

    public void setIndSchema (String aSchema)
    {
		indSchema = aSchema.trim();
    }

    public void setIndName (String aName)
    {
    	indName = aName.trim();
    }

    public void setChanged(boolean aChanged)
    {
		changed = aChanged;
    }



    public boolean getNeedCreateUpdate()
    {
    	return needCreateUpdate;
    }

    public boolean getNeedRemoveUpdate()
    {
    	return needRemoveUpdate;
    }

    public boolean getNeedReplaceUpdate()
    {
    	return needReplaceUpdate;
    }


    public String[] getAuths()
    {
    	// Returns the live array rather than a copy, so writes through it bypass the changed
    	// flags.
    	return this.auths;
    }

    public String[] getOrigAuths()
    {
    	return this.origAuths;
    }

    public void setAuths(String[] newAuths)
    {
		// Replaces the reference only. initializeOrigAuths copies auths.length elements into the
		// one-element origAuths, so newAuths must have at most one element.
		auths = newAuths;
    }

    public void cleanupAfterRollback()
    {
    	// Only the pending flags are cleared. Edited values and the changed flag remain, so the
    	// same statements can be produced again.
    	this.needCreateUpdate = false; 
    	this.needRemoveUpdate = false; 
    	this.needReplaceUpdate= false;
    	
    }

    public void grantAll () {
	setControlAuth("Y");
    }

    public void revokeAll () {
	setControlAuth("N");
    }

    public boolean create (Context context, SQLInterface sql) 
    {
    	String createStmt; 
    	
	CommonTrace tr = new NavTrace (this, "create()");
	
    createStmt = makeStmt(true);
	tr.write (createStmt);

	// When a batch is supplied, the statement is only queued, so needCreateUpdate stays false and
	// committing the batch is left to the caller.
	if (sql!=null)
	{
	    if (createStmt != null)
		sql.addSQL(createStmt);
	    tr.x (true);
	    return true;
	}
	else
	{
	    // A null statement means nothing needs granting; that still counts as success and raises
	    // the update flag.
	    if (createStmt != null)
	    {
		context.setSQL(createStmt);
		SQLExecute se = new SQLExecute(context);
		se.run();
		if (context.getException() != null)
		{
		    tr.x (false);
		    return false;
		}
	    }

	    this.needCreateUpdate = true;
	    tr.x (true);
	    return true;
	}
    }

    public boolean replace (Context context, SQLInterface sql) 
    {
    	String grantStmt, revokeStmt;
	
	CommonTrace tr = new NavTrace (this, "replace()");

	grantStmt  = this.makeStmt(true);
	revokeStmt = this.makeStmt(false);
	tr.write (grantStmt);
	tr.write (revokeStmt);

	// The revoke is queued or run before the grant. A failed revoke returns false before the grant
	// is tried, and needReplaceUpdate stays false.
	if (sql!=null)
	{
	    if (revokeStmt != null)
		sql.addSQL(revokeStmt);
	    if (grantStmt != null)
		sql.addSQL(grantStmt);
	    tr.x (true);
	    return true;
	}
	else
	{
	    if (revokeStmt != null)
	    {
		context.setSQL(revokeStmt);
		SQLExecute se = new SQLExecute(context);
		se.run();
		if (context.getException() != null)
		{
		    tr.x (false);
		    return false;
		}
	    }

	    if (grantStmt != null)
	    {
		context.setSQL(grantStmt);
		SQLExecute se = new SQLExecute(context);
		se.run();
		if (context.getException() != null)
		{
		    tr.x (false);
		    return false;
		}
	    }

	    this.needReplaceUpdate = true;
	    tr.x (true);
	    return true;
	}
    }

    public boolean remove (Context context, SQLInterface sql) 
    {
    	String revokeStmt;
	
	CommonTrace tr = new NavTrace (this, "remove()");

    revokeStmt = this.makeStmt(false); 
	tr.write (revokeStmt);

	if (sql!=null)
	{
	    if (revokeStmt != null)
		sql.addSQL(revokeStmt);
	    tr.x (true);
	    return true;
	}
	else
	{
	    if (revokeStmt != null)
	    {
		context.setSQL(revokeStmt);
		SQLExecute se = new SQLExecute(context);
		se.run();
		if (context.getException() != null)
		{
		    tr.x (false);
		    return false;
		}
	    }

	    this.needRemoveUpdate = true;
	    tr.x (true);
	    return true;
	}
    }

    public boolean refresh()
    {
	CommonTrace tr = new NavTrace (this, "refresh()");
	obtainDetails();
	tr.x (true);
	return true;
    }

    /**
     * Emits a statement only when the slot holds the target value and differs from origAuths. E.g.
     * orig "N" and current "Y": makeStmt(true) gives "GRANT CONTROL ON INDEX S.I TO USER U1",
     * while makeStmt(false) leaves "REVOKE " bare and returns null. When current equals orig, both
     * calls return null.
     */
    private String makeStmt(boolean cre) 
    {
    	String grantedAuth, stmt, result;
    	if (cre)
    	{
    		stmt = "GRANT "; grantedAuth = "Y";
    	}
    	else
    	{
    		stmt = "REVOKE "; grantedAuth = "N";
    	} 
	
    	CommonTrace tr = new NavTrace (this, "makeStmt()");
    	
	if (auths[CONTROL].equals(grantedAuth) &&
	    !auths[CONTROL].equals(origAuths[CONTROL]))
	{
	    stmt = stmt + authNames[CONTROL];
	}

	if (stmt.equals("GRANT ") || stmt.equals("REVOKE "))
	{
		result = "";
		tr.x (result);
	    return null;
	}

	// Schema, index and grantee are appended as stored, without quoting.
	stmt = stmt + " ON INDEX " +
	    this.getIndSchema()+"."+this.getIndName();

	if (cre)
	    stmt = stmt + " TO USER ";
	else
	    stmt = stmt + " FROM USER ";
	stmt = stmt + this.getGrantee();
	
	result = stmt;
	tr.x (result);
	return result;
    }

    /**
     * Taking the snapshot makes makeStmt return null until the next edit. Clearing gotDetails
     * forces a later reload.
     */
    public void createUpdate()
    {
	CommonTrace tr = new NavTrace (this, "createUpdate()");

	setDefined(true);
   	gotDetails = false;
	setChanged(false);
	initializeOrigAuths();

	needCreateUpdate = false;
	tr.x();
    }

    public void replaceUpdate()
    {
	CommonTrace tr = new NavTrace (this, "replaceUpdate()");
	gotDetails = false;
	setChanged(false);
	initializeOrigAuths();
	needReplaceUpdate = false;
	tr.x();
    }

    public void removeUpdate() 
    {
	CommonTrace tr = new NavTrace (this, "removeUpdate()");

	gotDetails = false;
	setDefined(false); 
	// The no-argument setChanged and clearChanged are the inherited pair that bracket
	// notifyObservers. They differ from setChanged(boolean), which sets this class's own changed
	// field.
	this.setDeleted();
	this.setChanged();
	notifyObservers("DELETE");
	this.clearChanged();
	// Observers are told of the deletion first and only then detached; reversing these lines would
	// notify no one.
	deleteObservers();

	initializeOrigAuths();

	needRemoveUpdate = false;
	tr.x();
    }

    public void obtainDetails()
    {
	Context context ;
	ResultSet rs ;
	String sqlStmt;

	CommonTrace tr = new NavTrace (this, "obtainDetails()");
	gotDetails = false;
	
	DSDataString footemp = new DSDataString(this.grantee);
	DSDataString html01 = new DSDataString(this.getIndSchema());
	DSDataString html02 = new DSDataString(this.getIndName());
	// MAX with no GROUP BY yields exactly one row even when no grant exists; its value is then
	// NULL. Because 'Y' sorts after 'N', a single 'Y' row among several matches wins.
	sqlStmt = "SELECT DISTINCT MAX(CONTROLAUTH) " +
	    "FROM SYSIBM.SYSINDEXAUTH " +
	    "WHERE GRANTEE = '" + footemp.getStringAsNonDelimited() + "' " +
	    "AND GRANTEETYPE = 'U' " +
	    "AND CREATOR = '" + html01.getStringAsNonDelimited() + "' " +
	    "AND NAME = '"   + html02.getStringAsNonDelimited() + "'";
	tr.write (sqlStmt);
	
	// Uses its own Context, and the connection is freed on every exit path.
	context = new Context(null);
	Connection con = database.getConnection(context);
	context.setSQL(sqlStmt);
	SQLExecute se = new SQLExecute(context);
	se.run();
	if (context.getException() != null)
	{
	    // Failure is recorded in lastException and messages, and gotDetails stays false.
	    lastException = context.getException();
	    messages = new Vector<>(1);
	    messages.addElement (lastException.getMessage());
	    database.freeConnection(con);
	    tr.write ("Exception = "+lastException.getMessage());
	    tr.x();
	    return;
	}
	rs = context.getResultSet();

	try
	{
	    if (!rs.next())
	    {
		tr.write ("NULL ResultSet");
	    }

	    else
	    {
		String controlAuth = rs.getString(1);
		// A NULL aggregate, meaning no grant row, reads as "N". The snapshot and the edit markers
		// are then reset so the loaded value counts as unchanged.
		auths[CONTROL] = (controlAuth == null) ? "N" : controlAuth;
		initializeOrigAuths();
		resetAuthsChanged();
	    }

	    rs.close();
	    context.getStatement().close();
	}
	catch (SQLException e)
	{
	    lastException = e;
	    messages = new Vector<>(1);
	    messages.addElement (e.getMessage());
	    database.freeConnection(con);
	    tr.write ("SQLException = "+e.getMessage());
	    tr.x();
	    return;
	}

	gotDetails = true;
	database.freeConnection(con);
	tr.x();
	return;
    }

    protected void initializeOrigAuths()
    {
	System.arraycopy(auths, 0, origAuths, 0, auths.length);
    }

    /**
     * Column 0 sorts by GRANTEE and column 1 by CREATOR then NAME; negative column numbers are
     * skipped. Any other number empties the whole clause. E.g. {0 asc, 1 desc} gives " Order by
     * GRANTEE ASC,CREATOR DESC,NAME DESC".
     */
    private String getOrderClause (ColumnSortOrder[] theOrder)
    {
	CommonTrace tr = new NavTrace (this, "getOrderClause()");
    	String sOrderTxt = " Order by ";
    	String sSep = " ";

    	for (int i=0;i<theOrder.length;i++)
    	{
    		if (theOrder[i].columnNumber >=0)
    		{
    			String sOrder = (theOrder[i].isAscending)?"ASC":"DESC";

    			switch (theOrder[i].columnNumber)
    			{
    			case 0:  sOrderTxt = sOrderTxt + sSep + "GRANTEE "+sOrder; break;
    			case 1: sOrderTxt = sOrderTxt + sSep + "CREATOR "+sOrder+","+
    			                                                    "NAME "+sOrder ; break;
  				default: sOrderTxt=""; tr.x ("Default case");return sOrderTxt;
    		    }
    			sSep=",";
    		}
    	}

    	// No usable column leaves the bare prefix, which becomes an empty string.
    	if (sOrderTxt.equals(" Order by "))
    		sOrderTxt = "";

    	tr.x (sOrderTxt);return sOrderTxt;
    }

    protected GenericObjectVector getAuthorities(String where, 
	DB2UDBObject  theObjectFilter,String theOrderSeq,
	Context context)
    {
	ResultSet rs;

	CommonTrace tr = new NavTrace (this, "getAuthorities()");
	GenericObjectVector result = 
	    new GenericObjectVector ("UserIndexAuthority", 20, 20);

	// where is spliced in verbatim between the fixed filter and GROUP BY, so it must be empty or a
	// clause starting with AND and ending in a space. Grouping with MAX gives one row per grantee
	// and index.
	String sqlStmt = "SELECT GRANTEE, CREATOR, NAME, MAX(CONTROLAUTH) " +
	    "FROM SYSIBM.SYSINDEXAUTH " +
	    "WHERE GRANTEETYPE = 'U' " +
	    where +
	    "GROUP BY GRANTEE, CREATOR, NAME " + theOrderSeq;

	tr.write (sqlStmt);

	Connection con = database.getConnection(context);
 	context.setSQL(sqlStmt);
	SQLExecute se = new SQLExecute(context);
	se.run();
	if (context.getException() != null)
	{
	    database.freeConnection(con);
	    tr.write ("Exception = "+context.getException().getMessage());
	    tr.x();
	    // An execution error returns null, a missing result set returns an empty list, and a read
	    // error returns a fresh empty list after storing the exception in context.
	    return null;
	}
	rs = context.getResultSet();

	if (rs == null)
	{
	    database.freeConnection(con);
	    tr.x ("Null Resultset");
	    return result;
	}
	try
	{
	    while (rs.next())
	    {
		DSDB2String tempTemp02 = new DSDB2String(
		    this.getRSStringChar(rs, 1));

		DSDB2String tempTemp12 = new DSDB2String(
		    this.getRSStringChar(rs, 2));

		DSDB2String tempTemp22 = new DSDB2String(
		    this.getRSString(rs, 3));

		String act02 = tempTemp12.getString();
		String act12 = tempTemp22.getString();

		String act3;
		UserIndexAuthority userIndex = new UserIndexAuthority(
		    tempTemp02.getString(),database,act02,act12);
		userIndex.setDefined(true);

		act3 = rs.getString(4);

		// setControlAuth marks the slot changed when the value is "Y". The snapshot, gotDetails,
		// changed and resetAuthsChanged below then present the entry as freshly loaded.
		userIndex.setControlAuth(act3);

		userIndex.initializeOrigAuths();

		userIndex.setGotDetails(true);
		userIndex.setChanged(false);

		// The filter object becomes the parent that isParent checks; other filter types leave both
		// parents unset.
		if (theObjectFilter instanceof Index)
		{
		    userIndex.setIndex((Index) theObjectFilter);
		}

		else if (theObjectFilter instanceof User)
		{
		    userIndex.setUser((User) theObjectFilter);
		}
		userIndex.resetAuthsChanged();
		result.addElement(userIndex);
	    }
	    rs.close();
	}
	catch (SQLException e)
	{
	    context.setException(e);
	    database.freeConnection(con);
	    tr.write ("SQLException = "+e.getMessage());
	    tr.x();
	    return new GenericObjectVector ("UserIndexAuthority");
	 }
	database.freeConnection(con);
	tr.x();
	 return result;
    }

    public Icon getIcon(int i)
    {
    	return null;
    }
    public boolean isLeaf()
    {
    	// An authority has no children in the tree.
    	return true;
    }
    public ContainerColumn[] getDetailColumns()
    {
    	return null;
    }
    public void getDisplayData(Object[] o)
    {
    	o[0] = this;
    }
    public void setName(String aString)
    {
    	// A null name is stored as an empty string.
    	name = (aString==null)?"":aString;
    }

}
