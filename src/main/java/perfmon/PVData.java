package perfmon;

import com.ibm.db2.tools.common.DB2StringPoolFactory;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

/**
 * Keeps the snapshots of one performance variable, oldest first, capped at 150 entries. The
 * snapshot vector may be null.
 */
public class PVData implements PerfMonConstants {

  private int       pvid;
  private Vector    ssdata_v;
  Vector            alertdata_v;


  /**
   * Without needSSobject the snapshot vector stays null, and addSSValue then fails until
   * addSSObject is called.
   */
  public PVData(int pvid, boolean needSSobject) {

    this.pvid = pvid;

    alertdata_v = new Vector();
    if (needSSobject) {
      ssdata_v = new Vector();
    }

  }


  public int getPVid() {

    return pvid;

  }


  /**
   * Replaces any existing vector, so all stored snapshots are dropped.
   */
  public void addSSObject() {

    ssdata_v = new Vector();

  }


  public void removeSSObject() {

    ssdata_v = null;

  }


  /**
   * Returns true when the oldest snapshot was dropped to keep the count at 150. The drop happens
   * before parsing, so a value that str2float rejects still costs one old snapshot.
   */
  public boolean addSSValue(String tsValue, String vals1Value, String vals2Value, String vals3Value, String vals4Value) {

    boolean objectRemoved = false;

    if (ssdata_v.size()>=150) {
      // remove one element when vector is full
      ssdata_v.removeElementAt(0);
      objectRemoved = true;
    }

    float vals1 = str2float(vals1Value);
    float vals2 = str2float(vals2Value);
    float vals3 = str2float(vals3Value);
    float vals4 = str2float(vals4Value);

    ssdata_v.addElement(new SSData(tsValue, vals1, vals2, vals3, vals4));

    return objectRemoved;

  }


  public boolean addSSValue(Date ts, float vals1, float vals2, float vals3, float vals4) {

    boolean objectRemoved = false;

    if (ssdata_v.size()>=150) {
      // remove one element when vector is full
      ssdata_v.removeElementAt(0);
      objectRemoved = true;
    }

    ssdata_v.addElement(new SSData(ts, vals1, vals2, vals3, vals4));

    return objectRemoved;

  }


   /**
   * Returns all stored snapshot objects
   */
  public Vector getAllSnapshots() {
    // Hands out the live vector, or null when no snapshot vector exists.
    return ssdata_v;
  }


  /**
   * Returns null when the vector is empty or absent, because the exception is swallowed.
   */
  public SSData getLastSnapshot() {

    SSData ssdata = null;
    try {
      ssdata = (SSData) ssdata_v.lastElement();
    }
    catch (Exception e) {}

    return ssdata;

  }


  public SSData getFirstSnapshot() {

    SSData ssdata = null;
    try {
      ssdata = (SSData) ssdata_v.firstElement();
    }
    catch (Exception e) {}

    return ssdata;

  }


  /**
   * Returns null when ts matches no snapshot or matches the first one.
   */
  public SSData getPreviousSnapshot(Date ts) {

    SSData ssdata    = getSpecificSnapshot(ts);
    SSData prev_ssdata = ssdata;

    if (ssdata != null) {
      try {
       prev_ssdata = (SSData) ssdata_v.elementAt(ssdata_v.indexOf(ssdata)-1);
      }
      catch (Exception e) {
        prev_ssdata = null;
      }
    }

    return prev_ssdata;

  }


  /**
   * Returns null when ts matches no snapshot or matches the last one.
   */
  public SSData getNextSnapshot(Date ts) {

    SSData ssdata    = getSpecificSnapshot(ts);
    SSData next_ssdata = ssdata;

    if (ssdata != null) {
      try {
       next_ssdata = (SSData) ssdata_v.elementAt(ssdata_v.indexOf(ssdata)+1);
      }
      catch (Exception e) {
        next_ssdata = null;
      }
    }

    return next_ssdata;

  }


  /**
   * Linear search with Date.equals, so only an exact millisecond match counts. The first match
   * wins.
   */
  public SSData getSpecificSnapshot(Date ts) {

    SSData ssdata = null;
    boolean found = false;

    if (ssdata_v != null) {
      for (Enumeration e = ssdata_v.elements() ; e.hasMoreElements() ;) {

        ssdata = (SSData) e.nextElement();
        if (ssdata.getTimestamp().equals(ts)) {
          found = true;
          break;
        }

      }
      if (!found) {
        ssdata = null;
      }
    }

    return ssdata;

  }


  public Date getOldestTimestamp() {

    Date ts = null;

    SSData firstSS = getFirstSnapshot();
    if (firstSS != null) {
      ts = firstSS.getTimestamp();
    }

    return ts;

  }


  public Date getNewestTimestamp() {

    Date ts = null;

    SSData lastSS = getLastSnapshot();
    if (lastSS != null) {
      ts = lastSS.getTimestamp();
    }

    return ts;

  }


