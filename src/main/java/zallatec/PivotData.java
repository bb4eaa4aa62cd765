package zallatec;

import elmeria.VWRC;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * Pivot Data transformer performs a pivot function of data.
 *
 */
public class PivotData extends VWTransformerStepBean implements DVWStringPoolValues
{
	/** The unique numeric ID assigned to this transformer */
	private static final int NUMERIC_ID 			= 24;

	/** Index of the Input Table parameter. The first parameter of the transformer. */
	private static final int PARM_INPUT_TBL 	= 0;

	/** Index of the Output Table parameter. The second parameter of the transformer. */
	private static final int PARM_OUTPUT_TBL 	= 1;

	/** Index of the Log Table parameter. The third parameter of the transformer. */
	private static final int PARM_LOG_TBL 		= 2;

	/** Index of the RUN_ID parameter. The fourth parameter of the transformer. */
	private static final int PARM_RUN_ID 		= 3;

	/** Column names to be passed to the carry over. The fifth parameter of the transformer. */
	private static final int PARM_CARRY_COLS	= 4;

	/** Data group column name and data values. The sixth parameter of the transformer. */
	private static final int PARM_DATA_COLS	= 5;

	/** Column names of Pivot Groups. The seventh parameter of the transformer. */
	private static final int PARM_PIVOT_COLS	= 6;

	/** Column name of the order. The eighth parameter of the transformer. */
	private static final int PARM_ORDER_COL	= 7;

	/** Indicates whether the sequence column is included or not. */
	private boolean includeSequenceColumn = false;

	/** Number of pivot groups */
	private int numOfPivotGroups = 0;

	/** Holding the collection of input columns of the step. */
	private Vector sourceColumns = new Vector();

	/**
	 * Holding the names of the input columns of the carry over.
	 * A carry over input column cannot be used as a pivot column.
	 */
	private Vector inputCarryColumns = new Vector();

	/** Holding the names of the output columns of the carry over. */
	private Vector outputCarryColumns = new Vector();

	/**
	 * Holding the names of the input columns to be pivoted.
	 * A pivot column cannot be part of the carried over columns.
	 */
	private Vector pivotColumns = new Vector();

	/** Contains the data values of the data group column. */
	private Vector dataValues = new Vector();

	/** Contains the output column names for each pivot group. */
	private Vector pivotGroupOutputColNames = new Vector();

	/** Contains the values of each pivot group, one vector per group. */
	private Vector pivotGroups = new Vector();

	/** Contains the list of rows, each row being a PivotDataObject. */
	private Vector dataStructInRows = new Vector();

	/** Contains the column name of the data group column. */
	private String dataGroupOutputColName = "";

	/** Contains the column name of the order column. */
	private String orderOutputColName = "";

	/** Contains the list of columns to be carried over from the input to the target columns. */
	private String carryOverParm = "";

	/** Contains the list of data values. */
	private String dataValuesParm = "";

	/** Contains the list of pivots. */
	private String pivotGroupsParm = "";

	/**
	 * Reference to the properties panel attached to the transformer.
	 * Allows saving of current values in the properties panel into the bean.
	 */
	private PivotDataPropertiesPanel myPropertiesPanel;

	/** Reference to the data group column in map mode. */
	private Column myDataGroupCol;

	/** Reference to the order column in map mode. */
	private Column myOrderCol;

	/** Reference to the pivot group columns in map mode, also used in re-constructing the column map. */
	private Vector myPivotGroupCols = new Vector();

	/** Contains the mapping from target columns to source columns. */
	private Hashtable columnMapping;

	/** Contains the mapping from source columns to target columns. */
	private Hashtable reverseColumnMapping;

	/* Used to store the column objects (input resource columns) keyed on column name */
	private Hashtable ht_inputColNameToColumn;

	/* Used to store the column objects (output resource columns) keyed on column name */
	private Hashtable ht_outputColNameToColumn;

    /**
	 * Update the properties panel with the data of the bean.
	 */
	public void initToDisplayForPropertiesPanel()
	{
			// Nothing to initialize for the properties panel.
	}

