/*
 * Collects the settings for one Schedule object through a dialog, then hands them back to that
 * object to store or to run. One constructor builds a small layout with only the owner fields for
 * running a script at once. The other builds the full layout with description, recurrence, start
 * and end dates, owner and completion actions, and fills it from the schedule unless it is new.
 * Document and item listeners keep the OK button and the enabled controls in step with the input.
 * OK validates the fields, writes them into the schedule and calls storeSchedule(1, mode) or
 * scheduleScriptNow(1); Cancel passes 2 instead. The schedule answers through
 * storeScheduleCallback or scheduleScriptNowCallback, which either show the dialog again or close
 * it. The mode field and the schedule object are the state that every step reads.
 */
package sched;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.AssistPassword;
import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.FixedTextField;
import common.GroupBox;
import common.MessageDialog;
import common.ScheduleCalendarManager;
import common.ScheduleDate;
import common.SpinButton;
import common.TimeSpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.Date;
import java.util.Observer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.JTextComponent;

import navigator.NavStringPool;
import navigator.NavTrace;

import sg.SgObservable;

/**
 *
 * Script center Schedule create/edit dialog
 * This dialog handles these types of schedule activities:
 * New schedule
 * Reschedule
 * Backup schedule
 * Run Now - not really a schedule, only asks for the owner
 * 
 * Run Now uses its own small layout; the others share the full layout.
 *
 ********************************************************************/
public class ScheduleDialog extends CommonDialog {
	
	// Object information
	private ScriptCenter scriptCenter;
	
	// Job Description fields
    private JPanel     		jobDescriptionPanel = new JPanel();
	/**
	 * Placed to the left of the description field by makeNorthPanel, and handed to
	 * checkTextComponent when the description is validated.
	 */
	private JLabel 			jobDescriptionLabel = new JLabel(NavStringPool.get(289));		
	/**
	 * In the full layout its document listener drives whether OK is enabled; initialize makes it
	 * read-only when an existing schedule is loaded.
	 */
	private FixedTextField  jobDescription = new FixedTextField(true, 99);		

	// Occurs fields
	private GroupBox occursGB = new GroupBox(NavStringPool.get(1382));
	/**
	 * Keeps the four occurs radio buttons mutually exclusive; initialize selects a button through
	 * this group by the button's model.
	 */
	private ButtonGroup occursRBG = new ButtonGroup(); 
	/**
	 * Created already selected, so a new schedule starts as a one-time job, which setFrequencyType
	 * stores as frequency "1".
	 */
	private JRadioButton occursOnceCB;
	private JRadioButton occursEveryCB;
	private JRadioButton occursInWeekCB;
	private JRadioButton occursInMonthCB;
	/**
	 * Its allowed range comes from intervalType() for the chosen unit; occursOnce pins it to 0..0.
	 */
	private SpinButton intervalAmount;
	/**
	 * Holds the four unit strings added in makeOccursLayout; setInterval turns the chosen string
	 * into the unit codes "h", "d", "w" or "m".
	 */
	private TextSpinButton intervalType;
	/**
	 * Set through setWeekPanel while ScheduleButtonPanel.buildPanels runs; it must be non-null
	 * before makeLayout and occursOnce, because both use it.
	 */
	ScheduleButtonPanel weekPanel;
	ScheduleButtonPanel monthPanel;

	// Owner fields
	private GroupBox ownerGB = new GroupBox(NavStringPool.get(290));
    private JLabel			useridLabel   = new JLabel(NavStringPool.get(438));
	/**
	 * Disabled when the schedule's auth type is 3; the OK checks then skip both the user id and
	 * the password.
	 */
	private AssistField useridCombo = new AssistField(true, 12);
	private JLabel			passwordLabel = new JLabel(NavStringPool.get(122));
	/**
	 * makeOwnerFields sets its echo character to '*'.
	 */
	private AssistPassword 	password = new AssistPassword(true, 12);

	// Start Date fields
	private GroupBox startGB;
	private JLabel startDateLabel;
	/**
	 * Created in makePopupCalendar, so it exists only in the full layout; handleActionRs and
	 * setDates use it to report errors.
	 */
	private ScheduleDate startDate;
	private JLabel startTimeLabel;
	/**
	 * Created in makeStartDatePanel2, not in the constructor. Its value comes from the job's start
	 * time in backup mode and from the current clock in the other full modes.
	 */
	private TimeSpinButton startTime;
	
	// End Date fields
	private GroupBox endGB;
	private JCheckBox endDateCB;
	/**
	 * Enabled only while endDateCB is ticked; occursOnce disables it along with the checkbox.
	 */
	private ScheduleDate endDate;
	
	// Completion fields
	private GroupBox completionGB;
	private JLabel completionSucceeds;
	private JLabel completionFails;
	private JLabel completionRunScript;
	private JLabel completionComment;
	private JLabel completionRunScriptSucceeds;
	private JLabel completionRunScriptFails;
	private JLabel completionCommentSucceeds;
	private JLabel completionCommentFails;
	private JButton changeButton;

	private JPanel     		buttonPanel = new JPanel();

	/**
	 * One calendar manager for each date field; both are attached to scrollPanel, which also
	 * parents the date fields.
	 */
	private ScheduleCalendarManager calendarManagerStart;
	private ScheduleCalendarManager calendarManagerEnd;
	private Schedule        scheduleObject;
	/**
	 * Created on the first click of the change button and reused after that; shutdown closes it
	 * together with this dialog.
	 */
	private ScheduleActionsDialog actionsDialog;

	// Types of schedule dialogs
	public static final int NEW_SCHEDULE = 1;
	public static final int RUN_SCRIPT_NOW = 2;
	public static final int RESCHEDULE = 3;
	public static final int BACKUPSG_SCHEDULE = 4;	// BACKUPSG API generated schedule entry
	/**
	 * Chooses the layout, the way the fields are initialized, and which Schedule calls OK and
	 * Cancel make.
	 */
	private int mode;
	
	/**
	 * First day of the week from the shared calendar, handed to ScheduleButtonPanel.buildPanels
	 * when the day buttons are built.
	 */
	private int startOfWeekOffset;

	/**
	 * Created only in BACKUPSG_SCHEDULE mode; in every other mode it stays null, so addObserver
	 * and the fire calls in actionPerformed do nothing.
	 */
	public SgObservable  sgObservable;           // Observer, only used for backup schedules

	// Container and scrollpanes to hold things
	JPanel mainPanel; 
	/**
	 * Wraps mainPanel in the full layout and is the parent that the date fields and their popup
	 * calendars are built on.
	 */
	JScrollPane scrollPanel;

	/***************************************************************************
	* Dialog from run now button 
	*
	* 	@param scheduleObject Schedule object holding the job owner
	* 	@param caption        String to indicate dialog caption
	***************************************************************************/
	public ScheduleDialog(Schedule scheduleObject, String caption) {
		// The owner window is the schedule's parent frame; the empty title is replaced from
		// caption a few lines later.
		super(scheduleObject.getParentFrame(), "", false, "csrcs04", "" ,  null, 14L);
		CommonTrace trace = new NavTrace(this, "ScheduleDialog()");
		startOfWeekOffset = DB2StringPoolFactory.getCalendar().getFirstDayOfWeek();
		mode = RUN_SCRIPT_NOW;
		setTitle(caption);
		this.scheduleObject = scheduleObject;  
		// The owner fields are filled after the layout has attached their document listeners, so
		// these setText calls already fire insertUpdate.
		makeRunNowLayout();
		useridCombo.setText(this.scheduleObject.getJobOwnerId());
		password.setText(this.scheduleObject.getJobPassword());
                // The default button is registered before pack, so the packed size accounts for
                // the final button row.
                setDefaultButton(2L);   //Add default button
		// insertUpdate may have enabled OK while the fields were filled; it is forced off here,
		// and setVisible does the same in this mode, so OK waits for the user to edit a field.
		getButton("OK").setEnabled(false);
		pack();
		setSize(getPreferredSize());
		// The overridden setVisible then moves focus to the user id field.
		setVisible(true);
		trace.x();
	}

