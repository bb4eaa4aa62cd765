/*
 * Builds a jobs page with three views (pending, running and history) that share one details grid,
 * and switches which GenericObjectVector backs the grid according to mode. Buttons, menu items,
 * double clicks and system selection all lead into refresh, which asks a fresh Schedule to list
 * jobs. The reply arrives later in update, where this page is the observer: it fills the grid, may
 * apply a job-id filter built from showScriptsList, and caches the vector under a key made of the
 * system and the mode. Remove, reschedule, run-now, enable and disable act on the selected rows,
 * and each Schedule reports back through update. Removal needs two steps: remove shows a yes/no
 * dialog, and processResult calls confirmedRemoveJobs.
 */
package sched;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.FilterInfo;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.Host;
import calbefen.VectorF;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;
import java.util.Vector;

import javax.swing.ButtonGroup;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 * This class creates the Jobs page and GUI.
 * This class extends JournalPage.
 */
public class JJobs extends JournalPage implements GenericObjectInitializerI, ResultProcessor {
	/**
	 * Starts at 0 so that the constructor's first setMode(1) counts as a change and installs the
	 * pending vector. Only 1, 2 and 3 are used; with any other value getModeString returns null.
	 */
	private int mode = 0;                                                       // 1->pending, 2->running, 3->history
	/**
	 * A single-slot array that is shared by every "show" filter. resetFilters compares grid
	 * filters with this array by reference (==), so this same array object must be the one passed
	 * to setFilterInfo.
	 */
	private FilterInfo[]          showFilterInfo = new FilterInfo[1];           
	/**
	 * One backing vector per mode; gridObjects points at whichever of these three belongs to the
	 * current mode.
	 */
	private GenericObjectVector   pendingGridObjects = new GenericObjectVector("PendingJob", 10, 5);
	private GenericObjectVector   runningGridObjects = new GenericObjectVector("RunningJob", 10, 5);
	private GenericObjectVector   historyGridObjects = new GenericObjectVector("HistoryJob", 10, 5);
	/**
	 * Filters that were in place before a show filter replaced them. showJobs stores them, and
	 * resetFilters puts them back and then sets them to null.
	 */
	private FilterInfo[]          pendingFilterInfo; 
	private FilterInfo[]          runningFilterInfo;
	private FilterInfo[]          historyFilterInfo;
	/**
	 * A vector with no elements, used to blank the grid when the selected system is deleted.
	 */
	private GenericObjectVector   emptyGenericObjectVector = new GenericObjectVector("Schedule", 0, 1);
	private ScheduleButton        pendingButton = new ScheduleButton(NavStringPool.get(1309));
	private ScheduleButton        runningButton = new ScheduleButton(NavStringPool.get(1307));
	private ScheduleButton        historyButton = new ScheduleButton(NavStringPool.get(1308));
	private ButtonGroup           scheduleButtonGroup = new ButtonGroup();
	/**
	 * Script ids from showJobs(int, String[], String). After the next successful list reply,
	 * update matches them against each job's script id and then sets this back to null.
	 */
	private String[]              showScriptsList;

	/**
	 * Return codes for showJobs(int, String[], String). In the code shown, only DONE and
	 * FAILED_BAD_SYSTEM are ever returned.
	 */
	public static final int DONE = 0;
	public static final int WORKING = 1;
	public static final int FAILED_BUSY = -1;
	public static final int FAILED_BAD_SYSTEM = -2;
	/**
	 * Profile keys handed to the grid so that each mode keeps its own grid profile. setMode picks
	 * the key that matches the mode.
	 */
	public static final String PENDING_PROFILEKEY = "JJOBS_PENDINGKEY";
	public static final String RUNNING_PROFILEKEY = "JJOBS_RUNNINGKEY";
	public static final String HISTORY_PROFILEKEY = "JJOBS_HISTORYKEY";
	/**
	 * Records whether the last dialog answer passed to processResult was a confirmation.
	 */
	private boolean               requestConfirmed = false;



	/**
	 * When true, windowOpened does not trigger the first load of jobs.
	 */
	private boolean               suppressInitialSystemLoad;
	/**
	 * The system most recently chosen by the user in the choice box. removePseudoUnselectedSystem
	 * selects it again.
	 */
	private String                selectedSystemFromItemEvent;


	/**
	 * Jobs constructor - called from inside JournalPages constructor.
	 */
	public JJobs(Journal journal, String pageName, String pageTitle, String helpKey, boolean suppressInitialSystemLoad) {
		// The order of steps matters here. setMode(1) runs before makeLayout, so detailsGrid is
		// still null and updateContainer is skipped, yet gridObjects and the profile key are
		// already set when makeDisplayPanel creates the grid from them.
		super(journal, pageName, pageTitle, helpKey);
		CommonTrace t = new NavTrace(this, "JJobs()");

		controlCenterFrame = journal.getControlCenterFrame();
		showFilterInfo[0] = null;

		pendingGridObjects.setPackageName("sched");
		runningGridObjects.setPackageName("sched");
		historyGridObjects.setPackageName("sched");

		setMode(1);
		setProfileKey(this.PENDING_PROFILEKEY);

		makeLayout();

		detailsGrid.replaceObjectList(gridObjects);

		//  Setup page listeners through CommonPage methods
		systemsChoiceBox.addItemListener(this);

		this.suppressInitialSystemLoad = suppressInitialSystemLoad;

		//  Setup page listeners through CommonPage methods
		journal.addWindowListener(this);

		// All three buttons report to this page; actionPerformed tells them apart by their text.
		// The ButtonGroup keeps only one of them selected at a time.
		pendingButton.addActionListener(this);
		runningButton.addActionListener(this);
		historyButton.addActionListener(this);
		scheduleButtonGroup.add(pendingButton);
		scheduleButtonGroup.add(runningButton);
		scheduleButtonGroup.add(historyButton);

		addMouseMotionListener(this);

		t.x();
	}


