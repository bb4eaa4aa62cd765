package db2_390;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.Retryable;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import navigator.NavTrace;

/**
 * This class executes the DSNWZP stored procedure.
 */
class ZParmsExecute implements Runnable {
	private Context context;

	public ZParmsExecute(Context context) {
		this.context = context;
	}

	/**
	 * Each attempt clears the previous exception. Without a Retryable in the context, only one
	 * attempt is made.
	 */
	public void run() {
		CommonTrace	trace;
		trace = new NavTrace(this, "run");

		CallableStatement stmt = null;
		boolean retry;

		do {
			// Assume no retry.
			retry = false;

			// Clear any existing exception.
			context.setException(null);
			// Clear statement and result set.
			ResultSet rs = null;
			stmt = null;

			// A missing connection info throws inside this try and is handled like any other
			// failure.
			try {
				// Get the required variables.
				Connection conn = context.getConnectionInfo().getConnection();

				// Prepare the call to the stored procedure.
				if (conn.getMetaData().getDatabaseProductVersion().startsWith("05."))
				{
					// Version strings starting with "05." call the procedure unqualified. All
					// others call it in schema SYSPROC.
					stmt = conn.prepareCall("CALL DSNWZP(?)");
				}
				else
					stmt = conn.prepareCall("CALL SYSPROC.DSNWZP(?)");

				// The statement is stored before execute because the caller reads the output
				// parameter from the context. On success it is left open.
				context.setStatement(stmt);

				// Register the output parameter.
				stmt.registerOutParameter(1, Types.LONGVARCHAR);

				// Execute the stored procedure.
				stmt.execute();
			} catch (Exception e) {
				context.setException(e);
				context.setStatement(null);

				try {
					if (stmt != null) {
						stmt.close();
					}
				} catch (SQLException f) {
					// A close failure is only traced, and the original exception stays in the
					// context.
					trace.write("SQLException=" + f.getErrorCode());
				}

				// Ask the retry callback whether to try again.
				Retryable retryable = context.getRetryable();

				if (retryable != null) {
					retry =	retryable.retry(context);
				}
			}
		} while (retry);
	}
}
