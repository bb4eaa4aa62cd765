package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.Context;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;

import calbefen.Database;
import calbefen.FileSystem;
import calbefen.SgStringPool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Date;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.Timer;

import sched.ScCommandScript;
import sched.Schedule;
import sched.ScriptCenter;
import sched.SelfSaveScript;

/**
 * Create a SmartGuide to make index related tasks easier.
 */

@SuppressWarnings("deprecation")
public class IndexSg extends SgSmartGuide implements Observer, MultiLineListener
{
// Private pages
  private IndexSgIntroPage     introPage;
  private IndexSgWorkloadPage  workloadPage;
  private IndexSgLimitsPage    limitsPage;
  private IndexSgCalculatePage calculatePage;
  private IndexSgRecommendPage recommendPage;
  private IndexSgDropPage      dropPage;
  private IndexSgSummaryPage   summaryPage;

  private Database    database;
  private int         diskLimit;
  private int         maxTime = 1;
  public static final String GET_SNAPSHOT = "GET SNAPSHOT";

  private boolean runFromJournal     = false;
  private boolean runDb2adviseNow    = true;
  private SelfSaveScript   db2advisScript;		// call db2advis
  private SelfSaveScript   getSnapshotScript;
  private Schedule         getSnapshotSchedule;
  private Schedule         db2advisSchedule;         // advise - with ID
  private Schedule         db2advisCompletedSchedule;// advise - completed job
  private Schedule         createIndexSchedule;
  private ScCommandScript  indexScCommandScript;

// Constants for jobs
  private String     runNowJobId     = "";
  private int        numberOfAttempts;
  private static final int MAX_ATTEMPTS = 100;
  private Date       startDateTime;
  private static final int  MAX_ELAPSED_MINUTES = 2;
  private static final long MAX_ELAPSED_MILLISECONDS = (60000L * MAX_ELAPSED_MINUTES);
  private Timer      timer;
  private static final int POLLING_INTERVAL_SECONDS = 10;
  private static final int POLLING_INTERVAL_MILLISECONDS = 10000;
  private boolean    pollingTimeElapsed = true;
  private boolean    jobsListUpdated = true;
  public static final int NOT_RUN_YET = -1;

  private Db2advisOutput    db2advisOutput;

  private Vector     indexVector;

  private String dbUserid   = new String();
  private String dbPassword = new String();

  /**
   * Help panel id is set by the smartguide pages to indicate
   * which form to use when the SG is running in journal mode.
   */
  private int helpPanelID;
  private final int INFOPOPS_FULL_NEW_WORKLOAD = 50;
  private final int INFOPOPS_FULL_OLD_WORKLOAD = 100;
  private final int INFOPOPS_SHORT_NO_DROP     = 200;
  private final int INFOPOPS_SHORT_WITH_DROP   = 300;

  /**
   * SG called without journal panel.
   *
   * @param database database being tuned, used for pertenent info.
   */
  public IndexSg(Database database)
  {
    super(SgStringPool.get(613));

    CommonTrace trace = new CommonTrace( this, "IndexSg" );

  	this.database = database;
  	initialize();

  	CommonTrace.exit( trace, 0 );
  }

  /**
   * SG called by the journal to edit/view a previous recommentation.
   *
   * @param database database being tuned, used for pertenent info.
   * @param old Db2advis used to generate analysis.
   * @param output Db2advisOutput with lastest information from getLatestResult().
   */
  public IndexSg(JFrame parentFrame, Database database, Db2advis old, Db2advisOutput output)
  {
  	super(parentFrame, SgStringPool.get(613));

  	CommonTrace trace = new CommonTrace(this, "IndexSg");

  	this.database = database;
  	runFromJournal = true;
  	db2advisOutput = output;
  	initialize();

  	CommonTrace.exit(trace, 0);
  }

