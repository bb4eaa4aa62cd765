/*
 * Runs one monitoring session against a monitor server. startMonitor and startNodeMonitor attach
 * to the server and initialize the session, the stop and shutdown methods tear it down, and the
 * remaining methods answer queries over the per-object repositories. Every started object gets one
 * PMDataRepository in pmdatarepository_v, while connections reported by the server live in two
 * separate lists that are swept between snapshots. The first start fixes both the profile and the
 * attach, and they stay until internal_shutdown, after which terminated refuses further requests.
 * Requests on the attach are bracketed by startExecuteRequest and doneExecuteRequest, as
 * resetCounters does, which lets one thread through at a time.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.DCSConnection;
import calbefen.PMConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;

/**
 * One monitor session of one instance (or, for node status, of one partitioned instance). It holds
 * the attach to the monitor server of the instance's system, the connection token the server hands
 * out, the profile in use and one PMDataRepository per object it monitors, and it drives the
 * monitor requests: InitSnapShot (61), PerfMonitor (67, 68), GetSnapShot (62, on its own thread),
 * PMResetCounters (59) and PMShutdown (63); for node status InitNodeStatus (480), GetNodeStatus
 * (481) and PMNodeShutdown (482).
 *
 * Observers (the MonitorController, connection folders, pages) get NotificationObject 2 with the
 * time when new data has arrived and NotificationObject 3 with the monserv name when it shuts down.
 */
public class MonServ extends Observable implements Observer, PerfMonConstants
{
	private MonitorController monitorcontroller;
	private String monservname;
	private boolean forNodeStatus;

	/** The attach wrapper of the test applet; null when the monserv runs in the Control Center. */
	public MonservAttach monservattach_object;
	/** False while the user has already seen a message about the current failure. */
	public boolean dispMsg = true;
	/** The repositories of the objects monitored, listed or collected, one per object. */
	public Vector pmdatarepository_v = new Vector();

	/** The snapshot thread; null until the first object is started. */
	GetSnapShot getsnapshot;
	/**
	 * Node status polling thread, created by startNodeMonitor; while it exists, a second
	 * startNodeMonitor call does nothing.
	 */
	private GetNodeStatus getnodestatus;

	/**
	 * Set once by useProfile; while it is set, any other ProfileIdentifier is refused.
	 */
	private MonitorProfile monitorprofile;
	/**
	 * The object that took the attach; releaseAttach and the shutdown requests go through it.
	 */
	private PMObject attachObject;
	private Connection monservattach;
	/**
	 * internal_shutdown sends a shutdown request only while this is nonzero.
	 */
	private int connectionToken;

	/**
	 * Changed only through the setters; internal_shutdown clears them.
	 */
	private boolean listingConns = false;
	private boolean listingDcsConns = false;
	/** Repositories of the connections and DCS connections reported by the server. */
	private Vector connPMData = new Vector();
	private Vector dcsConnPMData = new Vector();

	/** Index 0 the total, index n the count for class level n. */
	private int[] pvsRequestingSS = new int[9];
	private int[] pvsHavingThreshold = new int[9];

	// one request at a time runs on the attach; the thread that runs it may nest requests
	private Thread executingThread;
	/**
	 * Nesting depth of executingThread; the request is handed over only when the depth drops back
	 * to zero.
	 */
	private int executingCount;
	/**
	 * Set once by internal_shutdown; after that, startExecuteRequest returns false and attach
	 * throws.
	 */
	private boolean terminated = false;

	/**
	 * @param monitorcontroller the controller that keeps this monserv
	 * @param monservname "system.instance", or "node.system.instance" for node status
	 * @param forNodeStatus true for a node status monserv
	 */
	public MonServ(MonitorController monitorcontroller, String monservname, boolean forNodeStatus)
	{
		CommonTrace trace = new NavTrace(this, "MonServ - " + monservname);
		this.monitorcontroller = monitorcontroller;
		this.monservname = monservname;
		this.forNodeStatus = forNodeStatus;
		trace.x();
	}

	public String getMonservname()
	{
		return monservname;
	}

	public boolean isForNodeStatus()
	{
		return forNodeStatus;
	}

	public MonitorProfile getMonitorProfile()
	{
		return monitorprofile;
	}

	public GetSnapShot getGetSnapShot()
	{
		return getsnapshot;
	}

	public int getConnectionToken()
	{
		return connectionToken;
	}

	public void setConnectionToken(int connectionToken)
	{
		this.connectionToken = connectionToken;
	}

	/**
	 * @return the attach to the monitor server, null before the first object is started or after
	 *         shutdown
	 */
	public Connection getMonservAttach()
	{
		return monservattach;
	}

	// ------------------------------------------------------------------ requests

