/*
 * Models one DB2 bufferpool as a navigator tree object: it reads its attributes from the SysCat
 * catalog views and builds CREATE, ALTER and DROP statements for it. Edits are staged in the new*
 * fields, the node group list and the exception-node table, and four change flags record which
 * kinds of edit are pending. create and alter read that staged state and do one of two things:
 * hand the SQL text to an SQLInterface, or run it on a connection borrowed from the owning
 * Database inside one transaction. After a successful run they copy the staged values into the
 * current fields. On partitioned databases, getSelectedNodeGroups and getExceptionNodes load the
 * catalog baseline that alter compares against, so they must run before the user edits node groups
 * or node sizes.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ColumnSortOrder;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;

public class Bufferpool extends DB2UDBObject implements DropInterface, PluginInfoInterface, LocateInterface 
{
	/**
	 * Node group name given to instance nodes that belong to no database node group in
	 * getAllNodesVector.
	 */
	private static final String IBMTEMPGROUP = "IBMTEMPGROUP";
	/**
	 * Display labels fetched once from NavStringPool; the name, size and extended-storage labels
	 * head the detail columns in the same order as getDetailStrings.
	 */
	private static final String treeName = NavStringPool.get(100);
	private static final String yesString = NavStringPool.get(363);
	private static final String noString = NavStringPool.get(364);
	private static final String nameString = NavStringPool.get(268);
	private static final String sizeString = NavStringPool.get(86);
	private static final String useExtendedString = NavStringPool.get(9);
	private Database database;
	/**
	 * Text used as a node's size while nPages is -1; it stays null until setDefaultBPSize is
	 * called.
	 */
	public String	 DEFAULT_BP_SIZE;
	private String	ngName;
	private String   bufferpoolName;
	/**
	 * eStore holds the catalog's Y/N value. newEStore holds the pending value that create and
	 * alter put in their statements.
	 */
	private String   eStore;
	private String   newEStore;
	/**
	 * Node groups for this bufferpool; entries at index fixedNGIndex and beyond are treated as
	 * newly added by alter.
	 */
	private String[] nodeGroupsList;
	private String[] origNodeGroupsList;
	private int      bufferpoolId;
	/**
	 * -1 means the size has not been loaded or set; getNodeGroupsWithNodes and getAllNodesVector
	 * then fall back to DEFAULT_BP_SIZE.
	 */
	private int nPages = -1;
	private int newNPages = -1;
	private int      pageSize;
	/**
	 * Number of node groups already in the catalog, recorded by getSelectedNodeGroups; alter
	 * issues ADD NODEGROUP only for entries from this index on.
	 */
	private int fixedNGIndex = -1;
	private boolean  isMPP = false;
	/**
	 * Pending-change flags: alter does nothing while all four are false, and create and a
	 * completed alter reset them.
	 */
	private boolean  sizeChanged = false;
	private boolean  eStoreChanged  = false;
	private boolean  nodeGroupAdded = false;
	private boolean  nodeSizeChanged = false;
	/**
	 * Maps node number text to page count text for nodes whose size differs from the bufferpool
	 * size.
	 */
	private Hashtable exceptionsLookUp = new Hashtable(10);
	private Hashtable origExceptionsLookUp = new Hashtable(10);
	/**
	 * Class objects looked up lazily and cached by getCatalogColumns.
	 */
	static Class navObjectClass;
	static Class integerClass;
	static Class stringClass;
/**
 * Creates a bufferpool that is not yet marked as defined in the database.
 */
public Bufferpool(String bufferpoolName, Database database) 
{
	this.bufferpoolName = bufferpoolName;
	this.database = database;
	// Partitioning is read once here and decides whether makeCreateStmt emits node group and
	// exception clauses.
	isMPP = this.database.isPartitioned();
	isDefined = false;
	setFormalName(treeName);
}
/**
 * Constructor for use when we know the object exists or not
 */
public Bufferpool(String bufferpoolName, Database database, boolean isDefined) 
{
	this(bufferpoolName, database);
	this.isDefined = isDefined;
} 
/**
 * Leaves database null, so any catalog or SQL method needs setDatabase first.
 */
public Bufferpool() 
{
	setFormalName(treeName);
}
/**
 * set method for DEFAULT_BP_SIZE
 */
public void setDefaultBPSize(String defaultSize)
{
	DEFAULT_BP_SIZE = defaultSize;
}
/**
 * Method to refresh the object
 * 
 * Inherits javadoc from DB2UDBObject.refresh();
 */
public boolean refresh() 
{
	return super.refresh();
}
/**
 * Sets the database this bufferpool belongs to.
 *
 * @param newDatabase The new Database.
 */
public void setDatabase(Database newDatabase) 
{
	database = newDatabase;
}
private boolean setBufferpoolId(int id) 
{
	bufferpoolId = id;
	return true;
}
public boolean setNPages(int numPages) 
{
	nPages = numPages;
	return true;
}
public boolean setNewNPages(int numPages)
{
	newNPages = numPages;
	return true;
}
/**
 * Marks the global size as changed, which makes alter issue ALTER ... SIZE with newNPages.
 */
public void setGlobalNSChanged(boolean set) 
{
	sizeChanged = set;
}
/**
 * Accepts only Y or N in any case; any other value leaves eStore unchanged and returns false, and
 * a null argument throws NullPointerException.
 */
