/*
 * Configures a generator step that writes one date/time column plus any chosen subset of fourteen
 * period columns into a target table, keeping every setting as a string parameter of the base step
 * bean. finishedInitialization must run first: it builds the fifteen generated column definitions,
 * indexes the target table's columns by name, and rebuilds the mapping between target and
 * generated columns from two saved parameters. While editing, the properties panel reads and
 * writes settings through the getters and setters, and getMappableColumns offers the generated
 * columns for mapping. On save, isReadyToSave turns the current mapping back into parameters. The
 * mapping lives in two hashtables that are kept as mirror images of each other.
 */
package zallatec;

import elmeria.VWRC;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * A step with no input links and one output link; all its state is per instance except the two
 * static name arrays, which each constructor rebuilds.
 */
public class GeneratePeriodTable extends VWTransformerStepBean
			implements DVWStringPoolValues{

	/**
	 * Value returned by getNumericID.
	 */
	private static final int NUMERIC_ID = 22;

	//Begin member variables defining the parameters
	private static final int PARM_OUTPUT_TBL = 0;
	/**
	 * Parameter positions in the base bean; position 1 is registered as the log table in
	 * finishedInitialization.
	 */
	private static final int PARM_LOG_TBL = 1;
	private static final int PARM_RUN_ID = 2;

	/**
	 * Holds the name of the target column mapped to the date/time column, or an empty string when
	 * it is unmapped.
	 */
	private static final int PARM_OUTPUT_COL = 3;

	private static final int PARM_START_DATE_VAL = 4;
	private static final int PARM_END_DATE_VAL = 5;
	private static final int PARM_NUM_OF_ROWS = 6;
	private static final int PARM_RESOLUTION = 7;
	/**
	 * Holds "targetColumnName,periodIndex" pairs joined by ";", with a 1-based period index, for
	 * example "P,1;,5".
	 */
	private static final int PARM_PERIOD_RELATED_DATA = 8;
	private static final int PARM_SEQ_START_VAL = 9;
	private static final int PARM_SEQ_INCRE_VAL = 10;
	private static final int PARM_PERIOD_START_VAL = 11;
	private static final int PARM_PERIOD_REPEAT_VAL = 12;
	private static final int PARM_PERIOD_INCRE_VAL = 13;
	private static final int PARM_PERIOD_CYCLE_VAL = 14;

	//End member variables defining the parameters

	//Begin member variables for types of resolution & period
	public static final String DATE_TYPE = "DATE";
	/**
	 * Only these three values are accepted by setMyDateTimeColType.
	 */
	public static final String TIME_TYPE = "TIME";
	public static final String TIMESTAMP_TYPE = "TIMESTAMP";


	/**
	 * Static and overwritten by every constructor, so all instances share one copy; a period
	 * type's position in periodType is the index used throughout this class.
	 */
	public static String[]	resolutionType;
	public static String[]	periodType;
	
	/**
	 * These counts must match the number of entries the constructor fills.
	 */
	private static final int RESOLUTION_TYPES_NUM = 9;
	private static final int PERIOD_TYPES_NUM = 14;
	
	/**
	 * One flag per periodType index, set by parsePeriodRelatedData; periodTypeSelectedNum must
	 * equal the number of true flags, because the two period-type getters size their arrays from
	 * it.
	 */
	private boolean[] periodTypeSelected;
	private int periodTypeSelectedNum;
	
	private Column myDateTimeOutputColumn;
	/**
	 * Starts as DATE and can only be changed to DATE, TIME or TIMESTAMP.
	 */
	private String myDateTimeColType = "DATE";
	/**
	 * Entry i is the generated column for periodType[i].
	 */
	private Column[] myPeriodOutputColumn;
	
	/**
	 * Integer indexes into periodType, in selection order; it stays null until
	 * setIndexOfSelectedPeriodTypes runs.
	 */
	private Vector indexOfSelectedPeriodTypes;
	//End member variables for types of resolution & period
	

	private GeneratePeriodTablePropertiesPanel myPropertiesPanel;


	// target table column -> generated column, and the reverse
	private Hashtable columnMapping;
	/**
	 * Keyed by generated column. getMappedOutputColumn reads only this table, so it must stay in
	 * step with columnMapping.
	 */
	private Hashtable reverseColumnMapping;


	private Hashtable ht_ColNameToColumn;  //table: colName=Column
	/**
	 * Constructor for GeneratePeriodTable.
	 */
	public GeneratePeriodTable() {
		// Fills the shared static arrays from the string pool; the array positions then serve as
		// period indexes.
		super();

		resolutionType = new String[RESOLUTION_TYPES_NUM];
		
		resolutionType[0] = DVWStringPool.get(737);
		resolutionType[1] = DVWStringPool.get(738);
		resolutionType[2] = DVWStringPool.get(739);
		resolutionType[3] = DVWStringPool.get(740);
		resolutionType[4] = DVWStringPool.get(741);
		resolutionType[5] = DVWStringPool.get(742);
		resolutionType[6] = DVWStringPool.get(743);
		resolutionType[7] = DVWStringPool.get(744);
		resolutionType[8] = DVWStringPool.get(745);

		 periodType = new String[PERIOD_TYPES_NUM];
		 
		 periodType[0] = DVWStringPool.get(746);
		 periodType[1] = DVWStringPool.get(747);
		 periodType[2] = DVWStringPool.get(748);
		 periodType[3] = DVWStringPool.get(749);
		 periodType[4] = DVWStringPool.get(750);
		 periodType[5] = DVWStringPool.get(751);
		 periodType[6] = DVWStringPool.get(752);
		 periodType[7] = DVWStringPool.get(753);
		 periodType[8] = DVWStringPool.get(754);
		 periodType[9] = DVWStringPool.get(755);
		 periodType[10] = DVWStringPool.get(756);
		 periodType[11] = DVWStringPool.get(757);
		 periodType[12] = DVWStringPool.get(758);
		 periodType[13] = DVWStringPool.get(759);
		 
		}

	public void initToDisplayForPropertiesPanel(){
	}



	/**
	 * sets ht_ColNameToColumn
	 */
	 private void buildHashTableForOutputCols() {
		// Rebuilt from scratch on each call; it stays empty when there is no target table, and a
		// repeated column name keeps the later column.
		ht_ColNameToColumn = new Hashtable();

		Table targetTable = (Table) getTargetTable();

		if (targetTable != null) {
			// Iterates over a shallow clone of the target table's column list.
			Vector cols = (Vector) targetTable.getColumnList().clone();

			for (int i=0; i<cols.size(); i++) {
				 Column col = (Column)cols.elementAt(i);
				 ht_ColNameToColumn.put(col.getName(), col);
			}
		}

	}




	public String getStartDateTime() {
		return (String)getParamValueAt(PARM_START_DATE_VAL);
	}

	public String getEndDateTime() {
		return (String) getParamValueAt(PARM_END_DATE_VAL);
	}

	public String getNumOfRows() {
		return (String) getParamValueAt(PARM_NUM_OF_ROWS);
	}

	public String getResolution() {
		return (String) getParamValueAt(PARM_RESOLUTION);
	}
	

	/**
	 * Returns the unselected period names in periodType order; with flags set at 2 and 5, the
	 * result has 14 - 2 = 12 entries.
	 */
	public String[] getAvailPeriodType() {
		
		String[] availPeriodType = new String[PERIOD_TYPES_NUM - periodTypeSelectedNum];
		
		int index = 0;
		
		for (int i = 0; i < PERIOD_TYPES_NUM; i++) {
			if(!periodTypeSelected[i]) {
				availPeriodType[index] = periodType[i];
				index++;
			}
		}
		
		return availPeriodType;
	}
	
/**
 * Complement of getAvailPeriodType; with flags set at 2 and 5, it returns periodType[2] and
 * periodType[5], in that order.
 */
public String[] getSelectedPeriodType() {
		
		String[] selPeriodType = new String[periodTypeSelectedNum];
		
		int index = 0;
		
		for (int i = 0; i < PERIOD_TYPES_NUM; i++) {
			if(periodTypeSelected[i]) {
				selPeriodType[index] = periodType[i];
				index++;
			}
		}
		
		return selPeriodType;
	}

	public String getSeqStartVal() {
		return (String) getParamValueAt(PARM_SEQ_START_VAL);
	}
	
	public String getSeqIncreVal() {
		return (String) getParamValueAt(PARM_SEQ_INCRE_VAL);
	}

	public String getPeriodStartVal() {
		return (String) getParamValueAt(PARM_PERIOD_START_VAL);
	}

	public String getPeriodRepeatVal() {
		return (String) getParamValueAt(PARM_PERIOD_REPEAT_VAL);
	}

	public String getPeriodIncreVal() {
		return (String) getParamValueAt(PARM_PERIOD_INCRE_VAL);
	}
	
	public String getPeriodCycleVal() {
		return (String) getParamValueAt(PARM_PERIOD_CYCLE_VAL);
	}

	/**
	 * Converts display names into periodType indexes by exact string match. A name that matches
	 * nothing is skipped, and a repeated name is added twice.
	 */
	public void setIndexOfSelectedPeriodTypes(Object[] selPeriodType) {
		 this.indexOfSelectedPeriodTypes = new Vector();
		 for (int i = 0; i < selPeriodType.length; i++) {
			 for (int j = 0; j < PERIOD_TYPES_NUM; j++) {
				 if(((String)selPeriodType[i]).equals(periodType[j])){
					Integer temp = new Integer(j);
					this.indexOfSelectedPeriodTypes.addElement(temp);
					break;
				 }
			 }
		 }
	}
	
	public void setPropertiesPanel(
	GeneratePeriodTablePropertiesPanel propertiesPanel){
		myPropertiesPanel = propertiesPanel;
	}
	
	/**
	 * A null or unrecognised value is ignored, so the previous type stays in force.
	 */
	public void setMyDateTimeColType(String myDateTimeColType) {
		if(myDateTimeColType != null){
			if(myDateTimeColType.equals(DATE_TYPE) || myDateTimeColType.equals(TIME_TYPE) 
										|| myDateTimeColType.equals(TIMESTAMP_TYPE))
			this.myDateTimeColType = myDateTimeColType;
		}
	}

	/**
	 * Stores the name of the target column mapped to the date/time column, or "" when it is
	 * unmapped.
	 */
	public void setOutputColumn() {
		Column mappedDateTimeOutputCol = getMappedOutputColumn(myDateTimeOutputColumn);
		System.out.println("mappedDateTimeOutputCol = " + mappedDateTimeOutputCol);
		if (mappedDateTimeOutputCol != null) {
			setParamValueAt(PARM_OUTPUT_COL,
			mappedDateTimeOutputCol.getName());
		} else {
			setParamValueAt(PARM_OUTPUT_COL, "");
		}
	}

	public void setStartDateTime(String startDateTime) {
		setParamValueAt(PARM_START_DATE_VAL, startDateTime);
	}
	
	public void setEndDateTime(String endDateTime) {
		setParamValueAt(PARM_END_DATE_VAL, endDateTime);
	}
	
	public void setNumOfRows(String numOfRows) {
		setParamValueAt(PARM_NUM_OF_ROWS, numOfRows);
	}
	
	public void setResolution(String resolution) {
		setParamValueAt(PARM_RESOLUTION, resolution);
	}

	/**
	 * Builds the PARM_PERIOD_RELATED_DATA string. If periodType[0] is mapped to target column P
	 * and periodType[4] is unmapped, the result is "P,1;,5". A name that matches no period type
	 * adds no pair, but the ";" separator is still added.
	 */
	public void setPeriodRelatedData(Object[] selMappedOutputCol) {

		String periodRelatedData = "";

		for (int i = 0; i < selMappedOutputCol.length; i++) {
			for (int j = 0; j < PERIOD_TYPES_NUM; j++) {
				if(((String)selMappedOutputCol[i]).equals(periodType[j])){
					Column mappedOutputCol = getMappedOutputColumn(myPeriodOutputColumn[j]);
					String pOutputColName;
					if( mappedOutputCol != null) {
						pOutputColName = mappedOutputCol.getName();
					} else {
						pOutputColName = "";
					}

					//1-based period type index
					String selPeriodTypeVectorIndex = (new Integer(j + 1)).toString();
					periodRelatedData += pOutputColName + "," + selPeriodTypeVectorIndex;
					break;	
				}
			}

			if( i < (selMappedOutputCol.length - 1)){
				periodRelatedData += ";";	
			}
		}//end for
		
		setParamValueAt(PARM_PERIOD_RELATED_DATA, periodRelatedData);
	}

	public void setSeqStartVal(String startVal) {
		setParamValueAt(PARM_SEQ_START_VAL, startVal);
	}
	
	public void setSeqIncreVal(String increVal) {
		setParamValueAt(PARM_SEQ_INCRE_VAL, increVal);
	}

	public void setPeriodStartVal(String startVal) {
		setParamValueAt(PARM_PERIOD_START_VAL, startVal);
	}

	public void setPeriodRepeatVal(String repeatVal) {
		setParamValueAt(PARM_PERIOD_REPEAT_VAL, repeatVal);
	}

	public void setPeriodIncreVal(String increVal) {
		setParamValueAt(PARM_PERIOD_INCRE_VAL, increVal);
	}

	public void setPeriodCycleVal(String cycleVal) {
		setParamValueAt(PARM_PERIOD_CYCLE_VAL, cycleVal);
	}

	/**
	 * Runs the base check first, then applies the chosen date/time type, writes the output-column
	 * parameter and lets the panel copy its fields into the bean. It returns the base result
	 * whatever happens after it. setPropertiesPanel must have been called first.
	 */
	public VWRC isReadyToSave(){
		VWRC errorCode = super.isReadyToSave();

		myDateTimeOutputColumn.setDataType(myDateTimeColType);
		
		setOutputColumn();

		myPropertiesPanel.saveDataIntoBean();

		dumpParams();

		System.out.println("myDateTimeColType = " + myDateTimeColType);

		return errorCode;
	}

	/**
	 * Restores selections and the mapping from PARM_PERIOD_RELATED_DATA. For "P,1;,5" it flags
	 * indexes 0 and 4, and maps target column P to myPeriodOutputColumn[0]. The empty name finds
	 * no column, so index 4 is selected but left unmapped.
	 */
	private void parsePeriodRelatedData(){
		for (int i = 0; i < PERIOD_TYPES_NUM; i++) {
			periodTypeSelected[i] = false;
		} 
		
		try {
			XfStringTokenizer tokenizer = new XfStringTokenizer((String)getParamValueAt(PARM_PERIOD_RELATED_DATA), ";", false);
			int num = tokenizer.countTokens();
			// Reset before counting, so the count matches the flags cleared above.
			periodTypeSelectedNum = 0;
			for(int i = 0; i < num; i++) {
				String token = tokenizer.nextToken();
				int loc = token.indexOf(",");
				// column name
				String outputColName = token.substring(0, loc);
				// 1-based period type index
				String selPeriodTypeVectorIndex = token.substring(loc+1);
				//parse the periodRelated data to set columnMapping
				int index = (new Integer(selPeriodTypeVectorIndex)).intValue() - 1;
				// Indexes outside 0..13 neither select a period type nor create a mapping.
				if (index >= 0 && index <= PERIOD_TYPES_NUM - 1 ) {
					 periodTypeSelected[index] = true;
					 periodTypeSelectedNum++;
				}
				// Depends on ht_ColNameToColumn and the two mapping tables, which
				// finishedInitialization builds before calling this method.
				Column outputCol = (Column)ht_ColNameToColumn.get(outputColName);
				if (outputCol != null && index >= 0 && index <= PERIOD_TYPES_NUM - 1) {
					Column myOutputCol = myPeriodOutputColumn[index];
					columnMapping.put(outputCol,myOutputCol);
					reverseColumnMapping.put(myOutputCol, outputCol);
				} 
			 }

		} catch (NoSuchElementException e) {
		}
	}
	
	/**
	 * Expects myPeriodOutputColumn to be allocated already; it replaces myDateTimeOutputColumn
	 * with a freshly configured Column.
	 */
	private void initValuesForMyArrays() {
		periodTypeSelected = new boolean[PERIOD_TYPES_NUM];
		for (int i = 0; i < PERIOD_TYPES_NUM; i++ ) {
			periodTypeSelected[i] = false;
		}
		
		String[] myDateTimeOutputColumnValues = new String[4];
		
		myDateTimeOutputColumnValues[0] = DVWStringPool.get(760);
		myDateTimeOutputColumnValues[1] = DVWStringPool.get(761);
		myDateTimeOutputColumnValues[2] = DATE_TYPE;
		myDateTimeOutputColumnValues[3] = DVWStringPool.get(776);
		
		myDateTimeOutputColumn = new Column();
		myDateTimeOutputColumn.setTransID(myDateTimeOutputColumnValues[0]);
		myDateTimeOutputColumn.setName(myDateTimeOutputColumnValues[1]);
		myDateTimeOutputColumn.setDataType(myDateTimeOutputColumnValues[2]);
		myDateTimeOutputColumn.setShortDesc(myDateTimeOutputColumnValues[3]);
		
		String[][] myPeriodOutputColumnValues = new String[PERIOD_TYPES_NUM][4];//[periodType.name, myColName, dataType, shortDesc]
		
		myPeriodOutputColumnValues[0][0] = periodType[0];
		myPeriodOutputColumnValues[0][1] = DVWStringPool.get(762);
		myPeriodOutputColumnValues[0][2] = "INTEGER";
		myPeriodOutputColumnValues[0][3] = DVWStringPool.get(777);
		
		myPeriodOutputColumnValues[1][0] = periodType[1];
		myPeriodOutputColumnValues[1][1] = DVWStringPool.get(763);
		myPeriodOutputColumnValues[1][2] = "INTEGER";
		myPeriodOutputColumnValues[1][3] = DVWStringPool.get(778);
		
		myPeriodOutputColumnValues[2][0] = periodType[2];
		myPeriodOutputColumnValues[2][1] = DVWStringPool.get(764);
		myPeriodOutputColumnValues[2][2] = "INTEGER";
		myPeriodOutputColumnValues[2][3] = DVWStringPool.get(779);
		
		myPeriodOutputColumnValues[3][0] = periodType[3];
		myPeriodOutputColumnValues[3][1] = DVWStringPool.get(765);
		myPeriodOutputColumnValues[3][2] = "INTEGER";
		myPeriodOutputColumnValues[3][3] = DVWStringPool.get(780);
		
		myPeriodOutputColumnValues[4][0] = periodType[4];
		myPeriodOutputColumnValues[4][1] = DVWStringPool.get(766);
		myPeriodOutputColumnValues[4][2] = "INTEGER";
		myPeriodOutputColumnValues[4][3] = DVWStringPool.get(781);
		
		myPeriodOutputColumnValues[5][0] = periodType[5];
		myPeriodOutputColumnValues[5][1] = DVWStringPool.get(767);
		myPeriodOutputColumnValues[5][2] = "INTEGER";
		myPeriodOutputColumnValues[5][3] = DVWStringPool.get(782);
		
		myPeriodOutputColumnValues[6][0] = periodType[6];
		myPeriodOutputColumnValues[6][1] = DVWStringPool.get(768);
		myPeriodOutputColumnValues[6][2] = "INTEGER";
		myPeriodOutputColumnValues[6][3] = DVWStringPool.get(783);
		
		myPeriodOutputColumnValues[7][0] = periodType[7];
		myPeriodOutputColumnValues[7][1] = DVWStringPool.get(769);
		myPeriodOutputColumnValues[7][2] = "INTEGER";
		myPeriodOutputColumnValues[7][3] = DVWStringPool.get(784);
		
		myPeriodOutputColumnValues[8][0] = periodType[8];
		myPeriodOutputColumnValues[8][1] = DVWStringPool.get(770);
		myPeriodOutputColumnValues[8][2] = "INTEGER";
		myPeriodOutputColumnValues[8][3] = DVWStringPool.get(785);
		
		myPeriodOutputColumnValues[9][0] = periodType[9];
		myPeriodOutputColumnValues[9][1] = DVWStringPool.get(771);
		myPeriodOutputColumnValues[9][2] = "INTEGER";
		myPeriodOutputColumnValues[9][3] = DVWStringPool.get(786);
		
		myPeriodOutputColumnValues[10][0] = periodType[10];
		myPeriodOutputColumnValues[10][1] = DVWStringPool.get(772);
		myPeriodOutputColumnValues[10][2] = "VARCHAR";
		myPeriodOutputColumnValues[10][3] = DVWStringPool.get(787);
		
		myPeriodOutputColumnValues[11][0] = periodType[11];
		myPeriodOutputColumnValues[11][1] = DVWStringPool.get(773);
		myPeriodOutputColumnValues[11][2] = "VARCHAR";
		myPeriodOutputColumnValues[11][3] = DVWStringPool.get(788);
		
		myPeriodOutputColumnValues[12][0] = periodType[12];
		myPeriodOutputColumnValues[12][1] = DVWStringPool.get(774);
		myPeriodOutputColumnValues[12][2] = "INTEGER";
		myPeriodOutputColumnValues[12][3] = DVWStringPool.get(789);
		
		myPeriodOutputColumnValues[13][0] = periodType[13];
		myPeriodOutputColumnValues[13][1] = DVWStringPool.get(775);
		myPeriodOutputColumnValues[13][2] = "INTEGER";
		myPeriodOutputColumnValues[13][3] = DVWStringPool.get(790);

		
		// Turns each row of the value table into the generated column for that period index.
		for (int i = 0; i < PERIOD_TYPES_NUM; i++ ) {
			myPeriodOutputColumn[i] = new Column();
			myPeriodOutputColumn[i].setTransID(myPeriodOutputColumnValues[i][0]);
			myPeriodOutputColumn[i].setName(myPeriodOutputColumnValues[i][1]);
			myPeriodOutputColumn[i].setDataType(myPeriodOutputColumnValues[i][2]);
			// Rows 10 and 11 are the only VARCHAR rows, so only they get length 10 and the text
			// flag. The check compares references, which matches because equal string literals are
			// the same object in Java.
			if (myPeriodOutputColumnValues[i][2] == "VARCHAR") {
				myPeriodOutputColumn[i].setLength(10);
				myPeriodOutputColumn[i].setIsText(true);
			}
			myPeriodOutputColumn[i].setShortDesc(myPeriodOutputColumnValues[i][3]);
		}
		
	}


	/*
	 * Method getMappedOutputColumn.
	 * @param myOutputCol
	 * @return mapped output column in target table
	 */

	public Column getMappedOutputColumn(Column myOutputCol) {

		// myOutputCol must not be null, because its name is printed before the lookup.
		System.out.println("myOutputCol = " + myOutputCol.getName());
		// Returns the target column whose key maps to this generated column, or null when the
		// column is unmapped.
		Column outputCol = (Column)reverseColumnMapping.get(myOutputCol);

		System.out.println("Here is the output column: " + outputCol);

		if (outputCol != null) {
			System.out.println("outputCol = " + outputCol.getName());
			return outputCol;
		} else {
			return null;
		}


	}


	/*
	 * Method getColumnMapping.
	 * @return Hashtable
	 */

	public Hashtable getColumnMapping() {
		// Returns the live table, so changes made by the caller affect this bean.
		return columnMapping;
	}

	/*
	 * Method setColumnMapping.
	 * @param mapping
	 */

	public void setColumnMapping(Hashtable mapping) {
		// Adopts the given table, which must not be null, and rebuilds the reverse table from it.
		// If two target columns map to the same generated column, only one of them remains in the
		// reverse table.
		System.out.println("setColumnMapping --------------------");
		columnMapping = mapping;


		reverseColumnMapping = new Hashtable();
		Enumeration enumeration = columnMapping.keys();
		while(enumeration.hasMoreElements()){
			Object outputCol = enumeration.nextElement();
			Object myOutputCol = columnMapping.get(outputCol);
			System.out.println("outputCol = " + outputCol);
			System.out.println("myOutputCol = " + myOutputCol);
			reverseColumnMapping.put(myOutputCol, outputCol);
		}
	}

	/*
	 * Method getMappableColumns.
	 * @return Vector
	 */

	public Vector getMappableColumns() {
		
		int selectedPeriodTypeIndex;

		// Builds the list with the date/time column first, then the selected period columns in the
		// order of indexOfSelectedPeriodTypes.
		Vector vector = new Vector();
		
		// Applies the current type so the offered date/time column reflects the latest choice.
		myDateTimeOutputColumn.setDataType(myDateTimeColType);
		
		vector.addElement(myDateTimeOutputColumn);
		// The panel is called before indexOfSelectedPeriodTypes is read, and that field must be
		// non-null by the loop below.
		myPropertiesPanel.notifyBeanSelectedPeriodTypes();
		
		System.out.println("indexOfSelectedPeriodTypes has " +  indexOfSelectedPeriodTypes.size() + " elements:");
		
		for (int i = 0; i < indexOfSelectedPeriodTypes.size(); i++) {
			selectedPeriodTypeIndex = ((Integer)indexOfSelectedPeriodTypes.elementAt(i)).intValue();
			System.out.println("element[" + i + "] = " + selectedPeriodTypeIndex);
			vector.addElement(myPeriodOutputColumn[selectedPeriodTypeIndex]);
		}

		return vector;
	}
	
	public boolean getSourceTargetTableInSameSource()
   {
      return true;
   }


   public boolean getSourceTargetTableIsSame ()
   {
      return false;
   }


   /**
    * No input links and a single output link; the step only generates rows.
    */
   public int getNumberOfInputLinks ()
   {
      return 0;
   }


   public int getNumberOfOutputLinks ()
   {
      return 1;
   }


   public boolean getTakeFileAsSource ()
   {
      return false;
   }


   public boolean getTakeFileAsOutput ()
   {
      return false;
   }

   public boolean getSupportEditions ()
   {
      return true;
   }


   public int getSupportsAppendMode ()
   {
      return 2;
   }


   public boolean canColumnOrderChange ()
   {
      return true;
   }


   public boolean supportsColumnMapping()
   {
      return true;
   }

   // these parameters are accepted in every mode; the rest go to the base class
   protected VWRC isParameterValidForMode(int id, int method){
    	VWRC errorCode;
    	// A new VWRC accepts the parameter. The row count is accepted here only when the end date
    	// is non-blank; otherwise it falls through to the base class, as do all ids not listed.
    	if(id == PARM_PERIOD_RELATED_DATA) {
			errorCode = new VWRC();
    	} else
    	if(id == PARM_NUM_OF_ROWS && getEndDateTime().trim().length() != 0) {
    		errorCode = new VWRC();
    	} else
    	if(id == PARM_END_DATE_VAL) {
    		errorCode = new VWRC();
    	} else
    	if(id == PARM_SEQ_START_VAL || id == PARM_SEQ_INCRE_VAL) {
			errorCode = new VWRC();
    	} else
    	if(id == PARM_PERIOD_START_VAL || id == PARM_PERIOD_REPEAT_VAL
    											|| id == PARM_PERIOD_INCRE_VAL
									    		|| id == PARM_PERIOD_CYCLE_VAL) {
    		errorCode = new VWRC();
    	} else { 
    		errorCode = super.isParameterValidForMode(id, method);
   		}
    	
		return errorCode; 
    }


	/**
	 * @see VWTransformerStepBean#getNumericID()
	 */
	public int getNumericID() {
		return NUMERIC_ID;
	}

	/*
	 * @see VWTransformerStepBean#finishedInitialization()
	 */
	public VWRC finishedInitialization(){
	  // The order matters: the base bean is initialised first, then the generated columns, the
	  // mapping tables and the name index are built, and only then are the two saved parameters
	  // parsed.
	  VWRC errorCode = super.finishedInitialization();
	  
	  // This Column is replaced inside initValuesForMyArrays.
	  myDateTimeOutputColumn = new Column();
	  
	  myPeriodOutputColumn = new Column[PERIOD_TYPES_NUM];
	  
	  initValuesForMyArrays();

	  columnMapping = new Hashtable();
	  reverseColumnMapping = new Hashtable();

	  buildHashTableForOutputCols();
	  
	  //set default log table
	  setLogTableParameterPosition(PARM_LOG_TBL);
	  
	  // An empty or unknown name finds no column, which leaves the date/time column unmapped.
	  String outputCol = (String)getParamValueAt(PARM_OUTPUT_COL);
	  Column outputColObj = (Column)ht_ColNameToColumn.get(outputCol);
	  
	  if (outputColObj != null) {
		  columnMapping.put(outputColObj, myDateTimeOutputColumn);
		  reverseColumnMapping.put(myDateTimeOutputColumn, outputColObj);
	  }
	  
	  // Must come after buildHashTableForOutputCols and the table creation above, because parsing
	  // reads and fills them.
	  parsePeriodRelatedData();

	  return errorCode;
	}

}
