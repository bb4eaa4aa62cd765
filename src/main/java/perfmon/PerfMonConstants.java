package perfmon;

/**
 * This interface represents the constants used to support the
 * Performance Monitor.
 *
 */
public interface PerfMonConstants
{

  // Returned when a monitor is added while the profile is out of synch
  // with respect to the current instance
  public static final int PM_MONSERV_ONE_PROF_ONLY = -1;


  // Return codes of the Performance Monitor
  // All success codes are positive in value
  // And all error codes are negative in value

    // Initialization codes
  public static final int PM_INIT_SNAPSHOT_SUCCESS = 10;
  /**
   * Each error code is the negation of its success code (10 and -10), so the sign alone tells
   * success from failure. Codes without a success partner, such as PM_READ_PROFILE_ERROR, are
   * still negative, as is PM_MONSERV_ONE_PROF_ONLY (-1).
   */
  public static final int PM_INIT_SNAPSHOT_ERROR = -10;
  public static final int PM_INIT_NODESTATUS_SUCCESS = 15;
  public static final int PM_INIT_NODESTATUS_ERROR = -15;

  // Getting snapshot data codes
  public static final int PM_GET_SNAPSHOT_SUCCESS = 20;
  public static final int PM_GET_SNAPSHOT_ERROR = -20;
  public static final int PM_GET_NODESTATUS_SUCCESS = 25;
  public static final int PM_GET_NODESTATUS_ERROR = -25;

  // Attaching and detaching codes
  public static final int PM_DAS_ATTACH_SUCCESS = 30;
  public static final int PM_DAS_ATTACH_ERROR = -30;
  public static final int PM_INVALID_DAS_INSTANCE_NAME = -31;
  public static final int PM_DAS_DETACH_SUCCESS = 40;
  public static final int PM_DAS_DETACH_ERR0R = -40;
  public static final int PM_READ_PROFILE_ERROR = -50;

  // Writing to the profile codes
  public static final int PM_WRITE_PROFILE_ERROR = -60;
  public static final int PM_WRITE_PROFILE_NOT_UNIQUE = -61;
  public static final int PM_WRITE_PROFILE_NOT_FOUND = -62;
  public static final int PM_WRITE_PROFILE_EMPTY = -63;
  public static final int PM_WRITE_PROFILE_NO_ACCESS = -64;

  // -- Stop asynchronous snapshot monitoring
  public static final int PM_STOP_SNAPSHOT_SUCCESS = 70;
  public static final int PM_STOP_SNAPSHOT_ERROR = -70;

  // -- Shutdown all requests
  public static final int PM_SHUTDOWN_ALL_SUCCESS = 80;
  public static final int PM_SHUTDOWN_ALL_ERROR = -80;

  // -- Reset monitor counters
  public static final int PM_RESET_COUNTERS_SUCCESS = 85;
  public static final int PM_RESET_COUNTERS_ERROR = -85;

  // -- Start monitoring
  public static final int PM_START_MONITOR_SUCCESS = 90;
  public static final int PM_START_MONITOR_ERROR = -90;

  // -- Stop monitoring
  public static final int PM_STOP_MONITOR_SUCCESS = 100;
  public static final int PM_STOP_MONITOR_ERROR = -100;

  // -- Update the performance variable descriptions
  public static final int PM_PVDESC_UPDATE_SUCCESS = 110;
  public static final int PM_PVDESC_UPDATE_ERROR = -110;

  // -- Get all profile names
  public static final int PM_GET_ALL_PROFILE_NAMES_ERROR = -120;
  public static final int PM_GET_PROFILES_IN_USE_LOCALLY = -121;

  // -- Write all profile names
  public static final int PM_WRITE_ALL_PROFILE_NAMES_ERROR = -140;

  // -- Delete a profile
  public static final int PM_DELETE_PROFILE_ERROR = -150;
  public static final int PM_DELETE_PROFILE_NO_ACCESS = -151;
  public static final int PM_DELETE_PROFILE_IN_USE_LOCALLY = -152;
  public static final int PM_DELETE_PROFILE_IN_USE_REMOTELY = -153;

