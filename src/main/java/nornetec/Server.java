/*
 * Models one server defined over a wrapper, shown as a node in a navigator tree beneath a
 * ServerFolder. The constructors copy the database and wrapper from the folder. When the node is
 * expanded, it supplies fixed User and Nickname child nodes. create, alter and drop build
 * CREATE/ALTER/DROP SERVER text. They either queue that text into a caller's SQLInterface or run
 * it through DDLExecute on a connection borrowed from the Database, then notify observers.
 * setOptionsClause1 or setOptionsClause2 must be called before makeCreateStmt for an OPTIONS
 * clause to appear, because they set the shared hasOptionsFlag.
 */
package nornetec;

import com.ibm.db2.navigator.admin.DatabaseDirectory;
import com.ibm.db2.navigator.admin.NodeDirectory;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DDLExecute;
import common.DropInterface;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLInterface;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.Database;
import calbefen.Host;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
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

public class Server extends DB2UDBObject implements DropInterface, LocateInterface 
{
	/**
	 * Supplies the connections for create, alter and drop, and the instance whose directories fill
	 * the database combo list.
	 */
	protected Database           database;
	/**
	 * Parent tested by isParent; its name goes into the WRAPPER clause and its full name prefixes
	 * getFullName.
	 */
	protected Wrapper            wrapper;	
	  /**
	    * holds pointer to folder parent
	    **/
	  private ServerFolder        parentFolder;
	  private GenericObjectVector objectVector;
	  /**
	    * has object done a DB2 call to get children
	    **/
	  private boolean             loaded = false;
	  
	/**
	 * object name
	 **/
	protected String name;
 	
	private String type;
	  
	private String version;
	 
	private String nodeName;
	  
     private String dbName;
	  
	private String authId;
	
	private String password;
	  
	/**
	 * Starts empty so setOptionsClause1 can append to it and makeCreateStmt can test its length
	 * before adding a comma.
	 */
	private String optionsClause1 = "";
	
	/**
	 * Text from ServerOptions.getOptString; null means there is no second options part.
	 */
	private String optionsClause2;

	/**
     * Keep track of whether or not options have/will be set
	 **/
	private boolean hasOptionsFlag = false;
	
	private boolean v6sqlFlag = true;
	
   	/**
     * debugging print switch
	 **/
	public static final boolean printDBG = false;
	  
	/**
	 * first entry of the selection combo boxes
	 **/
    static final String selectStub = CmStringPool.get(69);
    
     /**
      * connection used to list the Oracle nodes
      **/
    static Connection connection;
    
    
    /**
    * array to children names
    **/
    private String childNames[]; 
    
    private static final String quoteString = "\"";
    
    private String remarks;
    
	/**
	 * required for tree view generation
	 * name used in tree view
	 **/
  protected static final String treeName = DJStringPool.get(85); 
  
  /**
   * Column headings, indexed in the same order as the five columns built by getDetailColumns and
   * getBestFindColumns.
   */
  protected String[] hdgs = 
  {
    NavStringPool.get(268),
    DJStringPool.get(80),
    DJStringPool.get(91),
    DJStringPool.get(92),
    DJStringPool.get(93)
  };
	  
	// Class Definition
	static final Class serverFolderClass = ServerFolder.class; 
	/**
	 * Value classes handed to NavCatalogColumn: the name column holds the NavObject itself, and
	 * the other columns hold strings.
	 */
	static final Class navObjectClass = NavObject.class; 
	static final Class stringClass = String.class;
	 

