package zallatec;

import elmeria.VWRC;

import java.util.Hashtable;
import java.util.Vector;

/**
 * This class is the invertData node.  It is responsible for
 * inverting a table.
 *
 */
public class InvertData extends VWTransformerStepBean implements DVWStringPoolValues {

  /**
   * Numeric ID of this transformer type.*/
  private static final int NUMERIC_ID = 23;

  /**
   * Indexes into this step's parameter list. Each constant must match the parameter's position.
   */
  private static final int PARM_INPUT_TBL = 0;
  private static final int PARM_OUTPUT_TBL = 1;
  private static final int PARM_LOG_TBL = 2;
  private static final int PARM_RUN_ID = 3;
  private static final int PARM_PIVOT_COL = 4;
  private static final int PARM_ORDER_COL = 5;

  /**
   * a Hashtable to lookup the mapping of output columns to generated columns.
   */
  private Hashtable columnMapping;
  /**
   * a Hashtable to lookup the mapping of generated columns to output columns.
   */
  private Hashtable reverseColumnMapping;
  /**
   * a Hashtable to lookup an output column based on the column name.
   */
  private Hashtable ht_ColNameToColumn;

  /**
   * output column for the order.*/
  private Column orderColumn;
  /**
   * output column for the columns.*/
  private Column columnNamesColumn;
  
  /**
   * Invert data node constructor.
   */
  public InvertData() {
    super();
    // Creating the generated columns here guarantees they exist before finishedInitialization and
    // getMappableColumns use them.
    createMappedColumns();
  }

  /**
   * This method is called after the step has finished loading.  It sets up
   * the column mappings for the ORDER and COLUMNS target columns and sets
   * the log table parameter position.
   *
   * @return the result of the superclass initialization.
   */
  public VWRC finishedInitialization() {
    // The superclass runs first so that the target table is loaded before
    // buildHashTableForOutputCols reads it.
    VWRC ret = super.finishedInitialization();
    columnMapping = new Hashtable();
    reverseColumnMapping = new Hashtable();

    buildHashTableForOutputCols();

    // set up the target mapping column 1 dynamically
    Column col1 = (Column) ht_ColNameToColumn.get("ORDER");
    if (col1 != null) {
      // if the key exists, then add this column.
      columnMapping.put(col1, orderColumn);
      reverseColumnMapping.put(orderColumn, col1);
    }

    // set up the target mapping column 2 dynamically
    Column col2 = (Column) ht_ColNameToColumn.get("COLUMNS");
    if (col2 != null) {
      // if the key exists, then add this column.
      columnMapping.put(col2, columnNamesColumn);
      reverseColumnMapping.put(columnNamesColumn, col2);
    }

    setLogTableParameterPosition(PARM_LOG_TBL);

    return ret;
  }

  /**
   * Build a hash table of output columns to look up by name.
   */
  private void buildHashTableForOutputCols() {
    ht_ColNameToColumn = new Hashtable();
    Table table = (Table) getTargetTable();
    if (table != null) {
      // Iterating over a clone leaves the table's own list untouched. If two columns share a name,
      // the later one wins in the map.
      Vector colList = (Vector) table.getColumnList().clone();
      for (int x = 0; x < colList.size(); x++) {
        Column workColumn = (Column) colList.elementAt(x);
        String key = workColumn.getName();
        ht_ColNameToColumn.put(key, workColumn);
      } // end for loop thru columns
    }
  }


  /*
   * Get a list of all of the source table columns EXCEPT the pivot column
   * and return the columns in a vector of Strings.
   *
   * @return a <code>Vector</code> of <code>String</code> objects giving the names
   *         of the available columns.
   */
  public Vector getAvailableColumns() {
    Vector availableCols = new Vector();
    Table table = (Table) getSourceTable();
    if (table != null) {
      Vector colList = (Vector) table.getColumnList().clone();
      // just add the columns that are not the pivot column
      String parmCol = getPivotColumn();
      for (int x = 0; x < colList.size(); x++) {
        Column workCol = (Column) colList.elementAt(x);
        String colName = workCol.getName();
        if (!colName.equals(parmCol)) {

          availableCols.addElement(colName);

        } // end if
      } // end for loop thru columns

      // If the col param is not empty and the vector of available columns
      // equals the complete vector of source table columns, then that
      // means the user just changed the "Source Table" so reset the
      // pivot column param back to empty.
      if ((!parmCol.equals("")) && (availableCols.size() == colList.size())) {
        setPivotColumn("");
      }

    } // end if

    return availableCols;

  }

  /**
   * Set the pivot column.
   */
  public void setPivotColumn(String s) {
    setParamValueAt(PARM_PIVOT_COL, s);
  }

  /**
   * Get the pivot column.
   */
  public String getPivotColumn() {
    return (String) getParamValueAt(PARM_PIVOT_COL);
  }


  public void setIncludeSequenceColumn(boolean b) {
    notifyChanged();
    String seqCol = DVWStringPool.get(825);
    // The stored value is the sequence column name or an empty string. getIncludeSequenceColumn
    // trims it, so a value of only spaces also reads as off.
    setParamValueAt(PARM_ORDER_COL, (b) ? seqCol : "");
  }

  /**
   * Check to see if the target should have the sequence column.
   * @return true if the order column parameter is not empty
   */
  public boolean getIncludeSequenceColumn() {
    String s = ((String) getParamValueAt(PARM_ORDER_COL)).trim();
    boolean val = true;
    if (s.equals("")) val = false;
    return val;
  }

