package sched;

/**
 *****************************************************************
 * Object: PendingJob
 * Description: Data structure for pending jobs maintained by the scheduler
 * Methods:
 *****************************************************************
 */

public class PendingJob extends Schedule {

    public PendingJob() {
        // Every pending job starts in mode 1.
        setMode(1);
    }
}