  /**
   * Initialize the class.
   */
  private void initialize()
  {
    CommonTrace trace = new CommonTrace( this, "initialize" );

    Connection connection = null;
    this.dbUserid = this.database.getUserid();
    this.dbPassword = this.database.getPassword();
    Context context = new Context();
    context.setDialogParent(getParentFrame());

    // Asks for credentials until a user id is present. A null connection means the prompt was
    // cancelled, and the SG is disposed before any pages exist.
    while (this.dbUserid.length() == 0)
    {
      connection = this.database.getConnectionInteractive(context);
      this.dbUserid = database.getUserid();
      this.dbPassword = database.getPassword();

      // cancel pressed in getting userid/password...
      if (connection == null)
      {
        dispose();
        return;
      }
    }

    // connection is still null when the database already had a user id and the loop never ran.
    this.database.freeConnection(connection);

    if (! runFromJournal)
    {
      Connection dasConnection = null;
      Context dasContext = new Context();
      dasContext.setDialogParent(getParentFrame());

      // shows a message if there was a file system error
      boolean fsError = getFileSystemError();

      // Each retry attaches to the DAS first and then re-checks the file system. Cancelling the
      // attach disposes the SG.
      while (fsError)
      {
        dasConnection = database.getSystem().getDASAttachInteractive(dasContext);

        if (dasConnection == null)
        {
          dispose();
          return;
        }

        fsError = getFileSystemError();//incase there was a retry//
      }
      database.getSystem().freeDASAttach(dasConnection);
    }

    // Make sure that db2advis is installed
    if (!runFromJournal && !checkForDB2Advis())
    {
      String[] args = { SgStringPool.get(613), "db2advis"};
      new MessageDialog(getParentFrame(), "DBA2193", args, MessageDialog.MSG_OK, null, true );
      dispose();
    }//end of check
    else
    {
      // Connection used by progress indicator
      if (HotKeyFrame.getCurrentActiveFrame() instanceof HotKeyFrame)
      {
        ((HotKeyFrame) getParentFrame()).showProgressIndicator(getTitle(), true);
      }

      IndexSQLActivity checkTables = new IndexSQLActivity(this.database);

      // Once the advise tables are present, the journal path builds the pages at once. The create
      // path first runs the snapshot script and builds the pages from update.
      if (checkTables.checkAdviseTables())
      {
        if (! runFromJournal)
        {
          createGetSnapshotScript();
        }
        else
        {
          finishInitialization();
        }
      }
      else
      {
        // Allow manual fix or cancel
        checkTables.handleAllExceptions((HotKeyFrame) getParentFrame());

        if(HotKeyFrame.getCurrentActiveFrame() instanceof HotKeyFrame)
        ((HotKeyFrame) getParentFrame()).showProgressIndicator(false);

        dispose();
      }
    } // end db2advis check

    CommonTrace.exit( trace, 0 );
  }

  //Check for db2advis
  public boolean checkForDB2Advis()
  {
	  FileFinder db2advis = new FileFinder(database.getSystem());
	  return (db2advis.isInstalled("bin/db2advis"));
  }
  /**
   * Create all the pages and add them to the SG, depending on whether the SG
   * was started from the journal.
   */
  private void finishInitialization()
  {
    introPage = new  IndexSgIntroPage(this);
    workloadPage = new  IndexSgWorkloadPage(this);
    limitsPage = new  IndexSgLimitsPage(this);
    calculatePage = new IndexSgCalculatePage(this);
    recommendPage = new IndexSgRecommendPage(this);
    dropPage = new IndexSgDropPage(this);
    summaryPage = new IndexSgSummaryPage(this);

    //
    // Journal SG
    //
    if (runFromJournal)
    {
      // Journal mode shows only the result pages and needs the db2advisOutput passed to the
      // constructor.
      addPage(recommendPage);
      addPage(dropPage);
      addPage(summaryPage);
      // Must run before the drop page check below. resultsAreReady may remove the drop page, and
      // the short help form depends on whether it is still present.
      resultsAreReady();

      // resultsAreReady has already disposed the SG in these cases, so it is not shown.
      if (db2advisOutput.getMajorError() || db2advisOutput.getNoNewIndexes())
      {
        if (HotKeyFrame.getCurrentActiveFrame() instanceof HotKeyFrame)
        {
          ((HotKeyFrame) getParentFrame()).showProgressIndicator(false);
        }
        return;
      }

      // determine which infopop to set
      if (isPageInSmartGuide(dropPage))
      {
        setHelpPanelID(INFOPOPS_SHORT_WITH_DROP);
      }
      else
      {
        setHelpPanelID(INFOPOPS_SHORT_NO_DROP);
      }
    }
    //
    // Create/copy SG
    //
    else
    {
      addPage(introPage);
      addPage(workloadPage);
      addPage(limitsPage);
      addPage(calculatePage);
      addPage(recommendPage);
      addPage(dropPage);
      addPage(summaryPage);

      if (workloadPage.getCreateWorkloadMode())
      {
        setHelpPanelID(INFOPOPS_FULL_NEW_WORKLOAD);
      }
      else
      {
        setHelpPanelID(INFOPOPS_FULL_OLD_WORKLOAD);
      }
    }

    addHyperlinkListener(this);

    if (HotKeyFrame.getCurrentActiveFrame() instanceof HotKeyFrame)
    {
      ((HotKeyFrame) getParentFrame()).showProgressIndicator(false);
    }

    this.showCentered();
  }