	/**
	 * Restore the column mapping used for GUI display from the parsed parameters.
	 */
	private void restoreColumnMapping()
	{
		// Requires buildHashTablesForNamesToCols and parseParameters to have run. The order, data
		// group and pivot group columns are recreated on every call, and each is mapped only when
		// its saved output name matches a target column.
		Column inputCol, outputCol;

		myOrderCol = new Column();
		myOrderCol.setTransID("ORDER");
		myOrderCol.setName(DVWStringPool.get(825));
		myOrderCol.setDataType("INTEGER");
		myOrderCol.setShortDesc(DVWStringPool.get(826));

		Column orderTarget = (Column) ht_outputColNameToColumn.get(orderOutputColName);
		if (orderTarget != null)
		{
			columnMapping.put(orderTarget, myOrderCol);
			reverseColumnMapping.put(myOrderCol, orderTarget);
		}

		// Index i pairs an input name with its output name. parseParameters adds them together, so
		// both vectors have the same size after parsing. A pair is mapped only when both names
		// resolve to columns of the current source and target.
		for (int i = 0; i < inputCarryColumns.size(); i++)
		{
			inputCol = (Column) ht_inputColNameToColumn.get(inputCarryColumns.elementAt(i));
			outputCol = (Column) ht_outputColNameToColumn.get(outputCarryColumns.elementAt(i));
			if (inputCol != null && outputCol != null)
			{
				columnMapping.put(outputCol, inputCol);
				reverseColumnMapping.put(inputCol, outputCol);
			}
		}

		myDataGroupCol = new Column();
		myDataGroupCol.setTransID("DATAGROUP");
		myDataGroupCol.setName(DVWStringPool.get(837));
		myDataGroupCol.setDataType("VARCHAR");
		myDataGroupCol.setLength(30);
		myDataGroupCol.setIsText(true);
		myDataGroupCol.setShortDesc(DVWStringPool.get(839));

		Column groupTarget = (Column) ht_outputColNameToColumn.get(dataGroupOutputColName);
		if (groupTarget != null)
		{
			columnMapping.put(groupTarget, myDataGroupCol);
			reverseColumnMapping.put(myDataGroupCol, groupTarget);
		}

		// One column is added per group even when its output column is missing, so index i of
		// myPivotGroupCols always matches pivot group i.
		myPivotGroupCols = new Vector();
		Column firstColInGroup;
		for (int i = 0; i < numOfPivotGroups; i++)
		{
			Column outCol = i < pivotGroupOutputColNames.size()
					? (Column) ht_outputColNameToColumn.get(pivotGroupOutputColNames.elementAt(i)) : null;

			firstColInGroup = getFirstColOfPivotGroup(i);
			// Type and length come from the group's first input column. An empty group, or one
			// whose first value is not a source column name, falls back to VARCHAR of length 30.
			Column fakeCol = createPivotGroupCol(i, firstColInGroup == null ? "VARCHAR" : firstColInGroup.getDataType(),
												 firstColInGroup == null ? 30 : firstColInGroup.getLength());
			myPivotGroupCols.addElement(fakeCol);
			if (outCol != null)
			{
				columnMapping.put(outCol, fakeCol);
				reverseColumnMapping.put(fakeCol, outCol);
			}
		}
	}

	/**
	 * Helper method for <code>restoreColumnMapping()</code>.
	 * Returns the first column from the source resource of one of the pivot groups.
	 * @param pivotGroup The index of the pivot group.
	 * @return The first column object of the specified pivot group. Returns null if the value is not in a column.
	 */
	private Column getFirstColOfPivotGroup(int pivotGroup)
	{
		// Guards against a group count that pivotGroups does not cover, e.g. after parseParameters
		// returned early and kept older values.
		if(pivotGroup < 0 || pivotGroup >= pivotGroups.size())
			return null;
		Vector thisGroup = (Vector) pivotGroups.elementAt(pivotGroup);
		if (!thisGroup.isEmpty() && thisGroup.elementAt(0) != null)
			return (Column) ht_inputColNameToColumn.get(thisGroup.elementAt(0));
		else
			return null;
	}

