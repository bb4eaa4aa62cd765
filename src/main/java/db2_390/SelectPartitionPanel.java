package db2_390;

import common.CMDef;
import common.IntegerTextField;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;

/**
 * Title:	SelectPartitionPanel  <br>
 * 		This is a panel created for use in a RunstatsIndexOptionsDialog
 * 		It options to the user the opportunity to do RUNSTATS on <br>
 * 		1) all index partitions <br>
 * 		2) a single index partition.  <br>
 */
//@see D390StringPoolValues
//@see RunstatsIndexOptionsDialog

class SelectPartitionPanel extends JPanel implements D390StringPoolValues
{
	/** Action Listener Strings*/
	protected static final String actionAllStr = "All",
	actionSingleStr = "Single";
	
	/** Mnemonics used for the components*/
	protected static final char[] charMnemonics = 
	{
		D390StringPool.getMnemonic(553), D390StringPool.getMnemonic(554)
	};
    
	/** Button Group for the 2 choices */
	private ButtonGroup theButtonGroup = new ButtonGroup();
    
	/** JRadioButtons for the the 2 choices */
	protected JRadioButton[] jrbRBArray = new JRadioButton[2];
    
	/** Selects All Partitions / Selects Single Partitions */
	protected JLabel lblLeftHandLabel;
    
	/** Spin Button for the 'Single Partition' choice */
	protected SpinButton theSpinButton;
	/**
	 * Only one of thePartSelectedDWC and theSpinButton is created, chosen by isItInvokedFromDWC.
	 * The other stays null.
	 */
	protected IntegerTextField thePartSelectedDWC;
    
	/** Dialog containing this panel */
	protected RunstatsIndexOptionsDialog theOptionsDialog;
	
	private boolean isItInvokedFromDWC;
    
    /**
     * Constructor: Initializes the Selection Panel
     * 
	 * @param owner	This is the RunsatsIndexOptionsDialog that
	 * 				contains this SelectPartionPanel
     */
    SelectPartitionPanel(RunstatsIndexOptionsDialog owner, boolean isItInvokedFromDWC)
    {
    	// Set who our owner is
    	theOptionsDialog = owner;
		this.isItInvokedFromDWC = isItInvokedFromDWC;
        
		// Label on the left
		lblLeftHandLabel = new JLabel(D390StringPool.get(552));
        
		// RadioButtons for All/Single
		for (int k = 0; k < 2; k++)
		{
			// Index 0 is 'All' and starts selected, and index 1 is 'Single'. The button group
			// keeps them exclusive.
			boolean defaultSel = (k == 0);
		
            	// Create a new Button, all selected by default
			jrbRBArray[k] = new JRadioButton((defaultSel ? D390StringPool.get(553) : D390StringPool.get(554)), defaultSel);
                    
            	// Set the Action command to either 'All' or 'Single'
			jrbRBArray[k].setActionCommand((defaultSel ? actionAllStr : actionSingleStr));
                    
            	// Add an ActionListener
			jrbRBArray[k].addActionListener(theOptionsDialog);
            
	        // Add a Mnemonic
			jrbRBArray[k].setMnemonic(charMnemonics[k]);
            
            	// Add to the Button Group
			theButtonGroup.add(jrbRBArray[k]);
		}

		// When adding indexes, the partition input stays disabled and no current partition is
		// shown.
		boolean bEnabled = !theOptionsDialog.isItAddIndexes;
        
		if (isItInvokedFromDWC)
		{
			thePartSelectedDWC = new IntegerTextField(false,"",8);
			thePartSelectedDWC.setRange(1,254);
			thePartSelectedDWC.setEnabled(false);
			if (bEnabled)
			{
				// A current partition number of 0 or more preselects 'Single' and shows that
				// number. Otherwise the field shows "0", which isDWCPartitionValid treats as
				// invalid.
				if (theOptionsDialog.currIndexPartNo >= 0)
				{
					jrbRBArray[1].setSelected(true);
					thePartSelectedDWC.setEnabled(true);
					thePartSelectedDWC.setText( String.valueOf( theOptionsDialog.currIndexPartNo ));
				}
				else
				{
					thePartSelectedDWC.setText("0");
					thePartSelectedDWC.setEnabled(false);
				}
			}
		}
		else 
		{
		
		
			// Configure our SpinButton/JTextField		
			theSpinButton = new SpinButton();
			// The range 1 to 254 holds only until the index's part count is applied below. An
			// index with no parts gets the range 0 to 0.
			theSpinButton.setRange(1,254);
				theSpinButton.setPreferredSize(new Dimension(80,19));
				theSpinButton.setEnabled(bEnabled);
			if (bEnabled)
			{
				if (theOptionsDialog.currIndexPartNo >= 0)
				{
					jrbRBArray[1].setSelected(true);
					theSpinButton.setValue(theOptionsDialog.currIndexPartNo);
				}
				//max value of # of parts
				if(theOptionsDialog.theIndexNoOfParts > 0)
					theSpinButton.setRange(1,theOptionsDialog.theIndexNoOfParts);         
				else
					theSpinButton.setRange(0,0);         
			}
		}
		// Panel to contain (A)ll radiobutton
		JPanel tmpPane = new JPanel();
		tmpPane.setLayout(new BorderLayout());
		tmpPane.add(BorderLayout.WEST, jrbRBArray[0]);
		tmpPane.setBorder(new EmptyBorder(0,15,0,10));
        
		// Laid out left to right: label, 'All', 'Single', then the partition input.
		JComponent[]jcomp =  new JComponent[4];
		jcomp[0]= lblLeftHandLabel;
		jcomp[1]= tmpPane;
		jcomp[2]= jrbRBArray[1];
		if (isItInvokedFromDWC)
			jcomp[3]= thePartSelectedDWC;
		else
			jcomp[3]= theSpinButton;
        
		// Pin 'em all together
		setLayout(new BorderLayout());
		CMDef.pinBorderPaneArray(this, jcomp, BorderLayout.WEST);
    }
    
