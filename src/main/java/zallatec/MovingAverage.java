package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ErrorHandler;

import elmeria.VWRC;

import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

/**
 * MovingAverage - this class models a MovingAverage step.
 * A MovingAverage step allows for the selection of numeric columns
 * and produces output columns that contain a moving average
 * of those columns.
 */
public class MovingAverage extends VWTransformerStepBean implements DVWStringPoolValues
{

  // class variables
  private static final int NUMERIC_ID = 15;
  
  /**
   * Positions in the step's parameter array.
   */
  private static final int PARM_LOG_TBL      = 1;  
  private static final int PARM_GROUP_COLS   = 3;
  private static final int PARM_MULT_COLS    = 4;
  
  protected static final String VALUE_SQL_ASC  = "ASC";	
  protected static final String VALUE_SQL_DESC = "DESC";		      
  protected static final String [] labelsAscDesc = new String[2];
  static {
    // Index 0 is the ascending display label and index 1 the descending one. Parsing and saving
    // both map these to VALUE_SQL_ASC and VALUE_SQL_DESC.
    labelsAscDesc[0] = DVWStringPool.get(349);
    labelsAscDesc[1] = DVWStringPool.get(350);
  }  
  

  // instance variables
  private MovingAveragePropertiesPanel myPP;
  
  // Vector of Column objects ... wants all columns in source table
  private Vector sourceColumns = new Vector();
  
  /**
   * Source columns not used as input, grouping or mapped output. It starts as every source column,
   * numeric or not.
   */
  private Vector availableColumns = new Vector();
  
  /**
   * The numeric source columns; exactly these are keys of columns2count.
   */
  private Vector numericColumns  = new Vector();
  
  // Object array where the first object is a Column, 
  // second is an Object (maybe a String) for which sort order is desired
  private Object [][] groupingColumns = {};
  
  // Vector of MovingAverageObject objects
  private Vector rulesList = new Vector();
  
  // Hashtable where the key is a source column, and the value is
  // the number of times the column is used in this step.
  // Column -> Integer
  private Hashtable columns2count = new Hashtable();
  
  // Hashtable where the key is a target column, and the value is a VWObject.    
  // If a target column is in this hashtable, the target column is receiving output
  // from an operation in the step.  Otherwise, the target column is receiving
  // output from the source column.
  // Column  -> VWObject  
  private Hashtable columnMapping = new Hashtable();
  
  /**
   * Target column to its equal source column, filled by updateTarget2SourceHashtable.
   */
  private Hashtable target2source = new Hashtable();
  
  /**
   * Inverse of target2source.
   */
  private Hashtable source2target = new Hashtable();


  /**
   * set the PropertiesPanel - must set right after creating the bean. This
   * is used to communication between the PP and the bean.
   */
  public void setPropertiesPanel(MovingAveragePropertiesPanel myPP)
  {
    // Most methods read myPP without a null check, so it must be set before any of them runs.
    this.myPP = myPP;
  }
  
  /**
   * @return a copy of the available columns array.
   * The columns in the resulting array can be selected by the user
   * for any of the MovingAverageObject in the rules list.
   */
  public Column [] getAvailableColumns() {
    Column [] result = new Column[availableColumns.size()];
    // The array is new, but the Column objects are shared.
    availableColumns.copyInto(result);
    return result;
  }
  
  public Object [][] getGroupingColumns() {
    // Returns the array itself, not a copy.
    return groupingColumns;
  }
  
  public Vector getRulesList() {
    return rulesList;
  }
  
  /**
   * called by the PP when it has made a change to an input column selection
   * for a MovingAverageObject in the rules list.
   * Updates the Hashtable that maintains the list of columns that are unavailable
   * and what column needs to be added to the list of available columns.
   * 
   * @param oldColumn column being deselected, could be null
   * @param newColumn column being selected, could be null
   */ 
  public void inputSelectionChanged(Column oldColumn, Column newColumn) {
    CommonTrace t = new NavTrace(this, "inputSelectionChanged");
    t.write("oldSelection " + oldColumn + "   newSelection " + newColumn);
    // Same reference, including both null: nothing to count.
    if (oldColumn == newColumn) {
      t.x();
      return;
    }
    if (oldColumn != null) {
      // Both columns must be keys of columns2count, which holds only the numeric source columns; a
      // column outside it gives a null count here. Integer is immutable, so the count is replaced
      // rather than changed in place.
      Integer val = (Integer) columns2count.remove(oldColumn);
      int intVal = val.intValue();
      intVal--;
      columns2count.put(oldColumn, new Integer(intVal));
      // Only the drop from 1 to 0 makes the column available again, and not while its matching
      // target column still receives a rule's output.
      if (intVal == 0) {
        // if the old selection is also receiving output from a rule
        // we should not add it to the available list
        Column targetColumn = (Column) source2target.get(oldColumn);
        // if the targetColumn exists and is assigned to something
        if (targetColumn != null && columnMapping.get(targetColumn) != null) { 
          t.write("oldSelection " + oldColumn + " receives output, still not available");
        } else {
          myPP.addAvailableColumn( oldColumn );
          t.write( "Column " + oldColumn + " is now available");
        }
      }
    }
    if (newColumn != null) {
      Integer val = (Integer) columns2count.remove(newColumn);
      int intVal = val.intValue();
      intVal++;
      columns2count.put(newColumn, new Integer(intVal));
      // Only the first use (0 to 1) takes the column off the available list; further uses just
      // raise the count.
      if (intVal == 1) {
        myPP.removeAvailableColumn( newColumn );
        t.write( "Column " + newColumn + " is no longer available");
      }
    }
    t.x();
  } // end of inputSelectionChanged method
  
