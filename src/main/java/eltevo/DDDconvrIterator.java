package eltevo;

/**
 * This class is used for accessing information in a Java vector of
 * pointers to conversion data types elements.
 */
public class DDDconvrIterator {
	/**
	 * No Java code here touches these fields; only the native methods see them.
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
	 * Creates an instance of <code>DDDconvrIterator</code>.
	 */
	public DDDconvrIterator() {
		// The list index and range limit live in the native peer, not in Java fields.
		peerInitialize();
	}

	/**
	 * Sets the list index.
	 *
	 * @param lindex An integer value representing the index.
	 */
	public native void setListIndex(int lindex);

	/**
	 * Getter method for the index data.
	 *
	 * @return An integer value.
	 */
	public native int getListIndex();

	/**
	 * Sets the range limit.
	 *
	 * @param rlimit An integer value representing the new range limit.
	 */
	public native void setRangelimit(int rlimit);

	/**
	 * Getter method for the range limit data.
	 *
	 * @return An integer value.
	 */
	public native int getRangelimit();

	/**
	 * Frees local memory.
	 */
	public void destroy() {
		// This frees the native peer at once instead of at finalization.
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
