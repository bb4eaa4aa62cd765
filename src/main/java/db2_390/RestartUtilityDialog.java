/*
 * Reruns a stopped utility from its saved restart records and shows the utility's output in a
 * read-only text area. restart starts runRestart on a CommandThread. runRestart reads the saved
 * statements, replays each one through DSNUTILSExecute on a single subsystem connection, and
 * appends each step's messages through show, which posts the work to the event thread. The
 * listener's refresh runnable updates the parent's text only when the parent is a
 * DisplayUtilityOutput. commandThreadSuccess is overridden and left empty so the dialog stays
 * open. The restart rows are removed only when no statement failed.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.Context;
import common.DefaultCTListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import navigator.NavTrace;

/**
 * Restarts a stopped utility (from its current position or from the start of its phase) and shows
 * the utility's output. The statements and data sets of the stopped run are read from the restart
 * tables (DSNUTILSRestart); each statement is called again through DSNUTILS with the restart
 * option. When all ran the restart rows are removed, and the utility list of the parent is
 * refreshed.
 */
public class RestartUtilityDialog extends CommonDialog390 implements D390StringPoolValues
{
   /**
    * These strings are read once, when the class loads.
    */
   static final String strTitle = D390StringPool.get(785);
   static final String strProgressMsg = D390StringPool.get(784);
   static final String strDone = D390StringPool.get(783);

   protected CommonDialog parent;
   protected DSNUTILSRestart restart;
   protected JTextArea output;

   public RestartUtilityDialog(CommonDialog parent, DSNUTILSRestart restart)
   {
      super(parent, strTitle + D390StringPool.get(14) + restart.getUtilId().trim(), false,
            CLOSE_BUTTON | HELP_BUTTON);
      this.parent = parent;
      this.restart = restart;
      output = new JTextArea(16, 80);
      output.setEditable(false);
      // Switching to a monospaced font keeps the area's current size, so column-aligned utility
      // output lines up.
      output.setFont(new Font("Monospaced", Font.PLAIN, output.getFont().getSize()));
      JPanel client = new JPanel(new BorderLayout(0, 5));
      client.add("North", new JLabel(restart.getSubsystem().getName() + " - "
                                     + restart.getUtilId().trim() + " - " + restart.getRestartType()));
      JScrollPane scroll = new JScrollPane(output);
      scroll.setPreferredSize(new Dimension(640, 300));
      client.add("Center", scroll);
      client.setBorder(new EmptyBorder(5, 5, 5, 5));
      setClient(client);
      addButtonsActionListener(this);
      pack();
   }

   /**
    * Appends lines to the output (on the event thread).
    */
   protected void show(final Vector lines)
   {
      // runRestart calls show from the command thread, so the append is posted to the event
      // thread. The vector is read when the runnable runs, not when show is called.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            for (int i = 0; i < lines.size(); i++)
               output.append(String.valueOf(lines.elementAt(i)) + "\n");
         }
      });
   }

   /**
    * Restarts the utility on a command thread.
    */
   public void restart()
   {
      Runnable refresh = new Runnable()
      {
         public void run()
         {
            if (parent instanceof DisplayUtilityOutput)
               ((DisplayUtilityOutput) parent).updateText();
         }
      };
      // The same refresh runnable fills both of the listener's runnable slots.
      DefaultCTListener listener = new DefaultCTListener(this, false, refresh, refresh);
      CommandThread t = new CommandThread(listener, this)
      {
         protected void command()
         {
            handleReturn(runRestart());
         }
      };
      t.setProgressMsg(strProgressMsg, strTitle);
      t.start();
   }

   /**
    * Calls DSNUTILS again for every statement of the stopped utility, from the first one not yet
    * completed, with the restart option; returns the context of the run.
    */
   protected Context runRestart()
   {
      CommonTrace trace = new NavTrace(this, "runRestart");
      Subsystem subsystem = restart.getSubsystem();
      Vector stmts = new Vector();
      Context context = restart.getRestartInfo(stmts);
      // The retryable is set before the early return, so even a failure to read the restart info
      // returns a context tied to this dialog.
      context.setRetryable(this);
      if (context.getException() != null)
         return context;
      Context run = new Context(this);
      // One connection serves all statements and is released after the loop, whether the loop
      // ended normally or by break.
      java.sql.Connection con = subsystem.getConnection(run);
      if (run.getException() != null)
         return run;
      // The loop condition checks run, so after the first failed step no later statement is
      // called.
      for (int i = 0; i < stmts.size() && run.getException() == null; i++)
      {
         DSNUTILSOptions options = (DSNUTILSOptions) stmts.elementAt(i);
         Context sc = restart.getRestartStmt(options);
         if (sc.getException() != null)
         {
            run.addContext(sc);
            break;
         }
         // Only the first statement uses the restart type that was read; the line at the bottom of
         // the loop sets it to "NO" for every later statement.
         options.setRestart(restart.getRestartType());
         options.setCommit(true);
         Context step = new Context(this);
         // Each step copies run's connection info, so every DSNUTILSExecute uses the connection
         // obtained above.
         step.setConnectionInfo(run.getConnectionInfo());
         new DSNUTILSExecute(step, options).run();
         // Messages are shown for failed steps as well, so the output includes the utility's error
         // text.
         show(step.getMessageText());
         if (step.getException() != null)
         {
            run.addContext(step);
            // New restart info is saved only while the utility is still stopped, so a later
            // restart can resume from this statement; if saving fails, that error is added to run
            // as well.
            if (restart.isUtilityStopped())
            {
               Context saved = restart.saveRestartInfo(options);
               if (saved.getException() != null)
                  run.addContext(saved);
            }
         }
         // Once a statement ran, the later ones start from their beginning.
         restart.setRestartType("NO");
      }
      subsystem.freeConnection(con);
      if (run.getException() == null)
      {
         // This removes the restart rows for every statement and runs only when every statement
         // succeeded. A failed removal is added to run, so the command still reports an error even
         // though all the statements ran.
         Context removed = restart.removeRestartInfo(DSNUTILSRestart.ALLSTMTS);
         if (removed.getException() != null)
            run.addContext(removed);
         Vector done = new Vector();
         done.addElement(strDone);
         show(done);
      }
      trace.x();
      return run;
   }

   /**
    * A finished restart leaves the dialog open to show the output.
    */
   public void commandThreadSuccess(Object r)
   {
   }
}
