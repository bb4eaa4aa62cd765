package evvelio.sac;

/**
 * Type codes and the column length limits of the satellite tables. Limits shared by columns that
 * refer to each other must change together.
 */
public interface SACConstants
{
  /**
   * One-letter codes, compared as strings, for instance, database and OS targets.
   */
  public static final String INSTANCE_TYPE = "I";
  public static final String DATABASE_TYPE = "D";
  public static final String OS_TYPE = "O";
  /**
   * Fixed OS alias of 22 characters, within TARGET_ALIAS_LIMIT of 255.
   */
  public static final String OS_TARGET_ALIAS = "LOCAL SATELLITE TARGET";
  /**
   * Flag values are the single letters Y and N.
   */
  public static final String YES = "Y";
  public static final String NO = "N";
  /**
   * Distinguishes a group from a single satellite.
   */
  public static final String GROUP = "G";
  public static final String SATELLITE = "S";
  /** Maximun length for 'evvelioDatabase' */
  public static final int DB_FULL_NAME_MAX_LENGTH = 43;
  /** Maximun length for 'auth' table */
  public static final int AUTH_NAME_LIMIT = 18;
  /** Maximun length for 'auth' table */
  public static final int AUTH_USERID_LIMIT = 256;
  /** Maximun length for 'auth' table */
  public static final int AUTH_PWD_LIMIT = 256;
  /** Maximun length for 'targets' table */
  public static final int TARGET_ALIAS_LIMIT = 255;
  /** Maximun length for 'groups' table */
  public static final int GROUPS_NAME_LIMIT = 18;
  /** Maximun length for 'groups' table */
  public static final int GROUPS_DESCRIPTION_LIMIT = 128;
  /** Maximun length for 'scripts' table */
  public static final int SCRIPTS_FILENAME_LIMIT = 255;
  /** Maximun length for 'scripts' table */
  public static final int SCRIPTS_SCRIPT_LIMIT = 524287;
  /** Maximun length for 'scripts' table */
  public static final int SCRIPTS_DESCRIPTION_LIMIT = 128;
  /** Maximun length for 'success_codes' table */
  public static final int SUCCESS_CODES_ID_LIMIT = 18;
  /** Maximun length for 'success_codes' table */
  public static final int SUCCESS_CODES_DESCRIPTION_LIMIT = 128;
  /** Maximun length for 'success_codes_relations' table */
  public static final int SUCCESS_RELATIONS_ID_LIMIT = 18;
  /** Maximun length for 'batches' table */
  public static final int BATCHES_ID_LIMIT = 18;
  /** Maximun length for 'batches' table */
  public static final int BATCHES_DESCRIPTION_LIMIT = 128;
  /** Maximun length for 'batch_steps' table */
  public static final int BATCH_STEPS_BATCH_LIMIT = 18;
  /** Maximun length for 'batch_steps' table */
  public static final int BATCH_STEPS_SCS_LIMIT = 18;
  /** Maximun length for 'batch_steps' table */
  public static final int BATCH_STEPS_TARGET_ALIAS_LIMIT = 255;
  /** Maximun length for 'app_versions' table */
  public static final int APP_VERSIONS_VERSION_LIMIT = 18;
  /** Maximun length for 'app_versions' table */
  public static final int APP_VERSIONS_DESCRIPTION_LIMIT = 128;
  /** Maximun length for 'group_batches' table */
  public static final int GROUP_BATCHES_VERSION_LIMIT = 18;
  /** Maximun length for 'group_batches' table */
  public static final int GROUP_BATCHES_BEFORE_BATCH_LIMIT = 18;
  /** Maximun length for 'group_batches' table */
  public static final int GROUP_BATCHES_REPEAT_BATCH_LIMIT = 18;
  /** Maximun length for 'group_batches' table */
  public static final int GROUP_BATCHES_AFTER_BATCH_LIMIT = 18;
  /** Maximun length for 'group_batches' table */
  public static final int GROUP_BATCHES_DESCRIPTION_LIMIT = 128;
  /** Maximun length for 'satellites' table */
  public static final int SATELLITES_ID_LIMIT = 20;
  /** Maximun length for 'satellites' table */
  public static final int SATELLITES_FIRST_NAME_LIMIT = 18;
  /** Maximun length for 'satellites' table */
  public static final int SATELLITES_LAST_NAME_LIMIT = 18;
  /** Maximun length for 'satellites' table */
  public static final int SATELLITES_SUB_GROUP_LIMIT = 18;
  /** Maximun length for 'satellites' table */
  public static final int SATELLITES_APP_VERSION_LIMIT = 18;
  /** Maximun length for 'satellites' table */
  public static final int SATELLITES_FIX_BATCH_LIMIT = 18;
  /** Maximun length for 'group_appver_parms' table */
  public static final int GROUP_APPVER_PARMS_APP_VERSION_LIMIT = 18;
  /** Maximun length for 'group_appver_parms' table */
  public static final int GROUP_APPVER_PARMS_PROMOTE_REPL_CS_LIMIT = 255;
  /** Maximun length for 'group_appver_parms' table */
  public static final int GROUP_APPVER_PARMS_REPLICATION_CS_LIMIT = 255;
  /** Maximun length for 'sat_appver_parms' table */
  public static final int SAT_APPVER_PARMS_SATELLITE_LIMIT = 20;
  /** Maximun length for 'sat_appver_parms' table */
  public static final int SAT_APPVER_PARMS_APP_VERSION_LIMIT = 18;
  /** Maximun length for 'sat_appver_parms' table */
  public static final int SAT_APPVER_PARMS_REPLICATION_CS_LIMIT = 255;
  /** Maximun length for 'group_subscr_sets' table */
  public static final int GROUP_SUBSCR_SETS_VERSION_LIMIT = 18;
  /** Maximun length for 'group_subscr_sets' table */
  public static final int GROUP_SUBSCR_SETS_SET_NAME_LIMIT = 18;
  /** Maximun length for 'group_subscr_sets' table */
  public static final int GROUP_SUBSCR_SETS_SOURCE_SERVER_LIMIT = 255;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_VERSION_LIMIT = 18;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_SET_NAME_LIMIT = 18;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_SOURCE_SCHEMA_LIMIT = 18;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_SOURCE_TABLE_LIMIT = 18;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_TARGET_SCHEMA_LIMIT = 18;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_TARGET_TABLE_LIMIT = 18;
  /** Maximun length for 'grp_hor_dataslices' table */
  public static final int GRP_HOR_DATASLICES_PREDICATES_LIMIT = 512;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_SATELLITE_LIMIT = 20;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_VERSION_LIMIT = 18;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_SET_NAME_LIMIT = 18;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_SOURCE_SCHEMA_LIMIT = 18;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_SOURCE_TABLE_LIMIT = 18;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_TARGET_SCHEMA_LIMIT = 18;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_TARGET_TABLE_LIMIT = 18;
  /** Maximun length for 'sat_hor_dataslices' table */
  public static final int SAT_HOR_DATASLICES_PREDICATES_LIMIT = 512;
  /** Maximun length for 'logs' table */
  public static final int LOG_TYPE_LIMIT = 18;
  /** Maximun length for 'logs' table */
  public static final int LOG_DETAILS_LIMIT = 262143;
  /** Maximun length for 'logs' table */
  public static final int LOG_ASSOC_OBJECT_LIMIT = 18;

}
