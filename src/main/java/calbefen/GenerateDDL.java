/*
 * Builds the text of a two-line db2look command script for a database, a schema or a table. Each
 * constructor records the target and the database name. Package-level setters switch option flags
 * on, and they affect only later calls. returnCommand joins an echo line and the db2look line with
 * the chosen options and the output file.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

/**
 * Create Generate DDL Object.
 */
public class GenerateDDL {
	/**
	 * Each constructor sets exactly one of the three target flags. returnCommand reads only
	 * reverseTable and reverseSchema.
	 */
	private boolean reverseDatabase 			= false;
	private boolean reverseSchema 				= false;
	private boolean reverseTable 				= false;
	private boolean generateDDL 				= false;
	private boolean generateStorageDDL 			= false;
	private boolean generateAuthorizationDDL	= false;
	private boolean generateStatistics 			= false;
	private boolean updateStatistics			= false;
	private boolean includeCommit				= false;
	private boolean gatherConfigurationParameters		= false;
	private String databaseName					= "";
	private String schemaName					= "";
	private String tableName					= "";
	/**
	 * Command name and option switches that returnCommand joins in a fixed order.
	 */
	public final static String DB2LOOK_CMD 			= "db2look";
	public final static String DB2LOOK_GENDB 		= "-d";
	public final static String DB2LOOK_GENTABLE		= "-t";
	public final static String DB2LOOK_GENSCHEMA	= "-u";
	public final static String DB2LOOK_GENALL 		= "-a";
	public final static String DB2LOOK_GENDDL		= "-e";
	public final static String DB2LOOK_GENSTOR		= "-l";
	public final static String DB2LOOK_GENAUTH		= "-x";
	public final static String DB2LOOK_GENSTATS		= "-m";
	public final static String DB2LOOK_UPDSTATS		= "-r";
	public final static String DB2LOOK_COMMIT		= "-c";
	public final static String DB2LOOK_FILE			= "-o";
	public final static String DB2LOOK_GATHER			= "-f";
	public final static String SPACE				= " ";
	public final static String ECHOLOOK				= "db2look: ";
	public final static String ECHO					= "echo ";
/**
 * All option flags start false; a setter changes only the text produced by later returnCommand
 * calls.
 */
void setGenerateDDL(boolean b) {
	generateDDL = b;
}
void setGenerateStorageDDL(boolean b) {
	generateStorageDDL = b;
}
void setGenerateAuthorizationDDL(boolean b) {
	generateAuthorizationDDL = b;
}
void setGenerateStatistics(boolean b) {
	generateStatistics = b;
}
void setUpdateStatistics(boolean b) {
	updateStatistics = b;
}
void setIncludeCommit(boolean b) {
	includeCommit = b;
}
void setGatherConfigurationParameters(boolean b) {
	gatherConfigurationParameters = b;
}
GenerateDDL(Database database){
	
	CommonTrace dbgFunc = new NavTrace(this, "GenerateDDL - Database");
	
	reverseDatabase = true;
	databaseName = database.getName();
	
	dbgFunc.x();
}
GenerateDDL(Database database,String schema){
	
	CommonTrace dbgFunc = new NavTrace(this, "GenerateDDL - Schema");
	
	reverseSchema = true;
	schemaName = schema;
	databaseName = database.getName();
	
	dbgFunc.x();
}
GenerateDDL(Table table){
	
	CommonTrace dbgFunc = new NavTrace(this, "GenerateDDL - Table");
	
	reverseTable = true;
	tableName = table.getName();
	// The table target takes its name from the table's database through getDBName, while the other
	// two targets use Database.getName.
	databaseName = table.getDatabase().getDBName();
	
	dbgFunc.x();
}
/**
 * Builds the echo line and the db2look command line writing to the given file.
 */
String returnCommand(String fileName,String directory){
		
	CommonTrace dbgFunc = new NavTrace(this, "returnCommand");
	
	// The separator is "/" when the directory contains one, else a backslash; "C:\out" gives a
	// backslash.
	String DIR_SEP = "/";
	if(directory.indexOf("/")<0) DIR_SEP = "\\";
	// Both lines use the lowercased name, and -o gets the bare file name without the directory.
	fileName = fileName.toLowerCase();
	String commandText = ECHO + ECHOLOOK + directory + DIR_SEP + fileName;
	// CRLF separates the echo line from the db2look line.
	commandText += "\r\n";
	commandText += DB2LOOK_CMD;
	commandText += SPACE;
	commandText += DB2LOOK_GENDB;
	commandText += SPACE;
	commandText += databaseName;

	if (reverseTable)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENTABLE;
		commandText += SPACE;
		commandText += tableName;
	}
	// Any target other than a schema gets -a, so a table target yields "-t T -a".
	if (reverseSchema)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENSCHEMA;
		commandText += SPACE;
		commandText += schemaName;
	}
	else
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENALL;
	}
	if (generateDDL)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENDDL;
		commandText += SPACE;
	}
	if (generateStorageDDL)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENSTOR;
		commandText += SPACE;
	}
	if (generateAuthorizationDDL)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENAUTH;
		commandText += SPACE;
	}
	if (generateStatistics)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GENSTATS;
		commandText += SPACE;
	}
	// -r is added only when statistics are generated and updateStatistics is false.
	if ((!updateStatistics) && generateStatistics)
	{
		commandText += SPACE;
		commandText += DB2LOOK_UPDSTATS;
		commandText += SPACE;
	}
	// -c is added when includeCommit is false.
	if (!includeCommit)
	{
		commandText += SPACE;
		commandText += DB2LOOK_COMMIT;
		commandText += SPACE;
	}
	if (gatherConfigurationParameters)
	{
		commandText += SPACE;
		commandText += DB2LOOK_GATHER;
		commandText += SPACE;
	}
	     
	// Option blocks pad both sides with a space, so adjacent switches are two spaces apart. For
	// example, database SAMPLE with every flag false and directory "/tmp" gives "echo db2look:
	// /tmp/x.sql", then CRLF, then "db2look -d SAMPLE -a -c  -o x.sql".
	commandText += SPACE;
	commandText += DB2LOOK_FILE;
	commandText += SPACE;
	commandText += fileName;
	
	dbgFunc.x();
	return commandText;
}
}
