/*
 * Shows a table's unique keys in a Swing list, one entry per key as a comma-joined string of
 * column names, beside Add, Change and Remove buttons. The constructor builds the list and button
 * panel; each selection change recomputes which buttons are enabled. Add and Change open an
 * AddUKeysTDDialog owned by this panel, and Remove deletes the selected entries.
 * getUKeysColNamesVec splits the entries back into name vectors for isColInUKey, and populateData
 * fills the list from the altered table's stored keys.
 */
package db2_390;

import common.CMDef;
import common.CMUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Array;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UKeyPanelTD extends JPanel implements ActionListener,
		ListSelectionListener, D391StringPoolValues {

	protected static final String AddUKeyStr = D391StringPool.get(542);
	protected static final String AlterUKeyStr = D391StringPool.get(543);
	protected static final String labelString = D391StringPool.get(544);
	private static final String AddEllTxt = D391StringPool.get(545);
	private static final String ChangeEllTxt = D391StringPool.get(546);
	private static final String RemoveTxt = D391StringPool.get(547);

	private static final String actionAddTxt = "Add...";
	private static final String actionChangeTxt = "Change...";
	private static final String actionRemoveTxt = "Remove";
	private static final String strCOMMA = ",";

	/**
	 * ButtonStrings and ActionStrings are parallel by index: the shown label and the action
	 * command that actionPerformed compares against.
	 */
	protected static final String[] ButtonStrings = { AddEllTxt, ChangeEllTxt, RemoveTxt };
	protected static final String[] ActionStrings = { actionAddTxt, actionChangeTxt, actionRemoveTxt };
	protected static final char[] charMnemonics = { D391StringPool.getMnemonic(545),
		D391StringPool.getMnemonic(546),
		D391StringPool.getMnemonic(547) };

	/**
	 * The initial enablement is Add on, Change and Remove off; in alter mode the constructor also
	 * turns Add off.
	 */
	protected boolean[] btnStateArray = new boolean[] { true, false, false };
	protected DefaultListModel theListModel;
	protected JList the_JList;
	protected JScrollPane the_JScrollPane;

	protected CreateTableDialog theMainDlgFrame;
	private AddUKeysTDDialog theAddUKeysDialog;
	private ActionsButtonsPanel theButtonsPanel;
	private JLabel labelUniqKeys;
	protected Table theAlterTable;
	protected boolean isItCreate; // false means it is Alter Table
	protected boolean isItDrawn = false;

	UKeyPanelTD(CreateTableDialog mainFrame, boolean isItCreate) {
		super();
		this.setLayout(new BorderLayout());
		theMainDlgFrame = mainFrame;
		this.isItCreate = isItCreate;
		// In alter mode the table comes from the main dialog, and populateData reads its keys
		// through this reference.
		if (!this.isItCreate) {
			this.theAlterTable = theMainDlgFrame.the_table;
			btnStateArray[0] = false;
		}
		labelUniqKeys = new JLabel(labelString);
		theListModel = new DefaultListModel();
		the_JList = new JList(theListModel);
		the_JScrollPane = new JScrollPane(the_JList);
		the_JScrollPane.setBackground(the_JList.getBackground());
		theButtonsPanel = new ActionsButtonsPanel(this, btnStateArray,
				ButtonStrings, ActionStrings, charMnemonics);

		JPanel panelForPanelButtons = new JPanel();
		panelForPanelButtons.setLayout(new BorderLayout());
		panelForPanelButtons.setBorder(new EmptyBorder(0, 10, 0, 0));
		panelForPanelButtons.add("Center", theButtonsPanel);

		this.setBorder(new EmptyBorder(10, 10, 10, 10));
		CMDef.pinBorderPaneNW(this, labelUniqKeys);
		this.add("Center", the_JScrollPane);
		this.add("East", panelForPanelButtons);
		isItDrawn = true;
		// The listener is registered after the button panel exists, because each selection change
		// calls enableBtns on it.
		the_JList.addListSelectionListener(this);
	}

	/**
	 * Rebuilds a Vector of name Vectors from the list text each time, so an entry "A,B" becomes
	 * [A, B]. An empty list gives an empty Vector.
	 */
	protected Vector getUKeysColNamesVec() {
		Vector uniqKeys = new Vector();
		int cnt = this.theListModel.size();
		for (int ii = 0; ii < cnt; ii++) {
			String str = (String) this.theListModel.getElementAt(ii);
			Vector colNames = CMUtil.getVectorFromStr(str, strCOMMA);
			uniqKeys.addElement(colNames);
		}
		return uniqKeys;
	}

	/**
	 * Returns true as soon as any key contains the column name, and false when none does or there
	 * are no keys.
	 */
	protected boolean isColInUKey(String colname) {
		boolean found = false;
		Vector uniqKeys = getUKeysColNamesVec();
		int numKeys = uniqKeys.size();
		for (int ii = 0; ii < numKeys; ii++) {
			Vector vColNames = (Vector) uniqKeys.elementAt(ii);
			int ind = CMDef390.getVectorIndex(vColNames, colname);
			if (ind >= 0)
				return true;
		}
		return found;
	}

	/**
	 * A column qualifies only if it is not nullable and, when ddl is true, is not CLOB, BLOB or
	 * DBCLOB; with ddl false the type is ignored. A non-null BLOB column gives false with ddl and
	 * true without it.
	 */
	protected boolean isColUKeyValid(boolean canBeNull, String colType,
			boolean ddl) {
		boolean isLOB = false;
		if (ddl) {
			isLOB = (colType.equals("CLOB") || colType.equals("BLOB") || colType.equals("DBCLOB"));
		}
		return (isLOB ? false : (!canBeNull));
	}

	protected void populateData() {
		Vector uniqKeys = this.theAlterTable.uniqKeys;
		// A null key vector counts as zero keys, leaving the list empty.
		int cnt = uniqKeys == null ? 0 : uniqKeys.size();
		for (int ii = 0; ii < cnt; ii++) {
			Vector vColNames = (Vector) uniqKeys.elementAt(ii);
			String uniqKey = CMUtil.makeStringOfVector(vColNames, strCOMMA);
			this.theListModel.addElement(uniqKey);
		}
		// Selecting the first entry fires valueChanged, so the buttons are recomputed.
		if (cnt > 0) {
			this.the_JList.setSelectedIndex(0);
			this.repaint();
		}
	}
	
	/**
	 * In alter mode all three buttons are off whatever is selected. In create mode Add is always
	 * on, Change needs exactly one selection, and Remove needs at least one, so two selected rows
	 * give {true, false, true}.
	 */
	private void enableBtns() {
		int[] inds = this.the_JList.getSelectedIndices();
		int len = Array.getLength(inds);
		boolean[] btnArray = new boolean[] { 
				this.isItCreate, 
				this.isItCreate && len == 1, 
				this.isItCreate && len > 0 };
		this.theButtonsPanel.enableButton(btnArray);
	}
	
	public void actionPerformed(ActionEvent ae) {
		String actionStr = ae.getActionCommand();
		if (actionStr.equals(actionAddTxt)) {
			this.theAddUKeysDialog = new AddUKeysTDDialog(this, AddUKeyStr);
			this.theAddUKeysDialog.pack();
			this.theAddUKeysDialog.setVisible(true);
		} else if (actionStr.equals(actionChangeTxt)) {
			// Change is enabled only with exactly one selection, so this is that entry's index and
			// text.
			int ind = this.the_JList.getSelectedIndex();
			String curValue = (String) this.the_JList.getSelectedValue();
			this.theAddUKeysDialog = new AddUKeysTDDialog(this, AlterUKeyStr,
					curValue, ind);
			this.theAddUKeysDialog.pack();
			this.theAddUKeysDialog.setVisible(true);
		} else if (actionStr.equals(actionRemoveTxt)) {
			int[] inds = this.the_JList.getSelectedIndices();
			// Removing from the highest selected index down keeps lower indices valid; with rows 1
			// and 3 selected, row 3 goes first and then row 1.
			for (int ii = Array.getLength(inds) - 1; ii >= 0; ii--) {
				this.theListModel.removeElementAt(inds[ii]);
			}
			// Clearing the selection fires valueChanged, which turns Change and Remove off again.
			this.the_JList.clearSelection();
			this.repaint();
		}
	}

	public void valueChanged(ListSelectionEvent e) {
		enableBtns();
	}

}