  /**
   * This method is called when the target column is about to be deleted, or 
   * when a drop occurred that applied to the target column.  
   * The target column should currently have an associated MovingAverage column.
   * Remove this mapping, and make the column associated with the MovingAverage 
   * column available again.
   *
   * @param column the target column that is about to be deleted 
   */
  public void removeColumnMappingFor(Column column) {
    CommonTrace t = new NavTrace(this, "removeColumnMappingFor");
    t.write("Target column is " + column);
    if (column != null) {
      // column is used as a key of source2target. The entry removed is the one keyed by its
      // matching target column, and column itself is what becomes available again.
      Object targetColumn = source2target.get(column);
      if (targetColumn == null) {
        t.write("Problem, could not find source column in target table");
      } else {
        Object obj = columnMapping.remove(targetColumn);
        if (obj != null) {
          t.write("Removing mapping to the target column " + column);
          myPP.addAvailableColumn(column);
          t.write("Column " + column + " is now available");
        } else {
          t.write("No mapping found to the target column " + column);
        }
      }
    }
    t.x(); 
  } // end of removeColumnMappingFor method
  
  /**
   * This method is called to get a list of the possible input columns
   * for the rule of the MovingAverageObject.
   * The available input columns given to the properties panel are those
   * numeric columns in the source table that are not used by other
   * rules and not used as grouping columns.
   *
   * @param rule a MovingAverage rule
   * @return a vector of the available columns
   */
  public Vector getAvailableInputColumns(MovingAverageObject rule) {
    CommonTrace t = new NavTrace(this, "getAvailableInputColumns");
    Vector result = (Vector) numericColumns.clone();
    t.write("Starting with " + result.size() + " numeric columns, will remove invalid columns");

    // remove columns being used as grouping columns
    
    // Object array where the first object is a Column, 
    // second is an Object (maybe a String) for which sort order is desired
    groupingColumns = myPP.getGroupingColumns();
    for (int i=0; i<groupingColumns.length; i++) {
      result.removeElement(groupingColumns[i][0]);
      t.write("Removing grouping column " + groupingColumns[i][0]);
    }        
    
    // remove columns that are receiving output from another rule
    
    Enumeration keys = columnMapping.keys();
    while (keys.hasMoreElements()) {
      // a columnMapping has a key of a target column
      Column targetColumn = (Column) keys.nextElement();
      // get the source column for the target column
      Column sourceColumn = (Column) target2source.get(targetColumn);
      if (sourceColumn == null) {
        t.write("Problem, could not find target column in source table");
        continue;
      }
      // Reference comparison against the rule's output column, which is a source-table column, so
      // the row's own output column stays selectable as its input.
      if (sourceColumn != rule.getOutputColumn()) {
        // entry is from another rule, remove its corresponding from source column
        result.removeElement(sourceColumn);
        t.write("Removing column " + sourceColumn + " since it is receiving output from another row");
      } else {
        t.write("Column " + sourceColumn + " not removed since it receives output from this row");
      }
    }
    if (result.isEmpty()) {
      t.write("No input columns available for this row");
    }
    t.x();
    return result;
  } // end of getAvailableInputColumns method
  
  /////////////////////////////////////
  // abstract methods needed to be implemented
  //
  // getSourceTargetTableInSameSource
  // getSourceTargetTableIsSame
  // getNumberOfInputLinks
  // getNumberOfOutputLinks
  // getTakeFileAsSource
  // getTakeFileAsOutput

  /**
   * @return always true, to indicate that this transformer step expects the
   * source table(s) and target table(s) to be in the same source as the output.
   * Should return false if intermediate files are used (i.e. tab-separated text)
   */
  public boolean getSourceTargetTableInSameSource() {
    return true;
  }

