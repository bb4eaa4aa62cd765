/*
 * Every request runs on the single connection that connect takes, so connect must succeed first.
 * Without it, most methods return false, null, "" or an empty set, and query needs the connection
 * outright. Statements opened by queries are collected in openStatements and stay open, with their
 * result sets, until disconnect closes them. The user's explain tables are qualified by
 * userPrefix, which is derived from the database userid; package requests qualify them by the
 * binder's schema instead. Because auto-commit is off, table creation commits or rolls back on its
 * own, while other changes wait for commit, rollback or disconnect.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.HotKeyFrame;
import common.MessageDialog;

import calbefen.Database;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;
import java.util.regex.Matcher;

import navigator.NavTrace;

/**
 * The database side of Visual Explain: one connection of the database (connect .. disconnect,
 * without auto-commit), the explain tables of the user (their existence and creation), the EXPLAIN
 * of a dynamic statement, the explain history and the optimizer parameters kept in the explain
 * tables, and the catalog statistics of the objects an access plan refers to.
 *
 * The errors of a request are collected rather than thrown; handleAllExceptions shows them once
 * the request has ended.
 */
public class VEDatabase extends VEBase
{
    /** the explain tables of createExplainTables(1), (2) and (3) */
    private static final String[] EXPLAIN_TABLES = { "EXPLAIN_INSTANCE", "EXPLAIN_STATEMENT" };
    /**
     * Listed in the same order as DETAILS_DDL: createExplainTables pairs tables[i] with ddl[i], so
     * the two arrays must stay aligned.
     */
    private static final String[] DETAILS_TABLES = { "EXPLAIN_ARGUMENT", "EXPLAIN_OBJECT", "EXPLAIN_OPERATOR",
                                                     "EXPLAIN_PREDICATE", "EXPLAIN_STREAM" };
    /**
     * Aligned by index with ADVISE_DDL, like the other table lists.
     */
    private static final String[] ADVISE_TABLES = { "ADVISE_INDEX", "ADVISE_WORKLOAD" };

    /** the key of an explained statement, shared by the explain tables */
    private static final String KEY_COLUMNS =
        "EXPLAIN_REQUESTER CHAR(128) NOT NULL, EXPLAIN_TIME TIMESTAMP NOT NULL, "
        + "SOURCE_NAME CHAR(128) NOT NULL, SOURCE_SCHEMA CHAR(128) NOT NULL";
    /**
     * The four key columns in the order KEY_COLUMNS declares them, reused in the primary and
     * foreign keys.
     */
    private static final String KEY = "EXPLAIN_REQUESTER, EXPLAIN_TIME, SOURCE_NAME, SOURCE_SCHEMA";

    /**
     * Table names are left unqualified here; createExplainTables puts the user's prefix after
     * CREATE TABLE. EXPLAIN_INSTANCE comes first because EXPLAIN_STATEMENT references it and the
     * statements run in array order.
     */
    private static final String[] EXPLAIN_DDL = {
        "CREATE TABLE EXPLAIN_INSTANCE (" + KEY_COLUMNS + ", "
            + "EXPLAIN_OPTION CHAR(1) NOT NULL, SNAPSHOT_TAKEN CHAR(1) NOT NULL, DB2_VERSION CHAR(7) NOT NULL, "
            + "SQL_TYPE CHAR(1) NOT NULL, QUERYOPT INTEGER NOT NULL, BLOCK CHAR(1) NOT NULL, "
            + "ISOLATION CHAR(2) NOT NULL, BUFFPAGE INTEGER NOT NULL, AVG_APPLS INTEGER NOT NULL, "
            + "SORTHEAP INTEGER NOT NULL, LOCKLIST INTEGER NOT NULL, MAXLOCKS SMALLINT NOT NULL, "
            + "LOCKS_AVAIL INTEGER NOT NULL, CPU_SPEED DOUBLE NOT NULL, REMARKS VARCHAR(254), "
            + "DBHEAP INTEGER NOT NULL, COMM_SPEED DOUBLE NOT NULL, PARALLELISM CHAR(2) NOT NULL, "
            + "DATAJOINER CHAR(1) NOT NULL, PRIMARY KEY (" + KEY + "))",
        "CREATE TABLE EXPLAIN_STATEMENT (" + KEY_COLUMNS + ", "
            + "EXPLAIN_LEVEL CHAR(1) NOT NULL, STMTNO INTEGER NOT NULL, SECTNO INTEGER NOT NULL, "
            + "QUERYNO INTEGER NOT NULL, QUERYTAG CHAR(20) NOT NULL, STATEMENT_TYPE CHAR(2) NOT NULL, "
            + "UPDATABLE CHAR(1) NOT NULL, DELETABLE CHAR(1) NOT NULL, TOTAL_COST DOUBLE NOT NULL, "
            + "STATEMENT_TEXT CLOB NOT NULL, SNAPSHOT BLOB, QUERY_DEGREE INTEGER NOT NULL, "
            + "PRIMARY KEY (" + KEY + ", EXPLAIN_LEVEL, STMTNO, SECTNO), "
            + "FOREIGN KEY (" + KEY + ") REFERENCES EXPLAIN_INSTANCE ON DELETE CASCADE)"
    };

    /** the statement columns of the detail tables */
    private static final String STMT_COLUMNS = KEY_COLUMNS
        + ", EXPLAIN_LEVEL CHAR(1) NOT NULL, STMTNO INTEGER NOT NULL, SECTNO INTEGER NOT NULL";
    /**
     * Every detail table references EXPLAIN_STATEMENT, so set 2 can only be created once set 1
     * exists. Deleting an explain instance cascades through its statements to their details.
     */
    private static final String STMT_FOREIGN_KEY = "FOREIGN KEY (" + KEY + ", EXPLAIN_LEVEL, STMTNO, SECTNO) "
        + "REFERENCES EXPLAIN_STATEMENT ON DELETE CASCADE";

