/*
 * A date-entry panel made of a text field and an arrow button that opens and closes a calendar
 * popup in a window owned by the given frame. The current value lives in currentDate, a
 * LicenseCalendar bound to the text field. Typed text is parsed into it when the field loses focus
 * and again just before the popup opens, and a day picked in the popup is written back through
 * setTime2. Static helpers build locale date and date-time formats widened to a four-digit year
 * and two-digit month and day, and turn compact yyyymmdd and hhmmss strings into display text.
 */
package license;

import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.ArrowButton;
import common.CalendarPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.JWindow;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

public class LicenseDate extends CommonPanel implements FocusListener
{
    /**
     * Sized from the widened locale pattern plus two columns, so a pattern of MM/dd/yyyy (10
     * characters) gives a 12-column field.
     */
    public JTextField date = new JTextField(getDateFormat().toPattern().length() + 2);
    /**
     * Holds the selected date and is handed the text field and this panel, so date changes and
     * their display go through it.
     */
    public LicenseCalendar currentDate;
    public ArrowButton dateButton = new ArrowButton();

    private Container calendarContainer;
    /**
     * Tracks whether the popup is shown; each arrow-button press flips it.
     */
    private boolean showIt = false;
    private CalendarPopup calendar;
    private JWindow window;

    public LicenseDate (JFrame jf)
    {
        super("", "");
        
        // The popup window is owned by the frame passed in, and its size is fixed once to the
        // calendar's preferred size.
        window = new JWindow(jf);
        calendar = new CalendarPopup(window.getContentPane(), Calendar.SUNDAY);
        calendar.setTitleStyle();
        window.getContentPane().setLayout(new BorderLayout());
        window.getContentPane().add("Center", calendar);
        window.setSize(calendar.getPreferredSize());

        CommonTrace dbgs = new NavTrace(this, "LicenseDate()");
        calendarContainer = calendarContainer;
        // Must be created after the text field exists, because it is bound to that field; the
        // focus listener then keeps it in step with typed text.
        currentDate = new LicenseCalendar(date, this);
        date.addFocusListener(this);

        new BorderLayout();

        Container pnl = getPanel();
        CommonPanel innerpnl = (CommonPanel)getPanel();
        setLayout(new BorderLayout());
        pnl.setLayout(new BorderLayout());
        innerpnl.setLayout(new BorderLayout());
        innerpnl.setBorder(new EmptyBorder(0, 0, 0, -2));
        innerpnl.add("Center", date);
        pnl.add("Center", innerpnl);
        pnl.add("East", dateButton);
        add("North", pnl);

        // Arrow-button presses reach actionPerformed through this listener, so this panel must act
        // as an ActionListener.
        dateButton.addActionListener(this);

        dbgs.x();
    }

    /**
     * Climbs the parent chain from this panel and returns the first JFrame it meets, or null once
     * a component has no parent.
     */
    private JFrame getFrame()
    {
        Component c = this.getParent();

        while (true) {
            if (c instanceof JFrame) {
                return (JFrame) c;
            }

            if ((c = c.getParent()) == null) {
                return null;
            }
        }
    }

    /**
     * Gives whole seconds since the epoch; integer division drops the milliseconds, so 1500 ms
     * yields 1.
     */
    public long toLong()
    {
        Date d = currentDate.getTime();
        return (d.getTime() / 1000L);
    }
    public Date getTime()
    {
        return currentDate.getTime();
    }
    public void setStartDate(Date d)
    {
        currentDate.setStartDate(d);
    }
    public void setEndDate(Date d)
    {
        currentDate.setEndDate(d);
    }
    public void setDateDisplayed(Date d)
    {
        currentDate.setTime(d);
    }

