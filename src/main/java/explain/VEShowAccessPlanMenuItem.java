/*
 * Menu item that, when run, asks its statement view to show the access plans of the selected
 * statements. The same view is also registered as the item's action listener.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEShowAccessPlanMenuItem extends VEMenuItem {
    private VEStatementView parent;

    public VEShowAccessPlanMenuItem( VEStatementView pgstmt) {
        super(VeStringPool.get(395));
        CommonTrace trace = new NavTrace(this, "VEShowAccessPlanMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(395));
        parent = pgstmt;
        addActionListener(parent);

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this, "execute");

        parent.showSelectedAccessPlans();

        trace.x();

        return true;
    }

    /**
     * Drops the view reference, then chains to the superclass finalizer and discards anything it
     * throws.
     */
    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this, "finalize");
        parent= null;

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}
