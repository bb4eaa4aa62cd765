/*
 * Swing panel that pairs a date text field with an arrow button, and uses a
 * ScheduleCalendarManager to open a calendar popup. It also has static helpers that convert
 * between locale display text and the compact eight-digit date and six-digit time strings used for
 * scheduling. The panel keeps one Calendar, currentDate, which is reread from the field text when
 * the popup opens or a caller asks for the date, and is replaced when the popup fires an action.
 * Opening the popup registers the panel as the manager's action listener; picking a date or
 * toggling again hides the popup and unregisters the panel. Date parsing and display go through
 * getDateFormat, a strict locale pattern widened to four-digit years and two-digit months and
 * days.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.extend.util.Date;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JPanel;

import navigator.NavTrace;

public class ScheduleDate extends JPanel implements ActionListener, KeyListener  {
    
    public com.ibm.db2.tools.common.AssistField date;
    /**
     * Last date shown or parsed; reparsed from the field by getCurrentDate, getDateForScheduling
     * and togglePopup, replaced by actionPerformed, and handed to the popup as its starting date.
     */
    public Calendar currentDate = com.ibm.db2.tools.common.DB2StringPoolFactory.getCalendar();

    public ArrowButton dateButton = new ArrowButton();

    /**
     * Ancestor whose coordinate space togglePopup reports the popup position in; it must be
     * reachable from this panel through getParent.
     */
    private Container calendarContainer;

    private ScheduleCalendarManager calendarManager;
    
    /**
     * Editable variant; delegates with readOnly false.
     */
    public ScheduleDate(Container cc,
    			ScheduleCalendarManager calendarManager) {
	this(false,
		cc,
		calendarManager);
   }
   
  public ScheduleDate(boolean readOnly,
                      Container cc,
                      ScheduleCalendarManager _calendarManager) {

	CommonTrace t = new NavTrace(this, "ScheduleDate()");

	this.calendarContainer = cc; 
	this.calendarManager = _calendarManager; 
	
        // The manager learns its popup parent before any popup is shown; togglePopup, reached from
        // the button and from F4, expects a manager to be present.
        if(_calendarManager != null)
            _calendarManager.setPopupParent(this);

	// Field width is the pattern length plus two columns; a widened pattern "MM/dd/yyyy" of 10
	// characters gives 12.
	date = new com.ibm.db2.tools.common.AssistField(readOnly, getDateFormat().toPattern().length()+2);
	date.setText(formatDateForDisplay(currentDate));
	
	BorderLayout dlm = new BorderLayout();
	
	JPanel center = new JPanel();
	JPanel nullPanel = new JPanel();
	setLayout(new BorderLayout());
	center.setLayout(new BorderLayout());
	nullPanel.setLayout(new BorderLayout());
	// A right inset of -2 widens the field's area by two pixels past the inner panel's right edge.
	nullPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0,0,0,-2));
	
	nullPanel.add("Center", date);
	center.add("Center",nullPanel);
	center.add("East", dateButton);
	// Only the North slot is used, so the row keeps its preferred height when the panel is
	// stretched.
	this.add("North", center);

	dateButton.addActionListener(this);   
      
       // The key listener on the field lets F4 open or close the popup (see keyPressed).
       date.addKeyListener(this);     
       
	t.x();
    } 


    /**
     * Builds nothing: date and calendarManager stay null and no listeners are attached, so
     * setEnabled, requestFocus and the parsing methods cannot be used on such an instance.
     */
    public ScheduleDate() {
    }
    

    /**
     * Handles two sources: the CalendarPopup reporting a chosen date, and the arrow button, which
     * toggles the popup.
     */
    public void actionPerformed(ActionEvent ae) {

        CommonTrace t = new NavTrace(this, "actionPerformed");
        if(ae.getSource() instanceof CalendarPopup) {
            Date choosenDate = ((CalendarPopup)ae.getSource()).getDate();
            // A fresh calendar replaces the old one, so fields not set below come from the factory
            // calendar rather than from the earlier value.
            currentDate = com.ibm.db2.tools.common.DB2StringPoolFactory.getCalendar();
		currentDate.set(Calendar.YEAR, choosenDate.getYear());
		// The popup's Date counts months from 1 while Calendar.MONTH counts from 0, so month 3
		// from the popup is stored as 2.
		currentDate.set(Calendar.MONTH, choosenDate.getMonth()-1);
		currentDate.set(Calendar.DATE, choosenDate.getDay());

            date.setText(formatDateForDisplay(currentDate));
            // we got the choosen date by calendar manager, so clean up!!
            // hide calendar
                
            if (ae.getActionCommand().equals("Calendar Date Changed")) {
                calendarManager.hideCalendar();
                // remove itself from action-listener 
                calendarManager.removeActionListener(this);
            }
        }
        else if (ae.getSource() == dateButton) {     
            	togglePopup();        
        }
        t.x(ae.getSource().toString());
        
    }
        
        
    // throws exception if date is invalid
    public String getDateForScheduling() throws java.text.ParseException {
        // Parses the field text with the strict display format, stores the result in currentDate
        // and returns it as yyyyMMdd; any other exception from parsing is rethrown as a
        // ParseException at offset 0, so callers handle one type.
        try {
            currentDate.setTime(getDateFormat().parse(date.getText()));
        } catch (Exception e) {
	       if (e instanceof java.text.ParseException)
		throw (java.text.ParseException)e;
	      throw new java.text.ParseException("",0);
        }
        return formatDateForScheduling(currentDate);             
    }
        
       
    //
    // Date Formatting functions (Static)
    //
    
    public static String formatDateForScheduling(Calendar date) {
        // Builds yyyyMMdd by zero-padding month and day; MONTH 2 and DAY_OF_MONTH 7 give "03" and
        // "07". The year is not padded, so years below 1000 give fewer than eight characters.
        String y = Integer.toString(date.get(Calendar.YEAR));
        String m = Integer.toString(date.get(Calendar.MONTH)+1);
        String d = Integer.toString(date.get(Calendar.DAY_OF_MONTH));
        
        if(date.get(Calendar.MONTH)+1 < 10)
            m = new StringBuffer("0").append(m).toString();
        
        if(date.get(Calendar.DAY_OF_MONTH) < 10)
            d = new StringBuffer("0").append(d).toString();
            
        return new StringBuffer(String.valueOf(y)).append(m).append(d).toString();
        
    }
    
     
    /**
     * Medium time format for the factory's current locale.
     */
    public static java.text.SimpleDateFormat getTimeFormat() {
    return getTimeFormat(com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());
    } 
    private static java.text.SimpleDateFormat getTimeFormat(Locale lc) {

        java.text.SimpleDateFormat timeDateFormat = 
            (SimpleDateFormat) java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, lc);
 
        return timeDateFormat;
    }  
    public static java.text.SimpleDateFormat getDateFormat() {
        // Strict short date format for the factory's current locale, widened for entry and
        // display.
        return getDateFormat(com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());
    }   
    private static java.text.SimpleDateFormat getDateFormat(Locale lc) {


        java.text.SimpleDateFormat standardDateFormat = 
            (SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, lc);
    
        String pattern = standardDateFormat.toPattern();
        // A short pattern without a year falls back to this locale's medium style.
        if(pattern.indexOf("y") == -1) {
            standardDateFormat = 
                (SimpleDateFormat) java.text.DateFormat.getDateInstance(java.text.DateFormat.MEDIUM, lc);
            pattern = standardDateFormat.toPattern();
        }
        // Doubles the first y run when no four-y run exists, and does the same for M and d below;
        // "M/d/yy" becomes "M/d/yyyy", then "MM/d/yyyy", then "MM/dd/yyyy". Only the first
        // occurrence is widened, and a run such as "MMM" already contains "MM" and is kept.
        if(pattern.indexOf("yyyy") == -1) {
            int i = pattern.indexOf("y");
            if(i > -1)
                pattern = new StringBuffer(String.valueOf(pattern.substring(0,i))).append("yy").append(pattern.substring(i)).toString();
        }
        if(pattern.indexOf("MM") == -1) {
            int i = pattern.indexOf("M");
            if(i > -1)
                pattern = new StringBuffer(String.valueOf(pattern.substring(0,i))).append("M").append(pattern.substring(i)).toString();
        }
        if(pattern.indexOf("dd") == -1) {
            int i = pattern.indexOf("d");
            if(i > -1)
                pattern = new StringBuffer(String.valueOf(pattern.substring(0,i))).append("d").append(pattern.substring(i)).toString();
        }
                
        standardDateFormat.applyPattern(pattern);    
        
        standardDateFormat.setTimeZone(java.util.TimeZone.getDefault());
        // Strict parsing rejects out-of-range text such as month 13 instead of rolling it into the
        // next year, so getDateForScheduling and getCurrentDate throw on it.
        standardDateFormat.setLenient(false);
            
        return  standardDateFormat; 
    }      
    
    public static String formatDateForDisplay(Calendar date) {
        // Display text for a Calendar in the widened date format.
        return getDateFormat().format(date.getTime());
    }
    public static String formatDateForDisplay(java.sql.Timestamp date) {
        // Copies the timestamp into a factory calendar and formats it like any Calendar.
        Calendar cal = com.ibm.db2.tools.common.DB2StringPoolFactory.getCalendar();
        
        cal.setTime(date);
        
        return formatDateForDisplay(cal);
    }
                    
    /**
     * Turns an eight-character yyyyMMdd string into display text; null, any other length, or parts
     * that Integer.parseInt rejects give "??/??/????".
     */
    public static String formatDateForDisplay(String s) {
        // Only the length of this pattern (eight) is checked; its characters are not matched.
        final String scheduleDateFormat = "YYYYMMDD";
        final String defaultDate = "??/??/????";
        String ret = defaultDate;
        
        try {
            if(s != null)
                if(s.length() == scheduleDateFormat.length()) {
                    String y = s.substring(0,4);
                    String m = s.substring(4,6);
                    String d = s.substring(6);
                    
                    Calendar cal = DB2StringPoolFactory.getCalendar();
                    
                    cal.set(Calendar.YEAR, Integer.parseInt(y));
                    cal.set(Calendar.MONTH, Integer.parseInt(m)-1);
                    cal.set(Calendar.DATE, Integer.parseInt(d));
                    
                    ret = formatDateForDisplay(cal);
                }
        } catch(Exception e) {
            ret = defaultDate;
        }
            
        return ret;
    }
    
    
    /**
     * Loads a yyyyMMdd string into currentDate and the field; if parsing fails, including for null
     * or short input, currentDate keeps its earlier fields and the field is reset to them.
     */
    public void setDateFromString(String s) {
        int y;
        int m;
        int d;
        try {
            String year = s.substring(0,4);
                        
            y = Integer.parseInt(year);
            m = Integer.parseInt(s.substring(4,6));
            d = Integer.parseInt(s.substring(6));
            // All three parts are parsed before any field is set, so a failure never leaves a
            // half-updated date.
            currentDate.set(Calendar.YEAR, y);
            currentDate.set(Calendar.MONTH, m-1);
            currentDate.set(Calendar.DATE, d);
        } catch(Throwable  t) {
        }
        date.setText(formatDateForDisplay(currentDate));
    } 
    
    
    /**
     * Turns a six-character hour-minute-second string into medium locale time text, or into
     * "??:??:??AP" on null, on the wrong length or on a bad number.
     */
    public static String formatTimeForDisplay(String s) {
        final String scheduleTimeFormat = "24MMSS";
        final String defaultTime = "??:??:??AP";
        String ret = defaultTime;
        
        try {
            if(s != null)
                if(s.length() == scheduleTimeFormat.length()) {
                    String h = s.substring(0,2);
                    String m = s.substring(2,4);
                    String ss = s.substring(4);
                    
                    // Builds milliseconds from midnight of the epoch day; "133005" gives
                    // (13*60+30)*60+5 = 48605 seconds, which is 48605000 ms.
                    int mills = Integer.parseInt(h) * 60 + Integer.parseInt(m);
                    mills *= 60;
                    mills += Integer.parseInt(ss);
                    mills *= 1000;
                    java.util.Date date = new java.util.Date((long)mills);


                    java.text.DateFormat _date = 
                    java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());

                    // Formatting in GMT makes the epoch-based value show exactly the given hour,
                    // minute and second, whatever the local zone.
                    _date.setTimeZone(TimeZone.getTimeZone("GMT"));

                    
                    ret = _date.format(date);
                }
        } catch(Exception e) {
            ret = defaultTime;
        }
            
        return ret;
    }
        
    public static String formatTimeForDisplay(Calendar cal) {
    
    java.text.DateFormat _date =
                    java.text.DateFormat.getTimeInstance(java.text.DateFormat.MEDIUM, com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());

    // Unlike the string overload, this shows the calendar's instant in the default time zone.
    _date.setTimeZone(TimeZone.getDefault());
                    
    return _date.format(cal.getTime());
    }
    
    public static String formatTimeForDisplay(java.sql.Timestamp date) {
        Calendar cal = com.ibm.db2.tools.common.DB2StringPoolFactory.getCalendar();
        
        cal.setTime(date);
        
        return formatTimeForDisplay(cal);
    }
    
    /**
     * Timestamp overload; converts through a factory calendar.
     */
    public static String formatDateTimeForDisplay(java.sql.Timestamp date) {
        Calendar cal = com.ibm.db2.tools.common.DB2StringPoolFactory.getCalendar();
        
        cal.setTime(date);
        
        return formatDateTimeForDisplay(cal);
    }
    
    
    /**
     * Package-private; formats with the date-time pattern in the default zone.
     */
    static String formatDateTimeForDisplay(Calendar cal) {
    
        java.text.DateFormat _date = getDateTimeFormat();
            
        _date.setTimeZone(TimeZone.getDefault());
        return _date.format(cal.getTime());
    }
    
    public static String formatDateTimeForDisplay(java.util.Date date) {
        // Formats with the widened date-time pattern, which already carries the default zone.
        return getDateTimeFormat().format(date);
    }

    public static SimpleDateFormat getDateTimeFormat() {
        // Short date plus medium time for the current locale, widened like getDateFormat.
        return getDateTimeFormat(com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());
    }    
        
    private static SimpleDateFormat getDateTimeFormat(Locale lc) {
		java.text.SimpleDateFormat standardDateFormat = 
		    (SimpleDateFormat) java.text.DateFormat.getDateTimeInstance(
		    									java.text.DateFormat.SHORT, 
		    									java.text.DateFormat.MEDIUM, 
		    									lc);
     
		String pattern = standardDateFormat.toPattern();

		// Same widening steps as getDateFormat. Only date letters are touched, because minutes use
		// lowercase m while uppercase M means month. Unlike getDateFormat, leniency is left at the
		// format's default.
		if(pattern.indexOf("y") == -1) {
		    standardDateFormat = 
		        (SimpleDateFormat) java.text.DateFormat.getDateTimeInstance(
		        									java.text.DateFormat.MEDIUM, 
		        									java.text.DateFormat.MEDIUM, 
		        									lc);
		    pattern = standardDateFormat.toPattern();
		}
		if(pattern.indexOf("yyyy") == -1) {
		    int i = pattern.indexOf("y");
		    if(i > -1)
		        pattern = new StringBuffer(String.valueOf(pattern.substring(0,i))).append("yy").append(pattern.substring(i)).toString();
		}
		if(pattern.indexOf("MM") == -1) {
		    int i = pattern.indexOf("M");
		    if(i > -1)
		        pattern = new StringBuffer(String.valueOf(pattern.substring(0,i))).append("M").append(pattern.substring(i)).toString();
		}
		if(pattern.indexOf("dd") == -1) {
		    int i = pattern.indexOf("d");
		    if(i > -1)
		        pattern = new StringBuffer(String.valueOf(pattern.substring(0,i))).append("d").append(pattern.substring(i)).toString();
		}
		        
		standardDateFormat.applyPattern(pattern);    
		        
		standardDateFormat.setTimeZone(java.util.TimeZone.getDefault());
		return standardDateFormat;
    }

    /**
     * Enables or disables the text field and the arrow button together with the panel.
     */
    public synchronized void setEnabled(boolean value){ 
        date.setEnabled(value); 
        dateButton.setEnabled(value);  

        super.setEnabled(value); 
    }

    
    /**
     * Drops references to the field, calendar, button, container and manager before the superclass
     * finalizer runs; a Throwable from the superclass is ignored.
     */
    public void finalize() {
 	CommonTrace t = new NavTrace(this, "finalize()");

        date = null;
        currentDate = null;
        dateButton = null;
	calendarContainer = null;
	calendarManager = null;

	try {
            super.finalize();
	} catch (Throwable e) {}

	t.x();

    }  
    
    /**
     * Focus requests on the panel go to the text field.
     */
    public void requestFocus() {
        date.requestFocus();
    }
    
    public void keyTyped(KeyEvent ke) {
        
    }
    
    /**
     * F4 in the text field opens or closes the popup, like the arrow button.
     */
    public void keyPressed(KeyEvent ke) {
    	if (ke.getKeyCode() == KeyEvent.VK_F4) {
    		togglePopup();
    	}
    }
    
    public void keyReleased(KeyEvent ke) {
        
    }

    /**
     * Opens the popup just below this panel when it is hidden, or hides it when it is shown. The
     * loop starts from the panel's height and adds this panel's location and each parent's until
     * it reaches calendarContainer. A panel at (10,20), 25 high, inside a panel at (5,5) that sits
     * directly in the container yields (15,50). calendarContainer must be an ancestor, or the walk
     * runs past the top.
     */
    public void togglePopup() {
 
        Rectangle rectangle = getBounds();
        int x = 0;
        int y = rectangle.height;
    	    	
        // This loop calculates the location of the calendarPopup 
        // relative to the calendarContainer passed in
        
        // start with this
        Component f = this;

        do {

        	// get it's origin
        	Point point = f.getLocation();
        	// take the offset and add to x,y
        	point.translate(x,y);
        	x = point.x;
        	y = point.y;
    
           // move up one level... 
            f = f.getParent();
            
        } while (f != calendarContainer);

        if (!calendarManager.isCalendarVisible()) {

            // I clicked on the list button and the calendar is not visible yet
            try {
                // The popup starts on the typed date; if the text does not parse, currentDate
                // keeps its previous value.
                currentDate.setTime(getDateFormat().parse(date.getText()));
            } catch (Exception e){}
          
            // add myself as an action listener
            calendarManager.addActionListener(this);
            // show the calendar
            calendarManager.showCalendarAt(x,y, currentDate);
            
        } else {
            // I clicked on the list button and the list is already visible
            // so let's hide it.
            calendarManager.hideCalendar();
            // also remove me as action listener
            calendarManager.removeActionListener(this);
        }
    }
    

   /**
    * Same parse-and-store as getDateForScheduling, but returns the panel's own currentDate object
    * rather than a copy.
    */
   public Calendar getCurrentDate() throws java.text.ParseException {
        try {
            currentDate.setTime(getDateFormat().parse(date.getText()));
        } catch (Exception e) {
	    if (e instanceof java.text.ParseException)
		throw (java.text.ParseException)e;
	    throw new java.text.ParseException("",0);
        }

        return currentDate;             
    } 
        
} // ScheduleDate
