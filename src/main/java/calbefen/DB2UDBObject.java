/*
 * Base behaviour for DB2 navigator tree objects: lifecycle flags (defined, loaded, deleted,
 * details fetched), lookups of host, system, instance and connections through the abstract
 * getDatabase(), and ResultSet readers that turn nulls and SQL errors into empty strings. Details
 * load lazily: details() calls the subclass's obtainDetails() only while the object is defined and
 * gotDetails is false, and nothing in this class sets gotDetails to true. refresh() and
 * clearCache() reset that flag. getNodeObjects combines the instance's node list with a catalog
 * query from getReqNodesList to build partition children, cached in nodeObjects. lastException and
 * messages hold only the most recent failure.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.Context;
import common.GenericObjectVector;
import common.LockObjectInterface;
import common.MessageDialog;
import common.SQLExecute;
import common.TerminationInterface;

import java.applet.Applet;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.NavTreeObject;
import navigator.NavigatorRegistry;

/**
 * Superclass for DB2 UDB objects (Instance, Database, Tablespace, Table, etc)
 */
public abstract class DB2UDBObject extends DB2UDBObjectUI
                                   implements LockObjectInterface, TerminationInterface
{
  /**
   * Partition-type codes passed to getNodeObjects and getReqNodesList; each code selects which
   * partition class is built and which catalog query is used.
   */
  public static final int NODES_VIEW              = 0;
  public static final int DATABASE_PARTITIONS     = 1;
  public static final int TABLESPACE_PARTITIONS   = 2;
  public static final int TABLE_PARTITIONS        = 3;
  public static final int CONNECTION_PARTITIONS   = 4;

  /**
   * Built by getNodeObjects and reused afterwards. The element type is fixed by the partition type
   * of the first call, and a forced call only empties and refills this same vector.
   */
  GenericObjectVector nodeObjects;
  /**
   * Static, so one applet is shared by every object of every subclass.
   */
  private static Applet applet;

  private String formalName;

  protected boolean isDefined        = false;
  private   boolean hasBeenLoaded    = false;
  protected boolean gotDetails       = false;
  private   boolean isDeleted        = false;
  protected boolean isAbstractGroup  = false;
  protected Exception lastException;
  protected Vector messages;

  public DB2UDBObject()
  {
    // A new object starts undefined, so details() will not fetch anything until a subclass marks
    // it defined.
    super("");
    setDefined(false);
  } 

  public DB2UDBObject(String theName)
  {
    super(theName);
    setDefined(false);
  } 

  public static Applet getApplet() 
  {
    return applet;
  }

  public static void setApplet(Applet _applet) 
  {
    applet = _applet;
  }

  public boolean isAbstractGroup()
  {
    return isAbstractGroup;
  }

  protected void setAbstractGroup(boolean value)
  {
    this.isAbstractGroup = value;
  }

/**
 * @return java.lang.String
 */
public String getFormalName() {
	return formalName;
}
/**
 * @param newFormalName java.lang.String
 */
protected void setFormalName(String newFormalName) {
	formalName = newFormalName;
}
  public void setLoaded()
  {
    hasBeenLoaded = true;
  }

  public boolean loaded()
  {
    return hasBeenLoaded;
  }

  public boolean isDeleted()
  {
      return isDeleted;
  }

  protected void setDeleted()
  {
      isDeleted = true;
  }

  public boolean isDefined()
  {
    return isDefined;
  }

  /**
   * Returns true exactly when the object has just been marked undefined: setDefined(false) returns
   * true and setDefined(true) returns false.
   */
  public boolean setDefined(boolean _isDefined)
  {
      isDefined = _isDefined;

      if (isDefined==false)
          return true;
      else
          return false;
  }

  /**
   * Only resets the flag. The next details() call on a defined object runs obtainDetails() again.
   */
  public synchronized void clearCache()
  {
    gotDetails = false;
  }

   /**
   * Method: boolean isPrefilterCandidate()
   * Description: Return true for all parents of multiple filtered children.
   *   Not all objects of the parent are candidates.
   */
  public boolean isPrefilterCandidate()
  {
    // isContainer is inherited from the superclass, so every container counts as a prefilter
    // candidate here.
    return isContainer;
  }

  public boolean equals(Object obj)
  {
    boolean equal = false;

    // Two objects are equal only if their runtime classes match exactly and getFullName() returns
    // equal strings, so a Table never equals a Tablespace with the same full name.
    if ((obj != null) && (obj.getClass() == this.getClass()))
    {
	if ((obj == this) || (((DB2UDBObject)obj).getFullName().equals(this.getFullName())))
	    equal = true;
    }
    return equal;
  }

  public Exception getLastException()
  {
    return lastException;
  }

  public String[] getMessages()
  {
    CommonTrace trace = new NavTrace(this, "getMessages()");

    // Stays null when no failure has been recorded, so callers must handle null as well as an
    // empty array.
    String[] messagesArray = null;

    if (messages!=null)
    {
        messagesArray = new String[messages.size()];

        for (int i=0;i<messagesArray.length;i++)
        {
                messagesArray[i] = (String)messages.elementAt(i);
        }
    }
    trace.x();
    return messagesArray;
  }

  public String getPlural()
  {
      // Uses the fully qualified class name, so a Table gives "calbefen.Tables".
      return getClass().getName() + "s";
  }

  /**
   * Plural rules checked on the last character: "Index" gives "Indexes", "Alias" gives "Aliases",
   * "Query" gives "Queries", and "Table" gives "Tables". An empty string makes substring(-1) throw
   * StringIndexOutOfBoundsException.
   */
  public static String getPlural(String singular)
  {
      String plural;

      String test = singular.substring(singular.length()-1);

      if (test.equals("x") || test.equals("s"))
      {
          plural = singular + "es";
      }
      else
      if (test.equals("y"))
      {
              // remove "y" and add "ies"
              plural = singular.substring(0,(singular.length()-1));
              plural+= "ies";
      }
      else
          plural = singular +"s";

      return plural;
  }

  public static String getSingular(String plural)
  {
      // Needs at least three characters after trimming, or substring throws. Rules are tried in
      // order: "Indexes" gives "Index", "Queries" gives "Query", "Aliases" loses two characters to
      // give "Alias", and anything else loses its last character, so "Tables" gives "Table".
      String plural_s = plural.trim();
      String part = plural_s.substring(plural_s.length()-3);

      String singular;

      if (part.equals("xes"))
      {
              // remove "es"
              singular = plural_s.substring(0,(plural_s.length()-2));
      }
      else
      if (part.equals("ies"))
      {
              // remove "ies" and add "y"
              singular = plural_s.substring(0,(plural_s.length()-3));
              singular+= "y";
      }
      else
      if (plural_s.length()>4 && plural_s.substring(plural_s.length()-5).equals("iases"))
      {
          singular = plural_s.substring(0,(plural_s.length()-2));
      }
      else
      {
          singular = plural_s.substring(0,(plural_s.length()-1));
      }

      return singular;
  }

  public Vector getParentsForObject()
  {
      // Holds at most one element, the parent tree object, and is empty for a root object.
      Vector v = new Vector();

      if (getParentTreeObject()!=null)
      {
          v.addElement(getParentTreeObject());
      }

      return v;
  }

  /**
   * Obtains details for complex attributes once.
   */
  protected void details()
  {
      // The argument is ignored by details(Object), so passing null changes nothing.
      details(null);
  }

/**
 * Obtains details if the object is defined and they have not been obtained yet.
 */
protected void details(Object detail)
{
	// An undefined object never loads details, and a defined one reloads each time until
	// gotDetails becomes true.
	if (isDefined()==true)
	{
    	if (gotDetails==false)
    	{
            obtainDetails();
    	}
	}
}
  /**
   * Forces details for this object to be reloaded from system
   */
  public boolean refresh()
  {
    // Clearing the flag first makes details() fetch again. The changed flag is raised only around
    // the "REPLACE" notification, so observers see the reloaded state.
    gotDetails = false;
    details();
    setChanged();
    notifyObservers("REPLACE");
    clearChanged();
    return true;
  }

  /**
   * Method: obtainDetails()
   * Description: Obtains details for this object.  Must be overriden in each
   *   subclass of <CODE>DB2UDBObject</CODE>
   */
  abstract protected void obtainDetails();

    /**
     * Base objects cannot be dropped and report failure. Subclasses that support dropping override
     * this.
     */
    public boolean drop()
    {
	return false;
    }

  /**
   * Method: getDatabase()
   */
  public abstract Database getDatabase();

  /**
   * Method: setDatabase()
   */
  public abstract void setDatabase(Database db);

  /**
   * Delegates to getDatabase(), as getHost and getSystem do, so all three need a non-null
   * database.
   */
  public boolean isPartitioned()
  {
    return getDatabase().isPartitioned();
  }

    /**
     * Method: Host getHost()
     */
    public Host getHost()
    {
	return this.getDatabase().getHost();
    }

    public DB2System getSystem()
    {
	return getDatabase().getSystem();
    }

    public boolean isSystemDRDA()
    {
	// Reports false when no system is attached, instead of failing on null; isSystemV5 does the
	// same.
	CommonTrace trace = new NavTrace(this, "isSystemDRDA()");
	boolean value = false;

	if (getSystem() != null)
	    value = getSystem().isSystemDRDA();

	trace.x(value);
	return value;
    }

    public boolean isSystemV5()
    {
	CommonTrace trace = new NavTrace(this, "isSystemV5()");
	boolean value = false;

	if (getSystem() != null)
	    value = getSystem().isSystemV5();

	trace.x(value);
	return value;
    }

/**
 * Method: Instance getInstance()
 */
public Instance getInstance() {
	Instance instance;

	// An Instance is its own instance; any other object reaches it through its database.
	if (this instanceof Instance)
	{
	    instance = (Instance)this;
	}
	else
	{
	    instance = getDatabase().getInstance();
	}

	return instance;
}
    public Connection getConnection()
    {
        // The overloads without a node number pass -1 to the node-number overloads, and every
        // connection comes from the owning Database.
        return getConnection(-1);
    }

public Connection getConnection(int nodeNumber) {
	return this.getDatabase().getConnection(nodeNumber);
}
    public Connection getConnection(Context context)
    {
        return getConnection(context,-1);
    }

public Connection getConnection(Context context, int nodeNumber) {
	return this.getDatabase().getConnection(context,nodeNumber);
}
public boolean freeConnection(Connection conn) {
	return this.getDatabase().freeConnection(conn);
}

public boolean isConnectionUsable()
{
    // Uses a fresh Context, so a connection error shows up only through lastException and
    // getMessages().
    return isConnectionUsable(new Context());
}

public boolean isConnectionUsable(Context context)
{
    CommonTrace trace = new NavTrace(this,"isConnectionUsable()");

    Connection conn = this.getConnection(context);

    boolean usable = true;

    if (conn!=null)
    {
        try
        {
            // A connection is checked by creating a statement on it. Any SQLException replaces
            // lastException and messages with that single failure.
            conn.createStatement();
        }
        catch (SQLException sqlE)
        {
            lastException = sqlE;
            messages = new Vector(1);
            messages.addElement(sqlE.getMessage());
            trace.write("SQLException = " +sqlE.getMessage());
            usable = false;
        }
        // The connection goes back to the database whether or not the probe failed.
        freeConnection(conn);
    }
    else
    {
        // With no connection, only an SQLException recorded in the context counts as a failure; a
        // null connection without one still reports usable.
        if (context.getException()!=null && (context.getException() instanceof SQLException))
        {
            lastException = (SQLException)context.getException();

            messages = new Vector(1);
            messages.addElement(lastException.getMessage());
            usable = false;
        }
    }

    trace.x(usable);
    return usable;
}
/**
 * Reads a column value from a ResultSet, returning "" for null or on error.
 * @return java.lang.String
 * @param rs java.sql.ResultSet
 * @param column java.lang.String
 */
protected String getRSString(ResultSet rs, String column) {
	CommonTrace trace = new NavTrace(this,"getRSString(ResultSet, "+column+")");
	String str;
	// A read error is kept in lastException and turned into "". A SQL NULL also becomes "", so
	// callers cannot tell NULL, empty and error apart.
	try
	{
		str = rs.getString(column);
	} 
	catch (SQLException e)
	{
		lastException = e;
		str = "";
	}

	if (str==null) str = "";

	trace.x(str);
	return str;
}
/**
 * Called from a DB2 ResultSet value
 * @return java.lang.String
 * @param column int
 */
protected String getRSString(ResultSet rs, int column) {
	CommonTrace trace = new NavTrace(this,"getRSString(ResultSet, "+String.valueOf(column)+")");
	String str;
	try
	{
		str = rs.getString(column);
	}
	catch (SQLException e)
	{
		lastException = e;
		str = "";
	}

	if (str==null) str = "";

	trace.x(str);
	return str;
}
/**
 * Called from a DB2 ResultSet field expected to return trailing spaces
 * @return java.lang.String
 * @param rs java.sql.ResultSet
 * @param column java.lang.String
 */
protected String getRSStringChar(ResultSet rs, String column) {
	CommonTrace trace = new NavTrace(this,"getRSStringChar(ResultSet, "+column+")");
	String str;
	try
	{
		str = rs.getString(column);
	} 
	catch (SQLException e)
	{
		lastException = e;
		str = "";
	}

	// Strips trailing spaces only, keeping leading ones: "USERSPACE1  " becomes "USERSPACE1", and
	// an all-space value becomes "".
	if (str!=null)
	{
		while (str.endsWith(" ")==true)
		{
			str = str.substring(0,str.length()-1);
		}
	}
	else
	str = "";

	trace.x(str);
	return str;
}
/**
 * Called from a DB2 ResultSet field expected to return trailing spaces
 * @return java.lang.String
 * @param rs java.sql.ResultSet
 * @param column int
 */
protected String getRSStringChar(ResultSet rs, int column) {
	CommonTrace trace = new NavTrace(this,"getRSStringChar(ResultSet rs, "+String.valueOf(column)+")");
	String str;
	try
	{
		// Same behaviour as the name-based overload, with the column chosen by its 1-based index.
		str = rs.getString(column);
		}
		catch (SQLException e)
		{
	        lastException = e;
		str = "";
	}

	if (str!=null)
	{
		while (str.endsWith(" ")==true)
		{
			str = str.substring(0,str.length()-1);
		}
	}
	else
	str = "";

	trace.x(str);
	return str;
}
/**
 * Loads the node objects of the given partition type and reports an SQL error in a dialog.
 * @return common.GenericObjectVector
 * @param partitionType int
 * @param force boolean
 */
public GenericObjectVector getNodeObjects(int partitionType, boolean force)
{
    CommonTrace trace = new NavTrace(this,"getNodeObjects");
    
    Context context = new Context();
    // Any SQL error is reported in a modal OK dialog parented to the first registered tool when
    // that tool is a JFrame. The cached nodeObjects field is returned, which is the same vector
    // the context overload filled.
    getNodeObjects(partitionType,force,context);

    if (context.getSQLException()!=null)
    {
        trace.write("SQLException = " + context.getSQLException().getMessage());
        NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
        Window tool = registry.getTool(0);

        if (tool instanceof JFrame)
        {
            new MessageDialog((JFrame)tool, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
        }
        else
        {
            new MessageDialog(null, new String[]{context.getSQLException().getMessage()}, MessageDialog.MSG_OK, null, true);
        }

        // clear the reported exception
        context.setException(null);
    }
    trace.x();
    return nodeObjects;
}

public GenericObjectVector getNodeObjects(int partitionType, boolean force, Context context)
{
	CommonTrace trace = new NavTrace(this, "getNodeObjects with context");
	
	Vector reqNodes = new Vector();	

	int showAll = 0;
	int nodeNumbers = 0;

	NodeObject node_obj = null;

	// First call creates the vector for this partition type, a forced call empties the existing
	// one, and otherwise the cached vector is returned without querying.
	if (nodeObjects==null)
	{
		switch (partitionType)
		{
			case NODES_VIEW:
				nodeObjects = new GenericObjectVector("NodeObject", 0,1);
				break;
			case DATABASE_PARTITIONS:
				nodeObjects = new GenericObjectVector("DatabasePartition", 0,1);
				break;
			case TABLESPACE_PARTITIONS:
				nodeObjects = new GenericObjectVector("TablespacePartition", 0,1);
				break;
			case TABLE_PARTITIONS:
				nodeObjects = new GenericObjectVector("TablePartition", 0,1);
				break;
		}
	}
	else if ((nodeObjects!=null) && (force==true))
	{
		nodeObjects.removeAllElements();
	} 
	else
	{
		trace.x();
		return nodeObjects;
	}

	// Each entry is a string whose node number is the text before the first space; for example "3
	// host1 0" gives "3". An entry with no space makes substring throw.
	Vector nodeNumbersList = this.getInstance().getNodesList(true,context);

	if (context.getSQLException()==null)
	{
		// Node views and database partitions list every node, as do tablespaces in IBMTEMPGROUP.
		// Other tablespaces and all tables list only the nodes from the catalog query. The casts
		// require this object to be of the matching class.
		switch (partitionType)
		{
			case NODES_VIEW:
			case DATABASE_PARTITIONS:
				showAll = 1;
				break;
			case TABLESPACE_PARTITIONS:
				if (((Tablespace)this).getNgName().equalsIgnoreCase("IBMTEMPGROUP"))	
				{
					showAll = 1;
					break;
				} 
				else
				{
					showAll = 0;
					reqNodes = getReqNodesList(partitionType);
				}
				break;
			case TABLE_PARTITIONS:
				showAll = 0;
				reqNodes = getReqNodesList(partitionType);
				break;
		}

		if (nodeNumbersList.size() > 0)
		{
			// Example: required nodes "0" and "2" with node list "0 a", "1 b", "2 c" produce
			// partitions for nodes 0 and 2. A null required list, returned when the query fails,
			// matches nothing.
			for (int i=0; i< nodeNumbersList.size(); ++i)
			{
				boolean found = false;
				Object new_obj = null;

				String newNode = (String)nodeNumbersList.elementAt(i);
			    String tmpNodeNbr = newNode.substring(0, newNode.indexOf(" "));

				//compare the node number with the details from the required nodes list
				if (reqNodes != null && reqNodes.size() > 0)
				{
				    for (int j=0; j < reqNodes.size(); ++j)
				    {
					// Node numbers are compared as exact strings, so the catalog and node-list
					// formats must agree.
					if (tmpNodeNbr.compareTo((String)reqNodes.elementAt(j)) == 0)
					{
						// Each required node is removed once matched, so it can match at most one
						// node-list entry.
						found = true;
						//if found then delete the element from the list so as to reduce processing
						//in the iteration of the next loop
						reqNodes.removeElementAt(j);
						break;
					}
				    }
				}
				if ((showAll == 1) || (found == true))
				{
				    switch (partitionType)
				    {
					    case NODES_VIEW:
						    // Each partition object receives the whole node-list string plus this
						    // object cast to its owner type.
						    NodeObject nodeObj = new NodeObject(newNode, (Instance)this);
						    nodeObjects.addElement(nodeObj);
						    break;
					    case DATABASE_PARTITIONS:
						    DatabasePartition databasePartition =
							    new DatabasePartition(newNode, (Database)this);
					        nodeObjects.addElement(databasePartition);
						    break;
					    case TABLESPACE_PARTITIONS:
						    TablespacePartition tablespacePartition =
					    	    new TablespacePartition(newNode,(Tablespace)this);
					        nodeObjects.addElement(tablespacePartition);
						    break;
					    case TABLE_PARTITIONS:
						    TablePartition tablePartition = 
						        new TablePartition(newNode,(Table)this);
						    nodeObjects.addElement(tablePartition);
						    break;
				    }
				}	
			}
		}
	}

	trace.x();
	return nodeObjects;
}
/**
 * Returns the node numbers on which this tablespace or table resides.
 * @param partitionType int
 */
public Vector getReqNodesList(int partitionType) {

	CommonTrace trace = new NavTrace(this, "getReqNodesList");
	
	// Returns an empty vector when no connection is available, one NODENUM string per row on
	// success, an empty vector if reading the rows fails, and null if the statement itself reports
	// an error.
	Vector reqNodes = new Vector();
	Connection conn = null;

	String sqlText = null;

	// single quotes are doubled so names cannot break out of the SQL literals
	if (partitionType == TABLESPACE_PARTITIONS)
	    sqlText = "SELECT DISTINCT(NODENUM) FROM SYSCAT.TABLESPACES A, SYSCAT.NODEGROUPDEF B " +
	    "WHERE A.NGNAME = B.NGNAME AND A.TBSPACE = '" + String.valueOf(getName()).replace("'", "''") + "'";
	else if (partitionType == TABLE_PARTITIONS)
	    sqlText = "SELECT DISTINCT(NODENUM) FROM SYSCAT.TABLESPACES A, SYSCAT.NODEGROUPDEF B, " +
		"SYSCAT.TABLES C WHERE C.TABNAME = '" + String.valueOf(getName()).replace("'", "''") + "' AND " + 
	    "C.TABSCHEMA = '" + String.valueOf(((Table)this).getSchemaName()).replace("'", "''") + "' AND " + 	
		"A.NGNAME = B.NGNAME AND " +
		"( C.TBSPACE = A.TBSPACE OR " +
		"C.INDEX_TBSPACE = A.TBSPACE OR " +
		"C.LONG_TBSPACE = A.TBSPACE )";

	// Uses its own Context, so a failure here never reaches the context passed to getNodeObjects.
	Context ctx = new Context(null);

	conn = this.getDatabase().getConnection(ctx);
	if (conn != null)
	{
	    ctx.setSQL(sqlText);
	    (new SQLExecute(ctx)).run();
		if ((ctx.getException()) == null)
		{
		    ResultSet rs = ctx.getResultSet();
			try
			{
			    reqNodes.removeAllElements();
			    // For tables, a node counts if the table's data, index or long-data tablespace is
			    // in a node group on that node; DISTINCT removes duplicates.
			    while (rs.next())
			    {
				reqNodes.addElement(rs.getString(1));
			    }
			    rs.close();
	
			}
			catch (SQLException e)
			{
		            // Rows read before the error are discarded rather than returned partially.
		            reqNodes.removeAllElements();
			}
	
		} else
		{
	        	trace.write(ctx.getException());
			reqNodes = null;
		}
		// The connection is freed after both a successful and a failed statement.
		this.getDatabase().freeConnection(conn);
	}
	trace.x();
	return reqNodes;
}
/**
 * Asks the parent DB2UDBObject for its children and returns the given context.
 */
public Context getChildren(Context context, Vector aVector)
{
 	// Asks a DB2UDBObject parent to load its children; the loaded contents are not kept, and the
 	// context comes back unchanged.
 	NavTreeObject obj = getParentTreeObject();
	
	if( obj!= null && obj instanceof DB2UDBObject  )
	{
		DB2UDBObject dO = (DB2UDBObject)obj;
	    dO.getChildren((navigator.NavFilterCriteria) null, (common.Retryable) null).getVectorContents();
		return context;
	}

	return context;
}
    
  /**
   * Method: getChildren(String)
   * Description: Returns NavTreeObjects for parameters from this object.
   */
  public synchronized GenericObjectVector getChildren(java.lang.String reflectionClassName)
  {
    // Defaults to no reload and a fresh Context.
    return getChildren(reflectionClassName, false);
  }

  public synchronized GenericObjectVector getChildren(java.lang.String reflectionClassName, boolean reload)
  {
    return getChildren(reflectionClassName, reload, new Context());
  }

  /**
   * Method: getChildren(String, boolean, Context)
   * Description: Default implementation; prints a warning and returns a new
   *   DB2UDBObject vector.
   */
  public synchronized GenericObjectVector getChildren(java.lang.String reflectionClassName, boolean reload, Context context)
  {
    // Subclasses that have children of the named class override this. Here it writes two warnings
    // and returns a new, empty vector typed "DB2UDBObject".
    System.err.println("WARNING!!!  Null implemention of getChildren(String, boolean, Context) called");
    System.out.println("invalid DB2UDBObject GenericObjectVector returned");
    return new GenericObjectVector("DB2UDBObject");
  }

  /**
   * Method: getChild(String)
   */
  public synchronized Object getChild(java.lang.String childString)
  {
    return getChild(childString, false);
  }

  /**
   * Method: getChild(String, boolean)
   * Description: Returns the first loaded child whose class name matches.
   */
  public synchronized Object getChild(java.lang.String childString, boolean reload)
  {
    DB2UDBObject object = null;

    // Children are loaded when a reload is requested or when the inherited objCollection has not
    // been built yet.
    if ((reload==true) || (objCollection==null))
    {
      loadChildren(null,null);
    }

    if (objCollection != null)
    {
      int limit = objCollection.size();

      for (int n=0;n < limit;n++)
      {
        DB2UDBObject oSO = (DB2UDBObject)objCollection.elementAt(n);

        // Matches the fully qualified class name, so callers must pass for example
        // "calbefen.Table". Only the first match is returned.
        if (oSO.getClass().getName().equals(childString))
        {
          object = (DB2UDBObject)objCollection.elementAt(n);
          break;
        }
      }
    }

    return object;
  }

  /**
   * Only marks this object deleted and returns a new Context with no error recorded; nothing is
   * sent to the database here.
   */
  public CommonContext remove()
  {
      Context context = new Context();

      setDeleted();
      return context;
  }

    /**
     * Nothing to release at this level.
     */
    public void terminate()
    {
    }
}