	/**
	 * Create new view
	 * @motivation new object is being created
	 **/
	public Server(ServerFolder parent, String name, String type, String version, String nodeName, String dbName, String authId, String password)
	{
		CommonTrace trace = new NavTrace(this, "Server(Name)");
		
		parentFolder            = parent;
		this.database           = parent.database;
		this.wrapper            = parent.wrapper;
		// name, version and nodeName are trimmed with no null check, so they must be non-null;
		// dbName and authId may be null and then stay null.
		this.name               = name.trim();
		this.type               = type;
		this.version            = version.trim(); 
		this.nodeName           = nodeName.trim(); 
		if (dbName != null)
			this.dbName			= dbName.trim(); 
		else
			this.dbName			= dbName; 
		if (authId != null)
			this.authId 		= authId.trim(); 
		else
			this.authId			= authId; 
		this.password           = password;
		optionsClause2 			= ((Server)parent).optionsClause2; 
	   	setFormalName(treeName);

	    setParentTreeObject(parent);  

		setContainer(false);
	    setDefined(true); 
	    
	    trace.x(); 
	}
	
	/**
	 * Unlike the full constructor, this one keeps nodeName untrimmed, leaves dbName, authId and
	 * password null, and sets no parent tree object, so create() will not add it to a parent
	 * collection.
	 */
	public Server(ServerFolder parent, String name, String type, String version, String nodeName)
	{
		CommonTrace trace = new NavTrace(this, "Server(Dummy)");
		
		parentFolder            = parent;
		this.database           = parent.database;
		this.wrapper            = parent.wrapper;
		this.name               = name.trim();
		this.type               = type;
		this.version            = version.trim(); 
		this.nodeName           = nodeName;
	   	setFormalName(treeName);

		setContainer(false);
	    setDefined(true); 
	    
	    trace.x(); 
	}	
	
	/**
	 * Leaves database, wrapper and name unset; setDatabase can supply the database afterwards.
	 */
	public Server() 
	{
		CommonTrace trace = new NavTrace(this, "Server()");
		setFormalName(treeName);
		setContainer(false);
		setDefined(true);
		trace.x(); 
	}

  public void setDatabase(Database db)
  {
    database = db;
  }
  
  
  /* ------------------------------------------------------------

	  Make container tree nodes

     ------------------------------------------------------------ */
	public Context loadChildren(NavFilterCriteria fc,
							Retryable ret)
	{

	  // Children are always the same two container nodes, User and Nickname, built without any
	  // database call.
	  Vector vector = new Vector();
	  
	  DB2UDBObjectUI uo;
	  uo = new User(this);
	  uo.setContainer(true);
	  vector.addElement(uo);
	  
	  uo = new Nickname(this);
	  uo.setContainer(true);
	  vector.addElement(uo);	  
	  
	  Context cx = new Context();
	  
	  // Reuses an existing collection by replacing its contents; otherwise creates one tied to the
	  // new context.
	  if (objCollection != null) 
	  {
	  		objCollection.setVectorContents(vector);
   	 } 
	 else 
	 {
			objCollection = new GenericObjectCollection(vector, cx, this);
			objCollection.setClassname(serverFolderClass.getName());
   	 }

	return cx;
  }
	
  /**
   * True only when the given object equals this server's wrapper; null gives false.
   */
  public boolean isParent(DB2UDBObject parent)
  {
    if(!(parent== null))       
	  {		   
		    if (parent.equals(wrapper))
				    return true;   
	  }
	  return false;
	  }
	  
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns name of object
	*/
	public String getName()
	{
		  return name;
	}
	 
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the database this object belongs to
	*/
	public Database getDatabase()
	{
		return database;
	}
	
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the Wrapper this object belongs to
	*/
	public Wrapper getWrapper()
	{
		  return wrapper;
	}
	
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the type of object
	*/
	 public String getType()
	 {
		 return type;
	 }
	 
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the version of object
	*/
	public String getVersion()
	{
		 return version;
	}
	
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the authId of object
	*/
	public String getAuthid()
	{
	     return authId;
	}
	
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the password of object
	*/
	public String getPassword()
	{
		 return password;
	}
	 
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the nodeName of object
	*/
	public String getNodeName()
	{
		 return nodeName;
	}
	 
	/**
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns the database name of object
	*/
	 
	public String getDBName()
	{
		 return dbName;
	}