  // -- Rename the profile
  public static final int PM_RENAME_PROFILE_ERROR = -160;
  public static final int PM_RENAME_PROFILE_NOT_UNIQUE = -161;
  public static final int PM_RENAME_PROFILE_NOT_FOUND = -162;
  public static final int PM_RENAME_PROFILE_NO_ACCESS = -163;
  public static final int PM_RENAME_PROFILE_IN_USE_LOCALLY = -164;
  public static final int PM_RENAME_PROFILE_IN_USE_REMOTELY = -165;

  // -- Copy the profile
  public static final int PM_COPY_PROFILE_ERROR = -170;
  public static final int PM_COPY_PROFILE_NOT_UNIQUE = -171;
  public static final int PM_COPY_PROFILE_NOT_FOUND = -172;

  // -- Locking profile
  public static final int PM_LOCK_PROFILE_ERROR = -180;

  // -- Releasing profile
  public static final int PM_RELEASE_PROFILE_ERROR = -190;

  // -- General error codes
  public static final int PM_MEMORY_ERROR = -200;
  public static final int PM_ADMIN_CONNECTION_ERROR = -201;
  public static final int PM_INVALID_CONNECTION_TOKEN = -202;
  public static final int PM_UNEXPECTED_ERROR = -203;
  public static final int PM_CANCELLED_LOGON = -204;

  // -- Threshold return codes
  public static final int PM_THRESHOLD_LENGTH_ERROR = -220;
  /**
   * Both threshold codes use message id DBA4065, so only the return code tells a null threshold
   * from one with a bad length.
   */
  public static final int PM_THRESHOLD_NULL_ERROR = -221;

  // -- Locking an object
  public static final int DB2OBJECT_LOCKING_ERROR = -240;

  // -- Unlocking an object
  public static final int DB2OBJECT_UNLOCKING_ERROR = -241;

    // -- Dbless Instance
  public static final int PM_DBLESS_INSTANCE_ERROR = -250;


    // -- Not yet implemented functions and objects
  public static final int PM_FUNCTION_NOT_IMPLEMENTED = -260;
  public static final int PM_OBJECT_NOT_IMPLEMENTED = -261;


  // Message ids associated with several of the return codes above
  public static final String PM_DBLESS_INSTANCE_ERROR_MSG = "DBA4027";

  /**
   * Message id for PM_MONSERV_ONE_PROF_ONLY (-1).
   */
  public static final String PM_MONSERV_ONE_PROF_ONLY_MSG = "DBA4060";

    // DBA4065: Invalid threshold
  public static final String PM_THRESHOLD_LENGTH_ERROR_MSG = "DBA4065";
    // DBA4065: Invalid threshold
  public static final String PM_THRESHOLD_NULL_ERROR_MSG   = "DBA4065";


    // -- Message ids for getting all profile names
  public static final String PM_GET_ALL_PROFILE_NAMES_ERROR_MSG = "DBA4070";

  public static final String PM_GET_PROFILES_IN_USE_LOCALLY_MSG = "DBA4071";

    // -- Message ids for writing all profile names
  public static final String PM_WRITE_ALL_PROFILE_NAMES_ERROR_MSG = "DBA4074";

    // -- Message ids for reading a profile
  public static final String PM_READ_PROFILE_ERROR_MSG = "DBA4083";

    // -- Message ids for writing a profile
  public static final String PM_WRITE_PROFILE_NOT_UNIQUE_MSG = "DBA4072";
  /**
   * Message ids are shared across operations. DBA4074 serves the write-all, write, delete, rename
   * and copy errors, and DBA4083 serves the read error and every not-found case. Map from return
   * code to message id, never back, since one id matches several codes.
   */
  public static final String PM_WRITE_PROFILE_ERROR_MSG = "DBA4074";
  public static final String PM_WRITE_PROFILE_EMPTY_MSG = "DBA4075";
  public static final String PM_WRITE_PROFILE_NO_ACCESS_MSG = "DBA4076";
  public static final String PM_WRITE_PROFILE_NOT_FOUND_MSG = "DBA4083";

