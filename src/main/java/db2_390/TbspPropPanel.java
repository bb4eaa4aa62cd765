/*
 * Swing panel for a tablespace create or alter dialog that edits buffer pool, lock size, maximum
 * locks, encoding scheme, master password, maximum rows per page, data set size and the close, USE
 * SPL, log and member cluster flags, plus a CCSID chooser when altering. The constructor builds
 * the controls, and the layout depends on db2Version: version 5 shows the master password field,
 * while other versions show DSSIZE, log and member cluster instead. setFields copies an existing
 * Tablespace into the controls, and getValues writes the controls back into a Tablespace, using
 * -999 to mean "no value". Each listener sets valuesInPanelChanged and asks the owning dialog to
 * re-run its missingInfo check, which decides whether the dialog's button is enabled.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommandThreadListener;
import common.CommonContext;
import common.Context;
import common.IntegerTextField;
import common.RetryHandler;
import common.Retryable;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Listens to its own controls, and also implements Retryable and the command-thread callbacks so
 * it can be handed to data-access calls such as the buffer pool lookup.
 */
public class TbspPropPanel extends JPanel
	implements ActionListener, DocumentListener, KeyListener, CommandThreadListener, Retryable,
		D390StringPoolValues, D391StringPoolValues
{
	/**
	 * Label texts are read from the string pools once, when the class loads, and are shared by
	 * every instance.
	 */
	protected static final String bpNameText      = D390StringPool.get(914);
	protected static final String sizeOfLocksText = D390StringPool.get(915);
	protected static final String anyLockSizeText = D390StringPool.get(916);
	protected static final String tblLockText     = D390StringPool.get(917);
	protected static final String tbspLockText    = D390StringPool.get(918);
	protected static final String pageLockText    = D390StringPool.get(919);
	protected static final String rowLockText     = D390StringPool.get(920);
	protected static final String lobLockText      = D390StringPool.get(921);
	protected static final String installTimeText = D390StringPool.get(922);
	protected static final String numLockText     = D390StringPool.get(923);
	protected static final String encodeSchemeText= D390StringPool.get(924);
	protected static final String mstrPwdText     = D390StringPool.get(925);
	protected static final String maxRowsText     = D390StringPool.get(926);
	protected static final String maxLocksText    = D390StringPool.get(927);
	protected static final String dssizeText      = D390StringPool.get(928);
	protected static final String closeDataSetText= D390StringPool.get(929);
	protected static final String useSplText      = D390StringPool.get(930);
	protected static final String logText         = D390StringPool.get(931);
	protected static final String mbrClusterText  = D390StringPool.get(932);
	protected static final String alterCcsidTxt   = D391StringPool.get(751);
	protected JComboBox bpNameCBX;
	protected JComboBox dssizeCBX;
	protected JTextField mstrPwdTF;
	protected IntegerTextField numLockTF;
	protected SpinButton maxRowsSB;

	protected JRadioButton anyLockSizeRB;
	protected JRadioButton tblLockRB;
	protected JRadioButton tbspLockRB;
	protected JRadioButton pageLockRB;
	protected JRadioButton rowLockRB;
	protected JRadioButton lobLockRB;
	protected JRadioButton installTimeRB;
	protected JRadioButton numLockRB;
	protected JRadioButton asciiRB;
	protected JRadioButton ebcdicRB;
	protected JCheckBox closeDataSetCHK;
	protected JCheckBox useSplCHK;
	protected JCheckBox logCHK;
	protected JCheckBox mbrClusterCHK;
	protected JCheckBox dssizeCHK;

	/**
	 * These labels are fields rather than locals so the enable setters can dim them along with
	 * their buttons.
	 */
	protected JLabel encodeSchemeLB = new JLabel(encodeSchemeText);
	protected JLabel maxLocksLB = new JLabel(maxLocksText);
	protected JLabel maxRowsLB = new JLabel(maxRowsText);

	/**
	 * These panes are kept as fields so the setters can repaint them after changing the enabled
	 * state of their children.
	 */
	protected JPanel maxLockPane;
	protected JPanel encodeSchemePane;
	protected JPanel maxRowsSpinPane;
	protected JPanel dssizePane;
	
	/**
	 * Created only on alter, so it stays null on create; getValues checks for null before reading
	 * it.
	 */
	private AlterCcsidPanel theAlterCcsidPanel;
	/**
	 * oldCcsidCode is the tablespace's current SBCS CCSID and is read only on the alter path.
	 */
	private int oldCcsidCode, newCcsidCode;
	private JComboBox theCcsidComboBox;

	protected TbspCreateDialog dialog;
	protected int db2Version;

	/**
	 * Set by every listener in both modes, but actionPerformed only acts on it to enable the
	 * button when altering.
	 */
	protected boolean valuesInPanelChanged = false;
	private String lastNumLockValue = "";

/**
 * Reads db2Version, isCreateAction, the subsystem and, when altering, tbsp from the dialog, so
 * these must be set before the panel is built.
 */
TbspPropPanel(TbspCreateDialog d)
{
	CommonTrace t = new NavTrace(this, "constructor");
	dialog = d;
	db2Version = d.db2Version;

	JLabel bpNameLB = new JLabel(bpNameText);
	JLabel sizeOfLocksLB = new JLabel(sizeOfLocksText);
	JLabel mstrPwdLB = new JLabel(mstrPwdText);


	// ----------------------------- build panel -----------------------------
	setLayout(new BorderLayout());


	// bp name pane
	bpNameCBX = new JComboBox();
	bpNameCBX.setEditable(false);
	// The combo box is filled and its default selected before this panel registers as its action
	// listener, so the initial selection does not mark the panel as changed.
	populateBufferpoolName();
	bpNameCBX.addActionListener(this);
	bpNameCBX.getEditor().getEditorComponent().addKeyListener(this);
	JPanel bpNameCBXPane = CMDef.createHorizontalPanel();
	bpNameCBXPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	bpNameCBXPane.setBorder(new EmptyBorder(5,5,0,0));
	bpNameCBXPane.add(bpNameCBX);
	bpNameCBXPane = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, bpNameLB, bpNameCBXPane, null, null));



	// --- locks size pane ---
	JPanel lockSizePane1 = new JPanel();
	lockSizePane1.setAlignmentX(Component.LEFT_ALIGNMENT);
	lockSizePane1.setLayout(new GridLayout(3,1));

	ButtonGroup lockSizeRBGR = new ButtonGroup();
	anyLockSizeRB = new JRadioButton(anyLockSizeText);
	// The any-size button starts selected, so a new tablespace defaults to lock rule "A" in
	// getValues.
	CMDef.setRadioButton(anyLockSizeRB, lockSizePane1, lockSizeRBGR, true);
	anyLockSizeRB.setMnemonic(D390StringPool.getMnemonic(916));
	anyLockSizeRB.addActionListener(this);
	anyLockSizeRB.setHorizontalAlignment(SwingConstants.LEFT);

	tblLockRB = new JRadioButton(tblLockText);
	CMDef.setRadioButton(tblLockRB, lockSizePane1, lockSizeRBGR, false);
	tblLockRB.setMnemonic(D390StringPool.getMnemonic(917));
	tblLockRB.addActionListener(this);
	tblLockRB.setHorizontalAlignment(SwingConstants.LEFT);

	tbspLockRB = new JRadioButton(tbspLockText);
	CMDef.setRadioButton(tbspLockRB, lockSizePane1, lockSizeRBGR, false);
	tbspLockRB.setMnemonic(D390StringPool.getMnemonic(918));
	tbspLockRB.addActionListener(this);
	tbspLockRB.setHorizontalAlignment(SwingConstants.LEFT);


	JPanel lockSizePane2 = new JPanel();
	lockSizePane2.setAlignmentX(Component.LEFT_ALIGNMENT);
	lockSizePane2.setLayout(new GridLayout(3,1));

	pageLockRB = new JRadioButton(pageLockText);
	CMDef.setRadioButton(pageLockRB, lockSizePane2, lockSizeRBGR, false);
	pageLockRB.setMnemonic(D390StringPool.getMnemonic(919));
	pageLockRB.addActionListener(this);
	pageLockRB.setHorizontalAlignment(SwingConstants.LEFT);

	rowLockRB = new JRadioButton(rowLockText);
	CMDef.setRadioButton(rowLockRB, lockSizePane2, lockSizeRBGR, false);
	rowLockRB.setMnemonic(D390StringPool.getMnemonic(920));
	rowLockRB.addActionListener(this);
	rowLockRB.setHorizontalAlignment(SwingConstants.LEFT);

	lobLockRB = new JRadioButton(lobLockText);
	// The LOB button is always created but is added to the pane and the button group only for
	// versions other than 5. On version 5 it is never displayed and never joins the group.
	if (d.db2Version != Subsystem.DB2VERSION_5) {
		CMDef.setRadioButton(lobLockRB, lockSizePane2, lockSizeRBGR, false);
		lobLockRB.setMnemonic(D390StringPool.getMnemonic(921));
		lobLockRB.addActionListener(this);
		lobLockRB.setHorizontalAlignment(SwingConstants.LEFT);
	}

	lockSizePane2.setBorder(new EmptyBorder(0,5,0,0));
	// The two three-row columns of lock size buttons are placed side by side and then put under
	// their label.
	lockSizePane1 = CMDef.addBorderPanes(null, lockSizePane1, lockSizePane2, null, null);
	lockSizePane1.setBorder(new EmptyBorder(0,10,0,0));
	lockSizePane1 = CMDef.addBorderPanes(sizeOfLocksLB, lockSizePane1, null, null, null);



	// --- max locks pane ---
	ButtonGroup installTimeRBGR = new ButtonGroup();
	installTimeRB = new JRadioButton(installTimeText);
	// Install-time is the default, so the count field below starts disabled and getValues stores
	// -1 for lock max.
	CMDef.setRadioButton(installTimeRB, installTimeRBGR, true);
	installTimeRB.setMnemonic(D390StringPool.getMnemonic(922));
	installTimeRB.addActionListener(this);
	installTimeRB.setHorizontalAlignment(SwingConstants.LEFT);

	numLockRB = new JRadioButton(numLockText);
	CMDef.setRadioButton(numLockRB, installTimeRBGR, false);
	numLockRB.setMnemonic(D390StringPool.getMnemonic(923));
	numLockRB.addActionListener(this);
	numLockRB.setHorizontalAlignment(SwingConstants.LEFT);

	// The count field accepts 0 to Integer.MAX_VALUE and shows "0" until the user picks a number
	// of locks.
	numLockTF = new IntegerTextField(true, "", 12);
	numLockTF.setRange(0, Integer.MAX_VALUE);
	numLockTF.setText("0");
	numLockTF.setEnabled(false);
	numLockTF.setHorizontalAlignment(SwingConstants.RIGHT);
	// The document listener marks the panel changed and revalidates on each edit, so clearing the
	// field can disable the dialog's button through missingInfo.
	numLockTF.getDocument().addDocumentListener(this);

	JPanel maxLockRBPane = CMDef.addBorderPanes(installTimeRB, numLockRB, numLockTF, null, null);
	maxLockRBPane.setBorder(new EmptyBorder(0,10,0,0));
	maxLockPane = CMDef.addBorderPanes(maxLocksLB, maxLockRBPane, null, null, null);




	// --- encode scheme ---
	ButtonGroup encodeSchemeRBGR = new ButtonGroup();
	String asciiText = D390StringPool.get(933);
	asciiRB = new JRadioButton(asciiText);
	// The encoding buttons have no action listener; setEncodingScheme and setFields decide whether
	// they are enabled and which one is selected.
	asciiRB.setSelected(true);
	asciiRB.setMnemonic(D390StringPool.getMnemonic(933));
	asciiRB.setHorizontalAlignment(SwingConstants.LEFT);
	asciiRB.setBorder(new EmptyBorder(3,5,3,10));
	encodeSchemeRBGR.add(asciiRB);

	String ebcdicText = D390StringPool.get(934);
	ebcdicRB = new JRadioButton(ebcdicText);
	ebcdicRB.setSelected(false);
	ebcdicRB.setMnemonic(D390StringPool.getMnemonic(934));
	ebcdicRB.setHorizontalAlignment(SwingConstants.LEFT);
	ebcdicRB.setBorder(new EmptyBorder(3,5,3,5));
	encodeSchemeRBGR.add(ebcdicRB);

	JPanel encodeSchemeRBPane = CMDef.addBorderPanes(null, asciiRB, ebcdicRB, null, null);
	encodeSchemeRBPane.setBorder(new EmptyBorder(0,20,0,0));
	encodeSchemePane = CMDef.addBorderPanes(null, encodeSchemeLB, encodeSchemeRBPane, null, null);




	// --- master password panel ---
	JPanel mstrPwdTF_pane = CMDef.createHorizontalPanel();
	mstrPwdTF_pane.setAlignmentX(Component.LEFT_ALIGNMENT);
	mstrPwdTF_pane.setBorder(new EmptyBorder(3,5,3,5));
	mstrPwdTF = new JTextField(8);
	// Password edits mark the panel changed through the document listener.
	mstrPwdTF.getDocument().addDocumentListener(this);
	mstrPwdTF_pane.add(mstrPwdTF);

	mstrPwdTF_pane.setBorder(new EmptyBorder(0,10,0,0));
	mstrPwdTF_pane = CMDef.addBorderPanes(null, mstrPwdLB, mstrPwdTF_pane, null, null);



	// --- max rows spin panel ---
	maxRowsSpinPane = CMDef.createHorizontalPanel();
	maxRowsSpinPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	maxRowsSpinPane.setBorder(new EmptyBorder(3,5,3,5));
	maxRowsSB = new SpinButton(255);
	// Maximum rows per page is limited to 1 through 255.
	maxRowsSB.setRange(1,255);
	maxRowsSB.addDocumentListener(this);
	maxRowsSpinPane.add(maxRowsSB);

	maxRowsSpinPane.setBorder(new EmptyBorder(5,10,0,0));
	maxRowsSpinPane = CMDef.pinBorderPaneNW(maxRowsSpinPane);
	JPanel maxRowsPane = CMDef.addBorderPanes(null, maxRowsLB, maxRowsSpinPane, null, null);




	// --- dssize panel ---
	dssizeCHK = new JCheckBox(dssizeText, false);
	dssizeCHK.setMnemonic(D390StringPool.getMnemonic(928));
	dssizeCHK.addActionListener(this);



	// cbx
	dssizeCBX = new JComboBox();
	dssizeCBX.setEditable(false);
	// Each item is a size number. setFields maps raw getDssize values onto these items, for
	// example 0x00400000 selects "4", and getValues stores the chosen item as a plain integer, so
	// "4" becomes 4.
	dssizeCBX.addItem("1");
	dssizeCBX.addItem("2");
	dssizeCBX.addItem("4");
	dssizeCBX.addItem("8");
	dssizeCBX.addItem("16");
	dssizeCBX.addItem("32");
	dssizeCBX.addItem("64");
	dssizeCBX.addActionListener(this);

	dssizeCHK.setSelected(false);
	dssizeCBX.setEnabled(false);

	JPanel dssizeCBXPane = CMDef.createHorizontalPanel();
	dssizeCBXPane.setAlignmentX(Component.LEFT_ALIGNMENT);
	dssizeCBXPane.setBorder(new EmptyBorder(3,5,0,0));
	dssizeCBXPane.add(dssizeCBX);

	dssizePane = CMDef.addBorderPanes(null, dssizeCHK, dssizeCBXPane, null, null);
	dssizePane = CMDef.pinBorderPaneNW(dssizePane);




	// --- close pane ---
	closeDataSetCHK = new JCheckBox(closeDataSetText, true);
	closeDataSetCHK.setMnemonic(D390StringPool.getMnemonic(929));
	closeDataSetCHK.addActionListener(this);

	useSplCHK = new JCheckBox(useSplText, false);
	useSplCHK.setMnemonic(D390StringPool.getMnemonic(930));
	useSplCHK.addActionListener(this);

	logCHK = new JCheckBox(logText, true);
	logCHK.setMnemonic(D390StringPool.getMnemonic(931));
	logCHK.addActionListener(this);


	mbrClusterCHK = new JCheckBox(mbrClusterText, false);
	mbrClusterCHK.setMnemonic(D390StringPool.getMnemonic(932));
	mbrClusterCHK.addActionListener(this);

	// disable certain functionality if alter
	if (!dialog.isCreateAction) {
		setDssizePaneEnabled(false);
		mbrClusterCHK.setEnabled(false);
	}



	// --------------- set defaults and final layout ----------------
	lockSizePane1.setBorder(new EmptyBorder(3,0,3,0));
	JPanel row3Panes = CMDef.addBorderPanes(bpNameCBXPane, null, lockSizePane1, null, null);
	maxLockPane.setBorder(new EmptyBorder(0,0,3,0));
	JPanel row1Panes = CMDef.addBorderPanes(row3Panes, null, maxLockPane, null, encodeSchemePane);

	JPanel mstrPwd_maxRows = null;
	// Versions other than 5 get the DSSIZE pane in place of the master password pane. On version 5
	// the password field is shown and the DSSIZE controls are never laid out.
	if (d.db2Version != Subsystem.DB2VERSION_5) {
		mstrPwd_maxRows = CMDef.addBorderPanes(row1Panes, null, null, null, maxRowsPane);
		mstrPwd_maxRows = CMDef.addBorderPanes(mstrPwd_maxRows, dssizePane, null, null, null);
	}
	else {
		mstrPwd_maxRows = CMDef.addBorderPanes(row1Panes, mstrPwdTF_pane, null, null, maxRowsPane);
	}

	JPanel row2Panes = CMDef.addBorderPanes(mstrPwd_maxRows, closeDataSetCHK, null, null, useSplCHK);


	// log and member cluster are only shown for versions other than db2 v5
	if (d.db2Version != Subsystem.DB2VERSION_5) {
		// If the dialog reports neither non-partitioned nor LOB, member cluster is disabled
		// through its setter, which also keeps it off on alter or for LOB.
		row2Panes = CMDef.addBorderPanes(row2Panes, logCHK, null, null, mbrClusterCHK);
		// determine statefullness
		if (!dialog.isNonPartitioned() && !dialog.isLobTbsp())
			setMbrClusterCHKEnabled(false);
	}
	
	// On alter, the CCSID panel starts from the tablespace's current SBCS CCSID and is appended
	// below the flag rows.
	if (!dialog.isCreateAction) {     // alter CCSID
		 	oldCcsidCode = dialog.tbsp.getSbcsCcsid();
   			theAlterCcsidPanel = new AlterCcsidPanel(alterCcsidTxt, oldCcsidCode, this, null);
			newCcsidCode = theAlterCcsidPanel.getNewAlterCcsid(oldCcsidCode);
			theCcsidComboBox = theAlterCcsidPanel.getCcsidComboBox();
			row2Panes = CMDef.addBorderPanes(row2Panes, null, null, null, theAlterCcsidPanel);
	}
		
	CMDef.pinBorderPaneNW(row2Panes);

	add(row2Panes, BorderLayout.NORTH);

	t.x();
}