public boolean setEStore(String extStore) 
{
	CommonTrace trace = new NavTrace(this, "setEStore(" + extStore + ")");
	boolean retVal = false;
	if (extStore.equalsIgnoreCase("Y") || extStore.equalsIgnoreCase("N"))
	{
		eStore = extStore;
		retVal = true;
	}
	trace.x(retVal);
	return retVal;
}
/**
 * Same Y/N check as setEStore, applied to the staged value.
 */
public boolean setNewEStore(String extStore)
{
	CommonTrace trace = new NavTrace(this, "setNewEStore(" + extStore + ")");
	boolean retval = false;
	if (extStore.equalsIgnoreCase("Y") || extStore.equalsIgnoreCase("N"))
	{
		newEStore = extStore;
		retval = true;
	}
	trace.x(retval);
	return retval;
}
public void setEStoreChanged(boolean extStoreChanged) 
{
	eStoreChanged = extStoreChanged;
}
/**
 * Method to update the name of the object.
 *
 */
public void setName(String newBufferpoolName) 
{
	bufferpoolName = (newBufferpoolName == null) ? "" : newBufferpoolName.trim();
}
public boolean setBufferpoolName(String bufferpoolName) 
{
	setName(bufferpoolName);
	return true;
}
/**
 * nodeGroupAdded is set only when a list already existed and its length differs. With a baseline
 * of 2 groups from getSelectedNodeGroups and a new list of 3, the flag becomes true. A first call
 * leaves the flag as it was.
 */
public void setNodeGroupsList(String[] nodGroupsList) 
{
	if(nodeGroupsList != null)
		nodeGroupAdded = nodeGroupsList.length != nodGroupsList.length;
	nodeGroupsList = nodGroupsList;
}
private void setFixedNodeGroupIndex(int fixedIndex)
{
	fixedNGIndex = fixedIndex;
}
private int getFixedNodeGroupsIndex()
{
	return fixedNGIndex;
}
public void setIsMPP(boolean isMPP) 
{
	this.isMPP = isMPP;
}
public void setPageSize(int pgsize)
{
	pageSize = pgsize;
}

// Accessor methods
public String getBufferpoolName() 
{
	return bufferpoolName;
}
/**
 * Method to get the name of the object.
 *
 * @return The name.
 */
public String getName() 
{
	return getBufferpoolName();
}
/**
 * Method to get the full name of the object.
 *
 * @return The full name.
 */
public String getFullName() 
{
	// Containers join with "-", plain objects with "."; a database full name "DB1 " and bufferpool
	// BP1 give "DB1.BP1".
	CommonTrace trace = new NavTrace(this, "getFullName()");
	String fullName = null;
	if (isContainer()) 
	{
		fullName = getDatabase().getFullName().trim() + "-" + getBufferpoolName();
	} 
	else 
	{
		fullName = getDatabase().getFullName().trim() + "." + getBufferpoolName();
	}
	trace.x(fullName);
	return fullName;
}/**
 * Method to get the database this object belongs to.
 *
 * @return The Database.
 */
public Database getDatabase() 
{
	return database;
}
public int getBufferpoolId() 
{
	// Runs a catalog query on every call before returning the id.
	obtainDetails();
	return bufferpoolId;
}
public String getNGName() 
{
	// Calls the inherited details() before reading, so the field may be loaded on demand.
	details();
	return ngName;
}
public int getNPages() 
{
	return nPages;
}
public int getNewNPages()
{
	return newNPages;
}
public int getPageSize()
{
	details();
	return pageSize;
}
public String getEStore() 
{
	return eStore;
}
public String getNewEStore()
{
	return newEStore;
}
public String getEStoreText() 
{
	// Any value other than Y or y shows as the "no" label; a null eStore throws.
	if (eStore.equalsIgnoreCase("Y"))
		return yesString;
	else
		return noString; 
}

/**
 * Doubles single quotes so the value can be used inside an SQL string literal.
 */
private static String escapeQuotes(String value)
{
	// For example O'BP becomes O''BP, so the name cannot end the literal early.
	return (value == null) ? null : value.replace("'", "''");
}

/**
 * Method to determine the details about this Bufferpool
 */
public void obtainDetails() 
{
	// Uses a fresh Context with no Retryable, so errors are only traced and not returned to the
	// caller.
	obtainDetails(new Context(null));
}

/**
 * Method to determine the details about the Bufferpool
 */
public void obtainDetails(Context context) 
{
	// Loads id, size, page size and extended storage for this name. If no row matches, it only
	// traces, yet gotDetails is still set. If the SQL fails, gotDetails is left unchanged and the
	// exception stays in the context.
	CommonTrace trace = new NavTrace(this, "obtainDetails");
	// Cleared first so callers only see messages from this call.
	messages = null;
	lastException = null;
	DSDataString dbPart = new DSDataString(this.getName());
	// The catalog is matched against the name in the non-delimited form returned by DSDataString.
	String tmpBPName = dbPart.getStringAsNonDelimited();
	String stmtText = "SELECT DISTINCT bpName, bufferpoolId, nPages, pageSize, eStore" +
		" FROM SysCat.Bufferpools WHERE bpName = '" + escapeQuotes(tmpBPName) + "' ";
	trace.write("bufferpoolDetails = " + stmtText);
	SQLExecute sqe = null;
	Connection conn = database.getConnection(context);
	context.setSQL(stmtText);
	sqe = new SQLExecute(context);
	sqe.run();
	
	if (context.getException() != null) 
	{
		trace.write(context.getException());
		database.freeConnection(conn);
		trace.x();
		return;
	}
	ResultSet resultSetBufferpoolDetails = context.getResultSet();
	try 
	{
		// Only the first row is used.
		if(resultSetBufferpoolDetails.next())
		{
			setName(resultSetBufferpoolDetails.getString(1).trim());
			bufferpoolId = resultSetBufferpoolDetails.getInt(2);
			nPages = resultSetBufferpoolDetails.getInt(3);
			pageSize = resultSetBufferpoolDetails.getInt(4); 
			eStore = resultSetBufferpoolDetails.getString(5);
		}
		else
		{
			trace.write("Obtain details error: Bufferpool " + getBufferpoolName() + " not in database." );
		}
		resultSetBufferpoolDetails.close();
		context.getStatement().close();
	} 
	catch (SQLException e) 
	{
		context.setException(e);
		database.freeConnection(conn);
		trace.x("SQLException = " + e.getMessage());
		return;
	}
	gotDetails = true;
	database.freeConnection(conn);
	trace.x();
	return;
}