    // Message ids for deleting a profile
  public static final String PM_DELETE_PROFILE_ERROR_MSG = "DBA4074";
  public static final String PM_DELETE_PROFILE_NO_ACCESS_MSG = "DBA4076";
  public static final String PM_DELETE_PROFILE_IN_USE_LOCALLY_MSG = "DBA4079";
  public static final String PM_DELETE_PROFILE_IN_USE_REMOTELY_MSG = "DBA4080";
  public static final String PM_DELETE_PROFILE_NOT_FOUND_MSG = "DBA4083";

    // Message ids for renaming a profile
  public static final String PM_RENAME_PROFILE_ERROR_MSG = "DBA4074";
  public static final String PM_RENAME_PROFILE_NOT_UNIQUE_MSG = "DBA4072";
  public static final String PM_RENAME_PROFILE_NOT_FOUND_MSG = "DBA4083";
  public static final String PM_RENAME_PROFILE_NO_ACCESS_MSG = "DBA4076";
  public static final String PM_RENAME_PROFILE_IN_USE_LOCALLY_MSG = "DBA4079";
  public static final String PM_RENAME_PROFILE_IN_USE_REMOTELY_MSG = "DBA4080";

    // Message ids for copying a profile
  public static final String PM_COPY_PROFILE_ERROR_MSG = "DBA4074";
  public static final String PM_COPY_PROFILE_NOT_UNIQUE_MSG = "DBA4072";
  public static final String PM_COPY_PROFILE_NOT_FOUND_MSG = "DBA4083";

  public static final String PM_ADMIN_CONNECTION_ERROR_MSG = "DBA4090";

  public static final String PM_UNEXPECTED_ERROR_MSG = "DBA4010";


  /**
   * Both not-implemented codes share DBA4095, so the return code is what tells function from
   * object.
   */
  public static final String PM_FUNCTION_NOT_IMPLEMENTED_MSG = "DBA4095";
  public static final String PM_OBJECT_NOT_IMPLEMENTED_MSG = "DBA4095";


  // Whether to include aggregate data
  public static final boolean PM_WITH_AGGREGATES = true;
  /**
   * Each pair is just true and false: the _WITH, _AUTOSTART and _REFRESH forms are true, and the
   * _WITHOUT and _NO_ forms are false.
   */
  public static final boolean PM_WITHOUT_AGGREGATES = false;

  // Whether to start automatically
  public static final boolean PM_AUTOSTART = true;
  public static final boolean PM_NO_AUTOSTART = false;

  // Whether to refresh the data from the server
  public static final boolean PM_REFRESH_FROM_SERVER = true;
  public static final boolean PM_NO_REFRESH_FROM_SERVER = false;


  // Activity states
  public static final int PM_MONITORING_ALERTS = 1;

  public static final int PM_LISTING_CONNECTIONS = 2;

  public static final int PM_COLLECTING_DATA = 3;

  public static final int PM_LISTING_DCS_CONNECTIONS = 4;


  // Whether performance variable data is being collected
  public static final boolean PM_COLLECTING_PVDATA = true;
  public static final boolean PM_NOT_COLLECTING_PVDATA = false;

  // Kinds of changes to the monitored connections and objects
  public static final int PM_ADD_CONNS_WITH_PVS = 1;
  /**
   * Same value as PM_ADD_CONNS_WITH_PVS (1), so a received 1 cannot tell the two apart. Only one
   * of them can be a case label in a switch, because listing both does not compile.
   */
  public static final int PM_ADD_PMOBJECT_WITH_PVS = 1;

  public static final int PM_ADD_CONNS_WITHOUT_PVS = 2;

  public static final int PM_REMOVE_CONNS_WITH_PVS = 3;
  /**
   * Equal to PM_REMOVE_CONNS_WITH_PVS (3), with the same switch and ambiguity rules as the pair
   * above.
   */
  public static final int PM_REMOVE_PMOBJECT_WITH_PVS = 3;

  public static final int PM_REMOVE_CONNS_WITHOUT_PVS = 4;

  public static final int PM_CHANGE_CONNS_ADD_PVS = 5;

  public static final int PM_CHANGE_CONNS_REMOVE_PVS = 6;

