/*
 * Stand-in for the outside library class com.ibm.sqlassist.support.ColumnSelectorItem, written
 * from the program's callers (zallatec.ReplicationParmPanel): a column offered by the expression
 * builder, with the table it belongs to.
 */
package com.ibm.sqlassist.support;

public class ColumnSelectorItem
{
	private final String table;
	private final String column;

	/**
	 * @param table the table (or correlation name) of the column, or null
	 * @param column the column name as it is written in SQL
	 */
	public ColumnSelectorItem(String table, String column)
	{
		this.table = table;
		this.column = column;
	}

	public String getTable()
	{
		return table;
	}

	public String getColumn()
	{
		return column;
	}

	/** "TABLE.COLUMN", or the column alone when there is no table. */
	public String toString()
	{
		return table == null || table.length() == 0 ? column : table + "." + column;
	}
}
