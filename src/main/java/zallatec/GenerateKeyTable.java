/*
 * Configures a transformer step whose source table is also its target. Its settings are stored as
 * strings in the inherited parameter list at fixed positions: key column, start value, start value
 * table and column, increment, and overwrite flag. A properties panel must be attached through
 * setPropertiesPanel before isReadyToSave, which copies the panel's edits into the parameters and
 * dumps them. getAvailableColumns offers the integer columns other than the current key column,
 * and it clears a stored key column name the table no longer has.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Vector;

/**
 * A transformer step which generates key values into a column of a table
 */
public class GenerateKeyTable extends VWTransformerStepBean 
{
    private GenerateKeyTablePropertiesPanel myPropertiesPanel;

    private static final int NUMERIC_ID = 21;

    /**
     * Positions in the inherited parameter list. Each getter and setter pair below uses one, and
     * finishedInitialization registers position 1 as the log table.
     */
    private static final int PARM_IN_OUT_TBL = 0;
    private static final int PARM_LOG_TBL = 1;
    private static final int PARM_RUN_ID = 2;
    private static final int PARM_KEY_COL = 3;
    private static final int PARM_KEY_START_VAL = 4;
    private static final int PARM_KEY_START_VAL_TBL = 5;
    private static final int PARM_KEY_START_VAL_COL = 6;
    private static final int PARM_KEY_INCRE_VAL = 7;
    private static final int PARM_OVERWRITE_EXIST_KEY = 8;
    
    /**
     * getAvailableColumns offers only columns whose data type string equals this exactly.
     */
    private static final String INTEGER_TYPE = "INTEGER";

    public VWRC finishedInitialization()
    {
        VWRC rc = dummyVWRC();
        setLogTableParameterPosition(PARM_LOG_TBL);

        return rc;
    }

    public void setPropertiesPanel(GenerateKeyTablePropertiesPanel gktp)
    {
        myPropertiesPanel = gktp;
    }

    public void setTargetTables(Vector tables)
    {
        // Targets are always replaced with the source tables, whatever is passed. This matches
        // getSourceTargetTableIsSame returning true.
        super.setTargetTables(getSourceTables());
    }

    public Vector getAllTablesInTargetIR()
    {
        Vector allTables = new Vector();

        DataResource selectTable = (Table)getSourceTable();
        // With no source table the returned vector stays empty.
        if (selectTable != null)
            selectTable.getAllDRsOfSameDatabase(allTables);

        return allTables;
    }

    /**
     * Returns a Vector list of all of the integer available columns to select 
     * from
     * 
     * @return string vector containing list of all available columns to select 
     * from in table drop down, or null if there is no source table
     */
    public Vector getAvailableColumns()
    {
        Vector availableColumns = new Vector();
        DataResource selectTable = (Table)getSourceTable();
        if (selectTable == null)
        {
	        return null;
        }

        // A shallow clone, so the loop walks a snapshot of the column list.
        Vector cvColumns = (Vector)((selectTable.getColumnList()).clone());

        // keyColumn must not be null, since equals is called on it below.
        String keyColumn = getKeyColumn();
        boolean keyFound = false;

        for(int c = 0; c < cvColumns.size(); c++)
        {
	        Column col = (Column)cvColumns.elementAt(c);
	        if (col.getName().equals(keyColumn))
	            keyFound = true;

	        // Example: columns ID INTEGER, QTY INTEGER and NAME VARCHAR with key column "ID" yield
	        // ["QTY"]. With key column "OLD" they yield ["ID", "QTY"], and "OLD" is then cleared.
	        if( col.getName().equals(keyColumn) != true && 
	            col.getDataType().equals(INTEGER_TYPE))
	                availableColumns.addElement(col.getName());
        }

        // If no column matched the stored key name, the stale name is cleared.
        if( keyColumn.equals("") == false && 
            keyFound == false)
        {
            setKeyColumn("");
        }

        return availableColumns;
    }