  /**
   * @return always true, to indicate that the source table is the target table
   */
  public boolean getSourceTargetTableIsSame() {
    return true;
  }
  
  /**
   * @return the number of input links that is allowed to be attached to the
   * transform step
   * MovingAverage allows only 1 input links
   */
  public int getNumberOfInputLinks() {
    return 1;
  }
  
  /**
   * @return the number of output links that is allowed to be attached to the
   * transform step
   * MovingAverage allows only 1 output links
   */
  public int getNumberOfOutputLinks() {
    return 1;
  }

  /**
   * @return always false, to indicate that the source table is an object
   * from a database.
   * This determines whether a file is used as source, instead of a regular table.
   */
  public boolean getTakeFileAsSource() {
    return false;
  }

  /**
   * @return always false, to indicate that the target table is an object
   * from a database.
   * This determines whether a file is used as output, instead of a regular table.
   */
  public boolean getTakeFileAsOutput() {
    return false;
  }  
  
  //////////////////////////////////////////////////
  // methods that overrides previous implementations
  ///////////////////////////////////////////////////

  /**
   * getSupportEditions
   *
   * @return false ... this step does not support editions
   */
  public boolean getSupportEditions() {
    return false;
  }

  /**
   * @return a value where bit 1 means that a step can take append option
   * and bit 2 means that a step can take truncate option
   * Other bits are undefined
   */
  public int getSupportsAppendMode() {
    // Bit 1 only: append is allowed, truncate is not.
    return 1; // only allow appending
  }
  
  /**
   * @return false ... the column order cannot be changed
   */  
  public boolean canColumnOrderChange() {
    return false;
  }
  
  /**
   * @return true ... this step supports column mapping
   */
  public boolean supportsColumnMapping() {
    return true;
  }
  
  // Vector of the output objects of the rules that have a selected input column;
  // these can be mapped to target columns
  public Vector getMappableColumns() {
    Vector columns = new Vector();
    // rulesList is refreshed from the panel as a side effect.
    rulesList = myPP.getRulesList();
    for (int i=0; i<rulesList.size(); i++) {
      MovingAverageObject ma = (MovingAverageObject) rulesList.elementAt(i);
      if (ma.getSelectedColumn() != null) {
        columns.addElement(ma.getXfOutputColumn());
      }
    }
    return columns;
  }

  /////////////////////////////////////////////////////
  // Callable methods to set/get additional properties
  /////////////////////////////////////////////////////
    
  //////////////////////////////////////////////////
  /**
   *
   * @return a unique ID used to identify this transformer step.
   */
  public int getNumericID() { return NUMERIC_ID; }  

  //////////////////////////////////////
  // parameters
  //////////////////////////////////////

