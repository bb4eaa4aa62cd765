/*
 * Holds the option values for one utility run and serves as a lookup for descriptive text about
 * utilities and their DDNs. Two static tables, one of utility descriptions and one of per-utility
 * DDN descriptions, are built on first use from D390StringPool and then shared by every caller.
 * Instances are plain mutable holders: each data set slot keeps a name, a devt string and a short
 * space value. These start empty or zero, and the setters store whatever they are given without
 * checking it. A default utility id can be generated from the current clock.
 */
package db2_390;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

/**
*
* The DSNUTILS options.
*
*/
public class DSNUTILSOptions
{

    // Lookup tables for utility and DDN descriptions
    protected static Hashtable htUtilityNames;
    /**
     * Both description tables stay null until their getter first runs. After that, the same
     * Hashtable object is returned on every call, so all instances share it.
     */
    protected static Hashtable htDDNs;
    public final static String NONE= "NONE";

    // Utilities
    public final static String CHECK_DATA = "CHECK DATA";
    /**
     * These values are the exact strings used as keys in the description tables. Only COPY,
     * CONCURRENT COPY, QUIESCE, REORG INDEX and REORG TABLESPACE have entries there, so
     * getUtilityName returns null for the others, such as LOAD or CHECK DATA.
     */
    public final static String CHECK_INDEX = "CHECK INDEX";
    public final static String CHECK_LOB = "CHECK LOB";
    public final static String CONCURRENT_COPY = "CONCURRENT COPY";
    public final static String COPY = "COPY";
    public final static String DIAGNOSE = "DIAGNOSE";
    public final static String LOAD = "LOAD";
    public final static String MERGECOPY = "MERGECOPY";
    public final static String MODIFY_TABLESPACE = "MODIFY RECOVERY";
    public final static String QUIESCE_TABLESPACE = "QUIESCE";
    public final static String REBUILD_INDEX = "REBUILD INDEX";
    public final static String RECOVER = "RECOVER";
    public final static String REORG_INDEX = "REORG INDEX";
    public final static String REORG_TABLESPACE = "REORG TABLESPACE";
    public final static String REPAIR = "REPAIR";
    public final static String REPORT_RECOVERY = "REPORT RECOVERY";
    public final static String REPORT_TABLESPACESET = "REPORT TABLESPACESET";
    public final static String RUNSTATS_INDEX = "RUNSTATS INDEX";
    public final static String RUNSTATS_TABLESPACE = "RUNSTATS TABLESPACE";
    public final static String STOSPACE = "STOSPACE";

    // Utility ddn names
    public final static String COPYDDN1 = "COPYDDN1";
    /**
     * These values form the right half of getDDN's "utility:DDN" key. For example, COPY with
     * COPYDDN2 produces the key "COPY:COPYDDN2".
     */
    public final static String COPYDDN2 = "COPYDDN2";
    public final static String DISCARDDN = "DISCARDDN";
    public final static String FILTERDDN = "FILTERDDN";
    public final static String PUNCHDDN = "PUNCHDDN";
    public final static String RECOVERYDDN1 = "RECOVERYDDN1";
    public final static String RECOVERYDDN2 = "RECOVERYDDN2";
    public final static String UNLDDN = "UNLDDN";
    public final static String WORKDDN1 = "WORKDDN1";
    public final static String WORKDDN2 = "WORKDDN2";

    // Maximum utility statement length
	public final static int MAX_UTILITY_STATEMENT = 32704;

    // Private fields
    private String utilityId = "";
    /**
     * Defaults to "NO". The setter stores any string, including null, without checking it against
     * a set of allowed values.
     */
    private String restart = "NO";
    private String utilityStatement = "";
    /**
     * Nothing in this class ties utilityName to the utility constants above; any string is kept as
     * given.
     */
    private String utilityName = "";
    /**
     * Each data set slot from here on uses three fields in the same order: dsn, devt and space.
     * The strings start empty and the short starts at 0, so a short space value can hold no more
     * than 32767.
     */
    private String recdsn = "";
    private String recdevt = "";
    private short recspace = 0;
    private String discdsn = "";
    private String discdevt = "";
    private short discspace = 0;
    private String pnchdsn = "";
    private String pnchdevt = "";
    private short pnchspace = 0;
    private String copydsn1 = "";
    private String copydevt1 = "";
    private short copyspace1 = 0;
    private String copydsn2 = "";
    private String copydevt2 = "";
    private short copyspace2 = 0;
    private String rcpydsn1 = "";
    private String rcpydevt1 = "";
    private short rcpyspace1 = 0;
    private String rcpydsn2 = "";
    private String rcpydevt2 = "";
    private short rcpyspace2 = 0;
    private String workdsn1 = "";
    private String workdevt1 = "";
    private short workspace1 = 0;
    private String workdsn2 = "";
    private String workdevt2 = "";
    private short workspace2 = 0;
    private String mapdsn = "";
    private String mapdevt = "";
    private short mapspace = 0;
    private String errdsn = "";
    private String errdevt = "";
    private short errspace = 0;
    private String filterdsn = "";
    private String filterdevt = "";
    private short filterspace = 0;
    /**
     * commit starts true and stmtno starts at 1. Neither setter checks its value, so stmtno can be
     * set to zero or a negative number.
     */
    private boolean commit = true;
    private short stmtno = 1;

