/*
 * Runs one explain-related database request on a background thread and hands the result back to
 * the window that asked for it. A constructor fixes the request id, the database (taken from the
 * package when one is given) and at most one requester (frame, dialog or access-plan page), with
 * the other two left null. execute() starts a thread whose run() calls executeInThread(). That
 * method shows a progress window, builds a fresh VEDatabase and dispatches on the request id to a
 * private fetch method. It then casts the requester to the view or dialog that id implies, calls
 * its processResult, stops the progress window and lets VEDatabase report collected exceptions
 * against the requester's frame.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContext;
import common.Context;
import common.MessageDialog;
import common.RetryHandler;
import common.Retryable;

import calbefen.Database;

import java.sql.Connection;
import java.util.Vector;

import navigator.NavTrace;

class VERequest implements Runnable, Retryable
{
  /**
   * Request ids choose both the switch branch in executeInThread and the concrete requester type
   * that branch casts to. Values 5 and 6 are not defined. An id with no case only shows and stops
   * the progress window and reports exceptions.
   */
  static final int GET_EXP_HIST_REQUEST             =  0;
  static final int GET_EXP_HIST_FOR_PKG_REQUEST     =  1;
  static final int GET_EXP_HIST_FOR_STMT_REQUEST    =  2;
  static final int GET_SNAPSHOT_FOR_HISTORY_REQUEST =  3;
  static final int GET_SNAPSHOT_FOR_STATEMENT_REQUEST = 4;
  static final int DYNAMIC_EXPLAIN_REQUEST          =  7;
  static final int GET_SQL_TEXT_FOR_HISTORY_REQUEST =  8;
  static final int GET_SQL_TEXT_FOR_STATEMENT_REQUEST = 9;
  static final int GET_OPT_SQL_TEXT_FOR_HISTORY_REQUEST = 10;
  static final int GET_OPT_SQL_TEXT_FOR_STATEMENT_REQUEST = 11;
  static final int CHANGE_STATEMENT_REQUEST         = 12;
  static final int DELETE_STATEMENT_REQUEST         = 13;
  static final int GET_EXPLAINABLE_STMT_FOR_PKG_REQUEST  = 14;
  static final int GET_TABLESPACE_REQUEST           = 15;
  static final int GET_TABLE_REQUEST                = 16;
  static final int GET_FUNCTION_REQUEST             = 17;
  static final int GET_COLUMN_REQUEST               = 18;
  static final int GET_COLUMN_DIST_REQUEST          = 19;
  static final int GET_INDEX_REQUEST                = 20;
  static final int GET_OPT_PARM_FOR_HIST_REQUEST    = 21;
  static final int GET_OPT_PARM_FOR_STMT_REQUEST    = 22;

  /**
   * Fixed at construction. Several fetch methods test it again to pick a query variant, such as
   * plain versus optimized SQL text.
   */
  private int                   reqId;
  private Database              db;
  /**
   * Set only by the package constructors and null otherwise. getSQLText2, getSnapshotForStmt and
   * getExplainableStmts dereference it, so their requests must be built from a package.
   */
  private calbefen.Package        dbPackage;
  /**
   * Each constructor sets one of the three requester fields and nulls the other two.
   * executeInThread tests them in frame, dialog, page order.
   */
  private VEFrame               requesterFrame;
  private VEDialog              requesterDialog;
  private VEAccessPlanPage      requesterPage;
  /**
   * Success flag passed to processResult. It is set to true before each dispatch, and only the
   * explain, snapshot, change and delete paths assign it again, so statistics and SQL text
   * requests report true.
   */
  private boolean               fRC = false;
  /**
   * Only handed to the VEDatabase created for each run.
   */
  private ResultProcessor       rp;
  /**
   * History and explainable-statement requests cast this to VEHistInclSettings. They must use a
   * constructor that takes it, because the four-argument ones pass null.
   */
  private VEBase                param1;
  /**
   * Recreated at the start of every executeInThread call, so the exceptions it collects belong to
   * a single request.
   */
  private VEDatabase            veDatabase;

  /**
   * Reset to empty by the explain and snapshot methods before they set their codes, so values from
   * an earlier run do not carry over.
   */
  private String                status = "";
  private String                ccsId = "";
  /**
   * Explain history passed along with snapshot data to the access-plan view or page. It is reset
   * to null at the start of those methods, so a failed lookup reports null rather than a previous
   * run's history.
   */
  private VEExplainHist         hist;
  static final int              SQL_SUCCESS = 0;

  private ProgressWindow        progIndicator;

  /**
   * The four-argument constructors delegate with a null param1, so they suit only request ids
   * whose fetch method never reads param1.
   */
  public VERequest(Database db, int reqId, VEFrame frame, ResultProcessor rp)
  {
    this(db, reqId, frame, rp, null);
    new NavTrace(this, "VERequest(db, frame, no param)").x();
  }

  public VERequest(Database db, int reqId, VEDialog dialog, ResultProcessor rp)
  {
    this(db, reqId, dialog, rp, null);
    new NavTrace(this, "VERequest(db, dialog, no param)").x();
  }

  public VERequest(Database db, int reqId, VEAccessPlanPage page, ResultProcessor rp)
  {
    this(db, reqId, page, rp, null);
    new NavTrace(this, "VERequest(db, access, no param)").x();
  }

  public VERequest(calbefen.Package dbPackage, int reqId, VEFrame frame, ResultProcessor rp)
  {
    this(dbPackage, reqId, frame, rp, null);
    new NavTrace(this, "VERequest(pkg, frame, no param)").x();
  }

  public VERequest(calbefen.Package dbPackage, int reqId, VEDialog dialog, ResultProcessor rp)
  {
    this(dbPackage, reqId, dialog, rp, null);
    new NavTrace(this, "VERequest(pkg, dialog, no param)").x();
  }

  /**
   * Database-based constructors leave dbPackage null.
   */
  public VERequest(Database db, int reqId, VEFrame frame, ResultProcessor rp, VEBase param1)
  {
    CommonTrace  trace = new NavTrace(this, "VERequest(db, frame, param)");
    this.reqId = reqId;
    this.db = db;
    this.requesterFrame = frame;
    this.requesterDialog = null;
    this.requesterPage = null;
    this.rp = rp;
    this.param1 = param1;
    trace.x();
  }

  public VERequest(Database db, int reqId, VEDialog dialog, ResultProcessor rp, VEBase param1)
  {
    CommonTrace  trace = new NavTrace(this, "VERequest(db, dialog, param)");
    this.reqId = reqId;
    this.db = db;
    this.requesterFrame = null;
    this.requesterDialog = dialog;
    this.requesterPage = null;
    this.rp = rp;
    this.param1 = param1;
    trace.x();
  }

  public VERequest(Database db, int reqId, VEAccessPlanPage page, ResultProcessor rp, VEBase param1)
  {
    CommonTrace  trace = new NavTrace(this, "VERequest(db, access, param)");
    this.reqId = reqId;
    this.db = db;
    this.requesterFrame = null;
    this.requesterDialog = null;
    this.requesterPage = page;
    this.rp = rp;
    this.param1 = param1;
    trace.x();
  }

  /**
   * Takes the database from the package, so both db and dbPackage are set for package requests.
   */
  public VERequest(calbefen.Package dbPackage, int reqId, VEFrame frame, ResultProcessor rp, VEBase param1)
  {
    CommonTrace  trace = new NavTrace(this, "VERequest(pkg, frame, param)");
    this.reqId = reqId;
    this.db = dbPackage.getDatabase();
    this.dbPackage = dbPackage;
    this.requesterFrame = frame;
    this.requesterDialog = null;
    this.requesterPage = null;
    this.rp = rp;
    this.param1 = param1;
    trace.x();
  }

  public VERequest(calbefen.Package dbPackage, int reqId, VEDialog dialog, ResultProcessor rp, VEBase param1)
  {
    CommonTrace  trace = new NavTrace(this, "VERequest(pkg, dialog, param)");
    this.reqId = reqId;
    this.db = dbPackage.getDatabase();
    this.dbPackage = dbPackage;
    this.requesterFrame = null;
    this.requesterDialog = dialog;
    this.requesterPage = null;
    this.rp = rp;
    this.param1 = param1;
    trace.x();
  }

  /**
   * Thread entry point used by execute(). Calling run() directly does the whole request on the
   * caller's thread instead.
   */
  public void run()
  {
    CommonTrace  trace = new NavTrace(this, "run");
    executeInThread();
    trace.x();
  }

  /**
   * Returns at once. The result arrives later through the requester's processResult, called on the
   * new thread rather than the caller's.
   */
  public void execute()
  {
    CommonTrace  trace = new NavTrace(this, "execute");
    Thread t = new Thread(this);
    t.start();
    trace.x();
  }

  /**
   * Synchronized so that two threads started on the same object run one after the other and do not
   * interleave their use of progIndicator, fRC, hist and veDatabase.
   */
  public synchronized void executeInThread()
  {
    CommonTrace  trace = new NavTrace(this, "executeInThread");
    // The progress window's owner follows the requester. If all three requesters are null, no
    // window is shown.
    if (requesterFrame != null)
    {
      progIndicator = new ProgressWindow(requesterFrame);
    }
    else
    if (requesterDialog != null)
    {
      progIndicator = new ProgressWindow(requesterDialog, false);
    }
    else
    if (requesterPage != null)
    {
      // A page has no window of its own, so its frame owns the indicator and its description is
      // shown.
      progIndicator = new ProgressWindow(requesterPage.getWindowFrame(),
                                         requesterPage.getDescription());
    }
    // Starts as true so that fetch methods which never assign fRC report success.
    fRC = true;
    VEStatementSet vecSet = null;
    LOB lob = null;
    String sqlText = null;
    // A new VEDatabase per run keeps exceptions and connection state from leaking between
    // requests.
    veDatabase = new VEDatabase(db, rp);

    try
    {
      switch (reqId)
      {
        case GET_EXP_HIST_REQUEST:
        case GET_EXP_HIST_FOR_PKG_REQUEST:
        case GET_EXP_HIST_FOR_STMT_REQUEST:
        {
          vecSet = getHistoryEntries();
          // History results go only to a statement history view frame or a statement filter
          // dialog. Any other requester receives nothing.
          if (requesterFrame instanceof VEStatementHistoryView)
          {
            ((VEStatementHistoryView)requesterFrame).processResult(fRC, vecSet);
          }
          else if (requesterDialog instanceof VEStmtFilterDialog)
          {
            ((VEStmtFilterDialog)requesterDialog).processResult(fRC, vecSet);
          }
          break;
        }
        case GET_SNAPSHOT_FOR_HISTORY_REQUEST:
        {
          // A null LOB is reported as failure with no strings. Otherwise success needs both the
          // commit result and the LOB's own code: for example, fRC true with lob.getRC() false
          // gives false.
          lob = getSnapshotForHistory();
          if (lob==null)
          {
            ((VEAccessPlanView)requesterFrame).processResult(false, hist, null, null);
          }
          else
          {
            ((VEAccessPlanView)requesterFrame).processResult(
                                    fRC && lob.getRC(),
                                    hist,
                                    lob.getInfoString(),
                                    lob.getNodesString());
          }
          break;
        }
        case GET_SNAPSHOT_FOR_STATEMENT_REQUEST:
        {
          // Same reporting as the history snapshot, but the LOB comes from the package-based
          // lookup, so this request needs dbPackage.
          lob = getSnapshotForStmt();
          if (lob==null)
            ((VEAccessPlanView)requesterFrame).processResult(false, hist, null, null);
          else
            ((VEAccessPlanView)requesterFrame).processResult(
                                    fRC && lob.getRC(),
                                    hist,
                                    lob.getInfoString(),
                                    lob.getNodesString());
          break;
        }
        case DYNAMIC_EXPLAIN_REQUEST:
        {
          // The result goes to the frame when one is set, otherwise to the page. A dialog
          // requester is not handled here.
          lob = dynamicExplain();
          if (lob==null)
          {
            if (requesterFrame!=null)
              ((VEAccessPlanView)requesterFrame).processResult(false, hist, null, null);
            else
              requesterPage.processResult(false, hist, null, null);
          }
          else
          {
            if (requesterFrame!=null)
              ((VEAccessPlanView)requesterFrame).processResult(
                                    fRC && lob.getRC(),
                                    hist,
                                    lob.getInfoString(),
                                    lob.getNodesString());
            else
              requesterPage.processResult(
                                    fRC && lob.getRC(),
                                    hist,
                                    lob.getInfoString(),
                                    lob.getNodesString());
          }
          break;
        }
        case GET_SQL_TEXT_FOR_HISTORY_REQUEST:
        case GET_OPT_SQL_TEXT_FOR_HISTORY_REQUEST:
        {
          // getSQLText uses reqId to choose plain or optimized history text, and the result is
          // routed to whichever of the two text dialog types the requester is.
          sqlText = getSQLText();
          if (requesterDialog instanceof VESQLStmtDialog)
            ((VESQLStmtDialog)requesterDialog).processResult(fRC, sqlText);
          else if (requesterDialog instanceof VESQLTextDialog)
            ((VESQLTextDialog)requesterDialog).processResult(fRC, sqlText);
          break;
        }
        case GET_SQL_TEXT_FOR_STATEMENT_REQUEST:
        case GET_OPT_SQL_TEXT_FOR_STATEMENT_REQUEST:
        {
          // getSQLText2 serves package statements and reads dbPackage, so a package constructor is
          // required.
          sqlText = getSQLText2();
          if (requesterDialog instanceof VESQLStmtDialog)
            ((VESQLStmtDialog)requesterDialog).processResult(fRC, sqlText);
          else if (requesterDialog instanceof VESQLTextDialog)
            ((VESQLTextDialog)requesterDialog).processResult(fRC, sqlText);

          break;
        }
        case CHANGE_STATEMENT_REQUEST:
        {
          // The change result replaces the preset true before it reaches the dialog.
          fRC = changeStatement();
          ((VEChangeStmtDialog)requesterDialog).processResult(fRC);
          break;
        }
        case DELETE_STATEMENT_REQUEST:
        {
          // The delete result goes to the history view's delete-specific callback, not
          // processResult.
          fRC = deleteStatement();
          ((VEStatementHistoryView)requesterFrame).processResultForDelete(fRC);
          break;
        }
        case GET_EXPLAINABLE_STMT_FOR_PKG_REQUEST:
        {
          // Explainable statements go to an explainable-statements view frame or a statement
          // filter dialog.
          vecSet = getExplainableStmts();
          if (requesterFrame instanceof VEExplainableStmtsView)
            ((VEExplainableStmtsView)requesterFrame).processResult(fRC, vecSet);
          else if (requesterDialog instanceof VEStmtFilterDialog)
            ((VEStmtFilterDialog)requesterDialog).processResult(fRC, vecSet);
          break;
        }

        case GET_TABLESPACE_REQUEST:
        {
          // In each statistics case the fetch method casts requesterDialog to the same dialog type
          // this branch passes the result to.
          VERefTablespace tblspc = getTablespace();
          ((VETablespaceStatisticsDialog)requesterDialog).processResult(fRC, tblspc);
          break;
        }

        case GET_TABLE_REQUEST:
        {
          VERefTable table = getTable();
          ((VETableStatisticsDialog)requesterDialog).processResult(fRC, table);
          break;
        }

        case GET_FUNCTION_REQUEST:
        {
          VERefFunction function = getFunction();
          ((VEFunctionStatisticsDialog)requesterDialog).processResult(fRC, function);
          break;
        }

        case GET_COLUMN_REQUEST:
        {
          VERefColumn column = getColumn();
          ((VEColumnStatisticsDialog)requesterDialog).processResult(fRC, column);
          break;
        }

        case GET_COLUMN_DIST_REQUEST:
        {
          VEColumnDistribution columnDist = getColumnDist();
          ((VEColumnDistStatisticsDialog)requesterDialog).processResult(fRC, columnDist);
          break;
        }

        case GET_INDEX_REQUEST:
        {
          VERefIndex index = getIndex();
          ((VEIndexStatisticsDialog)requesterDialog).processResult(fRC, index);
          break;
        }

        case GET_OPT_PARM_FOR_HIST_REQUEST:
        {
          VEOptParms vecOptParms = getOptParmsForHist();
          ((VEOptParamsDialog)requesterDialog).processResult(fRC, vecOptParms);
          break;
        }

        case GET_OPT_PARM_FOR_STMT_REQUEST:
        {
          VEOptParms vecOptParms = getOptParmsForStmt();
          ((VEOptParamsDialog)requesterDialog).processResult(fRC, vecOptParms);
          break;
        }
      }
    }
    catch (NullPointerException nullPointerException)
    {
      // Only NullPointerException is caught: it is traced and the processResult call for this run
      // is skipped. Other unchecked exceptions leave the method here and skip the cleanup below.
      trace.write(nullPointerException.toString());
    }

    // The progress window is stopped before handleAllExceptions runs, and clearing the field stops
    // finalize or removeProgressIndicator from stopping it again.
    if (progIndicator != null)
    {
      progIndicator.stop();
      progIndicator = null;
    }

    // Exceptions collected by veDatabase during the request are shown against a frame: the frame
    // itself, the dialog's frame parent or the page's window frame.
    if (requesterFrame != null)
    {
      veDatabase.handleAllExceptions(requesterFrame);
    }
    else if (requesterDialog != null)
    {
      veDatabase.handleAllExceptions(requesterDialog.getFrameParent());
    }
    else if (requesterPage != null)
    {
      veDatabase.handleAllExceptions(requesterPage.getWindowFrame());
    }
    // The exit trace records which request ran.
    trace.x(reqId);
  }

  private VEStatementSet getHistoryEntries()
  {
    CommonTrace  trace = new NavTrace(this, "getHistoryEntries");
    HistIncl histIncl;
    boolean  doesExpTableExist = false;
    VEStatementSet vecSet = null;
    // param1 must hold a VEHistInclSettings, which supplies the include filter for every query
    // below.
    histIncl = ((VEHistInclSettings)param1).asHistIncl();
    veDatabase.connect();
    // Package requests check for explain tables under the package's binder id; other requests use
    // the default check.
    if (dbPackage!=null)
    {
      doesExpTableExist = veDatabase.isExpTableExist(dbPackage.getBoundBy());
    }
    else
    {
      doesExpTableExist = veDatabase.isExpTableExist();
    }
    if(doesExpTableExist)
    {
      if (reqId==GET_EXP_HIST_REQUEST)
      {
        vecSet = veDatabase.getAllExplainRecords(histIncl);
      }
      else
      if (reqId==GET_EXP_HIST_FOR_PKG_REQUEST)
      {
        vecSet = veDatabase.getAllExplainRecords(histIncl, dbPackage);
      }
      else
      if (reqId==GET_EXP_HIST_FOR_STMT_REQUEST)
      {
        // For-statement history uses the statements selected in the history view's explainable
        // statement view. A dialog requester reaches that view through its parent, which must be a
        // VEStatementHistoryView.
        VEStatementHistoryView parent = null;
        if (requesterFrame != null)
        {
          parent = (VEStatementHistoryView)requesterFrame;
        }
        else
        {
          parent = (VEStatementHistoryView)requesterDialog.getParent();
        }

        VEStatementSet pIn = parent.getExpStmtView().getSelectedStmtObjs();
        vecSet = veDatabase.getAllExplainRecords(histIncl, dbPackage, pIn);
      }
    }
    else
    {
      // When the explain tables are missing, message DBA3039 is shown and an empty set is
      // returned, so the requester and the size trace still get a non-null set.
      new MessageDialog(requesterFrame,
                        "DBA3039",
                        null, MessageDialog.MSG_OK, null);
      vecSet = new VEStatementSet();
    }
    // The connection opened above is closed on both branches.
    veDatabase.disconnect();
    trace.x(vecSet.size());
    return vecSet;
  }

  private String getSQLText()
  {
    CommonTrace  trace = new NavTrace(this, "getSQLText");
    String sqlText = "";
    VEStatementObject stmtObj = null;
    // The statement comes from whichever of the two SQL text dialogs made the request. With
    // neither, stmtObj stays null and an empty string is returned without connecting.
    if (requesterDialog instanceof VESQLStmtDialog)
      stmtObj = ((VESQLStmtDialog)requesterDialog).getStmtObj();
    else if (requesterDialog instanceof VESQLTextDialog)
      stmtObj = ((VESQLTextDialog)requesterDialog).getStmtObj();
    // The current user id goes last to VEExplainHist, after the statement's own recorded
    // requester.
    String requester =  db.getUserid();
    if (stmtObj!=null)
    {
      veDatabase.connect();
      // Key fields are trimmed before building the history object.
      VEExplainHist eHist = new VEExplainHist(veDatabase,
                                      stmtObj.getPkgName().trim(),
                                      stmtObj.getPkgCreator().trim(),
                                      stmtObj.getDynamicExplain().trim(),
                                      stmtObj.getExplainTimestmp().trim(),
                                      stmtObj.getStmtNumber(),
                                      stmtObj.getSectionNumber(),
                                      stmtObj.getRequester().trim(),
                                      requester);
      // Other request ids leave sqlText as the empty string.
      if (reqId==GET_SQL_TEXT_FOR_HISTORY_REQUEST)
        sqlText = eHist.getSQLText();
      else if (reqId==GET_OPT_SQL_TEXT_FOR_HISTORY_REQUEST)
        sqlText = eHist.getOptimizedSQLText();
      veDatabase.disconnect();
    }
    trace.x(sqlText);
    return sqlText;
  }

  private String getSQLText2()
  {
    CommonTrace  trace = new NavTrace(this, "getSQLText2");
    String sqlText = "";
    VEStatementObject stmtObj = null;
    if (requesterDialog instanceof VESQLStmtDialog)
      stmtObj = ((VESQLStmtDialog)requesterDialog).getStmtObj();
    else if (requesterDialog instanceof VESQLTextDialog)
      stmtObj = ((VESQLTextDialog)requesterDialog).getStmtObj();
    // The user id lookup result is discarded here.
    db.getUserid();
    if (stmtObj!=null)
    {
      veDatabase.connect();
      if (reqId==GET_SQL_TEXT_FOR_STATEMENT_REQUEST)
      {
        // Plain text is taken from a VEExplainableStmt built over a VEPackage that mirrors the
        // requesting package's metadata and the statement's own fields.
        VEPackage vep = new VEPackage(veDatabase,
                                      dbPackage.getName(),
                                      dbPackage.getSchemaName(),
                                      dbPackage.getBoundBy(),
                                      dbPackage.getExplicitBindTime(),
                                      dbPackage.getExplainSnapshot());
        VEExplainableStmt ves = new VEExplainableStmt(vep,
                                stmtObj.getExpSnap().trim(),
                                stmtObj.getTotalCost().trim(),
                                stmtObj.getStmtNumber(),
                                stmtObj.getSectionNumber(),
                                stmtObj.getSQLText().trim());
        sqlText = ves.getSQLText();
      }
      else if (reqId==GET_OPT_SQL_TEXT_FOR_STATEMENT_REQUEST)
      {
        // Optimized text is queried directly by package binder, name and schema plus the
        // statement's timestamp, statement number and section.
        sqlText = veDatabase.getOptSQLTextforStmt(
                                       dbPackage.getBoundBy(),
                                       dbPackage.getName(),
                                       dbPackage.getSchemaName(),
                                       stmtObj.getExplainTimestmp(),
                                       stmtObj.getStmtNumber(),
                                       stmtObj.getSectionNumber());
      }
      veDatabase.disconnect();
    }
    trace.x(sqlText);
    return sqlText;
  }

  /**
   * Explains statement text dynamically and returns the snapshot LOB of the new explain history,
   * or null when the explain fails or no history is found. It sets fRC to the explain result and
   * then to the commit result, and sets hist for the caller's processResult.
   */
  private LOB dynamicExplain()
  {
    CommonTrace  trace = new NavTrace(this, "dynamicExplain");
    LOB snapshot = null;
    status = "";
    ccsId = "";
    hist = null;
    String queryTag = "";
    String queryNum = "";
    String remarks  = "";
    String opt_class  = "";
    boolean populateExtRequested = false;
    String stmtText = "";
    String origOptLevel = "";

    // With a frame, the inputs come from the VEAccessPlanView's statement dialog. A page with a
    // dialog uses that dialog. A page without one supplies only text and optimization class,
    // leaving tag, number and remarks empty and populate false.
    if (requesterFrame != null)
    {
      VESQLStmtDialog vsd = ((VEAccessPlanView)requesterFrame).getStmtDialog();
      queryTag = vsd.getQueryTag();
      queryNum = vsd.getQueryNum();
      remarks  = vsd.getRemarks();
      opt_class  = vsd.getOptClass();
      populateExtRequested = vsd.isPopulateColumns();
      stmtText = vsd.getSQLText();
    }
    else if (requesterPage != null)
    {
      VESQLStmtDialog vsd = requesterPage.getStmtDialog();
      if (vsd!=null)
      {
        queryTag = vsd.getQueryTag();
        queryNum = vsd.getQueryNum();
        remarks  = vsd.getRemarks();
        opt_class  = vsd.getOptClass();
        populateExtRequested = vsd.isPopulateColumns();
        stmtText = vsd.getSQLText();
      }
      else
      {
        stmtText = requesterPage.getSQLText();
        opt_class  = requesterPage.getOptClass();
      }
    }

    String histTimeStmp;
    byte[] nodes = null;
    boolean rcCreate = false;
    boolean rcExt = false;
    Context con = new Context(this);
    // The instance attachment is held for the whole method and freed only at the end.
    Connection connAttach = db.getInstance().getAttach(con);

    // In case we cannot get udf_mem_sz, use a safe value.
    int udf_mem_max = 256;

    // A one-element request, so element 0 of the result is udf_mem_sz as an Integer. For example,
    // a result of 1024 replaces the default of 256.
    Vector attrs = new Vector();
    attrs.addElement("udf_mem_sz");
    Vector vec = db.getInstance().getConfigurationParms(attrs);

    if (vec != null && vec.elementAt(0) != null)
    {
      udf_mem_max = ((Integer)vec.elementAt(0)).intValue();
    }
    else
    {
      trace.write("Cannot get database configuration param, udf_mem_sz. Use 256");
    }

    // Connection order matters: the optimization level, table checks, lock and explain all run on
    // this connection.
    veDatabase.connect();

    // Check if the user has requested a different optimization class
    if (opt_class.length() > 0)
    {
       // Get the current optimization class of the connection.
       origOptLevel = veDatabase.getOptLevel();
       // Set the optimization class to the newly requested one if the two
       // values are different
       if (opt_class.compareTo(origOptLevel) != 0)
       {
          veDatabase.setOptLevel(opt_class);
       }
    }

    // make sure all explain tables have been created - if they don't exist, create them
    if (!veDatabase.isExpTableExist())
      rcCreate = veDatabase.createExplainTables(1);

    if (populateExtRequested && !veDatabase.isDetailsExpTableExist())    // makes sense to populate statement text only in case detail explain tables have been created
      rcExt = veDatabase.createExplainTables(2);

    // DBA3036 is shown when either creation call returned true. A request with neither frame nor
    // page shows nothing.
    if (rcCreate || rcExt)
    {
      if (requesterFrame!=null)
        new MessageDialog(requesterFrame,
                        "DBA3036",
                        null,
                        MessageDialog.MSG_OK,
                        null);

      else if (requesterPage!=null)
        new MessageDialog(requesterPage.getWindowFrame(),
                        "DBA3036",
                        null,
                        MessageDialog.MSG_OK,
                        null);
    }
    // EXPLAIN_INSTANCE is locked in share mode on this connection before the explain statement
    // runs.
    veDatabase.lock("EXPLAIN_INSTANCE","SHARE");
    fRC = veDatabase.explain(stmtText, populateExtRequested, queryNum, queryTag, remarks);
    if (fRC)
    {
      // The new history row is found by the query number and tag just given to explain, then its
      // history is loaded.
      histTimeStmp = veDatabase.getExpTimeforExplain(queryNum, queryTag);
      hist = veDatabase.getHistForExpTime(histTimeStmp);
      String curSnapCode, curSnapRC, curCcsid;
      // All three snapshot codes start as "0" and are passed with udf_mem_max to getSnapShotBLOB.
      curSnapCode = curSnapRC = curCcsid  = "0";

      if (hist != null)
      {
        snapshot = hist.getSnapShotBLOB("SNAPSHOT", curSnapCode, curSnapRC, curCcsid, udf_mem_max);
        nodes = snapshot.getNodesString();
      }
      // Error Handling
      if (nodes != null)
      {
        if (curSnapRC.compareTo("999") == 0)
        {

          status = "0";
          ccsId = curCcsid;
        }
        else if (curSnapRC.compareTo("998") == 0)
        {

          status = "1";
          ccsId = curCcsid;
        }
        else
        {

          status = "3";
        }
      }
      else
      {

        status = "2";
      }


      // If the user requested a different optimization class, set the
      // optimization class back to the original
      if (opt_class.length() > 0 && opt_class.compareTo(origOptLevel) != 0)
      {
          veDatabase.setOptLevel(origOptLevel);
      }

      // And finally commit it
      if ((fRC = veDatabase.commit()))
      {
        status = "3";
      }
      else
      {
        status = "5";
      }

      if(!status.equals("3"))
      {
        if(veDatabase.rollback())
          status = "4";
        else
          status = "6";
      }

    }
    // A further commit runs whether or not the explain succeeded, before the connection and the
    // instance attachment are released.
    veDatabase.commit();
    veDatabase.disconnect();
    db.getInstance().freeAttach(connAttach);
    trace.x(fRC);
    return snapshot;
  }

  private LOB getSnapshotForHistory()
  {
    CommonTrace  trace = new NavTrace(this, "getSnapshotForHistory");

    byte[] nodes = null;
    LOB snapshot = null;
    status = "";
    ccsId  = "";
    hist = null;
    String requester = "";
    // The requester id is the current user for database requests and the package binder for
    // package requests.
    if(dbPackage == null)
      requester = db.getUserid();
    else
      requester = dbPackage.getBoundBy();

    Context con = new Context(this);
    Connection connAttach = db.getInstance().getAttach(con);

    // In case we cannot get udf_mem_sz, use a safe value.
    int udf_mem_max = 256;

    Vector attrs = new Vector();
    attrs.addElement("udf_mem_sz");
    Vector vec = db.getInstance().getConfigurationParms(attrs);

    if (vec != null && vec.elementAt(0) != null)
    {
      udf_mem_max = ((Integer)vec.elementAt(0)).intValue();
    }
    else
    {
      trace.write("Cannot get database configuration param, udf_mem_sz. Use 256");
    }

    // Only a VEAccessPlanView frame with a current statement reaches the database. Otherwise null
    // is returned and fRC stays true.
    if (requesterFrame instanceof VEAccessPlanView)
    {
      VEStatementObject stmtobj = null;
      stmtobj = ((VEAccessPlanView)requesterFrame).getStmtObj();
      if (stmtobj!=null)
      {
        veDatabase.connect();
        String curSnapCode, curSnapRC, curCcsid;
        curSnapCode = curSnapRC = curCcsid  = "0";
        // hist is kept in the field so executeInThread can hand it to the view with the snapshot.
        hist = new VEExplainHist(veDatabase, stmtobj.getPkgName().trim(), stmtobj.getPkgCreator().trim(),
                             stmtobj.getDynamicExplain().trim(), stmtobj.getExplainTimestmp().trim(),
                             stmtobj.getStmtNumber(), stmtobj.getSectionNumber(), stmtobj.getRequester().trim(),
                             requester);
        if (hist != null)
        {
          snapshot = hist.getSnapShotBLOB("SNAPSHOT", curSnapCode, curSnapRC, curCcsid, udf_mem_max);
          nodes = snapshot.getNodesString();
        }
        if(nodes == null)
        {
          if (curSnapRC.compareTo("999") == 0)
          {

            status = "0";
            ccsId = curCcsid;
          }
          else if (curSnapRC.compareTo("998") == 0)
          {

            status = "1";
            ccsId = curCcsid;
          }
          else
          {

            status = "3";
          }
        }
        else
        {

          status = "2";
        }
        // The commit result becomes fRC, and a failed commit is followed by a rollback.
        if ((fRC = veDatabase.commit()) != true)
        {
          veDatabase.rollback();
        }
        veDatabase.disconnect();
      }
    }
    // The attachment is freed on every path, including when no statement was available.
    db.getInstance().freeAttach(connAttach);
    trace.x(fRC);
    return snapshot;
  }

  private LOB getSnapshotForStmt()
  {
    CommonTrace  trace = new NavTrace(this, "getSnapshotForStmt");
    byte[] nodes = null;
    LOB snapshot = null;
    status = "";
    ccsId  = "";
    hist = null;
    // The user id lookup result is discarded. The package binder is used as requester below, so
    // dbPackage must be set.
    db.getUserid();
    Context con = new Context(this);
    Connection connAttach = db.getInstance().getAttach(con);

    // In case we cannot get udf_mem_sz, use a safe value.
    int udf_mem_max = 256;

    Vector attrs = new Vector();
    attrs.addElement("udf_mem_sz");
    Vector vec = db.getInstance().getConfigurationParms(attrs);

    if (vec != null && vec.elementAt(0) != null)
    {
      udf_mem_max = ((Integer)vec.elementAt(0)).intValue();
    }
    else
    {
      trace.write("Cannot get database configuration param, udf_mem_sz. Use 256");
    }

    if (requesterFrame instanceof VEAccessPlanView)
    {
      VEStatementObject stmtobj = null;
      stmtobj = ((VEAccessPlanView)requesterFrame).getStmtObj();
      if (stmtobj!=null)
      {
        veDatabase.connect();
        String curSnapCode, curSnapRC, curCcsid;
        curSnapCode = curSnapRC = curCcsid  = "0";
        snapshot = veDatabase.getExplainSnapshotforStmt(
                                       dbPackage.getBoundBy(),
                                       stmtobj.getPkgName().trim(),
                                       stmtobj.getPkgCreator().trim(),
                                       stmtobj.getExplainTimestmp().trim(),
                                       stmtobj.getStmtNumber(),
                                       stmtobj.getSectionNumber(),
                                       curSnapCode,
                                       curSnapRC,
                                       curCcsid,
                                       udf_mem_max);
        // The lookup may return null. Nodes are then treated like an empty node string in the test
        // below.
        if (snapshot != null)
        {
          nodes = snapshot.getNodesString();
        }
        if(nodes == null || nodes.length == 0)
        {
          if (curSnapRC.compareTo("999") == 0)
          {

            status = "0";
            ccsId = curCcsid;
          }
          else if (curSnapRC.compareTo("998") == 0)
          {

            status = "1";
            ccsId = curCcsid;
          }
          else
          {

            status = "3";
          }
        }
        else
        {

          status = "2";
        }
        // As in the history snapshot, the commit result becomes fRC and a failure rolls back.
        if ((fRC = veDatabase.commit()) != true)
        {
          veDatabase.rollback();
        }
        veDatabase.disconnect();
      }
    }
    db.getInstance().freeAttach(connAttach);
    trace.x(fRC);
    return snapshot;
  }

  private boolean changeStatement()
  {
    CommonTrace  trace = new NavTrace(this, "changeStatement");
    boolean rc = true;
    Vector vecVeStmtObj = null;
    // The requester must be a VEChangeStmtDialog. Otherwise vecVeStmtObj stays null and the size
    // check throws, which executeInThread catches.
    if (requesterDialog instanceof VEChangeStmtDialog)
      vecVeStmtObj = ((VEChangeStmtDialog)requesterDialog).getStmtObjs();
    String requester =  db.getUserid();
    if (vecVeStmtObj.size()!=0)
    {
      veDatabase.connect();
      for (int i = 0; i < vecVeStmtObj.size(); i++)
      {
        VEStatementObject stmtObj = (VEStatementObject)vecVeStmtObj.elementAt(i);
        VEExplainHist eHist = new VEExplainHist(veDatabase,
                                        stmtObj.getPkgName().trim(),
                                        stmtObj.getPkgCreator().trim(),
                                        stmtObj.getDynamicExplain().trim(),
                                        stmtObj.getExplainTimestmp().trim(),
                                        stmtObj.getStmtNumber(),
                                        stmtObj.getSectionNumber(),
                                        stmtObj.getRequester().trim(),
                                        requester);


        // The same new values are read from the dialog on each pass and applied to every selected
        // statement.
        String newQueryNo = ((VEChangeStmtDialog)requesterDialog).getQueryNumber();
        String newQueryTag = ((VEChangeStmtDialog)requesterDialog).getQueryTag();
        String newRemarks = ((VEChangeStmtDialog)requesterDialog).getRemarks();
        // Remarks are updated when non-null. The query is updated when the tag is non-null or the
        // number is non-empty: a null tag with number "" skips it, and a null tag needs a non-null
        // number.
        if (newRemarks!=null)
          eHist.updateREMARKS(newRemarks);
        if (newQueryTag!=null || !newQueryNo.equals(""))
          eHist.updateQUERY(newQueryNo, newQueryTag);
      }
      veDatabase.disconnect();
    }
    // rc is not reassigned after its initial value, so this returns true.
    trace.x(rc);
    return rc;
  }

  private boolean deleteStatement()
  {
    CommonTrace  trace = new NavTrace(this, "deleteStatement");
    boolean rc = true;
    if (requesterFrame instanceof VEStatementHistoryView)
    {
      // Selected statements come from the history view. A frame of another type skips everything
      // and returns true.
      Vector vecVeStmtObj = ((VEStatementHistoryView)requesterFrame).getSelectedStmtObjs();
      String requester =  db.getUserid();
      if (vecVeStmtObj.size()!=0)
      {
        veDatabase.connect();
        for (int i = 0; i < vecVeStmtObj.size(); i++)
        {
          VEStatementObject stmtObj = (VEStatementObject)vecVeStmtObj.elementAt(i);
          VEExplainHist eHist = new VEExplainHist(veDatabase,
                                          stmtObj.getPkgName().trim(),
                                          stmtObj.getPkgCreator().trim(),
                                          stmtObj.getDynamicExplain().trim(),
                                          stmtObj.getExplainTimestmp().trim(),
                                          stmtObj.getStmtNumber(),
                                          stmtObj.getSectionNumber(),
                                          stmtObj.getRequester().trim(),
                                          requester);
          // The history's dynamic explain flag is compared with string pool entry 453. On a match
          // the statement's explain data is deleted with deleteStmtEXP; otherwise
          // deleteFromEXPINSTANCE is used.
          if(eHist.getDynamicExp().compareTo(VeStringPool.get(453)) == 0)
          {

            eHist.deleteStmtEXP();
          }
          else
          {

            eHist.deleteFromEXPINSTANCE();
          }

        }
        // All deletes for the selection share one commit, and a failed commit rolls them back
        // together. The commit result is what the view receives.
        rc = veDatabase.commit();
        if (!rc)
          veDatabase.rollback();
        veDatabase.disconnect();
      }
    }
    trace.x(rc);
    return rc;
  }


  private VEStatementSet getExplainableStmts()
  {
    CommonTrace  trace = new NavTrace(this, "getExplainableStmts");
    VEStatementSet vp = null;
    HistIncl histIncl = null;
    // Needs both param1 as VEHistInclSettings and dbPackage, so only a package request built with
    // the five-argument constructor works.
    histIncl = ((VEHistInclSettings)param1).asHistIncl();
    veDatabase.connect();
    // A VEPackage is built from the package's metadata, and the include filter selects which
    // explainable statements it returns.
    VEPackage vep = new VEPackage(veDatabase,
                                  dbPackage.getName(),
                                  dbPackage.getSchemaName(),
                                  dbPackage.getBoundBy(),
                                  dbPackage.getExplicitBindTime(),
                                  dbPackage.getExplainSnapshot());
    vp = vep.getExplainableStmtDetails(histIncl);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return vp;
  }

  private VERefTablespace getTablespace()
  {
    CommonTrace  trace = new NavTrace(this, "getTablespace");
    // Each statistics getter creates an empty holder, reads its keys from the requesting dialog,
    // lets veDatabase fill the holder, then commits and disconnects. The holder is returned even
    // if nothing was filled.
    VERefTablespace vet = new VERefTablespace();
    String tblspc = ((VETablespaceStatisticsDialog)requesterDialog).getTablespaceName();
    veDatabase.connect();
    veDatabase.getTableSpace(tblspc, vet);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return vet;
  }

  private VERefColumn getColumn()
  {
    CommonTrace  trace = new NavTrace(this, "getColumn");
    VERefColumn vetc = new VERefColumn();
    String colName = ((VEColumnStatisticsDialog)requesterDialog).getColumnName();
    String tabName = ((VEColumnStatisticsDialog)requesterDialog).getTableName();
    String tabCreator = ((VEColumnStatisticsDialog)requesterDialog).getTableCreator();
    veDatabase.connect();
    // Arguments go creator, table, column, then the holder to fill.
    veDatabase.getColumn(tabCreator, tabName, colName, vetc);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return vetc;
  }

  private VEColumnDistribution getColumnDist()
  {
    CommonTrace  trace = new NavTrace(this, "getColumnDist");
    VEColumnDistribution vetcd = new VEColumnDistribution();
    String colName = ((VEColumnDistStatisticsDialog)requesterDialog).getColumnName();
    String tabName = ((VEColumnDistStatisticsDialog)requesterDialog).getTableName();
    String tabCreator = ((VEColumnDistStatisticsDialog)requesterDialog).getTableCreator();
    veDatabase.connect();
    veDatabase.getColumnDist(tabCreator, tabName, colName, vetcd);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return vetcd;
  }

  private VERefIndex getIndex()
  {
    CommonTrace  trace = new NavTrace(this, "getIndex");
    VERefIndex veti = new VERefIndex();
    String indName    = ((VEIndexStatisticsDialog)requesterDialog).getIndexName();
    String indCreator = ((VEIndexStatisticsDialog)requesterDialog).getIndexSchema();
    String tabName    = ((VEIndexStatisticsDialog)requesterDialog).getTableName();
    String tabCreator = ((VEIndexStatisticsDialog)requesterDialog).getTableCreator();
    veDatabase.connect();
    // Index lookup takes the table creator and name first, then the index name and schema.
    veDatabase.getIndex(tabCreator, tabName, indName, indCreator, veti);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return veti;
  }

  private VERefTable getTable()
  {
    CommonTrace  trace = new NavTrace(this, "getTable");
    VERefTable vet = new VERefTable();
    String tabName = ((VETableStatisticsDialog)requesterDialog).getTableName();
    String tabCreator = ((VETableStatisticsDialog)requesterDialog).getTableCreator();

    veDatabase.connect();
    // The table name comes before the creator here, the reverse of getColumn and getIndex.
    veDatabase.getTable(tabName, tabCreator, vet);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return vet;
  }

  private VERefFunction getFunction()
  {
    CommonTrace  trace = new NavTrace(this, "getFunction");
    VERefFunction vet = new VERefFunction();
    String functionName = ((VEFunctionStatisticsDialog)requesterDialog).getFunctionId();

    veDatabase.connect();
    veDatabase.getFunction(functionName, vet);
    veDatabase.commit();
    veDatabase.disconnect();
    trace.x();
    return vet;
  }

  private VEOptParms getOptParmsForHist()
  {
    CommonTrace  trace = new NavTrace(this, "getOptParmsForHist");
    VEOptParms vec = null;
    veDatabase.connect();
    VEStatementObject stmtObj = ((VEOptParamsDialog)requesterDialog).getStmtObj();
    String requester = db.getUserid();
    // The history key is built from the dialog's statement, with the current user id as the last
    // argument.
    VEExplainHist eHist = new VEExplainHist(veDatabase, stmtObj.getPkgName().trim(),
                                 stmtObj.getPkgCreator().trim(), stmtObj.getDynamicExplain().trim(),
                                 stmtObj.getExplainTimestmp().trim(), stmtObj.getStmtNumber(),
                                 stmtObj.getSectionNumber(), stmtObj.getRequester().trim(),
                                 requester);
    vec = veDatabase.getOptParmForHist(eHist);
    veDatabase.disconnect();
    veDatabase.commit();
    trace.x();
    return vec;
  }

  private VEOptParms getOptParmsForStmt()
  {
    CommonTrace  trace = new NavTrace(this, "getOptParmsForStmt");
    VEOptParms vec = null;
    veDatabase.connect();
    VEStatementObject stmtObj = ((VEOptParamsDialog)requesterDialog).getStmtObj();
    db.getUserid();
    // Uses the statement's own recorded requester rather than the current user id, whose lookup
    // result above is discarded.
    vec = veDatabase.getOptParmForStmt(stmtObj.getRequester().trim(),
                               stmtObj.getPkgName().trim(), stmtObj.getPkgCreator().trim(),
                               stmtObj.getExplainTimestmp().trim(),
                               stmtObj.getStmtNumber(), stmtObj.getSectionNumber());
    veDatabase.disconnect();
    veDatabase.commit();
    trace.x();
    return vec;
  }

  public synchronized void finalize()
  {
    CommonTrace  trace = new NavTrace(this, "finalize()");
    // Stops any progress window still showing and drops references held by this request.
    if (progIndicator != null)
    {
      progIndicator.stop();
      progIndicator = null;
    }
    db              = null;
    dbPackage       = null;
    requesterFrame  = null;
    requesterDialog = null;
    requesterPage   = null;
    rp              = null;
    param1          = null;
    veDatabase      = null;
    status          = null;
    ccsId           = null;
    hist            = null;
    trace.x();
  }

  public boolean retry(CommonContext cc)
  {
    // Delegates retry handling to RetryHandler with null as the first argument and returns its
    // answer.
    return RetryHandler.handleRetry(null, cc);
  }

  /**
   * Stops and removes the progress indicator if any.
   */
  public void removeProgressIndicator()
  {
    // Clearing the field means a later stop in executeInThread or finalize finds nothing and skips
    // it.
    if (progIndicator != null)
    {
      progIndicator.stop();
      progIndicator = null;
    }
  }
}
