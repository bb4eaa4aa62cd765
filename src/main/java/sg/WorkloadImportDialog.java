package sg;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

/**
 * Modal dialog that lists the statements of one import source with a checkbox column. Checked rows
 * are copied into the caller's workload table model.
 */
public class WorkloadImportDialog extends CommonDialog implements ItemListener {

	// GUI Components
	private MultiLineLabel hintText;
	private JLabel selectSourceLabel;
	private JComboBox selectSource;
	private JTable importedSQLtable;

	private WorkloadImportTMVector importSources;

	private JButton checkAllButton;
	private JButton uncheckAllButton;

	private WorkloadTableModel workloadTableModel;
	private JTable workloadTable;

	/** Strings used for removing host variables. */
	final private String sampleHostVariable = ":H00004";
	/**
	 * Six characters with the colon last, so the host variable starts at the match index plus 5.
	 */
	final private String lowerCaseInto = "into :";

	/** Initializes a WorkloadImportDialog.
	  * @param importSources A Vector of table models for package, snapshot, iwm, etc.
	  */
	public WorkloadImportDialog(IndexSg parentSmartGuide,
		WorkloadImportTMVector importSources,
		WorkloadTableModel wtm, JTable workloadTable) {

		super(parentSmartGuide,
			SgStringPool.get(727), true,
			"tinsgis",
			"",
			142L);

		this.importSources = importSources;
		this.workloadTableModel = wtm;
		this.workloadTable = workloadTable;

		// Build the actual form...
		initialize();
	}

	/** Initializes the form, called by constructor.
	  */
	private void initialize() {

		try {

			// Hint Text
			hintText = new MultiLineLabel(SgStringPool.get(
				728) + "\n" +
				SgStringPool.get(729) +
				"\n" + SgStringPool.get(730));


			// Workload Table Label
			selectSourceLabel = new JLabel(SgStringPool.get(731));

			// Workload Table Selection drop-down list
			selectSource = new JComboBox(importSources);

			// Panel to hold the workload table label and selector
			JPanel tempPanel = new JPanel();
			tempPanel.setLayout(new BoxLayout(tempPanel, BoxLayout.X_AXIS));
			tempPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
			tempPanel.add(selectSourceLabel);
			tempPanel.add(Box.createHorizontalStrut(10));
			tempPanel.add(selectSource);

			Container workloadSelectPanel = new JPanel();
			workloadSelectPanel.setLayout(new BorderLayout(10,10));
			workloadSelectPanel.add(tempPanel, BorderLayout.WEST);

			/* Create importedSQLtable table panel (Center).
			   Displays the statements of the selected import source.
			 */
			importedSQLtable = new JTable();
			importedSQLtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			importedSQLtable.setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);

			JScrollPane scrollPane = new JScrollPane(importedSQLtable);
			importedSQLtable.setPreferredScrollableViewportSize(new Dimension(300, 200));

			Container topPanel = new JPanel();
			topPanel.setLayout(new BorderLayout(10,10));
			topPanel.add(hintText, BorderLayout.NORTH);
			topPanel.add(workloadSelectPanel, BorderLayout.SOUTH);

			/* Create check/uncheck all buttons
			 */
			// Check All
			checkAllButton = new JButton(SgStringPool.get(688));
			checkAllButton.setMnemonic(SgStringPool.getMnemonicCode(688));

			// Uncheck All
			uncheckAllButton = new JButton(SgStringPool.get(689));
			uncheckAllButton.setMnemonic(SgStringPool.getMnemonicCode(689));

			Container buttonPanel = new JPanel();
			buttonPanel.setLayout(new GridLayout(2,1,10,10));
			buttonPanel.add(checkAllButton);
			buttonPanel.add(uncheckAllButton);

			Container eastPanel = new JPanel();
			eastPanel.setLayout(new BorderLayout());
			eastPanel.add(buttonPanel, BorderLayout.NORTH);

            /* Finally add to contentPane.
               ------------------------------------------------------ */
			JPanel centerPanel = new JPanel();
			centerPanel.setLayout(new BorderLayout(10,10));
			centerPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
			centerPanel.add(topPanel, BorderLayout.NORTH);
			centerPanel.add(scrollPane, BorderLayout.CENTER);
			centerPanel.add(eastPanel, BorderLayout.EAST);

			Container contentPane = getPanel();
			contentPane.setLayout(new BorderLayout());
			contentPane.add(centerPanel, BorderLayout.CENTER);

			// Add listeners
			// -------------
			selectSource.addItemListener(this);
			checkAllButton.addActionListener(this);
			uncheckAllButton.addActionListener(this);

			// Add CommonDialog-provided JButtons and
			// add this to them the following listener: actionPerformed()
			addButtonsActionListener(this);

			// Add TableChecker so that user can check by clicking
			importedSQLtable.addMouseListener(new TableChecker(importedSQLtable, 0));

			// Finalize the setup...
			// ---------------------
			selectSource.setSelectedIndex(0);

			// This point is reached only if the source vector has an element 0. An empty vector
			// makes setSelectedIndex(0) throw, the catch traces it, and the dialog still opens.
			// The editor panel disables its import button in that case.
			setClient(contentPane);
			pack();
			setSize(getPreferredSize());

			// Must be called directly for resizing purposes.
			importedSQLtable.setModel((TableModel)selectSource.getSelectedItem());

			// Resize columns to fit table space
			importedSQLtable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
		} catch (Throwable e) {
			handleException(e);
		}