	/**
     * Processes window opened events. Loads the jobs of the selected system unless suppressed.
     */
    public void windowOpened(WindowEvent e) {
    	CommonTrace t = new NavTrace(this, "windowOpened()");
    	HotKeyFrame.setCurrentActiveFrame(journal);

    	// if not suppressed, reload systems
		if ((suppressInitialSystemLoad == false) && (currentSelectedSystemIndex != -1)) {
			pendingButton.set(true);

			// The index is captured before refresh so that the reload uses the system currently
			// shown. refresh(true, true) also clears any show filters.
			currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();

			refresh(true, true);
		}

		//  Remove listeners through CommonPage methods
		journal.removeWindowListener(this);

		super.windowOpened(e);
		t.x();
    }


	//************************************************
	//  Widget Group Methods
	//************************************************
	private synchronized void makeLayout() {
		setLayout(new BorderLayout(6, 6));
		setInsets(new Insets(0, 0, 0, 0));
		// getPanel() supplies the container for each nested panel; the controls sit above the
		// grid.
		add("North",  makeControlsPanel(getPanel()));
		add("Center", makeDisplayPanel(getPanel()));
	}


	private synchronized Container makeControlsPanel(Container controlsPanel) {
		controlsPanel.setLayout(new BorderLayout());
		controlsPanel.add("West",   makeSubControlsPanel1(getPanel()));
		return controlsPanel;
	}


	private synchronized Container makeSubControlsPanel1(Container subControlsPanel1) {
		subControlsPanel1.setLayout(new BorderLayout(6, 6));
		subControlsPanel1.add("Center",  makeSubControlsPanel2(getPanel()));
		return subControlsPanel1;
	}


	private synchronized Container makeSubControlsPanel2(Container subControlsPanel2) {
		subControlsPanel2.setLayout(new BorderLayout());
		// This setInsets call acts on the page itself, not on subControlsPanel2, and it replaces
		// the zero insets set in makeLayout.
		setInsets(new Insets(6,6,6,6));
		subControlsPanel2.add("North",   systemsPanel);
		subControlsPanel2.add("South",   makeButtonPanel(getPanel()));
		return subControlsPanel2;
	}


	private synchronized Container makeButtonPanel(Container buttonPanel) {
		// Because the row count is nonzero, GridLayout ignores the column argument and lays the
		// three buttons out in a single row of three cells.
		buttonPanel.setLayout(new GridLayout(1, 10, 6, 6));
		buttonPanel.add(pendingButton);
		buttonPanel.add(runningButton);
		buttonPanel.add(historyButton);

		return buttonPanel;
	}


	private synchronized Container makeDisplayPanel(Container detailsPanel) {
		detailsPanel.setLayout(new GridLayout(1, 1));

		// The grid is built from whatever gridObjects and profile key setMode has already
		// installed, so the constructor must call setMode before makeLayout.
		detailsGrid = new CommonContainer(journal, gridObjects, false, true, getProfileKey(), "");

		detailsGrid.setRequired(false);
		detailsGrid.setPreferredSize(new Dimension(610, 290));
		detailsGrid.addListSelectionListenerToContainer(this);
		detailsGrid.addMouseListenerToContainer(this);
		detailsGrid.addKeyListenerToContainer(this);

		detailsPanel.add(detailsGrid);

		return detailsPanel;
	}



	// Returns the current mode i.e. "PENDING", "HISTORY" or "RUNNING"
	public synchronized String getModeString(){
		// These strings form the suffix of the cache key. They must match the literals that
		// systemsPanelChangeNotification appends when it purges a deleted system.
		if(mode==1)
			return "PENDING";
		else if(mode==2)
			return "RUNNING";
		else if(mode==3)
			return "HISTORY";
		else return null;
	}

	/**
	 * Compares a button's label with the same pooled strings that were used to create the buttons.
	 * If the text matches none of them, it returns false and leaves the mode unchanged.
	 */
	private boolean setMode(String whichPage) {
		boolean found = true;
		if(whichPage.compareTo(NavStringPool.get(1309))==0) { //pending
			setMode(1);
		} else if (whichPage.compareTo(NavStringPool.get(1307))==0) { //running
			setMode(2);
		} else if (whichPage.compareTo(NavStringPool.get(1308))==0) { //history
			setMode(3);
		} else {
			found = false;
		}
		return found;
	}


