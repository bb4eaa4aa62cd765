package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonImageRepository;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ContainerColumn;
import common.GenericObjectVector;
import common.ObjectAction;
import common.ScheduleDate;
import common.ThreadContext;

import calbefen.GenericContainableBackendObject;
import calbefen.Host;
import calbefen.VectorF;

import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

import navigator.NavStringPool;
import navigator.NavTrace;

import perfmon.AlertData;
import perfmon.PVData;
import perfmon.PVDesc;

public class JournalAlert extends GenericContainableBackendObject implements Runnable {
    private Date   date;
	private String dbObjType;
	private String dbObject;
	private String pv;
	private String id;
	private String value;
	private String category;
	private String description;
	private String upperAlarm;
	private String upperWarn;
	private String lowerAlarm;
	private String lowerWarn;
	private String history;
	private Date   lastSampleDate;

	public final static int ALERT_WARNING = 0;
	public final static int ALERT_ALARM   = 1;

	private static Vector   alertQueue = new Vector(5, 2);
	private static boolean  instantiated;
	private        GenericObjectVector journalAlerts = new GenericObjectVector("JournalAlert", 10);

	private final static String severityHeading = NavStringPool.get(1325);
	private final static String dateHeading = NavStringPool.get(70);
	private final static String timeHeading = NavStringPool.get(71);
	private final static String dbObjTypeHeading = NavStringPool.get(1314);
	private final static String dbObjHeading = NavStringPool.get(1324);
	private final static String pvHeading = NavStringPool.get(1318);
	private final static String idHeading = NavStringPool.get(232);
	private final static String valueHeading = NavStringPool.get(11);
	private final static String categoryHeading = NavStringPool.get(1322);
	private final static String descHeading = NavStringPool.get(129);
	private final static String uAlarmHeading = NavStringPool.get(1323);
	private final static String uWarningHeading = NavStringPool.get(1316);
	private final static String lAlarmHeading = NavStringPool.get(1321);
	private final static String lWarningHeading = NavStringPool.get(1320);
	private final static String historyHeading = NavStringPool.get(1319);
	private final static String lsDateHeading = NavStringPool.get(1315);
	private final static String lsTimeHeading = NavStringPool.get(1317);

	private static boolean enabled                = true;
	private static String  disabledAlert          = null;
	/**
	 * The column order here, the headings in getDetailHeadings and the 17 slots filled by
	 * getDetailStrings, getDetailSortObjects and getData must all stay in step.
	 */
	private static ContainerColumn[] detailColumns =
	{
		new ContainerColumn(severityHeading, ImageIcon.class),
		new ContainerColumn(dateHeading, DateFormat.class),
		new ContainerColumn(timeHeading, DateFormat.class),
		new ContainerColumn(dbObjTypeHeading, String.class),
		new ContainerColumn(dbObjHeading, String.class),
		new ContainerColumn(pvHeading, String.class),
		new ContainerColumn(idHeading, String.class),
		new ContainerColumn(valueHeading, Float.class),
		new ContainerColumn(categoryHeading, String.class),
		new ContainerColumn(descHeading, String.class),
		new ContainerColumn(uAlarmHeading, Float.class),
		new ContainerColumn(uWarningHeading, Float.class),
		new ContainerColumn(lAlarmHeading, Float.class),
		new ContainerColumn(lWarningHeading, Float.class),
		new ContainerColumn(historyHeading, String.class),
		new ContainerColumn(lsDateHeading, DateFormat.class),
		new ContainerColumn(lsTimeHeading, DateFormat.class)
	};
	/**
	 * Maps ALERT_WARNING and ALERT_ALARM to absolute indexes in CommonImageRepository.
	 * currentIconIndex must be 0 or 1, or getIcon indexes past the end of this array.
	 */
	private static int[] iconIndexes = new int[2];
	static
	{
		iconIndexes[JournalAlert.ALERT_WARNING] = 16;
		iconIndexes[JournalAlert.ALERT_ALARM]   = 15;
	}

