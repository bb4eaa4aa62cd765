/*
 * Lays out seven label and field rows and keeps the InfoResource model and the fields in step.
 * init copies the model into the fields and only then registers listeners, apply writes the fields
 * back, and reset copies the model in again. Which fields are enabled depends on both the subtype
 * and the connect string checkbox, and enableFields recomputes this whenever either changes.
 * Registered field listeners get an event for every keystroke or checkbox click, so they can
 * re-check missingInfo and passwordsMatch.
 */
package zallatec;

import common.CMDef;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Database page of the properties notebook of a Source or a Target: the database, the system it
 * is on, the user ID and password used to connect. For ODBC types the connection can instead be
 * given as one ODBC connect string. Every edit is passed on as a FieldEvent (2000).
 */
public class SourceTargetDBPage extends JPanel implements DocumentListener, ActionListener,
	PropertiesViewPanel, DVWStringPoolValues {

	private InfoResource model;
	private int dbType;
	/**
	 * Set at the end of init, so the notebook can tell whether init has run yet.
	 */
	private boolean initialized = false;

	private JTextField databaseTField = new JTextField(30);
	private JTextField systemTField = new JTextField(30);
	private JTextField useridTField = new JTextField(30);
	private JPasswordField passwordField = new JPasswordField(30);
	private JPasswordField verifyField = new JPasswordField(30);
	private JCheckBox connectStringCBox = new JCheckBox(DVWStringPool.get(905));
	private JTextField connectStringTField = new JTextField(30);

	/**
	 * FieldListener objects told of every edit; cleanup empties it.
	 */
	private Vector fieldListeners = new Vector();

	/**
	 * @param frame the frame of the notebook
	 * @param model the Source or Target being created or changed
	 * @param dbType the database subtype chosen on the general page
	 */
	public SourceTargetDBPage(JFrame frame, InfoResource model, int dbType) {
		this.model = model;
		this.dbType = dbType;

		// Seven rows of two cells are filled row by row, label first, so the order of the add
		// calls below fixes the layout.
		VariableGridLayout layout = new VariableGridLayout(7, 2, 20, 10);
		setLayout(layout);
		// Column 1, which holds the fields, takes the extra width when the page grows.
		layout.setColumnExpandable(1);

		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(903))));
		add(databaseTField);
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(908))));
		add(systemTField);
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(909))));
		add(useridTField);
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(910))));
		add(passwordField);
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(911))));
		add(verifyField);
		add(connectStringCBox);
		// The empty cell beside the checkbox keeps the next label and field together in their own
		// row.
		add(new JLabel());
		add(CMDef.pinBorderPaneNW(new JLabel(DVWStringPool.get(904))));
		add(connectStringTField);
	}

	/**
	 * Fills the fields from the model and starts reporting edits.
	 */
	public void init() {
		// Values are loaded before the listeners are added, so filling the fields here sends no
		// FieldEvents.
		initValues();
		databaseTField.getDocument().addDocumentListener(this);
		systemTField.getDocument().addDocumentListener(this);
		useridTField.getDocument().addDocumentListener(this);
		passwordField.getDocument().addDocumentListener(this);
		verifyField.getDocument().addDocumentListener(this);
		connectStringTField.getDocument().addDocumentListener(this);
		connectStringCBox.addActionListener(this);
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * The subtype chosen on the general page; the connect string controls are offered only for
	 * ODBC types.
	 */
	public void setDBType(int dbType) {
		// The checkbox keeps its state across the change; enableFields recomputes which fields are
		// usable under the new subtype.
		this.dbType = dbType;
		enableFields();
	}

	/**
	 * True for the subtypes that are reached through ODBC.
	 */
	public boolean isODBCType(int sdbType) {
		// Only these nine values give true; any other value, zero included, gives false.
		switch (sdbType) {
			case 19:
			case 20:
			case 30:
			case 31:
			case 40:
			case 50:
			case 60:
			case 80:
			case 90:
				return true;
			default:
				return false;
		}
	}

	public Insets getInsets() {
		return new Insets(10, 5, 15, 5);
	}

	public JComponent getFocusField() {
		return getODBCConnectStringSelected() ? (JComponent)connectStringTField : databaseTField;
	}

	/**
	 * With a connect string only the string is needed; otherwise the database and the user ID.
	 */
	public boolean missingInfo() {
		// Example: with an ODBC subtype and the checkbox on, a connect string of only spaces trims
		// to empty, so info is missing even when the database field is filled.
		if (getODBCConnectStringSelected())
			return connectStringTField.getText().trim().length() == 0;
		return databaseTField.getText().trim().length() == 0
			|| useridTField.getText().trim().length() == 0;
	}

	public boolean passwordsMatch() {
		// Compares the exact, untrimmed characters of the password and verify fields; two empty
		// fields match.
		return getPassword().equals(new String(verifyField.getPassword()));
	}

	public boolean apply() {
		boolean useString = getODBCConnectStringSelected();
		// The flag is stored first, and only the chosen side is written, so the unused side keeps
		// whatever the model already held.
		model.setUseODBCString(useString);
		if (useString)
			model.setODBCString(getODBCConnectString());
		else {
			model.setDatabaseName(getDatabaseName());
			model.setSystemName(getSystemName());
			model.setUserid(getUserid());
			model.setPassword(getPassword());
		}
		// Always succeeds; neither missing values nor mismatched passwords are checked here.
		return true;
	}

	public void reset() {
		// After init, this rewrites the fields while the listeners are attached, so each setText
		// sends FieldEvents.
		initValues();
	}

	/**
	 * Stops reporting edits; the page is not used after this.
	 */
	public void cleanup() {
		databaseTField.getDocument().removeDocumentListener(this);
		systemTField.getDocument().removeDocumentListener(this);
		useridTField.getDocument().removeDocumentListener(this);
		passwordField.getDocument().removeDocumentListener(this);
		verifyField.getDocument().removeDocumentListener(this);
		connectStringTField.getDocument().removeDocumentListener(this);
		connectStringCBox.removeActionListener(this);
		fieldListeners.removeAllElements();
	}

	public String getDatabaseName() {
		return databaseTField.getText().trim();
	}

	public String getSystemName() {
		return systemTField.getText().trim();
	}

	public String getUserid() {
		return useridTField.getText().trim();
	}

	public String getPassword() {
		// Not trimmed, unlike the text getters.
		return new String(passwordField.getPassword());
	}

	public boolean getODBCConnectStringSelected() {
		// A selected checkbox is ignored for non-ODBC subtypes, for example after switching away
		// from an ODBC type.
		return isODBCType(dbType) && connectStringCBox.isSelected();
	}

	public String getODBCConnectString() {
		return connectStringTField.getText().trim();
	}

	public void addFieldListener(FieldListener fl) {
		fieldListeners.addElement(fl);
	}

	public void removeFieldListener(FieldListener fl) {
		fieldListeners.removeElement(fl);
	}

	public void actionPerformed(ActionEvent e) {
		// The click changes which fields are enabled before the listeners hear of it.
		enableFields();
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void changedUpdate(DocumentEvent e) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void insertUpdate(DocumentEvent e) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	public void removeUpdate(DocumentEvent e) {
		processFieldEvent(new FieldEvent(this, 2000));
	}

	protected synchronized void processFieldEvent(FieldEvent fe) {
		// Every edit uses the same event ID 2000, so listeners learn only that something on this
		// page changed.
		for (Enumeration e = fieldListeners.elements(); e.hasMoreElements();)
			((FieldListener)e.nextElement()).fieldChanged(fe);
	}

	private void initValues() {
		databaseTField.setText(model.getDatabaseName());
		systemTField.setText(model.getSystemName());
		useridTField.setText(model.getUserid());
		passwordField.setText(model.getPassword());
		// The verify field gets the same stored password, so a freshly loaded page always passes
		// passwordsMatch.
		verifyField.setText(model.getPassword());
		connectStringCBox.setSelected(model.getUseODBCString());
		connectStringTField.setText(model.getODBCString());
		enableFields();
	}

	/** Either the connect string or the separate fields are in use, never both. */
	private void enableFields() {
		boolean odbc = isODBCType(dbType);
		boolean useString = getODBCConnectStringSelected();
		// For non-ODBC subtypes the checkbox is disabled and useString is false, so only the
		// separate fields can be used.
		connectStringCBox.setEnabled(odbc);
		connectStringTField.setEnabled(useString);
		databaseTField.setEnabled(!useString);
		systemTField.setEnabled(!useString);
		useridTField.setEnabled(!useString);
		passwordField.setEnabled(!useString);
		verifyField.setEnabled(!useString);
	}
}
