/*
 * Holds the details of one scheduled job tied to a command script and sends every scheduler
 * service request about it. In a list mode, it instead holds the pending, running or history job
 * list built from a server reply. Each request method stores an action code in the inherited
 * action field and calls driveRemoteThreadedRequest. buildRequestMessage and unloadReplyMessage
 * switch on the same codes, so the parameters written for a request and the fields read back from
 * its reply must stay in step. Replies update fields, open ScheduleDialog, ScheduleResultsDialog
 * or an index smart guide, or notify observers, often with one of the NOTIFY_ strings. Dialog
 * fields act as anchors: an open dialog is brought forward instead of being opened again, and a
 * failed request drops the reference.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GeneratedStringPool;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectAction;
import common.ScheduleDate;
import common.ThreadContext;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.GenericContainableBackendObject;
import calbefen.Host;
import calbefen.Instance;
import calbefen.NavSQLException;
import calbefen.VectorF;

import java.sql.SQLException;
import java.util.Arrays;
import java.util.Observer;

import javax.swing.JFrame;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorRegistry;

import sg.DatabaseBackupSg;
import sg.Db2advis;
import sg.Db2advisOutput;
import sg.IndexSg;

/**
 * Schedule (Job object) is used for routing all service requests relating 
 * to scheduling scripts.
 * 
 *         This class supports functions like:
 *
 *		- Schedule request.
 * 		- Reschedule pending job request.
 *  	- List of pending, running, and history jobs.
 *		- Provide a mechanism for listening for updates.
 *		- Schedule scripts.
 * 		- Run a script now.
 *		- Remove Pending and History jobs.
 *		- Enable or disable jobs.
 * 		- Show job results.
 */


public class Schedule extends GenericContainableBackendObject
{
	/**
	 * Counts every Schedule built through the DB2System constructor, including the child job
	 * objects each list reply creates; initStatic increments it and nothing in this class
	 * decrements it.
	 */
	protected static int objectCount = 0;

    /**
     * The mode field starts at NO_MODE (0); listPendingJobs, listRunningJobs and listHistoryJobs
     * switch it to PENDING, RUNNING or HISTORY, which picks the reply layout, the detail arrays
     * and the columns. In NO_MODE getModeString returns null, while getData and getColumns fall
     * through to the history layout.
     */
    public static final int NO_MODE		     = 0;
	public static final int PENDING	             = 1;
	public static final int RUNNING		  	 = 2;
	public static final int HISTORY	             = 3;
	public static final int ACTION_REASON_SCHEDULE_FAILED_EVENT_EXPIRED = 1;
	public static final int NO_DIALOG            = -1;
	public static final int END_DATE_PRESENT     = 0;
	public static final int END_DATE_NOT_PRESENT = -1;
	public static final int FETCH_PARTIAL_DETAILS = 0;
	public static final int FETCH_FULL_DETAILS = 1;
	public static final int MODE_AE_REQUEST = 1;
	public static final int MODE_SCRIPT_SCHEDULE = 2;
	public static final int MODE_AE_SCHEDULE = 3;
	public static final int MODE_RESCHEDULE = 3;
	/**
	 * setJobEnabled(int) treats only ENABLED (1) as on, and the enable or disable request sends 0
	 * or 1 for the state wanted.
	 */
	public static final int DISABLED = 0;
	public static final int ENABLED = 1;
	/**
	 * Frequency codes are stored and sent exactly as these one-character strings;
	 * getJobFrequencyString compares against them with compareTo, so any other value, such as an
	 * uppercase "M", is shown as "?".
	 */
	public static final String FREQUENCY_TYPE_ONCE          = "1";
	public static final String FREQUENCY_TYPE_MANY          = "m";
	public static final String FREQUENCY_TYPE_NOW           = "n";
	/**
	 * Interval units reuse characters of the frequency codes ("m" is both FREQUENCY_TYPE_MANY and
	 * INTERVAL_MONTHS, "1" is both FREQUENCY_TYPE_ONCE and INTERVAL_DAYS_OF_WEEK); they never
	 * collide because the unit lives in jobIntervalUnit and the frequency in jobFrequency.
	 */
	public static final String INTERVAL_HOURS		       = "h";
	public static final String INTERVAL_DAYS               = "d";
	public static final String INTERVAL_WEEKS		       = "w";
	public static final String INTERVAL_MONTHS		       = "m";
	public static final String INTERVAL_DAYS_OF_WEEK       = "1";
	public static final String INTERVAL_DAYS_OF_MONTH      = "2";
	public static final int INVOCATION_FOREGROUND  = 0;
	public static final int INVOCATION_BACKGROUND  = 1;
	/**
	 * getJobStatusString maps each of these codes to a pool string and any other value to "?"; the
	 * status arrives as the first field of each running or history list entry.
	 */
	public static final int JOB_STATUS_SUCCESS     = 0;
	public static final int JOB_STATUS_FAILURE     = 1;
	public static final int JOB_STATUS_TERMINATED  = 2;
	public static final int JOB_STATUS_RUNNING     = 3;
	public static final int JOB_STATUS_WAITING     = 4;
	public static final int JOB_STATUS_STOPPED     = 5;
	public static final int JOB_STATUS_COMPLETE    = 6;
	
	//------------------------------------------------------------------------------------------------
	// String constants used for displaying the job frequency
	//------------------------------------------------------------------------------------------------
	public static String NOW   = null;
	/**
	 * These display strings, NOW included, stay null until the first Schedule constructor runs
	 * initStatic, which loads them from NavStringPool once while NOW is still null; code that
	 * reads them before any Schedule exists gets null.
	 */
	public static String ONCE  = null;
	public static String EVERY = null;
	public static String HOUR  = null;
	public static String HOURS = null;
	public static String DAY   = null;
	public static String DAYS  = null;
	public static String WEEK  = null;
	public static String WEEKS = null;
	public static String MONTH = null;
	public static String MONTHS = null;
	public static String PER_WEEK = null;
	public static String PER_MONTH = null;
	public static String EVERY_HOUR = null;
	public static String EVERY_HOURS = null;
	public static String EVERY_DAY = null;
	public static String EVERY_DAYS = null;
	public static String EVERY_WEEK  = null;
	public static String EVERY_WEEKS = null;
	public static String EVERY_MONTH = null;
	public static String EVERY_MONTHS = null;
	
	/**
	 * newSchedule switches on this mode: OFF opens the schedule dialog in dialog mode 1,
	 * SHOW_SCHEDULE opens it in mode 4, and HIDE_SCHEDULE stores the schedule at once with no
	 * dialog. In that hidden case a successful reply is reported only through
	 * NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE.
	 */
	public static final int SMART_MODE_OFF             = 0;
	public static final int SMART_MODE_HIDE_SCHEDULE   = 1;
	public static final int SMART_MODE_SHOW_SCHEDULE   = 2;
	
	
	
	//------------------------------------------------------------------------------------------------
	// Anchor dialogs for this object
	//------------------------------------------------------------------------------------------------
	private ScheduleDialog scheduleDialog;   // Schedule/Reschedule gui.
	/**
	 * Set only when runScriptNow opens the confirmation dialog; while it is non-null, the run-now
	 * reply goes to its scheduleScriptNowCallback instead of to observers.
	 */
	private ScheduleDialog runScriptDialog;  //Script run now dialog
	/**
	 * Non-null while a results dialog for this job exists, so showResults brings it forward
	 * instead of requesting the results again; cancelResultsDialog clears it.
	 */
	private ScheduleResultsDialog resultsDialog; // Job results gui.
	//------------------------------------------------------------------------------------------------
	// Schedule gui mode.
	//------------------------------------------------------------------------------------------------
	private int scheduleDialogMode;
	
	//--------------------------------------------------------------------------
	// The script which is scheduled or run by this object.
	//--------------------------------------------------------------------------
	private ScCommandScript scheduleScript;
	/**
	 * Supplied by newSchedule or reschedule and handed to the ScheduleDialog constructor those
	 * paths open.
	 */
	private ScriptCenter scriptCenter;
	
    //------------------------------------------------------------------------------------------------
    // Column headings for the job lists, pulled from the string pool.
    //------------------------------------------------------------------------------------------------
    private static final String dateHeading =
        NavStringPool.get(70);
    private static final String timeHeading =
        NavStringPool.get(71);
    private static final String jobIdHeading =
        NavStringPool.get(1360);
    private static final String jobDescriptionHeading =
        NavStringPool.get(289);
    
    private static final String scriptDescriptionHeading =
        NavStringPool.get(297);
    /**
     * enabledHeading and startCommandScriptHeading both read pool entry 298, so the pending
     * enabled-state column and the last history column carry the same heading text.
     */
    private static final String enabledHeading =
        NavStringPool.get(298);
    private static final String frequencyHeading =
        NavStringPool.get(1367);
    private static final String processIdHeading =
        NavStringPool.get(1369);
    private static final String statusHeading =
        NavStringPool.get(173);
    /**
     * The only heading taken from CmStringPool rather than NavStringPool.
     */
    private static final String elapsedTimeHeading =
        CmStringPool.get(70);
    private static final String startCommandScriptHeading =
        NavStringPool.get(298);
    private static final String jobOwnerHeading =
        NavStringPool.get(290);
	
	//------------------------------------------------------------------------------------------------
	// The vector containing the job objects built from the list replies.
	//------------------------------------------------------------------------------------------------
	private int mode;    // This switch indicates whether this is a PENDING, RUNNING or HISTORY object.
	/**
	 * Child Schedule objects, one per job in the last list reply, each carrying this object's
	 * mode. fillJobsObjectVector empties and refills it on every list reply and sets it to null
	 * when a reply runs short.
	 */
	private GenericObjectVector jobs = new GenericObjectVector("Schedule",10);
	
