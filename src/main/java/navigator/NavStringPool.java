package navigator;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/**
 * Used for converting string in the Navigator.
 *
 * <p>
 * All strings are mapped using the Navigator string map file.
 * 
 */
public class NavStringPool extends DB2StringPoolFactory implements NvStringPoolValues
{
	
	/**
	 * Both fields are static and loaded lazily on the first call to any getter.
	 */
	private static GeneratedStringPool pool;
	private static boolean initialized = false;
	
	/**
	 * You are not allowed to instantiate the NavStringPool with the default constuctor it is <b>STATIC USE ONLY!</b>
	 */
	private NavStringPool()
	{
		//This will never be called...
	}

	/**
	 * Get a converted string.
	 * @param key string converting.
	 * @return converted string.
	 */
	public static String get(int key)
	{
		// No lock guards this check, so simultaneous first calls may each run initialize().
		if(!initialized)
		{
			initialize();
		}
		return pool.get(key);
	}
	
	/**
	 * Prepared substitution with both number and string replacements.
	 * @param key string converting.
	 * @param params replacements for the prepared place-holders {0}{1} etc.
	 *        params[0] will be inserted for the {0} place-holder.
	 * @return converted string.
	 */
	public static String get(int key, String params[])
	{
		if(!initialized)
		{
			initialize();
		}
		return pool.get(key, params);
	}
	
	/**
	 * Method run on close all. Used to null tables for reset. 
	 */
	public static void resetRuntimeStatics()
	{
		// Clearing the flag makes the next getter reload the table from "navstr".
		if(initialized)
		{
			pool.reset();
			initialized =  false;
			pool =  null;
		}
	}
	
	
	/**
	 * The following method will be run only once, if and when needed. It takes care
	 * of loading the string table and the assigning the unconvertedBytes. Prior to any of this 
	 * it also initializes a clean GeneratedStringPool.
	 */
	private static void initialize()
	{
		// The flag is set only after the load, so if loadStringPool throws, the next call tries
		// again.
		pool = new GeneratedStringPool();
		pool.unconvertedTextBytes = loadStringPool("navstr");
		initialized= true;
	}
		
	/*
	 * Get the mnemonic code for a given message id.
	 * 
	 * @param messageID The numeric message id
	 * @return The mnemonic code to be applied to an action, 0 if not specified
	 */
	public static int getMnemonicCode(int key)
	{
		//See if it has been initialized or not.
		if(!initialized)
		{
			initialize();
		}
		// Returns 0 when the key has no mnemonic.
		return pool.getMnemonicCode(key);
	}
}
