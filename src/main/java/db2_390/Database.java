package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import calbefen.Host;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;

import navigator.CustomAddFolderAction;
import navigator.CustomInterface;
import navigator.LocateStringTable;
import navigator.NavAction;
import navigator.NavActionFactory;
import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;

/**
* Represents a Database in a DB2/MVS Database Navigator.
*/
public class Database extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface, StartStopInterface, DropInterface,LocateInterface390, CustomInterface,D391StringPoolValues,PluginInfoInterface {
    final static private String NameTxt = D391StringPool.get(124);
    final static private String SubsystemTxt = D391StringPool.get(125);
    final static private String CreatorTxt = D391StringPool.get(126);
    final static private String StoGroupTxt = D391StringPool.get(127);
    final static private String BuffPoolTxt = D391StringPool.get(128);
    final static private String CreatedByTxt = D391StringPool.get(129);
    final static private String TypeTxt = D391StringPool.get(130);
    final static private String SbcsCcsidTxt = D391StringPool.get(131);
    final static private String TbspBPTxt = D391StringPool.get(108);
    final static private String IndexBPTxt = D391StringPool.get(109);
    final static private String DatabasesTxt = D390StringPool.get(62);

    final static private String IndexesTxt = D390StringPool.get(74);
    final static private String TablesTxt = D390StringPool.get(93);
    final static private String TableSpacesTxt = D390StringPool.get(95);
    final static private String StoGroupsTxt = D390StringPool.get(88);

    final static private String DatabaseTxt = D390StringPool.get(61);

    //Various Database Constants
    public static final String  DB_SHARE_READ = "R";
    public static final String  DB_SHARE_OWNER = "O";
    /**
     * Empty means no read-only sharing, which buildAlterSQL writes as ROSHARE NONE.
     */
    public static final String  DB_SHARE_NONE = "";

    public static final String  DB_WORKFILE_YES = "W";

    public static final String  DB_ENCOD_EBCDIC = "EBCDIC";
    public static final String  DB_ENCOD_ASCII = "ASCII";


    // Start of Stop constants

 	public static final String USE = "USE";
 	public static final String LOCKS = "LOCKS";
 	public static final String CLAIMERS = "CLAIMERS";
	public static final String ACTIVE = "ACTIVE";
	public static final String RESTRICT = "RESTRICT";
	public static final String LPL = "LPL";
	public static final String LIMIT = "LIMIT";
	public static final String DISPLAYALL = "DISPLAYALL";

	//ALTER Related Constants

	public static final String KEY_STOGROUP = "KEY_STOGROUP";
	public static final String KEY_BUFFERPOOL = "KEY_BUFFERPOOL";
	public static final String KEY_INDEX_BUFFERPOOL = "KEY_INDEX_BUFFERPOOL";
	public static final String KEY_ROSHARE = "KEY_ROSHARE";
	public static final String KEY_CCSID = "CCSID";

	public static final String DEF_BP_NAME = "BP0";
	public static final String DEF_SG_NAME = "SYSDEFLT";

    /** parent subsystem */
    private Subsystem subsystem;
    /** database creator */
    private String creator;
    /** stogroup name associated with database */
    private String stoGroup;
    /** buffer pool name associated with database */
    private String bufferPool;
    /** buffer pool name associated with the indexes of a database */
    private String indexBufferPool = "";
    /** read only share */
    private String ROshare;
    /** database object created by */
    private String createdBy;
    /** database object type */
    private String DBType;
    /** WorkFile or not */
    private boolean isWorkFile;
    /** databaseID for the database */
    private int databaseID;
    /** encoding scheme associate with database */
    private String encodScheme;
    /** member name */
    private String memberName;

    /** flag to indicate whether locate also offers the child object types */
    private boolean bLocateChildTypes = true;

    private String status;
    private Integer sbcsCcsid;
    

    Locate addFolderAction = new Locate(LocateStringTable.MENU_NEW_FOLDER, 130);
    /**
     * Column order must match the version 5 branch of getData: name, creator, stogroup, bpool,
     * createdby, type, sbcs_ccsid.
     */
    private static NavCatalogColumn[] detailColumns = new NavCatalogColumn[] {
      new NavCatalogColumn(NameTxt, NavObject.class, "name"),
      new NavCatalogColumn(CreatorTxt, String.class, "creator"),
      new NavCatalogColumn(StoGroupTxt, String.class, "stgroup"),
      new NavCatalogColumn(BuffPoolTxt, String.class, "bpool"),
      new NavCatalogColumn(CreatedByTxt, String.class, "createdby"),
	  new NavCatalogColumn(TypeTxt, String.class, "type"),
	  new NavCatalogColumn(SbcsCcsidTxt, Integer.class, "sbcs_ccsid"),
    };
    /**
     * Layout for versions other than 5. The index buffer pool sits at position 4, matching the
     * else branch of getData.
     */
    private static NavCatalogColumn[] detailColumns2 = new NavCatalogColumn[] {
      new NavCatalogColumn(NameTxt, NavObject.class, "name"),
      new NavCatalogColumn(CreatorTxt, String.class, "creator"),
      new NavCatalogColumn(StoGroupTxt, String.class, "stgroup"),
      new NavCatalogColumn(TbspBPTxt, String.class, "bpool"),
      new NavCatalogColumn(IndexBPTxt, String.class, "indexbp"),
      new NavCatalogColumn(CreatedByTxt, String.class, "createdby"),
	  new NavCatalogColumn(TypeTxt, String.class, "type"),
	  new NavCatalogColumn(SbcsCcsidTxt, Integer.class, "sbcs_ccsid"),
    };


    /**
     *  Constructor for Database object.
     *  @param  subsystem
     *  @param  name
     */
    public Database(Subsystem subsystem, String name)
    {
        super(name);
        this.subsystem = subsystem;
        // This constructor makes a folder node that lists databases; the full constructor reuses
        // it and then clears isContainer. Only status and ROshare get defaults here. The other
        // string fields and sbcsCcsid stay null until a listing or refresh fills them, so their
        // trimming getters, getSbcsCcsid and buildCreateSQL throw NullPointerException before
        // that.
        this.isContainer = true;
        status = "";
        ROshare="";
    }

     /**
     *  Constructor for Database object.
     *  @param  name
     *  @param  subsystem
     *  @param  creator
     *  @param  stoGroup
     *  @param  bufferPool
     *  @param  databaseID
     *  @param  createdBy
     *  @param  dbType
     *  @param  encodScheme
     *  @param  ROshare
     *  @param  memberName
     */
    Database(String name, Subsystem subsystem, String creator, String stoGroup, String bufferPool, int databaseID, String createdBy, String dbType, String encodScheme, String ROshare, String memberName)
    {
        this(subsystem,name);

        this.creator = creator;
        this.stoGroup = stoGroup;
        this.bufferPool = bufferPool;
        this.databaseID = databaseID;
        this.createdBy = createdBy;
        this.DBType = dbType;
        this.encodScheme = encodScheme;
        this.ROshare = ROshare;
        this.memberName = memberName;
        // A fully described object is a single database, not a folder.
        this.isContainer = false;
        this.status = "";
        // sbcsCcsid is not a constructor parameter and starts at 0 here.
        this.sbcsCcsid = new Integer(0);

    }

    /**
     * getSubsystem
     * @return subsystem
     */
    public Subsystem getSubsystem()
    {
        return subsystem;
    }

    /**
     *  Override the isLeaf method for a Database object.
     *  @return  boolean
     */
    public boolean isLeaf()
    {
        // all database objects are containers, so return false
        return false;
    }

    /**
     * Obtains popup actions for Database object
     * @return array of POPUP actions
     */
    public synchronized NavAction[] getPopupActions()
    {
        // Works on a local copy, so the ADB2RE flag is never stored in the field and cannot
        // accumulate across calls.
        int custom = this.custom;
        NavAction[] actions = null;
        try
        {
        	String menuClassName = getMenuClassName();
        	if (subsystem.isADB2REPresent()){
            	custom |= 0x100000; // extra menu flag when ADB2RE is present
            }
            // The menu factory is loaded by class name. Any failure to load it, instantiate it or
            // build actions is swallowed, and the method then returns null.
            Class c = Class.forName(menuClassName);
            NavActionFactory nai = (NavActionFactory)c.newInstance();
            actions = nai.makeActions(custom);
        }
        catch(Exception exc)
        {
        }

        return actions;
    }

