/*
 * Holds one display row pairing a statistics text with an explained text, and supplies the
 * matching headings, column definitions and row data, all in the same two-column order. The
 * constructor turns null arguments into empty strings, so the exposed values are non-null until
 * finalize clears them. No actions are offered for the row.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import common.ContainerColumn;
import common.ObjectAction;

import calbefen.GenericContainableObject;

import navigator.NavTrace;

public class VEStatisticsObject7 extends GenericContainableObject
		implements VEObjectDetails {
	private static final String statisticsHeading = 
					    VeStringPool.get(121);
	private static final String explainedHeading = 
					    VeStringPool.get(118);
	private String statistics = "";
	private String explained = "";
	
	/**
	 * Shared by all instances; index 0 is statistics and index 1 is explained, as in the heading,
	 * string and data methods.
	 */
	private static ContainerColumn[] detailColumns = 
	    new ContainerColumn[] {
			new ContainerColumn(statisticsHeading,
							    String.class),
			new ContainerColumn(explainedHeading,
							   String.class),
	};

	public VEStatisticsObject7() {
		super();
		CommonTrace t = new NavTrace(this, "VEStatisticsObject7(dummy)");
		t.x();
	}

	/**
	 * A null argument keeps the field at "", so (null, "Yes") yields {"", "Yes"}.
	 */
	public VEStatisticsObject7(String statistics, String explained) {
		CommonTrace t = new NavTrace(this, "VEStatisticsObject7");
		if (statistics != null)
			this.statistics = statistics;
		if (explained != null)
			this.explained = explained;
		t.x();
	}

	public String[] getDetailHeadings() {
		CommonTrace t = new NavTrace(this, "getDetailsHeadings");
		String[] strings = new String[] {statisticsHeading, explainedHeading};
		t.x();
		return strings;
	}

	public String[] getDetailStrings() {
		CommonTrace t = new NavTrace(this, "getDetailStrings");
		String[] strings = new String[] {statistics, explained};
		t.x();
		return strings;
	}

	/**
	 * The statistics value doubles as the row's name.
	 */
	public String getName() {
		NavTrace t = new NavTrace(this, "getName");
		t.x(statistics);
		return statistics;
	}

	public void getData(Object[] data, Object contextObject) {
		getData(data);
	}

	/**
	 * The caller's array needs at least two slots; other slots are left untouched.
	 */
	public void getData(Object[] data) {
		data[0] = statistics;
		data[1] = explained;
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
		statistics = null;
		explained = null;
		try {
			super.finalize();
		} catch (Throwable tt) {}
		t.x();
	}
}
