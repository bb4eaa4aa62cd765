/*
 * Shows a list of monitor profiles for one performance-monitor object and either starts the chosen
 * profile or makes it the object's default monitor, depending on which constructor built it. The
 * constructors only store the object, frame and progress window; run() calls init(), which takes a
 * read lock on the object's DB2 object, gets a MonitorController, builds the layout, fills the
 * table through setMonitorVector and shows the dialog. The OK button goes to ok_Action or
 * ok_ChgDefault_Action, and Cancel, window close and a successful OK all end in shutDown, which
 * releases the read lock, the listed monitors and the listeners before disposing the window.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import common.Context;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;

import calbefen.DB2System;
import calbefen.Host;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

//-----------------------------------------------------------
//	StartMonitorDialog
//-----------------------------------------------------------
// 	This class is used to display a dialog showing the
// 	profiles list.
//-----------------------------------------------------------
public class StartMonitorDialog extends CommonDialog implements
		PerfMonConstants, Runnable {
	private ListMonitorPanel listMonitorPanel;
	private JButton helpButton;
	private JButton okButton;
	private JButton cancelButton;
	private JLabel identArea;
	private DB2System iSystem;
	private Host host;
	private ProfileIdentifier selectedProfileIdentifier;
	private MonitorProfile selectedMonitorProfile;
	/**
	 * Table rows, one ListMonitorObject per entry in monitors, handed to listMonitorPanel once
	 * filled.
	 */
	private GenericObjectVector iMonitorVector = new GenericObjectVector(
			"ListMonitorObject", 1);
	/**
	 * ProfileIdentifier entries from the back end; setMonitorVector replaces the whole vector, and
	 * shutDown releases each entry.
	 */
	private Vector monitors = new Vector(5);
	private MonitorController backEnd;
	private PerfMonObserver guiController;
	private PMObject pmObject;
	/**
	 * Selects change-default mode, which changes the OK action, the label text and how the
	 * preselected row is chosen.
	 */
	private boolean changeDefaultMon = false;
	/**
	 * Row to preselect; it stays 0 unless setIndexForRowSelection finds a match, and a later match
	 * overwrites an earlier one.
	 */
	private int iSelectIndex;
	/**
	 * Identifies this dialog's read lock; the same instance must be passed to lockForRead and
	 * unlockFromRead.
	 */
	private Object readKey = new Object();
	/**
	 * True only while this dialog holds the read lock, so shutDown unlocks only what init
	 * acquired.
	 */
	private	boolean	locked = false;
	private JFrame iFrame;
	/**
	 * Set to null by stopProgressIndicator, after which show and hide calls do nothing.
	 */
	private ProgressWindow progressIndicator;

	/**
	 * Level labels by position: levelStrings[i] names the level whose default monitor is
	 * defaultMonitors[i] in setMonitorVector.
	 */
	public final String[] levelStrings = { MonStringPool.get(580),
			MonStringPool.get(581), MonStringPool.get(582),
			MonStringPool.get(583), MonStringPool.get(584),
			MonStringPool.get(585) };

	// Constructor to display the list of monitor profiles
	// from which a monitor is started.

	public StartMonitorDialog(PMObject pmObject, JFrame iFrame,
			ProgressWindow progressIndicator) {
		// Start mode; nothing is built or shown until run() is called.
		super(iFrame, MonStringPool.get(515) + " - "
				+ pmObject.getFullobjectname(), false, "tapm19", "", null, 0L);
		
		CommonTrace	ctrace = new NavTrace(this, "StartMonitorDialog");

		this.iFrame = iFrame;
		this.pmObject = pmObject;
		this.progressIndicator = progressIndicator;
		
		ctrace.x();

	}

	// Constructor to display List of Monitor Profiles for Change Default Monitor
	// request.

	public StartMonitorDialog(PMObject pmObject, JFrame iFrame,
			ProgressWindow progressIndicator, boolean changeDefaultMon) {
		// Change-default mode uses a different title string and help id, and OK sets the default
		// monitor instead of starting one.
		super(iFrame, MonStringPool.get(508) + " - "
				+ pmObject.getFullobjectname(), false, "tapm10", "", null, 0L);
		
		CommonTrace	ctrace = new NavTrace(this, "StartMonitorDialog");

		this.iFrame = iFrame;
		this.pmObject = pmObject;
		this.progressIndicator = progressIndicator;
		this.changeDefaultMon = changeDefaultMon;
		
		ctrace.x();
	}

	/**
	 * OK picks its action from changeDefaultMon; events from anything other than the three buttons
	 * go to the superclass.
	 */
	public void actionPerformed(ActionEvent event) {
		CommonTrace ctrace = new NavTrace(this, "actionPerformed");

		Object source = event.getSource();

		if (source == cancelButton) {
			shutDown();
		} else if (source == okButton) {
			if (!changeDefaultMon) {
				ok_Action();
			} else {
				ok_ChgDefault_Action();
			}
		} else if (source == helpButton) {
			showHelp();
		} else {
			super.actionPerformed(event);
		}
		
		ctrace.x(source.toString());
	}
	
	/**
	 * Closing the window takes the same cleanup path as Cancel.
	 */
	public void	windowClosing(WindowEvent event) {
		CommonTrace	ctrace = new NavTrace(this, "windowClosing");

		super.windowClosing(event);
		shutDown();
		
		ctrace.x();
	}

	/**
	 * Releases the read lock, each listed monitor and the listeners, then hides and disposes the
	 * dialog; the dialog must not be used afterward.
	 */
	private void shutDown() {
		CommonTrace	ctrace = new NavTrace(this, "shutDown");

		if (locked) {
			LockManager.unlockFromRead(pmObject.getDB2Object(), readKey);
		}

		// release the monitors in the vector
		if ((monitors != null) & (monitors.size() > 0)) {
			Enumeration	e = monitors.elements();
	
			while (e.hasMoreElements()) {
				ProfileIdentifier	mp = (ProfileIdentifier) e.nextElement();
	
				mp.releaseMonitor(0);
			}
		}

		cleanUp();

		this.setVisible(false);
		this.dispose();
		
		ctrace.x();
	}

	/**
	 * A non-null context from lockForRead means the lock was not obtained: the first error message
	 * is shown and the dialog shuts down without building its layout. Otherwise the layout is
	 * built before the table is filled, because the rows go to listMonitorPanel, which makeLayout
	 * creates.
	 */
	private void init() {
		CommonTrace	ctrace = new NavTrace(this, "init");

		if (pmObject.getDB2Object() != null) {
			Context context = null;

			if ((context = LockManager.lockForRead(pmObject.getDB2Object(),
					readKey)) != null) {
				// No lock is held on this path, so shutDown must not unlock.
				locked = false;
				stopProgressIndicator();
				if (context.hasAnyMessage()) {
					String[] msg = new String[1];

					msg[0] = (String) context.getErrorMsg().elementAt(0);
					new MessageDialog(iFrame, msg, MessageDialog.MSG_OK, null, true);
				}
				shutDown();
				ctrace.x("lock failed");
				return;
			} else {
				locked = true;
			}
		}

		guiController = PerfMonObserver.createPerfMonObserver(iFrame);
		backEnd = guiController.getMonitorController(pmObject);

		JPanel panel = getPanel();
		makeLayout(panel);
		
		// Fetches with retrieve set to true; the row index computed while filling is applied right
		// after.
		setMonitorVector(true);
		listMonitorPanel.setMonitorVector(iMonitorVector);
		listMonitorPanel.setRowSelection(iSelectIndex);

		setClient(panel);

		pack();
		setSize(getPreferredSize());
		setVisible(true);

		// The progress window stays up until the dialog is visible.
		stopProgressIndicator();

		ctrace.x();
	}
	
	/**
	 * Stops the window once and drops the reference, so repeated calls and later show or hide
	 * calls do nothing.
	 */
	private void	stopProgressIndicator() {
		if (progressIndicator != null) {
			progressIndicator.stop();
			progressIndicator = null;
		}
	}

	private void	showProgressIndicator() {
		if (progressIndicator != null) {
			progressIndicator.setVisible(true);
		}
	}

	private void	hideProgressIndicator() {
		if (progressIndicator != null) {
			progressIndicator.setVisible(false);
		}
	}

	private GenericObjectVector getMonitorVector() {
		return (iMonitorVector);
	}

	/**
	 * Fills monitors from the back end for the object's class level, then builds one row per
	 * profile. On a failed fetch a message is shown and iMonitorVector keeps its old rows, since
	 * it is cleared only after a successful fetch. The server default monitor is appended when the
	 * list does not contain it.
	 */
	private void setMonitorVector(boolean retrieve) {
		CommonTrace	ctrace = new NavTrace(this, "setMonitorVector");

		String			blank = " ";
		monitors.removeAllElements();

		if (backEnd != null) {
			try {
				monitors = backEnd.getListOfMonitors(pmObject
						.getClasslevel(), retrieve);
				iMonitorVector.removeAllElements();
			} catch (SQLException sqle) {
				stopProgressIndicator();
				PerfMonObserver.displayMessage(sqle, iFrame, 0, null, iFrame,
						true);
				return;
			} catch (PerfMonException pme) {
				// Hidden rather than stopped, so the retry below can show it again.
				hideProgressIndicator();
				
				// on return code -121, retry without retrieving
				if (pme.getRc() != -121) {
					stopProgressIndicator();
					PerfMonObserver.displayMessage(pme, iFrame, null, 0, null,
							iFrame, true);
					return;
				}
				
				try {
					showProgressIndicator();
					monitors = backEnd.getListOfMonitors(pmObject
							.getClasslevel(), false);
					iMonitorVector.removeAllElements();
				} catch (SQLException sqle1) {
					stopProgressIndicator();
					PerfMonObserver.displayMessage(sqle1, iFrame, 0, null,
							iFrame, true);
					return;
				} catch (PerfMonException pme1) {
					stopProgressIndicator();
					PerfMonObserver.displayMessage(pme1, iFrame, null, 0, null,
							iFrame, true);
					return;
				}
			}

			// Entry i is the default monitor name for level i, matched by name against each
			// profile below.
			String[] defaultMonitors = backEnd.getDefaultMonitors();
			int numDefaultMonTypes = defaultMonitors.length;

			// if the server's default monitor is not in the list of
			// monitor profiles, include it.
			ProfileIdentifier serverDefaultMonitor = backEnd
					.getDefaultMonitor(pmObject);
			
			if (!monitors.contains(serverDefaultMonitor))
				monitors.addElement(serverDefaultMonitor);

			if (monitors.size() > 0) {
				Enumeration	e = monitors.elements();

				while (e.hasMoreElements()) {
					ProfileIdentifier	iterator = (ProfileIdentifier) e.nextElement();
					// Starts equal to blank, so the first match is appended with no comma; a
					// profile named in defaultMonitors[0] and [2] gets " " + levelStrings[0] + ","
					// + levelStrings[2].
					String			 	sLevels = " ";

					ListMonitorObject lo = new ListMonitorObject();
					
					// If this throws, a message is shown but the row is still added, without its
					// profile identifier or monitor profile set.
					try {
						selectedMonitorProfile = iterator.getMonitorProfile(0);
						lo.setProfileIdentifier(iterator);
						lo.setMonitorProfile(selectedMonitorProfile);
					} catch (SQLException sqle) {
						stopProgressIndicator();
						PerfMonObserver.displayMessage(sqle, iFrame, 0, null,
								iFrame, true);
					} catch (PerfMonException pme) {
						stopProgressIndicator();
						PerfMonObserver.displayMessage(pme, iFrame, null, 0,
								null, iFrame, true);
					}
					
					lo.setMonName(iterator.getName());
					lo.setDesc(iterator.getDescription());
					lo.setStatus(iterator
							.getStatusListText());
					lo.setCreatedBy(iterator.getCreator());
					
					for (int i = 0; i < numDefaultMonTypes; i++) {
						if (iterator.getName().equals(defaultMonitors[i])) {
							if (!sLevels.equals(blank)) {
								sLevels += ",";
							}
							sLevels += levelStrings[i];
						}
					}
					
					lo.setLevel(sLevels);					
					
					iMonitorVector.addElement(lo);
					
					// Called after addElement so indexOf finds the row just added.
					setIndexForRowSelection(lo);
				}
			} else {
				ctrace.write("No Monitor Profiles found at the server");
			}
		}

		ctrace.x();
	}

	/**
	 * In change-default mode it picks a row whose level text contains the object's type name;
	 * otherwise it picks a row whose status reads "started", ignoring case.
	 */
	private void setIndexForRowSelection(ListMonitorObject lo) {
		if (changeDefaultMon) {
			String objecttype = pmObject.getObjectTypeNLS();

			if (lo.getLevel().indexOf(objecttype) != -1) {
				iSelectIndex = iMonitorVector.indexOf(lo);
			}
		}

		else if (lo.getStatus().equalsIgnoreCase("started")) {
			iSelectIndex = iMonitorVector.indexOf(lo);
		}
	}

	private void makeLayout(JPanel panel) {
		CommonTrace	ctrace = new NavTrace(this, "makeLayout");

		makeMainPanel(panel);
		// The dialog listens to its own window events so closing runs windowClosing; cleanUp
		// removes the listener.
		addWindowListener(this);
		
		ctrace.x();
	}

	private void makeMainPanel(JPanel jp) {
		jp.setLayout(new BorderLayout(1, 1));
		jp.setBorder(new EmptyBorder(5, 5, 0, 5));

		pmObject.getObjectTypeNLS();

		if (changeDefaultMon) {
			identArea = new JLabel(pmObject.getObjectTypeNLS()
					+ MonStringPool.get(510));
		} else {
			identArea = new JLabel(pmObject.getObjectTypeNLS());
		}

		JPanel centerPanel = getPanel();
		JPanel southPanel = getPanel();

		jp.add("North", identArea);
		jp.add("Center", centerPanel);
		jp.add("South", southPanel);

		makeCenterPanel(centerPanel);
		makeSouthPanel(southPanel);
	}

	private JPanel makeCenterPanel(JPanel cp) {
		cp.setLayout(new BorderLayout(1, 1));

		listMonitorPanel = new ListMonitorPanel(this, true, true);
		cp.add("Center", listMonitorPanel);

		return (cp);
	}

	private JPanel makeSouthPanel(JPanel sp) {
		sp.setLayout(new BorderLayout(1, 1));
		sp.setBorder(new EmptyBorder(8, 8, 8, 8));
		JPanel bp = getPanel();
		sp.add("East", bp);
		makeButtonPanel(bp);

		return (sp);
	}

	private JPanel makeButtonPanel(JPanel bp) {
		// One row of three equal cells with 8-pixel gaps, filled with OK, Cancel and Help in that
		// order.
		bp.setLayout(new GridLayout(1, 3, 8, 8));

		okButton = new JButton(NavStringPool.get(366));
		okButton.setMnemonic(NavStringPool.getMnemonicCode(366));
		cancelButton = new JButton(NavStringPool.get(69));
		helpButton = new JButton(NavStringPool.get(66));

		bp.add(okButton);
		bp.add(cancelButton);
		bp.add(helpButton);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);

		return (bp);
	}

	/**
	 * Only the first selected row is used. A null or unreadable profile becomes a DBA4083
	 * PerfMonException so it uses the same error display; shutDown runs only after startMonitor
	 * returns, so on any error the dialog stays open for another choice.
	 */
	private void ok_Action() {
		ListMonitorObject[] selectedObjs = listMonitorPanel
				.getSelectedMonitors();

		if (selectedObjs != null && selectedObjs.length > 0) {
			selectedProfileIdentifier = selectedObjs[0].getProfileIdentifier();

			try {
				if (selectedProfileIdentifier != null
						&& selectedProfileIdentifier.profileIsReadable())
					backEnd.startMonitor(
							selectedProfileIdentifier, pmObject);
				else
					throw new PerfMonException("DBA4083", -50);
				shutDown();
			} catch (SQLException sqle) {
				PerfMonObserver.displayMessage(sqle, iFrame, 0, null, this,
						true);
			} catch (PerfMonException pme) {
				PerfMonObserver.displayMessage(pme, iFrame, null, 0, null,
						this, true);
			}
		}
	}
	
	/**
	 * Works like ok_Action, but calls setDefaultMonitor instead of startMonitor.
	 */
	private void ok_ChgDefault_Action() {
		ListMonitorObject[] selectedObjs = listMonitorPanel
				.getSelectedMonitors();

		if (selectedObjs != null && selectedObjs.length > 0) {
			selectedProfileIdentifier = selectedObjs[0].getProfileIdentifier();

			try {
				if (selectedProfileIdentifier != null
						&& selectedProfileIdentifier.profileIsReadable())
					backEnd.setDefaultMonitor(selectedProfileIdentifier, pmObject);
				else
					throw new PerfMonException("DBA4083", -50);
				shutDown();
			} catch (SQLException sqle) {
				PerfMonObserver.displayMessage(sqle, iFrame, 0, null, this,
						true);
			} catch (PerfMonException pme) {
				PerfMonObserver.displayMessage(pme, iFrame, null, 0, null,
						this, true);
			}
		}
	}

	/**
	 * Drops the object references held in fields; it does not release the lock or the monitors,
	 * which shutDown handles.
	 */
	public synchronized void finalize() {
		CommonTrace	ctrace = new NavTrace(this, "finalize");

		listMonitorPanel 	= null;
		helpButton 			= null;
		okButton 			= null;
		cancelButton 		= null;
		identArea 			= null;
		iSystem 			= null;
		host 				= null;
		selectedProfileIdentifier 	= null;
		selectedMonitorProfile 		= null;
		iMonitorVector 				= null;
		monitors 					= null;
		backEnd 				= null;
		guiController				= null;
		pmObject 			= null;
		readKey 			= null;
		iFrame 				= null;
		progressIndicator 	= null;

		ctrace.x();
	}

	/**
	 * The listMonitorPanel check covers a shutDown after a failed lock in init, when the panel and
	 * buttons were never built.
	 */
	private void cleanUp() {
		CommonTrace	ctrace = new NavTrace(this, "cleanUp()");

		removeWindowListener(this);
		if (listMonitorPanel != null) {
			okButton.removeActionListener(this);
			cancelButton.removeActionListener(this);
			helpButton.removeActionListener(this);
			listMonitorPanel.cleanUp();
		}

		ctrace.x();
	}

	/**
	 * Builds and shows the dialog; constructing it alone shows nothing.
	 */
	public void run() {
		init();
	}
}