	private synchronized int setMode(int theMode) {
		CommonTrace t = new NavTrace(this, "setMode()");
		// Returns the previous mode. For example, going from mode 1 to setMode(3) installs
		// historyGridObjects and HISTORY_PROFILEKEY, pushes them into the grid, resets the menu,
		// selects the history button and returns 1.
		int oldMode = mode;

		// The vectors are swapped only on a real change. Calling setMode(mode), as update does,
		// just re-applies the button selection below.
		if ((theMode!=mode)) {
			gridObjects = null;
			if (theMode==1) {
				gridObjects = pendingGridObjects;
				setProfileKey(this.PENDING_PROFILEKEY);
			} else if (theMode==2) {
				gridObjects = runningGridObjects;
				setProfileKey(this.RUNNING_PROFILEKEY);

			} else if (theMode==3) {
				gridObjects = historyGridObjects;
				setProfileKey(this.HISTORY_PROFILEKEY);
			}
			mode = theMode;
			if (detailsGrid!=null)
				detailsGrid.updateContainer(gridObjects, null, getProfileKey());

			// The menu is rebuilt after gridObjects changes, because setMenu reads its size to
			// decide which menu items can be selected.
			setMenu(journal.getMenu());
		}

		if(theMode==1) {
			pendingButton.setSelected(true);
			runningButton.setSelected(false);
			historyButton.setSelected(false);
		} else if(theMode==2) {
			pendingButton.setSelected(false);
			runningButton.setSelected(true);
			historyButton.setSelected(false);
		} else if(theMode==3) {
			pendingButton.setSelected(false);
			runningButton.setSelected(false);
			historyButton.setSelected(true);
		}

		t.x(theMode);
		return oldMode;
	}

	public void changeState(boolean pValue) {
		CommonTrace t = new NavTrace(this, "changeState()");

		// Acts only in pending mode, and only on schedules whose current state differs from
		// pValue.
		Schedule[] schedules = getSelectedContainerItems();

		if ((schedules!=null)&&(schedules.length>0)) {
			if (mode==1) {
				for (int i=0; i<schedules.length; i++) {
					// True exactly when getState() and pValue differ. Enabling (pValue true)
					// toggles a schedule whose state is false and leaves one that is already true
					// alone.
					if ((schedules[i].getState())&&(!pValue)||(!schedules[i].getState())&&(pValue)) {
						schedules[i].changeState();
						schedules[i].registerObserver(this);
					}
				}
			}
		}
		t.x();
	}


	public void showScript() {
		CommonTrace t = new NavTrace(this, "showScript()");

		Schedule[] containerItems = getSelectedContainerItems();

		if ((containerItems != null) && (containerItems.length > 0)) {
			for (int i = 0; i < containerItems.length; i++) {
				// Only script types 1, 2 and 7 go on to showScript; any other type produces
				// message DBA2045 with that job's id.
				if ((containerItems[i].getScriptType() == 1) || (containerItems[i].getScriptType() == 2) || (containerItems[i].getScriptType() == 7)) {
					containerItems[i].setParentFrame(journal);
					int rc = containerItems[i].showScript();
					if (rc != 0) {
						String[] param = null;
						// The job id is given as a message parameter only when the return code is
						// not 12 and the reason is 2072; in every other case displayMessage
						// receives null.
						if ((containerItems[i].getLastActionRc() != 12) && (containerItems[i].getLastActionRs() == 2072)) {
							param = new String[1];
							param[0] = containerItems[i].getJobIdString();
						}
						displayMessage(containerItems[i], param, 0);
					}
				} else {
					new MessageDialog(journal.getFrame(), "DBA2045", new String[] { containerItems[i].getJobIdString() }, MessageDialog.MSG_OK, null, journal, false);
				}
			}
		}

		t.x();
	}


	public void showPending() {
		showPending(null);
	}


	public void showPending(String[] jobIds) {
		CommonTrace t = new NavTrace(this, "showPending()");

		// The mode is set first so that showJobs reads and filters the pending vector. The filter
		// it returns is kept so that resetFilters can restore it later.
		setMode(1);
		pendingFilterInfo = showJobs(jobIds, pendingFilterInfo);

		t.x();
	}


	public void showRunning() {
		showRunning(null);
	}

	public void showRunning(String[] jobIds) {
		CommonTrace t = new NavTrace(this, "showRunning()");

		setMode(2);
		runningFilterInfo = showJobs(jobIds, runningFilterInfo);

		t.x();
	}


	public void showHistory() {
		showHistory(null);
	}


	public void showHistory(String[] jobIds) {
		CommonTrace t = new NavTrace(this, "showHistory()");

		setMode(3);
		historyFilterInfo = showJobs(jobIds, historyFilterInfo);

		t.x();
	}

	public  int showJobs(int whichPage, String[] jobIDs, String systemName) {
		CommonTrace t = new NavTrace(this, "showJobs()");

		int theReturnValue = DONE;
		// The ids are stored even when systemName is null. They are only used once update receives
		// a successful list reply.
		showScriptsList = jobIDs;

		//Select the host, set the appropriate view and put in the job ids to filter on
		if (systemName != null) {
			// Selecting the system comes before the mode call, so the show method that follows
			// refreshes against this system. A whichPage outside 1 to 3 only selects the system
			// and still returns DONE.
			systemsChoiceBox.setSelectedItem(systemName);

			removePseudoUnselectedSystem();
			currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();

			//Now we will execute the show method to set the appropriate mode
			if(whichPage == 1){
				this.showPending(jobIDs);
			}
			if (whichPage == 2){
				this.showRunning(jobIDs);
			}
			if (whichPage == 3){
				this.showHistory(jobIDs);
			}
			journal.requestFocus();
		} else {
			theReturnValue = FAILED_BAD_SYSTEM;
		}

		t.x(theReturnValue);
		return theReturnValue;
	}

