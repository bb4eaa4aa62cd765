/*
 * Builds and drives the tablespace options page of a reorganize dialog. The page holds checks for
 * log, sort and statistics flags, a partition range, performance-indicator limits, a share-level
 * choice (NONE, REFERENCE, CHANGE) and an unload mode (CONTINUE, PAUSE, ONLY, EXTERNAL). The
 * constructor lays out the widgets and shows or hides parts of them according to the dialog's DB2
 * version and the tablespace's partition count. initializeDialog copies string values from a
 * Hashtable into the widgets and into the dialog's rParm and cParm, and getValues later writes the
 * widget state into a ReorgParms. In between, the listener methods keep share level, unload mode,
 * the dialog's tabs and the OK button consistent with each other.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * The panel is its own ActionListener, ItemListener and DocumentListener. Every widget that reacts
 * registers this panel, and the action commands set in the constructor are the keys that
 * actionPerformed compares against.
 */
class TbspReorgTbspPanel extends JPanel
implements ActionListener, DocumentListener,ItemListener, D390StringPoolValues, D391StringPoolValues {

	//obj refs
	protected TbspReorgDialog dialog;

	/**
	 * Share-level NONE button. It is selected by default and shares one ButtonGroup with rBtn and
	 * cBtn, so exactly one share level is chosen once the group is built.
	 */
	protected javax.swing.JRadioButton nBtn;

	/**
	 * Share-level REFERENCE button; choosing it enables refBtn and disables chgBtn.
	 */
	protected javax.swing.JRadioButton rBtn;
	/**
	 * Share-level CHANGE button. While it is selected, missingInfo requires a tableName in cParm.
	 */
	protected javax.swing.JRadioButton cBtn;
	/**
	 * The four unload buttons share one ButtonGroup, with CONTINUE selected by default. Their
	 * action commands are continueCmd, pauseCmd, onlyCmd and externalCmd.
	 */
	protected javax.swing.JRadioButton ulcBtn;
	protected javax.swing.JRadioButton ulpBtn;
	protected javax.swing.JRadioButton uloBtn;
	protected javax.swing.JRadioButton uleBtn;
	
	/**
	 * Scratch reference that the constructor reuses for three grids (share-level buttons, option
	 * buttons, unload buttons). After construction it points at the unload grid.
	 */
	protected JPanel gridPane;
	protected JPanel reportPane;
	protected JPanel indreflimitPane;
	protected JPanel offpostlimitPane;
	protected JPanel dsnumPane;
	protected JPanel perfIndPane;
	protected JPanel reusePane;
	/**
	 * Opens the reference options dialog. It is enabled only while rBtn is selected, both from
	 * actionPerformed and from initializeDialog.
	 */
	protected javax.swing.JButton refBtn;
	/**
	 * Opens the change options dialog. It is enabled only while cBtn is selected.
	 */
	protected javax.swing.JButton chgBtn;
	/**
	 * Each press of the matching option button replaces this field with a fresh ReorgRefChgDlg, so
	 * it only holds the latest one.
	 */
	protected CommonDialog dlsDialog;
	protected CommonDialog chgDialog;

	/**
	 * Turns the from/to partition fields on and off through itemStateChanged. The check is hidden
	 * when the tablespace has no partitions.
	 */
	protected JCheckBox dsnumCHK;	
	protected JCheckBox perfIndCHK;
	protected JCheckBox runstatCHK;
	protected JCheckBox sortdataCHK;
	protected JCheckBox nosysrecCHK;	
	protected JCheckBox sortkeysCHK;
	/**
	 * Spin fields for the partition range. Their ranges are set in the constructor from
	 * numberOfPartitions.
	 */
	protected SpinButton dsnumfromSB;
	protected SpinButton dsnumtoSB;
	protected JLabel fromLB;
	protected JLabel toLB;
	protected JLabel shrLevelLB;
	protected JLabel unloadLB;	

	/**
	 * Read from dialog.tbsp in the constructor. It stays 0 when there is no tablespace, which
	 * hides the range block and makes getValues skip the partition range.
	 */
	protected int numberOfPartitions;

	protected javax.swing.JRadioButton yesRB;
	protected javax.swing.JRadioButton noRB;

	/**
	 * keepDicCHK1 belongs to unload CONTINUE and keepDicCHK2 to PAUSE. Only the one that matches
	 * the selected mode is enabled, and getValues reads only that one.
	 */
	protected JCheckBox keepDicCHK1;
	protected JCheckBox keepDicCHK2;
	protected JCheckBox logCHK;
	protected JCheckBox reportOnlyCHK;
	protected JCheckBox reuseCHK;
	protected JLabel offpostlimitLB;
	protected JLabel indreflimitLB;
	/**
	 * Both limit fields start at "10". getValues sends them as trimmed text only when perfIndCHK
	 * is selected and the version is not 5.
	 */
	protected IntegerTextField offpostlimitTF;
	protected IntegerTextField indreflimitTF;


	
	//String pool values
	final String reportOnlyText = D391StringPool.get(904);
	/**
	 * Labels are looked up in the string pools by index. The same index is passed to getMnemonic
	 * for each widget, which keeps a label and its mnemonic paired.
	 */
	final String dsnumText = D391StringPool.get(905);
	final String shrLevelText = D391StringPool.get(906);
	final String accessText = D391StringPool.get(907);
	final String noneText = D391StringPool.get(908);
	final String refText = D391StringPool.get(909);
	final String changeText = D391StringPool.get(910);

	//unload section
	final String unloadText = D391StringPool.get(911);
	final String unloadContText = D391StringPool.get(912);
	final String unloadPauseText = D391StringPool.get(913);
	final String unloadOnlyText = D391StringPool.get(914);
	final String unloadExternalText = D391StringPool.get(915);

	// deadline section	
	final String deadLineText = D391StringPool.get(874);
	final String deadLineNoneText = D391StringPool.get(875);
	final String deadLineDateText = D391StringPool.get(876);
	final String deadLineTimeText = D391StringPool.get(877);

	//from to section
	final String fromText = D391StringPool.get(916);
	final String toText = D391StringPool.get(917);

	final String yesText = D391StringPool.get(918);
	final String noText = D391StringPool.get(919);

	//keep dictionary section
	final String keepDic1Text = D391StringPool.get(920);
	final String keepDic2Text = D391StringPool.get(921);
	final String logText = D391StringPool.get(922);
	final String performText = D391StringPool.get(923);
	final String sortdataText = D391StringPool.get(924);
	final String nosysrecText = D391StringPool.get(925);
	final String sortkeysText = D391StringPool.get(926);
	final String perfIndText = D391StringPool.get(927);
	final String offpostlimitText = D391StringPool.get(928);
	final String indreflimitText = D391StringPool.get(929);
	final String refOptionText = D391StringPool.get(930);
	final String chgOptionText = D391StringPool.get(931);

	final String option1Text = D391StringPool.get(934);
	final String option2Text = D391StringPool.get(935);	
	final String reuseText = D390StringPool.get(46);
	final String runstatText = D391StringPool.get(948);
	
	/**
	 * actionPerformed compares commands with equals, so these new String instances match any event
	 * carrying the same text.
	 */
	final String continueCmd = new String("CONTINUE");
	final String pauseCmd = new String("PAUSE");
	final String onlyCmd = new String("ONLY");
	final String externalCmd = new String("EXTERNAL");
	final String perfIndCmd = new String("INDICATOR");
	final String runstatCmd = new String("RUNSTAT");

	//============================================================
	// constructor
	//============================================================
	TbspReorgTbspPanel(TbspReorgDialog dialog) {
		// This trace entry is closed by trace.x() at the end of the constructor.
		CommonTrace trace = new NavTrace(this, "constructor");

		this.dialog = dialog;

		// Any partition count above 0 marks the dialog as partitioned. The same count later bounds
		// the spin fields and decides whether the range block is visible.
		if (this.dialog.tbsp != null) {
			numberOfPartitions = this.dialog.tbsp.getPartitions();
			if (numberOfPartitions > 0)
				dialog.isPartitioned = true;
		}
		
		// A non-null part presets the from-partition to its partition and turns the range check
		// on.
		AdvisePartObject part = this.dialog.part;

		setLayout(new BorderLayout());

		// create panels
		reuseCHK = new JCheckBox(reuseText, false);
		reuseCHK.setMnemonic(D390StringPool.getMnemonic(46));
		// reusePane is only placed in the layout inside logPane on versions other than 5.
		reusePane = CMDef.pinBorderPaneNW(reuseCHK);
		
		logCHK = new JCheckBox(logText, true);
		logCHK.setMnemonic(D391StringPool.getMnemonic(922));
		JPanel logPane= CMDef.pinBorderPaneNW(logCHK);
		
		runstatCHK = new JCheckBox(runstatText, false);
		runstatCHK.setMnemonic(D391StringPool.getMnemonic(948));
		runstatCHK.setActionCommand(runstatCmd);
      runstatCHK.addActionListener(this);
		JPanel runstatPane= CMDef.pinBorderPaneNW(runstatCHK);
		
		
		// On versions other than 5, logPane is combined with the reuse and statistics checks. On
		// version 5 those two checks are never added to the visible layout.
		if (this.dialog.getDb2Version() != Subsystem.DB2VERSION_5) { 
			logPane = CMDef.addBorderPanes(logPane,null, reusePane,null, runstatCHK);
		} 

		dsnumCHK = new JCheckBox(dsnumText);
		dsnumCHK.setMnemonic(D391StringPool.getMnemonic(905)); 
		dsnumCHK.addItemListener(this);
		// Version 5 gets an empty from-label and, in dsnumRangePane below, no to-field, so only a
		// single partition is entered there.
		if (this.dialog.getDb2Version() == Subsystem.DB2VERSION_5)
			fromLB = new JLabel("");
		else
			fromLB = new JLabel(fromText);
		// The from-spin starts at 1 and is limited to 1..numberOfPartitions, for example 1..12 for
		// a 12-partition space. Without partitions it falls back to 1..999.
		dsnumfromSB = new SpinButton(1);
		if (numberOfPartitions > 0) {
			dsnumfromSB.setRange(1,numberOfPartitions);
			if (part != null)
				dsnumfromSB.setValue(part.getPartition());
		}else
			dsnumfromSB.setRange(1,999);

		// Typing in either spin field reaches insertUpdate or removeUpdate, which recheck whether
		// OK may be enabled.
		dsnumfromSB.addDocumentListener(this);
		JPanel fromFieldPane = CMDef.createHorizontalPanel();
		fromFieldPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		fromFieldPane.setBorder(new EmptyBorder(0,5,0,10));
		fromFieldPane.add(dsnumfromSB);
		JPanel fromPane = CMDef.addBorderPanes(null,fromLB,fromFieldPane,null,null);

		toLB = new JLabel(toText);
		// The to-spin allows 0 as its lower bound. getValues sends a to-partition only when it is
		// above 0, so leaving 0 sends just the from-partition.
		dsnumtoSB = new SpinButton(0);
		if (numberOfPartitions > 0) {
			dsnumtoSB.setRange(0,numberOfPartitions);
		}else
			dsnumtoSB.setRange(0,999);

		dsnumtoSB.addDocumentListener(this);
		JPanel toFieldPane = CMDef.createHorizontalPanel();
		toFieldPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		toFieldPane.setBorder(new EmptyBorder(0,5,0,10));
		toFieldPane.add(dsnumtoSB);

		JPanel toPane = CMDef.addBorderPanes(null,toLB,toFieldPane,null,null);

		JPanel dsnumRangePane;
		if (this.dialog.getDb2Version() == Subsystem.DB2VERSION_5)
			dsnumRangePane = CMDef.addBorderPanes(null, fromPane, null, null, null);
		else
			dsnumRangePane = CMDef.addBorderPanes(null, fromPane, toPane, null, null);
		JComponent dsnumBodyPane = CMDef.pinBorderPaneNW(dsnumRangePane);
		dsnumBodyPane.setBorder(new EmptyBorder(0,20,0,0));
		dsnumPane = CMDef.addBorderPanes(null,dsnumCHK, dsnumBodyPane, null, null);
		// dsnumSetEnabled repaints dsnumPane, so it has to run after dsnumPane is assigned just
		// above. With a part, the range starts enabled and checked; without one, its fields start
		// disabled.
		if (part != null) {
			dsnumSetEnabled(true);
			dsnumCHK.setEnabled(true);
			dsnumCHK.setSelected(true);
		} else {
			dsnumSetEnabled(false);
			dsnumCHK.setEnabled(false);
		}				
		// A positive partition count re-enables the check even without a part, but leaves it
		// unchecked. With zero partitions the whole block is hidden instead.
		if (numberOfPartitions > 0) 
			dsnumCHK.setEnabled(true);
		else 
			dsnumPane.setVisible(false);



		JLabel performLB = new JLabel(performText);
		sortdataCHK = new JCheckBox(sortdataText, false);
		sortdataCHK.setMnemonic(D391StringPool.getMnemonic(924)); 
		JPanel sortdataPane = CMDef.createHorizontalPanel();
		sortdataPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		sortdataPane.setBorder(new EmptyBorder(0,20,0,0));
		sortdataPane.add(sortdataCHK);

		nosysrecCHK = new JCheckBox(nosysrecText, false);
		nosysrecCHK.setMnemonic(D391StringPool.getMnemonic(925)); 
		// When the check is clicked, actionPerformed asks propPanel to recompute the unload
		// dataset requirement.
		nosysrecCHK.setActionCommand("Nosysrec");
		nosysrecCHK.addActionListener(this);
		JPanel nosysrecPane = CMDef.createHorizontalPanel();
		nosysrecPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		nosysrecPane.setBorder(new EmptyBorder(0,20,0,0));
		nosysrecPane.add(nosysrecCHK);

		sortkeysCHK = new JCheckBox(sortkeysText, false);
		sortkeysCHK.setMnemonic(D391StringPool.getMnemonic(926)); 
		// When the check is clicked, actionPerformed asks propPanel to recompute the work dataset
		// requirement.
		sortkeysCHK.setActionCommand("Sortkeys");
		sortkeysCHK.addActionListener(this);
		JPanel sortkeysPane = CMDef.createHorizontalPanel();
		sortkeysPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		sortkeysPane.setBorder(new EmptyBorder(0,20,0,0));
		sortkeysPane.add(sortkeysCHK);

		// Clicking it enables or disables the two limits and report-only through
		// perfIndSetEnabled.
		perfIndCHK = new JCheckBox(perfIndText, false);
		perfIndCHK.setMnemonic(D391StringPool.getMnemonic(927)); 
		perfIndCHK.setActionCommand(perfIndCmd);
		perfIndCHK.addActionListener(this);
		offpostlimitLB = new JLabel(offpostlimitText);
		offpostlimitTF =  new IntegerTextField(false, 8, 8);
		offpostlimitTF.setHorizontalAlignment(JTextField.RIGHT);
		// Both limits default to 10 until initializeDialog or the user changes them.
		offpostlimitTF.setText("10");
		JPanel offpostlimitFieldPane = CMDef.createHorizontalPanel();
		offpostlimitFieldPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		offpostlimitFieldPane.setBorder(new EmptyBorder(0,5,0,30));
		offpostlimitFieldPane.add(offpostlimitTF);
		offpostlimitPane = CMDef.addBorderPanes(null, offpostlimitLB, offpostlimitFieldPane, null, null);

		indreflimitLB = new JLabel(indreflimitText);
		indreflimitTF =  new IntegerTextField(false, 8, 8);
		indreflimitTF.setHorizontalAlignment(JTextField.RIGHT);
		indreflimitTF.setText("10");
		JPanel indreflimitFieldPane = CMDef.createHorizontalPanel();
		indreflimitFieldPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		indreflimitFieldPane.setBorder(new EmptyBorder(0,5,0,0));
		indreflimitFieldPane.add(indreflimitTF);
		indreflimitPane = CMDef.addBorderPanes(null, indreflimitLB, indreflimitFieldPane, null, null);

		// The limits are nested under perfIndCHK and pinned north-west. Version 5 hides the whole
		// group.
		perfIndPane = CMDef.addBorderPanes(null,offpostlimitPane,indreflimitPane,null,null);
		perfIndPane = CMDef.addBorderPanes(null,perfIndCHK,perfIndPane,null,null);
		perfIndPane = CMDef.pinBorderPaneNW(perfIndPane);

		if (this.dialog.getDb2Version() == Subsystem.DB2VERSION_5)
			perfIndPane.setVisible(false);

		reportOnlyCHK = new JCheckBox(reportOnlyText, false);
		reportOnlyCHK.setMnemonic(D391StringPool.getMnemonic(904)); 
		// Report-only starts disabled. perfIndSetEnabled enables it together with the limit
		// fields.
		reportOnlyCHK.setEnabled(false);
		reportPane = CMDef.pinBorderPaneNW(reportOnlyCHK);
		reportPane.setBorder(new EmptyBorder(0,20,0,0));

		JPanel checkPane = CMDef.addBorderPanes(sortdataCHK, null, nosysrecCHK, null, sortkeysCHK);  
		JComponent perfIndRowPane;
		// The report-only pane is placed only on versions other than 5, matching getValues, which
		// writes reportonly only on those versions.
		if (this.dialog.getDb2Version() != Subsystem.DB2VERSION_5) { 
			perfIndRowPane = CMDef.addBorderPanes(checkPane, null, perfIndPane, null, reportPane);
		}else
			perfIndRowPane = CMDef.addBorderPanes(checkPane, null, perfIndPane, null, null);
		perfIndRowPane.setBorder(new EmptyBorder(0,10,0,0));
		
		JPanel sortRowPane = CMDef.addBorderPanes(performLB, null, perfIndRowPane, null, null);
		

		shrLevelLB = new JLabel(shrLevelText);
		
		JPanel shrLevelPane = CMDef.pinBorderPaneNW(shrLevelLB);

		// First use of gridPane: a three-row grid holding the share-level buttons, with nBtn
		// selected by default.
		gridPane = new JPanel();
		gridPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		gridPane.setLayout(new GridLayout(3, 1, 5,0));

		ButtonGroup shrLevelGroup = new ButtonGroup();
		nBtn = new JRadioButton(noneText);
		CMDef.setRadioButton(nBtn, gridPane, shrLevelGroup, true, D391StringPool.getMnemonic(908));
		nBtn.setHorizontalAlignment(JRadioButton.LEFT);
		nBtn.setActionCommand("None");
		nBtn.addActionListener(this);

		rBtn = new JRadioButton(refText);
		CMDef.setRadioButton(rBtn, gridPane, shrLevelGroup, false, D391StringPool.getMnemonic(909));
		rBtn.setHorizontalAlignment(JRadioButton.LEFT);
		rBtn.setActionCommand("Reference");
		rBtn.addActionListener(this);

		cBtn = new JRadioButton(changeText);
		CMDef.setRadioButton(cBtn, gridPane, shrLevelGroup, false, D391StringPool.getMnemonic(910));
		cBtn.setHorizontalAlignment(JRadioButton.LEFT);
		cBtn.setActionCommand("Change");
		cBtn.addActionListener(this);
		gridPane.setBorder(new EmptyBorder(0,10,0,0));
		
		// This grid is pinned before gridPane is reassigned. The next grid starts with a blank
		// label so that refBtn and chgBtn line up beside rBtn and cBtn.
		JPanel refGridPane = CMDef.pinBorderPaneNW(gridPane);
		
		gridPane = new JPanel();
		gridPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		gridPane.setLayout(new GridLayout(3, 1, 5,0));
		gridPane.add(new JLabel(" "));
		
		refBtn = new JButton(option1Text);
		refBtn.setMnemonic(D391StringPool.getMnemonic(934));
		refBtn.setActionCommand("refOption");
		// The option buttons start disabled because the default share level is NONE.
		refBtn.setEnabled(false);
		refBtn.addActionListener(this);
		gridPane.add(refBtn);

		chgBtn = new JButton(option2Text);
		chgBtn.setMnemonic(D391StringPool.getMnemonic(935));
		chgBtn.setActionCommand("chgOption");
		chgBtn.setEnabled(false);
		chgBtn.addActionListener(this);
		gridPane.add(chgBtn);
		
		// Tab order visits each share-level button and then its option button.
		rBtn.setNextFocusableComponent(refBtn);
		refBtn.setNextFocusableComponent(cBtn);
		cBtn.setNextFocusableComponent(chgBtn);

		gridPane.setBorder(new EmptyBorder(0,0,0,0));

		JPanel shrLevelOptionPane = CMDef.addBorderPanes(null,refGridPane,CMDef.pinBorderPaneNW(gridPane),null,null);

		unloadLB = new JLabel(unloadText);

		JPanel unloadLabelPane = CMDef.pinBorderPaneNW(unloadLB);

		// Third use of gridPane: four rows of unload buttons, with CONTINUE selected by default.
		gridPane = new JPanel();
		gridPane.setAlignmentX(Component.LEFT_ALIGNMENT);
		gridPane.setLayout(new GridLayout(4, 1, 5,0));

		ButtonGroup unloadGroup = new ButtonGroup();

		ulcBtn = new JRadioButton(unloadContText);
		CMDef.setRadioButton(ulcBtn, gridPane, unloadGroup, true, D391StringPool.getMnemonic(912));
		ulcBtn.setHorizontalAlignment(JRadioButton.LEFT);
		ulcBtn.setActionCommand(continueCmd);
		ulcBtn.addActionListener(this);

		ulpBtn = new JRadioButton(unloadPauseText);
		CMDef.setRadioButton(ulpBtn, gridPane, unloadGroup, false, D391StringPool.getMnemonic(913));
		ulpBtn.setHorizontalAlignment(JRadioButton.LEFT);
		ulpBtn.setActionCommand(pauseCmd);
		ulpBtn.addActionListener(this);

		uloBtn = new JRadioButton(unloadOnlyText);
		CMDef.setRadioButton(uloBtn, gridPane, unloadGroup, false, D391StringPool.getMnemonic(914));
		uloBtn.setHorizontalAlignment(JRadioButton.LEFT);
		uloBtn.setActionCommand(onlyCmd);
		uloBtn.addActionListener(this);

		uleBtn = new JRadioButton(unloadExternalText);
		CMDef.setRadioButton(uleBtn, gridPane, unloadGroup, false, D391StringPool.getMnemonic(915));
		uleBtn.setHorizontalAlignment(JRadioButton.LEFT);
		uleBtn.setActionCommand(externalCmd);
		uleBtn.setVisible(true);
		uleBtn.addActionListener(this);

		keepDicCHK1 = new JCheckBox(keepDic1Text, false);
		keepDicCHK1.setMnemonic(D391StringPool.getMnemonic(920)); 
		keepDicCHK2 = new JCheckBox(keepDic2Text, false);
		keepDicCHK2.setMnemonic(D391StringPool.getMnemonic(921)); 

      // Padded to four rows so that keepDicCHK1 sits beside CONTINUE and keepDicCHK2 beside PAUSE.
      JPanel keepDicPane = new JPanel();
      keepDicPane.setAlignmentX(Component.LEFT_ALIGNMENT);
      keepDicPane.setLayout(new GridLayout(4,1,5,0));
		keepDicPane.add(keepDicCHK1);	
		keepDicPane.add(keepDicCHK2);	
		keepDicPane.add(new JLabel(" "));	
		keepDicPane.add(new JLabel(" "));	

		gridPane.setBorder(new EmptyBorder(0,10,0,0));
		JPanel unloadPane = CMDef.addBorderPanes(unloadLabelPane,(CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, gridPane, keepDicPane, null, null))),null,null,null);
				
		JPanel shrLevelBlockPane = CMDef.pinBorderPaneNW(CMDef.addBorderPanes(shrLevelPane, shrLevelOptionPane,  null, null, null));
		
		// The blocks are nested in this order: log and partition range, the sort row, the
		// share-level block, then the unload block. The result is added at NORTH.
		add( CMDef.addBorderPanes(
			CMDef.pinBorderPaneNW(CMDef.addBorderPanes(
			CMDef.addBorderPanes(
			CMDef.addBorderPanes(logPane, null, dsnumPane, null, null), null, sortRowPane, null, null),null, shrLevelBlockPane, null, null)), null, unloadPane, null, null), BorderLayout.NORTH);


		this.setBorder( new EmptyBorder(5,5,5,5) );

		// Focus moves from each unload button to its keep-dictionary check, then leaves the page
		// at the dialog's button 2L.
		ulcBtn.setNextFocusableComponent(keepDicCHK1);
		keepDicCHK1.setNextFocusableComponent(ulpBtn);
		ulpBtn.setNextFocusableComponent(keepDicCHK2);
		keepDicCHK2.setNextFocusableComponent(uloBtn);
		uloBtn.setNextFocusableComponent(uleBtn);
		uleBtn.setNextFocusableComponent(this.dialog.getButton(2L));
		
		// PAUSE is not the default mode, so its keep-dictionary check starts disabled. The limits
		// and report-only also stay greyed until perfIndCHK is checked.
		keepDicCHK2.setEnabled(false); 

		perfIndSetEnabled(false);
		trace.x();
	}

	/**
	 * A flag counts as set only when its value is exactly "YES"; a missing key clears the check.
	 * Values are cast to String (and longdate to Long), so a value of another type throws
	 * ClassCastException.
	 */
	@SuppressWarnings("rawtypes")
	protected void initializeDialog(Hashtable hashtable) {

		if (hashtable.containsKey("log") && ((String)hashtable.get("log")).equals("YES"))
			logCHK.setSelected(true);
		else
			logCHK.setSelected(false);
		
		if (hashtable.containsKey("sortdata") && ((String)hashtable.get("sortdata")).equals("YES"))
			sortdataCHK.setSelected(true);
		else
			sortdataCHK.setSelected(false);
		
		if (hashtable.containsKey("nosysrec") && ((String)hashtable.get("nosysrec")).equals("YES"))
			nosysrecCHK.setSelected(true);
		else
			nosysrecCHK.setSelected(false);

		if (hashtable.containsKey("sortkeys") && ((String)hashtable.get("sortkeys")).equals("YES"))
			sortkeysCHK.setSelected(true);
		else
			sortkeysCHK.setSelected(false);

			
		// With neither limit key present, perfIndCHK is cleared and the limit fields disabled.
		// Either key turns the check on, and the offpostlimit branch also enables the fields.
		if (hashtable.containsKey("offpostlimit") == false && hashtable.containsKey("indreflimit") == false) {
			perfIndCHK.setSelected(false);
			perfIndSetEnabled(perfIndCHK.isSelected());
		}

		if (hashtable.containsKey("offpostlimit")) {
			offpostlimitTF.setText((String)hashtable.get("offpostlimit"));
			perfIndCHK.setSelected(true);
			perfIndSetEnabled(perfIndCHK.isSelected());
		} 

		if (hashtable.containsKey("indreflimit")) {
			indreflimitTF.setText((String)hashtable.get("indreflimit"));
				perfIndCHK.setSelected(true);
		}

		if (hashtable.containsKey("reportonly") && ((String)hashtable.get("reportonly")).equals("YES"))
			reportOnlyCHK.setSelected(true);
		else
			reportOnlyCHK.setSelected(false);
			
		if (hashtable.containsKey("reuse") && ((String)hashtable.get("reuse")).equals("YES"))
			reuseCHK.setSelected(true);
		else
			reuseCHK.setSelected(false);

			
		// refChanges section of the proc
		String shrLevel = (String)hashtable.get("shrLevel");
		// The share level is restored first. REFERENCE copies deadline into rParm as a code: NONE
		// becomes 1, timestamp becomes 2 (with date, optional longdate and time), duration becomes
		// 3 (with days, hours and minutes). getValues maps these codes back to the same strings.
		if (shrLevel != null && shrLevel.equals("REFERENCE")) { 
			rBtn.setSelected(true);
			refBtn.setEnabled(true);
			chgBtn.setEnabled(false);
			dialog.enableOKBtn(true);
			discardTabSetEnabled();
			enableUnloadOption();

			if (hashtable.containsKey("deadline")) {
				if (((String)hashtable.get("deadline")).equals("NONE")) 
					dialog.rParm.setItem("deadline",new Integer(1));
				else if (((String)hashtable.get("deadline")).equals("timestamp")) {
						dialog.rParm.setItem("deadline",new Integer(2));
						dialog.rParm.setDate((String)hashtable.get("date")); 
						if (hashtable.containsKey("longdate"))
							dialog.rParm.setLongDate((Long)hashtable.get("longdate")); 
						dialog.rParm.setTime((String)hashtable.get("time")); 
				} else if (((String)hashtable.get("deadline")).equals("duration")) {
							dialog.rParm.setItem("deadline",new Integer(3));
							dialog.rParm.setDays((String)hashtable.get("days")); 
							dialog.rParm.setHours((String)hashtable.get("hours")); 
							dialog.rParm.setMinutes((String)hashtable.get("minutes")); 
				}
			}
			// The timeout value is passed on without a cast.
			if (hashtable.containsKey("timeout")) 
				dialog.rParm.setItem("timeout",hashtable.get("timeout"));
			
		} else if (shrLevel != null && shrLevel.equals("CHANGE")) { 
			// CHANGE restores the same deadline codes into cParm, plus maxro, longlog, table owner
			// and name, drain and timeout.
			cBtn.setSelected(true);
			if (hashtable.containsKey("deadline")) {
				if (((String)hashtable.get("deadline")).equals("NONE")) 
					dialog.cParm.setItem("deadline",new Integer(1));
				else if (((String)hashtable.get("deadline")).equals("timestamp")) {
					dialog.cParm.setItem("deadline",new Integer(2));
					dialog.cParm.setDate((String)hashtable.get("date")); 
					if (hashtable.containsKey("longdate"))
						dialog.cParm.setLongDate((Long)hashtable.get("longdate")); 
					dialog.cParm.setTime((String)hashtable.get("time")); 
				} else if (((String)hashtable.get("deadline")).equals("duration")) {
							dialog.cParm.setItem("deadline",new Integer(3));
							dialog.cParm.setDays((String)hashtable.get("days")); 
							dialog.cParm.setHours((String)hashtable.get("hours")); 
							dialog.cParm.setMinutes((String)hashtable.get("minutes")); 
				}
			}
			// Any maxro value other than SECONDS becomes choice 2, which getValues writes back as
			// DEFER.
			if (hashtable.containsKey("maxro")) {
				if (((String)hashtable.get("maxro")).equals("SECONDS")) {
						dialog.cParm.setMaxroChoice(1);
						dialog.cParm.setMaxroSeconds((String)hashtable.get("seconds")); 
				} else 
						dialog.cParm.setMaxroChoice(2);
			}
			// CONTINUE, TERM and DRAIN map to choices 1, 2 and 3, with a delay for the last two.
			// Any other value sets no choice.
			if (hashtable.containsKey("longlog")) {
				if (((String)hashtable.get("longlog")).equals("CONTINUE"))
					dialog.cParm.setLongLogChoice(1);
				if (((String)hashtable.get("longlog")).equals("TERM")) {
					dialog.cParm.setLongLogChoice(2);
					dialog.cParm.setDelay((String)hashtable.get("delay")); 
				}
				if (((String)hashtable.get("longlog")).equals("DRAIN")) {
					dialog.cParm.setLongLogChoice(3);
					dialog.cParm.setDelay((String)hashtable.get("delay")); 
				}
			}

			if (hashtable.containsKey("tableOwner"))
				dialog.cParm.setItem("tableOwner",(String)hashtable.get("tableOwner"));
			if (hashtable.containsKey("tableName"))
				dialog.cParm.setItem("tableName",(String)hashtable.get("tableName"));
			if (hashtable.containsKey("drain"))
				dialog.cParm.setItem("drain",(String)hashtable.get("drain"));
			if (hashtable.containsKey("timeout")) 
				dialog.cParm.setItem("timeout",hashtable.get("timeout"));

			chgBtn.setEnabled(true);
			refBtn.setEnabled(false);

			// For CHANGE, OK is enabled only when cParm already has a tableName and the dialog
			// reports nothing missing.
			if (dialog.cParm.getHashtable().containsKey("tableName") && dialog.missingInfo() == false)
				dialog.enableOKBtn(true);
			else
				dialog.enableOKBtn(false);
			discardTabSetEnabled();
			enableUnloadOption();
		} else {
			// An absent or unrecognized shrLevel falls back to NONE, which leaves all unload modes
			// enabled.
			nBtn.setSelected(true);
			refBtn.setEnabled(false);
			chgBtn.setEnabled(false);
			dialog.enableOKBtn(true);
			discardTabSetEnabled();
			enableUnloadOption();
		} 


		// Without an unload key the radio keeps its current selection. enableUnloadOption runs
		// again at the end of each branch and checks the share level first, so REFERENCE or CHANGE
		// select CONTINUE whatever is stored.
		if (hashtable.containsKey("unload")) { 

			if (((String)hashtable.get("unload")).equals("CONTINUE")) { 
				ulcBtn.setSelected(true);

				if (hashtable.containsKey("keepdictionary") && ((String)hashtable.get("keepdictionary")).equals("YES"))
					keepDicCHK1.setSelected(true);

				if (hashtable.containsKey("statistics") && ((String)hashtable.get("statistics")).equals("YES"))
					runstatCHK.setSelected(true);

				keepDicCHK1.setEnabled(true);
				keepDicCHK2.setEnabled(false);
				runstatCHK.setEnabled(true);

				// The external-spec tab is enabled only when EXTERNAL is selected, so it is
				// disabled in every branch except the last.
				dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
				discardTabSetEnabled();
				dialog.setEnableStatTab(true);
				whenTabSetEnabled();	
				enableUnloadOption();
			}

			if (((String)hashtable.get("unload")).equals("PAUSE")) {
				ulpBtn.setSelected(true);

				if (hashtable.containsKey("keepdictionary") && ((String)hashtable.get("keepdictionary")).equals("YES"))
					keepDicCHK2.setSelected(true);

				if (hashtable.containsKey("statistics") && ((String)hashtable.get("statistics")).equals("YES"))
					runstatCHK.setSelected(true);

				keepDicCHK1.setEnabled(false);
				keepDicCHK2.setEnabled(true);
				runstatCHK.setEnabled(true);

				dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
				discardTabSetEnabled();
				dialog.setEnableStatTab(true);
				whenTabSetEnabled();	
				enableUnloadOption();
			}
			// ONLY clears and disables both keep-dictionary checks and statistics, and turns the
			// statistics tab off.
			if (((String)hashtable.get("unload")).equals("ONLY")) {
				uloBtn.setSelected(true);

				keepDicCHK1.setSelected(false);
				keepDicCHK2.setSelected(false);
				runstatCHK.setSelected(false);

				keepDicCHK1.setEnabled(false);
				keepDicCHK2.setEnabled(false);
				runstatCHK.setEnabled(false);

				dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
				discardTabSetEnabled();
				dialog.setEnableStatTab(false);
				whenTabSetEnabled();	
				enableUnloadOption();
			}

			// EXTERNAL clears both keep-dictionary checks and statistics, and disables only the
			// statistics check.
			if (((String)hashtable.get("unload")).equals("EXTERNAL")) {
				uleBtn.setSelected(true);

				keepDicCHK1.setSelected(false);
				keepDicCHK2.setSelected(false);
				runstatCHK.setSelected(false);

				runstatCHK.setEnabled(false);

				dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
				discardTabSetEnabled();
				dialog.setEnableStatTab(false);
				whenTabSetEnabled();	
				enableUnloadOption();
			}
		}
	}

	public void setInitialFocus() {
		logCHK.requestFocus();
	}

	/**
	 * Dispatches on the action command set in the constructor. Every path, including an unknown
	 * command, ends in checkMissingInfo so that OK follows the new state.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();
		// Each share-level branch sets the option buttons, refreshes the discard tab and unload
		// choices, and asks propPanel to recompute the copy dataset requirement.
		if (cmd.equals("None")) {
			refBtn.setEnabled(false);
			chgBtn.setEnabled(false);
			discardTabSetEnabled();
			enableUnloadOption();
			dialog.propPanel.setCopyDSRequired();

		} else if (cmd.equals("Reference")) {
			refBtn.setEnabled(true);
			chgBtn.setEnabled(false);
			discardTabSetEnabled();
			enableUnloadOption();
			dialog.propPanel.setCopyDSRequired(); 

		} else if (cmd.equals("refOption")) {
			// Each press builds and shows a new options dialog for the dialog's DB2 version.
			dlsDialog = new ReorgRefChgDlg(dialog, 10, refOptionText, dialog.getDb2Version());
			dlsDialog.pack();
			dlsDialog.setVisible(true);

		} else if (cmd.equals("Change")) {
			chgBtn.setEnabled(true);
			refBtn.setEnabled(false);
			discardTabSetEnabled();
			enableUnloadOption();
			dialog.propPanel.setCopyDSRequired();

		} else if (cmd.equals("chgOption")) {
			chgDialog = new ReorgRefChgDlg(dialog, 18, chgOptionText, dialog.getDb2Version());
			chgDialog.pack();
			chgDialog.setVisible(true);

		} else if(cmd.equals(continueCmd)) {
			// CONTINUE enables only keepDicCHK1 and PAUSE only keepDicCHK2. Both allow statistics
			// and the statistics tab.
			keepDicCHK1.setEnabled(true);
			keepDicCHK2.setEnabled(false);
			runstatCHK.setEnabled(true);
			dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
			discardTabSetEnabled();
			dialog.setEnableStatTab(true);
			// whenTabSetEnabled runs after the tab updates above, so an empty table list overrides
			// them and disables the external-spec and discard tabs.
			whenTabSetEnabled();	
			enableUnloadOption();

		} else if(cmd.equals(pauseCmd)) {
			keepDicCHK1.setEnabled(false);
			keepDicCHK2.setEnabled(true);
			runstatCHK.setEnabled(true);
			dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
			discardTabSetEnabled();
			dialog.setEnableStatTab(true);
			whenTabSetEnabled();	
			enableUnloadOption();

		} else if(cmd.equals(onlyCmd)) {
			// ONLY and EXTERNAL both disable statistics and the statistics tab.
			keepDicCHK1.setEnabled(false);
			keepDicCHK2.setEnabled(false);
			runstatCHK.setEnabled(false);
			dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
			discardTabSetEnabled();
			dialog.setEnableStatTab(false);
			whenTabSetEnabled();	
			enableUnloadOption();

		}  else if(cmd.equals(externalCmd)) {
			runstatCHK.setEnabled(false);
			dialog.tabSetEnabled(dialog.extspecTab, uleBtn.isSelected());
			discardTabSetEnabled();
			dialog.setEnableStatTab(false);
			whenTabSetEnabled();	
			enableUnloadOption();

		} else if(cmd.equals(perfIndCmd)) {
			perfIndSetEnabled(perfIndCHK.isSelected());

		} else if (cmd.equals(runstatCmd)) {
			// The statistics check switches three tabs together: statistics options, table
			// statistics and index statistics.
			runstatTabSetEnabled(runstatCHK.isSelected());

		} else if (cmd.equals("Sortkeys")) {
			dialog.propPanel.setWork1DSRequired(); 

		} else if (cmd.equals("Nosysrec")) {
			dialog.propPanel.setUnloadDSRequired(); 

		}
		checkMissingInfo();
	} //end ActionPerformed


	/**
	 * The discard tab is enabled only for share level NONE or REFERENCE combined with unload
	 * CONTINUE or PAUSE. For example, CHANGE with CONTINUE, or NONE with ONLY, disables it.
	 */
	public void discardTabSetEnabled() {

		if (((rBtn.isSelected() || nBtn.isSelected()) && (ulcBtn.isSelected() || ulpBtn.isSelected()))) 
			dialog.tabSetEnabled(dialog.discardTab, true);
		else 
			dialog.tabSetEnabled(dialog.discardTab, false);
	}


	/**
	 * Applies the same test as discardTabSetEnabled but only reports the result.
	 */
	public boolean discardTabEnabled() {

		if ((rBtn.isSelected() || nBtn.isSelected()) && (ulcBtn.isSelected() || ulpBtn.isSelected())) 
			return true;
		else
			return false;
	}



	public boolean isRunStatValidOption() {

		boolean valid = false;

		// Statistics count as valid only when the check is selected and the unload mode is
		// CONTINUE or PAUSE.
		if (isRunStatSelected() && (isulcBtnSelected() || isulpBtnSelected()))
			valid = true;

		return valid;
	}

	public void runstatTabSetEnabled(boolean selected) {
		dialog.tabSetEnabled(dialog.statoptTab, selected); 
		dialog.tabSetEnabled(dialog.tabstatTab, selected); 
		dialog.tabSetEnabled(dialog.indexstatTab, selected); 
	}


	/**
	 * This method only ever disables tabs. With a non-empty table list it leaves the tab states as
	 * the caller set them.
	 */
	public void whenTabSetEnabled() {
		if (dialog.isEmptyTableList) {
			dialog.tabSetEnabled(dialog.extspecTab, false);
			dialog.tabSetEnabled(dialog.discardTab, false);
		}
	}

	/**
	 * Enables or disables the from/to labels and spin fields together, then repaints their block.
	 */
	public void dsnumSetEnabled(boolean isSelected){
		fromLB.setEnabled(isSelected);
		dsnumfromSB.setEnabled(isSelected);
		toLB.setEnabled(isSelected);
		dsnumtoSB.setEnabled(isSelected);
		dsnumPane.repaint();
	}

	/**
	 * Report-only follows the limit fields, so it cannot be chosen while perfIndCHK is off.
	 */
	public void perfIndSetEnabled(boolean isSelected){
		offpostlimitLB.setEnabled(isSelected);
		offpostlimitTF.setEnabled(isSelected);
		indreflimitLB.setEnabled(isSelected);
		indreflimitTF.setEnabled(isSelected);
		reportOnlyCHK.setEnabled(isSelected);
		indreflimitPane.repaint();
		offpostlimitPane.repaint();
		reportPane.repaint();
	}

	/**
	 * The source is identified by its label text. The shown code registers this listener only on
	 * dsnumCHK, so the cast to JCheckBox holds for it.
	 */
	public void itemStateChanged(ItemEvent e){
		JCheckBox jcb = (JCheckBox) e.getSource();
		if (jcb.getText().equals(dsnumText)) {
			dsnumSetEnabled(jcb.isSelected());
		} 
	}

	/**
	 * Attribute changes cannot alter a spin value, so no check is needed here.
	 */
	public void changedUpdate(DocumentEvent e){
	}

	/**
	 * The same OK rule as checkMissingInfo, run on every insertion into or removal from a spin
	 * field.
	 */
	public void insertUpdate(DocumentEvent e){
		if (dialog.missingInfo())
			dialog.enableOKBtn(false);
		else
			dialog.enableOKBtn(true);
	}

	public void removeUpdate(DocumentEvent e){
		if (dialog.missingInfo())
			dialog.enableOKBtn(false);
		else
			dialog.enableOKBtn(true);
	}

	/**
	 * OK is enabled exactly when the dialog reports nothing missing.
	 */
	private void checkMissingInfo() {
		if (dialog.missingInfo())
			dialog.enableOKBtn(false);
		else
			dialog.enableOKBtn(true);
	}


	// here we check whether required elements entered: table name
	public boolean missingInfo() {
		// Only share level CHANGE has a requirement here: the method returns true while cParm has
		// no tableName, and NONE or REFERENCE never count as missing.
		if (cBtn.isSelected() && dialog.cParm.getHashtable().containsKey("tableName") == false)
			return true;

		return false;
	}	

	/**
	 * These accessors let the dialog and getValues query the radio state without reaching the
	 * buttons directly.
	 */
	public boolean isnBtnSelected() {
		return nBtn.isSelected();
	}

	public boolean isrBtnSelected() {
		return rBtn.isSelected();
	}

	public boolean iscBtnSelected() {
		return cBtn.isSelected();
	}

	public boolean isulcBtnSelected() {
		return ulcBtn.isSelected();
	}

	public boolean isulpBtnSelected() {
		return ulpBtn.isSelected();
	}

	public boolean isuloBtnSelected() {
		return uloBtn.isSelected();
	}

	public boolean isuleBtnSelected() {
		return uleBtn.isSelected();
	}

	public boolean isrefBtnSelected() {
		return refBtn.isSelected();
	}

	public boolean ischgBtnSelected() {
		return chgBtn.isSelected();
	}

	/**
	 * The share level is checked first. NONE enables all four unload modes. REFERENCE or CHANGE
	 * leave only CONTINUE enabled and select it, so switching from PAUSE to REFERENCE moves unload
	 * back to CONTINUE.
	 */
	public void enableUnloadOption() {

		if (isnBtnSelected()) {  
			ulcBtn.setEnabled(true);	
			ulpBtn.setEnabled(true);
			uloBtn.setEnabled(true);
			uleBtn.setEnabled(true);

		} else if (isrBtnSelected() || iscBtnSelected()) {
			ulcBtn.setEnabled(true);	
			ulcBtn.setSelected(true);
			ulpBtn.setEnabled(false);
			uloBtn.setEnabled(false);
			uleBtn.setEnabled(false);

		} else if (isulcBtnSelected()) {
			nBtn.setEnabled(true);
			rBtn.setEnabled(true);
			cBtn.setEnabled(true);

		} else if (isulpBtnSelected() || isuloBtnSelected() || isuleBtnSelected()) {	
			nBtn.setEnabled(true);
			nBtn.setSelected(true);
			rBtn.setEnabled(false);
			cBtn.setEnabled(false);
		}

	}

	public boolean isRunStatSelected() { 
		return runstatCHK.isSelected();
	}


	/**
	 * Most flags are written only when set ("YES"), while log is always written as YES or NO.
	 * Share-level extras are copied only from the parms object of the selected level, and only for
	 * keys present in its hashtable.
	 */
	@SuppressWarnings("rawtypes")
	public void getValues(ReorgParms parms,ReorgRefChgParms refParms, ReorgRefChgParms chgParms) {
		CommonTrace trace = new NavTrace(this, "getValues");

		if (logCHK.isSelected())
			parms.setItemStr("log", "YES"); 
		else
			parms.setItemStr("log", "NO"); 

		if (sortdataCHK.isSelected())
			parms.setItemStr("sortdata", "YES"); 

		// -999 marks a field that could not be read. A from value must be above 0, and a to value
		// is sent only together with it. For example, from 3 and to 0 calls only
		// setPartitionFrom(3); non-numeric text makes parseInt throw.
		if (dsnumCHK.isSelected() && numberOfPartitions > 0) {
			int fromPartition = -999;
			int toPartition = -999;
		
			if (dsnumfromSB.getFieldValue() != null) 
				fromPartition = Integer.parseInt(dsnumfromSB.getFieldValue());
			if (dsnumtoSB.getFieldValue() != null) 
				toPartition = Integer.parseInt(dsnumtoSB.getFieldValue());

			if (fromPartition > 0) {
				parms.setPartitionFrom(fromPartition);
				if (toPartition > 0)
					parms.setPartitionTo(toPartition);
			}
		}

		if (nosysrecCHK.isSelected())
			parms.setItemStr("nosysrec", "YES"); 

		if (sortkeysCHK.isSelected())
			parms.setItemStr("sortkeys", "YES"); 

		// Version 5 has no performance indicators or reuse on this page, so those values are never
		// sent for it.
		if (dialog.getDb2Version() != Subsystem.DB2VERSION_5) {
			if (perfIndCHK.isSelected()) {
				if (reportOnlyCHK.isSelected())
					parms.setItemStr("reportonly", "YES"); 		
				parms.setItem("offpostlimit",offpostlimitTF.getText().trim()); 		
				parms.setItem("indreflimit",indreflimitTF.getText().trim()); 		
			}

			if (reuseCHK.isSelected())
				parms.setItem("reuse","YES"); 		
		}

		Hashtable hashtable = null;
		if (isnBtnSelected()) {
			parms.setItemStr("shrLevel", "NONE"); 
		} else if (isrBtnSelected()) {

			parms.setItemStr("shrLevel", "REFERENCE"); 
			hashtable = refParms.getHashtable();
			// Deadline codes are mapped back: 1 becomes NONE, 2 becomes timestamp with date, long
			// date and time, 3 becomes duration with days, hours and minutes. Any other code
			// writes nothing.
			if (hashtable.containsKey("deadline")) {
				if (refParms.getDeadline() == 1)
					parms.setItem("deadline","NONE");
				else if (refParms.getDeadline() == 2)  {
					parms.setItem("deadline","timestamp");
					parms.setDate(refParms.getDate());
					parms.setLongDate(refParms.getLongDate());
					parms.setTime(refParms.getTime());
				} else if (refParms.getDeadline() == 3) {
					parms.setItem("deadline","duration");
					parms.setDays(refParms.getDays());
					parms.setHours(refParms.getHours());
					parms.setMinutes(refParms.getMinutes());
				}
			} 
			if (hashtable.containsKey("timeout")) 
				parms.setItem("timeout",(String)refParms.getItem("timeout"));
			
		} else if (iscBtnSelected()) {

			parms.setItemStr("shrLevel", "CHANGE"); 
			hashtable = chgParms.getHashtable();
			if (hashtable.containsKey("deadline")) {
				if (chgParms.getDeadline() == 1)
					parms.setItem("deadline","NONE");
				else if (chgParms.getDeadline() == 2)  {
					parms.setItem("deadline","timestamp");
					parms.setDate(chgParms.getDate());
					parms.setLongDate(chgParms.getLongDate());
					parms.setTime(chgParms.getTime());
				} else if (chgParms.getDeadline() == 3) {
					parms.setItem("deadline","duration");
					parms.setDays(chgParms.getDays());
					parms.setHours(chgParms.getHours());
					parms.setMinutes(chgParms.getMinutes());
				}
			}
			if (hashtable.containsKey("maxro")) {
				// Choice 1 sends SECONDS with its value; any other choice sends DEFER.
				if (chgParms.getMaxroChoice() == 1) {
					parms.setItem("maxro","SECONDS");
					parms.setItem("seconds",chgParms.getMaxroSeconds());
				}else 
					parms.setItem("maxro","DEFER");
			}
 
			// Longlog choices 2 and 3 also carry a delay, and choice 1 carries none.
			if (hashtable.containsKey("longlog")) {
				if (chgParms.getLongLogChoice() == 1)
					parms.setItem("longlog","CONTINUE");
				else if (chgParms.getLongLogChoice() == 2) {
					parms.setItem("longlog","TERM");
					parms.setItem("delay",chgParms.getDelay());
				} else if (chgParms.getLongLogChoice() == 3) {
					parms.setItem("longlog","DRAIN");
					parms.setItem("delay",chgParms.getDelay());
				}
			}

			if (hashtable.containsKey("tableOwner"))
				parms.setItem("tableOwner",(String)chgParms.getItem("tableOwner"));
			if (hashtable.containsKey("tableName"))
				parms.setItem("tableName",(String)chgParms.getItem("tableName"));
			if (hashtable.containsKey("drain"))
				parms.setItem("drain",(String)chgParms.getItem("drain"));
			if (hashtable.containsKey("timeout"))
				parms.setItem("timeout",(String)chgParms.getItem("timeout"));
		}
		// The keep-dictionary value comes from the check that belongs to the selected mode.
		// Statistics are sent only with CONTINUE or PAUSE, while ONLY and EXTERNAL send just the
		// mode.
		if (isulcBtnSelected()) {
			parms.setItem("unload","CONTINUE"); 
			if (keepDicCHK1.isSelected()) 
				parms.setItemStr("keepdictionary", "YES"); 
			if (runstatCHK.isSelected()) 
				parms.setItemStr("statistics", "YES"); 
		} else if (isulpBtnSelected()) {
			parms.setItem("unload","PAUSE"); 
			if (keepDicCHK2.isSelected()) 
				parms.setItemStr("keepdictionary", "YES"); 
			if (runstatCHK.isSelected()) 
				parms.setItemStr("statistics", "YES"); 
		}	else if (isuloBtnSelected()) { 
			parms.setItem("unload","ONLY"); 
		}	else if (isuleBtnSelected()) { 
			parms.setItem("unload","EXTERNAL"); 
		} 
		trace.x();
	}		
}// end class
