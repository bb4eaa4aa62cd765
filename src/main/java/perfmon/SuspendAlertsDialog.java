package perfmon;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import common.MessageDialog;
import common.SpinButton;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;

/**
 * This class contains the SuspendAlertsDialog object that is used to configure the 
 * alerts (or pager functions) that will be suspended by the Alert Center when the
 * OK push button is pressed.  It also provides a user option to set the amount of 
 * time the Alert Center will remain suspended.
 *
 */
class SuspendAlertsDialog extends CommonDialog implements ActionListener, ResultProcessor {

private static final boolean DEBUG = true;

private JCheckBox
 		showAlertDisabled,
		beepDisabled,
		startScriptDisabled,
		showMessageDisabled;

private SpinButton timeToSuspend;

private JFrame parent;

	// Create the dialog and build the panel
	public SuspendAlertsDialog(JFrame parent) {

		// remove any "..." from title.
		super(parent, tempRemDots(NavStringPool.get(306)), true, 14L);

		setHelp("talert06", "");

		// Closing only hides the dialog, so the same instance and its choices are kept between
		// uses.
		setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		this.parent = parent;
		makeLayout();
		pack();
		
		setLocationRelativeTo(parent);
		setVisible(false);
	}

	// This returns the first part of strIn before the first occurance of "..." plus
	// the last part of strIn after the first occurance of "...".
	private static String tempRemDots(String st) {
		String withoutDots;
		// Only the first "..." is removed: "Suspend..." gives "Suspend", and "a...b...c" gives
		// "ab...c". A title without it is returned unchanged.
		int iIndex = st.indexOf("...");
		if (iIndex < 0)
			return st;
		withoutDots = st.substring(0, iIndex);
		withoutDots += st.substring(iIndex+3);

		return withoutDots;
	}  // End of tempRemDots()

    /**
     * Fills the shared gbc and returns it. Reusing one instance works because GridBagLayout keeps
     * its own copy of the constraints on add. The weights are ints, so only whole numbers such as
     * 0 or 100 can be given.
     */
    private GridBagConstraints constrain(GridBagConstraints gbc,
        int gw, int gh, int gx, int gy, int wx, int wy, int fill, int anchor) 
    {
        gbc.gridwidth = gw;
        gbc.gridheight = gh;
        gbc.gridx = gx;
        gbc.gridy = gy;
        gbc.weightx = wx;
        gbc.weighty = wy;
        gbc.fill = fill;
        gbc.anchor = anchor;
        return gbc;
    }

	private void makeLayout() {
		JPanel panel = getPanel();
		panel.setBorder(new EmptyBorder(10, 10, 10, 10));

		panel.setLayout(new GridBagLayout());

		GridBagConstraints gbc = new GridBagConstraints();

		// Add label
        InsetLabel label = new InsetLabel(NavStringPool.get(1260) , 15,15,15,15);
        panel.add(label, constrain(gbc, 3, 2, 1, 0, 100, 100, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST ));

		// Create the grid for filling choice lists
		panel.add(makeChoicesPanel(), constrain(gbc, 2, 4, 1, 2, 0, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST ));

		// Create row grouping with time to suspend spin button
		panel.add(makeTimeToSuspend(), constrain(gbc, 3, 1, 0, 6, 0, 0, GridBagConstraints.NONE, GridBagConstraints.SOUTHWEST ));

		// Set the actionlistener to the push buttons
		addButtonsActionListener(this);

		setClient(panel);
	} // End of makeLayout

	private JPanel makeChoicesPanel() {

		// Create the choices panel to hold the 4 check boxes (disable alerts choices)
		JPanel disableChoices = new JPanel(new GridLayout(5, 1));

		showAlertDisabled = new JCheckBox(NavStringPool.get(1259));
		showAlertDisabled.setMnemonic(NavStringPool.getMnemonicCode(1259));
		beepDisabled = new JCheckBox(NavStringPool.get(1262));
		beepDisabled.setMnemonic(NavStringPool.getMnemonicCode(1262));
		startScriptDisabled = new JCheckBox(NavStringPool.get(1263));
		startScriptDisabled.setMnemonic(NavStringPool.getMnemonicCode(1263));
		showMessageDisabled = new JCheckBox(NavStringPool.get(1264));
		showMessageDisabled.setMnemonic(NavStringPool.getMnemonicCode(1264));

		disableChoices.add(showAlertDisabled);
		disableChoices.add(beepDisabled);
		disableChoices.add(startScriptDisabled);
		disableChoices.add(showMessageDisabled);

		return disableChoices;

	} // End of makeChoicesPanel

