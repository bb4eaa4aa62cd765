package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * An operator node whose color is shared by every instance through a static field.
 */
public class VEIXAndOp extends VEOperator 
{
    // Default Color for this node
    private static Color defaultColor = Color.gray;

    public VEIXAndOp(int operatorId, int operatorLevel, String operatorType, byte[] firstBlock, byte[] secondBlock, byte[] thirdBlock)
    {
      super(operatorId, operatorLevel, operatorType, firstBlock, secondBlock);

      // Trace Information
      CommonTrace t = new NavTrace(this, "VEIXAndOp");
      t.x();
    }
    // End of constructor

  /*******************************************************************************
   *
   * This method sets the color to be used when rendering operators of this type.
   *
   * PARAMETERS:   - Color - color for node.
   *
   * RETURNS:      - nothing
   *
   *******************************************************************************/
  public static void setNodeColor(Color color)
  {
    // Trace information
    CommonTrace t = new NavTrace("VEIXAndOp", "setNodeColor");

    // The new color applies to every instance, including existing ones, because getNodeColor reads
    // the static field on each call. The color must not be null, since the trace below calls
    // toString on it.
    defaultColor = color;

    t.x(defaultColor.toString());
  }

  /*******************************************************************************
   *
   * This method gets the color to be used when rendering the operator.
   * Returns the current set color. Shouldn't need to set it.
   *
   * PARAMETERS:   - none
   *
   * RETURNS:      - Color - color for node.
   *
   *******************************************************************************/
  public Color getNodeColor()
  {
    // Trace information
    CommonTrace t = new NavTrace(this, "getNodeColor");

    t.x(defaultColor.toString());

    return (defaultColor);
  }

  /*******************************************************************************
   * This method returns the input arguments of the given operator; this operator
   * has none.
   *
   * PARAMETERS:   - int - Operator object Id
   *
   * RETURNS:      - Vector - always null
   *
   *******************************************************************************/
  public Vector getInputArgs(int objectId)
  {
    // Callers get null, not an empty Vector, and must check for it before iterating.
    return null;
  }

  /*******************************************************************************
   * This routine shows the help topic for the operator.
   *
   * PARAMETERS:   - nothing
   *
   * RETURNS:      - nothing
   *
   *******************************************************************************/
  public void showHelpOnOperator()
  {
    // Trace Information
    CommonTrace t = new NavTrace(this, "showHelpOnOperator");

    /*************************************************************************/
    /* This is the help topic that contains information on this operator     */
    /*************************************************************************/
    HelpManager.showHelp("cncp59", "");

    t.x();
  }
  // end of showHelpOnOperator


  /*******************************************************************************
   * This routine overrides the product finalizer.
   * We want to make sure it is free of run time references.
   *
   * PARAMETERS:   - none
   *
   * RETURNS:      - nothing
   *
   *******************************************************************************/
  public synchronized void finalize()
  {
    //**************************************************************************
    // Trace information
    //**************************************************************************
    CommonTrace t = new NavTrace(this, "finalize()");

    try
    {
      // Any Throwable from the superclass finalizer is ignored so that the exit trace still runs.
      super.finalize();
    }
    catch (Throwable thrown)
    {
    }

    t.x();
  }
  //End of finalize
}