	//--------------------------------------------------------------------------
	// These are the schedule object job details which are normally
	// returned in a pending job list, or filled in via interaction with
	// the schedule GUI, and then transmitted in a service request message.
	//--------------------------------------------------------------------------
    private String jobDescription;
    /**
     * Holds one FREQUENCY_TYPE_ code; when it is "m", the repeat is described by jobIntervalUnit
     * and jobInterval, which getJobFrequencyString turns into display text.
     */
    private String jobFrequency;
    private String jobIntervalUnit;
    /**
     * Number of interval units between runs; a value of 1 picks the singular pool text, and any
     * other value is inserted as a token into the plural text.
     */
    private int jobInterval;
    private String jobOwnerId;
    /**
     * Sent with the owner id in the schedule request, the run-now request and the owner group of
     * the reschedule request.
     */
    private String jobPassword;
    /**
     * For pending jobs the list reply supplies the schedule's start date and time. For running and
     * history jobs they are the run's start, and they also identify the run in remove-history and
     * results requests.
     */
    private String jobStartDate;
    private String jobStartTime;
    private String jobEndDate;
    private String jobSuccessMessage;
    private String jobFailureMessage;
    private String jobSuccessScriptName;
    private String jobFailureScriptName;
    private String jobFrequencyString;
    private boolean jobEnabled;
    private int jobId;
    /**
     * Server key that identifies a pending job in remove-pending, reschedule and enable or disable
     * requests; remove-pending refusals are matched back to batch entries by comparing these
     * arrays with Arrays.equals.
     */
    private byte schedulerKey[];
    /**
     * Filled by setNextExecutionDateTime from one combined string; pending rows show it in the
     * date and time columns in place of the start date and time.
     */
    private String nextExecutionTime;
    private String nextExecutionDate;
    /**
     * Sent as an int just before the end date in both the schedule and the reschedule request; the
     * pending list reply supplies it.
     */
    private int endIndicator;
    private int invocationType;
    //--------------------------------------------------------------------------
    // These fields are filled in with details of the schedule script.
    //--------------------------------------------------------------------------
    private int scriptId;
    /**
     * For history entries this fills the last column, the one headed by startCommandScriptHeading.
     */
    private String programName;
    private String programArgs;
    private String scriptDescription;
    //--------------------------------------------------------------------------
    // These fields are normally returned in a running/history job list.
    //--------------------------------------------------------------------------
    private int    jobStatus;
    /**
     * A nonzero value makes isValidDb2advisResult give up at once, so the plain results dialog is
     * shown.
     */
    private int    jobSqlcode;
    private int    processId;
    private int    scriptType;
    /**
     * Taken from the running or history list and sent back unchanged in the results request.
     */
    private int    messageLines;
    private String elapsedTime;
    //------------------------------------------------------------------------------------------------
    // Variables to hold the job results from the reply
    //------------------------------------------------------------------------------------------------
    private String resultFileName;
    private String resultsString;
    private String  userComment;
    /**
     * When the results reply sets this flag, one more int follows in the reply and is read into
     * truncationSize.
     */
    private boolean truncationWarning;
    private int  truncationSize;
    //------------------------------------------------------------------------------------------------
    // Authentication method which must be used to run this script.
    //------------------------------------------------------------------------------------------------
    private int authType;
    //------------------------------------------------------------------------------------------------
    // Switch used to determine if the Run Script Now dialog should be displayed.
    //------------------------------------------------------------------------------------------------
    private boolean showDialogOnRunNow = true;
    //------------------------------------------------------------------------------------------------
    // Switches that indicate what part of the job information has been changed by the scheduler user,
    // so that we can see which part of the job info we need to update.
    //------------------------------------------------------------------------------------------------
    private boolean jobInfoChanged = false;
    /**
     * Together with jobInfoChanged, these flags are set by the setters when checkChanged finds the
     * new text different from the stored value. The reschedule request sends only the groups whose
     * flag is set, and a reschedule with none set sends nothing. Only clearChangedFlags resets
     * them.
     */
    private boolean jobOwnerInfoChanged = false;
    private boolean jobActionsInfoChanged = false;
    //------------------------------------------------------------------------------------------------
    // For batch processing, we have the ability to send a vector of objects to be processed.
    //------------------------------------------------------------------------------------------------
	private VectorF removePendingBatch;
	/**
	 * Together with removePendingBatch: when non-null, a remove request lists every job in the
	 * vector instead of this one. unloadReplyMessage takes refused jobs out of the vector, and
	 * resetServiceState sets both back to null.
	 */
	private VectorF removeHistoryBatch;
	//------------------------------------------------------------------------------------------------
	// Smart guide mode, in which the scheduler may be hidden.
	//------------------------------------------------------------------------------------------------
    private int smartGuideMode = SMART_MODE_OFF;
    private DatabaseBackupSg smartGuideHandler; 
	//-----------------------------------------------------------------------------------------
	// If this switch is set, the job results are not displayed locally; the Schedule
    // object's observers are notified instead.
    //-----------------------------------------------------------------------------------------
	private boolean notifyOnly = false;
	/**
	 * Passed as the argument of notifyObservers so observers can tell these events apart; many
	 * other paths notify with no argument at all.
	 */
	public static final String NOTIFY_GOT_JOB_RESULTS  = "NOTIFY_GOT_JOB_RESULTS";
	public static final String NOTIFY_GETRESULTS_FAILED = "NOTIFY_GETRESULTS_FAILED";
	public static final String NOTIFY_SCHEDULE_CANCELLED = "NOTIFY_SCHEDULE_CANCELLED";
	public static final String NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT="NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT";
	public static final String NOTIFY_JOB_LIST_UPDATED = "NOTIFY_JOB_LIST_UPDATED";
	public static final String NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE="NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE";
	//------------------------------------------------------------------------------------------------
	// ContainerColumn objects for the different displays.
	// We use a different array depending on whether the schedule is in pending, running,
	// or history mode.
	//------------------------------------------------------------------------------------------------
	private static ContainerColumn[] pendingDetails =
	{
			new ContainerColumn(dateHeading,    java.text.DateFormat.class),
			new ContainerColumn(timeHeading,    java.text.DateFormat.class),
			new ContainerColumn(jobIdHeading,   Integer.class),
			new ContainerColumn(jobDescriptionHeading,  String.class),
			new ContainerColumn(scriptDescriptionHeading, String.class),
			new ContainerColumn(enabledHeading, String.class),
			new ContainerColumn(frequencyHeading, String.class)
	};
	
	/**
	 * Column order here must match the RUNNING branches of getDetailHeadings, getDetailStrings,
	 * getDetailSortObjects and getData, since getColumns hands this array out next to rows built
	 * there.
	 */
	private static ContainerColumn[] runningDetails =
	{
			new ContainerColumn(dateHeading,    java.text.DateFormat.class),
			new ContainerColumn(timeHeading,    java.text.DateFormat.class),
			new ContainerColumn(jobOwnerHeading,    String.class),
			new ContainerColumn(jobIdHeading,   Integer.class),
			new ContainerColumn(processIdHeading, Integer.class),
			new ContainerColumn(jobDescriptionHeading,  String.class),
			new ContainerColumn(scriptDescriptionHeading, String.class)
	};   
	/**
	 * History layout, which getColumns also returns for any mode other than PENDING and RUNNING;
	 * it has nine columns, so getData writes output[0] to output[8].
	 */
	private static ContainerColumn[] historyDetails =
	{
			new ContainerColumn(dateHeading,    java.text.DateFormat.class),
			new ContainerColumn(timeHeading,    java.text.DateFormat.class),
			new ContainerColumn(jobOwnerHeading,    String.class),
			new ContainerColumn(jobIdHeading,   Integer.class),
			new ContainerColumn(jobDescriptionHeading,  String.class),
			new ContainerColumn(scriptDescriptionHeading, String.class),
			new ContainerColumn(statusHeading, String.class),
			new ContainerColumn(elapsedTimeHeading, String.class),
			new ContainerColumn(startCommandScriptHeading, String.class)
	};
	
	//------------------------------------------------------------------------------------------------
	// Array used to return the icon indexes for this object's tree node.
	// We put here so we don't need to "new" it.
	//------------------------------------------------------------------------------------------------
	private static int[] iconIndexes = {4,4};
	
	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the icon
	 * indexes for every Schedule.
	 */
	protected int[] getAbsoluteIconIndexes() {

		return iconIndexes;
       	
   }
	
   /**
    * Runs the parent constructor first, then initStatic, which counts this object, loads the
    * shared display strings on first use and sets the placeholder scheduler key.
    */
   public Schedule(DB2System serviceSystemIn) {
	
	    //------------------------------------------------------------------------
        // Call the constructor of our parent.
        //------------------------------------------------------------------------
        super(serviceSystemIn);
        CommonTrace trace = new NavTrace(this, "Schedule(DB2System)");
        //-------------------------------------------------------------------------------
        // Use the static initializer if this is the first object.
        //-------------------------------------------------------------------------------
        initStatic();
        trace.x();
        
    }

	public Schedule() {
		
		// The cast selects the DB2System constructor, leaving the service system null.
		this((DB2System)null);
		
	}
	
    private synchronized void initStatic()
    {
    	// Apart from the string load, everything here is per instance: the count grows with each
    	// construction, and each object gets its own placeholder key.
    	objectCount++;
	    //-------------------------------------------------------------------------------
	    // Initialize the display String constants.
	    //-------------------------------------------------------------------------------
	    if (Schedule.NOW == null)
	    {
	        Schedule.NOW   = NavStringPool.get(1359);
	        Schedule.ONCE  = NavStringPool.get(285);
	        Schedule.EVERY = NavStringPool.get(286);
	        Schedule.HOURS = NavStringPool.get(292);
	        Schedule.DAYS  = NavStringPool.get(291);
	        Schedule.WEEKS = NavStringPool.get(294);
	        Schedule.MONTHS = NavStringPool.get(293);
	        Schedule.PER_WEEK = NavStringPool.get((287));
	        Schedule.PER_MONTH = NavStringPool.get(288);
	        Schedule.EVERY_HOUR = NavStringPool.get(1362);
	        Schedule.EVERY_HOURS = NavStringPool.get(1364);
	        Schedule.EVERY_DAY = NavStringPool.get(1358);
	        Schedule.EVERY_DAYS = NavStringPool.get(1354);
	        Schedule.EVERY_WEEK = NavStringPool.get(1355);
	        Schedule.EVERY_WEEKS = NavStringPool.get(1371);
	        Schedule.EVERY_MONTH = NavStringPool.get(1361);
	        Schedule.EVERY_MONTHS = NavStringPool.get(1363);
	    }
	    //---------------------------------------------------------------------------
	    // Initialize the schedulerKey byte array to indicate
	    // that this object hasn't been initialized.
	    //---------------------------------------------------------------------------
	    byte tempSchedulerKey[] = new byte[10];
	    // A ten-byte key whose first byte is a space marks a Schedule not yet loaded from a
	    // pending list; a pending list reply replaces it through setSchedulerKey, which ignores
	    // null.
	    tempSchedulerKey[0] = ' ';
	    setSchedulerKey(tempSchedulerKey);

    }
    
    /**
     * Set schedule mode. 
     * @param modeIn
     */
    public void setMode(int modeIn)
    {
    	// fillJobsObjectVector calls this on each child so the child shows and sorts its fields in
    	// the parent's layout.
    	mode = modeIn;
    }
	
    /**
     * Add observer to this object's ScheduleDialog.
     * @param addedObserver
     */
    public void addObserver_to_ScheduleDialog(Observer addedObserver) {
    	
    	// scheduleDialog is only set by newSchedule in a dialog mode or by a job info reply during
    	// reschedule, so calling this earlier throws NullPointerException.
    	scheduleDialog.addObserver(addedObserver);
    }
	
    public int getMode()
    {
    	return mode;
    }

    public String getModeString()
    {
    	// Names the list thread in listJobs; with NO_MODE that name contains "null".
    	if (mode == Schedule.PENDING)
    	{
    		return "PENDING";
    	}
    	else if (mode == Schedule.RUNNING)
    	{
    		return "RUNNING";
    	}
    	else if (mode == Schedule.HISTORY)
    	{
    		return "HISTORY";
    	}
    	else
    	{
    		return null;
    	}
    	
    }
    
    public int getJobId()
    {
    	return jobId;
    }
    
    public int getAuthType()
    {
    	return authType;
    }
    public int getScriptId()
    {
    	return scriptId;
    }
    public boolean getShowDialogOnRunNow()
    {
    	return showDialogOnRunNow;
    }
    public int getScriptType()
    {
    	return scriptType;
    }
   
    public int getTruncationSize()
    {
    	return truncationSize;
    }
    
    public int getProcessId()
    {
      	return processId;
    }

    public String getJobIdString()
    {
    	return Integer.toString(jobId);
    }
    
    public String getProcessIdString()
    {
    	return Integer.toString(processId);
    }
    

    public String getJobFrequencyString()
    {
        // Builds the frequency column text from jobFrequency, jobIntervalUnit and jobInterval, and
        // a null or unknown frequency leaves "?". For "m" with unit "d" and interval 3, the token
        // "3" goes into EVERY_DAYS; with interval 1, EVERY_DAY is used as is. A repeating job must
        // carry a non-null unit, since compareTo is called on it.
        String shortString = "?";

        if (jobFrequency != null)
        {
            //-------------------------------------------------------------------
            // Is it a "single" shot job.
            //-------------------------------------------------------------------
            if (jobFrequency.compareTo(Schedule.FREQUENCY_TYPE_ONCE) == 0)
            {
            	shortString = Schedule.ONCE;
            }
            //-------------------------------------------------------------------
            // Is it a repeating job?
            //-------------------------------------------------------------------
            else if (jobFrequency.compareTo(Schedule.FREQUENCY_TYPE_MANY) == 0)
            {
            	
            		// Built before the unit test because the four plural branches below insert
            		// this same token.
            		String parms[] =
            		{
            				new Integer(jobInterval).toString()
            		};
            		
                //-------------------------------------------------------------------
                // This is a time based interval.
                //-------------------------------------------------------------------
                if (jobIntervalUnit.compareTo(Schedule.INTERVAL_HOURS) == 0)
                {
                    if (jobInterval == 1)
                    {
                    	shortString = Schedule.EVERY_HOUR;
                    }
                    else
                    {
                    	// insertTokens places the interval into the plural pool text; hours, days,
                    	// weeks and months follow the same singular/plural split.
                    	shortString = GeneratedStringPool.insertTokens(Schedule.EVERY_HOURS,parms);
                    }
                    
                }
                else if (jobIntervalUnit.compareTo(Schedule.INTERVAL_DAYS) == 0)
                {
                    if (jobInterval == 1)
                    {
                    	shortString = Schedule.EVERY_DAY;
                    }
                    else
                    {
                    	shortString = GeneratedStringPool.insertTokens(Schedule.EVERY_DAYS,parms);
                    }
                }
                //-------------------------------------------------------------------
                // This is a date based interval.
                //-------------------------------------------------------------------
                else if (jobIntervalUnit.compareTo(Schedule.INTERVAL_WEEKS) == 0)
                {
                    if (jobInterval == 1)
                    {
                    	shortString = Schedule.EVERY_WEEK;
                    }
                    else
                    {
                    	shortString = GeneratedStringPool.insertTokens(Schedule.EVERY_WEEKS,parms);
                    }

                }
                else if (jobIntervalUnit.compareTo(Schedule.INTERVAL_MONTHS) == 0)
                {
                    if (jobInterval == 1)
                    {
                    	shortString = Schedule.EVERY_MONTH;
                    }
                    else
                    {
                    	shortString = GeneratedStringPool.insertTokens(Schedule.EVERY_MONTHS,parms);
                    }
                }
                //-------------------------------------------------------------------
                // This is also a date based interval.
                //-------------------------------------------------------------------
                else if (jobIntervalUnit.compareTo(Schedule.INTERVAL_DAYS_OF_WEEK) == 0)
                {
                	// Days-of-week and days-of-month schedules ignore jobInterval in their display
                	// text.
                	shortString = Schedule.PER_WEEK;
                }
                //-------------------------------------------------------------------
                // This is a date based interval.
                //-------------------------------------------------------------------
                else if (jobIntervalUnit.compareTo(Schedule.INTERVAL_DAYS_OF_MONTH) == 0)
                {
                	shortString = Schedule.PER_MONTH;
                }
            }
            else if (jobFrequency.compareTo(Schedule.FREQUENCY_TYPE_NOW) == 0)
            {
            	// "Run Now" schedule
            	shortString = Schedule.NOW;
            }
        }
        // An "m" frequency with an unrecognised unit also arrives here still holding "?".
        return shortString;
    }

