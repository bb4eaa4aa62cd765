/*
 * Models one database table, or a folder of tables, as a navigator tree node. It reads its
 * attributes and child lists (columns, checks, foreign keys, indexes, triggers, aliases,
 * partitioning columns, authorities) from the catalog, and caches each child list in a vector
 * field that is reloaded when it is null or a refresh is requested. It builds CREATE, ALTER,
 * RENAME, DROP and SET CONSTRAINTS statements from that state plus edit flags set by callers.
 * Rename, constraints, quiesce, copy, import, create and replace pass their SQL text to an
 * SQLInterface when one is given, and execute it when none is given. Statistics, load, import,
 * export, reorg, quiesce and copy run as numbered remote requests through
 * JDBC_CC_ExtensionsDriver, and buildRequestMessage, unloadReplyMessage and retryHandler each
 * switch on that same number. Size estimates come from the catalog page count, the cardinality and
 * per-column lengths.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.CMDef;
import common.CommonContext;
import common.CommonSampleContentsInterface;
import common.ContainerColumn;
import common.Context;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityActionInterface;
import common.DB2UDBTableUtilityInfoInterface;
import common.DDLExecute;
import common.Drop;
import common.DropInterface;
import common.GenericObjectVector;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import common.SampleContents;
import common.TableContents;
import common.ThreadContext;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.FilterInterface;
import navigator.LocateInterface;
import navigator.LocateObjectStateInterface;
import navigator.MenuStringPool;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.PluginRepository;
import navigator.ShowRelated;
import navigator.ShowRelatedInterface;
import navigator.ShowRelatedTargetInterface;

import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

import repl.DPDefRepSource;

import spatial.ExportSpatialData;
import spatial.GseStringPool;
import spatial.ImportSpatialData;
import spatial.SpatialIndexList;
import spatial.SpatialTableLayerList;

/**
 * Contains information about a Table object
 */
