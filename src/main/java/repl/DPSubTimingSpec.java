/*
 * Builds one page of a timing dialog where the user picks a start date and time and chooses
 * whether propagation runs on a time interval (relative, given as weeks/days/hours/minutes, or
 * continuous) and/or on a named event. The boolean passed to the constructor decides whether the
 * Src or Rep getters of the subscription set definition supply the initial values. The constructor
 * creates the date control and lays out the nested panels, each container coming from the parent's
 * getPanel(). initialize() must then be called to load the stored timing type into the controls
 * and register the item listeners. The public getters read the final control state back for the
 * parent dialog.
 */
package repl;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;

import common.GroupBox;
import common.ScheduleCalendarManager;
import common.ScheduleDate;
import common.SpinButton;
import common.TimeSpinButton;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.text.ParseException;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * This panel allows the user to specify data propagation timing.
 */
public class DPSubTimingSpec extends CommonPanel
{

    /**
     * Destroy resources held.
     */
    public void finalize(){
        // Clears every field reference before delegating to the superclass finalizer; any
        // Throwable thrown by super.finalize is caught and ignored, so finalization ends without
        // error.
        iParent = null;
        iSubSetDef = null;
        iStartDate = null;
        iStartTime = null;
        iTitleLabel1 = null;
        iTitleLabel2 = null;
        iMinutesLabel = null;
        iHoursLabel = null;
        iDaysLabel = null;
        iWeeksLabel = null;
        iEventNameLabel = null;
        iCalendarManager = null;
        icbTimeBased = null;
        icbgTimeBasedType = null;
        icbTimeRelative = null;
        icbTimeContinuous = null;
        icbEventBased = null;
        isbMinutes = null;
        isbHours = null;
        isbDays = null;
        isbWeeks = null;
        itfEventName = null;
        try{
            super.finalize();
        }catch(Throwable ex){
        }
    }    

	//	Parent dialog holding this page/panel.
	private DPSubTimingDialog iParent;

	//	Subscription set definition.
	private DPSubSetDefinition iSubSetDef;

	//	Timing specification for source-to-target processing.
	private boolean iSource2Target;

	//	Starting date.
	private ScheduleDate iStartDate;

	//	Starting time.
	private TimeSpinButton iStartTime;

	//	Label specifying page/step title and function.
	private JLabel		iTitleLabel1;
	/**
	 * The constructor sets this to an empty label in both directions, which keeps the two-row
	 * title grid at full height.
	 */
	private JLabel		iTitleLabel2;

	//	Input data labels.
	private JLabel		iMinutesLabel = new JLabel(ReplStringPool.get(44));
	/**
	 * These labels are enabled and disabled together with their spin buttons by
	 * enableRelativeInterval and disableRelativeInterval; the event-name label follows the event
	 * check box instead.
	 */
	private JLabel		iHoursLabel = new JLabel(ReplStringPool.get(42));
	private JLabel		iDaysLabel = new JLabel(ReplStringPool.get(23));
	private JLabel		iWeeksLabel = new JLabel(ReplStringPool.get(92));
	private JLabel		iEventNameLabel = new JLabel(ReplStringPool.get(36));

	//Calendar popup panel
	private ScheduleCalendarManager iCalendarManager;

	//	Input data fields.
	private JCheckBox	icbTimeBased				= new JCheckBox(ReplStringPool.get(126));
	/**
	 * Makes the relative and continuous radios mutually exclusive; both are added to it at the end
	 * of layoutTiming.
	 */
	private ButtonGroup icbgTimeBasedType			= new ButtonGroup();
	/**
	 * Relative starts selected, so it is the default unless updateTimingControls selects
	 * continuous.
	 */
	private JRadioButton	icbTimeRelative				= new JRadioButton(ReplStringPool.get(131), true);
	private JRadioButton	icbTimeContinuous			= new JRadioButton(ReplStringPool.get(104), false);
	private JCheckBox	icbEventBased			= new JCheckBox(ReplStringPool.get(108));
	/**
	 * All four spin buttons start at zero; their ranges are set in makeMHDWPanel2 during layout.
	 */
	private SpinButton	isbMinutes = new SpinButton(0);
	private SpinButton	isbHours = new SpinButton(0);
	private SpinButton	isbDays = new SpinButton(0);
	private SpinButton	isbWeeks = new SpinButton(0);
	private JTextField itfEventName				= new JTextField(20);

