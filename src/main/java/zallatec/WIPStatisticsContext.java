/*
 * Stores aggregate statistics for pulls and turns them into display strings. The figures are the
 * totals, the last pull, the slowest and fastest pulls by elapsed time, the largest and smallest
 * by size, and a failure count, each written by a plain setter. The getters convert seconds to
 * hh:mm:ss with formatTimeForDisplay and pass timestamps through ScheduleDate. Rates and averages
 * use a locale-aware NumberFormat limited to two fraction digits. A byte count of zero paired with
 * a nonzero row count shows as "--". The slowest, fastest, largest and smallest figures show an
 * empty string until totalGoodPulls exceeds 1, so set that total before reading them.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.DB2StringPoolFactory;

import common.Context;
import common.ScheduleDate;

import java.sql.Timestamp;
import java.text.NumberFormat;

/**
 * Context for holding pull statistics.
 */
public class WIPStatisticsContext extends Context
{
	/**
	 * The rate and average getters share this formatter, and each one sets it to at most two
	 * fraction digits before formatting. Its locale comes from DB2StringPoolFactory.
	 */
	private NumberFormat numberFormat = NumberFormat.getInstance(com.ibm.db2.tools.common.DB2StringPoolFactory.getLocale());

	private int totalGoodPulls;
	/**
	 * The elapsed-time figures are in seconds: they are divided by 60 for per-minute rates and
	 * passed to formatTimeForDisplay.
	 */
	private int totalExecTime;
	private int totalByteCount;
	private int totalRowCount;
	private Timestamp firstPullTS;

	private int lastExecBytes;
	private int lastExecElapsed;
	private int lastExecRows;
	private Timestamp lastExecTS;

	/**
	 * The Slowest getters and setters read and write the maxExec fields.
	 */
	private int maxExecBytes;
	private int maxExecElapsed;
	private int maxExecRows;
	private Timestamp maxExecTS;

	/**
	 * The Largest getters and setters read and write the maxSize fields.
	 */
	private int maxSizeBytes;
	private int maxSizeRows;
	private Timestamp maxSizeTS;

	/**
	 * The Fastest getters and setters read and write the minExec fields.
	 */
	private int minExecBytes;
	private int minExecElapsed;
	private int minExecRows;
	private Timestamp minExecTS;

	/**
	 * The Smallest getters and setters read and write the minSize fields.
	 */
	private int minSizeBytes;
	private int minSizeRows;
	private Timestamp minSizeTS;
	private int totalFailedPulls;

	private static final String NOT_APPLICABLE = "--";

	/**
	 * Formats a number of seconds as hh:mm:ss.
	 */
	public static String formatTimeForDisplay(int seconds)
	{
		// Integer division splits the seconds into parts. For example, 3725 gives hours 1,
		// remainder 125, minutes 2 and secs 5, which displays as "01:02:05". Hours are not capped,
		// so 360000 seconds gives "100:00:00".
		int hours = seconds / 3600;
		int remainder = seconds - (hours * 3600);
		int minutes = remainder / 60;
		int secs = remainder - (minutes * 60);
		StringBuffer buf = new StringBuffer();
		buf.append(formatAsTwoDigits(hours)).append(':').append(formatAsTwoDigits(minutes)).append(':').append(formatAsTwoDigits(secs));
		return new String(buf.toString());
	}

	/**
	 * Prepends '0' to integers less than 10, otherwise
	 * leaves number alone.
	 */
	private static String formatAsTwoDigits(int number)
	{
		String tmp = null;

		// Only values below 10 get a leading zero: 7 becomes "07" and 42 stays "42".
		if (number < 10)
		{
			StringBuffer buf = new StringBuffer();
			buf.append('0').append(number);
			tmp = buf.toString();
		}
		else
		{
			tmp = new Integer(number).toString();
		}
		return tmp;
	}
	//======= getters and setters

	public String getAverageRows()
	{
		CommonTrace trc = new CommonTrace(this, "getAverageRows()");
		/**
		 * Never divide by zero: without successful pulls the default
		 * of 0.0 is formatted and displayed as "0.00".
		 */
		numberFormat.setMaximumFractionDigits(2);
		String tmpAverage = null;

		if (totalGoodPulls > 0)
		{
			// The cast to double keeps the fraction. For example, 250 rows over 4 pulls gives
			// 62.5.
			double value = (double)totalRowCount / (double)totalGoodPulls;
			tmpAverage = numberFormat.format(value);
		}
		else
		{
			tmpAverage = numberFormat.format(0.0);
		}
		trc.x(tmpAverage);
		return tmpAverage;
	}

