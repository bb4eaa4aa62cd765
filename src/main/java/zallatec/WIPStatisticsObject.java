/*
 * Holds one step's statistics row for a navigator list and backs the reset and detail actions on
 * it. Totals set from outside feed the two derived averages, and getData fills nine cells in the
 * same order as the nine columns from getColumns. reset zeroes the step's counters in the
 * STATISTICS table under defaultSchema, and obtainDetails copies that row into a
 * WIPStatisticsContext. Both take a pooled connection from wipConnection, run their SQL through a
 * context with SQLExecute, and give the connection back before each normal return that follows a
 * successful checkout.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.Context;
import common.ObjectAction;
import common.ObjectDataInterface;
import common.SQLExecute;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.NumberFormat;
import java.util.Vector;

import navigator.NavAction;
import navigator.NavObject;

/**
 * Implements both the navigator object and row-data interfaces. Most navigator members return null
 * or zero or ignore their input, so the behaviour lives in the name, the actions and the row data.
 */
public class WIPStatisticsObject implements NavObject, ObjectDataInterface {
    /**
     * Hands out and takes back connections for reset and obtainDetails, and is also passed to
     * WIPObject.getSingleInstance when getData resolves the step type text.
     */
    private WIPConnection            wipConnection;

    /**
     * Set only by the array constructor, which reads just the first entry to get its connection.
     */
    private WIPEditionObject[]       editions;
    /**
     * One formatter per object, built for the string pool's locale; getAverageBytes sets its
     * fraction limit on every call before formatting, since the instance is kept between calls.
     */
    private NumberFormat             numberFormat =
        NumberFormat.getInstance(DB2StringPoolFactory.getLocale());
    /**
     * Schema placed in front of STATISTICS in both SQL statements and passed to
     * WIPObject.getSingleInstance.
     */
    private String                   defaultSchema;

    private String                   stepName, processName;

    private int                      stepType, runID;

    private String                   sourceName, sourceType, targetName, targetType;

    /**
     * Running totals copied in through the setters; both averages divide by totalGoodPulls and
     * handle zero pulls as a separate case.
     */
    private int                      totalGoodPulls, totalExecTime, totalByteCount,
        totalRowCount;

    /**
     * Shown by getAverageBytes when good pulls exist but the byte total is zero while the row
     * total is not.
     */
    private static final String      NOT_APPLICABLE = "--";
    /**
     * Written by setName but never read by getName, which returns stepName instead.
     */
    protected String     name;

    public WIPStatisticsObject(String defaultSchema, WIPConnection wipConnection) {
        this.wipConnection = wipConnection;
        this.defaultSchema = defaultSchema;
    }

    /**
     * Leaves the connection and schema null, so reset and obtainDetails would reach a null
     * connection unless another constructor is used.
     */
    public WIPStatisticsObject() {
    }

    /**
     * The array must be non-null with at least one entry; an empty array throws
     * ArrayIndexOutOfBoundsException at editions[0].
     */
    public WIPStatisticsObject(String defaultSchema, WIPEditionObject[] editions) {
        this.editions = editions;
        this.wipConnection = editions[0].getWIPConnection();
        this.defaultSchema = defaultSchema;
    }

    /**
     * Reports the step name, so navigator code sees the value from setStepName, not the name
     * field.
     */
    public String getName() {
        return this.stepName;
    }

    public String getStepName() {
        return this.stepName;
    }

    public void setStepName(String stepName) {
        this.stepName = stepName;
    }

    public int getStepType() {
        return this.stepType;
    }

    public void setStepType(int stepType) {
        this.stepType = stepType;
    }