    /**
     * Refreshes the details of this database from the catalog.
     * @param e Retryable
     * @return the context of the operation
     */
    public Context refreshDetails(Retryable e)
    {
        CommonTrace trace = new NavTrace(this, "refreshDetails()");

        Context c = new Context(e);

        String sqldeli = subsystem.getZParms(c).getSQLDELI();
        String esch = subsystem.getZParms(c).getSQLEscape();

        // Filters on exactly this database: the name in undelimited form between two delimiter
        // characters, so at most one row is expected.
        StringBuffer criteria = new StringBuffer("A.NAME=");
        criteria.append(sqldeli);
        criteria.append(DB2id.undelimited(getName(), sqldeli, esch));
        criteria.append(sqldeli);

        NavFilterCriteria nfc = new NavFilterCriteria(criteria.toString());
        Connection connection = subsystem.getConnection(c);
        if (c.getException() != null)
        {
            trace.write(c.getException());
            return c;
        }

        c.setSQL(buildListSQL(sqldeli, null, nfc));
        new SQLExecute(c).run();
        if (c.getException() != null)
        {
            trace.write(c.getException());
            // On a failed query the connection is freed before returning. The earlier return
            // happens before a connection was obtained.
            subsystem.freeConnection(connection);
            return c;
        }

        ResultSet rs = c.getResultSet();

        try
        {
            // only the first row is used
            if (rs.next())
            {
                // Values are trimmed and passed through DB2id.DB2String with the escape character.
                // A null in any trimmed column throws; the catch below stores that in the context,
                // and the connection is still freed.
                this.setName(DB2id.DB2String(rs.getString(1).trim(), esch));

				this.creator = DB2id.DB2String(rs.getString(2).trim(), esch);
                this.stoGroup = DB2id.DB2String(rs.getString(3).trim(), esch);
                this.bufferPool = DB2id.DB2String(rs.getString(4).trim(), esch);
                this.databaseID = rs.getInt(5);
                this.createdBy = DB2id.DB2String(rs.getString(6).trim(), esch);

                // Column 7 (TYPE) is not read here, so DBType keeps the value it had before the
                // refresh.
                this.encodScheme = rs.getString(8);
                this.ROshare = rs.getString(9);
                this.memberName = DB2id.DB2String(rs.getString(10).trim(), esch);
                this.sbcsCcsid = new Integer(rs.getInt(11));


                //Check DB2 Version to see if indexbpool needs to be set
                if (getSubsystem().getDB2Version(c) != Subsystem.DB2VERSION_5)
                {
                    // Column 12 exists only when buildListSQL added A.INDEXBP, which it does under
                    // this same version test. Reading it on version 5 would throw. On version 5
                    // the field keeps its earlier value.
                    this.indexBufferPool = DB2id.DB2String(rs.getString(12).trim(), esch);
                }

            }

            // Closing the statement also closes its result set. The connection is returned below
            // on both the success and exception paths.
            c.getStatement().close();

        }
        catch(Exception ex)
        {
            c.setException(ex);
            trace.write(c.getException());
        }

        subsystem.freeConnection(connection);

        return c;

    }

    /**
    * Runs the SQL of the given context and adds a Database object for each row.
    *
    * @param c context holding the SQL to run
    * @param v vector of elements
    */
    public Context getChildren(Context c, Vector v) {
        CommonTrace trace = new NavTrace(this, "getChildren()");

        new SQLExecute(c).run();
        if (c.getException() != null)
        {
            trace.write(c.getException());
            return c;
        }

        // The escape character from ZParms is needed to decode every name read below.
        ZParms z = subsystem.getZParms(c);
        if (c.getException() != null) {
            trace.write(c.getException());
            return c;
        }

        String esch = z.getSQLEscape();

        ResultSet rs = c.getResultSet();

        try {
            while (rs.next()) {
                // The two-argument constructor marks the object as a container, hence the
                // setContainer(false) below. Each row becomes one single-database node.
                Database child = new Database(subsystem, DB2id.DB2String(rs.getString(1).trim(), esch));
                child.creator = DB2id.DB2String(rs.getString(2).trim(), esch);
                child.stoGroup = DB2id.DB2String(rs.getString(3).trim(), esch);
                child.bufferPool = DB2id.DB2String(rs.getString(4).trim(), esch);
                child.databaseID = rs.getInt(5);
                child.createdBy = DB2id.DB2String(rs.getString(6).trim(), esch);
                child.DBType = rs.getString(7);
                child.encodScheme = rs.getString(8);
                child.ROshare = rs.getString(9);
                child.memberName = DB2id.DB2String(rs.getString(10).trim(), esch);
                child.sbcsCcsid = new Integer(rs.getInt(11));

                // Check DB2 Version to see if indexbpool needs to be set
                if (getSubsystem().getDB2Version(c) != Subsystem.DB2VERSION_5)
                {
                    // Same rule as the field list in buildListSQL: column 12 is read only when
                    // A.INDEXBP was selected. On version 5 the new object keeps its initial "" for
                    // indexBufferPool.
                    child.indexBufferPool = DB2id.DB2String(rs.getString(12).trim(), esch);
                }

                child.setContainer(false);
                v.addElement(child);
            }

            c.getStatement().close();
        } catch (Exception ex) {
            c.setException(ex);
            trace.write(c.getException());
        }

        return c;
    }

    /**
     * Obtain list of all the Databases for a given filter.
     * Set the isPrefiltered to true if using search string within constraint
     * of search string using buildListSQL() method.  False otherwise
     *
     * @param v vector of elements
     * @param nfc NavFilterCriteria
     */
    public Context getChildren(Vector v, NavFilterCriteria nfc) {


        // Delegates with no dialog parent.
        return getChildren(v, nfc, (Retryable) null);

    }



    /**
     * Obtain list of all the Databases for a given filter.
     * Set the isPrefiltered to true if using search string within constraint
     * of search string using buildListSQL() method.  False otherwise
     *
     * @param v vector of elements
     * @param nfc NavFilterCriteria
     * @param parentComponent Retryable GUI component which is parent to any
     * dialog boxes that may be created.
     */
    public Context getChildren(Vector v, NavFilterCriteria nfc, Retryable parentComponent)
    {
        CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
        // One-element array used as an out parameter for getChildCount. It stays 0 when the count
        // query returns no row.
        int [] count = new int[1];
        Context c = new Context(parentComponent);

        // A folder node lists databases from the catalog. A single database shows fixed
        // sub-folders and does not use a connection.
        if ((isContainer))
        {
            NavFilterCriteria localFilter = null;

            // check if this was prefiltered
            localFilter = this.getPrefilterCriteria();
            // A stored prefilter bypasses the count and the filter prompt below.
            if (localFilter != null)
            {
                localFilter.getSQLPart(false, true);
                this.setIsPrefiltered (true);
            }
            else
            {
                this.setIsPrefiltered (false);
            }

           	Connection connection = subsystem.getConnection(c);
            if (c.getException() != null)
            {
                trace.write(c.getException());
                return c;
            }

            if (localFilter == null)
            {
	        NavFilterHandler nfh = null;
	        // When the caller is a Navigator, its frame becomes the parent of any filter dialog.
	        if (parentComponent instanceof Navigator)
	            nfh = new NavFilterHandler(((Navigator)parentComponent).getFrame());
	        else
                nfh = new NavFilterHandler();

                // Without a prefilter, the COUNT(*) form of the list query runs first so the
                // number of databases is known before listing.
                localFilter = new NavFilterCriteria(nfh);
                c.setSQL(buildListSQL(true, subsystem.getZParms(c).getSQLDELI(), null, localFilter));
                getChildCount(c,count);
                if (c.getException() != null)
                {
                    trace.write(c.getException());
		    subsystem.freeConnection(connection);
                    return c;
                }
                // ask for a filter when there are more children than the configured threshold
                int threshold = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
                // A threshold of 0 or below disables the prompt. With a threshold of 500 and 730
                // databases, obtainFilter is called and the user can narrow localFilter before the
                // list query runs.
                if (threshold > 0 && count[0] > threshold ) {
                    localFilter.obtainFilter((DB2MVSObject) this);
                }

            }

            // The list query is built after the prompt, so it uses whatever filter the user
            // entered.
            c.setSQL(buildListSQL(subsystem.getZParms(c).getSQLDELI(), null, localFilter));

            this.getChildren(c, v);
            subsystem.getConnectionPoolManager().freeConnection(connection);

        }
        else
        {
	    // A single database shows folders for its table spaces, tables and indexes.
            v.addElement(new ObjectCollection_390(TableSpacesTxt, this, "db2_390.Tablespace", true));
            v.addElement(new ObjectCollection_390(TablesTxt, this, "db2_390.Table", true));
            v.addElement(new ObjectCollection_390(IndexesTxt, this, "db2_390.Index", true));

        }

        return c;
    }

