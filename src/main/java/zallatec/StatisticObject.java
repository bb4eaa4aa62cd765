/*
 * Holds four values given to the constructor and exposes them read-only, while its static helpers
 * classify SQL data types. getColClass maps a type name to a Java class. isValidFunction and
 * StatisticFieldPanel build on getColClass to allow numeric-only work, and getOutCol picks the
 * type of a result column.
 */
package zallatec;

/**
 * One statistic that the Calculate Statistics and Correlation transformers can compute (see
 * StatisticsDef): its number as the transformer's parameters carry it (the statistic ID, a
 * decimal number), its name (the trans ID, also what the lists show), the prefix of the column
 * that holds its result, and whether it needs numeric data.
 */
public class StatisticObject {

	/** The statistic works on columns of any data type. */
	public static final int ANY_TYPE = 0;
	/** The statistic needs a numeric column. */
	public static final int NUMERIC_TYPE = 1;

	private String statisticID;
	private String transID;
	private String preferredColumn;
	private int type;

	public StatisticObject(int statisticID, String transID, String preferredColumn, int type) {
		// Stored as text, so the number 7 becomes the string 7, the form the parameters carry.
		this.statisticID = String.valueOf(statisticID);
		this.transID = transID;
		this.preferredColumn = preferredColumn;
		this.type = type;
	}

	public String getStatisticID() {
		return statisticID;
	}

	public String getTransID() {
		return transID;
	}

	/** The prefix of the name of the column that holds this statistic, for example "AVG_". */
	public String getPreferredColumn() {
		return preferredColumn;
	}

	public int getType() {
		return type;
	}

	/**
	 * The data type of the result of a statistic over a column of the given type: a count is an
	 * INTEGER, the minimum, maximum, range and sum keep the column's type, the others are DOUBLE.
	 */
	public String getOutCol(Integer statID, String dataType) {
		// Uses only its arguments, not this object's fields. Example: SUM over DECIMAL(10,2)
		// returns DECIMAL(10,2) unchanged, COUNT returns INTEGER, and any other ID returns DOUBLE.
		switch (statID.intValue()) {
		case StatisticsDef.COUNT:
			return "INTEGER";
		case StatisticsDef.MAX:
		case StatisticsDef.MIN:
		case StatisticsDef.RANGE:
		case StatisticsDef.SUM:
			return dataType;
		default:
			return "DOUBLE";
		}
	}

	/**
	 * The Java class of the values of a column of the given data type: Integer for whole
	 * numbers, Float for the other numbers, String for text and java.util.Date for dates and
	 * times; null for any other type.
	 */
	public static Class getColClass(String dataType) {
		if (dataType == null)
			return null;
		// Case and surrounding spaces are ignored, and a length or precision in parentheses is
		// dropped, so " varchar(20) " becomes VARCHAR.
		String t = dataType.trim().toUpperCase();
		int paren = t.indexOf('(');
		if (paren >= 0)
			t = t.substring(0, paren).trim();
		// DOUBLE PRECISION still matches, because only the text from the parenthesis on is cut and
		// inner spaces stay.
		if (t.equals("SMALLINT") || t.equals("INTEGER") || t.equals("INT") || t.equals("BIGINT")
		    || t.equals("TINYINT"))
			return Integer.class;
		if (t.equals("DECIMAL") || t.equals("NUMERIC") || t.equals("REAL") || t.equals("FLOAT")
		    || t.equals("DOUBLE") || t.equals("DOUBLE PRECISION"))
			return Float.class;
		if (t.equals("CHAR") || t.equals("CHARACTER") || t.equals("VARCHAR") || t.equals("LONG VARCHAR")
		    || t.equals("GRAPHIC") || t.equals("VARGRAPHIC") || t.equals("LONG VARGRAPHIC"))
			return String.class;
		if (t.equals("DATE") || t.equals("TIME") || t.equals("TIMESTAMP"))
			return java.util.Date.class;
		// Unlisted types, such as BLOB, give null.
		return null;
	}

	/**
	 * True when a statistic of the given type can be computed over a column of the given data
	 * type.
	 */
	public static boolean isValidFunction(String dataType, int type) {
		// ANY_TYPE passes even for a null or unknown data type.
		if (type == ANY_TYPE)
			return true;
		Class c = getColClass(dataType);
		// NUMERIC_TYPE, or any other type value, passes only for Integer or Float classes; a null
		// data type fails.
		return Integer.class.equals(c) || Float.class.equals(c);
	}

	public String toString() {
		return transID;
	}
}
