/*
 * Holds one subscription column's settings as an item shown in a container table. getColumns
 * defines four display columns, and getData fills them in the same order: primary-key flag,
 * original name, column name and subscribe flag. setData has an empty body, so edits made in the
 * table are not written back to the fields. The Class objects used as column types are loaded once
 * and then cached in static fields shared by every instance.
 */
package repl;

import com.ibm.extend.awt.ContainerItem;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

public class DPSubColumn extends ContainerItem implements ObjectDataInterface
{
	private boolean iPrimaryKey;
	private String iColumnName;
	private boolean iSubscribe;
	private String iTargetOwner;
	private String iTargetTable;
	private String iOriginalName;
	private String iOriginalOwner;
	private String iOriginalTable;
	private String iColumnType;
	private String iExpression;
	private boolean iEnableDataUpdate;
	private boolean iMaster;
	private boolean iLOBcolumn;
	private boolean iDatalinkColumn;

	public DPSubColumn(boolean pk, String column, boolean subscribe,
				String targetOwner, String targetTable, String orName, String orOwner, String orTable, String expr,
				String type, boolean enable, boolean master, boolean lob, boolean datalnk)
	{
		super(null, "Subscription column");
		iPrimaryKey = pk;
		iColumnName = column;
		iSubscribe = subscribe;
		iTargetOwner = targetOwner;
		iTargetTable = targetTable;
		iOriginalName = orName;
		iOriginalOwner = orOwner;
		iOriginalTable = orTable;
		iColumnType = type;
		iExpression = expr;
		iMaster = master;
		iLOBcolumn = lob;
		iDatalinkColumn = datalnk;
	}

	/**
	 * Makes no explicit super call with a title, and every field keeps its default of null or
	 * false until a setter assigns it.
	 */
	public DPSubColumn()
	{
	}

	/**
	 * Clears the string references, then runs the superclass finalizer and discards any Throwable
	 * it throws.
	 */
	public void finalize()
	{
		iColumnName = null;
		iTargetOwner = null;
		iTargetTable = null;
		iOriginalName = null;
		iOriginalOwner = null;
		iOriginalTable = null;
		iColumnType = null;
		iExpression = null;
		try
		{
			super.finalize();
		}
		catch (Throwable t)
		{

		}
	}

	public boolean getPrimaryKey()
	{
		return iPrimaryKey;
	}

	public void setPrimaryKey(boolean value)
	{
		iPrimaryKey = value;
	}

	public boolean getSubscribe()
	{
		return iSubscribe;
	}

	public void setSubscribe(boolean value)
	{
		iSubscribe = value;
	}

	public String getColumnName()
	{
		return iColumnName;
	}

	public void setColumnName(String name)
	{
		iColumnName = name;
	}

	public String getOriginalName()
	{
		return iOriginalName;
	}
	
	public String getColumnType()
	{
		return iColumnType;
	}
	
	public void setColumnType(String type)
	{
		iColumnType = type;
	}
	
	public String getSQLExpr()
	{
		return iExpression;
	}
	
	public void setSQLExpr(String expr)
	{
		iExpression = expr;
	}
	
	public boolean isMaster()
	{
		return iMaster;
	}
	
	public boolean isLOBcolumn()
	{
		return iLOBcolumn;
	}
	
	public boolean isDatalinkColumn()
	{
		return iDatalinkColumn;
	}

	/**
	 * Callers get null, meaning this item offers no actions.
	 */
	public ObjectAction[] getActions()
	{
		return null;
	}

	public String getFullName()
	{
		return null;
	}

  public ContainerColumn[] getColumns(Object context)
  {
		// The order of these four columns must match the indexes written by getData. Changing one
		// without the other puts data under the wrong heading.
		return new ContainerColumn[]
		{
			 // primary key, orig column name, selected column, subscribed columns
			new ContainerColumn(ReplStringPool.get(48),
					(jCheckBoxClass != null ? jCheckBoxClass : (jCheckBoxClass = classForName("javax.swing.JCheckBox")))),
			new ContainerColumn(ReplStringPool.get(66),
					(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))),
			new ContainerColumn(ReplStringPool.get(16),
					(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")))),
			new ContainerColumn(ReplStringPool.get(78),
					(jCheckBoxClass != null ? jCheckBoxClass : (jCheckBoxClass = classForName("javax.swing.JCheckBox")))) // column is to be subscribed yes / no
    };
  }


  /**
   * The caller's array must have at least four slots. The argument context is not used.
   */
  public void getData(Object[] data, Object context)
  {
		// The flags are wrapped as Boolean objects for the check-box columns, while the two names
		// are passed as plain strings.
		data[0] = new Boolean(iPrimaryKey);
		data[1] = iOriginalName;
		data[2] = iColumnName;
		data[3] = new Boolean(iSubscribe);
	}

  public void setData(Object data, int column)
  {
	}

	/**
	 * These fields start null and are filled on first use by getColumns. After that, every
	 * instance reuses the same Class objects.
	 */
	static Class jCheckBoxClass, stringClass;

	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so callers
	 * need no try block.
	 */
	static Class classForName(String name)
	{
		try
		{
			return Class.forName(name);
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}
	}


}
