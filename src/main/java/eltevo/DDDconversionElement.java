package eltevo;

/**
 * This class is used for accessing information in the conversion
 * data types table.
 */
public class DDDconversionElement {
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
	 * Creates an instance of <code>DDDconversionElement</code>.
	 */
	public DDDconversionElement() {
		// Every native getter below reads from the peer created here, so this call must come
		// first.
		peerInitialize();
	}

	/**
	 * Returns the type of database.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getDatabaseType();

	/**
	 * Returns the database system's native data type.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getNativeDataType();

	/**
	 * Returns the ODBC equivalent name.
	 *
	 * @return A <code>String</code> object.
	 */
	public native String getODBCEquivalent();

	/**
	 * Is the field required to be set.
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean isPrecisionRequired();

	/**
	 * Is the field required to be set.
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean isScaleRequired();

	/**
	 * Does this native data type specify precision in length instead of the
	 * number of digits.
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean isPrecisionLength();

	/**
	 * Returns the default precision for this data type.
	 *
	 * @return A <code>long</code> containing the value.
	 */
	public native long getDefaultPrecision();

	/**
	 * Returns the default scale value for this data type.
	 *
	 * @return A <code>long</code> containing the value.
	 */
	public native long getDefaultScale();

	/**
	 * Is this a text data type.
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean isTextApplicable();

	/**
	 * Is this data type allowed to be null.
	 *
	 * @return <code>true</code> or <code>false</code>.
	 */
	public native boolean isNullApplicable();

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