/**
 * Maps sort column 0, 1 and 2 to bpName, nPages and eStore; negative column numbers are skipped.
 * With {0 ascending, 2 descending} the result is " Order by  bpName ASC,eStore DESC". Any other
 * column number discards the whole clause and returns "", and so does having no usable entries.
 */
private String getOrderClause(ColumnSortOrder[] cso) 
{
	String retval = " Order by ";
	String commaString = " ";
	CommonTrace trace = new NavTrace(this, "getOrderClause");
	for (int i = 0; i < cso.length; i++) 
	{
		if (cso[i].columnNumber >= 0) 
		{
			String order = null;
			if (cso[i].isAscending) order = "ASC";
			else order = "DESC";
			switch (cso[i].columnNumber) 
			{
				case 0:
					retval += commaString + "bpName " + order;
					break;
				case 1:
					retval += commaString + "nPages " + order;
					break;
				case 2:
					retval += commaString + "eStore " + order;
					break;
				default:
					trace.x();
					return "";
			}
			commaString = ",";
		}
	}
	if (retval.equals(" Order by ")) retval = "";
	trace.x();
	return retval;
}
/*
 * Method to return the bufferpools using the specified whereClause
 *
 * @param whereClause the WHERE clause to use when retrieving bufferpools.
 * @param database the database the returned Bufferpool objects belong to.
 * @param orderClause the ORDER BY clause to append.
 *
 * @return A GenericObjectVector of Bufferpool objects.
 *
 */
private GenericObjectVector getBufferpools(String whereClause, Database database, String 
orderClause) 
{
	GenericObjectVector bufferpools;
	CommonTrace trace = new NavTrace(this, "getBufferpools");
	messages = null;
	// Returns null if the query fails, an empty vector if there is no result set, and a fresh
	// empty vector after an SQLException, with the message stored in messages.
	bufferpools = new GenericObjectVector("Bufferpool", 25, 25);
	// Both clauses are appended as given, so whereClause must carry its own WHERE keyword or be
	// empty.
	String stmtText = "SELECT DISTINCT bpName, npages, pagesize, eStore "+
		" FROM SysCat.Bufferpools " + whereClause + orderClause;
	trace.write("stmtText = " + stmtText);
	Context c = new Context(null);
	// The connection comes from this object's database, but each row's Bufferpool is attached to
	// the database parameter.
	Connection connection = this.database.getConnection(c);
	c.setSQL(stmtText);
	SQLExecute sqe = new SQLExecute(c);
	sqe.run();
	if (c.getException() != null) 
	{
		trace.write(c.getException());
		this.database.freeConnection(connection);
		trace.x();
		return null;
	}
	ResultSet resultSetBufferpools = c.getResultSet();
	if (resultSetBufferpools == null) 
	{
		this.database.freeConnection(connection);
		trace.x("getBufferpool: Null resultset");
		return bufferpools;
	}
	try 
	{
		int npages;
		int pagesize;
		String eStr;
		String bString;
		while (resultSetBufferpools.next()) 
		{
			DSDB2String nameString = new DSDB2String(getRSStringChar(resultSetBufferpools, "bpName"));
			bString = nameString.getString();
			npages = resultSetBufferpools.getInt(2);
			pagesize = resultSetBufferpools.getInt(3);
			eStr = resultSetBufferpools.getString(4);
			// Rows come from the catalog, so each new object is marked as defined.
			Bufferpool bp = new Bufferpool(bString, database, true);
			bp.setNPages(npages);
			bp.setPageSize(pagesize);
			// Values other than Y or N are ignored by setEStore, leaving eStore null.
			bp.setEStore(eStr);
			bufferpools.addElement(bp);
		}
		resultSetBufferpools.close();
		c.getStatement().close();
	} 
	catch (SQLException e) 
	{
		// Rows gathered before the failure are discarded.
		lastException = e;
		messages = new Vector(1);
		messages.addElement(e.getMessage());
		this.database.freeConnection(connection);
		trace.x("SQLException = " + e.getMessage());
		return new GenericObjectVector("Bufferpool");
	}
	this.database.freeConnection(connection);
	trace.x();
	return bufferpools;
}
public String[] getDetailHeadings()
{
	// The headings, strings and sort objects share one column order: name, size, extended storage.
	String[] retVal = new String[3];
	retVal[0] = Bufferpool.nameString;
	retVal[1] = Bufferpool.sizeString;
	retVal[2] = Bufferpool.useExtendedString;
	return retVal;
}
public String[] getDetailStrings()
{
	String[] retVal = new String[3];
	retVal[0] = getName();
	retVal[1] = String.valueOf(getNPages());
	retVal[2] = getEStoreText();
	return retVal;
}
public Object[] getDetailSortObjects()
{
	Object[] retVal = new Object[3];
	retVal[0] = getName();
	// Boxed so that sorting by size is numeric, not textual.
	retVal[1] = new Integer(getNPages());
	retVal[2] = getEStoreText();
	return retVal;
}
/**
 * Is the given object presently a parent of this object?
 *
 * @param object DB2UDBObject to test
 *
 */
