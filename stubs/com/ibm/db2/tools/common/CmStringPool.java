/*
 * Stand-in for CmStringPool of the outside tools library: the common strings of the tools (button
 * labels and the like), loaded from the string pool "cmstr" on first use.
 */
package com.ibm.db2.tools.common;

public class CmStringPool extends DB2StringPoolFactory implements CmStringPoolValues
{
	private static GeneratedStringPool pool;
	private static boolean initialized = false;

	private CmStringPool()
	{
	}

	public static String get(int key)
	{
		if (!initialized)
			initialize();
		return pool.get(key);
	}

	/**
	 * The mnemonic character of an entry, '\0' when it has none.
	 */
	public static char getMnemonic(int key)
	{
		if (!initialized)
			initialize();
		return (char)pool.getMnemonicCode(key);
	}

	private static void initialize()
	{
		pool = new GeneratedStringPool();
		pool.unconvertedTextBytes = loadStringPool("cmstr");
		initialized = true;
	}
}
