/*
 * Models a delete operator node in the explain graph. The constructor hands the shared stream data
 * to VEOperator and then reads the target table name from the uName stream, swapping two special
 * names for pooled display strings. getInputArgs supplies a fixed seven-entry row for display, and
 * the node color is a single static value shared by all delete nodes.
 */
package explain;

import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**********************************************************************
 This class represents the DB2 delete operator.

 **********************************************************************/

public class VEDeleteOp extends VEOperator
{
	/**
	 * Static, so setNodeColor changes the color for every delete node, including ones already
	 * built, because getNodeColor reads this field on each call.
	 */
	private    static Color   defaultColor            = Color.gray;
    /**
     * Stays empty when no name stream is supplied, so getInputArgs always has a non-null table
     * entry until finalize clears it.
     */
    private String tableName = "";

    /**********************************************************************
     Construct DB2 delete operator instance.

     @param   uName  Stream data holding the target table name.

     **********************************************************************/

    public VEDeleteOp (int         gid,
                        int         sid,
                        String      globalKey,
                        byte[]      iStreamC,
                        byte[]      opInfo,
                        byte[]      uName)
    {
        // The superclass must be built first; the trace object is created only after it.
        super (gid, sid, globalKey, iStreamC, opInfo);

        NavTrace vt= new NavTrace (this, "VEDeleteOp");

        // A null or zero-length name stream leaves tableName as the empty string.
        if (uName != null && uName.length > 0)
        {
            VEStream vStream = new VEStream (uName);
            // Only the first string in the stream is read; any further content is ignored.
            String   tName   = vStream.getNextUCString();

            // The two literal names "dt" and "cse" are shown using pooled strings; any other name,
            // such as "ORDERS", is kept unchanged.
            if (tName.equals("dt")) tableName = VeStringPool.get(252);
            else if (tName.equals("cse")) tableName = VeStringPool.get(253);
            else tableName = tName;
        }

        vt.x();
    }

    /**********************************************************************
      Set default color for node display in graph.
     **********************************************************************/

    public static void setNodeColor (Color t)
    {
        // Static method, so the trace is keyed by the class name rather than by an instance.
        NavTrace vt = new NavTrace("VEDeleteOp", "setNodeColor");
        defaultColor = t;
        vt.x (defaultColor.toString());
    }

    /**********************************************************************
      Get default color for node display in graph.

      @return Default node color.
     **********************************************************************/

    public Color getNodeColor ()
    {
        NavTrace vt = new NavTrace (this, "getNodeColor");
        vt.x (defaultColor.toString());

        return defaultColor;
    }

    /**********************************************************************
      Build the argument values shown for this operator.
     **********************************************************************/

    public Vector getInputArgs (int sortHeapSz)
    {
        NavTrace vt = new NavTrace (this, "getInputArgs");
        Vector  v    = new Vector();

        // Position matters: the label comes first, the table name second, and five empty strings
        // pad the vector to seven entries in total. sortHeapSz only reaches the trace call.
        v.addElement (VeStringPool.get(256));
        v.addElement (tableName);
        v.addElement ("");
        v.addElement ("");
        v.addElement ("");
        v.addElement ("");
        v.addElement ("");

        vt.x (sortHeapSz);
        return v;
    }

    /**********************************************************************
      Show help information for delete operator.
     **********************************************************************/

    public void showHelpOnOperator ()
    {
        NavTrace vt = new NavTrace (this, "showHelpOnOperator");
        // The help topic is fixed for this operator kind and does not depend on instance state.
        HelpManager.showHelp("cncp53", "");
        vt.x();
    }

   /**********************************************************************
     Override of finalize() method in Object class.
     **********************************************************************/

    public synchronized void finalize ()
    {
        NavTrace vt = new NavTrace (this, "finalize()");
        // Releases the name string before the superclass cleanup runs.
        tableName   = null;

        try
        {
            // Anything thrown by the superclass finalize is swallowed, so the trace exit below
            // still runs.
            super.finalize();
        }
        catch (Throwable t) {}
        vt.x();
    }

}