/**
 * The count field is enabled only when b is true and the number-of-locks button is selected. This
 * keeps the field inactive while install-time is chosen.
 */
public void setLockMaxGroupEnabled(boolean b) {
	maxLocksLB.setEnabled(b);
	installTimeRB.setEnabled(b);
	numLockRB.setEnabled(b);
	if (numLockRB.isSelected())
		numLockTF.setEnabled(b);
	else
		numLockTF.setEnabled(false);
	maxLockPane.repaint();
}

/**
 * USE SPL is offered only when the lock size is not tablespace and the dialog reports a
 * partitioned space. For example, a table lock on a partitioned space leaves it enabled, while a
 * tablespace lock disables it.
 */
public void setUseSplEnabled() {
	if (!tbspLockRB.isSelected() && dialog.isSpacePartitioned())
		useSplCHK.setEnabled(true);
	else
		useSplCHK.setEnabled(false);
}

/**
 * On create for a non-LOB space, the encoding buttons are enabled and preset from the database's
 * scheme: "A" clicks ASCII and any other value clicks EBCDIC. If the database is null, the current
 * choice is kept. Otherwise the buttons are disabled, which makes getValues store a null scheme.
 */
public void setEncodingScheme() {
	if (dialog.isCreateAction && !dialog.isLobTbsp()) {
		encodeSchemeLB.setEnabled(true);
		asciiRB.setEnabled(true);
		ebcdicRB.setEnabled(true);
		if (dialog.database != null)
			if (dialog.database.getencodScheme().equals("A"))
				asciiRB.doClick();
			else
				ebcdicRB.doClick();
	}
	else {
		encodeSchemeLB.setEnabled(false);
		asciiRB.setEnabled(false);
		ebcdicRB.setEnabled(false);
	}
	encodeSchemePane.repaint();
}

