/*
 * Runs the DSNACCDL stored procedure on the context's current connection, using values from a
 * DsnaccdlParms, and reports every outcome through the shared Context instead of a return value or
 * a thrown exception. run clears the context's exception and prepares the CALL, using the
 * unqualified name for a DB2 version 5 subsystem and the SYSPROC-qualified name otherwise. It
 * binds the inputs and the trace request, registers the return-code and message outputs, and
 * stores the statement and any result set in the context for the caller. A nonzero return code
 * adds the procedure's message to the context's message list and is recorded as a
 * DsnaccdlException. Warnings are copied into the context only when no exception was recorded.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.text.MessageFormat;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Executes the stored procedure DSNACCDL, which lists the data set names matching the supplied filter.
 */

class DsnaccdlExecute implements Runnable {
  private Context context;
  private DsnaccdlParms parms; //data to do the work

  public DsnaccdlExecute(Context context, DsnaccdlParms parms) {
    super();
    CommonTrace trc = new NavTrace(this, "Constructor");
    this.context = context;
    this.parms = parms;
    trc.x();
  }

  public void run() {
    CommonTrace trc = new NavTrace(this, "run");
    Subsystem ss = null;
    int RC = -1;
    ResultSet rs = null;
    Connection conn = null;
    CallableStatement callStmt = null;

    context.setException(null);
    ss = parms.getSubsystem();
    try {
      conn = context.getConnectionInfo().getConnection();
      // Clears older warnings so that the collection at the end reports only warnings raised by
      // this call.
      conn.clearWarnings();
      if (ss.getDB2Version() == ss.DB2VERSION_5) {
        callStmt = conn.prepareCall("CALL DSNACCDL(?, ?, ?, ?, ?, ?, ?, ?)");
      }
      else {
        callStmt = conn.prepareCall("CALL SYSPROC.DSNACCDL(?, ?, ?, ?, ?, ?, ?, ?)");
      }
      // The statement goes into the context as soon as it exists, so the caller can reach it even
      // if a later bind fails; the generic catch clears it again.
      context.setStatement(callStmt);
      callStmt.setInt(1, parms.getParmListLevel());
      callStmt.setString(2, parms.getDsName());
      callStmt.setString(3, parms.getIncludeMembers());
      callStmt.setString(4, parms.getIncludeGenerations());
      callStmt.setInt(5, parms.getMaxDsNames());
      callStmt.registerOutParameter(6, java.sql.Types.INTEGER);
      callStmt.registerOutParameter(7, java.sql.Types.LONGVARCHAR);
      callStmt.setString(8, parms.getTraceRequest());
      // execute returns true only when the first result is a result set, so the context's result
      // set is left untouched when the procedure returns none.
      if (callStmt.execute() == true) {
        rs = callStmt.getResultSet();
        context.setResultSet(rs);
      }
      // Parameter 6 is the procedure's return code and zero means success. Example: RC 8 adds the
      // text of parameter 7 to the message list, formats pool message 183 with "8" as its only
      // argument, and records the resulting exception.
      RC = callStmt.getInt(6);
      if (RC != 0) {
        Vector msgTxt = context.getMessageText();
        msgTxt.addElement(callStmt.getString(7));
        context.setMessageText(msgTxt);
        Object messageArgs[] = new Object[1];
        messageArgs[0] = new String(Integer.toString(RC));
        String errMsg = MessageFormat.format(D391StringPool.get(183), messageArgs);
        DsnaccdlException ce = new DsnaccdlException(RC, errMsg);
        throw ce;
      }
    }
    // end try
    catch (DsnaccdlException dce) {
      // On a nonzero return code the statement and result set stay open and stay in the context,
      // unlike the generic failure path below.
      context.setException(dce);
    }
    catch (Exception e) {
      // Any other failure removes the statement and result set from the context and closes them; a
      // failure while closing is only traced.
      context.setException(e);
      context.setStatement(null);
      context.setResultSet(null);
      try {
        if (callStmt != null) {
          if (rs != null) {
            rs.close();
          }
          callStmt.close();
        }
      }
      catch (SQLException esql) {
        trc.write("SQLException=" + esql.getErrorCode());
      }
    }

    // This runs only when no exception was recorded. Each warning chain is cleared after it is
    // copied, so a later run on the same connection does not report these warnings again.
    if (context.getException() == null) {
      if (conn != null) {
        try {
        SQLWarning warning = conn.getWarnings();
        while (warning != null) {
          context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
          warning = warning.getNextWarning();
        }
        conn.clearWarnings();
        }
        catch (SQLException e) {
        }
      }
      
      if (callStmt != null) {
        try {
          SQLWarning warning = callStmt.getWarnings();
          while (warning != null) {
          context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
          warning = warning.getNextWarning();
        }
        callStmt.clearWarnings();
        }
        catch (SQLException e) {
        }
      }
      
      if (rs != null) {
        try {
          SQLWarning warning = rs.getWarnings();
          while (warning != null) {
            context.addWarning(warning.getMessage(), warning.getSQLState(), warning.getErrorCode());
            warning = warning.getNextWarning();
          }
          rs.clearWarnings();
        }
        catch (SQLException e) {
        }
      }
      
    }

  }

}
