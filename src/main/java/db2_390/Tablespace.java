package db2_390;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import common.CMDef;
import common.CommonContext;
import common.ContainerColumn;
import common.Context;
import common.DB2id;
import common.DDLExecute;
import common.Drop;
import common.DropInterface;
import common.ErrorHandler;
import common.ObjectAction;
import common.Retryable;
import common.SQLExecute;
import common.SQLInterface;
import java.awt.Component;
import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.Icon;
import javax.swing.JPanel;
import navigator.LocateObjectStateInterface;
import navigator.NavAction;
import navigator.NavCatalogColumn;
import navigator.NavConstants;
import navigator.NavFilterCriteria;
import navigator.NavFilterHandler;
import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.Navigator;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.ObjectCollection;
import navigator.PluginInfoInterface;
import navigator.SAPScope;
import navigator.ShowRelated;
import navigator.ShowRelatedTargetInterface;
import navigator.ToolsSettings;
/**
 * Describes a Tablespace. Supports Tablespace <b>start</b> and <b>stop</b> commands,
 * <br>
 * and the <b>DROP TABLESPACE</b> command.
 */
public class Tablespace extends DB2MVSObject implements ShowRelatedInterface390, ShowRelatedTargetInterface,
        StartStopInterface, DropInterface, LocateInterface390, LocateObjectStateInterface, D390StringPoolValues, PluginInfoInterface {


    /**
     * Tri-state codes for an option: 0 when the option is not given, 1 for yes and 2 for no.
     */
    public static final int NOT_SPECIFIED = 0;

    public static final int SPECIFIED_YES = 1;

    public static final int SPECIFIED_NO = 2;


    /**
     * Key under which CHECK LOB callers put the exception count; buildCheckLOBStmt reads the same
     * text, error_count, and appends its value as EXCEPTIONS n.
     */
    public static final String HT_CHECKLOB_ERRORS = "error_count";


    /**
     * Number of HT_ keys defined below, 0 through 9; getChangedValues sizes its result table with
     * the same 10.
     */
    public static final int HT_SIZE = 10;

    /**
     * Integer keys of the change table that getChangedValues fills and buildAlterSQL reads. The
     * bufferpool value is a String and is written to the ALTER only when it is not blank.
     */
    public static final Integer HT_BUFFERPOOL = new Integer(0);

    /**
     * Lock-size code as a String: A, S, T, P and R become ANY, TABLESPACE, TABLE, PAGE and ROW in
     * the ALTER, and any other non-null code becomes LOB.
     */
    public static final Integer HT_LOCKSIZE = new Integer(1);

    /**
     * Lock maximum stored as a Long: -1 writes lockmax SYSTEM, 0 or more writes the number itself,
     * and anything below -1 is left out of the ALTER.
     */
    public static final Integer HT_LOCKMAX = new Integer(2);

    /**
     * Close rule as a String: N writes close NO, and every other value writes close YES.
     */
    public static final Integer HT_CLOSE = new Integer(3);

    /**
     * Data set password as a String. A blank value writes dsetpass followed by the escape string
     * twice, and alter replaces the value with asterisks before tracing ht1.
     */
    public static final Integer HT_DSETPASS = new Integer(4);

    /**
     * Erase rule as a String: Y after trimming writes erase YES, and any other value writes erase
     * NO.
     */
    public static final Integer HT_ERASE = new Integer(5);

    /**
     * Lock-part flag as a String: Y after trimming writes lockpart YES, and anything else writes
     * lockpart NO.
     */
    public static final Integer HT_LOCKPART = new Integer(6);

    /**
     * Maximum rows as an Integer; buildAlterSQL writes maxrows only for values above 0.
     */
    public static final Integer HT_MAXROWS = new Integer(7);

    /**
     * Log flag as a String: N writes log NO and any other value writes log YES. getChangedValues
     * only stores it after DB2 version 5.
     */
    public static final Integer HT_LOG = new Integer(8);

    /**
     * SBCS CCSID as an Integer, written as CCSID n; getChangedValues never stores 0 under this
     * key.
     */
    public static final Integer HT_CCSID = new Integer(9);


    /**
     * Flag that buildParallelCopyStmt puts into an object's table once the object is folded into
     * the combined template COPY, so buildCopyStmtVector skips that object. The code itself uses
     * the literal done.
     */
    public static final String HT_PROCESSED_BY_BACKEND = "done";


    /**
     * Key under which buildCopyStmt stores each object's COPY text; copy runs only objects that
     * carry it. The code uses the literal stmt.
     */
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


    /**
     * Column set for a folder that is not under a Database at DB2 version 5. It matches
     * detailColumns2 without log and dssize, because the version 5 list query selects neither
     * column.
     */
    private static NavCatalogColumn[] detailColumns2_v5 = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),
        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };

    /**
     * All 23 columns in one order: name, creator, dbname, the attribute columns, status,
     * statstime, log (17), dssize (18), age (19), operationdate (20), reason (21) and sbcs_ccsid
     * (22). The columnMap arrays below hold indexes into this order, and getData fills the
     * SAPScope layout in exactly this order.
     */
    private static NavCatalogColumn[] detailColumnsAll = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),
        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"),
        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32),
        new NavCatalogColumn(D390StringPool.get(1077), String.class, "log"),
        new NavCatalogColumn(D390StringPool.get(1078), Integer.class, "dssize"),
        new NavCatalogColumn(D390StringPool.get(1570), Integer.class, "age", false),
        new NavCatalogColumn(D390StringPool.get(1572), String.class, "operationdate", false, 32),
        new NavCatalogColumn(D390StringPool.get(1573), String.class, "reason", false, 50),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")
    };

    /**
     * Columns for the copy, reorg and runstats object states (opType 1 to 3) after version 5. The
     * age, operation date and reason columns come right after name and creator.
     */
    private static NavCatalogColumn[] detailColumnsBackup = {
        new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
        new NavCatalogColumn(D390StringPool.get(1061), String.class, "creator"),

        new NavCatalogColumn(D390StringPool.get(1570), Integer.class, "age", false),
        new NavCatalogColumn(D390StringPool.get(1572), String.class, "operationdate", false, 32),
        new NavCatalogColumn(D390StringPool.get(1573), String.class, "reason", false, 50),

        new NavCatalogColumn(D390StringPool.get(1062), String.class, "dbname"),
        new NavCatalogColumn(D390StringPool.get(1063), String.class, "bpool"),
        new NavCatalogColumn(D390StringPool.get(1064), String.class, "lockrule"),
        new NavCatalogColumn(D390StringPool.get(1065), Integer.class, "lockmax"),
        new NavCatalogColumn(D390StringPool.get(1066), String.class, "closerule"),
        new NavCatalogColumn(D390StringPool.get(1067), String.class, "encoding_scheme"),
        new NavCatalogColumn(D390StringPool.get(1068), String.class, "lockpart"),
        new NavCatalogColumn(D390StringPool.get(1069), Integer.class, "maxrows"),
        new NavCatalogColumn(D390StringPool.get(1070), Integer.class, "partitions"),

        new NavCatalogColumn(D390StringPool.get(1071), String.class, "type"),
        new NavCatalogColumn(D390StringPool.get(1072), Integer.class, "segsize"),
        new NavCatalogColumn(D390StringPool.get(1073), Integer.class, "space"),
        new NavCatalogColumn(D390StringPool.get(1074), Integer.class, "ntables"),
        new NavCatalogColumn(D390StringPool.get(1075), String.class, "status"),
        new NavCatalogColumn(D390StringPool.get(1076), String.class, "statstime", false, 32),
        new NavCatalogColumn(D390StringPool.get(1077), String.class, "log"),
        new NavCatalogColumn(D390StringPool.get(1078), Integer.class, "dssize"),
        new NavCatalogColumn(D390StringPool.get(1084), Integer.class, "sbcs_ccsid")

    };

   /**
    * Column index maps for the column sets of this object.
    */
   private static final int[] columnMap2 =
   {
      0,
      1,2,3,4,5,6,7,8,9,10,
      11,12,13,14,15,16,17,18,
      22
   };


 /**
  * Backup-state column set for DB2 version 5; it drops log and dssize because that query does not
  * return them.
  */
 private static NavCatalogColumn[] detailColumnsBackup_v5 =
 {
   new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
   new NavCatalogColumn(D390StringPool.get(1061),String.class , "creator"),
   new NavCatalogColumn(D390StringPool.get(1570),Integer.class, "age", false),
   new NavCatalogColumn(D390StringPool.get(1572),String.class , "operationdate", false,32),
   new NavCatalogColumn(D390StringPool.get(1573),String.class , "reason", false,50),
   new NavCatalogColumn(D390StringPool.get(1062),String.class , "dbname"),
   new NavCatalogColumn(D390StringPool.get(1063),String.class , "bpool"),
   new NavCatalogColumn(D390StringPool.get(1064),String.class , "lockrule"),
   new NavCatalogColumn(D390StringPool.get(1065),Integer.class, "lockmax"),
   new NavCatalogColumn(D390StringPool.get(1066),String.class , "closerule"),
   new NavCatalogColumn(D390StringPool.get(1067),String.class , "encoding_scheme"),
   new NavCatalogColumn(D390StringPool.get(1068),String.class , "lockpart"),
   new NavCatalogColumn(D390StringPool.get(1069),Integer.class, "maxrows"),
   new NavCatalogColumn(D390StringPool.get(1070),Integer.class, "partitions"),
   new NavCatalogColumn(D390StringPool.get(1071),String.class , "type"),
   new NavCatalogColumn(D390StringPool.get(1072),Integer.class, "segsize"),
   new NavCatalogColumn(D390StringPool.get(1073),Integer.class, "space"),
   new NavCatalogColumn(D390StringPool.get(1074),Integer.class, "ntables"),
   new NavCatalogColumn(D390StringPool.get(1075),String.class , "status"),
   new NavCatalogColumn(D390StringPool.get(1076),String.class , "statstime", false,32),
   new NavCatalogColumn(D390StringPool.get(1084),Integer.class, "sbcs_ccsid"),
 };


 /**
  * Columns for the restrict and extents object states (opType 4 and 5) after version 5. Only the
  * reason column is added, placed near the front.
  */
 private static NavCatalogColumn[] detailColumnsRestrict =
 {
   new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
   new NavCatalogColumn(D390StringPool.get(1061),String.class , "creator"),
   new NavCatalogColumn(D390StringPool.get(1573),String.class , "reason",false,50),
   new NavCatalogColumn(D390StringPool.get(1062),String.class , "dbname"),
   new NavCatalogColumn(D390StringPool.get(1063),String.class , "bpool"),
   new NavCatalogColumn(D390StringPool.get(1064),String.class , "lockrule"),
   new NavCatalogColumn(D390StringPool.get(1065),Integer.class, "lockmax"),
   new NavCatalogColumn(D390StringPool.get(1066),String.class , "closerule"),
   new NavCatalogColumn(D390StringPool.get(1067),String.class , "encoding_scheme"),
   new NavCatalogColumn(D390StringPool.get(1068),String.class , "lockpart"),
   new NavCatalogColumn(D390StringPool.get(1069),Integer.class, "maxrows"),
   new NavCatalogColumn(D390StringPool.get(1070),Integer.class, "partitions"),
   new NavCatalogColumn(D390StringPool.get(1071),String.class , "type"),
   new NavCatalogColumn(D390StringPool.get(1072),Integer.class, "segsize"),
   new NavCatalogColumn(D390StringPool.get(1073),Integer.class, "space"),
   new NavCatalogColumn(D390StringPool.get(1074),Integer.class, "ntables"),
   new NavCatalogColumn(D390StringPool.get(1075),String.class , "status"),
   new NavCatalogColumn(D390StringPool.get(1076),String.class , "statstime", false,32),
   new NavCatalogColumn(D390StringPool.get(1077),String.class , "log"),
   new NavCatalogColumn(D390StringPool.get(1078),Integer.class, "dssize"),
   new NavCatalogColumn(D390StringPool.get(1084),Integer.class, "sbcs_ccsid"),
 };


 /**
  * Restrict-state column set for DB2 version 5, again without log and dssize.
  */
 private static NavCatalogColumn[] detailColumnsRestrict_v5 =
 {
   new NavCatalogColumn(D390StringPool.get(1060), NavObject.class, "name"),
   new NavCatalogColumn(D390StringPool.get(1061),String.class , "creator"),
   new NavCatalogColumn(D390StringPool.get(1573),String.class , "reason",false,50),
   new NavCatalogColumn(D390StringPool.get(1062),String.class , "dbname"),
   new NavCatalogColumn(D390StringPool.get(1063),String.class , "bpool"),
   new NavCatalogColumn(D390StringPool.get(1064),String.class , "lockrule"),
   new NavCatalogColumn(D390StringPool.get(1065),Integer.class, "lockmax"),
   new NavCatalogColumn(D390StringPool.get(1066),String.class , "closerule"),
   new NavCatalogColumn(D390StringPool.get(1067),String.class , "encoding_scheme"),
   new NavCatalogColumn(D390StringPool.get(1068),String.class , "lockpart"),
   new NavCatalogColumn(D390StringPool.get(1069),Integer.class, "maxrows"),
   new NavCatalogColumn(D390StringPool.get(1070),Integer.class, "partitions"),
   new NavCatalogColumn(D390StringPool.get(1071),String.class , "type"),
   new NavCatalogColumn(D390StringPool.get(1072),Integer.class, "segsize"),
   new NavCatalogColumn(D390StringPool.get(1073),Integer.class, "space"),
   new NavCatalogColumn(D390StringPool.get(1074),Integer.class, "ntables"),
   new NavCatalogColumn(D390StringPool.get(1075),String.class , "status"),
   new NavCatalogColumn(D390StringPool.get(1076),String.class , "statstime", false,32),
   new NavCatalogColumn(D390StringPool.get(1084),Integer.class, "sbcs_ccsid"),
 };

   /**
    * Maps display positions to indexes in detailColumnsAll. Here 0, 2, 21 and then 1 put name,
    * dbname, reason and creator first, matching the order getData writes for opType 4 and 5 at
    * version 5. Indexes 3 through 16 and then 22 complete the 19 positions, leaving out log (17)
    * and dssize (18).
    */
   private static final int[] columnMapRestrict_v5 =
   {
      0,
      2,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,
      22
   };

   /**
    * Restrict map after version 5: the same as above but keeping 17 and 18, which gives 21
    * positions lining up with p_data[0] to p_data[20] in getData.
    */
   private static final int[] columnMapRestrict =
   {
      0,
      2,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,
      22
   };


   /**
    * Backup map for version 5. The run 0, 2, 19, 20, 21, 1 puts name, dbname, age, operation date,
    * reason and creator first, the same order getData writes for opType 1 to 3, for 21 positions
    * in all.
    */
   private static final int[] columnMapBackup_v5 =
   {
      0,
      2,19,20,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,
      22
   };

   /**
    * Backup map after version 5, with 23 positions; it adds log (17) and dssize (18) before
    * sbcs_ccsid (22).
    */
   private static final int[] columnMapBackup =
   {
      0,
      2,19,20,21,
      1,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17,18,
      22
   };

   /**
    * Identity map over all 23 columns, used for a SAPScope target whose usage is not 1 to 5.
    */
   private static final int[] columnMapAll =
   {
      0,
      1,2,3,4,5,6,7,8,9,10,
      11,12,13,14,15,16,17,18,
      19,20,21,22
   };


   /**
    * Version 5 form of the full map: 21 positions, skipping 17 and 18 because the version 5 query
    * has no LOG or DSSIZE column.
    */
   private static final int[] columnMapAll_v5 =
   {
      0,
      1,2,3,4,5,6,7,8,9,10,
      11,12,13,14,15,16,
      19,20,21,22
   };


 // Attributes

 // database to which this tablespace belongs
 private Database database;


 /**
  * Owning DB2 subsystem. It supplies connections, ZParms delimiters, the DB2 version and the
  * utility bit mask, and nearly every method here dereferences it.
  */
 private Subsystem subsystem;

 /**
  * Database name. It starts as an empty string, is filled from the catalog or from database, and
  * qualifies names as dbname.name in DDL and utility statements.
  */
 private String dbname;

 /**
  * Creator taken from the catalog; the value SYSIBM hides the alter, drop, load and reorg actions
  * in getPopupActions.
  */
 private String owner;

 private String bpool;

 /**
  * One-character lock rule code from the catalog; buildCreateSQL maps S, T, P and R to a LOCKSIZE
  * keyword and everything else to ANY.
  */
 private String lockRule;

 /**
  * Lock maximum as read from the catalog and shown in the table; buildCreateSQL uses lLockMax
  * instead of this value.
  */
 private int lockMax;

 /**
  * Close rule code; Y after trimming gives close YES in buildCreateSQL, and any other value gives
  * close NO.
  */
 private String closeRule;

 /**
  * Encoding scheme code; A gives ccsid ASCII in the CREATE, and any other non-null value gives
  * ccsid EBCDIC.
  */
 private String encodeScheme;

 /**
  * Value of the catalog DSETPASS column, trimmed when read. It is written as dsetpass only when
  * not blank, and toString masks it.
  */
 private String mstrPwd;


 /**
  * Lock-part flag from the catalog; Y gives lockpart YES, and anything else, including null, gives
  * lockpart NO.
  */
 private String lockPart;

 /**
  * Maximum rows per page; the CREATE includes it only when it is above 0.
  */
 private int maxRows;

 /**
  * Number of partitions. 0 means the tablespace is not partitioned, which selects the other icon
  * and leaves numparts out of the CREATE.
  */
 private int partitions;


 private String tbspType;

 /**
  * Segment size; 0 leaves segsize out of the CREATE.
  */
 private int segSize;

 /**
  * Catalog SPACE value, shown in the detail table as an Integer.
  */
 private int space;

 private int ntables;

 private String status;

 private String statsTime;


 /**
  * Erase rule from the catalog ERASERULE column; getChangedValues compares it only when it is not
  * null.
  */
 private String eraseRule;


 /**
  * Log flag, read only after version 5. For a LOB tablespace buildCreateSQL turns Y into log YES
  * and anything else into log NO.
  */
 private String log;

 /**
  * Data set size in gigabytes; a value above 0 becomes DSSIZE nG, so 4 gives DSSIZE 4G.
  */
 private int dssize;


    // tablespace/partition related management statistics
 private Partition tbspMgt;

 /**
  * Partition objects holding per-partition storage settings, filled by getPartMgt. buildCreateSQL
  * lists them after numparts, and getChangedValues(Vector) compares them.
  */
 private Vector partMgt;


 /**
  * Member cluster setting. Only 1 adds member cluster to the CREATE, and 0 means not specified.
  */
 private int mbrCluster = 0;

 /**
  * Maps a partition number (Integer) to the status text from DISPLAY output; setPartStatus
  * replaces the whole table when partition 1 arrives.
  */
 private Hashtable partStatus;

 /**
  * Status of the whole space, taken from the DISPLAY row with partition 0; it is cleared when a
  * partition row arrives.
  */
 private String spaceStatus;

 /**
  * Timestamp text from an advise DAYS row, shown in the object-state layouts.
  */
 private String utilityTimeStamp;

 /**
  * Day count from an advise DAYS row; getData shows null as a dash.
  */
 private Integer ndays;

 /**
  * Advise reasons, joined with semicolons by addReason.
  */
 private String reason;

 /**
  * Per-partition advise results. Only getAdviseChildren creates this vector, and a non-null value
  * adds the show-details action to the popup.
  */
 private Vector advisePart;

 /**
  * Object-state scope given to advise children; getColumns, getData and getProfileKey choose
  * layouts from it.
  */
 private SAPScope sapScope;

 /**
  * Lock maximum as a long, used when generating DDL. -1 means SYSTEM, -999 means the caller gave
  * no value, and the default 0 writes lockmax 0.
  */
 private long lLockMax;

 /**
  * SBCS CCSID. It may be null, and getSbcsCcsid reports null as 0.
  */
 private Integer sbcsCcsid;


 /**
  * When true, load stores the generated query text in DSNUtilsLoadString instead of running it.
  * The five-argument load sets it, and it stays set for later calls.
  */
 private boolean isItInvokedFromDWC = false;

	/**
	 * Last LOAD query text stored while isItInvokedFromDWC was true.
	 */
	private String DSNUtilsLoadString=null;

   /**
    * One row pairing a display string with this class name. getSQLObjectTypes returns the array
    * and getFindObjectTypes returns its first column.
    */
   private static final String[][] stringTable =
   {
      {D390StringPool.get(95), "db2_390.Tablespace" }
   };


   /**
    * Constructors
    */
   public Tablespace(Subsystem p_ss, String p_name)
   {
      super(p_name);
      // Built from a subsystem, so there is no Database object yet; getDatabase(Retryable) looks
      // it up later by dbname.
      this.database = null;
      this.dbname = "";
      this.subsystem = p_ss;
      this.isContainer = false;
      // Status fields start empty so DISPLAY parsing and getPartStatus always find a table, and
      // reason starts as an empty string so addReason can test its length.
      this.spaceStatus = "";
      this.partStatus = new Hashtable();
      this.utilityTimeStamp = "";
      this.reason = "";
   }

   /**
    * Takes the subsystem from the database. With a null database, dbname is an empty string and
    * subsystem stays null until setSubsystem is called.
    */
   public Tablespace(Database p_db, String p_name)
   {
      super(p_name);
      this.database = p_db;
      if (database != null)
      {
         this.dbname = database.getName();
         this.subsystem = p_db.getSubsystem();
      }
      else
      {
         this.dbname = "";
      }
      this.isContainer = false;
      this.spaceStatus = "";
      this.partStatus = new Hashtable();
   }

   /**
    * Fills the column data for this tablespace.
    */
   public void getData(Object[] p_data, Object p_object)
   {
      // Fills p_data, which must hold as many entries as the chosen layout (up to 23). The
      // object-state prefilter decides the layout first, then the target type and DB2 version. The
      // orders written here must stay in step with getColumns and the columnMap arrays.
      Object localPrefilterCriteria = null;
      if (prefilterCriteria != null)
      {
         localPrefilterCriteria = prefilterCriteria.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
      }
      if (localPrefilterCriteria != null)
      {
         // alternate column set when an object state filter is set
         Hashtable localFilter = (Hashtable) localPrefilterCriteria;
         // opType must be an Integer. Values 1 to 3 select the backup layout with age, timestamp
         // and reason, 4 and 5 select the restrict layout with only reason, and any other value
         // leaves p_data untouched.
         int fopType = ((Integer) localFilter.get("opType")).intValue();
         // Version 5 layouts end with statsTime and sbcsCcsid because the version 5 catalog query
         // has no LOG or DSSIZE, so each is two entries shorter.
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
         {
            switch(fopType)
            {
               case 1 :
               case 2 :
               case 3 :
                     p_data[0] = this;//Icon, name
                     p_data[1] = dbname;//Database
                     // The advise data gave no day count, so a dash fills the age column.
                     if (ndays == null)
                     {
                        p_data[2] = "-";
                     }
                     else
                     {
                        p_data[2] = ndays;
                     }
                     p_data[3] = utilityTimeStamp;
                     p_data[4] = reason;
                     p_data[5] = owner;
                     p_data[6] = bpool;//BPool
                     p_data[7] = lockRule;//Lock rule
                     p_data[8] = new Integer(lockMax);//Maxlocks
                     p_data[9] = closeRule;//Close rule
                     p_data[10] = encodeScheme;
                     p_data[11] = lockPart;//PART for table parts
                     p_data[12] = new Integer(maxRows);//MAXROWS
                     p_data[13] = new Integer(partitions);//Total partitions
                     p_data[14] = tbspType;
                     p_data[15] = new Integer(segSize);//segments
                     p_data[16] = new Integer(space);
                     p_data[17] = new Integer(ntables);
                     p_data[18] = status;
                     p_data[19] = statsTime;
                     p_data[20] = sbcsCcsid;
                     break;
               // Restrict layout: the reason comes right after the database name, and there is no
               // age or timestamp.
               case 4 :
               case 5 :
                     p_data[0] = this;
                     p_data[1] = dbname;
                     p_data[2] = reason;
                     p_data[3] = owner;
                     p_data[4] = bpool;
                     p_data[5] = lockRule;
                     p_data[6] = new Integer(lockMax);
                     p_data[7] = closeRule;
                     p_data[8] = encodeScheme;
                     p_data[9] = lockPart;
                     p_data[10] = new Integer(maxRows);
                     p_data[11] = new Integer(partitions);
                     p_data[12] = tbspType;
                     p_data[13] = new Integer(segSize);
                     p_data[14] = new Integer(space);
                     p_data[15] = new Integer(ntables);
                     p_data[16] = status;
                     p_data[17] = statsTime;
                     p_data[18] = sbcsCcsid;
                     break;
               // no default
            }
         }
         else
         {
            // Layouts after version 5 add log and dssize before sbcsCcsid, giving 23 entries for
            // opType 1 to 3 and 21 entries for 4 and 5.
            switch (fopType)
            {
               case 1 :
               case 2 :
               case 3 :
                     p_data[0] = this;//Icon, name
                     p_data[1] = dbname;//Database
                     if (ndays == null)
                     {
                        p_data[2] = "-";
                     }
                     else
                     {
                        p_data[2] = ndays;
                     }
                     p_data[3] = utilityTimeStamp;
                     p_data[4] = reason;
                     p_data[5] = owner;
                     p_data[6] = bpool;//BPool
                     p_data[7] = lockRule;//Lock rule
                     p_data[8] = new Integer(lockMax);//Maxlocks
                     p_data[9] = closeRule;//Close rule
                     p_data[10] = encodeScheme;
                     p_data[11] = lockPart;//PART for table parts
                     p_data[12] = new Integer(maxRows);//MAXROWS
                     p_data[13] = new Integer(partitions);//Total partitions
                     p_data[14] = tbspType;
                     p_data[15] = new Integer(segSize);//segments
                     p_data[16] = new Integer(space);
                     p_data[17] = new Integer(ntables);
                     p_data[18] = status;
                     p_data[19] = statsTime;
                     p_data[20] = log;
                     p_data[21] = new Integer(dssize);
                     p_data[22] = sbcsCcsid;
                  break;
               case 4 :
               case 5 :
                     p_data[0] = this;
                     p_data[1] = dbname;
                     p_data[2] = reason;
                     p_data[3] = owner;
                     p_data[4] = bpool;
                     p_data[5] = lockRule;
                     p_data[6] = new Integer(lockMax);
                     p_data[7] = closeRule;
                     p_data[8] = encodeScheme;
                     p_data[9] = lockPart;
                     p_data[10] = new Integer(maxRows);
                     p_data[11] = new Integer(partitions);
                     p_data[12] = tbspType;
                     p_data[13] = new Integer(segSize);
                     p_data[14] = new Integer(space);
                     p_data[15] = new Integer(ntables);
                     p_data[16] = status;
                     p_data[17] = statsTime;
                     p_data[18] = log;
                     p_data[19] = new Integer(dssize);
                     p_data[20] = sbcsCcsid;
                  break;
               // no default
            }
         }
      }
      else
      {
         // A SAPScope target uses all 23 columns in detailColumnsAll order, so index n here is
         // column n of that array and of columnMapAll.
         if (p_object instanceof SAPScope)
         {
            p_data[0] = this;//Icon, name
            p_data[1] = owner;//Creator
            p_data[2] = dbname;//Database
            p_data[3] = bpool;//BPool
            p_data[4] = lockRule;//Lock rule
            p_data[5] = new Integer(lockMax);//Maxlocks
            p_data[6] = closeRule;//Close rule
            p_data[7] = encodeScheme;
            p_data[8] = lockPart;//PART for table parts
            p_data[9] = new Integer(maxRows);//MAXROWS
            p_data[10] = new Integer(partitions);//Total partitions
            p_data[11] = tbspType;
            p_data[12] = new Integer(segSize);//segments
            p_data[13] = new Integer(space);
            p_data[14] = new Integer(ntables);
            p_data[15] = status;
            p_data[16] = statsTime;
            p_data[17] = log;
            p_data[18] = new Integer(dssize);
            if (ndays == null)
            {
               p_data[19] = "-";
            }
            else
            {
               p_data[19] = ndays;
            }
            p_data[20] = utilityTimeStamp;
            p_data[21] = reason;
            p_data[22] = sbcsCcsid;
         }
         else
         {
            // Plain listing without an object state. Under a Database the dbname column is left
            // out, which shifts every later entry down by one; version 5 gives 17 entries there
            // and 18 elsewhere.
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
            {
               if (p_object instanceof Database)
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = bpool;
                  p_data[3] = lockRule;
                  p_data[4] = new Integer(lockMax);
                  p_data[5] = closeRule;
                  p_data[6] = encodeScheme;
                  p_data[7] = lockPart;//PART for table parts
                  p_data[8] = new Integer(maxRows);//Max rows
                  p_data[9] = new Integer(partitions);//Total partitions
                  p_data[10] = tbspType;
                  p_data[11] = new Integer(segSize);//segments
                  p_data[12] = new Integer(space);
                  p_data[13] = new Integer(ntables);
                  p_data[14] = status;
                  p_data[15] = statsTime;
                  p_data[16] = sbcsCcsid;
               }
               else
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = dbname;//Database
                  p_data[3] = bpool;
                  p_data[4] = lockRule;
                  p_data[5] = new Integer(lockMax);
                  p_data[6] = closeRule;
                  p_data[7] = encodeScheme;
                  p_data[8] = lockPart;//PART for table parts
                  p_data[9] = new Integer(maxRows);//Max rows
                  p_data[10] = new Integer(partitions);//Total partitions
                  p_data[11] = tbspType;
                  p_data[12] = new Integer(segSize);//segments
                  p_data[13] = new Integer(space);
                  p_data[14] = new Integer(ntables);
                  p_data[15] = status;
                  p_data[16] = statsTime;
                  p_data[17] = sbcsCcsid;
               }
            }
            else
            {
               // After version 5 the same two layouts gain log and dssize, giving 19 entries under
               // a Database and 20 elsewhere.
               if (p_object instanceof Database)
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = bpool;
                  p_data[3] = lockRule;
                  p_data[4] = new Integer(lockMax);
                  p_data[5] = closeRule;
                  p_data[6] = encodeScheme;
                  p_data[7] = lockPart;//PART for table parts
                  p_data[8] = new Integer(maxRows);//Max rows
                  p_data[9] = new Integer(partitions);//Total partitions
                  p_data[10] = tbspType;
                  p_data[11] = new Integer(segSize);//segments
                  p_data[12] = new Integer(space);
                  p_data[13] = new Integer(ntables);
                  p_data[14] = status;
                  p_data[15] = statsTime;
                  p_data[16] = log;
                  p_data[17] = new Integer(dssize);
                  p_data[18] = sbcsCcsid;
               }
               else
               {
                  p_data[0] = this;//Icon, name
                  p_data[1] = owner;//Creator
                  p_data[2] = dbname;//Database
                  p_data[3] = bpool;
                  p_data[4] = lockRule;
                  p_data[5] = new Integer(lockMax);
                  p_data[6] = closeRule;
                  p_data[7] = encodeScheme;
                  p_data[8] = lockPart;//PART for table parts
                  p_data[9] = new Integer(maxRows);//Max rows
                  p_data[10] = new Integer(partitions);//Total partitions
                  p_data[11] = tbspType;
                  p_data[12] = new Integer(segSize);//segments
                  p_data[13] = new Integer(space);
                  p_data[14] = new Integer(ntables);
                  p_data[15] = status;
                  p_data[16] = statsTime;
                  p_data[17] = log;
                  p_data[18] = new Integer(dssize);
                  p_data[19] = sbcsCcsid;
               }
            }
         }
      }
   }

   /**
    * Builds the popup actions for this tablespace.
    */
   public synchronized NavAction[] getPopupActions()
   {
      // With no subsystem every utility bit counts as set, so each bit test below passes.
      long localUtilities = Long.MAX_VALUE;
      if (subsystem != null)
      {
         localUtilities = subsystem.getUtilities();
      }
      Vector actionVector = new Vector();
      // The submenus are created first and filled near the end. They are already in actionVector
      // by reference, so items added to them later still appear.
      ObjectAction quiesceMenu = new NavAction(D390StringPool.get(162), 1);
      ObjectAction recoverMenu = new NavAction(D390StringPool.get(167), 1);
      ObjectAction recoverCopyMenu = new NavAction(D390StringPool.get(159), 1);
      // Objects created by SYSIBM get no alter or drop; the same owner check later also hides load
      // and reorg.
      if (!(this.owner.equals("SYSIBM")))
      {
         actionVector.addElement(new TbspAlter(D390StringPool.get(122)));
         actionVector.addElement(new Drop(NavStringPool.get(3)));
         actionVector.addElement(new NavAction());
      }
      actionVector.addElement(new DisplayPrivileges(D390StringPool.get(160)));
      actionVector.addElement(new NavAction());
      actionVector.addElement(new TbspDisplay(D390StringPool.get(117)));//DISPLAY
      actionVector.addElement(new TbspIxspStart(D390StringPool.get(193)));//START TABLESPACE
      actionVector.addElement(new TbspIxspStop(D390StringPool.get(196)));//STOP TABLESPACE
      actionVector.addElement(new NavAction());//Utilities
      if (!(this.owner.equals("SYSIBM")))
      {
         // Bit 0x20 of the utility mask gates the load action, followed by its own divider entry.
         if ((localUtilities & 0x20) != 0)
         {
            actionVector.addElement(new TbspLoad(D390StringPool.get(156)));
            actionVector.addElement(new NavAction());
         }
      }
      // Bit 0x04 gates both copy actions and bit 0x40 gates merge copy; a no-argument NavAction
      // follows when either bit is set.
      if ((localUtilities & 0x04) != 0)
      {
         actionVector.addElement(new TbspConcurrentCopy(D390StringPool.get(128)));
         actionVector.addElement(new TbspCopy(D390StringPool.get(131)));
      }
      if ((localUtilities & 0x40) != 0)
      {
         actionVector.addElement(new TbspMergeCopy(D390StringPool.get(157)));
      }
      if (((localUtilities & 0x04) != 0) || ((localUtilities & 0x40) != 0))
      {
         actionVector.addElement(new NavAction());
      }
      // Bit 0x02 gates the CHECK actions. Type O gets CHECK LOB in place of CHECK DATA, and every
      // type gets CHECK INDEX.
      if ((localUtilities & 0x02) != 0)
      {
         if (!(tbspType.equals("O")))
         {
            actionVector.addElement(new TbspCheckData(D390StringPool.get(125)));//!LOB
         }
         actionVector.addElement(new TbspCheckIndex(D390StringPool.get(126)));
         if (tbspType.equals("O"))
         {
            actionVector.addElement(new TbspCheckLOB(D390StringPool.get(127)));//only for LOB
         }
      }
      if ((localUtilities & 0x200) != 0)//QUIESCE
      {
         // Version 5 gets a single quiesce action. Later versions get the submenu filled at the
         // end with two quiesce variants.
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
         {
            actionVector.addElement(new TablespaceQuiesce(D390StringPool.get(163)));
         }
         else
         {
            actionVector.addElement(quiesceMenu);
         }
      }
      if ((localUtilities & 16384) != 0)//REPORT RECOVERY
      {
         actionVector.addElement(new TablespaceReport(D390StringPool.get(180)));
      }
      if ((localUtilities & 32768) != 0)//RUNSTATS
      {
         actionVector.addElement(new TablespaceRunstats(D390StringPool.get(186)));
      }
      actionVector.addElement(new NavAction());
      if ((localUtilities & 0x80) != 0)
      {
         actionVector.addElement(new TbspModify(D390StringPool.get(158)));
      }
      if ((localUtilities & 0x400) != 0)//REBUILD INDEX
      {
         // Index rebuild is offered only after version 5, while version 5 offers index recovery
         // under the recover bit instead.
         if (getSubsystem().getDB2Version() > Subsystem.DB2VERSION_5)
         {
            actionVector.addElement(new RebuildIndex(D390StringPool.get(166)));
         }
      }
      // Bit 0x800 adds the recover submenu with its current, copy and page entries.
      if ((localUtilities & 0x800) != 0)
      {
         actionVector.addElement(recoverMenu);
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
         {
            actionVector.addElement(new TbspRecoverIndex(D390StringPool.get(169)));
         }
      }
      // Bit 0x1000 gates reorg, which is again hidden for SYSIBM objects.
      if ((localUtilities & 0x1000) != 0)
      {
         if (!(owner.equals("SYSIBM")))
         {
            actionVector.addElement(new TbspReorg(D390StringPool.get(173)));
         }
      }
      actionVector.addElement(new NavAction());
      // show details only if advise data is present
      if (advisePart != null)
      {
         actionVector.addElement(new TbspShowDetails(D390StringPool.get(189)));
      }
      // The generate-SQL action depends on isADB2REPresent of the subsystem.
      if (subsystem.isADB2REPresent())
      {
         actionVector.addElement(new GenerateSQL(D390StringPool.get(155)));
      }
      actionVector.addElement(new NavAction());
      actionVector.addElement(new ShowRelated(D390StringPool.get(192)));
      /**
       * Submenues for TS & Subobjects.
       */
      quiesceMenu.add(new TablespaceQuiesce(D390StringPool.get(164)));
      quiesceMenu.add(new TablespaceQuiesce2(D390StringPool.get(165)));
      // The recover submenu nests recoverCopyMenu, so log-point and image-copy recovery sit one
      // level deeper than current and page recovery.
      recoverMenu.add(new TbspRecoverCurrent(D390StringPool.get(181)));
      recoverMenu.add(recoverCopyMenu);
      recoverMenu.add(new TbspRecoverPage(D390StringPool.get(184)));
      recoverCopyMenu.add(new TbspRecoverLogpoint(D390StringPool.get(183)));
      recoverCopyMenu.add(new TbspRecoverImageCopy(D390StringPool.get(182)));
      /**
       * End of Submenues.
       */
      final int sizeOfActionVector = actionVector.size();
      NavAction[] returnAction = new NavAction[sizeOfActionVector];
      for (int i = 0; i < sizeOfActionVector; i++)
      {
         returnAction[i] = (NavAction) actionVector.elementAt(i);
      }
      // The first entry becomes the default action: TbspAlter for non-SYSIBM objects and
      // DisplayPrivileges for SYSIBM objects.
      returnAction[0].setDefault(true);
      return (returnAction);
   }

	/** 
	* Retrieve all the basic information about this tablespace and store
	* it in this object.
	* @param retryable	passed to the context of the operation
	* @return	the context of the operation, holding any exception
	*/

	public Context refreshDetails(Retryable retryable) {
		// Re-reads this tablespace's catalog row by creator and name and overwrites the fields in
		// place. Once the connection is obtained it is freed on every path, and the statement is
		// closed whether or not a row came back.
		CommonTrace navTrace=new NavTrace(this,"refreshDetails()");
		Context context=new Context(retryable);

		String sqlDELI=subsystem.getZParms(context).getSQLDELI();
		String sqlEsc=subsystem.getZParms(context).getSQLEscape();

		// Builds A.CREATOR=delimited creator and then appends the name test, so the filter targets
		// a single catalog row. DB2id.undelimited prepares each identifier before it is wrapped in
		// the delimiter.
		String string="A.CREATOR=";
		if (null != owner && 0 != owner.trim().length()) {
			string+=sqlDELI+(DB2id.undelimited(owner,sqlDELI,sqlEsc))+sqlDELI;
		}
		else {
			// No owner known: use the user id of the connection
			string+=sqlDELI+(DB2id.undelimited(subsystem.getConnectionPoolManager().getUserInfo().userid.toUpperCase(),sqlDELI,sqlEsc))+sqlDELI;
		}
		String filter=string+" and A.NAME="+sqlDELI+(DB2id.undelimited(getName(),sqlDELI,sqlEsc))+sqlDELI;

		NavFilterCriteria navfilter=new NavFilterCriteria(filter);

		// The connection has to be held while SQLExecute runs on the context.
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return context;
		}
		// A null parent makes buildListSQL select straight from SYSIBM.SYSTABLESPACE with only
		// this filter as the WHERE clause.
		String sql=buildListSQL(sqlDELI,null,navfilter);
		context.setSQL(sql);
		new SQLExecute(context).run();
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			subsystem.freeConnection(c);
			navTrace.x();
			return context;
		}
		ResultSet rs=context.getResultSet();
		try {
			// Only the first row is read. Columns 1 to 19 follow the fixed order of the SELECT
			// list that buildListSQL writes.
			if (rs.next()) {
				setName(DB2id.DB2String(rs.getString(1).trim(),sqlEsc));
				owner=DB2id.DB2String(rs.getString(2).trim(),sqlEsc);
				bpool=DB2id.DB2String(rs.getString(3).trim(),sqlEsc);
				lockRule=rs.getString(4);
				lockMax=rs.getInt(5);
				closeRule=rs.getString(6);
				encodeScheme=rs.getString(7);
				lockPart=rs.getString(8);
				maxRows=rs.getInt(9);
				partitions=rs.getInt(10);
				tbspType=rs.getString(11);
				segSize=rs.getInt(12);
				space=rs.getInt(13);
				ntables=rs.getInt(14);
				status=rs.getString(15);
				statsTime=rs.getString(16);
				eraseRule=rs.getString(17);
				dbname=DB2id.DB2String(rs.getString(18).trim(),sqlEsc);
				mstrPwd=rs.getString(19).trim();
				// SBCS_CCSID is column 20 at version 5 and column 22 later, where LOG and DSSIZE
				// take 20 and 21; rno tracks that shift.
				int rno = 20;
				if (getSubsystem().getDB2Version(context) != Subsystem.DB2VERSION_5)
				{
					log=rs.getString(20);
					dssize=rs.getInt(21);
					rno = 22;
				}
				sbcsCcsid = new Integer(rs.getInt(rno));
				setSubsystem(getSubsystem());
			}
			context.getStatement().close();
		} catch (Exception e) {
			context.setException(e);
			navTrace.write(context.getException());
		}
		subsystem.freeConnection(c);
		navTrace.x();
		return context;
	}

	/** Retrieve the children that are related to this node.
     *
     * @param context   information from the parent scope which may affect
     *                  the retrieval of children
	 * @param childVector receives the child tablespaces.
	* @return This function's return value is contained in the context.
	* <br>&nbsp;&nbsp;  Normal: A context without errors and with children.
	* <br>&nbsp;&nbsp;  Warning: A context with no children.
	* <br>&nbsp;&nbsp; Error: A context with an exception.
	*/
	public Context getChildren(Context context, Vector childVector) {
		// Turns each row of the list query into a child Tablespace and adds it to childVector. The
		// caller supplies the connection, and the result-set columns must follow buildListSQL's
		// order.
		CommonTrace navTrace=new NavTrace(this,"getChildren()");
		ResultSet rs=null;
		// An empty SQL string means the result set is already in the context, so only a non-empty
		// string is executed here.
		if ((context.getSQL().equals("")!=true)) {
			new SQLExecute(context).run();
			if (context.getException()!=null) {
				navTrace.write(context.getException());
				navTrace.x();
				return context;
			}
		}
		ZParms zParms=subsystem.getZParms(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x(); 
			return context;
		}
		String sqlEscape=zParms.getSQLEscape();
		rs=context.getResultSet();
		try {
			while (rs.next()) {
				Tablespace element;
				// Children share this object's database when it has one, so their dbname and
				// subsystem come from it; otherwise they hang off the subsystem.
				if (database!=null) {
					element=new Tablespace(database,DB2id.DB2String(rs.getString(1).trim(),sqlEscape));
				}
				else {
					element=new Tablespace(subsystem,DB2id.DB2String(rs.getString(1).trim(),sqlEscape));
				}
				element.owner=DB2id.DB2String(rs.getString(2).trim(),sqlEscape);
				element.bpool=DB2id.DB2String(rs.getString(3).trim(),sqlEscape);
				element.lockRule=rs.getString(4);
				element.lockMax=rs.getInt(5);
				element.closeRule=rs.getString(6);
				element.encodeScheme=rs.getString(7);
				element.lockPart=rs.getString(8);
				element.maxRows=rs.getInt(9);
				element.partitions=rs.getInt(10);
				element.tbspType=rs.getString(11);
				element.segSize=rs.getInt(12);
				element.space=rs.getInt(13);
				element.ntables=rs.getInt(14);
				element.status=rs.getString(15);
				element.statsTime=rs.getString(16);
				element.eraseRule=rs.getString(17);
				element.dbname=DB2id.DB2String(rs.getString(18).trim(),sqlEscape);
				element.mstrPwd=rs.getString(19).trim();
				int rno = 20;
				// Same version-dependent layout as refreshDetails: the CCSID is column 20 at
				// version 5 and column 22 otherwise.
				if (getSubsystem().getDB2Version(context) != Subsystem.DB2VERSION_5)
				{
					element.log=rs.getString(20);
					element.dssize=rs.getInt(21);
					rno = 22;
				}

				element.sbcsCcsid = new Integer(rs.getInt(rno));
				element.setSubsystem(getSubsystem());
				childVector.addElement(element);
			}
			// The statement is closed only when this method was the one that ran it.
			if ((context.getSQL().equals("")!=true)) {
				context.getStatement().close();
			}
		} catch (Exception e) {
			context.setException(e);
			navTrace.write(context.getException());
			navTrace.x(); 
			return context;
		}
		navTrace.x();
		return context;
	}

	/**
	 * getChildren method comment.
	 */
	public Context getChildren(Vector childVector, NavFilterCriteria filterCriteria) {
			// Delegates to the three-argument form with a null Retryable.
			return getChildren(childVector, filterCriteria, null);
	}

	/**
	 * getChildren method comment.
	 */

	public Context getChildren(Vector childVector,
							   NavFilterCriteria filterCriteria,
							   Retryable retryable) 
	{
		// Lists the children that match this folder's prefilter. Without a prefilter it first
		// counts rows and may ask for a filter when the count exceeds the tool's limit. It then
		// lists either through the advise path or through the plain catalog query.
		CommonTrace navTrace=new NavTrace(this,"getChildren(NavFilterCriteria, Retryable)");
		NavFilterCriteria pcrit = getPrefilterCriteria();
		int cnt[] = new int[1];
		if (pcrit != null)
		{
			pcrit.getSQLPart(false, true);
			setIsPrefiltered(true);
		}
		else	setIsPrefiltered(false);
		Context context=new Context(retryable);
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return context;
		}
		// No prefilter: a new empty criteria object is built, with a NavFilterHandler tied to the
		// navigator frame when the Retryable is a Navigator.
		if (pcrit == null)
		{
			NavFilterHandler filterHandler;
			if (retryable instanceof Navigator)
			{
				filterHandler = new NavFilterHandler(((Navigator) retryable).getFrame());
			}
			else	filterHandler = new NavFilterHandler();
			pcrit = new NavFilterCriteria(filterHandler);
			String sql = buildListSQL(true, subsystem.getZParms(context).getSQLDELI(), database, pcrit);
			context.setSQL(sql);
			// Runs the COUNT(*) query, leaving the result in cnt[0].
			getChildCount(context, cnt);
			if (context.getException()!=null)
			{
				navTrace.write(context.getException());
				subsystem.freeConnection(c);
				navTrace.x();
				return context;
			}
			ToolsSettings tst = ToolsSettings.getSingleInstance((NavigatorFrame) NavigatorRegistry.getSingleInstance().getTool(0));
			int maxCnt = tst.getFilterCount();
			// A limit of 0 or less turns the check off. With a limit of 500 and 1200 matching
			// rows, obtainFilter is called on the criteria before listing.
			if (maxCnt > 0 && cnt[0] > maxCnt)
				pcrit.obtainFilter(this);
		}
		// pcrit is never null at this point, since the branch above creates one when none was set.
		if (pcrit != null)
		{
			// An object-state filter switches to the advise query. Otherwise the plain list query
			// uses database as the parent, so a null database lists the whole subsystem.
			Hashtable obj_state = (Hashtable) pcrit.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
			if (obj_state != null)
				findChildren(context, childVector, pcrit, obj_state);
			else	{
				String sql = buildListSQL(subsystem.getZParms(context).getSQLDELI(), database, pcrit);
				context.setSQL(sql);
				getChildren(context, childVector);
			}
		}

		// Both paths run on the connection taken above, which is freed here.
		subsystem.freeConnection(c);
		navTrace.x();
		return context;
	}

	/**
	* Determines and uses the Advise tables to add the advise results to each Tablespace
	* @param context   information from the parent scope which may affect
	*                  the retrieval of children
	* @param objects   items to include in the child filter
    * @param childVector The returned objects.
	* @return This function's return value is contained in the context.
	* <br>&nbsp;&nbsp;  Normal: A context without errors and with children.
	* <br>&nbsp;&nbsp;  Warning: A context with no children.
	* <br>&nbsp;&nbsp; Error: A context with an exception.
	*
	*/
	public Context getAdviseChildren(Context context,
                                     Hashtable objects,
                                     Vector childVector) {

		// Reads the advise result set already in the context. Rows for one tablespace must be
		// adjacent, and within a tablespace rows for one partition must be adjacent, because a new
		// object starts only when the key differs from the previous row.
		CommonTrace navTrace=new NavTrace(this,"getAdviseChildren");

		Tablespace element=null;
		AdvisePartObject advElem=null;

		ZParms zParms=subsystem.getZParms(context);
		if (context.getException() != null)
		{
			navTrace.write(context.getException());
			navTrace.x(); return context;
		}
		// opType stays -1 when no object-state table is passed, so the children get no SAPScope.
		int opType = -1;
		if (objects != null)
		{
			opType = ((Integer) objects.get("opType")).intValue(); 
			navTrace.write("opType=" + opType);
		}

		String sqlEscape=zParms.getSQLEscape();
		ResultSet rs=context.getResultSet();
		try {
			while (rs.next()) {
				// Columns 1 to 21 follow the catalog list layout. Column 22 is the partition
				// number, 23 to 29 hold the advise values, and 30 is the CCSID.
				String nm = DB2id.DB2String(rs.getString(1).trim(),sqlEscape);
				String db = DB2id.DB2String(rs.getString(18).trim(),sqlEscape);
				int partn = rs.getInt(22);
				// A new tablespace starts when name or database changes; further rows add reasons or partitions
				if (null == element || !element.name.equals(nm) || !element.dbname.equals(db))
				{
					element=new Tablespace(subsystem,nm);
					// Each child carries the object-state scope and this folder's prefilter, so
					// getData and getColumns pick the same layout as the folder.
					if (opType >= 0)
					{
						element.setSAPScope(new SAPScope(opType, null));
						element.setPrefilterCriteria(prefilterCriteria);
					}
					element.owner=DB2id.DB2String(rs.getString(2).trim(),sqlEscape);
					element.bpool=DB2id.DB2String(rs.getString(3).trim(),sqlEscape);
					element.lockRule=rs.getString(4);
					element.lockMax=rs.getInt(5);
					element.closeRule=rs.getString(6);
					element.encodeScheme=rs.getString(7);
					element.lockPart=rs.getString(8);
					element.maxRows=rs.getInt(9);
					element.partitions=rs.getInt(10);
					element.tbspType=rs.getString(11);
					element.segSize=rs.getInt(12);
					element.space=rs.getInt(13);
					element.ntables=rs.getInt(14);
					element.status=rs.getString(15);
					element.statsTime=rs.getString(16);
					element.eraseRule=rs.getString(17);
					element.dbname = db;
					element.mstrPwd=rs.getString(19).trim();
					// Log and dssize are read only after version 5, while the CCSID comes from
					// column 30 in every version.
					if (getSubsystem().getDB2Version(context) != Subsystem.DB2VERSION_5)
					{
						element.log=rs.getString(20);
						element.dssize=rs.getInt(21);
					}
					element.sbcsCcsid = new Integer(rs.getInt(30));
					// A non-null advisePart marks an advise child and enables its show-details
					// action.
					element.advisePart = new Vector();
					element.setSubsystem(getSubsystem());
					childVector.addElement(element);
				}
				String stime = rs.getString(23).trim();
				int pgfar = rs.getInt(24);
				int pgnear = rs.getInt(25);
				int ndxfar = rs.getInt(26);
				int ndxnear = rs.getInt(27);
				int extnt = rs.getInt(28);
				String rtype = rs.getString(29).trim();

				String reason = null;
				// Reason text. EXTENTS shows the extent count. LIMIT tests three thresholds and a
				// later match overwrites an earlier one, so pgnear 15 with ndxnear 12 yields
				// PERCDROP = 12. DAYS gives no reason, and any other non-empty type is used as it
				// stands.
				if (rtype.equals("EXTENTS"))
					reason = "EXTENTS = " + extnt;
				else if (rtype.equals("LIMIT"))
				{
					if (pgnear > 10)
						reason = "((NEAROFFPOSF+FAROFFPOSF)*100/CARDF) = " + pgnear;
					if (ndxfar > 10)
						reason = "((NEARINDREF+FARINDREF)*100/CARD) = " + ndxfar;
					if (ndxnear > 10)
						reason = "PERCDROP = " + ndxnear;
				}
				else if (!rtype.equals("DAYS") && rtype.length() > 0)
					reason = rtype;
				// Partition 0 describes the whole tablespace. Other numbers go to an
				// AdvisePartObject, which is created when advisePart is empty or the number
				// differs from the last partition seen.
				if (partn == 0)
				{
					if (rtype.equals("DAYS"))
					{
						// For DAYS rows column 24 carries the day count; values above 729800 are
						// stored as null, so the age shows a dash.
						if (pgfar > 729800)
							element.setTimeStampInfo(stime, null);
						else	element.setTimeStampInfo(stime, new Integer(pgfar));
					}
					else if (reason != null)
						element.addReason(reason);
				}
				else	{
					if (element.advisePart.size() == 0 || advElem.getPartition() != partn)
					{
						advElem = new AdvisePartObject(partn, element);
						element.advisePart.addElement(advElem);
					}
					if (rtype.equals("DAYS"))
					{
						if (pgfar > 729800)
							advElem.setTimeStampInfo(stime, null);
						else	advElem.setTimeStampInfo(stime, new Integer(pgfar));
					}
					else if (reason != null)
						advElem.addReason(reason);
				}
			}
			// The result set and statement are closed and cleared from the context, so a later
			// call on the same context does not read them again.
			rs.close();
			context.getStatement().close();
			context.setStatement(null);
			context.setResultSet(null);
		} catch (Exception e) {
			// On failure the exception goes into the context and the statement is still closed; a
			// second SQLException during cleanup is only traced by its error code.
			navTrace.write("Exception thrown from ResultSet.next() while loop " + e);
			context.setException(e);
			try {
				if (context.getStatement() != null)
				{
					if (rs != null)
					{
						rs.close();	
					}
					context.getStatement().close();
				}
				context.setStatement(null);
				context.setResultSet(null);
			} catch (SQLException ee) {
				navTrace.write("SQLException=" + ee.getErrorCode());
			}
		}
		navTrace.x(context.toString());
		return context;
	}

	/**
	* Retrieve the tablespaces that meet the filter criteria and create
	* a new object of this class for each.
	* @param filterCriteria	search condition for the tablespaces to be retrieved
	* @param childVector receives the tablespaces found.
    * @param retryable passed to the context of the operation
	* @return	the context of the operation, holding any exception
	*/

	public Context findChildren(Vector childVector, Object db, NavFilterCriteria filterCriteria, Retryable retryable) {
		// Lists tablespaces under a given parent (Database, Bufferpool, Package, Plan, Stogroup,
		// Table, Catalog or DBUser) on its own connection, filling childVector through
		// getChildren.
		CommonTrace navTrace=new NavTrace(this,"findChildren()");
		Context context=new Context(retryable);
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return context;
		}
		String sql=buildListSQL(subsystem.getZParms(context).getSQLDELI(),db,filterCriteria);
		context.setSQL(sql);
		getChildren(context,childVector);
		subsystem.freeConnection(c);
		navTrace.x();
		return context;
	}

	/**		Run the advise query and return all objects of this type meeting the criteria
	 * @param filterCriteria pre-filtering criteria
	 * @param objects hash table
	 * @return an ObjectCollection of Tablespaces.
	 */
	public ObjectCollection findChildren(NavFilterCriteria filterCriteria, Hashtable objects, Retryable retryable)
	{
		// Runs the advise query on its own connection and wraps the children in a
		// GenericObjectCollection_390. If the connection fails, the collection is empty and
		// carries the failing context. filterCriteria must be non-null for the trace call.
		CommonTrace navTrace=new NavTrace(this,"findChildren");
		navTrace.write("Content of the hash table: "); navTrace.write(objects);
		navTrace.write("WHERE clause: "); navTrace.write(filterCriteria.getSQLPart());

		Context context=new Context(retryable);
		Vector v = new Vector();
		Connection c=subsystem.getConnection(context);
		if (context.getException()!=null) {
			navTrace.write(context.getException());
			navTrace.x();
			return new GenericObjectCollection_390(new Vector(),context, this);
		}
		// The opType in objects selects the advise type, and AdviseExecute leaves its result set
		// in the context for getAdviseChildren.
		AdviseParameters advParms = createAdviseParameters(filterCriteria, objects);

		AdviseExecute ape = new AdviseExecute(context, advParms);
		ape.run();

		if (context.getException()==null)
		{
			context = getAdviseChildren(context, objects, v);
		}
		subsystem.freeConnection(c);
		navTrace.x();
		return new GenericObjectCollection_390(v,context, this);
	}



	/**
	 * Advise listing on the caller's context and connection; getChildren calls it when the
	 * prefilter holds an object-state filter.
	 */
	protected Context findChildren(Context context,
									Vector result, 
									NavFilterCriteria filter,
									Hashtable objectStates)
	{
		CommonTrace navTrace=new NavTrace(this,"findChildren (by SQL filter & object state)");
		navTrace.write("Content of the hash table: "); navTrace.write(objectStates);
		navTrace.write("WHERE clause: "); navTrace.write(filter.getSQLPart());


		AdviseParameters advParms = createAdviseParameters(filter, objectStates);

		AdviseExecute ape = new AdviseExecute(context, advParms);
		ape.run();

		if (context.getException()==null)
		{
			context = getAdviseChildren(context, objectStates, result);
		}
		navTrace.x();
		return context;
	}


	/** 
	* Build the advise parameters from the filter criteria and the object state options
	* @param filterCriteria search condition for the tablespaces
	* @param objects object state options (opType, copyType, age, extents)
	*/
	public AdviseParameters createAdviseParameters(NavFilterCriteria filterCriteria, Hashtable objects)
	{
		// Maps the object-state table to AdviseParameters. opType 1 to 5 select the COPY, REORG,
		// RUNSTATS, RESTRICT or EXTENTS advise, and other values leave the advise type unset.
		new NavTrace(this, "AdviseParameters");

		AdviseParameters advParms = new AdviseParameters();


		// opType must be present as an Integer, or the cast and unboxing throw.
		int opType = ((Integer) objects.get("opType")).intValue(); 

		switch (opType)
		{
		case 1:
			advParms.setAdviseType("COPY TABLESPACE");
			break;
		case 2:
			advParms.setAdviseType("REORG TABLESPACE");
			break;
		case 3:
			advParms.setAdviseType("RUNSTATS TABLESPACE");
			break;
		case 4:
			advParms.setAdviseType("RESTRICT TABLESPACE");
			break;
		case 5:
			advParms.setAdviseType("EXTENTS TABLESPACE");
		default:
			break;
		}

		// The SQL part of the filter becomes the advise criteria.
		advParms.setCriteria(filterCriteria.getSQLPart());

		// copyType 1 gives F, 2 gives I, and any other value gives B.
		if (objects.containsKey("copyType"))
		{
			int ct = ((Integer) objects.get("copyType")).intValue();
			if (ct == 1)
				advParms.setOptionalParm1("F");
			else if (ct == 2)
				advParms.setOptionalParm1("I");
			else	advParms.setOptionalParm1("B");
		}
		// age and extents arrive as Strings and are parsed, so non-numeric text throws
		// NumberFormatException.
		if (objects.containsKey("age"))
		{
			advParms.setDays(Integer.parseInt((String) objects.get("age")));
		}
        if (objects.containsKey("extents"))
        {
            advParms.setExtents(Integer.parseInt((String) objects.get("extents")));
        }

		return advParms;
}



	/** Return the SQL that lists the tablespaces
	* @param DELI   delimeter
	* @param db 
	* @param filterCriteria search condition for the tablespaces to list
	*/

	public String buildListSQL (String DELI, Object db, NavFilterCriteria filterCriteria)
	{
		// Always returns the list query, never the count query.
		return buildListSQL(false,DELI,db,filterCriteria);
	}


  /**
   * Builds a list query and a COUNT(*) query from the same parent clause and filter and returns
   * one of them. The parent's class decides which extra tables join SYSIBM.SYSTABLESPACE.
   */
  public String buildListSQL (boolean countOnly,
                              String delimiter,
                              Object parent,
 		                  NavFilterCriteria filterCriteria)
  {

   CommonTrace trcLTbsp = (CommonTrace) new NavTrace (this, "buildListSQL");

   String listCols;
   
   // The SELECT list order is fixed. Columns 1 to 19 are the same in every version, and LOG and
   // DSSIZE come before SBCS_CCSID only after version 5; refreshDetails, getChildren and
   // getAdviseChildren read by these positions.
   if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5) {
       listCols = "A.NAME, A.CREATOR, A.BPOOL, A.LOCKRULE, A.LOCKMAX, A.CLOSERULE, A.ENCODING_SCHEME, A.LOCKPART, A.MAXROWS, A.PARTITIONS, A.TYPE, A.SEGSIZE, A.SPACE, A.NTABLES, A.STATUS, A.STATSTIME, A.ERASERULE, A.DBNAME, A.DSETPASS, A.SBCS_CCSID";
    } else {
       listCols = "A.NAME, A.CREATOR, A.BPOOL, A.LOCKRULE, A.LOCKMAX, A.CLOSERULE, A.ENCODING_SCHEME, A.LOCKPART, A.MAXROWS, A.PARTITIONS, A.TYPE, A.SEGSIZE, A.SPACE, A.NTABLES, A.STATUS, A.STATSTIME, A.ERASERULE, A.DBNAME, A.DSETPASS, A.LOG, A.DSSIZE, A.SBCS_CCSID";
    }
    
   // FROM and WHERE clauses of the list query
   String fromClause  = null;
   String whereClause = null;
   // FROM and WHERE clauses of the count query
   String countFrom   = null;
   String countWhere  = null;

   String sqlJoinCols = null;
   String sqlJoin = null;
   String sqlFilter;
   String sql = null;
   String sqlCount = null;

   String constCols = null;

   if (filterCriteria != null)
     sqlFilter = filterCriteria.getSQLPart();
   else
     sqlFilter = null;

   // No parent: the whole catalog table, restricted only by the criteria.
   if (parent == null) {
       fromClause = "SYSIBM.SYSTABLESPACE A";
       countFrom  = fromClause;
       whereClause= null;
       countWhere = whereClause;
   }
   else if (parent instanceof Bufferpool) {
      fromClause = "SYSIBM.SYSTABLESPACE A";
      countFrom  = fromClause;
      // The parent's name is wrapped in the delimiter. For a Bufferpool named BP1 and delimiter '
      // this gives A.BPOOL='BP1' when undelimited leaves a plain name unchanged.
      whereClause= new StringBuffer("A.BPOOL=").append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere = whereClause;
   }
   else if (parent instanceof Database) {
      fromClause = "SYSIBM.SYSTABLESPACE A";
      countFrom  = fromClause;
      whereClause= new StringBuffer("A.DBNAME=").append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere = whereClause;
   }
   else if (parent instanceof Package) {
      // Package parent: the tablespaces the package depends on, found through SYSPACKDEP rows with
      // BTYPE P or R that match the package's collection id and name.
      fromClause = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSPACKDEP B";
      countFrom  = fromClause;
      sqlJoin    = "A.NAME=B.BNAME AND A.DBNAME=B.BQUALIFIER AND (B.BTYPE=";
      sqlJoinCols= new StringBuffer(sqlJoin).append(delimiter).append("P").append(delimiter).append(" OR B.BTYPE=").append(delimiter).append("R").append(delimiter).append(") AND ").toString();
      constCols  = "B.DCOLLID=";
      whereClause= new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((Package)parent).getCollId(), delimiter)).append(delimiter)
                            .append(" AND ").append("B.DNAME=").append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere  = whereClause;
   }
   else if (parent instanceof Plan) {
      // Plan parent: the same dependency test through SYSPLANDEP, where BCREATOR is matched to the
      // database name, keyed by plan name.
      fromClause = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSPLANDEP B";
      countFrom  = fromClause;
      sqlJoin    = "A.NAME=B.BNAME AND A.DBNAME=B.BCREATOR AND (B.BTYPE=";
      sqlJoinCols= new StringBuffer(sqlJoin).append(delimiter).append("P").append(delimiter).append(" OR B.BTYPE=").append(delimiter).append("R").append(delimiter).append(") AND ").toString();
      constCols  = "B.DNAME=";
      whereClause= new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere = whereClause;
   }
   else if (parent instanceof Stogroup) {
      // only the list query gets clauses here; it selects DISTINCT rows
      listCols = new StringBuffer("DISTINCT ").append(listCols).toString();
      // SYSTABLEPART has one row per partition, so without DISTINCT a partitioned tablespace would
      // appear once for each partition in the storage group.
      fromClause = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSTABLEPART B";
      sqlJoin    = "A.DBNAME=B.DBNAME AND A.NAME=B.TSNAME AND B.STORTYPE=";
      sqlJoinCols = new StringBuffer(sqlJoin).append(delimiter).append("I").append(delimiter).append(" AND ").toString();
      constCols   = "B.STORNAME=";
      whereClause = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
   }
   else if (parent instanceof Table) {
      // Table parent: the tablespace named in the table's SYSTABLES row with TYPE T, matched by
      // table name and creator.
      fromClause  = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSTABLES B";
      countFrom   = fromClause;
      sqlJoin     = "A.DBNAME=B.DBNAME AND A.NAME=B.TSNAME AND B.TYPE=";
      sqlJoinCols = new StringBuffer(sqlJoin).append(delimiter).append("T").append(delimiter).append(" AND ").toString();
      constCols   = "B.NAME=";
      sqlJoinCols = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).append(" AND ").toString();
      constCols   = "B.CREATOR=";
      whereClause = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((Table)parent).getAuthid(), delimiter)).append(delimiter).toString();
      countWhere  = whereClause;
   }
   else if (parent instanceof Catalog) {
       // Catalog parent: the same join, using the Catalog's name and its creator field.
       fromClause  = "SYSIBM.SYSTABLESPACE A, SYSIBM.SYSTABLES B";
       countFrom   = fromClause;
       sqlJoin     = "A.DBNAME=B.DBNAME AND A.NAME=B.TSNAME AND B.TYPE=";
       sqlJoinCols = new StringBuffer(sqlJoin).append(delimiter).append("T").append(delimiter).append(" AND ").toString();
       constCols   = "B.NAME=";
       sqlJoinCols = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).append(" AND ").toString();
       constCols   = "B.CREATOR=";
       whereClause = new StringBuffer(sqlJoinCols).append(constCols).append(delimiter).append(DB2id.undelimited(((Catalog)parent).creator, delimiter)).append(delimiter).toString();
       countWhere  = whereClause;
   }
   else if (parent instanceof DBUser) {
      // DBUser parent: the tablespaces whose creator is that user.
      fromClause   = "SYSIBM.SYSTABLESPACE A";
      countFrom    = fromClause;
      constCols    = "A.CREATOR=";
      whereClause  = new StringBuffer(constCols).append(delimiter).append(DB2id.undelimited(((NavObject)parent).getName(), delimiter)).append(delimiter).toString();
      countWhere   = whereClause;
   }

   // wrap the optional pieces in parentheses
   if (whereClause != null) whereClause = new StringBuffer("(").append(whereClause).append(")").toString();
   if (countWhere != null)  countWhere  = new StringBuffer("(").append(countWhere).append(")").toString();
   if (sqlFilter != null) sqlFilter = new StringBuffer("(").append(sqlFilter).append(")").toString();

   // sql is always null here, so one of the four branches below always builds the list query.
   if (sql == null) {
      if (whereClause == null && sqlFilter == null) {
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (whereClause == null && sqlFilter != null) {
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" WHERE ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (whereClause != null && sqlFilter == null) {
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" WHERE ").append(whereClause).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (whereClause != null && sqlFilter != null) {
         // Both pieces present, for example SELECT ... FROM SYSIBM.SYSTABLESPACE A WHERE
         // (A.DBNAME='DB1') AND (filter) FOR FETCH ONLY WITH UR, a read-only query at
         // uncommitted-read isolation.
         sql = new StringBuffer("SELECT ").append(listCols).append(" FROM ").append(fromClause).append(" WHERE ").append(whereClause).append(" AND ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
   }

   // The count query repeats the list query's predicates over countFrom and countWhere.
   if (sqlCount == null) {
      if (countWhere == null && sqlFilter == null) {
          sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (countWhere == null && sqlFilter != null) {
         sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (countWhere != null && sqlFilter == null) {
         sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).append(" FOR FETCH ONLY WITH UR").toString();
      }
      else if (countWhere != null && sqlFilter != null) {
           sqlCount = new StringBuffer("SELECT COUNT(*) FROM ").append(countFrom).append(" WHERE ").append(countWhere).append(" AND ").append(sqlFilter).append(" FOR FETCH ONLY WITH UR").toString();
      }
   }

   // Both strings are built on every call; the flag only decides which one is traced and returned.
   if (countOnly) {
        trcLTbsp.x(sqlCount);
        return sqlCount;
   }
   else {
        trcLTbsp.x(sql);
        return sql;
   }

  }



  public void setDatabase(Database db)
  {
     this.database = db;
  }


  public String getDbname()
  {
      return dbname;
  }


  public void setDbname(String value)
  {
      this.dbname = value;
  }


  public Database getDatabase()
  {
    return database;
  }


  /**
   * Returns database, first looking it up by dbname when it is null or has a blank name, and
   * keeping the first Database the lookup returns. The result can still be null when nothing is
   * found or the connection fails.
   */
  public Database getDatabase(Retryable window)
  {

  Context context;
	 Connection conn;    
    Database dbf = null;

   CommonTrace trcFData = (CommonTrace) new NavTrace (this, "getDatabase()");

   if (database == null || database.getName().trim().length() == 0) {

      context = new Context(window);
      conn = subsystem.getConnection(context);
      if (context.getException() != null) {
           trcFData.write(context.getException());
      }
      else {

         Vector vctVector = new Vector();

         dbf = new Database(subsystem, dbname);

         // The Database list query is built with this tablespace as its parent, so it selects the
         // database that holds it.
         context.setSQL(dbf.buildListSQL(subsystem.getZParms(context).getSQLDELI(), this, null));
         dbf.getChildren(context, vctVector);

         if ((vctVector.size() > 0))  {
            setDatabase((Database) vctVector.elementAt(0));
         }
         subsystem.freeConnection(conn);


      }

      // Errors are shown only when the Retryable is a Window, since ErrorHandler needs a
      // Component.
      if ((context.hasError()) && (window instanceof Window)) ErrorHandler.handleError((Component)window, context);
   }
   
   trcFData.x();

   return database;
 }


  
  public void setSubsystem(Subsystem subsystem)
  {
     this.subsystem = subsystem;
  }



  public Subsystem getSubsystem()
  {
    return subsystem;
  }




    /**
     * Chooses the column set. An object-state prefilter decides first: the backup set for opType 1
     * to 3, the restrict set for 4 and 5, and null otherwise. Without one, a SAPScope target gets
     * all columns, a Database target gets the set without dbname, and any other target gets the
     * set with it; version 5 always gets the variant without log and dssize.
     */
    public ContainerColumn[] getColumns(Object target) {
    
       NavCatalogColumn[] columns = null;
       int opType;
       Object objState = null;

       if (prefilterCriteria != null) 
          objState = prefilterCriteria.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);
    
        if (objState != null) {
            // Auto-unboxing of the Integer, so a missing opType throws.
            opType = (Integer)((Hashtable)objState).get("opType");
           
            if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5){
               switch (opType) {
                  case 1:
                  case 2:
                  case 3:
                     columns = detailColumnsBackup_v5;
                     break;
                  case 4:
                  case 5:
                     columns = detailColumnsRestrict_v5;
                     break;
                  default:
                     columns = null;
               }
           }
           else {
               switch (opType) {
                  case 1:
                  case 2:
                  case 3:
                     columns = detailColumnsBackup;
                     break;
                  case 4:
                  case 5:
                     columns = detailColumnsRestrict;
                     break;
                  default:
                     columns = null;
               }
            }
          return columns;
      }
      else if (target instanceof SAPScope) { 
          return detailColumnsAll;      
      } 
      else if (target instanceof Database) {
        if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
           return detailColumns_v5;
        else
           return detailColumns;
      }   
      else {
         if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
           return detailColumns2_v5;
         else
           return detailColumns2;
      }   
   }


    /**
     * Chooses the column map from the target's SAPScope usage, with the same 1-3 and 4-5 split as
     * getColumns and the full map for any other usage. Non-SAPScope targets get columnMap2, the 20
     * positions 0 to 18 plus 22.
     */
    public int[] getColumnMap(Object target) {
       int usage;
       int[] cols;

       if (target instanceof SAPScope) {
          usage = ((SAPScope)target).getUsage();
          if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5){  
              switch (usage) {
                case 1:
                case 2:
                case 3:
                 cols = columnMapBackup_v5;
                 break;
                case 4:
                case 5:
                 cols = columnMapRestrict_v5;
                 break;
                default:
                  cols = columnMapAll_v5;
              }
            }
            else {
             switch (usage) {
              	case 1:
                case 2:
                case 3:
                 cols = columnMapBackup;
                 break;
                case 4:
                case 5:
                 cols = columnMapRestrict;
                 break;
                default:
                  cols = columnMapAll;
             }
           }
       }
       else {
          cols = columnMap2;
       }
       return cols;
    }



  public String getOwner()
  {
    return owner;
  }


  public String getBpool()
  {
    return bpool;
  }


  public void setBpool(String bpool)
  {
     this.bpool = bpool;
  }


  public String getLockRule()
  {
    return lockRule;
  }


  public void setLockRule(String lockRule)
  {
     this.lockRule = lockRule;
  }


  public int getLockMax()
  {
    return lockMax;
  }


  public void setLockMax(int lockMax)
  {
     this.lockMax = lockMax;
  }

  
  /**
   * Sets the long lock maximum that buildCreateSQL and getChangedValues use; the int lockMax read
   * from the catalog is left unchanged.
   */
  public void setLongLockMax(long lLockMax)
  {
     this.lLockMax = lLockMax;
  }


  public String getCloseRule()
  {
    return closeRule;
  }


  public void setCloseRule(String closeRule)
  {
     this.closeRule = closeRule;
  }


  public String getEncodeScheme()
  {
    return encodeScheme;
  }


  public void setEncodeScheme(String encodeScheme)
  {
     this.encodeScheme = encodeScheme;
  }



  public String getMstrPwd()
  {
    return mstrPwd;
  }


  public void setMstrPwd(String mstrPwd)
  {
     this.mstrPwd = mstrPwd;
  }


  public String getLockPart()
  {
    return lockPart;
  }


  public void setLockPart(String lockPart)
  {
     this.lockPart = lockPart;
  }


  public int getMaxRows()
  {
    return maxRows;
  }


  public void setMaxRows(int maxRows)
  {
     this.maxRows = maxRows;
  }


  public int getPartitions()
  {
    return partitions;
  }


   public void setPartitions(int partitions)
  {
     this.partitions = partitions;
  }


  public String getTbspType()
  {
   return tbspType;
  }



  public void setTbspType(String tbspType)
  {
     this.tbspType = tbspType;
  }


  public int getSegSize()
  {
    return segSize;
  }


   public void setSegSize(int segSize)
  {
     this.segSize = segSize;
  }


  public int getNbrTables()
  {
    return(ntables);
  }



   public String getStatus()
  {
    return status;
  }


  public String getEraseRule()
  {
    return eraseRule;
  }


  public void setEraseRule(String eraseRule)
  {
     this.eraseRule = eraseRule;
  }


  public String getSpaceStatus()
  {
    return spaceStatus;
  }


  public void setSpaceStatus(String spaceStatus)
  {
     this.spaceStatus = spaceStatus;
  }


  /**
   * Returns an empty string when the partition has no recorded status.
   */
  public String getPartStatus(int partnum)
  {
    String section = "";

    if (partStatus != null) {
       if (partStatus.containsKey(new Integer(partnum))) 
           section = (String)partStatus.get(new Integer(partnum));
    }

     return section;
  }


  public Hashtable getPartStatus()
  {
       return partStatus;
  }


  /**
   * Partition 1 starts a new table sized by partitions, so statuses must arrive with partition 1
   * first; any later call for partition 1 drops all earlier entries.
   */
  public void setPartStatus(int key, String partStatus)
  {

     // the first partition starts a new table
    if (key == 1) {
            this.partStatus = new Hashtable(getPartitions());
     }

     this.partStatus.put(new Integer(key), partStatus);

  }


  public String getLog()
  {
      return log;
  }


  public void setLog(String value)
  {
      this.log = value;
  }


  public int getDssize()
  {
      return dssize;
  }


  public void setDssize(int value)
  {
      this.dssize = value;
  }


  /**
   * A null CCSID reads as 0, which getChangedValues treats as not set.
   */
  public int getSbcsCcsid() {
       return (sbcsCcsid == null) ? 0 : sbcsCcsid.intValue();
  }


  public void setSbcsCcsid(int ccsid)
  {
      this.sbcsCcsid = new Integer(ccsid);
  }


 public void setMbrCluster(int mbrCluster) {
     this.mbrCluster = mbrCluster;
 }


 /* 
   * isMbrClusterSpecified() returns true if a member cluster value has been set
   */
 public boolean isMbrClusterSpecified() {
     // Any non-zero member cluster value counts as specified, although only 1 writes the clause in
     // buildCreateSQL.
     if (this.mbrCluster == 0 ) 
        return false;
     else
        return true;
 }

  
 public boolean isMbrCluster() 
 {
      if (tbspType.equals("I") || tbspType.equals("K"))  
            return true;
      else
            return false;
 }


  public Partition getTbspMgt() 
  {
        return tbspMgt;
  }


  public void setTbspMgt(Partition tbspMgt)
  {
      this.tbspMgt = tbspMgt;
  }


  public Vector getPartMgt() 
  {
        return partMgt;
  }


  public void setPartMgt(Vector partMgt)
  {
      this.partMgt = partMgt;
  }


  /**
   * Fetches the tablespace-level storage settings through a probe Partition named -1 and keeps the
   * first one returned. When none is returned, the previous tbspMgt stays.
   */
  public void getTbspMgt(Retryable window, boolean usedInTbspCreate) {
      

      Vector vctPartMgt = new Vector();

      // getDatabase() without a Retryable performs no lookup, so the probe may receive a null
      // database.
      Partition part = new Partition(this.getDatabase(), 
                                     this,
                                     "-1");


      part.setUsedInTbspCreate(usedInTbspCreate); 
      part.getTbspMgt(vctPartMgt, window);


      if ((vctPartMgt.size() > 0))  {
                this.tbspMgt = (Partition) vctPartMgt.elementAt(0);
      }

  }


  public void getTbspMgt(Retryable window) {
         getTbspMgt(window, false);
  }



  /**
   * Fetches per-partition settings through the same kind of probe and always replaces partMgt,
   * even with an empty vector.
   */
  public void getPartMgt(Retryable window, boolean usedInTbspCreate) {

      Vector vctPartMgt = new Vector();

      Partition part = new Partition(this.getDatabase(), 
                                     this,
                                     "-1");
 
      part.setUsedInTbspCreate(usedInTbspCreate);
      part.getPartMgt(vctPartMgt, window);
 
      this.partMgt = vctPartMgt;

  }


  public void getPartMgt(Retryable window) {
        getPartMgt(window, false);
  }



   public Vector getAdvisePart()
   {
       return advisePart;
   }


   /**
    * Joins reasons with a semicolon, so EXTENTS = 40 followed by COPY gives EXTENTS = 40;COPY.
    * reason must not be null.
    */
   public void addReason(String text) {

         if (this.reason.length() == 0) {
           this.reason = text;
        } else {
           reason = new StringBuffer(reason).append(";").append(text).toString();
        }
  }


  public String getReason() {
           return reason;
   }



  /**
   * Points the scope at this object on each call before returning it, so a scope shared by several
   * children names the one that asked.
   */
  public Object getSAPScope() {

      if (sapScope != null) {
          sapScope.setObjScope(this);
       }

       return sapScope;
      
   }
 

   protected void setSAPScope(SAPScope sapScope) {
      this.sapScope = sapScope;
   }



   public String getUtilityTimeStamp() {
        return utilityTimeStamp;
   }



   public Integer getNdays() {
        return ndays;
   }


   public void setTimeStampInfo(String timeStamp, Integer ndays) {
               this.utilityTimeStamp = timeStamp;
               this.ndays = ndays;
   }




  public  boolean isLeaf()  {
       return true;
  }

  
  /**
   * Folders use the superclass icon. Objects get one icon when partitions is above 0 and a
   * different one otherwise.
   */
  public Icon getIcon(int type){
   
     if (isContainer) return super.getIcon(type);

     if (getPartitions() > 0)
            return DB2MVSObject.loadIcon(20);
     else
            return DB2MVSObject.loadIcon(105);
      
    }

    
  public String getAuthid()
  {
       return(owner);
  }

    
  /**
   * Builds the info-area title and copies dbname from database when it is blank. Folders show
   * subsystem - database, or only the subsystem. Objects with subsystem DSN1, database DB1 and
   * name TS1 show DSN1 - DB1 - TS1, dropping the parts that are blank.
   */
  public String getNameForInfoArea()
  {

    if (dbname.length() == 0 && database != null)
       dbname = database.getName();

    if (isContainer()) {
      if (dbname.length() > 0)
          return new StringBuffer(String.valueOf(getSubsystem().getName()))
          			.append(" - ")	
          			.append(dbname).toString();
      else
          return getSubsystem().getName();
    }
    else {
        if (dbname.length() == 0)
          return getSubsystem().getName();
        else if (getName().length() == 0)
          return new StringBuffer(String.valueOf(getSubsystem().getName()))
          			.append(" - ")
          			.append(dbname).toString();
        else
          return new StringBuffer(String.valueOf(getSubsystem().getName()))
          			.append(" - ")
          			.append(dbname).append(" - ").append(getName()).toString();

     }
   }

   
  public String getShowRelatedTypeForInfoArea()
  {
    return D390StringPool.get(94);
  }

  
  public String getObjectType()
  {
    return D390StringPool.get(94);
	}

	
	public String[][] getSQLObjectTypes()
  {
    return stringTable;               	
  }
	
		
	/**
	 * Returns the first column of stringTable, one entry per row.
	 */
	public String[] getFindObjectTypes()
	{
    int nRows = stringTable.length;
    String[] s = new String[nRows];
    for (int i = 0; i<nRows; i++) {
          s[i]  = stringTable[i][0];
    }
    return s;                   
	}

			
	public char getDelimiter()
	{
	  return CMDef390.getDelimiter(getSubsystem());
	}

		
	public char getEscCh() 
	{
	  return CMDef390.getEscCh(getSubsystem());
	}

		
	public JPanel getCardPane(Hashtable properties)
	{
    return new LocateTbspCardPane(this, properties);
	}

		
	/**
	 * The four class names pair by position with the four keys returned by getRelatedObjectKeys.
	 */
	public String[] getRelatedObjectTypes()
	{
		String list[] = {
                "db2_390.Package",
                "db2_390.Plan",
                "db2_390.Stogroup",
                "db2_390.Table"
                };
                
    return list;
	}

	
	public String[] getRelatedObjectKeys()
  {
    String list[] = {
                D390StringPool.get(78),
                D390StringPool.get(80),
                D390StringPool.get(88),                                                              
                D390StringPool.get(93)
                };

    return list;
	}


  // ShowRelatedInterface390
  public Context getRelatedObjects(String target,
                                   String category,
                                   Vector actions,
                                   Retryable retryable)
  {
    // The related-object lookup is delegated, passing this tablespace and its subsystem.
    return CMDef390.getRelatedObjects(
             target,
             category,
             actions,
             subsystem,
             this,
             retryable);
  }


  // methods to implement DropInterface
  public CommonContext drop(Retryable retryable)
  {
    // Issues DROP TABLESPACE dbname.name on its own connection; observers receive DELETE only when
    // the context has no error.
    CommonTrace tc = new NavTrace(this, "drop()");
    Context context = new Context(retryable);
    Connection con;
    con = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      tc.write(context.getException());
      tc.x();
      return context;
    }
    // dbname is trimmed and the name is used as stored, so DB1 and TS1 give DROP TABLESPACE
    // DB1.TS1.
    context.setSQL(new StringBuffer("DROP TABLESPACE ")
                   .append(dbname.trim())
                   .append(".")
                   .append(this.getName())
                   .toString());

    DDLExecute cmd = new DDLExecute(context);
    cmd.run();

    if (context.getException() != null)
      tc.write(context.getException());

    if (!context.hasError())
    {
      setChanged();
      notifyObservers("DELETE");
    }
    subsystem.freeConnection(con);
    tc.x();
    return context;
  }


  /**
   * Fills the space and partition status of each Tablespace in objects from -DISPLAY DATABASE
   * output. A null or empty list only adds a message and takes no connection.
   */
  public Context getDisplayStatus(Vector objects, Retryable retryable)
  {
    CommonTrace tc = new NavTrace(this, "getDisplayStatus()");
    Context context = new Context(retryable);
    if ((objects == null) || (objects.size() == 0))
    {
      context.getMessageText().addElement(D390StringPool.get(904));
      tc.x();
      return context;
    }
    Connection con;
    con = subsystem.getConnection(context);
    if (context.getException() != null)
    {
      tc.write(context.getException());
      tc.x();
      return context;
    }

    // create hashtable of hashtables to organize db2 objects to pass into display command
    Hashtable dbTsHash = new Hashtable();
    String sym = getSubsystem().getZParms(context).getSQLDELI();

    // Groups tablespaces by undelimited database name, then by undelimited tablespace name.
    // Entries with an empty database are skipped, and two objects with the same names leave only
    // the later one.
    for (int i=0; i < objects.size(); i++)
    {
      Tablespace tbsp = (Tablespace)objects.elementAt(i);
      String dbname = DB2id.undelimited(tbsp.getDbname(), sym);
      String tblspc = DB2id.undelimited(tbsp.getName(), sym);        
      if (!(dbname.equals("")))
      {
        if (dbTsHash.containsKey(dbname))
          ((Hashtable)dbTsHash.get(dbname)).put(tblspc, tbsp);
        else 
        {
          Hashtable tsHash = new Hashtable();
          tsHash.put(tblspc, tbsp);
          dbTsHash.put(dbname, tsHash);
        }
      }
    }

    // Runs each command group built from the grouping and parses its rows straight away, while the
    // result set is still in the context.
    Vector v = buildDisplayCmd(dbTsHash, sym);
    for (int i = 0; i < v.size(); i++)
    {
      context.setSQL((Vector)v.elementAt(i));
      CommandExecute cmd = new CommandExecute(context, "TS");
      cmd.run();
      // issue display command and update status fields
      if (context.getException() == null)
        updateStatus(context, dbTsHash);
    }
    
    subsystem.freeConnection(con);
    tc.x();
    return context;
  }

  
  /**
   * Builds one -DISPLAY DATABASE (db) SPACENAM command per database, passing its tablespace names,
   * LIMIT(*) and the delimiter to addCommands. The order of databases follows the Hashtable and is
   * not fixed.
   */
  public CommandVector buildDisplayCmd(Hashtable dbTsHash, String sym)
  {
    CommandVector cmd = new CommandVector();
    String limit = " LIMIT(*)"; 
    String spaceFilter = "";
    
    Enumeration dbEnum = dbTsHash.keys();
    while (dbEnum.hasMoreElements())
    {
      String db = (String)dbEnum.nextElement();
      Hashtable tsHash = (Hashtable)dbTsHash.get(db);
      Vector tsV = new Vector();
      Enumeration tsEnum = tsHash.keys();
      spaceFilter = new StringBuffer("-DISPLAY DATABASE (").append(db).append(") SPACENAM").toString();
      while (tsEnum.hasMoreElements())
      {
        String spacenam = (String)tsEnum.nextElement();
        tsV.addElement(spacenam);
      }
      cmd.addCommands(spaceFilter, tsV, limit, sym);    
    }
    return cmd;
  }


  // populate tablespace status and partitions status information
  public void updateStatus(Context context, Hashtable dbTsHash)
  {
  // dbTsHash contains each object which needs its status updated
    CommonTrace tc = new NavTrace(this, "updateStatus");
    // update status fields
    ResultSet rs = context.getResultSet();
    // Each row gives the database (column 2), tablespace (3), partition (5) and status (6), and
    // only objects present in dbTsHash are updated.
    try
    {
      while(rs.next())
      {
        // Partition 0 is the whole space. Any other number clears the space status and records
        // that partition's status.
        String db = rs.getString(2).trim();
        String tblspc = rs.getString(3).trim();
        int part = rs.getInt(5);
        String status = rs.getString(6).trim();
        
        if (dbTsHash.containsKey(db))
        {
          Hashtable tsHash = (Hashtable)dbTsHash.get(db);
          if (tsHash.containsKey(tblspc))
          {
            Tablespace tbsp = (Tablespace)tsHash.get(tblspc);  
            if (part==0)
              tbsp.setSpaceStatus(status);
            else
            {
              tbsp.setSpaceStatus("");
              tbsp.setPartStatus(part, status);
            }
            tc.write(new StringBuffer("Tablespace name: ").append(tbsp.getName()).append(" Tablespace object status: ").append(
                     tbsp.getSpaceStatus()).append("\n").toString());
                     
            // The trace loop assumes keys 1 to size, as setPartStatus builds them.
            Hashtable temp = tbsp.getPartStatus();
            for (int j = 1; j < (temp.size() + 1); j++)
            {
              tc.write(new StringBuffer("Tablespace part: ").append(j).append(" status: ").append((String)temp.get(new Integer(j))).append("\n").toString());
            }
          }
        }
      }

      // Closing and clearing the statement lets the next command group reuse the context.
      rs.close();
      context.getStatement().close();
      context.setStatement(null);
      context.setResultSet(null);
      
    }
    catch (Exception e)
    {
      context.setException(e);
      try
      {
        if (context.getStatement() != null)
        {
          if (rs != null)
            rs.close();
          context.getStatement().close();
        }
        context.setStatement(null);
        context.setResultSet(null);        
      }
      catch (SQLException se)
      {
        tc.write( new StringBuffer("SQLException=").append(se.getErrorCode()).toString());
      }
    }
    tc.x();
  }

  // Start and stop methods
  public Context StartObj(Hashtable parms,
                         Retryable retryable,
                         SQLInterface sql)
  {
    // Starting is delegated to the parent Database, looked up when needed; without a database the
    // context carries only the undefined-object message.
    Database db;
    Context context;
    if ((db = getDatabase(retryable)) == null)
    {
      context = new Context();
      Vector meslist = new Vector();
      meslist.addElement(CMDef.UNDEFINED_OBJECT);
      context.setMessageText(meslist);
    }
    else
      context = db.StartObj(parms, retryable, sql);
    return context;
  }

  public Context StopObj(Hashtable parms,
                        Retryable retryable,
                        SQLInterface sql)
  {
    CommonTrace tc = new NavTrace(this, "StopObj");
    Context context = new Context(retryable);
    tc.x(new StringBuffer(" The hashtable is ").append(parms.toString()).toString());
    return context;
  }


  // display method does require object collection lookup
  public Context display(NavObject[] objlist,
                         Hashtable nodeFilters,
                        Retryable retry)
  {
    // Builds the tablespace list. A non-empty array of plain objects is used as given, and every
    // element must then be a Tablespace. A null array, or a collection as first element, fetches
    // every tablespace related to the database instead.
    Context context;
    Vector v;
    Database db = null;
    Vector slist;
    if ((objlist != null) &&
          ((objlist.length <= 0) ||
           (!(objlist[0] instanceof ObjectCollection_390))))
    {
      slist = new Vector(objlist.length);
      for (int i = 0; i < objlist.length; i++)
      {
        slist.addElement((Tablespace)objlist[i]);
      }
      context = new Context(retry);
    }
    else
    {
      slist = new Vector();
      if ((db = getDatabase(retry)) == null)
      {
        Context retval = new Context();
        Vector meslist = new Vector();
        meslist.addElement(CMDef.UNDEFINED_OBJECT);
        retval.setMessageText(meslist);
        return retval;
      }
      context = db.getRelatedObjects("db2_390.Tablespace", slist, retry);
    }
    // An empty list ends with a message and no command is issued.
    if (slist.isEmpty())
    {
      Vector meslist = new Vector();
      meslist.addElement(D390StringPool.get(1582));
      context.setMessageText(meslist);
      return context;
    }
    if (context.getException() == null)
    {
      if ((db == null) && ((db = getDatabase(retry)) == null))
      {
        Vector meslist = new Vector();
        meslist.addElement(CMDef.UNDEFINED_OBJECT);
        context.setMessageText(meslist);
        return context;
      }
      v = new CommandVector();
                                                                           
			// The Database builds the DISPLAY commands from the list, the node filters and the
			// delimiter.
			v = db.buildDisplayCmd(slist, nodeFilters, getSubsystem().getZParms(context).getSQLDELI());
      
      // The commands run in order and stop after the first exception.
      for(int i = 0; ((i < v.size()) &&
                      (context.getException() == null)); i++)
      {
        context.setSQL((Vector)v.elementAt(i));
        getSubsystem().executeDB2Command(context, "NO");
      }
    }
    return context;
  }

  /**
   * With an SQLInterface the CREATE text is only collected. Otherwise it runs on a new connection,
   * and on success refreshDetails reloads the catalog values, adding its error or warning to the
   * result.
   */
  public Context create(Retryable retryable, SQLInterface sql)
  {
    CommonTrace tc = new NavTrace(this, "create");
    tc.write(toString());
    Context context = new Context(retryable);
    DDLExecute ddl;
    String cmd;
    cmd = buildCreateSQL();
    if (sql != null)
      sql.addSQL(cmd);
    else
    {
      Connection con;
      con = subsystem.getConnection(context);
      if (context.getException() != null)
      {
        tc.write(context.getException());
        tc.x();
        return context;
      }
      context.setSQL(cmd);
      ddl = new DDLExecute(context);
      ddl.run();
      subsystem.freeConnection(con);
      if (context.getException() != null)
        tc.write(context.getException());
      else
      {
        Context rcontext = refreshDetails(retryable);
        if ((rcontext.hasError()) ||
            (rcontext.hasWarning()))
          context.addContext(rcontext);
      }
    }
    tc.x();
    return context;
  }

  /**
   * Builds CREATE TABLESPACE text from the fields. tbspMgt must be set, partMgt too when
   * partitions is not 0, and tbspType, lockRule, closeRule and mstrPwd must be non-null. For
   * example, type L, TS1 in DB1 with storage group SG1, priqty 720 and secqty -1 starts create
   * large tablespace TS1 in DB1 using stogroup SG1 priqty 720.
   */
  public String buildCreateSQL()
  {
    CommonTrace tc = new NavTrace(this, "buildCreateSQL");
    String createDDL = new String("create ");
    if (tbspType.trim().equals("L"))
    {
      createDDL = createDDL + new String("large ");
    }
    else if (tbspType.trim().equals("O"))
    {
      createDDL = createDDL + new String("lob ");
    }
    createDDL = createDDL + new String("tablespace ") + getName() + " in "
         + dbname;
    if (tbspMgt.storType.equals("I"))
    {
      createDDL = createDDL + " using stogroup " + tbspMgt.storName;
      if (tbspMgt.pQty > -1)
      {
        createDDL = createDDL + " priqty " + tbspMgt.pQty;
      }
      if (tbspMgt.sQty > -1)
      {
        createDDL = createDDL + " secqty " + tbspMgt.sQty;
      }
      if (tbspMgt.eraseRule != null && tbspMgt.eraseRule.equals("Y"))
      {
        createDDL = createDDL + " erase YES ";
      }
      // A deferred define of Y writes DEFINE NO.
      if (tbspMgt.deferDefine != null && tbspMgt.deferDefine.equals("Y"))
      {
        createDDL = createDDL + " DEFINE NO ";
      }
    }
    // Storage type E names a catalog through using vcat.
    if (tbspMgt.storType.equals("E"))
    {
      createDDL = createDDL + " using vcat " + tbspMgt.vcatName;
    }
    // freePage and pctFree values of -1 are left out.
    if (tbspMgt.freePage > -1)
    {
      createDDL = createDDL + " freepage " + tbspMgt.freePage;
    }
    if (tbspMgt.pctFree > -1)
    {
      createDDL = createDDL + " pctfree " + tbspMgt.pctFree;
    }
    // Group buffer pool caching: A, N and S map to ALL, NONE and SYSTEM, and any other value,
    // blank included, writes CHANGED.
    if (tbspMgt.gbpCache.trim().equals("A"))
    {
      createDDL = createDDL + " gbpcache ALL";
    }
    else if (tbspMgt.gbpCache.trim().equals("N"))
    {
      createDDL = createDDL + " gbpcache NONE";
    }
    else if (tbspMgt.gbpCache.trim().equals("S"))
    {
      createDDL = createDDL + " gbpcache SYSTEM";
    }
    else
    {
      createDDL = createDDL + " gbpcache CHANGED";
    }
	// Track-modification is skipped for LOB tablespaces and when unset; N gives NO and any other
	// value gives YES.
	if (!tbspType.trim().equals("O") && tbspMgt.trackmod != null)
	{
		if (tbspMgt.trackmod.trim().equals("N"))
	    {
	      createDDL = createDDL + " trackmod NO";
	    }
	    else
	    {
	      createDDL = createDDL + " trackmod YES";
	    }
	}
      
      
    // Only LOB tablespaces get the log clause here, and log must be non-null for them.
    if (tbspType.trim().equals("O"))
    {
      if (log.equals("Y"))
      {
        createDDL = createDDL + " log YES";
      }
      else
      {
        createDDL = createDDL + " log NO";
      }
    }
    if (dssize > 0)
      createDDL = createDDL + " DSSIZE " + dssize + "G";
    // A partitioned tablespace gets numparts n and, when partMgt is not empty, a parenthesised
    // list of part clauses separated by commas: partitions 2 gives numparts 2 ( part 1 ..., part 2
    // ... ).
    if (partitions != 0)
    {
      createDDL = createDDL + " numparts " + partitions;
      if (!partMgt.isEmpty())
      {
        Partition part;
        createDDL = createDDL + " (";
        for (int zi = 0; zi < partMgt.size(); zi ++)
        {
          part = (Partition)partMgt.elementAt(zi);
          tc.write("Partition " + zi + ".........................."); 
          tc.write("storType='"+part.storType+"'"); 
          tc.write("storName='"+part.storName+"'"); 
          tc.write("vcatName='"+part.vcatName+"'"); 
          tc.write("pQty='"+part.pQty+"'");
          tc.write("sQty='"+part.sQty+"'");
          tc.write("freePage='"+part.freePage+"'");
          tc.write("pctFree='"+part.pctFree+"'");
          tc.write("gbpCache='"+part.gbpCache+"'");
          if(part.eraseRule != null)
            tc.write("eraseRule='"+part.eraseRule+"'");
          else
            tc.write("eraseRule is null");
          if(part.compress != null) 
          	tc.write("compress='"+part.compress+"'");
          // Each part clause repeats the storage, free space, cache, trackmod and compress
          // choices. Under a storage group, a set erase rule writes YES or NO, whereas the
          // tablespace level only ever writes erase YES.
          createDDL = createDDL + " part " + part.partition;
          if (part.storType.equals("I"))
          {
            createDDL = createDDL + " using stogroup " + part.storName;
            if (part.pQty > -1)
            {
              createDDL = createDDL + " priqty " + part.pQty;
            }
            if (part.sQty > -1)
            {
              createDDL = createDDL + " secqty " + part.sQty;
            }
            if(part.eraseRule != null){
              if(part.eraseRule.trim().equals("Y"))
                createDDL = createDDL + " erase YES";
              else
                createDDL = createDDL + " erase NO";
            }
          }
          if (part.storType.equals("E"))
          {
            createDDL = createDDL + " using vcat " + part.vcatName;
          }
          if (part.freePage > -1)
            createDDL = createDDL + " freepage " + part.freePage;
          if (part.pctFree > -1)
            createDDL = createDDL + " pctfree " + part.pctFree;
          if (part.gbpCache.trim().equals("A"))
            createDDL = createDDL + " gbpcache ALL";
          else if (part.gbpCache.trim().equals("N"))
            createDDL = createDDL + " gbpcache NONE";
          else if (part.gbpCache.trim().equals("S"))
            createDDL = createDDL + " gbpcache SYSTEM";
          else
            createDDL = createDDL + " gbpcache CHANGED";
		   if (!tbspType.trim().equals("O") && part.trackmod != null)
	      {
	      		if (part.trackmod.trim().equals("N"))
		        {
		          createDDL = createDDL + " trackmod NO";
		        }
		        else
		        {
		          createDDL = createDDL + " trackmod YES";
		        }
	      }
		        
          if(part.compress != null){
            if(part.compress.trim().equals("Y"))
              createDDL = createDDL + " compress YES";
            else
              createDDL = createDDL + " compress NO";
            
          }  
          // No comma follows the last part.
          if (zi != partMgt.size() - 1)
            createDDL = createDDL + ", ";
        }
        createDDL = createDDL + " )";
      }
    }
    if(mbrCluster == 1)
      createDDL = createDDL + " member cluster";
    if (segSize != 0)
    {
      createDDL = createDDL
           + " segsize " + segSize;
    }
    if (bpool != null && bpool.length() != 0)
    {
      createDDL = createDDL + " bufferpool " + bpool;
    }
    if (lockRule.equals("S"))
    {
      createDDL = createDDL + " locksize TABLESPACE";
    }
    else if (lockRule.equals("T"))
    {
      createDDL = createDDL + " locksize TABLE";
    }
    else if (lockRule.equals("P"))
    {
      createDDL = createDDL + " locksize PAGE";
    }
    else if (lockRule.equals("R"))
    {
      createDDL = createDDL + " locksize ROW";
    }
    else
    {
      createDDL = createDDL + " locksize ANY";
    }
    // -1 writes lockmax SYSTEM, 0 or more writes the number, and values below -1 such as -999
    // leave lockmax out.
    if(lLockMax>=-1){
      if(lLockMax==-1)
      	createDDL = createDDL + " lockmax SYSTEM";
      else
        createDDL = createDDL + " lockmax " + lLockMax;
    }
    if (closeRule.trim().equals("Y"))
    {
      createDDL = createDDL + " close YES";
    }
    else
    {
      createDDL = createDDL + " close NO";
    }
    // mstrPwd must be non-null; a blank value leaves dsetpass out.
    if (mstrPwd.trim().length() != 0)
    {
      createDDL = createDDL + " dsetpass " + mstrPwd;
    }
    // Compression comes from the tablespace-level settings: Y gives YES and any other set value
    // gives NO.
    if(tbspMgt.compress != null){
      if(tbspMgt.compress.trim().equals("Y"))
        createDDL = createDDL + " compress YES";
      else
        createDDL = createDDL + " compress NO";
    }
    
    if(encodeScheme != null){
      if (encodeScheme.trim().equals("A"))
      {
        createDDL = createDDL + " ccsid ASCII";
      }
      else
      {
        createDDL = createDDL + " ccsid EBCDIC";
      }
    }
    // lockpart is always written, as NO when the flag is null or not Y.
    if (lockPart != null && lockPart.trim().equals("Y")) 
    {
      createDDL = createDDL + " lockpart YES";
    }
    else
    {
      createDDL = createDDL + " lockpart NO";
    }
    if(maxRows > 0)
    {
      createDDL = createDDL + " maxrows " + maxRows;
    }
    tc.x();
    return createDDL;
  }



    // Alter the tablespace, or only collect the SQL when ddl is given
    public Context alter(Retryable dibr, Hashtable ht1, Hashtable ht2,
            Vector v, SQLInterface ddl) {

        // Traces the three inputs, builds the ALTER statements with buildAlterSQL, and either
        // collects them in ddl or runs them on a new connection followed by refreshDetails. ht1
        // must be non-null, while ht2 and v may be null.
        CommonTrace ct = new NavTrace(this, "alter");
        Hashtable ht = null;
        Context cr = new Context(dibr);
        int count = 0;
        int i = 0;
        String[] sql;

        if (ht1.isEmpty())
            ct.write("ht1 is empty");
        else {
            ct.write("ht1 hashtable contents:");
            // Keep the dataset password out of the trace
            Hashtable traced = (Hashtable) ht1.clone();
            if (traced.containsKey(HT_DSETPASS))
                traced.put(HT_DSETPASS, "********");
            ct.write(traced);
        }

        if (ht2 == null || ht2.isEmpty())
            ct.write("ht2 is empty");
        else {
            ct.write("ht2 hashtable contents:");
            ct.write(ht2);
        }

        if (v == null) {
            ct.write("vector is null");
        } else {
            ct.write("there are " + v.size() + " entries in vector v");
            for (i=0; i < v.size(); i++) {
                ht = (Hashtable) v.elementAt(i);
                ct.write("Contents of ht hashtable:");
                ct.write(ht);
            }
        }

        // Now we have to build a series of SQL statements
        // based on the 1st hashtable, the 2nd hashtable
        // and the vector with hashtables

        // Count up the size of the array we need
        if (!ht1.isEmpty())
            count++;

        // This count only decides whether there is anything to alter; buildAlterSQL sizes its own
        // array.
        if (ht2 != null && !ht2.isEmpty())
            count++;

        if (v != null)
            count += v.size();

        // With no changes the empty context is returned and no connection is taken.
        if (count == 0) {
            ct.x("nothing to alter");
            return cr;
        }

        // Get the system escape character
        ZParms zparms = subsystem.getZParms(cr);
        if (cr.getException() != null) {
            ct.write(cr.getException());
            ct.x();
            return cr;
        }

        // The escape string is needed to clear a dataset password that was left blank.
        String escape = zparms.getSQLEscape();
        sql = buildAlterSQL(ht1, ht2, v, escape);

        // First handled nested
        if (ddl != null) {
            // Add the SQL to the collection of SQL statements
            ddl.addSQL(sql);

        } else {

            // Now we need a JDBC connection to execute the SQL
            Connection c = subsystem.getConnection(cr);
            if (cr.getException() != null) {
                ct.write(cr.getException());
                ct.x();
                return cr;
            }

            // All statements go to DDLExecute together as one array.
            cr.setSQL(sql);
            DDLExecute e = new DDLExecute(cr);
            e.run();

            // Free the connection
            subsystem.freeConnection(c);

            if (cr.getException() != null)
                ct.write(cr.getException());
            else {
                // refresh
                Context rcsp = null;
                // The refresh loads the altered values back from the catalog, and its errors or
                // warnings are added to the result.
                rcsp = refreshDetails(dibr);
                if (rcsp.hasError() || rcsp.hasWarning())
                    cr.addContext(rcsp);
            }
        }

        ct.x();
        return cr;
    }


    // Build the Alter SQL
    public String[] buildAlterSQL(Hashtable ht1, Hashtable ht2, Vector v,
            String escape) {

        // Builds one statement for the tablespace-wide options of ht1 and ht2 together, then one
        // statement per partition table in v. For example, ht1 with a bufferpool, an empty ht2 and
        // two partition tables give an array of 3: alter tablespace DB1.TS1 bufferpool BP1, then
        // two statements each starting alter tablespace DB1.TS1 part n.
        Hashtable ht = null;
        String[] sql = null;
        int count = 0;
        int i = 0;
        Integer intVal;

        if (!ht1.isEmpty() || (ht2 != null && !ht2.isEmpty()))
            count++;
        if (v != null)
            count += v.size();

        // Slot count: 1 when either hashtable has changes, plus one for each entry of v.
        sql = new String[count];

        count = 0;

        // Now we have to build a series of SQL statements
        // based on the 1st hashtable, the 2nd hashtable
        // and the vector with hashtables

        if (!ht1.isEmpty()) {		 	// First SQL statement will contain all info
            // We will not add the partition clause
            sql[count] = "alter tablespace " + dbname + "." + getName();

            if (((String) ht1.get(HT_BUFFERPOOL)) != null && ((String) ht1.get(HT_BUFFERPOOL)).trim().length() > 0)
                sql[count] += " bufferpool " + ht1.get(HT_BUFFERPOOL);

            if (ht1.get(HT_LOCKSIZE) != null) {
                if (ht1.get(HT_LOCKSIZE).equals("A"))
                    sql[count] += " locksize ANY ";
                else if (ht1.get(HT_LOCKSIZE).equals("S"))
                    sql[count] += " locksize TABLESPACE ";
                else if (ht1.get(HT_LOCKSIZE).equals("T"))
                    sql[count] += " locksize TABLE ";
                else if (ht1.get(HT_LOCKSIZE).equals("P"))
                    sql[count] += " locksize PAGE ";
                else if (ht1.get(HT_LOCKSIZE).equals("R"))
                    sql[count] += " locksize ROW ";
                else
                    sql[count] += " locksize LOB ";
            }

            // The Long is unboxed in the comparison; -1 means SYSTEM and values below -1 are left
            // out.
            if ((Long) ht1.get(HT_LOCKMAX) != null && (Long) ht1.get(HT_LOCKMAX) >= -1) {
                if (((Long) ht1.get(HT_LOCKMAX)).longValue() == -1)
                    sql[count] += " lockmax SYSTEM ";
                else
                    sql[count] += " lockmax " + ((Long) ht1.get(HT_LOCKMAX)).toString();
            }

            if (ht1.get(HT_CLOSE) != null) {
                if (ht1.get(HT_CLOSE).equals("N"))
                    sql[count] += " close NO ";
                else
                    sql[count] += " close YES ";
            }

            // A blank password is cleared by writing the escape string twice with a space between.
            if (ht1.get(HT_DSETPASS) != null) {
                if (((String) ht1.get(HT_DSETPASS)).trim().length() != 0)
                    sql[count] += " dsetpass " + ht1.get(HT_DSETPASS);
                else
                    sql[count] += " dsetpass " + escape + " " + escape;
            }

            if (ht1.get(HT_ERASE) != null) {
                if (((String) ht1.get(HT_ERASE)).trim().equals("Y"))
                    sql[count] += " erase YES ";
                else
                    sql[count] += " erase NO ";
            }

            if (ht1.get(HT_LOCKPART) != null) {
                if (((String) ht1.get(HT_LOCKPART)).trim().equals("Y"))
                    sql[count] += " lockpart YES ";
                else
                    sql[count] += " lockpart NO ";
            }

            // Note, the I got the ht1 ht entry as an Integer
            intVal = (Integer) ht1.get(HT_MAXROWS);
            if (intVal != null && intVal.intValue() > 0)
                sql[count] += " maxrows " + ht1.get(HT_MAXROWS);

            if (ht1.get(HT_LOG) != null) {
                if (((String) ht1.get(HT_LOG)).trim().equals("N"))
                    sql[count] += " log NO ";
                else
                    sql[count] += " log YES ";
            }

            if (ht1.get(HT_CCSID) != null) {
                sql[count] += " CCSID " + ((Integer) ht1.get(HT_CCSID)).toString();
            }
        }

        // Options from ht2 go into the same first statement
        if (ht2 != null && !ht2.isEmpty()) {
            // When ht1 is empty the statement is started here, so the ht2 options still follow the
            // tablespace name.
            if (ht1.isEmpty())
                sql[count] = "alter tablespace " + dbname + "." + getName();

            // Values of -1 in a partition table mean unchanged and are left out; string options
            // are written only when present.
            if (((Integer) ht2.get(Partition.HT_FREEPAGE)) != null
                    && ((Integer) ht2.get(Partition.HT_FREEPAGE)).intValue() > -1)
                sql[count] += " freepage " + ht2.get(Partition.HT_FREEPAGE);

            if (((Integer) ht2.get(Partition.HT_PCTFREE)) != null
                    && ((Integer) ht2.get(Partition.HT_PCTFREE)).intValue() > -1)
                sql[count] += " pctfree " + ht2.get(Partition.HT_PCTFREE);

            if (ht2.get(Partition.HT_STOGROUP) != null)
                sql[count] += " using stogroup " + ht2.get(Partition.HT_STOGROUP);

            intVal = (Integer) ht2.get(Partition.HT_PRIQTY);
            if (intVal != null && intVal.intValue() > -1)
                sql[count] += " priqty " + intVal;

            intVal = (Integer) ht2.get(Partition.HT_SECQTY);
            if (intVal != null && intVal.intValue() > -1)
                sql[count] += " secqty " + intVal;

            if ((String) ht2.get(Partition.HT_ERASE) != null) {
                if (((String) ht2.get(Partition.HT_ERASE)).trim().equals("Y"))
                    sql[count] += " erase YES ";
                else
                    sql[count] += " erase NO ";
            }

            if (ht2.get(Partition.HT_VCAT) != null) {
                sql[count] += " using vcat " + ht2.get(Partition.HT_VCAT);
            }

            if ((String) ht2.get(Partition.HT_COMPRESS) != null) {
                if (((String) ht2.get(Partition.HT_COMPRESS)).trim().equals("Y"))
                    sql[count] += " compress YES ";
                else
                    sql[count] += " compress NO";
            }

            if ((String) ht2.get(Partition.HT_GBPCACHE) != null) {

                String gbpCache = ((String) ht2.get(Partition.HT_GBPCACHE)).trim();

                if (gbpCache.equals("A"))
                    sql[count] += " gbpcache ALL";
                else if (gbpCache.equals("N"))
                    sql[count] += " gbpcache NONE";
                else if (gbpCache.equals("S"))
                    sql[count] += " gbpcache SYSTEM";
                else
                    sql[count] += " gbpcache CHANGED";
            }

            if ((String) ht2.get(Partition.HT_TRACKMOD) != null) {
                if (((String) ht2.get(Partition.HT_TRACKMOD)).trim().equals("N"))
                    sql[count] += " trackmod NO";
                else
                    sql[count] += " trackmod YES";
            }
        }

        // Second type of SQL -- 1 SQL per row in vector
        if (ht1.isEmpty() && (ht2 == null || ht2.isEmpty()))		 	// Partition statements start at index 0
            count--;					 	// when no first statement was built

        // When a first statement exists, count is still 0 here, so ++count writes the partition
        // statements from index 1 onward.
        if (v != null && v.size() > 0) {
            for (i=0; i < v.size(); i++) {
                ht = (Hashtable) v.elementAt(i);
                // Each partition statement names its partition with part n, taken from the HT_PART
                // value.
                sql[++count] = "alter tablespace " + dbname + "." + getName()
                        + " part " + ht.get(Partition.HT_PART);

                if (((Integer) ht.get(Partition.HT_FREEPAGE)) != null
                        && ((Integer) ht.get(Partition.HT_FREEPAGE)).intValue() > -1)
                    sql[count] += " freepage " + ht.get(Partition.HT_FREEPAGE);

                if (((Integer) ht.get(Partition.HT_PCTFREE)) != null
                        && ((Integer) ht.get(Partition.HT_PCTFREE)).intValue() > -1)
                    sql[count] += " pctfree " + ht.get(Partition.HT_PCTFREE);

                if (ht.get(Partition.HT_STOGROUP) != null)
                    sql[count] += " using stogroup " + ht.get(Partition.HT_STOGROUP);

                intVal = (Integer) ht.get(Partition.HT_PRIQTY);
                if (intVal != null && intVal.intValue() > -1)
                    sql[count] += " priqty " + intVal;

                intVal = (Integer) ht.get(Partition.HT_SECQTY);
                if (intVal != null && intVal.intValue() > -1)
                    sql[count] += " secqty " + intVal;

                if ((String) ht.get(Partition.HT_ERASE) != null) {
                    if (((String) ht.get(Partition.HT_ERASE)).trim().equals("Y"))
                        sql[count] += " erase YES ";
                    else
                        sql[count] += " erase NO ";
                }

                if (ht.get(Partition.HT_VCAT) != null) {
                    sql[count] += " using vcat " + ht.get(Partition.HT_VCAT);
                }

                if ((String) ht.get(Partition.HT_COMPRESS) != null) {
                    if (((String) ht.get(Partition.HT_COMPRESS)).trim().equals("Y"))
                        sql[count] += " compress YES ";
                    else
                        sql[count] += " compress NO";
                }

                if ((String) ht.get(Partition.HT_GBPCACHE) != null) {

                    String gbpCache = ((String) ht.get(Partition.HT_GBPCACHE)).trim();

                    if (gbpCache.equals("A"))
                        sql[count] += " gbpcache ALL";
                    else if (gbpCache.equals("N"))
                        sql[count] += " gbpcache NONE";
                    else if (gbpCache.equals("S"))
                        sql[count] += " gbpcache SYSTEM";
                    else
                        sql[count] += " gbpcache CHANGED";
                }

                if ((String) ht.get(Partition.HT_TRACKMOD) != null) {
                    if (((String) ht.get(Partition.HT_TRACKMOD)).trim().equals("N"))
                        sql[count] += " trackmod NO";
                    else
                        sql[count] += " trackmod YES";
                }
            }
        }

        return sql;
    }


    // These are all methods where we compare
    // the contents of each value to the contents
    // in the same field from the original resource
    public Hashtable getChangedValues(Tablespace changedRes) {
        // Returns a table keyed by the HT_ constants that holds this object's value wherever it
        // differs from the argument's; buildAlterSQL turns it into ALTER clauses. bpool, lockRule,
        // closeRule, mstrPwd, lockPart and tbspType must be non-null, and log too after version 5.
        Hashtable ht = new Hashtable(10);

        if (!bpool.equals(changedRes.bpool))
            ht.put(HT_BUFFERPOOL, bpool);

        if (!lockRule.equals(changedRes.lockRule))
            ht.put(HT_LOCKSIZE, lockRule);

        // The long lLockMax is compared with the argument's int lockMax, and -999 is never stored.
        // lLockMax -1 against lockMax 0 stores Long(-1), which becomes lockmax SYSTEM.
        if (lLockMax != changedRes.lockMax && lLockMax != -999)
            ht.put(HT_LOCKMAX, new Long(lLockMax));

        if (!closeRule.equals(changedRes.closeRule))
            ht.put(HT_CLOSE, closeRule);

        if (!mstrPwd.equals(changedRes.mstrPwd))
            ht.put(HT_DSETPASS, mstrPwd);

        if (eraseRule != null && !eraseRule.equals(changedRes.eraseRule))
            ht.put(HT_ERASE, eraseRule);

        if (!lockPart.equals(changedRes.lockPart))
            ht.put(HT_LOCKPART, lockPart);

        // maxRows is not compared for LOB tablespaces.
        if (!tbspType.equals("O") && maxRows != changedRes.maxRows)
            ht.put(HT_MAXROWS, new Integer(maxRows));

        // log is compared only after version 5, where the catalog row has it.
        if (getSubsystem().getDB2Version() != Subsystem.DB2VERSION_5 && !log.equals(changedRes.log))
            ht.put(HT_LOG, log);

        // A CCSID of 0 is never put into the changes
        int iTmp = changedRes.getSbcsCcsid();
        int myCcsid = getSbcsCcsid();

        if (myCcsid != 0 && myCcsid != iTmp)
            ht.put(HT_CCSID, new Integer(myCcsid));

        return ht;
    }


    public Vector getChangedValues(Vector vnew) {
        // Compares this.partMgt against the partitions in vnew and
        // returns a vector of hashtables describing any changes
        Vector v = new Vector();
        int i = 0;
        int j = 0;
        boolean found = false;
        Partition p = null;
        Partition pnew = null;
        Hashtable chg = null;

        Vector vold = partMgt;

        // Partitions are matched by trimmed name. Entries of vnew with no counterpart in partMgt
        // are ignored, and partMgt must be non-null.
        for (i = 0; i < vold.size(); i++) {
            found = false;
            p = (Partition) vold.elementAt(i);
            String pold = p.getName().trim();

            // The inner loop stops at the first matching name.
            for (j = 0; !found && j < vnew.size(); j++) {
                pnew = (Partition) vnew.elementAt(j);
                String pnewnm = pnew.getName().trim();

                if (pold.equals(pnewnm)) {			// match
                    found = true;
                    chg = p.getChangedValues(pnew);		// ht is empty if nothing changed
                    if (!chg.isEmpty()) {
                        // Each changed partition's table is tagged with the change action for the
                        // caller.
                        chg.put(Partition.HT_ACTION, Partition.HT_ACTION_CHG);
                        v.addElement(chg);
                    }
                }
            }
        }
        return v;
    }


    // Runs the count query in cParms and stores the result in cnt[0]
    public Context getChildCount(Context cParms, int[] cnt) {
        // Executes the SQL already in cParms, stores the single COUNT(*) value in cnt[0] and
        // closes the statement. If execution fails, cnt[0] keeps its previous value.
        CommonTrace ct = new NavTrace(this, "getChildCount");
        SQLExecute sqlE = null;
        ResultSet rs = null;

        sqlE = new SQLExecute(cParms);
        sqlE.run();

        if (cParms.getException() != null) {
            ct.write(cParms.getException());
            ct.x();
            return cParms;
        }

        rs = cParms.getResultSet();
        try {
            while (rs.next()) {
                // Really should use ResultSetMetaData
                // instead of getInt(1).
                cnt[0] = rs.getInt(1);
            }
            cParms.getStatement().close();
        } catch(Exception x) {
            cParms.setException(x);
            ct.write(cParms.getException());
            ct.x();
            return cParms;
        }

        ct.x("COUNT of children = " + cnt[0]);
        return cParms;
    }