/**
 * Disabling a selected button moves the selection to "any". setSelected fires no ActionEvent, so
 * actionPerformed does not run for that change and the max-locks and USE SPL groups keep their
 * current state.
 */
public void setTblLockBtnEnabled(boolean b) {
	if (!b && tblLockRB.isSelected())
		anyLockSizeRB.setSelected(true);
	tblLockRB.setEnabled(b);
}

public void setPageLockBtnEnabled(boolean b) {
	if (!b && pageLockRB.isSelected())
		anyLockSizeRB.setSelected(true);
	pageLockRB.setEnabled(b);
}

public void setRowLockBtnEnabled(boolean b) {
	if (!b && rowLockRB.isSelected())
		anyLockSizeRB.setSelected(true);
	rowLockRB.setEnabled(b);
}

public void setLobLockBtnEnabled(boolean b) {
	if (!b && lobLockRB.isSelected())
		anyLockSizeRB.setSelected(true);
	lobLockRB.setEnabled(b);
}

/**
 * Dims the label together with the spin button so the whole max rows group looks inactive.
 */
public void setMaxRowsEnabled(boolean b) {
	maxRowsLB.setEnabled(b);
	maxRowsSB.setEnabled(b);
	maxRowsSpinPane.repaint();
}

/**
 * On alter, b is ignored and the checkbox and combo box are both disabled. On create, the combo
 * box is enabled only when b is true and the checkbox is checked.
 */