  	public String getRemarks()
  	{
	  // Null remarks read as an empty string, so detail rows never hold null.
	  return remarks == null ? "" : remarks;
  	}
	  
  	public String getFullName()
  	{
    	// For example, a wrapper whose full name is "W" and a server named "S" give "W - S".
    	return getWrapper().getFullName() + " - " + getName();
  	}
	  
  //Whether or not the node in the tree is a branch/leaf
  /** 
    * return true
    **/
  public boolean isLeaf()
  {
	    // Always a branch, so the tree offers to expand it into the User and Nickname children.
	    return false;
  }

  	/**
   	 * sets the name, ignoring null
   	 */
   	 public void setName(String n)
   	 {
   	 	 // Null is ignored and the value is stored untrimmed, unlike the constructors.
   	 	 if (n != null) name = n;
   	} // setName()

	  
  public void setRemarks(String remarks)
  {
  	this.remarks = (remarks == null ? "" : remarks);
  }
 
   
	/**
	* toString -- logically the same as getName()
	*
	* @modifies none
	* @effects  none
	* @collaborators none
	* @returns printable object name
	*/
	public String toString()
	{
		  return name;
	}
    
     /*--------------------------------------------------------
    
    ObjectDetailsInterface
    
    --------------------------------------------------------*/
   public String[] getDetailStrings()
   {
  	CommonTrace trace = new NavTrace(this, "getDetailStrings()");	
		   // Two detail entries, in this order: name, then remarks.
		   String details[] =	{
		                getName()
		                ,
		                  getRemarks()  	
		                };
		    trace.x(); 
		    return details;
   }
   // we have all the info already
  public void obtainDetails()
  {
	CommonTrace trace = new NavTrace(this, "obtainDetails()");
	// No query is made; the constructor already received every field, so this only marks the
	// details as obtained.
	gotDetails = true;
	trace.x(); 
  }  
  
  
  /*--------------------------------------------------------
  
  ObjectColumnViewInterface
  
  --------------------------------------------------------*/
 public ContainerColumn[] getDetailColumns()
 {
     // Five columns whose headings come from hdgs by the same index; getBestFindColumns builds the
     // same set.
     ContainerColumn[] c = new ContainerColumn[5];
     c[0] = new NavCatalogColumn(hdgs[0], navObjectClass, "SERVERNAME", true);
     
     c[1] = new NavCatalogColumn(hdgs[1], stringClass, "WRAPNAME", false);
     
	 c[2] = new NavCatalogColumn(hdgs[2], stringClass, "SERVERTYPE", true);
     
     c[3] = new NavCatalogColumn(hdgs[3], stringClass, "SERVERVERSION", true);
     
     c[4] = new NavCatalogColumn(hdgs[4], stringClass, "SETTING", true);
     
     return c;
 }; 
  
   public void getDisplayData(Object[] data)
   {  
     // A container node, or a one-slot array, gets only the object itself; otherwise the array
     // must have at least five slots.
     if (isContainer() || data.length == 1) // do this always for top folder
     {
       data[0] = this;  	
       return;
     }
     data[ 0] = this;
     data[ 1] = getWrapper().getName();
     data[ 2] = type;
     data[ 3] = version; 
     // The fifth slot, shown under the SETTING column, holds the node name.
     data[ 4] =	nodeName;
   }
  
	// add icon for Server
   public Icon getIcon(int state)
   {
       // As a container, the node uses the inherited icon; otherwise it uses the fixed server
       // icon.
       if (isContainer())
       {
         return super.getIcon(state);
       }
       
       return DB2UDBObjectUI.loadIcon(238);
   }
      
 /* ****************************************************
    create interface methods
    ******************************************************/
	public void setOptionsClause1()
	{
	   	// Appends to the current text; with node N1 and dbName D1 this gives NODE 'N1', DBNAME
	   	// 'D1', while an empty dbName leaves out the DBNAME part.
	   	optionsClause1 += "NODE '" + getNodeName() + "'";
		if (!getDBName().equals(""))
	   		optionsClause1 += ", DBNAME '" + getDBName() + "'"; 
		hasOptionsFlag = true;
	}
	
