package zallatec;

import elmeria.VWRC;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The CleanData bean implements VWTransformerStepBean to provide
 * clean data transformer capabilities to the DVW client
 * @see zallatec.VWTransformerStepBean
*/
public class CleanData extends VWTransformerStepBean implements DVWStringPoolValues {

  /**
   * Static, so every construction rebuilds the labels shared by all instances.
   */
  public static String[] cleanType;

  // This must return the Numeric ID defined in DVW
  private static final int NUMERIC_ID = 20;

  // These are the parameter positions
  private static final int PARM_INPUT_TBL = 0;
  private static final int PARM_OUTPUT_TBL = 1;
  private static final int PARM_LOG_TBL = 2;
  private static final int PARM_RUN_ID = 3; 
  private static final int PARM_REPL_RULES = 4;
  
  // The number of types
  private static final int  CLEAN_TYPES_NUM = 4; 
  private static final int  PERIOD_TYPES_NUM = 14; 

  // A reference to the PropertiesPanel
  private CleanDataPropertiesPanel myPropertiesPanel;
    
  // A bean-wide Vector that contains CleanDataObjects
  private Vector cleanDataObjects;

  // Lookup Hashtables
  private Hashtable columnMapping;
  private Hashtable reverseColumnMapping;
  private Hashtable ht_inputColNameToColumn;
  private Hashtable ht_outputColNameToColumn;

  private InfoResource infoResource;
  private Vector rulesTables;

  // CONSTRUCTOR
  public CleanData() {
    super();
    cleanType = new String[CLEAN_TYPES_NUM];
    cleanType[0] = DVWStringPool.get(852);
    cleanType[1] = DVWStringPool.get(853);
    cleanType[2] = DVWStringPool.get(854);
    cleanType[3] = DVWStringPool.get(855);
  }

  /**
   * Nothing to prepare before the properties panel is shown.
   */
  public void initToDisplayForPropertiesPanel() {

  }

  /** This method parses the replacement rules parameter and builds
   *  CleanDataObjects that represent the transformations from
   *  source column to target column in the clean data process,
   *  together with the column mappings.
   */
  private void parseParmToBuildCleanDataObjects() {
    // Entries are separated by ";". An entry of just "IN,OUT" gets the default numeric and period
    // strings. For "IN,OUT,,,4,(),,,,,," the numeric part runs up to and including the first ")",
    // giving ",,4,()". The period part starts two characters later, skipping the comma after ")",
    // and gives ",,,,,".
    String parmsString;
    try {
      parmsString = (String)getParamValueAt(PARM_REPL_RULES);
      XfStringTokenizer tok = new XfStringTokenizer(parmsString,";",false);
      int colsNum = tok.countTokens();
      for (int i=0;i<colsNum;i++) {
        String colString = tok.nextToken();
        int idx = colString.indexOf(",");
        String inputColName = colString.substring(0,idx);
        String rest = colString.substring(idx+1);
        String outputColName, numInfo, perInfo;
        idx = rest.indexOf(",");
        if (idx != -1) {
          outputColName = rest.substring(0,idx);
          rest = rest.substring(idx+1);
	  // parse from left to right to handle ", , ," case
          idx = rest.indexOf(")");
          numInfo = rest.substring(0,idx+1);
          perInfo = rest.substring(idx+2);
        } else {
          outputColName = rest;
          // set uninitialized default numerical and period type strings
          numInfo = ",,4,()";
          perInfo = ",,,,,";
        }
        // Names unknown to the lookup tables yield null. A null input column still creates an
        // object, but getMappableColumns leaves it out. A null output column adds no mapping.
        Column inputColumn  = (Column)ht_inputColNameToColumn.get(inputColName);
        Column outputColumn =(Column)ht_outputColNameToColumn.get(outputColName);
        CleanDataObject cleanDataObj = new CleanDataObject(inputColumn, numInfo, perInfo);
        cleanDataObjects.addElement(cleanDataObj);
        if (outputColumn != null) {
          // columnMapping maps a target-table column to the object's output column.
          // reverseColumnMapping maps the other way, and getMappedOutputColumn reads it.
          columnMapping.put(outputColumn, cleanDataObj.getOutputColumn());
          reverseColumnMapping.put(cleanDataObj.getOutputColumn(), outputColumn); // reverse column mapping
        }
      }
    } catch (NoSuchElementException e) {
      return;
    }
  }