	/**
	 * Called while ScheduleButtonPanel.buildPanels runs, before any layout code uses the week
	 * panel.
	 */
	public void setWeekPanel(ScheduleButtonPanel wp) {
		this.weekPanel = wp;
	}

	public void setMonthPanel(ScheduleButtonPanel mp) {
		this.monthPanel = mp;
	}
	
	/***************************************************************************
	* Dialog standard entry
	*
	* 	@param scheduleObject Schedule object to build into or use to build upon
	* 	@param scriptCenter   Script center owning the schedule
	* 	@param caption        String to indicate dialog caption
	* 	@param displayMode    One of the schedule dialog types
	***************************************************************************/
	public ScheduleDialog(Schedule scheduleObject , ScriptCenter scriptCenter,  
							String caption, int displayMode) {
		// Same owner frame as the run-now constructor but a different identifier string; the title
		// is set from caption afterwards.
		super(scheduleObject.getParentFrame(), "", false, "ojbsd01", "" ,  null, 14L);
		CommonTrace trace = new NavTrace(this, "ScheduleDialog()");
		startOfWeekOffset = DB2StringPoolFactory.getCalendar().getFirstDayOfWeek();
		// sets weekPanel and monthPanel
		ScheduleButtonPanel.buildPanels(this, startOfWeekOffset);
		
		// The interval spinners are created here because makeOccursLayout fills intervalType and
		// makeEveryPanel2 places both of them.
		intervalAmount = new SpinButton(); 		
		intervalType = new TextSpinButton();

		//Start-Dates fields
		startGB = new GroupBox(NavStringPool.get(274));
		startDateLabel = new JLabel(NavStringPool.get(70));
		startTimeLabel = new JLabel(NavStringPool.get(71));
		
		//Occurs fields
		occursOnceCB = new JRadioButton(NavStringPool.get(285), true);
		occursRBG.add(occursOnceCB);
		occursEveryCB = new JRadioButton(NavStringPool.get(286), false);
		occursRBG.add(occursEveryCB);
		occursInWeekCB = new JRadioButton(NavStringPool.get(287), false);
		occursRBG.add(occursInWeekCB);
		occursInMonthCB = new JRadioButton(NavStringPool.get(288), false);
		occursRBG.add(occursInMonthCB);
		
		//End-Dates fields
		endGB = new GroupBox(NavStringPool.get(1385));
		// Uses the same pooled string as the start date label, and takes its mnemonic from the
		// same entry.
		endDateCB = new JCheckBox(NavStringPool.get(70), null,false);
		
		//Completion fields
		completionGB = new GroupBox(NavStringPool.get(1381));
		completionSucceeds = new JLabel(NavStringPool.get(295));
		completionFails = new JLabel(NavStringPool.get(296));
		completionRunScript = new JLabel(NavStringPool.get(1384));
		completionComment = new JLabel(NavStringPool.get(118));
		completionRunScriptSucceeds = new JLabel(NavStringPool.get(364));
		completionRunScriptFails = new JLabel(NavStringPool.get(364));
		completionCommentSucceeds = new JLabel(NavStringPool.get(364));
		completionCommentFails = new JLabel(NavStringPool.get(364));
		changeButton = new JButton(NavStringPool.get(97));

		// Mnemonics
		occursOnceCB.setMnemonic(NavStringPool.getMnemonicCode(285));
		// Mnemonic codes come from the same pool entries as the button texts, so a label and its
		// shortcut stay matched.
		occursEveryCB.setMnemonic(NavStringPool.getMnemonicCode(286));
		occursInWeekCB.setMnemonic(NavStringPool.getMnemonicCode(287));
		occursInMonthCB.setMnemonic(NavStringPool.getMnemonicCode(288));
		endDateCB.setMnemonic(NavStringPool.getMnemonicCode(70));
		changeButton.setMnemonic(NavStringPool.getMnemonicCode(97));

		// Must be set before makeLayout, because makeOwnerLabels, makeOwnerFields and
		// makeStartDatePanel2 branch on it.
		this.mode = displayMode;
		this.scriptCenter = scriptCenter;
		setTitle(caption);
		this.scheduleObject = scheduleObject;  
		// makeLayout creates startDate, endDate and startTime; occursOnce and initialize both
		// touch those fields, so they run after it.
		makeLayout();
		// A new schedule only copies its description; occursOnce disables every recurring control
		// and turns OK off while a required field is blank.
		if (mode == NEW_SCHEDULE) {
			occursOnce();
			jobDescription.setText(this.scheduleObject.getJobDescription());
		}
		else if (mode == BACKUPSG_SCHEDULE) {
			// The observable exists before initialize and before the dialog is shown, so observers
			// added after construction see its OK and Cancel events.
			sgObservable = new SgObservable();
			initialize();
		}
		else {
			initialize();
		}
                // Done after the fields are loaded, because initialize may write to the schedule,
                // for example frequency "m" in backup mode.
                this.scheduleObject.clearChangedFlags(); //Clear changed flags
		setDefaultButton(2L);   //Add default button
		pack();
		setSize(getPreferredSize());
		setVisible(true);

		// Added last, so actionPerformed calls intervalType() only for changes made after
		// construction; during initialize, occursEvery calls intervalType() directly.
		intervalType.addActionListener(this);
		trace.x();
	}
	


	/**
	 * Initialize controls with the values of an existing schedule
	 **/
	private void initialize () {

		// Job Description fields		
		jobDescription.setText(scheduleObject.getJobDescription());
		// The description of an existing schedule is shown but cannot be changed.
		jobDescription.setEditable(false);

		// Owner fields, and OK button enable depends on it
		useridCombo.setText(scheduleObject.getJobOwnerId());
		password.setText(scheduleObject.getJobPassword());
		// Unlike insertUpdate, this check does not trim, and it skips the owner fields when auth
		// type 3 has disabled them.
		if (useridCombo.isEnabled() && (useridCombo.getText().length() == 0 || password.getText().length() == 0))
			getButton("OK").setEnabled(false);
		
		// End date
		if (scheduleObject.getEndIndicator() != -1) {
			endDate.setDateFromString(scheduleObject.getJobEndDate());
			endDateCB.setSelected(true);
		} else {
			endDateCB.setSelected(false);
		}
	
		// Set start date/time when reschedule mode
		if (mode == RESCHEDULE) {
			// Expects the time as HHMMSS digits: "143005" becomes "14:30:05", and substring(4)
			// keeps everything after the minutes. A string shorter than four characters throws.
			String nextExecutionTime = scheduleObject.getNextExecutionTime();
			String parsedTime = new StringBuffer(nextExecutionTime.substring(0,2))
										.append(":").append(nextExecutionTime.substring(2,4))
										.append(":").append(nextExecutionTime.substring(4))
										.toString();
			startTime.setValue(parsedTime);
			// In the other modes the start date keeps whatever makeStartDatePanel2 set.
			startDate.setDateFromString(scheduleObject.getNextExecutionDate());
			
		}

		// Occurence Panel
		// Backup schedules always recur; the interval unit selects the panel
		if (mode == BACKUPSG_SCHEDULE)
			scheduleObject.setJobFrequency("m");
		// "1" means the job runs once and "m" means it recurs, the same codes setFrequencyType
		// writes; any other value leaves the radio buttons as they were built.
		String jobFrequency = scheduleObject.getJobFrequency();
		if (jobFrequency.compareTo("1") == 0) {
			occursOnce();
		}
		else if (jobFrequency.compareTo("m") == 0) {
			String jobIntervalUnit = scheduleObject.getJobIntervalUnit();
			// Unit "1" means the job interval is a day bitmap for the week panel and "2" means a
			// bitmap for the month panel; a letter unit means the interval is a count, as in
			// setInterval.
			if (jobIntervalUnit.compareTo("1") == 0) {	// Week
				occursRBG.setSelected(occursInWeekCB.getModel(), true);
				weekPanel.setBitMap(scheduleObject.getJobInterval());
				occursInWeek();
			}
			else if (jobIntervalUnit.compareTo("2") == 0) {	// Month
				occursRBG.setSelected(occursInMonthCB.getModel(), true);
				monthPanel.setBitMap(scheduleObject.getJobInterval());
				occursInMonth();
			}
			else {		// hours, days, weeks, months
				// The letter codes are the ones setInterval writes; an unknown letter leaves
				// intervalType on its current entry.
				occursRBG.setSelected(occursEveryCB.getModel(), true);
				if (jobIntervalUnit.compareTo("h") == 0)			// Hour
					intervalType.setValue(Schedule.HOURS);
				else if (jobIntervalUnit.compareTo("d") == 0)		// Day
					intervalType.setValue(Schedule.DAYS);
				else if (jobIntervalUnit.compareTo("w") == 0)		// Week
					intervalType.setValue(Schedule.WEEKS);
				else if (jobIntervalUnit.compareTo("m") == 0)		// Month
					intervalType.setValue(Schedule.MONTHS);
				// The amount is set before occursEvery, which then calls intervalType() to apply
				// the range for the chosen unit.
				intervalAmount.setValue(scheduleObject.getJobInterval());
				occursEvery();
			}
		}

		// Completion labels
		actionsDialogDone();
	}
	
	
	/**
	 * In run-now mode every call that shows the dialog moves focus to the user id field and
	 * disables OK, which the document listeners enable again.
	 */
	public void setVisible(boolean vis) {
		super.setVisible(vis);
		if (mode == RUN_SCRIPT_NOW) {
			useridCombo.requestFocus();
			getButton("OK").setEnabled(false);
		}
	}
	