public boolean isParent(DB2UDBObject object) 
{
	if (object == null) return false;
	// Only the owning database counts as a parent.
	return (object.equals(database));
}
/**
 * Drop method for the Bufferpool.
 */
public CommonContext drop(Retryable r) 
{
	// An undefined bufferpool runs no SQL and returns a context with no exception; the failure is
	// only traced. If the DROP fails, the object stays defined and the context carries the error.
	CommonTrace trace = new NavTrace(this, "drop()");
	boolean success = true;
	Connection conn = null;
	Context c = new Context(r);
	if (!isDefined()) 
	{
		trace.write("Error: Bufferpool not defined.");
		success = false;
	} 
	else 
	{
		conn = database.getConnection(c);
		if (c.getException() != null) 
		{
			trace.write("Null connection");
			success = false;
		} 
		else 
		{
			// The name is inserted unquoted, exactly as getName returns it.
			String dropStmt = "DROP BUFFERPOOL " + getName();
			trace.write("dropStmt = " + dropStmt);
			c.setSQL(dropStmt);
			SQLExecute sqe = new SQLExecute(c);
			sqe.run();
			if (c.getException() != null) 
			{
				trace.write(c.getException());
				database.freeConnection(conn);
				trace.x();
				return c;
			}
			// On success the object is marked deleted and undefined, and observers receive
			// "DELETE" between setChanged and clearChanged. Observers are then detached so the
			// dropped object notifies no one again.
			gotDetails = false;
			isDefined = false;
			setDeleted();
			setChanged();
			notifyObservers("DELETE");
			clearChanged();
			deleteObservers();
			database.freeConnection(conn);
		}
	}
	trace.x(success);
	return c;
}
/**
 * Create the bufferpool
 */
public CommonContext create(Retryable r, SQLInterface sqlDestination) 
{
	// When sqlDestination is given, only the statement text is handed over, nothing runs, and the
	// method returns null rather than a context. Otherwise the CREATE runs with autocommit off and
	// is either committed or rolled back. The change flags are reset on every path except script
	// generation.
	CommonTrace trace = new NavTrace(this, "create(Retryable, SQLInterface)");
	boolean success = true;
	Context c = new Context(r);
	Connection conn = database.getConnection(c);
	String createBPString = makeCreateStmt();
	if (sqlDestination != null) 
	{
		sqlDestination.setSQL(createBPString);
		database.freeConnection(conn);
		trace.x();
		return null;
	}
	trace.write(createBPString);
	try 
	{
		conn.setAutoCommit(false);
		c.setSQL(createBPString);
		SQLExecute sqe = new SQLExecute(c);
		sqe.run();
		if (!c.hasError()) 
		{
			// Staged values become current before the commit, since the CREATE used them.
			setNPages(getNewNPages());
			setEStore(getNewEStore());
			conn.commit();
			conn.setAutoCommit(true);
			setDefined(true);
			// Clearing gotDetails lets obtainDetails reload catalog values such as the id.
			gotDetails = false;
			obtainDetails(); // reload details such as the page size
			((DB2UDBObject) getParentTreeObject()).addChildToCollection(this);
		}
		else
		{
			conn.rollback();
			conn.setAutoCommit(true);
		}
	} 
	catch (SQLException e) 
	{
		c.setException(e);
		trace.write("SQLException = " + e.getMessage());
	}
	sizeChanged = false;
	eStoreChanged = false;
	nodeGroupAdded = false;
	nodeSizeChanged = false;
	database.freeConnection(conn);
	trace.x(success);
	return c;
}
private String makeCreateStmt() 
{
	String retValue = null;
	CommonTrace trace = new NavTrace(this, "makeCreateStmt");
	// Non-partitioned example: BP1, newNPages 1000, page size 4096 and newEStore N give "CREATE
	// Bufferpool BP1 SIZE 1000 PAGESIZE 4 K ".
	retValue = "CREATE Bufferpool " + getName();
	if (isMPP) 
	{
		String nodeGroupName = "";
		if (nodeGroupsList != null) 
		{
			// Starts from the CREATE head, so assigning it to retValue keeps the prefix; groups G1
			// and G2 give "... NODEGROUP G1, G2".
			nodeGroupName = retValue + " NODEGROUP ";
			for(int i=0; i < nodeGroupsList.length; i++)
			{
				nodeGroupName += nodeGroupsList[i];
				if ((i+1) < nodeGroupsList.length)
					nodeGroupName += ", ";
			}
			retValue = nodeGroupName;
		} 
		else 
		{
			// With no node group list, the bufferpool is created on all nodes.
			retValue += " ALL NODES ";
		}
		retValue += " SIZE " + getNewNPages();
		// Each exception becomes "node SIZE pages", for example "(1 SIZE 500, 2 SIZE 700 )". The
		// order follows Hashtable enumeration and is not fixed.
		if (nodeSizeChanged) 
		{
			Enumeration keysEnum = exceptionsLookUp.keys();
			String exceptionNodes = retValue + " EXCEPT ON NODES (";
			while (keysEnum.hasMoreElements()) 
			{
				String ExceptionNodeNum= (String)keysEnum.nextElement();
				exceptionNodes += ExceptionNodeNum;
				exceptionNodes += " SIZE " + exceptionsLookUp.get(ExceptionNodeNum);
				if(keysEnum.hasMoreElements())
					exceptionNodes += ", ";
			}
			exceptionNodes += " )";
			retValue = exceptionNodes;
		}
	} 
	else 
	{
		retValue += " SIZE " + getNewNPages();
	}
	// Page size is in bytes and is divided into whole kilobytes, so 4096 becomes 4; getPageSize
	// may load details first.
	retValue += " PAGESIZE " + (getPageSize() / 1024) + " K ";
	// newEStore must be set before this point, or equals on null throws.
	if (getNewEStore().equals("Y")) 
	{
		retValue += " EXTENDED STORAGE ";
	}
	trace.x();
	return retValue;
}
/**
 * Apply any changes to the bufferpool.
 */
