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

import navigator.NavCatalogColumn;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ToolsSettings;

/**
 * A ReplTable object accesses table information from the SYSIBM.SYSTABLES table.
 */
public class ReplTable extends Table {

    /**
     * Entry i of this array describes objectData[i] as filled by getData, so adding, removing or
     * reordering a column means changing both together. The first column holds the table object
     * itself and the rest hold field values. Each class$ field is looked up once and then reused.
     */
    private static NavCatalogColumn[] detailColumns = { new NavCatalogColumn(D391StringPool.get(548), class$navigator$NavObject
            != null ? class$navigator$NavObject
            : (class$navigator$NavObject = DB2MVSObject.class$("navigator.NavObject")),
            "name"), new NavCatalogColumn(D391StringPool.get(549),
                    class$java$lang$String != null ? class$java$lang$String
                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                    "creator"), new NavCatalogColumn(D391StringPool.get(550),
                            class$java$lang$String != null ? class$java$lang$String
                            : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                            "dbname"), new NavCatalogColumn(D391StringPool.get(551),
                                    class$java$lang$String != null ? class$java$lang$String
                                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                    "tsname"), new NavCatalogColumn(D391StringPool.get(552),
                                            class$java$lang$Integer != null ? class$java$lang$Integer
                                            : (class$java$lang$Integer = DB2MVSObject.class$("java.lang.Integer")),
                                            "colcount"), new NavCatalogColumn(D391StringPool.get(553),
                                                    class$java$lang$String != null ? class$java$lang$String
                                                    : (class$java$lang$String = DB2MVSObject
                                                            .class$("java.lang.String")), "clustertype"),
                                                            new NavCatalogColumn(D391StringPool.get(554), class$java$lang$String != null ? class$java$lang$String
                                                                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                                                    "status"), new NavCatalogColumn(D391StringPool.get(555), class$java$lang$String != null ? class$java$lang$String
                                                                            : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                                                            "label", true, false), new NavCatalogColumn(D391StringPool.get(556), class$java$lang$String != null ? class$java$lang$String
                                                                                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                                                                    "checkflag"), new NavCatalogColumn(D391StringPool.get(558), class$java$lang$String != null ? class$java$lang$String
                                                                                            : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")), "createdby"),
                                                                                            new NavCatalogColumn(D391StringPool.get(559), class$java$lang$String != null ? class$java$lang$String
                                                                                                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                                                                                    "datacapture"), new NavCatalogColumn(D391StringPool.get(560), class$java$lang$Integer != null ? class$java$lang$Integer
                                                                                                            : (class$java$lang$Integer = DB2MVSObject.class$("java.lang.Integer")),
                                                                                                            "checks"), new NavCatalogColumn(D391StringPool.get(563), class$java$lang$String != null ? class$java$lang$String
                                                                                                                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                                                                                                    "auditing"), new NavCatalogColumn(D391StringPool.get(564), class$java$lang$Integer != null ? class$java$lang$Integer
                                                                                                                            : (class$java$lang$Integer = DB2MVSObject.class$("java.lang.Integer")),
                                                                                                                            "keycolumns"), new NavCatalogColumn(D391StringPool.get(565), class$java$lang$String != null ? class$java$lang$String
                                                                                                                                    : (class$java$lang$String = DB2MVSObject.class$("java.lang.String")),
                                                                                                                                    "remarks", true, false) };

    /**
     * ReplTable - the constructor.
     * @param dbs - the subsystem that owns this object
     * @param name - a name for this object
     */
    public ReplTable(Subsystem dbs, String name) {
        super(dbs, name);

        return;
    }

    /**
     * This method returns the columns in this table.
     * @param detailObject an Object containing more information.
     * @return a ContainerColumn[] for the columns in this table
     */
    public ContainerColumn[] getColumns(Object detailObject) {

        // The same static array is returned for every ReplTable and every detailObject, so a
        // change to an element is seen by all tables.
        return detailColumns;
    }

    /**
     * This method fills the column data.
     * @param objectData an array of column data.
     */
    public void getData(Object[] objectData, Object detailObject) {

        // objectData needs at least 15 slots. Indices 0 to 14 must stay in step with
        // detailColumns, and int fields are boxed so each slot holds the type its column declares.
        objectData[0] = this;
        objectData[1] = creator;
        objectData[2] = dbname;
        objectData[3] = tsname;
        objectData[4] = new Integer(colCount);
        objectData[5] = clusterType;
        objectData[6] = status;
        objectData[7] = label;
        objectData[8] = checkFlag;
        objectData[9] = createdBy;
        objectData[10] = dataCapture;
        objectData[11] = new Integer(checksCount);
        objectData[12] = auditing;
        objectData[13] = new Integer(keyCols);
        objectData[14] = remarks;

        return;
    }

    /**
     * Returns the name of the class to use when getting actions to show in a context menu.
     * @return  a String of the class name.  This method adds the string "Actions"
     * to the class name to provide a little continuity between the action classes and
     * the actionable classes.
     */
    public String getMenuClassName() {

        // The subclass name is used, not a fixed one. For this class the result is
        // "db2_390.ReplTableActions", the factory that supplies this object's menu.
        return (new StringBuffer(String.valueOf(getClass().getName()))).append("Actions").toString();
    }

    /**
     * The getChildren method runs the query held by the context and adds a ReplTable
     * for each returned row to the vector.
     * @param ctx a Context object to hold on to information and provide a place to put the information while trying to get it.
     * @param v the vector in which to place the results.
     * @return    a Context object that provides a method to get the result set, exception, and statement.
     */
    public Context getChildren(Context ctx, Vector v) {

        CommonTrace trace = new NavTrace(this, "getChildren()");

        // Runs the SQL already set on ctx. Failures are recorded in ctx rather than thrown.
        SQLExecute cmd = new SQLExecute(ctx);

        cmd.run();

        // On a failed query nothing is added to v and the result set is never read.
        if (ctx.getException() != null) {
            trace.write(ctx.getException());

            return ctx;
        }

        ResultSet rs = null;
        Table table;
        String quote = "\"";

        rs = ctx.getResultSet();

        /* store the results in table objects */

        try {
            // Column numbers follow the select list built by buildListSQL: 1 NAME, 2 CREATOR, 3
            // OBID, 4 NPAGES, 5 DBNAME, 6 TSNAME, up to 18 PARENTS. Reordering that list means
            // renumbering every getter here. A null in a column that is trimmed throws, which ends
            // the loop through the catch below, and rows added before that stay in v.
            while (rs.next()) {
                // creator will contain the creator of the view/table
                // name will contain the name of the view/table
                table = new ReplTable(getSubsystem(), DB2id.DB2String(rs.getString(1).trim(), quote));

                // Identifier columns have trailing blanks trimmed before DB2id.DB2String is
                // applied with a double-quote delimiter. Plain text columns such as label and
                // remarks are stored as read.
                table.creator = DB2id.DB2String(rs.getString(2).trim(), quote);
                table.dbname = DB2id.DB2String(rs.getString(5).trim(), quote);
                table.tsname = DB2id.DB2String(rs.getString(6).trim(), quote);
                table.obid = rs.getInt(3);
                table.npages = rs.getInt(4);
                table.colCount = rs.getInt(7);
                table.clusterType = rs.getString(8);
                table.keyCols = rs.getInt(9);
                table.status = rs.getString(10);
                table.label = rs.getString(11);
                table.checkFlag = rs.getString(12);
                table.createdBy = DB2id.DB2String(rs.getString(13).trim(), quote);
                table.dataCapture = rs.getString(14);
                table.checksCount = rs.getInt(15);
                table.auditing = rs.getString(16);
                table.remarks = rs.getString(17);
                table.parents = rs.getInt(18);

                table.setSubsystem(getSubsystem());

                v.addElement(table);
            }

            // Reached only after every row was read.
            ctx.getStatement().close();

        } catch (Exception e) {
            // Any exception, including one from a null column, is stored in ctx and returned
            // instead of thrown. The caller must check ctx.getException().
            ctx.setException(e);

            trace.write(ctx.getException());

            return ctx;
        }

        return ctx;
    }

    /**
     * The getChildren method retrieves a list of tables associated with this object's database.
     * @param  v the vector in which to place the results.
     * @param  crit a NavFilterCriteria object that contains the filter criteria something like " LIKE '%%', or
     *         = 'A','B', etc.
     * @return Context a Context object associated with the results of attempting the getChildren.
     */
    public Context getChildren(Vector v, NavFilterCriteria crit) {

        // Runs without a Retryable, so the Context is built with null.
        return getChildren(v, crit, null);
    }

    /**
     * The getChildren method retrieves a list of tables associated with this object's database.
     * @param  v the vector in which to place the results.
     * @param  crit a NavFilterCriteria object that contains the filter criteria something like " LIKE '%%', or
     *         = 'A','B', etc.
     * @return Context a Context object associated with the results of attempting the getChildren.
     */
    public Context getChildren(Vector v, NavFilterCriteria crit, Retryable retryer) {

        CommonTrace trace = new NavTrace(this, "getChildren(NavFilterCriteria, Retryable)");
        int[] count = new int[1];
        Context ctx = new Context(retryer);

        /* get a connection */

        Connection con = subsystem.getConnection(ctx);

        // If no connection can be obtained, the method returns before any query is built.
        if (ctx.getException() != null) {
            trace.write(ctx.getException());

            return ctx;
        }

        NavFilterCriteria prior_crit;

        /* use the prefilter criteria, if there is one */

        prior_crit = getPrefilterCriteria();

        // A stored prefilter is used as is, with no count and no prompt. Otherwise a new criteria
        // object is built and the user may be asked to filter.
        if (prior_crit == null) {

            /* check for need to get filtering from the user */

            NavFilterHandler filt_handler;

            // A Navigator retryer gives the filter handler its frame. Any other retryer, or null,
            // gets a handler with no frame.
            if (retryer instanceof Navigator) {
                filt_handler = new NavFilterHandler(((Navigator) retryer).getFrame());
            } else {
                filt_handler = new NavFilterHandler();
            }

            crit = new NavFilterCriteria(filt_handler);

            // The count query runs before the list query so the user can be offered a filter
            // before a large list is fetched.
            ctx.setSQL(buildListSQL(true, "'", database, crit));

            // count[0] receives the number of matching rows. Errors come back through ctx.
            getChildCount(ctx, count);

            if (ctx.getException() != null) {
                trace.write(ctx.getException());

                return ctx;
            }

            ToolsSettings settings;
            NavigatorRegistry reg = NavigatorRegistry.getSingleInstance();

            // Settings are taken from the tool registered at index 0, which must be a
            // NavigatorFrame.
            settings = ToolsSettings.getSingleInstance((NavigatorFrame) reg.getTool(0));

            // A limit of 0 or less never prompts. Otherwise the prompt appears only when the count
            // is strictly greater: with a limit of 500, 800 rows prompt and 500 rows do not.
            int obs = settings.getFilterCount();

            /* prompt for a filter when there are more objects than the configured limit */
            if ((obs > 0) && (count[0] > obs)) {
                crit.obtainFilter(this);
            }
        } else {
            crit = prior_crit;
        }

        // The list query uses the database and the criteria as finally settled,
        // including anything obtained from the prompt.
        ctx.setSQL(buildListSQL("'", database, crit));

        /* get the children */

        getChildren(ctx, v);

        // Freed only after the rows are read. Errors from reading are still carried in the
        // returned ctx.
        subsystem.freeConnection(con);

        return ctx;
    }

    /**
     * The buildListSQL method constructs a SQL query used to get the list of tables.
     * @param counting true to build the "select count(*)" query, false to build the column select.
     * @param delimit either an apostrophe (single quote) or DB2 delimited identifier character (a double quote).
     * @param db_name the database; the FROM and WHERE parts are only filled in when this is null.
     * @param crit	the filter criteria to use in the SQL.
     * @param subsel not used.
     * @return a String of the query to use.
     */
    public String buildListSQL(boolean counting, String delimit, Object db_name, NavFilterCriteria crit, boolean subsel) {

        /* the columns to select */
        String col_list = "A.NAME, A.CREATOR, A.OBID, A.NPAGES, A.DBNAME, A.TSNAME, A.COLCOUNT, A.CLUSTERTYPE, A.KEYCOLUMNS, A.STATUS, A.LABEL, A.CHECKFLAG, A.CREATEDBY, A.DATACAPTURE, A.CHECKS, A.AUDITING, A.REMARKS, A.PARENTS";

        // The select list order fixes the column numbers read in getChildren(Context, Vector).
        String frompart = null;
        String where_a = null;
        String origPart = null;
        String origWhere = null;
        String final_query = null;
        String final_count = null;
        String crit_str;

        // A null criteria means no extra filter.
        if (crit != null) {
            crit_str = crit.getSQLPart();
        } else {
            crit_str = null;
        }

        // Only a null db_name sets the FROM and base WHERE, selecting rows of type T from
        // SYSIBM.SYSTABLES. With delimit "'" the condition is A.TYPE='T'.
        if (db_name == null) {

    /* System Catalog Select */

        /* the origPart string contains the FROM used by the count query */
            origPart = "SYSIBM.SYSTABLES A";

        /* the frompart string contains the FROM used by the select query */
            frompart = origPart;

        /* this is the base WHERE clause */
            origWhere = new StringBuffer("A.TYPE=").append(delimit).append("T").append(delimit).toString();

        /* the WHERE of the select query goes in "where_a" */
            where_a = origWhere;
        }

        // Parentheses keep an OR inside the criteria from escaping the AND below. "A.NAME LIKE
        // 'X%' OR A.CREATOR='Y'" becomes "(A.TYPE='T') AND (A.NAME LIKE 'X%' OR A.CREATOR='Y')".
        if (crit_str != null) {
            crit_str = new StringBuffer("(").append(crit_str).append(")").toString(); // enclose the filtering line
        }

        if (origWhere != null) {
            origWhere = new StringBuffer("(").append(origWhere).append(")").toString(); // enclose the WHERE clause
        }

        if (where_a != null) {
            where_a = new StringBuffer("(").append(where_a).append(")").toString(); // enclose the WHERE clause
        }

    /* construct the final query */
        if (final_query == null) {
            // Builds one of four forms depending on which of the base WHERE and the criteria are
            // present. Every form ends in FOR FETCH ONLY WITH UR: a read-only cursor with
            // uncommitted-read isolation, so the list may include uncommitted catalog changes.
            if ((where_a == null) && (crit_str == null)) {

                /* generates something like "select <col_list> from <from> for fetch only
                   with ur" */
                final_query = new StringBuffer("SELECT ").append(col_list).append(" FROM ").append(frompart).append(" FOR FETCH ONLY WITH UR").toString();
            } else if ((where_a == null) && (crit_str != null)) {

                /* filtered criteria (from a NavFilterHandler process) */
                final_query = new StringBuffer("SELECT ").append(col_list).append(" FROM ").append(frompart).append(" WHERE ").append(crit_str).append(" FOR FETCH ONLY WITH UR").toString();
            } else if ((where_a != null) && (crit_str == null)) {

                /* generated query restricted by the base WHERE clause */
                final_query = new StringBuffer("SELECT ").append(col_list).append(" FROM ").append(frompart).append(" WHERE ").append(where_a).append(" FOR FETCH ONLY WITH UR").toString();
            } else if ((where_a != null) && (crit_str != null)) {

                /* filtered criteria ANDed with the base WHERE clause */
                final_query = new StringBuffer("SELECT ").append(col_list).append(" FROM ").append(frompart).append(" WHERE ").append(where_a).append(" AND ").append(crit_str).append(" FOR FETCH ONLY WITH UR").toString();
            }
        }

    /* construct the query used for a count */
        if (final_count == null) {
            // The count query mirrors the select query with COUNT(*), so the number compared
            // against the filter limit matches the rows the list query would return.
            if ((origWhere == null) && (crit_str == null)) {

                /* generated query to determine how many tables are there */
                final_count = new StringBuffer("SELECT COUNT(*) FROM ").append(origPart).append(" FOR FETCH ONLY WITH UR").toString();
            } else if ((origWhere == null) && (crit_str != null)) {

                /* filtered criteria (from a NavFilterHandler process) */
                final_count = new StringBuffer("SELECT COUNT(*) FROM ").append(origPart).append(" WHERE ").append(crit_str).append(" FOR FETCH ONLY WITH UR").toString();
            } else if ((origWhere != null) && (crit_str == null)) {

                /* generated query restricted by the base WHERE clause */
                final_count = new StringBuffer("SELECT COUNT(*) FROM ").append(origPart).append(" WHERE ").append(origWhere).append(" FOR FETCH ONLY WITH UR").toString();
            } else if ((origWhere != null) && (crit_str != null)) {

                /* filtered criteria ANDed with the base WHERE clause */
                final_count = new StringBuffer("SELECT COUNT(*) FROM ").append(origPart).append(" WHERE ").append(origWhere).append(" AND ").append(crit_str).append(" FOR FETCH ONLY WITH UR").toString();
            }
        }

        // Both statements are always built, and only the one asked for is returned.
        if (counting == true) {

        /* if doing a "select count(*) ..." then return final_count */
            return final_count;
        } else {

        /* if doing a "select <col_list>..." then return final_query */
            return final_query;
        }
    }

    public String buildListSQL(boolean counting, String delimit, Object db_name, NavFilterCriteria crit) {

        // Passes false for subsel. The five-argument form does not read it.
        return buildListSQL(counting, delimit, db_name, crit, false);
    }
}