  public void setPropertiesPanel(CleanDataPropertiesPanel cp) {
    this.myPropertiesPanel = cp;
  }

  /**
   * Retrieves all source and target table columns and constructs
   * Hashtables mapping the column names to the actual Column
   * objects.  For fast lookup.
   */
  private void buildHashTablesForNamesToCols() {
    
    // input table
    ht_inputColNameToColumn = new Hashtable();
    Table sourceTable =(Table)getSourceTable();
    if (sourceTable != null) {
      // Iterates over a copy of the column list. When two columns share a name, the later column
      // wins.
      Vector columns = (Vector)sourceTable.getColumnList().clone();
      for (int i=0;i<columns.size();i++) {
        Column col = (Column)columns.elementAt(i);
        ht_inputColNameToColumn.put(col.getName(),col);
      }
    }
    
    // output table
    ht_outputColNameToColumn = new Hashtable();
    Table targetTable = (Table)getTargetTable();
    if (targetTable != null) {
      Vector columns = (Vector)targetTable.getColumnList().clone();
      for (int i=0;i<columns.size();i++) {
        Column col = (Column)columns.elementAt(i);
        ht_outputColNameToColumn.put(col.getName(),col);
      }
    }
  }


  /**
   * Simple method to extract all of the columns in the
   * source Table.
   * @return Vector of VWObjects
   */
  public Vector getInputColumns() {
    Vector columns = new Vector();
    Table sourceTable = (Table)getSourceTable();
    if (sourceTable != null) {
      // The caller gets a copy, so changing it leaves the table's list untouched. With no source
      // table the result is empty.
      columns = (Vector)sourceTable.getColumnList().clone();
    }
    return columns;
  }

  /**
   * Returns a Vector of all the types of clean operation.
   * @return Vector of Strings
   */
  public Vector getCleanTypes() {
    Vector types = new Vector();
    for (int i=0;i<CLEAN_TYPES_NUM;i++)
      types.addElement(cleanType[i]);
    return types;
  }

  /**
   * Sets the value of the rule strings.
   */
  public void setReplaceRules(String replRules) {
    setParamValueAt(PARM_REPL_RULES,replRules);
  }

  /**
   * Returns the String repr of the current rules
   * @return String
   */
  public String getReplaceRules() {
    return (String)getParamValueAt(PARM_REPL_RULES);
  }

  /**
   * Returns a Vector of DataResources that represent the tables with
   * replacement rules.
   */
  public Vector getAllTablesInSourceIR() {
    // Filled by fetchAdditionalCustomizerData; null until that has run.
    return rulesTables;
  }

  public Vector getAllTablesInTargetIR() {
    Vector targetTables = new Vector();
    Table targetTab = (Table)getTargetTable();
    if (targetTab == null) {
      System.err.println("targetTable == null");
    } else {
      targetTab.getAllDRsOfSameDatabase(targetTables);
    }
    return targetTables;
  }

  public Vector getAllTablesFromInfoResource() {
    Vector tables = new Vector();

    Vector rootTables = new Vector();
    if (getIR() != null) {
      Table rootTable = new Table(getIR().getWarehouse(),"");
      rootTable.setParentObject(getIR());
      rootTable.setContainer(true);
      rootTable.getChildren(rootTables,null);
      // Only the database of the first root table is collected. With no roots or no IR the result
      // is empty.
      if (rootTables.size() != 0) {
	// the first root table is used to collect all tables of its database
	DataResource rootTabFirst = (Table)rootTables.elementAt(0);
	rootTabFirst.getAllDRsOfSameDatabase(tables);
      }
    }

    return tables;
  }

  /** Returns the Vector of CleanDataObjects maintained by this
   * CleanData Bean
   */
  public Vector getCleanDataObjects() {
    // Returns the live Vector, not a copy; addCleanDataObject and removeCleanDataObject change
    // this same list.
    return this.cleanDataObjects;
  }

  /** Allows the CleanDataPropertiesPanel to update the list of clean
   * data objects
   */
  public void addCleanDataObject(CleanDataObject obj) {
    cleanDataObjects.addElement(obj);
  }

  /** Allows the CleanDataPropertiesPanel to update the list of clean
   * data objects
   */
  public void removeCleanDataObject(CleanDataObject obj) {
    cleanDataObjects.removeElement(obj);
  }