	public  FilterInfo[] showJobs(String[] jobIDs, FilterInfo[] showFilter) {
		CommonTrace t = new NavTrace(this, "showJobs()");

		FilterInfo[] oldShowFilter=null;
		boolean doRefresh = false;
		Schedule[] containerItems = getSelectedContainerItems();

		// Does nothing unless rows are selected or ids were given.
		if (((containerItems != null)&&(containerItems.length>0))||(jobIDs!=null)) {

			//Default value, no filter
			showFilterInfo[0] = null;

			// No Job IDs to filter on.
			if (jobIDs == null){
				// With no ids supplied, the page reloads from the host only when nothing is cached
				// for the key made of the system and the mode.
				doRefresh = false;
			} else {
				// When ids are supplied, the page reloads from the host, and update later builds
				// the filter from showScriptsList.
				doRefresh = true;
			}

			if(!doRefresh){
				String systemIndex = new StringBuffer(String.valueOf(Host.getSingleInstance().getSystem(getCurrentSystemName())))
	 		        .append(getModeString()).toString();
				Object table = containersCache.get(systemIndex);
				if (table == null) {
					doRefresh = true;
				}
			}

			// Copies the grid's current filter only when the caller has no saved filter and the
			// grid is not already using the shared show array. Otherwise the caller's saved filter
			// is returned unchanged, so repeated calls do not save the show filter over the
			// original.
			if ((showFilter==null)&&(gridObjects.getFilterInfo()!=null)&&(gridObjects.getFilterInfo()!=showFilterInfo)) {
				oldShowFilter = new FilterInfo[gridObjects.getFilterInfo().length];
				System.arraycopy(gridObjects.getFilterInfo(), 0, oldShowFilter, 0, gridObjects.getFilterInfo().length);
			} else {
				oldShowFilter = showFilter;
			}
			// Selected rows become the filter. For example, two selected jobs with ids "5" and "7"
			// give a FilterInfo on this mode's job-id column with values {"5", "7"}.
			if ((jobIDs == null)&&(containerItems != null)&&(containerItems.length>0)) {
				jobIDs = new String[containerItems.length];

				for(int i=0; i<containerItems.length; i++){
					jobIDs[i] = containerItems[i].getJobIdString();
				}
				int indexJobID = Schedule.getJobIdDetailStringIndex(mode);

				showFilterInfo[0] = new FilterInfo(indexJobID, 0, jobIDs);
				gridObjects.setFilterInfo(showFilterInfo);
			}
			// pFilter is false so that resetFilters does not discard the filter that was just
			// installed.
			refresh(doRefresh, false);

		}
		t.x();
		return oldShowFilter;
	}



	public synchronized void reschedule() {
		CommonTrace t = new NavTrace(this, "reschedule()");

		Schedule[] containerItems = getSelectedContainerItems();

		if ((containerItems!=null)&&(containerItems.length>0)) {
			// Reschedules only in pending mode. The page registers as observer before the call and
			// deregisters when reschedule returns 1.
			if (mode==1) {
				for (int i=0; i<containerItems.length; i++) {
					containerItems[i].registerObserver(this);
					containerItems[i].setParentFrame(journal);
					int rc = containerItems[i].reschedule(ScriptCenter.getSingleInstance(controlCenterFrame, false));
					if( rc == 1){
						containerItems[i].deregisterObserver(this);
					}
				}
			}
		}

		t.x();
	}


	public synchronized void showResults() {
		CommonTrace t = new NavTrace(this, "showResults()");

		Schedule[] containerItems = getSelectedContainerItems();

		if ((containerItems!=null)&&(containerItems.length>0)) {
			// History mode only. The selection was captured before the loop, so clearing the grid
			// selection does not cut the loop short.
			if (mode==3) {
				for (int i=0; i<containerItems.length; i++) {

					containerItems[i].registerObserver(this);
					containerItems[i].setParentFrame(journal);
					containerItems[i].showResults();
					detailsGrid.clearSelection();
				}
			}
		}
		t.x();
	}


	public synchronized void runNow() {
		CommonTrace t = new NavTrace(this, "runNow()");

		Schedule[] containerItems = getSelectedContainerItems();

		if ((containerItems!=null)&&(containerItems.length>0)) {

			// Works in any mode. Each selected job gets a new Schedule on the same service system
			// with the same auth type, and it is set to mode 1, so update handles its reply only
			// while the pending view is shown.
			for (int i=0; i<containerItems.length; i++) {

					Schedule schedule = containerItems[i];

					//Create new schedule and handSchedule
					Schedule newSchedule = new Schedule(schedule.getServiceSystem());
					newSchedule.setAuthType(schedule.getAuthType());
					newSchedule.setParentFrame(journal);
					newSchedule.setMode(1);
					newSchedule.registerObserver(this);

					ScCommandScript script = new ScCommandScript();
					script.setDescription(schedule.getScriptDescription());
					script.setId(schedule.getScriptId());
					// The job id string of the selected job is passed to runScriptNow as timeRan.
					String timeRan = schedule.getJobIdString();
					newSchedule.runScriptNow(script, timeRan);
					newSchedule = null;
					script = null;
			}
		}
		t.x();
	}

