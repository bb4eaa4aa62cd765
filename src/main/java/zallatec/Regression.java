package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The VWStep that performs a regression of a single criterion column on a
 * set of numeric predictor columns.
 * <p>
 * Regression takes as input exactly one table, and outputs exactly three
 * tables. These three tables contain the regression results:
 * <ul>
 *   <li>
 *   <b>Statistics table:</b> Columns KEYID, STATISTIC and VALUE, holding
 *   the key statistics of the regression.
 *   </li>
 *   <li>
 *   <b>ANOVA Summary Table:</b> Columns KEYID, SOURCE, DF, SS, MS, FVALUE,
 *   and PVALUE with details related to an analysis-of-variance (ANOVA) test
 *   of the regression.
 *   </li>
 *   <li>
 *   <b>Equation Variable Table:</b> Columns KEYID, VARIABLE, REG_COEFF,
 *   SE_REG_COEFF, TSTAT and PVALUE containing details related to the
 *   coefficient values.
 *   </li>
 * </ul>
 */
public class Regression extends VWTransformerStepBean
  implements DVWStringPoolValues {

  private static final int NUMERIC_ID = 16;

  private static final int PARM_SUM_TBL        = 2; // -> anovaTable
  private static final int PARM_EQVAR_TBL      = 3; // -> eqvarTable

  private static final int PARM_LOG_TBL        = 4;

  private static final int PARM_CRIT_COL       = 6;
  private static final int PARM_PRED_COLS      = 7;

  private static final String STR_PARM_INVALID = DVW1StringPool.get(296);

  // Used for the suffix of the anova and eqvar tables.
  private static final String anovaTableSuffix = DVWStringPool.get( 735 );
  private static final String eqvarTableSuffix = DVWStringPool.get( 736 );

  // Summary Columns
  private static final String TRANSID_KEYID = DVWStringPool.get( 366 );
  private static final String TRANSID_STAT  = DVWStringPool.get( 367 );
  private static final String TRANSID_VALUE = DVWStringPool.get( 369 );

  private static final String SHORTDESC_STAT        = DVWStringPool.get( 368 );
  private static final String SHORTDESC_VALUE       = DVWStringPool.get( 370 );

  // ANOVA summary table columns
  private static final String SHORTDESC_SOURCE      = DVWStringPool.get( 306 );
  private static final String SHORTDESC_DF          = DVWStringPool.get( 308 );
  private static final String SHORTDESC_SS          = DVWStringPool.get( 310 );
  private static final String SHORTDESC_MS          = DVWStringPool.get( 312 );
  private static final String SHORTDESC_FVALUE      = DVWStringPool.get( 314 );
  private static final String SHORTDESC_PVALUE1      = DVWStringPool.get( 316 );

  // Equation variable table columns
  private static final String SHORTDESC_VARIABLE
    = DVWStringPool.get( 371 );
  private static final String SHORTDESC_REG_COEFF
    = DVWStringPool.get( 372 );
  private static final String SHORTDESC_SE_REG_COEFF
    = DVWStringPool.get( 373 );
  private static final String SHORTDESC_TSTAT
    = DVWStringPool.get( 374 );
  private static final String SHORTDESC_PVALUE2
    = DVWStringPool.get( 375 );

  private static final String realType       = "DOUBLE";
  /**
   * DF is the only ANOVA measure stored as an integer; the others use realType.
   */
  private static final String anovaOutputType = "INTEGER";

  /**
   * Built once when the class loads and shared by every instance. It must stay below the string
   * constants it uses (TRANSID_KEYID, SHORTDESC_STAT and the others), because those come from
   * method calls and are assigned in declaration order; moved above them, the columns would get
   * null IDs and descriptions.
   */
  private static final Vector mappableColumns = getStatisticsTableColumnFormat();

  private Table statisticsTable;
  private Table anovaTable;
  private Table eqvarTable;

  // A vector containing the numeric columns from the source, cleared and
  // recreated when the source table is changed.
  private Vector sourceColumns = new Vector();

  // A vector containing columns from the source that haven't been chosen as
  // the criterion or a predictor column yet.
  private Vector availableColumns = new Vector();

  // An array of columns chosen as predictors.
  private Column[] predictorColumns = new Column[0];
  
  // The column selected as the criterion column.
  private Column criterionColumn;

  // A hashtable for converting from strings of target qualified names
  // to the corresponding table objects.
  private Hashtable names2targets = new Hashtable();

/**
 * Return an array of columns that can be selected as regression variables
 * for this step. They are available if they are numeric, and:
 * <ul>
 *   <li>They haven't been selected as a predictor column, and</li>
 *   <li>They haven't been selected as the criterion column.</li>
 * </ul>
 */
  public Column[] getAvailableColumns() {
    // This is a snapshot; later changes to the selection don't affect it.
    Column[] availColumnArray = new Column[availableColumns.size()];

    availableColumns.copyInto(availColumnArray);

    return availColumnArray;
  }

/**
 * Return an array with one element: the criterion column for this step.
 */
  public Column[] getCriterionColumn() {
    // This is always a one-element array, and its element is null when no criterion is chosen.
    Column[] criterionColumnArray = new Column[1];
    criterionColumnArray[0] = criterionColumn;

    return criterionColumnArray;
  }

/**
 * Return an array of assigned predictor columns for this step.
 */
  public Column[] getPredictorColumns() {
    // The internal array itself is returned, so changing its elements changes the step's
    // predictors.
    return predictorColumns;
  }

/**
 * Return the ANOVA summary table.
 */
  public Table getANOVASummaryTable () {
    return anovaTable;
  }

/**
 * Return the equation variable table.
 */
  public Table getEquationVariableTable () {
    return eqvarTable;
  }

/**
 * Set the assigned ANOVA resource for this step.
 */
  public void setANOVASummaryTable (Table anovaTable) {
    this.anovaTable = anovaTable;

    Table oldStatisticsTable = statisticsTable;
    // The statistics table is never assigned directly. It is whichever target is left over once
    // the ANOVA and equation variable tables are known, and listeners are notified only when that
    // derived table changes.
    this.statisticsTable = getOtherTable(anovaTable, eqvarTable);

    if (oldStatisticsTable != statisticsTable) {
      notifyChanged();
    }
  }

/**
 * Set the assigned equation variable resource for this step.
 */
  public void setEquationVariableTable (Table eqvarTable) {
    this.eqvarTable = eqvarTable;

    Table oldStatisticsTable = statisticsTable;
    // Same derivation as in setANOVASummaryTable; the statistics table is the target not used by
    // the two output tables.
    this.statisticsTable = getOtherTable(anovaTable, this.eqvarTable);

    if (oldStatisticsTable != statisticsTable) {
      notifyChanged();
    }
  }

/**
 * Set the criterion and predictor column state from the UI.
 */
  public void setSloshedColumnState(Object[] predictors,
                                    Object[] criterion) {
    // Set up the available columns, which we generate by removing the
    // criterion and predictor columns from the source columns array.
    availableColumns = (Vector)sourceColumns.clone();
    // The available list is rebuilt from a copy, so removing selections never shrinks
    // sourceColumns. A predictor not among the source columns is still kept as a predictor, and
    // only its removal has no effect.
    predictorColumns = new Column[predictors.length];

    for (int i = 0; i < predictorColumns.length; i++) {
      Column predColumn = (Column)predictors[i];
      predictorColumns[i] = predColumn;
      availableColumns.removeElement(predColumn);
    }

    // Set criterion column and remove it from the list of available columns.
    // Check for an empty array first, to support the deselect all operation.
    boolean deselectAll = criterion.length == 0;

    // Only the first criterion element is used, and any extra ones are ignored. The column
    // parameters are not updated here; isReadyToSave does that.
    if (deselectAll)
      criterionColumn = null;
    else {
      criterionColumn = (Column)criterion[0];
      availableColumns.removeElement(criterionColumn);
    }
  }

/**
 * @return true
 */
  public boolean getSourceTargetTableInSameSource() {
      return true;
  }

/**
 * @return false
 * One input table is required, and three output tables are created by
 * Regression.
 */
  public boolean getSourceTargetTableIsSame() {
    return false;
  }

/**
 * @return 1
 */
  public int getNumberOfInputLinks() {
      return 1;
  }

/**
 * @return 3
 */
  public int getNumberOfOutputLinks() {
      return 3;
  }

  public boolean getTakeFileAsSource() {    return false;  }
  public boolean getTakeFileAsOutput() {    return false;  }
  public boolean getSupportEditions() {      return false;  }

  public int getSupportsAppendMode() {
      return 2;
  }

  public boolean canColumnOrderChange() {      return false;   }
  public boolean supportsColumnMapping() {     return true;    }

  /**
   * The same shared Vector is returned to every instance.
   */
  public Vector getMappableColumns() {      return mappableColumns;      }

  public int getNumericID() {
    return NUMERIC_ID;
  }

  // Initialize the step.
  public VWRC finishedInitialization() {
    CommonTrace trace = new NavTrace(this, "finishedInitialization");
    trace.write("processing parameters");
    // The superclass reads the parameters first. The source and target state below depend on those
    // values.
    VWRC rc = super.finishedInitialization();

    // Parameter 4 is the log table parameter.
    setLogTableParameterPosition(4);

    // Update the source and target tables dependent state after they
    // have been read in.
    updateSourceDependentState ();
    // The source state must be rebuilt before the column parameters are parsed. That refills
    // availableColumns with every numeric column, and the loops below then remove the selected
    // ones.
    updateTargetDependentState ();

    // Choose the predictor columns based upon the parameter (field) values.
    String predParamValue = (String)getParamValueAt(PARM_PRED_COLS);
    AggregateParameter aggregateColumns
      = new AggregateParameter(predParamValue);
    Column newColumn;
    int numColumns = aggregateColumns.size();
    String columnName;
    Vector columnVector = new Vector();

    if (numColumns == 0)
      trace.write("No columns selected as predictor columns");
    else {
      for (int i = 0; i < numColumns; i++) {
        columnName = aggregateColumns.getUngrouped(i);
        newColumn = getSourceColumn(columnName, rc);

        // A name not found is dropped from the selection.
        if (newColumn == null)
          trace.write(new StringBuffer("Column >").append(columnName)
                                    .append( "< selected as a predictor column"
                                + ", but not found in source table").toString());
        else {
          if (newColumn.isNumeric()) {
            columnVector.addElement(newColumn);
            availableColumns.removeElement(newColumn);
            trace.write( new StringBuffer("Column >").append(columnName)
                                 .append("< selected as a predictor column, found").toString());
          }
          else {
            // A non-numeric predictor is also dropped, with message 377 added to rc.
            String msg = DVWStringPool.get(377);
            appendMessage(msg, columnName, rc);
            trace.write( new StringBuffer("Column >").append(columnName)
                         .append("< selected as a predictor column, but is not of numeric data type: ")
                         .append(newColumn.getDataType()).toString());
          }
        }
      }
    }

    // Only predictors that were found and numeric are kept, in parameter order.
    predictorColumns = new Column[columnVector.size()];
    columnVector.copyInto(predictorColumns);

    // Also set the criterion column in a similar manner.
    columnName = (String)getParamValueAt(PARM_CRIT_COL);
    criterionColumn = getSourceColumn( columnName, rc );

    if ( criterionColumn == null ) {
      if ((columnName == null) || (columnName.trim().equals("")))
        trace.write("No column selected as the criterion column");
      else
        trace.write( new StringBuffer("Column >").append(columnName)
                     .append("< selected as the criterion column"
                     + ", but not found in source table").toString()  );
    }
    else if ( criterionColumn.isNumeric() ) {
      trace.write( new StringBuffer("Column >").append(columnName)
        .append("< selected as the criterion column, found").toString());
      availableColumns.removeElement(criterionColumn);
    }
    else {
      trace.write( new StringBuffer("Column >").append(columnName)
                   .append("< selected as the criterion column, but is not of numeric data type: ")
                   .append(criterionColumn.getDataType()).toString());
      String msg = DVWStringPool.get( 376 );
      appendMessage(msg, columnName, rc);
      // A non-numeric criterion is cleared, so criterionColumn is either null or numeric.
      criterionColumn = null;
    }

    // Update the parameters if there were any failed settings for
    // predictors and criterion columns.
    if (rc.getCode() != 0)
      updateColumnSelectionParams();

    trace.write( "finishedInitialization, done processing parameters" );
    paramTrace("finishedInitialization");
    trace.x();
    return rc;
  }

  /**
   * Confirm that the parameters are valid, and keep the parameter vector
   * updated in regards to column selection and output table names.
   */
  public VWRC isReadyToSave () {
    CommonTrace trace = new NavTrace(this, "isReadyToSave");
    VWRC validParameters = super.isReadyToSave();
    // The returned result comes from the superclass check made before the parameters are
    // refreshed.
    updateColumnSelectionParams();
    updateOutputTablesParameters();
    paramTrace("isReadyToSave");
    trace.x();
    return validParameters;
  }

/**
 * Derive necessary state from the source table(s).
 */
  public void setSourceTables(Vector sourceTables) {
    CommonTrace trace = new NavTrace(this, "setSourceTables");
    super.setSourceTables(sourceTables);
    updateSourceDependentState();
    updateSourceTableParameters();
    paramTrace("setSourceTables");
    trace.x();
  }

/**
 * Derive necessary state from the target table(s).
 */
  public void setTargetTables(Vector targetTables) {
    CommonTrace trace = new NavTrace(this, "setTargetTables");
    super.setTargetTables(targetTables);
    updateTargetDependentState();
    paramTrace("setTargetTables");
    trace.x();
  }

/**
 * Generate default target tables: three new tables whose column lists are
 * the default formats of the statistics, ANOVA summary, and equation
 * variable tables, in that order.
 */
  public Vector getDefaultTargetTables(InfoResource input) {
    // The input resource is not used. The order of the tables added here is the order
    // setDefaultTargetTables relies on.
    CommonTrace trace = new NavTrace(this, "getDefaultTargetTables");
    Vector tables = new Vector();

    // Create an empty statistics table.
    Table newTable = new Table();
    newTable.setColumnList(getStatisticsTableColumnFormat());
    tables.addElement(newTable);

    // Create an empty ANOVA summary table.
    newTable = new Table();
    newTable.setColumnList(getANOVASummaryTableColumnFormat());
    tables.addElement(newTable);

    // Create an empty equation variable table.
    newTable = new Table();
    newTable.setColumnList(getEquationVariableTableColumnFormat());
    tables.addElement(newTable);

    trace.x();
    return tables;
  }

/**
 * Set the default target tables. We assign the statistics, ANOVA, and
 * equation variable tables from the given vector in order. Also, we need
 * to update the parameters to reflect the generated tables after setting
 * them in the member variables.
 */
  public void setDefaultTargetTables(Vector defaultTables) {
    CommonTrace trace = new NavTrace(this, "setDefaultTargetTables");
    // The indices here must match the order getDefaultTargetTables produces: statistics, ANOVA,
    // equation variable. Any table the vector does not supply is set to null.
    int numTables = defaultTables.size();

    // Put the new tables in their respective variables.
    if (numTables > 0)
      statisticsTable = (Table)defaultTables.elementAt(0);
    else
      statisticsTable = null;

    if (numTables > 1)
      anovaTable = (Table)defaultTables.elementAt(1);
    else
      anovaTable = null;

    if (numTables > 2)
      eqvarTable = (Table)defaultTables.elementAt(2);
    else
      eqvarTable = null;

    // The parameters must be written before setTargetTables runs. updateTargetDependentState looks
    // the ANOVA and equation variable tables up by the names held in PARM_SUM_TBL and
    // PARM_EQVAR_TBL, so stale names would resolve to the wrong tables or to null.
    updateOutputTablesParameters();
    setTargetTables(defaultTables);
    paramTrace("setDefaultTargetTables");
    trace.x();
  }

/**
 * {@inheritDoc}
 * <p>When a statistics table is set, each target column is mapped to the
 * mappable column at the same position.
 */
  public Hashtable getColumnMapping() {
    Hashtable table = new Hashtable();

    if (statisticsTable != null) {
      Vector mappable = getMappableColumns();
      Vector target = getTargetColumns();
      // Columns are paired by position, and any extra target or mappable columns are left
      // unmapped. The result is empty while there is no statistics table.
      int lim = Math.min(mappable.size(), target.size());
      for (int i = 0; i < lim; i++) {
          table.put(target.elementAt(i), mappable.elementAt(i));
      }
    }

    return table;
  }

/**
 * @return The mappable table, which is the statistics table (may be null).
 */
  public Object getMappableTable() {
    CommonTrace trace = new NavTrace(this, "getMappableTable");

    if (statisticsTable == null)
      trace.write( "Returning null for the mappable table" );
    else
      trace.write( new StringBuffer("Returning >").append(statisticsTable.getQualifiedName())
                   .append("< for the mappable table").toString());
    trace.x();
    return statisticsTable;
  }

/**
 * Make the column mapping table read-only.
 */
  public boolean readOnlyColumnMapping() {    return true;  }

/**
 * @return The VWRC of the baseline check, with messages added if the
 * source table has fewer than two numeric columns.
 */
  public VWRC validateNewSources(Vector sources) {
    VWRC rc = super.validateNewSources(sources);
    // Only the first source is examined. If the baseline check already failed or the list is
    // empty, no further messages are added.
    if (rc.hasError() || sources.isEmpty())
      return rc;

    DataResource sourceTable = (DataResource)sources.elementAt(0);
    Vector columns = sourceTable.getColumnList();
    int numColumns = columns.size();
    int realColumns = 0;

    // The scan stops as soon as two numeric columns are found, since only "fewer than two"
    // matters; realColumns never exceeds 2.
    for (int i = numColumns - 1; (i >= 0) && (realColumns < 2); i--)
      if (((Column)columns.elementAt(i)).isNumeric())
        realColumns++;

    if (realColumns < 2) {
      String msgStr;
      if (realColumns == 0) {
        msgStr = DVWStringPool.get(421);
        addFormattedMessageToVWRC(msgStr,
                                  sourceTable.getQualifiedName(), rc);
      }
      else if (realColumns == 1) {
        msgStr = DVWStringPool.get(422);
        addFormattedMessageToVWRC(msgStr,
                                  sourceTable.getQualifiedName(), rc);
      }
      // Message 425 is added in both the zero and the one numeric column cases, after the specific
      // message.
      msgStr = DVWStringPool.get(425);
      rc.addMessageText(msgStr);
    }

    return rc;
  }

  /**
   * Performs the traditional parameter checks, plus a special case for
   * the two output table parameters. When exactly three target tables
   * exist, the ANOVA and equation variable tables must be distinct and
   * each parameter must match the qualified name of its table.
   */
  protected VWRC isParameterValidForMode (int posn, int mode) {
    VWRC rc;

    // Special handling for the output table parameters.
    if ((posn == PARM_SUM_TBL) || (posn == PARM_EQVAR_TBL)) {
      // These two parameters are checked only when exactly three targets exist. With any other
      // count they are reported valid.
      Vector targets = getTargetTables();
      // Check for null return value to avoid NullPointerExceptions, but
      // make sure that exactly three target tables exist.
      if ((targets != null) && (targets.size() == 3)) {
        // If the tables aren't distinct, we have a problem.
        if (anovaTable == eqvarTable) {
          rc = dummyVWRC();
          String msgStr = STR_PARM_INVALID;
          addFormattedMessageToVWRC(msgStr, (String)getParameterNames().elementAt(posn),
                                    getStepName(), rc);
        }
        else if ((posn == PARM_SUM_TBL) && (anovaTable != null)) {
          // The stored parameter must equal the table's current qualified name exactly.
          if (!anovaTable.getQualifiedName().equals( getParamValueAt(PARM_SUM_TBL) )) {
            rc = dummyVWRC();
            String msgStr = STR_PARM_INVALID;
            addFormattedMessageToVWRC(msgStr, (String)getParameterNames().elementAt(posn),
                                      getStepName(), rc);
          }
          else
            rc = new VWRC();
        }
        else if ((posn == PARM_EQVAR_TBL) && (eqvarTable != null)) {
          if (!eqvarTable.getQualifiedName().equals( getParamValueAt(PARM_EQVAR_TBL) )) {
            rc = dummyVWRC();
            String msgStr = STR_PARM_INVALID;
            addFormattedMessageToVWRC(msgStr, (String)getParameterNames().elementAt(posn),
                                      getStepName(), rc);
          }
          else
            rc = new VWRC();
        }
        else
          rc = super.isParameterValidForMode (posn, mode);
      }
      else
        rc = new VWRC();
    }
    else
      rc = super.isParameterValidForMode (posn, mode);

    return rc;
  }

  /**
   * If the list has one table and neither table is specified, return it.
   * If the list has two tables and only one table is specified (or both
   * are the same) and it is in the list, return the other one. If the list
   * has three elements and two distinct tables in it are given, return the
   * third. Otherwise, return null.
   */
  private Table getOtherTable (Table t1, Table t2) {
    // Null is the result for every case not matched below, including lists with zero or more than
    // three tables.
    Table tMatch = null;
    Vector list = getTargetTables();

    // If one table and neither is specified, return that table.
    if (list.size() == 1) {
      if ((t1 == null) && (t2 == null))
        tMatch = (Table)list.elementAt(0);
    }
    else if (list.size() == 2) {
      // If one table has been specified (or both are the same) and the
      // non-null table is in the list, return the other table in the list.
      if ((t1 != null) && (list.contains(t1)) && ((t2 == null) || (t1 == t2)))
        tMatch = (Table)list.elementAt(1 - list.indexOf(t1));
      else if ((t2 != null) && (list.contains(t2)) && ((t1 == null) || (t1 == t2)))
        tMatch = (Table)list.elementAt(1 - list.indexOf(t2));
    }
    // We need exactly two non-null tables to determine which one to return
    else if (list.size() == 3) {
      // Indices in a three-element list add up to 0+1+2 = 3, so subtracting the two known indices
      // leaves the third. For example, tables at 0 and 2 give 3-0-2 = 1. Both tables must be
      // non-null, distinct and present in the list, or the result is null.
      if ((t1 != null) && (t2 != null) && (t1 != t2) && (list.contains(t1)) &&
          (list.contains(t2)))
        tMatch = (Table) list.elementAt(3 - list.indexOf(t1) - list.indexOf(t2));
    }

    return tMatch;
  }

/**
 * Update the necessary state variables derived from the source table.
 */
  private void updateSourceDependentState () {
    CommonTrace trace = new NavTrace(this, "updateSourceDependentState");

    // clear out the fields that will be re-initialized
    sourceColumns.removeAllElements();

    // Reinitialize according to the new source table.
    Table sourceTable = (Table)getSourceTable();

    if (sourceTable != null) {
      trace.write(new StringBuffer("Using column list from source table >")
                  .append(sourceTable.getQualifiedName()).append("<").toString());
      // Predictor and criterion selections are left unchanged here when a source exists; only
      // availableColumns is reset to all numeric columns.
      Vector newSources = (Vector)sourceTable.getColumnList().clone();

      // Record all of the columns that are of numeric type.
      int numColumns = newSources.size();
      for (int i = 0; i < numColumns; i++) {
        Column nextColumn = ((Column)newSources.elementAt(i));
        if (nextColumn.isNumeric())
          sourceColumns.addElement( nextColumn );
      }

      availableColumns = (Vector)sourceColumns.clone();
    }
    else {
      trace.write( "No source table, clearing some state variables" );
      // Without a source table every selection is cleared as well.
      availableColumns.removeAllElements();
      predictorColumns = new Column[0];
      criterionColumn  = null;
    }

    trace.x();
  }

  /**
   * A dependency handler function which adjusts parameters based upon
   * the new source table candidate.
   */
  private void updateSourceTableParameters() {
    Table sourceTable = (Table)getSourceTable();
    // We need to reset the column selection parameters if we weren't given
    // a source table whatsoever.
    if (sourceTable == null) {
      setParamValueAt(PARM_CRIT_COL, "");
      setParamValueAt(PARM_PRED_COLS, "");
    }
  }

/**
 * Build the hashtable of target table names, and work out which target
 * is the statistics, ANOVA summary and equation variable table.
 */
  private void updateTargetDependentState () {
    CommonTrace trace = new NavTrace(this, "updateTargetDependentState");
    // Names are keys, so if two targets share a qualified name, the later one replaces the
    // earlier.
    names2targets.clear();
    Vector targets = getTargetTables();
    int numTargets = targets.size();

    // Associate all of the table names with their actual objects.
    for (int i = 0; i < numTargets; i++) {
        Table nextTable = (Table)targets.elementAt(i);
        String nextName = nextTable.getQualifiedName();
        names2targets.put(nextName, nextTable);
        trace.write(new StringBuffer("Found target table >")
                    .append(nextName).append("<").toString() );
    }

    // If we have no tables at present, the state variables should be empty.
    if (numTargets == 0) {
      statisticsTable = null;
      anovaTable = null;
      eqvarTable = null;
    }
    else {
      // For the output tables (ANOVA and equation variable)
      // check the step parameters to generate the correct state on a new
      // job open as well.
      String anovaTableName = (String)getParamValueAt(PARM_SUM_TBL);
      String eqvarTableName = (String)getParamValueAt(PARM_EQVAR_TBL);
      trace.write( new StringBuffer("Parameter vector has >")
                   .append(anovaTableName).append("< as the summary table name").toString());
      trace.write( new StringBuffer("Parameter vector has >")
                   .append(eqvarTableName).append("< as the equation variable table name").toString());
      // An empty or unknown name gives null, so a table whose parameter doesn't match a current
      // target is treated as unknown and may be derived below.
      anovaTable = (Table)names2targets.get(anovaTableName);
      eqvarTable = (Table)names2targets.get(eqvarTableName);

      // If we have one table, use it as the statistics table when
      // neither of the other tables is known.
      if (numTargets == 1)
        statisticsTable = getOtherTable(anovaTable, eqvarTable);
      // If the statistics table has not been set up and we have two tables,
      // then one of the two known tables should be null, so use the other
      // to return the remaining table.
      else if ((numTargets == 2) && (statisticsTable == null))
          statisticsTable = getOtherTable(anovaTable, eqvarTable);
      else if (numTargets == 3) {
        // If three are present and we don't know one of them, then get it
        // by process of elimination.
        if (anovaTable == null && eqvarTable != null)
          anovaTable = getOtherTable(statisticsTable, eqvarTable);
        else if (eqvarTable == null && anovaTable != null)
          eqvarTable = getOtherTable(statisticsTable, anovaTable);
        // If both output tables are known, the statistics table is
        // the remaining one.
        else if (anovaTable != null && eqvarTable != null)
          statisticsTable = getOtherTable(anovaTable, eqvarTable);
      }

    }

    if (statisticsTable == null)
      trace.write( "Set statistics table (mappable) to null" );
    else
      trace.write( new StringBuffer("Set statistics table (mappable) to >")
                   .append(statisticsTable.getQualifiedName()).append("<").toString() );
    if (anovaTable == null)
      trace.write( "Set ANOVA summary table to null" );
    else
      trace.write( new StringBuffer("Set ANOVA summary table to >")
                   .append(anovaTable.getQualifiedName()).append("<").toString() );
    if (eqvarTable == null)
      trace.write( "Set equation variable table to null" );
    else
      trace.write( new StringBuffer("Set equation variable table to >")
                   .append(eqvarTable.getQualifiedName()).append("<").toString() );
    // Make sure that these parameters are up-to-date.
    updateOutputTablesParameters();
    trace.x();
  }

/**
 * A dependency handler function which sets the output tables parameters
 * to the qualified names of the ANOVA and equation variable tables.
 */
  private void updateOutputTablesParameters() {
    if (anovaTable == null)
      setParamValueAt(PARM_SUM_TBL, "");
    else
      setParamValueAt(PARM_SUM_TBL, anovaTable.getQualifiedName());
    if (eqvarTable == null)
      setParamValueAt(PARM_EQVAR_TBL, "");
    else
      setParamValueAt(PARM_EQVAR_TBL, eqvarTable.getQualifiedName());
  }

/**
 * A dependency handler function which adjusts the column selection
 * parameters (criterion and predictor columns) based upon local changes
 * in state.
 */
  private void updateColumnSelectionParams() {
    CommonTrace trace = new NavTrace(this, "updateColumnSelectionParams");

    trace.write("Updating the parameter vector for parameters criterion column, predictor columns");
    if (criterionColumn != null)
      setParamValueAt(PARM_CRIT_COL, criterionColumn.toString());
    else
      setParamValueAt(PARM_CRIT_COL, "");

    // Update the predictor columns part of the parameter vector.
    String aggColumnString = "";

    // The format is a parenthesised, comma-separated list; predictors A and B give "(A,B)". With
    // no predictors it is "", and finishedInitialization reads this back through
    // AggregateParameter.
    if (predictorColumns.length > 0) {
      aggColumnString = new StringBuffer("(").append(predictorColumns[0]).toString();

      for (int i = 1; i < predictorColumns.length; i++)
        aggColumnString = new StringBuffer( aggColumnString ).append(",").append(predictorColumns[i]).toString();
      aggColumnString = new StringBuffer( aggColumnString ).append(")").toString();
    }

    setParamValueAt(PARM_PRED_COLS, aggColumnString);
    trace.x();
  }

  /**
   * Return a Vector representing the format of the statistics table,
   * with all of the required columns and valid sequence numbers.
   */
  private static Vector getStatisticsTableColumnFormat() {
    // New Column objects are made on every call, so default tables don't share columns with each
    // other or with mappableColumns. Sequence numbers run from 1 in the order the columns are
    // added.
    Vector cols = new Vector();
    int startNum = 1;

    Column keyidColumn = new Column();
    keyidColumn.setTransID( TRANSID_KEYID );
    keyidColumn.setName("KEYID");
    keyidColumn.setDataType( "INTEGER" );
    keyidColumn.setAllowNulls(false);
    keyidColumn.setSeqNum(startNum++);
    cols.addElement(keyidColumn);

    Column statColumn = new Column();
    statColumn.setTransID( TRANSID_STAT );
    statColumn.setName("STATISTIC");
    statColumn.setShortDesc( SHORTDESC_STAT );
    statColumn.setDataType( "VARCHAR" );
    statColumn.setLength( 90 );
    statColumn.setIsText( true );
    statColumn.setSeqNum(startNum++);
    cols.addElement(statColumn);

    Column valueColumn = new Column();
    valueColumn.setTransID( TRANSID_VALUE );
    valueColumn.setName("VALUE");
    valueColumn.setShortDesc( SHORTDESC_VALUE );
    valueColumn.setDataType( realType );
    valueColumn.setSeqNum(startNum++);
    cols.addElement(valueColumn);

    return cols;
  }

  /**
   * Return a Vector representing the format of the ANOVA table, with all of
   * the required columns and valid sequence numbers.
   */
  private static Vector getANOVASummaryTableColumnFormat() {
    Vector cols = new Vector();
    int startNum = 1;

    // KEYID is the non-nullable key column.
    Column keyidColumn = new Column();
    keyidColumn.setTransID( TRANSID_KEYID );
    keyidColumn.setName("KEYID");
    keyidColumn.setDataType( "INTEGER" );
    keyidColumn.setAllowNulls(false);
    keyidColumn.setSeqNum(startNum++);
    cols.addElement(keyidColumn);

    Column sourceColumn = new Column();
    sourceColumn.setName("SOURCE");
    sourceColumn.setShortDesc( SHORTDESC_SOURCE );
    sourceColumn.setDataType( "VARCHAR" );
    sourceColumn.setLength( 64 );
    sourceColumn.setIsText( true );
    sourceColumn.setSeqNum(startNum++);
    cols.addElement(sourceColumn);

    Column dfColumn = new Column();
    dfColumn.setName("DF");
    dfColumn.setShortDesc( SHORTDESC_DF );
    dfColumn.setDataType( anovaOutputType );
    dfColumn.setSeqNum(startNum++);
    cols.addElement(dfColumn);

    Column ssColumn = new Column();
    ssColumn.setName("SS");
    ssColumn.setShortDesc( SHORTDESC_SS );
    ssColumn.setDataType( realType );
    ssColumn.setSeqNum(startNum++);
    cols.addElement(ssColumn);

    Column msColumn = new Column();
    msColumn.setName("MS");
    msColumn.setShortDesc( SHORTDESC_MS );
    msColumn.setDataType( realType );
    msColumn.setSeqNum(startNum++);
    cols.addElement(msColumn);

    Column fvalueColumn = new Column();
    fvalueColumn.setName("FVALUE");
    fvalueColumn.setShortDesc( SHORTDESC_FVALUE );
    fvalueColumn.setDataType( realType );
    fvalueColumn.setSeqNum(startNum++);
    cols.addElement(fvalueColumn);

    Column pvalueColumn = new Column();
    pvalueColumn.setName("PVALUE");
    pvalueColumn.setShortDesc( SHORTDESC_PVALUE1);
    pvalueColumn.setDataType( realType );
    pvalueColumn.setSeqNum(startNum++);
    cols.addElement(pvalueColumn);

    return cols;
  }

  /**
   * Return a Vector representing the format of the equation variable table,
   * with all of the required columns and valid sequence numbers.
   */
  private static Vector getEquationVariableTableColumnFormat() {
    Vector cols = new Vector();
    int startNum = 1;

    // KEYID is the non-nullable key column.
    Column keyidColumn = new Column();
    keyidColumn.setTransID( TRANSID_KEYID );
    keyidColumn.setName("KEYID");
    keyidColumn.setDataType( "INTEGER" );
    keyidColumn.setAllowNulls(false);
    keyidColumn.setSeqNum(startNum++);
    cols.addElement(keyidColumn);

    Column variableColumn = new Column();
    variableColumn.setName("VARIABLE");
    variableColumn.setShortDesc( SHORTDESC_VARIABLE );
    variableColumn.setDataType( "VARCHAR" );
    variableColumn.setLength( 64 );
    variableColumn.setIsText( true );
    variableColumn.setSeqNum(startNum++);
    cols.addElement(variableColumn);

    Column regCoeffColumn = new Column();
    regCoeffColumn.setName("REG_COEFF");
    regCoeffColumn.setShortDesc( SHORTDESC_REG_COEFF );
    regCoeffColumn.setDataType( realType );
    regCoeffColumn.setSeqNum(startNum++);
    cols.addElement(regCoeffColumn);

    Column seRegCoeffColumn = new Column();
    seRegCoeffColumn.setName("SE_REG_COEFF");
    seRegCoeffColumn.setShortDesc( SHORTDESC_SE_REG_COEFF );
    seRegCoeffColumn.setDataType( realType );
    seRegCoeffColumn.setSeqNum(startNum++);
    cols.addElement(seRegCoeffColumn);

    Column tStatColumn = new Column();
    tStatColumn.setName("TSTAT");
    tStatColumn.setShortDesc( SHORTDESC_TSTAT );
    tStatColumn.setDataType( realType );
    tStatColumn.setSeqNum(startNum++);
    cols.addElement(tStatColumn);

    Column pValueColumn = new Column();
    pValueColumn.setName("PVALUE");
    pValueColumn.setShortDesc( SHORTDESC_PVALUE2 );
    pValueColumn.setDataType( realType );
    pValueColumn.setSeqNum(startNum++);
    cols.addElement(pValueColumn);

    return cols;
  }
}