  /**
   * Provide the map of target columns to the generated columns.  The
   * first target column is always mapped; the second one only when the
   * sequence column is included.
   *
   * @return a <code>Hashtable</code> of target columns to generated columns.
   */
  public Hashtable getColumnMapping() {
    // recreate the list every time since the column names might change.

    columnMapping = new Hashtable();
    Vector mappableColumns = getMappableColumns();
    Vector targetCols = getTargetColumns();
    // always map the first target column
    columnMapping.put(targetCols.elementAt(0), mappableColumns.elementAt(0));
    if (getIncludeSequenceColumn()) {
      if (targetCols.size() > 1) {
        columnMapping.put(targetCols.elementAt(1), mappableColumns.elementAt(1));
      }
    }

    return columnMapping;
  }

  public Vector getMappableColumns() {
    Vector vec = new Vector();
    if (getIncludeSequenceColumn()) {
      vec.addElement(orderColumn);
    } 
    vec.addElement(columnNamesColumn);
    return vec;
  }

  /**
   * Determine if user is allowed to save this transform in its current
   * state.  The implementation of this method calls super and dumps the
   * parameters.
   *
   * @return the result of the superclass check
   */
  public VWRC isReadyToSave() {
    VWRC rc = super.isReadyToSave();
    // Dumping the parameters does not change the result returned from the superclass.
    dumpParams();
    return rc;
  }


  /**
   * Indicate whether the source and target tables must be in the same database
   *
   * @return true always allows.
   */
  public boolean getSourceTargetTableInSameSource() {
    return true;
  }

  /**
   * Indicate whether the source and target tables must be the same table.
   *
   * @return false - must be changed if you need this functionality.
   */
  public boolean getSourceTargetTableIsSame() {
    return false;
  }

  /**
   * Report the number of links going into the transform
   * <p/>
   * @return the number of inputs allowed for this type of transform
   * @see   #getNumberOfOutputLinks
   */
  public int getNumberOfInputLinks() {
    return 1;
  }

  /**
   * Report the number of links coming out of the transform.
   * <p/>
   * @return the number of outputs allowed for this type of transform
   * @see   #getNumberOfInputLinks
   */
  public int getNumberOfOutputLinks() {
    return 1;
  }

  /**
   * Test to indicate that a source can be provided as a file (one that
   * contains tabular data).
   * <p/>
   * @return a boolean value indicating whether step support accepts a file
   *         as a source
   */
  public boolean getTakeFileAsSource() {
    return false;
  }

  /**
   * Test to indicate that the output can be written to a file.
   * <p/>
   * @return a boolean value indicating whether step support accepts a file
   *         as an output
   */
  public boolean getTakeFileAsOutput() {
    return false;
  }
  /**
   * Indicate whether editions are supported.
   *
   * @return true if editions are supported for your transformation, otherwise false
   */
  public boolean getSupportEditions() {
    return true;
  }

  /**
   * Enables or disables the append option in the finish panel.
   *
   * @return a int indicating the support level.
   */
  public int getSupportsAppendMode() {
    return 2;
  }

  /**
   * Invertdata allows you to change the target table column order.
   */
  public boolean canColumnOrderChange() {
    return true;
  } // end canColumnOrderChange
  /**
   * Test to indicate whether this step supports the decision to do a column
   * mapping between the output columns of this step and the target table made
   * immediately downstream.
   */
  public boolean supportsColumnMapping() {
    return false;
  }

  /**
   * Get the unique numeric ID associated with the target transform.
   */
  public int getNumericID() {
    return NUMERIC_ID;
  }

  /**
   * The pivot column and order column parameters are valid in every mode;
   * all other parameters are checked by the superclass.
   *
   * @see zallatec.VWTransformerStepBean
   */
  protected VWRC isParameterValidForMode(int aParmNum,
                                         int aStepExecutionMode) {
    VWRC rCode;
    // The pivot and order parameters are accepted in every execution mode.
    if ((aParmNum == PARM_PIVOT_COL) || (aParmNum == PARM_ORDER_COL)){
      // Don't filter these
      rCode = new VWRC();
    } else {
      // Filter all other parameters
      rCode = super.isParameterValidForMode(aParmNum, aStepExecutionMode);
    }
    return rCode;
  }

  /**
   * This transformer supports creating a default target table.
   */
  public boolean supportsDefaultTargetCreation() {
    return true;
  }

   /**
   * Returns the default target tables of the superclass implementation.
   */
  public Vector getDefaultTargetTables(InfoResource target) {
    Vector rc = super.getDefaultTargetTables(target);
    return rc;
  }

  /**
   * Creates the generated order and column names columns.
   */
  private void createMappedColumns() {
    // initialize the order col.
    orderColumn = new Column(DVWStringPool.get(825), "");
    orderColumn.setDataType("INTEGER");
    // The double quotes make this a delimited identifier, so the name's case and characters are
    // kept as they are. The column is VARCHAR(18).
    columnNamesColumn = new Column("\"" + DVWStringPool.get(584) + "\"", "");
    columnNamesColumn.setDataType("VARCHAR");
    columnNamesColumn.setLength(18);


  }

  /**
   * Returns true if the column mapping panel should be read only or false if the user should be able to edit it.
   *
   */
  public boolean readOnlyColumnMapping(){
    return true;
  }
}