  /**
   * Return the database being tuned.
   * @return Database
   */
  public Database getDatabase()
  {
    return (database);
  }

  public String getFullDatabaseName()
  {
    return (database.getFullName());
  }

  public String getDatabaseNameForScript()
  {
    String name = new String();

    // A local database is named with getName; any other uses getDBName.
    if (database.isLocal())
    {
      name = database.getName();
    }
    else
    {
      name = database.getDBName();
    }

    return (name);
  }

  protected String getWorkloadName()
  {
    return(workloadPage.getWorkloadName());
  }

  public boolean wasRunFromJournal()
  {
    return (runFromJournal);
  }

  public int getDiskLimit()
  {
  	return(limitsPage.getDiskLimit());
  }

  public int getMaxTime()
  {
  	return(calculatePage.getMaxTime());
  }

  /**
   * getCreateIndexNames used by preview dialog.
   * @return Vector
   */
  public Vector getCreateIndexNames()
  {
    return(recommendPage.getCreateIndexNames());
  }

  /**
   * getExistingIndexNames used by preview dialog.
   * @return Vector
   */
  public Vector getExistingIndexNames()
  {
    return(recommendPage.getExistingIndexNames());
  }

  /**
   * getDoNotDropIndexNames used by preview dialog.
   * @return Vector
   */
  public Vector getDoNotDropIndexNames()
  {
    return(dropPage.getDoNotDropIndexNames());
  }

  /**
   * getDropIndexNames used by preview dialog.
   * @return Vector
   */
  public Vector getDropIndexNames()
  {
  	return(dropPage.getDropIndexNames());
  }

  /**
   * getDb2advisOutput used by the Preview dialog
   * @return Db2advisOutput
   */
  public Db2advisOutput getDb2advisOutput()
  {
  	return(db2advisOutput);
  }

  /**
   * Return all the database indexes in an Vector.
   * @return Vector
   */
  public Vector getIndexVector()
  {
    // Loaded on the first call. Later calls return the same Vector without querying the database
    // again.
    if (indexVector == null)
    {
      indexVector = getDatabase().getChildren("Indexes", false, new Context()).getVectorContents();
    }

    return(indexVector);
  }

  /**
   * getTotalIndexSizeMB is used directly by the SummaryPage.
   * @return int
   */
  public int getTotalIndexSizeMB()
  {
    int indexKB = 0;

    if (indexKB > 0)
    {
      indexKB = (int) (indexKB / 256.0);
    }

    return(indexKB);
  }

/**
 * Set the database to be used by this SG.
 * @param database The database the db2advis will run against.
 */
  public void setDatabase(Database database)
  {
    this.database = database;
  }

  /**
   * Allow setting of the disk limit, if used outside the limits page.
   */
  public void setDiskLimit(int max)
  {
    diskLimit = max;
  }

  /**
   * Allow setting of the the max time, if used outside the limits page.
   */
  public void setMaxTime(int mt)
  {
    maxTime = mt;
  }

  /**
   * Add or remove the result pages of the smartguide.
   *
   * The SG is initialized with all the pages and they are moved in
   * and out as needed.
   *
   * @param runNow truw when the db2advis will be run immediately, false otherwise.
   */
  public void setRunDb2adviseNow(boolean runNow)
  {
    // Pages are added or removed only when the mode actually changes, so repeated calls never add
    // a page twice. runDb2adviseNow starts true to match the SG being built with the result pages
    // present.
    if (runNow && (! runDb2adviseNow))
    {
      addPage(recommendPage);
      addPage(dropPage);
      addPage(summaryPage);
      runDb2adviseNow = true;
    }
    else
    {
      if (! runNow && runDb2adviseNow)
      {
        removePage(recommendPage);
        removePage(dropPage);
        removePage(summaryPage);
        runDb2adviseNow = false;
      }
    }
  }

  /**
   * Routine to process the "done" button.
   */
  protected boolean done()
  {
    if(!runDb2adviseNow)
    {
      scheduleDb2advis();
    }
    else // RUN-NOW
    {
      createIndexScript();
    }

    // Always false. The SG is closed later by dispose calls driven by the script and schedule
    // notifications.
    return(false);
  }

  /**
   * Routine to process the "cancel" button.
   */
  protected boolean cancel()
  {
    // While polling, cancel stops the timer, reports the job id and disposes the SG here,
    // returning false. Otherwise it returns true.
    if ((this.timer != null) && this.timer.isRunning())
    {
      checkingForResultsForced();
      return (false);
    }
    else
    {
      return (true);
    }
  }