	public synchronized void processResult(Object pParm, Object pRValue) {

		CommonTrace t = new NavTrace(this, "processResult()");
		String returnString = new String();
		// pRValue is the dialog's answer and is treated as a String. Only "OK_RETRY" goes ahead
		// with removal.
		returnString = (String) pRValue;

		if (returnString.compareTo("OK_RETRY")==0) {
			confirmedRemoveJobs();
			requestConfirmed = true;
		} else
			requestConfirmed = false;

		t.x(requestConfirmed);
	}


	public synchronized void remove() {
		CommonTrace t = new NavTrace(this, "remove()");

		Schedule[] containerItems = getSelectedContainerItems();
		if ((containerItems != null) && (containerItems.length > 0)) {
			// Only pending and history jobs can be removed. The message is DBA2026 for one job and
			// DBA2017 for several, and because this page is the dialog's result processor,
			// processResult receives the answer.
			if ((mode==1) || (mode==3)) {
				String theMessage = null;

				if(containerItems.length == 1){
					theMessage = "DBA2026";
				} else {
					theMessage = "DBA2017";
				}
				new MessageDialog(journal, theMessage, null, MessageDialog.MSG_YESNO, this);
			}
		}
		t.x();
	}


	public synchronized void confirmedRemoveJobs() {

		CommonTrace t = new NavTrace(this, "remove()");

		// The selection is read again when the answer comes back, so rows selected after the
		// dialog opened are the ones that get removed.
		Schedule[] containerItems = getSelectedContainerItems();

		if ((containerItems!=null)&&(containerItems.length>0)&&(mode==1) ||(mode==3)) {

			if ((containerItems!=null)&&(containerItems.length>0)) {
				// A single job is removed through its own Schedule.
				if (containerItems.length==1) {

					for (int i=0; i<containerItems.length; i++) {
						containerItems[i].registerObserver(this);
						if (mode==1) {
							containerItems[i].removePending();
						} else {
							containerItems[i].removeHistory();
						}
					}
			     } else {

					// Several jobs are sent as one batch through a new Schedule. Its mode is set
					// to match the page so that its reply passes the mode check in update, where
					// the batch objects are removed from the grid one by one.
					Schedule theSchedule=new Schedule(Host.getSingleInstance().getSystem(getCurrentSystemName()));
					theSchedule.registerObserver(this);
					VectorF hScheduleList = new VectorF();

					for (int i=0; i<containerItems.length; i++) {
						hScheduleList.addElement(containerItems[i]);
					}

					if (mode==1) {
						theSchedule.setMode(1);
						theSchedule.removePending(hScheduleList);
					} else {
						theSchedule.setMode(3);
						theSchedule.removeHistory(hScheduleList);
					}
				}
			}
		}
		t.x();
	}


	public synchronized int refresh(boolean pHost) {
		CommonTrace t = new NavTrace(this, "refresh(refreshFromHost)");
		t.x();
		// Same as a full refresh, but any show filter is always cleared first.
		return refresh(pHost, true);
	}


	public synchronized int refresh(boolean pHost, boolean pFilter) {
		CommonTrace t = new NavTrace(this, "refresh(refreshFromHost,refreshFilter)");
		boolean refreshFromHost = true;
		int result;

		progress(true);

		// The cache key is the string form of the host system object followed by the mode string.
		// If that string were "X", the pending view would be stored under "XPENDING".
		String systemIndex = new StringBuffer(String.valueOf(Host.getSingleInstance().getSystem(getCurrentSystemName())))
   		     .append(getModeString()).toString();
			               
		Object containerVector = containersCache.get(systemIndex);

		// The jobs are always reloaded from the host; the cached contents are not used
		if (containerVector == null) {
			refreshFromHost = true;
		}
		if (pFilter) resetFilters();

		if (refreshFromHost == true) {
			// The menu counts are updated before the asynchronous list request; update fills the
			// grid once the reply arrives.
			journal.getMenu().setSelectable(gridObjects.size(), 0);

			Schedule theSchedule = new Schedule(Host.getSingleInstance().getSystem(getCurrentSystemName()));
			theSchedule.registerObserver(this);

			if (mode == 1)
				theSchedule.listPendingJobs();
			else if (mode == 2)
				theSchedule.listRunningJobs();
			else if (mode == 3)
				theSchedule.listHistoryJobs();

			theSchedule = null;
			// A result of 1 means a list request was sent and the jobs arrive later through
			// update.
			result = 1;
		} else {
			gridObjects.setVectorContents( (GenericObjectVector) containerVector);

			detailsGrid.updateContainer( gridObjects, null, getProfileKey());
			journal.getMenu().setSelectable(gridObjects.size(), 0);
			result = 0;
		}

		t.x(result);
		return result;
	}

	public  void resetFilters() {
		// Each check compares by reference with the shared show array, and the saved filter for
		// the matching mode is put back onto gridObjects. Clearing the slot at the end leaves the
		// array empty for the next show call.
		if (pendingGridObjects.getFilterInfo()==showFilterInfo) {
			gridObjects.setFilterInfo(pendingFilterInfo);
			pendingFilterInfo=null;
		}

		if (runningGridObjects.getFilterInfo()==showFilterInfo) {
			gridObjects.setFilterInfo(runningFilterInfo);
			runningFilterInfo=null;
		}

		if (historyGridObjects.getFilterInfo()==showFilterInfo) {
			gridObjects.setFilterInfo(historyFilterInfo);
			historyFilterInfo=null;
		}
		showFilterInfo[0] = null;
	}