	private JPanel makeTimeToSuspend() {

		// Put the label on the left side of the panel
		JPanel timePanel = new JPanel(new BorderLayout(5,5));
		timePanel.add("West", new JLabel(NavStringPool.get(1265)));

		// Put the spin button in the center of the panel
		timeToSuspend = new SpinButton(10);
		// Range 0 to 1000. The initial 10 matches the default that resetChoices() restores.
		timeToSuspend.setRange(0, 1000);
		timePanel.add("Center", timeToSuspend);

		// Put the suffix text label on the right (East) side of the panel
		timePanel.add("East", new JLabel(NavStringPool.get(1261)));
		
		return timePanel;
	} // End of makeTimeToSuspend

	// Reset the dialog choices back to the initial - unselected values and a default 
	// spin button setting.
	private void resetChoices() {
		showAlertDisabled.setSelected(false);
		beepDisabled.setSelected(false);
		startScriptDisabled.setSelected(false);
		showMessageDisabled.setSelected(false);
		// Same default as the SpinButton's initial value.
		timeToSuspend.setValue(10);
	}

	// Reset the dialog choices back to the passed in alertStatus object, which may
	// represent data collected from a previous use of the dialog.
	private void resetChoices(AlertStatus storedStatus) {
		// storedStatus must not be null.
		showAlertDisabled.setSelected (storedStatus.getShowAlertDisabledI());
		beepDisabled.setSelected (storedStatus.getBeepDisabledI());
		startScriptDisabled.setSelected (storedStatus.getStartScriptDisabledI());
		showMessageDisabled.setSelected (storedStatus.getShowMessageDisabledI());
		timeToSuspend.setValue(storedStatus.getTimeToSuspendI());
	}

	// Start the time to suspend amount of minutes
	private void startTimer() {
		AlertStatus.startTimer(this, //ActionListener
								showAlertDisabled.isSelected(),
								beepDisabled.isSelected(),
								startScriptDisabled.isSelected(),
								showMessageDisabled.isSelected(),
								timeToSuspend.getValue());
	}

	// This action listener caters to both the StopTimer event as well as the main dialog
	// OK and Cancel buttons
	public void actionPerformed (ActionEvent ae) {
		String timerCommand = "";

		// This should be the timer object
		if (ae.getSource() instanceof Timer) {
			timerCommand = "StopTimer";
		}
		//Get action.
	        String action = ae.getActionCommand();

		if (timerCommand.equals("StopTimer") ) {
			AlertStatus.stopTimer();
			resetChoices();
		}  // end if stop timer received
		else if(action == "OK") {
			// A new suspension starts only when none is active. Otherwise the message offers a
			// retry, which processResult handles.
			if(AlertStatus.allAlertsEnabled()) {
				// Put the values of the dialog choices in the AlertStatus singleton
				startTimer();
			}
			else { // Alerts are already suspended
				String alertText = "DBA1004";

				String[] substitutionTexts = new String[1];
				// The stored suspension time is substituted into message DBA1004.
				substitutionTexts[0] = String.valueOf(AlertStatus.getAlertStatus().getTimeToSuspendI());

				new MessageDialog(parent,
								alertText,
								substitutionTexts,
								MessageDialog.MSG_YESNO,
								this, //ResultProcessor rp
								this, //Component activator
								true);
			}
			// After OK the fields reload from the stored status, so reopening the dialog shows the
			// settings in force.
			resetChoices(AlertStatus.getAlertStatus());

			setVisible(false);
		}
		//If user pressed Cancel, restore the choices from the stored status and return
		else if (action == "Cancel") {
			AlertStatus storedStatus = AlertStatus.getAlertStatus();

			// Read before hiding. While a suspension runs the stored choices are shown again;
			// otherwise the defaults are.
			boolean timerRunning = storedStatus.getTimerStartedI();
			setVisible(false);
			if (timerRunning) {
				resetChoices(storedStatus);
			}
			else {
				resetChoices();
			}
		} // End of Cancel
		else if ( action == "Help" ) {
			HelpManager.showHelp("talert06", null);
		} // End of Help
		else {
			super.actionPerformed(ae);
		}

	} // End of actionPerformed (ActionEvent ae)

	public void processResult(Object callingObject, Object resultObject ){

		// Starting from "" lets a non-String result fall through without starting the timer.
		String result = "";
		
		if (callingObject instanceof MessageDialog ) {
			if (resultObject instanceof String ) {
				result = (String) resultObject;
			}

			// Only OK_RETRY from the message starts the suspension with the current choices; any
			// other answer leaves alerts as they are.
			if ( result.equals("OK_RETRY") ){
                // Put the values of the dialog choices in the AlertStatus singleton
				startTimer();
			}
		} // end if Messagebox gave us a result
	} // End of processResult
	

} // SuspendAlertsDialog class
