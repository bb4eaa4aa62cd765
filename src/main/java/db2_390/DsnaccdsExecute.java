/*
 * Writes each statement from a DatasetExportParms as rows of DSNACC.DSNRECORDS, in pieces of at
 * most 72 characters broken at blanks where possible. It then calls DSNACCDS with the data set
 * name, member name, processing option and trace request, and commits the inserts and the call as
 * one unit of work. The procedure's return code is saved in the parms, and a positive code is
 * recorded in the context as an exception carrying the procedure's message. Any thrown failure
 * rolls back, may drop a connection DB2 ended, and lets the context's Retryable decide whether the
 * whole sequence runs again from the start.
 */
package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.Retryable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

import navigator.NavTrace;

class DsnaccdsExecute implements Runnable {
  private Context context;
  private DatasetExportParms parms;

  /**
   * Maximum number of characters written to one UTIL_RECORD row; longer statements are spread over
   * several rows in order.
   */
  public static final int MAX_TEXT_LENGTH = 72;

  public DsnaccdsExecute(Context ctx, DatasetExportParms parms) {
    this.context = ctx;
    this.parms = parms;
  }

  public void run() {
    CommonTrace trc = new NavTrace(this, "run");
    Connection conn;
    CallableStatement callStmt = null;
    PreparedStatement pstmt = null;
    boolean retry = false;

    // Each pass resets the exception and every handle, so a retry starts from a new connection
    // lookup. The loop repeats only when a failure's Retryable asks for it.
    do {
      retry = false;
      context.setException(null);
      conn = null;
      callStmt = null;
      pstmt = null;
      try {
        conn = context.getConnectionInfo().getConnection();
        conn.clearWarnings();
        // With autocommit off, the inserted rows and the procedure call are committed or rolled
        // back together.
        conn.setAutoCommit(false);

        // prepare an insert statement
        pstmt = conn.prepareStatement("INSERT INTO DSNACC.DSNRECORDS(UTIL_RECORD) VALUES(?)");
        context.setStatement(pstmt);

        // populate the util_record column with the statements
        Vector stmts = parms.getStatements();
        for (int i = 0; i < stmts.size(); i++) {
          String statement = (String) stmts.elementAt(i);
          int length = statement.length();
          int end;
          // Each pass writes characters start to end-1 and the next pass begins at end, so the
          // blank at a break point opens the following row.
          for (int start = 0; start < length; start = end) {
            // Breaking is needed only when more than 72 characters remain; a remainder of exactly
            // 72 or fewer is written whole.
            if (start + MAX_TEXT_LENGTH < length) {
              end = start + MAX_TEXT_LENGTH;
              // find the last blank in the line
              int lastBlank;
              // end is always less than length here, so charAt(end) is valid. A blank just after
              // the 72nd character lets a full 72-character row through.
              for (lastBlank = end; lastBlank > start && statement.charAt(lastBlank) != ' '; lastBlank--) {
              }
              // find the first non-blank char
              int firstNonBlank;
              for (firstNonBlank = start; firstNonBlank < end && statement.charAt(firstNonBlank) == ' '; firstNonBlank++) {
              }
              // break at the last blank only if that does not cut off the first word
              if (lastBlank > firstNonBlank) {
                end = lastBlank;
              }
            }
            else {
              end = length;
            }
            pstmt.setString(1, statement.substring(start, end));
            trc.write("util_record=" + statement.substring(start, end));
            pstmt.execute();
          }
        }

        pstmt.close();
        pstmt = null;
        context.setStatement(null);

        // A product version string starting with "05." selects the unqualified procedure name; any
        // other version uses SYSPROC.
        if (conn.getMetaData().getDatabaseProductVersion().startsWith("05.")) {
          callStmt = conn.prepareCall("CALL DSNACCDS(?, ?, ?, ?, ?, ?, ?)");
        }
        else {
          callStmt = conn.prepareCall("CALL SYSPROC.DSNACCDS(?, ?, ?, ?, ?, ?, ?)");
        }
        context.setStatement(callStmt);
        // IN: parm list
        callStmt.setInt(1, parms.getParmLevel());
        trc.write("parmlevel=" + parms.getParmLevel());
        callStmt.setString(2, parms.getDsName());
        trc.write("dsName=" + parms.getDsName());
        callStmt.setString(3, parms.getMemberName());
        trc.write("member name=" + parms.getMemberName());
        callStmt.setString(4, parms.getProcOption());
        trc.write("processing option=" + parms.getProcOption());
        // OUT: return code
        callStmt.registerOutParameter(5, Types.INTEGER);
        // OUT: return message
        callStmt.registerOutParameter(6, Types.LONGVARCHAR);
        // IN: trace request
        callStmt.setString(7, parms.getTraceRequest());
        trc.write("trace request=" + parms.getTraceRequest());

        // execute
        callStmt.execute();
        int rc = callStmt.getInt(5);
        // The return code is stored in the parms whatever its value, so the caller can read it
        // after run ends.
        parms.setReturnCode(rc);
        trc.write("return code=" + rc);
        // Only a positive return code is recorded as an exception, and run goes on to close the
        // statement and commit the inserted rows.
        if (rc > 0) {
          String message = callStmt.getString(6);
          trc.write("error message=" + message);
          context.getMessageText().addElement(message);
          Exception e = new Exception(message);
          context.setException(e);
        }

        callStmt.close();
        context.setStatement(null);

        conn.commit();
        conn.setAutoCommit(true);

      }
      catch (Exception e) {
        context.setException(e);
        context.setStatement(null);
        try {
          if (e instanceof SQLException) {
            int errCode = ((SQLException) e).getErrorCode();
            // When the error code is in the close-connection list, the pool closes the connection
            // and all handles are nulled, so no close or rollback is attempted on it.
            for (int i = 0; i < DDLExecute.CLOSECONNECTIONCODES.length; i++) {
              if (errCode == DDLExecute.CLOSECONNECTIONCODES[i]) {
                boolean rc = context.getConnectionInfo().getPool().closeConnection(conn);
                trc.write("closed connection because DB2 terminated connection, rc from closeConnection=" + rc);
                pstmt = null;
                callStmt = null;
                conn = null;
              }

            }
          }
          if (pstmt != null) {
            pstmt.close();
          }
          if (callStmt != null) {
            callStmt.close();
          }
        }
        catch (SQLException esql) {
          trc.write("SQLException=" + esql.getErrorCode());
        }
        // Undoes the inserted rows when the connection is still held and restores autocommit for
        // its next user.
        try {
          if (conn != null) {
            conn.rollback();
            conn.setAutoCommit(true);
          }
        }
        catch (SQLException esql) {
          trc.write("SQLException=" + esql.getErrorCode());
        }

        // See if this class wants to retry this run
        Retryable r = context.getRetryable();

        if (r != null) {
          retry = r.retry(context);
        }

      }
    } while (retry == true);

    // Warnings are gathered only when the final pass recorded no exception; they come from that
    // pass's connection and call statement, and each chain is cleared after it is copied.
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
    }

    trc.x();

  }

}