  /**
   * Trace the message of the exception.
   */
  private void handleException(Throwable thrown)
  {
    CommonTrace trace = new CommonTrace( this, "handleException" );

    CommonTrace.exit(trace, thrown.getMessage());
  }

  /**
  * Observable received notice of a update.
  * Accept update information filtered by Job object.
  * @param observable Observable object sending update.
  * @param message  Optional update information.
  */
  public void update(Observable observable, Object message)
  {
    CommonTrace trace = new CommonTrace( this, "update" );

    CommonTrace.write(trace, observable);
    CommonTrace.write(trace, message);

    String changeInfo = "";

    if (message instanceof String)
    {
      changeInfo = (String) message;
    }

    //
    // db2advisScript trigger contains:
    //    SCRIPT_UPDATE
    //    SCRIPT_STORED
    if (observable.equals(this.db2advisScript))
    {
      // The db2advis script must be stored before it can be run or scheduled. The mode is taken
      // from runDb2adviseNow at this moment.
      if (changeInfo.equalsIgnoreCase("SCRIPT_STORED"))
      {
        if (runDb2adviseNow)
        {
          db2advisScript.runScript(this, getPrefilledScheduleObject(false));
        }
        else
        {
          db2advisScript.scheduleScript(ScriptCenter.getSingleInstance(), this, getPrefilledScheduleObject(true));

        }
      }
      else
      {
        if (changeInfo.length() > 0)
        {
          new MessageDialog(getParentFrame(), changeInfo, null, MessageDialog.MSG_OK, null);
        }
      }
    }
    //
    // db2advisSchedule trigger contains:
    //    NOTIFY_JOB_LIST_UPDATED
    //    NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT
    //    NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE
    //    NOTIFY_SCHEDULE_CANCELLED

    else if (observable.equals(this.db2advisSchedule))
    {
      // A listed job with the run-now id means db2advis has finished. Polling stops, this schedule
      // is detached, and the completed job's results are requested. Those results arrive as
      // NOTIFY_GOT_JOB_RESULTS from db2advisCompletedSchedule.
      if (changeInfo.equalsIgnoreCase("NOTIFY_JOB_LIST_UPDATED"))
      {
        if (isDb2advisComplete())
        {
          stopCheckingForResults();
          this.db2advisSchedule.deleteObserver(this);
          this.db2advisSchedule = null;

          this.db2advisCompletedSchedule.getJobSqlcode();
          this.db2advisCompletedSchedule.addObserver(this);
          this.db2advisCompletedSchedule.getResults();
        }
        else
        {
          // The job is not listed yet. Re-arm jobsListUpdated so the next timer tick can query
          // again; this call itself only queries if the timer has already fired.
          this.jobsListUpdated = true; // job not found yet so allow polling again
          updateJobHistoryList();
        }
      }
      else if(changeInfo.equalsIgnoreCase("NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT"))
      {
        // The job id is known only once the run-now job starts, so polling begins here and not in
        // done().
        if (runDb2adviseNow) // RUN-NOW
        {
          runNowJobId = db2advisSchedule.getJobIdString();
          startCheckingForResults();
        }
      }
      else if (changeInfo.equalsIgnoreCase("NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE"))
      {
        // A scheduled db2advis needs no results now, so the SG closes once the job is scheduled.
        if (!runDb2adviseNow)
        {
        	dispose();      
        }
      }
      else
      {
        if (changeInfo.equalsIgnoreCase("NOTIFY_SCHEDULE_CANCELLED"))
        {
        }
      }
    }
    //
    // db2advisCompletedSchedule trigger contains:
    //    NOTIFY_GOT_JOB_RESULTS
    else if (observable.equals(this.db2advisCompletedSchedule))
    {
      if (changeInfo.equalsIgnoreCase("NOTIFY_GOT_JOB_RESULTS"))
      {
        this.db2advisOutput = new Db2advisOutput(this.db2advisCompletedSchedule.getResultsString());
        resultsAreReady();
      }
    }
    //
    // createIndexScript trigger
    else if (observable.equals(this.indexScCommandScript))
    {
    	// Observer removed first so that only the first notification from this script acts.
    	// Summary page choices decide the outcome: run now, schedule, or neither (close).
    	this.indexScCommandScript.deleteObserver(this);

    	  if (summaryPage.getRunScript())
    	  {
    		  this.indexScCommandScript.runScript(this, getIndexScheduleObject(false));

    	  }
    	  else if (summaryPage.getScheduleScript())
    	  {
    		  this.indexScCommandScript.scheduleScript(ScriptCenter.getSingleInstance(),  this, getIndexScheduleObject(true));
    	  }
    	  else
    	  {
    		  dispose();
    	  }	  
    }
    else if (observable.equals(createIndexSchedule))
    {
		// The create-index job has been run or scheduled, so the SG is finished in both cases.
		if (changeInfo.equalsIgnoreCase("NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT"))
		{
			createIndexSchedule.deleteObserver(this);
			dispose();
		}
		else if (changeInfo.equalsIgnoreCase("NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE"))
	    {
			createIndexSchedule.deleteObserver(this);
			dispose();	    	  
		}
		else
		{
			if (changeInfo.equalsIgnoreCase("NOTIFY_SCHEDULE_CANCELLED"))
			{
			}
		}	  
      
    }
    else if (observable.equals(this.getSnapshotScript))
    {
      // Non-journal startup continues here. The snapshot script is stored, then run without a
      // dialog, and the pages are built when its schedule reports back.
      if (changeInfo.equalsIgnoreCase("SCRIPT_STORED"))
      {
        this.getSnapshotScript.runScript(this, getRunSnapshotScheduleObject());
      }
      else
      {
        // A non-empty message means the snapshot script was not stored. It is shown and the pages
        // are still built, so the SG opens without fresh snapshot data.
        if (changeInfo.length() > 0)
        {
          new MessageDialog(getParentFrame(), changeInfo, null, MessageDialog.MSG_OK, null);
          finishInitialization();
        }
      }
    }
    else if (observable.equals(this.getSnapshotSchedule))
    {
    	int rc = this.getSnapshotSchedule.actionRc;
    	
      // finishInitialization is reached either after the snapshot run starts or when another
      // notice carries a non-zero actionRc. Either way the SG is shown.
      if(changeInfo.equalsIgnoreCase("NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT"))
      {
        try
        {
          // Blocks the calling thread for five seconds before the pages are built.
          Thread.sleep(5000);
       }
        catch(InterruptedException exception)
        {
          // do nothing...
       }

        finishInitialization();
      }
      else
      {
    	  if(rc != 0)
    	  {
    		  finishInitialization();
    	  }
      }
    }

    CommonTrace.exit( trace, 0 );
  }

/**
* MultiLine listener.
* Look for link clicks and show the matching help.
* @param event
*/
  public void linkStateChanged(MultiLineEvent event)
  {
    // Only events of type 1000 are handled. Unknown hrefs are ignored.
    if (event.getEventType() == 1000)
    {
      if (event.getHref().equals("sg_index_workload"))
      {
        HelpManager.showHelp("cncpwkld", "HDRWORKLOAD_ID");
      }
      else if (event.getHref().equals("sg_index_timerons"))
      {
        HelpManager.showHelp("cncptmrn", "HDRTIMERON_ID");
      }
      else if (event.getHref().equals("sg_index_frequency"))
      {
        HelpManager.showHelp("cncpfreq", "HDRFREQUENCY_ID");
      }
      else if (event.getHref().equals("sg_index_journal"))
      {
        HelpManager.showHelp("tlogs02", "");
      }
      else if (event.getHref().equals("sg_index_time_limit"))
      {
        HelpManager.showHelp("check_time", "");
      }
    }
  }

