/*
 * Holds the details of a table-scan operator in an access plan and lays them out for display. The
 * constructor passes the common arguments to VEOperator and decodes the LI byte block with a
 * VEStream in one fixed order: first the scalar scan settings, then a counted list of column
 * names, then counted residual and SARG predicates. Each predicate is its own length-prefixed
 * block, parsed with the stream's sub cursor. getInputArgs builds a flat Vector row by row, each
 * row normally seven cells: a label or blank, a value, then padding. Its which argument sets the
 * detail level: 0 gives predicate counts only, 1 and 2 list the predicates and add prefetch and
 * parallelism rows, and 2 also adds buffered-scan and latch rows.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.Color;
import java.util.Vector;

import navigator.NavTrace;

public class VETBScanOp extends VEOperator
{
  /**
   * One color shared by every instance, changed through the static setNodeColor.
   */
  private static Color defaultColor = Color.gray;

  /**
   * Raw code read from LI; getInputArgs replaces "sobt" and "soip" with pooled strings and shows
   * any other value as read.
   */
  private String accessPath = "";
  private String scannedTable = "";
  
  /**
   * Read as a four-byte boolean; it selects string 259 when true and 260 when false.
   */
  private boolean fScanDirection = true;
  /**
   * A negative lock value leaves its row out of getInputArgs.
   */
  private long tableLock;
  private long rowLock;
  /**
   * Its sign selects the display: 0 and negative values each map to a fixed string, and a positive
   * value is shown as the number itself.
   */
  private long prefetch;
  /**
   * -1 and 0 map to fixed strings; any other value is shown as a number.
   */
  private long maxPages;
  /**
   * Only 0 and 1 are mapped to text; a nonzero value also enables the unit and granularity rows.
   */
  private long smpScanType;
  private long smpScanUnit;
  private long smpScanGranularity;
  
  /* Columns */
  private int numColumns;
  /**
   * Column names in stream order; numColumns gives how many were read.
   */
  private Vector columns = new Vector();
  
  /* Residual */
  private int numResPreds;
  /**
   * Allocated only when numResPreds is positive and null otherwise; getInputArgs indexes it only
   * inside the positive-count branch. Index x here, in resSelectivities and in resTexts describes
   * the same predicate.
   */
  private long[] resPredNums;
  private Vector resSelectivities = new Vector();
  private Vector resTexts = new Vector();

  /* SARG */
  private int numSargPreds;
  /**
   * Parallel to sargSelectivities and sargTexts by index, and also null when there are no SARG
   * predicates.
   */
  private long[] sargPredNums;
  private Vector sargSelectivities = new Vector();
  private Vector sargTexts = new Vector();

  /**
   * Never null after construction; "S " and "CS" enable the parallelism rows, compared exactly,
   * including the trailing space.
   */
  private String machineClass = "";
  
  private boolean fBufferedScan = false;
  private boolean fFixLatchSep = false;

  /**
   * Only LI is decoded here; a null or empty LI leaves every field at its default. The reads must
   * stay in this order and match the byte layout of LI, because each one advances the stream
   * cursor, and one misplaced read shifts every later field.
   */
  public VETBScanOp(int operId, int ccount, String operName, byte[] overhead,
      byte[] MI, byte[] LI, String machineClass)
  {
    super(operId, ccount, operName, overhead, MI);
    CommonTrace trace = new NavTrace(this, "VETBScanOp");
    if (machineClass != null)
      this.machineClass = machineClass;

    // Process Long Information
    if (LI != null && LI.length > 0)
    {
       /* READ from snapshot */
      VEStream stream = new VEStream(LI);

      accessPath = stream.getNextUCString();
      scannedTable = stream.getNextUCString();
      // These ten reads each consume four bytes, 40 in all after the two strings.
      fScanDirection = stream.getNextBool();
      tableLock = stream.getNextInt();
      rowLock = stream.getNextInt();
      prefetch = stream.getNextInt();
      maxPages = stream.getNextInt();
      smpScanType = stream.getNextInt();
      smpScanUnit = stream.getNextInt();
      smpScanGranularity = stream.getNextInt();
      fBufferedScan = stream.getNextBool();
      fFixLatchSep = stream.getNextBool();

      /* Columns */
      numColumns = stream.getNextInt();
      for (int x = 0; x < numColumns; ++x)
        columns.addElement(stream.getNextUCString());

      /* Residual Predicates */
      numResPreds = stream.getNextInt();
      // A count of 0 or less skips the loop and leaves resPredNums null.
      if (numResPreds > 0)
      {
        byte[] subString = null;
        resPredNums = new long[numResPreds];
        for (int x = 0; x < numResPreds; ++x)
        {
          // Each predicate arrives as one length-prefixed block, whose number, selectivity and
          // text are then read with the sub cursor. The cursor is reset first because it still
          // holds the end offset of the previous block.
          subString = stream.getNextString();
          stream.resetSubStringOffset();
          resPredNums[x] = stream.getNextInt(subString);
          resSelectivities.addElement(stream.getNextUCNumString(subString));
          resTexts.addElement(stream.getNextUCString(subString));
        }
      }

      /* SARG predicates */
      numSargPreds = stream.getNextInt();
      if (numSargPreds > 0)
      {
        byte[] subString = null;
        sargPredNums = new long[numSargPreds];
        for (int x = 0; x < numSargPreds; ++x)
        {
          // SARG predicates use the same block layout as residual ones.
          subString = stream.getNextString();
          stream.resetSubStringOffset();
          sargPredNums[x] = stream.getNextInt(subString);
          sargSelectivities.addElement(stream.getNextUCNumString(subString));
          sargTexts.addElement(stream.getNextUCString(subString));
        }
      }
    } // end LI processing

    trace.x();
  }

  /**
   * Static, so it recolours every instance, including ones already built.
   */
  public static void setNodeColor(Color color)
  {
    CommonTrace trace =new NavTrace("VETBScanOp", "setNodeColor");
    defaultColor = color;
    trace.x(defaultColor.toString());
  }
  
  public Color getNodeColor()
  {
    CommonTrace trace = new NavTrace(this, "getNodeColor");
    trace.x(defaultColor.toString());
    return defaultColor;
  }
  
  /**
   * Cells carry meaning only by their position, so the row order and the seven-cell width must be
   * kept when adding or moving rows.
   */
  public Vector getInputArgs(int which) 
  {
    CommonTrace trace = new NavTrace(this, "getInputArgs");
    Vector inp = new Vector();

    /**
     ** Columns
     **/
    /* Scan type */
    inp.addElement(VeStringPool.get(335));
    /* Access path */
    if (accessPath.equals("sobt"))
       inp.addElement(VeStringPool.get(336));
    else if (accessPath.equals("soip"))
       inp.addElement(VeStringPool.get(337));
    else 
       inp.addElement(accessPath);
    // Pads the label and value out to a seven-cell row.
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");

    /* Scanned table, only when given */
    if (scannedTable.length() > 0)
    {
      // This row appears only when scannedTable is non-empty; the codes "dt", "cse" and
      // "TFNUM_LINT" are replaced by pooled strings.
      inp.addElement(VeStringPool.get(263));
      if (scannedTable.equals("dt"))
        inp.addElement(VeStringPool.get(252));
      else if (scannedTable.equals("cse"))
        inp.addElement(VeStringPool.get(253));
      else if (scannedTable.equals("TFNUM_LINT"))
        inp.addElement(VeStringPool.get(258));
      else
        inp.addElement(scannedTable);
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }

   // Output columns
    inp.addElement(VeStringPool.get(266));
    // With no columns, the label row shows string 228; otherwise it carries the first name, and
    // each further name gets its own row with a blank label cell. Example: three columns give
    // three rows, 21 cells.
    if (numColumns == 0)
      inp.addElement(VeStringPool.get(228));
    else
      inp.addElement((String)columns.elementAt(0));
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    for (int x = 1; x < numColumns; ++x)
    {
      inp.addElement("");
      inp.addElement((String)columns.elementAt(x));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }

    /**
     ** Predicates
     **/
    if (which == 0)
    {
      // SARG predicate count
      inp.addElement(VeStringPool.get(271));
      // At level 0 only the SARG predicate count is shown, not the predicates.
      inp.addElement(Integer.toString(numSargPreds));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }
    else
    {
      // SARG predicates
      inp.addElement(VeStringPool.get(269));

      // One header row of three column titles comes first, then a row per predicate with its
      // number, selectivity and text; with no predicates, string 455 stands alone.
      if (numSargPreds > 0)
      {
        // SARG predicates
        inp.addElement(VeStringPool.get(224));
        inp.addElement(VeStringPool.get(225));
        inp.addElement(VeStringPool.get(472));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        for (int x = 0; x < numSargPreds; ++x)
        {
          inp.addElement("");
          inp.addElement(Long.toString(sargPredNums[x]));
          inp.addElement(sargSelectivities.elementAt(x));
          inp.addElement(sargTexts.elementAt(x));
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
        }//end sarg
      }
      else
      {
        inp.addElement(VeStringPool.get(455));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
      }
    } // end sarg processing

    // Scan direction
    inp.addElement(VeStringPool.get(264));
    // True shows string 259 and false shows 260.
    if (fScanDirection)
      inp.addElement(VeStringPool.get(259));
    else
      inp.addElement(VeStringPool.get(260));
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");
    inp.addElement("");

    // Residual predicates follow the SARG pattern: a count at level 0 and a list otherwise.
    if (which == 0)
    {
      inp.addElement(VeStringPool.get(270));
      inp.addElement(Integer.toString(numResPreds));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }
    else
    {
      // Residual Predicates
      inp.addElement(VeStringPool.get(268));

      if (numResPreds > 0)
      {
        inp.addElement(VeStringPool.get(224));
        inp.addElement(VeStringPool.get(225));
        inp.addElement(VeStringPool.get(472));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        for (int x = 0; x < numResPreds; ++x)
        {
          inp.addElement("");
          inp.addElement(Long.toString(resPredNums[x]));
          inp.addElement(resSelectivities.elementAt(x));
          inp.addElement(resTexts.elementAt(x));
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
        }
      }
      else
      {
        inp.addElement(VeStringPool.get(455));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
      }

    } // end residual processing

    // Prefetch and maximum pages appear only at levels 1 and 2.
    if ((which == 1) ||
        (which == 2))
    {
      // Prefetching
      inp.addElement(VeStringPool.get(287));
      // Example: prefetch 32 produces two rows, string 288 beside the label and then "32" in the
      // value cell of a blank-labelled row, 14 cells in all.
      if (prefetch == 0)
      {
        inp.addElement(VeStringPool.get(261));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
      }
      else if (prefetch < 0)
      {
        inp.addElement(VeStringPool.get(262));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
      }
      else  /* Fixed */
      {
        inp.addElement(VeStringPool.get(288));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement(Long.toString(prefetch));
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
        inp.addElement("");
      }
     
      /* Maximum pages */
      inp.addElement(VeStringPool.get(289));
      // -1 shows string 456 and 0 shows string 420; other values print the number.
      if (maxPages == -1)
        inp.addElement(VeStringPool.get(456));
      else if (maxPages == 0)
        inp.addElement(VeStringPool.get(420));
      else
        inp.addElement(Long.toString(maxPages));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    } // end prefetch processing

    /**
     ** Locking Requirements
     **/
    /* Table lock */
    if (tableLock >= 0)
    {
      // Both lock rows share this one label 265.
      inp.addElement(VeStringPool.get(265));
      inp.addElement(getTableLockIntents(tableLock));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }

    /* Row lock */
    if (rowLock >= 0)
    {
      // When the table-lock row already carries the label, the row-lock row gets a blank one, so
      // the label appears once.
      if (tableLock >= 0)
        inp.addElement("");
      else
        inp.addElement(VeStringPool.get(265));
      inp.addElement(getRowLockIntents(rowLock));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }

    /* Parallelism Type */
    if (machineClass.equals("S ") || machineClass.equals("CS"))
    {
      // Shown only when machineClass is exactly "S " or "CS".
      inp.addElement(VeStringPool.get(276));
      if (smpScanType == 0)
        inp.addElement(VeStringPool.get(228));
      else if (smpScanType == 1)
        inp.addElement(VeStringPool.get(279));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");

      // Unit and granularity rows need detail level 1 or 2 and a nonzero smpScanType.
      if ((which == 1) ||
          (which == 2))
      {
        /* Parallelism unit */
        if (smpScanType != 0)
        {
          inp.addElement(VeStringPool.get(281));
          // 0, 1 and 2 map to strings 456, 283 and 284.
          if (smpScanUnit == 0)
            inp.addElement(VeStringPool.get(456));
          else if (smpScanUnit == 1)
            inp.addElement(VeStringPool.get(283));
          else if (smpScanUnit == 2)
            inp.addElement(VeStringPool.get(284));
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
        }

        /* Parallelism granularity */
        if (smpScanType != 0)
        {
          inp.addElement(VeStringPool.get(285));
          inp.addElement(Long.toString(smpScanGranularity));
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
          inp.addElement("");
        }
      }
    }      
    // Level 2 only; both flags use string 246 for true and 247 for false.
    if (which == 2)
    {
      // Buffered Scan
      inp.addElement(VeStringPool.get(390));
      if (fBufferedScan)
        inp.addElement(VeStringPool.get(246));
      else 
        inp.addElement(VeStringPool.get(247));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");

      // Fix Latch Separation
      inp.addElement(VeStringPool.get(391));
      if (fFixLatchSep)
        inp.addElement(VeStringPool.get(246));
      else 
        inp.addElement(VeStringPool.get(247));
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
      inp.addElement("");
    }

    trace.x(which);
    return inp;
  }
  
  public void showHelpOnOperator()
  {
    CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
    // Opens the help topic with the fixed id "cncp67"; no operator data is passed.
    HelpManager.showHelp("cncp67", "");
    trace.x();
  }
  
  /**
   * Empties the vectors and drops references before the superclass finalizer runs, swallowing any
   * Throwable from it; the null checks let a second call pass without failing.
   */
  public synchronized void finalize()
  {
    CommonTrace trace = new NavTrace(this, "finalize()");
    accessPath = null;
    scannedTable = null;
    machineClass = null;
    resPredNums = null;
    sargPredNums = null;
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
	try
	{
      super.finalize();
	}
	catch (Throwable ignored)
	{}

    trace.x();
  }
}