	public String getOptionsClause1()
	{
		return optionsClause1; 
	}
	
	public void setOptionsClause2(ServerOptions options, int dbType)
	{
		// A null result leaves hasOptionsFlag as it was, so an earlier setOptionsClause1 still
		// forces an OPTIONS clause.
		optionsClause2 = options.getOptString(dbType);
		if (optionsClause2 != null)
			hasOptionsFlag = true;
	}
	
	public String getOptionsClause2()
	{
		return optionsClause2; 
	}
	
	
    public Context create(Retryable ret, SQLInterface sql)
    {
    	CommonTrace trace = new NavTrace(this, "create()");
        Context      cx = new Context(ret);
        
        // An unquoted name is upper-cased (myServer becomes MYSERVER); a quoted one loses its
        // first and last characters ("my" becomes my), and makeCreateStmt re-quotes it so its case
        // is kept.
        if (!this.getName().startsWith("\"") )
        {
        	this.setName(this.getName().toUpperCase());
        }
        else
        {
        	this.setName(this.getName().substring(1, this.getName().length() -1 ));
        }
      
        String command =  makeCreateStmt(); 
        
        // With an SQLInterface, the statement is only queued: no connection is taken, the node is
        // not added to its parent and observers are not told.
        if (sql != null) 
        {
          sql.addSQL(command);
        }
        else 
        {
          
          Connection lock = database.getConnection(cx);
          
          if (cx.getException() != null) 
          {
    		  trace.write(cx.getException());
			  return cx;
          }
          
          cx.setSQL(command);
		  DDLExecute dx = new DDLExecute(cx);
		  dx.run();
		  // On a failed statement, the connection is freed and cx returns with the exception; the
		  // node is not added and observers are not told.
		  if (cx.getException() != null) 
		  {
		  		trace.write(cx.getException()); 
		  		database.freeConnection(lock);
		    	return cx;
		  }
		  
          // After success, the node joins its parent's collection, is marked defined with details
          // to be re-read, and observers get Boolean true.
          if (this.getParentTreeObject() != null)	
	  		((DB2UDBObject)this.getParentTreeObject()).addChildToCollection(this); 
		  
		  setDefined(true);
		  gotDetails = false;
		  setChanged();
		  notifyObservers(new Boolean(true)); 
		  clearChanged();
		  
		  database.freeConnection(lock);
        }
        
        return cx;
    }; // create() 
	  
	 public String makeCreateStmt()
	 {
	  // build SQL
        String command =  "CREATE SERVER " + "\"" + getName() + "\"" + " TYPE " + getType() 
                        + " VERSION " + getVersion() + " WRAPPER " + "\"" + getWrapper().getName() + "\"";
        // AUTHID is added only for a non-empty auth id, and PASSWORD only inside that branch.
        if (!getAuthid().equals("")) 
        {
        	command += " AUTHID " + getAuthid(); 
        	if (!getPassword().equals("")) 
           		command += " PASSWORD " + getPassword(); 
		}
           
           // A comma separates the two clauses only when the first is non-empty, for example
           // OPTIONS ( NODE 'N1',X ) when the second clause is X.
           if (hasOptionsFlag)
        {
        	String optionsCmd = command + " OPTIONS ( ";
			if (getOptionsClause1() != null )
        		optionsCmd += getOptionsClause1(); 
        	if (getOptionsClause2() != null )
        	{
        		if (getOptionsClause1() != null && getOptionsClause1().length() > 0)
        			optionsCmd += ","; 
        		optionsCmd += getOptionsClause2(); 
        	}
        	command = optionsCmd + " )"; 
		}

        return command;
   } 

