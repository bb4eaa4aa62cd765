/*
 * Maps symbolic indexes to text fragments: SQL keywords, catalog table and column names,
 * punctuation, and readable panel and object-class labels. Each constant is the position of its
 * string in kStrings. Changing either the constants or the array means shifting the other one to
 * match.
 */
package calbefen;

public class DB2UDBDictionary
{
	/**
	 * The keyword fragments carry their own spaces so they can be concatenated directly. Example:
	 * kStrings[kSELECT] + kStrings[kTABNAME] + kStrings[kFROM] + kStrings[kSYSCAT_TABLES] gives "
	 * SELECT TABNAME  FROM SYSCAT.TABLES ", with a double space that SQL accepts.
	 */
	public final static int kSELECT = 0;
	public final static int kFROM = 1;
	public final static int kWHERE = 2;
	public final static int kDATABASE = 3;
	public final static int kTABLE = 4;
	public final static int kINDEX = 5;
	public final static int kALIAS = 6;
	public final static int kCOLUMN = 7;
	public final static int kPACKAGE = 8;
	/**
	 * Values run from 0 to 101 with no gaps, so kStrings needs exactly 102 entries for every index
	 * to be valid.
	 */
	public final static int kPLAN = 9;
	public final static int kSCHEMA = 10;
	public final static int kNAME = 11;
	public final static int kTBSPACE = 12;
	public final static int kINDEX_TBSPACE = 13;
	public final static int kFORFETCHONLY = 14;
	/**
	 * These name catalog views with the SYSCAT schema prefix and a trailing space, ready to follow
	 * a FROM fragment.
	 */
	public final static int kSYSCAT_TABLES = 15;
	public final static int kSYSCAT_INDEXES = 16;
	public final static int kTYPE = 17;
	public final static int kTBNAME = 18;
	public final static int kCREATOR = 19;
	public final static int kTBCREATOR = 20;
	public final static int kDBNAME = 21;
	public final static int kSYSCAT_PACKAGEDEP = 22;		
	public final static int kQUALIFIER = 23;
	public final static int kCOLLID = 24;
	public final static int kSYSCAT_PLANDEP = 25;
	public final static int kSYSCAT_TRIGGERS = 26;
	public final static int kSYSCAT_VIEWDEP = 27;
	public final static int kBNAME = 28;
	public final static int kBCREATOR = 29;
	public final static int kBTYPE = 30;
	public final static int kTSNAME = 31;
	public final static int kAND = 32;
	public final static int kDISTINCT = 33;
	public final static int kSYSCAT_REFERENCES = 34;
	/**
	 * kT, kA and kB are bare letters with no padding, so a caller has to add spaces or dots
	 * itself, for example kA followed by kDOT.
	 */
	public final static int kT = 35;
	public final static int kTABNAME = 36;
	public final static int kTABSCHEMA = 37;
	public final static int kREFTABNAME = 38;
	public final static int kREFTABSCHEMA = 39;
	public final static int kCOUNT = 40;
	public final static int kSTAR = 41;
	/**
	 * kSPACE and kEMPTYSTRING let callers pick a separator by index instead of using a literal.
	 */
	public final static int kSPACE = 42;
	public final static int kEMPTYSTRING = 43;
	/**
	 * The comparison operators have a space on each side, so a column name and a value can be
	 * joined around them without extra padding.
	 */
	public final static int kEQUALTO = 44;
	public final static int kGREATERTHAN = 45;
	public final static int kLESSTHAN = 46;
	public final static int kLONG_TBSPACE = 47;
	public final static int kDEFINER = 48;
	public final static int kREMARKS = 49;
	/**
	 * The SQL delimiter entry is a single quote, used to wrap literal values in generated
	 * statements.
	 */
	public final static int kSQLDELIMITER = 50;
	public final static int kCOMMA = 51;
	public final static int kLEFTPARENTHESES = 52;
	public final static int kRIGHTPARENTHESES = 53;
	public final static int kA = 54;
	public final static int kB = 55;
	public final static int kDOT = 56;
	/**
	 * This prefix is this class's own package name followed by a dot.
	 */
	public final static int kDB2UDB_PACKAGE_PREFIX = 57;
	/**
	 * The panel entries are plural labels without padding, meant for display rather than SQL.
	 */
	public final static int kPANEL_ALIASES = 58;
	public final static int kPANEL_BUFFERPOOLS = 59;
	public final static int kPANEL_COLLECTIONS = 60;
	public final static int kPANEL_DATABASES = 61;
	public final static int kPANEL_INDEXES = 62;
	public final static int kPANEL_PACKAGES = 63;
	public final static int kPANEL_PLANS = 64;
	public final static int kPANEL_PROCEDURES = 65;
	public final static int kPANEL_STORAGE_GROUPS = 66;
	public final static int kPANEL_SYNONYMS = 67;
	public final static int kPANEL_TABLES = 68;
	public final static int kPANEL_TABLESPACES = 69;
	public final static int kPANEL_VIEWS = 70;
	public final static int kPANEL_PKGSTMTS = 71;
	public final static int kPANEL_DBRMS = 72;
	public final static int kPANEL_DBRMSTMTS = 73;
	public final static int kPANEL_BASEVIEWS = 74;
	public final static int kPANEL_BASETABLES = 75;
	public final static int kPANEL_LOCATIONS = 76;
	public final static int kPANEL_IPNAMES = 77;
	public final static int kPANEL_LUNAMES = 78;
	public final static int kPANEL_TRIGGERS = 79;
	public final static int kPANEL_SCHEMAS = 80;
	public final static int kPANEL_UDTS = 81;
	public final static int kPANEL_UDFS = 82;
	/**
	 * The class labels are singular. The UDT and UDF entries read Datatype and Function, not the
	 * abbreviations used in their constant names.
	 */
	public final static int kCLS_ALIAS = 83;
	public final static int kCLS_BUFFERPOOL = 84;
	public final static int kCLS_COLLECTION = 85;
	public final static int kCLS_DATABASE = 86;
	public final static int kCLS_INDEX = 87;
	public final static int kCLS_PACKAGE = 88;
	public final static int kCLS_PLAN = 89;
	public final static int kCLS_PROCEDURE = 90;
	public final static int kCLS_STORAGE_GROUP = 91;
	public final static int kCLS_SYNONYM = 92;
	public final static int kCLS_TABLE = 93;
	public final static int kCLS_TABLESPACE = 94;
	public final static int kCLS_VIEW = 95;
	public final static int kCLS_TRIGGER = 96;
	public final static int kCLS_SCHEMA = 97;
	public final static int kCLS_UDT = 98;
	public final static int kCLS_UDF = 99;
	/**
	 * These last two indexes are appended after the class labels, although they are SQL column
	 * names like those near the top.
	 */
	public final static int kINDNAME = 100;
	public final static int kINDSCHEMA = 101;

