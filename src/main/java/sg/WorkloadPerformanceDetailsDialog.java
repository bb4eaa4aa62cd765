/*
 * Shows a dialog around a JTable bound to the supplied table model, with a description label and a
 * button that opens the selected row's SQL in a WorkloadEditSQLDialog. The constructor stores the
 * model and the parent before initialize builds, packs and shows the dialog, because initialize
 * reads both fields. actionPerformed handles the show button and the dialog's own Close and Help
 * commands, then passes every event on to the superclass.
 */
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
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

//---------------------------------------------------------------------------------------
// 
//! \class WorkloadPerformanceDetailsDialog
//
//  DESCRIPTION: This class defines the workload details dialog (reachable from the "Show workload"
//				 button of the workload performance summary panel)
//
//---------------------------------------------------------------------------------------

public class WorkloadPerformanceDetailsDialog extends CommonDialog implements ActionListener
{
	// Variables declaration
	private MultiLineLabel descriptionLabel;
	private JTable workloadDetailsTable;
	/**
	 * Typed as AbstractTableModel, but cast to WorkloadTableModel when the show button is pressed,
	 * so the model passed in must be that subclass for the button to work. It also needs at least
	 * five columns, because initialize sizes columns 0 to 4.
	 */
	public AbstractTableModel tableModel;
	private JButton showSqlButton;
	private JButton explainSqlButton;

	private WorkloadEditSQLDialog showSQLStatementDialog;
	private SgSmartGuide parentSmartGuide = null;

	// Defines & Constants declaration
	// Class methods declaration

//----------- CONSTRUCTORS -----------
	public WorkloadPerformanceDetailsDialog (SgSmartGuide parent, AbstractTableModel model)
	{
		// Both fields are assigned before initialize runs, because it reads the model for the
		// table and the parent for the label listener.
		super(parent, SgStringPool.get(736), true, "tinsgwd", "", 24L);

		tableModel = model;
		parentSmartGuide = parent;

		// Intialize variables and GUI components
		initialize();
	}

//----------- initialize -----------
	private void initialize()
	{
		try
		{
			// Create panel components
			descriptionLabel = new MultiLineLabel(SgStringPool.get(737) +
												 " " + SgStringPool.get(738) +
												 " " + SgStringPool.get(739));
			// The model is set before the column widths are adjusted, because the column model is
			// built from it. With fewer than five columns, getColumn throws and the catch below
			// skips the rest of the layout.
			workloadDetailsTable = new JTable();
			workloadDetailsTable.setModel(getTableModel());
			JScrollPane workloadDetailsScrollPane = new JScrollPane(workloadDetailsTable);
			workloadDetailsTable.setPreferredScrollableViewportSize(new Dimension(450, 200));
			// With auto-resize off, the preferred widths below are kept. They total 447 pixels
			// (100+75+72+100+100), just under the 450-pixel viewport width.
			workloadDetailsTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

			workloadDetailsTable.getColumnModel().getColumn(0).setPreferredWidth(100);
			workloadDetailsTable.getColumnModel().getColumn(1).setPreferredWidth(75);
			workloadDetailsTable.getColumnModel().getColumn(2).setPreferredWidth(72);
			workloadDetailsTable.getColumnModel().getColumn(3).setPreferredWidth(100);
			workloadDetailsTable.getColumnModel().getColumn(4).setPreferredWidth(100);

			showSqlButton = new JButton(SgStringPool.get(740));
			showSqlButton.setMnemonic(SgStringPool.getMnemonicCode(740));
			showSqlButton.setEnabled(true);
			explainSqlButton = new JButton(SgStringPool.get(741));
			explainSqlButton.setMnemonic(SgStringPool.getMnemonicCode(741));
			explainSqlButton.setEnabled(false);

			JPanel upperRightPanel = new JPanel();
			// A one-cell grid stretches the button to fill its panel. Placing that panel NORTH in
			// a BorderLayout keeps the button at the top of the east column instead of stretching
			// it vertically.
			upperRightPanel.setLayout(new GridLayout(1, 1, 10, 10));

			upperRightPanel.add(showSqlButton);

			JPanel buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new BorderLayout());
			buttonsPanel.add(upperRightPanel, BorderLayout.NORTH);

			JPanel mainPane = new JPanel();
			mainPane.setLayout(new BorderLayout(10, 10));
			mainPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
			mainPane.add(descriptionLabel, BorderLayout.NORTH);
			mainPane.add(workloadDetailsScrollPane, BorderLayout.CENTER);
			mainPane.add(buttonsPanel, BorderLayout.EAST);

			// The content is built inside the panel that CommonDialog supplies and is handed back
			// through setClient.
			Container contentPane = this.getPanel();
			contentPane.setLayout(new BorderLayout());
			contentPane.add(mainPane, BorderLayout.CENTER);
			this.setClient(contentPane);

			// This one listener receives both the dialog's own button commands (Close and Help)
			// and, below, the show button's events.
			this.addButtonsActionListener(this);
			// Add ActionListeners for the Show SQL button
			showSqlButton.addActionListener(this);

			// Add MultiLineListener for Description label
			descriptionLabel.addMultiLineListener(parentSmartGuide);
		}
		catch (Throwable t)
		{
			// A failure while building is only traced; the dialog is still packed and shown below.
			this.handleException(t);
		}