	/**
	 * Main constructor for the panel.
	 *
	 * @param inParent Parent dialog holding this panel.
	 */
	DPSubTimingSpec(DPSubTimingDialog inParent, boolean inSource2Target)
	{
		// Passes one of two identifier strings to CommonPanel depending on the direction, with a
		// null second argument.
		super((inSource2Target ? "redw14" : "redw15"), null);

		iParent = inParent;
		iSource2Target = inSource2Target;
		// Every initial value shown on this page is read from this definition, taken from the
		// parent's subscribe frame.
		iSubSetDef = iParent.getSubscribeFrame().getSubSetDef();

		// The same flag selects the Src or Rep getters here, in makePopupCalendar, in initialize
		// and in updateTimingControls.
		if (iSource2Target)
		{
			iTitleLabel1 = new JLabel(ReplStringPool.get(46));
			iTitleLabel2 = new JLabel();

			iStartTime = new TimeSpinButton(iSubSetDef.getSrcStartTime());
		}
		else
		{
			iTitleLabel1 = new JLabel(ReplStringPool.get(17));
			iTitleLabel2 = new JLabel();

			iStartTime = new TimeSpinButton(iSubSetDef.getRepStartTime());
		}

		// makePopupCalendar must run before layoutTiming, because makeDatePanel adds iStartDate,
		// which is null until makePopupCalendar creates it.
		makePopupCalendar();
		layoutTiming();
	}

	/**
	 * Returns the start date.
	 * @returns String Start date, or null if it cannot be parsed.
	 */
	public String getStartDate()
	{
		String startDate = null;
		try
		{
			// A ParseException leaves startDate null, so callers of getStartDate must handle a
			// null result.
			startDate = iStartDate.getDateForScheduling();
		} catch (ParseException e)
		{
			// If parse fails, then null value will be returned
		}
		return startDate;
	}

	/**
	 * Returns the start time.
	 * @returns String Start time.
	 */
	public String getStartTime()
	{
		return (iStartTime.getStringValue());
	}

	/**
	 * Indicates whether this panel is time based.
	 */
	public boolean isTimeBased()
	{
		return (icbTimeBased.isSelected());
	}

	/**
	 * Indicates whether this panel is time relative.
	 */
	public boolean isTimeRelative()
	{
		// Returns the radio state even when the time-based check box is cleared, so it means
		// nothing unless isTimeBased is also true.
		return (icbTimeRelative.isSelected());
	}

	/**
	 * Indicates whether this panel is time continuous.
	 */
	public boolean isTimeContinuous()
	{
		return (icbTimeContinuous.isSelected());
	}

	/**
	 * Returns the sleep interval in minutes.
	 */
	public int getSleepMinutes()
	{
		// Inverse of setRelativeTiming: 1 week, 2 days, 3 hours and 4 minutes give 10080 + 2880 +
		// 180 + 4 = 13144. With the ranges set in makeMHDWPanel2 the largest total is 524159, well
		// inside int.
		return (isbWeeks.getValue() * 10080 + isbDays.getValue() * 1440 +
				isbHours.getValue() * 60 + isbMinutes.getValue());
	}

	/**
	 * Indicates whether this panel is event based.
	 */
	public boolean isEventBased()
	{
		return (icbEventBased.isSelected());
	}

	/**
	 * Returns the event name string.
	 */
	public String getEventName()
	{
		// Returns the text even when the field is disabled because the event check box is cleared.
		return (itfEventName.getText());
	}

	/**
	 * Loads and lays out the panel.
	 */
	private void layoutTiming()
	{
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(5, 5, 5, 5));

		// Each sub-panel gets a fresh container from the parent; the make methods set its layout
		// and fill it.
		JPanel titlePanel = iParent.getPanel();
		JPanel centerPanel = iParent.getPanel();

		// Uses the Container.add(String, Component) form, in which the string is the BorderLayout
		// region.
		add("North", makePageTitlePanel(titlePanel));
		add("Center", makeCenterPanel(centerPanel));

