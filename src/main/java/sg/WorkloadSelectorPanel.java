package sg;

import calbefen.Database;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableColumn;

//---------------------------------------------------------------------------------------
// 
//! \class WorkloadSelectorPanel
//
//  DESCRIPTION: This class defines the Workload selector panel of Index SG.
//
//---------------------------------------------------------------------------------------

public class WorkloadSelectorPanel extends JPanel implements ActionListener, ItemListener
{
	// Variables declaration
	private JLabel selectWorkloadLabel;
	private JComboBox selectWorkload;
	private JLabel workloadTableTitle;
	private JButton editWorkloadButton;
	private JButton createWorkloadButton;
	private JTable workloadTable;

	private WorkloadTableModel workloadTableModel;
	private WorkloadEditorDialog workloadEditorDialog;

	private Vector workloadNames;
	private Database database;
	private IndexSg indexSg;

	// Defines & Constants declaration
	// Class methods declaration

//----------- CONSTRUCTORS -----------
	public WorkloadSelectorPanel(IndexSg parent, Vector workloadNames)
	{
		super();

		this.indexSg = parent;
		this.workloadNames = workloadNames;

		// The database is taken once from the parent and used for every later query.
		this.database = this.indexSg.getDatabase();

		// Create the GUI
		initialize();
	}

//----------- initialize -----------
	private void initialize()
	{
		try
		{
			// Create controls for the top panel that allows us to select workloads
			selectWorkloadLabel = new JLabel(SgStringPool.get(625));
			selectWorkload = new JComboBox(workloadNames);
			// Index 0 is only selected when there is a workload name, because selecting index 0
			// of an empty list throws.
			if (selectWorkload.getItemCount() > 0)
			{
				selectWorkload.setSelectedIndex(0);
			}
			// The listener is added after the first selection, so that selection does not call
			// updateTheTable before the table exists.
			selectWorkload.addItemListener(this);

			JPanel topLeftPanel = new JPanel();
			topLeftPanel.setLayout(new BoxLayout(topLeftPanel, BoxLayout.X_AXIS));

			topLeftPanel.add(selectWorkloadLabel);
			topLeftPanel.add(Box.createHorizontalStrut(10));
			topLeftPanel.add(selectWorkload);

			editWorkloadButton = new JButton(SgStringPool.get(627));
			editWorkloadButton.setMnemonic(SgStringPool.getMnemonicCode(627));
			editWorkloadButton.addActionListener(this);

			createWorkloadButton = new JButton(SgStringPool.get(628));
			createWorkloadButton.setMnemonic(SgStringPool.getMnemonicCode(628));
			createWorkloadButton.addActionListener(this);

			JPanel topRightPanel = new JPanel();
			topRightPanel.setLayout(new GridLayout(2, 1, 10, 10));
			topRightPanel.add(editWorkloadButton);
			topRightPanel.add(createWorkloadButton);
			topRightPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			JPanel topPanel = new JPanel();
			topPanel.setLayout(new BorderLayout());
			topPanel.add(topLeftPanel, BorderLayout.WEST);
			topPanel.add(topRightPanel, BorderLayout.EAST);
			topPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Create a label to describe what is listed in the panel
			workloadTableTitle = new JLabel(SgStringPool.get(626));
			workloadTableTitle.setAlignmentX(Component.LEFT_ALIGNMENT);

			JPanel topmostPanel = new JPanel();
			topmostPanel.setLayout(new BoxLayout(topmostPanel, BoxLayout.Y_AXIS));
			topmostPanel.add(topPanel);
			topmostPanel.add(Box.createVerticalStrut(20));
			topmostPanel.add(workloadTableTitle);


			// Create an empty table that displays the contents of the workload
 			workloadTable = new JTable();
			workloadTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			// The table takes the label's background so it blends with the panel.
			workloadTable.setBackground(workloadTableTitle.getBackground());
			workloadTableModel = new WorkloadTableModel();
			workloadTable.setModel(workloadTableModel);
			JScrollPane workloadTableScrollPane = new JScrollPane(workloadTable);
			workloadTable.setPreferredScrollableViewportSize(new Dimension(200, 50));

			// Add both the top top panel and the table to the workload selector panel
			this.setLayout(new BorderLayout(10, 10));
			this.add(topmostPanel, BorderLayout.NORTH);
			this.add(workloadTableScrollPane, BorderLayout.CENTER);

			// The model must be set on the table before this call, which queries through it and
			// then removes view columns. It runs last so that a failing query leaves the panel built.
			this.updateTheTable();
		}
		catch (Throwable t)
		{
			this.handleException(t);
		}
	}

//----------- itemStateChanged -----------
	public void itemStateChanged(ItemEvent e)
	{
		if (e.getSource() == selectWorkload)
		{
			this.updateTheTable();
		}
	}

//----------- updateTheTable -----------
	public void updateTheTable()
	{
		// With no workloads there is nothing to edit, so the Edit button is disabled.
		if (selectWorkload.getItemCount() > 0)
		{
			// Query workload
			workloadTableModel.executeQuery(database, selectWorkload.getSelectedItem().toString());

			// Hide the fourth and fifth columns from the view
			TableColumn selectivityColumn = workloadTable.getColumnModel().getColumn(3);
			// Both columns are fetched before either is removed, because removing index 3 first
			// would shift the old index 4 down to 3. This needs the view to hold all five columns
			// again after executeQuery. The model keeps both columns.
			TableColumn timeronsColumn = workloadTable.getColumnModel().getColumn(4);
			workloadTable.removeColumn(selectivityColumn);
			workloadTable.removeColumn(timeronsColumn);

			editWorkloadButton.setEnabled(true);
		}
		else
		{
			editWorkloadButton.setEnabled(false);
		}
	}

//----------- updateWorkloadVector -----------
	// Reload the workload names from the database and make the given one the current workload
	public void updateWorkloadVector(String currentWorkload)
	{
		// Update the combo box menu
		WorkloadNamesComboBoxModel workloadNamesModel = new WorkloadNamesComboBoxModel(database);
		// A new model queries the database again, so names created or deleted in the editor
		// appear.
		selectWorkload.setModel(workloadNamesModel);

		// Select the specified workload and update the table that displays its contents
		selectWorkload.setSelectedItem(currentWorkload);
		this.updateTheTable();
	}

//----------- getWorkloadName -----------
	public String getWorkloadName()
	{
		// A workload must be selected.
		return selectWorkload.getSelectedItem().toString();
	}

//----------- getNumberOfStatements -----------
	public int getNumberOfStatements()
	{
		// This counts rows in the view, which match the statements of the selected workload.
		return workloadTable.getRowCount();
	}

//----------- actionPerformed -----------
    public void actionPerformed(ActionEvent e)
    {
		if (e.getSource() == editWorkloadButton)
		{
			// We want to open the workload editor, but in this "Edit" mode
			new WorkloadEditorDialog(this, indexSg, selectWorkload.getSelectedItem().toString());
		}
		else if (e.getSource() == createWorkloadButton)
		{
			// We want to open the workload editor, but in this "Create" mode
			new WorkloadEditorDialog(this, indexSg);
		}
    }

//----------- addWorkloadTableModelListener -----------
	public void addWorkloadTableModelListener(TableModelListener tableListener)
	{
		// Listeners are told each time a workload is queried into the shared model.
		workloadTableModel.addTableModelListener(tableListener);
	}

//----------- setEnabledCustom -----------
	public void setEnabledCustom(boolean isEnabled)
	{
		selectWorkload.setEnabled(isEnabled);
		editWorkloadButton.setEnabled(isEnabled);
		createWorkloadButton.setEnabled(isEnabled);
		// When disabled, the table is hidden rather than greyed out.
		workloadTable.setVisible(isEnabled);
	}

//----------- handleException -----------
    private void handleException(Throwable t)
    {
		System.out.println("--------- UNCAUGHT EXCEPTION ---------");
		// Exceptions go only to standard output.
		t.printStackTrace(System.out);
    }

//----------- finalize -----------
	public void finalize()
	{
		selectWorkloadLabel = null;
		selectWorkload = null;
		workloadTableTitle = null;
		editWorkloadButton = null;
		createWorkloadButton = null;
		workloadTable = null;
		workloadTableModel = null;
		workloadEditorDialog = null;
		// This vector is the caller's own object, so emptying it empties it for the caller too.
		workloadNames.removeAllElements();
		workloadNames = null;
		database = null;
		indexSg = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{
		}
	}
}