		// Finish setting up the GUI
		this.pack();
		// pack sizes the window from the components' preferred sizes. setVisible comes last so the
		// dialog appears already laid out.
		this.setSize(this.getPreferredSize());
		this.setVisible(true);
	}

//----------- actionPerformed -----------
	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = new CommonTrace (this, "actionPerformed");

		if (event.getSource() == showSqlButton)
		{
			// The view's selected row index is used as the model row index, which holds because no
			// sorter is set on this table.
			showSQLstatement(((WorkloadTableModel)tableModel).getItem(workloadDetailsTable.getSelectedRow()));
		}

		// This test is not in an else branch, so a show-button event also goes through the command
		// checks and on to the superclass.
		if (event.getActionCommand() == "Close")
		{
			this.setVisible(false);
			this.dispose();
		}
		else if (event.getActionCommand() == "Help")
		{
			this.showHelp();
		}

		// Every event, including the show button's, is also passed to CommonDialog's handler.
		super.actionPerformed(event);

		CommonTrace.exit(trace, event.toString());
	}

//----------- showSQLstatement -----------
	private void showSQLstatement(Vector item)
	{
		try
		{
			// The edit dialog is created for the row vector and the parent guide, and no reference
			// to it is kept here.
			new WorkloadEditSQLDialog(item, parentSmartGuide);
		}
		catch (Throwable t)
		{
			this.handleException(t);
		}
	}

//----------- getTableModel -----------
	public AbstractTableModel getTableModel()
	{
		return tableModel;
	}

//----------- setTableModel -----------
	public void setTableModel(AbstractTableModel newTableModel)
	{
		// Replaces only the field; the JTable keeps the model it was given in initialize.
		tableModel = newTableModel;
	}

//----------- handleException -----------
	private void handleException(Throwable t)
	{
		// The exception is recorded only as a trace exit carrying its message; nothing is shown to
		// the user.
		CommonTrace trace = new CommonTrace (this, "handleException()");

		CommonTrace.exit(trace, t.getMessage());
	}

//----------- finalize -----------
	public void finalize()
	{
		// Drops all references before the superclass finalizer runs; any Throwable it raises is
		// ignored.
		descriptionLabel = null;
		workloadDetailsTable = null;
		tableModel = null;
		showSqlButton = null;
		explainSqlButton = null;
		showSQLStatementDialog = null;
		parentSmartGuide = null;

		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{

		}
	}
}
