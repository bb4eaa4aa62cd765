/*
 * Builds the right-click menu for statement views, with one constructor per view type. The history
 * view gets access-plan, explain and SQL-text items followed by change and remove, while the
 * explainable-statements view leads with a show-history item. Only the show-access-plan item is
 * kept in a field, so setState toggles it alone and leaves the other items untouched.
 */
package explain;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;

import navigator.NavTrace;

public class VEStatementPopupMenu extends CommonPopupMenu {

  VEShowAccessPlanMenuItem miShowAccessPlan;

  public VEStatementPopupMenu(VEStatementHistoryView cnr) {

    super();
    CommonTrace trace = new NavTrace(this, "VEStatementPopupMenu(History stmt)");

    miShowAccessPlan = new VEShowAccessPlanMenuItem(cnr);
    add(miShowAccessPlan);
    add(new VEExplainSQLMenuItem(cnr));
    add(new VEShowSQLTextMenuItem(cnr));
    addSeparator();
    add(new VEChangeMenuItem(cnr));
    add(new VERemoveMenuItem(cnr,false));
    trace.x();
  }

  public VEStatementPopupMenu(VEExplainableStmtsView cnr) {

    super();
    CommonTrace trace = new NavTrace(this, "VEStatementPopupMenu(Exp stmt)");

    add(new VEShowExplainHistoryMenuItem(cnr));
    addSeparator();
    miShowAccessPlan = new VEShowAccessPlanMenuItem(cnr);
    add(miShowAccessPlan);
    add(new VEExplainSQLMenuItem(cnr));
    add(new VEShowSQLTextMenuItem(cnr));
    trace.x();
  }

  public void setState(boolean enabled) {
    CommonTrace trace = new NavTrace(this, "setState");
    // The null check covers calls made after finalize has cleared the field.
    if (miShowAccessPlan != null) miShowAccessPlan.setEnabled(enabled);
    trace.x();
  }
  public synchronized void finalize() {
    CommonTrace trace = new NavTrace(this, "finalize");

    // free references etc.
    miShowAccessPlan = null;

    try {
      super.finalize();
    } catch (Throwable t) {
    }
    trace.x();
  }
}