    public String getScriptDescription()
    {
    	// A script attached by newSchedule or runScriptNow takes precedence over the description
    	// from a list reply; when neither is set, the result is "".
    	if (scheduleScript != null)
    	{
    		return scheduleScript.getDescription();
    	}
    	
        if (scriptDescription == null)
        {
            return "";
        }
         return scriptDescription;
    }
    
    public String getJobStatusString()
    {
    	if (jobStatus == Schedule.JOB_STATUS_SUCCESS)
    	{
    		return NavStringPool.get(301);
    	}
    	else if (jobStatus == Schedule.JOB_STATUS_FAILURE)
    	{
    		return NavStringPool.get(302);
    	}
    	else if (jobStatus == Schedule.JOB_STATUS_TERMINATED)
    	{
    		return NavStringPool.get(1357);
    	}
    	else if (jobStatus == Schedule.JOB_STATUS_RUNNING)
    	{
    		return NavStringPool.get(303);
    	}
    	else if (jobStatus == Schedule.JOB_STATUS_WAITING)
    	{
    		return NavStringPool.get(1352);
    	}
    	else if (jobStatus == Schedule.JOB_STATUS_STOPPED)
    	{
    		return NavStringPool.get(1353);
    	}
    	else if (jobStatus == Schedule.JOB_STATUS_COMPLETE)
    	{
    		return NavStringPool.get(1372);
    	}
    	else
    	{
    		return "?";
    	}
    }

    public String getJobEnabledString()
    {
    	if (jobEnabled)
    	{
    		return NavStringPool.get(363);
    	}
    	else
    	{
    		return NavStringPool.get(364);
    	}
    }
    public boolean getState()
    {
    	return jobEnabled;
    }
    public byte[] getSchedulerKey()
    {
        // Returns the array held by this object, not a copy; buildRequestMessage sends this same
        // array.
        return schedulerKey;
   
    }
    public String getJobDescription()
    {
    	// The String getters in this stretch return "" for null, so buildRequestMessage and the
    	// display arrays always get a String, even for fields no reply filled.
    	if (jobDescription == null)
    	{
    		return "";
    	}
        return jobDescription;
   
    }
    public String getJobFrequency()
    {
    	if (jobFrequency == null)
    	{
    		return "";
    	}
        return jobFrequency;
   
    }
    public String getJobIntervalUnit()
    {
    	if (jobIntervalUnit == null)
    	{
    		return "";
    	}
        return jobIntervalUnit;
   
    }
    public int getJobInterval()
    {
        return jobInterval;
   
    }
    public int getJobSqlcode()
    {
        return jobSqlcode;
   
    }
    public int getMessageLines()
    {
        return messageLines;
   
    }

    public int getEndIndicator()
    {
        return endIndicator;
   
    }
    public String getJobOwnerId()
    {
    	if (jobOwnerId == null)
    	{
    		return "";
    	}
        return jobOwnerId;
   
    }
    public String getJobPassword()
    {
    	if (jobPassword == null)
    	{
    		return "";
    	}
        return jobPassword;
   
    }
    public String getJobStartDate()
    {
    	if (jobStartDate == null)
    	{
    		return "";
    	}
        return jobStartDate;
   
    }
    public String getNextExecutionTime()
    {
    	if (nextExecutionTime == null)
    	{
    		return "";
    	}
        return nextExecutionTime;
   
    }
    public String getNextExecutionDate()
    {
    	if (nextExecutionDate == null)
    	{
    		return "";
    	}
        return nextExecutionDate;
   
    }
    public String getJobStartTime()
    {
    	if (jobStartTime == null)
    	{
    		return "";
    	}
        return jobStartTime;
   
    }
    public String getJobEndDate()
    {
    	if (jobEndDate == null)
    	{
    		return "";
    	}
    	return jobEndDate;
   
    }
    public String getJobSuccessMessage()
    {
    	if (jobSuccessMessage == null)
    	{
    		return "";
    	}
        return jobSuccessMessage;
   
    }
    public String getJobFailureMessage()
    {
    	if (jobFailureMessage == null)
    	{
    		return "";
    	}
        return jobFailureMessage;
   
    }
    public String getJobSuccessScriptName()
    {
    	if (jobSuccessScriptName == null)
    	{
    		return "";
    	}
        return jobSuccessScriptName;
   
    }
    public String getJobFailureScriptName()
    {
    	if (jobFailureScriptName == null)
    	{
    		return "";
    	}
        return jobFailureScriptName;
   
    }
    public String getProgramName()
    {
    	if (programName == null)
    	{
    		return "";
    	}
    	return programName;
    }
    public String getResultFileName()
    {
    	if (resultFileName == null)
    	{
    		return "";
    	}
    	return resultFileName;
    }
    
    public String getElapsedTime()
    {
    	if (elapsedTime == null)
    	{
    		return "";
    	}
    	return elapsedTime;	
    	
    }
    public String getResultsString()
    {
    	if (resultsString == null)
    	{
    		return "";
    	}
    	return resultsString;	
    	
    }

    public String getUserComment()
    {
    	if (userComment == null)
    	{
    		return "";
    	}
    	return userComment;
    }
    
    public int getSmartGuideMode()
    {
    	return smartGuideMode;
    }

    public boolean truncated()
    {
    	return truncationWarning;
    }
    public ScCommandScript getScheduleScript()
    {
    	return scheduleScript;
    }
    
    //--------------------------------------------------------------------------
    // Below are setters used to set various schedule fields which are editable
    // in the schedule dialogs.
    //--------------------------------------------------------------------------
    public void setJobSuccessMessage(String jobSuccessMessageIn)
    {
    	// Change detection runs on the raw input, before the null check and the 255-character cap,
    	// and marks the actions group for a reschedule request.
    	if (checkChanged(jobSuccessMessageIn, jobSuccessMessage))
    	{
    		jobActionsInfoChanged = true;
    	}
        if (jobSuccessMessageIn != null)
        {
        	//------------------------------------------------------------------
        	// Limit the message to 255 characters.
        	//------------------------------------------------------------------
        	if (jobSuccessMessageIn.length() > 255)
        	{
        		// A 300-character message keeps characters 0 to 254; the failure message and the
        		// user comment are capped the same way.
        		jobSuccessMessageIn = jobSuccessMessageIn.substring(0, 255);
        	}
            jobSuccessMessage = new String(jobSuccessMessageIn);
        }
   
    }
    public void setJobFailureMessage(String jobFailureMessageIn)
    {
    	if (checkChanged(jobFailureMessageIn, jobFailureMessage))
    	{
    		jobActionsInfoChanged = true;
    	}
        if (jobFailureMessageIn != null)
        {
        	//------------------------------------------------------------------
        	// Limit the message to 255 characters.
        	//------------------------------------------------------------------
        	if (jobFailureMessageIn.length() > 255)
        	{
        		jobFailureMessageIn = jobFailureMessageIn.substring(0, 255);
        	}
            jobFailureMessage = new String(jobFailureMessageIn);
        }
   
    }
    public void setJobSuccessScriptName(String jobSuccessScriptNameIn)
    {
    	if (checkChanged(jobSuccessScriptNameIn, jobSuccessScriptName))
    	{
    		jobActionsInfoChanged = true;
    	}
        if (jobSuccessScriptNameIn != null)
        {
            jobSuccessScriptName = new String(jobSuccessScriptNameIn);
        }
   
    }
    public void setJobFailureScriptName(String jobFailureScriptNameIn)
    {
    	if (checkChanged( jobFailureScriptNameIn,  jobFailureScriptName))
    	{
    		jobActionsInfoChanged = true;
    	}
        if (jobFailureScriptNameIn != null)
        {
        	jobFailureScriptName = new String(jobFailureScriptNameIn);
        }
   
    }
    public void setJobOwnerId(String jobOwnerIdIn)
    {
    	// Owner id and password share one flag, so changing either makes a reschedule resend both.
    	if (checkChanged(jobOwnerIdIn, jobOwnerId))
    	{
    		jobOwnerInfoChanged = true;
    	}
        if (jobOwnerIdIn != null)
        {
            jobOwnerId = new String(jobOwnerIdIn);
        }
       
    }
    public void setJobPassword(String jobPasswordIn)
    {
    	if (checkChanged(jobPasswordIn, jobPassword))
    	{
    		jobOwnerInfoChanged = true;
    	}
        if (jobPasswordIn != null)
        {
            jobPassword = new String(jobPasswordIn);
        }
 
    }
    public void setJobStartDate(String jobStartDateIn)
    {
    	// Start date, start time, end date, frequency, interval unit and interval share
    	// jobInfoChanged. Any one of them changing resends all seven timing fields, endIndicator
    	// included, and makes unloadReplyMessage read a new next execution date and time.
    	if (checkChanged(jobStartDateIn, jobStartDate))
    	{
    		jobInfoChanged = true;
    	}
        if (jobStartDateIn != null)
        {
            jobStartDate = new String(jobStartDateIn);
        }
   
    }
    public void setJobStartTime(String jobStartTimeIn)
    {
    	if (checkChanged(jobStartTimeIn, jobStartTime))
    	{
    		jobInfoChanged = true;
    	}
        if (jobStartTimeIn != null)
        {
            jobStartTime = new String(jobStartTimeIn);
        }
   
    }
    public void setJobEndDate(String jobEndDateIn)
    {
    	if (checkChanged(jobEndDateIn, jobEndDate))
    	{
    		jobInfoChanged = true;
    	}
        if (jobEndDateIn != null)
        {
            jobEndDate = new String(jobEndDateIn);
        }
   
    }
    public void setJobFrequency(String jobFrequencyIn)
    {
    	if (checkChanged(jobFrequencyIn, jobFrequency))
    	{
    		jobInfoChanged = true;
    	}
        if (jobFrequencyIn != null)
        {
        	jobFrequency = new String(jobFrequencyIn);
        }
   
    }
    public void setJobIntervalUnit(String jobIntervalUnitIn)
    {
    	if (checkChanged(jobIntervalUnitIn, jobIntervalUnit))
    	{
    		jobInfoChanged = true;
    	}
        if (jobIntervalUnitIn != null)
        {
        	jobIntervalUnit = new String(jobIntervalUnitIn);
        }
   
    }
    public void setJobInterval(int jobIntervalIn)
    {
    	// Compared as a plain int, since checkChanged handles only strings.
    	if (jobIntervalIn != jobInterval)
    	{
    		jobInfoChanged = true;
    	}
    	jobInterval = jobIntervalIn;  
    }
    public void setJobDescription(String jobDescriptionIn)
    {
        // The job description is tracked by no change flag, so a reschedule request never carries
        // it.
        if (jobDescriptionIn != null)
        {
            jobDescription = new String(jobDescriptionIn);
        }
   
    }
    public void setJobId(int jobIdIn)
    {
        jobId = jobIdIn;
   
    }
    public void setAuthType(int authTypeIn)
    {
    	authType = authTypeIn;
   
    }
    
