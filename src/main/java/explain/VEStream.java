/*
 * Reads a byte array front to back as a series of little-endian four-byte ints, one-byte chars,
 * int-coded booleans and blocks prefixed by a four-byte length, and returns each block raw or as a
 * trimmed converted string. It keeps two cursors: snapshotOffset walks the array given to the
 * constructor, and subStringOffset walks whatever sub-array a caller passes to the subString
 * overloads, usually a block just returned by getNextString. The sub cursor is not tied to any
 * array, so resetSubStringOffset must be called before each new sub-array is parsed. Only the
 * length-prefixed reads test for the end first, so callers of the int and char reads must know the
 * layout.
 */
package explain;

import com.ibm.db2.navigator.admin.DB2Convertor;
import com.ibm.db2.tools.common.CommonTrace;

import java.io.ByteArrayInputStream;

class VEStream extends VEBase
{
  /**
   * Array being decoded; stored by reference and read in place.
   */
  private byte[] snapshot = null;
  /**
   * Cached at construction; it stays 0 for a null snapshot, so isEOF() is true from the start.
   */
  private int snapshotLen = 0;
  /**
   * Main cursor; each read on snapshot advances it by the number of bytes consumed.
   */
  private int snapshotOffset = 0;
  /**
   * Cursor for the subString overloads, shared by every sub-array passed in, so it must be reset
   * between blocks.
   */
  private int subStringOffset = 0;
  private boolean fEndOfSnapshot = false;

  public VEStream(byte[] snapshot)
  {
    CommonTrace trace = CommonTrace.create(this, "VEStream");
    this.snapshot = snapshot;
    if (this.snapshot != null)
      this.snapshotLen = this.snapshot.length;
    CommonTrace.exit(trace);
  }
  
  /**
   * Copies the four bytes at the cursor and assembles them least significant first; with fewer
   * than four bytes left, the array indexing throws ArrayIndexOutOfBoundsException.
   */
  protected int getNextInt()
  {
    CommonTrace trace = CommonTrace.create(this, "getNextInt");
    int iNextInt = 0;
    byte[] snaps = new byte[4];
    for (int x = 0; x < 4; ++x)
      snaps[x] = snapshot[snapshotOffset + x];
    // four bytes, little-endian
    ByteArrayInputStream input = new ByteArrayInputStream(snaps);
    // ByteArrayInputStream.read returns each byte as 0 to 255, so the ORs below pick up no
    // sign-extension bits.
    int one = input.read(), two = input.read(), three = input.read(),
        four = input.read();
    // Example: bytes 10 00 00 00 give 16, and FF FF FF FF give -1 because the fourth byte shifted
    // by 24 sets the sign bit.
    iNextInt = one | (two << 8) | (three << 16) | (four << 24);
    snapshotOffset += 4;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("   NextInt          = " + iNextInt + ", "
          + snapshotOffset);
    CommonTrace.exit(trace, iNextInt);
    return iNextInt;
  }
  
  /**
   * Returns null at end of data; otherwise it reads a length prefix and copies that many bytes. A
   * length of 0 consumes only the prefix and also returns null. Example: a prefix of 3 followed by
   * three bytes moves the cursor by 7.
   */
  protected byte[] getNextString()
  {
    CommonTrace trace = CommonTrace.create(this, "getNextString");
    if (isEOF())
    {
      CommonTrace.exit(trace);
      return null;
    }
    byte[] snaps = null;
    int stringInfoLen = getNextInt();

    if (stringInfoLen > 0)
    {
      snaps = new byte[stringInfoLen];
      for (int x = 0; x < stringInfoLen; ++x)
        snaps[x] = snapshot[snapshotOffset + x];
    }
    // Skips past the block even when nothing was copied, so the cursor lands on the next field.
    snapshotOffset += stringInfoLen;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("   < New block of data >, " + snapshotOffset);
    CommonTrace.exit(trace);
    return snaps;
  }
  
  /**
   * Same layout as getNextString, but the block is converted with DB2Convertor and trimmed; end of
   * data or a zero length gives "" rather than null.
   */
  protected String getNextUCString()
  {
    CommonTrace trace = CommonTrace.create(this, "getNextUCString");
    if (isEOF())
    {
      CommonTrace.exit(trace);
      return "";
    }
    String result = "";
    int stringInfoLen = getNextInt();
    if (stringInfoLen > 0)
    {
      byte[] snaps = new byte[stringInfoLen];
      for (int x = 0; x < stringInfoLen; ++x)
        snaps[x] = snapshot[snapshotOffset + x];

      result = (new DB2Convertor(snaps)).toStr().trim();
    }
    snapshotOffset += stringInfoLen;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("   NextUCSting      = " + result + ", "
          + snapshotOffset);
    CommonTrace.exit(trace, result);
    return result;
  }
  
  /**
   * Casts one raw byte to char; the byte is signed, so values of 0x80 and above become chars from
   * U+FF80 upward.
   */
  protected char getNextChar()
  {
    CommonTrace trace = CommonTrace.create(this, "getNextChar");
    char cNextChar = (char) snapshot[snapshotOffset];
    snapshotOffset++;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("   NextChar         = " + String.valueOf(cNextChar)
          + ", " + snapshotOffset);
    CommonTrace.exit(trace, cNextChar);
    return cNextChar;
  }
  
