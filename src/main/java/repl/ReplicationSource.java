package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.DSDB2String;
import calbefen.Database;
import calbefen.Schema;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.FilterInterface;
import navigator.GenericObjectCollection;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;

/** 

This function represents a source for a replication DB.

 */

public class ReplicationSource extends DB2UDBObject implements LocateInterface, PluginInfoInterface {

  /**
   * Heading for the name column; getDetailHeadings and getCatalogColumns both use it, so the two
   * stay in step.
   */
  private static final String nameString = NavStringPool.get(268);
  private static final String schemaString = NavStringPool.get(5);				

  protected ReplDBInterface iDatabase;
  private Schema iSchema;
  private String iSchemaName;
  private String iName;
  private static ImageIcon[] icon;
	private final String treeName = NavStringPool.get(124);
  /**
   * Loaded on first use by getCatalogColumns and then reused by every instance.
   */
  static Class navObjectClass;
  static Class stringClass;

/**
 * ReplicationSource Destructor
 */
public void finalize(){
	iDatabase = null;
	iSchema = null;
	iSchemaName = null;
	iName = null;
	try { super.finalize(); } catch ( Throwable t) {}
}

  /**
   * Default Constructor sets the data.
   * @param d Replication Database associated with this Database.
   * @param name The name of the replication source.
   * @param schema the schema that this sources resides in.
   */
  public ReplicationSource(ReplDBInterface d, String name, String schema) {
	super();
    iDatabase = d;
    // A Schema object is built only when the replication database is a Database; otherwise iSchema
    // stays null and the plain schema name is used for naming.
    if (iDatabase instanceof Database){
      iSchema = new Schema((Database)iDatabase,schema);
    }     
    iSchemaName = schema;
    iName = name;
	super.setFormalName(treeName);
  }

  /**
   * Default Constructor needed for create new Objects
   */
  public ReplicationSource() {
    super.setFormalName(treeName);
		super.setContainer(false); // Is a LEAF
  }


  public void setDatabase(Database db){
		iDatabase = db;
  }
	
  public void setDatabase(ReplDBInterface db){
		iDatabase = db;
  }

  /**
   * Get the strings which make up the detail headings for this object:
   * the name and the schema.
   *
   * @return String[] the strings.
   */
  public String[] getDetailHeadings() {
    // Same order as getDetailStrings and getCatalogColumns: name first, then schema.
    String hdgs[] = { nameString, schemaString };
    return hdgs;
  }

 /**
   * Get the String's which are  the detail data for this object:
   * the name and the schema name.
   *
   * @return String[] the strings.
   */
  public String[] getDetailStrings() {
    String detStrs[] = new String[2];
    detStrs[0] = iName;
    detStrs[1] = iSchemaName;
    return detStrs;
  }

	/** Get the database.
	 * @return the database, or null if the replication database is not a Database
	 */
  public Database getDatabase() {
    // Callers must handle null, because a replication database need not be a Database.
    if (iDatabase instanceof Database) {
      return (Database)iDatabase;
    } else {
      return (Database)null;
    }
  }

	/** Get the replication database.
	 * @return replication database
	 */
  public ReplDBInterface getReplDB() {
    return iDatabase;
  }

  /** 
   * Get a connection for use with this table
   * @param parentContext Pointer to the parent context.
   * @return The new connection if successful, or NULL on error.
   */   
  public Connection getConnection(Context parentContext){
    return getReplDB().getConnection(parentContext);
  }
  
  /** 
   * Return a connection
   * @param conn Old connection to free.
   * @return True if successful.
   */   
  public boolean freeConnection(Connection conn){
    return getReplDB().freeConnection(conn);
  }

  /**
   * Get the name of the replication source.
   * @return String the name.
   */
  public String getName() {
    return iName;
  }

  /**
   * Get the schema name of the replication source.
   * @return String the schema name.
   */
  public String getSchemaName(){
    return iSchemaName;
  }

  /**
   * getFullName Get the full name of the replication source including schema,
   * or for a container the database name and the name.
   * @return String the qualified name.
  */
  public String getFullName() {
    // A leaf is named schema.name; a container is named after its database and its own name.
    if (!isContainer()) {
      if (iSchema != null){
        // Only the schema part is trimmed. For a schema "SRC " and name "T1" this gives "SRC.T1".
        return iSchema.getFullName().trim()+"."+iName;
      } else {
      	if (iSchemaName!=null) {
      		return iSchemaName.trim()+"."+iName;
    	} else {
      		return iName;
    	}
      }
    } else { // CONTAINER 
      // For a database named "SAMPLE" and a folder named "Sources" this gives "SAMPLE - Sources".
      return getReplDB().getFullName() + " - " +getName();
    }
  }

 /**
   * There are no icons.
   *
   * @return null
   */
  public ImageIcon[] getIcons(){
    return null;
  }
	