    private static final String[] DETAILS_DDL = {
        "CREATE TABLE EXPLAIN_ARGUMENT (" + STMT_COLUMNS + ", OPERATOR_ID INTEGER NOT NULL, "
            + "ARGUMENT_TYPE CHAR(8) NOT NULL, ARGUMENT_VALUE VARCHAR(1024), LONG_ARGUMENT_VALUE CLOB, "
            + STMT_FOREIGN_KEY + ")",
        "CREATE TABLE EXPLAIN_OBJECT (" + STMT_COLUMNS + ", OBJECT_SCHEMA CHAR(128) NOT NULL, "
            + "OBJECT_NAME CHAR(128) NOT NULL, OBJECT_TYPE CHAR(2) NOT NULL, CREATE_TIME TIMESTAMP, "
            + "STATISTICS_TIME TIMESTAMP, COLUMN_COUNT SMALLINT NOT NULL, ROW_COUNT INTEGER NOT NULL, "
            + "WIDTH INTEGER NOT NULL, PAGES INTEGER NOT NULL, DISTINCT CHAR(1) NOT NULL, "
            + "TABLESPACE_NAME CHAR(18), OVERHEAD DOUBLE NOT NULL, TRANSFER_RATE DOUBLE NOT NULL, "
            + "PREFETCHSIZE INTEGER NOT NULL, EXTENTSIZE INTEGER NOT NULL, CLUSTER DOUBLE NOT NULL, "
            + "NLEAF INTEGER NOT NULL, NLEVELS INTEGER NOT NULL, FULLKEYCARD BIGINT NOT NULL, "
            + "OVERFLOW INTEGER NOT NULL, FIRSTKEYCARD BIGINT NOT NULL, FIRST2KEYCARD BIGINT NOT NULL, "
            + "FIRST3KEYCARD BIGINT NOT NULL, FIRST4KEYCARD BIGINT NOT NULL, SEQUENTIAL_PAGES INTEGER NOT NULL, "
            + "DENSITY INTEGER NOT NULL, " + STMT_FOREIGN_KEY + ")",
        "CREATE TABLE EXPLAIN_OPERATOR (" + STMT_COLUMNS + ", OPERATOR_ID INTEGER NOT NULL, "
            + "OPERATOR_TYPE CHAR(6) NOT NULL, TOTAL_COST DOUBLE NOT NULL, IO_COST DOUBLE NOT NULL, "
            + "CPU_COST DOUBLE NOT NULL, FIRST_ROW_COST DOUBLE NOT NULL, RE_TOTAL_COST DOUBLE NOT NULL, "
            + "RE_IO_COST DOUBLE NOT NULL, RE_CPU_COST DOUBLE NOT NULL, COMM_COST DOUBLE NOT NULL, "
            + "FIRST_COMM_COST DOUBLE NOT NULL, BUFFERS DOUBLE NOT NULL, REMOTE_TOTAL_COST DOUBLE NOT NULL, "
            + "REMOTE_COMM_COST DOUBLE NOT NULL, " + STMT_FOREIGN_KEY + ")",
        "CREATE TABLE EXPLAIN_PREDICATE (" + STMT_COLUMNS + ", OPERATOR_ID INTEGER NOT NULL, "
            + "PREDICATE_ID INTEGER NOT NULL, HOW_APPLIED CHAR(5) NOT NULL, WHEN_EVALUATED CHAR(3) NOT NULL, "
            + "RELOP_TYPE CHAR(2) NOT NULL, SUBQUERY CHAR(1) NOT NULL, FILTER_FACTOR DOUBLE NOT NULL, "
            + "PREDICATE_TEXT CLOB, " + STMT_FOREIGN_KEY + ")",
        "CREATE TABLE EXPLAIN_STREAM (" + STMT_COLUMNS + ", STREAM_ID INTEGER NOT NULL, "
            + "SOURCE_TYPE CHAR(1) NOT NULL, SOURCE_ID SMALLINT NOT NULL, TARGET_TYPE CHAR(1) NOT NULL, "
            + "TARGET_ID SMALLINT NOT NULL, OBJECT_SCHEMA CHAR(128), OBJECT_NAME CHAR(128), "
            + "STREAM_COUNT DOUBLE NOT NULL, COLUMN_COUNT SMALLINT NOT NULL, PREDICATE_ID INTEGER NOT NULL, "
            + "COLUMN_NAMES CLOB, PMID SMALLINT NOT NULL, SINGLE_NODE CHAR(5), PARTITION_COLUMNS CLOB, "
            + STMT_FOREIGN_KEY + ")"
    };

    /**
     * Neither advise table has a foreign key, and ADVISE_WORKLOAD does not share the statement
     * columns, so set 3 does not depend on the other sets.
     */
    private static final String[] ADVISE_DDL = {
        "CREATE TABLE ADVISE_INDEX (" + STMT_COLUMNS + ", QUERYNO INTEGER NOT NULL, QUERYTAG CHAR(20) NOT NULL, "
            + "NAME VARCHAR(128) NOT NULL, CREATOR VARCHAR(128) NOT NULL, TBNAME VARCHAR(128) NOT NULL, "
            + "TBCREATOR VARCHAR(128) NOT NULL, COLNAMES CLOB NOT NULL, UNIQUERULE CHAR(1) NOT NULL, "
            + "COLCOUNT SMALLINT NOT NULL, IID SMALLINT NOT NULL, NLEAF INTEGER NOT NULL, NLEVELS SMALLINT NOT NULL, "
            + "FULLKEYCARD BIGINT NOT NULL, FIRSTKEYCARD BIGINT NOT NULL, CLUSTERRATIO SMALLINT NOT NULL, "
            + "CLUSTERFACTOR DOUBLE NOT NULL, USERDEFINED SMALLINT NOT NULL, SYSTEM_REQUIRED SMALLINT NOT NULL, "
            + "CREATE_TIME TIMESTAMP, STATS_TIME TIMESTAMP, REMARKS VARCHAR(254), DEFINER VARCHAR(128), "
            + "SEQUENTIAL_PAGES INTEGER NOT NULL, DENSITY INTEGER NOT NULL, USE_INDEX CHAR(1), "
            + "CREATION_TEXT CLOB)",
        "CREATE TABLE ADVISE_WORKLOAD (WORKLOAD_NAME CHAR(128) NOT NULL DEFAULT 'WK0', "
            + "STATEMENT_NO INTEGER NOT NULL DEFAULT 1, STATEMENT_TEXT CLOB NOT NULL, "
            + "STATEMENT_TAG VARCHAR(256) NOT NULL DEFAULT '', FREQUENCY INTEGER NOT NULL DEFAULT 1, "
            + "IMPORTANCE DOUBLE NOT NULL DEFAULT 1, WEIGHT DOUBLE NOT NULL DEFAULT 1, "
            + "COST_BEFORE DOUBLE, COST_AFTER DOUBLE)"
    };

    private Database db;
    private ResultProcessor rp;
    /**
     * Set by connect and cleared by disconnect; null means not connected.
     */
    private Connection connection;
    /**
     * Created by connect and closed by disconnect; getExplainSnapshotforStmt hands it to a LOB and
     * returns null while it is null.
     */
    private Statement stmt;
    /**
     * Statements whose result sets callers may still read; disconnect closes them all together.
     */
    private Vector openStatements = new Vector();
    /**
     * Errors collected by every request and emptied by handleAllExceptions.
     */
    private Vector exceptions = new Vector();

