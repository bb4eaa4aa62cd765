package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 *
 * This object stores one row of configuration parameter information for the object container.
 *
 **/
public class VEConfigParamsObject extends GenericContainableObject implements VEObjectDetails {

	/**
	 * The headings are static, so they are looked up once when the class loads and shared by every
	 * instance.
	 */
	private static final String configParamHeading = VeStringPool.get(117);
	private static final String explainedHeading = VeStringPool.get(118);
	private static final String currentHeading = VeStringPool.get(119);
	private String configParam;
	private String explained;
	private String current;
	/**
	 * One array is shared by all instances, and getColumns returns it directly. A change made
	 * through any caller is seen everywhere.
	 */
	private static ContainerColumn[] detailColumns = new ContainerColumn[3];

	/**
	 *
	 * Constructor (used to get the columns for the object container)
	 *
	 **/
	public VEConfigParamsObject() {
		// All fields stay null. This form serves only to reach the shared column definitions.
		CommonTrace log = new NavTrace(this, "VEConfigParamsObject(Dummy)");
		log.x();
	} // VEConfigParamsObject()

	/**
	 *
	 * Constructor
	 *
	 **/
	public VEConfigParamsObject(String configParam, String explained, String current) {
		CommonTrace log = new NavTrace(this, "VEConfigParamsObject");
		this.configParam = configParam;
		this.explained = explained;
		this.current = current;
		log.x();
	} // VEConfigParamsObject(String, String, String)

	/**
	 *
	 * Returns the column headings for the detail panel.
	 *
	 **/
	public String[] getDetailHeadings() {
		CommonTrace log = new NavTrace(this, "getDetailHeadings");
		// The heading order must match detailColumns, getDetailStrings and getData.
		String[] headings = new String[3];
		headings[0] = configParamHeading;
		headings[1] = explainedHeading;
		headings[2] = currentHeading;
		log.x();
		return headings;
	} // getDetailHeadings()

	/**
	 *
	 * Returns configuration parameter information for the detail panel.
	 *
	 **/
	public String[] getDetailStrings() {
		CommonTrace log = new NavTrace(this, "getDetailStrings");
		String[] strings = new String[3];
		strings[0] = configParam;
		strings[1] = explained;
		strings[2] = current;
		log.x();
		return strings;
	} // getDetailStrings()

	/**
	 *
	 * Returns the configuration parameter.
	 *
	 **/
	public String getName() {
		String s = configParam;
		new NavTrace(this, "getName").x(s);
		return s;
	} // getName()

	/**
	 *
	 * Returns the following data in the following order:
	 * configuration parameter
	 * explained value
	 * current value
	 *
	 **/
	public void getData(Object[] data, Object params) {
		// params is ignored.
		getData(data);
	}

	public void getData(Object[] data) {
		// data must have room for at least three entries, or ArrayIndexOutOfBoundsException is
		// thrown.
		data[0] = configParam;
		data[1] = explained;
		data[2] = current;
	} // getData()

	/**
	 *
	 * Returns the column information.
	 *
	 **/
	public ContainerColumn[] getColumns() {
		return detailColumns;
	} // getColumns()

	/**
	 *
	 * Returns the container object actions.
	 *
	 **/
	public ObjectAction[] getActions() {
		// null means this object offers no container actions.
		return null;
	} // getActions()

	/**
	 *
	 * Frees all the memory from the object.
	 *
	 **/
	public synchronized void finalize() {
		CommonTrace log = new NavTrace(this, "finalize()");
		configParam = null;
		explained = null;
		current = null;
		try {
			super.finalize();
		} catch (Throwable e) {
			// no-op
		}
		log.x();
	} // finalize()

	static {
		// Static initializers run in source order. The headings and the array above are therefore
		// set before this block runs. Moving the block higher would leave the array null.
		detailColumns[0] = new ContainerColumn(configParamHeading, String.class);
		detailColumns[1] = new ContainerColumn(explainedHeading, String.class);
		detailColumns[2] = new ContainerColumn(currentHeading, String.class);
	}
} // VEConfigParamsObject
