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
    private static Color defaultColor = Color.gray;

    private String fetchedTable = "";
    private long tableLock = -1;
    private long rowLock = -1;
    private long prefetch;
    private long maxPages;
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
        if (machineClass != null)
            this.machineClass = machineClass;
        if (longInfo != null && longInfo.length > 0)
        {
            VEStream stream = new VEStream(longInfo);
            fetchedTable = stream.getNextUCString();
            tableLock = stream.getNextInt();
            rowLock = stream.getNextInt();
            prefetch = stream.getNextInt();
            maxPages = stream.getNextInt();
            int numColumns = stream.getNextInt();
            for (int x = 0; x < numColumns; ++x)
                columns.addElement(stream.getNextUCString());
            readPredicates(stream, resPredNums, resSelectivities, resTexts);
            readPredicates(stream, sargPredNums, sargSelectivities, sargTexts);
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
            addRow(v, VeStringPool.get(263), fetchedTable);
        if (columns.size() == 0)
            addRow(v, VeStringPool.get(266), VeStringPool.get(228));
        for (int x = 0; x < columns.size(); ++x)
            addRow(v, (x == 0) ? VeStringPool.get(266) : "", (String)columns.elementAt(x));
        addPredicates(v, which, VeStringPool.get(271), VeStringPool.get(269), sargPredNums, sargSelectivities, sargTexts);
        addPredicates(v, which, VeStringPool.get(270), VeStringPool.get(268), resPredNums, resSelectivities, resTexts);
        if (which == 1 || which == 2)
        {
            if (prefetch == 0)
                addRow(v, VeStringPool.get(287), VeStringPool.get(261));
            else if (prefetch < 0)
                addRow(v, VeStringPool.get(287), VeStringPool.get(262));
            else
            {
                addRow(v, VeStringPool.get(287), VeStringPool.get(288));
                addRow(v, "", Long.toString(prefetch));
            }
            if (maxPages == -1)
                addRow(v, VeStringPool.get(289), VeStringPool.get(456));
            else if (maxPages == 0)
                addRow(v, VeStringPool.get(289), VeStringPool.get(420));
            else
                addRow(v, VeStringPool.get(289), Long.toString(maxPages));
        }
        if (tableLock >= 0)
            addRow(v, VeStringPool.get(265), getTableLockIntents(tableLock));
        if (rowLock >= 0)
            addRow(v, (tableLock >= 0) ? "" : VeStringPool.get(265), getRowLockIntents(rowLock));
        trace.x(which);
        return v;
    }

    /**
     * Adds one row of seven cells: label, value and five blanks.
     */
    private static void addRow(Vector v, String label, String value)
    {
        v.addElement(label);
        v.addElement(value);
        for (int i = 0; i < 5; i++)
            v.addElement("");
    }

    /**
     * Reads a predicate list: a count, then one sub-block per predicate holding its number, its
     * selectivity and its text.
     */
    private int readPredicates(VEStream stream, Vector nums, Vector selectivities, Vector texts)
    {
        int count = stream.getNextInt();
        for (int x = 0; x < count; ++x)
        {
            byte[] subString = stream.getNextString();
            stream.resetSubStringOffset();
            nums.addElement(Long.toString(stream.getNextInt(subString)));
            selectivities.addElement(stream.getNextUCNumString(subString));
            texts.addElement(stream.getNextUCString(subString));
        }
        return count;
    }

    /**
     * Adds the predicate rows: the count at level 0, else a heading row and one row per predicate.
     */
    private static void addPredicates(Vector v, int which, String countLabel, String listLabel,
                                      Vector nums, Vector selectivities, Vector texts)
    {
        if (which == 0)
        {
            addRow(v, countLabel, Integer.toString(nums.size()));
            return;
        }
        v.addElement(listLabel);
        if (nums.size() > 0)
        {
            v.addElement(VeStringPool.get(224));
            v.addElement(VeStringPool.get(225));
            v.addElement(VeStringPool.get(472));
            v.addElement("");
            v.addElement("");
            v.addElement("");
            for (int x = 0; x < nums.size(); ++x)
            {
                v.addElement("");
                v.addElement(nums.elementAt(x));
                v.addElement(selectivities.elementAt(x));
                v.addElement(texts.elementAt(x));
                v.addElement("");
                v.addElement("");
                v.addElement("");
            }
        }
        else
        {
            v.addElement(VeStringPool.get(455));
            for (int i = 0; i < 5; i++)
                v.addElement("");
        }
    }
}