  /** Takes a zallatec.Column and looks up the column it is mapped to
   * in the reverse column mapping.
   * @param outputCol
   * @return Column object which maps to the outputCol
   */
  public Column getMappedOutputColumn(Column outputCol) {
    Column inputCol = (Column)reverseColumnMapping.get(outputCol);
    if (inputCol != null)
      return inputCol;
    else return null;
  }

  /**
   * Returns the column mapping of this bean
   */
  public Hashtable getColumnMapping() {
    return this.columnMapping;
  }

  /**
   * Sets the column mapping of this bean and rebuilds the reverse mapping
   */
  public void setColumnMapping(Hashtable columnMapping) {
    // The passed table is kept as is. Requires finishedInitialization to have created
    // reverseColumnMapping. If two keys share a value, only one of them survives in the reverse
    // map.
    this.columnMapping = columnMapping;
    // Update reverse column mapping table as well
    reverseColumnMapping.clear(); // Clear current reverse map
    Enumeration inputColumns = this.columnMapping.keys();
    while (inputColumns.hasMoreElements()) {
      Object inputColumn=inputColumns.nextElement();
      Object outputColumn=this.columnMapping.get(inputColumn);
      reverseColumnMapping.put(outputColumn, inputColumn); // reverse column mapping
    }    
  }

  /** This method allows the mappings panel to allow free mapping of
   * columns according to the input and output columns of the
   * CleanData bean.
   * @return Vector of Columns, describing the output columns of the
   * clean data.
   */
  public Vector getMappableColumns() {
    Vector mappableCols = new Vector();
   
    for (int i=0;i<cleanDataObjects.size();i++) {
      if (((CleanDataObject)cleanDataObjects.elementAt(i)).getInputColumn() != null) { 
        // Only enable those columns whose corresponding input column exists. That is, col stores the output column info of the step bean
        mappableCols.addElement(((CleanDataObject)cleanDataObjects.elementAt(i)).getOutputColumn());
      }
    }
    return mappableCols;
  }

  /**
   * Save data to bean when apply is clicked in dialog box.
   */
  public VWRC isReadyToSave() {
    VWRC vrc = super.isReadyToSave();
    // Requires setPropertiesPanel to have been called. The panel's data is saved whatever super
    // returned, and that result is passed back unchanged.
    myPropertiesPanel.saveDataIntoBean();
    // dump for debugging purpose
    dumpParams();
    return vrc;
  }

  // ALL OF THE DVW BEAN FLAG METHODS DEFINED HERE
  public boolean getSourceTargetTableInSameSource() { return true; }
  public boolean getSourceTargetTableIsSame() { return false; }
  public int getNumberOfInputLinks() { return 1; }
  public int getNumberOfOutputLinks() { return 1; }
  public boolean getTakeFileAsSource() { return false; } 
  public boolean getTakeFileAsOutput() { return false; }
  public boolean getSupportEditions() {return true;}
  public int getSupportsAppendMode() { return 3; }
  public boolean canColumnOrderChange() { return true; }
  public boolean supportsColumnMapping() { return true; }
  public int getNumericID() { return NUMERIC_ID; }

  /**
   * Sets up the log table position, the lookup tables and the
   * CleanDataObjects from the stored parameters.
   */
  public VWRC finishedInitialization() {
    VWRC vrc = super.finishedInitialization();
    setLogTableParameterPosition(PARM_LOG_TBL);
    // Fresh containers are created each time, so repeated initialization keeps no old objects. The
    // name lookup tables must be built before parsing, which reads them.
    cleanDataObjects = new Vector();
    columnMapping = new Hashtable ();
    reverseColumnMapping = new Hashtable ();

    buildHashTablesForNamesToCols();
    parseParmToBuildCleanDataObjects();
    return vrc;
  }

  public void notifyDefaultTableIRSelection(InfoResource ir) {
    setIR(ir);
  }

  public void setIR(InfoResource ir) {
    this.infoResource = ir;
  }

  public InfoResource getIR() {
    return this.infoResource;
  }

  public VWRC fetchAdditionalCustomizerData() {
    VWRC vrc;
    rulesTables = new Vector();
    Table sourceTab = (Table)getSourceTable();
    // With no source table the rules table list stays empty and a new VWRC is returned.
    if (sourceTab == null) {
      vrc = new VWRC();
    } else {
      vrc = sourceTab.getAllDRsOfSameDatabase(rulesTables);
    }
    return vrc;
  }

}
