package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
  * VECmpExpOp<br>
  * Reference Objects:  none<br>
  * @see explain.VEOperator
  */
public class VECmpExpOp extends VEOperator
{
  /**
   * This is static, so all instances share one color; setNodeColor changes it for every operator
   * of this type.
   */
  private static Color defaultColor = Color.lightGray;
  private int numDeps;
  /**
   * depCreators and depIndexes are parallel: element i of each belongs to dependency i, and both
   * hold numDeps entries.
   */
  private Vector depCreators = new Vector();
  private Vector depIndexes = new Vector();

  /**
    * Creates a VECmpExpOp object<br>
    *
    * @param  int                      operator code
    * @param  int                      tree level
    * @param  String                   operator name
    * @param  byte[]                   input stream data
    * @param  byte[]                   output stream data
    * @param  byte[]                   dependency data (count, then creator/index pairs)
    *
    *
    */


  public VECmpExpOp(int opcode, int level, String operName, byte[] iStm, byte[] oStm, byte[] dataBytes)
  {
      super(opcode, level, operName, iStm, oStm);
      CommonTrace trace = new NavTrace(this, "VECmpExpOp");
      // Null or empty data leaves numDeps at 0 and both lists empty.
      if (dataBytes != null && dataBytes.length > 0)
      {
        VEStream data = new VEStream(dataBytes);
        numDeps = data.getNextInt();
        if (numDeps > 0)
        {
          for (int d = 0; d < numDeps; ++d)
          {
            // Each dependency is one sub-string holding the creator, then the index. The offset is
            // reset before the pair is read from it.
            byte[] subStr = data.getNextString();
            data.resetSubStringOffset();
            depCreators.addElement(data.getNextUCString(subStr));
            depIndexes.addElement(data.getNextUCString(subStr));
          }
        }
      }
      trace.x();
    }

   
   

  /**
    * Set the color for this method type
    *
    * @param  Color         color to that will be used to show the node
   *
    */


  public static void setNodeColor(Color nodeColor)
  {
    CommonTrace trace = new NavTrace("VECmpExOp", "setNodeColor");
    // nodeColor must be non-null: the trace below dereferences it.
    defaultColor = nodeColor;
    trace.x(defaultColor.toString());
  }

  /**
    * returns the color set by the user for this operator
    *
    * @return Color The color that will be used to show the node
   *
    */

  public Color getNodeColor()
  {
    new NavTrace(this, "getNodeColor").x(defaultColor.toString());
    return (defaultColor);
  }

  /**
    * @return Vector  The input argument rows for this operator
    * @param  int     code for row to return, if needed
   *
    */

  public Vector getInputArgs(int rowId)
  {
    CommonTrace trace = new NavTrace(this, "getInputArgs");
    // The result is a flat list of seven-cell rows. The first row holds the titles, and each
    // dependency row puts its creator and index under the second and third titles. For 2
    // dependencies that is 7 + 2 * 7 = 21 elements; with none it is one row of 7.
    Vector results = new Vector();
    results.addElement(VeStringPool.get(298));
    if (numDeps > 0)
    {    
      results.addElement(VeStringPool.get(299));
      results.addElement(VeStringPool.get(300));
      results.addElement("");
      results.addElement("");
      results.addElement("");
      results.addElement("");
      for (int i = 0; i < numDeps; i++)
      {
        results.addElement("");
        results.addElement(depCreators.elementAt(i));
        results.addElement(depIndexes.elementAt(i));
        results.addElement("");
        results.addElement("");
        results.addElement("");
        results.addElement("");
      }
    }
    else
    {
      results.addElement(VeStringPool.get(228));
      results.addElement("");
      results.addElement("");
      results.addElement("");
      results.addElement("");
      results.addElement("");
    }
    // rowId is only traced; the same rows are returned for any value.
    trace.x(rowId);
    return (results);
  }


  /**
    * Display the help for this operator
    *
   *
    */

  public void showHelpOnOperator()
  {
    CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
    HelpManager.showHelp("cncp52", "");
    trace.x();
  }

  /**
    * Destructor
    */
  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize()");
    if (depCreators != null)
    {
      depCreators.removeAllElements();
      depCreators = null;
    }
    if (depIndexes != null)
    {
      depIndexes.removeAllElements();
      depIndexes = null;
    }
    try
    {
      super.finalize();
    }
    catch (Throwable th)
    {
    }
    trace.x();
  }
} // VECmpExpOp

// end of VECmpExpOp