	private VectorF  removeBatch;

	
												protected int[] getAbsoluteIconIndexes() {return iconIndexes;}


	/*
	 * JournalAlert
	 */
	public JournalAlert()
	{
		this((Host)null);
		new NavTrace(this, "JournalAlert()").x();
	} /* JournalAlert */


	/*
	 * JournalAlert
	 */
	public JournalAlert(Host serviceHost)
	{
		super(serviceHost);
		new NavTrace(this, "JournalAlert(Host)").x();
	} /* JournalAlert */


	/*
	 * JournalAlert
	 */
	public JournalAlert(int      iconIndex,
						Date     date,
						String   dbObjType,
						String   dbObject,
						String   pv,
						String   id,
						String   value,
						String   category,
						String   description,
						String   upperAlarm,
						String   upperWarn,
						String   lowerAlarm,
						String   lowerWarn,
						String   history,
						Date     lastSampleDat)
	{
		this((Host)null);
		CommonTrace trc = new NavTrace(this, "JournalAlert(Host)");

		this.date             = date;
		this.dbObjType       = dbObjType;
		this.dbObject        = dbObject;
		this.pv              = pv;
		this.id              = id;
		this.value           = value;
		this.category        = category;
		this.description     = description;
		this.upperAlarm      = upperAlarm;
		this.upperWarn       = upperWarn;
		this.lowerAlarm      = lowerAlarm;
		this.lowerWarn       = lowerWarn;
		this.history         = history;
		this.lastSampleDate  = lastSampleDat;
		this.currentIconIndex = iconIndex;

		trc.x();
		return;
	} /* JournalAlert */


	/*
	 * JournalAlert
	 */
	public JournalAlert(Host      serviceHost,
						AlertData alertData)
	{
		this(serviceHost);
		CommonTrace trc = new NavTrace(this, "JournalAlert(Host, AlertData)");

		this.value           = alertData.getCurrentValue();
		this.history         = alertData.getHistory();
		this.upperAlarm      = alertData.getUAValue();
		this.upperWarn       = alertData.getUWValue();
		this.lowerWarn       = alertData.getLWValue();
		this.lowerAlarm      = alertData.getLAValue();
		this.dbObject       = alertData.getResourcename();
		this.date            = alertData.getTimestamp();
		this.id              = alertData.getId();
		
		int pvid             = alertData.getPVid();
		PVDesc pvd           = new PVDesc(pvid);
		this.dbObjType      = pvd.getPVclasslevelText();
		this.pv              = pvd.getPVname();
		this.category        = pvd.getPVcategoryText();
		this.description     = pvd.getPVdescription();

		PVData pvdata        = new PVData(pvid, false);
		lastSampleDate       = pvdata.getNewestTimestamp();

		// Map the alert type code onto a severity icon
		switch (alertData.getAlertType())
		{
			case 4:
				currentIconIndex = JournalAlert.ALERT_WARNING;
				break;

			case 5:
				currentIconIndex = JournalAlert.ALERT_ALARM;
				break;

			default:
				currentIconIndex = JournalAlert.ALERT_WARNING;
				break;
		}

		trc.x();
		return;
	} /* JournalAlert */


	/*
	 * getJournalAlerts
	 */
	public synchronized GenericObjectVector getJournalAlerts()
	{
		new NavTrace(this, "getJournalAlerts()").x();

		return journalAlerts;
	} /* getJournalAlerts */


	/*
	 * getKey
	 *
	 * Description:
	 *   Provide a key that we can use to uniquely identify this JournalAlert.
	 *
	 * Inputs:
	 *   None.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   The key, as a string.
	 */
	public String getKey()
	{
		// The key has the form "<date in ms>X<id>X<icon index>"; for example a date of 1000 ms, id
		// "A7" and an alarm give "1000XA7X1". fillAlertsObjectVector splits it back on the first
		// two 'X' characters, so the id must not contain 'X' if the key is to parse back to the
		// same alert.
		StringBuffer sb = new StringBuffer();

		sb.append(date.getTime()).append('X');
		sb.append(id).append('X');
		sb.append(Integer.toString(currentIconIndex));

		return sb.toString();
	} /* getKey */


