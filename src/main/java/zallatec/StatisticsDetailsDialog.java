package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.MessageDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * Shows the statistics details of one WIPStatisticsObject from a list shared with a
 * StatisticsDialog. Previous and Next step through the list and select the matching row in the
 * parent.
 */
public class StatisticsDetailsDialog extends CommonDialog {

	// dialog state
	private StatisticsDialog parentDialog;
	/**
	 * Always the element of statsObjectsV at statsObjectIndex. The constructor, movePrevious and
	 * moveNext change both together.
	 */
	private WIPStatisticsObject statisticsObject;
	private Vector statsObjectsV;
	/**
	 * Position of statisticsObject in statsObjectsV. Previous and Next move it by one, and
	 * updateButtons is what keeps it inside 0..size()-1.
	 */
	private int statsObjectIndex;

	// Summary controls
	private JLabel stFirstTimestamp = new JLabel();
	private JLabel stTotalSuccessful = new JLabel();
	private JLabel stTotalFailed = new JLabel();
	private JLabel stAverageElapsedTime = new JLabel();

	private JLabel stAverageRows = new JLabel();
	private JLabel stAverageBytes = new JLabel();
	private JLabel stRowsPerMinute = new JLabel();
	private JLabel stBytesPerMinute = new JLabel();

	// Fastest Pull controls
	private JLabel stFastestPullTimestamp = new JLabel();
	private JLabel stFastestPullElapsedTime = new JLabel();
	private JLabel stFastestPullRows = new JLabel();
	private JLabel stFastestPullBytes = new JLabel();

	// Slowest Pull controls
	private JLabel stSlowestPullTimestamp = new JLabel();
	private JLabel stSlowestPullElapsedTime = new JLabel();
	private JLabel stSlowestPullRows = new JLabel();
	private JLabel stSlowestPullBytes = new JLabel();

	// Largest Pull controls
	private JLabel stLargestPullTimestamp = new JLabel();
	private JLabel stLargestPullRows = new JLabel();
	private JLabel stLargestPullBytes = new JLabel();

	//Smallest Pull controls
	private JLabel stSmallestPullTimestamp = new JLabel();
	private JLabel stSmallestPullRows = new JLabel();
	private JLabel stSmallestPullBytes = new JLabel();

	//Last Pull controls
	private JLabel stLastPullTimestamp = new JLabel();
	private JLabel stLastPullElapsedTime = new JLabel();
	private JLabel stLastPullRows = new JLabel();
	private JLabel stLastPullBytes = new JLabel();

/**
* Finalize - release all references
*/
public void finalize() {

	// dialog state
	parentDialog = null;
	statisticsObject = null;
	statsObjectsV = null;

	// Summary controls
	stFirstTimestamp = null;
	stTotalSuccessful = null;
	stTotalFailed = null;
	stAverageElapsedTime = null;

	stAverageRows = null;
	stAverageBytes = null;
	stRowsPerMinute = null;
	stBytesPerMinute = null;

	// Fastest Pull controls
	stFastestPullTimestamp = null;
	stFastestPullElapsedTime = null;
	stFastestPullRows = null;
	stFastestPullBytes = null;

	// Slowest Pull controls
	stSlowestPullTimestamp = null;
	stSlowestPullElapsedTime = null;
	stSlowestPullRows = null;
	stSlowestPullBytes = null;

	// Largest Pull controls
	stLargestPullTimestamp = null;
	stLargestPullRows = null;
	stLargestPullBytes = null;

	//Smallest Pull controls
	stSmallestPullTimestamp = null;
	stSmallestPullRows = null;
	stSmallestPullBytes = null;

	//Last Pull controls
	stLastPullTimestamp = null;
	stLastPullElapsedTime = null;
	stLastPullRows = null;
	stLastPullBytes = null;

	// Anything thrown by the superclass finalizer is discarded. The references above are already
	// cleared by then.
	try {
		super.finalize();
	}
	catch (Throwable e) {
	}
}

/**
* Create and display the statistics detail dialog
* @param parentDialog - the owning statistics dialog
* @param statsObjectsV - the statistics objects
* @param statsObjectIndex - index of the object to show
*/
public StatisticsDetailsDialog(StatisticsDialog parentDialog,
									 Vector statsObjectsV,
									 int statsObjectIndex) {

	// The title is built from the element at statsObjectIndex before any field is set. The index
	// must therefore lie in 0..size()-1, or Vector.elementAt throws before the dialog exists.
	// updateFields rebuilds the title in the same form, so it follows later moves.
	super(parentDialog.getParentFrame(),
         DVWStringPool.get(1530) + " - " +
         ((WIPStatisticsObject)statsObjectsV.elementAt(statsObjectIndex)).getStepName(),
         true, 49176L);

	CommonTrace trace = new CommonTrace(this, "StatisticsDetailsDialog()");

	// The parent is kept so that moves can call selectRow on it with the same index. An index here
	// is therefore treated as a row number there.
	this.parentDialog = parentDialog;
	statisticsObject = (WIPStatisticsObject)statsObjectsV.elementAt(statsObjectIndex);
	this.statsObjectsV = statsObjectsV;
	this.statsObjectIndex = statsObjectIndex;

	// Set Default push button and add ActionListener
	setDefaultButton(getButton(32768L));
	addButtonsActionListener(this);
	addWindowListener(this);

	setLayout();

	// Fields and buttons are filled before pack, so the dialog is sized to the actual text.
	// updateButtons also disables Previous or Next when the starting index is at an end of the
	// list.
	updateFields();
	updateButtons();
	pack();
	setVisible(true);

	trace.x();
}

