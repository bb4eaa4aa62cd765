/*
 * Builds a dialog that collects a constraint action for one table and passes it to
 * Table.setConstraints. The choices are three radio modes that set constraintAction to 0, 1 or 2,
 * four option boxes, a force box, and an exception schema and table. The constructor first takes
 * an update lock through LockManager and closes at once if that fails; otherwise it builds the
 * panels, wires the listeners and shows itself. Radio selections enable only the controls of the
 * chosen mode, and the option boxes keep OK disabled when there is nothing to do. Every close path
 * goes through shutDown, which routes to windowClosing, where the lock is released.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.Context;
import common.ErrorHandler;
import common.GenericObjectVector;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class SetConstraintsDialog extends CommonDialog {
	JButton ok;
	JButton showSQL;
	JButton cancel;
	JButton help;

	ButtonGroup cbGroup;
	JRadioButton offButton;
	JRadioButton onWithoutCheckButton;
	JRadioButton onWithCheckButton;
	JCheckBox refConstraints;
	JCheckBox checkConstraints;
	JCheckBox summaryTables;
	JCheckBox generatedColumns;
	JCheckBox forceGenerated;

	JComboBox schemaChoice;
	JComboBox nameChoice;

	/**
	 * 0 for Off, 1 for On-without-check, 2 for On-with-check; itemStateChanged sets it and
	 * setConstraints receives it as its first argument.
	 */
	int constraintAction;
	/**
	 * Index of the schema whose tables were last loaded into nameChoice; starting at -1 means the
	 * first schema selection event always reloads the table list.
	 */
	int schemaIndex = -1;

	GenericObjectVector schemas;
	/**
	 * Replaced whenever a different exception schema is selected, so it always matches the entries
	 * after the blank first item of nameChoice.
	 */
	GenericObjectVector tables;

	Table table;
	
	/**
	 * The same identity object goes to lockForUpdate and unlockFromUpdate, so the lock taken here
	 * is released with the key that took it.
	 */
	private Object updateKey = new Object();
	/**
	 * True only after the lock succeeds; windowClosing unlocks only then, so a failed constructor
	 * does not release a lock it never obtained.
	 */
	private boolean locked = false;

	public SetConstraintsDialog(Table inTable, JFrame frame) {
		// dialog creation.
		super(frame, UDBStringPool.get(0)
				+ " - " + inTable.getName(), false, "ptasc01", "", null, 0L);

		CommonTrace trace = new NavTrace(this, "SetConstraintsDialog()");
		table = inTable;
		
		// attempt to lock the table
		Context context = LockManager.lockForUpdate(table, updateKey);
		// A non-null context signals that the lock was not obtained; null means success.
		if(context != null) {
			locked = false;
			if (context.hasAnyMessage()) {
				// Only the first error message is shown.
				new MessageDialog(getParentFrame()
						, new String[] {(String) context.getErrorMsg().elementAt(0)}
						, MessageDialog.MSG_OK, null, true);
			}
			// shutDown closes through windowClosing, which skips the unlock because locked is
			// false; the return skips building the UI.
			shutDown();
			trace.x("lock failed");
			return;
		}
		locked = true;
		// Matches the Off radio button, which makeCenterPanel2 creates selected.
		constraintAction = 0;

		// main work
		init();

		trace.x();
	}

	private void init() {
		CommonTrace trace = new NavTrace(this, "init()");

		Container dialogPane = getPanel();
		dialogPane.setLayout(new GridLayout(1, 1, 5, 5));
		// makeMainPanel creates every control, so the listener wiring below must follow it; it
		// also fills the combo boxes before any listener exists, so those first selections raise
		// no item events.
		dialogPane.add(makeMainPanel(getPanel()));

		// add action handlers and set default button
		ok.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);
		offButton.addItemListener(this);
		onWithoutCheckButton.addItemListener(this);
		onWithCheckButton.addItemListener(this);
		checkConstraints.addItemListener(this);
		refConstraints.addItemListener(this);
		summaryTables.addItemListener(this);
		generatedColumns.addItemListener(this);
		schemaChoice.addItemListener(this);
		

		Database db = table.getDatabase();
		// The generated-column option and the force option are hidden when isAtLeastV701 reports
		// false for the database's product version.
		if(!(db.isAtLeastV701(db.getProductVersion()))) {
			generatedColumns.setVisible(false);
			forceGenerated.setVisible(false);
		}
		
		getRootPane().setDefaultButton(ok);

		setClient(dialogPane);

		// make visible
		pack();
		setSize(getPreferredSize());

		setVisible(true);
		trace.x();
	} // end init()

	private JPanel makeMainPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5, 5));
		panel.setBorder(new EmptyBorder(8, 8, 8, 8));
		panel.add("North", new JLabel(table.getFullName()));
		panel.add("Center", makeCenterPanel(getPanel(), getPanel()));
		panel.add("South", makeSouthPanel(getPanel()));
		return panel;
	} // end makeMainPanel()

	private JPanel makeCenterPanel(JPanel panel, JPanel cPanel) {
		cPanel.setLayout(new BorderLayout(5, 5));
		cPanel.add("North", makeCenterPanel2(getPanel()));
		JPanel panelLeft = getPanel();
		panelLeft.setBorder(new EmptyBorder(5, 20, 10, 0));
		cPanel.add("Center", makeForceGeneratedPanel(panelLeft));
		JPanel panelLeft2 = getPanel();
		panelLeft2.setBorder(new EmptyBorder(5, 20, 10, 0));
		cPanel.add("South", makeExceptionPanel(panelLeft2, getPanel(),
				getPanel()));

		panel.setLayout(new BorderLayout(5, 5));
		panel.add("North", cPanel);

		// Runs after makeExceptionPanel so that schemaChoice and nameChoice already exist.
		fillChoiceBox();

		return panel;
	} // end makeCenterPanel()

	private JPanel makeCenterPanel2(JPanel panel) {
		panel.setLayout(new BorderLayout(5, 5));

		// Off and On-without-check join the group here; On-with-check joins it at the end of this
		// method, which makes all three mutually exclusive.
		cbGroup = new ButtonGroup();
		Container panelLeft = getPanel();
		panelLeft.setLayout(new BorderLayout(5, 5));
		panelLeft.add("North", offButton = new JRadioButton(UDBStringPool
						.get(6), true));
		offButton.setMnemonic(UDBStringPool
				.getMnemonicCode(6));
		panelLeft.add("South", onWithoutCheckButton = new JRadioButton(
				UDBStringPool
						.get(8)
						, false));
		onWithoutCheckButton
				.setMnemonic(UDBStringPool
						.getMnemonicCode(8));
		cbGroup.add(offButton);
		cbGroup.add(onWithoutCheckButton);
		
		panel.add("North", panelLeft);

		JPanel panelCenter = getPanel();
		panelCenter.setLayout(new GridLayout(4, 1, 5, 5));
		panelCenter.setBorder(new EmptyBorder(5, 20, 10, 0));
		panelCenter.add(refConstraints = new JCheckBox(UDBStringPool
				.get(1)));
		refConstraints.setMnemonic(UDBStringPool
				.getMnemonicCode(1));		
		panelCenter
				.add(checkConstraints = new JCheckBox(UDBStringPool
						.get(2)));
		checkConstraints
				.setMnemonic(UDBStringPool
						.getMnemonicCode(2));		
		panelCenter.add(summaryTables = new JCheckBox(UDBStringPool
				.get(3)));
		summaryTables
				.setMnemonic(UDBStringPool
						.getMnemonicCode(3));		
		panelCenter.add(generatedColumns = new JCheckBox(UDBStringPool
				.get(4)));
		generatedColumns.setMnemonic(UDBStringPool
				.getMnemonicCode(4));
		// The four options start selected but disabled; only selecting On-without-check enables
		// them.
		refConstraints.setEnabled(false);
		checkConstraints.setEnabled(false);
		summaryTables.setEnabled(false);
		generatedColumns.setEnabled(false);
		refConstraints.setSelected(true);
		checkConstraints.setSelected(true);
		summaryTables.setSelected(true);
		generatedColumns.setSelected(true);
		panel.add("Center", panelCenter);
		panel.add("South", onWithCheckButton = new JRadioButton(UDBStringPool
				.get(7), false));
		onWithCheckButton.setMnemonic(UDBStringPool
				.getMnemonicCode(7));
		cbGroup.add(onWithCheckButton);

		return panel;
	} // end makeCenterPanel2()

	private JPanel makeExceptionPanel(JPanel _panelLeft2, JPanel panelLeft,
			JPanel panelChoice) {
		panelLeft.setLayout(new GridLayout(2, 1, 5, 5));
		panelChoice.setLayout(new GridLayout(2, 1, 5, 5));

		panelLeft.add(new JLabel(UDBStringPool
				.get(11)));
		panelLeft.add(new JLabel(UDBStringPool
				.get(12)));

		panelChoice.add(schemaChoice = new JComboBox());
		panelChoice.add(nameChoice = new JComboBox());

		_panelLeft2.setLayout(new BorderLayout(5, 5));
		_panelLeft2.add("West", panelLeft);
		_panelLeft2.add("Center", panelChoice);

		return _panelLeft2;
	} // end makeExceptionPanel()

	private JPanel makeForceGeneratedPanel(JPanel panel) {
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.setBorder(new EmptyBorder(0, 14, 10, 0));
		panel.add(forceGenerated = new JCheckBox(UDBStringPool
				.get(9)));
		// Enabled only while On-with-check is selected.
		forceGenerated.setEnabled(false);
		return panel;
	}

	/**
	 * Fills the schema box with every schema of the database and selects the current user id,
	 * appending it as an item when no schema has that name. The table box gets a single-space
	 * first entry followed by that schema's tables. Both boxes stay disabled until On-with-check
	 * is chosen.
	 */
	private void fillChoiceBox() {
		CommonTrace trace = new NavTrace(this, "fillChoiceBox");
		Database db = table.getDatabase();
		// Uppercased so it can be compared with schema names; an empty id falls back to the host's
		// tool user id.
		String id = db.getUserid().toUpperCase();
		if (id.equals("")) {
			id = db.getHost().getToolUserid().toUpperCase();
		}
		boolean found = false;

		schemas = db.getChildren("Schemas", true);
		for (int i = 0; i < schemas.size(); i++) {
			String name = ((Schema) schemas.elementAt(i))
					.getName();
			schemaChoice.addItem(name);
			if (!found) {
				if (name.equals(id)) {
					found = true;
				}
			}
		}
		// Example: id ADMIN with schemas APP and TEST gives the items APP, TEST, ADMIN, so
		// setSelectedItem below can select ADMIN.
		if (!found) {
			schemaChoice.addItem(id);
		}
		schemaChoice.setSelectedItem(id);

		// The single-space entry at index 0 is selected by default; the OK handler trims it before
		// passing it on.
		nameChoice.addItem(" ");
		//get the tables.
		Schema schema = new Schema(db
				, id);
		// The tables come from a Schema built directly from the id, not from an entry in schemas,
		// so an appended id is handled the same way.
		tables = schema.getChildren("Tables");
		
		for (int i = 0; i < tables.size(); i++) {
			Table t = ((Table) tables.elementAt(i));
			nameChoice.addItem(t.getName());
		}

		schemaChoice.setEnabled(false);
		nameChoice.setEnabled(false);

		nameChoice.setSelectedIndex(0);
		trace.x();
	}

	private JPanel makeSouthPanel(JPanel panel) {
		panel.setLayout(new BorderLayout(5, 5));
		panel.add("East", makeButtonPanel(getPanel()));
		return panel;
	} // end makeSouthPanel()

	/**
	 * Creates the four buttons; init attaches its listeners to them afterwards, so this must run
	 * first.
	 */
	private JPanel makeButtonPanel(JPanel panel) {
		panel.setLayout(new UIButtonbarLayout());
		
		ok = new JButton(NavStringPool.get(366));
		ok.setMnemonic(NavStringPool.getMnemonicCode(366));		
		panel.add(ok);
		showSQL = new JButton(NavStringPool.get(423));
		showSQL.setMnemonic(NavStringPool.getMnemonicCode(423));
		panel.add(showSQL);
		cancel = new JButton(NavStringPool
				.get(69));
		panel.add(cancel);
		help = new JButton(NavStringPool.get(66));
		panel.add(help);
		return panel;
	} // end makeButtonPanel();

	public void actionPerformed(ActionEvent e) {
		CommonTrace trace = new NavTrace(this, "actionPerformed");

		if (e.getSource() == ok) {
			// gc is true when On-without-check runs with generated columns ticked, or
			// On-with-check runs with force ticked, because (!A && !B) ? false : true equals A ||
			// B. Example: On-with-check with force ticked makes B true, so gc is true; Off always
			// gives false.
			boolean gc = !(onWithoutCheckButton.isSelected() && generatedColumns
					.isSelected())
					&& !(onWithCheckButton.isSelected() && forceGenerated.isSelected())
					? false
					: true;
			// Same call as showSQLButton, but with null where that method passes its
			// ShowSQLDialog.
			Context context = table.setConstraints(constraintAction,
					refConstraints.isSelected(), checkConstraints.isSelected(),
					summaryTables.isSelected(), gc,
					((String)schemaChoice.getSelectedItem()).trim(),
					((String)nameChoice.getSelectedItem()).trim(),
					null, null);
			// When the call reports messages they are shown and the dialog stays open for
			// correction; only a call without messages closes it.
			if (context.hasAnyMessage()) {
				ErrorHandler.handleAllMsgs(this, context);
			} else {
				shutDown();
			}
		} else if (e.getSource() == showSQL) {
			showSQLButton();
		} else if (e.getSource() == cancel) {
			shutDown();
		} else if (e.getSource() == help) {
			showHelp();
		} else {
			super.actionPerformed(e);
		}
		trace.x(e.getSource().toString());
	}

	/**
	 * Builds the same arguments as the OK path but passes a ShowSQLDialog as the last argument;
	 * the returned context is not inspected, and the method returns true in every case.
	 */
	private boolean showSQLButton() {
		ShowSQLDialog sqlDlg = new ShowSQLDialog(getParentFrame(), true, table
				.getDatabase().getSystem());
		boolean gc = !(onWithoutCheckButton.isSelected() && generatedColumns
				.isSelected())
				&& !(onWithCheckButton.isSelected() && forceGenerated.isSelected())
				? false
				: true;
		table.setConstraints(constraintAction, refConstraints.isSelected(),
				checkConstraints.isSelected(), summaryTables.isSelected(), gc,
				((String)schemaChoice.getSelectedItem()).trim(),
				((String)nameChoice.getSelectedItem()).trim(),
				null, sqlDlg);
		return true;
	} // end showSQLButton()

	public void itemStateChanged(ItemEvent e) {
		CommonTrace trace = new NavTrace(this, "itemStateChanged");
		ItemSelectable source = e.getItemSelectable();

		e.getItem();
		int state = e.getStateChange();

		// Runs on both selection and deselection of On-without-check, since leaving that mode must
		// re-enable OK even with all four options cleared; this if is not chained, so the event
		// also reaches the branches below.
		if (source == onWithoutCheckButton) {
			checkIntegOptionValidity();
		}

		// Toggling an option box only revalidates OK; other sources act only on SELECTED, because
		// the button group also fires DESELECTED for the previous choice.
		if ((source == checkConstraints) || (source == refConstraints)
				|| (source == summaryTables) || (source == generatedColumns)) {
			checkIntegOptionValidity();
		} else if (state == ItemEvent.SELECTED) {
			if (source == offButton) {
				// Each mode sets constraintAction, enables only its own controls and disables the
				// other mode's controls.
				constraintAction = 0x0000;
				disableOnWithCheckItems();
				disableOnWithoutCheckItems();
			} else if (source == onWithoutCheckButton) {
				constraintAction = 0x0001;
				enableOnWithoutCheckItems();
				disableOnWithCheckItems();
			} else if (source == onWithCheckButton) {
				constraintAction = 0x0002;
				enableOnWithCheckItems();
				disableOnWithoutCheckItems();
			} else if (source == schemaChoice) {
				//combo box change.
				// get the selected index, and compare with the global.
				// if it is different, change the tables in the main table combo.
				int sindex = schemaChoice.getSelectedIndex();
				// The table list is rebuilt only when the index actually changes, with the blank
				// entry first and reselected.
				if (schemaIndex != sindex) {
					schemaIndex = sindex;
					Schema schema = new Schema(table.getDatabase(), (String)schemaChoice.getSelectedItem());

					tables = schema.getChildren("Tables");
					
					nameChoice.removeAllItems();
					nameChoice.addItem(" ");
					
					for (int i = 0; i < tables.size(); i++) {
						Table t = ((Table) tables.elementAt(i));
						nameChoice.addItem(t.getName());
					}
					nameChoice.setSelectedIndex(0);
				}
			} else {
				super.itemStateChanged(e);
			}
		} else {
			super.itemStateChanged(e);
		}
		trace.x(e.getSource().toString());
	} // end itemStateChanged() 

	/**
	 * Every close arrives here, shutDown included; the lock is released only when the constructor
	 * obtained it.
	 */
	public void windowClosing(WindowEvent we) {
		CommonTrace trace = new NavTrace(this, "windowClosing");
		super.windowClosing(we);
		if(locked) {
			LockManager.unlockFromUpdate(table, updateKey);
		}
		setVisible(false);
		dispose();
		trace.x();
	}

	public boolean shutDown() {
		CommonTrace trace = new NavTrace(this, "shutDown()");
		// Dispatching WINDOW_CLOSING instead of disposing directly makes every close path share
		// the unlock logic in windowClosing.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
		trace.x();
		return true;
	} // end shutDown 

	private void disableOnWithoutCheckItems() {
		checkConstraints.setEnabled(false);
		refConstraints.setEnabled(false);
		summaryTables.setEnabled(false);
		generatedColumns.setEnabled(false);
	} // end disableOnWithoutCheckItems()

	/**
	 * OK is disabled only when On-without-check is selected and all four options are cleared.
	 * Example: On-without-check with every box unticked gives false; ticking any one box or
	 * switching mode gives true.
	 */
	private void checkIntegOptionValidity() {
		boolean enabled = false;

		if (checkConstraints.isSelected() || refConstraints.isSelected()
				|| summaryTables.isSelected() || generatedColumns.isSelected()
				|| !onWithoutCheckButton.isSelected()) {
			enabled = true;
		}

		ok.setEnabled(enabled);
	} // end checkIntegOptionValidity() 

	private void disableOnWithCheckItems() {
		schemaChoice.setEnabled(false);
		nameChoice.setEnabled(false);
		forceGenerated.setEnabled(false);
	} // end disableOnWithCheckItems() 

	private void enableOnWithoutCheckItems() {
		checkConstraints.setEnabled(true);
		refConstraints.setEnabled(true);
		summaryTables.setEnabled(true);
		generatedColumns.setEnabled(true);
	} // end enableOnWithoutCheckItems() 

	private void enableOnWithCheckItems() {
		schemaChoice.setEnabled(true);
		nameChoice.setEnabled(true);
		forceGenerated.setEnabled(true);
	} // end enableOnWithCheckItems() 
}
