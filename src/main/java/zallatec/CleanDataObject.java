/*
 * Holds one cleaning rule as four slots that back a four-column table: the input column, the clean
 * type name, an encoded rules string and an encoded parameter string. The second constructor
 * parses an existing rules string of the form "table,outputCol,typeDigit,(col1,col2,...)" and a
 * comma-separated parameter string into fields. setRules, setStringParm and setNumericParm rebuild
 * those strings. setData resets dependent slots when the input column type or the clean type
 * changes. getData, getRules and getParameter translate between stored default patterns and what
 * is displayed or saved.
 */
package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Hashtable;
import java.util.Vector;

/** This class represents internal storage of each cleaning data object.
  *  
  *  @see CleanData
**/

public class CleanDataObject implements ObjectDataInterface, DVWStringPoolValues{

	/**
	 * Each rule id equals the index into CleanData.cleanType plus one, matching the type digit
	 * that setRules writes and the constructor decodes by subtracting one.
	 */
	public static final int CLEAN_TYPE_FIND_REPL  = 1;
	public static final int CLEAN_TYPE_DISCRETIZE = 2;
	public static final int CLEAN_TYPE_CLIP       = 3;
	public static final int CLEAN_TYPE_CARRY_OVER = 4;
	
	/**
	 * Display columns for the table, in the same order as the four myColumn slots.
	 */
	protected static ContainerColumn[] detailColumns = {
		new ContainerColumn(DVWStringPool.get(848), Column.class, 20),    // column name
		new ContainerColumn(DVWStringPool.get(849), String.class, 20),    // clean type
		new ContainerColumn(DVWStringPool.get(850), String.class, 18),    // rule
		new ContainerColumn(DVWStringPool.get(851), String.class, 18)     // clean parameters
	};

	/**
	 * Slot count for myColumn; setData only stores column numbers below this value.
	 */
	private static final int NUM_OF_COLS = 4;
	/**
	 * Rules string with an empty table, output column, type and column list; getRules returns it
	 * when no rules are set, and getData shows it as blank.
	 */
	private static final String RULES_DEFAULTS_PATTERN = ",,,()";
	/**
	 * Display text shown in the parameter column whenever the parameters are default or empty;
	 * getParameter maps it back to the long default pattern.
	 */
	private static final String PARAM_DEFAULTS_STRING = DVWStringPool.get(856);
	/**
	 * The six fields are, in order: row clean indicator, escape characters, ignore whitespace,
	 * respect case, compress whitespace and numeric tolerance.
	 */
	private static final String PARAM_DEFAULTS_LONG_PATTERN = "0,,0,1,0,0.0";
	private static final String PARAM_DEFAULTS_SHORT_PATTERN = ",,,,,";
	
	/**
	 * Slot 0 holds the input Column, slot 1 the clean type display name, slot 2 the encoded rules
	 * and slot 3 the encoded parameters.
	 */
	private Object[] myColumn;
	
	/**
	 * Data type of the input column last accepted by setData; used to detect a change of type.
	 */
	private String myInputColType;
	private String myCleanType;

	private String ruleTableName;
	private Vector ruleTableSelectedCols;
	/**
	 * The flags are stored as "1" or "0", or as "" when the current clean type does not use them.
	 */
	private String rowCleanIndicator;
	private String escChar;
	private String ignoreWhite;
	private String respectCase;
	private String compressWhite;
	private String numericTolerance;
	
	/**
	 * Mirrors the name, type, length, precision and scale of the input column through
	 * copyColumnAttributes.
	 */
	private Column outputColumn = new Column();

	public static final String HT_INPUT_COL = "INPUT_COL";
	public static final String HT_CLEAN_TYPE = "CLEAN_TYPE";
	public static final String HT_RULES = "RULES";
	public static final String HT_PARAMETER = "PARAMETER";

	protected Hashtable ht;

