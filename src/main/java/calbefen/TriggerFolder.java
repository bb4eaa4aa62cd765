/*
 * Lists a database's triggers as the children of a container node in the navigator tree.
 * loadChildren decides on prefiltering: when this folder has no stored criteria and the tool's
 * filter count is positive, it counts the rows in SYSCAT.Triggers and, above that threshold, shows
 * a filter dialog and then reads the criteria again. It then builds a SELECT on SYSCAT.Triggers,
 * adds the criteria's WHERE part when there is one, orders by trigger name and stores the
 * statement in a Context. getTriggers runs it through getChildren and loads the resulting Trigger
 * objects into the shared objCollection. Errors come back inside the Context rather than as thrown
 * exceptions, and refresh simply reruns loadChildren.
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
 *  Represents a folder of triggers in the containment tree.
 *
 */
public class TriggerFolder extends Trigger {

    // instance variables
    private Database  database;

    // static containment class objects
    static Class navObjectClass;
    static Class triggerClass;


    /**************************************************************/
    /*                       Constructors                         */
    /**************************************************************/

    public TriggerFolder(String name, Database database) {
        // The database and name go to the Trigger constructor. The container flag lets the tree
        // treat this node as holding children.
        super(database, name);
        CommonTrace trace = new NavTrace(this, "TriggerFolder( database )");
        this.database = database;
        setContainer(true);
        trace.x();
    }

    /**
     * Leaves the database field unset and only sets the formal name and the container flag.
     */
    public TriggerFolder() {
        CommonTrace trace = new NavTrace(this, "TriggerFolder()");
        setFormalName(NavStringPool.get(106));
        setContainer(true);
        trace.x();
    }


    /**************************************************************/
    /*                      Container methods                     */
    /**************************************************************/

    public boolean isPrefilterCandidate() {
        return true;
    }

    public boolean isLeaf() {
        return true;
    }

    public void getDisplayData(Object[] display_data) {
        try {
            display_data[0]   = this;
        }
        catch (Exception e) {}
    }

    /**
     * The column's class is loaded on the first call and cached in navObjectClass for later calls.
     */
    public ContainerColumn[] getDetailColumns() {
        ContainerColumn columns[] = new ContainerColumn[1];
        columns[0] = new ContainerColumn(NavStringPool.get(268),
                                  (navObjectClass != null ? navObjectClass:(navObjectClass = loadClass("navigator.NavObject"))));
        return columns;
    }

    public Context loadChildren(NavFilterCriteria like_criteria, Retryable tree) {
        CommonTrace trace = new NavTrace(this, "loadChildren(NavFilterCriteria, Retryable)");

        String where_clause = null;

        // Get the prefilter information (if it exists)
        NavFilterCriteria criteria = getPrefilterCriteria();

        // If no criteria exists, get the threshholding value and
        // determine if it needs to be started
        if (criteria == null) {
            // The threshold comes from the settings of the tool registered at index 0.
            ToolsSettings psettings = ToolsSettings.getSingleInstance((NavigatorFrame)(NavigatorRegistry.getSingleInstance().getTool(0)));

            int filter_count = psettings.getFilterCount();

            // Check if the threshold needs to be started
            if ((filter_count > 0) &&
                (getTriggerRowCount("") > filter_count)) {

                // Put up the prefilter dialog
                FilterPropertiesDialog prefilter = new FilterPropertiesDialog(null, this, criteria, false, true);
                prefilter.setVisible(true);
                prefilter.setInitialFocus();

                // Read again after the dialog so that any criteria now stored on this folder take
                // effect. If it is still null, no WHERE clause is added.
                criteria = getPrefilterCriteria();
            }

        }

        // If there is criteria, get the sql part - otherwise
        // define no prefiltering
        if (criteria != null) {
            // Criteria that yield no SQL part count as unfiltered, so the flag tracks whether a
            // WHERE clause is actually used.
            where_clause = criteria.getSQLPart(false, true);
            if (where_clause != null) {
                setIsPrefiltered(true);
            }
            else {
                setIsPrefiltered(false);
            }
        }
        else {
            setIsPrefiltered(false);
        }

        // Get the connection
        Context context = new Context(tree);
        Connection con = database.getConnection(context);

        // If getting the connection failed, the Context is returned with its exception and no
        // query runs.
        if (context.getException() != null) {
            trace.write(context.getException());
            trace.x();
            return context;
        }

        // REMARKS must stay the fifth column because getChildren reads it by position 5.
        String statementText =
        "SELECT TABSCHEMA, TABNAME, TRIGSCHEMA, TRIGNAME,  REMARKS FROM SYSCAT.Triggers ";

        // If prefiltering add where clause
        if (where_clause != null) {
            statementText +=
                    " WHERE "+
                    where_clause;
        }

        // Add order by
        statementText +=
            " ORDER BY TRIGNAME ";

        // Set the sql statement in the context
        context.setSQL(statementText);

        // Get the triggers
        getTriggers(context);

        // Disconnect from Database
        database.freeConnection(con);

        trace.x();
        return context;
    }



