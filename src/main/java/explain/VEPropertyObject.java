/*
 * Represents one row of a four-column property table: a type label plus up to three values. A
 * container reads the row's headings, cells and column definitions through VEObjectDetails and
 * GenericContainableObject. The column list is static and shared by every instance; only the row
 * values differ.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

public class VEPropertyObject extends GenericContainableObject implements
		VEObjectDetails {
	/**
	 * The first heading comes from pool entry 146; the other three headings are empty strings.
	 */
	private static final String typeOfPropertyHeading = 
		VeStringPool.get(146);
	private static final String propertyHeading1 = 
		"";
	private static final String propertyHeading2 = 
		"";
	private static final String propertyHeading3 = 
		"";
	private String typeOfProperty = "";
	private String property1 = "";
	private String property2 = "";
	private String property3 = "";
	/**
	 * Built once when the class initializes. Each column is typed as String, and the three value
	 * columns get a width argument of 20. The conditional stores the String class in stringClass
	 * on first use and reuses it afterward.
	 */
	private static ContainerColumn detailColumns[] = {
			new ContainerColumn(typeOfPropertyHeading, VEPropertyObject.stringClass != null ? VEPropertyObject.stringClass : (VEPropertyObject.stringClass = classForName("java.lang.String"))),
			new ContainerColumn(propertyHeading1, VEPropertyObject.stringClass != null ? VEPropertyObject.stringClass : (VEPropertyObject.stringClass = classForName("java.lang.String")), 20),
			new ContainerColumn(propertyHeading2, VEPropertyObject.stringClass != null ? VEPropertyObject.stringClass : (VEPropertyObject.stringClass = classForName("java.lang.String")), 20),
			new ContainerColumn(propertyHeading3, VEPropertyObject.stringClass != null ? VEPropertyObject.stringClass : (VEPropertyObject.stringClass = classForName("java.lang.String")), 20) };

	public VEPropertyObject() {
		super();
		(new NavTrace(this, "VEPropertyObject(Dummy)")).x();
	}

	/**
	 * A null argument leaves the matching field at its empty-string default, so a built row never
	 * holds null before finalize.
	 */
	public VEPropertyObject(String t, String p1, String p2, String p3) {
		super();
		CommonTrace ct = new NavTrace(this, "VEPropertyObject");
		if (t != null)
			typeOfProperty = t;
		if (p1 != null)
			property1 = p1;
		if (p2 != null)
			property2 = p2;
		if (p3 != null)
			property3 = p3;
		ct.x();
	}

	// VEObjectDetails Begin
	public String[] getDetailHeadings() {
		CommonTrace ct = new NavTrace(this, "getDetailHeadings");
		String str[] = { typeOfPropertyHeading,
				propertyHeading1, propertyHeading2, propertyHeading3 };
		ct.x();
		return str;
	}

	public String[] getDetailStrings() {
		CommonTrace ct = new NavTrace(this, "getDetailStrings");
		String str[] = { typeOfProperty, property1, property2, property3 };
		ct.x();
		return str;
	}

	public String getName() {
		(new NavTrace(this, "getName")).x(typeOfProperty);
		return typeOfProperty;
	}

	/**
	 * The reference object is ignored; both overloads fill the same four slots.
	 */
	public void getData(Object[] objArray, Object refObject) {
		getData(objArray);
	}

	/**
	 * objArray must have at least four slots; values are written in the same order as the columns
	 * in detailColumns.
	 */
	public void getData(Object[] objArray) {
		objArray[0] = typeOfProperty;
		objArray[1] = property1;
		objArray[2] = property2;
		objArray[3] = property3;
	}

	public ContainerColumn[] getColumns() {
		return detailColumns;
	}

	/**
	 * Returns null rather than an empty array when there are no actions.
	 */
	public ObjectAction[] getActions() {
		return null;
	}

	// VEObjectDetails End

	public synchronized void finalize() {
		CommonTrace ct = new NavTrace(this, "finalize()");
		typeOfProperty = null;
		property1 = null;
		property2 = null;
		property3 = null;
		try {
			super.finalize();
		} catch (Throwable t) {
		}
		ct.x();
	}

	/**
	 * Declared without an initializer, so the value set while detailColumns is built is not
	 * cleared afterward by static initialization.
	 */
	static Class stringClass;

	/**
	 * Rethrows ClassNotFoundException as NoClassDefFoundError, an Error, so the static initializer
	 * needs no checked-exception handling.
	 */
	static Class classForName(String className) {
		Class result = null;
		try {
			result = Class.forName(className);
		} catch (ClassNotFoundException x) {
			throw new NoClassDefFoundError(x.getMessage());
		}
		return result;
	}

} // class
