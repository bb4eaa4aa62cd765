/*
 * Builds a titled group box that shows two bold, right-aligned cost totals from a
 * WorkloadTableModel, each beside its label and units. A button beside them opens a
 * WorkloadPerformanceDetailsDialog on that same model. The value labels start empty and are filled
 * only when updateTimerons is called, which reads the model's before and after totals. The parent
 * guide and the model are stored before initialize builds the layout, because the button handler
 * and the units-label listener use them.
 */
package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.MultiLineLabel;

import common.GroupBox;

import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

//---------------------------------------------------------------------------------------
// 
//! \class WorkloadPerformanceSummaryPanel
//
//  DESCRIPTION: This class defines the workload performance summary panel.
//
//---------------------------------------------------------------------------------------

public class WorkloadPerformanceSummaryPanel extends GroupBox implements ActionListener
{
	// Variables declaration
	private JLabel initialTimerons;
	private JLabel recommendedTimerons;
	private MultiLineLabel jLabelInitialUnits;
	private JButton jButtonShowWorkload;

	private SgSmartGuide parentSg;
	/**
	 * Shared with the details dialog, so both views read the same rows and totals.
	 */
	private WorkloadTableModel workloadTableModel;

	// Defines & Constants declaration
	// Class methods declaration

//----------- CONSTRUCTORS -----------
	public WorkloadPerformanceSummaryPanel(SgSmartGuide parentSg, WorkloadTableModel workloadTableModel)
	{
		super(SgStringPool.get(665));

		// Grab our parent smart guide and our WorkloadTableModel
		this.parentSg = parentSg;
		this.workloadTableModel = workloadTableModel;

		// Initialize the GUI and other variables
		initialize();
	}

//----------- initialize -----------
	private void initialize()
	{
		this.setLayout(new BorderLayout(10, 10));

		try
		{
			// Create components used to construct the GUI
			jButtonShowWorkload = new JButton(SgStringPool.get(671));
			jButtonShowWorkload.setMnemonic(SgStringPool.getMnemonicCode(671));

			JLabel jLabelDescription = new JLabel(SgStringPool.get(666));

			JLabel jLabelInitial = new JLabel(SgStringPool.get(667));
			jLabelInitialUnits = new MultiLineLabel(SgStringPool.get(670));

			JLabel jLabelRecommended = new JLabel(SgStringPool.get(668));
			JLabel jLabelRecommendedUnits = new JLabel(SgStringPool.get(669));

			initialTimerons = new JLabel();
			// One bold font, taken from the default label font's name and size, is shared by both
			// value labels so they match the size of the surrounding text.
			Font labelsFont = new Font(initialTimerons.getFont().getName(), Font.BOLD, initialTimerons.getFont().getSize());
			initialTimerons.setFont(labelsFont);
			initialTimerons.setHorizontalAlignment(SwingConstants.RIGHT);

			recommendedTimerons = new JLabel();
			recommendedTimerons.setFont(labelsFont);
			recommendedTimerons.setHorizontalAlignment(SwingConstants.RIGHT);

			// Create panels to keep the labels aligned properly
			JPanel labelPane = new JPanel();
			// The three two-row grids line up row by row: row 1 holds the initial label, value and
			// units, and row 2 the recommended ones. Each pane must therefore add its items in the
			// same order.
			labelPane.setLayout(new GridLayout(2, 1, 10, 10));
			labelPane.add(jLabelInitial);
			labelPane.add(jLabelRecommended);

			JPanel columnPane1 = new JPanel();
			columnPane1.setLayout(new GridLayout(2, 1, 10, 10));
			columnPane1.add(initialTimerons);
			columnPane1.add(recommendedTimerons);

			JPanel columnPane2 = new JPanel();
			columnPane2.setLayout(new GridLayout(2, 1, 10, 10));
			columnPane2.add(jLabelInitialUnits);
			columnPane2.add(jLabelRecommendedUnits);

			JPanel topPane = new JPanel();
			topPane.setLayout(new BoxLayout(topPane, BoxLayout.X_AXIS));
			// The struts put a 10-pixel gap before, between and after the three columns, and the
			// button comes last in the row.
			topPane.add(Box.createHorizontalStrut(10));
			topPane.add(labelPane);
			topPane.add(Box.createHorizontalStrut(10));
			topPane.add(columnPane1);
			topPane.add(Box.createHorizontalStrut(10));
			topPane.add(columnPane2);
			topPane.add(Box.createHorizontalStrut(10));
			topPane.add(jButtonShowWorkload);
			topPane.setAlignmentX(Component.LEFT_ALIGNMENT);

			// Group everything up in panels and add to the SG
			JPanel jPanel1 = new JPanel();
			// Nesting NORTH inside WEST keeps the row at its preferred size in the top-left corner
			// instead of stretching it to fill the box.
			jPanel1.setLayout(new BorderLayout());
			jPanel1.add(topPane, BorderLayout.NORTH);

			JPanel jPanel2 = new JPanel();
			jPanel2.setLayout(new BorderLayout());
			jPanel2.add(jPanel1, BorderLayout.WEST);

			JPanel jPanel3 = new JPanel();
			jPanel3.setLayout(new BorderLayout(5, 5));
			jPanel3.add(jLabelDescription, BorderLayout.NORTH);
			jPanel3.add(jPanel2, BorderLayout.CENTER);
			this.add(jPanel3);

			// Finally add listeners for the components we're interested in
			jButtonShowWorkload.addActionListener(this);

			// Add MultiLineListener for Units label
			jLabelInitialUnits.addMultiLineListener(parentSg);
		}
		catch (Throwable t)
		{
			// A build failure is only traced, so the panel may be left partly built.
			this.handleException(t);
		}
	}

//----------- actionPerformed -----------
	public void actionPerformed(ActionEvent e)
	{
		// A new dialog is built on each press; its constructor shows it, so the local reference is
		// not used afterwards.
		if (e.getSource() == jButtonShowWorkload)
		{
			try
			{
				WorkloadPerformanceDetailsDialog workloadDetailsDialog = new WorkloadPerformanceDetailsDialog(parentSg, workloadTableModel);
			}
			catch (Throwable t)
			{
				this.handleException(t);
			}
		}
	}

//----------- updateTimerons -----------
	public void updateTimerons()
	{
		// Set the labels with the correct values
		initialTimerons.setText(String.valueOf(workloadTableModel.getTotalCostBefore().longValue()));
		// longValue drops any fraction. For example, if a total is a Double of 1234.9, longValue
		// gives 1234 for the label. The before total on the line above fills the initial label in
		// the same way.
		recommendedTimerons.setText(String.valueOf(workloadTableModel.getTotalCostAfter().longValue()));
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
		initialTimerons = null;
		recommendedTimerons = null;
		jLabelInitialUnits = null;
		jButtonShowWorkload = null;
		parentSg = null;
		workloadTableModel = null;

		try
		{
			super.finalize();

		}
		catch (Throwable t)
		{

		}
	}
}
