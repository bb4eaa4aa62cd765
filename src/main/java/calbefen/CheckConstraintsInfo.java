/*
 * Dialog that collects a check constraint's condition, name and comment and hands the result to a
 * ResultProcessor. The Database constructor works in create mode and builds a new Check on Apply.
 * The Check constructor works in change mode and writes the edited values into that Check.
 * Document listeners keep OK and Apply enabled only while the condition and name are non-empty and
 * the name differs from the last successfully applied one. OK and Cancel both close through
 * windowClosing, which notifies the processor and disposes the dialog.
 */
package calbefen;

import com.ibm.db2.tools.common.AssistArea;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.ItemSelectable;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *   Dialog for adding or changing a check constraint
 */
public class CheckConstraintsInfo extends CommonDialog implements DocumentListener  {

  ResultProcessor rp;
  /**
   * Picks only the help topic; the mode itself comes from changeConstraint.
   */
  boolean ConstraintBeingEdited;
  /**
   * True in change mode; read by init, actionPerformed and applyButton.
   */
  boolean changeConstraint;
  Check check;
  Database database;

    // Used keep track of if textField has been changed
  boolean textFieldChanged = false;
  /**
   * textFieldChanged is only stored, while textAreaChanged, set by insertUpdate and
   * itemStateChanged, decides the buttons in itemStateChanged.
   */
  boolean textAreaChanged = false;       
  // ---------------------------------------------------------------------------
  // Components on the panel
  AssistArea condition;
  FixedTextField constraintName;
  FixedTextField comment;

  /**
   * Name from the last successful Apply; null before one.
   */
  String tempConstraintName;
  // ---------------------------------------------------------------------------
  public CheckConstraintsInfo(
    CommonDialog parent, 
    Database newDatabase, 
    ResultProcessor newRp, 
    boolean newConstraintBeingEdited) {

      super(parent, NavStringPool.get(561), true, "", "", 
        142L);

      CommonTrace trace = new NavTrace(this, "CheckConstraintsInfo(1)");

      addStatusLine();

      rp = newRp;
      database = newDatabase;
      ConstraintBeingEdited = newConstraintBeingEdited;
      changeConstraint = false;

      if (ConstraintBeingEdited)
        setHelp("ttaal18", ""); 
      else
        setHelp("ptacr08", ""); 

      init();
      trace.x();
  }
  // ---------------------------------------------------------------------------
  public CheckConstraintsInfo(
    CommonDialog parent, 
    Check newCheck, 
    ResultProcessor newRp, 
    boolean newConstraintBeingEdited) {

      super(parent, NavStringPool.get(560), true, "", "", 
        14L);

      CommonTrace trace = new NavTrace(this, "CheckConstraintsInfo(2)");

      rp = newRp;
      check = newCheck;
      ConstraintBeingEdited = newConstraintBeingEdited;
      changeConstraint = true;

      if (ConstraintBeingEdited)
        setHelp("ttaal20", ""); 
      else
        setHelp("ptacr09", ""); 

      init();
      trace.x();
  }
  // ---------------------------------------------------------------------------
  private void init() {
    
    CommonTrace trace = new NavTrace(this, "init()");
    Container clientPanel = getPanel();

    // Client panel fields defined in the center panel class
    clientPanel.setLayout(new BorderLayout(5, 5));
    // Building the center panel assigns condition, constraintName and comment, so it must precede
    // showValues and the listener setup.
    clientPanel.add("Center", new CheckConstraintsCenterPanel(this));		

    // In change mode, show the existing values of the constraint
    if (changeConstraint)
      showValues();
	  else
	  {
			// Create mode starts with both buttons off until a condition and a name are typed;
			// change mode leaves them in the dialog's initial state.
			enableButton("Apply", false);
			enableButton("OK", false);
	
			condition.requestFocus();
			condition.selectAll();
  	}

    // Set up the buttons
    addButtonsActionListener(this);
    // Registered after showValues, so loading an existing constraint's values does not run the
    // button logic.
    condition.getDocument().addDocumentListener(this);
    constraintName.getDocument().addDocumentListener(this);
    comment.getDocument().addDocumentListener(this); 

    setClient(clientPanel);
    pack();
    setSize(getPreferredSize());
	  condition.requestFocus();
    setVisible(true);

    trace.x();
  }
  // ---------------------------------------------------------------------------
  // Show the initial values of the dialog
  private void showValues() {
    condition.setText(check.getText());
    constraintName.setText(check.getName());
    comment.setText(check.getRemarks());
  }

