/*
 * Represents one entry of the SYSIBM.LUNAMES catalog table under a Subsystem as a leaf navigator
 * object, and lists such entries from the catalog. The list methods get a connection from the
 * subsystem and build a SELECT with buildListSQL, plus a COUNT for an unprefiltered listing. They
 * run it through SQLExecute on a Context and turn each result row into a new LUName added to the
 * caller's Vector. Errors are not thrown but stored in the returned Context, so callers must check
 * getException. The eight catalog columns appear in the same order in the select list,
 * detailColumns, getData and the row mapping, and must stay aligned.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.Retryable;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Vector;

import javax.swing.Icon;

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.ShowRelatedTargetInterface;

public class LUName extends DB2MVSObject
                    implements ShowRelatedTargetInterface,
                               D391StringPoolValues {

    /**
     * Shared by all instances; each column's index must match the slot getData fills, and the
     * first column holds the object itself rather than a string.
     */
    private static NavCatalogColumn[] detailColumns = new NavCatalogColumn[] {
        new NavCatalogColumn(D391StringPool.get(202),
                             navigator.NavObject.class, "luname"),

        new NavCatalogColumn(D391StringPool.get(203),
                             java.lang.String.class, "sysmodename"),

        new NavCatalogColumn(D391StringPool.get(204),
                             java.lang.String.class, "security_in"),

        new NavCatalogColumn(D391StringPool.get(205),
                             java.lang.String.class, "security_out"),

        new NavCatalogColumn(D391StringPool.get(206),
                             java.lang.String.class, "encryptpswds"),

        new NavCatalogColumn(D391StringPool.get(207),
                             java.lang.String.class, "modeselect"),

        new NavCatalogColumn(D391StringPool.get(208),
                             java.lang.String.class, "usernames"),

        new NavCatalogColumn(D391StringPool.get(209),
                             java.lang.String.class, "generic")
    };

    /**
     * Source of the connection and ZParms for every query this object runs, and the only entry
     * getParentsForObject returns.
     */
    private Subsystem subsystem;
    private String sysModeName;
    private String securityIn;
    private String securityOut;
    private String encryptPswds;
    private String modeSelect;
    private String userNames;
    private String Generic;


// constructor

    public LUName(Subsystem subsystem, String name) {

        super(name);                               // pass LU name to superclass

        this.subsystem=subsystem;
        // LU names have no children in the tree, which matches isLeaf returning true.
        isContainer = false;
    }


// constructor

    public LUName(Subsystem newSubsystem, String newName,
                  String newSysModeName, String newSecurityIn, String newSecurityOut,
                  String newEncryptPswds, String newModeSelect,
                  String newUserNames, String newGeneric) {

        // Delegates so subsystem and name are set the same way in both constructors; the remaining
        // values are stored unchanged, nulls included.
        this(newSubsystem, newName);

        sysModeName = newSysModeName;
        securityIn = newSecurityIn;
        securityOut = newSecurityOut;
        encryptPswds = newEncryptPswds;
        modeSelect = newModeSelect;
        userNames = newUserNames;
        Generic = newGeneric;

        isContainer = false;
    }


