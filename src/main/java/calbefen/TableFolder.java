/*
 * Navigator tree node that loads the tables of one database by querying SYSCAT.Tables and turns
 * each row into a Table child. loadChildren decides whether a prefilter applies and may first show
 * a filter dialog when the table count exceeds the configured filter count. It then builds the
 * query, gets a connection and calls getTables, which runs the query through getChildren and
 * stores the results in objCollection. refresh repeats the load, and getTableRowCount runs a
 * separate count query on its own connection.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import navigator.FilterPropertiesDialog;
import navigator.GenericObjectCollection;
import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/**
 * Tablefolder (imaginary object).
 * One level in top-down browser.
 */
public class TableFolder extends Table {

    /**
     * Parent database that supplies and takes back connections. Only the two-argument constructor
     * sets it, so loadChildren, getTableRowCount and getPluginObjectName need an instance built
     * with a database.
     */
    private Database database;


    /**
     * Constructor (with parent database).
     */
    public TableFolder (Database db,String className)
    {
        super(db,className);
        CommonTrace t = new NavTrace(this,"TableFolder( database )");
        database = db;
        setContainer(true);
        t.x();
    }

    /**
     * Constructor (with no parent object).
     */
    public TableFolder ()
    {
        super();
        CommonTrace t = new NavTrace(this,"TableFolder()");

        setFormalName(navigator.NavStringPool.get(106));
        setContainer(true);
        t.x();
    }

    public boolean isPrefilterCandidate()
    {
        return true;
    }

    public boolean isLeaf()
    {
        return true;
    }

    /**
     * Fills the detail column data for the associated detail panel.
     * @param data array receiving the data for each column.
     */
    public void getDisplayData(Object[] data)
    {
        // An empty array makes the assignment throw, and the catch ignores it, so data is left
        // unchanged.
        try {
            data[0] = this;
        }
        catch(Exception e) {
        }
    }
    
    /**
     * One column of type NavObject, which matches getDisplayData putting this object into slot 0.
     */
    public ContainerColumn[] getDetailColumns()
    {
        return new ContainerColumn[]{
            new ContainerColumn(
              navigator.NavStringPool.get(268), NavObject.class)};
    }

    /**
     * Load tables when expanding tree panel - allow retry in case of no connection.
     */
    public Context loadChildren( NavFilterCriteria f, Retryable r )
    {
        // The passed criteria f is never read; filtering comes only from this folder's own
        // prefilter criteria, and r is only handed to the new Context.
        CommonTrace t = new NavTrace(this,"loadChildren(criteria-ignored,retry-ignored)");
        // Filtering - if the number of tables exceeds the filter count, ask for a filter
        // before loading.
        NavFilterCriteria localCrit = getPrefilterCriteria();
        if( localCrit == null ) {
            // Local prefilter criteria does not exist - get modal filtercriteria
            NavigatorFrame f1 = (NavigatorFrame)navigator.NavigatorRegistry.getSingleInstance().getTool(0);
            // if filter count >0, get table count and if > filtercount, bring up dialog. 
            int filterCount = navigator.ToolsSettings.getSingleInstance(f1).getFilterCount();
            // A filter count of 0 or less turns the prompt off. With a count of 500 and 620
            // matching tables the dialog is shown. A failed count returns -1, which never exceeds
            // a positive count, so no dialog appears.
            if( filterCount > 0 ) {
                // get row count...
                if( getTableRowCount("") > filterCount ) {
                    // The criteria are read again right after the dialog is shown, so whatever it
                    // stored as this folder's prefilter is used; if nothing was stored, localCrit
                    // stays null and the full list loads.
                    FilterPropertiesDialog dlg = new FilterPropertiesDialog(null, this, localCrit, false, true);
                    dlg.setVisible(true);
                    dlg.setInitialFocus();
                    localCrit = this.getPrefilterCriteria();
                }
            }
        }
        String predSQL = null;
        // and built the prefilter too. (i.e. WHERE ...)
        if (localCrit != null) {
            // A null predicate means no restriction, so isPrefiltered is true only when a
            // predicate is actually added to the query.
            predSQL = localCrit.getSQLPart(false, true);
            if( predSQL != null ) {
                setIsPrefiltered(true);
            } else {
                setIsPrefiltered(false);
            } 
        } else {
            setIsPrefiltered(false);
        }

        Context context = new Context(r);
        Connection connection = database.getConnection( context );

        // If getting the connection failed, the SQL is never set or run, and the returned context
        // carries the exception.
        if( context.getException() != null ) {   
            t.write(context.getException());
            t.x();
            return context;
        }

        // getChildren reads these columns by position 1 to 9, so any change to this column order
        // must be made there too.
        String sSQL = "SELECT TabSchema, TabName, Type, TBSpace, "+
          " INDEX_TBSPACE, LONG_TBSPACE, DataCapture, "+
          "Definer, "+
          " Remarks "+
          " FROM SYSCAT.Tables "+
          " WHERE Type in ('T','S','U','H') ";
        if (predSQL != null) {
          // The predicate is joined with AND, so it must be a bare condition without its own
          // WHERE.
          sSQL += " AND " + predSQL;
        }
        sSQL += " ORDER BY TabName ";

        context.setSQL(sSQL);

        // Query errors end up in the context that is returned and are not checked here, so the
        // connection is freed and the caller sees any failure in the context.
        getTables( context );
       
        database.freeConnection(connection);
        t.x();
        return( context );
    }

