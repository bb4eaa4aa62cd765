/*
 * Represents one federated wrapper as a navigator tree object. It reads its remarks from the
 * SYSCAT.WRAPPERS catalog, runs CREATE WRAPPER and DROP WRAPPER through the shared execution
 * helpers, and supplies the columns, icon and type tables the navigator shows. The folder-based
 * constructor takes its database from the folder, while the no-argument constructor needs
 * setDatabase before any database work. create and drop report errors in the returned context and,
 * on success, update the parent collection or notify observers. Its only child is a server folder
 * built by loadChildren.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.DSDB2String;
import calbefen.Database;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;

public class Wrapper extends DB2UDBObject implements DropInterface, LocateInterface
{
protected Database database;

private WrapperFolder parentFolder;
private GenericObjectVector ov;
protected String name;
private String libname = "";
private String type = DJStringPool.get(71); 
private String [] childNames;
private String remarks;
public static final boolean printDBG = false ;
private static final String quoteString = "\"";

protected static final String treeName = DJStringPool.get(80);
/**
 * Headings in column order: 0 is the name, 1 the library and 2 the type, matching the slots filled
 * by getDisplayData.
 */
protected String [] hdgs = {NavStringPool.get(268), DJStringPool.get(73), DJStringPool.get(72)};
	
public ContainerColumn[] getDetailColumns()
{
 	// The name column holds the object itself, shown through toString as the wrapper name; the
 	// library column maps to LIBRARY, and the type column is given no catalog column name.
 	return new ContainerColumn[] {
		new NavCatalogColumn(hdgs[0], NavObject.class, "WRAPNAME", true),
		new NavCatalogColumn(hdgs[1], String.class,"LIBRARY",true, false),
		new NavCatalogColumn(hdgs[2], String.class, false),
		};	
}
	

//==============================================================================
//CONSTRUCTORS
public Wrapper(WrapperFolder parentFolder, String name, String libname)
{
	CommonTrace trace = new NavTrace(this,"Wrapper(Name)") ;

	this.parentFolder = parentFolder;
	// The database comes from the folder, so parentFolder must not be null.
	this.database = parentFolder.database;
	this.name = name;
	// libname must not be null, or equals throws; an empty string makes makeCreateStmt leave out
	// the LIBRARY clause.
	if (!libname.equals(""))
		this.libname = libname;
	else
		this.libname = "";
	setFormalName(treeName);
	setParentTreeObject(parentFolder);
	setContainer(false);				// can't be a container
	setDefined(true);
	trace.x();
}

//--------------------------------------------------------------
public Wrapper() 
{
	CommonTrace trace = new NavTrace(this,"Wrapper(Dummy)") ;

	// Leaves database, name and parent unset, so setDatabase must be called before create, drop or
	// obtainDetails.
	setFormalName(treeName);
	setContainer(false);
	trace.x() ;
}
//--------------------------------------------------------------
public void setDatabase(Database database)
{
	this.database = database;
}
//--------------------------------------------------------------

//==============================================================================
//FORMATTING

//--------------------------------------------------------------
public String getName()
{
	return name;
}
public String getLibName()
{
	return libname;
}
//--------------------------------------------------------------
public Database getDatabase()
{
	return database;
}
//--------------------------------------------------------------
public String getRemarks() {
	return (remarks == null ? "" : remarks);
}
//--------------------------------------------------------------
public String getFullName() {
    // For example, a database full name D and a wrapper W give "D - W".
    return getDatabase().getFullName() + " - " + getName();
}
//--------------------------------------------------------------
public boolean isLeaf() {
    // Reports non-leaf although it is not a container, because loadChildren gives it a server
    // folder child.
    return false;
}
//--------------------------------------------------------------
public void setName(String name) {
	if (name != null)
		this.name = name;
}

//--------------------------------------------------------------
public void setRemarks(String val) {
        remarks = val == null ? "" : val;
}

//--------------------------------------------------------------
public String toString() {
  	return (name);
}

