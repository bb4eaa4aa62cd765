/*
 * Lists the columns of one referenced table through VERefNamesDialog and, for a chosen name, opens
 * a VEColumnStatisticsDialog on the matching column of rTable.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import navigator.NavTrace;

/**
 * The columns of a table the access plan refers to, by name. The selected one (or a double-clicked one) opens its statistics.
 */
public class VERefColumnsDialog extends VERefNamesDialog
{
	private VERefTable rTable;

	public VERefColumnsDialog(VEAccessPlan plan, VERefTable rTable, Database db, ResultProcessor rp)
	{
		super(VeStringPool.get(511) + " - " + rTable.getName(), plan, "tve18", db, rp);
		CommonTrace tr = new NavTrace(this, "VERefColumnsDialog");
		// rTable is set before showNames, because showNames shows the dialog whose selection leads
		// to showStatistics.
		this.rTable = rTable;
		showNames(rTable.getColumnNames());
		tr.x();
	}

	protected void showStatistics(String name)
	{
		VERefColumn col = rTable.getColumnWithName(name);
		// A name with no matching column opens nothing.
		if (col != null)
			new VEColumnStatisticsDialog(db, plan, col, rTable, rp);
	}
}