    /**
     * fromTblFolder is appended right after the type filter, so it must be empty or begin with
     * AND; loadChildren passes an empty string. Every failure path returns -1.
     */
    public int getTableRowCount(String fromTblFolder)
    {
        CommonTrace t = new NavTrace(this,"getTableRowCount()");
        int totalRows = -1;
        // Clearing messages first means only an error from this call is left in it.
        messages = null;        
        String sql = "SELECT count(*) FROM SYSCAT.Tables "+
          " WHERE Type in ('T','S','U','H') "+
          fromTblFolder; 

        t.write(sql);

        Context context = new Context(null);
        Connection con = database.getConnection( context );

        // This early return does not call freeConnection, unlike the later error paths.
        if (context.hasError()) {
            t.x();
            return totalRows;
        }

        context.setSQL( sql );

        (new SQLExecute(context)).run();
        ResultSet rs = context.getResultSet();

        // A missing result set is handled the same as an error, and the -1 default is returned.
        if (context.hasError() || rs == null) {
            database.freeConnection(con);
            t.x();
            return totalRows;
        }

        try {
            if (rs.next()) { 
                totalRows = rs.getInt(1);
            }
            rs.close();
            
        } catch (SQLException sqle) {
            lastException = sqle;
            messages = new Vector(1);
            messages.addElement(sqle.getMessage());
            database.freeConnection(con);
            t.x("SQLException "+sqle.getMessage());
            return totalRows;
        }

        database.freeConnection(con);

        t.x(totalRows);
        return totalRows;
    }

    /**
     * Runs the SQL already set on the context and adds one Table to v for each row, with this
     * folder as its parent.
     */
    public Context getChildren( Context context, Vector v ) {

        CommonTrace t = new NavTrace(this,"getChildren");

        // first execute the sql here
        (new SQLExecute(context)).run();

        // If there were errors, return
        if( context.getException() != null ) {   
            t.write(context.getException());
            t.x();
            return context;
        }

        ResultSet rs = context.getResultSet();

        try {
            while( rs.next() ) {

                // Schema and definer are read with getRSStringChar, and the other text columns
                // with getRSString. DataCapture in column 7 is read with rs.getString, and Remarks
                // in column 9 is not wrapped in DSDB2String.
                DSDB2String tabSchema = new DSDB2String(getRSStringChar( rs, 1 ));
                DSDB2String tableName = new DSDB2String(getRSString( rs, 2 ) );
                DSDB2String type = new DSDB2String(getRSString( rs, 3 ));
                DSDB2String tbSpaceName = new DSDB2String(getRSString( rs, 4 ));
                DSDB2String indexTbSpace = new DSDB2String(getRSString( rs, 5 ));
                DSDB2String longTbSpace = new DSDB2String(getRSString( rs, 6 ));
                DSDB2String definer = new DSDB2String(getRSStringChar( rs, 8 ));

                Table t1 = new Table(getDatabase(),
                  tabSchema.getString(),
                  tableName.getString());

                t1.setType( type.getString() );
                t1.setDefiner( definer.getString() );
                t1.setIndexTbSpaceName( indexTbSpace.getString() );
                t1.setLongTbSpaceName( longTbSpace.getString() );
                t1.setDataCapture(rs.getString(7));
                t1.setTbSpaceName(tbSpaceName.getString());
                t1.setRemarks(getRSString(rs, 9));

                t1.setParentTreeObject(this);
                v.addElement(t1);
            }
            // The statement is closed only when every row was read. After an exception, the rows
            // already added stay in v and the exception is stored in the context.
            context.getStatement().close();
        }
        catch( Exception e ) {
            context.setException( e );
            t.write(context.getException());
            t.x();
            return context;
        }

        t.x();
        return context;
    }

    public Context getTables( Context context )
    {
        CommonTrace t = new NavTrace(this,"getTables");
        Vector v = new Vector();
        getChildren(context, v);
        // A reload replaces the contents of the existing collection, so the same collection object
        // is kept. The first load creates it and tags it with the Table class name.
        if( objCollection != null ) {
            objCollection.setVectorContents(v);
        }
        else {
            objCollection = new GenericObjectCollection(v, context, this);
            objCollection.setClassname( Table.class.getName() );
        }
        t.x();
        return context;
    }
    
    /**
     * Always returns true, because loadChildren's context, including any error, is thrown away.
     */
    public boolean refresh()
    {
        CommonTrace t = new NavTrace(this,"refresh()");
        loadChildren(null, null);
        t.x();
        return true;
    }

    public int getPluginObjectType() {
      return 6;
    }

    /**
     * Reports the parent database's full name, not a name for this folder.
     */
    public String getPluginObjectName() {
      return database.getFullName();
    }


}