/**
 * Tablespace/Index All RUNSTATS.
 *
 * @param utility_tab represents information given by the user.
 * @param r instance of Retryable from user interface. (null for CLI call)
 * @param sqli instance of SQLInterface from user interface
 *
 */

   public Context runstats( Hashtable utility_tab,
                            Retryable r,
                            SQLInterface sqli)

   {
      // Runs RUNSTATS TABLESPACE through DSNUTILSExecute, or only collects the query text when
      // given an SQLInterface. When the utility stops, restart data is saved as statement 1.
      CommonTrace t = new NavTrace(this,"runstats");
      t.write("Content of the hash table for RUNSTATS TABLESPACE:");
      t.write(utility_tab);

      Context con = new Context(r);
      Connection conn = null;
      conn = subsystem.getConnection(con);
      if (con.getException() == null)
      {
         String escapeChar = subsystem.getZParms(con).getSQLEscape();

         DSNUTILSOptions options = new DSNUTILSOptions();

         // A utility id is set only for live runs: the caller's utilityid when restarting,
         // otherwise a generated one.
         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               options.setUtilityId((String)utility_tab.get("utilityid"));
            else
               options.setUtilityId();
         }

         options.setUtilityName("RUNSTATS TABLESPACE");

         options.setUtilityStatement(buildRunstatsStmt(utility_tab, escapeChar));

         options.setCommit(true);

         DSNUTILSExecute ute = new DSNUTILSExecute(con,options);
         // In SHOWSQL mode nothing runs and no restart check is made.
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,con));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,options.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               options.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(options);

               if (contxt.getException() != null)
                  con.addContext(contxt);
            }
         }
      }
      // The connection goes back to the pool on every path, including when getConnection failed.
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return con;
   }