  /**
   * This method is called by the VW after we retrieved the parameter array
   * from a saved object.  The grouping columns and the rules list are
   * rebuilt from the parameter array.
   */
  public VWRC finishedInitialization()
  {
    CommonTrace t = new NavTrace(this, "finishedInitialization");
    
    t.write( "processing parameters");
    
    VWRC rc = super.finishedInitialization();
    setLogTableParameterPosition(PARM_LOG_TBL); 
    
    // the following call will populate the availableColumns vector
    updateSourceDependentState();
    
    String paramVal = (String) getParamValueAt(PARM_GROUP_COLS);
    AggregateParameter ap = new AggregateParameter( paramVal ); 
    
    int size = ap.size();
    
    Vector groupCols = new Vector();
    
    for (int i=0; i<size; i++) {
      String aString = ap.getUngrouped(i);
      // Each grouping entry is "NAME", "NAME ASC" or "NAME DESC", as written by
      // updateColumnSelectionParams. Any second token other than DESC, or none, loads as
      // ascending.
      XfStringTokenizer xf = new XfStringTokenizer( aString, " " );
      String columnName = xf.nextToken();
      Column srcCol = getSourceColumn( columnName, rc );
      if (srcCol == null) {
        t.write("Column >" + columnName + "< selected as a grouping column, but not found in source table");
        continue;
      }
      String ascDesc = null;
      if (xf.hasMoreTokens() && xf.nextToken().equals(VALUE_SQL_DESC) ) {
        t.write( "Column >" + columnName + "< selected as a grouping column (DESC), found");
        ascDesc = labelsAscDesc[1];
      } else {
        t.write( "Column >" + columnName + "< selected as a grouping column (ASC), found");
        ascDesc = labelsAscDesc[0];
      }
      // Object array where the first object is a Column, 
      // second is an Object (maybe a String) for which sort order is desired
      Object [] retValue = new Object[2];
      retValue[0] = srcCol;
      retValue[1] = ascDesc;
      groupCols.addElement( retValue );
      // A grouping column cannot also be chosen as an input.
      availableColumns.removeElement(srcCol);
    }
    
    // convert the groupCol vector to an object array
    groupingColumns = new Object[ groupCols.size()][];
    groupCols.copyInto( groupingColumns );


    paramVal = (String) getParamValueAt(PARM_MULT_COLS);
    // The rules parameter is a list of "(input,output,operation,period)" groups;
    // "(SALES,AVG3,1,3)" gives input SALES, output AVG3, operation 1 and period 3. An empty input
    // or output field resolves to no column.
    AggregateParameterList apl = new AggregateParameterList( paramVal );        
    
    for (int i=0; i<apl.size(); i++) {
      
      Column targetColumn = null;
      int operation = 0;
      int period = 0;
      ap = apl.getAP(i);
      
      String sourceColumn = ap.getUngrouped(0);
      String outputColumnName = ap.getUngrouped(1);
      
      // get the column objects
      Column columnToUse = getSourceColumn( sourceColumn, rc );
      Column outputColumn = getSourceColumn( outputColumnName, rc );
      
      // A missing or unparsable operation or period stays 0 rather than failing the load.
      try {
        operation = Integer.parseInt( ap.getUngrouped(2) );
      } catch (Throwable th) {
        t.write( "Could not parse the operation as an integer" );
      }
      
      try {
        period = Integer.parseInt( ap.getUngrouped(3) );
      } catch (Throwable th) {
        t.write( "Could not parse the period as an integer" );
      }      

      if (columnToUse == null) {
        if (!sourceColumn.equals("")) {
          t.write( "Column >" + sourceColumn + "< selected as an input column, but not found in source table");
        } else {
          t.write( "No column selected as the input column");
        }
      } else if (!columnToUse.isNumeric()) {
        t.write( "Column >" + sourceColumn + "< selected as an input column, but is not of numeric data type: " + columnToUse.getDataType() );
        appendMessage(DVWStringPool.get(359), sourceColumn, rc); 
        columnToUse = null; 
      } else {
        t.write( "Column >" + sourceColumn + "< selected as an input column, found");   
      }
      
      // A non-numeric output is reported and dropped; a numeric one is paired with its equal
      // target column, if the target table has one.
      if (outputColumn != null) {
        if (!outputColumn.isNumeric()) {
          t.write("Column >" + outputColumnName + "< selected as an output column, but is not of numeric data type: " + outputColumn.getDataType() );
          appendMessage(DVWStringPool.get(360), outputColumnName, rc); 
          outputColumn = null;
        } else {
          t.write( "Column >" + outputColumnName + "< selected as an output column, found");
          // get its corresponding target column
          targetColumn = (Column) source2target.get( outputColumn );
          if (targetColumn == null) {
            t.write("Problem, could not find source column in target table");
          }
        }
      }      
      
      // columnToUse is numeric here, so columns2count has an entry for it.
      if (columnToUse != null) {
        // must remove columnToUse from the availableColumns list, and update its
        // usage count
        availableColumns.removeElement( columnToUse );
        Integer val = (Integer) columns2count.remove(columnToUse);
        int intVal = val.intValue();
        intVal++;
        columns2count.put(columnToUse, new Integer(intVal));
        if (intVal == 1) {
          availableColumns.removeElement( columnToUse );
          t.write( "Column >" + columnToUse + "< no longer available");
        }
      }
      
      // Rules are added even when their columns were dropped, so the loaded rule count and order
      // match the parameter.
      MovingAverageObject mao = new MovingAverageObject( columnToUse, outputColumn, operation, period );      
      
      rulesList.addElement( mao );     

      // A mapping needs both an input and a target column. The output column then leaves the
      // available list.
      if (columnToUse != null && targetColumn != null) {
        // must also add to the columnMapping ... target column -> output object
        t.write("Creating a column map, output from " + mao.getXfOutputColumn().getName() + " going to column >" + targetColumn + "<" );      
        columnMapping.put(targetColumn, mao.getXfOutputColumn());
        availableColumns.removeElement( outputColumn );
        t.write( "Column >" + outputColumn + "< no longer available");
      }
    }
    
    // When loading reported a problem, the parameters are rewritten from the state just built, so
    // the dropped columns are not saved again.
    if (rc.getCode()!=0) {
      updateColumnSelectionParams();
    }    
    t.write( "done processing parameters");
    
    paramTrace("finishedInitialization");
    
    t.x();
    
    return rc;
  } // end of finishedInitialization method

