/*
 * Builds a FILTER operator node from its binary long information and exposes its predicates as
 * display rows. The constructor decodes the predicates once into three parallel vectors, and
 * getInputArgs formats those same vectors for the requested level. The colour is class-wide state,
 * and the help comes from a fixed help id.
 */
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
    /**
     * One colour for every FILTER node; it is gray until setNodeColor changes it.
     */
    private static Color defaultColor = Color.gray;

    /**
     * Parallel vectors: entry i of each describes the same predicate, so they must always grow
     * together.
     */
    private Vector predNums = new Vector();
    private Vector predSelectivities = new Vector();
    private Vector predTexts = new Vector();

    public VEFilterOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VEFilterOp");
        // Without long information the vectors stay empty, so getInputArgs has no predicates to
        // list.
        if (longInfo != null && longInfo.length > 0)
            VEArgRows.readPredicates(new VEStream(longInfo), predNums, predSelectivities, predTexts);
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
        VEArgRows.addPredicates(v, which, VeStringPool.get(270), VeStringPool.get(267), predNums, predSelectivities, predTexts);
        trace.x(which);
        return v;
    }
}