public void setDssizePaneEnabled(boolean b) {
	if (!dialog.isCreateAction) {
		dssizeCHK.setEnabled(false);
		setDssizeCBXEnabled(false);
	}
	else {
		dssizeCHK.setEnabled(b);
		setDssizeCBXEnabled(b && dssizeCHK.isSelected());
	}
	dssizePane.repaint();
}

public void setDssizeCBXEnabled(boolean b) {
	dssizeCBX.setEnabled(b);
}

public void setLogCHKEnabled(boolean b) {
	logCHK.setEnabled(b);
}

/**
 * b takes effect only on create for a non-LOB space; otherwise the checkbox stays disabled.
 */
public void setMbrClusterCHKEnabled(boolean b)
{
	if (dialog.isCreateAction && !dialog.isLobTbsp())
		mbrClusterCHK.setEnabled(b);
	else
		mbrClusterCHK.setEnabled(false);
}

/**
 * Uses doClick rather than setSelected so actionPerformed runs and updates the dependent groups as
 * if the user clicked. When altering, each click, and each text change through the document
 * listeners, also sets valuesInPanelChanged.
 */
public void setFields()
{
	// t must be non-null. Buffer pool, lock rule, encode scheme and close rule are read without
	// null checks, while lock part and log are checked first.
	Tablespace t = dialog.tbsp;

	// bufferpool
	bpNameCBX.setSelectedItem(t.getBpool().trim());

	// lock size
	if (t.getLockRule().equals("A"))
		anyLockSizeRB.doClick();
	else if (t.getLockRule().equals("T"))
		tblLockRB.doClick();
	else if (t.getLockRule().equals("S"))
		tbspLockRB.doClick();
	else if (t.getLockRule().equals("P"))
		pageLockRB.doClick();
	else if (t.getLockRule().equals("L"))
		lobLockRB.doClick();
	else
		rowLockRB.doClick();

	// lock max
	if (t.getLockMax() == -1)
		installTimeRB.doClick();
	else {
		// The button is clicked before the text is set because the click enables the count field.
		// For example, lock max 5000 selects number-of-locks and shows "5000", while -1 selects
		// install-time.
		numLockRB.doClick();
		numLockTF.setText(String.valueOf(t.getLockMax()));
	}

	// encode scheme
	if (t.getEncodeScheme().equals("A"))
		asciiRB.doClick();
	else
		ebcdicRB.doClick();
	// The encoding is shown but then disabled, so a later getValues stores a null encode scheme
	// for this tablespace.
	encodeSchemeLB.setEnabled(false);
	asciiRB.setEnabled(false);
	ebcdicRB.setEnabled(false);


	// master pw
	mstrPwdTF.setText(t.getMstrPwd());

	// maxRows
	maxRowsSB.setValue(t.getMaxRows());


	// close
	closeDataSetCHK.setSelected(t.getCloseRule().equals("Y"));


	// useSPL
	if (t.getLockPart() != null)
		useSplCHK.setSelected(t.getLockPart().equals("Y"));


	// log
	if (t.getLog() != null)
		logCHK.setSelected(t.getLog().equals("Y"));


	// dssize
	int ds = t.getDssize();
	// Each listed raw size selects the matching combo item; any other value, including 0, falls
	// back to "1".
	switch(ds) {
		case 0x00100000:
			dssizeCBX.setSelectedItem("1");
			break;
		case 0x00200000:
			dssizeCBX.setSelectedItem("2");
			break;
		case 0x00400000:
			dssizeCBX.setSelectedItem("4");
			break;
		case 0x00800000:
			dssizeCBX.setSelectedItem("8");
			break;
		case 0x01000000:
			dssizeCBX.setSelectedItem("16");
			break;
		case 0x02000000:
			dssizeCBX.setSelectedItem("32");
			break;
		case 0x04000000:
			dssizeCBX.setSelectedItem("64");
			break;
		default:
			// The fallback only changes the combo box selection; the checkbox keeps whatever state
			// it already has.
			dssizeCBX.setSelectedItem("1");
	}

	// MEMBER CLUSTER
	mbrClusterCHK.setSelected(t.isMbrCluster());
}