	/**
	 * Enter clicks OK in run-now mode, and a disabled OK ignores the click; returning false leaves
	 * Enter to the base dialog in the other modes.
	 */
	public boolean processEnterKey()
	{
		if (mode == RUN_SCRIPT_NOW) {
			(getButton("OK")).doClick();
			return true;
		}
		else
			return false;
	}






	/**
	 * Turns off every recurring control and pins the amount range to 0..0, so setInterval falls
	 * through to its interval 1, unit "h" branch.
	 */
	private void occursOnce() {
		intervalAmount.setEnabled(false);
		intervalType.setEnabled(false);
		weekPanel.setEnabled(false);
		monthPanel.setEnabled(false);
		endDateCB.setEnabled(false);
		intervalAmount.setRange(0, 0);
		endDate.setEnabled(false);
		// Only disables OK: description, user id and password must all be non-blank after
		// trimming, with no check on whether the owner fields are enabled.
		if (useridCombo.getText().trim().length() == 0 || password.getText().trim().length() == 0 || jobDescription.getText().trim().length() == 0)	
			getButton("OK").setEnabled(false);
	}
	
	/**
	 * endDate() brings the date field in line with the checkbox, and intervalType() applies the
	 * range for the current unit.
	 */
	private void occursEvery() {
		intervalAmount.setEnabled(true);
		intervalType.setEnabled(true);
		weekPanel.setEnabled(false);
		monthPanel.setEnabled(false);
		endDateCB.setEnabled(true);
		endDate();
		intervalType();
	}
	
	/**
	 * Only the week day buttons and the end date controls stay enabled; the interval amount is
	 * taken from the week bitmap instead.
	 */
	private void occursInWeek() {
		intervalAmount.setEnabled(false);
		intervalType.setEnabled(false);
		weekPanel.setEnabled(true);
		monthPanel.setEnabled(false);
		endDateCB.setEnabled(true);
		endDate();
	}
	
	/**
	 * The same as occursInWeek, but the month panel's bitmap becomes the interval.
	 */
	private void occursInMonth() {
		intervalAmount.setEnabled(false);
		intervalType.setEnabled(false);
		weekPanel.setEnabled(false);
		monthPanel.setEnabled(true);
		endDateCB.setEnabled(true);
		endDate();
	}
	
	/**
	 * The ifs are independent and compare the text with four pooled strings: for example, the
	 * entry at 292 gives a range of 1..24 and the entry at 291 gives 1..365. No match, or a null
	 * value, leaves the range as it was.
	 */
	private void intervalType() {
		CommonTrace trace = new NavTrace(this, "intervalType()");
		String typeName = intervalType.getStringValue();
		if (typeName != null) {
			if (typeName.equals(NavStringPool.get(291)))	// Days
				intervalAmount.setRange(1,365);
			if (typeName.equals(NavStringPool.get(292)))	// Hours
				intervalAmount.setRange(1,24);
			if (typeName.equals(NavStringPool.get(293)))	// Months
				intervalAmount.setRange(1,12);
			if (typeName.equals(NavStringPool.get(294)))	// Weeks
				intervalAmount.setRange(1,52);
		}
		trace.x(typeName);
	}
	
	/**
	 * Keeps the end date field enabled exactly while its checkbox is ticked.
	 */
	private void endDate() {
		if (endDateCB.isSelected())
			endDate.setEnabled(true);
		else
			endDate.setEnabled(false);	
	}
	
	/**
	 * Needs scrollPanel to exist already, and must run before makeStartDatePanel2 and
	 * makeEndDatePanel2 place the date fields.
	 */
	private void makePopupCalendar() {
		// Set up the calendarmanager that will handle the popup calendar
		calendarManagerStart = new ScheduleCalendarManager(scrollPanel, 1);
		calendarManagerEnd = new ScheduleCalendarManager(scrollPanel, 1);
		startDate = new ScheduleDate(scrollPanel, calendarManagerStart);
		endDate = new ScheduleDate(scrollPanel, calendarManagerEnd);
	}
	
	
	/**
	 * Builds only the owner group box, retitled with pooled string 1383; the date, occurs and
	 * completion controls are never created in this mode.
	 */
	private void makeRunNowLayout() {
		CommonTrace trace = new NavTrace(this, "makeRunNowLayout()");
		ownerGB.setTitle(NavStringPool.get(1383)); 
		mainPanel = getPanel();
		mainPanel.setLayout(new BorderLayout(0,0));
		mainPanel.setBorder(new EmptyBorder(13, 12, 13, 12));	

		// Set up panels
		JPanel topPanel = getPanel();
		mainPanel.add("North", topPanel);

		// Control creation
		makeOwnerPanel(topPanel);
		// Routes the OK and Cancel buttons to this dialog's actionPerformed.
		addButtonsActionListener(this);	// add listener
		setClient(mainPanel);
	
		// Only the two owner fields are watched here; the run-now branch of the document handlers
		// ignores the description field.
		useridCombo.getDocument().addDocumentListener(this);
		password.getDocument().addDocumentListener(this);
		trace.x();
	}
	
	
	/**
	 * Builds the full layout. The order matters: the scroll pane first, then the popup calendars,
	 * then the panels that use them, and only then the listeners.
	 */
	private void makeLayout() {
		mainPanel = getPanel();
		mainPanel.setLayout(new BorderLayout(0,0));
		
		// The scroll pane must exist before makePopupCalendar, which uses it as the parent of the
		// date fields and calendars.
		scrollPanel = new JScrollPane(mainPanel); 
		makePopupCalendar();
	
		mainPanel.setLayout(new BorderLayout(0,0));

		// Set up panels
		JPanel topPanel = getPanel();
		mainPanel.add("North", topPanel);

		// Control creation
		makeAllPanels(topPanel);
		// The listeners are attached after all the panels are built, so the radio buttons' initial
		// selection fires no item events.
		addButtonsActionListener(this);	// add listener
	
		changeButton.addActionListener(this);
		occursOnceCB.addItemListener(this);
		occursEveryCB.addItemListener(this);
		occursInWeekCB.addItemListener(this);
		occursInMonthCB.addItemListener(this);
		endDateCB.addItemListener(this);
		
		jobDescription.getDocument().addDocumentListener(this);
		useridCombo.getDocument().addDocumentListener(this);
		password.getDocument().addDocumentListener(this);

		// The scroll pane becomes the dialog client, so the whole full layout scrolls when space
		// is short.
		setClient(scrollPanel);
	}
	
	
	// Panel set up
	private Container makeAllPanels(Container container) 
	{
		// The description row goes north and the rest of the content fills the center, with a 5
		// pixel vertical gap.
		container.setLayout(new BorderLayout(0,5));
		((JPanel)container).setBorder(new EmptyBorder(10,2,3,2));

		JPanel topPanel = getPanel();
		JPanel bottomPanel = getPanel();
		container.add("North", topPanel);
		container.add("Center", bottomPanel);
	
		// makeNorthPanel holds the description row; makeCenterPanel holds the occurs, completion,
		// dates and owner areas.
		makeNorthPanel(topPanel);
		makeCenterPanel(bottomPanel);

		return container;
	}
	
