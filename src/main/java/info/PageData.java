/*
 * Loads an index file of records (short description, numeric flags, long description, file
 * reference) into a Lookup array sorted by short description and a Hashtable keyed by short
 * description. The constructor calls readFromFile repeatedly; it finds the file on local disk or
 * relative to the applet code base, decodes it, reads a record count and passes the rest to
 * parseLines. RC_MINOR results pause and retry. RC_MAJOR, or running out of attempts, shows an
 * error dialog and leaves a one-entry blank page. While parsing on the host, a static cache
 * records which document directories exist, and dirExists reads that cache.
 */
package info;

import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;

import calbefen.Host;
import calbefen.IaStringPool;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.text.Collator;
import java.util.Hashtable;

import javax.swing.JApplet;

  class PageData {

// *******************************************************************
// **                  Public Methods                               **
// *******************************************************************



// Constructor
    public PageData( String fileName, JApplet applet, ICFrame frame ) {

	this.fileName = fileName;  // Save this so I can create a blank page if necessary

	CommonTrace Tracer = CommonTrace.create( this, "PageData()" );

	// directories is static and shared by every page, so only the first page creates it; dirExists
	// depends on this having happened.
	if ( directories == null ) {
	    directories = new Hashtable();
	}

	// We will attempt to read from the file again and again until we get
	// a successful read.  The only conditions that abort the attempts are:
	//   - readFromFile() reports a major error (RC_MAJOR),
	//   - MAX_RETRIES is exceeded.

	while( (readStatus != RC_SUCCESS) && (readStatus != RC_MAJOR) && ( readFailures++ < MAX_RETRIES ) )
	{
	    // readFailures is incremented in the loop test, so the trace counts from 1 and at most
	    // MAX_RETRIES attempts run: with 5, the test passes for the values 0 to 4.
	    CommonTrace.write( Tracer, "Attempt #" + readFailures + " to read " + fileName );
	    try {
		readStatus = readFromFile( fileName, applet, frame );
	    }
	    catch ( Throwable t ) {
		// A throw leaves readStatus unchanged, so this counts as a failed attempt and the loop
		// tries again until the limit is reached.
		CommonTrace.write( Tracer, "Unexpected exception in readFromFile: " + t.getMessage() );
		// Try again
	    }
	}

	// Give up.
	if ( (readStatus != RC_SUCCESS) && (readStatus != RC_MAJOR) ) {
	    CommonTrace.write( Tracer, "Too many successive read errors. Creating blank notebook page." );
	    create_blank_object();
	}

	// RC_MAJOR ends the loop at once, so a single unopenable file or malformed record gives a
	// blank page with no retries.
	if ( readStatus == RC_MAJOR ) {
	    CommonTrace.write( Tracer, "Unrecoverable read error.  Creating blank notebook page.");
	    create_blank_object();
	}

	CommonTrace.exit( Tracer, RC_SUCCESS );

    } // PageData()


// readFromFile()
// Reads header information from specifed file and calls the main file reader method.
// Returns -1 if a major error was reported which could not be recovered
//          1 if a minor error was reported which could not be handled
//          0 if there were no errors

    public int readFromFile( String fileName, JApplet applet, ICFrame frame)
    {
	CommonTrace Tracer = CommonTrace.create( this, "readFromFile()" );

	this.applet = applet;
	this.frame = frame;
	// temp and fileName hold the same name; temp is the one used for paths and trace messages.
	temp = fileName;
	this.fileName = fileName;

	// Objects and data required to read the file.
	items = null;           // the main object.
	hashTable = null;
	URL uxFile = null;      // Points to the file
	URL primeFile = null;   // Points to the prime file
	URL placeholder = null; // Points to the file in the code base itself
	URLConnection yc = null;
	BufferedReader in = null;

	// A fresh table on every attempt means entries from an earlier failed attempt are dropped.
	hashTable = new Hashtable();

	InputStream stream = null;
	InputStreamReader sReader = null;
	String userGotUC = "";
	int startCode = 0;

	userGotUC = Host.getLang();

	// With no applet the code runs on the host and searches local folders in order: the
	// Host.getLang() folder, then prime, then the base folder. The first existing file wins.
	if ( applet == null )
	{
	    String basedir = "../cc/";

	    File file = new File(basedir + userGotUC + "/" + temp);
	    if (!file.exists())
		file = new File(basedir + "prime/" + temp);

	    if (!file.exists())
		file = new File(basedir + temp);

	    // If none exists, sReader stays null and the URL block below runs with null URLs. Each
	    // openConnection then throws, stream stays null, and the method returns RC_MINOR, which
	    // the constructor retries.
	    if (file.exists()) {
		FileInputStream fstream = null;

		try {
		    fstream = new FileInputStream(file);
		    sReader = new InputStreamReader(fstream, "Unicode");
		    in = new BufferedReader(sReader);

		} catch (Throwable t) {
		    // Failed to open input stream.
		    int rc = RC_MAJOR;
		    // Failing to open a file that exists is RC_MAJOR, so it is not retried.
		    return rc;
		}
	    }
	} else {
	    try {
		// The three candidate URLs are resolved against the code base in the same order as the
		// local search.
		URL docBase = applet.getCodeBase();
		uxFile =        new URL( docBase, userGotUC + "/" + temp );
		primeFile =     new URL( docBase, "prime/" + temp );
		placeholder =   new URL( docBase, temp );
	    }
	    catch ( Throwable t ) {
		CommonTrace.write( Tracer, "Couldn't construct a valid URL for " + temp);

		int rc = RC_MAJOR;
		CommonTrace.exit( Tracer, RC_MINOR );
		return rc;
	    }
	}

	// sReader is set only by the local branch, so this block runs for the applet and for a host
	// run where no file was found.
	if (sReader == null) {
	    try {
		// Each fallback URL is tried only when the previous connection or stream throws.
		yc = uxFile.openConnection();
		yc.setRequestProperty("Content-Type", "binary");
		stream = yc.getInputStream();
	    } catch (Throwable t) {
		try {
		    yc = primeFile.openConnection();
		    yc.setRequestProperty("Content-Type", "binary");
		    stream = yc.getInputStream();
		} catch (Throwable t1) {
		    try {
			yc = placeholder.openConnection();
			yc.setRequestProperty("Content-Type", "binary");
			stream = yc.getInputStream();
		    } catch (Throwable t2) {
			stream = null;
		    }
		}
	    }

	    // Was the stream opened?
	    if (stream == null) {
		CommonTrace.write(Tracer, "Couldn't open " + temp + " , " + userGotUC + "/" + temp
				  + ", or prime/" + temp);

		// RC_MINOR plus a pause lets the constructor retry 1.5 seconds later.
		int rc = RC_MINOR;
		pause();
		CommonTrace.exit( Tracer, RC_UNKNOWN );
		return rc;
	    }
	}

	int recordCount = 0;
	String line = null;

	try {
	    if (in == null) {
		try {
		    // If the "Unicode" encoding is unavailable, the raw bytes are read using the
		    // connection's content length and decoded by hand in stringFromUnicode.
		    sReader = new InputStreamReader(stream, "Unicode");
		    in = new BufferedReader(sReader);

		} catch (UnsupportedEncodingException usuee) {
		    CommonTrace.write(Tracer, "UC not supported " );
		    lengthOfUC = yc.getContentLength();
		    unicodeSupported = false;
		    // The buffer is one byte longer than the content, which readBytesFromStream relies on
		    // to detect end of stream.
		    unicodeBytes = new byte[lengthOfUC + 1];
		    unicodeBytes = readBytesFromStream(lengthOfUC, unicodeBytes, stream);
		    if ((!unicodeSupported) && (unicodeBytes != null)) {
			String unicodeStr = stringFromUnicode(unicodeBytes);
			StringReader strReader = new StringReader(unicodeStr);
			in = new BufferedReader(strReader);
		    }
		}
		catch (Throwable t) {
		    CommonTrace.write(Tracer, t.getMessage());
		    int rc = RC_MAJOR;
		    CommonTrace.exit( Tracer, 3 );
		    return rc;
		}
	    }

	    // The first line must be the record count.
	    line = in.readLine();
	    if (startCode != 0)
		CommonTrace.write( Tracer, "Retry succeeded." );
	}
	catch( Throwable t ) {
	    // Any failure while reading the first line is RC_MINOR, so the whole file is read again.
	    CommonTrace.write( Tracer, "I/O exception trying to open and read " + temp + " in Information Center: " + t.getMessage() );

	    if ( in != null ) try { in.close(); } catch ( Throwable t1 ) { /* ignored */ }

	    int rc = RC_MINOR;
	    pause();
	    CommonTrace.exit( Tracer, RC_UNKNOWN );
	    return rc;
	}

	if ((sReader == null) && (unicodeSupported)) {
	    pause();
	    return RC_MINOR;
	}

	int actualRecords = 0;

	try {
	    // For example, "3" declares three records. An empty file gives a null line, and that or
	    // any non-numeric text throws here, giving RC_MAJOR.
	    actualRecords = new Integer( line ).intValue();
	}
	catch ( Throwable t ) {
	    CommonTrace.write( Tracer, "Expecting a number as first line in file, instead found: " + line );

	    int rc = RC_MAJOR;
	    CommonTrace.exit( Tracer, RC_MINOR );
	    return rc;
	}

	int rc = 0;
	rc = parseLines( in, recordCount, actualRecords );

	if ( rc == RC_MINOR || rc == RC_MAJOR ) {
	    return rc;
	}

	if (applet != null) applet.showStatus(IaStringPool.get(168));
	// Sorting uses compare on short descriptions. With zero records the bounds are 0 and -1, so
	// quicksort returns at once.
	quicksort(items, 0, items.length - 1);
	if (applet != null) applet.showStatus(IaStringPool.get(169));

	CommonTrace.exit( Tracer, RC_SUCCESS );
	// readFromFile's status becomes the sanityCheck result, so success also requires every slot to
	// be filled.
	rc = sanityCheck();
	return rc;
    }



    /**
     * Reads exactly actualRecords lines of delimited fields into items and hashTable. I/O trouble
     * returns RC_MINOR, which leads to a retry; malformed fields return RC_MAJOR.
     */
    private int parseLines( BufferedReader in, int recordCount, int actualRecords ) {
	CommonTrace Tracer = CommonTrace.create( this, "parseLines()" );

	// The array is sized by the declared count, and lines after that count are never read.
	items = new Lookup[actualRecords];
	String line = null;
	String saveLine = null;

	// Now read the rest.
	try {
	    String delim = ",";
	    boolean openQuotes = false;

	    for (recordCount =0;recordCount<actualRecords;recordCount++)
	    {
		if (applet != null) applet.showStatus(IaStringPool.get(162) + (recordCount+1) + "/" + actualRecords +"...");

		line = in.readLine();
		saveLine = line;

		// The delimiter and quoting mode are chosen from the first record only and then apply to
		// every record. Any ';' on that line switches the delimiter.
		if (recordCount == 0) {
		    if (delim == ",") {
			if (line.indexOf(";") != -1) {
			    delim = ";";
			}
		    }

		    if (line.indexOf("\"") != -1) {
			openQuotes = true;
		    }
		}

		// A short file yields null here and leads to RC_MINOR. For the first record, a null line
		// has already thrown at indexOf above, which the last catch also turns into RC_MINOR.
		if (line == null)
		    throw new IOException (IaStringPool.get(163));
		else if (line.length() == 0)
		    throw new IOException (IaStringPool.get(164));
		else if (line.indexOf(delim) == -1)
		    throw new IOException (IaStringPool.get(165) + line);

		int index = line.indexOf(delim);

		// Example: for "a, b",3,"Long",x.htm the search after the first character gives quotes=4
		// and commas=2. Since 2<4, index=4+2=6, which is the comma after the closing quote.
		if (openQuotes == true)
		{
		    // Slight recovery effort to take care of quotes within a description. Not perfect.
		    int quotes = line.substring(1).indexOf("\"");
		    // This always searches for ',' even when the delimiter is ';'.
		    int commas = line.indexOf(",");

		    if (commas < quotes) {
			index = quotes + line.substring(quotes).indexOf(delim);
		    }
		}

		theShortDesc = line.substring(0 , index);

		line = line.substring(index+1);
		theFlags = line.substring(0 , line.indexOf(delim));

		// An empty flags field is read as 0.
		if (theFlags.length() == 0)
		    theFlags = "0";

		try {
		    longFlags = new Integer( theFlags );
		}
		catch ( Throwable t ) {
		    CommonTrace.write( Tracer, "Parsing error in line: " + saveLine );
		    CommonTrace.write( Tracer, "Expected number, found: " + theFlags );

		    // A non-numeric flags value is RC_MAJOR, so it is not retried.
		    int rc = RC_MAJOR;
		    longFlags = new Integer( "0" );
		    CommonTrace.exit( Tracer, 4 );
		    return rc;
		}

		line = line.substring(line.indexOf(delim)+1);

		// Quoted mode expects the long description in quotes, and the file starts two characters
		// past the closing quote. "Long",x.htm gives Long and x.htm. A record without that quote
		// throws StringIndexOutOfBoundsException, which gives RC_MAJOR.
		if (openQuotes == true)
		{
		    line = line.substring(1);
		    theLongDesc = line.substring(0, line.indexOf("\""));
		    theFile = line.substring(line.indexOf("\"")+2);
		}
		else
		{
		    theLongDesc = line.substring( 0, line.indexOf(delim));
		    theFile = line.substring(line.indexOf(delim) + 1);
		}

		if (openQuotes == true) {
		    // Quotes become spaces and are trimmed, so "a, b" becomes a, b.
		    theShortDesc = theShortDesc.replace('\"', ' ');
		    theShortDesc = theShortDesc.trim();
		    theLongDesc = theLongDesc.replace('\"', ' ');
		    theLongDesc = theLongDesc.trim();
		}

		// If run on the host, check here if the file pointed to
		// exists in the relative location to the index files
		// check if entry starts with "http:" or "file:" ...
		// if it does then it's not a local relative path, else
		// we need to see if it really exists at the
		// relative location
		if (applet == null) {
		    if (!theFile.toLowerCase().startsWith("http:") &&
			!theFile.toLowerCase().startsWith("file:")) {
			String base = baseDir(theFile);
			// The cache is static, so each directory under ../doc/html/ is checked on disk once
			// across all pages.
			if (!directories.containsKey(base))
			{
			    boolean fileExists = false;
			    File file = new File("../doc/html/" + base);

			    if (file.exists())
				fileExists = true;

			    directories.put(base, new Boolean(fileExists));
			}
		    }
		}

		// A duplicate short description replaces the earlier one in hashTable, but both stay in
		// the array.
		items [recordCount] = new Lookup ( theShortDesc, longFlags.longValue(), theLongDesc, theFile );
		hashTable.put(theShortDesc, items[recordCount]);
	    }

	    in.close();
	}
	catch (IOException exc) {
	    CommonTrace.write( Tracer, IaStringPool.get(166) + recordCount + "; " + exc.getMessage() );
	    try { in.close(); } catch ( IOException e2 ) { /* ignored */ }
	    CommonTrace.write( Tracer, "Reading file again from the beginning..." );
	    int rc = RC_MINOR;
	    CommonTrace.exit( Tracer, 3 );

	    pause();
	    return rc;
	}
	catch (StringIndexOutOfBoundsException exc) {
	    // The current record's fields are instance fields so this trace can show how far the line
	    // was split.
	    CommonTrace.write( Tracer, IaStringPool.get(167) + "Original=" + saveLine + "; parsed=" + line );
	    CommonTrace.write( Tracer, "Short desc = " + theShortDesc + "\nFlags = " + theFlags + "\nLong desc = "
			       + theLongDesc + "\nFile = " + theFile );
	    int rc = RC_MAJOR;
	    CommonTrace.exit( Tracer, RC_UNKNOWN );
	    return rc;
	}
	catch (Throwable t) {
	    CommonTrace.write( Tracer, "Exception reading line " + recordCount +
			       " of " + temp + "; " + t.getMessage());
	    try { in.close(); } catch (IOException e) { }
	    CommonTrace.write( Tracer, "Reading file again from the beginning..." );

	    int rc = RC_MINOR;
	    CommonTrace.exit( Tracer, rc );
	    pause();
	    return rc;
	}

	CommonTrace.exit( Tracer, RC_SUCCESS );
	return RC_SUCCESS;
    }


    private void verbose() {
	verbosity = 1;
    }


    private void silent() {
	verbosity = 0;
    }


    /**
     * Shows message DBA7100 for a page that could not be read and leaves items as a single default
     * Lookup. hashTable keeps whatever the last attempt put in it.
     */
    private void create_blank_object() {
	// Not able to locate one of the files.
	String[] args = new String[2];
	args[0] = fileName;

	// Known index names map to pool strings for the dialog's second argument; any other name gives
	// an empty string.
	if (fileName.equals("db2tasksuc.ndx"))
	    args[1] = IaStringPool.get(48);
	else if (fileName.equals("db2booksuc.ndx"))
	    args[1] = IaStringPool.get(49);
	else if (fileName.equals("db2refsuc.ndx"))
	    args[1] = IaStringPool.get(50);
	else if (fileName.equals("db2msgsuc.ndx"))
	    args[1] = IaStringPool.get(51);
	else if (fileName.equals("db2sampsuc.ndx"))
	    args[1] = IaStringPool.get(52);
	else if (fileName.equals("db2webuc.ndx"))
	    args[1] = IaStringPool.get(53);
	else
	    args[1] = "";

	new MessageDialog( frame, "DBA7100", args, MessageDialog.MSG_OK, null, null, true );
	items = new Lookup[1];
	items[0] = new Lookup();
    }

    public Lookup[] getItems()
    {
	// Sorted by short description after a successful read; one blank entry after a failed one.
	return items;
    }

    public Hashtable getHashtable()
    {
	return hashTable;
    }

    /**
     * For "a/b/c.htm" this gives "a/b"; a path without '/' gives "".
     */
    public static String baseDir(String path)
    {
	if (path.indexOf("/") == -1)
	    return "";

	return path.substring(0, path.lastIndexOf("/"));
    }

    /**
     * Returns the cached existence flag for a directory and true for any directory never checked.
     * Directories are only checked on host runs, so in the applet every answer is true. It needs a
     * PageData to have been built first, because that creates the cache.
     */
    public static boolean dirExists(String path)
    {
	if (directories.containsKey(path))
	    return ((Boolean)directories.get(path)).booleanValue();
	else
	    return true;
    }

    /**
     * Returns RC_MAJOR if either container is null or any array slot is empty, otherwise
     * RC_SUCCESS.
     */
    private int sanityCheck()
    {
	CommonTrace Tracer = CommonTrace.create( this, "sanityCheck()" );

	if (hashTable == null)
	{
	    CommonTrace.write( Tracer, temp + ": hashTable == null" );

	    int rc = RC_MAJOR;
	    CommonTrace.exit( Tracer, 3 );
	    return rc;
	}

	if (items == null)
	{
	    CommonTrace.write( Tracer, temp + ": items == null" );

	    int rc = RC_MAJOR;
	    CommonTrace.exit( Tracer, RC_UNKNOWN );
	    return rc;
	}

	for (int i=0; i < items.length; i++)
	{
	    if (items[i] == null)
	    {
		CommonTrace.write( Tracer, temp + ": items[" + i + "] == null" );

		int rc = RC_MAJOR;
		CommonTrace.exit( Tracer, RC_MINOR );
		return rc;
	    }
	}

	CommonTrace.exit( Tracer, RC_SUCCESS );
	return RC_SUCCESS;
    }

    private static Collator myColl;

    static {
	try {
	    myColl = Collator.getInstance();
	    // SECONDARY strength counts accent differences but ignores case. If getInstance throws,
	    // myColl stays null and compare uses its fallback.
	    myColl.setStrength(Collator.SECONDARY);
	}
	catch (Throwable t) {
	}
    }

    /**
     * Orders two records by short description with the shared collator. If there is no collator,
     * or it throws, the result comes from comparing the two Lookups' toLowerCase values.
     */
    private int compare (Lookup item1, Lookup item2) {
	String desc1 = item1.getShortDesc();
	String desc2 = item2.getShortDesc();

	int result = 0;

	try {
	    if (myColl != null)
		result = myColl.compare(desc1, desc2);
	    else
		result = item1.toLowerCase().compareTo (item2.toLowerCase());
	}
	catch (Throwable t) {
	    result = item1.toLowerCase().compareTo (item2.toLowerCase());
	}

	return result;
    }

    /**
     * Median-of-three quicksort over a[lo0..hi0] inclusive. Trace for 3,1,4,2: ordering positions
     * 0, 1 and 3 gives 1,2,4,3 with pivot 2. hi moves left from 4 to 2 and stops, since lo is not
     * below hi. The recursion sorts 0..1 and then 2..3, and 2..3 swaps 4 and 3.
     */
    private void quicksort (Lookup a[], int lo0, int hi0) {
	if ( lo0 >= hi0 )
	    return;

	// Put the first, middle and last elements in order; the middle
	// one becomes the partition element.
	int mid = ( lo0 + hi0 ) / 2;
	if ( compare( a[lo0], a[mid] ) > 0 ) {
	    Lookup tmp = a[lo0];
	    a[lo0] = a[mid];
	    a[mid] = tmp;
	}
	if ( compare( a[mid], a[hi0] ) > 0 ) {
	    Lookup tmp = a[mid];
	    a[mid] = a[hi0];
	    a[hi0] = tmp;
	    if ( compare( a[lo0], a[mid] ) > 0 ) {
		Lookup tmp2 = a[lo0];
		a[lo0] = a[mid];
		a[mid] = tmp2;
	    }
	}

	int lo = lo0 + 1;
	int hi = hi0 - 1;
	// Three elements or fewer are already in order.
	if ( lo >= hi )
	    return;

	// The pivot is held by reference, so swaps that move its slot do not change the value compared
	// against.
	Lookup pivot = a[mid];
	while( true ) {
	    if ( compare( a[hi], pivot ) <= 0 ) {
		// Find an element greater than the partition element.
		while( ( lo < hi ) && ( compare( a[lo], pivot ) <= 0 ) )
		    ++lo;
		// When the indices are not crossed, swap the elements.
		if ( lo < hi ) {
		    Lookup tmp = a[lo];
		    a[lo] = a[hi];
		    a[hi] = tmp;
		    --hi;
		    continue;
		}
		// lo marks the end of the part not greater than the pivot, so the two halves are sorted
		// separately.
		quicksort( a, lo0, lo );
		quicksort( a, lo + 1, hi0 );
		return;
	    }
	    --hi;
	}
    }


    // Pause for 1 and a half seconds.
    private void pause() {
	try {
	    // sleep is static and affects the current thread; an interruption just ends the pause
	    // early.
	    Thread.currentThread().sleep(1500);
	} catch (Exception e) {
	}
    }

    /**
     * Reads until read returns -1 and returns the buffer even when the count is wrong, which is
     * only traced. A content length of 0 skips reading entirely.
     */
    private byte[] readBytesFromStream(int contentLength, byte[] bytes, InputStream stream)
    {
	CommonTrace Tracer = CommonTrace.create(this, "readBytesFromStream()");

	int byteCount = 0, byteCount0 = 0;
	try {
	    byteCount0 = 0;
	    while ((byteCount0 != -1) && (contentLength != 0)) {
		byteCount0 = stream.read(bytes, byteCount, bytes.length - byteCount);
		byteCount += byteCount0;
	    }
	    stream.close();
	} catch (IOException usexc) {
	    CommonTrace.write(Tracer, "readBytesFromStream :: IOException");
	    int rc = RC_UNKNOWN;
	    CommonTrace.exit(Tracer, rc);
	}
	// End of stream adds -1 to the total. For 10 content bytes in an 11-byte buffer the total is
	// 9, and this increment restores it to 10.
	byteCount++;

	if (byteCount != contentLength) {
	    CommonTrace.write(Tracer, "readBytesFromStream :: byteCount != contentLength");
	    int rc = RC_MINOR;
	    CommonTrace.exit(Tracer, rc);
	}

	CommonTrace.exit(Tracer, RC_SUCCESS);
	return bytes;
    }

    /**
     * Decodes UTF-16 bytes using a leading byte-order mark, skipping the mark. It needs at least
     * two bytes.
     */
    private String stringFromUnicode(byte[] bytes)
    {
	char st[];
	int bytesOffset = 0;

	// Masking with 0xff stops Java's signed bytes from sign-extending into the upper bits.
	int BOM = (bytes[0] << 8) & 0xff00;
	BOM = BOM | (0x000000ff & bytes[1]);

	bytesOffset = 0;
	boolean bigEndian = true;
	if ((char)BOM == 0xfeff) {
	    bytesOffset = 2;
	} else if ((char)BOM == 0xfffe) {
	    bytesOffset = 2;
	    bigEndian = false;
	}
	// Without a byte order mark the data is taken as big-endian.

	st = new char[(bytes.length - bytesOffset)/2];

	// Example: FF FE 41 00 is little-endian with offset 2, so one char 0x0041 is produced. With
	// the spare trailing byte from readBytesFromStream, the array length is odd and integer
	// division drops that byte.
	for (int s = 0, d = bytesOffset;s < st.length;s++, d += 2)
	{
	    if (bigEndian) {
		st[s] = (char)((bytes[d] << 8) & 0xff00);
		st[s] = (char)(st[s] | (0x000000ff & bytes[d+1]));
	    } else {
		st[s] = (char)((bytes[d+1] << 8) & 0xff00);
		st[s] = (char)(st[s] | (0x000000ff & bytes[d]));
	    }
	}

	return new String(st);
    }

    /**
     * Static fields are shared by all pages and are left as they are.
     */
    public void finalize() {
	applet = null;
	frame = null;
	hashTable = null;
	temp = null;
	theShortDesc = null;
	theFlags = null;
	theLongDesc = null;
	theFile = null;
	longFlags = null;

	// The constructor leaves items set on every path, so this loop can index it.
	for (int i=0; i < items.length; i++)
	    items[i] = null;

	try {
	    super.finalize();
	}
	catch (Throwable t) {
	}
    }



// **************************************************************************
// **              Private Methods / Attributes                            **
// **************************************************************************




// Attributes
    private Lookup items [];
    private JApplet applet;
    private ICFrame frame;
    private Hashtable hashTable;

    /**
     * Maps a relative directory to a Boolean telling whether it exists under ../doc/html/; filled
     * only on host runs.
     */
    private static Hashtable directories = null;

    // Instance attributes and temporary holders
    private String temp;
    /**
     * Hold the record being parsed so the error traces in parseLines can show its fields.
     */
    private String theShortDesc = "";
    private String theFlags;
    private String theLongDesc;
    private String theFile;
    private Integer longFlags;

    private String fileName;

    // Return codes and limits.
    private static final int RC_MAJOR = -1;
    /**
     * RC_MINOR makes the constructor retry; RC_MAJOR stops it.
     */
    private static final int RC_MINOR =  1;
    private static final int RC_SUCCESS = 0;
    private static final int RC_UNKNOWN = 2;
    /**
     * Upper bound on read attempts per page.
     */
    private static final int MAX_RETRIES = 5;

    private int readFailures;
    /**
     * Starting at RC_UNKNOWN makes the retry loop run at least once.
     */
    private int readStatus = RC_UNKNOWN;
    private int verbosity;

    // Variables used for Unicode support.
    private int lengthOfUC;
    /**
     * Set false only by the encoding fallback and never reset, so once false it stays false for
     * later attempts on this page.
     */
    private boolean unicodeSupported = true;
    private byte[] unicodeBytes;

  } // End class PageData
