/*
 * One window per process, reached through getSingleInstance. pendingAlerts, severities, rowsToShow
 * and popUp are shared between monitor threads and guarded by the instance's monitor. addAlert
 * makes its decisions under the lock and runs the threshold's actions after releasing it. The
 * Swing list is touched only on the event thread, by refreshList, which works from a copy of
 * rowsToShow taken under the lock.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommonContainer;
import common.DB2ASubFrame;
import common.GenericObjectVector;
import common.ImageRepository;
import common.MessageDialog;

import calbefen.AlertRepository;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;

import sched.JournalAlert;

/**
 * The Alert Center: one window listing the monitored objects that are past a threshold of their
 * monitor profile. Each snapshot of a monserv first clears that monserv's alerts
 * (clearAlerts), hands each alert in (processAlert, processVarAlert) and ends with updateAlerts,
 * which brings the list and the objects' icons up to date. The actions of the threshold (show in
 * the Alert Center, pop it up, beep, run a script, show a message) are taken when the alert has
 * occurred as often as its profile asks, unless the user suspended them (SuspendAlertsDialog);
 * every alert shown is also written to the Journal through AlertRepository.writeAlert.
 */
public class AlertCenter extends DB2ASubFrame implements Observer
{
	/**
	 * Created lazily by either getSingleInstance and cleared only by resetRuntimeStatics.
	 */
	private static AlertCenter alertCenterInstance;

	/** icon index of an object with a warning and with an alarm */
	private static final int WARNING_ICON = 4;
	private static final int ALARM_ICON = 5;
	/** icon index of a monitored object without an alert */
	private static final int MONITORED_ICON = 3;

	/**
	 * The container's list object, refilled from rowsToShow by refreshList on the event thread.
	 */
	private GenericObjectVector alertObjects = new GenericObjectVector("AlertCenterDataObject", 10);
	private CommonContainer alertContainer;
	private AlertCenterMenu menuBar;
	private MonitorController monitorController;
	/**
	 * Holds until setSuspendedAlerts replaces it.
	 */
	private AlertStatus suspendedAlerts = AlertStatus.getAlertStatus();
	private SuspendAlertsDialog suspendDialog;

	/** the alerts of the latest snapshot of each monserv: MonServ to Vector of AlertCenterDataObject */
	private Hashtable pendingAlerts = new Hashtable();
	/** the severity icon of each row: AlertCenterDataObject to Integer */
	private Hashtable severities = new Hashtable();
	/** rows whose threshold asks to be shown in the Alert Center */
	private Vector rowsToShow = new Vector();
	/**
	 * Set by addAlert when a shown alert asks to pop the window up; updateAlerts reads it once and
	 * clears it.
	 */
	private boolean popUp = false;

	/**
	 * Return the single instance, creating it (not shown) under the Control Center if necessary.
	 */
	public static synchronized AlertCenter getSingleInstance()
	{
		if (alertCenterInstance == null)
		{
			NavigatorRegistry registry = NavigatorRegistry.getSingleInstance();
			NavigatorFrame cc = null;
			// Without a registry the window is created with a null Control Center parent.
			if (registry != null)
				cc = (NavigatorFrame)registry.getTool(NavigatorRegistry.CONTROL_CENTER);
			alertCenterInstance = new AlertCenter(cc);
		}
		return alertCenterInstance;
	}

	/** Get the single instance of this frame, creating it if necessary. */
	public static synchronized AlertCenter getSingleInstance(NavigatorFrame controlCenterFrame)
	{
		CommonTrace t = new NavTrace("AlertCenter", "getSingleInstance(NavigatorFrame)");
		if (alertCenterInstance == null)
			alertCenterInstance = new AlertCenter(controlCenterFrame);
		t.x();
		return alertCenterInstance;
	}

	/**
	 * Drops the single instance, so the next getSingleInstance builds a new window.
	 */
	public static synchronized void resetRuntimeStatics()
	{
		if (alertCenterInstance != null)
			alertCenterInstance.dispose();
		alertCenterInstance = null;
	}