	/*
	 * getDetailHeadings
	 */
	public String[] getDetailHeadings()
	{
		return new String[]
		{
			severityHeading, dateHeading, timeHeading, dbObjTypeHeading, dbObjHeading,
			pvHeading, idHeading, valueHeading, categoryHeading, descHeading, uAlarmHeading,
			uWarningHeading, lAlarmHeading, lWarningHeading, historyHeading, lsDateHeading, lsTimeHeading
		};
	} /* getDetailHeadings */


	/*
	 * getDetailStrings
	 */
	public String[] getDetailStrings()
	{
		Calendar calendar = DB2StringPoolFactory.getCalendar();
		calendar.setTime(date);

		String[] jaStrings = new String[17];

		// The severity column shows an icon, so its text is left empty.
		jaStrings[0] = "";
		jaStrings[1] = ScheduleDate.formatDateForDisplay(calendar);
		jaStrings[2] = ScheduleDate.formatTimeForDisplay(calendar);
		jaStrings[3] = dbObjType;
		jaStrings[4] = dbObject;
		jaStrings[5] = pv;
		jaStrings[6] = id;
		jaStrings[7] = value;
		jaStrings[8] = category;
		jaStrings[9] = description;
		jaStrings[10] = upperAlarm;
		jaStrings[11] = upperWarn;
		jaStrings[12] = lowerAlarm;
		jaStrings[13] = lowerWarn;
		jaStrings[14] = history;
		// The same calendar is reused, so the alert date must be formatted before it is reset to
		// the last sample date.
		calendar.setTime(lastSampleDate);
		jaStrings[15] = ScheduleDate.formatDateForDisplay(calendar);
		jaStrings[16] = ScheduleDate.formatTimeForDisplay(calendar);

		return jaStrings;
	} /* getDetailStrings */


	/*
	 * getDetailSortObjects
	 */
	public Object[] getDetailSortObjects()
	{
		Calendar calendar = DB2StringPoolFactory.getCalendar();
		calendar.setTime(date);
		// Sort keys are plain integers, not dates: year*365 + day of year, and seconds since
		// midnight. For 10 January 2001 at 13:05:30 this gives 2001*365 + 10 = 730375 and 13*3600
		// + 5*60 + 30 = 47130.
		int dateInt = ((calendar.get(Calendar.YEAR) * 365) + calendar.get(Calendar.DAY_OF_YEAR));
		int timeInt = ((calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60)
			+ calendar.get(Calendar.SECOND));

		calendar.setTime(lastSampleDate);
		int lsDateInt = ((calendar.get(Calendar.YEAR) * 365) + calendar.get(Calendar.DAY_OF_YEAR));
		int lsTimeInt = ((calendar.get(Calendar.HOUR_OF_DAY) * 3600) + (calendar.get(Calendar.MINUTE) * 60)
			+ calendar.get(Calendar.SECOND));

		Object[] jaObjects = new Object[17];

		// The severity sorts by its icon index, so warnings (0) come before alarms (1) in
		// ascending order.
		jaObjects[0] = new Integer(currentIconIndex);
		jaObjects[1] = new Integer(dateInt);
		jaObjects[2] = new Integer(timeInt);
		jaObjects[3] = dbObjType;
		jaObjects[4] = dbObject;
		jaObjects[5] = pv;
		jaObjects[6] = id;
		jaObjects[7] = value;
		jaObjects[8] = category;
		jaObjects[9] = description;
		jaObjects[10] = upperAlarm;
		jaObjects[11] = upperWarn;
		jaObjects[12] = lowerAlarm;
		jaObjects[13] = lowerWarn;
		jaObjects[14] = history;
		jaObjects[15] = new Integer(lsDateInt);
		jaObjects[16] = new Integer(lsTimeInt);

		return jaObjects;
	} /* getDetailSortObjects */