  /** Mark the details as obtained. */
	public void obtainDetails() {
		gotDetails = true;
	}

/**
   * getChildrenOf of the current db2Object.
   * @param parentRDBMS Pointer to the parent RDBMS for this location.
   * @return A vector of the children for this object, may be empty but NEVER NULL.
   *
   */
	public GenericObjectVector getChildrenOf(ReplDBInterface parentRDBMS) {
    CommonTrace tracer = new NavTrace(this,"getChildrenOf()");
    String stmt, owner;
		DSDB2String dsDB2Str;
    Context tempContext = new Context(null);
    GenericObjectVector retObjColl = new GenericObjectVector("repl.ReplicationSource", 10, 10);
    ReplicationSource tblObj;
    ResultSet rs;
    Connection tempConn;

    stmt = "SELECT SOURCE_OWNER, SOURCE_TABLE FROM ASN.IBMSNAP_REGISTER "
              + "WHERE GLOBAL_RECORD='N' AND SOURCE_VIEW_QUAL IN (0, 1)"
              + "ORDER BY SOURCE_OWNER, SOURCE_TABLE";
    // Failures are reported through tempContext, not by a thrown exception.
    tempConn = parentRDBMS.getConnection(tempContext);
    if (tempContext.getException()!=null) {  		// Exception!
      rs = null;
      tracer.write(tempContext.getException());
    } else {
      tempContext.setSQL(stmt);
      new SQLExecute(tempContext).run();
      rs = tempContext.getResultSet();
      if (tempContext.getException() != null) {
        // Query failed
        lastException = tempContext.getException();
        messages = new Vector<>(1);
        messages.addElement(lastException.getMessage());
        parentRDBMS.freeConnection(tempConn);
        // Now return in an error condition!.
        tracer.x("SQLException " + lastException.getMessage());
        // A fresh empty vector is returned, so the caller always gets a non-null result.
        return new GenericObjectVector("repl.ReplicationSource");
      }
    }
    if ( rs == null ) {
      tracer.x("Null Resultset"); 
      return retObjColl;
    }
    // Process the results of the query.
    try {
      // Each row becomes a defined source; rows keep the ORDER BY order of owner, then table.
      while (rs.next()) {
				owner = getRSStringChar(rs, 1);
				// Owner and table names are decoded through DSDB2String and then trimmed, so
				// padding does not reach the tree.
				dsDB2Str = new DSDB2String(owner); 
				owner = dsDB2Str.getString();
				owner = owner.trim();
				stmt = getRSStringChar(rs, 2);
				dsDB2Str = new DSDB2String(stmt); 
				stmt = dsDB2Str.getString();
				stmt = stmt.trim();
				tblObj = new ReplicationSource(parentRDBMS, stmt, owner);
				tblObj.setDefined(true);
	      retObjColl.addElement(tblObj);
				getReplDB();
			}
      // Cleanup old connection
      rs.close();
      parentRDBMS.freeConnection(tempConn);
    } catch (SQLException e) {
      lastException = e;
      try { rs.close(); } catch (SQLException closeEx) {}
      parentRDBMS.freeConnection(tempConn);
			messages = new Vector<>(1);
      messages.addElement(lastException.getMessage());
      // Now return in an error condition!.
      tracer.x("SQLException " + lastException.getMessage());
			return new GenericObjectVector("repl.ReplicationSource");	
    }
    tracer.x();
    return retObjColl;
	}

	// Create DB2 Object

	/** Mark the replication object as defined. */
	public boolean create() {
		CommonTrace tracer = new NavTrace(this,"create()");
		boolean ok = true;
		setDefined(true);
		tracer.x(ok);
		return ok;
	}  
	// Drop DB2 Objects

	/** Mark the replication object as deleted and notify the observers. */
	public boolean drop() {
		CommonTrace tracer = new NavTrace(this,"drop()");
		boolean ok = true;
		if (!isDefined()) {
			ok = false;
		} else {
			isDefined = false;
			setDeleted();
			setChanged();
			// Observers are sent "DELETE" before they are detached two lines down, so they receive
			// it.
			notifyObservers("DELETE");
			clearChanged();			
			deleteObservers();		
		}
		tracer.x(ok);
		return ok;
	}