    /**
     * @param db the database whose explain tables and catalog are read
     * @param rp who is told of the results, or null
     */
    public VEDatabase(Database db, ResultProcessor rp)
    {
        // Each method opens a NavTrace on entry and closes it with trace.x, passing its result
        // where it has one.
        CommonTrace trace = new NavTrace(this, "VEDatabase");
        this.db = db;
        this.rp = rp;
        trace.x();
    }

    public Database getDatabase()
    {
        return db;
    }

    /**
     * @return the statement of the connection, whose handle identifies it in requests the server
     *         runs on the connection; null when not connected
     */
    public Statement getStmt()
    {
        return stmt;
    }

    /**
     * @return the qualifier of the user's explain tables, "USER."
     */
    private String userPrefix()
    {
        String user = db.getUserid();
        // The userid is trimmed and upper-cased to match the catalog, so " abc " gives "ABC.". A
        // null or empty userid gives "", which leaves the tables unqualified.
        return (user == null || user.length() == 0) ? "" : user.trim().toUpperCase() + ".";
    }

    private void addException(Exception e)
    {
        exceptions.addElement(e);
    }

    // ------------------------------------------------------------------ connection

    /**
     * Takes a connection of the database, without auto-commit.
     *
     * @return false when no connection could be had (the error is kept)
     */
    public boolean connect()
    {
        CommonTrace trace = new NavTrace(this, "connect");
        // A second call while connected takes no new connection and just returns true.
        if (connection == null)
        {
            Context context = new Context(null);
            connection = db.getConnection(context);
            // An error reported through the context wins over whatever getConnection returned, and
            // the connection is dropped.
            if (context.getException() != null)
            {
                addException(context.getException());
                connection = null;
            }
            else if (connection != null)
            {
                try
                {
                    // With auto-commit off, changes stay in one unit of work until commit,
                    // rollback or disconnect.
                    connection.setAutoCommit(false);
                    stmt = connection.createStatement();
                }
                catch (SQLException e)
                {
                    // The connection is kept even if this step fails, so connect still returns
                    // true while stmt may be null.
                    addException(e);
                }
            }
        }
        trace.x(connection != null);
        return connection != null;
    }

    /**
     * Gives the connection back to the database, with auto-commit on again.
     */
    public void disconnect()
    {
        CommonTrace trace = new NavTrace(this, "disconnect");
        // Statements are closed before the connection is given back, since their result sets
        // belong to it.
        closeStatements();
        if (connection != null)
        {
            try
            {
                if (stmt != null)
                    stmt.close();
                // Under JDBC, switching auto-commit back on inside a transaction commits it, so
                // any work not rolled back is committed here.
                connection.setAutoCommit(true);
            }
            catch (SQLException e)
            {
                addException(e);
            }
            // Freed even when closing the statement or resetting auto-commit failed.
            db.freeConnection(connection);
        }
        stmt = null;
        // Cleared so that a later connect takes a fresh connection.
        connection = null;
        trace.x();
    }

    private void closeStatements()
    {
        // Each statement is closed on its own, so one failure does not keep the rest open.
        for (int i = 0; i < openStatements.size(); i++)
        {
            try
            {
                ((Statement)openStatements.elementAt(i)).close();
            }
            catch (SQLException e)
            {
                // the statement is gone either way
            }
        }
        openStatements.removeAllElements();
    }

    public boolean commit()
    {
        CommonTrace trace = new NavTrace(this, "commit");
        boolean rc = false;
        // Without a connection nothing is committed, and false is returned with no error kept.
        if (connection != null)
        {
            try
            {
                connection.commit();
                rc = true;
            }
            catch (SQLException e)
            {
                addException(e);
            }
        }
        trace.x(rc);
        return rc;
    }

    public boolean rollback()
    {
        CommonTrace trace = new NavTrace(this, "rollback");
        boolean rc = false;
        // Same rule as commit: without a connection it returns false and keeps no error.
        if (connection != null)
        {
            try
            {
                connection.rollback();
                rc = true;
            }
            catch (SQLException e)
            {
                addException(e);
            }
        }
        trace.x(rc);
        return rc;
    }

    /**
     * Runs a query on the connection. Each query has its own statement, so earlier result sets stay
     * open until disconnect.
     *
     * @return the rows, null after an error (the error is kept)
     */
    public ResultSet getResults(String sql)
    {
        CommonTrace trace = new NavTrace(this, "getResults", sql);
        ResultSet rs = null;
        if (connection != null)
        {
            try
            {
                // A new statement per query, because a JDBC statement closes its previous result
                // set when it runs again.
                Statement statement = connection.createStatement();
                // Registered before executing, so disconnect closes it even when the query fails.
                openStatements.addElement(statement);
                rs = statement.executeQuery(sql);
            }
            catch (SQLException e)
            {
                addException(e);
            }
        }
        trace.x(rs != null);
        return rs;
    }

    /**
     * Callers must be connected: unlike getResults, this uses connection without checking it, and
     * it passes SQLException on for the caller to keep.
     */
    private ResultSet query(String sql, String[] values) throws SQLException
    {
        PreparedStatement ps = connection.prepareStatement(sql);
        openStatements.addElement(ps);
        for (int i = 0; i < values.length; i++)
            ps.setString(i + 1, values[i]);
        return ps.executeQuery();
    }

    /**
     * Runs an SQL statement other than a query on the connection.
     *
     * @return false after an error (the error is kept)
     */
    public boolean execute(String sql)
    {
        CommonTrace trace = new NavTrace(this, "execute", sql);
        boolean rc = false;
        if (connection != null)
        {
            Statement statement = null;
            try
            {
                // Unlike getResults, the statement is not kept: nothing of it is read after
                // execute, so finally closes it at once.
                statement = connection.createStatement();
                statement.execute(sql);
                rc = true;
            }
            catch (SQLException e)
            {
                addException(e);
            }
            finally
            {
                try
                {
                    if (statement != null)
                        statement.close();
                }
                catch (SQLException e)
                {
                    // nothing more to release
                }
            }
        }
        trace.x(rc);
        return rc;
    }

    /**
     * Shows the errors the requests met, one message, and forgets them.
     */
    public void handleAllExceptions(HotKeyFrame frame)
    {
        CommonTrace trace = new NavTrace(this, "handleAllExceptions");
        if (!exceptions.isEmpty())
        {
            // One Context per error, so the dialog lists each of them.
            Vector contexts = new Vector();
            for (int i = 0; i < exceptions.size(); i++)
            {
                Context c = new Context(null);
                c.setException((Exception)exceptions.elementAt(i));
                contexts.addElement(c);
            }
            // Cleared before the dialog opens, so each error is shown only once.
            exceptions.removeAllElements();
            new MessageDialog(frame, contexts, MessageDialog.MSG_OK, frame, false, rp);
        }
        trace.x();
    }

