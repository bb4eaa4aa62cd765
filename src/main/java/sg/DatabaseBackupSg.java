/*
 * Drives a backup wizard for one database: it takes an update lock, checks that both the instance
 * and the DAS can be attached, then builds seven pages in order. The availability, protection and
 * rate-of-change answers are turned into a recommended logging mode, online flag and schedule
 * frequency, written into the shared scheduleObject and shown on the recommendation and rate
 * pages. On finish it may switch the logretain parameter, fills backupInputObject, schedules the
 * backup script and shuts down. scheduleObject and jobStartDate are shared mutable state, so
 * createScheduleObject must run before the pages are built and recalculated.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.MultiLineEvent;
import com.ibm.db2.tools.common.MultiLineListener;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.Context;
import common.ErrorHandler;
import common.LockManager;
import common.MessageDialog;
import common.ScheduleDate;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import calbefen.BackupInputObject;
import calbefen.BackupMedia;
import calbefen.ConfigurationParameter;
import calbefen.Database;
import calbefen.DatabaseBackupInfo;
import calbefen.SgStringPool;

import java.sql.Connection;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JFrame;

import sched.BackupScript;
import sched.Schedule;
import sched.ScriptCenter;

/**
 * Database BackUp SmartGuide main class.<br>
 */

public class DatabaseBackupSg extends SgSmartGuide implements MultiLineListener{

	DatabaseBackupSgDatabasePage databaseBackupSgDatabasePage;
	DatabaseBackupSgAvailabilityPage databaseBackupSgAvailabilityPage;
	DatabaseBackupSgProtectionPage databaseBackupSgProtectionPage;
	DatabaseBackupSgRateChPage databaseBackupSgRateChPage;
	DatabaseBackupSgRecommendationPage databaseBackupSgRecommendationPage;
	DatabaseBackupSgDbImagePage databaseBackupSgDbImagePage;
	DatabaseBackupSgSummaryPage databaseBackupSgSummaryPage;

	Database database;
	Schedule scheduleObject;
	BackupInputObject backupInputObject;
	BackupScript backupScript;
	ScriptCenter scriptCenter;

	/**
	 * Frequency codes passed to recommendSchedule; only 0 to 3 change the interval on
	 * scheduleObject, while 4 to 6 are just forwarded to the pages.
	 */
	public final static int monthly = 0;
	public final static int weekly = 1;
	public final static int daily = 2;
	public final static int hourly =3;
	public final static int onceOrMoreWeekly=4;
	public final static int onceOrMoreMonthly=5;
	public final static int once=6;
	int schedule;

	/**
	 * Start date for the scheduled job; setToSaturday moves it forward in place, so each shift
	 * builds on the previous value.
	 */
	Calendar jobStartDate = DB2StringPoolFactory.getCalendar();

	/**
	 * updateKey identifies this wizard's lock, and locked records whether the lock was granted so
	 * that shutdown releases it only then.
	 */
	private Object updateKey = new Object();
	private boolean locked = false;

	/**
	 * DatabaseBackupSg constructor<br>
	 * Does the lock, attach, creates wizard object, and the wizard.<br>
	 *
	 * @param database   database to backup
	 */
	public DatabaseBackupSg(Database database){

		super(SgStringPool.get(403), true);
		this.database = database;

		// A null context means the lock was granted; a non-null one means it was refused, so
		// locked stays false, any message is shown and the wizard closes without unlocking.
		Context grantContext = LockManager.lockForUpdate(database, updateKey);
		if(grantContext != null){
			locked = false;
			if(grantContext.hasAnyMessage()){
				new MessageDialog(getParentFrame(),
						new String[] {(String)grantContext.getErrorMsg().elementAt(0)},
						MessageDialog.MSG_OK,
						null,
						true);
			}
			shutdown();
			return;
		}else locked = true;

		//attach
		Connection ds_attach_connection = null;

		// The instance attach is opened only to prove it works and is freed at once; on any
		// message the errors are shown and shutdown also releases the lock taken above.
		Context ds_attach_context = new Context(null);
		ds_attach_connection =
				database.getInstance().getAttach(ds_attach_context);
		if(ds_attach_context.hasAnyMessage()){
			ErrorHandler.handleAllMsgs(this, ds_attach_context );
			shutdown();
			return;
		}else
			database.getInstance().freeAttach(ds_attach_connection);

		Connection das_attach_connection = null;
		//attach to DAS
		Context das_attach_context = new Context(null);

		// Same check against the DAS instance of the database's system, with the same early exit.
		das_attach_connection =
				database.getInstance().getSystem().getDASInstance().getAttach(das_attach_context);
		if(das_attach_context.hasAnyMessage()){
			ErrorHandler.handleAllMsgs(this, das_attach_context );
			shutdown();
			return;
		}else
			database.getInstance().getSystem().getDASInstance().freeAttach(das_attach_connection);

		// scheduleObject must exist before the pages are built and recalculated, since
		// recommendSchedule and setToSaturday dereference it.
		createScheduleObject();

		init();
		backupInputObject = new BackupInputObject();
		// The script keeps the input object just created, so later updateBackupInputObject calls
		// change what the script will back up.
		backupScript = new BackupScript(database, null, backupInputObject);
		databaseBackupSgRecommendationPage.recalculate();
		showCentered();
	}