/**
 * Builds RUNSTATS TABLESPACE Statement.
 *
 * @param utility_tab Represents information given by the user.
 *
 * @return SQL Runstats statement
 *
 */

   public String buildRunstatsStmt( Hashtable utility_tab,
                                    String sqlEscape)

   {
      // With database DB1, tablespace TS1, partition 3 and ALLOW_CHANGES the result is RUNSTATS
      // TABLESPACE DB1.TS1 PART 3, then the statistics clauses, then SHRLEVEL CHANGE.
      // KEY_PARTITION and KEY_SHARELEVEL must be present.
      StringBuffer buf = new StringBuffer("RUNSTATS TABLESPACE");

      buf.append(" ");

      buf.append(dbname.trim()+ ".");

      buf.append(getName().trim());

      String str_part_sel = (String)utility_tab.get(RunstatsConstants.KEY_PARTITION);

      // The text ALL means every partition and adds no PART clause.
      if (str_part_sel.equals("ALL") == false)
      {
         buf.append(" PART ");

         buf.append(str_part_sel);
      }

      String stat_spec = buildStatisticsSpec(utility_tab,sqlEscape);

      buf.append(stat_spec);

      Integer int_sharelevel = (Integer)utility_tab.get(RunstatsConstants.KEY_SHARELEVEL);

      if (int_sharelevel.intValue() == RunstatsConstants.ALLOW_CHANGES.intValue())
         buf.append(" SHRLEVEL CHANGE");
      else
         buf.append(" SHRLEVEL REFERENCE");

      return buf.toString();
   }


   public String buildStatisticsSpec( Hashtable utility_tab,
                                      String sqlEscape)

   {
      // Builds the TABLE, INDEX, REPORT and UPDATE clauses used by RUNSTATS and also by LOAD and
      // REORG. KEY_COLLECT_TABLE_STATS, KEY_COLLECT_INDEX_STATS, KEY_REPORT and KEY_UPDATE must be
      // present.
      StringBuffer buf = new StringBuffer();

      // table statistics

      Integer int_collect_tab_stats = (Integer)utility_tab.get(RunstatsConstants.KEY_COLLECT_TABLE_STATS);

      if (int_collect_tab_stats.intValue() == RunstatsConstants.COLLECT_YES.intValue())
      {
         Integer is_it_all_tabs = (Integer)utility_tab.get(RunstatsConstants.KEY_IS_IT_ALL_TABLES);

         if (is_it_all_tabs.intValue() == RunstatsConstants.ALL_TABLES.intValue())
         {
            // All tables gives TABLE (ALL) SAMPLE n, written only when a sample percentage is
            // given.
            String per_for_all = (String)utility_tab.get(RunstatsConstants.KEY_PER_FOR_ALL_TABS);

            if (per_for_all != null)
               buf.append(" TABLE (ALL) SAMPLE ").append(per_for_all);
         }
         else
         {
            // for only some tables

            Vector table_info_vector = (Vector)utility_tab.get(RunstatsConstants.KEY_TABLE_VECTORS);

            if (table_info_vector != null)
            {
               if (table_info_vector.size() != 0)
               {
                  Vector tab_vec = null;
                  Enumeration en = table_info_vector.elements();
                  while (en.hasMoreElements() == true)
                  {
                     // Each table entry is a Vector of schema, table, sample and an optional
                     // column list. ADM, T1, 25 with columns C1 and C2 gives TABLE (ADM.T1) SAMPLE
                     // 25 COLUMN (C1, C2) when DB2SearchString leaves those names unchanged; a
                     // fourth element that is not a Vector gives COLUMN (ALL).
                     tab_vec = (Vector)en.nextElement();

                     buf.append(" TABLE (");

                     // A blank schema leaves the table name unqualified.
                     if (((String)tab_vec.elementAt(0)).trim().length() > 0)
                     {
                        String schema_name = DB2id.DB2SearchString(((String)tab_vec.elementAt(0)), sqlEscape);
                        buf.append(schema_name);
                        buf.append(".");
                     }
                     buf.append(DB2id.DB2SearchString(((String)tab_vec.elementAt(1)), sqlEscape))
                           .append(")").append(" SAMPLE ").append((String)tab_vec.elementAt(2))
                           .append(" COLUMN (");

                     if (tab_vec.size() > 3)
                     {
                        if (tab_vec.elementAt(3) instanceof Vector)
                        {
                           Vector inner = (Vector)tab_vec.elementAt(3);
                           int size = inner.size();
                           if (size != 0)
                           {
                              int count = 0;
                              Enumeration inner_enum = inner.elements();
                              while (inner_enum.hasMoreElements() == true)
                              {
                                 count++;
                                 buf.append((String)inner_enum.nextElement());
                                 if (count < size)
                                    buf.append(", ");
                              }
                           }
                        }
                        else
                           buf.append("ALL");
                     }
                     buf.append(")");
                  }
               }
            }
         }
      }

      // index statistics

      Integer int_collect_ind_stats = (Integer)utility_tab.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS);

      if (int_collect_ind_stats.intValue() == RunstatsConstants.COLLECT_YES.intValue())
      {
         Integer is_it_all_inds = (Integer)utility_tab.get(RunstatsConstants.KEY_IS_IT_ALL_INDEXES);

         if (is_it_all_inds.intValue() == RunstatsConstants.ALL_INDEXES.intValue())
         {
            // All indexes: element 0 of the vector is Yes for KEYCARD, and an optional element 1
            // holds the frequency specs.
            buf.append(" INDEX (ALL ");
            Vector all_vector = (Vector)utility_tab.get(RunstatsConstants.KEY_ALL_INDEX_VECTORS);

            // add keycard option if present

            if (((String)all_vector.elementAt(0)).equals("Yes") == true)
               buf.append(" KEYCARD ");

            if (all_vector.size() == 2)
            {
               Vector vec = (Vector)all_vector.elementAt(1);
               buf.append(buildFreqval(vec));
            }
            buf.append(")");
         }
         else
         {
            // for only some indexes

            Vector ind_vector = (Vector)utility_tab.get(RunstatsConstants.KEY_IND_INDEX_VECTORS);

            if (ind_vector != null)
            {
               if (ind_vector.size() != 0)
               {
                  buf.append(" INDEX (");
                  Vector ind_vec = null;
                  Enumeration en = ind_vector.elements();
                  while (en.hasMoreElements() == true)
                  {
                     // Each index entry holds the schema, the index name, an Integer partition
                     // (any other object means none), Yes for KEYCARD, and a frequency Vector or
                     // null.
                     ind_vec = (Vector)en.nextElement();

                     // add schema name

                     if (((String)ind_vec.elementAt(0)).trim().length() > 0)
                     {
                        String sch_name = DB2id.DB2SearchString(((String)ind_vec.elementAt(0)), sqlEscape);

                        buf.append(sch_name);
                        buf.append(".");
                     }

                     // add index name

                     String ind_name = DB2id.DB2SearchString(((String)ind_vec.elementAt(1)), sqlEscape);
                     buf.append(ind_name);

                     // add part number if present

                     if (ind_vec.elementAt(2) instanceof Integer)
                     {
                        Integer ipart = (Integer)ind_vec.elementAt(2);
                        buf.append(" PART ");
                        buf.append(ipart.toString());
                     }

                     // add keycard option if present

                     if (((String)ind_vec.elementAt(3)).equals("Yes") == true)
                        buf.append(" KEYCARD ");

                     Vector vec = (Vector)ind_vec.elementAt(4);

                     if (vec != null)
                        buf.append(buildFreqval(vec));

                     buf.append(",");
                  }
                  // Every index ends with a comma, so the last one is dropped before the closing
                  // parenthesis, giving INDEX (ADM.X1 KEYCARD ,ADM.X2).
                  String str = buf.toString();

                  // get rid of the last comma

                  str = str.substring(0,str.length() - 1);
                  buf = new StringBuffer(str);
                  buf.append(")");
               }
            }
         }
      }

      // reporting

      Integer rep_req = (Integer)utility_tab.get(RunstatsConstants.KEY_REPORT);

      if (rep_req.intValue() == RunstatsConstants.REPORT_YES.intValue())
         buf.append(" REPORT YES");
      else
         buf.append(" REPORT NO");

      // accessspath update

      Integer int_update_ind = (Integer)utility_tab.get(RunstatsConstants.KEY_UPDATE);

      // Writes UPDATE NONE, SPACE, ACCESSPATH or ALL; a value matching none of the four adds
      // nothing.
      if (int_update_ind.equals(RunstatsConstants.UPDATE_NONE) == true)
         buf.append(" UPDATE NONE");
      else
      {
         if (int_update_ind.equals(RunstatsConstants.UPDATE_SPACE) == true)
            buf.append(" UPDATE SPACE");
         else
         {
            if (int_update_ind.equals(RunstatsConstants.UPDATE_ACCESS) == true)
               buf.append(" UPDATE ACCESSPATH");
            else
            {
               if (int_update_ind.equals(RunstatsConstants.UPDATE_BOTH) == true)
                  buf.append(" UPDATE ALL");
            }
         }
      }
      return buf.toString();
   }


   public String buildFreqval( Vector vec)

   {
      // Each inner Vector holds numcols and count as Strings, so 2 and 10 add FREQVAL NUMCOLS 2
      // COUNT 10; an empty vector gives an empty string.
      String str_freqval = "";

      Enumeration en = vec.elements();
      while (en.hasMoreElements() == true)
      {
         Vector freq_vec = (Vector)en.nextElement();
         str_freqval += (" FREQVAL NUMCOLS " + (String)freq_vec.elementAt(0) +
                                     " COUNT " + (String)freq_vec.elementAt(1));
      }
      return str_freqval;
   }


   /**
    * Static access to buildQuiesceStmt for callers that only need the text.
    */
   public static String getQuiesceListStmt( Hashtable ht,
                                            Retryable retryable)

   {
      String query = null;
      query = buildQuiesceStmt(ht);
      return query;
   }


