package eltevo;

/**
 * This class is used for accessing information in the <code>FindId</code>
 * data types table.
 */
public class DDDfindElement {
	/**
	 * Java code in this class never reads or writes these fields.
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
	 * Creates an instance of <code>DDDfindElement</code>.
	 */
	public DDDfindElement() {
		// The getters read attribute, column and class names from the native peer set up here.
		peerInitialize();
	}

	/**
	 * Gets the attribute name.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getAttributeName();

	/**
	 * Gets the column name.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getColumnName();

	/**
	 * Gets the <code>ddd</code> class.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getdddClass();

	/**
	 * Gets the find identifier.
	 *
	 * @return A <code>int</code> value.
	 */
	public native int getFindIdentifier();

	/**
	 * Determines if this is a logical or comparison operator
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean isLogicalOper();

	/**
	 * Determines if quotes are to be used for the search token.
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean useQuotes();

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