    public void handleAllExceptions(VEFrame frame)
    {
        // The cast requires a VEFrame to be a HotKeyFrame; the errors are then shown the same way.
        handleAllExceptions((HotKeyFrame)frame);
    }

    // ------------------------------------------------------------------ explain tables

    /**
     * @return true when every table is in the schema
     */
    private boolean tablesExist(String schema, String[] tables)
    {
        CommonTrace trace = new NavTrace(this, "tablesExist", schema);
        // Stays 0 without a connection, so the result is false for any non-empty list.
        int found = 0;
        if (connection != null)
        {
            try
            {
                // The schema is upper-cased, as the catalog stores it; all tables of the schema
                // are read and compared in Java.
                ResultSet rs = query("SELECT TABNAME FROM SYSCAT.TABLES WHERE TABSCHEMA = ?",
                                     new String[] { schema.trim().toUpperCase() });
                while (rs.next())
                {
                    String name = rs.getString(1).trim();
                    // Each catalog name is compared with every wanted table, and names are unique
                    // in a schema, so found counts each wanted table at most once. Example: with
                    // EXPLAIN_INSTANCE and EXPLAIN_STATEMENT wanted and the schema holding both
                    // plus others, found ends at 2, which equals the length, so the result is
                    // true.
                    for (int i = 0; i < tables.length; i++)
                        if (tables[i].equals(name))
                            found++;
                }
            }
            catch (SQLException e)
            {
                addException(e);
            }
        }
        trace.x(found == tables.length);
        return found == tables.length;
    }

    private String userSchema()
    {
        String prefix = userPrefix();
        // Drops the trailing dot: "ABC." gives "ABC", and "" stays "". The same value serves as
        // the schema and as EXPLAIN_REQUESTER.
        return prefix.length() == 0 ? "" : prefix.substring(0, prefix.length() - 1);
    }

    /**
     * @return true when the user's explain tables exist
     */
    public boolean isExpTableExist()
    {
        return tablesExist(userSchema(), EXPLAIN_TABLES);
    }

    /**
     * @return true when the explain tables exist in the schema of the given user (a package's
     *         binder)
     */
    public boolean isExpTableExist(String schema)
    {
        return tablesExist(schema, EXPLAIN_TABLES);
    }

    public boolean isDetailsExpTableExist()
    {
        return tablesExist(userSchema(), DETAILS_TABLES);
    }

    public boolean isAdviseTablesExist()
    {
        return tablesExist(userSchema(), ADVISE_TABLES);
    }

    /**
     * Creates a set of tables in the user's schema: 1 the explain tables, 2 the explain detail
     * tables, 3 the advise tables. A table that exists already is left as it is.
     *
     * @return true when the tables of the set exist afterwards
     */
    public boolean createExplainTables(int set)
    {
        CommonTrace trace = new NavTrace(this, "createExplainTables", Integer.toString(set));
        // Any set other than 1 or 2 selects the advise tables.
        String[] ddl = (set == 1) ? EXPLAIN_DDL : (set == 2) ? DETAILS_DDL : ADVISE_DDL;
        String[] tables = (set == 1) ? EXPLAIN_TABLES : (set == 2) ? DETAILS_TABLES : ADVISE_TABLES;
        boolean rc = true;
        // The loop stops at the first failed statement, since rc then turns false.
        for (int i = 0; i < ddl.length && rc; i++)
        {
            // Each table is checked alone, so only the missing ones are created.
            if (!tablesExist(userSchema(), new String[] { tables[i] }))
                rc = execute(ddl[i].replaceFirst("CREATE TABLE ", Matcher.quoteReplacement("CREATE TABLE " + userPrefix())));
        }
        // Success commits the new tables; a failure rolls back the unit of work, including tables
        // created earlier in this loop. A failed commit returns false without a rollback.
        if (rc)
            rc = commit();
        else
            rollback();
        trace.x(rc);
        return rc;
    }

    // ------------------------------------------------------------------ explain

