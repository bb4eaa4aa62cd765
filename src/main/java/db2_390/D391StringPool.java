package db2_390;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * D391StringPool
 *
 */

public class D391StringPool extends DB2StringPoolFactory implements D391StringPoolValues
{
//  Constructors
// Prevent construction
 private D391StringPool()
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
  // Any accessor loads the "d391str" table on first use; no setup call is needed.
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
		// Without mnemonic support this returns '\0'. Otherwise the accelerator code is cast to
		// char, for example 70 to 'F'.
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
  // Clearing both the flag and the pool makes the next lookup reload the table. Does nothing if
  // the table was never loaded.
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
  byte[] textTable = loadStringPool("d391str");
  pool.unconvertedTextBytes=textTable;
  // The flag is set last, after the pool has its bytes.
  initialized=true;
}
}
