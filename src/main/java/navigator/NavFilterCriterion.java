/*
 * Holds one condition as entered. A null operator or value is turned into an empty string, so
 * NavFilterCriteria.getSQLPart and isComplete can trim and compare them without null checks; the
 * column may stay null. isComplete tells whether the condition is worth building. The connector
 * decides in getSQLPart whether the condition joins with the criteria's operator or wraps all
 * earlier conditions.
 */
package navigator;

import common.ContainerColumn;

import java.io.Serializable;

/**
 * One condition of a NavFilterCriteria: a column, an operator (=, LIKE, IS NULL, BETWEEN ...)
 * and a value. A criterion added with addFilterCriterion also carries the connector (" AND " or
 * " OR ") that joins it to the conditions before it.
 */
public class NavFilterCriterion implements Serializable
{
	private static final long serialVersionUID = 2519847062112475153L;

	public ContainerColumn column;
	public String op;
	public String value;
	/**
	 * Connector to the conditions before this one; null for the conditions of the filter
	 * dialog, which are joined by the criteria's own operator.
	 */
	protected String connector;

	/**
	 * @param column column the condition is on
	 * @param op operator
	 * @param value value text as the user entered it
	 */
	public NavFilterCriterion(ContainerColumn column, String op, String value)
	{
		this(column, op, value, null);
	}

	/**
	 * @param column column the condition is on
	 * @param op operator
	 * @param value value text as the user entered it
	 * @param connector " AND " or " OR "
	 */
	public NavFilterCriterion(ContainerColumn column, String op, String value, String connector)
	{
		this.column = column;
		this.op = (op == null) ? "" : op;
		this.value = (value == null) ? "" : value;
		this.connector = connector;
	}

	/**
	 * Return the column. Columns of the filter dialogs are NavCatalogColumns.
	 */
	public NavCatalogColumn getColumn()
	{
		// Throws ClassCastException if the column is some other kind of ContainerColumn.
		return (NavCatalogColumn)column;
	}

	public String getOp()
	{
		return op;
	}

	public String getValue()
	{
		return value;
	}

	public String getConnector()
	{
		return connector;
	}

	/**
	 * True if the condition has a column, an operator and, unless the operator needs none, a
	 * value.
	 */
	public boolean isComplete()
	{
		if (column == null || op.length() == 0)
			return false;
		if (NavCatalogColumn.sqlNameOf(column).length() == 0)
			return false;
		// These operators need no value, so an empty value still counts as complete.
		if (op.equals("IS NULL") || op.equals("IS NOT NULL"))
			return true;
		// A value of blanks only counts as missing.
		return value.trim().length() > 0;
	}

	public String toString()
	{
		return NavCatalogColumn.sqlNameOf(column) + " " + op + " " + value;
	}
}
