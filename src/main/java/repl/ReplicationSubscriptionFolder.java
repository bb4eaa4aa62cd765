package repl;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;
import common.Retryable;
import common.SQLExecute;

import calbefen.DB2UDBObjectUI;
import calbefen.DSDB2String;
import calbefen.DSDataString;
import calbefen.Database;

import welrinex.DRDADbase;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;

import navigator.GenericObjectCollection;
import navigator.NavAction;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginRepository;

/**
 * This class handles the Replication Subscription folder for a database
 */

public class ReplicationSubscriptionFolder extends ReplicationSubscription
{

    /**
     * Only one of these is set, depending on the constructor, and getPluginObjectName relies on
     * that. The no-argument constructor leaves both null.
     */
    private Database database; // The database associated with this replication subscription folder
    private DRDADbase db;  // Used instead of above database for a DRDA database.


    /**
     * Constructor for the folder based on a database object
     *
     * @param database The database object for this folder
     */
    public ReplicationSubscriptionFolder(Database database, String name) {

        // A folder carries the given name as its set name and empty strings for apply qualifier,
        // control server and target server.
        super(database, name, "", "", "");
        CommonTrace trace = new navigator.NavTrace(this, "ReplicationSubscriptionFolder( database )");

        this.database = database;

        // Flagged as a container although isLeaf returns true.
        setContainer(true);

        trace.x();

    }
    
    /**
     * Constructor for the folder based on a replication database interface
     *
     * @param rdbi The DRDA database object for this folder
     */
    public ReplicationSubscriptionFolder(ReplDBInterface rdbi, String name) {

        super(rdbi, name, "", "", "");
        CommonTrace trace = new navigator.NavTrace(this, "ReplicationSubscriptionFolder( database )");

        // Any ReplDBInterface that is not a DRDADbase throws ClassCastException here. A Database
        // must use the other constructor.
        this.db = (DRDADbase)rdbi;
        
        
        setContainer(true);

        trace.x();

     }
    
    /**
     * No database is set, so loadChildren and getPluginObjectName cannot be used until one is.
     */
    public ReplicationSubscriptionFolder() 
    {
    	CommonTrace trace = new NavTrace(this, "ReplicationSubscriptionFolder()");
    	
    	setFormalName(NavStringPool.get(106));
    	setContainer(true);
    	
    	trace.x();
    }
    
    public boolean isPrefilterCandidate() {

        return false;

    }

    public boolean isLeaf() {

        return true;

    }

    /**
     * Only slot 0 is filled, matching the single detail column; a failure to store it is ignored.
     */
    public void getDisplayData(Object[] cols) {
        try {
            cols[0] = this;
        } catch (Exception e) {
            // nop
        }
    }

    /**
     * One column only, unlike the four a subscription lists.
     */
    public ContainerColumn[] getDetailColumns() {
        ContainerColumn[] cols = new ContainerColumn[1];
        cols[0] = new ContainerColumn(NavStringPool.get(268), navigator.NavObject.class);
        return cols;
    }