	/**
	 * Does nothing on this page, so the calls in refresh and update have no effect here.
	 */
	public void progress(boolean pStatus) {
	} // end progress


	/**
	 * Sets the static menu for this page.
	 * @param pMenu JournalMenu
	 */
	public synchronized void setMenu(JournalMenu pMenu) {
		// Installs the menu for the current mode, then reports the total row count and the
		// selected row count so that the menu can enable its items.
		if (mode == 1)
			pMenu.setJobsPending();
		else if (mode == 2)
			pMenu.setJobsRunning();
		else if (mode == 3)
			pMenu.setJobsHistory();

		int items = 0;
			if (detailsGrid != null){
				Schedule[] containerItems = getSelectedContainerItems();

               	if ((containerItems!=null)&&(containerItems.length>0)) {
            		items = containerItems.length;
            	}
			}

		pMenu.setSelectable(gridObjects.size(), items);
		pMenu.setRefresh(true);
		requestFocus();
		super.setMenu(pMenu);
	}


	private Schedule[] getSelectedContainerItems() {
		// Returns null when nothing is selected, which is why every caller checks for both null
		// and length. Each selected object is cast to Schedule.
		ObjectDataInterface[] objects = detailsGrid.getSelectedObjects();
		Schedule[] schedules = null;

		if ((objects != null)&&(objects.length>0)) {
			schedules = new Schedule[objects.length];

			for (int i=0; i<objects.length; i++) {
				schedules[i] = (Schedule) objects[i];
			}
			return schedules;
		} else {
			return schedules;
		}
	}


	public synchronized void construct(Object pObject) {
		CommonTrace t = new NavTrace(this, "construct(a new object)");
		// Called for new grid objects; it stamps the page's current mode on each Schedule so that
		// later mode checks in update match.
		if(pObject instanceof Schedule){
			((Schedule) pObject).setMode(mode);
		}
		t.x();
	}


	private void displayMessage(Schedule pSchedule, String[] pJobId, int pParmInt) {
		String theMsgId;

		// Return code 12 shows the schedule's own messages, return code 16 shows nothing, and any
		// other code builds the id from the reason. For example, reason 2072 gives message
		// "DBA2072". pParmInt is not read.
		if (pSchedule.getLastActionRc() == 12){
			MessageDialog message = new MessageDialog(journal.getFrame(), pSchedule.getMessages(), MessageDialog.MSG_OK, null);
		} else if (pSchedule.getLastActionRc() != 16) {
			theMsgId = "DBA" + Integer.toString(pSchedule.getLastActionRs());	       
			MessageDialog message = new MessageDialog(journal.getFrame(), theMsgId, pJobId, MessageDialog.MSG_OK, null, journal, false);
		}
	}

