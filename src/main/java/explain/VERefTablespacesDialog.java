/*
 * Lists the names of the table spaces that the plan's global info holds. The constructor hands
 * those names to showNames. When the inherited dialog passes a chosen name to showStatistics, the
 * name is looked up again in the same global info.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import navigator.NavTrace;

/**
 * The table spaces the access plan refers to, by name. The selected one (or a double-clicked one) opens its statistics.
 */
public class VERefTablespacesDialog extends VERefNamesDialog
{
	private VEAccessPlanGlobalInfo globalInfo;

	public VERefTablespacesDialog(VEAccessPlan plan, VEAccessPlanGlobalInfo globalInfo, Database db, ResultProcessor rp)
	{
		super(VeStringPool.get(509), plan, "tve21", db, rp);
		CommonTrace tr = new NavTrace(this, "VERefTablespacesDialog");
		this.globalInfo = globalInfo;
		showNames(globalInfo.getTablespaceNames());
		tr.x();
	}

	protected void showStatistics(String name)
	{
		VERefTablespace ts = globalInfo.getTablespaceWithName(name);
		// A name with no matching table space opens nothing.
		if (ts != null)
			new VETablespaceStatisticsDialog(db, plan, ts, rp);
	}
}
