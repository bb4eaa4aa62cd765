/*
 * Holds a date that optional bounds clamp. Every change goes through setTime2, which clamps the
 * date and then rewrites the picker's text field.
 */
package license;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JTextField;

/**
 * The date of a LicenseDate picker, kept between an earliest and a latest date and shown in the
 * picker's text field.
 */
public class LicenseCalendar extends GregorianCalendar
{
  private JTextField field;
  private Date startDate;
  private Date endDate;

  public LicenseCalendar(JTextField field, LicenseDate owner)
  {
    this.field = field;
    // Shows the current date and time that the calendar starts with, before any bounds are set.
    show();
  }

  /**
   * Sets the earliest date; a date before it becomes it.
   */
  public void setStartDate(Date d)
  {
    startDate = d;
    // Reapplies the clamp to the date held now, so narrowing the range moves that date at once.
    setTime2(getTime());
  }

  /**
   * Sets the latest date; a date after it becomes it.
   */
  public void setEndDate(Date d)
  {
    endDate = d;
    setTime2(getTime());
  }

  /**
   * Sets the date, kept between the earliest and the latest date, and shows it.
   */
  public void setTime2(Date d)
  {
    if (startDate != null && d.before(startDate))
      d = startDate;
    // The end bound is checked last, so the end wins when start is after end: with start 10 March
    // and end 5 March, 1 March becomes 10 March and then 5 March.
    if (endDate != null && d.after(endDate))
      d = endDate;
    setTime(d);
    show();
  }

  private void show()
  {
    field.setText(LicenseDate.formatDateForDisplay(this));
  }
}