	private Container makeNorthPanel(Container container) 
	{
		container.setLayout(new BorderLayout(20,0));
		((JPanel)container).setBorder(new EmptyBorder(0, 2, 0, 2));
		container.add("West", jobDescriptionLabel);
		container.add("Center", jobDescription);
		return container;
	}

	/**
	 * The left column holds occurs and completion; the right column, at its preferred width, holds
	 * the dates and the owner.
	 */
	private Container makeCenterPanel(Container container) 
	{
		container.setLayout(new BorderLayout(0,0));

		JPanel leftPanel = getPanel();
		JPanel rightPanel = getPanel();

		Container topBottomPanel = getPanel();
		topBottomPanel.setLayout(new BorderLayout(0,0));
		topBottomPanel.add("Center", leftPanel);
		topBottomPanel.add("East", rightPanel);
		container.add("North", topBottomPanel);

		makeWestPanel(leftPanel);
		makeEastPanel(rightPanel);

		return container;
	}

	/**
	 * The occurs group sits on top and the completion group box is added directly at the bottom.
	 */
	private Container makeWestPanel(Container container) {
		container.setLayout(new BorderLayout(0,0));

		JPanel occursPanel = getPanel();
		JPanel completionPanel = getPanel();
		container.add("North", occursPanel);
		container.add("South", completionGB);
		
		makeOccursPanel(occursPanel);
		makeActionsPanel(completionGB);

		return container;
	}
	
	private Container makeOccursPanel(Container container) 
	{
		container.setLayout(new BorderLayout(0,0));
		container.add("Center", occursGB);
		makeOccursLayout(occursGB);
		return container;
	}
		
	/**
	 * The four unit strings are added in the order 291, 292, 293, 294; intervalType() and
	 * setInterval match on those same pool entries.
	 */
	private Container makeOccursLayout(Container container) 
	{
		container.setLayout(new BorderLayout());
		JPanel bottomPanel = getPanel();
		container.add("Center", bottomPanel);
		
		intervalType.setResizable(true);
		intervalType.addElement(NavStringPool.get(291));
		intervalType.addElement(NavStringPool.get(292));
		intervalType.addElement(NavStringPool.get(293));
		intervalType.addElement(NavStringPool.get(294));

		makeOncePanel(bottomPanel);
		return container;
	}
	
	/**
	 * This and the helpers below nest top to bottom: the once button, then the every row, then the
	 * week button with its day buttons, then the month button with its panel.
	 */
	private Container makeOncePanel(Container container) 
	{
		container.setLayout(new BorderLayout());
		JPanel bottomPanel = getPanel();
		container.add("North", occursOnceCB);
		container.add("Center", bottomPanel);
		makeEveryPanel(bottomPanel);
		return container;
	}
	
	private Container makeEveryPanel(Container container) 
	{
		container.setLayout(new BorderLayout());
		JPanel topPanel = getPanel();
		JPanel bottomPanel = getPanel();
		container.add("North", topPanel);
		container.add("Center", bottomPanel);
		makeEveryPanel2(topPanel);
		makeWeekPanel(bottomPanel);
		return container;
	}
	
	/**
	 * GridLayout(1,0,5,0) puts the every button, the amount and the unit in one row of equal-width
	 * cells with 5 pixel gaps.
	 */
	private Container makeEveryPanel2(Container container)
	{
		container.setLayout(new BorderLayout());
		Container subPanel = getPanel();
		subPanel.setLayout(new GridLayout(1,0,5,0));
		subPanel.add(occursEveryCB);
		subPanel.add(intervalAmount);
		subPanel.add(intervalType);
		container.add("West", subPanel);
		return container;
	}
	
	private Container makeWeekPanel(Container container) 
	{
		container.setLayout(new BorderLayout());
		JPanel topPanel = getPanel();
		JPanel bottomPanel = getPanel();
		container.add("North", topPanel);
		container.add("Center", bottomPanel);
		makeWeekPanel2(topPanel);
		makeMonthPanel(bottomPanel);
		return container;
	}
	
	private Container makeWeekPanel2(Container container) 
	{
		container.setLayout(new BorderLayout());
		Box box = new Box(BoxLayout.X_AXIS);
		container.add("North", occursInWeekCB);
		container.add("Center", box);
		makeWeekPanel3(box);
		return container;
	}
	
	/**
	 * The struts indent the week day buttons 20 pixels under their radio button and keep a 30
	 * pixel gap on the right.
	 */
	private Box makeWeekPanel3(Box box) {
		box.add(Box.createHorizontalStrut(20));
		box.add(weekPanel);
		box.add(Box.createHorizontalStrut(30));
		return box;
	}
	
	private Container makeMonthPanel(Container container) {
		container.setLayout(new BorderLayout());
		JPanel bottomPanel = getPanel();
		container.add("North", occursInMonthCB);
		container.add("Center", bottomPanel); 
		makeMonthPanel2(bottomPanel);

		return container;
	}

	/**
	 * The 20 pixel left border indents the month panel to match the 20 pixel strut before the week
	 * panel.
	 */
	private Container makeMonthPanel2(Container container) {
		container.setLayout(new BorderLayout());
		if (container instanceof JPanel)
			((JPanel) container).setBorder(new EmptyBorder(0, 20, 0, 0));
		container.add("North", monthPanel);
		return container;
	}
	
	

	
	/**
	 * For auth type 3 the group box is disabled here, and makeOwnerLabels and makeOwnerFields
	 * disable the labels and fields one by one.
	 */
	private Container makeOwnerPanel(Container container)
	{
		container.setLayout(new BorderLayout(0,0));
		container.add("Center", ownerGB);
		makeOwnerContentsPanel(ownerGB);
		
		// Owner fields are disabled for authentication type 3
		if (scheduleObject.getAuthType() == 3) {
			ownerGB.setEnabled(false);
		}
		return container;
	}
	
	
	private Container makeOwnerContentsPanel(Container container) {
		container.setLayout(new BorderLayout(25,0));
		JPanel leftPanel = getPanel();
		JPanel centerPanel = getPanel();
		container.add("West", leftPanel);
		container.add("Center", centerPanel);
		makeOwnerLabels(leftPanel);
		makeOwnerFields(centerPanel);
		return container;
	}
	
