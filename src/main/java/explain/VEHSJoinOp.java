package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Plan graph operator for a hash join. Details beyond the base operator are decoded from
 * moreInfo3.
 */
public class VEHSJoinOp extends VEOperator
{
   /**
    * Shared by all hash join nodes; setNodeColor changes it for every instance.
    */
   private static Color defaultColor = Color.gray;

   private boolean fEarlyOut    = true;
   private long    outerJoin;
   private long    bitFilter;
   private long    lTempPageSize;

   private int  numPreds;
   private long []predNums;
   private Vector predSelectivities = new Vector();
   private Vector predTexts         = new Vector();

   private int  numResPreds;
   private long []resPredNums;
   private Vector resPredSelectivities = new Vector();
   private Vector resPredTexts         = new Vector();

   public VEHSJoinOp (int nodeNum, int nodeId, String nodeName,
                    byte[] moreInfo, byte[] outputCols, byte[] moreInfo3)
   {
      super(nodeNum, nodeId, nodeName, moreInfo, outputCols);
      CommonTrace trace = new NavTrace(this, "VEHSJoinOp");

      // Without moreInfo3, early out stays true and every count and value is zero, so both
      // predicate lists show as empty.
      if (moreInfo3 != null && moreInfo3.length > 0)
      {
         // Values are read in the fixed order of the moreInfo3 layout: early out, outer join type,
         // bit filter, temp page size, the join predicate list, then the residual predicate list.
         // Moving one read shifts every later value.
         VEStream stream = new VEStream(moreInfo3);

         // Read the early out indicator of the operator
         fEarlyOut = (stream.getNextInt() == 1) ? true : false;

         // read the outer join type
         outerJoin = stream.getNextInt();

         // read the bit filter indicator
         bitFilter = stream.getNextInt();

         // Temp pagesize
         lTempPageSize = stream.getNextInt();

         // Get all join predicates of the operator
         numPreds = stream.getNextInt();

         if (numPreds > 0)
         {
            // predNums, predSelectivities and predTexts stay index-aligned, one element per
            // predicate. predNums stays null when the count is zero or negative.
            predNums = new long[numPreds];
            byte[] pred;

            for (int i = 0; i < numPreds; i++)
            {
               pred = stream.getNextString();
               // Each predicate is a nested string read from its start: number, selectivity, text.
               // Selectivity is kept as the string read, not parsed.
               stream.resetSubStringOffset();

               // Get predicate number
               predNums[i] = stream.getNextInt(pred);

               // Get predicate selectivity value
               predSelectivities.addElement(stream.getNextUCNumString(pred));

               // Get predicate text
               predTexts.addElement(stream.getNextUCString(pred));
            }
         }

         // Get all residual predicates of the operator
         numResPreds = stream.getNextInt();

         if (numResPreds > 0)
         {
            resPredNums = new long[numResPreds];
            byte[] resPred;

            for (int i = 0; i < numResPreds; i++)
            {
               resPred = stream.getNextString();
               // Same nested layout and offset reset as the join predicates.
               stream.resetSubStringOffset();

               // Get residual predicate number
               resPredNums[i] = stream.getNextInt(resPred);

               // Get residual predicate selectivity value
               resPredSelectivities.addElement(stream.getNextUCNumString(resPred));

               // Get residual predicate text
               resPredTexts.addElement(stream.getNextUCString(resPred));
            }
         }
      }

      trace.x();
   }

   /**
    * Sets the color used for all nodes of this operator type.
    */
   public static void setNodeColor(Color c)
   {
      CommonTrace trace = new NavTrace("VEHSJoinOp", "setNodeColor");
      defaultColor = c;
      trace.x(defaultColor.toString());
   }

   /**
    * Tells VEOperator what color I am.
    */
   public Color getNodeColor()
   {
      new NavTrace(this, "getNodeColor").x(defaultColor.toString());
      return defaultColor;
   }

