package navigator;

import common.ObjectNameInterface;

import java.io.Serializable;

import javax.swing.Icon;

/**
 * All Navigator objects implement this interface.
 */              

public interface NavObject extends NavConstants, ObjectNameInterface, Serializable 
{
	/**
	 * Serialization reads serialVersionUID only from a field declared in the class itself. This
	 * interface constant therefore does not fix the UID of implementing classes.
	 */
	public static final long serialVersionUID = 7770110199411358652L;
	
	/**
	 * Return a custom value for this object.
	 * @return custom value
	 */
	public int getCustom();

	/**
	 * Return the Filter Criteria if any
	 * @return Filter Criteria
	 */
	public NavFilterCriteria getPrefilterCriteria();


	/**
	 * Set the Filter Criteria
	 * @param filter criteria
	 */
	public void setPrefilterCriteria(NavFilterCriteria filter);
	
    /**
     * Return the name of this object.
     * @return name of the object
     */
	public String getName();
	
	
    /**
     * SetName is used to allow for changing the display name of this NavObject.
     * @param name Name to use for display in Navigator tree node and any list children
     */
	public void setName(String name);
	
	/**
	 * Return the icon for the given state (the tree renderer passes 1 when selected, 0 otherwise).
	 * @param isTreeCell return icon type.
	 * @return Icon
	 */
	public Icon getIcon(int isTreeCell);

	/**
	 * Popup actions to be displayed.
	 * @return NavAction
	 */
	public NavAction[] getPopupActions();
	
	// method to get the scope being run against. Can be null if scope not associated with the nav object.
	
	public Object getScope();
}
