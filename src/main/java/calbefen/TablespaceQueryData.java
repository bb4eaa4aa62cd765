/*
 * Holds the fields of one tablespace entry, read in a fixed order from a DB2Message reply when the
 * object is built and never changed afterwards. The public constants are bit masks for testing the
 * type flags and the state word with bitwise AND.
 */
package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

/**
 *
 * <b>Purpose:</b>
 * <UL CLASS=purposelist>
 * <LI>Tablespace data as read from a DB2 message
 * </UL>
 *
 */
 public class TablespaceQueryData {

 	/**
 	 * Type masks are meant to be ANDed with getFlags(). FLAG_ANY is 0, so ANDing with it always
 	 * yields 0.
 	 */
 	public static final int FLAG_SMS  = 0x0001;
 	public static final int FLAG_DMS  = 0x0002;
 	public static final int FLAG_ANY  = 0x0000;
 	public static final int FLAG_LONG = 0x0020;
 	public static final int FLAG_TMP  = 0x0010;
 	
 	public static final int FLAG_TMP_RECOVERY = 0x00020000;

    /**
     * State masks are meant to be ANDed with getState(), and several bits can be set at once.
     * STATE_NORMAL is 0, the value when no bit is set.
     */
    public static final int STATE_NORMAL             = 0x00000000;
 	public static final int STATE_QUIESCED_SHARE     = 0x00000001; ///< SHARE
 	public static final int STATE_QUIESCED_UPDATE    = 0x00000002; ///< UPDATE
 	public static final int STATE_QUIESCED_EXCLUSIVE = 0x00000004; ///< exclusive
 	public static final int STATE_LOAD_PENDING = 0x00000008;

 	public static final int STATE_DELETE_PENDING = 0x00000010;
 	public static final int STATE_BACKUP_PENDING = 0x00000020;
 	public static final int STATE_ROLLFORWARD_IN_PROGRESS = 0x00000040;
 	public static final int STATE_ROLLFORWARD_PENDING = 0x00000080;


 	public static final int STATE_RESTORE_PENDING = 0x00000100;
 	/**
 	 * This has the same value as STATE_RESTORE_PENDING, so a bit test cannot tell the two apart.
 	 */
 	public static final int STATE_RECOVERY_PENDING = 0x00000100;
 	public static final int STATE_DISABLE_PENDING = 0x00000200;
 	public static final int STATE_REORG_IN_PROGRESS = 0x00000400;

 	public static final int STATE_BACKUP_IN_PROGRESS = 0x00000800;
 	public static final int STATE_STORDEF_PENDING = 0x00001000;
 	public static final int STATE_RESTORE_IN_PROGRESS = 0x00002000;
 	public static final int STATE_OFFLINE = 0x00004000;

 	public static final int STATE_DROP_PENDING = 0x00008000;
 	public static final int STATE_STORDEF_ALLOWED = 0x02000000;
 	public static final int STATE_STORDEF_FINAL_VERSION = 0x04000000;
 	public static final int STATE_STORDEF_CHANGED = 0x08000000;

 	public static final int STATE_REBAL_IN_PROGRESS = 0x10000000;
 	public static final int STATE_PSTAT_DELETION = 0x20000000;
 	public static final int STATE_PSTAT_CREATION = 0x40000000;
 	/**
 	 * This has the same value as STATE_LOAD_PENDING.
 	 */
 	public static final int STATE_STATE_SET = 0x00000008;


    private int id;
    private String name;
    private int totalPages;
    private int useablePages;

    private int flags;
    private int pageSize;
    private int extentSize;
    private int prefetchSize;
    private int numContainers;
    private int state;
    private String timestamp;


	/**
	 * Each call consumes the next value from the reply, so the field order here must match the
	 * reply layout exactly. Moving or dropping one read shifts every field read after it.
	 */
	public TablespaceQueryData (DB2Message reply) {

		id = reply.nextInt();;			// tablespace id
		// This value is read only to move the reply past it and is then discarded.
		reply.nextInt();				// unknown
		name = reply.nextAsciiStr();	// name

		totalPages = reply.nextInt();;
		useablePages = reply.nextInt();;

		flags = reply.nextInt();;		// tablespace type
		pageSize = reply.nextInt();;	// size of one page in bytes
		extentSize = reply.nextInt();;
		prefetchSize = reply.nextInt();;
		numContainers = reply.nextInt();;
		state = reply.nextInt();;

		// The timestamp is kept as the string read from the reply, with no parsing.
		timestamp = reply.nextAsciiStr();
	}

	public int getId() {return id;}
	public String getName() {return name;}
	public int getTotalPages() {return totalPages;}
	public int getUseablePages() {return useablePages;}
	public int getFlags() {return flags;}
	public int getPageSize() {return pageSize;}
	public int getExtentSize() {return extentSize;}
	public int getPrefetchSize() {return prefetchSize;}
	public int getNumContainers() {return numContainers;}
	public int getState() {return state;}
	public String getTimestamp() {return timestamp;}
}
