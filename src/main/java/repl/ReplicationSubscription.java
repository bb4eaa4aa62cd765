package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import calbefen.DB2UDBObject;
import calbefen.DB2UDBObjectUI;
import calbefen.DSDB2String;
import calbefen.DSDataString;
import calbefen.Database;

import java.sql.ResultSet;
import java.util.Vector;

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
import navigator.ObjectCollectionEvent;
import navigator.PluginInfoInterface;

/**
 * Class to handle replication subscription objects
 **/

public class ReplicationSubscription extends DB2UDBObject implements LocateInterface, PluginInfoInterface
{
    /**
     * First column heading, shared by getDetailHeadings and getCatalogColumns; it heads the
     * set-name column.
     */
    private static final String nameString = NavStringPool.get(268);


    /**
     * Database interface
     */
    protected ReplDBInterface iDatabase;

    /**
     * Subscription active state
     */
    private boolean iActiveState;

    /**
     * Subscription set name 
     */
    private String iSetName;

    /**
     * Application qualifier 
     */
    private String iApplyQual;

    /** 
     * Control server alias 
     */
    private String iControlServer;

    /** 
     * Target server alias 
     */
    private String iTargetServer;


    private static ImageIcon deactivatedIcon = DB2UDBObjectUI.loadIcon(100);

    /** 
     * Name displayed on catalog
     */
    private final String          treeName = NavStringPool.get(123);

    /**
     * These headings fill columns 1 to 3 in the same order as getDetailStrings and getDisplayData:
     * apply qualifier, control server, target server.
     */
    private static final String   appQualString = ReplStringPool.get (139);
    private static final String   conServString = ReplStringPool.get (140);
    private static final String   tarServString = ReplStringPool.get (141);

    /**
     * finalize - clean up before being garbage collected
     */
    public void finalize() 
    {
        // Drops references before the superclass finalizer; any Throwable from the superclass is
        // swallowed.
        iDatabase = null;
        iSetName = null;
        iApplyQual = null;
        iControlServer = null;
        iTargetServer = null;
        try  { super.finalize(); } catch (Throwable e) { } 
    }

    /**
     * Constructor for general replication subscription based on database, set name, application qualifier, control server alias and target server
     */

    public ReplicationSubscription(ReplDBInterface database, String setName, String applyQual, String controlServer, String targetServer)
    {
        // The database is stored as given. Of the strings, only the apply qualifier is trimmed, so
        // a null applyQual throws NullPointerException here.
        iDatabase = database;
        setSetName(setName);
        setApplyQual(applyQual);
        setControlServer(controlServer);
        setTargetServer(targetServer);

        setFormalName(treeName);
     }

    /**
     * Leaves the database and all name fields null. setDatabase must be called before getChildren,
     * getConnection or getFullName are used.
     */
    public ReplicationSubscription()
    {
        setFormalName(treeName);
    }

    /** set database object for this self-description 
     * @param database : database object
     */
    public void setDatabase(calbefen.Database database) 
    {
        // A Database stored here is the only kind that getDatabase hands back.
        iDatabase = database;
    }
    /** set database object for this self-description 
     * @param database : ReplDBInterface object
     */
    public void setDatabase(ReplDBInterface database) 
    {
    	iDatabase = database;
    }
    
    /**
     * Is replication subscription activated
     *
     * @return Active state
     */
    public boolean getActiveState()
    {
        return iActiveState;
    }

    /**
     * Set active state of replication subscription
     *
     * @param state New active state
     */
    public void setActiveState(boolean state)
    {
        // An event is sent only when the state actually flips. Calling this again with the current
        // value sends nothing.
        if (state != iActiveState) {
            iActiveState = state;
            setChanged();
            notifyObservers(new ObjectCollectionEvent(this,6,null));
            clearChanged();
        }
    }

    /** The column headers to be displayed on the Details Panel.
     * @return String array of headers
     */
     public String[] getDetailHeadings()
     {
        // The order must match getDetailStrings: set name, apply qualifier, control server, target
        // server.
        String[]colNames = {nameString , appQualString, conServString, tarServString};
        return colNames;
     }

    /** 
     * @return Obtain the details for this DB2UDBObject
     */
    public String[] getDetailStrings()
    {
        String details[] = new String[4];

        details[0]     = getSetName();
        details[1]     = getApplyQual();
        details[2]  = getControlServer();
        details[3]  = getTargetServer();

        return details;
    }

