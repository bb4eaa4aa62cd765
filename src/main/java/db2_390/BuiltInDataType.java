/*
 * Converts between integer data type codes and type names, collapses code pairs to one code, and
 * maps type names to the Java class used for a column. Every type is listed with two codes that
 * differ by one, and each switch treats both codes of a pair alike. The name and ID lookups are
 * not exact inverses. FLOAT, REAL and DOUBLE share one code, CHARACTER and INTEGER map to the
 * codes of CHAR and INT, and the long string codes have no name. getColClass resolves its classes
 * lazily through classForName and caches them in static fields.
 */
package db2_390;

/**
 * This class contains only static methods
 */
public class BuiltInDataType {

	/**
	 * Each type appears as an odd/even pair, such as 385 and 384 for DATE; for LONGVARG the names
	 * are swapped, so the odd value is the 2 variant.
	 */
	public static final int ID_DATE = 385; //mapped data type of date
	public static final int ID_DATE2 = 384;
	public static final int ID_TIME = 389; //mapped data type of time
	public static final int ID_TIME2 = 388;
	public static final int ID_TIMESTAMP = 393; //mapped data type of timestamp
	public static final int ID_TIMESTAMP2 = 392;
	public static final int ID_BLOB = 405; //mapped data type of blob
	public static final int ID_BLOB2 = 404;
	public static final int ID_CLOB = 409; //mapped data type of clob
	public static final int ID_CLOB2 = 408;
	public static final int ID_DBCLOB = 413; //mapped data type of dbclob
	public static final int ID_DBCLOB2 = 412;
	public static final int ID_VARCHAR = 449; //mapped data type of varchar
	public static final int ID_VARCHAR2 = 448;
	public static final int ID_CHAR = 453; //mapped data type of char
	public static final int ID_CHAR2 = 452;
	public static final int ID_LONGVAR = 457;
	public static final int ID_LONGVAR2 = 456;
	public static final int ID_VARGRAPHIC = 465; //mapped data type of vargraphic
	public static final int ID_VARGRAPHIC2 = 464;
	public static final int ID_GRAPHIC = 469; //mapped data type of graphic
	public static final int ID_GRAPHIC2 = 468;
	public static final int ID_LONGVARG = 472;
	public static final int ID_LONGVARG2 = 473;
	public static final int ID_FLOAT = 481; //mapped data type of float
	public static final int ID_FLOAT2 = 480;
	/**
	 * REAL and DOUBLE reuse the FLOAT code, so a code alone cannot tell them apart;
	 * getDataTypeName uses the scale for that.
	 */
	public static final int ID_REAL = 481; //mapped data type of real
	public static final int ID_DOUBLE = 481; //mapped data type of double
	public static final int ID_DECIMAL = 485; //mapped data type of decimal
	public static final int ID_DECIMAL2 = 484;
	public static final int ID_INT = 497; //mapped data type of int
	public static final int ID_INT2 = 496;
	public static final int ID_SMALLINT = 501; //mapped data type of smallint
	public static final int ID_SMALLINT2 = 500;
	public static final int ID_ROWID = 905; //mapped data type of rowid
	public static final int ID_ROWID2 = 904;

	public static final String S_DATE = "DATE";
	public static final String S_TIME = "TIME";
	public static final String S_TIMESTAMP = "TIMESTAMP";
	public static final String S_BLOB = "BLOB";
	public static final String S_CLOB = "CLOB";
	public static final String S_DBCLOB = "DBCLOB";
	public static final String S_VARCHAR = "VARCHAR";
	public static final String S_CHAR = "CHAR";
	public static final String S_CHARACTER = "CHARACTER";
	public static final String S_VARGRAPHIC = "VARGRAPHIC";
	public static final String S_GRAPHIC = "GRAPHIC";
	public static final String S_FLOAT = "FLOAT";
	public static final String S_REAL = "REAL";
	public static final String S_DOUBLE = "DOUBLE";
	public static final String S_DECIMAL = "DECIMAL";
	public static final String S_INT = "INT";
	public static final String S_INTEGER = "INTEGER";
	public static final String S_SMALLINT = "SMALLINT";
	public static final String S_ROWID = "ROWID";

	// for getDataTypeName()