	public void update( Observable pObservable, Object pParm) {
		CommonTrace t = new NavTrace(this, "update(Observable,arg)");

		if (pObservable instanceof Schedule) {

			// Only replies for the system selected in the choice box and for the current mode are
			// handled. A reply that arrives after the user has switched system or view is ignored.
			if ((((Schedule) pObservable).getServiceSystem()!=null)
			&&  (((Schedule) pObservable).getServiceSystem().getFullName().equals( (String) systemsChoiceBox.getSelectedItem()))
			&&	(((Schedule) pObservable).getMode()==mode))
			{
				Schedule theSchedule = (Schedule) pObservable;
				int RC= theSchedule.getLastActionRc();
				String []param = new String[1];

				switch (theSchedule.getLastAction()) {
					case 100 :
					case 109 :
					case 110 : {

					// Re-applies the button selection for the current mode; the vectors are not
					// swapped because the mode is the same.
					setMode(mode);

					if (RC == 0) {

					GenericObjectVector containerObjects = theSchedule.getJobs();

					if (containerObjects != null) {

						//Command to filter based on jobIDs
						gridObjects.setVectorContents(containerObjects);
						// When script ids are pending, each job whose script id equals one of them
						// has its job id put in a Hashtable, so duplicate job ids appear only once
						// in the filter.
						if ((showScriptsList != null)&&(containerObjects.size()>0)) {
							Hashtable jobIDs = new Hashtable(containerObjects.size());

							for (int i=0; i<containerObjects.size(); i++) {

								Schedule schedule = (Schedule) containerObjects.elementAt(i);
								for (int j=0; j<showScriptsList.length; j++) {

									if (Integer.toString(schedule.getScriptId()).compareTo(showScriptsList[j])==0) {
										jobIDs.put(schedule.getJobIdString(), schedule.getJobIdString());
									}
								}
							}

							String[] filterList=null;
							if (jobIDs.size()>0) {
								filterList = new String[jobIDs.size()];
								Enumeration iterator = jobIDs.elements();
								int j =0;

								while (iterator.hasMoreElements()) {
									filterList[j++] = (String) iterator.nextElement();
								}
							} else {
								// If no job matches, the filter gets a single entry, "_", so that
								// a filter is still set instead of none.
								filterList = new String[1];
								filterList[0] = "_";
							}

							int jobIdIndex = Schedule.getJobIdDetailStringIndex(theSchedule.getMode());

							showFilterInfo[0] = new FilterInfo(jobIdIndex, 0, filterList);
							gridObjects.setFilterInfo(showFilterInfo);
							showScriptsList = null;
						}
						reloadDetailsGridPending = true;

						String systemIndex = new StringBuffer(String.valueOf(Host.getSingleInstance().getSystem(getCurrentSystemName()))).append(theSchedule.getModeString()).toString();
						// The reply is cached under the key made of the system and the schedule's
						// mode, which is the key refresh and showJobs look up.
						containersCache.put(systemIndex, containerObjects);
					}
					containerObjects=null;
					} else if (RC != 4){
						param[0] = theSchedule.getJobIdString();
						displayMessage(theSchedule, param, RC);
						gridObjects.removeAllElements();
						reloadDetailsGridPending = true;
					}
					} break;
					case 101 :
					case 103 : if (RC == 0) {
						// Batch removals remove each schedule from the batch. A single removal
						// removes the schedule that sent the reply.
						if(theSchedule.batchService()){
							Vector theVector = theSchedule.getBatchObjects();
			                if( theVector != null){
								for( int i = 0; i < theVector.size(); i++){
									gridObjects.removeElement((Schedule) theVector.elementAt(i), true);
								}
								theVector = null;
			                }
						} else {
							gridObjects.removeElement(theSchedule, true);
						}


						reloadDetailsGridPending = true;



					} else {
						param[0] = theSchedule.getJobIdString();
	 					displayMessage(theSchedule, param, RC);
					} break;

					case 83 :
					case 105 : if (RC == 0) {
						reloadDetailsGridPending = true;
					} else {
						param[0] = theSchedule.getJobIdString();
						displayMessage(theSchedule, param, RC);
					} break;

					// For this action code the page reacts only on failure: it shows a message and
					// marks the grid for reload.
					case 111 : if (RC != 0) {
						param[0] = theSchedule.getJobIdString();
						displayMessage(theSchedule, param, RC);

						reloadDetailsGridPending = true;
					} break;

					// Unlisted actions mark the grid for reload unless the return code is 4. Any
					// nonzero code other than 4 shows a message with an empty parameter.
					default: reloadDetailsGridPending = true;
							 if (RC == 4)
								reloadDetailsGridPending = false;
							 else if (RC!=0)
							 	displayMessage(theSchedule, new String[] {""}, RC);
				}
				// Clears the schedule's service state after the reply has been handled.
				theSchedule.resetServiceState();
				theSchedule=null;
			}
		}
		// The item listener is removed while the superclass and removePseudoUnselectedSystem may
		// change the selection, so those programmatic changes do not reach itemStateChanged and
		// start another refresh.
		systemsChoiceBox.removeItemListener(this);
		super.update( pObservable, pParm);
		// check to make sure system wasn't deleted
		if (currentSelectedSystemIndex != -1)
			removePseudoUnselectedSystem(false);
		systemsChoiceBox.addItemListener(this);
		progress(false);
		t.x();
	}


	/**
	 * Handles when system selected has been added, edited, or deleted.  Determines proper course of action and makes changes.
	 */
	public void systemsPanelChangeNotification(String pSystemName, String pAction, boolean pInList) {
		CommonTrace t = new NavTrace(this, "systemsPanelChangeNotification()");

		// A deleted system is removed from the cache under all three mode keys. If the system was
		// in the list, the grid is emptied and the menu counts are reset.
		if (pAction.compareTo("DELETE") == 0) {

			// loop through caches and delete all instances of this system
			if (pSystemName != null) {
				containersCache.remove(new StringBuffer(String.valueOf(pSystemName)).append("PENDING").toString());
				containersCache.remove(new StringBuffer(String.valueOf(pSystemName)).append("RUNNING").toString());
				containersCache.remove(new StringBuffer(String.valueOf(pSystemName)).append("HISTORY").toString());
			}
			//  Clear the grid if needed
			if (pInList) {
				gridObjects.setVectorContents(this.emptyGenericObjectVector);
					detailsGrid.updateContainer(gridObjects, null, getProfileKey());
					journal.getMenu().setSelectable(gridObjects.size(), 0);
			}
		}
		super.systemsPanelChangeNotification(pSystemName, pAction, pInList);
		t.x();
	}


	/** Handles when user double clicked on icon. */
	public void processDoubleClick() {
		CommonTrace t = new NavTrace(this, "processDoubleClick");

	    // Pending and running rows open their script; history rows show their results.
	    if (mode == 1)
    		showScript();

	    if (mode == 2)
    		showScript();

	    if (mode == 3)
    		showResults();

		t.x(JournalMenu.reschedule);
	}


