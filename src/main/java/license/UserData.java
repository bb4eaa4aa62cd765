/*
 * Table data for a list of users. Users are appended to a Vector, the row count is its size, and
 * each instance holds its own column definitions.
 */
package license;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectDataInterface;

import java.util.Vector;

public class UserData
    implements ObjectDataInterface
{
	Vector userVector = new Vector();
	private ContainerColumn[] columns;
	protected void setColumns(ContainerColumn[] obj)
	{
		columns = obj;
	}
	
	public User getUserAt(int indx)
	{
		return (User) userVector.elementAt(indx);
	}
	public void setData(Object obj, int i)
	{		
	}


	public String getFullName()
	{
	    return null;
	}

	public void setValueAt(Object obj, int i, int j)
	{
	}

	public int getColumnCount()
	{
	    return 0;
	}

	public void addUser(User user)
	{
		userVector.addElement(user);
	}

	
	public int getRowCount()
	{
	    return userVector.size();
	}

	public void getData(Object aobj[], Object obj)
	{
		// Copies the column definitions, not user values, into aobj. setColumns must have been
		// called first, and aobj needs at least columns.length slots.
		for(int i = 0; i < columns.length; i++){
			aobj[i] = columns[i];
		}
	}

	
    public ContainerColumn[] getColumns(Object columnFamily)
    {
		return columns;
	}

    public ObjectAction[] getActions()
    {
        return null;
    }
}