public Context alter(Retryable r, SQLInterface sqlDestination) 
{
	// Script mode emits the statements in the order size, extended storage, added node groups,
	// node sizes; the first uses setSQL and later ones use addSQL. Execute mode runs them in the
	// same order, one at a time, in one transaction. Any failure rolls back the earlier statements
	// and returns with the flags still set.
	CommonTrace trace = new NavTrace(this, "alter(Retryable, SQLInterface)");
	Connection c = null;
	String alterSizeStmt = null;
	String alterEStoreStmt = null;
	String alterNGStmt = null;
	String alterNodeSizeStmt = null;
	Context context = new Context(r);
	// Nothing is pending, so no connection is taken and an empty context is returned.
	if (!sizeChanged && !eStoreChanged && !nodeGroupAdded && !nodeSizeChanged) 
	{
		trace.x(true);
		return context;
	}
	if (sqlDestination != null) 
	{
		boolean foundOne = false;
		if (sizeChanged) 
		{
			alterSizeStmt = "ALTER BUFFERPOOL " + getName() +
				" SIZE " + getNewNPages();
			trace.write("alterSizeStmt = " + alterSizeStmt);
			sqlDestination.setSQL(alterSizeStmt);
			foundOne = true;
		}
		if (eStoreChanged) 
		{
			String nots = " EXTENDED STORAGE";
			if (!getNewEStore().equals("Y")) 
			{
				nots = " NOT" + nots;
			}
			alterEStoreStmt = "ALTER BUFFERPOOL " + getName() + nots;
			trace.write("alterEStoreStmt = " + alterEStoreStmt);
			if(foundOne) 
			{
				sqlDestination.addSQL(alterEStoreStmt);
			} 
			else 
			{
				foundOne = true;
				sqlDestination.setSQL(alterEStoreStmt);
			}
		}
		if (nodeGroupAdded) 
		{
			// Starts after the groups already in the catalog: with a fixed index of 2 and three
			// entries, only nodeGroupsList[2] is added.
			int ngCount = getFixedNodeGroupsIndex();
			while (ngCount < nodeGroupsList.length) 
			{
				alterNGStmt = "ALTER BUFFERPOOL " + getName() +
					" ADD NODEGROUP "  + nodeGroupsList[ngCount];
				trace.write("alterNGStmt = " + alterNGStmt);
				if(foundOne) 
				{
					sqlDestination.addSQL(alterNGStmt);
				} 
				else 
				{
					foundOne = true;
					sqlDestination.setSQL(alterNGStmt);
				}
				ngCount++;
			}
		}
		if (nodeSizeChanged) 
		{
			// One ALTER ... NODE ... SIZE per exception entry.
			Enumeration keysEnum = exceptionsLookUp.keys();
			while (keysEnum.hasMoreElements()) 
			{
				String ExceptionNodeNum= (String)keysEnum.nextElement();
				alterNodeSizeStmt = "ALTER BUFFERPOOL " + this.getName() +
					" NODE " + ExceptionNodeNum + " SIZE " + exceptionsLookUp.get(ExceptionNodeNum);
				trace.write("alterNodeSizeStmt = " + alterNodeSizeStmt);
				if(foundOne) 
				{
					sqlDestination.addSQL(alterNodeSizeStmt);
				} 
				else 
				{
					foundOne = true;
					sqlDestination.addSQL(alterNodeSizeStmt);
				}
			}
		}
	} 
	else 
	{
		c = database.getConnection(context);
		// A single SQLExecute is reused; each setSQL on the shared context changes the statement
		// that the next run executes.
		SQLExecute sqe = new SQLExecute(context);
		try 
		{
			c.setAutoCommit(false);
			if (sizeChanged) 
			{
				alterSizeStmt = "ALTER BUFFERPOOL " + getName() +
					" SIZE " + getNewNPages();
				trace.write("alterSizeStmt = " + alterSizeStmt);
				context.setSQL(alterSizeStmt);
				sqe.run();
				if (context.hasError()) 
				{
					c.rollback();
					c.setAutoCommit(true);
					database.freeConnection(c);
					trace.x();
					return context;
				}
			}
			if (eStoreChanged) 
			{
				String nots = " EXTENDED STORAGE";
				if (!getNewEStore().equals("Y")) 
				{
					nots = " NOT" + nots;
				}
				alterEStoreStmt = "ALTER BUFFERPOOL " + getName() + nots;
				trace.write("alterEStoreStmt = " + alterEStoreStmt);
				context.setSQL(alterEStoreStmt);
				sqe.run();
				if (context.hasError()) 
				{
					c.rollback();
					c.setAutoCommit(true);
					database.freeConnection(c);
					trace.x();
					return context;
				}
			}
			if (nodeGroupAdded) 
			{
				int ngCount = getFixedNodeGroupsIndex();
				while (ngCount < nodeGroupsList.length) 
				{
					alterNGStmt = "ALTER BUFFERPOOL " + getName() +
						" ADD NODEGROUP "  + nodeGroupsList[ngCount];
					trace.write("alterNGStmt = " + alterNGStmt);
					context.setSQL(alterNGStmt);
					sqe.run();
					if (context.hasError()) 
					{
						c.rollback();
						c.setAutoCommit(true);
						database.freeConnection(c);
						trace.x();
						return context;
					}
					ngCount++;
				}
			}
			if (nodeSizeChanged) 
			{
				Enumeration keysEnum = exceptionsLookUp.keys();
				while (keysEnum.hasMoreElements()) 
				{
					String ExceptionNodeNum= (String)keysEnum.nextElement();
					alterNodeSizeStmt = "ALTER BUFFERPOOL " + this.getName() +
						" NODE " + ExceptionNodeNum + " SIZE " + exceptionsLookUp.get(ExceptionNodeNum);
					trace.write("alterNodeSizeStmt = " + alterNodeSizeStmt);
					context.setSQL(alterNodeSizeStmt);
					sqe.run();
					if (context.hasError()) 
					{
						c.rollback();
						c.setAutoCommit(true);
						database.freeConnection(c);
						trace.x();
						return context;
					}
				}
			}
			// Staged values become current before the commit; refresh then reloads the object.
			setNPages(getNewNPages());
			setEStore(getNewEStore());
			c.commit();
			c.setAutoCommit(true);
			refresh();
		}  
		catch (SQLException e) 
		{
			lastException = e;
			messages = new Vector(2);
			messages.addElement(e.getMessage());
			context.setException(e);
			trace.write("SQLException = " + e.getMessage());
			try 
			{
				// A failing rollback replaces the first exception in the context.
				c.rollback();
				c.setAutoCommit(true);
			} 
			catch (SQLException rollbackException) 
			{
				context.setException(rollbackException);
				trace.write("SQLException sqe = " + rollbackException.getMessage());
			}
			database.freeConnection(c);
			trace.x();
			return context;
		}
		database.freeConnection(c);
	}
	// Reached after success and after script generation. The error returns above skip it, so a
	// retry reissues the same changes.
	sizeChanged = false;
	eStoreChanged = false;
	nodeGroupAdded = false;
	nodeSizeChanged = false;
	trace.x();
	return context;
}

