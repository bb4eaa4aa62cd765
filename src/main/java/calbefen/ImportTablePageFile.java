package calbefen;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.DottedTextField;
import common.FixedTextField;
import common.GroupBox;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NvStringPool;

/**
 * Notebook page for the file options of ImportTableDialog. Every widget it builds is stored in a
 * field of the parent dialog, so the dialog reads the values from its own fields rather than from
 * this page.
 */
class ImportTablePageFile extends CommonPanel
{
	//constructor
	//parent: ImportTableDialog object this is put onto
	ImportTablePageFile(ImportTableDialog parnt)
	{
		super("", ""); //needs to be called at beginning
	  setHelp("ptaimf01","");

		// parent must be assigned before init(), because every builder calls parent.getPanel() and
		// writes parent fields; with the order reversed they would throw a NullPointerException.
		parent = parnt;
		init();
	}

  private ImportTableDialog parent;

	//build the panel
	private void init()
	{
		CommonTrace trace = new NavTrace(this, "init()");
		JPanel impFilePanel = parent.getPanel();
		JPanel centerPanel = parent.getPanel();
		makeImportFilePanel(impFilePanel);
		makeCenterPanel(centerPanel);
		setLayout(new BorderLayout(5, 5));
		setBorder(new EmptyBorder(8, 8, 8, 8));
		add("North", impFilePanel);
		add("Center", centerPanel);
		trace.x();
	}

	//Create a panel containing a text field; the text field is for the name of the file table is being imported from.
	private void makeImportFilePanel(JPanel parent2)
	{
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("West", new JLabel(NavStringPool.get(861)));
		// The text field is kept on the parent dialog, not on this page, so the dialog's code
		// reaches the file name directly.
		parent.importFile = new DottedTextField(true, 255);
		parent2.add("Center", parent.importFile);
	}

	//Build the center panel; this panel contains the panel that gives File Type options and the panel that gives Import mode options
	private void makeCenterPanel(JPanel parent2)
	{
		JPanel fileTypePanel = parent.getPanel();
		JPanel importModePanel = parent.getPanel();
		makeFileTypesPanel(fileTypePanel);
		makeImportModePanel(importModePanel);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("North", fileTypePanel);
		parent2.add("Center", importModePanel);
	}

	//Build the panel that gives File Type options
	private void makeFileTypesPanel(JPanel parent2)
	{
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.setBorder(new EmptyBorder(0, 0, 8, 0));
		parent.fileTypesGB = new GroupBox(NavStringPool.get(862));
		makeFileTypesPanel2(parent.fileTypesGB);
		parent2.add("West", parent.fileTypesGB);
	}

	//Build the File Types panel part 2; this panel contains a panel with a groupbox containing 4 radio buttons for file type, and
	//contains a panel with 3 buttons for corresponding file type options
	private void makeFileTypesPanel2(JPanel parent2)
	{
		JPanel fileBoxPanel = parent.getPanel();
		JPanel fileButtonPanel = parent.getPanel();
		makeGroupBox(fileBoxPanel);
		makeOptionsButtons(fileButtonPanel);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("Center", fileBoxPanel);
		parent2.add("East", fileButtonPanel);
	}