	/**
	 * Pages are added in the order the wizard shows them; every page gets this wizard as its
	 * parent.
	 */
	private void init(){

		databaseBackupSgDatabasePage = new DatabaseBackupSgDatabasePage(this);
		databaseBackupSgAvailabilityPage = new DatabaseBackupSgAvailabilityPage(this);
		databaseBackupSgProtectionPage = new DatabaseBackupSgProtectionPage(this);
		databaseBackupSgRateChPage = new DatabaseBackupSgRateChPage(this);
		databaseBackupSgRecommendationPage = new DatabaseBackupSgRecommendationPage(this);
		databaseBackupSgDbImagePage = new DatabaseBackupSgDbImagePage(this);
		databaseBackupSgSummaryPage = new DatabaseBackupSgSummaryPage(this);

		addPage(databaseBackupSgDatabasePage);
		addPage(databaseBackupSgAvailabilityPage);
		addPage(databaseBackupSgProtectionPage);
		addPage(databaseBackupSgRateChPage);
		addPage(databaseBackupSgRecommendationPage);
		addPage(databaseBackupSgDbImagePage);
		addPage(databaseBackupSgSummaryPage);

		databaseBackupSgDatabasePage.setDbName(database.getFullName());

        addHyperlinkListener(this);

	}

	/**
	 * logretain is rewritten only when the chosen mode differs from the current value, and the
	 * backup-info dialog is queued only when archive logging was switched on successfully; e.g.
	 * current "0" and archive chosen sets it to "1" and later opens DatabaseBackupInfo.
	 */
	protected boolean done(){
		boolean needToShowBackupInfo = false;
		boolean arcLogging = databaseBackupSgRecommendationPage.getArchiveLoggingSelected();
		if(arcLogging != archiveLogging()){
			if(setArchiveLogging(arcLogging) && arcLogging)
				needToShowBackupInfo = true;

		}

		// The input object is refreshed with media before scheduling so the script uses the final
		// page choices.
		updateBackupInputObject(true);

		backupScript.schedule(scheduleObject);
		new MessageDialog(getParentFrame(),
				"DBA1121",
				new String[] {backupScript.getDescription(),
				database.getSystem().getName(),
				String.valueOf(backupScript.getId())},
				MessageDialog.MSG_OK, null, true);

		if(needToShowBackupInfo){
			new MessageDialog(getParentFrame(),
					"DBA1142",
					new String[] {database.getName()},
					MessageDialog.MSG_OK, null, true);
			// The lock is released before DatabaseBackupInfo opens.
			if(locked)
				LockManager.unlockFromUpdate(database, updateKey);
			new DatabaseBackupInfo(getParentFrame(), database, null,databaseBackupSgDbImagePage.getBackupMediaObject().getAllPaths());
		}
		shutdown();
		return true;
	}


	public void linkStateChanged(MultiLineEvent e)
    {

		// Only events of type 1000 are handled; each known href maps to a help topic and unknown
		// hrefs are ignored.
		if (e.getEventType() == 1000)
        {
			if(e.getHref().equals("sg_back_level_of_protection"))
				HelpManager.showHelp("bkdb_prot_level","");
			else if(e.getHref().equals("sg_back_circular"))
				HelpManager.showHelp("bkdb_circ_log","");
			else if(e.getHref().equals("sg_back_archive"))
				HelpManager.showHelp("bkdb_arch_log","");
            else if(e.getHref().equals("sg_bac_added_safety"))
                HelpManager.showHelp("bkdb_added_safety","");
            else if(e.getHref().equals("sg_back_online"))
                HelpManager.showHelp("dbbup02","");

		}
    }

