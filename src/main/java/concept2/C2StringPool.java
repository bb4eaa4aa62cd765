/*
 * Serves localized strings and mnemonic codes by index from the pool named C2_STRINGS. Every
 * accessor loads the pool on first use. resetRuntimeStatics drops the pool, so the next lookup
 * loads it again.
 */
package concept2;

import com.ibm.db2.tools.common.DB2StringPoolFactory;
import com.ibm.db2.tools.common.GeneratedStringPool;

public class C2StringPool extends DB2StringPoolFactory implements C2StringPoolValues {
	private static GeneratedStringPool m_pool;
	private static boolean m_initialized;
	
	public static String C2_STRINGS = "c2str";

	/**
	 * Only the static methods are used, so no instances are made.
	 */
	private C2StringPool() {}

	public static String get(int index) {
		if (!m_initialized)
			initialize();
			return m_pool.get(index);
	}

	public static String get(int index, String[] args) {
		if (!m_initialized)
			initialize();
			return m_pool.get(index, args);
	}

	public static void resetRuntimeStatics() {
		// The reset only runs once the pool is loaded. Calling it twice, or before any lookup,
		// does nothing.
		if (m_initialized) {
			m_pool.reset();
			m_initialized = false;
			m_pool = null;
		}
	}

	private static void initialize() {
		m_pool = new GeneratedStringPool();
		m_pool.unconvertedTextBytes = DB2StringPoolFactory.loadStringPool(C2_STRINGS);
		m_initialized = true;
	}

	public static int getMnemonicCode(int index) {
		if (!m_initialized)
			initialize();
			return m_pool.getMnemonicCode(index);
	}
}
