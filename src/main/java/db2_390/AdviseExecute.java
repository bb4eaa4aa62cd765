/*
 * Calls the DSNACCAV stored procedure with the values held in an AdviseParameters and reports the
 * outcome through the shared Context: statement, data result set, generated SQL, message texts,
 * exception and warnings. run makes one attempt per loop pass; a failed attempt records its
 * exception and asks the context's Retryable whether to try again. When a successful call has a
 * second result set, the statement is left open in the context for the caller to read; otherwise
 * it is closed here. Warnings are gathered only when the last attempt ended without an exception.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

import navigator.NavTrace;

/**
 *  Invokes the appropriate Advise stored procedure.
 */
class AdviseExecute implements Runnable, D390StringPoolValues
{
    private Context                context;
    private AdviseParameters       parameters;

    public AdviseExecute(Context context, AdviseParameters parameters)
    {
        this.context = context;
        this.parameters = parameters;
    }
    
    public void run()
    {
        CommonTrace trace = new NavTrace(this, "run");
        boolean retry = false;
        CallableStatement statement = null;
        ResultSet result = null;
        Connection connection = null;

        do
        {
            // Each attempt starts with a cleared exception and fresh locals so a retry never sees
            // the previous statement or result. The context's message vector is not cleared, so
            // texts added by earlier attempts stay in it.
            context.setException(null);
            retry = false;
            connection = null;
            statement = null;
            result = null;
            
            try
            {
                connection = context.getConnectionInfo().getConnection();
                
                connection.clearWarnings();
                // A product version beginning with "05" selects the unqualified procedure name and
                // sends an empty string instead of null for parameters 2 and 4; other versions
                // call SYSPROC.DSNACCAV and pass null through.
                String versionStr =  connection.getMetaData().getDatabaseProductVersion();
                if (versionStr.startsWith("05"))
                    statement = connection.prepareCall("CALL DSNACCAV(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                else
                    statement = connection.prepareCall("CALL SYSPROC.DSNACCAV(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
                context.setStatement(statement);
                
                statement.setString(1, parameters.getAdviseType());
                if (versionStr.startsWith("05") && parameters.getCriteria() == null)
                   statement.setString(2, "");
                else
                   statement.setString(2, parameters.getCriteria());
                // Days and extents are Integer objects so an unset value goes out as SQL NULL
                // rather than zero.
                if (parameters.getDays() == null)
                    statement.setNull(3, Types.INTEGER);
                else
                    statement.setInt(3, parameters.getDays().intValue());
                if (versionStr.startsWith("05") && parameters.getOptionalParm1() == null)
                    statement.setString(4, "");
                else
                    statement.setString(4, parameters.getOptionalParm1());
                if (parameters.getExtents() == null)
                    statement.setNull(5, Types.INTEGER);
                else
                    statement.setInt(5, parameters.getExtents().intValue());
                // Parameters 6 to 11 are outputs: an error code, generated SQL text, sqlcode,
                // reason, a further code held in unknown, and a message.
                statement.registerOutParameter(6, Types.INTEGER);
                statement.registerOutParameter(7, Types.VARCHAR);
                statement.registerOutParameter(8, Types.INTEGER);
                statement.registerOutParameter(9, Types.INTEGER);
                statement.registerOutParameter(10, Types.INTEGER);
                statement.registerOutParameter(11, Types.VARCHAR);
                
                boolean hasResult = statement.execute();
                
                int errorCode = statement.getInt(6);
                String sql = statement.getString(7);
                // wasNull refers to the most recent get, so it must directly follow getString(7);
                // the SQL is stored only when one came back.
                if (!statement.wasNull())
                    context.setSQL(sql);
                int sqlcode = statement.getInt(8);
                int reason = statement.getInt(9);
                int unknown = statement.getInt(10);
                String messageS = statement.getString(11);
                boolean messageReturned = !statement.wasNull();
                
                Vector theMessageV = context.getMessageText();
                
                // Rows of the first result set supply message lines from column 2; only a second
                // result set, if there is one, is handed to the context as the data result.
                if (hasResult)
                {
                    result = statement.getResultSet();
                    while (result.next())
                    {
                        theMessageV.addElement(result.getString(2));
                    }
                    hasResult = statement.getMoreResults();
                    if (hasResult)
                    {
                        result = statement.getResultSet();
                        context.setResultSet(result);
                    }
                    else
                    {
                        result = null;
                    }
                }
                
                // With no data result the statement is closed and cleared from the context here;
                // when one exists, statement and result stay open and are left to the caller.
                if (result == null)
                {
                    statement.close();
                    context.setStatement(null);
                    context.setResultSet(null);
                }
                
                if (messageReturned)
                {
                    theMessageV.addElement(messageS);
                }
                // The codes are written in hex; for example a sqlcode of -204 is appended as
                // ffffff34.
                if (sqlcode != 0)
                {
                    theMessageV.addElement(new StringBuffer(String.valueOf(D390StringPool.get(1055))).append(Integer.toHexString(sqlcode)).append(". ").toString());
                    theMessageV.addElement(new StringBuffer(String.valueOf(D390StringPool.get(1056))).append(Integer.toHexString(reason)).append(".  ").toString());
                    theMessageV.addElement(new StringBuffer(String.valueOf(D390StringPool.get(1057))).append(Integer.toHexString(unknown)).append(".  ").toString());
                }

                // A nonzero error code, any returned message, or a nonzero sqlcode with no data
                // result counts as failure; the bare Exception is caught just below so the shared
                // failure handling runs.
                if (errorCode != 0 || messageReturned || (sqlcode != 0 && result == null))
                    throw new Exception();
            }
            catch (Exception exc)
            {
                 trace.write("Exception thrown after stored procedure call " + exc);
                // The context drops statement and result before they are closed, so the caller is
                // never handed closed objects.
                context.setException(exc);
                context.setStatement(null);
                context.setResultSet(null);
                try
                {
                    if (statement != null)
                    {
                        if (result != null)
                            result.close();
                        statement.close();
                    }
                }
                 catch (SQLException exc2)
                 {
                     trace.write("SQLException=" + exc2.getErrorCode());
                 }
                 // Without a Retryable the loop ends after the first failure.
                 Retryable retryable = context.getRetryable();
                 if (retryable != null)
                 {
                     retry = retryable.retry(context);
                 }
            }
        } while (retry);
        
            // Collect the warnings.
        if (context.getException() == null)
        {
            // Each source's warning chain is copied into the context and then cleared; an
            // SQLException while doing so is ignored, so collecting warnings cannot turn a success
            // into a failure.
            if (connection != null)
            {
                try
                {
                    for (SQLWarning warning = connection.getWarnings(); warning != null; warning = warning.getNextWarning())
                        context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
                    connection.clearWarnings();
                }
                 catch (SQLException exc) {}
            }
            if (statement != null)
            {
                try
                {
                    for (SQLWarning warning = statement.getWarnings(); warning != null; warning = warning.getNextWarning())
                        context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
                    statement.clearWarnings();
                }
                 catch (SQLException exc) {}
            }
            if (result != null)
            {
                try
                {
                    for (SQLWarning warning = result.getWarnings(); warning != null; warning = warning.getNextWarning())
                        context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
                    result.clearWarnings();
                }
                 catch (SQLException exc) {}
            }
        }
        
        trace.x();
    }
}
