/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. This is the failure of a request: it becomes
 * the reply's return code (the SQLCODE), SQLSTATE and message text.
 */
package standin;

public class StandInException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int sqlCode;
	private final String sqlState;

	/**
	 * @param sqlCode negative for an error, positive for a warning
	 * @param sqlState the SQLSTATE
	 * @param text the message text; it starts with a message id such as SQL1013N
	 */
	public StandInException(int sqlCode, String sqlState, String text) {
		super(text);
		this.sqlCode = sqlCode;
		this.sqlState = sqlState;
	}

	public int getSqlCode() {
		return sqlCode;
	}

	public String getSqlState() {
		return sqlState;
	}

	/** the user id or password is wrong */
	public static StandInException badLogon() {
		// This stub's message text names no security reason code, unlike the server's SQL30082N
		// message, which carries one.
		return new StandInException(-30082, "28000", "SQL30082N The user ID or password is not valid.");
	}

	/** the request needs an instance attach on this connection first */
	public static StandInException notAttached() {
		return new StandInException(-1427, "08003", "SQL1427N No instance attachment exists on this connection.");
	}
}