  /**
   * isReadyToSave is called by the framework after the properties panel has been
   * closed.  We must get the user-specified parameters from the properties panel.
   *
   * This method gets the resulting selection (user-selected) in the properties
   * panel, and update the parameter array once again.
   */
  public VWRC isReadyToSave()
  {
    CommonTrace t = new NavTrace(this, "isReadyToSave");
    
    VWRC rc = super.isReadyToSave();
    
    // Runs after super so the saved parameters reflect the properties panel's current selections.
    updateColumnSelectionParams();
    paramTrace("isReadyToSave");
    
    t.x();

    return rc;
  } // end of isReadyToSave

  //////////////////////////////////////////////////
  // Table Management - Methods related to tables
  //////////////////////////////////////////////////

  /**
   * Sets the source tables and updates the source dependent state
   * and the column selection parameters.
   * @param sourceList    is the selected tables to be set
   */
  public void setSourceTables(Vector sourceList) {
    CommonTrace t = new NavTrace(this, "setSourceTables");
    
    // Order matters: super must set the table before getSourceTable is read. Then the counts and
    // available list are rebuilt, and only then are the parameters re-serialized.
    super.setSourceTables(sourceList);
    updateSourceDependentState();
    updateColumnSelectionParams();    
    paramTrace("setSourceTables");
    t.x();

  } // end of setSourceTables

  /**
   * Sets the target tables and updates the target to source hashtables.
   * @param outputList    is the selected tables to be set
   */    
  public void setTargetTables(Vector outputList) {
    CommonTrace t = new NavTrace(this, "setTargetTables");
    super.setTargetTables(outputList);
    // The source-target pairing depends on both tables, so it is rebuilt whenever the target
    // changes.
    updateTarget2SourceHashtable();
    paramTrace("setTargetTables");
    t.x();
  } // end of setTargetTables

  /**
   * validateColumnMap
   * This method is for testing whether an added link can be made or not
   *
   * @param sourceColumn (VWObject from which link starts)
   * @param targetColumn (VWObject)
   * @return VWRC return code with message Vector
   */
  public VWRC validateColumnMap(Column sourceColumn, Column targetColumn) {
    CommonTrace t = new NavTrace(this, "validateColumnMap");
    t.write("Considering link from >" + sourceColumn + "< to >" + targetColumn + "<");
    VWRC rc = super.validateColumnMap(sourceColumn, targetColumn);

    if (rc.hasError()) {
      t.x();
      return rc; 
    }
    
    // super's implementation does the basic type checking first.
    // Now check the source column for the target column.
    Column sourceCol = (Column) target2source.get(targetColumn);
    
    if (sourceCol == null) {
      // the target column does not exist in the target table
      t.write("Problem, could not find target column in source table, not allowing link");
      Vector v = new Vector(1);
      v.addElement(DVW1StringPool.get(83));
      rc.setMessageText(v);
      rc.setCode(-1);
      t.x();      
      return rc;
    }
    
    int count = 0;
    // No count means sourceCol is not numeric; it is then treated as unused.
    Integer intValInteger = (Integer) columns2count.get( sourceCol );
    if (intValInteger != null) {
      count = intValInteger.intValue();
    } else {
      t.write( "Target column >" + sourceCol + "< does not look numeric: " + sourceCol.getDataType());
    }
    
    // check if column is being used as output for something else
    rulesList = myPP.getRulesList();
    Column okSourceColumn = null;
    for (int i=0; i<rulesList.size(); i++) {
      MovingAverageObject ma = (MovingAverageObject) rulesList.elementAt(i);
      // The reference match finds the rule whose output object is being linked. okSourceColumn is
      // that rule's input, or null if no rule matches.
      if (sourceColumn == ma.getXfOutputColumn()) {
        // ma is for this source column
        okSourceColumn = ma.getSelectedColumn();
        break;
      }
    }
    
    boolean multipleUseAsInput = false;
    boolean outputButNotInputSource = false;
    boolean groupCheckFailed = false;
    
    // rules
    //   if column is used more than once, fail
    //   if column is used, MUST be source selected in rules ...
    //   column cannot be used already as grouping
    if (count>1) {
      multipleUseAsInput = true;
    }
    if (count>0 && okSourceColumn!=sourceCol) {
      outputButNotInputSource = true;
    }
    
    // check if column is already selected as grouping 
    
    groupingColumns = myPP.getGroupingColumns();
    for (int i=0; i<groupingColumns.length; i++) {
      if (sourceCol == groupingColumns[i][0]) {
        groupCheckFailed = true;
        break;
      }
    }
    
    if (multipleUseAsInput || outputButNotInputSource || groupCheckFailed) {
      
      t.write("not allowing the link");
      
      // The first message names the column; one more message follows for each rule broken.
      Vector errorMsgs = new Vector();
      String fmtStr = DVWStringPool.get(396);
      Object [] args = new Object[1];
      args[0] = sourceCol.toString();      
      String errMsg = MessageFormat.format(fmtStr, args);
      errorMsgs.addElement( errMsg );
      
      if (multipleUseAsInput) {
        t.write("Column >" + sourceCol + "< used more than once as an input");
        errorMsgs.addElement(DVWStringPool.get(397));
      }
      if (outputButNotInputSource) {
        t.write("Column >" + sourceCol + "< cannot be an input and an output in different rules");
        errorMsgs.addElement(DVWStringPool.get(398));
      }
      if (groupCheckFailed) {
        t.write("Column >" + sourceCol + "< cannot be a grouping column and an output column");
        errorMsgs.addElement(DVWStringPool.get(400));
      }
      rc.setMessageText(errorMsgs);
      rc.setCode(-1);
    }
    t.x();
    return rc;
  } // end of validateColumnMap method

