/*
 * Reads the error details that follow a non-zero return code in a reply and throws them as a
 * NavSQLException. check_return_code is the only entry point and returns at once when the code is
 * 0.
 */
package calbefen;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.navigator.admin.DB2Message;

import java.sql.SQLException;

import navigator.NavTrace;

/**
 * Turns the return code of a reply into an exception. A reply whose return code is not 0 carries,
 * after the code (the SQLCODE), the SQLSTATE (text), the message text (text), the number of SQLCA
 * diagnostic values (int) and those values (ints).
 */
public class NavSQLExceptionGenerator
{
	private AdminConnection adminConnection;

	/**
	 * @param adminConnection the connection the reply came on; null when it came on another
	 *        connection
	 */
	public NavSQLExceptionGenerator( AdminConnection adminConnection )
	{
		this.adminConnection = adminConnection;
	}

	/**
	 * Throws the error or warning the reply reports; returns when rc is 0.
	 *
	 * @param reply the reply, read up to and including rc
	 * @param rc the return code read from the reply
	 */
	public void check_return_code( DB2Message reply, int rc ) throws SQLException
	{
		NavTrace trace = new NavTrace( this, "check_return_code(" + rc + ")" );
		if ( rc == 0 )
		{
			trace.x();
			return;
		}
		// Values are read in the order the reply carries them. Reading out of order would misread
		// every later value.
		String sqlState = reply.nextAsciiStr();
		String text = reply.nextUnicodeStr();
		int count = reply.nextInt();
		int[] diagnostics = new int[ count ];
		for ( int i = 0; i < count; i++ )
			diagnostics[i] = reply.nextInt();
		trace.x( text );
		// rc becomes the error code, so a positive rc counts as a warning in getErrorType when the
		// text has no message id.
		throw new NavSQLException( text, sqlState, rc, diagnostics );
	}
}
