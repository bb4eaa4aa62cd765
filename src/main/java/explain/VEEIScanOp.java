/*
 * Decodes one operator node's specific arguments from a byte buffer and turns them into display
 * cells. The constructor reads, in fixed order, strings, int-valued fields, three flags, a column
 * list and four predicate groups into parallel arrays and vectors. getInputArgs later walks that
 * state and emits a flat vector laid out as rows of seven cells: a label cell followed by six
 * value cells, with rows padded by empty strings. How many rows appear depends on displayMode, on
 * the decoded values and on whether machineClass names a parallel class. The node color is one
 * static value shared by all instances.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Extends VEOperator with this operator's specific fields; no instance field is written outside
 * the constructor and finalize.
 */
public class VEEIScanOp extends VEOperator
{
   // default color for EISCANs
   private static Color defaultColor = Color.gray;

   /**
    * String fields start empty rather than null, so getInputArgs can call equals and length on
    * them even when no operator buffer was supplied.
    */
   private String machineClass = "";
   private String accessPath = "";
   private String scannedTable = "";
   private boolean fBufferedScan = false;
   private boolean fFixLatchSep = false;
   /**
    * Read after the three flags and shown on its own row in every display mode, blank if empty.
    */
   private String rangeProducerFunction = "";

   // event info
   private long lTableLock;
   /**
    * Lock values are ints from the buffer. A negative value suppresses the matching lock row in
    * getInputArgs, while the default 0 still produces a row.
    */
   private long lRowLock;
   // extent info
   private long lPrefetch;
   /**
    * Prefetch has separate outputs for 0, negative and positive values. Max pages maps -1 and 0 to
    * pooled strings and prints any other value as its number.
    */
   private long lMaxPages;
   // parallel scan info
   private long lSmpScanType;
   /**
    * Shown only when machineClass is "S " or "CS". Unit and granularity are further hidden when
    * the scan type is 0 or the mode is not 1 or 2.
    */
   private long lSmpScanUnit;
   private long lSmpScanGranularity;
   // misc info
   private boolean fScanDirection = true;
   // projected columns
   private int numColumns;
   /**
    * Holds the column names in buffer order; numColumns, not the vector size, drives the loops in
    * getInputArgs.
    */
   private Vector columns = new Vector();
   // residual predicate info
   private int numResPreds;
   /**
    * Each predicate group is a set of parallel structures. Entry i of every array and vector in a
    * group comes from the same buffer entry, so all must match the group's count. The arrays stay
    * null when the count is 0.
    */
   private long resPredNums[];
   private Vector resSelectivities = new Vector();
   private Vector resTexts = new Vector();
   // sarg predicate info
   private int numSargPreds;
   private long sargPredNums[];
   private Vector sargSelectivities = new Vector();
   private Vector sargTexts = new Vector();
   // start range predicate info
   private int numStartPreds;
   /**
    * Each start and stop entry carries seven fields, read in this order: column number, column
    * name, predicate number, selectivity, function name, text, left-or-right.
    */
   private long startColNums[];
   private Vector startColNames = new Vector();
   private long startPredNums[];
   private Vector startSelectivities = new Vector();
   private Vector startFunNames = new Vector();
   private Vector startTexts = new Vector();
   private Vector startColLeftOrRights = new Vector();
   // stop range predicate info
   private int numStopPreds;
   private long stopColNums[];
   private Vector stopColNames = new Vector();
   private long stopPredNums[];
   private Vector stopSelectivities = new Vector();
   private Vector stopFunNames = new Vector();
   private Vector stopTexts = new Vector();
   private Vector stopColLeftOrRights = new Vector();