public class Table extends DB2UDBObject 
   implements DB2UDBTableUtilityInfoInterface, 
   			  DB2UDBTableUtilityActionInterface,
   			  JDBC_CC_ExtensionsI, 
              JDBC_CC_ExtensionsRI,
   			  SQLCODES, 
   			  DropInterface, 
   			  ShowRelatedInterface, 
   			  ShowRelatedTargetInterface,
   			  LocateInterface, 
   			  PluginInfoInterface, 
   			  CommonSampleContentsInterface {

	/**
	 * Mode values for setConstraints. CONSTRAINTS_OFF appends OFF. CONSTRAINTS_ON_WITHOUT_CHECKING
	 * appends the chosen kinds and then IMMEDIATE UNCHECKED. CONSTRAINTS_ON_WITH_CHECKING appends
	 * IMMEDIATE CHECKED, with an optional FORCE GENERATED and exception table. Any other value
	 * leaves only the SET CONSTRAINTS FOR prefix.
	 */
	public static final int CONSTRAINTS_OFF = 0;
	public static final int CONSTRAINTS_ON_WITHOUT_CHECKING = 1;
	public static final int CONSTRAINTS_ON_WITH_CHECKING = 2;
	
	/**
	 * Modes accepted by quiesce. They also index quiesceModeString when buildRequestMessage builds
	 * request 135, so they must stay 0 to 3 in this order. A value outside 0..3 adds no keyword on
	 * the SQL text path and throws ArrayIndexOutOfBoundsException when the request message is
	 * built.
	 */
	public static final int QUIESCE_SHARED = 0;
	public static final int QUIESCE_INTENT_TO_UPDATE = 1;
	public static final int QUIESCE_EXCLUSIVE = 2;
	public static final int QUIESCE_RESET = 3;
	/**
	 * One letter per QUIESCE_* constant, read by position: QUIESCE_EXCLUSIVE (2) sends "E" and
	 * QUIESCE_RESET (3) sends "R".
	 */
	private static final String [] quiesceModeString = { "S", "U", "E", "R" };
	
	public static final int MAXIMUM_NAME_LENGTH = 18;
	
	// Action results
	public static final int ACTION_NONE = -1;
	/**
	 * driveRemoteThreadedRequest returns ACTION_FAILED_LOST_CONNECTION when it gets no connection,
	 * and importTable copies that value into importRc. ACTION_OK equals the 0 that marks success
	 * in the rc fields. ACTION_FAILED_SQL_EXCEPTION, 0x0C, equals ACTION_CANCELLED | ACTION_FAILED
	 * (4 | 8).
	 */
	public static final int ACTION_OK = 0;
	public static final int ACTION_ALREADY_PERFORMED = 0x00000001;
	public static final int ACTION_CANCELLED = 0x00000004;
	public static final int ACTION_FAILED =  0x00000008;
	public static final int ACTION_FAILED_SQL_EXCEPTION = 0x0000000C;
	public static final int ACTION_FAILED_LOST_CONNECTION = 0x00000010;
	
	/**
	 * getEstimatedSize(int, int) scales the catalog nPages value only above this page count. At 5
	 * pages or fewer it computes pages from rows and row length with calculatePages.
	 */
	public static final int THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION = 5;

    /**
     * Every connection this class opens comes from this database, except the import half of copy,
     * which uses copyDatabase. Each path returns its connection to the database it came from.
     */
    private Database               	database;
    private String                 	schemaName;
    /**
     * setTableSpace keeps the Tablespace object and the tbSpace name in step. getTablespaceName
     * prefers the object and falls back to the name, which obtainDetails and setTbSpaceName fill
     * without touching the object.
     */
    private Tablespace				tablespace;
    /**
     * Filled lazily by getPrimaryIndex or refreshPrimaryConstraintName. makeAlterColumnDefinition
     * clears it when the key is dropped and no new one is added.
     */
    private Index		    		primaryIndex;
    private String                 	primaryConstraintName = "";
    private String                 	tableName             = "";
    private String                 	definer               = "";
    private String                 	type                  = "";
    /**
     * Catalog statistics filled by obtainDetails. Their getters call details() before reading, and
     * getEstimatedSize treats a negative nPages as having no page count.
     */
    private String                 	statsTime             = "";
    private int                    	card;
    private int                    	nPages;
    private String                 	tbSpace               = "";
    private String                 	indexTbSpace          = "";
    private String                 	longTbSpace           = "";
    private String                 	dataCapture           = "";
    private String                 	remarks               = "";
    private int                    	pctFree;
    /**
     * Baseline copied from the catalog by obtainDetails. makeAlterStmt emits PCTFREE only when
     * pctFree differs from it: pctFree 10 against dbPctFree 0 adds PCTFREE 10.
     */
    private int                    	dbPctFree;
    /**
     * Has no initializer, so getLockSize returns null until setLockSize is called. setLockSize
     * turns null into "".
     */
    private String					lockSize;
    private String					appendMode			  = "";
	/**
	 * Baseline copied by obtainDetails. makeAlterStmt emits APPEND only when appendMode differs
	 * from it.
	 */
	private String					dbAppendMode		  = "";
	/**
	 * makeAlterStmt writes VOLATILE or NOT VOLATILE from this flag, but only when the database
	 * passes the isAtLeastV6 check.
	 */
	private boolean					volatileYes			  = false;	
	/**
	 * Saved by quiesce for buildRequestMessage, because driveRemoteRequest passes nothing but the
	 * request index.
	 */
	private int					 	quiesceModeParm		  = 0;
	/**
	 * The SELECT text and the CREATE INTO clause built by copy. Each is sent alone as the single
	 * parameter of request 138 and request 139 respectively.
	 */
	private String				 	copyExportParm		  = "";
	private String				 	copyImportParm		  = "";
	/**
	 * Target of the last copy. unloadReplyMessage(139) uses these three to build and attach a
	 * Table for the new copy in copyDatabase.
	 */
	private String				 	copyTargetTabSchema   = "";
	private String				 	copyTargetTabName	  = "";
	private Database		     	copyDatabase;
	/**
	 * Sums cached by calculateRowLength. 0 means not yet computed, and each getter recomputes all
	 * three while its own value is 0.
	 */
	private int					 	averageRowLength;
	private int					 	minimumRowLength;
	private int					 	maximumRowLength;
	/**
	 * Outcome codes of the remote requests. The starting method sets its own code to -1, and
	 * unloadReplyMessage sets it to 0 when it unpacks the matching reply. A code still at -1 means
	 * no reply was processed.
	 */
	private int					 	quiesceRc;
	private int					 	copyRc;
	private int					 	copyExportRc;
	private int					 	copyImportRc;
	private int					 	importRc;
	/**
	 * Edit state set by callers through the setters below and read by the makeAlter* builders.
	 * These fields decide the DROP PRIMARY KEY, DROP FOREIGN KEY and DROP CONSTRAINT clauses.
	 */
	private boolean				 	dropPrimaryKey;
	private GenericObjectVector	 	foreignKeysToDelete;
	private GenericObjectVector	 	checkConstraintsToDelete;
	/**
	 * Index into the Columns children from which makeAlterColumnDefinition emits ADD COLUMN.
	 * Columns before this index are taken as already in the table.
	 */
	private int 					firstNewColumnPosition;
	/**
	 * Checks and foreign keys added by the edit. makeAlterStmt emits them as ADD clauses, and
	 * replace uses the checks for constraint comments. newPrimaryKey requests an ADD PRIMARY KEY
	 * clause.
	 */
	private GenericObjectVector	 	newCheckConstraints;
	private GenericObjectVector	 	newForeignKeys;
	private boolean					newPrimaryKey;
	/**
	 * Columns whose type or length changed. Each becomes an ALTER COLUMN clause, and replace sets
	 * this field to null after a successful commit.
	 */
	private GenericObjectVector		columnAlterationVector;
    /**
     * Read by the two partitioning builders. newPartitioningKey adds a key, initTableHasPartKeys
     * puts a DROP before it in ALTER, and dropPartitioningKey drops the key without adding one.
     */
    private boolean					newPartitioningKey = false;
    private boolean					initTableHasPartKeys = false;
    private boolean					dropPartitioningKey = false;
    
	/**
	 * Related object types for the show-related interface, parallel to the eight keys of
	 * getRelatedObjectKeys. The same array is returned on every call.
	 */
	private static final String []	objectTypes = {
	DB2UDBDictionary.kStrings[83],
	  DB2UDBDictionary.kStrings[87],
	  DB2UDBDictionary.kStrings[93],
	  DB2UDBDictionary.kStrings[94],
	  DB2UDBDictionary.kStrings[95],
	  DB2UDBDictionary.kStrings[96],
	  DB2UDBDictionary.kStrings[98],
	  DB2UDBDictionary.kStrings[99]
	};	
	
   	/**
   	 * Per-folder caches filled by getChildren(String, boolean, Context). null means not loaded,
   	 * and a reload replaces the vector rather than emptying it.
   	 */
   	private GenericObjectVector vAlias;
	private GenericObjectVector vTrigger;
	private GenericObjectVector vIndex;
	private GenericObjectVector vColumn;
	private GenericObjectVector vCheck;
	private GenericObjectVector vForeignKey;
	private GenericObjectVector vPartitioningColumn;
	private GenericObjectVector vUserAuth;
	private GenericObjectVector vGroupAuth;

    /**
     * Counts constructions. Each constructor increments it once; Table(String, Schema, Tablespace)
     * does so through the constructor it delegates to. finalize does not decrement it.
     */
    public static int InstanceCounter = 0;

    /**
     * Drops references to most cached child vectors before finalization. vUserAuth and vGroupAuth
     * are left as they are, and any Throwable from super.finalize is discarded.
     */
    protected void finalize() {
        vColumn                = null;
        vCheck                 = null;
        vForeignKey            = null;
        vAlias                 = null;
        vTrigger               = null;
        vIndex                 = null;
        vPartitioningColumn	   = null;
        
        try {
            super.finalize();
        } catch (Throwable t) {
        }
    }

    /**
     * Construct using the database object, the schema name and the table name
     * @param database the database object that this table is created from
     * @param schemaName schema of the table
     * @param tableName name of the table
     */
    public Table(Database database, String schemaName, String tableName) {
        // Initialize the variables
        NavTrace trace = new NavTrace(this, "Table(1) " + schemaName + "." +tableName);

        // Builds a defined table with a known schema. getChildren(Context, Vector) does this for
        // each catalog row, and unloadReplyMessage does it for tables created by import or copy.
        this.database       = database;
        this.tableName      = tableName;
        this.schemaName		= schemaName;
        setFormalName(NavStringPool.get(113));
        // Marks the table as existing in the database; drop runs no SQL while this is false.
        isDefined           = true;

        InstanceCounter++;

        trace.x();
    }

    /**
     * Construct using the table name and the schema the table belongs to
     * @param tableName	
     * @param schema		
     */
    public Table(String tableName, Schema schema) {
        // Initialize the variables
        NavTrace trace = new NavTrace(this,"Table(2) " + tableName);
        
        // Only the database is taken from schema. schemaName stays null until setSchemaName is
        // called, and makeCreateStmt then writes the table name with no schema prefix.
        this.tableName      = tableName;
        this.database       = schema.getDatabase();
        setFormalName(NavStringPool.get(113));
        isDefined           = true;
        
        InstanceCounter++;
        
        trace.x();
        
    }
    
	/**
	 * Constructor that provides an un-qualified name and a schema and a table space.  
	 * 
	 * @param tableName	
	 * @param schema		
	 * @param tablespace
	 */
	public Table(String tableName,Schema schema, Tablespace tablespace) {
		// Initialize the variables
		this (tableName, schema);
        
		// The delegated constructor has already counted this instance, so no second increment
		// happens here.
		NavTrace trace = new NavTrace(this, "Table(3) " + tableName);
    	// Also sets tbSpace to the table space's name, or to "" for null.
    	setTableSpace(tablespace);
		setFormalName(NavStringPool.get(113));
    	trace.x();    	
	}

    /**
     * Construct an undefined table using the database object and the table name
     * @param database      The database object that this table is created from
     * @param tableName 
     */
    public Table(Database database, String tableName) {
        // Initialize the variables
        NavTrace trace   = new NavTrace(this, "Table(4) " + tableName);
        // Builds a table not yet in the database, for example before create, which marks it
        // defined once the CREATE TABLE succeeds.
        isDefined        = false;
        this.tableName   = tableName;
        this.database    = database;
        setFormalName(NavStringPool.get(113));

        InstanceCounter++;

        trace.x();
    }
    
    /**
	 * Default Constructor.
	 */
	public Table() {
		super();

		NavTrace trace = new NavTrace(this, "Table(5)");
		setFormalName(NavStringPool.get(113));
		// Marks this as a single-table node rather than a container, which selects the per-table
		// branches of getFullName, getIcon and getPopupActions.
		setContainer(false);
		InstanceCounter++;
		trace.x();
	}

    public void setDatabase(Database database) {
        this.database = database;
    }

    /**
     * Refresh object
     */
    public boolean refresh() {
        boolean result = super.refresh();
        return result;
    }

    /**
     * @return The table name
     */
    public String getTableName() {
        return tableName;
	}

	/**
	 * Get the name of the table.
	 * 
	 * @return name of table
	 */
	public String getName()  {
		
		// This name goes unquoted into every SQL statement the class builds, joined to the schema
		// as schema.name.
		return getTableName();
	}
	
	/**
	 * Returns full name of Table
	 * @precondition Table must be initialized (ie database and tableName)
	 * @return full name of Table
	 */
	public String getFullName() {
		// Joins database, schema and table with " - ". With database full name D, schema S and
		// table T the result is "D - S - T"; a container node leaves out the schema, giving "D -
		// T".
		String fullName = getDatabase().getFullName();
		
		if ( ! isContainer())
		{
			fullName += " - " + getSchemaName();
		}
		fullName += " - " + getName();
	
		return (fullName);
	}
	

    /**
     * Return the schema name that belongs to this object
     * @return The schema name
     */
    public String getSchemaName() {
        return schemaName;
    }

    public Tablespace getTableSpace() {
        return tablespace;
    }
    public String getTablespaceName() {
    	// Prefers the Tablespace object's name, then the tbSpace string, and gives "" when both
    	// are null.
    	String tablespaceName = "";
    	
    	if (this.getTableSpace() != null )
    	{
    		tablespaceName = this.getTableSpace().getName();
    	}
    	else if (tbSpace != null)
    	{
    		tablespaceName = tbSpace;
    	}

    	return (tablespaceName);
    }

	private GenericObjectVector getForeignKeysToDelete() {
		return this.foreignKeysToDelete;
	}

	private GenericObjectVector getCheckConstraintsToDelete() {
		return this.checkConstraintsToDelete;
	}

	private int getFirstNewColumnPosition() {
		return this.firstNewColumnPosition;
	}
	
	private GenericObjectVector getNewForeignKeys() {
		return this.newForeignKeys;
	}

	private GenericObjectVector getNewCheckConstraints() {
		return this.newCheckConstraints;
	}
	
	private boolean IsNewPrimaryKey() {
		return this.newPrimaryKey;
	}
		
	public GenericObjectVector getColumnAlterationVector() {
		return this.columnAlterationVector;
	}
		
    /**
     * @return Database Object 
     */
    public Database getDatabase() {
        return database;
    }

    /**
     * @return Defined username
     */
    public String getDefiner() {
        return definer;
    }


    /**
     * @return table type
     */
    public String getType() {
        return type;
    }

    /**
     * @return last statistics run date
     */
    public String getStatsTime() {
    	// details() is called before the field is read. obtainDetails is the method in this class
    	// that fills statsTime, card, nPages and pctFree.
    	details();
        return statsTime;
    }


    /**
     * @return Number of rows
     */
    public int getCard() {
    	details();
        return card;
    }

    /**
     * @return Number of Pages used for table
     */
    public int getNPages() {
    	details();
        return nPages;
    }

    /**
     * @return table space in which the data for this table
     *         is to reside
     */
    public String getTbSpaceName() {
        // Goes through getTablespaceName, so a Tablespace object, when set, wins over the tbSpace
        // string.
        return getTablespaceName();
    }

    /**
     * @return index space
     */
    public String getIndexTbSpace() {
        return indexTbSpace;
    }

    /**
     * @return long space
     */
    public String getLongTbSpace() {
        return longTbSpace;
    }

    /**
     * @return whether or not data capture changes is specified
     */
    public String getDataCapture() {
        return dataCapture;
    }

    /**
     * @return The remarks
     */
    public String getRemarks() {
  
        // null becomes "", so create and replace can call length() on the result.
        if (remarks == null) return "";
        return remarks;
    }

    /**
     * @return PCTFREE
     */
    public int getPctFree() {
    	details();
        return pctFree;
    }
    
    /**
     * @return LOCKSIZE
     */
    public String getLockSize() {
        return lockSize;
    }
    
    /**
     * @return APPEND
     */
    public String getAppendMode() {
        return appendMode;
    }

    public boolean getInitHasPartKey() {
    	return initTableHasPartKeys;
    }	
    /**
     * @return primary key index
     */
    public Index getPrimaryIndex() {
    	
    	// Returns the cached index when one is set. Otherwise it reloads the index list with
    	// Refresh true, then caches and returns the first primary index it finds. When the table
    	// has no primary index it returns null, and the reload repeats on every call.
    	if ( primaryIndex != null)
    	{
    		return primaryIndex;
    	}

    	GenericObjectVector v = getChildren("Indexes", true);
		for (int i = 0; i < v.size(); i++) {
			if (((Index) v.elementAt(i)).isPrimary()) {
				this.setPrimaryIndex( (Index) v.elementAt(i));
				// The recursive call now finds the cache filled and returns at once.
				return getPrimaryIndex();
			}
		}
        return null;
    }

    /**
     * @return primaryConstraintName
     */
    public String getPrimaryConstraintName() {
        return primaryConstraintName;
    }

    public void refreshPrimaryConstraintName()
    {
    	NavTrace trace = new NavTrace(this, "refreshPrimaryConstraintName()");
    	
    	// Unlike getPrimaryIndex, this uses getChildren("Indexes") without Refresh and scans every
    	// index, so the last primary index wins. With no primary index, primaryIndex and
    	// primaryConstraintName keep their values.
    	GenericObjectVector v = getChildren("Indexes");
		for (int i = 0; i < v.size(); i++) {
			if (((Index) v.elementAt(i)).isPrimary()) {
				this.setPrimaryIndex((Index) v.elementAt(i));
				// The constraint name is taken from the primary index's own name.
				primaryConstraintName= primaryIndex.getName();
			}
		}
    	trace.x();
    }

    private int getQuiesceModeParm() {
    	return this.quiesceModeParm;
    }
    
    private String getCopyExportParm() {
    	return this.copyExportParm;
    }

    private String getCopyImportParm() {
    	return this.copyImportParm;
    }

    public int getQuiesceRc() {
    	return this.quiesceRc;
    }
    
    public int getCopyRc() {
    	return this.copyRc;
    }

    public int getImportRc() {
    	return this.importRc;
    }
    
    public boolean isVolatile() {
        return volatileYes;
    }
    
    /**
     * null becomes "" and blanks are trimmed, so " T1 " is stored as "T1".
     */
    public void setName(String name) {
    	if (name == null) { name = ""; }
        tableName = name.trim();
    }

    public void setSchemaName(String schemaName) {
        this.schemaName = schemaName;
    }
    
	public void setTableSpace(Tablespace tablespace) {
		this.tablespace = tablespace;

		// tbSpace follows the object so that getTablespaceName and makeCreateStmt agree.
		if (tablespace != null) {
			tbSpace = tablespace.getName();
		}
		else
		{
			tbSpace= "";
		}
	}
	
	public void setColumns(GenericObjectVector v) {
		vColumn = v;
	}

	public void setForeignKeys(GenericObjectVector v) {
		vForeignKey = v;
	}

	public void setNewForeignKeys(GenericObjectVector v) {
		this.newForeignKeys = v;
	}

	public void setCheckConstraints(GenericObjectVector v) {
		vCheck = v;
	}
	
	public void setPartitioningColumns(GenericObjectVector v) {
		vPartitioningColumn = v;
	}
	
	public void setNewCheckConstraints(GenericObjectVector v) {
		this.newCheckConstraints = v;
	}
	
	public void setDropPrimaryKey(boolean val) {
		this.dropPrimaryKey = val;
	}

	public void setForeignKeysToDelete(GenericObjectVector v) {
		this.foreignKeysToDelete = v;
	}
	
	public void setCheckConstraintsToDelete(GenericObjectVector v) {
		this.checkConstraintsToDelete = v;
	}

	/**
	 * Position in the Columns children, counted from 0, where ADD COLUMN clauses start. With 5
	 * columns and position 3, columns 3 and 4 are added.
	 */
	public void setFirstNewColumnPosition(int val) {
		this.firstNewColumnPosition = val;
	}
	
	/**
	 * When true, makeAlterColumnDefinition appends ADD PRIMARY KEY for the current primary index,
	 * and keeps that index even when the old key is dropped.
	 */
	public void setIsNewPrimaryKey(boolean val) {
		this.newPrimaryKey = val;
	}

	public void setPrimaryIndex(Index index) {
		primaryIndex = index;
	}
	public void setPrimaryConstraintName(String primaryName) {
		primaryConstraintName = primaryName;
	}
	
	/**
	 * Makes both partitioning builders emit a PARTITIONING KEY clause from the PartitioningColumns
	 * children.
	 */
	public void setIsNewPartitioningKey(boolean val){
		this.newPartitioningKey = val;
	}
	
	/**
	 * Tells makeAlterPartitioningKeyDefinition to drop the existing key before it adds a new one.
	 */
	public void setInitTableHasPartKeys(boolean val) {
		this.initTableHasPartKeys = val;
	}
	
	/**
	 * Drops the existing partitioning key without adding one. It takes effect only while
	 * newPartitioningKey is false.
	 */
	public void setDropPartitioningKey(boolean val) {
		this.dropPartitioningKey = val;
	}
	
	
	/**
	 * makeAlterColumnAlteration emits these columns as ALTER COLUMN ... SET DATA TYPE clauses;
	 * null emits none.
	 */
	public void setColumnAlterationVector(GenericObjectVector v)
	{
		this.columnAlterationVector = v;
	}
	
    public void setDefiner(String definer) {
        this.definer = definer;
    }


    public void setType(String type) {
        this.type = type;
    }

    private void setStatsTime(String statsTime) {
        this.statsTime = statsTime;
    }


    private void setCard(int card) {
        this.card = card;
    }

    private void setNPages(int nPages) {
        this.nPages = nPages;
    }

    public void setTbSpaceName(String tbSpace) {
        this.tbSpace = tbSpace;
    }

    public void setIndexTbSpaceName(String indexTbSpace) {
        this.indexTbSpace = indexTbSpace;
    }

    public void setLongTbSpaceName(String longTbSpace) {
        this.longTbSpace = longTbSpace;
    }

    /**
     * @param dataCapture  Y, N or L; other values are ignored
     */
    public void setDataCapture(String dataCapture) {
    		
    	// null is ignored and the previous value is kept.
    	if ( dataCapture == null )
    	{
    		return;
    	}
    	
    	// The value is upper-cased and trimmed before the check, so " l " is stored as "L", while
    	// "X" is ignored and the previous value kept. makeAlterStmt maps Y, L and N to CHANGES,
    	// CHANGES INCLUDE LONGVAR COLUMNS and NONE.
    	String dcUpper = dataCapture.toUpperCase().trim();
    	if ( (!dcUpper.equals("Y") && !dcUpper.equals("N") && !dcUpper.equals("L") ))
    	{
    		return;
    	}
        this.dataCapture = dcUpper;
    }

    /**
     * @param remarks	Remarks describing the table
     */
    public void setRemarks(String remarks) {
    	if ( remarks == null ) {
    		remarks = "";
    	}
        this.remarks = remarks;
    }
    
    /**
     * @param pctFree	PCTFREE of table
     */
    public void setPctFree(int pctFree) {
    	this.pctFree = pctFree;
    }

    /**
     * @param lockSize	LOCKSIZE mode
     */
    public void setLockSize(String lockSize) {
    	// null becomes "" so makeAlterStmt can call equals on getLockSize().
    	if ( lockSize == null ) {
    		lockSize = "";
    	}
        this.lockSize = lockSize;
    }
    
    /**
     * @param appendMode	
     */
    public void setAppendMode(String appendMode) {
    	if ( appendMode == null ) {
    		appendMode = "";
    	}
        this.appendMode = appendMode;
    }

    /**
     * @param appendMode	
     */
    public void setAppendMode(boolean appendMode) {
        // Stores "Y" or "N", the same forms makeAlterStmt compares with dbAppendMode. Any value
        // but "Y" is emitted as APPEND OFF.
        this.appendMode = (appendMode) ? "Y" : "N";
    }

    private void setQuiesceModeParm(int quiesceModeParm) {
    	this.quiesceModeParm = quiesceModeParm;
    }

    private void setCopyExportParm(String exportSelectString) {
    	this.copyExportParm = exportSelectString;
    }

    private void setCopyImportParm(String importCreateString) {
    	this.copyImportParm = importCreateString;
    }
    
    public void setVolatile(boolean val) {
    	this.volatileYes = val;
    }
    
	/**
	 * Runs a SELECT of every column of the table and hands tc the open ResultSet plus one
	 * ContainerColumn per select item. Returns the context, or null when no connection is obtained
	 * or the query fails. With no columns, no query runs and tc is left untouched.
	 */
	public CommonContext getTableContents(TableContents tc) {
		NavTrace trace = new NavTrace(this, "getTableContents()");
		Context c = new Context();
		String sql = "SELECT ";
		// Clears messages left by an earlier operation.
		messages = null;

		Connection connection = null;
		ResultSet rs = null;

		// Uses the cached column list when there is one.
		GenericObjectVector v = getChildren("Columns", false, c);
		if (v != null && v.size() > 0) {
			ContainerColumn[] columnNames = null;
			int numCol = v.size();

			// One descriptor per select item, in the same order as the select list.
			columnNames = new ContainerColumn[numCol];

			for ( int j = 0; j < numCol; j++) {
				Column col = (Column) v.elementAt(j);

				/* Substitute null values for any large object columns so there's no time consuming data transfer */
				if (col.getTypeName().equals("CLOB") || col.getTypeName().equals("BLOB")
						|| col.getTypeName().equals("DBCLOB") )
				{
					// A large object column is replaced by a null expression under its own name.
					// For columns ID INTEGER and DOC CLOB of S.T, the loop builds "SELECT ID,
					// NULLIF(0,0) as DOC  FROM S.T".
					sql = sql + "NULLIF(0,0) as ";
				    columnNames[j] = new ContainerColumn(col.getName(), String.class);
				}
				else if (col.getTypeName().equals("BIGINT") )
				{
				    // The declared class depends on the type name: BIGINT and DOUBLE get Long,
				    // DECIMAL and REAL get Float, INTEGER and SMALLINT get Integer, and any other
				    // type gets String.
				    columnNames[j] = new ContainerColumn(col.getName(), Long.class);
				}
				else if (col.getTypeName().equals("DECIMAL") )
				{
				    columnNames[j] = new ContainerColumn(col.getName(), Float.class);
				}
				else if (col.getTypeName().equals("INTEGER") )
				{
				    columnNames[j] = new ContainerColumn(col.getName(), Integer.class);
				}
				else if (col.getTypeName().equals("DOUBLE") )
				{
				    columnNames[j] = new ContainerColumn(col.getName(), Long.class);
				}
				else if (col.getTypeName().equals("REAL") )
				{
				    columnNames[j] = new ContainerColumn(col.getName(), Float.class);
				}
				else if (col.getTypeName().equals("SMALLINT") )
				{
				    columnNames[j] = new ContainerColumn(col.getName(), Integer.class);
				}
				else
				{
				    columnNames[j] = new ContainerColumn(col.getName(), String.class);
				}
				
				
				sql = sql + col.getName();
				// Items are separated by commas; the last one is followed by a blank before FROM.
				if (j + 1 < numCol) {
					sql = sql + ", ";
				} else {
					sql = sql + " ";
				}
			}

			sql = sql + " FROM " + getSchemaName() + "." + getName();

			trace.write(sql);

			// A connection failure is reported through c rather than thrown.
			connection = database.getConnection(c);
			if (c.getException() != null) {
				trace.write(c.getException());
				trace.x();
				return null;
			}

			c.setSQL(sql);
			new SQLExecute(c).run();
			// When the query fails, the connection is returned before null is returned.
			if (c.getException() != null) {
				trace.write(c.getException());
				database.freeConnection(connection);
				trace.x();
				return null;
			}

			rs = c.getResultSet();

			database.freeConnection(connection);
			tc.setResultSet(rs);
			tc.setColumnNames(columnNames);
		}
		trace.x();
		return c;
	}


    /**
     * Rename the table.
     *
     * @param newName     New name of the table
     * @param retryable   Retry handler for the SQL statement
     * @param sqi         SQLInterface object which accepts the SQL string
     *                    generated; if null, the table is renamed in the database.
     * @return A context object
     */
    public Context rename( String newName,
    					   Retryable retryable, 
    					   SQLInterface sqi) {
		
		// Builds "RENAME TABLE S.T TO N". With sqi, the text is only handed over and null is
		// returned, because c is never created in that branch.
		NavTrace trace = new NavTrace(this, "rename()");
        Context c = null;

        String sql = "RENAME TABLE " + getSchemaName() + "."+ getName() + " TO " + newName;
        
	    if (sqi != null ) {
		    sqi.setSQL(sql);
        } 
        else {
        	
			// The context carries the retry handler for the statement.
			c = new Context(retryable);
			
	        Connection connection = database.getConnection(c);
			if (c.getException() != null) {
				trace.write(c.getException());
				trace.x();
				return null;
			}	
			
	        trace.write(sql);
	        c.setSQL(sql);
	        new SQLExecute(c).run();
	        database.freeConnection(connection);

			// Local state changes only after a successful rename. The new name is stored,
			// observers receive "RENAME", and the object is refreshed under its new name.
			if (! c.hasError()) {
				setName(newName);
				setChanged();
				notifyObservers("RENAME");
				clearChanged();
			    super.refresh();
	        }
        }
	    
		trace.x();
		return c;
    }
    
    /**
     * Builds SET CONSTRAINTS FOR schema.table with the clause chosen by mode. With sqi it hands
     * the text over and returns null; otherwise it executes the text with a new context. The
     * exception table applies only to CONSTRAINTS_ON_WITH_CHECKING.
     */
    public Context setConstraints(int mode, 
    							  boolean foreign, 
    							  boolean check, 
    							  boolean summary, 
    							  boolean generatedColumn,
    							  String exceptionSchema,
    							  String exceptionName,
    							  Retryable retryable, 
    							  SQLInterface sqi) {
		
		NavTrace trace = new NavTrace(this, "setConstraints()");
        Context c = null;

        messages = null;
        
        String tableFullName = getSchemaName() + "."+ getName();
		String sql = "SET CONSTRAINTS FOR " + tableFullName + " ";
        
		switch (mode) {

			case CONSTRAINTS_OFF:
				
				sql += "OFF";
				break;
				
			case CONSTRAINTS_ON_WITHOUT_CHECKING:
				
				// separator starts as a space, so a first chosen kind other than FOREIGN KEY is separated
				// from the table name. Each later kind is joined with a comma. Example: foreign
				// and check give FOREIGN KEY,CHECK IMMEDIATE UNCHECKED.
				String separator = " ";				
				
				if (foreign) {
					sql += "FOREIGN KEY"; 
					separator = ",";
				}
				
				if (check ) {
					sql += separator + "CHECK"; 
					separator = ",";
				}
				
				if (summary ) {
					sql += separator + "SUMMARY"; 
					separator = ",";			
				}
				
				if (generatedColumn) {
					sql += separator + "GENERATED COLUMN";			
				}
				
				sql += " IMMEDIATE UNCHECKED";			
				break;
	
			case CONSTRAINTS_ON_WITH_CHECKING:
				
				// With generatedColumn true, exceptionSchema X and exceptionName E on S.T, the
				// result is "SET CONSTRAINTS FOR S.T IMMEDIATE CHECKED FORCE GENERATED FOR
				// EXCEPTION IN S.T USE X.E".
				sql += "IMMEDIATE CHECKED ";			
				
      			if (generatedColumn) {
					sql += "FORCE GENERATED ";			
				}
      			
      			// FOR EXCEPTION is added only for a non-empty exception table name. The schema
      			// prefix is added only for a non-empty exception schema.
      			if ((exceptionName != null) && !exceptionName.equals("")) {
      				String exception = "FOR EXCEPTION IN " + tableFullName + " ";
      				
      				String useTable = "";
      				
      				if ((exceptionSchema != null) && !exceptionSchema.equals("")) {
      					useTable = useTable + exceptionSchema + ".";
      				}
      				
      				useTable = useTable + exceptionName;
      				
      				sql +=exception + "USE " + useTable;
      			}
      			break;
		    }

        
	    if (sqi != null ) {
		    sqi.setSQL(sql);
        } 
        else {
			trace.write(sql);
			c = new Context(retryable);   
	        database.getConnection(c);
			if (c.getException() != null) {
				trace.write(c.getException());
				trace.x();
				return null;
			}	
			
	        c.setSQL(sql);
	        new SQLExecute(c).run();
        }
	    
		trace.x();
		return c;
    }
    
    /**
     * Starts request 130 on its own thread, with tc carrying the table, index and share statistics
     * options. Returns 0 once started, or ACTION_FAILED_LOST_CONNECTION when no connection was
     * available. unloadReplyMessage and retryHandler both have a 130 case that notifies observers
     * and frees the connection kept in tc.userObject.
     */
    public synchronized int runStatistics(DB2UDBTableContext tc) {
		
        NavTrace trace = new NavTrace(this, "runStatistics()");
        
        // Cleared so that only this run's messages and exception remain.
        messages = null; 
        lastException = null;

        trace.write (tc.tableStatsParm + "," + 
        			 tc.indexStatsParm + "," + 
                     tc.shareStatsParm );

        int rc = driveRemoteThreadedRequest(130, "Table.runStatistics()_thread", tc);

        trace.x(rc);
        return (rc);
    }

    /**
     * Quiesce the table spaces of the table.
     * 
     * @param modeParm    specifies the quiesce mode
     * @param retryable   Retry handler for the SQL statement
     * @param sqli        SQLInterface object which accepts the SQL string
     *                    generated; if null, the quiesce is run against the database.
     * @return true		if quiesce was successful
     */
	public synchronized boolean quiesce(int modeParm,  
										Retryable retryable, 
										SQLInterface sqli) {
        // With sqli, builds the QUIESCE text and counts it as success: QUIESCE_EXCLUSIVE on S.T
        // gives "QUIESCE TABLESPACES FOR TABLE S.T EXCLUSIVE". Without sqli, sends request 135
        // synchronously, and returns true only if unloadReplyMessage set quiesceRc to 0.
        NavTrace trace = new NavTrace(this, "quiesce()");
        String sql;
        
        messages = null;        
        lastException = null;
        // Starting at -1 makes the method report failure unless a reply or the SQL path sets 0.
        quiesceRc = -1;
        
		if ( sqli != null )
		{	
			sql = "QUIESCE TABLESPACES FOR TABLE " + getSchemaName() + "." + getName();
			
	        switch (modeParm)
	        {
	        	case QUIESCE_SHARED:
	        		sql = sql + " SHARE";
	        		break;
	        		
	        	case QUIESCE_INTENT_TO_UPDATE:
	        		sql = sql + " INTENT TO UPDATE";
	        		break;
	        		
	        	case QUIESCE_EXCLUSIVE:
	        		sql = sql + " EXCLUSIVE";
	        		break;
	    		
	        	case QUIESCE_RESET:
	        		sql = sql + " RESET";
	        		break;
	        }   				
	        
	        sqli.setSQL (sql);
	        quiesceRc = 0;
		}
		else
		{
			// Saved for buildRequestMessage, which reads it when building request 135.
			setQuiesceModeParm(modeParm);
		
			trace.write(Integer.toString(modeParm) );
	        // When no connection is obtained or an SQLException occurs, no reply is processed and
	        // quiesceRc stays -1.
	        driveRemoteRequest(135);
		}

        trace.x(quiesceRc);
		
		if (quiesceRc != 0) {
			return false;
		}
		return true;
    }

    /**
     * Reorganize the table through the stored procedure.
     *
     * @param tc   context holding the temporary space and index parameters
     * @return result of starting the request
     */
    public synchronized int reorg(DB2UDBTableContext tc) 
    {
        // Starts request 134 on its own thread, with tc supplying the index and the temporary
        // space. The return codes match those of runStatistics.
        NavTrace trace = new NavTrace(this, "reorg()");

		messages = null;        
		lastException = null;

		trace.write( tc.reorgTempSpaceParm + "," + 
      		  		 tc.reorgIndexParm);
		
		int rc = driveRemoteThreadedRequest(134, "Table.reorg()_thread", tc);
		
        trace.x(rc);
        return (rc);
    }
    
    /**
     * Copies the table to a table in another database by export and import,
     * or returns the SQL doing so.
     * 
     * @return context object
     * 
     */
    public Context copy(Database cpDb,
    					String copyTargetTabSchema, 
    					String copyTargetTabName,
    					String targetTablespace,
    					String indexTablespace,
    					String longTablespace,
    					Retryable retryable, 
    					SQLInterface sqli) 
    {
    	// Copies this table into copyTargetTabSchema.copyTargetTabName of database cpDb by an
    	// export followed by an import. targetTablespace, indexTablespace and longTablespace must
    	// be non-null; an empty one omits its clause.
    	NavTrace trace = new NavTrace(this, "copy()");
    	
    	messages = null;        
    	lastException = null;
    	copyRc = -1;
    	copyExportRc = -1;
    	copyImportRc = -1;
		// Stored before anything runs, because driveRemoteRequest(139) and unloadReplyMessage(139)
		// both use copyDatabase.
		this.copyDatabase = cpDb;
		
		Context context = new Context();
		
		String exportSelectString  = "SELECT * FROM " + this.getSchemaName() + "." + this.getName();
		String importCreateString = "CREATE INTO " + copyTargetTabSchema + "." + copyTargetTabName;
		
		this.copyTargetTabSchema = copyTargetTabSchema;
		this.copyTargetTabName = copyTargetTabName;
		
		if (targetTablespace.length() != 0) {
			// For target S2.T2 with table space TS1 and empty index and long names, the result is
			// "CREATE INTO S2.T2 IN TS1".
			importCreateString += " IN " + targetTablespace;
		}
		if (indexTablespace.length() != 0) {
			importCreateString += " INDEX IN " + indexTablespace;
		}
		if (longTablespace.length() != 0) {
			importCreateString += " LONG IN " + longTablespace;		
		}
		
	    if (sqli != null )
	    {
	    	// With sqli, two commands are handed over, export first, using the literal file names
	    	// in these strings. The context reports 0 without running anything.
	    	String exportString = "EXPORT TO WEBCPTAB.IXF OF IXF MESSAGES WEBCPTAB.EXM " + exportSelectString;
			String importString = "IMPORT FROM WEBCPTAB.IXF OF IXF MESSAGES WEBCPTAB.IMM " + importCreateString;
			
			sqli.setSQL(exportString);
			sqli.addSQL(importString);
			
			context.setRC(0);
	    }
	    else
	    {
	    	this.setCopyExportParm(exportSelectString);
			this.setCopyImportParm(importCreateString);
			
			trace.write(exportSelectString);
			// Export runs against this database. Import runs only after the export reply has set
			// copyExportRc to 0, and copyRc then takes the import result; otherwise copyRc takes
			// the export result.
			driveRemoteRequest(138);
			if (copyExportRc == 0)
			{  
				trace.write(importCreateString);
				driveRemoteRequest(139);
				copyRc = copyImportRc;	
			}
			else
			{
				copyRc = copyExportRc;
			}
			context.setRC(copyRc);
	    }

        trace.x(copyRc);
    	return context;
    }

    
    /**
     * Export the table through the stored procedure.
     */
    public int export(DB2UDBTableContext tc) 
    {
        // Starts request 133 on its own thread; tc holds the file, path and column parameters that
        // buildRequestMessage sends. The return codes match those of runStatistics.
        NavTrace trace = new NavTrace(this, "export()");
        
		messages = null;        
		lastException = null;

		trace.write( tc.exportNumOfPathsParm   + "," +
      		  		 tc.exportNumOfFilesParm   + "," +
      		  		 tc.exportNumOfColumnsParm + "," +
      		  		 tc.exportCallTypeParm     + "," +
      		  		 tc.exportFileTypeParm     + "," +
      		  		 tc.exportColMethodParm    + "," +
      		  		 tc.exportTBFileTypeModParm+ "," +
      		  		 tc.exportLOBFileTypeModParm+ "," +
      		  		 tc.exportSelStmtParm      + "," +
      		  		 tc.exportDataFileParm     + "," +
      		  		 tc.exportMsgFileParm );
		
		int rc = driveRemoteThreadedRequest(133, "Table.export()_thread", tc);
		
        trace.x(rc);
        return (rc);
    }
    
    
    /**
     * Import into the table, or return the IMPORT command when sqli is given.
     */
    public boolean importTable(ImportTableThreadContext tc, SQLInterface sqli) {
        // With sqli, builds an IMPORT command from tc's parameters and returns true. Otherwise
        // starts request 132 and returns true only if importRc is 0 when
        // driveRemoteThreadedRequest returns. A lost connection is recorded in importRc.
        NavTrace trace = new NavTrace(this, "import()");
        boolean result = true;
        
		messages = null;        
		lastException = null;
		// Stays -1 until unloadReplyMessage(132) sets 0 or a lost connection sets
		// ACTION_FAILED_LOST_CONNECTION.
		importRc = -1;

        if (sqli != null) { // return SQL
        	
        		// df receives the same characters as importDataFileParm, one at a time.
        		String df = "";
        		
        		for(int i=0; i< tc.importDataFileParm.length();i++) {
        			df += tc.importDataFileParm.charAt(i);
        		}
        		
        		String importString = "IMPORT FROM " + df + " OF ";
        
				if (tc.importFileTypeParm == "I") {
					importString += "IXF ";
				}
				else if (tc.importFileTypeParm == "A") {
					importString += "ASC ";
				}
				else if (tc.importFileTypeParm == "D") {
					importString += "DEL ";
				}
				else if (tc.importFileTypeParm == "W") {
					importString += "WSF ";
				}
				
	            // LOB paths follow LOBS FROM, separated by commas: paths /a and /b give "LOBS FROM
	            // /a, /b ".
	            if (tc.importLobPathsParm != null && tc.importLobPathsParm.length > 0) {
		            importString += "LOBS FROM ";
		            
		            for (int i = 0; i < tc.importLobPathsParm.length; i++) {
		            	if (i > 0) {
		            		importString += ", ";
		            	}
			            importString += tc.importLobPathsParm[i];
		            }
		            
		            importString += " ";
				}
            
				// MODIFIED BY appears only for a non-empty modifier string.
				if (tc.importFileTypeModParm != null && tc.importFileTypeModParm.length() != 0) {
					importString += "MODIFIED BY ";
					importString += tc.importFileTypeModParm + " ";			
				}

            
	            if (tc.importColMethodParm != null) {
		            if (tc.importColMethodParm == "L") {
		            	// Method L pairs each start position with the end position at the same
		            	// index, so importEndPosParm needs at least as many entries as
		            	// importStartPosParm. Starts {1, 10} and ends {5, 20} give "METHOD L (1 5,
		            	// 10 20) ".
		            	if ((tc.importStartPosParm != null) && 
		            		(tc.importStartPosParm.length > 0) &&
		            		(tc.importEndPosParm != null) && 
		            		(tc.importEndPosParm.length > 0) ) {
				            importString += "METHOD L (";

				            for(int i = 0; i < tc.importStartPosParm.length; i++) {
				            	if (i > 0) {
				            		importString += ", ";
				            	}
				            	importString += tc.importStartPosParm[i];
				            	importString += " ";
				            	importString += tc.importEndPosParm[i];
				            }
				            
				            importString +=") ";
			            }
		            
		            	// For method L, the NULL INDICATORS list is built from importColPosParm.
		            	if ((tc.importColPosParm != null) &&
		            		(tc.importColPosParm.length > 0)) {
		            		importString += "NULL INDICATORS (";
		            	
		            		for(int i = 0; i < tc.importColPosParm.length; i++) {
		            			if (i > 0) {
		            				importString += ", ";
		            			}
		            			importString += tc.importColPosParm[i];
		            		}
		            		
		            		importString += ") ";
		            	}
		            }
		            else if (tc.importColMethodParm == "N") {
		            	if (tc.importDataColsParm != null && 
		            		tc.importDataColsParm.length > 0) {
		            		
		            		// The header flag adds "METHOD N (" before the first name only: names
		            		// A and B give "METHOD N (A, B) ".
		            		boolean createdNHeader = true;
		            		
				            for(int i = 0; i < tc.importDataColsParm.length; i++) {
				            	if ( createdNHeader == true ) {
					            	importString += "METHOD N (";
				            		createdNHeader = false;
						        }
				            	if (i > 0) {
				            		importString += ", ";
				            	}
				            	importString += tc.importDataColsParm[i];
				            }
				            
				            if ( createdNHeader == false ) {
				            	importString +=") ";
				            }
			            }
		            }
		            else if (tc.importColMethodParm == "P") {
		            	if (tc.importColPosParm!= null && 
		            		tc.importColPosParm.length > 0) {
		            		
		            		// Positions follow the same pattern: {1, 3} gives "METHOD P (1, 3) ".
		            		boolean createdPHeader = true;
		            		
				            for(int i = 0; i < tc.importColPosParm.length; i++) {
				            	if ( createdPHeader == true ) {
					            	importString += "METHOD P (";
				            		createdPHeader = false;
						        }
				            	if (i > 0) {
				            		importString += ", ";
				            	}
				            	importString += tc.importColPosParm[i];
				            }
				            
				            if ( createdPHeader == false ) {
				            	importString +=") ";
				            }
		            	}
		            }
	            }
	            
				// COMMITCOUNT, and RESTARTCOUNT below, appear only for values above 0.
				if (tc.importCommitParm > 0) {
					importString += "COMMITCOUNT ";
					importString += tc.importCommitParm + " ";		
				}

				if (tc.importRestartParm > 0) {
					importString += "RESTARTCOUNT ";
					importString += tc.importRestartParm + " ";		
				}
				
				if (tc.importMsgFileParm != null
						&& tc.importMsgFileParm != "") {
					String messageFileName = "";
					// The message file name is copied character by character before it is written
					// after MESSAGES.
					for (int i = 0; i < tc.importMsgFileParm.length(); i++) {
						messageFileName += tc.importMsgFileParm.charAt(i);
					}
					importString += "MESSAGES " + messageFileName + " ";
				}

				if (tc.importActionStringParm != null
						&& tc.importActionStringParm != "") {
					// The action string is appended last, exactly as given.
					importString += tc.importActionStringParm + " ";
				}

			sqli.setSQL(importString);
        } 
        else {

			trace.write( tc.importNumOfPathsParm   + "," +
					 	 tc.importNumOfColumnsParm + "," +
					 	 tc.importCallTypeParm     + "," +
					 	 tc.importFileTypeParm     + "," +
					 	 tc.importColMethodParm    + "," +
					 	 tc.importFileTypeModParm    + "," +
					 	 tc.importActionStringParm     + "," +
    		 	 		 tc.importDataFileParm     + "," +
    		 	 		 tc.importMsgFileParm      + "," +
    		 	 		 tc.importCommitParm       + "," +
    		 	 		 tc.importRestartParm );
			
			// rc is 0 when the request started, or ACTION_FAILED_LOST_CONNECTION when there was no
			// connection.
			int rc = driveRemoteThreadedRequest(132, "Table.import()_thread", tc);
	
			if (rc == ACTION_FAILED_LOST_CONNECTION) {
				importRc = rc;
			}
			
			if ( importRc == 0) {
				result = true;
			}
			else {
				result = false;
			}
        }
        
        trace.x(importRc);
        return (result);
    }
    
    /**
     * Load the table through the stored procedure.
     */
    public int load(DB2UDBTableContext tc) {
        // Starts request 131 on its own thread. When tc.loadNodeNumber is 0 or more,
        // driveRemoteThreadedRequest connects to that node instead of using the default
        // connection.
        NavTrace trace = new NavTrace(this, "Load()");
        
		messages = null;        
		lastException = null;

		trace.write( 
				tc.loadNumOfPathsParm     + "," +
				tc.loadNumOfFilesParm     + "," +
				tc.loadNumOfColumnsParm   + "," +
				tc.loadSaveCountParm + "," +
				tc.loadRestartCountParm    + "," +
				tc.loadRowCountParm + "," +
				tc.loadWarningCountParm       + "," +
				tc.loadDataBuffSizeParm    + "," +
				tc.loadSortBuffSizeParm+ "," +
				tc.loadCPUParellelParm+ "," +
				tc.loadDiskParellelParm  + "," +
				tc.loadIndexingModeParm    + "," +
				tc.loadNumOfTempDirParm   + "," +
				tc.loadNumOfCopyTargetsParm               + "," +
				tc.loadCallTypeParm              + "," +
				tc.loadFileTypeParm              + "," +
				tc.loadColMethodParm              + "," +
				tc.loadFileTypeModParm              + "," +
				tc.loadActionStringParm              + "," +
				tc.loadMsgFileParm              + "," +
				tc.loadRemoteFileParm              + "," +
				tc.loadHoldQuiesceParm                  + "," +
				tc.loadRestartPhaseParm                + "," +
				tc.loadStatsParm                + "," +
				tc.loadNonRecovParm                + "," + 
				tc.loadCopyTypeParm );

		int rc = driveRemoteThreadedRequest(131, "Table.load()_thread", tc);

		trace.x(rc);
        return (rc);
    }
    
	/**
	 *  Drive the mechanism to call the stored procedure requested
	 * 
	 * @param spIndexParm procedure to drive
	 */
	private void driveRemoteRequest(int spIndexParm) {
		
        // Runs a request synchronously through driver.call, passing this table. Callers read the
        // outcome from quiesceRc, copyExportRc and copyImportRc, which unloadReplyMessage sets for
        // indices 135, 138 and 139. On an SQLException, its message becomes the single entry in
        // messages.
        NavTrace trace      = new NavTrace(this, "driveRemoteRequest() "+spIndexParm);
        Connection con      = null;
		Context context		= new Context(null);
		
		// the import of a copy runs against the target database
		if (spIndexParm == 139) {
			con = copyDatabase.getConnection(context);
		}
		else {
			con = database.getConnection(context);			
		}
		
        // Without a connection nothing is sent, and the rc fields keep their -1.
        if (context.hasError() == false) {
            try {
                JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(con);
                driver.call(spIndexParm, this);
                // The connection goes back to the database it came from: copyDatabase for 139,
                // this table's database otherwise.
                if (spIndexParm == 139) {
                	copyDatabase.freeConnection(con);
                }
                else {
                	freeConnection(con);
                }
            }
            catch (SQLException e) {
                trace.write("SQLException = " + e.getMessage());
			    // The failure is recorded in messages and lastException, and the connection is
			    // still returned.
			    messages = new Vector(1);
                messages.addElement(e.getMessage());
                lastException = e;
			    if (spIndexParm == 139) {
                	copyDatabase.freeConnection(con);
                }
                else {
                	freeConnection(con);
                }
            }
		}
		trace.x();
	}	
	
	/**
	 * Obtains a connection, stores it in tc.userObject, and constructs a JDBC_CC_ExtensionsDriver
	 * with the request index, tc, this table twice and the thread name. Returns 0 when a
	 * connection was obtained. Otherwise it returns ACTION_FAILED_LOST_CONNECTION and passes the
	 * failed context to tc.shallowCopy.
	 */
	private int driveRemoteThreadedRequest(int spIndexParm, String threadName, ThreadContext tc) {
		
        NavTrace trace      = new NavTrace(this, "driveRemoteThreadedRequest() "+spIndexParm);
        Connection con      = null;
		Context context		= new Context(null);
		int	   rc			= 0;
		
			// tc is cast to DB2UDBTableContext only for request 131, because && stops before the
			// cast for any other index.
			if (spIndexParm == 131 &&
				((DB2UDBTableContext) tc).loadNodeNumber >= 0) {
				con = database.getConnection(context, ((DB2UDBTableContext) tc).loadNodeNumber);
			}
			else {
				con = database.getConnection(context);
			}
		
        if (context.hasError() == false) {
		    trace.write("CONNECTION OK");
			// Kept so that unloadReplyMessage and retryHandler can free this connection when the
			// request ends.
			tc.userObject = con;
                // This method makes no further call on driver; its constructor receives everything
                // the request needs.
                JDBC_CC_ExtensionsDriver driver = 
                	new JDBC_CC_ExtensionsDriver(con, spIndexParm, tc, this, this, threadName);
		}
        else {
		    trace.write("ACTION_FAILED_LOST_CONNECTION");
			rc = ACTION_FAILED_LOST_CONNECTION;
			tc.shallowCopy (context);
        }

		trace.x(rc);
		return rc;
	}	
	
	
	
    /**
     * Appends to msg the parameters of request spIndexParm in a fixed order, then returns msg.
     * Each count is sent before its array, and each loop runs to the count rather than the array
     * length, so every array must hold at least that many entries. The order must match what the
     * receiving side reads.
     */
    public DB2Message buildRequestMessage(int spIndexParm, DB2Message msg, ThreadContext tc) {
        NavTrace trace = new NavTrace(this, "buildRequestMessage() " + spIndexParm);
        DB2UDBTableContext dtc = null;
        ImportTableThreadContext itc = null;
        int i;
        
        switch (spIndexParm) {

        case 132:
        	// Import sends the call type, data file, LOB path count and paths, file type, column
        	// method, column count and per-column data. After these come the action string,
        	// modifiers, message file, commit count and restart count.
        	itc = (ImportTableThreadContext) tc;
          	msg.addParam(itc.importCallTypeParm);
          	msg.addParam(itc.importDataFileParm);
          	msg.addParam(itc.importNumOfPathsParm);
          	for (i=0; i<itc.importNumOfPathsParm; i++) {
          		msg.addParam(itc.importLobPathsParm[i]);
          	}
          	msg.addParam(itc.importFileTypeParm);
          	msg.addParam(itc.importColMethodParm);
          	msg.addParam(itc.importNumOfColumnsParm);
          	// Per column, method L sends start, end and null indicator, P sends a position and N
          	// sends a name. With method L and 2 columns this loop adds 6 parameters.
          	for (i=0; i<itc.importNumOfColumnsParm; i++) {
            	if(itc.importColMethodParm.equals("L")) {
              		msg.addParam(itc.importStartPosParm[i]);
              		msg.addParam(itc.importEndPosParm[i]);
              		msg.addParam(itc.importNullIndParm[i]);
        		}
        		else if(itc.importColMethodParm.equals("P")) {
          			msg.addParam(itc.importColPosParm[i]);
          		}
          		else if(itc.importColMethodParm.equals("N")) {
          			msg.addParam(itc.importDataColsParm[i]);
          		}
          	}
          	msg.addParam(itc.importActionStringParm);
          	msg.addParam(itc.importFileTypeModParm);
           	msg.addParam(itc.importMsgFileParm);
           	msg.addParam(itc.importCommitParm);
          	msg.addParam(itc.importRestartParm);
        	
        	break;        	
        case 133:
        	
        	// Export sends the call type, data file, LOB path count and paths, LOB file count and
        	// files, file type, column method, and column count and names. After these come the
        	// SELECT, the modifiers and the message file.
        	dtc = (DB2UDBTableContext) tc;
          	
          	msg.addParam(dtc.exportCallTypeParm);
          	msg.addParam(dtc.exportDataFileParm);

          	msg.addParam(dtc.exportNumOfPathsParm);
 
          	for (i=0; i<dtc.exportNumOfPathsParm; i++) {
          		msg.addParam(dtc.exportLobPathsParm[i]);
          	}
          	
          	msg.addParam(dtc.exportNumOfFilesParm);
          	
          	for (i=0; i<dtc.exportNumOfFilesParm; i++) {
          		msg.addParam(dtc.exportLobFilesParm[i]);
          	}
        	
          	msg.addParam(dtc.exportFileTypeParm);
          	msg.addParam(dtc.exportColMethodParm);
          	msg.addParam(dtc.exportNumOfColumnsParm);
          	
          	for (i=0; i<dtc.exportNumOfColumnsParm; i++) {
          		msg.addParam(dtc.exportColNamesParm[i]);
          	}
          	
          	// ft joins the LOB modifiers and the table modifiers with no separator, LOB part
          	// first, so "A" and "B" give "AB".
          	String ft = "";
          	
          	if (dtc.exportLOBFileTypeModParm != "") {
          		ft = dtc.exportLOBFileTypeModParm;
          	}
          	
          	ft += dtc.exportTBFileTypeModParm;
          	
          	msg.addParam(dtc.exportSelStmtParm);
          	msg.addParam(ft);

          	msg.addParam(dtc.exportMsgFileParm);
            break;
            
        case 135:
            // Quiesce sends the qualified table name, then the mode letter from quiesceModeString,
            // so quiesceModeParm must be 0 to 3.
            msg.addParam(getSchemaName() + "." + getName());
            int mode = this.getQuiesceModeParm();
            msg.addParam(quiesceModeString[mode]);
            break;

        case 130:
            // Statistics sends the qualified name, then the table, index and share options.
            msg.addParam(getSchemaName() + "." + getName());
            
            dtc = (DB2UDBTableContext) tc;
          	msg.addParam(dtc.tableStatsParm);
          	msg.addParam(dtc.indexStatsParm);
          	msg.addParam(dtc.shareStatsParm);
            break;

        case 134:
        	dtc = (DB2UDBTableContext) tc;
          	// Reorg sends the qualified name, then the index before the temporary space.
          	msg.addParam(getSchemaName() + "." + getName());
          	msg.addParam(dtc.reorgIndexParm);
          	msg.addParam(dtc.reorgTempSpaceParm);
           break;
            
 	   case 131:
	        	dtc = (DB2UDBTableContext) tc;
	          	// Load sends the remote flag and call type first, followed by counted file, path
	          	// and column lists shaped like those of import.
	          	msg.addParam(dtc.isRemoteLoad);
	          	msg.addParam(dtc.loadCallTypeParm);

	    		// number of files
	          	msg.addParam(dtc.loadNumOfFilesParm);
	          	
	    		for (i=0; i< dtc.loadNumOfFilesParm; i++) {
	        	msg.addParam(dtc.loadFilesParm[i]);
	    		}

	    		// number of paths
	        	msg.addParam(dtc.loadNumOfPathsParm);
	        	
	    		for (i=0; i< dtc.loadNumOfPathsParm; i++) {
	        	msg.addParam(dtc.loadLobPathsParm[i]);
	    		}
	    		
	        	msg.addParam(dtc.loadFileTypeParm);
	        	msg.addParam(dtc.loadColMethodParm);
	        	msg.addParam(dtc.loadNumOfColumnsParm);
	        	
	    		for (i=0; i< dtc.loadNumOfColumnsParm; i++) {
	            	
	        		if(dtc.loadColMethodParm.equals("L")) {
	            	msg.addParam(dtc.loadStartPosParm[i]);
	            	msg.addParam(dtc.loadEndPosParm[i]);
	            	msg.addParam(dtc.loadNullIndParm[i]);
	        		}
	        		else if(dtc.loadColMethodParm.equals("P")) {
	        		msg.addParam(dtc.loadColPosParm[i]);
	        			}
	        		else if(dtc.loadColMethodParm.equals("N")) {
	        		msg.addParam(dtc.loadDataColsParm[i]);
	        			}

	        	}
	        	
	    		// Load mode and action string travel as one parameter, joined by a blank.
	    		msg.addParam(dtc.loadLoadModeParm + " " + dtc.loadActionStringParm);
	    		msg.addParam(dtc.loadFileTypeModParm);
	         	msg.addParam(dtc.loadMsgFileParm);
	           	msg.addParam(dtc.loadRemoteFileParm);
	          	msg.addParam(dtc.loadSaveCountParm);
	          	msg.addParam(dtc.loadRestartCountParm);
	          	msg.addParam(dtc.loadRowCountParm);
	          	msg.addParam(dtc.loadWarningCountParm);
	          	msg.addParam(dtc.loadDataBuffSizeParm);
	          	msg.addParam(dtc.loadSortBuffSizeParm);
	           	msg.addParam(dtc.loadHoldQuiesceParm);
	           	msg.addParam(dtc.loadRestartPhaseParm);
	           	msg.addParam(dtc.loadStatsParm);
	           	msg.addParam(dtc.loadNonRecovParm);
	           	msg.addParam(dtc.loadCPUParellelParm);
	           	msg.addParam(dtc.loadDiskParellelParm);
	           	msg.addParam(dtc.loadIndexingModeParm);
	           	
	           	msg.addParam(dtc.loadNumOfTempDirParm);
	        	
	    		for (i=0; i< dtc.loadNumOfTempDirParm; i++) {
	        	msg.addParam(dtc.loadTempDirParm[i]);
	    		}

	        	// Copy targets: type L sends every counted target, V sends only the first, and
	        	// other types send none, although the count is always sent.
	        	msg.addParam(dtc.loadCopyTypeParm);
	        	msg.addParam(dtc.loadNumOfCopyTargetsParm);
	        	
	        	if (dtc.loadCopyTypeParm.equals("L")) {
		    		for (i=0; i< dtc.loadNumOfCopyTargetsParm; i++) {
		        	msg.addParam(dtc.loadCopyTargetsParm[i]);		        	
		    		}
	        	} else if (dtc.loadCopyTypeParm.equals("V")) {
		        	msg.addParam(dtc.loadCopyTargetsParm[0]);	        		
	        	}

	        	break;            

        case 138:
        	// Each copy request carries one string: the SELECT for 138 against the source, and the
        	// CREATE INTO clause for 139 against the target.
        	msg.addParam(getCopyExportParm());
        	break;

        case 139:
        	msg.addParam(getCopyImportParm());
        	break;
    		}
        
        trace.x();
        return msg;
    }



    /**
     * Handles a successful reply for request spIndexParm. Statistics and reorg notify observers
     * and free the connection, while quiesce and copy set their rc fields. Load, export and import
     * read integers from msg in a fixed order, build messages, hand them to tc, notify observers
     * and free the connection. For the copy import it also builds and attaches a Table for the new
     * target.
     */
    public void unloadReplyMessage(int spIndexParm, 
								   DB2Message msg, 
								   ThreadContext tc) {
		
        NavTrace trace = new NavTrace(this, "unloadReplyMessage() " + spIndexParm);
        int failure;
        ImportTableThreadContext itc;

        switch (spIndexParm) {

        case 130:
        	
		    setChanged();
			notifyObservers(this);
			clearChanged();
			
		    if (tc != null) {
    			// The connection that driveRemoteThreadedRequest stored is returned here.
    			freeConnection((Connection)tc.userObject);
    		}
            break;
            
        case 135:
            
            // Setting 0 lets quiesce return true.
            quiesceRc = 0;
            break;
            
        case 134:
        
    	    setChanged();
    		notifyObservers(this);
    		clearChanged();
    		
    	    if (tc != null) {
    			freeConnection((Connection)tc.userObject);
    		}
            break;
            
        case 131:
            
            // The first integer is read as failure. The value 3107 gives two entries, "SQL3107"
            // and the counts; any other value gives one DBA0051I entry. In both cases six more
            // integers follow, each after its NavStringPool string, so a load reply is read with
            // seven nextInt calls.
            failure = msg.nextInt();
            
            if (failure == 3107) {
            	messages = new Vector(2);
	        	messages.addElement ("SQL3107");
	        	messages.addElement (NavStringPool.get(1026) + msg.nextInt() + "\n" +
	        		NavStringPool.get(1029) + msg.nextInt() + "\n" +
	        		NavStringPool.get(1030) + msg.nextInt() + "\n" +
	        		NavStringPool.get(1027) + msg.nextInt() + "\n" +
	        		NavStringPool.get(1031) + msg.nextInt() + "\n" +
	        		NavStringPool.get(1024) + msg.nextInt());
    	    }
            else {
	        	messages = new Vector(1);
    	    	messages.addElement ("DBA0051I " + NavStringPool.get(1025) +
            	"\n" + NavStringPool.get(1026) + msg.nextInt() + "\n" +
        		NavStringPool.get(1029) + msg.nextInt() + "\n" + 
        		NavStringPool.get(1030) + msg.nextInt() + "\n" + 
        		NavStringPool.get(1027) + msg.nextInt() + "\n" +
        		NavStringPool.get(1031) + msg.nextInt() + "\n" +
        		NavStringPool.get(1024) + msg.nextInt());
            }
            
			tc.setMessageText(messages);
           
		    setChanged();
			notifyObservers(this);
			clearChanged();
			
		    if (tc != null) {
    			freeConnection((Connection)tc.userObject);
    		}

			break;
	
        case 133:
            
            failure = msg.nextInt();
            
            // An export reply carries the failure integer and one more integer, shown after
            // NavStringPool string 344.
            if (failure == 3107) {
            	messages = new Vector(2);
	        	messages.addElement ("SQL3107");
        		messages.addElement (NavStringPool.get(344) + msg.nextInt());
            }
            else {
	        	messages = new Vector(1);
	        	messages.addElement ("DBA0049I " + NavStringPool.get(381) +
	    		"\n" + NavStringPool.get(344) + msg.nextInt());
		    }
            
			tc.setMessageText(messages);
           
		    setChanged();
			notifyObservers(this);
			clearChanged();
			
		    if (tc != null) {
		    	freeConnection((Connection)tc.userObject);
    		}

			break;

        case 132:
        	
        	// If the import created a table, a Table for it is built from importCreateTabSchema
        	// and importCreateTabName and then refreshed.
        	itc = (ImportTableThreadContext) tc;
			String createTabSchema = itc.importCreateTabSchema;
			String createTabName = itc.importCreateTabName;
						
        	if (createTabSchema != null)
        	{
	        	Table newTable = new Table(this.database, createTabSchema, createTabName);
	        	newTable.refresh();
        	}
                        
        	// Set before the reply is read, so importTable sees success once this case is reached.
        	importRc = 0;
            
            // Same reply layout as load, a failure integer and then six integers, with DBA0047I
            // heading the non-3107 message.
            failure = msg.nextInt();
            
            if (failure == 3107) {
            	messages = new Vector(2);
	        	messages.addElement ("SQL3107");
        		messages.addElement(NavStringPool.get(1026) +
        				msg.nextInt() + "\n" +                
				NavStringPool.get(1029) + msg.nextInt() + "\n" +
				NavStringPool.get(1030) + msg.nextInt() + "\n" +
				NavStringPool.get(1027) + msg.nextInt() + "\n" +
				NavStringPool.get(1031) + msg.nextInt() + "\n" +
				NavStringPool.get(1024) + msg.nextInt());
            }
            else {
	        	messages = new Vector(1);
        		messages.addElement("DBA0047I " + NavStringPool.get(1028) + "\n" +
        				NavStringPool.get(1026) + msg.nextInt() + "\n" +                
				NavStringPool.get(1029) + msg.nextInt() + "\n" +
				NavStringPool.get(1030) + msg.nextInt() + "\n" +
				NavStringPool.get(1027) + msg.nextInt() + "\n" +
				NavStringPool.get(1031) + msg.nextInt() + "\n" +
				NavStringPool.get(1024) + msg.nextInt());
		    }
            
			tc.setMessageText(messages);
           
		    setChanged();
			notifyObservers(this);
			clearChanged();
			
	        if (tc != null) {
    			freeConnection((Connection)tc.userObject);
    		}

			break;
	
        case 138:
			// Setting 0 lets copy go on to the import request.
			copyExportRc = 0;
            break;
		
		case 139:
			
			// Setting 0 makes copy take the import result as copyRc.
			copyImportRc = 0;

			// Builds the new target table in copyDatabase. It then searches the collection of this
			// database's parent for the database whose full name equals copyDatabase's. The first
			// object in that database's collection becomes the target's parent, and the loop stops
			// after the first match.
			Table targetTable = new Table (copyDatabase, copyTargetTabSchema, copyTargetTabName);
			targetTable.refresh();
			
			// Associate object in object collection
			
			GenericObjectVector databases = ((Database)database.getParentTreeObject()).getObjCollection();
			
			boolean	isAssigned = true;

			for (int k=0; k < databases.size() && isAssigned; k++) {
				Database database2 = ((Database)databases.elementAt(k));
				if(database2.getFullName().equals(copyDatabase.getFullName())) {
					isAssigned = false;
					GenericObjectVector v2 = database2.getObjCollection();
					if ( v2 != null)
					{
						DB2UDBObjectUI dbObject = (Table)v2.elementAt(0);
						targetTable.setParentTreeObject(dbObject);
						dbObject.addChildToCollection(targetTable);
					}					
				}
			}
			
            break;
    		
        }
        trace.x();
    }

    /**
     * Called when request spIndexParm fails with sqle. Records the exception and its message. For
     * statistics, export, import, load and reorg it also notifies observers and frees the
     * connection held in tc.userObject; quiesce and the copy requests get nothing more. Always
     * returns false.
     */
    public boolean retryHandler(int spIndexParm, 
    							SQLException sqle, 
								DB2Message msg, 
								ThreadContext tc)  {
		
        NavTrace trace = new NavTrace(this, "Table retryHandler() " + spIndexParm);        
        
        lastException = sqle;
        messages = new Vector(2);
        messages.addElement (sqle.getMessage());
        trace.write("SQLException = " + sqle.getMessage());

        switch (spIndexParm) {
	    	case 130: 
	    		trace.write("Notify Observers, Run Statistics");
		        setChanged();
	     		notifyObservers(this);
	     		clearChanged();
	     		
	     	    if (tc != null)  {
	    			freeConnection((Connection)tc.userObject);
	    		}
	    	    break;
	    		
	    	case 133:
	    		trace.write("Notify Observers, Export");
		        setChanged();
	     		notifyObservers(this);
	     		clearChanged();
	     		
	     	    if (tc != null)  {
	    			freeConnection((Connection)tc.userObject);
	    		}
	    	    break;
	    		
	    	case 132:
	    		trace.write("Notify Observers, Import");
		        setChanged();
	     		notifyObservers(this);
	     		clearChanged();
	     		
	     	    if (tc != null)  {
	    			freeConnection((Connection)tc.userObject);
	    		}
	    	    break;
	    		
	    	case 131:
	    		trace.write("Notify Observers, Load");
		        setChanged();
	     		notifyObservers(this);
	     		clearChanged();
	     		
	     	    if (tc != null)  {
	    			freeConnection((Connection)tc.userObject);
	    		}
	    	    break;
	    		
	    	case 135:
		        break;
	    		
	    	case 134:
	    		trace.write("Notify Observers, Reorganize");
		        setChanged();
	     		notifyObservers(this);
	     		clearChanged();
	     		
	     	    if (tc != null)  {
	    			freeConnection((Connection)tc.userObject);
	    		}
	    	    break;
	    		
	        
        }
        
        boolean result = false;
        
        trace.x(result);
        return result;
	}



    /**
     * Retrieve Table details from catalog
     */
    public void obtainDetails() {
        // Loads catalog attributes with two queries. The first reads definer, type, statistics,
        // table spaces, data capture, remarks and pctfree from SysCat.Tables; the second reads the
        // append mode from sysibm.systables. gotDetails becomes true only when both run without an
        // exception.
        NavTrace trace = new NavTrace(this, "obtainDetails()");
        String sql, sql2;
        Connection con    = null;
        ResultSet rs      = null;
        
        messages = null;        

        // The names are stripped of delimiters before they go into the quoted literals of both
        // queries.
        DSDataString dSchemaName = new DSDataString(getSchemaName());
		DSDataString dTableName = new DSDataString(getName());
		String schemaName = dSchemaName.getStringAsNonDelimited();
		String tableName = dTableName.getStringAsNonDelimited();
        
        sql = "SELECT definer, type, stats_Time, card, nPages, " +
        "tbSpace, index_TbSpace, long_TbSpace, dataCapture, remarks, pctfree " +
        "FROM SysCat.Tables WHERE TabSchema = '" + schemaName +
        "' AND TabName = '" + tableName + "'";
        
        trace.write(sql);
        
        sql2 = "SELECT append_mode " +
        "FROM sysibm.systables WHERE creator = '" + schemaName +
        "' AND name = '" + tableName + "'";
        
        trace.write(sql2);

        Context c = new Context(null);

        con = database.getConnection(c);
		if (c.getException() != null) {
			trace.write(c.getException());
			trace.x();
			return;
		}	

        c.setSQL ( sql ) ;     
        SQLExecute execute = new SQLExecute( c );
        execute.run() ;
		if (c.getException() != null) {
			trace.write(c.getException());
			trace.x();
			return;
		}	
        rs = c.getResultSet();

        try {
            if (rs.next()) {

            	// Result columns are read by position in select-list order, from 1 for definer to
            	// 11 for pctfree.
            	definer = new DSDB2String(getRSStringChar(rs,1)).getString();
                type    = getRSString(rs,2);
                statsTime   = getRSString(rs,3);
                card    = rs.getInt(4);
                nPages  = rs.getInt(5);
                tbSpace = new DSDB2String(getRSString(rs,6)).getString();
                indexTbSpace = new DSDB2String(getRSString(rs,7)).getString();
                longTbSpace = new DSDB2String(getRSString(rs,8)).getString();
                
                // if only one of index and long table space is set, the other defaults to the data table space
                if ( indexTbSpace.equals("") && !longTbSpace.equals("")) {
                	indexTbSpace = tbSpace;
                }
                else if ( !indexTbSpace.equals("") && longTbSpace.equals("")) {
                	longTbSpace = tbSpace;
                } 
                
                dataCapture = getRSString(rs,9);
                remarks = getRSString(rs,10);
                pctFree = rs.getInt(11);
                // Baseline for makeAlterStmt's PCTFREE comparison.
                dbPctFree = pctFree;

                // The same SQLExecute runs the second query, reading the new SQL from c.
                c.setSQL ( sql2 ) ;     
                execute.run() ;
                if (c.getException() != null) {
                	trace.write(c.getException());
                	trace.x();
                	return;
                }	
                ResultSet rs2 = c.getResultSet();

                if (rs2.next()) {
                    appendMode = getRSString(rs2,1);
                    // Baseline for makeAlterStmt's APPEND comparison.
                    dbAppendMode = appendMode;
                }
                else
                {
                    trace.write("NULL ResultSet");
                }

                rs2.close();
            }
            else
            {
                trace.write("NULL ResultSet");
            }
        } catch (SQLException e) {
            // A read failure records the exception and keeps gotDetails false.
            lastException = e;
            freeConnection(con);
            trace.x("SQLException = " + e.getMessage());
            return;
        }

        gotDetails = true;
		
        freeConnection(con);

        trace.x();
    }
    

    /** Drop the table
     *
     * @param retryable   Retry handler for the SQL statement
     * @return Context object representing execution of drop
     */
	public CommonContext drop( Retryable retryable) {
		
	    // Runs DROP TABLE schema.name. On success it marks the table undefined and deleted, sends
	    // observers "DELETE" and then removes them, and calls removeElement on the database's
	    // index list with the primary index. c is returned in every case; when the table is not
	    // defined, no SQL runs.
	    NavTrace trace = new NavTrace(this, "drop()");
	    boolean success = true;
	    Context c = null;
	    
	    messages = null;
	    
	    c = new Context(retryable);
	    
	    if (!isDefined()) {
	    	trace.write("Error: Table not defined.");
	    	success = false;
	    }
	    else {
	        
	        Connection connection = database.getConnection(c);
	        
	        if (c.getException() != null) {
	        	trace.write ("Null connection");
	        	success = false;
	        }
	        else {
	            
	            String sql = "DROP TABLE " + getSchemaName() + "." + getName();
	            
	            trace.write(sql);
	            c.setSQL ( sql ) ;     
	            // On an execution error the context is returned at once, with no local state
	            // changed.
	            new SQLExecute( c ).run() ;
	    		if (c.getException() != null) {
	    			trace.write(c.getException());
					trace.x();
					return c;
	    		}	
	            gotDetails = false;
	            isDefined = false;
	            setDeleted();
	            setChanged();
	            notifyObservers("DELETE");
	            clearChanged();
	            // Observers are removed only after they have received "DELETE".
	            deleteObservers();
	            
				// When no index is cached, this reloads the index list to find the primary index.
				Index primaryIndex = this.getPrimaryIndex();
				
				if ( primaryIndex != null )
				{
					GenericObjectVector indexVector = database.getChildren("Indexes", false, c);
					if (indexVector != null) {
						indexVector.removeElement(primaryIndex, false);
					}
				}
	            freeConnection(connection);
	        } 
	    }
	    
	    trace.x(success);
	    return c;
	}

    /**
     * Create the table.
     * @param retryable   Retry handler for the SQL statements
     * @param sqi         SQLInterface object which accepts the SQL strings
     *                    generated; if null, the table is created in the database.
     * @return Context object representing outcome of the create.
     */
    public Context create(Retryable retryable, 
    		SQLInterface sqi) {
	
	    // Builds CREATE TABLE with makeCreateStmt. With sqi, it hands over the statement and its
	    // COMMENT ON statements and returns null. Otherwise the statements run in one transaction.
	    // After the commit, check constraints that have remarks but no name get their comment by
	    // matching their text against the constraints the database created.
	    NavTrace trace = new NavTrace(this, "create()");
	    boolean success = true;
	    Context c = null;
	    
	    messages = null;
	    
	    c = new Context(retryable);

	    // Both paths use the same statement text, which is also what generateSQL returns.
	    String sql = makeCreateStmt();

	    if (sqi != null ) {
			// return SQL.
			sqi.setSQL(sql);
			
			String comments = null;
			
			// The table comment needs non-empty remarks. Column comments use
			// getCommentsExpandSQuotes and constraint comments use getRemarksExpandSQuotes.
			if(this.getRemarks().length()>0) {
				comments = "COMMENT ON Table " + getSchemaName() + "." + getName() + " IS '" + this.getRemarks() + "'";
				sqi.addSQL(comments);
			}
			
			GenericObjectVector columns = getChildren("Columns", false, c);
			
			for (int i = 0; i < columns.size(); i++) {
				Column column = (Column) columns.elementAt(i);
				
				if (column.getCommentsExpandSQuotes() != null &&
					column.getCommentsExpandSQuotes().length() != 0)
				{
		        	comments = "COMMENT ON COLUMN " + getSchemaName() + "." + getName() + "." + column.getName() +
		        	" IS '" + column.getCommentsExpandSQuotes() + "'";
					sqi.addSQL(comments);
				}
			}
			
			GenericObjectVector checkConstraints = getChildren("Checks", false, c);
			
			for (int i = 0; i < checkConstraints.size(); i++) {
				Check cc = (Check) checkConstraints.elementAt(i);
				
				// In the SQL-only path, a check that has remarks but no name produces no COMMENT
				// statement.
				if (cc.getRemarks().length() != 0 &&
					cc.getName().length() != 0 ) {
					
					comments = "COMMENT ON CONSTRAINT " + getSchemaName() + "." + getName() + "." + cc.getName() +
					" IS '" + cc.getRemarksExpandSQuotes() + "'";

					sqi.addSQL(comments);
				}
			}

	        trace.x();
	        return null;
	    }
	    Connection connection = database.getConnection(c);
	    
	    if (c.getException() != null) {
	    	trace.write (c.getException());
			trace.x();
			return null;
	    }
	    
	    try {
	        trace.write(sql);
	        // Auto-commit is turned off so that the table and its comments are committed together.
	        connection.setAutoCommit(false);
	        
	        c.setSQL ( sql ) ;     
	        new SQLExecute( c ).run() ;
			// Comments are issued only when the CREATE ran without error.
			if (! c.hasError()) {   // SQL ran without error
				String comments = null;

				// add comments and constraint comments and column comments
				if(this.getRemarks().length()>0) {
					comments = "COMMENT ON Table " + 
					getSchemaName() + "." + getName() + " IS '" + this.getRemarks() + "'";
					trace.write(comments);	
					c.setSQL(comments);
					new SQLExecute(c).run();
				}
				
				GenericObjectVector columns = getChildren("Columns", false, c);
				
				for (int i = 0; i < columns.size(); i++) {
					Column column = (Column) columns.elementAt(i);
					
					if (column.getCommentsExpandSQuotes() != null &&
						column.getCommentsExpandSQuotes().length() != 0)
					{
			        	comments = "COMMENT ON COLUMN " + getSchemaName() + "." + getName() + "." + column.getName() +
			        	" IS '" + column.getCommentsExpandSQuotes() + "'";
	
						trace.write(comments);	
						c.setSQL(comments);
						new SQLExecute(c).run();
					}
				}
				
				// Collects checks that have remarks but no name; they are matched after the
				// commit.
				GenericObjectVector orphanCheckConstraints = new GenericObjectVector("Check", 25);
				
				GenericObjectVector checkConstraints = getChildren("Checks", false, c);
				
				for (int i = 0; i < checkConstraints.size(); i++) {
					Check cc = (Check) checkConstraints.elementAt(i);
					
					if (cc.getRemarks().length() != 0) {
						if (cc.getName().length() != 0) {
							comments = "COMMENT ON CONSTRAINT " + getSchemaName() + "." + getName() + "." + cc.getName() +
							" IS '" + cc.getRemarksExpandSQuotes() + "'";
							trace.write(comments);	
							c.setSQL(comments);
							new SQLExecute(c).run();
						}
						else {
							orphanCheckConstraints.addElement((Check) checkConstraints.elementAt(i));
						}
					}
				}

				// Marks the table as created and clears gotDetails.
				this.setDefined ( true );
				gotDetails = false;
				connection.commit();
				connection.setAutoCommit(true);
			    // The refresh comes before reading the primary constraint name and before adding
			    // this table to its parent's collection.
			    refresh();
			    refreshPrimaryConstraintName();
				
				((DB2UDBObject) getParentTreeObject()).addChildToCollection(this);
				
				// see if there are any orphan comments
				if ( orphanCheckConstraints.size() > 0 )
				{
			      	// Reads the check list after the commit, when it holds the names the database
			      	// assigned.
			      	GenericObjectVector qcc = getChildren("Checks", false, c );
			      	
			      	for ( int i=0; i < orphanCheckConstraints.size(); i++ )
			      	{
			      		Check cc = (Check) orphanCheckConstraints.elementAt ( i );
			      		
			      		for ( int j=0; j < qcc.size(); j++ )
			      		{
			      			// match an uncommented constraint by its search condition text
			      			Check tc = (Check) qcc.elementAt ( j );
			      			
			      			// A match is an uncommented check whose text equals the orphan's,
			      			// ignoring case and surrounding blanks, so " c1 > 0" matches "C1 > 0".
			      			if ( tc.getRemarks().length() == 0 &&
			      				 tc.getText().trim().equalsIgnoreCase(cc.getText().trim()) )
			      			{
								comments = "COMMENT ON CONSTRAINT " + getSchemaName() + "." + getName() + "." + tc.getName() +
								" IS '" + cc.getRemarksExpandSQuotes() + "'";
								trace.write(comments);	
								c.setSQL(comments);
								new SQLExecute(c).run();		      				
								// The remarks are also copied onto the matched check, so a second
								// orphan with the same text goes to a different constraint. break
								// stops at the first match.
								tc.setRemarks ( cc.getRemarks() );
								break;
			      			}
			      		}
			      	}
				}
			}	
        
	    } catch (SQLException e) {
	        lastException = e;
	        messages = new Vector(1);
	        messages.addElement (e.getMessage());
	        trace.write("SQLException = " + e.getMessage());
	        success = false;
	    }
	    
	    // Both the normal path and the SQLException path return the connection here.
	    freeConnection(connection);
	    
	    trace.x(success);
	    return c;
	}

    /**
     * Alters the table
     * @param retryable   Retry handler for the SQL statements
     * @param sqi         SQLInterface object which accepts the SQL strings
     *                    generated; if null, the table is altered in the database.
     * @return Context object which holds successful outcome of replace
     */
    public Context replace(Retryable retryable,
    					   SQLInterface sqi) {

        // Builds ALTER TABLE with makeAlterStmt. With sqi, it hands over the statement and
        // comments and returns null. Otherwise the ALTER and its comments run in one transaction,
        // committed on success and rolled back when the ALTER reports an error.
        NavTrace trace = new NavTrace(this, "replace()");
        boolean success = true;
        Context c = null;
        
        messages = null;
        
        c = new Context(retryable);
        
        // The same alter text is used by both paths.
        String sql = makeAlterStmt();
        
        if (sqi != null ) {
            // return SQL.
	        sqi.setSQL(sql);
			
			String comments = null;
			
			// In the SQL-only path, the table comment needs non-empty remarks. A column comment is
			// produced for every column whose comment is non-null, even when it is empty.
			if(this.getRemarks().length()>0) {
				comments = "COMMENT ON TABLE " + getSchemaName() + "." + getName() + " IS '" + this.getRemarks() + "'";
				sqi.addSQL(comments);
			}
			
			GenericObjectVector columns = getChildren("Columns", false, c);
			
			for (int i = 0; i < columns.size(); i++) {
				Column column = (Column) columns.elementAt(i);
				
				if (column.getCommentsExpandSQuotes() != null )
				{
		        	comments = "COMMENT ON COLUMN " + getSchemaName() + "." + getName() + "." + column.getName() +
		        	" IS '" + column.getCommentsExpandSQuotes() + "'";
					sqi.addSQL(comments);
				
				}
			}

			GenericObjectVector v = getNewCheckConstraints();
			GenericObjectVector vOrphanCheckConstraints = new GenericObjectVector("Check", 25);
			
			// Only new checks that have a name get a COMMENT statement here.
			for (int i = 0; i < v.size(); i++) {
				Check cc = (Check) v.elementAt(i);
				
				if (cc.getName().length() != 0) {
					comments = "COMMENT ON CONSTRAINT " + getSchemaName() + "." + getName() + "." + cc.getName() +
					" IS '" + cc.getRemarksExpandSQuotes() + "'";
					
					sqi.addSQL(comments);
				}
			}

	        trace.x();
	        return null;
        }
        
        Connection connection = database.getConnection(c);
	    if (c.getException() != null) {
	    	trace.write (c.getException());
			trace.x();
			return null;
	    }
	    
	    try {
	        trace.write(sql);
	        // Auto-commit is turned off so that the ALTER and the comments commit or roll back
	        // together.
	        connection.setAutoCommit(false);
	        
	        c.setSQL ( sql ) ;     
	        new DDLExecute( c ).run() ;
			if (c.getException() != null) {
				trace.write(c.getException());
			}
		    
			if (!c.hasError()) {
				String comments;
				
				// Unlike create, the table comment is always issued here, with '' when remarks are
				// empty.
				comments = "COMMENT ON TABLE " + getSchemaName() + "." + getName() + " IS '" + this.getRemarks() + "'";	
				trace.write(comments);	
				c.setSQL(comments);
				new SQLExecute(c).run();

				// add column and constraint comments
				GenericObjectVector columns = getChildren("Columns", false, c);
			
				for (int i = 0; i < columns.size(); i++) {
					Column column = (Column) columns.elementAt(i);
				
					if (column.getCommentsExpandSQuotes() != null ) {
						comments = "COMMENT ON COLUMN " + getSchemaName() + "." + getName() + "." + column.getName() +
						" IS '" + column.getCommentsExpandSQuotes() + "'";
					
						trace.write(comments);	
						c.setSQL(comments);
						new SQLExecute(c).run();
					}
				}
				
				GenericObjectVector v = getNewCheckConstraints();
				GenericObjectVector vOrphanCheckConstraints = new GenericObjectVector("Check", 25);
			
				for (int i = 0; i < v.size(); i++) {
					Check cc = (Check) v.elementAt(i);
			
					// Named new checks are commented now; unnamed ones wait for the names the
					// database assigns.
					if (cc.getName().length() != 0) {
						comments = "COMMENT ON CONSTRAINT " + getSchemaName() + "." + getName() + "." + cc.getName() +
						" IS '" + cc.getRemarksExpandSQuotes() + "'";
						
						trace.write(comments);	
						c.setSQL(comments);
						new SQLExecute(c).run();
					}
					else {
						vOrphanCheckConstraints.addElement((Check) v.elementAt(i));
					}
				}
				
				// The commit comes before the refresh and before the primary constraint name is
				// reread.
				connection.commit();
				connection.setAutoCommit(true);
				
			    refresh();
			    refreshPrimaryConstraintName();
			    // Cleared so that a later makeAlterStmt emits no ALTER COLUMN for columns already
			    // changed.
			    this.setColumnAlterationVector(null);
			    
				// see if there are any orphan comments
				if ( vOrphanCheckConstraints.size() > 0 )
				{
			      	GenericObjectVector qcc = getChildren("Checks", false, c );
			      	
			      	for ( int i=0; i < vOrphanCheckConstraints.size(); i++ )
			      	{
			      		Check cc = (Check) vOrphanCheckConstraints.elementAt ( i );
			      		
			      		for ( int j=0; j < qcc.size(); j++ )
			      		{
			      			// match an uncommented constraint by its search condition text
			      			Check tc = (Check) qcc.elementAt ( j );
	
							if ( tc.getRemarks().length() == 0 &&
				      			 tc.getText().trim().equalsIgnoreCase(cc.getText().trim()) )
			      			{
								comments = "COMMENT ON CONSTRAINT " + getSchemaName() + "." + getName() + "." + tc.getName() +
								" IS '" + cc.getRemarksExpandSQuotes() + "'";
								trace.write(comments);			
								c.setSQL(comments);
								new SQLExecute(c).run();		      			
								tc.setRemarks ( cc.getRemarks() ); 								
								break;
			      			}
			      		}
			      	}
				}
			}
			else
			{
				// An ALTER error undoes the unit of work and restores auto-commit.
				connection.rollback();
				connection.setAutoCommit(true);
				
	        	success = false;
			}
	    } catch (SQLException e) {
	        lastException = e;
	        messages = new Vector(2);
	        messages.addElement (e.getMessage());
	        trace.write("SQLException = " + e.getMessage());
	        // A failing rollback adds its message as a second entry and replaces lastException.
	        try {
                connection.rollback();
                connection.setAutoCommit(true);
            } catch (SQLException sqe) {
	            lastException = sqe;
    	        messages.addElement (sqe.getMessage());
	            trace.write("SQLException sqe = " + sqe.getMessage());
            }
	
	        success = false;
	    }
	
	    // Every path that got past the connection check returns the connection here.
	    database.freeConnection(connection);
	    
	    trace.x(success);
	    return c;
	}
	
    /**
     * Return the creation SQL string
     * @return creation SQL
     */
	public String generateSQL() {
	    // Returns the text create would run, without executing it or its comments.
	    String sql = makeCreateStmt();
	    return sql;
	}
	
    /**
     * Return the creation SQL string
     * @return creation SQL
     */
	private String makeCreateStmt() {
	    // Puts column and primary key definitions, foreign keys and checks inside the parentheses,
	    // then adds DATA CAPTURE, the table space clauses and the partitioning key. With columns
	    // defA and defB of S.T, data capture N and table space TS, the result is "CREATE TABLE S.T
	    // (defA, defB )  DATA CAPTURE NONE   IN TS".
	    NavTrace trace = new NavTrace(this, "makeCreateStmt()");
	
	    String sql;
	    String tbCreatorPrefix = "";
	    String tableName = getName();
	
	    sql = "CREATE TABLE ";

	    // An empty or null schema leaves the table name unqualified.
	    if (getSchemaName() != null && getSchemaName().length() > 0) {
	        tbCreatorPrefix = getSchemaName() + ".";
	    }  
	    String fullName = tbCreatorPrefix + tableName; 
	
	    sql = sql +  fullName + " (";
	
	    sql = sql + makeColumnDefinition() + makeForeignKeyDefinition() + makeCheckConstraintsDefinition();
	
	    sql = sql + " ";
	    
	    sql += ") ";
	
	    sql += " DATA CAPTURE ";
	    
	    // Only "Y" gives CHANGES here; every other value, "L" included, gives NONE.
	    if (getDataCapture() != null && getDataCapture().equals("Y")) {
	    	sql += "CHANGES ";
	    }   
	    else {
	    	sql += "NONE  ";
	    }
	    
	    // An empty name, or the text NULL or UNKNOWN in any case, produces no IN clause.
	    if ((getTbSpaceName().length() > 0) && !getTbSpaceName().equalsIgnoreCase("NULL") && !getTbSpaceName().equalsIgnoreCase("UNKNOWN")) {
	        sql += " IN " + getTbSpaceName();
	    }
	
	    if ((getIndexTbSpace().length() > 0) && !getIndexTbSpace().equalsIgnoreCase("NULL")) {
	        sql += " INDEX IN "+getIndexTbSpace()+" ";
	    }
	    
	    if ( getLongTbSpace().length() > 0 && !getLongTbSpace().equalsIgnoreCase("NULL")) {
	        sql += " LONG IN "+getLongTbSpace()+" ";
	    }
	    
		// Add Partitioning key statement
		sql += makeCreatePartitioningKeyDefinition();
	
	    trace.x();
	    return sql;
	}


    /**
     * Build an ALTER STATEMENT
     * @return alter SQL
     */
	private String makeAlterStmt() {
    	
    	// Puts clauses in this order: ADD COLUMN and primary key changes, ALTER COLUMN, foreign
    	// key drops and adds, check drops and adds, partitioning key, DATA CAPTURE. After these
    	// come PCTFREE, LOCKSIZE, APPEND and VOLATILE where they apply.
    	NavTrace trace = new NavTrace(this, "makeAlterStmt()");
	    String sql = new String();
	    
	    sql += "ALTER TABLE " + getSchemaName() + "." + getName() + " ";
	    // makeAlterColumnDefinition can clear the cached primary index, and it is evaluated first
	    // among the builders.
	    sql += (makeAlterColumnDefinition() + makeAlterColumnAlteration());
	    sql += makeAlterForeignKeyDefinition() + makeAlterCheckConstraintsDefinition();

		sql += " ";
		
	    // Add Partitioning key statement
	    sql += makeAlterPartitioningKeyDefinition();
		sql +=" DATA CAPTURE ";
	    
	    // Y, L and N map to CHANGES, CHANGES INCLUDE LONGVAR COLUMNS and NONE; null gives NONE.
	    if ( getDataCapture() != null ) {
	    
	    	// data capture STATEMENTS
	    	if (getDataCapture().equals("Y") ) {
		        sql += "CHANGES ";
	    	}
	    	else if (getDataCapture().equals("L") ) {
				sql += "CHANGES INCLUDE LONGVAR COLUMNS ";
	    	}
	    	else if (getDataCapture().equals("N") ) {
		        sql += "NONE ";
			}
	    }
	    else {
       		sql += "NONE " ;
	    }
	    
	    // PCTFREE appears only when the value changed from the catalog: dbPctFree 0 with pctFree
	    // 10 adds " PCTFREE 10 ".
	    if ( dbPctFree != getPctFree() ) {
	        sql += " PCTFREE "+ getPctFree() + " ";
	    }
	    
	    // The lock size is compared with two NavStringPool strings; a value matching neither adds
	    // no LOCKSIZE clause.
	    if ( getLockSize().equals(NavStringPool.get(345) ) ) {
	        sql += " LOCKSIZE ROW ";
	    }

	    else if ( getLockSize().equals(NavStringPool.get(346) ) ) {
	        sql += " LOCKSIZE TABLE ";
	    }

	    // APPEND appears only when the mode differs from the catalog value.
	    if ( !dbAppendMode.equals (getAppendMode() ) ) {
	        if ( getAppendMode().equals ( "Y" ) ) {
	        	sql += " APPEND ON ";
	        }
	        else {
	        	sql += " APPEND OFF ";
	        }	
	    }
	    // The VOLATILE clause is added only when the database product version passes isAtLeastV6.
	    if ( database.isAtLeastV6 (database.getProductVersion())) {
	    	if ( isVolatile() ) {
	    		sql += " VOLATILE ";
	    	}
	    	else {
	    		sql += " NOT VOLATILE ";
	    	} 	
	    }
	    
	    trace.x();
	    return sql;
	}
    	
	/**
     * Build a primary index string
     * @param colNames		list of column names, each prefixed
     * 						with a plus (+) for an ascending sort order or 
     * 						a minus (-) for a descending sort order
     * @return comma separated column names
     */
	private String primaryIndexString(String colNames) {

		// Turns a sign-prefixed list into comma-separated names, so "+A-B" gives "A, B". Each pass
		// reads the leading sign, then takes the name up to the next + or -.
		NavTrace trace = new NavTrace(this, "primaryIndexString()");
        
	
	    String remainingColString = colNames;
	    String sql = "";
	
	    while (remainingColString.length()>0) {
	
	        String order =  remainingColString.substring(0,1).equals("+") ? "ASC" : "DESC" ;
	
	        String tStr = remainingColString.substring(1);
	
	        String colName;    
	        int plusPos   = tStr.indexOf("+");
	        int minusPos  = tStr.indexOf("-");
	
	        // Each indexOf returns -1 or more, so the sum is -2 only when neither sign is found,
	        // which means this is the last name.
	        if (plusPos + minusPos == -2) {
	            remainingColString = "";
	            colName = tStr;
	        }
	        else {
	            int pos;
	            
	            if (plusPos < 0) {
	            	pos = minusPos;
	            }
	            else if (minusPos < 0) {
	            pos = plusPos;
	            }
	            else {
		            // The cut is made at the nearer sign, and the rest keeps that sign for the
		            // next pass. A name that contains + or - is split at that point.
		            pos = plusPos < minusPos ? plusPos : minusPos;
	            }     
	            colName = tStr.substring(0, pos);
	            remainingColString = tStr.substring(pos);
	        }
	        
	        if (sql.length() > 0) {
	        	sql += ", ";
	        }
	        sql += colName;
	    }
		trace.x(sql);
	    return sql;
	}

	/** 
	 * Build a column definition
	 * 
	 * @return column definition
	 */
	private String makeColumnDefinition() {
		// Joins each column's getColumnDefinition with ", " and then adds the primary key. With
		// definitions defA and defB, constraint PK1 and key "+A", the result is "defA, defB,
		// CONSTRAINT PK1 PRIMARY KEY (A) ".
		NavTrace trace = new NavTrace(this, "makeColumnDefinition()");

		String sql = "";

		GenericObjectVector children = getChildren("Columns");
		for (int i = 0; i < children.size(); i++) {
			Column child = (Column)children.elementAt(i);
			if (sql.length () != 0) {
				sql += ", ";
			}

			sql += child.getColumnDefinition ();
		}

		if (getPrimaryIndex() != null) {
			// Without a constraint name the key is unnamed: ", PRIMARY KEY (A) ".
			if (getPrimaryConstraintName() != null && !getPrimaryConstraintName().equals("")) {
				sql = sql
					+ 
					", CONSTRAINT " 
					+ getPrimaryConstraintName()
					+ 
					" PRIMARY KEY (" 
					+ primaryIndexString(getPrimaryIndex().getColNames()) 
					+ ") ";		
			}
			else {
				sql = sql
					+ 
					", PRIMARY KEY (" 
					+ primaryIndexString(getPrimaryIndex().getColNames()) 
					+ ") ";		
			}
		}
		trace.x();
		return sql;
	}	
	
	
	
	/** 
	 * Build the added columns and primary key clauses of an alter statement
	 * 
	 * @return alter column clauses
	 */
	private String makeAlterColumnDefinition() {
		// Emits ADD COLUMN for each column from firstNewColumnPosition on, then DROP PRIMARY KEY
		// and ADD PRIMARY KEY as the flags ask. With both flags set, the key is dropped and added
		// again in the same statement.
		NavTrace trace = new NavTrace(this, "makeAlterColumnDefinition()");

		String sql = "";

		GenericObjectVector children = getChildren("Columns");
		
		int fncp = this.getFirstNewColumnPosition();
		
		// Relies on the Columns children being ordered by column number, which is how getColumns
		// loads them.
		for (int i = fncp; i < children.size(); i++) {
			Column child = (Column)children.elementAt(i);
			sql =  sql + "ADD COLUMN " + child.getColumnDefinition() + " ";
		}

		
		if (this.dropPrimaryKey) {
				sql =  sql + " DROP PRIMARY KEY ";
				
			// A dropped key with no replacement also clears the cached index and the constraint
			// name.
			if (!this.IsNewPrimaryKey() ) {
				this.setPrimaryIndex(null);
				this.setPrimaryConstraintName("");
			}
		}
		
		if (this.IsNewPrimaryKey()) {
			if (getPrimaryIndex() != null) {
				if (getPrimaryConstraintName() != null && !getPrimaryConstraintName().equals("")) {
					sql = sql
						+ 
						" ADD CONSTRAINT " 
						+ getPrimaryConstraintName()
						+ 
						" PRIMARY KEY (" 
						+ primaryIndexString(getPrimaryIndex().getColNames()) 
						+ ") ";		
				}
				else {
					sql = sql
						+ 
						" ADD PRIMARY KEY (" 
						+ primaryIndexString(getPrimaryIndex().getColNames()) 
						+ ") ";		
				}
			}
		}
				
		trace.x();
		return sql;
	}

	/** 
	 * Build the ALTER COLUMN clauses for changed column data types
	 * 
	 * @return alter column clauses
	 */
	private String makeAlterColumnAlteration() 
	{
		NavTrace trace = new NavTrace(this, "makeAlterColumnAlteration()");

		String sql = "";

		GenericObjectVector vAlteredColumns = this.getColumnAlterationVector();
		
		if (vAlteredColumns != null)
		{
			for (int i = 0; i < vAlteredColumns.size(); i++) 
			{
				Column child = (Column) vAlteredColumns.elementAt(i);
				// Each changed column gives " ALTER COLUMN C SET DATA TYPE VARCHAR (40) " from its
				// name, type name and length. The length is always written in parentheses.
				sql = sql 
						+ " ALTER COLUMN " 
						+ child.getName()
						+ " SET DATA TYPE "
						+ child.getTypeName()
						+ " ("
						+ child.getLength()
						+ ") ";
			}
		}
		
		trace.x();
		return sql;
	}
	

	/** Build a foreign key constraint definitions
	 * 
	 * @return sql string
	 */
	private String makeForeignKeyDefinition() {
		// Builds one clause per foreign key, each led by ", " because it follows the column
		// definitions. FK1 on column A referencing P.Q (B) gives ",  CONSTRAINT FK1 FOREIGN KEY
		// (A) REFERENCES P.Q (B) ON DELETE ... ON UPDATE ...", with the rules from getOnDelete and
		// getOnUpdate. An unnamed key gets no CONSTRAINT part.
		NavTrace trace = new NavTrace(this, "makeForeignKeyDefinition()");
	
	    String sql = ""; 
	    String consName = " ";
	
	    GenericObjectVector children = getChildren("ForeignKeys");
	
	    for (int index = 0; index < children.size(); index++) {
	        ForeignKey fk = (ForeignKey) children.elementAt(index);
	        
	        consName = " ";
	        
	        if (fk.getName().length() != 0) {
	        	consName = " CONSTRAINT " + fk.getName();
	        }
	     
	     	sql = sql
				+ 
				", " +
				consName + 
				" FOREIGN KEY (" +
				fk.getForeignColumnName() +
				") REFERENCES " +
				fk.getParentTableFullName() +
				" (" +
				fk.getParentColumnName() +
				") ON DELETE " + 
				fk.getOnDelete() + 
				" ON UPDATE " +
				fk.getOnUpdate(); 
				
	    }
	    trace.x();
	    return sql;
	}

	/** 
	 * Build a foreign key constraint definitions
	 * 
	 * @return alter sql string
	 */
	private String makeAlterForeignKeyDefinition() 
	{
		// Emits DROP FOREIGN KEY by constraint name for each key to delete, then ADD clauses for
		// the new keys. Both vectors must have been set, since size() is called on each.
		NavTrace trace = new NavTrace(this, "makeAlterForeignKeyDefinition()");
		
		String sql = "";
		String consName = " ";
		
		GenericObjectVector foreignKeysToDelete = getForeignKeysToDelete();
		
	    for (int index = 0; index < foreignKeysToDelete.size(); index++) {
	        ForeignKey fk = (ForeignKey) foreignKeysToDelete.elementAt(index);
			sql = sql + " DROP FOREIGN KEY " + fk.getConstraintName();
    	}		

	    GenericObjectVector children = getNewForeignKeys();
	
	    for (int index = 0; index < children.size(); index++) 
	    {
	        ForeignKey fk = (ForeignKey) children.elementAt(index);

	        consName = " ";

            if (fk.getName().length() != 0) 
            {
            	consName = " CONSTRAINT " + fk.getName();
        	}        
        
        	sql = sql
				+ 
				" ADD " +
				consName + 
				" FOREIGN KEY (" +
				fk.getForeignColumnName() +
				") REFERENCES " +
				fk.getParentTableFullName() +
				" (" +
				fk.getParentColumnName() +
				") ON DELETE " + 
				fk.getOnDelete() + 
				" ON UPDATE " +
				fk.getOnUpdate(); 
		}
	    trace.x(sql);
	    return sql;
	}
	

	/** 
	 * Build the check constraint definitions
	 * 
	 * @return create sql string
	 */
	private String makeCheckConstraintsDefinition() 
	{
		// One CHECK clause per check, each led by ", " to follow the columns. Check C1 with text X
		// > 0 gives ",  CONSTRAINT C1 CHECK (X > 0) ".
		NavTrace trace = new NavTrace(this, "makeCheckConstraintsDefinition()");

		String sql = "";
		String consName = " ";
		
		GenericObjectVector children = getChildren("Checks");

	    for (int index = 0; index < children.size(); index++) 
	    {
          	Check cc = (Check) children.elementAt(index);
        
         	consName = " ";
        
         	if (cc.getName().length() != 0) {
            	consName = " CONSTRAINT " + cc.getName();
         	}
        
		    sql = sql
       	    	+ 
       	    	", " +
				consName + 
				" CHECK (" +
				cc.getText() + 
				") ";
		}
		trace.x();
		return sql;
	}  

	/** 
	 * Build the alter statement check constraint definitions
	 * 
	 * @return alter sql string
	 */
	private String makeAlterCheckConstraintsDefinition() {
		// Drops the listed checks by name before adding the new ones; both vectors must have been
		// set.
		NavTrace trace = new NavTrace(this, "makeAlterCheckConstraintsDefinition()");
	
	    String sql = ""; 
	    String consName = " ";
	
		GenericObjectVector checkConstraintsToDelete = getCheckConstraintsToDelete();
		
	    for (int index = 0; index < checkConstraintsToDelete.size(); index++) 
	    {
			Check cc = (Check) checkConstraintsToDelete.elementAt(index);
			sql = sql + " DROP CONSTRAINT " + cc.getName();
    	}		
		
	    GenericObjectVector children = getNewCheckConstraints();

	    for (int index = 0; index < children.size(); index++) 
	    {
        	Check cc = (Check) children.elementAt(index);
        
        	consName = " ";
        
        	if (cc.getName().length() != 0) 
        	{
            	consName = " CONSTRAINT " + cc.getName();
        	}
        
        	sql = sql +
        	" ADD " +
       	    consName + 
			" CHECK (" +
			cc.getText() + 
			") ";
		}
	    trace.x();
	    return sql;
	}
	
	
    /**
     * Build a REORG TABLE statement for this table.
     * @param useClause      temporary table space for the USE clause, or empty
     * @param indexName      index to reorganize by, or empty
     * @return the REORG statement
     */

	public String makeReorgStatement(String useClause, String indexName) {
		
	    // Both arguments must be non-null, and an empty one omits its clause. Index S.I and
	    // temporary space TMP on S.T give "REORG TABLE S.T INDEX S.I USE TMP".
	    NavTrace trace = new NavTrace(this, "makeReorgStatement()");
	    String sql;
	    sql = new String();
	    
	    sql +=("REORG TABLE " + getSchemaName() + "." + getName() + " ");

	    if (!indexName.equals("")) {
	    	sql += ("INDEX " + indexName + " ");
	    }
	    
	    if (!useClause.equals("")) {
	    	sql += ("USE " + useClause);
	    }
		
	    trace.x();
	    return sql;
	}
	
	
	/**
     * To obtain the SQL partitioning key statement for this table
     */
	private String makeCreatePartitioningKeyDefinition() {
		
		// Empty unless newPartitioningKey is set and partitioning columns exist. Columns A and B
		// give " PARTITIONING KEY (A,B) ".
		NavTrace trace = new NavTrace(this, "makeCreatePartitioningKeyDefinition()");
		
		String sql="";
		GenericObjectVector children = this.getChildren("PartitioningColumns");
		
		
		if(newPartitioningKey) {
			if (children.size() > 0) {
				sql = " PARTITIONING KEY (";
				for (int i=0; i < children.size(); i++) {
					if(i > 0) {
						sql += ",";
					}
					sql += ((Column)children.elementAt(i)).getName();
				}
				sql += ") ";
			}
		}
		
		trace.x();
		return sql;
		 
	}
	
	
	/**
     * To obtain the SQL alter partitioning key statement for this table
     */	
	private String makeAlterPartitioningKeyDefinition() {
		
		// When a new key is requested, an existing one is dropped first: initTableHasPartKeys true
		// and column A give " DROP PARTITIONING KEY  ADD PARTITIONING KEY (A) ". Without a new
		// key, dropPartitioningKey alone gives the DROP clause.
		NavTrace trace = new NavTrace(this, "makeAlterPartitioningKeyDefinition()");
		
		String sql="";
		
		GenericObjectVector children = this.getChildren("PartitioningColumns");
		
		if(newPartitioningKey) {
			
			if(this.initTableHasPartKeys) {
				sql = " DROP PARTITIONING KEY ";
			}
			
			if ((children != null) && (children.size() > 0)) {
				sql += " ADD PARTITIONING KEY (";
				for (int i=0; i < children.size(); i++) {
					if(i > 0) {
						sql += ",";
					}
					sql += ((Column)children.elementAt(i)).getName();
				}
				sql += ") ";
			}
		}
		else if (dropPartitioningKey) {
			sql = " DROP PARTITIONING KEY ";
		}
		trace.x();
		return sql;
		 
	}
	
	
    
		
	/**
     * Runs the list query held in the context and adds a Table for each
     * returned row to the vector.
     */
    public Context  getChildren(Context c, Vector v) {
		 
        // Runs the SQL already set in c, normally built by buildListSQL, whose select list fixes
        // the positions read here. Position 1 is the schema, 2 the name, 3 the type, 4 to 6 the
        // table spaces, 7 data capture, 8 the definer and 9 the remarks. Each row becomes a Table
        // with this object as its tree parent and is appended to v; errors are printed and left in
        // c.
        new SQLExecute(c).run();

		if (c.getException() != null) {
			c.getException().printStackTrace();
			return c;
		}	
		

        ResultSet rs = c.getResultSet();

        try {
	            	
			while (rs.next() == true ) {
			    // create tables
                DSDB2String qSchemaName      = new DSDB2String(getRSStringChar(rs,1));
                DSDB2String qName            = new DSDB2String(getRSString(rs,2));
                DSDB2String qType		     = new DSDB2String(getRSString(rs,3));
                DSDB2String qTbSpace	     = new DSDB2String(getRSString(rs,4));
                DSDB2String qIndexTabSpace   = new DSDB2String(getRSString(rs,5));
                DSDB2String qLongTabSpace    = new DSDB2String(getRSString(rs,6));
                DSDB2String qDefiner     	 = new DSDB2String(getRSStringChar(rs,8));

				// object in instance vector
	    		Table t = new Table(this.getDatabase(), qSchemaName.getString(), qName.getString());
				t.setType(qType.getString());
				t.setDefiner(qDefiner.getString());
				t.setIndexTbSpaceName(qIndexTabSpace.getString());
				t.setLongTbSpaceName(qLongTabSpace.getString());
				// Passes the raw data capture text; setDataCapture keeps only Y, N or L.
				t.setDataCapture(rs.getString(7));
				t.setTbSpaceName(qTbSpace.getString());
				t.setRemarks(getRSString(rs,9));

				t.setParentTreeObject (this);

				v.addElement(t);
			}
			// The statement is closed once every row has been read.
			c.getStatement().close();
	
			} catch (Exception e) {
			c.setException(e);
			c.getException().printStackTrace();
			return c;
		}
		
    	return  c;
	}

   
    /**
     * Loads the Columns children through the cache, using a new context with retry handler
     * context, and returns that context for error checks.
     */
    public Context  getColumns(GenericObjectVector objVector, Retryable context) {
   
        Context c = new Context (context);
        getChildren("Columns", false, c);
        return (c);

	}
    
    /**
     * Return the icon image for the object associated with this tree node
     * @param component
     * @return the icon for this object
     */
    public Icon getIcon(int component) {
        // Containers use the inherited icon. Otherwise the icon depends on getCurrentIconIndex;
        // states 0 and 1 switch to another icon when the node is prefiltered, and state 6 shares
        // its icon with unknown states.
        if (isContainer())
            return super.getIcon(component);
        else {
            switch (getCurrentIconIndex()) {
            case 0:
		        if (isPrefiltered())
        	        return DB2UDBObjectUI.loadCommonIcon (28);
            	else      
        	        return DB2UDBObjectUI.loadCommonIcon (27);
            case 1:
		        if (isPrefiltered())
        	        return DB2UDBObjectUI.loadCommonIcon (30);
            	else      
					return DB2UDBObjectUI.loadCommonIcon (29);
            case 2:
                return DB2UDBObjectUI.loadCommonIcon (21);
            case 3:
                return DB2UDBObjectUI.loadIcon(75);
            case 4:
                return DB2UDBObjectUI.loadIcon(76);
            case 5:
                return DB2UDBObjectUI.loadIcon(77);
            case 6:
            	return DB2UDBObjectUI.loadIcon(78);
            default: 
                return DB2UDBObjectUI.loadIcon(78);
            }
        }
    }

    /**
     * @return true if no children
     */
    public boolean isLeaf() {
        // Always true, so the tree shows no child nodes under a table.
        return true;
    }

    /**
     * Returns columns with details about this container
     * @return ContainerColumn [] columns to be displayed in detail view
     */
	public ContainerColumn[] getDetailColumns() {
		
		// Seven columns, in the same order as the seven values getDisplayData writes.
		return  new ContainerColumn [] {
			
			/* The first column holds the object itself */
			new NavCatalogColumn(NavStringPool.get(268),
								 NavObject.class, 
								 DB2UDBDictionary.kStrings[36] ),
			new NavCatalogColumn(NavStringPool.get(5),
								 String.class, 
								 DB2UDBDictionary.kStrings[37] ),
			new NavCatalogColumn(NavStringPool.get(79),
								 String.class, 
								 DB2UDBDictionary.kStrings[17] ),
			new NavCatalogColumn(NavStringPool.get(99),
								 String.class, 
								 DB2UDBDictionary.kStrings[12] ),
			new NavCatalogColumn(NavStringPool.get(312),
								 String.class, 
								 DB2UDBDictionary.kStrings[13] ),
			new NavCatalogColumn(NavStringPool.get(314),
								 String.class, 
								 DB2UDBDictionary.kStrings[47] ),
			new NavCatalogColumn(NavStringPool.get(118),
					 			 String.class, 
					 			 DB2UDBDictionary.kStrings[49] )
		};
	}

    /**
     * Fill up objects to be displayed in columns of detail view
     * @param list which will be visible on summary side
     */
    public void getDisplayData( Object [] list ) {
        // list needs at least seven slots; slot 0 holds the table itself.
        list[0] = this;
        list[1] = getSchemaName();
        list[2] = getType();
        list[3] = getTablespaceName();
        list[4] = getIndexTbSpace();
        list[5] = getLongTbSpace();
        list[6] = getRemarks();
    }

    /**
     * @return the object type name "Table"
     */
    public String getObjectType() {
        return "Table";
    }

    /**
     * Each object knows about what actions are available to it.
     * @return An array of actions
     */
    public NavAction [] getPopupActions( ) {

        // Builds the context menu. Table nodes get alter as the default action, plus rename, drop,
        // copy, data and maintenance actions, relationship and size actions, and the submenus that
        // apply. Container nodes get create actions and monitoring. The same empty NavAction
        // instance is added between groups, and the plugin repository may then change the list.
        Vector v = new Vector() ;
        
        // false for containers. For a table it is true when the schema is SYSIBM or the database
        // fails the isAtLeastV6 check, and true hides GenerateDDLTable.
        boolean isViewOrAliasOrSYSIBMOrV5SYSCAT = isContainer() ? false : 
        	(getSchemaName().equals("SYSIBM") || 
        			! database.isAtLeastV6(database.getProductVersion()) );

        NavAction action = new NavAction();

        // SET UP SUBMENUS
        NavAction observationMenu	 	= new NavAction(MenuStringPool.get(118));
        NavAction replicationMenu	 	= new NavAction(NavStringPool.get(315), 1);
        NavAction spatialMenu			= new NavAction(GseStringPool.get(19)); 
        
        // Monitor activity is offered only for tables that are not partitioned.
        if ( !isPartitioned()) {
	        observationMenu.add( new ShowMonitorActivity(MenuStringPool.get(120),this) );
	        observationMenu.add( action );
	    }
        
        if ( !isContainer()) {
	        observationMenu.add( new StartDefaultMonitor(MenuStringPool.get(122), this) );
	        observationMenu.add( new StartMonitor(MenuStringPool.get(121), this) );
	        observationMenu.add( action );
        }
        else {
	        observationMenu.add( new StartMonitor(MenuStringPool.get(124), this, true) );
	    }
        
        observationMenu.add( new StopMonitor(MenuStringPool.get(123), this) );
        
        replicationMenu.add(new DPDefRepSource(NavStringPool.get(317),true));
        replicationMenu.add(new DPDefRepSource(NavStringPool.get(318),false));
        
        spatialMenu.add(new SpatialTableLayerList(GseStringPool.get(23)));        
        spatialMenu.add(new SpatialIndexList(GseStringPool.get(24)));        
        spatialMenu.add(action);     
        spatialMenu.add(new ImportSpatialData(GseStringPool.get(25)));        
        spatialMenu.add(new ExportSpatialData(GseStringPool.get(26))); 
        
        if (! isContainer()) {
        	if (isPartitioned()) {
        		 v.addElement ( new OpenTablePartitions(NavStringPool.get(447)));
        	}
            
            ObjectAction p3 = new AlterTable(NavStringPool.get(247));
            p3.setDefault ( true );

            v.addElement ( p3 );
            
            v.addElement ( new RenameTable(NavStringPool.get(342)));
            v.addElement ( new Drop(NavStringPool.get(3)));
            v.addElement ( new CopyTable(NavStringPool.get(343)));
            v.addElement ( action );
            
            v.addElement ( new PrivilegesTable(NavStringPool.get(281)) );
            v.addElement ( action );            
            v.addElement ( new SampleContents(NavStringPool.get(335), "ttacn01")  );
            v.addElement ( new ImportTable(NavStringPool.get(49)) );
            v.addElement ( new ExportTable(NavStringPool.get(336)) );
            v.addElement ( new LoadTable(NavStringPool.get(337)) );
            v.addElement ( action );
            v.addElement ( new QuiesceTable(NavStringPool.get(338)) );
            v.addElement ( new ReorgTable(NavStringPool.get(339)) );
            
            v.addElement ( new TableStatistics(NavStringPool.get(340) ));
            v.addElement ( new TableConstraints(NavStringPool.get(341) ));
            
            v.addElement ( action );
            v.addElement ( replicationMenu );            
        
            v.addElement ( action );            

            v.addElement ( 
	            new ShowRelated ( NavStringPool.get(316) )
	        );
            
            v.addElement (new EstimateSize ( MenuStringPool.get(98) ));
            
            // Satellite instances get neither DDL generation nor the monitoring submenu.
            if (!getDatabase().getInstance().isSatellite()) {
            	if ( !( isViewOrAliasOrSYSIBMOrV5SYSCAT) ) {
                    v.addElement ( new GenerateDDLTable(NavStringPool.get(415)  )  );
                }
	            v.addElement ( action );            
	            v.addElement (observationMenu);            
            }
            // The single & evaluates both checks; the spatial submenu needs both a license and
            // enablement.
            if (getDatabase().hasLicenseForSpatialExtender() & getDatabase().isEnabledForSpatialExtender()) 
            {
                v.addElement ( action );            
	            v.addElement (spatialMenu);
            }
        }
        else {
        	ObjectAction p1 = null;
        	// A partitioned container gets one create action; any other container gets a submenu
        	// with two.
        	if (isPartitioned()) {
        
        	p1 = new CreateTable(NavStringPool.get(248));
        
        	}
        	else {
                p1 = new NavAction(NavStringPool.get(270));
                p1.add ( new CreateTable(NavStringPool.get(1033)) );
                p1.add ( new CreateTableSg(NavStringPool.get(1032)) );
        	}
        	v.addElement ( p1 );
        
	        if (!getDatabase().getInstance().isSatellite()) {
	            v.addElement ( action );            
	            v.addElement ( observationMenu );
	        }            
	        
	        v.addElement ( action );            
        }

        NavAction [] va = new NavAction[v.size()];
        for (int k = 0; k < va.length; k++) {
            va[k] = (NavAction) v.elementAt(k);
        }

		// If updating the built list throws, the plugin repository is asked again with null in
		// place of that list.
		try {
			va = PluginRepository.updateActions ( va, 
												 this );
		}
		catch (Exception e) {
			va = PluginRepository.updateActions ( null,
												  this );
		}
       
		return (va);      

    }

	/**
	 * Returns the list of objects on which this object depends
	 * 
	 * @return array of Strings identifying what the table is dependent on
	 */
	public String[] getRelatedObjectTypes() {
	
		// Returns the same static array on every call, so callers share it.
		return objectTypes;
		
	}
	
			/**
	 * Returns the list of i18n keys for objects that correspond
	 * to the objects returned by getRelatedObjectTypes.
	 * 
	 * 
	 * @return array of Strings identifying what the table is dependent on
	 */
	public String[] getRelatedObjectKeys() {
		// Eight keys parallel to objectTypes, index for index.
		String [] objectKeys = new String[8];
		objectKeys[0] = NavStringPool.get(2);
			objectKeys[1] = NavStringPool.get(116);
			objectKeys[2] = NavStringPool.get(113);
			objectKeys[3] = NavStringPool.get(382);
			objectKeys[4] = NavStringPool.get(117);
			objectKeys[5] = NavStringPool.get(114);
			objectKeys[6] = NavStringPool.get(417);
			objectKeys[7] = NavStringPool.get(416);
			
		return objectKeys;
	}


	/**
	 * Returns name to be used as title of ShowRelated Dialog
	 * 
	 */
	public String getNameForInfoArea() {
		return getFullName();
	}

	/**
	 * Returns the object type to be shown in the ShowRelated Dialog
	 * 
	 */
	public String getShowRelatedTypeForInfoArea() {
		return NavStringPool.get(112);
	}


	
	/**
	 * Get all the related objects thats in the foldername specified
	 * 
	 * @param objectType type of object we are interested in
	 * @param folderName name of folder (from the left hand side tree)
	 * @param tree		 vector to add found objects to
	 * @param context    retry handler
	 */
	public Context getRelatedObjects (String objectType, String folderName, Vector tree, Retryable context) {
	
		// Lists into tree the objects of folder folderName that relate to this table. It calls the
		// folder's buildListSQL with this table as the object, then the folder's
		// getChildren(Context, Vector) runs the query. Returns c carrying CMDef.UNDEFINED_OBJECT
		// when there is no database, null when the connection fails, and c otherwise.
		NavTrace trace = new NavTrace(this, "getRelatedObjects()");
	
		Context c = new Context();
		if ( context != null ) {
			c.setRetryable (context);
		}
		
		if (getDatabase() == null)
		{
			Vector vError = new Vector();

			vError.addElement(CMDef.UNDEFINED_OBJECT);
			c.setMessageText(vError);
			
			trace.x();
			return c;
		}
		
		Connection con = getDatabase().getConnection(c);
		if (c.getException() != null) 
		{
			trace.write(c.getException());
			trace.x();
			return null;
		}	
		
		
		ShowRelatedTargetInterface obj = (ShowRelatedTargetInterface) database.getFolder(folderName);
		
		if ( obj == null )
		{
			trace.x();
			return c;
		}
		
		// Passed as the quote argument of buildListSQL.
		String sql = DB2UDBDictionary.kStrings[50];
        
        sql = obj.buildListSQL (sql,this,null);
		 
		 c.setSQL(sql);
		 obj.getChildren(c, tree);

		 getDatabase().freeConnection(con);
		
		trace.x();
        return c;
	}	

	/**
	 * Returns the list query, never the count.
	 */
	public String buildListSQL ( String quote, Object obj, NavFilterCriteria f ) {
		
		return( buildListSQL(false,quote,obj,f) );
		
	}
	
    /**
     * Build SQL String to list this object
     * @param countOnly  return the count query instead of the list query
     * @param quote      string put around the literal values of the predicates
     * @param obj        object for whose perspective the listing is wanted
     * @param f          filter criteria, or null
     */
    static public String buildListSQL (boolean countOnly, String quote, Object obj, NavFilterCriteria f) {

        // Returns SQL listing tables of type T as seen from obj. A null obj lists all tables;
        // otherwise it lists the base table of an alias, the table of an index, the tables in a
        // table space, or the tables a view or trigger depends on. For a table it lists tables
        // referencing or referenced by it, and for a distinct type, tables with a column of that
        // type. A filter from f is ANDed on, and countOnly gives a COUNT(*) form with the same
        // FROM clause and predicate.
        NavTrace trace = new NavTrace("Table", "buildListSQL()");
        StringBuffer sb = new StringBuffer();
        
    	String selectList = "DISTINCT A.TABSCHEMA, A.TABNAME, A.TYPE, A.TBSPACE, A.INDEX_TBSPACE, A.LONG_TBSPACE, A.DATACAPTURE, A.DEFINER, A.REMARKS ";
 
    	String cgSQL = null;
        String whereClause 	 = null;
        String predicate 	 = null;
        String fromClause 	 = null;
        String countWhere 	 = null;
        
    	String listSQL = null;
    	String countSQL = null;
    	String preSQL = null;
    	
	    String filterSQL = null;
	    
        if ( f != null ) {
        	filterSQL = f.getSQLPart();
        }
        
		/*
		 * Get the correct where clause to go against the catalog
		 */
		if ( obj == null ) {
			// The null case writes its quotes literally and ignores quote.
			predicate = "A.TYPE='T'"; 
			
			whereClause = predicate;
			fromClause = "SYSCAT.TABLES A";
			cgSQL = fromClause;
		}
		else if ( obj instanceof Alias )
		{	
			fromClause = "SYSCAT.TABLES A, SYSCAT.TABLES B";
			cgSQL = fromClause;
			
			sb.setLength ( 0 );
			// The closing quote is followed by AND with no blank, so with quote ' this reads
			// "A.TYPE='T'AND A.TABNAME=B.BASE_TABNAME AND ...".
			sb.append("A.TYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append("AND ");
			sb.append("A.TABNAME=B.BASE_TABNAME AND " );
			sb.append("A.TABSCHEMA=B.BASE_TABSCHEMA AND " );
			sb.append("B.TYPE=");
			sb.append(quote);
			sb.append("A");
			sb.append(quote);
			sb.append(" AND ");
			sb.append("B.TABNAME=");
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);
			sb.append("AND B.TABSCHEMA="); 
			sb.append(quote);
			sb.append(((Alias)obj).getSchemaName ());
			sb.append(quote);					
			
			predicate = sb.toString();
			
			whereClause  = predicate; 
						
		}
		else if ( obj instanceof Index) {
		
			fromClause = "SYSCAT.TABLES A, SYSIBM.SYSINDEXES B";
			cgSQL = fromClause;
	
			sb.setLength ( 0 );
			sb.append("A.TYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append(" AND ");
			
			
			sb.append("A.TABNAME=B.TBNAME AND " );
			sb.append("A.TABSCHEMA=B.TBCREATOR AND " );
			sb.append("B.NAME=");
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);
			sb.append("AND B.CREATOR="); 
			sb.append(quote);
			sb.append(((Index)obj).getSchemaName ());
			sb.append(quote);					
	
			predicate = sb.toString();
			
			whereClause  = predicate;
		}
		else if ( obj instanceof Tablespace ) {
			
			fromClause = "SYSCAT.TABLES A";
			cgSQL = fromClause;
			
			sb.setLength ( 0 );
			sb.append("A.TYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append("AND A.TBSPACE="); 
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);					
	
			predicate = sb.toString();
			
			whereClause  = predicate;
		}
		else if ( obj instanceof View ) {
			
			fromClause = "SYSCAT.TABLES A, SYSCAT.VIEWDEP B";
			cgSQL = fromClause;
			
			sb.setLength ( 0 );
			sb.append("A.TYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append(" AND ");
			sb.append("A.TABNAME=B.BNAME AND " );
			sb.append("A.TABSCHEMA=B.BSCHEMA AND " );
			sb.append("B.BTYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append(" AND ");
			sb.append("B.VIEWNAME=");
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);
			sb.append("AND B.VIEWSCHEMA="); 
			sb.append(quote);
			sb.append(((View)obj).getSchemaName ());
			sb.append(quote);					
	
			predicate = sb.toString();
			
			whereClause  = predicate; 						
	
		}
		else if ( obj instanceof Table ) {
			
			// tables referencing or referenced by the given table
			fromClause = "SYSCAT.TABLES A, T";
			cgSQL = fromClause;
			
			sb.setLength ( 0 );
			// preSQL is a WITH prefix put in front of both the list query and the count query, so
			// T is defined for their FROM clause.
			sb.append("WITH T (TABNAME, TABSCHEMA) AS " );
			sb.append(" (SELECT REFTABNAME, REFTABSCHEMA FROM SYSCAT.REFERENCES");
			sb.append(" WHERE TABNAME=");
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);
			sb.append(" AND TABSCHEMA="); 
			sb.append(quote);
			sb.append(((Table)obj).getSchemaName ());
			sb.append(quote);
			sb.append(" UNION ALL");
			sb.append(" SELECT TABNAME, TABSCHEMA FROM SYSCAT.REFERENCES");
			sb.append(" WHERE REFTABNAME=");
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);
			sb.append(" AND REFTABSCHEMA="); 
			sb.append(quote);
			sb.append(((Table)obj).getSchemaName ());
			sb.append(quote);
			sb.append(")");
					
			preSQL = sb.toString();
	
			sb.setLength ( 0 );
			sb.append("A.TYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append(" AND A.TABNAME=T.TABNAME ");
			sb.append(" AND A.TABSCHEMA=T.TABSCHEMA ");
	
			predicate = sb.toString();
			
			whereClause  = predicate;
		
		}
		else if ( obj instanceof Trigger ) {
			
			fromClause = "SYSCAT.TABLES A, SYSCAT.TRIGDEP B"; 
			cgSQL = fromClause;
			
			sb.setLength ( 0 );
			sb.append("A.TYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append(" AND ");
			sb.append("A.TABNAME=B.BNAME AND " );
			sb.append("A.TABSCHEMA=B.BSCHEMA AND " );
			sb.append("B.BTYPE=");
			sb.append(quote);
			sb.append("T");
			sb.append(quote);
			sb.append(" AND ");
			sb.append("B.TRIGNAME=");
			sb.append(quote);
			sb.append(((NavObject)obj).getName ());
			sb.append(quote);
			sb.append("AND B.TRIGSCHEMA="); 
			sb.append(quote);
			sb.append(((Trigger)obj).getTriggerSchemaName ());
			sb.append(quote);					
	
			predicate = sb.toString();
			
			whereClause  = predicate; 						
			
			
		}
		else if ( obj instanceof Datatype ) {
			
			fromClause = "SYSCAT.TABLES A, SYSIBM.SYSCOLUMNS B"; 
			cgSQL = fromClause;
	
				sb.setLength ( 0 );
				sb.append("A.TYPE=");
				sb.append(quote);
				sb.append("T");
				sb.append(quote);
				sb.append(" AND A.TABNAME=B.TBNAME ");
				sb.append(" AND A.TABSCHEMA=B.TBCREATOR ");
				sb.append( " AND B.COLTYPE=");
				sb.append(quote);
				sb.append("DISTINCT");
				sb.append(quote);
				sb.append(" AND B.TYPENAME=");
				sb.append(quote);
				sb.append(((NavObject)obj).getName ());
				sb.append(quote);
				sb.append(" AND B.TYPESCHEMA=");
				sb.append(quote);
				sb.append(((Datatype)obj).getSchemaName ());
				sb.append(quote);
	
			predicate = sb.toString();
		
			whereClause  = predicate; 						
			
		}
		// whereClause and countWhere wrap the same predicate in parentheses for the two queries.
		if ( whereClause != null) {
		    whereClause = "(" + whereClause + ")";
		}
				
		if ( predicate != null) {
		    countWhere = "(" + predicate + ")";
		}
		
		if ( filterSQL != null) {
		    filterSQL = "(" + filterSQL + ")";
		}
		
		// listSQL is always null here, so one of four forms is chosen by whether a predicate and a
		// filter exist. For table space TS, quote ' and filter A.TABSCHEMA='S' the result is
		// "SELECT DISTINCT ... FROM SYSCAT.TABLES A WHERE (A.TYPE='T'AND A.TBSPACE='TS') AND
		// (A.TABSCHEMA='S') FOR FETCH ONLY".
		if ( listSQL == null )
		{
			if ( ( whereClause == null ) && ( filterSQL == null ) )
			{
				listSQL = "SELECT " + selectList + " FROM " + fromClause + " FOR FETCH ONLY";
			}
			else if ( ( whereClause == null ) && ( filterSQL != null ) )
			{
				listSQL = "SELECT " + selectList + " FROM " + fromClause + " WHERE " + filterSQL + " FOR FETCH ONLY";
			}
			else if ( whereClause != null && filterSQL == null)
			{
				listSQL = "SELECT " + selectList + " FROM " + fromClause + " WHERE " + whereClause + " FOR FETCH ONLY";		    
			}
			else if (whereClause != null && filterSQL != null )
			{
				listSQL = "SELECT " + selectList + " FROM " + fromClause + " WHERE " + whereClause + " AND " + filterSQL + " FOR FETCH ONLY";
			}
		}
		
		// The prefix is joined with no blank, giving "...)SELECT ...".
		if ( listSQL != null && preSQL != null )
		{
			listSQL = preSQL + listSQL ;
		}
			
		// The count query uses the same four choices; cgSQL equals fromClause in every branch.
		if ( countSQL == null )
		{
			if ( ( countWhere == null ) && filterSQL == null)
			{
				countSQL = "SELECT COUNT(*) FROM " + cgSQL;	
			}
			else if ( (countWhere == null) && filterSQL != null)
			{
				countSQL = "SELECT COUNT(*) FROM " + cgSQL + " WHERE " + filterSQL;	
			}
			else if (countWhere != null && filterSQL == null)
			{
				countSQL = "SELECT COUNT(*) FROM " + cgSQL + " WHERE " + countWhere;    
			}
			else if (countWhere != null && filterSQL != null)
			{
				countSQL = "SELECT COUNT(*) FROM " + cgSQL + " WHERE " + countWhere + " AND " + filterSQL;	
			}	
		}
		
		if ( countSQL != null && preSQL != null )
		{
			countSQL = preSQL + countSQL ;
		}	
		
		if ( countOnly )
		{
			trace.write(countSQL);
			trace.x();
			return (countSQL);
		}
		else
		{
			trace.write(listSQL);		
			trace.x();
			return (listSQL);
		}
    }
    
	/*
	 * Perform rough calculations to determine the minimum, maximum and
	 * average row length for this table.  From this, an estimate for the table
	 * size can be made.  The average uses the column statistics, so
	 * runstats is required.
	 */
 
	public void calculateRowLength()
	{
		// Sums each column's maximum and minimum lengths. For the average it adds AvgCollen when
		// that is above 0, and otherwise the midpoint of maximum and minimum. Columns (max 10, min
		// 2, avg 0) and (max 4, min 4, avg 4) give maximum 14, minimum 6 and average 6 + 4 = 10.
		NavTrace trace = new NavTrace(this, "calculateRowLength");
		
		averageRowLength = 0;
		minimumRowLength = 0;
		maximumRowLength = 0;

		GenericObjectVector v = this.getChildren("Columns");
		int averageColLen;

		for (int i = 0; i < v.size(); i++)
		{
			Column col = (Column) v.elementAt(i);
			
			int maximumLen = col.getMaximumLength(); 
			int minimumLen = col.getMinimumLength();
			
			maximumRowLength += maximumLen;
			minimumRowLength += minimumLen;
			
			averageColLen = col.getAvgCollen();
			
			if (averageColLen > 0 )
			{
				averageRowLength += averageColLen;
			}
			else
			{
				averageRowLength += (maximumLen + minimumLen)/2;
			}
		}
	
		trace.x();
		return;		
	}

	/**
	 * Computes on first use. A table whose sum is 0, such as one with no columns, is recomputed on
	 * every call.
	 */
	public int getAverageRowLength()
	{
		if ( averageRowLength == 0 )
		{
			calculateRowLength();
		}
		return (averageRowLength);
	}

	/**
	 * Same lazy rule as the average.
	 */
	public int getMinimumRowLength()
	{
		if ( minimumRowLength == 0 )
		{
			calculateRowLength();
		}
		return (minimumRowLength);
	}

	public int getMaximumRowLength()
	{
		if ( maximumRowLength == 0 )
		{
			calculateRowLength();
		}
		return (maximumRowLength);
	}
	
	/*
	 * Uses the nPages value from runstats as the estimated size; if nPages
	 * is negative, the size is calculated from cardinality and average
	 * row length instead.
	 */
	public int getEstimatedSize()
	{
		// Uses nPages when it is 0 or more. A negative nPages leads to calculatePages from the
		// cardinality and the average row length. The result is never below 1.
		int estimatedSize = 0;
		
		// getNPages is called for its details() call, and nPages is then read directly.
		getNPages();
		if (nPages < 0)
		{
			estimatedSize = calculatePages(getCard(),getAverageRowLength());
		}
		else
		{
			estimatedSize = nPages;
		}
		if (estimatedSize < 1 )
		{
			estimatedSize = 1;
		}
		return (estimatedSize);
	}
	
	/*
	 * Size estimate in pages of table based on the new cardinality and
	 * row length information.  Assumes averageColLen information is
	 * in place which comes from RUNSTATS.
	 */
	public int getEstimatedSize(int newCardinality, int newRowLength)
	{
		// -1 in an argument means that value is unchanged. Above the threshold the catalog page
		// count is scaled: nPages 100, card 1000 and newCardinality 2000 give 2000 / 1000 * 100 =
		// 200 pages. At 5 pages or fewer, calculatePages is used instead. When no case matches,
		// for example with both arguments -1, the estimate stays 0 and is raised to 1.
		getNPages();
		int estimatedSize = 0;
		
		if (newCardinality > -1 && newRowLength == -1 && nPages > THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) {
			// page-based cardinality extrapolation
			estimatedSize = (int)( (double)newCardinality / getCard() * nPages);
			
		} else if (newCardinality > -1 && newRowLength == -1 && nPages <= THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) { 
			// use avg row length cardinality extrapolation
			estimatedSize = calculatePages(newCardinality,getAverageRowLength());
			
		} else if (newCardinality == -1 && newRowLength > -1 && nPages > THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) {
			// page-based row length extrapolation
			estimatedSize = (int)( (double) newRowLength / getAverageRowLength() * nPages);
			
		} else if (newCardinality == -1 && newRowLength > -1 && nPages <= THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) {
			// use avg row length row length extrapolation
			estimatedSize = calculatePages(getCard(),newRowLength);
			
		} else if (newCardinality > -1 && newRowLength > -1 && nPages > THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) {
			// page-based cardinality and row length extrapolation
			int integerEstimate = newCardinality * newRowLength * nPages / getCard() / getAverageRowLength();
			// With both values changed, newCardinality 2000, card 1000, newRowLength 50, average
			// 100 and nPages 100 give 2 * 0.5 * 100 = 100 pages.
			estimatedSize =  (int)( (double) newCardinality / getCard() * ((double) newRowLength / getAverageRowLength() ) * nPages);
			
		} else if (newCardinality > -1 && newRowLength > -1 && nPages <= THRESHOLD_FOR_PAGEBASED_EXTRAPOLATION) {
			// use avg row length cardinality and row length extrapolation
			estimatedSize = calculatePages(newCardinality,newRowLength);
		}
		
		if (estimatedSize < 1 )
		{
			estimatedSize = 1;
		}
		return (estimatedSize);
	}
		
	/*
	 * Works on the calculation to determine how many pages
	 * the table would take up given a rowlength and card, with
	 * 4020 usable bytes per page and 8 bytes overhead for each row
	 */
	
	public int calculatePages(int newCardinality, int newRowLength) {
		
		
		// rowsPerPage is 4020 / (newRowLength + 8) in integer arithmetic, and at least 1. The
		// integer quotient of cardinality over rowsPerPage is then raised by 10 percent and
		// truncated. Row length 92 gives 40 rows per page, and 1000 rows give 25 * 1.1, so 27
		// pages. Fewer rows than fit on one page give 0.
		int rowsPerPage;
		
		rowsPerPage = 4020 / (newRowLength + 8);
		if (rowsPerPage == 0 ) {
			rowsPerPage = 1;
		}
		
		// 10% overhead
		return (int) (newCardinality / rowsPerPage * 1.1);
		
	}
	
	/**
	 * A cardinality of -1 gives -1. The result can be 0, unlike getMaximumSize, which raises 0 to
	 * 1.
	 */
	public int getMinimumSize()
	{
		if (getCard() == -1 )
		{
			return -1;
		}
		else
		{
			return (calculatePages(getCard(), getMinimumRowLength()));
		}
	}

	
	/**
	 * No -1 check here; newCardinality goes straight into calculatePages.
	 */
	public int getMinimumSize(int newCardinality)
	{
		return (calculatePages(newCardinality, getMinimumRowLength()));
	}

	public int getMaximumSize()
	{
		if (getCard() == -1 )
		{
			return -1;
		}
		else
		{
			int pages = (calculatePages(getCard(), getMaximumRowLength()));
			if (pages == 0) {
				pages = 1;
			}
			return (pages);
		}
	}

	/**
	 * Raises a 0-page result to 1, like getMaximumSize.
	 */
	public int getMaximumSize(int newCardinality)
	{
		int pages = (calculatePages(newCardinality, getMaximumRowLength()));
		if (pages == 0) {
			pages = 1;
		}
		return ( pages );
	}

	/**
	 * Return Instance level objects that can be searched'
	 * @return String[][] categories
	 */
	public String[][] getSQLObjectTypes() {
		
		// One searchable type, the display name for tables paired with this class's name.
		return  new String [][] {
			{ NavStringPool.get(113), "calbefen.Table" }
		};
	}
	
	/**
	 * Return Instance level objects that can be searched'
	 * @return String[] categories
	 */
	public String[] getFindObjectTypes() {
		
		// Takes the first element of each pair from getSQLObjectTypes, which builds a new array on
		// every call.
		int length = getSQLObjectTypes().length;
		String fOT[] = new String[length]; 
		
		for (int i=0; i < length; i++) {
			fOT[i] = getSQLObjectTypes()[i][0];
		}
		return  fOT;
	}
	
	/**
	 * Return Instance level objects those are not SQL objects
	 * @return String[][] categories
	 */
	public String[][] getNonSQLObjectTypes() {
		return  null;
	}

	/**
	 * Returns columns to be displayed in catalog when searching for this object
	 * @return NavCatalogColumn columns to be displayed in catalog
	 */
	public ContainerColumn[] getCatalogColumns( FilterInterface h, String sql ) {
		
		return  new NavCatalogColumn [] {
			
			/* The first column holds the object itself */
			new NavCatalogColumn( NavStringPool.get(268),
								   NavObject.class, 
									  DB2UDBDictionary.kStrings[36] ),
			new NavCatalogColumn( NavStringPool.get(5),
								   String.class, 
									  DB2UDBDictionary.kStrings[37] ),
			new NavCatalogColumn( NavStringPool.get(79),
								   String.class, 
									  DB2UDBDictionary.kStrings[17] ),
			new NavCatalogColumn( NavStringPool.get(99),
								   String.class, 
									  DB2UDBDictionary.kStrings[12] ),
			new NavCatalogColumn( NavStringPool.get(312),
								   String.class, 
									  DB2UDBDictionary.kStrings[13] ),
			new NavCatalogColumn( NavStringPool.get(314),
								   String.class, 
									  DB2UDBDictionary.kStrings[47] ),
			new NavCatalogColumn( NavStringPool.get(118),
								   String.class, 
									  DB2UDBDictionary.kStrings[49] )
		};
	}

	public LocateObjectStateInterface getLocateObjectStateInterface( Object rootObj, String fullName )
	{
		return (null);
	}

	public Object getScope() {
		return null;
	}

	/**
	 * Returns ' for special character used in delimiting tables/column names in Where clauses
	 * @return ' for special character used in delimiting tables/column names in Where clauses
	 */
	public char getDelimiter() {
		// Character 39 is the apostrophe.
		return 39;
	}

	/**
	 * Returns a blank as the character used in escaping titles in Select or Where clauses
	 * @return a blank
	 */
	public char getEscCh() {
			return ( ' ' );
		}	
	
	/**
	 * @return  int specifies the type of object to the plugins for context menu generation
	 */
	public int getPluginObjectType() {
		return (7); 
	}	
	
	public String getPluginObjectName() {
		// Unlike getFullName, schema and table are joined with a dot here: "D - S.T".
		return getDatabase().getFullName() + " - " + getSchemaName() + "." + getName();
	}

	/**
	 * Clears current cache and updates the object
	 */
	public void clearCacheAndUpdate() {
		// Discards cached data, then reloads the details.
		clearCache();
		details();
	}

	public FileSystem getFileSystem()
	{
		return (getSystem().getSharedFileSystem());
	}

	/**
	 * Returns column names in the order of the Columns children.
	 */
	public Vector getTableColumns() {
		NavTrace trace = new NavTrace(this, "getTableColumns()");
		Vector v = new Vector();
		GenericObjectVector children = this.getChildren("Columns");
		
			for (int i=0; i < children.size();i++)
			{
				v.addElement(((Column)children.elementAt(i)).getName());		
			}
		
		trace.x();
		return v;
	}

	public String getDatabaseVersion() {
		return(database.getProductVersion());	
	}
		
	/*
	  Returns the schema names of the database, the current user first,
	  then the rest of the schemas.
	 */
	
	public Vector getDBSchemaNames() {
		
	   // Lists the default schema first, then every other schema name of the database. The default
	   // is the database user id in upper case, or the host tool user id when the database user id
	   // is empty. User id user1 with schemas USER1 and SYSIBM gives [USER1, SYSIBM].
	   NavTrace t = new NavTrace(this,"getDBSchemaNames()");
       Vector vector = new Vector();
	   GenericObjectVector schemas = new GenericObjectVector("Schema");
	
	   schemas = getDatabase().getChildren("Schemas");
   	   
	   String defaultSchema;
	   		
		
	   if (getDatabase().getUserid().equals("")) {
			defaultSchema = getHost().getToolUserid().toUpperCase();
		}
		else {
			defaultSchema = getDatabase().getUserid().toUpperCase();
		}
	   
	   // add the default schema as the first element of the returned vector
	   vector.addElement(defaultSchema);
	   
	   for (int i=0; i < schemas.size();i++) {
		    String schema = ((Schema)schemas.elementAt(i)).getName();
			// The default schema is skipped here so that it appears only once.
			if (!(schema.equals(defaultSchema))) {			    
			    vector.addElement(schema);
			}
       }
	 
	   t.x();
	   return vector;
    }
		
		
	/*
	  Returns the table names in a specific schema.
	*/	
		
	public Vector getTablesFromSchema(String inSchemaName) {
		
		NavTrace t = new NavTrace(this,"getTablesFromSchema()");
		Vector vector = new Vector();
		GenericObjectVector children = new GenericObjectVector("Table");
		
		// A temporary Schema object is used only to list the tables it holds.
		Schema schema = new Schema(getDatabase(), inSchemaName);
		children = schema.getChildren("Tables");
	   
	    for (int i=0; i < children.size();i++) {
		    vector.addElement(((Table)children.elementAt(i)).getName());
	    }
	   
	    t.x();
	    return vector;
    }
		
	/**
	 * Names of table spaces whose getDataType is "T", from a list requested with Refresh true.
	 */
	public Vector getTempTablespaces() 
	{
		NavTrace trace = new NavTrace(this, "getTempTablespaces()");
		
		Vector v = new Vector();
		
		GenericObjectVector children = new GenericObjectVector("Tablespace");
		
		children = getDatabase().getChildren("Tablespaces",true);
		
		for (int i=0; i < children.size();i++) {
			if ( ((Tablespace)children.elementAt(i)).getDataType().equals ("T"))
			{
				v.addElement(((Tablespace)children.elementAt(i)).getName());		
			}
		}
		
		trace.x();
		return v;
	}
    
	/**
	 * Returns schema.name for each index whose table name equals this table's name. The table
	 * schema is not compared, and indexes with a non-empty index extension name are left out.
	 */
	public Vector getTableIndexes()
	{
		NavTrace trace = new NavTrace(this,"getTableIndexes");
		
		Vector v = new Vector();
		
		GenericObjectVector children= new GenericObjectVector("Index");

		children = getDatabase().getChildren("Indexes",true);
		
		for (int i=0; i < children.size();i++)
		{	
			// select those associated with this table
			if (((Index)children.elementAt(i)).getTabName().equals(getName()))
			{
				String ieName = ((Index)children.elementAt(i)).getIeName();

				// index extension 
				if ( ieName == null || ieName.trim().equals(""))		
				{
					v.addElement(((Index)children.elementAt(i)).getSchemaName() + "." 
							+((Index)children.elementAt(i)).getName());
				}
			}
		}
		

		trace.x();
		return v;			
	}

	
	/*
	 * Returns 3 when the instance is a satellite, otherwise 0
	 */
	public int getMode() {
		// 3 for a satellite instance, otherwise 0.
		int mode = 0;
		if (getDatabase().getInstance().isSatellite()) {
			mode = 3;
		}
		return (mode);
	}
	
	public int getPartitionNodeNumber() {
		return -1;
	}

	/**
	 * Serves child lists, caching one vector per folder. Indexes, triggers and aliases are
	 * filtered from the database's lists. Columns, partitioning columns, checks and foreign keys
	 * are read from the catalog, and user and group authorities return their own caches directly.
	 * A null cache or Refresh true reloads, and any other folder goes to the superclass.
	 */
	public GenericObjectVector getChildren(String FolderName,boolean Refresh, Context context) {
		GenericObjectVector objVector = null;
		GenericObjectVector instanceVector = null;
		
		int numFound = 0;

	if (FolderName.equalsIgnoreCase("Indexes")) {
			if ( vIndex == null || Refresh ) {
			// Refresh is passed on, so the database's list is reloaded as well.
			instanceVector = database.getChildren(FolderName, Refresh, context);
			
			if (instanceVector != null) {
				numFound = instanceVector.size();
			}
			
			// Each reload creates a new vector, so a caller holding the old one keeps the old
			// contents.
			vIndex = new GenericObjectVector (DB2UDBObject.getSingular(FolderName));
			
			for(int k=0; k<numFound; k++) {

				// An index belongs to this table when both its table name and its table schema
				// match.
				if((( (Index)instanceVector.elementAt(k)).getTabName().equals(this.getName())) && 
				   (((Index)instanceVector.elementAt(k)).getTabSchemaName().equals(this.getSchemaName()))){
					vIndex.addElement(instanceVector.elementAt(k));
				}
			}
		}
			objVector = vIndex;	
	}else if (FolderName.equalsIgnoreCase("Triggers")) {
			if ( vTrigger == null || Refresh ) {
			instanceVector = database.getChildren(FolderName, Refresh, context);
			
			if (instanceVector != null) {
				numFound = instanceVector.size();
			}
			
			vTrigger = new GenericObjectVector (DB2UDBObject.getSingular(FolderName));
			
			for(int k=0; k<numFound; k++) {
			  
			  // Triggers are matched on table name only.
			  if(((Trigger)instanceVector.elementAt(k)).getTableName().equals(this.getName())) {
				vTrigger.addElement(instanceVector.elementAt(k));
				}
			}
		}
			objVector = vTrigger;	
	}else if (FolderName.equalsIgnoreCase("Aliases")) {
			if ( vAlias == null || Refresh ) {
			instanceVector = database.getChildren(FolderName, Refresh, context);
			
			if (instanceVector != null) {
				numFound = instanceVector.size();
			}
			
			vAlias = new GenericObjectVector (DB2UDBObject.getSingular(FolderName));
			
			for(int k=0; k<numFound; k++) {

				// Aliases are kept when their own name and schema equal this table's name and
				// schema.
				if(((Alias)instanceVector.elementAt(k)).getName().equals(this.getName()) &&
				   ((Alias)instanceVector.elementAt(k)).getSchemaName().equals(this.getSchemaName())){
				vAlias.addElement(instanceVector.elementAt(k));
				}
			}
		}
			objVector = vAlias;	
	}else if (FolderName.equalsIgnoreCase("Columns")) {
			if ( vColumn == null || Refresh ) {
			vColumn = new GenericObjectVector (DB2UDBObject.getSingular(FolderName));
		
			DSDataString dSchemaName = new DSDataString(this.getSchemaName());
			DSDataString dTableName = new DSDataString(this.getName());
			String schemaName = dSchemaName.getStringAsNonDelimited();
			String tableName = dTableName.getStringAsNonDelimited();			

			String whereClause = " WHERE TABSCHEMA = '" + schemaName + "' AND " +
								 " TABNAME = '" + tableName + "' ";

			// Ordered by column number, the order that makeAlterColumnDefinition's position
			// depends on.
			getColumns(vColumn, whereClause, null, " ORDER BY ColNo");
			}
			objVector = vColumn;	
	}else if (FolderName.equalsIgnoreCase("Checks")) {
			if ( vCheck == null || Refresh ) {
			DSDataString dSchemaName = new DSDataString(this.getSchemaName());
			DSDataString dTableName = new DSDataString(this.getName());
			String schemaName = dSchemaName.getStringAsNonDelimited();
			String tableName = dTableName.getStringAsNonDelimited();			
				
			// Starts with AND because getChecks appends it to its own WHERE.
			String whereClause = "AND a.TABSCHEMA = '" + schemaName + "' AND " +  
								 " a.TABNAME = '" + tableName + "' ";		

			vCheck =  getChecks(whereClause);
			}
			objVector = vCheck;				
	}else if (FolderName.equalsIgnoreCase("ForeignKeys")) {
			if ( vForeignKey == null || Refresh ) {
			DSDataString dSchemaName = new DSDataString(this.getSchemaName());
			DSDataString dTableName = new DSDataString(this.getName());
			String schemaName = dSchemaName.getStringAsNonDelimited();
			String tableName = dTableName.getStringAsNonDelimited();			
				
			// Has no WHERE keyword; getForeignKeys adds it.
			String whereClause = "TABSCHEMA = '" + schemaName + "' AND " +  
								 " TABNAME = '" + tableName + "' ";		

			vForeignKey =  getForeignKeys(whereClause);
			}
			objVector = vForeignKey;				
	}else if (FolderName.equalsIgnoreCase("PartitioningColumns")) {
		if ( vPartitioningColumn == null || Refresh ) {
		vPartitioningColumn = new GenericObjectVector (DB2UDBObject.getSingular(FolderName));
	
		DSDataString dSchemaName = new DSDataString(this.getSchemaName());
		DSDataString dTableName = new DSDataString(this.getName());
		String schemaName = dSchemaName.getStringAsNonDelimited();
		String tableName = dTableName.getStringAsNonDelimited();			

		// Selects only key columns, where partkeyseq is above 0, in key order.
		String whereClause = " WHERE partkeyseq > 0 AND TABSCHEMA = '" + schemaName + "' AND " +
							 "TABNAME = '" + tableName + "' ";

		// The vector's class name is changed to PartitioningColumn for these entries.
		this.vPartitioningColumn.setClassname("PartitioningColumn");
		getColumns(vPartitioningColumn, whereClause, null, "ORDER by partkeyseq");
		}
		objVector = vPartitioningColumn;	
	} else if ((FolderName.toUpperCase().indexOf("TABLEAUTHORIT")) != -1) {

		DSDataString dSchemaName = new DSDataString(this.getSchemaName());
		DSDataString dTableName = new DSDataString(this.getName());
		
		// Names are stripped of delimiters and compared as literals on alias a.
		String packageAuthWhereClause         = "AND a.TABNAME = '" + dTableName.getStringAsNonDelimited() + "' " + 
  												"AND a.TABSCHEMA = '" + dSchemaName.getStringAsNonDelimited() + "' ";
		 
		if (FolderName.equalsIgnoreCase("PRIVUSERTABLEAUTHORITIES")) {
			if ( vUserAuth == null || Refresh) {
				PrivUserTableAuthority upa = new PrivUserTableAuthority("",getDatabase(), "", "");
				vUserAuth = upa.getAuthorities(packageAuthWhereClause, this, "", context);
			}
			return vUserAuth;
				
		}
		else if (FolderName.equalsIgnoreCase("PRIVGROUPTABLEAUTHORITIES")) {
			if ( vGroupAuth == null || Refresh) {
			PrivGroupTableAuthority fpa = new PrivGroupTableAuthority("",getDatabase(), "", "");
			vGroupAuth = fpa.getAuthorities(packageAuthWhereClause, this, "", context);
			}
			return vGroupAuth;
		}
	    // Other folder names that contain TABLEAUTHORIT go to the superclass.
	    objVector =  super.getChildren (FolderName, Refresh, context);
	}
		else {
		objVector = super.getChildren (FolderName, Refresh, context);		
	}
	   
		return objVector;
	}

	/**
	 * Reads SYSCAT.COLUMNS with the given WHERE and ORDER BY and appends one Column per row to
	 * objVector, setting type, length, scale, flags, default, average length and remarks. Errors
	 * while reading are printed and traced, and rows read before the error stay in objVector.
	 */
	private Context getColumns(GenericObjectVector objVector, String whereClause, Retryable context, String orderClause) {
	
	   NavTrace trace				= new NavTrace(this, "getColumns()");
	
	   String stmtText = "SELECT TabSchema, TabName, ColName, Identity, ColNo, TypeSchema, " +
	 					  " TypeName, Length, Scale, Nulls, Default, Logged, Compact, AvgCollen, Remarks " +
						  " FROM SYSCAT.COLUMNS " + whereClause + " " +
						  orderClause;
	  
	   trace.write("stmtText "+stmtText);
	  
	   Context c = new Context(context);
	
	   Connection cn = database.getConnection(c);
	
	   c.setSQL(stmtText);
	
	   new SQLExecute(c).run();
	  
	   if ( c.getException() != null )  {
		   trace.write(c.getException());
		   trace.x();
		   return c;  
	   }
	
	   try {
		   ResultSet rs = c.getResultSet();
		   
		   while (rs.next()) {
			   
			   DSDB2String qName		  = new DSDB2String(getRSString(rs,"ColName"));
			   DSDB2String qTypeSchema    = new DSDB2String(getRSStringChar(rs,"TypeSchema"));
			   String qTypeName           = getRSString(rs,"TypeName");
			   
			   // strip the delimiters from type names outside SYSIBM
			   if ( !qTypeSchema.getString().equals("SYSIBM"))
			   {
				   qTypeName = new DSDB2String(qTypeName).getString();
			   }
			   
			   Column column = new Column (this.getDatabase(), this,qName.getString());
			   column.setColNo(rs.getInt("ColNo"));
			   column.setTypeSchemaName(qTypeSchema.getString());
			   column.setTypeName(qTypeName);
			   // Each flag is true only for "Y".
			   column.setIdentity(getRSString(rs,"Identity").equals("Y"));
			   column.setLength(rs.getInt("Length"));
			   column.setScale(rs.getInt("Scale"));
			   // Precision is always set to 0 here.
			   column.setPrecision(0);
			   column.setNulls(getRSString(rs,"Nulls").equals("Y"));
			   column.setDefault(getRSString(rs,"Default"));
			   column.setLogged(getRSString(rs,"Logged").equals("Y"));
			   column.setCompact(getRSString(rs,"Compact").equals("Y"));
			   column.setAvgColLen(rs.getInt("AvgCollen"));
			   column.setRemarks(getRSString(rs,"Remarks"));
        
			   objVector.addElement(column);
		   }
		   
		   rs.close();
	
	   } 
	   catch (Exception e) {
		   e.printStackTrace();
		   trace.write ("SQLException "+e.getMessage());
	   }
	   
	   database.freeConnection(cn);
	
	   trace.x();
	
	   return c;
	}
	
	/**
	 * Reads check constraints joined with their TabConst rows of type 'K', restricted by
	 * whereClause. Each row's Check is parented to the matching Table from the database's Tables
	 * list, and rows whose table is not in that list are skipped. Returns null when connecting or
	 * executing fails, and an empty vector when reading rows fails.
	 */
	private GenericObjectVector getChecks(String whereClause) {
		
		NavTrace trace			= new NavTrace(this, "getChecks()");
		Context c               = new Context(null);
	
		GenericObjectVector objVector	= new GenericObjectVector("Check",25,25);
	
		Connection con = database.getConnection(c);
		if (c.getException() != null) 
		{
			trace.write(c.getException());
			trace.x();
			return null;
		}	
	
		String stmtText = "SELECT a.ConstName, a.TabSchema, a.TabName, b.remarks, a.text " +
						  " FROM SysCat.Checks as a, Syscat.TabConst as b " +
						  " WHERE a.TabSchema = b.TabSchema " +
						  "AND a.TabName = b.TabName " +
						  " AND b.type = 'K' " +
						  " AND a.ConstName = b.ConstName " + whereClause +
						  " ORDER BY TabSchema, TabName, ConstName" ;
		trace.write("stmtText = " + stmtText);
		
		c.setSQL ( stmtText ) ;     
		new SQLExecute( c ).run() ;
		if (c.getException() != null) 
		{
			trace.write(c.getException());
			database.freeConnection(con);
			trace.x();
			return null;
		}	
		
	
		ResultSet rs = c.getResultSet();
	
		try {
	
			DSDB2String qTabSchema		= null;
			DSDB2String qTabName		= null;   
			DSDB2String qConstName		= null;   
			
			while( rs.next() ) {
				qConstName   = new DSDB2String(getRSString(rs,1));
				qTabSchema   = new DSDB2String(getRSStringChar(rs,2));
				qTabName     = new DSDB2String(getRSString(rs,3));
				
				// The database's table list is fetched without Refresh for every row.
				GenericObjectVector tList = database.getChildren("Tables", false, new Context());
							
				for (int i=0; i < tList.size(); i++)
				{
					Table qTable = (Table)tList.elementAt(i);
										
					if (qTable.getSchemaName().equals(qTabSchema.getString()) &&
						qTable.getTableName().equals(qTabName.getString()) )
					{
						Check check = new Check(qConstName.getString(), qTable);
						check.setRemarks(getRSString(rs,4));
						check.setText(getRSString(rs,5));
							
						objVector.addElement ( check );
						// break stops at the first matching table.
						break;
					}
				}
				
			}			
			rs.close();
		} catch (SQLException e) {
			database.freeConnection(con);
			GenericObjectVector dummyObjVector = new GenericObjectVector("Check");
			trace.x("SQLException = " + e.getMessage());
			return dummyObjVector;
		}
		
		database.freeConnection(con);
		trace.x();
		return objVector;
	
	}

	/**
	 * Reads SysCat.REFERENCES rows matching whereClause into ForeignKey objects, each parented to
	 * the matching Table from the database's list. Each key gets its parent table, delete and
	 * update rules, and column name lists. Returns null when connecting, executing or reading
	 * fails.
	 */
	private GenericObjectVector getForeignKeys (String whereClause) {
		   
		NavTrace trace				= new NavTrace(this, "getForeignKeys()");
		GenericObjectVector objVector	= new GenericObjectVector("ForeignKey",25,25);
		Context c                   = new Context(null);
				
		Connection con = database.getConnection(c);
		if (c.getException() != null) 
		{
			trace.write(c.getException());
			trace.x();
			return null;
		}	
		
		String stmtText = "SELECT CONSTNAME, TABSCHEMA, TABNAME, " +
				" REFTABSCHEMA, REFTABNAME, " +
				" DELETERULE, UPDATERULE, " +
				" FK_COLNAMES, PK_COLNAMES " +
				" FROM SysCat.REFERENCES " + 
				" WHERE " + whereClause + " " +
				"ORDER BY TABSCHEMA, TABNAME, CONSTNAME";
		trace.write("stmtText = " + stmtText);
		
		c.setSQL ( stmtText ) ;     
		new SQLExecute( c ).run() ;
		if (c.getException() != null) 
		{
			trace.write(c.getException());
			trace.x();
			return null;
		}	
		ResultSet rs = c.getResultSet();

		try
        {
               while( rs.next() )
               {
                       DSDB2String qFKConstName     = new DSDB2String(getRSString(rs,1));
                       DSDB2String qFKTabSchema     = new DSDB2String(getRSStringChar(rs,2));
                       DSDB2String qFKTableName     = new DSDB2String(getRSString(rs,3));
                       DSDB2String qParentTabSchema = new DSDB2String(getRSStringChar(rs,4));
                       DSDB2String qParentTableName = new DSDB2String(getRSString(rs,5));
                       
                       GenericObjectVector tList = database.getChildren("Tables", false, new Context());
					   
					   for (int i=0; i < tList.size(); i++)
					   {
			                Table qTable = (Table)tList.elementAt(i);
			                			                
			                if (qTable.getSchemaName().equals(qFKTabSchema.getString()) &&
								qTable.getTableName().equals(qFKTableName.getString()) )
				            {
                                ForeignKey fk = new ForeignKey(qFKConstName.getString(), qTable);
                                fk.setConstraintName(qFKConstName.getString());
                                fk.setParentTabSchema(qParentTabSchema.getString());
                                fk.setParentTableName(qParentTableName.getString());
                                fk.setOnDelete(getRSString(rs,6));
                                fk.setOnUpdate(getRSString(rs,7));
                                // FK_COLNAMES and PK_COLNAMES are stored as the catalog returns
                                // them, not split into names.
                                fk.setForeignColumnName(getRSString(rs,8));
                                fk.setParentColumnName(getRSString(rs,9));
                                objVector.addElement(fk);
                                break;
                            }
			        }
			    }
               // The statement is closed after every row has been read.
               c.getStatement().close();
	        } 
		    catch (Exception e) {
			    c.setException(e);
			    trace.write (c.getException());
			    trace.x();

		    	return null;			   
		    }

		   	database.freeConnection(con);
		 
		trace.x();
		
		return objVector;
		
	}

}