	/**
	 * The grid has 2 rows in run-now mode and 3 otherwise, but only two rows are added, so the
	 * third row stays empty; GridLayout ignores the "North" constraint.
	 */
	private Container makeOwnerLabels(Container container) {
		Container ownerLabelsPanel = new JPanel();
		Container passwordPanel = new JPanel();
		ownerLabelsPanel.setLayout(new BorderLayout(0,0));
		passwordPanel.setLayout(new BorderLayout(0,0));
		if (mode == RUN_SCRIPT_NOW) 
			container.setLayout(new GridLayout(2,1,0,10));
		else
			container.setLayout(new GridLayout(3,1,0,10));
		ownerLabelsPanel.add("North", useridLabel);
		passwordPanel.add("North", passwordLabel);
		container.add("North", ownerLabelsPanel);
		container.add("North", passwordPanel);

		// Owner fields are disabled for authentication type 3
		if (scheduleObject.getAuthType() == 3) {
			useridLabel.setEnabled(false);
			passwordLabel.setEnabled(false);
		}
		return container;
	}
	
	private Container makeOwnerFields(Container container) {
		Container ownerFieldsPanel = new JPanel();
		Container passwordPanel = new JPanel();
		ownerFieldsPanel.setLayout(new BorderLayout(0,0));
		passwordPanel.setLayout(new BorderLayout(0,0));
		if (mode == RUN_SCRIPT_NOW)
			container.setLayout(new GridLayout(2,1,0,10));
		else
			container.setLayout(new GridLayout(3,1,0,10));
		container.add("North", ownerFieldsPanel);
		container.add("North", passwordPanel);
		// The user id goes at the top of its cell and the password at the bottom, so the two
		// fields line up with their labels in the grid.
		ownerFieldsPanel.add("North", useridCombo);
		passwordPanel.add("South", password);
		password.setEchoChar('*');
		
		// Owner fields are disabled for authentication type 3
		if (scheduleObject.getAuthType() == 3) {
			useridCombo.setEnabled(false);
			password.setEnabled(false);
		}
		return container;
	}
	
	/**
	 * The dates take the center and the owner group sits below them; the 6 pixel left border
	 * separates this column from the occurs area.
	 */
	private Container makeEastPanel(Container container) {
		JPanel topPanel = getPanel();
		JPanel bottomPanel = getPanel();
		container.setLayout(new BorderLayout(0,0));
		((JPanel) container).setBorder(new EmptyBorder(0, 6, 0, 0));
		container.add("Center", topPanel);
		container.add("South", bottomPanel);
		makeOwnerPanel(bottomPanel);
		makeDatesPanel(topPanel);
		return container;
	}
	
	/**
	 * Two grid rows of equal height, one for start and one for end; the "North"/"South"
	 * constraints have no effect in a GridLayout.
	 */
	private Container makeDatesPanel(Container container)
	{
		container.setLayout( new GridLayout(2, 1, 0, 5));
		container.add("North", startGB);
		container.add("South", endGB);
		makeStartDatePanel(startGB);
		makeEndDatePanel(endGB);
		return container;
	}
	
	
	private Container makeStartDatePanel(Container container) {
		container.setLayout(new BorderLayout(0,0));
		JPanel subPanel = getPanel();
		container.add("North", subPanel);
		makeStartDatePanel2(subPanel);
		return container;	
	}

	/**
	 * Labels go in the west cell and fields in the east cell, each stacked north/south with a 5
	 * pixel gap so a label stays level with its field.
	 */
	private Container makeStartDatePanel2(Container container) {
		Container subPanel1 = new JPanel();
		Container subPanel2 = new JPanel();
		subPanel1.setLayout(new BorderLayout(0,5));	// need labels as leftside. center label overwrap center/south of text field
		subPanel2.setLayout(new BorderLayout(0,5));
		container.setLayout(new BorderLayout(15,0));
		
		// Backup schedules keep their start date and time, others default to now
		Date now = new Date();
		// Backup mode parses the job start time the same way as in initialize ("143005" becomes
		// "14:30:05") and also loads the job start date.
		if ( mode == BACKUPSG_SCHEDULE) {
				String jobStartTime = scheduleObject.getJobStartTime();
				String parsedTime = new StringBuffer(jobStartTime.substring(0,2))
											.append(":")
											.append(jobStartTime.substring(2,4))
											.append(":")
											.append(jobStartTime.substring(4))
											.toString();
					startTime = new TimeSpinButton(parsedTime);
				// set startDate
				startDate.setDateFromString(scheduleObject.getJobStartDate());
		}
		else {
			// The other full modes start from the current local time; the start date keeps the
			// ScheduleDate's own initial value.
			startTime = new TimeSpinButton(now.getHours(), now.getMinutes(), now.getSeconds());
		}
		startTime.setResizable(true);

		subPanel1.add("North", startDateLabel);
		subPanel1.add("South", startTimeLabel);
		subPanel2.add("North", startDate);
		subPanel2.add("South", startTime);
		container.add("West", subPanel1);
		container.add("East", subPanel2);
		return container;	
	}

	private Container makeEndDatePanel(Container container) {
		container.setLayout(new BorderLayout(0,0));
		JPanel subPanel = getPanel();
		container.add("North", subPanel);
		makeEndDatePanel2(subPanel);
		return container;	
	}
	/**
	 * The checkbox sits on the left and the end date field on the right, with a 15 pixel gap
	 * between them.
	 */
	private Container makeEndDatePanel2(Container container) {
		container.setLayout(new BorderLayout(15,10));
		container.add("West", endDateCB);
		container.add("East", endDate);
		return container;	
	}
	
	
	
	
	private Container makeActionsPanel(Container container) {
		container.setLayout(new BorderLayout(0,8));
		JPanel topPanel = getPanel();
		JPanel bottomPanel = getPanel();
		container.add("Center", topPanel);
		container.add("South", bottomPanel);
		makeActionsFieldsPanel(topPanel);
		makeChangeButtonPanel(bottomPanel);
		return container;	
	}
	
	/**
	 * A 3x3 grid: the first row is a blank corner and the two column headers, then one row for
	 * scripts and one for comments. actionsDialogDone sets the texts of the four value cells.
	 */
	private Container makeActionsFieldsPanel(Container container) {
		container.setLayout(new GridLayout(3, 3, 0, 0));
		container.add(new JLabel());
		container.add(completionSucceeds);
		container.add(completionFails);
		container.add(completionRunScript);
		container.add(completionRunScriptSucceeds);
		container.add(completionRunScriptFails);
		container.add(completionComment);
		container.add(completionCommentSucceeds);
		container.add(completionCommentFails);
		return container;	
	}

	/**
	 * Empty labels on both sides center the change button in a three-cell row.
	 */
	private Container makeChangeButtonPanel(Container container) {
		container.setLayout(new GridLayout(1, 3, 0, 0));
		container.add(new JLabel());
		container.add("South", changeButton);
		container.add(new JLabel());
		return container;	
	}


	
	// ----------------------
	// EVENT HANDLERS

	/**
	* Document changed update event.
	***************************************************************************/
	public void changedUpdate (DocumentEvent evt) {
		// Changes to attributes alone do not affect the OK rule, so this only traces.
		CommonTrace trace = new NavTrace(this, "changedUpdate()");
		trace.x();
	}


	/**
	* Document insert update event. Enables the OK button only when the
	* required fields are filled in.
	***************************************************************************/
	public void insertUpdate (javax.swing.event.DocumentEvent evt) {
		// In full modes OK needs the user id and password (while enabled) and description to be
		// non-blank after trimming. In run-now mode it needs only the user id and password. removeUpdate() applies
		// the same rule.
		if (  evt.getDocument() == useridCombo.getDocument()
			|| evt.getDocument() == password.getDocument()
			|| evt.getDocument() == jobDescription.getDocument()) {
			// Example in full mode: with the user id enabled, user "a", an empty password and
			// description "x", OK is disabled. When the user id is disabled by auth type 3, only
			// the description decides.
			if (mode != RUN_SCRIPT_NOW) {
				if ((useridCombo.isEnabled() && (useridCombo.getText().trim().length() == 0 || password.getText().trim().length() == 0)) || jobDescription.getText().trim().length() == 0) {	
					getButton("OK").setEnabled(false);
				}
				else {
					getButton("OK").setEnabled(true);
				}
			}
			else {
				if (useridCombo.getText().trim().length() == 0 || password.getText().trim().length() == 0) {	
					getButton("OK").setEnabled(false);
				}
				else {
					getButton("OK").setEnabled(true);
					// Only the insert path resets the default button, once OK has been enabled in
					// run-now mode.
					setDefaultButton(2L); //Set default button.Button changes with mode
				}
			}	
		}
	}