	/**
	 * Builds the default schedule: job owner and password from the database, end indicator -1,
	 * frequency "m", start date from jobStartDate and a fixed start time.
	 */
	private void createScheduleObject(){
		scheduleObject = new Schedule(database.getSystem());

		String jUserID = database.getUserid();
		String jPassword = database.getPassword();
		scheduleObject.setJobPassword(jPassword);
		scheduleObject.setJobOwnerId(jUserID);
		scheduleObject.setEndIndicator(-1);

		scheduleObject.setJobFrequency("m");
		String today = ScheduleDate.formatDateForScheduling(jobStartDate);
    	scheduleObject.setJobStartDate(today);
    	scheduleObject.setJobStartTime("235959");

		scheduleObject.setSmartGuideMode(1, this);
		scheduleObject.setParentFrame(this.getParentFrame());
	}

	public void updateBackupInputObject(boolean buildMediaObject){

		// Backup mode 0 when offline is chosen, otherwise 1; displaySQLDialog adds ONLINE for mode
		// 1.
		if(databaseBackupSgRecommendationPage.getOfflineBackupSelected())
			backupInputObject.setBackupMode(0);
		else backupInputObject.setBackupMode(1);

		// Local databases are addressed by alias, remote ones by database name.
		if(database.isLocal())
			backupInputObject.setDbAlias(database.getAlias());
		else backupInputObject.setDbAlias(database.getDBName());

		// Media are taken from the image page only when asked, so callers can refresh the other
		// fields without rebuilding media.
		if(buildMediaObject)
			backupInputObject.setBackupMedia(databaseBackupSgDbImagePage.getBackupMediaObject());

		backupInputObject.setUserId(database.getUserid());
		backupInputObject.setPassword(database.getHost().getPassword());
		backupInputObject.setBackupType(0);
	}

	/**
	 * Reads logretain and returns true only when its first value prints as "1"; "0" gives false,
	 * and a null result shows the database messages and also gives false.
	 */
	protected boolean archiveLogging(){
		Vector v = new Vector();
		v.addElement("logretain");
		Vector values = database.getConfigurationParms(v);

		if(values != null){
			if(values.elementAt(0).toString().equals("1"))
				return true;
		}else{
			new MessageDialog(getParentFrame(), database.getMessages(), MessageDialog.MSG_OK,
					null, true);
			return false;
		}
		return false;
	}

	/**
	 * Writes logretain as "1" or "0"; on failure the database messages are shown and false is
	 * returned, which keeps done from opening the backup-info dialog.
	 */
	private boolean setArchiveLogging(boolean toBeON){
		String cfgValue = new String("0");
		if(toBeON){
			cfgValue = "1";
		}

		ConfigurationParameter parmOn = new ConfigurationParameter("logretain",cfgValue);
		Vector vcfg = new Vector();
		vcfg.addElement(parmOn);
		boolean isSuccess = database.updateConfigurationParms(vcfg);
		if(!isSuccess)
			new MessageDialog(getParentFrame(), database.getMessages(), MessageDialog.MSG_OK,
					null, true);
		return isSuccess;
	}

	/**
	 * Marks the schedule as customized, maps it back to a frequency code and puts the schedule
	 * object back into smart-guide mode.
	 */
	public void scheduleDialogOKClicked(){
		databaseBackupSgRecommendationPage.customizedSchedule=true;
		recommendScheduleFromCustom();
		scheduleObject.setSmartGuideMode(1, this);
	}

	public void scheduleDialogCancelClicked(){
		scheduleObject.setSmartGuideMode(1, this);
	}

