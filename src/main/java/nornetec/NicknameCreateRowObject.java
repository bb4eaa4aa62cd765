/*
 * Wraps one Object[] as a table row behind ObjectDataInterface. getData copies its cells into the
 * caller's array, and toString labels each cell by index. The remaining interface methods return
 * empty values or do nothing.
 */
package nornetec;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import navigator.NavTrace;

// row data of the editable table used for creating nicknames

public class NicknameCreateRowObject implements ObjectDataInterface
{
	
    /**
     * Row cells; NicknameCreateEditDialog reads index 1 as the Nickname.
     */
    private Object[] object = new Object[0]; 


    public NicknameCreateRowObject(Object[] object)
    {
		CommonTrace trace = new NavTrace(this, "NicknameCreateRowObject(Object[])");

        setObject(object);
        
        trace.x();
    }
    

    public Object[] toArray()
    {
        return getObject();
    }

	
	/**
	 * Copies cells by position. Exceptions are swallowed, so if cells is longer than the row,
	 * copying stops at the first missing index and earlier cells stay filled.
	 */
	public void getData(Object[] cells, Object object)
	{
		try
		{
			for (int i = 0; i < cells.length; i++)
				cells[i] = getObject()[i];
		}

		catch (Exception exception)
		{
		}
	}
	

    public void setData(Object object, int cells)
    {
    }


    public String getFullName()
    {
        return "";
    }


    public ContainerColumn [] getColumns(Object object)
    {
        return null;
    }


    public ObjectAction [] getActions()
    {
        return null;
    }


    /**
     * Labels each cell; e.g. ["a", 5] gives "[0] a [1] 5 ".
     */
    public String toString()
    {
		String rowData = "";
		Object[] cellData = toArray();
		
		for (int i = 0; i < cellData.length; i++)
			rowData += "[" + i + "] " + cellData[i] + " ";

    	return rowData;
    }


    public Object[] getObject()
    {
        return this.object;
    }


    /**
     * Stores the caller's array reference as given.
     */
    public void setObject(Object[] object)
    {
        this.object = object;
    }
}