	/**
	 * Set the layout for this dialog
	 */
	private void setLayout() {

		CommonTrace trace = new CommonTrace(this, "setLayout()");
		// The summary GroupBox is passed to makeSummaryPanel as the panel to fill, so the titled
		// frame surrounds both summary halves.
		GroupBox summaryBox = new GroupBox(DVWStringPool.get(1531));

		JPanel mainPanel = getPanel();
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add("North", makePullsPanel(getPanel()));

		JPanel statsPanel = getPanel();
		statsPanel.setLayout(new BorderLayout());
		statsPanel.setBorder(new EmptyBorder(5,5,5,5));
		// The summary sits at the top, and the pull boxes fill the space below it.
		statsPanel.add("North", makeSummaryPanel(summaryBox));
		statsPanel.add("Center", mainPanel);
		setClient(statsPanel);

		trace.x();
	}

	/**
	 * Clear the UI fields
	 */
	private void clearFields() {

		CommonTrace trace = new CommonTrace(this, "clearFields");

		// clear Summary fields
		stFirstTimestamp.setText("");
		stTotalSuccessful.setText("");
		stTotalFailed.setText("");
		stAverageElapsedTime.setText("");

		stAverageRows.setText("");
		stAverageBytes.setText("");
		stRowsPerMinute.setText("");
		stBytesPerMinute.setText("");

		// clear Fastest Pull fields
		stFastestPullTimestamp.setText("");
		stFastestPullElapsedTime.setText("");
		stFastestPullRows.setText("");
		stFastestPullBytes.setText("");

		// clear Slowest Pull fields
		stSlowestPullTimestamp.setText("");
		stSlowestPullElapsedTime.setText("");
		stSlowestPullRows.setText("");
		stSlowestPullBytes.setText("");

		// clear Largest Pull fields
		stLargestPullTimestamp.setText("");
		stLargestPullRows.setText("");
		stLargestPullBytes.setText("");

		//clear Smallest Pull fields
		stSmallestPullTimestamp.setText("");
		stSmallestPullRows.setText("");
		stSmallestPullBytes.setText("");

		//Last Pull fields
		stLastPullTimestamp.setText("");
		stLastPullElapsedTime.setText("");
		stLastPullRows.setText("");
		stLastPullBytes.setText("");

		trace.x();
	}

