package db2_390;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * D390StringPool
 *
 */

public class D390StringPool extends DB2StringPoolFactory implements D390StringPoolValues
{
//  Constructors
// Prevent construction
 private D390StringPool()
{
}
	private static GeneratedStringPool pool;
private static boolean initialized = false;


	/**
	Retrieve one non-parameterized string from the pool
@param s50 the internal software id of the string to be retrieved.
@return	The string as a character String
	*/
public static	String get(int s50)
{
  // The table is loaded on the first call of any accessor, so callers need no separate setup.
  if (!initialized)
	  initialize();

	return pool.get(s50);
}


	/**
	Retrieve one parameterized string from the pool.
	@param s50 the internal software id
	@param parms the parameter strings to be substituted for {0},{1},
	{2}, etc in the string resource)
	@return   String
	*/
public static	String get(int s50, String[] parms)
{
  if (!initialized)
	  initialize();

	return pool.get(s50,parms);
}


	/**
	Retrieve mnemonic character for a string
@param s50 the string id
@return	The mnemonic character.
	*/
	public static char getMnemonic(int s50)
	{
		if (!initialized)
			initialize();

		char mnemonicChar;
		// Without mnemonic support the result is '\0'. Otherwise the accelerator code is cast to
		// char, so code 70 gives 'F'.
		if (pool.weHaveMnemonicSupport_HACK())
		{
			int mnemonic;
			mnemonic = getAcceleratorCode(s50);
			mnemonicChar = (char) mnemonic;
		}
		else
			mnemonicChar = '\0';
		return mnemonicChar;
	}


	/**
	Retrieve ACCELERATOR CODE for a string
	@param s50 the string id
	@return	The code
	*/
public static int getAcceleratorCode(int s50)
{
  if (!initialized)
	  initialize();

	return pool.getAcceleratorCode(s50);
}


	/**
	Retrieve ACCELERATOR Modifier CODE for a string
	@param s50 the string id
	@return	The code
	*/
public static int getAcceleratorModifierCode(int s50)
{
  if (!initialized)
	  initialize();

	return pool.getAcceleratorModifierCode(s50);
}


	/**
	Reset statics for restart
	*/
static public void resetRuntimeStatics()
{
  // Drops the pool and clears the flag, so the next lookup reloads the table. Does nothing if the
  // table was never loaded.
  if (initialized)
		{
	  pool.reset();
	  initialized=false;
	  pool=null;
		}
}


/**
 * Load the string table into a new pool
 */
private static void initialize()
{
  pool = new GeneratedStringPool();
  byte[] textTable = loadStringPool("d390str");
  pool.unconvertedTextBytes=textTable;
  // The flag is set only after the pool holds the bytes of "d390str".
  initialized=true;
}
}