    public void setProgramName(String programNameIn)
    {
    	if (programNameIn != null)
    	{
    		programName = new String(programNameIn);
    	}
    }
   public void setProgramArgs(String programArgsIn)
    {
    	if (programArgsIn != null)
    	{
    		programArgs = new String(programArgsIn);
    	}
    }
    public void setScriptDescription(String scriptDescriptionIn)
    {
        if (scriptDescriptionIn != null)
        {
            scriptDescription = new String(scriptDescriptionIn);
        }
        
        
   
    }
    public void setScriptId(int scriptIdIn)
    {
        scriptId = scriptIdIn;
   
    }
    public void setEndIndicator(int endIndicatorIn)
    {
        endIndicator = endIndicatorIn;
   
    }
    public void setSchedulerKey(byte [] schedulerKeyIn)
    {
        // A null key leaves the current one in place, which for a new object is the placeholder
        // set in initStatic.
        if (schedulerKeyIn != null)
        {
            schedulerKey = schedulerKeyIn;
        }
      
    }
    public void setNextExecutionDateTime(String nextExecutionDateTimeIn)
    {
        if (nextExecutionDateTimeIn != null)
        {
            try
            {
                // The first eight characters become the date and the rest the time, so a
                // 14-character value gives an 8-character date and a 6-character time. A value
                // shorter than eight characters makes substring throw, and both fields are reset
                // to null, which their getters show as "".
                nextExecutionDate = new String(nextExecutionDateTimeIn.substring(0,8));
                nextExecutionTime = new String(nextExecutionDateTimeIn.substring(8));
            }
            catch (Throwable allExceptions)
            {
                nextExecutionTime = null;
                nextExecutionDate = null;
            }
        }
    }
    public void setJobEnabled(int jobEnabledIn)
    {
        jobEnabled = false;
        // Only 1 means enabled; 0, 2 or -1 all leave the job disabled.
        if (jobEnabledIn == 1) jobEnabled = true;
   
    }
    public void setJobEnabled(boolean jobEnabledIn)
    {
        jobEnabled = jobEnabledIn;
   
    }
    public void setInvocationType(int invocationTypeIn)
    {
    	  invocationType = invocationTypeIn;
   
    }

    public void setJobStatus(int jobStatusIn)
    {
        jobStatus = jobStatusIn;
   
    }
    public void setMessageLines(int messageLinesIn)
    {
        messageLines = messageLinesIn;
   
    }
    public void setJobSqlcode(int jobSqlcodeIn)
    {
         jobSqlcode = jobSqlcodeIn;
   
    }
    public void setScriptType(int scriptTypeIn)
    {
         scriptType = scriptTypeIn;
   
    }
    
    
    public void setProcessId(int processIdIn)
    {
         processId = processIdIn;
   
    }
    public void setShowDialogOnRunNow(boolean showDialogOnRunNowIn)
    {
    	showDialogOnRunNow = showDialogOnRunNowIn;
    }
    public void setElapsedTime(String elapsedTimeIn)
    {
    	if (elapsedTimeIn != null)
    	{
         elapsedTime = new String(elapsedTimeIn);
    	}
   
    }
    public void setResultFileName(String resultFileNameIn)
    {
    	if (resultFileNameIn != null)
    	{
         resultFileName = new String(resultFileNameIn);
    	}
   
    }
    public void setResultsString(String resultsString_In)
    {
    	if (resultsString_In != null)
    	{
         resultsString = new String(resultsString_In);
    	}
   
    }
    public void setTruncationWarning(int truncFlag)
    {
    	// Any nonzero flag counts as truncated.
    	truncationWarning = (truncFlag == 0? false : true);
   
    }
    public void setUserComment(String userCommentIn)
   {
    	if (userCommentIn != null)
    	{
    		//------------------------------------------------------------------
        	// Limit the comment to 255 characters.
        	//------------------------------------------------------------------
    		if (userCommentIn.length() > 255)
    		{
    			userCommentIn = userCommentIn.substring(0,255);
    		}
    		userComment = new String(userCommentIn);
    	}
   
    }
    public void setSmartGuideMode(int mode, DatabaseBackupSg handler)
    {
    	// newSchedule and the schedule reply both read smartGuideMode, so it must be set before
    	// newSchedule is called to take effect.
    	smartGuideMode = mode;
    	smartGuideHandler = handler;
    }

    
    private boolean checkChanged(String first, String second)
    {
    	// Treats null as "" and then compares with compareTo, which is case-sensitive: "Abc"
    	// against "abc" counts as changed, while null against "" does not.
    	CommonTrace trace = new NavTrace(this, "checkChanged()");
    	boolean differ = false;
    	
    	int compareRc = 0;
    	if (first == null)
    	{
    		first = "";
    	}
    	if (second == null)
    	{
    		second = "";
    	}
    	compareRc = first.compareTo(second);
    	if (compareRc != 0)
    	{
    		differ = true;
    	}
    	trace.x(differ);
    	return differ;
    }
    
    public void clearChangedFlags()
    {
    	// Called from the cancel branch of storeSchedule, so a cancelled reschedule leaves no
    	// change groups set.
    	jobInfoChanged = false;
    	jobOwnerInfoChanged = false;
    	jobActionsInfoChanged = false;
        
    }
    public static int getJobIdDetailStringIndex(int mode)
    {
    	// Position of the job id in the detail arrays: 2 for pending, 3 for running and history
    	// (after the owner column), and -1 for any other mode.
    	int jobIdIndex = -1;
    	if (mode == Schedule.PENDING)
    	{
    		jobIdIndex = 2;
    	}
		else if (mode == Schedule.RUNNING)
		{
			jobIdIndex = 3;
		}
		else if (mode == Schedule.HISTORY)
		{
			jobIdIndex = 3;
		}
    	return jobIdIndex;
    }
    
    public String[] getDetailHeadings()
    {
    	// Builds a fresh array on each call, in the same order as the matching ContainerColumn
    	// array; any mode other than the three list modes returns null.
    	String[] header = null;
    	if (mode == Schedule.PENDING)
    	{
    		 String[] localHeader =
    	    	{
    				 dateHeading,
    	    		 timeHeading,
    	    		 jobIdHeading,
    	    		 jobDescriptionHeading,
    	    		 scriptDescriptionHeading,
    	    		 enabledHeading,
    	    		 frequencyHeading 
    	    	};
    		 header = localHeader;
    	}
		else if (mode == Schedule.RUNNING)
		{
		  	String localHeader[] =
	    	{
	    	  dateHeading,
	          timeHeading,
	          jobOwnerHeading,
	          jobIdHeading,
	          processIdHeading,
	          jobDescriptionHeading,
	          scriptDescriptionHeading
	    	};
		  	header = localHeader;
		}
		else if (mode == Schedule.HISTORY)
		{
			String localHeader[] =
			{
					dateHeading,
					timeHeading,
					jobOwnerHeading,
					jobIdHeading,
					jobDescriptionHeading,
					scriptDescriptionHeading,
					statusHeading,
					elapsedTimeHeading,
					startCommandScriptHeading
			};
			header = localHeader;
		}
    	return header;
    }

    public String[] getDetailStrings()
    {
    	// Pending rows show the next execution date and time, while running and history rows show
    	// the start date and time, each formatted through ScheduleDate; other modes return null.
    	String[] detailFields = null;

    	if (mode == Schedule.PENDING)
    	{
    		String[] localDetail =
                {
                		ScheduleDate.formatDateForDisplay(getNextExecutionDate()),
                		ScheduleDate.formatTimeForDisplay(getNextExecutionTime()),
                		getJobIdString(),
                		getJobDescription(),
                		getScriptDescription(),
                		 getJobEnabledString(),
                		 getJobFrequencyString()
                };
    		detailFields = localDetail;
    	}
    	else if (mode == Schedule.RUNNING)
    	{
    		String localDetail[] =
    		    	{
    		    			 ScheduleDate.formatDateForDisplay(getJobStartDate()),
    		    			 ScheduleDate.formatTimeForDisplay(getJobStartTime()),
    		    			 getJobOwnerId(),
    		    			 getJobIdString(),
    		    			 getProcessIdString(),
    		    			 getJobDescription(),
    		    			 getScriptDescription()
    		    	};
    	    	     
    		detailFields = localDetail;
    	}
    	
    	else if (mode == Schedule.HISTORY)
    	{
    	          
    		  String localDetail[]=
    		    	{
    		    			 ScheduleDate.formatDateForDisplay(getJobStartDate()),
    		    			 ScheduleDate.formatTimeForDisplay(getJobStartTime()),
    		    			 getJobOwnerId(),
    		    			 getJobIdString(),
    		    			 getJobDescription(),
    		    			 getScriptDescription(),
    		    			 getJobStatusString(),
    		    			 getElapsedTime(),
    		    			 getProgramName()
    		    	};
    		   detailFields = localDetail;
    	}
    	return detailFields;
    	
    }

    public Object[] getDetailSortObjects()
    {
    	// Holds the same columns as getDetailStrings, but dates and times stay as the raw reply
    	// strings, and job and process ids are boxed as Integer instead of text.
    	Object detailFields[] = null;
    	if (mode == Schedule.PENDING)
    	{
    		 Object detailFieldsHolder[] =
        	{
    			getNextExecutionDate(),
    			getNextExecutionTime(),
    			new Integer(getJobId()),
                getJobDescription(),
                getScriptDescription(),
                getJobEnabledString(),
                getJobFrequencyString()
        	};
    		 detailFields = detailFieldsHolder;
    	}
    	else if (mode == Schedule.RUNNING)
    	{
    		Object detailFieldsHolder[] =
    	    {
        		getJobStartDate(),
        		getJobStartTime(),
        		getJobOwnerId(),
        		new Integer(getJobId()),
        		new Integer(getProcessId()),
        		getJobDescription(),
        		getScriptDescription()
    	    };
    		detailFields = detailFieldsHolder;
    	}
    	
    	else if (mode == Schedule.HISTORY)
    	{
    	    Object detailFieldsHolder[]=
            {
        		getJobStartDate(),
        		getJobStartTime(),
        		getJobOwnerId(),
        		new Integer(getJobId()),
        		getJobDescription(),
        		getScriptDescription(),
        		getJobStatusString(),
        		getElapsedTime(),
        		getProgramName()
    	    };
    		detailFields = detailFieldsHolder;
    	}
    	return detailFields;
    	
    }


    public String getName()
    {
        // A job object is named by its numeric job id.
        return getJobIdString();
    }

    //---------------------------------------------------------------------
    // fillJobsObjectVector - This method fills this object's Vector with
    // descriptions of jobs, using reply information from the
    // server.
    //---------------------------------------------------------------------
    private synchronized int fillJobsObjectVector(DB2Message replyMsg)
    {
    	// Reads a job count and then that many entries, each a fixed sequence of ints, ASCII
    	// strings and, for pending jobs, a byte array; the reads must follow the server's reply
    	// order exactly. Each entry becomes a new child Schedule in this object's mode, and in
    	// NO_MODE the children are added without reading any fields. Returns 0, or -1 when the
    	// reply runs out, which the caller turns into actionRc 8.
    	CommonTrace trace = new NavTrace(this, "fillJobsObjectVector()");
    	int rc = 0;
    	if (jobs == null)
    	{
    		jobs = new GenericObjectVector("Schedule",10);
    	}
    	// Clearing first makes each reply replace the list instead of adding to it.
    	jobs.removeAllElements();
    	int  jobsCount;
    	try
    	{
    		jobsCount = replyMsg.nextInt();
    		for (int cx = 0; cx < jobsCount; cx++)
    		{
    			// Each child shares this object's service system and runs the full constructor, so
    			// objectCount grows by one for each listed job.
    			Schedule historyJob = new Schedule(getServiceSystem());
    			historyJob.setMode(mode);
    			if ((mode == Schedule.HISTORY) || (mode == Schedule.RUNNING))
    			{
					// Running and history entries share one fifteen-field layout that starts with
					// the status and ends with the owner id.
					historyJob.setJobStatus(replyMsg.nextInt());
					historyJob.setJobStartDate(replyMsg.nextAsciiStr());
					historyJob.setJobStartTime(replyMsg.nextAsciiStr());
					historyJob.setJobId(replyMsg.nextInt());
					historyJob.setJobDescription(replyMsg.nextAsciiStr());
					historyJob.setScriptId(replyMsg.nextInt());
					historyJob.setScriptDescription(replyMsg.nextAsciiStr());
					historyJob.setProgramName(replyMsg.nextAsciiStr());
					historyJob.setProcessId(replyMsg.nextInt());
					historyJob.setElapsedTime(replyMsg.nextAsciiStr());
					historyJob.setJobSqlcode(replyMsg.nextInt());
					historyJob.setMessageLines(replyMsg.nextInt());
					historyJob.setScriptType(replyMsg.nextInt());
					historyJob.setResultFileName(replyMsg.nextAsciiStr());
					historyJob.setJobOwnerId(replyMsg.nextAsciiStr());
    			}
				else if (mode == Schedule.PENDING)
				{
					// Pending entries carry nineteen fields, among them the scheduler key and the
					// combined next execution date and time.
					historyJob.setJobStartDate(replyMsg.nextAsciiStr());
					historyJob.setJobStartTime(replyMsg.nextAsciiStr());
					historyJob.setJobEndDate(replyMsg.nextAsciiStr());
					historyJob.setEndIndicator(replyMsg.nextInt());
					historyJob.setJobFrequency(replyMsg.nextAsciiStr());
					historyJob.setJobIntervalUnit(replyMsg.nextAsciiStr());
					historyJob.setJobInterval(replyMsg.nextInt());
					historyJob.setProgramName(replyMsg.nextAsciiStr());
					historyJob.setProgramArgs(replyMsg.nextAsciiStr());
					historyJob.setJobId(replyMsg.nextInt());
					historyJob.setJobDescription(replyMsg.nextAsciiStr());
					historyJob.setScriptId(replyMsg.nextInt());
					historyJob.setScriptDescription(replyMsg.nextAsciiStr());
					historyJob.setSchedulerKey(replyMsg.nextAofB());
					historyJob.setNextExecutionDateTime(replyMsg.nextAsciiStr());
					historyJob.setJobEnabled(replyMsg.nextInt());
					historyJob.setInvocationType(replyMsg.nextInt());
					historyJob.setAuthType(replyMsg.nextInt());
					historyJob.setScriptType(replyMsg.nextInt());
				}
				// Children are added one at a time, so when a later read fails, the entries
				// already built are discarded along with the vector.
				jobs.addElement(historyJob);
    		}
    	}
    	catch (ArrayIndexOutOfBoundsException aioobe)
    	{
    		// The partial list is dropped; getJobs returns null until the next list reply, where
    		// the check at the top recreates the vector.
    		jobs = null;
    		rc = -1;
    	}
    	trace.x();
    	return rc;
   
    }
    
