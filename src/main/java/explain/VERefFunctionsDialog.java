/*
 * Lists the functions the plan refers to through VERefNamesDialog and, for a chosen name, opens a
 * VEFunctionStatisticsDialog on the matching function from the global information.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import navigator.NavTrace;

/**
 * The functions the access plan refers to, by full name. The selected one (or a double-clicked one) opens its statistics.
 */
public class VERefFunctionsDialog extends VERefNamesDialog
{
	private VEAccessPlanGlobalInfo globalInfo;

	public VERefFunctionsDialog(VEAccessPlan plan, VEAccessPlanGlobalInfo globalInfo, Database db, ResultProcessor rp)
	{
		super(VeStringPool.get(510), plan, "tve20", db, rp);
		CommonTrace tr = new NavTrace(this, "VERefFunctionsDialog");
		// globalInfo is set before showNames, because the dialog shown there calls showStatistics,
		// which reads it.
		this.globalInfo = globalInfo;
		showNames(globalInfo.getFunctionNames());
		tr.x();
	}

	protected void showStatistics(String name)
	{
		VERefFunction fn = globalInfo.getFunctionWithName(name);
		// A name with no matching function opens nothing.
		if (fn != null)
			new VEFunctionStatisticsDialog(db, plan, fn, rp);
	}
}