	private AlertCenter(NavigatorFrame controlCenterFrame)
	{
		super(controlCenterFrame, "oalert01", "");
		CommonTrace t = new NavTrace(this, "AlertCenter");
		setTitle(NavStringPool.get(262));
		alertObjects.setPackageName("perfmon");
		makeLayout();
		menuBar = new AlertCenterMenu(this);
		setJMenuBar(menuBar);
		addWindowListener(this);
		pack();
		t.x();
	}

	private void makeLayout()
	{
		setIconImage(ImageRepository.getIcon(254).getImage());
		alertContainer = new CommonContainer(this, alertObjects, false, true, "AlertCenter", "");
		alertContainer.setRequired(false);
		alertContainer.addMouseListenerToContainer(new AlertCenterPopupAdapter(this));
		alertContainer.createContainer();
		// getPanel makes a new panel on each call
		JPanel panel = getPanel();
		panel.setLayout(new BorderLayout());
		panel.add("Center", alertContainer);
		getRootPane().getContentPane().add("Center", panel);
	}

	public CommonContainer getContainer()
	{
		return alertContainer;
	}

	/**
	 * The controller whose monservs report alerts here; its notifications reach update.
	 */
	public void setMonitorController(MonitorController monitorController)
	{
		this.monitorController = monitorController;
	}

	/**
	 * The suspension the user chose; it holds until the next call.
	 */
	public synchronized void setSuspendedAlerts(AlertStatus status)
	{
		suspendedAlerts = status;
	}

	// ------------------------------------------------------------------ alerts

	/**
	 * Starts a snapshot of the monserv: its alerts so far are forgotten until updateAlerts.
	 */
	public synchronized void clearAlerts(MonServ monserv)
	{
		// A new empty Vector replaces the monserv's list, so alerts of its earlier snapshot no
		// longer count until this snapshot refills it.
		pendingAlerts.put(monserv, new Vector());
	}

	/**
	 * An alert of a monitored object.
	 */
	public void processAlert(MonServ monserv, PMDataRepository pmData, AlertData alertData)
	{
		addAlert(monserv, pmData, alertData);
	}

	/**
	 * An alert of a connection that is not monitored on its own.
	 */
	public void processVarAlert(MonServ monserv, PMDataRepository pmData, AlertData alertData)
	{
		addAlert(monserv, pmData, alertData);
	}

