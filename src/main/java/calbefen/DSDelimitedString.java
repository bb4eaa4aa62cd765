package calbefen;

/**
 * Defines constants and attributes and methods common to all objects that require
 * names dealing with delimited identifiers.
 */
public abstract class DSDelimitedString 
{
	/**
	 * Only uppercase ASCII letters, digits and underscore count as ordinary, so any name with a
	 * lowercase letter or a space gets delimited.
	 */
	public static final String GOODCHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ_0123456789";
	public static final int MINLEN = 1;  // min length for a non-delimited identifier (DB2)
	public static final int MAX_ID_LENGTH = 128;  // max length for an identifier (DB2)
	protected String objectString = "";
	
	/**
	 * Sets the object string.
	 */
	public void setString(String instr)
	{
		// A null input is stored as "", so getString never returns null.
		if (instr == null)
			objectString = "";
		else
			objectString = instr;
	}
	
	/**
	 * Checks the string against DB2 standards for ordinary identifiers.
	 *
	 * @param str the identifier to check.
	 * @return <code>true</code> if the string starts with an uppercase letter, has no
	 *         invalid characters and the length of the string lies between the
	 *         minimum and maximum length.
	 */
	protected boolean isOrdinary(String str)
	{
		boolean ret = false;
		int len = str.length();

		// An empty string fails here. A null string throws. The first character must be an
		// uppercase letter, and every character must be in GOODCHARS.
		if ((len >= MINLEN) && (len <= MAX_ID_LENGTH))
			if (Character.isUpperCase(str.charAt(0)) && (areGoodCharacters(str)))
				ret = true;
			else
			  ret = false;
		else
			ret = false;  // too short or too long
		return ret;
	}
	
	/**
	 * Takes any identifier and wraps it in double quotes, doubling any double
	 * quotes nested in the identifier.
	 * @param instr the identifier to check.
	 * @see #expandSQuotes
	 */
	protected String wrapQuotes(String instr)
	{
		String outstr;
		char dquotes = 0x22;
		int len = instr.length();
		
		// The length is checked before quotes are doubled, so the result can be longer than 128.
		// Input outside 1..128 gives "". Example: a"b becomes "a""b".
		if ((len >= MINLEN) && (len <= MAX_ID_LENGTH)) {
			outstr = "" + dquotes;
			for (int i=0; i<len; i++) {
				outstr += instr.charAt(i);
				if (instr.charAt(i) == dquotes)
					outstr += dquotes;
			}
			outstr += dquotes;
		} else {
			outstr = "";
		}
		return outstr;
	}
	
	/**
	 * Expands any single quotes within the string.
	 * @param instr the identifier to check.
	 * @see #wrapQuotes
	 */
	public String expandSQuotes(String instr)
	{
		String outstr = "";
		char squote = 0x27;
		int len = instr.length();
		
		// Each single quote is doubled so the text can sit inside an SQL string literal. Example:
		// O'K becomes O''K.
		if (len > 0) {
			for (int i=0; i<len; i++) {
				outstr += instr.charAt(i);
				if (instr.charAt(i) == squote)
					outstr += squote;
			}
		}
		return outstr;
	}
	
	/**
	 * Returns the identifier surrounded by double quotes if the identifier
	 * does not meet DB2 standards for printable characters, lower/upper case,
	 * length, etc.
	 * 
	 * @param instr the identifier to check.
	 * @return the string, surrounded by double quotes (members are escaped quotes)
	 *         if it is not an ordinary identifier.
	 */
	public String db2DelimitedString(String instr)
	{
		String outstr = "";
		// A null input gives "".
		if (instr != null) 
			if (isOrdinary(instr))
				outstr = instr;
			else
				outstr = wrapQuotes(instr);
		return outstr;
	}
	
	/**
	 * Returns the object string.
	 */
	public String getString()
	{
		return objectString;
	}
	
	/**
	 * Returns the object string, stripped of any delimiting double quotes.
	 * (This gets a non-delimited equivalent string).
	 */
	public String getStringAsNonDelimited()
	{
		return unwrapQuotes(objectString);
	}
		
	/**
	 * Takes any identifier that has been wrapped in double quotes, undoubling any 
	 * doubled double quotes and doubling any single quotes nested in the identifier,
	 * and returns a non-delimited equivalent string.  If the identifier starts with
	 * a double quote, the first and last characters are dropped.
	 * @param instr the identifier to check.
	 * @see #wrapQuotes
	 */
	protected String unwrapQuotes(String instr)
	{
		String outstr;
		char dquotes = 0x22;
		char squotes = 0x27;
		
		outstr = "";
		int i = 0;
		int len = instr.length();
		if (len > 0) {
			// A leading double quote is taken as the opening delimiter. Shortening len then drops
			// the last character as the closing delimiter.
			if (instr.charAt(i) == dquotes) {
				i++;
				len--;
			}
			while (i<len) {
				outstr += instr.charAt(i);
				if (instr.charAt(i) == squotes)
					outstr += squotes;
				// A doubled double quote is collapsed to one. Single quotes are doubled, so "O'K"
				// becomes O''K and "a""b" becomes a"b.
				if ((instr.charAt(i) == dquotes) && (i+1 < instr.length()) && (instr.charAt(i+1) == dquotes))
					i++;  // skip past doubled quote
				i++;
			}
		}
		return outstr;
	}
	
	/**
	 * Returns true if all characters in the string are printable, uppercase 
	 * characters or digits or an underscore.
	 *
	 * @param txt the identifier to check
	 */
	protected boolean areGoodCharacters(String txt) 
	{
		boolean answer = true;
		int i = 0;
		int j = 0;
		
		for (i=0; i < txt.length(); i++) {
			j = GOODCHARS.indexOf(txt.charAt(i));
			if (j == -1) {
				answer = false;
				break;
			}
		}
		return answer;
	}
}