//--------------------------------------------------------------
public String[] getDetailStrings() {
  	CommonTrace trace = new NavTrace(this,"getDetailStrings()");
	String[] strings = new String[2];
	strings[0] = getName();
	strings[1] = getRemarks();
	trace.x();
	return (strings);
}

// --------------------------------------------------------------
public void getDisplayData(Object[] values)
{
	values[0] = this;
	values[1] = libname;
	values[2] = type;
}
//--------------------------------------------------------------
public void obtainDetails() {
    String sql;
    CommonTrace trace = new NavTrace(this, "obtainDetails()");
    messages = null;
    sql = "SELECT WRAPNAME, REMARKS FROM SYSCAT.WRAPPERS";
    trace.write(sql);
    Context context = new Context(null);
    Connection connection = database.getConnection(context);
    context.setSQL(sql);
    new SQLExecute(context).run();
    if (context.getException() != null) {
        trace.write(context.getException());
        return;
    }
    ResultSet resultset = context.getResultSet();
	try {
    	// The catalog lists every wrapper, so the rows are read up to this wrapper's own.
    	boolean found = false;
    	// equals is case sensitive, so a stored name whose case differs from the catalog's matches
    	// no row.
    	while (!found && resultset.next())
    		found = getName().equals(getRSStringChar(resultset, 1));
    	if (found)
    	{
            name = new DSDB2String(getRSStringChar(resultset, 1)).getString();
            remarks = getRSString(resultset, 2);
            resultset.close();
		}
		else trace.write("NULL ResultSet");
	} catch (SQLException sqlexception) {
	    lastException = sqlexception;
	    freeConnection(connection);
	    trace.x("SQLException = " + sqlexception.getMessage());
	    return;
	}
    // gotDetails becomes true whenever no SQLException was thrown, whether or not a row matched;
    // without a match, name and remarks keep their old values.
    gotDetails = true;
    freeConnection(connection);
    trace.x();
    return;
}


public Icon getIcon(int flags)
{
	return isContainer() ? super.getIcon(flags) : DB2UDBObjectUI.loadIcon(237);
}
//==============================================================================
//OTHER FUNCTIONALITY

//--------------------------------------------------------------
public Context create(Retryable retryHandler, SQLInterface sqlStatement) {
	CommonTrace trace = new NavTrace(this,"create()") ;
    Context context = new Context(retryHandler);
	// Unquoted names are folded to upper case, and quoted names lose their first and last
	// character. For example, drda becomes DRDA and "MyWrap" in quotes becomes MyWrap. This
	// renames the object even when only the SQL text is collected.
	if (!getName().startsWith(quoteString))
		setName(getName().toUpperCase());
	else setName(getName().substring(1, getName().length() - 1));
    String sqlStmt = makeCreateStmt();
	// With a collector, the statement text is only appended and nothing is executed; otherwise it
	// runs on a database connection.
	if (sqlStatement != null) {
		sqlStatement.addSQL(sqlStmt);
	} else 
	{
		Connection connection = database.getConnection(context);
		if (context.getException() != null) {
			trace.write(context.getException());
			database.freeConnection(connection);
			return context;
		}
		context.setSQL(sqlStmt);
		new DDLExecute(context).run();
		if (context.getException() != null) {
			trace.write(context.getException());
			database.freeConnection(connection);
			return context;
		}
		// After the DDL succeeds, the wrapper joins its parent's child collection and is marked
		// defined. gotDetails is cleared so the remarks are read again.
		if (getParentTreeObject() != null)
			((DB2UDBObject)getParentTreeObject()).addChildToCollection(this);
		setDefined(true);
		gotDetails = false;
		setChanged();
		notifyObservers(new Boolean(true));
		clearChanged();
		database.freeConnection(connection);
	}
	return context;
}


private String makeCreateStmt()
{
	// For example, the name DRDA and the library libdrda.a give CREATE WRAPPER "DRDA" LIBRARY
	// 'libdrda.a'.
	String sqlStmt = "CREATE WRAPPER " + quoteString + getName() + quoteString;
	if (!getLibName().equals(""))
 		sqlStmt += " LIBRARY " + "\'" + getLibName() + "\'";
	return sqlStmt;
}
//--------------------------------------------------------------