// public methods

    public void getData(Object[] values, Object tempRef) {

        // Fills slots 0 through 7 in the order of detailColumns, so values needs at least eight
        // elements; tempRef is not used.
        values[0] = (Object) this;
        values[1] = (Object) sysModeName;
        values[2] = (Object) securityIn;
        values[3] = (Object) securityOut;
        values[4] = (Object) encryptPswds;
        values[5] = (Object) modeSelect;
        values[6] = (Object) userNames;
        values[7] = (Object) Generic;
    }


    /**
     * Runs the SQL already placed in context, then maps each row to a new LUName that shares this
     * object's subsystem. The query must return the eight columns in buildListSQL's order, and
     * only the first two are trimmed. On any failure the exception is stored in context and the
     * method returns early, leaving any rows read so far in children.
     */
    public Context getChildren(Context context, Vector children) {

        ResultSet resultSet;
        LUName oneLUName;
        CommonTrace trace = new NavTrace(this, "getChildren()");

        new SQLExecute(context).run();

        if (context.getException() != null) {
            trace.write( context.getException() );
            return context;
        }

        // A failure to obtain the ZParms also ends the call through the context, before any row is
        // read.
        ZParms zParms = subsystem.getZParms(context);

        if (context.getException() != null) {
            trace.write( context.getException() );
            return context;
        }

        zParms.getSQLEscape();

        // Retrieve result (list of children)

        resultSet = context.getResultSet();

        try {
            while (resultSet.next()) {

                oneLUName = new LUName(subsystem,
                                      resultSet.getString(1).trim());

                oneLUName.sysModeName = resultSet.getString(2).trim();
                oneLUName.securityIn = resultSet.getString(3);
                oneLUName.securityOut = resultSet.getString(4);
                oneLUName.encryptPswds = resultSet.getString(5);
                oneLUName.modeSelect = resultSet.getString(6);
                oneLUName.userNames = resultSet.getString(7);
                oneLUName.Generic = resultSet.getString(8);

                // Add node to children list

                children.addElement(oneLUName);
            }

            context.getStatement().close();
        } catch (Exception e) {
            context.setException(e);
            trace.write( context.getException() );
            return context;
        }

        return context;
    }


    /**
     * Same as the three-argument form with no calling object, so the filter handler gets no frame.
     */
    public Context getChildren(Vector children, NavFilterCriteria filterCriteria) {
        return getChildren(children, filterCriteria, null);
    }


    /**
     * When no prefilter is set, the filter handler gets the frame of callingObject if it is a
     * Navigator.
     */
    public Context getChildren(Vector children,
                               NavFilterCriteria filterCriteria,
                               Retryable callingObject) {

        CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
        int[] childCount =  new int[1];
        NavFilterHandler filterHandler;
        Context context;
        Connection connection;

        // A fresh context per call carries the SQL, the result and any error back to the caller.
        context = new Context(callingObject);

        connection = subsystem.getConnection(context);

        if (context.getException() != null) {
            trace.write( context.getException() );
            return context;
        }

        NavFilterCriteria prefilterCriteria = getPrefilterCriteria();

        // With no prefilter, an empty criteria object is built and a COUNT query runs first; with
        // a prefilter the count step is skipped and the prefilter drives the list.
        if (prefilterCriteria == null) {

            // create filter handler to access filter methods

            filterHandler = new NavFilterHandler
                                    (callingObject instanceof Navigator
                                         ? ((Navigator) callingObject).getFrame() : null);

            prefilterCriteria = new NavFilterCriteria(filterHandler);

            // The true flag asks buildListSQL for the COUNT form; for example, with no parent and
            // no filter part it is SELECT COUNT(*) FROM SYSIBM.LUNAMES A.
            context.setSQL(buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), null, prefilterCriteria));

            // get child count, bypassing NavObject method

            getChildCount(context, childCount);

            if (context.getException() != null) {
                trace.write( context.getException() );
                // The connection is returned to the subsystem on this error path as well as after
                // the list.
                subsystem.freeConnection(connection);
                return context;
            }
        }

        // The list query reuses the same criteria as the count, so both select the same rows.
        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, prefilterCriteria));

        // get child list, bypassing NavObject method

        getChildren(context, children);

        // Freed after getChildren whether or not that call set an exception; the caller reads the
        // outcome from the context.
        subsystem.freeConnection(connection);

        return context;
    }


    /**
     * Unlike getChildren, uses the caller's criteria directly, with no prefilter lookup and no
     * count query.
     */
    public Context findChildren(Vector children, NavFilterCriteria filterCriteria,
                                Retryable originator) {

        CommonTrace trace = new NavTrace(this, "findChildren(NavFilterCriteria, Retryable)");
        Context context;
        Connection connection;

        context = new Context(originator);

        connection = subsystem.getConnection(context);

        if (context.getException() != null) {
            trace.write( context.getException() );
            return context;
        }

        context.setSQL(buildListSQL(subsystem.getZParms(context).getSQLDELI(), null, filterCriteria));

        // get child list, bypassing NavObject method

        getChildren(context, children);

        subsystem.freeConnection(connection);

        return context;
    }


    /**
     * List form of the query; a Location parent limits the rows, a null parent selects all.
     */
    public String buildListSQL(String delimitQueries, Object parent,
                               NavFilterCriteria filterCriteria) {

        return buildListSQL(false, delimitQueries, parent, filterCriteria);
    }


    /**
     * Builds both a row query and a COUNT query and returns the one chosen by usedToGetCount. A
     * null parent selects all rows; a Location parent adds A.LUNAME = D+name+D, where D is
     * delimitQueries and name is the link name passed through DB2id.undelimited. Each condition is
     * parenthesized and joined by AND. Example: D a double quote, a name that undelimited returns
     * as LU1, and no filter give SELECT ... FROM SYSIBM.LUNAMES A WHERE (A.LUNAME = "LU1") FOR
     * FETCH ONLY WITH UR.
     */
    public String buildListSQL(boolean usedToGetCount, String delimitQueries,
                               Object parent, NavFilterCriteria filterCriteria) {

        String selectList = "A.LUNAME, " +
                            "A.SYSMODENAME, " +
                            "A.SECURITY_IN, " +
                            "A.SECURITY_OUT, " +
                            "A.ENCRYPTPSWDS, " +
                            "A.MODESELECT, " +
                            "A.USERNAMES, " +
                            "A.GENERIC";
        String fromClause = null;
        String whereClause = null;
        String fromClauseForCount = null;
        String whereClauseForCount = null;
        String filterClause = null;
        String sql = null;
        String sqlForCount = null;

        // Build where clause

        if (filterCriteria != null) {
            // The filter part is used as returned; if it is null, the filter condition is left out
            // of both queries.
            filterClause = filterCriteria.getSQLPart();
        }

        // Build from clause

        if (parent == null) {
            fromClause = "SYSIBM.LUNAMES A";
            fromClauseForCount = fromClause;
            whereClause = null;
            whereClauseForCount = whereClause;
        } else if (parent instanceof Location) {
            fromClause = "SYSIBM.LUNAMES A";
            fromClauseForCount = fromClause;
            whereClauseForCount = "A.LUNAME = " + delimitQueries +
                                   DB2id.undelimited( ((Location)parent).getLinkName(),delimitQueries) + delimitQueries;
            whereClause = whereClauseForCount;
        }

        // Parenthesize where clauses

        if (whereClause != null)
            whereClause = "(" + whereClause + ")";

        if (whereClauseForCount != null)
            whereClauseForCount = "(" + whereClauseForCount + ")";

        if (filterClause != null)
            filterClause = "(" + filterClause + ")";

        // Build SQL

        if (sql == null) {
            if ((whereClause == null) && (filterClause == null)) {
                // FOR FETCH ONLY WITH UR makes the cursor read-only and reads with
                // uncommitted-read isolation.
                sql = "SELECT " + selectList +
                      " FROM " + fromClause + " FOR FETCH ONLY WITH UR";
            } else if ((whereClause == null) && (filterClause != null)) {
                sql = "SELECT " + selectList +
                      " FROM " + fromClause +
                      " WHERE " + filterClause + " FOR FETCH ONLY WITH UR";
            } else if ((whereClause != null) && (filterClause == null)) {
                sql = "SELECT " + selectList +
                      " FROM " + fromClause +
                      " WHERE " + whereClause + " FOR FETCH ONLY WITH UR";
            } else if ((whereClause != null) && (filterClause != null)) {
                sql = "SELECT " + selectList +
                      " FROM " + fromClause +
                      " WHERE " + whereClause +
                      " AND " + filterClause + " FOR FETCH ONLY WITH UR";
            }
        }

        // Unlike the list query, the count form carries no FOR FETCH ONLY WITH UR suffix.
        if (sqlForCount == null) {
            if ((whereClauseForCount == null) && (filterClause == null)) {
                sqlForCount = "SELECT COUNT(*)" +
                               " FROM " + fromClauseForCount;
            } else if ((whereClauseForCount == null) && (filterClause != null)) {
                sqlForCount = "SELECT COUNT(*)" +
                               " FROM " + fromClauseForCount +
                               " WHERE " + filterClause;
            } else if ((whereClauseForCount != null) && (filterClause == null)) {
                sqlForCount = "SELECT COUNT(*)" +
                               " FROM " + fromClauseForCount +
                               " WHERE " + whereClauseForCount ;
            } else if ((whereClauseForCount != null) && (filterClause != null)) {
                sqlForCount = "SELECT COUNT(*)" +
                               " FROM " + fromClauseForCount +
                               " WHERE " + whereClauseForCount +
                               " AND " + filterClause;
            }
        }

        if (usedToGetCount)
            return sqlForCount;
        else
            return sql;
    }