		// Grouping is done after layout; the group affects only selection, not placement.
		icbgTimeBasedType.add(icbTimeRelative);
		icbgTimeBasedType.add(icbTimeContinuous);
	}

	/**
	 * Make page/section title panel.
	 */
	private Container makePageTitlePanel(Container inContainer)
	{
		// Two rows, one per title label, each taking half of the title height.
		inContainer.setLayout(new GridLayout(2, 1));
		inContainer.add(iTitleLabel1);
		inContainer.add(iTitleLabel2);

		return (inContainer);
	}

	/**
	 * Make page/section data form panel.
	 */
	private Container makeCenterPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		JPanel datetimePanel = iParent.getPanel();
		// The frequency section is a titled GroupBox that holds both the time-based and
		// event-based parts.
		GroupBox frequencyPanel = new GroupBox(ReplStringPool.get(37));

		inContainer.add("North", makeDateTimePanel(datetimePanel));
		inContainer.add("Center", makeFrequencyPanel(frequencyPanel));

		return (inContainer);
	}

	/**
	 * Make page/section date time panel.
	 */
	private Container makeDateTimePanel(Container inContainer)
	{
		// One row of three equal cells: date, time, and an empty label that keeps date and time at
		// one third of the width each.
		inContainer.setLayout(new GridLayout(1, 3, 5, 5));

		JPanel datePanel = iParent.getPanel();
		JPanel timePanel = iParent.getPanel();

		inContainer.add(makeDatePanel(datePanel));
		inContainer.add(makeTimePanel(timePanel));
		inContainer.add(new JLabel());

		return (inContainer);
	}

	/**
	 * Make page/section date panel.
	 */
	private Container makeDatePanel(Container inContainer)
	{
		inContainer.setLayout(new GridLayout(2, 1));
		inContainer.add(new JLabel(ReplStringPool.get(75)));
		// Relies on iStartDate already being created by makePopupCalendar.
		inContainer.add(iStartDate);

		return (inContainer);
	}

	/**
	 * Make page/section time panel.
	 */
	private Container makeTimePanel(Container inContainer)
	{
		inContainer.setLayout(new GridLayout(2, 1));
		inContainer.add(new JLabel(ReplStringPool.get(76)));
		inContainer.add(iStartTime);

		return (inContainer);
	}

	/**
	 * Make page/section frequency panel.
	 */
	private Container makeFrequencyPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		JPanel timeBasedPanel = iParent.getPanel();
		JPanel eventBasedPanel = iParent.getPanel();

		inContainer.add("North", makeTimeBasedPanel(timeBasedPanel));
		inContainer.add("Center", makeEventBasedPanel(eventBasedPanel));

		return (inContainer);
	}

	/**
	 * Make page/section time based panel.
	 */
	private Container makeTimeBasedPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		// The border inset is applied only when getPanel returned a CommonPanel; any other
		// container gets no extra inset.
		if (inContainer instanceof CommonPanel)
		{
			CommonPanel panel = (CommonPanel) inContainer;
			panel.setBorder(new EmptyBorder(5, 5, 0, 5));
		}

		JPanel relativeContinuousPanel = iParent.getPanel();

		inContainer.add("North", icbTimeBased);
		inContainer.add("Center", makeRelativeContinuousPanel(relativeContinuousPanel));

		return (inContainer);
	}

	/**
	 * Make time relative continuous panel.
	 */
	private Container makeRelativeContinuousPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		if (inContainer instanceof CommonPanel)
		{
			CommonPanel panel = (CommonPanel) inContainer;
			// The 20-pixel left inset indents the radios under the time-based check box;
			// makeMHDWPanel adds another 10 for the spin grid.
			panel.setBorder(new EmptyBorder(0, 20, 0, 0));
		}

		JPanel mhdwContinuousPanel = iParent.getPanel();

		inContainer.add("North", icbTimeRelative);
		inContainer.add("Center", makeMHDWContinuousPanel(mhdwContinuousPanel));

		return (inContainer);
	}

	/**
	 * Make minutes, hours, days and weeks continuous panel.
	 */
	private Container makeMHDWContinuousPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		JPanel mhdwPanel = iParent.getPanel();
		JPanel continuousPanel = iParent.getPanel();

		inContainer.add("North", makeMHDWPanel(mhdwPanel));
		inContainer.add("Center", makeContinuousPanel(continuousPanel));

		return (inContainer);
	}

	/**
	 * Make minutes, hours, days and weeks panel.
	 */
	private Container makeMHDWPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		if (inContainer instanceof CommonPanel)
		{
			CommonPanel panel = (CommonPanel) inContainer;
			panel.setBorder(new EmptyBorder(0, 10, 0, 0));
		}

		// Placed in the West region so the grid keeps its preferred width instead of stretching
		// across the page.
		inContainer.add("West", makeMHDWPanel2(iParent.getPanel()));

		return (inContainer);
	}

	/**
	 * Make minutes, hours, days and weeks panel.
	 */
	private Container makeMHDWPanel2(Container inContainer)
	{
		// GridLayout fills row by row, so the first row holds the minutes and hours label/spinner
		// pairs and the second row holds days and weeks.
		inContainer.setLayout(new GridLayout(2, 4, 5, 2));

		isbMinutes.setResizable(true);
		// The upper bounds match the unit sizes setRelativeTiming divides by (60 minutes, 24
		// hours, 7 days), so each minute, hour and day value it produces fits its range.
		isbMinutes.setRange(0, 59);
		isbHours.setResizable(true);
		isbHours.setRange(0, 23);
		isbDays.setResizable(true);
		isbDays.setRange(0, 6);
		isbWeeks.setResizable(true);
		isbWeeks.setRange(0, 51);

		inContainer.add(iMinutesLabel);
		inContainer.add(isbMinutes);
		inContainer.add(iHoursLabel);
		inContainer.add(isbHours);
		inContainer.add(iDaysLabel);
		inContainer.add(isbDays);
		inContainer.add(iWeeksLabel);
		inContainer.add(isbWeeks);

		return (inContainer);
	}

	/**
	 * Make time continuous panel.
	 */
	private Container makeContinuousPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());
		// The continuous radio sits under the spin grid, so both options appear beneath the
		// relative radio.
		inContainer.add("North", icbTimeContinuous);

		return (inContainer);
	}

	/**
	 * Make page/section event based panel.
	 */
	private Container makeEventBasedPanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		if (inContainer instanceof CommonPanel)
		{
			CommonPanel panel = (CommonPanel) inContainer;
			panel.setBorder(new EmptyBorder(0, 5, 5, 5));
		}

		JPanel eventNamePanel = iParent.getPanel();

		inContainer.add("North", icbEventBased);
		inContainer.add("Center", makeEventNamePanel(eventNamePanel));

		return (inContainer);
	}

	/**
	 * Make page/section event name panel.
	 */
	private Container makeEventNamePanel(Container inContainer)
	{
		inContainer.setLayout(new BorderLayout());

		if (inContainer instanceof CommonPanel)
		{
			CommonPanel panel = (CommonPanel) inContainer;
			panel.setBorder(new EmptyBorder(0, 20, 0, 0));
		}

		inContainer.add("North", makeEventNamePanel2(iParent.getPanel()));

		return (inContainer);
	}

	/**
	 * Make page/section event name field panel.
	 */
	private Container makeEventNamePanel2(Container inContainer)
	{
		// Gaps of 10 pixels horizontal and 5 vertical; the label keeps its width on the left and
		// the text field stretches to fill the rest.
		inContainer.setLayout(new BorderLayout(10, 5));
		inContainer.add("West", iEventNameLabel);
		inContainer.add("Center", itfEventName);

		return (inContainer);
	}

	/**
	 * 	Set up initial values for all the panel controls and register
	 * 	the item listeners.  This is done outside of the layout routine.
	 */
	void initialize()
	{
		// Controls are loaded before the listeners are registered, so the setSelected calls in
		// updateTimingControls do not trigger itemStateChanged and its enable/disable logic.
		int timingTypeID = 0;

		if (iSource2Target)
		{
			timingTypeID = iSubSetDef.getSrcTimingTypeID();
		}
		else
		{
			timingTypeID = iSubSetDef.getRepTimingTypeID();
		}

		updateTimingControls(timingTypeID);

		icbTimeBased.addItemListener(this);
		icbEventBased.addItemListener(this);
		icbTimeRelative.addItemListener(this);
		icbTimeContinuous.addItemListener(this);
	}

	/**
	 * Handle check boxes status change.
	 */
	public void itemStateChanged(ItemEvent event)
	{
		// The trace object is created on entry and closed by trace.x with the event source at the
		// end.
		CommonTrace trace = new NavTrace(this, "itemStateChanged");

		if (event.getSource() == icbTimeBased)
		{
			// The two radios follow the time-based box. The spinners are enabled only when
			// time-based and relative are both selected; for example, clearing time-based disables
			// them even while relative stays selected.
			if (icbTimeBased.isSelected())
			{
				icbTimeRelative.setEnabled(true);
				icbTimeContinuous.setEnabled(true);
			}
			else
			{
				icbTimeRelative.setEnabled(false);
				icbTimeContinuous.setEnabled(false);
			}

			if (icbTimeBased.isSelected() && icbTimeRelative.isSelected())
			{
				enableRelativeInterval();
			}
			else
			{
				disableRelativeInterval();
			}
		}
		else if (event.getSource() == icbEventBased)
		{
			// Only enablement changes; any text already in the field is kept.
			if (icbEventBased.isSelected())
			{
				iEventNameLabel.setEnabled(true);
				itfEventName.setEnabled(true);
			}
			else
			{
				iEventNameLabel.setEnabled(false);
				itfEventName.setEnabled(false);
			}
		}
		else if (event.getSource() == icbTimeRelative)
		{
			// Runs on both selection and deselection of this radio, without checking the new state
			// or the time-based box.
			enableRelativeInterval();
		}
		else if (event.getSource() == icbTimeContinuous)
		{
			disableRelativeInterval();
		}

		// The superclass handler runs after the local enable/disable changes have been made.
		super.itemStateChanged(event);
		trace.x(event.getSource().toString());
	}

	/**
	 * Make a popup calendar.
	 */
	private void makePopupCalendar()
	{
		// The manager is tied to this panel, and the date control below is bound to it.
		iCalendarManager = new ScheduleCalendarManager(this, 1);

		iStartDate = new ScheduleDate(this, iCalendarManager);

		if (iSource2Target)
		{
			// setDateFromString receives the stored start date string for the chosen direction.
			iStartDate.setDateFromString(iSubSetDef.getSrcStartDate());
		}
		else
		{
			iStartDate.setDateFromString(iSubSetDef.getRepStartDate());
		}
	}

	/**
	 * Update timing field controls.
	 */
	private void updateTimingControls(int inTimingTypeID)
	{
		// Case 0 has no label in the code: it means time-based relative timing using the stored
		// sleep minutes, with the event fields disabled. The spinners stay at their default
		// enabled state.
		switch (inTimingTypeID)
		{
			case 0:
			{
				if (iSource2Target)
				{
					setRelativeTiming(iSubSetDef.getSrcSleepMinutes());
				}
				else
				{
					setRelativeTiming(iSubSetDef.getRepSleepMinutes());
				}

				iEventNameLabel.setEnabled(false);
				itfEventName.setEnabled(false);

				break;
			}

			case 1: //	CONTINUOUS
			{
				// Sets a 240-minute default (4 hours); setRelativeTiming also selects the relative
				// radio, so continuous must be selected after it to override that.
				setRelativeTiming(240);

				icbTimeContinuous.setSelected(true);
				disableRelativeInterval();
				iEventNameLabel.setEnabled(false);
				itfEventName.setEnabled(false);

				break;
			}

			case 2: //	EVENT
			{
				// setRelativeTiming is not called here, so the time-based box stays cleared and
				// the spinners hold zero; the event fields keep their default enabled state.
				icbTimeRelative.setEnabled(false);
				icbTimeContinuous.setEnabled(false);
				disableRelativeInterval();
				icbEventBased.setSelected(true);

				if (iSource2Target)
				{
					itfEventName.setText(iSubSetDef.getSrcEventName());
				}
				else
				{
					itfEventName.setText(iSubSetDef.getRepEventName());
				}

				break;
			}

			case 3: //	EVENT_RELATIVE_TIMING
			{

				// Combines the stored relative interval with the event settings; neither the
				// radios nor the event fields are disabled.
				if (iSource2Target)
				{
					setRelativeTiming(iSubSetDef.getSrcSleepMinutes());
				}
				else
				{
					setRelativeTiming(iSubSetDef.getRepSleepMinutes());
				}

				icbEventBased.setSelected(true);

				if (iSource2Target)
				{
					itfEventName.setText(iSubSetDef.getSrcEventName());
				}
				else
				{
					itfEventName.setText(iSubSetDef.getRepEventName());
				}

				break;
			}

			case 4: //	EVENT_CONTINUOUS_TIMING
			{
				// Same as case 1, with the event box selected and the stored event name loaded as
				// well.
				setRelativeTiming(240);

				icbTimeContinuous.setSelected(true);
				disableRelativeInterval();

				icbEventBased.setSelected(true);

				if (iSource2Target)
				{
					itfEventName.setText(iSubSetDef.getSrcEventName());
				}
				else
				{
					itfEventName.setText(iSubSetDef.getRepEventName());
				}

				break;
			}

			case 5: //	RELATIVE
			{
				// Relative timing with the fixed 240-minute default rather than the stored
				// minutes, shown as 4 hours and 0 for the other units.
				setRelativeTiming(240);

				icbTimeRelative.setEnabled(true);
				icbTimeContinuous.setEnabled(true);
				enableRelativeInterval();

				iEventNameLabel.setEnabled(false);
				itfEventName.setEnabled(false);

				break;
			}

			case 6: //	MANUAL
			{
				// Disables every input on the page, including date and time, and leaves both check
				// boxes cleared.
				iStartDate.setEnabled(false);
				iStartTime.setEnabled(false);

				icbTimeBased.setEnabled(false);
				icbEventBased.setEnabled(false);

				icbTimeRelative.setEnabled(false);
				icbTimeContinuous.setEnabled(false);
				disableRelativeInterval();

				iEventNameLabel.setEnabled(false);
				itfEventName.setEnabled(false);

				break;
			}

			default:
			{
				// Any other ID leaves the controls as constructed: nothing checked, relative radio
				// selected, everything enabled, spinners at zero.
				break;
			}
		}
	}

	/**
	 * Set relative time interval on panel based on minutes provided.
	 */
	private void setRelativeTiming(int inTotalMinutes)
	{
		int totalMinutes = inTotalMinutes;
		int hour = 0, minute = 0, day = 0, week = 0;
		int minutesInWeek = 10080;
		int minutesInDay = 1440;
		int minutesInHour = 60;

		// Also checks time-based and relative, which is why callers that want continuous select it
		// afterwards.
		icbTimeBased.setSelected(true);
		icbTimeRelative.setSelected(true);

		// Example: 13144 gives 1 week with 3064 left, then 2 days with 184 left, then 3 hours with
		// 4 left, then 4 minutes. A negative total yields zero or negative parts, because Java
		// integer division truncates toward zero.
		week = totalMinutes / minutesInWeek;
		totalMinutes = totalMinutes % minutesInWeek;

		day = totalMinutes / minutesInDay;
		totalMinutes = totalMinutes % minutesInDay;

		hour = totalMinutes / minutesInHour;
		totalMinutes = totalMinutes % minutesInHour;

		minute = totalMinutes;

		isbWeeks.setValue(week);
		isbDays.setValue(day);
		isbHours.setValue(hour);
		isbMinutes.setValue(minute);
	}

	/**
	 * Disable relative interval.
	 */
	private void disableRelativeInterval()
	{
		// Only the spinners and their labels change; the radios and the time-based box keep their
		// current state.
		iWeeksLabel.setEnabled(false);
		isbWeeks.setEnabled(false);

		iDaysLabel.setEnabled(false);
		isbDays.setEnabled(false);

		iHoursLabel.setEnabled(false);
		isbHours.setEnabled(false);

		iMinutesLabel.setEnabled(false);
		isbMinutes.setEnabled(false);
	}

	/**
	 * Enable relative interval.
	 */
	private void enableRelativeInterval()
	{
		iWeeksLabel.setEnabled(true);
		isbWeeks.setEnabled(true);

		iDaysLabel.setEnabled(true);
		isbDays.setEnabled(true);

		iHoursLabel.setEnabled(true);
		isbHours.setEnabled(true);

		iMinutesLabel.setEnabled(true);
		isbMinutes.setEnabled(true);
	}
}