	public String getBytesPerMinute()
	{
		CommonTrace trc = new CommonTrace(this, "getBytesPerMinute()");

		numberFormat.setMaximumFractionDigits(2);
		String tmpBytesPerMinute = null;

		// Converts seconds to fractional minutes, so 150 seconds becomes 2.5.
		double minutes = ((double)totalExecTime) / 60.0;

		// The "--" case is tested first, so it wins even when the execution time is zero. If there
		// are no bytes and no rows, the branches below run instead.
		if (0 == totalByteCount && 0 != totalRowCount)
		{
			tmpBytesPerMinute = NOT_APPLICABLE;
		}
		else if (0 == totalExecTime)
		{
			// With no execution time the rate is 0 rather than a division by zero.
			tmpBytesPerMinute = numberFormat.format(0.0);
		}
		else
		{
			// For example, 5000 bytes over 150 seconds (2.5 minutes) gives 2000.
			tmpBytesPerMinute = numberFormat.format((double)totalByteCount / minutes);
		}
		trc.x(tmpBytesPerMinute);
		return tmpBytesPerMinute;
	}

	public String getRowsPerMinute()
	{
		CommonTrace trc = new CommonTrace(this, "getRowsPerMinute()");
		String tmpRowsPerMinute = null;
		numberFormat.setMaximumFractionDigits(2);

		// converting to minutes, so we need a change to having a value of
		// 2:30 be 2.5 minutes.
		double minutes = ((double)totalExecTime) / 60.0;
		// For example, 300 rows over 150 seconds gives 120. A zero execution time yields 0 instead
		// of dividing.
		tmpRowsPerMinute = numberFormat.format(0 == totalExecTime ? 0.0 : (double)totalRowCount / minutes);

		trc.x(tmpRowsPerMinute);
		return tmpRowsPerMinute;
	}

	public int getTotalSuccessful()
	{
		return totalGoodPulls;
	}

	public void setTotalSuccessful(int number)
	{
		totalGoodPulls = number;
	}

	public int getTotalExecTime()
	{
		return totalExecTime;
	}

	public void setTotalExecTime(int number)
	{
		totalExecTime = number;
	}

	public int getTotalByteCount()
	{
		return totalByteCount;
	}

	public void setTotalByteCount(int number)
	{
		totalByteCount = number;
	}

	public int getTotalRowCount()
	{
		return totalRowCount;
	}

	public void setTotalRowCount(int number)
	{
		totalRowCount = number;
	}

	public String getFullStrFirstPullTimestamp()
	{
		return ScheduleDate.formatDateTimeForDisplay(firstPullTS);
	}
	public Timestamp getFirstPullTimestamp()
	{
		return firstPullTS;
	}
	public void setFirstPullTimestamp(Timestamp aTS)
	{
		firstPullTS = aTS;
	}

	public String getLastPullBytes()
	{
		CommonTrace trc = new CommonTrace(this, "getLastPullBytes()");
		String tmpBytes = null;

		// Unlike the slowest, fastest, largest and smallest getters, the last-pull figures are
		// shown even after a single successful pull.
		if (0 == lastExecBytes && 0 != lastExecRows)
		{
			tmpBytes = NOT_APPLICABLE;
		}
		else
		{
			tmpBytes = new Integer(lastExecBytes).toString();
		}
		trc.x(tmpBytes);
		return tmpBytes;
	}

	public void setLastPullBytes(int number)
	{
		lastExecBytes = number;
	}

	public String getLastPullElapsedTime()
	{
		return WIPStatisticsContext.formatTimeForDisplay(lastExecElapsed);
	}

	public void setLastPullElapsedTime(int number)
	{
		lastExecElapsed = number;
	}

	public String getLastPullRows()
	{
		return new Integer(lastExecRows).toString();
	}

	public void setLastPullRows(int number)
	{
		lastExecRows = number;
	}

	public String getFullStrLastPullTimestamp()
	{
		return ScheduleDate.formatDateTimeForDisplay(lastExecTS);
	}

	public Timestamp getLastPullTimestamp()
	{
		return lastExecTS;
	}

	public void setLastPullTimestamp(Timestamp aTS)
	{
		lastExecTS = aTS;
	}


