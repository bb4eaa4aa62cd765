package db2_390;

/**
 * Exception object indicating an error occurred in the DSNUTILS command.
 * The caller may elect to catch this specific exception and save the return code
 * from the DSNUTILS command.
 */
class DSNUTILSException extends Exception
{
	/**
	 * Holds the utility's maxret. DSNUTILSExecute throws this only when maxret exceeds 4.
	 */
	private int ReturnCode;

	/**
	 * Exception constructor
	 *
	 */
	DSNUTILSException (int returnCode, String text)
	{
		super (text);
		ReturnCode = returnCode;
	}

	/**
	 * Return the return code (MAXRET)..
	 */
	public int getReturnCode()
	{
		return ReturnCode;
	}
}