	/**
	 * Simple accessor. Indicates if the user has selected 'All Paritions' 
	 */    
    protected boolean isAllSelected() { return jrbRBArray[0].isSelected(); }
	
	/**
	 * Allows the 'All Partitions' button to be selected from external
	 * Objects.
	 * @param selected	Selected state for Button
	 */    
    protected void setAllSelected(boolean selected) 
    {
    	jrbRBArray[0].setSelected(selected);
	}

	/**
	 * Adds an ActionListener to listen for value changes in the SpinButton
	 * 
	 * @param listener	ActionListener to add to the SpinButton
	 */
    protected void addSpinButtonActionListener(ActionListener listener)
    {
    	// Only valid when not invoked from DWC, since theSpinButton is null otherwise.
    	theSpinButton.addActionListener(listener);
    }
    
    protected void setDocListener(DocumentListener listener)
    {
    	// Only valid when invoked from DWC, since thePartSelectedDWC is null otherwise.
    	thePartSelectedDWC.getDocument().addDocumentListener(listener);
    }
	/**
	 * Enables or disables the partition input (text field or SpinButton)
	 */
	protected void setEnablePartitionInput(boolean flag)
	{
		if(isItInvokedFromDWC)
			thePartSelectedDWC.setEnabled(flag);
		else
			theSpinButton.setEnabled(flag);
	}

	/**
	 * Allows the components to be enabled / disabled based on user input
	 * 
	 * @param leftLabelEnabled	Sets the Selection Label
	 * @param allButtonEnabled	Sets the 'All Partitions' Button
	 * @param singleButtonEnabled	Sets the 'Single Partition button
	 * @param singleTFORSpinButton	Sets the SpinButton or Textbox .(WHATEVER IS USED)
	 */
    protected void setEnableComponents(boolean leftLabelEnabled, 
    	boolean allButtonEnabled, boolean singleButtonEnabled, 
    	boolean singleTFORSpinButton)
	{
		// Configure components as necessary
		lblLeftHandLabel.setEnabled(leftLabelEnabled);
		jrbRBArray[0].setEnabled(allButtonEnabled);
		jrbRBArray[1].setEnabled(singleButtonEnabled);
		if(isItInvokedFromDWC)
			thePartSelectedDWC.setEnabled(singleTFORSpinButton);
		else
			theSpinButton.setEnabled(singleTFORSpinButton);
	}
	
	/**
	 * This is used by the	RunstatsDialog to determine the value of the 
	 * Text Field that contains the Data Partition Number. It should only be called'
	 * if the SelectPartitionPane was constructed from UDB for UNIX and Windows
	 * 	 
	 * @return  returns the Data Partition Number
	 */
	protected int getDWCPartitionNum()
	{
		// Empty text gives 0, as does any call outside DWC mode. parseInt throws if the text is
		// not a plain integer.
		int dwc=0;
		if (isItInvokedFromDWC)
			dwc = thePartSelectedDWC.getText().length()>0 
					? Integer.parseInt(thePartSelectedDWC.getText()): 0;
			return dwc; 			
				
	}

	/**
	 * This is used by the	RunstatsDialog to determine the value of the 
	 * Text Field that contains the Data Partition Number is valid. It should only be called'
	 * if the SelectPartitionPane was constructed from UDB for UNIX and Windows
	 * 	 
	 * @return  returns the validity of the Data Partition Number
	 */
	protected boolean isDWCPartitionValid()
	{
		// Partition numbers must be positive, so both the "0" placeholder and empty text count as
		// invalid.
		if((isItInvokedFromDWC)&&(getDWCPartitionNum()>0))
			return true;
		else
			return false;
			
	}	
	
}
// SelectPartitionPanel