	/**
	 * Handles two sources: the calendar popup, whose events arrive only while the popup is open,
	 * and the arrow button, which toggles the popup.
	 */
	public void actionPerformed(ActionEvent e) {
		CommonTrace dbgs = new NavTrace(this, "actionPerformed");
		if (e.getSource() instanceof CalendarPopup) {
			com.ibm.extend.util.Date popupDate = ((CalendarPopup) e
					.getSource()).getDate();
			Calendar thisCal = DB2StringPoolFactory.getCalendar();
			// Clearing first leaves the hour, minute and second fields at zero, so the stored
			// value is midnight of the chosen day.
			thisCal.clear();
			// The popup's month counts from 1 and Calendar's from 0, so popup month 3 becomes
			// index 2 (March).
			thisCal.set(popupDate.getYear(), popupDate.getMonth() - 1,
					popupDate.getDay());
			currentDate.setTime2(thisCal.getTime());

			// Only this command closes the popup and detaches the listener; any other calendar
			// event just updates the date and leaves the popup open.
			if (e.getActionCommand().equals("Calendar Date Changed")) {
				showIt = false;
				window.hide();
				calendar.removeActionListener(this);
			}

		} else if (e.getSource() == dateButton) {
			Rectangle tfr = getBounds();
			Component c = this;
			Point lc = new Point();
			int x = 0;
			int y = 0;
			// Adds up the location of this panel and of each ancestor until getParent returns
			// calendarContainer; as the shown code leaves that field null, the sum runs to the
			// top-level window and gives a screen position.
			do {
				lc = c.getLocation();
				lc.translate(x, y);
				x = lc.x;
				y = lc.y;
			} while ((c = c.getParent()) != this.calendarContainer);

			// Puts the popup above the panel with right edges lined up: for a panel at (300, 500),
			// 150 wide, and a 200x180 popup, the window goes to (250, 320).
			lc.y = lc.y - window.getSize().height;
			lc.x = lc.x - window.getSize().width + tfr.width;

			showIt = !showIt;

			if (showIt) {
				try {
					// Text that will not parse is ignored, so the popup opens on the last valid
					// date held in currentDate.
					this.currentDate.setTime2(getDateFormat().parse(
							this.date.getText()));
				} catch (Exception ex) {
				}
				window.setLocation(lc);
				// The listener is attached only while the popup is visible and removed when it
				// hides, so calendar events are not handled while it is closed.
				calendar.addActionListener(this);
				window.show();
				window.toFront();
			} else {
				window.hide();
				calendar.removeActionListener(this);
			}
		}
		dbgs.x(e.getSource().toString());
	}
    
    
    private static SimpleDateFormat getDateFormat(){
        return getDateFormat(DB2StringPoolFactory.getLocale());
    }

    
    /**
     * Starts from the locale's short date format and switches to the medium format if that has no
     * year field, then widens the fields one at a time.
     */
    private static SimpleDateFormat getDateFormat(Locale locale){
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT, locale);
        String thePattern = sdf.toPattern();
        
        // Fall back to the medium format when the short one has no year
        if (thePattern.indexOf("y") == -1)
        { 
            sdf = (SimpleDateFormat) DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
            thePattern = sdf.toPattern();
        }
        
        // check for four-digit year
        if(thePattern.indexOf("yyyy") == -1){
            // Adding yy in front of the first y turns yy into yyyy; a pattern such as M/d/yy ends
            // as MM/dd/yyyy after all three steps, while MMM has MM in it and stays as it is.
            int i = thePattern.indexOf("y");
            if(i > -1){
                thePattern = thePattern.substring(0, i) + "yy" + thePattern.substring(i);
            }
        }
            
        // check for two-digit month
        if(thePattern.indexOf("MM") == -1){
            int i = thePattern.indexOf("M");
            if(i > -1){
                thePattern = thePattern.substring(0, i) + "M" + thePattern.substring(i);
            }
        }