  /**
   * Consumes four bytes; any nonzero value is true.
   */
  protected boolean getNextBool()
  {
    CommonTrace trace = CommonTrace.create(this, "getNextBool");
    int iNextBool = getNextInt();

    boolean bNextBool = true;
    if (iNextBool == 0)
      bNextBool = false;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("   NextBool         = " + bNextBool + ", "
          + snapshotOffset);
    CommonTrace.exit(trace, bNextBool);
    return bNextBool;
  }
  
  /**
   * Decodes like getNextInt but over subString with subStringOffset, leaving the main cursor
   * untouched.
   */
  protected int getNextInt(byte[] subString)
  {
    CommonTrace trace = CommonTrace.create(this, "getNextInt(subString)");
    int iNextInt = 0;
    byte[] snaps = new byte[4];
    for (int x = 0; x < 4; ++x)
      snaps[x] = subString[subStringOffset + x];
    // four bytes, little-endian
    ByteArrayInputStream input = new ByteArrayInputStream(snaps);
    int one = input.read(), two = input.read(), three = input.read(),
        four = input.read();
    iNextInt = one | (two << 8) | (three << 16) | (four << 24);
    subStringOffset += 4;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("      NextInt          = " + iNextInt + ", "
          + subStringOffset);
    CommonTrace.exit(trace, iNextInt);
    return iNextInt;
  }
  
  /**
   * Sub-array counterpart of getNextString; a null subString counts as at end and returns null.
   */
  protected byte[] getNextString(byte[] subString)
  {
    CommonTrace trace = CommonTrace.create(this, "getNextString(subString)");
    if (isEOF(subString))
    {
      CommonTrace.exit(trace);
      return null;
    }
    byte[] snaps = null;
    int stringInfoLen = getNextInt(subString);

    if (stringInfoLen > 0)
    {
      snaps = new byte[stringInfoLen];
      for (int x = 0; x < stringInfoLen; ++x)
        snaps[x] = subString[subStringOffset + x];
    }
    subStringOffset += stringInfoLen;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("      < New block of data >, " + subStringOffset);
    CommonTrace.exit(trace);
    return snaps;
  }
  
  /**
   * Sub-array counterpart of getNextUCString; it returns "" for a null or exhausted subString.
   */
  protected String getNextUCString(byte[] subString)
  {
    CommonTrace trace = CommonTrace.create(this, "getNextUCString(subString)");
    if (isEOF(subString))
    {
      CommonTrace.exit(trace);
      return "";
    }
    String result = "";
    int stringInfoLen = getNextInt(subString);
    if (stringInfoLen > 0)
    {
      byte[] snaps = new byte[stringInfoLen];
      for (int x = 0; x < stringInfoLen; ++x)
        snaps[x] = subString[subStringOffset + x];

      result = (new DB2Convertor(snaps)).toStr().trim();
    }
    subStringOffset += stringInfoLen;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("      NextUCString     = " + result + ", "
          + subStringOffset);
    CommonTrace.exit(trace, result);
    return result;
  }
  
  /**
   * Reads one converted string from subString and passes it through the inherited
   * convertToNLVNumber before returning it.
   */
  protected String getNextUCNumString(byte[] subString)
  {
    CommonTrace trace = CommonTrace.create(this, "getNextUCNumString");
    String numString = convertToNLVNumber(getNextUCString(subString));
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("      NextUCNumString  = " + numString + ", "
          + subStringOffset);
    CommonTrace.exit(trace, numString);
    return numString;
  }
  
  /**
   * Sub-array counterpart of getNextChar, with the same sign behaviour for high bytes.
   */
  protected char getNextChar(byte[] subString)
  {
    CommonTrace trace = CommonTrace.create(this, "getNextChar(subString)");
    char cNextChar = (char) subString[subStringOffset];
    subStringOffset++;
    if (VEAccessPlanGlobalInfo.isServiceMode())
      System.out.println("      NextChar         = " + String.valueOf(cNextChar)
          + ", " + subStringOffset);
    CommonTrace.exit(trace, cNextChar);
    return cNextChar;
  }

  /**
   * Needed before the first read of each new sub-array; otherwise reads start at the offset left
   * by the previous one.
   */
  protected void resetSubStringOffset()
  {
    CommonTrace trace = CommonTrace.create(this, "resetSubStringOffset");
    subStringOffset = 0;
    CommonTrace.exit(trace);
  }
  
  protected boolean isEOF()
  {
    CommonTrace trace = CommonTrace.create(this, "isEOF");
    boolean result = (snapshotOffset >= snapshotLen);
    CommonTrace.exit(trace, result);
    return result;
  }
  
  /**
   * A null subString is treated as exhausted.
   */
  protected boolean isEOF(byte[] subString)
  {
    CommonTrace trace = CommonTrace.create(this, "isEOF(subString)");
    boolean result = true;
    if (subString != null)
      result = (subStringOffset >= subString.length);
    CommonTrace.exit(trace, result);
    return result;
  }
  
  /**
   * Drops the snapshot reference before the superclass finalizer runs; any Throwable from that
   * finalizer is swallowed.
   */
  public synchronized void finalize()
  {
    CommonTrace trace = CommonTrace.create(this, "finalize()");
    snapshot = null;
	try
	{
      super.finalize();
	}
	catch (Throwable ignored)
	{}

    CommonTrace.exit(trace);
  }
}
