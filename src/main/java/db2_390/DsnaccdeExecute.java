/*
 * Calls the DSNACCDE stored procedure with values from a DatasetExportParms and writes the
 * procedure's return code back into the parms. A return code above 2 records an error in the
 * Context. When an exception is thrown, the Context's Retryable may request a further attempt, and
 * the loop repeats the whole call. SQL errors whose code appears in
 * DDLExecute.CLOSECONNECTIONCODES make the pool close the connection. Warnings are collected only
 * when the final attempt leaves no exception.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.Retryable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;

import navigator.NavTrace;

class DsnaccdeExecute implements Runnable {

  private Context context;
  private DatasetExportParms parms;

  public DsnaccdeExecute(Context context, DatasetExportParms parms) {
    this.context = context;
    this.parms = parms;
  }

  public void run() {
    CommonTrace trace = new NavTrace(this, "run");
    Connection c = null;
    CallableStatement cs = null;
    boolean retry = false;
    // Each attempt resets the exception, the connection and the statement, so a retry starts from
    // nothing.
    do {
      retry = false;
      context.setException(null);
      c = null;
      cs = null;
      try {
        c = context.getConnectionInfo().getConnection();
        c.clearWarnings();
        c.setAutoCommit(true);
        DatabaseMetaData dbmd = c.getMetaData();
        // A product version beginning with "05." selects the unqualified procedure name; any other
        // version uses SYSPROC.
        if (dbmd.getDatabaseProductVersion().startsWith("05.")) {
          cs = c.prepareCall("CALL DSNACCDE(?, ?, ?, ?, ?, ?)");
        } else {
          cs = c.prepareCall("CALL SYSPROC.DSNACCDE(?, ?, ?, ?, ?, ?)");
        } // end if
        context.setStatement(cs);
        // Parameters 1 to 3 and 6 are inputs. Parameter 4 returns the return code and parameter 5
        // returns the message text.
        cs.setInt(1, parms.getParmLevel());
        trace.write(new StringBuffer("parmlevel=").append(parms.getParmLevel()).toString());
        cs.setString(2, parms.getDsName());
        trace.write(new StringBuffer("dsName=").append(parms.getDsName()).toString());
        cs.setString(3, parms.getMemberName());
        trace.write(new StringBuffer("member name=").append(parms.getMemberName()).toString());
        cs.registerOutParameter(4, Types.INTEGER);
        cs.registerOutParameter(5, Types.LONGVARCHAR);
        cs.setString(6, parms.getTraceRequest());
        trace.write(new StringBuffer("trace request=").append(parms.getTraceRequest()).toString());
        cs.execute();
        int rc = cs.getInt(4);
        // The code is stored before it is checked, so the caller sees it even when the call
        // failed.
        parms.setReturnCode(rc);
        trace.write(new StringBuffer("return code=").append(rc).toString());
        // Codes 0 to 2 count as success. For example, rc 4 adds the output message and sets an
        // exception, but because no exception is thrown no retry is tried.
        if (rc > 2) {
          String errorMessage = cs.getString(5);
          trace.write(new StringBuffer("error message=").append(errorMessage).toString());
          context.getMessageText().addElement(errorMessage);
          context.setException(new Exception(errorMessage));
        } // end if
        cs.close();
        context.setStatement(null);
      } catch (Exception e) {
        context.setException(e);
        context.setStatement(null);
        try {
          if (e instanceof SQLException) {
            int ec = ((SQLException) e).getErrorCode();
            // On a matching error code the pool closes the connection, and cs is set to null so
            // the close below is skipped.
            for (int i = 0; i < DDLExecute.CLOSECONNECTIONCODES.length; i++) {
              if (ec == DDLExecute.CLOSECONNECTIONCODES[i]) {
                boolean closed = context.getConnectionInfo().getPool().closeConnection(c);
                trace.write(new StringBuffer("closed connection because DB2 terminated connection, rc from closeConnection=").append(closed).toString());
                cs = null;
              } // end if
            } // end for
          } // end if
          if (cs != null) {
            cs.close();
          } // end if		
        } catch (SQLException sqle) {
          trace.write(new StringBuffer("SQLException=").append(sqle.getErrorCode()).toString());
        } // end try
        // A retry happens only when the Context supplies a Retryable and its retry call returns
        // true.
        Retryable retryable = context.getRetryable();
        if (retryable != null) retry = retryable.retry(context);
      } // end try
    } while (retry);
    // Warnings are read from the connection first and then the statement, and each is cleared
    // afterwards; SQLExceptions while reading are ignored.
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
    } // end if		
    trace.x();
  }
}
