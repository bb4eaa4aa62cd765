/*
 * Lets the user add one routine parameter, or change an existing one, by picking among three
 * cards: a built-in data type, a user-defined type named by owner and object, or a table-like
 * type. Each constructor stores the parent and mode, turns the card type into layout flags with
 * setBools, and then calls createPanel. In change mode, createPanel calls parseParm to copy the
 * given Parm into the controls. Document and action listeners re-run enableParmChars and enableOK
 * so that fields and the OK and Apply buttons follow the input. On OK or Apply, validateParm
 * checks the numbers, buildParm writes the controls into the shared parm field and composes
 * parmText, and both are passed to the parent through ParmInterface.
 */
package db2_390;

import com.ibm.db2.tools.common.AppearanceManager;
import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.ErrorHandler;
import common.IntegerTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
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
 * The parent given to every constructor must also implement ParmInterface, because createPanel and
 * actionPerformed cast it to get the subsystem and to hand back each finished parameter.
 */
public class ParmDialog extends CommonDialog390 implements ActionListener,
		DocumentListener, D391StringPoolValues

{
	/**
	 * Layout switches, set only by setBools and read by createPanel, the buildParm methods and
	 * enableOK. withCName adds a column-name field that must be filled before OK is enabled.
	 * withInOut adds the IN/OUT/INOUT choice. withPName adds the parameter-name fields and picks
	 * the first border title. withTypes shows the card combo. withAsLoc shows the locator check
	 * boxes. addTableLike adds the third card entry. isAddAction separates add mode from change
	 * mode.
	 */
	private boolean addTableLike, isAddAction, withAsLoc, withCName, withInOut,
			withPName, withTypes;

	private CardLayout cl;

	private DistinctNamePanel dnPanel;

	/**
	 * Never read here; passed unchanged to addParm and changeParm so the parent knows which list
	 * to update.
	 */
	private int parmListNum;

	private JButton bApply, bOk;

	private JCheckBox xAsLoc1, xAsLoc2;

	/**
	 * cDataTypes chooses the card, cBIDataTypes the built-in type on card one, and cBytes the unit
	 * that getKmg turns into a letter for LOB lengths.
	 */
	private JComboBox cBIDataTypes, cBytes, cDataTypes;

	private CommonDialog dialog;

	private JLabel lb1Ccsid, lb1Length, lb1ParmType, lb1Precision, lb1Scale,
			lb1Subtype;

	private JPanel pCard;

	private JRadioButton rbCcsid1, rbCcsid2, rb1InOut1, rb1InOut2, rb1InOut3,
			rb2InOut1, rb2InOut2, rb2InOut3, rbSubtype1, rbSubtype2,
			rbSubtype3;

	public JTextField tf1ParmName, tf2ParmName, tf3ParmName;

	public IntegerTextField tfPrecision, tfScale, tfLength;

	public AssistField tfColName;

	private NavTrace navTrace;

	/**
	 * Stays null in add mode until OK or Apply creates a new Parm. In change mode it is the
	 * caller's object, and the buildParm methods change it in place before it goes back through
	 * changeParm.
	 */
	private Parm parm;

	/**
	 * parmText is built up by the buildParm methods during one call and then read by
	 * actionPerformed. buildParm clears it first, so no text is left over from an earlier click.
	 */
	private String sDataType, parmText;

	private Subsystem subsystem;

	private TableNamePanel tnPanel;

	private CommonDialog thisDialog;

	/**
	 * True when the dialog was not built as modal. In that case createPanel disables the parent.
	 */
	private boolean emulatedModality = false;

	/**
	 * Action commands that actionPerformed uses to tell the combo events apart from the dialog
	 * buttons.
	 */
	private String caBIDataTypes = "caBIDataTypes";
	private String caBytes = "caBytes";
	private String caDataTypes = "caDataTypes";
	/**
	 * The IN/OUT/INOUT labels are also the values stored by setParmType and compared in parseParm.
	 * The CCSID and subtype labels are only shown on screen; the values stored for them are the
	 * letters E/A and S/M/B.
	 */
	private String rbvCcsid1 = "EBCDIC";
	private String rbvCcsid2 = "ASCII";
	private String rbvInOut1 = "IN";
	private String rbvInOut2 = "OUT";
	private String rbvInOut3 = "INOUT";
	private String rbvSubtype1 = "SBCS";
	private String rbvSubtype2 = "MIXED";
	private String rbvSubtype3 = "BIT";
	/**
	 * Titles, labels, combo entries and messages come from the string pool at construction. The
	 * combo entries are compared by equality in several methods, so every combo entry must be
	 * distinct.
	 */
	private String borderTitle1 = D391StringPool.get(253);
	private String borderTitle2 = D391StringPool.get(254);
	private String cvBytes1 = D391StringPool.get(255);
	private String cvBytes2 = D391StringPool.get(256);
	private String cvBytes3 = D391StringPool.get(257);
	private String cvBytes4 = D391StringPool.get(258);
	private String cvDataType1 = D391StringPool.get(259);
	private String cvDataType2 = D391StringPool.get(260);
	private String cvDataType3 = D391StringPool.get(261);
	private String lvColName = D391StringPool.get(262);
	private String lvDataType = D391StringPool.get(263);
	private String lv1Ccsid = D391StringPool.get(264);
	private String lv1DataType = D391StringPool.get(265);
	private String lv1Length = D391StringPool.get(266);
	private String lv1ParmName = D391StringPool.get(267);
	private String lv1ParmType = D391StringPool.get(268);
	private String lv1Precision = D391StringPool.get(269);
	private String lv1Scale = D391StringPool.get(270);
	private String lv1Subtype = D391StringPool.get(271);
	private String lv2ParmName = D391StringPool.get(272);
	private String lv2ParmType = D391StringPool.get(273);
	private String lv3ParmName = D391StringPool.get(274);
	/**
	 * Shown one at a time through ErrorHandler by validateParm. A single call can show more than
	 * one.
	 */
	private String errMsg01 = D391StringPool.get(275);
	private String errMsg02 = D391StringPool.get(276);
	private String errMsg03 = D391StringPool.get(277);
	private String errMsg04 = D391StringPool.get(278);
	private String errMsg05 = D391StringPool.get(279);
	private String errMsg06 = D391StringPool.get(280);
	private String errMsg07 = D391StringPool.get(281);
	private String errMsg08 = D391StringPool.get(282);
	private String errMsg09 = D391StringPool.get(283);
	private String errMsg10 = D391StringPool.get(284);
	private String xvAsLoc1 = D391StringPool.get(296);
	private String xvAsLoc2 = D391StringPool.get(297);
	/**
	 * Keyboard mnemonics for the radio buttons and check boxes. The locator mnemonics reuse the
	 * pool entries of the check-box labels.
	 */
	private char rmCcsid1 = D391StringPool.getMnemonic(285);
	private char rmCcsid2 = D391StringPool.getMnemonic(286);
	private char rmSubtype1 = D391StringPool.getMnemonic(293);
	private char rmSubtype2 = D391StringPool.getMnemonic(294);
	private char rmSubtype3 = D391StringPool.getMnemonic(295);
	private char rm1InOut1 = D391StringPool.getMnemonic(287);
	private char rm1InOut2 = D391StringPool.getMnemonic(288);
	private char rm1InOut3 = D391StringPool.getMnemonic(289);
	private char rm2InOut1 = D391StringPool.getMnemonic(290);
	private char rm2InOut2 = D391StringPool.getMnemonic(291);
	private char rm2InOut3 = D391StringPool.getMnemonic(292);
	private char xmAsLoc1 = D391StringPool.getMnemonic(296);
	private char xmAsLoc2 = D391StringPool.getMnemonic(297);

	/*************************************/

	public ParmDialog(CommonDialog dialog, String stringPoolValue, int cardType, int parmListNum)
	{
		// Modal flag for the superclass. Because && binds tighter than ||, the applet test only
		// applies to OS/2; Windows NT and Linux are always modal. createPanel computes the exact
		// negation of this expression as emulatedModality.
		super(dialog, stringPoolValue, System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX")
				|| System.getProperty("os.name").toUpperCase().equals("OS/2")
				&& CCEnvironment.getApplet() == null, 154L);

		// The trace started here is closed with navTrace.x() at the end of createPanel.
		navTrace = new NavTrace(this, "Add constructor 1");
		this.dialog = dialog;
		this.parmListNum = parmListNum;
		// Add mode: parm stays null and parseParm is skipped. A new Parm is made only when OK or
		// Apply passes validation.
		isAddAction = true;
		// Must run before createPanel, which reads the flags to choose which panels and combo
		// entries to build.
		setBools(cardType);
		setHelpPanelID(HelpId390.genId((short) 2));
		createPanel();
	}

	/**
	 * Same as the first add constructor except for the help id and the last superclass argument.
	 */
	public ParmDialog(CommonDialog dialog, String stringPoolValue, int cardType, int parmListNum, boolean isProc)
	{
		super(dialog, stringPoolValue, System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX")
				|| System.getProperty("os.name").toUpperCase().equals("OS/2")
				&& CCEnvironment.getApplet() == null, 14L);

		navTrace = new NavTrace(this, "Add constructor 2");
		this.dialog = dialog;
		this.parmListNum = parmListNum;
		isAddAction = true;
		setBools(cardType);
		setHelpPanelID(HelpId390.genId((short) 3));
		createPanel();
	}

	/*************************************/

	// Changes an existing parm

	public ParmDialog(CommonDialog dialog, String stringPoolValue, Parm parm, int cardType, int parmListNum,
			boolean isProc)
	{
		super(dialog, stringPoolValue, System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")
				|| System.getProperty("os.name").toUpperCase().equals("LINUX")
				|| System.getProperty("os.name").toUpperCase().equals("OS/2")
				&& CCEnvironment.getApplet() == null, 14L);

		navTrace = new NavTrace(this, "Change constructor");
		this.dialog = dialog;
		// Stored before createPanel, because createPanel calls parseParm in change mode and
		// parseParm reads every field of this Parm.
		this.parm = parm;
		this.parmListNum = parmListNum;
		isAddAction = false;
		setBools(cardType);
		setHelpPanelID(HelpId390.genId((short) 4));
		createPanel();
	}

	/*************************************/

	private void setBools(int cardType)
	{
		// Maps card types 1 to 7 to the layout flags. Any other value leaves every flag false,
		// which gives no data type combo and no name, column, IN/OUT or locator controls. Only
		// types 1 and 5 allow the table-like card, only type 4 asks for a column name, and only
		// type 7 shows IN/OUT. Type 6 is the one type that hides the data type combo.
		if (cardType == 1)
		{
			withCName = false;
			withInOut = false;
			withPName = true;
			withTypes = true;
			withAsLoc = true;
			addTableLike = true;
		} else if (cardType == 2)
		{
			withCName = false;
			withInOut = false;
			withPName = false;
			withTypes = true;
			withAsLoc = true;
			addTableLike = false;
		} else if (cardType == 3)
		{
			withCName = false;
			withInOut = false;
			withPName = false;
			withTypes = true;
			withAsLoc = false;
			addTableLike = false;
		} else if (cardType == 4)
		{
			withCName = true;
			withInOut = false;
			withPName = false;
			withTypes = true;
			withAsLoc = true;
			addTableLike = false;
		} else if (cardType == 5)
		{
			withCName = false;
			withInOut = false;
			withPName = false;
			withTypes = true;
			withAsLoc = true;
			addTableLike = true;
		} else if (cardType == 6)
		{
			withCName = false;
			withInOut = false;
			withPName = false;
			withTypes = false;
			withAsLoc = true;
			addTableLike = false;
		} else if (cardType == 7)
		{
			withCName = false;
			withInOut = true;
			withPName = true;
			withTypes = true;
			withAsLoc = true;
			addTableLike = false;
		}
	}

	/**
	 * Builds all three cards whatever the flags are, so every control field is non-null
	 * afterwards. The flags only decide which controls are placed in the layout. Listeners are
	 * attached before parseParm runs, so loading a Parm also switches the card and updates the
	 * enabled states.
	 */
	private void createPanel()
	{
		String osName = System.getProperty("os.name").toUpperCase();

		// Where the dialog cannot be truly modal, the parent is disabled instead
		emulatedModality = !osName.equals("WINDOWS NT") && !osName.equals("LINUX")
				&& (!osName.equals("OS/2") || CCEnvironment.getApplet() != null);

		// Disabling the parent here keeps the user out of it while this non-modal dialog is open.
		if (emulatedModality)
		{
			setParentEnabled(false);
		}

		TitledBorder tl;

		thisDialog = this;

		// This subsystem is given to the owner/object name panels built below. actionPerformed
		// asks the parent for the subsystem again each time it creates a Parm.
		subsystem = ((ParmInterface) dialog).getSubsystem();

		/**********************************/

		bApply = getButton("Apply");

		// The Apply button may not exist, so every use of bApply, here and in enableOK, is
		// null-checked. bOk is used without a check.
		if (bApply != null)
		{
			bApply.setEnabled(false);
		}

		bOk = getButton("OK");

		// OK starts disabled. The enableOK call at the end of createPanel turns it on once the
		// starting values allow it.
		bOk.setEnabled(false);

		/**********************************/

		JLabel l3 = new JLabel(lv1ParmName);
		JPanel topNamePanel = new JPanel();
		topNamePanel.setLayout(new GridLayout(1, 1, 0, 3));
		topNamePanel.add(l3);
		topNamePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
		JPanel pL = CMDef.createHorizontalPanel();
		pL.setAlignmentX(Component.LEFT_ALIGNMENT);
		// No document listener is attached to this field, so typing a parameter name never changes
		// whether OK is enabled.
		tf1ParmName = new JTextField("", 16);

		pL.add(tf1ParmName);
		JPanel pP = new JPanel();
		pP.setLayout(new GridLayout(1, 1, 0, 3));
		pP.add(pL);
		JPanel parmNamePanel = CMDef.addBorderPanes(null, topNamePanel, CMDef.pinBorderPaneNW(pP), null, null);

		l3 = new JLabel(lv1DataType);
		JPanel topDataTypePanel = new JPanel();
		topDataTypePanel.setLayout(new GridLayout(1, 1, 0, 3));
		topDataTypePanel.add(l3);
		topDataTypePanel.setBorder(new EmptyBorder(0, 0, 0, 5));

		/*************************/

		pL = CMDef.createHorizontalPanel();
		pL.setAlignmentX(Component.LEFT_ALIGNMENT);

		// These names are matched as exact strings in buildParm1, validateParm, enableParmChars
		// and setParmCharFocus. parseParm turns "CHAR" into "CHARACTER" so that a loaded type
		// matches an entry here.
		cBIDataTypes = new JComboBox();

		cBIDataTypes.addItem("INTEGER");
		cBIDataTypes.addItem("SMALLINT");
		cBIDataTypes.addItem("DECIMAL");
		cBIDataTypes.addItem("REAL");
		cBIDataTypes.addItem("DOUBLE");
		cBIDataTypes.addItem("CHARACTER");
		cBIDataTypes.addItem("VARCHAR");
		cBIDataTypes.addItem("CLOB");
		cBIDataTypes.addItem("BLOB");
		cBIDataTypes.addItem("GRAPHIC");
		cBIDataTypes.addItem("VARGRAPHIC");
		cBIDataTypes.addItem("DBCLOB");
		cBIDataTypes.addItem("DATE");
		cBIDataTypes.addItem("TIME");
		cBIDataTypes.addItem("TIMESTAMP");
		cBIDataTypes.addItem("ROWID");

		// A selection here runs enableParmChars, setParmCharFocus and enableOK through
		// actionPerformed.
		cBIDataTypes.setActionCommand(caBIDataTypes);
		cBIDataTypes.addActionListener(this);

		pL.add(cBIDataTypes);
		JPanel pL1 = new JPanel();
		pL1.setLayout(new GridLayout(1, 1, 0, 3));
		pL1.add(pL);
		JComponent biDataTypePanel = CMDef.addBorderPanes(null, topDataTypePanel, CMDef.pinBorderPaneNW(pL1), null,
				null);
		biDataTypePanel.setBorder(new EmptyBorder(3, 0, 3, 5));

		/********************************/

		lb1Length = new JLabel(lv1Length);
		lb1Precision = new JLabel(lv1Precision);
		lb1Scale = new JLabel(lv1Scale);

		JPanel unkParmTypePanel = new JPanel();
		unkParmTypePanel.setLayout(new GridLayout(3, 1, 0, 3));
		unkParmTypePanel.add(lb1Length);
		unkParmTypePanel.add(lb1Precision);
		unkParmTypePanel.add(lb1Scale);
		unkParmTypePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
		pL = CMDef.createHorizontalPanel();
		pL.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Listening to the length field lets enableOK re-check tfLength.isValueValid on every
		// keystroke. Lengths below 1 fall outside the field's range.
		tfLength = new IntegerTextField(true, "", 12);
		tfLength.setLowerRange(1);
		tfLength.setBeepPolicy(false);
		tfLength.setHorizontalAlignment(SwingConstants.RIGHT);
		tfLength.getDocument().addDocumentListener(this);
		pL.add(tfLength);
		pP = CMDef.createHorizontalPanel();
		pP.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Precision is listened to because enableParmChars enables the scale field only while
		// precision has text. For example, clearing precision greys out scale again.
		tfPrecision = new IntegerTextField(false, "", 12);
		tfPrecision.setLowerRange(1);
		tfPrecision.setHorizontalAlignment(SwingConstants.RIGHT);
		tfPrecision.getDocument().addDocumentListener(this);
		pP.add(tfPrecision);
		JPanel pC = CMDef.createHorizontalPanel();
		pC.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Scale has no listener of its own; its state is reset whenever precision or another
		// watched field changes.
		tfScale = new IntegerTextField(false, "", 12);
		tfScale.setLowerRange(0);
		tfScale.setHorizontalAlignment(SwingConstants.RIGHT);
		pC.add(tfScale);
		pL1 = new JPanel();
		pL1.setLayout(new GridLayout(3, 1, 0, 3));
		pL1.add(pL);
		pL1.add(pP);
		pL1.add(pC);
		JPanel p = CMDef.pinBorderPaneNW(pL1);
		pL = CMDef.createHorizontalPanel();
		pL.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Only the position of the selection matters: getKmg gives "" for the first entry and K,
		// M, G for the second to fourth, and parseParm maps these letters back.
		cBytes = new JComboBox();
		cBytes.addItem(cvBytes1);
		cBytes.addItem(cvBytes2);
		cBytes.addItem(cvBytes3);
		cBytes.addItem(cvBytes4);

		cBytes.setActionCommand(caBytes);
		cBytes.addActionListener(this);
		pL.add(cBytes);
		pL1 = new JPanel();
		pL1.setLayout(new GridLayout(3, 1, 0, 3));
		pL1.add(pL);
		pL1.setBorder(new EmptyBorder(0, 5, 0, 0));
		JPanel parmCharsPanel = CMDef.addBorderPanes(CMDef.addBorderPanes(null, unkParmTypePanel, p, pL1, null), null,
				null, null, null);

		/*********************************/

		lb1Subtype = new JLabel(lv1Subtype);
		lb1ParmType = new JLabel(lv1ParmType);
		lb1Ccsid = new JLabel(lv1Ccsid);

		JPanel parmLabelPanel = new JPanel();

		// The label column and the control column must have the same number of rows (three with
		// IN/OUT, two without) so each label stays level with its radio group. The check at 499
		// builds the control column the same way.
		if (withInOut)
		{
			parmLabelPanel.setLayout(new GridLayout(3, 1, 0, 3));
		} else
		{
			parmLabelPanel.setLayout(new GridLayout(2, 1, 0, 3));
		}

		parmLabelPanel.add(lb1Subtype);

		if (withInOut)
		{
			parmLabelPanel.add(lb1ParmType);
		}

		parmLabelPanel.add(lb1Ccsid);
		parmLabelPanel.setBorder(new EmptyBorder(0, 0, 0, 5));

		// A new dialog starts with SBCS, IN and EBCDIC selected. For an existing Parm, parseParm
		// overrides these selections.
		rbSubtype1 = new JRadioButton(rbvSubtype1);
		rbSubtype1.setSelected(true);
		rbSubtype1.setMnemonic(rmSubtype1);
		rbSubtype1.setHorizontalAlignment(SwingConstants.LEFT);
		rbSubtype1.setBorder(new EmptyBorder(0, 10, 0, 0));

		rbSubtype2 = new JRadioButton(rbvSubtype2);
		rbSubtype2.setMnemonic(rmSubtype2);
		rbSubtype2.setHorizontalAlignment(SwingConstants.LEFT);
		rbSubtype2.setBorder(new EmptyBorder(0, 10, 0, 0));

		rbSubtype3 = new JRadioButton(rbvSubtype3);
		rbSubtype3.setMnemonic(rmSubtype3);
		rbSubtype3.setHorizontalAlignment(SwingConstants.LEFT);
		rbSubtype3.setBorder(new EmptyBorder(0, 10, 0, 0));

		sDataType = rbvSubtype1;

		ButtonGroup bgSubtype = new ButtonGroup();
		bgSubtype.add(rbSubtype1);
		bgSubtype.add(rbSubtype2);
		bgSubtype.add(rbSubtype3);
		JPanel subtypePanel = CMDef.addBorderPanes(null, rbSubtype1, rbSubtype2, rbSubtype3, null);

		// These IN/OUT buttons belong to card one only. Card two has its own group, rb2InOut, and
		// each buildParm method reads only its own group.
		rb1InOut1 = new JRadioButton(rbvInOut1);
		rb1InOut1.setSelected(true);
		rb1InOut1.setMnemonic(rm1InOut1);
		rb1InOut1.setHorizontalAlignment(SwingConstants.LEFT);
		rb1InOut1.setBorder(new EmptyBorder(0, 10, 0, 0));

		rb1InOut2 = new JRadioButton(rbvInOut2);
		rb1InOut2.setMnemonic(rm1InOut2);
		rb1InOut2.setHorizontalAlignment(SwingConstants.LEFT);
		rb1InOut2.setBorder(new EmptyBorder(0, 10, 0, 0));

		rb1InOut3 = new JRadioButton(rbvInOut3);
		rb1InOut3.setMnemonic(rm1InOut3);
		rb1InOut3.setHorizontalAlignment(SwingConstants.LEFT);
		rb1InOut3.setBorder(new EmptyBorder(0, 10, 0, 0));

		ButtonGroup bg1InOut = new ButtonGroup();
		bg1InOut.add(rb1InOut1);
		bg1InOut.add(rb1InOut2);
		bg1InOut.add(rb1InOut3);
		JPanel parmDataTypePanel = CMDef.addBorderPanes(null, rb1InOut1, rb1InOut2, rb1InOut3, null);

		rbCcsid1 = new JRadioButton(rbvCcsid1);
		rbCcsid1.setSelected(true);
		rbCcsid1.setMnemonic(rmCcsid1);
		rbCcsid1.setHorizontalAlignment(SwingConstants.LEFT);
		rbCcsid1.setBorder(new EmptyBorder(0, 10, 0, 0));

		rbCcsid2 = new JRadioButton(rbvCcsid2);
		rbCcsid2.setMnemonic(rmCcsid2);
		rbCcsid2.setHorizontalAlignment(SwingConstants.LEFT);
		ButtonGroup bgCcsid = new ButtonGroup();
		bgCcsid.add(rbCcsid1);
		bgCcsid.add(rbCcsid2);
		JPanel parmTypePanel = CMDef.addBorderPanes(null, rbCcsid1, rbCcsid2, null, null);
		pL1 = new JPanel();

		if (withInOut)
		{
			pL1.setLayout(new GridLayout(3, 1, 0, 3));
		} else
		{
			pL1.setLayout(new GridLayout(2, 1, 0, 3));
		}

		pL1.add(subtypePanel);

		if (withInOut)
		{
			pL1.add(parmDataTypePanel);
		}

		pL1.add(parmTypePanel);
		JPanel parmOptionsPanel = CMDef.addBorderPanes(null, parmLabelPanel, CMDef.pinBorderPaneNW(pL1), null, null);
		xAsLoc1 = new JCheckBox(xvAsLoc1);
		xAsLoc1.setMnemonic(xmAsLoc1);

		JPanel pSelf;

		// Without a parameter name, the built-in type combo moves to the top of card one.
		if (withPName)
		{
			pSelf = CMDef.addBorderPanes(parmNamePanel, null, biDataTypePanel, null, parmCharsPanel);
		}

		else
		{
			pSelf = CMDef.addBorderPanes(biDataTypePanel, null, parmCharsPanel, null, null);
		}

		pSelf = CMDef.addBorderPanes(pSelf, null, parmOptionsPanel, null, null);

		JPanel p8;

		// With withAsLoc false the check box is never added to the layout. It stays unselected,
		// though enableParmChars still enables and disables it.
		if (withAsLoc)
		{
			p8 = CMDef.addBorderPanes(pSelf, null, xAsLoc1, null, null);
		} else
		{
			p8 = CMDef.addBorderPanes(pSelf, null, null, null, null);
		}

		p = new JPanel();
		p.setAlignmentX(Component.LEFT_ALIGNMENT);

		// The same title choice is used for card two. Card three always uses the first title.
		if (withPName)
		{
			tl = new TitledBorder(borderTitle1);
		} else
		{
			tl = new TitledBorder(borderTitle2);
		}

		tl.setTitleFont(AppearanceManager.getFont(this));
		p.setBorder(tl);
		p.setLayout(new BorderLayout());
		p.add(p8, "West");

		JComponent charParmTypesPanel = CMDef.pinBorderPaneNW(p);
		charParmTypesPanel.setBorder(new EmptyBorder(0, 5, 0, 0));

		/************** Type Panel ****************/

		l3 = new JLabel(lv2ParmName);
		JPanel registerNamePanel = new JPanel();
		registerNamePanel.setLayout(new GridLayout(1, 1, 0, 3));
		registerNamePanel.add(l3);
		registerNamePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
		p8 = CMDef.createHorizontalPanel();
		p8.setAlignmentX(Component.LEFT_ALIGNMENT);
		tf2ParmName = new JTextField("", 16);

		p8.add(tf2ParmName);
		JPanel pLocatorPanel = CMDef.addBorderPanes(null, registerNamePanel, CMDef.pinBorderPaneNW(p8), null, null);

		l3 = new JLabel(lv2ParmType);
		JPanel statusNamePanel = new JPanel();
		statusNamePanel.setLayout(new GridLayout(1, 1, 0, 3));
		statusNamePanel.add(l3);
		statusNamePanel.setBorder(new EmptyBorder(0, 0, 0, 15));
		rb2InOut1 = new JRadioButton(rbvInOut1);
		rb2InOut1.setSelected(true);
		rb2InOut1.setMnemonic(rm2InOut1);
		rb2InOut1.setHorizontalAlignment(SwingConstants.LEFT);
		rb2InOut1.setBorder(new EmptyBorder(0, 10, 0, 0));

		rb2InOut2 = new JRadioButton(rbvInOut2);
		rb2InOut2.setMnemonic(rm2InOut2);
		rb2InOut2.setHorizontalAlignment(SwingConstants.LEFT);
		rb2InOut2.setBorder(new EmptyBorder(0, 10, 0, 0));

		rb2InOut3 = new JRadioButton(rbvInOut3);
		rb2InOut3.setMnemonic(rm2InOut3);
		rb2InOut3.setHorizontalAlignment(SwingConstants.LEFT);
		rb2InOut3.setBorder(new EmptyBorder(0, 10, 0, 0));

		ButtonGroup bg2InOut = new ButtonGroup();
		bg2InOut.add(rb2InOut1);
		bg2InOut.add(rb2InOut2);
		bg2InOut.add(rb2InOut3);

		JComponent parmTypePanel2 = CMDef.addBorderPanes(null, statusNamePanel,
				CMDef.pinBorderPaneNW(CMDef.addBorderPanes(null, rb2InOut1, rb2InOut2, rb2InOut3, null)), null, null);
		parmTypePanel2.setBorder(new EmptyBorder(3, 0, 3, 0));

		// Both owner and object names are required, and both documents notify this dialog, so
		// enableOK enables OK on card two only when both fields hold text.
		dnPanel = new DistinctNamePanel(subsystem, thisDialog, thisDialog, 2, 512);

		dnPanel.setOwnerNameRequired(true);
		dnPanel.setObjectNameRequired(true);
		dnPanel.getOwnerNameLTF().getDocument().addDocumentListener(this);
		dnPanel.getObjectNameLTF().getDocument().addDocumentListener(this);

		xAsLoc2 = new JCheckBox(xvAsLoc2);
		xAsLoc2.setMnemonic(xmAsLoc2);

		// The IN/OUT group appears on card two only when both withPName and withInOut are set,
		// which setBools does only for type 7.
		if (withPName)
		{
			if (withInOut)
			{
				p8 = CMDef.addBorderPanes(pLocatorPanel, null, parmTypePanel2, null, dnPanel);
			} else
			{
				p8 = CMDef.addBorderPanes(pLocatorPanel, null, dnPanel, null, null);
			}
		} else
		{
			p8 = CMDef.addBorderPanes(dnPanel, null, null, null, null);
		}

		// A second check box, separate from the one on card one. buildParm2 reads only this one.
		if (withAsLoc)
		{
			p8 = CMDef.addBorderPanes(p8, null, xAsLoc2, null, null);
		}

		p8 = CMDef.addBorderPanes(p8, null, null, null, null);

		p = new JPanel();
		p.setAlignmentX(Component.LEFT_ALIGNMENT);

		if (withPName)
		{
			tl = new TitledBorder(borderTitle1);
		} else
		{
			tl = new TitledBorder(borderTitle2);
		}

		tl.setTitleFont(AppearanceManager.getFont(this));
		p.setBorder(tl);
		p.setLayout(new BorderLayout());
		p.add(p8, "West");

		JComponent userDefinedTypesPanel = CMDef.pinBorderPaneNW(p);
		userDefinedTypesPanel.setBorder(new EmptyBorder(0, 5, 0, 0));

		/************** Table Like Panel ****************/

		l3 = new JLabel(lv3ParmName);
		JPanel noParmNamePanel = new JPanel();
		noParmNamePanel.setLayout(new GridLayout(1, 1, 0, 3));
		noParmNamePanel.add(l3);
		noParmNamePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
		p8 = CMDef.createHorizontalPanel();
		p8.setAlignmentX(Component.LEFT_ALIGNMENT);
		tf3ParmName = new JTextField("", 16);

		p8.add(tf3ParmName);

		p8 = CMDef.addBorderPanes(null, noParmNamePanel, CMDef.pinBorderPaneNW(p8), null, null);

		// Only the object name is required and listened to. The owner may stay empty, in which
		// case buildParm3 stores a null schema.
		tnPanel = new TableNamePanel(subsystem, thisDialog, thisDialog, 2, 512);

		tnPanel.setObjectNameRequired(true);
		tnPanel.getObjectNameLTF().getDocument().addDocumentListener(this);

		p8 = CMDef.addBorderPanes(p8, null, tnPanel, null, null);

		p = new JPanel();
		p.setAlignmentX(Component.LEFT_ALIGNMENT);
		tl = new TitledBorder(borderTitle1);

		tl.setTitleFont(AppearanceManager.getFont(this));
		p.setBorder(tl);
		p.setLayout(new BorderLayout());
		p.add(p8, "West");

		JComponent tableLikePanel = CMDef.pinBorderPaneNW(p);
		tableLikePanel.setBorder(new EmptyBorder(0, 5, 0, 0));

		/************* Card Panel *********************/

		pCard = new JPanel();
		// Card names "one", "two" and "three" correspond to the first, second and third entries of
		// cDataTypes in selectCard.
		cl = new CardLayout();
		pCard.setLayout(cl);
		pCard.add(charParmTypesPanel, "one");
		pCard.add(userDefinedTypesPanel, "two");
		pCard.add(tableLikePanel, "three");
		cl.show(pCard, "one");

		/***********************************************/

		l3 = new JLabel(lvDataType);
		topDataTypePanel = new JPanel();
		topDataTypePanel.setLayout(new GridLayout(1, 1, 0, 3));
		topDataTypePanel.add(l3);
		topDataTypePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
		pL = CMDef.createHorizontalPanel();
		pL.setAlignmentX(Component.LEFT_ALIGNMENT);
		cDataTypes = new JComboBox();
		cDataTypes.addItem(cvDataType1);
		cDataTypes.addItem(cvDataType2);

		// Without this entry, the table-like card cannot be reached through the combo.
		if (addTableLike)
		{
			cDataTypes.addItem(cvDataType3);
		}

		// A change here runs enableParmChars and then selectCard, which flips the card and re-runs
		// enableOK.
		cDataTypes.setActionCommand(caDataTypes);
		cDataTypes.addActionListener(this);

		pL.add(cDataTypes);
		pL.setBorder(new EmptyBorder(3, 0, 3, 0));
		JPanel dataTypePanel = CMDef.addBorderPanes(null, topDataTypePanel, CMDef.pinBorderPaneNW(pL), null, null);

		l3 = new JLabel(lvColName);
		topNamePanel = new JPanel();
		topNamePanel.setLayout(new GridLayout(1, 1, 0, 3));
		topNamePanel.add(l3);
		topNamePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
		pL = CMDef.createHorizontalPanel();
		pL.setAlignmentX(Component.LEFT_ALIGNMENT);
		// The column name uses UdfDocListener, which only calls enableOK, because the name does
		// not affect which type controls are enabled.
		tfColName = new AssistField("", 16);
		tfColName.getDocument().addDocumentListener(new UdfDocListener());

		pL.add(tfColName);
		pL.setBorder(new EmptyBorder(3, 0, 3, 0));
		JPanel colNamePanel = CMDef.addBorderPanes(null, topNamePanel, CMDef.pinBorderPaneNW(pL), null, null);

		// When withTypes is false the combo is hidden but keeps its first entry, so card one stays
		// shown and buildParm always takes the built-in path.
		if (withTypes)
		{
			if (withCName)
			{
				pSelf = CMDef.addBorderPanes(dataTypePanel, null, colNamePanel, null, pCard);
			} else
			{
				pSelf = CMDef.addBorderPanes(dataTypePanel, null, pCard, null, null);
			}
		} else
		{
			pSelf = CMDef.addBorderPanes(null, null, pCard, null, null);
		}

		setClient(CMDef.addBorderPanes(pSelf, null, null, null, null));
		addButtonsActionListener(this);

		// parseParm runs after all listeners are attached. Its setSelectedItem and setText calls
		// therefore trigger the same card switching and enabling as user input.
		if (!isAddAction)
		{
			parseParm();
		}

		// Run once more here to cover add mode, where no listener has fired yet, and to settle the
		// final state after parseParm.
		enableParmChars();
		enableOK();
		pack();

		// Focus goes to the first field that exists in this layout: the column name for type 4,
		// otherwise the parameter name on card one.
		if (withCName)
		{
			tfColName.requestFocus();
		} else
		{
			tf1ParmName.requestFocus();
		}

		navTrace.x();
	}

	/**
	 * parm must be non-null before this call; actionPerformed creates it in add mode. Any entry
	 * other than the first two goes to buildParm3.
	 */
	public Parm buildParm()
	{
		Parm p;
		String dataType;

		parmText = "";
		dataType = (String) cDataTypes.getSelectedItem();

		if (dataType.equals(cvDataType1))
		{
			p = buildParm1();
		} else if (dataType.equals(cvDataType2))
		{
			p = buildParm2();
		} else
		{
			p = buildParm3();
		}

		return p;
	}

	/**
	 * Resets the shared fields first so nothing from an earlier type carries over when parm is
	 * reused in change mode. The LOB unit is not reset, so it keeps its earlier value unless a
	 * branch below sets it. The text is built alongside, e.g. "INOUT P1 CHARACTER(10)
	 * FOR MIXED DATA CCSID ASCII".
	 */
	public Parm buildParm1()
	{
		// The reset below sets the schema to null and the type name to "". parseParm relies on
		// that empty type name to recognise a built-in type again.
		String dataType = (String) cBIDataTypes.getSelectedItem();
		parm.setColName(null);
		parm.setEncodingScheme(null);
		parm.setSubType(null);
		parm.setLocator("N");
		parm.setParmName(null);
		parm.setParmType(null);
		parm.setTable("N");
		parm.setTypeSchema(null);
		parm.setTypeName("");
		parm.setLength(0);
		parm.setScale(0);

		// In/out text comes first in parmText, for example "OUT ". Without withInOut the parm type
		// stays null.
		if (withInOut)
		{
			if (rb1InOut1.isSelected())
			{
				parmText = new StringBuffer(rbvInOut1).append(" ").toString();
				parm.setParmType(rbvInOut1);
			} else if (rb1InOut2.isSelected())
			{
				parmText = new StringBuffer(rbvInOut2).append(" ").toString();
				parm.setParmType(rbvInOut2);
			} else
			{
				parmText = new StringBuffer(rbvInOut3).append(" ").toString();
				parm.setParmType(rbvInOut3);
			}
		}

		// A column name replaces the parameter name when withCName is set. parmText uses the raw
		// text, while the Parm stores the trimmed text.
		if (withCName)
		{
			if (tfColName.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(String.valueOf(parmText)).append(tfColName.getText()).append(" ")
								.toString();
				parm.setColName(tfColName.getText().trim());
			}
		} else
		{
			if (tf1ParmName.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(String.valueOf(parmText)).append(tf1ParmName.getText()).append(" ")
								.toString();
				parm.setParmName(tf1ParmName.getText().trim());
			}
		}

		parmText = new StringBuffer(String.valueOf(parmText)).append(dataType).toString();
		// The type id comes from BuiltInDataType using the combo name. Length and scale hold 0
		// unless a branch below sets them.
		parm.setDataTypeID(BuiltInDataType.getDataTypeID(dataType));

		// Precision is stored in the length slot. For example, precision 7 and scale 2 give length
		// 7, scale 2 and the text "DECIMAL(7,2)". An empty scale gives "DECIMAL(7)". This branch
		// returns early, like the character branch.
		if (dataType.equals("DEC") || dataType.equals("DECIMAL"))
		{
			if (tfPrecision.getDocument().getLength() > 0)
			{
				parm.setLength(Integer.parseInt(tfPrecision.getText().trim()));

				if (tfScale.getDocument().getLength() > 0)
				{
					parm.setScale(Integer.parseInt(tfScale.getText().trim()));
					parmText =
							new StringBuffer(parmText).append("(").append(tfPrecision.getText())
									.append(",").append(tfScale.getText()).append(")").toString();
				} else
				{
					parmText =
							new StringBuffer(parmText).append("(").append(tfPrecision.getText())
									.append(")").toString();
				}
			}

			return parm;
		} else if (dataType.equals("CHAR") || dataType.equals("CHARACTER")
				|| dataType.equals("VARCHAR"))
		{
			if (tfLength.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(parmText).append("(").append(tfLength.getText()).append(")")
								.toString();
				parm.setLength(Integer.parseInt(tfLength.getText().trim()));
			}

			if (rbSubtype1.isSelected())
			{
				parm.setSubType("S");
			} else if (rbSubtype2.isSelected())
			{
				parmText =
						new StringBuffer(parmText).append(" ").append("FOR MIXED DATA")
								.toString();
				parm.setSubType("M");
			} else
			{
				parmText =
						new StringBuffer(parmText).append(" ").append("FOR BIT DATA")
								.toString();
				parm.setSubType("B");
			}

			parmText = new StringBuffer(parmText).append(" CCSID ").toString();

			if (rbCcsid1.isSelected())
			{
				parmText = new StringBuffer(parmText).append("EBCDIC").toString();
				parm.setEncodingScheme("E");
			} else
			{
				parmText = new StringBuffer(parmText).append("ASCII").toString();
				parm.setEncodingScheme("A");
			}

			return parm;
		} else if (dataType.equals("REAL"))
		{
			parm.setLength(4);
		} else if (dataType.equals("DOUBLE"))
		{
			parm.setLength(8);
		} else if (dataType.equals("GRAPHIC") || dataType.equals("VARGRAPHIC"))
		{
			if (tfLength.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(parmText).append("(").append(tfLength.getText()).append(")")
								.toString();
				parm.setLength(Integer.parseInt(tfLength.getText().trim()));
			}

			parmText = new StringBuffer(parmText).append(" CCSID ").toString();

			if (rbCcsid1.isSelected())
			{
				parmText = new StringBuffer(parmText).append("EBCDIC").toString();
				parm.setEncodingScheme("E");
			} else
			{
				parmText = new StringBuffer(parmText).append("ASCII").toString();
				parm.setEncodingScheme("A");
			}
		} else if (dataType.equals("BLOB"))
		{
			if (tfLength.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(parmText).append("(").append(tfLength.getText()).append(
								getKmg()).append(")").toString();
				parm.setLength(Integer.parseInt(tfLength.getText().trim()));
				parm.setLobUnit(getKmg());
			}

			if (xAsLoc1.isSelected())
			{
				parmText = new StringBuffer(parmText).append(" AS LOCATOR").toString();
				parm.setLocator("Y");
			}
		} else if (dataType.equals("CLOB"))
		{
			if (tfLength.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(parmText).append("(").append(tfLength.getText()).append(
								getKmg()).append(")").toString();
				parm.setLength(Integer.parseInt(tfLength.getText().trim()));
				parm.setLobUnit(getKmg());
			}

			// CLOB accepts only SBCS or MIXED. enableParmChars moves a BIT choice to SBCS when
			// CLOB is picked.
			if (rbSubtype1.isSelected())
			{
				parm.setSubType("S");
			} else if (rbSubtype2.isSelected())
			{
				parmText =
						new StringBuffer(parmText).append(" ").append("FOR MIXED DATA")
								.toString();
				parm.setSubType("M");
			}

			parmText = new StringBuffer(parmText).append(" CCSID ").toString();

			if (rbCcsid1.isSelected())
			{
				parmText = new StringBuffer(parmText).append("EBCDIC").toString();
				parm.setEncodingScheme("E");
			} else
			{
				parmText = new StringBuffer(parmText).append("ASCII").toString();
				parm.setEncodingScheme("A");
			}

			if (xAsLoc1.isSelected())
			{
				parmText = new StringBuffer(parmText).append(" AS LOCATOR").toString();
				parm.setLocator("Y");
			}
		} else if (dataType.equals("DBCLOB"))
		{
			if (tfLength.getDocument().getLength() > 0)
			{
				parmText =
						new StringBuffer(parmText).append("(").append(tfLength.getText()).append(
								getKmg()).append(")").toString();
				parm.setLength(Integer.parseInt(tfLength.getText().trim()));
				parm.setLobUnit(getKmg());
			}

			parmText = new StringBuffer(parmText).append(" CCSID ").toString();

			if (rbCcsid1.isSelected())
			{
				parmText = new StringBuffer(parmText).append("EBCDIC").toString();
				parm.setEncodingScheme("E");
			} else
			{
				parmText = new StringBuffer(parmText).append("ASCII").toString();
				parm.setEncodingScheme("A");
			}

			if (xAsLoc1.isSelected())
			{
				parmText = new StringBuffer(parmText).append(" AS LOCATOR").toString();
				parm.setLocator("Y");
			}
		}

		return parm;
	}

	/**
	 * Builds text such as "INOUT P1 OWNER.NAME AS LOCATOR". It stores the owner as the type schema
	 * and the object as the type name, and sets the table flag to "N".
	 */
	public Parm buildParm2()
	{
		parm.setColName(null);
		parm.setDataTypeID(0);
		parm.setParmType(null);
		parm.setTable("N");
		parm.setTypeName("");

		if (withInOut)
		{
			if (rb2InOut1.isSelected())
			{
				parmText = new StringBuffer(rbvInOut1).append(" ").toString();
				parm.setParmType(rbvInOut1);
			} else if (rb2InOut2.isSelected())
			{
				parmText = new StringBuffer(rbvInOut2).append(" ").toString();
				parm.setParmType(rbvInOut2);
			} else
			{
				parmText = new StringBuffer(rbvInOut3).append(" ").toString();
				parm.setParmType(rbvInOut3);
			}
		}

		if (tf2ParmName.getDocument().getLength() > 0)
		{
			parmText =
					new StringBuffer(String.valueOf(parmText)).append(tf2ParmName.getText()).append(" ")
							.toString();
			parm.setParmName(tf2ParmName.getText().trim());
		} else
		{
			parm.setParmName(null);
		}

		if (tfColName.getDocument().getLength() > 0)
		{
			parmText = new StringBuffer(tfColName.getText()).append(" ").toString();
			parm.setColName(tfColName.getText().trim());
		}

		// An empty owner name leaves just the object name in the text. Otherwise the two are
		// joined with a dot.
		if (dnPanel.getOwnerName().equals(""))
		{
			parmText = new StringBuffer(String.valueOf(parmText)).append(dnPanel.getObjectName()).toString();
		} else
		{
			parmText =
					new StringBuffer(String.valueOf(parmText)).append(dnPanel.getOwnerName()).append(".")
							.append(dnPanel.getObjectName()).toString();
		}

		// These checks look at the raw field length, while the stored values are trimmed. An owner
		// field that holds only spaces is therefore stored as an empty string, not null.
		if (dnPanel.getOwnerNameLTF().getDocument().getLength() > 0)
		{
			parm.setTypeSchema(dnPanel.getOwnerName().trim());
		} else
		{
			parm.setTypeSchema(null);
		}

		if (dnPanel.getObjectNameLTF().getDocument().getLength() > 0)
		{
			parm.setTypeName(dnPanel.getObjectName().trim());
		}

		if (xAsLoc2.isSelected())
		{
			parmText = new StringBuffer(parmText).append(" AS LOCATOR").toString();
			parm.setLocator("Y");
		} else
		{
			parm.setLocator("N");
		}

		return parm;
	}

	/**
	 * Marks the Parm as table-like with table flag "Y". The text ends in " AS LOCATOR" and the
	 * locator is "Y" in every case, with no check box involved; for example "T1 SCHEMA.TAB AS
	 * LOCATOR".
	 */
	public Parm buildParm3()
	{
		parm.setColName(null);
		parm.setDataTypeID(0);
		parm.setParmType(null);
		parm.setTable("Y");
		parm.setTypeName("");

		// If the name field is empty, parmText is still the "" set by buildParm, so the text
		// starts with the table name.
		if (tf3ParmName.getDocument().getLength() > 0)
		{
			parmText =
					new StringBuffer(tf3ParmName.getText()).append(" ").toString();
			parm.setParmName(tf3ParmName.getText().trim());
		} else
		{
			parm.setParmName(null);
		}

		if (tnPanel.getOwnerName().equals(""))
		{
			parmText = new StringBuffer(String.valueOf(parmText)).append(tnPanel.getObjectName()).toString();
		} else
		{
			parmText =
					new StringBuffer(String.valueOf(parmText)).append(tnPanel.getOwnerName()).append(".")
							.append(tnPanel.getObjectName()).toString();
		}

		if (tnPanel.getOwnerNameLTF().getDocument().getLength() > 0)
		{
			parm.setTypeSchema(tnPanel.getOwnerName().trim());
		} else
		{
			parm.setTypeSchema(null);
		}

		if (tnPanel.getObjectNameLTF().getDocument().getLength() > 0)
		{
			parm.setTypeName(tnPanel.getObjectName().trim());
		}

		parmText = new StringBuffer(parmText).append(" AS LOCATOR").toString();
		parm.setLocator("Y");

		return parm;
	}

	/**
	 * Returns "" for the first cBytes entry, or for anything not matched, and "K", "M" or "G" for
	 * the second to fourth. buildParm1 appends the letter after the length and stores it as the
	 * lob unit.
	 */
	public String getKmg()
	{
		String kmg, cBytesType;
		cBytesType = (String) cBytes.getSelectedItem();
		kmg = "";

		if (cBytesType.equals(cvBytes2))
		{
			kmg = "K";
		} else if (cBytesType.equals(cvBytes3))
		{
			kmg = "M";
		} else if (cBytesType.equals(cvBytes4))
		{
			kmg = "G";
		}

		return kmg;
	}

	/**
	 * Checks only the built-in type fields chosen by cBIDataTypes. Every failing check shows its
	 * message and clears parmOk, so one call can show two messages. For example, precision 40 with
	 * scale 50 shows both the precision and the scale message.
	 */
	public boolean validateParm()
	{
		boolean parmOk = true;
		String dataType = (String) cBIDataTypes.getSelectedItem();

		try
		{
			// Precision must be 1 to 31 and scale 0 to the precision. Both are optional here, and
			// empty fields are skipped.
			if (dataType.equals("DEC") || dataType.equals("DECIMAL"))
			{
				if (tfPrecision.getDocument().getLength() > 0)
				{
					if (Integer.parseInt(tfPrecision.getText()) < 1
							|| Integer.parseInt(tfPrecision.getText()) > 31)
					{
						ErrorHandler.handleMsgs(thisDialog, errMsg04);
						parmOk = false;
					}

					if (tfScale.getDocument().getLength() > 0)
					{
						if (Integer.parseInt(tfScale.getText()) < 0
								|| Integer.parseInt(tfScale.getText()) > Integer.parseInt(tfPrecision
										.getText()))
						{
							ErrorHandler.handleMsgs(thisDialog, errMsg05);
							parmOk = false;
						}
					}
				}
			} else if (dataType.equals("CHAR") || dataType.equals("CHARACTER"))
			{
				if (tfLength.getDocument().getLength() > 0)
				{
					if (Integer.parseInt(tfLength.getText()) < 1
							|| Integer.parseInt(tfLength.getText()) > 255)
					{
						ErrorHandler.handleMsgs(thisDialog, errMsg01);
						parmOk = false;
					}
				}
			} else if (dataType.equals("VARCHAR"))
			{
				if (tfLength.getDocument().getLength() <= 0)
				{
					ErrorHandler.handleMsgs(thisDialog, errMsg06);
					parmOk = false;
				}
			} else if (dataType.equals("GRAPHIC"))
			{
				if (tfLength.getDocument().getLength() > 0)
				{
					if (Integer.parseInt(tfLength.getText()) < 1
							|| Integer.parseInt(tfLength.getText()) > 127)
					{
						ErrorHandler.handleMsgs(thisDialog, errMsg02);
						parmOk = false;
					}
				}
			} else if (dataType.equals("VARGRAPHIC"))
			{
				if (tfLength.getDocument().getLength() <= 0)
				{
					ErrorHandler.handleMsgs(thisDialog, errMsg07);
					parmOk = false;
				}
			} else if (dataType.equals("BLOB") || dataType.equals("CLOB"))
			{
				if (tfLength.getDocument().getLength() <= 0)
				{
					ErrorHandler.handleMsgs(thisDialog, errMsg08);
					parmOk = false;
				} else
				{
					if (Integer.parseInt(tfLength.getText()) < 1)
					{
						ErrorHandler.handleMsgs(thisDialog, errMsg09);
						parmOk = false;
					} else
					{
						// The caps depend on the unit letter from getKmg. For BLOB and CLOB,
						// 2097152 K, 2048 M and 2 G are the same total size, so switching units
						// does not change the limit.
						if ((((String) cBytes.getSelectedItem()).equals(cvBytes1)))
						{
							if (Integer.parseInt(tfLength.getText()) > Integer.MAX_VALUE)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg09);
								parmOk = false;
							}
						} else if ((((String) cBytes.getSelectedItem()).equals(cvBytes2)))
						{
							if (Integer.parseInt(tfLength.getText()) > 2097152)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg09);
								parmOk = false;
							}
						} else if ((((String) cBytes.getSelectedItem()).equals(cvBytes3)))
						{
							if (Integer.parseInt(tfLength.getText()) > 2048)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg09);
								parmOk = false;
							}
						} else if ((((String) cBytes.getSelectedItem()).equals(cvBytes4)))
						{
							if (Integer.parseInt(tfLength.getText()) > 2)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg09);
								parmOk = false;
							}
						}
					}
				}
			} else if (dataType.equals("DBCLOB"))
			{
				if (tfLength.getDocument().getLength() <= 0)
				{
					ErrorHandler.handleMsgs(thisDialog, errMsg08);
					parmOk = false;
				} else
				{
					if (Integer.parseInt(tfLength.getText()) < 1)
					{
						ErrorHandler.handleMsgs(thisDialog, errMsg09);
						parmOk = false;
					} else
					{
						// DBCLOB caps are half the BLOB and CLOB ones, and again the same total in
						// each unit: 1073741824, 1048576 K, 1024 M and 1 G.
						if ((((String) cBytes.getSelectedItem()).equals(cvBytes1)))
						{
							if (Integer.parseInt(tfLength.getText()) > 1073741824)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg10);
								parmOk = false;
							}
						} else if ((((String) cBytes.getSelectedItem()).equals(cvBytes2)))
						{
							if (Integer.parseInt(tfLength.getText()) > 1048576)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg10);
								parmOk = false;
							}
						} else if ((((String) cBytes.getSelectedItem()).equals(cvBytes3)))
						{
							if (Integer.parseInt(tfLength.getText()) > 1024)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg10);
								parmOk = false;
							}
						} else if ((((String) cBytes.getSelectedItem()).equals(cvBytes4)))
						{
							if (Integer.parseInt(tfLength.getText()) > 1)
							{
								ErrorHandler.handleMsgs(thisDialog, errMsg10);
								parmOk = false;
							}
						}
					}
				}
			}
		} catch (NumberFormatException nfe)
		{
			ErrorHandler.handleMsgs(thisDialog, errMsg03);
			parmOk = false;
		}

		return parmOk;
	}

	/**
	 * Reverses the buildParm methods. An empty type name means a built-in type, otherwise table
	 * flag "N" means a user-defined type, and anything else means table-like. Because listeners
	 * are attached, each setSelectedItem here also switches the card and updates the enabled
	 * states.
	 */
	public void parseParm()
	{
		String dataType;

		if (parm.getTypeName().equals(""))
		{ // BuiltIn DataType

			int length = parm.getLength();
			cDataTypes.setSelectedItem(cvDataType1);

			if (withInOut)
			{
				String inOut = parm.getParmType();

				if (rbvInOut1.equals(inOut))
				{
					rb1InOut1.setSelected(true);
				} else if (rbvInOut2.equals(inOut))
				{
					rb1InOut2.setSelected(true);
				} else
				{
					rb1InOut3.setSelected(true);
				}
			} // if (withInOut)

			tf1ParmName.setText(parm.getParmName());
			tfColName.setText(parm.getColName());

			// A positive length is passed to BuiltInDataType, which lets the length affect which
			// name is returned.
			if (length > 0)
			{
				dataType = BuiltInDataType.getDataTypeName(parm.getDataTypeID(), length);
			} else
			{
				dataType = BuiltInDataType.getDataTypeName(parm.getDataTypeID());
			}

			if (dataType.equals("CHAR"))
			{
				dataType = "CHARACTER";
			}

			cBIDataTypes.setSelectedItem(dataType);

			// For DECIMAL the stored length is really the precision, as buildParm1 wrote it.
			if (length > 0)
			{
				if (cBIDataTypes.getSelectedItem().equals("DECIMAL"))
				{
					tfPrecision.setText(Integer.toString(length));
				} else
				{
					tfLength.setText(Integer.toString(length));
				}

				if (cBIDataTypes.getSelectedItem().equals("BLOB")
						|| cBIDataTypes.getSelectedItem().equals("CLOB")
						|| cBIDataTypes.getSelectedItem().equals("DBCLOB"))
				{
					// The inverse of getKmg. A lob unit that is none of these four leaves cBytes
					// unchanged.
					if ("".equals(parm.getLobUnit()))
					{
						cBytes.setSelectedItem(cvBytes1);
					} else if ("K".equals(parm.getLobUnit()))
					{
						cBytes.setSelectedItem(cvBytes2);
					} else if ("M".equals(parm.getLobUnit()))
					{
						cBytes.setSelectedItem(cvBytes3);
					} else if ("G".equals(parm.getLobUnit()))
					{
						cBytes.setSelectedItem(cvBytes4);
					}
				}
			}

			// A scale of 0 leaves the field empty, because buildParm1 writes 0 both for an empty
			// scale and for an explicit 0.
			if (parm.getScale() > 0)
			{
				tfScale.setText(Integer.toString(parm.getScale()));
			}

			String subType = parm.getSubType();

			// A null subtype is shown as SBCS. Any value other than S or M is shown as BIT.
			if (subType == null)
			{
				rbSubtype1.setSelected(true);
			} else if (subType.equals("S"))
			{
				rbSubtype1.setSelected(true);
			} else if (subType.equals("M"))
			{
				rbSubtype2.setSelected(true);
			} else
			{
				rbSubtype3.setSelected(true);
			}

			if (parm.getEncodingScheme() == null)
			{
				rbCcsid1.setSelected(true);
			} else if (parm.getEncodingScheme().equals("E"))
			{
				rbCcsid1.setSelected(true);
			} else
			{
				rbCcsid2.setSelected(true);
			}

			if (parm.getLocator() != null)
			{
				if (parm.getLocator().equals("Y"))
				{
					xAsLoc1.setSelected(true);
				} else
				{
					xAsLoc1.setSelected(false);
				}
			}

			return;
		}

		if (parm.getTable().equals("N"))
		{ // UserDefined DataType
			cDataTypes.setSelectedItem(cvDataType2);
			tf2ParmName.setText(parm.getParmName());
			tfColName.setText(parm.getColName());
			dnPanel.setOwnerName(parm.getTypeSchema());
			dnPanel.setObjectName(parm.getTypeName());

			// Here the locator must be non-null, unlike the null check on the built-in path.
			if (parm.getLocator().equals("Y"))
			{
				xAsLoc2.setSelected(true);
			} else
			{
				xAsLoc2.setSelected(false);
			}

			return;
		}

		// TableLike

		cDataTypes.setSelectedItem(cvDataType3);
		tf3ParmName.setText(parm.getParmName());
		tnPanel.setOwnerName(parm.getTypeSchema());
		tnPanel.setObjectName(parm.getTypeName());
	}

	/**
	 * Called after a built-in type change so the user lands in the field that type needs. Types
	 * without a length or precision leave focus where it was.
	 */
	public void setParmCharFocus()
	{
		String dataType = (String) cBIDataTypes.getSelectedItem();

		if (dataType.equals("DEC") || dataType.equals("DECIMAL"))
		{
			tfPrecision.requestFocus();
		} else if (dataType.equals("CHAR") || dataType.equals("CHARACTER")
				|| dataType.equals("VARCHAR") || dataType.equals("GRAPHIC")
				|| dataType.equals("VARGRAPHIC") || dataType.equals("DBCLOB")
				|| dataType.equals("CLOB") || dataType.equals("BLOB"))
		{
			tfLength.requestFocus();
		}
	}

	public void enableParmChars()
	{
		// Only card one has these controls; on the other cards the call does nothing.
		if (!((String) cDataTypes.getSelectedItem()).equals(cvDataType1))
		{
			return;
		}

		String dataType = (String) cBIDataTypes.getSelectedItem();
		// Everything optional is switched off first and then turned back on per type. The three
		// number fields are not in this list, so each branch below sets them itself.
		lb1Precision.setEnabled(false);
		lb1Scale.setEnabled(false);
		lb1Length.setEnabled(false);
		cBytes.setEnabled(false);
		lb1Subtype.setEnabled(false);
		rbSubtype1.setEnabled(false);
		rbSubtype2.setEnabled(false);
		rbSubtype3.setEnabled(false);
		lb1Ccsid.setEnabled(false);
		rbCcsid1.setEnabled(false);
		rbCcsid2.setEnabled(false);
		xAsLoc1.setEnabled(false);

		if (dataType.equals("DEC") || dataType.equals("DECIMAL"))
		{
			tfLength.setEnabled(false);
			lb1Precision.setEnabled(true);
			tfPrecision.setEnabled(true);

			// Scale only makes sense after a precision, which is why tfPrecision has a document
			// listener.
			if (tfPrecision.getDocument().getLength() > 0)
			{
				lb1Scale.setEnabled(true);
				tfScale.setEnabled(true);
			} else
			{
				lb1Scale.setEnabled(false);
				tfScale.setEnabled(false);
			}
		} else
		{
			tfPrecision.setEnabled(false);
			tfScale.setEnabled(false);

			if (dataType.equals("CHAR") || dataType.equals("CHARACTER"))
			{
				lb1Length.setEnabled(true);
				tfLength.setRequired(false);
				tfLength.setEnabled(true);
				lb1Subtype.setEnabled(true);
				rbSubtype1.setEnabled(true);
				rbSubtype2.setEnabled(true);
				rbSubtype3.setEnabled(true);
				lb1Ccsid.setEnabled(true);
				rbCcsid1.setEnabled(true);
				rbCcsid2.setEnabled(true);
			} else if (dataType.equals("VARCHAR"))
			{
				lb1Length.setEnabled(true);
				// VARCHAR and VARGRAPHIC mark the length as required. CHAR, GRAPHIC and the LOB
				// types mark it optional.
				tfLength.setRequired(true);
				tfLength.setEnabled(true);
				lb1Subtype.setEnabled(true);
				rbSubtype1.setEnabled(true);
				rbSubtype2.setEnabled(true);
				rbSubtype3.setEnabled(true);
				lb1Ccsid.setEnabled(true);
				rbCcsid1.setEnabled(true);
				rbCcsid2.setEnabled(true);
			} else if (dataType.equals("GRAPHIC"))
			{
				lb1Length.setEnabled(true);
				tfLength.setRequired(false);
				tfLength.setEnabled(true);
				lb1Ccsid.setEnabled(true);
				rbCcsid1.setEnabled(true);
				rbCcsid2.setEnabled(true);
			} else if (dataType.equals("VARGRAPHIC"))
			{
				lb1Length.setEnabled(true);
				tfLength.setRequired(true);
				tfLength.setEnabled(true);
				lb1Ccsid.setEnabled(true);
				rbCcsid1.setEnabled(true);
				rbCcsid2.setEnabled(true);
			} else if (dataType.equals("CLOB"))
			{
				lb1Length.setEnabled(true);
				tfLength.setRequired(false);
				tfLength.setEnabled(true);
				cBytes.setEnabled(true);
				lb1Subtype.setEnabled(true);
				rbSubtype1.setEnabled(true);
				rbSubtype2.setEnabled(true);

				// BIT is not allowed for CLOB, so a BIT choice is moved to SBCS before the button
				// is disabled.
				if (rbSubtype3.isSelected())
				{
					rbSubtype1.setSelected(true);
				}

				lb1Ccsid.setEnabled(true);
				rbCcsid1.setEnabled(true);
				rbCcsid2.setEnabled(true);
				xAsLoc1.setEnabled(true);
			} else if (dataType.equals("BLOB"))
			{
				lb1Length.setEnabled(true);
				tfLength.setRequired(false);
				tfLength.setEnabled(true);
				cBytes.setEnabled(true);
				xAsLoc1.setEnabled(true);
			} else if (dataType.equals("DBCLOB"))
			{
				lb1Length.setEnabled(true);
				tfLength.setRequired(false);
				tfLength.setEnabled(true);
				cBytes.setEnabled(true);
				lb1Ccsid.setEnabled(true);
				rbCcsid1.setEnabled(true);
				rbCcsid2.setEnabled(true);
				xAsLoc1.setEnabled(true);
			} else
			{
				// Types with no length or precision, such as INTEGER or DATE, disable all three
				// number fields.
				tfLength.setEnabled(false);
				tfPrecision.setEnabled(false);
				tfScale.setEnabled(false);
			}
		}
	}

	/**
	 * Shows the card that matches the combo entry and then re-runs enableOK, since each card has
	 * its own rule for enabling OK.
	 */
	public void selectCard()
	{
		String dataType = (String) cDataTypes.getSelectedItem();

		if (dataType.equals(cvDataType1))
		{
			cl.show(pCard, "one");
		} else if (dataType.equals(cvDataType2))
		{
			cl.show(pCard, "two");
		} else
		{
			cl.show(pCard, "three");
		}

		enableOK();
	}

	/**
	 * Decides OK and Apply together; the two buttons always get the same state. A missing column
	 * name blocks them on every card when withCName is set.
	 */
	public void enableOK()
	{
		boolean nameValid = true;
		String dataType = (String) cDataTypes.getSelectedItem();

		if (withCName)
		{
			if (tfColName.getDocument().getLength() <= 0)
			{
				nameValid = false;
			}
		}

		if (dataType.equals(cvDataType1))
		{
			boolean valueInvalid = !nameValid;

			// On card one only the length field can block OK, and only while it is enabled.
			// Precision and scale are left to validateParm.
			if (tfLength.isEnabled())
			{
				valueInvalid = valueInvalid || (!tfLength.isValueValid());
			}

			if (bApply != null)
			{
				bApply.setEnabled(!valueInvalid);
			}

			bOk.setEnabled(!valueInvalid);
		} else if (dataType.equals(cvDataType2))
		{
			// Card two needs both the owner name and the object name to hold text.
			if (nameValid && (dnPanel.getOwnerNameLTF().getDocument().getLength() > 0)
					&& (dnPanel.getObjectNameLTF().getDocument().getLength() > 0))
			{
				if (bApply != null)
				{
					bApply.setEnabled(true);
				}

				bOk.setEnabled(true);
			} else
			{
				if (bApply != null)
				{
					bApply.setEnabled(false);
				}

				bOk.setEnabled(false);
			}
		} else
		{
			// Card three needs only the object name; the owner may stay empty.
			if (nameValid && (tnPanel.getObjectNameLTF().getDocument().getLength() > 0))
			{
				if (bApply != null)
				{
					bApply.setEnabled(true);
				}

				bOk.setEnabled(true);
			} else
			{
				if (bApply != null)
				{
					bApply.setEnabled(false);
				}

				bOk.setEnabled(false);
			}
		}
	}

	/**
	 * Changes to length, precision or the name-panel fields can change both the enabled fields and
	 * the OK state, so each event re-runs both.
	 */
	public void changedUpdate(DocumentEvent e)
	{
		enableParmChars();
		enableOK();
	}

	public void insertUpdate(DocumentEvent e)
	{
		enableParmChars();
		enableOK();
	}

	public void removeUpdate(DocumentEvent e)
	{
		enableParmChars();
		enableOK();
	}

	/**
	 * Listener for the column name only. It skips enableParmChars because the column name has no
	 * effect on the type controls.
	 */
	class UdfDocListener implements DocumentListener
	{
		public void insertUpdate(DocumentEvent e)
		{
			enableOK();
		} // insertUpdate() //

		public void removeUpdate(DocumentEvent e)
		{
			enableOK();
		} // removeUpdate() //

		public void changedUpdate(DocumentEvent e)
		{
			enableOK();
		} // changedUpdate() //
	} // UdfDocListener //

	/**
	 * Routes the dialog buttons and the two combos. Every other command goes to the superclass.
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getActionCommand().equals("Apply"))
		{
			// On failed validation nothing is built and the dialog stays as it is. ErrorHandler
			// has already shown the reason.
			if (validateParm())
			{
				// A new Parm for each successful Apply in add mode keeps every added parameter a
				// separate object.
				if (isAddAction)
				{
					parm = new Parm(((ParmInterface) dialog).getSubsystem());
				}

				// Apply hands the result to addParm and returns without passing the event to the
				// superclass.
				parm = buildParm();
				((ParmInterface) dialog).addParm(parmText, parm, parmListNum);
			}

			return;
		} else if (e.getActionCommand().equals("OK"))
		{
			if (validateParm())
			{
				if (isAddAction)
				{
					parm = new Parm(((ParmInterface) dialog).getSubsystem());
				}

				parm = buildParm();

				// Add mode appends through addParm, and change mode replaces through changeParm,
				// passing the same parm that was loaded.
				if (isAddAction)
				{
					((ParmInterface) dialog).addParm(parmText, parm, parmListNum);
				} else
				{
					((ParmInterface) dialog).changeParm(parmText, parm, parmListNum);
				}

				// The OK event is passed to the superclass only after a successful build and
				// hand-off.
				super.actionPerformed(e);
			}

			return;
		} else if (e.getActionCommand().equals(caBIDataTypes))
		{
			// A new built-in type first sets which fields are enabled, then moves focus into them,
			// then re-checks OK against the new state.
			enableParmChars();
			setParmCharFocus();
			enableOK();

			return;
		} else if (e.getActionCommand().equals(caDataTypes))
		{
			// The enabling runs before the card switch; selectCard then calls enableOK.
			enableParmChars();
			selectCard();

			return;
		}

		// Commands not handled above, such as the other dialog buttons, go to the superclass.
		super.actionPerformed(e);
	}
}