  // ---------------------------------------------------------------------------
  // Listen for button events
  // ---------------------------------------------------------------------------
  public void actionPerformed(ActionEvent event) {
    CommonTrace trace = new NavTrace(this, "actionPerformed");

    boolean result = false;
    clearStatusInfo();
    String command = event.getActionCommand();

    // OK applies when Apply is enabled or in change mode, then closes whatever the apply returned.
    if (command == "OK") {
        if (isButtonEnabled("Apply") || changeConstraint)
          applyButton();
        shutDown();
    } else if (command == "Apply") {
      showStatusInfo(NavStringPool.get(418));
      result = applyButton();
      // After Apply, both buttons stay off until the next edit; after a successful one, until an
      // edit that changes the name.
      enableButton("Apply", false);
      enableButton("OK", false);
      condition.requestFocus();
      condition.selectAll();
      // The message shown depends on the outcome returned by applyButton.
      if (result)
        showStatusInfo(NavStringPool.get(419));
      else
        showStatusInfo(NavStringPool.get(420));
    } else if (command == "Cancel") {
        shutDown();
    } else if (command == "Help") {
        showHelp();
    } else {
        super.actionPerformed(event);
    }
        // Saved after a successful Apply, so insertUpdate keeps Apply off until the name differs
        // from this value. It is null until the first successful Apply.
        if (command == "Apply" && result)
          tempConstraintName = constraintName.getText();          
    trace.x(event.getSource().toString());
  }

        
    // ---------------------------------------------------------------------------
    // Listen for document events
    // ---------------------------------------------------------------------------
    public void changedUpdate(DocumentEvent e) {
    }

    public void insertUpdate(DocumentEvent e) {
        clearStatusInfo();
        // Only the condition and name documents affect the buttons; typing a comment just clears
        // the status line. With condition "X > 0", name "C1" and no earlier Apply, both buttons
        // turn on. After "C1" is applied successfully, editing the condition keeps them off until
        // the name becomes, say, "C2".
        if (e.getDocument() == condition.getDocument() ||
            e.getDocument() == constraintName.getDocument()) {
            textAreaChanged = true;
            if (condition.getText().length() > 0 &&  
                constraintName.getText().length() > 0 &&
                !constraintName.getText().equals(tempConstraintName))
            {
                enableButton("Apply", true);
                enableButton("OK", true);
            } else {
                enableButton("Apply", false);
                enableButton("OK", false);
            }
        }
    }

