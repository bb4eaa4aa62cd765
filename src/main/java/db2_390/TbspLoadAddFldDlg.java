/*
 * Modal Swing dialog that defines or edits one field entry. The entry holds a field name, optional
 * start and end columns, a data type, an optional length and scale, and an optional condition: a
 * two-way radio choice that applies when a named field or a column range matches a byte, char or
 * graphic string. The constructors store the owner and mode flags and then call createPanel, which
 * builds the widgets, applies the data-type rules and, in change mode, prefills from an existing
 * TbspLoadFieldObject. Every listener event re-runs the enabling cascade (condPaneSetEnabled →
 * condSetEnabled → usePaneSetEnabled / stringPaneSetEnabled) and gates OK/Apply through
 * missingInfo. OK or Apply copies the widgets into a fresh object with getValues and hands it to
 * the owning TbspLoadDialog.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.CommonContext;
import common.HexKeyListener;
import common.IntegerTextField;
import common.RetryHandler;
import common.Retryable;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
 * Of the listener interfaces, only actionPerformed, insertUpdate and removeUpdate do any work; the
 * item, key and changedUpdate callbacks are empty. The Retryable callback is passed on to
 * RetryHandler.
 */
public class TbspLoadAddFldDlg extends CommonDialog390 implements ActionListener,
		ItemListener, DocumentListener, Retryable, KeyListener,
		D390StringPoolValues {

	/**
	 * Bit flags tested with & against usedBy. The ADD bit makes OK call addField and lets
	 * setBtn1Enabled toggle Apply. Example: usedBy = 2 means initializePanel prefills, Apply is
	 * never touched, and OK calls chgField.
	 */
	public static final int ADD_DIALOG = 1;
	public static final int CHANGE_DIALOG = 2;

	/**
	 * Shared by the field-position pane and the use-columns pane, so both show the same start and
	 * end captions.
	 */
	protected static final String startColText = D390StringPool.get(990);
	protected static final String endColText = D390StringPool.get(991);

	// possible data types - used when selecting items for panes
	protected static final String blobDT = "BLOB", charDT = "CHAR", charMixedDT = "CHAR MIXED",
			clobDT = "CLOB", clobMixedDT = "CLOB MIXED", dateExtDT = "DATE EXTERNAL",
			dbclobDT = "DBCLOB", decDT = "DECIMAL", decExtDT = "DECIMAL EXTERNAL",
			decPackedDT = "DECIMAL PACKED", decZonedDT = "DECIMAL ZONED", floatDT = "FLOAT",
			floatExtDT = "FLOAT EXTERNAL", graphicDT = "GRAPHIC", graphicExtDT = "GRAPHIC EXTERNAL",
			intDT = "INTEGER", intExtDT = "INTEGER EXTERNAL", rowidDT = "ROWID",
			smallIntDT = "SMALLINT", timeExtDT = "TIME EXTERNAL", timestampExtDT = "TIMESTAMP EXTERNAL",
			varcharDT = "VARCHAR", varcharMixedDT = "VARCHAR MIXED", vargraphicDT = "VARGRAPHIC";

	/**
	 * Decides which data types the combo offers; DB2VERSION_5 hides the large-object and ROWID
	 * types.
	 */
	protected int db2Version;
	/**
	 * Owner dialog; it is cast to TbspLoadDialog for addField, chgField and asciiDataFile, so it
	 * must be that type.
	 */
	protected CommonDialog dialog;
	protected int usedBy;
	protected Vector v;

	protected JRadioButton nullRB, defaultRB, useFieldRB, useColsRB;
	protected JRadioButton byteRB, charRB, graphicRB;
	protected JLabel fieldLB, startColLB, endColLB, dataTypeLB, lengthLB,
			scaleLB, useStartColLB, useEndColLB;
	protected AssistField fieldTF;
	protected JTextField startColTF, endColTF;
	protected AssistField useFieldTF;
	protected AssistField byteTF, charTF, graphicTF;
	protected IntegerTextField lengthTF, scaleTF, useStartColTF, useEndColTF;
	protected JCheckBox condCHK;
	protected JComboBox dataTypeCBX;
	protected JPanel clientPane, dataAttrPane, lengthPane, scalePane,
			usingGBPane, useStartColPane, useEndColPane, useColsPane,
			condPane, stringPane;

	/**
	 * newObj is rebuilt on each OK or Apply; chgObj is the entry being edited and is set only by
	 * the second constructor.
	 */
	protected TbspLoadFieldObject newObj, chgObj;

	/**
	 * Add-mode constructor; chgObj stays null here, so usedBy must not carry the CHANGE_DIALOG
	 * bit, because createPanel would then pass null to initializePanel.
	 */
	TbspLoadAddFldDlg(CommonDialog dialog, int usedBy, String label, int db2Version) {
		super(dialog, label, true, 154L);

		CommonTrace trace = new NavTrace(this, "constructor");

		this.dialog = dialog;
		this.db2Version = db2Version;
		this.usedBy = usedBy;

		createPanel();

		trace.x();
	}

	TbspLoadAddFldDlg(CommonDialog dialog, int usedBy, String label,
			TbspLoadFieldObject cObj, int db2Version) {
		super(dialog, label, true, 14L);

		CommonTrace trace = new NavTrace(this, "constructor");

		this.dialog = dialog;
		this.db2Version = db2Version;
		this.usedBy = usedBy;
		// Must be assigned before createPanel, which reads chgObj when the CHANGE_DIALOG bit is
		// set.
		chgObj = cObj;

		createPanel();

		trace.x();
	}

	/**
	 * Builds the nested border-pane layout, wires the listeners, and only then sets enabling,
	 * prefill and button state, because those steps read the widgets created here.
	 */
	protected void createPanel() {
		JPanel fieldNameP, fieldNameContentP, startColP, endColP, fieldPositionP, fieldPositionContentP;

		setHelpPanelID(HelpId390.genId((short) usedBy));

		/* field name */
		fieldLB = new JLabel(D390StringPool.get(1003));
		// Each edit of the field name re-runs missingInfo, since an empty name keeps OK and Apply
		// disabled.
		fieldTF = new AssistField(true,"", 10);
		fieldTF.getDocument().addDocumentListener(this);
		fieldNameP = CMDef.addBorderPanes(fieldTF, null, null, null, null);
		fieldNameP.setBorder(new EmptyBorder(0, 3, 0, 0));
		fieldNameContentP = CMDef.pinBorderPaneNW(fieldNameP);
		fieldNameP = CMDef.addBorderPanes(null, fieldLB, fieldNameContentP, null, null);

		/* field position - start column */
		startColLB = new JLabel(startColText);
		// The field-position text fields get no document listener and are not checked by
		// missingInfo, so they are optional and never affect button state.
		startColTF = new JTextField("", 5);
		startColP = CMDef.addBorderPanes(startColTF, null, null, null, null);
		startColP.setBorder(new EmptyBorder(0, 3, 0, 0));
		startColP = CMDef.pinBorderPaneNW(startColP);
		startColP = CMDef.addBorderPanes(null, startColLB, startColP, null, null);

		/* field position - end column */
		endColLB = new JLabel(endColText);
		endColTF = new JTextField("", 5);
		endColP = CMDef.addBorderPanes(endColTF, null, null, null, null);
		endColP.setBorder(new EmptyBorder(0, 3, 0, 0));
		endColP = CMDef.pinBorderPaneNW(endColP);
		endColP = CMDef.addBorderPanes(null, endColLB, endColP, null, null);
		endColP.setBorder(new EmptyBorder(0, 10, 0, 0));

		/* field position */
		fieldPositionP = CMDef.addBorderPanes(null, startColP, endColP, null, null);
		fieldPositionP.setBorder(new EmptyBorder(3, 0, 3, 0));
		fieldPositionContentP = CMDef.pinBorderPaneNW(fieldPositionP);

		/* data type */
		dataTypeLB = new JLabel(D390StringPool.get(1004));
		dataTypeCBX = new JComboBox();
		// The combo lists types in alphabetical order, with the types not offered for DB2VERSION_5
		// interleaved by condition. A stored type missing from the list leaves the selection
		// unchanged when initializePanel calls setSelectedItem.
		if (db2Version != Subsystem.DB2VERSION_5) {
			dataTypeCBX.addItem(blobDT);
		}
		dataTypeCBX.addItem(charDT);
		dataTypeCBX.addItem(charMixedDT);
		if (db2Version != Subsystem.DB2VERSION_5) {
			dataTypeCBX.addItem(clobDT);
			dataTypeCBX.addItem(clobMixedDT);
		}
		dataTypeCBX.addItem(dateExtDT);
		if (db2Version != Subsystem.DB2VERSION_5) {
			dataTypeCBX.addItem(dbclobDT);
		}
		dataTypeCBX.addItem(decDT);
		dataTypeCBX.addItem(decExtDT);
		dataTypeCBX.addItem(decPackedDT);
		dataTypeCBX.addItem(decZonedDT);
		dataTypeCBX.addItem(floatDT);
		dataTypeCBX.addItem(floatExtDT);
		dataTypeCBX.addItem(graphicDT);
		dataTypeCBX.addItem(graphicExtDT);
		dataTypeCBX.addItem(intDT);
		dataTypeCBX.addItem(intExtDT);
		if (db2Version != Subsystem.DB2VERSION_5) {
			dataTypeCBX.addItem(rowidDT);
		}
		dataTypeCBX.addItem(smallIntDT);
		dataTypeCBX.addItem(timeExtDT);
		dataTypeCBX.addItem(timestampExtDT);
		dataTypeCBX.addItem(varcharDT);
		dataTypeCBX.addItem(varcharMixedDT);
		dataTypeCBX.addItem(vargraphicDT);
		// Changing the type re-runs setDatatypeCharacteristics to re-enable length, scale and the
		// condition pane.
		dataTypeCBX.addActionListener(this);

		JPanel dataTypeCBXP = CMDef.createHorizontalPanel();
		dataTypeCBXP.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		dataTypeCBXP.setBorder(new EmptyBorder(0, 5, 0, 0));
		dataTypeCBXP.add(dataTypeCBX);

		JPanel dataTypePane = CMDef.addBorderPanes(null, dataTypeLB, dataTypeCBXP, null, null);
		dataTypePane.setBorder(new EmptyBorder(3, 0, 3, 0));
		dataTypePane = CMDef.pinBorderPaneNW(dataTypePane);

		JPanel sizePane = CMDef.createHorizontalPanel();
		sizePane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		TitledBorder tb1 = new TitledBorder(D390StringPool.get(1005));
		tb1.setTitleFont(AppearanceManager.getFont(this));
		sizePane.setBorder(tb1);

		lengthLB = new JLabel(D390StringPool.get(1006));
		// Length accepts values from 1 and scale from 0; both feed missingInfo through their
		// document listeners.
		lengthTF = new IntegerTextField(false,"", 5);
		lengthTF.setLowerRange(1);
		lengthTF.setHorizontalAlignment(SwingConstants.RIGHT);
		lengthTF.getDocument().addDocumentListener(this);
		lengthPane = CMDef.addBorderPanes(lengthTF, null, null, null, null);
		lengthPane.setBorder(new EmptyBorder(0, 3, 0, 0));
		lengthPane = CMDef.pinBorderPaneNW(lengthPane);
		lengthPane = CMDef.addBorderPanes(null, lengthLB, lengthPane, null, null);

		scaleLB = new JLabel(D390StringPool.get(1007));
		scaleTF = new IntegerTextField(false,"", 5);
		scaleTF.setLowerRange(0);
		scaleTF.setHorizontalAlignment(SwingConstants.RIGHT);
		scaleTF.getDocument().addDocumentListener(this);
		scalePane = CMDef.addBorderPanes(scaleTF, null, null, null, null);
		scalePane.setBorder(new EmptyBorder(0, 3, 0, 0));
		scalePane = CMDef.pinBorderPaneNW(scalePane);
		scalePane = CMDef.addBorderPanes(null, scaleLB, scalePane, null, null);
		scalePane.setBorder(new EmptyBorder(0, 10, 0, 0));

		sizePane.add(CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, lengthPane, scalePane, null, null)));

		JPanel SizePanel = CMDef.pinBorderPaneNW(sizePane);

		// Stacks field name, position and data type vertically, above the size box and the
		// criteria area.
		JPanel dataAttrPanel = CMDef.addBorderPanes(fieldNameP, null, fieldPositionContentP, null, dataTypePane);

		//-- condCHK
		condCHK = new JCheckBox(D390StringPool.get(1008),false);
		condCHK.setMnemonic(D390StringPool.getMnemonic(1008));
		condCHK.addActionListener(this);

		JPanel GBP_null_default = new JPanel();
		GBP_null_default.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		GBP_null_default.setLayout(new GridLayout(1, 2, 3, 3));
		//-- nullRB
		ButtonGroup nullDefaultGroup = new ButtonGroup();
		nullRB = new JRadioButton(D390StringPool.get(1009));
		CMDef.setRadioButton(nullRB, GBP_null_default, nullDefaultGroup, true);
		nullRB.setMnemonic(D390StringPool.getMnemonic(1009));
		//-- defaultRB
		defaultRB = new JRadioButton(D390StringPool.get(1010));
		CMDef.setRadioButton(defaultRB, GBP_null_default, nullDefaultGroup, false);
		defaultRB.setMnemonic(D390StringPool.getMnemonic(1010));

		GBP_null_default.setBorder(new EmptyBorder(0, 10, 0, 0));
		condPane= CMDef.addBorderPanes(null, condCHK, GBP_null_default, null, null);

		//-- useFieldRB
		ButtonGroup useColsFLDGroup = new ButtonGroup();
		useFieldRB = new JRadioButton(D390StringPool.get(1011));
		CMDef.setRadioButton(useFieldRB, useColsFLDGroup, true);
		useFieldRB.setMnemonic(D390StringPool.getMnemonic(1011));
		useFieldRB.addActionListener(this);

		//-- useFieldTF
		useFieldTF = new AssistField(true,"", 12);
		useFieldTF.getDocument().addDocumentListener(this);
		JComponent p = CMDef.addBorderPanes(useFieldTF, null, null, null, null);
		p.setBorder(new EmptyBorder(0, 3, 0, 0));
		p = CMDef.pinBorderPaneNW(p);
		p = CMDef.addBorderPanes(null, useFieldRB, p, null, null);

		//-- useColsRB
		useColsRB = new JRadioButton(D390StringPool.get(1012));
		CMDef.setRadioButton(useColsRB, useColsFLDGroup, false);
		useColsRB.setMnemonic(D390StringPool.getMnemonic(1012));
		useColsRB.addActionListener(this);

		//-- useStartColTF
		useStartColLB = new JLabel(startColText);
		// Only the start column is checked by missingInfo in column mode. The end column is
		// optional and has no document listener, so typing in it does not re-evaluate the buttons.
		useStartColTF = new IntegerTextField(true, "", 5);
		useStartColTF.setLowerRange(1);
		useStartColTF.setHorizontalAlignment(SwingConstants.RIGHT);
		useStartColTF.getDocument().addDocumentListener(this);
		JComponent zz = CMDef.addBorderPanes(useStartColTF, null, null, null, null);
		zz.setBorder(new EmptyBorder(0, 3, 0, 0));
		zz = CMDef.pinBorderPaneNW(zz);
		useStartColPane = CMDef.addBorderPanes(null, useStartColLB, zz, null, null);
		useStartColPane.setBorder(new EmptyBorder(0, 20, 0, 0));

		//-- useEndColTF
		useEndColLB = new JLabel(endColText);
		useEndColTF = new IntegerTextField(false, "", 5);
		useEndColTF.setLowerRange(1);
		useEndColTF.setHorizontalAlignment(SwingConstants.RIGHT);
		JComponent xx = CMDef.addBorderPanes(useEndColTF, null, null, null, null);
		xx.setBorder(new EmptyBorder(0, 3, 0, 0));
		xx = CMDef.pinBorderPaneNW(xx);
		useEndColPane = CMDef.addBorderPanes(null, useEndColLB, xx, null, null);
		useEndColPane.setBorder(new EmptyBorder(0, 10, 0, 0));

		useColsPane = CMDef.addBorderPanes(null, useStartColPane, useEndColPane, null, null);
		useColsPane = CMDef.pinBorderPaneNW(useColsPane);
		p = CMDef.addBorderPanes(p, null, useColsRB, null, useColsPane);

		usingGBPane = CMDef.createHorizontalPanel();
		usingGBPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		usingGBPane.setBorder(BorderFactory.createTitledBorder(""));
		usingGBPane.add(p);
		usingGBPane = CMDef.pinBorderPaneNW(usingGBPane);

		//-- string pane
		JPanel GBP = new JPanel();
		GBP.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		GBP.setLayout(new GridLayout(3, 1, 3, 3));
		//
		ButtonGroup stringGroup = new ButtonGroup();
		//-- byteRB
		byteRB = new JRadioButton(D390StringPool.get(1013));
		CMDef.setRadioButton(byteRB, GBP, stringGroup, true);
		byteRB.setMnemonic(D390StringPool.getMnemonic(1013));
		byteRB.setHorizontalAlignment(SwingConstants.LEFT);
		byteRB.addActionListener(this);
		//-- charRB
		charRB = new JRadioButton(D390StringPool.get(1014));
		CMDef.setRadioButton(charRB, GBP, stringGroup, false);
		charRB.setMnemonic(D390StringPool.getMnemonic(1014));
		charRB.setHorizontalAlignment(SwingConstants.LEFT);
		charRB.addActionListener(this);
		//-- graphicRB
		graphicRB = new JRadioButton(D390StringPool.get(1015));
		CMDef.setRadioButton(graphicRB, GBP, stringGroup, false);
		graphicRB.setMnemonic(D390StringPool.getMnemonic(1015));
		graphicRB.setHorizontalAlignment(SwingConstants.LEFT);
		graphicRB.addActionListener(this);

		//-- string tfs
		JPanel GBPTF = new JPanel();
		GBPTF.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		GBPTF.setLayout(new GridLayout(3, 1, 3, 3));
		//-- byteTF
		byteTF = new AssistField(true,"", 12);
		// byteTF alone gets a HexKeyListener, in addition to the document listener that all three
		// string fields share.
		byteTF.addKeyListener(new HexKeyListener());
		byteTF.getDocument().addDocumentListener(this);
		GBPTF.add(byteTF);
		//-- charTF
		charTF = new AssistField(true,"", 12);
		charTF.getDocument().addDocumentListener(this);
		GBPTF.add(charTF);
		// char and graphic fields start disabled to match byteRB being the initial selection.
		charTF.setEnabled(false);
		//-- graphicTF
		graphicTF = new AssistField(true,"", 12);
		graphicTF.getDocument().addDocumentListener(this);
		GBPTF.add(graphicTF);
		graphicTF.setEnabled(false);

		stringPane = CMDef.addBorderPanes(null, null, GBP, GBPTF, null);
		stringPane.setBorder(new EmptyBorder(3, 0, 0, 0));
		stringPane = CMDef.pinBorderPaneNW(stringPane);

		JPanel stringGBPane = CMDef.createHorizontalPanel();
		stringGBPane.setAlignmentX(JComponent.LEFT_ALIGNMENT);
		stringGBPane.setBorder(BorderFactory.createTitledBorder(""));
		stringGBPane.add(stringPane);
		stringGBPane = CMDef.pinBorderPaneNW(stringGBPane);

		stringGBPane.setBorder(new EmptyBorder(3, 0, 0, 0));

		JPanel usingPane = CMDef.addBorderPanes(null,null,usingGBPane,null,stringGBPane);
		usingPane.setBorder(new EmptyBorder(0, 20, 0, 0));
		JPanel criteriaPane = CMDef.addBorderPanes(condPane,null,usingPane,null,null);
		clientPane= CMDef.addBorderPanes(dataAttrPanel,null,SizePanel,null,criteriaPane);
		clientPane = CMDef.pinBorderPaneNW(clientPane);
		clientPane.setBorder(new EmptyBorder(3, 3, 3, 3));

		/* initialize length, scale and condition panes from the selected data type */
		setDatatypeCharacteristics();
		setClient(clientPane);
		setDefaultButton(getButton("OK"));
		addButtonsActionListener(this);

		if ((usedBy & CHANGE_DIALOG) != 0) {
			//-- initialize panel from chgObj
			initializePanel(chgObj);
		}

		// Brings every criteria widget in line with the checkbox after any prefill; with the box
		// unchecked, the whole condition area is disabled.
		condSetEnabled(condCHK.isSelected());

		setBtn1Enabled(!missingInfo());

		pack();

	}

	/**
	 * Puts the cursor in the field name, the one value always required.
	 */
	public void setInitialFocus() {
		fieldTF.requestFocus();
	}

	/**
	 * Checks the OK and Apply commands by action-command string first, then routes widget events
	 * by source; anything unmatched goes to the superclass.
	 */
	public void actionPerformed(ActionEvent e) {
		Object src = e.getSource();

		String cmd = e.getActionCommand();
		if ( cmd.equals("Apply")) {
			// Apply builds a fresh object each time, adds it and keeps the dialog open, so several
			// fields can be added in one session.
			newObj = new TbspLoadFieldObject(Subsystem.DB2VERSION_5);
			getValues(newObj);

			((TbspLoadDialog) dialog).addField(newObj);
			return;
		}

		if ( cmd.equals("OK")) {
            newObj = new TbspLoadFieldObject(Subsystem.DB2VERSION_5);
            getValues(newObj);
			
            // OK adds in add mode and replaces the edited entry otherwise, then closes the dialog.
            if ((usedBy & ADD_DIALOG) != 0) {
				((TbspLoadDialog) dialog).addField(newObj);
			} else {
				((TbspLoadDialog) dialog).chgField(newObj);
			}
			close();
			return;
		}
		// Only the text field beside the selected string radio button stays enabled; the button
		// state is then rechecked because a different field is now required.
		if (src == byteRB || src == charRB || src == graphicRB) {
			byteTF.setEnabled(byteRB.isSelected());
			charTF.setEnabled(charRB.isSelected());
			graphicTF.setEnabled(graphicRB.isSelected());
			setBtn1Enabled(!missingInfo());
		} else if (src == useFieldRB) {
			useFieldTF.setEnabled(true);
			useColsPaneSetEnabled(false);
			setBtn1Enabled(!missingInfo());
		} else if (src == useColsRB) {
			useFieldTF.setEnabled(false);
			useColsPaneSetEnabled(true);
			setBtn1Enabled(!missingInfo());
		} else if (src == condCHK) {
			condSetEnabled(condCHK.isSelected());
			setBtn1Enabled(!missingInfo());
		} else if (src == dataTypeCBX) {
			// A type change only alters enabling; OK/Apply state is recomputed on the next event
			// that calls setBtn1Enabled.
			setDatatypeCharacteristics();
		} else {
			super.actionPerformed(e);
		}
	}

	public void itemStateChanged(ItemEvent event) {
	}

	public void keyTyped(KeyEvent event) {
	}

	public void keyReleased(KeyEvent event) {
	}

	public void keyPressed(KeyEvent event) {
	}

	/**
	 * Empty because only insertions and removals can change whether required text is present.
	 */
	public void changedUpdate(DocumentEvent event) {
	}

	/**
	 * Every insertion into any listened field re-evaluates whether OK and Apply may be pressed.
	 */
	public void insertUpdate(DocumentEvent event) {
		setBtn1Enabled(!missingInfo());
	}

	/**
	 * Deletions re-evaluate the buttons as well, so clearing a required field disables OK and
	 * Apply at once.
	 */
	public void removeUpdate(DocumentEvent event) {
		setBtn1Enabled(!missingInfo());
	}

	/**
	 * Sorts the selected type into three groups: types with length and scale both disabled,
	 * DECIMAL EXTERNAL with both enabled, and all others with only length enabled. Example: FLOAT
	 * EXTERNAL enables length and disables scale. getValues writes LENGTH and SCALE only from
	 * enabled fields, so text left in a disabled field is dropped.
	 */
	public void setDatatypeCharacteristics() {
		String dataType = (String) dataTypeCBX.getSelectedItem();
		if (dataType.equals(blobDT) || dataType.equals(clobDT) || dataType.equals(clobMixedDT) || dataType.equals(dbclobDT)
				|| dataType.equals(decDT) || dataType.equals(decPackedDT) || dataType.equals(decZonedDT)
				|| dataType.equals(rowidDT) || dataType.equals(intDT) || dataType.equals(smallIntDT)
				|| dataType.equals(varcharDT) || dataType.equals(varcharMixedDT) || dataType.equals(vargraphicDT)) {
			/* generally, disable LENGTH and SCALE for these data types */
			lengthLB.setEnabled(false);
			lengthTF.setEnabled(false);
			scaleLB.setEnabled(false);
			scaleTF.setEnabled(false);
		} else if (dataType.equals(decExtDT)) {
			/* enable LENGTH and SCALE for DECIMAL EXTERNAL */
			lengthLB.setEnabled(true);
			lengthTF.setEnabled(true);
			scaleLB.setEnabled(true);
			scaleTF.setEnabled(true);
		} else {
			/* enable LENGTH, but disable SCALE */
			lengthLB.setEnabled(true);
			lengthTF.setEnabled(true);
			scaleLB.setEnabled(false);
			scaleTF.setEnabled(false);
		}

		// ROWID turns off the whole condition area, checkbox included; any other type re-enables
		// the checkbox and restores children according to its state.
		if (dataType.equals(rowidDT)) {
			condPaneSetEnabled(false);
		} else {
			condPaneSetEnabled(true);
		}

		lengthPane.repaint();
		scalePane.repaint();
	}

	/**
	 * Enables or disables the start and end column widgets together.
	 */
	public void useColsPaneSetEnabled(boolean state) {
		useStartColLB.setEnabled(state);
		useStartColTF.setEnabled(state);
		useEndColLB.setEnabled(state);
		useEndColTF.setEnabled(state);
		usingGBPane.repaint();
	}

	/**
	 * Each text field is enabled only when its area is enabled and its radio button is selected,
	 * so a disabled radio never leaves its text field editable.
	 */
	public void usePaneSetEnabled(boolean state) {
		useFieldRB.setEnabled(state);
		useFieldTF.setEnabled(state && useFieldRB.isSelected());
		useColsRB.setEnabled(state);
		useColsPaneSetEnabled(state && useColsRB.isSelected());
	}

	/**
	 * char and graphic options are offered only while the owner's asciiDataFile() is false.
	 * Example: with an ASCII data file and state true, only the byte option is usable. Radio
	 * selections are left as they are, so a disabled option can remain selected.
	 */
	public void stringPaneSetEnabled(boolean state) {
		byteRB.setEnabled(state);
		byteTF.setEnabled(state && byteRB.isSelected());
		if (state && !((TbspLoadDialog) dialog).asciiDataFile()) {
			charRB.setEnabled(true);
			graphicRB.setEnabled(true);
			charTF.setEnabled(charRB.isSelected());
			graphicTF.setEnabled(graphicRB.isSelected());
		} else {
			charRB.setEnabled(false);
			graphicRB.setEnabled(false);
			charTF.setEnabled(false);
			graphicTF.setEnabled(false);
		}
		stringPane.repaint();
	}

	/**
	 * Applies one state to every condition widget below the checkbox, including the
	 * use-field/use-columns and string panes.
	 */
	public void condSetEnabled(boolean state) {
		nullRB.setEnabled(state);
		defaultRB.setEnabled(state);
		useFieldRB.setEnabled(state);
		useColsRB.setEnabled(state);
		usePaneSetEnabled(state);
		stringPaneSetEnabled(state);
		condPane.repaint();
	}

	/**
	 * The checkbox follows state, but its children need both state and a checked box. Example:
	 * state true with the box unchecked leaves the children disabled.
	 */
	public void condPaneSetEnabled(boolean state) {
		condCHK.setEnabled(state);
		condSetEnabled(state && condCHK.isSelected());
	}

	/**
	 * Returns true when OK/Apply must stay disabled: the field name is blank, or a checked
	 * condition lacks its field name or start column, or the selected string field is empty, or a
	 * scale is given without a length. Example: scale "2" with length "" returns true.
	 */
	public boolean missingInfo() {
		if (fieldTF.getText().trim().length() == 0)
			return true;

		if (condCHK.isSelected()) {
			if (useFieldRB.isSelected()) {
				if (useFieldTF.getText().trim().length() == 0)
					return true;
			} else {
				if (useStartColTF.getText().length() == 0)
					return true;
			}

			if (byteRB.isSelected() && byteTF.getText().length() == 0)
				return true;
			if (charRB.isSelected() && charTF.getText().length() == 0)
				return true;
			if (graphicRB.isSelected() && graphicTF.getText().length() == 0)
				return true;
		}

		if (scaleTF.getText().length() > 0 && lengthTF.getText().length() == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Apply is only touched in add mode, while OK is always toggled.
	 */
	public void setBtn1Enabled(boolean state) {
		if ((usedBy & ADD_DIALOG) != 0) {
			getButton("Apply").setEnabled(state);
		}
		getButton("OK").setEnabled(state);
	}

	/**
	 * Prefills widgets from the object's keys. FLDNAME and DATATYPE are read unconditionally and
	 * WHEN is unboxed as an Integer, so all three must be present. SELFIELD takes priority over
	 * START when both exist.
	 */
	public void initializePanel(TbspLoadFieldObject chgObj) {
		CommonTrace trace = new NavTrace(this, "initializePanel");
		Hashtable ht = chgObj.getHashtable();
		
		fieldTF.setText((String) chgObj.getItem("FLDNAME"));

		if (ht.containsKey("FLDSTART"))
			startColTF.setText((String) chgObj.getItem("FLDSTART"));

		if (ht.containsKey("FLDEND"))
			endColTF.setText((String) chgObj.getItem("FLDEND"));

		String item = (String) chgObj.getItem("DATATYPE");
		// Selecting the stored type fires the combo's action event, so setDatatypeCharacteristics
		// runs before length and scale text is filled in.
		dataTypeCBX.setSelectedItem(item);

		if (ht.containsKey("LENGTH"))
			lengthTF.setText((String) chgObj.getItem("LENGTH"));

		if (ht.containsKey("SCALE"))
			scaleTF.setText((String) chgObj.getItem("SCALE"));

		if (ht.containsKey("SELFIELD")) {
			useFieldRB.setSelected(true);
			useFieldTF.setText((String) chgObj.getItem("SELFIELD"));
			initializeSelString(chgObj);
		} else if (ht.containsKey("START")) {
			useColsRB.setSelected(true);
			useStartColTF.setText((String) chgObj.getItem("START"));
			
			if (ht.containsKey("END"))
				useEndColTF.setText((String) chgObj.getItem("END"));

			initializeSelString(chgObj);
		} else {
			/* no selection condition */
			condCHK.setSelected(false);
		}
		
		// WHEN 1 or 2 selects the matching radio and then calls doClick. The checkbox starts
		// unchecked, so the click checks it and fires actionPerformed, which enables the condition
		// widgets and rechecks the buttons. Any other value leaves the condition off.
		int v1 = ((Integer) chgObj.getItem("WHEN")).intValue();
		if (v1 == 1) {
			nullRB.setSelected(true);
			condCHK.doClick();
		} else if (v1 == 2) {
			defaultRB.setSelected(true);
			condCHK.doClick();
		}

		// Re-disables the condition area for ROWID after doClick may have enabled it.
		if (item.equals(rowidDT)) {
			condPaneSetEnabled(false);
		}

		trace.x();
	}

	/**
	 * Picks the first of BYTE, CHAR or GRAPHIC present; with none present, the default byte
	 * selection and empty text remain.
	 */
	private void initializeSelString(TbspLoadFieldObject chgObj) {
		Hashtable ht = chgObj.getHashtable();
		if (ht.containsKey("BYTE")) {
			byteRB.setSelected(true);
			byteTF.setText((String) chgObj.getItem("BYTE"));
		} else if (ht.containsKey("CHAR")) {
			charRB.setSelected(true);
			charTF.setText((String) chgObj.getItem("CHAR"));
		} else if (ht.containsKey("GRAPHIC")) {
			graphicRB.setSelected(true);
			graphicTF.setText((String) chgObj.getItem("GRAPHIC"));
		}
	}

	/**
	 * Writes widget values as keyed items and removes keys whose inputs are empty or disabled, so
	 * an entry never keeps a stale value. A blank field name leaves any existing FLDNAME
	 * untouched. Example: column mode with start "5" and end blank sets START=5, drops END and
	 * SELFIELD, and writes the selected string key.
	 */
	public void getValues(TbspLoadFieldObject chgObj) {
		String s;
		CommonTrace trace = new NavTrace(this, "getValues");

		s = fieldTF.getText().trim();
		if (s.length() > 0) {
			chgObj.setItem("FLDNAME", s);
		}

		s = startColTF.getText().trim();
		if (s.length() > 0) {
			chgObj.setItem("FLDSTART", s);
		} else {
            chgObj.removeItem("FLDSTART");
        }

		s = endColTF.getText().trim();
		if (s.length() > 0) {
			chgObj.setItem("FLDEND", s);
		} else chgObj.removeItem("FLDEND");

		//DATATYPE
		s = (String) dataTypeCBX.getSelectedItem();
		chgObj.setItem("DATATYPE", s);

		if (lengthTF.isEnabled()) {
			s = lengthTF.getText();
			if (s.length() > 0) {
				chgObj.setItem("LENGTH", s);
			} else {
                chgObj.removeItem("LENGTH");
            }
		} else {
            chgObj.removeItem("LENGTH");
        }

		if (scaleTF.isEnabled()) {
			s = scaleTF.getText();
			if (s.length() > 0) {
				chgObj.setItem("SCALE", s);
			} else {
                chgObj.removeItem("SCALE");
            }
		} else {
        	chgObj.removeItem("SCALE");
        }

		// The condition is saved only when the checkbox is both enabled and checked; for ROWID or
		// an unchecked box, WHEN is 0 and every condition key is removed.
		if (condCHK.isEnabled() && condCHK.isSelected()) {
			if (nullRB.isSelected()) {
				chgObj.setItem("WHEN", new Integer(1));
			} else {
				chgObj.setItem("WHEN", new Integer(2));
			}

			if (useFieldRB.isSelected()) {
				chgObj.setItem("SELFIELD", useFieldTF.getText().trim());
				getFieldSelString(chgObj);
				chgObj.removeItem("START");
				chgObj.removeItem("END");
			} else {
				chgObj.setItem("START", useStartColTF.getText());
				s = useEndColTF.getText();
				if (s.length() > 0) {
					chgObj.setItem("END", s);
				} else {
                    chgObj.removeItem("END");
                }
				getFieldSelString(chgObj);
				chgObj.removeItem("SELFIELD");
			}
		} else {
			chgObj.setItem("WHEN", new Integer(0));
			chgObj.removeItem("SELFIELD");
			chgObj.removeItem("START");
			chgObj.removeItem("END");
			chgObj.removeItem("BYTE");
			chgObj.removeItem("CHAR");
			chgObj.removeItem("GRAPHIC");
		}
		trace.x();
	}

	/**
	 * Writes the selected string kind and removes the other two, so at most one of BYTE, CHAR and
	 * GRAPHIC remains.
	 */
	public void getFieldSelString(TbspLoadFieldObject chgObj) {
		if (byteRB.isSelected()) {
			chgObj.setItem("BYTE", byteTF.getText().trim());
			chgObj.removeItem("CHAR");
			chgObj.removeItem("GRAPHIC");
		} else if (charRB.isSelected()) {
			chgObj.setItem("CHAR", charTF.getText().trim());
			chgObj.removeItem("BYTE");
			chgObj.removeItem("GRAPHIC");
		} else if (graphicRB.isSelected()) {
			chgObj.setItem("GRAPHIC", graphicTF.getText().trim());
			chgObj.removeItem("CHAR");
			chgObj.removeItem("BYTE");
		}
	}

	/**
	 * Hands retry decisions to RetryHandler, using the owner dialog's parent frame as the parent
	 * window.
	 */
	public boolean retry(CommonContext context) {
		return RetryHandler.handleRetry(dialog.getParentFrame(), context);
	}
}
