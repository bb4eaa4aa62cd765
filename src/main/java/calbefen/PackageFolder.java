/*
 * Lists a database's packages under one navigator folder node by querying SYSCAT.Packages.
 * loadChildren first works out an optional prefilter. When none is set, it counts all rows with
 * getPackageRowCount and shows a filter dialog if the count passes the configured cutoff. It then
 * hands the WHERE and ORDER BY text to getPackages, which builds one Package per row and stores
 * the list in objCollection. Both queries borrow a connection from the database field and free it
 * on every return path, and refresh simply reruns loadChildren.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.GenericObjectVector;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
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
 * A PackageFolder is a Navigator object which represents the packages
 * of a database.  Its children are Package objects.
 */
public class PackageFolder extends Package {

    /**
     * Source of connections for both queries and of the plug-in object name; only the two-argument
     * constructor sets it, so it stays null after the no-argument one.
     */
    private Database database;
    /**
     * Cached Package class, shared by all instances and filled in lazily the first time a
     * collection is created.
     */
    static Class packageClass;

    /**
     * Constructor:  takes the name of the folder and the database
     * whose packages it holds.
     */
    public PackageFolder(String name, Database db) {
        // The database is also kept in this class's own field, because the queries below read that
        // field.
        super(name, db);
        CommonTrace tr = new NavTrace(this, "PackageFolder( database )");
        database = db;
        setContainer(true);
        tr.x();
    }

    /**
     * Builds a folder with no database, named from the string pool, and marked as a container like
     * the other constructor.
     */
    public PackageFolder() {
        CommonTrace tr = new NavTrace(this, "PackageFolder()");
        setFormalName(NavStringPool.get(106));
        setContainer(true);
        tr.x();
     }

    public boolean isPrefilterCandidate() {
        return true;
    }

    /*
     * Indicate to the user interface that the Package Folder is
     * shown as a leaf.
     */
    public boolean isLeaf() {
        return true;
    }


    public void getDisplayData(Object[] data) {
        try {
            data[0] = this;
        } catch (Exception e) {
        }
    }

    /*
     * Sets up the detail column information
     */ 
    public ContainerColumn[] getDetailColumns() {
        // One detail column whose values are navigator objects; getDisplayData puts the folder
        // itself in slot 0 to match it.
        ContainerColumn[] columns = { new ContainerColumn(NavStringPool.get(268), navigator.NavObject.class) };
        return columns;
    }

    public Context loadChildren(NavFilterCriteria constraint, Retryable listener) {  
        // Okay, now get any prefilter restrictions
        
        NavFilterCriteria prefilter = getPrefilterCriteria();
        String preWhere = null;
    
        // If there wasn't anything prefiltered and there are more packages
        // than the configured filter count, prompt for filtering.
        if (prefilter == null) {
            // The cutoff comes from the settings of the navigator frame at tool slot 0; zero or
            // less turns off the prompt.
            int prefilterCutoff = ToolsSettings.getSingleInstance((NavigatorFrame)NavigatorRegistry.getSingleInstance().getTool(0)).getFilterCount();
            // Counts every package, since no filter exists yet. With a cutoff of 100 and 250
            // packages, the dialog is shown. A failed count returns -1, which never passes a
            // positive cutoff, so a query error skips the prompt.
            if (prefilterCutoff > 0 && getPackageRowCount("") > prefilterCutoff) {
                FilterPropertiesDialog dialog = new FilterPropertiesDialog(null, this, prefilter, false, true);
                dialog.setVisible(true);
                dialog.setInitialFocus();

                // Reads the criteria again after the dialog, so any criteria set while it was open
                // are used for this load.
                prefilter = getPrefilterCriteria();
            }
        }
        if (prefilter != null) {

            // If we really got some prefilter criteria,
            // get it in SQL format to attach
            // to the where clause

            preWhere = prefilter.getSQLPart(false, true);
            // Criteria that produce no SQL fragment count as not prefiltered, the same as having
            // no criteria at all.
            if (preWhere != null) {
                setIsPrefiltered(true);
            }
            else {
                setIsPrefiltered(false);
            }
        }
        else {
            setIsPrefiltered(false);
        }

        /*
         * Now load the packages.
         */
        Context context = new Context(listener);

        // An empty clause lists every package. A fragment F gives the statement text " WHERE F
        // ORDER BY PKGNAME ".
        String whereClause = "";
        if (preWhere != null) {
            whereClause = new StringBuffer(" WHERE ").append(preWhere).toString();
        }
        // The result is delivered through objCollection and through the context, not through a
        // return value.
        getPackages(context, whereClause, " ORDER BY PKGNAME "); 

        return context;
    }

