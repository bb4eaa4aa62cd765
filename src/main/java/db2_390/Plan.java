/*
 * Models a DB2 plan as a leaf in a navigator tree and lists plans by building SQL against the
 * SYSIBM.SYSPLAN catalog table. For show-related lookups it joins that table to SYSPLANDEP or
 * SYSPACKLIST. The main listing path gets a connection from the subsystem and may first run a
 * COUNT query to decide whether to ask for a filter. It then builds the list SQL, runs it through
 * getChildren(Context, Vector) and frees the connection. Each result row becomes a child Plan
 * whose fields feed getData in the same column order as detailColumns. The Context carries the
 * SQL, result set, statement and any exception between steps, and failures are stored on it rather
 * than thrown.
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
 * Each instance is one plan and reports itself as a leaf. The same class also builds and runs the
 * listing queries for its subsystem, and it answers show-related, locate and plugin-info requests
 * through the interfaces named here.
 */
public class Plan extends DB2MVSObject implements ShowRelatedInterface390,
        ShowRelatedTargetInterface, LocateInterface390, D390StringPoolValues,
        PluginInfoInterface {

    /**
     * Shared with every child Plan built in getChildren, so children use the same connections,
     * ZParms, version checks and display names as the object that listed them.
     */
    private Subsystem subsystem;
    /**
     * The fields from creator to group_member are filled only by getChildren(Context, Vector) from
     * the result set. A Plan made by the constructor alone keeps null strings and zero ints until
     * then.
     */
    private String creator;
    private String valid;
    private String operative;
    private String boundTS;
    private String qual;
    /**
     * Read with ResultSet.getInt, so a SQL NULL in this column arrives as 0, the JDBC convention;
     * the same holds for cachesize and plentries.
     */
    private int plSize;
    private String validate;
    private String isolation;
    private String acquire;
    private String release;
    private String explan;
    private String expredicate;
    private String boundby;
    private int cachesize;
    private int plentries;
    private String deferprep;
    private String degree;
    private String sqlrules;
    private String disconnect;
    private String dynamicrules;
    private String reoptvar;
    private String keepdynamic;
    private String group_member;

    /**
     * Class objects cached on first use by the column table below, so each lookup by name runs
     * once per class.
     */
    static Class navObjectClass;
    static Class integerClass;

    /**
     * Defines twenty-four display columns whose order must match the row indices 0 to 23 written
     * by getData and the SELECT list in buildListSQL. The third argument names the property. The
     * name column is typed NavObject because getData puts the Plan itself in slot 0. The three
     * Integer columns line up with the boxed ints in getData.
     */
    private static NavCatalogColumn[] detailColumns = {
            new NavCatalogColumn(D390StringPool.get(748),
                    ((navObjectClass != null) ? navObjectClass
                            : (navObjectClass = class$("navigator.NavObject"))),
                    "name"),
            new NavCatalogColumn(D390StringPool.get(749),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "creator"),
            new NavCatalogColumn(D390StringPool.get(750),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "valid"),
            new NavCatalogColumn(D390StringPool.get(751),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "operative"),
            new NavCatalogColumn(D390StringPool.get(752),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "boundts", false),
            new NavCatalogColumn(D390StringPool.get(753),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "qualifier"),
            new NavCatalogColumn(D390StringPool.get(754),
                    ((integerClass != null) ? integerClass
                            : (integerClass = class$("java.lang.Integer"))),
                    "plsize"),
            new NavCatalogColumn(D390StringPool.get(755),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "validate"),
            new NavCatalogColumn(D390StringPool.get(756),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "isolation"),
            new NavCatalogColumn(D390StringPool.get(757),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "acquire"),
            new NavCatalogColumn(D390StringPool.get(758),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "release"),
            new NavCatalogColumn("EXPLAIN",
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "explan"),
            new NavCatalogColumn(D390StringPool.get(760),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "expredicate"),
            new NavCatalogColumn(D390StringPool.get(761),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "boundby"),
            new NavCatalogColumn(D390StringPool.get(762),
                    ((integerClass != null) ? integerClass
                            : (integerClass = class$("java.lang.Integer"))),
                    "cachesize"),
            new NavCatalogColumn(D390StringPool.get(763),
                    ((integerClass != null) ? integerClass
                            : (integerClass = class$("java.lang.Integer"))),
                    "plentries"),
            new NavCatalogColumn(D390StringPool.get(764),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "deferprep"),
            new NavCatalogColumn(D390StringPool.get(765),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "degree"),
            new NavCatalogColumn(D390StringPool.get(766),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "sqlrules"),
            new NavCatalogColumn(D390StringPool.get(767),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "disconnect"),
            new NavCatalogColumn(D390StringPool.get(768),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "dynamicrules"),
            new NavCatalogColumn(D390StringPool.get(769),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "reoptvar"),
            new NavCatalogColumn(D390StringPool.get(770),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "keepdynamic"),
            new NavCatalogColumn(D390StringPool.get(771),
                    ((class$java$lang$String != null) ? class$java$lang$String
                            : (class$java$lang$String = class$("java.lang.String"))),
                    "group_member") };

    /**
     * Holds a single row pairing a pooled display string with this class name. getSQLObjectTypes
     * returns it as is, and getFindObjectTypes takes its first column.
     */
    private static final String[][] stringTable = { { D390StringPool.get(80),
            "db2_390.Plan" } };

    /**
     * isContainer is set false here, so a Plan built this way takes the leaf branches in getIcon,
     * getNameForInfoArea and getPluginObjectType.
     */
    public Plan(Subsystem subsystem, String name) {
        super(name);
        this.subsystem = subsystem;
        isContainer = false;
    }

    /**
     * Fills a row that must have at least twenty-four slots, in detailColumns order. The three int
     * fields are boxed to Integer to match the column classes declared for them.
     */
    public void getData(Object[] row, Object provider) {
        row[0] = this;
        row[1] = creator;
        row[2] = valid;
        row[3] = operative;
        row[4] = boundTS;
        row[5] = qual;
        row[6] = new Integer(plSize);
        row[7] = validate;
        row[8] = isolation;
        row[9] = acquire;
        row[10] = release;
        row[11] = explan;
        row[12] = expredicate;
        row[13] = boundby;
        row[14] = new Integer(cachesize);
        row[15] = new Integer(plentries);
        row[16] = deferprep;
        row[17] = degree;
        row[18] = sqlrules;
        row[19] = disconnect;
        row[20] = dynamicrules;
        row[21] = reoptvar;
        row[22] = keepdynamic;
        row[23] = group_member;
    }

    /**
     * Copies custom into a local so the extra bit added for DB2 version 5 applies only to this
     * call and never changes the field. The factory class named by getMenuClassName is loaded
     * reflectively. Any failure to load, instantiate or cast it is swallowed and null is returned,
     * so callers must handle a null action array.
     */
    public synchronized NavAction[] getPopupActions() {
        NavAction[] navActions = null;
        int localCustom = 0;
        localCustom = custom;
        try {
            String className = getMenuClassName();
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5) {
                localCustom = localCustom | 0x800;
            }
            navActions = ((NavActionFactory) Class.forName(className)
                    .newInstance()).makeActions(localCustom);

        } catch (Exception e) {
            // not able to find specified menu class
        }
        return navActions;
    }

    /**
     * Requires that SQL already be set on the context; the callers set it from buildListSQL. The
     * query is run, the SQL escape character is read from the subsystem's ZParms, and each result
     * row becomes a new Plan appended to children. On an error the context is returned carrying
     * the exception, and children keeps any rows added before the failure.
     */
    public Context getChildren(Context context, Vector children) {
        CommonTrace trace = new NavTrace(this, "getChildren()");

        SQLExecute execute = new SQLExecute(context);
        // run() is called directly, so the query has finished and the result set is on the context
        // before it is read below.
        execute.run();
        if (context.getException() != null) {
            trace.write(context.getException());
            return context;
        }

        // The escape character from ZParms is needed to turn the identifier columns into display
        // strings with DB2id.DB2String.
        ZParms zparms = subsystem.getZParms(context);
        if (context.getException() != null) {
            trace.write(context.getException());
            return context;
        }
        String escCh = zparms.getSQLEscape();
        ResultSet rs = context.getResultSet();

        try {
            while (rs.next() != false) {
                // Column numbers follow the SELECT list order in buildListSQL. Name, creator,
                // qualifier and binder are trimmed and passed through DB2String with the escape
                // character, while the other columns are stored as read. A null in one of the
                // trimmed columns throws inside this try, which ends the loop with the exception
                // stored on the context.
                Plan child = new Plan(subsystem, DB2id.DB2String(rs.getString(
                        1).trim(), escCh));
                child.creator = DB2id.DB2String(rs.getString(2).trim(), escCh);
                child.valid = rs.getString(3);
                child.operative = rs.getString(4);
                child.boundTS = rs.getString(5);
                child.qual = DB2id.DB2String(rs.getString(6).trim(), escCh);
                child.plSize = rs.getInt(7);
                child.validate = rs.getString(8);
                child.isolation = rs.getString(9);
                child.acquire = rs.getString(10);
                child.release = rs.getString(11);
                child.explan = rs.getString(12);
                child.expredicate = rs.getString(13);
                child.boundby = DB2id.DB2String(rs.getString(14).trim(), escCh);
                child.cachesize = rs.getInt(15);
                child.plentries = rs.getInt(16);
                child.deferprep = rs.getString(17);
                child.degree = rs.getString(18);
                child.sqlrules = rs.getString(19);
                child.disconnect = rs.getString(20);
                child.dynamicrules = rs.getString(21);
                child.reoptvar = rs.getString(22);
                child.keepdynamic = rs.getString(23);
                child.group_member = rs.getString(24);

                children.addElement(child);
            }
            context.getStatement().close();
        } catch (Exception e) {
            context.setException(e);
            trace.write(context.getException());
        }
        return context;
    }

    /**
     * Same as the three-argument form with no Retryable, so the new Context is created without
     * one.
     */
    public Context getChildren(Vector children,
            NavFilterCriteria filterCriteria) {
        return getChildren(children, filterCriteria, null);
    }

    /**
     * Lists every plan in the subsystem into children. The connection taken here is freed on each
     * return that follows a successful getConnection.
     */
    public Context getChildren(Vector children,
            NavFilterCriteria filterCriteria, Retryable retryable) {
        CommonTrace trace = new NavTrace(this,
                "getChildren(NavFilterCriteria, Retryable)");
        // The prefilter stored on this object replaces the passed filter. A non-null prefilter
        // marks the list as prefiltered and skips the count-and-prompt step below.
        filterCriteria = getPrefilterCriteria();
        int[] count = new int[1];
        if (filterCriteria != null) {
            filterCriteria.getSQLPart(false, true);
            setIsPrefiltered(true);
        } else
            setIsPrefiltered(false);
        // The Context built from the Retryable is the one object passed through connection, count
        // and list steps, so an exception set in any of them is seen by the checks that follow.
        Context context = new Context(retryable);
        Connection connection = subsystem.getConnection(context);
        if (context.getException() != null) {
            trace.write(context.getException());
            return context;
        }
        // With no prefilter, a fresh filter is built whose handler is tied to the navigator's
        // frame when the Retryable is a Navigator, and to no frame otherwise.
        if (filterCriteria == null) {
            NavFilterHandler handler = null;
            if (retryable instanceof Navigator)
                handler = new NavFilterHandler(((Navigator) retryable)
                        .getFrame());
            else
                handler = new NavFilterHandler();
            filterCriteria = new NavFilterCriteria(handler);
            // Passing true makes buildListSQL return the COUNT(*) statement, which getChildCount
            // runs to learn how many plans the unfiltered list would return.
            String sql = buildListSQL(true, subsystem.getZParms(context)
                    .getSQLDELI(), null, filterCriteria);
            context.setSQL(sql);
            getChildCount(context, count);
            if (context.getException() != null) {
                trace.write(context.getException());
                subsystem.freeConnection(connection);
                return context;
            }
            // The threshold comes from the settings of the first registered tool. For example, a
            // threshold of 500 and a count of 1200 calls obtainFilter, while a count of 300 or a
            // threshold of 0 lists everything unfiltered.
            ToolsSettings settings = ToolsSettings
                    .getSingleInstance((NavigatorFrame) NavigatorRegistry
                            .getSingleInstance().getTool(0));
            int autoFilterQuery = settings.getFilterCount();
            if ((autoFilterQuery > 0) && (count[0] > autoFilterQuery))
                filterCriteria.obtainFilter(this);
        }
        // Built with the filter that results from the steps above: the prefilter, or the fresh
        // filter possibly filled in by obtainFilter.
        String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(),
                null, filterCriteria);
        context.setSQL(sql);
        // Errors from the list query are left on the context for the caller; the connection is
        // freed either way.
        getChildren(context, children);

        subsystem.freeConnection(connection);
        return context;
    }

    /**
     * Lists only the plans related to find, such as those depending on a table or created by a
     * user, with the given filter applied. This path skips the prefilter and the count-and-prompt
     * step.
     */
    public Context findChildren(Vector children, Object find,
            NavFilterCriteria filterCriteria, Retryable retryable) {
        CommonTrace trace = new NavTrace(this, "findChildren()");
        Context context = new Context(retryable);
        Connection connection = subsystem.getConnection(context);
        if (context.getException() != null) {
            trace.write(context.getException());
            return context;
        }
        String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(),
                find, filterCriteria);
        context.setSQL(sql);
        getChildren(context, children);
        subsystem.freeConnection(connection);
        return context;
    }

    /**
     * Same as the four-argument form with no find object, so the SQL covers every plan, restricted
     * only by the filter.
     */
    public Context findChildren(Vector children,
            NavFilterCriteria filterCriteria, Retryable retryable) {
        return findChildren(children, null, filterCriteria, retryable);
    }

    /**
     * Returns the list statement rather than the COUNT statement.
     */
    public String buildListSQL(String delim, Object find,
            NavFilterCriteria filterCriteria) {
        return buildListSQL(false, delim, find, filterCriteria);
    }

    /**
     * Builds both a list statement and a COUNT statement from the same FROM and WHERE parts and
     * returns one of them, chosen by getCount. delim is the SQL string delimiter from ZParms and
     * wraps every literal. find must be null or one of the types tested below, and they are
     * checked in the order shown.
     */
    public String buildListSQL(boolean getCount, String delim, Object find,
            NavFilterCriteria filterCriteria) {
        // The selection order is what getChildren reads by position, 1 to 24, and what
        // detailColumns and getData mirror.
        String columns = "A.NAME, " + "A.CREATOR, " + "A.VALID, "
                + "A.OPERATIVE, " + "A.BOUNDTS, " + "A.QUALIFIER, "
                + "A.PLSIZE, " + "A.VALIDATE, " + "A.ISOLATION, "
                + "A.ACQUIRE, " + "A.RELEASE, " + "A.EXPLAN, "
                + "A.EXPREDICATE, " + "A.BOUNDBY, " + "A.CACHESIZE, "
                + "A.PLENTRIES, " + "A.DEFERPREP, " + "A.DEGREE, "
                + "A.SQLRULES, " + "A.DISCONNECT, " + "A.DYNAMICRULES, "
                + "A.REOPTVAR, " + "A.KEEPDYNAMIC, " + "A.GROUP_MEMBER";
        String fromClause = null;
        String findPart = null;
        String fromCountClause = null;
        String findCountPart = null;
        String wherePart = null;
        String sql = null;
        String countSQL = null;
        // A null filter adds no filter clause; otherwise the filter's SQL text is combined with
        // the find condition.
        String filterPart = (filterCriteria != null) ? filterCriteria
                .getSQLPart() : null;
        if (find == null) {
            fromClause = "SYSIBM.SYSPLAN A";
            fromCountClause = fromClause;
            findPart = null;
            findCountPart = findPart;
        } else if (find instanceof Alias) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((Alias) find).getAuthid(), delim)
                    + delim + " AND " + "B.BTYPE=" + delim + "A" + delim);
            findCountPart = findPart;
        } else if (find instanceof DBRM) {
            fromClause = "SYSIBM.SYSPLAN A";
            fromCountClause = fromClause;
            findPart = ("A.NAME=" + delim
                    + DB2id.undelimited(((DBRM) find).planName, delim) + delim
                    + " AND " + "A.CREATOR=" + delim
                    + DB2id.undelimited(((DBRM) find).planCreator, delim)
                    + delim);
            findCountPart = findPart;
        } else if (find instanceof Index) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((Index) find).getAuthid(), delim)
                    + delim + " AND " + "B.BTYPE=" + delim + "I" + delim);
            findCountPart = findPart;
        } else if (find instanceof Package) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPACKLIST B";
            fromCountClause = fromClause;
            findPart = ("B.COLLID=" + delim
                    + DB2id.undelimited(((Package) find).getCollId(), delim)
                    + delim + " AND " + "(B.NAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " OR B.NAME=" + delim + "*" + delim + ") AND "
                    + "A.NAME=B.PLANNAME");
            findCountPart = findPart;
        } else if (find instanceof Synonym) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((Synonym) find).getAuthid(), delim)
                    + delim + " AND " + "B.BTYPE=" + delim + "S" + delim);
            findCountPart = findPart;
        } else if (find instanceof Table) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((Table) find).getAuthid(), delim)
                    + delim + " AND " + "B.BTYPE=" + delim + "T" + delim);
            findCountPart = findPart;
        } else if (find instanceof Catalog) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((Catalog) find).creator, delim) + delim
                    + " AND " + "B.BTYPE=" + delim + "T" + delim);
            findCountPart = findPart;
        } else if (find instanceof Tablespace) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((Tablespace) find).getDbname(), delim)
                    + delim + " AND "
                    + "B.BTYPE=" + delim + "R" + delim);// tablespace => R
            findCountPart = findPart;
        } else if (find instanceof View) {
            fromClause = "SYSIBM.SYSPLAN A, SYSIBM.SYSPLANDEP B";
            fromCountClause = fromClause;
            findPart = ("A.NAME=B.DNAME" + " AND " + "B.BNAME=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim + " AND " + "B.BCREATOR=" + delim
                    + DB2id.undelimited(((View) find).getAuthid(), delim)
                    + delim + " AND " + "B.BTYPE=" + delim + "V" + delim);
            findCountPart = findPart;
        } else if (find instanceof DBUser) {
            fromClause = "SYSIBM.SYSPLAN A";
            fromCountClause = fromClause;
            findPart = ("A.CREATOR=" + delim
                    + DB2id.undelimited(((NavObject) find).getName(), delim)
                    + delim);
            findCountPart = findPart;
        }
        // Wrapping each part in parentheses keeps the OR inside the package condition grouped when
        // it is joined with the filter by AND.
        if (findPart != null)
            findPart = "(" + findPart + ")";
        if (findCountPart != null)
            findCountPart = "(" + findCountPart + ")";
        if (filterPart != null)
            filterPart = "(" + filterPart + ")";
        // Each of the four cases joins whichever of find and filter are present with AND. Every
        // statement ends with FOR FETCH ONLY WITH UR, so the catalog is read without updates at
        // uncommitted-read isolation.
        if (sql == null) {
            if ((findPart == null) && (filterPart == null)) {
                sql = "SELECT " + columns + " FROM " + fromClause
                        + " FOR FETCH ONLY WITH UR";
            } else if ((findPart == null) && (filterPart != null)) {
                sql = "SELECT " + columns + " FROM " + fromClause + " WHERE "
                        + filterPart + " FOR FETCH ONLY WITH UR";
            } else if ((findPart != null) && (filterPart == null)) {
                sql = "SELECT " + columns + " FROM " + fromClause + " WHERE "
                        + findPart + " FOR FETCH ONLY WITH UR";
            } else if ((findPart != null) && (filterPart != null)) {
                sql = "SELECT " + columns + " FROM " + fromClause + " WHERE "
                        + findPart + " AND " + filterPart
                        + " FOR FETCH ONLY WITH UR";
            }
        }
        // Mirrors the list statement with COUNT(*) and the same FROM and WHERE parts, so the count
        // matches the number of rows the list would return.
        if (countSQL == null) {
            if ((findCountPart == null) && (filterPart == null)) {
                countSQL = "SELECT COUNT(*) FROM " + fromCountClause
                        + " FOR FETCH ONLY WITH UR";
            } else if ((findCountPart == null) && (filterPart != null)) {
                countSQL = "SELECT COUNT(*) FROM " + fromCountClause
                        + " WHERE " + filterPart + " FOR FETCH ONLY WITH UR";
            } else if ((findCountPart != null) && (filterPart == null)) {
                countSQL = "SELECT COUNT(*) FROM " + fromCountClause
                        + " WHERE " + findCountPart
                        + " FOR FETCH ONLY WITH UR";
            } else if ((findCountPart != null) && (filterPart != null)) {
                countSQL = "SELECT COUNT(*) FROM " + fromCountClause
                        + " WHERE " + findCountPart + " AND " + filterPart
                        + " FOR FETCH ONLY WITH UR";
            }
        }
        return getCount ? countSQL : sql;
    }

    public Subsystem getSubsystem() {
        return subsystem;
    }

    public String getCreator() {
        return creator;
    }

    public ContainerColumn[] getColumns(Object arg) {
        return detailColumns;
    }

    public boolean isLeaf() {
        return true;
    }

    /**
     * A leaf plan always uses the fixed icon from loadIcon, and only the container case falls back
     * to the inherited icon.
     */
    public Icon getIcon(int iconType) {
        Icon curIcon;

        if (isContainer) {
            curIcon = super.getIcon(iconType);
        } else {
            curIcon = loadIcon(217);
        }
        return curIcon;
    }

    /**
     * For subsystem DSN1 and plan P1 this gives "DSN1 - P1". A container or a plan with an empty
     * name shows only "DSN1".
     */
    public String getNameForInfoArea() {

        if (isContainer()) {
            return getSubsystem().getName();
        }

        if (getName().length() == 0) {
            return getSubsystem().getName();
        }

        return getSubsystem().getName() + " - " + getName();
    }

    public String getShowRelatedTypeForInfoArea() {
        return D390StringPool.get(79);
    }

    public String[][] getSQLObjectTypes() {
        return stringTable;
    }

    /**
     * Collects the first column of each stringTable row, which here gives a single entry.
     */
    public String[] getFindObjectTypes() {
        int count = stringTable.length;
        String[] ret = new String[count];
        for (int i = 0; i < count; i++)
            ret[i] = stringTable[i][0];
        return ret;
    }

    /**
     * Both this and getEscCh defer to CMDef390 for the subsystem this plan belongs to.
     */
    public char getDelimiter() {
        return CMDef390.getDelimiter(getSubsystem());
    }

    public char getEscCh() {
        return CMDef390.getEscCh(getSubsystem());
    }

    // implement ShowRelatedTargetInterface
    public String[] getRelatedObjectTypes() {
        String[] objects = null;
        objects = new String[] { "db2_390.Alias", "db2_390.Index",
                "db2_390.Package", "db2_390.Synonym", "db2_390.Table",
                "db2_390.Tablespace", "db2_390.View" };
        return objects;
    }

    public String[] getRelatedObjectKeys() {
        String[] keys = null;
        keys = new String[] { D390StringPool.get(52), D390StringPool.get(74),
                D390StringPool.get(78), D390StringPool.get(91),
                D390StringPool.get(93), D390StringPool.get(95),
                D390StringPool.get(103) };
        return keys;
    }

    /**
     * Delegates to CMDef390 with this plan and its subsystem. The results go into objectTable, and
     * status is reported through the returned Context.
     */
    public Context getRelatedObjects(String objectType, String objectKey,
            Vector objectTable, Retryable notify) {
        return CMDef390.getRelatedObjects(objectType, objectKey, objectTable,
                subsystem, this, notify);
    }

    /**
     * Requires that COUNT SQL already be set on the context. The first column of each row is
     * written into count[0], which must have at least one slot. A COUNT(*) query returns one row;
     * if no row came back, count[0] would keep its prior value, 0 for a fresh array.
     */
    public Context getChildCount(Context context, int[] count) {
        CommonTrace trace = new NavTrace(this, "getChildCount");
        SQLExecute execute = new SQLExecute(context);
        execute.run();
        if (context.getException() != null) {
            trace.write(context.getException());
            return context;
        }
        ResultSet rs = context.getResultSet();
        try {
            while (rs.next() != false) {
                count[0] = rs.getInt(1);
            }
            context.getStatement().close();
        } catch (Exception e) {
            context.setException(e);
            trace.write(context.getException());
            return context;
        }
        // Logged only on success; the error path above returns before reaching this line.
        trace.write("COUNT of children = " + count[0]);
        return context;
    }

    /**
     * For subsystem full name DSN1 and plan P1 this yields "DSN1 - P1". It is also used as the
     * plugin object name.
     */
    public String getFullName() {
        return subsystem.getFullName() + " - " + getName();
    }

    /**
     * Returns one of two fixed plugin type codes depending on isContainer, which the shown
     * constructor sets false.
     */
    public int getPluginObjectType() {
        if (isContainer())
            return 71;
        else
            return 72;
    }

    // implement PluginInfoInterface
    public String getPluginObjectName() {
        return getFullName();
    }

    /**
     * The subsystem is the only parent, and the vector is empty when the plan has none.
     */
    public Vector getParentsForObject() {
        Vector parents = new Vector();
        if (subsystem != null)
            parents.addElement(subsystem);
        return parents;
    }
}
