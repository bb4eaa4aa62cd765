package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 *
 * The ANOVA class is the Data Warehouse Center step bean for the ANOVA
 * transformer. It reads one source table and writes two target tables:
 * a summary table and a statistics table.
 * @see AggregateParameter
 *
 */

public class ANOVA extends    VWTransformerStepBean
                   implements DVWStringPoolValues
{

  private static final int NUMERIC_ID = 10;

  // These constants are used to store the index of each parameter
  // in the step's parameter vector.
  //
  private static final int PARM_LOG_TBL     = 3;
  /**
   * These are positions in the step's parameter vector. Changing one makes the step read and write
   * a different parameter.
   */
  private static final int PARM_DATA_COL    = 5;
  private static final int PARM_GROUP_COLS  = 6;

  // These string constants provide the trans IDs and short descriptions
  // for the summary table columns.

  private static final String TRANSID_KEYID            = DVWStringPool.get( 366 );
  private static final String TRANSID_SOURCE           = DVWStringPool.get( 305 );
  private static final String TRANSID_DF               = DVWStringPool.get( 307 );
  private static final String TRANSID_SS               = DVWStringPool.get( 309 );
  private static final String TRANSID_MS               = DVWStringPool.get( 311 );
  private static final String TRANSID_FVALUE           = DVWStringPool.get( 313 );
  private static final String TRANSID_PVALUE           = DVWStringPool.get( 315 );
  private static final String SHORTDESC_SOURCE         = DVWStringPool.get( 306 );
  private static final String SHORTDESC_DF             = DVWStringPool.get( 308 );
  private static final String SHORTDESC_SS             = DVWStringPool.get( 310 );
  private static final String SHORTDESC_MS             = DVWStringPool.get( 312 );
  private static final String SHORTDESC_FVALUE         = DVWStringPool.get( 314 );
  private static final String SHORTDESC_PVALUE         = DVWStringPool.get( 316 );

  // These string constants provide short descriptions
  // for the statistics table columns.

  private static final String SHORTDESC_VARIABLE       = DVWStringPool.get( 317 );
  private static final String SHORTDESC_COUNT          = DVWStringPool.get( 318 );
  private static final String SHORTDESC_SUM            = DVWStringPool.get( 319 );
  private static final String SHORTDESC_AVERAGE        = DVWStringPool.get( 320 );
  private static final String SHORTDESC_VARIANCE       = DVWStringPool.get( 321 );
  private static final String SHORTDESC_STDDEV         = DVWStringPool.get( 322 );

  // The columns of the summary table, offered for column mapping.
  //
  private static final Vector mappableColumns = getSummaryTableColumnFormat();

  // summaryTable is a reference to the target Table for the
  // summary output.
  // statisticsTable is a reference to the target Table for the
  // statistics output.
  //
  private Table summaryTable;
  private Table statisticsTable;

  // sourceColumns holds the columns of the source table, if there is one.
  //
  private Vector sourceColumns = new Vector();

  // availableColumns is a Vector that holds all source columns that are not currently
  // selected to be a grouping column or the data column.
  //
  private Vector availableColumns = new Vector();

  // groupingColumns is an array that holds any source columns that
  // the user has selected to be grouping columns.
  //
  private Column[] groupingColumns = new Column[0];

  // dataColumn holds the single numeric source
  // column selected to be the data column.
  //
  private Column dataColumn;

  /**
   * Returns a column array of columns that are available for the
   * user to select and map to a parameter.
   *
   * @return a column array of available columns
   */
  public Column[] getAvailableColumns()
  {
    // A new array is filled, so changes to the returned array do not reach availableColumns.
    Column[] cols = new Column[ availableColumns.size() ];
    availableColumns.copyInto( cols );
    return cols;
  }

  /**
   * Returns a column array of columns that should be highlighted
   * as being selected to map to the data column parameter.
   *
   * @return a one-element array holding the data column (may be null)
   */
  public Column[] getDataColumn()
  {
    // The array always has one element, and that element is null when no data column is selected.
    Column[] cols = new Column[1];
    cols[0] = dataColumn;
    return cols;
  }

  /**
   * Returns a column array of columns that should be highlighted as
   * being selected by the user to map to the grouping columns parameter.
   *
   * @return a column array of the selected grouping columns
   */
  public Column[] getGroupingColumns()
  {
    return groupingColumns;
  }

  /**
   * Returns a reference to that target Table that holds the statistics
   * table.
   *
   * @return the target Table for the statistics output
   */
  public Table getStatisticsTable()
  {
    return statisticsTable;
  }

  /**
   * Set a new table reference for the statistics table output.
   * The summary table is set to the other target table.
   *
   * @param t the new statistics table
   */
  public void setStatisticsTable( Table t )
  {
    statisticsTable = t;

    // determine the appropriate summary table reference
    //
    summaryTable = getOtherTable( statisticsTable );

    // Listeners are notified and the parameters are flagged as changed, so the new table
    // assignment is picked up.
    notifyChanged();
    setParmsChanged( true );
  }

  // setSloshedColumnState must be called whenever a new state of selected column lists
  // is available.
  //
  public void setSloshedColumnState( Object[] grouping, Object[] data )
  {
    //-----------------------------------------------------------------------------
    // Update the list of available columns and selected columns.  For each
    // list selected, just make a copy and move objects from the available column
    // list to the select column list.
    //-----------------------------------------------------------------------------

    // (re)Set availableColumns to the list of all source columns.
    //
    availableColumns = (Vector) sourceColumns.clone();

    // Now remove each selected grouping columns from the
    // availableColumns Vector and update the groupingColumns cache.
    //
    groupingColumns = new Column[ grouping.length ];

    // availableColumns was just recloned from sourceColumns. Removing the selections therefore
    // changes only the copy, never sourceColumns itself.
    for ( int i = 0; i < grouping.length; i++ )
    {
      Column col = (Column) grouping[i];
      groupingColumns[i] = col;
      // removeElement drops the first equal element and does nothing when the column is absent.
      availableColumns.removeElement( col );
    }

    // Handle the data column
    //
    if ( data.length == 0 )
    {
      // An empty data array means no data column, so getDataColumn will return a one-element array
      // holding null.
      dataColumn = null;
    }
    else
    {
      // Only the first entry of data is used, since there is a single data column.
      dataColumn = (Column) data[0];

      // Now remove that column from the availableColumns Vector.
      //
      availableColumns.removeElement( dataColumn );
    }
  }

  /**
   * returns true only if the source table and the target table for this builder
   * reside within the same database source.
   *
   * <p><b>LIFECYCLE:</b> query only
   *
   * @return true means the tables are in the same source
   *
   */
  public boolean getSourceTargetTableInSameSource()
  {
    return true;
  }

  /**
   * return true if the source and target tables for this bean are the same
   *
   * <p><b>LIFECYCLE:</b> query only
   */
  public boolean getSourceTargetTableIsSame()
  {
    return false;
  }

  /**
   * getNumberOfInputLinks - returns the number of input links allowed
   * by this bean
   *
   * <p><b>LIFECYCLE:</b> query only
   *
   * @return int - the number of input links allowed
   */
  public int getNumberOfInputLinks()
  {
    return 1;
  }

  /**
   * getNumberOfOutputLinks - returns the number of output links allowed
   * by this bean
   *
   * <p><b>LIFECYCLE:</b> query only
   *
   * @return int - the number of output links allowed
   */
  public int getNumberOfOutputLinks()
  {
    // Two outputs are allowed, one for the summary table and one for the statistics table.
    return 2;
  }

  /**
   * query method - does this step allow taking a file as a source table
   */
  public boolean getTakeFileAsSource()
  {
    return false;
  }

  /**
   * query method - does this step allow taking a file as an output table
   */
  public boolean getTakeFileAsOutput()
  {
    return false;
  }

  /**
   * query method - does this step allow user defined editions
   */
  public boolean getSupportEditions()
  {
    return false;
  }

  /**
   * getSupportsAppendmode - return the type of append mode to tell the dwc gui
   * that the target table GUI should display
   *
   * @return the type of append mode to tell the dwc gui
   */
  public int getSupportsAppendMode()
  {
    return 2;
  }

  /**
   * Determines if the position of a column within its segment of the
   * result table can be changed.
   *
   * @return always return false - the user can't make the position change
   */
  public boolean canColumnOrderChange()
  {
    return false;
  }

  /**
   * Determines whether the output columns of the ANOVA summary table
   * support column mapping.
   *
   * @return true
   */
  public boolean supportsColumnMapping()
  {
    return true;
  }

  /**
   * Gets the list of columns that can be mapped to columns on the output table.
   *
   * @return a single Vector containing all of the summary table columns
   */
  public Vector getMappableColumns()
  {
    return mappableColumns;
  }

  /**
   * Allows the Data Warehouse Center to get the numeric ID for built in steps.
   *
   * <p><b>LIFECYCLE:</b> query only
   *
   * @return the ID for this builtin step
   *
   */
  public int getNumericID()
  {
    return NUMERIC_ID;
  }

  /**
   * Finish up the processing that is needed from the step construction.
   * The parameters will be processed to determine which source columns have been
   * selected to be grouping columns, and which source column is the data column.
   *
   * @return VWRC - an object containing a success code and
   * if the code was not successful a message to display.
   */
  public VWRC finishedInitialization()
  {
    CommonTrace trace = new NavTrace( this, "finishedInitialization" );
    trace.write( "processing parameters" );

    // The superclass runs first. Its rc collects every message added below and is the value
    // returned.
    VWRC rc = super.finishedInitialization();

    // the logging target table is parameter 3
    //
    setLogTableParameterPosition( PARM_LOG_TBL );

    //------------------------------------------------------------------------------
    // Set sourceColumns, groupingColumns and dataColumn from the current
    // parameters, so that the gui can properly show the column allocation via
    // getAvailableColumns() and so forth.
    //------------------------------------------------------------------------------

    // determine the source columns
    //
    updateSourceDependentState();

    //----------------------------------------------------------------------------
    // extract the grouping columns
    //----------------------------------------------------------------------------

    String sGroupingStrings = (String) getParamValueAt( PARM_GROUP_COLS );

    AggregateParameter groupingStrings = new AggregateParameter( sGroupingStrings );

    // Zero grouping columns is allowed and is only traced.
    int nGroupingCols = groupingStrings.size();
    Vector gc = new Vector();

    if ( nGroupingCols == 0 )
    {
      trace.write( "No columns selected as grouping columns" );
    }
    else
    {
      for ( int i = 0; i < nGroupingCols; i++ )
      {
        String sCand = groupingStrings.getUngrouped( i );
        Column col = getSourceColumn( sCand, rc );

        if ( col == null )
        {
          // The unresolved name is skipped. It does not enter groupingColumns and is not removed
          // from availableColumns.
          trace.write( "Column >" +
                       sCand +
                       "< selected as a grouping column, but not found in source table" );
        }
        else
        {
          gc.addElement( col );
          availableColumns.removeElement( col );
          trace.write( "Column >" + sCand + "< selected as a grouping column, found" );
        }
      }
    }

    // This is rebuilt from the resolved columns only, so unresolved names are left out of the
    // cache.
    groupingColumns = new Column[gc.size()];
    gc.copyInto( groupingColumns );

    //----------------------------------------------------------------------------
    // extract the data column
    //----------------------------------------------------------------------------

    String sDataColumn = (String) getParamValueAt( PARM_DATA_COL );

    dataColumn = getSourceColumn( sDataColumn, rc );

    if ( dataColumn == null )
    {
      // An empty or blank parameter means nothing was selected and is only traced. Only the
      // non-numeric case below adds a message to rc.
      if (( sDataColumn == null ) ||
          ( sDataColumn.trim().equals( "" )))
      {
        trace.write( "No column selected as the data column" );
      }
      else
      {
        trace.write( "Column >" +
                     sDataColumn +
                     "< selected as the data column, but not found in source table" );
      }
    }
    else if ( !dataColumn.isNumeric() )
    {
      trace.write( "Column >" +
                   sDataColumn +
                   "< selected as the data column, but is not of numeric data type: " +
                   dataColumn.getDataType() );

      appendMessage( DVWStringPool.get( 323 ), sDataColumn, rc );
      // The non-numeric column is cleared rather than kept, so it is never written back as the
      // data column. It is not removed from availableColumns, so it stays selectable.
      dataColumn = null;
    }
    else
    {
      availableColumns.removeElement( dataColumn );
      trace.write( "Column >" + sDataColumn + "< selected as the data column, found" );
    }

    // On any non-zero code, including one from the superclass, the parameters are rewritten from
    // the cached state. Names that did not resolve, or a data column that was not numeric, are
    // then dropped from the stored parameters.
    if ( rc.getCode() != 0 )
    {
      updateColumnSelectionParams();
    }

    trace.write( "done processing parameters" );
    paramTrace( "finishedInitialization" );

    trace.x();

    return rc;
  }

  /**
   * Validate the ready to save state of the builder UI and store the current
   * column selections in the parameters.
   *
   * @return a VWRC object describing if the builder is ready to save or not.
   */
  public VWRC isReadyToSave()
  {
    CommonTrace trace = new NavTrace( this, "isReadyToSave" );
    VWRC rc = super.isReadyToSave();

    // The column parameters are written back whatever the superclass reported, so a save always
    // stores the current selections.
    updateColumnSelectionParams();
    paramTrace( "isReadyToSave" );

    trace.x();
    return rc;
  }

  /**
   * Track the addition of a table
   *
   * @param isFirstTable true means the source table was added
   * @param di a reference to the new table
   */
  public void notifyTableAdded( boolean isFirstTable, DataResource di )
  {
    CommonTrace trace = new NavTrace( this, "notifyTableAdded" );

    if ( isFirstTable )
    {
      updateSourceDependentState();
    }
    else
    {
      // The first target added becomes the summary table. Later additions only derive the missing
      // table from the one already set, so an existing summary or statistics reference is never
      // replaced by di.
      if ( (summaryTable == null) && (statisticsTable == null) )
      {
        // the first to be added becomes the summaryTable
        //
        summaryTable = (Table) di;
      }
      else if ( summaryTable != null )
      {
        // don't overlay an existing summaryTable
        //
        statisticsTable = getOtherTable( summaryTable );
      }
      else if ( statisticsTable != null )
      {
        // summary table null, but statistics isn't
        //
        summaryTable = getOtherTable( statisticsTable );
      }

      trace.write( myInstance + "    summary table is " +
                   ( ( summaryTable == null ) ? "null" : summaryTable.getQualifiedName()));

      trace.write( myInstance + " statistics table is " +
                   ( ( statisticsTable == null ) ? "null" : statisticsTable.getQualifiedName()));
    }

    trace.x();
  }

  /**
   * Listens to the removal of a table.
   *
   * @param wasFirstTable true means the source table was removed
   * @param di a reference to the removed table
   */
  public void notifyTableRemoved( boolean wasFirstTable, DataResource di )
  {
    CommonTrace trace = new NavTrace( this, "notifyTableRemoved" );

    if ( wasFirstTable )
    {
      updateSourceDependentState();

      trace.write( "Updating the parameter vector for data and grouping column selection parameters" );
      // The stored column names belonged to the removed source, so both selection parameters are
      // cleared along with the cached state.
      setParamValueAt( PARM_DATA_COL, "" );
      setParamValueAt( PARM_GROUP_COLS, "" );
    }
    else
    {
      // The removed table must be either summaryTable or statisticsTable.

      if ( di.equals( summaryTable ) )
      {
        summaryTable = null;
      }
      else if ( di.equals( statisticsTable ) )
      {
        statisticsTable = null;
      }
      else
      {
        trace.write( myInstance +
                     "warning, could not find " +
                     di.getQualifiedName() );
      }

      trace.write( myInstance + " summary table is " +
                   ( ( summaryTable == null ) ? "null" : summaryTable.getQualifiedName()));

      trace.write( myInstance + " statistics table is " +
                   ( ( statisticsTable == null ) ? "null" : statisticsTable.getQualifiedName()));
    }

    trace.x();
  }

  /**
   * Provide the target tables that can be used as defaults.
   * Note that ANOVA will generate two target tables.
   *
   * @param source the input table (not used)
   * @return a Vector containing DataResource instances for each of the target tables
   * default structure
   */
  public Vector getDefaultTargetTables( InfoResource source )
  {
    CommonTrace trace = new NavTrace( this, "getDefaultTargetTables" );

    //-----------------------------------------------------------------------------
    // The Vector with the tables used by this
    // method.
    //-----------------------------------------------------------------------------

    Vector result = new Vector();
    DataResource tab;

    //-----------------------------------------------------------------------------
    // Add the default summary table
    //-----------------------------------------------------------------------------

    tab = new Table();
    // Each call builds a fresh column list. The default tables therefore never share Column
    // objects with mappableColumns or with each other.
    tab.setColumnList( getSummaryTableColumnFormat() );
    result.addElement( tab );

    //-----------------------------------------------------------------------------
    // Add the default statistics table
    //-----------------------------------------------------------------------------

    tab = new Table();
    tab.setColumnList( getStatisticsTableColumnFormat() );
    result.addElement( tab );

    trace.x();

    return result;
  }

  /**
   * Setup the target tables to use the structures defined and provided by the
   * getDefaultTargetTables method.
   *
   * @param tabs a Vector containing the target tables
   */
  public void setDefaultTargetTables( Vector tabs )
  {
    CommonTrace trace = new NavTrace( this, "setDefaultTargetTables" );

    //-----------------------------------------------------------------------------
    // The first table is the summary table, the second the statistics table.
    //-----------------------------------------------------------------------------

    int nTabs = tabs.size();

    // Position 0 is the summary table and position 1 the statistics table. A missing entry leaves
    // that reference null.
    if ( nTabs > 0 )
    {
      summaryTable = (Table) tabs.elementAt( 0 );
    }
    else
    {
      summaryTable = null;
    }

    if ( nTabs > 1 )
    {
      statisticsTable = (Table) tabs.elementAt( 1 );
    }
    else
    {
      statisticsTable = null;
    }

    // The cached references are set first and then the full list is handed on. This matches the
    // order used by getOtherTable.
    setTargetTables( tabs );
    paramTrace( "setDefaultTargetTables" );

    trace.x();
  }

  //=============================================================================
  // M A P P A B L E   M E T H O D S
  //=============================================================================

  /**
   * Gets the mappable table from the ANOVA object.
   * The mappable table is the summary table.
   *
   * @return the target table for the summary output
   */
  public Object getMappableTable()
  {
    CommonTrace trace = new NavTrace( this, "getMappableTable" );

    // Null is returned when no summary table is assigned. getColumnMapping then yields an empty
    // map.
    if ( summaryTable == null )
    {
      trace.write( "Returning null for the mappable table" );
    }
    else
    {
      trace.write( "Returning >" + summaryTable.getQualifiedName() + "< for the mappable table" );
    }

    trace.x();

    return summaryTable;
  }

  /**
   * Gets the column mapping table used when mapping output columns to table columns.
   *
   * @return the mapping table used for output columns
   */
  public Hashtable getColumnMapping()
  {
    Hashtable map = new Hashtable();

    //----------------------------------------------------------------------------------
    // Check to see if there is a mappable table.  If there is then initialize the
    // column mapping to conform to the target columns of the mappable table.
    //----------------------------------------------------------------------------------

    if ( summaryTable != null )
    {
      //-------------------------------------------------------------------------------
      // Build the column mapping for the output table.
      // The keys of map are the target columns, the values are the
      // predefined summary table columns, matched by position.
      //-------------------------------------------------------------------------------

      Vector mapToCols = getMappableColumns();
      Vector mapFromcols  = getTargetColumns();
      // Only positions present in both lists are mapped. For example, 7 summary columns and 5
      // target columns give 5 entries, and the rest stay unmapped.
      int nCols = Math.min( mapToCols.size(), mapFromcols.size() );

      for ( int i = 0; i < nCols; i++ )
      {
        Object outputCol = mapFromcols.elementAt( i );
        Object targetCol = mapToCols.elementAt( i );
        // The key is the target column and the value is the summary column at the same position.
        map.put( outputCol, targetCol );
      }

      return map;
    }
    else
    {
      //--------------------------------------------------------------------------
      // If no mappable table, there is no mapping to be done.
      // Just return the empty map.
      //--------------------------------------------------------------------------

      return map;
    }
  }

  /**
   * Whether the column mapping table is read only.
   *
   * @return true Column mapping is read only
   *
   * <p><b>LIFECYCLE:</b> query only
   */
  public boolean readOnlyColumnMapping()
  {
    return true;
  }

  /**
   * Sets a new summary table for the ANOVA object.
   * The statistics table is set to the other target table.
   *
   * @param source the new Table for the target summary output
   */
  public void setMappableDataResource( DataResource source )
  {
    CommonTrace trace = new NavTrace( this, "setMappableDataResource" );
    trace.write( myInstance + " old references:" );
    trace.write( " summary table is " +
                 ( ( summaryTable == null ) ? "null" : summaryTable.getQualifiedName()));
    trace.write( "statistics table is " +
                 ( ( statisticsTable == null ) ? "null" : statisticsTable.getQualifiedName()));

    summaryTable = (Table) source;
    // The statistics table is always derived from the new summary table, so it may become null.
    statisticsTable = getOtherTable( summaryTable );

    trace.write( "new references:" );
    trace.write( " summary table is " +
                 ( ( summaryTable == null ) ? "null" : summaryTable.getQualifiedName()));
    trace.write( "statistics table is " +
                 ( ( statisticsTable == null ) ? "null" : statisticsTable.getQualifiedName()));

    trace.x();
  }

  /**
   * Validate a proposed new source table.
   * ANOVA requires an input table that contains at least one numeric
   * column.
   *
   * @return VWRC success or a message describing the errors in adding
   * new sources.
   */
  @Override
  public VWRC validateNewSources( Vector newSources )
  {
    VWRC rc = super.validateNewSources( newSources );

    // Returning early here keeps elementAt(0) from running on an empty vector and avoids stacking
    // messages on an existing error.
    if ( rc.hasError() ||
         newSources.isEmpty() )
    {
      return rc;
    }

    //--------------------------------------------------------------------
    // only the first source is checked
    //--------------------------------------------------------------------

    DataResource source = (DataResource) newSources.elementAt( 0 );

    Vector cols = source.getColumnList();
    boolean bResult = false;

    // The scan order does not matter, because it stops at the first numeric column found. Only the
    // first source is checked.
    for ( int i = cols.size()-1; i >= 0; i-- )
    {
      Column col= (Column) cols.elementAt(i);

      if ( col.isNumeric() )
      {
        bResult = true;
        break;
      }
    }

    // Without any numeric column, no valid data column could ever be chosen, so both messages are
    // added to rc.
    if( !bResult )
    {
      addFormattedMessageToVWRC( DVWStringPool.get( 421 ), source.getQualifiedName(), rc );
      rc.addMessageText( DVWStringPool.get( 424 ));
    }

    return rc;
  }

  /**
   * Returns the target table that is not t. With two targets and t one of them, the other is
   * returned. With a single target and a null t, that single target is returned. In every other
   * case the result is null, including two targets when t is not among them.
   */
  private Table getOtherTable( Table t )
  {
    //-----------------------------------------------------------------------------
    // Get the target tables.
    //-----------------------------------------------------------------------------

    Vector outTabs = getTargetTables();
    Table result;

    //-----------------------------------------------------------------------------
    // If t is one of two target tables, then return the other
    // table reference.
    //-----------------------------------------------------------------------------

    if ( (outTabs.size() == 2) &&
         (t != null)           &&
         outTabs.contains( t ))
    {
      // With exactly two target tables, 1 - index swaps the positions: 0 gives 1 and 1 gives 0.
      // This only works because the size was checked to be 2 just above.
      result = (Table) outTabs.elementAt( 1 - outTabs.indexOf( t ));
    }
    else if (( outTabs.size() == 1 ) && ( t == null ))
    {
      // there is only 1 output table, so return it
      //
      result = (Table) outTabs.elementAt( 0 );
    }
    else
    {
      // all other cases, there is no other table

      result = null;
    }

    return result;
  }

  //=============================================================================
  // P R I V A T E   M E T H O D S
  //=============================================================================

  /**
   * Reset the column state from the current source table.
   */
  private void updateSourceDependentState()
  {
    CommonTrace trace = new NavTrace( this, "updateSourceDependentState" );

    // The source is cast to Table. A null source skips straight to clearing the selection state.
    DataResource source = (Table) getSourceTable();

    //----------------------------------------------------------------------------
    // update the columns in the source table
    //----------------------------------------------------------------------------

    if ( source == null )
    {
      trace.write( "No source table, clearing some state variables" );
      // Without a source, every selection is cleared, so no stale columns from an earlier source
      // remain.
      sourceColumns.removeAllElements();
      availableColumns.removeAllElements();
      groupingColumns = new Column[ 0 ];
      dataColumn = null;
    }
    else
    {
      trace.write( "Using column list from source table >" + source.getQualifiedName() + "<" );
      // The list is cloned so that edits to sourceColumns or availableColumns never alter the
      // source table's own list.
      sourceColumns = (Vector) source.getColumnList().clone();
      availableColumns = (Vector) sourceColumns.clone();
    }

    trace.x();
  }

  /**
   * Update the two parameters for specifying columns - dataColumn and groupingColumns.
   * The data column parameter holds the name of the data column, the grouping
   * columns parameter holds the grouping columns as "(col1,col2,...)".
   */
  private void updateColumnSelectionParams()
  {
    CommonTrace trace = new NavTrace( this, "updateColumnSelectionParams" );

    trace.write( "Updating the parameter vector for parameters data column, grouping columns" );

    // An empty string, not null, is stored when there is no data column. finishedInitialization
    // treats a blank value as no selection.
    if ( dataColumn == null )
    {
      setParamValueAt( PARM_DATA_COL, "" );
    }
    else
    {
      setParamValueAt( PARM_DATA_COL, dataColumn.toString() );
    }

    if ( groupingColumns.length > 0 )
    {
      // Each column's toString() is written between parentheses and separated by commas. Columns
      // whose strings are REGION and YEAR give "(REGION,YEAR)".
      String gcols = "(" + groupingColumns[0];

      for ( int i = 1; i < groupingColumns.length; i++ )
      {
        gcols += "," + groupingColumns[i];
      }

      gcols += ")";
      setParamValueAt( PARM_GROUP_COLS, gcols );
    }
    else
    {
      // No grouping columns are stored as an empty string rather than "()".
      setParamValueAt( PARM_GROUP_COLS, "" );
    }

    trace.x();
  }


  /**
   * Builds the column list of the summary table.
   *
   * @return a Vector of the summary table columns
   */
  private static Vector getSummaryTableColumnFormat()
  {
    Vector cols = new Vector();
    Column col;
    // Sequence numbers start at 1 and follow the order the columns are added, from KEYID as 1 to
    // P_VALUE as 7.
    int i=1;

    col = new Column();
    col.setTransID( TRANSID_KEYID );
    col.setName( "KEYID" );
    col.setDataType( "INTEGER" );
    // KEYID is the only column set to disallow nulls.
    col.setAllowNulls( false );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setTransID( TRANSID_SOURCE );
    col.setName( "SOURCE" );
    col.setShortDesc( SHORTDESC_SOURCE );
    col.setDataType( "VARCHAR" );
    col.setLength( 64 );
    col.setIsText( true );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setTransID( TRANSID_DF );
    col.setName( "DEGREES_OF_FREEDOM" );
    col.setShortDesc( SHORTDESC_DF );
    col.setDataType( "INTEGER" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setTransID( TRANSID_SS );
    col.setName( "SUM_OF_SQUARES" );
    col.setShortDesc( SHORTDESC_SS );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setTransID( TRANSID_MS );
    col.setName( "MEAN_SUM_OF_SQUARE" );
    col.setShortDesc( SHORTDESC_MS );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setTransID( TRANSID_FVALUE );
    col.setName( "F_VALUE" );
    col.setShortDesc( SHORTDESC_FVALUE );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setTransID( TRANSID_PVALUE );
    col.setName( "P_VALUE" );
    col.setShortDesc( SHORTDESC_PVALUE );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    return cols;
  }

  /**
   * Builds the column list of the statistics table.
   *
   * @return a Vector of the statistics table columns
   */
  private static Vector getStatisticsTableColumnFormat()
  {
    Vector cols = new Vector();
    Column col;
    int i=1;

    // This uses the same KEYID trans ID as the summary table. The other statistics columns get no
    // trans ID.
    col = new Column();
    col.setTransID( TRANSID_KEYID );
    col.setName( "KEYID" );
    col.setDataType( "INTEGER" );
    col.setAllowNulls( false );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setName( "VARIABLE" );
    col.setShortDesc( SHORTDESC_VARIABLE );
    col.setDataType( "VARCHAR" );
    col.setLength( 64 );
    col.setIsText( true );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setName( "COUNT" );
    col.setShortDesc( SHORTDESC_COUNT );
    col.setDataType( "INTEGER" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setName( "SUM" );
    col.setShortDesc( SHORTDESC_SUM );
    col.setDataType( "INTEGER" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setName( "AVERAGE" );
    col.setShortDesc( SHORTDESC_AVERAGE );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setName( "VARIANCE" );
    col.setShortDesc( SHORTDESC_VARIANCE );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    col = new Column();
    col.setName( "STDDEV" );
    col.setShortDesc( SHORTDESC_STDDEV );
    col.setDataType( "DOUBLE" );
    col.setSeqNum( i++ );
    cols.addElement( col );

    return cols;
  } // end of method getStatisticsTableColumnFormat

} // end of class ANOVA
