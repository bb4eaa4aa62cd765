package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.IntegerTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

//-----------------------------------------------------------------------
//		NAME:		UtilMediaDiskPanel
//		FUNCTION:		Class to manage DISK panel controls for template CreateModify dialog
//	
//-----------------------------------------------------------------------
public class UtilMediaDiskPanel extends JPanel implements ActionListener, D391StringPoolValues, ItemListener, D390StringPoolValues {
	/**
	 * The three display strings line up by index with spaceUnitsArray, so the combo's selected
	 * index is also the index of the keyword stored in the template.
	 */
	private static String[] unitsComboArray = { D391StringPool.get(1062)
			, D391StringPool.get(1063)
			, D391StringPool.get(1064) };
	/**
	 * Keywords kept in the template, in the same order as unitsComboArray. For example, combo
	 * index 2 stores "MB".
	 */
	private static String[] spaceUnitsArray = { "CYL", "TRK", "MB" };

	private JPanel jp;
	/**
	 * Auto-unboxed to a primitive, so these act as plain true/false constants for setEnabled
	 * calls.
	 */
	private final boolean not_enabled = Boolean.FALSE;
	private final boolean enabled = Boolean.TRUE;
	private final int MAX_EXTENT_COLS = 6;
	private final int VOLS_FIELD_COLS = 40;

	private JComboBox unitsCombo;
	private JCheckBox gdgCheckBox;

	// TextFields
	private JTextField volTF;
	private JTextField retnPeriodTF;
	private IntegerTextField secondaryTF;
	private IntegerTextField primaryTF;
	private IntegerTextField maxPrimeSpaceTF;

	// RadioButtons
	private final ButtonGroup radiobgrp = new ButtonGroup();
	private JRadioButton db2CalcRB;
	private JRadioButton db2ConstRB;
	private JRadioButton uspecRB;

	// SpinButtons
	private SpinButton pctPrimeSB;
	private SpinButton secExtentSB;
	private SpinButton gdgSB;

	// Labels
	private JLabel unitsLB;
	private JLabel primAllocLB;
	private JLabel secExtentsLB;
	private JLabel primaryLB;
	private JLabel secondaryLB;
	private JLabel maxPrimeLB;
	private JLabel volLB; // volume serial
	private JLabel gdgLB; // Generation Data Group
	private JLabel retnPeriodLB;
	private JLabel daysLB;
	private JLabel yearLB;
	private JLabel dayLB;
	private JLabel spaceLB; // not associated with a control, but provides name

	// The parent
	private UtilTemplateCreateDialog parent_dialog;

	// The constructor needs only to know its parent dialog shell.
	//
	UtilMediaDiskPanel(UtilTemplateCreateDialog parent_dialog ) {
		// Use commonTrace to control trace output
		CommonTrace trace = new NavTrace(this, "UtilMediaDiskPanel()");

		this.parent_dialog = parent_dialog;
		
		// Make a borderlayout
		this.setLayout(new BorderLayout());
		
		// Create the options panel
		this.add(mk_options(), BorderLayout.NORTH);

		// Must run after mk_options, which creates the radio buttons and the controls these
		// methods enable. It brings each group's enabled state in line with whichever radio button
		// is currently selected.
		db2ConstGroupSetEnabled(db2ConstRB.isSelected());
		uspecGroupSetEnabled(uspecRB.isSelected());
		
		trace.x();
	}

	///////////////////////////////////////////////////////////////////////////
	private JPanel mk_options() {
		CommonTrace trace = new NavTrace(this, "mk_options()");

		JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());

		// Create the right "type" panel that contains a grid of
		// options available for the "type" of media selected
		CMDef.pinBorderPaneNW(panel);

		// Allocate all the components for the panel.
		unitsLB = new JLabel(D391StringPool.get(1061));
		primAllocLB = new JLabel(D391StringPool.get(1068));
		secExtentsLB = new JLabel(D391StringPool.get(1070));
		primaryLB = new JLabel(D391StringPool.get(1072));
		secondaryLB = new JLabel(D391StringPool.get(1073));
		// The suffix reuses the same pool string as the third units entry, which maps to the "MB"
		// keyword.
		String maxPrimeSuffix = new String(" (" + D391StringPool.get(1064) +  ")");
		maxPrimeLB = new JLabel(D391StringPool.get(1069) + maxPrimeSuffix);
		spaceLB = new JLabel(D391StringPool.get(1065));
		volLB = new JLabel(D391StringPool.get(1074));
		gdgLB = new JLabel(D391StringPool.get(1075));

