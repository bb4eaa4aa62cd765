/*
 * Holds one row of operator input arguments, a name plus six value strings, and serves it to a
 * container through the VEObjectDetails methods. The static detailColumns and the heading and
 * string arrays all describe the same seven columns in the same order. getDetailStrings and
 * getData fill those seven positions identically, so a column added in one of these places has to
 * be added in all of them.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

/**
 * One row of the input arguments container of the operator details: an argument name followed by
 * up to six values, in the same column order as detailColumns. Operators hand their arguments in
 * groups of seven strings (VEOperator.getInputArgs).
 */
public class VEInputObject extends GenericContainableObject implements
		VEObjectDetails {
	private static final String typeOfInputHeading =
		VeStringPool.get(147);
	/**
	 * The six value headings are empty, so only the argument column shows a heading.
	 */
	private static final String inputHeading = "";
	/**
	 * Both fields start as empty strings, so unset values show blank and never null.
	 */
	private String typeOfInput = "";
	private String[] inputs = { "", "", "", "", "", "" };
	/**
	 * Shared by all instances. The String class is looked up once and cached in stringClass.
	 */
	private static ContainerColumn detailColumns[] = {
			new ContainerColumn(typeOfInputHeading, VEPropertyObject.classForName("java.lang.String")),
			new ContainerColumn(inputHeading, VEPropertyObject.classForName("java.lang.String"), 20),
			new ContainerColumn(inputHeading, VEPropertyObject.classForName("java.lang.String"), 20),
			new ContainerColumn(inputHeading, VEPropertyObject.classForName("java.lang.String"), 20),
			new ContainerColumn(inputHeading, VEPropertyObject.classForName("java.lang.String"), 20),
			new ContainerColumn(inputHeading, VEPropertyObject.classForName("java.lang.String"), 20),
			new ContainerColumn(inputHeading, VEPropertyObject.classForName("java.lang.String"), 20) };

	/**
	 * Builds a row with a blank argument name and six blank values.
	 */
	public VEInputObject() {
		super();
		(new NavTrace(this, "VEInputObject(Dummy)")).x();
	}

	/**
	 * Null arguments are replaced by "", so rows never hold null.
	 */
	public VEInputObject(String t, String i1, String i2, String i3, String i4, String i5, String i6) {
		super();
		CommonTrace ct = new NavTrace(this, "VEInputObject");
		if (t != null)
			typeOfInput = t;
		// Copies the six values by position and skips nulls; for example, i1 "A" with i2 null
		// leaves inputs as "A" followed by five blanks.
		String[] given = { i1, i2, i3, i4, i5, i6 };
		for (int i = 0; i < given.length; i++)
			if (given[i] != null)
				inputs[i] = given[i];
		ct.x();
	}

	// VEObjectDetails Begin
	public String[] getDetailHeadings() {
		// A new array is built on every call, so a caller can change it without touching the
		// static headings.
		String str[] = { typeOfInputHeading, inputHeading, inputHeading, inputHeading,
				inputHeading, inputHeading, inputHeading };
		return str;
	}

	public String[] getDetailStrings() {
		String str[] = { typeOfInput, inputs[0], inputs[1], inputs[2], inputs[3], inputs[4], inputs[5] };
		return str;
	}

	public String getName() {
		return typeOfInput;
	}

	/**
	 * refObject is ignored, so both forms fill exactly the same values.
	 */
	public void getData(Object[] objArray, Object refObject) {
		getData(objArray);
	}

	/**
	 * objArray needs at least seven slots, filled in detailColumns order.
	 */
	public void getData(Object[] objArray) {
		objArray[0] = typeOfInput;
		// The values go to slots 1 through 6 after the name in slot 0; an array shorter than seven
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < inputs.length; i++)
			objArray[i + 1] = inputs[i];
	}

	public ContainerColumn[] getColumns() {
		// Returns the shared static array itself, so any change to it shows in every row.
		return detailColumns;
	}

	/**
	 * Returning null means this row offers no actions.
	 */
	public ObjectAction[] getActions() {
		return null;
	}
	// VEObjectDetails End
}