	/*
	 * getName
	 */
	public String getName()
	{
		return "?";
	} /* getName */


	//
	// getIcon
	//
	public javax.swing.ImageIcon getIcon() {return CommonImageRepository.getScaledIcon(iconIndexes[getCurrentIconIndex()]);} // getIcon


	/*
	 * save
	 *
	 * Description:
	 *   Save this alert on the server side.
	 *
	 * Inputs:
	 *   None.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   If > 0, the service REQ-BLK return code, else one of:
	 *     0  = Success
	 *     4  = Call failed
	 */
	public int save()
	{
		CommonTrace trc = new NavTrace(this, "save()");

		// The codes 264 to 267 select the cases in buildRequestMessage and unloadReplyMessage and
		// must match them.
		action   = 264; // save request

		// A save needs a non-empty tool user id and saving still enabled; otherwise it returns 4
		// and no request is sent.
		if ((getServiceHost().getToolUserid() != null)
			&& (getServiceHost().getToolUserid().length() > 0)
			&& enabled)
		{
			int rc = driveRemoteRequest(action, true);
			if (rc != 0)
			{actionRc = rc;}
		}
		else
		{actionRc = 4;}

		trc.x(actionRc);
		return actionRc;
	} /* save */


	/*
	 * run
	 */
	public void run()
	{
		final String THREAD_NAME = "JournalAlert.list()_thread";

		try
		{
			CommonTrace trc = new NavTrace(this, "list()");

			// The list request starts only after a 200 ms pause on this thread.
			try
			{Thread.sleep(200);}
			catch (InterruptedException x) {;}
			action = 265; // list request

			int rc = driveRemoteThreadedRequest(action, THREAD_NAME);
			// On failure the list is emptied and observers are told, so views show no stale
			// alerts.
			if (rc != 0)
			{
				actionRc = rc;

				if (journalAlerts != null)
				{journalAlerts.removeAllElements();}
				setChanged();
				notifyObservers();
				clearChanged();
			}

			trc.x(actionRc);
			Thread.currentThread().stop();
		}
		catch (Exception x) {try {Thread.currentThread().stop();} catch (Exception y) {;}}

		return;
	} /* run */


	/*
	 * list
	 *
	 * Description:
	 *   List the instances of alerts known to the system, on a separate thread.
	 *
	 * Inputs:
	 *   None.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   Always 0.
	 */
	public int list() {new Thread(this, "JournalAlert_thread").start(); return 0;} /* list */


	/*
	 * remove
	 *
	 * Description:
	 *   Remove the requested passed instances.
	 *
	 * Inputs:
	 *   alerts = (VF)(JournalAlert) The alerts to be removed.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   If > 0, the service REQ-BLK return code, else one of:
	 *     0  = Success
	 *     4  = Call failed
	 */

	synchronized public int remove(VectorF alerts)
	{
		CommonTrace trc = new NavTrace(this, "remove(alerts)");
		// removeBatch is kept in a field because buildRequestMessage reads it when it builds the
		// 266 request. A null or empty batch returns 4 and sends nothing.
		removeBatch = alerts;

		if ((removeBatch != null)
			&& (removeBatch.size() > 0))
		{
			action = 266; // remove request

			int rc = driveRemoteThreadedRequest(action, "JournalAlert.remove()_thread");
			if (rc != 0)
			{
				actionRc = rc;

				if (journalAlerts != null)
				{journalAlerts.removeAllElements();}
				setChanged();
				notifyObservers();
				clearChanged();
			}
		}
		else
		{actionRc = 4;}

		trc.x(actionRc);
		return actionRc;
	} /* remove */


