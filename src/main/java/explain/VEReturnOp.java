/*
 * Plan-graph operator for a return node. It passes its identifiers and first two byte arrays to
 * VEOperator and ignores the os array. It offers no input arguments and opens help topic cncp64.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VEReturnOp extends VEOperator
{
  /**
   * Shared by every instance, so setNodeColor changes the color of all return nodes at once.
   */
  private static Color defaultColor = Color.gray;

  /** The contents of the os byte array are not used. */
  public
  VEReturnOp(int g, int j, String theName, byte[] na, byte[] a, byte[] os)
  {
    super(g, j, theName, na, a);
    new NavTrace(this, "VEReturnOp").x();
  }

  /**
   * Callers must pass a non-null color, because the trace here and getNodeColor both call toString
   * on the stored value.
   */
  public static void
  setNodeColor(Color colorValue)
  {
    CommonTrace tdNode = new NavTrace("VEReturnOp", "setNodeColor");
    defaultColor = colorValue;
    tdNode.x(defaultColor.toString());
  }

  public Color
  getNodeColor()
  {
    new NavTrace(this, "getNodeColor").x(defaultColor.toString());
    return defaultColor;
  }

  public Vector
  getInputArgs(int index)
  {
    // Returns null for every index.
    Vector
      vReturnArgs = null;
    return vReturnArgs;
  }

  public void
  showHelpOnOperator()
  {
    CommonTrace tdNode = new NavTrace(this,"showHelpOnOperator");

    HelpManager.showHelp("cncp64", "");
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
