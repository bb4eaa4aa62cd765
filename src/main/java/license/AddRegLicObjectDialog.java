package license;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *  A dialog that contains a prompt, a user input field, and <b>Ok</b>, <b>Apply</b>,
 *  and <b>Cancel</b> buttons.
 *  <p>
 *  The Ok button is enabled by default.  The Apply button, however, must be enabled
 *  at runtime.  
 */
public class AddRegLicObjectDialog extends CommonDialog implements KeyListener, ActionListener {

  private String objectRules 	= "";
  private String successMsg	= "";
  private String failureMsg	= "";
  protected JTextField tfUserInput = new JTextField();
  private JLabel lPrompt = new JLabel();
  private UserPanelManager manager;
  private RegUserPanel regUserPanel;
  /**
   * Accepted names are 1 to maxChars - 1 characters long; with the default of 30, 29 characters
   * pass and 30 do not.
   */
  private int maxChars       = 30;

  /**
   * Create the dialog.
   * @param f - the parent frame which called this frame
   * @param title - the title for the dialog
   * @param modal - modal (T\F)
   * @param manager - the licensing manager used for getting DBIs and other stuff needed to
   * make the modal dialog work 
   * @param rp - the RegUserPanel ( a panel from which this dialog was called). Used
   * to filter out DBIs based on DB2 licensing rules.
   */

   AddRegLicObjectDialog(JFrame f, String title, boolean modal,
                         UserPanelManager manager, RegUserPanel rp) {
	super( f, title, modal, 142L );
    	setHelp("haddus", ""); // Default.. Needs set in extended class
    	addStatusLine();      // add a status field at the bottom
    	this.regUserPanel  = rp;

    	// This listener keeps Apply enabled only while the raw text length is in the accepted
    	// range, and shows the naming rules otherwise.
    	tfUserInput.getDocument().addDocumentListener (new ListenerBecauseOfBug());
    	tfUserInput.addActionListener(this);
    	getRootPane().setDefaultButton(getButton("Apply"));

    	KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    	// With the field's own Enter binding removed, Enter is left to the root pane and its
    	// default button.
    	tfUserInput.getKeymap().removeKeyStrokeBinding( enter );

    	JPanel mainPane = getPanel();

    	makeMainPanel(mainPane);
    	setClient( mainPane );
    	addButtonsActionListener(this);
	this.manager        = manager;
    	pack();
    }
     

    public void show() {
	super.show();
	tfUserInput.grabFocus();
    }
    
    public void setSuccessMsg(String msg) {
	successMsg = msg;
    }
    
    public void setFailureMsg(String msg) {
	failureMsg = msg;
    }

    public void setMaxChars( int m ) {
	maxChars = m;
    }


    /**
     * Set the information text above the input.
     */
    public void setPrompt(String prompt) {
	lPrompt.setText(prompt);
        // Lay the dialog out again so a prompt of a different width is sized correctly.
        invalidate();
        validate();
    }

    
    public void setObjectNameRulesString(String s) {
       objectRules = s;
    }

    private JPanel makeMainPanel(JPanel p) {
	p.setLayout( new BorderLayout() );

	JPanel subPanel= getPanel();
        subPanel.setLayout(new BorderLayout());
	subPanel.setBorder(new EmptyBorder(8,8,8,8));

        JPanel subPanel2 = getPanel();
        subPanel2.setLayout(new GridLayout(1,1));
        JPanel subPanel3 = getPanel();    
        subPanel3.setLayout(new GridLayout(1,1));
        subPanel2.add(lPrompt);
        subPanel3.add(tfUserInput);
        subPanel2.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
        subPanel3.setBorder(BorderFactory.createEmptyBorder(6,6,6,6));
        subPanel.add("West", subPanel2);
        subPanel.add("Center", subPanel3);
        // OK is always available; Apply waits until the document listener sees text of an accepted
        // length.
        enableButton( "OK", true );
        enableButton( "Apply", false );

	p.add("North", subPanel);
	return subPanel;
    }

