/*
 * Holds shared constants: boxed Integer keys numbered 0 to 19, several small groups of Integer
 * option values, and the partition word "ALL". No code here does any work.
 */
package db2_390;

/**
 * Constants for use in the RUNSTATS UI.
 */
public class RunstatsConstants {

    /**
     * Each key is a separate Integer object made with new Integer. A matching number from
     * elsewhere finds it through equals or hashing, but not through ==.
     */
    public static final Integer KEY_PARTITION = new Integer(0);
    public static final Integer KEY_SHARELEVEL = new Integer(1);
    public static final Integer KEY_REPORT = new Integer(2);
    public static final Integer KEY_UPDATE = new Integer(3);
    public static final Integer KEY_COLLECT_TABLE_STATS = new Integer(4);
    public static final Integer KEY_IS_IT_ALL_TABLES = new Integer(5);
    public static final Integer KEY_PER_FOR_ALL_TABS = new Integer(6);
    public static final Integer KEY_TABLE_VECTORS = new Integer(7);
    public static final Integer KEY_COLLECT_INDEX_STATS = new Integer(8);
    public static final Integer KEY_IS_IT_ALL_INDEXES = new Integer(9);
    public static final Integer KEY_ALL_INDEX_VECTORS = new Integer(10);
    public static final Integer KEY_IND_INDEX_VECTORS = new Integer(11);
    public static final Integer KEY_V5_INDEXES = new Integer(12);
    public static final Integer KEY_V6_INDEXES = new Integer(13);
    public static final Integer KEY_AVAIL_COL_VECTOR = new Integer(14);
    public static final Integer KEY_SEL_COL_VECTOR = new Integer(15);
    public static final Integer KEY_AVAIL_SEL_COL_VECTORS = new Integer(16);
    public static final Integer KEY_IND_TBL_OWNR = new Integer(17);
    public static final Integer KEY_IND_TBL_NAME = new Integer(18);
    public static final Integer KEY_TBLSPACE_NAME = new Integer(19);

    /**
     * Every option group starts again at 0. So UPDATE_BOTH, REF_ONLY, REPORT_YES, COLLECT_YES,
     * ALL_TABLES and ALL_INDEXES are all equal to one another. A value can only be told apart by
     * which setting it is read for.
     */
    public static final Integer UPDATE_BOTH = new Integer(0);
    public static final Integer UPDATE_ACCESS = new Integer(1);
    public static final Integer UPDATE_SPACE = new Integer(2);
    public static final Integer UPDATE_NONE = new Integer(3);

    public static final Integer REF_ONLY = new Integer(0);
    public static final Integer ALLOW_CHANGES = new Integer(1);

    public static final Integer REPORT_YES = new Integer(0);
    public static final Integer REPORT_NO = new Integer(1);

    public static final Integer COLLECT_YES = new Integer(0);
    public static final Integer COLLECT_NO = new Integer(1);

    public static final Integer ALL_TABLES = new Integer(0);
    public static final Integer INDIV_TABLES = new Integer(1);

    public static final Integer ALL_INDEXES = new Integer(0);
    public static final Integer INDIV_INDEXES = new Integer(1);

    public static final String ALL_PARTS = "ALL";

    /**
     * The constructor is package-private, so only code in db2_390 can create an instance; the
     * constants are reached statically.
     */
    RunstatsConstants() {}
}