  // Monitoring levels
  public static final int ALL_LEVELS = 0;
  public static final int INSTANCE_LEVEL = 1;
  public static final int DATABASE_LEVEL = 2;
  public static final int TABLE_LEVEL = 3;
  public static final int TABLESPACE_LEVEL = 4;
  public static final int CONNECTION_LEVEL = 5;
  public static final int BUFFERPOOL_LEVEL = 6;
  public static final int DCS_DATABASE_LEVEL = 7;
  public static final int DCS_CONNECTION_LEVEL = 8;
  /**
   * Counts INSTANCE_LEVEL through DCS_CONNECTION_LEVEL and leaves out ALL_LEVELS (0), so an array
   * indexed directly by level needs NUMBER_OF_LEVELS + 1 slots. LEVEL_STRINGS below is filled by
   * MonStringPool.get when this interface is initialized. It holds five entries, so only indexes 0
   * to 4 are valid in it.
   */
  public static final int NUMBER_OF_LEVELS = 8;
  // Localized level names
  public static final String[] LEVEL_STRINGS = {
    MonStringPool.get(580),
    MonStringPool.get(581),
    MonStringPool.get(582),
    MonStringPool.get(583),
    MonStringPool.get(584)
  };


  // Names of the default monitors for each level
  public static final String DEF_DBMS_MON = "Default_for_instance_level";
  public static final String DEF_DB_MON = "Default_for_database_level";
  public static final String DEF_TABLE_MON = "Default_for_table_level";
  public static final String DEF_TBSP_MON = "Default_for_tablespace_level";
  public static final String DEF_CONN_MON = "Default_for_connection_level";
  public static final String DEF_BPOOL_MON = "Default_for_bufferpool_level";
  public static final String DEF_FOR_ALL_MON = "Default_for_all_levels";

  // These are the predefined monitors with their monitor names
  public static final String CAPACITY_MON = "Capacity";
  public static final String LONG_QUERY_MON = "Long_running_query";
  public static final String GLOBAL_MEMORY_MON = "Global_memory";
  public static final String DISK_PERFORMANCE_MON = "Disk_performance";
  public static final String SORT_MON = "Sort";
  public static final String GATEWAY_CONNECTIONS_MON = "Gateway_connections";
  public static final String PREFETCHERS_MON = "Prefetchers";
  public static final String FCM_MON = "Fast_communications_manager";
  public static final String DEADLOCKS_MON = "Deadlocks";
  public static final String BUFFERPOOL_MON = "Bufferpool";
  public static final String CACHE_MON = "Cache";
  public static final String LOCKING_MON = "Locking";
  public static final String ALL_PVS_MON = "All_performance_variables";

  // Default monitor user id
  public static final String DEF_MON_USERID = "NULLID";

  // Space separated performance variable ids of the predefined monitors

  // Default instance monitor for the default monitor Default_for_instance_level
  public static final String PVS_DEF_DBMS_MON = "0 2 3 4 5 6 7 8 9 14 16 17 32 178 179 180 181";
  // Default database monitor for the default monitor Default_for_database_level
  public static final String PVS_DEF_DB_MON = "41 47 50 56 59 60 61 62 64 67 68 73 74 75 77 87 88 89 90 91 92 93 94 95 96 97 98 99 100 101 102 182 183 184 185 187 190 192";
  // Default table monitor for the default monitor Default_for_table_level
  public static final String PVS_DEF_TABLE_MON = "175 176 177 ";
  // Default tablespace monitor for the default monitor Default_for_tablespace_level
  public static final String PVS_DEF_TBSP_MON = "150 155 156 157 160 161 162 167 168 169 172 173 174 ";
  // Default connection monitor for the default monitor Default_for_connection_level
  public static final String PVS_DEF_CONN_MON = "105 109 110 111 113 114 115 116 117 118 119 120 121 122 123 128 141 142 143 144 145 193 194 196 197 198 199";
  // Default bufferpool monitor for the default monitor Default_for_bufferpool_level
  public static final String PVS_DEF_BPOOL_MON = "";
  // Default monitor for the default monitor Default_for_all_levels
  public static final String PVS_DEF_FOR_ALL_MON = "";

  // pvs of the Capacity monitor
  public static final String PVS_CAPACITY_MON = "14 15 17 18 19 74 75 ";