    /**
     * Lists databases related to qualifyObj plus the filter, without the count step or the filter
     * prompt. The qualifier forms are the ones handled in buildListSQL.
     */
    public Context findChildren(Vector v, Object qualifyObj, NavFilterCriteria nfc,
           Retryable parentComponent) {
            CommonTrace trace = new NavTrace(this, "findChildren()");

            Context c = new Context(parentComponent);

            Connection connection = subsystem.getConnection(c);
            if (c.getException() != null)
            {
                trace.write(c.getException());
                return c;
            }

            c.setSQL(buildListSQL(subsystem.getZParms(c).getSQLDELI(),qualifyObj, nfc));

            this.getChildren(c, v);
            subsystem.freeConnection(connection);
            return c;
        }

     public Context findChildren(Vector v, NavFilterCriteria nfc,
           Retryable parentComponent) {
            return findChildren (v,null,nfc,parentComponent);
        }

    /**
     * Base object impelements method to get members not databases
	 * @param v                vector of elements
	 * @param nfc              NavFilterCriteria
	 */
    public void getMembers(Vector v,NavFilterCriteria nfc)
        {
        }

    /**
     *  Build SQL statement that will list all Database objects under
     *  the subsystem context, where the 'name' field matches the
     *  given prefix string.
     * @param sqldeli SQL DELI char
     * @param qualifyObj object to use to limit the list of objects
     * @param nfc NavFilterCriteria
     */
    public String buildListSQL(String sqldeli, Object qualifyObj, NavFilterCriteria nfc)
    {
        return buildListSQL(false, sqldeli, qualifyObj, nfc);
    }

    /**
     *  Build SQL statement that will list all Database objects under
     *  the subsystem context, where the 'name' field matches the
     *  given prefix string.
     * @param forNumberCount boolean flag to indicate whether a SQL call is
     * for a sub-folder (false) or for a sub-folder number count (true).
     * @param sqldeli char SQL delimiter
     * @param qualifyObj used to qualify a SQL query to limit a list of objects
     * @param nfc NavFilterCriteria
     * @return String SQL clause returned
     */
     public String buildListSQL(boolean forNumberCount, String sqldeli,Object qualifyObj, NavFilterCriteria nfc)
     {
        // The column order here is the contract for every reader of this result set. The columns
        // are 1 NAME, 2 CREATOR, 3 STGROUP, 4 BPOOL, 5 DBID, 6 CREATEDBY, 7 TYPE, 8
        // ENCODING_SCHEME, 9 ROSHARE, 10 GROUP_MEMBER and 11 SBCS_CCSID. Column 12 is INDEXBP,
        // present only when the subsystem is not DB2 version 5. refreshDetails and getChildren
        // read by position, so adding or moving a column means changing them as well.
        String fields = "A.NAME, A.CREATOR, A.STGROUP, A.BPOOL, A.DBID, A.CREATEDBY, A.TYPE, A.ENCODING_SCHEME,"
                + " A.ROSHARE, A.GROUP_MEMBER, A.SBCS_CCSID";

        // versions after DB2 5 also list the index buffer pool
        if (getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5)
            fields = fields + ", A.INDEXBP";

        String tables = null;
        String whereBits = null;
        String countTables = null;
        String countWhereBits = null;
        String query = null;
        String countQuery = null;

        String filterPart = null;

        if (nfc != null)
        {
            filterPart = nfc.getSQLPart();
        }

        if (qualifyObj == null)
        {
            tables = "SYSIBM.SYSDATABASE A";
            countTables = tables;
        }
        else if( qualifyObj instanceof Bufferpool)
        {
            tables = "SYSIBM.SYSDATABASE A";
            whereBits = "A.BPOOL=" + sqldeli + DB2id.undelimited(((NavObject)qualifyObj).getName(), sqldeli)+ sqldeli;
            countTables = tables;
            countWhereBits = whereBits;
        }
        else if( qualifyObj instanceof Stogroup)
        {
            tables = "SYSIBM.SYSDATABASE A";
            whereBits = "A.STGROUP=" + sqldeli + DB2id.undelimited(((NavObject)qualifyObj).getName(), sqldeli)+ sqldeli;
            countTables = tables;
            countWhereBits = whereBits;
        }
        else if( qualifyObj instanceof Index)
        {
            tables = "SYSIBM.SYSDATABASE A, SYSIBM.SYSINDEXES B";
            whereBits = "A.DBID=B.DBID AND "
              + "B.NAME=" + sqldeli + DB2id.undelimited(((NavObject)qualifyObj).getName(), sqldeli) + sqldeli + " AND "
              + "B.CREATOR=" + sqldeli + DB2id.undelimited(((Index)qualifyObj).getAuthid(), sqldeli) + sqldeli;
            countTables = tables;
            countWhereBits = whereBits;
        }
        else if( qualifyObj instanceof Table)
        {
            // Only SYSTABLES rows of TYPE 'T' are joined, so the qualifier matches a table and not
            // another object kind with the same name and creator.
            tables = "SYSIBM.SYSDATABASE A, SYSIBM.SYSTABLES B";
            whereBits =  "A.DBID=B.DBID AND "
              + "B.TYPE=" + sqldeli + "T" + sqldeli + " AND "
              + "B.NAME=" + sqldeli + DB2id.undelimited(((NavObject)qualifyObj).getName(), sqldeli) + sqldeli + " AND "
              + "B.CREATOR=" + sqldeli + DB2id.undelimited(((Table)qualifyObj).getAuthid(), sqldeli) + sqldeli;
            countTables = tables;
            countWhereBits = whereBits;
        }
        else if( qualifyObj instanceof Tablespace)
        {
            tables = "SYSIBM.SYSDATABASE A, SYSIBM.SYSTABLESPACE B";
            whereBits =  "A.DBID=B.DBID AND "
              + "B.NAME=" + sqldeli + DB2id.undelimited( ((NavObject)qualifyObj).getName(), sqldeli) + sqldeli + " AND "
              + "B.DBNAME=" + sqldeli + DB2id.undelimited( ((Tablespace)qualifyObj).getDbname(), sqldeli) + sqldeli;
            countTables = tables;
            countWhereBits = whereBits;
        }
        else if( qualifyObj instanceof Catalog)
        {
            // The Catalog qualifier uses the same table join as Table, but takes the creator from
            // the field instead of getAuthid.
            tables = "SYSIBM.SYSDATABASE A, SYSIBM.SYSTABLES B";
            whereBits =  "A.DBID=B.DBID AND "
              + "B.TYPE=" + sqldeli + "T" + sqldeli + " AND "
              + "B.NAME=" + sqldeli + DB2id.undelimited(((NavObject)qualifyObj).getName(), sqldeli) + sqldeli + " AND "
              + "B.CREATOR=" + sqldeli + DB2id.undelimited(((Catalog)qualifyObj).creator, sqldeli) + sqldeli;
            countTables = tables;
            countWhereBits = whereBits;
        }
	else if( qualifyObj instanceof DBUser)
	{
	    tables = "SYSIBM.SYSDATABASE A";
	    whereBits = "A.CREATOR=" + sqldeli + DB2id.undelimited(((NavObject)qualifyObj).getName(), sqldeli)+ sqldeli;
	    countTables = tables;
	    countWhereBits = whereBits;
	}

	// Each condition group is wrapped in parentheses before being joined with AND. This stops an
	// OR inside a user filter from binding across the qualifier conditions. For example, a filter
	// "X OR Y" with a Bufferpool qualifier becomes "(A.BPOOL='<name>') AND (X OR Y)" when the
	// delimiter is a single quote.
	if (whereBits != null)
	    whereBits = "(" + whereBits + ")";
	if (countWhereBits != null)
	    countWhereBits = "(" + countWhereBits + ")";

       if (filterPart != null)
            filterPart = "(" + filterPart + ")";

	// query and countQuery start as null, so both blocks always run, and the four branches cover
	// every mix of qualifier and filter. The count form has no ORDER BY since it yields one row.
	// Both forms are read-only cursors with uncommitted read.
	if (query == null) {
	    if (whereBits == null && filterPart == null)
		    query = "SELECT " + fields + " FROM " + tables + " ORDER BY A.NAME FOR FETCH ONLY WITH UR";
	    else if (whereBits == null && filterPart != null)
		    query = "SELECT " + fields + " FROM " + tables + " WHERE " + filterPart + " ORDER BY A.NAME FOR FETCH ONLY WITH UR";
	    else if (whereBits != null && filterPart == null)
		    query = "SELECT " + fields + " FROM " + tables + " WHERE " + whereBits + " ORDER BY A.NAME FOR FETCH ONLY WITH UR";
	    else if (whereBits != null && filterPart != null)
		    query = "SELECT " + fields + " FROM " + tables + " WHERE " + whereBits + " AND " + filterPart + " ORDER BY A.NAME FOR FETCH ONLY WITH UR";
	}

	if (countQuery == null) {
	    if (countWhereBits == null && filterPart == null)
		   countQuery = "SELECT COUNT(*) FROM " + countTables + " FOR FETCH ONLY WITH UR";
	    else if (countWhereBits == null && filterPart != null)
		   countQuery = "SELECT COUNT(*) FROM " + countTables + " WHERE " + filterPart + " FOR FETCH ONLY WITH UR";
	    else if (countWhereBits != null && filterPart == null)
		   countQuery = "SELECT COUNT(*) FROM " + countTables + " WHERE " + countWhereBits + " FOR FETCH ONLY WITH UR";
	    else if (countWhereBits != null && filterPart != null)
		   countQuery = "SELECT COUNT(*) FROM " + countTables + " WHERE " + countWhereBits + " AND " + filterPart + " FOR FETCH ONLY WITH UR";
	}
        if (forNumberCount)
	   return countQuery;
        else
   	      return query;
    }

