/*
 * Runs the context's SQL statements in order on one Statement of the context's connection, and
 * keeps the attempt's outcome in the context. A whole attempt is repeated only while the context's
 * Retryable asks for it after a failure. Warnings from each statement and then from the connection
 * are added to the context through DDLExecute. The caller must close the statement and result set
 * that a successful run leaves behind.
 */
package common;

import com.ibm.db2.tools.common.CommonTrace;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

import navigator.NavTrace;

/**
 * Runs the SQL of a context (usually a query) on the connection the context got from its pool
 * (ConnectionPoolManager.getConnection). The statement and the result set of the last statement
 * that returned one are left in the context for the caller to read and close; when no statement
 * returned rows, an empty result set is left as the sign that they ran. A failure is kept in the
 * context, and the context's Retryable decides whether to run the SQL again.
 */
public class SQLExecute implements Runnable
{
   private Context context;

   public SQLExecute(Context context)
   {
      this.context = context;
   }

   public void run()
   {
      CommonTrace trace = new NavTrace(this, "run()");
      // Without a connection nothing runs, and the context keeps whatever exception and results it
      // already had.
      if (!DDLExecute.hasConnection(context))
      {
         trace.x();
         return;
      }
      boolean retry;
      do
      {
         retry = false;
         // Each attempt starts from empty results, so a retry never shows values left by the
         // failed attempt.
         context.setException(null);
         context.setStatement(null);
         context.setResultSet(null);
         Connection connection = context.getConnectionInfo().getConnection();
         Statement statement = null;
         try
         {
            connection.clearWarnings();
            statement = connection.createStatement();
            context.setStatement(statement);
            // A retry runs every statement again from the first, not from the one that failed.
            for (int i = 0; i < context.getSQLlen(); i++)
            {
               String sql = context.getSQL(i);
               trace.write(sql);
               if (statement.execute(sql))
               {
                  // Running the next statement on the same Statement closes its open result set
                  // under JDBC, so any result set but the last is copied into a CachedRowSet. With
                  // "SELECT a", "SELECT b", "UPDATE t", the context ends with the copy of b's
                  // rows, because the UPDATE returns none and later result sets replace earlier
                  // ones.
                  if (i + 1 < context.getSQLlen())
                  {
                     CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
                     rows.populate(statement.getResultSet());
                     context.setResultSet(rows);
                  }
                  else
                     context.setResultSet(statement.getResultSet());
               }
               DDLExecute.addWarnings(context, statement.getWarnings());
            }
            if (context.getResultSet() == null)
               context.setResultSet(RowSetProvider.newFactory().createCachedRowSet());
            DDLExecute.addWarnings(context, connection.getWarnings());
            connection.clearWarnings();
         }
         catch (SQLException e)
         {
            trace.write(e.getMessage());
            context.setException(e);
            context.setResultSet(null);
            context.setStatement(null);
            // The statement is closed only on failure; after a success it stays open in the
            // context.
            DDLExecute.close(statement);
            DDLExecute.closeEndedConnection(context, connection, e);
            // Without a Retryable a failure ends the loop at once.
            if (context.getRetryable() != null)
               retry = context.getRetryable().retry(context);
         }
      }
      while (retry);
      trace.x();
   }
}
