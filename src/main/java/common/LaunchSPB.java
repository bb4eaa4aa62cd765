/*
 * Starts the db2spb command as a separate process when the navigator action fires. The process is
 * not waited on, and a failure to start it is only written to the trace.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JFrame;

import navigator.NavAction;
import navigator.NavObject;
import navigator.NavTrace;

/**
 * Starts the stored procedure builder, a program of its own (db2spb) beside the tools; the menus
 * offer it only where its client library (DB2SPBcl) loads. A builder that cannot be started is
 * only traced, as the tools' other launchers do.
 */
public class LaunchSPB extends NavAction
{
   /** the command that starts the builder */
   static final String COMMAND = "db2spb";

   public LaunchSPB()
   {
      super();
   }

   public LaunchSPB(String name)
   {
      super(name);
   }

   public void actionPerformed(ActionEvent e, NavObject object, NavObject[] objects, JFrame frame)
   {
      CommonTrace trace = new NavTrace(this, "actionPerformed()");
      try
      {
         // The command is given as an array, so it runs without a shell and is looked up on the
         // search path.
         Runtime.getRuntime().exec(new String[] { COMMAND });
      }
      catch (IOException ioe)
      {
         trace.write(ioe.getMessage());
      }
      // The trace is closed on both the success and the failure path.
      trace.x();
   }
}
