/*
 * Decodes one properties record from a byte stream into fields during construction, then serves
 * those fields through read-only getters. The constructor reads in a fixed order: three numeric
 * strings, four flags, an integer, and then seven counted sections. Several sections pack each
 * entry into its own sub-string, and that entry's fields are read after the sub-string offset is
 * reset. Getters return an empty string or zero when a section was absent or an index is past the
 * end, and they turn flags and special numbers into pooled display strings.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Vector;

import navigator.NavTrace;

/**
 * Extends VEStream so the constructor can call the inherited cursor-based readers directly on the
 * supplied bytes.
 */
class VEProperties extends VEStream {
	private Vector tables = new Vector(); // STRING[] of table names
	private Vector columns = new Vector(); // STRING[] of columns
	private Vector corrs = new Vector(); // STRING[] of corr. cols
	private long[] ordColNums; // LONG[] of ord. col nums
	private Vector ordColNames = new Vector(); // STRING[] of ord. col names
	private Vector ordColValues = new Vector(); // STRING[] of ord. col values
	/**
	 * Numbers of the predicates, one per predicate record; it stays null when the count read is
	 * zero or less, which getPredCount and getPredNum test for.
	 */
	private long[] predNums;
	/**
	 * Parallel to predNums: element i of predSelectivities and predTexts comes from the same
	 * record as predNums[i].
	 */
	private Vector predSelectivities = new Vector();
	private Vector predTexts = new Vector();
	/**
	 * Count of dependency records as read; getDepCreator and getDepIndex bound their index by it
	 * rather than by the vectors' sizes.
	 */
	private int numDeps;
	private Vector depCreators = new Vector();
	private Vector depIndexes = new Vector();
	/**
	 * Count of key property records; keyColNums, colNums and keyColNames each hold this many
	 * entries when it is positive.
	 */
	private int numKeyProps;
	private long[] keyColNums;
	private long[] colNums; // LONG[] of key col nums
	private Vector keyColNames = new Vector(); // STRING[] of key col names
	/**
	 * Count of buffer pool usage records; buffpoolNums and buffpoolUsedCounts are parallel arrays
	 * of this length, left null when it is not positive.
	 */
	private int numBuffpoolUseds;
	private long[] buffpoolNums;
	private long[] buffpoolUsedCounts;
	/**
	 * Kept as the raw text from the stream and formatted only when read, by getCardinality.
	 */
	private String cardinality = ""; // FLOAT
	private String numBufferpoolPages = ""; // FLOAT
	/**
	 * A value of -100 is shown by getPMID as pool entry 223 instead of as the number.
	 */
	private long pmid; // LONG
	private String maxCard = ""; // FLOAT
	private boolean fOneSource = false; // BOOL
	private boolean fHalloween = false; // BOOL
	private boolean fDammed = false; // BOOL
	private boolean fByGlue = false; // BOOL

	/**
	 * The reads below must follow the order of the fields in the stream; reading one field out of
	 * turn shifts every later read onto the wrong data.
	 */
	public VEProperties(byte[] b) {
		super(b);
		CommonTrace ct = new NavTrace(this, "VEProperties");

		cardinality = getNextUCString();
		numBufferpoolPages = getNextUCString();
		maxCard = getNextUCString();
		fOneSource = getNextBool();
		fHalloween = getNextBool();
		fDammed = getNextBool();
		fByGlue = getNextBool();
		pmid = getNextInt();

		// Table names are a count followed by that many strings; a count of zero or less reads
		// nothing and leaves the vector empty.
		long count = getNextInt();
		for (int i = 0; i < count; i++)
			tables.addElement(getNextUCString());

		count = getNextInt();
		for (int i = 0; i < count; i++)
			columns.addElement(getNextUCString());

		// Ordering columns: each entry is one sub-string holding a number, a name and a value.
		// With a count of 2, the array gets length 2 and the loop reads two sub-strings, filling
		// ordColNums[0] and [1] and two elements of each vector.
		count = getNextInt();
		if (count > 0) {
			ordColNums = new long[(int) count];
			for (int i = 0; i < count; i++) {
				byte[] tempString = getNextString();
				// The offset is reset before each record so its fields are read from the start of
				// that sub-string, not from where the previous record stopped.
				resetSubStringOffset();
				ordColNums[i] = getNextInt(tempString);
				ordColNames.addElement(getNextUCString(tempString));
				ordColValues.addElement(getNextUCString(tempString));
			}
		}

		// Predicates use the same per-record layout: a number, then a selectivity read as a
		// numeric string, then the predicate text.
		count = getNextInt();
		if (count > 0) {
			predNums = new long[(int) count];
			for (int i = 0; i < count; i++) {
				byte[] tempString = getNextString();
				resetSubStringOffset();
				predNums[i] = getNextInt(tempString);
				predSelectivities.addElement(getNextUCNumString(tempString));
				predTexts.addElement(getNextUCString(tempString));
			}
		}

		// Correlated columns are plain strings, laid out like the table and column lists.
		count = getNextInt();
		for (int i = 0; i < count; i++)
			corrs.addElement(getNextUCString());

		// Dependencies hold two strings per record, so only the count and two vectors are kept and
		// no array is allocated.
		numDeps = getNextInt();
		if (numDeps > 0) {
			for (int i = 0; i < numDeps; i++) {
				byte[] tempString = getNextString();
				resetSubStringOffset();
				depCreators.addElement(getNextUCString(tempString));
				depIndexes.addElement(getNextUCString(tempString));
			}
		}

		// Key properties: each record gives a key column number, a column number and a name, all
		// stored at the same index.
		numKeyProps = getNextInt();
		if (numKeyProps > 0) {
			keyColNums = new long[numKeyProps];
			colNums = new long[numKeyProps];
			for (int i = 0; i < numKeyProps; i++) {
				byte[] tempString = getNextString();
				resetSubStringOffset();
				keyColNums[i] = getNextInt(tempString);
				colNums[i] = getNextInt(tempString);
				keyColNames.addElement(getNextUCString(tempString));
			}
		}

		// Buffer pool usage: each record is a pool number followed by its used count.
		numBuffpoolUseds = getNextInt();
		if (numBuffpoolUseds > 0) {
			buffpoolNums = new long[numBuffpoolUseds];
			buffpoolUsedCounts = new long[numBuffpoolUseds];
			for (int i = 0; i < numBuffpoolUseds; i++) {
				byte[] tempString = getNextString();
				resetSubStringOffset();
				buffpoolNums[i] = getNextInt(tempString);
				buffpoolUsedCounts[i] = getNextInt(tempString);
			}
		}

		ct.x();
	}

