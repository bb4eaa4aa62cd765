/*
 * Edits the runstats options of one index, or of all indexes, for a tablespace: creator and name,
 * partition choice, key-cardinality collection and frequent-value rows. When editing, the
 * constructor reads the existing row from a vector; when adding, it starts blank. It then builds
 * the panels in createPanel, sets the button state through validateApply and shows the dialog. OK
 * and Apply gather the inputs through getValues and hand them to the object pane's addRow or
 * changeRow. OK and Cancel finish through resetDispose. Document and action events mark edits and
 * rerun validateApply, which enables OK/Apply only while the name, the frequent-value data and the
 * DWC partition are valid.
 */
package db2_390;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CMDef;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavTrace;

public class RunstatsIndexOptionsDialog extends CommonDialog390 implements
		ActionListener,
		DocumentListener,
		D390StringPoolValues,  // D390StringPool constants
		FreqValueValidListener {
	
	/**
	 * Action command of the collect-key-cardinality checkbox, matched in actionPerformed.
	 */
	protected static final String actionCollKeyCardTxt = "Collect key cardinalities";
	
	/**
	 * Partition number read from the row being edited, or -1 when all partitions are selected; set
	 * only when editing a single index.
	 */
	protected int currIndexPartNo;
	
	/**
	 * Stays -1 when adding or when all indexes are selected; getValues writes it as a string into
	 * element 5.
	 */
	protected int theIndexNoOfParts = -1;
	
	/**
	 * False until createPanel finishes; validateApply returns early and the All/Single handlers
	 * ignore events until then.
	 */
	protected boolean isPanelCompletelyDrawn = false; 
	
	/**
	 * True when adding a new row (Apply button present, addRow used), false when changing an
	 * existing row (changeRow used).
	 */
	protected boolean isItAddIndexes;
	
	protected boolean isAllIndexesSel;

	/**
	 * Starts false when adding and true when editing, then is recomputed by validateApply from the
	 * name fields.
	 */
	protected boolean isTheIndexNameValid;

	/**
	 * Set through enableOKApply from the frequent-value panel; false while a newly added row is
	 * still incomplete.
	 */
	protected boolean isTheFreqValDataOK;

	/**
	 * Starts false when editing an existing row and is set true by later edits; starts true when
	 * adding.
	 */
	protected boolean isThereAnyInputChange;

	/**
	 * Initial state of the collect-key-cardinality checkbox, from element 6 of the row, or false
	 * when adding.
	 */
	private boolean currCollectKeyStatus;

	protected String theCreatorName;

	protected String theIndexName;

	/**
	 * Copied from the row only when editing a single index.
	 */
	protected String partSpinBtnCreatorName;

	protected String partSpinBtnIndexName;

	private String selPartitions;

	private String selFreqValStats;

	/**
	 * Frequent-value rows parsed from the string in element 4, or an empty vector when adding.
	 */
	protected Vector vecOfFreqValues;
	
	/**
	 * True on systems other than Windows NT, Linux or the OS/2 client; the parent is disabled
	 * while this dialog is open and re-enabled in resetDispose.
	 */
	private boolean emulatedModality = false;
	
	/**
	 * DWC mode uses plain owner/name text fields and has no database or tablespace.
	 */
	private boolean isItInvokedFromDWC;
	
	private TbspRunstatsObjectPane theIndxStatsPane;
	
	private SloshBucket390 sbIndexSel;
	
	private ListSelectionListener
		sbObjectSelLSListener;
		
	private ActionListener sbObjectSelBtnListener;
	
	/**
	 * Exists only when adding; validateApply touches it only under isItAddIndexes.
	 */
	private JButton applyButton;
	
	private JButton okButton;
	
	/**
	 * Taken from the partition panel, and only outside DWC.
	 */
	protected SpinButton theSpinButton;
	
	protected RunstatsIndexNamePanel theIndexNamePanel;
	
	protected SelectPartitionPanel theSelectPartPanel;
	
	protected NewFreqValPanel theFreqValPanel;
	
	protected Database theDatabase;
	
	// Used only in non-DWC
	protected Tablespace theTableSpace;
	
	// This is the JPanel which is created in DWC environment
	// which contains the owner and name input JTextFields.
	private JPanel dwcIndexInfoPanel;
	
	// The following 2 fields are created in DWC environment
	private JTextField indexOwnerJTF;
	private JTextField indexNameJTF;
	
	protected CommonDialog theMainDlgDialog;
	
	/**
	 * The same object as theMainDlgDialog, cast to reach the runstats callbacks.
	 */
	protected RunstatsInterface runstatsInterface;
	
	protected boolean isAllPartsSel;


	/**
	 * indexValues layout when editing: 0 creator, 1 index name, 2 partition, 4 frequent-value
	 * string, 5 partition count, 6 Boolean collect-key flag, 7 Boolean all-partitions flag;
	 * getValues writes the same layout.
	 */
	RunstatsIndexOptionsDialog(
			TbspRunstatsObjectPane theIndxStatsPane,
			Vector indexValues, String title, boolean isAllIndexesSel,
			boolean isItAddIndexes, boolean isItInvokedFromDWC) {
		
		// Because && binds tighter than ||, the applet check applies only to OS/2. The button
		// masks 142L and 14L differ by 128, the button later fetched as applyButton.
		super(
				theIndxStatsPane.theMainDlgDialog, title,
				(
				(System.getProperty("os.name").toUpperCase().equals("WINDOWS NT")) || (System.getProperty("os.name").toUpperCase().equals("LINUX")) || 
				System.getProperty("os.name").toUpperCase().equals("OS/2") && CCEnvironment.getApplet() == null 
				), 	(isItAddIndexes) ? 142L : 14L
			);
		
		CommonTrace tt = new NavTrace(this,
						"Tablespace runstats index options dialog constructor");
		
		// The same platform test as the modal flag above, negated.
		String osName = System.getProperty("os.name").toUpperCase();
        // Modality is emulated everywhere except Windows NT, Linux and the OS/2 client
        emulatedModality = !(osName.equals("WINDOWS NT") || (osName.equals("LINUX")) || (osName.equals("OS/2") && CCEnvironment.getApplet() == null));

		
		this.isItInvokedFromDWC = isItInvokedFromDWC;

		this.theIndxStatsPane = theIndxStatsPane;
		
		theMainDlgDialog = theIndxStatsPane.theMainDlgDialog;
		// Throws ClassCastException unless the main dialog implements RunstatsInterface.
		runstatsInterface = (RunstatsInterface)theIndxStatsPane.theMainDlgDialog;
		
		// in DWC environment theDatabase and theTableSpace is null
		// since database and table space are not yet created or opened;
		if (!this.isItInvokedFromDWC) {
			theDatabase = runstatsInterface.getDatabase();
			
			theTableSpace = this.theIndxStatsPane.the_tbsp;
		}
		
		this.isAllIndexesSel = isAllIndexesSel;
		this.isItAddIndexes = isItAddIndexes;
		
		okButton = getButton( 2L );
		if (this.isItAddIndexes) {
			applyButton = getButton( 128L );
		}
		// Help ids 1 to 3 are used outside DWC and 4 to 6 in DWC, chosen by add, all indexes or a
		// single index. For example, editing a single index from DWC gives 6.
		setHelpPanelID(HelpId390.genId((short)((!this.isItInvokedFromDWC) ? 
				((this.isItAddIndexes) ? 1: (this.isAllIndexesSel) ? 2 : 3) :
				((this.isItAddIndexes) ? 4: (this.isAllIndexesSel) ? 5 : 6))
			     ));
		// An existing row already carries a name, so only the add case starts invalid.
		isTheIndexNameValid = (isItAddIndexes) ? false : true;
		isTheFreqValDataOK = true;
		String freqValStr;
		if (!isItAddIndexes) {
			String numOfPartitions;
			
			// populate data where the index values are in the table cell
			theCreatorName = ((String) indexValues.elementAt(0)).trim();
			theIndexName = ((String) indexValues.elementAt(1)).trim();
			String partSelected = ((String) indexValues.elementAt(2)).trim();
		
		    freqValStr = ((String) indexValues.elementAt(4)).trim();
		    numOfPartitions = ((String) indexValues.elementAt(5)).trim();
		    
		    currCollectKeyStatus = ((Boolean) indexValues.elementAt(6)).booleanValue();
		    
		    isAllPartsSel = ((Boolean) indexValues.elementAt(7)).booleanValue();

			if (!this.isAllIndexesSel) {
				partSpinBtnCreatorName = theCreatorName;
				partSpinBtnIndexName = theIndexName;
				if (isAllPartsSel) {
					currIndexPartNo = -1;
				} else {
					currIndexPartNo = Integer.parseInt(partSelected);
				}
				
				// An empty count maps to 0; a non-numeric count throws NumberFormatException.
				theIndexNoOfParts = (numOfPartitions.length() == 0) ? 0 : Integer.parseInt(numOfPartitions);
				
			}
			
			vecOfFreqValues = NewFreqValPanel.getFreqValVectorFromString(freqValStr);

			isThereAnyInputChange = false;

		} else {
			currCollectKeyStatus = false;
			vecOfFreqValues = new Vector();
			isThereAnyInputChange = true;
		}
		
		// Disables the parent before the panel is built.
		if (emulatedModality) {
			setParentEnabled(false);
        }
		
		// createPanel creates theFreqValPanel, so it must run before the next two calls that use
		// it.
		createPanel();
		theFreqValPanel.setIsPanelCompletelyDrawn(true);
		theFreqValPanel.theFreqValTableModel
				.addTableModelListener(theFreqValPanel);
		
		// isPanelCompletelyDrawn is now true, so this call sets the initial OK/Apply state.
		validateApply();
		tt.x();
		this.setVisible(true);
	}

	
  /**
  * Creates RunstatsIndexOptionsDialog panel.
  */
 private void createPanel() {
 	
 	// Three layouts: the frequent-value panel alone for all indexes, or name and partition panels
 	// above it for a single index, built differently for DWC and non-DWC.
 	JPanel panel = new JPanel();
 	panel.setBorder(new EmptyBorder(15,15,15,15));
 	setClient(panel);

 	panel.setLayout(new BorderLayout());
 	
 	// if modifying all indexes
 	if (isAllIndexesSel) {
		theFreqValPanel = new NewFreqValPanel(
				this, currCollectKeyStatus, vecOfFreqValues, this);
		panel.add("Center", theFreqValPanel);
	} else {
		// if bootstrapped from !DWC ...
		if (!this.isItInvokedFromDWC) {
			// construct the index name panel which has the creator
			// and indexname JTextBoxes with labels.
			theIndexNamePanel = new RunstatsIndexNamePanel(
				theTableSpace.getSubsystem(), this);
			theIndexNamePanel.setBorder(new EmptyBorder(0,0,10,0));
		// or DWC - where it needes access to the creatorname
		// and index JTextFields
		} else {
			// add labels and JTextFields for index creator and name,
			// bootstrapped from existing values in the vector or blanks.
			dwcIndexInfoPanel = new JPanel();
			dwcIndexInfoPanel.setLayout(new BorderLayout());

			JLabel tmpIndexOwner = new JLabel(D390StringPool.get(679));
			JLabel tmpIndexName = new JLabel(D390StringPool.get(680));
			indexOwnerJTF = new JTextField("", 8);
			indexNameJTF = new JTextField("", 12);

			// Memory set text for the last un-edited record clicked.
			if (!isItAddIndexes) {
				indexOwnerJTF.setText(theCreatorName);
				indexNameJTF.setText(theIndexName);
			}
			// Each keystroke reaches insertUpdate or removeUpdate, which rerun validateApply.
			indexOwnerJTF.getDocument().addDocumentListener(this);
			indexNameJTF.getDocument().addDocumentListener(this);
			
			JPanel tmpIndexOwnerPanel = new JPanel();
			JPanel tmpIndexNamePanel = new JPanel();
			JPanel tmpIndexOwnerLTFPanel = new JPanel();
			JPanel tmpIndexNameLTFPanel = new JPanel();
			
			tmpIndexOwnerPanel.setLayout(new BorderLayout());
			tmpIndexNamePanel.setLayout(new BorderLayout());
			tmpIndexOwnerLTFPanel.setLayout(new BorderLayout());
			tmpIndexNameLTFPanel.setLayout(new BorderLayout());
			
			tmpIndexOwnerPanel.setBorder(new EmptyBorder(0, 0, 0, 5));
			tmpIndexNamePanel.setBorder(new EmptyBorder(0, 0, 0, 5));
			tmpIndexOwnerLTFPanel.setBorder(new EmptyBorder(0, 0, 0, 15));
			tmpIndexNameLTFPanel.setBorder(new EmptyBorder(0, 0, 0, 10));
			
			tmpIndexOwnerPanel.add("Center", tmpIndexOwner);
			tmpIndexNamePanel.add("Center", tmpIndexName);
			
			tmpIndexOwnerLTFPanel.add("Center", indexOwnerJTF);
			tmpIndexNameLTFPanel.add("Center", indexNameJTF);
			
			// Label and field pairs, pinned left to right.
			JComponent[] components = 
					{ 
						tmpIndexOwnerPanel, tmpIndexOwnerLTFPanel,
						tmpIndexNamePanel, tmpIndexNameLTFPanel
					};
			dwcIndexInfoPanel.setBorder(new EmptyBorder(5, 0, 10, 5));
			CMDef.pinBorderPaneArray(dwcIndexInfoPanel, components, "West");
		}	
		
		// Now create partition select panel
		// and add Action listeners depending upon if bootstrapped
		// from DWC or not
		theSelectPartPanel = 
			new SelectPartitionPanel(this, this.isItInvokedFromDWC);
		theSelectPartPanel.setBorder(new EmptyBorder(0,0,6,0));
		
		// Outside DWC, spin-button changes arrive here as SpinButton.VALUE_CHANGED, and the name
		// panel gets the same spin button.
		if (!isItInvokedFromDWC) {
			theSelectPartPanel.addSpinButtonActionListener(this);
			theSpinButton = theSelectPartPanel.theSpinButton;
			theIndexNamePanel.setSpinButton(theSpinButton);
		} else {
			// in DWC environment define document listener on partition JTextField
			// to check for valid partition entry.
			theSelectPartPanel.setDocListener(this);
		}
		
		// The index info panel and the partition panel are pinned north; the frequent-value panel
		// fills the centre of the returned container.
		JComponent[] components = 
			{ 
				(!isItInvokedFromDWC) ? theIndexNamePanel : dwcIndexInfoPanel, 
				theSelectPartPanel
			};
		Container defPinPane = 
			CMDef.pinBorderPaneArray(panel, components, "North");
		theFreqValPanel = new NewFreqValPanel(
			this, currCollectKeyStatus, vecOfFreqValues, this);
		defPinPane.add("Center", theFreqValPanel);
	}
 	
 	addButtonsActionListener(this);
 	pack();
    
 	// Focus goes to the first editable input of the chosen layout.
 	if (!isAllIndexesSel) {
     	if (!isItInvokedFromDWC) {
     		theIndexNamePanel.indexNamePanel.getOwnerNameLTF().requestFocus();
     	} else {
     		indexNameJTF.requestFocus();
     	}
	} else {
		theFreqValPanel.jcbKeyCardIndexes.requestFocus();
	}
 	 	
 	// Set last so that events fired during construction skip validation and the All/Single
 	// handlers.
 	isPanelCompletelyDrawn = true;

 }
	
	

	/**
	 * Converts the first two strings of each row vector into Integers.
	 * @param vector the vector containing the data.
	 */
	protected static Vector convertStringToIntegerVector(Vector vector) {
		// Parses the first two strings of each row into Integers and drops any later elements; for
		// example, {"10","3","x"} becomes {10,3}. Rows with fewer than two elements, or with
		// non-numeric text, throw. Empty input gives an empty vector.
		Vector convVector = new Vector();

		int size = vector.size();
		
		for (int j = 0; j < size; j++) {
			Vector frVec = (Vector) vector.elementAt(j);
			Vector toVec = new Vector();
			for (int i = 0; i < 2; i++) {
				String str = (String) frVec.elementAt(i);
				Integer intgr = new Integer(Integer.parseInt(str));
				toVec.addElement(intgr);
			}
			convVector.addElement(toVec);
		}		
		return convVector;
	}


	private Vector getValues() {
		// Builds the row in the layout the constructor reads. Element 3 is the display text of the
		// checkbox state, and element 6 is the same state as a Boolean.
		Vector<Object> vec = new Vector<Object>();
		if (!isAllIndexesSel) {
			// in non-DWC mode creator & index are retrieved from
			// the IndexNamePanel class
			if (!isItInvokedFromDWC) {
				vec.addElement(theIndexNamePanel.indexNamePanel.getOwnerName());
				vec.addElement(theIndexNamePanel.indexNamePanel.getObjectName());
				
			// in DWC mode creator & index retrieved from 
			// jcomponent w/ labels & JTextFields
			} else {
				vec.addElement(indexOwnerJTF.getText().trim());
				vec.addElement(indexNameJTF.getText().trim());
			}
			// The partition is the all-partitions text, or otherwise the spin value outside DWC or
			// the typed value in DWC.
			if (theSelectPartPanel.isAllSelected()) {
				vec.addElement(TbspRunstatsObjectPane.AllPartitionsTxt);
			} else {
				if (!isItInvokedFromDWC) {
					vec.addElement(theSpinButton.getStringValue().trim());
				} else {
					vec.addElement(theSelectPartPanel.thePartSelectedDWC.getText().trim());
				}
			}
		} else {
			// All indexes: blank creator, all-indexes and all-partitions markers, an empty
			// partition count and a true all-partitions flag.
			vec.addElement("");
			vec.addElement(TbspRunstatsObjectPane.AllIndexesTxt);
			vec.addElement(TbspRunstatsObjectPane.AllPartitionsTxt);
		}
		vec
			.addElement(theFreqValPanel.jcbKeyCardIndexes.isSelected() ? D390StringPool
				.get(582)
				: D390StringPool.get(583));
		
		// Get newly selected FreqVal Table values into a delimited string value
		vec.addElement(theFreqValPanel.getFreqValStr());
		
		// Number of parts of the current index
		if (!this.isAllIndexesSel) {
			// When adding a single index this writes "-1", because theIndexNoOfParts keeps its
			// default.
			vec.addElement(String.valueOf(theIndexNoOfParts).trim());				
		} else {
			vec.addElement("");
		}
		// Hidden value for current collect key card value
		vec.addElement(new Boolean(theFreqValPanel.jcbKeyCardIndexes.isSelected()));

		// Hidden value is isAllPartsSel
		if (!this.isAllIndexesSel) {
			vec.addElement(
					new Boolean(theSelectPartPanel.isAllSelected()));
		} else {
			vec.addElement(new Boolean(true));
		}
		
		return vec;
	}


	/**
	 * Closes the dialog and re-enables the parent before refreshing the main dialog's validity and
	 * table and showing it again; the validity result is ignored.
	 */
	private void resetDispose() {
		close();
		if (emulatedModality) {
			setParentEnabled(true);
		}
		runstatsInterface.isTbspDlgInputValid();
		theIndxStatsPane.processTableChanged();
		theMainDlgDialog.setVisible(true);
	}


	/**
	 * Commits an in-progress cell edit so the typed value reaches the table model before rows are
	 * read, added or removed; does nothing when no cell is being edited.
	 */
	private void stopEditing() {
		if (theFreqValPanel.the_FreqValTable.isEditing()) {
			theFreqValPanel.theDefaultCellEditor
					.stopCellEditing();
			theFreqValPanel.theDefaultCellEditor
					.fireEditingStopped();
			theFreqValPanel.the_FreqValTable
					.removeEditor();
		}
	}

	/**
	 * Responds to the dialog's action events.
	 */
	public void actionPerformed(ActionEvent ev) {
		String cmd = ev.getActionCommand();

		Vector<Object> vec = new Vector<Object>();

		// If OK
		// If Apply
		if (cmd.equals("OK") || cmd.equals("Apply")) {
			// Commits any open cell edit so getValues sees the typed value.
			stopEditing();

			vec = getValues();
			// Invalid frequent-value data leaves the dialog open with nothing applied.
			if (isTheFreqValDataOK) {
				if (isItAddIndexes)
					theIndxStatsPane.addRow(vec);
				else { 
					theIndxStatsPane.changeRow(vec);
				}
				// Apply keeps the dialog open so more indexes can be added.
				if (cmd.equals("OK")) 
					resetDispose();
			}

		} else if (cmd.equals("Cancel")) {
			resetDispose();

		} else if (cmd.equals("Add...")) { // Button click of Add
			stopEditing();
			// Appends a row of two blank cells at the end and disables OK/Apply until it is filled
			// in.
			int row = theFreqValPanel.theFreqValTableModel
					.getRowCount();
			Vector aVector = new Vector();
			aVector.addElement(" ");
			aVector.addElement(" ");
			theFreqValPanel.theFreqValTableModel.insertRow(
					row, aVector);
			theFreqValPanel.the_FreqValTable.clearSelection();
			theFreqValPanel.the_FreqValTable
					.valueChanged(new ListSelectionEvent(
							theFreqValPanel.the_FreqValTable, 0, 0, false));
			enableOKApply(false);
			
			theFreqValPanel.intDoc
					.setBeepPolicy(false);
			// Edits column 1 and then column 0, so the editor and focus end on the first column;
			// beeping is turned off before each edit.
			theFreqValPanel.the_FreqValTable
					.editCellAt(row, 1);
			theFreqValPanel.intDoc
					.setBeepPolicy(false);
			theFreqValPanel.the_FreqValTable
					.editCellAt(row, 0);
			theFreqValPanel.theDefaultCellEditor
					.getComponent().requestFocus();
			if (!isItAddIndexes)
				isThereAnyInputChange = true;
			
		} else if (cmd.equals("Remove")) { // Button click of Remove
			stopEditing();
			// Removes the row the cell editor last recorded, then rechecks the validity of the
			// remaining rows.
			int curRow = theFreqValPanel.theDefaultCellEditor.myRow;
			theFreqValPanel.theFreqValTableModel.removeRow(curRow);
			theFreqValPanel.the_FreqValTable.clearSelection();
			theFreqValPanel.the_FreqValTable
					.valueChanged(new ListSelectionEvent(
							theFreqValPanel.the_FreqValTable, 0, 0, false));
			enableOKApply(theFreqValPanel.theFreqValTableModel
					.freqValValidExceptOneCell(-1, -1));
			if (!isItAddIndexes)
				isThereAnyInputChange = true;
			
		} else if (cmd.equals("All")) { // Select all partitions
			// Only DWC validation depends on the partition field, so only DWC revalidates here.
			if (isPanelCompletelyDrawn && theSelectPartPanel.isAllSelected()) {
				theSelectPartPanel.setEnablePartitionInput(false);
				if (!isItAddIndexes)
					isThereAnyInputChange = true;
				if (isItInvokedFromDWC) {
					validateApply();
				}
			}
		} else if (cmd.equals("Single"))  { // Select single
			if (isPanelCompletelyDrawn && !theSelectPartPanel.isAllSelected()) {
				theSelectPartPanel.setEnablePartitionInput(true);
				if (!isItAddIndexes)
					isThereAnyInputChange = true;
				if (isItInvokedFromDWC) {
					validateApply();
				}
			}
		} else if (cmd.equals(actionCollKeyCardTxt)) { // Click of Collect key
														// card checkbox
			if (!isItAddIndexes)
				isThereAnyInputChange = true;			
		} else if (cmd.equals(SpinButton.VALUE_CHANGED)) { // click of spin button
			if (!isItAddIndexes) 
				isThereAnyInputChange = true;
			
		} else {
			// Any other command goes to CommonDialog390.
			super.actionPerformed(ev);
		}
	}

    /**
     * Checks inputs and enables/disables the OK and Apply command buttons.
     */
    public void validateApply() {
        // Despite its name, this holds the validity of the DWC partition entry; it stays true when
        // all partitions are selected.
        boolean isDWCIndexNameValid = true;
    
        if (!isPanelCompletelyDrawn)
        	return;
        
       	// only for a single index when invoked from DWC
        if (!isAllIndexesSel && isItInvokedFromDWC) {
        	// In DWC, both owner and name must be non-empty.
        	isTheIndexNameValid = ((indexOwnerJTF.getText().length() > 0) && 
        	(indexNameJTF.getText().length() > 0)) ? true : false;
        
        	if (!theSelectPartPanel.isAllSelected()) {
        		isDWCIndexNameValid = theSelectPartPanel.isDWCPartitionValid();
        	}
        		
        } 
        if (!isItInvokedFromDWC) {
        	// Outside DWC, only the index name must be non-empty. A null name panel, as in
        	// all-indexes mode, counts as valid.
        	isTheIndexNameValid = (theIndexNamePanel == null) ? true :
        		(theIndexNamePanel.indexNamePanel.getObjectNameLTF().getText().length() > 0);
        }
        
    	boolean booleanValue = (isTheIndexNameValid && isTheFreqValDataOK && isDWCIndexNameValid);

        // Buttons change only on a state transition. When the inputs are valid, the default button
        // becomes Apply (128L) when adding or OK (2L) when editing; otherwise it is 4L.
        if (okButton.isEnabled() != booleanValue) {
            okButton.setEnabled(booleanValue);
            
            if (isItAddIndexes) {
                applyButton.setEnabled(booleanValue);
                setDefaultButton(booleanValue ? 128L : 4L);
            } else {
                setDefaultButton(booleanValue ? 2L : 4L);
            }
        }
    }
    
    /**
     * * This method will validate or disable OK button base on the * validity 
     * of data in Frequent Value table. * * @param freqValVaildity - Validity 
     * of data in the frequent value table. */
    public void enableOKApply(boolean freqValVaildity) {
        // Called by the frequent-value panel and by the Add/Remove handlers.
        isTheFreqValDataOK = freqValVaildity;
        validateApply();
    }


	/**
	 * Serves the DWC owner, name and partition text fields.
	 */
	public void insertUpdate(DocumentEvent docEvent) {
		if (!isItAddIndexes)
			isThereAnyInputChange = true;
		validateApply();
	}


	public void removeUpdate(DocumentEvent docEvent) {
		if (!isItAddIndexes)
			isThereAnyInputChange = true;
		validateApply();
	}


	public void changedUpdate(DocumentEvent docEvent) {
		if (!isItAddIndexes)
			isThereAnyInputChange = true;
		validateApply();
	}

}
