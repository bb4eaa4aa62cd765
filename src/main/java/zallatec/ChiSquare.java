/*
 * Defines a transformer step with one source table and up to two target tables: a mappable output
 * table with DEGREES_OF_FREEDOM, CHI_SQUARE and P_VALUE columns, and an optional expected-values
 * table. Four source-column choices (row definition, names, observed, expected) are held twice: as
 * Column fields, and as string parameters. finishedInitialization turns the parameters into
 * fields, and updateColumnSelectionParams writes the fields back. The roles of the two targets
 * live in outputTable and expectedValuesOutputTable. getOtherTable keeps them complementary by
 * looking each one up in the current target list. The validation methods check that the source has
 * a numeric column and that the targets fit the column choices.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWRC;

import java.util.Hashtable;
import java.util.Vector;

import navigator.NavTrace;

public class ChiSquare extends VWTransformerStepBean implements DVWStringPoolValues
{
    private final static int NUMERIC_ID = 13;

    /**
     * Positions in the step's parameter vector. PARM_EXPECT_TBL is used here only to fetch that
     * parameter's name for an error message.
     */
    private final static int PARM_LOG_TBL = 2;

    private final static int PARM_DATA_COL = 4;
    private final static int PARM_EXPECT_COL = 5;
    private final static int PARM_ROWDEF_COL = 6;
    private final static int PARM_NAMES_COL = 7;
    private final static int PARM_EXPECT_TBL = 8;

    /**
     * Message texts that validateTargetsStatusChangeTo adds to the returned VWRC, either formatted
     * or as plain text.
     */
    private final static String STR_ONE_OR_TWO = DVW1StringPool.get(304);
    private final static String STR_PARM_INVALID = DVW1StringPool.get(296);
    private final static String STR_NO_NAMES_COL = DVW1StringPool.get(322);
    private final static String STR_EXPECT_FREQ = DVW1StringPool.get(323);
    private final static String STR_REMOVE_XPECT_TBL = DVW1StringPool.get(324);

    // Output column translation IDs
    private final static String TRANSID_DF = DVWStringPool.get(331);
    private final static String TRANSID_CHI = DVWStringPool.get(333);
    private final static String TRANSID_PVALUE = DVWStringPool.get(335);

    // initializing the short descriptions
    private final static String SHORTDESC_DF = DVWStringPool.get(332);
    private final static String SHORTDESC_CHI = DVWStringPool.get(334);
    private final static String SHORTDESC_PVALUE = DVWStringPool.get(336);
    private final static String SHORTDESC_OBS = DVWStringPool.get(337);
    private final static String SHORTDESC_EXP = DVWStringPool.get(338);

    /**
     * Built once when the class loads. Static fields initialise in text order, so this line must
     * stay below the TRANSID_ and SHORTDESC_ fields that getOutputTableColumnFormat reads; moved
     * above them, those columns would get null IDs and descriptions.
     */
    private final static Vector mappableColumns = getOutputTableColumnFormat();
    /**
     * The two target roles. Whenever one is assigned from the target list, the other is usually
     * derived from it through getOtherTable.
     */
    private Table outputTable;
    private Table expectedValuesOutputTable;

    /**
     * sourceColumns is a copy of the source table's column list. availableColumns starts as a copy
     * of it, and finishedInitialization removes each column that is validly selected.
     */
    private Vector sourceColumns = new Vector(); // columns of the source table
    // available columns for drop down list in parameter panels
    private Vector availableColumns = new Vector();

    private Column rowdefColumn; // column that defines the rows in a
    // two-way table
    private Column namesColumn;  // column of strings that define columns
    // in a two-way table
    private Column observedColumn; // data column, in 1-way and 2-way case
    private Column expectedColumn; // column of expected frequencies

    //
    // Data bean accessors
    //
    public Column[] getAvailableColumns() 
    { 
	// Copies into a fresh array on each call, so callers cannot change the vector's membership
	// through the result.
	Column[] availableColumnArray = new Column[availableColumns.size()];
	availableColumns.copyInto(availableColumnArray);
	return availableColumnArray;
    }

    public Column[] getObservedColumn() 
    { 
	// Each of these getters wraps one field in a one-element array. The element is null when no
	// column is selected, so the array is never empty, unlike the empty arrays
	// setSloshedColumnState accepts.
	Column[] observedColumnArray = new Column[1];
	observedColumnArray[0] = observedColumn;
	return observedColumnArray;
    }

    public Column[] getExpectedColumn() 
    { 
	Column[] expectedColumnArray = new Column[1];
	expectedColumnArray[0] = expectedColumn;
	return expectedColumnArray;
    }

    public Column[] getColumnOfRowDefinition() 
    { 
	Column[] rowdefColumnArray = new Column[1];
	rowdefColumnArray[0] = rowdefColumn;
	return rowdefColumnArray;
    }

    public Column[] getNamesColumn()
    { 
	Column[] namesColumnArray = new Column[1];
	namesColumnArray[0] = namesColumn;
	return namesColumnArray;
    }

    public Table getExpectedValuesOutputTable()
    {
	return expectedValuesOutputTable;
    }

    // sets which of the target tables receives the expected values;
    // the other target becomes the output table
    public void setExpectedValuesOutputTable(Table table)
    {
	expectedValuesOutputTable = table;
	// With two targets this picks the one that is not table. With exactly one target and a null
	// table, it picks that single target. Any other case sets outputTable to null.
	outputTable = getOtherTable(expectedValuesOutputTable);
	notifyChanged();
	setParmsChanged(true);
    }

    //
    // Transformer step methods
    //

    public void setSloshedColumnState(Object[] rowdefColumnClones,
				      Object[] namesColumnClones,
				      Object[] obsColumnClones,
				      Object[] expColumnClones)
    {
	// An empty array clears a selection; only element 0 of a longer array is used.
	if (rowdefColumnClones.length == 0) rowdefColumn = null;
	else rowdefColumn = (Column)rowdefColumnClones[0];
        if (namesColumnClones.length == 0) namesColumn = null;
	else namesColumn = (Column)namesColumnClones[0];
	if (obsColumnClones.length == 0) observedColumn = null;
	else observedColumn = (Column)obsColumnClones[0];
	// The old reference is kept so a change of expected column can be noticed. Whether an expected
	// column is set decides if getDefaultTargetTables offers the expected-values table.
	Column oldExpectedColumn = expectedColumn;
	if (expColumnClones.length == 0) expectedColumn = null;
	else expectedColumn = (Column)expColumnClones[0];
	// Compares references, not equality, so a different but equal Column object still fires
	// notifyChanged.
	if (expectedColumn != oldExpectedColumn) notifyChanged();
    }

    public boolean getSourceTargetTableInSameSource() 
    { 
	return true; 
    }

    public boolean getSourceTargetTableIsSame()
    {
	return false;
    }

    public int getNumberOfInputLinks()
    {
	return 1; // one source table is allowed
    }

    public int getNumberOfOutputLinks()
    {
	return 2; // mappable output table and an optional expected
        // values output table
    }

    public boolean getTakeFileAsSource()
    {
	return false;
    }

    public boolean getTakeFileAsOutput()
    {
	return false;
    }

    public boolean getSupportEditions()
    {
	return false;
    }

    public int getSupportsAppendMode()
    {
	return 2;
    }

    public boolean canColumnOrderChange()
    {
	return false;
    }

    public boolean supportsColumnMapping()
    {
	return true;
    }
 
    public Vector getMappableColumns()
    {
	// Returns the shared static vector itself, the same instance on every call.
	return mappableColumns;
    }
 
    public int getNumericID()
    {
	return NUMERIC_ID;
    }

    // the source-dependent column lists are also set up here
    public VWRC finishedInitialization()
    { 
	CommonTrace t = new NavTrace(this, "finishedInitialization");
	t.write("processing parameters");
	String name;
	// The superclass result becomes the VWRC that every problem found below is added to.
	VWRC vwrc = super.finishedInitialization();
	setLogTableParameterPosition(PARM_LOG_TBL);
        // Must come before the lookups below, because it rebuilds availableColumns from the source
        // and the removals below act on that fresh copy.
        updateSourceDependentState(); // source columns and available columns

	// identify the rowdef column
        name = (String)getParamValueAt(PARM_ROWDEF_COL);
	// A null result covers both an empty parameter and a name not found; the two branches only
	// tell them apart for the trace.
	rowdefColumn = getSourceColumn(name, vwrc);
	if (rowdefColumn == null)
	{
	    if (name == null || name.trim().equals(""))
	    {
		t.write("No column selected as the column of row definition");
	    }
	    else
	    {
		t.write("Column >" + name + "< selected as the column of row definition, but not found in source table");
	    }
	}
	else
	{
	    // A validly selected column is dropped from the drop-down choices. If it is not in the
	    // vector, removeElement leaves the vector unchanged.
	    availableColumns.removeElement(rowdefColumn); // no longer available
	    t.write("Column >" + name + "< selected as the column of row definition, found");
	}

	// identify the names column
        name = (String)getParamValueAt(PARM_NAMES_COL);
	namesColumn = getSourceColumn(name, vwrc);
	if (namesColumn == null)
	{
	    if (name == null || name.trim().equals(""))
	    {
		t.write("No column selected as the column of column names");
	    }
	    else
	    {
		t.write("Column >" + name + "< selected as the column of column names, but not found in source table");
	    }
	}
	else
	{
	    availableColumns.removeElement(namesColumn); // no longer available
	    t.write("Column >" + name + "< selected as the column of column names, found");
	}

	// identify the observed column
        name = (String)getParamValueAt(PARM_DATA_COL);
	observedColumn = getSourceColumn(name, vwrc);
	if (observedColumn == null)
	{
	    if (name == null || name.trim().equals(""))
	    {
		t.write("No column selected as the observed frequency column (data column)");
	    }
	    else
	    {
		t.write("Column >" + name + "< selected as the observed frequency column (data column), but not found in source table");
	    }
	}
	else if (!observedColumn.isNumeric())
	{
	    appendMessage(DVWStringPool.get(339), name, vwrc);
	    observedColumn = null; // column no longer marked to be processed
	    t.write("Column >" + name + "< selected as the observed frequency column (data column), but it is not of numeric type");
	}
	else
	{
	    availableColumns.removeElement(observedColumn); // no longer available
	    t.write("Column >" + name + "< selected as the observed frequency column (data column), found");
	}

	// identify the expected column
        name = (String)getParamValueAt(PARM_EXPECT_COL);
	expectedColumn = getSourceColumn(name, vwrc);
	if (expectedColumn == null)
	{
	    if (name == null || name.trim().equals(""))
	    {
		t.write("No column selected as the expected frequency column");
	    }
	    else
	    {
		t.write("Column >" + name + "< selected as the expected frequency column, but not found in source table");
	    }
	}
	else if (!expectedColumn.isNumeric())
	{
	    appendMessage(DVWStringPool.get(340), name, vwrc);
	    expectedColumn = null; // column no longer marked to be processed
	    t.write("Column >" + name + "< selected as the expected frequency column, but it is not of numeric type");
	}
	else
	{
	    availableColumns.removeElement(expectedColumn); // no longer available
	    t.write("Column >" + name + "< selected as the expected frequency column, found");
	}

	// rewrite the column parameters if any problem was reported
	if (vwrc.getCode() != 0)
	{
	    updateColumnSelectionParams();
	}
	t.write("finishedInitialization, done processing parameters");
	paramTrace("finishedInitialization");
	t.x();
	return vwrc;
    }

    public VWRC isReadyToSave()
    {
	CommonTrace t = new NavTrace(this, "isReadyToSave");

	VWRC vwrc;
	vwrc = super.isReadyToSave();
	// Writes the current column fields into the parameters before saving. The superclass result is
	// returned unchanged.
	updateColumnSelectionParams();
	paramTrace("isReadyToSave");
	t.x();
	return vwrc;
    }

    public void notifyTableAdded(boolean sourceTable, 
					     DataResource resource)
    { 
	CommonTrace t = new NavTrace(this, "notifyTableAdded");
	if (sourceTable)
	{
	    // A source change only rebuilds the column lists here; if there is no source table, that
	    // call also clears the four selections.
	    updateSourceDependentState();
	}
	else // target table
	{
	    // The first target added takes the mappable role. For later targets, the new resource is
	    // not read directly; roles come from getTargetTables().
	    if (outputTable == null && expectedValuesOutputTable == null)
	    {
		outputTable = (Table)resource;
	    }
	    else if (outputTable != null)
	    {
		// If getTargetTables() does not yet hold exactly two tables including outputTable, this
		// sets the expected-values table to null.
		expectedValuesOutputTable = getOtherTable(outputTable);
	    }
	    else if (expectedValuesOutputTable != null) // implies other null
	    {
		// Reached only when outputTable is null and the expected-values table is set; the mappable
		// role goes to the other target.
		outputTable = getOtherTable(expectedValuesOutputTable);
	    }
	    t.write(myInstance + " output table is " + 
		    ((outputTable == null) ? "null" : outputTable.getQualifiedName()));
	    t.write(myInstance + " expectedValuesOutput table is " + 
		    ((expectedValuesOutputTable == null) ? "null" : expectedValuesOutputTable.getQualifiedName()));
	}
	t.x();
    }

    public void notifyTableRemoved(boolean sourceTable, 
					       DataResource resource)
    {
	CommonTrace t = new NavTrace(this, "notifyTableRemoved");
	if (sourceTable)
	{
	    updateSourceDependentState();
	    t.write("Updating the parameter vector for all four column selection parameters");
	    // After a source is removed, all four column parameters are emptied, whatever state
	    // updateSourceDependentState left in the fields.
	    setParamValueAt(PARM_DATA_COL, "");
	    setParamValueAt(PARM_ROWDEF_COL, "");
	    setParamValueAt(PARM_NAMES_COL, "");
	    setParamValueAt(PARM_EXPECT_COL, "");
	}
	else // target table
	{
	    // resource must be non-null, since equals is called on it. A table matching neither role
	    // is only traced.
	    if (resource.equals(outputTable))
	    {
		outputTable = null;
	    }
	    else if (resource.equals(expectedValuesOutputTable))
	    {
		expectedValuesOutputTable = null;
	    }
	    else
	    {
		t.write(myInstance + "warning, could not find " + 
			resource.getQualifiedName());
	    }
	    t.write(myInstance + " output table is " + 
		    ((outputTable == null) ? "null" : outputTable.getQualifiedName()));
	    t.write(myInstance + " expectedValuesOutput table is " + 
		    ((expectedValuesOutputTable == null) ? "null" : expectedValuesOutputTable.getQualifiedName()));

	}
	t.x();
    }

    public Vector getDefaultTargetTables(InfoResource source)
    {
	CommonTrace t = new NavTrace(this, "getDefaultTargetTables");
	Vector tables = new Vector();
	Table table;

	// always put out a mappable output table
	table = new Table();
	// A new column list is built on each call instead of reusing mappableColumns, so each default
	// table gets its own Column objects.
	table.setColumnList(getOutputTableColumnFormat());
	tables.addElement(table);

	// The expected-values table is offered only when no expected column is chosen. This matches
	// the rule checked in validateTargetsStatusChangeTo.
	if (expectedColumn == null)
	{
	    table = new Table();
	    // Its ROWCOL and COLCOL formats follow the row-definition and names columns selected at
	    // the moment of this call.
	    table.setColumnList(getExpectedValuesOutputTableColumnFormat());
	    tables.addElement(table);
	    t.write("No expected values column is selected, defining an expected values output table");
	}
	else
	{
	    t.write("Column >" + expectedColumn.getQualifiedName() + "< is seleceted as the expected values column, an expected values output table cannot be produced");
	}

	t.x();
	return tables;
    }

    // vector contains one or two tables in priority order
    public void setDefaultTargetTables(Vector tables)
    {
	CommonTrace t = new NavTrace(this, "setDefaultTargetTables");
	int n = tables.size();
	// the vector may be empty
	if (n > 0) {
	    // Index 0 is taken as the mappable table and index 1 as the expected-values table, the
	    // same order getDefaultTargetTables produces. Elements past index 1 get no role.
	    outputTable = (Table)tables.elementAt(0);
	} else {
	    outputTable = null;
	}
	if (n > 1) { 
	    expectedValuesOutputTable = (Table)tables.elementAt(1);
	} else {
	    expectedValuesOutputTable = null;
	}
	// Called after both role fields are set.
	setTargetTables(tables);
	paramTrace("setDefaultTargetTables");
	t.x();
    }

    public Object getMappableTable()
    {
	CommonTrace t = new NavTrace(this, "getMappableTable");
	if (outputTable == null)
	{
	    t.write("Returning null for the mappable table");
	}
	else
	{
	    t.write("Returning >" + outputTable.getQualifiedName() + 
		    "< for the mappable table");
	}	    
	t.x();
	// May be null when no target holds the mappable role.
	return outputTable;
    }

    public Hashtable getColumnMapping()
    {
	// Pairs columns by position up to the shorter list. With 3 mappable columns and 2 target
	// columns, only positions 0 and 1 are mapped. With no output table the result is empty.
	Hashtable h = new Hashtable();
	if (outputTable != null)
	{
	    Vector mappable = getMappableColumns();
	    Vector target = getTargetColumns();
	    int n = Math.min(mappable.size(), target.size());
	    for (int i = 0; i < n; i++)
	    {
		// key is the target column, value is the generic
		// mappable column at the same position
		h.put(target.elementAt(i), mappable.elementAt(i));
	    }
	    return h;
	}
	else
	{
	    return h;
	}
    }
 
    public boolean readOnlyColumnMapping()
    {
	return true; 
    }

    public void setMappableDataResource(DataResource resource)
    {
	CommonTrace t = new NavTrace(this, "setMappableDataResource");
	// it may be the case that outputTable is already resource
	t.write(myInstance + " old references:");
	t.write("output table is " + 
		((outputTable == null) ? "null" : outputTable.getQualifiedName()));
	t.write("expected values output table is " + 
		((expectedValuesOutputTable == null) ? "null" : expectedValuesOutputTable.getQualifiedName()));
	// If resource is null, outputTable becomes null, and getOtherTable(null) then gives the
	// expected-values role to the sole target when there is exactly one.
	outputTable = (Table)resource;
	expectedValuesOutputTable = getOtherTable(outputTable);
	t.write("new references:");
	t.write("output table is " + 
		((outputTable == null) ? "null" : outputTable.getQualifiedName()));
	t.write("expected values output table is " + 
		((expectedValuesOutputTable == null) ? "null" : expectedValuesOutputTable.getQualifiedName()));
	t.x();
    }

    public VWRC validateNewSources(Vector sources) 
    {
	VWRC vwrc = super.validateNewSources(sources);
	// The extra check runs only when the superclass found no error. An empty source list is
	// returned as is, and only the first source is examined.
	if (!vwrc.hasError())
	{
	    if (sources.isEmpty())
	    {
		return vwrc;
	    }
	    DataResource source = (DataResource)sources.elementAt(0);
	    Vector columns = source.getColumnList();
	    Column col;
	    boolean foundNumericColumn = false;
	    // Scans from the last column and stops at the first numeric one. The scan direction does
	    // not change the result, only whether any numeric column exists.
	    for (int i = columns.size()-1; i >= 0; i--)
	    {
		col = (Column)columns.elementAt(i);
		if (col.isNumeric())
		{
		    foundNumericColumn = true;
		    break;
		}
	    }
	    if (!foundNumericColumn)
	    {
		// Two messages are added when the source has no numeric column at all.
		addFormattedMessageToVWRC(DVWStringPool.get(421), 
					  source.getQualifiedName(), vwrc);
		vwrc.addMessageText(DVWStringPool.get(424));
	    }
	    return vwrc;
	}
	return vwrc;
    }

    //
    // generic methods involving superclass implementation
    //

    // the expected and names column parameters are accepted as valid
    // once either of these two columns is chosen
    protected VWRC isParameterValidForMode(int parmNum, int mode)
    {
	// Once either the expected column or the names column is set, both of their parameters pass
	// with a new VWRC, skipping the superclass check. All other parameters, and the case where
	// both are null, go to the superclass.
	if ((parmNum == PARM_EXPECT_COL || parmNum == PARM_NAMES_COL) &&
	    (expectedColumn != null || namesColumn != null))
	{
	    return new VWRC();
	}
	return super.isParameterValidForMode(parmNum, mode);
    }

    protected VWRC validateTargetsStatusChangeTo(int newStatus)
    {
	CommonTrace t = new NavTrace(this, "validateTargetsStatusChangeTo");
	VWRC vwrc = dummyVWRC();

	// moving to development, no need to check targets
	if (newStatus == 1)
	{
	    t.write("newLevel is development, no need to check targets");
	    t.x();
	    return vwrc;
	}
	
	// catch errors related to problems resulting from parameter validations
	Vector tables = getTargetTables();
	// A null or empty target list gives the one-or-two-targets message.
	if (tables != null && !tables.isEmpty())
	{
	    // Target rules apply only when an expected-values table exists: a mappable table must also
	    // exist, a names column must be chosen, and no expected column may be chosen.
	    if (expectedValuesOutputTable != null)
	    {
		t.write("Table >" + expectedValuesOutputTable.getQualifiedName() + 
			"< selected as the expected values output table");
		if (outputTable == null)
		{
		    addFormattedMessageToVWRC(STR_PARM_INVALID, (String)getParameterNames().elementAt(PARM_EXPECT_TBL), getStepName(), vwrc);
		    t.write("No (mappable) output table exists, step cannot run");
		}
		// Both problems can be reported together. For example, names column null and expected
		// column set adds both messages, then the remove-table message.
		if (namesColumn == null || expectedColumn != null)
		{
		    t.write("Some column selections are invalid for producing an expected values output table");
		    if (namesColumn == null)
		    {
			t.write("No names column selected, cannot produce expected values output table without a column of column names");
			vwrc.addMessageText(STR_NO_NAMES_COL);
		    }
		    if (expectedColumn != null)
		    {
			t.write("Column >" + expectedColumn.getQualifiedName() + 
				"< selected as the expected values column, cannot produce expected values output table when expected values are provided");
			vwrc.addMessageText(STR_EXPECT_FREQ);
		    }
		    addFormattedMessageToVWRC(STR_REMOVE_XPECT_TBL, expectedValuesOutputTable.getName(), vwrc);
		}
	    }
	}
	else
	{
	    addFormattedMessageToVWRC(STR_ONE_OR_TWO, getStepName(), vwrc);
	    t.write("No targets found, must have one or two target tables, step cannot run");
	}

	t.x();
	return vwrc;
    }


    //
    // private methods
    //

    // method handles verification of nulls on call, assume other is
    // one of the targets
    private Table getOtherTable(Table other)
    {
	// With targets [A, B] and other B, indexOf gives 1, and 1-1 = 0 returns A. With the single
	// target [A] and other null, A is returned. Every other case, including other not among two
	// targets, gives null.
	Vector tables = getTargetTables();
	if (tables.size() == 2 && other != null && tables.contains(other))
	{
	    return (Table)tables.elementAt(1-tables.indexOf(other));
	}
	if (tables.size() == 1 && other == null)
	{
	    return (Table)tables.elementAt(0);
	}
	return null;
    }

    // this method ensures that parameter values of type Column are 
    // stored as strings
    private void setInputColumnParameter(int parmPosition, Column column)
    {
        // A null column is stored as an empty string, which finishedInitialization treats as "no
        // column selected".
        String name = (column == null) ? "" : column.toString();
	setParamValueAt(parmPosition, name);
	return;
    }

    // A source table change has occurred; refresh the column lists, or
    // clear the column selections when there is no source table
    private void updateSourceDependentState()
    {
	CommonTrace t = new NavTrace(this, "updateSourceDependentState");
	Table sourceTable = (Table)getSourceTable();

	if (sourceTable == null)
	{
	    t.write("No source table, clearing some state variables");
	    sourceColumns.removeAllElements();
	    availableColumns.removeAllElements();
	    rowdefColumn = null;
	    namesColumn = null;
	    observedColumn = null;
	    expectedColumn = null;
	}
	else
	{
	    t.write("Using column list from source table >" + 
		    sourceTable.getQualifiedName() + "<");
	    // Shallow clones: removeElement on availableColumns changes neither sourceColumns nor the
	    // table's own list, though the Column objects are shared. In this branch the four
	    // selected-column fields are left as they are.
	    sourceColumns = (Vector)sourceTable.getColumnList().clone();
	    availableColumns = (Vector)sourceColumns.clone();
	}
	t.x();
    }

    // updates the state of all four parameters that take columns selections
    // as values in the list vector.  Some of the columns could be null
    // and the method handles this properly. Recall, that columns may be
    // null if an error occurred during the setting of the internal columns
    // or if the user has removed the source table
    private void updateColumnSelectionParams()
    {
	CommonTrace t = new NavTrace(this, "updateColumnSelectionParams");
	t.write("Updating the parameter vector for all four column selection parameters");
	// Writes all four parameters, storing an empty string for each null field.
	setInputColumnParameter(PARM_ROWDEF_COL, rowdefColumn);
	setInputColumnParameter(PARM_NAMES_COL, namesColumn);
	setInputColumnParameter(PARM_DATA_COL, observedColumn);
	setInputColumnParameter(PARM_EXPECT_COL, expectedColumn);
	t.x();
	return;
    }


    // DEGREES_OF_FREEDOM, CHI_SQUARE, P_VALUE
    private static Vector getOutputTableColumnFormat()
    {
	Vector v = new Vector();
	Column c;
	// seq numbers the columns 1, 2 and 3 in the order they are added.
	int seq = 1;

	c = new Column();
	c.setTransID(TRANSID_DF);
	c.setName("DEGREES_OF_FREEDOM");
	c.setShortDesc(SHORTDESC_DF);
	c.setDataType("INTEGER");
	c.setSeqNum(seq++);
	v.addElement(c);

	c = new Column();
	c.setTransID(TRANSID_CHI);
	c.setName("CHI_SQUARE");
	c.setShortDesc(SHORTDESC_CHI);
	c.setDataType("DOUBLE");
	c.setSeqNum(seq++);
	v.addElement(c);

	c = new Column();
	c.setTransID(TRANSID_PVALUE);
	c.setName("P_VALUE");
	c.setShortDesc(SHORTDESC_PVALUE);
	c.setDataType("DOUBLE");
	c.setSeqNum(seq++);
	v.addElement(c);

	return v;
    }

    // produce an expected values output table
    private Vector getExpectedValuesOutputTableColumnFormat()
    {
	Vector v = new Vector();
	Column c;
	int seq = 1;
	int len;

	c = new Column();
	c.setName("ROWCOL");
	c.setDataType("VARCHAR");
	c.setIsText(true);
	// ROWCOL takes its short description and length from the row-definition column, using 64 when
	// that length is not positive. For example, a source length of 0 gives 64 and 20 gives 20.
	if (rowdefColumn != null)
	{
	    c.setShortDesc(rowdefColumn.getShortDesc());
	    len = rowdefColumn.getLength();
	    if (len > 0)
	    {
		c.setLength(len);
	    }
	    else
	    {
		c.setLength(64);
	    } 
	}
	else
	{
	    c.setShortDesc(""); // not NA since this is a string type
	    c.setLength(64);
	}
	c.setSeqNum(seq++);
	v.addElement(c);

	c = new Column();
	c.setName("COLCOL");
	c.setDataType("VARCHAR");
	c.setIsText(true);
	// COLCOL follows the same rules using the names column.
	if (namesColumn != null)
	{
	    c.setShortDesc(namesColumn.getShortDesc());
	    len = namesColumn.getLength();
	    if (len > 0)
	    {
		c.setLength(len);
	    }
	    else
	    {
		c.setLength(64);
	    } 
	}
	else
	{
	    c.setShortDesc(""); // not NA since this is a string type
	    c.setLength(64);
	}
	c.setSeqNum(seq++);
	v.addElement(c);

	// DATACOL and EXPCOL always get sequence numbers 3 and 4, with fixed types and descriptions
	// not taken from any source column.
	c = new Column();
	c.setName("DATACOL");
	c.setShortDesc(SHORTDESC_OBS);
	c.setDataType("INTEGER");
	c.setSeqNum(seq++);
	v.addElement(c);

	c = new Column();
	c.setName("EXPCOL");
	c.setShortDesc(SHORTDESC_EXP);
	c.setDataType("DOUBLE");
	c.setSeqNum(seq++);
	v.addElement(c);

	return v;
    }

}
