/*
 * Defines the base network message, which holds header, command, return-code and query fields,
 * writes itself as UTF-16 text and pushes itself over a new TCP socket. A sender fills the fields
 * (reset supplies defaults), calls setHeaderForSend and then send. send computes calculateSize,
 * connects, writes that size as a 4-byte int and calls packMessage. packMessage writes a fixed
 * header of eye catcher, one-letter character type and zero-padded size, then every value as a
 * five-digit length followed by its text, ending with the column attribute list, the result set
 * and the commit flag. calculateSize, packMessage and unpackMessage handle the same fields in the
 * same order, so a field added to one must be added to all three.
 */
package elmeria;

import eltevo.DDDTimeStamp;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.sql.Types;
import java.util.Vector;

/************ Class VWBaseMessage ************/


/** This is THE class in the messaging model. This is the only class that implements the socket communication.
	All message classes must extend this class because they "become" this class when sent over the network.
*/
public class VWBaseMessage extends VWRC {
	/** release level (can be used for archaeological research in the future) */
	public static final String RELEASE_LEVEL	= "7.1.0";

	// Character types
	public static final int CHARTYPE_NONE		= 0;
	/**
	 * getCharacterTypeCode maps each value to a one-letter code (U, A, D); CHARTYPE_NONE and any
	 * other value map to a single blank, so the header's character slot always takes one char.
	 */
	public static final int CHARTYPE_UNI		= 1;
	public static final int CHARTYPE_ASCII		= 2;
	public static final int CHARTYPE_DBCS		= 3;

	// message types
	public static final int MSGTYPE_NONE	= 0;
	/**
	 * setMessageType picks the eye catcher from these values; a value outside 1..5 gives an
	 * all-blank eye catcher.
	 */
	public static final int MSGTYPE_BASE	= 1;
	public static final int MSGTYPE_AGENT	= 2;
	public static final int MSGTYPE_LOG		= 3;
	public static final int MSGTYPE_KERNEL	= 4;
	public static final int MSGTYPE_WIP		= 5;

	// debug flags
	public static final int DEBUG_NONE	= 0;
	/**
	 * These are sent and received as the decimal text of debugFlags; this class only stores,
	 * prints and transmits the number.
	 */
	public static final int DEBUG_LEVEL1= 1;
	public static final int DEBUG_LEVEL2= 2;
	public static final int DEBUG_LEVEL3= 3;

	// object types
	public static final byte OBJTYPE_NONE		= (byte)0;
	/**
	 * Each object type is a distinct single bit (1, 2, 4 ... 64), unlike the sequential create
	 * types below.
	 */
	public static final byte OBJTYPE_TABLE		= (byte)1;
	public static final byte OBJTYPE_SYSTABLE	= (byte)2;
	public static final byte OBJTYPE_VIEW		= (byte)4;
	public static final byte OBJTYPE_ALIAS		= (byte)8;
	public static final byte OBJTYPE_SYNONYM	= (byte)16;
	public static final byte OBJTYPE_REPL_TABLE	= (byte)32;
	public static final byte OBJTYPE_REPL_VIEW	= (byte)64;

	public static final byte XF_CREATETYPE_NONE			= (byte)0;
	public static final byte XF_CREATETYPE_NOCREATE		= (byte)1;
	public static final byte XF_CREATETYPE_FENCED		= (byte)2;
	public static final byte XF_CREATETYPE_NOTFENCED 	= (byte)3;

	// MAIN commands
	public static final int COMMAND_NONE				= 0;
	/**
	 * Main command codes travel as the decimal text of the command field; for example,
	 * TEST_CONNECT goes on the wire as the field "0000217".
	 */
	public static final int POPULATE_BV					= 1;
	public static final int POPULATE_BE					= 2;
	public static final int CANCEL_BE					= 3;
	public static final int REPLACE_BV					= 4;
	public static final int REPLACE_BE					= 5;
	public static final int PURGE_BE					= 6;
	public static final int CREATE_BV_TABLE				= 7;
	public static final int DROP_BV_TABLE				= 8;
	public static final int ACTIVATE_BV_SCHEDULES		= 9;
	public static final int SUSPEND_BV_SCHEDULES		= 10;
	public static final int CREATE_BV_ALIAS				= 11;
	public static final int DROP_BV_ALIAS				= 12;
	public static final int REISSUE_BV_GRANTS			= 13;
	public static final int QUERY_ROW_COUNT				= 14;
	public static final int IMPORT_TABLE_NAMES			= 15;
	public static final int IMPORT_COLUMNS				= 16;
	public static final int TEST_CONNECT				= 17;
	public static final int REGISTER_CLIENT				= 18;
	public static final int DEREGISTER_CLIENT			= 19;
	public static final int WIP_UPDATE					= 20;
	public static final int SHUTDOWN_KERNEL				= 21;
	public static final int SHUTDOWN_AGENT				= 22;
	public static final int STARTUP_AGENT				= 23;
	public static final int TERMINATE_KERNEL_JOB		= 24;
	public static final int TOGGLE_SCHEDULE_MODE		= 25;
	public static final int AUTHENTICATE_USER			= 26;
	public static final int ALTER_BV_TABLE				= 27;
	public static final int IMPORT_PRIMARY_KEY			= 28;
	public static final int IMPORT_FOREIGN_KEYS			= 29;
	public static final int SQL_PIPE					= 30;
	public static final int FETCH_CONFIGURATION			= 31;
	public static final int UPDATE_CONFIGURATION		= 32;
	public static final int GET_DB_INFO					= 33;
	public static final int VIEW_FILE					= 34;
	public static final int IMPORT_DPTABLE_NAMES		= 35;
	public static final int ALTER_TABLE					= 36;
	public static final int INSTALL_TRANSFORMER			= 37;


	// subcommands used for remote agents

	public static final int SUBCOMMAND_NONE				= 0;
	/**
	 * Subcommand codes travel the same way in the subCommand field. Their numbering is independent
	 * of the main commands, so 37 is EXEC_DDL here but INSTALL_TRANSFORMER among the commands.
	 */
	public static final int SUBCOMMAND_CANCEL			= 1;
	public static final int SUBCOMMAND_COMMIT_WORK		= 2;
	public static final int SUBCOMMAND_CONNECT_TO_SOURCE= 3;
	public static final int SUBCOMMAND_CONNECT_TO_TARGET= 4;
	public static final int SUBCOMMAND_COPY_FILE		= 5;
	public static final int SUBCOMMAND_CREATE_ALIAS		= 6;
	public static final int SUBCOMMAND_CREATE_BUSINESS_VIEW		= 7;
	public static final int SUBCOMMAND_DELETE_ALIAS		= 8;
	public static final int SUBCOMMAND_DELETE_EDITION	= 9;
	public static final int SUBCOMMAND_DELETE_FILE		= 10;
	public static final int SUBCOMMAND_DELETE_BUSINESS_VIEW	= 11;
	public static final int SUBCOMMAND_DESCRIBE_COLUMNS	= 12;
	public static final int SUBCOMMAND_DISCONNECT_FROM_SOURCE	= 13;
	public static final int SUBCOMMAND_DISCONNECT_FROM_TARGET	= 14;
	public static final int SUBCOMMAND_FETCH_AND_INSERT_X		= 15;
	public static final int SUBCOMMAND_GRANT_BV_PRIVILEGE		= 16;
	public static final int SUBCOMMAND_IMPORT_COLUMNS	= 17;
	public static final int SUBCOMMAND_IMPORT_TABLE_NAMES		= 18;
	public static final int SUBCOMMAND_KILL_AGENT		= 19;
	public static final int SUBCOMMAND_MOUNT_DRIVE		= 20;
	public static final int SUBCOMMAND_PREPARE_INSERT_STATEMENT	= 21;
	public static final int SUBCOMMAND_PREPARE_SELECT_STATEMENT	= 22;
	public static final int SUBCOMMAND_QUERY_STATUS		= 23;
	public static final int SUBCOMMAND_ROLLBACK_WORK	= 24;
	public static final int SUBCOMMAND_RUN_SYSTEM_COMMAND	= 25;
	public static final int SUBCOMMAND_RUN_UDP			= 26;
	public static final int SUBCOMMAND_SELECT_AND_INSERT_EDITION	= 27;
	public static final int SUBCOMMAND_SELECT_EDITION	= 28;
	public static final int SUBCOMMAND_SHUTDOWN_AGENT	= 29;
	public static final int SUBCOMMAND_SPAWN_AGENT		= 30;
	public static final int SUBCOMMAND_UNMOUNT_DRIVE	= 31;
	public static final int SUBCOMMAND_ALTER_TABLE		= 32;
	public static final int SUBCOMMAND_IMPORT_PRIMARY_KEY		= 33;
	public static final int SUBCOMMAND_IMPORT_FOREIGN_KEYS		= 34;
	public static final int SUBCOMMAND_PREPARE_PROCEDURE		= 35;
	public static final int SUBCOMMAND_SAMPLE_CONTENT			= 36;
	public static final int SUBCOMMAND_EXEC_DDL					= 37;
	public static final int SUBCOMMAND_VIEW_FILE_CONTENT		= 38;
	public static final int SUBCOMMAND_INSTALL_TRANSFORMER		= 39;