	/**
	* This constructor creates a default blank clean data object
	*/
	CleanDataObject() {
		// With no column, getMissingInfo reports true until the column, type and rules are filled
		// in; slot 3 starts as the display default, so it does not count as missing.
		myColumn = new Object[NUM_OF_COLS];
		myColumn[0] = null;
		myColumn[1] = "";
		myColumn[2] = "";
		myColumn[3] = PARAM_DEFAULTS_STRING;
		
		compressWhite = "0";
		ignoreWhite = "0";
		rowCleanIndicator = "0";
		respectCase = "1";
		escChar = "";
		numericTolerance = "0.0";
		
		myCleanType = "";
		myInputColType = "";
		
	}
	
	/**
	* This constructor creates a data object specified information
	* @param column reference to 'Column' object
	* @param rules CleanDataRule string
	* @param parameter existing parameter, empty string if none exists
	*/	
	CleanDataObject (Column column, String rules, String parameter) {
		
		// The column may be null; only copy its attributes when present.
		if(column != null)
	    {
	        copyColumnAttributes(column, outputColumn);
	    }
		
		myColumn = new Object[NUM_OF_COLS];
		myColumn[0] = column;
		myColumn[2] = rules;
		myColumn[3] = parameter;
		myCleanType = "";
		myInputColType = "";
		
		// Example: "T1,OUT,1,(A,B)" gives table "T1", output "OUT", type "1" and colList "A,B";
		// thirdComma + 2 skips ",(" and length - 1 drops ")". The default ",,,()" yields four
		// empty parts. The rules string needs three commas and a parenthesised list.
		int firstComma = rules.indexOf(",");
		ruleTableName = rules.substring(0, firstComma);
		String temp = rules.substring(firstComma + 1);
		int secondComma = temp.indexOf(",");
		String outputColName = temp.substring(0, secondComma);
		temp = temp.substring(secondComma + 1);
		int thirdComma = temp.indexOf(",");
		String encodedCleanType = temp.substring(0, thirdComma);
		String colList = temp.substring(thirdComma + 2, temp.length() - 1);
		
		myColumn[1] = "";
		int ruleCleanType = -1;
		// Only a field starting with a digit is decoded; values 1 to 4 select cleanType indices 0
		// to 3, and anything else leaves the clean type blank.
		if (encodedCleanType.length() > 0 && Character.isDigit(encodedCleanType.charAt(0))) {
			ruleCleanType = new Integer(encodedCleanType.substring(0)).intValue() - 1;
			if (ruleCleanType >= 0 && ruleCleanType < 4) {
				myColumn[1] = CleanData.cleanType[ruleCleanType];
				myCleanType = CleanData.cleanType[ruleCleanType];
			}
		}
		
		// These defaults match PARAM_DEFAULTS_LONG_PATTERN and stay in place for any field the
		// parameter string does not supply.
		String[] parmValues = new String[6];
		parmValues[0] = "0";     // no output data indicator
		parmValues[1] = "0";     // no escape characters
		parmValues[2] = "0";     // no ignore whitespace
		parmValues[3] = "1";     // respect case
		parmValues[4] = "0";     // no compress whitespace
		parmValues[5] = "0.0";   // default numeric tolerance
		
		int ndx = 0;
		

		// Index 3 is the carry-over clean type, which has no rules or parameters
		if (ruleCleanType != 3) {
			ruleTableSelectedCols = new Vector();
			String columnName;
			// Splits the list on commas; for example, "A,B" adds A then B, and an empty list adds
			// nothing.
			while (colList.length() > 0) {
				int  comma = colList.indexOf(",");
				if (comma == -1) {
					columnName = colList;
					colList = "";
				}
				else {
					columnName = colList.substring(0, comma);
					colList = colList.substring(comma + 1);
				}
				ruleTableSelectedCols.addElement(columnName);
			}
			// The output column goes last, the same position setRules reads it from.
			ruleTableSelectedCols.addElement(outputColName);
			
			String temp2 = parameter;
			ndx = 0;
			// Fields fill parmValues in order. A field after a sixth comma is ignored, and an
			// empty field between commas is stored as "". For example, "1,,0" sets the indicator
			// to "1", escChar to "" and ignoreWhite to "0", and the rest keep their defaults.
			while (temp2.length() > 0 && ndx < parmValues.length) {
				int  comma = temp2.indexOf(",");
				if (comma == -1) {
					parmValues[ndx] = temp2;
					temp2 = "";
				}
				else {
					parmValues[ndx] = temp2.substring(0, comma);
					temp2 = temp2.substring(comma + 1);
				}
				ndx++;
			}
		}
		
		else {
			resetRules();
			resetParameters();
		}
		
		
		rowCleanIndicator = parmValues[0];
		escChar = parmValues[1];
		ignoreWhite = parmValues[2];
		respectCase = parmValues[3];
		compressWhite = parmValues[4];
		numericTolerance = parmValues[5];
	}