	/**
	 * Helper method for <code>restoreColumnMapping()</code> and <code>createPivotGroupCols()</code>.
	 * Creates a fake pivot group column.
	 * @param pivotGroupIndex Index of the pivot group.
	 * @param dataType Data type of the column to be created.
	 * @param length Length of the column to be created.
	 * @return The fake column that will represent the pivot group column.
	 */
	private Column createPivotGroupCol(int pivotGroupIndex, String dataType, int length)
	{
		// Names are 1-based: group index 0 becomes PIVOTGROUP_1.
		int order = pivotGroupIndex + 1;

		Column result = new Column();
		result.setTransID(new StringBuffer("PIVOTGROUP_").append(order).toString());
		result.setName(new StringBuffer(String.valueOf(DVWStringPool.get(838))).append("_").append(order).toString());
		result.setDataType(dataType);
		if (dataType.equals("VARCHAR") || dataType.equals("CHAR"))
			result.setIsText(true);
		result.setShortDesc(new StringBuffer(String.valueOf(DVWStringPool.get(840))).append("_").append(order).toString());
		result.setLength(length);

		return result;
	}

	/**
	 * Size the array of pivot group columns for GUI display.
	 * @param total Number of pivot group columns the array should hold.
	 */
	public void createPivotGroupCols(int total)
	{
		Column fakeCol;
		// Starts from the current size so the existing columns, which the mappings refer to, are
		// kept; the vector never shrinks. With 2 present and total 4, PIVOTGROUP_3 and
		// PIVOTGROUP_4 are added.
		for (int i = myPivotGroupCols.size(); i < total; i++)
		{
			fakeCol = createPivotGroupCol(i, "VARCHAR", 30);
			myPivotGroupCols.addElement(fakeCol);
		}
	}

