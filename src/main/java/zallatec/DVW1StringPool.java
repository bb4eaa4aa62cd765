package zallatec;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

/*
 * Parametric String Pool for the zallatec1 data flow operation plug-ins
 */
public class DVW1StringPool extends DB2StringPoolFactory implements DVW1StringPoolValues {
	
	private static GeneratedStringPool pool;
	private static boolean initialized;

	/**
	 * Private, so the pool is reached only through the static methods.
	 */
	private DVW1StringPool() {
		super();
	}

	/**
	 * Return string as requested from string pool
	 */
	public static String get(int key) {
		// Every accessor loads the pool on first use, and loads it again after
		// resetRuntimeStatics.
		if(!initialized)
			initialize();
		return pool.get(key);
	}

	/**
	 * Return parameterized string as requested from string pool
	 */
	public static String get(int key, String args[]) {
		if(!initialized)
			initialize();
		return pool.get(key, args);
	}

	/**
	 * Return mnemonic to requested string as requested from string pool
	 */
	public static char getMnemonic(int key) {
		char c;
		if(!initialized)
			initialize();
		// Yields '\0' when the pool lacks mnemonic support. Otherwise the accelerator code is cast
		// to char.
		if(pool.weHaveMnemonicSupport_HACK())
			c = (char)DVW1StringPool.getAcceleratorCode(key);
		else
			c = '\0';
		
		return c;
	}

	/**
	 * Return accelerator code for the specified key
	 */
	public static int getAcceleratorCode(int key) {
		if(!initialized)
			initialize();
		return pool.getAcceleratorCode(key);
	}

	/**
	 * Return Modifier code for the specified key
	 */
	public static int getAcceleratorModifierCode(int key) {
		if(!initialized)
			initialize();
		return pool.getAcceleratorModifierCode(key);
	}

	/**
	 * Reset initialized string pool.
	 */
	public static void resetRuntimeStatics() {
		// Acts only once loaded, so pool is non-null here. The next accessor call reloads it.
		if(initialized) {
			pool.reset();
			initialized = false;
			pool = null;
		}
	}

	/**
	 * Initialize static members
	 */
	private static void initialize() {
		pool = new GeneratedStringPool();
		// the string pool base name is fixed
		pool.unconvertedTextBytes =  loadStringPool("dvw1str");
		// Set last, so if loading throws, the flag stays false and the next call tries again.
		initialized = true;
	}

	/**
	 * Return the mnemonic code for the specified key.
	 *
	 * @param key The code assigned to the menu or menu item.
	 * @return the mnemonic value for the menu or menu item.
	 */
	public static int getMnemonicCode(int key) {
		if(!initialized)
			initialize();
		return pool.getMnemonicCode(key);
	}

}
