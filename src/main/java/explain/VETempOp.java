/*
 * Models a TEMP node of the access plan graph. The constructor reads its arguments from the long
 * information stream. getInputArgs turns them into display rows through VEArgRows. The node colour
 * is a class-wide static, read by getNodeColor and replaced by setNodeColor.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The TEMP operator: it stores the rows of its input in a temporary table for later reads. Its
 * long information holds the temporary table name, its page size and the number of columns
 * followed by their names.
 */
public class VETempOp extends VEOperator
{
    /**
     * Shared by every TEMP node; setNodeColor replaces it for all of them.
     */
    private static Color defaultColor = Color.gray;

    /**
     * Stays empty when the long information is missing, and getInputArgs then leaves out the table
     * row.
     */
    private String tempTable = "";
    private long lTempPageSize;
    private Vector columns = new Vector();
    /**
     * Stays empty when the constructor is given null.
     */
    private String machineClass = "";

    public VETempOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo, String machineClass)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        CommonTrace trace = new NavTrace(this, "VETempOp");
        if (machineClass != null)
            this.machineClass = machineClass;
        // The reads must follow the stream layout: the name first, then the page size as an int
        // widened to long, then the column count and names.
        if (longInfo != null && longInfo.length > 0)
        {
            VEStream stream = new VEStream(longInfo);
            tempTable = stream.getNextUCString();
            lTempPageSize = stream.getNextInt();
            VEArgRows.readColumns(stream, columns);
        }
        trace.x();
    }

    /**
     * The colour is static, so it changes every TEMP node at once.
     */
    public static void setNodeColor(Color color)
    {
        CommonTrace trace = new NavTrace("VETempOp", "setNodeColor");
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
        HelpManager.showHelp("cncp68", "");
        trace.x();
    }

    /**
     * The temporary table and its columns; levels 1 and 2 add its page size.
     */
    public Vector getInputArgs(int which)
    {
        CommonTrace trace = new NavTrace(this, "getInputArgs");
        Vector v = new Vector();
        // The table row appears only when a name was read.
        if (tempTable.length() > 0)
            VEArgRows.addRow(v, VeStringPool.get(290), tempTable);
        VEArgRows.addColumns(v, VeStringPool.get(266), columns);
        // Only at levels 1 and 2 is the page size added; any other value shows the table and its
        // columns alone.
        if (which == 1 || which == 2)
            VEArgRows.addRow(v, VeStringPool.get(388), Long.toString(lTempPageSize));
        trace.x(which);
        return v;
    }
}
