/*
 * Collects everything about one database request in one place: callers set the SQL, the code that
 * runs it stores the statement, result set, connection and outcome, and dialogs read the messages
 * back. Sub-requests join through addContext. getException, getSQLException, getErrorMsg,
 * getWarningMsg and hasWarning check this context first, then walk the chained contexts depth
 * first in the order they were added. shallowCopy moves an outcome from one context into another.
 * The connection pool is found through the connection, or else through the pool noted by
 * setFailedPool.
 */
package common;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Carries one request through the program: the SQL to run, the statement and result set it gave,
 * the connection it ran on, and its outcome (exception, warnings, message text and a return code).
 * Contexts of sub-requests can be chained to one another with addContext; the error and warning
 * queries then answer for the whole chain.
 */
public class Context implements CommonContext
{
   private Retryable      retryable;
   private JFrame         dialogParent;
   /**
    * Never null: every setSQL puts a vector here, an empty one for a null argument.
    */
   private Vector         sql = new Vector();
   private Exception      exception;
   private Vector         warnings = new Vector();
   /**
    * Created lazily by getMessageText and null until then, which hasMessages reads as no messages.
    */
   private Vector         messageText;
   private int            rc;
   private Statement      statement;
   private ResultSet      resultSet;
   private ConnectionInfo connectionInfo;
   /**
    * Used by MGetConnectionPoolManager only while no connection is set.
    */
   private ConnectionPoolManager failedPool;
   /**
    * The chained sub-request contexts, never holding a duplicate or this context itself.
    */
   private Vector         contexts = new Vector();

   public Context()
   {
   }

   /**
    * @param retryable asked whether to run a failed request again; may be null
    */
   public Context(Retryable retryable)
   {
      this.retryable = retryable;
   }

   public Retryable getRetryable()
   {
      return retryable;
   }

   public void setRetryable(Retryable retryable)
   {
      this.retryable = retryable;
   }

   /**
    * The frame that dialogs opened for this request (logon, messages) belong to.
    */
   public JFrame getDialogParent()
   {
      return dialogParent;
   }

   public void setDialogParent(JFrame dialogParent)
   {
      this.dialogParent = dialogParent;
   }

   // ----------------------------------------------------------------- SQL

   public void setSQL(String statement)
   {
      // A new vector, so a vector passed earlier to setSQL(Vector) is left unchanged.
      sql = new Vector();
      sql.addElement(statement);
   }

   public void setSQL(String[] statements)
   {
      sql = new Vector();
      for (int i = 0; i < statements.length; i++)
         sql.addElement(statements[i]);
   }

   public void setSQL(Vector statements)
   {
      // The caller's vector is kept as is, so later changes to it change this request's SQL.
      sql = (statements == null) ? new Vector() : statements;
   }

   /**
    * The first statement, or "" when none is set.
    */
   public String getSQL()
   {
      String s = getSQL(0);
      return (s == null) ? "" : s;
   }

   public String getSQL(int index)
   {
      // Any index out of range, including every index on an empty list, gives null rather than an
      // exception.
      if (index < 0 || index >= sql.size())
         return null;
      return (String) sql.elementAt(index);
   }

   public int getSQLlen()
   {
      return sql.size();
   }

   public Statement getStatement()
   {
      return statement;
   }

   public void setStatement(Statement statement)
   {
      this.statement = statement;
   }

   public ResultSet getResultSet()
   {
      return resultSet;
   }

   public void setResultSet(ResultSet resultSet)
   {
      this.resultSet = resultSet;
   }

   /**
    * The pooled connection the request runs on, as set by ConnectionPoolManager.getConnection.
    */
   public ConnectionInfo getConnectionInfo()
   {
      return connectionInfo;
   }

   public void setConnectionInfo(ConnectionInfo connectionInfo)
   {
      this.connectionInfo = connectionInfo;
   }

   /**
    * The pool of the connection this request ran on, else the pool that failed to give it one:
    * the pool through which the user can sign on again. Null when there is none.
    *
    * @param user the user id the caller is about to sign on with; the pool does not depend on it
    */
   public CommonConnectionPoolManager MGetConnectionPoolManager(String user)
   {
      // A connection that is set wins over the failed pool, so a request that later got a
      // connection reports that connection's pool.
      return (connectionInfo != null) ? connectionInfo.getPool() : failedPool;
   }

   /** Notes the pool that could not open a connection for this request. */
   void setFailedPool(ConnectionPoolManager pool)
   {
      failedPool = pool;
   }

   // ----------------------------------------------------------------- outcome

   public int getRC()
   {
      return rc;
   }

