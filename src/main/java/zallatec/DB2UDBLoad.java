/*
 * Configures a workflow step that loads a file into a table: it supplies default load parameters,
 * generates the load command script from the shared table context, and records the source file and
 * target table as they are added. The step is reported ready to save once both a load file name
 * and a target table name are set.
 */
package zallatec;

import common.DB2UDBLoadTableCommand;
import common.DB2UDBTableContext;
import common.DB2UDBTableUtilityInfoInterface;

import java.util.Vector;

public class DB2UDBLoad extends DB2UDBProgramBean
{
	private static final int NUMERIC_ID = 31;

	public DB2UDBLoad()
	{
		super();
	}
	
	protected String makeMsgFile()
	{
		return getContext().loadMsgFileParm; 
	}
	protected String makeScript()
	{
		return new DB2UDBLoadTableCommand().generateLoadTableCommand(getContext());
	}
	protected DB2UDBTableContext makeContext()
	{
		DB2UDBTableContext c = new DB2UDBTableContext();
		// Uses the same delimiter layout as export, each delimiter the single character after its
		// keyword, plus zero free-space settings and INSERT mode.
		c.loadFileTypeParm = "D";
		c.loadCallTypeParm = "I";
		c.loadFileTypeModParm = " chardel\" coldel, decpt. pagefreespace=0 totalfreespace=0 ";
		c.loadLoadModeParm = "INSERT";
		c.loadMsgFileParm = new StringBuffer("\" db2load.").append(getStepName()).append(".msg \"").toString();
		return c;
	}
	public boolean getSourceTargetTableInSameSource()
	{
		return false;
	}
	public boolean getSourceTargetTableIsSame()
	{
		return false;
	}
	public int getNumberOfInputLinks()
	{
		return 1;
	}	
	public int getNumberOfOutputLinks()
	{
		return 1;
	}
	public boolean getTakeFileAsSource(){
		return true;
	}
	public boolean getTakeFileAsOutput(){
		return false;
	}
	public boolean getSupportEditions(){
		return false;
	}
	public int getSupportsAppendMode(){
		return 16;
	}
	public boolean canColumnOrderChange(){
		return false;
	}
	public Vector getMappableColumns(){
		return null;
	}
	public boolean supportsColumnMapping(){
		return false;
	}
	public int getNumericID(){
		return NUMERIC_ID;
	}
	public void notifyTableAdded(boolean isSource, DataResource ddo)
	{
		if (isSource){
		File f_obj = (File)ddo;
		// Only one file is kept; a new source replaces the array rather than appending to it.
		getContext().loadFilesParm = new String[1]; 
		getContext().loadFilesParm[0] = f_obj.getName();
		}
		else{
    if (ddo != null){
	  getContext().tableName = ((DB2UDBTableUtilityInfoInterface)ddo).getTableName();
	  getContext().schemaName = ((DB2UDBTableUtilityInfoInterface)ddo).getSchemaName();
	  // For schema S and table T the action string becomes INTO S.T.
	  getContext().loadActionStringParm = new StringBuffer ("INTO ").append(((DB2UDBTableUtilityInfoInterface)ddo).getSchemaName()).			append(".").append(((DB2UDBTableUtilityInfoInterface)ddo).getTableName()).toString();
		}
		}
		
		// notify once both a load file and a table are known
		if(getContext().loadFilesParm != null && !getContext().loadFilesParm[0].equals("") &&
						!getContext().tableName.equals(""))
						isReadyToSave();
	}
	public void notifyTableRemoved(boolean isSource, DataResource ddo) {
		// Clears for either side; isSource and ddo are ignored.
		clearParameters();
  }
}