  /**
   * The method is used to get the mappable columns for the target stuff
   * The column mappings are one-to-one
   *
   * @return a Hashtable of Column to VWObject, where the Column is the output
   * column to the target table and the VWOBject is the column/object (created in the step dialog)
   * Here we assume getMappableColumns returns a Vector of VWObject!
   *
   */
  public Hashtable getColumnMapping() {
    // Returns the live table, so callers' changes affect this step.
    return columnMapping;
  }

  /**
   * we are preloading onto what we already have.
   *
   */  
  public void setColumnMapping(Hashtable map) {
    CommonTrace t = new NavTrace(this, "setColumnMapping");
    
    Hashtable swapHash = new Hashtable();
    
    Enumeration keys = map.keys();
    while (keys.hasMoreElements()) {
      Object targetColumn = keys.nextElement();
      
      Object srcColumn = target2source.get(targetColumn);
      
      // A target already in the old mapping keeps its source column unavailable. Only a newly
      // mapped target takes its source column off the available list.
      Object obj = columnMapping.remove(targetColumn);
      
      if (obj == null) {
        myPP.removeAvailableColumn( (Column)srcColumn );
        t.write( "Column >" + srcColumn  + "< no longer available");
      }
      
      // put it in the swapHash
      swapHash.put( map.get(targetColumn), srcColumn );
    }
    
    // entries in columnMapping that are not in swapHash should be added to
    // the available column source list.
    
    keys = columnMapping.keys();
    // After the loop the old mapping holds only the targets the new map dropped. Their source
    // column becomes available again only if no rule uses it as input, and it must be a key of
    // columns2count, that is, numeric.
    while (keys.hasMoreElements()) {
      Object targetColumn = keys.nextElement();
      Object srcColumn = target2source.get( targetColumn );
      if (srcColumn == null) {
        t.write("Problem, could not find target column in source table");
        continue;
      }
      Integer tmpInteger = (Integer) columns2count.get( srcColumn );
      int nCount = tmpInteger.intValue();
      if (nCount == 0) {
        myPP.addAvailableColumn( (Column)srcColumn );
        t.write("Column >" + srcColumn + "< is now available");
      }
    }  
    
    // The caller's hashtable is kept by reference, and getColumnMapping hands this same object
    // back.
    columnMapping = map;
    
    // for all rules, set the output column.
    if (myPP!=null) {
      rulesList = myPP.getRulesList();
    }
    for (int i=0; i<rulesList.size(); i++) {
      MovingAverageObject mao = (MovingAverageObject) rulesList.elementAt(i);
      VWObject xfColumn = mao.getXfOutputColumn();
      // A rule whose output object is absent from the new map gets a null output column.
      Column targetColumn = (Column) swapHash.get( xfColumn );
      t.write( "Setting output from " + xfColumn.getName() + " to go to column >" + targetColumn + "<");
      mao.setOutputColumn( targetColumn );
    }
    t.x();
  } // end of setColumnMapping