	public int getTableCount() {
		(new NavTrace(this, "getTableCount")).x(tables.size());
		return tables.size();
	}

	/**
	 * Returns the name at tableNum, or an empty string when tableNum is at or past the end of the
	 * list.
	 */
	public String getTable(int tableNum) {
		CommonTrace ct = new NavTrace(this, "getTable", Integer.toString(tableNum));
		String str = "";
		if (tableNum < tables.size())
			str = (String) tables.elementAt(tableNum);
		ct.x(str);
		return str;
	}

	public int getColumnCount()
	{
		(new NavTrace(this, "getColumnCount")).x(columns.size());
		return columns.size();
	}

	public String getColumn(int columnNum) {
		CommonTrace ct = new NavTrace(this, "getColumn", Integer.toString(columnNum));
		String str = "";
		if (columnNum < columns.size())
			str = (String) columns.elementAt(columnNum);
		ct.x(str);
		return str;
	}

	public int getCorrColumnCount() {
		(new NavTrace(this, "getCorrColumnCount")).x(corrs.size());
		return corrs.size();
	}

	public String getCorrColumn(int columnNum) {
		CommonTrace ct = new NavTrace(this, "getCorrColumn", Integer.toString(columnNum));
		String str = "";
		if (columnNum < corrs.size())
			str = (String) corrs.elementAt(columnNum);
		ct.x(str);
		return str;
	}

	public int getKeyPropCount() {
		(new NavTrace(this, "getKeyPropCount")).x(numKeyProps);
		return numKeyProps;
	}

	/**
	 * Bounded by numKeyProps; keyColNames receives exactly numKeyProps names, so this bound equals
	 * the vector size.
	 */
	public String getKeyColName(int keyColColumnNum) {
		CommonTrace ct = new NavTrace(this, "getKeyColColumn", Integer.toString(keyColColumnNum));
		String str = "";
		if (keyColColumnNum < numKeyProps)
			str = (String) keyColNames.elementAt(keyColColumnNum);
		ct.x(str);
		return str;
	}

	/**
	 * The stored number comes back as decimal text, so 12 yields "12"; an index at or past
	 * numKeyProps gives an empty string.
	 */
	public String getKeyColNum(int keyColNumColumnNum) {
		CommonTrace ct = new NavTrace(this, "getKeyColNum", Integer.toString(keyColNumColumnNum));
		String str = "";
		if (keyColNumColumnNum < numKeyProps)
			str = Long.toString(keyColNums[keyColNumColumnNum]);
		ct.x(str);
		return str;
	}

	public String getColNum(int colNumColumnNum) {
		CommonTrace ct = new NavTrace(this, "getColNum", Integer.toString(colNumColumnNum));
		String str = "";
		if (colNumColumnNum < numKeyProps)
			str = Long.toString(colNums[colNumColumnNum]);
		ct.x(str);
		return str;
	}