    /** Get the database object associated with this self-description
     * @return database object.  Note: if this is not a calbefen.Database object, null will be returned
     */
    public calbefen.Database getDatabase()
    {
    	// Returns null for any other ReplDBInterface, for example the DRDA database a folder may
    	// hold, so callers needing the DB2 type must check for null.
    	if (iDatabase instanceof Database)
    		return (Database)iDatabase;
    	else
    	    return null;
    }
    
    /** Get the database object associated with this replication subscription 
     * @return ReplDBInterface database object
     */
    public ReplDBInterface getReplDB()
    {
    	return iDatabase;
    }

    /** 
     * Get a connection from a database interface
     * @param context object relating to the database connect
     * @return connection from the database interface
     */
    public java.sql.Connection getConnection(common.Context context)
    {
    	// Delegates to the stored interface. With no database set, this throws
    	// NullPointerException.
    	return getReplDB().getConnection(context);
    }

    /** 
     * Free a connection from a database interface
     * @param connection database connection to free
     * @return boolean flag indicating successful release
     */
    public boolean freeConnection(java.sql.Connection connection)
    {
    	return getReplDB().freeConnection(connection);
    }

    /**
     * getter for String field
     *
     * @return set name of the replication subscription
     */
    public String getName()
    {
        return iSetName;
    }

    /** Provide a fully qualified name, usually for display purposes
     * @return String fully qualified name
     */
    public String getFullName()
    {
    	if (iApplyQual != "")
            return getReplDB().getFullName() + " - " + iApplyQual + " - " + iSetName;
    	else
            return getReplDB().getFullName() + " - " + getName();
    }

    /**
     * Getter for set name
     *
     * @return Subscription set name
     */
    public String getSetName()
    {
        return iSetName;
    }

    /**
     * Getter for application qualifier
     *
     * @return Application qualifier
     */
    public String getApplyQual()
    {
        return iApplyQual;
    }

    /**
     * Getter for control server alias
     *
     * @return Control server alias
     */
    public String getControlServer()
    {
        return iControlServer;
    }

    /**
     * Getter for target server alias
     *
     * @return Target server alias
     */
    public String getTargetServer()
    {
        return iTargetServer;
    }

    /**
     * Setter for set name.  Used when creating a new replication subscription object.
     *
     * @param setName New set name
     */
    public void setSetName(String setName)
    {
        iSetName = setName;
    }

    /**
     * Setter for application qualifier
     *
     * @param applyQual New application qualifier
     */
    public void setApplyQual(String applyQual)
    {
        // Only the apply qualifier is trimmed, so "QUAL  " is stored as "QUAL". A null argument
        // throws NullPointerException.
        iApplyQual = applyQual.trim();
    }

    /**
     * Setter for control server alias.
     *
     * @param controlServer New control server alias
     */
    public void setControlServer(String controlServer)
    {
        iControlServer = controlServer;
    }

    /**
     * Setter for target server alias.
     *
     * @param targetServer New target server alias
     */
    public void setTargetServer(String targetServer)
    {
        iTargetServer = targetServer;
    }

    /** 
     * Mark the details of this self-description as obtained
     */
    public void obtainDetails()
    {
        // No query runs here. The details shown come from the fields set at construction.
        gotDetails = true;
    }

    /**
     * Mark this object as defined
     * 
     * @return boolean reflecting result of this operation
     */
    public boolean create()
    {
        // Only flags the object as defined. Nothing is written to the database, and the result is
        // always true.
        CommonTrace trace = new navigator.NavTrace (this,"create()") ;            
        setDefined(true) ;
        trace.x (true) ;
        return true;
    }

    /**
     * Mark this object as deleted and notify its observers
     * 
     * @return boolean reflecting result of this operation
     */
    public boolean drop()
    {
        CommonTrace trace = new navigator.NavTrace (this,"drop()") ;         
    
        boolean returnCode = true;
    
        // Dropping an object that is not defined returns false and notifies nobody.
        if (!isDefined())
            returnCode = false;
        else
        {
            // Observers receive "DELETE" before deleteObservers detaches them; reversing the last
            // steps would mean no one hears of the delete.
            isDefined = false;
            setDeleted ();
            setChanged();
            notifyObservers("DELETE");
            clearChanged();
            deleteObservers();
        }
    
        trace.x (returnCode);
        return returnCode;
    }