	/**
	* @see ObjectDataInterface#getHashtable()
	*/
	public Hashtable getHashtable() {
		return this.ht;
	}

	/**
	* @see ObjectDataInterface#getItem(String)
	*/
	public Object getItem(String key) {
		return this.ht.get(key);
	};
	/**
	* @see ObjectDataInterface#setItem(String, String)
	*/
	public void setItem(String key, String newitem){
		this.ht.put(key, newitem);
	};
	/**
	* @see ObjectDataInterface#setItem(String, Boolean)
	*/
	public void setItem(String key, Boolean newitem){
		this.ht.put(key, newitem);
	};
	/**
	* @see ObjectDataInterface#setItem(String, Integer)
	*/
	public void setItem(String key, Integer newitem){
		this.ht.put(key, newitem);
	};
	public void setItem(String key, Vector newVector){
		this.ht.put(key, newVector);
	};
	public void setItem(String key, Column newColumn){
		this.ht.put(key, newColumn);
	};
	public void removeItem(String key){
		this.ht.remove(key);
	};

	/**
	* @see ObjectDataInterface#setData(Object, int)
	*/
	public void setData(Object colData, int colNum) {
		// Column numbers 0 to 3 map directly to slots; larger numbers are only logged.
		if (colNum < 4) {
			myColumn[colNum] = colData;
			
			// Choosing a column of a different data type discards parameters built for the old
			// type and refreshes outputColumn; myInputColType is updated afterwards so the next
			// call compares against this type.
			if (colNum == 0 && colData != null && !myInputColType.equals(getInputColumnType())) {
				resetParameters();
				myInputColType = getInputColumnType();
				copyColumnAttributes(getInputColumn(), outputColumn);
			}
			
			// Any change of clean type clears the rules. Choosing carry-over also clears the
			// parameters. The comparison uses the old myCleanType, so the field is only updated
			// after the checks.
			if (colNum == 1 && colData != null) {
				String newCleanType = (String) colData;
				if (!myCleanType.equals(newCleanType)) {
					resetRules();
				}
				if (newCleanType.equals(CleanData.cleanType[3])) {
					resetRules();
					resetParameters();
				}
				myCleanType = newCleanType;
			}
		}
		else System.err.println("Error in CleanDataObject.setData(): Invalid column order: " + colNum);
	}

	/**
	* @see ObjectDataInterface#getData(Object[], Object)
	*/
	public void getData(Object[] colValue, Object curRow) {
		colValue[0] = myColumn[0];
		colValue[1] = myColumn[1];
		// Slots 2 and 3 must hold Strings here; default patterns are shown as blank rules or as
		// the default parameter display text.
		if (((String) myColumn[2]).equals(RULES_DEFAULTS_PATTERN)) {
			colValue[2] = "";
		}
		else {
			colValue[2] = myColumn[2];
		}
		if (((String) myColumn[3]).equals(PARAM_DEFAULTS_LONG_PATTERN) || ((String) myColumn[3]).equals(PARAM_DEFAULTS_SHORT_PATTERN) || ((String) myColumn[3]).equals("")) {
			colValue[3] = PARAM_DEFAULTS_STRING;
		}
		else {
			colValue[3] = myColumn[3];
		}
	}

	/**
	* @see ObjectDataInterface#getColumns(Object)
	*/
	public ContainerColumn[] getColumns(Object curRow){
		return detailColumns;
	};

	/**
	* @see ObjectDataInterface#getActions()
	*/
	public ObjectAction[] getActions(){
		return null;
	};