	/**
	 * Update the UI fields
	 */
	private void updateFields() {

		CommonTrace trace = new CommonTrace(this, "updateFields()");

		// Reset the dialog title
		setTitle(DVWStringPool.get(1530) + " - " + statisticsObject.getStepName());

		// Populate all the fields
		WIPStatisticsContext err = new WIPStatisticsContext();
		statisticsObject.obtainDetails(err);

		// The context carries both the messages from obtainDetails and most of the figures shown.
		// Any message shows the message dialog, and every field is then blanked. This keeps values
		// from the previously shown step from lingering after Previous or Next.
		if (err.hasAnyMessage()) {
			new MessageDialog(getParentFrame(), err, MessageDialog.MSG_OK,
			null, true, null);
			clearFields();
		}
		else {

			// Zero successful pulls is handled like an error. All fields are blanked rather than
			// filled.
			if (err.getTotalSuccessful() == 0) {
				clearFields();
			}
			else {

				// Summary fields
				stFirstTimestamp.setText(err.getFullStrFirstPullTimestamp());
				stTotalSuccessful.setText(new Integer(err.getTotalSuccessful()).toString());
				stTotalFailed.setText(new Integer(err.getTotalFailed()).toString());
				// Average elapsed time and average bytes are read from the statistics object
				// itself. All other figures come from the context filled by obtainDetails.
				stAverageElapsedTime.setText(statisticsObject.getAverageElapsedTime());

				stAverageRows.setText(err.getAverageRows());
				stAverageBytes.setText(statisticsObject.getAverageBytes());
				stRowsPerMinute.setText(err.getRowsPerMinute());
				stBytesPerMinute.setText(err.getBytesPerMinute());

				// Fastest Pull fields
				stFastestPullTimestamp.setText(err.getFullStrFastestPullTimestamp());
				stFastestPullElapsedTime.setText(err.getFastestPullElapsedTime());
				stFastestPullRows.setText(err.getFastestPullRows());
				stFastestPullBytes.setText(err.getFastestPullBytes());

				// Slowest Pull fields
				stSlowestPullTimestamp.setText(err.getFullStrSlowestPullTimestamp());
				stSlowestPullElapsedTime.setText(err.getSlowestPullElapsedTime());
				stSlowestPullRows.setText(err.getSlowestPullRows());
				stSlowestPullBytes.setText(err.getSlowestPullBytes());

				// Largest Pull fields
				stLargestPullTimestamp.setText(err.getFullStrLargestPullTimestamp());
				stLargestPullRows.setText(err.getLargestPullRows());
				stLargestPullBytes.setText(err.getLargestPullBytes());

				//Smallest Pull fields
				stSmallestPullTimestamp.setText(err.getFullStrSmallestPullTimestamp());
				stSmallestPullRows.setText(err.getSmallestPullRows());
				stSmallestPullBytes.setText(err.getSmallestPullBytes());

				//Last Pull fields
				stLastPullTimestamp.setText(err.getFullStrLastPullTimestamp());
				stLastPullElapsedTime.setText(err.getLastPullElapsedTime());
				stLastPullRows.setText(err.getLastPullRows());
				stLastPullBytes.setText(err.getLastPullBytes());

			}
		}
		trace.x();
	}

