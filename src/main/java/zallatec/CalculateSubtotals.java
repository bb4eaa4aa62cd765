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
 * Transformer step that adds subtotal rules over a source table. Each rule takes one numeric input
 * column, an optional output column and a period code. Source and target columns are paired by
 * equality, and each rule's output is linked to the target column paired with its output column.
 */
public class CalculateSubtotals extends VWTransformerStepBean
											implements DVWStringPoolValues {
    private static final int					NUMERIC_ID = 11;
	private Vector						sourceColumns;				// List of all columns in the (source) table
	private Vector						availableColumns;			// List of all columns in the available list
	private Vector						numericColumns;				// List of all numeric columns so we know which columns to remove
	private Object[]					groupingColumns;			// Array of columns selected for grouping

	private Object						dateColumn;					// Column that holds the date field
	private Vector						rulesList;					// List of the rules
	/**
	 * Only numeric source columns are keys, and they start at 0 (see updateSourceDependentState).
	 * A non-numeric column has no entry, so callers must check for null or make sure the column is
	 * numeric before casting.
	 */
	private Hashtable					columns2count;				// Mapping of each column that this routine may be interested in -> how many times it is used as an input
	private Hashtable					columnMapping;				// Mapping of each target column -> the transformer output column going to it
	private Hashtable					target2source;				// Mapping of each column in the target table to the column with the same column name in the source table
	private Hashtable					source2target;				// Mapping of each column in the source table to the column with the same column name in the target table

	//////////////////////////
	// Constants for our table execution plan
	private static final int			PARM_LOG_TBL = 1;			// The log table parameter is at position 1
	private static final int			PARM_DATE_COL = 3;
	private static final int			PARM_GROUP_COLS = 4;
	private static final int			PARM_MULT_COLS = 5;
	//////////////////////////

	public static final String			STR_NOT_DATE		= DVW1StringPool.get(295);

	//////////////////////////////////////////////////////////////////////////////
	// Initialization & parameter saving methods

	// We will hang onto a reference to the bean GUI panel so we can retrieve rules as needed
	private CalculateSubtotalsPropertiesPanel	myPP;

	public CalculateSubtotals() {
		sourceColumns = new Vector();
		availableColumns = new Vector();
		numericColumns = new Vector();
		// An empty array rather than null, so the .length loops work before any initialization.
		groupingColumns = new Object[0];
		rulesList = new Vector();
		columns2count	= new Hashtable();
		columnMapping = new Hashtable();
		target2source = new Hashtable();
		source2target = new Hashtable();
	}

	//////////////////////////////////////////////////////////////////////////////
	// Public methods used by the bean GUI class to retrieve state of the bean

	public void setPropertiesPanel(CalculateSubtotalsPropertiesPanel pp) {
		myPP = pp;
	}


	// Retrieves the list of all available columns
	public Column[] getAvailableColumns() {
		Column[]			results = new Column[availableColumns.size()];

		availableColumns.copyInto(results);
		return results;
	}

	// Retrieves the easiest representation of the selected date column
	public Object[] getDateColumn() {
		Object[]		results = new Object[1];

		results[0] = dateColumn;
		return results;
	}
	
	// Retrieves the easiest representation of the selected grouping columns
	public Object[] getGroupingColumns() {
		return groupingColumns;
	}

	// Retrieves the list of currently defined rule objects
	public Vector getRulesList() {
		return rulesList;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Methods required because we are an input transformer

	public void inputSelectionChanged(Column oldSelection, Column newSelection) {
// Every non-null selection must be a key of columns2count, which means a numeric source column.
// Otherwise remove() returns null and the Integer cast throws.
CommonTrace trace = new NavTrace(this, "inputSelectionChanged");
trace.write("oldSelection "+oldSelection+"   newSelection "+newSelection);

		// Avoid thumbing if no change was provided
		if (oldSelection == newSelection) {
trace.x();
			return;
		}

		// First, handle the old selection
		if (oldSelection != null) {
			// The count is replaced with one less. Going from 2 to 1 keeps the column unavailable.
			int					oldCount = ((Integer)columns2count.remove(oldSelection)).intValue() - 1;

			columns2count.put(oldSelection, new Integer(oldCount));
			// At zero uses the column goes back to the available list, unless its paired target
			// column still receives a rule output.
			if (oldCount == 0) {
				// Check to see if the column receives output, if so then the column is still not available
				Column		outputCol = (Column)source2target.get(oldSelection);

				if ((outputCol != null) && (columnMapping.get(outputCol) != null)) {
trace.write("oldSelection "+oldSelection+" receives output, still not available");
				}
				else {
					// It may have been the last column selected as an input somewhere, move it back to the available list
					myPP.addAvailableColumn(oldSelection);
trace.write("Column "+oldSelection+" is now available");
				}
			}

		}

		// Secondly, handle the newly selection, which is an input selection
		if (newSelection != null) {
			int				newCount = ((Integer)columns2count.remove(newSelection)).intValue() + 1;
			columns2count.put(newSelection, new Integer(newCount));

			// Only the first use takes the column out of the list. Later uses only raise the
			// count.
			if (newCount == 1) {
				// This was the first time the column was selected, remove it from the available list
				myPP.removeAvailableColumn(newSelection);
trace.write("Column "+newSelection+" is no longer available");
			}
		}
trace.x();
	}

	// Removing column mapping from selected target columnn
	public void removeColumnMappingFor(Column theColumn) {
// theColumn is looked up in source2target, so it must be the source column. The mapping key
// removed is its paired target column.
CommonTrace trace = new NavTrace(this, "removeColumnMappingFor");
trace.write("Target column is "+theColumn);

		// First make sure we were told about the column
		if (theColumn != null) {
			// Does a mapping for the column exist?
			Object			mapping = source2target.get(theColumn);

			if (mapping == null)
				trace.write("Problem, could not find source column in target table");
			else {
				Object		outputCol = columnMapping.remove(mapping);

				if (outputCol != null) {
trace.write("Removing mapping to the target column "+theColumn);
					// The column is only offered again when a mapping was actually removed and no rule uses it as an input.
					Object		countObj = columns2count.get(theColumn);
					if ((countObj == null) || (((Integer)countObj).intValue() == 0)) {
						myPP.addAvailableColumn(theColumn);
trace.write("Column "+theColumn+" is now available");
					}
				}
				else {
trace.write("No mapping found to the target column "+theColumn);
				}
			}
		}
trace.x();
	}

	// Retrieves the list of available input columns for a specific CalculateSubtotalsObject:
	// the numeric columns, minus the grouping columns and any column receiving output from another row
	public Vector getAvailableInputColumns(CalculateSubtotalsObject theRule) {
		// What we will return
		Vector					results;

// Works on a clone of numericColumns, so the shared list is never changed. Calling this also
// refreshes the groupingColumns field from the panel.
CommonTrace trace = new NavTrace(this, "getAvailableInputColumns");

		// Start by getting the list of all available columns
		results = (Vector)numericColumns.clone();
trace.write("Starting with "+results.size()+" numeric columns, will remove invalid columns");

		// Remove the grouping columns from the list of available columns
		groupingColumns = myPP.getGroupingColumns();
		for (int i = 0; i < groupingColumns.length; i++) {
			results.removeElement(groupingColumns[i]);
trace.write("Removing grouping column "+groupingColumns[i]);
		}

		// Use the defined column mapping to remove the columns
		// being used to hold results
		Enumeration				e = columnMapping.keys();
		while (e.hasMoreElements()) {
			Column			outputCol = (Column)e.nextElement();
			Column			sourceCol = (Column)target2source.get(outputCol);
			if (sourceCol == null) {
				// Odd and unexpected situation
				trace.write("Problem, could not find target column in source table");
				continue;
			}
			// The rule's own output column stays in the list, so a row may use the column it
			// writes to as its input.
			if (sourceCol != theRule.getOutputColumn()) {
				// Column is currently the source to an output in a row besides this one
				results.removeElement(sourceCol);
trace.write("Removing column "+sourceCol+" since it is receiving output from another row");
			}
else {
trace.write("Column "+sourceCol+" not removed since it receives output from this row");
}
		}

		if (results.isEmpty()) {
trace.write("No input columns available for this row");
		}

trace.x();
		return results;
	}

	//////////////////////////////////////////////////////////////////////////////
	// Meta data methods, used so other code knows what this object can and cannot do

	// Can selected source and target columns be in the same table?
	public boolean getSourceTargetTableInSameSource() {
		return true;
	}

	// Can selected source and target columns come from the same table?
	public boolean getSourceTargetTableIsSame() {
		return true;
	}

	// Number of input links the bean will accept/expect
	public int getNumberOfInputLinks() {
		return 1;
	}

	// Number of output links the bean expects to take
	public int getNumberOfOutputLinks() {
		return 1;
	}

	// Does the bean accept a file resource as input
	public boolean getTakeFileAsSource() {
		return false;
	}

	// Does the bean accept a file resource as output
	public boolean getTakeFileAsOutput() {
		return false;
	}

	// Does the output support editional functions (i.e., replace mode?)
	public boolean getSupportEditions() {
		return false;
	}

	// Does the bean support appending to its output
	public int getSupportsAppendMode() {
		return 1;
	}

	// Can the column order be changed?
	public boolean canColumnOrderChange() {
		return false;
	}

	// User can modify the mapping of columns between output from the step to the target columns?
	public boolean supportsColumnMapping() {
		return true;
	}

	// Row calculation columns are mappable to the target table
	public Vector getMappableColumns() {
		Vector			results = new Vector();

		// The rulesList field is replaced by the panel's list. A rule with no input column offers
		// no mappable output.
		rulesList = myPP.getRulesList();
		for (int i = 0; i < rulesList.size(); i++) {
			CalculateSubtotalsObject		curRule;

			curRule = (CalculateSubtotalsObject)rulesList.elementAt(i);
			if (curRule.getSelectedColumn() != null) {
				// The row needs to be mappable
				results.addElement(curRule.getXfOutputColumn());
			}
		}
		return results;
	}

	// Numeric id of this transformer
	public int getNumericID() {
		return NUMERIC_ID;
	}


	//////////////////////////////////////////////////////////////////////////////
	// Methods required so the bean can initialize its state (setup stuff and such)

	public VWRC finishedInitialization() {
// Order matters here. The superclass connects the tables first. Then updateSourceDependentState
// resets the counts and lists and rebuilds source2target, which the lookups below depend on.
CommonTrace trace = new NavTrace(this, "finishedInitialization");
trace.write("processing parameters");
		// Call the superclass to do common stuff, such as trying to connect the source and target tables
		VWRC			results = super.finishedInitialization();

		// Set the position of the log table parameter
		setLogTableParameterPosition(PARM_LOG_TBL);

		// No matter the result, we will try and process any rules so we can persist them
		updateSourceDependentState();

		// Grouping columns should be set
		String						groupingParam = (String)getParamValueAt(PARM_GROUP_COLS);
		// The parameter has the form written by updateColumnSelectionParams, e.g.
		// "(REGION,STORE)". A name not found in the source is skipped, so it is dropped when the
		// parameters are rewritten.
		AggregateParameter			tp = new AggregateParameter(groupingParam);
		int							i, max = tp.size();
		Column						groupCol;
		Vector						groupingColumnsVec = new Vector();
		String						colName;

		for (i = 0; i < max; i++) {
			colName = tp.getUngrouped(i);
			groupCol = getSourceColumn(colName, results);
			if (groupCol == null) {
trace.write("Column >"+colName+"< selected as a grouping column, but not found in source table");
			}
			else {
trace.write("Column >"+groupCol+"< selected as a grouping column, found");
				// Need to move the column to selected
				groupingColumnsVec.addElement(groupCol);
				availableColumns.removeElement(groupCol);
			}
		}

		// Convert the grouping column vector to our array version
		groupingColumns = new Object[groupingColumnsVec.size()];
		groupingColumnsVec.copyInto(groupingColumns);

		//
		// dateColumn should be set
		colName = (String)getParamValueAt(PARM_DATE_COL);
		// An empty or unknown name gives null.
		dateColumn = getSourceColumn(colName, results);
		if (dateColumn == null) {
			if ((colName == null) || (colName.trim().equals("")))
				trace.write("No date column selected");
			else
				trace.write("Column >"+colName+"< selected as the date column, but not found in source table");
		}
		else {
			// Need to check the data type, needs to be DATE or TIMESTAMP
			if ((!(((Column)dateColumn).getDataType().equals("DATE"))) &&
			    (!(((Column)dateColumn).getDataType().equals("TIMESTAMP")))) {
trace.write("Column >"+dateColumn+"< selected as date column, but is not of type DATE or TIMESTAMP: "+((Column)dateColumn).getDataType());
				// Only the exact type strings "DATE" and "TIMESTAMP" are accepted. Any other type
				// adds a message and clears the selection.
				appendMessage(STR_NOT_DATE, colName, results);
				dateColumn = null;
			}
			else {
trace.write("Column >"+dateColumn+"< selected as data column, found");
				// Move it from the available list
				availableColumns.removeElement(dateColumn);
			}
		}

		////
		// Now process the rules parameter and figure out how the rule list should look
		String						rules = (String)getParamValueAt(PARM_MULT_COLS);
		// Entries look like "(SALES,TOTAL,2);(QTY,,0)": input, output, period, separated by ";".
		AggregateParameterList		apl = new AggregateParameterList(rules);
		int							j;

		for (j = 0; j < apl.size(); j++) {
			AggregateParameter			ap;
			Column						col1 = (Column)null;	// Input column
			Column						col2 = (Column)null;	// Output column
			Column						col3 = (Column)null;	// Target column of the output column
			int							period = 0;

			ap = apl.getAP(j);
			colName = ap.getUngrouped(0);
			String outputCol1 = ap.getUngrouped(1);
			col1 = getSourceColumn(colName, results);
			col2 = getSourceColumn(outputCol1, results);
			try {
				// A missing or non-integer period leaves the period at 0.
				period = Integer.parseInt(ap.getUngrouped(2));
			}
			catch (Throwable t) { trace.write("Could not parse the period code as an integer"); }

			// Handle the inputcolumn
			if (col1 == null) {
				if (!colName.equals(""))
					trace.write("Column >"+colName+"< selected as an input column, but not found in source table");
				else
					trace.write("No column selected as the input column");
			}
			else if (!col1.isNumeric()) {
trace.write("Column >"+colName+"< selected as an input column, but is not of numeric data type: "+col1.getDataType());
				appendMessage(DVWStringPool.get(359), colName, results);
				// A non-numeric input is dropped, but the rule is still created below with a null
				// input.
				col1 = (Column)null;
			}
			else {
trace.write("Column >"+colName+"< selected as an input column, found");
			}

			// Handle the output column
			if (col2 != null) {
				if (!col2.isNumeric()) {
trace.write("Column >"+outputCol1+"< selected as an output column, but is not of numeric data type: "+col2.getDataType());
					appendMessage(DVWStringPool.get(360), outputCol1, results);
					col2 = (Column)null;
				}
				else {
trace.write("Column >"+outputCol1+"< selected as an output column, found");
					// A target column is only looked for when the output column is numeric, so
					// col3 stays null otherwise.
					col3 = (Column)source2target.get(col2);
					if (col3 == null) {
						// Odd and unexpected situation
						trace.write("Problem, could not find source column in target table");
					}
				}
			}

			// Adjust the column usage stuff
			if (col1 != null) {
				// Only numeric columns get here, so columns2count holds a key for col1 and the
				// cast below works.
				availableColumns.removeElement(col1);
				// Increase the column usage, first for the column
				int newCount = ((Integer)columns2count.remove(col1)).intValue() + 1;
				columns2count.put(col1, new Integer(newCount));
				if (newCount == 1) {
					// Need to remove the column from the list of available columns
					availableColumns.removeElement(col1);
trace.write("Column >"+col1+"< no longer available");
				}
			}

			// A rule is added for every entry, even when both columns are null, so the rows match
			// the stored parameter.
			CalculateSubtotalsObject		rule = new CalculateSubtotalsObject(col1, col2, period);
			rulesList.addElement(rule);

			// A mapping needs both an input and a target column. An output with no input stays in
			// the rule, but nothing is mapped.
			if ((col1 != null) && (col3 != null)) {
trace.write("Creating a column map, output from "+rule.getXfOutputColumn().getName()+" going to column >"+col3+"<");
				// Map the target column to the output of the rule
				columnMapping.put(col3, rule.getXfOutputColumn());
				availableColumns.removeElement(col2);
trace.write("Column >"+col2+"< no longer available");
			}
		}

		// Rewrite the parameters if initialization reported a problem
		if (results.getCode() != 0) {
			// Rewriting after a problem keeps dropped or rejected column names out of the saved
			// parameters.
			updateColumnSelectionParams();
		}
trace.write("done processing parameters");
paramTrace("finishedInitialization");
trace.x();
		return results;
	}

	public VWRC isReadyToSave() {
CommonTrace trace = new NavTrace(this, "isReadyToSave");
		// At this point, we need to save the selected data in the rules to the parameters for the object
		VWRC			results = super.isReadyToSave();

		// Copies the panel's current selections into the parameters before the superclass result
		// is returned.
		updateColumnSelectionParams();
paramTrace("isReadyToSave");
trace.x();
		return results;
	}

	public void setSourceTables(Vector tableNames) {
CommonTrace trace = new NavTrace(this, "setSourceTables");
		super.setSourceTables(tableNames);

		// Assume one table
		updateSourceDependentState();

		// Make sure the parameters reflect the current selections
		updateColumnSelectionParams();
paramTrace("setSourceTables");
trace.x();
	}

	public void setTargetTables(Vector tableNames) {
CommonTrace trace = new NavTrace(this, "setTargetTables");
		super.setTargetTables(tableNames);
		// Pairs the tables using the current sourceColumns, so source-dependent state must already
		// match the source table.
		updateTarget2SourceHashtable();
paramTrace("setTargetTables");
trace.x();
	}


	// Overriden so when the user wants to change an input column we give them something they
	// expect instead of the chance to break the form processing
	public VWRC validateColumnMap(Column output, Column target) {
		// The return code from the super class' implementation
		VWRC					results;

CommonTrace trace = new NavTrace(this, "validateColumnMap");
trace.write("Considering link from >"+output+"< to >"+target+"<");
		// The superclass checks run first. The rule checks below only apply to links it accepts.
		results = super.validateColumnMap(output, target);
		if (results.hasError()) {
trace.x();
			return results;
		}

		// Find the source column matching the target column
		Column				sourceCol1 = (Column)target2source.get(target);

		// A target column with no paired source column cannot be linked. The code is -1 with one
		// message.
		if (sourceCol1 == null) {
trace.write("Problem, could not find target column in source table, not allowing link");
			Vector			cmtVec = new Vector(1);
			cmtVec.addElement(DVW1StringPool.get(83));
			results.setMessageText(cmtVec);
			results.setCode(-1);
trace.x();
			return results;
		}

		// Stays 0 when the source column has no count entry, i.e. it is not numeric.
		int					numCol1Inputs = 0;

		Object				countObj = columns2count.get(sourceCol1);
		if (countObj != null)
			numCol1Inputs = ((Integer)countObj).intValue();
else
trace.write("Target column >"+sourceCol1+"< does not look numeric: "+sourceCol1.getDataType());

		// Determine whether or not the source column might be currently selected as the input of this row
		Column				currentInput = (Column)null;
		// Finds the rule whose output is being linked. currentInput is that rule's input column,
		// or null if no rule matches.
		rulesList = myPP.getRulesList();
		for (int i = 0; i < rulesList.size(); i++) {
			CalculateSubtotalsObject		curRule = (CalculateSubtotalsObject)rulesList.elementAt(i);

			// Check for output column
			if (output == curRule.getXfOutputColumn()) {
				currentInput = curRule.getSelectedColumn();
				break;
			}
		}

		// Example: column C is the input of rule 1 only, so its count is 1. Linking rule 1's
		// output to C passes. Linking rule 2's output to C fails check 2. If C were an input
		// twice, every link to it would fail check 1.
		boolean				bCheck1 = 	numCol1Inputs > 1;		// Check to ensure the column is not used more than once as an input
		boolean				bCheck2 = 	(numCol1Inputs > 0)	&&	// Check to ensure the column is not the input of another rule
										(currentInput != sourceCol1);
		boolean				bCheck3 = false;						// Check to ensure the column is not a grouping column
		groupingColumns = myPP.getGroupingColumns();
		for (int i = 0; i < groupingColumns.length; i++) {
			if (sourceCol1 == groupingColumns[i]) {
				bCheck3 = true;
				break;
			}
		}

		// A header message naming the column comes first, then one message for each failed check.
		// The code is -1.
		if (bCheck1 || bCheck2 || bCheck3) {
			// Things are not correct, need to yell
trace.write("not allowing the link");

			Vector				theMessages = new Vector();
			Object[]			params = new Object[1];
			params[0] = sourceCol1.toString();

			theMessages.addElement(MessageFormat.format(DVWStringPool.get(396), params));
			if (bCheck1) {
trace.write("Column >"+sourceCol1+"< used more than once as an input");
				theMessages.addElement(DVWStringPool.get(397));
			}
			if (bCheck2) {
trace.write("Column >"+sourceCol1+"< cannot be an input and an output in different rules");
				theMessages.addElement(DVWStringPool.get(398) );
			}
			if (bCheck3) {
trace.write("Column >"+sourceCol1+"< cannot be a grouping column and an output column");
				theMessages.addElement(DVWStringPool.get(400));
			}

			results.setMessageText(theMessages);
			results.setCode(-1);
		}
trace.x();
		return results;
	}


	// Mapping of target columns to transformer output columns
	public Hashtable getColumnMapping() {
		return columnMapping;
	}

	// Sets the column mapping between output columns and the target table columns
	public void setColumnMapping(Hashtable mapping) {
		Hashtable		output2source;
		Object			sourceCol;

CommonTrace trace = new NavTrace(this, "setColumnMapping");
		// Bookkeeping has to be done here, i.e., the UI knows about selectable columns
		output2source = new Hashtable();
		// Keys are target columns and values are transformer outputs, the same shape as
		// columnMapping.
		Enumeration		e = mapping.keys();				// Covers target columns
		while (e.hasMoreElements()) {
			Object			targetCol = e.nextElement();

			sourceCol = target2source.get(targetCol);
			// Each key that is kept is removed from columnMapping. After this loop columnMapping
			// holds only the mappings that were dropped, which the second loop relies on before
			// the field is replaced.
			if (columnMapping.remove(targetCol) == null) {
				// New mapping, the column now receives output and is no longer available
				myPP.removeAvailableColumn((Column)sourceCol);
trace.write("Column >"+sourceCol+"< no longer available");
			}
			// Save off the mapping from the output of the transformer to the source column
			output2source.put(mapping.get(targetCol), sourceCol);
		}

		// Check to see if any mappings were dropped, if so, then we need to provide back the input columns
		e = columnMapping.keys();
		while (e.hasMoreElements()) {
			Object			targetCol = e.nextElement();

			sourceCol = target2source.get(targetCol);
			if (sourceCol == null) {
				// Really odd
trace.write("Problem, could not find target column in source table");
				continue;
			}
			// A dropped target's source column is offered again only when no rule uses it as an
			// input.
			Object			countObj = columns2count.get(sourceCol);
			if ((countObj == null) || (((Integer)countObj).intValue() == 0)) {
				// Mapping dropped and the column is not used as an input, make it available again
				myPP.addAvailableColumn((Column)sourceCol);
trace.write("Column >"+sourceCol+"< is now available");
			}
		}

		// The caller's Hashtable itself becomes the field.
		columnMapping = mapping;

		// Adjust the targets of the rules at this time
		if (myPP != null)
			rulesList = myPP.getRulesList();
		// A rule whose output is absent from the new mapping gets a null output column.
		for (int i = 0; i < rulesList.size(); i++) {
			CalculateSubtotalsObject			curRule = (CalculateSubtotalsObject)rulesList.elementAt(i);
			VWObject			outCol = curRule.getXfOutputColumn();
			Column				mappedOut = (Column)output2source.get(outCol);
trace.write("Setting output from "+outCol.getName()+" to go to column >"+mappedOut+"<");
			curRule.setOutputColumn(mappedOut);
		}
trace.x();
	}


	// Retrieve the eligible columns that can be mapped to the columns in the output
	public Vector getTargetColumns() {
		// What we will return
		Vector					results = new Vector();

CommonTrace trace = new NavTrace(this, "getTargetColumns");
		// From the target columns, remove any that are used as input columns for transformations
		DataResource			targetTableAsResource = (Table)getTargetTable();
		// With no target table there is nothing to offer.
		if (targetTableAsResource == null) {
			trace.x();
			return results;
		}

		// Start by getting the list of all available columns
		Vector					tmpAvailable = (Vector)targetTableAsResource.getColumnList().clone();

		// Remove the grouping columns from the list of available columns
		groupingColumns = myPP.getGroupingColumns();
		// Grouping columns are source columns. They are removed from the target list by equality.
		for (int i = 0; i < groupingColumns.length; i++) {
			tmpAvailable.removeElement(groupingColumns[i]);
trace.write("Removing grouping column "+groupingColumns[i]);
		}

		Enumeration				e = tmpAvailable.elements();
		while (e.hasMoreElements()) {
			Column			targetCol = (Column)e.nextElement();
			Column			sourceCol = (Column)target2source.get(targetCol);
			if (sourceCol == null) {
				// This should never happen, but ...
trace.write("Problem, could not find target column in source table");
				continue;
			}

			// Take any and all target columns unless they are currently being used more than once as an input column
			int				usageCount = 0;
			Object			countObj = columns2count.get(sourceCol);
			if (countObj != null) {
				usageCount = ((Integer)countObj).intValue();
			}
			// A column used as an input more than once is never offered. A count of 1 is allowed
			// here, and validateColumnMap decides which row may use it.
			if (usageCount > 1) {
trace.write("Column >"+sourceCol+"< is used "+usageCount+" times as an input column");
				// Column is being used as more than one input
			}
			else if (!targetCol.isNumeric()) {
				// Column is not what the user expects
trace.write("Column >"+sourceCol+"< is not of numeric type: "+sourceCol.getDataType());
			}
			else {
				// Well, assume it's available
				results.addElement(targetCol);
			}
		}
trace.x();
		return results;
	}

	// Called when the bean does not have any inputs for its INPUT step
	public void showNoInputAvailable() {
		Vector			theMessages = new Vector();
		Object[]		params;

		// With no numeric source column, the message names the table. Otherwise a general message
		// is shown.
		if (numericColumns.isEmpty()) {
			params = new Object[1];
			params[0] = ((Table)getSourceTable()).getName();

			theMessages.addElement(MessageFormat.format(DVWStringPool.get(421), params));
			theMessages.addElement(DVWStringPool.get(424));
		}
		else {
			theMessages.addElement(DVWStringPool.get(427));
		}

		ErrorHandler.handleMsgs(getParentWindow(), theMessages);
	}

	// Validates new source tables for the step
	public VWRC validateNewSources(Vector sourceTableNames) {
		// What we ultimately will return from this method
		VWRC				results = super.validateNewSources(sourceTableNames);

		// If we do not have a tablename, nothing to check for, also if any error, do not need to make a complete check
		if ((!results.hasError()) && (sourceTableNames.size() > 0)) {

			// First validate that the table has a proper date data type column, and also a numeric column that should be a row calculation column
			DataResource		dr = (DataResource)sourceTableNames.elementAt(0);
			// Only the first source table is checked.
			Vector				cols = dr.getColumnList();
			Column				curCol;
			boolean				numeric, date;

			// Test to see if the data has at least one numeric data type
			numeric = false;
			// Scan order does not matter. Each loop stops at the first match.
			for (int i = cols.size() - 1; i >= 0; i--) {
				curCol = (Column)cols.elementAt(i);
				if (curCol.isNumeric()) {
					numeric = true;
					break;
				}
			}

			// Test to see if the data has a DATE/TIMESTAMP column
			date = false;
			for (int j = cols.size() - 1; j >= 0; j--) {
				curCol = (Column)cols.elementAt(j);
				if ((curCol.getDataType().equals("DATE")) ||
				    (curCol.getDataType().equals("TIMESTAMP"))) {
					date = true;
					break;
				}
			}
			// One message for each missing column kind, then one closing message.
			if (!numeric || !date) {
				// If we do not have numeric, we need to add a message
				if (!numeric)
					addFormattedMessageToVWRC(DVWStringPool.get(421), dr.getQualifiedName(), results);
				if (!date)
					addFormattedMessageToVWRC(DVWStringPool.get(423), dr.getQualifiedName(), results);
				results.addMessageText(DVWStringPool.get(426));
			}
		}
		return results;
	}


	// The grouping columns parameter is accepted without the regular validation
	protected VWRC isParameterValidForMode(int pos, int mode) {
		VWRC			results;

		// The grouping parameter always gets a fresh VWRC and skips the superclass check.
		if (pos == PARM_GROUP_COLS) {
			// Don't validate the grouping columns parameter
			results = new VWRC();
		}
		else {
			// Every other thing follows the normal rules
			results = super.isParameterValidForMode(pos, mode);
		}
		return results;
	}



	// Code that needs to be done whenever the source tables have been modified (or just after initialization)
	private void updateSourceDependentState() {
CommonTrace trace = new NavTrace(this, "updateSourceDependentState");
		Table			sourceTable = (Table)getSourceTable();

		// Initialize state variables to default values as a starting point
		columns2count.clear();
		// Counts are rebuilt below only for numeric columns, each starting at 0.
		numericColumns.removeAllElements();

		// Only fill in values if a source table
		if (sourceTable != null) {
			// Source columns, make a copy of the columns in the table
			sourceColumns = (Vector)sourceTable.getColumnList().clone();
			// The available list starts as all source columns, including non-numeric ones.
			availableColumns = (Vector)sourceColumns.clone();

			// Add each column into the hashtable so the column usage is tracked
			Enumeration			e = sourceColumns.elements();
			while (e.hasMoreElements()) {
				Column		col = (Column)e.nextElement();
				if (col.isNumeric()) {
					columns2count.put(col, new Integer(0));
					numericColumns.addElement(col);
				}
			}
		}
		else {
trace.write("No source table, clearing some state variables");
			// Nothing, make sure the vectors are cleared
			sourceColumns.removeAllElements();
			availableColumns.removeAllElements();
			groupingColumns = new Object[0];
			dateColumn = null;
			// Without a source table the selections are cleared as well.
			rulesList.removeAllElements();

		}

		// Must run after sourceColumns is rebuilt, since the pairing walks that vector.
		updateTarget2SourceHashtable();
trace.x();
	}


	// Maintains a hashtable that maps between source and target columns with a quick hash lookup
	private void updateTarget2SourceHashtable() {
CommonTrace trace = new NavTrace(this, "updateTarget2SourceHashtable");
		// First clear all values from the hashtables
		target2source.clear();
		source2target.clear();

		// Next find out if the source and target tables are defined
		Table			sTable = (Table)getSourceTable();
		DataResource			tTable = (Table)getTargetTable();
		if ((sTable == null) || (tTable == null)) {
trace.x();
			return;
		}

		// Both of them are there, grab the list of columns in the target table
		Vector			targetVec = (Vector)tTable.getColumnList().clone();

		// Find the matching target column for each source column and record the pair in both hashtables
		Enumeration			e = sourceColumns.elements();
		while (e.hasMoreElements()) {
			Object				col = e.nextElement();
			// indexOf uses equals, so source and target Column objects are paired by equality.
			int					idx = targetVec.indexOf(col);
			if (idx >= 0) {
				Object			tcol = targetVec.elementAt(idx);
				target2source.put(tcol, col);
				source2target.put(col, tcol);
			}
			else {
				// Table mismatch?
				trace.write("Problem, unable to find source table column >"+col+"< in target table");
				// An unpaired source column has no entry in either table. Later lookups return
				// null and callers trace and skip it.
				continue;
			}
		}
trace.x();
	}


	// Makes sure the parameters holding the date column, the grouping columns and the rules reflect the current selections
	private void updateColumnSelectionParams() {
CommonTrace trace = new NavTrace(this, "updateColumnSelectionParams");
		// First, the date columns
		if (myPP != null) {
trace.write("Getting selections from properties panel");
			// When a panel is attached, its selections replace the stored fields before anything
			// is written.
			dateColumn = myPP.getDateColumn();
			groupingColumns = myPP.getGroupingColumns();
			rulesList = myPP.getRulesList();
		}

		Column	curCol;
		if (dateColumn != null) {
			curCol = (Column)dateColumn;
			setParamValueAt(PARM_DATE_COL, curCol.toString());
		}
		else {
			// No date column is stored as an empty string.
			setParamValueAt(PARM_DATE_COL, "");
		}

		// Build out the grouping column parameter
		String				groupingStr = "";
		// Written as "(A,B,C)", or as an empty string when no grouping columns are chosen.
		if (groupingColumns.length > 0) {
			int				j;

			groupingStr += "(";
			groupingStr += ((Column)groupingColumns[0]);
			for (j = 1; j < groupingColumns.length; j++) {
				groupingStr = groupingStr + ","+((Column)groupingColumns[j]);
			}
			groupingStr += ")";
		}
		setParamValueAt(PARM_GROUP_COLS, groupingStr);

		// Build out the rule parameter
		String					parmValue = "";
		int						i;
		boolean					written = false;

		// Process the rules in the set of rule objects
		for (i = 0; i < rulesList.size(); i++) {
			CalculateSubtotalsObject			curRule = (CalculateSubtotalsObject)rulesList.elementAt(i);
			Column					selectedColumn = curRule.getSelectedColumn();
			Column					outputColumn = curRule.getOutputColumn();
			int						period = curRule.getPeriod();

			// A rule with no input and period 0 is not written, even if it has an output. A rule
			// with only a period is written as "(,,3)".
			if ((selectedColumn == null) && (period == 0))
				continue;
			if (written) {
				parmValue += ";";
			}
			parmValue += "(";
			if (selectedColumn != null)
				parmValue += selectedColumn.toString();
			parmValue += ",";
			if (outputColumn != null)
				parmValue += outputColumn.toString();
			parmValue += ",";
			// Example: SALES into TOTAL with period 2 gives "(SALES,TOTAL,2)".
			parmValue += period;
			parmValue += ")";
			written = true;
		}

		setParamValueAt(PARM_MULT_COLS, parmValue);
trace.x();
	}
}
