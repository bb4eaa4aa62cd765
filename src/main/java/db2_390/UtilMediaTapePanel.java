package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

//-----------------------------------------------------------------------
//		NAME:		UtilMediaTapePanel
//		FUNCTION:	Class to manage TAPE panel controls for template 
//                              CreateModify dialog
//-----------------------------------------------------------------------
public class UtilMediaTapePanel extends JPanel implements D391StringPoolValues, ItemListener, DocumentListener {

	/**
	 * The display strings line up by index with trtchKeywordArray, so the combo's index selects
	 * the stored keyword.
	 */
	private static String[] recordTechniqueArray = { D391StringPool.get(1084)
		, D391StringPool.get(1085)
		, D391StringPool.get(1086) };
	/**
	 * Keywords stored in the template. For example, combo index 1 stores "COMP".
	 */
	private static String[] trtchKeywordArray = { "NONE", "COMP", "NOCOMP" };

	private JPanel jp;
	private final boolean not_enabled = Boolean.FALSE;
	private final boolean enabled = Boolean.TRUE;


	// Keep track of the maximum number of columns for a text entry 
	// field that takes a string.
	private final int MAX_TEXT_COLS = 40;

	// CheckBoxes
	private JCheckBox gdgCheckBox;

	// Labels
	private JLabel stackLB;
	private JLabel unitcLB; // maximum number of tape units to allocate
	private JLabel jes3dsnLB; // JES3 existance and dsn name
	private JLabel rectechLB; // Record technique
	private JLabel volLB; // volume serial
	private JLabel gdgLB; // Generation Data Group

	// TextFields
	private JTextField jes3dsnTF;
	private JTextField volTF;

	// textfields that require a numeric range
	private IntegerTextField unitcTF;

	// SpinButtons
	private SpinButton gdgSB;

	// CheckBoxes
	private JCheckBox stackCB;

	// Comboboxes
	private JComboBox recTechCB;

	// The parent dialog shell for this panel
	private UtilTemplateCreateDialog parent_dialog;

	//-----------------------------------------------------------------
	//	CONSTRUCTOR:  UtilMediaTapePanel
	//-----------------------------------------------------------------
	UtilMediaTapePanel(UtilTemplateCreateDialog parent) {
		// Use commonTrace to control trace output
		CommonTrace trace = new NavTrace(this, "UtilMediaTapePanel()");

		// Set the parent shell for this panel
		this.parent_dialog = parent;

		// Make a borderlayout
		this.setLayout(new BorderLayout());
		this.add(mk_options(), BorderLayout.NORTH);

		trace.x();
	}

