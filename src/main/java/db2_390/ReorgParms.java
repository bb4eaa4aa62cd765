/*
 * Holds a set of option values in one Hashtable keyed by the HT_ string constants. Typed setters
 * box ints as Integer and typed getters unbox them, while String, Long and Vector values are
 * stored as given. getItem, setItem and removeItem reach any key directly, including keys with no
 * typed accessor. getHashtable exposes that same table, so code that fills the options and code
 * that reads the table share one set of entries. Two static helpers inspect a separate template
 * table: hasTemplates tests whether its output type is 1, and getTemplateNames collects the
 * template names it holds in a fixed order.
 */
package db2_390;

import java.util.Hashtable;
import java.util.Vector;

class ReorgParms {

    /**
     * Backing store for every option. Hashtable rejects null keys and values, so calling setItem
     * with a null value throws NullPointerException; an option is cleared with removeItem instead.
     */
    protected Hashtable ht;

    /**
     * Initial capacity only; the table grows past it as more keys are added.
     */
    protected static final int HT_SIZE = 56;

    /**
     * Each key constant's value is the literal string stored in the table, so changing a value
     * breaks any reader that looks up the table by that string.
     */
    protected static final String HT_PARTITION = "partition";

    protected static final String HT_PARTITION_FROM = "partitionFrom";

    protected static final String HT_PARTITION_TO = "partitionTo";

    protected static final String HT_SHR_LEVEL = "shrLevel";

    protected static final String HT_UNLOAD = "unload";

    protected static final String HT_SORTDEVT = "sortdevt";

    protected static final String HT_DFSORT = "dfsort";

    protected static final String HT_SORTNUM = "sortnum";

    protected static final String HT_PREFORMAT = "preformat";

    protected static final String HT_DEADLINE = "deadline";

    protected static final String HT_DATE = "date";

    protected static final String HT_LONGDATE = "longdate";

    protected static final String HT_TIME = "time";

    protected static final String HT_DAYS = "days";

    protected static final String HT_HOURS = "hours";

    protected static final String HT_MINUTES = "minutes";

    protected static final String HT_MAXRO = "maxro";

    protected static final String HT_SECONDS = "seconds";

    protected static final String HT_LONGLOG = "longlog";

    protected static final String HT_DELAY = "delay";

    protected static final String HT_LEAFDISTLIMIT = "leafdistlimit";

    protected static final String HT_REPORTONLY = "reportonly";

    protected static final String HT_LOG = "log";

    protected static final String HT_SORTDATA = "sortdata";

    protected static final String HT_NOSYSREC = "nosysrec";

    protected static final String HT_SORTKEYS = "sortkeys";

    protected static final String HT_KEEPDICTIONARY = "keepdictionary";

    protected static final String HT_TABLE_OWNER = "tableOwner";

    protected static final String HT_TABLE_NAME = "tableName";

    protected static final String HT_OFFPOSTLIMIT = "offpostlimit";

    protected static final String HT_INDREFLIMIT = "indreflimit";

    protected static final String HT_REUSE = "reuse";

    protected static final String HT_DRAIN = "drain";

    protected static final String HT_TIMEOUT = "timeout";

    protected static final String HT_WHEN_EXT_LIST = "externalSpec";

    protected static final String HT_WHEN_DISCARD_LIST = "discardSpec";

    protected static final String HT_DISCARD = "discard";

    protected static final String HT_STATISTICS = "statistics";

    protected static final String HT_EXTERNALNOPAD = "externalnopad";

    protected static final String HT_DISCARDNOPAD = "discardnopad";

    protected static final String HT_STATSDETAILS = "statsDetails";

    protected static final String HT_LISTNAME = "listname";

    /**
     * Version number passed at construction and kept as given.
     */
    protected int db2Version;

    // -------------------------------------------------------------------------------
    ReorgParms(int dbVersion) {
        this.db2Version = dbVersion;
        ht = new Hashtable(HT_SIZE);
    }

    // -------------------------------------------------------------------------------
    public Object getItem(Object itemKey) {
        // Returns null for a key that was never set or was removed; the typed int getters below
        // rely on the key being present.
        return ht.get(itemKey);
    }

    // -------------------------------------------------------------------------------
    public void setItem(String itemKey, Object itemValue) {
        // Overwrites any earlier value under the same key.
        ht.put(itemKey, itemValue);
    }

    // -------------------------------------------------------------------------------
    public void removeItem(String itemKey) {
        ht.remove(itemKey);
    }

    // -------------------------------------------------------------------------------
    // setter/getter methods
    // -------------------------------------------------------------------------------
    public String getItemStr(Object itemKey) {
        // The cast throws ClassCastException if the key holds a non-String, such as the Integer
        // stored by setPartition.
        return (String) ht.get(itemKey);
    }