    /**
     * Loads the child objects of this object.
     *
     * @param criteria   The criteria to use to filter the objects
     * @param retryObject The object used to retry a previous request
     */
    public Context loadChildren(NavFilterCriteria criteria, Retryable retryObject)
    {
        // Neither argument filters the query: the prefilter criteria build the WHERE part, and
        // retryObject only seeds the context. A connection failure returns at once and leaves
        // objCollection as it was.
        CommonTrace trace = new NavTrace(this, "loadChildren(criteria-ignored,retry-ignored)");
        NavFilterCriteria filterCriteria = this.getPrefilterCriteria ();

        String sqlPart = null;    // init WHERE clause to null
        if ( filterCriteria != null )
        {
           sqlPart = filterCriteria.getSQLPart (false, true);
           setIsPrefiltered(true) ;
        }
        else
        setIsPrefiltered(false);

        // Get connection for the current database
        Context context = new Context(retryObject);
        java.sql.Connection connection = iDatabase.getConnection(context);
        if ( context.getException() != null )
        {
            return context;
        }

        // check the IBMSNAP_PRUNCNTL table exists
        DPConnection connection1 = DPConnection.allocateConnection (this.iDatabase);
        DPTable prunCtrlTable = new DPTable (connection1, "ASN", "IBMSNAP_PRUNCNTL");
        boolean prunCntlExist = prunCtrlTable.queryExistence();

        // If the table is missing, the folder gets an empty collection typed for
        // ReplicationSubscription.
        if (prunCntlExist) // if the table exists
        {
            String stmtTxt = "SELECT DISTINCT APPLY_QUAL, SET_NAME, CNTL_ALIAS" +
            " FROM ASN.IBMSNAP_PRUNCNTL";
            

            if ( sqlPart != null )
                stmtTxt += " WHERE " + sqlPart;
            stmtTxt += " ORDER BY SET_NAME, APPLY_QUAL";

            trace.write ("stmtTxt=" + stmtTxt);
            context.setSQL ( stmtTxt );
            getReplicationSubscriptions (context);

            // for SQL codes -1032 and -30081 show the message and clear the exception
            java.sql.SQLException sqle = context.getSQLException ();
            if (sqle != null)
            {
               int sqlCode = sqle.getErrorCode ();

               // For these two codes the message is shown in a dialog and the exception is
               // cleared, so the caller sees no error.
               if ((sqlCode == -1032) || (sqlCode == -30081))
               {
                   new MessageDialog(HotKeyFrame.getCurrentActiveFrame(), 
                                            new String[]{context.getSQLException().getMessage()} ,
                                            MessageDialog.MSG_OK, 
                                            null, true);
                   context.setException (null);
               }
            }

                            
        }

        else
        {
            objCollection = new GenericObjectCollection (new Vector(), context, this);
            objCollection.setClassname (ReplicationSubscription.class.getName ());
        }
   
        // Released in both branches, but not on the early return above.
        iDatabase.freeConnection(connection);
        connection1.freeConnect();
        
        trace.x();
        return context;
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
		// Same scan as the inherited version, except that it traces each sub-query and returns
		// immediately when the outer query fails.
		CommonTrace trace = new NavTrace(this, "getChildren");

		SQLExecute exec = new SQLExecute(context);
		exec.run();
		if (context.getException() != null)
		{
			trace.x("context.getException() != null");
			return context;
		}

		ResultSet resultSet = context.getResultSet();

		DPDatabase.setDBList(this.iDatabase);

		try
		{
			while(resultSet.next())
			{
				ReplDBInterface database = null;
				java.sql.Connection connection = null;

				Context cntxt = new Context(null);
				String cntlAlias = resultSet.getString(3).trim();                    
				ReplicationSubscription tgtSubs1 = null;

				if (cntlAlias.equals(this.iDatabase.getAlias()))
				{
					database = this.iDatabase;
					connection = this.iDatabase.getConnection(cntxt);
				}
				else
				{
					database = DPDatabase.getDBObject(cntlAlias);
					if (database != null)
						connection = database.getConnection(cntxt);
				}
				context.addContext(cntxt);

				if (connection != null)
				{
					DSDB2String rsName = new DSDB2String (getRSStringChar(resultSet, 1));
					DSDB2String setName1 = new DSDB2String (getRSStringChar(resultSet, 2));

					DSDataString rsNameStr = new DSDataString(rsName.getString());
					DSDataString setNameStr = new DSDataString(setName1.getString());

					String sqlStmt2 = "SELECT DISTINCT ACTIVATE, TARGET_ALIAS FROM ASN.IBMSNAP_SUBS_SET"
                        + " WHERE APPLY_QUAL = " + "'"
                        + rsNameStr.getStringAsNonDelimited() + "'" + " and SET_NAME = " 
                        + "'" + setNameStr.getStringAsNonDelimited() + "'" +  " AND WHOS_ON_FIRST = 'S'";

					trace.write("sqlStmt2="+sqlStmt2);
					cntxt.setSQL(sqlStmt2);
					exec = new SQLExecute(cntxt);
					exec.run();

					ResultSet rSet3 = cntxt.getResultSet();
					// An API error ends the scan and returns this row's context; later rows are
					// not read.
					if(cntxt.apiError())
					{
						return cntxt;
					}

					try
					{
						while (rSet3.next())
						{
							tgtSubs1 = new ReplicationSubscription(this.iDatabase, 
									setName1.getString(),  // replsub name
									rsName.getString(), // application qualifier
									resultSet.getString(3), //cntl_alias
									rSet3.getString(2) ); // target alias
                            
							if (rSet3.getInt(1) == 0) // if activate is 0 then not activated
								tgtSubs1.setActiveState(false);
							else
								tgtSubs1.setActiveState(true);

							tgtSubs1.setDefined(true);

							childList.addElement (tgtSubs1);
							
							if (this.getReplDB() instanceof calbefen.Database)
								tgtSubs1.setParentTreeObject(this);
						} // while child replication subscriptions
						
						cntxt.getStatement().close();
						rSet3.close();
						database.freeConnection(connection);
					}
					catch (SQLException sqle1)
					{
						cntxt.setException(sqle1);
						database.freeConnection(connection);
					}
				} // if connection
			} // while parent subscription

			resultSet.close();
			context.getStatement().close();
		}
		catch (Exception e)
		{                
			context.setException(e);
			trace.write(context.getException());
		}

		trace.x();
		return context;
	}


