package perfmon;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

/**
 * This class represents one item in the vector of monitored objects.  One has a ListMonitoredObjectsPanel, which contains
 * a GenericObjectVector that consists of objects of this type.
 */
public class ListMonitoredObject extends GenericContainableObject {
	
	/**
	 * The heading is fetched once per instance, and both getDetailHeadings and getColumns use it,
	 * so the table and detail views keep the same title.
	 */
	private final String objNameHeading = MonStringPool.get(33);
	private String objName;
	private PMObject pmObject;
	private ProfileIdentifier profileIdentifier;
	/**
	 * Filled lazily by getColumns and shared by all instances. Two threads racing on the first
	 * call would both store the same String class, so the race does no harm.
	 */
	static java.lang.Class stringClass;
	
	/**
	 * Returns the name of this monitored object.
	 */
	public String getObjName() {
		return objName;
	}
	
	/**
	 * Returns the PMObject associated with this monitored object.
	 */
	public PMObject getPMObject() {
		return pmObject;
	}
	
	/**
	 * Returns the profile identifier associated with this monitored object.
	 */
	public ProfileIdentifier getProfileIdentifier() {
		return profileIdentifier;
	}
	
	/**
	 * Sets the name for this monitored object.
	 */
	public void setObjName(String objName) {
		this.objName = objName;
	}
	
	/**
	 * Sets the PMObject associated with this monitored object.
	 */
	public void setPMObject(PMObject pmObject) {
		this.pmObject = pmObject;
	}
	
	/**
	 * Sets the profile identifier associated with this monitored object.
	 */
	public void setProfileIdentifier(ProfileIdentifier profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}
	
	/**
	 * Returns the detail strings for this monitored object.
	 *
	 * @return String[] - The detail strings.
	 */
	public String[] getDetailStrings() {
		// One element only; index 0 here pairs with index 0 of getDetailHeadings.
		String[] detailStrings = new String[1];
		detailStrings[0] = objName;
		return detailStrings;
	}
	
	/**
	 * Returns the detail headings for this monitored object.
	 *
	 * @return String[] - The detail headings.
	 */
	public String[] getDetailHeadings() {
		String[] detailHeadings = new String[1];
		detailHeadings[0] = objNameHeading;
		return detailHeadings;
	}
	
	/**
	 * Returns no name for this Monitored Object.
	 *
	 * @return String - always null.
	 */
	
	public String getName() {
		// Callers get no name from here; the displayed text comes from getObjName.
		return null;
	}

	  /**
	   * Method to retrieve an array of all the data for this object.
	   * @param dataObj an Object[] to hold the data in.
	   */
	  public void getData(Object[] dataObj, Object objFlag) {
	    // Only slot 0 is written, so dataObj needs a length of at least 1. objFlag is ignored.
	    dataObj[0] = objName;
	  }

	  /**
	   * Method to retrieve the ContainerColumn objects that represent the data
	   * for this object.
	   * @param tableType Not used.
	   * @return An array of ContainerColumn objects which represent the data for
	   * this object.
	   */
	  public ContainerColumn[] getColumns(Object tableType) {
	    ContainerColumn[] columns =
	        new ContainerColumn[1];
	    // One String column, which matches the String that getData puts in slot 0.
	    columns[0] = new ContainerColumn(objNameHeading,
	                                     (stringClass != null ? stringClass : (stringClass =
	        loadClass("java.lang.String"))), 40);
	    return columns;
	  }
	
	/**
	 * Gets the actions for this monitored object.
	 *
	 * @return ObjectAction[] - always null.
	 */
	public ObjectAction[] getActions() {
		return null;
	}
	
	/**
	 * Turns the checked ClassNotFoundException into an Error, so getColumns can call this inline
	 * without a try block.
	 */
	static Class loadClass(java.lang.String className) {
	    try {
	      return Class.forName(className);
	    }
	    catch (ClassNotFoundException e) {
	      throw new NoClassDefFoundError(e.getMessage());
	    }
	  }
}
