/*
 * Modal dialog that creates a target for a database or edits an existing one, built from an alias,
 * a type and an authorization name. The three fields are read-only: the selection dialogs fill
 * them and report back through processResult, and updateButtons then enables OK, Test and, in
 * create mode, Apply once all three hold text. Apply either builds a new Target and calls create,
 * or updates the loaded target and calls edit. OK runs the same path and closes the dialog on
 * success. Test resolves the chosen or typed object to a database or instance, connects with the
 * user ID looked up for the authorization name, and reports the outcome.
 */
package evvelio.sac;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.DottedTextField;
import common.GenericObjectVector;
import common.MessageDialog;
import common.UserInfo;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

// Dialog for creating or editing a target.
public class TargetDialog extends CommonDialog implements ResultProcessor {

	private DottedTextField aliasTF;
	private JTextField typeTF;
	private DottedTextField authNameTF;
	private JButton testPB;
	private Target target;
	private Database database;
	private TargetAuth targetAuth;
	private ResultProcessor resultProcessor;
	private Folder parentFolder;
	/**
	 * Holds the last answer a MessageDialog passed to processResult. The edit-mode OK path reads
	 * it to decide whether to save.
	 */
	private String messageBoxResult = "";
	/**
	 * Holds the Database or Instance picked in the target selection dialog. buttonTestAction uses
	 * it before it tries a lookup by alias.
	 */
	private Object selectedObject;
	private UserInfo initUserInfo;
	private boolean applyPBClicked = false;
	/**
	 * True while editing an existing target. It picks edit over create in buttonApplyAction and
	 * keeps Apply out of updateButtons' control.
	 */
	private boolean isEditMode;
	/**
	 * Set by buttonApplyAction when the chosen authorization no longer exists, so that
	 * buttonOKAction keeps the dialog open.
	 */
	private boolean error = false;

	/**
	 * Drops the dialog's references before delegating to the superclass; any Throwable from
	 * super.finalize is swallowed.
	 */
	public void finalize() {
		aliasTF=null;
		typeTF=null;
		authNameTF=null;
		testPB=null;
		target=null;
		database=null;
		targetAuth=null;
		resultProcessor=null;
		parentFolder=null;
		messageBoxResult=null;
		initUserInfo=null;
		try {super.finalize();} catch (Throwable t) {}
	}

	// Constructor used when the created target is handed to a result processor
	public TargetDialog(Database _database, ResultProcessor _resultProcessor) {
		super(SatelliteAdminCenter.getInstance(), SatStringPool.get(12), true, "tasctrcr", "", null, 398L);
		CommonTrace ct = new NavTrace(this, "TargetDialog()");
		addStatusLine();
		isEditMode = false;
		// Create mode with a result processor: after a successful create, buttonApplyAction passes
		// the new target to resultProcessor.
		database = _database;
		resultProcessor = _resultProcessor;
		init();


			pack();

		setVisible(true);
		ct.x();
	}

	// Constructor used when the created target goes into the given folder
	public TargetDialog(Database _database, Folder _parentFolder) {
		super(SatelliteAdminCenter.getInstance(), SatStringPool.get(12), true, "tasctrcr", "", null, 398L);
		CommonTrace ct = new NavTrace(this, "TargetDialog()");
		addStatusLine();
		isEditMode = false;
		database = _database;
		// Create mode for a folder: the new target gets this folder as its tree parent, and the
		// folder is refreshed when the authorization turns out to be missing.
		parentFolder = _parentFolder;
		init();


		pack();


		setVisible(true);
		ct.x();
	}

	// Constructor for editing an existing target
	public TargetDialog(Target _target) {
		super(SatelliteAdminCenter.getInstance(), SatStringPool.get(13) + " - " + _target.getName(), true, "tasctred", "", null, 14L);
		CommonTrace ct = new NavTrace(this, "TargetDialog() - " + _target.getName());

		isEditMode = true;
		target = _target;
		database = target.getDatabase();
		// The cast assumes the edited target's tree parent is a Folder; any other parent throws
		// ClassCastException here.
		parentFolder = (Folder) target.getParentTreeObject();
		init();
		pack();

		setVisible(true);
		ct.x();
	}

