/*
 * Models an UPDATE node of the access plan graph. The target table name is extracted from the raw
 * bytes by VEArgRows.targetTable at construction and shown as the single argument row. The node
 * colour is a static shared by all UPDATE nodes.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The UPDATE operator: it updates the rows of its input in a table. Its long information holds the name of the target table.
 */
public class VEUpdateOp extends VEOperator
{
    /**
     * Class-wide, so setNodeColor on one node changes the colour of every UPDATE node.
     */
    private static Color defaultColor = Color.gray;

    /**
     * Stays empty when the long information is missing, and getInputArgs then shows a blank name.
     */
    private String tableName = "";

    /**
     * The last argument holds the long information, which is handed whole to
     * VEArgRows.targetTable.
     */
    public VEUpdateOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] uName)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VEUpdateOp");
        // The value from targetTable replaces the empty default, so what a missing name yields
        // depends on that method.
        tableName = VEArgRows.targetTable(uName);
        trace.x();
    }

    /**
     * The colour is static, so it changes every UPDATE node at once.
     */
    public static void setNodeColor(Color color)
    {
        CommonTrace trace = new NavTrace("VEUpdateOp", "setNodeColor");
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
        HelpManager.showHelp("cncp72", "");
        trace.x();
    }

    /**
     * One row: the target table.
     */
    public Vector getInputArgs(int which)
    {
        CommonTrace trace = new NavTrace(this, "getInputArgs");
        Vector v = new Vector();
        // The row is added even when the name is empty, so the table always shows one line.
        VEArgRows.addRow(v, VeStringPool.get(255), tableName);
        trace.x(which);
        return v;
    }
}
