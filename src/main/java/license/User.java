/*
 * Abstract base for a named user shown in a container. getUserName and getName both return the
 * constructor's name, subclasses supply detail headings, and the column set is shared by every
 * User.
 */
package license;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;
import common.ObjectNameInterface;

import calbefen.GenericContainableObject;

import javax.swing.Icon;

import navigator.NavTrace;

/**
 * Class User
 * Defines the contents of a user object
 */
public abstract class User extends GenericContainableObject implements ObjectNameInterface {
    private String username;
    /**
     * Static, so setColumns called on any instance replaces the columns returned by all users of
     * every subclass.
     */
    private static ContainerColumn columns[];


    /*
     * Constructor
     */
    public User(String userName) {
        username = userName;
    }

	public String getUserName() {
		return username;
	}

	public abstract String[] getDetailHeadings();

	public String[] getDetailStrings() {
		CommonTrace ct = new NavTrace(this,"getDetailStrings");
		// The default details are two empty strings.
		String ret[] = {"",""};
		ct.x();
		return (ret);
	}
	
	public ContainerColumn[] getColumns(Object columnFamily)
	{
	    return columns;
	}
	
    protected void setColumns(ContainerColumn[] obj)
	{ 
	    columns = obj;
	}
	
    /** 
 	* Interface Implementations  ObjectNameInterface
 	*/
	public String getName() {
		return username;
    }
            
   	public Icon getIcon() {
		return null;
    }
                    
    public ObjectAction[] getActions() {
		return null;
    }
}