  /**
   * Vector of Column objects ... wants all columns in target table
   * Note: if a column is a target column, then it should not be returned
   * as an available target column
   * 
   * @return a vector of the available target columns
   */
  public Vector getTargetColumns() {
    CommonTrace t = new NavTrace(this, "getTargetColumns");
    
    Vector result = new Vector();
    Table targetTable = (Table) getTargetTable();
    if (targetTable == null) {
      // No target table yet gives an empty list.
      t.x();
      return result;
    }
    
    // get the column list from the target table
    
    result = (Vector) targetTable.getColumnList().clone();

    // remove columns being used as grouping columns
    groupingColumns = myPP.getGroupingColumns();
    for (int i=0; i<groupingColumns.length; i++) {
      // removeElement uses equals, so a grouping source column removes its equal target column.
      // This is the same matching that updateTarget2SourceHashtable uses.
      result.removeElement(groupingColumns[i][0]);
      t.write("Removing grouping column " + groupingColumns[i][0]);
    }
    
    Vector modifiedResult = new Vector();
    
    // modifiedResult will be the correct vector to be returned

    Enumeration elements = result.elements();
    while (elements.hasMoreElements()) {
      Column targetColumn = (Column) elements.nextElement();
      Column sourceColumn = (Column) target2source.get( targetColumn );
      if (sourceColumn == null) {
        t.write("Problem, could not find target column in source table");
        continue;
      }

      int count = 0;
      Integer countInteger = (Integer) columns2count.get( sourceColumn );
      if (countInteger != null) {
        count = countInteger.intValue();
      }
      // A column used as input by more than one rule cannot receive output. A single use is
      // allowed because that rule may write back to its own input.
      if (count > 1) {
        t.write("Column >" + sourceColumn + "< is used " + count + " times as an input column");
        continue;
      }
      if (!targetColumn.isNumeric()) {
        t.write("Column >" + sourceColumn + "< is not of numeric type: " + sourceColumn.getDataType() );
        continue;
      }
      modifiedResult.addElement( targetColumn );
    }
    t.x();
    return modifiedResult;
  } // end of getTargetColumns method

  /**
   * a helper method for to give the appropriate message when the link
   * could not be created because the source has no numeric columns
   */
  public void showNoInputAvailable() {
    // collect the messages and display them
    Vector v = new Vector();
    if (numericColumns.isEmpty()) {
       Object [] args = new Object[1];
       String srcTableName = ((Table) getSourceTable()).getName();
       args[0] =  srcTableName; 
       String fmtStr = DVWStringPool.get(421);
       v.addElement( MessageFormat.format(fmtStr, args) );
       v.addElement( DVWStringPool.get(424) );
       
    } else {
       v.addElement( DVWStringPool.get(427) );
    }
    
    ErrorHandler.handleMsgs( getParentWindow(), v );
  }

  public VWRC validateNewSources(Vector sources) {
    VWRC rc = super.validateNewSources(sources);
    
    if (rc.hasError()) {
      return rc;
    }
    
    // if super's implementation has not found any errors, then
    // do the additional checking that there must be
    //   at least 1 numeric column in the source table
    
    if ( sources.isEmpty() ) {
      // since there are no source tables, let the rc stay "no error"
      return rc;
    }

    // Only the first source is checked, since one input link is allowed.
    DataResource source = (DataResource) sources.elementAt(0);
    
    Vector colList = source.getColumnList();
    int size = colList.size();
    boolean found = false;
    
    // Stops at the first numeric column found; the scan direction does not change the result.
    for (int i=size-1; i>=0; i--) {
      if ( ((Column)colList.elementAt(i)).isNumeric() ) {
        found = true;
        break;
      }
    }

    // A table with no numeric column is refused, because loaded rules drop non-numeric inputs.
    if (!found) {
      String tableName = source.getQualifiedName();
      addFormattedMessageToVWRC(DVWStringPool.get(421), tableName, rc);
      rc.addMessageText(DVWStringPool.get(424));
    }
    
    return rc;
  } // end of validateNewSources

  /**
   * This method will get the master list of columns, get the numeric columns
   * and set the available column list to the master list
   * i.e. no source columns are used yet
   */
  private void updateSourceDependentState() {
    CommonTrace t = new NavTrace(this, "updateSourceDependentState");

    DataResource source = (Table) getSourceTable();    

    // Every numeric column restarts with a count of zero. Non-numeric columns get no entry, which
    // callers read as non-numeric.
    columns2count.clear();
    numericColumns.removeAllElements();
    
    if (source != null) {
      sourceColumns = (Vector) source.getColumnList().clone();
      // availableColumns starts with every source column, numeric or not.
      availableColumns = (Vector) sourceColumns.clone();
      // update the numericColumns and columns2count fields
      Enumeration elements = sourceColumns.elements();
      while (elements.hasMoreElements()) {
        Column sourceColumn = (Column) elements.nextElement();      
        if (sourceColumn.isNumeric()) {
          columns2count.put( sourceColumn, new Integer(0) );
          numericColumns.addElement( sourceColumn );
        }
      }
    } else {
      // Without a source table the grouping columns and rules are cleared as well; with one they
      // are kept.
      t.write("No source table, clearing some state variables");
      sourceColumns.removeAllElements();
      availableColumns.removeAllElements();
      groupingColumns = new Object[0][];
      rulesList.removeAllElements();
    }
    
    // sourceColumns has changed, so the pairing is rebuilt from the new cache.
    updateTarget2SourceHashtable();
    t.x();
  } // end of updateSourceDependentState
  