		// Set to visible
		setVisible(true);
	}

	/** Listens for Button actions: OK, Apply, Cancel, Help, Check All, Uncheck All
	  */
	public void actionPerformed(ActionEvent event) {

		// Debug
		CommonTrace ct = new CommonTrace(this, "actionPerformed");

		// OK button
		if (event.getActionCommand() == "OK") {
			// Statements are added before the dialog is disposed. Cancel adds nothing, but rows
			// already added by Apply stay added.
			addCheckedStatementsToWorkload();
			setVisible(false);
			dispose();
		} else if (event.getActionCommand() == "Apply") {
			// Apply button
			addCheckedStatementsToWorkload();
			// Unchecking after Apply stops a second Apply or OK from adding the same rows again.
			setAllCheckmarks(false);
		} else if (event.getActionCommand() == "Cancel") {
			// Cancel button
			setVisible(false);
			dispose();
		} else if (event.getActionCommand() == "Help") {
			// Help button
			showHelp();
		} else if (event.getSource() == uncheckAllButton) {
			// Uncheck All
			setAllCheckmarks(false);
		} else if (event.getSource() == checkAllButton) {
			// Check All
			setAllCheckmarks(true);
		}

		// Every event, including Check All and Uncheck All, is also passed to CommonDialog.
		super.actionPerformed(event);
		CommonTrace.exit(ct, event.toString());
	}

	/** Executes when selectSource JComboBox importSources fires ItemEvent.
	  */
	public void itemStateChanged(ItemEvent ie) {

		// Change the JTable's data set.
		if (ie.getSource() == selectSource) {

			// Setting the table's model fires a tableChanged() event.
			importedSQLtable.setModel((TableModel)selectSource.getSelectedItem());

			// Resize columns to fit table space
			importedSQLtable.sizeColumnsToFit(JTable.AUTO_RESIZE_OFF);
		}
	}

	/** Sets all checkmarks in the importedSQLTable to value.
	  * @param value If true, check all; else, uncheck all.
	  */
	private void setAllCheckmarks(boolean value) {
		TableModel tm = importedSQLtable.getModel();

		// Loop through the rows of the table.
		for (int i=0; i<tm.getRowCount();++i) {
			// Column 0 is the checkbox column; TableChecker is attached to the same column.
			tm.setValueAt(new Boolean(value), i, 0);
		}
	}

	/** Adds all checked statements to the workload editor.
	  */
	private void addCheckedStatementsToWorkload() {
		// Loop through the rows of the table and add the checked ones.
		TableModel tm = importedSQLtable.getModel();

		Vector statementVector = new Vector();
		// Set per row only for snapshot models. The model does not change within one call, so
		// other sources always keep 1.
		int numExecutions = 1; // How many times it has executed (dynamic stmts)

		for (int i=0; i<tm.getRowCount();++i) {
			// Column 0 must hold a non-null Boolean, or this cast throws.
			if(((Boolean)tm.getValueAt(i, 0)).booleanValue()) {
				String statement = (String)tm.getValueAt(i, 1);
				// The source label comes from the selected model's toString() and is stored with
				// each item. Host variables are stripped only for the source whose label matches
				// string 734.
				String source = selectSource.getSelectedItem().toString();

				// For this source, strip the host variables out...
				if (source.equals(SgStringPool.get(734))) {
					statement = stripHostVariables(statement);
				}

				// If the source model is a WorkloadSnapshotTableModel,
				// get the NumExecutions value from the appropriate column
				// and use this in the makeItem call.
				if (tm instanceof WorkloadSnapshotTableModel) {
					numExecutions = ((Integer)(tm.getValueAt(i, 2))).intValue();
				}

				statementVector = WorkloadTableModel.makeItem(statement, source, numExecutions);

				workloadTableModel.addItem(statementVector);
			}
		}
		if (workloadTable.getRowCount() > 0) {
			workloadTable.setRowSelectionInterval(0, 0);
		}
	}

	/** Removes host variables from an SQL statement: an "into :" clause
	  * followed by a host variable is removed, other host variables
	  * are replaced by "?".
	  * @param statement the SQL statement.
	  * @return the statement without host variables.
	  */
	private String stripHostVariables(String statement) {

		int hostVariableIndex = -1;

		// Replace host variables found in an INTO clause
		// Search case-insensitively
		hostVariableIndex = statement.toLowerCase().indexOf(lowerCaseInto);

		// Example: "select a into :H00001 from t where b = :H00002". "into :" matches at 9, so the
		// colon is at 14. Keeping 0..9 and resuming at 14+7=21 gives "select a  from t where b =
		// :H00002". The loop below then yields "select a  from t where b = ?".
		while (hostVariableIndex != -1) {

			// hostVariableIndex is the position of "into"; the host variable
			// starts at the colon of "into :".
			if(isHostVariable(statement, hostVariableIndex + lowerCaseInto.length()-1)) {

				// Remove the "into" clause with its host variable
				String newStatement = statement.substring(0, hostVariableIndex);
				// Subtracting 1 is needed because the colon of "into :" is also the first
				// character of the host variable. Only the first variable after INTO is removed;
				// any further ones in a list become "?" in the next loop.
				newStatement += statement.substring(hostVariableIndex + lowerCaseInto.length()-1+sampleHostVariable.length());

				// Reset statement equal to newStatement
				statement = newStatement;
			}
			// Search for more "into :" characters
			hostVariableIndex = statement.toLowerCase().indexOf(lowerCaseInto, hostVariableIndex+1);
		}

		// Replace STRAY host variables (not in an INTO clause)
		// Search for ":" characters
		hostVariableIndex = statement.indexOf(":");

		// After a replacement, "?" sits at the found index, and the search resumes one character
		// later in the shortened string.
		while (hostVariableIndex != -1) {

				if(isHostVariable(statement, hostVariableIndex)) {

				// Chop the string
				String newStatement = statement.substring(0, hostVariableIndex);
				newStatement += "?";
				newStatement += statement.substring(hostVariableIndex + sampleHostVariable.length());

				// Reset statement equal to newStatement
				statement = newStatement;
			}

			// Search for more ":" characters
			hostVariableIndex = statement.toLowerCase().indexOf(":", hostVariableIndex+1);
		}

		return(statement);
	}

	/**
	 * Determines if a letter followed by five digits follows the colon at
	 * the specified hostVariableIndex, thus identifying it as a
	 * host variable (i.e ":H00004").
	 * @param statement The given SQL Statement.
	 * @param hostVariableIndex The index of the hostVariable in s.
	 * @return boolean True if a host variable exists.
	 */
	private boolean isHostVariable(String statement, int hostVariableIndex) {

		// This is not a host variable, UNLESS we satisfy all
		// the following conditions...
		boolean isAHostVariable = false;

		// There must be room for a complete host variable
		// to avoid an out-of-bounds exception.
		if (statement.length() < hostVariableIndex+sampleHostVariable.length()) {
			// There must be seven characters from the colon: a colon at index length-7 still
			// passes, one at length-6 does not.
			return isAHostVariable;
		}

		if (statement.startsWith(":", hostVariableIndex)) {
			// isLetter and isDigit accept any Unicode letter or digit, not only ASCII ones.
			if (Character.isLetter(statement.charAt(hostVariableIndex+1))) {
				if (Character.isDigit(statement.charAt(hostVariableIndex+2))) {
					if (Character.isDigit(statement.charAt(hostVariableIndex+3))) {
						if (Character.isDigit(statement.charAt(hostVariableIndex+4))) {
							if (Character.isDigit(statement.charAt(hostVariableIndex+5))) {
								if (Character.isDigit(statement.charAt(hostVariableIndex+6))) {
									isAHostVariable = true;
								}
							}
						}
					}
				}
			}
		}

		return isAHostVariable;
	}

	/** Exception handling.
	  */
	private void handleException(Throwable e) {
		CommonTrace.exit(new CommonTrace(this, "handleException()"),
			e.getMessage());
	}

	/** Finalizer.
	  */
	public void finalize() {
		hintText = null;
		selectSourceLabel = null;
		selectSource = null;
		importedSQLtable = null;
		importSources = null;
		checkAllButton = null;
		uncheckAllButton = null;
		workloadTableModel = null;
		workloadTable = null;

		try {
            super.finalize();
			return;
        } catch (Throwable e) {
            return;
        }
	}
}
