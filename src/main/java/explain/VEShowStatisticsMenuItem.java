/*
 * Menu item that asks an access plan to show statistics for its selection; label and mnemonic come
 * from string pool entry 406.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEShowStatisticsMenuItem extends VEMenuItem {
    private VEAccessPlan parent;

    public VEShowStatisticsMenuItem( VEAccessPlan planview) {
        super(VeStringPool.get(406));
        CommonTrace trace = new NavTrace(this, "VEShowStatisticsMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(406));
        parent = planview;
        // Only VEAccessPlanView and VEAccessPlanPage plans are added as listener; for other plans
        // execute still calls showSelectedStatistics.
        if (parent instanceof VEAccessPlanView) addActionListener((VEAccessPlanView)parent);
        else if (parent instanceof VEAccessPlanPage) addActionListener((VEAccessPlanPage)parent);

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this, "execute");

        parent.showSelectedStatistics();

        trace.x();

        return true;
    }

    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this, "finalize");
        parent= null;

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}