    /**
     * the action listener to ok and apply buttons, performed by ComandCenter settings
     */
    public void actionPerformed(ActionEvent ev) {
	
      String actionCommand = ev.getActionCommand();

      if( actionCommand.equals("OK") ) {
        doOk();
        return;
      }

      if( actionCommand.equals("Apply") ){
	  // This checks the untrimmed text; doApply checks again after trimming.
	  int length = tfUserInput.getText().length();
          if (length>0 && length<maxChars)
	    doApply();
	  return;
      }

      if( actionCommand.equals("Cancel") ) {
		dispose();
		return;
      }

      super.actionPerformed(ev);
    }


/**
 * invoked upon the ok button to add the user value first by converting particular value to upper case
 *
 */
    private void doOk() {
	
	String inputName = null;
	try{
	    inputName = tfUserInput.getText();
	}
	catch(NullPointerException ne){
	    dispose();
	}
	inputName = inputName.trim();
	
	// Names are registered in upper case, and the length limit applies to the trimmed text.
	inputName = inputName.toUpperCase();
  	if (inputName.length()>0 && inputName.length()<maxChars) 
       	{              
	    //check if user name is valid
            if( manager.addRegisteredUser(inputName) == 0 )
	       regUserPanel.addUserToList(inputName);
	    else {
	        showStatusInfo(failureMsg);
	        tfUserInput.selectAll();
	        tfUserInput.grabFocus();
	        return;
	    }
	    dispose();
	}
        
	// Only an overlong name keeps the dialog open with the rules shown; empty input closes it
	// without adding anything.
	if( (inputName.length() >= maxChars ) ) {
		showStatusInfo(objectRules);
		tfUserInput.selectAll();
		tfUserInput.grabFocus();
        }
        else
	{
	    dispose();
	}       
    }

/**
 * invoked upon the apply button to add the user value first by converting particular value to upper case
 *
 */
    private void doApply() {
	showStatusInfo( "" );
    	boolean added = false;
    	String inputName = null;
    	try
    	{
	    inputName = tfUserInput.getText();
	}
	catch(NullPointerException ne)
	{
	    return;
	}
	inputName = inputName.trim();
	inputName = inputName.toUpperCase();
        if ((inputName.length()>0) && (inputName.length()<maxChars)) 
	{             
	    //check if name is valid
	    if( manager.addRegisteredUser(inputName) == 0 ) {
	        regUserPanel.addUserToList( inputName.toUpperCase() );
	        // Clearing the field fires removeUpdate, which shows the rules and disables Apply; the
	        // success message must come after so it replaces that text.
	        tfUserInput.setText("");
	        showStatusInfo( successMsg );
            }
            else {
                showStatusInfo(failureMsg);
	        // Selecting the text lets the user retype the name at once.
	        tfUserInput.selectAll();
	        tfUserInput.grabFocus();
                return;
            }
	} 
        else  
	{      
      	    showStatusInfo(objectRules);        
 	    tfUserInput.selectAll();
	    tfUserInput.grabFocus();
        }              
    }
    
    /**
     * changedUpdate stays empty because a plain text field fires only insert and remove events for
     * typed text.
     */
    class ListenerBecauseOfBug implements DocumentListener {
        public void changedUpdate(DocumentEvent evt) {
    
	}
	
        public void insertUpdate(DocumentEvent evt) {
	    int length = tfUserInput.getText().length();
	    if ( length > 0 && length<maxChars ) { // Has text 
	        showStatusInfo("");
	        enableButton( "Apply", true );
	    }  
	    else // Empty or too long, disable Apply
	    {
	        showStatusInfo(objectRules);
	        enableButton( "Apply", false );
	    }
	}
        public void removeUpdate(DocumentEvent evt) {
	    int length = tfUserInput.getText().length();
	    if ( length != 0 && length<maxChars) { // Has text 
	        showStatusInfo("");
	        enableButton( "Apply", true );
	    }  
	    else // Empty or too long, disable Apply
	    {
	        showStatusInfo(objectRules);
	        enableButton( "Apply", false );
	    }	    
	}

	private void newItemChanged() {
	
	}
    } // ListenerBecauseOfBug
}