	public String getSlowestPullBytes()
	{
		CommonTrace trc = new CommonTrace(this, "getSlowestPullBytes()");
		String tmpSlowestPullBytes = null;

		// Needs at least two successful pulls. With zero or one the result is an empty string, the
		// same rule every slowest, fastest, largest and smallest getter applies.
		if (totalGoodPulls <= 1)
		{
			tmpSlowestPullBytes = "";
		}
		else
		{
			// A zero byte count is shown as "--" only when the same pull has rows. Zero bytes with
			// zero rows prints "0".
			if (0 == maxExecBytes && 0 != maxExecRows)
			{
				tmpSlowestPullBytes = NOT_APPLICABLE;
			}
			else
			{
				tmpSlowestPullBytes = new Integer(maxExecBytes).toString();
			}
		}
		trc.x(tmpSlowestPullBytes);
		return tmpSlowestPullBytes;
	}

	public void setSlowestPullBytes(int number)
	{
		maxExecBytes = number;
	}

	public String getSlowestPullElapsedTime()
	{
		CommonTrace trc = new CommonTrace(this, "getSlowestPullElapsedTime()");
		String tmpSlowestPullElapsedTime = null;

		if (totalGoodPulls <= 1)
		{
			tmpSlowestPullElapsedTime = "";
		}
		else
		{
			tmpSlowestPullElapsedTime = WIPStatisticsContext.formatTimeForDisplay(maxExecElapsed);
		}
		trc.x(tmpSlowestPullElapsedTime);
		return tmpSlowestPullElapsedTime;
	}

	public void setSlowestPullElapsedTime(int number)
	{
		maxExecElapsed = number;
	}

	public String getSlowestPullRows()
	{
		CommonTrace trc = new CommonTrace(this, "getSlowestPullRows()");
		String tmpSlowestPullRows = null;
		if (totalGoodPulls <= 1)
		{
			tmpSlowestPullRows = "";
		}
		else
		{
			tmpSlowestPullRows = new Integer(maxExecRows).toString();
		}
		trc.x(tmpSlowestPullRows);
		return tmpSlowestPullRows;
	}

	public void setSlowestPullRows(int number)
	{
		maxExecRows = number;
	}

	public String getFullStrSlowestPullTimestamp()
	{
		CommonTrace trc = new CommonTrace(this, "getFullStrSlowestPullTimestamp()");
		String tmpSlowestPullTS = "";

		// The timestamp is formatted only after two or more successful pulls; otherwise the empty
		// string set above is returned.
		if (totalGoodPulls > 1)
		{
			tmpSlowestPullTS = ScheduleDate.formatDateTimeForDisplay(maxExecTS);
		}
		trc.x(tmpSlowestPullTS);
		return tmpSlowestPullTS;
	}

	public Timestamp getSlowestPullTimestamp()
	{
		return maxExecTS;
	}

	public void setSlowestPullTimestamp(Timestamp aTS)
	{
		maxExecTS = aTS;
	}

	public String getLargestPullBytes()
	{
		CommonTrace trc = new CommonTrace(this, "getLargestPullBytes()");
		String tmpLargestPullBytes = "";

		// With one or no successful pull this returns the empty default.
		if (totalGoodPulls > 1)
		{
			if (0 == maxSizeBytes && 0 != maxSizeRows)
			{
				tmpLargestPullBytes = NOT_APPLICABLE;
			}
			else
			{
				tmpLargestPullBytes = new Integer(maxSizeBytes).toString();
			}
		}

		trc.x(tmpLargestPullBytes);
		return tmpLargestPullBytes;
	}

	public void setLargestPullBytes(int number)
	{
		maxSizeBytes = number;
	}

	public String getLargestPullRows()
	{
		CommonTrace trc = new CommonTrace(this, "getLargestPullRows()");
		String tmpLargestPullRows = "";
		if (totalGoodPulls > 1)
		{
			tmpLargestPullRows = new Integer(maxSizeRows).toString();
		}

		trc.x(tmpLargestPullRows);
		return tmpLargestPullRows;
	}

	public void setLargestPullRows(int number)
	{
		maxSizeRows = number;
	}

	public String getFullStrLargestPullTimestamp()
	{
		CommonTrace trc = new CommonTrace(this, "getFullStrLargestPullTimestamp()");

		String tmpLargestPullTS = "";

		if (totalGoodPulls > 1)
		{
			tmpLargestPullTS = ScheduleDate.formatDateTimeForDisplay(maxSizeTS);
		}

		trc.x(tmpLargestPullTS);
		return tmpLargestPullTS;
	}

	public Timestamp getLargestPullTimestamp()
	{
		return maxSizeTS;
	}

	public void setLargestPullTimestamp(Timestamp aTS)
	{
		maxSizeTS = aTS;
	}


