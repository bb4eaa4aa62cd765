/*
 * Decides from the SQLException in a failed Context whether the request runs again. It sorts the
 * error code into a lost connection, a refused sign-on or a lock conflict, checked in that order.
 * For a lost connection or a lock conflict, the user is asked in a MessageDialog whose answer
 * arrives through processResult on a throwaway RetryHandler. For a lost connection or a new
 * sign-on, reconnect then swaps in a new connection.
 */
package common;

import calbefen.Database;

import com.ibm.db2.tools.common.ResultProcessor;

import java.awt.Component;
import java.awt.Window;
import java.sql.SQLException;

import javax.swing.SwingUtilities;

/**
 * Decides with the user whether a failed request is run again. Asked from Retryable.retry.
 * <ul>
 * <li>The server ended the connection: on Retry a new connection replaces it.</li>
 * <li>The user id or password was refused by a pool that signs on by itself: the user signs on
 *     again in a ConnectDialog.</li>
 * <li>A deadlock or lock time-out: on Retry the request runs again.</li>
 * </ul>
 * Any other failure is not retried.
 */
public class RetryHandler implements ResultProcessor
{
   /**
    * Error codes treated as lock conflicts, which are retried after asking the user.
    */
   private static final int DEADLOCK = -911;
   private static final int LOCK_TIMEOUT = -913;

   /**
    * Set by processResult from the dialog's answer and read by ask afterwards.
    */
   private boolean retry;

   private RetryHandler()
   {
   }

   /**
    * @param parent  the component whose window the questions belong to; may be null
    * @param context the failed request
    * @return true to run the request again
    */
   public static boolean handleRetry(Component parent, CommonContext context)
   {
      // Only a Context carries the SQLException and the connection, so any other context is never
      // retried.
      if (!(context instanceof Context))
         return false;
      Context ctx = (Context) context;
      SQLException e = ctx.getSQLException();
      if (e == null)
         return false;
      int code = e.getErrorCode();

      for (int i = 0; i < DDLExecute.CLOSECONNECTIONCODES.length; i++)
         if (code == DDLExecute.CLOSECONNECTIONCODES[i])
            return ctx.getConnectionInfo() != null && ask(parent, ctx) && reconnect(ctx);

      if (Database.isAuthenticationError(code, e.getSQLState() == null ? "" : e.getSQLState()))
      {
         ConnectionPoolManager pool = (ConnectionPoolManager) ctx.MGetConnectionPoolManager(null);
         // Only a pool that owns its own connections signs on again here; a pool owned by another
         // object returns false.
         if (pool == null || pool.getConnectionOwner() != pool)
            return false;
         ConnectDialog dialog = new ConnectDialog(ErrorHandler.frameOf(parent), pool.getAlias(), pool);
         dialog.setModal(true);
         dialog.setVisible(true);
         if (!dialog.getProcessed())
            return false;
         // After the new sign-on, a request without a connection is simply retried, while one with
         // a connection first gets a new one for the new user.
         return ctx.getConnectionInfo() == null || reconnect(ctx);
      }

      if (code == DEADLOCK || code == LOCK_TIMEOUT)
         return ask(parent, ctx);
      return false;
   }

   /** Shows the failure with Retry and Cancel buttons. */
   private static boolean ask(Component parent, Context context)
   {
      RetryHandler answer = new RetryHandler();
      // A Window parent is used as it is and a null parent stays null; any other component is
      // replaced by its window ancestor.
      Window window = (parent == null || parent instanceof Window) ? (Window) parent : SwingUtilities.getWindowAncestor(parent);
      new MessageDialog(ErrorHandler.frameOf(parent), context, MessageDialog.MSG_RETRYCANCEL, window, true, answer);
      // retry stays false unless processResult received the OK answer.
      return answer.retry;
   }

   /**
    * Gives the request a new connection from the pool of its old one, as the pool's current
    * user. The old connection is marked invalid, so freeing it frees the new one.
    */
   private static boolean reconnect(Context context)
   {
      ConnectionInfo old = context.getConnectionInfo();
      ConnectionPoolManager pool = old.getPool();
      // On failure the old connection info is put back on the context; on success the context's
      // connection info is read as the new one.
      if (pool.getConnection(context, pool.getUserInfo(), old.getNodeNumber()) == null)
      {
         context.setConnectionInfo(old);
         return false;
      }
      // The old info is marked invalid and pointed at its replacement, so code still holding the
      // old one reaches the new one.
      old.setInvalid();
      old.setReplacementConnectionInfo(context.getConnectionInfo());
      return true;
   }

   public void processResult(Object source, Object result)
   {
      // Only the OK string counts as Retry; anything else, null included, means no.
      retry = MessageDialog.OK_STRING.equals(result);
   }
}
