package common;

/**
 *  A class for generating the RUNSTATS command.
 */
public class DB2UDBRunStatisticsCommand
{

    /**
     *  Constructor for the DB2UDBRunStatisticsCommand object
     */
    public DB2UDBRunStatisticsCommand() {
    }


    /**
     *  Method String
     *
     * @param  tbContext                The tbContext object.
     * @return                          The RUNSTATS command.
     */
    public String generateRunStatisticsCommand(DB2UDBTableContext tbContext)
    {
	// For example, table stats 0, index stats 2 and share 0 give "RUNSTATS ON TABLE S.T  FOR
	// DETAILED INDEXES ALL SHRLEVEL CHANGE".
	String command = "RUNSTATS ON TABLE " + tbContext.schemaName + "." + tbContext.tableName + " ";
	if (tbContext.tableStatsParm == 2) {
	    command += "WITH DISTRIBUTION ";
	}
	if (tbContext.indexStatsParm != 0) {
	    // Index statistics join with AND when table statistics are also requested, and with FOR
	    // otherwise.
	    if (tbContext.tableStatsParm != 0) {
		command += " AND ";
	    }
	    else {
		command += " FOR ";
	    }
	    if (tbContext.indexStatsParm == 2) {
		command += " DETAILED ";
	    }
	    command += "INDEXES ALL ";
	}
	// Only 0 selects SHRLEVEL CHANGE. Any other value selects REFERENCE.
	if (tbContext.shareStatsParm == 0) {
	    command += "SHRLEVEL CHANGE";
	}
	else {
	    command += "SHRLEVEL REFERENCE";
	}
	return command;
    }
}
