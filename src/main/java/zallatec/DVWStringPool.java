/*
 * Lazily builds one static GeneratedStringPool on first use and answers string and mnemonic
 * lookups by integer key.
 */
package zallatec;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/*
 * String Pool for the zallatec windows and objects
 */
public class DVWStringPool extends DB2StringPoolFactory implements DVWStringPoolValues {
	
	private static GeneratedStringPool pool;
	private static boolean initialized;

	/**
	 * Private, so the pool is reached only through the static methods.
	 */
	private DVWStringPool() {
		super();
	}

	/**
	 * Return string as requested from string pool
	 */
	public static String get(int key) {
		// The first call to get or getMnemonic builds the pool, and later calls reuse it.
		if(!initialized)
			initialize();
		return pool.get(key);
	}

	/**
	 * Return mnemonic to requested string as requested from string pool
	 */
	public static char getMnemonic(int key) {
		char c;
		if(!initialized)
			initialize();
		// '\0' when the pool lacks mnemonic support, else the accelerator code as a char.
		if(pool.weHaveMnemonicSupport_HACK())
			c = (char)pool.getAcceleratorCode(key);
		else
			c = '\0';
		
		return c;
	}

	/**
	 * Initialize static members
	 */
	private static void initialize() {
		pool = new GeneratedStringPool();
		// the string pool base name is fixed
		pool.unconvertedTextBytes =  loadStringPool("dvwstr");
		initialized = true;
	}
}