	/**
	 * Make the Summary Details panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryPanel(JPanel)");

		// Outer panel controls positioning of components
		panel.setLayout(new GridLayout(1, 2, 20, 5));
		// The summary is split into two equal columns 20 pixels apart. The left column holds the
		// first timestamp, the counts and the average elapsed time. The right column holds the
		// averages and rates for rows and bytes.
		panel.add(makeSummaryLeftPanel(getPanel()));
		panel.add(makeSummaryRightPanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the left side of the Summary panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryLeftPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryLeftPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeSummaryLeftLabelPanel(getPanel()));
		panel.add(makeSummaryLeftValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the left side Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryLeftLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryLeftLabelPanel(JPanel)");

		// Each label row pairs by position with the same row in makeSummaryLeftValuePanel. Both
		// panels use four rows, so a new field must be added to both at the same position.
		panel.setLayout(new GridLayout(4, 1));

		panel.add(new Label(DVWStringPool.get(1532)));
		panel.add(new Label(DVWStringPool.get(1533)));
		panel.add(new Label(DVWStringPool.get(1534)));
		panel.add(new Label(DVWStringPool.get(1535)));

		trace.x();

		return panel;
	}

	/**
	 * Make the left side Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryLeftValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryLeftValuePanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(stFirstTimestamp);
		panel.add(stTotalSuccessful);
		panel.add(stTotalFailed);
		panel.add(stAverageElapsedTime);

		trace.x();

		return panel;
	}

	/**
	 * Make the right side of the Summary panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryRightPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryRightPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeSummaryRightLabelPanel(getPanel()));
		panel.add(makeSummaryRightValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the right side Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryRightLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryRightLabelPanel(JPanel)");

		// Pairs by position with the four values in makeSummaryRightValuePanel.
		panel.setLayout(new GridLayout(4, 1));
		panel.add(new Label(DVWStringPool.get(1536)));
		panel.add(new Label(DVWStringPool.get(1537)));
		panel.add(new Label(DVWStringPool.get(1538)));
		panel.add(new Label(DVWStringPool.get(1539)));

		trace.x();

		return panel;
	}

	/**
	 * Make the right side Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSummaryRightValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSummaryRightValuePanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(stAverageRows);
		panel.add(stAverageBytes);
		panel.add(stRowsPerMinute);
		panel.add(stBytesPerMinute);

		trace.x();

		return panel;
	}

	/**
	 * Make the Pulls panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makePullsPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makePullsPanel(JPanel)");

		panel.setLayout(new BorderLayout());
		panel.add("North", makeFastestSlowestPullPanel(getPanel()));
		panel.add("Center", makeLargestSmallestLastPullPanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Puts the Fastest and Slowest boxes side by side in two equal columns, 5 pixels apart. Both
	 * boxes use the same four labels.
	 */
	private JPanel makeFastestSlowestPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeFastestSlowestPullPanel(JPanel)");

		GroupBox fastestPullBox = new GroupBox(DVWStringPool.get(1544));
		GroupBox slowestPullBox = new GroupBox(DVWStringPool.get(1545));

		panel.setLayout(new GridLayout(1, 2, 5, 5));
		panel.add(makeFastestPullPanel(fastestPullBox));
		panel.add(makeSlowestPullPanel(slowestPullBox));

		trace.x();

