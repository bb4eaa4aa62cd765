/*
 * A menu item that opens the settings dialog of the access plan object it was built with. That
 * parent also becomes its action listener, but only when it is a VEAccessPlanView or a
 * VEAccessPlanPage.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VESettingsMenuItem extends VEMenuItem {
    private VEAccessPlan parent;

    public VESettingsMenuItem(VEAccessPlan parent) {
        super(VeStringPool.get(407));

        CommonTrace trace = new NavTrace(this,"VESettingsMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(407));

        this.parent = parent;

        // A parent of any other type gets no listener, though execute still calls its
        // showSettingsDialog.
        if (parent instanceof VEAccessPlanView) {
            addActionListener((VEAccessPlanView)parent);
        } else if (parent instanceof VEAccessPlanPage) {
            addActionListener((VEAccessPlanPage)parent);
        }

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this,"execute");

        // Needs a non-null parent; it always returns true once the settings dialog call returns.
        parent.showSettingsDialog();

        trace.x();
        return true;
    }

    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this,"finalize");
        parent = null;
        try {
            super.finalize();
        } catch (Throwable e) { }
        trace.x();
    }
}
