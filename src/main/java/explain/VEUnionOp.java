/*
 * Models a UNION node of the access plan graph. It keeps only a class-wide colour, which
 * setNodeColor replaces and getNodeColor returns. It carries no arguments.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The UNION operator: it concatenates the rows of its inputs. It has no arguments of its own.
 */
public class VEUnionOp extends VEOperator
{
    /**
     * Shared by every UNION node; one setNodeColor call recolours them all.
     */
    private static Color defaultColor = Color.gray;

    /**
     * The longInfo argument is accepted for the common constructor shape but never read.
     */
    public VEUnionOp(int gid, int sid, String globalKey, byte[] iStreamC, byte[] opInfo, byte[] longInfo)
    {
        super(gid, sid, globalKey, iStreamC, opInfo);
        new NavTrace(this, "VEUnionOp").x();
    }

    /**
     * The colour is static, so it changes every UNION node at once.
     */
    public static void setNodeColor(Color color)
    {
        CommonTrace trace = new NavTrace("VEUnionOp", "setNodeColor");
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
        HelpManager.showHelp("cncp70", "");
        trace.x();
    }

    /**
     * The operator has no input arguments, so callers get null.
     */
    public Vector getInputArgs(int which)
    {
        // Callers that build argument rows must handle null here, unlike the other operators,
        // which return a Vector.
        return null;
    }
}