	//-----------------------------------------------------------------
	// Private method to create a new jpanel.
	//-----------------------------------------------------------------
	private JPanel mk_options() {
		CommonTrace trace = new NavTrace(this, "mk_options()");

		JPanel panel = new JPanel(new BorderLayout());

		// Create all the components for the panel.
		// Create panel and category labels
		stackLB = new JLabel(D391StringPool.get(1080));
		unitcLB = new JLabel(D391StringPool.get(1081));
		jes3dsnLB = new JLabel(D391StringPool.get(1082));
		rectechLB = new JLabel(D391StringPool.get(1083));
		volLB = new JLabel(D391StringPool.get(1087));
		gdgLB = new JLabel(D391StringPool.get(1088));

		// Allocate gdg checkbox
		gdgCheckBox = new JCheckBox(D391StringPool.get(1088));
		gdgCheckBox.setMnemonic(D391StringPool.getMnemonic(1075));
		gdgCheckBox.addItemListener(this);

		// Create components
		// Text Fields	
		unitcTF = new IntegerTextField(false, 3, 2);
		unitcTF.setHorizontalAlignment(JTextField.RIGHT);
		// The unit count is limited to 0 through 59. getUnitCnt returns -1 for an empty field.
		unitcTF.setRange(0,59);

		jes3dsnTF = new JTextField(UtilTemplatePanel.TEXT_SHORT_WIDTH);
		jes3dsnTF.setHorizontalAlignment(JTextField.LEFT);
		jes3dsnTF.addKeyListener(new DB2390KeyListener(true, false, 8));

		// jes3dsnTFs require some special DocumentListeners
		jes3dsnTF.getDocument().addDocumentListener(this);

		// volTF can be a comma delimited string.
		volTF = new JTextField(MAX_TEXT_COLS);
		volTF.addKeyListener(new DB2390KeyListener(true, ",", 1784));

		// Combo Boxes
		recTechCB = new JComboBox(recordTechniqueArray);

		// Spin Buttons
		// Generation Data Group maximum value is 255
		gdgSB = new SpinButton(99);
		gdgSB.setRange(0, 255);
		gdgSB.getTF().setColumns(3);
		gdgSB.setEnabled(not_enabled);

		// CheckBoxes
		stackCB = new JCheckBox(D391StringPool.get(1080), not_enabled);
		// The stack checkbox's action events go to the parent dialog, not this panel.
		stackCB.addActionListener(parent_dialog);
		stackCB.setMnemonic(D391StringPool.getMnemonic(1080));
		// Set focus order
		stackCB.setNextFocusableComponent(unitcTF);

		panel.add(BorderLayout.NORTH, stackCB);

		// Create panels to display items in grid
		// labelsPanel
		JPanel labelsPanel = new JPanel();
		// Both grids have five rows. Each label added to labelsPanel pairs with the option added
		// to optionsPanel at the same position, so the two add sequences must stay in step.
		labelsPanel.setLayout(new GridLayout(5,1,5,5));

		// options panel
		JPanel optionsPanel = new JPanel();
		optionsPanel.setLayout(new GridLayout(5,1,5,5));

		// Max tape count
		JPanel habox1 = CMDef.createHorizontalPanel();
		habox1.add(unitcTF);

		JPanel habox2 = CMDef.pinBorderPaneNW(habox1);

		labelsPanel.add(unitcLB);
		optionsPanel.add(habox2);

		// JES3 DSN
		JPanel habox3 = CMDef.createHorizontalPanel();
		habox3.add(jes3dsnTF);

		JPanel habox4 = CMDef.pinBorderPaneNW(habox3);

		labelsPanel.add(jes3dsnLB);
		optionsPanel.add(habox4);

		// RecTech
		JPanel habox5 = CMDef.createHorizontalPanel();
		habox5.add(recTechCB);

		JPanel habox6 = CMDef.pinBorderPaneNW(habox5);

		labelsPanel.add(rectechLB);
		optionsPanel.add(habox6);

		// Volume
		JPanel habox7 = CMDef.createHorizontalPanel();
		habox7.add(volTF);

		JPanel habox8 = CMDef.pinBorderPaneNW(habox7);

		labelsPanel.add(volLB);
		optionsPanel.add(habox8);

		// GDG
		JPanel habox9 = CMDef.createHorizontalPanel();
		habox9.add(gdgSB);

		JPanel habox10 = CMDef.pinBorderPaneNW(habox9);

		labelsPanel.add(gdgCheckBox);
		optionsPanel.add(habox10);

		optionsPanel.setBorder(new EmptyBorder(0,10,0,0));

		panel.add(BorderLayout.WEST, labelsPanel);

		panel.add(BorderLayout.CENTER, optionsPanel);

		// Set next focusable components
		stackCB.setNextFocusableComponent(unitcTF);
		unitcTF.setNextFocusableComponent(jes3dsnTF);
		jes3dsnTF.setNextFocusableComponent(recTechCB);
		recTechCB.setNextFocusableComponent(volTF);
		volTF.setNextFocusableComponent(gdgCheckBox);

		gdgCheckBox.setNextFocusableComponent(gdgSB);

		trace.x();

		return CMDef.pinBorderPaneNW(panel);
	}


