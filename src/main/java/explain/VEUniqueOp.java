/*
 * Models a UNIQUE node of the access plan graph. The constructor reads the key columns from the
 * long information into a vector. getInputArgs turns that vector into labelled rows through
 * VEArgRows. The node colour is a static shared by every UNIQUE node, set by setNodeColor and read
 * by getNodeColor.
 */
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
    /**
     * One value for every UNIQUE node, so a settings change recolours them all at once.
     */
    private static Color defaultColor = Color.gray;

    /**
     * Filled once by the constructor; it stays empty when there is no long information.
     */
    private Vector columns = new Vector();

    public VEUniqueOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VEUniqueOp");
        // An absent or zero-length array skips the read, so no stream is built over empty bytes.
        if (longInfo != null && longInfo.length > 0)
        {
            VEStream stream = new VEStream(longInfo);
            VEArgRows.readColumns(stream, columns);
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
        // The label is passed once; VEArgRows decides how the columns are spread over rows,
        // including an empty vector.
        VEArgRows.addColumns(v, VeStringPool.get(243), columns);
        trace.x(which);
        return v;
    }
}
