package db2_390;
import common.DropInterface;
import java.util.Hashtable;
import java.util.Vector;

import navigator.LocateObjectStateInterface;
import navigator.NavCatalogColumn;
import navigator.NavObject;
import navigator.PluginInfoInterface;
import navigator.SAPScope;
import navigator.ShowRelatedTargetInterface;

public class Tablespace
    extends DB2MVSObject
    implements ShowRelatedInterface390, ShowRelatedTargetInterface,
               StartStopInterface, LocateInterface390,
               LocateObjectStateInterface,
               DropInterface, D390StringPoolValues,
               PluginInfoInterface
{

 /**
  * Blank final, like the other static final maps and the string table below: Java requires each to
  * be assigned exactly once in a static initializer, or the class does not compile.
  */
 private final static int[] columnMap2;

 /**
  * Detail column layout for the v5 backup view. It adds age and operationdate ahead of reason and
  * has no log or dssize columns, so it must not be paired with a map built for the restrict
  * layouts.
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
  * Restrict layout. Log and dssize sit between statstime and sbcs_ccsid, so every later position
  * here is two higher than in the v5 array.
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
  * Same columns and order as detailColumnsRestrict without log and dssize. Keep the two in step
  * when a shared column is added or moved.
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

 private static final int[] columnMapRestrict_v5;

 private static final int[] columnMapRestrict;

 private static final int[] columnMapBackup_v5;
 private static final int[] columnMapBackup;
 private static final int[] columnMapAll;
 private static final int[] columnMapAll_v5;

 // Attributes

 // database to which this tablespace belongs
 private Database database;

 private Subsystem subsystem;
 private String dbname;
 private String owner;
 private String bpool;
 private String lockRule;
 private int lockMax;
 private String closeRule;
 private String encodeScheme;
 private String mstrPwd;

 private String lockPart;
 private int maxRows;
 private int partitions;

 private String tbspType;
 private int segSize;
 private int space;
 private int ntables;
 private String status;
 private String statsTime;

 private String eraseRule;

 private String log;
 private int dssize;

    // tablespace/partition related management statistics
 private Partition tbspMgt;
 /**
  * Raw Vector with no element type, so each element needs a cast when read.
  */
 private Vector partMgt;

 /**
  * Starts at 0 explicitly, which is also the int default.
  */
 private int mbrCluster = 0;
 /**
  * Raw Hashtable, which rejects null keys and null values.
  */
 private Hashtable partStatus;
 private String spaceStatus;
 private String utilityTimeStamp;
 /**
  * Boxed, so it stays null until assigned, unlike the int counters, which start at 0.
  */
 private Integer ndays;
 private String reason;
 private Vector advisePart;
 private SAPScope sapScope;
 /**
  * Long counterpart of lockMax. The two fields are separate, so setting one does not update the
  * other.
  */
 private long lLockMax;
 /**
  * Boxed to match the Integer type of the sbcs_ccsid detail column. It is null until assigned.
  */
 private Integer sbcsCcsid;

 /**
  * False unless explicitly set.
  */
 private boolean isItInvokedFromDWC = false;
 private String DSNUtilsLoadString; 

 private final static String[][] stringTable;
}
