/*
 * Menu item that asks an access plan to show its optimizer parameters, using string pool entry 401
 * for its label and mnemonic.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEShowOptParamsMenuItem extends VEMenuItem {
    private VEAccessPlan parent;

    public VEShowOptParamsMenuItem( VEAccessPlan nsettingsview) {
        super(VeStringPool.get(401));
        CommonTrace trace = new NavTrace(this, "VEShowOptParamsMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(401));
        parent = nsettingsview;
        // Only a VEAccessPlanView or VEAccessPlanPage is registered as listener; another
        // VEAccessPlan gets no listener from this item, but execute still forwards to it.
        if (parent instanceof VEAccessPlanView) addActionListener((VEAccessPlanView)parent);
        else if (parent instanceof VEAccessPlanPage) addActionListener((VEAccessPlanPage)parent);

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this, "execute");

        parent.showOptParams();

        trace.x();

        return true;
    }

    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this, "finalize");
        parent = null;

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}