    /**
     * The where_clause text is appended directly after the table name, so a non-empty argument
     * must begin with WHERE itself. The result is -1 when the query fails, the result set is null,
     * or reading it throws. Query and read errors also set lastException and a one-entry messages
     * vector.
     */
    private int getTriggerRowCount(String  where_clause) {
        CommonTrace trace = new NavTrace(this, "getTriggerRowCount()");

        // Cleared first so that messages holds only errors from this call.
        messages = null;
        GenericObjectVector triggerList = new GenericObjectVector("Trigger", 25, 25);
        int  triggerRowCount = -1;

        Connection con;
        String stmtText =
            "SELECT count(*) "+
            "FROM SysCat.Triggers "+
            where_clause;
        trace.write("stmtText = "+stmtText);

        // Initialize the Context element needed by the middle tier
        Context context = new Context(null);

        con = database.getConnection(context);
        ResultSet rs = null;

        context.setSQL(stmtText);
        new SQLExecute(context).run();
        rs = context.getResultSet();


        // Check for error on getting resultset
        if (context.hasError()) {
            lastException = context.getException();
            messages = new Vector(1);
            messages.addElement(lastException.getMessage());
            database.freeConnection(con);
            trace.x("SQLException "+ lastException.getMessage());
            return triggerRowCount;
        }

        if (rs == null) {
            database.freeConnection(con);
            trace.x("getTriggerRowCount: Null resultset");
            return triggerRowCount;
        }

        // Get count
        try {
            // A result set with no row leaves the count at -1.
            if (rs.next()) {
                triggerRowCount = rs.getInt(1);

            }
            context.getStatement().close();
            rs.close();
        }
        catch (SQLException e) {
            lastException = e;
            messages = new Vector(1);
            messages.addElement(e.getMessage());
            database.freeConnection(con);
            trace.x("SQLException "+e.getMessage());
            return triggerRowCount;
        }

        database.freeConnection(con);
        trace.x(triggerRowCount);
        return triggerRowCount;
    }


    /**
     * Runs the SQL already set in the Context and appends one Trigger per row to v, with this
     * folder as its parent. An exception while reading is stored in the Context rather than
     * thrown, so rows read before the failure stay in v.
     */
    public Context getChildren(Context context, Vector v)
    {
        CommonTrace trace = new NavTrace(this, "getChildren");

        new SQLExecute(context).run();

        if (context.getException() != null) {
            trace.write(context.getException());
            trace.x();
            return context;
        }

        ResultSet rs = context.getResultSet();
        try {
            while(rs.next()) {
                DSDB2String trigSchema = new DSDB2String(getRSStringChar(rs, "trigSchema"));
                DSDB2String  trigName = new DSDB2String(getRSString(rs, "trigName"));
                DSDB2String  tabSchema = new DSDB2String(getRSStringChar(rs, "tabSchema"));
                DSDB2String  tabName = new DSDB2String(getRSString(rs, "tabName"));
		// The constructor takes trigger schema, trigger name, table name and table schema, in that
		// order.
		Trigger trigger =
                    new Trigger(database,
                                              trigSchema.getString(),
                                              trigName.getString(),
                                              tabName.getString(),
                                              tabSchema.getString());
                trigger.setRemarks          (getRSString      (rs, 5));
                trigger.setParentTreeObject (this);
                v.addElement                (trigger);


            }
            context.getStatement().close();
        }
        catch (Exception e) {
            context.setException(e);
            trace.write(context.getException());
        }

        trace.x();
        return context;

    }

    /**
     * getChildren's errors stay in the returned Context. Later calls replace the existing
     * collection's contents; the first call creates the collection and names its element class
     * after Trigger.
     */
    public Context getTriggers(Context context)
    {
        CommonTrace trace = new NavTrace(this, "getTriggers");
        Vector triggerVector = new Vector();
        getChildren(context, triggerVector);

        if (objCollection != null) {
            objCollection.setVectorContents(triggerVector);
        }
        else {
            objCollection = new GenericObjectCollection(triggerVector, context, this);
            objCollection.setClassname(    (triggerClass != null ? triggerClass:(triggerClass = loadClass("calbefen.Trigger"))).getName()    );
        }

        trace.x();
        return context;
    }

    /**
     * Returns true whatever the load outcome, because the Context from loadChildren is not
     * examined.
     */
    public boolean refresh() {
        CommonTrace trace = new NavTrace(this, "refresh()");
        loadChildren(null, null);
        trace.x();
        return true;
    }

    /**
     * Specifies plugin object type.  Used for plugin support
     *
     * @return Object type
     */
    public int getPluginObjectType() {
        return 14;
    }

    /**
     * Specifies plugin object name.  Used for plugin support
     *
     * @return Object name
     */
    public String getPluginObjectName() {
        return database.getFullName();
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError so that callers need no
     * checked-exception handling.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException _ex)
        {
            throw new NoClassDefFoundError(_ex.getMessage());
        }
    }
}