  /**
   * Get children using this method for this/these objects.
   * @param parentContext The Context in which to get my children for.
   * @param chldVector Vector of my children for the caller to fill up.
   * @return Context used for this request.
   */
  public Context getChildren(Context parentContext, Vector chldVector) {
	    CommonTrace tracer = new NavTrace(this,"getChildren(Context)");
	  SQLExecute sqlx = new SQLExecute(parentContext);
		sqlx.run();
		if (parentContext.getException() != null) {
			tracer.write("Exception=" + parentContext.getException().getMessage());
			tracer.x(parentContext.apiOk());
			return parentContext;
		}
    String owner;
		DSDB2String dsDB2Str;
    ReplicationSource tblObj;
    ResultSet rs = parentContext.getResultSet();
    if ( rs == null ) {
			tracer.write("Null resultset");
			tracer.x(parentContext.apiOk());
      return parentContext;
    }
    try {
	    while (rs.next()) {
	      owner = getRSStringChar(rs, 1);
	      dsDB2Str = new DSDB2String(owner);
	      owner = dsDB2Str.getString().trim();
	      String stmt = getRSStringChar(rs, 2);
	      dsDB2Str = new DSDB2String(stmt);
	      stmt = dsDB2Str.getString().trim();
	      tblObj = new ReplicationSource(getReplDB(), stmt, owner);
	      tblObj.setDefined(true);
	      chldVector.addElement(tblObj);
	      // The parent tree pointer is set only when the replication database is a Database.
	      if (getReplDB() instanceof Database) { // set the pointer in this case!
					tblObj.setParentTreeObject(this);
	      }
	    }
	    // Cleanup old Statement resources
	    rs.close();
		// Closes the statement as well as the result set, since the context owned both.
		parentContext.getStatement().close();
    } catch (Exception e) {
			tracer.write("Exception=" + e.getMessage());
			// Errors that happen while reading are stored in the context for the caller, not
			// rethrown.
			parentContext.setException(e);
    }
    tracer.x(parentContext.apiOk());	
    return parentContext;
  }

	/**
	 * Get the replication sources registered in the replication database.
	 * @param filterCriteria not used; the prefilter criteria are applied instead.
	 * @param tableRetryableList retryable for the connection.
	 * @return the collection of replication sources.
	 */
	public ObjectCollection getChildren(NavFilterCriteria filterCriteria, Retryable tableRetryableList) {
	    CommonTrace tracer = new NavTrace(this,"getChildren(NavFilterCriteria,Retryable)");
		Vector vObjs = new Vector(10);
		GenericObjectCollection tblObjs;
		// The passed filterCriteria is ignored; only this object's prefilter decides the extra
		// SQL.
		NavFilterCriteria pfCriteria = getPrefilterCriteria();
		String stmt = "SELECT SOURCE_OWNER, SOURCE_TABLE FROM ASN.IBMSNAP_REGISTER "
	              + "WHERE GLOBAL_RECORD='N' AND SOURCE_VIEW_QUAL IN (0, 1)";
		String stmtTxt = null;
	    if (pfCriteria!=null) {
	      stmtTxt = pfCriteria.getSQLPart(false,true);
	      setIsPrefiltered(true);
	    } else {
	      setIsPrefiltered(false);
	    }		
		Context context = new Context(tableRetryableList);
		Connection conn;
		conn = iDatabase.getConnection(context);		
		if (context.getException() != null) {
			tracer.write("Exception=" + context.getException().getMessage());
		} else {
			/* Does the register table exist ? */
		    DPConnection dConnection = DPConnection.allocateConnection(iDatabase);	
			DPTable regTabl = new DPTable(dConnection, "ASN", "IBMSNAP_REGISTER");
			// When the register table is missing, no query runs and the collection stays empty.
			if (regTabl.queryExistence()) {
				if (stmtTxt != null) {
					stmt = stmt + " AND " + stmtTxt;
				}
				tracer.write("stmtTxt=" + stmt);
				context.setSQL(stmt);			
				getChildren(context, vObjs);
			}
			// Both connections are freed on every path that obtained them.
			dConnection.freeConnect();
		}
		iDatabase.freeConnection(conn);
		tracer.x();
		tblObjs = new GenericObjectCollection(vObjs, context, this);
		return tblObjs;
	}

	/**
	 * getIcon - get the icon for the current icon index.
	 * @param whichIcon not used; the current icon index is used.
	 * @return Icon the icon.
	 */
	public Icon getIcon(int whichIcon) {
    // The argument is ignored; the current icon index decides the icon, and index 2 or any other
    // value gives the same icon.
    switch(getCurrentIconIndex()) {
		case 0: 
			return DB2UDBObjectUI.loadCommonIcon(27); 
    case 1: 
			return DB2UDBObjectUI.loadCommonIcon(29); 	      
		case 2: 
			return DB2UDBObjectUI.loadIcon(98); 	      
		default:
			return DB2UDBObjectUI.loadIcon(98); 
		}
	}	

	/**
	 * isLeaf - so we can get optimized trees !
	 */
	public boolean isLeaf() {
		return true; // always a leaf
	}

	/**
	 * Get the detail columns which contains the data to display.
	 * @return cols The structure with all the columns.
	 */
	public ContainerColumn[] getDetailColumns(){
		return getCatalogColumns(null, null);
	}

