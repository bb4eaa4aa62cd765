/*
 * Runs the DSNACCDR stored procedure with the parameter list level, data set type, data set name,
 * parent name, new name and trace request from a DsnaccdrParms, and reports the outcome through
 * the shared Context. The connection comes from the subsystem, and the procedure name is qualified
 * with SYSPROC unless the subsystem is DB2 version 5. A nonzero return code adds the procedure's
 * message to the context's message list and is recorded as a DsnaccdrException. Other failures
 * close the statement and result set and clear them from the context. Warnings from the
 * connection, statement and result set reach the context only when no exception was recorded.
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
 * Executes the stored procedure DSNACCDR.
 */

class DsnaccdrExecute implements Runnable {
  private Context context;
  private DsnaccdrParms parms; //data to do the work

  public DsnaccdrExecute(Context context, DsnaccdrParms parms) {
    super();
    CommonTrace trc = new NavTrace(this, "Constructor");
    this.context = context;
    this.parms = parms;
    trc.x();
  }

  /**
   * Same flow as the DSNACCDL run, but the connection comes from the subsystem and is handed back
   * to it however the call ends.
   */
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
      // getConnection reports failure by setting the context's exception rather than by throwing,
      // so that exception is checked before the connection is used; clearing it first keeps an
      // earlier run's error from being mistaken for this one.
      conn = ss.getConnection(context);
      if (context.getException() == null) {
        conn.clearWarnings();
        if (ss.getDB2Version() == ss.DB2VERSION_5) {
          callStmt = conn.prepareCall("CALL DSNACCDR(?, ?, ?, ?, ?, ?, ?, ?)");
        }
        else {
          callStmt = conn.prepareCall("CALL SYSPROC.DSNACCDR(?, ?, ?, ?, ?, ?, ?, ?)");
        }
        context.setStatement(callStmt);
        callStmt.setInt(1, parms.getParmListLevel());
        callStmt.setInt(2, parms.getDsType());
        callStmt.setString(3, parms.getDsName());
        callStmt.setString(4, parms.getParentName());
        callStmt.setString(5, parms.getNewName());
        callStmt.registerOutParameter(6, java.sql.Types.INTEGER);
        callStmt.registerOutParameter(7, java.sql.Types.LONGVARCHAR);
        callStmt.setString(8, parms.getTraceRequest());
        if (callStmt.execute() == true) {
          rs = callStmt.getResultSet();
          context.setResultSet(rs);
        }
        RC = callStmt.getInt(6);
        // Example: RC 4 adds the text of parameter 7 to the message list and formats pool message
        // 184 with "4" as its only argument.
        if (RC != 0) {
          Vector msgTxt = context.getMessageText();
          msgTxt.addElement(callStmt.getString(7));
          context.setMessageText(msgTxt);
          Object messageArgs[] = new Object[1];
          messageArgs[0] = new String(Integer.toString(RC));
          String errMsg = MessageFormat.format(D391StringPool.get(184), messageArgs);
          DsnaccdrException ce = new DsnaccdrException(RC, errMsg);
          throw ce;
        }

        // Reached only when the call succeeded; a thrown exception skips this line, so each catch
        // frees the connection itself.
        ss.freeConnection(conn);
      }
      else {
        trc.write(context.getException());
        // Returns without warning collection; the connection error stays in the context for the
        // caller.
        return;
      }
    }
    // end try
    catch (DsnaccdrException dce) {
      context.setException(dce);
      // As with DSNACCDL, the statement and result set stay open and stay in the context when only
      // the return code was nonzero.
      if (conn != null) {
        ss.freeConnection(conn);
      }
    }
    catch (Exception e) {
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
      if (conn != null) {
        ss.freeConnection(conn);
      }
    }
    // This runs only on success. Each warning chain is cleared after it is copied into the
    // context.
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