	// Initialization
	private void init() {
		CommonTrace ct = new NavTrace(this, "init()");

		JPanel panel = getPanel();

		// The text fields and test button are created inside makeMainPanel, so it must run before
		// the listeners below are attached.
		makeMainPanel(panel);
		aliasTF.addButtonActionListener(this);
		authNameTF.addButtonActionListener(this);
		addButtonsActionListener(this);
		testPB.addActionListener(this);
		
		setClient(panel);

		// Values arrive only from the selection dialogs opened by the dotted buttons. Typing is
		// blocked so that alias and type always come from a real selection.
		aliasTF.setEditable(false);
		typeTF.setEditable(false);
		authNameTF.setEditable(false);
		testPB.setEnabled(false);

		if (isEditMode) {
			aliasTF.setText(target.getAlias());
			aliasTF.setButtonEnabled(true);
			typeTF.setEnabled(false);
			authNameTF.setText(target.getAuthInfo());
			if (target.getType().equals("I"))
				typeTF.setText(NavStringPool.get(108));
			else if (target.getType().equals("D"))
				typeTF.setText(NavStringPool.get(68));
		} else {
			// A new target starts with OK and Apply off. updateButtons recomputes them from the
			// field contents right after.
			enableButton("OK", false);
			enableButton("Apply", false);
			testPB.setEnabled(false);
		}

		updateButtons();

		initUserInfo = new UserInfo(database.getUserid(), database.getPassword());

		ct.x();
	}

