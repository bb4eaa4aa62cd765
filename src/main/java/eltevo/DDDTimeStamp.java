/*
 * Holds one long millisecond stamp and derives calendar fields from it on demand. The stamp is set
 * directly, from the clock, or through the serialized form. Each field getter builds a new
 * GregorianCalendar in the default time zone, so reading several fields converts the stamp several
 * times.
 */
package eltevo;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A point in time as the warehouse messages carry it: one long stamp, the milliseconds since
 * 1970-01-01 00:00 UTC. The field getters read it in local time the way java.sql.Timestamp's
 * field constructor takes them: the year counts from 1900, the month from 1 (callers subtract
 * one), the day, hours, minutes and seconds as they are.
 */
public class DDDTimeStamp implements java.io.Serializable
{
    /**
     * Milliseconds since the epoch; 0 is the epoch itself, not a marker for an unset stamp.
     */
    private long stamp;

    public DDDTimeStamp()
    {
	stamp = 0L;
    }

    /** Sets the stamp to the current time. */
    public void timeStamp()
    {
	stamp = System.currentTimeMillis();
    }

    public long get_Stamp()
    {
	return stamp;
    }

    public void set_Stamp(long stamp)
    {
	this.stamp = stamp;
    }

    public GregorianCalendar toGregorianCalendar()
    {
	GregorianCalendar cal = new GregorianCalendar();
	// The JVM's default time zone and locale decide which fields the stamp yields.
	cal.setTimeInMillis(stamp);
	return cal;
    }

    /** Years since 1900. */
    public int get_year()
    {
	return toGregorianCalendar().get(Calendar.YEAR) - 1900;
    }

    /** The month, 1 to 12. */
    public int get_month()
    {
	// Calendar counts months from 0, so the first month reads 0 and is returned as 1.
	return toGregorianCalendar().get(Calendar.MONTH) + 1;
    }

    public int get_day()
    {
	return toGregorianCalendar().get(Calendar.DAY_OF_MONTH);
    }

    public int get_hours()
    {
	return toGregorianCalendar().get(Calendar.HOUR_OF_DAY);
    }

    public int get_minutes()
    {
	return toGregorianCalendar().get(Calendar.MINUTE);
    }

    public int get_seconds()
    {
	return toGregorianCalendar().get(Calendar.SECOND);
    }
} // DDDTimeStamp class
