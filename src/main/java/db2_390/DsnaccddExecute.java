/*
 * Calls the DSNACCDD stored procedure with the values held in a DsnaccddParms and reports
 * everything through the shared Context. The Context receives the statement, any result set, the
 * exception, message text and warnings. A non-zero return code is turned into a DsnaccddException
 * that carries a formatted message. Warnings are gathered only when the run ends without an
 * exception.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.text.MessageFormat;
import java.util.Vector;

import navigator.NavTrace;

class DsnaccddExecute implements Runnable {

  private Context context;
  private DsnaccddParms parms;

  public DsnaccddExecute(Context context, DsnaccddParms parms) {
    CommonTrace trace = new NavTrace(this, "Constructor");
    this.context = context;
    this.parms = parms;
    trace.x();
  }

  public void run() {
    CommonTrace trace = new NavTrace(this, "run");
    Connection c = null;
    CallableStatement cs = null;
    ResultSet rs = null;
    // Clearing the exception first means the later null check reflects only this run.
    context.setException(null);
    Subsystem subsystem = parms.getSubsystem();
    try {
      c = subsystem.getConnection(context);
      // getConnection reports failure through the Context instead of throwing, so the method
      // returns early here.
      if (context.getException() != null) {
        trace.write(context.getException());
        return;
      } // end if
      c.clearWarnings();
      // DB2 version 5 calls the procedure by its bare name; other versions use the
      // SYSPROC-qualified name.
      if (subsystem.getDB2Version() == Subsystem.DB2VERSION_5) {
        cs = c.prepareCall("CALL DSNACCDD(?, ?, ?, ?, ?, ?, ?)");
      } else {
        cs = c.prepareCall("CALL SYSPROC.DSNACCDD(?, ?, ?, ?, ?, ?, ?)");
      } // end if
      context.setStatement(cs);
      // Parameters 1 to 4 and 7 are inputs. Parameter 5 returns the return code and parameter 6
      // returns the procedure's message text.
      cs.setInt(1, parms.getParmListLevel());
      cs.setInt(2, parms.getDsType());
      cs.setString(3, parms.getDsName());
      cs.setString(4, parms.getParentName());
      cs.registerOutParameter(5, Types.INTEGER);
      cs.registerOutParameter(6, Types.LONGVARCHAR);
      cs.setString(7, parms.getTraceRequest());
      // When execute returns true, the result set is stored in the Context and left open for the
      // caller.
      if (cs.execute()) {
        rs = cs.getResultSet();
        context.setResultSet(rs);
      } // end if
      int rc = cs.getInt(5);
      // For example, rc 8 appends the procedure's text to the message list and formats pool entry
      // 182 with "8". The connection is freed before the exception is thrown.
      if (rc != 0) {
        Vector messages = context.getMessageText();
        messages.addElement(cs.getString(6));
        context.setMessageText(messages);
        Object args[] = new Object[1];
        args[0] = new String(Integer.toString(rc));
        String msg = MessageFormat.format(D391StringPool.get(182), args);
        subsystem.freeConnection(c);
        throw new DsnaccddException(rc, msg);
      } // end if
      subsystem.freeConnection(c);
    } catch (DsnaccddException e) {
      context.setException(e);
    } catch (Exception e) {
      context.setException(e);
      context.setStatement(null);
      context.setResultSet(null);
      try {
        if (cs != null) {
          if (rs != null) rs.close();
          cs.close();
        } // end if
      } catch (SQLException sqle) {
        trace.write(new StringBuffer("SQLException=").append(sqle.getErrorCode()).toString());
      } // end try
      if (c != null) subsystem.freeConnection(c);
    } // end try
    // Collects warnings from the connection, then the statement, then the result set, clearing
    // each one; an SQLException while reading them is ignored.
    if (context.getException() == null) {
      if (c != null) {
        try {
          for (SQLWarning w = c.getWarnings(); w != null; w = w.getNextWarning()) {
            context.addWarning(w.getMessage(), w.getSQLState(), w.getErrorCode());
          } // end for
          c.clearWarnings();
        } catch (SQLException sqle) {
        } // end try
      } // end if
      if (cs != null) {
        try {
          for (SQLWarning w = cs.getWarnings(); w != null; w = w.getNextWarning()) {
            context.addWarning(w.getMessage(), w.getSQLState(), w.getErrorCode());
          } // end for
          cs.clearWarnings();
        } catch (SQLException sqle) {
        } // end try
      } // end if
      if (rs != null) {
        try {
          for (SQLWarning w = rs.getWarnings(); w != null; w = w.getNextWarning()) {
            context.addWarning(w.getMessage(), w.getSQLState(), w.getErrorCode());
          } // end for
          rs.clearWarnings();
        } catch (SQLException sqle) {
        } // end try
      } // end if
    } // end if		
  }
}
