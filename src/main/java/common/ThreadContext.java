/*
 * Extends Context with what a request run on another thread needs: the connection to use, the user
 * to run as, a return code and a free user object. The constructor copies only the caller's dialog
 * parent and Retryable. Results flow back only when the caller copies this context. clearErrors
 * resets the error state between attempts that reuse the same context.
 */
package common;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Context of a request that runs on its own thread (the numbered requests of
 * calbefen.JDBC_CC_ExtensionsDriver). Built from the caller's context it takes over its dialog
 * parent and retry callback; the caller copies the outcome back with Context.shallowCopy.
 */
public class ThreadContext extends Context
{
   /** The administration connection the request is sent over. */
   public Connection connection;

   /** Any object the requester hands to the code that reads the reply. */
   public Object userObject;

   private UserInfo requestedUserInfo;
   private Thread thread;
   private int    messageId;
   private int    returnCode;

   public ThreadContext()
   {
      super();
   }

   /**
    * @param context the caller's context, whose dialog parent and retry callback are used; may be
    *                null
    */
   public ThreadContext(Context context)
   {
      // With a null caller context there is no Retryable, so a failure is never retried, and no
      // dialog parent is set.
      super(context == null ? null : context.getRetryable());
      if (context != null)
         setDialogParent(context.getDialogParent());
   }

   /** The user the request is to run as. */
   public UserInfo getRequestedUserInfo()
   {
      return requestedUserInfo;
   }

   public void setRequestedUserInfo(UserInfo requestedUserInfo)
   {
      this.requestedUserInfo = requestedUserInfo;
   }

   public Connection getConnection()
   {
      return connection;
   }

   public void setConnection(Connection connection)
   {
      this.connection = connection;
   }

   public void setThread(Thread thread)
   {
      this.thread = thread;
   }

   /** Notes the number of the request that runs in this context. */
   public void setMessageId(int messageId)
   {
      this.messageId = messageId;
   }

   public int getReturnCode()
   {
      return returnCode;
   }

   public void setReturnCode(int returnCode)
   {
      this.returnCode = returnCode;
   }

   public void setSQLException(SQLException exception)
   {
      // Only a different name for setException; the exception is stored in the same place.
      setException(exception);
   }

   /**
    * Forgets the exception and warnings of an earlier attempt.
    */
   public void clearErrors()
   {
      // The return code and the connection are kept; only the exception and the warnings are
      // cleared.
      setException(null);
      clearWarnings();
   }
}