	public String getFastestPullBytes()
	{
		CommonTrace trc = new CommonTrace(this, "getFastestPullBytes()");

		String tmpFastestPullBytes = "";

		// The same rules as the slowest figures apply: more than one good pull is required, and
		// zero bytes with nonzero rows shows as "--".
		if (totalGoodPulls > 1)
		{
			if (0 == minExecBytes && 0 != minExecRows)
			{
				tmpFastestPullBytes = NOT_APPLICABLE;
			}
			else
			{
				tmpFastestPullBytes = new Integer(minExecBytes).toString();
			}
		}

		trc.x(tmpFastestPullBytes);
		return tmpFastestPullBytes;
	}

	public void setFastestPullBytes(int number)
	{
		minExecBytes = number;
	}

	public String getFastestPullElapsedTime()
	{
		CommonTrace trc = new CommonTrace(this, "getFastestPullElapsedTime()");
		String tmpFastestPullElapsedTime = "";

		// The seconds go through formatTimeForDisplay, so 65 shows as "00:01:05".
		if (totalGoodPulls > 1)
		{
			tmpFastestPullElapsedTime = WIPStatisticsContext.formatTimeForDisplay(minExecElapsed);
		}
		trc.x(tmpFastestPullElapsedTime);
		return tmpFastestPullElapsedTime;
	}

	public void setFastestPullElapsedTime(int number)
	{
		minExecElapsed = number;
	}

	public String getFastestPullRows()
	{
		CommonTrace trc = new CommonTrace(this, "getFastestPullRows()");
		String tmpFastestPullRows = "";
		if (totalGoodPulls > 1)
		{
			tmpFastestPullRows = new Integer(minExecRows).toString();
		}
		trc.x(tmpFastestPullRows);
		return tmpFastestPullRows;
	}

	public void setFastestPullRows(int number)
	{
		minExecRows = number;
	}

	public String getFullStrFastestPullTimestamp()
	{
		CommonTrace trc = new CommonTrace(this, "getFullStrFastestPullTimestamp()");
		String tmpFastestPullTS = "";
		if (totalGoodPulls > 1)
		{
			tmpFastestPullTS = ScheduleDate.formatDateTimeForDisplay(minExecTS);
		}
		trc.x(tmpFastestPullTS);
		return tmpFastestPullTS;
	}

	public Timestamp getFastestPullTimestamp()
	{
		return minExecTS;
	}

	public void setFastestPullTimestamp(Timestamp aTS)
	{
		minExecTS = aTS;
	}

	public String getSmallestPullBytes()
	{
		CommonTrace trc = new CommonTrace(this, "getSmallestPullBytes()");

		String tmpSmallestPullBytes = "";

		// The smallest-pull bytes follow the same "--" rule, based on minSizeBytes and
		// minSizeRows.
		if (totalGoodPulls > 1)
		{
			if (0 == minSizeBytes && 0 != minSizeRows)
			{
				tmpSmallestPullBytes = NOT_APPLICABLE;
			}
			else
			{
				tmpSmallestPullBytes = new Integer(minSizeBytes).toString();
			}
		}
		trc.x(tmpSmallestPullBytes);
		return tmpSmallestPullBytes;
	}

	public void setSmallestPullBytes(int number)
	{
		minSizeBytes = number;
	}

	public String getSmallestPullRows()
	{
		CommonTrace trc = new CommonTrace(this, "getSmallestPullRows()");
		String tmpSmallestPullRows = "";

		if (totalGoodPulls > 1)
		{
			tmpSmallestPullRows = new Integer(minSizeRows).toString();
		}
		trc.x(tmpSmallestPullRows);
		return tmpSmallestPullRows;
	}

	public void setSmallestPullRows(int number)
	{
		minSizeRows = number;
	}

	public String getFullStrSmallestPullTimestamp()
	{
		CommonTrace trc = new CommonTrace(this, "getSmallestPullTimestamp()");
		String tmpSmallestPullTS = "";

		if (totalGoodPulls > 1)
		{
			tmpSmallestPullTS = ScheduleDate.formatDateTimeForDisplay(minSizeTS);
		}
		trc.x(tmpSmallestPullTS);
		return tmpSmallestPullTS;
	}

	public Timestamp getSmallestPullTimestamp()
	{
		return minSizeTS;
	}

	public void setSmallestPullTimestamp(Timestamp aTS)
	{
		minSizeTS = aTS;
	}

	/**
	 * The failure count is stored and returned as is; none of the averages or rates in this class
	 * use it.
	 */
	public int getTotalFailed()
	{
		return totalFailedPulls;
	}

	public void setTotalFailed(int number)
	{
		totalFailedPulls = number;
	}

}