		// Text Fields	
		primaryTF = new IntegerTextField(false, "", 6);
		primaryTF.setHorizontalAlignment(JTextField.RIGHT);
		// Primary and secondary accept 1 to 1677215. getIntValueFromTextField still turns an empty
		// field into 0, so callers can see 0 as well.
		primaryTF.setRange(1, 1677215);

		secondaryTF = new IntegerTextField(false, "", 6);
		secondaryTF.setHorizontalAlignment(JTextField.RIGHT);
		secondaryTF.setRange(1, 1677215);

		maxPrimeSpaceTF = new IntegerTextField(false, "", 6);
		maxPrimeSpaceTF.setHorizontalAlignment(JTextField.RIGHT);
		// Only a lower bound is set, so there is no upper limit on the maximum primary value.
		maxPrimeSpaceTF.setLowerRange(1);
	
		// volTF can be a comma delimited string.
		volTF = new JTextField(VOLS_FIELD_COLS);
		volTF.addKeyListener(new DB2390KeyListener(true, ",", 1784));

		// Spin buttons.
		// Percent primary maximum value is at most 100%
		pctPrimeSB = new SpinButton(100);
		pctPrimeSB.setRange(0, 100);
		pctPrimeSB.setEnabled(enabled);

		// Generation Data Group maximum value is 255
		gdgSB = new SpinButton(99);
		gdgSB.setRange(0, 255);
		// Stays disabled until gdgCheckBox is checked. itemStateChanged is what turns it on.
		gdgSB.setEnabled(not_enabled);

		// Extent spin button maximum is 10
		secExtentSB = new SpinButton(10);
		secExtentSB.setRange(1, 10);
		secExtentSB.setColumns(3); // 3 columns will show up to two digits
		secExtentSB.setEnabled(enabled);

		// Allocate combo box units
		unitsCombo = new JComboBox(unitsComboArray);
		// Enabled only by uspecGroupSetEnabled. getSpaceUnit relies on this, returning "" whenever
		// the combo is disabled.
		unitsCombo.setEnabled(not_enabled);

		// Allocate gdg checkbox
		gdgCheckBox = new JCheckBox(D391StringPool.get(1075));
		gdgCheckBox.setMnemonic(D391StringPool.getMnemonic(1075));

		gdgCheckBox.addItemListener(this);

		// labelsPanel contains all labels for the top half
		// of the Disk panel.
		JPanel labelsPanel = new JPanel(new GridLayout(7,1));
		labelsPanel.add(spaceLB);

	    JPanel habox; // Temporary for adding items to an hBox

		// radiobuttonsPanel contains all labels, trays and F4 capable
		// fields for the top half of the panel. 
		JPanel radiobuttonsPanel = new JPanel(new GridLayout(7,1));

		// Allocate and add RadioButtons for the top half of the Disk panel.
		db2CalcRB = new JRadioButton(D391StringPool.get(1066));
		db2CalcRB.setMnemonic(D391StringPool.getMnemonic(1066));
		// All three radio buttons share radiobgrp, so selecting one deselects the others. Each one
		// also reports to actionPerformed.
		CMDef.setRadioButton(db2CalcRB,radiobuttonsPanel,radiobgrp,enabled);
		db2CalcRB.addActionListener(this);

		db2ConstRB = new JRadioButton(D391StringPool.get(1067));
		db2ConstRB.setMnemonic(D391StringPool.getMnemonic(1067));
		CMDef.setRadioButton(db2ConstRB,radiobuttonsPanel,radiobgrp,enabled);
		db2ConstRB.addActionListener(this);

		// Pct Primary SpinButton and its label
		JPanel hbox1 = CMDef.createHorizontalPanel();
		hbox1.add(primAllocLB);
		// The 18-pixel left inset indents the option rows under their radio button.
		hbox1.setBorder(new EmptyBorder(0,18,0,0));

		habox = CMDef.pinBorderPaneNW(pctPrimeSB);
		habox.setBorder(new EmptyBorder(0,5,0,0));
		hbox1.add(habox);
		radiobuttonsPanel.add(hbox1);

		// maxPrimeSpacetTF and its Label
		JPanel hbox2 = CMDef.createHorizontalPanel();
		hbox2.add(maxPrimeLB);
		hbox2.setBorder(new EmptyBorder(5,18,0,0));

		habox = CMDef.pinBorderPaneNW(maxPrimeSpaceTF);
		habox.setBorder(new EmptyBorder(0,5,0,0));
		hbox2.add(habox);
		radiobuttonsPanel.add(hbox2);

		
		JPanel hbox3 = CMDef.createHorizontalPanel();
		hbox3.add(secExtentsLB);
		hbox3.setBorder(new EmptyBorder(5,18,0,0));