	/**
	 * getFilterColumns - Helper method for catalogColumns.
	 * @return the name and schema columns
	 */
	public ContainerColumn[] getFilterColumns(){
		return getCatalogColumns(null, null);
	}

	/**
	 * getDisplayData -              
	 * @param objectData object data description: this object and the schema name
	 */
	public void getDisplayData(Object objectData[]) {
		// objectData needs at least two slots, filled in catalog column order: this object, then
		// the schema name.
		objectData[0] = this;
		objectData[1] = getSchemaName();
	}

	/**
	 * setName - the name can not be changed; does nothing.
	 * @param name name of the object
	 */
	public void setName(String name){
	}

	/**
	 *  isPrefilterCandidate -
	 *  @return whether the object is a prefilter candidate
	 */
	public boolean isPrefilterCandidate(){
		return false;
	}	  

	/**
	 * Get the SQL name of the object type and Our Class name.
	 * @return String[][] [0] navigator name [1] classname
	 */
	public String[][] getSQLObjectTypes() {
		String[][] typs = new String[1][2];
		typs[0][0] = NavStringPool.get(113);
		// Column [1] names this class; getFindObjectTypes reads column [0].
		typs[0][1] = "repl.ReplicationSource";
		return typs;
	}  

	/**
	 * getNameForInfoArea - called by info area to get name. This may be different from object name 
	 * if an abbreviated name is used for display purposes.
	 * @return null
	 */
	public String getNameForInfoArea(){
		return null;
	}
               
	/**
	 * getFindObjectTypes - get a list of the objects that can be found, 
	 * which is the same as those for which they can be filtered
	 * @return names - array of the find names that for this class
	 */
	public String[] getFindObjectTypes(){
		// One find name per SQL object type, taken from column [0].
		String names[] = null;
		String typs[][] = getSQLObjectTypes();
		int clng = typs.length;
		names = new String[clng];
		for (int i=0 ;i<clng; i++) {
			names[i] = typs[i][0];
		}
		return names;
	}

	/**
	 * getNonSQLObjectTypes - Returns an array of to which we can find objects. I.e.
	 * if we should search java classes of storage processes.
	 * @return null
	 */
	public String[][] getNonSQLObjectTypes(){
		return null;
	}

	/**
	 * getCatalogColumns - get the replication source columns: name and schema.
	 */
	public ContainerColumn[] getCatalogColumns(FilterInterface criteria, String connID){
		NavCatalogColumn cols[] = new NavCatalogColumn[2];
		// Each Class is loaded once and cached in the static field; a repeated load returns the
		// same class.
		cols[0] = new NavCatalogColumn(nameString, navObjectClass!= null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")));
		cols[1] = new NavCatalogColumn(schemaString, stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")));
		return cols;
	}

	/** 
	 * Get the LocateObjectState for the specifices active cols, and a Prototype.
	 * @param filterPrototype The filter criteria for which the returns status returns. MAY
	 * be NULL for NO SELECTION
	 * @param objectName The name that this container is known by in findLocate.
	 * @return null
	 */
	public LocateObjectStateInterface getLocateObjectStateInterface(Object filterPrototype, String objectName) {
		return null;
	}

	/**
	 * getScope -
	 * @return null
	 */
	public Object getScope() {
		return null;
	}

	/**
	 *getDelimiter -  getDelimiter gets the delimiter string associated with the vector query filter.
	 * @return ' '.
	 */
	public char getDelimiter() {
		return ' ';
	}		

	/**
	 * getEscCh -  gets the escape character associated with the vector
	 * query filter.
	 * @return ' '.
	 */
	public char getEscCh() {
		return ' ';
	}		

	/**
	 *getPluginObjectType - Get the type of object we are get details for (column, table,view etc.)
	 * @return the plugin object type of a replication source
	 */
	public int getPluginObjectType()  {
		// Differs from the folder's type, 22, so plugins can tell a source from its folder.
		return 23;
	}	
	  
	/**
	 * getPluginObjectName - Get the name for the plugin in a specific format.
	 *
	 * @return the fully qualified API name.
	 */
	public String getPluginObjectName()  {
		// Unlike getFullName, a source without a Schema object is prefixed with its database. For
		// database "SAMPLE", schema "S1" and name "T" this gives "SAMPLE - S1.T".
		if (iSchema != null){
			return iSchema.getFullName().trim()+"."+iName;
		} else {
			if (iSchemaName!=null) {
				return getReplDB().getFullName() + " - " +iSchemaName.trim()+"."+iName;
			} else {
				return getReplDB().getFullName() + " - " + iName;
			}
 		}
	}	

	/**
	 * Loads a class for the given name.
	 * @param name name of the class to load.
	 * @return Class for the given name.
	 * @throws NoClassDefFoundError if the class can not be loaded.
	 */
	static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
	}
}
