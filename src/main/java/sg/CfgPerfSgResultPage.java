package sg;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.DottedTextField;
import common.FixedTextField;

import calbefen.FileSystem;
import calbefen.SgStringPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;

/**
 * Results page of the performance smart guide. It lists the suggested parameters and offers to
 * apply them now, save them as a script, or both. checkValidDoneParameters decides when Done is
 * enabled.
 */
public class CfgPerfSgResultPage extends SgNotebookFullPage implements ActionListener, ItemListener, Observer, DocumentListener {
	private JPanel  panel1, panel2, panel3; 
	private JCheckBox applyResultsNow, saveAsScript;
	private FixedTextField scriptDescription;
	private FileSystem pathEditor;
	private JLabel scriptNameTitle, scriptDescriptionTitle;
	private DottedTextField scriptName;
	protected DatabaseCfgPerfSgParmsGridPanel performanceParameterContainer;
	protected ResultProcessor rp;

   /**
    * Builds up a new CfgPerfSgResultPage object.
    * 
    * @param gui The parent smartguide this page belongs to
    */

	protected CfgPerfSgResultPage(SgSmartGuide gui) {
		super(gui,
				"pperf09",
				"",
				// Title
				SgStringPool.get(395),
				// SubTitle
				SgStringPool.get(396)+" "+SgStringPool.get(397),
				SgStringPool.get(394));
    	// Initialize controls for this page
		init();
		// Both check boxes start unselected, so Done starts disabled.
		checkValidDoneParameters();
	}          

   /**
    * Initialize the user interface for the page. Place the components in the JPanel and set that as the 
    * client area of the SG.
    */

	private void init() {
		// Create the performance parameters panel
		performanceParameterContainer = new DatabaseCfgPerfSgParmsGridPanel(parentSG.getParentFrame());
		            				
		// Create the 'apply results now' controls
		applyResultsNow  = new JCheckBox(SgStringPool.get(398));  
		applyResultsNow.setMnemonic(SgStringPool.getMnemonicCode(398));
		
		// Create 'save results as script' controls
		saveAsScript = new JCheckBox(SgStringPool.get(399));
		saveAsScript.setMnemonic(SgStringPool.getMnemonicCode(399));  
		
		// Create the name & description controls, but disable them
		scriptNameTitle = new JLabel(NavStringPool.get(305));
		scriptName = new DottedTextField(255);  
		scriptDescriptionTitle = new JLabel(NavStringPool.get(297));
		scriptDescription = new FixedTextField(99);  
		// Name and description stay inactive until 'save as script' is checked; itemStateChanged
		// switches them.
		disableSaveScriptControls(); // greys out name and description;
				
		//add the performance parameter panel
		panel3 = new JPanel();
		panel3.setLayout(new BorderLayout(5, 5));
		panel3.add(performanceParameterContainer, BorderLayout.CENTER);
				
		// Add all of the components to the panel
		GridBagLayout        gl1 = new GridBagLayout();
		GridBagConstraints  gbc = new GridBagConstraints();
		panel2 = new JPanel();
		panel2.setLayout(gl1);
				
		// add the apply results now JCheckBox
		panel2.add(applyResultsNow);
		// Only this component has weightx 1, so column 0 takes the extra width. Rows start at 2,
		// leaving rows 0 and 1 empty.
		constrain(gl1, gbc, applyResultsNow, 0, 2, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
		applyResultsNow.addItemListener(this);
				
		// Add the 'save as script' checkbox
		panel2.add(saveAsScript);
		constrain(gl1, gbc, saveAsScript, 0, 3, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);
		saveAsScript.addItemListener(this);
				
		// Add the script name title label
		panel2.add(scriptNameTitle); 				
		constrain(gl1, gbc, scriptNameTitle, 0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);         				

		// Add the script name
		panel2.add(scriptName);
		constrain(gl1, gbc, scriptName, 1, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
		// Every insert or removal in the name re-evaluates Done, so the button follows typing.
		scriptName.getDocument().addDocumentListener(this);         					
		// actionPerformed acts only when the event source is scriptName itself.
		scriptName.addButtonActionListener(this);                                     					
        				
		// Add the script description title
		panel2.add(scriptDescriptionTitle); 				
		constrain(gl1, gbc, scriptDescriptionTitle, 0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE);         

		// Add the script description
		panel2.add(scriptDescription);
		constrain(gl1, gbc, scriptDescription, 1, 5, 2, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL);
				
		panel1 = new JPanel();
		panel1.setLayout(new BorderLayout(5, 5));
		panel1.add(panel3, BorderLayout.CENTER);
		panel1.add(panel2, BorderLayout.SOUTH);
				   
		// Set up the Smart Guide
		this.setClient(panel1);           				    
	}                 
        				
   /**
    *	Helper function to constrain graphics
    */

	private void constrain(GridBagLayout gridbag,
										GridBagConstraints gbc, Component comp,
										int x, int y,// gridx, gridy
										int w, int h,// gridwidth, gridheight
										int wx, int wy,// weightx, weighty
										int ip, int fill) // anchor, fill
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.weightx = wx;
		gbc.weighty = wy;
		gbc.fill = fill;
		gbc.anchor = ip;
		// The same constraints object is reused for every component, and setConstraints stores a
		// copy. Each call therefore sets every field it depends on, and ipadx is 10 for all.
		gbc.ipadx = 10;
		gridbag.setConstraints(comp , gbc);
	}                                          			

	/**
	 * Recomputed on every visit, so changes made on earlier pages reach the list. The suggestion
	 * must be calculated before the container is filled from it.
	 */
	public void pageSelected() {
		// Refresh the suggested configuration
    	((DatabaseCfgPerfSg) parentSG).calculateSuggestedConfiguration();
        // Refresh the list
        ((DatabaseCfgPerfSg) parentSG).fillPerformanceParameterContainer();
        checkValidDoneParameters(); // Enable/disable buttons
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == scriptName) { 					// 'Browse' button on shared directory
			browseCommand();
		}
	}
	
/**
 *	Required by DocumentListener; not expected to be called.
 *
 *	@param e - The event that occured
 */