	//-----------------------------------------------------------------
	// Method:  initializePanel 
	// Function:          called from the parent dialog to pass in
	//                    the template object.
	//                    Methods that follow use entries in the
	//                    template object to fill in defaults on
	//                    the panel.
	//-----------------------------------------------------------------
	protected void initializePanel(UtilityTemplate t, int nbr_panels) {
		CommonTrace trace = new NavTrace(this, "initializePanel()");

		String temp_str;

		// Stacks tapes as equals "Y"
		temp_str = t.getStack();
		// Only "Y" checks the box, and any other value clears it. This is the inverse of getStack.
		stackCB.setSelected(temp_str.equals("Y"));

		// Count of tape units 0-59. -1 means not valid
		int unit_cnt = t.getUnitCnt();
		// A negative count leaves the field's current text unchanged.
		if (unit_cnt >= 0) {
			unitcTF.setText(String.valueOf(unit_cnt));
		}

		// JES3 DD information
		temp_str = t.getJES3DD();
		// setText fires document events, so loading the template also enables or disables the
		// parent's retention and expiration fields.
		jes3dsnTF.setText(temp_str);

		// convert the string trtch to an index in the media recTechCombo
		String trtch = t.getTRTCH();
		// There is no break, so the last match wins. An unknown or null keyword keeps the current
		// selection.
		for (int i=0; i < trtchKeywordArray.length; i++) {
			if (trtchKeywordArray[i].equals(trtch)) {
				recTechCB.setSelectedIndex(i);
			}
		}

		// volume serial string
		volTF.setText(t.getDSVolSer());

		// A GDG value is a non-negative number in the template.
		if (t.getGDGLimit() >= 0) {
			gdgCheckBox.setSelected(true);
			gdgSB.setValue(t.getGDGLimit());
		} else {
			gdgCheckBox.setSelected(false);
		}

		trace.x();
	}

	//-----------------------------------------------------------------
	//	Method: itemStateChanged
	//	Parameters: evt, the ItemEvent object created
	//-----------------------------------------------------------------
	public void itemStateChanged(ItemEvent evt) {
		if (evt.getSource() == gdgCheckBox) {
			// When selected (gdgCheckBox is true), gdgSB is enabled.
			boolean is_enabled = gdgCheckBox.isSelected();
			gdgSB.setEnabled(is_enabled);
		}
	}

	//-----------------------------------------------------------------
	// Method: getDSVolSer         
	// Function:          Provide the value of the non-disk specific
	//                    volumes string.
	//-----------------------------------------------------------------
	public String getDSVolSer() {
		String vols = volTF.getText();
		return vols;
	}

	//-----------------------------------------------------------------
	// Method: setJes3Enabled     
	// Function:          Enable or disable the JES3 DSN text field
	//                    and its label.
	// Parameters:        tf_on is whether or not the text field 
	//                    and its label should be enabled.
	//-----------------------------------------------------------------
	public void setJes3Enabled(boolean tf_on)
	{
		jes3dsnTF.setEnabled(tf_on);
		jes3dsnLB.setEnabled(tf_on);
	}


	//-----------------------------------------------------------------
	// Method: getJes3Enabled     
	// Function:          Provide the enabled state of the JES3 DSN
	//                    text field.
	//    Returns:        true if the text field is enabled
	//                    false if the text field is not enabled
	//-----------------------------------------------------------------
	public boolean getJes3Enabled() {
		return jes3dsnTF.isEnabled();
	}


	//-----------------------------------------------------------------
	// Method: getGDGLimit
	// Function:          If the GDG option is enabled, provide the
	//                    maximum number of saves of versions
	//    Returns:        -1 not enabled, 0-255 valid save count
	//-----------------------------------------------------------------
	public int getGDGLimit() {
		int nbrOfGenerations = -1; // default
		if (gdgCheckBox.isSelected()) {
			// A value of -1 marks GDG off, matching the >= 0 test in initializePanel.
			nbrOfGenerations = gdgSB.getValue();
		}
		return nbrOfGenerations;
	}


