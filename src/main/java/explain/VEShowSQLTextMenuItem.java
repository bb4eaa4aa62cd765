/*
 * Menu item that shows SQL text from either a statement view or an access plan, depending on which
 * constructor builds it. Both constructors use string pool entry 397 for the label and mnemonic.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEShowSQLTextMenuItem extends VEMenuItem {
    private VEStatementView stmtParent;
    private VEAccessPlan planParent;

    public VEShowSQLTextMenuItem( VEStatementView nsettingsview) {
        super(VeStringPool.get(397));
        CommonTrace trace = new NavTrace(this, "VEShowSQLTextMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(397));
        stmtParent = nsettingsview;
        addActionListener(stmtParent);

        trace.x();
    }

    /**
     * Sets only planParent and leaves stmtParent null. The plan is registered as listener only
     * when it is a VEAccessPlanView or VEAccessPlanPage.
     */
    public VEShowSQLTextMenuItem( VEAccessPlan planview) {
        super(VeStringPool.get(397));
        CommonTrace trace = new NavTrace(this, "VEShowSQLTextMenuItem");

        setMnemonic(VeStringPool.getMnemonicCode(397));
        planParent = planview;
        if (planParent instanceof VEAccessPlanView) addActionListener((VEAccessPlanView)planParent);
        else if (planParent instanceof VEAccessPlanPage) addActionListener((VEAccessPlanPage)planParent);

        trace.x();
    }

    public boolean execute() {
        CommonTrace trace = new NavTrace(this, "execute");

        // stmtParent is tested first, so an item built from a statement view shows the selected
        // statements' texts. If neither field is set, as after finalize, nothing is shown but true
        // is still returned.
        if (stmtParent != null) stmtParent.showSelectedSQLTexts();
        else if (planParent != null) planParent.showSQLText();

        trace.x();

        return true;
    }

    public synchronized void finalize() {
        CommonTrace trace = new NavTrace(this, "finalize");
        stmtParent = null;
        planParent = null;

        try {
            super.finalize();
        } catch (Throwable x) {}

        trace.x();
    }
}