    /**
     * Deletions run the same test, so emptying either field turns both buttons off.
     */
    public void removeUpdate(DocumentEvent e) {
        insertUpdate(e);
    }
    
    
  // ---------------------------------------------------------------------------
  // Listen for item events
  // ---------------------------------------------------------------------------
  /**
   * Method called when the state of an item has been changed
   *
   * @param event The event requesting the change state
   */
    public void itemStateChanged(ItemEvent event) {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");
        clearStatusInfo();
        ItemSelectable source = event.getItemSelectable();
        Object object = event.getItem();    

        // Save the state of each of the options the user has set/cleared
        if ( source == constraintName )
	 { 
	   // For the name source the buttons follow textAreaChanged rather than the value just stored;
	   // the item must be a Boolean in either mode.
	   if (!changeConstraint)
		 {
		   textFieldChanged = ( ( Boolean ) object).booleanValue();
     	   if (textAreaChanged) {
            enableButton("Apply", true);
            enableButton("OK", true);
          } else {
            enableButton("Apply", false);
            enableButton("OK", false);
          }
		 }
		else
		 {
				textFieldChanged = ( ( Boolean ) object).booleanValue();
				if (textAreaChanged) 
				{
					enableButton("Apply", true);
					enableButton("OK", true);
				} 
				else 
				{
					enableButton("Apply", false);
					enableButton("OK", false);
        }
      }
   } 

  else if ( source == condition )
   { 
	// For the condition source the stored value itself decides the buttons, with the same result
	// in both modes.
	if (!changeConstraint)
	{
		textAreaChanged = ( ( Boolean ) object).booleanValue();
     	if (textAreaChanged)
        {
           enableButton("Apply", true);
           enableButton("OK", true);
        }
		else
		{
          	enableButton("Apply", false);
            enableButton("OK", false);
        }
	 }
 	else
	{
		textAreaChanged = ( ( Boolean ) object).booleanValue();
		if (textAreaChanged)
		{
          	enableButton("Apply", true);
            enableButton("OK", true);
        }
		else
		{
          	enableButton("Apply", false);
            enableButton("OK", false);
		}
      }
   } 
    else 
    {
        super.itemStateChanged(event);
    }
    trace.x(event.getSource().toString());

    }
 
  // ---------------------------------------------------------------------------
  // Apply button was pressed
  // ---------------------------------------------------------------------------
  private boolean applyButton() {
    CommonTrace trace = new NavTrace(this, "applyButton");

    Check newCheck;    
    ResultContext rc;
    boolean setValuesFlag;
    
    // Change mode edits the passed Check in place before handing it over; without a processor it
    // reports failure.
    if (changeConstraint) {
      

     	// Set all constraint values
      setValuesFlag = setConstraintValues(check);
      
      // Return if a state change is detected
      if (!setValuesFlag) {
        trace.x();
        return false;
      }      

      if (rp != null) {

	      // rc.result, read after processResult returns, is the apply outcome.
	      rc = new ResultContext(check);
	      rp.processResult(this, rc);
	      trace.x(true);
	      return rc.result;
	  } else {
		    trace.x(false);
		    return false;            
	  }
    } else {

      // Create mode builds a new Check bound to the dialog's database, named from the text field
      // through DSDataString.
      newCheck = new Check(new DSDataString(constraintName.getText()).getString(), database);

      // Fill in rest of definition fields
      setValuesFlag = setConstraintValues(newCheck);
      
      // Return if a state change is detected
      if (!setValuesFlag) {
        trace.x(false);
        return false;
      }            
      
      rc = new ResultContext(newCheck);
      rp.processResult(this,rc);

      trace.x(true);
      return rc.result;
    }
  }
  // ---------------------------------------------------------------------------
  // Utility function to set the generalized values from the dialog
  private boolean setConstraintValues (Check checkConstraint) {
    
    // The condition is trimmed, the comment is kept as typed, and the name goes through
    // DSDataString as in applyButton.
    checkConstraint.setText(condition.getText().trim());
    checkConstraint.setRemarks(comment.getText());
    checkConstraint.setName(new DSDataString(constraintName.getText()).getString());
    return true;
  }
  // ---------------------------------------------------------------------------
  // close dialog
  // ---------------------------------------------------------------------------
  public boolean shutDown() {

    CommonTrace trace = new NavTrace(this, "shutDown");

    // Dispatching WINDOW_CLOSING routes OK and Cancel through windowClosing, so hiding, notifying
    // and disposal happen in one place.
    dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    trace.x(true);
    return true;
  }
  // ---------------------------------------------------------------------------
  // Window Closing
  public void windowClosing(WindowEvent e) {
    CommonTrace trace = new NavTrace(this, "windowClosing");
    super.windowClosing(e);
    setVisible(false);
    // On close the processor receives a string from the pool rather than a ResultContext.
    if (rp != null)
      rp.processResult(this, NavStringPool.get(69));
    dispose();
    trace.x();
  }
  // ---------------------------------------------------------------------------
}
