/*
 * Defines the integer codes that the rest of the program shares, grouped by topic: business view
 * types, data-not-present and SQL-warning behaviours, enumeration selectors, two separate command
 * numberings, file, create, token, attribute-link, program, OS and schedule types, a message
 * filter bit, source and database types, and replication types. The class holds only public static
 * final int constants, with no methods or state, so callers compare against these values or pass
 * them along. Most groups restart at 0, so the same number means different things in different
 * groups, and only the group it came from gives it meaning.
 */
package elmeria;

public class VWDef {
	
/* Business View types */

public static final int BVTYPE_EDITION_NORMAL = 0;
/**
 * The editionless codes 1 to 3 follow the normal code 0, and the drop code below continues at 4.
 * The externally-created value 65536 is 1<<16 and the replication value 131072 is 1<<17. Each is a
 * single bit above this small range, so a bitwise AND of either one with any of the codes 0 to 4
 * gives zero.
 */
public static final int BVTYPE_EDITIONLESS_REPLACE  = 1;
public static final int BVTYPE_EDITIONLESS_APPEND  = 2;
public static final int BVTYPE_EDITIONLESS_UNDEFINED  = 3;
//editionless type for drop operation
public static final int BVTYPE_EDITIONLESS_DROP = 4;
//EXTERNALLY_CREATED
public static final int BVTYPE_EXTERNALLY_CREATED = 65536;
//REPLICATION
public static final int BVTYPE_REPLICATION = 131072;

/* DataNotPresent behavior upon edition goverence */
public static final int DNPBehavior_Data_Not_Present_OK = 0;
/**
 * Error and warning take 1 and 2 here, the same numbers used by the SQLWarning behaviour group
 * below. A stored value alone therefore does not show which of the two settings it belongs to.
 */
public static final int DNPBehavior_Data_Not_Present_Error  = 1;
public static final int DNPBehavior_Data_Not_Present_Warning = 2;


/* SQLWarning behavior upon edition goverence */
public static final int SQLWBehavior_SQLWarning_OK = 0;
/**
 * This group copies the data-not-present numbering exactly: 0 for OK, 1 for error, 2 for warning.
 */
public static final int SQLWBehavior_SQLWarning_Error = 1;
public static final int SQLWBehavior_SQLWarning_Warning = 2;

/* other types */
public static final int vwenum_VW_sdbType	= 0;	/* Source database type */
/**
 * The selector values run from 0 to 7 with no gaps, one for each enumeration group defined further
 * down. Any table keyed by selector has to grow with them if a group is added.
 */
public static final int vwenum_VW_dbaseType= 1;		/* database type for sdbType */
public static final int vwenum_VW_fType = 2;			/* file type of the import table or export ftp file */
public static final int vwenum_VW_createType = 3;		/* one of DR_MANUAL, DR_IMPORTDDL, DR_IMPORTDG */
public static final int vwenum_VW_TOKENS= 4;			/* VW Token Definitions */
public static final int vwenum_VW_ATTLINKTYPE= 5;	/* Attribute Link Type Definitions */
public static final int vwenum_VW_OSType= 6;			/* Operating System Type Defintions */
public static final int vwenum_VW_SchedType= 7;			/* Schedule Type Definitions */


/* command types */
public static final int ECOMMAND_COMMAND_NONE = 0;			/*No Command */
/**
 * Real commands use 1 to 30 with no gaps, and 0 is kept for "no command". The activate and suspend
 * pair at 9 and 10 are opposite operations on the same BV schedules.
 */
public static final int ECOMMAND_POPULATE_BV = 1;			/*Populate a BV */
public static final int ECOMMAND_POPULATE_BE = 2;			/*Populate a BE */
public static final int ECOMMAND_CANCEL_BE = 3;			   	/*Cancel a BE */
public static final int ECOMMAND_REPLACE_BV = 4;		   	/*Replace a BV */
public static final int ECOMMAND_REPLACE_BE = 5;		   	/*Replace a BE */
public static final int ECOMMAND_PURGE_BE = 6;			   	/*Purge a BE */
public static final int ECOMMAND_CREATE_BV_TABLE = 7;	   	/*Create BV Table */
public static final int ECOMMAND_DROP_BV_TABLE = 8;		   	/*Drop BV Table */
public static final int ECOMMAND_ACTIVATE_BV_SCHEDULES  = 9;	   	/*Remove schedule or hold on BV */
public static final int ECOMMAND_SUSPEND_BV_SCHEDULES  = 10;	   	/*Place schedule or hold on BV */
public static final int ECOMMAND_CREATE_BV_ALIAS  = 11;		   	/*Place an alias on BV */
public static final int ECOMMAND_DROP_BV_ALIAS  = 12;			   	/*Drop an alias on a BV */
public static final int ECOMMAND_REISSUE_BV_GRANTS  = 13;	   	/*Reissue BV Grants */
public static final int ECOMMAND_QUERY_ROW_COUNT  = 14;	   	/*Query the row count of a file/table */
public static final int ECOMMAND_IMPORT_TABLE_NAMES  = 15;	   	/*Import Table Names */
public static final int ECOMMAND_IMPORT_COLUMNS  = 16;	   	/*Import Columns */
public static final int ECOMMAND_TEST_CONNECT  = 17;	   	/*Test Database Connection */
public static final int ECOMMAND_REGISTER_CLIENT  = 18;	   	/*Register the client with the server */
public static final int ECOMMAND_DEREGISTER_CLIENT  = 19;	   	/*remove the registration of the client from the server */
public static final int ECOMMAND_WIP_UPDATE  = 20;	   		/*WIP Update Command */
public static final int ECOMMAND_SHUTDOWN_KERNEL  = 21;	   	/*Shutdown the Kernel */
public static final int ECOMMAND_SHUTDOWN_AGENT   = 22;	   	/*Shutdown the requested Agent */
public static final int ECOMMAND_STARTUP_AGENT    = 23;	   	/*Start up the requested Agent */
public static final int ECOMMAND_TERMINATE_KERNEL_JOB  = 24;	/* Terminate a Kernel job */
public static final int ECOMMAND_TOGGLE_SCHEDULE_MODE   = 25;	/* Toggle Schedule Mode on Kernel */
public static final int ECOMMAND_AUTHENTICATE_USER	= 26;		/* Authenticate User */
public static final int ECOMMAND_ALTER_BV_TABLE = 27;	   		/*Alter BV Table Column Length */
public static final int ECOMMAND_IMPORT_PRIMARY_KEY = 28;	   	/*Import Primary Key */
public static final int ECOMMAND_IMPORT_FOREIGN_KEYS = 29;	   	/*Import Foreign Keys */

/**
 * At 30, this is the highest command code in this numbering. It is separate from the commandType
 * numbering that follows.
 */
public static final int ECOMMAND_SAMPLE_DATA = 30;	   		/* Sample data for querying */

/**
 * This is a second, independent numbering from 0 to 36, and its values overlap the ECOMMAND codes
 * above. For example, 7 is ECOMMAND_CREATE_BV_TABLE but commandType_createBusinessView, so a value
 * must never be read against the wrong group.
 */
public static final int  commandType_none = 0;	
public static final int  commandType_cancel = 1;	
public static final int  commandType_commitWork = 2;	
public static final int  commandType_connectToSource = 3;	
public static final int  commandType_connectToTarget = 4;	
public static final int  commandType_copyFile = 5;	
public static final int  commandType_createAlias = 6;	
public static final int  commandType_createBusinessView = 7;	
public static final int  commandType_deleteAlias = 8;	

public static final int  commandType_deleteEdition = 9;	
public static final int  commandType_deleteFile = 10;	
public static final int  commandType_deleteBusinessView = 11;	
public static final int  commandType_describeColumns = 12;	
public static final int  commandType_disconnectFromSource = 13;	
public static final int  commandType_disconnectFromTarget = 14;	
public static final int  commandType_fetchAndInsertX = 15;	
public static final int  commandType_grantBVPrivilege  = 16;	
public static final int  commandType_importColumns  = 17;	
public static final int  commandType_importTableNames  = 18;	

public static final int  commandType_killAgent  = 19;	
public static final int  commandType_mountDrive  = 20;	
public static final int  commandType_prepareInsertStatement  = 21;	
public static final int  commandType_prepareSelectStatement  = 22;	
public static final int  commandType_queryStatus  = 23;	
public static final int  commandType_rollbackWork  = 24;	
public static final int  commandType_runSystemCommand  = 25;	
public static final int  commandType_runUDP  = 26;	
public static final int  commandType_selectAndInsertEdition  = 27;	
public static final int  commandType_selectEdition  = 28;	

public static final int  commandType_shutdownAgent = 29;	
public static final int  commandType_spawnAgent  = 30;	
public static final int  commandType_unmountDrive  = 31;	
/**
 * Names close to ECOMMAND names do not share their numbers. Alter-table, import-primary-key and
 * import-foreign-keys are 32, 33 and 34 here but 27, 28 and 29 in the ECOMMAND group.
 */
public static final int  commandType_alterTable  = 32;
public static final int  commandType_importPrimaryKey  = 33;
public static final int  commandType_importForeignKeys  = 34;	
public static final int  commandType_prepareProcedure  = 35;
	
/**
 * The sample command is 36 in this numbering and 30 in the ECOMMAND numbering.
 */
public static final int  commandType_sampleContent  = 36;	
	
	
/* File Types =enumeration starts from 0 !!! */
public static final int fType_DR_NOFTYPE = 0;
/**
 * NOFTYPE takes 0, so the first real file type is 1. The char-delimited type at 4 is the last
 * value in this group.
 */
public static final int fType_DR_COMMA_SEPARATED = 1;		/* comma separated file */
public static final int fType_DR_FIXED_FORMAT= 2;			/* fixed width format */
public static final int fType_DR_TAB_DELIMITED = 3;		/* tab delimited file */
public static final int fType_DR_CHAR_DELIMITED = 4;

/* Create Types */
public static final int createType_DR_NOCREATETYPE		= 0;	/* default value */
/**
 * Besides the three values named in the createType selector comment above, this group also holds 0
 * as its default and WAREHOUSE at 4.
 */
public static final int createType_DR_MANUAL			= 1;	/* Manually Created. No Import From DB or DG */
public static final int createType_DR_IMPORTDDL		= 2;	/* Imported From Data Base Catalog */
public static final int createType_DR_IMPORTDG		= 3;	/* Imported From DataGuider dictionary */
public static final int createType_DR_WAREHOUSE		= 4;	/* Warehouse */

/* Tokens */
public static final int TOKENS_TOK_CUR_MM			= 0;
/**
 * The CUR date tokens run from 0 to 18. NO_VALID_TOK at 19 sits in the middle of the list, not at
 * its end, because the NCUR tokens follow at 20 to 28 and the time tokens at 29 to 37. A bound
 * check such as value < TOKENS_TOK_NO_VALID_TOK would therefore reject every token from 20 upward.
 */
public static final int TOKENS_TOK_CUR_MONTH		= 1;
public static final int TOKENS_TOK_CUR_DD			= 2;
public static final int TOKENS_TOK_CUR_DDD			= 3;
public static final int TOKENS_TOK_CUR_YY			= 4;
public static final int TOKENS_TOK_CUR_YYYY			= 5;
public static final int TOKENS_TOK_CUR_MMYY			= 6;
public static final int TOKENS_TOK_CUR_QTRYY		= 7;
public static final int TOKENS_TOK_CUR_QTR			= 8;
public static final int TOKENS_TOK_CUR_DDMMYY		= 9;
public static final int TOKENS_TOK_CUR_MMDDYY		= 10;
public static final int TOKENS_TOK_CUR_EDTN			= 11;
public static final int TOKENS_TOK_CUR_YYYY_MM_DD	= 12;
public static final int TOKENS_TOK_CUR_YYYYMMDD		= 13;
public static final int TOKENS_TOK_CUR_YY_MM_DD		= 14;
public static final int TOKENS_TOK_CUR_YYMMDD		= 15;
public static final int TOKENS_TOK_CUR_MMDDYYYY		= 16;
public static final int TOKENS_TOK_CUR_DDMMYYYY		= 17;
public static final int TOKENS_TOK_CUR_YYYYMM		= 18;
/**
 * This marker is the boundary between the CUR block (0 to 18) and the NCUR block (20 to 28), not
 * the upper limit of valid tokens.
 */
public static final int TOKENS_TOK_NO_VALID_TOK		= 19;
/**
 * The NCUR block covers only a subset of the CUR date formats. It has no NCUR counterpart for
 * MONTH, QTRYY, DDMMYY or several other CUR forms.
 */
public static final int TOKENS_TOK_NCUR_MM			= 20;
public static final int TOKENS_TOK_NCUR_DD			= 21;
public static final int TOKENS_TOK_NCUR_DDD			= 22;
public static final int TOKENS_TOK_NCUR_YY			= 23;
public static final int TOKENS_TOK_NCUR_YYYY		= 24;
public static final int TOKENS_TOK_NCUR_MMYY		= 25;
public static final int TOKENS_TOK_NCUR_QTR			= 26;
public static final int TOKENS_TOK_NCUR_YYYYMMDD	= 27;
public static final int TOKENS_TOK_NCUR_YYYYMM		= 28;
/**
 * The DB2 timestamp token at 29 starts the time block. CUR time, minute, hour and second take 30
 * to 33, and their NCUR counterparts take 34 to 37 in the same order.
 */
public static final int TOKENS_TOK_CUR_DB2TIMESTAMP = 29;
public static final int TOKENS_TOK_CUR_TIME			= 30;
public static final int TOKENS_TOK_CUR_MINUTE		= 31;
public static final int TOKENS_TOK_CUR_HOUR			= 32;
public static final int TOKENS_TOK_CUR_SECOND		= 33;
public static final int TOKENS_TOK_NCUR_TIME		= 34;
public static final int TOKENS_TOK_NCUR_MINUTE		= 35;
public static final int TOKENS_TOK_NCUR_HOUR		= 36;
public static final int TOKENS_TOK_NCUR_SECOND		= 37;
/*
* It should be pretty obvious from the TOKEN list what these tokens
* stand for.
*/

/* Attribute Link Types */
public static final int attLinkType_AL_JOIN							= 0;
/**
 * NO_VALID_ATTLINK at 3 falls between valid link types: JOIN and the two free-expression types
 * take 0 to 2, and EXPRESSION and EXPRESSION_HAVING take 4 and 5.
 */
public static final int attLinkType_AL_FREE_EXPRESSION			= 1;
public static final int attLinkType_AL_FREE_EXPRESSION_HAVING	= 2;
public static final int attLinkType_AL_NO_VALID_ATTLINK			= 3;
public static final int attLinkType_AL_EXPRESSION				= 4;
public static final int attLinkType_AL_EXPRESSION_HAVING	= 5;

/*	Program Types */
public static final int ProgramType_IWH_DT_PROG_DLL = 0 ;
/**
 * "Not set" is 3, not 0. An int field left at Java's default 0 therefore reads as the DLL program
 * type rather than as unset.
 */
public static final int ProgramType_PROG_CMD = 1 ;
public static final int ProgramType_PROG_EXE = 2 ;
public static final int ProgramType_PROG_NOTSET = 3 ;
public static final int ProgramType_PROG_DB2PROC = 4 ;

/*	OS Types */
public static final int ostype_osnone = 0;
/**
 * Zero is the "no OS" value, so a default-initialised int field reads as no OS type.
 */
public static final int ostype_windowsNT = 1;
public static final int ostype_AIX = 2;
public static final int ostype_os2 = 3;
public static final int ostype_as400 = 4;
public static final int ostype_Solaris = 5;
public static final int ostype_MVS = 6;

/* Schedule Types */
public static final int  schedtype_schednone = 0;
/**
 * Zero means no schedule. Fortnight was placed at 9, after userDefined at 8, rather than next to
 * weekly.
 */
public static final int  schedtype_selectDates = 1 ;
public static final int  schedtype_hourly = 2;
public static final int  schedtype_daily = 3;
public static final int  schedtype_weekly = 4;
public static final int  schedtype_monthly = 5;
public static final int  schedtype_yearly = 6;
public static final int  schedtype_continuous = 7;
public static final int  schedtype_userDefined = 8;
public static final int  schedtype_fortnight = 9;

/* Filter types */
public static final int MsgFilterType_INCLUDE_SYS_TABLES	= (1<<0);

/*					Begin API definitions 					*/
/* Source database types */
public static final int sdbType_IR_NosdbType      			= 0;
/**
 * Codes leave gaps: 10 is unused, and non-DB2 sources are banded in tens. For those sources the
 * tens value matches the dbaseType code, as with Sybase10 = 31 in the 30s band of
 * dbaseType_IR_Sybase = 30. DB2 sources use 1 to 19 and 100 to 101 while the DB2 family code is 1,
 * so dividing by ten does not give their database type.
 */
public static final int sdbType_IR_DB22           			= 1;
public static final int sdbType_IR_DB22V1         			= 2;
public static final int sdbType_IR_DB2MVS         			= 3;
public static final int sdbType_IR_DB2400V31	 		    = 4;
public static final int sdbType_IR_DB2400V36	 			    = 5;
public static final int sdbType_IR_DB26000        			= 6;
public static final int sdbType_IR_DB26000V1      			= 7;
public static final int sdbType_IR_DB2HP          			= 8;
public static final int sdbType_IR_DB2SUN        			     = 9;
/**
 * The numbering jumps from 9 to 11 here, so 10 is not a valid source database type.
 */
public static final int sdbType_IR_DB2NT         			= 11;
public static final int sdbType_IR_DB2VM         			= 12;
public static final int sdbType_IR_DB2SINIX      			= 13;
public static final int sdbType_IR_DB2SCO        			= 14;
public static final int sdbType_IR_DB2VSE        			 = 15;
public static final int sdbType_IR_DB2PE5	    			= 16;
public static final int sdbType_IR_DB2UDB	    			= 17;
public static final int sdbType_IR_DB2FamilySub			    = 18;
public static final int sdbType_IR_DataJoiner	    			= 19;			
public static final int sdbType_IR_Oracle7	    			= 20;
public static final int sdbType_IR_Sybase4	    			= 30;
public static final int sdbType_IR_Sybase10      			= 31;
public static final int sdbType_IR_MSSQLServer6			=  40;
public static final int sdbType_IR_Informix5				=   50;
public static final int sdbType_IR_GenericODBCt			=  60;
public static final int sdbType_IR_FFLanLocalCmd			=  70;
public static final int sdbType_IR_FFLanFTPCopy			=  71;
public static final int sdbType_IR_FFLan_OLAPCube			=  72;
public static final int sdbType_IR_VSAMt					=   80;
public static final int sdbType_IR_IMSt					=    90;
/**
 * These two DB2 source types sit at 100 and 101, outside both the 1 to 19 DB2 range and the tens
 * bands used by the other vendors.
 */
public static final int sdbType_IR_DB2LINUX			    = 100;
public static final int sdbType_IR_DB2SEQUENT		    = 101;
/* Database types */
public static final int dbaseType_IR_NodbaseType			=0;
/**
 * Apart from DB2Family at 1, these codes are the round tens that head each source band above, for
 * example Oracle at 20 and IMS at 90.
 */
public static final int dbaseType_IR_DB2Family         	 =1;
public static final int dbaseType_IR_Oracle     			=20;
public static final int dbaseType_IR_Sybase              =30;
public static final int dbaseType_IR_MSSQLServer   		=40;
public static final int dbaseType_IR_Informix       		=50;
public static final int dbaseType_IR_GenericODBC   		=60;
public static final int dbaseType_IR_FFLan        		=70;
public static final int dbaseType_IR_VSAM    		=80;
public static final int dbaseType_IR_IMS       			=90;
/**
 * The replication types start at 1 with no zero value, and 2 is unused, so the defined values are
 * 1 and 3 to 8.
 */
public static final int replType_SOURCE                   =   1;
public static final int replType_CCD             	   =        3;
public static final int replType_POINT_IN_TIME         =       4;
public static final int replType_BASE_AGGREGATE        =       5;
public static final int replType_CHANGE_AGGREGATE    =       6;
public static final int replType_REPLICA           =       7;
public static final int replType_USER_COPY  =       8;
	

}