	public int getDepCount() {
		(new NavTrace(this, "getDepCount")).x(numDeps);
		return numDeps;
	}

	/**
	 * Bounded by numDeps, which equals the size of both depCreators and depIndexes after
	 * construction.
	 */
	public String getDepCreator(int depColumnNum) {
		CommonTrace ct = new NavTrace(this, "getDepCreator", Integer.toString(depColumnNum));
		String str = "";
		if (depColumnNum < numDeps)
			str = (String) depCreators.elementAt(depColumnNum);
		ct.x(str);
		return str;
	}

	public String getDepIndex(int depColumnNum) {
		CommonTrace ct = new NavTrace(this, "getDepIndex", Integer.toString(depColumnNum));
		String str = "";
		if (depColumnNum < numDeps)
			str = (String) depIndexes.elementAt(depColumnNum);
		ct.x(str);
		return str;
	}

	/**
	 * Zero when no predicate records were read, because predNums is then null.
	 */
	public int getPredCount() {
		CommonTrace ct = new NavTrace(this, "getPrepCount");
		int count = 0;
		if (predNums != null)
			count = predNums.length;
		ct.x(count);
		return count;
	}

	/**
	 * Only the null check guards the array, so predColumnNum must lie below getPredCount when
	 * predicates exist; with none, the result is an empty string.
	 */
	public String getPredNum(int predColumnNum) {
		CommonTrace ct = new NavTrace(this, "getPrepNum", Integer.toString(predColumnNum));
		String str = "";
		if (predNums != null)
			str = Long.toString(predNums[predColumnNum]);
		ct.x(str);
		return str;
	}

	/**
	 * Bounded by the vector size, so an index past the end gives an empty string even when
	 * predicates exist.
	 */
	public String getPredSelectivity(int predColumnNum) {
		CommonTrace ct = new NavTrace(this, "getPrepSelectivity", Integer.toString(predColumnNum));
		String str = "";
		if (predColumnNum < predSelectivities.size())
			str = (String) predSelectivities.elementAt(predColumnNum);
		ct.x(str);
		return str;
	}

	public String getPredText(int predColumnNum) {
		CommonTrace ct = new NavTrace(this, "getPrepText", Integer.toString(predColumnNum));
		String str = "";
		if (predColumnNum < predTexts.size())
			str = (String) predTexts.elementAt(predColumnNum);
		ct.x(str);
		return str;
	}

	public int getOrdColCount()
	{
		CommonTrace ct = new NavTrace(this, "getOrdColCount");
		int count = 0;
		if (ordColNums != null)
			count = ordColNums.length;
		ct.x(count);
		return count;
	}

	/**
	 * As with getPredNum, the index must be below getOrdColCount whenever ordering columns were
	 * read.
	 */
	public String getOrdColNum(int ordColColumnNum) {
		CommonTrace ct = new NavTrace(this, "getOrdColNum", Integer.toString(ordColColumnNum));
		String str = "";
		if (ordColNums != null)
			str = Long.toString(ordColNums[ordColColumnNum]);
		ct.x(str);
		return str;
	}

	public String getOrdColName(int ordColNameColumnNum) {
		CommonTrace ct = new NavTrace(this, "getOrdColName", Integer.toString(ordColNameColumnNum));
		String str = "";
		if (ordColNameColumnNum < ordColNames.size())
			str = (String) ordColNames.elementAt(ordColNameColumnNum);
		ct.x(str);
		return str;
	}

	public String getOrdColValue(int ordColValueColumnNum) {
		CommonTrace ct = new NavTrace(this, "getOrdColValue", Integer.toString(ordColValueColumnNum));
		String str = "";
		if (ordColValueColumnNum < ordColValues.size())
			str = (String) ordColValues.elementAt(ordColValueColumnNum);
		ct.x(str);
		return str;
	}

	/**
	 * Formats the stored text through VEBase.convertToNLVNumber on every call; the result is not
	 * cached.
	 */
	public String getCardinality() {
		CommonTrace ct = new NavTrace(this, "getCardinality");
		String str = VEBase.convertToNLVNumber(cardinality);
		ct.x(str);
		return str;
	}

	public String getBPPagesUsed() {
		CommonTrace ct = new NavTrace(this, "getBPPagesUsed");
		String str = VEBase.convertToNLVNumber(numBufferpoolPages);
		ct.x(str);
		return str;
	}

	// Same value as getBPPagesUsed
	public String getBuffers() {
		CommonTrace ct = new NavTrace(this, "getBuffers");
		String str = VEBase.convertToNLVNumber(numBufferpoolPages);
		ct.x(str);
		return str;
	}

	/**
	 * Maps only the exact value -100 to pool entry 223; any other value, including other
	 * negatives, is printed as a plain number.
	 */
	public String getPMID() {
		CommonTrace ct = new NavTrace(this, "getPMID");
		String str = "";
		if (pmid == -100)
			str = VeStringPool.get(223);
		else
			str = Long.toString(pmid);
		ct.x(str);
		return str;
	}