  /**
   * Start the db2advis process.
   */
  protected void runDb2advisNow()
  {
    createDb2advisScript();
  }

  /**
   * Create the db2advis script so that it can be scheduled.
   */
  protected void scheduleDb2advis()
  {
    createDb2advisScript();
  }

  /**
   * Create all of the db2advis object.
   */
  protected void createDb2advisScript()
  {
    // The workload is saved before db2advis is built, because the command refers to it by name.
    this.workloadPage.saveWorkload();
    Db2advis genSql = new Db2advis(getDatabaseNameForScript(), getWorkloadName(), getDiskLimit(), getMaxTime());
    db2advisScript = new SelfSaveScript(database, "advs");
    db2advisScript.setParentFrame(getParentFrame());
    db2advisScript.setup();
    db2advisScript.setDescription(new StringBuffer("db2advis - ")
    .append(database.getName()).toString());
    db2advisScript.setType(1);
    db2advisScript.setScript(genSql.getCommand());
    
    db2advisScript.save(this);
  }

  private String getSnapShotScript()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append(new StringBuffer("connect to ").append(getDatabaseNameForScript()).append(";\n").toString());
    // Earlier GET SNAPSHOT workload rows are deleted first, so rerunning the snapshot does not
    // duplicate statements.
    buffer.append("delete from ADVISE_WORKLOAD where WORKLOAD_NAME='").append(GET_SNAPSHOT + "';\n");
    buffer.append(new StringBuffer("get snapshot for dynamic sql on ").append(getDatabaseNameForScript()).append(" write to file;\n").toString());
    buffer.append("insert into ADVISE_WORKLOAD (WORKLOAD_NAME, STATEMENT_TEXT, FREQUENCY, WEIGHT)");
    // The literal 'GET SNAPSHOT' must equal GET_SNAPSHOT so the delete above matches these rows.
    // NUM_EXECUTIONS becomes the frequency and every weight is 1.0.
    buffer.append(" (select 'GET SNAPSHOT',stmt_text,NUM_EXECUTIONS, 1.0 from table (SYSFUN.SQLCACHE_SNAPSHOT()) sqlsnap");
    // Statements against the advise, explain and catalog tables are left out of the workload.
    buffer.append(" where stmt_text not like '%ADVISE_%'");
    buffer.append(" and stmt_text not like '%EXPLAIN_%'");
    buffer.append(" and stmt_text not like '%SYSIBM.%'");
    buffer.append(" and stmt_text not like '%SysCat.%'");
    buffer.append(" and stmt_text not like '%SYSCAT.%');\n");
    buffer.append("commit;\n");
    buffer.append("connect reset;\n");

