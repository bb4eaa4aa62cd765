/*
 * Runs one index or package utility request by calling the ARISCCF stored procedure on a supplied
 * connection. Every input comes from a DRDAUTILOptions object, and the outcome is reported through
 * the shared Context instead of a return value or a thrown exception. A negative output code
 * becomes a VSEVMUTILSException, and the work is committed or rolled back only when the options
 * ask for commit. Only unexpected exceptions consult the context's Retryable to repeat the
 * attempt. Once no exception is recorded, warnings from the connection and the statement are
 * copied into the context.
 */
package welrinex;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;

import navigator.NavTrace;

class DRDARebReorgExecute implements Runnable, DRDAUTILInterface {
  private Context context;
  private DRDAUTILOptions options;
  private Connection con;

  public DRDARebReorgExecute(Context context, Connection c, DRDAUTILOptions o ) {
    this.context = context;
    this.options = o;
    con= c;
  }

  public void run() {
    CommonTrace t = new NavTrace(this, "run()");
    boolean retry = false;
    CallableStatement cs = null;
    ResultSet rs = null;
    do {
      // Reset on each pass, so the loop ends unless the catch-all branch below sets it again from
      // the Retryable.
      retry = false;
      try {
        cs = con.prepareCall("CALL ARISCCF(?,?,?,?,?,?)");
        // Publishes the running statement in the shared context; both error branches reset it to
        // null.
        context.setStatement(cs);

        cs.setInt(1, options.getUtilFunctionCode());
        cs.setString(2, options.getCreator());
        t.write(
          new StringBuffer("functionCode=").append(options.getUtilFunctionCode())
            .toString());
        t.write(
          new StringBuffer("creator=").append(options.getCreator())
            .toString());

        // 1 = index utility, 2 = package utility
        if (options.getUtilFunctionCode() == 1) {
          cs.setString(3, options.getIndexName().trim());
          // Parameter 4 is the length of the trimmed name, so an index name of "  IX1 " is passed
          // as "IX1" with length 3.
          cs.setInt(4, options.getIndexName().trim().length());
          t.write(
            new StringBuffer("indexName=")
              .append(options.getIndexName().trim())
              .append("   indexNameLength=")
              .append(options.getIndexName().trim().length())
              .toString());
        } else if (options.getUtilFunctionCode() == 2) {
          cs.setString(3, options.getPackageName().trim());
          cs.setInt(4, options.getPackageName().trim().length());
          t.write(
            new StringBuffer("packageName=")
              .append(options.getPackageName().trim())
              .append("   packageNameLength=")
              .append(options.getPackageName().trim().length())
              .toString());
        } else {
          t.write(
            new StringBuffer("Invalid utility function code: ")
              .append(options.getUtilFunctionCode())
              .toString());
        }

        cs.setInt(5, options.getIndexPCTFREE());
        t.write(
          new StringBuffer("PCTFREE=").append(options.getIndexPCTFREE())
            .toString());
        // Parameter 6 is the only output: the utility's integer return code, read back after
        // execute.
        cs.registerOutParameter(6, Types.INTEGER);
        cs.execute();
        int astxfcode = cs.getInt(6);

        // Any negative code counts as failure, while zero and positive codes go on to the commit.
        // For example, -4 becomes the message " Execution failed: Return code: -4. ", and the
        // first catch below stores that exception in the context.
        if (astxfcode < 0) {
          t.write(
            new StringBuffer("Execution failed: Return code: ")
              .append(astxfcode)
              .toString());
          String errormessage =
            new StringBuffer(" Execution failed: Return code: ")
              .append(astxfcode)
              .append(". ")
              .toString();
          throw new VSEVMUTILSException(astxfcode, errormessage);
        }

        // When commit is requested, the connection ends in auto-commit mode after success here and
        // also after the rollbacks on failure.
        if (options.getCommit()) {
          con.commit();
          con.setAutoCommit(true);
        }
      } catch (VSEVMUTILSException | SQLException e) {
        context.setException(e);
        context.setStatement(null);
        context.setResultSet(null);
        if (e instanceof SQLException) {
          t.write(
            new StringBuffer("SQL Error Code=").append(((SQLException) e).getErrorCode()).toString());
          e.printStackTrace();
        }
        // A failing rollback is only traced, so the original exception stays the one recorded in
        // the context.
        try {
          if (con != null && options.getCommit()) {
            con.rollback();
            con.setAutoCommit(true);
          }
        } catch (SQLException exception) {
          t.write(
            new StringBuffer("SQL Error Code=")
              .append(exception.getErrorCode())
              .toString());
          t.write(
            new StringBuffer("SQLState=")
              .append(exception.getSQLState())
              .toString());
        }
      } catch (Exception e) {
        // Covers any other exception. It is recorded like the ones above, and the statement is
        // closed and the work rolled back before the Retryable decides whether to loop.
        context.setException(e);
        context.setStatement(null);
        context.setResultSet(null);
        try {
          if (cs != null) {
            if (rs != null)
              rs.close();
            cs.close();
          }
        } catch (SQLException exception) {
          t.write(
            new StringBuffer("SQL Error Code=")
              .append(exception.getErrorCode())
              .toString());
          t.write(
            new StringBuffer("SQLState=")
              .append(exception.getSQLState())
              .toString());
        }

        try {
          if (con != null && options.getCommit()) {
            con.rollback();
            con.setAutoCommit(true);
          }
        } catch (SQLException exception) {
          t.write(
            new StringBuffer("SQL Error Code=")
              .append(exception.getErrorCode())
              .toString());
          t.write(
            new StringBuffer("SQLState=")
              .append(exception.getSQLState())
              .toString());
        }
        // Without a Retryable the failure is final; otherwise its answer decides whether the whole
        // call is prepared and executed again.
        Retryable retryer = context.getRetryable();
        if (retryer != null)
          retry = retryer.retry(context);
      }
    } while (retry);
    // Warnings are gathered only when no exception is recorded in the context.
    if (context.getException() == null) {
      if (con != null) {
        try {
          // Copies the connection's warning chain into the context in order, then clears it so the
          // same warnings are not reported twice. An error while reading warnings is ignored, and
          // the statement's chain below is handled the same way.
          SQLWarning warning = con.getWarnings();
          while (warning != null) {
            context.addWarning(
              warning.getMessage(),
              warning.getSQLState(),
              warning.getErrorCode());
            warning = warning.getNextWarning();
          }
          con.clearWarnings();
        } catch (SQLException exception) {
        }
      }
      if (cs != null) {
        try {
          SQLWarning warning = cs.getWarnings();
          while (warning != null) {
            context.addWarning(
              warning.getMessage(),
              warning.getSQLState(),
              warning.getErrorCode());
            warning = warning.getNextWarning();
          }
          cs.clearWarnings();
        } catch (SQLException exception) {
        }
      }
    }
    t.x();
  }
}
