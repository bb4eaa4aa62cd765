/*
 * Builds a FETCH operator node from the operator's binary long information and turns it into
 * labelled rows for display. The constructor decodes the stream once into fields, and getInputArgs
 * later reads only those fields, choosing which rows to add by detail level. The node colour is
 * class-wide state, and the help comes from a fixed help id, so both are shared by every FETCH
 * node.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The FETCH operator: it reads the table rows whose row ids its input gives. Its long
 * information is read in this order: fetched table, table lock, row lock, prefetch, maximum pages,
 * the column list, then the residual and the SARG predicates (each a count followed by one
 * sub-block per predicate with its number, selectivity and text).
 */
public class VEFetchOp extends VEOperator
{
    /**
     * Shared by all FETCH instances; it starts as gray until setNodeColor replaces it.
     */
    private static Color defaultColor = Color.gray;

    private String fetchedTable = "";
    /**
     * -1 means no lock was read, and getInputArgs adds lock rows only for values of 0 or above, so
     * without long information no lock rows appear.
     */
    private long tableLock = -1;
    private long rowLock = -1;
    private long prefetch;
    private long maxPages;
    /**
     * The three res vectors are parallel, as are the three sarg vectors: index i of each holds the
     * number, selectivity and text of the same predicate.
     */
    private Vector columns = new Vector();
    private Vector resPredNums = new Vector();
    private Vector resSelectivities = new Vector();
    private Vector resTexts = new Vector();
    private Vector sargPredNums = new Vector();
    private Vector sargSelectivities = new Vector();
    private Vector sargTexts = new Vector();
    private String machineClass = "";

    public VEFetchOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo, String machineClass)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VEFetchOp");
        // A null machine class keeps the empty default rather than storing null.
        if (machineClass != null)
            this.machineClass = machineClass;
        if (longInfo != null && longInfo.length > 0)
        {
            // The reads below must follow the stream layout exactly, since each call consumes the
            // next value; reordering them would shift every later field.
            VEStream stream = new VEStream(longInfo);
            fetchedTable = stream.getNextUCString();
            tableLock = stream.getNextInt();
            rowLock = stream.getNextInt();
            prefetch = stream.getNextInt();
            maxPages = stream.getNextInt();
            VEArgRows.readColumns(stream, columns);
            VEArgRows.readPredicates(stream, resPredNums, resSelectivities, resTexts);
            VEArgRows.readPredicates(stream, sargPredNums, sargSelectivities, sargTexts);
        }
        trace.x();
    }

    /**
     * The colour is static, so it changes every FETCH node at once.
     */
    public static void setNodeColor(Color color)
    {
        CommonTrace trace = new NavTrace("VEFetchOp", "setNodeColor");
        defaultColor = color;
        trace.x(defaultColor.toString());
    }

    public Color getNodeColor()
    {
        CommonTrace trace = new NavTrace(this, "getNodeColor");
        trace.x(defaultColor.toString());
        return defaultColor;
    }

    public void showHelpOnOperator()
    {
        CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
        HelpManager.showHelp("cncp54", "");
        trace.x();
    }

    /**
     * The fetched table, its columns, the predicates, the prefetch (levels 1 and 2) and the locks.
     */
    public Vector getInputArgs(int which)
    {
        CommonTrace trace = new NavTrace(this, "getInputArgs");
        Vector v = new Vector();
        if (fetchedTable.length() > 0)
            VEArgRows.addRow(v, VeStringPool.get(263), fetchedTable);
        VEArgRows.addColumns(v, VeStringPool.get(266), columns);
        // SARG predicates are listed before residual ones, the reverse of their order in the
        // stream.
        VEArgRows.addPredicates(v, which, VeStringPool.get(271), VeStringPool.get(269), sargPredNums, sargSelectivities, sargTexts);
        VEArgRows.addPredicates(v, which, VeStringPool.get(270), VeStringPool.get(268), resPredNums, resSelectivities, resTexts);
        if (which == 1 || which == 2)
        {
            // Three cases: 0 and negative values each map to a fixed label, while a positive value
            // shows a fixed label plus a second row with a blank label holding the count, e.g.
            // prefetch 8 gives two rows with 8 on the second.
            if (prefetch == 0)
                VEArgRows.addRow(v, VeStringPool.get(287), VeStringPool.get(261));
            else if (prefetch < 0)
                VEArgRows.addRow(v, VeStringPool.get(287), VeStringPool.get(262));
            else
            {
                VEArgRows.addRow(v, VeStringPool.get(287), VeStringPool.get(288));
                VEArgRows.addRow(v, "", Long.toString(prefetch));
            }
            // -1 and 0 map to fixed labels; any other value, e.g. 32, is shown as the number
            // itself.
            if (maxPages == -1)
                VEArgRows.addRow(v, VeStringPool.get(289), VeStringPool.get(456));
            else if (maxPages == 0)
                VEArgRows.addRow(v, VeStringPool.get(289), VeStringPool.get(420));
            else
                VEArgRows.addRow(v, VeStringPool.get(289), Long.toString(maxPages));
        }
        if (tableLock >= 0)
            VEArgRows.addRow(v, VeStringPool.get(265), getTableLockIntents(tableLock));
        // When the table lock row is present, the row lock row gets a blank label, so both intents
        // sit under the same label.
        if (rowLock >= 0)
            VEArgRows.addRow(v, (tableLock >= 0) ? "" : VeStringPool.get(265), getRowLockIntents(rowLock));
        trace.x(which);
        return v;
    }
}
