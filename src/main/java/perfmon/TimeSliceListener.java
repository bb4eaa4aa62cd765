package perfmon;

/**
	TimeSliceListeners are to be notified whenever the time slice changes
*/
public interface TimeSliceListener
{
/**
 * Implementations receive the new time slice as a millisecond value.
 */
public void timeSliceChanged(long currentTimeMillis);
}
