package eltevo;

/**
 * This class is used for accessing information in a Java vector of
 * pointers to enum DDDenumElement class objects.
 */
public class DDDenumIterator {
	/**
	 * These fields are never touched by Java code here.
	 */
	private int peer;
	private int flags;

	static {
		// The library is loaded on class initialisation, and a missing dddjni fails the first use
		// with UnsatisfiedLinkError.
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();
	private native void peerFinalize();

	/**
	 * This is the default constructor for a <code>DDDenumIterator</code>.
	 */
	public DDDenumIterator() {
		// The list position and range limit are kept by the native peer created here.
		peerInitialize();
	}

	/**
	 * Sets the index within the list.
	 *
	 * @param listIndex A <code>int</code> containing the list index.
	 */
	public native void setListIndex(int listIndex);

	/**
	 * Gets the index within the list.
	 *
	 * @return A <code>int</code> value containing the list index.
	 */
	public native int getListIndex();

	/**
	 * Sets how many strings to read.
	 *
	 * @param rangeLimit A <code>int</code> representing the range limit.
	 */
	public native void setRangeLimit(int rangeLimit);

	/**
	 * Gets the limit of the range of strings contained in the list.
	 *
	 * @return A <code>int</code> representing the range limit.
	 */
	public native int getRangeLimit();

	/**
	 * Frees local memory.
	 */
	public void destroy() {
		// This releases the native peer without waiting for garbage collection.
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