	public Context alter(Retryable ret, SQLInterface sql)
    {
    	CommonTrace trace = new NavTrace(this, "alter()");
        Context      cx = new Context(ret);
      	              
            // A connection is taken even when the statement is only queued, and it is freed at the
            // end on every path past this check, including after a failed statement.
            Connection lock = database.getConnection(cx);
           
            if (cx.getException() != null) 
            {
    		  trace.write(cx.getException());
			  return cx;
            }
           
            String command =  makeAlterStmt(); 
            if (sql != null) 
            {
               sql.addSQL(command);
            }
            else 
            {
		   		cx.setSQL(command);
				DDLExecute dx = new DDLExecute(cx);
				dx.run();
				if (cx.getException() != null) 
		  	    {
		  			trace.write(cx.getException()); 
				}
			}
            
           database.freeConnection(lock);
           
           return cx;
    };
    // alter ()
   
	public String makeAlterStmt()
	{
		// Only the second options clause is sent; the node and database clause is not part of
		// ALTER.
		return "ALTER SERVER " + "\"" + getName() + "\"" + " OPTIONS ( " + getOptionsClause2() + ")"; 
	}
	
    public void populateNodeList(ComboBox combo, boolean editable)
	{
		boolean update = false;
		
		// The combo is cleared and the placeholder is put first, so node names start at index 1.
		if (combo.getItemCount() > 0)
			combo.removeAllItems();
		
		combo.addItem(selectStub); 
		// get host node
		getDatabase().getInstance().getHost();
		// The node directory is read from the shared Host instance.
		Host host = Host.getSingleInstance();
		// get node directory
		NodeDirectory nodeDir = host.getNodeDirectory(update, new Context()); // doesn't have to be updated
		
		for (int i = 0; i < nodeDir.numEntries(); i++)
		{
			combo.addItem(nodeDir.getEntry(i).getNodeName()); 
		}
		
		
		combo.setEditable(editable); 	
	}
	
	public void populateOracleNodeList(ComboBox combo, boolean editable)
	{
		CommonTrace trace = new NavTrace(this, "populateOracleNodeList()");
		Context context = new Context();
		if (combo.getItemCount() > 0)
			combo.removeAllItems();
			
		combo.addItem(selectStub); 
		
		// The connection is kept in a static field shared by every Server, and it is freed in the
		// finally block.
		connection = getConnection(context);
		CallableStatement stmt = null;
		
		try 
        {
        	stmt = connection.prepareCall("{CALL djorclSTP!djorclSTP()}");
			stmt.execute(); 
			ResultSet rs = stmt.getResultSet(); 
			// Each row of the procedure's result set adds the value of its first column to the
			// combo.
			if(rs != null)
			{
				while(rs.next())
					combo.addItem(rs.getString(1));
			}
			rs.close();
        }	
        catch (Throwable e) 
        {
       		trace.write(e); 
    	}
        finally
        {
        	try
        	{
        		if (stmt != null)
        			stmt.close();
        	}
        	catch (Throwable e)
        	{
        		trace.write(e);
        	}
        	// Freed in finally, so the connection goes back even when the call throws.
        	if (connection != null)
        		freeConnection(connection);
        }
 
   		combo.setEditable(editable); 	
	}
	
	public void populateDBList(ComboBox combo, boolean editable)
	{
		// Unlike the other populate methods, this one does not clear the combo first, so each call
		// appends the placeholder and the aliases again.
		combo.addItem(selectStub); 
		// get database directory
		DatabaseDirectory dbDir = getDatabase().getInstance().getDatabaseDirectory(new Context()); 
		
		for (int i = 0; i < dbDir.numEntries(); i++)
		{
			combo.addItem(dbDir.getEntry(i).getAlias()); 
		}
		
		
		combo.setEditable(editable); 	
	}

	public String getObjectType()
	{
		return "Server"; 
	}
	
