package sched;

/**
 * This class provides the basic implementation for a Scheduler HistoryJob Command.
 * @see sched.Schedule
 */
public class HistoryJob extends Schedule
{
    /**
     * Sets mode 3 at construction; otherwise it is a plain Schedule.
     */
    public HistoryJob()
    {
		setMode(3);
    }
}
