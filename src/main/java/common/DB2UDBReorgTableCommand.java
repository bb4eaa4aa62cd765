package common;

/**
 *  A class for generating the REORG TABLE command.
 */
public class DB2UDBReorgTableCommand
{

    /**
     *  Constructor for the DB2UDBReorgTableCommand object
     */
    public DB2UDBReorgTableCommand() {
	super();
    }


    /**
     *  Method String
     *
     * @param  tbContext                The tbContext object.
     * @return                          The reorg command.
     */
    public String generateReorgCommand(DB2UDBTableContext tbContext) {
	String command = "REORG TABLE " + tbContext.schemaName + "." + tbContext.tableName;
        // Each optional clause is added only when its field is non-empty. For example, schema S,
        // table T, index S.I1 and temp space TMP give "REORG TABLE S.T INDEX S.I1 USE TMP".
        if (!tbContext.reorgIndexParm.equals("")) {
	    command = command + " INDEX " + tbContext.reorgIndexParm;
        }
        if (!tbContext.reorgTempSpaceParm.equals("")) {
	    command = command + " USE " + tbContext.reorgTempSpaceParm;
        }
	return command;
    }
}
