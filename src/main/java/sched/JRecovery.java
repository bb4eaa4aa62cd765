/*
 * Shows a chosen database's recovery history in a grid and opens restore and tablespace dialogs
 * for the selected rows. The select button opens a DatabaseSelectionDialog, and processResult
 * copies its system, instance, database and node into fields. refresh then builds a
 * RecoveryHistory, registers this page as its observer and asks it to list entries. update handles
 * that object's notifications: it stops the progress window, fills gridObjects and shows errors.
 * Selection changes run updateMenus, which sets menu items from the first selected row, and
 * processMenuRequest sends menu picks to restore, restoreToNew, restoreRecovery, viewTablespaces
 * or a refresh.
 */
package sched;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.GenericObjectInitializerI;
import common.GenericObjectVector;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.DatabaseSelectionDialog;
import calbefen.Instance;
import calbefen.RHViewTablespacesDialog;
import calbefen.RestoreInfo;
import calbefen.RestoreRecoveryHistory;
import calbefen.RestoreToNewInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.util.Observable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;

import navigator.NavStringPool;
import navigator.NavTrace;

public class JRecovery extends JournalPage implements GenericObjectInitializerI,
		ResultProcessor {

	private JLabel databaseLabel = new JLabel(NavStringPool.get(68));

	private AssistField selectedDatabaseText = new AssistField(true, 20);

	/**
	 * The label is string 1310 followed by "...", and the constructor takes the button's mnemonic
	 * from the same string id.
	 */
	private JButton selectButton = new JButton(
			new StringBuffer(String.valueOf(NavStringPool.get(1310))).append(
					"...").toString());

	private Instance selectedInstance = null;

	private Database selectedDatabase = null;

	private DB2System selectedSystem = null;

	/**
	 * Node name and number come from the selection dialog. A node number of -1 means no node was
	 * chosen; any other value makes updateMenus disable restore-to-new.
	 */
	private String selectedNode = null;

	private int selectedNodeNumber = -1;

	/**
	 * Set only from the selection dialog's result; refresh does no listing and setMenu keeps
	 * Refresh disabled until it is true.
	 */
	private boolean databaseSelected = false;

	/**
	 * Decides how each RecoveryHistory gets its version: from the database when true, or 0 when
	 * the database reported a null product version.
	 */
	private boolean queryDBForVersion = true;

	/**
	 * refresh returns only DONE or WORKING; the two FAILED codes are not produced in this class.
	 */
	public static final int DONE = 0;

	public static final int WORKING = 1;

	public static final int FAILED_BUSY = -1;

	public static final int FAILED_BAD_SYSTEM = -2;

	private String PROFILE_KEY = "JRECOVERY_CNR";

	public JRecovery(Journal journal, String productId, String nodeHelpId,
			String listHelpId)

	{

		super(journal, productId, nodeHelpId, listHelpId);

		// The grid gets an empty list before any database is chosen. This page is registered as
		// the vector's initializer (see construct).
		gridObjects = new GenericObjectVector("RecoveryHistory", 10, 5);
		gridObjects.setPackageName("sched");
		gridObjects.setInitializer(this);

		this.setProfileKey("JRECOVERY_PROFILEKEY");

		// makeLayout creates detailsGrid, so it must run before replaceObjectList is called below.
		makeLayout();

		selectButton.setMnemonic(NavStringPool.getMnemonicCode(1310));
		selectButton.addActionListener(this);

		detailsGrid.replaceObjectList(gridObjects);

		// Refresh starts disabled; setMenu enables it once a database has been selected.
		journal.getMenu().setRefresh(false);
	}

	/**
	 * Any source other than the selection dialog skips the copy, but a database selected earlier
	 * is still refreshed. The version lookup needs selectedDatabase to be set whenever
	 * databaseSelected is true.
	 */
	public synchronized void processResult(Object _source, Object _result) {
		CommonTrace ctx = new NavTrace(this, "processResult()");

		if (_source != null && _source instanceof DatabaseSelectionDialog) {
			DatabaseSelectionDialog dsd = (DatabaseSelectionDialog) _source;

			selectedDatabaseText.setText(dsd.getSelectedDatabaseBanner());

			selectedSystem = dsd.getSelectedSystem();
			selectedInstance = dsd.getSelectedInstance();
			selectedDatabase = dsd.getSelectedDatabase();
			selectedNode = dsd.getSelectedNode();
			selectedNodeNumber = dsd.getSelectedNodeNumber();

			databaseSelected = dsd.databaseSelected();
			dsd = null;
		}

		if (databaseSelected) {
			queryDBForVersion = true;

			// A null product version switches versioning to the fixed value 0 for the listing
			// object and for each row object.
			String version = selectedDatabase.getProductVersion();

			if (version == null)
				queryDBForVersion = false;

			// refresh replaces gridObjects, so updateContainer is handed the new vector along with
			// the profile key.
			refresh(true);
			detailsGrid.updateContainer(gridObjects, null, getProfileKey());
		}

		ctx.x();
	}

	private synchronized void makeLayout()

	{
		setLayout(new BorderLayout(6, 6));
		setInsets(new Insets(0, 0, 0, 0));

		add("North",
				makeControlsPanel(getPanel()));
		add("Center",
				makeDisplayPanel(getPanel()));
	}

	private synchronized Container makeControlsPanel(Container panel) {
		panel.setLayout(new BorderLayout());

		panel.add("West", makeSubControlsPanel1(getPanel()));

		return panel;

	}

	private synchronized Container makeSubControlsPanel1(Container panel)

	{

		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 6, 6));

		// Read-only, so the shown database name changes only through the selection dialog.
		selectedDatabaseText.setEditable(false);
		panel.add(databaseLabel);
		panel.add(selectedDatabaseText);
		panel.add(selectButton);

		return panel;

	}

	private synchronized Container makeDisplayPanel(Container panel)

	{

		panel.setLayout(new GridLayout(1, 1));

		// detailsGrid is created here, so any code that uses it must run after makeLayout.
		detailsGrid = new CommonContainer(journal, gridObjects, false, true,
				getProfileKey(), "");
		detailsGrid.setRequired(false);

		detailsGrid.addListSelectionListenerToContainer(this);
		detailsGrid.addMouseListenerToContainer(this);

		// Process key events in details grid.
		detailsGrid.addKeyListenerToContainer(this);

		panel.add(detailsGrid);

		return panel;
	}

	/**
	 * Runs as the initializer of gridObjects. Each RecoveryHistory is set to mode 1 and gets its
	 * version the same way refresh versions its listing object; objects of other types are left
	 * untouched.
	 */
	public synchronized void construct(Object object) {
		CommonTrace ctx = new NavTrace(this,

		"construct(a new object)");

		if (object instanceof RecoveryHistory) {
			((RecoveryHistory) object).setMode(1);
			if (queryDBForVersion)
				((RecoveryHistory) object).setVersion(journal,
						selectedDatabase);
			else
				((RecoveryHistory) object).setVersion(0);
		}

		ctx.x();

	}

	/**
	 * Sets acceptable menu items for this tab.
	 * 
	 * @param objectMenu
	 *            the journal menu
	 */
	public void setMenu(JournalMenu objectMenu) {
		objectMenu.setRecovery();
		int selectable = 0;

		if (detailsGrid != null) {
			// The count is 0 when nothing is selected. For example, 3 selected rows out of 20
			// gives setSelectable(20, 3).
			RecoveryHistory[] selectedContainerItems = getSelectedContainerItems();

			if (selectedContainerItems != null
					&& selectedContainerItems.length > 0)
				selectable = selectedContainerItems.length;
		}

		objectMenu.setSelectable(gridObjects.size(), selectable);

		if (databaseSelected)
			objectMenu.setRefresh(true);
		else
			objectMenu.setRefresh(false);

		requestFocus();

		super.setMenu(objectMenu);
	}

	/**
	 * A progress window is always opened here and is closed only in update. With refreshDataBase
	 * false or no database selected, nothing is listed and DONE is returned.
	 */
	public int refresh(boolean refreshDataBase) {
		CommonTrace ctx = new NavTrace(this, "refresh(refreshFromHost)");
		int returnCode = DONE;

		progressIndicator = new ProgressWindow(journal, "", 0);

		if (refreshDataBase && databaseSelected) {
			journal.getMenu().setRefresh(true);

			RecoveryHistory obj = new RecoveryHistory(selectedInstance,
					selectedNodeNumber);

			if (queryDBForVersion)
				obj.setVersion(journal, selectedDatabase);
			else
				obj.setVersion(0);

			// The listing object chooses the grid layout: the V52_Journal layout when it displays
			// all columns, otherwise the default RecoveryHistory layout.
			if (obj.displayAllColumns()) {
				gridObjects = new GenericObjectVector("RecoveryHistory",
						"V52_Journal", 10, 10);

			} else {
				gridObjects = new GenericObjectVector("RecoveryHistory");
			}

			// A new vector does not carry the initializer or package name, so both are set again
			// before the grid takes it.
			gridObjects.setInitializer(this);

			gridObjects.setPackageName("sched");
			detailsGrid.replaceObjectList(gridObjects);
			// The new vector is empty, so the menu reports 0 rows and 0 selected until results
			// arrive.
			journal.getMenu().setSelectable(gridObjects.size(), 0);

			// The observer is registered before list is called so that the listing's notifications
			// reach update.
			obj.registerObserver(this);

			obj.list(1, 1, selectedDatabase.getAlias());
			obj = null;
			returnCode = WORKING;
		}
		ctx.x(returnCode);

		return returnCode;
	}

	public void itemStateChanged(ItemEvent ie)

	{
		CommonTrace ctx = new NavTrace(this, "itemStateChanged");

		super.itemStateChanged(ie);
		ctx.x(ie.toString());
	}

	/**
	 * Does nothing when no row is selected. Otherwise it resets the recovery menu and then
	 * disables items based only on the first selected row.
	 */
	private void updateMenus() {
		if (detailsGrid.getSelectedObjects() == null
				|| detailsGrid.getSelectedObjects().length == 0)
			return;
		else {
			RecoveryHistory[] selectedContainerItems = getSelectedContainerItems();
			journal.getMenu().setRecovery();

			// The three restore items stay enabled only when the row's operation is "B".
			if (!selectedContainerItems[0].getOperation().equals("B")) {
				journal.getMenu().setMenuItemEnabled(JournalMenu.restore,
						false);
				journal.getMenu().setMenuItemEnabled(JournalMenu.restoreNew,
						false);
				journal.getMenu().setMenuItemEnabled(
						JournalMenu.restoreRecovery, false);
			}
			// A null tablespace list leaves View Tablespaces enabled; only a non-null empty list
			// disables it.
			if (selectedContainerItems[0].getTablespaces() != null
					&& selectedContainerItems[0].getTablespaces().size() < 1)
				journal.getMenu().setMenuItemEnabled(
						JournalMenu.viewTablespaces, false);
			// Any chosen node number, including 0, disables restore-to-new.
			if (selectedNodeNumber != -1)
				journal.getMenu().setMenuItemEnabled(JournalMenu.restoreNew,
								false);
		}
	}

	public void actionPerformed(ActionEvent ae) {
		CommonTrace ctx = new NavTrace(this, "actionPerformed");

		if (ae.getSource() == selectButton) {
			// The dialog receives this page and the current selection as its defaults.
			// processResult handles its result when the dialog is passed as the source.
			new DatabaseSelectionDialog(this, journal, journal
					.getControlCenterFrame().getCurrentHost(), selectedSystem,
					selectedInstance, selectedDatabase, selectedNode);
		}

		if (ae.getSource() == detailsGrid) {
			updateMenus();
		}
		super.actionPerformed(ae);
		ctx.x();
		return;
	}

	public void valueChanged(ListSelectionEvent le) {
		CommonTrace ctx = new NavTrace(this, "valueChanged");

		super.valueChanged(le);

		updateMenus();

		ctx.x();
		return;
	}

	/**
	 * Returns null, not an empty array, when nothing is selected. Every selected grid object must
	 * be a RecoveryHistory, or the cast throws ClassCastException.
	 */
	private RecoveryHistory[] getSelectedContainerItems() {
		ObjectDataInterface[] selectedObjects = detailsGrid
				.getSelectedObjects();

		RecoveryHistory[] selectedContainerItems = null;
		if (selectedObjects != null && selectedObjects.length > 0) {
			selectedContainerItems = new RecoveryHistory[selectedObjects.length];
			for (int i = 0; i < selectedObjects.length; i++)
				selectedContainerItems[i] = (RecoveryHistory) selectedObjects[i];
		}

		return selectedContainerItems;
	}

	public void restore() {
		CommonTrace ctx = new NavTrace(this, "restore()");

		RecoveryHistory[] selectedContainerItems = getSelectedContainerItems();

		if (selectedContainerItems != null && selectedContainerItems.length > 0) {
			// Only the first selected row seeds the dialog. Partitioned databases also pass the
			// node name and number.
			if (selectedDatabase.isPartitioned())
				(new RestoreInfo(journal, selectedDatabase, this,
						journal.getControlCenterFrame(), selectedNode,
						selectedNodeNumber))
						.setInitialSelectedRHObject(selectedContainerItems[0]);
			else
				(new RestoreInfo(journal, selectedDatabase, this,
						journal.getControlCenterFrame()))
						.setInitialSelectedRHObject(selectedContainerItems[0]);

		}

		ctx.x();

	}

	public void restoreToNew() {

		CommonTrace ctx = new NavTrace(this, "restoreToNew()");

		RecoveryHistory[] selectedContainerItems = getSelectedContainerItems();

		// Unlike restore and restoreRecovery, this has no partitioned branch, and its parent is
		// the hot-key window cast to JFrame.
		if (selectedContainerItems != null && selectedContainerItems.length > 0) {

			(new RestoreToNewInfo((JFrame) getHotKeyWindow(), selectedDatabase,
					this, journal.getControlCenterFrame()))
					.setInitialSelectedRHObject(selectedContainerItems[0]);

		}

		ctx.x();

	}

	public void restoreRecovery() {

		CommonTrace ctx = new NavTrace(this, "restoreRecovery()");

		RecoveryHistory[] selectedContainerItems = getSelectedContainerItems();

		if (selectedContainerItems != null && selectedContainerItems.length > 0) {
			if (selectedDatabase.isPartitioned())
				(new RestoreRecoveryHistory((JFrame) getHotKeyWindow(),
						selectedDatabase, this, journal
								.getControlCenterFrame(), selectedNode, selectedNodeNumber))
						.setInitialSelectedRHObject(selectedContainerItems[0]);
			else
				(new RestoreRecoveryHistory((JFrame) getHotKeyWindow(),
						selectedDatabase, this, journal
								.getControlCenterFrame()))
						.setInitialSelectedRHObject(selectedContainerItems[0]);

		}

		ctx.x();

	}

	public void viewTablespaces() {
		CommonTrace ctx = new NavTrace(this, "viewTablespaces()");

		RecoveryHistory[] selectedContainerItems = getSelectedContainerItems();

		if (selectedContainerItems != null && selectedContainerItems.length > 0) {
			// Opens one dialog for each selected row. Clearing the grid selection inside the loop
			// does not stop the loop, because the rows were already copied into the array.
			for (int i = 0; i < selectedContainerItems.length;) {

				new RHViewTablespacesDialog(journal,
						selectedContainerItems[i].getTablespaces(),
						selectedDatabaseText.getText());
				detailsGrid.clearSelection();
				i++;
			}

			// The grid reloads the same vector after the dialogs are opened.
			detailsGrid.replaceObjectList(gridObjects);
		}

		ctx.x();
	}

	public void processDoubleClick() {
		CommonTrace ctx = new NavTrace(this, "processDoubleClick");
		viewTablespaces();
		ctx.x(JournalMenu.reschedule);
	}

	/**
	 * Returns false for any menu item this page does not handle, so the caller can route it
	 * elsewhere.
	 */
	public boolean processMenuRequest(String menuItem) {
		boolean handled = true;

		if (menuItem.equals(JournalMenu.restore))
			restore();

		else if (menuItem.equals(JournalMenu.restoreNew))
			restoreToNew();

		else if (menuItem.equals(JournalMenu.restoreRecovery))
			restoreRecovery();

		else if (menuItem.equals(JournalMenu.viewTablespaces))
			viewTablespaces();

		else if (menuItem.equals(JournalMenu.refresh)) {
			queryDBForVersion = true;
			String version = null;

			// This repeats processResult's version check but also guards against a null
			// selectedDatabase.
			if (databaseSelected && selectedDatabase != null)
				version = selectedDatabase.getProductVersion();

			if (version == null)
				queryDBForVersion = false;

			// With no database selected, refresh only opens the progress window and returns DONE.
			refresh(true); // refreshDataBase ( get data )

		} else
			handled = false; // Menu Item has not been handled
		return handled;

	}

	/**
	 * Return code 12 shows the object's message list, 16 shows the last exception's message, and
	 * any other code shows nothing.
	 */
	private void displayMessage(RecoveryHistory _historyObj) {
		// If there are messages to display
		if (_historyObj.getLastActionRc() == 12) {
			new MessageDialog(journal.getFrame(), _historyObj.getMessages(),
					MessageDialog.MSG_OK, null, true);
		} else if (_historyObj.getLastActionRc() == 16)
			new MessageDialog(journal.getFrame(), new String[] { _historyObj
					.getLastException().getMessage() }, MessageDialog.MSG_OK,
					null, true);
	}

	public void update(Observable o, Object arg) {
		CommonTrace ctx = new NavTrace(this,

		"update(Observable,arg)");

		if (o instanceof RecoveryHistory) {

			// The progress window is stopped first, for every RecoveryHistory notification and
			// before any dialog is shown.
			if (progressIndicator != null) {
				progressIndicator.stop();
				progressIndicator = null;
			}

			RecoveryHistory historyObj = (RecoveryHistory) o;

			int rc = historyObj.getLastActionRc();

			// For action 160 the histories are read from the object. Every other action only marks
			// the grid for reload.
			switch (historyObj.getLastAction()) {
			case 160:

				if (rc == 0) {
					GenericObjectVector histories = historyObj.getHistories();
					if (histories != null) {
						gridObjects.setVectorContents(histories);
						reloadDetailsGridPending = true;
					}

					histories = null;
				}
				// Never display a message when there are no rows to retrieve.
				else if (rc != 4) {
					displayMessage(historyObj);
					// Errors clear refreshDetailsGridPending; return code 4 neither shows a
					// message nor changes the flags.
					refreshDetailsGridPending = false;

				}
				// This check runs for every return code, so an empty result with code 4 still
				// shows message DBA1606.
				if (gridObjects.isEmpty()) {
					new MessageDialog(journal.getFrame(),
							"DBA1606", null,
							MessageDialog.MSG_OK, null, journal, true);
				}
				break;

			default:
				reloadDetailsGridPending = true;
				break;
			}
			historyObj = null;
		}

		// The superclass update runs after the pending flags have been set.
		super.update(o, arg);

		System.gc();
		ctx.x();
	}

	public void shutdown() {
		CommonTrace ctx = new NavTrace(this,

				"shutdown()");
		ctx.x();
	}

	/**
	 * Throwables from the superclass finalizer are ignored after shutdown runs.
	 */
	public synchronized void finalize() {
		shutdown();
		try {
			super.finalize();
		} catch (Throwable t) {
		}
	}
}
