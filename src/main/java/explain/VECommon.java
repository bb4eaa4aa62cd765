package explain;

/**
 * This class contains the constants that is used by more than one class.
 *
 **/
public class VECommon {

	/**
	 * Possible values in column PREFETCH of table PLAN_TABLE.
	 **/
	// Prefetch Values
	public static final int PTABLE_UNREC = 1; // '-'
	/**
	 * Prefetch codes use 1 to 10 and lock modes use 21 to 27. Because the ranges are separate, a
	 * value from one set never equals a value from the other. New codes should stay inside their
	 * own range.
	 */
	public static final int PTABLE_EXC = 2;
	public static final int PTABLE_INT = 3; // 'I' -- index
	public static final int PTABLE_NONE = 4; // 'N'
	public static final int PTABLE_INTSHARE = 5; // 'S' -- index+scan
	public static final int PTABLE_REUSE = 6; // 'V' -- long components
	public static final int PTABLE_SHARE = 7; // 'U' -- long components
	public static final int PTABLE_SIE = 8;
	public static final int PTABLE_SUPER = 9;
	public static final int PTABLE_UPDATE = 10;

	/**
	 * Possible values in column LOCK_MODE of table PLAN_TABLE.
	 **/
	// Lock Modes
	public static final int PROW_UNREC = 21; // '-'
	public static final int PROW_EXC = 22; // 'X' -- exclusive
	public static final int PROW_NONE = 23; // 'N'
	public static final int PROW_SHARE = 24; // 'S' -- share
	public static final int PROW_SHORT = 25;
	public static final int PROW_UPDATE = 26; // 'U' -- update
	public static final int PROW_NEXT_KEY_SHARE = 27;

} // VECommon