    // -------------------------------------------------------------------------------
    public void setItemStr(String itemKey, String itemValue) {
        ht.put(itemKey, itemValue);
    }

    // -------------------------------------------------------------------------------
    // Local Panel
    // -------------------------------------------------------------------------------
    public int getPartition() {
        // Unboxes the stored Integer. If HT_PARTITION was never set, the cast of null succeeds but
        // intValue throws NullPointerException, so setPartition must run first. Every int getter
        // in this class has the same precondition.
        return ((Integer) getItem(HT_PARTITION)).intValue();
    }

    public void setPartition(int partition) {
        // Boxes the int so it can be stored in the Hashtable; getPartition reverses it.
        setItem(HT_PARTITION, new Integer(partition));
    }

    public int getPartitionFrom() {
        return ((Integer) getItem(HT_PARTITION_FROM)).intValue();
    }

    public void setPartitionFrom(int partition) {
        setItem(HT_PARTITION_FROM, new Integer(partition));
    }

    public int getPartitionTo() {
        return ((Integer) getItem(HT_PARTITION_TO)).intValue();
    }

    public void setPartitionTo(int partition) {
        setItem(HT_PARTITION_TO, new Integer(partition));
    }

    // -------------------------------------------------------------------------------
    public int getShrLevel() {
        return ((Integer) getItem(HT_SHR_LEVEL)).intValue();
    }

    public void setShrLevel(int shrLevel) {
        setItem(HT_SHR_LEVEL, new Integer(shrLevel));
    }

    // -------------------------------------------------------------------------------
    public void setUnloadChoice(int value) {
        setItem(HT_UNLOAD, new Integer(value));
    }

    public int getUnloadChoice() {
        return ((Integer) getItem(HT_UNLOAD)).intValue();
    }

    // -------------------------------------------------------------------------------
    public String getSortdevt() {
        // String-valued getters return null when the key is unset, rather than throwing.
        return (String) getItem(HT_SORTDEVT);
    }

    public void setSortdevt(String sortdevt) {
        setItem(HT_SORTDEVT, sortdevt);
    }

    // -------------------------------------------------------------------------------
    public int getDfsort() {
        return ((Integer) getItem(HT_DFSORT)).intValue();
    }

    public void setDfsort(int dfsort) {
        setItem(HT_DFSORT, new Integer(dfsort));
    }

    // -------------------------------------------------------------------------------
    public int getSortnum() {
        return ((Integer) getItem(HT_SORTNUM)).intValue();
    }

    public void setSortnum(int sortnum) {
        setItem(HT_SORTNUM, new Integer(sortnum));
    }

    // -------------------------------------------------------------------------------
    public int getPreformat() {
        return ((Integer) getItem(HT_PREFORMAT)).intValue();
    }

    public void setPreformat(int preformat) {
        setItem(HT_PREFORMAT, new Integer(preformat));
    }

    // -------------------------------------------------------------------------------
    public int getLeafdistlimit() {
        return ((Integer) getItem(HT_LEAFDISTLIMIT)).intValue();
    }

    public void setLeafdistlimit(int limit) {
        setItem(HT_LEAFDISTLIMIT, new Integer(limit));
    }

    // -------------------------------------------------------------------------------
    public int getReportonly() {
        return ((Integer) getItem(HT_REPORTONLY)).intValue();
    }

    public void setReportonly(int reportonly) {
        setItem(HT_REPORTONLY, new Integer(reportonly));
    }

    // -------------------------------------------------------------------------------
    // Misc Panel
    // -------------------------------------------------------------------------------
    public int getDeadline() {
        return ((Integer) getItem(HT_DEADLINE)).intValue();
    }

    public void setDeadline(int deadline) {
        setItem(HT_DEADLINE, new Integer(deadline));
    }

    // -------------------------------------------------------------------------------
    public String getDate() {
        return (String) getItem(HT_DATE);
    }

    public void setDate(String date) {
        setItem(HT_DATE, date);
    }

    // -------------------------------------------------------------------------------
    public Long getLongDate() {
        // A date can be held both as text under HT_DATE and as a Long under HT_LONGDATE; the two
        // entries are independent, and neither setter updates the other.
        return (Long) getItem(HT_LONGDATE);
    }

    public void setLongDate(Long date) {
        setItem(HT_LONGDATE, date);
    }

    // -------------------------------------------------------------------------------
    public String getTime() {
        return (String) getItem(HT_TIME);
    }

    public void setTime(String time) {
        setItem(HT_TIME, time);
    }

    // -------------------------------------------------------------------------------
    public String getDays() {
        return (String) getItem(HT_DAYS);
    }

    public void setDays(String days) {
        setItem(HT_DAYS, days);
    }

    // -------------------------------------------------------------------------------
    public String getHours() {
        return (String) getItem(HT_HOURS);
    }

