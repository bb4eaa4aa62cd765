package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;

import sched.JournalAlert;

/**
AlertRepository queues journal alerts and saves them on a background
thread, notifying registered observers of each alert that was saved.

This is a singleton.  getSingleInstance(Host) should be used to get a handle
to the single running instance. Newly received journal alerts are sent to 
writeAlert(JournalAlert) to get them placed into the alert repository
*/
public class AlertRepository
extends Observable
implements Runnable
{
    private static Vector alertQueue;
    private static AlertRepository singleInstance = null;
    private static Thread singleInstanceThread = null;
    private static boolean alertsInQueue;
    private boolean stop = false;
    private Host host;

    public static AlertRepository getSingleInstance(Host host)
    {
        if (singleInstance == null)
            new AlertRepository(host);
        return singleInstance;
    }

    public static void writeAlert(JournalAlert alert)
    {
        // Alerts written before an instance exists, or after stop(), are discarded.
        if(singleInstance != null)
            singleInstance.placeAlertOnQueue(alert);
    }

    public static void registerObserver(Observer observer)
    {
        if(singleInstance!=null)
            singleInstance.addObserver(observer);
    }

    public static void stop()
    {
      if(singleInstance != null)
        singleInstance.stop = true;
      if(singleInstanceThread != null){
        try{
          singleInstanceThread.interrupt();
        }
        catch(Exception ex)
        {
          //=================================================================
          // do nothing.  We are finished.  We just wanted to interrupt
          // the thread so that it quit waiting and realized that it was
          // time to stop.
          //=================================================================
        }
      }
      // Clearing the statics lets a later getSingleInstance call build a fresh instance and
      // thread.
      alertQueue = null;
      singleInstanceThread = null;
      singleInstance = null;
    }

    private AlertRepository(Host host)
    {
        CommonTrace trace = new NavTrace(this, "AlertRepository(Host)");
        if (singleInstance == null)
        {
            singleInstance = this;
            alertsInQueue = false;
            alertQueue = new Vector(5, 2);
            this.host = host;
            singleInstanceThread = new Thread(this, "AlertRepositoryQueueProcessor_thread");
            singleInstanceThread.start();
        }
        trace.x();
    }

    public void run()
    {
        try
        {
            // Any exception escaping a pass ends the thread for good, and no further alerts are
            // saved.
            while (!stop)
                serviceTheAlertQueue();
        }
        catch(Exception e)
        {
          //=========================================================
          // be very quiet if we get any type of exception.
          //========================================================
        }
    }

    /**
     * Holds this object's monitor while saving, so callers of placeAlertOnQueue block until the
     * whole queue is drained; wait() releases it so they can add alerts in between.
     */
    private synchronized void serviceTheAlertQueue()
    {
        do
        {
            if (alertsInQueue)
            {
                processOutstandingAlerts();
                alertsInQueue = false;
                notifyAll();
                break;
            }
            try
            {
                // The one-second timeout makes the loop recheck stop and the flag even if no
                // notifyAll arrives.
                wait(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                // An interrupt from stop() ends this pass; run() then sees stop and exits.
                break;
            }
        } while (!stop);
    }

    private synchronized void placeAlertOnQueue(JournalAlert alert)
    {
        CommonTrace navtrace = new NavTrace(this, "placeAlertOnQueue(JournalAlert)");
        
        //===================================================================
        // we are waiting for the alert queue to be emptied out by another
        // thread.  The other thread will empty the entire alert queue and
        // notify this thread once all of the alerts have been emptied out.
        //===================================================================
        while (alertsInQueue && singleInstance != null)
        {
            try
            {
                wait(1000L);
            }
            catch(InterruptedException interruptedexception)
            {
                navtrace.x();
                // An interrupted caller returns without queuing its alert.
                return;
            }
        }
        if (singleInstance != null)
        {
          try
          {
            alertQueue.addElement(alert);
          }
          catch(Exception ex){}
            alertsInQueue = true;
            notifyAll();
        }
        navtrace.x();
    }

    private void processOutstandingAlerts()
    {
        Host mainAppHost = null;
        JournalAlert alert = null;
        int rc;
        
        // Uses Host.getSingleInstance() at drain time rather than the host passed to the
        // constructor.
        mainAppHost = Host.getSingleInstance();
        while (alertQueue.size() > 0)
        {
            try
            {
            if (alertQueue.elementAt(0) instanceof JournalAlert)
            {
                alert = (JournalAlert) alertQueue.elementAt(0);
                //============================================
                // only save the alert if there is a host
                // and if that host is still signed in.
                //============================================
                if ( (mainAppHost != null) && 
                     (mainAppHost.signedIn()) )
                {
                  //============================================================
                  // make sure that the Host that was used to transmit the alert
                  // is properly set on the alert.
                  //============================================================
                  alert.setServiceHost(mainAppHost);
                  rc = alert.save();
                  // Observers hear only about alerts whose save returned 0.
                  if(rc == 0){
                    // notifyObservers does nothing unless setChanged was called first.
                    singleInstance.setChanged();
                    singleInstance.notifyObservers(alert);
                    singleInstance.clearChanged();
                  }
                }
            }
            }
            catch(RuntimeException e)
            {
              //=========================================================
              // a failure on one alert must not stop the queue from
              // being drained; the alert is dropped below.
              //=========================================================
            }
            // The head is removed whether or not it was saved, so alerts arriving with no
            // signed-in host, or failing to save, are dropped.
            alertQueue.removeElementAt(0);            
        }
    }

    public void finalize()
    {
        try
        {
            super.finalize();
        }
        catch(Throwable throwable)
        {
        }
    }
}
