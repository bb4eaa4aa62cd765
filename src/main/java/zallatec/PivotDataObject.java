package zallatec;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

/**
 * Holds the data for the row in the pivot data table.
 *
 */
public class PivotDataObject implements ObjectDataInterface, DVWStringPoolValues
{
	/** Contains the header columns of the pivot data table. */
	protected static ContainerColumn[] detailColumns;

	/** Indicates the number of total columns per row. */
	private int numOfColumns;

	/** Collection of all column values of this row. */
	private Object[] myColumn;

	/**
	 * Creates a PivotDataObject object.
	 * @param numOfColPerRow The number of pivot group columns of the row.
	 */
	PivotDataObject(int numOfColPerRow)
	{
		// Adjust the number of columns per row
		if (numOfColPerRow < 0)
			numOfColPerRow = 0;

		// One extra column holds the data value at index 0, so 3 pivot groups give 4 columns. A
		// negative count becomes 0, leaving only that column.
		numOfColumns = numOfColPerRow + 1;

		// Create the place holder for the header
  		detailColumns = new ContainerColumn[numOfColumns];

		// detailColumns is static, so every constructor call replaces the headers shared by all
		// rows. All rows therefore report the column count of the most recently created row.
		detailColumns[0] = new ContainerColumn(DVWStringPool.get(835), Column.class, 20);

  		for (int i = 1; i < numOfColumns; i++)
  			detailColumns[i] = new ContainerColumn(new StringBuffer(String.valueOf(DVWStringPool.get(836))).append("_").append(i).toString(), Column.class, 20);

		// Create the place holder for the data
		myColumn = new Object[numOfColumns];

		// Empty strings let getMissingInfo and getRowString cast every value to String.
		for (int i = 0; i < numOfColumns; i++)
			myColumn[i] = new String();
	}

	/**
	 * Creates a PivotDataObject.
	 * @param numOfColPerRow The number of pivot group columns of the row.
	 * @param currentRow Contains the row for reading values and setting the value of this row.
	 */
	PivotDataObject(int numOfColPerRow, PivotDataObject currentRow)
	{
		// Adjust the number of columns per row
		if (numOfColPerRow < 0)
			numOfColPerRow = 0;

		numOfColumns = numOfColPerRow + 1;

		// Create the place holder for the header
  		detailColumns = new ContainerColumn[numOfColumns];

		detailColumns[0] = new ContainerColumn(DVWStringPool.get(835), Column.class, 20);

  		for (int i = 1; i < numOfColumns; i++)
  			detailColumns[i] = new ContainerColumn(new StringBuffer(String.valueOf(DVWStringPool.get(836))).append("_").append(i).toString(), Column.class, 20);

		// Set the value of myColumn to the same as the value in the rows for each respective columns
		int minColumn = (numOfColumns < currentRow.getNumOfColumns() ? numOfColumns : currentRow.getNumOfColumns());

		// Create the place holder for the data
		myColumn = new Object[numOfColumns];

		// Copies references from currentRow up to the smaller column count; any extra columns
		// start empty.
		for (int i = 0; i < minColumn; i++)
			myColumn[i] = currentRow.getDataAtColumn(i);

		for (int i = minColumn; i < numOfColumns; i++)
			myColumn[i] = new String();
	}

	/**
	 * Set the value of the column (string) for each element in the row.
	 * @param toSet column content to be set at the specified column order (index).
	 * @param columnNum the order or index of the column to be set.
	 */
	public void setData(Object toSet, int columnNum)
	{
		// columnNum must not be negative. An index at or above the column count is ignored and
		// reported.
		if (columnNum < numOfColumns)
			myColumn[columnNum] = toSet;
		else
			System.err.println("Error in PivotDataObject.setData(): Invalid column order: " + columnNum);
	}

	/**
	 * Copy the column values of this row into the given array.
	 * @param containerObjectArray the array receiving the column values
	 * @param anchor reference to the object display grid
	 */
	public void getData(Object[] containerObjectArray, Object anchor)
	{
		// containerObjectArray needs at least getNumOfColumns() slots.
		for (int i = 0; i < numOfColumns; i++)
			containerObjectArray[i] = myColumn[i];
	}

	/**
	 * Get the value for a specific column by passing its order.
	 * @param columnNum the order or index of the column whose value to retrieve.
	 * @return The column data at the specified column order (index).
	 */
	public Object getDataAtColumn(int columnNum)
	{
		// columnNum must not be negative. An index that is too large returns null.
		if (columnNum < numOfColumns)
			return myColumn[columnNum];
		else
		{
			// Can't do much INSIDE this class
			System.err.println("Error in PivotDataObject.getDataAtColumn(): Invalid column order: " + columnNum);
			return null;
		}
	}

	/**
	 * Returns the total number of columns in this instance.
	 * @return The total number of columns in this instance.
	 */
	public int getNumOfColumns()
	{
		return numOfColumns;
	}

	/**
	 * Returns the header columns used to display the pivot data.
	 * @param anchor the Object anchor of the display component.
	 * @return The column header array.
	 */
	public ContainerColumn[] getColumns(Object anchor)
	{
		return detailColumns;
	}

	/**
	 * Returns the actions that are valid for this object type.
	 * @return null for this implementation, since there is no actions associated with this object.
	 */
	public ObjectAction[] getActions()
	{
		return null;
	}

	/**
	 * Checks whether any information is missing from the row.
	 * @return true when there are one or more empty fields in the row, false otherwise.
	 */
	public boolean getMissingInfo()
	{
		for (int i = 0; i < numOfColumns; i++)
		{
			// Every value must be a non-null String. setData accepts any Object, and anything else
			// fails here with ClassCastException or NullPointerException.
			if (((String) myColumn[i]).trim().length() == 0)
				return true;
		}

		return false;
	}

	/**
	 * Returns the name of the row.
	 * @return The name of the row.
	 */
	public String getFullName()
	{
		return "PivotDataObject";
	}

	/**
	 * Returns the row content as one comma separated String.
	 * @return The row content as one String (without column names).
	 */
	public String getRowString()
	{
		// Joins the values with commas, e.g. "v,a,b". Column 0 must be a String.
		String rowContent = new String((String) myColumn[0]);

		for (int i = 1; i < numOfColumns; i++)
			rowContent += "," + myColumn[i];

		return rowContent;
	}
}
