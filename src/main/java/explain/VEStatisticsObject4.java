package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 * VEStatisticsObject4 represents the objects that will be placed in a
 * CommonContainer of the statistics dialog.
 */
public class VEStatisticsObject4 extends GenericContainableObject implements VEObjectDetails {

	/**
	 * The first pair reuses the heading entries of VEStatisticsObject2, and the second pair those
	 * of VEStatisticsObject3, so one row here carries both sets side by side. All four must be
	 * declared before detailColumns, because static fields initialize in textual order.
	 */
	private static final String expBufferSizeHeading = VeStringPool.get(189);
	private static final String expFetchesHeading = VeStringPool.get(190);

	private static final String curBufferSizeHeading = VeStringPool.get(191);
	private static final String curFetchesHeading = VeStringPool.get(192);

	/**
	 * Every field defaults to empty, and a null constructor argument keeps it that way.
	 */
	private String expBufferSize = "";
	private String expFetches = "";

	private String curBufferSize = "";
	private String curFetches = "";

	static Class stringClass;

	/**
	 * Column order is the two exp columns, then the two cur columns. getDetailHeadings,
	 * getDetailStrings and getData follow the same order. The trailing comma adds no element.
	 */
	private static ContainerColumn[] detailColumns = {

		new ContainerColumn(expBufferSizeHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(expFetchesHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(curBufferSizeHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),

		new ContainerColumn(curFetchesHeading,
			  stringClass != null ? stringClass :
			 (stringClass = classForName("java.lang.String"))),
	};

	/**
	 * Constructor: creates a VEStatisticsObject4 object.
	 */
	public VEStatisticsObject4() {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject4(dummy)");
		trace.x();
	}

	/**
	 * Constructor: creates a VEStatisticsObject4 object.
	 */
	public VEStatisticsObject4(String expBufferSize_, String expFetches_,
		String curBufferSize_, String curFetches_)  {

		CommonTrace trace = new NavTrace(this, "VEStatisticsObject4");

		if (expBufferSize_ != null) {
			expBufferSize = expBufferSize_;
		}
		if (expFetches_ != null) {
			expFetches = expFetches_;
		}
		if (curBufferSize_ != null) {
			curBufferSize = curBufferSize_;
		}
		if (curFetches_ != null) {
			curFetches = curFetches_;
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
			expBufferSizeHeading,expFetchesHeading,
			curBufferSizeHeading, curFetchesHeading};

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
			expBufferSize, expFetches,
			curBufferSize, curFetches};

		trace.x();
		return strings;
	}

	/**
	 * Gets the name of VEStatisticsObject4 object.
	 *
	 * @return Name of VEStatisticsObject4 object
	 */
	public String getName() {

		// The row is named after its first column, expBufferSize.
		new NavTrace(this, "getName").x(expBufferSize);
		return expBufferSize;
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
		// currentValues needs at least four slots, and the indices match the detailColumns order.
		currentValues[0] = expBufferSize;
		currentValues[1] = expFetches;
		currentValues[2] = curBufferSize;
		currentValues[3] = curFetches;
	}

	/**
	 * Returns an array of ContainerColumn objects.  Each ContainerColumn
	 * element defines the name and class type for each column.
	 *
	 * @return array of ContainerColumns consisting of String class objects
	 */
	public ContainerColumn[] getColumns() {

		// The shared static array is returned, so a caller's changes affect every instance.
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

		expBufferSize = null;
		expFetches = null;

		curBufferSize = null;
		curFetches = null;

		try {
			super.finalize();
		}
		catch (Throwable t) {;}
		trace.x();
	}

	/**
	 * Converts the checked exception into an Error, since static field initializers may not throw
	 * checked exceptions.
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
