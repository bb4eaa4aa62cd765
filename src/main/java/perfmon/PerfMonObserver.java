/*
 * Keeps one shared observer that owns the back-end MonitorController and the control center frame
 * used as the parent for error dialogs. createPerfMonObserver builds that instance once, and
 * getMonitorController creates a controller on demand, registering both this observer and the
 * AlertCenter singleton on it. When the controller reports shutdown, update drops every reference,
 * including the static instance, so the next createPerfMonObserver call starts fresh. The static
 * displayMessage overloads turn SQLException and PerfMonException into MessageDialog windows.
 */
package perfmon;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.MessageDialog;

import java.awt.Color;
import java.awt.Component;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;

public class PerfMonObserver implements Observer
{
   /**
    * Null until createPerfMonObserver runs, and reset to null by update on shutdown, so
    * getPerfMonObserver can return null.
    */
   private static PerfMonObserver guiController = null;
   private JFrame controlCenterFrame = null;
   private MonitorController backEndController = null;
   private Vector showMonitorWindows = new Vector(5);

   // Constants used for formatting the screen
   public static final int LEFTMARGIN=6;
   public static final Color BACKGROUNDCOLOR=new Color(0xC0C0C0);
   public static final int BUTTONBEVELWIDTH=3;
   public static final int DEFAULTMINONGRAPH=0;
   public static final int DEFAULTMAXONGRAPH=100;

   // Shuts down the back-end monitor controller, if one is running.
   public static void shutdownAllMonitoring ()
   {
      CommonTrace tr = new NavTrace ("PerfMonObserver:", "shutdownAllMonitoring");
      // Nothing to stop when no instance exists or update has already cleared it.
      if (guiController != null)
      {
         // update is synchronized on this same object, so another thread cannot clear
         // backEndController while this block runs.
         synchronized (guiController)
         {
            if (guiController.backEndController != null)
            {
               try
               {
                  // Exceptions from shutdown are only traced; callers never see a failure.
                  guiController.backEndController.shutdown();
                  tr.write("shutdownAllMonitoring() apparently successful");
               }
               catch (Exception e)
               {
                  tr.write("Exception in shutdownAllMonitoring: " + e.getMessage());
               }
            }
         }
      }
      tr.x();
    }

    public static PerfMonObserver createPerfMonObserver (JFrame ccFrame)
    {
        // Only the first call's frame is kept; later calls ignore ccFrame.
        if (guiController == null)
            guiController = new PerfMonObserver(ccFrame);
        return guiController;
    }

    public static PerfMonObserver getPerfMonObserver()
    {
        return guiController;
    }

    public PerfMonObserver(JFrame ccFrame)
    {
        CommonTrace tr = new NavTrace (this, "PerfMonObserver");
        controlCenterFrame = ccFrame;
        tr.x();
    }

    // Checks to see whether a MonitorController exists -- if so, return
    // it else create a new one.  Errors are shown with the control
    // center frame as parent.
    public MonitorController getMonitorController(PMObject instance)
    {
        // A controller whose getMonservlist is null counts as unusable and is rebuilt, just like a
        // missing one.
        if ((backEndController == null) ||
           ((backEndController != null) && (backEndController.getMonservlist() == null)))
        {
            // Cleared first so that a failed construction leaves null, and the method returns null
            // after showing the error.
            backEndController = null;
            try
            {
                backEndController = new MonitorController(instance);
                backEndController.addObserver(this);
                // Register the alert center with the back end controller
                // so it receives alert-related monitor information.
                AlertCenter ac = AlertCenter.getSingleInstance();
                // The AlertCenter is both an observer and given the controller directly, before
                // the controller is returned.
                backEndController.addObserver(ac);
                ac.setMonitorController(backEndController);
            }
            catch (SQLException e)
            {
                displayMessage(e, controlCenterFrame);
            }
            catch (PerfMonException e)
            {
                displayMessage(e, controlCenterFrame);
            }
        }
        return backEndController;
    }

   /**
    * Same usability test as getMonitorController, but it never creates a controller; it returns
    * null and forgets a stale one.
    */
   public MonitorController getRunningMonitorController ()
   {
      if ((backEndController == null) ||
          ((backEndController != null) && (backEndController.getMonservlist() == null)))
         backEndController = null;
      return backEndController;
    }

    public JFrame getControlCenter()
    {
        return controlCenterFrame;
    }

    public void displayMessage (SQLException e)
    {
        displayMessage (e, controlCenterFrame);
    }

    public static void displayMessage (SQLException e, JFrame frame)
    {
      displayMessage(e, frame, 0, null, null, false);
    }

    /**
     * The last four arguments go straight to MessageDialog. No dialog appears when the exception
     * has no message; only a trace entry is written.
     */
    public static void displayMessage (SQLException e, JFrame frame, int btype, ResultProcessor result,
                                       Component comp, boolean msglevel)
   {
      CommonTrace tr = new NavTrace("PerfMonObserver", "displayMessage");
      tr.write(e.getMessage());
      if (e.getMessage() != null)
      {
         String[] msg = new String[1];
         msg[0] = e.getMessage();
         new MessageDialog(frame, msg, btype, result, comp, msglevel);
      }
      tr.x();
   }

    public void displayMessage (PerfMonException e)
    {
        displayMessage (e, controlCenterFrame);
    }

    public static void displayMessage (PerfMonException e, JFrame frame)
    {
        displayMessage(e, frame, null, 0, null, null, false);
    }

   /**
    * msg[0] is read unconditionally, so getMessages must return at least one element. A message
    * file name selects the file-based OK dialog; otherwise the first message's prefix decides the
    * dialog form, and a null first message shows nothing.
    */
   public static void displayMessage (PerfMonException e, JFrame frame, String[] inserts,
                                      int btype, ResultProcessor result, Component comp,
                                      boolean msglevel)
   {
      CommonTrace tr = new NavTrace("PerfMonObserver", "displayMessage");

      String[] msg = e.getMessages();
      String msgfile = e.getdb2msg();
      tr.write(msg[0]);
      if (msgfile != null)
      {
         new MessageDialog(frame, msgfile, msg, MessageDialog.MSG_OK, null);
      }
      else
      {
         if (msg[0] != null)
         {
            // Shorter strings skip the prefix test, so substring is never asked for four
            // characters they lack.
            if (msg [0].length() >= 4)
               if (msg[0].substring(0, 4).equals("DBA4"))
                  new MessageDialog(frame, msg[0], inserts, btype, result, comp, msglevel);
               else
                  new MessageDialog(frame, msg, btype, result, comp, msglevel);
            else
               new MessageDialog(frame, msg, btype, result, comp, msglevel);
         }
      }
      tr.x();
   }

   // Releases all references when the back end controller shuts down
   public synchronized void update (Observable observable, Object object)
   {
      int id;

      CommonTrace tr = new NavTrace (this, "update");

      // Only payload-free notifications from a MonitorController are examined; everything else is
      // ignored.
      if (observable instanceof MonitorController && object instanceof NotificationObject)
      {
         if (((NotificationObject)object).data() == null)
         {
            id = ((NotificationObject)object).id();
            if (id == 3) // backend controller shutting down
            {
               tr.write ("Shutting down!");
               // This observer is detached before the references go, and afterwards the old
               // instance has no controller or frame.
               backEndController.deleteObserver(this);
               backEndController = null;
               controlCenterFrame = null;
               showMonitorWindows = null;
               guiController = null;
            }
         }
      }
      tr.x();
   }
}
