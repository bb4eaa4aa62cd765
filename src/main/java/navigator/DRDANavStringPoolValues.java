/*
 * Fixed integer keys for the navigator's text pool; DRDANavStringPool implements this interface
 * and passes these numbers to get, so each constant must match the position of its string in the
 * pool resource.
 */
package navigator;

/**
* Indexes into the DRDA navigator string pool; must stay in sync with the string pool resource.
*/

public interface DRDANavStringPoolValues
{

/**
 * Indexes run contiguously from 0 with no gaps or duplicates; reusing or skipping a number would
 * fetch the wrong text.
 */
public static final int DRDADB_DATABASES = 0;
public static final int DRDAAP_APPLICATION_OBJECTS = 1;
public static final int DRDADB_CONNECT = 2;
public static final int DRDADB_DISCONNECT = 3;
public static final int DRDADBSP_DB_SPACE = 4;
/**
 * Constants sharing a prefix are kept together, so this group covers 4 through 15.
 */
public static final int DRDADBSP_DBSPACE_NUMBER = 5;
public static final int DRDADBSP_OWNER = 6;
public static final int DRDADBSP_TYPE = 7;
public static final int DRDADBSP_NUMBER_OF_TABLES = 8;
public static final int DRDADBSP_NUMBER_OF_PAGES = 9;
public static final int DRDADBSP_NUMBER_OF_HEADER_PAGES = 10;
public static final int DRDADBSP_INDEX_PAGE_PERCENTAGE = 11;
public static final int DRDADBSP_FREE_SPACE_PERCENTAGE = 12;
public static final int DRDADBSP_LOCK_MODE = 13;
public static final int DRDADBSP_NUMBER_OF_ACTIVE_PAGES = 14;
public static final int DRDADBSP_STRING_POOL = 15;
/**
 * This group covers 16 through 32.
 */
public static final int DRDAINDX_INDEXES = 16;
public static final int DRDAINDX_TCREATOR = 17;
public static final int DRDAINDX_CREATE_INDEX_TITLE = 18;
public static final int DRDAINDX_AVAILABLE_COLUMNS = 19;
public static final int DRDAINDX_SELECTED_COLUMNS = 20;
public static final int DRDAINDX_SORT_ORDER = 21;
public static final int DRDAINDX_ASCENDING = 22;
public static final int DRDAINDX_DESCENDING = 23;
public static final int DRDAINDX_UNIQUE = 24;
public static final int DRDAINDX_CREATE_INDEX_PCTFREE = 25;
public static final int DRDAINDX_INDEX_OWNER = 26;
public static final int DRDAINDX_INDEX_NAME = 27;
public static final int DRDAINDX_IPCTFREE = 28;
public static final int DRDAINDX_UP = 29;
public static final int DRDAINDX_DOWN = 30;
public static final int DRDAINDX_CREATE_DOTS = 31;
public static final int DRDAINDX_REORG = 32;
/**
 * This group covers 33 through 37.
 */
public static final int DRDAPK_PACKAGE = 33;
public static final int DRDAPK_PACKAGE_CREATOR = 34;
public static final int DRDAPK_PACKAGE_CREATED_TIMESTAMP = 35;
public static final int DRDAPK_VALID = 36;
public static final int DRDAPK_CONSISTENCY_TOKEN = 37;
/**
 * This group covers 38 through 44.
 */
public static final int DRDARS_UPDATE_DBSPACE_STATISTICS = 38;
public static final int DRDARS_UPDATE_TABLE_STATISTICS = 39;
public static final int DRDARS_SQL_ERROR_OCCURED = 40;
public static final int DRDARS_COMMAND_SUCCESSFULL = 41;
public static final int DRDARS_COMMAND_EXECUTION_ERROR = 42;
public static final int DRDARS_UPDATE_ALL = 43;
public static final int DRDARS_UPDATE_SELECTED = 44;
public static final int DRDASCH_DRDASCHEMA = 45;
public static final int DRDASCH_DRDASCHEMAS = 46;
/**
 * This group covers 47 through 59.
 */
public static final int DRDASP_STORED_PROCEDURES = 47;
public static final int DRDASP_AUTH_ID = 48;
public static final int DRDASP_LOAD_MODULE = 49;
public static final int DRDASP_NUMBER_OF_PARAMETERS = 50;
public static final int DRDASP_LANGUAGE = 51;
public static final int DRDASP_PARAMETER_STYLE = 52;
public static final int DRDASP_STAY_RESIDENT = 53;
public static final int DRDASP_PROGRAM_TYPE = 54;
public static final int DRDASP_COMMIT_ON_RETURN = 55;
public static final int DRDASP_RESULT_SETS = 56;
public static final int DRDASP_SERVER_GROUP = 57;
public static final int DRDASP_DEFAULT = 58;
public static final int DRDASP_RUN_TIME_OPTIONS = 59;
public static final int DRDASY_SYNONYMS = 60;
public static final int DRDASY_USER_ID = 61;
public static final int DRDASY_ALT_NAME = 62;
public static final int DRDATAB_TABLES = 63;
public static final int DRDATAB_DB_SPACE_NAME = 64;
public static final int DRDATAB_COMMENT = 65;
public static final int DRDAU_USERS = 66;
public static final int DRDAV_Views = 67;
public static final int DRDRS_REP_SOURCE = 68;
public static final int DRDRS_REP_SUBSCRIPTION = 69;
/**
 * This group covers 70 through 74.
 */
public static final int DRDABUT_CLOSE = 70;
public static final int DRDABUT_OK = 71;
public static final int DRDABUT_CANCEL = 72;
public static final int DRDABUT_SHOW_SQL = 73;
public static final int DRDABUT_HELP = 74;
/**
 * This group covers 75 through 85 and ends the table.
 */
public static final int DRDAG_NAME = 75;
public static final int DRDAG_CREATOR = 76;
public static final int DRDAG_REFRESHING = 77;
public static final int DRDAG_TABLE_OWNER = 78;
public static final int DRDAG_TABLE_NAME = 79;
public static final int DRDAG_REBIND = 80;
public static final int DRDAG_DROP = 81;
public static final int DRDAG_CUSTOM = 82;
public static final int DRDAG_QUICK = 83;
public static final int DRDAG_USERID = 84;
/**
 * A new entry added after this one takes 86, and HIGHEST_USED_INDEX below must then be pointed at
 * it.
 */
public static final int DRDAG_PASSWORD = 85;

/**
* The last used index in this file
*/

public static final int HIGHEST_USED_INDEX = DRDAG_PASSWORD;

}
