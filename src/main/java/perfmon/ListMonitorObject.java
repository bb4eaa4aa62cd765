/*
 * Holds the five display texts of one monitor profile entry (name, description, status, creator,
 * levels), together with the profile and its identifier, and hands them to a table container in
 * one fixed column order. getDetailHeadings, getDetailStrings, getData and getColumns all use
 * index 0 for the name through index 4 for the level. A heading and its value line up only while
 * these four methods keep that same order. The profile and identifier travel with the row but
 * appear in no column.
 */
package perfmon;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

/**
 * This class represents one monitor profile in the list of monitors.  ListMonitorPanel and the
 * monitor dialogs hold a GenericObjectVector that consists of objects of this type.
 */
public class ListMonitorObject extends GenericContainableObject {

	/**
	 * The headings are fetched once per instance; getDetailHeadings and getColumns use the same
	 * ones, in the order of getDetailStrings and getData.
	 */
	private final String monNameHeading = MonStringPool.get(24);
	private final String descHeading = MonStringPool.get(25);
	private final String statusHeading = MonStringPool.get(26);
	private final String createdByHeading = MonStringPool.get(27);
	private final String levelHeading = MonStringPool.get(31);
	/**
	 * Set through the setters below and returned unchanged, so each of these stays null until its
	 * setter is called.
	 */
	private String monName;
	private String desc;
	private String status;
	private String createdBy;
	private String level;
	private MonitorProfile monitorProfile;
	private ProfileIdentifier profileIdentifier;
	/**
	 * Filled lazily by getColumns and shared by all instances.
	 */
	static java.lang.Class stringClass;

	/**
	 * Returns the name of the monitor profile.
	 */
	public String getMonName() {
		return monName;
	}

	/**
	 * Returns the description of the monitor profile.
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * Returns the status text of the monitor profile.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Returns the user id that created the monitor profile.
	 */
	public String getCreatedBy() {
		return createdBy;
	}

	/**
	 * Returns the levels the monitor profile is the default for.
	 */
	public String getLevel() {
		return level;
	}

	/**
	 * Returns the monitor profile, null if it could not be read.
	 */
	public MonitorProfile getMonitorProfile() {
		return monitorProfile;
	}

	/**
	 * Returns the profile identifier, null if the profile could not be read.
	 */
	public ProfileIdentifier getProfileIdentifier() {
		return profileIdentifier;
	}

	public void setMonName(String monName) {
		this.monName = monName;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMonitorProfile(MonitorProfile monitorProfile) {
		this.monitorProfile = monitorProfile;
	}

	public void setProfileIdentifier(ProfileIdentifier profileIdentifier) {
		this.profileIdentifier = profileIdentifier;
	}

	/**
	 * Returns the detail strings for this monitor.
	 *
	 * @return String[] - The detail strings.
	 */
	public String[] getDetailStrings() {
		// Builds a new array on every call, so a caller may change it without touching this
		// object.
		return new String[] { monName, desc, status, createdBy, level };
	}

	/**
	 * Returns the detail headings for this monitor.
	 *
	 * @return String[] - The detail headings.
	 */
	public String[] getDetailHeadings() {
		return new String[] { monNameHeading, descHeading, statusHeading, createdByHeading, levelHeading };
	}

	/**
	 * Returns the name of the monitor profile.
	 */
	public String getName() {
		// Returns the same value as getMonName, so the container identifies the entry by the
		// profile name.
		return monName;
	}

	/**
	 * Method to retrieve an array of all the data for this object.
	 * @param dataObj an Object[] of at least five elements to hold the data in.
	 */
	public void getData(Object[] dataObj, Object objFlag) {
		// The caller supplies the buffer, so one array can be reused per row; objFlag is not read.
		// An array shorter than five throws ArrayIndexOutOfBoundsException at the first missing
		// index, after the earlier slots have been written.
		dataObj[0] = monName;
		dataObj[1] = desc;
		dataObj[2] = status;
		dataObj[3] = createdBy;
		dataObj[4] = level;
	}

	/**
	 * Method to retrieve the ContainerColumn objects that represent the data
	 * for this object.
	 * @param tableType Not used.
	 * @return An array of ContainerColumn objects which represent the data for
	 * this object.
	 */
	public ContainerColumn[] getColumns(Object tableType) {
		// Looks up the String class once and keeps it in the shared static field, so later calls
		// and other instances skip the lookup.
		Class c = (stringClass != null ? stringClass : (stringClass = ListMonitoredObject.loadClass("java.lang.String")));
		ContainerColumn[] columns = new ContainerColumn[5];
		// All five columns take String values in the same order as getData; only the third
		// argument differs (30, 40, 15, 15, 30).
		columns[0] = new ContainerColumn(monNameHeading, c, 30);
		columns[1] = new ContainerColumn(descHeading, c, 40);
		columns[2] = new ContainerColumn(statusHeading, c, 15);
		columns[3] = new ContainerColumn(createdByHeading, c, 15);
		columns[4] = new ContainerColumn(levelHeading, c, 30);
		return columns;
	}

	/**
	 * Gets the actions for this monitor.
	 *
	 * @return ObjectAction[] - always null.
	 */
	public ObjectAction[] getActions() {
		return null;
	}
}