/**
 * Selects the TBSBPOOL subsystem parameter as the default buffer pool and lists the defined buffer
 * pools. Errors from either lookup are added to the dialog's context instead of being thrown.
 */
public void populateBufferpoolName() {
	CommonTrace t = new NavTrace(this, "populateBufferpoolName");
	Vector bps = new Vector();
	String str = "";

	Context context = new Context(this);
	ZParms zParms = dialog.getSubsystem().getZParms(context);
	if (!context.hasError())
		str = zParms.getValue("TBSBPOOL").trim();
	else
		dialog.getContext().addContext(context);

	// getDefinedBP fills bps with Bufferpool objects and returns a context that carries any error.
	context = new Bufferpool(dialog.subsystem, "").getDefinedBP(bps, this);
	if (!context.hasError()) {
		for(int i=0;i<bps.size();i++) {
			bpNameCBX.addItem(((Bufferpool)bps.elementAt(i)).getBPname());
		}
	}
	else {
		dialog.getContext().addContext(context);
		// If the listing fails, the combo box falls back to BP0 plus the default when it starts
		// with "BP" and is not BP0. For example, a default of "BP2" yields BP0 and BP2, with BP2
		// selected.
		bpNameCBX.addItem("BP0");
		t.write("Unable to Display Bufferpools, adding bufferpool BP0 to ComboBox");
		if (!str.equals("BP0") && str.startsWith("BP")) {
			bpNameCBX.addItem(str);
			t.write("Unable to Display Bufferpools, adding bufferpool " + str + " to ComboBox");
		}
	}

	// If the default is not among the items, for example when the parameter could not be read and
	// str is still empty, BP0 is selected.
	int index = CMDef390.getComboBoxIndex(bpNameCBX, str);
	if (index >= 0)
		bpNameCBX.setSelectedIndex(index);
	else
		bpNameCBX.setSelectedItem("BP0");
	t.x();
}