/**
 * Returns the instance nodes that are not database nodes; each is given the
 * bufferpool size, or the default size if none is set.
 */
public GenericObjectVector getAllNodesVector(Context context)
{
	// Each entry from the instance node list is split on whitespace. For a kept entry, the first
	// token becomes the node number and the entry is grouped under IBMTEMPGROUP. Its size is
	// nPages, or DEFAULT_BP_SIZE while nPages is -1.
	CommonTrace trace = new NavTrace(this, "getAllNodesVector");
	GenericObjectVector allNodesVector = new GenericObjectVector("NodeSize", 25, 25);
	Vector allNodes = database.getInstance().getNodesList(false, context);
	for(int count = 0; count < allNodes.size(); count++)
	{
		StringTokenizer st = new StringTokenizer((String)allNodes.elementAt(count));
		// entries with four tokens are not database nodes
		if(st.countTokens() == 4)
		{
			NodeSize nodeSize = new NodeSize();
			nodeSize.setNodeGroupName(Bufferpool.IBMTEMPGROUP);
			nodeSize.setnodeNumber(st.nextToken());
			if(nPages != -1)
			{
				nodeSize.setnodeSize(new Integer(nPages).toString());
			}
			else
			{
				// default size which is not set by the user
				nodeSize.setnodeSize(DEFAULT_BP_SIZE);
			}
			allNodesVector.addElement(nodeSize);
		}
	}
	trace.x();
	return allNodesVector;
}

/**
 * Returns the database nodes in the form of node group / node pairs
 */
