package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 * VEStatisticsObject5 represents the objects that will be placed in a
 * CommonContainer of the statistics dialog.
 */
public class VEStatisticsObject5 extends GenericContainableObject implements VEObjectDetails {

	/**
	 * Pool indices give the four headings, and their order here, in detailColumns, in
	 * getDetailHeadings and in getData must agree. They must be declared before detailColumns,
	 * because static fields are initialized in textual order.
	 */
	private static final String typeHeading = VeStringPool.get(196);
	private static final String numberHeading = VeStringPool.get(197);
	private static final String valueHeading = VeStringPool.get(198);
	private static final String countHeading = VeStringPool.get(200);

	/**
	 * Empty by default, and null constructor arguments leave the empty string, so rows never hold
	 * null until finalization.
	 */
	private String type = "";
	private String number = "";
	private String value = "";
	private String count = "";

	static Class stringClass;

	/**
	 * There are four columns, and the trailing comma adds no element. stringClass is loaded by the
	 * first initializer and reused by the rest.
	 */
	private static ContainerColumn[] detailColumns = {

		new ContainerColumn(typeHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(numberHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(valueHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(countHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),
	};

	/**
	 * Constructor: creates a VEStatisticsObject5 object.
	 */
	public VEStatisticsObject5() {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject5(dummy)");
		trace.x();
	}

	/**
	 * Constructor: creates a VEStatisticsObject5 object.
	 */
	public VEStatisticsObject5(String type_, String number_, String value_,
		String count_)  {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject5");

		if (type_ != null) {
			type = type_;
		}
		if (number_ != null) {
			number = number_;
		}
		if (value_ != null) {
			value = value_;
		}
		if (count_ != null) {
			count = count_;
		}

		trace.x();
	}

	/**
	 * Returns an array of headings for the object information fields.
	 *
	 * @return String array containing headings for the object information
	 */
	public String[] getDetailHeadings() {

		CommonTrace trace = new NavTrace(this, "getDetailsHeadings");
		String [] headings = {
			typeHeading,numberHeading,
			valueHeading, countHeading};

		trace.x();
		return headings;
	}

	/**
	 * Returns an array of the object information fields.
	 *
	 * @return String array containing the object information
	 */
	public String[] getDetailStrings() {

		CommonTrace trace = new NavTrace(this, "getDetailStrings");

		String [] strings = {
			type, number, value, count};

		trace.x();
		return strings;
	}

	/**
	 * Gets the name of VEStatisticsObject5 object.
	 *
	 * @return Name of VEStatisticsObject5 object
	 */
	public String getName() {

		// The row is named by its type column.
		new NavTrace(this, "getName").x(type);
		return type;
	}

	/**
	 * Fills the given array with the row information.
	 *
	 * @param currentValues array receiving the column values
	 * @param transferObject unused
	 */
	public void getData(Object[] currentValues, Object transferObject) {
		getData(currentValues);
	}

	/**
	 * Fills the given array with the row information.
	 *
	 * @param currentValues array receiving the column values
	 */
	public void getData(Object[] currentValues) {
		// currentValues must have at least four slots, filled in detailColumns order.
		currentValues[0] = type;
		currentValues[1] = number;
		currentValues[2] = value;
		currentValues[3] = count;
	}

	/**
	 * Returns an array of ContainerColumn objects.  Each ContainerColumn
	 * element defines the name and class type for each column.
	 *
	 * @return array of ContainerColumns consisting of String class objects
	 */
	public ContainerColumn[] getColumns() {

		// The shared static array is returned, so changes made by a caller affect every instance.
		return detailColumns;
	}

	/**
	 * Stub to return a group of actions for a vector of objects.
	 *
	 * @return null
	 */
	public ObjectAction[] getActions() {

		return null;
	}

	/**
	 * Free memory and perform cleanup here.
	 */
	public synchronized void finalize() {

		CommonTrace trace = new NavTrace(this, "finalize()");

		type = null;
		number = null;

		value = null;
		count = null;

		try {
			super.finalize();
		}
		catch (Throwable t) {;}
		trace.x();
	}

	/**
	 * Wraps ClassNotFoundException in an Error so the static column initializers can call this
	 * helper.
	 */
	static Class classForName(String s) {

		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception) {
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
}