        // check for two-digit day
        if(thePattern.indexOf("dd") == -1){
            int i = thePattern.indexOf("d");
            if(i > -1){
                thePattern = thePattern.substring(0, i) + "d" + thePattern.substring(i);
            }
        }
        // The format object built for the locale is reused with the widened pattern, and its zone
        // is set to the default zone.
        sdf.applyPattern(thePattern);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf;
    }

    static String formatDateForDisplay(Calendar c)
    {
        return getDateFormat().format(c.getTime());
    }

    /**
     * Takes an 8-character yyyymmdd string, split as characters 0-3, 4-5 and 6-7; the pattern
     * string is used only for its length. Any other length or null gives the placeholder, and
     * non-digits make parseInt throw NumberFormatException.
     */
    static String formatDateForDisplay(String dateString)
    {
        String pattern = "YYYYMMDD";
        String returnString = "??/??/????";

        if(dateString != null && dateString.length() == pattern.length()){

            String year = dateString.substring(0, 4);
            String month = dateString.substring(4, 6);
            String day = dateString.substring(6);

            Calendar c = DB2StringPoolFactory.getCalendar();
            c.set(Calendar.YEAR, Integer.parseInt(year));
            c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            returnString = formatDateForDisplay(c);
        }

        return returnString;
    }

    /**
     * Fields are set one by one, so a string whose day fails to parse still changes the year and
     * month; any failure, null input included, is swallowed. The text field is then redrawn from
     * currentDate in every case.
     */
    public void setDateFromString(String dateString)
    {
        int year;

        try
        {
            year = Integer.parseInt(dateString.substring(0, 4));
            int month = Integer.parseInt(dateString.substring(4, 6));
            // substring(6) takes all the rest, so a 7-character string uses its last character as
            // the day.
            int day = Integer.parseInt(dateString.substring(6));

            currentDate.set(Calendar.YEAR, year);
            currentDate.set(Calendar.MONTH, month - 1);
            currentDate.set(Calendar.DAY_OF_MONTH, day);
        }
        catch(Throwable t)
        {
        }

        date.setText(formatDateForDisplay(currentDate));
    }

    /**
     * Takes a 6-character hhmmss string and returns the placeholder for any other length; the
     * pattern string serves only as a length of 6.
     */
    static String formatTimeForDisplay(String timeString)
    {
        String pattern = "24MMSS";
        String returnString = "??:??:??AP";

        if(timeString != null && timeString.length() == pattern.length())

        {

            // Turns the fields into seconds, for example 134509 becomes (13*60+45)*60+9 = 49509
            // seconds, and then 49509000 ms after the epoch.
            long timeInMS = (Integer.parseInt(timeString.substring(0, 2)) * 60 + Integer.parseInt(timeString.substring(2, 4))) * 60 + Integer.parseInt(timeString.substring(4));
            timeInMS *= 1000;
            Date date = new Date(timeInMS);
            DateFormat dformat = DateFormat.getTimeInstance(DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
            // Formatting in GMT shows the epoch offset as the clock time given, 13:45:09 in the
            // example, in the locale's medium style, whatever the default zone.
            dformat.setTimeZone(TimeZone.getTimeZone("GMT"));
            returnString = dformat.format(date);
        }

        return returnString;
    }

    static String formatTimeForDisplay(Calendar c)
    {
        DateFormat dformat = DateFormat.getTimeInstance(DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
        dformat.setTimeZone(TimeZone.getDefault());
        return dformat.format(c.getTime());
    }

    static String formatDateTimeForDisplay(Calendar c){

        SimpleDateFormat dateTimeFormat = getDateTimeFormat();
        dateTimeFormat.setTimeZone(TimeZone.getDefault());
        return dateTimeFormat.format(c.getTime());
    }
    
    public static String formatDateTimeForDisplay(Date date){
        SimpleDateFormat dateTimeFormat = getDateTimeFormat();
        return dateTimeFormat.format(date);
    }

    private static SimpleDateFormat getDateTimeFormat(){
        return getDateTimeFormat(DB2StringPoolFactory.getLocale());
    }
    
    /**
     * Does the same widening as the date-only format, applied to the short date plus medium time
     * pattern, with a medium date fallback when there is no year; lowercase m for minutes is not
     * matched by the M checks.
     */
    private static SimpleDateFormat getDateTimeFormat(Locale locale){
        SimpleDateFormat sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, locale);
        String thePattern = sdf.toPattern();
        
        // Fall back to the medium date format when the short one has no year
        if (thePattern.indexOf("y") == -1)
        { 
            sdf = (SimpleDateFormat) DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, locale);
            thePattern = sdf.toPattern();
        }
        
        // check for four-digit year
        if(thePattern.indexOf("yyyy") == -1){
            int i = thePattern.indexOf("y");
            if(i > -1){
                thePattern = thePattern.substring(0, i) + "yy" + thePattern.substring(i);
            }
        }
            
        // check for two-digit month
        if(thePattern.indexOf("MM") == -1){
            int i = thePattern.indexOf("M");
            if(i > -1){
                thePattern = thePattern.substring(0, i) + "M" + thePattern.substring(i);
            }
        }

        // check for two-digit day
        if(thePattern.indexOf("dd") == -1){
            int i = thePattern.indexOf("d");
            if(i > -1){
                thePattern = thePattern.substring(0, i) + "d" + thePattern.substring(i);
            }
        }
        sdf.applyPattern(thePattern);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf;

    }

    /**
     * Enabling or disabling is passed on to the text field and arrow button, so neither can be
     * used while the panel is disabled.
     */
    public synchronized void setEnabled(boolean enable)
    {
        date.setEnabled(enable);
        dateButton.setEnabled(enable);
        super.setEnabled(enable);
    }

    /**
     * Drops references to child components and the calendar state; any error from the superclass
     * finalizer is swallowed so the trace still closes.
     */
    public void finalize()
    {
        CommonTrace dbgs = new NavTrace(this, "finalize()");
        date = null;
        currentDate = null;
        dateButton = null;
        calendarContainer = null;
        try
        {
            super.finalize();
        }
        catch(Throwable t)
        {
        }

        dbgs.x();
    }
       
    public void focusGained(FocusEvent fe) {

    }
    
    /**
     * Parses the typed text into currentDate on leaving the field; unparseable text leaves the
     * previous date in place.
     */
    public void focusLost(FocusEvent fe) {

        try {
            this.currentDate.setTime2(
                getDateFormat().parse(
                    this.date.getText()));
        } catch (Exception ex) {
        }
    }    
}