   /**
    * Returns the operator details as rows of table cells for the given detail level.
    */
   public Vector getInputArgs(int costs)
   {
      CommonTrace trace = new NavTrace(this, "getInputArgs");
      // Cells are appended flat in rows of seven: label, value, empty padding. Predicate rows are
      // one empty cell, then number, selectivity and text, then three empty cells. Any positive
      // bitFilter counts as set; zero or negative shows the other text. At costs other than 1 or
      // 2, only outer join type and temp page size are shown.
      Vector info = new Vector();

      // Process arguments 
      if (costs == 1 || costs == 2)
      {
         // Add the early out header
         info.addElement(VeStringPool.get(375));

         // Add the early out indicator
         if (fEarlyOut)
            info.addElement(VeStringPool.get(246));
         else
            info.addElement(VeStringPool.get(247));

         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");

         // Add the bit filter header
         info.addElement(VeStringPool.get(376));
   
         // Add the bit filter indicator
         if (bitFilter > 0)
            info.addElement(VeStringPool.get(479));
         else
            info.addElement(VeStringPool.get(453));

         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");

         // Add the join predicates header
         info.addElement(VeStringPool.get(272));

         if (numPreds > 0)
         {
            // Add all the join predicates for this node
            info.addElement(VeStringPool.get(224));
            info.addElement(VeStringPool.get(225));
            info.addElement(VeStringPool.get(472));

            info.addElement("");
            info.addElement("");
            info.addElement("");

            // Add join predicates details
            for (int i = 0; i < numPreds; i++)
            {
               info.addElement("");
               info.addElement(Long.toString(predNums[i]));
               info.addElement(predSelectivities.elementAt(i));
               info.addElement(predTexts.elementAt(i));

               info.addElement("");
               info.addElement("");
               info.addElement("");
            }
         }
         else {
            // No join predicates
            info.addElement(VeStringPool.get(455));
            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
         }

         // Add the residual predicates header
         info.addElement(VeStringPool.get(268));

         if (numResPreds > 0)
         {
            // Add all the residual predicates for this node
            info.addElement(VeStringPool.get(224));
            info.addElement(VeStringPool.get(225));
            info.addElement(VeStringPool.get(472));

            info.addElement("");
            info.addElement("");
            info.addElement("");

            // Add residual predicates details
            for (int i = 0; i < numResPreds; i++)
            {
               info.addElement("");
               info.addElement(Long.toString(resPredNums[i]));
               info.addElement(resPredSelectivities.elementAt(i));
               info.addElement(resPredTexts.elementAt(i));

               info.addElement("");
               info.addElement("");
               info.addElement("");
            }
         }
         else {
            // No residual predicates
            info.addElement(VeStringPool.get(455));
            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
         }
      }

      // Add the outer join type
      info.addElement(VeStringPool.get(304));

      if (outerJoin == 0)
         info.addElement(VeStringPool.get(456));
      else if (outerJoin == 1)
         info.addElement(VeStringPool.get(305));
      else if (outerJoin == 2)
         info.addElement(VeStringPool.get(306));
      else if (outerJoin == 3)
         info.addElement(VeStringPool.get(141));

      info.addElement("");
      info.addElement("");
      info.addElement("");
      info.addElement("");
      info.addElement("");

      // Add the temp page size
      info.addElement(VeStringPool.get(388));

      info.addElement(Long.toString(lTempPageSize));

      info.addElement("");
      info.addElement("");
      info.addElement("");
      info.addElement("");
      info.addElement("");

      trace.x(costs);
      return info;
   }

   /**
    * Called when help on this operator is requested.
    */
   public void showHelpOnOperator()
   {
      CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
      // give help here on this operator
      HelpManager.showHelp("cncp73", "");
      trace.x();
   }

   public synchronized void finalize()
   {
      CommonTrace trace = new NavTrace(this, "finalize()");
      predNums = null;
      resPredNums = null;

      if (predSelectivities != null) {
         predSelectivities.removeAllElements();
         predSelectivities= null;
      }

      if (predTexts != null) {
         predTexts.removeAllElements();
         predTexts = null;
      }

      if (resPredSelectivities != null) {
         resPredSelectivities.removeAllElements();
         resPredSelectivities = null;
      }

      if (resPredTexts != null) {
         resPredTexts.removeAllElements();
         resPredTexts = null;
      }

      // Any Throwable from the superclass finalizer is dropped so the trace exit still runs.
      try {super.finalize();} catch (Throwable t) {}
      trace.x();
   }
}
