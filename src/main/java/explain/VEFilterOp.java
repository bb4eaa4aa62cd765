package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The FILTER operator: it passes on the rows of its input that satisfy its predicates. Its long
 * information holds the predicates: a count, then one sub-block per predicate with its number,
 * selectivity and text.
 */
public class VEFilterOp extends VEOperator
{
    private static Color defaultColor = Color.gray;

    private Vector predNums = new Vector();
    private Vector predSelectivities = new Vector();
    private Vector predTexts = new Vector();

    public VEFilterOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VEFilterOp");
        if (longInfo != null && longInfo.length > 0)
            readPredicates(new VEStream(longInfo), predNums, predSelectivities, predTexts);
        trace.x();
    }

    /**
     * The colour is static, so it changes every FILTER node at once.
     */
    public static void setNodeColor(Color color)
    {
        CommonTrace trace = new NavTrace("VEFilterOp", "setNodeColor");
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
        HelpManager.showHelp("cncp55", "");
        trace.x();
    }

    /**
     * The predicates: their count at level 0, the list otherwise.
     */
    public Vector getInputArgs(int which)
    {
        CommonTrace trace = new NavTrace(this, "getInputArgs");
        Vector v = new Vector();
        addPredicates(v, which, VeStringPool.get(270), VeStringPool.get(267), predNums, predSelectivities, predTexts);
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