		return panel;

	}

	/**
	 * Stacks the Largest/Smallest row above the Last Pull row.
	 */
	private JPanel makeLargestSmallestLastPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makePullsPanel(JPanel)");

		panel.setLayout(new BorderLayout());
		panel.add("North", makeLargestSmallestPullPanel(getPanel()));
		panel.add("Center", makeLastBlankPullPanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Puts the Largest and Smallest boxes side by side in two equal columns, 5 pixels apart.
	 */
	private JPanel makeLargestSmallestPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makePullsPanel(JPanel)");

		GroupBox largestPullBox = new GroupBox(DVWStringPool.get(1546));
		GroupBox smallestPullBox = new GroupBox(DVWStringPool.get(1547));

		panel.setLayout(new GridLayout(1, 2, 5, 5));
		panel.add(makeLargestPullPanel(largestPullBox));
		panel.add(makeSmallestPullPanel(smallestPullBox));

		trace.x();

		return panel;
	}
	
	/**
	 * Make the Last Pull row; an empty panel fills the right-hand cell
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLastBlankPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makePullsPanel(JPanel)");

		GroupBox lastPullBox = new GroupBox(DVWStringPool.get(1548));

		panel.setLayout(new GridLayout(1, 2, 5, 5));
		panel.add(makeLastPullPanel(lastPullBox));
		panel.add(getPanel());

		trace.x();

		return panel;
	}

	/**
	 * Make the Fastest Pull panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeFastestPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makePullsPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeFastestPullLabelPanel(getPanel()));
		panel.add(makeFastestPullValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the Fastest Pull Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeFastestPullLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeFastestPullLabelPanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		// These four labels are reused unchanged by the Slowest and Last Pull boxes. Their order
		// must match the timestamp, elapsed time, rows and bytes values.
		panel.add(new Label(DVWStringPool.get(1540)));
		panel.add(new Label(DVWStringPool.get(1541)));
		panel.add(new Label(DVWStringPool.get(1542)));
		panel.add(new Label(DVWStringPool.get(1543)));

		trace.x();

		return panel;
	}

	/**
	 * Make the Fastest Pull Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeFastestPullValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeFastestPullValuePanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(stFastestPullTimestamp);
		panel.add(stFastestPullElapsedTime);
		panel.add(stFastestPullRows);
		panel.add(stFastestPullBytes);

		trace.x();

		return panel;
	}

	/**
	 * Make the Slowest Pull panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSlowestPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSlowestPullPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeSlowestPullLabelPanel(getPanel()));
		panel.add(makeSlowestPullValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the Slowest Pull Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSlowestPullLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSlowestPullLabelPanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(new Label(DVWStringPool.get(1540)));
		panel.add(new Label(DVWStringPool.get(1541)));
		panel.add(new Label(DVWStringPool.get(1542)));
		panel.add(new Label(DVWStringPool.get(1543)));

		trace.x();

		return panel;
	}

	/**
	 * Make the Slowest Pull Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSlowestPullValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSlowestPullValuePanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(stSlowestPullTimestamp);
		panel.add(stSlowestPullElapsedTime);
		panel.add(stSlowestPullRows);
		panel.add(stSlowestPullBytes);

		trace.x();

		return panel;
	}

	/**
	 * Make the Largest Pull panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLargestPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeLargestPullPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeLargestPullLabelPanel(getPanel()));
		panel.add(makeLargestPullValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the Largest Pull Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLargestPullLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeLargestPullLabelPanel(JPanel)");

		// The Largest and Smallest boxes have three rows and no elapsed-time value. Label 1541 is
		// the one left out here, since it pairs with the elapsed-time row in the four-row boxes.
		panel.setLayout(new GridLayout(3, 1));
		panel.add(new Label(DVWStringPool.get(1540)));
		panel.add(new Label(DVWStringPool.get(1542)));
		panel.add(new Label(DVWStringPool.get(1543)));

		trace.x();

		return panel;
	}

	/**
	 * Make the Largest Pull Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLargestPullValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeLargestPullValuePanel(JPanel)");

		// Must stay in step with the three labels in makeLargestPullLabelPanel.
		panel.setLayout(new GridLayout(3, 1));
		panel.add(stLargestPullTimestamp);
		panel.add(stLargestPullRows);
		panel.add(stLargestPullBytes);

		trace.x();

		return panel;
	}

	/**
	 * Make the Smallest Pull panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSmallestPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSmallestPullPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeSmallestPullLabelPanel(getPanel()));
		panel.add(makeSmallestPullValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the Smallest Pull Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSmallestPullLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSmallestPullLabelPanel(JPanel)");

		panel.setLayout(new GridLayout(3, 1));
		panel.add(new Label(DVWStringPool.get(1540)));
		panel.add(new Label(DVWStringPool.get(1542)));
		panel.add(new Label(DVWStringPool.get(1543)));

		trace.x();

		return panel;
	}

	/**
	 * Make the Smallest Pull Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeSmallestPullValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeSmallestPullValuePanel(JPanel)");

		// Must stay in step with the three labels in makeSmallestPullLabelPanel.
		panel.setLayout(new GridLayout(3, 1));
		panel.add(stSmallestPullTimestamp);
		panel.add(stSmallestPullRows);
		panel.add(stSmallestPullBytes);

		trace.x();

		return panel;
	}

	/**
	 * Make the Last Pull panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLastPullPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeLastPullPanel(JPanel)");

		panel.setLayout(new GridLayout(1, 2));
		panel.add(makeLastPullLabelPanel(getPanel()));
		panel.add(makeLastPullValuePanel(getPanel()));

		trace.x();

		return panel;
	}

	/**
	 * Make the Last Pull Label panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLastPullLabelPanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeLastPullLabelPanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(new Label(DVWStringPool.get(1540)));
		panel.add(new Label(DVWStringPool.get(1541)));
		panel.add(new Label(DVWStringPool.get(1542)));
		panel.add(new Label(DVWStringPool.get(1543)));

		trace.x();

		return panel;
	}

	/**
	 * Make the Last Pull Value panel
	 * @param panel - the panel to fill
	 * @return JPanel
	 */
	private JPanel makeLastPullValuePanel(JPanel panel) {

		CommonTrace trace = new CommonTrace(this,
				"makeLastPullValuePanel(JPanel)");

		panel.setLayout(new GridLayout(4, 1));
		panel.add(stLastPullTimestamp);
		panel.add(stLastPullElapsedTime);
		panel.add(stLastPullRows);
		panel.add(stLastPullBytes);

		trace.x();

		return panel;
	}

	/**
	 * Window is closing event
	 * @param WindowEvent
	 */
	public void windowClosing(WindowEvent e) {

		// Listeners are removed first, so nothing on this dialog reacts to buttons or window
		// events while it is being closed and disposed.
		CommonTrace trace = new CommonTrace(this, "windowClosing()");

		// Remove ActionListener
		removeButtonsActionListener(this);
		removeWindowListener(this);

		super.windowClosing(e);

		// Destroy the dialog and dispose all its resources
		setVisible(false);
		// Disposal follows the superclass handling, so the superclass still sees a live dialog
		// when it processes the close.
		dispose();

		trace.x();
	}

	/**
	 * Close this dialog
	 */
	public void shutDown() {

		// Closing goes through a WINDOW_CLOSING event. The Close button and the window's close box
		// then share one path through windowClosing.
		CommonTrace trace = new CommonTrace(this, "shutDown()");

		// Generate a Window closing event
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		trace.x();
	}

	/**
	 * Previous Statistics details
	 */
	private void movePrevious() {

		// There is no bounds check here. This relies on updateButtons having disabled Previous at
		// index 0, so the decrement never goes below 0.
		CommonTrace trace = new CommonTrace(this, "movePrevious()");

		// Decrement location
		statsObjectIndex--;

		// Select a new location
		statisticsObject = (WIPStatisticsObject)statsObjectsV.elementAt(statsObjectIndex);
		// Keeps the parent dialog's selected row on the object now shown here.
		parentDialog.selectRow(statsObjectIndex);

		// Update the UI fields
		updateFields();

		// Update the buttons
		updateButtons();

		trace.x();
	}

	/**
	 * Next Statistics details
	 */
	private void moveNext() {

		// There is no bounds check here. This relies on updateButtons having disabled Next at the
		// last index, so the increment never passes size()-1.
		CommonTrace trace = new CommonTrace(this, "moveNext()");

		// Increment location
		statsObjectIndex++;

		// Select a new location
		statisticsObject = (WIPStatisticsObject)statsObjectsV.elementAt(statsObjectIndex);
		// Keeps the parent dialog's selected row on the object now shown here.
		parentDialog.selectRow(statsObjectIndex);

		// Update the UI fields
		updateFields();

		// Update the buttons
		updateButtons();

		trace.x();
	}

	/**
	 * Update buttons enable/disable status
	 */
	private void updateButtons() {

		// With a single object in the list, both buttons are disabled. An empty list never reaches
		// this point, because the constructor already fails on elementAt.
		CommonTrace trace = new CommonTrace(this, "updateButtons()");

		// PREVIOUS button
		if (statsObjectIndex == 0)
			enableButton("Previous", false);
		else
			enableButton("Previous", true);

		// NEXT button
		if (statsObjectIndex == statsObjectsV.size()-1)
			enableButton("Next", false);
		else
			enableButton("Next", true);

		trace.x();
	}

	/**
	 * Perform an ActionListener on a object
	 * @param ActionEvent
	 */
	public void actionPerformed(ActionEvent e) {

		CommonTrace trace = new CommonTrace(this, "actionPerformed");

		// The command names are the same ones used as button names in updateButtons.
		String cmd = e.getActionCommand();

		if (cmd == "Close") {
			shutDown();
		}
		else if (cmd == "Previous") {
			movePrevious();
		}
		else if (cmd == "Next") {
			moveNext();
		}

		super.actionPerformed(e);

		trace.x(e.getSource().toString());
	}

}
