package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 *
 * Stores the cost information for the object container.
 *
 **/
public class VECostObject extends GenericContainableObject implements VEObjectDetails {

	private static final String typeOfCostHeading = VeStringPool.get(145);
	/**
	 * The cost column has an empty heading.
	 */
	private static final String costHeading = "";
	private String typeOfCost;
	private String cost;
	private static ContainerColumn[] detailColumns = new ContainerColumn[2];

	/**
	 *
	 * Constructor
	 *
	 **/
	public VECostObject() {
		CommonTrace log = new NavTrace(this, "VECostObject(Dummy)");
		log.x();
	} // VECostObject()

	/**
	 *
	 * Constructor
	 *
	 **/
	public VECostObject(String typeOfCost, String cost) {
		CommonTrace log = new NavTrace(this, "VECostObject");
		// A null argument leaves the field at its default of null. The getters can therefore
		// return null.
		if (typeOfCost != null)
			this.typeOfCost = typeOfCost;
		if (cost != null)
			this.cost = cost;
		log.x();
	} // VECostObject(String, String)

	/**
	 *
	 * Returns the headings for the object panel.
	 *
	 **/
	public String[] getDetailHeadings() {
		CommonTrace log = new NavTrace(this, "getDetailHeadings");
		String[] headings = new String[2];
		headings[0] = typeOfCostHeading;
		headings[1] = costHeading;
		log.x();
		return headings;
	} // getDetailHeadings()

	/**
	 *
	 * Returns the detail strings for the object panel.
	 *
	 **/
	public String[] getDetailStrings() {
		CommonTrace log = new NavTrace(this, "getDetailStrings");
		String[] strings = new String[2];
		strings[0] = typeOfCost;
		strings[1] = cost;
		log.x();
		return strings;
	} // getDetailStrings()

	/**
	 *
	 * Returns the object name.
	 *
	 **/
	public String getName() {
		String s = typeOfCost;
		new NavTrace(this, "getName").x(s);
		return s;
	} // getName()

	/**
	 *
	 * Returns the cost information data in the following order:
	 * type of cost information
	 * cost value
	 *
	 **/
	public void getData(Object[] data, Object params) {
		getData(data);
	}

	/**
	 * data must have room for at least two entries.
	 */
	public void getData(Object[] data) {
		data[0] = typeOfCost;
		data[1] = cost;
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
	 * Returns the object container actions.
	 *
	 **/
	public ObjectAction[] getActions() {
		return null;
	} // getActions()

	/**
	 *
	 * Frees all the memory used by the object.
	 *
	 **/
	public synchronized void finalize() {
		CommonTrace log = new NavTrace(this, "finalize()");
		typeOfCost = null;
		cost = null;
		try {
			super.finalize();
		} catch (Throwable e) {
			// no-op
		}
		log.x();
	} // finalize()

	static {

		// Depends on the static fields declared above being initialized first, because static
		// initializers run in source order.
		detailColumns[0] = new ContainerColumn(typeOfCostHeading, String.class);
		detailColumns[1] = new ContainerColumn(costHeading, String.class, 20);
	}
} // VECostObject