	/**
	 * Waits until no other thread runs a request on this monserv and marks the calling thread as
	 * running one. The thread that runs a request may start nested ones.
	 *
	 * @param request the kind of request (for the trace)
	 * @return false when the monserv has shut down; doneExecuteRequest is then not to be called
	 */
	public synchronized boolean startExecuteRequest(int request)
	{
		CommonTrace trace = new NavTrace(this, "startExecuteRequest " + request);
		Thread me = Thread.currentThread();
		// Waits only while a different, still-alive thread holds the request, so a holder that
		// died without calling doneExecuteRequest no longer blocks others. The notifyAll in
		// internal_shutdown wakes every waiter.
		while (!terminated && executingThread != null && executingThread != me && executingThread.isAlive())
		{
			try
			{
				wait();
			}
			catch (InterruptedException e)
			{
				trace.x("interrupted");
				// An interrupted wait gives up without taking the request.
				return false;
			}
		}
		if (terminated)
		{
			trace.x("shut down");
			return false;
		}
		// A new holder starts from depth zero; the holder re-entering only counts up. For example,
		// two nested calls reach a count of 2 and need two done calls.
		if (executingThread != me)
		{
			executingThread = me;
			executingCount = 0;
		}
		executingCount++;
		trace.x();
		return true;
	}

	public synchronized void doneExecuteRequest(int request)
	{
		new NavTrace(this, "doneExecuteRequest " + request).x();
		// A call from a thread that does not hold the request is ignored, so it cannot release
		// another thread's request.
		if (executingThread == Thread.currentThread())
		{
			executingCount--;
			// Only the outermost done call frees the request and wakes the waiters; the <= test
			// also absorbs extra calls.
			if (executingCount <= 0)
			{
				executingThread = null;
				executingCount = 0;
				notifyAll();
			}
		}
	}

	// ------------------------------------------------------------------ state

