/*
 * Groups integer codes and keyword strings for option choices as static constants, with no methods
 * or state.
 */
package db2_390;

// --------------------------------------------------------------------------
class ReorgParmsConst {

    // -------------------------------------------------------------------------------
    // Reorg Parms
    // -------------------------------------------------------------------------------
    public static final int INDEX = 1;

    /**
     * INDEX, TABLESPACE, NONE, REFERENCE and CHANGE are distinct powers of two (1, 2, 4, 8, 16),
     * so several can be OR-ed into one int and each tested separately with &.
     */
    public static final int TABLESPACE = 2;

    public static final int NONE = 4;

    public static final int REFERENCE = 8;

    public static final int CHANGE = 16;

    // combobox choices for unload options
    public static final int CONTINUE_UNLOAD = 1;

    /**
     * The unload codes run from 1 to 3, with no 0 code.
     */
    public static final int PAUSE_UNLOAD = 2;

    public static final int END_UNLOAD = 3;

    // combobox choice
    public static final int YES = 1;

    /**
     * NO is 0 and YES is 1.
     */
    public static final int NO = 0;

    public static final int SECONDS = 1;

    public static final int DEFER = 2;

    // combobox choices for When+Maxro option
    public static final int CONTINUE_JOB = 1;

    public static final int TERMINATE_JOB = 2;

    public static final int FORCE_JOB = 3;

    // keyword strings
    public static final String CONTUNLOADTEXT = "CONTINUE";

    public static final String PAUSEUNLOADTEXT = "PAUSE";

    public static final String ONLYUNLOADTEXT = "ONLY";

    public static final String EXTERNALUNLOADTEXT = "EXTERNAL";

    public static final String YESTEXT = "YES";

    public static final String NOTEXT = "NO";

    public static final String SECSTEXT = "SECONDS";

    public static final String DEFERTEXT = "DEFER";

    /**
     * CONTJOBTEXT and CONTUNLOADTEXT share the text CONTINUE, and TERMJOBTEXT and TIMEOUTTERMTEXT
     * share TERM, so a keyword string alone does not show which option it came from.
     */
    public static final String CONTJOBTEXT = "CONTINUE";

    public static final String TERMJOBTEXT = "TERM";

    public static final String FORCEJOBTEXT = "DRAIN";

    public static final String DRAINWRITERSTEXT = "WRITERS";

    public static final String DRAINALLTEXT = "ALL";

    public static final String TIMEOUTABENDTEXT = "ABEND";

    public static final String TIMEOUTTERMTEXT = "TERM";

    /**
     * Share-level codes start at 0, unlike the bit values above, and the two sets are not
     * interchangeable: NONE is 4 but SHRLEVEL_NONE is 0.
     */
    public static final int SHRLEVEL_NONE = 0;

    public static final int SHRLEVEL_REF = 1;

    public static final int SHRLEVEL_CHG = 2;

    // SHRLEVEL keywords
    public static final String NONETEXT = "NONE";

    public static final String REFTEXT = "REFERENCE";

    public static final String CHGTEXT = "CHANGE";

    // misc dialog entries
    public static final int DEADLINE_NONE = 1;

    public static final int DEADLINE_DATE = 2;

    public static final int DEADLINE_ELAPSED = 3;

    /**
     * DATETEXT and DURATIONTEXT are lower case, unlike the upper-case keyword strings above.
     */
    public static final String DATETEXT = "timestamp";

    public static final String DURATIONTEXT = "duration";

}
