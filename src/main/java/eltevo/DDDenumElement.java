package eltevo;

/**
 * This class is used for accessing information in the DB2(R)
 * database system enumeration elements table class.
 */
public class DDDenumElement {
	/**
	 * These fields are not read or written by Java code in this class.
	 */
	private int peer;
	private int flags;

	static {
		// The library is loaded on class initialisation, and a missing dddjni fails the first use
		// with UnsatisfiedLinkError.
		System.loadLibrary("dddjni");
	}

	private native void peerInitialize();
	/**
	 * This overload receives all six constructor values unchanged.
	 */
	private native void peerInitialize(long enumid, long enumvalue, long sdigit, long edigit, String nlsstring, String enumstring);
	private native void peerFinalize();

	/**
	 * Creates a <code>DDDenumElement</code> object with the given values.
	 *
	 * @param enumid The enumeration identifier in which this enumeration
	 *               belongs.
	 * @param enumvalue The enumeration ordinal value.
	 * @param sdigit The start digit.
	 * @param edigit The end digit.
	 * @param nlsstring The NLS string value.
	 * @param enumstring The enumeration string value.
	 */
	public DDDenumElement(long enumid, long enumvalue, long sdigit, long edigit, String nlsstring, String enumstring) {
		// No Java field keeps these values; they are passed straight to the native side.
		peerInitialize(enumid, enumvalue, sdigit, edigit, nlsstring, enumstring);
	}

	/**
	 * This is the default constructor for a <code>DDDenumElement</code>
	 * object.
	 */
	public DDDenumElement() {
		// Nothing is passed in, so the native peer starts without enumeration values.
		peerInitialize();
	}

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
