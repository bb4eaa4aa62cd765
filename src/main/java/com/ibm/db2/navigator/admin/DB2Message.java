/*
 * Builds and parses tagged binary fields. The addParam methods append a tag byte and a big-endian
 * value to the growing out buffer, and outMessage copies the used part. After recv, the next
 * methods check each tag and decode the value at pos. Writing and reading use separate buffers, so
 * one object can hold a request and later its reply. Every field also passes through record, which
 * appends a "type value" string while recording is on; a wrong tag or reading past the end throws
 * IllegalStateException.
 */
package com.ibm.db2.navigator.admin;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.Vector;

/**
 * A request or reply exchanged with the server: a list of typed fields, written with the
 * addParam methods and read back, in the same order, with the next methods.
 * <p>
 * Byte layout (the same at both ends): each field is one tag byte followed by its value, numbers
 * in big-endian order.
 * <pre>
 *   'B' byte     1 byte
 *   'Z' boolean  1 byte, 0 or 1
 *   'S' short    2 bytes
 *   'I' int      4 bytes
 *   'J' long     8 bytes
 *   'D' double   8 bytes (IEEE 754)
 *   'T' text     int length in bytes (-1 for null), then the UTF-8 bytes
 *   'X' bytes    int length (-1 for null), then the bytes
 * </pre>
 * A message starts as an empty request. recv(bytes) turns it into a received message read from the
 * start; recv(null) reads the last received bytes again from the start.
 * <p>
 * While recording is on (the default), every field written or read is also noted, in order, as
 * "type value" text, for the developer's dump of the calls.
 */