	/**
	 * Each string's position must equal its constant's value; inserting an entry in the middle
	 * shifts every index after it.
	 */
	public final static String[] kStrings =
	{
		" SELECT ", " FROM ", " WHERE ", "DATABASE ", "TABLE ", "INDEX ", "ALIAS ",
		"COLUMN ", "PACKAGE ", "PLAN ", "SCHEMA ", "NAME ", "TBSPACE ", "INDEX_TBSPACE ",
		" FOR FETCH ONLY ", "SYSCAT.TABLES ", "SYSCAT.INDEXES ", "TYPE ", "TBNAME ", "CREATOR ",
		"TBCREATOR ", "DBNAME ", "SYSCAT.PACKAGEDEP ", "QUALIFIER ", "COLLID ", "SYSCAT.PLANDEP ",
		"SYSCAT.TRIGGERS ", "SYSCAT.VIEWDEP ", "BNAME ", "BCREATOR ", "BTYPE ", "TSNAME ", " AND ",
		" DISTINCT ", "SYSCAT.REFERENCES ", "T", "TABNAME ", "TABSCHEMA ", "REFTABNAME ", "REFTABSCHEMA ",
		" COUNT ", " * ", " ", "", " = ", " > ", " < ", "LONG_TBSPACE ", "DEFINER ", "REMARKS ", "'",
		", ", " (", ") ", "A", "B", ".", "calbefen.", "Aliases", "Bufferpools", "Collections", "Databases",
		"Indexes", "Packages", "Plans", "Procedures", "Storage Groups", "Synonyms", "Tables", "Table Spaces",
		"Views", "Package Statements", "DBRMs", "DBRM Statements", "Base Views", "Base Tables", "Locations",
		"IP Names", "LU Names", "Triggers", "Schemas", "UDTs", "UDFs", "Alias", "BufferPool", "Collection",
		"Database", "Index", "Package", "Plan", "Procedure", "Storage Group", "Synonym", "Table", "Tablespace",
		"View", "Trigger", "Schema", "Datatype", "Function", "INDNAME ", "INDSCHEMA "
	};
}