	/*
	 * removeAll
	 *
	 * Description:
	 *   Remove all JournalAlerts.
	 *
	 * Inputs:
	 *   None.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   If > 0, the service REQ-BLK return code, else one of:
	 *     0  = Success
	 *     4  = Call failed
	 */
	synchronized public int removeAll()
	{
		CommonTrace trc = new NavTrace(this, "removeAll()");
		action = 267; // remove-all request

		int rc = driveRemoteThreadedRequest(action, "JournalAlert.remove()_thread");
		if (rc != 0)
		{
			actionRc = rc;

			if (journalAlerts != null)
			{journalAlerts.removeAllElements();}
			setChanged();
			notifyObservers();
			clearChanged();
		}

		trc.x(actionRc);
		return actionRc;
	} /* removeAll */


	/*
	 * fillAlertsObjectVector
	 *
	 * Description:
	 *   Produce from the request information a space of JournalAlerts.
	 *
	 * Inputs:
	 *   remoteReplyMsg = (DB2Message) The remote request.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   -1 = Error filling vector returned from UOW.
	 *    0 = Success.
	 */
	private int fillAlertsObjectVector(DB2Message remoteReplyMsg)
	{
		CommonTrace trc = new NavTrace(this, "fillObjectVector()");
		int  rc         = 0;
		journalAlerts.removeAllElements();

		try
		{
			int numRespObj = remoteReplyMsg.nextInt();

			for (int i = 1; i <= numRespObj; i++)
			{
				String  severity          = "?";
				// The twelve strings are read in a fixed order that must match the server's reply
				// layout; reading one more or one less shifts every later entry.
				String  key               = remoteReplyMsg.nextAsciiStr();
				String  dbObjType        = remoteReplyMsg.nextAsciiStr();
				String  dbObj            = remoteReplyMsg.nextAsciiStr();
				String  pv                = remoteReplyMsg.nextAsciiStr();
				String  category          = remoteReplyMsg.nextAsciiStr();
				String  description       = remoteReplyMsg.nextAsciiStr();
				String  history           = remoteReplyMsg.nextAsciiStr();
				String  val               =  remoteReplyMsg.nextAsciiStr();
				String  uAlarm            = remoteReplyMsg.nextAsciiStr();
				String  uWarning            = remoteReplyMsg.nextAsciiStr();
				String  lAlarm            = remoteReplyMsg.nextAsciiStr();
				String  lWarning            = remoteReplyMsg.nextAsciiStr();
				Date    date2;
				Date    date3 = null;
				String id             = "";

				// Do all the conversions to native types here; entries with a malformed key are skipped
				try
				{
					// A key that fails to parse drops only this entry. Its twelve strings have
					// already been read, so the next entry still starts at the right place in the
					// reply.
					String str = key.substring(0, key.indexOf('X'));
					// Any parse error in the key, such as a missing 'X' or a non-numeric date or
					// icon field, is caught by the catch below and skips only this entry.
					date2 = new Date(Long.parseLong(str));
					// The reply carries no separate last-sample time, so a listed alert uses its
					// alert date for both.
					date3 = date2;
					str = key.substring(key.indexOf('X') + 1);
					id = str.substring(0, str.indexOf('X'));
					str = str.substring(str.indexOf('X') + 1);
					// This also overwrites currentIconIndex on the listing object itself, not only
					// on the new alert.
					currentIconIndex = Integer.valueOf(str).intValue();

					JournalAlert alert = new JournalAlert(currentIconIndex, date2,
					dbObjType, dbObj, pv,
					id, val, category, description, uAlarm, uWarning, lAlarm, lWarning, history, date3);
					alert.setServiceHost(getServiceHost());

					journalAlerts.addElement(alert);
				}
				catch (Exception x) {;}
			}
		}
		catch (ArrayIndexOutOfBoundsException x1)
		{
			System.out.println("JournalAlert development error / file corruption. Aborting request.");
			// After a short reply journalAlerts is left empty rather than holding part of the
			// reply.
			journalAlerts.removeAllElements();
			rc = -1;
		}

		trc.x(rc);
		return rc;
	} /* fillAlertsObjectVector */