public class DB2Message implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final byte BYTE = 'B';
	private static final byte BOOLEAN = 'Z';
	private static final byte SHORT = 'S';
	private static final byte INT = 'I';
	private static final byte LONG = 'J';
	private static final byte DOUBLE = 'D';
	private static final byte TEXT = 'T';
	private static final byte BYTES = 'X';

	/** bytes written so far; the first count bytes of out are used */
	private byte[] out = new byte[64];
	/**
	 * Also the position of the next write; ensure grows out so count plus the next field never
	 * exceeds its length.
	 */
	private int count;

	/** received bytes and the read position in them */
	private byte[] in;
	/**
	 * Index of the next tag to read; recv resets it to 0, and each next method moves it past one
	 * whole field.
	 */
	private int pos;

	/** identifies the sender and the message, for the developer's dump */
	private int senderId;
	private String messageName = "";

	private boolean recordingCalls = true;
	/**
	 * Never cleared, so it keeps growing with every field written or read, across repeated recv
	 * calls.
	 */
	private Vector recordedCalls = new Vector();

	public DB2Message() {
	}

	/**
	 * @param senderId identifies the object that builds the message
	 * @param messageName the name of the request
	 */
	public DB2Message(int senderId, String messageName) {
		this.senderId = senderId;
		this.messageName = messageName;
	}

	public int getSenderId() {
		return senderId;
	}

	public String getMessageName() {
		return messageName;
	}

	// ------------------------------------------------------------------ writing

	public void addParam(String value) {
		// The length counts UTF-8 bytes, not characters: "é" goes as length 2 followed by two
		// bytes, and null goes as length -1 with no bytes.
		byte[] b = (value == null) ? null : value.getBytes(StandardCharsets.UTF_8);
		writeTag(TEXT);
		writeLength(b);
		record("STRING", value);
	}

	public void addParam(int value) {
		writeTag(INT);
		writeNumber(value, 4);
		record("INT", Integer.valueOf(value));
	}

	public void addParam(short value) {
		writeTag(SHORT);
		writeNumber(value, 2);
		record("SHORT", Short.valueOf(value));
	}

	public void addParamShort(short value) {
		// Writes the same 'S' field as addParam(short).
		addParam(value);
	}

	public void addParam(byte value) {
		writeTag(BYTE);
		// writeNumber with size 1 keeps the low eight bits, so the byte -1 is written as 0xFF.
		writeNumber(value, 1);
		record("BYTE", Byte.valueOf(value));
	}

	public void addParam(boolean value) {
		writeTag(BOOLEAN);
		writeNumber(value ? 1 : 0, 1);
		record("BOOLEAN", Boolean.valueOf(value));
	}

	public void addParam(double value) {
		writeTag(DOUBLE);
		// The double travels as its raw IEEE bits, so negative zero, infinities and NaN come back
		// through nextDouble.
		writeNumber(Double.doubleToLongBits(value), 8);
		record("DOUBLE", Double.valueOf(value));
	}

	public void addParam(byte[] value) {
		writeTag(BYTES);
		writeLength(value);
		// Only the length is noted, not the content, as in "BYTES 3 bytes".
		record("BYTES", value == null ? null : value.length + " bytes");
	}

	/**
	 * @return the bytes of the fields written so far
	 */
	public byte[] outMessage() {
		// Returns a copy of the used part, so later addParam calls do not change arrays already
		// handed out.
		byte[] b = new byte[count];
		System.arraycopy(out, 0, b, 0, count);
		return b;
	}

	private void writeTag(byte tag) {
		ensure(1);
		out[count++] = tag;
	}

	private void writeNumber(long value, int size) {
		ensure(size);
		// Most significant byte first: 258 with size 4 becomes 00 00 01 02.
		for (int i = size - 1; i >= 0; i--) {
			out[count++] = (byte) (value >>> (8 * i));
		}
	}

	private void writeLength(byte[] b) {
		if (b == null) {
			// -1 in four bytes is FF FF FF FF, which readBytes reads back as a negative length and
			// turns into null.
			writeNumber(-1, 4);
		} else {
			writeNumber(b.length, 4);
			ensure(b.length);
			System.arraycopy(b, 0, out, count, b.length);
			count += b.length;
		}
	}

	private void ensure(int more) {
		if (count + more > out.length) {
			// Doubling keeps appends cheap, and the max covers one field larger than the doubled
			// buffer: with out at 64 bytes and count at 60, a field of 204 more bytes needs 264,
			// more than the doubled 128.
			byte[] bigger = new byte[Math.max(out.length * 2, count + more)];
			System.arraycopy(out, 0, bigger, 0, count);
			out = bigger;
		}
	}

	// ------------------------------------------------------------------ reading

	/**
	 * Makes this a received message, read from its first field.
	 * 
	 * @param bytes the received bytes, or null to read the last received bytes again
	 */
	public void recv(byte[] bytes) {
		// recv(null) before any bytes were received leaves in null, so hasMoreParams stays false
		// and every read throws.
		if (bytes != null) {
			in = bytes;
		}
		pos = 0;
	}

	/**
	 * @return true while a received field is left to read
	 */
	public boolean hasMoreParams() {
		// A received message of zero bytes has no fields.
		return in != null && pos < in.length;
	}

	public int nextInt() {
		readTag(INT, "int");
		int v = (int) readNumber(4);
		record("INT", Integer.valueOf(v));
		return v;
	}

	public short nextShort() {
		readTag(SHORT, "short");
		short v = (short) readNumber(2);
		record("SHORT", Short.valueOf(v));
		return v;
	}

	public long nextLong() {
		readTag(LONG, "long");
		long v = readNumber(8);
		record("LONG", Long.valueOf(v));
		return v;
	}

	public byte nextByte() {
		readTag(BYTE, "byte");
		byte v = (byte) readNumber(1);
		record("BYTE", Byte.valueOf(v));
		return v;
	}

	public boolean nextBoolean() {
		readTag(BOOLEAN, "boolean");
		// Any non-zero byte reads as true, not only 1.
		boolean v = readNumber(1) != 0;
		record("BOOLEAN", Boolean.valueOf(v));
		return v;
	}

	public double nextDouble() {
		readTag(DOUBLE, "double");
		double v = Double.longBitsToDouble(readNumber(8));
		record("DOUBLE", Double.valueOf(v));
		return v;
	}

	/**
	 * Reads a text field. Text travels as UTF-8, so this reads the same fields as nextUnicodeStr.
	 */
	public String nextAsciiStr() {
		// The two text readers differ only in the label they note.
		return nextText("ASCII");
	}

	public String nextUnicodeStr() {
		return nextText("UNICODE");
	}

	/**
	 * Reads a byte array field ("array of bytes").
	 */
	public byte[] nextAofB() {
		readTag(BYTES, "byte array");
		byte[] v = readBytes();
		record("BYTES", v == null ? null : v.length + " bytes");
		return v;
	}

	/**
	 * Reads the next field whatever its type.
	 * 
	 * @return a Byte, Boolean, Short, Integer, Long, Double, String or byte[]; null for a null
	 *         text or byte array
	 */
	public Object nextParam() {
		if (!hasMoreParams()) {
			throw new IllegalStateException("DB2Message: no field left to read");
		}
		// Peeks at the tag without moving pos; the typed reader then checks it again and consumes
		// the field.
		switch (in[pos]) {
		case BYTE:
			return Byte.valueOf(nextByte());
		case BOOLEAN:
			return Boolean.valueOf(nextBoolean());
		case SHORT:
			return Short.valueOf(nextShort());
		case INT:
			return Integer.valueOf(nextInt());
		case LONG:
			return Long.valueOf(nextLong());
		case DOUBLE:
			return Double.valueOf(nextDouble());
		case TEXT:
			return nextUnicodeStr();
		case BYTES:
			return nextAofB();
		default:
			// An unknown tag leaves pos where it was, so the next call meets the same byte and
			// throws again.
			throw new IllegalStateException("DB2Message: unknown field type " + in[pos] + " at byte " + pos);
		}
	}

	private String nextText(String kind) {
		readTag(TEXT, "text");
		byte[] b = readBytes();
		String v = (b == null) ? null : new String(b, StandardCharsets.UTF_8);
		record(kind, v);
		return v;
	}

	private void readTag(byte tag, String what) {
		if (!hasMoreParams()) {
			throw new IllegalStateException("DB2Message: no field left to read, expected " + what);
		}
		// A tag that does not match is not consumed, so pos stays on the tag byte.
		if (in[pos] != tag) {
			throw new IllegalStateException("DB2Message: expected " + what + " at byte " + pos + ", found type "
					+ (char) in[pos]);
		}
		pos++;
	}

	private long readNumber(int size) {
		// Checked before reading, so a message cut short throws IllegalStateException rather than
		// ArrayIndexOutOfBoundsException.
		if (pos + size > in.length) {
			throw new IllegalStateException("DB2Message: message ends inside a field");
		}
		// A one-byte value keeps Java's sign, so 0xFF reads as -1. Wider values are assembled
		// unsigned and then narrowed: FF FE reads as short -2 and FF FF FF FF as int -1, while
		// eight bytes need no narrowing.
		long v = (size == 1) ? in[pos] : 0;
		if (size > 1) {
			for (int i = 0; i < size; i++) {
				v = (v << 8) | (in[pos + i] & 0xff);
			}
			if (size == 2) {
				v = (short) v;
			} else if (size == 4) {
				v = (int) v;
			}
		}
		pos += size;
		return v;
	}

	private byte[] readBytes() {
		int length = (int) readNumber(4);
		// Any negative length, not only -1, yields null.
		if (length < 0) {
			return null;
		}
		// The length must fit in what remains of in.
		if (pos + length > in.length) {
			throw new IllegalStateException("DB2Message: message ends inside a field");
		}
		byte[] b = new byte[length];
		System.arraycopy(in, pos, b, 0, length);
		pos += length;
		return b;
	}

	// ------------------------------------------------------------------ recording

	/**
	 * Turns the noting of fields written and read on or off.
	 */
	public void setRecordingCalls(boolean on) {
		// Turning recording off stops new notes and keeps the ones already made.
		recordingCalls = on;
	}

	/**
	 * @return the fields noted while recording was on, as "type value" strings, in order
	 */
	public Vector getRecordedCalls() {
		// Returns the list itself, not a copy, so a caller's changes show up in later calls.
		return recordedCalls;
	}

	private void record(String type, Object value) {
		if (recordingCalls) {
			// Concatenation prints a null value as "null", as in "STRING null".
			recordedCalls.addElement(type + " " + value);
		}
	}
}
