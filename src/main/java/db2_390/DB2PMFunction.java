/*
 * Turns a menu choice into one native call. It builds a command string from the function id and
 * the subsystem's connection alias and user, and shows an error naming the action whenever the
 * call does not return 0.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * One of the performance monitor functions on a subsystem's menu (SubsystemActions adds them
 * only when the monitor's native library dgokvecl loads). The function id says which monitor
 * window to open; the monitor itself runs in the native library, which gets the subsystem's
 * location and user.
 */
public class DB2PMFunction extends NavAction
{
   /** The monitor functions, in the order of the menu. */
   public static final int DB2PM_THREAD_ACTIVITY = 0;
   public static final int DB2PM_STATISTICS = 1;
   public static final int DB2PM_SYSTEM_PARAMETERS = 2;
   public static final int DB2PM_EXCEPTIONS = 3;

   /**
    * The number that starts the command string; one of the DB2PM_ constants.
    */
   int functionID;

   /**
    * Starts monitor function command ("function location userid") in the native library; 0 on
    * success.
    */
   public native int launchDB2PM(String command);

   DB2PMFunction(int functionID, String label)
   {
      super(label);
      this.functionID = functionID;
   }

   public void actionPerformed(ActionEvent e, NavObject selected, NavObject[] selection, JFrame frame)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      Subsystem subsystem = (Subsystem) selected;
      // Space-separated: for example, function 1 with alias LOC1 and user ADM1 gives "1 LOC1
      // ADM1".
      String command = functionID + " "
            + subsystem.getConnectionPoolManager().getAlias() + " "
            + subsystem.getConnectionPoolManager().getUserInfo().userid;
      int rc;
      try
      {
         rc = launchDB2PM(command);
      }
      catch (UnsatisfiedLinkError ule)
      {
         trace.write(ule.toString());
         rc = -1;
      }
      if (rc != 0)
         ErrorHandler.handleMsgs(frame, getName() + " (" + rc + ")");
      trace.x();
   }
}
