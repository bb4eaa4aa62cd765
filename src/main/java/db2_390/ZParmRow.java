/*
 * Adapts one array of strings to the container's ObjectDataInterface. getData copies the array
 * into the caller's column buffer, and getColumns returns one seven-column heading set shared by
 * every row. The row offers no actions and no full name, and it ignores edits. getParmName reads
 * element 2 of the array.
 */
package db2_390;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

/**
 * ZParmRow holds one row of subsystem parameter data for display in a container.
 */
class ZParmRow implements ObjectDataInterface, D390StringPoolValues
{
	ZParmRow(String[] row, boolean ip)
	{
		columns = row;
		installPanelStyle = ip;
	}

	public void getData(Object[] _columnData, Object host)
	{
		// Copies columns.length entries, so the caller's buffer must be at least that long;
		// otherwise ArrayIndexOutOfBoundsException is thrown.
		for (int i = 0; i < columns.length; i++)
			_columnData[i] = columns[i];
	}
	// setData not required.
	public void setData(Object _value, int _columnIndex) {}

	public ContainerColumn[] getColumns(Object host)
	{
		return columnNames;
	}

	public ObjectAction[] getActions()
	{
		return null;
	}
	
	public String getFullName()
	{
		return null;
	}

	public String getParmName()
	{
		// Needs at least three elements in the row; a shorter array throws
		// ArrayIndexOutOfBoundsException.
		return columns[2];
	}

	// Named Columns
	static final ContainerColumn[] columnNames =
	{
	  new ContainerColumn(D390StringPool.get(818), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
		new ContainerColumn(D390StringPool.get(819), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
		new ContainerColumn(D390StringPool.get(820), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
		new ContainerColumn(D390StringPool.get(821), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
		new ContainerColumn(D390StringPool.get(817), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
		new ContainerColumn(D390StringPool.get(818), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
		new ContainerColumn(D390StringPool.get(821), (ZParmRow.stringClass != null) ? ZParmRow.stringClass : (ZParmRow.stringClass = classForName("java.lang.String"))),
	};

	String[] columns;
	boolean installPanelStyle;
	/**
	 * Caches the String class for the heading array. It has no initializer, so the value set
	 * during static initialization stays.
	 */
	static Class stringClass;
	static Class classForName(String _s)
	{
		try { return Class.forName(_s); }
		catch (ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}
}