  // pvs of the Long_running_query monitor
  public static final String PVS_LONG_QUERY_MON = "5 6 33 34 35 51 52 53 55 56 57 122 123 138 139 142 143 144 145 146 147 148 ";

  // pvs of the Global_memory monitor
  public static final String PVS_GLOBAL_MEMORY_MON = "5 6 36 37 39 40 56 62 79 117 128 149 ";

  // pvs of the Disk_performance monitor
  public static final String PVS_DISK_PERFORMANCE_MON = "86 162 168 169 147 150 ";

  // pvs of the Sort monitor
  public static final String PVS_SORT_MON = "5 6 7 10 11 12 76 77 78 79 80 ";

  // pvs of the Gateway_connections monitor
  public static final String PVS_GATEWAY_CONNECTIONS_MON = "178 179 180 181 182 183 184 185 193 194 195 196 197 198 199 200 201 202 203 204 205 206 207 ";

  // pvs of the Prefetchers monitor
  public static final String PVS_PREFETCHERS_MON = "149 150 ";

  // pvs of the Fast_communications_manager monitor
  public static final String PVS_FCM_MON = "21 22 23 25 27 28 30 31 ";

  // pvs of the Deadlocks monitor
  public static final String PVS_DEADLOCKS_MON = "52 53 54 103 108 144 ";

  // pvs of the Bufferpool monitor
  public static final String PVS_BUFFERPOOL_MON = "33 34 35 122 123 146 147 148 ";

  // pvs of the Cache monitor
  public static final String PVS_CACHE_MON = "48 71 141 ";

  // pvs of the Locking monitor
  public static final String PVS_LOCKING_MON = "47 49 51 52 53 55 56 57 58 59 73 ";


  // Performance variable object types
  public static final char PV_INSTANCE_TYPE = 'I';
  /**
   * Tablespace, DCS database and DCS connection do not use their first letter ('S', 'G', 'N'),
   * because 'D' and 'C' already mean database and connection. Compare against these constants
   * rather than letters inferred from the names.
   */
  public static final char PV_DATABASE_TYPE = 'D';
  public static final char PV_TABLE_TYPE = 'T';
  public static final char PV_TABLESPACE_TYPE = 'S';
  public static final char PV_CONNECTION_TYPE = 'C';
  public static final char PV_BUFFERPOOL_TYPE = 'B';
  public static final char PV_DCS_DATABASE_TYPE = 'G';
  public static final char PV_DCS_CONNECTION_TYPE = 'N';

  // Monitor object types
  public static final int SYSTEMS_TYPE = 0;
  public static final int INSTANCE_TYPE = 1;
  public static final int DATABASE_TYPE = 2;
  public static final int TABLE_TYPE = 3;
  public static final int TABLESPACE_TYPE = 4;
  public static final int CONNECTION_TYPE = 5;
  public static final int BUFFERPOOL_TYPE = 6;
  /**
   * DCS object types are numbered after the partition types, not next to the other single-object
   * types. For INSTANCE to BUFFERPOOL the plural type is the single type plus 6 and the partition
   * type is the single type plus 12 (DATABASE_TYPE 2, DATABASES_TYPE 8, DATABASE_PARTITION_TYPE
   * 14). DCS_DATABASE_TYPE 19 pairs with DCS_DATABASES_TYPE 21 and has no partition type. Types 1
   * to 6 equal the levels of the same name, but the DCS levels are 7 and 8, not 19 and 20.
   */
  public static final int DCS_DATABASE_TYPE = 19;
  public static final int DCS_CONNECTION_TYPE = 20;
  public static final int INSTANCES_TYPE = 7;
  public static final int DATABASES_TYPE = 8;
  public static final int TABLES_TYPE = 9;
  public static final int TABLESPACES_TYPE = 10;
  public static final int CONNECTIONS_TYPE = 11;
  public static final int BUFFERPOOLS_TYPE = 12;
  public static final int DCS_DATABASES_TYPE = 21;
  public static final int DCS_CONNECTIONS_TYPE = 22;
  public static final int INSTANCE_PARTITION_TYPE = 13;
  public static final int DATABASE_PARTITION_TYPE = 14;
  public static final int TABLE_PARTITION_TYPE = 15;
  public static final int TABLESPACE_PARTITION_TYPE = 16;
  public static final int CONNECTION_PARTITION_TYPE = 17;
  public static final int BUFFERPOOL_PARTITION_TYPE = 18;