public GenericObjectVector getNodeGroupsWithNodes(Context context)
{
	// Reloads exceptionsLookUp first, then builds one entry per node group and node pair. Each
	// size comes from the exception table, else from nPages, else from DEFAULT_BP_SIZE: node 2
	// with exception "500" gets 500, and node 3 with nPages 1000 gets 1000. Instance-only nodes
	// are appended last. Errors return null.
	CommonTrace trace = new NavTrace(this, "getNodeGroupsWithNodes");
	String groupsString = 
		"SELECT NGNAME, NODENUM FROM SYSCAT.NODEGROUPDEF";
	trace.write("groupsString = " + groupsString);
	SQLExecute sqe = null;
	Integer nodeSizeToset = new Integer(nPages);
	GenericObjectVector nodeGroupsWithNodes = new GenericObjectVector("NodeSize", 25, 25);
	getExceptionNodes(context);
	Connection c = database.getConnection(context);
	context.setSQL(groupsString);
	sqe = new SQLExecute(context);
	sqe.run();
	if (context.getException() != null) 
	{
		database.freeConnection(c);
		trace.x();
		return null;
	}
	ResultSet resultSetGroups = context.getResultSet();
	try
	{
		while(resultSetGroups.next())
		{
			NodeSize nodeSize = new NodeSize();
			nodeSize.setNodeGroupName(resultSetGroups.getString(1));
			nodeSize.setnodeNumber(String.valueOf(resultSetGroups.getInt(2)));
			// Keys are node numbers as decimal text, matching what getExceptionNodes stores.
			if(exceptionsLookUp.get(String.valueOf(resultSetGroups.getInt(2))) == null)
			{
				// this node is not in exception since the node number is not in the lookUp table
				if(this.getNPages() != -1)
				{
					nodeSize.setnodeSize(Integer.toString(this.getNPages()));
				} 
				else
				{
					// default size which is not set by the user
					nodeSize.setnodeSize(DEFAULT_BP_SIZE);
				}
			}
			else
			{
				// the node is an exception with its size
				nodeSize.setnodeSize((String)exceptionsLookUp.get(String.valueOf(resultSetGroups.getInt(2))));
			}
			nodeGroupsWithNodes.addElement(nodeSize);
		}
	}
	catch (SQLException er)
	{
		context.setException(er);
		database.freeConnection(c);
		trace.x("SQLException er = " + er.getMessage());
		return null;
	}
	
	// Reuses the same context while this method's connection is still held.
	GenericObjectVector allNodesVector = getAllNodesVector(context);
	for(int countNodes =0; countNodes < allNodesVector.size(); countNodes++)
	{
		nodeGroupsWithNodes.addElement(allNodesVector.elementAt(countNodes));
	}
	
	database.freeConnection(c);
	trace.x();
	return nodeGroupsWithNodes;
}
/**
 * Returns the names of all node groups
 */
public Vector getNodeGroups(Context context)
{
	// Returns every node group name in the catalog, or null on any error.
	CommonTrace trace = new NavTrace(this, "getNodeGroups");
	String groupsString =
		"SELECT NGNAME FROM SYSCAT.NODEGROUPS";
	trace.write("groupsString = " + groupsString);
	SQLExecute sqe = null;
	Vector nodeGroups = new Vector();
	Connection c = database.getConnection(context);
	context.setSQL(groupsString);
	sqe = new SQLExecute(context);
	sqe.run();
	if (context.getException() != null) 
	{
		trace.write(context.getException());
		database.freeConnection(c);
		trace.x();
		return null;
	}
	ResultSet resultSetGroups = context.getResultSet();
	try
	{
		while (resultSetGroups.next()) 
		{
			nodeGroups.addElement(resultSetGroups.getString(1));
		}
	}
	catch (SQLException er)
	{
		context.setException(er);
		database.freeConnection(c);
		trace.x("SQLException er = " + er.getMessage());
		return null;
	}
	database.freeConnection(c);
	trace.x();
	return nodeGroups;
}
/**
 * Returns the names of the node groups assigned to the Bufferpool, or null if there are none
 */
public Vector getSelectedNodeGroups(Context context)
{
	// Besides returning the names, this stores them as nodeGroupsList and sets fixedNGIndex to
	// their count, which is the baseline alter compares against. Rows with a null NGNAME are
	// skipped; if nothing remains, it returns null and leaves both fields unchanged.
	CommonTrace trace = new NavTrace(this, "getSelectedNodeGroups");
	String getStmt= "SELECT NGNAME FROM SYSCAT.BUFFERPOOLS" +
		" WHERE BPNAME='" + escapeQuotes(getName()) + "'";
	trace.write("getStmt = " + getStmt);
	SQLExecute sqe = null;
	Vector selBufferpoolGroups = new Vector();
	boolean empty = true;
	Connection c = database.getConnection(context);
	context.setSQL(getStmt);
	sqe = new SQLExecute(context);
	sqe.run();
	if (context.getException() != null) 
	{
		trace.write(context.getException());
		database.freeConnection(c);
		trace.x();
		return null;
	}
	ResultSet rs = context.getResultSet();
	try
	{
		while (rs.next()) 
		{
			if(rs.getString(1) == null)
			{
				// do nothing
			}
			else 
			{
				selBufferpoolGroups.addElement(rs.getString(1));
				empty = false;
			}
		}
		if(empty)
			selBufferpoolGroups = null;
		rs.close();
		context.getStatement().close();
	}
	catch (SQLException e)
	{
		context.setException(e);
		database.freeConnection(c);
		trace.x("SQLException e = " + e.getMessage());
		return null;
	}
	if(selBufferpoolGroups != null)
	{
		String[] tmpArray = new String[selBufferpoolGroups.size()];
		selBufferpoolGroups.copyInto(tmpArray);
		// If an older list of a different length exists, this also sets nodeGroupAdded.
		setNodeGroupsList(tmpArray);
		setFixedNodeGroupIndex(tmpArray.length);
	}
	database.freeConnection(c);
	trace.x();
	return selBufferpoolGroups;
}

