/*
 * An operand node that keeps a VERefFunction given at construction and forwards its size, id and
 * name to VEOperand with the fixed value 5; showStatistics later hands that function and the node
 * name to a new VEFunctionStatisticsDialog.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import java.awt.Color;

import navigator.NavTrace;

public class VETFunctionNode extends VEOperand
{
  /**
   * One color for every instance, replaced through the static setNodeColor.
   */
  private static Color defaultColor = Color.gray;

  private VERefFunction rFunc;

  public VETFunctionNode(int objSize, int operId, String operName,
      VERefFunction rFunc)
  {
    super(objSize, operId, operName, 5);

    CommonTrace trace = new NavTrace(this, "VETFunctionNode", operName);

    this.rFunc = rFunc;

    trace.x(objSize);
  }

  public static void setNodeColor(Color color)
  {
    CommonTrace trace =new NavTrace("VETFunctionNode", "setNodeColor",
        color.toString());
    defaultColor = color;
    trace.x();
  }
  
  public Color getNodeColor()
  {
    CommonTrace trace = new NavTrace(this, "getNodeColor",
        defaultColor.toString());
    trace.x();
    return defaultColor;
  }
  
  /**
   * This node reports no creator; it returns an empty string.
   */
  public String getCreator()
  {
    return ("");
  }

  /**
   * Builds a new dialog on each call and keeps no reference to it.
   */
  public void showStatistics(Database conn,
      VEAccessPlan parent, ResultProcessor sender)
  {
    CommonTrace trace = new NavTrace(this, "showStatistics");

    new VEFunctionStatisticsDialog(conn, parent,rFunc, sender,
        this.getName());

    trace.x();
  }

  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize");
    // Drops the function reference before the superclass finalizer runs; any Throwable from it is
    // swallowed.
    rFunc = null;
	try
	{
      super.finalize();
	}
	catch (Throwable ignored)
	{}

    trace.x();
  }
}
