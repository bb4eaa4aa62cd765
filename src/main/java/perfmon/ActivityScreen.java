/*
 * Shows a screen whose column TIMESLICE_COLUMN follows a chosen time slice. The constructor
 * registers the screen with the container for time-slice events. timeSliceChanged records the
 * slice in the headings and writes its formatted time as that column's heading. cleanUp removes
 * the registration before the parent cleans up.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.GenericObjectVector;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JFrame;

import navigator.NavTrace;

public class ActivityScreen extends WhatScreen implements TimeSliceListener
{

  private static final int TIMESLICE_COLUMN = 8;
  private static final int NUMBEROFPOINTS = 5;

  public ActivityScreen(JFrame frame, PMContainer container)
  {
    super(frame, container);
    setHelp("tapm53", "");
    container.addTimeSliceListener(this);
  }

  public void timeSliceChanged(long millis)
  {
    CommonTrace ptrace = new NavTrace(this, "timeSliceChanged " + millis);
    pmContainer.getCurrentProfile().getSnapShotInterval();
    // A slice whose year is not the current year, or one year either side of it, is ignored, and
    // the headings and data stay as they were.
    if (validDate(millis))
    {
      columnHeadings.setPastValue(millis);
      // Show the date of the time slice in the heading of its column.
      DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, DB2StringPoolFactory.getLocale());
      // The time is formatted in the string pool's locale but in the JVM's default time zone.
      df.setTimeZone(TimeZone.getDefault());
      Date d = new Date(millis);
      ptrace.write("Date heading " + d.toString());
      dataContainer.setColumnHeadingAt(df.format(d), TIMESLICE_COLUMN);

      dataContainer.refreshContainer();
    }
    ptrace.x();
  }

  protected PVContainerHeadings createColumnHeadings(GenericObjectVector innerList)
  {
    return new PVContainerHeadings(innerList, 2);
  }

  /**
   * Compares calendar years only, so any instant in the year before, the year of, or the year
   * after the current one passes, whatever its month.
   */
  private boolean validDate(long millis)
  {
    boolean valid = false;
    Date now = new Date();
    Date date = new Date(millis);
    if ((date.getYear() == now.getYear()) ||
        (date.getYear()+1 == now.getYear()) ||
        (date.getYear()-1 == now.getYear()) )
      valid = true;

    return valid;
  }


  public void cleanUp()
  {
    CommonTrace ptrace = new NavTrace(this, "cleanUp()");
    if (pmContainer != null)
      pmContainer.removeTimeSliceListener(this);
    super.cleanUp();
  ptrace.x();
  }
}
