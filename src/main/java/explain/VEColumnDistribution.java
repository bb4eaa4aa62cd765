package explain;

import java.util.Vector;

/**
 *
 * Stores the rows of column distribution statistics for a column.
 *
 **/
class VEColumnDistribution {
	/**
	 * The three vectors are parallel: index i in each one belongs to the same row. Only add writes
	 * to them, and it appends to all three, so they always have the same length.
	 */
	private Vector typeVector = new Vector();
	private Vector countVector = new Vector();
	private Vector valueVector = new Vector();

	/**
	 *
	 * Constructor
	 *
	 **/
	public VEColumnDistribution() {
		// empty
	} // VEColumnDistribution()

	/**
	 *
	 * Add one row of column distribution statistics information.
	 *
	 **/
	public void add(String type, String count, String value) {
		typeVector.addElement(type);
		countVector.addElement(count);
		valueVector.addElement(value);
	} // add()

	/**
	 *
	 * Returns the type information
	 *
	 **/
	public String getType(int i) {
		// An index out of range throws. A null type throws NullPointerException at equals. Any
		// code other than F, Q or H gives "".
		String tmp = (String) typeVector.elementAt(i);
		if (tmp.equals("F"))
			return VeStringPool.get(193);
		if (tmp.equals("Q"))
			return VeStringPool.get(195);
		if (tmp.equals("H"))
			return VeStringPool.get(194);
		return "";
	} // getType()

	/**
	 *
	 * Returns the frequency or lower AND high bound value
	 *
	 **/
	public String getCount(int i) {
		return (String) countVector.elementAt(i);
	} // getCount(int)

	/**
	 *
	 * Returns the column value, without enclosing single quotes.
	 *
	 **/
	public String getValue(int i) {
		String tmp = (String) valueVector.elementAt(i);
		if (tmp != null) {
			int len = tmp.length();
			// Quotes are stripped only when the string is longer than two characters. For example,
			// "'ab'" becomes "ab", but "''" is returned unchanged.
			if (len > 2) {
				if (tmp.charAt(0) == '\'' && tmp.charAt(len - 1) == '\'') {
					return tmp.substring(1, len - 1);
				} // if
			} // if
		} // if

		return tmp;
	} // getValue(int)

	/**
	 *
	 * Returns the number of column distribution statistics for a single column
	 *
	 **/
	public int count() {
		// typeVector alone gives the row count because add keeps all three vectors the same
		// length.
		return typeVector.size();
	} // count()

	public synchronized void finalize() {
		if (typeVector != null) {
			typeVector.removeAllElements();
			typeVector = null;
		}

		if (countVector != null) {
			countVector.removeAllElements();
			countVector = null;
		}

		if (valueVector != null) {
			valueVector.removeAllElements();
			valueVector = null;
		}

		try {
			super.finalize();
		} catch (Throwable e) {
			// no-op
		}
	} // finalize()

} // VEColumnDistribution