	public static String getDataTypeName(int iDataType, int iScale) {

		// Any code not listed below, including both LONGVAR and LONGVARG pairs, falls through to
		// the default and returns this empty string.
		String dataType = "";

		switch (iDataType) {

		case ID_DATE2:
		case ID_DATE:
			dataType = S_DATE;
			break;

		case ID_TIME2:
		case ID_TIME:
			dataType = S_TIME;
			break;

		case ID_TIMESTAMP2:
		case ID_TIMESTAMP:
			dataType = S_TIMESTAMP;
			break;

		case ID_BLOB2:
		case ID_BLOB:
			dataType = S_BLOB;
			break;

		case ID_CLOB2:
		case ID_CLOB:
			dataType = S_CLOB;
			break;

		case ID_DBCLOB2:
		case ID_DBCLOB:
			dataType = S_DBCLOB;
			break;

		case ID_VARCHAR2:
		case ID_VARCHAR:
			dataType = S_VARCHAR;
			break;

		case ID_CHAR2:
		case ID_CHAR:
			dataType = S_CHAR;
			break;

		case ID_VARGRAPHIC2:
		case ID_VARGRAPHIC:
			dataType = S_VARGRAPHIC;
			break;

		case ID_GRAPHIC2:
		case ID_GRAPHIC:
			dataType = S_GRAPHIC;
			break;

		case ID_FLOAT2:
		case ID_FLOAT:

			// The float codes never yield FLOAT: (481, 8) gives DOUBLE, and (480, 4) or any scale
			// up to 4 gives REAL.
			if (iScale > 4 )
				dataType = S_DOUBLE;
			else
				dataType = S_REAL;

			break;

		case ID_DECIMAL2:
		case ID_DECIMAL:
			dataType = S_DECIMAL;
			break;

		case ID_INT2:
		case ID_INT:
			dataType = S_INT;
			break;

		case ID_SMALLINT2:
		case ID_SMALLINT:
			dataType = S_SMALLINT;
			break;

		case ID_ROWID2:
		case ID_ROWID:
			dataType = S_ROWID;
			break;

		default:
			break;
		}

		return dataType;
	}

	// for getDataTypeName()

	public static String getDataTypeName(int iDataType) {

		// A scale of 0 means the float codes always come back as REAL here.
		return getDataTypeName(iDataType, 0);
	}

	// for getDataTypeID()

	public static int getDataTypeID(String dataTypeStr) {

		// -1 is returned for a null or unmatched name; matching is exact and case-sensitive, so
		// "date" or "INT " also gives -1.
		int iDataType = -1;

		if (S_DATE.equals(dataTypeStr)) {
			iDataType = ID_DATE;
		} else if (S_TIME.equals(dataTypeStr)) {
			iDataType = ID_TIME;
		} else if (S_TIMESTAMP.equals(dataTypeStr)) {
			iDataType = ID_TIMESTAMP;
		} else if (S_BLOB.equals(dataTypeStr)) {
			iDataType = ID_BLOB;
		} else if (S_CLOB.equals(dataTypeStr)) {
			iDataType = ID_CLOB;
		} else if (S_DBCLOB.equals(dataTypeStr)) {
			iDataType = ID_DBCLOB;
		} else if (S_VARCHAR.equals(dataTypeStr)) {
			iDataType = ID_VARCHAR;
		} else if (S_CHAR.equals(dataTypeStr)) {
			iDataType = ID_CHAR;
		} else if (S_CHARACTER.equals(dataTypeStr)) {
			iDataType = ID_CHAR;
		} else if (S_VARGRAPHIC.equals(dataTypeStr)) {
			iDataType = ID_VARGRAPHIC;
		} else if (S_GRAPHIC.equals(dataTypeStr)) {
			iDataType = ID_GRAPHIC;
		} else if (S_FLOAT.equals(dataTypeStr)) {
			iDataType = ID_FLOAT;
		} else if (S_REAL.equals(dataTypeStr)) {
			iDataType = ID_REAL;
		} else if (S_DOUBLE.equals(dataTypeStr)) {
			iDataType = ID_DOUBLE;
		} else if (S_DECIMAL.equals(dataTypeStr)) {
			iDataType = ID_DECIMAL;
		} else if (S_INT.equals(dataTypeStr)) {
			iDataType = ID_INT;
		} else if (S_INTEGER.equals(dataTypeStr)) {
			iDataType = ID_INT;
		} else if (S_SMALLINT.equals(dataTypeStr)) {
			iDataType = ID_SMALLINT;
		} else if (S_ROWID.equals(dataTypeStr)) {
			iDataType = ID_ROWID;
		}

		return iDataType;

	}

	// for getColClass()

	static Class stringClass, floatClass, integerClass;