    private synchronized int processJobResults(DB2Message replyMsg)
    {	
    	CommonTrace trace = new NavTrace(this, "processJobResults()");
    	// The reply holds the truncation flag, the results text and the user comment, followed by
    	// the truncation size only when the flag was nonzero.
    	setTruncationWarning(replyMsg.nextInt());
        setResultsString(replyMsg.nextAsciiStr());
        setUserComment(replyMsg.nextAsciiStr());
        if (truncated())

        {
        	truncationSize = replyMsg.nextInt();
        }
        // notifyOnly is set by getResults, so results fetched that way go to observers as
        // NOTIFY_GOT_JOB_RESULTS instead of to any dialog.
        if (notifyOnly)
        {
        	setChanged();
        	notifyObservers(NOTIFY_GOT_JOB_RESULTS);
        	clearChanged();
        }
        
        else 
        {
        // isValidDb2advisResult opens the index smart guide itself when it returns true, so the
        // plain results dialog opens only for results that guide cannot take.
        if (!isValidDb2advisResult())
        {
        	resultsDialog = new ScheduleResultsDialog(this);
        }
        }
        trace.x();
        return 0;
    }

    public synchronized GenericObjectVector getJobs()
    {
    	
   
        CommonTrace trace = new NavTrace(this, "getJobs()");
    
        trace.x();
    	
      
        // Returns the live vector: the next list reply empties and refills it, and it is null
        // after a list reply that ran short.
        return jobs;
    }

  
    
    public synchronized boolean batchService()
	{
		// Counts as batch when a removal vector is set, and also for any of the three list actions
		// (100 pending, 110 running, 109 history).
		boolean batchMode = false;
		if ((removePendingBatch != null) || (removeHistoryBatch != null))
		{
			batchMode = true;
		}
		else if ((action == 100) ||
				(action == 110) ||
				(action == 109))
		{
			batchMode = true;
		}
		return batchMode;
	}
    public synchronized void resetServiceState()
	{
    	// Both batches are cleared before the parent reset, so a later removal on this object
    	// sends only its own job unless a new vector is supplied.
    	removePendingBatch = null; 
    	removeHistoryBatch = null;
		super.resetServiceState();
	}
	
	public synchronized VectorF getBatchObjects()
	{
		VectorF batchObjects = null;
		// Only the remove actions return a vector: 103 gives the history batch and 101 the pending
		// batch. List actions count as batch in batchService but get null here.
		if (batchService() && (action == 103))
		{
			batchObjects = removeHistoryBatch;
		}
		else if (batchService() && (action == 101))
		{
			batchObjects = removePendingBatch;
		}
		return batchObjects;
	}
	
    public synchronized int listJobs (int listAction)
    {	
    	CommonTrace trace = new NavTrace(this, "listJobs()");
    	// The caller must set mode first, as the three wrappers below do, because both the thread
    	// name and the reply layout in fillJobsObjectVector depend on it.
    	action = listAction;
    	
    	actionRc =
    		driveRemoteThreadedRequest(action,
    		"Schedule.list." + getModeString() + "()_thread" );

	    // On a failed request the old list is emptied and observers are notified with no argument;
	    // after a reply, the reply handler sends NOTIFY_JOB_LIST_UPDATED instead.
	    if (actionRc != 0)
	    {
	    	if (jobs != null)
	    	{
	    		jobs.removeAllElements();
	    	}
	       setChanged();
	       notifyObservers();
	       clearChanged();
	    }
	    trace.x(actionRc);
        return actionRc;

    }
    public synchronized int listPendingJobs() {
    	mode = Schedule.PENDING;
    	return (listJobs(100));
    }
    
    public synchronized int listRunningJobs() {
    	mode = Schedule.RUNNING;
    	return (listJobs(110));
    }

    public synchronized int listHistoryJobs()
 	{
    	CommonTrace trace = new NavTrace(this, "listHistoryJobs()");
    	mode = Schedule.HISTORY;
    	int rc = listJobs(109);
      	trace.x(rc);
  	    return rc;
 	}

    public synchronized int removePending()
    {
    	CommonTrace trace = new NavTrace(this, "removePending()");
   	    // Without a batch vector, the request removes only this job, identified by its scheduler
   	    // key. The reply handler notifies observers after a reply, and this method does so itself
   	    // only when the request fails.
   	    action = 101;
   
   	    actionRc = driveRemoteThreadedRequest(action,
   	    		"Schedule.removePending()_thread");
   	    if (actionRc != 0)
  		{
	        setChanged();
	        notifyObservers();
	        clearChanged();
  		}
   	    trace.x(actionRc);
        return actionRc;
    }
    
    public synchronized int removePending(VectorF jobs)
    {
    	// The vector parameter hides the jobs field. It becomes removePendingBatch and stays set
    	// after this call until resetServiceState clears it.
    	CommonTrace trace = new NavTrace(this, "removePending()");
    	//-----------------------------------------------------------------------
    	// This is a vector of job objects we're going to delete.
    	//-----------------------------------------------------------------------
    	removePendingBatch = jobs;
    	
    	trace.x(actionRc);
    	//-----------------------------------------------------------------------
    	// Start the remove process.
    	//-----------------------------------------------------------------------
    	return (removePending());
    	
    }

    public synchronized int removeHistory()
    {
    	
        CommonTrace trace = new NavTrace(this, "removeHistory()");
    	// Without a batch, the request identifies this run by job id, start date, start time and
    	// result file name.
    	action = 103;
 	    actionRc = driveRemoteThreadedRequest(action,
 	    		"Schedule.removeHistory()_thread");
 	    if (actionRc != 0)
		{
	        setChanged();
	        notifyObservers();
	        clearChanged();
		}
 	    
 	    trace.x(actionRc);
        return actionRc;
    }
    
    public synchronized int removeHistory(VectorF jobs)
    {
    	
           CommonTrace trace = new NavTrace(this, "removeHistory()");
       	//-----------------------------------------------------------------------
    	// This is a vector of job objects we're going to delete.
    	//-----------------------------------------------------------------------
    	removeHistoryBatch = jobs;
    	
    	trace.x(actionRc);
    	//-----------------------------------------------------------------------
    	// Start the remove process.
    	//-----------------------------------------------------------------------
    	return (removeHistory());
    	
    }
    
    public synchronized int changeState()
	{
    	
           CommonTrace trace = new NavTrace(this, "changeState()");
    	// Asks the server to switch the job to the opposite of its current state; the local flag
    	// flips only when the reply succeeds.
    	action = 105;
    	 actionRc = driveRemoteThreadedRequest(action,
    			 "Schedule.changeState()_thread");
    	 if (actionRc != 0)
   		{
 	        setChanged();
   	        notifyObservers();
   	        clearChanged();
   	         
   		}
 	    trace.x(actionRc);
   	    return actionRc;

    }
    
    public synchronized int showScript()
    {
    	// Loads the script by scriptId into a new ScCommandScript and shows it. A failure at
    	// either step copies the script's return code into this object, followed by its message
    	// vector when that code is 12 or its reason code otherwise.
    	CommonTrace trace = new NavTrace(this, "showScript()");
    	int rc = 0;
    	//----------------------------------------------------------------
    	// Build a command script object to display.
    	//----------------------------------------------------------------
    	ScCommandScript commandScript =
    		new ScCommandScript(getServiceSystem());
    	
    	commandScript.setId(scriptId);
    	commandScript.setParentFrame(getParentFrame());
    	commandScript.setDescription(scriptDescription);
    	int scriptRc = commandScript.initScript();
    	if (scriptRc == 0)
    	{
    		scriptRc = commandScript.showScript(this);
    	}
    	if (scriptRc != 0)
    	{
    		  actionRc = commandScript.getLastActionRc();
     	    if (actionRc == 12)
     	    {
     	    	messages = commandScript.getMessageVector();
     	    }
     	    else
     	    {
     	    	actionRs = commandScript.getLastActionRs();
     	    }
    	}
    	trace.x(actionRc); 
        return actionRc;
    
    }
    
    public synchronized int showResults()
    {
    	
    	
        CommonTrace trace = new NavTrace(this, "showResults()");
    	int rc = 0;
    	// With no results dialog yet, requests the results, and the reply creates the dialog or
    	// the index smart guide. Otherwise the existing dialog is shown and focused, and 1 is
    	// returned instead of 0.
    	if (resultsDialog == null)
    	{
    		action = 111;
    	   actionRc = driveRemoteThreadedRequest(action,
    	    		"Schedule.showResults()_thread");
    	    if (actionRc != 0)
    	    {
    	    	// A failed request shuts any dialog the reply opened, clears the reference and
    	    	// notifies observers, and the failing code is returned.
    	    	if (resultsDialog != null)
    	    	{
    	    		resultsDialog.shutdown();
    	    	}
    	    	rc = actionRc;
    	    	resultsDialog = null;
	            setChanged();
   	           	notifyObservers();
                clearChanged();
    			
    	    }
    	}
    	else
    	{
  	       resultsDialog.show();
    	   resultsDialog.requestFocus();
    	   rc = 1;
    	}
    	
    	trace.x(rc);
        return rc;
    	
    }

    public synchronized int getResults()
    {
    	CommonTrace trace = new NavTrace(this, "getResults()");
    	// Setting notifyOnly makes processJobResults report through NOTIFY_GOT_JOB_RESULTS instead
    	// of opening a dialog for this object.
    	notifyOnly = true;   
    	int rc = 0;
    	action = 111;
    	actionRc = driveRemoteThreadedRequest(action,
    			"Schedule.getResults()_thread");
    	// Only a failed request sends NOTIFY_GETRESULTS_FAILED here; success reaches observers
    	// from the reply handler.
    	if (actionRc != 0)
    	{
    		rc = actionRc;
    		setChanged();
    		notifyObservers(NOTIFY_GETRESULTS_FAILED);
    		clearChanged();		
    	}
    	trace.x(rc);
    	return rc;
    }

