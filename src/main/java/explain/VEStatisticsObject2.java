package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 * VEStatisticsObject2 represents the objects that will be placed in a
 * CommonContainer of the statistics dialog.
 */
public class VEStatisticsObject2 extends GenericContainableObject implements VEObjectDetails {

	/**
	 * Pool indices give the two column headings, and VEStatisticsObject4 reuses these same entries
	 * for its first two columns. They must be declared before detailColumns, because static fields
	 * are initialized in textual order.
	 */
	private static final String bufferSizeHeading = VeStringPool.get(189);
	private static final String fetchesHeading = VeStringPool.get(190);

	/**
	 * Never null before finalization, since a null constructor argument leaves the empty string.
	 */
	private String bufferSize = "";
	private String fetches = "";

	static Class stringClass;

	/**
	 * The trailing comma is legal Java and adds no element. The array has two columns, matching
	 * getDetailHeadings and getData.
	 */
	private static ContainerColumn[] detailColumns = {

		new ContainerColumn(bufferSizeHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(fetchesHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),
	};

	/**
	 * Constructor: creates a VEStatisticsObject2 object.
	 */
	public VEStatisticsObject2() {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject2(dummy)");
		trace.x();
	}

	/**
	 * Constructor: creates a VEStatisticsObject2 object.
	 */
	public VEStatisticsObject2(String bufferSize_, String fetches_) {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject2");

		if (bufferSize_ != null) {
			bufferSize = bufferSize_;
		}
		if (fetches_ != null) {
			fetches = fetches_;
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
		String [] headings = {bufferSizeHeading, fetchesHeading};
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

		String [] strings = {bufferSize, fetches};

		trace.x();
		return strings;
	}

	/**
	 * Gets the name of VEStatisticsObject2 object.
	 *
	 * @return Name of VEStatisticsObject2 object
	 */
	public String getName() {

		// The row is named by its buffer size column.
		new NavTrace(this, "getName").x(bufferSize);
		return bufferSize;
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
		// currentValues needs at least two slots.
		currentValues[0] = bufferSize;
		currentValues[1] = fetches;
	}

	/**
	 * Returns an array of ContainerColumn objects.  Each ContainerColumn
	 * element defines the name and class type for each column.
	 *
	 * @return array of ContainerColumns consisting of String class objects
	 */
	public ContainerColumn[] getColumns() {

		// Shared static array, so a caller's changes affect every instance.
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

		bufferSize = null;
		fetches = null;

		try {
			super.finalize();
		}
		catch (Throwable t) {;}
		trace.x();
	}

	/**
	 * Wraps the checked exception in an Error so static initializers can call this helper.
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
