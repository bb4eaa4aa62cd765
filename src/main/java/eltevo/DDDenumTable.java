package eltevo;

import elmeria.VWRC;

/**
 * This class wraps the enumeration table.
 */
public class DDDenumTable {
	/**
	 * No Java code in this class reads or writes these fields.
	 */
	private int peer;
	private int flags;

	static {
		// The library is loaded on class initialisation. The static native methods need it as
		// well, so a missing dddjni fails even calls that make no instance.
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();
	private native void peerFinalize();

	/**
	 * Creates an instance of <code>DDDenumTable</code>.
	 */
	public DDDenumTable() {
		// Each constructed table gets its own peer. getInstance() is a separate native path and
		// does not go through this constructor.
		peerInitialize();
	}

	/**
	 * Creates the DB2 table.
	 */
	public native VWRC createDB2Table();

	/**
	 * Stores the enumeration table.
	 */
	public native VWRC store();

	/**
	 * Loads the enumeration table from the given path.
	 */
	public native VWRC load(String enumFilePath);

	/**
	 * Method to return the enumeration table instance.
	 */
	public static native DDDenumTable getInstance();

	/**
	 * Returns the string for an enumeration value.
	 */
	public static native String enumToString(int enumid, long enumval, long nlsid);

	/**
	 * Looks up the enumeration value for a string.
	 *
	 * @param enumid A <code>int</code> containing the enumeration ID.
	 * @param enumstring A <code>String</code> containing the string that
	 *        corresponds with an enumeration value.
	 * @param qualified A <code>boolean</code> indicating qualification.
	 * @return A <code>long</code> containing the value corresponding to the
	 *         given enumeration ID.
	 */
	public static native long enumFromString(int enumid, String enumstring, boolean qualified);

	/**
	 * Returns a list handle built by this method. The first enum is returned,
	 * and the iterator is started such that the next call to listNext() will
	 * return the second enum.
	 *
	 * @param walkid A <code>int</code> containing the enumeration ID.
	 * @param iterator A <code>DDDenumIterator</code> containing the
	 *        <code>int</code> or pointer to the desired list.
	 * @return A <code>String</code> containing an enumeration string.
	 */
	public native static String listFirst(int walkid, DDDenumIterator iterator);

	/**
	 * Returns the next list element.
	 *
	 * @param walkid A <code>int</code> containing the enumeration ID.
	 * @param iterator A <code>DDDenumIterator</code> containing the
	 *        <code>int</code> or pointer to the desired list.
	 * @return A <code>String</code> containing an enumeration string.
	 */
	public native static String listNext(int walkid, DDDenumIterator iterator);

	/**
	 * Looks up and returns the corresponding enumeration string for a
	 * specific enumeration ID.
	 *
	 * @param enumid A <code>long</code> containing the ID.
	 * @return A <code>String</code> containing the enumeration string.
	 */
	public native static String NLSLoadResString(long enumid);

	/**
	 * Frees local memory.
	 */
	public void destroy() {
		// This frees this object's native peer at once. The static lookup methods take no instance
		// and do not use it.
		peerFinalize();
	}

	/**
	 * Calls peerFinalize() and frees local memory.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
		peerFinalize();
	}
}