// listeners
public void actionPerformed(ActionEvent a) {
	// The event source decides which controls follow.
	Object cbx = a.getSource();
	if (cbx == installTimeRB) {
		numLockTF.setEnabled(false);
        numLockTF.repaint();
        // The dialog's button is refreshed because switching to install-time can clear a
        // missing-count condition.
        dialog.setEnabledBtn(!dialog.missingInfo());
	}
	else if (cbx == numLockRB) {
		numLockTF.setEnabled(true);
        numLockTF.repaint();
        dialog.setEnabledBtn(!dialog.missingInfo());
        // Focus moves to the count field so the user can type the limit right away.
        numLockTF.requestFocus();
	}
	else if (cbx == anyLockSizeRB || cbx == pageLockRB || cbx==rowLockRB || cbx==lobLockRB) {
		// Any, page, row and LOB locking allow a lock limit, so the max-locks group is enabled.
		// Table and tablespace locking below disable it.
		setLockMaxGroupEnabled(true); // set max locks (installTime/numOfLock)
		setUseSplEnabled();           // set useSpl
	}
	else if (cbx == tblLockRB || cbx == tbspLockRB) {
		setLockMaxGroupEnabled(false); // unset max locks (installTime/numOfLock)
		setUseSplEnabled();            // set useSpl
	}
	else if (cbx == dssizeCHK) {
		setDssizeCBXEnabled(dssizeCHK.isSelected());
	}

	// When altering, any action marks the panel changed. This branch only enables the button when
	// nothing is missing; it never disables it.
	if (!dialog.isCreateAction) {
		valuesInPanelChanged = true;
		if(!dialog.missingInfo())
			dialog.setEnabledBtn(true);
	}
}

