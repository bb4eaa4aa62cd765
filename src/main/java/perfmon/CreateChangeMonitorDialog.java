/*
 * Shows a dialog that either creates a new performance monitor profile or changes an existing one,
 * depending on which constructor runs. Each constructor sets actionType, gets a MonitorController
 * for the object type and system, takes a ProfileIdentifier, loads its MonitorProfile with
 * getMonitorProfile(1) and builds the layout; shutDown later pairs that load with
 * releaseMonitor(1). The dialog is also the PMContainer for the What, Thresholds and Graph
 * settings pages: it keeps the selected PVs and events and passes each change to the listeners
 * those pages register. OK writes the description, default level, snapshot interval and page
 * contents back to the profile and saves it when the user is the creator, while Save As copies the
 * profile under a new name and adds it to the name list.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.ComboBox;
import common.CommonTabbedPane;
import common.FixedTextField;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.InfoProcessor;
import common.MessageDialog;

import calbefen.DB2System;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.Date;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;

import navigator.NavTrace;

/**
 * Also a KeyListener so that typing in the create-mode name field can turn the OK button on or
 * off; the itemStateChanged and stateChanged overrides take events from the combo boxes, the time
 * slot chooser and both notebooks.
 */
public class CreateChangeMonitorDialog extends CommonDialog
 implements PMContainer, InfoProcessor, PerfMonConstants, KeyListener {
	/**
	 * Kept as a field so refreshDialog can repaint the name, description, level and interval row
	 * after another profile is chosen.
	 */
	private JPanel monNameDescPanel;

	private JLabel infoArea;
	private FixedTextField monitorDesc;
	
	// Name field used in create mode; change mode uses the combo box below.
	private FixedTextField monitorNameForCreate;
	/**
	 * Filled in profileIDVector order, so its selected index is used to look up the matching
	 * identifier; it is only created in change mode and stays null in create mode.
	 */
	private ComboBox monitorNameForChange;
	/**
	 * The first entry is the unchanged string and LEVEL_STRINGS follow it; while unchanged is
	 * selected, OK leaves the default monitor alone.
	 */
	private ComboBox defaultForLevel;
	/**
	 * Snapshot interval chooser; in change mode a user who is not the profile's creator gets a
	 * message and the old interval back.
	 */
	private PMTimeSlotSelection pmTimeSlotSelection;

	private JButton helpButton;
	private JButton okButton;
	private JButton saveAsButton;
	private JButton cancelButton;

	/**
	 * The top notebook holds the What page and the bottom one holds the thresholds and graph
	 * settings pages; tab changes move the help target in stateChanged.
	 */
	private CommonTabbedPane topNotebook = new CommonTabbedPane(SwingConstants.TOP);
	private CommonTabbedPane bottomNotebook = new CommonTabbedPane(SwingConstants.TOP);

	private WhatScreen whatPage;
	private ThresholdsScreen thresholdsPage;
	private GraphSettingsPanel graphSettingsPage;

	/**
	 * Holds either the create or the change constant and is compared with equals throughout; it
	 * decides which widgets, buttons and listeners exist.
	 */
	private String actionType;
	private int db2ObjectType;
	/**
	 * Reset at the start of every OK; set when saving throws, which keeps the dialog open.
	 */
	private boolean errorOccurred;
	/**
	 * Becomes true only after an OK finishes without an exception; callers read it through
	 * getActionCompleted.
	 */
	private boolean actionCompleted = false;

	private PMObject pmObject;

	// Profile that was selected before the last change of the monitor name combo box.
	private ProfileIdentifier oldProfileID;
	/**
	 * The identifier whose monitor is held through getMonitorProfile(1); whichever identifier is
	 * current at shutDown is the one released.
	 */
	private ProfileIdentifier currentProfileID;
	private PMDataRepository currentPMData;
	private MonitorProfile currentMonitorProfile;
	private MonitorProfile oldMonitorProfile;
	private MonitorController backEnd;
	private PerfMonObserver guiController;
	/**
	 * Must stay in step with the entries of monitorNameForChange, index for index.
	 */
	private Vector profileIDVector = new Vector(5);
	/**
	 * Newest selection sits at index 0; refreshDialog empties it when another profile is chosen.
	 */
	private Vector selectedPVs = new Vector(5);
	private Vector selectedEvents = new Vector(5);
	/**
	 * Each add method below skips a listener that is already present, and the communicate methods
	 * call listeners in the order they were added.
	 */
	private Vector pvSelectionListeners = new Vector(5);
	private Vector eventSelectionListeners = new Vector(5);
	private Vector profileSelectionListeners = new Vector(5);
	private Vector pvDescriptionListeners = new Vector(5);
	private Vector pvDescriptionAddListeners = new Vector(5);
	private Vector pvDescriptionRemoveListeners = new Vector(5);
	private Vector eventDescriptionListeners = new Vector(5);
	private Vector pmDataListeners = new Vector(5);
	private Vector profileDetailsListeners = new Vector(5);
	@SuppressWarnings("unused")
	private GenericObjectVector iMonitorVector = new GenericObjectVector("ListMonitorObject", 1);
	/**
	 * Used as the maximum length of both the name field and the description field.
	 */
	private final int maxProfileLength = 255;
	private final int maxDescLength = 32;
	private final String create = "CREATE";
	private final String change = "CHANGE";

	// combo entry and tab names
	private final String unchanged = MonStringPool.get(641);
	private final String whatTab = MonStringPool.get(526);
	private final String thresholdsTab = MonStringPool.get(528);
	private final String graphSettingsTab = MonStringPool.get(529);
	private ZoneDefinition zoneDefinition;
	/**
	 * Empty until OK runs or Save As succeeds; then it holds the name a caller should select.
	 */
	private String monitorNameToSelect = "";

	/**
	 * Change mode: the passed startingMonitorProfile is replaced at once by the profile loaded
	 * from startingProfile. When that load gives null, the dialog is hidden and disposed and a
	 * PerfMonException with DBA4083 is raised, which the catch below only displays. Errors are
	 * shown and the constructor returns normally, so callers learn the outcome from
	 * getActionCompleted rather than from an exception.
	 */
	public CreateChangeMonitorDialog(
			Window frame,
			ProfileIdentifier startingProfile,
			MonitorProfile startingMonitorProfile,
			Vector profileIDVector,
			int selectedObjectType,
			DB2System aSystem) {
		super((CommonDialog) frame, MonStringPool.get(642), true, "ovpm11", "", 0L);
		CommonTrace trc = new NavTrace(this, "ChangeMonitorDialog");
		db2ObjectType = selectedObjectType;
		actionType = change;
		guiController = PerfMonObserver.createPerfMonObserver(getParentFrame());
		backEnd = guiController.getMonitorController(new PMObject(aSystem, db2ObjectType));
		currentProfileID = startingProfile;
		currentMonitorProfile = startingMonitorProfile;
		this.profileIDVector = profileIDVector;
		zoneDefinition = new ZoneDefinition();
		
		try {
			currentMonitorProfile = currentProfileID.getMonitorProfile(1);

			if (currentMonitorProfile == null) {
				trc.write("currentMonitorProfile is null");
				setVisible(false);
				dispose();
				throw new PerfMonException("DBA4083", -50);
			} else {
				init();
			}
		}
		
		catch (SQLException sqle1) {
			PerfMonObserver.displayMessage(sqle1, getParentFrame(), 0, null, getParentFrame(), true);
		}

		catch (PerfMonException bpe) {
			PerfMonObserver.displayMessage(bpe, getParentFrame(), null, 0, null, getParentFrame(), true);
		}
		trc.x();
	}

	/**
	 * Create mode: backEnd creates a new monitor under the name given here and the host's tool
	 * user id; ok_Action later sets the real name from the trimmed text of the name field before
	 * saving.
	 */
	public CreateChangeMonitorDialog(
			Window frame,
			int selectedObjectType,
			DB2System aSystem) {
		super((CommonDialog) frame, MonStringPool.get(643), true, "ovpm13", "", 0L);
		CommonTrace trc = new NavTrace(this, "CreateChangeMonitorDialog");
		db2ObjectType = selectedObjectType;
		actionType = create;
		guiController = PerfMonObserver.createPerfMonObserver(getParentFrame());
		backEnd = guiController.getMonitorController(new PMObject(aSystem, db2ObjectType));
		currentProfileID = backEnd.createNewMonitor("Bogus", aSystem.getHost().getToolUserid());
		zoneDefinition = new ZoneDefinition();
		
		try {
			currentMonitorProfile = currentProfileID.getMonitorProfile(1);
			init();
		}
		
		catch (SQLException sqle1) {
			PerfMonObserver.displayMessage(sqle1, getParentFrame(), 0, null, getParentFrame(), true);
		}
		
		catch (PerfMonException bpe) {
			PerfMonObserver.displayMessage(bpe, getParentFrame(), null, 0, null, getParentFrame(), true);
		}
		
		trc.x();
	}

	/**
	 * Sources other than the four buttons go to CommonDialog's handler.
	 */
	public void actionPerformed(ActionEvent e) {
		CommonTrace trc = new NavTrace(this, "actionPerformed");
		Object o = e.getSource();

		// Cancel releases the monitor and closes without saving anything.
		if (o == cancelButton) {
			shutDown();
		}
		
		else if (o == okButton) {
			ok_Action();
		}
		
		else if (o == saveAsButton) {
			saveAs();
		}
		
		else if (o == helpButton) {
			showHelp();
		}
		
		else {
			super.actionPerformed(e);
		}
		
		trc.x(o.toString());
	}

	public void itemStateChanged(ItemEvent e) {
		// Comparing with the current profile's name makes a second event for the same selection do
		// nothing, because by then the current profile already carries that name.
		if (e.getSource() == monitorNameForChange) {
			if (!currentMonitorProfile.getName().equals(monitorNameForChange.getSelectedItem())) {
				monitorNameForChange_Action(e);
			}
		}
		
		else if (e.getSource() == pmTimeSlotSelection) {
			// Only in change mode and only for a user who is not the creator: the message is shown
			// and the saved interval is put back. The listener is removed while selectTimeSlot
			// runs so that the restore does not come back into this branch.
			if ((e.getStateChange() ==	ItemEvent.SELECTED)
			&& ((actionType.equals(change) && !currentProfileID.isCreator()))) {
				new MessageDialog(getParentFrame(), "DBA4076", null, MessageDialog.MSG_OK, null, true);
				pmTimeSlotSelection.removeItemListener(this);
				pmTimeSlotSelection.selectTimeSlot(currentMonitorProfile.getSnapShotInterval());
				pmTimeSlotSelection.addItemListener(this);
			}
		}
		
		super.itemStateChanged(e);
	}

	/**
	 * Closing the window has the same effect as Cancel.
	 */
	public void windowClosing(WindowEvent w) {
		super.windowClosing(w);
		shutDown();
	}

	/**
	 * Shared by Cancel, window closing and a successful OK. The monitor is released before cleanUp
	 * detaches the listeners and the pages, and the dialog is then hidden and disposed.
	 */
	private void shutDown() {
		CommonTrace trc = new NavTrace(this, "shutDown");
		currentProfileID.releaseMonitor(1);
		cleanUp();
		setVisible(false);
		dispose();
		trc.x();
	}

	// display SaveAs dialog and do save or not, depending on return code
	public void saveAs() {
		CommonTrace trc = new NavTrace(this, "saveAs");
		// for this save, any changes to the thresholds must be saved.
		thresholdsPage.saveToMemory();
		graphSettingsPage.saveToMemory();
		SaveAsDialog sad =
			new SaveAsDialog(
				this,
				currentProfileID,
				currentMonitorProfile,
				null,
				false,
				true);
			
		// When the Save As dialog reports no error, the new identifier is fetched by the name it
		// returns.
		if (!sad.getErrorOccurred()) {
			ProfileIdentifier pid = backEnd.getMonitor(sad.getName());
			// Example: with entries A and C, saving as B gives A, B, C; the loop then finds B at
			// index 1 and inserts the identifier at index 1 of profileIDVector.
			monitorNameForChange.addItem(pid.getName());
			// The sorted combo box puts the name in its alphabetical place, so the identifier goes
			// into profileIDVector at the same index.
			for (int i = 0; i < monitorNameForChange.getItemCount(); i++)
				if (pid.getName().equals(monitorNameForChange.getItemAt(i)))
					profileIDVector.insertElementAt(pid, i);
			// Selecting the new name can switch the dialog to that profile through
			// itemStateChanged, and the name is kept for the caller.
			monitorNameForChange.setSelectedItem(pid.getName());
			monitorNameToSelect = pid.getName();
		}
		trc.x();
	}

	/**
	 * Called only from itemStateChanged, when the selected name differs from the current profile's
	 * name.
	 */
	private void monitorNameForChange_Action(ItemEvent ie) {
		// The next monitor is acquired before the current one is released, so a failed load
		// leaves the current profile in place. The old references are kept for
		// communicateProfileSelectionChange.
		// The combo box index doubles as an index into profileIDVector, because makeMonitorsList
		// adds names in the vector's order; any entry added to the combo box alone breaks that
		// match.
		ProfileIdentifier newProfileID = (ProfileIdentifier) profileIDVector.elementAt(monitorNameForChange.getSelectedIndex());
		
		
		try {
			MonitorProfile newMonitorProfile = newProfileID.getMonitorProfile(1);
			currentProfileID.releaseMonitor(1);
			oldProfileID = currentProfileID;
			oldMonitorProfile = currentMonitorProfile;
			currentProfileID = newProfileID;
			currentMonitorProfile = newMonitorProfile;
			// Runs after the fields are swapped, so the listeners are given both the old and the
			// new profile.
			refreshDialog();
		}
		
		catch (SQLException sqle1) {
			PerfMonObserver.displayMessage(sqle1, getParentFrame(), 0, null, this, true);
		}
		
		catch (PerfMonException bpe) {
			PerfMonObserver.displayMessage(bpe, getParentFrame(), null, 0, null, this, true);
		}
	}

	/**
	 * Loads the newly current profile into the fixed widgets, resets the level to unchanged and
	 * empties the PV and event selections, which belonged to the previous profile. The selections
	 * are cleared before the profile selection listeners are told of the change.
	 */
	private void refreshDialog() {
		monitorDesc.setText(currentMonitorProfile.getDescription());
		monitorDesc.setCaretPosition(0);
		monitorDesc.repaint();
		defaultForLevel.setSelectedItem(unchanged);
		monNameDescPanel.repaint();
		pmTimeSlotSelection.selectTimeSlot(currentMonitorProfile.getSnapShotInterval());
		selectedPVs.removeAllElements();
		selectedEvents.removeAllElements();
		communicateProfileSelectionChange(oldMonitorProfile, currentMonitorProfile);
	}

	/**
	 * The layout has to be complete before the dialog is sized and shown.
	 */
	private void init() {
		makeLayout();
		setSize(800, 580);
		setVisible(true);
	}

	@SuppressWarnings("unused")
	private GenericObjectVector getMonitorVector() {
		return iMonitorVector;
	}

	/**
	 * The change listeners are added only after makeMainPanel has built both notebooks and their
	 * pages.
	 */
	private void makeLayout() {
		JPanel mainPanel = getPanel();
		makeMainPanel(mainPanel);
		setClient(mainPanel);
		addWindowListener(this);
		topNotebook.addChangeListener(this);
		bottomNotebook.addChangeListener(this);
	}

	/**
	 * Puts the name, description, level and interval row at the top, the notebooks in a scroll
	 * pane in the middle, and the buttons with an info label at the bottom.
	 */
	private JPanel makeMainPanel(JPanel mainPanel) {
		mainPanel.setLayout(new BorderLayout(1, 1));
		monNameDescPanel = getPanel();
		JPanel centerPanel = getPanel();
		JPanel southPanel = getPanel();
		mainPanel.add("North", monNameDescPanel);
		mainPanel.add("Center", centerPanel);
		mainPanel.add("South", southPanel);
		makeMonNameDescPanel(monNameDescPanel);
		makeCenterPanel(centerPanel);
		makeSouthPanel(southPanel);
		return mainPanel;
	}

	private JPanel makeCenterPanel(JPanel centerPanel) {
		
		JScrollPane jsPaneScrBars = new JScrollPane(makeNoteBooks(getPanel()));
		centerPanel.setLayout(new BorderLayout(1, 1));
		centerPanel.add("Center", jsPaneScrBars);
		return centerPanel;
	}

	private JPanel makeSouthPanel(JPanel southPanel) {
		southPanel.setLayout(new BorderLayout(1, 1));
		southPanel.setBorder(new EmptyBorder(8, 8, 8, 8));
		infoArea = new JLabel();
		JPanel buttonPanel = getPanel();
		southPanel.add("East", buttonPanel);
		southPanel.add("South", infoArea);
		makeButtonPanel(buttonPanel);
		infoArea.setText("");
		return southPanel;
	}

	/**
	 * The cast requires getPanel to return a CommonPanel. The two notebooks share a vertical split
	 * pane with continuous layout.
	 */
	private Container makeNoteBooks(Container northEast) {
		((CommonPanel) northEast).setBorder(new EmptyBorder(0, 5, 0, 5));
		northEast.setLayout(new BorderLayout(1, 1));
		Container top = makeTopNotebook(getPanel());
		Container bottom = makeBottomNotebook(getPanel());
		JSplitPane sp = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, top, bottom);
		northEast.add("Center", sp);
		return northEast;
	}

	private Container makeTopNotebook(Container c1) {
		c1.setLayout(new GridLayout(1, 1));
		whatPage = new WhatScreen(true, getParentFrame(), this);
		topNotebook.add(whatTab, whatPage);
		c1.add(topNotebook);
		// A zero minimum size lets the split pane divider shrink this notebook completely.
		topNotebook.setMinimumSize(new Dimension(0, 0));
		topNotebook.setPreferredSize(new Dimension(250, 145));
		return c1;
	}

	private Container makeBottomNotebook(Container c1) {
		c1.setLayout(new GridLayout(1, 1));
		
		thresholdsPage = new ThresholdsScreen(getParentFrame(), this);
		graphSettingsPage = new GraphSettingsPanel(getParentFrame(), this);
		bottomNotebook.add(thresholdsTab, thresholdsPage);
		bottomNotebook.add(graphSettingsTab, graphSettingsPage);

		c1.add(bottomNotebook);
		// The preferred width is the pixel width of a pooled string in the dialog's font plus 500,
		// so the bottom notebook grows with the font.
		int w = getFontMetrics(getFont()).stringWidth(MonStringPool.get(568));
		bottomNotebook.setMinimumSize(new Dimension(0, 0));
		bottomNotebook.setPreferredSize(new Dimension(w + 500, 250));
		return c1;
	}

	/**
	 * With the rows fixed at 1, GridLayout adds a column for each button, so the four buttons of
	 * change mode still fit in one row. Save As is added and listened to only in change mode.
	 */
	private JPanel makeButtonPanel(JPanel buttonPanel) {
		buttonPanel.setLayout(new GridLayout(1, 3, 8, 8));
		okButton = new JButton(MonStringPool.get(0));
		okButton.setMnemonic(MonStringPool.getMnemonicCode(0));
		cancelButton = new JButton(MonStringPool.get(1));
		saveAsButton = new JButton(MonStringPool.get(543));
		saveAsButton.setMnemonic(MonStringPool.getMnemonicCode(543));
		helpButton = new JButton(MonStringPool.get(2));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		
		if (actionType.equals(change)) {
			buttonPanel.add(saveAsButton);
		}
		
		buttonPanel.add(helpButton);
		okButton.addActionListener(this);
		
		if (actionType.equals(change)) {
			saveAsButton.addActionListener(this);
		}
		
		cancelButton.addActionListener(this);
		helpButton.addActionListener(this);
		
		// In create mode OK starts disabled; keyReleased and setOKButtonAddPV enable it once a
		// name is entered.
		if (actionType.equals(create)) {
			okButton.setEnabled(false);
		}
		return buttonPanel;
	}

	/**
	 * Builds the top row. In change mode the name combo is filled before its item listener is
	 * added, so setting the initial selection does not reload a profile.
	 */
	private JPanel makeMonNameDescPanel(JPanel centerPanel) {
		centerPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		centerPanel.setLayout(new BorderLayout(5, 5));
		// Labels for the name/description and level panels
		JLabel nameLabel = new JLabel(MonStringPool.get(530));
		JLabel descriptionLabel = new JLabel(MonStringPool.get(532));
		JLabel levelLabel = new JLabel(MonStringPool.get(633));
		// Created in both modes but placed in the panel only in create mode; setOKButtonAddPV
		// reads its text whichever mode is active.
		monitorNameForCreate = new FixedTextField(true, 10, maxProfileLength);
		monitorDesc = new FixedTextField(15, maxProfileLength);
		defaultForLevel = new ComboBox();

		if (actionType.equals(change)) {
			monitorDesc.setText(currentMonitorProfile.getDescription());
			monitorDesc.setCaretPosition(0);
			monitorNameForChange = new ComboBox(true);
			makeMonitorsList(monitorNameForChange);
			monitorNameForChange.addItemListener(this);
			pmTimeSlotSelection = new PMTimeSlotSelection(currentMonitorProfile.getSnapShotInterval());
			pmTimeSlotSelection.addItemListener(this);
		}
		
		else {
			monitorDesc.setText("");
			monitorNameForCreate.setText("");
			monitorNameForCreate.addKeyListener(this);
			// In create mode the chooser starts from its default interval and gets no item
			// listener, so the creator check in itemStateChanged never applies here.
			pmTimeSlotSelection = new PMTimeSlotSelection();
		}

		defaultForLevel.addItem(unchanged);
		
		for (int i = 0; i < LEVEL_STRINGS.length; i++) {
			defaultForLevel.addItem(LEVEL_STRINGS[i]);
		}

		Container childPanel = getPanel();
		// Labels go on the left, the name and description fields in the center, and a 2 by 2 grid
		// of level and interval controls on the right.
		childPanel.setLayout(new GridLayout(2, 1, 5, 5));
		childPanel.add(nameLabel);
		childPanel.add(descriptionLabel);
		Container nameDescPanel = getPanel();
		nameDescPanel.setLayout(new GridLayout(2, 1, 5, 5));
		
		if (actionType.equals(change)) {
			nameDescPanel.add(monitorNameForChange);
		}
		
		else {
			nameDescPanel.add(monitorNameForCreate);
		}
		nameDescPanel.add(monitorDesc);
		Container labelLevel = getPanel();
        labelLevel.setLayout(new GridLayout(2, 2, 5, 5));
		labelLevel.add(levelLabel);
		labelLevel.add(defaultForLevel);
		labelLevel.add(new JLabel(MonStringPool.get(471)));
		labelLevel.add(pmTimeSlotSelection);
		centerPanel.add("West", childPanel);
		centerPanel.add("Center", nameDescPanel);
		centerPanel.add("East", labelLevel);
		return centerPanel;
	}

	/**
	 * Adds the names in profileIDVector order, which is what lets an index in the combo box serve
	 * as an index into the vector. With an empty vector the box is returned empty, with nothing
	 * selected and no preferred size set.
	 */
	private ComboBox makeMonitorsList(ComboBox monsComboBox) {
		if (profileIDVector.size() > 0) {
			Enumeration en = profileIDVector.elements();
			while (en.hasMoreElements()) {
				monsComboBox.addItem(((ProfileIdentifier) en.nextElement()).getName());
			}
			monsComboBox.setSelectedItem(currentMonitorProfile.getName());
			monsComboBox.setPreferredSize(new Dimension(280, 10));
			return monsComboBox;
		} else {
			return monsComboBox;
		}
	}

	// On the hit of OK, any changes to the thresholds or graph setting screens are saved to this object.
	// These are saved to the profile only if the current user is its creator.
	private void ok_Action() {
		// An inconsistent default level does not stop OK: checkLevelvsPVs shows its message, only
		// setDefaultMonitor is skipped, and the remaining steps still save and close.
		errorOccurred = false;
		boolean consistentDefaultLevel = checkLevelvsPVs();
		currentMonitorProfile.setDescription(monitorDesc.getText());

		// Create mode also adds an EventDesc(0) and takes the name trimmed; for example, "  CPU  "
		// is saved as "CPU".
		if (actionType.equals(create)) {
			EventDesc eventDesc = new EventDesc(0);
			currentMonitorProfile.addEventDesc(eventDesc);
			currentMonitorProfile.setSnapShotInterval(pmTimeSlotSelection.getSelectedTimeSlot());
			currentMonitorProfile.setName(monitorNameForCreate.getText().trim());
			monitorNameToSelect = monitorNameForCreate.getText().trim();
		}
		
		else {
			monitorNameToSelect = (String) monitorNameForChange.getSelectedItem();
		}

		try {
			// In change mode an unreadable profile aborts with DBA4083 before anything is saved,
			// and the dialog stays open.
			if (actionType.equals(change) && !currentProfileID.profileIsReadable()) {
				throw new PerfMonException("DBA4083", -50);
			}

			if (!defaultForLevel.getSelectedItem().equals(unchanged) && consistentDefaultLevel) {
				backEnd.setDefaultMonitor(currentProfileID, getClassLevelValue(defaultForLevel));
			}

			// For a user who is not the creator, neither the interval nor the page contents are
			// written and save is not called, yet actionCompleted is still set and the dialog
			// closes.
			if (currentProfileID.isCreator()) {
				currentMonitorProfile.setSnapShotInterval(pmTimeSlotSelection.getSelectedTimeSlot());
				thresholdsPage.saveToMemory();
				graphSettingsPage.saveToMemory();
				currentProfileID.save(currentMonitorProfile);
			}

			actionCompleted = true;
		}
		
		catch (SQLException sqle1) {
			PerfMonObserver.displayMessage(sqle1, getParentFrame(), 0, null, this, true);
			errorOccurred = true;
		}
		
		catch (PerfMonException bpe) {
			PerfMonObserver.displayMessage(bpe, getParentFrame(), null, 0, null, this, true);
			errorOccurred = true;
		}

		// On any caught exception the dialog stays open so the user can correct the input and try
		// again.
		if (!errorOccurred) {
			shutDown();
		}
	}

	/**
	 * Builds one string of the class level texts of all PV rows on the What page and searches it
	 * for the selected level. For example, rows with levels X and Y give " X Y"; selecting Y
	 * passes. With no rows the string is empty, so any chosen level fails and DBA4026 is shown.
	 * Unchanged always passes.
	 */
	private boolean checkLevelvsPVs() {
		boolean result = true;
		String combo = (String) defaultForLevel.getSelectedItem();
		if (!combo.equals(unchanged)) {
			Vector v = whatPage.dataVector.getVectorContents();
			String allLevels = "";
			Enumeration en = v.elements();
			while (en.hasMoreElements()) {
				PVContainerRow pvc = (PVContainerRow) en.nextElement();
				allLevels = allLevels + " " + pvc.getPVDescription().getPVclasslevelText();
			}
			if (allLevels.indexOf(combo) < 0) {
				result = false;
				new MessageDialog(getParentFrame(), "DBA4026", null, MessageDialog.MSG_OK, null, true);
			}

			return result;
		} else {
			return result;
		}
	}

	public ThresholdsScreen getThresholdsScreen()
	{
		return thresholdsPage;
	}
	
	public GraphSettingsPanel getGraphSettingsPanel()
	{
		return graphSettingsPage;
	}
	
	public boolean getActionCompleted()
	{
		return actionCompleted;
	}

	public boolean isCreateActionType()
	{
		return actionType.equals(create);
	}
	
	/**
	 * Set on every OK attempt and after a successful Save As; otherwise empty.
	 */
	public String getMonitorNameToSelect()
	{
		return monitorNameToSelect;
	}

	/**
	 * Maps the selected text to pooled entries 580 to 585, giving 1 to 6; any other text,
	 * unchanged included, yields 1. ok_Action calls it only when something other than unchanged is
	 * selected.
	 */
	private int getClassLevelValue(ComboBox defaultLevel) {
		int classLevelValue = 1;
		if (defaultLevel.getSelectedItem().equals(MonStringPool.get(580))) {
			classLevelValue = 1;
		}
		else if (defaultLevel.getSelectedItem().equals(MonStringPool.get(581))) {
			classLevelValue = 2;
		}
		else if (defaultLevel.getSelectedItem().equals(MonStringPool.get(582))) {
			classLevelValue = 3;
		}
		else if (defaultLevel.getSelectedItem().equals(MonStringPool.get(583))) {
			classLevelValue = 4;
		}
		else if (defaultLevel.getSelectedItem().equals(MonStringPool.get(584))) {
			classLevelValue = 5;
		}
		else if (defaultLevel.getSelectedItem().equals(MonStringPool.get(585))) {
			classLevelValue = 6;
		}
		return classLevelValue;
	}

	/**
	 * OK is enabled only when the profile already has at least one PV and the trimmed name is not
	 * empty; a name of "   " keeps it disabled.
	 */
	public void keyReleased(KeyEvent ke) {
		if (ke.getSource() == monitorNameForCreate) {
			if (getCurrentProfile().getListOfPVs().size() > 0) {
				if (monitorNameForCreate.getText().trim().length() != 0) {
					okButton.setEnabled(true);
				} else {
					okButton.setEnabled(false);
				}
			} else {
				okButton.setEnabled(false);
			}
		}
	}

	public void keyTyped(KeyEvent ke) {
		super.keyTyped(ke);
	}

	public void keyPressed(KeyEvent ke) {
		super.keyPressed(ke);
	}

	public void setPMDataChange(PMDataRepository newPMObject, Date chosenTimeSlice) {
	}

	public void addPMDataListener(PMDataListener pmdl) {
	}

	public void removePMDataListener(PMDataListener pmdl) {
	}

	public void addTimeSliceListener(TimeSliceListener tsl) {
	}

	public void removeTimeSliceListener(TimeSliceListener tsl) {
	}

	public void setTimeSliceChange(long timeSlice) {
	}

	public void setPMDataSelectionState(PMDataRepository pmObj, boolean selectionState) {
	}

	public void setEventSelectionState(EventDesc eventDesc, boolean eventSelectionState) {
	}

	public void setEventDescriptionChange(EventDesc eventDescriptionChange) {
	}

	public void clearInfo() {
	}

	public void processInfo(Object infoSourceObject, String aString) {
	}

	public void removeEventSelectionListener(EventSelectionListener esl) {
	}

	public void addEventDescriptionListener(EventDescriptionListener edl) {
	}

	public void removeEventDescriptionListener(EventDescriptionListener edl) {
	}

	private void communicatePMDataChange(PMDataRepository pmd, Date aScreenTimestamp) {
	}

	public PMObject getPMObject() {
		return null;
	}

	public ProfileIdentifier getCurrentProfileId() {
		return currentProfileID;
	}

	public MonitorProfile getCurrentProfile() {
		return currentMonitorProfile;
	}

	public void setProfileChanged() {
	}

	/**
	 * Only the identifier is replaced; currentMonitorProfile keeps the profile loaded earlier.
	 */
	public void setCurrentProfile(ProfileIdentifier newProfile) {
		currentProfileID = newProfile;
	}

	public PMDataRepository getCurrentData() {
		return currentPMData;
	}

	public Vector getSelectedPVs() {
		return selectedPVs;
	}

	public Vector getSelectedEvents() {
		return selectedEvents;
	}

	/**
	 * Listeners hear only of real changes. Example: a PV that is absent with true is inserted at
	 * index 0 and reported; a PV that is present with true does nothing. After the first block
	 * removes a PV, the second block sees it absent but with false, so it is not added again.
	 */
	public void setPVSelectionState(PVDesc pv, boolean pvSelectionState) {
		CommonTrace trc = new NavTrace(this, "setPVSelectionState");
		if (selectedPVs.indexOf(pv) >= 0) {
			if (!pvSelectionState) {
				selectedPVs.removeElement(pv);
				communicatePVSelectionState(pv, pvSelectionState);
			}
		}
		
		if (selectedPVs.indexOf(pv) < 0) {
			if (pvSelectionState) {
				selectedPVs.insertElementAt(pv, 0);
				communicatePVSelectionState(pv, pvSelectionState);
			}
		}
		
		trc.x();
	}

	/**
	 * These setters only forward to the matching communicate method, so the pages reach one
	 * another through this dialog.
	 */
	public void setPVDescriptionChange(PVDesc pv) {
		communicatePVDescriptionChange(pv);
	}

	// Communicate that one or multiple PV just added
	public void setPVDescriptionAdd(Vector pvDescVector) {
		communicatePVDescriptionAdd(pvDescVector);
	}

	// Communicate removing of PVDesc object
	public void setPVDescriptionRemove(PVDesc pvDescToRemove) {
		communicatePVDescriptionRemove(pvDescToRemove);
	}

	public void setCurrentProfileDetailsChange() {
		communicateCurrentProfileDetailsChange();
	}

	/**
	 * Registering the same listener twice has no effect.
	 */
	public void addPVSelectionListener(PVSelectionListener pvsl) {
		if (pvSelectionListeners.indexOf(pvsl) < 0) {
			pvSelectionListeners.addElement(pvsl);
		}
	}

	public void removePVSelectionListener(PVSelectionListener pvsl) {
		pvSelectionListeners.removeElement(pvsl);
	}

	public void addEventSelectionListener(EventSelectionListener esl) {
		if (eventSelectionListeners.indexOf(esl) < 0) {
			eventSelectionListeners.addElement(esl);
		}
	}

	public void addProfileSelectionListener(ProfileSelectionListener psl) {
		if (profileSelectionListeners.indexOf(psl) < 0) {
			profileSelectionListeners.addElement(psl);
		}
	}

	public void removeProfileSelectionListener(ProfileSelectionListener psl) {
		profileSelectionListeners.removeElement(psl);
	}

	public void addPVDescriptionListener(PVDescriptionListener pvdl) {
		if (pvDescriptionListeners.indexOf(pvdl) < 0) {
			pvDescriptionListeners.addElement(pvdl);
		}
	}

	public void removePVDescriptionListener(PVDescriptionListener pvdl) {
		pvDescriptionListeners.removeElement(pvdl);
	}

	public void addPVDescriptionAddListener(PVDescriptionAddListener pvdal) {
		if (pvDescriptionAddListeners.indexOf(pvdal) < 0) {
			pvDescriptionAddListeners.addElement(pvdal);
		}
	}

	public void removePVDescriptionAddListener(PVDescriptionAddListener pvdal) {
		pvDescriptionAddListeners.removeElement(pvdal);
	}

	public void addPVDescriptionRemoveListener(PVDescriptionRemoveListener pvdrl) {
		if (pvDescriptionRemoveListeners.indexOf(pvdrl) < 0) {
			pvDescriptionRemoveListeners.addElement(pvdrl);
		}
	}

	public void removePVDescriptionRemoveListener(PVDescriptionRemoveListener pvdrl) {
		pvDescriptionRemoveListeners.removeElement(pvdrl);
	}

	public void addCurrentProfileListener(ProfileDetailsListener pdl) {
		if (profileDetailsListeners.indexOf(pdl) < 0) {
			profileDetailsListeners.addElement(pdl);
		}
	}

	public void removeCurrentProfileListener(ProfileDetailsListener pdl) {
		profileDetailsListeners.removeElement(pdl);
	}

	public HotKeyFrame getHotKeyFrame() {
		return (HotKeyFrame) getParentFrame();
	}

	/**
	 * Calls each registered listener in the order it was added, on the caller's thread.
	 */
	private void communicatePVSelectionState(PVDesc pv, boolean pvSelectionState) {
		Enumeration en = pvSelectionListeners.elements();
		while (en.hasMoreElements()) {
			((PVSelectionListener) en.nextElement()).pvSelectionChanged(pv, pvSelectionState);
		}
	}

	private void communicateProfileSelectionChange(MonitorProfile oldSelectedProfile, MonitorProfile newSelectedProfile) {
		Enumeration en = profileSelectionListeners.elements();
		while (en.hasMoreElements()) {
			((ProfileSelectionListener) en.nextElement()).profileSelectionChanged(oldSelectedProfile, newSelectedProfile);

		}

	}

	private void communicatePVDescriptionChange(PVDesc pv) {
		Enumeration en = pvDescriptionListeners.elements();

		while (en.hasMoreElements()) {
			((PVDescriptionListener) en.nextElement()).pvDescriptionChanged(pv);

		}

	}

	private void communicatePVDescriptionAdd(Vector pvDescVector) {
		Enumeration en = pvDescriptionAddListeners.elements();

		while (en.hasMoreElements()) {
			((PVDescriptionAddListener) en.nextElement()).pvDescriptionAdded(pvDescVector);
		}
	}

	private void communicatePVDescriptionRemove(PVDesc pvDescToRemove) {
		Enumeration en = pvDescriptionRemoveListeners.elements();

		while (en.hasMoreElements()) {
			((PVDescriptionRemoveListener) en.nextElement()).pvDescriptionRemoved(pvDescToRemove);
		}
	}

	/**
	 * Passes whatever profile is current at the moment of the call.
	 */
	private void communicateCurrentProfileDetailsChange() {
		Enumeration en = profileDetailsListeners.elements();

		while (en.hasMoreElements()) {
			((ProfileDetailsListener) en.nextElement()).profileDetailsChanged(currentMonitorProfile);

		}

	}

	public ZoneDefinition getZoneDefinition()
	{
		return zoneDefinition;
	}
	
	/**
	 * Points the dialog's help at the page on the newly selected tab of either notebook; the cast
	 * requires every page to be a CommonPanel. Change events from other sources are ignored.
	 */
	public void stateChanged(ChangeEvent ce)
	{
		CommonTrace trc = new NavTrace(this, "stateChanged");
		if (ce.getSource() instanceof CommonTabbedPane)
		{
			CommonPanel pageToPaint;
			if (ce.getSource() == topNotebook)
			{
				pageToPaint = (CommonPanel)topNotebook.getSelectedComponent();	
			}
			else
			{
				pageToPaint = (CommonPanel)bottomNotebook.getSelectedComponent();
			}					
			setHelp(pageToPaint.getHelpName(), pageToPaint.getHelpIndex());			
		}
		trc.x();
	}

	// Disables the OK button.
	public void setOKButtonNoPV() {
		okButton.setEnabled(false);
	}

	// Enables the OK button only when a monitor name has been entered.
	public void setOKButtonAddPV() {
		if (monitorNameForCreate.getText().trim().length() != 0) {
			okButton.setEnabled(true);
		} else {
			okButton.setEnabled(false);
		}
	}

	// Releases the references this dialog holds on the objects it uses.
	public synchronized void finalize() {
		CommonTrace trc = new NavTrace(this, "finalize()");
    
		// Detaches the listeners before the references below are cleared.
		cleanUp();

	        monNameDescPanel = null;
	        infoArea = null;
	        monitorDesc = null;
	        monitorNameForCreate = null;
	        monitorNameForChange = null;
	        pmTimeSlotSelection = null;
	        defaultForLevel = null;
	        helpButton = null;
	        okButton = null;
	        saveAsButton = null;
	        cancelButton = null;
	        topNotebook = null;
	        bottomNotebook = null;
	        whatPage = null;
	        thresholdsPage = null;
	        graphSettingsPage = null;
	        actionType = null;
	        pmObject = null;
	        oldProfileID = null;
	        currentProfileID = null;
	        currentPMData = null;
	        currentMonitorProfile = null;
	        oldMonitorProfile = null;
	        backEnd = null;
	        guiController = null;
	        profileIDVector = null;
	        selectedPVs = null;
	        selectedEvents = null;
	        pvSelectionListeners = null;
	        eventSelectionListeners = null;
	        profileSelectionListeners = null;
	        pvDescriptionListeners = null;
	        pvDescriptionAddListeners = null;
	        pvDescriptionRemoveListeners = null;
	        eventDescriptionListeners = null;
	        pmDataListeners = null;
	        profileDetailsListeners = null;
	        iMonitorVector = null;
	        zoneDefinition = null;

		super.finalize();
		trc.x(); 
	}

	// Removes this dialog from the listeners of its components and cleans up the pages.
	private void cleanUp() {
		CommonTrace trc = new NavTrace(this,"cleanUp()"); 

		removeWindowListener(this);

		// Remove listeners from the buttons
		okButton.removeActionListener(this);
		// The mode check is needed because monitorNameForChange is never created in create mode
		// and is null there.
		if (actionType.equals(change)) {
			saveAsButton.removeActionListener(this);
			monitorNameForChange.removeItemListener(this);
		}

		pmTimeSlotSelection.removeItemListener(this);

		cancelButton.removeActionListener(this);
		helpButton.removeActionListener(this);

		if (topNotebook != null) 
			topNotebook.removeChangeListener(this);
		if (bottomNotebook != null) 
			bottomNotebook.removeChangeListener(this);

		if (monitorNameForCreate != null) 
			monitorNameForCreate.removeKeyListener(this);

		// The pages are cleaned up last, after the dialog has stopped listening to its own
		// components.
		if (whatPage != null)
			whatPage.cleanUp();
		
		if (thresholdsPage != null)
			thresholdsPage.cleanUp();
		
		if (graphSettingsPage != null)
			graphSettingsPage.cleanUp();
		
	    trc.x(); 
		
	}
}