    public void setKeyColumn(String keyColumn)
    {
        setParamValueAt(PARM_KEY_COL, keyColumn);
    }

    public String getKeyColumn()
    {
        // Each getter casts the stored parameter to String, so a non-string value in that slot
        // throws ClassCastException.
        return (String)getParamValueAt(PARM_KEY_COL);
    }

    public void setKeyStartVal(String keyStartVal)
    {
        setParamValueAt(PARM_KEY_START_VAL, keyStartVal);
    }

    public String getKeyStartVal()
    {
        return (String)getParamValueAt(PARM_KEY_START_VAL);
    }

    public void setKeyStartValTable(String keyStartValTable)
    {
        setParamValueAt(PARM_KEY_START_VAL_TBL, keyStartValTable);
    }

    public String getKeyStartValTable()
    {
        return (String)getParamValueAt(PARM_KEY_START_VAL_TBL);
    }

    public void setKeyStartValColumn(String keyStartValColumn)
    {
        setParamValueAt(PARM_KEY_START_VAL_COL, keyStartValColumn);
    }

    public String getKeyStartValColumn()
    {
        return (String)getParamValueAt(PARM_KEY_START_VAL_COL);
    }

    public void setKeyIncreVal(String keyIncreVal)
    {
        setParamValueAt(PARM_KEY_INCRE_VAL, keyIncreVal);
    }

    public String getKeyIncreVal()
    {
        return (String)getParamValueAt(PARM_KEY_INCRE_VAL);
    }

    public void setOverwriteExistKey(String overwriteExistKey)
    {
        setParamValueAt(PARM_OVERWRITE_EXIST_KEY, overwriteExistKey);
    }

    public String getOverwriteExistKey()
    {
        return (String)getParamValueAt(PARM_OVERWRITE_EXIST_KEY);
    }

    public Vector getMappableColumns()
    {
        return (null);
    }

    public VWRC isReadyToSave()
    {
        // myPropertiesPanel must be set before this runs. The panel is saved even when the base
        // check reports an error, and the base check's result is what is returned.
        VWRC rc = super.isReadyToSave();

        // Let's record the most recent properties panel
        // changes.
        myPropertiesPanel.saveDataToBean();

        dumpParams();

        return (rc);
    }

    //
    // Source and Targets
    //
    public boolean getSourceTargetTableInSameSource()
    {
        //The source and target have to come from the same source
        return true;
    }

    public boolean getSourceTargetTableIsSame()
    {
        //The source and output table are the same
        return true;
    }

    public int getNumberOfInputLinks()
    {
        //The number of input links has to be one.
        return (1);
    }

    public int getNumberOfOutputLinks()
    {
        return (1);
    }

    public boolean getTakeFileAsSource()
    {
        return (false);
    }

    public boolean getTakeFileAsOutput()
    {
        return (false);
    }

    public boolean getSupportEditions()
    {
        return true;
    }

    public int getSupportsAppendMode()
    {
        return (1);
    }

    public boolean canColumnOrderChange()
    {
        return (true);
    }

    public boolean supportsColumnMapping()
    {
        return false;
    }

    public int getNumericID()
    {
        return (NUMERIC_ID);
    }

    protected VWRC isParameterValidForMode(int iParamIndx, int mode)
    {
        VWRC rc;

        // Start value, start value table and start value column are accepted in every mode with a
        // fresh VWRC. All other parameters go through the base class check.
        if (((iParamIndx == PARM_KEY_START_VAL) ||
             (iParamIndx == PARM_KEY_START_VAL_TBL) ||
             (iParamIndx == PARM_KEY_START_VAL_COL)))
        {
            rc = new VWRC();
        } 
        else
        {
            if (iParamIndx == PARM_KEY_START_VAL)
                rc = new VWRC();
            else
                rc = super.isParameterValidForMode(iParamIndx, mode);
        }

        return rc;
    }
}
