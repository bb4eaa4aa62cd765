/*
 * Statistics step bean: its script comes from DB2UDBRunStatisticsCommand applied to the shared
 * context, and its message file name is empty, so the placeholder is stored. It works on one table
 * that is both source and target and may have no input link. Adding a source table copies its
 * names into the context and rebuilds the parameters; removing any table clears them.
 */
package zallatec;

import common.DB2UDBRunStatisticsCommand;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityInfoInterface;

import java.util.Vector;

public class DB2UDBRunstats extends DB2UDBProgramBean 
{
    private static final int NUMERIC_ID = 33;	

    DB2UDBTableContext context;
    
    protected String makeMsgFile()
    {
	return "";	//	return empty so no message file will be generated.
    }
    
    protected String makeScript()
    {
	DB2UDBRunStatisticsCommand command = new DB2UDBRunStatisticsCommand();
	
	return command.generateRunStatisticsCommand(getContext());
    }
    
    public boolean getSourceTargetTableInSameSource()
    {
        return true;
    }

    public boolean getSourceTargetTableIsSame()
    {
        return true;
    }

    /**
     * Returns false only when both the source and the target table are null.
     */
    public boolean isInputValidForCustomizerEnabling()
    {
        if (getSourceTable() == null && getTargetTable() == null) {
            return false;
        } else {
            return true;
        }
    }

    public int getNumberOfInputLinks()
    {
        return 1;
    }

    /**
     * Zero input links are allowed; getNumberOfInputLinks caps them at one.
     */
    public int getMinimumNumberOfInputLinks()
    {
        return 0;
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
     * Only a non-null source updates the context's names, and the parameters are then rebuilt at
     * once.
     */
    public void notifyTableAdded(boolean isSrc, DataResource resource)
    {
    	if (isSrc && resource != null) {
    	    getContext().tableName = ((DB2UDBTableUtilityInfoInterface) resource).getTableName();
    	    getContext().schemaName = ((DB2UDBTableUtilityInfoInterface) resource).getSchemaName();		    	    
    	    isReadyToSave();
    	}
    }

    /**
     * Any removal, source or target, clears all three parameters.
     */
    public void notifyTableRemoved(boolean isSrc, DataResource resource)
    {
    	clearParameters();
    }
}