    /**
     * Get the Children objects of the ReplicationSubscriptions
     *
     * @param context    Context used to communicate with the database
     * @param childList  Vector to place the children
     * @return context   used for retry
     */
    public Context getChildren(Context context, Vector childList) 
    {
        // Runs the query already set in the context. Columns 1 to 3 must be apply qualifier, set
        // name and control server alias. For each row, the control server is queried and one child
        // is added per matching subscription-set row.
        CommonTrace trace = new NavTrace(this, "getChildren(Context)");

        SQLExecute exec = new SQLExecute(context);
        exec.run();
        if (context.getException() != null)
        {
            trace.write("Exception=" + context.getException().getMessage());
        }
        else
        {
        	ResultSet resultSet = context.getResultSet();

        	// Set up before the getDBObject lookups by alias below.
        	DPDatabase.setDBList(this.iDatabase);

        	try
        	{
        		while(resultSet.next())
        		{
        			ReplDBInterface database = null;
        			java.sql.Connection connection = null;

        			Context cntxt = new Context(null);
        			// The alias is trimmed only for the comparison; the child receives the
        			// untrimmed column value. A null alias throws and lands in the outer catch.
        			String cntlAlias = resultSet.getString(3).trim();                    
        			ReplicationSubscription tgtSubs1 = null;

        			// A control server with this database's alias reuses its interface. Any other
        			// alias is looked up, and an unknown alias yields null, so the row is skipped.
        			if (cntlAlias.equals(this.iDatabase.getAlias()))
        			{
                        database = this.iDatabase;
        				connection = this.iDatabase.getConnection(cntxt);
        			}
        			else
        			{
                        database = DPDatabase.getDBObject( cntlAlias );
                        if (database != null)
                        	connection = database.getConnection(cntxt);
        			}     

        			// Each row's context is attached to the outer one even when no connection was
        			// obtained.
        			context.addContext (cntxt) ;   
        			if (connection != null)
        			{
        				DSDB2String rsName = new DSDB2String (getRSStringChar(resultSet, 1));
        				DSDB2String setName1 = new DSDB2String (getRSStringChar(resultSet, 2));

        				DSDataString rsNameStr = new DSDataString( rsName.getString() );
        				DSDataString setNameStr = new DSDataString( setName1.getString() );

        				// DISTINCT plus WHOS_ON_FIRST = 'S' gives one row per (ACTIVATE,
        				// TARGET_ALIAS) pair. A set with two target aliases therefore yields two
        				// children.
        				String sqlStmt2 = "SELECT DISTINCT ACTIVATE, TARGET_ALIAS FROM ASN.IBMSNAP_SUBS_SET"
        					+ " WHERE APPLY_QUAL = " + "'"
        					+ rsNameStr.getStringAsNonDelimited() + "'" + " and SET_NAME = " 
        					+ "'" + setNameStr.getStringAsNonDelimited() + "'" +  " AND WHOS_ON_FIRST = 'S'";

        				cntxt.setSQL(sqlStmt2);
        				exec = new SQLExecute(cntxt);
        				exec.run();
        				ResultSet rSet = cntxt.getResultSet();

        				// An API error ends the whole scan and returns this row's context instead
        				// of the outer one; later rows are not read.
        				if( cntxt.apiError() )
        				{
        					return cntxt;
        				}
        				try
        				{
        					while (rSet.next())
        					{
        						tgtSubs1 = new ReplicationSubscription(this.iDatabase, 
        								setName1.getString(), // replication Subscription Name
        								rsName.getString(), // Application qualifier
        								resultSet.getString(3), // cntl_alias
        								rSet.getString(2)); // target alias

        						// ACTIVATE 0 means inactive; any other value, for example 1, means
        						// active.
        						if (rSet.getInt(1) == 0) // if activate is 0..then not activated
        							tgtSubs1.setActiveState(false);
        						else
        							tgtSubs1.setActiveState(true);
        						// Marked defined so that drop() on the child succeeds.
        						tgtSubs1.setDefined(true);

        						childList.addElement (tgtSubs1);
        						// The parent link is set only when this object is backed by a
        						// calbefen.Database.
        						if (this.getReplDB() instanceof calbefen.Database)
        							tgtSubs1.setParentTreeObject( this ) ;
        					} // while
        					cntxt.getStatement().close();
        					rSet.close();
        					database.freeConnection(connection);
        				}
        				catch (java.sql.SQLException e)
        				{
        					// A failure reading one row's sub-query is kept on that row's context,
        					// and the outer loop goes on to the next row.
        					cntxt.setException(e);
        					database.freeConnection(connection);
        				}
        			} // if connection
        		} // while
        		resultSet.close() ;
        		context.getStatement().close();

        	}
        	catch (Exception e)
        	{
        		// Children added before the failure stay in childList; the error is kept on the
        		// outer context.
        		trace.write("Exception="+e.getMessage());
        		context.setException (e);
        	}
        }
        return context;
    }