  /**
   * This method will update the target 2 source hashtable
   */
  private void updateTarget2SourceHashtable() {
    CommonTrace t = new NavTrace(this, "updateTarget2SourceHashtable");
    
    target2source.clear();
    source2target.clear();
    
    Table sourceTable = (Table) getSourceTable();
    DataResource targetTable = (Table) getTargetTable();
    
    if (sourceTable != null && targetTable != null ) {
      // make a clone of the target columns
      Vector targetColumns = (Vector) targetTable.getColumnList().clone();
      
      // use the sourceColumns cache of the source columns and get the
      // corresponding target columns and put them in the hashtables
      
      Enumeration elements = sourceColumns.elements();
      // Reads the cached sourceColumns, so updateSourceDependentState must have refreshed it
      // first.
      while (elements.hasMoreElements()) {
       
        Object aSourceColumn = elements.nextElement();
        // Pairing is by equals through indexOf. A source column with no equal target column gets
        // no entry, and lookups for it return null.
        int targetColNum = targetColumns.indexOf( aSourceColumn );
        if (targetColNum < 0) {
          // problem! should not happen
          t.write("Problem, unable to find source table column >" + aSourceColumn + "< in target table");
          continue;
        }
        Object targetColObj = targetColumns.elementAt( targetColNum ); 

        target2source.put( targetColObj, aSourceColumn );
        source2target.put( aSourceColumn, targetColObj );
      }      
      t.x();
      return;
    }  // if the source or target table is not specified yet ... nothing much can happen
    t.x();
  }

  /**
   * This method will get the current group column and rules list from
   * the properties panel and update the parameter values to match this
   */
  private void updateColumnSelectionParams() {
    CommonTrace t = new NavTrace(this, "updateColumnSelectionParams");
    
    // Without a panel, the fields loaded or built in finishedInitialization are serialized.
    if (myPP!=null) {
      t.write( "Getting selections from properties panel");
      groupingColumns = myPP.getGroupingColumns();
      rulesList = myPP.getRulesList();
    }
    
    String result = "";
    
    // Grouping is saved as "NAME ORDER" pairs joined by commas, such as "REGION ASC,YEAR DESC".
    // The second element of each pair must be a String, and any label other than the descending
    // one saves as ASC.
    if (groupingColumns.length>0) {
      // put the first one in
      String firstComponent = ((Column)groupingColumns[0][0]).toString();
      if ( ((String)groupingColumns[0][1]).equals( labelsAscDesc[1] ) ) {
        result = firstComponent + " " + VALUE_SQL_DESC;
      } else {
        result = firstComponent + " " + VALUE_SQL_ASC;
      }
      for (int i=1; i<groupingColumns.length; i++) {
        result+=","+((Column)groupingColumns[i][0]).toString();
        if ( ((String)groupingColumns[i][1]).equals( labelsAscDesc[1] ) ) {
          result+=" "+VALUE_SQL_DESC;
        } else {
          result+=" "+VALUE_SQL_ASC;
        }
      }
    }
    
    setParamValueAt(PARM_GROUP_COLS, result);
    
    // rules list
    
    result = "";
    boolean isFirst = true;
    for (int i=0; i<rulesList.size(); i++) {
      MovingAverageObject mao = (MovingAverageObject) rulesList.elementAt(i);
      // check if these are the default settings 
      Column selectedColumn = mao.getSelectedColumn();
      Column targetColumn = mao.getOutputColumn();
      int period = mao.getPeriod();
      int operation = mao.getOperation();
      
      // A rule with no input, operation 0 and period 0 is still at its defaults and is not saved.
      if ( !(selectedColumn == null && operation == 0 && period == 0) ) {
         if (!isFirst) {
            result+=";";
         }
         // Written as "(input,output,operation,period)" groups joined by ";", such as
         // "(SALES,AVG3,1,3);(,QTY,2,5)". A missing column leaves its field empty, which
         // finishedInitialization reads back as no column.
         result+="(";
         // only the column names are saved as is (no fully qualified names)
         if (selectedColumn != null) {
           result+= selectedColumn;
         }
         result+=",";
         if (targetColumn != null) {
           result+=targetColumn;
         }
         result+=","+operation;
         result+=","+period+")";
         isFirst = false;
      }
    }
    
    setParamValueAt(PARM_MULT_COLS, result);
    t.x();
  } // end of updateColumnSelectionParams

} // end of MovingAverage class