private void getExceptionNodes(Context context)
{
	// Loads per-node sizes that differ from the bufferpool size. With a null or empty name nothing
	// runs. The table is cleared only after the query succeeds, so a failed query keeps the
	// previous entries.
	CommonTrace trace = new NavTrace(this, "getExceptionNodes");
	String getStmt = "SELECT NODENUM, NPAGES FROM SYSCAT.BUFFERPOOLNODES " +
		"WHERE BUFFERPOOLID = (SELECT DISTINCT BUFFERPOOLID FROM SYSCAT.BUFFERPOOLS " +
		"WHERE BPNAME = '" + escapeQuotes(getName()) + "')";

	trace.write("getStmt = " + getStmt );
	SQLExecute sqe = null;
	ResultSet rs = null;
	if (getName() != null && !getName().equals("")) 
	{
		Connection c = database.getConnection(context);
		context.setSQL(getStmt);
		sqe = new SQLExecute(context);
		sqe.run();
		if (context.getException() != null) 
		{
			trace.write(context.getException());
			database.freeConnection(c);
			trace.x();
			return;
		}
		rs = context.getResultSet();
		exceptionsLookUp.clear();
		try {
			while (rs.next()){
				exceptionsLookUp.put(rs.getString(1),rs.getString(2));
			}
			rs.close();
			context.getStatement().close();
		}
		catch (SQLException e) {
			context.setException(e);
			database.freeConnection(c);
			trace.write("SQLException e = " + e.getMessage());
		}
		database.freeConnection(c);
	}
	trace.x();
}
public void setExceptionNodes(Hashtable nodeExceptions)
{
	// Stores the caller's table itself and marks node sizes as changed, so create adds EXCEPT ON
	// NODES and alter issues per-node ALTER statements.
	this.exceptionsLookUp= nodeExceptions;
	nodeSizeChanged = true;
}
public Hashtable getExceptionsHash()
{
	// Returns the live table, so changes by the caller affect later create and alter calls.
	return exceptionsLookUp;
}
/**
 * Returns the appropriate icon for this object.
 *
 * @param iconIndex the requested icon kind
 *
 */
public Icon getIcon(int iconIndex) 
{
	Icon icon;
	// Containers use the inherited icon. Otherwise icon indexes 0 and 1 each pick one of two
	// common icons depending on prefiltering; indexes 2 to 6 map to fixed icons, and any other
	// index shares the icon of 6.
	if (isContainer()) 
	{
		icon = super.getIcon(iconIndex);
	} 
	else 
	{
		switch (getCurrentIconIndex()) 
		{
			case 0:
			{
				if (isPrefiltered()) 
				{
					icon = DB2UDBObjectUI.loadCommonIcon(28);
				} 
				else 
				{
					icon = DB2UDBObjectUI.loadCommonIcon(27);
				}
				break;
			}
			case 1: 
			{
				if (isPrefiltered()) 
				{
					icon = DB2UDBObjectUI.loadCommonIcon(30);
				} 
				else 
				{
					icon = DB2UDBObjectUI.loadCommonIcon(29);
				}
				break;
			}
			case 2 : return DB2UDBObjectUI.loadIcon(82);
			case 3 : return DB2UDBObjectUI.loadIcon(83);
			case 4 : return DB2UDBObjectUI.loadIcon(84);
			case 5 : return DB2UDBObjectUI.loadIcon(85);
			case 6 : return DB2UDBObjectUI.loadIcon(86);
			default : return DB2UDBObjectUI.loadIcon(86);
		}
	}
	return icon;
}
public boolean isLeaf() 
{
	// Bufferpools have no children in the tree.
	return true;
}

public ContainerColumn[] getDetailColumns() 
{
	// The detail view uses the same three columns as the catalog view.
	return getCatalogColumns(null, null);
}

public void getDisplayData(Object[] detailData) 
{
	// detailData needs at least three slots; slot 0 holds the object itself, matching the
	// NavObject column type.
	detailData[0] = this;
	detailData[1] = String.valueOf(getNPages());
	detailData[2] = getEStoreText();
}
public String getObjectType()
{
	return "Bufferpool"; 
}
public int getPluginObjectType() 
{
	return 27;
}
public String getPluginObjectName() 
{
	// Always joins with "-", unlike getFullName, which uses "." for non-containers.
	return getDatabase().getFullName() + "-" + getName();
}
public String[][] getSQLObjectTypes() 
{
	String[][] types = { {NavStringPool.get(116), "calbefen.Bufferpool"}};
	return types;
}
public String getNameForInfoArea() 
{ 
	return null; 
}
public String[] getFindObjectTypes()
{
	String retArray[];
	// Takes the display label from each type pair; here there is one pair, so one label.
	String sqlTypes[][] = getSQLObjectTypes();
	int length = sqlTypes.length;
	retArray = new String[length];
	for (int iIndex=0; iIndex<length; iIndex++)
	{
		retArray[iIndex] = sqlTypes[iIndex][0];
	}
	return retArray;
}
public String[][] getNonSQLObjectTypes() 
{
	return null;
}
public ContainerColumn[] getCatalogColumns(FilterInterface filter, String  filterObject)
{
	// Maps the three detail columns to BPNAME, NPAGES and ESTORE; both filter arguments are
	// ignored.
	return new NavCatalogColumn[] {
		new NavCatalogColumn(Bufferpool.nameString,navObjectClass!=null ? navObjectClass : ( navObjectClass = classForName("navigator.NavObject"))
			, "BPNAME"),
		new NavCatalogColumn(Bufferpool.sizeString,integerClass!=null ? integerClass : ( integerClass = classForName("java.lang.Integer"))
			, "NPAGES"),
		new NavCatalogColumn(Bufferpool.useExtendedString,stringClass!=null ? stringClass : ( stringClass = classForName("java.lang.String"))
			, "ESTORE") };
}
public LocateObjectStateInterface getLocateObjectStateInterface(Object definer, String sType)
{ return null; }
public Object getScope() 
{
	return null;
}
public char getDelimiter() 
{
	return ' ';
}
public char getEscCh() 
{
	return ' ';
}
static Class classForName(String fullName)
{
	// Turns a missing class into the unchecked NoClassDefFoundError, so callers need no try block.
	try
	{
		return Class.forName(fullName);
	}
	catch (ClassNotFoundException e)
	{
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