    /**
     * Get the child objects for the replicationSubscription 
     * @param criteria filter criteria for the query
     * @param retryObject object to be used to retry the query
     * @return  Returns a Vector of the child objects.
     */ 
    public ObjectCollection getChildren (NavFilterCriteria criteria, Retryable retryObject)
    {
        // The criteria argument is not used; only the prefilter criteria shape the query. If
        // ASN.IBMSNAP_PRUNCNTL does not exist, the collection comes back empty.
        CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria,Retryable)");
        Vector  childList = new Vector(10);   // ReplicationSubscription Vector
        NavFilterCriteria filterCriteria = this.getPrefilterCriteria ();

        String sqlPart = null;    // init WHERE clause to null

        if (filterCriteria != null)
        {
            sqlPart = filterCriteria.getSQLPart(false, true);
            setIsPrefiltered(true);
        }
        else
        {
            setIsPrefiltered(false);
        }

        Context context = new Context(retryObject);
        // Get connection for the current database
        java.sql.Connection connection = iDatabase.getConnection(context);
        if ( context.getException() != null )
        {
            trace.write("Exception=" + context.getException().getMessage());
        }
        else
        {
            // check the IBMSNAP_PRUNCNTL table exists
            DPConnection connection1 = DPConnection.allocateConnection (this.iDatabase);
            DPTable prunCtrlTable = new DPTable (connection1, "ASN", "IBMSNAP_PRUNCNTL");
            boolean prunCntlExists = prunCtrlTable.queryExistence();            
            if (prunCntlExists)
            {
                // The column order here is what getChildren(Context, Vector) reads by position: 1
                // APPLY_QUAL, 2 SET_NAME, 3 CNTL_ALIAS.
                String stmtTxt = "SELECT DISTINCT APPLY_QUAL, SET_NAME, CNTL_ALIAS" +
                    " FROM ASN.IBMSNAP_PRUNCNTL";

                if ( sqlPart != null )
                    stmtTxt += " WHERE " + sqlPart;
                stmtTxt += " ORDER BY SET_NAME, APPLY_QUAL";

                trace.write ("stmtTxt=" + stmtTxt);
                context.setSQL ( stmtTxt );

                getChildren (context, childList);
         
            }            
            // Both connections are released whether or not the table existed.
            iDatabase.freeConnection(connection);
            connection1.freeConnect();
        }
        trace.x ();