	// Main panel
	private JPanel makeMainPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(0, 10));
		panel.setBorder(new EmptyBorder(8, 5, 5, 5));
		// The database name label goes on top, and the label/field grid with the Test button goes
		// below it.
		panel.add("North", makeNorthPanel(getPanel()));
		panel.add("Center", makeCenterPanel(getPanel()));
		return panel;
	}


	// North panel
	private JPanel makeNorthPanel(JPanel panel) {
		panel.setLayout(new BorderLayout());
		if (database != null)
			panel.add("North", new JLabel(database.getFullName()));
		return (panel);
	}

	// Center Panel
	private JPanel makeCenterPanel(JPanel panel) {
		panel.setLayout(new BorderLayout());

		JPanel leftPanel = getPanel();
		JPanel centerPanel = getPanel();
		JPanel rightPanel = getPanel();
		JPanel centerRightPanel = getPanel();
		JPanel buttonPanel = getPanel();

		leftPanel.setLayout(new BorderLayout(10, 0));
		// The labels and fields sit in matching 3x1 grids, so each row pairs a label with its
		// field: name/alias, type, and system/authorization name.
		centerPanel.setLayout(new GridLayout(3, 1, 0, 7));
		rightPanel.setLayout(new GridLayout(3, 1, 0, 7));
		centerRightPanel.setLayout(new BorderLayout(10, 0));
		buttonPanel.setLayout(new FlowLayout());

		JLabel nameLabel = new JLabel(NavStringPool.get(115));
		JLabel typeLabel = new JLabel(NavStringPool.get(79));
		JLabel systemLabel = new JLabel(SatStringPool.get(14));
		aliasTF = new DottedTextField();
		typeTF = new JTextField(20);
		authNameTF = new DottedTextField();
		testPB = new JButton(SatStringPool.get(273));
		testPB.setMnemonic(SatStringPool.getMnemonicCode(273));
		rightPanel.add(aliasTF);
		rightPanel.add(typeTF);
		rightPanel.add(authNameTF);
		centerPanel.add(nameLabel);
		centerPanel.add(typeLabel);
		centerPanel.add(systemLabel);
		centerRightPanel.add("West", centerPanel);
		centerRightPanel.add("Center", rightPanel);
		buttonPanel.add(testPB);
		leftPanel.add("Center", centerRightPanel);
		leftPanel.add("East", buttonPanel);
		panel.add("North", leftPanel);
		return panel;
	}


	// Processes button actions - calls OK, Apply, Cancel, Help, Reset action methods
	public void actionPerformed(ActionEvent e) {
		CommonTrace ct = new NavTrace(this, "actionPerformed()");
		clearStatusInfo();

		// The alias dotted button opens the target selection dialog with this dialog as its result
		// processor. The pick arrives later through processResult.
		if (e.getSource() == aliasTF && e.getActionCommand() == "DottedButton") {
			new ServerTargetSelectionDialog(this, this, 2);
			// Once a new object is chosen, the next OK or Apply creates a target instead of
			// editing the loaded one, and Apply falls under updateButtons.
			isEditMode = false;
		} else if (e.getSource() == authNameTF && e.getActionCommand() == "DottedButton")
			new SelectObjectDialog(this, this, 1, database);
		else if (e.getActionCommand() == "OK") {
			if (isEditMode) {
				String[] args = { target.getFullName() };
				// Edit mode first asks for a yes/no confirmation that names the target. The answer
				// comes back through processResult into messageBoxResult, and the save goes ahead
				// only on OK_RETRY.
				new MessageDialog(getParentFrame(), "SAT2018", args, MessageDialog.MSG_YESNO, this, null, true);
				if (messageBoxResult.equals("OK_RETRY")) {
					buttonOKAction();
				}
			} else buttonOKAction();
		} else if (e.getActionCommand() == "Cancel")
			shutdown();
		else if (e.getActionCommand() == "Help")
			showHelp();
		else if (e.getActionCommand() == "Apply") {
			applyPBClicked = true;
			showStatusInfo(NavStringPool.get(418));
			buttonApplyAction();
			applyPBClicked = false;
		} else if (e.getSource() == testPB)
			buttonTestAction();
		else if (e.getActionCommand() == "Reset")
			buttonResetAction();
		else super.actionPerformed(e);
		// Traces the exit with the source of the event.
		ct.x(e.getSource().toString());
	}

	private void shutdown() {
		// Serves Cancel, window closing and a successful OK.
		setVisible(false);
		dispose();
	}

	public void windowClosing(WindowEvent e) {
		CommonTrace ct = new NavTrace(this, "windowClosing()");
		super.windowClosing(e);
		shutdown();
		ct.x();
	}

	// OK action
	private void buttonOKAction() {
		CommonTrace ct = new NavTrace(this, "buttonOKAction()");

		Context context = new Context(null);

		// A trimmed alias longer than 255 characters is rejected with SAT3047, whose arguments are
		// the field label and the limit, so the dialog stays open. For example, a 256-character
		// alias shows the message and saves nothing.
		if (aliasTF.getText().trim().length() > 255) {
			String[] args = { NavStringPool.get(115), String.valueOf(255) };
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", args, MessageDialog.MSG_OK, null, null, true);
		} else {
			context = buttonApplyAction();
			// Closes only if no missing-authorization error was flagged and the create or edit
			// context reports success.
			if (error == false && context.apiOk())
				shutdown();
		}

		ct.x();
		return;
	}

	// Apply action
	private Context buttonApplyAction() {
		CommonTrace ct = new NavTrace(this, "buttonApplyAction()");
		String type;

		Target newTarget;
		Context c = new Context(null);
		// Turns the display text back into a type code: database text gives D, instance text gives
		// I, and anything else, including empty, gives O.
		if (typeTF.getText().equals(NavStringPool.get(68)))
			type = "D";
		else if (typeTF.getText().equals(NavStringPool.get(108)))
			type = "I";
		else
			type = "O";

		if (aliasTF.getText().trim().length() > 255) {
			String[] args = { NavStringPool.get(115), String.valueOf(255) };
			new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3047", args, MessageDialog.MSG_OK, null, null, true);
		} else {
			if (!isEditMode) {

				int authID = TargetAuth.getIDForName(database, authNameTF.getText());

				newTarget = new Target(database, aliasTF.getText(), type, authID, authNameTF.getText());
				newTarget.setParentTreeObject(parentFolder);

				// Check if targetauth still exists
				error = !TargetAuth.targetAuthExists(database, authID);
				if (error) {
					String[] args = { database.getFullName() + " - " + authNameTF.getText() };

					new MessageDialog(SatelliteAdminCenter.getInstance(), "SAT3004", args, MessageDialog.MSG_OK, null, null, true);
					if (parentFolder != null)
						parentFolder.refresh();
					authNameTF.setText("");
					updateButtons();
				} else c = newTarget.create();

				// On the error path c is still the fresh Context, so the else branch shows its
				// messages and a failure status.
				if (error == false && c.apiOk()) {
					// A successful create clears all fields, leaving the dialog ready for another
					// target, and only the result-processor constructor hands the target on.
					buttonResetAction();
					showStatusInfo(NavStringPool.get(419));
					if (resultProcessor != null)
						resultProcessor.processResult(this, newTarget);
				} else {
					newTarget.showMessage(c);
					showStatusInfo(NavStringPool.get(420));
				}

			} else {
				// Edit mode changes the loaded Target in place before edit() runs. The fields stay
				// as they are whether the edit succeeds or fails.
				target.setAlias(aliasTF.getText());
				target.setType(type);
				target.setAuthInfo(authNameTF.getText());
				target.setParentTreeObject(parentFolder);

				c = target.edit();
				if (c.apiError()) {
					target.showMessage(c);
					showStatusInfo(NavStringPool.get(420));
				}
			}
		}

		ct.x();
		return c;
	}

	// Processes results from classes implementing ResultProcessor
	public synchronized void processResult(Object source, Object result) {

		CommonTrace ct = new NavTrace(this, "processResult()");
		// For a Database pick the alias field gets the database alias; for an Instance pick it
		// gets the node name. The type text is set to match. Other result types change nothing,
		// but the buttons are still recomputed.
		if (source instanceof ServerTargetSelectionDialog) {
			if (result instanceof Database) {
				selectedObject = (Database) result;
				aliasTF.setText(((Database) result).getAlias());
				typeTF.setText(NavStringPool.get(68));
			} else if (result instanceof Instance) {
				selectedObject = (Instance) result;
				aliasTF.setText(((Instance) result).getNodeName());
				typeTF.setText(NavStringPool.get(108));
			}
			updateButtons();
		} else if (source instanceof SelectObjectDialog) {
			// Assumes the object selection dialog returns a TargetAuth. In edit mode the target's
			// authorization ID changes at once, before Apply.
			authNameTF.setText(((TargetAuth) result).getName());
			targetAuth = (TargetAuth) result;
			if (target != null)
				target.setAuthID(targetAuth.getID());
			updateButtons();
		} else if (source instanceof MessageDialog && result != null) {
			messageBoxResult = (String) result;
		}

		ct.x();
	}

	// Test action
	private void buttonTestAction() {
		CommonTrace ct = new NavTrace(this, "buttonTestAction()");

		Context c = new Context(null);
		// A database connects interactively with the user from captureUserInfo. The connection is
		// freed whether or not it was obtained, and a null connection shows nothing.
		if (selectedObject instanceof Database) {
			Database db = (Database)selectedObject;
			db.setUserInfo(captureUserInfo());
			Connection con = db.getConnectionInteractive(c);
			if (con != null)
				testConnection(c);
			db.freeConnection(con);
		}
		else if (selectedObject instanceof Instance) {
			Instance instance = (Instance) selectedObject;
			instance.setUserInfo(captureUserInfo());
			Connection con = instance.getAttach(c, -1);
			if (con != null)
				testConnection(c);
			instance.freeAttach(con);
		} else if ((aliasTF.getText().trim().length() > 0 && typeTF.getText().trim().length() > 0 && authNameTF.getText().trim().length() > 0)) {
			if (typeTF.getText().trim().equals(NavStringPool.get(68))) {
				Database db = findDatabase(aliasTF.getText().trim());
				if (db != null) {
				db.setUserInfo(captureUserInfo());
				Connection con = db.getConnectionInteractive(c);
				if (con != null)
					testConnection(c);
				db.freeConnection(con);
				}
			} else if (typeTF.getText().trim().equals(NavStringPool.get(108))) {
				Instance i = findInstance(aliasTF.getText().trim());
				if (i != null) {
				i.setUserInfo(captureUserInfo());
				Connection con = i.getAttach(c, -1);
				if (con != null)
					testConnection(c);
				i.freeAttach(con);
				}
			}
		}

		ct.x();
		return;
	}

	// Get UserInfo
	private UserInfo captureUserInfo() {
		CommonTrace ct = new NavTrace(this, "captureUserInfo()");

		// A null user ID for the authorization name becomes an empty string; the password is
		// always empty.
		String user = TargetAuth.getUserID(database, authNameTF.getText());
		UserInfo ui = new UserInfo((user != null ? user : ""), "");

		ct.x();
		return ui;
	}

	// Testing the connection
	private void testConnection(Context co) {
		CommonTrace ct = new NavTrace(this, "testConnection()");

		if (co.getException() != null)
			ct.write(co.getException());

		// A failure with SQL error code -204 shows SAT3004, naming the database and alias. Any
		// other failure shows the first entry of the context's error messages. Success shows
		// SAT1002.
		if (co.apiError()) {
			ct.write("API connection error");
			SQLException e = co.getSQLException();
			if (e != null)
				if (e.getErrorCode() == -204) {
					String[] innArgs = { database.getFullName() + " - " + aliasTF.getText().trim() };
					new MessageDialog(getParentFrame(), "SAT3004", innArgs, MessageDialog.MSG_OK, null, this, true);
				} else {
					String[] args = { (String)co.getErrorMsg().elementAt(0) };
					new MessageDialog(getParentFrame(), args, MessageDialog.MSG_OK, null, this, true);
				}
			else {
				String[] args = { (String)co.getErrorMsg().elementAt(0) };
				new MessageDialog(getParentFrame(), args, MessageDialog.MSG_OK, null, this, true);
			}
		} else		
			new MessageDialog(getParentFrame(), "SAT1002", null, MessageDialog.MSG_OK, null, this, true);

		ct.x();
	}

	// Reset action
	private void buttonResetAction() {
		CommonTrace ct = new NavTrace(this, "buttonResetAction()");
		// Clearing the fields disables the buttons through updateButtons; selectedObject is kept.
		aliasTF.setText("");
		typeTF.setText("");
		authNameTF.setText("");
		updateButtons();
		ct.x();
	}

	// Enable or disable the ok, apply and test buttons depending on whether alias, type and authorization name are entered
	protected void updateButtons() {
		CommonTrace ct = new NavTrace(this, "updateButtons()");

		// All three fields must be non-empty after trimming: alias "DB1" with an authorization
		// name of "  " still disables OK and Test. Apply is changed only when not in edit mode.
		if (aliasTF.getText().trim().length() > 0 && typeTF.getText().trim().length() > 0 && authNameTF.getText().trim().length() > 0) {
			enableButton("OK", true);
			testPB.setEnabled(true);
			if (!isEditMode)
				enableButton("Apply", true);
		} else {
			enableButton("OK", false);
			testPB.setEnabled(false);
			if (!isEditMode)
				enableButton("Apply", false);
		}

		ct.x();
	}

	// Finds Database object with given target alias
	private Database findDatabase(String targetAlias) {

		CommonTrace ct =  new NavTrace(this, "findDatabase()");
		GenericObjectVector systems = null;
		GenericObjectVector instances = null;
		GenericObjectVector databases = null;
		Database db = null;
		Instance i = null;

		// Walks systems, then their instances, then their databases from the Host singleton,
		// comparing aliases exactly and case-sensitively. It returns null when no alias matches.
		systems = Host.getSingleInstance().getSystems(null);
		if (systems != null) {
		for (int s=0; s<systems.size(); ++s) {
			instances = ((DB2System) systems.elementAt(s)).getInstances(false);
			if (instances != null)
			for (int j=0; j<instances.size(); ++j) {
				i = (Instance) instances.elementAt(j);
				databases = i.getDatabases(false);
				if (databases != null) {
				for (int k=0; k < databases.size(); ++k) {
					if (targetAlias.equals(((Database)databases.elementAt(k)).getAlias())) {
						db = (Database)databases.elementAt(k);
						break;
					}
				}
			}
			// Stops scanning the remaining instances of this system once a database has been
			// found.
			if (db != null) break;
			}
			}
		}
	
		ct.x();
		return db;
	}

	// Finds Instance object with given target alias
	private Instance findInstance(String targetAlias) {
		CommonTrace ct =  new NavTrace(this, "findInstance()");

		Instance instance = null;
		GenericObjectVector instances = null;
		GenericObjectVector systems =  Host.getSingleInstance().getSystems(null);

		if (systems != null && systems.size() > 0)
	   for (int i=0; i<systems.size(); ++i) {
		 	DB2System system = (DB2System)systems.elementAt(i);
	    instances = system.getInstances(false);
	    if (instances != null && instances.size() > 0)
  	  for (int j=instances.size()-1; j>=0; --j) {
				if (targetAlias.equals(((Instance)instances.elementAt(j)).getNodeName())) {
					instance = (Instance)instances.elementAt(j);
					break;
  	  	}
			}
			if (instance != null) break;
			}

		ct.x();
		return instance;
	}
}
