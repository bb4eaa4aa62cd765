/*
 * Lists the indexes of one referenced table through VERefNamesDialog and, for a chosen name, opens
 * a VEIndexStatisticsDialog on the matching index of rTable.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import navigator.NavTrace;

/**
 * The indexes of a table the access plan refers to, by name. The selected one (or a double-clicked one) opens its statistics.
 */
public class VERefIndexesDialog extends VERefNamesDialog
{
	private VERefTable rTable;

	public VERefIndexesDialog(VEAccessPlan plan, VERefTable rTable, Database db, ResultProcessor rp)
	{
		super(VeStringPool.get(533) + " - " + rTable.getName(), plan, "tve19", db, rp);
		CommonTrace tr = new NavTrace(this, "VERefIndexesDialog");
		// rTable is set before showNames, because the dialog shown there calls showStatistics,
		// which reads it.
		this.rTable = rTable;
		showNames(rTable.getIndexNames());
		tr.x();
	}

	protected void showStatistics(String name)
	{
		VERefIndex ix = rTable.getIndexWithName(name);
		// A name with no matching index opens nothing.
		if (ix != null)
			new VEIndexStatisticsDialog(db, plan, ix, rTable, rp);
	}
}
