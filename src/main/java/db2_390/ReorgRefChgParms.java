/*
 * Keeps a second, smaller option set in its own Hashtable, using the same key strings as
 * ReorgParms for fields both declare, such as deadline, date and maxro. Besides plain values, it
 * stores the DropdownCalendar and TimeSpinButton objects themselves, so anyone holding this object
 * can reach those widgets through getCalendar and getTimeObject. Int values are boxed on set and
 * unboxed on get, and getHashtable exposes the live table.
 */
package db2_390;

import common.DropdownCalendar;
import common.TimeSpinButton;

import java.util.Hashtable;

// --------------------------------------------------------------------------
class ReorgRefChgParms {

    /**
     * Hashtable rejects null values, so setters must not be given null; an entry is cleared with
     * removeItem.
     */
    protected Hashtable ht;

    /**
     * Initial capacity only, smaller than the seventeen keys declared below; the table grows when
     * needed.
     */
    protected static final int HT_SIZE = 13;

    // possible keys for hashtable entries
    protected static final String HT_DEADLINE = "deadline";

    protected static final String HT_DATE = "date";

    protected static final String HT_LONGDATE = "longdate";

    protected static final String HT_TIME = "time";

    /**
     * The calendar and time-object entries hold widget objects rather than values, unlike every
     * other key here.
     */
    protected static final String HT_CALENDAR_OBJECT = "calendar";

    protected static final String HT_TIME_OBJECT = "timeObject";

    /**
     * Table owner, table name, drain and timeout have no typed accessor in this class; they are
     * reached only through getItem, setItem and removeItem.
     */
    protected static final String HT_TABLE_OWNER = "tableOwner";

    protected static final String HT_TABLE_NAME = "tableName";

    protected static final String HT_MAXRO = "maxro";

    protected static final String HT_LONGLOG = "longlog";

    protected static final String HT_SECONDS = "seconds";

    protected static final String HT_DELAY = "delay";

    protected static final String HT_DRAIN = "drain";

    protected static final String HT_TIMEOUT = "timeout";

    protected static final String HT_DAYS = "days";

    protected static final String HT_HOURS = "hours";

    protected static final String HT_MINUTES = "minutes";

    protected int db2Version;

    // -------------------------------------------------------------------------------
    ReorgRefChgParms(int dbVersion) {
        this.db2Version = dbVersion;
        ht = new Hashtable(HT_SIZE);
    }

    // -------------------------------------------------------------------------------
    public Object getItem(Object itemKey) {
        return ht.get(itemKey);
    }

    // -------------------------------------------------------------------------------
    public void setItem(String itemKey, Object itemValue) {
        ht.put(itemKey, itemValue);
    }

    // -------------------------------------------------------------------------------
    public void removeItem(String itemKey) {
        ht.remove(itemKey);
    }

    // -------------------------------------------------------------------------------
    // Misc Parms Dialog
    // -------------------------------------------------------------------------------
    public DropdownCalendar getCalendar() {
        // Returns null when no calendar was stored; any other type under this key throws
        // ClassCastException.
        return (DropdownCalendar) getItem(HT_CALENDAR_OBJECT);
    }

    public int getDeadline() {
        // Throws NullPointerException if no deadline was set, because the null Integer is unboxed.
        return ((Integer) getItem(HT_DEADLINE)).intValue();
    }

    public void setDeadline(int deadline) {
        setItem(HT_DEADLINE, new Integer(deadline));
    }

    public void setCalendar(DropdownCalendar calendar) {
        setItem(HT_CALENDAR_OBJECT, calendar);
    }

    public void setLongDate(Long date) {
        setItem(HT_LONGDATE, date);
    }

    // -------------------------------------------------------------------------------
    public TimeSpinButton getTimeObject() {
        return (TimeSpinButton) getItem(HT_TIME_OBJECT);
    }

    public void setTimeObject(TimeSpinButton spinTime) {
        setItem(HT_TIME_OBJECT, spinTime);
    }

    // -------------------------------------------------------------------------------
    public void setHours(String hours) {
        setItem(HT_HOURS, hours);
    }

    public String getHours() {
        return (String) getItem(HT_HOURS);
    }

    // -------------------------------------------------------------------------------
    public void setMinutes(String minutes) {
        setItem(HT_MINUTES, minutes);
    }

    public String getMinutes() {
        return (String) getItem(HT_MINUTES);
    }

    // -------------------------------------------------------------------------------
    public String getDate() {
        return (String) getItem(HT_DATE);
    }

    public Long getLongDate() {
        // Independent of HT_DATE: setting one leaves the other unchanged.
        return (Long) getItem(HT_LONGDATE);
    }

    public void setDate(String date) {
        setItem(HT_DATE, date);
    }

    // -------------------------------------------------------------------------------
    public String getDays() {
        return (String) getItem(HT_DAYS);
    }

    public void setDays(String days) {
        setItem(HT_DAYS, days);
    }

    // -------------------------------------------------------------------------------
    public String getTime() {
        return (String) getItem(HT_TIME);
    }

    public void setTime(String time) {
        setItem(HT_TIME, time);
    }

    // -------------------------------------------------------------------------------
    // When + Maxro Dialog
    // -------------------------------------------------------------------------------
    public void setMaxroChoice(int maxro) {
        setItem(HT_MAXRO, new Integer(maxro));
    }

    public int getMaxroChoice() {
        // As with getDeadline, setMaxroChoice must run first.
        return ((Integer) getItem(HT_MAXRO)).intValue();
    }

    // -------------------------------------------------------------------------------
    public void setLongLogChoice(int longLog) {
        setItem(HT_LONGLOG, new Integer(longLog));
    }

    public int getLongLogChoice() {
        return ((Integer) getItem(HT_LONGLOG)).intValue();
    }

    // -------------------------------------------------------------------------------
    public void setMaxroSeconds(String maxro) {
        // The seconds are kept as text under HT_SECONDS, separate from the int choice stored under
        // HT_MAXRO.
        setItem(HT_SECONDS, maxro);
    }

    public String getMaxroSeconds() {
        return (String) getItem(HT_SECONDS);
    }

    // -------------------------------------------------------------------------------
    protected void setDelay(String time) {
        // Protected, unlike the other setters, while getDelay is public.
        setItem(HT_DELAY, time);
    }

    public String getDelay() {
        return (String) getItem(HT_DELAY);
    }

    // -------------------------------------------------------------------------------
    // general
    // -------------------------------------------------------------------------------
    public Hashtable getHashtable() {
        // Returns the live table, not a copy; entries added through it are seen by every getter.
        return ht;
    }

}