  /**
   * allTs_v carries [Date, Long] in and out, so calls for several variables narrow one shared
   * result. It is replaced only by a strictly closer timestamp. interval is in seconds.
   */
  public Vector getClosestTimestamp(Date search_ts, Vector allTs_v, int interval) {

    Date closestTs = (Date) allTs_v.elementAt(0);
    Long closestDiff = (Long) allTs_v.elementAt(1);

    if (ssdata_v != null) {

      Date newestTs = getNewestTimestamp();
      Date oldestTs = getOldestTimestamp();
      Date curTs = null;
      Date prevTs = null;
      long diff     = Long.MAX_VALUE;
      long prevDiff = diff;
      long search   = search_ts.getTime();
      int index     = 0;
      boolean foundBefore = false;
      boolean foundAfter  = false;

      if ( (ssdata_v.size()>0) && (oldestTs != null) && (newestTs != null) ) {

        try {

          // Example: oldest 12:00:00, search 12:05:00, interval 30 gives 300000 ms / 30 / 1000 =
          // index 10. With interval 0 the division throws, diff stays Long.MAX_VALUE and allTs_v
          // comes back unchanged.
          if (ssdata_v.size()>1) {

            // estimate begin scanning position from the snapshot interval
            index = (int) (search-oldestTs.getTime())/interval/1000;

            // adjust scanning position if it is not in range
            if (index>(ssdata_v.size()-1)) {
              index = ssdata_v.size()-1;
            }
            if (index<0) {
              index = 0;
            }

            // scan vector ascending and descending to find point in time closest to search_ts
            while ( ((!foundBefore) || (!foundAfter)) && (closestDiff.longValue()!=0) ) {
              prevTs = curTs;
              prevDiff = diff;
              curTs = ((SSData) ssdata_v.elementAt(index)).getTimestamp();


              if (curTs.equals(search_ts)) {
                // exact timestamp found - exit loop here
                closestTs   = curTs;
                // A zero difference ends the loop and cannot be beaten by the comparison below.
                closestDiff = new Long(0);
              }
              else {

                // Before search_ts the scan steps forward, after it the scan steps back. The loop
                // ends once points on both sides were seen or an index ran off an end, so the last
                // two points scanned straddle search_ts.
                if (curTs.before(search_ts)) {
                  foundBefore = true;
                  diff = (curTs.getTime() - search) * (-1);
                  index++;
                  if (index>=ssdata_v.size()) {
                    foundAfter = true;
                  }
                }
                else {
                  foundAfter = true;
                  diff = curTs.getTime() - search;
                  index--;
                  if (index<0) {
                    foundBefore = true;
                  }
                }
              }
            }

            // keep the previously scanned point if it was closer to search_ts
            if ( (closestDiff!=new Long(0)) && (prevDiff<diff) ) {
              diff = prevDiff;
              curTs = prevTs;
            }
          }
          else {

            // only one point in time stored
            curTs = oldestTs;
            // Absolute distance to the only stored point.
            diff = curTs.getTime() - search;
            if (diff<0) {
              diff *= (-1);
            }

          }

        }
        // just in case something went wrong, keep the values found so far
        catch (Exception e) {}

        // On a tie the value passed in is kept.
        if (diff < closestDiff.longValue()) {
          closestDiff = new Long(diff);
          closestTs = curTs;
        }

      }
    }

    allTs_v.setElementAt(closestTs, 0);
    allTs_v.setElementAt(closestDiff, 1);

    return allTs_v;

  }


  /**
  * Convert a String to a float.
  * The difference to the built-in method Float(String val) is the
  * conversion number formatting
  * @param val String value to convert
  * @return float converted string
  */
  public static float str2float(String val) {

    float reval;

    try {
      // try direct string conversion
      reval = (new Float(val)).floatValue();
    }
    catch (NumberFormatException e) {

      char   cs      , es;             // countries specific and english grouping symbol
      char   dcs     , des;            // countries specific and english decimal symbol
      String tmpval = val;

      // get value countries setting
      Locale               locale = DB2StringPoolFactory.getLocale();
      DecimalFormat        df     = (DecimalFormat) NumberFormat.getInstance(locale);

      DecimalFormatSymbols dfs    = new DecimalFormatSymbols(locale);
      DecimalFormatSymbols dfs_e  = new DecimalFormatSymbols(new Locale("en", "US"));

      cs = dfs.getGroupingSeparator();
      es = dfs_e.getGroupingSeparator();
      dcs = dfs.getDecimalSeparator();
      des = dfs_e.getDecimalSeparator();

      // if the locale uses the English grouping and decimal symbols
      // then treat '.' as grouping symbol
      if ((cs==es) && (dcs==des)) {
        tmpval = stripGroupingChars(tmpval, '.', df);
        // replace comma by English decimal separator
        tmpval = tmpval.replace(',', dfs_e.getDecimalSeparator());
      }
      else {
        // Example for a locale with '.' grouping and ',' decimal: "1.234,5" becomes "1234,5", then
        // "1234.5".
        tmpval = stripGroupingChars(tmpval, cs, df);
        // replace decimal separator by English decimal separator
        tmpval = tmpval.replace(dcs, dfs_e.getDecimalSeparator());
      }

      // A string that still cannot be parsed throws NumberFormatException to the caller.
      reval = (new Float(tmpval)).floatValue();

    }

    return reval;

  }


  /**
  * Removes all grouping symbols
  * @param val String value from which to strip
  * @param groupingChar grouping symbol to remove
  * @param df DecimalFormat that holds grouping size
  * @throws NumberFormatException if a grouping symbol is at a wrong place
  * @return String value stripped of grouping symbols
  */
  private static String stripGroupingChars(String val, char groupingChar, DecimalFormat df)
  throws NumberFormatException {

    // Only the gap between consecutive grouping symbols is checked. With grouping size 3,
    // "1.234.567" passes (positions 1 and 5) and "1.23.456" throws. The position of the first
    // symbol and the length of the last group are not checked.
    StringBuffer sb  = new StringBuffer();
    int lastGrouping = -1;

    for (int i=0; i<val.length(); i++) {
      if (val.charAt(i) != groupingChar) {
        sb.append(val.charAt(i));
      }
      // we have found grouping char, make sure it is at the correct place
      else {
        if ( (lastGrouping!=-1) &&
             (i-lastGrouping != df.getGroupingSize()+1) ) {
          throw new NumberFormatException("Bad Grouping");
        }
        lastGrouping = i;
      }
    }

    return sb.toString();

  }


}