/**
 * Tablespace QUIESCE Utility.
 *
 * @param r instance of Retryable from user interface. (null for CLI call)
 * @param sqli instance of SQLInterface from user interface
 * @param utility_tab represents information given by the user.
 *
 */

   public Context quiesce( Retryable r,
                           SQLInterface sqli,
                           Hashtable utility_tab)

   {
      // Runs QUIESCE through DSNUTILSExecute, with the same live, SHOWSQL and restart handling as
      // runstats.
      CommonTrace t = new NavTrace(this,"quiesce");
      t.write("Content of the hash table for QUIESCE TABLESPACE:" + utility_tab);

      Context con = new Context(r);
      Connection conn = null;

      conn = subsystem.getConnection(con);
      if (con.getException() == null)
      {
         DSNUTILSOptions utilOpt = new DSNUTILSOptions();

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               utilOpt.setUtilityId((String)utility_tab.get("utilityid"));
            else
               utilOpt.setUtilityId();
         }

         utilOpt.setUtilityName("QUIESCE");

         utilOpt.setCommit(true);

         String query = buildQuiesceStmt(utility_tab);

         utilOpt.setUtilityStatement(query);

         DSNUTILSExecute ute = new DSNUTILSExecute(con,utilOpt);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,con));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,utilOpt.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               utilOpt.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(utilOpt);

               if (contxt.getException() != null)
                  con.addContext(contxt);
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return con;
   }