   public void setRC(int rc)
   {
      this.rc = rc;
   }

   public void setException(Exception exception)
   {
      this.exception = exception;
   }

   /**
    * This request's exception, else the first one of the chained requests.
    */
   public Exception getException()
   {
      // This request's own exception hides any exception in the chain.
      if (exception != null)
         return exception;
      for (int i = 0; i < contexts.size(); i++)
      {
         // Recursive, so chains of chains are searched depth first.
         Exception e = ((Context) contexts.elementAt(i)).getException();
         if (e != null)
            return e;
      }
      return null;
   }

   /**
    * The first SQLException of this request or of the chained ones.
    */
   public SQLException getSQLException()
   {
      if (exception instanceof SQLException)
         return (SQLException) exception;
      for (int i = 0; i < contexts.size(); i++)
      {
         SQLException e = ((Context) contexts.elementAt(i)).getSQLException();
         if (e != null)
            return e;
      }
      return null;
   }

   public void addWarning(String reason, String sqlState, int vendorCode)
   {
      // Keeps one string per warning: the reason, else the SQL state, else the vendor code as
      // text; for example, (null, null, -438) stores "-438".
      warnings.addElement(reason != null ? reason : (sqlState != null ? sqlState : String.valueOf(vendorCode)));
   }

   /** Forgets the warnings of this request. */
   void clearWarnings()
   {
      warnings.removeAllElements();
   }

   public void setMessageText(Vector messageText)
   {
      this.messageText = messageText;
   }

   /**
    * The message text of this request: a live vector the caller may add lines to.
    */
   public Vector getMessageText()
   {
      // Creating the vector here lets callers append lines through the returned reference.
      if (messageText == null)
         messageText = new Vector();
      return messageText;
   }

   /**
    * One line per exception of this request (the whole SQLException chain), then the lines of
    * the chained requests.
    */
   public Vector getErrorMsg()
   {
      Vector v = new Vector();
      Throwable t = exception;
      while (t != null)
      {
         String m = t.getMessage();
         v.addElement(m != null ? m : t.toString());
         // Only SQLExceptions are followed along getNextException; any other exception adds a
         // single line.
         t = (t instanceof SQLException) ? ((SQLException) t).getNextException() : null;
      }
      for (int i = 0; i < contexts.size(); i++)
         addAll(v, ((Context) contexts.elementAt(i)).getErrorMsg());
      return v;
   }

   public Vector getWarningMsg()
   {
      Vector v = new Vector();
      addAll(v, warnings);
      for (int i = 0; i < contexts.size(); i++)
         addAll(v, ((Context) contexts.elementAt(i)).getWarningMsg());
      return v;
   }

   public boolean hasError()
   {
      // Counts exceptions of chained contexts too, so a failed sub-request makes the whole request
      // report an error.
      return getException() != null;
   }

   public boolean hasWarning()
   {
      if (warnings.size() > 0)
         return true;
      for (int i = 0; i < contexts.size(); i++)
         if (((Context) contexts.elementAt(i)).hasWarning())
            return true;
      return false;
   }

   /** True when this request has message text. */
   public boolean hasMessages()
   {
      // Unlike the error and warning queries, this ignores chained contexts.
      return messageText != null && messageText.size() > 0;
   }

   public boolean hasAnyMessage()
   {
      return hasError() || hasWarning() || hasMessages();
   }

   public boolean apiOk()
   {
      return !hasError();
   }

   public boolean apiError()
   {
      return hasError();
   }

   /**
    * Chains the outcome of a sub-request to this one.
    */
   public void addContext(Context context)
   {
      // Adding null, this context or one that is already chained does nothing.
      if (context != null && context != this && !contexts.contains(context))
         contexts.addElement(context);
   }

   /**
    * Takes over the outcome of another context (typically one that ran on a worker thread):
    * exception, warnings, message text, return code and chained requests.
    */
   public void shallowCopy(Context context)
   {
      if (context == null || context == this)
         return;
      exception = context.exception;
      // Warnings and the chain are copied into new vectors, but the message text vector is shared
      // with the source, so lines added later to either show in both.
      warnings = new Vector(context.warnings);
      messageText = context.messageText;
      rc = context.rc;
      contexts = new Vector(context.contexts);
   }

   /**
    * A plain request returns no objects, so this is empty.
    */
   public Vector getVectorContents()
   {
      return new Vector();
   }

   private static void addAll(Vector to, Vector from)
   {
      // A null source adds nothing.
      if (from != null)
         for (int i = 0; i < from.size(); i++)
            to.addElement(from.elementAt(i));
   }
}
