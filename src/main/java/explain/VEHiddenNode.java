package explain;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VEHiddenNode extends VEOperator
{
   public VEHiddenNode (int nodeNum, int nodeId, String nodeName,
                        byte[] moreInfo, byte[] outputCols, byte[] moreInfo3)
   {
      // moreInfo3 is never read.
      super(nodeNum, nodeId, nodeName, moreInfo, outputCols);

      new NavTrace(this, "VEHiddenNode", nodeName).x(nodeNum);
   }

   /**
    * Tells VEOperator what color I am.
    */
   public Color getNodeColor()
   {
      // Fixed gray, not affected by any operator's setNodeColor.
      Color c = Color.gray;
      new NavTrace(this, "getNodeColor").x();
      return c;
   }

   /**
    * Hidden nodes have no details to show.
    */
   public Vector getInputArgs(int costs)
   {
      new NavTrace(this, "getInputArgs").x("None");
      // Returns null rather than an empty Vector; callers must allow for it.
      return null;
   }

   /**
    * Called when help on this operator is requested.
    */
   public void showHelpOnOperator()
   {
      new NavTrace(this, "showHelpOnOperator").x();
   }
}