/**
 * Builds QUIESCE Statement.
 *
 * @param utility_tab represents information given by the user.
 *
 * @return SQL QUIESCE statement
 *
 */

   public static String buildQuiesceStmt( Hashtable utility_tab)

   {
      // OBJECTS, when present, is a Vector of Vectors, each holding a tablespace name followed by
      // partition numbers; otherwise LIST names a UtilityList. WRITETODASD must be present.
      StringBuffer stmt = new StringBuffer("QUIESCE");
      String tabsp = null;
      String setName = null;
      Vector objsToQuiesce = null;
      UtilityList ul = null;

      objsToQuiesce = (Vector)utility_tab.get("OBJECTS");

      if (objsToQuiesce != null)
      {
         int ntEntries = objsToQuiesce.size();
         boolean firstAfterComma = false;

         for(int i=0; i < ntEntries; ++i)
         {
            // Trace for DB1.TS1 with partitions 1 and 2: the first clause is TABLESPACE DB1.TS1
            // (TABLESPACESET when SET is given) followed by PART 1, and the second partition
            // repeats TABLESPACE DB1.TS1 before PART 2.
            firstAfterComma = true;
            Vector tabspToQuiesce = (Vector)objsToQuiesce.elementAt(i);

            tabsp = (String)tabspToQuiesce.elementAt(0);

            setName = (String)utility_tab.get("SET");

            if (setName != null)
               stmt.append(" TABLESPACESET ").append(tabsp.trim());
            else
               stmt.append(" TABLESPACE ").append(tabsp.trim());

            // every part after the first repeats the TABLESPACE clause
            for(int j=1; j < tabspToQuiesce.size(); ++j)
            {
               if (firstAfterComma == false)
                  stmt.append(" TABLESPACE ").append(tabsp.trim());
               else
                  firstAfterComma = false;
               stmt.append(" PART ").append(tabspToQuiesce.elementAt(j));
            }
         }
      }
      else
      {
         ul = (UtilityList)utility_tab.get("LIST");
         stmt.append(" LIST ").append(ul.getName());
      }

      String writeToDasd = (String)utility_tab.get("WRITETODASD");

      // YES gives WRITE YES, and any other value gives WRITE NO.
      if (writeToDasd.equals("YES"))
         stmt.append(" WRITE YES");
      else
         stmt.append(" WRITE NO");
      return stmt.toString();
   }


/**
 * Tablespace REPORT Utility.
 *
 * @param r instance of Retryable from user interface. (null for CLI call)
 * @param sqli instance of SQLInterface from user interface
 * @param utility_tab represents information given by the user.
 *
 */

   public Context report( Retryable r,
                          SQLInterface sqli,
                          Hashtable utility_tab)

   {
      // The utility name depends on the TABLESPACESET key: REPORT TABLESPACESET when present,
      // REPORT RECOVERY otherwise. The run, SHOWSQL and restart handling match the other
      // utilities.
      CommonTrace t = new NavTrace(this,"report");
      t.write("Content of the hash table for REPORT TABLESPACE:" + utility_tab);

      Context con = new Context(r);
      Connection conn = null;

      conn = subsystem.getConnection(con);
      if (con.getException() == null)
      {
         DSNUTILSOptions utilOpt = new DSNUTILSOptions();
         Object tabspSet = null;

         tabspSet = utility_tab.get("TABLESPACESET");

         if (tabspSet != null)
            utilOpt.setUtilityName("REPORT TABLESPACESET");
         else
            utilOpt.setUtilityName("REPORT RECOVERY");

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               utilOpt.setUtilityId((String) utility_tab.get("utilityid"));
            else
               utilOpt.setUtilityId();
         }

         String query = null;

         query = buildReportStmt(utility_tab, r);

         utilOpt.setUtilityStatement(query);

         utilOpt.setCommit(true);

         DSNUTILSExecute ute = new DSNUTILSExecute(con,utilOpt);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,con));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,utilOpt.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               utilOpt.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(utilOpt);

               if (contxt.getException() != null)
                  con.addContext(contxt);
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return con;
   }


