/*
 * Menu item that has an explainable-statements view show its history of explained statements. The
 * view is both the action listener and the target of execute.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEShowExplainHistoryMenuItem extends VEMenuItem {
    private VEExplainableStmtsView parent;

    public VEShowExplainHistoryMenuItem( VEExplainableStmtsView nsettingsview) {
        super(VeStringPool.get(394));
        CommonTrace trace = new NavTrace(this, "VEShowExplainHistoryMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(394));
        parent = nsettingsview;
        addActionListener(parent);

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this, "execute");

        parent.showExplainedStmtsHistory();

        trace.x();

        return true;
    }

    /**
     * Clears the view reference, then runs the superclass finalizer and ignores any Throwable from
     * it.
     */
    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this, "finalize");
        parent = null;

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}
