/*
 * Keeps one calendar popup that is shared by all the date fields of a container. A field registers
 * its listener, sets itself as popup parent, then calls showCalendarAt with its own date.
 * hideCalendar closes the popup and gives the focus back to that field. Because the popup is
 * shared, a field must remove its listener so it does not hear dates picked for other fields.
 */
package common;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JPopupMenu;

/**
 * Shows one month calendar (CalendarPopup) for the date fields (ScheduleDate) of a container,
 * at a place in the container's coordinates. The field that opens it listens to its
 * "Calendar Date Changed" events.
 */
public class ScheduleCalendarManager
{
   private Container     container;
   private CalendarPopup calendar;
   private JPopupMenu    popup = new JPopupMenu();
   private Component     popupParent;

   /**
    * @param container      the container the calendar is shown over
    * @param firstDayOfWeek the first day of the calendar's weeks, as Calendar.SUNDAY
    */
   public ScheduleCalendarManager(Container container, int firstDayOfWeek)
   {
      this.container = container;
      // Built once and reused for every field; only its date changes between showings.
      calendar = new CalendarPopup(container, firstDayOfWeek);
      calendar.setTitleStyle();
      popup.setLayout(new BorderLayout());
      popup.add(calendar, BorderLayout.CENTER);
   }

   /** The field the calendar was last opened for; it gets the focus back when it closes. */
   public void setPopupParent(Component popupParent)
   {
      this.popupParent = popupParent;
   }

   public void addActionListener(ActionListener listener)
   {
      calendar.addActionListener(listener);
   }

   public void removeActionListener(ActionListener listener)
   {
      calendar.removeActionListener(listener);
   }

   /** Shows the month of the date at x, y of the container. */
   public void showCalendarAt(int x, int y, Calendar date)
   {
      // The date is set before showing, so the popup opens on that date's month and not on the
      // month last shown.
      calendar.setDate(date);
      popup.show(container, x, y);
   }

   public void hideCalendar()
   {
      popup.setVisible(false);
      // With no popup parent set, the focus is left where it is.
      if (popupParent != null)
         popupParent.requestFocus();
   }

   public boolean isCalendarVisible()
   {
      return popup.isVisible();
   }
}
