/*
 * Runs a subclass's command on its own thread while the starting component is disabled and a
 * progress window or bar shows activity. start prepares the UI on the calling thread, run executes
 * command, and the command ends by calling one of the outcome methods, all of which lead to
 * report. report stops the progress indication, enables the component again and calls the
 * listener, always on the event dispatch thread. The progressWindow field is shared between
 * threads and is handed off by copying it to a local and setting it to null before use.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ProgressWindow;

import java.awt.Component;
import java.util.function.Supplier;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import navigator.NavTrace;

/**
 * Runs a command (the command() method a subclass gives) away from the event dispatch thread.
 * While it runs, the component that started it is disabled and, after a delay, a progress window
 * or the given progress bar shows that work goes on. The command reports how it ended with
 * commandSuccessful, commandWarning or commandFailed (or handleReturn, which picks one from a
 * context); the listener is then told on the event dispatch thread.
 */
public class CommandThread extends Thread
{
   /** Told how the command ended. */
   protected CommandThreadListener listener;

   /** Disabled while the command runs; the progress window belongs to its window. */
   protected Component componentToDisable;

   private JProgressBar   progressBar;
   private boolean        disableParent = true;
   private boolean        showProgressDlg = true;
   private String         progressTitle;
   private String         progressMsg;
   private int            progressDelay = ProgressWindow.DEFAULT_DELAY;
   private ProgressWindow progressWindow;
   /**
    * Set by report; run checks it so that a command which reported nothing still has the UI
    * released.
    */
   private boolean        reported;
   private int            status;

   public CommandThread(CommandThreadListener listener)
   {
      this(listener, null, null);
   }

   public CommandThread(CommandThreadListener listener, Component componentToDisable)
   {
      this(listener, componentToDisable, null);
   }

   /**
    * @param progressBar shows the progress instead of a progress window; may be null
    */
   public CommandThread(CommandThreadListener listener, Component componentToDisable, JProgressBar progressBar)
   {
      super("CommandThread");
      this.listener = listener;
      this.componentToDisable = componentToDisable;
      this.progressBar = progressBar;
   }

   /** Whether the component is disabled while the command runs (default true). */
   public void setDisableParent(boolean disableParent)
   {
      this.disableParent = disableParent;
   }

   /** Whether a progress window is shown (default true). */
   public void setShowProgressDlg(boolean showProgressDlg)
   {
      this.showProgressDlg = showProgressDlg;
   }

   /** The text of the progress window. */
   public void setProgressMsg(String message)
   {
      setProgressMsg(null, message);
   }

   public void setProgressMsg(String title, String message)
   {
      progressTitle = title;
      progressMsg = message;
   }

   /** Milliseconds before the progress window appears. */
   public void setProgressDelay(int milliseconds)
   {
      progressDelay = milliseconds;
   }

   /**
    * Disables the component, starts the progress indication and runs the command on this thread.
    */
   public void start()
   {
      // Done on the calling thread before the new thread starts, so the component is already
      // disabled when the command begins.
      if (disableParent && componentToDisable != null)
         componentToDisable.setEnabled(false);
      // A progress bar takes precedence over the progress window; with neither, no progress is
      // shown.
      if (progressBar != null)
         progressBar.setIndeterminate(true);
      else if (showProgressDlg)
      {
         // The message is preferred; the title is used only when no message was set.
         String text = (progressMsg != null) ? progressMsg : progressTitle;
         progressWindow = new ProgressWindow(componentToDisable, text, progressDelay);
      }
      super.start();
   }

   public void run()
   {
      CommonTrace trace = new NavTrace(this, "run()");
      reported = false;
      // The finally block also runs when command throws; a command that reported nothing gets
      // report(0, null), which releases the UI but matches no listener method, so the listener
      // hears nothing.
      try
      {
         command();
      }
      finally
      {
         // a command that reported nothing still ends the progress indication
         if (!reported)
            report(0, null);
      }
      trace.x();
   }

   /** The work of the thread; subclasses override it. */
   protected void command()
   {
   }

   protected void commandSuccessful(Object result)
   {
      report(1, result);
   }