    /*
     * Method to retrieve a count of packages with a given criteria
     * from the Database.
     */
    private int getPackageRowCount(String where) {
        // Returns the single count value, or -1 when the query fails or yields no result set.
        CommonTrace tr = new NavTrace(this, "getPackageRowCount()");

        // Clears messages left by an earlier call. On an SQL error they hold exactly one entry,
        // the error's message, and lastException is set.
        messages = null;
        GenericObjectVector newObjs =
            new GenericObjectVector("Package",25,25);

        int retInt = -1;

        StringBuffer tmp = new StringBuffer("SELECT count(*) FROM ");
        tmp.append("SysCat.Packages ");
        tmp.append(where);
        String stmtText = tmp.toString();

        tr.write("stmtText = " + stmtText);
        Context context = new Context(null);
        java.sql.Connection conn = database.getConnection(context);
    
        context.setSQL(stmtText);
        SQLExecute sqlExec = new SQLExecute(context);
        // Runs on the calling thread, so the result set is ready when run returns.
        sqlExec.run();  // no need for thread to block on execute
        java.sql.ResultSet rs = context.getResultSet();
        if (context.hasError()) {
            lastException = context.getException();
            messages = new Vector<String>(1);
            messages.addElement(lastException.getMessage());

            database.freeConnection(conn);
            tr.x("SQLException " + lastException.getMessage());
            return retInt;
        }

        if (rs == null) {
            database.freeConnection(conn);
            tr.x("getPackageRowCount: Null resultset");
            return retInt;
        }
        try {
            if (rs.next()) {
                // We should only have one
                retInt = rs.getInt(1);
            }

            // cleanup
            java.sql.Statement stmt = context.getStatement();
            // The statement is closed before its result set, and the connection is freed only
            // after both are closed.
            stmt.close();

            rs.close();
        }
        catch (java.sql.SQLException sqlex) {
            lastException = sqlex;
            messages = new Vector<String>(1);
            messages.addElement(lastException.getMessage());
            database.freeConnection(conn);
            tr.x("SQLException " + lastException.getMessage());
            return retInt;
        }
        database.freeConnection(conn);
        tr.x(retInt);
        return retInt;
    }

     /*
     * Retrieves a list of packages.
     */
    public Context getPackages(Context context, String where, String orderBy) {

        // Always returns the context it was given; callers check it for errors, because a failure
        // leaves objCollection unchanged.
        CommonTrace tr = new NavTrace(this, "getPackages()");

        Vector v = new Vector();

        StringBuffer tmp = new StringBuffer( "SELECT PKGSCHEMA, PKGNAME, REMARKS, " +
                    " BOUNDBY, VALID, TOTAL_SECT, ISOLATION, BLOCKING, EXPLAIN_SNAPSHOT, " + 
                    " EXPLAIN_LEVEL, DEFINER, QUERYOPT, LAST_BIND_TIME, LANG_LEVEL " +
                " FROM SYSCAT.Packages ");
        tmp.append(where);
        tmp.append(orderBy);
        String stmtText = tmp.toString();
    
        // A failure to connect is reported through the context, which is checked before any SQL is
        // set.
        java.sql.Connection conn = database.getConnection(context);
        if (context.hasError()) {
            database.freeConnection(conn);
            tr.x();
            return context;
        }
        
        context.setSQL(stmtText);
        SQLExecute sqlExec = new SQLExecute(context);
        sqlExec.run();
        if (context.getException() != null) {
            tr.write(context.getException());
            database.freeConnection(conn);
            tr.x();
            return context;
        }
        java.sql.ResultSet rs = context.getResultSet();
        if (rs == null) {
            database.freeConnection(conn);
            tr.x("Null resultset");
            return context;
        }

        try {
            while (rs.next()) {
                // Column 2 (PKGNAME) becomes the name and column 1 (PKGSCHEMA) the schema, both
                // trimmed. The setters that follow read columns 3 to 14 in the select-list order.
                Package pkg = new Package(rs.getString(2).trim(), rs.getString(1).trim(), this.getDatabase());
                pkg.setRemarks(rs.getString(3));
                pkg.setBoundBy(rs.getString(4));
                pkg.setValid(rs.getString(5));
                pkg.setTotalSect(rs.getInt(6));
                pkg.setIsolation(rs.getString(7));
                pkg.setBlocking(rs.getString(8));
                pkg.setExplainSnapshot(rs.getString(9));
                pkg.setExplainLevel(rs.getString(10));
                pkg.setDefiner(rs.getString(11));
                pkg.setQueryOpt(rs.getInt(12));
                pkg.setLastBindTime(rs.getTimestamp(13));
                pkg.setLangLevel(rs.getString(14));
                
                // Each child points back to this folder as its tree parent.
                pkg.setParentTreeObject(this);
                v.addElement(pkg);
            }
            rs.close();
            database.freeConnection(conn);

            // Later loads replace the contents of the existing collection, so the collection
            // object and its class name are set up only once.
            if (objCollection != null) {
                objCollection.setVectorContents(v);
            }
            else {
                objCollection = new GenericObjectCollection(v, context, this);
                objCollection.setClassname((packageClass != null ? packageClass : (packageClass = Package.class)).getName());
            }
        }
        catch( java.sql.SQLException  e ) {
            // On a read error, rows collected so far are discarded, the connection is freed, and
            // the context is still returned.
            tr.write("Exception: " + e.toString());
            database.freeConnection(conn);
        }

        tr.x();
        return context;
    }

    /*
     * Reloads the packages of this folder.
     */
    public boolean refresh() {

        CommonTrace tr = new NavTrace(this, "refresh()");

        // Passing a null listener gives a new context with no listener. Without a prefilter, a
        // large package count can prompt the filter dialog again. The method always reports true.
        loadChildren(null, null);

        tr.x();
        return true;
    }

    public int getPluginObjectType() {
        return 33;
    }
    
    public String getPluginObjectName() {
        return database.getFullName();
    }

}
