/*
 * Holds the hashtable keys under which utility data-set settings are stored, and copies those
 * settings into a DSNUTILSOptions. Each output kind (record, discard, punch, two copy sets, two
 * recovery sets, two work sets, map, error, filter) has a name key, a device key and a space key,
 * and some also have a template key. setUtilityFiles reads the name, device and space keys of each
 * group and passes them to the matching setter. Any option whose key is absent is left unchanged.
 */
package db2_390;

import java.util.Hashtable;

/** Contains constants to be used for the DSNUTILS object
 */
public class UtilityParms {
  // Overall Options
  public static final int NAMES = 0;
  /**
   * Plain int selectors, unlike the string hashtable keys that follow.
   */
  public static final int TEMPLATES = 1;

  public static final String LIST = "LIST";

  // Utility ID
  public static final String HT_UTIL_ID  = "utilityid";
  public static final String HT_UTIL_ID2 = "utilityid2";

  // DSN files
  public static final String HT_RECORD_DSN = "recorddsn";
  /**
   * Within a group the keys share one stem. DSN holds a data set name, DEV a device value, SPACE a
   * number text parsed as a short, and TPL a template name.
   */
  public static final String HT_RECORD_DEV = "recorddev";
  public static final String HT_RECORD_SPACE = "recordspace";
  public static final String HT_RECORD_TPL = "recordtpl";

  public static final String HT_DISCARD_DSN = "discarddsn";
  public static final String HT_DISCARD_DEV = "discarddev";
  public static final String HT_DISCARD_SPACE = "discardspace";
  public static final String HT_DISCARD_TPL = "discardtpl";

  public static final String HT_PUNCH_DSN = "punchdsn";
  public static final String HT_PUNCH_DEV = "punchdev";
  public static final String HT_PUNCH_SPACE = "punchspace";
  public static final String HT_PUNCH_TPL = "punchtpl";

  /**
   * Copy and recovery outputs come in numbered sets 1 and 2. Each set has its own keys and its own
   * setters, so the two never overwrite each other.
   */
  public static final String HT_COPY_DSN1 = "copydsn1";
  public static final String HT_COPY_DEV1 = "copydev1";
  public static final String HT_COPY_SPACE1 = "copyspace1";

  public static final String HT_COPY_DSN2 = "copydsn2";
  public static final String HT_COPY_DEV2 = "copydev2";
  public static final String HT_COPY_SPACE2 = "copyspace2";

  public static final String HT_RECOVERY_DSN1 = "recoverydsn1";
  public static final String HT_RECOVERY_DEV1 = "recoverydev1";
  public static final String HT_RECOVERY_SPACE1 = "recoveryspace1";

  public static final String HT_RECOVERY_DSN2 = "recoverydsn2";
  public static final String HT_RECOVERY_DEV2 = "recoverydev2";
  public static final String HT_RECOVERY_SPACE2 = "recoveryspace2";

  /**
   * Template keys for the numbered copy and recovery sets sit apart from their name, device and
   * space keys.
   */
  public static final String HT_COPY_TPL1 = "copytpl1";
  public static final String HT_COPY_TPL2 = "copytpl2";
  public static final String HT_RECOVERY_TPL1 = "recoverytpl1";
  public static final String HT_RECOVERY_TPL2 = "recoverytpl2";

  public static final String HT_WORK_DSN1 = "workdsn1";
  public static final String HT_WORK_DEV1 = "workdev1";
  public static final String HT_WORK_SPACE1 = "workspace1";
  public static final String HT_WORK_TPL1 = "worktpl1";

  public static final String HT_WORK_DSN2 = "workdsn2";
  public static final String HT_WORK_DEV2 = "workdev2";
  public static final String HT_WORK_SPACE2 = "workspace2";
  public static final String HT_WORK_TPL2 = "worktpl2";

  /**
   * Map and error groups have no template key, only name, device and space.
   */
  public static final String HT_MAP_DSN = "mapdsn";
  public static final String HT_MAP_DEV = "mapdev";
  public static final String HT_MAP_SPACE = "mapspace";

  public static final String HT_ERROR_DSN = "errordsn";
  public static final String HT_ERROR_DEV = "errordev";
  public static final String HT_ERROR_SPACE = "errorspace";

  public static final String HT_FILTER_TPL = "filtertpl";
  public static final String HT_FILTER_DSN = "filterdsn";
  public static final String HT_FILTER_DEV = "filterdev";
  public static final String HT_FILTER_SPACE = "filterspace";

  /**
   * Unlike the other keys, this one contains a blank, so a lookup must include the space to match.
   */
  public static final String HT_OUTPUT_TYPE = "output type";

