package calbefen;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.JFrame;

import navigator.AlterActionInterface;
import navigator.NavAction;
import navigator.NavObject;

/**
 * Starts QueryMonitor.bat for the selected database, passing the user and the database name as
 * arguments.
 */
public class QueryMonitorAction extends NavAction implements AlterActionInterface
{
   String userid = "iwm";
   String trace  = "";

   public QueryMonitorAction(String text, String user, String tr)
   {
      super(text);

      // An empty user keeps the default "iwm". A null user is stored as-is and is passed as the
      // text "null".
      if (!"".equals(user)) userid = user;

      trace = tr;
   }

   public void actionPerformed(
      ActionEvent ae,
      NavObject target,
      NavObject[] additionalTargets,
      JFrame cf)
   {
      // Get the name of the database.
      Database d = (Database) target;
      // The target must be a Database; any other NavObject fails this cast.
      String dbName = d.getName();

      // Setup any arguments required to run the program.
      String options = " -u "+userid+" -d "+dbName;
      if (trace.equals("1")) { }

      // Get the runtime object.
      Runtime rt = Runtime.getRuntime();
      // Runtime.exec(String) splits the command on whitespace, so a user or database name that
      // contains spaces arrives as several arguments.
      try
      {
         // Execute the command.
         rt.exec("QueryMonitor.bat"+options);
      }
      catch (IOException ioe)
      {
      }
   }
}
