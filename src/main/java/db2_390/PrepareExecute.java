package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.DDLExecute;
import common.Retryable;

import java.io.ByteArrayOutputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.Types;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Runs every PrepareStmt in pStmts inside one transaction on the context's reserved connection.
 * Failures are reported through the context's exception, not thrown, and the whole batch is
 * retried while the context's Retryable allows it.
 */
public class PrepareExecute implements Runnable {
	private Context context = null;
	private Vector pStmts = null;

	public PrepareExecute(Context inContext, Vector inStmts) {
		context = inContext;
		pStmts = inStmts;
	}

	public void run() {
		// database connection
		Connection conn = null;

		// database prepared statement
		PreparedStatement pstmt = null;

		boolean retryFlag = false;

		int j = 0;

		CommonTrace trace = new NavTrace(this, "run");

		do {
			// reset the exception
			context.setException(null);
			retryFlag = false;

			// Cleared each attempt so the catch block only closes or rolls back objects made in
			// this attempt; a retry starts again from the first statement.
			conn = null;
			pstmt = null;
			try {
				// get the reserved connection
				conn = context.getConnectionInfo().getConnection();

				// get rid of conn warnings
				conn.clearWarnings();

				// execute without autocommit turned on - this means we must
				// commit
				conn.setAutoCommit(false);

				trace.write("there are " + pStmts.size() + " statements to execute");

				for (int i = 0; i < pStmts.size(); i++) {
					trace.write("stmt[" + i + "]=" + ((PrepareStmt) pStmts.elementAt(i)).getSql());

					// create our PreparedStatement object
					if (pstmt != null) pstmt.close();
					pstmt = conn.prepareStatement(((PrepareStmt) pStmts.elementAt(i)).getSql());

					// if there are rows to insert, process them
					if (((PrepareStmt) pStmts.elementAt(i)).anythingToInsert()) {
						// get types and inserts
						int[] types = ((PrepareStmt) pStmts.elementAt(i)).getTypes();
						Vector inserts = ((PrepareStmt) pStmts.elementAt(i)).getInserts();
						// inserts is one flat list of values in row order and j walks it one
						// column at a time. With 3 types, the second row uses values 3 to 5. Its
						// size should be a multiple of types.length.
						j = 0;

						// process all the rows in this insert before moving on
						// i.e. process row one, row two, row 3 ...
						while (j < inserts.size()) {
							// insert all the columns for this row before moving
							// to the next row
							for (int k = 0; k < types.length; k++) {
								// process insert according to type
								switch (types[k]) {
								// Each value's class must match its type (String, Integer, Short
								// or ByteArrayOutputStream). A mismatch raises ClassCastException,
								// which rolls back the whole batch.
								case Types.CHAR:
								case Types.VARCHAR:
									// set the string value
									// setString column numbers start at 1
									trace.write("stmt[" + i + "],insert[" + j + "] is type CHAR or VARCHAR");
									pstmt.setString((k + 1), (String) inserts.elementAt(j));
									break;
								case Types.INTEGER:
									// set the int value
									// setInt column numbers start at 1
									trace.write("stmt[" + i + "],insert[" + j + "] is type INTEGER");
									pstmt.setInt((k + 1), ((Integer) inserts.elementAt(j)).intValue());
									break;
								case Types.SMALLINT:
									// set the short value
									// setShort column numbers start at 1
									trace.write("stmt[" + i + "],insert[" + j + "] is type SMALLINT");
									pstmt.setShort((k + 1), ((Short) inserts.elementAt(j)).shortValue());
									break;
								case Types.VARBINARY:
									// set the bytes value
									// setBytes column numbers start at 1
									trace.write("stmt[" + i + "],insert[" + j + "] is type VARBINARY");
									pstmt.setBytes((k + 1), ((ByteArrayOutputStream) inserts.elementAt(j)).toByteArray());
									break;
								// The value is still consumed by j++ below, so later columns stay
								// aligned, but this parameter is left unset.
								default:
									// other types are skipped
									trace.write("stmt[" + i + "],insert[" + j + "] is type UNKNOWN, ignoring...");
									break;
								}

								// get our next insert
								j++;
							}

							// execute this row
							pstmt.execute();
						}
					} else {
						// nothing to insert, execute the statement as is
						pstmt.execute();
					}
				}

				// commit the work
				conn.commit();
				// Restore autocommit so the pooled connection is handed back in its default mode.
				conn.setAutoCommit(true);

				// done with the prepared statement
				if (pstmt != null) pstmt.close();

			} catch (Exception e) {
				trace.write("Exception=" + e.getMessage());

				// save the exception for later use
				context.setException(e);

				// set the statement to null because no one asking for the
				// statement will be able to get the result set back because it
				// expects a non-null stmt in the context
				context.setStatement(null);

				// These error codes mean DB2 ended the connection, so the pool closes it and pstmt
				// is cleared so it is not closed on a dead connection.
				if (e instanceof SQLException) {
					SQLException sqle = (SQLException) e;
					int code = sqle.getErrorCode();

					for (int i = 0; i < DDLExecute.CLOSECONNECTIONCODES.length; i++) {
						if (code == DDLExecute.CLOSECONNECTIONCODES[i]) {
							boolean b = context.getConnectionInfo().getPool().closeConnection(conn);
							trace.write("closed connection because DB2 terminated connection, rc from closeConnection=" + b);

							// since this connection is gone, set the statement
							// to null so it is not closed below
							pstmt = null;
						}
					}
				}

				// close the prepared statement - this will close the result set
				try {
					if (pstmt != null) pstmt.close();
				} catch (SQLException sqle) {
					trace.write("SQLException while closing stmt =" + sqle.getMessage());
				}

				// if we roll back, we do not commit
				try {
					// conn stays null if getting the connection failed, so there is nothing to
					// roll back.
					if (conn != null) {
						trace.write("Rollback");
						conn.rollback();
						conn.setAutoCommit(true);
					}
				} catch (SQLException sqle) {
					trace.write("SQLException from rollback=" + sqle.getMessage());
				}

				// get the retryable object out of our context
				Retryable r = context.getRetryable();

				// retry only if a retryable object is present
				if (r != null) {

					// see if we can retry
					retryFlag = r.retry(context);
				}
			}

			// until we do not retry
		} while (retryFlag);

		// if not exception check for warnings
		if (context.getException() == null && conn != null) {
			// let's process any warnings that we may have gotten
			SQLWarning sqlw;
			// Warnings are only collected after a successful final attempt, then cleared so the
			// next user of the connection does not see them.
			try {
				sqlw = conn.getWarnings();

				while (sqlw != null) {
					context.addWarning(sqlw.getMessage(), sqlw.getSQLState(), sqlw.getErrorCode());
					trace.write("SQLWarning from connection=" + sqlw.getMessage());
					sqlw = sqlw.getNextWarning();
				}

				// get rid of the conn warnings
				conn.clearWarnings();

			} catch (SQLException sqle) {
				trace.write("SQLException from processing warnings" + sqle.getMessage());
			}
		}

		trace.x();
	}
}