    return(buffer.toString());
  }

  /**
   * Create a get snapshot object.
   */
  protected void createGetSnapshotScript()
  {
    getSnapshotScript = new SelfSaveScript(database, "snap");
    getSnapshotScript.setParentFrame(getParentFrame());
    getSnapshotScript.setup();
    getSnapshotScript.setDescription(new StringBuffer("Get Snapshot - ").append(database.getName()).toString());
    getSnapshotScript.setGenerateDDL(true);
    getSnapshotScript.setType(7);
    getSnapshotScript.setScript(getSnapShotScript());
    getSnapshotScript.save(this);
  }

  /**
   * Get the SQL needed to create missing indexes recommended by db2advis.
   * @return String
   */
  protected String getIndexScript()
  {
    StringBuffer buffer = new StringBuffer();

    buffer.append(new StringBuffer("connect to ").append(getDatabaseNameForScript()).append(";\n").toString());
    // Drops are written before creates, all inside one connection and one commit.
    buffer.append(this.dropPage.getDropIndexSQL());
    buffer.append(this.recommendPage.getCreateIndexSQL());
    buffer.append("commit;\n");
    buffer.append("connect reset;\n");

    return(buffer.toString());
  }

  /**
   * Create the index ScCommandScript and add itself as the Observer.
   * After all the values are primed, prefill the new ScCommandScript.
   */
  protected void createIndexScript()
  {
    // The script is filled in by prefillScript. Its notification to update then runs it, schedules
    // it or closes the SG.
    indexScCommandScript = new ScCommandScript(database.getSystem());
    indexScCommandScript.setParentFrame(getParentFrame());
    indexScCommandScript.setInstance(database.getInstance().getName());
    indexScCommandScript.setDescription(SgStringPool.get(613));
    indexScCommandScript.setGenerateDDL(true);
    indexScCommandScript.setType(7);
    indexScCommandScript.setScript(getIndexScript());
    indexScCommandScript.addObserver(this);
    indexScCommandScript.prefillScript();
  }


  /**
   * Setup the Schedule object.
   * @return Schedule
   */
  private Schedule getRunSnapshotScheduleObject()
  {
    getSnapshotSchedule = null;
    getSnapshotSchedule = new Schedule(database.getSystem());
    getSnapshotSchedule.setJobOwnerId(dbUserid);
    getSnapshotSchedule.setJobPassword(dbPassword);
    getSnapshotSchedule.setJobDescription(new StringBuffer("Get Snapshot - ").append(SgStringPool.get(613)).toString());
    getSnapshotSchedule.setJobFrequency("o");
    getSnapshotSchedule.setShowDialogOnRunNow(false);

    return(getSnapshotSchedule);
  }

  /**
   * Setup the Schedule object.
   * @return Schedule
   */
  private Schedule getPrefilledScheduleObject(boolean showDialog)
  {
    db2advisSchedule = null;
    db2advisSchedule = new Schedule(database.getSystem());
    db2advisSchedule.setJobOwnerId(dbUserid);
    db2advisSchedule.setJobPassword(dbPassword);
    db2advisSchedule.setJobDescription(new StringBuffer("db2advis - ").append(SgStringPool.get(613)).toString());
    db2advisSchedule.setJobFrequency("o");
    db2advisSchedule.setShowDialogOnRunNow(showDialog);

    return(db2advisSchedule);
  }

  /**
   * Set the properties of the Schedule object.
   * @return Schedule
   */
  private Schedule getIndexScheduleObject(boolean showDialog)
  {
    createIndexSchedule = null;
    createIndexSchedule = new Schedule(database.getSystem());
    createIndexSchedule.setJobOwnerId(dbUserid);
    createIndexSchedule.setJobPassword(dbPassword);
    createIndexSchedule.setJobDescription(SgStringPool.get(613));
    createIndexSchedule.setJobFrequency("o");
    createIndexSchedule.setShowDialogOnRunNow(showDialog);

    return(createIndexSchedule);
  }

  /**
   * Start checking for results by creating a Timer.
   */
  private void startCheckingForResults()
  {
    // Ticks every 10 s (POLLING_INTERVAL_MILLISECONDS). startDateTime is the base for the
    // two-minute limit.
    timer = new Timer(POLLING_INTERVAL_MILLISECONDS, new TimerListener());
    timer.start();
    startDateTime = new Date();
    updateJobHistoryList();
  }

  /**
   * Stop checking for results by stoping the Timer.
   */
  private void stopCheckingForResults()
  {
    timer.stop();
  }

  /**
   * Determine if db2advis was successful.  If not, message the user with the reason
   * why processing could not continue and dispose the SG.
   */
  @SuppressWarnings("deprecation")