        // A collection is returned even after a connection failure; it carries the context holding
        // the error.
        return new GenericObjectCollection (childList, context, this);
    }

    /**
     * Return this items icon.
     * 
     * @return icon to be used for the this navigation object
     * @param  unused int value
     */
    public javax.swing.Icon getIcon (int unused)
    {
        // Index 2 picks the icon by active state. Indexes 0 and 1 use common icons, and any other
        // index gets the active icon.
        switch (getCurrentIconIndex ())
        {
            case 0:
                return DB2UDBObjectUI.loadCommonIcon(27);
            case 1:
                return DB2UDBObjectUI.loadCommonIcon(29);
            case 2:
                if ( getActiveState() )
                    return DB2UDBObjectUI.loadIcon(99);
                else
                    return DB2UDBObjectUI.loadIcon(100);
        }
        return DB2UDBObjectUI.loadIcon(99);
     }

    /**
     * Returns a flag to indicate whether this object has any children or not.
     *
     * @return Value of leaf indicator
     */
    public boolean isLeaf()
    {
        // Subscriptions never expand in the tree.
        return true;
    }


    /**
     * getDetailColumns
     * @return the array of columns used by the DetailPanel
     */
    public ContainerColumn[] getDetailColumns()
    {
    	// Detail and filter panels share the catalog column layout.
    	return getCatalogColumns(null, null);
    }

    /**
     * getFilterColumns
     * @return the columns used to build the filter panel.
     */
    public ContainerColumn[] getFilterColumns()
    {
        return getCatalogColumns(null, null);
    }

    /**
     * Set values for the columns array.  This routine is used when displaying
     * the DetailPanel for this containers children.
     * @param cols  Array of the columns to set data for
     */
    public void getDisplayData(Object[] cols)
    {
        // cols needs at least four slots. Slot 0 is the object itself, matching the NavObject
        // column.
        cols[0] = this;
        cols[1] = getApplyQual();
        cols[2] = getControlServer();
        cols[3] = getTargetServer();
    }

    /** renaming is not supported; does nothing
     * @param dummy unused
     */
    public void setName(String dummy)
    {
    }

    /** is object prefilterable
     * @return boolean indicating whether or not this object is open to prefiltering
     * @see navigator.FilterInterface#isPrefilterCandidate
     **/
    public boolean isPrefilterCandidate()
    {
        // Subscriptions are never prefiltered.
        return false;
    }

    /** 
     * Get the SQL object types that can be located relative to this object type
     *
     * @return String[][]  Array of locate object types  ([][0] - object type name, [][1] - Class name)
     */
    public String[][] getSQLObjectTypes()
    {
        return new String[][]{{NavStringPool.get(113), "repl.ReplicationSubscription"}};
    }

    /**
     * Return the name of this object used in the object information area
     */
    public String getNameForInfoArea ()
    {
        return null;
    }

    /**
     * Return the names of the SQL object types that can be located relative to this object
     *
     * @return String[]
     */ 
    public String[] getFindObjectTypes()
    {
       // Keeps only the type name, element 0 of each pair, in the same order.
       String[][] sqlObjTyp    = getSQLObjectTypes();
       int        objCnt       = sqlObjTyp.length;

       String[] objTypes = new String[objCnt];
       for (int i = 0; i < objCnt; i++)
           objTypes[i] = sqlObjTyp[i][0];

       return objTypes;
    }

    /** get the non SQL object types that can be located relative to this object type
     * @return String[][]  Array of NonSQL locate object types  ([][0] - object type name, [][1] - Class name)
     */
    public String[][] getNonSQLObjectTypes()
    {
        return null;
    }

    /**
     * Return the columns required for the ObjectCatalog
     * @param type   Object type to determine the columns for.  Not used here.
     * @param desiredColumnNames Not used here.
     * @return Array of ContainerColumns used to show the results of a object catalog.
     */
    public ContainerColumn[] getCatalogColumns(FilterInterface type, String desiredColumnNames)
    {
        NavCatalogColumn[] cols = new NavCatalogColumn[4];

        cols[0] = new NavCatalogColumn(nameString, navigator.NavObject.class);
        cols[1] = new NavCatalogColumn( appQualString, String.class);
        cols[2] = new NavCatalogColumn( conServString, String.class);
        cols[3] = new NavCatalogColumn( tarServString, String.class);

        return cols;
    }


    /**
     * Get the LocateObjectStateInterface instance that contains the state for the NavObject
     * @param locateObject NavObject that is being located.
     * @param objectType   LocateInterface name of the objects being located
     * @return LocateStateInterface instance specific to this object
     */
    public LocateObjectStateInterface getLocateObjectStateInterface(Object locateObject, String objectType)
    {
        return null;
    }

    /**
     * Obtain the object to search within (associated with a particular locate type).
     * @return <b>null</b>
     */
       public Object getScope()
    {
        return null;
    }

    /**
     * Get the object name delimiter
     * 
     * @return delimiter character
     */
      public char getDelimiter()
    {
        return ' ';
    }
    /**
     * Get the escape character
     * 
     * @return escape character
     */
    public char getEscCh()
    {
        return ' ';
    }

    /**
     * Return the plugin object type of this container
     * 
     */
    public int getPluginObjectType()
    {
    	// Subscriptions report 25; the folder reports 24.
    	return 25;
    }

    /**
     * Getter for general plugin object name that is encapsulated with in this container.
     *
     * @return a String which contains the plugin object name and encoded
     */
    public String getPluginObjectName()
    {
    	if (iApplyQual != "")
            return getReplDB().getFullName() + "-" + iApplyQual + "." + iSetName;
    	else
            return getReplDB().getFullName();
    }

};