	/**
	 * Runs only for a custom schedule: frequency "1" maps to once and stops; otherwise the
	 * interval unit picks the code, e.g. "w" gives weekly and "2" gives onceOrMoreMonthly, and an
	 * unknown unit changes nothing.
	 */
	public void recommendScheduleFromCustom(){

		if(databaseBackupSgRecommendationPage.custom()){
			if (scheduleObject.getJobFrequency().equals("1")){
				databaseBackupSgRecommendationPage.recommendSchedule(once);
				return;}
			String unit = scheduleObject.getJobIntervalUnit();
			if ("h".equals(unit)) {
				databaseBackupSgRecommendationPage.recommendSchedule(hourly);
			}
			if ("d".equals(unit)){
				databaseBackupSgRecommendationPage.recommendSchedule(daily);
			}
			if ("w".equals(unit)){
				databaseBackupSgRecommendationPage.recommendSchedule(weekly);
			}
			if ("m".equals(unit)){

				databaseBackupSgRecommendationPage.recommendSchedule(monthly);
			}
			if ("1".equals(unit)){
				databaseBackupSgRecommendationPage.recommendSchedule(onceOrMoreWeekly);
			}
			if ("2".equals(unit)){
				databaseBackupSgRecommendationPage.recommendSchedule(onceOrMoreMonthly);
			}
		}
	}

	/**
	 * Skipped for a custom schedule so a user-defined schedule is not overwritten; codes 0 to 3
	 * set a one-unit interval, e.g. hourly (3) gives unit "h" and interval 1, and every code is
	 * still passed to both pages.
	 */
	public void recommendSchedule(int frequencyNeeded) {
		if(!databaseBackupSgRecommendationPage.custom()){
			switch(frequencyNeeded){
			case 0://monthly
				scheduleObject.setJobIntervalUnit("m");
				scheduleObject.setJobInterval(1);
				break;
			case 1://weekly
				scheduleObject.setJobIntervalUnit("w");
				scheduleObject.setJobInterval(1);
				break;
			case 2://daily
				scheduleObject.setJobIntervalUnit("d");
				scheduleObject.setJobInterval(1);
				break;
			case 3://hourly
				scheduleObject.setJobIntervalUnit("h");
				scheduleObject.setJobInterval(1);
				break;
			default:
			}
			databaseBackupSgRecommendationPage.recommendSchedule(frequencyNeeded);
			databaseBackupSgRateChPage.recommendSchedule(frequencyNeeded);
		}
	}

	public void setToSaturday(){
		// DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so adding 7 minus it lands on the
		// Saturday of the same week; e.g. Wednesday (4) moves 3 days, and Saturday stays put.
		int jobDate = jobStartDate.get(Calendar.DAY_OF_WEEK);
		if(jobDate <7){
			jobStartDate.add(Calendar.DAY_OF_WEEK, 7-jobDate);
		}else
			if(jobDate >7)
				jobStartDate.add(Calendar.DAY_OF_WEEK, 7-(jobDate - 7));

		// The start date is reformatted because the calendar was moved.
		String today = ScheduleDate.formatDateForScheduling(jobStartDate);
    	scheduleObject.setJobStartDate(today);
	}