   /* ****************************************************
    drop interface methods
    ******************************************************/
  public CommonContext drop(Retryable ret)
  {
  	CommonTrace trace = new NavTrace(this, "drop()");
    boolean success = true;
    
    // Clears old messages before the attempt.
    messages = null;  
    Context      cx = new Context(ret);
      
    // An undefined server runs no SQL; cx returns with no exception, and only the trace records
    // the failure.
    if (!isDefined()) 
    {
   		trace.write("Error: Server not defined.");
		success = false; 
    }
	else
	{
        Connection lock = database.getConnection(cx);
       
	    if (cx.getException() != null) 
	    {
			trace.write("Null Connection");
	    	trace.write(cx.getException());
			success = false;
	    }
	    else
	    {
			
	    	cx.setSQL("DROP SERVER " + "\"" + getName() + "\"");
            
			DDLExecute dx = new DDLExecute(cx);
            dx.run();
            // On failure, the connection is freed and the node stays defined and not deleted.
            if (cx.getException() != null) 
            {
	  			trace.write(cx.getException()); 
	  			freeConnection(lock);
	  			return cx;
            }
           
			// The node is marked undefined and deleted, observers get "DELETE", and then every
			// observer is removed so none receive later notifications.
			gotDetails = false;  
			isDefined = false; 
        	setDeleted();  

			setChanged();
			notifyObservers("DELETE");

			clearChanged();
 			deleteObservers();  
			freeConnection(lock);
	    }
	}
	trace.x(success); 
    return cx; 	
  } ; // drop()
  
  
   /* **************************************************************
    **************************************************************
    **************************************************************

      NavObject Interfaces

    **************************************************************
    **************************************************************
    ************************************************************** */

    public char getDelimiter()
	{
		// Space is returned as both the delimiter and the escape character.
		return ' ';
	}
	 public char getEscCh()
	 {
	 	return ' ';
	}
	
	/*
	 * The entry [n][0] is user readable, the [n][1] is what
	 * is used to dispatch the code.
	 */

	public String[][] getSQLObjectTypes()
	{
		// Only one type is listed; the class name in column 1 is what dispatch uses.
		String[][] obj = { 
							{ DJStringPool.get(85), "nornetec.Server" } // server
						 };
		return obj;
	}
	
	/**
	 * Gets the nameForInfoArea attribute of the Server object
	 *
	 * @return    The nameForInfoArea value
	 */
	public String getNameForInfoArea()
	{
		return getFullName();
	}

	/*
	 * Called for a Find wizard
	 * Needs to be provided
	 */
	public String[] getFindObjectTypes()
	{
		// Takes column 0, the readable label, of each type row; with the single entry here, the
		// result has one element.
		String s[][] = getSQLObjectTypes();
		int len = s.length;
		String t[] = new String [len];
		for (int i = 0; i < len; i++) {
			t[i] = s[i][0];
		}
		return t;
	}
	
	/*
	 * Non-SQL Objects
	 * Needs to be provided
	 */
	public String[][] getNonSQLObjectTypes()
	{
		// No non-SQL object types.
		return null;
	}
	
	public LocateObjectStateInterface getLocateObjectStateInterface(Object ap1, String ap2)
	{
		return null;
	}
	
	/*
	 * Obtain the catalog columns
	 * Needs to be provided
	 */
	public ContainerColumn[] getCatalogColumns(FilterInterface ap1, String ap2) {
		// Both arguments are ignored; the columns are the same five as getBestFindColumns(null).
		return getBestFindColumns(null);
	}

	/*
	 * Other Catalog columns
	 * Needs to be provided
	 */
	public NavCatalogColumn[] getBestFindColumns(Object ap1) {
		// A new array is built on each call, with the same headings, classes and catalog names as
		// getDetailColumns.
		return new NavCatalogColumn[] {
			new NavCatalogColumn(hdgs[0], navObjectClass, "SERVERNAME", true),
			new NavCatalogColumn(hdgs[1], stringClass, "WRAPNAME", false),
			new NavCatalogColumn(hdgs[2], stringClass, "SERVERTYPE", true),
			new NavCatalogColumn(hdgs[3], stringClass, "SERVERVERSION", true),
			new NavCatalogColumn(hdgs[4], stringClass, "SETTING", true)
		};
	};
  
} // end Server