// public accessor methods

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public String getSysModeName() {
        return sysModeName;
    }

    public String getSecurityIn() {
        return securityIn;
    }

    public String getSecurityOut() {
        return securityOut;
    }

    public String getEncryptPswds() {
        return encryptPswds;
    }

    public String getModeSelect() {
        return modeSelect;
    }

    public String getUserNames() {
        return userNames;
    }

    public String getGeneric() {
        return Generic;
    }

    /**
     * Returns the shared static array, so any change a caller makes affects every LUName.
     */
    public ContainerColumn[] getColumns(Object tempRef) {
        return detailColumns;
    }


// public inherit methods

    public boolean isLeaf() {
        // Reported as a leaf, consistent with isContainer being false.
        return true;
    }


// leaf level methods

    public Icon getIcon(int iconSize) {
        // No icon is supplied for any size.
        return null;
    }


    /**
     * childCount is a one-element array used as an out parameter. If several rows came back, the
     * last row's first column would win, but a COUNT(*) query without grouping yields one row.
     * Errors are stored in context and returned, and the trace is exited on both outcomes.
     */
    public Context getChildCount(Context context, int[] childCount) {

        ResultSet resultSet;
        CommonTrace trace = new NavTrace(this, "getChildCount");

        new SQLExecute(context).run();

        if (context.getException() != null) {
            trace.write( context.getException() );
            return context;
        }

        resultSet = context.getResultSet();

        try {
            while (resultSet.next()) {

                childCount[0] = resultSet.getInt(1);
            }

            context.getStatement().close();
        } catch (Exception e) {
            context.setException(e);
            trace.write( context.getException() );
            trace.x();
            return context;
        }

        trace.write("COUNT of children = " + childCount[0]);
        trace.x();
        return context;
    }


    /**
     * Returns an empty vector when subsystem is null, otherwise a vector holding only the
     * subsystem.
     */
    public Vector getParentsForObject() {
        Vector parents = new Vector();
        if (subsystem != null)
            parents.addElement(subsystem);
        return parents;
    }
}
