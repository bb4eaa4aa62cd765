package sg;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Database;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Editor panel for one workload's SQL statements. A non-empty name opens the stored workload
 * (EDIT_MODE); an empty or null name starts a new one (NEW_MODE). ERROR_MODE hides the import and
 * add buttons and disables the name field.
 */
public class WorkloadEditorPanel extends JPanel
	implements ActionListener, TableModelListener, ListSelectionListener {

	// GUI Components
	private JLabel workloadNameLabel;
	private NoSpaceTextField workloadNameField;

	private JLabel workloadTableTitle;

	private JButton addWorkloadButton;
	private JButton changeWorkloadButton;
	private JButton removeWorkloadButton;
	private JButton importWorkloadButton;

	private JTable workloadTable;
	private WorkloadTableModel workloadTableModel;

	/** A Vector of Table Models that can be used as the source
		for SQL importation.
	  */
	private WorkloadImportTMVector workloadImportTMVector;

	private WorkloadImportDialog importSQLdialog;
	private WorkloadEditSQLDialog editSQLDialog;

	/** Handle to the database.
	  */
	private calbefen.Database database;

	/** Workload Name.
	  */
	private String workloadName;

	/** Old Workload Name (used when updating the table).
	  */
	private String oldWorkloadName;

	/** Edit mode is used when a workload name is given.
	  */
	private static final int EDIT_MODE = 10;

	/** New mode is used when no workload name is given.
	  */
	private static final int NEW_MODE = 20;

	/** Error mode disables name entry and adding statements.
	  */
	private static final int ERROR_MODE = 40;

	/** Current mode.
	  */
	private int workloadMode = NEW_MODE;

	/** Parent SmartGuide.
	  */
	private IndexSg parentSmartGuide;

	/** Initialize a workload without importing snapshot statements.
	  */
	public WorkloadEditorPanel(IndexSg parentSmartGuide,
		String workloadName) {
		// Call another constructor
		this(parentSmartGuide, workloadName, false);
	}

	/** Initialize a workload EDIT_MODE or NEW MODE.
	  * @param importSnapshots if true, add the statements of the snapshot sources to the workload.
	  */
	public WorkloadEditorPanel(IndexSg parentSmartGuide,
		String workloadName, boolean importSnapshots) {

		// Set private vars
		this.database = parentSmartGuide.getDatabase();
		this.parentSmartGuide = parentSmartGuide;
		this.workloadName = workloadName;

		// Check the mode
		if (this.workloadName != null && this.workloadName.length() >= 1) {
			// The mode must be set before initialize(), which reads it to decide whether to load
			// stored statements.
			workloadMode = EDIT_MODE;
		} else {
			workloadMode = NEW_MODE;
		}

		// Initialize
		initialize();

		// If new mode, clear the workload name field
		if (workloadMode == NEW_MODE) {
			// initialize() has already run with the original name, so clearing it here does not
			// affect the loaded rows. An empty old name is what updateWorkload() passes for a new
			// workload.
			this.oldWorkloadName = "";
			this.workloadName = "";
		} else {
			// EDIT_MODE: Set the oldWorkloadName
			this.oldWorkloadName = workloadName;
		}

		// Initialize the workloadNameField with the workloadName
		setJTextFieldWorkloadNameText(this.workloadName);

		// Initialize the TMVector
		this.workloadImportTMVector = new WorkloadImportTMVector(database);

		// If Vector is empty, disable importWorkloadButton
		if(workloadImportTMVector.isEmpty()) {
			// With no import source there is no snapshot model to import from, so returning here
			// also skips the snapshot loop below.
			importWorkloadButton.setEnabled(false);
			return;
		}

		// Import dynamic SQL from latest snapshot
		// ---------------------------------------
		if(importSnapshots == true) {
			// Only snapshot models are added automatically; explain, package and IWM sources are
			// imported only through the import dialog.
			for(int i=0; i<workloadImportTMVector.size(); ++i) {
				if(workloadImportTMVector.elementAt(i) instanceof WorkloadSnapshotTableModel) {
					addSnapshotStatementsToWorkload((TableModel)workloadImportTMVector.elementAt(i));
				}
			}
		}
	}

	/** @return the workload name.
	  */
	public String getWorkloadName() {
		// Check the workload Name Field
		if(workloadNameField != null) {
			// Returns the field's current text, so user edits are included; workloadName keeps the
			// value from construction.
			return workloadNameField.getText();
		} else {
			return "";
		}
	}

	/** @return THe workloadNameField.
	  */
	public NoSpaceTextField getWorkloadNameField() {
		return workloadNameField;
	}

	/** @return the number of statements in the current workload.
	  */
	public int getNumberOfStatements() {
		return workloadTable.getRowCount();
	}

	/** Sets the text of the workloadNameField JTextField.
	  * @param text String to put into this field.
	  */
	public void setJTextFieldWorkloadNameText(String text) {
		if (workloadNameField != null) {
			workloadNameField.setText(text);
		}
	}

	/** Initializes the form, called by constructor.
	  */
	private void initialize() {

		// Any failure is traced and swallowed, leaving the panel partly built; later methods
		// assume the components exist.
		try {
			// Workload Name Label
			workloadNameLabel = new JLabel(SgStringPool.get(706));

			// Workload Name Field (input)
			workloadNameField = new NoSpaceTextField(18,128);
			workloadNameField.setRequired(true);

			if(workloadMode == ERROR_MODE) {
				workloadNameField.setEnabled(false);
			}

			// Panel to hold the workload name label and text field
			Container topPanel = new JPanel();
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));
			topPanel.add(workloadNameLabel);
			topPanel.add(Box.createHorizontalStrut(10));
			topPanel.add(workloadNameField);

			JPanel tempPanel = new JPanel();
			tempPanel.setLayout(new BorderLayout());
			tempPanel.add(topPanel, BorderLayout.WEST);
			tempPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Workload table title
			workloadTableTitle = new JLabel();

			if(workloadMode == ERROR_MODE) {
				workloadTableTitle.setText(SgStringPool.get(721));
			} else {
				workloadTableTitle.setText(SgStringPool.get(626));
			}
			workloadTableTitle.setAlignmentX(Component.LEFT_ALIGNMENT);

			JPanel titlePanel = new JPanel();
			titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
			titlePanel.add(tempPanel);
			titlePanel.add(Box.createVerticalStrut(20));
			titlePanel.add(workloadTableTitle);

			// Workload Table
			workloadTable = new JTable();
			// Columns are created once from the model and then trimmed by
			// cleanupDisplayedColumns(). With auto-creation on, a later model structure change
			// would rebuild them and show the hidden columns again.
			workloadTable.setAutoCreateColumnsFromModel(false);
			workloadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

			/* Workload Table Model (for Workload Table)
			 */
			workloadTableModel = new WorkloadTableModel();

			// The model is filled before this panel registers as its listener, so loading fires no
			// tableChanged() here. The change and remove buttons are created after this point, and
			// tableChanged() needs them.
			if(workloadMode == EDIT_MODE || workloadMode == ERROR_MODE) {
				/* Populate the Workload Table Model
				 */
				try {
					workloadTableModel.executeQuery(database, workloadName);
				} catch (Throwable e) {
					handleException(e);
				}
			}

			workloadTable.setModel(workloadTableModel);
			workloadTableModel.addTableModelListener(this);
			workloadTable.getSelectionModel().addListSelectionListener(this);

			/* Workload Table Columns creation
			 */
			workloadTable.createDefaultColumnsFromModel();

			/* Hide some columns (snapshot-exclusive)
			 */
			cleanupDisplayedColumns();

			/* Display table
			 */
			JScrollPane scrollPane = new JScrollPane(workloadTable);
			workloadTable.setPreferredScrollableViewportSize(new Dimension(300, 200));

			// Add SQL button
			addWorkloadButton = new JButton(SgStringPool.get(561));
			addWorkloadButton.setMnemonic(SgStringPool.getMnemonicCode(561));

			// Change Selected SQL Statement button
			changeWorkloadButton = new JButton(SgStringPool.get(562));
			changeWorkloadButton.setMnemonic(SgStringPool.getMnemonicCode(562));

			// Remove Selected SQL Statement button
			removeWorkloadButton = new JButton(SgStringPool.get(564));
			removeWorkloadButton.setMnemonic(SgStringPool.getMnemonicCode(564));
			// Both stay disabled until a row is selected or the model changes.
			changeWorkloadButton.setEnabled(false);
			removeWorkloadButton.setEnabled(false);

			// Import Workload button
			importWorkloadButton = new JButton(SgStringPool.get(712));
			importWorkloadButton.setMnemonic(SgStringPool.getMnemonicCode(712));

			Container buttonPanel = new JPanel();
			// Zero rows means one column of any height; the button count depends on the mode.
			buttonPanel.setLayout(new GridLayout(0,1,10,10));
			if(workloadMode != ERROR_MODE) {
				buttonPanel.add(importWorkloadButton);
				buttonPanel.add(addWorkloadButton);
			}
			buttonPanel.add(changeWorkloadButton);
			buttonPanel.add(removeWorkloadButton);

			Container northEastPanel = new JPanel();
			northEastPanel.setLayout(new BorderLayout(10, 10));
			northEastPanel.add(buttonPanel, BorderLayout.NORTH);

			Container rightPanel = new JPanel();
			rightPanel.setLayout(new BorderLayout(10,10));
			rightPanel.add(northEastPanel, BorderLayout.EAST);
			rightPanel.add(scrollPane, BorderLayout.CENTER);

			// Add to contentPane.
			//------------------------------------------------------
			setLayout(new BorderLayout(10,10));
			add(titlePanel, BorderLayout.NORTH);
			add(rightPanel, BorderLayout.CENTER);

			// Add listeners
			// -------------

			// Add SQL button
			addWorkloadButton.addActionListener(this);

			// Import SQL Button
			importWorkloadButton.addActionListener(this);

			// Change SQL button
			changeWorkloadButton.addActionListener(this);

			// Remove SQL button
			removeWorkloadButton.addActionListener(this);

		} catch (Throwable e) {
			handleException(e);
		}
	}

	/** Performs an action based on what component caused the event.
	 * @param event ActionEvent the click event.
	 */
	public void actionPerformed(ActionEvent event) {
		if(event.getSource() == addWorkloadButton) {
			addSQLstatement();
		} else if(event.getSource() == changeWorkloadButton) {
			// The selected row index goes straight to getItem(); this button is meant to be
			// enabled only while a row is selected.
			editSQLstatement(workloadTableModel.getItem(workloadTable.getSelectedRow()));
		} else if(event.getSource() == importWorkloadButton) {
			importWorkload();
		} else if(event.getSource() == removeWorkloadButton) {
			int currentRow = workloadTable.getSelectedRow();
			// getSelectedRow() returns -1 when nothing is selected.
			if (currentRow >= 0) {
				workloadTableModel.removeItem(currentRow);
			} // else do nothing
		}

		// Select the first SQL statement in the table model (if one exists)
		if (workloadTable.getRowCount() > 0) {
			// Every button action reselects the first row. Through valueChanged() this keeps
			// change and remove enabled while rows exist.
			workloadTable.setRowSelectionInterval(0, 0);
		}
	}

	/** Adds a TableModelListener to the workloadTableModel.
	 * @param tml TableModelListener
	 */
	public void addWorkloadTableModelListener(TableModelListener tml) {
		workloadTableModel.addTableModelListener(tml);
	}

	/**
	 * Updates the workload, adding each item in the table model to the
	 * given workload name.
	 */
	public void updateWorkload() {
		// The old name identifies the stored workload and the field gives the name to store under,
		// so this also renames. For a new workload the old name is "".
		workloadTableModel.updateTable(database, oldWorkloadName, workloadNameField.getText());
	}

	/**
	 * Hides some columns within the displayed workload table because they
	 * are useless and may confuse the user.
	 */
	private void cleanupDisplayedColumns() {
		// Both columns are fetched before either is removed, so they are the original fourth and
		// fifth. Removing col4 first would shift the original sixth column to index 4. Only the
		// view loses them; the model keeps all columns.
		TableColumn col4 = null;
		TableColumn col5 = null;

		// If the workload table has over 3 columns, the four column and 5 will not be used
		if (workloadTable.getColumnCount() > 3) {
			col4 = workloadTable.getColumnModel().getColumn(3);
			col5 = workloadTable.getColumnModel().getColumn(4);
			workloadTable.removeColumn(col4);
			workloadTable.removeColumn(col5);
		}
	}

	/** Aids in editing a selected SQL statement.
	  */
	private void editSQLstatement(Vector inVector) {
		try {
            new WorkloadEditSQLDialog(inVector, parentSmartGuide, workloadTableModel);
        } catch (Throwable e) {
            handleException(e);
        }
	}

	/** Adds an SQL statement to the workload.
	  */
	private void addSQLstatement() {
		try {
            new WorkloadEditSQLDialog(parentSmartGuide, workloadTableModel);
        } catch (Throwable e) {
            handleException(e);
        }
	}

	/** Imports statements from one of the import sources.
	  * Passes the parameters to WorkloadImportDialog.
	  */
	private void importWorkload() {
		try {
			new WorkloadImportDialog(parentSmartGuide, workloadImportTMVector, workloadTableModel, workloadTable);
        } catch (Throwable e) {
            handleException(e);
        }
	}

	/** Exception handling.
	  */
	private void handleException(Throwable e) {
		// Exceptions are traced and not rethrown, so the GUI keeps running.
		CommonTrace.exit(new CommonTrace(this, "handleException()"),
			e.getMessage());
	}

	/** Detect whether table has changed.
	  * @param e The TableModelEvent is ignored.
	  */
	public void tableChanged(TableModelEvent e) {
		// Follows the row count only, so the buttons can be enabled with no row selected.
		if(workloadTable.getRowCount() > 0) {
			changeWorkloadButton.setEnabled(true);
			removeWorkloadButton.setEnabled(true);
		} else {
			changeWorkloadButton.setEnabled(false);
			removeWorkloadButton.setEnabled(false);
		}
	}

	/** Detect whether list selection has changed.
	  * @param lse The ListSelectionEvent is ignored.
	  */
	public void valueChanged(ListSelectionEvent lse) {
		if(workloadTable.getSelectionModel().isSelectionEmpty() == false) {
			changeWorkloadButton.setEnabled(true);
			removeWorkloadButton.setEnabled(true);
		} else {
			changeWorkloadButton.setEnabled(false);
			removeWorkloadButton.setEnabled(false);
		}
	}

   /** Adds all SQL statemens from dynamic snapshot tables to the workload.
      * @param tm TableModel All items from this table should be added to workloadTableModel
      */
   private void addSnapshotStatementsToWorkload(TableModel tm) {

      // Rows are expected to hold the statement text in column 1 and an Integer execution count in
      // column 2. Any other type throws ClassCastException.
      Vector statementVector = new Vector();
      int numExecutions = 1;
      String statement;

      for(int i=0; i<tm.getRowCount(); ++i) {
         statement = (String)tm.getValueAt(i, 1);
         numExecutions = ((Integer)(tm.getValueAt(i, 2))).intValue();
         statementVector = WorkloadTableModel.makeItem(statement, SgStringPool.get(732), numExecutions);

         workloadTableModel.addItem(statementVector);
      }
      // Cannot fail for lack of rows: the vector holds a snapshot model only when it has rows, so
      // at least one item was just added.
      workloadTable.setRowSelectionInterval(0, 0);
   }

	/** Does the enabling.
	  * @param enabled enable?
	  */
	public void setEnabledCustom(boolean enabled) {
		// Enabling turns on every button regardless of the selection or of whether any import
		// source exists. Disabling hides the table rather than greying it.
		workloadNameField.setEnabled(enabled);
		addWorkloadButton.setEnabled(enabled);
		changeWorkloadButton.setEnabled(enabled);
		removeWorkloadButton.setEnabled(enabled);
		importWorkloadButton.setEnabled(enabled);
		workloadTable.setVisible(enabled);
	}

	/** Finalizer.
	  */
	public void finalize() {
		// Release references
		workloadNameLabel = null;
		// Drops references to components, models and the database handle. Any failure from the
		// superclass finalizer is ignored.
		workloadNameField = null;
		workloadTableTitle = null;
		addWorkloadButton = null;
		changeWorkloadButton = null;
		removeWorkloadButton = null;
		importWorkloadButton = null;
		workloadTable = null;
		workloadTableModel = null;
		workloadImportTMVector = null;
		importSQLdialog = null;
		editSQLDialog = null;
		database = null;
		workloadName = null;
		oldWorkloadName = null;
		parentSmartGuide = null;

		try {
            super.finalize();
			return;
        } catch (Throwable e) {
            return;
        }
	}
}