	/**
	 * Build the hashtables mapping column names to column objects
	 * for the source and target resources.
	 */
	private void buildHashTablesForNamesToCols()
	{
		ht_inputColNameToColumn = new Hashtable();
		Table inputMetadata = (Table) getSourceTable();
		if (inputMetadata != null)
		{
			// If two columns share a name, the later one replaces the earlier.
			Vector colVector = (Vector) inputMetadata.getColumnList().clone();
			for (int i = 0; i < colVector.size(); ++i)
			{
				Column col = (Column) colVector.elementAt(i);
				ht_inputColNameToColumn.put(col.getName(), col);
			}
		}

		ht_outputColNameToColumn = new Hashtable();
		Table outputMetadata = (Table) getTargetTable();
		if (outputMetadata != null)
		{
			Vector colVector = (Vector) outputMetadata.getColumnList().clone();
			for (int i = 0; i < colVector.size(); ++i)
			{
				Column col = (Column) colVector.elementAt(i);
				ht_outputColNameToColumn.put(col.getName(), col);
			}
		}
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Interface to the properties panel
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Specify the properties panel attachable to this object instance.
	 * @param propertiesPanel The instance of the properties panel associated with the step.
	 */
	public void setPropertiesPanel(PivotDataPropertiesPanel propertiesPanel)
	{
		myPropertiesPanel = propertiesPanel;
	}

	/**
	 * Set the number of pivot groups to be created.
	 */
	public void setNumberOfPivotGroups(int numberOfPivotGroups)
	{
		numOfPivotGroups = numberOfPivotGroups;
	}

	/**
	 * Get the number of pivot groups currently set for this step.
	 * @return The number of pivot groups.
	 */
	public int getNumberOfPivotGroups()
	{
		return numOfPivotGroups;
	}

	/**
	 * Get the names of the input columns not yet used as carry over or pivot columns.
	 * @return Vector of column names, or null if there is no source table.
	 */
	public Vector getAvailableColumns()
	{
		Vector available = new Vector();
		Table inputMetadata = (Table) getSourceTable();

		// Returns null rather than an empty vector when there is no source table, so callers must
		// tell the two apart.
		if (inputMetadata == null)
			return null;

		Vector allColumns = (Vector) inputMetadata.getColumnList().clone();

		String colName;
		for (int i = 0; i < allColumns.size(); i++)
		{
			colName = ((Column) allColumns.elementAt(i)).getName();
			boolean toAdd = true;

			for (int j = 0; j < inputCarryColumns.size(); j++)
			{
				if ((colName).equals((String) inputCarryColumns.elementAt(j)))
				{
					toAdd = false;
					break;
				}
			}

			// A column already used as a pivot column is not available either
			if (toAdd == true)
			{
				 for (int k = 0; k < pivotColumns.size(); k++)
				 {
					if (colName.equals((String) pivotColumns.elementAt(k)))
					{
						toAdd = false;
						break;
					}
				 }
			}

			if (toAdd == true)
				available.addElement(colName);
		}

		return available;
	}

	/**
	 * Pass the columns passed in as carry over columns.
	 * @param carryOver The list of columns to be used in carry over.
	 */
	public void setCarryOverColumns(Object[] carryOver)
	{
		// Only the input list and the parameter string are replaced here. outputCarryColumns keeps
		// the values from the last parseParameters run.
		inputCarryColumns = new Vector();

		String coParm = "";
		for (int i = 0; i < carryOver.length; i++)
		{
			inputCarryColumns.addElement(carryOver[i]);

			// A carry column with no mapped target is written with an empty target, e.g. "A,X;B,"
			// when only A maps to X. parseString keeps that trailing empty piece, so the pair
			// still reads back with two elements. Each name must be a source column, since a null
			// Column reaches Hashtable.get in getMappedOutputColumn.
			Column temp = (Column) ht_inputColNameToColumn.get(carryOver[i]);
			VWObject mapped = getMappedOutputColumn(temp);

			String targetCol = mapped == null ? "" : mapped.getName();

			coParm += carryOver[i] + "," + targetCol;

			if (i < carryOver.length - 1)
				coParm += ";";
		}

		carryOverParm = coParm;
	}

	/**
	 * Get the collection of currently selected carry over columns.
	 * @return Vector of column names.
	 */
	public Vector getInputCarryOverColumns()
	{
		return inputCarryColumns;
	}

	/**
	 * Get the collection of carry over target columns.
	 * @return Vector of column names.
	 */
	public Vector getOutputCarryOverColumns()
	{
		return outputCarryColumns;
	}

	/**
	 * Pass the columns that will be used to pivot the data.
	 * @param pivotColumns The list of columns to be used in the pivot.
	 */
	public void setPivotColumns(Object[] pivotColumns)
	{
		this.pivotColumns = new Vector();

		for (int i = 0; i < pivotColumns.length; i++)
			this.pivotColumns.addElement(pivotColumns[i]);
	}

	/**
	 * Get the collection of currently selected pivot columns.
	 * @return Vector of string (column names).
	 */
	public Vector getPivotColumns()
	{
		return pivotColumns;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Generate data structure used for writing into parameter values!
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Pass the data of the pivot (each row is a PivotDataObject).
	 * @param dataInRow The data from the step.
	 */
	public void setDataStructInRows(Vector dataInRow)
	{
		dataStructInRows = dataInRow;
	}

	/**
	 * Get the data of the pivot (each row is a PivotDataObject).
	 * @return Vector of data objects.
	 */
	public Vector getDataStructInRows()
	{
		return dataStructInRows;
	}

	/**
	 * Generate the list of comma (,) separated values for the data column.
	 * The result is stored in parameter 5 when saving.
	 */
	public void setValuesForDataColumn()
	{
		// The result is the mapped target name followed by one value per row, e.g.
		// "DG,<s>_1,<s>_2" for two rows with no entered value, where <s> is string 837. An
		// unmapped data group leaves the leading name empty.
		Column target = getMappedOutputColumn(myDataGroupCol);
		String theCol = target == null ? "" : target.getName();

		for (int i = 0; i < dataStructInRows.size(); i++)
		{
			Object groupName = ((PivotDataObject) dataStructInRows.elementAt(i)).getDataAtColumn(0);

			if (groupName == null || groupName.toString().trim().length() == 0)
				((PivotDataObject) dataStructInRows.elementAt(i)).setData(new StringBuffer(String.valueOf(DVWStringPool.get(837))).append("_").append(i + 1).toString(), 0);

			// Reads back the value, which is the generated name only where none was entered.
			String name = ((PivotDataObject) dataStructInRows.elementAt(i)).getDataAtColumn(0) + "";

			theCol += ",";
			theCol += name;
		}

		dataValuesParm = theCol;
	}

	/**
	 * Generate the list of semicolon (;) separated groups having the column name first.
	 * After the column name, the list of comma (,) separated values will be available.
	 * The result is stored in parameter 6 when saving.
	 *
	 */
	public void setValuesForPivotGroupColumns()
	{
		String name = "";

		// With no groups the parameter is cleared and pivotGroups is left as it was.
		if (numOfPivotGroups == 0)
		{
			pivotGroupsParm = "";
			return;
		}

		// Create a fake column header for each of the pivot groups
		createPivotGroupCols(numOfPivotGroups);

		// Re-construct the list of values for each pivot group (by column)
		// from the row based data.
		pivotGroups = new Vector(numOfPivotGroups);

		for (int i = 0; i < numOfPivotGroups; i++)
		{
			Vector pivotGroup = new Vector();
			pivotGroups.addElement(pivotGroup);
		}

		// Transposes the rows: column j+1 of row i becomes value i of group j. So 3 rows and 2
		// groups give two groups of 3 values each.
		for (int i = 0; i < dataStructInRows.size(); i++)
			for (int j = 0; j < numOfPivotGroups; j++)
				((Vector) pivotGroups.elementAt(j)).addElement(((PivotDataObject) dataStructInRows.elementAt(i)).getDataAtColumn(j + 1));

		// Each group becomes "target,v1,v2,..." and the groups are joined by ';'. The leading ';'
		// is cut off below, giving e.g. "P1,a,b;P2,c,d".
		for (int i = 0; i < pivotGroups.size(); i++)
		{
			Column target = getMappedOutputColumn((Column) myPivotGroupCols.elementAt(i));
			String theCol = target == null ? "" : target.getName();

			Vector pivotGroup = (Vector) pivotGroups.elementAt(i);

			for (int j = 0; j < pivotGroup.size(); j++)
			{
				theCol += ",";
				theCol += pivotGroup.elementAt(j);
			}

			name += ";" + theCol;
		}

		if (name.trim().length() > 0)
			pivotGroupsParm = name.substring(1);
		else
			pivotGroupsParm = "";
	}

	/**
	 * Include the order column to the targeted columns in the pivot.
	 * @param isInclude If set to true, the sequence column (order column) will be generated inside targeted columns.
	 */
	public void setIncludeSequenceColumn(boolean isInclude)
	{
		includeSequenceColumn = isInclude;
	}

	/**
	 * Check the include sequence option.
	 * @return <code>true</code> if order column is to be included in target columns, <code>false</code> otherwise.
	 */
	public boolean getIncludeSequenceColumn()
	{
		return includeSequenceColumn;
	}

	/**
	 * Parse the parameter values into the individual components
	 * used to build the corresponding properties.
	 */
	private void parseParameters()
	{
		// Parameters are read in the order: order, carry over, data, pivot. An empty data or pivot
		// parameter returns early, leaving the group count, pivot groups, pivot columns and rows
		// from before.
		String parm = "";

		// Get the name of the sequence column used for the ordering.
		// Would not be available if the option was not selected.
		parm = (String) getParamValueAt(PARM_ORDER_COL);
		// An included order column saved without a mapped target is written as "" by
		// isReadyToSave, and so it reads back as not included.
		if (parm.trim().equals(""))
			includeSequenceColumn = false;
		else
			includeSequenceColumn = true;

		// Get the values for the carry over
		// format is "input Col, output Col;input Col, output Col; ..."
		parm = (String) getParamValueAt(PARM_CARRY_COLS);

		Vector carryPairColumns = parseString(parm, ';');

		inputCarryColumns = new Vector();
		outputCarryColumns = new Vector();

		for (int i = 0; i < carryPairColumns.size(); i++)
		{
			String pair = (String) carryPairColumns.elementAt(i);

			Vector temp = parseString(pair, ',');
			// A malformed pair is skipped as a whole, which keeps the input and output lists
			// aligned.
			if (temp.size() == 2)
			{
				// Get the input column when the output is specified
				inputCarryColumns.addElement(temp.elementAt(0));

				// Get the output column for the input/source column
				outputCarryColumns.addElement(temp.elementAt(1));
			}
			else
				System.err.println("Error in PivotData.parseParameters(): Number of elements of carry over columns pair " + i + " is not equal to 2");
		}

		dataValues = new Vector();

		parm = (String) getParamValueAt(PARM_DATA_COLS);

		if (parm.trim().length() == 0)
			return;

		// The format is "output column,value1,value2,...". Without a comma the whole string is the
		// column name and there are no values, so no rows are built below.
		int datagroup = parm.indexOf(",");
		if (datagroup == -1)
			dataGroupOutputColName = parm;
		else
		{
			dataGroupOutputColName = parm.substring(0, datagroup);

			Vector temp = parseString(parm.substring(datagroup + 1), ',');

			dataValues = temp;
		}

		int numOfDataValuesPerGroup = dataValues.size();

		parm = (String) getParamValueAt(PARM_PIVOT_COLS);

		if (parm.trim().length() == 0)
			return;

		Vector columnGroups = parseString(parm, ';');

		// There is one group per ';' segment, and this count replaces any value set through
		// setNumberOfPivotGroups.
		numOfPivotGroups = columnGroups.size();

		pivotGroups = new Vector(numOfPivotGroups);
		pivotGroupOutputColNames = new Vector();
		pivotColumns = new Vector();

		for (int i = 0; i < numOfPivotGroups; i++)
		{
			String currentGroup = (String) columnGroups.elementAt(i);

			Vector temp = new Vector();

			// The output column name comes first, followed by the group values
			int separator = currentGroup.indexOf(",");
			if (separator != -1)
			{
				pivotGroupOutputColNames.addElement(currentGroup.substring(0, separator));

				temp = parseString(currentGroup.substring(separator + 1), ',');

				// Each group must hold at least as many values as there are data values. The rows
				// built below read every group at each data value index, and Vector.elementAt
				// throws ArrayIndexOutOfBoundsException on a shorter group, including a group
				// added empty for lack of a comma.
				if (temp.size() != numOfDataValuesPerGroup)
					System.err.println("Error in PivotData.parseParameters(): Number of elements of pivot group " + i + " is not equal to number of data group values");

				for (int k = 0; k < temp.size(); k++)
					pivotColumns.addElement(temp.elementAt(k));
			}
			else
				pivotGroupOutputColNames.addElement(currentGroup);

			// Without a delimiter the group has no values and is added empty
			pivotGroups.addElement(temp);
		}

		// Convert the column based groups into rows, one row per data value.
		dataStructInRows = new Vector();

		// Each row data for one group
		for (int i = 0; i < numOfDataValuesPerGroup; i++)
		{
			// Row layout: column 0 holds the data value, and columns 1..n hold the value of each
			// group at the same index.
			PivotDataObject currentRow = new PivotDataObject(numOfPivotGroups);

			currentRow.setData(dataValues.elementAt(i), 0);

			// Next columns will contain the pivot data
			for (int j = 1; j <= numOfPivotGroups; j++)
				currentRow.setData(((Vector) pivotGroups.elementAt(j - 1)).elementAt(i), j);

			dataStructInRows.addElement(currentRow);
		}
	}

/**
 * Create a vector of Strings from a separator delimited string.
 * Elements are added to a vector, if string is empty, empty vector will be returned.
 * @param toParse string to transform to a vector object.
 * @param separator delimiter character used between values in the string to be broken.
 */
	public static Vector parseString(String toParse, char separator)
	{
		Vector result = new Vector();

		// If empty, return an empty vector - meaning nothing was added
		if (toParse == null || toParse.trim().equals(""))
			return result;

		// Splits on every separator and keeps empty pieces. Only text following a separator loses
		// its leading blanks, and only the last piece is trimmed fully. So "a ;b ;c " gives "a ",
		// "b ", "c", and "a," gives "a" and "".
		String workString = new String(toParse);
		boolean finishedParsing = false;

		while (!finishedParsing)
		{
			int separatorPosition = workString.indexOf(separator);

			if (separatorPosition == -1)
			{
				finishedParsing = true;
				String element = workString.trim();
				result.addElement(element);
			}
			else
			{
				String element = workString.substring(0, separatorPosition);

				workString = workString.substring(separatorPosition + 1).trim();
				result.addElement(element);
			}
		}

		return result;
	}

	/**
	 * Look up the output column the given input column is mapped to.
	 * @param toCheck the input column that may be mapped to an output column.
	 * @return The mapped column if any, null otherwise.
	 */
	public Column getMappedOutputColumn(Column toCheck)
	{
		// toCheck must not be null, because Hashtable.get throws NullPointerException on a null
		// key.
		Column toUse = (Column) reverseColumnMapping.get(toCheck);

		if (toUse != null)
			return toUse;

		return null;
	}

	/**
	 * Get the column mapping.
	 * @return The column mapping hashtable.
	 */
	public Hashtable getColumnMapping()
	{
		return columnMapping;
	}

	/**
	 * Set the column mapping and build the reverse mapping from it.
	 * @param mapping The column mapping hashtable.
	 */
	public void setColumnMapping(Hashtable mapping)
	{
		// When several targets map to the same source, the reverse mapping keeps only one of them:
		// whichever key the enumeration yields last.
		columnMapping = mapping;
		reverseColumnMapping = new Hashtable();

		Enumeration enm = columnMapping.keys();

		while (enm.hasMoreElements())
		{
			Object key = enm.nextElement();
			Object value = columnMapping.get(key);

			reverseColumnMapping.put(value, key);
		}
	}

	/**
	 * Get the collection of columns that can be used in the mapping dialog.
	 * @return The vector of column objects.
	 */
	public Vector getMappableColumns()
	{
		Vector colList = new Vector();

		// Requires setPropertiesPanel to have been called. The panel saves run before the list is
		// built.
		myPropertiesPanel.saveDataToBean();
		myPropertiesPanel.saveCarryOverCols();
		myPropertiesPanel.savePivotCols();

		// The list order is: the order column (if included), the carry over columns found in the
		// source, the data group column (only when pivot columns exist), then one column per
		// group.
		if (getIncludeSequenceColumn())
			colList.addElement(myOrderCol);

		// Ensures elementAt below stays in range for every group.
		if (numOfPivotGroups > myPivotGroupCols.size())
			createPivotGroupCols(numOfPivotGroups);

		Column inputCol;
		for (int i = 0; i < inputCarryColumns.size(); i++)
		{
			String remapped = (String) inputCarryColumns.elementAt(i);

			inputCol = (Column) ht_inputColNameToColumn.get(remapped);
			if (inputCol != null)
				colList.addElement(inputCol);
		}

		if (pivotColumns.size() > 0)
			colList.addElement(myDataGroupCol);

		for (int i = 0; i < numOfPivotGroups; i++)
			colList.addElement(myPivotGroupCols.elementAt(i));

		return colList;
	}

	/**
	 * Check whether the bean is ready to be saved and write the parameter values.
	 * @return Indicate whether the bean is ready to be saved or not.
	 */
	public VWRC isReadyToSave()
	{
		// The parameters are written even when the inherited check fails, and the caller receives
		// that check's result unchanged.
		VWRC retValue = super.isReadyToSave();

		myPropertiesPanel.saveDataToBean();

		// Carry over columns
		setParamValueAt(PARM_CARRY_COLS, carryOverParm);

		// Data columns
		setParamValueAt(PARM_DATA_COLS, dataValuesParm);

		// Pivot columns
		setParamValueAt(PARM_PIVOT_COLS, pivotGroupsParm);

		// Order column
		if (includeSequenceColumn)
		{
			Column target = getMappedOutputColumn(myOrderCol);
			setParamValueAt(PARM_ORDER_COL, target == null ? "" : target.getName());
		}
		else
			setParamValueAt(PARM_ORDER_COL, "");

		dumpParams();

		return retValue;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Overridables for capabilities.
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Indicate that the source and target are located in the same database resource.
	 * @return Indicate whether the source and target are located in the same database resource.
	 */
	public boolean getSourceTargetTableInSameSource()
	{
		return true;
	}

	/**
	 * Indicate whether source and target is the same table
	 * @return Indicate whether source and target is the same table
	 */
	public boolean getSourceTargetTableIsSame()
	{
		return false;
	}

	/**
	 * Specify the number of input links that can be attached to the step.
	 * @return Total number of input links
	 */
	public int getNumberOfInputLinks()
	{
		return 1;
	}

	/**
	 * Specify the number of output links that can be attached to the step.
	 * @return Total number of output links
	 */
	public int getNumberOfOutputLinks()
	{
		return 1;
	}

	/**
	 * Indicate whether the input can accept a file as part of the input group.
	 * @return <code>true</code> if file can be attached, <code>false</code> otherwise
	 */
	public boolean getTakeFileAsSource()
	{
		return false;
	}

	/**
	 * Indicate whether the output can accept a file as part of the output group.
	 * @return <code>true</code> if file can be attached, <code>false</code> otherwise
	 */
	public boolean getTakeFileAsOutput()
	{
		return false;
	}

	/**
	 * Indicate whether the editions can be performed on the source and target.
	 * @return <code>true</code> if edition is supported, <code>false</code> otherwise
	 */
	public boolean getSupportEditions()
	{
		return true;
	}

	/**
	 * Indicate whether the append mode is supported.
	 * @return The supported append mode.
	 */
	public int getSupportsAppendMode()
	{
		return 2;
	}

	/**
	 * Indicate whether the column order can be changed on the target resource.
	 * @return <code>true</code> if order can be changed, <code>false</code> otherwise
	 */
	public boolean canColumnOrderChange()
	{
		return true;
	}

	/**
	 * Indicate whether the column mapping is used to transfer data between source and target columns.
	 * @return <code>true</code> if column mapping is used, <code>false</code> otherwise
	 */
	public boolean supportsColumnMapping()
	{
		return true;
	}

	/**
	 * Returns the numeric ID for this transformer
	 * @return The unique numeric ID for this transformer
	 */
	public int getNumericID()
	{
		return NUMERIC_ID;
	}

	///////////////////////////////////////////////////////////////////////////
	//
	// Overrides on default behavior
	//
	///////////////////////////////////////////////////////////////////////////

	/**
	 * Indicate whether the parameter specified by the input is a valid parameter for the mode.
	 * The pivot specific parameters are always accepted.
	 * @param parmNum the index of the parameter
	 * @param toWhat the mode to indicate allowed capabilities
	 * @return The result code of the check
	 */
	protected VWRC isParameterValidForMode(int parmNum, int toWhat)
	{
		VWRC 	resultCode;

		// The four pivot parameters are accepted in every mode without asking the superclass.
		if (parmNum == PARM_CARRY_COLS || parmNum == PARM_DATA_COLS || parmNum == PARM_PIVOT_COLS
				|| parmNum == PARM_ORDER_COL)
			resultCode = new VWRC();
		else
			resultCode = super.isParameterValidForMode(parmNum, toWhat);

		return resultCode;
	}

	/**
	 * Do some work before the transformer is used.
	 * @return The result code of the initialization.
	 */
	public VWRC finishedInitialization()
	{
		VWRC retValue = super.finishedInitialization();

		setLogTableParameterPosition(PARM_LOG_TBL);

		// The mappings and name tables must exist before parseParameters and restoreColumnMapping,
		// which read the name tables and fill the mappings.
		dataStructInRows = new Vector();
		columnMapping = new Hashtable();
		reverseColumnMapping = new Hashtable();

		buildHashTablesForNamesToCols();

		// Set the log parameter position
		setLogTableParameterPosition(PARM_LOG_TBL);

		// Disassemble the parameters into carry over, data and pivot information.
		parseParameters();

		// From the list of columns, extract the column objects
		restoreColumnMapping();

		return retValue;
	}

	/**
	 * Re-build the parameters and the column mapping on selection of the default table.
	 * @param link the selected resource.
	 */
	public void notifyDefaultTableIRSelection(InfoResource link)
	{
		// Writes the current state into the parameters first, so the parsing below rebuilds from
		// it. The name tables are not rebuilt here, so lookups use the columns read at
		// initialization.
		isReadyToSave();

		parseParameters();
		restoreColumnMapping();

		setIncludeSequenceColumn(myPropertiesPanel.isIncludeSequenceSelected());
		notifyChanged();
	}
}