    public synchronized int runScriptNow(ScCommandScript scriptIn, String backgroundJobName)
    {     
          
       CommonTrace trace = new NavTrace(this, "runScriptNow()");
    	// actionRc starts at 0, so the dialog path, which sends nothing yet, returns success.
    	actionRc = 0;   // Assume successful
    	scriptCenter = scriptCenter;
        //-------------------------------------------------------------------
        // Set this script as our Schedule object's script.
        // Keep a pointer to the script around, so that we can refer to
        // it for other purposes (like description) in this object.
        //-------------------------------------------------------------------
    	scheduleScript = null; 
        // The script stays attached so getScriptDescription, the run-now request and
        // scheduleScriptNow can read it.
        scheduleScript = scriptIn;   
       
    	String dialogTitle = null;
    	//----------------------------------------------------------------
    	// Without a background job name, the dialog title contains the
    	// script id; otherwise it contains the background job name.
    	//----------------------------------------------------------------
    	if (backgroundJobName == null)
    	{
    		//--------------------------------------------------------------------------------
    		// Set the authentication type to the value set in the script.
    		//--------------------------------------------------------------------------------
    		setAuthType(scheduleScript.getAuthType());
    		// The auth type is copied from the script only here, when there is no background job
    		// name; with a name, the current authType is kept.
    		String scriptIdString[] =
    		{
    				Integer.toString(scheduleScript.getId())
    		};

    		//-------------------------------------------------------------------
    		// Set up the dialog title with the script id in it.
    		//-------------------------------------------------------------------
    		dialogTitle = NavStringPool.get(1366,scriptIdString);
    		
    	}
    	else
    	{
    		String taskAssistantNameParms[] =
    		{
    			backgroundJobName	
    		};
    		// With a background job name, the title names that job instead of the script id.
    		dialogTitle = NavStringPool.get(1370, taskAssistantNameParms);
    	}

    	// Unless the auth type is 3 or the dialog has been turned off, the run waits for the
    	// dialog, and scheduleScriptNow carries out the option chosen there. Otherwise any earlier
    	// run dialog is shut and the script is run at once.
    	if (getAuthType() != 3 && showDialogOnRunNow)
    	{
            runScriptDialog =  new ScheduleDialog(this,dialogTitle);
            
    	}
    	else
    	{
     		if (runScriptDialog != null)
    		{
        	   runScriptDialog.shutdown();
    		}	
    		runScriptDialog = null;
    		// Frequency "n" marks the job as run-now, which getJobFrequencyString shows as NOW.
    		setJobFrequency(FREQUENCY_TYPE_NOW);
    		
    		//----------------------------------------------------------------
            // Use the script description as the job description.
            //----------------------------------------------------------------
         	setJobDescription(scheduleScript.getDescription());
         	// The reply handler reads the new job id and, since runScriptDialog is now null,
         	// notifies observers with NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT.
         	action =  85;
       	    actionRc = driveRemoteThreadedRequest(action);
       	 if (actionRc != 0)
		{
	    setChanged();
        notifyObservers();
        clearChanged();
        
		}

    	}
    	 trace.x(actionRc);
         return actionRc;
    	
    }
  
    /**
     * Runs the script now, depending on the option chosen in the run dialog.
     */
    public synchronized int scheduleScriptNow(int addedOption) {

        // Option 1 sends the run-now request, option 2 sets actionRc to 4 (the code storeSchedule
        // uses for a cancel), and any other option only notifies observers. runScriptNow must have
        // attached a script first, since option 1 reads its description.
        CommonTrace trace = new NavTrace(this, "scheduleScriptNow()");
        // Interpret the schedule dialog user option
        if (addedOption == 1) {

            //-----------------------------------------------------------------
            // Set the jobFrequency parameter in our schedule object.
            //-----------------------------------------------------------------
            setJobFrequency(FREQUENCY_TYPE_NOW);
            
            // Set script description as job description
            setJobDescription(scheduleScript.getDescription());
                                                                                
            //-----------------------------------------------------------------
            // All set up to Now schedule the script.
            //-----------------------------------------------------------------
            action = 85;
            actionRc = driveRemoteThreadedRequest(action);
            // A failed request shuts and releases the run dialog; on success, the reply goes to
            // that dialog's callback.
            if (actionRc != 0) {
            	if (runScriptDialog!= null)
            	{
            		runScriptDialog.shutdown();
            	}
            	runScriptDialog = null;
            	setChanged();
                notifyObservers();
                clearChanged();
            }
        }
        else if (addedOption == 2) {
            actionRc = 4;
            setChanged();
            notifyObservers();
            clearChanged();
        }
        else {

            // No option
            setChanged();
            notifyObservers();
            clearChanged();
        }
        
        /* Return code to indicate success/failure of Now schedule action */
        trace.x(actionRc);
        return actionRc;
    }
    //-----------------------------------------------------------------------
    // reschedule - called from the pending job list, this causes us
    // to show the schedule dialog in order to reschedule the job.
    //-----------------------------------------------------------------------
    public synchronized int reschedule(ScriptCenter scriptCenterIn)
    {	
    	
    	CommonTrace trace = new NavTrace(this, "reschedule()");
    	int rc = 0;
    	if (scheduleDialog == null)
    	{
    		//-----------------------------------------------------------------------
    		// Send a service to get information about the job.
    		//-----------------------------------------------------------------------
    		scriptCenter = scriptCenterIn;
    		// The job info reply fills the owner and action fields and opens the reschedule
    		// dialog. With a dialog already open, this method only brings it forward and returns
    		// 1.
    		action = 84;
    	    actionRc = driveRemoteThreadedRequest(action);
    	   
    	    // On failure, any dialog the reply opened is shut, the reference is cleared and the
    	    // failing code is returned.
    	    if (actionRc != 0)
    	    {
    	    	if (scheduleDialog != null)
    	    	{
    	    		scheduleDialog.shutdown();
    	    	}
    	    	rc = actionRc;
    	    	scheduleDialog = null;
    	    	setChanged();
   	           	notifyObservers();
                clearChanged();
    			
    	    }
    	}
    	else
       	{
    	   scheduleDialog.requestFocus();
    	   scheduleDialog.show();
    	   rc = 1;
    	}
    	
    	trace.x(rc);
        return rc;

    }

 //-----------------------------------------------------------------------
    // processGetJobInfo - process the job reply for a get job info
    // service request.
    //-----------------------------------------------------------------------
    private synchronized int processGetJobInfo(DB2Message replyMsg)
    {    
    
    	CommonTrace trace = new NavTrace(this, "processGetJobInfo()");
    	// Reads six strings in reply order: success message, failure message, success script,
    	// failure script, owner id and password.
    	setJobSuccessMessage(replyMsg.nextAsciiStr());
    	setJobFailureMessage(replyMsg.nextAsciiStr());
    	setJobSuccessScriptName(replyMsg.nextAsciiStr());
    	setJobFailureScriptName(replyMsg.nextAsciiStr());
    	setJobOwnerId(replyMsg.nextAsciiStr());
    	setJobPassword(replyMsg.nextAsciiStr());
    
    	
		String dialogTitle =
			NavStringPool.get(1365,new String[]{getJobIdString()});
        // Dialog mode 3 routes the later storeSchedule call into its reschedule branch.
        scheduleDialog = new ScheduleDialog(this,scriptCenter,dialogTitle,3);
    	trace.x(0);
        return 0;
    }
	
    /**
     * New schedule request for the given script.
     */
    public synchronized int newSchedule(ScriptCenter scriptCenterIn, ScCommandScript scriptIn)
    {
    	 
      
        CommonTrace trace = new NavTrace(this, "newSchedule()");
                           
        // Keep the reference to the script and to the script center.
        scriptCenter = scriptCenterIn;
        // Both references are kept because storeSchedule, buildRequestMessage and the schedule
        // reply read them later.
        scheduleScript = scriptIn;
    	               
    	String dialogTitle = null;
       	
        // Scripts that must be saved first are titled and described by their description; other
        // scripts are titled by script id and keep any job description already set.
        if (scriptIn.getSchedulerMustSave() )
        	//--------------------------------------------------------------------------------
        	// Define the dialog title in terms of the script description,
        	// which is also used as the job description.
        	//----------------------------------------------------------------
        {
        dialogTitle = NavStringPool.get(1368) + " - " + scriptIn.getDescription();
        setJobDescription(scriptIn.getDescription());
        	
        }
        else
        // Default dialog name with ID
        {

            String scriptIdPattern[] = { Integer.toString(scheduleScript.getId()) };

            // Set up the dialog title with the script id in it.
            dialogTitle = NavStringPool.get(1356, scriptIdPattern);

        }
        
        // The auth type always comes from the script here, unlike runScriptNow with a background
        // job name.
        setAuthType(scheduleScript.getAuthType());
        
        //-------------------------------------------------------------------
        // Default behavior -- show Schedule dialog
        //-------------------------------------------------------------------
        if (smartGuideMode == SMART_MODE_OFF)
        {
        	scheduleDialog =
        		new ScheduleDialog(this,
        				scriptCenter,
        				dialogTitle,
        				1);
        }
        //-------------------------------------------------------------------
        // Just schedule the request without showing the GUI.
        //-------------------------------------------------------------------
        else if (smartGuideMode == SMART_MODE_HIDE_SCHEDULE)
        {
         	// Hidden mode confirms at once, as if OK had been pressed in a mode-4 dialog, with no
         	// dialog open.
         	storeSchedule(1,4);	
        }
        //-------------------------------------------------------------------
        // Show the GUI
        //-------------------------------------------------------------------
        else if  (smartGuideMode == SMART_MODE_SHOW_SCHEDULE)
        { 
        	// Mode 4 dialogs take the same path as mode 1 in storeSchedule.
        	scheduleDialog = new ScheduleDialog(this,
        			scriptCenter,
        			dialogTitle,
        			4);
        }

        trace.x(0);
        return 0;
    }
    
    //-----------------------------------------------------------------------
    // storeSchedule - called as part of the final stage of the schedule process.
	// actionRequest: OK, Cancel, or no action
	// mode: the dialog mode
    //-----------------------------------------------------------------------
    public int storeSchedule(int actionRequest,int mode)
    {	
       	// actionRequest 1 confirms, and any other value cancels; 2 also sets actionRc to 4. On
       	// confirm, modes 1 and 4 create a new schedule, mode 3 updates a pending job, and other
       	// modes do nothing. Returns actionRc.
       	CommonTrace trace = new NavTrace(this, "schedule()");
       
      	if (actionRequest == 1)
      	{
      		if ((mode == 1) || (mode == 4))
      		{
	            //----------------------------------------------------------------
	            // If the script must be saved first, the save proceeds with the
	            // scheduling.
	            //----------------------------------------------------------------
	            if (scheduleScript.getSchedulerMustSave())
	            {
					// No request is sent here; the script save goes on to the scheduling, and
					// actionRc keeps whatever value it held.
					scheduleScript.save(scheduleDialog,this);	
                  	      	}
	            else
			    {
          	        action = 80;
            	    actionRc = driveRemoteThreadedRequest(action);
          	      
                  	// A failed request shuts and drops the dialog; on success, the reply handler
                  	// reports through the dialog's storeScheduleCallback.
                  	if (actionRc != 0)
                  	{
                  		if (scheduleDialog != null)
                  		{
                  			scheduleDialog.shutdown();
                  		}
                  		scheduleDialog = null;
   	    		  	    setChanged();
            	        notifyObservers();
                   	    clearChanged();
	    	        }
			    }
      		}
      		else if (mode == 3)
      		{
      			//--------------------------------------------------------------------
      			// Reschedule: update the changed fields of the pending job.
      			// If nothing changed, we don't send an update request.
      			//--------------------------------------------------------------------
      			if (!jobInfoChanged && !jobOwnerInfoChanged && !jobActionsInfoChanged )
      			{
      				// With nothing changed, the reschedule ends here as a cancel (actionRc 4),
      				// without any request. scheduleDialog is expected here because
      				// processGetJobInfo opened it for mode 3.
      				scheduleDialog.shutdown();
   	    		  	actionRc = 4;
            	    setChanged();
            	    notifyObservers();
            	    clearChanged();
            	    scheduleDialog = null;
      			}
      				
      			else 
              	{
            	   // The update request carries only the changed groups; its reply calls the
            	   // dialog back.
            	   action = 83;
                   actionRc = driveRemoteThreadedRequest(action);
              	   if (actionRc != 0)
              	   {
      		  	   	if (scheduleDialog != null)
      		  	   	{
      	           		scheduleDialog.shutdown();
      		  	   	}
      	           	scheduleDialog = null;
    			    setChanged();
            	    notifyObservers();
            	    clearChanged();
   	    	      }
              	}
      		}
      	}
      	else
      	{
      		// In the cancel path, change flags are cleared and the dialog reference is dropped
      		// without calling shutdown here; observers get NOTIFY_SCHEDULE_CANCELLED.
      		if (actionRequest == 2)
      		{
      			actionRc = 4;
      		}
      		//--------------------------------------------------------------------
      		// Get rid of any schedule request GUI.
      		//--------------------------------------------------------------------
      		clearChangedFlags();
      		
      		scheduleDialog = null;
      		setChanged();
   	       	notifyObservers(NOTIFY_SCHEDULE_CANCELLED);
            clearChanged();
      	}
      	trace.x(actionRc);
        return actionRc;
   
    }
  