   /**
    *  VEEIScanOp Constructor
    */
   public VEEIScanOp(int nesting, int scaleClass, String nodeStr, byte[] pInputBuffer,
                     byte[] pyldagentnode, byte[] pyldoprspecific,
                     String machineClass)
   {
      // The superclass receives the common buffers; only pyldoprspecific is decoded here.
      super(nesting, scaleClass, nodeStr, pInputBuffer, pyldagentnode);
      CommonTrace trace = new NavTrace(this, "VEEIScanOp");

      // A null machineClass keeps the empty default, so the equals checks in getInputArgs never
      // see null.
      if (machineClass != null) this.machineClass = machineClass;

      // With a null or empty buffer, all fields keep their defaults: zero counts, empty strings,
      // scan direction true and both lock values 0.
      if (pyldoprspecific != null)
      {
         if (pyldoprspecific.length > 0)
         {
            // create a VEStream around the given byte array
            VEStream stream = new VEStream(pyldoprspecific);

            // get access path via string
            accessPath = stream.getNextUCString();
            // Each getNext call advances the stream, so the read order below must match the buffer
            // layout exactly. One skipped or reordered read misaligns every later field.
            scannedTable = stream.getNextUCString(); // dt, cse, index_name
            // Seven int fields follow the two strings and are stored in longs.
            lTableLock = stream.getNextInt();
            lRowLock = stream.getNextInt();
            lPrefetch = stream.getNextInt();
            lMaxPages = stream.getNextInt();
            lSmpScanType = stream.getNextInt();
            lSmpScanUnit = stream.getNextInt();
            lSmpScanGranularity = stream.getNextInt();
            // Three boolean flags follow the ints: scan direction, buffered scan and fix-latch.
            fScanDirection = stream.getNextBool();
            fBufferedScan = stream.getNextBool();
            fFixLatchSep = stream.getNextBool();
            rangeProducerFunction = stream.getNextUCString();

            // get the columns ...
            numColumns = stream.getNextInt();
            // A zero or negative count reads no names and leaves the vector empty.
            for (int i = 0; i < numColumns; i++)
               columns.addElement(stream.getNextUCString());

            // residual predicate info ...
            numResPreds = stream.getNextInt();
            // Groups follow in fixed order: residual, sarg, start, stop. Each is a count followed
            // by that many entries.
            if (numResPreds > 0)
            {
               // The array is allocated only for a positive count; getInputArgs indexes it only
               // under the same condition.
               resPredNums = new long[numResPreds];
               for (int i = 0; i < numResPreds; i++)
               {
                  // Each entry arrives as its own sub-buffer. Its fields are then read from
                  // lineBuffer rather than from the main stream.
                  byte[] lineBuffer = stream.getNextString();
                  // The sub-string offset is reset before each entry, so reads begin at the start
                  // of the new lineBuffer instead of where the previous entry stopped.
                  stream.resetSubStringOffset();
                  resPredNums[i] = stream.getNextInt(lineBuffer);
                  resSelectivities.addElement(stream.getNextUCNumString(lineBuffer));
                  resTexts.addElement(stream.getNextUCString(lineBuffer));
               }
            }
            // sarg predicate info ...
            numSargPreds = stream.getNextInt();
            if (numSargPreds > 0)
            {
               sargPredNums = new long[numSargPreds];
               for (int i = 0; i < numSargPreds; i++)
               {
                  // Sarg entries use the same three-field layout as residual entries: number,
                  // selectivity, text.
                  byte[] lineBuffer = stream.getNextString();
                  stream.resetSubStringOffset();
                  sargPredNums[i] = stream.getNextInt(lineBuffer);
                  sargSelectivities.addElement(stream.getNextUCNumString(lineBuffer));
                  sargTexts.addElement(stream.getNextUCString(lineBuffer));
               }
            }
            // start range predicate info ...
            numStartPreds = stream.getNextInt();
            if (numStartPreds > 0)
            {
               startColNums = new long[numStartPreds];
               startPredNums = new long[numStartPreds];
               for (int i = 0; i < numStartPreds; i++)
               {
                  // Start entries hold seven fields, so the per-entry reset matters even more
                  // here.
                  byte[] lineBuffer = stream.getNextString();
                  stream.resetSubStringOffset();
                  startColNums[i] = stream.getNextInt(lineBuffer);
                  startColNames.addElement(stream.getNextUCString(lineBuffer));
                  startPredNums[i] = stream.getNextInt(lineBuffer);
                  startSelectivities.addElement(stream.getNextUCNumString(lineBuffer));
                  startFunNames.addElement(stream.getNextUCString(lineBuffer));
                  startTexts.addElement(stream.getNextUCString(lineBuffer));
                  startColLeftOrRights.addElement(stream.getNextUCString(lineBuffer));
               }
            }
            // stop range predicate info ...
            numStopPreds = stream.getNextInt();
            if (numStopPreds > 0)
            {
               stopColNums = new long[numStopPreds];
               stopPredNums = new long[numStopPreds];
               for (int i = 0; i < numStopPreds; i++)
               {
                  // Stop entries repeat the start-entry layout field for field.
                  byte[] lineBuffer = stream.getNextString();
                  stream.resetSubStringOffset();
                  stopColNums[i] = stream.getNextInt(lineBuffer);
                  stopColNames.addElement(stream.getNextUCString(lineBuffer));
                  stopPredNums[i] = stream.getNextInt(lineBuffer);
                  stopSelectivities.addElement(stream.getNextUCNumString(lineBuffer));
                  stopFunNames.addElement(stream.getNextUCString(lineBuffer));
                  stopTexts.addElement(stream.getNextUCString(lineBuffer));
                  stopColLeftOrRights.addElement(stream.getNextUCString(lineBuffer));
               }
            }
         }
      } // end if detail node byte array is supplied

      // Closes the constructor trace; the return is reached on every path.
      trace.x();
      return;
   }