public void keyTyped(KeyEvent e) {
	valuesInPanelChanged = true;
	// Validation is deferred with invokeLater so it runs after the typed key has been applied to
	// the component.
	SwingUtilities.invokeLater(new ValidateSeralizer(this));
}

public void keyReleased(KeyEvent e) {}
public void keyPressed(KeyEvent e) {}

/**
 * Fires for text edits in the count field, the password field and the max rows spin button, and
 * recomputes whether the dialog's button may be enabled.
 */
public void changedUpdate(DocumentEvent e) {
	valuesInPanelChanged = true;
    dialog.setEnabledBtn(!dialog.missingInfo());
}
public void insertUpdate(DocumentEvent e) {
	valuesInPanelChanged = true;
    dialog.setEnabledBtn(!dialog.missingInfo());
}
public void removeUpdate(DocumentEvent e) {
	valuesInPanelChanged = true;
    dialog.setEnabledBtn(!dialog.missingInfo());
}

/**
 * The only missing case is a selected number-of-locks button with a blank count. For example, a
 * count of "  " returns true, while install-time returns false whatever the text.
 */
public boolean missingInfo()
{
	boolean b = false;

	if (isnumLockRBSelected() && numLockTF.getText().trim().length() == 0)
		b = true;

	return b;
}

public boolean isnumLockRBSelected() {
	return numLockRB.isSelected();
}

public boolean valuesInPanelChanged() {
	return valuesInPanelChanged;
}




/**
 * Fills t from the controls. The value -999 marks lock max, max rows and DSSIZE as having no
 * value.
 */