     /**
     *  Fill the given array with the data elements needed
     *  for a Database Type object.  Note that the elements in the
     *  array are expected to be in the same order as the colums have
     *  been defined in the table.
     *  @param o array to fill
     *  @param e unused
     */
    public void getData(Object[] o, Object e)
    {
        // This version test must agree with getContainerColumns, because o is filled by position
        // against the column array returned there. On version 5 there are 7 slots; otherwise there
        // are 8, with the index buffer pool at slot 4.
        if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5) {
            o[0] = this;
            o[1] = creator;
            o[2] = stoGroup;
            o[3] = bufferPool;
            o[4] = createdBy;
            o[5] = DBType;
	    o[6] = sbcsCcsid;
        }
        else {
            o[0] = this;
            o[1] = creator;
            o[2] = stoGroup;
            o[3] = bufferPool;
            o[4] = indexBufferPool;
            o[5] = createdBy;
            o[6] = DBType;
	    o[7] = sbcsCcsid;
        }

    }

    /**
     * Return the column definitions for a given container.
     * @param o object
     * @return array of all containter columns
     */
    public ContainerColumn[] getColumns(Object o)
    {
        ContainerColumn[] cc = null;

        // Folder nodes show the detail columns of the databases they list. A single database lists
        // only named sub-folders, so one name column is enough.
        if(isContainer) // a folder-type object
        {
            // get appropriate Container type columns
            cc = getContainerColumns(o);
        }
        else // non-container object
        {
            // return column about name only
          cc = new NavCatalogColumn[] {new NavCatalogColumn(NameTxt, NavObject.class, "name")};
        }

        return cc;
    }

    public ContainerColumn[] getContainerColumns(Object o)
    {
            // Check for different subsystem versions
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
                return detailColumns;
            else
                return detailColumns2;
    }

    /**
     * Get the icon associated with this object
     * @param nStyle - style of the tree (one or two column).  Currently ignored.
     * @return the associated icon
     */
    public Icon getIcon(int nStyle)
    {
        if ((isContainer))
        {
            return(super.getIcon(nStyle));
        }
        else
            return(DB2MVSObject.loadCommonIcon(20));
    }


    /**
     * Return string to be displayed in Navigator information area.
     * Format is <subsys>
     * or <subsys> - <db>
     */
    public String getNameForInfoArea()
    {
        // A folder, or a database with an empty name, shows only the subsystem name.
        if (!this.isContainer() && (getName().length() != 0))
            return getSubsystem().getName() + " - " + getName();
        else
            return getSubsystem().getName();
    }

    /**
     * Return showRelatedSource type to be displayed in Navigator information area.
     */
    public String getShowRelatedTypeForInfoArea()
    {
        return DatabaseTxt;
    }

    /**
     * Return the object type.
     * @return obeject type
     */
    public String getObjectType()
    {
        return DatabaseTxt;
    }

    /**
     * Get creator string
     */
    public String getCreator()
    {
        return( creator.trim() );
    }

    /**
     * Get createdBy string
     */
    public String getCreatedBy()
    {
        return( createdBy.trim() );
    }

    /**
     * Get DBType string
     */
    public String getDBType()
    {
        return( DBType.trim() );
    }

    /**
     * Get stoGroup string
     */
    public String getstoGroup()
    {
        return( stoGroup.trim() );
    }

    /**
     * Get bufferPool string
     */
    public String getbufferPool()
    {
        return( bufferPool.trim() );
    }

    //Gets the indexBufferPool
    public String getIndexBufferPool()
    {
        return (indexBufferPool.trim());
    }



    /**
     * Set stoGroup string
     */
    public void setstoGroup(String s)
    {
        this.stoGroup=s;
    }

    /**
     * Set bufferPool string
     */
    public void setbufferPool(String s)
    {
        this.bufferPool=s;
    }

    //Sets the IndexBufferpool
    public void setIndexBufferPool(String s)
    {
        this.indexBufferPool=s;
    }

    /**
     * get ROshare for the database
     */
    public String getROshare()
    {
    return( ROshare.trim() );
    }

    /**
     * get function to see if it is shared as owner
     */
    public boolean IsSharedAsOwner()
    {
	    // The value is trimmed and upper-cased, so "o " also counts as owner.
	    return(getROshare().toUpperCase().equals("O"));
    }

    /**
     * Set Read Only Share
     */
    public void setROshare(String s)
    {
        this.ROshare = s;
    }

    /**
     * getencodScheme
     */
    public String getencodScheme()
    {
        return(this.encodScheme);
    }

    /**
     * set the encoding scheme
     */
    public void setencodScheme(String s)
    {
        this.encodScheme=s;
    }

    /**
     * isWorkFile
     */
    public boolean isItWorkFile()
    {
        return this.isWorkFile;
    }

    /**
     * set the WorkFile boolean
     */
    public void setWorkFile(boolean b)
    {
        this.isWorkFile=b;
    }

     /**
     * getmemberName
     */
    public String getmemberName()
    {
       return (memberName.trim());
    }

    public void setmemberName(String s)
    {
        this.memberName=s;
    }

    /**
     * getStatus
     */
    public String getStatus()
    {
       return (status);
    }

    /**
     * set Status
     */
    public void setStatus(String s)
    {
        this.status=s;
    }

    /**
     * getSbcsCcsid
     */
    public int getSbcsCcsid()
    {
        return sbcsCcsid.intValue();
    }

    /**
     * set the Sbcs Ccsid into the extended information
     * @param s int
     */
    public void setSbcsCcsid(int s)
    {
        this.sbcsCcsid=new Integer(s);
    }

     /**
     Get the CustomAddFolderAction associated with this Object
     @return add folder action
  */
    public CustomAddFolderAction getAddFolderAction()
    {
        return addFolderAction;
    }

    /**
     * getClassName
     * @return name
     */
    public String getClassName() {
        return this.getClass().getName();
    }

    public String getSystemName(){
        return subsystem.getSystemName();
    }

    public Host getHost(){
        return subsystem.getHost();
    }


    /**
     * Create a Database object.
     * @param c       Retryable
     * @param si      SQL interface
     */
    public Context create(Retryable c, SQLInterface si)
    {
        CommonTrace trace = new NavTrace(this, "create");
        trace.write(toString());
        Context returnContext = new Context(c);
        String sql = buildCreateSQL();

        // With an SQL interface the statement is only handed to si. Nothing runs here and no
        // refresh happens.
        if (si != null)
            si.addSQL(sql);
        else
        {
            Connection connection = subsystem.getConnection(returnContext);
            if (returnContext.getException() != null)
            {
                trace.write(returnContext.getException());
                return returnContext;
            }
            returnContext.setSQL(sql);

            new DDLExecute(returnContext).run();
            // The connection is returned before the refresh, which obtains its own.
            subsystem.freeConnection(connection);

            if (returnContext.getException() != null)
            {
                trace.write(returnContext.getException());
            } else
            {

                // refresh the object
                Context refreshDetailsContext = null;
                refreshDetailsContext = refreshDetails(c);
                // Refresh errors and warnings are attached to the returned context, but they do
                // not make the create itself fail.
                if ((refreshDetailsContext.hasError()) || (refreshDetailsContext.hasWarning())) {
                    returnContext.addContext(refreshDetailsContext);
                }
            }
        }

        trace.x();
        return returnContext;
    }

     /**
     * Builds the CREATE DATABASE statement for this object.
     */
    public String buildCreateSQL()
    {

        // assemble the CREATE statement syntax
        String sql = "create database " + this.name;

        // Clauses are appended in this fixed order, and each is skipped when its field is empty.
        // Example: name D1, bufferPool BP1, indexBufferPool "", ROshare "R", stoGroup SG1, not a
        // work file, encoding EBCDIC gives "create database D1 bufferpool BP1 roshare read
        // stogroup SG1 ccsid EBCDIC". Every field tested here must be non-null.
        if (bufferPool.length() != 0)
        {
            sql = sql + " bufferpool " + bufferPool;
        }
        if (indexBufferPool.length() != 0)
        {
            sql = sql + " indexbp " + indexBufferPool;
        }


        // These literals equal DB_SHARE_READ and DB_SHARE_OWNER. An empty or other value adds no
        // ROSHARE clause.
        if (ROshare.equals("R"))
        {
            sql = sql + " roshare read";
        }
        else if (ROshare.equals("O"))
        {
            sql = sql + " roshare owner";
        }

        if (stoGroup.length() != 0)
        {
            sql = sql + " stogroup " + stoGroup;
        }

        // A work file database gets AS WORKFILE, with FOR <member> when a member name is set, and
        // never a CCSID clause. Otherwise only EBCDIC or ASCII adds a CCSID clause.
        if (isWorkFile) {
            if (memberName.length() != 0)
                sql = sql + " as workfile for " +memberName;
            else
                sql = sql + " as workfile";
        }
        else {
            if (encodScheme.equals("EBCDIC"))
                sql = sql+ " ccsid EBCDIC";
            else
                if (encodScheme.equals("ASCII"))
                    sql = sql + " ccsid ASCII";
        }



        return sql;
    }

     /**
     * The database object is being altered.
     * @param h  Hashtable containing the properties to be altered
     * @param c Retryable
     * @param si sqlinterface
     */
    public Context alter(Hashtable h, Retryable c, SQLInterface si)
    {
        CommonTrace trace = new NavTrace(this, "alter");
        Context returnContext = new Context(c);

        if (!h.isEmpty())
        {

            trace.write("hash table is: " + h);

            String[] sql = buildAlterSQL(h);

            // As in create, an SQL interface only collects the statements; execution and refresh
            // happen only without one.
            if (si != null)
                si.addSQL(sql);
            else
            {

                // execute the SQL and refresh the object
                Connection connection = subsystem.getConnection(returnContext);
                if (returnContext.getException() != null)
                {
                    trace.write(returnContext.getException());
                    return returnContext;
                }
                returnContext.setSQL(sql);

            new DDLExecute(returnContext).run();
            subsystem.freeConnection(connection);

                if (returnContext.getException() != null)
                {
                    trace.write(returnContext.getException());
                } else
                {

                    // refresh the object
                    Context refreshDetailsContext = null;
                    refreshDetailsContext = refreshDetails(c);
                    if ((refreshDetailsContext.hasError()) || (refreshDetailsContext.hasWarning()))
                    {
                        returnContext.addContext(refreshDetailsContext);
                    }
                }

            }

            trace.x();
        }

        return returnContext;
    }

    /**
     * Builds the ALTER DATABASE statements; a CCSID change gets its own statement.
     * @param h  Hashtable containing the properties to be altered
     */
    public String[] buildAlterSQL(Hashtable h) {
    String[] sql;
    int length = 1;

    // Two statements are needed only when the CCSID changes together with other properties; a
    // CCSID-only change yields one. Example for database D1 with {CCSID=X, KEY_BUFFERPOOL=BP2}:
    // "ALTER DATABASE D1 CCSID X", then "ALTER DATABASE D1 bufferpool BP2".
    if (h.size() > 1 && h.containsKey(Database.KEY_CCSID)) {
        length = 2;
    }

    sql = new String[length];

    String alter = "ALTER DATABASE ";
    int i = 0;

    String ccsid = (String)h.get(Database.KEY_CCSID);
    if(ccsid != null) {
        sql[i] =  alter + name + " CCSID " + ccsid;
        // The CCSID entry is removed from the caller's table, so h no longer holds it after this
        // call. The size test below then counts only the remaining properties.
        h.remove(Database.KEY_CCSID);
        ++i;
    }
    // Now take care of the other alters properties

    if(h.size() > 0) {

        // Keys other than KEY_BUFFERPOOL, KEY_INDEX_BUFFERPOOL, KEY_ROSHARE and KEY_STOGROUP add
        // nothing to this statement.
        sql[i] = alter + this.name;

		String bufferPool = (String)h.get(KEY_BUFFERPOOL);
		if (bufferPool !=null)
			sql[i] += " bufferpool " + bufferPool;

		String indexBufferPool = (String)h.get(KEY_INDEX_BUFFERPOOL);
		if (indexBufferPool !=null)  // allow update to blank
		    sql[i] += " indexbp " + indexBufferPool;

		String ROshare = (String)h.get(KEY_ROSHARE);
		// Only the NONE ("") and OWNER ("O") values add a clause. Any other value, including
		// DB_SHARE_READ, leaves the ROSHARE setting out of the statement.
		if (ROshare != null) {
            if (ROshare.equals(Database.DB_SHARE_NONE))
                sql[i] += " roshare NONE";
            if (ROshare.equals(Database.DB_SHARE_OWNER))
			    sql[i] += " roshare OWNER";
		}

		String stoGroup = (String)h.get(KEY_STOGROUP);
		if (stoGroup != null)
			sql[i] += " stogroup " + stoGroup;

    }

    return sql;
    }


     /**
     * Drops the database.
     * @param c  Retryable
     */
    public CommonContext drop(Retryable c)
    {
        CommonTrace t = new NavTrace(this, "drop()");
        Context returnContext = new Context(c);
        Connection connection = subsystem.getConnection(returnContext);
        if (returnContext.getException() != null)
        {
            t.write(returnContext.getException());
            return returnContext;
        }

        returnContext.setSQL("drop database " + this.name);
        new DDLExecute(returnContext).run();
        if (returnContext.getException() != null) {
            t.write(returnContext.getException());
        }
        // Observers hear DELETE only when the drop produced no error.
        if (!returnContext.hasError())
        {
            setChanged();
		    notifyObservers("DELETE");
        }

        subsystem.getConnectionPoolManager().freeConnection(connection);
        return returnContext;
    }

    /**
     * Retrieves the status of the given databases.
     * @param    v the selected databases
     * @param    retryable
     */
    public Context getDisplayStatus(Vector v, Retryable retryable) {
        CommonTrace t = new NavTrace(this, "getDisplayStatus");
        Context c = new Context(retryable);
        Hashtable ht;
        String delimiter = null;
        CommandVector cmdVector;
        DB2MVSObject database = null;
        Connection connection = null;
        // An empty or null selection returns a message without opening a connection.
        if(v == null || v.size() == 0) {
            c.getMessageText().addElement(new String("No objects were selected!"));
            return c;
        }
        connection = subsystem.getConnection(c);
        if (c.getException() != null) {
            t.write(c.getException());
            return c;
        }
        ht = new Hashtable(v.size());
        delimiter = getSubsystem().getZParms(c).getSQLDELI();
        for(int i = 0; i < v.size(); i++) {
            // Keys are the undelimited names, and updateStatus matches the trimmed command output
            // against them, so the two forms must agree. Duplicate names collapse into one entry.
            database = (Database) v.elementAt(i);
            String key = database.getName();
            key = DB2id.undelimited(key, delimiter);
            ht.put(key, database);
        }

        // Build the command and the SQL statements
        cmdVector = buildDisplayCmd(ht);
        // Stops at the first failing command. Statuses from earlier commands are already applied.
        for(int i = 0; i < cmdVector.size(); i++) {
            if(c.getException() != null) {
                break;
            }
            c.setSQL((Vector) cmdVector.elementAt(i));
            new CommandExecute(c, "DB").run();

            if(c.getException() == null) {
                updateStatus(c, ht);
            }
        }
        subsystem.freeConnection(connection);
        return c;
    } // getDisplayStatus()

    /**
     * Build a DISPLAY DATABASE command for each database name.
     * @param    ht database names as keys
     */
    public CommandVector buildDisplayCmd(java.util.Hashtable ht) {
        CommandVector cmdVector = new CommandVector();
        String cmd = null;
        String key =null;
        Enumeration enumeration = ht.keys();
        while (enumeration.hasMoreElements()) {
            key = (String) enumeration.nextElement();
            // One command per database, with LIMIT(25) capping the reported output. Hashtable key
            // order leaves the command order unspecified.
            cmd = "-DISPLAY DATABASE (" + key + ") LIMIT(25)";
            cmdVector.addCommand(cmd);
        }
        return cmdVector;
    }

    /**
     * Updates the status of the databases in the table from the command result.
     */
    public void updateStatus(Context c, Hashtable ht)
    {
    	CommonTrace t = new NavTrace(this, "updateStatus");
        ResultSet rset =null;

    	rset = c.getResultSet();
    	String dbName = null;
    	String dbStatus = null;
    	Database db = null;
    	try {
    		while(rset.next()) {
    			// Column 2 holds the database name. Rows whose name is not a key in ht are
    			// ignored.
    			dbName = rset.getString(2).trim();
    			dbStatus = rset.getString(6).trim(); // Status be in 6th position

    			db = (Database) ht.get(dbName);
    			if(db != null) {
    				db.setStatus(dbStatus);
    				t.write("Database Name: " + db.getName() + " DB object status: " +  db.getStatus() + "\n");
    			}
    		}
    		rset.close();
    		c.getStatement().close();
                c.setStatement(null);
                c.setResultSet(null);
    	}
    	catch(Exception exc){
    		// After an error the result set and statement are closed when present, and both are
    		// cleared from the context so it holds no closed handles.
    		c.setException(exc);
    	    try {
    	        if (c.getStatement() != null) {

                if(rset != null) {
                    rset.close();
                }
        	    c.getStatement().close();
    	        }

                    c.setStatement(null);
                    c.setResultSet(null);
    	    }
            catch(SQLException ex1) {
    	        t.write("SQLException=" + ex1.getErrorCode());
    	    }
    	}
    }

    /**
     * StartObj method issue the command to start the available
     * Database level object.
     * @param    hash tables containing properties from startstop dialog
     * @param    retryable for error messages
     */
    public Context StartObj(Hashtable h, Retryable c, SQLInterface si) {
        CommonTrace t = new NavTrace(this, "StartObj");
        t.write("Content of the hash table for StartObj:");
        t.write(h);
        Context returnContext = new Context(c);
        Connection connection = null;

        // An empty table issues nothing and opens no connection.
        if(h.isEmpty()) {
            return returnContext;
        } else {
            CommandVector cmdVector;
            String delimiter = null;

            connection = subsystem.getConnection(returnContext);
            if (returnContext.getException() == null)
            {
                Vector message = returnContext.getMessageText();
                delimiter = subsystem.getZParms(returnContext).getSQLDELI();
                cmdVector = buildStartObjCmd(h, delimiter);
                // Only the first command list is checked for emptiness.
                Vector v = (Vector)cmdVector.elementAt(0);
                if (v.isEmpty()) {
                    message.addElement(new String("No objects were selected!"));
                    subsystem.freeConnection(connection);
                    return returnContext;
                }
                else
                {
                    // With an SQL interface the commands are handed over as strings and not run.
                    if (si != null) {
                        si.addSQL(cmdVector.toStrings());
                    } else {
                        CommandExecute ce = new CommandExecute(returnContext, "NO");
                        // Commands run in order and stop at the first failure.
                        for(int i = 0; i < cmdVector.size(); i++) {
                            if(returnContext.getException() == null) {
                                returnContext.setSQL((Vector) cmdVector.elementAt(i));
                                ce.run();
                                t.write("Command: " + cmdVector.elementAt(i)+"\n");
                            } else {
                                break;
                            }
                        }
                    }
                }
            }
        } // else

        subsystem.getConnectionPoolManager().freeConnection(connection);
        return returnContext;
    } // StartObj()

    private CommandVector buildStartObjCmd(java.util.Hashtable hash, String delimiter)
    // Builds the START or STOP DATABASE commands from the dialog properties.
    {
        CommandVector c;
        String startCmd = null;
        String startOption = null;
        int [] paramValue = new int[1];
        // KEY_START_STOP 0 means START; any other value means STOP.
        paramValue[0] = ((Integer)hash.get(ObjectStartStopVariables.KEY_START_STOP)).intValue();
        if(paramValue[0] == 0) {
            startCmd = "-START DATABASE";

            paramValue[0] = ((Integer)hash.get(ObjectStartStopVariables.KEY_ACCESS)).intValue();
             startOption = " ACCESS(";
            // Access mapping: 0 RW, 1 RO, 2 UT, 3 FORCE. Any other value leaves an empty ACCESS().
            switch(paramValue[0]) {
                case 0 :
                    startOption += "RW";
                    break;
                case 1 :
                    startOption += "RO";
                    break;
                case 2 :
                    startOption += "UT";
                    break;
                case 3 :
                    startOption += "FORCE";
            }
            startOption += ")";
        } else {
            startCmd = "-STOP DATABASE";

            paramValue[0] = ((Integer)hash.get(ObjectStartStopVariables.KEY_COMMIT)).intValue();
            // KEY_COMMIT 1 adds AT(COMMIT). Otherwise STOP gets no option.
            startOption = (paramValue[0] == 1)?" AT(COMMIT)":"";
        }

        // With an object type set, commands target named spaces when names are given, or all
        // spaces of this database otherwise. Without an object type they target databases.
        if(hash.containsKey(ObjectStartStopVariables.KEY_OBJ_TYPE)) {
            if(hash.containsKey(ObjectStartStopVariables.KEY_OBJ_NAMES)) {
                c = buildStartDBSpaceCmd(hash, delimiter, startCmd, startOption);
            } else {
                c = buildStartAllDBSpaceCmd(hash, delimiter, startCmd, startOption);
            }
        } else {
            c = buildStartDBCmd(hash, delimiter, startCmd, startOption);
        }


        return c;
    }



    private CommandVector buildStartDBSpaceCmd(java.util.Hashtable hash, String delimiter, String cmd, String option)
    {
        CommonTrace t = new NavTrace(this, "buildStartDBSpaceCmd");
        CommandVector cv = new CommandVector();
        Vector objNames = (Vector)hash.get(ObjectStartStopVariables.KEY_OBJ_NAMES);

        // Without a partition selection, table spaces are grouped per database so that one command
        // names all spaces of that database.
        if(!hash.containsKey(ObjectStartStopVariables.KEY_PARTS_SEL)) {
            Hashtable ht = new Hashtable(objNames.size());
            // Loop over Vector containing Tablespace name and database name.
            // And consolidate the tablespace names into a Hashtable under corresponding database.
            // The DB name is the key and the tblsp names are stored in a Vector.
            for(int i = 0; i < objNames.size(); i++) {
                Vector temp = (Vector)objNames.elementAt(i);
                String key = DB2id.undelimited((String)temp.elementAt(0), delimiter);
                String element = (String)temp.elementAt(1);
                if(ht.containsKey(key)) {
                    ((Vector)ht.get(key)).addElement(element);
                } else {
                    Vector vTemp = new Vector();
                    vTemp.addElement(element);
                    ht.put(key, vTemp);
                }
            }
            Enumeration e = ht.keys();
            String key = null;
            while(e.hasMoreElements()) {
                key = (String)e.nextElement();
                cv.addCommands(new String(cmd + "(" + key + ") SPACENAM"), (Vector)ht.get(key), option, delimiter);
            }
        } else {
            // With a partition selection, only the first entry's database and space names are
            // used; later entries contribute only their part numbers. KEY_PARTS_SEL 0 lists the
            // parts. For example, entries (DB1, TS1, 3) and (DB1, TS1, 5) with START and access RW
            // give "-START DATABASE(DB1) SPACENAM(TS1) PART(3,5) ACCESS(RW)". Any other value
            // omits PART.
            int part = ((Integer)hash.get(ObjectStartStopVariables.KEY_PARTS_SEL)).intValue();
            Vector oneEntry = (Vector)objNames.elementAt(0);

            // Take care of the delimited identifier case
            String dbName = DB2id.undelimited((String)oneEntry.elementAt(0), delimiter);
            String tbspName = DB2id.undelimited((String)oneEntry.elementAt(1), delimiter);

            String param = "(" + dbName + ") SPACENAM(" + tbspName + ")";
            if(part == 0) {
                int partNum = ((Integer)oneEntry.elementAt(2)).intValue();
                param += " PART(" + partNum;
                for(int i = 1; i < objNames.size(); i++) {
                    partNum = ((Integer)((Vector)objNames.elementAt(i)).elementAt(2)).intValue();
                    param += "," + partNum;
                }
                param += ")";
            }
            cv.addCommand(new String(cmd + param + option));
        }
        t.write(new String("cv = " + cv));
        return cv;
    }

    private CommandVector buildStartAllDBSpaceCmd(java.util.Hashtable hash, String delimiter, String cmd, String option)
    {
        CommonTrace t = new NavTrace(this, "buildStartAllDBSpaceCmd");
        CommandVector cv = new CommandVector();
        // Only object type 0 produces a command. Other types return an empty vector.
        if( ((Integer)hash.get(ObjectStartStopVariables.KEY_OBJ_TYPE)).intValue() == 0) {
            cv.addCommand(new String(cmd + "(" + DB2id.undelimited(this.name, delimiter) + ")" + " SPACENAM(*)" + option));
        }

        t.write(new String("cv = " + cv));
        return cv;
    }

    private CommandVector buildStartDBCmd(java.util.Hashtable hash, String delimiter, String cmd, String option)
    {
        CommonTrace t = new NavTrace(this, "buildStartDBCmd");
        CommandVector cv = new CommandVector();

        // KEY_ACTION_ON_WHICH_DBS is 0 for all databases (*), 1 for the first name in KEY_DB_NAMES
        // only, and anything else for every name in that list.
        int dbObj = ((Integer)hash.get(ObjectStartStopVariables.KEY_ACTION_ON_WHICH_DBS)).intValue();

        int tblS;
        // KEY_SPACE_OPT 1 adds a SPACENAM(*) command after each database command. An absent key
        // counts as 0.
        if ( hash.containsKey(ObjectStartStopVariables.KEY_SPACE_OPT) )
            tblS= ( (Integer)hash.get(ObjectStartStopVariables.KEY_SPACE_OPT)).intValue();
       else
            tblS = 0;


        if(dbObj == 0) {
            cv.addCommand(new String(cmd + "(*)" + option));
            if(tblS == 1) {
                cv.addCommand(new String(cmd + "(*)" + " SPACENAM(*)" + option));
            }
        } else if (dbObj == 1) {
            String dbName = (String)((Vector)hash.get(ObjectStartStopVariables.KEY_DB_NAMES)).elementAt(0);
            cv.addCommand(new String(cmd + "(" + DB2id.undelimited(dbName, delimiter) + ")" + option));
            if(tblS == 1) {
                cv.addCommand(new String(cmd + "(" +
                    DB2id.undelimited(dbName, delimiter) + ")" + " SPACENAM(*)" + option));
            }
        } else {
            Vector dbName = (Vector)hash.get(ObjectStartStopVariables.KEY_DB_NAMES);
            cv.addCommands(cmd, dbName, option, delimiter);

            if(tblS == 1) {
                Enumeration e = dbName.elements();

                while(e.hasMoreElements()) {
                    cv.addCommand(new String(cmd + "(" + DB2id.undelimited((String)(e.nextElement()), delimiter) + ")" + " SPACENAM(*)" + option));
                }
            }
        }

        t.write(new StringBuffer("cv = " + cv).toString());
        return cv;
    }

    /**
     * StopObj only traces the given properties; no command is issued.
     * @param    hash tables containing properties from startstop dialog
     * @param    retryable for error messages
     */
    public Context StopObj(Hashtable h, Retryable c, SQLInterface si) {
        CommonTrace t = new NavTrace(this, "StopObj");
        Context r = new Context(c);
        t.write(" The hashtable is " + h.toString());
        return r;
    } // StopObj()

    public void setLocateChildTypes(boolean bLocateChildTypes)
    {
        this.bLocateChildTypes = bLocateChildTypes;
    }

    /**
     * returns a list of SQL Table names that relate to the objects locatable under this object
     * type.
     */
    public String[][] getSQLObjectTypes()
    {
        return stringTable;
    }

    /**
     * An array of Strings containing names of the Object Types which can be
     * searched for (Locate) under this object type.
     */
    public String[] getFindObjectTypes()
    {
        String[] types;

        // With child types off, only databases can be located. A folder also offers databases,
        // while a single database offers only its child types.
        if (!bLocateChildTypes) { // allow locate on just the Databases.
            types = new String[] { DatabasesTxt };
        }
        else {
            if (isContainer) {
                types = new String[] { DatabasesTxt, IndexesTxt, TablesTxt, TableSpacesTxt };
            }
            else {
                types = new String[] { IndexesTxt, TablesTxt, TableSpacesTxt };
            }
        }

        return types;
    }

    /**
     * Each row pairs a display type with its class name. The display strings are the same ones
     * getFindObjectTypes returns.
     */
    private static final String[][] stringTable = {
        { DatabasesTxt, "db2_390.Database" },
        { IndexesTxt, "db2_390.Index" },
        { TablesTxt, "db2_390.Table" },
        { TableSpacesTxt, "db2_390.Tablespace" }
    };

    /**
     * returns the delimiter character for all SQL statements.
     * @return char
     */
    public char getDelimiter() {
        return (CMDef390.getDelimiter(getSubsystem()));
    }

    /**
     * returns the escape character for all SQL statements.
     * @return char
     */
    public char getEscCh() {
        return (CMDef390.getEscCh(getSubsystem()));
    }

    /**
     * getRelatedObjectTypes
     *
     * Show Related Children types
     *
     * @return an array of Strings representing the full class names of
     * objects that can be shown related to instances of this object's type.
     */
    public String[] getRelatedObjectTypes()
    {
        // Entries here and in getRelatedObjectKeys are paired by index, so both arrays must keep
        // the same order.
        String[] relcps = new String[4];
        relcps[0] = "db2_390.Index";
        relcps[1] = "db2_390.Stogroup";
        relcps[2] = "db2_390.Table";
        relcps[3] = "db2_390.Tablespace";
        return (relcps);
    }

    /**
     * getRelatedObjectKeys
     *
     * Show Related Children
     *
     * @return an array of Strings representing the types of objects that
     * this object can be shown related to (for the GUI components).
     */
    public String[] getRelatedObjectKeys()
    {
        String[] reltps = new String[4];
        reltps[0] = IndexesTxt;
        reltps[1] = StoGroupsTxt;
        reltps[2] = TablesTxt;
        reltps[3] = TableSpacesTxt;
        return (reltps);
    }

    /**
     * getRelatedObjects
     *
     * Search for the subset of child objects in the tree that are related to
     * the given child type string (object class name).
     *
     * @param key the related object key
     * @param className the type of child objects
     * @param v vector receiving the related objects
     * @param c Retryable the object to use as a parent for dialogs
     *
     * @return the context of the operation
     */
    public Context getRelatedObjects(String key, String className, Vector v, Retryable c)
    {
        return (CMDef390.getRelatedObjects(key, className, v, subsystem, this, c));
    }


    /**
     * getRelatedObjects
     *
     * Search for the subset of child objects in the tree that are related to
     * the given child type string (object class name).
     *
     * @param className the type of child objects
     * @param v vector receiving the related objects
     * @param c Retryable the object to use as a parent for dialogs
     *
     * @return the context of the operation
     */
    public Context getRelatedObjects(String className, Vector v, Retryable c)
    {

        return getRelatedObjects(null, className,v,c);

    }


    public Context display(NavObject objs[], Hashtable params, Retryable c)
    {
    Vector v=null;
    Context returnContext = new Context(c);
    CommandVector cmdVector = null;
    String delimiter = null;

    // A null array leaves v null, which buildDisplayCmd turns into a display of all databases.
    if (objs != null) {
            v = new Vector(objs.length);
            for (int i = 0; i < objs.length; i++) {
                v.addElement((Database) objs[i]);
            }
    }

    delimiter = subsystem.getZParms(returnContext).getSQLDELI();
    cmdVector = buildDisplayCmd(v, params, delimiter);
    for (int i = 0; i < cmdVector.size(); i++)
    {
        // Stops at the first failing command.
        if (returnContext.getException() != null)
                break;
            returnContext.setSQL((Vector)cmdVector.elementAt(i));
        getSubsystem().executeDB2Command(returnContext, "NO");
    }
    return returnContext;

    }

    public CommandVector buildDisplayCmd(Vector v, Hashtable params, String delimiter)
    {
    CommonTrace tracer = new NavTrace(this, "buildDisplayCmd");
    CommandVector cv = new CommandVector();
    String cmd = "";
    String DBSpaces = "";
    String Options = "";

    tracer.write(new StringBuffer("buildDisplayCmd: params = " + params).toString());
    tracer.write(new StringBuffer("buildDisplayCmd: selectedObjs = " + v).toString());


    // Options are appended in fixed order: info type, LIMIT, then ONLY, ACTIVE, RESTRICT and
    // ADVISORY when present. Example: info type USE, limit 50 and ACTIVE give " USE LIMIT(50)
    // ACTIVE".
    String tmp = (String)params.get(DisplayPanel.HT_INFO_TYPE);
	tmp += " LIMIT(" + (String)params.get(DisplayPanel.HT_LIMIT) + ")";

    if (params.containsKey(DisplayPanel.HT_ONLY))
    	tmp += " ONLY";

	if (params.containsKey(DisplayPanel.HT_ACTIVE))
		tmp += " ACTIVE";

	if (params.containsKey(DisplayPanel.HT_RESTRICT))
		tmp += " RESTRICT";

	if (params.containsKey(DisplayPanel.HT_ADVISORY))
		tmp += " ADVISORY";

	Options = " " + tmp.trim();

    // A null selection displays all databases.
    if ( v == null)
    {
    	cmd = "-DISPLAY DATABASE (*)" + Options;
    	cv.addCommand(new String(cmd));
    	return cv;
    }
    else if (v.elementAt(0) instanceof Database)
    {
        cmd = "-DISPLAY DATABASE";
    }
    else if ( (v.elementAt(0) instanceof Index)  ||  (v.elementAt(0) instanceof Tablespace) )
    {
        // The type of the first element decides the form for the whole selection. Index and table
        // space selections are grouped by database so each command lists its spaces under
        // SPACENAM.
        DBSpaces = "SPACENAM";

        Hashtable h = buildTBSPHashTable(v);

	 	Enumeration e = h.keys();
		while (e.hasMoreElements())
		{
		    String key = (String)e.nextElement();
         String newKey = DB2id.undelimited(key,delimiter);
		    cmd = "-DISPLAY DATABASE (" + newKey + ") " + DBSpaces;
		    cv.addCommands(cmd, (Vector)h.get(newKey), Options, delimiter);

		}

        tracer.write(new StringBuffer("CommandVector cv = " + cv).toString());
      	return cv;
    }

    // Database selections reach here with cmd set to -DISPLAY DATABASE, and addCommands adds the
    // selected objects to it.
    cv.addCommands(cmd, v, Options,delimiter);
    for (Enumeration e = cv.elements(); e.hasMoreElements();)
    {
        Vector one = (Vector)e.nextElement();
        tracer.write(new StringBuffer(one + "\n").toString());
    }

    return cv;
    }

    //Input vector is a vector of Index objects or Tablespace objects
    //Output is a hashtable with the database name as the key
    //and a Vector of the space names as the value
    public Hashtable buildTBSPHashTable(Vector v) {
        Hashtable ht = new Hashtable(v.size());
    String objName = "";
    String dbName = "";
    for (int i = 0; i < v.size(); i++) {
        dbName = "";
        // Indexes contribute their index space name and table spaces their trimmed name. Objects
        // of other types, or with an empty database name, are skipped.
        if(v.elementAt(i) instanceof Index) {
        dbName = ((Index)v.elementAt(i)).getDbname();
        objName = ((Index)v.elementAt(i)).getIndexSpace();
        }
        else if(v.elementAt(i) instanceof Tablespace) {
        dbName = ((Tablespace)v.elementAt(i)).getDbname();
        objName = ((Tablespace)v.elementAt(i)).getName().trim();
        }
        if ( !(dbName.equals("")) )
        {
            if ( ht.containsKey(dbName) )
            ((Vector)ht.get(dbName)).addElement(objName);
            else {
            Vector vTemp = new Vector();
            vTemp.addElement(objName);
            ht.put(dbName, vTemp);
            }
        }
    }
    return ht;
    }



    public Context getChildCount(Context returnContext, int[] count) {
    CommonTrace trace = new NavTrace(this, "getChildCount");

     new SQLExecute(returnContext).run();
    if (returnContext.getException() != null)
    {
        trace.write(returnContext.getException());
        return returnContext;
    }
    ResultSet rs = returnContext.getResultSet();
    try
    {
            while (rs.next()) {
                // The count query yields a single row. count[0] is left unchanged when there is
                // none.
                count[0] = rs.getInt(1);
            }
        returnContext.getStatement().close();
        }
        catch(Exception ex)
        {
        returnContext.setException(ex);
        trace.write(returnContext.getException());
        return returnContext;
    }



    trace.write(new StringBuffer("COUNT of children = " + count[0]).toString());
    return returnContext;
    }

    public Object getScope()
    {
		if (isContainer())
      		return subsystem;

      	return this;
    }

	/**
	 * returns the long name of an object that may be used for Information Center
	 * indexing and other purposes where a human-readable name may be needed.
	 * @return String the full name
	 */
   	public String getFullName()
   	{
 		final StringBuffer fname = new StringBuffer(subsystem.getFullName());
 		fname.append(" - ");
 		fname.append(getName());
 		return fname.toString();

    }


	//  Plugin-related methods

    /**
     * getPluginObjectType
     * Return an integer value of the corresponding type constant defined in PluginInfoInterface.
     * @return integer value of the object type
     */
    public int getPluginObjectType() {

      if (isContainer())
       		return 52;
      else
        	return 53;

    }
   	/**
   	* Override the inherited method to return a long name that may be used for Information Center
   	* indexing and other purposes where a human-readable name may be needed.
   	* @return String full Name
   	*/
    public String getPluginObjectName() {

        return (getFullName());

    }

    /**
     * getParentsForObject
     * To be used by Plugin for determining the parent objects of this object.
     * @return Vector of parent objects
     */
    public Vector getParentsForObject() {

        Vector parentsForTheObject = new Vector();

        // A null subsystem yields an empty vector.
        if (subsystem != null)
      	  parentsForTheObject.addElement(subsystem);

        return (parentsForTheObject);

    }


    public String toString() {
        StringBuffer strBuff = new StringBuffer();
        strBuff.append("DATABASE object: name=" + this.getName());
	    strBuff.append(", creator=" + this.creator);
        strBuff.append(", stogroup=" + this.stoGroup);
        strBuff.append(", bufferpool=" + this.bufferPool);
        strBuff.append(", databaseid=" + this.databaseID);
        strBuff.append(", createdby=" + this.createdBy);
        strBuff.append(", DBType=" + this.DBType);
        strBuff.append(", encodeScheme=" + this.encodScheme);
        strBuff.append(", ROshare=" + this.ROshare);
        strBuff.append(", membername=" + this.memberName);
        strBuff.append(", sbcsCcsid=" + this.sbcsCcsid);
        // The index buffer pool is shown only for versions that select it.
        if (getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5)
            strBuff.append(", indexBufferPool=" + this.indexBufferPool);
        return strBuff.toString();

    }

    /**
     * Return the profile key used for the database objects to identify them uniquely.
     */
    public String getProfileKey () {
        String key = getClass().getName ();
        if (isContainer) {
            key = key + "Folder";
            // Folder keys differ by DB2 version because the two column layouts differ (7 versus 8
            // columns), so each layout gets its own key.
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
                key = key + "_1";
            else
                key = key + "_2";
        }

        return key;
    }
}
