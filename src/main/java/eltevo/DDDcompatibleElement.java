package eltevo;

/**
 * This class is used for accessing information in the compatible data
 * types table.
 */
public class DDDcompatibleElement {
	/**
	 * No Java code in this class reads or writes these fields; they are left to the native
	 * methods.
	 */
	private int peer;
	private int flags;

	static {
		// The library loads when the class is initialised. If dddjni cannot be found, the first
		// use fails with UnsatisfiedLinkError.
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();
	private native void peerFinalize();

	/**
	 * Creates an instance of <code>DDDcompatibleElement</code>.
	 */
	public DDDcompatibleElement() {
		// The native getters depend on the peer set up here.
		peerInitialize();
	}

	/**
	 * Generate the ODBC equivalent type.
	 *
	 * @return A <code>String</code> containing the ODBC type for the
	 *         given database management systems data type.
	 */
	public native String getODBCTypeSrc();

	/**
	 * Returns the compatible data type.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getODBCTypeComp();

	/**
	 * Frees local memory.
	 */
	public void destroy() {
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