    /**
    * Returns the utility names
    */
    protected static Hashtable getUtilityNames()
    {
        // The table is built the first time this getter runs and reused on every later call. The
        // keys are literal strings equal to the utility constants' values, so a lookup by constant
        // finds its entry.
        if (htUtilityNames==null) {
            htUtilityNames = new Hashtable();
            htUtilityNames.put("COPY", D390StringPool.get(132));
            htUtilityNames.put("CONCURRENT COPY", D390StringPool.get(129));
            htUtilityNames.put("QUIESCE", D390StringPool.get(162));
            htUtilityNames.put("REORG INDEX", D390StringPool.get(175));
            htUtilityNames.put("REORG TABLESPACE", D390StringPool.get(176));
        }
        return htUtilityNames;
    }

    /**
    * For the given utility, returns the description.
    * @param utilityName -> Utility name constant
    */
    public static String getUtilityName(String utilityName)
    {
        // Returns null when the name has no entry. A null argument throws NullPointerException,
        // because Hashtable rejects null keys even on get.
        return (String)getUtilityNames().get(utilityName);
    }

    /**
    * Returns the DDN descriptions, keyed by "utility:DDN"
    */
    protected static Hashtable getDDNs()
    {
        // The table is built on the first call and reused afterwards. Each key joins a utility
        // string and a DDN string with ":", which is the same format getDDN builds.
        if (htDDNs==null) {
            htDDNs = new Hashtable();
            // COPY DDNs
            htDDNs.put("COPY:COPYDDN1", D390StringPool.get(18));
            htDDNs.put("COPY:COPYDDN2", D390StringPool.get(19));
            htDDNs.put("COPY:RECOVERYDDN1", D390StringPool.get(20));
            htDDNs.put("COPY:RECOVERYDDN2", D390StringPool.get(21));
            htDDNs.put("COPY:FILTERDDN", D390StringPool.get(29));
            // CONCURRENT COPY DDNs
            htDDNs.put("CONCURRENT COPY:FILTERDDN", D390StringPool.get(29));
            htDDNs.put("CONCURRENT COPY:COPYDDN1", D390StringPool.get(18));
            htDDNs.put("CONCURRENT COPY:COPYDDN2", D390StringPool.get(19));
            htDDNs.put("CONCURRENT COPY:RECOVERYDDN1", D390StringPool.get(20));
            htDDNs.put("CONCURRENT COPY:RECOVERYDDN2", D390StringPool.get(21));
            // REORG INDEX
            htDDNs.put("REORG INDEX:UNLDDN", D390StringPool.get(33));
            // REORG TABLESPACE
            htDDNs.put("REORG TABLESPACE:UNLDDN", D390StringPool.get(33));
            // REORG TABLESPACE has the widest set, with nine DDNs. It shares its UNLDDN text with
            // REORG INDEX and its copy and recovery texts with COPY.
            htDDNs.put("REORG TABLESPACE:COPYDDN1", D390StringPool.get(18));
            htDDNs.put("REORG TABLESPACE:COPYDDN2", D390StringPool.get(19));
            htDDNs.put("REORG TABLESPACE:RECOVERYDDN1", D390StringPool.get(20));
            htDDNs.put("REORG TABLESPACE:RECOVERYDDN2", D390StringPool.get(21));
            htDDNs.put("REORG TABLESPACE:WORKDDN1", D390StringPool.get(23));
            htDDNs.put("REORG TABLESPACE:WORKDDN2", D390StringPool.get(24));
            htDDNs.put("REORG TABLESPACE:PUNCHDDN", D390StringPool.get(30));
            htDDNs.put("REORG TABLESPACE:DISCARDDN", D390StringPool.get(28));
        }
        return htDDNs;
    }