  // Monitor object kinds
  public static final int CLASS_OBJECT = 0;
  public static final int EEE_PARENT_OBJECT = 1;
  public static final int LEAF_OBJECT = 2;

  // Snapshot interval constants
  public static final int MON_SS_INTERVAL_00 = 10;
  public static final int MON_SS_INTERVAL_01 = 30;
  public static final int MON_SS_INTERVAL_02 = 60;
  public static final int MON_SS_INTERVAL_03 = 900;
  public static final int MON_SS_INTERVAL_04 = 1800;
  public static final int MON_SS_INTERVAL_05 = 3600;
  public static final int MON_SS_INTERVAL_06 = 7200;
  public static final int MON_SS_INTERVAL_07 = 14400;
  /**
   * Counts MON_SS_INTERVAL_00 to _07, so adding an interval means raising this as well.
   */
  public static final int NUMBER_OF_INTERVALS = 8;
  /**
   * Refers to the second entry, 30, not the first.
   */
  public static final int MON_DEFAULT_SS_INTERVAL = MON_SS_INTERVAL_01;

  // Warning/alarm flags that can be set for performance variables
  public static final byte LOWER_WARNING = 0x01;
  public static final byte LOWER_ALARM = 0x02;
  public static final byte UPPER_WARNING = 0x04;
  public static final byte UPPER_ALARM = 0x08;

  /**
   * The type numbers are the bit positions of the flag masks above: 1 << LOWER_WARNING_TYPE is
   * 0x01 and 1 << UPPER_ALARM_TYPE is 0x08. EVENT_TYPE (4) would shift to 0x10, which matches no
   * flag. UNDEFINED_WARNING_TYPE (-1) shifts to the int sign bit. Check for both before turning a
   * type into a mask.
   */
  public static final int UNDEFINED_WARNING_TYPE = -1;
  public static final int LOWER_WARNING_TYPE = 0;
  public static final int LOWER_ALARM_TYPE = 1;
  public static final int UPPER_WARNING_TYPE = 2;
  public static final int UPPER_ALARM_TYPE = 3;
  public static final int EVENT_TYPE = 4;

  // Threshold condition types
  public static final int PV_HELD = 1;
  public static final int PV_RATE_OF_CHANGE = 2;
  public static final int PV_REACHED_FROM_BELOW = 3;
  public static final int PV_REACHED_FROM_ABOVE = 4;
  public static final int EVENT_OCCURRED = 5;


  // Monitor activity states
  public static final int MON_STOPPED = 1;
  public static final int MON_STARTED = 2;
  public static final int MON_PAUSED = 3;
  public static final int MON_ASSIGNED = 4;
  public static final int MON_SCHEDULED = 5;

  // Monitor lock constants
  public static final int MON_NO_LOCK = -1;
  public static final int MON_READ_LOCK = 0;
  public static final int MON_UPDATE_LOCK = 1;
  public static final int MON_RUN_LOCK = 2;

  // Notification kinds
  public static final int NOTIFY_EXCEPTION = 1;
  public static final int NOTIFY_DATA_RECEIVED = 2;
  public static final int NOTIFY_SHUTDOWN = 3;
  public static final int NOTIFY_NO_DATA_RECEIVED = 4;


  /**
   * Request and profile-change notifications sit at 10 and 20, apart from the kinds 1 to 4 above.
   */
  public static final int NOTIFY_REQUEST = 10;
  public static final int NOTIFY_PROF_CHANGE = 20;


  // Request names
  public static final String PM_START_MONITORING = "StrtMon";
  public static final String PM_STOP_MONITORING = "StopMon";
  public static final String PM_START_COLLECTING = "StrtColl";
  public static final String PM_STOP_COLLECTING = "StopColl";
  public static final String PM_GET_SNAPSHOT = "GetSnap";
  public static final String PM_UPDATE_PVDESC = "UpdPV";
  public static final String PM_SHUTDOWN = "Shutdown";