   /**
    *  Set node color used when drawing the box (public static)
    */
   public static void setNodeColor(Color op_color)
   {
      // Changes the static color for every instance, existing and future. op_color's toString is
      // traced, so it must not be null.
      CommonTrace trace = new NavTrace("VEEIScanOp", "setNodeColor");
      defaultColor = op_color;
      trace.x(defaultColor.toString());
      return;
   }

   /**
    *  Get the node color used to draw the node
    */
   public Color getNodeColor()
   {
      // Returns the shared static color, so all instances draw alike.
      CommonTrace trace = new NavTrace(this, "getNodeColor");
      trace.x(defaultColor.toString());
      return defaultColor;
   }

   /**
    *  Append details of 'specific arguments' to input vector
    */
   public Vector getInputArgs(int displayMode)
   {
      // Sections are emitted in fixed order: access path, scanned table, range producer, columns,
      // sarg, start/stop, residual, extent, locks, parallel info, scan direction and, in mode 2,
      // two flag rows.
      CommonTrace trace = new NavTrace(this, "getInputArgs");
      Vector inputArgs = new Vector();

      // --------------------------
      // GENERAL...
      // --------------------------

      // access path
      inputArgs.addElement(VeStringPool.get(334));

      // Two access path codes map to pooled strings 336 and 337; any other code is shown as read.
      if (accessPath.equals("sobt"))
         inputArgs.addElement(VeStringPool.get(336));
      else if (accessPath.equals("soip"))
         inputArgs.addElement(VeStringPool.get(337));
      else
         inputArgs.addElement(accessPath);
      // Five empty cells complete the seven-cell row of label, value and padding.
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");

      // scanned table
      if (scannedTable.length() > 0)
      {
         // The scanned table row is omitted entirely when scannedTable is empty. Three codes map
         // to pooled strings, and any other name is shown as read.
         inputArgs.addElement(VeStringPool.get(263));

         if (scannedTable.equals("dt"))
            inputArgs.addElement(VeStringPool.get(252));
         else if (scannedTable.equals("cse"))
            inputArgs.addElement(VeStringPool.get(253));
         else if (scannedTable.equals("TFNUM_LINT"))
            inputArgs.addElement(VeStringPool.get(258));
         else
            inputArgs.addElement(scannedTable);

         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }

      // range producer function
      inputArgs.addElement(VeStringPool.get(389));

      // Shown even when empty, which gives a row with a blank value cell.
      inputArgs.addElement(rangeProducerFunction);
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");

      // columns
      inputArgs.addElement(VeStringPool.get(266));

      // With no columns, pooled string 228 fills the value cell; otherwise the first name shares
      // the label row. For example, columns A, B, C give the rows [266, A, …], ["", B, …], ["", C,
      // …].
      if (numColumns == 0)
         inputArgs.addElement(VeStringPool.get(228));
      else
         inputArgs.addElement((String)columns.elementAt(0));

      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");

      // Continuation rows start with an empty label cell so they line up under the first column
      // row.
      for (int i = 1; i < numColumns; i++)
      {
         inputArgs.addElement("");
         inputArgs.addElement((String)columns.elementAt(i));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }


      // --------------------------
      // PREDICATES...
      // --------------------------


      // sarg predicates (mode 0 shows only the count)
      if (displayMode == 0)
      {
         inputArgs.addElement(VeStringPool.get(271));
         inputArgs.addElement(Integer.toString(numSargPreds));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }
      else
      {
         // Every mode other than 0 lands here, including values above 2. The label row carries
         // three column titles, and each predicate then gets a row of number, selectivity and
         // text.
         inputArgs.addElement(VeStringPool.get(269));
         if (numSargPreds > 0)
         {
            inputArgs.addElement(VeStringPool.get(224));
            inputArgs.addElement(VeStringPool.get(225));
            inputArgs.addElement(VeStringPool.get(472));

            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            for (int i = 0; i < numSargPreds; i++)
            {
               inputArgs.addElement("");
               inputArgs.addElement(Long.toString(sargPredNums[i]));
               inputArgs.addElement(sargSelectivities.elementAt(i));
               inputArgs.addElement(sargTexts.elementAt(i));
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
            }
         }
         else
         {
            // With no predicates, pooled string 455 fills the value cell of the label row.
            inputArgs.addElement(VeStringPool.get(455));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
      }

      // start/stop predicates...
      if (displayMode == 1 || displayMode == 2)
      {
         // Start and stop sections appear only in modes 1 and 2 and use two header rows: the label
         // plus six titles, then an empty label plus six more. Each predicate row fills all six
         // value cells.
         inputArgs.addElement(VeStringPool.get(274));
         if (numStartPreds > 0)
         {
            inputArgs.addElement(VeStringPool.get(332));
            inputArgs.addElement(VeStringPool.get(332));
            inputArgs.addElement(VeStringPool.get(333));
            inputArgs.addElement(VeStringPool.get(333));
            inputArgs.addElement(VeStringPool.get(225));
            inputArgs.addElement(VeStringPool.get(333));
            inputArgs.addElement("");
            inputArgs.addElement(VeStringPool.get(224));
            inputArgs.addElement(VeStringPool.get(452));
            inputArgs.addElement(VeStringPool.get(224));
            inputArgs.addElement(VeStringPool.get(552));
            inputArgs.addElement("");
            inputArgs.addElement(VeStringPool.get(472));
            // For example, numStartPreds 2 gives the label row, the second header row and two data
            // rows, which is 28 cells.
            for (int i = 0; i < numStartPreds; i++)
            {
               inputArgs.addElement("");
               inputArgs.addElement(Long.toString(startColNums[i]));
               inputArgs.addElement(startColNames.elementAt(i));
               inputArgs.addElement(Long.toString(startPredNums[i]));
               inputArgs.addElement(startSelectivities.elementAt(i));
               inputArgs.addElement(startFunNames.elementAt(i));
               inputArgs.addElement(startTexts.elementAt(i));
            }
         }
         else
         {
            inputArgs.addElement(VeStringPool.get(455));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
         // The stop section mirrors the start section cell for cell.
         inputArgs.addElement(VeStringPool.get(275));
         if (numStopPreds > 0)
         {
            inputArgs.addElement(VeStringPool.get(332));
            inputArgs.addElement(VeStringPool.get(332));
            inputArgs.addElement(VeStringPool.get(333));
            inputArgs.addElement(VeStringPool.get(333));
            inputArgs.addElement(VeStringPool.get(225));
            inputArgs.addElement(VeStringPool.get(333));
            inputArgs.addElement("");
            inputArgs.addElement(VeStringPool.get(224));
            inputArgs.addElement(VeStringPool.get(452));
            inputArgs.addElement(VeStringPool.get(224));
            inputArgs.addElement(VeStringPool.get(552));
            inputArgs.addElement("");
            inputArgs.addElement(VeStringPool.get(472));
            for (int i = 0; i < numStopPreds; i++)
            {
               inputArgs.addElement("");
               inputArgs.addElement(Long.toString(stopColNums[i]));
               inputArgs.addElement(stopColNames.elementAt(i));
               inputArgs.addElement(Long.toString(stopPredNums[i]));
               inputArgs.addElement(stopSelectivities.elementAt(i));
               inputArgs.addElement(stopFunNames.elementAt(i));
               inputArgs.addElement(stopTexts.elementAt(i));
            }
         }
         else
         {
            inputArgs.addElement(VeStringPool.get(455));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
      }

      // residual predicates (mode 0 shows only the count)
      if (displayMode == 0)
      {
         inputArgs.addElement(VeStringPool.get(270));
         inputArgs.addElement(Integer.toString(numResPreds));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }
      else
      {
         // Residual output mirrors the sarg layout, headers included.
         inputArgs.addElement(VeStringPool.get(268));
         if (numResPreds > 0)
         {
            inputArgs.addElement(VeStringPool.get(224));
            inputArgs.addElement(VeStringPool.get(225));
            inputArgs.addElement(VeStringPool.get(472));

            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            for (int i = 0; i < numResPreds; i++)
            {
               inputArgs.addElement("");
               inputArgs.addElement(Long.toString(resPredNums[i]));
               inputArgs.addElement(resSelectivities.elementAt(i));
               inputArgs.addElement(resTexts.elementAt(i));
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
            }
         }
         else
         {
            inputArgs.addElement(VeStringPool.get(455));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
      }


      // --------------------------
      // EXTENT INFO...
      // --------------------------


      // prefetch
      if (displayMode == 1 || displayMode == 2)
      {
         // Extent rows appear only in modes 1 and 2. A positive prefetch uses two rows: pooled
         // string 288 on the label row, then the number alone on the next row. For example,
         // lPrefetch 16 gives [287, 288, five blanks] then ["", "16", five blanks].
         inputArgs.addElement(VeStringPool.get(287));
         if (lPrefetch == 0)
         {
            inputArgs.addElement(VeStringPool.get(261));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
         else if (lPrefetch < 0)
         {
            inputArgs.addElement(VeStringPool.get(262));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
         else
         {
            inputArgs.addElement(VeStringPool.get(288));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement(Long.toString(lPrefetch));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
         }
         // max pages
         inputArgs.addElement(VeStringPool.get(289));
         // Only -1 and 0 are mapped; any other value, including other negatives, prints as a
         // number.
         if (lMaxPages == -1)
            inputArgs.addElement(VeStringPool.get(456));
         else if (lMaxPages == 0)
            inputArgs.addElement(VeStringPool.get(420));
         else
            inputArgs.addElement(Long.toString(lMaxPages));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }


      // --------------------------
      // LOCK/PARALLEL INFO...
      // --------------------------


      // table lock
      if (lTableLock >= 0)
      {
         // Lock rows print in every mode whenever their value is non-negative. Without an operator
         // buffer, both values are 0 and still shown.
         inputArgs.addElement(VeStringPool.get(265));
         inputArgs.addElement(getTableLockIntents(lTableLock));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }
      // row lock
      if (lRowLock >= 0)
      {
         // The lock label appears once. The row lock row carries it only when the table lock row
         // was skipped; otherwise its label cell is empty.
         if (lTableLock >= 0)
            inputArgs.addElement("");
         else
            inputArgs.addElement(VeStringPool.get(265));
         inputArgs.addElement(getRowLockIntents(lRowLock));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }


      // The comparison is exact, including the trailing space in "S ".
      if (machineClass.equals("S ") || machineClass.equals("CS"))
      {
         // Smp scan type
         inputArgs.addElement(VeStringPool.get(276));
         // Scan types 0 and 1 map to pooled strings 228 and 279.
         if (lSmpScanType == 0)
            inputArgs.addElement(VeStringPool.get(228));
         else if (lSmpScanType == 1)
            inputArgs.addElement(VeStringPool.get(279));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");

         if (displayMode == 1 || displayMode == 2)
         {
            // Unit and granularity rows need both a detail mode (1 or 2) and a non-zero scan type.
            if (lSmpScanType != 0)
            {
               // Smp scan unit
               inputArgs.addElement(VeStringPool.get(281));
               // Units 0, 1 and 2 map to pooled strings 456, 283 and 284.
               if (lSmpScanUnit == 0)
                  inputArgs.addElement(VeStringPool.get(456));
               else if (lSmpScanUnit == 1)
                  inputArgs.addElement(VeStringPool.get(283));
               else if (lSmpScanUnit == 2)
                  inputArgs.addElement(VeStringPool.get(284));
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
            }
            if (lSmpScanType != 0)
            {
               // Smp scan granularity
               inputArgs.addElement(VeStringPool.get(285));
               inputArgs.addElement(Long.toString(lSmpScanGranularity));
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
            }
         }
      }


      // --------------------------
      // MISC...
      // --------------------------


      // scan direction
      inputArgs.addElement(VeStringPool.get(264));
      // true selects pooled string 259 and false selects 260; true is also the default when no
      // buffer was given.
      if (fScanDirection == true)
         inputArgs.addElement(VeStringPool.get(259));
      else
         inputArgs.addElement(VeStringPool.get(260));
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");


      // Only mode 2 adds the buffered-scan and fix-latch rows; true maps to pooled string 246 and
      // false to 247.
      if (displayMode == 2)
      {
         inputArgs.addElement(VeStringPool.get(390));
         if (fBufferedScan)
            inputArgs.addElement(VeStringPool.get(246));
         else
            inputArgs.addElement(VeStringPool.get(247));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");

         inputArgs.addElement(VeStringPool.get(391));
         if (fFixLatchSep)
            inputArgs.addElement(VeStringPool.get(246));
         else
            inputArgs.addElement(VeStringPool.get(247));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }


      // The display mode is traced on exit.
      trace.x(displayMode);
      return inputArgs;
   }

   /**
    *  Show help on operator
    */
   public void showHelpOnOperator()
   {
      CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
      // Opens help topic "cncp75" with an empty second argument.
      HelpManager.showHelp("cncp75", "");
      trace.x();
      return;
   }

   /**
    * VEEIScanOp finalize method
    */
   public synchronized void finalize()
   {
      // Empties each vector and drops references before calling the superclass finalizer. Vectors
      // are null-checked, so a second call does not fail.
      CommonTrace trace = new NavTrace(this, "finalize()");

      machineClass = null;
      accessPath = null;
      scannedTable = null;
      resPredNums = null;
      sargPredNums = null;
      startColNums = null;
      startPredNums = null;
      stopColNums = null;
      stopPredNums = null;
      if (columns != null)
      {
         columns.removeAllElements();
         columns = null;
      }
      if (resSelectivities != null)
      {
         resSelectivities.removeAllElements();
         resSelectivities = null;
      }
      if (resTexts != null)
      {
         resTexts.removeAllElements();
         resTexts = null;
      }
      if (sargSelectivities != null)
      {
         sargSelectivities.removeAllElements();
         sargSelectivities = null;
      }
      if (sargTexts != null)
      {
         sargTexts.removeAllElements();
         sargTexts = null;
      }
      if (startColNames != null)
      {
         startColNames.removeAllElements();
         startColNames = null;
      }
      if (startSelectivities != null)
      {
         startSelectivities.removeAllElements();
         startSelectivities = null;
      }
      if (startFunNames != null)
      {
         startFunNames.removeAllElements();
         startFunNames = null;
      }
      if (startTexts != null)
      {
         startTexts.removeAllElements();
         startTexts = null;
      }
      if (startColLeftOrRights != null)
      {
         startColLeftOrRights.removeAllElements();
         startColLeftOrRights = null;
      }
      if (stopColNames != null)
      {
         stopColNames.removeAllElements();
         stopColNames = null;
      }
      if (stopSelectivities != null)
      {
         stopSelectivities.removeAllElements();
         stopSelectivities = null;
      }
      if (stopFunNames != null)
      {
         stopFunNames.removeAllElements();
         stopFunNames = null;
      }
      if (stopTexts != null)
      {
         stopTexts.removeAllElements();
         stopTexts = null;
      }
      if (stopColLeftOrRights != null)
      {
         stopColLeftOrRights.removeAllElements();
         stopColLeftOrRights = null;
      }

      // Any Throwable from the superclass finalizer is discarded, so the exit trace still runs.
      try
      {
         super.finalize();
      }
      catch (Throwable error)
      {
      }
      trace.x();
      return;
   }
}