	/** 
	 * Like insertUpdate(), now all keep same logic
	  */
	public void removeUpdate (javax.swing.event.DocumentEvent evt) {
		// The same rule as in insertUpdate, so deleting text can disable OK again.
		if (  evt.getDocument() == useridCombo.getDocument()
			|| evt.getDocument() == password.getDocument()
			|| evt.getDocument() == jobDescription.getDocument()) {
			if (mode != RUN_SCRIPT_NOW) {
				if ((useridCombo.isEnabled() && (useridCombo.getText().trim().length() == 0 || password.getText().trim().length() == 0)) || jobDescription.getText().trim().length() == 0) {	
					getButton("OK").setEnabled(false);
				}
				else {
					getButton("OK").setEnabled(true);
				}
			}
			else {
				if (useridCombo.getText().trim().length() == 0 || password.getText().trim().length() == 0) {	
					getButton("OK").setEnabled(false);
				}
				else {
					getButton("OK").setEnabled(true);
				}
			}	
		}
	}
	
	public void actionPerformed(ActionEvent event)
	{
		CommonTrace trace = new NavTrace(this, "actionPerformed");
		// okButton_Clicked hides the dialog only on a successful backup save (through shutdown) or
		// a valid run-now request, so pooled message 366 is fired only when the dialog is hidden
		// after it.
		if (event.getActionCommand().equals("OK")) {
			okButton_Clicked();
			if ( sgObservable != null && !isVisible()) sgObservable.fire(NavStringPool.get(366));
		}
		else if (event.getActionCommand().equals("Cancel")) {
			cancelButton_Clicked();
			// Cancel fires pooled message 69 to the observers whether or not anything had been
			// saved.
			if ( sgObservable != null) sgObservable.fire(NavStringPool.get(69));
		}
		else if (event.getSource() == changeButton)		// Change Button
			changeButton_Clicked();
		else if (event.getSource() == intervalType)		// Every (hours/days/..) spinner
			intervalType();
		else
			super.actionPerformed(event);
		trace.x();
	}

	/**
	 * Outside backup mode sgObservable is null, so the observer is dropped without notice.
	 */
	public void addObserver(Observer o) {
		if (sgObservable != null) sgObservable.addObserver(o);
	}
	
	/**
	* itemStateChanged
	***************************************************************************/
	public void itemStateChanged(ItemEvent event)
	{
		CommonTrace trace = new NavTrace(this, "itemStateChanged");
		// Each radio change delivers a deselect and a select event; only the select event of the
		// newly chosen button changes the controls.
		if (  event.getSource() == occursOnceCB) {
			if (occursOnceCB.isSelected())
				occursOnce();
		}
		else if (  event.getSource() == occursEveryCB) {
			if (occursEveryCB.isSelected())
				occursEvery();
		}
		else if ( event.getSource() == occursInWeekCB) {
			if (occursInWeekCB.isSelected())
				occursInWeek();
		}
		else if ( event.getSource() == occursInMonthCB) {
			if (occursInMonthCB.isSelected())
				occursInMonth();
		}
		else if (event.getSource() == endDateCB)
			endDate();
		// The base dialog also receives every item event, after the occurs and end date handling
		// above.
		super.itemStateChanged(event);
		trace.x();
	}
	
	/**
	* Window events.
	*
	***************************************************************************/
	public void windowClosing(WindowEvent event) {
		// Closing the window counts as Cancel, so the schedule still gets its storeSchedule(2,
		// mode) or scheduleScriptNow(2) call.
		CommonTrace trace = new NavTrace(this, "windowClosing");
		super.windowClosing(event);
		cancelButton_Clicked();
		trace.x();
	}
	
	public void windowActivated(WindowEvent event) {
		CommonTrace trace = new NavTrace(this, "windowActivated");
		super.windowActivated(event);
		trace.x();
	}
	
	
	
	// ----------------------
	// Button handlers
	// Opens the completion actions dialog
	private void changeButton_Clicked()
	{
		// The first click creates the actions dialog; later clicks refresh its script names and
		// show the same instance again.
		CommonTrace trace = new NavTrace(this, "changeButton_Clicked()");       
		if (actionsDialog == null)
			actionsDialog = new ScheduleActionsDialog(scheduleObject, this, scriptCenter);
		else {
			actionsDialog.fillScriptNames();
			actionsDialog.setVisible(true);
		}
		trace.x();
	}

	// Set completion labels : from ScheduleActionDialog
	public void actionsDialogDone() {
		// Called from initialize and again after the actions dialog finishes; each label shows
		// pooled text 363 when its script or message is set and 364 otherwise, and null counts as
		// empty.
		CommonTrace trace = new NavTrace(this, "actionsDialogDone()");
		String successScript = scheduleObject.getJobSuccessScriptName();
		String failureScript = scheduleObject.getJobFailureScriptName();
		String successMessage = scheduleObject.getJobSuccessMessage();
		String failureMessage = scheduleObject.getJobFailureMessage();
		// NOTE: empty and null both count as not set
		if ((successScript != null) && (successScript.length() > 0))
			completionRunScriptSucceeds.setText(NavStringPool.get(363));
		else
			completionRunScriptSucceeds.setText(NavStringPool.get(364));
		if ((failureScript != null) && (failureScript.length() > 0))
			completionRunScriptFails.setText(NavStringPool.get(363));
		else
			completionRunScriptFails.setText(NavStringPool.get(364));
		if ((successMessage != null) && (successMessage.length() > 0))
			completionCommentSucceeds.setText(NavStringPool.get(363));
		else
			completionCommentSucceeds.setText(NavStringPool.get(364));
		if ((failureMessage != null) && (failureMessage.length() > 0))
			completionCommentFails.setText(NavStringPool.get(363));
		else
			completionCommentFails.setText(NavStringPool.get(364));
		trace.x();
	}


	/**
	* Cancel the dialog and tell the schedule object so it can clean up.
	***************************************************************************/
	private void cancelButton_Clicked()
	{
		// Code 2 goes to the same Schedule methods that receive 1 from okButton_Clicked and 3 from
		// the callbacks after success.
		CommonTrace trace = new NavTrace(this, "cancelButtonClicked()");	
		if (mode == NEW_SCHEDULE || mode == RESCHEDULE || mode == BACKUPSG_SCHEDULE) {
			scheduleObject.storeSchedule(2, mode);
		}
		else if (mode == RUN_SCRIPT_NOW) {
			scheduleObject.scheduleScriptNow(2);
		}
		shutdown();
		trace.x();
	}
	
	
	
	
	// ----------------------
	// validation

	/**
	* Fixes the time for a schedule in HHMMSS format
	* from a separated HH:MM:SS format
	***************************************************************************/
	private String parseTime (String jobStartTime) {
		// Drops the separators: "14:30:05" becomes "143005". Input shorter than 8 characters
		// throws, and setDates' generic catch handles that.
		CommonTrace trace = new NavTrace(this, "parseTime()");
		String jobStartTimeString = new StringBuffer(jobStartTime.substring(0,2))
											.append(jobStartTime.substring(3,5))
											.append(jobStartTime.substring(6,8))
											.toString();
		trace.x(jobStartTimeString);
		return jobStartTimeString;
	}