	/**
	 * Once set through setEyeCatcher, which setMessageType calls, this is always EYE_CATCHER_LEN
	 * characters long, so packMessage writes it without a length prefix.
	 */
	private String eyeCatcher;
	private int characterType;
	private int messageID;
	private String releaseLevel;
	/**
	 * Kept in step with eyeCatcher: only setMessageType writes it, and that method also resets the
	 * eye catcher.
	 */
	private int messagetype;

	// message origin
	private String originQueueName;
	private String originQueueHost;
	private int originQueuePort;
	/**
	 * Dotted address string chosen by setHeaderForSend; it stays empty when the requested address
	 * does not belong to this host.
	 */
	private String originInetAddr;

	// message destination
	private String destQueueName;
	private String destQueueHost;
	private int destQueuePort;

	/**
	 * Selects the route in send: true sends to the destination queue, false sends back to the
	 * origin queue.
	 */
	private boolean isRequest;
	private boolean isReplyNeeded;

	// command information
	private int command;
	private int subCommand;
	private int debugFlags;

	// parms
	private DDDTimeStamp transmitTS;
 
	/**
	 * Written as the decimal text of the signed byte, so -1 travels as the two characters "-1" and
	 * is parsed back with Byte.parseByte.
	 */
	private byte filterFlag;
	private String BVName;
	private long BENumber;
	private String SQLStmt1;
	private String SQLStmt2;
	private long rowsRequested;
	/**
	 * unpackMessage reads this field before the result set, and readResultsetFromStream uses it
	 * when reading rows.
	 */
	private long rowsReceived;
	/**
	 * readResultsetFromStream fills this with rows; reset replaces it with an empty VWResultSet.
	 */
	private VWResultSet dataViewingRS;
	// protected so subclasses may read it without using get...ResultSetMetaData().
	protected VWResultSetMetaData dataViewingCAL;	// column attribute list

	/**
	 * Sent as 1 or 0 in the final field of every message.
	 */
	private boolean commitFlag;


	///////////////////
	// constants

	/** Length of a character in a message */
	protected final static int CHAR_SIZE = 2;

	/** Size of field length field in a message */
	protected final static int FIELD_SIZE_LEN = 5;

	/**
	 * Also the width of the zero-padded size in the header, so the fixed header is 10 + 1 + 10 =
	 * 21 chars, or 42 bytes at CHAR_SIZE.
	 */
	private final static int EYE_CATCHER_LEN = 10;
	// setEyeCatcher blank-pads these strings to EYE_CATCHER_LEN characters
	private final static String EYE_CATCHER_BASE	= "VWBase";
	private final static String EYE_CATCHER_AGENT	= "VWAgent";
	private final static String EYE_CATCHER_LOG		= "VWLog";
	private final static String EYE_CATCHER_KERNEL	= "VWKernel";
	private final static String EYE_CATCHER_WIP		= "VWWip";


	// CONSTRUCTOR method
	// ====================
	/** Constructor method; will call the 'reset' method */
	public VWBaseMessage() {
		// reset can be overridden, so a subclass override runs from here before that subclass's
		// own field initializers have executed.
		reset();
	}


	/** Resets all message fields to their default values */
	public void reset() {
		// The inherited VWRC fields are cleared first, then every message field is set.
		// setMessageType(MSGTYPE_BASE) also sets the eye catcher to "VWBase" followed by four
		// blanks.
		super.reset();
		setCharacterType(CHARTYPE_UNI);
		setMessageID(0);
		setReleaseLevel(RELEASE_LEVEL);
		setMessageType(MSGTYPE_BASE);
		setOriginQueueName("");
		setOriginQueueHost("");
		setOriginQueuePort(0);
		setOriginInetAddr("");
		setDestQueueName("");
		setDestQueueHost("");
		setDestQueuePort(0);
		setIsRequest(true);
		setIsReplyNeeded(true);
		setCommand(COMMAND_NONE);
		setSubCommand(SUBCOMMAND_NONE);
		setDebugFlags(DEBUG_NONE);
		// A fresh stamped object is created instead of reusing the old one, so anyone holding the
		// previous getTransmitTS() result keeps the old time.
		DDDTimeStamp xS = new DDDTimeStamp();
		xS.timeStamp();
		setTransmitTS(xS);
		setFilterFlag((byte)0);
		setBVName("");
		setBENumber(0L);
		setSQLStmt1("");
		setSQLStmt2("");
		setRowsRequested(0L);
		setRowsReceived(0L);
		// The fresh result set and column list are empty, so calculateSize and packMessage see
		// zero columns and zero rows until a caller fills them.
		setResultset(new VWResultSet());
		setColAttrList(new VWResultSetMetaData());
		setCommitFlag(false);
	}


	// Auxiliary private methods (used only internally by VWBaseMessage)
	// ===================================================================

	/** Assigns the current date to transmitTS */
	private void assignTransmitTime() {
		// Copies the new stamp into the existing transmitTS object rather than replacing it, so
		// every holder of that object sees the new time; transmitTS must be non-null, which reset
		// ensures.
		DDDTimeStamp xS = new DDDTimeStamp();
		xS.timeStamp();
		transmitTS.set_Stamp(xS.get_Stamp());
	}


	/** Returns the character set identification code, as expected by BusinessViewKernel */
	private String getCharacterTypeCode(int inCharacterType) {
		// Unknown types fall back to one blank, so the header keeps its fixed one-character slot.
		String inString = " ";
		if (inCharacterType == CHARTYPE_UNI) inString = "U";
		else if (inCharacterType == CHARTYPE_ASCII) inString = "A";
		else if (inCharacterType == CHARTYPE_DBCS) inString = "D";
		return inString;
	}