   protected void commandWarning(Object result)
   {
      report(2, result);
   }

   protected void commandFailed(Object result)
   {
      report(3, result);
   }

   /**
    * Reports the command's context: failed when it holds an error, a warning when it holds any
    * other message, else successful.
    */
   protected void handleReturn(CommonContext context)
   {
      // An error wins over other messages, and a null context counts as success.
      if (context != null && context.hasError())
         commandFailed(context);
      else if (context != null && context.hasAnyMessage())
         commandWarning(context);
      else
         commandSuccessful(context);
   }

   /**
    * Runs a utility for a dialog on a thread of its own, with the dialog's progress message, and
    * reports its context as handleUtilityReturn does; the dialog closes when it ends or fails.
    */
   public static void runUtility(Component dialog, String progressMsg, String progressTitle,
                                 final Supplier<? extends CommonContext> utility)
   {
      // The dialog is both the component disabled while the utility runs and the owner of its
      // progress window.
      CommandThread t = new CommandThread(new DefaultCTListener(dialog, true, false, true), dialog)
      {
         protected void command()
         {
            // utility.get() runs here on the command thread, not on the event dispatch thread.
            handleUtilityReturn(utility.get());
         }
      };
      t.setProgressMsg(progressTitle, progressMsg);
      t.start();
   }

   /**
    * Reports the context of a utility run: failed when it holds an error, else successful, its
    * messages shown first.
    */
   protected void handleUtilityReturn(CommonContext context)
   {
      if (context.hasError())
         commandFailed(context);
      else
      {
         // Messages without an error are shown through ErrorHandler and the outcome is still
         // success, so this path never reports a warning.
         if (context.hasAnyMessage())
            ErrorHandler.handleAllMsgs(componentToDisable, context);
         commandSuccessful(context);
      }
   }

   /** How the command ended: 0 not reported yet, 1 successful, 2 warning, 3 failed. */
   public int getStatus()
   {
      return status;
   }

   /** Names the component whose window comes to the front when the progress window goes away. */
   protected void setProgressDialogBringToFront(Component component)
   {
      // Read into a local once, because report may set the field to null from the command thread
      // meanwhile.
      ProgressWindow window = progressWindow;
      if (window != null)
         window.setBringToFrontOnClose(component);
   }

   /**
    * Ends the progress window early, before the command shows a message of its own.
    * @param enableComponent also enables the component the command disabled
    */
   protected void removeProgressDialog(final boolean enableComponent)
   {
      final ProgressWindow window = progressWindow;
      // Clearing the field first means a later report finds no window and does not stop it a
      // second time.
      progressWindow = null;
      // The window and component are Swing objects, so they are changed on the event dispatch
      // thread.
      SwingUtilities.invokeLater(new Runnable()
      {
         public void run()
         {
            if (window != null)
               window.stop();
            if (enableComponent && componentToDisable != null)
               componentToDisable.setEnabled(true);
         }
      });
   }

   /**
    * Ends the progress indication, enables the component and tells the listener.
    * @param outcome 0 none, 1 success, 2 warning, 3 failure
    */
   private void report(final int outcome, final Object result)
   {
      // Set before anything else so that run does not report a second time.
      reported = true;
      status = outcome;
      // The window is taken and the field cleared here, so only one of report and
      // removeProgressDialog stops it.
      final ProgressWindow window = progressWindow;
      progressWindow = null;
      Runnable tell = new Runnable()
      {
         public void run()
         {
            if (window != null)
               window.stop();
            if (progressBar != null)
               progressBar.setIndeterminate(false);
            if (disableParent && componentToDisable != null)
               componentToDisable.setEnabled(true);
            if (listener != null)
            {
               if (outcome == 1)
                  listener.commandThreadSuccess(result);
               else if (outcome == 2)
                  listener.commandThreadWarning(result);
               else if (outcome == 3)
                  listener.commandThreadFailure(result);
            }
         }
      };
      // Runs at once when already on the event dispatch thread; otherwise it is queued there.
      if (SwingUtilities.isEventDispatchThread())
         tell.run();
      else
         SwingUtilities.invokeLater(tell);
   }
}