  // Performance variable categories
  public static final int MON_PV_CATEGORY_AGENT = 1;
  public static final int MON_PV_CATEGORY_IO    = 2;
  public static final int MON_PV_CATEGORY_CONN  = 3;
  public static final int MON_PV_CATEGORY_LOCK  = 4;
  public static final int MON_PV_CATEGORY_SORT  = 5;
  public static final int MON_PV_CATEGORY_STMT  = 6;
  public static final int MON_PV_CATEGORY_TABLE = 7;
  public static final int MON_PV_CATEGORY_UOW   = 8;


  // Performance variable groups
  public static final int MON_PV_GROUP_00 = 0;
  public static final int MON_PV_GROUP_01 = 1;
  public static final int MON_PV_GROUP_02 = 2;
  public static final int MON_PV_GROUP_03 = 3;
  public static final int MON_PV_GROUP_04 = 4;
  public static final int MON_PV_GROUP_05 = 5;
  public static final int MON_PV_GROUP_06 = 6;
  public static final int MON_PV_GROUP_07 = 7;
  public static final int MON_PV_GROUP_08 = 8;
  public static final int MON_PV_GROUP_09 = 9;
  public static final int MON_PV_GROUP_10 = 10;
  public static final int MON_PV_GROUP_11 = 11;
  public static final int MON_PV_GROUP_12 = 12;
  public static final int MON_PV_GROUP_13 = 13;
  public static final int MON_PV_GROUP_14 = 14;
  public static final int MON_PV_GROUP_15 = 15;
  /**
   * Groups run 0 to 15, so this works as the length of an array indexed by group.
   */
  public static final int NUMBER_OF_GROUPS = 16;




  // Event ids
  public static final int MON_EVENTID_00 = 0;
  /**
   * An alias for event 0, not a separate id, so the snapshot event shares its number with
   * MON_EVENTID_00.
   */
  public static final int MON_SNAPSHOT_EVENT = MON_EVENTID_00;
  public static final int MON_EVENTID_01 = 1;
  public static final int MON_EVENTID_02 = 2;
  public static final int MON_EVENTID_03 = 3;
  public static final int MON_EVENTID_04 = 4;
  public static final int MON_EVENTID_05 = 5;
  public static final int MON_EVENTID_06 = 6;
  public static final int MON_EVENTID_07 = 7;
  public static final int MON_EVENTID_08 = 8;
  public static final int MON_EVENTID_09 = 9;
  public static final int MON_EVENTID_10 = 10;
  public static final int MON_EVENTID_11 = 11;
  public static final int MON_EVENTID_12 = 12;
  public static final int MON_EVENTID_13 = 13;
  /**
   * Counts the ids 0 to 13.
   */
  public static final int NUMBER_OF_EVENTS = 14;

  public static final int EVENT_SS_RATIO = 10;

  /**
   * The largest id in the PVS_ lists above is 207, which is within this bound.
   */
  public static final int MAX_NUMBER_OF_PVS = 212;
  public static final int DEFAULT_SNAPSHOT_HISTORY = 150;

  public static final int MAX_NUMBER_OF_VISIBLE_PILES = 20;
  public static final int MAX_NUMBER_OF_EVENT_SUBPILES = 3000;

  public static final int MAX_MONITOR_NAME_LENGTH = 255;
  public static final int MAX_MONITOR_DESC_LENGTH = 255;
  // Snapshot return codes
  public static final int RC_SS_OK = 0;
  public static final int RC_SS_RETRY = 1;
  public static final int RC_SS_TERMINATE = 2;
  public static final int RC_SS_DISCARDED = 3;


  // Monitor service status values
  public static final int monservSTATUS_NOT_SET = -1;
  public static final int monservSTATUS_UNKNOWN_INT_ERR = 0;
  public static final int monservSTATUS_UNKNOWN = 1;
  public static final int monservSTATUS_ACTIVE = 2;
  public static final int monservSTATUS_DOWN = 3;
  /**
   * Counts the statuses 0 to 3. monservSTATUS_NOT_SET (-1) lies outside that range and is not
   * counted.
   */
  public static final int monservSTATUS_TOTALNUM_STATUS_LVLS = 4;

  // Token separator character
  public static final String PM_JAVA_TOKEN = "\017";
}
