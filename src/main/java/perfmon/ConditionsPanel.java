package perfmon;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.FixedTextField;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import navigator.NavStringPool;
import navigator.NavTrace;

/*
 * Common action settings shared by the condition pages.
 * The actions are read from and saved to a PMAction.
 */
public abstract class ConditionsPanel extends CommonPanel implements ItemListener, ActionListener, FocusListener
{
	/**
	 * The checkboxes below are created with their labels here. Their mnemonics are set later in
	 * setMnemonics.
	 */
	private final int MAX_USER_MESSAGE = 255;

	private ThresholdsScreen thresholdScreen;
	private PMContainer pmContainer;
	private String name;
	private ZoneDefinition zone;
	private Object currentDescription;

	JCheckBox addToAlertCenterFlag = new JCheckBox(MonStringPool.get(569));
	JCheckBox beepFlag = new JCheckBox(MonStringPool.get(571));
	JCheckBox scriptFlag = new JCheckBox(NavStringPool.get(241));
	FixedTextField scriptTF = new FixedTextField(15, 255);
	JCheckBox userMessageFlag = new JCheckBox(MonStringPool.get(578));
	JTextArea userMessageField = new JTextArea();




	public ZoneDefinition getZone()
	{
		return(zone);
	}


	/**
	 * The order matters. makeAllPanels builds the page and disables every control, and then
	 * refreshContents loads the values and attaches the listeners. getPMAction is called from
	 * here, so a subclass override runs before the subclass's own fields are initialised.
	 */
	public ConditionsPanel(ThresholdsScreen thresholdScreen, PMContainer pmContainer, String name, ZoneDefinition zone, Object currentDescription)
	{
		this.thresholdScreen = thresholdScreen;
		this.pmContainer = pmContainer;
		this.name = name;
		this.zone = zone;
		this.currentDescription = currentDescription;

		makeAllPanels(this);

		setMnemonics();
		refreshContents(this.currentDescription);
	}


	private void setMnemonics()
	{
		addToAlertCenterFlag.setMnemonic(MonStringPool.getMnemonicCode(569));
		beepFlag.setMnemonic(MonStringPool.getMnemonicCode(571));
		scriptFlag.setMnemonic(NavStringPool.getMnemonicCode(241));
		userMessageFlag.setMnemonic(MonStringPool.getMnemonicCode(578));
	}


/**
 * Swing keeps duplicate registrations, so every call must be paired with removeAllListeners.
 * Otherwise each event would be handled more than once.
 */
private void addAllListeners()
{
	// add the listeners
	addToAlertCenterFlag.addItemListener(this);
	beepFlag.addItemListener(this);
	scriptFlag.addItemListener(this);
	userMessageFlag.addItemListener(this);
	userMessageField.addFocusListener(this);
	scriptTF.addFocusListener(this);
}


/**
 * Null checks are needed because finalize clears these fields after calling cleanUp.
 */
private void removeAllListeners()
{
	// remove the listeners
	if (addToAlertCenterFlag != null) { addToAlertCenterFlag.removeItemListener(this); }
	if (beepFlag != null) { beepFlag.removeItemListener(this); }
	if (scriptFlag != null) { scriptFlag.removeItemListener(this); }
	if (userMessageFlag != null) { userMessageFlag.removeItemListener(this); }
	if (userMessageField != null) { userMessageField.removeFocusListener(this); }
	if (scriptTF != null) { scriptTF.removeFocusListener(this); }
}



    /**
     * This is a reference comparison: the same object does not trigger a refresh.
     */
    public void setSelection(Object currentDescription)
    {
		// change the current selection
		if (this.currentDescription != currentDescription) {

			this.currentDescription = currentDescription;

			// update the display
			refreshContents(this.currentDescription);
		}
    }