/**
 * Builds REPORT Statement.
 *
 * @param utility_tab Represents information given by the user.
 *
 * @return SQL REPORT statement
 *
 */

   public String buildReportStmt( Hashtable utility_tab, Retryable r)

   {
      // Qualifies the name with the database from getDatabase(r), which must be found. With
      // TABLESPACESET it returns only REPORT TABLESPACESET TABLESPACE DB1.TS1. Otherwise options
      // follow in a fixed order, so INDEX and CURRENT give REPORT RECOVERY TABLESPACE DB1.TS1
      // INDEX ALL DSNUM ALL CURRENT.
      String report_stmt = null;
      String tabspace = null;
      String database = null;
      Object tabspaceSet = null;

      tabspace = getName().trim();

      Database db = getDatabase(r);
      database = db.getName().trim();
      tabspace = database + "." + tabspace;

      // check for tablespaceset option

      tabspaceSet = utility_tab.get("TABLESPACESET");

      if (tabspaceSet != null)
      {
         report_stmt = "REPORT";
         report_stmt = report_stmt + " TABLESPACESET TABLESPACE " + tabspace;
         return report_stmt;
      }
      else
      {
         report_stmt = "REPORT";
         report_stmt = report_stmt + " RECOVERY TABLESPACE " + tabspace;

         Object indexOption = utility_tab.get("INDEX");

         if (indexOption != null)
            report_stmt += " INDEX ALL";

         String dsnum = (String)utility_tab.get("DSNUM");

         // Without DSNUM every data set is reported through DSNUM ALL.
         if (dsnum != null)
            report_stmt += " DSNUM " + dsnum;
         else
            report_stmt += " DSNUM ALL";

         Object current = utility_tab.get("CURRENT");

         if (current != null)
            report_stmt += " CURRENT";

         Object summary = utility_tab.get("SUMMARY");

         if (summary != null)
            report_stmt += " SUMMARY";

         Object localsite = utility_tab.get("LOCALSITE");

         if (localsite != null)
            report_stmt += " LOCALSITE";

         Object recoverysite = utility_tab.get("RECOVERYSITE");

         if (recoverysite != null)
            report_stmt += " RECOVERYSITE";

         Object logON = utility_tab.get("ARCH");

         // ARCH carries the ARCHLOG value itself.
         if (logON != null)
            report_stmt += " ARCHLOG " + utility_tab.get("ARCH");

         return report_stmt;
      }
   }


   /**
    * CHECK LOB utility.
    *
    * @param  retryable Retryable object (null for CLI)
    * @param  sqli SQLInterface object (null for GUI)
    * @param  utility_tab Hashtable object that has info about stmt
    *
    * @pre none
    *
    * @post Implementing the Check LOB utility
    */
   public Context checkLOB(
      Retryable retryable,
      Hashtable utility_tab,
      SQLInterface sqli)
   {
      // Runs CHECK LOB with work data set files taken from the table, using the same flow as the
      // other single-statement utilities.
      CommonTrace t = new NavTrace(this,"checkLOB");
      t.write("Content of the hash table for CHECK LOB:" + utility_tab);

      Context context = new Context(retryable);
      Connection conn = null;

      conn = subsystem.getConnection(context);
      if (context.getException() == null)
      {
         //build the stmt
         String table_stmt = buildCheckLOBStmt(utility_tab, retryable);

         DSNUTILSOptions options = new DSNUTILSOptions();
         options.setUtilityName("CHECK LOB");

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               options.setUtilityId((String)utility_tab.get("utilityid"));
            else
               options.setUtilityId();
         }

         options.setUtilityStatement(table_stmt);

         UtilityParms.setUtilityFiles(utility_tab, options);

         options.setCommit(true);

         DSNUTILSExecute ute = new DSNUTILSExecute(context,options);
         if (sqli != null)
            sqli.addSQL(ute.showQuery(subsystem,context));
         else
         {
            ute.run();

            // check for restart

            DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,options.getUtilityId());

            // save restart information

            if (restart.isUtilityStopped() == true)
            {
               options.setStmtno((short)1);  // will only allow one statement

               Context contxt = restart.saveRestartInfo(options);

               if (contxt.getException() != null)
                  context.addContext(contxt);
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return context;
   }


   /**
    * For DB1.TS1 with error_count 5, sortdevt sysda and sortnum 3 the result is CHECK LOB
    * TABLESPACE DB1.TS1 EXCEPTIONS 5 SORTDEVT SYSDA SORTNUM 3; the device type is upper-cased.
    */
   public String buildCheckLOBStmt(Hashtable utility_tab, Retryable retryable)
   {
      String table_stmt  = null;
      String tabspace    = null;
      String database    = null;
      String error_count = null;

      tabspace = getName().trim();

      Database db = getDatabase(retryable);
      database = db.getName().trim();

      tabspace = database + "." + tabspace;

      // build check lob stmt

      table_stmt = "CHECK LOB TABLESPACE " + tabspace;

      if (utility_tab.containsKey("error_count"))
      {
         error_count = (String)utility_tab.get("error_count");
         table_stmt += " EXCEPTIONS " + error_count;
      }

      if (utility_tab.containsKey("sortdevt"))
         table_stmt += " SORTDEVT " + ((String)utility_tab.get("sortdevt")).toUpperCase();

      if (utility_tab.containsKey("sortnum"))
         table_stmt += " SORTNUM " + ((String)utility_tab.get("sortnum"));

      return table_stmt;
   }


   /**
    * CHECK INDEX (all and specific indexes) utility for tablespace.
    *
    * @param  retryable Retryable object (null for CLI)
    * @param  utility_tab Hashtable object that has info about stmt
    * @param  sqli SQLInterface object (null for GUI)
    *
    * @pre none
    *
    * @post Implementing the Check index utility.
    */

   public Context check( Retryable retryable,
                         Hashtable utility_tab,
                         SQLInterface sqli)

   {
      // Runs CHECK INDEX for every object and partition in objectList, one statement each, all
      // under one utility id and one restart record.
      CommonTrace t = new NavTrace(this,"check");
      t.write("Content of the hash table for CHECK INDEX:" + utility_tab);

      Context context = new Context(retryable);
      Connection conn = null;

      conn = subsystem.getConnection(context);
      if (context.getException() == null)
      {
         DSNUTILSOptions options = new DSNUTILSOptions();
         options.setUtilityName("CHECK INDEX");

         if (sqli == null)
         {
            if (utility_tab.containsKey("utilityid"))
               options.setUtilityId((String)utility_tab.get("utilityid"));
            else
               options.setUtilityId();
         }

         options.setCommit(true);
         // set utility work files if present

         UtilityParms.setUtilityFiles(utility_tab, options);

         // build list of SQL stmts and execute them

         Vector stmt_vec = buildCheckIndexStmt(utility_tab,context);

         DSNUTILSExecute ute = new DSNUTILSExecute(context,options);

         // check for restart

         DSNUTILSRestart restart = new DSNUTILSRestart(subsystem,options.getUtilityId());

         // execute the statements

         for (int i=0; i < stmt_vec.size(); i++)
         {
            // Each statement replaces the previous one in the shared options object before it runs
            // or is shown.
            options.setUtilityStatement((String)stmt_vec.elementAt(i));
            if (sqli != null)
               sqli.addSQL(ute.showQuery(subsystem,context));
            else
            {
               // After an exception the later statements are not run, but the stopped check still
               // happens.
               if (context.getException() == null)
                  ute.run();

               if (restart.isUtilityStopped() == true)
               {
                  // The restart record stores the 1-based number of the statement that stopped.
                  options.setStmtno((short)(i+1));

                  Context co2 = restart.saveRestartInfo(options);

                  if (co2.getException() != null)
                     context.addContext(co2);
               }
            }
         }
      }
      subsystem.getConnectionPoolManager().freeConnection(conn);
      t.x();
      return context;
   }
		// parent subsystem


  public Vector buildCheckIndexStmt (Hashtable parms, Context context) {

    // objectList holds Vectors of a name followed by partitions, and each partition gives its own
    // statement. DB1.TS1 with partitions 1 and 3 and sortnum 4 gives CHECK INDEX (ALL) TABLESPACE
    // DB1.TS1 PART 1 SORTNUM 4 and the same for PART 3; a name alone gives one statement.
    Vector utilStmts = new Vector ();
    String CIStmt = "CHECK INDEX (ALL) TABLESPACE ";
    String optionsClause = "";

    String parmValue = (String) parms.get ("sortdevt");
    if (parmValue != null)
      optionsClause += " SORTDEVT " + parmValue.toUpperCase();

    parmValue = (String) parms.get ("sortnum");
    if (parmValue != null)
      optionsClause += " SORTNUM " + parmValue;

    Vector objectList = (Vector) parms.get ("objectList");
    for (int i = 0; i < objectList.size (); i++) {
      Vector currentObject = (Vector) objectList.elementAt (i);
      String tbspName = (String) currentObject.elementAt (0);
      if (currentObject.size () > 1) {
        for (int j = 1; j < currentObject.size (); j++) {
          String partClause =
            new StringBuffer (" PART ").append (currentObject.elementAt (j)).toString ();
          utilStmts.addElement
            (new String (new StringBuffer (CIStmt).append (tbspName).append
                         (partClause).append (optionsClause).toString ()));
        }
      }
      else
        utilStmts.addElement
          (new String (new StringBuffer (CIStmt).append(tbspName).append(optionsClause).toString()));
    }
    return utilStmts;
  }
 // buildCheckIndexStmt



  /**
   * Rebuild indexes
   *
   * @param rtable the retry handler for the connection
   * @param parms the parameter values (also used as the utility parameters
   *          -- the saved utility id of a restart is in this
   *          table)
   * @param fileDlg the receiver of the generated SQL (SHOWSQL), null
   *          to run the utility
   *
   * @return the context holding any error of the operation.
   */

  public Context recover(Retryable rtable,
                                       Hashtable parms,
                                       SQLInterface fileDlg) {

    // Runs RECOVER INDEX (ALL) for each object and partition, one statement each, with the same
    // loop and restart numbering as check.
    CommonTrace traceobj = new NavTrace(this, "recover");
    traceobj.write("Content of the hash table for RECOVER INDEX:" + parms);

    Context context = new Context(rtable);
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }
    
    DSNUTILSOptions dsnUtils = new DSNUTILSOptions ();
    dsnUtils.setUtilityName ("RECOVER");
    if (fileDlg == null) {
      // if debug is being done and a restart and we have 
      // the same utility id as the one passed in creating the
      // restart mechansim (dsnutils execute) will not populate
      // the restart table. if they don't pass in a utility id
      // to get created (to be attached to) then set it to the
      // one the utility is restarting from.
      if (parms.containsKey ("utilityid"))
        dsnUtils.setUtilityId ((String) parms.get ("utilityid"));
      else
        dsnUtils.setUtilityId ();
    }
    dsnUtils.setCommit (true);
    UtilityParms.setUtilityFiles(parms, dsnUtils);

    Vector utilStmts = buildRecoverStmt (parms, context);

    DSNUTILSExecute dsnUtilsExec = new DSNUTILSExecute (context,
                                                        dsnUtils);
    // construct an object that stores restart information
    DSNUTILSRestart restartTable =
      new DSNUTILSRestart (subsystem, dsnUtils.getUtilityId ());

    // loop for each statement.
    for (int i = 0; i < utilStmts.size(); i++) {
      dsnUtils.setUtilityStatement ((String) utilStmts.elementAt (i));
      if (fileDlg != null)  // SHOWSQL
        fileDlg.addSQL (dsnUtilsExec.showQuery (subsystem, context));
      else {
        if (context.getException() == null)
          dsnUtilsExec.run ();

        // If the utility reported an error whose RC meant it was
        // stopped store off the restart information into the plan
        // table

        if (restartTable.isUtilityStopped ()) {
          dsnUtils.setStmtno ((short) (i+1));
          Context restartTableContext =
            restartTable.saveRestartInfo (dsnUtils);
          if (restartTableContext.getException() != null)
            context.addContext(restartTableContext);
        }
      }
    }

    // return the connection.
    subsystem.getConnectionPoolManager().freeConnection (connection);

    traceobj.x();
    return context;
  }
 // recover
    
  /**
   * Rebuild indexes
   *
   * @param parms the parameter values 
   *
   * @return the vector of RECOVER Index utility statement
   */
  public Vector buildRecoverStmt (Hashtable parms, Context context) {

    // Same shape as buildCheckIndexStmt, using RECOVER INDEX (ALL) TABLESPACE: one statement per
    // partition, or one for a name alone, each followed by SORTDEVT and SORTNUM when given.
    Vector utilStmts = new Vector ();
    String RIStmt = "RECOVER INDEX (ALL) TABLESPACE ";
    String optionsClause = "";

    String parmValue = (String) parms.get ("sortdevt");
    if (parmValue != null)
      optionsClause += " SORTDEVT " + parmValue.toUpperCase();

    parmValue = (String) parms.get ("sortnum");
    if (parmValue != null)
      optionsClause += " SORTNUM " + parmValue;

    Vector objectList = (Vector) parms.get ("objectList");
    for (int i = 0; i < objectList.size (); i++) {
      Vector currentObject = (Vector) objectList.elementAt (i);
      String tbspName = (String) currentObject.elementAt (0);
      if (currentObject.size () > 1) {
        for (int j = 1; j < currentObject.size (); j++) {
          String partClause =
            new StringBuffer (" PART ").append (currentObject.elementAt (j)).toString ();
          utilStmts.addElement
            (new String (new StringBuffer (RIStmt).append (tbspName).append
                         (partClause).append (optionsClause).toString ()));
        }
      }
      else
        utilStmts.addElement
          (new String (new StringBuffer (RIStmt).append(tbspName).append(optionsClause).toString()));
    }
    return utilStmts;
  }
 // buildRecoverStmt

  //====================================================================
  //
  //  first COPY statement built for the object list
  //
  public static String getCopyListStmt (Hashtable parms, Retryable retryable) {
    // Returns the first statement from buildCopyStmtVector, which is the combined template
    // statement when there is one. The call also resets and rewrites the stmt and done keys of
    // every object.
    return (String) buildCopyStmtVector (parms, null).elementAt(0);
  }
 // END getCopyListStmt

    
  //====================================================================
  //
  //  COPY TABLESPACE with templates
  //
  // return just the statement
  public static String getCopyStmtForTemplates (Hashtable parms, Subsystem subsystem,
                                                Retryable retryable) {
    // The connection is taken only to read the escape character and is freed straight away.
    Context context = new Context(retryable);
    // we have a query to execute to get info on the objects.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      return null;
    }
    
    String sqlEscape = subsystem.getZParms(context).getSQLEscape();
    
    subsystem.getConnectionPoolManager().freeConnection (connection);

    // With SHAREDATASETS 1 only template output (output type 1) yields a statement, otherwise
    // null. Without shared data sets the combined template statement is returned, which is null
    // when any object is a LIST or none uses templates.
    if (parms.containsKey ("SHAREDATASETS") && 
        ((Integer)parms.get("SHAREDATASETS")).intValue() == 1) {
      if (! parms.containsKey ("output type") ||
          ((Integer)parms.get("output type")).intValue() != 1) {
        return null;
      }
      else {
        return buildCopyShareStmt (parms, sqlEscape);
      }
    }
    else {
      return buildParallelCopyStmt (parms, (Vector) parms.get("OBJECTLIST"),
                                    sqlEscape);
    }
  }


  // execute
  public Context copyWithTemplates (Hashtable parms, 
                                    Retryable rtable,
                                    SQLInterface db2GenericCommands) {
    // Runs the TEMPLATE statements and one COPY statement as a single utility text. When it ends
    // early and an SQLInterface is present, that dialog is disposed.
    CommonTrace traceobj = new NavTrace(this, "copyWithTemplates");

    traceobj.write("Content of the hash table for COPY:" + parms);

    Vector templates = new Vector();
    // COPYTYPE 2 reads template names from the concurrent copy parameters, and any other type
    // reads them from the plain copy parameters.
    if (((Integer) parms.get("COPYTYPE")).intValue() == 2)
      templates = TbspConcurrentCopyParms.getTemplateNames (parms);
    else
      templates = TbspCopyParms.getTemplateNames (parms);

    Vector allStatements = new Vector ();

    // get a vector of all of the statements render from the template(s) 
    Context getContext = UtilityTemplate.getStatements (templates, allStatements, 
                                                        subsystem, rtable);
    if (getContext.hasError()) {
      if (db2GenericCommands != null)
        ((CommonDialog) db2GenericCommands).dispose();
      traceobj.write ("error getting template statements, returning");
      traceobj.x();
      return getContext;
    }

    DSNUTILSOptions dsnUtilsOptions = new DSNUTILSOptions ();
    // NONE is passed as the utility name, and the text carries the template definitions ahead of
    // the COPY.
    dsnUtilsOptions.setUtilityName ("NONE");
    dsnUtilsOptions.setCommit (true);

    String utilJCLLimitStatement = "";
    // put the template statements in front of the COPY statement
    for (int i = 0; i < allStatements.size(); i++) {
      Object templateStatements = allStatements.elementAt (i);
      utilJCLLimitStatement += templateStatements + " ";
    }

    String copyStmt = getCopyStmtForTemplates(parms, subsystem, rtable);
    // With no COPY text an exception context is returned, and the templates alone are not run.
    if (copyStmt == null) {
      Context noStmtContext = new Context(rtable);
      noStmtContext.setException(new Exception("No COPY statement could be built for the selected objects"));
      if (db2GenericCommands != null)
        ((CommonDialog) db2GenericCommands).dispose();
      traceobj.write ("no COPY statement built, returning");
      traceobj.x();
      return noStmtContext;
    }
    utilJCLLimitStatement += copyStmt;
    dsnUtilsOptions.setUtilityStatement (utilJCLLimitStatement);

    // tell it to use the utility id passed in
    if (parms.containsKey ("utilityid2"))
      dsnUtilsOptions.setUtilityId ((String) parms.get ("utilityid2"));
    else if (parms.containsKey ("utilityid"))
      dsnUtilsOptions.setUtilityId ((String) parms.get ("utilityid"));
    else
      dsnUtilsOptions.setUtilityId ();

    Context context = new Context (rtable);
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }

    DSNUTILSExecute dsnUtils = new DSNUTILSExecute (context, dsnUtilsOptions);
    // construct an object that stores restart information
    DSNUTILSRestart restartTable = new DSNUTILSRestart (subsystem,
                                                        dsnUtilsOptions.getUtilityId());
    // SHOWSQL collects the query; a live run saves restart data as statement 1 when the utility
    // stops.
    if (db2GenericCommands != null) // SHOWSQL
      db2GenericCommands.addSQL (dsnUtils.showQuery (subsystem, context));
    else {
      if (context.getException() == null)
        dsnUtils.run();

      // If the utility reported an error whose RC meant it was
      // stopped store off the restart information into the plan
      // table

      if (restartTable.isUtilityStopped ()) {
        dsnUtilsOptions.setStmtno ((short) 1); 
        Context restartTableContext =
          restartTable.saveRestartInfo (dsnUtilsOptions);
        if (restartTableContext.getException() != null)
          context.addContext(restartTableContext);
      }
    }
    subsystem.getConnectionPoolManager().freeConnection (connection);
    traceobj.x();
    return context;
  }
 // END copyWithTemplates
    
  //====================================================================
  //
  //  COPY TABLESPACE via DSNUtilities execute
  //
  public Context copy (Hashtable parms, Retryable rtable,
                       SQLInterface db2GenericCommands) {

    // Runs COPY per object. Shared data sets are handed to copyConcurrentShare. Otherwise
    // buildCopyStmtVector stores a statement under stmt in each object table, and each one runs in
    // list order.
    CommonTrace traceobj = new NavTrace(this, "copy");

    traceobj.write("Content of the hash table for COPY:" + parms);

    if (parms.containsKey ("SHAREDATASETS") && 
        ((Integer)parms.get("SHAREDATASETS")).intValue() == 1) {
      traceobj.x ("calling copyConcurrentShare");
      return copyConcurrentShare (parms, rtable, db2GenericCommands);
    }

    Context context = new Context(rtable);
    // we have a query to execute to get info on the objects.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }

    String sqlEscape = subsystem.getZParms(context).getSQLEscape();
    
    // The returned vector is not needed here; what matters are the stmt and done keys the call
    // writes.
    buildCopyStmtVector (parms, sqlEscape);

    Vector objectList = (Vector) parms.get ("OBJECTLIST");
    String utilityId = null;

    for (int idx = 0; idx <  objectList.size(); idx++) {
      Hashtable obj = (Hashtable) objectList.elementAt (idx);
      // Objects folded into the template statement carry done and no stmt, so this loop skips
      // them.
      if (obj.containsKey("stmt")) {
        DSNUTILSOptions dsnCopy = setCopyOptions (parms, obj);
        // unless its a show sql or if they put in the dialog what 
        // utility id to use set the utility id like this because:
        // if debug is being done and a restart and we have the same utility id as 
        // the one passed in creating the restart mechansim (dsnutils execute)
        // will not populate the restart table. if they don't pass in a utility id
        // to get created (to be attached to) then set it to the one the utility 
        // is restarting from.
        if (db2GenericCommands == null) {  // not show sql
          // Without a caller id, the first object generates one and later objects reuse it, so
          // three objects that all have statements run under the id made at index 0.
          if (parms.containsKey ("utilityid")) 
            dsnCopy.setUtilityId ((String) parms.get ("utilityid"));
          else if (idx == 0) {
            dsnCopy.setUtilityId ();
            utilityId = dsnCopy.getUtilityId ();
          }
          else
            dsnCopy.setUtilityId (utilityId);
        }
        dsnCopy.setUtilityStatement ((String) obj.get("stmt"));

        DSNUTILSExecute dsnUtilsExec = new DSNUTILSExecute (context,
                                                            dsnCopy);

        // construct an object that stores restart information
        DSNUTILSRestart restartTable =
          new DSNUTILSRestart (subsystem, dsnCopy.getUtilityId());
        if (db2GenericCommands != null) // SHOWSQL
          db2GenericCommands.addSQL (dsnUtilsExec.showQuery (subsystem, context));
        else {
          if (context.getException() == null)
            dsnUtilsExec.run();
          // If the utility reported an error whose RC meant it was
          // stopped store off the restart information into the plan
          // table

          if (restartTable.isUtilityStopped ()) {
            // The stopped object's 1-based position is saved as the statement number.
            dsnCopy.setStmtno ((short) (idx+1));
            Context restartTableContext =
              restartTable.saveRestartInfo (dsnCopy);
            if (restartTableContext.getException() != null)
              context.addContext(restartTableContext);
          }
        }
      }
    }
    subsystem.getConnectionPoolManager().freeConnection (connection);
    traceobj.x();
    return context;
  }
 // END copy

  //====================================================================
  //
  //  COPY TABLESPACE via DSNUtilities execute but use SHARE DATASETS 
  //
  public Context copyConcurrentShare (Hashtable parms, 
                                      Retryable rtable, SQLInterface db2IF) {

    // Builds one COPY for all objects with shared data sets. A non-zero output type means
    // templates, so the utility name is NONE and no data set files are attached.
    CommonTrace traceobj = new NavTrace(this, "copyConcurrentShare");

    Context context = new Context(rtable);
    // we have a query to execute to get info on the objects.
    Connection connection = subsystem.getConnection(context);
    if (context.getException() != null) {
      subsystem.getConnectionPoolManager().freeConnection (connection);
      traceobj.x();
      return context;
    }

    String sqlEscape = subsystem.getZParms(context).getSQLEscape();
    
    String COPYstmt = buildCopyShareStmt (parms, sqlEscape);

    DSNUTILSOptions dsnUtilsOptions = new DSNUTILSOptions();
    dsnUtilsOptions.setUtilityName ("COPY");
    // if using a template, dont provide a JCL 
    if (parms.containsKey ("output type") && 
        ((Integer)parms.get("output type")).intValue() != 0) 
      dsnUtilsOptions.setUtilityName ("NONE");
    else
      UtilityParms.setUtilityFiles (parms, dsnUtilsOptions);

    dsnUtilsOptions.setCommit (true);
    if (db2IF == null) { // not SHOWSQL
      if (parms.containsKey ("utilityid")) 
        dsnUtilsOptions.setUtilityId ((String) parms.get ("utilityid"));
      else
        dsnUtilsOptions.setUtilityId ();
    }
    dsnUtilsOptions.setUtilityStatement (COPYstmt);

    DSNUTILSExecute dsnUtilsExec = new DSNUTILSExecute (context,
                                                        dsnUtilsOptions);
    if (db2IF != null)  // SHOWSQL
      db2IF.addSQL (dsnUtilsExec.showQuery (subsystem, context));
    else {

      dsnUtilsExec.run();

      // construct an object that stores restart information
      DSNUTILSRestart restartTable = 
        new DSNUTILSRestart (subsystem, dsnUtilsOptions.getUtilityId());
    
      if (restartTable.isUtilityStopped ()) {
        dsnUtilsOptions.setStmtno ((short) 1);
        Context restartTableContext =
          restartTable.saveRestartInfo (dsnUtilsOptions);
        if (restartTableContext.getException() != null)
          context.addContext(restartTableContext);
      }
    }
    subsystem.getConnectionPoolManager().freeConnection (connection);
    traceobj.x();
    return context;
  }
 // END copyConcurrentShare
    
  // set the specific parms for each statement type
  protected DSNUTILSOptions setCopyOptions (Hashtable parms, Hashtable obj) {
    // Per-object options: template output (a non-zero output type) uses NONE and attaches no
    // files; otherwise the object's data set files are attached.
    CommonTrace traceObj = new NavTrace (this, "setCopyOptions");

    DSNUTILSOptions dsnCopy = new DSNUTILSOptions ();
    dsnCopy.setUtilityName ("COPY");
    // if using a template, dont provide a JCL 
    if (obj.containsKey ("output type") && 
        ((Integer)obj.get("output type")).intValue() != 0) 
      dsnCopy.setUtilityName ("NONE");
    else
      UtilityParms.setUtilityFiles (obj, dsnCopy);

    dsnCopy.setCommit (true);

    traceObj.x();
    return dsnCopy;
  }

  
  // build one statement to cover all the objects as a list with sharedatasets
  protected static String buildCopyShareStmt (Hashtable parms, String sqlEscape) {
    // Two tablespaces, the second with DSNUM 3, data set output with copydsn1 and SHRLEVEL 1 give
    // COPY TABLESPACE DB1.TS1 TABLESPACE DB1.TS2 DSNUM 3 COPYDDN(SYSCOPY) CONCURRENT SHRLEVEL
    // REFERENCE, for plain names. SHRLEVEL must be present.
    String origStmt = "COPY ", dsnum = "";
    Hashtable obj;

    Vector objectList = (Vector) parms.get ("OBJECTLIST");
    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      // Per-object keys left over from an earlier build are cleared first.
      obj.remove ("stmt");
      obj.remove ("done");
    }

    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      origStmt += buildCopyObjClause (obj, sqlEscape);
      if ((dsnum = (String) obj.get("DSNUM")) != null)
         origStmt += " DSNUM " + dsnum;
    }

    if (parms.containsKey ("output type") && 
        ((Integer)parms.get("output type")).intValue() == 1) 
      origStmt += buildTemplateSpec (parms);
    else
      origStmt += buildDataSetSpec (parms);

    // This shared form is always CONCURRENT.
    origStmt += " CONCURRENT ";
    if (((Integer)parms.get("SHRLEVEL")).intValue() == 1) 
      origStmt += " SHRLEVEL REFERENCE ";
    else
      origStmt += " SHRLEVEL CHANGE ";
    return origStmt;
  }

    
  // build 1 statmenet per object so that we can track the compeletion each
  // statmement.
  protected static Vector buildCopyStmtVector (Hashtable parms, String sqlEscape) {
    // Order matters here. The keys are cleared, then the combined template statement marks its
    // objects done, and only the remaining objects get their own statements; the vector is the
    // combined statement, if any, followed by one statement per other object.
    Vector utilStmts = new Vector();
    Hashtable obj;

    Vector objectList = (Vector) parms.get ("OBJECTLIST");
    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      obj.remove ("stmt");
      obj.remove ("done");
    }

    String parallelStmt = buildParallelCopyStmt (parms, objectList, sqlEscape);
    if (parallelStmt != null)
      utilStmts.addElement (parallelStmt);

    for (int i = 0; i < objectList.size(); i++) {
      obj = (Hashtable)objectList.elementAt(i);
      if (! obj.containsKey("done")) 
        utilStmts.addElement (buildCopyStmt (parms, obj, sqlEscape));
    }

    return utilStmts;
  }
 


  /**
   * Index objects are qualified as owner.name and tablespaces as database.name, and any other type
   * is written as a LIST by name.
   */
  protected static String buildCopyObjClause (Hashtable obj, String sqlEscape) {
    String qualifiedName;
    String objtype = (String) obj.get("OBJTYPE");
    String stmt = "";

    if (objtype.equals (AddChgCopyObjDlg.indexText)) {
      qualifiedName = DB2id.DB2SearchString ((String) obj.get("INDEXOWNER"), 
                                  sqlEscape) +
            "." + DB2id.DB2SearchString ((String) obj.get("INDEXNAME"),
                                         sqlEscape);
      stmt = new StringBuffer(" INDEX ").append(qualifiedName).toString();
    }
    else if (objtype.equals (AddChgCopyObjDlg.tbspText)) {
      qualifiedName = DB2id.DB2SearchString((String) obj.get("DBNAME"), sqlEscape) +
            "." + DB2id.DB2SearchString((String) obj.get("TBSPNAME"),sqlEscape);
      stmt = new StringBuffer(" TABLESPACE ").append(qualifiedName).toString();
    }
    else   // objTYPE is LIST
      stmt = new StringBuffer(" LIST ").append (obj.get("LISTNAME")).
        toString();
    return stmt;
  }


  // build the statement for a specific object passed in
  protected static String buildCopyStmt (Hashtable parms, Hashtable obj,
                                         String sqlEscape) {

    // Tablespace DB1.TS1 with COPYTYPE 1, FULLCOPY YES, copydsn1 set and SHRLEVEL 1 gives COPY
    // TABLESPACE DB1.TS1 FULL YES COPYDDN(SYSCOPY) SHRLEVEL REFERENCE. COPYTYPE and SHRLEVEL must
    // be present.
    String templateSpec;
    String optionValue;

    int copyType = ((Integer) parms.get("COPYTYPE")).intValue();
    String stmt = new StringBuffer ("COPY ").
      append(buildCopyObjClause(obj, sqlEscape)).toString();
    String objtype = (String) obj.get("OBJTYPE");
    if ((optionValue = (String) obj.get("DSNUM")) != null)
      stmt += " DSNUM " + optionValue;

    // For local copies of tablespaces and lists, FULL takes precedence. Otherwise CHGLIMITINC 1
    // with CHGLIMITFULL 10 gives CHANGELIMIT (1,10), and REPORTONLY must then be a Boolean.
    if ((objtype.equals(AddChgCopyObjDlg.tbspText) || objtype.equals("LIST"))
        && copyType == 1) { // Local Full and LIST scheme
      if ((optionValue = (String) obj.get ("FULLCOPY")) != null)
        stmt += " FULL " + optionValue;
      else  // changelimit is a default so its either in the list or not
        if ((optionValue = (String) obj.get("CHGLIMITINC")) != null) { 
          stmt += " CHANGELIMIT ";
          stmt += (optionValue != null ? "(" + optionValue : "");
          optionValue = (String) obj.get("CHGLIMITFULL");
          if (optionValue != null)
            stmt += "," + optionValue;
          stmt += ")";
          if (((Boolean) obj.get("REPORTONLY")).booleanValue())
            stmt += " REPORTONLY ";
        }
    }

    if (obj.containsKey ("output type") && 
        ((Integer)obj.get("output type")).intValue() == 1) {
      templateSpec = buildTemplateSpec (obj);
      stmt += templateSpec;
    }
    else
      stmt += buildDataSetSpec (obj);

    // Local copies add PARALLEL only for LIST objects (2 for plain PARALLEL, 3 for PARALLEL with a
    // count), and any other copy type gets CONCURRENT.
    if (copyType == 1) {   // local
      if (objtype.equals("LIST")) {   // LIST scheme
        if (parms.containsKey("PARALLEL")) {
          int x = ((Integer) parms.get("PARALLEL")).intValue();
          if (x == 2)
            stmt += " PARALLEL ";
          else if (x == 3)
            stmt += " PARALLEL(" + (String) parms.get("PARALLELOBJS") + ")";
        }
      }
    }
    else
      stmt += " CONCURRENT ";

    Boolean check = (Boolean) parms.get("CHECKPAGE");
    if (check != null && check.equals(Boolean.TRUE))
      stmt += " CHECKPAGE";

    if (((Integer)parms.get("SHRLEVEL")).intValue() == 1) 
      stmt += " SHRLEVEL REFERENCE ";
    else
      stmt += " SHRLEVEL CHANGE ";

    // The text is also stored in the object table so copy can run it.
    obj.put ("stmt", stmt);
    return stmt;
  }


    /*
     * build part of the the PCOPY
     * @param hashtable
     * @param statement
     * @return copy statement string
     */
    protected static String buildParallelCopyStmt(Hashtable hashtable, Vector statement, String sqlEscape) {

        // Gathers every object with template output (output type 1) into one COPY carrying each
        // object's DSNUM, templates and FULL or CHANGELIMIT, and marks each of them done. It
        // returns null when any object is a LIST, or when no object uses templates.
        boolean first_pass = true;
        int copytype = ((Integer) hashtable.get("COPYTYPE")).intValue();
        String utilitystmt = "";

        for (int i = 0; i < statement.size(); i++) {
             Hashtable child_hashtable = (Hashtable)statement.elementAt(i);
             // A LIST object ends the build with null.
             if (((String)child_hashtable.get("OBJTYPE")).equals("LIST")) {
            	 return null;
             } else {
            	 if (child_hashtable.containsKey("output type") && ((Integer)child_hashtable.get("output type")).intValue() == 1) {

                     // the COPY keyword is written only once, in front of the first object
                     if (first_pass) {
                    	 first_pass = false;
                    	 utilitystmt = "COPY ";
                     }

                    utilitystmt += buildCopyObjClause(child_hashtable, sqlEscape);

					// add extra keywords for this sub-object
					String dsnum = (String) child_hashtable.get("DSNUM");
					if (dsnum != null) {
						utilitystmt += " DSNUM " + dsnum;
					}
					utilitystmt += buildTemplateSpec(child_hashtable);

					String fullcopy = (String) child_hashtable.get("FULLCOPY");
					if (fullcopy != null) {
						utilitystmt += " FULL " + fullcopy;
					} else {
						String chglmtinc = (String) child_hashtable.get("CHGLIMITINC");
						if (chglmtinc != null) {
							utilitystmt += " CHANGELIMIT ";
							if (chglmtinc != null) {
								utilitystmt += "(" + chglmtinc;
								String chglmtfull = (String) child_hashtable.get("CHGLIMITFULL");
								if (chglmtfull != null) {
									utilitystmt += "," + chglmtfull;
								}
								utilitystmt += ")";
							}
							if (((Boolean) child_hashtable.get("REPORTONLY")).booleanValue()) {
								utilitystmt += " REPORTONLY ";
							}
						}
					}

					// add "done" flag so we know who have been completed already
					child_hashtable.put("done", "true");
				}
			}
        }

        // no object used template output, so there is no COPY statement to return
        if (first_pass) {
            return null;
        }

        // PARALLEL 2 writes plain PARALLEL, and 3 writes PARALLEL(n) from PARALLELOBJS.
        if (hashtable.containsKey("PARALLEL")) {
            // insert parallelism keyword
            int parallel = ((Integer) hashtable.get("PARALLEL")).intValue();

            if (parallel == 2) {
                utilitystmt += " PARALLEL ";
            } else if (parallel == 3) {
                utilitystmt += " PARALLEL(" + (String) hashtable.get("PARALLELOBJS") + ")";
            }
        }

        // COPYTYPE 2 adds CONCURRENT; SHRLEVEL must be present.
        if (copytype == 2) {
            utilitystmt += " CONCURRENT";
        }
        
        Boolean hashDWCvalue = (Boolean) hashtable.get("CHECKPAGE");
        if (hashDWCvalue != null && hashDWCvalue.equals(Boolean.TRUE))
        {
        	utilitystmt += " CHECKPAGE";
        }
        if (((Integer) hashtable.get("SHRLEVEL")).intValue() == 1) {
			utilitystmt += " SHRLEVEL REFERENCE ";
		} else {
			utilitystmt += " SHRLEVEL CHANGE ";
		}
        return utilitystmt;
    }


    /*
     * build the partial statement for _primary_ data set clause
     * @param hashtable
     * @return data_set string for column
     */
    protected static String buildDataSetSpec(Hashtable hashtable) {
        // Only the presence of each key matters, since the DD names are fixed. copydsn2 alone
        // gives COPYDDN(,SYSCOPY2), and both recovery keys give RECOVERYDDN(SYSRCPY1,SYSRCPY2).
        String copydsn1 = "";
        String copydsn2 = "";
        String rcdsn1 = "";
        String rcdsn2 = "";
        String data_set_spec = "";

        if (hashtable.get("filterdsn") != null) {
            data_set_spec += " FILTERDDN(FILTER) ";
        }

        /* build part of the statement */
        if (hashtable.get("copydsn1") != null) {
            copydsn1 = "SYSCOPY";
        }
        if (hashtable.get("copydsn2") != null) {
            copydsn2 = ",SYSCOPY2";
        }
        if ((copydsn1 != "") || (copydsn2 != "")) {
            data_set_spec += " COPYDDN(" + copydsn1 + copydsn2 + ") ";
        }

        if (hashtable.get("recoverydsn1") != null) {
            rcdsn1 = "SYSRCPY1";
        }
        if (hashtable.get("recoverydsn2") != null) {
            rcdsn2 = ",SYSRCPY2";
        }
        if ((rcdsn1 != "") || (rcdsn2 != "")) {
            data_set_spec += " RECOVERYDDN(" + rcdsn1 + rcdsn2 + ") ";
        }
        return data_set_spec;
    }


    /* build the partial statement for _primary_ template clause
     * @param hashtable
     * @return template string for list column
     */
    protected static String buildTemplateSpec(Hashtable hashtable) {
        // Same shape with template names taken from the table: copytpl1 T1 and copytpl2 T2 give
        // COPYDDN(T1,T2), and a filter template gives FILTERDDN(name).
        String copytpl1 = "";
        String copytpl2 = "";
        String rctpl1 = "";
        String rctpl2 = "";
        String template_spec = "";


        if (hashtable.get("filtertpl") != null) {
            template_spec += " FILTERDDN(" + hashtable.get("filtertpl") + ") ";
        }

        /* build part of the statement */
        if (hashtable.get("copytpl1") != null) {
            copytpl1 = (String) hashtable.get("copytpl1");
        }
        if (hashtable.get("copytpl2") != null) {
            copytpl2 = "," + (String) hashtable.get("copytpl2");
        }
        if ((copytpl1 != "") || (copytpl2 != "")) {
            template_spec += " COPYDDN(" + copytpl1 + copytpl2 + ") ";
        }

        if (hashtable.get("recoverytpl1") != null) {
            rctpl1 = (String) hashtable.get("recoverytpl1");
        }
        if (hashtable.get("recoverytpl2") != null) {
            rctpl2 = "," + (String) hashtable.get("recoverytpl2");
        }
        if ((rctpl1 != "") || (rctpl2 != "")) {
            template_spec += " RECOVERYDDN(" + rctpl1 + rctpl2 + ") ";
        }

        return template_spec;
    }


    /* build part of the the punchcard template cluase for COPY, LOAD and REORG
     * @param hashtable
     * @return punchcard spec string
     */
    protected static String buildPunchTemplateSpec(Hashtable hashtable) {
        // Gives PUNCHDDN with the punch template name, or an empty string when there is none.
        String punchdata_spec = "";


        if (hashtable.get("punchtpl") != null) {
            punchdata_spec += " PUNCHDDN " + hashtable.get("punchtpl");
        }


        return punchdata_spec;
    }


    /* build part of the the discards template cluase for COPY and LOAD
     * @param hashtable
     * @return discards spec string
     */
    protected static String buildDiscardTemplateSpec(Hashtable hashtable) {
        // Gives DISCARDDN with the discard template name, or an empty string when there is none.
        String discards_spec = "";


        if (hashtable.get("discardtpl") != null) {
            discards_spec += " DISCARDDN " + hashtable.get("discardtpl");
        }


        return discards_spec;
    }


    /* build part of the the unloading template cluase for REORG
     * @param hashtable
     * @return unloading spec string
     */
    protected static String buildUnloadTemplateSpec(Hashtable hashtable) {
        // Gives UNLDDN with the record template name, or an empty string when there is none.
        String unloaddata_spec = "";


        if (hashtable.get("recordtpl") != null) {
            unloaddata_spec += " UNLDDN " + hashtable.get("recordtpl");
        }
        return unloaddata_spec;
    }


    /* build part of the the work data set template cluase for COPY and MERGECOPY
     * @param hashtable
     * @return work data set spec string
     */
    protected static String buildWorkTemplateSpec(Hashtable hashtable) {
        // Gives WORKDDN with one or two work templates, so W1 and W2 give WORKDDN(W1,W2).
        String worktpl1 = "";
        String worktpl2 = "";
        String worktpl_spec = "";

        /* build part of the statement */
        if (hashtable.get("worktpl1") != null) {
            worktpl1 = (String) hashtable.get("worktpl1");
        }
        if (hashtable.get("worktpl2") != null) {
            worktpl2 = "," + (String) hashtable.get("worktpl2");
        }
        if ((worktpl1 != "") || (worktpl2 != "")) {
            worktpl_spec += " WORKDDN(" + worktpl1 + worktpl2 + ") ";
        }
        return worktpl_spec;
    }


    /**
     * Execute merge copy to a tablespace
     * @param hashtable
     * @param retryable
     * @param sqli Output mode
     * @return
     */
    public Context mergeCopy(Hashtable hashtable, Retryable retryable, SQLInterface sqli) {

        // Runs MERGECOPY with data set files taken from the table, executed or shown like the
        // other single-statement utilities.
        CommonTrace mergecopy_trace = new NavTrace(this, "mergeCopy");
        mergecopy_trace.write("Content of the hash table for MERGECOPY:" + hashtable);

        Context context = new Context(retryable);

        Connection con = subsystem.getConnection(context);
        if (context.getException() == null) {
            String utilitystmt = buildMergeCopyStmt(hashtable, retryable); // Build the body of the merge copy statement
            DSNUTILSOptions optobject = new DSNUTILSOptions();
            optobject.setUtilityName("MERGECOPY");
            if (sqli == null) {
                // normally, we are live mode; we need utilId    
                if (hashtable.containsKey("utilityid")) {
                    // we are trying to restart a utility
                    optobject.setUtilityId((String) hashtable.get("utilityid"));					
                } else {
                    optobject.setUtilityId(); // use default one (non-restart)
                }
            }
            optobject.setUtilityStatement(utilitystmt);
            // parse datasets before continue
            UtilityParms.setUtilityFiles(hashtable, optobject);
            optobject.setCommit(true);
            // Create Utilities object
            DSNUTILSExecute command = new DSNUTILSExecute(context, optobject);

            if (sqli != null) {
                sqli.addSQL(command.showQuery(subsystem, context));
            } else {
                command.run();
                // Save restart data in case utility stopped
                DSNUTILSRestart resartinfo = new DSNUTILSRestart(subsystem, optobject.getUtilityId());
                if (resartinfo.isUtilityStopped()) {
                    optobject.setStmtno((short) 1); // merge copy is one statement only

                    Context restartContext = resartinfo.saveRestartInfo(optobject);

                    if (restartContext.getException() != null) {
                        context.addContext(restartContext);
                    }
                }
            }
        }

        subsystem.getConnectionPoolManager().freeConnection(con);
        mergecopy_trace.x();

        return context;
    }


    /* method to build statement for MERGE COPY
     * @param hashtable
     * @param retryable
     * @return a custom statement spec for MERGE COPY
     */
    protected String buildMergeCopyStmt(Hashtable hashtable, Retryable retryable) {

        // first get the fully qualified objects names for the target objects & build 2-part names
        String tablespacename = this.getName().trim();
        // DB1.TS1 with DSNUM 2 and NEWCOPY 1 gives MERGECOPY TABLESPACE DB1.TS1 DSNUM 2 NEWCOPY
        // YES. NEWCOPY must be present and the database must be found.
        String dbname = getDatabase(retryable).getName().trim();

        String table_spec = dbname + "." + tablespacename;

        String utilitystmt = "MERGECOPY TABLESPACE " + table_spec;

        String dsnum = (String) hashtable.get("DSNUM");

        if (dsnum != null) {
            utilitystmt += " DSNUM " + dsnum;
        }

        if (((Integer) hashtable.get("NEWCOPY")).intValue() == 1) {
            utilitystmt += " NEWCOPY YES ";
        } else {
            utilitystmt += " NEWCOPY NO ";
        }
        return utilitystmt;
    }







    private void setDSNUtilsLoadString(String s){
	
	   DSNUtilsLoadString=s;
   }

	
	/**
	 * Returns the text last stored while isItInvokedFromDWC was true, or null when none was
	 * stored.
	 */
	public String getDSNUtilsLoadString(){
	
       return DSNUtilsLoadString;
	
   }



    
    

    /**
     * Execute load on tablespace 
     * @param hashtable
     * @param table_hashtable
     * @param retryable
     * @param sqli Output mode
     * @return
     */
    public Context load(Hashtable hashtable, Hashtable table_hashtable, Retryable retryable, SQLInterface sqli, boolean _isItInvokedFromDWC) {

		// The flag stays set on this object after the call.
		this.isItInvokedFromDWC=_isItInvokedFromDWC;
		return load(hashtable,table_hashtable,retryable, sqli);
		
	}


    /**
     * Works in two phases. Tables without copy or recovery data sets are combined into one LOAD,
     * then each table with such data sets gets its own LOAD with its own files. With an
     * SQLInterface the text is collected, and with the stored-text flag set it is kept instead of
     * run.
     */
    public Context load(Hashtable hashtable, Hashtable table_hashtable, Retryable retryable, SQLInterface sqli) {

        CommonTrace load_trace = new NavTrace(this, "load");
        load_trace.write("Content of the hash table for LOAD:");
        load_trace.write(hashtable);
        load_trace.write(table_hashtable);

        Context context = new Context(retryable);

        Connection con = subsystem.getConnection(context);
        if (context.getException() == null) {

            // find sql escape character
            String sqlEscape = subsystem.getZParms(context).getSQLEscape();

            DSNUTILSOptions optobject = new DSNUTILSOptions();
            optobject.setUtilityName("LOAD");
            if (sqli == null) {
                // normally, we are live mode; we need to get a utilId    
                if (hashtable.containsKey("utilityid")) {
                    // we are trying to restart a utility
                    optobject.setUtilityId((String) hashtable.get("utilityid"));					
                } else {
                    optobject.setUtilityId(); // use default one (non-restart)
                }
                		
            }
            // build utilstmtbody
            String utilstmtbody = buildLoadPrefix(hashtable, table_hashtable, sqlEscape);

            String ontime_table_spec = ""; // "on-time" table spec        
            // now loop through table list and build table phrases
            int i;
            Vector v = (Vector) hashtable.get("TABLELIST");
            for (i = 0; i < v.size(); i++) {
                TbspLoadTableObject currTable_obj = (TbspLoadTableObject) v.elementAt(i);
                Hashtable currTable_hashtable = currTable_obj.getHashtable();
                load_trace.write("load table obj-ht=" + currTable_hashtable);
                // A table with any of copydsn1, copydsn2, recoverydsn1 or recoverydsn2 is
                // postponed to the second loop.
                if (currTable_hashtable.get("copydsn1") == null && currTable_hashtable.get("copydsn2") == null && currTable_hashtable.get("recoverydsn1") == null && currTable_hashtable.get("recoverydsn2") == null) {
                    // tables without copy/recovery data sets go into one utility statement
                    ontime_table_spec += buildLoadTableSpec(hashtable, currTable_hashtable, sqlEscape);
                }
            }
			// This block is also entered for an empty table list, but then nothing runs because
			// ontime_table_spec is empty; only the collected or stored text results.
			if (ontime_table_spec != "" || v.isEmpty()) {
				// process _all_ the tables in "on time" mode
				// generate entire utility for tables with no options (Non-parallel "Single" Execution)
				optobject.setCommit(true);
				optobject.setUtilityStatement(utilstmtbody + ontime_table_spec);
				UtilityParms.setUtilityFiles(hashtable, optobject);
				// Create Utilities object
				DSNUTILSExecute command = new DSNUTILSExecute(context, optobject);
                
				DSNUTILSRestart resartinfo = new DSNUTILSRestart(subsystem, optobject.getUtilityId());
				if (sqli != null) {
					sqli.addSQL(command.showQuery(subsystem, context));
				} else {
					if (isItInvokedFromDWC){setDSNUtilsLoadString(command.showQuery(subsystem, context));}
					else {
						if (ontime_table_spec != "") { 
							//	only when we are supposed to genrate something here
							if (context.getException() == null) {
								command.run(); // only execuate generated utility when there is no exception detected
							}
						
							if (resartinfo.isUtilityStopped()) {
								optobject.setStmtno((short) (i + 1));
								Context restartContext = resartinfo.saveRestartInfo(optobject);							
								if (restartContext.getException() != null) {									
									context.addContext(restartContext);
								}
							}						
						}
					}
				}
			}
            // The second phase runs only if the first left no exception.
            if (context.getException() == null) {
            	// if no exception found so far, run one utility per table with copy/recovery data sets
	            v = (Vector) hashtable.get("TABLELIST");
	            for (i = 0; i < v.size(); i++) {
	                TbspLoadTableObject currTable_obj = (TbspLoadTableObject) v.elementAt(i);
	                Hashtable currTable_hashtable = currTable_obj.getHashtable();
	                load_trace.write("load table obj-ht2=" + currTable_hashtable);
	                if (currTable_hashtable.get("copydsn1") != null || currTable_hashtable.get("copydsn2") != null || currTable_hashtable.get("recoverydsn1") != null || currTable_hashtable.get("recoverydsn2") != null) {
	                    // generate table spec for this round
	                    String postponed_table_spec = buildLoadTableSpec(hashtable, currTable_hashtable, sqlEscape);
	
	                    optobject.setUtilityStatement(utilstmtbody + postponed_table_spec); // prepare to execute
	                    UtilityParms.setUtilityFiles(hashtable, optobject);
	                    // The shared files are set first, then the table's own files.
	                    UtilityParms.setUtilityFiles(currTable_hashtable, optobject);
	                    optobject.setCommit(true);
	
	                    // Create Utilities object
	                    DSNUTILSExecute command = new DSNUTILSExecute(context, optobject);
	                    DSNUTILSRestart resartinfo = new DSNUTILSRestart(subsystem, optobject.getUtilityId());
	                    if (sqli != null) {
	                        sqli.addSQL(command.showQuery(subsystem, context));
	                    } else {
							// In stored-text mode each postponed table overwrites the text, so the
							// last one remains.
							if (isItInvokedFromDWC){setDSNUtilsLoadString(command.showQuery(subsystem, context));}
							else {
		              	                            
			                if (context.getException() == null) {
			                    command.run(); // only execuate generated utility when there is no exception detected
			                }
			                
			                if (resartinfo.isUtilityStopped()) {
			                    optobject.setStmtno((short) (i + 1));
			                    Context restartContext = resartinfo.saveRestartInfo(optobject);
			
			                    if (restartContext.getException() != null) {
			                        context.addContext(restartContext);
			                    }
			
			                }
		                }
	                }
	
	                }
	            }
            } // no exception detected here
        } // no exception from connection
        subsystem.getConnectionPoolManager().freeConnection(con);
        load_trace.x();

        return context;
    }


    /* method to build prefix for LOAD
     * @param hashtable
     * @param table_hashtable statistics options, may be null
     * @param sqlEscape
     * @return the LOAD statement without its table specs
     */
    protected String buildLoadPrefix(Hashtable hashtable, Hashtable table_hashtable, String sqlEscape) {
        // Builds LOAD DATA with its global options; LOG, DATAFILE, NOSUBS and ENFORCE must be
        // present. PREFORMAT 1, RESUME 0, LOG 0 with NOCOPYPEND 1, DATAFILE 0, NOSUBS 0 and
        // ENFORCE 1 give LOAD DATA PREFORMAT RESUME NO LOG NO NOCOPYPEND EBCDIC ENFORCE
        // CONSTRAINTS.
        String utilitystmt = "";

        utilitystmt = "LOAD DATA";
        // deal with preformat
        if ((hashtable.get("PREFORMAT") != null) && (((Integer) hashtable.get("PREFORMAT")).intValue() == 1)) {
            utilitystmt += " PREFORMAT";
        }

        if (hashtable.get("RESUME") != null) {
            if (((Integer) hashtable.get("RESUME")).intValue() == 1) {
                utilitystmt += " RESUME YES";
            } else {
                utilitystmt += " RESUME NO";
            }
        }

        // REPLACE may add KEEPDICTIONARY followed by the copy and recovery DD names.
        if ((hashtable.get("REPLACE") != null) && (((Integer) hashtable.get("REPLACE")).intValue() == 1)) {
            utilitystmt += " REPLACE";
            if ((hashtable.get("KEEP") != null) && (((Integer) hashtable.get("KEEP")).intValue() == 1)) {
                utilitystmt += " KEEPDICTIONARY";
            }
            utilitystmt += buildDataSetSpec(hashtable);
        }

        // build statistics clause
        if (table_hashtable != null) {
            utilitystmt += " STATISTICS" + buildStatisticsSpec(table_hashtable, sqlEscape);
        }


        if ((hashtable.containsKey("REUSE")) && (((Integer) hashtable.get("REUSE")).intValue() == 1)) {
            utilitystmt += " REUSE";
        }

        if (((Integer) hashtable.get("LOG")).intValue() == 1) {
            utilitystmt += " LOG YES";
        } else {
            utilitystmt += " LOG NO";
            if ((hashtable.containsKey("NOCOPYPEND")) && (((Integer) hashtable.get("NOCOPYPEND")).intValue() == 1)) {
                utilitystmt += " NOCOPYPEND";
            }
        }

        if (((String) hashtable.get("SORTKEYS")) != null) {
            utilitystmt += " SORTKEYS " + (String) hashtable.get("SORTKEYS");
        }

        // FORMAT excludes FLOAT: 1 gives FORMAT UNLOAD and other values give FORMAT SQL/DS, and
        // FLOAT is read only when FORMAT is absent.
        if (hashtable.get("FORMAT") != null) {
            if (((Integer) hashtable.get("FORMAT")).intValue() == 1) {
                utilitystmt += " FORMAT UNLOAD";
            } else {
                utilitystmt += " FORMAT SQL/DS";
            }
        } else if (hashtable.get("FLOAT") != null) {
            if (((Integer) hashtable.get("FLOAT")).intValue() == 1) {
                utilitystmt += " FLOAT(S390)";
            } else {
                utilitystmt += " FLOAT(IEEE)";
            }

        }


        if (((Integer) hashtable.get("DATAFILE")).intValue() == 1) {
            utilitystmt += " ASCII";
        } else {
            utilitystmt += " EBCDIC";
        }

        // build CCSID
        String sbcs = ((String) hashtable.get("SBCS"));
        String mdbcs = ((String) hashtable.get("MDBCS"));
        String dbcs = ((String) hashtable.get("DBCS"));
        // Missing CCSID parts are written as 0, so an SBCS value s alone gives CCSID(s,0,0).
        if ((sbcs != null) || (mdbcs != null) || (dbcs != null)) {
            utilitystmt += " CCSID(";
            if (sbcs != null) {
                utilitystmt += sbcs + ",";
            } else {
                utilitystmt += "0,";
            }
            if (mdbcs != null) {
                utilitystmt += mdbcs + ",";
            } else {
                utilitystmt += "0,";
            }
            if (dbcs != null) {
                utilitystmt += dbcs + ")";
            } else {
                utilitystmt += "0)";
            }
        }

        if (((Integer) hashtable.get("NOSUBS")).intValue() == 1) {
            utilitystmt += " NOSUBS";
        }

        if (((Integer) hashtable.get("ENFORCE")).intValue() == 1) {
            utilitystmt += " ENFORCE CONSTRAINTS";
        } else {
            utilitystmt += " ENFORCE NO";
        }


        String discards = ((String) hashtable.get("DISCARDS"));
        if (discards != null) {
            utilitystmt += " DISCARDS " + discards;
        }

        String sortdevt = ((String) hashtable.get("SORTDEVT"));
        if (sortdevt != null) {
            utilitystmt += " SORTDEVT " + sortdevt;
        }

        String sortnum = ((String) hashtable.get("SORTNUM"));
        if (sortnum != null) {
            utilitystmt += " SORTNUM " + sortnum;
        }

        // START 72, END 73 and BYTE FF give CONTINUEIF(72:73)=X'FF'; CHAR is used only when BYTE
        // is absent.
        String c = ((String) hashtable.get("START"));
        if (c != null) {
            utilitystmt += " CONTINUEIF(" + c;
            c = ((String) hashtable.get("END"));
            if (c != null) {
                utilitystmt += ":" + c;
            }
            utilitystmt += ")=";
            c = ((String) hashtable.get("BYTE"));
            if (c != null) {
                utilitystmt += "X'" + c + "'";
            } else {
                c = ((String) hashtable.get("CHAR"));
                if (c != null) {
                    utilitystmt += "'" + c + "'";
                }
            }
        }

        return utilitystmt;
    }


	/**
	 * Builds INTO TABLE owner.name with an optional PART clause, a WHEN selection and, unless
	 * FORMAT is given, a field list. FIELDSPEC must then be a Vector, and each field needs an
	 * Integer WHEN.
	 */
	protected String buildLoadTableSpec(Hashtable options, Hashtable table,
			String sqlEscape) {
		CommonTrace trace = new NavTrace(this, "buildLoadTableSpec");
		String stmt = " INTO TABLE ";
		String owner = (String) table.get("TBLOWNER");
		if (owner != null) {
			stmt += DB2id.DB2SearchString(owner, sqlEscape) + ".";
		}
		stmt += DB2id.DB2SearchString((String) table.get("TBLNAME"), sqlEscape);

		if (table.get("PART") != null) {
			stmt += buildLoadPartClause(table);
		}
		// SQLDSTABLE takes precedence over a field or position selection.
		if (table.get("SQLDSTABLE") != null) {
			stmt += " WHEN SQL/DS=" + (String) table.get("SQLDSTABLE");
		} else {
			String selField = (String) table.get("SELFIELD");
			String start = (String) table.get("START");
			if (selField != null || start != null) {
				stmt += " WHEN " + buildLoadTableSelection(table, sqlEscape);
			}
		}
		if (options.get("FORMAT") == null) {
			Vector vect = (Vector) table.get("FIELDSPEC");
			if (vect.size() != 0) {
				stmt += "(";
				for (int i = 0; i < vect.size(); i++) {
					Hashtable temp = ((TbspLoadFieldObject) vect.elementAt(i))
							.getHashtable();
					trace.write("load field obj-ht=" + temp);
					// A field C1 starting at 1 and ending at 10, of type CHAR with length 10 and
					// WHEN 1, gives C1 POSITION( 1:10) CHAR (10) NULLIF followed by its selection;
					// WHEN 2 gives DEFAULTIF instead.
					stmt += DB2id.DB2SearchString((String) temp.get("FLDNAME"),
							sqlEscape);
					String fcol = (String) temp.get("FLDSTART");
					if (fcol != null) { 
						stmt += " POSITION( " + fcol;
						if ((String) temp.get("FLDEND") != null) {
							stmt += ":" + (String) temp.get("FLDEND");
						}
						stmt += ")";
					}
					String dataType = (String) temp.get("DATATYPE");
					if (dataType != null) {
						stmt += " " + dataType + " ";
						String length = (String) temp.get("LENGTH");
						if (length != null) {
							stmt += "(" + length;
							String scale = (String) temp.get("SCALE");
							if (scale != null) {
								stmt += "," + scale;
							}
							stmt += ")";
						}
					}

					int when = ((Integer) temp.get("WHEN")).intValue();
					if (when == 1) {
						stmt += " NULLIF "
								+ buildLoadFieldSelection(temp, sqlEscape);
					} else if (when == 2) {
						stmt += " DEFAULTIF "
								+ buildLoadFieldSelection(temp, sqlEscape);
					}
					stmt += ",";
				}
				// The trailing comma becomes the closing parenthesis.
				stmt = stmt.substring(0, stmt.length() - 1) + ")";
			}
		}
		trace.x("stmt=" + stmt);
		return stmt;
	}


	/**
	 * Gives PART n with per-partition PREFORMAT, RESUME, REPLACE (with KEEPDICTIONARY and the DD
	 * names) and REUSE, read from the table's own keys.
	 */
	protected String buildLoadPartClause(Hashtable options) {
		String stmt = " PART " + (String) options.get("PART");
		if (options.get("PREFORMAT") != null
				&& ((Integer) options.get("PREFORMAT")).intValue() == 1) {
			stmt += " PREFORMAT";
		}
		if (options.get("RESUME") != null) {
			if (((Integer) options.get("RESUME")).intValue() == 1) {
				stmt += " RESUME YES";
			} else {
				stmt += " RESUME NO";
			}
		}
		if (options.get("REPLACE") != null
				&& ((Integer) options.get("REPLACE")).intValue() == 1) {
			stmt += " REPLACE";
			if (options.get("KEEP") != null
					&& ((Integer) options.get("KEEP")).intValue() == 1) {
				stmt += " KEEPDICTIONARY";
			}
			stmt += buildDataSetSpec(options);
		}
		if (options.containsKey("REUSE")
				&& ((Integer) options.get("REUSE")).intValue() == 1) {
			stmt += " REUSE";
		}
		return stmt;
	}


	/**
	 * Writes a named field or a (start:end) position, then an equals sign and a hex, character or
	 * graphic constant, so START 1, END 2 and CHAR AB give (1:2)='AB'.
	 */
	protected String buildLoadTableSelection(Hashtable options,
			String sqlEscape) {
		String stmt = "";
		String selField = (String) options.get("SELFIELD");
		String start = (String) options.get("START");
		if (selField != null) {
			stmt = DB2id.DB2SearchString(selField, sqlEscape);
		} else {
			stmt = "(" + start;
			if ((String) options.get("END") != null) {
				stmt += ":" + (String) options.get("END");
			}
			stmt += ")";
		}
		stmt += "=";
		if ((String) options.get("BYTE") != null) {
			stmt += "X'" + (String) options.get("BYTE") + "'";
		} else if ((String) options.get("CHAR") != null) {
			stmt += "'" + (String) options.get("CHAR") + "'";
		} else if ((String) options.get("GRAPHIC") != null) {
			stmt += "G'" + (String) options.get("GRAPHIC") + "'";
		}
		return stmt;
	}


	/**
	 * Same form as buildLoadTableSelection, read from the field's own table for NULLIF and
	 * DEFAULTIF.
	 */
	protected String buildLoadFieldSelection(Hashtable options,
			String sqlEscape) {
		String stmt = "";
		String selField = (String) options.get("SELFIELD");
		String start = (String) options.get("START");
		if (selField != null) {
			stmt = DB2id.DB2SearchString(selField, sqlEscape);
		} else {
			stmt = "(" + start;
			if ((String) options.get("END") != null) {
				stmt += ":" + (String) options.get("END");
			}
			stmt += ")";
		}
		stmt += "=";
		if ((String) options.get("BYTE") != null) {
			stmt += "X'" + (String) options.get("BYTE") + "'";
		} else if ((String) options.get("CHAR") != null) {
			stmt += "'" + (String) options.get("CHAR") + "'";
		} else if ((String) options.get("GRAPHIC") != null) {
			stmt += "G'" + (String) options.get("GRAPHIC") + "'";
		}
		return stmt;
	}

	/**
	 * MODIFY
	 */
	public Context modify(Hashtable htMain, Retryable retry, SQLInterface sqli) {
		// Runs MODIFY RECOVERY, executed or shown like the other single-statement utilities.
		CommonTrace trace = new NavTrace(this, "modify");
		trace.write("Content of the hash table for MODIFY:" + htMain);
		Context context = new Context(retry);
		Connection udbconn = subsystem.getConnection(context);
		if (context.getException() == null) {
			String stmt = buildModifySQL(htMain);
			DSNUTILSOptions manageOpt = new DSNUTILSOptions();
			manageOpt.setUtilityName("MODIFY RECOVERY");
			
			//if the utility id has not been set, set the util id based on the calling sequence
			if (sqli == null) {
				if (htMain.containsKey("utilityid")) {
					manageOpt.setUtilityId((String) htMain.get("utilityid"));
				} else {
					manageOpt.setUtilityId();
				}
			}
			manageOpt.setUtilityStatement(stmt);
			manageOpt.setCommit(true);
			DSNUTILSExecute manageUtil = new DSNUTILSExecute(context, manageOpt);
			if (sqli != null) {
				sqli.addSQL(manageUtil.showQuery(subsystem,context));
			} else {
				manageUtil.run();
				DSNUTILSRestart manageRestarter = new DSNUTILSRestart(
						subsystem, manageOpt.getUtilityId());
				if (manageRestarter.isUtilityStopped()) {
					// Utility stopped: save its restart info
					manageOpt.setStmtno((short) 1);
					Context contextRestart = manageRestarter
							.saveRestartInfo(manageOpt);
					if (contextRestart.getException() != null) {
						// restart info could not be saved
						context.addContext(contextRestart);
					}
				}
			}
		}
		subsystem.getConnectionPoolManager().freeConnection(udbconn);
		trace.x();
		return context;
	}