    public String getProcessName() {
        return this.processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public int getRunID() {
        return this.runID;
    }

    public void setRunID(int runID) {
        this.runID = runID;
    }

    public String getSourceName() {
        return this.sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceType() {
        return this.sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getTargetName() {
        return this.targetName;
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getTargetType() {
        return this.targetType;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }


    public String getAverageElapsedTime() {
        CommonTrace trace = new CommonTrace(this, "getAverageElapsedTime()");

        String strTime = null;
        int elapsedTime = 0;
        // The float cast keeps the fraction before Math.round: an exec time total of 10 over 4
        // good pulls gives 2.5, which rounds to 3. With no good pulls the value stays 0 and is
        // still formatted.
        if (totalGoodPulls > 0) {
            elapsedTime = Math.round((float) totalExecTime / totalGoodPulls);
        }
        strTime = WIPStatisticsContext.formatTimeForDisplay(elapsedTime);
        trace.x(strTime);

        return strTime;
    }

    public String getAverageBytes() {
        CommonTrace trace = new CommonTrace(this, "getAverageBytes()");
        String bytes = null;

        // The formatter is shared by this object, so the two-digit limit is set here on every call
        // before it is used.
        numberFormat.setMaximumFractionDigits(2);
        bytes = NOT_APPLICABLE;
        // Three outcomes. Zero pulls formats 0.0. Pulls with some bytes, or with neither bytes nor
        // rows, give the mean: 1000 bytes over 3 pulls formats as 333.33 in a locale that uses a
        // dot. Pulls with zero bytes but some rows keep the -- marker.
        if (totalGoodPulls > 0) {
            if (totalByteCount != 0 || totalRowCount == 0) {
                bytes = numberFormat.format((double) totalByteCount / totalGoodPulls);
            }
        }
        else {
            bytes = numberFormat.format(0.0);
        }

        trace.x(bytes);

        return bytes;
    }

    public int getTotalSuccessful() {
        return this.totalGoodPulls;
    }

    public void setTotalSuccessful(int total) {
        this.totalGoodPulls = total;
    }

    public int getTotalExecTime() {
        return this.totalExecTime;
    }

    public void setTotalExecTime(int total) {
        this.totalExecTime = total;
    }

    public int getTotalByteCount() {
        return this.totalByteCount;
    }

    public void setTotalByteCount(int total) {
        this.totalByteCount = total;
    }

    public int getTotalRowCount() {
        return this.totalRowCount;
    }

    public void setTotalRowCount(int total) {
        this.totalRowCount = total;
    }

    // doubles single quotes so the value can sit inside an SQL string literal
    private static String quoteLiteral(String value) {
        // A step named a'b becomes a''b; null is returned unchanged, and StringBuffer then appends
        // it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Zeroes every last, minimum, maximum and total counter of each STATISTICS row whose BVNAME
     * matches the step name. Timestamp columns and this object's own totals are left as they are.
     * Errors are only traced, so the caller gets no signal.
     */
    public void reset() {
        CommonTrace trace = new CommonTrace(this, "reset()");

// get DB2 connection from the pool
        Context context = new Context(null);
        Connection connection = wipConnection.getConnection(context);
        // The new Context carries the checkout error and later the SQL. When checkout fails
        // nothing was obtained, so the method returns without freeing anything.
        if (context.getException() != null) {
            trace.write(context.getException());
            return;
        }

// build sql statement to reset the statistics of this step
        StringBuffer whereClause =
            new StringBuffer("WHERE BVNAME = '").append(quoteLiteral(getStepName())).append("' ");

        // The WHERE clause from above ends the UPDATE and limits the zeroing to this step's rows.
        String stmtText =
            new StringBuffer("UPDATE ")
            .append(defaultSchema)
            .append(".STATISTICS ")
            .append("SET LASTEXECBYTES=0,  LASTEXECELAPSED=0, ")
            .append("LASTEXECROWS=0, ")
            .append("MAXEXECBYTES=0,   MAXEXECELAPSED=0,  ")
            .append("MAXEXECROWS=0, ")
            .append("MAXSIZEBYTES=0,   MAXSIZEROWS=0, ")
            .append("MINEXECBYTES=0,   MINEXECELAPSED=0,  ")
            .append("MINEXECROWS=0, ")
            .append("MINSIZEBYTES=0,   MINSIZEROWS=0, ")
            .append("TOTALBYTECOUNT=0, TOTALEXECTIME=0,   ")
            .append("TOTALFAILEDPULLS=0, ")
            .append("TOTALGOODPULLS=0, TOTALROWCOUNT=0 ")
            .append(whereClause)
            .toString();
        trace.write(new StringBuffer("stmtText = ")
                        .append(stmtText).toString());

// build context to get results from db
        context.setSQL(stmtText);

// run the SQL query for getting data
        SQLExecute sqlExecute = new SQLExecute(context);
        // The statement runs through the context that was passed to getConnection; here the local
        // connection reference is only used to free it.
        sqlExecute.run();
        // A failed update still frees the connection before returning, just as the success path
        // below does.
        if (context.hasError()) {
            trace.x("Error in context: query execution");
            wipConnection.freeConnection(connection);
            return;
        }

// release connection to pool
        wipConnection.freeConnection(connection);

        trace.x();
    }

    /**
     * Fills the given context with the step's statistics. Only the first matching row is read, and
     * when no row matches the context keeps its earlier values. This object's own totals are not
     * updated.
     */
    public void obtainDetails(WIPStatisticsContext context) {
        CommonTrace trace = new CommonTrace(this, "obtainDetails()");

// get DB2 connection from pool
        Connection connection = wipConnection.getConnection(context);
        // The caller's context is used for the checkout, so it must carry no exception when passed
        // in, or the call ends here.
        if (context.getException() != null) {
            trace.write(context.getException());
            return;
        }

// build sql statement for session
        String stmtText =
            new StringBuffer("Select BVNAME, ")
            .append("FIRSTPULLTS, LASTEXECBYTES, ")
            .append("LASTEXECELAPSED, LASTEXECROWS, LASTEXECTS, ")
            .append("MAXEXECBYTES, MAXEXECELAPSED, MAXEXECROWS, ")
            .append("MAXEXECTS, MAXSIZEBYTES, ")
            .append("MAXSIZEROWS, MAXSIZETS, MINEXECBYTES, ")
            .append("MINEXECELAPSED, MINEXECROWS, MINEXECTS, ")
            .append("MINSIZEBYTES, MINSIZEROWS, MINSIZETS, ")
            .append("TOTALBYTECOUNT, TOTALEXECTIME, ")
            .append("TOTALFAILEDPULLS, TOTALGOODPULLS, TOTALROWCOUNT ")
            .append("FROM ")
            .append(defaultSchema)
            .append(".STATISTICS ")
            .append("WHERE BVNAME = '")
            .append(quoteLiteral(getStepName()))
            .append("'")
            .toString();
        trace.write(new StringBuffer("stmtText = ")
                        .append(stmtText).toString());

        // The same context then carries the SELECT to SQLExecute and brings back its result set.
        context.setSQL(stmtText);

// run the SQL query to get statistics information
        SQLExecute sqlExecute = new SQLExecute(context);
        sqlExecute.run();
        if (context.hasError()) {
            trace.x("Error in context: query execution");
            wipConnection.freeConnection(connection);
            return;
        }

// get results
        java.sql.ResultSet rs = context.getResultSet();

// if there is no result set
        if (rs == null) {
            // A null result set counts as no data: the connection is freed and the context is left
            // unchanged.
            trace.x("Null resultset: empty vector");
            wipConnection.freeConnection(connection);
            return;
        }

        try {

            // getInt returns 0 for an SQL NULL, while getTimestamp returns null, so missing
            // counters and missing timestamps reach the context differently.
            if (rs.next()) { // output statistics details
                context.setFirstPullTimestamp(rs.getTimestamp("FIRSTPULLTS"));
                context.setLastPullBytes(rs.getInt("LASTEXECBYTES"));
                context.setLastPullElapsedTime(rs.getInt("LASTEXECELAPSED"));
                context.setLastPullRows(rs.getInt("LASTEXECROWS"));
                context.setLastPullTimestamp(rs.getTimestamp("LASTEXECTS"));
                context.setSlowestPullBytes(rs.getInt("MAXEXECBYTES"));
                context.setSlowestPullElapsedTime(rs.getInt("MAXEXECELAPSED"));
                context.setSlowestPullRows(rs.getInt("MAXEXECROWS"));
                context.setSlowestPullTimestamp(rs.getTimestamp("MAXEXECTS"));
                context.setLargestPullBytes(rs.getInt("MAXSIZEBYTES"));
                context.setLargestPullRows(rs.getInt("MAXSIZEROWS"));
                context.setLargestPullTimestamp(rs.getTimestamp("MAXSIZETS"));
                context.setFastestPullBytes(rs.getInt("MINEXECBYTES"));
                context.setFastestPullElapsedTime(rs.getInt("MINEXECELAPSED"));
                context.setFastestPullRows(rs.getInt("MINEXECROWS"));
                context.setFastestPullTimestamp(rs.getTimestamp("MINEXECTS"));
                context.setSmallestPullBytes(rs.getInt("MINSIZEBYTES"));
                context.setSmallestPullRows(rs.getInt("MINSIZEROWS"));
                context.setSmallestPullTimestamp(rs.getTimestamp("MINSIZETS"));
                context.setTotalByteCount(rs.getInt("TOTALBYTECOUNT"));
                context.setTotalExecTime(rs.getInt("TOTALEXECTIME"));
                context.setTotalFailed(rs.getInt("TOTALFAILEDPULLS"));
                context.setTotalSuccessful(rs.getInt("TOTALGOODPULLS"));
                context.setTotalRowCount(rs.getInt("TOTALROWCOUNT"));
            }
            // The result set is closed before the connection goes back to the pool. The catch
            // block repeats both steps in the same order and traces a failure from close instead
            // of throwing it.
            rs.close();

// release connection to pool
            wipConnection.freeConnection(connection);
        }
        catch (SQLException exc) {
            trace.write(new StringBuffer("SQLException ")
                            .append(exc.getMessage()).toString());
            try {
                rs.close();
            }
            catch (SQLException closeExc) {
                trace.write(closeExc.getMessage());
            }
            wipConnection.freeConnection(connection);
            trace.x("empty vector");
            return;
        }

        trace.x();
    }

    /**
     * Fills nine cells whose order must match getColumns, so data needs at least nine slots. Entry
     * 1 is the full step-type text the shared WIPObject builds from the type code and name, and
     * entries 3 and 4 are the formatted averages.
     */
    public void getData(Object[] data,
                        Object prototype) {
        data[0] = getStepName();
        data[1] =
            WIPObject.getSingleInstance(defaultSchema, wipConnection)
            .getFullStrStepType(this.stepType,
                                this.stepName);
        data[2] = getProcessName();
        data[3] = getAverageElapsedTime();
        data[4] = getAverageBytes();
        data[5] = getSourceType();
        data[6] = getSourceName();
        data[7] = getTargetType();
        data[8] = getTargetName();
    }

    /**
     * Nine string columns in the order getData writes. Labels come from the string pool by key,
     * and the last argument is passed to ContainerColumn as given.
     */
    public ContainerColumn[] getColumns(Object prototype) {
        ContainerColumn[] colInfo = {new ContainerColumn(DVWStringPool.get(1427),
                                                         String.class, 22),
                                     new ContainerColumn(DVWStringPool.get(1428),
                                                         String.class, 26),
                                     new ContainerColumn(DVWStringPool.get(1429),
                                                         String.class, 11),
                                     new ContainerColumn(DVWStringPool.get(1522),
                                                         String.class, 8),
                                     new ContainerColumn(DVWStringPool.get(1523),
                                                         String.class, 2),
                                     new ContainerColumn(DVWStringPool.get(1524),
                                                         String.class, 27),
                                     new ContainerColumn(DVWStringPool.get(1525),
                                                         String.class, 8),
                                     new ContainerColumn(DVWStringPool.get(1526),
                                                         String.class, 27),
                                     new ContainerColumn(DVWStringPool.get(1527),
                                                         String.class, 8),};

        return colInfo;
    }

    /**
     * Builds a new two-entry menu on each call: the details action, marked as default, then the
     * reset action.
     */
    public synchronized NavAction[] getPopupActions() {
        Vector popupMenuItems = new Vector();

        ObjectAction menuItemObj =
            new StatisticsDetailsAction(DVWStringPool.get(1528));
        popupMenuItems.addElement(menuItemObj);
        menuItemObj.setDefault(true);

        menuItemObj =
            new StatisticsResetAction(DVWStringPool.get(1529));
        popupMenuItems.addElement(menuItemObj);

        final int size = popupMenuItems.size();
        NavAction[] popupMenus = new NavAction[size];
        for (int i = 0; i < size; i++) {
            // The cast needs each entry to be a NavAction at run time, or it throws
            // ClassCastException.
            popupMenus[i] = (NavAction) popupMenuItems.elementAt(i);
        }

        return popupMenus;
    }

    public ObjectAction[] getActions() {
        // Returns the popup array, so any change to getPopupActions changes both menus.
        return getPopupActions();
    }

    /**
     * From here on the navigator members return null or zero or ignore their arguments; only
     * setName stores anything.
     */
    public String getFullName() {
        return null;
    }

    public javax.swing.Icon getIcon() {
        return null;
    }

    public javax.swing.Icon getIcon(int columnType) {
        return null;
    }

    public int getCustom() {
        return 0;
    }

    public navigator.NavFilterCriteria getPrefilterCriteria() {
        return null;
    }

    public void setPrefilterCriteria(navigator.NavFilterCriteria criteria) {}

    public void setName(java.lang.String name) {
        this.name = name;
    }

    public java.lang.Object getScope() {
        return null;
    }

    public void setData(Object data,
                        int intData) {
    }
}
