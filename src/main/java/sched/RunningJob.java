package sched;

/**
* RunningJob is a subclass of Schedule. It represents a job that is currently
* running.
*/
public class RunningJob extends Schedule
{
	/**
	 * Mode 2 is the mode used for a running job.
	 */
	public RunningJob() 
	{
		//  Set the mode:
		setMode(2);	
	}
}