	/** Sets the 'eyeCatcher', blank-padded to EYE_CATCHER_LEN characters; returns true if the string can be set; false otherwise
	@param inEyeCatcher	The 'eyeCatcher' to be set; it must be at most EYE_CATCHER_LEN characters long
	*/
	private boolean setEyeCatcher(String inEyeCatcher) {
		boolean yesNo = false;
		// Longer strings are rejected and the old eye catcher stays in place; shorter ones are
		// padded, so "VWLog" (5 chars) gets five blanks to reach 10.
		if (inEyeCatcher.length() <= EYE_CATCHER_LEN) {
			eyeCatcher = inEyeCatcher;
			for (int n = inEyeCatcher.length(); n < EYE_CATCHER_LEN; n++)
				eyeCatcher = eyeCatcher + " ";
			yesNo = true;
		}
		return yesNo;
	}


	/** Returns the 'eyeCatcher', EYE_CATCHER_LEN characters long */
	private String getEyeCatcher() {
		return eyeCatcher;
	}


	/** Sets the release level */
	private boolean setReleaseLevel(String inReleaseLevel) {
		releaseLevel = inReleaseLevel;
		return true;
	}


	/** Gets the current release level */
	private String getReleaseLevel() {
		return releaseLevel;
	}
	
	// Protected auxiliary methods (designed to be used by subclasses)
	// =================================================================

	/** Writes a String of characters to the output stream */
	protected void writeStringToStream(String inString, DataOutputStream outStream) throws IOException {
		// writeChar sends each char as two big-endian bytes, which is why sizes are counted at
		// CHAR_SIZE = 2 per char; a character outside the Basic Multilingual Plane counts as two
		// chars.
		char charArray[] = inString.toCharArray();
		for (int n = 0; n < inString.length(); n++)
			outStream.writeChar(charArray[n]);
	}


	/** Writes a <i>field</i> of characters to the output stream */
	protected void writeFieldToStream(String inString, DataOutputStream outStream) throws IOException {
		// Prefixes the text with its length as five zero-padded digits, so "abc" becomes
		// "00003abc", 8 chars or 16 bytes. The prefix is never truncated, and readFieldFromStream
		// reads exactly five digits, so field text must stay below 100000 chars.
		String strLength = new Integer(inString.length()).toString();
		for (int n = strLength.length(); n < FIELD_SIZE_LEN; n++)
			strLength = "0" + strLength;
		writeStringToStream(strLength,outStream);
		writeStringToStream(inString,outStream);
	}


	/** Reads a String of characters from the input stream */
	protected String readStringFromStream(int stringLen, DataInputStream inStream) throws IOException {
		// Reads exactly stringLen chars; readChar throws EOFException if the stream ends first,
		// and a length of zero returns an empty string.
		char b[] = new char[stringLen];
		for (int i = 0; i < stringLen; i++)
			b[i] = inStream.readChar();
		return new String(b);
	}


	/** Reads a <i>field</i> of characters from the input stream */
	protected String readFieldFromStream(DataInputStream inStream) throws IOException {
		// The five digits are parsed without trimming. A non-numeric prefix throws
		// NumberFormatException, which is unchecked and passes straight out of unpackMessage,
		// while a negative one such as "-0001" becomes an IOException.
		int fieldLen = Integer.parseInt(readStringFromStream(FIELD_SIZE_LEN,inStream));
		if (fieldLen < 0)
			throw new IOException("Invalid field length: " + fieldLen);
		return readStringFromStream(fieldLen,inStream);
	}
	
	
	// Public methods
	// ===============

	/** Detects whether this message is valid to send; returns <i>false</i> is the message is invalid, <i>true</i> otherwise */
	public boolean isValidForSend() {
		// Only the two ports are checked; empty host and queue names still pass.
		if (getOriginQueuePort() <= 0) return false;
		if (getDestQueuePort() <= 0) return false;

		return true;
	}


	/** Sets the return code; intended to be set by subclasses so parent knows success/error return codes
	@param inRC		VWRC to be used
	*/
	public void setRC(VWRC inRC) {
		// Copies each return-code field from inRC. The comment goes through addComment rather than
		// a setter, unlike every other field, and isRequest is left as it is.
		setCode(inRC.getCode());
		setSecondaryCode(inRC.getSecondaryCode());
		setIsWarning(inRC.getIsWarning());
		setDomainType(inRC.getDomainType());
		setMethodName(inRC.getMethodName());
		setExecutableName(inRC.getExecutableName());
		setSystemMessage(inRC.getSystemMessage());
		setHostName(inRC.getHostName());
		addComment(inRC.getComment());
		setSQLState(inRC.getSQLState());
		setVWMessage(inRC.getVWMessage());
	}


	/** Sets the reply return code; Setting "isRequest" to false is the difference between the <code>setRCForReply</code> method and the general <code>setRC</code> method.*/
	public void setRCForReply(VWRC inRC) {
		// Same copy as setRC; clearing isRequest afterwards makes send route this message back to
		// the origin host and port.
		setCode(inRC.getCode());
		setSecondaryCode(inRC.getSecondaryCode());
		setIsWarning(inRC.getIsWarning());
		setDomainType(inRC.getDomainType());
		setMethodName(inRC.getMethodName());
		setExecutableName(inRC.getExecutableName());
		setSystemMessage(inRC.getSystemMessage());
		setHostName(inRC.getHostName());
		addComment(inRC.getComment());
		setSQLState(inRC.getSQLState());
		setVWMessage(inRC.getVWMessage());
		setIsRequest(false);
	}


	/** Returns the <i>return code</i> set in the reply VWBaseMessage */
	public VWRC getRCFromReply() {
		// No copy is made: the returned VWRC is this message, so changing it changes the message's
		// own return-code fields.
		return (VWRC)this;
	}


	/** Prepares the message header right before it is sent; sets message source and message destination
	@param inCharType			type of character used (see constants CHARTYPE_...)
	@param inMessageID			MessageID for the message being sent; used to determine which message to read on the receiving side
	@param inOriginQueuePort	port where a reply is expected
	@param inDestQueueHost		host where the message is being sent to
	@param inDestQueuePort		port where the message is being sent to
	@param inIsReplyNeeded		<i>true</i> if a reply is needed, <i>false</i> otherwise
	*/
	public void setHeaderForSend(int inCharType, int inMessageID, int inOriginQueuePort, String inDestQueueHost, int inDestQueuePort, boolean inIsReplyNeeded) {
		// An empty origin address makes the full version use the local host's own default address.
		setHeaderForSend(inCharType, inMessageID, inOriginQueuePort, inDestQueueHost, inDestQueuePort, inIsReplyNeeded, "");
	}