	private void addAlert(MonServ monserv, PMDataRepository pmData, AlertData alertData)
	{
		CommonTrace t = new NavTrace(this, "addAlert");
		// Nothing is recorded and no action is taken for an alert with no object.
		if (pmData == null)
		{
			t.x("no object");
			return;
		}
		AlertCenterDataObject row;
		AlertStatus status;
		PMAction action = null;
		synchronized (this)
		{
			// The suspension is read once under the lock, so the action checks below use the same
			// status even if setSuspendedAlerts runs meanwhile.
			status = suspendedAlerts;
			// An object whose row was dropped from severities gets a new row object here.
			row = findRow(pmData.getPMObject());
			if (row == null)
				row = new AlertCenterDataObject(pmData.getPMObject());
			Vector pending = (Vector)pendingAlerts.get(monserv);
			if (pending == null)
			{
				pending = new Vector();
				pendingAlerts.put(monserv, pending);
			}
			// A second alert of the same object in one snapshot finds its row already pending and
			// does not count toward the action frequency again.
			boolean newInSnapshot = !pending.contains(row);
			if (newInSnapshot)
				pending.addElement(row);

			// Within one snapshot the higher icon wins: a warning (4) after an alarm (5) keeps 5,
			// while the first alert of a new snapshot starts again from its own type.
			int icon = (alertData.getAlertType() == 5) ? ALARM_ICON : WARNING_ICON;
			Integer old = (Integer)severities.get(row);
			if (!newInSnapshot && (old != null) && (old.intValue() > icon))
				icon = old.intValue();
			severities.put(row, new Integer(icon));

			MonitorProfile profile = monserv.getMonitorProfile();
			PVDesc pvdesc = (profile != null) ? profile.getPVDesc(alertData.getPVid()) : null;
			if (pvdesc != null)
			{
				action = pvdesc.getPMAction(alertData.getThresholdTypeInt());
				if (newInSnapshot)
				{
					// The frequency is never below 1, so a zero or negative profile value acts
					// like 1.
					row.setFrequencyOfAction(Math.max(1, pvdesc.getFrequencyOfAction()));
					row.incNumAlertTrans();
				}
			}
			// From here on, a null action means nothing is shown and no action runs; the row still
			// keeps its severity and stays pending.
			if ((action == null) || !action.getEnableFlag() || !alertData.invokeActions() || !row.frequencyOK())
				action = null;
			// Only rows whose threshold asks to be added, with showing not suspended, are listed;
			// this is also the only place popUp is set.
			if ((action != null) && action.getAddToAlertCenterFlag() && !status.getShowAlertDisabledI())
			{
				if (!rowsToShow.contains(row))
					rowsToShow.addElement(row);
				if (action.getPopUpAlertCenterFlag())
					popUp = true;
			}
		}

		// The actions run after the lock is released, so the journal write, the script and the
		// message dialog never run while the monitor is held.
		if (action != null)
		{
			if (action.getAddToAlertCenterFlag() && !status.getShowAlertDisabledI())
			{
				Host host = Host.getSingleInstance();
				// An alert is written to the Journal under exactly the condition that lists it in
				// the Alert Center.
				AlertRepository.writeAlert(new JournalAlert(host, alertData));
			}
			if (action.getBeepFlag() && !status.getBeepDisabledI())
				Toolkit.getDefaultToolkit().beep();
			if (action.getScriptFlag() && !status.getStartScriptDisabledI() && (action.getScriptName() != null))
				PerfMonMessageHandler.runScript(action.getScriptName());
			if (action.getDBAMessageFlag() && !status.getShowMessageDisabledI() && (action.getDBAMessageText() != null))
				new MessageDialog(this, action.getDBAMessageText(), null);
		}
		t.x();
	}

	private AlertCenterDataObject findRow(PMObject pmobject)
	{
		// A linear search over every row with a severity, matching objects by equals.
		Enumeration e = severities.keys();
		while (e.hasMoreElements())
		{
			AlertCenterDataObject row = (AlertCenterDataObject)e.nextElement();
			if (row.getPMObject().equals(pmobject))
				return row;
		}
		return null;
	}

	/**
	 * Brings the list and the icons up to date with the latest snapshot of every monserv: objects
	 * still past a threshold keep or get their warning or alarm icon, the others get the icon of
	 * a monitored object back and leave the list.
	 */
	public void updateAlerts()
	{
		CommonTrace t = new NavTrace(this, "updateAlerts");
		// current collects every row pending in any monserv's latest snapshot, each only once.
		Vector current = new Vector();
		Vector gone = new Vector();
		final boolean show;
		synchronized (this)
		{
			Enumeration e = pendingAlerts.elements();
			while (e.hasMoreElements())
			{
				Enumeration rows = ((Vector)e.nextElement()).elements();
				while (rows.hasMoreElements())
				{
					Object row = rows.nextElement();
					if (!current.contains(row))
						current.addElement(row);
				}
			}
			Enumeration all = severities.keys();
			while (all.hasMoreElements())
			{
				Object row = all.nextElement();
				// gone collects rows that still have a severity but are in no snapshot any more.
				if (!current.contains(row))
					gone.addElement(row);
			}
			for (int i = 0; i < gone.size(); i++)
			{
				severities.remove(gone.elementAt(i));
				rowsToShow.removeElement(gone.elementAt(i));
			}
			// Read and cleared together under the lock, so one pop-up request is used by one
			// update only.
			show = popUp;
			popUp = false;
		}

		// Icons are changed outside the lock, and only when they differ.
		for (int i = 0; i < current.size(); i++)
		{
			AlertCenterDataObject row = (AlertCenterDataObject)current.elementAt(i);
			Integer icon = (Integer)severities.get(row);
			if ((icon != null) && (row.getCurrentIconIndex() != icon.intValue()))
				row.setCurrentIconIndex(icon.intValue());
		}
		for (int i = 0; i < gone.size(); i++)
		{
			AlertCenterDataObject row = (AlertCenterDataObject)gone.elementAt(i);
			int icon = row.getCurrentIconIndex();
			// Only a warning or alarm icon is reset; a row showing any other icon keeps it.
			if ((icon == WARNING_ICON) || (icon == ALARM_ICON))
				row.setCurrentIconIndex(MONITORED_ICON);
		}
		refreshList(show);
		t.x();
	}

