/*
 * Works the Journal through Schedule and JobHistory objects on the system of the program, which is
 * started once for the class. job lists the jobs of one mode, waits on a Waiter until the listing
 * has reported, and picks the job with a given id. This lets a test watch a tool's job leave the
 * running list and appear in the history. The second test checks the return code of removePending
 * for a key that no job has.
 */
package sched;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static testsupport.ProgramFixture.*;

import calbefen.DB2System;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Journal: the jobs a tool runs itself appear as running, then in the history with their
 * results; removing a job the host no longer has is refused.
 */
public class JournalTest
{
   private static DB2System system;

   @BeforeClass
   public static void startProgram() throws Exception
   {
      start();
      system = system();
   }

   /**
    * The listing's own return code must be 0; the result is null when no listed job has the id.
    * Mode and request go together as the tests pair them: RUNNING with 110, HISTORY with 109.
    */
   private static Schedule job(int mode, int request, int jobId) throws Exception
   {
      Schedule list = new Schedule(system);
      list.setMode(mode);
      Waiter w = new Waiter();
      list.registerObserver(w);
      list.listJobs(request);
      w.await();
      assertEquals(0, list.getLastActionRc());
      Vector jobs = list.getJobs().getVectorContents();
      for (int i = 0; i < jobs.size(); i++)
         if (((Schedule)jobs.elementAt(i)).getJobId() == jobId)
            return (Schedule)jobs.elementAt(i);
      return null;
   }

   @Test
   public void toolJobRunsThenShowsInHistoryWithItsResults() throws Exception
   {
      JobHistory history = new JobHistory(system, USER, "roll forward SAMPLE");
      // Run unthreaded, so that create has finished and getJobId is set by the time the lines
      // below read it.
      history.setRunThreaded(false);
      history.create(USER, PASSWORD, "roll forward SAMPLE");
      assertEquals(0, history.getLastActionRc());
      assertNotNull(job(Schedule.RUNNING, 110, history.getJobId()));

      // After update with success status, the job must have left the running list and must appear
      // in the history with its description and results.
      history.update(USER, "roll forward done", Schedule.JOB_STATUS_SUCCESS, 0);
      assertNull(job(Schedule.RUNNING, 110, history.getJobId()));
      Schedule done = job(Schedule.HISTORY, 109, history.getJobId());
      assertEquals("roll forward SAMPLE", done.getJobDescription());

      Waiter w = new Waiter();
      done.registerObserver(w);
      done.getResults();
      w.await();
      assertTrue(done.getResultsString().indexOf("roll forward done") >= 0);
   }

   @Test
   public void removingAJobTheHostNoLongerHasIsRefused() throws Exception
   {
      Schedule gone = new Schedule(system);
      // No job holds this key, and removal must finish with return code 8.
      gone.setSchedulerKey("99999".getBytes());
      Waiter w = new Waiter();
      gone.registerObserver(w);
      gone.removePending();
      w.await();
      assertEquals(8, gone.getLastActionRc());
   }
}