    /**
     * Listeners are detached while values are loaded, so these setSelected calls do not reach
     * itemStateChanged and mark the threshold as changed.
     */
    public void refreshContents(Object myDescription)
    {
CommonTrace commontrace = new NavTrace(this, "refreshContents");

	// remove all of the listeners
	removeAllListeners();

		// if nothing is currently selected, clear the contents
		if (currentDescription == null)
		{
			// clear the current contents
			clearContents();

		} else
		{
			// get the appropriate PMAction
			PMAction pmAction = getPMAction(currentDescription, zone.getNameType());

			// if there is no pmAction, clear the contents
			if (pmAction == null)
			{
				// clear the current contents
				clearContents();

			} else {

				// display the appropriate contents
				addToAlertCenterFlag.setSelected(pmAction.getAddToAlertCenterFlag());
				beepFlag.setSelected(pmAction.getBeepFlag());

				scriptFlag.setSelected(pmAction.getScriptFlag());
				scriptTF.setEnabled(pmAction.getScriptFlag());
				scriptTF.setText((pmAction.getScriptName() == null) ? "" : pmAction.getScriptName());
				// The caret is moved to 0 so that a long script name shows its start.
				scriptTF.setCaretPosition(0);

				userMessageFlag.setSelected(pmAction.getUserMessageFlag());
				// A null message text is shown as an empty field.
				userMessageField.setText((pmAction.getUserMessageText() == null) ? "" : pmAction.getUserMessageText());
				userMessageField.setEnabled(pmAction.getUserMessageFlag());
				userMessageField.setCaretPosition(0);
			}
		}

	// add all of the listeners back in
	addAllListeners();

commontrace.x();
    }


    /**
     * The script name and message fields are enabled only when their checkbox is checked.
     */
    public void enableAll()
    {
		// enable the three general condition fields
		addToAlertCenterFlag.setEnabled(true);
		beepFlag.setEnabled(true);
		scriptFlag.setEnabled(true);
		if (scriptFlag.isSelected()) {
			scriptTF.setEnabled(true);
		} else {
			scriptTF.setEnabled(false);
		}

		// and the optional user message field
		userMessageFlag.setEnabled(true);
		if (userMessageFlag.isSelected()) {
			userMessageField.setEnabled(true);
		} else {
			userMessageField.setEnabled(false);
		}
    }


    public void disableAll()
    {
			// disable the three general condition fields
			addToAlertCenterFlag.setEnabled(false);
			beepFlag.setEnabled(false);
			scriptFlag.setEnabled(false);
			scriptTF.setEnabled(false);
	
			// and disable the user message whether or not it's checked
			userMessageFlag.setEnabled(false);
			userMessageField.setEnabled(false);
    }