	/*
	 * buildRequestMessage
	 *
	 * Description:
	 *   Build the passed message buffer with parameters to pass to the server side.
	 *
	 * Inputs:
	 *   requestID  = (int)       The requested action.
	 *   mb         = (DB2Message) The message buffer to fill.
	 *   tc         = (ThreadContext)    The ThreadContext information, for use by threaded requests.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   The message buffer passed in, filled or not depending on the requested action.
	 */
	public DB2Message buildRequestMessage(int           requestID,
										  DB2Message   mb, ThreadContext tc)
	{
		CommonTrace trc = new NavTrace(this, "buildRequestMessage()");

		switch (requestID)
		{
			// Parameter order is the wire layout the server expects. The key already carries the
			// date, id and severity.
			case 264:
				mb.addParam(getServiceHost().getToolUserid());
				mb.addParam(getKey());
				mb.addParam(dbObjType);
				mb.addParam(dbObject);
				mb.addParam(pv);
				mb.addParam(value);
				mb.addParam(category);
				mb.addParam(description);
				mb.addParam(upperAlarm);
				mb.addParam(upperWarn);
				mb.addParam(lowerAlarm);
				mb.addParam(lowerWarn);
				mb.addParam(history);
				mb.addParam(date.toString());
				break;

			case 265:
				mb.addParam(getServiceHost().getToolUserid());
				break;

			case 266:
				mb.addParam(getServiceHost().getToolUserid());
				// The count goes ahead of the keys so the server knows how many keys follow.
				mb.addParam(removeBatch.size());

				for (int i = 0; i < removeBatch.size(); i++)
					{mb.addParam(((JournalAlert)removeBatch.elementAt(i)).getKey());}

				break;

			case 267:
				mb.addParam(getServiceHost().getToolUserid());
				break;
		}

		trc.x();
		return mb;
	} /* buildRequestMessage */


	/*
	 * unloadReplyMessage
	 *
	 * Description:
	 *   Unload the reply message buffer from the server side.
	 *
	 * Inputs:
	 *   requestID      = (int)       The requested action.
	 *   remoteReplyMsg = (DB2Message) The message buffer to unload, when it has been filled with reply information.
	 *   tc             = (ThreadContext)    The ThreadContext information, for use by threaded requests.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   Nothing.
	 */
	public void unloadReplyMessage(int requestID, DB2Message remoteReplyMsg, ThreadContext tc)
	{
		CommonTrace trc = new NavTrace(this, "unloadReplyMessage()");
		// Unmarshall the data
		actionRc = 0;
		// The first int of every reply is the reason code. A nonzero code makes actionRc 8 for all
		// four requests.
		actionRs = remoteReplyMsg.nextInt();

		switch (requestID)
		{
			case 264:
				if (actionRs != 0)
					{actionRc = 8;}
				break;

			case 265:
				// The vector is refilled only on success, yet observers are told in either case.
				if (actionRs == 0)
				{if (fillAlertsObjectVector(remoteReplyMsg) != 0) {actionRc = 8;}}
				else
					{actionRc = 8;}

				// Notify our observers
				setChanged();
				notifyObservers();
				clearChanged();
				break;

			case 266:
			case 267:
				if (actionRs != 0)
					{actionRc = 8;}

				// Notify our observers
				setChanged();
				notifyObservers();
				clearChanged();
				break;
		}

		// Every reply ends by freeing the service connection, whatever the request was.
		freeServiceConnection();

		trc.x(actionRs);
		return;
	} /* unloadReplyMessage */