	public void changedUpdate(DocumentEvent e) {
		// Plain text fields raise no attribute changes. This only prints a stack trace and does
		// not throw.
		new Exception("this method should never be called").printStackTrace();
	}

/**
 *	Updates the state of the dialog buttons when text is inserted into the script name.
 *
 *	@param e - The event that occured
 */

	public void insertUpdate(DocumentEvent e) {        
		checkValidDoneParameters();
	}

/**
 *	Updates the state of the dialog buttons when text is removed from the script name.
 *
 *	@param e - The event that occured
 */

	public void removeUpdate(DocumentEvent e) {
		checkValidDoneParameters();
	}

/**
 *	Enables the name and descriptions fields if 'Save as script file' is checked.  They are disabled
 *	if it is unchecked.  Also calls checkValidDoneParameters(), as that is also event driven.  
 *
 *	@param ie - the event that occured
 */

	public void itemStateChanged(ItemEvent ie) {
		if (ie.getSource() == saveAsScript) {              	 // Enable/Disable Save Script controls
			if (saveAsScript.isSelected()) 	enableSaveScriptControls();  // enable name & description
			else								 							disableSaveScriptControls(); // disable them
		}                                                  
		// Runs for either check box, so toggling 'apply now' also updates Done.
		checkValidDoneParameters();
	}

	
	protected void setApplySuggestionsNow(boolean applySuggestions) {
		applyResultsNow.setSelected(applySuggestions);
	}

	protected boolean getApplySuggestionsNow() {
		return applyResultsNow.isSelected();
	}	
	
	protected void setSaveAsScript(boolean saveAs) {
		saveAsScript.setSelected(saveAs);
	}
	
	protected boolean getSaveAsScript() {
		return saveAsScript.isSelected();
	}
	
