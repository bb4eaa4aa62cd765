/*
 * Row object for the server properties table. It holds an option name, its setting and the owning
 * server, and hands the first two to the table through getData in the order given by
 * ServerPropertiesDialog.COLUMN_ORDER. Rows are read-only, because setData ignores edits.
 * getColumns, getActions and getFullName only print a trace line and return null.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import navigator.NavTrace;

public class ServerPropertiesObject implements ObjectDataInterface
{
	private String option = "";
	private String setting = "";
	private Object serverObject;

	public ServerPropertiesObject(String option, String setting, Object serverObject)
	{
		CommonTrace trc = new NavTrace(this, "ServerPropertiesObject(String, String, Object)");
		setOption(option);
		setSetting(setting);
		setServerObject(serverObject);

		trc.x();
	}

	/**
	 * The body is empty, so edits made in a table cell are discarded.
	 */
	public void setData(Object value, int column)
	{
	}

	/**
	 * Positions come from COLUMN_ORDER, which has two entries. If data has 3 slots, the first two
	 * are filled, the third index throws, and the catch returns with that slot left unset.
	 */
	public void getData(Object[] data, Object container)
	{
		try
		{
			for (int i = 0; i < data.length; i++)
				switch (ServerPropertiesDialog.COLUMN_ORDER[i])
				{
					case 0:
						data[i] = getOption();
						break;
					case 1:
						data[i] = getSetting();
				}/* end switch */
		}/* end try */
		catch (Exception e)
		{
			return;
		}
	}

	public ContainerColumn[] getColumns(Object parent)
	{
		System.out.println("serverpropertiesobject.getColumns");
		return null;
	}

	public ObjectAction[] getActions()
	{
		System.out.println("serverpropertiesobject.getActions");
		return null;
	}

	public String getFullName()
	{
		System.out.println("serverpropertiesobject.getFullName");
		return null;
	}

	public String getOption()
	{
		return option;
	}

	public void setOption(String option)
	{
		this.option = option;
	}

	public String getSetting()
	{
		return setting;
	}

	public void setSetting(String setting)
	{
		this.setting = setting;
	}

	public Object getServerObject()
	{
		return serverObject;
	}

	public void setServerObject(Object serverObject)
	{
		this.serverObject = serverObject;
	}

}