	/**
	 * The name is used as the receiver of equals, so a null argument throws NullPointerException
	 * rather than returning null.
	 */
	public static Class getColClass(String dataTypeStr) {

		// Return NULL when the class does not exist

		Class colClass = null;

		if (dataTypeStr.equals(S_DATE)) {
			// Each class is resolved on first use and kept in its static field, so later calls
			// reuse it.
			colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		} else if (dataTypeStr.equals(S_TIME)) {
			colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		} else if (dataTypeStr.equals(S_TIMESTAMP)) {
			colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		} else if (dataTypeStr.equals(S_BLOB)) {
			// LOB, graphic and ROWID types get no column class; an unrecognised name also ends
			// with null.
			colClass = null;
		} else if (dataTypeStr.equals(S_CLOB)) {
			colClass = null;
		} else if (dataTypeStr.equals(S_DBCLOB)) {
			colClass = null;
		} else if (dataTypeStr.equals(S_VARCHAR)) {
			colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		} else if (dataTypeStr.equals(S_CHAR)) {
			colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		} else if (dataTypeStr.equals(S_CHARACTER)) {
			colClass = stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"));
		} else if (dataTypeStr.equals(S_VARGRAPHIC)) {
			colClass = null;
		} else if (dataTypeStr.equals(S_GRAPHIC)) {
			colClass = null;
		} else if (dataTypeStr.equals(S_FLOAT)) {
			colClass = floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"));
		} else if (dataTypeStr.equals(S_REAL)) {
			colClass = floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"));
		} else if (dataTypeStr.equals(S_DOUBLE)) {
			colClass = floatClass != null ? floatClass : (floatClass = classForName("java.lang.Float"));
		} else if (dataTypeStr.equals(S_DECIMAL)) {
			// DECIMAL maps to Integer like the integer types, and FLOAT, REAL and DOUBLE all map
			// to Float.
			colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
		} else if (dataTypeStr.equals(S_INT)) {
			colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
		} else if (dataTypeStr.equals(S_INTEGER)) {
			colClass = integerClass != null ? integerClass : (integerClass = classForName("java.lang.Integer"));
		} else if (dataTypeStr.equals(S_SMALLINT)) {
			colClass = integerClass != null ? integerClass	: (integerClass = classForName("java.lang.Integer"));
		} else if (dataTypeStr.equals(S_ROWID)) {
			colClass = null;
		}

		return colClass;
	}

	/**
	 * Collapses each code pair to its named constant, for example 448 and 449 both to 449. Unknown
	 * codes are returned unchanged.
	 */
	public static int mapDataType4Udf(int iDataType) {

		switch (iDataType) {

		case ID_DATE2:
		case ID_DATE:
			return ID_DATE;

		case ID_TIME2:
		case ID_TIME:
			return ID_TIME;

		case ID_TIMESTAMP2:
		case ID_TIMESTAMP:
			return ID_TIMESTAMP;

		case ID_BLOB2:
		case ID_BLOB:
			return ID_BLOB;

		case ID_CLOB2:
		case ID_CLOB:
			return ID_CLOB;

		case ID_DBCLOB2:
		case ID_DBCLOB:
			return ID_DBCLOB;

		case ID_VARCHAR2:
		case ID_VARCHAR:
			return ID_VARCHAR;

		case ID_CHAR2:
		case ID_CHAR:
			return ID_CHAR;

		// Long types are folded into their variable-length counterparts: 456 or 457 gives the
		// VARCHAR code 449, and 472 or 473 gives the VARGRAPHIC code 465.
		case ID_LONGVAR2:
		case ID_LONGVAR:
			return ID_VARCHAR;

		case ID_VARGRAPHIC2:
		case ID_VARGRAPHIC:
			return ID_VARGRAPHIC;

		case ID_GRAPHIC2:
		case ID_GRAPHIC:
			return ID_GRAPHIC;

		case ID_LONGVARG2:
		case ID_LONGVARG:
			return ID_VARGRAPHIC;

		case ID_FLOAT2:
		case ID_FLOAT:
			return ID_FLOAT;

		case ID_DECIMAL2:
		case ID_DECIMAL:
			return ID_DECIMAL;

		case ID_INT2:
		case ID_INT:
			return ID_INT;

		case ID_SMALLINT2:
		case ID_SMALLINT:
			return ID_SMALLINT;

		case ID_ROWID2:
		case ID_ROWID:
			return ID_ROWID;

		default:
			break;
		}

		return iDataType;

	}

    /**
     * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError so the lazy
     * caching expressions above need no try blocks.
     */
    static Class classForName(String x) {
	try {
	    return Class.forName(x);
	} catch (ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }
}
