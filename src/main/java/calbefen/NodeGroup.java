/*
 * Models a DB2 node group as a navigator tree object, bound to a Database either directly or
 * through a Bufferpool's database. Definer and remarks are read from SYSCAT.NODEGROUPS by
 * obtainDetails, and getDefiner and getRemarks go through the inherited details() before returning
 * them. create, replace and drop each borrow a connection from the database, run generated SQL
 * through SQLExecute and free the connection. Those statements take their text from the name,
 * listOfNodes and remarks set beforehand. The static buildListSQL builds the listing or counting
 * query, optionally limited to the node group of one tablespace.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DropInterface;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import navigator.NavFilterCriteria;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

/**
 * A leaf object: it can be dropped, shown as a related target and reported to plugins by type and
 * full name.
 */
public class NodeGroup extends DB2UDBObject implements DropInterface,
        ShowRelatedTargetInterface, PluginInfoInterface {
    /**
     * Set by the constructors or by setName, which trims it; it is inserted unquoted into CREATE,
     * COMMENT and DROP statements.
     */
    private String nodeGroupName = null;
    private Database database = null;
    /**
     * Only the bufferpool constructor sets this; otherwise it stays null and getBufferpoolName
     * yields "".
     */
    private Bufferpool bufferpool = null;
    /**
     * Also returned by getSchemaName, so the schema column of the details view shows the definer.
     */
    private String definer;
    private String remarks;
    /**
     * Appended verbatim after ON NODES by makeCreateStmt, so it must already be in SQL form before
     * create is called.
     */
    private String listOfNodes;

    /**
     * Headings come from the string pool; the name, schema and comment strings are shared by
     * getDetailHeadings and getDetailColumns, in the order getDetailStrings and getDisplayData
     * fill a row.
     */
    private final static String treeName = NavStringPool.get(244);
    private final static String nameString = NavStringPool.get(268);
    private final static String schemaString = NavStringPool.get(5);
    private final static String commentString = NavStringPool.get(118);

    /**
     * Marks the object as existing in the database with details not yet loaded.
     */
    public NodeGroup(String name, Database db) {
        CommonTrace trace = new NavTrace(this, "NodeGroup_db");
        this.nodeGroupName = name;
        this.database = db;
        setFormalName(treeName);
        setDefined(true);
        gotDetails = false;
        trace.x();
    }

    /**
     * bpool must not be null, because the database is taken from it.
     */
    public NodeGroup(String name, Bufferpool bpool) {
        CommonTrace trace = new NavTrace(this, "NodeGroup_bp");
        this.nodeGroupName = name;
        this.bufferpool = bpool;
        this.database = bpool.getDatabase();
        setFormalName(treeName);
        setDefined(true);
        gotDetails = false;
        trace.x();
    }

    /**
     * Leaves name and database null, so setName and setDatabase must be called before getFullName
     * or any database operation.
     */
    public NodeGroup() {
        CommonTrace trace = new NavTrace(this, "NodeGroup_");
        setFormalName(treeName);
        trace.x();
    }

    public String[] getDetailHeadings() {
        CommonTrace trace = new NavTrace(this, "getDetailHeadings");
        String[] header = { nameString, schemaString, commentString };
        trace.x();
        return header;
    }

    /**
     * getRemarks goes through details(), while getSchemaName returns the cached definer as it
     * stands.
     */
    public String[] getDetailStrings() {
        CommonTrace trace = new NavTrace(this, "getDetailStrings");
        String[] data = new String[3];
        data[0] = this.getName();
        data[1] = this.getSchemaName();
        data[2] = this.getRemarks();
        trace.x();
        return data;
    }

    /**
     * Does no work and always reports success; nothing is reloaded.
     */
    public boolean refresh() {
        CommonTrace trace = new NavTrace(this, "refresh");

        trace.x();
        return true;
    }

    public void obtainDetails() {
        CommonTrace trace = new NavTrace(this, "obtainDetails");
        // The name is passed through escapeQuotes so a quote in it cannot end the string literal
        // early.
        String gotDetailsSQL = "SELECT ngname, definer, remarks "
                + "FROM syscat.nodegroups " + "WHERE ngname = '"
                + escapeQuotes(getName()) + "'";
        Context cntx = new Context(null);
        Connection conn = database.getConnection(cntx);
        cntx.setSQL(gotDetailsSQL);

        new SQLExecute(cntx).run();
        // On a failed query the error is only traced and gotDetails stays false.
        if (cntx.getException() != null) {
            trace.write(cntx.getException());
            freeConnection(conn);
            trace.x();
            return;
        }
        ResultSet rs = cntx.getResultSet();
        try {
            rs.next();
            // The definer is read raw, while remarks go through the inherited getRSString helper.
            definer = rs.getString(2);
            remarks = getRSString(rs, 3);
            rs.close();
            cntx.getStatement().close();
        } catch (SQLException exc) {
            // The SQLException is kept in lastException rather than in the context, and gotDetails
            // again stays false.
            lastException = exc;
            freeConnection(conn);
            trace.x();
            return;
        }
        // Set only after both values were read, so a later details() call can tell a successful
        // load from a failed one.
        gotDetails = true;
        freeConnection(conn);
        trace.x();
    }

    public void setName(String name) {
        // A null name is ignored and the old name kept.
        if (name != null)
            this.nodeGroupName = name.trim();
    }

    public void setDatabase(Database db) {
        this.database = db;
    }

    public void setDefiner(String def) {
        // def must not be null; the same holds for setRemarks and setListOfNodes, which also trim
        // their argument.
        this.definer = def.trim();
    }

    public void setRemarks(String rem) {
        this.remarks = rem.trim();
    }

    public void setListOfNodes(String n) {
        this.listOfNodes = n.trim();
    }

    /**
     * Marks details as loaded without a query, for when setDefiner and setRemarks were already
     * filled from a list row.
     */
    public void gotDetails() {
        gotDetails = true;
    }

    public String getName() {
        return nodeGroupName;
    }

    public String getFullName() {
        // With a database full name of DB1 and a node group NG1 this gives "DB1 - NG1".
        String fn = database.getFullName() + " - " + this.getName();
        return fn;
    }

    public String getSchemaName() {
        return definer;
    }

    public Database getDatabase() {
        return database;
    }

    public Bufferpool gerBufferpool() {
        return bufferpool;
    }

    /**
     * Yields an empty string, never null, when the object was not built from a bufferpool.
     */
    public String getBufferpoolName() {
        CommonTrace trace = new NavTrace(this, "getBufferpoolName()");
        String bpname = "";
        if (bufferpool != null) {
            bpname = bufferpool.getName();
        }
        trace.x(bpname);
        return bpname;
    }

    public String getDefiner() {
        details();
        return definer;
    }

    public String getRemarks() {
        details();
        return remarks;
    }

    private String makeCreateStmt() {
        CommonTrace trace = new NavTrace(this, "makeCreateStmt");
        // For name NG1 and listOfNodes "(0, 1)" this gives CREATE NODEGROUP NG1 ON NODES (0, 1).
        String cstmt = "CREATE NODEGROUP " + getName() + " ON NODES "
                + listOfNodes;

        trace.x();
        return cstmt;
    }

    private String makeCommentStmt() {
        CommonTrace trace = new NavTrace(this, "makeCommentStmt");
        // getRemarks may load details first; null remarks yield an empty literal, so the statement
        // is COMMENT ON NODEGROUP NG1 IS ''.
        String rem = getRemarks();
        String cobuffer = "COMMENT ON NODEGROUP " + getName() + " IS '"
                + (rem == null ? "" : escapeQuotes(rem)) + "'";
        trace.x();
        return cobuffer;
    }

    // Doubles single quotes so the value can sit inside an SQL string literal
    private static String escapeQuotes(String value) {
        // Null passes through unchanged; O'Neil becomes O''Neil.
        return value == null ? null : value.replace("'", "''");
    }

    public Context create(Retryable retryable, SQLInterface plusString) {
        CommonTrace trace = new NavTrace(this, "create()");
        boolean rc = true;
        Context c = new Context(retryable);
        String createStmt = this.makeCreateStmt();
        String commentStmt = this.makeCommentStmt();

        // With a plusString the two statements are only handed to it and null is returned, so the
        // database is not touched and no context is produced.
        if (plusString != null) {
            plusString.setSQL(createStmt);
            plusString.addSQL(commentStmt);
            trace.x();
            return null;
        }

        trace.write(createStmt);
        trace.write(commentStmt);

        Connection conn = database.getConnection(c);
        if (c.getException() != null) {
            trace.write(c.getException());
            trace.x();
            return c;
        }

        // The create statement and the comment statement run one after the other on the same
        // context and SQLExecute.
        c.setSQL(createStmt);

        SQLExecute sqlExecute = new SQLExecute(c);

        sqlExecute.run();

        if (!c.hasError()) {
            if (commentStmt.length() > 0) {
                c.setSQL(commentStmt);
                sqlExecute.run();
            }
            setDefined(true);
            gotDetails = false; // force it to get the latest
            // Reads definer and remarks back from the catalog so the new object shows the values
            // the database recorded.
            this.obtainDetails();
            // The new object is added to its parent's collection only when a parent tree object is
            // set.
            if (getParentTreeObject() != null) {
                ((DB2UDBObject) getParentTreeObject())
                        .addChildToCollection(this);
            }
        }
        // The connection is freed whether or not the statements succeeded.
        freeConnection(conn);
        trace.x(rc);
        return c;
    }

    public Context replace(Retryable retryable, SQLInterface plusString) {
        CommonTrace trace = new NavTrace(this, "replace()");
        boolean rc = true;
        Context c = new Context(retryable);
        // Only the comment can be changed, so the name and node list stay as created.
        String stmt = makeCommentStmt();

        if (plusString != null) {
            plusString.setSQL(stmt);
            trace.x();
            return null;
        }

        Connection conn = database.getConnection(c);
        if (c.getException() != null) {
            trace.write(c.getException());
            trace.x();
            return c;
        }

        try {
            // Autocommit is off so the comment is committed explicitly. A failed statement or an
            // SQLException rolls it back and restores autocommit before the connection is freed.
            conn.setAutoCommit(false);
            c.setSQL(stmt);

            new SQLExecute(c).run();

            if (!c.hasError()) {
                conn.commit();
                conn.setAutoCommit(true);
                // The inherited refresh runs only after a successful commit.
                super.refresh();
            } else {
                conn.rollback();
                conn.setAutoCommit(true);
            }
        } catch (SQLException e) {
            lastException = e;
            // Any earlier messages are replaced; the rollback failure message, if any, is appended
            // after the first.
            messages = new Vector(2);
            messages.addElement(e.getMessage());
            try {
                conn.rollback();
                conn.setAutoCommit(true);
            } catch (SQLException e2) {
                lastException = e2;
                messages.addElement(e2.getMessage());
            }
            // rc only goes to the trace; callers learn of this failure through lastException and
            // messages, because c is returned unchanged.
            rc = false;
        }

        freeConnection(conn);
        trace.x(rc);
        return c;
    }

    /**
     * Objects never defined skip the database and return an empty context. The connection is freed
     * once the drop statement has run, whether or not it succeeded.
     */
    public CommonContext drop(Retryable retryable) {
        CommonTrace trace = new NavTrace(this, "drop()");
        boolean rc = true;
        Context c = new Context(retryable);
        // An object that was never defined returns a fresh context with no SQL run.
        if (!isDefined()) {
            rc = false;
        } else {
            Connection conn = database.getConnection(c);
            if (c.getException() != null) {
                trace.write("Null connection");
                rc = false;
            } else {
                String dropSQL = "DROP NODEGROUP " + getName();
                c.setSQL(dropSQL);
                new SQLExecute(c).run();

                // On a failed DROP the object stays defined and its observers stay attached.
                if (c.getException() != null) {
                    trace.write(c.getException());
                    freeConnection(conn);
                    trace.x();
                    return c;
                }
                // The object is marked undefined and deleted before observers hear of it.
                gotDetails = false;
                isDefined = false;
                setDeleted();
                // setChanged must come before notifyObservers so the DELETE notice is delivered;
                // observers are then detached so the dropped object keeps no listeners.
                setChanged();
                notifyObservers("DELETE");
                clearChanged();
                deleteObservers();
                freeConnection(conn);
            }
        }
        trace.x(rc);
        return c;
    }

    public Icon getIcon(int mode) {
        CommonTrace trace = new NavTrace(this, "getIcon(" + mode + ")");
        ImageIcon img = null;

        // The icon follows getCurrentIconIndex, not mode, which only appears in the trace; indexes
        // 0 and 1 pick a different icon when the object is prefiltered, and every other index gets
        // the same fixed icon.
        switch (getCurrentIconIndex()) {
        case 0:
            if (isPrefiltered()) {
                img = DB2UDBObjectUI.loadCommonIcon(28);
            } else {
                img = DB2UDBObjectUI.loadCommonIcon(27);
            }
            break;
        case 1:
            if (isPrefiltered()) {
                img = DB2UDBObjectUI.loadCommonIcon(30);
            } else {
                img = DB2UDBObjectUI.loadCommonIcon(29);
            }
            break;
        case 2:
            img = DB2UDBObjectUI.loadIcon(81);
            break;
        default:
            img = DB2UDBObjectUI.loadIcon(81);
            break;
        }
        trace.x();
        return img;
    }

    public Icon getIcon() {
        // The mode passed here only reaches the trace, since getIcon(int) chooses by icon index.
        return getIcon(1);
    }

    public boolean isLeaf() {
        return true;
    }

    public ContainerColumn[] getDetailColumns() {
        // Column classes are resolved once and cached in the static fields; the name column is
        // typed NavObject because getDisplayData puts the object itself in the first cell.
        ContainerColumn[] cc = {
                new ContainerColumn(nameString,
                        navObjectClass != null ? navObjectClass
                                : (navObjectClass = loadClass("navigator.NavObject"))),
                new ContainerColumn(schemaString,
                        stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))),
                new ContainerColumn(commentString,
                        stringClass != null ? stringClass
                                : (stringClass = loadClass("java.lang.String"))) };
        return cc;
    }

    /**
     * row must have at least three cells; only the remarks cell can trigger a details load.
     */
    public void getDisplayData(Object[] row) {
        row[0] = (Object) this;
        row[1] = this.getSchemaName();
        row[2] = this.getRemarks();
    }

    public String getObjectType() {
        return "Nodegroup";
    }

    public String buildListSQL(String quote, Object parent,
            NavFilterCriteria filter) {
        return buildListSQL(false, quote, parent, filter);
    }

    /**
     * With a Tablespace parent TS1, quote ', and no filter, this returns SELECT A.NGNAME,
     * A.DEFINER, A.REMARKS FROM SYSCAT.NODEGROUPS A, SYSCAT.TABLESPACES B WHERE (B.TBSPACE='TS1'
     * AND A.NGNAME=B.NGNAME) FOR FETCH ONLY.
     */
    public static String buildListSQL(boolean countOnly, String quote,
            Object parent, NavFilterCriteria filter) {
        CommonTrace trace = new NavTrace("NodeGroup", "buildListSQL");
        StringBuffer b = new StringBuffer();
        String prefix = null;
        String selectSQL = null;
        String countSQL = null;
        String selectColumns = "A.NGNAME, A.DEFINER, A.REMARKS";
        String selectDefaultTable = null;
        String countDefaultTable = null;
        String selectCondition = null;
        String countCondition = null;
        String filterPredicate = null;

        // ********************************************************
        // Prepare filter predicate
        // ********************************************************
        if (filter != null) {
            // The filter supplies a ready SQL predicate, which is inserted as given.
            filterPredicate = filter.getSQLPart();
        }

        // ********************************************************
        // Prepare query based on parent node
        // ********************************************************
        if (parent == null) {
            // Only a null parent and a Tablespace parent set the table list.
            countDefaultTable = "SYSCAT.NODEGROUPS A";
            selectDefaultTable = countDefaultTable;
        } else if (parent instanceof Tablespace) {
            countDefaultTable = "SYSCAT.NODEGROUPS A, SYSCAT.TABLESPACES B";
            selectDefaultTable = countDefaultTable;
            b.setLength(0);
            b.append("B.TBSPACE=");
            b.append(quote);
            String parentName = ((NavObject) parent).getName();
            // The quote is doubled inside the name, so O'X becomes O''X; an empty or null quote
            // leaves the name as is.
            if (parentName != null && quote != null && quote.length() > 0) {
                parentName = parentName.replace(quote, quote + quote);
            }
            b.append(parentName);
            b.append(quote);
            b.append(" AND A.NGNAME=B.NGNAME");
            countCondition = b.toString();
            selectCondition = countCondition;
        }

        // ********************************************************
        // Parenthesize the WHERE predicates
        // ********************************************************
        if (selectCondition != null)
            selectCondition = "(" + selectCondition + ")";
        // Each predicate is bracketed so that joining them with AND keeps an OR inside the filter
        // from spreading across both.
        if (countCondition != null)
            countCondition = "(" + countCondition + ")";
        if (filterPredicate != null)
            filterPredicate = "(" + filterPredicate + ")";

        // ********************************************************
        // Finish preparing query
        // ********************************************************
        if (selectSQL == null) {
            // The four branches cover every mix of parent condition and filter, adding WHERE only
            // when at least one exists.
            if (selectCondition == null && filterPredicate == null) {
                selectSQL = "SELECT " + selectColumns + " FROM "
                        + selectDefaultTable + " FOR FETCH ONLY";
            } else if (selectCondition == null && filterPredicate != null) {
                selectSQL = "SELECT " + selectColumns + " FROM "
                        + selectDefaultTable + " WHERE " + filterPredicate
                        + " FOR FETCH ONLY";
            } else if (selectCondition != null && filterPredicate == null) {
                selectSQL = "SELECT " + selectColumns + " FROM "
                        + selectDefaultTable + " WHERE " + selectCondition
                        + " FOR FETCH ONLY";
            } else if (selectCondition != null && filterPredicate != null) {
                selectSQL = "SELECT " + selectColumns + " FROM "
                        + selectDefaultTable + " WHERE " + selectCondition
                        + " AND " + filterPredicate
                        + " FOR FETCH ONLY";
            }
        }
        if (selectSQL != null) {
            if (prefix != null)
                selectSQL = prefix + selectSQL;
        }
        if (countSQL == null) {
            // The count query uses the same tables and predicates as the select, without FOR FETCH
            // ONLY.
            if (countCondition == null && filterPredicate == null) {
                countSQL = "SELECT COUNT(*) FROM " + countDefaultTable;
            } else if (countCondition == null && filterPredicate != null) {
                countSQL = "SELECT COUNT(*) FROM " + countDefaultTable
                        + " WHERE " + filterPredicate;
            } else if (countCondition != null && filterPredicate == null) {
                countSQL = "SELECT COUNT(*) FROM " + countDefaultTable
                        + " WHERE " + countCondition;
            } else if (countCondition != null && filterPredicate != null) {
                countSQL = "SELECT COUNT(*) FROM " + countDefaultTable
                        + " WHERE " + countCondition + " AND "
                        + filterPredicate;
            }
        }
        if (countSQL != null) {
            if (prefix != null)
                countSQL = prefix + countSQL;
        }

        String rc = selectSQL;

        // The count query is chosen only when countOnly is set; otherwise the row query is
        // returned.
        if (countOnly) {
            rc = countSQL;
        }
        trace.x(rc);
        return rc;
    }

    public int getPluginObjectType() {
        return 45;
    }

    public String getPluginObjectName() {
        return getFullName();
    }

    /**
     * Shared caches for getDetailColumns, filled by loadClass on first use.
     */
    private static Class stringClass;
    private static Class navObjectClass;

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an unchecked error, so column
            // building never has to declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