	protected void setNewConfigFileName(String newConfigFileName) {
		scriptName.setText(newConfigFileName);
	}

	protected String getNewConfigFileName() {
		return scriptName.getText();
	}

	protected void setScriptDescription(String description) {
		scriptDescription.setText(description);
	}

	protected String getScriptDescription() {
		return scriptDescription.getText();
	}


/**
	*  Private method disabling and greying out the "script name" and "script description"
	*/

	private void disableSaveScriptControls() {
		scriptName.setEnabled(false);
		// The name is marked required only while saving is chosen, so an empty, disabled field is
		// not flagged.
		scriptName.getTextField().setRequired(false);
		scriptDescription.setEditable(false);
	}

/**
	*  Private method enabling the "script name" and "script description" and make it required.
	*/

	private void enableSaveScriptControls() {
		scriptName.setEnabled(true);
		scriptName.getTextField().setRequired(true);
		scriptDescription.setEditable(true);
	}

/**
 *	Controls whether the 'Done' button is active or not.  Done is active if either the
 *	'Apply suggestions now' or 'Save suggested configuration as a script file' (with name)
 *	is checked.
 */

	private void checkValidDoneParameters() {
		// Rule for Done: with 'save as script' checked, the page is complete only when the trimmed
		// name is non-empty, whether or not 'apply now' is checked. With only 'apply now' checked
		// it is complete, and with neither it stays incomplete. A name of "   " counts as empty.
		setPageComplete(false);
		if (applyResultsNow.isSelected()) {
			if (saveAsScript.isSelected()) {
				if (scriptName.getText().trim().length() > 0) {
					setPageComplete(true); // Done is enabled
					return;
				}
			}
			else {
				setPageComplete(true);
				return;
			}
		} else {
			if (saveAsScript.isSelected()) {
				if (scriptName.getText().trim().length() > 0)
					setPageComplete(true); // Done is enabled
			}
		}
	}


/**
 *	Shows the shared file dialog, registering this page as an observer of the file system
 *	so the selected file name is passed in to the script name field.
 *
 *	@return boolean-  always true.
 */

	private boolean browseCommand() {
		// The wait cursor covers the dialog setup and is reset once showDialog returns.
		parentSG.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );  

		pathEditor = ((DatabaseCfgPerfSg) parentSG).perfData.getpDB().getSystem().getSharedFileSystem();
		// Observable.addObserver ignores an observer that is already registered, so browsing again
		// on the same file system object does not register this page twice.
		pathEditor.addObserver(this);
		
		pathEditor.showDialog(parentSG.getParentFrame(), null, 1);
		
		// return the cursor to the default
		parentSG.setCursor(Cursor.getDefaultCursor() );  // Reset cursor
		
		// Always true.
		return true;
	}                                                         

/**
 *  Called to update the script name field after the user chooses a file from the file browser.
 *
 *@param obsObject the object observed
 *@param arg1 not used
 */
	
	public void update( Observable obsObject,
						Object arg1)
	{
		CommonTrace trace = new CommonTrace(this, "update(Observable,arg)");
		if (obsObject instanceof FileSystem) {  // FileSystem object
			try {
				// If reading the selected name throws, the field keeps its previous text; Done is
				// still re-evaluated below.
				scriptName.setText(((FileSystem) obsObject).getSelectedFileName());
			}
			catch (Exception e1){ // ignore
			}
			checkValidDoneParameters();
		}
		CommonTrace.exit(trace, obsObject.toString());
	}

	
	// cleanup
		public void finalize() {
		    // Drops references to the components; any Throwable from the superclass finalizer is
		    // ignored.
		    panel1 = panel2 = panel3 = null;
			applyResultsNow = saveAsScript = null;
			scriptDescription = null;
			pathEditor = null;  
			scriptNameTitle = scriptDescriptionTitle = null;
			scriptName = null;
			performanceParameterContainer = null;
			rp = null;
			try {
			  super.finalize();
			}
			catch (Throwable exc){}
		}
}