	/** Prepares the message header right before it is sent; sets message source and message destination
	@param inCharType			type of character used (see constants CHARTYPE_...)
	@param inMessageID			MessageID for the message being sent; used to determine which message to read on the receiving side
	@param inOriginQueuePort	port where a reply is expected
	@param inDestQueueHost		host where the message is being sent to
	@param inDestQueuePort		port where the message is being sent to
	@param inIsReplyNeeded		<i>true</i> if a reply is needed, <i>false</i> otherwise
	@param inOriginAddr			IP address where the message is expected to return
	*/
	public void setHeaderForSend(int inCharType, int inMessageID, int inOriginQueuePort, String inDestQueueHost, int inDestQueuePort, boolean inIsReplyNeeded, String inOriginAddr) {
		String myHostName	= "";
		String myInetAddr	= "";

		setCharacterType(inCharType);
		setMessageID(inMessageID);
		setOriginQueuePort(inOriginQueuePort);

		setDestQueueHost(inDestQueueHost);
		setDestQueuePort(inDestQueuePort);
		setIsReplyNeeded(inIsReplyNeeded);
		setIsRequest(true);	// true, if it is used to send a request and not a reply

		try {
			// getLocalHost supplies the origin host name in both branches. Any exception in this
			// block is swallowed, which leaves both host name and address empty, or only the
			// address empty if the failure came after the name was found.
			InetAddress addr = InetAddress.getLocalHost();
			myHostName = addr.getHostName();
			if (!"".equals(inOriginAddr)) {
				// only accept the given address if it belongs to this host
				InetAddress alladdr[] = InetAddress.getAllByName(myHostName);
				int address = 0;
				boolean found = false;

				// The loop stops at the first match. If no address of this host equals
				// inOriginAddr, for example an address of another machine, the origin address
				// stays empty.
				while ((address < alladdr.length) & !found) {
					if (inOriginAddr.equals(alladdr[address].getHostAddress())) {
						found = true;
						myInetAddr = inOriginAddr;
					}
					address++;
				}
			} else {
				// With no requested address, the default address from getLocalHost is used.
				myInetAddr = addr.getHostAddress();
			}
		} catch(Exception e) {
			// do nothing, but don't fail either
		}

		// Both origin fields are set even after a failure, so the empty starting strings overwrite
		// any values set before this call.
		setOriginQueueHost(myHostName);
		setOriginInetAddr(myInetAddr);
	}