	/**
	 * Takes the object out of the Alert Center, as when its monitoring ends.
	 */
	public void removeObject(PMObject pmobject)
	{
		CommonTrace t = new NavTrace(this, "removeObject");
		synchronized (this)
		{
			AlertCenterDataObject row = findRow(pmobject);
			if (row == null)
			{
				t.x("not listed");
				return;
			}
			severities.remove(row);
			rowsToShow.removeElement(row);
			// The row is taken out of every monserv's snapshot as well, so the next updateAlerts
			// cannot bring it back.
			Enumeration e = pendingAlerts.elements();
			while (e.hasMoreElements())
				((Vector)e.nextElement()).removeElement(row);
		}
		refreshList(false);
		t.x();
	}

	/**
	 * Drops the alerts of a monserv that went away, or of all when the controller shut down.
	 */
	public void update(Observable o, Object arg)
	{
		CommonTrace t = new NavTrace(this, "update");
		// Only the controller's notification with id 3 is handled; its data is a monserv name, or
		// null for all.
		if ((o == monitorController) && (arg instanceof NotificationObject) && (((NotificationObject)arg).id() == 3))
		{
			String name = (String)((NotificationObject)arg).data();
			synchronized (this)
			{
				Enumeration e = pendingAlerts.keys();
				while (e.hasMoreElements())
				{
					MonServ ms = (MonServ)e.nextElement();
					if ((name == null) || name.equals(ms.getMonservname()))
						pendingAlerts.remove(ms);
				}
				if (name == null)
					monitorController = null;
			}
			// Rows pending only in the dropped monservs are now gone and lose their alert icons.
			updateAlerts();
		}
		t.x();
	}

	/**
	 * Shows the rows to show, on the event thread.
	 */
	private void refreshList(final boolean popUpWindow)
	{
		final Vector rows;
		synchronized (this)
		{
			// The copy is taken under the lock so the event thread never reads rowsToShow while
			// other threads change it.
			rows = (Vector)rowsToShow.clone();
		}
		Runnable r = new Runnable()
		{
			public void run()
			{
				alertObjects.setVectorContents(rows);
				alertContainer.replaceObjectList(alertObjects);
				if (popUpWindow)
				{
					setVisible(true);
					toFront();
				}
			}
		};
		// Runs at once on the event thread, otherwise it is queued there.
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	/**
	 * @return the objects listed now
	 */
	public synchronized Vector getAlerts()
	{
		// A copy, so the caller cannot change the list that is shown.
		return (Vector)rowsToShow.clone();
	}

	// ------------------------------------------------------------------ window

	/** Perform an action, such as a menu selection. */
	public void actionPerformed(ActionEvent e)
	{
		CommonTrace t = new NavTrace(this, "actionPerformed");
		if (e.getSource() instanceof JMenuItem)
		{
			String menuRequest = ((JMenuItem)e.getSource()).getText();
			// Menu items are told apart by their text.
			if (menuRequest.equals(NavStringPool.get(306)))
			{
				if (suspendDialog == null)
					suspendDialog = new SuspendAlertsDialog(this);
				suspendDialog.setVisible(true);
			}
			else if (menuRequest.equals(MenuStringPool.get(30)))
			{
				alertContainer.findNextString();
			}
			else if (menuRequest.equals(HelpMenu.general))
			{
				showHelp();
			}
		}
		// The superclass gets every event too, including the ones handled above.
		super.actionPerformed(e);
		t.x();
	}

	public void windowClosing(WindowEvent we)
	{
		super.windowClosing(we);
		// The window is only hidden; alertCenterInstance is not cleared, so getSingleInstance
		// keeps returning this frame and alerts keep being collected.
		setVisible(false);
	}
}
