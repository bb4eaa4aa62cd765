/*
 * Executes a context's SQL statements in order on the context's pooled connection, inside a loop
 * that the context's Retryable may repeat. Unless the caller commits, auto-commit is turned off
 * for the batch; everything is committed at the end or rolled back on an SQLException, and the
 * earlier auto-commit setting is restored either way. Warnings from each statement and then from
 * the connection are copied into the context. An error whose code is in CLOSECONNECTIONCODES makes
 * the pool close the connection before a retry is considered.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Statement;

import navigator.NavTrace;

/**
 * Runs the statements of a context (DDL, GRANT, INSERT ...) in order on the connection the
 * context got from its pool. By default the statements form one unit of work: all are committed,
 * or on the first error all are rolled back. When the caller runs its own unit of work, the
 * statements run in the connection's current commit mode and nothing is committed here.
 * A failure is kept in the context, and the context's Retryable decides whether to run the
 * statements again.
 */
public class DDLExecute implements Runnable
{
   /**
    * SQL codes that mean the server ended the connection: the connection is then closed and
    * dropped from its pool.
    */
   public static final int[] CLOSECONNECTIONCODES = { -30081, -30080, -30108, -1224, -1229, -1024, -900 };

   private Context context;
   private boolean callerCommits;

   public DDLExecute(Context context)
   {
      this(context, false);
   }

   /**
    * @param callerCommits true when the caller commits or rolls back itself
    */
   public DDLExecute(Context context, boolean callerCommits)
   {
      this.context = context;
      this.callerCommits = callerCommits;
   }

   public void run()
   {
      CommonTrace trace = new NavTrace(this, "run()");
      // With no connection the run ends at once with the reason left in the context, and the
      // Retryable is not asked.
      if (!hasConnection(context))
      {
         trace.x();
         return;
      }
      boolean retry;
      do
      {
         // Each pass clears the previous outcome so that a retried pass reports only its own
         // exception and rows.
         retry = false;
         context.setException(null);
         context.setStatement(null);
         context.setResultSet(null);
         // The connection is read again on every pass rather than kept across the loop.
         Connection connection = context.getConnectionInfo().getConnection();
         Statement statement = null;
         // Stays true when the caller commits, and is only restored when this class changed the
         // mode.
         boolean autoCommit = true;
         try
         {
            // Cleared first so that the connection warnings copied after the commit belong to this
            // run.
            connection.clearWarnings();
            if (!callerCommits)
            {
               autoCommit = connection.getAutoCommit();
               connection.setAutoCommit(false);
            }
            statement = connection.createStatement();
            for (int i = 0; i < context.getSQLlen(); i++)
            {
               String sql = context.getSQL(i);
               trace.write(sql);
               // One Statement runs every SQL, and executing it again closes its previous result
               // set, so only the rows of the last statement that returned any are left in the
               // context.
               if (statement.execute(sql))
                  context.setResultSet(statement.getResultSet());
               addWarnings(context, statement.getWarnings());
            }
            if (!callerCommits)
            {
               connection.commit();
               // Restored after the commit, so a caller that had auto-commit on finds it on again.
               connection.setAutoCommit(autoCommit);
            }
            addWarnings(context, connection.getWarnings());
            connection.clearWarnings();
            // a statement that returned rows stays open for the caller to read them
            if (context.getResultSet() != null)
               context.setStatement(statement);
            else
               close(statement);
         }
         catch (SQLException e)
         {
            trace.write(e.getMessage());
            context.setException(e);
            // The result set is dropped because closing its statement just below closes it too.
            context.setResultSet(null);
            close(statement);
            if (!callerCommits)
            {
               try
               {
                  // Undoes every statement of this pass, including those that had succeeded before
                  // the failing one.
                  connection.rollback();
                  connection.setAutoCommit(autoCommit);
               }
               catch (SQLException e2)
               {
                  trace.write(e2.getMessage());
               }
            }
            // Done after the rollback so the rollback is still tried on the connection before the
            // pool closes it.
            closeEndedConnection(context, connection, e);
            // Without a Retryable the statements run once; otherwise the loop repeats for as long
            // as it returns true.
            if (context.getRetryable() != null)
               retry = context.getRetryable().retry(context);
         }
      }
      while (retry);
      trace.x();
   }

   /**
    * False when the context got no connection; its exception then tells why.
    */
   static boolean hasConnection(Context context)
   {
      if (context.getConnectionInfo() != null && context.getConnectionInfo().getConnection() != null)
         return true;
      if (context.getException() == null)
         context.setException(new SQLException("No connection", "08003"));
      return false;
   }

   static void addWarnings(Context context, SQLWarning warning)
   {
      // Follows the whole warning chain, so every warning is reported and not just the first.
      for (; warning != null; warning = warning.getNextWarning())
         context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
   }

   static void close(Statement statement)
   {
      try
      {
         if (statement != null)
            statement.close();
      }
      catch (SQLException e)
      {
      }
   }

   /**
    * Closes the connection when the error says the server ended it.
    */
   static void closeEndedConnection(Context context, Connection connection, SQLException e)
   {
      // For example, error code -30081 is in the list and makes the pool close the connection,
      // while any other code leaves it in the pool.
      for (int i = 0; i < CLOSECONNECTIONCODES.length; i++)
         if (e.getErrorCode() == CLOSECONNECTIONCODES[i])
         {
            context.getConnectionInfo().getPool().closeConnection(connection);
            return;
         }
   }
}