    public DB2Message buildRequestMessage(int action,
            DB2Message msg,
            ThreadContext context)
    {
    	CommonTrace trace = new NavTrace(this, "buildRequestMessage()");
    	int cx;
        // Parameters are appended in a fixed order per action and must match what the server
        // reads; unknown actions add nothing to the message.
        switch (action)
        {
           
            // Fifteen parameters ending with the script id, so newSchedule must have attached
            // scheduleScript first.
            case 80: // Schedule the script.
  		        msg.addParam(getJobOwnerId());
	       	    msg.addParam(getJobPassword());
  		        msg.addParam(getJobDescription());
			    msg.addParam(getJobFrequency());
	            msg.addParam(getJobIntervalUnit());
			    msg.addParam(getJobInterval());
			    msg.addParam(getJobStartDate());
			    msg.addParam(getJobStartTime());
			    msg.addParam(getEndIndicator());
			    msg.addParam(getJobEndDate());
			    msg.addParam(getJobSuccessMessage());
			    msg.addParam(getJobFailureMessage());
			    msg.addParam(getJobSuccessScriptName());
			    msg.addParam(getJobFailureScriptName());
			    msg.addParam(scheduleScript.getId());
                break;

            case 83: // This is from the Reschedule function.
            	// After the id and key come three groups (owner, timing and actions), each led by
            	// a byte 1 followed by its fields, or else a lone byte 0. With only the start time
            	// changed, the message carries 0, then 1 and seven timing fields, then 0.
            	msg.addParam(getJobId());
            	msg.addParam(getSchedulerKey());
            	//------------------------------------------------------------------------------------------
            	// Send the part of the job updates which are different from the original job information
            	// obtained.
            	//------------------------------------------------------------------------------------------
            	if (jobOwnerInfoChanged)
            	{
            		msg.addParam(
         		           (byte)1);
            		msg.addParam(getJobOwnerId());
            		msg.addParam(getJobPassword());
            	}
            	else
            	{
            		msg.addParam((byte)0);	
            	}
            	
            	if (jobInfoChanged)
            	{
            		msg.addParam(
         		           (byte)1);
            		
            	    msg.addParam(getJobFrequency());
    	            msg.addParam(getJobIntervalUnit());
    			    msg.addParam(getJobInterval());
    			    msg.addParam(getJobStartDate());
    			    msg.addParam(getJobStartTime());
    			    msg.addParam(getEndIndicator());
    			    msg.addParam(getJobEndDate());
            	}
            	else
            	{
            		msg.addParam(
         		           (byte)0);	
            	}
                if (jobActionsInfoChanged)
                {
            		msg.addParam(
         		           (byte)1);
    			    msg.addParam(getJobSuccessMessage());
    			    msg.addParam(getJobFailureMessage());
    			    msg.addParam(getJobSuccessScriptName());
    			    msg.addParam(getJobFailureScriptName()); 
                }
                else
                {
            	    msg.addParam(
         		           (byte)0);
                }	
            	break;
            
            case 101:  // Pending
            	// Sends either a count of 1 and this job's key, or the batch size followed by one
            	// key per batched job.
            	if (removePendingBatch == null)
            	{
            		msg.addParam(1);
            		msg.addParam(getSchedulerKey());
            	}
            	else
            	{
            
      	    	   msg.addParam(removePendingBatch.size());
                   for (cx = 0; cx < removePendingBatch.size(); cx++)
                   {
                	   Schedule currentJob = (Schedule) removePendingBatch.elementAt(cx);
                	   msg.addParam(currentJob.getSchedulerKey());
      	            
                   }
            	}
                break;
                
            case 103:  // History
            	// Four fields per job (job id, start date, start time and result file name), after
            	// a count of 1 or the batch size.
            	if (removeHistoryBatch == null)
            	{
            		msg.addParam(1);
            		msg.addParam(getJobId());
            		msg.addParam(getJobStartDate());
     	            msg.addParam(getJobStartTime());
     	            msg.addParam(getResultFileName());
            	}
            	else
            	{
            		msg.addParam(removeHistoryBatch.size());
                    for (cx = 0; cx < removeHistoryBatch.size(); cx++)
                    {
                    	Schedule currentJob = (Schedule) removeHistoryBatch.elementAt(cx);
                    	msg.addParam(currentJob.getJobId());
      	    
                    	msg.addParam(currentJob.getJobStartDate());
           	    
                    	msg.addParam(currentJob.getJobStartTime());
           	   
                    	msg.addParam(currentJob.getResultFileName());
                    }
        }
                break;

            case 104:
                msg.addParam(getJobId());
                msg.addParam(getScriptId());
                msg.addParam(getScriptType());
                break;

            case 105:  // Enable/Disable job.
                // Sends the state wanted: 0 when the job is enabled now, 1 when it is disabled.
                msg.addParam(getSchedulerKey());
                //If state is already on, then disable it (and vice versa)
                if (getState())
                {
                    msg.addParam(0);
                }
                else
                {
                	msg.addParam(1);
                }
                break;

            case 111:   // Job results.

            	// Identifies the history run by result file, job id and start date and time, and
            	// passes back the line count from the list.
            	msg.addParam(getResultFileName());
                msg.addParam(getJobId());
                msg.addParam(getMessageLines());
                msg.addParam(getJobStartDate());
                msg.addParam(getJobStartTime());

                break;

            case 85:   // Run now.
                // Run-now sends only owner, password, description, frequency "n" and the script
                // id, with no timing fields.
                msg.addParam(getJobOwnerId());
                msg.addParam(getJobPassword());
  		        msg.addParam(getJobDescription());
			    msg.addParam(getJobFrequency());
		        msg.addParam(scheduleScript.getId());

                break;

            case 84:   // Get job info for the schedule gui
            	msg.addParam(getJobId());
                break;
           
            default:
                break;
        }
        trace.x();
        return msg;
    }

    public void unloadReplyMessage(int action, DB2Message replyMsg,
    		                       ThreadContext context)
    {
        CommonTrace trace = new NavTrace(this, "unloadRelpyMessage()");
        // actionRc starts at 0, and the reason code comes first in every reply, before any
        // action-specific fields.
        actionRc = 0;
     
       
		int returnCode = 0;
		
		actionRs = replyMsg.nextInt();
		
        switch (action)
        {
            case 80: // Schedule the script.

              	if (actionRs == 0)
              	{
            		// The new job id is read only on success and is used in the confirmation
            		// tokens below.
            		jobId           = replyMsg.nextInt();

    				// Tokens for the DBA1121 completion message: job description, system name and
    				// new job id.
    				String parms[] =
    				{
    					getJobDescription(),
    					serviceSystem.getSystemName(),
    					Integer.toString(getJobId())
    				};
   
            		if (smartGuideMode == SMART_MODE_HIDE_SCHEDULE)
           			{ 
            			setChanged();
            			notifyObservers(NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE);
            			clearChanged();
           			}
            		
                    // The completion message appears only with a dialog to parent it and when the
                    // script is not set to generate DDL.
                    if (scheduleDialog != null && !getScheduleScript().getGenerateDDL())
                    {
                        //-------------------------------------------------------------------------------------
                        // Display a successful completion informational message.
                        //-------------------------------------------------------------------------------------
                        new MessageDialog(scheduleDialog.getParentFrame(),
                                        "DBA1121",
                                        parms,
                                        MessageDialog.MSG_OK,
                                        null,
                                        true);
                    }             	
              	}
          	    //----------------------------------------------------------------------------------------
          	    // Return the code to the schedule dialog for processing, unless
          	    // the schedule dialog is hidden.
      	    	//----------------------------------------------------------------------------------------
		        if (smartGuideMode != SMART_MODE_HIDE_SCHEDULE)
		        {
           		   // The dialog callback runs for success and failure alike and receives the
           		   // reason code; in hidden mode there is no dialog, so it is skipped.
           		   scheduleDialog.storeScheduleCallback(actionRs);
               	}

              	break;
            case 83:
            	if (actionRs == 0)
              	{
            		//--------------------------------------------------------------
            		// Get the new next execution time and date from the reply message
            		// set the next execution time/date in our updated job.
            		//--------------------------------------------------------------
                	if (jobInfoChanged)
                	{
                		// The reply carries a new next execution date and time only when timing
                		// fields were sent, so this read must stay tied to jobInfoChanged.
                		setNextExecutionDateTime(replyMsg.nextAsciiStr());
                	}
            		String parms[] =
    				{
    					getJobIdString()
    				};
         		    new MessageDialog(scheduleDialog.getParentFrame(),
            			"DBA2031",
            			parms,
            			MessageDialog.MSG_OK,
            			null,
            			true);
              	}
            	// Always calls back, so scheduleDialog must be set for any reschedule reply.
            	scheduleDialog.storeScheduleCallback(actionRs);
                break;
                
            case 100:  // Pending
            case 109:  // History
            case 110:  // Running
            	if (actionRs == 0)
            	{

        			// actionRc is 0 only when the reason code is 0 and the list parsed, and 8
        			// otherwise; observers get NOTIFY_JOB_LIST_UPDATED either way.
        			if (fillJobsObjectVector(replyMsg) == 0)
        			{

        				actionRc = 0;
        			}
        			else
        			{
        				actionRc = 8;
        			}
            	}
            	else
            	{
            		actionRc = 8;
            	}
	    		setChanged();
            	notifyObservers(NOTIFY_JOB_LIST_UPDATED);
            	clearChanged();
                break;

           case 101:  // Pending
           case 103:  // History
        	   if (actionRs == 0)
               {
        		   // Count of jobs the server refused to remove. Each refused job is taken out of
        		   // the batch vector, so afterwards the vector holds the jobs not refused. With
        		   // three batched jobs and one refusal, actionRc is 8 and two jobs remain.
        		   int rejectMsgCount = replyMsg.nextInt();
        		   if (rejectMsgCount == 0)
        		   {
        			   actionRc = 0;
        		   }
        		   else
        		   {
        			   actionRc = 8;
        			   for (int cx = 0; cx < rejectMsgCount; cx++)
        			   {
        				   // The entry layout is chosen by the action field: a key and return code
        				   // for pending, or job id, start date, start time and return code for
        				   // history.
        				   if (this.action == 101)
        				   {
        					   byte rejectedJobKey[] = replyMsg.nextAofB();
        					   int rejectedJobRc = replyMsg.nextInt();
        					   //-----------------------------------------------------------------
        					   // Remove the rejected job from the batch.
        					   //-----------------------------------------------------------------
        					   for (int cx2 = 0; removePendingBatch != null && cx2 < removePendingBatch.size(); cx2++)
                		       {
        					   	 // Keys are compared by content, since the reply supplies a new
        					   	 // array for each refused job.
        					   	 if (Arrays.equals(((Schedule)removePendingBatch.elementAt(cx2)).getSchedulerKey(), rejectedJobKey))
        					   	 {
        					   		 removePendingBatch.removeElementAt(cx2);
        					   		 break;	
        					   	 }
                		       }
        				   }
        				   else
        				   {
              				   int rejectedJobId = replyMsg.nextInt();
        					   String rejectedJobStartDate = replyMsg.nextAsciiStr();
        					   String rejectedJobStartTime = replyMsg.nextAsciiStr();
        					   int rejectedJobRc = replyMsg.nextInt();
        					   //-----------------------------------------------------------------
        					   // Remove the rejected job from the batch.
        					   //-----------------------------------------------------------------
        					   for (int cx2 = 0; removeHistoryBatch != null && cx2 < removeHistoryBatch.size(); cx2++)
        					   {
        						   // History refusals are matched by job id alone, and only the
        						   // first batched job with that id is removed.
        						   if (((Schedule)removeHistoryBatch.elementAt(cx2)).getJobId() == rejectedJobId)
        						   {
        							   removeHistoryBatch.removeElementAt(cx2);
        							   break;	
        						   }
        					   }
        				   }
        			   }
        		   }
        	   }

        		// Observers are notified after every remove reply, whether or not jobs were
        		// refused.
        		setChanged();
    			notifyObservers();
    			clearChanged();
                break;

            case 105:  // Enable/Disable job.
               	if (actionRs == 0)
                {
            		// Flip the state.
             		setJobEnabled(getState() ? false : true);
                    actionRc = 0;
                }
               	else
               	{
               		actionRc = 8; 
               	}
        		setChanged();
    			notifyObservers();
    			clearChanged();
                break;

            case 111:   // Job results.
              	if (actionRs == 0)
                {
              		// processJobResults always returns 0, and it may already have sent
              		// NOTIFY_GOT_JOB_RESULTS before the plain notification below.
              		int processResultsRc = processJobResults(replyMsg);
                    actionRc = 0;
                }
               	else
               	{
               		actionRc = 8;
               	}
               
            setChanged();
   			notifyObservers();
   			clearChanged();
                break;

            // Reason codes 0 and 2024 are both followed by the new job id.
            case 85:   // Run now.
		        //--------------------------------------------------------------------------------
               	// The runScriptDialog, if any, handles the notification with its callback.
		        //--------------------------------------------------------------------------------
               	if (actionRs == 0 || actionRs == 2024)
               	{
                    //----------------------------------------------------------------
                    // Get the jobID and store it.
                    //----------------------------------------------------------------
                    jobId = replyMsg.nextInt();
               	}
    			
		       	// The open run dialog, if any, receives the outcome; otherwise observers hear of
		       	// it through NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT.
		       	if (runScriptDialog != null)
               	{
   			       runScriptDialog.scheduleScriptNowCallback(actionRs);
               	}
               	else
               	{	
   				    setChanged();
                    notifyObservers(NOTIFY_CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT);
               	    clearChanged();
               	}
               	
                break;

                
            case 84:   // Get job info
            	if (actionRs == 0)
            	{
            		 // On success, processGetJobInfo fills the owner and action fields and opens
            		 // the reschedule dialog.
            		 actionRc = processGetJobInfo(replyMsg);
                	
            	}
            	else
            	{
            		actionRc = 8;
            		// reschedule then clears scheduleDialog, because actionRc is 8.
            		if (scheduleDialog != null)
            		{
            			scheduleDialog.shutdown();
            		}
            		setChanged();
                    notifyObservers();
                    clearChanged();
            	}
            	
                break;
        }

    
    	// Runs after every action's reply, whatever its outcome.
    	freeServiceConnection();
        trace.x();
    }