	/**
	 * Decision table over fast recovery (0 or 1), availability and rate (1 to 5) that sets
	 * circular logging, the online flag and the frequency; a rate outside 1 to 5 leaves the
	 * schedule unchanged. E.g. recovery 0, five_24, rate 4 gives archive logging, online and
	 * daily.
	 */
	public void calculateRecommendations(){
		if(databaseBackupSgProtectionPage.getIsFastRecovery()==0){
			// Circular logging is the default for recovery 0; the rate-5 case below and the
			// five_24 and seven_24 branches may override it.
			databaseBackupSgRecommendationPage.setLoggingCircular(true);
			if(databaseBackupSgAvailabilityPage.getAvailability() == DatabaseBackupSgAvailabilityPage.five_8){
				switch(databaseBackupSgRateChPage.getRate()){
					case 1:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						recommendSchedule(monthly);
						break;
					case 2:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						recommendSchedule(weekly);
						break;
					case 3:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						recommendSchedule(weekly);
						break;
					case 4:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						recommendSchedule(daily);
						break;
					case 5:
						databaseBackupSgRecommendationPage.setCheckOnline(true);
						databaseBackupSgRecommendationPage.setLoggingCircular(false);
						recommendSchedule(hourly);
						break;
				}
			}

			if(databaseBackupSgAvailabilityPage.getAvailability() == DatabaseBackupSgAvailabilityPage.five_24){
				switch(databaseBackupSgRateChPage.getRate()){
					case 1:
						databaseBackupSgRecommendationPage.setLoggingCircular(true);
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						// For five_24 with a low rate the offline backup is moved to Saturday.
						setToSaturday();
						recommendSchedule(monthly);
						break;
					case 2:
						databaseBackupSgRecommendationPage.setLoggingCircular(true);
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						setToSaturday();
						recommendSchedule(weekly);
						break;
					case 3:
						databaseBackupSgRecommendationPage.setLoggingCircular(true);
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						setToSaturday();
						recommendSchedule(weekly);
						break;
					case 4:
						databaseBackupSgRecommendationPage.setLoggingCircular(false);
						databaseBackupSgRecommendationPage.setCheckOnline(true);
						recommendSchedule(daily);
						break;
					case 5:
						databaseBackupSgRecommendationPage.setLoggingCircular(false);
						databaseBackupSgRecommendationPage.setCheckOnline(true);
						recommendSchedule(hourly);
						break;
				}
			}

			if(databaseBackupSgAvailabilityPage.getAvailability() == DatabaseBackupSgAvailabilityPage.seven_24){
				databaseBackupSgRecommendationPage.setLoggingCircular(false);
				databaseBackupSgRecommendationPage.setCheckOnline(true);
				switch(databaseBackupSgRateChPage.getRate()){
					case 1:
						recommendSchedule(monthly);
						break;
					case 2:
						recommendSchedule(monthly);
						break;
					case 3:
						recommendSchedule(weekly);
						break;
					case 4:
							recommendSchedule(weekly);
						break;
					case 5:
							recommendSchedule(daily);
						break;
				}
			}
		}

		// With fast recovery 1, circular logging is turned off in every availability branch.
		if(databaseBackupSgProtectionPage.getIsFastRecovery() == 1){

			if(databaseBackupSgAvailabilityPage.getAvailability() == DatabaseBackupSgAvailabilityPage.five_8){
				databaseBackupSgRecommendationPage.setLoggingCircular(false);
				databaseBackupSgRecommendationPage.setCheckOnline(false);
				switch(databaseBackupSgRateChPage.getRate()){
					case 1:
						recommendSchedule(monthly);
						break;
					case 2:
						recommendSchedule(weekly);
						break;
					case 3:
						recommendSchedule(weekly);
						break;
					case 4:
						recommendSchedule(daily);
						break;
					case 5:
						recommendSchedule(daily);
						break;
				}
			}

			if(databaseBackupSgAvailabilityPage.getAvailability() == DatabaseBackupSgAvailabilityPage.five_24){
				databaseBackupSgRecommendationPage.setLoggingCircular(false);
				switch(databaseBackupSgRateChPage.getRate()){
					case 1:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						setToSaturday();
						// Code 0 is monthly.
						recommendSchedule(0);
						break;
					case 2:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						setToSaturday();
						recommendSchedule(weekly);
						break;
					case 3:
						databaseBackupSgRecommendationPage.setCheckOnline(false);
						setToSaturday();
						recommendSchedule(weekly);
						break;
					case 4:
						databaseBackupSgRecommendationPage.setCheckOnline(true);
						recommendSchedule(daily);
						break;
					case 5:
						databaseBackupSgRecommendationPage.setCheckOnline(true);
						recommendSchedule(daily);
						break;
				}
			}

			if(databaseBackupSgAvailabilityPage.getAvailability() == DatabaseBackupSgAvailabilityPage.seven_24){
				databaseBackupSgRecommendationPage.setCheckOnline(true);
				databaseBackupSgRecommendationPage.setLoggingCircular(false);
				switch(	databaseBackupSgRateChPage.getRate()){
					case 1:
						recommendSchedule(monthly);
						break;
					case 2:
						recommendSchedule(weekly);
						break;
					case 3:
						recommendSchedule(weekly);
						break;
					case 4:
						recommendSchedule(daily);
						break;
					case 5:
						recommendSchedule(daily);
						break;
				}
			}
		}
	}

	protected boolean cancel(){
		shutdown();
		return true;
	}

	/**
	 * The lock is released only if this wizard was granted it; the trace brackets the call.
	 */
	protected void shutdown(){
		CommonTrace trc = new CommonTrace(this,"shutdown");
		if(locked)
			LockManager.unlockFromUpdate(database, updateKey);
		super.shutdown();
		CommonTrace.exit( trc , 0 );
	}

	/**
	 * This callback sets the instances variables after storeSchedule().
	 * @param rc the return code
	 * @return always false
	 */
	public boolean storeScheduleCallback(int rc) {
		// For a nonzero rc, handleActionRs reports the error and returns true, so the wizard stays
		// visible; only rc 0 hides it, stops the script from saving the schedule itself, stores
		// the schedule and closes.
		CommonTrace trcObj = new CommonTrace(this,"storeScheduleCallback()");
		if( rc == 0  || !handleActionRs(rc)){
			setVisible(false);
			backupScript.setSchedulerMustSave(false);
			scheduleObject.storeSchedule(3,
			4);
			shutdown();
		}else setVisible(true);
		CommonTrace.exit( trcObj , 0 );
		return false;
	}