	//Build the groupbox for the File Types panel
	private void makeGroupBox(JPanel parent2)
	{
		// One grid row per format button; the add order below fixes the top-to-bottom order as
		// ASC, DEL, worksheet, IXF.
		parent2.setLayout(new GridLayout(4, 1, 5, 5));
		// The ButtonGroup makes the four formats mutually exclusive. IXF is the only one created
		// selected, so it is the default.
		ButtonGroup fileButtonGroup = new ButtonGroup();
		parent.ascFmtCB = new JRadioButton(NvStringPool.get(168), false);
		parent.ascFmtCB.setMnemonic(NvStringPool.getMnemonicCode(168));
		parent.delFmtCB = new JRadioButton(NvStringPool.get(169), false);
		parent.delFmtCB.setMnemonic(NvStringPool.getMnemonicCode(169));
		parent.workSheetFmtCB = new JRadioButton(NavStringPool.get(323), false);
		parent.workSheetFmtCB.setMnemonic(NavStringPool.getMnemonicCode(323));
		parent.ixfFmtCB = new JRadioButton(NvStringPool.get(170), true);
		parent.ixfFmtCB.setMnemonic(NvStringPool.getMnemonicCode(170));
		fileButtonGroup.add(parent.ascFmtCB);
		fileButtonGroup.add(parent.delFmtCB);
		fileButtonGroup.add(parent.workSheetFmtCB);
		fileButtonGroup.add(parent.ixfFmtCB);
		parent2.add(parent.ascFmtCB);
		parent2.add(parent.delFmtCB);
		parent2.add(parent.workSheetFmtCB);
		parent2.add(parent.ixfFmtCB);
	}

	//Create buttons to the corresponding file types
	private void makeOptionsButtons(JPanel parent2)
	{
		// Four rows to line up with the four format radio buttons, so each options button sits
		// level with its format.
		parent2.setLayout(new GridLayout(4, 1, 5, 5));
		parent2.setBorder(new EmptyBorder(0, 30, 0, 0));
		parent.ascFmtOptions = new JButton(NavStringPool.get(51));
		parent.ascFmtOptions.setMnemonic(NavStringPool.getMnemonicCode(51));
		parent2.add(parent.ascFmtOptions);
		parent.delFmtOptions = new JButton(NavStringPool.get(51));
		parent.delFmtOptions.setMnemonic(NavStringPool.getMnemonicCode(52));
		parent2.add(parent.delFmtOptions);
		// Empty filler for the worksheet row, which has no options button; without it the IXF
		// button would shift up beside the worksheet button.
		parent2.add(new JLabel());
		parent.ixfFmtOptions = new JButton(NavStringPool.get(51));
		parent.ixfFmtOptions.setMnemonic(NavStringPool.getMnemonicCode(53));
		parent2.add(parent.ixfFmtOptions);
		// The ASC and DEL options start disabled to match the default IXF selection; only the IXF
		// options button is enabled at first.
		parent.ascFmtOptions.setEnabled(false);
		parent.delFmtOptions.setEnabled(false);
	}

	//Build panel that gives Import mode/options
	private void makeImportModePanel(JPanel parent2)
	{
		JPanel modePanel = parent.getPanel();
		JPanel spinButtonsPanel = parent.getPanel();
		makeModePanel(modePanel);
		makeSpinButtonsPanel(spinButtonsPanel);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("North", modePanel);
		parent2.add("Center", spinButtonsPanel);
	}

	//Build first part of the Import mode panel
	private void makeModePanel(JPanel parent2)
	{
		JPanel modePanel2 = parent.getPanel();
		makeModePanel2(modePanel2);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("West", modePanel2);
	}

	//Build part 2 of the first part of the Import mode panel
	private void makeModePanel2(JPanel parent2)
	{
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("West", new JLabel(NavStringPool.get(854)));
		// The mode keywords are plain literals, not pooled strings. The add order fixes the list
		// order, and INSERT, the first item added, starts as the selection.
		parent2.add("Center", parent.importModeCB = new JComboBox());
		parent.importModeCB.addItem("INSERT");
		parent.importModeCB.addItem("INSERT_UPDATE");
		parent.importModeCB.addItem("REPLACE");
		parent.importModeCB.addItem("REPLACE_CREATE");
		parent.importModeCB.addItem("CREATE");
	}

	//Build the Import mode panel, the second part
	private void makeSpinButtonsPanel(JPanel parent2)
	{
		JPanel spinButtons2 = parent.getPanel();
		JPanel impliedCBPanel = parent.getPanel();
		makeSpinButtonsPanel2(spinButtons2);
		makeImpliedCBPanel(impliedCBPanel);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("North", spinButtons2);
		parent2.add("Center", impliedCBPanel);
	}