    //----------------------------------------------------------------------------------------------
    // retryHandler : Schedule object specific error handling.
    // Looks at the SQLCA diagnostics of the returned exception and lets the
    // schedule dialog handle the failure, if it applies.
    //----------------------------------------------------------------------------------------------
    public boolean retryHandler(int action,
                                SQLException exception,
                                DB2Message sentMsg,
                                ThreadContext context)
    {
        CommonTrace trace = new NavTrace(this, "retryHandler()");
        int [] productDiagnostics = null;
        boolean retry = false;
        // The parent handler gets the first chance. Only when it declines does this object record
        // the exception, set actionRc to 12 and, for SQL error code -1010, let
        // inspectSqlcaDiagnostics pass the failure to the schedule dialog. If the failure is still
        // unhandled, observers are notified and the connection is freed here.
        retry = super.retryHandler(action,exception,sentMsg,context);


        if (!retry)
        {
           if (exception instanceof NavSQLException)
           {
              // Pull SQLCA diagnostics from exception.
              productDiagnostics =
                         ((NavSQLException)exception).getProductDiagnostics();
           }
           lastException = exception;
           // 12 is also the code that showScript and getScCommandScript test before copying a
           // script's message vector.
           actionRc = 12;  // Forces display of error message
           if (exception.getErrorCode() == -1010)
           {
              retry = inspectSqlcaDiagnostics(action,productDiagnostics);
           }
        }
        
        //----------------------------------------------------------------------------------------
        // If the failure wasn't handled, notify this object's observers and clean up here.
        //----------------------------------------------------------------------------------------
        if (!retry)
        {
            setChanged();
            notifyObservers();
            clearChanged();
            freeServiceConnection();
        }
        trace.x(retry);
        return retry;

    }


    private boolean inspectSqlcaDiagnostics(int serviceCode, int[] diagnostics)
    {
        // Handles only the schedule (80) and reschedule (83) actions. Diagnostics of 1 then 0
        // replace actionRs with 1 before the dialog callback, whose result decides whether the
        // failure counts as handled; other actions return false. For 80 and 83, the diagnostics
        // array and scheduleDialog must both be present.
        CommonTrace trace = new NavTrace(this, "inspectSqlcaDiagnostics()");
  
        // See if a schedule dialog is active, and notify of callback.
        boolean callBackInvoked = false;

        switch (serviceCode)
        {

            case 80: 
            case 83:
				if ((diagnostics[0] == 1) && (diagnostics[1] == 0))
				{
       			    	actionRs = 1;
		        }
                callBackInvoked = scheduleDialog.storeScheduleCallback(actionRs);
			break;


        }


        trace.x(callBackInvoked);
        return callBackInvoked;
    }

    public void cancelResultsDialog()
    {
    	// Lets the next showResults request the results again.
    	resultsDialog = null;
    	
    }
 
    
    
	public void shutdown()
	{
		 // Shuts any open dialogs but keeps the references; finalize clears them afterwards.
		 CommonTrace trace = new NavTrace(this, "shutdown()");
		
		
		if (scheduleDialog != null)
	    {
  	       scheduleDialog.shutdown();
	    }
		
		if (runScriptDialog != null)
	    {
  	       runScriptDialog.shutdown();
	    }
		if (resultsDialog != null)
	    {
  	       resultsDialog.shutdown();
	    }
		
		trace.x();
		
	}
	
	
	public void finalize()
	{
		// Exceptions from the parent finalize are swallowed.
		shutdown();
		
		scheduleDialog = null;
		runScriptDialog = null;
	    resultsDialog = null;

		jobs = null;
		
		try
		{
			super.finalize();
		}
		catch (Throwable allExceptions)
		{
		
		}
	}

	
	public void getData(Object[] output, Object filter) {
		// The filter is ignored.
		getData(output);
		
	}


	public void getData(Object[] output) {
		// Fills the caller's row array in the same column order as getColumns: seven slots for
		// pending and running, nine for history and any other mode. Any exception, such as one
		// from a shorter array, is swallowed and leaves the row partly filled.
		try
		{
		if (mode == Schedule.PENDING)
		{
			output[0] =
   		    		 ScheduleDate.formatDateForDisplay(getNextExecutionDate());
            output[1] =
   		    		 ScheduleDate.formatTimeForDisplay(getNextExecutionTime());
   		    output[2] = getJobIdString();
            output[3] = getJobDescription();
            output[4] = getScriptDescription();
            output[5] = getJobEnabledString();
            output[6] = getJobFrequencyString();
		}
		//----------------------------------------------------------------------
		// Running Schedule object output
		//----------------------------------------------------------------------
		else if (mode == Schedule.RUNNING)
		{
			output[0] =
		    			 ScheduleDate.formatDateForDisplay(getJobStartDate());
            output[1] =
		    			 ScheduleDate.formatTimeForDisplay(getJobStartTime());
		    output[2] = getJobOwnerId();
		    output[3] = getJobIdString();
		    output[4] = getProcessIdString();
		    output[5] = getJobDescription();
		    output[6] = getScriptDescription();
		}
		//----------------------------------------------------------------------
		// History Schedule object output
		//----------------------------------------------------------------------
		else
		{
			   output[0] =
		    			 ScheduleDate.formatDateForDisplay(getJobStartDate());
               output[1] =
		    			 ScheduleDate.formatTimeForDisplay(getJobStartTime());
			   output[2] = getJobOwnerId();
		       output[3] = getJobIdString();
		       output[4] = getJobDescription();
		       output[5] = getScriptDescription();
		       output[6] = getJobStatusString();
		       output[7] = getElapsedTime();
		       output[8] = getProgramName();
		}
		}
		catch (Throwable allExceptions)
		{
			
		}
		
	}

	
	public ContainerColumn[] getColumns(Object filter) {
			
		ContainerColumn[] descriptions = null;
		
		// Returns the shared static arrays; any mode other than PENDING and RUNNING gets the
		// history columns.
		if (mode == Schedule.PENDING)
		{
			descriptions = pendingDetails;
		}
		else if (mode == Schedule.RUNNING)
		{
			descriptions = runningDetails;
		}
		else
		{
			descriptions = historyDetails;
		}
		return descriptions;
	}
	
	public ObjectAction[] getActions()
	{
		// No actions are offered for job objects.
		ObjectAction[] actionContainer = null;
		return actionContainer;
	}

	//------------------------------------------------------------------------------------------------
	// Checks whether the job results are a valid db2advis result, and if so,
	// shows them in the index smart guide.
	//------------------------------------------------------------------------------------------------
	private boolean isValidDb2advisResult()
	{
		//------------------------------------------------------------------------------------------------
		// Check for script return code.
		//------------------------------------------------------------------------------------------------
		if (getJobSqlcode() != 0)
		{
			// Each false return in this method makes processJobResults open the plain results
			// dialog instead.
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// Check if we can get the script object.
		//------------------------------------------------------------------------------------------------
		ScCommandScript script = getScCommandScript();
		// getScCommandScript loads the script from the server by scriptId on each call and returns
		// null on failure, leaving actionRc set along with actionRs or messages.
		if (script == null)
		{
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// Do we have an instance?
		//------------------------------------------------------------------------------------------------
		String instance = script.getInstance();
		if (null == instance || instance.length() < 1)
		{
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// Do we have an db2advis command script?
		//------------------------------------------------------------------------------------------------
		Db2advis d2a = new Db2advis(script.getScript());
		// Parses the script text; only a command that Db2advis recognises and that names a
		// database goes on.
		if (!d2a.isDb2advisCommand())
		{
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// Do we have a database name?
		//------------------------------------------------------------------------------------------------
		if (d2a.getDatabaseName().length() < 1)
		{
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// The job result is in the field resultsString
		//------------------------------------------------------------------------------------------------
		Db2advisOutput d2ao = new Db2advisOutput(getResultsString());
		// Results that report a major error or no new indexes go to the plain dialog.
		if (d2ao.getMajorError())
		{
			return false;
		}
		if (d2ao.getNoNewIndexes())
		{
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// At this point, The job result string is a valid db2advis result.
		//------------------------------------------------------------------------------------------------
		Database db = getDatabaseObjectFromScript(instance, d2a.getDatabaseName());
		// The database is looked up through the tool's current host and system, not through this
		// object's service system.
		if (db == null)
		{
			return false;
		}
		//------------------------------------------------------------------------------------------------
		// Display it!
		//------------------------------------------------------------------------------------------------
		new IndexSg((JFrame)NavigatorRegistry.getSingleInstance().getTool(2), db, d2a, d2ao);
		// The index smart guide constructed just above shows the results, and true tells
		// processJobResults to skip its own dialog. Tool 2 from the registry is cast to JFrame
		// here and to Journal in getDatabaseObjectFromScript.
		return true;
	}
	//------------------------------------------------------------------------------------------------
	// Locate the database object through the current host and system of the tool.
	//------------------------------------------------------------------------------------------------
	private Database getDatabaseObjectFromScript(String instanceName, String databaseName)
	{
		//------------------------------------------------------------------------------------------------
		// Walk the hierarchy to locate the instance and database
		//------------------------------------------------------------------------------------------------
		Journal journal = (Journal) NavigatorRegistry.getSingleInstance().getTool(2);
		// Each link (tool, host, system name, system, instance and database) is checked in turn,
		// and the first missing one returns null.
		if (journal == null)
		{
			return null;
		}
		else
		{
			Host host = journal.getControlCenterFrame().getCurrentHost();
			if (host == null)
			{
				return null;
			}
			else
			{
				String systemName = journal.getJobsPage().getCurrentSystemName();
				// An empty system name from the jobs page counts as no system.
				if (systemName.length() < 1)
				{
					return null;
				}
				else
				{
					DB2System system = host.getSystem(systemName);
					if (system == null)
					{
						return null;
					}
					else
					{
						Instance instance = system.getInstance(instanceName);
						if (instance == null)
						{
							return null;
						}
						else
						{
							Database db = instance.getDatabase(databaseName);
							return db;
						}
					}
				}
			}
		}
	}
	
	/**
	 * 
	 * This method retrieves the original script object, used to fill in the schedule fields.
	 */
	public synchronized ScCommandScript getScCommandScript()
	{
		
        CommonTrace trace = new NavTrace(this, "getScCommandScript()");
        int rc = 0;
        int scriptRc = 0;
  
        // A fresh ScCommandScript is built on every call, carrying scriptId, the parent frame and
        // the stored description.
        ScCommandScript commandScript =
    			new ScCommandScript(getServiceSystem());
        commandScript.setId(scriptId);
        commandScript.setParentFrame(getParentFrame());
        commandScript.setDescription(scriptDescription);
        scriptRc = commandScript.initScript();
        if (scriptRc == 0)
        {
       	 // On success, the script details are loaded and the object is returned at once.
       	 commandScript.loadScriptDetails();
       	 return commandScript;
        }
        else
        {

       	    // On failure, the script's return code is copied, then its message vector when that
       	    // code is 12 or its reason code otherwise, and null is returned.
       	    actionRc = commandScript.getLastActionRc();
       	    if (actionRc == 12)
       	    {
       	          messages = commandScript.getMessageVector();
       	    }
       	    else
       	    {
       	       actionRs = commandScript.getLastActionRs();
       	    }
            commandScript = null;
        }
        trace.x(actionRc);	
        return commandScript;
    
	}


	
}