	/** This method processes the error from the Action response.
	 * @param rc the responce code
	 * @return true if there was an error
	 */
	private boolean handleActionRs(int rc) {
		// The message id is "DBA" plus rc, e.g. rc 5 gives "DBA5"; rc 1 instead shows DBA2004 and
		// reopens custom scheduling on the recommendation page. With no parent frame nothing is
		// shown, but true is still returned.
		CommonTrace trcObj = new CommonTrace(this, "handleActionRs");
		boolean hadErrors = false;
		String emsg = null;
		if (rc != 0) {
			setVisible(true);
			emsg = new StringBuffer("DBA").append(Integer.toString(rc)).toString();
			JFrame thisFrame = getParentFrame();
			if (thisFrame != null) {
				if(rc == 1){
					new MessageDialog(thisFrame, "DBA2004", null, MessageDialog.MSG_OK, null);
					turnToPage(databaseBackupSgRecommendationPage);
					databaseBackupSgRecommendationPage.customSchedule();
				}else
					new MessageDialog(thisFrame, emsg, null, MessageDialog.MSG_OK, null);
			}
			hadErrors = true;
		}
		CommonTrace.exit( trcObj , 0 );
		return hadErrors;
	}

		public void displaySQLDialog(){

		// Builds a preview of the BACKUP DATABASE command from current page values; remote
		// databases use getName here instead of the DB name.
		ShowSQLBaseDialog dw = new ShowSQLDialog(getParentFrame(),false,database.getSystem());

		updateBackupInputObject(true);
		if(!database.isLocal())
			backupInputObject.setDbAlias(database.getName());

		String sql = new StringBuffer("BACKUP DATABASE ").append(backupInputObject.getDbAlias()).toString();
		if(backupInputObject.getBackupMode() == 1)
			sql = new StringBuffer(sql).append(" ONLINE").toString();

		BackupMedia bupMedia = backupInputObject.getBackupMedia();
		if(bupMedia != null){
			String destinations = "";
			Vector paths = bupMedia.getAllPaths();
			// Paths are joined with ", ", e.g. two paths give "p1, p2", followed by a trailing
			// space after the TO list.
			for(int i=0;i<paths.size();i++){
				if(i!=0)
					destinations = new StringBuffer(destinations).append(", ").toString();
				// backslashes in paths are doubled for display
				for(int j=0;j<((String)paths.elementAt(i)).length();j++){
					destinations = new StringBuffer(destinations).append( ((String)paths.elementAt(i)).charAt(j)).toString();
					if(((String)paths.elementAt(i)).charAt(j) == '\\')
						destinations = new StringBuffer(destinations).append('\\').toString();
				}
			}
			sql = new StringBuffer(sql).append(" TO ").append(destinations).append(" ").toString();
		}

		// Buffer count and size are added only when positive.
		if(backupInputObject.getNumBuffers()>0)
			sql = new StringBuffer(sql).append(" WITH ").append(backupInputObject.getNumBuffers()).append(" BUFFERS").toString();
		if(backupInputObject.getBufferSize()>0)
			sql = new StringBuffer(sql).append(" BUFFER ").append(backupInputObject.getBufferSize()).toString();
		dw.setSQL(sql);
		return;
	}

	public DatabaseBackupSgRecommendationPage getRecommendationPage(){
		return databaseBackupSgRecommendationPage;
	}

	/**
	 * Drops references to pages and shared objects; anything thrown by super.finalize is
	 * swallowed.
	 */
	public void finalize(){
		databaseBackupSgDatabasePage = null;
		databaseBackupSgAvailabilityPage = null;
		databaseBackupSgProtectionPage = null;
		databaseBackupSgRateChPage = null;
		databaseBackupSgRecommendationPage = null;
		databaseBackupSgDbImagePage = null;
		database = null;
		scheduleObject = null;
		backupInputObject = null;
		backupScript = null;
		scriptCenter = null;
		jobStartDate = null;
		updateKey = null;
		try {
	     	super.finalize();
	    } catch (Throwable e) { }

	}



}