	/** Returns the number of bytes needed to contain the entire message (as it will be sent through the socket)  */
	public int calculateSize() {
		// Mirrors packMessage piece by piece: each piece of text adds its length times CHAR_SIZE,
		// and each number adds the length of its decimal text. The 4-byte int that send writes
		// ahead of the message is not part of this count.
		int tempSize = 0;

		// Fixed header: eye catcher 20 bytes, character code 2 bytes and padded size 20 bytes, 42
		// in all.
		tempSize += EYE_CATCHER_LEN * CHAR_SIZE;
		tempSize += getCharacterTypeCode(getCharacterType()).length() * CHAR_SIZE;
		tempSize += EYE_CATCHER_LEN * CHAR_SIZE;	// message size, padded to EYE_CATCHER_LEN characters

		tempSize += FIELD_SIZE_LEN * CHAR_SIZE * 44;	// 44 is the number of fields to be written in the message buffer

		// message field lengths
		tempSize += new Integer(getMessageID()).toString().length() * CHAR_SIZE;
		// reset sets the release level to RELEASE_LEVEL, which is five chars and adds 10 bytes.
		tempSize += getReleaseLevel().length() * CHAR_SIZE;
		tempSize += new Integer(getMessagetype()).toString().length() * CHAR_SIZE;

		// origin information fields
		tempSize += getOriginQueueName().length() * CHAR_SIZE;
		tempSize += getOriginQueueHost().length() * CHAR_SIZE;
		tempSize += new Integer(getOriginQueuePort()).toString().length() * CHAR_SIZE;

		// destination information fields
		tempSize += getDestQueueName().length() * CHAR_SIZE;
		tempSize += getDestQueueHost().length() * CHAR_SIZE;
		tempSize += new Integer(getDestQueuePort()).toString().length() * CHAR_SIZE;

		// misc information fields
		tempSize += new Integer(getIsRequest()==true?1:0).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getIsReplyNeeded()==true?1:0).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getCommand()).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getSubCommand()).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getDebugFlags()).toString().length() * CHAR_SIZE;
		tempSize += new Long(getTransmitTS().get_Stamp()).toString().length() * CHAR_SIZE;

		// business views fields
		tempSize += getBVName().length() * CHAR_SIZE;
		tempSize += new Long(getBENumber()).toString().length() * CHAR_SIZE;

		// following fields are inherited from VWRC, if they contain little information, then this inheritance won't make much sense for messages
		tempSize += getMethodName().length() * CHAR_SIZE;
		tempSize += getExecutableName().length() * CHAR_SIZE;
		tempSize += new Integer(getCode()).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getSecondaryCode()).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getIsWarning()?1:0).toString().length() * CHAR_SIZE;
		tempSize += new Integer(getDomainType()).toString().length() * CHAR_SIZE;
		tempSize += getSystemMessage().length() * CHAR_SIZE;
		tempSize += getHostName().length() * CHAR_SIZE;
		tempSize += getComment().length() * CHAR_SIZE;

		// since we are sending (mostly) strings, use String.length calculations

		Vector vector	= getVWMessage();
		for (int i = 0; i < vector.size(); i++) {
			tempSize += ((String)vector.elementAt(i)).length() * CHAR_SIZE;
		}
		tempSize += getSQLState().length() * CHAR_SIZE;

		tempSize += getOriginInetAddr().length() * CHAR_SIZE;
		// A byte counts by its decimal text, so a filter flag of -1 adds 4 bytes and 0 adds 2.
		tempSize += new Byte(getFilterFlag()).toString().length() * CHAR_SIZE;

		tempSize += getSQLStmt1().length() * CHAR_SIZE;
		tempSize += getSQLStmt2().length() * CHAR_SIZE;

		// long to string conversion -- OK for size calculation
		tempSize += new Long(getRowsRequested()).toString().length() * CHAR_SIZE;
		tempSize += new Long(getRowsReceived()).toString().length() * CHAR_SIZE;

		// The column list and result set sizes include their own length prefixes, kept separate
		// from the fixed prefix count above.
		tempSize += this.calculateColAttrListSize();

		tempSize += this.calculateResultsetSize();

		tempSize += new Integer(getCommitFlag()?1:0).toString().length() * CHAR_SIZE;

		return(tempSize);
	}

	/** Writes the entire message to the given output stream */
	public void packMessage(DataOutputStream outStream, int inMessageSize) throws IOException {
		// send eyecatcher & character type first, followed by message size
		writeStringToStream(getEyeCatcher(),outStream);
		// The eye catcher and the one-letter type code go out with no length prefix, so receivers
		// depend on their fixed widths of 10 and 1 chars.
		writeStringToStream(getCharacterTypeCode(getCharacterType()),outStream);


		// special case -- pad the message size w/leading zeros to equal EYE_CATCHER_LEN (10 characters)
		String mySize = new Integer(inMessageSize).toString();
		// For example, a size of 1234 goes out as "0000001234".
		for (int n = mySize.length(); n < EYE_CATCHER_LEN; n++)
			mySize = "0" + mySize;
		writeStringToStream(mySize, outStream);

		// From here on every value is a length-prefixed field, in the order unpackMessage reads
		// them; moving any line here misaligns the decoding of every later field.
		writeFieldToStream(new Integer(getMessageID()).toString(), outStream);
		writeFieldToStream(getReleaseLevel(), outStream);
		writeFieldToStream(new Integer(getMessagetype()).toString(), outStream);

		//origin info
		writeFieldToStream(getOriginQueueName(), outStream);
		writeFieldToStream(getOriginQueueHost(), outStream);
		writeFieldToStream(new Integer(getOriginQueuePort()).toString(), outStream);

		//destination info
		writeFieldToStream(getDestQueueName(), outStream);
		writeFieldToStream(getDestQueueHost(), outStream);
		writeFieldToStream(new Integer(getDestQueuePort()).toString(), outStream);

		//transmit parameters
		writeFieldToStream(new Integer(getIsRequest()?1:0).toString(), outStream);
		writeFieldToStream(new Integer(getIsReplyNeeded()?1:0).toString(), outStream);
		writeFieldToStream(new Integer(getCommand()).toString(), outStream);
		writeFieldToStream(new Integer(getSubCommand()).toString(), outStream);
		writeFieldToStream(new Integer(getDebugFlags()).toString(), outStream);
		writeFieldToStream(new Long(getTransmitTS().get_Stamp()).toString(), outStream);

		//BV parms
		writeFieldToStream(getBVName(), outStream);
		writeFieldToStream(new Long(getBENumber()).toString(), outStream);		// getBENumber() defined as long in VWBaseMessage
		writeFieldToStream(getMethodName(), outStream);
		writeFieldToStream(getExecutableName(), outStream);
		writeFieldToStream(new Integer(getCode()).toString(), outStream);
		writeFieldToStream(new Integer(getSecondaryCode()).toString(), outStream);
		writeFieldToStream(new Integer(getIsWarning()?1:0).toString(), outStream);
		writeFieldToStream(new Integer(getDomainType()).toString(), outStream);
		writeFieldToStream(getSystemMessage(), outStream);
		writeFieldToStream(getHostName(), outStream);
		writeFieldToStream(getComment(), outStream);

		// One field is written for each vector element, with no element count ahead of them.
		Vector vector	= getVWMessage();
		for (int i = 0; i < vector.size(); i++) {
			writeFieldToStream((String)vector.elementAt(i), outStream);
		}
		writeFieldToStream(getSQLState(), outStream);

		writeFieldToStream(getOriginInetAddr(), outStream);
		writeFieldToStream(new Byte(getFilterFlag()).toString(), outStream);
		writeFieldToStream(getSQLStmt1(), outStream);
		writeFieldToStream(getSQLStmt2(), outStream);
		writeFieldToStream(new Long(getRowsRequested()).toString(), outStream);
		writeFieldToStream(new Long(getRowsReceived()).toString(), outStream);
		this.writeColAttrListToStream(outStream);	// a compact list of columns
													// (name & type) which can
													// be used during the column
													// display/manipulation
													// (e.g. grid-based viewing)
		this.writeResultsetToStream(outStream);		// only used for VWAgent viewing...

		// The commit flag stays the last field, after the column list and result set, because
		// unpackMessage reads it last.
		writeFieldToStream(new Integer(getCommitFlag()?1:0).toString(), outStream);
	}

	/** Reads the entire message from the input stream, in the order written by <code>packMessage</code> */
	public void unpackMessage(DataInputStream inStream) throws IOException {
		// setEyeCatcher accepts the 10 chars read here, but setMessageType below replaces them
		// with the eye catcher for the received type, so the received text itself is not kept.
		setEyeCatcher(readStringFromStream(EYE_CATCHER_LEN, inStream));
		readStringFromStream(1, inStream);		// character type code
		// The size is parsed, so a non-numeric header throws NumberFormatException, and the value
		// is then discarded.
		Integer.parseInt(readStringFromStream(EYE_CATCHER_LEN, inStream).trim());	// message size
		// Numeric fields are trimmed before parsing, so blanks around the digits are tolerated; an
		// empty field throws NumberFormatException.
		setMessageID(Integer.parseInt(readFieldFromStream(inStream).trim()));
		setReleaseLevel(readFieldFromStream(inStream));
		setMessageType(Integer.parseInt(readFieldFromStream(inStream).trim()));

		//origin info
		setOriginQueueName(readFieldFromStream(inStream));
		setOriginQueueHost(readFieldFromStream(inStream));
		setOriginQueuePort(Integer.parseInt(readFieldFromStream(inStream).trim()));

		//destination info
		setDestQueueName(readFieldFromStream(inStream));
		setDestQueueHost(readFieldFromStream(inStream));
		setDestQueuePort(Integer.parseInt(readFieldFromStream(inStream).trim()));

		//transmit parameters
		setIsRequest(Integer.parseInt(readFieldFromStream(inStream).trim()) > 0);
		setIsReplyNeeded(Integer.parseInt(readFieldFromStream(inStream).trim()) > 0);
		setCommand(Integer.parseInt(readFieldFromStream(inStream).trim()));
		setSubCommand(Integer.parseInt(readFieldFromStream(inStream).trim()));
		setDebugFlags(Integer.parseInt(readFieldFromStream(inStream).trim()));
		// A new DDDTimeStamp is built rather than writing into the existing one, so objects that
		// hold the old stamp are left unchanged.
		DDDTimeStamp xS = new DDDTimeStamp();
		xS.set_Stamp(Long.parseLong(readFieldFromStream(inStream).trim()));
		setTransmitTS(xS);

		//BV parms
		setBVName(readFieldFromStream(inStream));
		setBENumber(Long.parseLong(readFieldFromStream(inStream).trim()));
		setMethodName(readFieldFromStream(inStream));
		setExecutableName(readFieldFromStream(inStream));
		setCode(Integer.parseInt(readFieldFromStream(inStream).trim()));
		setSecondaryCode(Integer.parseInt(readFieldFromStream(inStream).trim()));
		setIsWarning(Integer.parseInt(readFieldFromStream(inStream).trim()) > 0);
		setDomainType(Integer.parseInt(readFieldFromStream(inStream).trim()));
		setSystemMessage(readFieldFromStream(inStream));
		setHostName(readFieldFromStream(inStream));
		// The comment is added with addComment, as in setRC, instead of being set.
		addComment(readFieldFromStream(inStream));

		// the VWMessage is read as ten fields
		Vector vector = new Vector();
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		vector.addElement(readFieldFromStream(inStream));
		setVWMessage(vector);
		setSQLState(readFieldFromStream(inStream));

		setOriginInetAddr(readFieldFromStream(inStream));
		setFilterFlag(Byte.parseByte(readFieldFromStream(inStream).trim()));
		setSQLStmt1(readFieldFromStream(inStream));
		setSQLStmt2(readFieldFromStream(inStream));
		setRowsRequested(Long.parseLong(readFieldFromStream(inStream).trim()));
		setRowsReceived(Long.parseLong(readFieldFromStream(inStream).trim()));
		// Column attributes must be read before the result set, because readResultsetFromStream
		// uses their count, types and displayable flags to decide what each row consumes.
		this.readColAttrListFromStream(inStream);
		this.readResultsetFromStream(inStream);

		setCommitFlag(Integer.parseInt(readFieldFromStream(inStream).trim()) > 0);
	}

	/** Returns the exact (DEFINED) size of the column attribute list */
	public int calculateColAttrListSize() {
		int tempSize = 0;

		int rowCount = 0;
		int colCount = 0;
		int reps = 0;

		// For one displayable column "ID" of type Types.INTEGER (4), the size is 10 bytes of count
		// prefix, 2 for "1", then 4 for the name, 8 for "true", 2 for "4" and 30 for three
		// prefixes: 56 bytes, the same as writeColAttrListToStream emits.
		tempSize += FIELD_SIZE_LEN * CHAR_SIZE;
		colCount = dataViewingCAL.getColumnCount();
		tempSize += String.valueOf(colCount).length() * CHAR_SIZE;
		for (int i = 0; i < colCount; i++) {
			tempSize +=
				dataViewingCAL.getColumnName(i).
				length() * CHAR_SIZE;
			// The displayable flag is sized as the text String.valueOf writes: "true" is 4 chars
			// and "false" is 5.
			tempSize += String.valueOf(dataViewingCAL.isDisplayable(i)).
							  length() * CHAR_SIZE;
			tempSize += String.valueOf(dataViewingCAL.getColumnType(i)).
							  length() * CHAR_SIZE;
			tempSize += FIELD_SIZE_LEN * CHAR_SIZE * 3;	// length fields of name, displayable flag and type
		}

		return tempSize;
	}

	/** This method writes the column attribute list to the output stream: the
	 *  column count, followed by the name, displayable flag and type of each
	 *  column. It assumes that the VWResultSet &amp; VWResultSetMetaData objects
	 *  have already been created AND the column attributes have been set using
	 *  the following methods:
	 *  dataViewingCAL.setColumnCount(...)
	 *  dataViewingCAL.setColumnName(...)
	 *  dataViewingCAL.setDisplayable(...)
	 *  dataViewingCAL.setColumnType(...)
	 */
	public void writeColAttrListToStream(DataOutputStream outStream) throws IOException {
		int colCount = 0;
		int rowCount = 0;
		int reps = 0;

		// The column count comes first, then three fields per column in the order name,
		// displayable, type; readColAttrListFromStream expects exactly this order.
		colCount = dataViewingCAL.getColumnCount();
		writeFieldToStream(new Integer(colCount).toString(), outStream);

		for (int i = 0; i < colCount; i++) {
			writeFieldToStream(dataViewingCAL.getColumnName(i), outStream);
			writeFieldToStream(String.valueOf(dataViewingCAL.isDisplayable(i)), outStream);
			writeFieldToStream(String.valueOf(dataViewingCAL.getColumnType(i)), outStream);
		}
	}

	/** Reads the column attribute list from the input stream; it assume that
	 *  the VWResultSet &amp; VwRESULTSETMetaData objects (i.e. dataViewingRS &amp;
  	 *	dataViewingCAL) have already been created (though the column attribute
  	 *  info will be created herein)
	 */
	public void readColAttrListFromStream(DataInputStream inStream) throws IOException {

		// Parsed without trimming, so the count field must hold plain digits; a negative count is
		// rejected with IOException before the column list is touched.
		int colCount = Integer.parseInt(readFieldFromStream(inStream));
		if (colCount < 0)
			throw new IOException("Invalid column count: " + colCount);
		dataViewingCAL.setColumnCount(colCount);

		// each entry of the "column attribute list" starts with a
		// FIELD_SIZE_LEN character length field, followed by the value

		String parsedVal = "";
		int i = 0;
		for (i = 0; i < colCount; i++) {
			dataViewingCAL.insertColumn();
			parsedVal = (readFieldFromStream(inStream));
			dataViewingCAL.setColumnName(i, parsedVal);
			// The label is set equal to the name, because only the name travels in the stream.
			dataViewingCAL.setColumnLabel(i, parsedVal);
			parsedVal = readFieldFromStream(inStream);
			// Only the exact text "true" makes a column displayable; anything else, including
			// "TRUE", means not displayable.
			dataViewingCAL.setDisplayable(i, parsedVal.equals("true"));
			// The type is parsed without trimming, so it must be plain digits such as "12".
			dataViewingCAL.setColumnType(i, Integer.parseInt(readFieldFromStream(inStream)));
		}
	}


	/** Returns the exact (DEFINED) size of the result set data */
	public int calculateResultsetSize() {
		int tempSize = 0;

		// the number of columns is in the CAL;
		// the number of rows is used to determine
		// how many times we need to loop through object

		int rowCount = 0;
		int colCount = 0;
		int reps = 0;

		// For example, 25 rows give 10 bytes of prefix plus 4 bytes for "25", 14 in all, the size
		// of the single field "0000225".
		tempSize = FIELD_SIZE_LEN * CHAR_SIZE;
		rowCount = dataViewingRS.getRowCount();
		tempSize += new Integer(rowCount).toString().length() * CHAR_SIZE;
		for (int i = 0; i < rowCount; i++) {
		}

		return tempSize;
	}

	/** Writes the row count of the result set. Assumes that the VWResultSet &amp;
	 *  dataViewingCAL (VWResultSetMetaData) objects have already been created.
	 */
	public void writeResultsetToStream(DataOutputStream outStream) throws IOException {
		int colCount = 0;
		int rowCount = 0;
		int reps = 0;

		rowCount = dataViewingRS.getRowCount();
		writeFieldToStream(new Integer(rowCount).toString(), outStream);

		for (int i = 0; i < rowCount; i++) {
		}
	}


	/** Reads the resultset from the input stream; it assume that
	 *  the VWResultSet &amp; VwRESULTSETMetaData objects (i.e. dataViewingRS &amp;
  	 *	dataViewingCAL) have already been created.
	 *  Reads <code>rowsReceived</code> rows; each column value is converted
	 *  according to its column type, non-displayable columns are set to "[N/A]".
	 */
	public void readResultsetFromStream(DataInputStream inStream) throws IOException {

		String parsedVal = "";
		int i = 0;

		// The result set takes the freshly read column list as its metadata, so
		// readColAttrListFromStream must run first.
		dataViewingRS.setMetaData(dataViewingCAL);
		boolean xdataValuesPresent = (dataViewingCAL.getColumnCount() > 0);

		// the writer sends the row count here; the number of columns per row comes from dataViewingCAL
		int rowCount = Integer.parseInt(readFieldFromStream(inStream));
		if (rowCount < 0)
			throw new IOException("Invalid row count: " + rowCount);
		int colCount = dataViewingCAL.getColumnCount();

		for (i = 0; i < this.rowsReceived; i++) {
			Vector vColData = new Vector();

			for (int c = 0; c < colCount; c++) {
				// A non-displayable column reads nothing from the stream and gets the "[N/A]"
				// placeholder, so the sender must leave its value out; otherwise every later field
				// shifts.
				if ( (xdataValuesPresent) && (!dataViewingCAL.isDisplayable(c)) ) {
					vColData.insertElementAt("[N/A]", c);
				} else {
					parsedVal = readFieldFromStream(inStream);

					// convert to the column's type if the column attributes are known
					if (dataViewingCAL.getColumnCount() > 0) {
					   // Each value is converted by its column's java.sql.Types code, and numeric
					   // text that fails to parse becomes an empty string instead of stopping the
					   // read. For example, "12" in a SMALLINT column becomes Short 12, but "n/a"
					   // becomes "".
					   switch(dataViewingCAL.getColumnType(c)) {
	
						   case Types.SMALLINT: {
							  try {
								 vColData.insertElementAt(new Short(parsedVal), c);
							  } catch(java.lang.NumberFormatException e) {
								 vColData.insertElementAt("", c);
							  }
							  break;
						   }
	
						   // TIMESTAMP, VARCHAR, CHAR and every type without its own case keep the
						   // text as received, except the marker "<null>", which becomes an empty
						   // string.
						   case Types.TIMESTAMP:
						   case Types.VARCHAR:
						   case Types.CHAR:
						   default: {
							  if (parsedVal.equals("<null>")) {
								 vColData.insertElementAt("", c);
							  } else {
								 vColData.insertElementAt(parsedVal, c);
							  }
							  break;
						   }
	
						   case Types.DECIMAL:
						   case Types.NUMERIC: {
							  try {
								 // BigDecimal keeps the exact decimal text, so "12.50" keeps a
								 // scale of 2.
								 vColData.insertElementAt(new BigDecimal(parsedVal), c);
							  } catch(java.lang.NumberFormatException e) {
								 vColData.insertElementAt("", c);
							  }
							  break;
						   }
	
						   case Types.INTEGER: {
							  try {
								 vColData.insertElementAt(new Integer(parsedVal), c);
							  } catch(java.lang.NumberFormatException e) {
								 vColData.insertElementAt("", c);
							  }
							  break;
						   }
	
						   // BIGINT, DOUBLE and FLOAT all become Double, so "42" is stored as
						   // 42.0.
						   case Types.BIGINT:
						   case Types.DOUBLE:
						   case Types.FLOAT: {
							  try {
								 vColData.insertElementAt(new Double(parsedVal), c);
							  } catch(java.lang.NumberFormatException e) {
								 vColData.insertElementAt("", c);
							  }
							  break;
						   }
	
						   case Types.REAL: {
							  try {
								 vColData.insertElementAt(new Float(parsedVal), c);
							  } catch(java.lang.NumberFormatException e) {
								 vColData.insertElementAt("", c);
							  }
							  break;
						   }
	
						   // Dates and times stay as text; only the "<null>" marker is replaced by
						   // an empty string.
						   case Types.DATE:
						   case Types.TIME: {
							  if (parsedVal.equals("<null>")) {
								 vColData.insertElementAt("", c);
							  } else {
								 vColData.insertElementAt(parsedVal, c);
							  }
							  break;
						   }
	
						   case Types.TINYINT: {
							  try {
								 vColData.insertElementAt(new Byte(parsedVal), c);
							  } catch(java.lang.NumberFormatException e) {
								 vColData.insertElementAt("", c);
							  }
							  break;
						   }
	
						   // new Boolean(text) is true only for "true" in any letter case, so "1"
						   // or "yes" give false; this case cannot throw.
						   case Types.BIT: {
							  vColData.insertElementAt(new Boolean(parsedVal), c);
							  break;
						   }
					   } // end switch(columnType)
					} else {
						// no column attributes: keep the raw value
						vColData.insertElementAt(parsedVal, c);
					}
				} // end-if ( (xdataValuesPresent) && (!dataViewingCAL.isDisplayable(c)) )

			} // end-for (c...)	// for each column

			vColData.setSize(vColData.size() + colCount);
			dataViewingRS.insertRow(vColData);
		} // end-for (i...)	// for each row

		dataViewingRS.close();
	}


	/** Sends this message through a socket: requests go to the destination queue, replies to the origin queue.
	@param timeOut 	not used
	*/
	public VWRC send(int timeOut) {
		// replyRC collects only transport errors; no reply is read from the socket, and each later
		// step runs only while the code is still 0.
		VWRC replyRC = new VWRC();
		Socket clntSocket = null;
		String sendToHost = "";
		int sendToPort = 0;
		int messageSize = 0;
		DataOutputStream dataOut = null;

		// The size is computed before connecting, so it reflects the fields as they are at this
		// moment; it goes out twice, as a binary int and again inside the text header.
		messageSize = this.calculateSize();
		if (getIsRequest()) {
			sendToHost = getDestQueueHost();
			sendToPort = getDestQueuePort();
		} else {
			sendToHost = getOriginQueueHost();
			sendToPort = getOriginQueuePort();
		}
		try {
			clntSocket = new Socket(sendToHost, sendToPort); // connect to destination server
		} catch (UnknownHostException e) {
			// Code 6105 carries the host, the port and two zero entries as message data, plus the
			// exception text.
			replyRC.setCode(6105);
			Vector vmData = new Vector();
			vmData.addElement(sendToHost);
			vmData.addElement(new Integer(sendToPort).toString());
			vmData.addElement(new Integer(0).toString());
			vmData.addElement(new Integer(0).toString());
			replyRC.setVWMessage(vmData);
			replyRC.setSystemMessage(e.getMessage(), true);
		} catch (IOException e) {
			// Other connect failures give code 6200 with only the exception text.
			replyRC.setCode(6200);
			replyRC.setSystemMessage(e.getMessage(), true);
		}

		if (replyRC.getCode() == 0) {
			try {
				dataOut = new DataOutputStream(clntSocket.getOutputStream());
			} catch (IOException e) {
				replyRC.setCode(6200);
				replyRC.setSystemMessage(e.getMessage(), true);
			}

			if (replyRC.getCode() == 0) {
				try {
					dataOut.writeInt(messageSize);			// write the size of the message being delivered
				} catch (IOException e) {
					// A failure while writing the 4-byte size reports 6110 with host, port and 4
					// as message data; a failure in packMessage below reports the full message
					// size there instead.
					replyRC.setCode(6110);
					Vector vmData = new Vector();
					vmData.addElement(sendToHost);
					vmData.addElement(new Integer(sendToPort).toString());
					vmData.addElement(new Integer(4).toString());
					replyRC.setVWMessage(vmData);
					replyRC.setSystemMessage(e.getMessage(), true);
				}

				if (replyRC.getCode() == 0) {
					try {
						this.packMessage(dataOut,messageSize);
					} catch (IOException e) {
						replyRC.setCode(6110);
						Vector vmData = new Vector();
						vmData.addElement(sendToHost);
						vmData.addElement(new Integer(sendToPort).toString());
						vmData.addElement(new Integer(messageSize).toString());
						replyRC.setVWMessage(vmData);
						replyRC.setSystemMessage(e.getMessage(), true);
					}
				}
				// The output stream is closed whether or not the writes succeeded, and errors
				// while closing are ignored.
				try { dataOut.close(); } catch (IOException e) {} // used to close the output stream
			}
			// The socket is closed only when the connection was made, because a failed connect
			// sets a nonzero code and skips this whole block.
			try { clntSocket.close(); } catch(IOException e) {} // used to close client socket
		}

		return replyRC;
	}


	/** Reports the data of all message components (fields). Some care should be taken to implement this report correctly. */
	public void print() {
		// Writes to standard output; the eye catcher, filter flag, VWMessage, SQLState and result
		// data are not printed.
		System.out.println("======>>>>>> START VWBaseMessage <<<<<<======");

		//origin info, destination info, transmit parameters
		System.out.println("         characterType: " +  getCharacterType());
		System.out.println("             messageID: " +  getMessageID());
		System.out.println("          releaseLevel: " +  getReleaseLevel());
		System.out.println("           messagetype: " +  getMessagetype());
		System.out.println("       originQueueName: " +  getOriginQueueName());
		System.out.println("       originQueueHost: " +  getOriginQueueHost());
		System.out.println("       originQueuePort: " +  getOriginQueuePort());
		System.out.println("        originInetAddr: " +  getOriginInetAddr());
		System.out.println("         destQueueName: " +  getDestQueueName());
		System.out.println("         destQueueHost: " +  getDestQueueHost());
		System.out.println("         destQueuePort: " +  getDestQueuePort());
		System.out.println("             isRequest: " +  getIsRequest());
		System.out.println("         isReplyNeeded: " +  getIsReplyNeeded());
		System.out.println("               command: " +  getCommand());
		System.out.println("            subCommand: " +  getSubCommand());
		System.out.println("            debugFlags: " +  getDebugFlags());
		// The time stamp is printed through its own toString.
		System.out.println("            transmitTS: " +  getTransmitTS());

		//BV parms
		System.out.println("                BVName: " +  getBVName());
		System.out.println("              BENumber: " +  getBENumber());
		System.out.println("");

		// following fields are inherited from VWRC, included for  consistency with sending.
		System.out.println("                  code: " +  getCode());
		System.out.println("         secondaryCode: " +  getSecondaryCode());
		System.out.println("             isWarning: " +  getIsWarning());
		System.out.println("            domainType: " +  getDomainType());
		System.out.println("            methodName: " +  getMethodName());
		System.out.println("        executableName: " +  getExecutableName());
		System.out.println("         systemMessage: " +  getSystemMessage());
		System.out.println("               comment: " +  getComment());
		System.out.println("              hostName: " +  getHostName());
		System.out.println("");

		// following fields are used to send/return parms/results of queries
		System.out.println("              SQLStmt1: " +  getSQLStmt1());
		System.out.println("              SQLStmt2: " +  getSQLStmt2());
		System.out.println("         rowsRequested: " +  getRowsRequested());
		System.out.println("          rowsReceived: " +  getRowsReceived());
		System.out.println("           commit flag: " +  getCommitFlag());

		System.out.println("======>>>>>> END VWBaseMessage <<<<<<======");
	}
	
	// Get and Set methods
	// ==========================================================================
	
	public void setCharacterType(int characterType) {
		this.characterType = characterType;
	}

	public int getCharacterType() {
		return characterType;
	}

	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public int getMessageID() {
		return messageID;
	}

	/**
	 * Also sets the eye catcher, so type and eye catcher always change together here: MSGTYPE_LOG
	 * gives "VWLog" plus five blanks, and an unknown type gives ten blanks.
	 */
	public void setMessageType(int messagetype) {
		this.messagetype = messagetype;

		if (messagetype == MSGTYPE_BASE) setEyeCatcher(EYE_CATCHER_BASE);
		else if (messagetype == MSGTYPE_AGENT) setEyeCatcher(EYE_CATCHER_AGENT);
		else if (messagetype == MSGTYPE_LOG) setEyeCatcher(EYE_CATCHER_LOG);
		else if (messagetype == MSGTYPE_KERNEL) setEyeCatcher(EYE_CATCHER_KERNEL);
		else if (messagetype == MSGTYPE_WIP) setEyeCatcher(EYE_CATCHER_WIP);
		else setEyeCatcher("");
	}

	public int getMessagetype() {
		return messagetype;
	}

	/** Sets the name of the queue this message originates from */
	public void setOriginQueueName(String originQueueName) {
		this.originQueueName = originQueueName;
	}


	public String getOriginQueueName() {
		return originQueueName;
	}


	public void setOriginQueueHost(String originQueueHost) {
		this.originQueueHost = originQueueHost;
	}


	public String getOriginQueueHost() {
		return originQueueHost;
	}


	public void setOriginQueuePort(int originQueuePort) {
		this.originQueuePort = originQueuePort;
	}


	public int getOriginQueuePort() {
		return originQueuePort;
	}


	public void setOriginInetAddr(String originInetAddr) {
		this.originInetAddr = originInetAddr;
	}


	public String getOriginInetAddr() {
		return originInetAddr;
	}

	/** Sets the name of the queue this message is sent to */
	public void setDestQueueName(String destQueueName) {
		this.destQueueName = destQueueName;
	}

	public String getDestQueueName() {
		return destQueueName;
	}

	public void setDestQueueHost(String destQueueHost) {
		this.destQueueHost = destQueueHost;
	}

	public String getDestQueueHost() {
		return destQueueHost;
	}

	public void setDestQueuePort(int destQueuePort) {
		this.destQueuePort = destQueuePort;
	}

	public int getDestQueuePort() {
		return destQueuePort;
	}

	/** <i>true</i> indicates that this message is a request, <i>false</i> indicates a reply */
	public void setIsRequest(boolean isRequest) {
		this.isRequest = isRequest;
	}

	public boolean getIsRequest() {
		return isRequest;
	}

	/** <i>true</i> indicates that a reply is needed, <i>false</i> it it isn't */
	public void setIsReplyNeeded(boolean isReplyNeeded) {
		this.isReplyNeeded = isReplyNeeded;
	}

	public boolean getIsReplyNeeded() {
		return isReplyNeeded;
	}

	/** Sets the command's identification number */
	public void setCommand(int command) {
		this.command = command;
	}

	public int getCommand() {
		return command;
	}

	public void setSubCommand(int subCommand) {
		this.subCommand = subCommand;
	}

	public int getSubCommand() {
		return subCommand;
	}

	public void setDebugFlags(int debugFlags) {
		this.debugFlags = debugFlags;
	}

	public int getDebugFlags() {
		return debugFlags;
	}

	/** Sets the time stamp when this message is sent */
	public void setTransmitTS(DDDTimeStamp transmitTS) {
		// Stores the given object itself, so later changes to it show up in this message; a null
		// here makes calculateSize and packMessage throw NullPointerException.
		this.transmitTS = transmitTS;
	}

	public DDDTimeStamp getTransmitTS() {
		return transmitTS;
	}

	public void setFilterFlag(byte filterFlag) {
		this.filterFlag = filterFlag;
	}

	public byte getFilterFlag() {
		return filterFlag;
	}

	public void setBVName(String BVName) {
		// Like the other string fields, this must not be null, because calculateSize and
		// packMessage take its length.
		this.BVName = BVName;
	}


	public String getBVName() {
		return BVName;
	}


	public void setBENumber(long BENumber) {
		this.BENumber = BENumber;
	}


	public long getBENumber() {
		return BENumber;
	}


	public void setSQLStmt1(String SQLStmt1) {
		this.SQLStmt1 = SQLStmt1;
	}


	public String getSQLStmt1() {
		return SQLStmt1;
	}


	public void setSQLStmt2(String SQLStmt2) {
		this.SQLStmt2 = SQLStmt2;
	}


	public String getSQLStmt2() {
		return SQLStmt2;
	}


	public void setRowsRequested(long rowsRequested) {
		this.rowsRequested = rowsRequested;
	}


	public long getRowsRequested() {
		return rowsRequested;
	}


	public void setRowsReceived(long rowsReceived) {
		this.rowsReceived = rowsReceived;
 	}


	public long getRowsReceived() {
		return rowsReceived;
	}



	/** dataViewingCAL is the column attribute list */
	public void setColAttrList(VWResultSetMetaData dataViewingCAL) {
		// Writes the same field as setResultsetMetaData, so either setter replaces the list used
		// for sizing, writing and reading.
		this.dataViewingCAL = dataViewingCAL;
	}

	/** returns the column attribute list  */
	public VWResultSetMetaData getColAttrList() {
		return this.dataViewingCAL;
	}


	public void setResultset(VWResultSet dataViewingRS) {
		// Must not be null, because calculateResultsetSize, writeResultsetToStream and
		// readResultsetFromStream call it directly.
		this.dataViewingRS = dataViewingRS;
	}


	public VWResultSet getResultset() {
		return dataViewingRS;
	}


	public void setResultsetMetaData(VWResultSetMetaData dataViewingCAL) {
		// Identical to setColAttrList; getResultsetMetaData and getColAttrList also return the
		// same object.
		this.dataViewingCAL = dataViewingCAL;
	}


	public VWResultSetMetaData getResultsetMetaData() {
		return (this.dataViewingCAL);
	}



	public void setCommitFlag(boolean commitFlag) {
		this.commitFlag = commitFlag;
 	}


	public boolean getCommitFlag() {
		return commitFlag;
	}

	/** Returns the resolved VW and system messages followed by the return codes */
	public Vector thisGetErrorMsg() {
		Object resolvedxxMsg = null;
		Vector vec = new Vector();

		String resolvedVWMsg = "";
		// The message resolver receives this message together with its BV name and number; a null
		// or empty result adds nothing to the vector.
		resolvedVWMsg = VWResolveMessage.getMessageResolver().ResolveVWMessage2(this, this.getBVName(), this.getBENumber());

		if ( (resolvedVWMsg!=null) && !(resolvedVWMsg.equals("")) )
			vec.addElement(resolvedVWMsg);

		String resolvedSysMsg = VWResolveMessage.getMessageResolver().ResolveSystemMessage(this);
		if ( (resolvedSysMsg!=null) && !(resolvedSysMsg.equals("")) )
			vec.addElement(resolvedSysMsg);

		// The code line is always added last, for example "RC = 6200    RC2 = 0", so the returned
		// vector is never empty.
		vec.addElement("RC = " + this.getCode() + "    RC2 = " + this.getSecondaryCode());
		return vec;
	}
}