	/** Handles when user selected a menu item. */
	public boolean processMenuRequest(String pAction) {
		CommonTrace t = new NavTrace(this, "processMenuRequest");
		// Returns true when this page or its superclass handled the action. Shutdown is accepted
		// here without doing anything.
		boolean internalAction = true;

		if (pAction.equals(JournalMenu.refresh))
			refreshAction();
		else if (pAction.equals(JournalMenu.remove))
			remove();
		else if (pAction.equals(JournalMenu.reschedule))
			reschedule();
		else if (pAction.equals(JournalMenu.runNow))
			runNow();
		else if (pAction.equals(JournalMenu.enable))
			changeState(true);
		else if (pAction.equals(JournalMenu.disable))
			changeState(false);
		else if (pAction.equals(JournalMenu.showScript))
			showScript();
		else if (pAction.equals(JournalMenu.showRunning))
			showRunning();
		else if (pAction.equals(JournalMenu.showHistory))
			showHistory();
		else if (pAction.equals(JournalMenu.showPending))
			showPending();
		else if (pAction.equals(JournalMenu.showResults))
			showResults();
		else if (pAction.equals(JournalMenu.shutdown))
			;
		else
			internalAction = false;


		if (!internalAction)
			internalAction = super.processMenuRequest(pAction);
		t.x(pAction + " " + internalAction);

		return internalAction;
	}


	private boolean removePseudoUnselectedSystem() {
		return removePseudoUnselectedSystem(true);
	}


	private boolean removePseudoUnselectedSystem(boolean removeListenerOverride) {
		boolean selectionSet = true;
		// Selects again the system from the last user item event. If there was none, it selects
		// the current item again, unless that item is null or equal to the pooled string
		// CmStringPool.get(69), in which case it returns false.
		String origSelectedSystem = (String) systemsChoiceBox.getSelectedItem();

		// Only the one-argument form manages the listener. update passes false because it has
		// already removed the listener itself.
		if (removeListenerOverride == true)
			systemsChoiceBox.removeItemListener(this);

		if (selectedSystemFromItemEvent != null)
			systemsChoiceBox.setSelectedItem(selectedSystemFromItemEvent);

		else {
			if ((origSelectedSystem == null)||(origSelectedSystem.equalsIgnoreCase(CmStringPool.get(69)))) {
				selectionSet = false;
			} else {
				systemsChoiceBox.setSelectedItem(origSelectedSystem);
			}
		}

		if (removeListenerOverride == true)
			systemsChoiceBox.addItemListener(this);
		return selectionSet;
	}


	/** Necessary for CommonPage and it's aggregates. (Meaning CenterChoiceBoxPanel and ActionPanel). */
	public void actionPerformed(ActionEvent pEvent) {
		CommonTrace t = new NavTrace(this, "actionPerformed");

		if (pEvent.getSource() instanceof ScheduleButton) {
			ScheduleButton theButton = (ScheduleButton) pEvent.getSource();
			String curSelectList = (String) systemsChoiceBox.getSelectedItem();

			// The button text sets the mode. Then, only if a real system is selected, the current
			// index is stored and the view is refreshed with filters cleared; otherwise message
			// DBA2030 is shown.
			setMode(theButton.getText());

			if (removePseudoUnselectedSystem()) {
				currentSelectedSystemIndex = systemsChoiceBox.getSelectedIndex();
				refresh(false, true);
			}else{
				MessageDialog message = new MessageDialog(journal.getFrame(), "DBA2030", null, MessageDialog.MSG_OK, null, journal, true);
			}
		}
		// Every action, including ones that are not buttons, is also passed on to the superclass.
		super.actionPerformed(pEvent);
		t.x(pEvent.getSource().toString());
	}


	/** Necessary to track system changes between when an event is fired and the corresponding item event is processed. */
	public void itemStateChanged(ItemEvent pEvent) {
		CommonTrace t = new NavTrace(this, "itemStateChanged");

		// Reacts only to selections whose getEventSrc() is "user" and that come from the systems
		// box. The chosen system is stored before refreshAction so that
		// removePseudoUnselectedSystem selects it again.
		if ((pEvent.getStateChange() == ItemEvent.SELECTED) && (pEvent.getSource() == systemsChoiceBox) && (systemsChoiceBox.getEventSrc()=="user")) {
			selectedSystemFromItemEvent = (String) pEvent.getItem();
			refreshAction();
		}
		super.itemStateChanged(pEvent);
		t.x(pEvent.getSource().toString());
	}


	private synchronized void refreshAction() {
		ScheduleButton theButton;
		// Any mode outside 1 to 3 falls back to the pending button.
		if (mode == 1)  //pending
			theButton = pendingButton;
		else if (mode == 2)  //running
			theButton = runningButton;
		else if (mode == 3)  //history
			theButton = historyButton;
		else
			theButton = pendingButton;

		// Sends a synthetic button event so that a menu refresh or a system change takes the same
		// path as a button click.
		actionPerformed(new ActionEvent(theButton, ActionEvent.ACTION_PERFORMED, ""));
	}


	/** Method that is invoked when journalPages shuts down a page. */
	public synchronized void shutdown() {
		CommonTrace t = new NavTrace(this, "shutdown()");

		t.x();
	}


	/** Finalize will always call shutdown. */
	public synchronized void finalize() {
		// Runs shutdown, then releases the filters and buttons; any Throwable from the superclass
		// finalize is caught and ignored.
		shutdown();

		emptyGenericObjectVector=null;
		pendingFilterInfo = null;
		runningFilterInfo = null;
		historyFilterInfo = null;
		showFilterInfo = null;
		pendingButton = null;
		runningButton = null;
		historyButton = null;

		try {
			super.finalize();
		} catch (Throwable e) {}
	}


}