/**
 * 
 *
 * @return String... the modify recovery string
********************************************************************************/
public String buildModifySQL(Hashtable htMain)
{
	// DSNUM 2 and DELETEAGE 90 give MODIFY RECOVERY TABLESPACE DB1.TS1 DSNUM 2 DELETE AGE 90, and
	// DELETEDATE ALL becomes DELETE DATE (*).
	String stmt = "MODIFY RECOVERY TABLESPACE "+dbname.trim()+"."+getName().trim();
	String temp; 
	if ((temp = (String) htMain.get("DSNUM")) != null)
	{
		stmt+=" DSNUM "+temp;
	}
	if ((temp = (String) htMain.get("DELETEAGE")) != null)
	{
		stmt+=" DELETE AGE "+temp;
	}
	if ((temp = (String) htMain.get("DELETEDATE")) != null)
	{
		stmt+=" DELETE DATE ";
		if (temp.equals("ALL"))
		{
			stmt += "(*)";
		}
		else
		{
			stmt += temp;
		}
	}	
	return stmt;
}

	/**
	 * Check Data
	 *
	 */
	public Context checkdata(Hashtable htMain, Retryable retry, SQLInterface sqli) {
		// Runs CHECK DATA with files taken from the table, executed or shown the same way.
		CommonTrace trace = new NavTrace(this, "checkdata");
		trace.write("Content of the hash table for CHECK DATA:" + htMain);
		Context context = new Context(retry);
		Connection udbconn = subsystem.getConnection(context);
		if (context.getException() == null) {
			String stmt = buildCheckDataStmt(htMain, subsystem.getZParms(context).getSQLEscape());
			DSNUTILSOptions manageOpt = new DSNUTILSOptions();
			//if the utility id has not been set, set the util id based on the calling sequence
			if (sqli == null) {
				if (htMain.containsKey("utilityid")) {
					manageOpt.setUtilityId((String) htMain.get("utilityid"));
				} else {
					manageOpt.setUtilityId();
				}
			}
			manageOpt.setUtilityName("CHECK DATA");
			UtilityParms.setUtilityFiles(htMain, manageOpt);
			manageOpt.setCommit(true);
			manageOpt.setUtilityStatement(stmt);
			DSNUTILSExecute manageUtil = new DSNUTILSExecute(context, manageOpt);
			if (sqli != null) {
				sqli.addSQL(manageUtil.showQuery(subsystem,context));
			} else {
				manageUtil.run();
				DSNUTILSRestart manageRestarter = new DSNUTILSRestart(
						subsystem, manageOpt.getUtilityId());
				if (manageRestarter.isUtilityStopped()) {
					// Utility stopped: save its restart info
					manageOpt.setStmtno((short) 1);
					Context contextRestart = manageRestarter
							.saveRestartInfo(manageOpt);
					if (contextRestart.getException() != null) {
						// restart info could not be saved
						context.addContext(contextRestart);
					}
				}
			}
		}
		subsystem.getConnectionPoolManager().freeConnection(udbconn);
		trace.x();
		return context;
	}


	/**
	 * Each tbspList entry is a name followed by partitions, and every partition gives its own
	 * TABLESPACE name PART n clause.
	 */
	public String buildCheckDataStmt(Hashtable options, String sqlEscape) {
		CommonTrace trace = new NavTrace(this, "buildCheckDataStmt");
		String stmt = "CHECK DATA ";

		Vector tblist = (Vector) options.get("tbspList");
		for (int i = 0; i < tblist.size(); i++) {
			Vector temp = (Vector) tblist.elementAt(i);
			String tbspName = (String) temp.elementAt(0);
			if (temp.size() > 1) {
				for (int j = 1; j < temp.size(); j++) {
					String part = " PART " + temp.elementAt(j);
					stmt += " TABLESPACE " + tbspName + part;
				}
			} else {
				stmt += " TABLESPACE " + tbspName;
			}
		}

		// scope 1 gives PENDING, 2 gives ALL, 3 gives AUXONLY, and anything else gives REFONLY.
		if (options.get("scope") != null) {
			stmt += " SCOPE ";
			if (((Integer) options.get("scope")).intValue() == 1) {
				stmt += "PENDING ";
			} else if (((Integer) options.get("scope")).intValue() == 3) {
				stmt += "AUXONLY ";
			} else if (((Integer) options.get("scope")).intValue() == 2) {
				stmt += "ALL ";
			} else {
				stmt += "REFONLY ";
			}
		}

		// auxerror 1 gives AUXERROR REPORT, and any other value gives INVALIDATE.
		if (options.get("auxerror") != null) {
			if (((Integer) options.get("auxerror")).intValue() == 1) {
				stmt += " AUXERROR REPORT ";
			} else {
				stmt += " AUXERROR INVALIDATE ";
			}
		}

		// Each exception pair gives IN source owner.name USE target owner.name.
		if (options.get("objectList") != null) {
			stmt += " FOR EXCEPTION ";
			Vector objectList = (Vector) options.get("objectList");
			for (int i = 0; i < objectList.size(); i++) {
				Hashtable exceptHT = ((TbspCheckDataExceptionObject) objectList.elementAt(i)).getHashtable();
				trace.write("exceptHT=" + exceptHT);
				stmt += " IN "
						+ DB2id.DB2SearchString((String) exceptHT.get("sourceTableOwner"), sqlEscape) + "."
						+ DB2id.DB2SearchString((String) exceptHT.get("sourceTableName"), sqlEscape) + " USE "
						+ DB2id.DB2SearchString((String) exceptHT.get("targetTableOwner"), sqlEscape) + "."
						+ DB2id.DB2SearchString((String) exceptHT.get("targetTableName"), sqlEscape);
			}
		}

		// delete 1 gives DELETE YES with an optional LOG YES or NO, and other values give DELETE
		// NO.
		if (options.get("delete") != null) {
			if (((Integer) options.get("delete")).intValue() == 1) {
				stmt += " DELETE YES ";
				if (options.get("log") != null) {
					if (((Integer) options.get("log")).intValue() == 1) {
						stmt += " LOG YES ";
					} else {
						stmt += " LOG NO ";
					}
				}
			} else {
				stmt += " DELETE NO ";
			}
		}

		// exceptions and sortnum must be Integers when present.
		if (options.get("exceptions") != null) {
			stmt += " EXCEPTIONS "
					+ ((Integer) options.get("exceptions")).intValue();
		}

		String sortdevt = (String) options.get("sortdevt");
		if (sortdevt != null) {
			stmt += " SORTDEVT " + sortdevt.toUpperCase();
		}

		if (options.get("sortnum") != null) {
			stmt += " SORTNUM " + ((Integer) options.get("sortnum")).intValue();
		}
		trace.x("stmt=" + stmt);
		return stmt;
	}


	/**
	 * Tablespace Recover
	 */
	public Context tbspRecover(Retryable retry, Hashtable options,
			SQLInterface sqli) {
		// Runs tablespace RECOVER for the objects in options, executed or shown like the other
		// single-statement utilities.
		CommonTrace trace = new NavTrace(this, "tbspRecover");
		trace.write("Content of the hash table for TABLESPACE RECOVER:"
				+ options);
		Context context = new Context(retry);
		Connection udbconn = subsystem.getConnection(context);
		if (context.getException() == null) {
			String stmt = buildTbspRecoverStmt(options, retry, subsystem.getZParms(context)
					.getSQLEscape());
			DSNUTILSOptions manageOpt = new DSNUTILSOptions();
			//if the utility id has not been set, set the util id based on the calling sequence
			if (sqli == null) {
				if (options.containsKey("utilityid")) {
					manageOpt.setUtilityId((String) options.get("utilityid"));
				} else {
					manageOpt.setUtilityId();
				}
			}
			manageOpt.setUtilityName("RECOVER");
			manageOpt.setCommit(true);
			manageOpt.setUtilityStatement(stmt);
			DSNUTILSExecute manageUtil = new DSNUTILSExecute(context, manageOpt);
			if (sqli != null) {
				sqli.addSQL(manageUtil.showQuery(subsystem,context));
			} else {
				manageUtil.run();
				DSNUTILSRestart manageRestarter = new DSNUTILSRestart(
						subsystem, manageOpt.getUtilityId());
				if (manageRestarter.isUtilityStopped()) {
					// Utility stopped: save its restart info
					manageOpt.setStmtno((short) 1);
					Context contextRestart = manageRestarter
							.saveRestartInfo(manageOpt);
					if (contextRestart.getException() != null) {
						// restart info could not be saved
						context.addContext(contextRestart);
					}
				}
			}
		}
		subsystem.getConnectionPoolManager().freeConnection(udbconn);
		trace.x();
		return context;
	}


    /**
     * Each object adds INDEX owner.name or TABLESPACE db.name with an optional DSNUM. TOLOGPOINT
     * X'...', LOGONLY, REUSE, PARALLEL and the site option follow when set.
     */
    protected String buildTbspRecoverStmt(Hashtable recoverHT, Retryable retrier, String sqlEscape){
           CommonTrace trace = new NavTrace(this, "buildTbspRecoverStmt");
           String stmt = "RECOVER ";

           Vector objList = (Vector) recoverHT.get("objectList");
           //For each recover object, append its index/tablespace name and dsnum to the stmt
           for(int i= 0;i<objList.size();i++){
              Hashtable recoverObjHT = ( (TbspRecoverObject)objList.elementAt(i)).getHashtable();
              trace.write("recoverHT="+recoverObjHT);
              if( ((String)recoverObjHT.get("objType")).equals(TbspRecoverAddChgObjDlg.indexText)){
                 //index object
                 String indexName = DB2id.DB2SearchString((String) recoverObjHT.get("indexOwner"), sqlEscape) + "."
                                 + DB2id.DB2SearchString((String) recoverObjHT.get("indexName"), sqlEscape);
                 stmt +=  " INDEX " + indexName;
              }else {  //tablespace object
                 String tbspName = DB2id.DB2SearchString((String) recoverObjHT.get("dbname"),sqlEscape) + "."
                                 + DB2id.DB2SearchString((String) recoverObjHT.get("tbspName"), sqlEscape);
                 stmt += " TABLESPACE " + tbspName;
              }

              String dsnum = (String) recoverObjHT.get("dsnum");
              if (dsnum != null) stmt += " DSNUM " + dsnum;

           }

           //load any log point info
           String logPoint = (String) recoverHT.get("XByteString");
           if (logPoint != null) stmt += " TOLOGPOINT X'" + logPoint + "'";

           if ((recoverHT.get("logOnly") != null) &&
              ((Integer) (recoverHT.get("logOnly"))).intValue() == 1)
              stmt += " LOGONLY ";

            if( recoverHT.containsKey("reuse") && ((Integer) (recoverHT.get("reuse"))).intValue() ==  1)
              stmt += " REUSE " ;

            //load parallel related info
            if( recoverHT.get("parallel") != null){
               // parallel 1 adds nothing, 3 adds PARALLEL (n), and any other value adds plain
               // PARALLEL.
               int parallel = ( (Integer)recoverHT.get("parallel")).intValue();
               if (parallel != 1){
                   stmt+=" PARALLEL ";
                   if (parallel == 3)
                       stmt += "("+ (String) recoverHT.get("parallelObjs") +")";
               }
            }

            // site 1 gives LOCALSITE, and any other value gives RECOVERYSITE.
            if (recoverHT.get("site") != null) {
               if( ((Integer) (recoverHT.get("site"))).intValue() == 1)
                 stmt += " LOCALSITE ";
               else
                 stmt += " RECOVERYSITE ";
            }
           trace.x("stmt="+stmt);
           return stmt;
    }


    /**
     * RECOVER an image copy for this Tablespace using the data in the specified hashtable.
     *
     * @param retrier  the Retry
     * @param ht  The hashtable that stores the recoverImageCopy data
     * @param sql The sql creator in case of template
     * @return  A Context object representing any <code>Exception</code>
     *          that occurred, or no <code>Exception</code>
     *          if the <code>execute()</code> succeeded.
     */
    public Context recoverImageCopy(Retryable retrier, Hashtable ht, SQLInterface sql){
           // Runs RECOVER of this tablespace to an image copy, executed or shown like the others.
           CommonTrace trace = new NavTrace(this, "recoverImageCopy");
           trace.write("Content of the hash table for RECOVER IMAGE COPY:"+ht);

           Context ctx = new Context(retrier);
           Connection con = subsystem.getConnection(ctx);
           if (ctx.getException() != null) {
               subsystem.getConnectionPoolManager().freeConnection(con);
               trace.x();
               return ctx;
           }
           //Get the stmt to recover image copy and execute it
           String stmt = buildRecoverImageCopyStmt(ht, retrier);
           DSNUTILSOptions dsnutlsOptions = new DSNUTILSOptions();
           if (sql == null) {
              if (ht.containsKey("utilityid"))
                 dsnutlsOptions.setUtilityId((String) ht.get("utilityid"));
              else dsnutlsOptions.setUtilityId();
           }
           dsnutlsOptions.setUtilityName("RECOVER");
           dsnutlsOptions.setCommit(true);
           dsnutlsOptions.setUtilityStatement(stmt);
           DSNUTILSExecute dsnutlsEx =   new DSNUTILSExecute( ctx, dsnutlsOptions );
           if (sql != null) sql.addSQL(dsnutlsEx.showQuery(subsystem, ctx));
           else {
              dsnutlsEx.run();
              DSNUTILSRestart utilStop =  new DSNUTILSRestart(subsystem, dsnutlsOptions.getUtilityId());
              if( utilStop.isUtilityStopped()){
                  dsnutlsOptions.setStmtno((short) 1);
                  Context tempCtx = utilStop.saveRestartInfo(dsnutlsOptions);
                  if (tempCtx.getException() != null) ctx.addContext(tempCtx);
              }
            }
           subsystem.getConnectionPoolManager().freeConnection(con);
           trace.x();

           return ctx;
    }


    /**
     * errorRange, when present, replaces the TOCOPY options: 1 gives ERROR RANGE and any other
     * value adds nothing. Otherwise toCopy ds, toVolume 2, serial v1 and toSeqNo 3 give TOCOPY DS
     * TOVOLUME V1 TOSEQNO 3, and toVolume 1 gives TOVOLUME CATALOG.
     */
    protected String buildRecoverImageCopyStmt(Hashtable ht, Retryable retrier){
          String stmt = null;
          String tbspName = getName().trim();
          String dbName = getDatabase(retrier).getName().trim();
          tbspName = dbName + "." + tbspName;

          stmt = "RECOVER TABLESPACE " + tbspName;
          String dsnum = (String) ht.get("dsnum");
          if (dsnum != null) stmt += " DSNUM " + dsnum;

          if(ht.get("errorRange") != null){
              if(((Integer) ht.get("errorRange")).intValue() == 1){
                 stmt += " ERROR RANGE ";
              }
          }else{

            String toCopy = (String) ht.get("toCopy");
            if (toCopy != null) stmt += " TOCOPY " + toCopy.toUpperCase();

            if(ht.get("toVolume") != null){
               String volumnSerialID = null;
               int tovolItem = ((Integer) ht.get("toVolume")).intValue();
               stmt += " TOVOLUME ";
               if ( tovolItem == 1 ) stmt += " CATALOG ";
               else {
                  volumnSerialID = (String) ht.get("volumnSerialID");
                  if (volumnSerialID != null) {
                     stmt += volumnSerialID.toUpperCase();
                     if(ht.get("toSeqNo") != null){
                       int toSeqNo = ((Integer)ht.get("toSeqNo")).intValue();
                       stmt += " TOSEQNO " + toSeqNo;
                     }
                  }
               }
            }

             if( ht.containsKey("reuse") && ((String) ht.get("reuse")).equals("YES") )
               stmt += " REUSE " ;
          }
          if (ht.get("site") != null) {
             if( ((Integer) (ht.get("site"))).intValue() == 1)
               stmt += " LOCALSITE ";
             else
               stmt += " RECOVERYSITE ";
          }

          return stmt;
    }


    /**
     * Runs RECOVER of one page of this tablespace, executed or shown like the others.
     */
    public Context recoverPage(Retryable retrier, Hashtable ht, SQLInterface sql){
           CommonTrace trace = new NavTrace(this, "recoverPage");
           trace.write("Content of the hash table for RECOVER PAGE:"+ht);

           Context ctx = new Context(retrier);
           Connection con = subsystem.getConnection(ctx);
           if (ctx.getException() != null) {
               subsystem.getConnectionPoolManager().freeConnection(con);
               trace.x();
               return ctx;
           }
           //Get the stmt to recover page and execute it
           String stmt = buildRecoverPageStmt(ht, retrier);
           DSNUTILSOptions dsnutlsOptions = new DSNUTILSOptions();
           if (sql == null) {
              if (ht.containsKey("utilityid"))
                 dsnutlsOptions.setUtilityId((String) ht.get("utilityid"));
              else dsnutlsOptions.setUtilityId();
           }
           dsnutlsOptions.setUtilityName("RECOVER");
           dsnutlsOptions.setCommit(true);
           dsnutlsOptions.setUtilityStatement(stmt);
           DSNUTILSExecute dsnutlsEx =   new DSNUTILSExecute( ctx, dsnutlsOptions );
           if (sql != null) sql.addSQL(dsnutlsEx.showQuery(subsystem, ctx));
           else {
              dsnutlsEx.run();
              DSNUTILSRestart utilStop =  new DSNUTILSRestart(subsystem, dsnutlsOptions.getUtilityId());
              if( utilStop.isUtilityStopped()){
                  dsnutlsOptions.setStmtno((short) 1);
                  Context tempCtx = utilStop.saveRestartInfo(dsnutlsOptions);
                  if (tempCtx.getException() != null) ctx.addContext(tempCtx);
              }
            }

           subsystem.getConnectionPoolManager().freeConnection(con);
           trace.x();
           return ctx;
    }

	protected String buildRecoverPageStmt(Hashtable ht, Retryable retrier){
           String stmt = null;
           String tbspName = getName().trim();
           String dbName = getDatabase(retrier).getName().trim();
           tbspName = dbName + "." + tbspName;

           // The page is given as a decimal Integer or as hex text, so a1 gives PAGE X'A1'.
           stmt = "RECOVER TABLESPACE " + tbspName + " PAGE ";

           if (ht.get("decimal") != null)  {
              int decimal  = ((Integer)ht.get("decimal")).intValue();
              stmt += decimal;
           }
           String hexadecimal = (String) ht.get("hexadecimal");
           if (hexadecimal != null) stmt +="X'" +  hexadecimal.toUpperCase() + "'";

           if((ht.get("continue") != null) &&
                  ((Integer) (ht.get("continue"))).intValue() == 1) {
               stmt += " CONTINUE ";
             }

           if (ht.get("site") != null) {
              if( ((Integer) (ht.get("site"))).intValue() == 1)
                stmt += " LOCALSITE ";
              else
                stmt += " RECOVERYSITE ";
           }

           return stmt;
    }


    /**
     * Get the parent database of this Tablespace
     *
     * @return The parent Database object
     */
    public Object getScope(){
        // The scope is the parent Database; setScope requires a Database or null.
        return database;
    }


    public void setScope(Object object){
        database = (Database)object;
    }



    /**
     * @param reorgHT  A hashtable filled from WorkReorgPanel
     * @param retrier  the Retry
     * @param bufStmt  The buffer the REORG statement is appended to
     * @return A Context object representing any <code>Exception</code> that occurred
     */
    public Context getReorgListStmt(Hashtable reorgHT, Retryable retrier, StringBuffer bufStmt) {
        // Only appends the REORG text to bufStmt. The connection is used only to read the escape
        // character.
        CommonTrace trace = CommonTrace.create(this, "getReorgListStmt");
        CommonTrace.write(trace,"Content of the hash table for REORG TABLESPACE:"+reorgHT);

        Context ctx = new Context(retrier);
        Connection con = subsystem.getConnection(ctx);
        if (ctx.getException() == null) {
           //Get the stmt to reorg
           String stmt = buildReorgTbspStmt(reorgHT, retrier, subsystem.getZParms(ctx).getSQLEscape());
           bufStmt.append(stmt);
        }
        subsystem.getConnectionPoolManager().freeConnection(con);
        CommonTrace.exit(trace);
        return ctx;
    }


    /**
     * Run the REORG with the parameters on the ReorgPanel<br>
     * @param ht The hashtable built up b the ReorgPanel
     * @param retrier  the Retry
     * @param sql The sql creator in case of template
     * @return  A Context object representing any <code>Exception</code>
     *          that occurred, or no <code>Exception</code>
     *          if the <code>REORG</code> succeeded.
     */
    public Context reorg(Hashtable ht, Retryable retrier, SQLInterface sql){
           // Runs REORG TABLESPACE; when templates are named, their statements are fetched and
           // placed before the REORG text.
           CommonTrace trace = new NavTrace(this, "reorg");
           trace.write("Content of the hash table for REORG TABLESPACE:"+ht);

           Context ctx = new Context(retrier);
           Connection con = subsystem.getConnection(ctx);
           if (ctx.getException() != null) {
               subsystem.getConnectionPoolManager().freeConnection(con);
               trace.x();
               return ctx;
           }
           String tempStmt = "";
           if (ReorgParms.hasTemplates(ht)){ //TEMPLATE USED, retrieve
              Vector templateNames = ReorgParms.getTemplateNames(ht);
              Vector stmtList = new Vector();
              Context templateCtx = UtilityTemplate.getStatements(templateNames,stmtList, subsystem, retrier);
              // A template fetch error ends the call and disposes the dialog in SHOWSQL mode.
              if(templateCtx.hasError()){
                 subsystem.getConnectionPoolManager().freeConnection(con);
                 if (sql != null) ((CommonDialog)sql).dispose();
                 trace.x();
                 return templateCtx;
              }
              for(int i=0;i<stmtList.size(); i++)
                tempStmt += (String)stmtList.elementAt(i) + " ";
            }

           //Get the stmt to reorg and execute it
           String stmt = buildReorgTbspStmt(ht, retrier, subsystem.getZParms(ctx).getSQLEscape());
           if (tempStmt.length() > 0) stmt = tempStmt + stmt;

           DSNUTILSOptions dsnutlsOptions = new DSNUTILSOptions();
           if (sql == null) {
              if (ht.containsKey("utilityid"))
                 dsnutlsOptions.setUtilityId((String) ht.get("utilityid"));
              else dsnutlsOptions.setUtilityId();
           }
           // With templates or a LIST the utility name is NONE; otherwise it is REORG TABLESPACE.
           if (ReorgParms.hasTemplates(ht) || ht.containsKey("listname"))
              dsnutlsOptions.setUtilityName("NONE");
           else dsnutlsOptions.setUtilityName("REORG TABLESPACE");

           dsnutlsOptions.setCommit(true);

           UtilityParms.setUtilityFiles(ht,dsnutlsOptions);
           dsnutlsOptions.setUtilityStatement(stmt);

           DSNUTILSExecute dsnutlsEx =   new DSNUTILSExecute( ctx, dsnutlsOptions );
           if (sql != null) sql.addSQL(dsnutlsEx.showQuery(subsystem, ctx));
           else {
              dsnutlsEx.run();
              DSNUTILSRestart utilStop =  new DSNUTILSRestart(subsystem, dsnutlsOptions.getUtilityId());
              if( utilStop.isUtilityStopped()){
                  dsnutlsOptions.setStmtno((short) 1);
                  Context tempCtx = utilStop.saveRestartInfo(dsnutlsOptions);
                  if (tempCtx.getException() != null) ctx.addContext(tempCtx);
              }
            }
           subsystem.getConnectionPoolManager().freeConnection(con);
           trace.x();

           return ctx;
    }


    /**
     * Build the REORG statement<br>
     * @param ht the hashtable to build the REORG statement from
     * @return the REORG statement
     */
    protected String buildReorgTbspStmt(Hashtable ht, Retryable retrier, String sqlEscape){

           // Builds the REORG clauses in a fixed order; a listname replaces the database-qualified
           // name with LIST name. partitionFrom 2 and partitionTo 4 give PART 2:4.
           String stmt = null;
           String tbspName = "";
           Hashtable statsHT = null;

           if( ht.containsKey("statsDetails")) statsHT = (Hashtable) ht.get("statsDetails");

           if (!ht.containsKey("listname")){
              tbspName = getName().trim();
              String dbName = getDatabase(retrier).getName().trim();
              tbspName = dbName + "." + tbspName;
           }else{
              tbspName = "LIST " + (String) ht.get("listname");
           }

           stmt = "REORG TABLESPACE " + tbspName;

           if( ht.containsKey("partitionFrom")){
               int  partitionFrom = ((Integer)ht.get("partitionFrom")).intValue();
               stmt += " PART "+partitionFrom;
           }

           if(ht.containsKey("partitionTo")){
               int  partitionTo = ((Integer)ht.get("partitionTo")).intValue();
               stmt += ":" + partitionTo;
           }

             if( ht.containsKey("reuse") && ((String) ht.get("reuse")).equals("YES") )
               stmt += " REUSE " ;

             if( ht.containsKey("log")){
               Boolean logb = ((String)ht.get("log")).equals("YES") ;
               if ( logb.booleanValue()) stmt += " LOG YES ";
               else stmt += " LOG NO ";
          }

            if( ht.containsKey("sortdata"))
              stmt += " SORTDATA ";

            if( ht.containsKey("nosysrec"))
              stmt += " NOSYSREC ";

            if( ht.containsKey("sortkeys"))
              stmt += " SORTKEYS ";

            // Output type 1 puts the copy templates after the basic options, while the punch,
            // discard, unload and work templates come later.
            if(ht.containsKey("output type")){
                int outType = ((Integer) ht.get("output type")).intValue();
                if( outType == 1)
                  //template names are literal, do not escape
                  stmt += buildTemplateSpec(ht);
            }
            stmt += buildShrlevelOptions(ht,sqlEscape);

            if( ht.containsKey("offpostlimit")){
                stmt += " OFFPOSLIMIT " + (String) ht.get("offpostlimit");
            }

            if( ht.containsKey("indreflimit")){
                stmt += " INDREFLIMIT " + (String) ht.get("indreflimit");
            }

            if(ht.containsKey("reportonly") && ((String) ht.get("reportonly")).equals("YES"))
              stmt += " REPORTONLY ";


            if( ht.containsKey("unload")){
               String unloadStr = ( (String) ht.get("unload"));
               stmt += " UNLOAD " + unloadStr;
               if (unloadStr.equals("EXTERNAL")){
                  if((ht.containsKey("externalnopad")) && ((String) ht.get("externalnopad")).equals("YES"))
                     stmt += " NOPAD ";
                  if(ht.containsKey("externalSpec")){
                     Vector externalSpec = (Vector) ht.get("externalSpec");
                     stmt += buildFromTableClause(externalSpec,sqlEscape);
                  }
               }
            }

            if(ht.containsKey("keepdictionary") && ((String) ht.get("keepdictionary")).equals("YES"))
              stmt += " KEEPDICTIONARY ";


            // STATISTICS needs both statsDetails and statistics set to YES.
            if(statsHT != null && ht.containsKey("statistics") && ((String)ht.get("statistics")).equals("YES"))
              stmt += " STATISTICS " + buildStatisticsSpec(statsHT, sqlEscape);

           if(ht.containsKey("output type")){
              int outType = ((Integer) ht.get("output type")).intValue();
              if( outType == 1){
                  //template names are literal, do not escape
                  stmt += buildPunchTemplateSpec(ht);
                  stmt += buildDiscardTemplateSpec(ht);
                  stmt += buildUnloadTemplateSpec(ht);
                  stmt += buildWorkTemplateSpec(ht);
              }
            }


            if (ht.containsKey("sortdevt")){
                stmt += " SORTDEVT " + ((String) ht.get("sortdevt")).toUpperCase();
            }

            if (ht.containsKey("sortnum")){
                int sortnum  = ((Integer)ht.get("sortnum")).intValue();
                stmt += " SORTNUM " + sortnum;
            }

            if( ht.containsKey("preformat") && ((String) ht.get("preformat")).equals("YES"))
              stmt += " PREFORMAT ";

            // When discard is YES, the discardnopad key must be present.
            if( ht.containsKey("discard") && ht.get("discard").equals("YES") ){
                stmt += " DISCARD ";
                if(((String)ht.get("discardnopad")).equals("YES"))
                    stmt += "NOPAD ";
                if(ht.containsKey("discardSpec")){
                    Vector discardSpec = (Vector)ht.get("discardSpec");
                    stmt += buildFromTableClause(discardSpec,sqlEscape);
                }
            }

          return stmt;
    }


  /**
   * Appends SHRLEVEL, DEADLINE, MAPPINGTABLE, MAXRO, DRAIN, LONGLOG, DELAY and TIMEOUT for each
   * key that is present.
   */
  protected String buildShrlevelOptions(Hashtable p, String sqlEscape)
  {
    String stmt = "";

    if (p.containsKey("shrLevel")) {
      stmt += " SHRLEVEL "+(String) p.get("shrLevel");
    }

    if (p.containsKey("deadline")) {
      stmt += " DEADLINE ";

      String deadline = (String) p.get("deadline");
      
      if (deadline.equals("NONE")) {
        stmt += "NONE ";
      }     
      else if (deadline.equals("timestamp")) {
        // Colons in the time become dots, so 10:30:00 is written 10.30.00 after the date and a
        // dash.
        String date = (String)p.get("date");
        String time = ((String)p.get("time")).replace(':', '.');
        stmt += date+"-"+time;
      }
      else if (deadline.equals("duration")) {
        // A duration of 0 days, 2 hours and 30 minutes gives CURRENT TIMESTAMP + 2 HOURS + 30
        // MINUTES. Days of 0 are left out, but hours and minutes must be present.
        stmt += " CURRENT TIMESTAMP ";
        String days = (String)p.get("days");
        if (!days.equals("0")) {
          stmt += " + "+days+" DAYS ";
        }
        
        String hours = (String)p.get("hours");
        stmt += " + "+hours+" HOURS ";

        String minutes = (String)p.get("minutes");
        stmt += " + "+minutes+" MINUTES ";
      }
    }

    // MAPPINGTABLE
    if (p.containsKey("tableName")) {
      stmt += " MAPPINGTABLE ";
    }

    // Owner and name go through DB2id.DB2SearchString with sqlEscape. The owner is written before the name
    // with a dot, after the MAPPINGTABLE keyword.
    if (p.containsKey("tableOwner")) {
      stmt += DB2id.DB2SearchString((String) p.get("tableOwner"), sqlEscape)+".";
    }

    if (p.containsKey("tableName")) {
      stmt += DB2id.DB2SearchString((String) p.get("tableName"), sqlEscape);
    }

    // maxro DEFER gives MAXRO DEFER, and any other value writes the seconds key.
    if (p.containsKey("maxro")) {
      stmt += " MAXRO ";
      if (((String) p.get("maxro")).equals("DEFER")) {
        stmt += "DEFER ";
      }
      else {
        stmt += (String) p.get("seconds");
      }
    }

    if (p.containsKey("drain")) {
      stmt += " DRAIN "+(String) p.get("drain");
    }

    if (p.containsKey("longlog")) {
      stmt += " LONGLOG "+(String) p.get("longlog");
    }

    if (p.containsKey("delay")) {
      stmt += " DELAY "+(String) p.get("delay");
    }

    if (p.containsKey("timeout")) {
      stmt += " TIMEOUT "+(String) p.get("timeout");
    }
    
    return stmt;  
  }

  
  //*******************************************************************
  //* helper to build from table clause for TABLESPACE reorg
  //*******************************************************************
  
  protected String buildFromTableClause(Vector vector, String sqlEscape)
  {
     // Each TbspReorgWhenObject gives FROM TABLE owner.name with an optional WHEN(criteria). Owner
     // ADM, table T1 and criteria C1 > 5 give FROM TABLE ADM.T1 WHEN(C1 > 5) when the names pass
     // through unchanged.
     CommonTrace ct = new NavTrace(this, "buildFromTableClause");
    
     String fromClause = "";

     for (int i = 0; i < vector.size(); i++)
      {

        // extract object from the vector
        TbspReorgWhenObject tro = (TbspReorgWhenObject) vector.elementAt(i);
        
        Hashtable from = tro.getHashtable();
       
        // build string
        fromClause += " FROM TABLE ";
        
       if (from.containsKey("tblOwner")) {
         fromClause += DB2id.DB2SearchString((String) from.get("tblOwner"), sqlEscape)+ ".";
       } 
        
       fromClause += DB2id.DB2SearchString((String) from.get("tblName"), sqlEscape);
         
       if (from.containsKey("criteria")) {
         fromClause += " WHEN("+(String)from.get("criteria")+")";
       }

       // show
       ct.write("from obj ht="+from); 
         
      } //end for
         
       ct.x();
       
       return fromClause;
  }

  
  //==============================================================// 
  //
  // Below is the REBUILD INDEX implementation.
  //
  //==============================================================// 
  
  public Context rebuild(Hashtable p1, Hashtable p2, Retryable r, SQLInterface sqli)
  {
      // Runs REBUILD INDEX for each object and partition, one statement each, with the same loop
      // and restart numbering as check.
      CommonTrace ct = new NavTrace(this, "rebuild");
      ct.write("Content of the hash table for REBUILD INDEX:");
      ct.write(p1);
      ct.write(p2);
      
      // Create output field
      Context context = new Context(r);
      
      // get connection
      Connection c = subsystem.getConnection(context);
      if (context.getException() == null) 
      {
          // set up options
          DSNUTILSOptions options = new DSNUTILSOptions();
          options.setUtilityName("REBUILD INDEX");
          
          if (sqli == null)
          {
              if (p1.containsKey("utilityid"))
                  options.setUtilityId((String)p1.get("utilityid"));
              else 
                  options.setUtilityId();
          }
          options.setCommit(true); // always commit
          UtilityParms.setUtilityFiles(p1, options);
          
          // build sql statement
          Vector v = buildRebuildStmt(p1, p2, context);
          
          // instantiate utility, restart, etc.
          DSNUTILSExecute utility = new DSNUTILSExecute(context, options);
          DSNUTILSRestart restart = new DSNUTILSRestart(subsystem, options.getUtilityId());
          
          // Loop through the vector to execute statement
          for (int i = 0; i < v.size(); i++)
          {               
              // set options.DSNUTILSOptions
              options.setUtilityStatement((String) v.elementAt(i));
              if (sqli != null)
              {
                  // instead of executing, save the string
                  sqli.addSQL(utility.showQuery(subsystem, context));
              }
              else
              {
                  // Run, only if there were no errors during the statement building. 
                  if (context.getException() == null) utility.run();
                  
                  if (restart.isUtilityStopped())
                  {
                      // save RESTART information if necessary
                      options.setStmtno((short) (i+1));
                      Context rContext = restart.saveRestartInfo(options);
                     
                      // Add context to existing context.
                      if (rContext.getException() != null) context.addContext(rContext);
                  }
              }
          } // end of for i
      } // end of if context.exception
      
      // free connection
      subsystem.getConnectionPoolManager().freeConnection(c); 
      
      ct.x();
      return context;
  }

  
  /**
   * Build String for REBUILD INDEX including stats options
   * 
   * @param options - contain REBUILD specific information
   * @param statsOptions - contain RUNSTATS specific information
   * @param parent - not used
   * @return the REBUILD INDEX statements, one per object or partition
   */
  public Vector buildRebuildStmt(Hashtable options, Hashtable statsOptions, Context parent)
  {
      // Build String
      Vector<String> v = new Vector<String>();
      // reuse and sortkeys are compared with lower-case yes. DB1.TS1 with partition 2, sortnum 4
      // and no statistics gives REBUILD INDEX (ALL) TABLESPACE DB1.TS1 PART 2 SORTNUM 4.
      String sFilter = "";
      String sStmt = "REBUILD INDEX (ALL) TABLESPACE ";
      String sStats = "";
      
      // reuse
      if (options.containsKey("reuse") && ((String)options.get("reuse")).equals("yes"))
      {
          sFilter += " REUSE ";
      }
      
      // sortdevt
      String sortDevt = (String)options.get("sortdevt");
      if (sortDevt != null)
      {
          sFilter += " SORTDEVT "+sortDevt.toUpperCase();
      }
      
      // sortnum
      String sortnum = (String)options.get("sortnum");
      if (sortnum != null)
      {
          sFilter += " SORTNUM "+sortnum;
      }
      
      //  sortkeys
      String sortkeys = (String)options.get("sortkeys");
      if (sortkeys != null && sortkeys.equals("yes"))
      {
          sFilter += " SORTKEYS ";
      }
      
      // stats options
      if (statsOptions != null)
      {
          // The same STATISTICS text is appended to every statement.
          sStats = buildStatsSpec(statsOptions);           
      }
      
      // Build String(s) depending on the number of parts
      Vector objectList = (Vector)options.get("objectList");
      
      for (int i = 0; i < objectList.size(); i++)
      {
          Vector v2 = (Vector)objectList.elementAt(i);
          
          // Store the name as the first element.
          String name = (String)v2.elementAt(0);
          
          // If size is greater than 1. Build a PARTITIONED concatenation
          if (v2.size() > 1)
          {
              for (int j = 1; j < v2.size(); j++)
              {
                  String sPart = " PART "+v2.elementAt(j);
                  v.addElement(new String(sStmt+name+sPart+sFilter+ sStats));
              }
          } else {
              
              // Build a simple stmt string
              v.addElement(new String(sStmt+name+sFilter+ sStats));
          }
      }

      return v;
  }

  
  /**
   * KEY_REPORT and KEY_UPDATE must be present. KEYCARD follows when index statistics are
   * collected, and each frequency entry of numcols and count adds a FREQVAL clause.
   */
  protected String buildStatsSpec(Hashtable ht)
  {      
      String sRetval = " STATISTICS ";
      
      // Build REPORT
      Integer report = (Integer)ht.get(RunstatsConstants.KEY_REPORT);
      if (report.intValue() == RunstatsConstants.REPORT_YES.intValue())
      {
          sRetval += " REPORT YES";
      }
      else
      {
          sRetval += " REPORT NO";
      }
      
      // Build UPDATE
      Integer update = (Integer)ht.get(RunstatsConstants.KEY_UPDATE);
      if (update.equals(RunstatsConstants.UPDATE_NONE))
      {
          sRetval += " UPDATE NONE";
      }
      else if (update.equals(RunstatsConstants.UPDATE_SPACE))
      {
          sRetval += " UPDATE SPACE";
      }
      else if (update.equals(RunstatsConstants.UPDATE_ACCESS))
      {
          sRetval += " UPDATE ACCESSPATH";
      }
      else if (update.equals(RunstatsConstants.UPDATE_BOTH))
      {
          sRetval += " UPDATE ALL";
      }
      
      // Build KEYCARD
      if (ht.containsKey(RunstatsConstants.KEY_COLLECT_INDEX_STATS))
      {
          Integer keycard = (Integer)ht.get(RunstatsConstants.KEY_COLLECT_INDEX_STATS);
          
          if (keycard.intValue() == RunstatsConstants.COLLECT_YES.intValue())
          {
              sRetval += " KEYCARD ";
          }           
      }
      
      // Build Frequent Value Index Stats 
      Vector freqVectors = (Vector) ht.get(RunstatsConstants.KEY_IND_INDEX_VECTORS);
      if (freqVectors == null || freqVectors.size() == 0)
      {
          ; // do nothing
      }          
      else
      {
          Enumeration e = freqVectors.elements();
          while (e.hasMoreElements())
          {
              Vector v = (Vector)e.nextElement();   
              sRetval += " FREQVAL NUMCOLS "+(String)v.elementAt(0)+" COUNT "+(String)v.elementAt(1);                  
          }
      }
      
      return sRetval;
  }


  /**
   * Gives subsystem - dbname - name, or subsystem - name when dbname is blank or null.
   */
  public String getFullName() {
	    if (dbname!=null && dbname.trim().length()>0)
	      return subsystem.getFullName()+" - "+dbname+" - "+getName();
	    return subsystem.getFullName()+" - "+getName();
	  }
  

	  /**
	   * Gets the PluginObjectType
	   */
	  public int getPluginObjectType()
	  {
		   // A container and a single object report different plugin type codes.
		   if (isContainer())
		  {
	        return 54; 
	      }
	      else
	      {
	        return 55;
	      }
	  }

	  
	  /**
	   * Gets the PluginObjectName
	   */
	  public String getPluginObjectName()
	  {
	    return getFullName();
	  }

	  
	  /**
	   * Gets parents vector for plugin module
	   */
	  public Vector getParentsForObject()
	  {
	    // Lists the subsystem first, then the database. A non-null dbname, even an empty one,
	    // produces a new Database object when none is attached.
	    Vector parents = new Vector();
	    
	    if (subsystem != null)
	    {
	      parents.addElement(subsystem);
	    }
	    
	    Database db = getDatabase();
	    if (db == null)
	    {
	      String dbn = getDbname();
	      if (dbn != null)
	      {
	        db = new Database(subsystem, dbn);
	      }
	    }
	    if (db != null)
	    {
	      parents.addElement(db);
	    }
	    
	    return parents;
	  }


	  public String toString()
	    {
	      // mstrPwd appears as asterisks unless it is null or blank.
	      String str = new String();
	      
	      str  = "TABLESPACE object: "
	       +"name="+getName()
	       +", dbname="+dbname
	       +", owner="+owner
	       +", bpool="+bpool
	       +", lockRule="+lockRule
	       +", lockMax="+lockMax
	       +", closeRule="+closeRule
	       +", encodeScheme="+encodeScheme
	       +", mstrPwd="+((mstrPwd == null || mstrPwd.trim().length() == 0) ? mstrPwd : "********")
	       +", lockPart="+lockPart
	       +", maxRows="+maxRows
	       +", partitions="+partitions
	       +", tbspType="+tbspType
	       +", segSize="+segSize
	       +", space="+space
	       +", ntables="+ntables
	       +", status="+status
	       +", statsTime="+statsTime
	       +", eraseRule="+eraseRule
	       +", log="+log
	       +", dssize="+dssize
	        +", mbrCluster="+mbrCluster
	        +", partStatus="+partStatus
	        +", utilityTimeStamp="+utilityTimeStamp
	        +", tbspMgt="+tbspMgt
	        +", partMgt="+partMgt
	        +", ndays="+ndays
	        +", spaceStatus="+spaceStatus
	        +", advisePart="+lockRule
	        +", sapScope="+sapScope      
	      ;

	      return str;
	    }


      /**
       * Objects use the plain class name, while folders add Folder and a suffix for each layout:
       * _1 or _2 for version 5 object states, _3 or _4 after version 5, _5 for a SAPScope, then _6
       * or _8 under a Database and _7 or _9 elsewhere, with the version 5 suffix listed first in
       * each pair. An opType outside 1 to 5 adds no suffix.
       */
      public String getProfileKey() {
          String key = getClass().getName();

            if (isContainer) {

                key += "Folder";

                Object objs = null;
                if(prefilterCriteria != null)
                {
                    objs = prefilterCriteria.getFilterByKey(NavConstants.OBJECT_STATE_FILTER);                	
                }
                
                if (objs != null)
                {
                  int opType = ((Integer) ((Hashtable) objs).get("opType")).intValue();

                  if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
                  {
                    switch (opType)
                    {
                    case 1 :
                    case 2 :
                    case 3 :
                      key = key + "_1";
                      break;
                    case 4 :
                    case 5 :
                      key = key + "_2";
                      break;
                    }
                  }
                  else
                  {
                    switch (opType)
                    {
                    case 1 :
                    case 2 :
                    case 3 :
                      key = key + "_3";
                      break;
                    case 4 :
                    case 5 :
                      key = key + "_4";
                      break;
                    }
                  }
                }
              else if (getSAPScope() != null)
              {
                  key = key + "_5";
              }
            else if (getSubsystem().getDB2Version() == Subsystem.DB2VERSION_5)
            {
              if (database != null)
              {
                key = key + "_6";
              }
              else
              {
                key = key + "_7";
              }
            }
            else
            {
              if (database != null)
              {
                key = key + "_8";
              }
              else
              {
                key = key + "_9";
              }
            }
        }

          return key;
      }
}