		habox = CMDef.pinBorderPaneNW(secExtentSB);
		habox.setBorder(new EmptyBorder(0,5,0,0));
		hbox3.add(habox); 
		radiobuttonsPanel.add(hbox3);

		uspecRB = new JRadioButton(D391StringPool.get(1071));
		uspecRB.setMnemonic(D391StringPool.getMnemonic(1071));
		CMDef.setRadioButton(uspecRB,radiobuttonsPanel,radiobgrp,enabled);
		uspecRB.addActionListener(this);

		// Add primary and secondary etc. to bottom line
		JPanel uspecPanel = CMDef.createHorizontalPanel();

		uspecPanel.setBorder(new EmptyBorder(0,18,0,0));

		uspecPanel.add(unitsLB);
		habox = CMDef.createHorizontalPanel();
		habox.add(CMDef.pinBorderPaneNW(unitsCombo));
		habox.setBorder(new EmptyBorder(0,5,0,10));
		uspecPanel.add(habox);

		// Primary space specification and its label
		uspecPanel.add(primaryLB);
		habox = CMDef.createHorizontalPanel();
		habox.add(CMDef.pinBorderPaneNW(primaryTF));
		habox.setBorder(new EmptyBorder(0,5,0,10));
		uspecPanel.add(habox);

		// Secondary space specification and its label
		uspecPanel.add(secondaryLB);
		
		JPanel habox2 = CMDef.createHorizontalPanel();
		habox2.add(CMDef.pinBorderPaneNW(secondaryTF));
		
		habox = CMDef.pinBorderPaneNW(habox2);
		habox.setBorder(new EmptyBorder(0,5,0,0));
		uspecPanel.add(habox);
		// Require a panel surrounding the uspecPanel so the CMDef.pinBorderPaneNW adds an extra line.
		radiobuttonsPanel.add(CMDef.pinBorderPaneNW(uspecPanel));

		// The usable panel centers all the stuff required to complete the space options panel
		JPanel usablePanel = new JPanel();
		BorderLayout ubl = new BorderLayout();
		ubl.setHgap(5);
		usablePanel.setLayout(ubl);
		usablePanel.add(labelsPanel,BorderLayout.WEST);
		usablePanel.add(radiobuttonsPanel,BorderLayout.CENTER);

		// optionsBottomPanel provides the left justified string labels for the bottom half of the
		// Disk panel and their associated text fields. all aligned left
		JPanel optionsBottomPanel = new JPanel();
		Insets NESW = new Insets(10,5,0,0);
		optionsBottomPanel.setLayout(new GridLayout(2,1));

		// Volume string and its label
		addHorizontalRowToGrid(optionsBottomPanel,volLB,volTF,NESW);

		// GDG checkbox and its spin button
		addHorizontalRowToGrid(optionsBottomPanel,gdgCheckBox,gdgSB,NESW);

		panel.add(CMDef.addBorderPanes(usablePanel,null,null,null,optionsBottomPanel), BorderLayout.NORTH);

		trace.x();