	/**
	* @see ObjectDataInterface#getMissingInfo()
	*/
	public boolean getMissingInfo() {
		// A blank type, rules or parameter slot counts as missing, so a reset slot marks the row
		// incomplete.
		if (myColumn[0] == null ||
		    ((String) myColumn[1]).trim().equals("") ||
		    ((String) myColumn[2]).trim().equals("") ||
		    ((String) myColumn[3]).trim().equals("")) {
			return true;
		}
		return false;
	}
	
	/**
	 * @return Column 
	 */
	public Column getInputColumn() {
		return (Column) myColumn[0];
	}
	
	/**
	 * get the contained column name 
	 */
	public String getInputColumnName() {
		if(myColumn[0] != null)
		    return  ((Column)myColumn[0]).getName();
		return "";
	}
	
	/**
	 * @return String
	 */
	public String getInputColumnType() {
		if(myColumn[0] != null)
		    return ((Column)myColumn[0]).getDataType();
		return "";
	}
	
	/**
	 * @return String
	 */
	public String getCleanType() {
		return myCleanType;
	}
	
	/**
	 * @return int
	 */
	public int getRuleID() {
		// Maps the display name back to its rule id; an unset or unknown type gives 0.
		if (myCleanType.equals(CleanData.cleanType[0])) {
			return CLEAN_TYPE_FIND_REPL;
		}
		if (myCleanType.equals(CleanData.cleanType[1])) {
			return CLEAN_TYPE_DISCRETIZE;
		}
		if (myCleanType.equals(CleanData.cleanType[2])) {
			return CLEAN_TYPE_CLIP;
		}
		if (myCleanType.equals(CleanData.cleanType[3])) {
			return CLEAN_TYPE_CARRY_OVER;
		}
		return 0;
	}
	
	/**
	 * @return String
	 */
	public String getRules() {
		// Carry-over always uses type digit 4 with no table or columns, which the constructor
		// decodes back to index 3.
		if (myCleanType.equals(CleanData.cleanType[3])) {
			return ",,4,()";
		}
		if (myColumn[2] == null || ((String) myColumn[2]).equals("")) {
			return RULES_DEFAULTS_PATTERN;
		}
		else {
			return (String) myColumn[2];
		}
	}
	
	/**
	 * @return String
	 */
	public String getParameter() {
		// Inverse of the mapping in getData: the display text, the all-empty pattern or a blank
		// value all become the long default pattern.
		if (((String) myColumn[3]).equals(PARAM_DEFAULTS_STRING) || ((String) myColumn[3]).equals(PARAM_DEFAULTS_SHORT_PATTERN) || ((String) myColumn[3]).equals("")) {
			return PARAM_DEFAULTS_LONG_PATTERN;
		}
		else {
			return (String) myColumn[3];
		}
	}
	
	public String getFullName() {
		return "CleanDataObject"; 
	}

	/**
	* This method resets all the clean rules to empty string
	*/
	public void resetRules() {
		myColumn[2] = "";
	}

	/**
	* This method resets all the parameters to empty string
	*/
	public void resetParameters() {
		myColumn[3] = "";
	}

	/**
	* This method sets the clean rules of this object
	* @param ruleTableName encoded table function name
	* @param ruleId ruleID of the selected clean type
	* @param selectedCols vector containing names of the selected columns
	*/
	public void setRules(String ruleTableName, int ruleId, Vector selectedCols) {
		this.ruleTableName = ruleTableName;
		ruleTableSelectedCols = selectedCols;
		int n = selectedCols.size();
		// Three to five entries are accepted: the rule table columns followed by the output
		// column. Outside that range the rules slot keeps its previous value.
		if (n < 3 || n > 5) {
			System.err.println("Error in CleanDataObject.setRules(): number of ruleTableSelectedCols = " + n);
			return;
		}
		
		// Example: table "T", id 2 and columns [A, B, OUT] give "T,OUT,2,(A,B)", the format the
		// constructor parses.
		String temp = ruleTableName + "," + selectedCols.elementAt(n - 1) + "," + ruleId + ",(";
		for (int i = 0; i < n - 1; i++) {
			if (i == 0) {
				temp = temp + selectedCols.elementAt(i);
			}
			else{
				temp = temp + "," + selectedCols.elementAt(i);
			}
		}
		temp = temp + ")";
				
		myColumn[2] = temp;
	}

