/*
 * Acts as the navigator folder that lists the tablespaces of one database by querying the system
 * catalog. getChildren and loadChildren both build the same query, which joins SYSCAT.tablespaces
 * to SYSCAT.bufferpools, adds the prefilter's SQL with AND and orders by tablespace name. Each
 * then passes its Context to getChildren(Context, Vector), which turns every row into a
 * Tablespace. loadChildren, also used by refresh, stores the results in the shared object
 * collection through getTablespaces, and it may first open a filter dialog when the catalog holds
 * more rows than the configured limit. dropTablespaces drops a list in one statement and cleans up
 * the entries on success.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/**
 * Special object used in the navigator hierarchy to contain all tablespaces within a database.
 */
public class
TablespaceFolder
extends Tablespace
{
    /**
     * Database whose connections are taken and freed around the queries in getChildren,
     * loadChildren, getTablespaceRowCount and dropTablespaces.
     */
    private Database database;

    /**
     * Constructor
     */
    public
    TablespaceFolder( String name, Database database )
    {
        super( name, database );

        CommonTrace t = new NavTrace( this , "TablespaceFolder( database )" );

        this.database = database;
        // Marks the folder as a container, which getChildren checks before querying.
        setContainer( true );
        
        t.x();
    }


    /**
     * Constructor
     */
    public
    TablespaceFolder()
    {
        CommonTrace t = new NavTrace( this , "TablespaceFolder()" );
        
        // The formal name comes from the string pool, and the database field is not set by this
        // constructor.
        setFormalName( NavStringPool.get( 106 ) );
        setContainer( true );
        
        t.x();
    }


    /**
     * @return true if this node should contain prefilter criteria values
     */
    public boolean
    isPrefilterCandidate()
    {
        return true;
    }

    /**
     *  A convenience designed for tree structures displayed under
     * my NavigatorFrame.
     *
     * @return always true
     */
    public boolean
    isLeaf()
    {
        return true;
    }
    /**
     * Stores this object as the display element of the given array.
     */
    public void
    getDisplayData( Object data[] )
    {
        try {
            // A null or zero-length array raises an exception that is caught and ignored, so
            // nothing is stored.
            data[ 0 ] = this;
        }
        catch ( Exception e ) {}  ;
    }

    /**
     * Returns the definition for the columns shown in the detail tab
     */
    public ContainerColumn []
    getDetailColumns()
    {
        // The single detail column is typed as navigator.NavObject; that class is resolved once
        // and cached in the static navObjectClass.
        return new ContainerColumn[] {
            new ContainerColumn( NavStringPool.get( 268 ),
                                 navObjectClass != null ? navObjectClass
                                 : ( navObjectClass = classForName( "navigator.NavObject" ) ) )
        };
    }
    
    
    /**
     * Gets the children objects for this object.  Only Tablespace objects
     * will be returned.
     *
     * @return Context the context.
     */
    public Context
    getChildren( Vector list, 
                 NavFilterCriteria criteria, 
                 Retryable caller )
    {
	CommonTrace t = new NavTrace( this, "getChildren()" );
        
        // criteria is not used, because the filter comes from the stored prefilter criteria. When
        // the folder is not a container, an empty Context is returned and no query runs.
        if ( isContainer() ) {
            String sql;
            //check if prefilter indicator is set, if so append to default sql statement
            NavFilterCriteria fc = getPrefilterCriteria();
            String prefilterSql = null;            
            if (fc != null)
            {
                // The prefiltered flag is set whenever criteria exist, even if getSQLPart returns
                // null, in which case no AND clause is added.
                prefilterSql = fc.getSQLPart( false, true );
                setIsPrefiltered( true );
            }
            else
                setIsPrefiltered( false );
            
            Context ctxt = new Context( caller );
            // A failed connection leaves its exception in the Context, which is returned at once
            // without running SQL.
            Connection conn = database.getConnection( ctxt );
            if ( ctxt.getException() != null ) {
                t.write( ctxt.getException() );
                t.x();
                return ctxt;
            }
            
            // The order of the selected columns fixes the indexes read in getChildren(Context,
            // Vector): 1 is the tablespace name, 10 the buffer pool name from the joined table,
            // and 13 the page size.
            sql = new String( "SELECT DISTINCT t.TBSpace, t.TbSpaceType, t.Datatype, " +
                              "t.Extentsize,  t.PreFetchSize, t.Overhead, " +
                              "t.TransferRate,  t.NGName, " +
                              "t.BufferpoolId, b.bpName,  " +
                              "t.Remarks, t.TBSpaceId , t.PAGESIZE " +
                              "from SYSCAT.tablespaces as t, " +
                              "SYSCAT.bufferpools as b " +
                              " where t.Bufferpoolid = b.Bufferpoolid " );
            if (prefilterSql != null)
            {
                sql = sql + " AND " + prefilterSql;
            }

            // Example: with prefilter text P, the statement ends with 'where t.Bufferpoolid =
            // b.Bufferpoolid AND P ORDER BY TBSpace'.
            ctxt.setSQL( sql + " ORDER BY TBSpace " );
            
            // Fills the caller's list directly and leaves the object collection untouched; the
            // connection is freed afterwards whether the query succeeded or not.
            getChildren( ctxt, list );
            
            database.freeConnection( conn );
            t.x();
            return ctxt;
        }
	t.x();
	return new Context();
    }


    public Context
    loadChildren( NavFilterCriteria criteria, Retryable caller )
    {
	CommonTrace t = new NavTrace( this, "loadChildren(criteria-ignored,retry-ignored)" );

        // criteria of table, and retry is ignored by children objects
        String sql;
        NavFilterCriteria fc = getPrefilterCriteria();
        
        //user not filtered yet but may want to pre-filter first if database size is big
        //so show filter panel and ignore if user cancels
        if ( fc == null ) {
            // now check if database size has exceeded table filter threshold
            ToolsSettings settings = ToolsSettings.getSingleInstance( (NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool( 0 ) );
            // With no prefilter yet, a positive filter count from the tool settings turns on a
            // size check. Example: a limit of 500 with 800 catalog rows opens the filter dialog. A
            // limit of 0 or below skips the check, and a failed count of -1 never exceeds a
            // positive limit.
            int rowCountLimit = settings.getFilterCount();
            if ( rowCountLimit > 0 ) {
                int rowCount = getTablespaceRowCount( "" );
                if ( rowCount > rowCountLimit ) {
                    FilterPropertiesDialog fpd = new FilterPropertiesDialog( null,  this, fc, false, true );
                    fpd.setVisible( true );
                    fpd.setInitialFocus();
                    fc = getPrefilterCriteria();  // if ok, then fc set in filter
                }
            }
        }

        //check if prefilter indicator is set, if so append to default sql statement        
        String prefilterSql = null;
        if (fc != null)
        {
            // Here the prefiltered flag follows the SQL text, so criteria whose getSQLPart is null
            // count as unfiltered.
            prefilterSql = fc.getSQLPart( false, true );
            if (prefilterSql != null)
                setIsPrefiltered( true ); // if valid criteria, then set criteria
            else
                setIsPrefiltered( false ); // no valid criteria, then no criteria
        }
        else
            setIsPrefiltered( false );
        
        Context ctxt = new Context( caller );
        Connection conn = database.getConnection( ctxt );
        if ( ctxt.getException() != null ) {
            t.write( ctxt.getException() );
            t.x();
            return ctxt;
        }
            
        sql = new String( "SELECT DISTINCT t.TBSpace, t.TbSpaceType, t.Datatype, " +
                          "t.Extentsize,  t.PreFetchSize, t.Overhead, " +
                          "t.TransferRate,  t.NGName, " +
                          "t.BufferpoolId, b.bpName,  " +
                          "t.Remarks, t.TBSpaceId , t.PAGESIZE " +
                          "from SYSCAT.tablespaces as t, " +
                          "SYSCAT.bufferpools as b " +
                          " where t.Bufferpoolid = b.Bufferpoolid " );
            
        
        if (prefilterSql != null)
        {
            sql = sql + " AND " + prefilterSql;
        }
        
        ctxt.setSQL( sql + " ORDER BY TBSpace " );
        
        // Unlike getChildren, this method puts its results into the shared object collection.
        getTablespaces( ctxt );

	database.freeConnection( conn );

        t.x();
        return ctxt;
    }

    /**
     * Returns the number of tablespaces, or -1 on error.
     */
    private int
    getTablespaceRowCount( String s )
    {
	CommonTrace t = new NavTrace( this, "getTablespaceRowCount()" );
        // messages is cleared first, so it stays null after a successful call; each failure path
        // leaves one message and stores the exception in lastException.
        messages = null;
        GenericObjectVector objectList = new GenericObjectVector( "Tablespace", 25, 25 );

        // The count stays -1 on any error, on a null result set, or when the result has no row.
        int count = -1;

	// s is appended after the table name, so an empty string counts every tablespace.
	String stmtText = "SELECT count(*) FROM SysCat.Tablespaces " + s;
	t.write( "stmtText = " + stmtText );
        
	Context c = new Context( null );
	Connection conn = database.getConnection( c );
	
	c.setSQL( stmtText );
	new SQLExecute( c ).run();
	ResultSet result = c.getResultSet();
	if ( c.hasError() ) {
	    lastException = c.getException();
	    messages = new Vector( 1 );
	    messages.addElement( lastException.getMessage() );
            database.freeConnection( conn );
            t.x( "SQLException " + lastException.getMessage() );
	    return count;
	}
	if ( result == null ) {
            database.freeConnection( conn );
            t.x( "getTablespaceRowCount: Null resultset" );
            return count;
        }

        try {
            if ( result.next() ) {
                count = result.getInt( 1 );
            }
            c.getStatement().close();
            result.close();
        }
        catch ( SQLException e ) {
	    lastException = e;
	    messages = new Vector( 1 );
	    messages.addElement( e.getMessage() );
            database.freeConnection( conn );
            t.x( "SQLException " + e.getMessage() );
	    return count;
	}
        database.freeConnection( conn );
        t.x( count );
        return count;
    }

    public int
    getPluginObjectType()
    {
	return 8;
    }


    public String
    getPluginObjectName()
    {
	// Names the plugin object by the database's full name.
	return database.getFullName();
    }

    
    /**
     * returns a list of all tablespaces.
     */
    public Context
    getChildren( Context context, Vector objectList )
    {
	CommonTrace t = new NavTrace( this , "getChildren" );

        Tablespace tablespace;
        
        // Runs the SQL already set in the Context; on failure the Context is returned and the list
        // is unchanged.
        new SQLExecute( context ).run();
        if ( context.getException() != null ) {
            t.write( context.getException() );
            t.x();
            return context;
        }
        
        if ( context.getException() != null ) {
            t.write( context.getException() );
            t.x();
            return context;
        }
        
        ResultSet result = context.getResultSet();
        
	try {
	    // Each row becomes one Tablespace whose parent tree object is this folder. Column 11, the
	    // remarks, is read through getRSString rather than getString.
	    while ( result.next() ) {
                tablespace = new Tablespace( result.getString( 1 ), database );
                tablespace.setTbSpaceType( result.getString( 2 ) );
                tablespace.setDatatype( result.getString( 3 ) );
                tablespace.setExtentSize( result.getInt( 4 ) );
                tablespace.setPreFetchSize( result.getInt( 5 ) );
                tablespace.setOverhead( result.getDouble( 6 ) );
                tablespace.setTransferRate( result.getDouble( 7 ) );
                tablespace.setNgName ( result.getString( 8 ) );
                tablespace.setBpId( result.getInt( 9 ) );
                tablespace.setBpName( result.getString( 10 ) );
                tablespace.setRemarks( getRSString(result, 11) );
                tablespace.setTBSpaceId( result.getInt( 12 ) );
                tablespace.setPageSize( result.getInt( 13 ) );
                tablespace.setParentTreeObject( this );
		objectList.addElement( tablespace );
	    }
            context.getStatement().close();
	}
	catch ( Exception e ) {
            // An exception partway through is stored in the Context; tablespaces already added
            // stay in the list, and the statement is not closed on this path.
            context.setException( e );
	    t.write( context.getException() );
	}
	t.x();
        return context;
    }
 
    public Context
    getTablespaces( Context context )
    {
	CommonTrace t = new NavTrace( this, "getTables" );

        // A fresh list is filled on every call. An existing collection gets its contents replaced;
        // otherwise a new one is created with the class name of calbefen.Tablespace, resolved once
        // and cached in tablespaceClass. This happens even when the query failed, so the list may
        // be empty or partial.
        Vector children = new Vector();
        getChildren( context, children );
        if ( objCollection != null ) {
            objCollection.setVectorContents( children );
        }
        else {
            objCollection = new GenericObjectCollection( children,
                                                         context,
                                                         this );
            objCollection.setClassname( ( tablespaceClass != null ? tablespaceClass
                                          : ( tablespaceClass = classForName( "calbefen.Tablespace" ) ) ).getName() );
        }
	t.x();
        return context;
    }


    /**
     * Drop the defined tablespaces of the list in one statement.
     * Returns the context of the execution.
     */
    public CommonContext
    dropTablespaces( Vector tablespaceList )
    {
	CommonTrace t = new NavTrace( this, "dropTablespaces(Vector)" );
        Context context = new Context( null );
	// Builds one statement that names each defined tablespace followed by a comma, then cuts the
	// final character: for defined A and B, 'DROP TABLESPACE A,B,' becomes 'DROP TABLESPACE A,B'.
	// Undefined entries are only traced.
	StringBuffer sb = new StringBuffer( "DROP " );
        
        sb.append( "TABLESPACE " );
        
        Tablespace tablespace = null;
        Enumeration e = tablespaceList.elements();
        while ( e.hasMoreElements() ) {
            tablespace = (Tablespace) e.nextElement();
	    t.write( "Tablespace = " + tablespace.getName() );
            if ( tablespace.isDefined() )
                sb.append( tablespace.getName() + "," );
            else
                t.write( "Tablespace not defined" );
	}
        sb.setLength( sb.length() - 1 );// Remove the last comma;
        
        Connection conn = database.getConnection( context );
        if ( context.getException() == null ) {
            context.setSQL( sb.toString() );
            t.write( "SQL stmt = " + sb.toString() );
            new SQLExecute( context ).run();
            // On success, cleanupAfterDrop(true) runs for every entry in the list, including
            // entries left out of the statement; on failure, no entry is cleaned up.
            if ( context.getException() == null ) {
                e = tablespaceList.elements();
                while ( e.hasMoreElements() ) {
                    ((Tablespace) e.nextElement()).cleanupAfterDrop( true );// true -> also remove from tree
                }
            }
            else {
                t.write( "Exception dropping tbsps, " + context.getException() );
            }
        }
        else {
            t.write( "Exception getting connection, " + context.getException() );
        }
	// The connection is freed on every path, including when getting it failed.
	database.freeConnection( conn );
	t.x();
        return context;
    }


    /**
     * Refresh
     */
    public boolean
    refresh()
    {
	CommonTrace t = new NavTrace( this, "refresh()" );

        // Both arguments are null: loadChildren ignores criteria, and the null caller goes into
        // its Context.
        loadChildren( null, null );

	t.x();
	return true;
    }
    

    /**
     * Class objects cached on first use and shared by all instances.
     */
    static Class tablespaceClass;
    static Class navObjectClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an unchecked Error, so
     * the lookup can sit inside the expressions that cache its result.
     */
    static Class
    classForName( String name )
    {
        try {
            return Class.forName( name );
        }
        catch ( ClassNotFoundException e ) {
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

}
