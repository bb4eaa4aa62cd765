/*
 * Plan-graph operator node that reads an estimated tuple count from the first integer of its os
 * array. getInputArgs reports that count as its only non-empty value after a pooled label. The
 * node color is static and shared by all instances.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VERidscnOp extends VEOperator
{
  private long estimatedTuples=0;
  private static Color defaultColor = Color.gray;

  public
  VERidscnOp(int g, int j, String theName, byte[] na, byte[] a, byte[] os)
  {
    super(g, j, theName, na, a);
    CommonTrace tdNode = new NavTrace(this, "VERidscnOp");

    // A null or empty os array leaves estimatedTuples at 0; otherwise the int read is widened to
    // long.
    if((os != null) && (os.length > 0))
    {
      VEStream os2 = new VEStream(os);
      estimatedTuples = os2.getNextInt();
    }

    tdNode.x();
  }

  public static void
  setNodeColor(Color colorValue)
  {
    CommonTrace tdNode = new NavTrace("VERidscnOp", "setNodeColor");
    defaultColor = colorValue;
    tdNode.x(defaultColor.toString());
  }

  public Color
  getNodeColor()
  {
    new NavTrace(this, "getNodeColor").x(defaultColor.toString());
    return defaultColor;
  }

  /**
   * Index 0 yields null. Any other index yields seven entries: pooled label 249, the estimated
   * count as decimal text, then five empty strings. For example, a count of 120 gives the label,
   * "120", "", "", "", "", "".
   */
  public Vector
  getInputArgs(int index)
  {
    CommonTrace tdNode = new NavTrace(this, "getInputArgs");
    if(index == 0)
    {
      tdNode.x(index);
      return null;
    }
    Vector vReturnArgs = new Vector();

    vReturnArgs.addElement( VeStringPool.get(249) );	
    vReturnArgs.addElement(Long.toString(estimatedTuples));
    vReturnArgs.addElement("");
    vReturnArgs.addElement("");
    vReturnArgs.addElement("");
    vReturnArgs.addElement("");
    vReturnArgs.addElement("");
    tdNode.x(index);
    return vReturnArgs;
  }

  public void
  showHelpOnOperator()
  {
    CommonTrace tdNode = new NavTrace(this,"showHelpOnOperator");

    HelpManager.showHelp("cncp65", "");

    tdNode.x();
  }

  public synchronized void
  finalize()
  {
    CommonTrace tdNode = new NavTrace(this, "finalize()");

    try
    {
      super.finalize();
    }catch( Throwable t) {}
    tdNode.x();
  }
}
