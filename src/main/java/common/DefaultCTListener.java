/*
 * Reacts to the three outcomes of a background command on behalf of the window that started it.
 * Each callback first shows the context's messages when the result is a CommonContext, then runs
 * the matching Runnable if one was given, and only then may close the parent, so a Runnable always
 * runs while the parent is still open. The constructors only store the flags and Runnables.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;

/**
 * The usual listener of a CommandThread started from a dialog or window: it shows the messages
 * of the command's context (warnings and errors through ErrorHandler), runs the runnable given
 * for the outcome, and closes the parent when the outcome calls for it:
 * <ul>
 * <li>success: closes the parent when autoClose is set;
 * <li>warning: the warning is shown, then as success;
 * <li>failure: the error is shown; the parent is closed when closeWhenFailed is set, or, for a
 *     command cancelled (a failure without a context), when closeWhenCancelled is set.
 * </ul>
 * CommandThread calls it on the event thread.
 */
public class DefaultCTListener implements CommandThreadListener
{
  /**
   * May be any Component; closeParent does nothing when it is neither a CommonDialog nor a Window.
   */
  protected Component parent;
  protected boolean autoClose;
  protected boolean closeWhenCancelled;
  protected boolean closeWhenFailed;
  protected Runnable successRunnable;
  protected Runnable warningRunnable;
  protected Runnable failureRunnable;

  public DefaultCTListener(Component parent, boolean autoClose)
  {
    this(parent, autoClose, false, false);
  }

  public DefaultCTListener(Component parent, boolean autoClose, boolean closeWhenCancelled)
  {
    this(parent, autoClose, closeWhenCancelled, false);
  }

  public DefaultCTListener(Component parent, boolean autoClose, boolean closeWhenCancelled,
                           boolean closeWhenFailed)
  {
    this.parent = parent;
    this.autoClose = autoClose;
    this.closeWhenCancelled = closeWhenCancelled;
    this.closeWhenFailed = closeWhenFailed;
  }

  /**
   * @param success run after a success (may be null)
   * @param warning run after a warning (may be null)
   */
  public DefaultCTListener(Component parent, boolean autoClose, Runnable success, Runnable warning)
  {
    this(parent, autoClose, success, warning, null, false);
  }

  /**
   * @param failure run after a failure (may be null)
   */
  public DefaultCTListener(Component parent, boolean autoClose, Runnable success, Runnable warning,
                           Runnable failure)
  {
    this(parent, autoClose, success, warning, failure, false);
  }

  public DefaultCTListener(Component parent, boolean autoClose, Runnable success, Runnable warning,
                           Runnable failure, boolean closeWhenFailed)
  {
    // Constructors that take Runnables always leave closeWhenCancelled false.
    this(parent, autoClose, false, closeWhenFailed);
    this.successRunnable = success;
    this.warningRunnable = warning;
    this.failureRunnable = failure;
  }

  public void commandThreadSuccess(Object result)
  {
    CommonTrace trace = CommonTrace.create(this, "commandThreadSuccess()");
    // A success shows no message; only the Runnable and the auto close follow.
    if (successRunnable != null)
    {
      successRunnable.run();
    }
    if (autoClose)
    {
      closeParent();
    }
    CommonTrace.exit(trace);
  }

  public void commandThreadWarning(Object result)
  {
    CommonTrace trace = CommonTrace.create(this, "commandThreadWarning()");
    // A result that is not a CommonContext has no messages to show, so only the Runnable and the
    // auto close follow.
    if (result instanceof CommonContext)
    {
      ErrorHandler.handleWarning(parent, (CommonContext) result);
    }
    if (warningRunnable != null)
    {
      warningRunnable.run();
    }
    if (autoClose)
    {
      closeParent();
    }
    CommonTrace.exit(trace);
  }

  public void commandThreadFailure(Object result)
  {
    CommonTrace trace = CommonTrace.create(this, "commandThreadFailure()");
    if (result instanceof CommonContext)
    {
      ErrorHandler.handleError(parent, (CommonContext) result);
    }
    if (failureRunnable != null)
    {
      failureRunnable.run();
    }
    // A CommonContext result is a real failure and follows closeWhenFailed; any other result, null
    // included, counts as a cancel and follows closeWhenCancelled, while autoClose plays no part
    // here.
    if ((result instanceof CommonContext) ? closeWhenFailed : closeWhenCancelled)
    {
      closeParent();
    }
    CommonTrace.exit(trace);
  }

  /**
   * Closes the parent window as its close box would.
   */
  protected void closeParent()
  {
    // CommonDialog is checked first and closed through its own close method, since it is also a
    // Window.
    if (parent instanceof CommonDialog)
    {
      ((CommonDialog) parent).close();
    }
    else if (parent instanceof Window)
    {
      Window window = (Window) parent;
      // A WINDOW_CLOSING event goes through the window's listeners and its default close
      // operation, exactly as the close box does, so they decide whether the window actually
      // closes.
      window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    }
  }
}