    /**
     * @return the optimization class of the connection
     */
    public String getOptLevel()
    {
        CommonTrace trace = new NavTrace(this, "getOptLevel");
        String level = "";
        // Runs through getResults, so its statement stays open until disconnect. Without a
        // connection, or on an error, the level stays "".
        ResultSet rs = getResults("VALUES CURRENT QUERY OPTIMIZATION");
        try
        {
            // rs is null when getResults failed; only the first value is read.
            if (rs != null && rs.next())
                level = Integer.toString(rs.getInt(1));
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(level);
        return level;
    }

    /**
     * Sets the optimization class of the connection; level is its number.
     */
    public boolean setOptLevel(String level)
    {
        CommonTrace trace = new NavTrace(this, "setOptLevel", level);
        boolean rc = false;
        try
        {
            // Parsing lets only a number into the SQL text: " 5 " becomes SET CURRENT QUERY
            // OPTIMIZATION = 5. A non-number is kept as an error and gives false. level must not
            // be null.
            rc = execute("SET CURRENT QUERY OPTIMIZATION = " + Integer.parseInt(level.trim()));
        }
        catch (NumberFormatException e)
        {
            addException(e);
        }
        trace.x(rc);
        return rc;
    }

    /**
     * Locks one of the user's explain tables for the rest of the unit of work.
     *
     * @param mode SHARE or EXCLUSIVE
     */
    public boolean lock(String table, String mode)
    {
        // table and mode go into the SQL text as given. The lock holds until commit, rollback or
        // disconnect, since auto-commit is off.
        return execute("LOCK TABLE " + userPrefix() + table + " IN " + mode + " MODE");
    }

    /**
     * Explains a statement into the user's explain tables, with a snapshot of the access plan.
     *
     * @param populate fill all explain tables, not only the statement and its snapshot
     * @param queryNum the query number to record, "" for 1
     * @param queryTag the query tag to record, "" for none
     * @param remarks  remarks of the explain instance, "" for none
     */
    public boolean explain(String stmtText, boolean populate, String queryNum, String queryTag, String remarks)
    {
        CommonTrace trace = new NavTrace(this, "explain");
        boolean rc = false;
        // A null or empty queryNum leaves the query number at 1, the same default
        // getExpTimeforExplain uses.
        int number = 1;
        try
        {
            if (queryNum != null && queryNum.trim().length() > 0)
                number = Integer.parseInt(queryNum.trim());
        }
        catch (NumberFormatException e)
        {
            addException(e);
            trace.x(false);
            return false;
        }
        String tag = (queryTag == null) ? "" : queryTag;
        // populate chooses EXPLAIN ALL WITH SNAPSHOT over EXPLAIN PLAN FOR SNAPSHOT. Quotes in the
        // tag are doubled, and stmtText goes in as given. Example: queryNum "7", tag it's and
        // populate false give EXPLAIN PLAN FOR SNAPSHOT SET QUERYNO = 7 SET QUERYTAG = 'it''s'
        // FOR, followed by the statement.
        String sql = "EXPLAIN " + (populate ? "ALL WITH SNAPSHOT" : "PLAN FOR SNAPSHOT")
            + " SET QUERYNO = " + number
            + " SET QUERYTAG = '" + tag.replace("'", "''") + "'"
            + " FOR " + stmtText;
        rc = execute(sql);
        // Remarks are written only after a successful explain.
        if (rc && remarks != null && remarks.length() > 0)
        {
            try
            {
                // The instance with the requester's latest explain time is taken to be the one
                // just written, with the requester compared against userSchema. Nothing is
                // committed here.
                PreparedStatement ps = connection.prepareStatement("UPDATE " + userPrefix() + "EXPLAIN_INSTANCE"
                    + " SET REMARKS = ? WHERE EXPLAIN_REQUESTER = ? AND EXPLAIN_TIME = (SELECT MAX(EXPLAIN_TIME) FROM "
                    + userPrefix() + "EXPLAIN_INSTANCE WHERE EXPLAIN_REQUESTER = ?)");
                // Registered so that disconnect closes it.
                openStatements.addElement(ps);
                ps.setString(1, remarks);
                // The requester is bound twice: once to pick the row and once for the subquery.
                ps.setString(2, userSchema());
                ps.setString(3, userSchema());
                ps.executeUpdate();
            }
            catch (SQLException e)
            {
                addException(e);
                rc = false;
            }
        }
        trace.x(rc);
        return rc;
    }

    /**
     * @return the explain time of the user's latest explain with this query number and tag, ""
     *         when there is none
     */
    public String getExpTimeforExplain(String queryNum, String queryTag)
    {
        CommonTrace trace = new NavTrace(this, "getExpTimeforExplain");
        String time = "";
        // Defaults to "1", as explain does, so both look for the same query number.
        String number = (queryNum == null || queryNum.trim().length() == 0) ? "1" : queryNum.trim();
        String tag = (queryTag == null) ? "" : queryTag;
        try
        {
            // The number is bound as a string and cast by the server; a non-number fails there and
            // is kept as an error.
            ResultSet rs = query("SELECT MAX(EXPLAIN_TIME) FROM " + userPrefix() + "EXPLAIN_STATEMENT"
                + " WHERE EXPLAIN_REQUESTER = ? AND QUERYNO = CAST(? AS INTEGER) AND QUERYTAG = ?",
                new String[] { userSchema(), number, tag });
            // MAX over no rows still returns one row holding null, which leaves time at "".
            if (rs.next() && rs.getTimestamp(1) != null)
                time = rs.getTimestamp(1).toString();
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(time);
        return time;
    }

    /**
     * @return the explained statement of the user's explain at that time, null when there is none
     */
    public VEExplainHist getHistForExpTime(String explainTime)
    {
        CommonTrace trace = new NavTrace(this, "getHistForExpTime", explainTime);
        VEExplainHist hist = null;
        // An empty time returns null without running a query.
        if (explainTime == null || explainTime.length() == 0)
        {
            trace.x(false);
            return null;
        }
        try
        {
            // Only the plan-level statement row ('P') is read, joined to its instance on the four
            // key columns.
            ResultSet rs = query("SELECT S.SOURCE_NAME, S.SOURCE_SCHEMA, I.SQL_TYPE, S.STMTNO, S.SECTNO,"
                + " S.EXPLAIN_REQUESTER FROM " + userPrefix() + "EXPLAIN_STATEMENT S, "
                + userPrefix() + "EXPLAIN_INSTANCE I"
                + " WHERE I.EXPLAIN_REQUESTER = S.EXPLAIN_REQUESTER AND I.EXPLAIN_TIME = S.EXPLAIN_TIME"
                + " AND I.SOURCE_NAME = S.SOURCE_NAME AND I.SOURCE_SCHEMA = S.SOURCE_SCHEMA"
                + " AND S.EXPLAIN_LEVEL = 'P' AND S.EXPLAIN_REQUESTER = ?"
                + " AND S.EXPLAIN_TIME = CAST(? AS TIMESTAMP)",
                new String[] { userSchema(), explainTime });
            if (rs.next())
            {
                // SQL_TYPE 'S' picks string 453; any other value picks string 479.
                String dynamic = "S".equals(rs.getString(3).trim()) ? VeStringPool.get(453) : VeStringPool.get(479);
                // The statement and section numbers are passed untrimmed; the other strings are
                // trimmed.
                hist = new VEExplainHist(this, rs.getString(1).trim(), rs.getString(2).trim(), dynamic,
                                         explainTime, rs.getString(4), rs.getString(5),
                                         rs.getString(6).trim(), userSchema());
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(hist != null);
        return hist;
    }

    // ------------------------------------------------------------------ history

    /**
     * The columns VEStatement reads: snapshot flag, requester, source name and schema, explain
     * time, statement type, total cost, statement and section number, query number and tag,
     * remarks.
     */
    private String historyQuery(String prefix, HistIncl incl)
    {
        // VEStatement reads the row by position, so the column order here must match what it
        // expects.
        StringBuffer sql = new StringBuffer("SELECT I.SNAPSHOT_TAKEN, I.EXPLAIN_REQUESTER, I.SOURCE_NAME,"
            + " I.SOURCE_SCHEMA, I.EXPLAIN_TIME, I.SQL_TYPE, S.TOTAL_COST, S.STMTNO, S.SECTNO,"
            + " S.QUERYNO, S.QUERYTAG, I.REMARKS FROM ");
        sql.append(prefix).append("EXPLAIN_INSTANCE I, ").append(prefix).append("EXPLAIN_STATEMENT S")
           .append(" WHERE I.EXPLAIN_REQUESTER = S.EXPLAIN_REQUESTER AND I.EXPLAIN_TIME = S.EXPLAIN_TIME")
           .append(" AND I.SOURCE_NAME = S.SOURCE_NAME AND I.SOURCE_SCHEMA = S.SOURCE_SCHEMA")
           .append(" AND S.EXPLAIN_LEVEL = 'P'");
        // Each filter is an SQL fragment placed after its column as given: a schema filter LIKE
        // 'A%' adds AND I.SOURCE_SCHEMA LIKE 'A%'.
        appendFilter(sql, "I.SOURCE_SCHEMA", incl.getSchemaFilter());
        appendFilter(sql, "I.SOURCE_NAME", incl.getNameFilter());
        appendFilter(sql, "I.EXPLAIN_REQUESTER", incl.getCreatorFilter());
        appendFilter(sql, "S.TOTAL_COST", incl.getTotalCostFilter());
        appendFilter(sql, "S.QUERYTAG", incl.getQueryTagFilter());
        appendFilter(sql, "I.REMARKS", incl.getRemarksFilter());
        // The since date is tested through getSinceDateFilter but written from getSinceDate,
        // quoted, with its quotes doubled.
        if (incl.getSinceDateFilter().length() > 0)
            appendFilter(sql, "I.EXPLAIN_TIME", "> '" + incl.getSinceDate().replace("'", "''") + "'");
        appendFilter(sql, "I.SNAPSHOT_TAKEN", incl.getExpSnapFilter());
        appendFilter(sql, "I.SQL_TYPE", incl.getStmtTypeFilter());
        return sql.toString();
    }

    private static void appendFilter(StringBuffer sql, String column, String filter)
    {
        // A null or empty filter adds no condition.
        if (filter != null && filter.length() > 0)
            sql.append(" AND ").append(column).append(' ').append(filter);
    }

    private VEStatementSet readHistory(String sql, String prefix, HistIncl incl, VEStatementSet only)
    {
        VEStatementSet set = new VEStatementSet();
        // Newest explain first. On an error getResults returns null, and the set comes back empty.
        ResultSet rs = getResults(sql + " ORDER BY I.EXPLAIN_TIME DESC");
        if (rs == null)
            return set;
        try
        {
            while (rs.next())
            {
                VEStatement stmt = new VEStatement(rs, db, incl, prefix);
                // When a text filter is set, a statement whose text came back empty is dropped.
                if (incl.getSQLTextFilter().length() > 0 && stmt.getStmtText().length() == 0)
                    continue;
                // With a selection, only statements that match one of its entries by number are
                // kept.
                if (only != null && !isSelected(stmt, only))
                    continue;
                set.addElement(stmt);
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        return set;
    }

    private static boolean isSelected(VEStatement stmt, VEStatementSet only)
    {
        // Elements other than VEExplainableStmtObject are ignored. Numbers compare as trimmed
        // strings, so " 3" matches "3" but "03" does not.
        for (int i = 0; i < only.size(); i++)
        {
            Object o = only.elementAt(i);
            if (o instanceof VEExplainableStmtObject)
            {
                VEExplainableStmtObject stmtObject = (VEExplainableStmtObject)o;
                if (stmtObject.getStmtNumber().trim().equals(stmt.getStmtNumber().trim())
                    && stmtObject.getSectionNumber().trim().equals(stmt.getSectionNumber().trim()))
                    return true;
            }
        }
        return false;
    }

    /**
     * @return the user's explained statements that pass the filter (VEStatement)
     */
    public VEStatementSet getAllExplainRecords(HistIncl incl)
    {
        CommonTrace trace = new NavTrace(this, "getAllExplainRecords");
        // The user's prefix qualifies the tables and is handed to each VEStatement.
        VEStatementSet set = readHistory(historyQuery(userPrefix(), incl), userPrefix(), incl, null);
        trace.x(set.size());
        return set;
    }

    /**
     * @return the explained statements of a package, kept in the explain tables of its binder
     */
    public VEStatementSet getAllExplainRecords(HistIncl incl, calbefen.Package pkg)
    {
        // A null selection keeps every statement of the package.
        return getAllExplainRecords(incl, pkg, null);
    }

    /**
     * @return the explained statements of a package that are among the selected explainable
     *         statements (by statement and section number); all of them when none is given
     */
    public VEStatementSet getAllExplainRecords(HistIncl incl, calbefen.Package pkg, VEStatementSet selected)
    {
        CommonTrace trace = new NavTrace(this, "getAllExplainRecords(package)");
        if (pkg == null)
        {
            trace.x("no package");
            // Without a package, the user's own history is read, still limited to the selection.
            return readHistory(historyQuery(userPrefix(), incl), userPrefix(), incl, selected);
        }
        // The binder's schema qualifies the explain tables: a package bound by "abc " reads
        // ABC.EXPLAIN_INSTANCE and ABC.EXPLAIN_STATEMENT.
        String prefix = pkg.getBoundBy().trim().toUpperCase() + ".";
        // The package name and schema become quoted literals, with their quotes doubled.
        String sql = historyQuery(prefix, incl)
            + " AND I.SOURCE_NAME = '" + pkg.getName().trim().replace("'", "''") + "'"
            + " AND I.SOURCE_SCHEMA = '" + pkg.getSchemaName().trim().replace("'", "''") + "'";
        VEStatementSet set = readHistory(sql, prefix, incl, selected);
        trace.x(set.size());
        return set;
    }

    /**
     * @return the snapshot of a package statement's latest explain, processed by the server
     */
    public LOB getExplainSnapshotforStmt(String binder, String pkgName, String pkgCreator, String explainTime,
                                         String stmtNo, String sectNo, String version, String rexType,
                                         String ccsid, int udfMemSz)
    {
        CommonTrace trace = new NavTrace(this, "getExplainSnapshotforStmt");
        String prefix = binder.trim().toUpperCase() + ".";
        // The subquery finds the package's latest plan-level explain time, no earlier than
        // explainTime when one is given. The outer query takes this statement's row at that time,
        // so the statement must be part of that latest explain. stmtNo and sectNo must be numbers,
        // since parseInt throws NumberFormatException and nothing catches it.
        String sql = "SELECT SNAPSHOT FROM " + prefix + "EXPLAIN_STATEMENT"
            + " WHERE EXPLAIN_LEVEL = 'P'"
            + " AND SOURCE_NAME = '" + pkgName.trim().replace("'", "''") + "'"
            + " AND SOURCE_SCHEMA = '" + pkgCreator.trim().replace("'", "''") + "'"
            + " AND EXPLAIN_TIME = (SELECT MAX(EXPLAIN_TIME) FROM " + prefix + "EXPLAIN_STATEMENT"
            + " WHERE EXPLAIN_LEVEL = 'P'"
            + " AND SOURCE_NAME = '" + pkgName.trim().replace("'", "''") + "'"
            + " AND SOURCE_SCHEMA = '" + pkgCreator.trim().replace("'", "''") + "'"
            + (explainTime.length() > 0 ? " AND EXPLAIN_TIME >= '" + explainTime.replace("'", "''") + "'" : "")
            + ")"
            + " AND STMTNO = " + Integer.parseInt(stmtNo.trim())
            + " AND SECTNO = " + Integer.parseInt(sectNo.trim());
        LOB lob = null;
        // No query runs here: the LOB receives the SQL text and the connection's statement, and it
        // is made only when connect created that statement.
        if (stmt != null)
            lob = new LOB(db.getUserid(), sql, stmt, "SNAPSHOT", version, rexType, ccsid, udfMemSz);
        trace.x(lob != null);
        return lob;
    }

    /**
     * @return the optimized text of a package statement's latest explain, "" when there is none
     */
    public String getOptSQLTextforStmt(String binder, String pkgName, String pkgSchema, String explainTime,
                                       String stmtNo, String sectNo)
    {
        CommonTrace trace = new NavTrace(this, "getOptSQLTextforStmt");
        String text = "";
        String prefix = binder.trim().toUpperCase() + ".";
        try
        {
            // Rows come newest first and only the first is read, so the latest explain of the
            // statement wins.
            ResultSet rs = query("SELECT STATEMENT_TEXT FROM " + prefix + "EXPLAIN_STATEMENT"
                + " WHERE EXPLAIN_LEVEL = 'P' AND SOURCE_NAME = ? AND SOURCE_SCHEMA = ?"
                + " AND STMTNO = CAST(? AS INTEGER) AND SECTNO = CAST(? AS INTEGER)"
                + " ORDER BY EXPLAIN_TIME DESC",
                new String[] { pkgName.trim(), pkgSchema.trim(), stmtNo.trim(), sectNo.trim() });
            if (rs.next())
                text = rs.getString(1);
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(text);
        return text;
    }

    // ------------------------------------------------------------------ optimizer parameters

    /**
     * Optimization level, query degree, blocking, isolation, buffer pool size, average
     * applications, sort heap, lock list, maximum locks, locks available, CPU speed, database heap
     * and communication speed of the explain instance.
     */
    private static final String OPT_PARM_COLUMNS = "QUERYOPT, PARALLELISM, BLOCK, ISOLATION, BUFFPAGE, AVG_APPLS,"
        + " SORTHEAP, LOCKLIST, MAXLOCKS, LOCKS_AVAIL, CPU_SPEED, DBHEAP, COMM_SPEED";

    /**
     * Only the first row is read; an empty result gives empty parms, and a null value is stored as
     * "".
     */
    private VEOptParms readOptParms(ResultSet rs) throws SQLException
    {
        VEOptParms parms = new VEOptParms();
        if (rs.next())
        {
            // 13 is the number of OPT_PARM_COLUMNS; the two must change together.
            for (int i = 1; i <= 13; i++)
            {
                String value = rs.getString(i);
                parms.addElement(value == null ? "" : value.trim());
            }
        }
        return parms;
    }

    /**
     * @return the optimizer parameters the explained statement was explained with
     */
    public VEOptParms getOptParmForHist(VEExplainHist hist)
    {
        CommonTrace trace = new NavTrace(this, "getOptParmForHist");
        VEOptParms parms = new VEOptParms();
        try
        {
            // getUseridFilter is put straight before EXPLAIN_INSTANCE, so it must end with its own
            // dot or be empty. The four key values select a single instance.
            parms = readOptParms(query("SELECT " + OPT_PARM_COLUMNS + " FROM " + hist.getUseridFilter()
                + "EXPLAIN_INSTANCE WHERE EXPLAIN_REQUESTER = ? AND SOURCE_SCHEMA = ? AND SOURCE_NAME = ?"
                + " AND EXPLAIN_TIME = CAST(? AS TIMESTAMP)",
                new String[] { hist.getRequester().trim(), hist.getCreator().trim(), hist.getName().trim(),
                               hist.getExplainTime() }));
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(parms.size());
        return parms;
    }

    /**
     * @return the optimizer parameters of a package statement's latest explain by the requester
     */
    public VEOptParms getOptParmForStmt(String requester, String pkgName, String pkgCreator, String explainTime,
                                        String stmtNo, String sectNo)
    {
        CommonTrace trace = new NavTrace(this, "getOptParmForStmt");
        VEOptParms parms = new VEOptParms();
        // An empty requester falls back to the user's tables; otherwise the requester is
        // upper-cased and given a trailing dot.
        String prefix = requester.trim().length() == 0 ? userPrefix() : requester.trim().toUpperCase() + ".";
        try
        {
            // Newest instance first, and readOptParms keeps only the first row.
            parms = readOptParms(query("SELECT " + OPT_PARM_COLUMNS + " FROM " + prefix + "EXPLAIN_INSTANCE"
                + " WHERE SOURCE_NAME = ? AND SOURCE_SCHEMA = ? ORDER BY EXPLAIN_TIME DESC",
                new String[] { pkgName.trim(), pkgCreator.trim() }));
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(parms.size());
        return parms;
    }

    // ------------------------------------------------------------------ catalog statistics

    private static String text(ResultSet rs, int column) throws SQLException
    {
        String value = rs.getString(column);
        // Null becomes "", so the setters always receive a string.
        return (value == null) ? "" : value.trim();
    }

    /**
     * Fills the table's current catalog statistics.
     */
    public boolean getTable(String name, String creator, VERefTable table)
    {
        CommonTrace trace = new NavTrace(this, "getTable");
        boolean found = false;
        try
        {
            // The name and schema are only trimmed, so they must already be in the catalog's case.
            ResultSet rs = query("SELECT CREATE_TIME, STATS_TIME, CARD, NPAGES, FPAGES, COLCOUNT, OVERFLOW,"
                + " TBSPACE, INDEX_TBSPACE, LONG_TBSPACE FROM SYSCAT.TABLES WHERE TABNAME = ? AND TABSCHEMA = ?",
                new String[] { name.trim(), creator.trim() });
            if (rs.next())
            {
                found = true;
                // The name and creator come from the arguments, the rest from the catalog row.
                // When no row matches, table is left untouched and false is returned.
                table.setName(name.trim());
                table.setCreator(creator.trim());
                table.setCreateTime(text(rs, 1));
                table.setStatsTime(text(rs, 2));
                table.setCard(text(rs, 3));
                table.setNPages(text(rs, 4));
                table.setFPages(text(rs, 5));
                table.setColCount(text(rs, 6));
                table.setOverflow(text(rs, 7));
                table.setPrimaryTablespace(text(rs, 8));
                table.setIndexTablespace(text(rs, 9));
                table.setLongTablespace(text(rs, 10));
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(found);
        return found;
    }

    /**
     * Fills the index's current catalog statistics.
     */
    public boolean getIndex(String tabCreator, String tabName, String indName, String indCreator, VERefIndex index)
    {
        CommonTrace trace = new NavTrace(this, "getIndex");
        boolean found = false;
        try
        {
            ResultSet rs = query("SELECT CREATE_TIME, STATS_TIME, NLEAF, NLEVELS, UNIQUERULE, COLCOUNT"
                + " FROM SYSCAT.INDEXES WHERE TABSCHEMA = ? AND TABNAME = ? AND INDNAME = ? AND INDSCHEMA = ?",
                new String[] { tabCreator.trim(), tabName.trim(), indName.trim(), indCreator.trim() });
            if (rs.next())
            {
                found = true;
                index.setName(indName.trim());
                index.setSchema(indCreator.trim());
                index.setCreateTime(text(rs, 1));
                index.setStatsTime(text(rs, 2));
                index.setNLeaf(text(rs, 3));
                index.setNLevels(text(rs, 4));
                String rule = text(rs, 5);
                // The first character of the rule, or a blank when the catalog gives none.
                index.setUniqueRule(rule.length() > 0 ? rule.charAt(0) : ' ');
                index.setColCount(text(rs, 6));
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(found);
        return found;
    }

    /**
     * Fills the column's current catalog statistics.
     */
    public boolean getColumn(String tabCreator, String tabName, String colName, VERefColumn column)
    {
        CommonTrace trace = new NavTrace(this, "getColumn");
        boolean found = false;
        try
        {
            ResultSet rs = query("SELECT COLNO, TYPESCHEMA, TYPENAME, LENGTH, SCALE, COLCARD, AVGCOLLEN,"
                + " NMOSTFREQ, NQUANTILES, HIGH2KEY, LOW2KEY FROM SYSCAT.COLUMNS"
                + " WHERE TABSCHEMA = ? AND TABNAME = ? AND COLNAME = ?",
                new String[] { tabCreator.trim(), tabName.trim(), colName.trim() });
            if (rs.next())
            {
                found = true;
                column.setName(colName.trim());
                column.setColNo(text(rs, 1));
                column.setTypeSchema(text(rs, 2));
                column.setTypeName(text(rs, 3));
                // The length is read as a number; every other value is read as trimmed text.
                column.setLength(rs.getLong(4));
                column.setScale(text(rs, 5));
                column.setColCard(text(rs, 6));
                column.setAvgColLen(text(rs, 7));
                column.setNMostFreq(text(rs, 8));
                column.setNQuantiles(text(rs, 9));
                column.setHigh2key(text(rs, 10));
                column.setLow2key(text(rs, 11));
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(found);
        return found;
    }

    /**
     * Fills the column's distribution statistics: its most frequent values and its quantiles.
     */
    public boolean getColumnDist(String tabCreator, String tabName, String colName, VEColumnDistribution dist)
    {
        CommonTrace trace = new NavTrace(this, "getColumnDist");
        boolean rc = false;
        try
        {
            // Ordered by type, then by sequence number, so each kind of statistic arrives in
            // order.
            ResultSet rs = query("SELECT TYPE, VALCOUNT, COLVALUE FROM SYSCAT.COLDIST"
                + " WHERE TABSCHEMA = ? AND TABNAME = ? AND COLNAME = ? ORDER BY TYPE, SEQNO",
                new String[] { tabCreator.trim(), tabName.trim(), colName.trim() });
            // Each row passes its type, count and value to dist, in that order.
            while (rs.next())
                dist.add(text(rs, 1), text(rs, 2), text(rs, 3));
            // True means the query ran, even when it found no rows.
            rc = true;
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(rc);
        return rc;
    }

    /**
     * Fills the function's current cost figures; name is "schema.name" or a name in the user's
     * path.
     */
    public boolean getFunction(String name, VERefFunction function)
    {
        CommonTrace trace = new NavTrace(this, "getFunction", name);
        boolean found = false;
        String schema = "";
        String func = name.trim();
        // Only a dot after the first character splits the name: "S1.F" gives schema S1 and name F,
        // while "F" or ".F" is taken whole as the name with no schema.
        int dot = func.indexOf('.');
        if (dot > 0)
        {
            schema = func.substring(0, dot);
            func = func.substring(dot + 1);
        }
        try
        {
            // With no schema, ? = '' holds for every row, so the name matches in any schema, and
            // it may be either a function name or a specific name. Without ORDER BY, the database
            // decides which match comes first.
            ResultSet rs = query("SELECT FUNCNAME, IOS_PER_INVOC, INSTS_PER_INVOC, IOS_PER_ARGBYTE,"
                + " INSTS_PER_ARGBYTE, INITIAL_IOS, INITIAL_INSTS, PERCENT_ARGBYTES FROM SYSCAT.FUNCTIONS"
                + " WHERE (FUNCNAME = ? OR SPECIFICNAME = ?) AND (? = '' OR FUNCSCHEMA = ?)",
                new String[] { func, func, schema, schema });
            if (rs.next())
            {
                found = true;
                function.setName(text(rs, 1));
                function.setIosPerInvoc(text(rs, 2));
                function.setInstsPerInvoc(text(rs, 3));
                function.setIosPerArgbyte(text(rs, 4));
                function.setInstsPerArgbyte(text(rs, 5));
                function.setInitialIos(text(rs, 6));
                function.setInitialInsts(text(rs, 7));
                function.setPercentArgbytes(text(rs, 8));
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(found);
        return found;
    }

    /**
     * Fills the table space's current catalog values.
     */
    public boolean getTableSpace(String name, VERefTablespace tablespace)
    {
        CommonTrace trace = new NavTrace(this, "getTableSpace", name);
        boolean found = false;
        try
        {
            ResultSet rs = query("SELECT TBSPACETYPE, OVERHEAD, TRANSFERRATE, PREFETCHSIZE, EXTENTSIZE"
                + " FROM SYSCAT.TABLESPACES WHERE TBSPACE = ?", new String[] { name.trim() });
            if (rs.next())
            {
                found = true;
                tablespace.setName(name.trim());
                String type = text(rs, 1);
                // The first character of the type, or a blank when the catalog gives none.
                tablespace.setType(type.length() > 0 ? type.charAt(0) : ' ');
                tablespace.setOverhead(text(rs, 2));
                tablespace.setTransferRate(text(rs, 3));
                tablespace.setPrefetchSize(text(rs, 4));
                tablespace.setExtentSize(text(rs, 5));
            }
        }
        catch (SQLException e)
        {
            addException(e);
        }
        trace.x(found);
        return found;
    }
}