	//-----------------------------------------------------------------
	// Method: getUnitCnt
	// Function:          Provide the value of the number of tape
	//                    units required to complete this template.
	//                    -1 the user entered unit count is empty or bad.
	//                    >=0 valid unit count
	//-----------------------------------------------------------------
	public int getUnitCnt() {
		CommonTrace trace = new NavTrace(this, "getUnitCnt()");
		// Unlike the disk panel's getIntValueFromTextField, an empty field gives -1 here, not 0.
		int ret_val = -1;
		String tf_string = unitcTF.getText();

		try {
			if (tf_string != null && tf_string.length() > 0) {
				ret_val = (new Integer(tf_string)).intValue();
			} 
		} catch(NumberFormatException e) {
			trace.write("getUnitCnt NumberFormatException");
			ret_val = -1; // default
		}
		trace.x();
		return ret_val;
	}


	//-----------------------------------------------------------------
	// Method: getStack           
	// Function:          Provide the state of the stack check box
	//                    as "Y" or "N".
	//-----------------------------------------------------------------
	public String getStack() {
		String ret_val = "N";

		if (stackCB.isSelected()) {
			ret_val = "Y";
		}

		return ret_val;
	}


	//-----------------------------------------------------------------
	// Method: getJES3DD 
	// Function:          Provide the value of the JES3 DSN text field,
	//                    or blank when the field is not enabled.
	//-----------------------------------------------------------------
	public String getJES3DD() {
		String jes3dd_txt = "";

		// Text typed before the field was disabled is ignored here. getJES3DDText returns it
		// regardless.
		if (jes3dsnTF.isEnabled()) {
			jes3dd_txt = jes3dsnTF.getText();
		}
		return jes3dd_txt;
	}

	//-----------------------------------------------------------------
	// Method: getJES3DDText 
	// Function:          Provide the value of the JES3 DSN text field,
	//                    without checking to see if it is enabled.
	//-----------------------------------------------------------------
	public String getJES3DDText() {
		String jes3dd_txt = jes3dsnTF.getText();
		return jes3dd_txt;
	}

	//-----------------------------------------------------------------
	// Method: getTRTCH 
	// Function:          Provide the record technique keyword for the template
	//-----------------------------------------------------------------
	public String getTRTCH() {
		// The combo and keyword array have the same length and order, so the selected index maps
		// directly to a keyword.
		String recTech = trtchKeywordArray[recTechCB.getSelectedIndex()];
		return recTech;
	}

	//-----------------------------------------------------------------
	// Method: changedUpdate
	// Function:                 Entry point for the document listener
	//                           interface.
	//-----------------------------------------------------------------
	public void changedUpdate(DocumentEvent e) {
	}



	//-----------------------------------------------------------------
	// Method: insertUpdate
	// Function:                 Entry point for the document listener
	//                           interface.
	//-----------------------------------------------------------------
	public void insertUpdate(DocumentEvent e) {
		// Inserts and removals are handled the same way, since only the resulting document length
		// matters.
		removeUpdate(e);
	}



	//-----------------------------------------------------------------
	// Method: removeUpdate
	// Function:                 Entry point for the document listener
	//                           interface.
	//-----------------------------------------------------------------
	public void removeUpdate(DocumentEvent e) {
		// Enable/disable retention period 
		// field if jes3 dsn text is present
		boolean dsn_length_zero = (e.getDocument().getLength() > 0) ? false : true;
		// The same flag drives both calls, so retention period and expiration date are always
		// enabled together. They are enabled only while the JES3 DSN text is empty.
		parent_dialog.setRetnPanelEnabled(dsn_length_zero);
		// Enable/disable expiration date field text present
		parent_dialog.setExpireDateEnabled(dsn_length_zero);
	}
}
