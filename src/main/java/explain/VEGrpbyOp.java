package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Plan graph operator for GROUP BY or DISTINCT. Details beyond the base operator are decoded from
 * moreInfo3.
 */
public class VEGrpbyOp extends VEOperator
{
   /**
    * Shared by all GROUP BY nodes; setNodeColor changes it for every instance.
    */
   private static Color defaultColor = Color.gray;

   private long numOfCompCols;

   private boolean fOneFetch    = true;
   private boolean fGroupBy     = true;

   private long aggregationMode;

   private int numDeps;
   private Vector depCreators = new Vector();
   private Vector depIndexes  = new Vector();

   private int  numKeyCols;
   private long[] keyColNums;
   private Vector keyColNames = new Vector();

   public VEGrpbyOp (int nodeNum, int nodeId, String nodeName,
      byte[] moreInfo, byte[] outputCols, byte[] moreInfo3)
   {
      super(nodeNum, nodeId, nodeName, moreInfo, outputCols);
      CommonTrace trace = new NavTrace(this, "VEGrpbyOp");

      // Without moreInfo3 every field keeps its default: both flags true and all counts zero. The
      // details then show no key columns and no dependencies.
      if (moreInfo3 != null && moreInfo3.length > 0)
      {
         // Values are read in the fixed order of the moreInfo3 layout: completion columns, first
         // fetch, GROUP BY flag, aggregation mode, the dependency list, then the key column list.
         // Reordering or skipping a read shifts every later value.
         VEStream stream = new VEStream(moreInfo3);

         // Get number of completion columns
         numOfCompCols = stream.getNextInt();

         // Read the first fetch indicator of the operator
         fOneFetch = (stream.getNextInt() == 1) ? true : false;

         // Is it GROUP BY or DISTINCT?  1 = GROUP BY, 0 = DISTINCT
         fGroupBy = (stream.getNextInt() == 1) ? true : false;

         // read aggregation mode
         aggregationMode = stream.getNextInt();

         // read the number of dependencies
         numDeps = stream.getNextInt();

         // A zero or negative count reads no entries.
         if (numDeps > 0)
         {
            byte[] dep;
            for (int i = 0; i < numDeps; i++)
            {
               dep = stream.getNextString();
               // Each entry is its own nested string. The substring offset is reset so its parts
               // are read from the start: creator first, then index name.
               stream.resetSubStringOffset();

               // get dependent creator
               depCreators.addElement(stream.getNextUCString(dep));

               // get dependent index name
               depIndexes.addElement(stream.getNextUCString(dep));
            }
         }

         // read number of key columns
         numKeyCols = stream.getNextInt();

         if (numKeyCols > 0)
         {
            // Indexed in step with keyColNames. It stays null when there are no key columns;
            // getInputArgs reads it only when numKeyCols is positive.
            keyColNums = new long[numKeyCols];
            byte[] colInfo;
            for (int i = 0; i < numKeyCols; i++)
            {
               colInfo = stream.getNextString();
               // Reset as for dependencies. Each key column entry holds its number, then its name.
               stream.resetSubStringOffset();

               // read the current column number
               keyColNums[i] = stream.getNextInt(colInfo);

               // get current column name
               keyColNames.addElement(stream.getNextUCString(colInfo));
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
      CommonTrace trace = new NavTrace("VEGrpbyOp", "setNodeColor");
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
      // costs selects the detail level. At 1 it adds first fetch and completion columns. At 2 it
      // also adds dependencies and the detailed aggregation mode text. Any other value shows only
      // key columns, the GROUP BY flag and aggregation mode.
      CommonTrace trace = new NavTrace(this, "getInputArgs");
      // Cells are appended flat in rows of seven: a label, a value and empty padding. The operator
      // header, the key column label pair and five empty cells make eight, so the last empty cell
      // opens the next row with the column headers. Keep the padding counts in step when adding
      // cells.
      Vector info = new Vector();

      // Add operator description header
      info.addElement(VeStringPool.get(295));

      if (numKeyCols > 0)
      {
         // Add the header of the key column list
         info.addElement(VeStringPool.get(426));
         info.addElement(VeStringPool.get(426));

         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");

         // Add the column list headers
         info.addElement(VeStringPool.get(224));
         info.addElement(VeStringPool.get(452));

         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");

         // Add key columns to list
         for(int i = 0; i < numKeyCols; i++)
         {
            info.addElement("");
            info.addElement(Long.toString(keyColNums[i]));
            info.addElement(keyColNames.elementAt(i));

            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
         }
      }
      else {
         // No key columns
         info.addElement(VeStringPool.get(228));
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
      }

      // Add the GROUP BY / DISTINCT indicator
      info.addElement(VeStringPool.get(296));

      if (fGroupBy)
         info.addElement(VeStringPool.get(246));
      else
         info.addElement(VeStringPool.get(247));

      info.addElement("");
      info.addElement("");
      info.addElement("");
      info.addElement("");
      info.addElement("");

      // Add the 1st fetch header
      if (costs == 1 || costs == 2)
      {
         // Signal start of first fetch details
         info.addElement(VeStringPool.get(297));

         // Add the first fetch indicator
         if (fOneFetch)
            info.addElement(VeStringPool.get(246));
         else
            info.addElement(VeStringPool.get(247));

         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
      }

      // Add the Dependency columns headers
      if (costs == 2)
      {
         info.addElement(VeStringPool.get(298));

         if (numDeps > 0)
         {
            // Add all the dependent columns for this node
            info.addElement(VeStringPool.get(299));
            info.addElement(VeStringPool.get(300));

            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");

            // Add dependent columns details
            for (int i = 0; i < numDeps; i++)
            {
               info.addElement("");
               info.addElement(depCreators.elementAt(i));
               info.addElement(depIndexes.elementAt(i));

               info.addElement("");
               info.addElement("");
               info.addElement("");
               info.addElement("");
            }
         }
         else {
            // No dependent columns
            info.addElement(VeStringPool.get(228));
            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
            info.addElement("");
         }
      }

      // Add the completion columns header
      if (costs == 1 || costs == 2)
      {
         info.addElement(VeStringPool.get(301));
         info.addElement(Long.toString(numOfCompCols));

         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
         info.addElement("");
      }

      // Add the data aggregation mode
      info.addElement(VeStringPool.get(227));

      if (aggregationMode == 0)
      {
         info.addElement(VeStringPool.get(456));
      }
      else if (aggregationMode == 1)
      {
         info.addElement(VeStringPool.get(229));
      }
      else if (aggregationMode == 2)
      {
         info.addElement(VeStringPool.get(230));
      }
      else if (aggregationMode == 3)
      {
         info.addElement(VeStringPool.get(231));
      }
      else if (aggregationMode == 4)
      {
         info.addElement(VeStringPool.get(232));
      }
      else if (aggregationMode == 5)
      {
         // Modes 5 to 7 get their own text only at costs 2. At lower detail they show the same
         // text as modes 2 to 4.
         if (costs == 2)
            info.addElement(VeStringPool.get(233));
         else
            info.addElement(VeStringPool.get(230));
      }
      else if (aggregationMode == 6)
      {
         if (costs == 2)
            info.addElement(VeStringPool.get(234));
         else
            info.addElement(VeStringPool.get(231));
      }
      else if (aggregationMode == 7)
      {
         if (costs == 2)
            info.addElement(VeStringPool.get(235));
         else
            info.addElement(VeStringPool.get(232));
      }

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
      HelpManager.showHelp("cncp57", "");
      trace.x();
   }

   public synchronized void finalize()
   {
      CommonTrace trace = new NavTrace(this, "finalize()");
      keyColNums = null;

      if (keyColNames != null) {
         keyColNames.removeAllElements();
         keyColNames = null;
      }

      if (depCreators != null) {
         depCreators.removeAllElements();
         depCreators = null;
      }

      if (depIndexes != null) {
         depIndexes.removeAllElements();
         depIndexes = null;
      }

      // Any Throwable from the superclass finalizer is dropped so the trace exit still runs.
      try {super.finalize();} catch (Throwable t) {}
      trace.x();
   }
}