	/**
	* This method sets the string clean parameters
	* @param compressWhite compress whitespace true/false
	* @param ignoreWhite ignore whitespace true/false
	* @param ignoreCase ignore case true/false
	* @param excludeNonMatching indicates the insert of non-matching rows
	* @param escChar escape characters
	*/
	public void setStringParm(boolean compressWhite, boolean ignoreWhite, boolean ignoreCase, boolean excludeNonMatching, String escChar) {
		
		this.escChar = escChar;
		// Numeric tolerance is blanked for string cleaning; getNumericTolerance still reports
		// "0.0" for it.
		numericTolerance = "";
		this.compressWhite = (compressWhite) ? "1" : "0";
		this.ignoreWhite = (ignoreWhite) ? "1" : "0";
		// The flag is inverted: ignoring case stores respectCase as "0".
		respectCase = (ignoreCase) ? "0" : "1";
		rowCleanIndicator = (excludeNonMatching) ? "1" : "0";
		// Field order matches the parsing order in the constructor and
		// PARAM_DEFAULTS_LONG_PATTERN.
		myColumn[3] = rowCleanIndicator + "," + this.escChar + "," + this.ignoreWhite + "," + respectCase + "," + this.compressWhite + "," + numericTolerance;
	}

	/**
	* This method sets the numerical clean parameters
	* @param excludeNonMatching indicates the insert of non-matching rows true/false
	* @param numericTolerance numeric tolerance for comparison
	*/
	public void setNumericParm(boolean excludeNonMatching, String numericTolerance) {
		
		this.numericTolerance = numericTolerance.trim();
		// String-only flags become "", so isIgnoreWhite, isRespectCase and isCompressWhite return
		// false. escChar keeps its earlier value; with an empty escChar and tolerance 0.5, the
		// result is "1,,,,,0.5".
		compressWhite = ignoreWhite = respectCase = "";
		rowCleanIndicator = (excludeNonMatching) ? "1" : "0";
		myColumn[3] = rowCleanIndicator + "," + escChar + "," + ignoreWhite + "," + respectCase + "," + compressWhite + "," + this.numericTolerance;
	}
	
	public String getRuleTableName() {
		return ruleTableName;
	}
	
	public Vector getRuleTableSelectedCols() {
		return ruleTableSelectedCols;
	}
	
	public String getEscChar() {
		return escChar;
	}

	public String getNumericTolerance() {
		if (numericTolerance.equals("")) {
			return "0.0";
		}
		else {
			return numericTolerance;
		}
	}

	public boolean isNoCopyIfMatched() {
		// Only "1" gives true; "0" and "" both give false.
		if (rowCleanIndicator.equals("1")) {
			return true;
		}
		return false;
	}

	public boolean isIgnoreWhite() {
		if (ignoreWhite.equals("1")) {
			return true;
		}
		return false;
	}
	
	public boolean isRespectCase() {
		if (respectCase.equals("1")) {
			return true;
		}
		return false;
	}
	
	public boolean isCompressWhite() {
		if (compressWhite.equals("1")) {
			return true;
		}
		return false;
	}
	
	public String getReplacementRulesDefinition() {
		// Needs an input column in slot 0. Rules and parameters pass through getRules and
		// getParameter, so defaults appear as their full patterns.
		String temp = ((Column) myColumn[0]).getName();
		String outputColString = "OUTPUT_COLUMN";
		return temp + "," + outputColString + "," + getRules() + "," + getParameter();
	}
	
	public Column getOutputColumn() {
		return outputColumn;
	}

	public String getOutputColumnType() {
		if(outputColumn != null)
		    return outputColumn.getDataType();
		return "VARCHAR";
	}
	
	/**
	 * Copies the attributes into the existing toColumn instance, so holders of outputColumn see
	 * the new values.
	 */
	public void copyColumnAttributes(Column fromColumn, Column toColumn) {
		toColumn.setName(fromColumn.getName());
		toColumn.setDataType(fromColumn.getDataType());
		toColumn.setLength(fromColumn.getLength());
		toColumn.setPrecision(fromColumn.getPrecision());
		toColumn.setScale(fromColumn.getScale());
	}

}