		return CMDef.pinBorderPaneNW(panel);
	}
	
	// Convenience routine to stuff a row of the form,label:,TextField.
	//
	private void addHorizontalRowToGrid(JPanel grid, JComponent label1, JComponent comp1, Insets NESW) {
		Container horizontalBox1 = CMDef.createHorizontalPanel();
		JPanel habox1 = CMDef.createHorizontalPanel();
		habox1.setAlignmentX(Component.LEFT_ALIGNMENT);
		horizontalBox1.add(label1);
		habox1.add(CMDef.pinBorderPaneNW(comp1));
		habox1.setBorder(new EmptyBorder(NESW));
		horizontalBox1.add(habox1);
		grid.add(horizontalBox1);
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
  		// convert the string spaceUnit to an index in the media spaceUnitArray
		String spaceUnit = t.getSpaceUnit(); // spaceUnit in the context of the UtilityTemplate
		// There is no break, so the last match wins. An unknown or null unit leaves the combo on
		// its current selection.
		for (int i=0; i < spaceUnitsArray.length; i++) {
			if (spaceUnitsArray[i].equals(spaceUnit)) {
				unitsCombo.setSelectedIndex(i);
			}
		}

		// An object with a non-negative pctPrime is a db2 constant
		// type media.
		if (t.getPctPrime() >= 0) {
			db2ConstRB.setSelected(true);
			pctPrimeSB.setValue(t.getPctPrime());
			maxPrimeSpaceTF.setText(String.valueOf(t.getMaxPrime()));
			secExtentSB.setValue(t.getNbrSecnd());
		} else if (t.getPQty() > 0 || t.getSQty() > 0){
			// uspecRB has precedence over db2CalcRB
			uspecRB.setSelected(true);
			primaryTF.setText(String.valueOf(t.getPQty()));
			secondaryTF.setText(String.valueOf(t.getSQty()));
		} else {
			db2CalcRB.setSelected(true);   // default
		}

		// setSelected on a radio button does not fire an ActionEvent, so actionPerformed never
		// runs here. The enabled states must be refreshed explicitly.
		db2ConstGroupSetEnabled(db2ConstRB.isSelected());
		uspecGroupSetEnabled(uspecRB.isSelected());


		volTF.setText(t.getDSVolSer());

		// A GDG value is a non-negative number in the template.
		if (t.getGDGLimit() >= 0) {
			// Changing the selection fires an ItemEvent, and itemStateChanged then enables or
			// disables gdgSB to match.
			gdgCheckBox.setSelected(true);
			gdgSB.setValue(t.getGDGLimit());
		} else {
			gdgCheckBox.setSelected(false);
		}
	}

	//-----------------------------------------------------------------
	//	Method: actionPerformed
	//-----------------------------------------------------------------
	public void actionPerformed(ActionEvent evt) {
		Object source = evt.getSource();
		
		// Any of the three radio buttons can change the selection, so both groups are re-evaluated
		// together. This keeps at most one group enabled.
		if ((source == db2CalcRB) || (source == db2ConstRB) ||
				(source == uspecRB)) {
			db2ConstGroupSetEnabled(db2ConstRB.isSelected());
			uspecGroupSetEnabled(uspecRB.isSelected());
		}
	}

	//-----------------------------------------------------------------
	//	Method: itemStateChanged
	//-----------------------------------------------------------------
	public void itemStateChanged(ItemEvent evt) {
		if (evt.getSource() == gdgCheckBox) {
			boolean is_enabled = gdgCheckBox.isSelected();
			gdgSB.setEnabled(is_enabled);
		}
	}


	//-----------------------------------------------------------------
	// Method: db2ConstGroupSetEnabled 
	// Function:          Insure that the buttons and spin buttons
	//                    that collect the db2 constant type space 
	//                    are appropriately enabled.
	// Parameters:        on is whether or not the buttons are
	//                    enabled.
	//-----------------------------------------------------------------
	private void db2ConstGroupSetEnabled(boolean on) {
		// prime space allocation SpinButton and related label
		primAllocLB.setEnabled(on);
		pctPrimeSB.setEnabled(on);
		
		// maximum primary space in megabytes and associated label
		maxPrimeLB.setEnabled(on);
		maxPrimeSpaceTF.setEnabled(on);
		
		// secondary extent SpinButton and related label
		secExtentsLB.setEnabled(on);
		secExtentSB.setEnabled(on);
	}

	//-----------------------------------------------------------------
	// Method: uspecGroupSetEnabled 
	// Function:          Insure that all controls for setting
	//                    user space specifications are appropriately
	//                    enabled
	// Parameters:        on is whether or not the control components are
	//                    enabled.
	//-----------------------------------------------------------------
	private void uspecGroupSetEnabled(boolean on) {
		// The units combo box and the label units.
		unitsCombo.setEnabled(on);

		// The primary space request text field and the label primary.
		primaryLB.setEnabled(on);
		primaryTF.setEnabled(on);
		
		// The secondary space request text field and the label secondary.
		secondaryLB.setEnabled(on);
		secondaryTF.setEnabled(on);
	}

	//-----------------------------------------------------------------
	// Method: getDSVolSer 
	// Function:          Provide the value of the non-tape specific
	//                    volumes string as string.
	//-----------------------------------------------------------------
	public String getDSVolSer() {
		return volTF.getText();
	}

	//-----------------------------------------------------------------
	// Method: getGDGLimit 
	// Function:          If the GDG option is enabled, provide the
	//                    maximum number of saves of versions
	//    Returns:        >= 0  enabled with number of generations
	//                    < 0   not enabled
	//-----------------------------------------------------------------
	public int getGDGLimit() {
		// A value of -1 means GDG is off. initializePanel treats any negative limit the same way,
		// so the value round-trips.
		int nbrOfGenerations = -1; // default
		if (gdgCheckBox.isSelected()) {
			nbrOfGenerations = gdgSB.getValue();
		}
		return nbrOfGenerations;
	}

	//-----------------------------------------------------------------
	// Method: getIntValueFromTextField 
	// Function:          Convert a textfield to an int for return to 
	//                    calling routine. Exceptions result in a -1,
	//                    an empty field in 0.
	//-----------------------------------------------------------------
	public int getIntValueFromTextField(JTextField tf) {
		CommonTrace trace = new NavTrace(this, "getIntValueFromTextField");
		int ret_val = -1;
		String tf_string = tf.getText();

		try {
			if (tf_string != null && tf_string.length() > 0) {
				// Integer parsing rejects blanks and non-digits, landing in the catch below.
				ret_val = (new Integer(tf_string)).intValue();
			} else {
				ret_val = 0; 
			}
		} catch(NumberFormatException e) {
			trace.write("getIntValueFromTextField NumberFormatException");
			ret_val = -1; // default
		}
		trace.x();
		return ret_val;
	}


	//-----------------------------------------------------------------
	// Method: getPQty            
	// Function:          Provide the user entered primary quantity.
	//                    When the user space option is not selected
	//                    the db2 driver will supply the value.
	//    Returns:        -1 not user specified, or the entry is bad.
	//                    0  the user entered primary is empty
	//                    >0 valid primary
	//-----------------------------------------------------------------
	public int getPQty() {
		int retval = -1; // default
		// Outside the user-specified mode, -1 is returned whatever the field holds, so -1 can mean
		// either "not this mode" or "bad entry".
		if (uspecRB.isSelected()) {
			retval = getIntValueFromTextField(primaryTF);
		} else {
			retval = -1; // calculated values are represented by pQty < 0
		}
		return retval;
	}

	//-----------------------------------------------------------------
	// Method: getSQty            
	// Function:          Provide the user entered secondary quantity.
	//                    When the user space option is not selected
	//                    the db2 driver will supply the value.
	//    Returns:        -1 not user specified, or the entry is bad.
	//                    0  the user entered secondary is empty
	//                    >0 valid secondary
	//-----------------------------------------------------------------
	public int getSQty() {
		int retval = -1; // default
		// Same rules as getPQty: -1 when not in the user-specified mode or when the text is
		// unparsable, and 0 when the field is empty.
		if (uspecRB.isSelected()) {
			retval = getIntValueFromTextField(secondaryTF);
		} else {
			retval = -1; // calculated values are represented by sQty < 0
		}
		return retval;
	}


	//-----------------------------------------------------------------
	// Method: getSpaceUnit
	// Function:          Provide the space units used to store a
	//                    template on media
	//-----------------------------------------------------------------
	public String getSpaceUnit() {
		String unit = new String("");
		// The combo's enabled state stands in for "user-specified mode selected". In any other
		// mode the unit is "".
		if (unitsCombo.isEnabled()) {
			// Index into the parallel keyword array. For example, selected index 0 → "CYL".
			unit = new String(spaceUnitsArray[unitsCombo.getSelectedIndex()]);
		}
		return unit;
	}

	//-----------------------------------------------------------------
	// Method: getPctPrime
	// Function:          Provide the primary allocation percentage
	//    Returns:        -1 the db2 constant option is not selected
	//                    otherwise the spin button value
	//-----------------------------------------------------------------
	public int getPctPrime() {
		int retval = -1; // default
		// A value of -1 marks "not DB2 constant mode", matching the >= 0 test in initializePanel.
		if (db2ConstRB.isSelected()) {
			retval = pctPrimeSB.getValue();
		} else {
			retval = -1;
		}
		return retval;
	}

	//-----------------------------------------------------------------
	// Method: getMaxPrime           
	// Function:          Provide the maximum amount of media to allocate
	//                    for template storage.
	//    Returns:        -1 not selected, or the user entered maximum primary is bad
	//                    0  the user entered maximum primary is empty
	//                    >0 valid maximum primary
	//-----------------------------------------------------------------
	public int getMaxPrime() {
		int retval = -1; // default
		if (db2ConstRB.isSelected()) {
			// Empty text yields 0 and unparsable text yields -1, per getIntValueFromTextField.
			retval = getIntValueFromTextField(maxPrimeSpaceTF);
		} else {
			retval = -1; // not selected values are represented by maxPrime < 0
		}
		return retval;
	}


	//-----------------------------------------------------------------
	// Method: getNbrSecnd
	// Function:          Provide the number of secondary extents
	//    Returns:        -1 the db2 constant option is not selected
	//                    otherwise the spin button value
	//-----------------------------------------------------------------
	public int getNbrSecnd() {
		int retval = -1; // default
		// Same -1 sentinel as getPctPrime. It is only meaningful when the DB2 constant mode is
		// selected.
		if (db2ConstRB.isSelected()) {
			retval = secExtentSB.getValue();
		} else {
			retval = -1;
		}
		return retval;
	}
}