    /**
    * For the given utility and DDN, returns the UI name.
    * @param utilityName -> Utility name constant
    * @param ddn -> DDN
    */
    public static String getDDN(String utilityName, String ddn)
    {
        // Builds the key by concatenation; for example, "REORG TABLESPACE" and "WORKDDN1" become
        // "REORG TABLESPACE:WORKDDN1". A null argument turns into the text "null" in the key, so
        // it does not throw; the lookup simply misses and returns null.
        return (String)getDDNs().get(utilityName+":"+ddn);
    }

    /**
    * Creates options with default values.
    */
    public DSNUTILSOptions()
    {
    }

    /**
    * Returns the default utility id
    */
    public static String getDefaultUtilityId()
    {
        // A new formatter is created on each call, and it uses the JVM's default time zone. The
        // pattern gives 13 digits: two each for month, day, hour (0–23), minute and second, then
        // three for milliseconds.
        SimpleDateFormat time = new SimpleDateFormat("MMddHHmmssSSS");
        String timeStamp = time.format(new Date());
        // The result is always 15 characters: "CC" followed by the 13 digits. There is no year in
        // the stamp, and two calls within the same millisecond return the same id.
        return "CC"+timeStamp;
    }

    public String getUtilityId() {
        return utilityId;
    }

    /**
     * Replaces any current id with a newly generated timestamp id, so calling it twice gives two
     * different values unless both calls fall in the same millisecond.
     */
    public void setUtilityId() {
        this.utilityId = getDefaultUtilityId();
    }

    /**
     * Stores the id as given, with no length or format check. Until one of the setters runs, the
     * id stays as the empty string.
     */
    public void setUtilityId(String utilityId) {
        this.utilityId = utilityId;
    }

    public String getRestart() {
        return restart;
    }

    public void setRestart(String restart) {
        this.restart = restart;
    }

    public String getUtilityStatement() {
        return utilityStatement;
    }

    /**
     * The statement is stored as given. Its length is not compared with MAX_UTILITY_STATEMENT
     * here, so that limit only takes effect if a caller checks it.
     */
    public void setUtilityStatement(String utilityStatement) {
        this.utilityStatement = utilityStatement;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }
    public String getRecdsn() {
        return recdsn;
    }

    public void setRecdsn(String recdsn) {
        this.recdsn = recdsn;
    }

    public String getRecdevt() {
        return recdevt;
    }

    public void setRecdevt(String recdevt) {
        this.recdevt = recdevt;
    }

    public short getRecspace() {
        return recspace;
    }

    /**
     * The space value is a short, so a caller working with an int must cast it. Values above 32767
     * wrap around to negative numbers in that cast.
     */
    public void setRecspace(short recspace) {
        this.recspace = recspace;
    }

    public String getDiscdsn() {
        return discdsn;
    }

    public void setDiscdsn(String discdsn) {
        this.discdsn = discdsn;
    }

    public String getDiscdevt() {
        return discdevt;
    }

    public void setDiscdevt(String discdevt) {
        this.discdevt = discdevt;
    }

    public short getDiscspace() {
        return discspace;
    }

    public void setDiscspace(short discspace) {
        this.discspace = discspace;
    }

    public String getPnchdsn() {
        return pnchdsn;
    }

    public void setPnchdsn(String pnchdsn) {
        this.pnchdsn = pnchdsn;
    }

    public String getPnchdevt() {
        return pnchdevt;
    }

    public void setPnchdevt(String pnchdevt) {
        this.pnchdevt = pnchdevt;
    }

    public short getPnchspace() {
        return pnchspace;
    }

    public void setPnchspace(short pnchspace) {
        this.pnchspace = pnchspace;
    }

    public String getCopydsn1() {
        return copydsn1;
    }

    public void setCopydsn1(String copydsn1) {
        this.copydsn1 = copydsn1;
    }

    public String getCopydevt1() {
        return copydevt1;
    }

    public void setCopydevt1(String copydevt1) {
        this.copydevt1 = copydevt1;
    }

    public short getCopyspace1() {
        return copyspace1;
    }

    public void setCopyspace1(short copyspace1) {
        this.copyspace1 = copyspace1;
    }