    public void setHours(String hours) {
        setItem(HT_HOURS, hours);
    }

    // -------------------------------------------------------------------------------
    public String getMinutes() {
        return (String) getItem(HT_MINUTES);
    }

    public void setMinutes(String minutes) {
        setItem(HT_MINUTES, minutes);
    }

    // -------------------------------------------------------------------------------
    public void setLog(int log) {
        setItem(HT_LOG, new Integer(log));
    }

    public int getLog() {
        return ((Integer) getItem(HT_LOG)).intValue();
    }

    // -------------------------------------------------------------------------------
    public void setSortdata(int sortdata) {
        setItem(HT_SORTDATA, new Integer(sortdata));
    }

    public int getSortdata() {
        return ((Integer) getItem(HT_SORTDATA)).intValue();
    }

    // -------------------------------------------------------------------------------
    public void setNosysrec(int nosysrec) {
        setItem(HT_NOSYSREC, new Integer(nosysrec));
    }

    public int getNosysrec() {
        return ((Integer) getItem(HT_NOSYSREC)).intValue();
    }

    // -------------------------------------------------------------------------------
    public void setSortkeys(int sortkeys) {
        setItem(HT_SORTKEYS, new Integer(sortkeys));
    }

    public int getSortkeys() {
        return ((Integer) getItem(HT_SORTKEYS)).intValue();
    }

    // -------------------------------------------------------------------------------
    public void setKeepDictionary(int keep) {
        setItem(HT_KEEPDICTIONARY, new Integer(keep));
    }

    public int getKeepDictionary() {
        return ((Integer) getItem(HT_KEEPDICTIONARY)).intValue();
    }

    // -------------------------------------------------------------------------------
    public Vector getObjectList(String listName) {
        // Reads any key as a Vector: null if the key is absent, ClassCastException if it holds
        // another type.
        return (Vector) getItem(listName);
    }

    public void setObjectList(String listName, Vector list) {
        // Stores the given Vector object itself, so later changes to that Vector show through
        // getObjectList.
        setItem(listName, list);
    }

    public Hashtable getHashtable() {
        // Returns the live table, not a copy: puts and removes made through it change this
        // object's options, and the reverse holds too.
        return ht;
    }

    // -------------------------------------------------------------------------------
    // static methods to support copy/recovery template output dsets
    // -------------------------------------------------------------------------------
    public static boolean hasTemplates(Hashtable tht) {
        // A missing key gives false; a present value that is not an Integer throws
        // ClassCastException.
        if (tht.containsKey("output type")) {
            // Only output type 1 counts: 1 gives true, while 0 or 2 give false.
            if (((Integer) tht.get("output type")).intValue() == 1)
                return true;
        }
        return false;
    }

    // -------------------------------------------------------------------------------
    public static Vector getTemplateNames(Hashtable tht) {
        // The result is empty when output type is absent or not 1, so callers can iterate over it
        // without calling hasTemplates first.
        Vector templateList = new Vector();

        if (tht.containsKey("output type")) {
            // Each template key is optional, and present ones are appended in a fixed order: copy
            // 1, copy 2, recovery 1, recovery 2, filter, record, discard, punch, work 1, work 2.
            // With only copytpl2 and worktpl1 set, the result is [copytpl2 value, worktpl1 value].
            // A non-String value under any of these keys throws ClassCastException.
            if (((Integer) tht.get("output type")).intValue() == 1) { // 1 =
                                                                      // Template
                // add the copy templates
                if (tht.containsKey("copytpl1"))
                    templateList.addElement((String) tht.get("copytpl1"));
                if (tht.containsKey("copytpl2"))
                    templateList.addElement((String) tht.get("copytpl2"));
                // add the recovery templates
                if (tht.containsKey("recoverytpl1"))
                    templateList.addElement((String) tht.get("recoverytpl1"));
                if (tht.containsKey("recoverytpl2"))
                    templateList.addElement((String) tht.get("recoverytpl2"));
                // add the filter template
                if (tht.containsKey("filtertpl"))
                    templateList.addElement((String) tht.get("filtertpl"));
                // add the record template
                if (tht.containsKey("recordtpl"))
                    templateList.addElement((String) tht.get("recordtpl"));
                // add the discard template
                if (tht.containsKey("discardtpl"))
                    templateList.addElement((String) tht.get("discardtpl"));
                // add the punch template
                if (tht.containsKey("punchtpl"))
                    templateList.addElement((String) tht.get("punchtpl"));
                // add the work templates
                if (tht.containsKey("worktpl1"))
                    templateList.addElement((String) tht.get("worktpl1"));
                if (tht.containsKey("worktpl2"))
                    templateList.addElement((String) tht.get("worktpl2"));
            }
        }

        // A new Vector is built on each call, so callers may modify it without affecting this
        // class.
        return templateList;
    }

}