	/**
	* Set schedule dates for the job start/end dates.
	* 
	* Validation
	* 1. Start date must be valid
	* 2. Start time must be valid
	* 3. End date must be valid
	* 4. End date must occur after start date
	* 5. Job should not occur in the past which implied must occur in the future
	*
	***************************************************************************/
	private boolean setDates () 
	{
		// Writes the start date and time, the end date and the end indicator into the schedule;
		// returns false after the first failed check has shown its message.
		CommonTrace trace = new NavTrace(this, "setDates()");
		boolean rtn = true;
		// Stays -1 unless an end date passes every check; it is written to the schedule at the end
		// whatever the result, even after an exception.
		int endIndicator = -1;
		// Today's date in the same digit form that getDateForScheduling returns, so
		// Integer.parseInt lets dates be compared as numbers, with a larger number meaning a later
		// day.
		String todayDateDb2 = ScheduleDate.formatDateForScheduling(DB2StringPoolFactory.getCalendar());
		
		try {
			String startDateString = startDate.getDateForScheduling();
			String endDateString = endDate.getDateForScheduling();
			String timeString = parseTime(startTime.getStringValue());

			if (startDateString == null || timeString == null) {
				//Start date&time are not valid. Specify a date and time in the correct format
				new MessageDialog(getParentFrame(), "DBA2004", null, MessageDialog.MSG_OK, null, true);
				requestFocus();
				startDate.requestFocus();
				rtn = false;
			}
			else {
				// The start values are stored before the later checks, so the schedule keeps them
				// even when validation then fails.
				scheduleObject.setJobStartDate(startDateString);
				scheduleObject.setJobStartTime(timeString);

				// Only a one-time job is refused for a past start date; a recurring job may start
				// before today.
				if (  occursOnceCB.isSelected() 
					  && Integer.parseInt(startDateString) < Integer.parseInt(todayDateDb2)) {
					// Schedule date must not be in the past
					new MessageDialog(getParentFrame(), "DBA2003", null, MessageDialog.MSG_OK, null, true);
					requestFocus();
					startDate.requestFocus();
					rtn = false;
				}
				// The end date is checked only for a recurring job with its box ticked; an end
				// date equal to the start date gives a diff of 0 and is accepted.
				if (!occursOnceCB.isSelected() && endDateCB.isSelected()) {		
					if (endDateString != null) {
						// Validate End Date
						int diffCurrent = Integer.parseInt(endDateString) - Integer.parseInt(todayDateDb2);
						if (diffCurrent < 0) {
							//End date should occur in future
							new MessageDialog(getParentFrame(), "DBA2003", null, MessageDialog.MSG_OK, null, true);
							requestFocus();
							endDate.requestFocus();
							rtn = false;
						}
						else {
							// validate enddate < startdate
							int diff = Integer.parseInt(endDateString) - Integer.parseInt(startDateString);
							if (diff < 0) {
								//End date should occur after start date
								new MessageDialog(getParentFrame(), "DBA2003", null, MessageDialog.MSG_OK, null, true);
								requestFocus();
								endDate.requestFocus();
								rtn = false;
							}
							else { // Everything is ok , set end date
								scheduleObject.setJobEndDate(endDateString);
								endIndicator = 0;
							}
						}
					}
					else {
						//End date is not valid. Please specify a valid date in YYYYMMDD format
						new MessageDialog(getParentFrame(), "DBA2003", null, MessageDialog.MSG_OK, null, true);
						requestFocus();
						startDate.requestFocus();
						rtn = false;
					}
				}
			}
		} catch (ParseException pe) {
			//Date is not valid. Please specify a valid date in YYYYMMDD format
			new MessageDialog(getParentFrame(), "DBA2003", null, MessageDialog.MSG_OK, null, true);
			rtn = false;
		} catch (Exception e) {
			// Any other failure, such as a short time string, is printed and fails validation
			// without a message.
			e.printStackTrace();
			rtn = false;
		}
		scheduleObject.setEndIndicator(endIndicator);
		trace.x(rtn);
		return rtn;
	}
	

	/**
	* Set frequency type of the schedule
	* If occurs once specify frequency of 1
	* else frequency of m
	***************************************************************************/
	private boolean setFrequencyType () 
	{
		// Always returns true: a one-time job stores frequency "1" and anything else stores "m",
		// the codes initialize reads back.
		CommonTrace trace = new NavTrace(this, "setFrequencyType()");
		boolean rtn = true;
		if (occursOnceCB.isSelected() ) {
			scheduleObject.setJobFrequency("1");
		}
		if (!occursOnceCB.isSelected()) {
			scheduleObject.setJobFrequency("m");
		}
		trace.x(rtn);
		return rtn;
	}
	
	
	/**
	* Stores the interval information from each of the different panels.
	* 
	* 1. Occurs once <br>
	* Stores an interval of 1 hour
	* 2. Occurs every <br>
	* Uses the interval type and amount spinners
	* 3. Occurs in week / month <br>
	* Uses the day buttons of the week or month panel
	***************************************************************************/
	
	private boolean setInterval () 
	{
		// Each branch stores a unit code and an interval in the schedule. The week and month
		// branches store day bitmaps; the every branch stores a count.
		CommonTrace trace = new NavTrace(this, "setInterval()");
		boolean rtn = true;
		String messageId = null;
		
		// The unit string picks both the stored unit code and the message shown if the amount is
		// not positive; for example, pool entry 292 gives "h" and DBA2001.
		if  (occursEveryCB.isSelected()) {
			String value = intervalType.getStringValue();
			if (value != null) {
				// Process Hours
				if (  value.equals(NavStringPool.get(292))) {
					scheduleObject.setJobIntervalUnit("h");
					messageId = "DBA2001";
				}
				// Process Days
				if ( value.equals(NavStringPool.get(291))) {
					scheduleObject.setJobIntervalUnit("d");
					messageId = "DBA2019";
				}
				// Process Weeks
				if (  value.equals(NavStringPool.get(294))) {
					scheduleObject.setJobIntervalUnit("w");
					messageId = "DBA2028";
				}
				// Process Months
				if (  value.equals(NavStringPool.get(293))) {
					scheduleObject.setJobIntervalUnit("m");
					messageId = "DBA2039";
				}
			}	
			else {
				//Specify days, weeks or months
				requestFocus();
				intervalType.requestFocus();
				rtn = false;
			}

			// A positive amount is stored as the interval count; zero or less shows the unit's
			// message and moves focus to the amount field.
			int intvl = intervalAmount.getValue();
			if (intvl > 0) {
				scheduleObject.setJobInterval(intvl);
			}
			else {
				new MessageDialog(getParentFrame(), messageId, null, MessageDialog.MSG_OK, null, true);
				requestFocus();
				intervalAmount.requestFocus();
				rtn = false;
			}
		}
		else if  (occursInWeekCB.isSelected()) {
			// An empty bitmap, 0, means no day button is chosen, which is reported with DBA2002.
			scheduleObject.setJobIntervalUnit("1");
			int intvl = weekPanel.getBitMap();
			if (intvl > 0) {
				scheduleObject.setJobInterval(intvl);
			}
			else {
				new MessageDialog(getParentFrame(), "DBA2002", null, MessageDialog.MSG_OK, null, true);
				requestFocus();
				weekPanel.requestFocus();
				rtn = false;
			}
		}
		else if  (occursInMonthCB.isSelected()) {
			// same as weekPanel
			scheduleObject.setJobIntervalUnit("2");
			int intvl = monthPanel.getBitMap();
			if (intvl > 0) {
				scheduleObject.setJobInterval(intvl);
			}
			else {
				new MessageDialog(getParentFrame(), "DBA2040", null, MessageDialog.MSG_OK, null, true);
				requestFocus();
				monthPanel.requestFocus();
				rtn = false;
			}
		}
		else {
			// A one-time job stores interval 1 with unit "h".
			scheduleObject.setJobInterval(1);
			scheduleObject.setJobIntervalUnit("h");
		} 
		trace.x(rtn);
		return rtn;
	}


