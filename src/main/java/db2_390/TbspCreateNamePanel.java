/*
 * Collects the tablespace name and type for the create dialog, and shows an existing tablespace
 * read-only for alter. A radio group picks the type (the LOB choice is left out on DB2 version 5).
 * Picking a type enables only the count or page-size control that goes with it, and tells the
 * owning dialog which of its other controls to enable. Edits to the name or to either partition
 * spinner make the dialog re-check missingInfo and refresh its buttons. setFields loads the panel
 * from dialog.tbsp, and getValues writes the chosen type back into a Tablespace as a partition
 * count, a type code and a segment size.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.FixedTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

/**
Tablespace creation panel for name and type.
*/

public class TbspCreateNamePanel extends JPanel
	implements ActionListener,
			   DocumentListener,
			   D390StringPoolValues
{
	/**
	 * Each label string is fetched once, when the class loads. actionPerformed compares event
	 * commands against these same strings, so a button's label text also identifies that button.
	 */
	protected static final String tbspNameText = 
		D390StringPool.get(905);
	protected static final String tbspTypeText = 
		D390StringPool.get(906);
	protected static final String nonPartText = 
		D390StringPool.get(907);
	protected static final String partText = 
		D390StringPool.get(908);
	protected static final String largePartText = 
		D390StringPool.get(909);
	protected static final String lobText = 
		D390StringPool.get(910);
	protected static final String segText = 
		D390StringPool.get(911);
	protected static final String numPartsText = 
		D390StringPool.get(912);
	/**
	 * Uses the same pool entry as numPartsText, so the two partition-count labels show the same
	 * text.
	 */
	protected static final String numLargePartsText = 
		D390StringPool.get(912);
	protected static final String pgPerSegText = 
		D390StringPool.get(913);
	protected static final String partMgtText = 
		D390StringPool.get(893);
	
	/**
	 * The owning dialog supplies db2Version and the tablespace for setFields, and receives every
	 * enable or disable call made when the type changes.
	 */
	protected TbspCreateDialog dialog;
	protected int db2Version;
	protected FixedTextField tbspNameTF;
	
	/**
	 * lobRB is always constructed, even on version 5 where it is never added to the panel. This
	 * lets setFields and the enable calls use it without a null check.
	 */
	protected JRadioButton npRB, pRB, lpRB, segRB, lobRB;
	
	protected JLabel tbspNameLB, tbspTypeLB,
		numPartsLB, numLargePartsLB, pgPerSegLB;
	
	/**
	 * The two counts have separate ranges: 1 to 64 for partitioned and 1 to 254 for large
	 * partitioned.
	 */
	protected SpinButton numPartitionsSB;
	protected SpinButton numLargePartitionsSB;
	
	protected JComboBox numPagesCBX;
	
	protected JPanel tbspTypeBorderPanel;
	
	/**
	* Creates the name panel for the tablespace create panel.
	*/
	TbspCreateNamePanel(TbspCreateDialog dialog)
	{
		CommonTrace traceLogger = new NavTrace(this,"constructor");
		
		this.dialog = dialog;
		db2Version = dialog.db2Version;
			
		setLayout(new BorderLayout());
		JPanel horzP = CMDef.createHorizontalPanel();
		horzP.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		horzP.setBorder(CMDef.emptyBorder5);
		// The document listener makes every keystroke in the name re-run the dialog's missing-info
		// check.
		tbspNameTF = new FixedTextField
		(true, "", 10, 8);
		tbspNameTF.getDocument().addDocumentListener(this);
		horzP.add(tbspNameTF);

		tbspNameLB = new JLabel(tbspNameText);		
		JPanel namePanel = CMDef.pinBorderPaneNW(CMDef.addBorderPanes
						   (null, tbspNameLB, horzP, null, null));

		// panel at left for radio buttons
		
		JPanel leftPanel = new JPanel();
		leftPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);

		// The row count matches the number of radio buttons, 4 without LOB and 5 with it. The
		// center and right grids use the same count, so labels and value fields line up with the
		// buttons.
		if (db2Version == Subsystem.DB2VERSION_5)
		{ // v5 we don't support LOB tablespaces
			leftPanel.setLayout(new GridLayout(4,1,0,3));
		}
		else
		{
			leftPanel.setLayout(new GridLayout(5,1,0,3));
		}

		// Create a ButtonGroup and radio buttons.
		ButtonGroup tbspTypeGroup = new ButtonGroup();
		npRB = new JRadioButton(nonPartText);
		CMDef.setRadioButton(npRB, leftPanel, tbspTypeGroup, true);
		npRB.setMnemonic(D390StringPool.getMnemonic(907));
		npRB.setHorizontalAlignment(SwingConstants.LEFT);
		npRB.addActionListener(this);

		pRB = new JRadioButton(partText);
		CMDef.setRadioButton(pRB, leftPanel, tbspTypeGroup, false);
		pRB.setMnemonic(D390StringPool.getMnemonic(908));
		pRB.setHorizontalAlignment(SwingConstants.LEFT);
		pRB.addActionListener(this);

		lpRB = new JRadioButton(largePartText);
		CMDef.setRadioButton(lpRB, leftPanel, tbspTypeGroup, false);
		lpRB.setMnemonic(D390StringPool.getMnemonic(909));
		lpRB.setHorizontalAlignment(SwingConstants.LEFT);
		lpRB.addActionListener(this);

		segRB = new JRadioButton(segText);
		CMDef.setRadioButton(segRB, leftPanel, tbspTypeGroup, false);
		segRB.setMnemonic(D390StringPool.getMnemonic(911));
		segRB.setHorizontalAlignment(SwingConstants.LEFT);
		segRB.addActionListener(this); 
		
		lobRB = new JRadioButton(lobText);
		// On version 5 the button is only created. It is never grouped, shown or given a listener,
		// so it can't become selected.
		if (db2Version != Subsystem.DB2VERSION_5)
		{ // v5 we don't support LOB tablespaces
			CMDef.setRadioButton(lobRB, leftPanel, tbspTypeGroup, false);
			lobRB.setMnemonic(D390StringPool.getMnemonic(910));
			lobRB.setHorizontalAlignment(SwingConstants.LEFT);
			lobRB.addActionListener(this); 
		}

		// panel in center for labels
		JPanel centerPanel = new JPanel();
		if (db2Version == Subsystem.DB2VERSION_5)
		{ // v5 we don't support LOB tablespaces
			centerPanel.setLayout(new GridLayout(4,1,0,3));
		}
		else
		{
			centerPanel.setLayout(new GridLayout(5,1,0,3));
		}

		// display a space on one line
		centerPanel.add(new JLabel(" "));
		
		numPartsLB = new JLabel(numPartsText);
		numLargePartsLB = new JLabel(numLargePartsText);
		pgPerSegLB = new JLabel(pgPerSegText);
		numPartsLB.setEnabled(false);
		numLargePartsLB.setEnabled(false);
		pgPerSegLB.setEnabled(false);
		centerPanel.add(numPartsLB);
		centerPanel.add(numLargePartsLB);
		centerPanel.add(pgPerSegLB);
		centerPanel.setBorder(new EmptyBorder(0,10,0,5));

		// panel at right for the value fields
		JPanel rightPanel = new JPanel();
		if (db2Version == Subsystem.DB2VERSION_5)
		{ // v5 we don't support LOB tablespaces
			rightPanel.setLayout(new GridLayout(4,1,0,3));
		}
		else
		{
			rightPanel.setLayout(new GridLayout(5,1,0,3));
		}

		// display a space on one line
		rightPanel.add(new JLabel(" "));
		// The spinners start disabled and report text edits through this panel's DocumentListener,
		// so typing a count also refreshes the dialog buttons.
		numPartitionsSB = new SpinButton(1);
		numPartitionsSB.setRange(1, 64);
		numPartitionsSB.setEnabled(false);
		numPartitionsSB.addDocumentListener(this);
		numLargePartitionsSB = new SpinButton(1);
		numLargePartitionsSB.setRange(1, 254);
		numLargePartitionsSB.setEnabled(false);
		numLargePartitionsSB.addDocumentListener(this);

		// Pages per segment can be chosen only from multiples of 4 between 4 and 64 (16 entries).
		// The combo isn't editable, so its selection is always one of these.
		numPagesCBX = new JComboBox();
		numPagesCBX.addItem("4");
		numPagesCBX.addItem("8");
		numPagesCBX.addItem("12");
		numPagesCBX.addItem("16");
		numPagesCBX.addItem("20");
		numPagesCBX.addItem("24");
		numPagesCBX.addItem("28");
		numPagesCBX.addItem("32");
		numPagesCBX.addItem("36");
		numPagesCBX.addItem("40");
		numPagesCBX.addItem("44");
		numPagesCBX.addItem("48");
		numPagesCBX.addItem("52");
		numPagesCBX.addItem("56");
		numPagesCBX.addItem("60");
		numPagesCBX.addItem("64");
		numPagesCBX.setEnabled(false);
		// The combo sits in the NORTH slot so it keeps its preferred height and isn't stretched to
		// fill the grid cell.
		JPanel numPagesP = new JPanel(new BorderLayout());
		numPagesP.add("North", numPagesCBX);

		rightPanel.add(numPartitionsSB);
		rightPanel.add(numLargePartitionsSB);
		rightPanel.add(numPagesP);
		rightPanel.setBorder(new EmptyBorder(0,5,0,0));

		// keep reference for repainting when the type changes
		tbspTypeBorderPanel = CMDef.addBorderPanes
							  (null, centerPanel, rightPanel, null, null);
		
		// This label heads the type area in the outer layout, just as tbspNameLB heads the name
		// row.
		tbspTypeLB = new JLabel(tbspTypeText);		
	
		JPanel tempP = new JPanel();
		tempP.setLayout(new BorderLayout());
		tempP.add(leftPanel, BorderLayout.WEST);
		tempP.add(tbspTypeBorderPanel, BorderLayout.CENTER);
	
		// WEST panel should have border of 10 between panels
		tempP.setBorder(new EmptyBorder(0,10,0,0));

		// pin panel we should be top-left
		add(CMDef.pinBorderPaneNW(
			CMDef.addBorderPanes(namePanel, null, tbspTypeLB, null, tempP)),
			BorderLayout.NORTH);
		
		traceLogger.x();
	}

	/**
	Displays the panel fields with default values for tablespace alter.
	*/	
	public void setFields()
	{
		// Decides the type in this order: a nonzero segment size means segmented; otherwise code
		// "O" means LOB, code "L" means large, and any other code means partitioned or not
		// depending on the partition count. For example, seg size 0, code " " and 12 partitions
		// selects pRB with the spinner at 12. Calling setSelected doesn't fire actionPerformed, so
		// the dialog's dependent controls are not adjusted here.
		Tablespace tbsp = dialog.tbsp;
		tbspNameLB.setEnabled(false);
		tbspNameTF.setText(tbsp.getName().trim());
		tbspNameTF.setEnabled(false);
	
		if (tbsp.getSegSize() == 0) {
			if (tbsp.getTbspType().equals("O")) // LOB
				lobRB.setSelected(true);
			else if (tbsp.getTbspType().equals("L")) { // Large
				lpRB.setSelected(true);
				numLargePartitionsSB.setValue(tbsp.getPartitions());
			} else {
				if (tbsp.getPartitions() == 0) // Non partitioned
					npRB.setSelected(true);
				else {
					pRB.setSelected(true); // Partitioned
					numPartitionsSB.setValue(tbsp.getPartitions());
				}
			}
		} else { // Segmented
			segRB.setSelected(true);
			// For a size that isn't one of the 16 entries, the non-editable combo keeps its
			// current selection.
			numPagesCBX.setSelectedItem(String.valueOf(tbsp.getSegSize()));
		}
		
		// Every type and value control is disabled, because the type of an existing tablespace is
		// only shown, not changed, on alter.
		npRB.setEnabled(false);
		pRB.setEnabled(false);
		lpRB.setEnabled(false);
		segRB.setEnabled(false);
		lobRB.setEnabled(false);
		numPartsLB.setEnabled(false);
		numLargePartsLB.setEnabled(false);
		pgPerSegLB.setEnabled(false);
		numPartitionsSB.setEnabled(false);
		numLargePartitionsSB.setEnabled(false);
		numPagesCBX.setEnabled(false);
	}
	
	/**
	* Responds to action events from buttons.
	*/
	public void actionPerformed(ActionEvent evt)
	{
		// A JRadioButton's default action command is its text, so the branches below match on the
		// label strings.
		String cmdStr = evt.getActionCommand();
		
		if (cmdStr.equals(nonPartText))
		{	numPartsLB.setEnabled(false);
			numLargePartsLB.setEnabled(false);
			pgPerSegLB.setEnabled(false);
			numPartitionsSB.setEnabled(false);
			numLargePartitionsSB.setEnabled(false);
			numPagesCBX.setEnabled(false);
			tbspTypeBorderPanel.repaint();
			
			// Each branch sets the full set of dialog toggles, not just the ones that differ. The
			// result therefore doesn't depend on which type was selected before.
			dialog.tabSetEnabled(partMgtText, false);
			dialog.setEnabledBtn(!dialog.missingInfo());
			dialog.setUseSplEnabled();
			dialog.setTblLockBtnEnabled(false);
			dialog.setPageLockBtnEnabled(true);
			dialog.setRowLockBtnEnabled(true);
			dialog.setLobLockBtnEnabled(false);
			dialog.setLogCHKEnabled(false);
			dialog.setSystemRBEnabled(false); 
			dialog.setTrackmodCHKEnabled(true); 
			dialog.setMbrClusterCHKEnabled(true); 
			dialog.setDssizePaneEnabled(false); 
			dialog.setEncodingScheme();
			dialog.setMaxRowsEnabled(true); 
			dialog.setCompressCHKEnabled(true); 
		}	
		else if (cmdStr.equals(partText))
		{	numPartsLB.setEnabled(true);
			numLargePartsLB.setEnabled(false);
			pgPerSegLB.setEnabled(false);
			numPartitionsSB.setEnabled(true);
			numLargePartitionsSB.setEnabled(false);
			numPagesCBX.setEnabled(false);
			tbspTypeBorderPanel.repaint();
			dialog.tabSetEnabled(partMgtText, true);
			dialog.setEnabledBtn(!dialog.missingInfo());
			// The spinner is enabled first and then given focus, so the user can type the count
			// straight away.
			numPartitionsSB.requestFocus();
			dialog.setUseSplEnabled();
			dialog.setTblLockBtnEnabled(false);
			dialog.setPageLockBtnEnabled(true);
			dialog.setRowLockBtnEnabled(true);
			dialog.setLobLockBtnEnabled(false);
			dialog.setLogCHKEnabled(false);
			dialog.setSystemRBEnabled(false);  
			dialog.setTrackmodCHKEnabled(true); 
			dialog.setMbrClusterCHKEnabled(true); 
			dialog.setDssizePaneEnabled(true);
			dialog.setEncodingScheme();  
			dialog.setMaxRowsEnabled(true); 
			dialog.setCompressCHKEnabled(true); 

		}	
		else if (cmdStr.equals(largePartText))
		{	numPartsLB.setEnabled(false);
			numLargePartsLB.setEnabled(true);
			pgPerSegLB.setEnabled(false);
			numPartitionsSB.setEnabled(false);
			numLargePartitionsSB.setEnabled(true);
			numPagesCBX.setEnabled(false);
			tbspTypeBorderPanel.repaint();
			dialog.tabSetEnabled(partMgtText, true);
			dialog.setEnabledBtn(!dialog.missingInfo());
			// The large-partition count gets focus here, matching what the partitioned branch
			// does.
			numLargePartitionsSB.requestFocus();
			dialog.setUseSplEnabled();
			dialog.setTblLockBtnEnabled(false);
			dialog.setPageLockBtnEnabled(true);
			dialog.setRowLockBtnEnabled(true);
			dialog.setLobLockBtnEnabled(false);
			dialog.setLogCHKEnabled(false);
			dialog.setSystemRBEnabled(false); 
			dialog.setTrackmodCHKEnabled(true); 
			dialog.setMbrClusterCHKEnabled(true); 
			dialog.setDssizePaneEnabled(true);
			dialog.setEncodingScheme(); 
			dialog.setMaxRowsEnabled(true); 
			dialog.setCompressCHKEnabled(true); 
 
		}	
		else if (cmdStr.equals(segText))
		{	numPartsLB.setEnabled(false);
			numLargePartsLB.setEnabled(false); 
			pgPerSegLB.setEnabled(true);
			numPartitionsSB.setEnabled(false);
			numLargePartitionsSB.setEnabled(false); 
			numPagesCBX.setEnabled(true);
			
			tbspTypeBorderPanel.repaint();
			dialog.tabSetEnabled(partMgtText, false);
			dialog.setEnabledBtn(!dialog.missingInfo());
			dialog.setUseSplEnabled();
			dialog.setTblLockBtnEnabled(true);
			dialog.setPageLockBtnEnabled(true);
			dialog.setRowLockBtnEnabled(true);
			dialog.setLobLockBtnEnabled(false);
			dialog.setLogCHKEnabled(false);
			dialog.setSystemRBEnabled(false);
			dialog.setTrackmodCHKEnabled(true);
			// Segmented is the only branch that enables the table-lock button and disables the
			// member-cluster checkbox.
			dialog.setMbrClusterCHKEnabled(false);
			dialog.setDssizePaneEnabled(false);	
			dialog.setMaxRowsEnabled(true); 
			dialog.setCompressCHKEnabled(true); 
		} 
		else 
		{	// must be the lob button
			numPartsLB.setEnabled(false);
			numLargePartsLB.setEnabled(false); 
			pgPerSegLB.setEnabled(false);
			numPartitionsSB.setEnabled(false);
			numLargePartitionsSB.setEnabled(false);
			numPagesCBX.setEnabled(false);
			tbspTypeBorderPanel.repaint();
			dialog.tabSetEnabled(partMgtText, false);
			dialog.setEnabledBtn(!dialog.missingInfo());
			dialog.setUseSplEnabled();
			dialog.setTblLockBtnEnabled(false);
			dialog.setPageLockBtnEnabled(false);
			dialog.setRowLockBtnEnabled(false);
			dialog.setLobLockBtnEnabled(true);
			dialog.setLogCHKEnabled(true);
			dialog.setSystemRBEnabled(true);
			dialog.setTrackmodCHKEnabled(false);
			dialog.setMbrClusterCHKEnabled(true); 
			dialog.setDssizePaneEnabled(true);
			dialog.setEncodingScheme(); 
			dialog.setMaxRowsEnabled(false); 
			dialog.setCompressCHKEnabled(false); 
		}

		// Runs after every type change, once the dialog's other controls have been set for the new
		// type.
		dialog.refreshEraseGroup();
	}

	/**
	* DocumentListener: attribute changes are ignored.
	*/
	public void changedUpdate(DocumentEvent e)
	{
	}	

	/**
	* DocumentListener: text inserted, refresh the dialog buttons.
	*/
	public void insertUpdate(DocumentEvent e)
	{
		// Fires for both the name field and the two spinners, since the panel listens to all three
		// documents.
		dialog.setEnabledBtn(!dialog.missingInfo());
	}	

	/**
	 * DocumentListener: text removed, refresh the dialog buttons.
	 */
	public void removeUpdate(DocumentEvent e)
	{
		dialog.setEnabledBtn(!dialog.missingInfo());
	}
	
	/**
	 * checks the values in fields
	 */
	public boolean missingInfo()
	{
		// Only the name and the value control of the selected type are checked. For example, with
		// pRB selected and a blank spinner this returns true even if the name is filled in.
		// Non-partitioned and LOB need only a name.
		if (tbspNameTF.getText().trim().length() == 0)
			return true;
		if (isPBtnSelected() && 
			numPartitionsSB.getText().trim().length() == 0)
			return true;
		if (isLpRBSelected() && 
			numLargePartitionsSB.getText().trim().length() == 0)
			return true;	
		if (isSegBtnSelected() && 
			((String)numPagesCBX.getSelectedItem()).trim().length() == 0)
			return true;
		return false;
	}
	/**
	 * These helpers report the radio state. missingInfo uses the partitioned, large and segmented
	 * ones.
	 */
	public boolean isNpRBSelected() 
	{
		if (npRB.isSelected())
			return true;
		else
			return false;
	}
	public boolean isPBtnSelected() 
	{
		if (pRB.isSelected())
			return true;
		else
			return false;
	}
	public boolean isLpRBSelected() 
	{
		if (lpRB.isSelected())
			return true;
		else
			return false;
	}
	public boolean isSegBtnSelected() 
	{
		if (segRB.isSelected())
			return true;
		else
			return false;
	}
	public boolean isLobBtnSelected() 
	{
		if (lobRB.isSelected())
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the name without surrounding spaces, the same trimmed value that missingInfo tested.
	 */
	public String getTbspName()
	{
		return tbspNameTF.getText().trim();
	}
	
	/**
	 * Returns 0 unless a partitioned type is selected. Otherwise it returns the selected spinner's
	 * value, or 1 when getFieldValue returns null. A field whose text isn't a number makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public int getNumberOfParts()
	{
		String value = "0";
		if (pRB.isSelected())
		{	String field = numPartitionsSB.getFieldValue();
			if (field != null)
				value = field;
			else
				value = "1";
		}	
		else if (lpRB.isSelected())
		{	String field = numLargePartitionsSB.getFieldValue();
			if (field != null)
				value = field;
			else
				value = "1";
		}
			
		return Integer.valueOf(value).intValue();
	}

	/**
	 * populate the tablespace values..
	 * @param tablespace an object of Tablespace
	 */
	public void getValues(Tablespace tablespace)
	{
		 // Writes the same type codes that setFields reads: " " for non-partitioned, partitioned
		 // and segmented, "L" for large and "O" for LOB. Segment size stays 0 unless segmented is
		 // selected.
		 if (npRB.isSelected()) {
		 	tablespace.setPartitions(0);
		 	tablespace.setTbspType(" ");
		 	tablespace.setSegSize(0);
		 }else if (pRB.isSelected()) {
		 	// A null or blank count is stored as -999 instead of being parsed. For example, text "
		 	// 12 " stores 12, and "" stores -999.
		 	String field = numPartitionsSB.getFieldValue();
		 	if (field != null) {
		 		field = field.trim();
		 		if (field.length() != 0) {
		 			tablespace.setPartitions(Integer.valueOf(field).intValue());
		 		} else {
		 			tablespace.setPartitions(-999);
		 		}
		 	} else {
		 		tablespace.setPartitions(-999);
		 	}
		 	tablespace.setTbspType(" ");
		 	tablespace.setSegSize(0);
		 } else if (lpRB.isSelected()) {
		 	// Same handling as the partitioned case. For example, " 100 " stores 100 partitions
		 	// with type "L".
		 	String field = numLargePartitionsSB.getFieldValue();
		 	if (field != null) {
		 		field = field.trim();
		 		if (field.length() != 0) {
		 			tablespace.setPartitions(Integer.valueOf(field).intValue());
		 		} else {
		 			tablespace.setPartitions(-999);
		 		}
		 	} else {
		 		tablespace.setPartitions(-999);	
		 	}
		 	tablespace.setTbspType("L");
		 	tablespace.setSegSize(0);
		 } else if (segRB.isSelected()) {
		 	tablespace.setPartitions(0);
		 	tablespace.setTbspType(" ");
		 	// The combo holds only numeric entries, so a selection such as "32" parses to a
		 	// segment size of 32.
		 	tablespace.setSegSize(Integer.valueOf(((String)numPagesCBX.
		 		getSelectedItem()).trim()).intValue());
		 } else {
		 	tablespace.setPartitions(0);
		 	tablespace.setTbspType("O");
		 	tablespace.setSegSize(0);
		 }
	}
}
