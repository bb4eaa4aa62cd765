package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import calbefen.DB2UDBObjectUI;
import calbefen.DSDB2String;
import calbefen.Database;

import welrinex.DRDADbase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginRepository;

/** 
This object represents a folder which will contain replication sources.
*/
public class ReplicationSourceFolder extends ReplicationSource {
  private Database database;
	private DRDADbase db;

  /**
   * Constructor sets the data.
   * @param database Database associated with this folder.
   * @param name The name of the folder.
   */
  public ReplicationSourceFolder(Database database, String name) {
    super(database, name, "");
    CommonTrace tracer = new NavTrace(this, "ReplicationSourceFolder( database )");
    this.database = database;
    // Must come after super, which leaves the object a leaf; as a container, getFullName uses the
    // "database - name" form.
    setContainer(true);
    tracer.x();
  }

  /**
   * Constructor sets the data.
   * @param d Replication database associated with this folder.
   * @param name The name of the folder.
   */
  public ReplicationSourceFolder(ReplDBInterface d, String name) {
    super(d, name, "");
    CommonTrace tracer = new NavTrace(this, "ReplicationSourceFolder( database )");
    // d must be a DRDADbase, or this cast throws. The database field stays null, so
    // getPluginObjectName falls back to db.
    db = (DRDADbase)d;
    setContainer(true);
    tracer.x();
  }

  /**
   * Default Constructor sets the data.
   */
  public ReplicationSourceFolder(){
    CommonTrace tracer = new NavTrace(this,"ReplicationSourceFolder()");		
    super.setFormalName(NavStringPool.get(106));
    super.setContainer(true);  		// Folder is a Container
    tracer.x(); 
  }



	/**
	 * isPrefilterCandidate -
		* @return false
	 */
	public boolean isPrefilterCandidate() {
		return false;
	}

  /**
   * isLeaf - so we can get optimized trees !
     *
   * @return true, always embedded leaf!
   */
  public boolean isLeaf() {
    return true; 
  }


  /**
   * getDisplayData - Helper method for detail strings
   * @param objectData object data.
   */
  public void getDisplayData(Object objectData[]) {
    // Only the name slot is filled, matching getDetailColumns. A failure from an undersized array
    // is swallowed.
    try {
        objectData[0] = this;
    } catch (Exception e) {
    }
  }
  
  	/**
	 * getDetailColumns - the columns shown in the details view.
	 * @return the name column
	 */
	public ContainerColumn[] getDetailColumns() {
		ContainerColumn cols[] = new ContainerColumn[1];
		cols[0] = new ContainerColumn(NavStringPool.get(268), navObjectClass != null ? navObjectClass : (navObjectClass = loadClass("navigator.NavObject")));
		return cols;
	}

  /**
   * Load the replication sources of this folder into the object collection.
   * The prefilter criteria are applied instead of the given criteria.
   * @param filterCriteria Criteria to filter the children on, not used.
   * @param retryable Retryable for the connection.
   * @return Context used for this request.
   */
  public Context loadChildren(NavFilterCriteria filterCriteria, Retryable retryable) {
    CommonTrace tracer = new NavTrace(this,"loadChildren(criteria-ignored,retry-ignored)");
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
		Context context = new Context(retryable);
		Connection conn;
		conn = iDatabase.getConnection(context);		
		if (context.getException() != null) {
			tracer.write(context.getException());
			return context;
		}
		/* Does the register table exist ? */
	  DPConnection dConnection = DPConnection.allocateConnection(iDatabase);	
		DPTable regTabl = new DPTable(dConnection, "ASN", "IBMSNAP_REGISTER");
		if (regTabl.queryExistence()) {
			if (stmtTxt != null) {
				stmt = stmt + " AND " + stmtTxt;
			}
			context.setSQL(stmt);			
			getReplicationSources(context);
		} else {
  		// The class name is set so an empty collection still reports the child type.
  		objCollection = new GenericObjectCollection(new Vector(), context, this);		
  		objCollection.setClassname(repl.ReplicationSource.class.getName());
		}
		iDatabase.freeConnection(conn);
		dConnection.freeConnect();
    return context;
  }

  /** 
 * Get the replication sources returned by the query of the context.
 */
  public Context getChildren(Context context, Vector chldVector) {
      CommonTrace tracer = new NavTrace(this,"getChildren");
      new SQLExecute(context).run();
      if (context.getException() != null) {
        tracer.write(context.getException());
        return context;
      } 
      String owner;
	  	DSDB2String dsDB2Str;
      ReplicationSource tblObj;
      ResultSet rs = context.getResultSet();

      if ( rs == null ) {
        tracer.x("Null Resultset");
        return context;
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
					if (getReplDB() instanceof Database) { // set the pointer in this case!
						tblObj.setParentTreeObject(this);
					}
        }
        rs.close();
        // Closes the statement as well, since the context owned both. Read failures end up in the
        // context and are not thrown.
        context.getStatement().close();
      } catch (Exception e) {
      	context.setException(e);
        tracer.write(context.getException());
        tracer.x("Exception occurred.");
      }
      tracer.x();
      return context;
  }

  /**
   * Get the replication sources and put them into the object collection.
   */
  public Context getReplicationSources(Context context) {
    CommonTrace tracer = new NavTrace(this,"getReplicationSources");
  	Vector vObjs = new Vector();
  	
    getChildren(context, vObjs);
    // An existing collection is refilled in place, so holders of objCollection see the new
    // contents.
    if (objCollection!=null) {
    	objCollection.setVectorContents(vObjs);
  	} else {
  		objCollection = new GenericObjectCollection(vObjs, context, this);
  		objCollection.setClassname(repl.ReplicationSource.class.getName());
  	}
    tracer.x(context.apiOk());
    return context; 
  }

	/** Return the plugins to display !. */
  public NavAction[] getPopupActions() {
		ReplicationSourceAbstractActions absOpts = new ReplicationSourceAbstractActions();
		NavAction[] tmpActs = absOpts.makeActions(0);
		// The plugin repository can adjust the base actions before they are shown.
		return PluginRepository.updateActions(tmpActs, this);
	}	

	/**
	 * getIcon - get the folder icon.
	 * @param whichIcon which icon to return.
	 * @return Icon the icon.
	 */
	public Icon getIcon(int whichIcon) {
    // Unlike the parent, this uses the argument; values other than 1 give the closed-folder icon.
    switch(whichIcon) {
	  case 0: return DB2UDBObjectUI.loadCommonIcon(27);
    case 1: return DB2UDBObjectUI.loadCommonIcon(29);
	  default: return DB2UDBObjectUI.loadCommonIcon(27);
    }
	}	
  /** Refresh this object in the navigation area. 
   * @return true
 */
  public boolean refresh(){
    CommonTrace tracer = new NavTrace(this,"refresh()");
    // Returns true even if loading failed; any error is recorded only in the discarded context.
    loadChildren(null, null);
		tracer.x();
    return true;
  }

	/**
	 *getPluginObjectType - Get the type of object we are get details for (column, table,view etc.)
	 * @return the plugin object type of a replication source folder
	 */
	public int getPluginObjectType() {
		return 22;
	}	

	/**
	 * getPluginObjectName - Get the name for the plugin in a specific format.
	 *
	 * @return the fully qualified API name.
	 */
	public String getPluginObjectName() {
		// A folder built by the default constructor has neither field set.
		if (database == null) {
			return db.getFullName();
		} else {
			return database.getFullName();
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
	}
	catch (ClassNotFoundException exception) {
		throw new NoClassDefFoundError(exception.getMessage());
	}
}
}