	//Build the Import mode panel, the second part; This panel contains 3 sets of spinbuttons
	private void makeSpinButtonsPanel2(JPanel parent2)
	{
		parent2.setLayout(new BorderLayout(5, 5));
		Container left = parent.getPanel();
		left.setLayout(new BorderLayout(5, 5));
		left.add("West", new JLabel(NavStringPool.get(859)));
		Container right = parent.getPanel();
		// One row of five cells: three spin buttons alternating with two labels. The label for the
		// first spinner sits in the left panel.
		right.setLayout(new GridLayout(1, 5, 10, 5));
		right.add(parent.commitRecSB = new SpinButton());
		right.add(new JLabel(NavStringPool.get(858)));
		right.add(parent.restartSB = new SpinButton());
		right.add(new JLabel(NavStringPool.get(853)));
		right.add(parent.compoundSB = new SpinButton());
		parent2.add("West", left);
		parent2.add("Center", right);
		// Ranges are set after the spinners are placed. Commit and restart accept 0 to 32767, the
		// largest signed 16-bit value, and compound accepts 0 to 7.
		parent.commitRecSB.setRange(0, 32767);
		parent.restartSB.setRange(0, 32767);
		parent.compoundSB.setRange(0, 7);
	}

	//Build the second half of the Import mode panel; this sub-panel contains the checkboxes and the message file field
	private void makeImpliedCBPanel(JPanel parent2)
	{
		JPanel cbPanel = parent.getPanel();
		JPanel x2 = parent.getPanel();
		makeCheckBoxPanel(cbPanel);
		makeMessageFilePanel(x2);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("North", cbPanel);
		parent2.add("Center", x2);
	}

	//Build the checkbox panel, part 1 it consists of 4 of the checkboxes
	private void makeCheckBoxPanel(JPanel parent2)
	{
		// One row for each of the four checkboxes.
		parent2.setLayout(new GridLayout(4, 1, 5, 5));
		parent2.add(parent.impliedDecPtCB = new JCheckBox(NvStringPool.get(103)));
		parent.impliedDecPtCB.setMnemonic(NvStringPool.getMnemonicCode(213));
		parent2.add(parent.noTypeIdCB = new JCheckBox(NavStringPool.get(857)));
		parent.noTypeIdCB.setMnemonic(NavStringPool.getMnemonicCode(857));
		parent2.add(parent.noDefaultsCB = new JCheckBox(NavStringPool.get(849)));
		parent.noDefaultsCB.setMnemonic(NavStringPool.getMnemonicCode(849));
		parent2.add(parent.useDefaultsCB = new JCheckBox(NvStringPool.get(95)));
		parent.useDefaultsCB.setMnemonic(NvStringPool.getMnemonicCode(95));
		// Implied decimal starts disabled; the other three checkboxes start enabled.
		parent.impliedDecPtCB.setEnabled(false);
	}

	//Build the checkbox panel, part 2; this subpanel contains the message file field
	private void makeMessageFilePanel(JPanel parent2)
	{
		JPanel filePanel = parent.getPanel();
		makeMessageFilePanel2(filePanel);
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("North", filePanel);
		// The empty label in Center takes the leftover height, so the message file row keeps its
		// natural height at the top.
		parent2.add("Center", new JLabel());
	}

	//this panel has the label and the text field of the message file field
	private void makeMessageFilePanel2(JPanel parent2)
	{
		parent2.setLayout(new BorderLayout(5, 5));
		parent2.add("West", new JLabel(NvStringPool.get(184)));
		parent2.add("Center", parent.messageFile = new FixedTextField(true, 255));
	}

	//Make insets
	public Insets insets()
	{
		return new Insets(5, 10, 0, 0);
	}

}