//==============================================================================
//REQUIRED
public String getObjectType()
{
	return "Wrapper";
}
//--------------------------------------------------------------

//--------------------------------------------------------------
public CommonContext drop(Retryable retryable) {
	CommonTrace trace = new NavTrace(this,"drop()") ;
	messages = null;
	Connection connection;
	Context context = new Context(retryable);
	boolean succeeded = true;
	// An undefined wrapper sends no SQL; only the trace records the failure.
	if (!isDefined()) {
 		trace.write("Error: Wrapper object not defined.");
 		succeeded = false;
	} else {
		connection = database.getConnection(context);
	    if (context.getException() != null) {
			trace.write("Null Connection");
			trace.write(context.getException());
			succeeded = false;
    	} else {
    		// The name is quoted as stored, so its case is kept exactly.
    		context.setSQL("DROP WRAPPER " + "\"" + getName() + "\"");
    		new DDLExecute(context).run();
			if (context.getException() != null) {
				trace.write(context.getException());
				freeConnection(connection);
				trace.x(false);
				return context;
			}
			// Local state is reset only once DROP has succeeded. A DDL error is traced and left in
			// the returned context.
			gotDetails = false;
			isDefined = false;
    		setDeleted();
			setChanged();
			// Observers hear of the deletion before deleteObservers detaches them, so this call
			// must stay ahead of that one.
			notifyObservers("DELETE");
			clearChanged();
			deleteObservers();
    		freeConnection(connection);
		}
	}
	trace.x(succeeded);
	return context;
}

public Context loadChildren(NavFilterCriteria navfiltercriteria, Retryable retryable)
{
	// Each call builds a fresh server folder as the sole child and replaces any existing
	// collection contents instead of adding to them.
	Vector vector = new Vector();
	Context context = new Context();
	DB2UDBObjectUI serverFolder = new ServerFolder(database, this, DJStringPool.get(85));
	serverFolder.setContainer(true);
	vector.addElement(serverFolder);
	if(objCollection != null)
		objCollection.setVectorContents(vector);
	else
	{
		objCollection = new GenericObjectCollection(vector, context, this);
		objCollection.setClassname(WrapperFolder.class.getName());
	}
	return context;						
}
public char getDelimiter()
{
	return ' ';
}

public char getEscCh()
{
	return ' ';
}

public String[][] getSQLObjectTypes()
{
  
	// The single row pairs the tree name string with this class's fully qualified name.
	return (new String[][] {
		{
			DJStringPool.get(80), "nornetec.Wrapper"
		}
	});
}

public String getNameForInfoArea()
{
	return getFullName();
}

/**
 * Takes column 0 of each row of getSQLObjectTypes. The single row {X, "nornetec.Wrapper"} gives
 * {X}.
 */
public String[] getFindObjectTypes()
{
	String sqlTypes[][] = getSQLObjectTypes();
	int count = sqlTypes.length;
	String findTypes[] = new String[count];
	for(int j = 0; j < count; j++)
		findTypes[j] = sqlTypes[j][0];
	return findTypes;
}

public String[][] getNonSQLObjectTypes()
{
	return null;
}

public LocateObjectStateInterface getLocateObjectStateInterface(Object obj, String s) {
	return null;
}

public ContainerColumn[] getCatalogColumns(FilterInterface filterinterface, String s)
{
	// Ignores both arguments and returns the same three columns that getDetailColumns builds.
	return getBestFindColumns(null);
}

public NavCatalogColumn[] getBestFindColumns(Object obj)
{
	return (new NavCatalogColumn[]
		{
			new NavCatalogColumn(hdgs[0], NavObject.class, "WRAPNAME", true), new NavCatalogColumn(hdgs[1], String.class, "LIBRARY", true, false), new NavCatalogColumn(hdgs[2], String.class, false)		}
		);
}

}
