package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 * VEStatisticsObject represents the objects that will be placed in a
 * CommonContainer of the statistics dialog.
 */
public class VEStatisticsObject extends GenericContainableObject implements VEObjectDetails {

	/**
	 * Pool indices give the column headings, in the same order used by detailColumns,
	 * getDetailHeadings and getData. These must be declared before detailColumns, because static
	 * fields are initialized in textual order and the columns would otherwise get null headings.
	 */
	private static final String statisticsHeading = VeStringPool.get(121);
	private static final String explainedHeading = VeStringPool.get(118);
	private static final String currentHeading = VeStringPool.get(119);
	
	/**
	 * Fields start empty, and the constructor keeps that value for null arguments. getData and
	 * getDetailStrings therefore never return null before finalization.
	 */
	private String statistics = "";
	private String explained = "";
	private String current = "";

	/**
	 * This is filled lazily by the first column initializer, and the later columns reuse it.
	 */
	static Class stringClass;

	private static ContainerColumn[] detailColumns = {

		new ContainerColumn(statisticsHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(explainedHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(currentHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String")))
	};

	/**
	 * Constructor: creates a VEStatisticsObject object.
	 */
	public VEStatisticsObject() {
	
		CommonTrace trace = new NavTrace(this, "VEStatisticsObject(dummy)");
		trace.x();
	}

	/**
	 * Constructor: creates a VEStatisticsObject object.
	 */
	public VEStatisticsObject(String statistics_, String explained_,
		String current_) {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject");

		if (statistics_ != null) {
			statistics = statistics_;
		}
		if (explained_ != null) {
			explained = explained_;
		}
		if (current_ != null) {
			current = current_;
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
		String [] headings = {statisticsHeading, explainedHeading, currentHeading};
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

		String [] strings = {statistics, explained, current};

		trace.x();
		return strings;
	}

	/**
	 * Gets the name of VEStatisticsObject object.
	 *
	 * @return Name of VEStatisticsObject object
	 */
	public String getName() {

		new NavTrace(this, "getName").x(statistics);
		return statistics;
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
		// currentValues needs at least three slots, and the indices follow the detailColumns
		// order.
		currentValues[0] = statistics;
		currentValues[1] = explained;
		currentValues[2] = current;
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

		statistics = null;
		explained = null;
		current = null;

		try {
			super.finalize();
		}
		catch (Throwable t) {;}
		trace.x();
	}

	/**
	 * This turns the checked ClassNotFoundException into an Error, so the helper can be called
	 * from static field initializers, which may not throw checked exceptions.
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