public void getValues(Tablespace t)
{
	// bp name
	t.setBpool((String)bpNameCBX.getSelectedItem());

	// AlterCCSID
	if(theAlterCcsidPanel != null && theAlterCcsidPanel.getIsPanelShown())   		
		t.setSbcsCcsid(theAlterCcsidPanel.getSelectedCcsidCode());

	// lock size
	if (!tblLockRB.isEnabled() && tblLockRB.isSelected())
		t.setLockRule("A");
	else if (anyLockSizeRB.isSelected())
		t.setLockRule("A");
	else if (tblLockRB.isSelected())
		t.setLockRule("T");
	else if (tbspLockRB.isSelected())
		t.setLockRule("S");
	else if (pageLockRB.isSelected())
		t.setLockRule("P");
	else if  (rowLockRB.isSelected())
		t.setLockRule("R");
	else
		t.setLockRule("L");

	// lock max
	if (tblLockRB.isSelected() || tbspLockRB.isSelected())
		t.setLongLockMax(-999L);
	else {
		// Lock max is -999 under table or tablespace locking, -1 for install-time, -999 for a
		// blank or disabled count, and otherwise the parsed count; for example, "5000" becomes
		// 5000L. Text that cannot be parsed as a long stores 0.
		if (installTimeRB.isSelected())
			t.setLongLockMax(-1L);
		else {
			try {
				String stuff = numLockTF.getText().trim();
				if(numLockTF.isEnabled())
					t.setLongLockMax(stuff.length() == 0 ? -999L : Long.valueOf(stuff).longValue());
				else
					t.setLongLockMax(-999L);
			}
			catch (NumberFormatException e) {
				t.setLongLockMax(0L);
			}
		}
	}

	// encode
	if (asciiRB.isEnabled())
		t.setEncodeScheme(asciiRB.isSelected() ? "A" : "E");
	else
		t.setEncodeScheme(null);

	// master pw
	t.setMstrPwd(mstrPwdTF.getText().trim());

	// max rows
	String stuff = maxRowsSB.getFieldValue();
	// A LOB space always gets -999, as does a blank or null spin value; otherwise the trimmed text
	// is parsed as an int.
	if (stuff != null) {
		String stuff2 = stuff.trim();
		if (dialog.isLobTbsp())
			t.setMaxRows(-999);
		else
			t.setMaxRows(stuff2.length() == 0 ? -999 : Integer.valueOf(stuff2).intValue());
	}
	else {
		t.setMaxRows(-999);
	}

	// close
	t.setCloseRule(closeDataSetCHK.isSelected() ? "Y" : "N");

	// use spl
	t.setLockPart(useSplCHK.isEnabled() && useSplCHK.isSelected() ? "Y" : " ");

	// db2 v5 doesn't need any of the remaining info
	if (db2Version == Subsystem.DB2VERSION_5) {
		// Version 5 clears log, DSSIZE and member cluster and returns early, so its DSSIZE and
		// member cluster controls are never read.
		t.setLog(null);
		t.setDssize(-999);
		t.setMbrCluster(0);
		return;
	}

	// log
	t.setLog(logCHK.isSelected() ? "Y" : "N");

	// dssize
	if (dssizeCBX.isEnabled())
		t.setDssize(Integer.valueOf(((String)dssizeCBX.getSelectedItem()).trim()));
	else
		t.setDssize(-999);

	// member cluster
	if (mbrClusterCHK.isEnabled()) {
		if (mbrClusterCHK.isSelected()) {
			t.setMbrCluster(1); // 'YES'
		}
		else {
			t.setMbrCluster(2); // 'NO'
		}
	} else {
		// A disabled checkbox stores 0 whatever its checked state.
		t.setMbrCluster(0); // NONE
	}
}

public boolean retry(CommonContext cc) {
	// Delegates retry prompts to RetryHandler, using the dialog's parent frame as the owner
	// window.
	return RetryHandler.handleRetry(dialog.getParentFrame(), cc);
}

/**
 * The command-thread callbacks are empty, so lookups made with this panel as listener report only
 * through their returned context.
 */
public void commandThreadSuccess(Object o)
{
}

public void commandThreadWarning(Object o)
{
}

public void commandThreadFailure(Object o)
{
}

/**
 * Queued by keyTyped so the dialog's missingInfo check runs on the event thread after the key has
 * been processed.
 */
class ValidateSeralizer implements Runnable {
	TbspPropPanel p;

	ValidateSeralizer(TbspPropPanel p2) {
		p = p2;
	}

	public void run() {
		dialog.setEnabledBtn(!dialog.missingInfo());
	}
}


}
