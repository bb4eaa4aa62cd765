/*
 * Holds one display row of four text values (type, number, value, count) and supplies the matching
 * headings, column definitions and row data, all in the same fixed order. The constructor turns
 * null arguments into empty strings, so every value it exposes is a non-null string until finalize
 * clears the fields. No actions are offered for the row.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

public class VEStatisticsObject6 extends GenericContainableObject
		implements VEObjectDetails {
	private static final String typeHeading = 
					    VeStringPool.get(196);
	private static final String numberHeading = 
					    VeStringPool.get(197);
	private static final String valueHeading = 
					    VeStringPool.get(199);
	private static final String countHeading = 
					    VeStringPool.get(201);
	
	private String type = "";
	private String number = "";
	private String value = "";
	private String count = "";
	
	/**
	 * Shared by all instances; the column order here must match the index order used in
	 * getDetailHeadings, getDetailStrings and getData.
	 */
	private static ContainerColumn[] detailColumns = 
	    new ContainerColumn[] {
			new ContainerColumn(typeHeading,
							    String.class),
			new ContainerColumn(numberHeading,
							   String.class),
			new ContainerColumn(valueHeading,
					            String.class),
			new ContainerColumn(countHeading,
		                        String.class)
	};

	public VEStatisticsObject6() {
		super();
		CommonTrace t = new NavTrace(this, "VEStatisticsObject6(dummy)");
		t.x();
	}

	/**
	 * A null argument leaves that field at "", so (null, "3", null, "10") yields the strings {"",
	 * "3", "", "10"}.
	 */
	public VEStatisticsObject6(String type, String number, String value, String count) {
		CommonTrace t = new NavTrace(this, "VEStatisticsObject6");
		if (type != null)
			this.type = type;
		if (number != null)
			this.number = number;
		if (value != null)
			this.value = value;
		if (count != null)
			this.count = count;
		t.x();
	}

	public String[] getDetailHeadings() {
		CommonTrace t = new NavTrace(this, "getDetailsHeadings");
		String[] strings = new String[] {typeHeading, numberHeading, valueHeading, countHeading};
		t.x();
		return strings;
	}

	public String[] getDetailStrings() {
		CommonTrace t = new NavTrace(this, "getDetailStrings");
		String[] strings = new String[] {type, number, value, count};
		t.x();
		return strings;
	}

	/**
	 * The type value doubles as the row's name.
	 */
	public String getName() {
		NavTrace t = new NavTrace(this, "getName");
		t.x(type);
		return type;
	}

	/**
	 * The context object is ignored, and the row fills the same slots as the one-argument form.
	 */
	public void getData(Object[] data, Object contextObject) {
		getData(data);
	}

	/**
	 * The caller supplies the array, which needs at least four slots or an
	 * ArrayIndexOutOfBoundsException is thrown.
	 */
	public void getData(Object[] data) {
		data[0] = type;
		data[1] = number;
		data[2] = value;
		data[3] = count;
	}

	public ContainerColumn[] getColumns() {
		return detailColumns;
	}

	public ObjectAction[] getActions() {
		return null;
	}

	/**
	 * Any Throwable from the superclass finalizer is swallowed, so the closing trace call still
	 * runs.
	 */
	public synchronized void finalize() {
		CommonTrace t = new NavTrace(this, "finalize()");
		type = null;
		number = null;
		value = null;
		count = null;
		try {
			super.finalize();
		} catch (Throwable tt) {}
		t.x();
	}
}