	/**
	 * @return true while at least one object is monitored
	 */
	public boolean monitoring()
	{
		if (terminated)
			return false;
		// True as soon as one repository monitors; repositories that only list connections do not
		// count.
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			if (((PMDataRepository)e.nextElement()).monitoring())
				return true;
		}
		return false;
	}

	/**
	 * @return true when the object is monitored; a connections folder counts while its
	 *         connections are listed
	 */
	public boolean monitoring(PMObject obj)
	{
		PMDataRepository r = findPMData(obj);
		if (r == null)
			return false;
		// Object types 11 and 22 are the connection folders that getListOfConnsFoldersToStop looks
		// for; once they have a repository, they count as monitored whatever its monitoring flag
		// says.
		if ((obj.getObjecttype() == 11) || (obj.getObjecttype() == 22))
			return true;
		return r.monitoring();
	}

	public boolean listingConns()
	{
		return listingConns;
	}

	public void setListingConns(boolean listingConns)
	{
		this.listingConns = listingConns;
	}

	public boolean listingDcsConns()
	{
		return listingDcsConns;
	}

	public void setListingDcsConns(boolean listingDcsConns)
	{
		this.listingDcsConns = listingDcsConns;
	}

	/**
	 * Recomputes the number of PVs that request snapshot data and that have thresholds, per class
	 * level, from the profile in use.
	 */
	public void getSSandAlerts()
	{
		CommonTrace trace = new NavTrace(this, "getSSandAlerts");
		// Fresh arrays are filled and swapped in at the end, so arrays already returned to readers
		// are never changed under them.
		int[] ss = new int[9];
		int[] th = new int[9];
		if (monitorprofile != null)
		{
			Enumeration e = monitorprofile.getDetails().elements();
			while (e.hasMoreElements())
			{
				PVDesc pvdesc = (PVDesc)e.nextElement();
				int level = pvdesc.getClasslevel();
				// PVs outside class levels 1 to 8, or not asking for snapshot data, are counted
				// nowhere, not even in the total. For example, two level 3 PVs with snapshot data,
				// one of them with an active action, give ss[3]=2, ss[0]=2, th[3]=1 and th[0]=1.
				if ((level < 1) || (level > 8) || !pvdesc.getGettingSSdata())
					continue;
				ss[level]++;
				ss[0]++;
				if (pvdesc.anyPMActionsActive())
				{
					th[level]++;
					th[0]++;
				}
			}
		}
		pvsRequestingSS = ss;
		pvsHavingThreshold = th;
		trace.x();
	}

	public int[] getPVsRequestingSS()
	{
		return pvsRequestingSS;
	}

	public int[] getPVsHavingThreshold()
	{
		return pvsHavingThreshold;
	}

	/**
	 * @return index 0 the number of objects whose data is collected, index n the number at class
	 *         level n
	 */
	public int[] getNumObjectsCollected()
	{
		int[] n = new int[9];
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			int level = r.getPMObject().getClasslevel();
			// Objects whose class level lies outside 1 to 8 are left out of the total as well; the
			// same rule holds in getNumObjectsMonitored.
			if (r.collecting() && (level >= 1) && (level <= 8))
			{
				n[level]++;
				n[0]++;
			}
		}
		return n;
	}

	/**
	 * @return index 0 the number of objects monitored, index n the number at class level n
	 */
	public int[] getNumObjectsMonitored()
	{
		int[] n = new int[9];
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			int level = r.getPMObject().getClasslevel();
			if (r.monitoring() && (level >= 1) && (level <= 8))
			{
				n[level]++;
				n[0]++;
			}
		}
		return n;
	}

	private PMDataRepository findPMData(PMObject obj)
	{
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			// Matches with PMObject.equals, so a different PMObject instance that compares equal
			// finds the same repository; the first match wins.
			if (r.getPMObject().equals(obj))
				return r;
		}
		return null;
	}

	/**
	 * Gives the repository the PVs of the profile at its object's class level.
	 */
	private void addPVData(PMDataRepository r)
	{
		int level = r.getPMObject().getClasslevel();
		// Reads monitorprofile without a null check, so this must run only after useProfile has
		// set it.
		Enumeration e = monitorprofile.getDetails().elements();
		while (e.hasMoreElements())
		{
			PVDesc pvdesc = (PVDesc)e.nextElement();
			// Skips PVs the repository already holds, so monitoring an object again adds no
			// duplicates.
			if ((pvdesc.getClasslevel() == level) && (r.getPVData(pvdesc.getPVid()) == null))
				r.addPVData(pvdesc.getPVid());
		}
	}

	// ------------------------------------------------------------------ starting and stopping

	/**
	 * Takes the profile on the first start; a monserv works with one profile only.
	 */
	private void useProfile(ProfileIdentifier cp) throws PerfMonException, SQLException
	{
		if (monitorprofile == null)
		{
			// A null profile fails the start and leaves monitorprofile unset, so a later start can
			// try again.
			MonitorProfile mp = cp.getMonitorProfile(0);
			if (mp == null)
				throw new PerfMonException(PM_READ_PROFILE_ERROR_MSG, PM_READ_PROFILE_ERROR);
			monitorprofile = mp;
			// Links the profile back to this monserv; internal_shutdown clears the link.
			monitorprofile.setMonserv(this);
			getSSandAlerts();
		}
		else if (monitorprofile.getProfileIdentifier() != cp)
		{
			throw new PerfMonException(PM_MONSERV_ONE_PROF_ONLY_MSG, PM_MONSERV_ONE_PROF_ONLY);
		}
	}

	/**
	 * Attaches to the monitor server of the object's system, once.
	 */
	private void attach(PMObject obj) throws PerfMonException, SQLException
	{
		if (terminated)
			throw new PerfMonException(PM_ADMIN_CONNECTION_ERROR_MSG, PM_ADMIN_CONNECTION_ERROR);
		// Only the first object attaches; every later object reuses that attach, whichever object
		// it is.
		if (monservattach == null)
		{
			attachObject = obj;
			monservattach = obj.getMonservAttach(this);
			monservattach_object = obj.getMonservAttach_Object();
			if (monservattach == null)
				throw new PerfMonException(PM_ADMIN_CONNECTION_ERROR_MSG, PM_ADMIN_CONNECTION_ERROR);
		}
	}

	/**
	 * Gives the attach back when the session could not be set up.
	 */
	private void releaseAttach()
	{
		if ((monservattach != null) && (attachObject != null))
		{
			try
			{
				attachObject.freeMonservAttach(monservattach);
			}
			catch (Exception e)
			{
				// A failure to free the attach is traced and swallowed, so the fields below are
				// always cleared.
				new NavTrace(this, "releaseAttach").x(e.toString());
			}
		}
		// Cleared even when nothing was freed, so the next attach starts fresh.
		monservattach = null;
		monservattach_object = null;
	}

	/**
	 * @return the failure a status vector of the monitor server describes: [0] return code,
	 *         [1] message number, [3]..[5] the message tokens
	 */
	private static PerfMonException statusException(Vector status, int rc, int errorRc)
	{
		// The tokens come from indexes 3 to 5, so at least six elements are needed; a null or
		// shorter vector yields the generic unexpected error with errorRc. For example, a vector
		// whose element 1 is 1234 gives the message id "DBA1234" with return code rc.
		if ((status != null) && (status.size() >= 6))
		{
			return new PerfMonException("DBA" + status.elementAt(1), rc,
					new String[] { (String)status.elementAt(3), (String)status.elementAt(4), (String)status.elementAt(5) });
		}
		return new PerfMonException(PM_UNEXPECTED_ERROR_MSG, errorRc);
	}

	/**
	 * Starts the object on the monitor server: the first object initializes the session (61) and
	 * starts the snapshot thread, every later one is started with 67.
	 *
	 * @param mode 1 monitor the object, 2 list its connections, 4 list its DCS connections
	 */
	public void startMonitor(ProfileIdentifier cp, PMObject obj, int mode) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "startMonitor " + obj.getFullobjectname() + " mode " + mode);
		useProfile(cp);
		PMDataRepository r = findPMData(obj);
		// Only an object without a repository is started on the server; an object that is already
		// known just has the flag for the new mode turned on.
		boolean startOnServer = (r == null);
		if (r == null)
		{
			r = new PMDataRepository(this, obj, mode, false);
			// PVs are attached only in monitoring mode; in the listing modes the repository
			// carries no PV data.
			if (mode == PM_MONITORING_ALERTS)
				addPVData(r);
		}
		else if (mode == PM_MONITORING_ALERTS)
		{
			// Monitoring an object that was only being listed turns monitoring on and adds its PVs
			// without another server request.
			if (!r.monitoring())
			{
				r.setMonitoring(true);
				addPVData(r);
			}
		}
		else if (mode == PM_LISTING_DCS_CONNECTIONS)
			r.setListingDcsConns(true);
		else
			r.setListingConns(true);

		if (startOnServer)
		{
			attach(obj);
			// With no snapshot thread there is no session yet, so this object initializes it with
			// 61; otherwise the object joins the existing session with 67.
			if (getsnapshot == null)
			{
				// The first snapshot comes with the reply, so the object is known before it arrives.
				pmdatarepository_v.addElement(r);
				InitSnapShot init = new InitSnapShot(this, obj, monitorprofile.collectSS(), monitorprofile.getDetails());
				try
				{
					init.driveRemoteRequest(61);
				}
				catch (SQLException e)
				{
					// Every failure of the init undoes the added repository and gives the attach
					// back, so a later start retries from scratch.
					pmdatarepository_v.removeElement(r);
					releaseAttach();
					throw e;
				}
				Vector status = init.getMonservStatus();
				if (init.initRc != PM_INIT_SNAPSHOT_SUCCESS)
				{
					pmdatarepository_v.removeElement(r);
					releaseAttach();
					trace.x("init failed " + init.initRc);
					throw statusException(status, init.initRc, PM_INIT_SNAPSHOT_ERROR);
				}
				// The status reaches checkPassword before the refusal test below, even when the
				// init is then refused.
				PerfMonMessageHandler.checkPassword(status, obj, this);
				// A successful init return code can still carry a refusal: status element 2 equal
				// to 2 aborts the start, using element 0 as the return code.
				if (!status.isEmpty() && (((Integer)status.elementAt(2)).intValue() == 2))
				{
					pmdatarepository_v.removeElement(r);
					releaseAttach();
					trace.x("init refused");
					throw statusException(status, ((Integer)status.elementAt(0)).intValue(), PM_INIT_SNAPSHOT_ERROR);
				}
				// Created only after the session is accepted; its existence is what later starts
				// test to see that a session is running. It is observed so that a final refusal
				// triggers shutdown in update.
				getsnapshot = new GetSnapShot(this);
				getsnapshot.addObserver(this);
			}
			else
			{
				PerfMonitor pm = new PerfMonitor(this, obj);
				pm.driveRemoteRequest(67);
				if (pm.getRc() != PM_START_MONITOR_SUCCESS)
				{
					trace.x("start failed " + pm.getRc());
					throw statusException(pm.getMonservStatus(), pm.getRc(), PM_START_MONITOR_ERROR);
				}
				// Added only after 67 succeeds, whereas the init path adds the repository first.
				pmdatarepository_v.addElement(r);
			}
		}

		// Runs on every monitoring start, also for objects that were already known.
		if (mode == PM_MONITORING_ALERTS)
		{
			cp.addPMObject(obj);
			// Icon indexes 3 to 5 are left as they are; any other index becomes 3, and stopping
			// sets it back to 2.
			if (obj.getCurrentIconIndex() < 3 || obj.getCurrentIconIndex() > 5)
				obj.setCurrentIconIndex(3);
		}
		trace.x();
	}

	/**
	 * Ends the monitoring, the listing of connections or the listing of DCS connections of the
	 * object; the object is stopped on the server (68) once nothing of it is left, and the monserv
	 * shuts down once no object is left.
	 */
	public void stopMonitor(ProfileIdentifier cp, PMObject obj, int mode) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "stopMonitor " + obj.getFullobjectname() + " mode " + mode);
		PMDataRepository r = findPMData(obj);
		if (r == null)
		{
			trace.x("not started");
			return;
		}
		if (mode == PM_MONITORING_ALERTS)
		{
			if (r.monitoring())
			{
				// Collection is ended before monitoring is cleared, so the snapshot thread drops
				// the object's PVs first.
				if (r.collecting())
				{
					r.removeSSObject();
					if (getsnapshot != null)
						getsnapshot.removeSSObject(obj, PM_REMOVE_PMOBJECT_WITH_PVS);
				}
				r.setMonitoring(false);
			}
			// cp may be null, as stopAllMonitors passes it when no profile is set.
			if (cp != null)
				cp.removePMObject(obj);
			obj.setCurrentIconIndex(2);
		}
		else if (mode == PM_LISTING_DCS_CONNECTIONS)
		{
			r.setListingDcsConns(false);
			if (getsnapshot != null)
				getsnapshot.removeSSObject(obj, PM_REMOVE_CONNS_WITHOUT_PVS);
			removeConns(dcsConnPMData, obj, true);
		}
		else
		{
			r.setListingConns(false);
			if (getsnapshot != null)
				getsnapshot.removeSSObject(obj, PM_REMOVE_CONNS_WITHOUT_PVS);
			removeConns(connPMData, obj, false);
		}

		// The repository is removed only when no mode is left. For example, a folder that is both
		// monitored and listed needs both stops before 68 is sent.
		if (!r.monitoring() && !r.listingConns() && !r.listingDcsConns())
		{
			pmdatarepository_v.removeElement(r);
			// When the last object goes, the whole session ends through internal_shutdown instead
			// of stopping the object with 68.
			if (pmdatarepository_v.isEmpty())
			{
				internal_shutdown(false);
			}
			else
			{
				PerfMonitor pm = new PerfMonitor(this, obj);
				pm.driveRemoteRequest(68);
				if (pm.getRc() != PM_STOP_MONITOR_SUCCESS)
				{
					trace.x("stop failed " + pm.getRc());
					throw statusException(pm.getMonservStatus(), pm.getRc(), PM_STOP_MONITOR_ERROR);
				}
			}
		}
		trace.x();
	}

	/**
	 * Stops every monitored object of this monserv.
	 */
	public void stopAllMonitors() throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "stopAllMonitors");
		// Iterates a copy because stopMonitor removes from pmdatarepository_v; the loop also ends
		// early once a stop has shut the monserv down.
		Vector all = (Vector)pmdatarepository_v.clone();
		Enumeration e = all.elements();
		while (e.hasMoreElements() && !terminated)
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			if (r.monitoring())
			{
				ProfileIdentifier pi = (monitorprofile != null) ? monitorprofile.getProfileIdentifier() : null;
				stopMonitor(pi, r.getPMObject(), PM_MONITORING_ALERTS);
			}
		}
		trace.x();
	}

	/**
	 * Asks the server for the connections of a connections folder (or of every database of the
	 * instance, for an instance), with their PVs when mode is 1.
	 */
	public void startMonitoringConns(ProfileIdentifier cp, PMObject obj, int mode) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "startMonitoringConns " + obj.getFullobjectname());
		// Only forwards to the snapshot thread and does nothing before it exists; no repository or
		// flag changes here.
		if (getsnapshot != null)
			getsnapshot.addSSObject(obj, (mode == PM_MONITORING_ALERTS) ? PM_ADD_CONNS_WITH_PVS : PM_ADD_CONNS_WITHOUT_PVS);
		trace.x();
	}

	public void startMonitoringDCSConns(ProfileIdentifier cp, PMObject obj, int mode) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "startMonitoringDCSConns " + obj.getFullobjectname());
		if (getsnapshot != null)
			getsnapshot.addSSObject(obj, (mode == PM_MONITORING_ALERTS) ? PM_ADD_CONNS_WITH_PVS : PM_ADD_CONNS_WITHOUT_PVS);
		trace.x();
	}

	/**
	 * Starts collecting the PV values of a monitored object for a window that shows them.
	 */
	public void startDataNotifications(ProfileIdentifier cp, PMObject obj) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "startDataNotifications " + obj.getFullobjectname());
		PMDataRepository r = findPMData(obj);
		// Only monitored objects can collect; for any other object the call is a silent no-op.
		if ((r == null) || !r.monitoring())
		{
			trace.x("not monitored");
			return;
		}
		boolean wasCollecting = r.collecting();
		r.setCollecting(true);
		// The collecting flag guards the add, so repeated starts register the snapshot object only
		// once.
		if (!wasCollecting)
		{
			r.addSSObject();
			if (getsnapshot != null)
				getsnapshot.addSSObject(obj, PM_ADD_PMOBJECT_WITH_PVS);
		}
		trace.x();
	}

	public void stopDataNotifications(ProfileIdentifier cp, PMObject obj) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "stopDataNotifications " + obj.getFullobjectname());
		PMDataRepository r = findPMData(obj);
		if ((r == null) || !r.collecting())
		{
			trace.x("not collecting");
			return;
		}
		r.setCollecting(false);
		// Reads the flag again after clearing it, so the removal runs only if the repository
		// reports that it is not collecting and is still monitoring.
		if (!r.collecting() && r.monitoring())
		{
			r.removeSSObject();
			if (getsnapshot != null)
				getsnapshot.removeSSObject(obj, PM_REMOVE_PMOBJECT_WITH_PVS);
		}
		trace.x();
	}

	/**
	 * Starts node status monitoring for a partitioned instance (480) and its polling thread.
	 */
	public void startNodeMonitor(PMObject obj) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "startNodeMonitor " + obj.getFullobjectname());
		// A second call is ignored while the polling thread exists.
		if (getnodestatus != null)
		{
			trace.x("already running");
			return;
		}
		attach(obj);
		InitNodeStatus init = new InitNodeStatus(this, obj);
		init.driveRemoteRequest(480);
		if (init.initRc != PM_INIT_NODESTATUS_SUCCESS)
		{
			// On a failed init the attach is given back, and getnodestatus stays null, so the call
			// can be retried.
			releaseAttach();
			trace.x("init failed " + init.initRc);
			throw statusException(init.getMonservStatus(), init.initRc, PM_INIT_NODESTATUS_ERROR);
		}
		// Observed so that a final refusal from the polling thread shuts this monserv down through
		// update.
		getnodestatus = new GetNodeStatus(this, obj);
		getnodestatus.addObserver(this);
		trace.x();
	}

	/**
	 * Resets the counters of the object on the server (59) and the counts of its repository.
	 */
	public void resetCounters(PMObject obj) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "resetCounters " + obj.getFullobjectname());
		// The 7 is used only in the trace; a false result means the monserv has shut down, so the
		// call fails with the connection error.
		boolean executed = startExecuteRequest(7);
		if (!executed)
			throw new PerfMonException(PM_ADMIN_CONNECTION_ERROR_MSG, PM_ADMIN_CONNECTION_ERROR);
		try
		{
			PMResetCounters reset = new PMResetCounters(this, obj);
			reset.driveRemoteRequest(59);
			if (reset.getRc() != PM_RESET_COUNTERS_SUCCESS)
				throw statusException(reset.getMonservStatus(), reset.getRc(), PM_RESET_COUNTERS_ERROR);
			// The repository's counts are reset only after the server confirms, so a failed reset
			// leaves the repository untouched.
			PMDataRepository r = findPMData(obj);
			if (r != null)
				r.resetCounters();
		}
		finally
		{
			if (executed)
				doneExecuteRequest(7);
		}
		trace.x();
	}

	/**
	 * Takes one snapshot now.
	 */
	public void collectSingleSample() throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "collectSingleSample");
		// Fails with the connection error when no session has been initialized yet.
		if (getsnapshot == null)
			throw new PerfMonException(PM_ADMIN_CONNECTION_ERROR_MSG, PM_ADMIN_CONNECTION_ERROR);
		getsnapshot.refresh(true);
		trace.x();
	}

	// ------------------------------------------------------------------ data

	public PMDataRepository getPMData(ProfileIdentifier cp, PMObject obj)
	{
		return findPMData(obj);
	}

	/**
	 * @return the repository of a connection (connName, dbName) or of a DCS connection
	 *         (dcsConnName, dcsDbName) the server reported under the folder repository parent;
	 *         one is made the first time
	 */
	public PMDataRepository getPMVarData(String connName, String dbName, PMDataRepository parent, String dcsConnName, String dcsDbName)
	{
		CommonTrace trace = new NavTrace(this, "getPMVarData");
		// An empty or null connName selects the DCS list, and then dcsConnName and dcsDbName must
		// be non-null because equals is called on them.
		boolean dcs = (connName == null) || (connName.length() == 0);
		Vector list = dcs ? dcsConnPMData : connPMData;
		String node = parent.getPMObject().getNode();
		Enumeration e = list.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			PMObject o = r.getPMObject();
			// Connections are kept per node; String.valueOf makes two null nodes match.
			if (!String.valueOf(o.getNode()).equals(String.valueOf(node)))
				continue;
			if (dcs ? (dcsConnName.equals(o.getDcsConnectionname()) && dcsDbName.equals(o.getDcsDatabasename()))
					: (connName.equals(o.getConnectionname()) && dbName.equals(o.getDatabasename())))
			{
				trace.x();
				return r;
			}
		}
		// If none is found, a new connection object is built on the parent folder's database. The
		// parent's getDB2Object must return a DCSConnection in the DCS case and a PMConnection
		// otherwise, or the cast fails.
		Object conn;
		if (dcs)
			conn = new DCSConnection(dcsConnName, ((DCSConnection)parent.getPMObject().getDB2Object()).getDCSDatabase());
		else
			conn = new PMConnection(connName, ((PMConnection)parent.getPMObject().getDB2Object()).getDatabase());
		PMObject o = new PMObject(conn, 0);
		o.setNode(node);
		// The new repository follows the parent: monitoring mode and PVs when the parent monitors,
		// otherwise the listing mode of its list, plus the parent's collecting flag.
		PMDataRepository r = new PMDataRepository(this, o, parent.monitoring() ? PM_MONITORING_ALERTS
				: (dcs ? PM_LISTING_DCS_CONNECTIONS : PM_LISTING_CONNECTIONS), parent.collecting());
		if (parent.monitoring())
		{
			addPVData(r);
			if (parent.collecting())
				r.addSSObject();
		}
		list.addElement(r);
		trace.x();
		return r;
	}

	/**
	 * Drops the connections the last snapshot did not report and marks the others for the next.
	 */
	public void removeConnPMObjects()
	{
		removeInactive(connPMData);
	}

	public void removeDCSConnPMObjects()
	{
		removeInactive(dcsConnPMData);
	}

	private void removeInactive(Vector list)
	{
		synchronized (list)
		{
			// Walks backwards so that removing an element does not shift the ones still to be
			// visited.
			for (int i = list.size() - 1; i >= 0; i--)
			{
				PMDataRepository r = (PMDataRepository)list.elementAt(i);
				// A two-step sweep: the first call clears the active flag and the next call drops
				// the repository, unless something has set it active again in between. For
				// example, a connection reported in one snapshot but not the next is dropped at
				// the second call.
				if (r.isActive())
					r.setActive(false);
				else
					list.removeElementAt(i);
			}
		}
	}

	private void removeConns(Vector list, PMObject folder, boolean dcs)
	{
		synchronized (list)
		{
			for (int i = list.size() - 1; i >= 0; i--)
			{
				PMObject o = ((PMDataRepository)list.elementAt(i)).getPMObject();
				// Matches by database name only, so every reported connection of that database is
				// dropped; null names compare as "null" and match each other.
				if (dcs ? String.valueOf(o.getDcsDatabasename()).equals(String.valueOf(folder.getDcsDatabasename()))
						: String.valueOf(o.getDatabasename()).equals(String.valueOf(folder.getDatabasename())))
					list.removeElementAt(i);
			}
		}
	}

	/**
	 * @return the repositories of the connections of the folder's database, or of all
	 *         databases for an instance
	 */
	public Vector getListOfConns(PMObject obj)
	{
		Vector v = new Vector();
		Enumeration e = connPMData.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			// A class level 1 object takes every connection, whatever its database.
			if ((obj.getClasslevel() == 1) || String.valueOf(r.getPMObject().getDatabasename()).equals(String.valueOf(obj.getDatabasename())))
				v.addElement(r);
		}
		return v;
	}

	public Vector getListOfDCSConns(PMObject obj)
	{
		Vector v = new Vector();
		Enumeration e = dcsConnPMData.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			if ((obj.getClasslevel() == 1) || String.valueOf(r.getPMObject().getDcsDatabasename()).equals(String.valueOf(obj.getDcsDatabasename())))
				v.addElement(r);
		}
		return v;
	}

	/**
	 * @return the connections folders (PMObject) whose connections are listed
	 */
	public Vector getListOfConnsFoldersToStop()
	{
		Vector v = new Vector();
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			if ((r.getPMObject().getObjecttype() == 11) && r.listingConns())
				v.addElement(r.getPMObject());
		}
		return v;
	}

	public Vector getListOfDCSConnsFoldersToStop()
	{
		Vector v = new Vector();
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			if ((r.getPMObject().getObjecttype() == 22) && r.listingDcsConns())
				v.addElement(r.getPMObject());
		}
		return v;
	}

	/**
	 * @return true when o lies within the parent's scope: the same instance for instances and
	 *         databases, the same database for tables, table spaces, connections and buffer
	 *         pools, the same DCS database for DCS connections
	 */
	private static boolean inScope(PMObject parent, PMObject o)
	{
		switch (parent.getClasslevel())
		{
			// Levels 3 to 6 compare the database name and level 8 the DCS database name, with
			// String.valueOf so nulls match. A parent with scope 0 accepts any object, and other
			// levels accept everything.
			case 3:
			case 4:
			case 5:
			case 6:
				return String.valueOf(parent.getDatabasename()).equals(String.valueOf(o.getDatabasename()))
						|| (parent.getScope() == 0);
			case 8:
				return String.valueOf(parent.getDcsDatabasename()).equals(String.valueOf(o.getDcsDatabasename()))
						|| (parent.getScope() == 0);
			default:
				return true;
		}
	}

	/**
	 * @param aggregates with the class objects (folders) themselves
	 * @param autostart start monitoring the parent when nothing of it is monitored yet
	 * @return the repositories of the monitored objects of the parent's class level within its
	 *         scope
	 */
	public Vector getClassSummary(ProfileIdentifier cp, PMObject parent, boolean aggregates, boolean autostart)
			throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "getClassSummary " + parent.getFullobjectname());
		Vector v = new Vector();
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			PMObject o = r.getPMObject();
			if (!r.monitoring() || (o.getClasslevel() != parent.getClasslevel()))
				continue;
			// Objects with scope 0 are left out unless aggregates is set.
			if ((o.getScope() == 0) && !aggregates)
				continue;
			// A parent with nonzero scope keeps only itself and the objects isEEErelatedTo it; a
			// parent with scope 0 skips this filter.
			if ((parent.getScope() != 0) && !o.equals(parent) && !o.isEEErelatedTo(parent))
				continue;
			if (inScope(parent, o))
				v.addElement(r);
		}
		// Autostart applies only to a parent of scope 2 when nothing was found; it starts
		// monitoring the parent, which may throw, and returns the parent's new repository.
		if (v.isEmpty() && autostart && (parent.getScope() == 2))
		{
			startMonitor(cp, parent, PM_MONITORING_ALERTS);
			PMDataRepository r = findPMData(parent);
			if (r != null)
				v.addElement(r);
		}
		trace.x(v.size());
		return v;
	}

	/**
	 * @param aggregates with the object itself, besides its partitions
	 * @return the repositories of the partitions of a partitioned object that are monitored
	 */
	public Vector getPartitionSummary(ProfileIdentifier cp, PMObject parent, boolean aggregates, boolean autostart)
			throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "getPartitionSummary " + parent.getFullobjectname());
		Vector v = new Vector();
		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			PMObject o = r.getPMObject();
			if (!r.monitoring() || (o.getClasslevel() != parent.getClasslevel()))
				continue;
			if (o.equals(parent))
			{
				// The parent itself is included when aggregates is set or its scope is 2; related
				// partitions are always included.
				if (aggregates || (parent.getScope() == 2))
					v.addElement(r);
			}
			else if (o.isEEErelatedTo(parent))
			{
				v.addElement(r);
			}
		}
		if (v.isEmpty() && autostart && (parent.getScope() == 2))
		{
			startMonitor(cp, parent, PM_MONITORING_ALERTS);
			PMDataRepository r = findPMData(parent);
			if (r != null)
				v.addElement(r);
		}
		trace.x(v.size());
		return v;
	}

	// ------------------------------------------------------------------ notifications and shutdown

	/**
	 * Hands NotificationObject 2 (new data) and 3 (shutdown) to the observers.
	 */
	public void notifyObservers(NotificationObject o)
	{
		// setChanged is required because Observable.notifyObservers sends nothing unless the
		// changed flag is set.
		setChanged();
		super.notifyObservers(o);
		clearChanged();
	}

	/**
	 * The snapshot or node status thread reports 3 when the server refused it for good.
	 */
	public void update(Observable o, Object arg)
	{
		CommonTrace trace = new NavTrace(this, "update");
		// Only notification 3 from this monserv's own snapshot or node status thread counts. The
		// shutdown runs with attachLost true, so no shutdown request goes over the failed attach.
		if (((o == getsnapshot) || (o == getnodestatus)) && (arg instanceof NotificationObject)
				&& (((NotificationObject)arg).id() == 3))
		{
			try
			{
				internal_shutdown(true);
			}
			catch (Exception e)
			{
				// Exceptions are traced rather than thrown, because this runs inside the monitor
				// thread's notification.
				trace.write(e);
			}
		}
		trace.x();
	}

	/**
	 * Shuts the monserv down on the controller's request; the controller is not told back.
	 */
	public void shutdown() throws PerfMonException, SQLException
	{
		// Removing the controller first keeps it from receiving the NotificationObject 3 sent at
		// the end of internal_shutdown.
		deleteObserver(monitorcontroller);
		internal_shutdown(false);
	}

	public void internal_shutdown() throws PerfMonException, SQLException
	{
		internal_shutdown(false);
	}

	/**
	 * Ends the session: the server is told (63 or 482) unless the attach already failed, the
	 * objects get their plain icons back, the profile lock and the attach are released, the
	 * observers get NotificationObject 3 and the monitor threads end.
	 *
	 * @param attachLost true when a request on the attach has just failed
	 */
	public void internal_shutdown(boolean attachLost) throws PerfMonException, SQLException
	{
		CommonTrace trace = new NavTrace(this, "internal_shutdown " + monservname);
		// Testing and setting under the lock makes the shutdown run once even when two threads
		// call it together; notifyAll wakes the waiters in startExecuteRequest so they return
		// false.
		synchronized (this)
		{
			if (terminated)
			{
				trace.x("already");
				return;
			}
			terminated = true;
			notifyAll();
		}
		Thread current = Thread.currentThread();
		boolean stopSelf = false;
		if (getsnapshot != null)
		{
			// A monitor thread that is itself running this shutdown is only flagged and stopped at
			// the very end, after cleanup and notification; any other live monitor thread is
			// stopped right away.
			if (getsnapshot.thr == current)
				stopSelf = true;
			else if (getsnapshot.isAlive())
				getsnapshot.stop();
		}
		if (getnodestatus != null)
		{
			if (getnodestatus.thr == current)
				stopSelf = true;
			else if (getnodestatus.isAlive())
				getnodestatus.stop();
		}

		PerfMonException failure = null;
		// The server is told only while the attach has not failed, an attach exists and a nonzero
		// connection token was handed out.
		if (!attachLost && (monservattach != null) && (connectionToken != 0))
		{
			try
			{
				if (forNodeStatus)
					new PMNodeShutdown(this, attachObject).driveRemoteRequest(482);
				else
					new PMShutdown(this, attachObject).driveRemoteRequest(63);
			}
			catch (SQLException e)
			{
				// A SQL failure of the shutdown request is traced and ignored; a PerfMonException
				// is kept and thrown only after all local cleanup has run.
				trace.write(e);
			}
			catch (PerfMonException e)
			{
				failure = e;
			}
		}

		Enumeration e = pmdatarepository_v.elements();
		while (e.hasMoreElements())
		{
			PMDataRepository r = (PMDataRepository)e.nextElement();
			// Monitored objects are taken off the profile's object list and get icon 2 back, just
			// as a single stop does.
			if (r.monitoring())
			{
				if (monitorprofile != null)
					monitorprofile.getProfileIdentifier().removePMObject(r.getPMObject());
				r.getPMObject().setCurrentIconIndex(2);
			}
		}
		pmdatarepository_v.removeAllElements();
		connPMData.removeAllElements();
		dcsConnPMData.removeAllElements();
		listingConns = false;
		listingDcsConns = false;
		// For a node status monserv, the node status flag of the attach object's instance is
		// cleared.
		if (forNodeStatus && (attachObject != null) && (attachObject.getInstance() != null))
			attachObject.getInstance().setNodeStatus(false);

		if (monitorprofile != null)
		{
			monitorprofile.setMonserv(null);
			// Unlinks the profile and calls releaseMonitor on its identifier with the same 0 that
			// useProfile passed to getMonitorProfile.
			monitorprofile.getProfileIdentifier().releaseMonitor(0);
		}

		releaseAttach();

		// The observers still registered get notification 3 with the monserv name; after
		// shutdown(), that no longer includes the controller.
		notifyObservers(new NotificationObject(3, monservname));
		trace.x();
		if (stopSelf)
		{
			// Calling stop on the current thread throws ThreadDeath, so nothing after this line
			// runs on that path.
			current.stop();
		}
		if (failure != null)
			throw failure;
	}

	/**
	 * Ends node status monitoring.
	 */
	public void internalnode_shutdown() throws PerfMonException, SQLException
	{
		// Takes the same path as internal_shutdown(false); forNodeStatus, fixed at construction,
		// decides whether 482 or 63 is sent.
		internal_shutdown(false);
	}
}
