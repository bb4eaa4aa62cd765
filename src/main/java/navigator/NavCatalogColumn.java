/*
 * Describes a details column that also names the catalog column used when a filter is turned into
 * SQL, and records whether the column may be filtered or sorted on. The constructors chain so that
 * each one sets only the extra values it takes. The static helpers let SQL-building code treat any
 * ContainerColumn uniformly: sqlNameOf gives the catalog name or heading, and isCharacterColumn
 * tells whether values are quoted.
 */
package navigator;

import common.ContainerColumn;

/**
 * A details column of a navigator object that maps to a catalog column. Besides the heading and
 * the data class of a ContainerColumn it keeps the name of the catalog column (used when a
 * filter on the column is turned into SQL) and whether the user can filter on it.
 */
public class NavCatalogColumn extends ContainerColumn
{
	/** catalog column name; the heading is used when null */
	protected String sqlName;
	/** true if the column is offered in the filter dialogs */
	protected boolean filterColumn = true;
	/** false for columns (long texts) the list is not sorted by */
	protected boolean sortable = true;

	public NavCatalogColumn(String name, Class columnClass)
	{
		// Defaults apply: no catalog name, so the heading is used, and the column is both
		// filterable and sortable.
		super(name, columnClass);
	}

	public NavCatalogColumn(String name, Class columnClass, int width)
	{
		super(name, columnClass, width);
	}

	public NavCatalogColumn(String name, Class columnClass, boolean filterColumn)
	{
		super(name, columnClass);
		this.filterColumn = filterColumn;
	}

	public NavCatalogColumn(String name, Class columnClass, boolean filterColumn, int width)
	{
		super(name, columnClass, width);
		this.filterColumn = filterColumn;
	}

	public NavCatalogColumn(String name, Class columnClass, String sqlName)
	{
		super(name, columnClass);
		this.sqlName = sqlName;
	}

	public NavCatalogColumn(String name, Class columnClass, String sqlName, int width)
	{
		super(name, columnClass, width);
		this.sqlName = sqlName;
	}

	public NavCatalogColumn(String name, Class columnClass, String sqlName, boolean filterColumn)
	{
		// The catalog name is set by the chained constructor first, and the filter flag is
		// overwritten afterwards.
		this(name, columnClass, sqlName);
		this.filterColumn = filterColumn;
	}

	public NavCatalogColumn(String name, Class columnClass, String sqlName, boolean filterColumn, int width)
	{
		this(name, columnClass, sqlName, width);
		this.filterColumn = filterColumn;
	}

	public NavCatalogColumn(String name, Class columnClass, String sqlName, boolean filterColumn, boolean sortable)
	{
		this(name, columnClass, sqlName, filterColumn);
		this.sortable = sortable;
	}

	/**
	 * A width below 1 keeps the default width.
	 */
	public NavCatalogColumn(String name, Class columnClass, String sqlName, boolean filterColumn, int width, boolean sortable)
	{
		this(name, columnClass, sqlName, filterColumn);
		// A width of 0 skips setSize, so the size stays whatever ContainerColumn gives by default.
		if (width > 0)
			setSize(width);
		this.sortable = sortable;
	}

	/**
	 * Return true if the user can filter on this column.
	 */
	public boolean isFilterColumn()
	{
		return filterColumn;
	}

	/**

	/**
	 * Return the catalog column name (the heading if none was given).
	 */
	public String getSQLName()
	{
		// A name of only blanks counts as none: with sqlName "  " the trimmed length is 0, so the
		// heading is returned.
		return (sqlName == null || sqlName.trim().length() == 0) ? getColumnName() : sqlName;
	}

	/**
	 * Return the name used for a column in SQL: the catalog name of a NavCatalogColumn, the
	 * heading of any other column, "" for none.
	 */
	static String sqlNameOf(ContainerColumn column)
	{
		String name = null;
		if (column instanceof NavCatalogColumn)
			name = ((NavCatalogColumn)column).getSQLName();
		else if (column != null)
			name = column.getColumnName();
		// A null column, or a null name, gives "" rather than null, so callers can concatenate the
		// result without checks.
		return name == null ? "" : name;
	}

	/**
	 * Return true if values of the column are quoted in SQL (everything but numbers and truth
	 * values).
	 */
	static boolean isCharacterColumn(ContainerColumn column)
	{
		// A column with no column or no class is treated as text and quoted.
		if (column == null)
			return true;
		Class c = column.getColumnClass();
		if (c == null)
			return true;
		// Integer and BigDecimal are Number subclasses and Boolean is excluded directly, so these
		// give false (unquoted); String or Date gives true.
		return !(Number.class.isAssignableFrom(c) || c == Boolean.class);
	}
}
