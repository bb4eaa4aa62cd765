package db2_390;
import common.DropInterface;

import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavObject;
import navigator.PluginInfoInterface;
import navigator.ShowRelatedTargetInterface;

/**
 * Describes a Tablespace. Supports Tablespace <b>start</b> and <b>stop</b> commands,
 * <br>
 * and the <b>DROP TABLESPACE</b> command.
 */
public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface,
        StartStopInterface, DropInterface, LocateInterface390, LocateObjectStateInterface, D390StringPoolValues, PluginInfoInterface {

    /**
     * Three-state option value. 0 means the option was left out, which differs from an explicit
     * yes (1) or no (2). Keep 0 for "not specified" because an unset int field already holds 0.
     */
    public static final int NOT_SPECIFIED = 0;
    public static final int SPECIFIED_YES = 1;
    public static final int SPECIFIED_NO = 2;

    /**
     * This and the other String keys can never clash with the Integer keys, because a String never
     * equals an Integer.
     */
    public static final String HT_CHECKLOB_ERRORS = "error_count";

    /**
     * Equals the number of Integer keys below, which run 0 through 9 with no gaps. When adding a
     * key, give it the next value and raise this count to match.
     */
    public static final int HT_SIZE = 10;
    /**
     * Each key is made with new Integer, so it is a distinct object. Entries must be looked up
     * with equals, as hashed collections do, and not with ==. A boxed 0 made elsewhere is a
     * different instance.
     */
    public static final Integer HT_BUFFERPOOL = new Integer(0);
    public static final Integer HT_LOCKSIZE = new Integer(1);
    public static final Integer HT_LOCKMAX = new Integer(2);
    public static final Integer HT_CLOSE = new Integer(3);
    public static final Integer HT_DSETPASS = new Integer(4);
    public static final Integer HT_ERASE = new Integer(5);
    public static final Integer HT_LOCKPART = new Integer(6);
    public static final Integer HT_MAXROWS = new Integer(7);
    /**
     * Added 8 and 9 (HT_LOG, HT_CCSID) must stay below HT_SIZE.
     */
    public static final Integer HT_LOG = new Integer(8);
    public static final Integer HT_CCSID = new Integer(9);

    public static final String HT_PROCESSED_BY_BACKEND = "done";

    public static final String HT_STMT = "stmt";

    /**
     * Menu option for checking for LOB errors.
     */
    public static final String checkLOBMenuString = D390StringPool.get(127);

    /**
     * Default detail columns.
     */
    private static NavCatalogColumn[] detailColumns = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"
        ),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"
        ),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"
        ),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"
        ),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"
        ),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"
        ),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"
        ),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"
        ),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"
        ),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"
        ),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"
        ),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"
        ),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"
        ),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"
        ),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"
        ),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false,
        32
        ),
        new NavCatalogColumn(D390StringPool.get(1077), String.class, "log"
        ),
        new NavCatalogColumn(D390StringPool.get(1078), Integer.class, "dssize"
        ),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };

    /**
     * Default detail columns in V5 (without log and dssize).
     */
    private static NavCatalogColumn[] detailColumns_v5 = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"
        ),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"
        ),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"
        ),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"
        ),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"
        ),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"
        ),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"
        ),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"
        ),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"
        ),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"
        ),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"
        ),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"
        ),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"
        ),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"
        ),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"
        ),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false,
        32
        ),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };

    /**
     * Default detail columns, including the database name.
     */
    private static NavCatalogColumn[] detailColumns2 = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"
        ),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"
        ),
        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"
        ),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"
        ),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"
        ),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"
        ),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"
        ),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"
        ),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"
        ),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"
        ),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"
        ),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"
        ),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"
        ),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"
        ),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"
        ),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"
        ),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false,
        32
        ),
        new NavCatalogColumn(D390StringPool.get(1077), String.class, "log"
        ),
        new NavCatalogColumn(D390StringPool.get(1078), Integer.class, "dssize"
        ),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };

}