      /** get all the children replication Subscriptions under a database
    * @param context the Context for the query
    * @return the Context for the query
    */
    public Context getReplicationSubscriptions(Context context)
    {
        CommonTrace          trace       = new NavTrace(this, "getReplicationSubscriptions");

        // A fresh list on every call. An existing collection has its contents replaced rather than
        // being swapped, so anyone holding objCollection sees the new children.
        Vector childList = new Vector();
        getChildren(context, childList);

        if ( objCollection != null )
        {
            objCollection.setVectorContents (childList);
        }
        else
        {
            objCollection = new GenericObjectCollection (childList, context, this);
            objCollection.setClassname (ReplicationSubscription.class.getName ());
        }
        trace.x();
        return context;
    }

    /**
     * Return the actions associated with this object.
     *
     * @return The container's actions.
     */
    public NavAction[] getPopupActions()
    {
        // The two folder actions, passed through the plugin repository together with this folder.
        return PluginRepository.updateActions(new ReplicationSubscriptionAbstractActions().makeActions(0),this);
    }

    /**
     * Return this items icon.
     *
     * @param iconType The type of icon to obtain.
     * @return <b>image</b> The icon to use in display.
     */
    public Icon getIcon (int iconType)
    {
        // The icon depends on the requested type rather than on getCurrentIconIndex. Types other
        // than 0 and 1 get the closed-folder icon 27.
        switch (iconType)
        {
            case 0:
                return DB2UDBObjectUI.loadCommonIcon(27);

            case 1:
                return DB2UDBObjectUI.loadCommonIcon(29);
        }
        return DB2UDBObjectUI.loadCommonIcon(27);
    }

    /**
     * Refresh this container.
     *
     * @return Boolean which indicates whether the refresh succeeded.
     */
    public  boolean refresh()
    {
        CommonTrace trace = new navigator.NavTrace(this, "refresh()");

        // Reloads without criteria or retry, and returns true even when the load failed.
        loadChildren (null, null);
        trace.x();
            return true;
    }

    /**
     * Return the plugin object type of its children
     * 
     */
    public int getPluginObjectType()
    {
       return 24;
    }

    /**
     * Getter for general plugin object name that is encapsulated with in this container.
     *
     * @return a String which contains the plugin object name and encoded
     */
    public String getPluginObjectName()
    {
        // Falls back to the DRDA database. An instance built with no database has both fields null
        // and throws NullPointerException.
        if (database == null)
            return db.getFullName();
        else
        	return database.getFullName();
    }
    
};
