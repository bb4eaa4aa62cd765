/*
 * Builds the statistics options area and keeps its controls consistent with each other. The
 * constructor stacks a Top3LinesPanel over an UpdateOptionsPanel and chains keyboard focus from
 * the first into the second. It may also add a PanelIncludeAuxIndex and, for usage 3, two
 * statistics check boxes. Both sub-panels are given this panel, and actionPerformed reacts to
 * their command strings by enabling or disabling the partition spin button, one top radio button
 * and the no-update option. initializeDialog loads saved values from a hashtable into the controls
 * built here, so it must run after construction.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
* Panel holding the runstats options: the top lines with the partition
* selection, the update options and, for usage 3, the table and index
* statistics check boxes.
*/

public class RunstatsOptionsPanel extends JPanel 
									implements ActionListener, D390StringPoolValues 
{
	/**
	 * Usage codes for the usage argument; only usage 3, the value of REORGLIST, adds the
	 * statistics check boxes.
	 */
	public static final int RUNSTATS = 0;
	public static final int LOAD = 1;
	public static final int REORG = 2;
	public static final int REORGLIST = 3;
	
	/**
	 * Stored from the constructor; the shorter constructors pass -1 when no partition id is given.
	 */
	protected int partIdSpecified = -1;
	protected int usage;

	protected Top3LinesPanel panelTop3Lines;
	protected UpdateOptionsPanel panelOptionsUpdate;
	protected JCheckBox tbStatsCHK;
	protected JCheckBox ixStatsCHK;
	
	private CommonDialog theMainDialog;
	/**
	 * True when secondLine is 1 or more; only then do the All and Single commands toggle the spin
	 * button.
	 */
	private boolean isPartSelShown;

	/**
	 * Main constructor; the other three delegate here with default arguments.
	 */
	RunstatsOptionsPanel(int secondLine, int partIdSpecified,
						 CommonDialog theMainDialog,
						 boolean firstRowIsTable,
						 int usage,
						 boolean addIndexButton)
	{
		this.theMainDialog = theMainDialog;
		this.partIdSpecified = partIdSpecified;
		this.usage = usage;

		JPanel pinnedOptionsPanel = new JPanel();
		pinnedOptionsPanel.setLayout(new BorderLayout());  
		setLayout(new BorderLayout());  
		
		isPartSelShown = secondLine >= 1;
		panelTop3Lines = new Top3LinesPanel(this, secondLine, usage);
		panelTop3Lines.setBorder(  new EmptyBorder(10,15,0,10));
		panelOptionsUpdate = new UpdateOptionsPanel(this);
		// This border is replaced further down, once it is known whether the aux index panel
		// follows.
		panelOptionsUpdate.setBorder(  new EmptyBorder(10,15,0,10));
		// Tab moves from the last control of the top lines to the first control of the update
		// options.
		panelTop3Lines.setInitialNextFocusableComponent();
		panelTop3Lines.getLastFocusableComponent().setNextFocusableComponent(
						panelOptionsUpdate.getFirstFocusableComponent());

		// Two slots, or three when the aux index panel is requested; outside usage 3 this order is
		// the top-to-bottom order.
		JComponent[] JcArray = new JComponent[addIndexButton ? 3 : 2];
		JcArray[0] = panelTop3Lines;
		JcArray[1] = panelOptionsUpdate;
		if (addIndexButton)	{
			JcArray[2] = new PanelIncludeAuxIndex();
			JcArray[2].setBorder(  new EmptyBorder(10,15,15,10));
		}
		// The last stacked panel gets 15 pixels of bottom padding: the aux index panel when
		// present, otherwise the update options.
		if (addIndexButton)
			panelOptionsUpdate.setBorder(  new EmptyBorder(10,15,0,10));
		else
			panelOptionsUpdate.setBorder(  new EmptyBorder(10,15,15,10));
		
		// Usage 3 puts the two unchecked boxes in the south slot, with the aux index panel beneath
		// them when it exists.
		if (usage == 3) {
			tbStatsCHK = new JCheckBox(D390StringPool.get(568),false);
			tbStatsCHK.setMnemonic(D390StringPool.getMnemonic(568));
			ixStatsCHK = new JCheckBox(D390StringPool.get(569), false);
			ixStatsCHK.setMnemonic(D390StringPool.getMnemonic(569));
			JPanel statsPinPanel = new JPanel();
			statsPinPanel.setLayout(new BorderLayout());
			statsPinPanel.add(tbStatsCHK, BorderLayout.NORTH);
			statsPinPanel.add(ixStatsCHK, BorderLayout.CENTER);
			statsPinPanel.setBorder(new EmptyBorder(10,15,0,0));
			JPanel pinned = CMDef.pinBorderPaneNW(statsPinPanel);
			if (addIndexButton) {
				JPanel statsAuxPanel = new JPanel();
				statsAuxPanel.setLayout(new BorderLayout());
				statsAuxPanel.add(pinned, BorderLayout.NORTH);
				statsAuxPanel.add(JcArray[2], BorderLayout.CENTER);
				pinned = statsAuxPanel;
			}
			pinnedOptionsPanel.add(JcArray[0], BorderLayout.NORTH);
			pinnedOptionsPanel.add(JcArray[1], BorderLayout.CENTER);
			pinnedOptionsPanel.add(pinned, BorderLayout.SOUTH);
			pinnedOptionsPanel = CMDef.pinBorderPaneNW(pinnedOptionsPanel);
		}
		else {
			CMDef.pinBorderPaneArray(pinnedOptionsPanel, JcArray, BorderLayout.NORTH);
		}

		add(pinnedOptionsPanel, BorderLayout.NORTH);
	}

	/**
	 * Same as the main constructor, without the aux index panel.
	 */
	RunstatsOptionsPanel(int secondLine, int partIdSpecified,
						 CommonDialog theMainDialog,
						 boolean firstRowIsTable,
						 int usage)
	{
		this(secondLine, partIdSpecified, theMainDialog,
				firstRowIsTable, usage, false);
	}

	RunstatsOptionsPanel(int secondLine, CommonDialog theMainDialog,
						 boolean firstRowIsTable,
						 int usage)
	{
		// A partition id of -1 means none was given.
		this(secondLine, -1, theMainDialog, firstRowIsTable, usage);
	}


	RunstatsOptionsPanel(int secondLine, CommonDialog theMainDialog,
						 boolean firstRowIsTable)
	{
		// Uses usage RUNSTATS (0), so no check boxes are built.
		this(secondLine, -1, theMainDialog, firstRowIsTable, RUNSTATS);
	}

	/**
	* initializeDialog
	*  Method to initialize the dialog based on the given values
	*  @param theBaseHashtable Hashtable - hashtable containing the current values
	*/
	protected void initializeDialog(Hashtable theBaseHashtable)
	{
		// Without a statsDetails entry nothing changes. Inner values are cast to Integer, so a
		// value of any other type throws ClassCastException.
		if (theBaseHashtable.containsKey("statsDetails")) {
			Hashtable ht = (Hashtable) theBaseHashtable.get("statsDetails");
			if ((ht.containsKey(RunstatsConstants.KEY_REPORT)) &&
				((Integer)ht.get(RunstatsConstants.KEY_REPORT)).equals(RunstatsConstants.REPORT_YES)) {
				// REPORT YES clicks the first button of the third radio row, as a user would, and
				// enables no-update; any other or missing report value disables it.
				panelTop3Lines.jbTop3LinesRBArray[2][0].doClick();
				panelOptionsUpdate.setNoUpdateEnabled(true);
			}
			else {
				panelOptionsUpdate.setNoUpdateEnabled(false);
			}
			if (ht.containsKey(RunstatsConstants.KEY_UPDATE)) { 
				panelOptionsUpdate.setSelection((Integer)ht.get(RunstatsConstants.KEY_UPDATE));
			}
			if (ht.containsKey(RunstatsConstants.KEY_COLLECT_TABLE_STATS)) {
				if (((Integer)ht.get(RunstatsConstants.KEY_COLLECT_TABLE_STATS)).equals(RunstatsConstants.COLLECT_YES)) {
					// The check boxes are null except in usage 3, so in other usages the stored
					// flag is ignored.
					if (tbStatsCHK != null) {
						tbStatsCHK.setSelected(true);
					}
				}
			}
			if (ht.containsKey(RunstatsConstants.KEY_COLLECT_INDEX_STATS)) {
				if (((Integer)ht.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS)).equals(RunstatsConstants.COLLECT_YES)) {
					if (ixStatsCHK != null) {
						ixStatsCHK.setSelected(true);
					}
				}
			}
		}
	}

	/**
	 * Each command string maps to one enable or disable call; an unrecognised command does
	 * nothing.
	 */
	public void actionPerformed(ActionEvent e) 
	{
		String command = e.getActionCommand();

		// All and Single are ignored when no partition selection is shown, so the spin button
		// keeps its state.
		if (isPartSelShown && command.equals("All"))
			panelTop3Lines.theSpinButton.setEnabled(false);
		else if (isPartSelShown && command.equals("Single"))
			panelTop3Lines.theSpinButton.setEnabled(true);
		else if (command.equals("NoUpdate"))
			panelTop3Lines.jbTop3LinesRBArray[2][1].setEnabled(false);
		else if (command.equals("AccNSpaceStats") ||
				 command.equals("AccStatsOnly") ||
				 command.equals("SpaceStatsOnly"))
		{
			// Any of the three statistics choices re-enables the button that NoUpdate disabled.
			panelTop3Lines.jbTop3LinesRBArray[2][1].setEnabled(true);
		}
		else if (command.equals("ReportYesStats"))
		{
			panelOptionsUpdate.setNoUpdateEnabled(true);
		}
		else if (command.equals("ReportNoStats"))
		{
			panelOptionsUpdate.setNoUpdateEnabled(false);
		}
	}
	
}