	/**
	 * The stored text must be non-empty, since charAt(0) is read first. A leading minus selects
	 * pool entry 228 instead of a number, so "-1" and "-5" both show that entry.
	 */
	public String getMaxCard() {
		CommonTrace ct = new NavTrace(this, "getMaxCard");
		String str = "";
		if (maxCard.charAt(0) == '-')
			str = VeStringPool.get(228);
		else
			str = VEBase.convertToNLVNumber(maxCard);
		ct.x(str);
		return str;
	}

	/**
	 * Each flag getter shows pool entry 246 when its flag is set and entry 247 when it is not.
	 */
	public String getOneSource() {
		CommonTrace ct = new NavTrace(this, "getOneSource");
		String str = "";
		if (fOneSource)
			str = VeStringPool.get(246);
		else
			str = VeStringPool.get(247);
		ct.x(str);
		return str;
	}

	public String getHalloween() {
		CommonTrace ct = new NavTrace(this, "getHalloween");
		String str = "";
		if (fHalloween)
			str = VeStringPool.get(246);
		else
			str = VeStringPool.get(247);
		ct.x(str);
		return str;
	}

	public String getDammed() {
		CommonTrace ct = new NavTrace(this, "getDammed");
		String str = "";
		if (fDammed)
			str = VeStringPool.get(246);
		else
			str = VeStringPool.get(247);
		ct.x(str);
		return str;
	}

	public String getByGlue() {
		CommonTrace ct = new NavTrace(this, "getByGlue");
		String str = "";
		if (fByGlue)
			str = VeStringPool.get(246);
		else
			str = VeStringPool.get(247);
		ct.x(str);
		return str;
	}

	public int getBuffpoolCount() {
		CommonTrace ct = new NavTrace(this, "getBuffpoolCount");
		int count = 0;
		if (buffpoolNums != null)
			count = buffpoolNums.length;
		ct.x(count);
		return count;
	}

	/**
	 * The trace records the value cast to int, but the full long is returned; with no records the
	 * result is 0.
	 */
	public long getBuffpoolNum(int buffpoolColumnNum) {
		CommonTrace ct = new NavTrace(this, "getBuffpoolNum", Integer.toString(buffpoolColumnNum));
		long buffpoolNum = 0;
		if (buffpoolNums != null)
			buffpoolNum = buffpoolNums[buffpoolColumnNum];
		ct.x((int) buffpoolNum);
		return buffpoolNum;
	}

	/**
	 * The index must be below getBuffpoolCount when records exist; with none, the result is an
	 * empty string.
	 */
	public String getBuffpoolUsedCount(int buffpoolColumnNum) {
		CommonTrace ct = new NavTrace(this, "getBuffpoolUsedCount", Integer.toString(buffpoolColumnNum));
		String str = "";
		if (buffpoolUsedCounts != null)
			str = Long.toString(buffpoolUsedCounts[buffpoolColumnNum]);
		ct.x(str);
		return str;
	}

	/**
	 * Empties each vector and drops every reference so the parsed data can be released. Any
	 * Throwable from the superclass finalize is swallowed so the exit trace still runs.
	 */
	public synchronized void finalize() {
		CommonTrace ct = new NavTrace(this, "finalize()");
		if (tables != null) {
			tables.removeAllElements();
			tables = null;
		}
		if (columns != null) {
			columns.removeAllElements();
			columns = null;
		}
		if (corrs != null) {
			corrs.removeAllElements();
			corrs = null;
		}
		if (ordColNames != null) {
			ordColNames.removeAllElements();
			ordColNames = null;
		}
		if (ordColValues != null) {
			ordColValues.removeAllElements();
			ordColValues = null;
		}
		if (predSelectivities != null) {
			predSelectivities.removeAllElements();
			predSelectivities = null;
		}
		if (predTexts != null) {
			predTexts.removeAllElements();
			predTexts = null;
		}
		if (depCreators != null) {
			depCreators.removeAllElements();
			depCreators = null;
		}
		if (depIndexes != null) {
			depIndexes.removeAllElements();
			depIndexes = null;
		}
		if (keyColNames != null) {
			keyColNames.removeAllElements();
			keyColNames = null;
		}
		ordColNums = null; // LONG[] of ord. col nums
		predNums = null;
		keyColNums = null;
		colNums = null; // LONG[] of key col nums
		buffpoolNums = null;
		buffpoolUsedCounts = null;
		cardinality = null; // FLOAT
		numBufferpoolPages = null; // FLOAT
		maxCard = null; // FLOAT
		try {
			super.finalize();
		} catch (Throwable t) {
		}
		ct.x();
	}
}
