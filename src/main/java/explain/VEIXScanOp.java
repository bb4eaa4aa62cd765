/*
 * Holds the details of one index scan operator, read once in the constructor from a flat byte
 * stream, and turns them into a flat list of display cells on request. The constructor fills the
 * scalar settings, the index column names and four predicate groups: residual, sargable, start and
 * stop. getInputArgs reads those fields without changing them and emits rows of seven cells, and
 * the detail level decides how many rows appear. The node color is a static shared by every
 * instance, and finalize empties and nulls the fields.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VEIXScanOp extends VEOperator
{
    /**
     * Shared by all instances, so setNodeColor recolors every index scan node at once.
     */
    private static        Color    defaultColor         = Color.gray;

    /**
     * Detail levels for getInputArgs. 0 shows predicate counts only. 1 adds full predicate lists,
     * start and stop keys, prefetch, max pages, and SMP unit and granularity. 2 adds the buffered
     * scan and fix latch rows on top of that. Any other value falls through to the else branches,
     * which show full sargable and residual lists with none of the level-1 extras.
     */
    private static final  int      START_STOP_OVERVIEW  = 0;
    private static final  int      START_STOP_ALL       = 1;
    private static final  int      START_STOP_TRAD      = 2;

   /**
    * Set from systemType; the SMP rows in getInputArgs appear only when this equals "S " (trailing
    * space included) or "CS" exactly.
    */
   private String   machineClass        = "";
   private String   accessPath          = ""; // sobt, soip, ""
   private String   scannedTable        = ""; // dt, cse, TFNUM_LINT or other, ""
   /**
    * A negative value hides the matching access intent row in getInputArgs. Zero, the default when
    * no addData is given, still shows it.
    */
   private long     lTableLock               ; // Access Intents
   private long     lRowLock                 ; // Access Intents
   private long     lPrefetch                ; // Prefetch Quantity
   private long     lMaxPages                ;
   private long     lSmpScanType             ; // SMP scan type
   private long     lSmpScanUnit             ; // SMP scan unit
   private long     lSmpScanGranularity      ; // SMP scan granularity
   private boolean  fScanDirection       = true; // Scan direction

   /**
    * Count read from the stream; columns then holds that many names in stream order.
    */
   private int      numColumns               ; // Number of Iid Columns
   private Vector   columns       = new Vector(); // column name

   private int      numResPreds              ; // Number of Residual Predicates
   /**
    * Each predicate group is kept as parallel structures: entry i of every array and vector in the
    * group belongs to the same predicate. The arrays stay null when their count is zero or less,
    * so every index into them must sit behind a count check.
    */
   private long     resPredNums[]            ; // Residual Predicate Id
   private Vector   resSelectivities = new Vector(); // Selectivity
   private Vector   resTexts         = new Vector(); // Text

   private int      numSargPreds             ; // Number of Sargable Predicates
   private long     sargPredNums[]           ; // Sargable Predicate Id
   private Vector   sargSelectivities= new Vector(); // Selectivity
   private Vector   sargTexts        = new Vector(); // Text

   private int      numStartPreds            ; // Number of Start Predicates
   private long     startColNums[]           ; // Start Predicate Iid Column Number
   private Vector   startColNames    = new Vector(); // Iid Column Name
   private long     startPredNums[]          ; // Start Predicate Id
   private Vector   startSelectivities=new Vector(); // Selectivity
   private Vector   startFunNames    = new Vector(); // Functional form of the predicate
   private Vector   startTexts       = new Vector(); // Text
   private Vector   startColLeftOrRights=new Vector();// Edge Column is left or right in predicate

   private int      numStopPreds             ; // Number of Stop Predicates
   private long     stopColNums[]            ; // Stop Predicate Iid Column Number
   private Vector   stopColNames     = new Vector(); // Iid Column Name
   private long     stopPredNums[]           ; // Stop  Predicate Id
   private Vector   stopSelectivities= new Vector(); // Selectivity
   private Vector   stopFunNames     = new Vector(); // Functional form of the predicate
   private Vector   stopTexts        = new Vector(); // Text
   private Vector   stopColLeftOrRights=new Vector();// Edge Column is left or right in predicate
   /**
    * Shown only at the START_STOP_TRAD detail level.
    */
   private boolean  fBufferedScan        = false;    // Buffered Index Scan
   private boolean  fFixLatchSep         = false;    // Fix Latch Separately


  /**
   * Parses addData in a fixed field order that must match the layout of the stream exactly; one
   * read out of place shifts every later field. With null or empty addData nothing is parsed, and
   * the fields keep their defaults: empty strings, zero numbers and counts, and fScanDirection
   * true.
   */
  public VEIXScanOp(int intID, int intParentID, String nodeName, byte[] args,
                     byte[] instance, byte[] addData, String systemType)
  {
    super(intID, intParentID, nodeName, args, instance);
    CommonTrace trace = new NavTrace(this, "VEIXScanOp");
    // A null systemType leaves machineClass empty, which suppresses the SMP rows.
    if (systemType != null)
      machineClass = systemType;

    if (addData != null && addData.length > 0)
    {
      VEStream  instStream = new VEStream(addData);
      // set up the attributes.
      accessPath      = instStream.getNextUCString() ; // access Path
      scannedTable    = instStream.getNextUCString() ; // scanned Table
      // These values are stored in longs but are read with getNextInt.
      lTableLock      = instStream.getNextInt();    // Access Intents
      lRowLock        = instStream.getNextInt();    // Access Intents
      lPrefetch       = instStream.getNextInt();    // Prefetch Quantity
      lMaxPages       = instStream.getNextInt();
      lSmpScanType    = instStream.getNextInt();    // SMP scan type
      lSmpScanUnit    = instStream.getNextInt();    // SMP scan unit
      lSmpScanGranularity = instStream.getNextInt(); // SMP scan granularity
      // Three flags follow the seven integers and come before the column count.
      fScanDirection  = instStream.getNextBool();   // Scan direction
      fBufferedScan   = instStream.getNextBool();   // Buffered index scan
      fFixLatchSep    = instStream.getNextBool();   // Fix latch separately

      // A count of zero or less runs no iterations and leaves columns empty.
      numColumns      = instStream.getNextInt();    // Number of Iid Columns
      for ( int i= 0; i < numColumns; i++)
      {
         columns.addElement(instStream.getNextUCString());
      }

      numResPreds = instStream.getNextInt();        // Number of Residual Predicates
      if (numResPreds >0)
      {
         // The id array is allocated only for a positive count, so with no residual predicates it
         // stays null.
         resPredNums = new long[numResPreds];      // Residual Predicate Id
         for (int i= 0; i < numResPreds; i++)
         {
            // Each predicate arrives as one nested string. After the sub-string offset is reset,
            // its fields are read from that byte array with the overloads that take it, in the
            // order id, selectivity, text.
            byte[] resPred  = instStream.getNextString();
            instStream.resetSubStringOffset();

            resPredNums[i]  = instStream.getNextInt(resPred);               // Predicate Id
            resSelectivities.addElement(instStream.getNextUCNumString(resPred)); // Selectivity
            resTexts.addElement(instStream.getNextUCString(resPred)); // Text
         }
      }

      // Sargable records have the same three-field layout as residual ones.
      numSargPreds = instStream.getNextInt();       // Number of Sargable Predicates
      if (numSargPreds >0)
      {
         sargPredNums = new long[numSargPreds];    // Sargable Predicate Id
         for (int i= 0; i < numSargPreds; i++)
         {
            byte[] sargPred  = instStream.getNextString();
            instStream.resetSubStringOffset();

            sargPredNums[i]  = instStream.getNextInt(sargPred);              // Predicate Id
            sargSelectivities.addElement(instStream.getNextUCNumString(sargPred)); // Selectivity
            sargTexts.addElement(instStream.getNextUCString(sargPred)); // Text
         }
      }

      numStartPreds = instStream.getNextInt();   // Number of Start Predicates
      if (numStartPreds >0)
      {
         // Start records are wider. Their fields are column number, column name, predicate id,
         // selectivity, function form, text, and the left or right marker, read in that order.
         startColNums = new long[numStartPreds];    // Start Predicate Iid Column Number
         startPredNums = new long[numStartPreds];   // Start Predicate ID
         for (int i= 0; i < numStartPreds; i++)
         {
            byte[] startPred  = instStream.getNextString();
            instStream.resetSubStringOffset();

            startColNums[i]  = instStream.getNextInt(startPred);                    // Column number
            startColNames.addElement(instStream.getNextUCString(startPred));        // Column Name
            startPredNums[i]  = instStream.getNextInt(startPred);                   // Predicate Id
            startSelectivities.addElement(instStream.getNextUCNumString(startPred)); // Selectivity
            startFunNames.addElement(instStream.getNextUCString(startPred));         // Functional form of the predicate
            startTexts.addElement(instStream.getNextUCString(startPred));            // Text
            startColLeftOrRights.addElement(instStream.getNextUCString(startPred));  // Edge Column is left or right in predicate
         }
      }

      // Stop records share the start record layout and are read the same way.
      numStopPreds = instStream.getNextInt();   // Number of Stop Predicates
      if (numStopPreds >0)
      {
         stopColNums = new long[numStopPreds];    // Stop Predicate Iid Column Number
         stopPredNums = new long[numStopPreds];   // Stop Predicate Id
         for (int i= 0; i < numStopPreds; i++)
         {
            byte[] stopPred  = instStream.getNextString();
            instStream.resetSubStringOffset();
            stopColNums[i]  = instStream.getNextInt(stopPred); // Column number
            stopColNames.addElement(instStream.getNextUCString(stopPred));   // Column Name
            stopPredNums[i]  = instStream.getNextInt(stopPred); // Predicate Id
            stopSelectivities.addElement(instStream.getNextUCNumString(stopPred)); // Selectivity
            stopFunNames.addElement(instStream.getNextUCString(stopPred)); // Functional form of the predicate
            stopTexts.addElement(instStream.getNextUCString(stopPred)); // Text
            stopColLeftOrRights.addElement(instStream.getNextUCString(stopPred)); // Edge Column is left or right in predicate
         }
      }
    }
    trace.x();
   }


   /**
    * Static, so it recolors every index scan node, not just one. c must be non-null, because its
    * toString is traced.
    */
   public static void setNodeColor(Color c)
   {
      CommonTrace trace = new NavTrace("VEIXScanOp", "setNodeColor");
      defaultColor = c;
      trace.x(defaultColor.toString());
   }

   public Color getNodeColor()
   {
      NavTrace trace = new NavTrace(this, "getNodeColor");
      trace.x(defaultColor.toString());
      return defaultColor;
   }


   /**
    * Builds a flat Vector of display cells, read seven to a row. The first cell of a row holds a
    * section label, or a blank on a continuation row, and the second holds the value. Sections
    * follow a fixed order: type, scanned table, index columns, sargable, start and stop
    * predicates, residual, prefetch and max pages, access intents, SMP, scan direction, then
    * buffered scan and fix latch. The detail argument decides which sections appear and whether
    * predicates are listed or only counted.
    */
   public Vector getInputArgs(int detail)
   {
      CommonTrace trace = new NavTrace(this, "getInputArgs");

      Vector inputArgs = new Vector();
   //- type
      inputArgs.addElement(VeStringPool.get(334));
      // Two known codes map to pooled labels. Any other value, including the empty default, is
      // shown as is.
      if (accessPath.equals("sobt"))
         inputArgs.addElement(VeStringPool.get(336));
      else if (accessPath.equals("soip"))
         inputArgs.addElement(VeStringPool.get(337));
      else
         inputArgs.addElement(accessPath);
      // Five blanks pad the row out to seven cells; the same padding follows each single-value row
      // below.
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");

   //- scanned table
      if (scannedTable.length()>0)
      {
         // This section is skipped entirely when scannedTable is empty. Three known codes map to
         // pooled labels, and other values are shown as is.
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

   //- index
      inputArgs.addElement(VeStringPool.get(266));
       // With no columns, a pooled placeholder fills the value cell. Otherwise the first column
       // shares the index label row, and each later column gets its own row with a blank label
       // cell; three columns give three rows.
       if (numColumns==0){
         inputArgs.addElement(VeStringPool.get(228));}
         else{
            inputArgs.addElement((String)columns.elementAt(0));}
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      for (int i = 1; i< numColumns; i++)
      {
      inputArgs.addElement("");
         inputArgs.addElement((String)columns.elementAt(i));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");}


   //- predicate summary
      if (detail==START_STOP_OVERVIEW)
      {
         // The overview level shows only the sargable count, e.g. "2", instead of the list.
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
   //- sargable predicates
         inputArgs.addElement(VeStringPool.get(269));
         // A non-empty list starts with a header row: the section label, three pooled headings and
         // three blanks. Then comes one row per predicate: blank, id, selectivity, text and three
         // blanks. An empty list gets one row holding a pooled placeholder.
         if (numSargPreds>0)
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
            inputArgs.addElement(VeStringPool.get(455));
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");
            inputArgs.addElement("");

         }
      }

   //- start predicates
      if (detail==START_STOP_ALL || detail==START_STOP_TRAD)
      {
         // Start and stop sections each use two header rows, the first sharing the section label.
         // Then comes one row per predicate: blank, column number, column name, predicate id,
         // selectivity, function form and text, which fill all seven cells.
         inputArgs.addElement(VeStringPool.get(274));
         if (numStartPreds >0)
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
   //- stop predicates
          inputArgs.addElement(VeStringPool.get(275));
          // Same layout as the start section, driven by the stop arrays and vectors.
          if (numStopPreds >0)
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

   //- residual predicates summary
      if (detail==START_STOP_OVERVIEW)
      {
         // Mirrors the sargable section: the overview level gives the count, and other levels give
         // the list or the placeholder.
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
   //- residual predicates
         inputArgs.addElement(VeStringPool.get(268));
         if (numResPreds>0)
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

      if (detail==START_STOP_ALL || detail==START_STOP_TRAD)
      {

   //- prefetch & max pages
          inputArgs.addElement(VeStringPool.get(287));     // Prefetch
             // Zero and negative prefetch each get a single row with a pooled text. A positive
             // value takes two rows. With lPrefetch 32 they are [Prefetch, pooled label, 5 blanks]
             // and then ["", "32", 5 blanks].
             if (lPrefetch == 0)
             {
                 inputArgs.addElement(VeStringPool.get(261));
                 inputArgs.addElement("");
                 inputArgs.addElement("");
                 inputArgs.addElement("");
                 inputArgs.addElement("");
                 inputArgs.addElement("");
             }
             else if (lPrefetch < 0 )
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
          inputArgs.addElement(VeStringPool.get(289));
          // -1 and 0 map to pooled labels; any other value, e.g. 100, is printed as a number.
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


   //- intents - table locks
      if (lTableLock>=0)
      {
         // A negative table lock value omits this row.
         inputArgs.addElement(VeStringPool.get(265));   // Access Intents
         inputArgs.addElement(getTableLockIntents(lTableLock));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }
      if (lRowLock>=0)
      {
         // When both rows appear, the row-lock row gets a blank label, so the two read as one
         // Access Intents section. When only row locks appear, the row carries the label itself.
         if (lTableLock>=0)
            inputArgs.addElement("");
         else
            inputArgs.addElement(VeStringPool.get(265));   // Access Intents
         inputArgs.addElement(getRowLockIntents(lRowLock));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
      }
   //- smp
      if (machineClass.equals("S ") || machineClass.equals("CS"))
      {
         // SMP scan types 0 and 1 map to pooled labels.
         inputArgs.addElement(VeStringPool.get(276)); // SMP
         if (lSmpScanType == 0)
            inputArgs.addElement(VeStringPool.get(228));
         else if ( lSmpScanType ==1)
            inputArgs.addElement(VeStringPool.get(279));
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");
         inputArgs.addElement("");

         if ( detail==START_STOP_ALL || detail==START_STOP_TRAD )
         {
            // Unit and granularity rows appear only at detail 1 or 2, and only when the SMP scan
            // type is non-zero. Unit codes 0, 1 and 2 map to pooled labels, and granularity is
            // printed as a number.
            if (lSmpScanType != 0)
            {  inputArgs.addElement(VeStringPool.get(281));         // Scan Unit
                  if (lSmpScanUnit ==0)
                    inputArgs.addElement(VeStringPool.get(456));
                  else if ( lSmpScanUnit == 1)
                    inputArgs.addElement(VeStringPool.get(283));
                  else if ( lSmpScanUnit == 2)
                    inputArgs.addElement(VeStringPool.get(284));
                  inputArgs.addElement("");
                  inputArgs.addElement("");
                  inputArgs.addElement("");
                  inputArgs.addElement("");
                  inputArgs.addElement("");}

            if (lSmpScanType != 0)
            {  inputArgs.addElement(VeStringPool.get(285));         // Granularity
               inputArgs.addElement(Long.toString(lSmpScanGranularity));
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
               inputArgs.addElement("");
            }
         }
      }

   //- index scan direction
      inputArgs.addElement(VeStringPool.get(264));
      // fScanDirection true selects one pooled label, false the other.
      if (fScanDirection)
         inputArgs.addElement(VeStringPool.get(259));
      else
         inputArgs.addElement(VeStringPool.get(260));
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");
      inputArgs.addElement("");

   // Buffered index scan
       if (detail==START_STOP_TRAD)
       {
         // Only detail 2 shows these two flags. Each one maps true and false to the same pair of
         // pooled labels.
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

       // Fix latch separately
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
      trace.x(detail);
      return inputArgs;
   }

   /**
    * Asks HelpManager to show a fixed help topic key with an empty second argument; no instance
    * state is used.
    */
   public void showHelpOnOperator()
   {
      CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
      HelpManager.showHelp ("cncp60","");
      trace.x();
   }


   /**
    * Empties every vector and nulls the references, then calls super.finalize. Any Throwable from
    * the superclass is caught and ignored, so the trace exit still runs. Afterwards getInputArgs
    * would meet null fields, so the object must not be used again.
    */
   public synchronized void finalize()
   {
   CommonTrace trace = new NavTrace(this, "finalize()");

   machineClass    = null;
   accessPath      = null;
   scannedTable    = null;
   resPredNums     = null;
   sargPredNums    = null;
   startColNums    = null;
   startPredNums   = null;
   stopColNums     = null;
   stopPredNums    = null;
   // Each vector is null-checked before it is cleared, so a repeated call skips those already
   // released.
   if (columns!= null)
   {
      columns.removeAllElements();
      columns= null;
   }
   if (resSelectivities!= null)
   {
      resSelectivities.removeAllElements();
      resSelectivities=null;
   }
   if (resTexts!= null)
   {
      resTexts.removeAllElements();
      resTexts=null;
   }
   if (sargSelectivities!= null)
   {
      sargSelectivities.removeAllElements();
      sargSelectivities=null;
   }

   if (sargTexts!= null)
   {
      sargTexts.removeAllElements();
      sargTexts=null;
   }
   if (startColNames!= null)
   {
      startColNames.removeAllElements();
      startColNames=null;
   }
   if (startSelectivities!= null)
   {
      startSelectivities.removeAllElements();
      startSelectivities=null;
   }
   if (startFunNames!= null)
   {
      startFunNames.removeAllElements();
      startFunNames=null;
   }
   if (startTexts!= null)
   {
      startTexts.removeAllElements();
      startTexts=null;
   }
   if (startColLeftOrRights!= null)
   {
      startColLeftOrRights.removeAllElements();
      startColLeftOrRights=null;
   }
   if (stopColNames!= null)
   {
      stopColNames.removeAllElements();
      stopColNames=null;
   }
   if (stopSelectivities!= null)
   {
      stopSelectivities.removeAllElements();
      stopSelectivities=null;
   }
   if (stopFunNames!= null)
   {
      stopFunNames.removeAllElements();
      stopFunNames=null;
   }
   if (stopTexts!= null)
   {
      stopTexts.removeAllElements();
      stopTexts=null;
   }
   if (stopColLeftOrRights!= null)
   {
      stopColLeftOrRights.removeAllElements();
      stopColLeftOrRights=null;
   }

   try {
      super.finalize();
      }
   catch (Throwable th)
      {
      }
   trace.x();
   }
}
