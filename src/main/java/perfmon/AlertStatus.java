/*
 * Keeps process-wide switches that suspend parts of alert handling for a number of minutes.
 * startTimer stores the switches and, when suspension applies, arms a one-shot Swing timer that
 * calls the given listener after that delay. Otherwise startTimer resets the switches to their
 * defaults, as stopTimer does. After each change, an AlertStatus instance is passed to
 * AlertCenter. Each instance copies the static state in its field initializers, so it is a fixed
 * snapshot taken at the moment it is built.
 */
package perfmon;

import java.awt.event.ActionListener;

import javax.swing.Timer;

class AlertStatus {
      
   public static final boolean DEFAULT_SHOW_ALERT_DISABLED     = false;
   public static final boolean DEFAULT_BEEP_DISABLED           = false;
   public static final boolean DEFAULT_START_SCRIPT_DISABLED   = false;
   public static final boolean DEFAULT_SHOW_MESSAGE_DISABLED   = false;
   public static final int     LOWER_TIME_LIMIT                = 0;
   public static final int     UPPER_TIME_LIMIT                = 1000;
   public static final int     DEFAULT_TIME_TO_SUSPEND         = 10;
   /**
    * Converts the suspension time, given in minutes, to the millisecond delay the Swing timer
    * expects.
    */
   public static final int     MILLISECS_PER_MIN = 60000;

   private static boolean showAlertDisabled   = DEFAULT_SHOW_ALERT_DISABLED;
   private static boolean beepDisabled        = DEFAULT_BEEP_DISABLED;
   private static boolean startScriptDisabled = DEFAULT_START_SCRIPT_DISABLED;
   private static boolean showMessageDisabled = DEFAULT_SHOW_MESSAGE_DISABLED;
   private static int     timeToSuspend       = DEFAULT_TIME_TO_SUSPEND;
   private static Timer timer;
   private static boolean timerStarted;
   
   // Snapshot of the static settings at construction time
   private boolean showAlertDisabledI   = showAlertDisabled;
   /**
    * The static fields above are read when each instance is created. Later static changes do not
    * alter instances that already exist.
    */
   private boolean beepDisabledI        = beepDisabled;
   private boolean startScriptDisabledI = startScriptDisabled;
   private boolean showMessageDisabledI = showMessageDisabled;
   private int     timeToSuspendI       = timeToSuspend;
   private boolean timerStartedI        = timerStarted;
   
   boolean getShowAlertDisabledI()
   {
      return showAlertDisabledI;
   }
   
   boolean getBeepDisabledI()
   {
      return beepDisabledI;
   }
   
   boolean getStartScriptDisabledI()
   {
      return startScriptDisabledI;
   }
   
   boolean getShowMessageDisabledI()
   {
      return showMessageDisabledI;
   }
   
   int getTimeToSuspendI()
   {
      return timeToSuspendI;
   }
   
   boolean getTimerStartedI()
   {
      return timerStartedI;
   }
   
   /**
    * Private, so snapshots come only from getAlertStatus or from the static methods of this class.
    */
   private AlertStatus()
   {
   }

   public static synchronized AlertStatus getAlertStatus()
   {
      return new AlertStatus();
   }

   /**
    * Returns true only while no suspension is recorded as active.
    */
   public static synchronized boolean allAlertsEnabled()
   {
      if (timerStarted)
      {
         return false;
      }
      return true;
   }
   
   public static synchronized void startTimer(ActionListener listener,
                                              boolean        showAlertDis,
                                              boolean        beepDis,
                                              boolean        startScriptDis,
                                              boolean        showMessageDis,
                                              int            timeToSuspend)
   {
      AlertStatus.showAlertDisabled    = showAlertDis;
      AlertStatus.beepDisabled         = beepDis;
      AlertStatus.startScriptDisabled  = startScriptDis;
      AlertStatus.showMessageDisabled  = showMessageDis;
      AlertStatus.timeToSuspend        = timeToSuspend;
      
      // A single timer is reused across calls. Stopping it first means a new call replaces any
      // pending expiry, and the delay then restarts from zero.
      if (timer != null)
      {
         timer.stop();
      }
      
      // Suspension needs a nonzero time and at least one disabled switch. For example, 10 minutes
      // with every switch false goes to the else branch and resets everything.
      if ((timeToSuspend != 0) &&
          (showAlertDisabled  ||
           beepDisabled       ||
           startScriptDisabled||
           showMessageDisabled))
      {
         // This is set before the snapshot is built, so AlertCenter receives an instance whose
         // getTimerStartedI returns true.
         timerStarted = true;
         AlertCenter.getSingleInstance().
                     setSuspendedAlerts(new AlertStatus());
         if (timer == null)
         {
            // The listener is bound only when the timer is first created. Because the timer does
            // not repeat, only the initial delay set below matters, not this 100 ms value.
            timer = new Timer(100, listener);
            timer.setRepeats(false);
         }
         // The default of 10 minutes gives 60000 × 10 = 600000 ms before the listener fires once.
         timer.setInitialDelay(MILLISECS_PER_MIN *
                               timeToSuspend);
         timer.start();
      }
      else
      {
         setAllToDefault();
         timerStarted = false;
         AlertCenter.getSingleInstance().
                     setSuspendedAlerts(new AlertStatus());
      }
   }
   
   public static synchronized void stopTimer()
   {
      // Clears the active flag and restores the defaults before publishing, so AlertCenter
      // receives a snapshot with every switch enabled.
      timerStarted = false;
      setAllToDefault();
      AlertCenter.getSingleInstance().
                  setSuspendedAlerts(new AlertStatus());         
   }
   
   private static void setAllToDefault()
   {
      showAlertDisabled    = DEFAULT_SHOW_ALERT_DISABLED;
      beepDisabled         = DEFAULT_BEEP_DISABLED;
      startScriptDisabled  = DEFAULT_START_SCRIPT_DISABLED;
      showMessageDisabled  = DEFAULT_SHOW_MESSAGE_DISABLED;
      timeToSuspend        = DEFAULT_TIME_TO_SUSPEND;
   }
   
   private static final boolean DEBUG = false;
}
