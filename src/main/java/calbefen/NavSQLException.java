/*
 * SQLException that also carries the SQLCA diagnostic values, plus static helpers that classify a
 * message as information, warning or error. Both getErrorType overloads find the first message id
 * in a text with messageIdLetter and map its final letter through typeOf. The exception overload
 * falls back to the sign of the error code when the text has no id.
 */
package calbefen;

import java.sql.SQLException;

/**
 * An error or warning that the server reported for a numbered request: its SQLCODE, SQLSTATE and
 * message text, and the diagnostic values of the SQLCA.
 */
public class NavSQLException extends SQLException
{
	/** error types of getErrorType */
	public static final int INFORMATION = 0;
	public static final int WARNING = 1;
	public static final int ERROR = 2;

	private int[] productDiagnostics;

	public NavSQLException( String text, String sqlState, int sqlCode, int[] productDiagnostics )
	{
		super( text, sqlState, sqlCode );
		this.productDiagnostics = productDiagnostics;
	}

	/**
	 * @return the diagnostic values of the SQLCA, an empty array when the server sent none
	 */
	public int[] getProductDiagnostics()
	{
		// Never returns null, so callers can loop over the result directly.
		return ( productDiagnostics == null ) ? new int[0] : productDiagnostics;
	}

	/**
	 * The type of a message from its id, for example SQL1482W: the letter after the number, I for
	 * information (0), W for warning (1), any other for an error (2). A text without a message id
	 * is an error.
	 */
	public static int getErrorType( String text )
	{
		return typeOf( messageIdLetter( text ) );
	}

	/**
	 * The type of an exception from the message id in its text; without one, a positive error code
	 * (SQLCODE) is a warning and any other an error.
	 */
	public static int getErrorType( SQLException e )
	{
		if ( e == null )
			return INFORMATION;
		char letter = messageIdLetter( e.getMessage() );
		if ( letter != 0 )
			return typeOf( letter );
		// For example, error code 100 gives WARNING, while -204 or 0 gives ERROR.
		return ( e.getErrorCode() > 0 ) ? WARNING : ERROR;
	}

	private static int typeOf( char letter )
	{
		switch ( letter )
		{
			case 'I':
				return INFORMATION;
			case 'W':
				return WARNING;
			default:
				return ERROR;
		}
	}

	/**
	 * @return the letter that ends the first message id in the text (three capitals, four or five
	 *         digits, a capital, as a word of its own), 0 when there is none
	 */
	private static char messageIdLetter( String text )
	{
		if ( text == null )
			return 0;
		int length = text.length();
		// The shortest id is three capitals, four digits and a capital, which is eight characters.
		// So a start position needs at least eight characters left.
		for ( int i = 0; i + 8 <= length; i++ )
		{
			// An id must start at a word boundary, so "XSQL1482W" matches nothing at position 1.
			if ( ( i > 0 && Character.isLetterOrDigit( text.charAt( i - 1 ) ) ) || !isCapitals( text, i, 3 ) )
				continue;
			int j = i + 3;
			// Reads at most five digits (j stops at i + 8).
			while ( j < length && j < i + 8 && Character.isDigit( text.charAt( j ) ) )
				j++;
			// For "SQL1482W text", the digits run from 3 to 6, giving j = 7 with four digits. 'W'
			// is a capital and is followed by a blank, so 'W' is returned. For "SQL123456W" the
			// scan stops after five digits at '6', which is not a capital, so no id is found.
			if ( j - i - 3 >= 4 && j < length && isCapitals( text, j, 1 )
				&& ( j + 1 == length || !Character.isLetterOrDigit( text.charAt( j + 1 ) ) ) )
				return text.charAt( j );
		}
		return 0;
	}

	private static boolean isCapitals( String text, int from, int count )
	{
		for ( int k = from; k < from + count; k++ )
		{
			char c = text.charAt( k );
			if ( c < 'A' || c > 'Z' )
				return false;
		}
		return true;
	}
}