private void resultsAreReady()
  {
    // On a db2advis error, or when no new indexes were found, the user is told and the SG is
    // disposed. No pages are updated in either case.
    if(db2advisOutput.getMajorError())
    {
      new MessageDialog(getParentFrame(), "DBA3040", null, MessageDialog.MSG_OK, null, this, true);
      dispose();
      return;
    }
    else
    {
      if (db2advisOutput.getNoNewIndexes()) // check if db2advis found new indexes
      {
        new MessageDialog(getParentFrame(), "DBA1352",  null,  MessageDialog.MSG_OK, null, this, true);
        dispose();
        return;
      }
      else
      {
        // set the correct page enable flags
        if (runFromJournal)
        {
          recommendPage.getLatestResults();
        }
        else
        {
        	  // The input pages are locked once results exist, so the recommendation cannot drift
        	  // from the settings that produced it.
        	  this.workloadPage.setEnabledCustom(false);
            this.limitsPage.setEnabledCustom(false);
            this.calculatePage.setEnabledCustom(false);
            this.recommendPage.resultsFound();
        }
      }
    }

    // the page will be removed from the display if there aren't any
    // indexes to show.
    this.dropPage.setIndexesToDrop(getExistingIndexNames());
    if (! this.dropPage.areIndexesListed())
    {
      removePage(this.dropPage);
    }
  }

  /**
   * Return the number of statements in the workload.
   */
  public int getNumberOfWorkloadStatements()
  {
    return(this.workloadPage.getNumberOfStatements());
  }

  /**
   * User has forced polling to stop.  Tell the user what the Schedule ID is.
   * Call notifyUserAboutJob() to inform of scheduled job id.
   * Dispose the SG.
   */
  private void checkingForResultsForced()
	{
    stopCheckingForResults();
		notifyUserAboutJob(this.runNowJobId);
		dispose();
	}

  /**
   * We need to get the job history list associated with the database for runNow,
   * so the db2advis has completed.
   */

  protected synchronized void updateJobHistoryList()
  {
    CommonTrace trace = new CommonTrace( this, "updateJobHistoryList" );

    int rc = 0;

    // Polls only when the timer has fired since the last query and the previous job list has come
    // back, so at most one listHistoryJobs request is outstanding. Both flags start true, which is
    // why the call from startCheckingForResults queries at once.
    if (this.pollingTimeElapsed && this.jobsListUpdated)
    {
      long elapsedTime = (new Date().getTime() - this.startDateTime.getTime());//calculate the elapsed time

      // give up once the maximum number of attempts or the maximum elapsed time is exceeded
      if ((this.numberOfAttempts <= MAX_ATTEMPTS) && (elapsedTime <= MAX_ELAPSED_MILLISECONDS))
      {
        this.numberOfAttempts++;

        this.pollingTimeElapsed = false;
        this.jobsListUpdated = false;
        // Each query uses a fresh Schedule that this SG observes. Its NOTIFY_JOB_LIST_UPDATED
        // reaches the db2advisSchedule branch of update.
        this.db2advisSchedule = null;
        this.db2advisSchedule = new Schedule(database.getSystem());
        this.db2advisSchedule.addObserver(this);
        rc = this.db2advisSchedule.listHistoryJobs();

        // If the list request fails, the timer stops and jobsListUpdated stays false, so polling
        // ends without telling the user the job id.
        if (rc != 0)
        	stopCheckingForResults();
      }
      else
        checkingForResultsForced();
    }

    CommonTrace.exit( trace, rc );
  }

  /**
   * Run through the jobs associated with this database.  See if one of the jobs has
   * the job id of the db2advis run.
   * @return boolean
   */
  private boolean isDb2advisComplete()
  {
    boolean retValue = false;
    GenericObjectVector jobList = this.db2advisSchedule.getJobs();
    int vectorSize = jobList.size();

    // runNowJobId is empty until a run-now job starts. If several jobs match, the last one wins.
    for (int x = 0; x < vectorSize; x++)
    {
      if (this.runNowJobId.equals(((Schedule) jobList.elementAt(x)).getJobIdString()))
      {
        this.db2advisCompletedSchedule = ((Schedule) jobList.elementAt(x));
        retValue = true;
      }
    }

    return(retValue);
  }

  /**
   * Tell the user what the Schedule ID is.
   * @param jobId
   */
  private void notifyUserAboutJob(String jobId)
  {
    // Needs db2advisScript, which always exists here because polling starts only after a db2advis
    // run.
    String[] args = {this.db2advisScript.getDescription(), database.getSystem().getName(), jobId};

    new MessageDialog(getParentFrame(), "DBA1121", args,  MessageDialog.MSG_OK, null, true);
  }

  /**
   * Convert String to Int
   */
  protected int stringToInt(String value)
  {
    int retValue = 0;

    try
    {
      // Non-numeric, null or out-of-range input yields 0.
      retValue = new Integer(value).intValue();
    }
    catch (NumberFormatException exception)
    {
      // do nothing...
    }

    return(retValue);
  }

  public void setHelpPanelID(int value)
  {
    this.helpPanelID = value;
  }

  public int getHelpPanelID()
  {
    return(this.helpPanelID);
  }

  /**
	 * Check the file system of the system; show a message and return true on error.
	 * @return boolean
	 */
	private boolean getFileSystemError()
	{
    CommonTrace trace = new CommonTrace( this, "getFileSystemError()" );

		boolean error = false;
	  // Shows either the exception text or DBA0018E, and returns true on a non-zero actionRc.
	  FileSystem fileSystem = new FileSystem(database.getSystem(), 1, false, null);

	  if (fileSystem.actionRc != 0)
	  {
	    String[] sets = new String[1];

	    if(fileSystem.getLastException() != null)
	    {
	      sets[0] = fileSystem.getLastException().getMessage();
	      new MessageDialog(getParentFrame(), sets, MessageDialog.MSG_OK, null, true);
	    }
	    else
	      new MessageDialog(getParentFrame(), "DBA0018E", null, MessageDialog.MSG_OK, null, this, true);

	    error = true;
		}

	  CommonTrace.exit( trace, error );

	  return error;
	}


  // Destructor //
  public void finalize()
  {
    this.introPage = null;
    this.workloadPage = null;
    this.limitsPage = null;
    this.calculatePage = null;
    this.recommendPage = null;
    this.dropPage = null;
    this.summaryPage = null;
    this.database = null;
    this.db2advisScript = null;
    this.getSnapshotScript = null;
    this.getSnapshotSchedule = null;
    this.db2advisSchedule = null;
    this.db2advisCompletedSchedule = null;
    this.createIndexSchedule = null;
    this.indexScCommandScript = null;
    this.runNowJobId = null;
    this.startDateTime = null;
    this.timer = null;
    this.db2advisOutput = null;
    if (this.indexVector != null)
    {
      this.indexVector.removeAllElements();
    }
    this.indexVector = null;
    this.dbUserid = null;
    this.dbPassword = null;

    // Exceptions from the superclass finalizer are swallowed.
    try { super.finalize(); } catch (Throwable t) {}
  }

  /**
   * Private class to build action events for the Scheduler.
   */
  class TimerListener implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      // javax.swing.Timer fires on the Swing event thread. Marking the interval as elapsed lets
      // the next query go ahead once the previous list has arrived.
      IndexSg.this.pollingTimeElapsed = true;
      updateJobHistoryList();
    }
  }
}
