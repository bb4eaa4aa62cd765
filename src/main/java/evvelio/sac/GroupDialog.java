/*
 * Provides a dialog that either creates a new group in a database or edits an existing one,
 * depending on which constructor runs. Each constructor sets the mode, group and database, then
 * calls init, which builds the panels, fills the fields when editing, registers listeners and
 * shows the dialog. Typing in the name or description field, or picking an auth through
 * SelectObjectDialog (reported back in processResult), re-runs updateButtons, which enables OK,
 * and Apply in add mode, only while name and auth are both non-blank. OK and Apply validate
 * lengths and auth existence, then call replace or create on the group and map SQL error codes to
 * message dialogs.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.MessageDialog;
import common.SizingMultiLineLabel;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

public class GroupDialog
	extends CommonDialog implements DocumentListener, ResultProcessor {

	private JTextField nameTF;
	private JTextField descriptionTF;
	private DottedTextField authNameDTF;
	/**
	 * True only when the edit constructor runs; it selects replace over create in buttonOKAction
	 * and stops updateButtons from touching Apply.
	 */
	private boolean isEditMode;
	private Database database;
	/**
	 * Stays null in edit mode; in add mode it becomes the parent tree object of every group
	 * created.
	 */
	private GroupFolder groupFolder;
	private Group group;
	/**
	 * Set from the group in edit mode, otherwise only by processResult; OK and Apply read its ID,
	 * and they are enabled only once the auth field shows text.
	 */
	private TargetAuth targetAuth;

	
	/**
	 * Drops the dialog's references, then delegates to the superclass finalizer and discards
	 * anything it throws.
	 */
	public void finalize() {
		nameTF = null;
		descriptionTF = null;
		authNameDTF = null;
		database = null;
		groupFolder = null;
		group = null;
		targetAuth = null;
		try {
			super.finalize();
		}
		catch (Throwable e) {}
	}

	/**
	 * Creates the dialog for adding a new group to the given database.
	 * @param frame parent frame
	 * @param database the database the group is created in
	 * @param groupFolder the folder that receives the new group
	 */
	public GroupDialog(JFrame frame, Database database, GroupFolder groupFolder) {
		super(frame, SatStringPool.get(64),
		true, "suscgrcr", "", null, 398L);
		CommonTrace trace = new NavTrace(this, "GroupDialog()");
		// Only the add constructor adds a status line, which Apply uses to report progress and
		// results through showStatusInfo.
		addStatusLine();
		this.database = database;
		this.groupFolder = groupFolder;
		isEditMode = false; // Mode
		// An empty Group bound to the database; OK or Apply fills in its fields just before
		// calling create.
		group = new Group(database);
		// init must run last because makeNorthPanel and the edit branch read isEditMode, group and
		// database.
		init();
		trace.x();
	}

	/**
	 * Creates the dialog for editing an existing group.
	 * @param frame parent frame
	 * @param group the group to edit
	 */
	public GroupDialog(JFrame frame, Group group) {
		super(frame, SatStringPool.get(65) + " - " + group.getName(),
		true, "tascgred", "", null, 14L);
		CommonTrace trace = new NavTrace(this, "GroupDialog() - " + group.getName());
		isEditMode = true; // Mode
		this.group = group;
		// The edit constructor gets no database argument, so the database comes from the group,
		// and groupFolder remains null.
		database = group.getDatabase();
		init();
		trace.x();
	}

	/**
	 * Centralizes common initialization code for the constructors.
	 */
	private void init() {
		CommonTrace trace = new NavTrace(this, "init()");
		JPanel pane = getPanel();
		makeMainPanel(pane);
	
		if (isEditMode) { // dialog creation mode is "Edit"
			nameTF.setText(group.getName());
			descriptionTF.setText(group.getDescription());
			// The group's current auth is looked up so OK can recheck that it still exists and
			// pass its ID to replace.
			targetAuth = TargetAuth.getTargetAuthForGroup(group);
			authNameDTF.setText(targetAuth.getName());
		}
		else { // dialog creation mode is "add"
			// In add mode Apply starts disabled; updateButtons enables it once name and auth are
			// filled.
			enableButton("Apply",false);
		}
	
		addButtonsActionListener(this);
		// Only name and description get document listeners; the auth field is read-only (see
		// below) and changes through processResult, which calls updateButtons itself.
		nameTF.getDocument().addDocumentListener(this);
		descriptionTF.getDocument().addDocumentListener(this);
		authNameDTF.addButtonActionListener(this);
		authNameDTF.setEditable(false);
	
		nameTF.requestFocus(); // set initial keyboard focus
	
		// OK starts disabled even when editing with prefilled fields, so something must change
		// before it can be pressed.
		enableButton("OK", false); // disable OK button until text changes

		super.setClient(pane);
		pack();
		setVisible(true);
		trace.x();
	}

	/**
	 * Creates and adds all other components.
	 */
	private JPanel makeMainPanel(JPanel pane) {
		// Each getPanel() call here yields a separate child panel, placed in the north and center
		// regions of pane.
		pane.setLayout(new BorderLayout(0, 15));
		pane.setBorder(new EmptyBorder(8, 5, 5, 5)); // top, left, bottom, right
		pane.add("North", makeNorthPanel(getPanel()));
		pane.add("Center", makeCenterPanel(getPanel()));
		return pane;
	}

	/**
	 * Creates and adds all other components.
	 */
	private JPanel makeNorthPanel(JPanel pane) {
		pane.setLayout(new BorderLayout());
		// In edit mode the header shows the group's full name; in add mode the group has no name
		// yet, so the database's full name is shown.
		pane.add("South", isEditMode ? new JLabel(group.getFullName()) : new JLabel(database.getFullName()));
		return pane;
	}

	/**
	 * Creates and adds all other components.
	 */
	private JPanel makeCenterPanel(JPanel pane) {
		pane.setLayout(new BorderLayout(0, 15));
		pane.setBorder(new EmptyBorder(0, 3, 0, 0));
		Container fieldsPanel = getPanel(); // field labels and fields panel
		Container labelsPanel = getPanel(); // field labels panel
		Container inputsPanel = getPanel(); // fields panel
		Container centerPanel = getPanel(); // full center panel
		Container authPanel = getPanel();
		Container helpPanel = getPanel();
		Container helpRadPanel = getPanel();
	
		fieldsPanel.setLayout(new BorderLayout(7, 0)); // horizontal constraints "West" and "Center"
		// Both grids have two rows with the same gap, so row 0 pairs the name label with nameTF
		// and row 1 the description label with descriptionTF.
		labelsPanel.setLayout(new GridLayout(2, 1, 0, 7));
		inputsPanel.setLayout(new GridLayout(2, 1, 0, 7));
		centerPanel.setLayout(new BorderLayout(0, 7));
		authPanel.setLayout(new BorderLayout());
		helpPanel.setLayout(new BorderLayout(7, 0));
		helpRadPanel.setLayout(new BorderLayout());
	
		JLabel nameLabel = new JLabel(NavStringPool.get(268));
		JLabel descriptionLabel = new JLabel(NavStringPool.get(129));
	
		nameTF = new JTextField(20);
		descriptionTF = new JTextField(20);
	
		SizingMultiLineLabel helpLabel = new SizingMultiLineLabel(SatStringPool.get(73));
		JLabel authLabel = new JLabel(SatStringPool.get(14));
	
		authNameDTF = new DottedTextField();
	
		labelsPanel.add(nameLabel);
		labelsPanel.add(descriptionLabel);
		inputsPanel.add(nameTF);
		inputsPanel.add(descriptionTF);
		fieldsPanel.add("West", labelsPanel);
		fieldsPanel.add("Center", inputsPanel);
		// Placing the auth field in the west region keeps it at its preferred width instead of
		// stretching across the panel.
		helpRadPanel.add("West", authNameDTF);
		helpPanel.add("West", authLabel);
		helpPanel.add("Center", helpRadPanel);
		authPanel.add("North", helpPanel);
	
		centerPanel.add("North", helpLabel);
		centerPanel.add("Center", authPanel);
	
		pane.add("North", fieldsPanel);
		pane.add("Center", centerPanel);
	
		return pane;
	}
	
	/**
	 * Handles the DocumentListener insertUpdate action.
	 */
	public void insertUpdate(DocumentEvent event) {
		// Any edit clears the status message; buttons are recomputed only for changes in the two
		// watched fields.
		clearStatusInfo();
		if ((event.getDocument() == nameTF.getDocument()) || (event.getDocument() == descriptionTF.getDocument()))
			updateButtons();
	}
	
	/**
	 * Handles the DocumentListener removeUpdate action.
	 */
	public void removeUpdate(DocumentEvent event) {
		clearStatusInfo();
		if ((event.getDocument() == nameTF.getDocument()) || (event.getDocument() == descriptionTF.getDocument()))
			updateButtons();
	}
	
	/**
	 * Handles the ActionListener actionPerformed action.
	 */
	public void actionPerformed(ActionEvent event) {
		CommonTrace trace = new NavTrace(this, "actionPerformed()");
		clearStatusInfo();
		// The dotted button of the auth field opens SelectObjectDialog with this dialog as result
		// processor; the chosen auth arrives later in processResult.
		if ((event.getSource() == authNameDTF) && (event.getActionCommand() == "DottedButton")) { // select auth for database
			new SelectObjectDialog(this, this, 1, database);
		}
		else if (event.getActionCommand() == "OK") { // OK
			// The dialog closes only when buttonOKAction returns true; any validation or SQL
			// failure leaves it open with the entered values.
			if (buttonOKAction())
				shutdown();
		}
		else if (event.getActionCommand() == "Cancel") { // CANCEL
			shutdown();
		}
		else if (event.getActionCommand() == "Apply") {
			buttonApplyAction();
		}
		else if (event.getActionCommand() == "Reset") {
			buttonResetAction();
		}
		else if (event.getActionCommand() == "Help") { // HELP
			showHelp();
		}
		else
			super.actionPerformed(event);
	
		trace.x(event.getSource().toString());
	}

	/**
	 * Closes and disposes of this dialog.
	 */
	private void shutdown() {
		setVisible(false);
		dispose();
	}
	
	/**
	 * Overrides the processing of CommonDialog.
	 */
	public void windowClosing(WindowEvent event) {
		CommonTrace trace = new NavTrace(this, "windowClosing()");
		// The superclass handling runs first, then the dialog is hidden and disposed the same way
		// as on Cancel.
		super.windowClosing(event);
		shutdown();
		trace.x();
	}
	
	/**
	 * Updates the button states based on the content of all text fields.
	 */
	private void updateButtons() {
		CommonTrace trace = new NavTrace(this, "updateButtons()");
	
		// Description is optional; name and auth must both be non-blank after trimming. For
		// example, a name of three spaces trims to length 0, so OK stays disabled.
		if ((nameTF.getText().trim().length() > 0) && (authNameDTF.getText().trim().length() > 0)) {
			enableButton("OK",true);
			if(!isEditMode)
				enableButton("Apply",true);
		}
		else {
			enableButton("OK",false);
			if(!isEditMode)
				enableButton("Apply",false);
		}
	
		trace.x();
	}
	
	/**
	 * Processes any object returned from a command that has run in another thread.
	 */
	public void processResult(Object source, Object result) {
		CommonTrace trace = new NavTrace(this, "processResult()");
		// Only results from SelectObjectDialog are handled, and the result is cast to TargetAuth,
		// so that dialog must deliver one.
		if (source instanceof SelectObjectDialog) {
			targetAuth = (TargetAuth)result;
			authNameDTF.setText(targetAuth.getName());
			updateButtons();
		}
		trace.x();
	}
	
	/**
	 * Handles the OK button action.
	 */
	private boolean buttonOKAction() {
		CommonTrace trace = new NavTrace(this, "buttonOKAction()");
		boolean success = false;
	
		// Checks run in order and the first failure shows one message and returns false: trimmed
		// name over 18 characters, trimmed description over 128, then an auth no longer found in
		// the database. A 19-character name gives SAT3047 with the name label and "18".
		if (nameTF.getText().trim().length() > 18) {
			String[] errorParms = {SatStringPool.get(21), String.valueOf(18)};
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", errorParms, MessageDialog.MSG_OK, null, null, true);
		}
		else if (descriptionTF.getText().trim().length() > 128) {
			String[] errorParms = {NavStringPool.get(129), String.valueOf(128)};
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", errorParms, MessageDialog.MSG_OK, null, null, true);
		}
		else
		if (!TargetAuth.targetAuthExists(database, targetAuth.getID())) { // auth
			String[] errorParms = {database.getFullName() + " - " + targetAuth.getName()};
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", errorParms, MessageDialog.MSG_OK, null, null, true);
		}
		else {
			if (isEditMode) {
				// Editing sends trimmed name and description with the auth ID to replace; the
				// returned Context tells whether the API call failed.
				Context context = group.replace(nameTF.getText().trim(), descriptionTF.getText().trim(), targetAuth.getID());
				if (context.apiError()) {
					SQLException sqlException = context.getSQLException();
					if (sqlException != null) {
						int errorcode = sqlException.getErrorCode();

						// Error code -803 is reported as a duplicate name, using the database name
						// and the typed group name; -204, -205 and -206 as an object no longer
						// present.
						if (errorcode == -803) { // constraint violation -> object name already exists
							String[] errorParms = { database.getFullName() + " - " + nameTF.getText().trim()};
							new MessageDialog(getParentFrame(), "SAT3000", errorParms, MessageDialog.MSG_OK, null, this, true);
						}
						else
						if ((errorcode == -204) || (errorcode == -206) || (errorcode == -205)) { // object no longer exists
							String[] errorParms = { group.getDatabase().getFullName() };
							new MessageDialog(getParentFrame(), "SAT4000", errorParms, MessageDialog.MSG_OK, null, this, true);
						}
						else { // some other, unexpected error, show message
							// Any other SQL error code, or a failure without an SQLException,
							// shows the first entry of the context's error messages.
							String[] errorParms = { (String)context.getErrorMsg().elementAt(0) };
							new MessageDialog(getParentFrame(), errorParms, MessageDialog.MSG_OK, null, this, true);
						}
					}
					else {
							String[] errorParms = { (String)context.getErrorMsg().elementAt(0)};
							new MessageDialog(getParentFrame(), errorParms, MessageDialog.MSG_OK, null, this, true);
					}
				}
				else { // success!
					// The group keeps the new TargetAuth only after the database call succeeded.
					group.setTargetAuth(targetAuth);
					success = true;
				}
			}
			else { // dialog create mode is "add"
				group.setName(nameTF.getText());
				group.setDescription(descriptionTF.getText());
				group.setRemoteCSAuth(targetAuth.getID());
				// The new group is attached to the folder that opened the dialog before create
				// runs.
				group.setParentTreeObject(groupFolder);
				Context context = group.create();
				if (context.apiError()) {
					SQLException sqlException = context.getSQLException();
					if (sqlException != null) {
						int errorcode = sqlException.getErrorCode();

						if (errorcode == -803) { // constraint violation -> object name already exists
							// For a duplicate on create, the message names the group by its full
							// name rather than database plus typed name.
							String[] errorParms = { group.getFullName() };
							new MessageDialog(getParentFrame(), "SAT3000", errorParms, MessageDialog.MSG_OK, null, this, true);
						}
						else
						if ((errorcode == -204) || (errorcode == -206) || (errorcode == -205)) { // object no longer exists
							String[] errorParms = { group.getDatabase().getFullName() };
							new MessageDialog(getParentFrame(), "SAT4000", errorParms, MessageDialog.MSG_OK, null, this, true);
						}
						else { // some other, unexpected error, show message
							String[] errorParms = { (String)context.getErrorMsg().elementAt(0) };
							new MessageDialog(getParentFrame(), errorParms, MessageDialog.MSG_OK, null, this, true);
						}
					}
					else {
								String[] errorParms = { (String)context.getErrorMsg().elementAt(0)};
								new MessageDialog(getParentFrame(), errorParms, MessageDialog.MSG_OK, null, this, true);
					}
				}
				else { // success!
					group.setTargetAuth(targetAuth);
					success = true;
				}
			}
		}
		trace.x(success);
		return success;
	}

	/**
	 * Handles the Apply button action: creates the group and clears the
	 * dialog so that another group can be entered.
	 */
	private void buttonApplyAction() {
		// Runs the same validation and create steps as OK in add mode, but keeps the dialog open
		// so further groups can be entered.
		CommonTrace trace = new NavTrace(this, "buttonApplyAction()");
	
		if (nameTF.getText().trim().length() > 18) {
			String[] errorParms = {SatStringPool.get(21), String.valueOf(18)};
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", errorParms, MessageDialog.MSG_OK, null, null, true);
		}
		else if (descriptionTF.getText().trim().length() > 128) {
			String[] errorParms = {NavStringPool.get(129), String.valueOf(128)};
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", errorParms, MessageDialog.MSG_OK, null, null, true);
		}
		else
		if (!TargetAuth.targetAuthExists(database, targetAuth.getID())) { // auth
			String[] errorParms = { database.getFullName() + " - " + targetAuth.getName() };
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", errorParms, MessageDialog.MSG_OK, null, null, true);
		}
		else {
				// The status line shows one message while create runs and is replaced by a failure
				// or success message afterwards.
				showStatusInfo(NavStringPool.get(418));
				group.setName(nameTF.getText());
				group.setDescription(descriptionTF.getText());
				group.setRemoteCSAuth(targetAuth.getID());
				group.setParentTreeObject(groupFolder);
				Context context = group.create();
				if (context.apiError()) {
					showStatusInfo(NavStringPool.get(420));
					SQLException sqlException = context.getSQLException();
					if (sqlException != null) {
						int errorcode = sqlException.getErrorCode();

						if (errorcode == -803) { // constraint violation -> object name already exists
							String[] errorParms = { group.getFullName() };
							new MessageDialog(getParentFrame(), "SAT3000", errorParms, MessageDialog.MSG_OK, null, this, true);
						}
						else
						if ((errorcode == -204) || (errorcode == -206) || (errorcode == -205)) { // object no longer exists
							String[] errorParms = { group.getDatabase().getFullName() };
							new MessageDialog(getParentFrame(), "SAT4000", errorParms, MessageDialog.MSG_OK, null, this, true);
						}
						else { // some other, unexpected error, show message
							String[] errorParms = { (String)context.getErrorMsg().elementAt(0) };
							new MessageDialog(getParentFrame(), errorParms, MessageDialog.MSG_OK, null, this, true);
						}
					}
					else {
							String[] errorParms = { (String)context.getErrorMsg().elementAt(0)};
							new MessageDialog(getParentFrame(), errorParms, MessageDialog.MSG_OK, null, this, true);
					}
				}
				else { // success!
					group.setTargetAuth(targetAuth);
					// Replacing the group means the next Apply calls create on a new object rather
					// than on the one just stored; targetAuth is kept, but the auth field is
					// blank, so OK and Apply stay off until a new auth is picked.
					group = new Group(database); // fresh group object for the next entry
					nameTF.setText("");
					descriptionTF.setText("");
					authNameDTF.setText("");
					enableButton("OK",false);
					enableButton("Apply",false);
					showStatusInfo(NavStringPool.get(419));
				} 
			}
			trace.x();
	}
	
	/**
	 * Handles the RESET button action.
	 */
	private void buttonResetAction() {
		CommonTrace trace = new NavTrace(this, "buttonResetAction()");
			// Clearing name and description fires document events, which re-run updateButtons;
			// with an empty name this disables OK, and Apply in add mode. targetAuth itself is not
			// reset here.
			nameTF.setText("");
			descriptionTF.setText("");
			authNameDTF.setText("");
		trace.x();
	}
}