	/*
	 * retryHandler
	 *
	 * Description:
	 *   Handle an SQLException from a remote request. SQL error -440 disables
	 *   saving of alerts; list and remove requests notify the observers.
	 *
	 * Inputs:
	 *   lastAction     = (int)         The requested action.
	 *   lastException  = (SQLException)The exception that has occurred.
	 *   remoteReplyMsg = (DB2Message)  The message buffer of the request.
	 *   tc             = (ThreadContext)      The ThreadContext information, for use by threaded requests.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   true / false based on whether a retry should be attempted.
	 */
	public boolean retryHandler(int             lastAction,
						 SQLException      lastException,
						 DB2Message       remoteReplyMsg,
						 ThreadContext            tc)
	{
		CommonTrace trc = new NavTrace(this, "retryHandler()");
		boolean retry = super.retryHandler(lastAction, lastException, remoteReplyMsg, tc);

		// When no retry follows, actionRc becomes 12 and the connection is freed here, because
		// unloadReplyMessage will not run to free it.
		if (!retry)
		{
			this.lastException = lastException;
			actionRc        = 12;
			freeServiceConnection();
		}

		// enabled is static, so SQL error -440 blocks save() on every JournalAlert in this JVM
		// until it is set again, whether or not a retry follows.
		if (lastException.getErrorCode() == -440)
			{enabled = false;}

		// List and remove requests notify observers even on failure, so any view that is waiting
		// can refresh.
		if ((action == 266)
			|| (action == 267)
			|| (action == 265))
		{
			setChanged();
			notifyObservers();
			clearChanged();
		}

		trc.x(retry);
		return retry;
	} /* retryHandler */


	/*
	 * shutdown
	 *
	 * Description:
	 *   Break down this object.
	 *
	 * Inputs:
	 *   None.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   Nothing.
	 */
	public void shutdown()
	{
		new NavTrace(this, "shutdown()").x();

		return;
	} /* shutdown */


	/*
	 * finalize
	 *
	 * Description:
	 *   Makes sure that garbage collection calls the shutdown() method of this object.
	 *
	 * Inputs:
	 *   None.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   Nothing.
	 */
	public void finalize()
	{
		shutdown();

		try
		{super.finalize();}
		catch (Throwable x) {;}

		return;
	} /* finalize */


	/*
	 * getData
	 *
	 * Description:
	 *   Get formatted data for display in a TableSorter.
	 *
	 * Inputs:
	 *   data     = (Object[]) A preconstructed object array.
	 *   index    = (Object)   An index count given this row.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   Nothing.
	 */
	public void getData(Object[] data, Object index) {getData(data);}  // getData


	/*
	 * getData
	 *
	 * Description:
	 *   Get formatted data for display in a TableSorter.
	 *
	 * Inputs:
	 *   data     = (Object[]) A preconstructed object array.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   Nothing.
	 */
	public void getData(Object[] data)
	{
		Calendar calendar = DB2StringPoolFactory.getCalendar();
		calendar.setTime(date);

		// data must have room for at least 17 entries. Slot 0 holds the icon, not text.
		data[0]  = getIcon();
		data[1]  = ScheduleDate.formatDateForDisplay(calendar);
		data[2]  = ScheduleDate.formatTimeForDisplay(calendar);
		data[3]  = dbObjType;
		data[4]  = dbObject;
		data[5]  = pv;
		data[6]  = id;
		data[7]  = value;
		data[8]  = category;
		data[9]  = description;
		data[10] = upperAlarm;
		data[11] = upperWarn;
		data[12] = lowerAlarm;
		data[13] = lowerWarn;
		data[14] = history;
		calendar.setTime(lastSampleDate);
		data[15] = ScheduleDate.formatDateForDisplay(calendar);
		data[16] = ScheduleDate.formatTimeForDisplay(calendar);

		return;
	} /* getData */


	/*
	 * getColumns
	 *
	 * Description:
	 *   Return the ContainerColumn objects that represent the columns to display
	 *   JournalAlerts in a TableSorter.
	 *
	 * Inputs:
	 *   index= (Object) An index count given this row.
	 *
	 * Outputs:
	 *   None.
	 *
	 * Returns:
	 *   A ContainerColumn[] array.
	 */
	public ContainerColumn[] getColumns(Object index)
	{
		return detailColumns;
	} /* getColumns */


	/*
	 * getActions
	 *
	 * Description:
	 *   JournalAlerts do not currently have any ObjectActions.
	 *
	 * Returns:
	 *   null.
	 */
	public ObjectAction[] getActions() {return null;} /* getActions */
} /* JournalAlert */
