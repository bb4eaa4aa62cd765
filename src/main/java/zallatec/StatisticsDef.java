/*
 * Gives each offered statistic a fixed integer code and builds the two shared lists of
 * StatisticObject entries once, when the class loads: ten statistics for Calculate Statistics and
 * five for Correlation. Each entry pairs its code with a label, a shorter tag ending in an
 * underscore, and the kind of column it takes. Only COUNT, MAX and MIN accept any column type;
 * every other statistic needs a numeric column.
 */
package zallatec;

import java.util.Vector;

/**
 * The statistics the Calculate Statistics transformer (listSelectStat) and the Correlation
 * transformer (listCorrStat) offer. The lists are shared by every user: a panel that takes one
 * must copy it before changing it.
 */
public class StatisticsDef {

	/**
	 * Codes 1 to 10 belong to listSelectStat and codes 11 to 15 to listCorrStat, and no code
	 * appears twice across the two lists, so one code names exactly one statistic.
	 */
	public static final int AVERAGE = 1;
	public static final int COUNT = 2;
	public static final int MAX = 3;
	public static final int MIN = 4;
	public static final int RANGE = 5;
	public static final int STDDEV = 6;
	public static final int SUM = 7;
	public static final int VARIANCE = 8;
	public static final int COEFFICIENT_OF_VARIATION = 9;
	public static final int STANDARD_ERROR = 10;
	public static final int CORRELATION = 11;
	public static final int COVARIANCE = 12;
	public static final int R_SQUARED = 13;
	public static final int T_VALUE = 14;
	public static final int P_VALUE = 15;

	public static Vector listSelectStat = new Vector();
	public static Vector listCorrStat = new Vector();

	static {
		// Entries are added in code order. In listSelectStat a position is therefore the code
		// minus one (AVERAGE, code 1, sits at index 0), and in listCorrStat it is the code minus
		// eleven.
		listSelectStat.addElement(new StatisticObject(AVERAGE, "AVG", "AVG_", StatisticObject.NUMERIC_TYPE));
		listSelectStat.addElement(new StatisticObject(COUNT, "COUNT", "CNT_", StatisticObject.ANY_TYPE));
		listSelectStat.addElement(new StatisticObject(MAX, "MAX", "MAX_", StatisticObject.ANY_TYPE));
		listSelectStat.addElement(new StatisticObject(MIN, "MIN", "MIN_", StatisticObject.ANY_TYPE));
		listSelectStat.addElement(new StatisticObject(RANGE, "RANGE", "RNG_", StatisticObject.NUMERIC_TYPE));
		listSelectStat.addElement(new StatisticObject(STDDEV, "STDDEV", "STD_", StatisticObject.NUMERIC_TYPE));
		listSelectStat.addElement(new StatisticObject(SUM, "SUM", "SUM_", StatisticObject.NUMERIC_TYPE));
		listSelectStat.addElement(new StatisticObject(VARIANCE, "VARIANCE", "VAR_", StatisticObject.NUMERIC_TYPE));
		listSelectStat.addElement(new StatisticObject(COEFFICIENT_OF_VARIATION, "COEFVAR", "CV_", StatisticObject.NUMERIC_TYPE));
		listSelectStat.addElement(new StatisticObject(STANDARD_ERROR, "STDERR", "SE_", StatisticObject.NUMERIC_TYPE));

		listCorrStat.addElement(new StatisticObject(CORRELATION, "CORRELATION", "COR_", StatisticObject.NUMERIC_TYPE));
		listCorrStat.addElement(new StatisticObject(COVARIANCE, "COVARIANCE", "COV_", StatisticObject.NUMERIC_TYPE));
		listCorrStat.addElement(new StatisticObject(R_SQUARED, "RSQUARED", "RSQ_", StatisticObject.NUMERIC_TYPE));
		listCorrStat.addElement(new StatisticObject(T_VALUE, "TVALUE", "T_", StatisticObject.NUMERIC_TYPE));
		listCorrStat.addElement(new StatisticObject(P_VALUE, "PVALUE", "P_", StatisticObject.NUMERIC_TYPE));
	}
}