  /**
   * Copies each present setting into options_io group by group and returns nothing. Callers see
   * the result only through the options object they passed in.
   */
  public static void setUtilityFiles (Hashtable ht_i, DSNUTILSOptions options_io) {
    String temp;

    // Each value is cast to String, so a non-String value throws ClassCastException. The groups
    // run in a fixed order, so an exception partway leaves the earlier setters already applied.
    temp = (String)ht_i.get(HT_RECORD_DSN);
    if (temp != null)
      options_io.setRecdsn(temp.toUpperCase());
    // Names and devices are upper-cased before being set, e.g. a value of my.rec.dsn is stored as
    // MY.REC.DSN.
    temp = (String)ht_i.get(HT_RECORD_DEV);
    if (temp != null)
      options_io.setRecdevt(temp.toUpperCase());
    temp = (String)ht_i.get(HT_RECORD_SPACE);
    // Short.parseShort accepts only -32768 to 32767 with no blanks. A value of 500 sets 500, while
    // 40000, " 500" or an empty string throws NumberFormatException and stops the copy at this
    // point.
    if (temp != null)
      options_io.setRecspace(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_DISCARD_DSN);
    if (temp != null)
      options_io.setDiscdsn(temp.toUpperCase());
    temp = (String)ht_i.get(HT_DISCARD_DEV);
    if (temp != null)
      options_io.setDiscdevt(temp.toUpperCase());
    temp = (String)ht_i.get(HT_DISCARD_SPACE);
    if (temp != null)
      options_io.setDiscspace(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_PUNCH_DSN);
    if (temp != null)
      options_io.setPnchdsn(temp.toUpperCase());
    temp = (String)ht_i.get(HT_PUNCH_DEV);
    if (temp != null)
      options_io.setPnchdevt(temp.toUpperCase());
    temp = (String)ht_i.get(HT_PUNCH_SPACE);
    if (temp != null)
      options_io.setPnchspace(Short.parseShort(temp));

    // The first copy set feeds the Copy...1 setters; the second set below feeds Copy...2.
    temp = (String)ht_i.get(HT_COPY_DSN1);
    if (temp != null)
      options_io.setCopydsn1(temp.toUpperCase());
    temp = (String)ht_i.get(HT_COPY_DEV1);
    if (temp != null)
      options_io.setCopydevt1(temp.toUpperCase());
    temp = (String)ht_i.get(HT_COPY_SPACE1);
    if (temp != null)
      options_io.setCopyspace1(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_COPY_DSN2);
    if (temp != null)
      options_io.setCopydsn2(temp.toUpperCase());
    temp = (String)ht_i.get(HT_COPY_DEV2);
    if (temp != null)
      options_io.setCopydevt2(temp.toUpperCase());
    temp = (String)ht_i.get(HT_COPY_SPACE2);
    if (temp != null)
      options_io.setCopyspace2(Short.parseShort(temp));

    // Recovery keys map onto the Rcpy setters, again split into sets 1 and 2.
    temp = (String)ht_i.get(HT_RECOVERY_DSN1);
    if (temp != null)
      options_io.setRcpydsn1(temp.toUpperCase());
    temp = (String)ht_i.get(HT_RECOVERY_DEV1);
    if (temp != null)
      options_io.setRcpydevt1(temp.toUpperCase());
    temp = (String)ht_i.get(HT_RECOVERY_SPACE1);
    if (temp != null)
      options_io.setRcpyspace1(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_RECOVERY_DSN2);
    if (temp != null)
      options_io.setRcpydsn2(temp.toUpperCase());
    temp = (String)ht_i.get(HT_RECOVERY_DEV2);
    if (temp != null)
      options_io.setRcpydevt2(temp.toUpperCase());
    temp = (String)ht_i.get(HT_RECOVERY_SPACE2);
    if (temp != null)
      options_io.setRcpyspace2(Short.parseShort(temp));

    // Work sets 1 and 2 follow the same name, device, space pattern.
    temp = (String)ht_i.get(HT_WORK_DSN1);
    if (temp != null)
      options_io.setWorkdsn1(temp.toUpperCase());
    temp = (String)ht_i.get(HT_WORK_DEV1);
    if (temp != null)
      options_io.setWorkdevt1(temp.toUpperCase());
    temp = (String)ht_i.get(HT_WORK_SPACE1);
    if (temp != null)
      options_io.setWorkspace1(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_WORK_DSN2);
    if (temp != null)
      options_io.setWorkdsn2(temp.toUpperCase());
    temp = (String)ht_i.get(HT_WORK_DEV2);
    if (temp != null)
      options_io.setWorkdevt2(temp.toUpperCase());
    temp = (String)ht_i.get(HT_WORK_SPACE2);
    if (temp != null)
      options_io.setWorkspace2(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_MAP_DSN);
    if (temp != null)
      options_io.setMapdsn(temp.toUpperCase());
    temp = (String)ht_i.get(HT_MAP_DEV);
    if (temp != null)
      options_io.setMapdevt(temp.toUpperCase());
    temp = (String)ht_i.get(HT_MAP_SPACE);
    if (temp != null)
      options_io.setMapspace(Short.parseShort(temp));

    temp = (String)ht_i.get(HT_ERROR_DSN);
    if (temp != null)
      options_io.setErrdsn(temp.toUpperCase());
    temp = (String)ht_i.get(HT_ERROR_DEV);
    if (temp != null)
      options_io.setErrdevt(temp.toUpperCase());
    temp = (String)ht_i.get(HT_ERROR_SPACE);
    if (temp != null)
      options_io.setErrspace(Short.parseShort(temp));

    // The filter group is the last one handled, and its space value is parsed the same way as the
    // others.
    temp = (String)ht_i.get(HT_FILTER_DSN);
    if (temp != null)
      options_io.setFilterdsn(temp.toUpperCase());
    temp = (String)ht_i.get(HT_FILTER_DEV);
    if (temp != null)
      options_io.setFilterdevt(temp.toUpperCase());
    temp = (String)ht_i.get(HT_FILTER_SPACE);
    if (temp != null)
      options_io.setFilterspace(Short.parseShort(temp));

  }
}
