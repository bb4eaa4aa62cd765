package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The UNIQUE operator: it removes the rows of its input whose key columns repeat. Its long
 * information holds the number of key columns followed by their names.
 */
public class VEUniqueOp extends VEOperator
{
    private static Color defaultColor = Color.gray;

    private Vector columns = new Vector();

    public VEUniqueOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VEUniqueOp");
        if (longInfo != null && longInfo.length > 0)
        {
            VEStream stream = new VEStream(longInfo);
            int numColumns = stream.getNextInt();
            for (int x = 0; x < numColumns; ++x)
                columns.addElement(stream.getNextUCString());
        }
        trace.x();
    }

    /**
     * The colour is static, so it changes every UNIQUE node at once.
     */
    public static void setNodeColor(Color color)
    {
        CommonTrace trace = new NavTrace("VEUniqueOp", "setNodeColor");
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
        HelpManager.showHelp("cncp71", "");
        trace.x();
    }

    /**
     * One row per key column; the first carries the label, a missing list shows one placeholder.
     */
    public Vector getInputArgs(int which)
    {
        CommonTrace trace = new NavTrace(this, "getInputArgs");
        Vector v = new Vector();
        if (columns.size() == 0)
            addRow(v, VeStringPool.get(243), VeStringPool.get(228));
        for (int x = 0; x < columns.size(); ++x)
            addRow(v, (x == 0) ? VeStringPool.get(243) : "", (String)columns.elementAt(x));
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
}
