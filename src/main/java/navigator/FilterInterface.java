package navigator;

import common.ContainerColumn;

/**
 * An object whose children can be filtered. The filter dialogs read the catalog columns the
 * user can filter on, and the characters used to quote and escape values.
 */
public interface FilterInterface
{
	/**
	 * Return the columns the user can filter on.
	 * @param filter the object being filtered
	 * @param className class name of the objects to filter
	 * @return the catalog columns
	 */
	public ContainerColumn[] getCatalogColumns(FilterInterface filter, String className);

	/**
	 * Return the scope of the objects, may be null.
	 */
	public Object getScope();

	/**
	 * Return the character that delimits values in SQL.
	 */
	public char getDelimiter();

	/**
	 * Return the escape character for LIKE patterns, blank if none.
	 */
	public char getEscCh();
}
