/*
 * Reorganization step bean: its script comes from DB2UDBReorgTableCommand applied to the shared
 * context, and it names no message file, so the placeholder is stored. It works on one table that
 * is both source and target, with one input and one output link. Adding a source table copies its
 * names into the context and rebuilds the parameters at once; removing any table clears them.
 */
package zallatec;

import common.DB2UDBReorgTableCommand;
import common.DB2UDBTableUtilityInfoInterface;

import java.util.Vector;

public class DB2UDBReorg extends DB2UDBProgramBean
{
    private static final int NUMERIC_ID = 32;	


    protected String makeMsgFile()
    {
	return null;	//	return null so no message file will be generated.
    }
    
    protected String makeScript() 
    {
        DB2UDBReorgTableCommand	command = new DB2UDBReorgTableCommand();
        
        return command.generateReorgCommand(getContext());
    }
    
    public boolean getSourceTargetTableInSameSource()
    {
        return true;
    }

    public boolean getSourceTargetTableIsSame()
    {
        return true;
    }

    public int getNumberOfInputLinks()
    {
        return 1;
    }

    public int getNumberOfOutputLinks()
    {
        return 1;
    }

    public boolean getTakeFileAsSource()
    {
        return false;
    }

    public boolean getTakeFileAsOutput()
    {
        return false;
    }

    public boolean getSupportEditions()
    {
        return false;
    }

    public int getSupportsAppendMode()
    {
        return 16;
    }

    public boolean canColumnOrderChange()
    {
        return false;
    }

    public Vector getMappableColumns()
    {
        return null;
    }

    public boolean supportsColumnMapping()
    {
        return false;
    }

    public int getNumericID()
    {
	return NUMERIC_ID;
    }
    
    /**
     * The resource is cast to DB2UDBTableUtilityInfoInterface; target additions and null resources
     * change nothing.
     */
    public void notifyTableAdded(boolean isSrc, DataResource resource)
    {
    	if (isSrc && resource != null) {
    	    getContext().tableName = ((DB2UDBTableUtilityInfoInterface) resource).getTableName();
    	    getContext().schemaName = ((DB2UDBTableUtilityInfoInterface) resource).getSchemaName();		    	    
    	    isReadyToSave();
    	}
    }

    public void notifyTableRemoved(boolean isSrc, DataResource resource)
    {
    	clearParameters();
    }

}