    public String getCopydsn2() {
        return copydsn2;
    }

    public void setCopydsn2(String copydsn2) {
        this.copydsn2 = copydsn2;
    }

    public String getCopydevt2() {
        return copydevt2;
    }

    public void setCopydevt2(String copydevt2) {
        this.copydevt2 = copydevt2;
    }

    public short getCopyspace2() {
        return copyspace2;
    }

    public void setCopyspace2(short copyspace2) {
        this.copyspace2 = copyspace2;
    }

    public String getRcpydsn1() {
        return rcpydsn1;
    }

    public void setRcpydsn1(String rcpydsn1) {
        this.rcpydsn1 = rcpydsn1;
    }

    public String getRcpydevt1() {
        return rcpydevt1;
    }

    public void setRcpydevt1(String rcpydevt1) {
        this.rcpydevt1 = rcpydevt1;
    }

    public short getRcpyspace1() {
        return rcpyspace1;
    }

    public void setRcpyspace1(short rcpyspace1) {
        this.rcpyspace1 = rcpyspace1;
    }

    public String getRcpydsn2() {
        return rcpydsn2;
    }

    public void setRcpydsn2(String rcpydsn2) {
        this.rcpydsn2 = rcpydsn2;
    }

    public String getRcpydevt2() {
        return rcpydevt2;
    }

    public void setRcpydevt2(String rcpydevt2) {
        this.rcpydevt2 = rcpydevt2;
    }

    public short getRcpyspace2() {
        return rcpyspace2;
    }

    public void setRcpyspace2(short rcpyspace2) {
        this.rcpyspace2 = rcpyspace2;
    }

    public String getWorkdsn1() {
        return workdsn1;
    }

    public void setWorkdsn1(String workdsn1) {
        this.workdsn1 = workdsn1;
    }

    public String getWorkdevt1() {
        return workdevt1;
    }

    public void setWorkdevt1(String workdevt1) {
        this.workdevt1 = workdevt1;
    }

    public short getWorkspace1() {
        return workspace1;
    }

    public void setWorkspace1(short workspace1) {
        this.workspace1 = workspace1;
    }

    public String getWorkdsn2() {
        return workdsn2;
    }

    public void setWorkdsn2(String workdsn2) {
        this.workdsn2 = workdsn2;
    }

    public String getWorkdevt2() {
        return workdevt2;
    }

    public void setWorkdevt2(String workdevt2) {
        this.workdevt2 = workdevt2;
    }

    public short getWorkspace2() {
        return workspace2;
    }

    public void setWorkspace2(short workspace2) {
        this.workspace2 = workspace2;
    }

    public String getMapdsn() {
        return mapdsn;
    }

    public void setMapdsn(String mapdsn) {
        this.mapdsn = mapdsn;
    }

    public String getMapdevt() {
        return mapdevt;
    }

    public void setMapdevt(String mapdevt) {
        this.mapdevt = mapdevt;
    }

    public short getMapspace() {
        return mapspace;
    }

    public void setMapspace(short mapspace) {
        this.mapspace = mapspace;
    }

    public String getErrdsn() {
        return errdsn;
    }

    public void setErrdsn(String errdsn) {
        this.errdsn = errdsn;
    }

    public String getErrdevt() {
        return errdevt;
    }

    public void setErrdevt(String errdevt) {
        this.errdevt = errdevt;
    }

    public short getErrspace() {
        return errspace;
    }

    public void setErrspace(short errspace) {
        this.errspace = errspace;
    }

    public String getFilterdsn() {
        return filterdsn;
    }

    public void setFilterdsn(String filterdsn) {
        this.filterdsn = filterdsn;
    }

    public String getFilterdevt() {
        return filterdevt;
    }

    public void setFilterdevt(String filterdevt) {
        this.filterdevt = filterdevt;
    }

    public short getFilterspace() {
        return filterspace;
    }

    public void setFilterspace(short filterspace) {
        this.filterspace = filterspace;
    }

    public boolean getCommit() {
        return commit;
    }

    /**
     * This only replaces the stored flag, which starts as true. Whatever reads the flag decides
     * what it means.
     */
    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    public short getStmtno() {
        return stmtno;
    }

    /**
     * Stores the statement number as given. It starts at 1, and values outside the short range
     * must be cast by the caller, which wraps them.
     */
    public void setStmtno(short stmtno) {
        this.stmtno = stmtno;
    }
}