	/**
	* Store schedule.
	****************************************************************************/
	private void okButton_Clicked() {
		// In the full modes the steps run in order: text checks, then dates, frequency and
		// interval, then store. The run-now branch checks only the owner fields.
		CommonTrace trace = new NavTrace(this, "okButtonClicked()");
		if (mode == NEW_SCHEDULE || mode == RESCHEDULE || mode == BACKUPSG_SCHEDULE) {
			boolean valid = true;
			// Validate everything
			String label = null;
			String pwd = null;
			// The checks are chained so only one message appears: description first, then user id,
			// then password. checkTextComponent does not trim, so text of only spaces passes here.
			String desc = checkTextComponent(jobDescription, jobDescriptionLabel, "DBA2000");
			if (useridCombo.isEnabled()) {
				if (desc != null) {
					label = checkTextComponent(useridCombo, useridLabel, "DBA2073");	
				}
				if (desc != null && label != null) {
					pwd = checkTextComponent(password, passwordLabel, "DBA2073");	
				}
			}

			// Because || short-circuits, setDates, setFrequencyType and setInterval run only after
			// the text checks pass, and each runs only if the one before it succeeded; each writes
			// into the schedule as it goes.
			if (desc == null || ((label == null || pwd == null) && useridCombo.isEnabled()) || 
									!setDates() ||
									!setFrequencyType() ||
									!setInterval()	) 
				valid = false;				
			if (valid) {
				scheduleObject.setJobDescription(desc);
				// When auth type 3 has disabled the owner fields, label and pwd are still null
				// here and are written as null.
				scheduleObject.setJobOwnerId(label);
				scheduleObject.setJobPassword(pwd);
				// New and rescheduled jobs wait for storeScheduleCallback; a backup schedule just
				// closes, and actionPerformed then fires 366 because the dialog is hidden.
				if (mode == NEW_SCHEDULE || mode == RESCHEDULE)
					scheduleObject.storeSchedule(1, mode);
				else
					shutdown();
			}
		}
		else if (mode == RUN_SCRIPT_NOW) {
			boolean valid = true;
			// Validate everything
			String label = null;
			String pwd = null;	
			if (useridCombo.isEnabled()) {
				label = checkTextComponent(useridCombo, useridLabel, "DBA2073");	
			}
			if (label != null) {
				pwd = checkTextComponent(password, passwordLabel, "DBA2073");	
			}
			
			if ((  (label == null || pwd == null) && useridCombo.isEnabled())) valid = false;
			if (valid) {
				// The dialog is hidden before the run starts; scheduleScriptNowCallback shows it
				// again when the return code is 1.
				setVisible(false);
				scheduleObject.setJobOwnerId(label);
				scheduleObject.setJobPassword(pwd);
				scheduleObject.scheduleScriptNow(1);
			}
		}		
		trace.x();
	}
	
	
	/**
	* Callback after running the script now.
	*
	*	@param rc int Return code of the run.
	***************************************************************************/
	public boolean scheduleScriptNowCallback(int rc) {
		// Return code 0, or any code other than 1, counts as success: the job id message DBA2075
		// is shown unless getGenerateDDL is true, then code 3 is sent and the dialog closes.
		// Always returns false.
		CommonTrace trace = new NavTrace(this, "scheduleScriptNowCallback()");
		if (rc != 0 && handleActionRs(rc)) {
			getButton("OK").setEnabled(true);
			setVisible(true);
		}
		else {
			if (!scheduleObject.getScheduleScript().getGenerateDDL())
				//Job id <jobid>
				new MessageDialog(getParentFrame(),
							"DBA2075",
							new String[] { scheduleObject.getJobIdString()},
							MessageDialog.MSG_OK, null, true);
			setVisible(false);
			scheduleObject.scheduleScriptNow(3);
			shutdown();
		}
		trace.x(false);
		return false;
	}
	

	/**
	* Callback after storing the schedule.
	*
	*	@param rc int Return code of the store.
	***************************************************************************/
	public boolean storeScheduleCallback(int rc) {
		// The same decision as the run-now callback: code 1 shows the dialog again for correction,
		// and any other code sends storeSchedule(3, mode) and closes.
		CommonTrace trace = new NavTrace(this, "storeScheduleCallback()");
		if (rc != 0 && handleActionRs(rc)) {
			setVisible(true);
		}
		else {
			setVisible(false);
			scheduleObject.storeSchedule(3, mode);
			shutdown();
		}
		trace.x(false);
		return false;
	}
	
	/**
	* 1 - Start date and time not valid.
	*
	*	@return boolean Return true if the dialog should stay.
	***************************************************************************/
	private boolean handleActionRs(int rc) {
		// Return code 1 is the only one that keeps the dialog. Focus goes to the user id in
		// run-now mode, to the start time for a one-time job, and otherwise to the end date.
		CommonTrace trace = new NavTrace(this, "handleActionRs()");
		boolean stayHere = false;
		if (rc == 1) {
			//Start date&time are not valid. Specify a date and time in the correct format
		  new MessageDialog(getParentFrame(), "DBA2004", null, MessageDialog.MSG_OK, null, true);
			if (mode == RUN_SCRIPT_NOW)
				useridCombo.requestFocus();
			else if ( occursOnceCB.isSelected())
				startTime.requestFocus();
			else
				endDate.requestFocus();
			stayHere = true;
		}
		trace.x(stayHere);
		return stayHere;
	}
	
	/**
	 * Returns the text unchanged when it is not empty, or null after showing the message and
	 * focusing the field; whitespace-only text counts as filled.
	 */
	private String checkTextComponent(JTextComponent jtc, JLabel label, String messageId) {
		String validLabel = jtc.getText();
		if (validLabel.length() == 0) {
			String labelPlainString = " ";
			if (label != null) labelPlainString = label.getText();
			new MessageDialog(getParentFrame(), messageId, null, MessageDialog.MSG_OK, null, true);
			requestFocus();
			jtc.requestFocus();
			validLabel = null;
		}
		return validLabel;
	}

	/**
	 * Hides this dialog without disposing it, and shuts down the actions dialog if one was ever
	 * created.
	 */
	public void shutdown()
	{
		CommonTrace trace = new NavTrace(this, "shutdown()");
		setVisible(false);
		if (  actionsDialog != null)
			actionsDialog.shutdown(true);
		trace.x();
	}
	
	
	/**
	 * Closes both dialogs, drops every reference, disposes the window and runs the base finalizer,
	 * ignoring anything it throws.
	 */
	public void finalize() {
		CommonTrace trace = new NavTrace(this, "finalize()");
		shutdown();
		scriptCenter = null;
		jobDescriptionPanel = null;
		jobDescriptionLabel = null;
		jobDescription = null;
		occursGB = null;;
		occursRBG = null; 
		occursOnceCB = null;
		occursEveryCB = null;
		occursInWeekCB = null;;
		occursInMonthCB = null;;
		intervalAmount = null;
		intervalType = null;;
		weekPanel = null;;
		monthPanel = null;;
		ownerGB = null;
		useridLabel = null;
		useridCombo = null;;
		passwordLabel = null;;
		password= null;;
		startGB = null;;
		startDateLabel = null;;;
		startDate = null;
		startTimeLabel = null;
		startTime = null;
		endGB = null;
		endDateCB = null;
		endDate = null;
		completionGB = null;
		completionSucceeds = null;
		completionFails = null;
		completionRunScript = null;
		completionComment = null;
		completionRunScriptSucceeds = null;
		completionRunScriptFails = null;
		completionCommentSucceeds = null;
		completionCommentFails = null;
		changeButton = null;
		buttonPanel = null;
		calendarManagerStart = null;
		calendarManagerEnd = null;
		scheduleObject = null;
		actionsDialog = null;
		dispose();
		try {
			super.finalize();
		}catch (Throwable t) {}
		trace.x();
	}	

}