	/**
	 * Only the creator toggles the text fields, but the change is recorded for every caller.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		if (thresholdScreen.isCreator())
		{
			// if the item state changed event, was the scriptFlag,
			// then change the state of the corresponding script name
			if (event.getSource() == scriptFlag) {
				if (scriptFlag.isSelected())
				{
					scriptTF.setEnabled(true);
				} else {
					scriptTF.setEnabled(false);
				}
	
			} else if (event.getSource() == userMessageFlag) {
				if (userMessageFlag.isSelected()) {
					userMessageField.setEnabled(true);
				} else {
					userMessageField.setEnabled(false);
				}
			}
		}

		// register that this has been changed
		thresholdScreen.setThresholdChanged();
	}


// focusing a text field marks the threshold as changed
public void focusGained(FocusEvent event)
{
	if( (event.getSource() instanceof JTextArea) ||
		(event.getSource() instanceof FixedTextField) ) {
	        thresholdScreen.setThresholdChanged();
	}
}

	public void focusLost(FocusEvent event) { }



	private void makeAllPanels(Container parentObject)
	{
		parentObject.setLayout(new BorderLayout(1, 1));
		parentObject.add("North", makeNorthPanel(getPanel()));
		parentObject.add("Center", makeCenterPanel(getPanel()));
		parentObject.add("South", new JLabel());

		// Every control starts out disabled until enableAll is called.
		disableAll();
	}



	private Container makeNorthPanel(Container parentObject)
	{
		parentObject.setLayout(new GridLayout(3, 1));
		parentObject.add(makeAlertCenterPanel(getPanel()));
		parentObject.add(beepFlag);
		parentObject.add(makeStartScriptPanel(getPanel()));

		return parentObject;
	}


	private Container makeAlertCenterPanel(Container parentObject)
	{
		parentObject.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		parentObject.add(addToAlertCenterFlag);

		return parentObject;
	}


	private Container makeStartScriptPanel(Container parentObject)
	{
		parentObject.setLayout(new BorderLayout(1, 1));
		parentObject.add("West", scriptFlag);
		parentObject.add("Center", scriptTF);

		return parentObject;
	}


	private Container makeCenterPanel(Container parentObject)
	{
		parentObject.setLayout(new GridLayout(1, 1));
		parentObject.add(makeUserMessagePanel(getPanel()));

		return parentObject;
	}


	private Container makeUserMessagePanel(Container parentObject)
	{
		parentObject.setLayout(new BorderLayout(1, 1));
		parentObject.add("North", userMessageFlag);
		parentObject.add("Center", new JScrollPane(userMessageField));
		userMessageField.setLineWrap(true);
		userMessageField.setWrapStyleWord(true);

		return parentObject;
	}


    /**
     * Text is trimmed before it is saved, so " x " is stored as "x". A checked flag with blank
     * text is stored as off with an empty string. Nothing is saved when there is no selection or
     * getPMAction returns null.
     */
    public void saveContents()
    {
CommonTrace commontrace = new NavTrace(this, "saveContents");
    
		// if currentDescription was selected
		if (currentDescription != null)
		{
			// get the appropriate PMAction
			PMAction pmAction = getPMAction(currentDescription, zone.getNameType());

			// if the pmAction is null, do nothing
			if (pmAction == null)
			{
			} else
			{
				// get the current information from the screen
				// and set it in the PMAction
				pmAction.setAddToAlertCenterFlag(addToAlertCenterFlag.isSelected());
				pmAction.setBeepFlag(beepFlag.isSelected());

				// start script
				if (scriptFlag.isSelected()) {
					// if the scriptFlag is selected but the textfield
					// is empty, then disable the flag, and empty the textfield
					if (scriptTF.getText().trim().length() == 0) {
						pmAction.setScriptFlag(false);
						pmAction.setScriptName("");
					} else {
						pmAction.setScriptFlag(scriptFlag.isSelected());
						pmAction.setScriptName(scriptTF.getText().trim());
					}
				} else {
					// disable the flag and empty the textfield
					pmAction.setScriptFlag(false);
					pmAction.setScriptName("");
				}

				// user message text
				if (userMessageFlag.isSelected()) {
					// if the flag is selected, but the text
					// is empty, then disable the flag and empty the text field
					if (userMessageField.getText().trim().length() == 0) {
						pmAction.setUserMessageFlag(false);
						pmAction.setUserMessageText("");
					} else {
						pmAction.setUserMessageFlag(userMessageFlag.isSelected());
						pmAction.setUserMessageText(userMessageField.getText().trim());
					}
				} else {
					pmAction.setUserMessageFlag(false);
					pmAction.setUserMessageText("");
				}
			}
		}

commontrace.x();
    }


    /**
     * The text fields are disabled. The checkboxes keep their enabled state.
     */
    private void clearContents()
    {
        addToAlertCenterFlag.setSelected(false);
		beepFlag.setSelected(false);
		scriptFlag.setSelected(false);
		scriptTF.setEnabled(false);
		scriptTF.setText("");
		userMessageFlag.setSelected(false);
        userMessageField.setEnabled(false);
		userMessageField.setText("");
    }


    /**
     * Returns null when there is no action for this description. Callers then clear the page or
     * skip the save.
     */
    abstract protected PMAction getPMAction(Object description, int nameType);

	public synchronized void finalize()
	{
CommonTrace commontrace = new NavTrace(this, "finalize()");

		cleanUp();

		thresholdScreen = null;
		pmContainer = null;
		name = null;
		zone = null;
		currentDescription = null;
		addToAlertCenterFlag = null;
		beepFlag = null;
		scriptFlag = null;
		scriptTF = null;
		userMessageFlag = null;
		userMessageField = null;


commontrace.x();
	}


	public void cleanUp()
	{
CommonTrace commontrace = new NavTrace(this, "cleanUp()");

		removeAllListeners();

commontrace.x();
	}


}
