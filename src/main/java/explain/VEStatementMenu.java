package explain;

import com.ibm.db2.tools.common.CommonMenu;

import javax.swing.JMenu;

import navigator.NavTrace;

/**
 * Explain Table View Statement menu.
 * Menu displayed on the Statement History, Access Plan and Explainable Statements panels.
 */
public class VEStatementMenu extends CommonMenu {
  /**
   * Only the history-view constructor sets all five fields. The explainable view sets three and
   * the access-plan menu none, so setState null-checks each one.
   */
  VEShowAccessPlanMenuItem miShowAccessPlan;
  VEExplainSQLMenuItem miExplainSQL;
  VEShowSQLTextMenuItem miShowSQLText;
  VEChangeMenuItem miChangeStmt;
  VERemoveMenuItem miRemoveStmt;

  
/** 
 * Construct a History View Statement menu. 
 * @param view Statement History View.
 **/
  public VEStatementMenu(VEStatementHistoryView view) {
    super(VeStringPool.get(392));
    NavTrace tr = new NavTrace(this, "VEStatementMenu(History View)");
    setMnemonic(VeStringPool.getMnemonicCode(392));
    add(miShowAccessPlan = new VEShowAccessPlanMenuItem(view));
    add(miExplainSQL = new VEExplainSQLMenuItem(view));
    add(miShowSQLText = new VEShowSQLTextMenuItem(view));
    addSeparator();
    add(miChangeStmt = new VEChangeMenuItem(view));
    add(miRemoveStmt = new VERemoveMenuItem(view));
    tr.x();
  }

/** 
 * Construct an Access Plan menu. 
 * @param plan Access Plan View.
 **/
  public VEStatementMenu(VEAccessPlan plan) {
    super(VeStringPool.get(392));
    NavTrace tr = new NavTrace(this, "VEStatementMenu(Access Plan View)");
    setMnemonic(VeStringPool.getMnemonicCode(392));
    add(new VEPrintMenuItem(plan));
    addSeparator();
    add(new VEExplainSQLMenuItem(plan));
    add(new VEShowSQLTextMenuItem(plan));
    add(new VEShowOptSQLTextMenuItem(plan));
    addSeparator();
    add(new VEShowOptParamsMenuItem(plan));
    /* use sub-menus for affected objects. */
    JMenu affMenu;
    affMenu = new JMenu(VeStringPool.get(406));
    add(affMenu);
    affMenu.add(new VETablespacesMenuItem(plan));
    affMenu.add(new VEFunctionsMenuItem(plan));
    tr.x();
  }

/** 
 * Construct a Explainable Statements View menu. 
 * @param view Explainable Statements View.
 **/
  public VEStatementMenu(VEExplainableStmtsView view) {
    super(VeStringPool.get(392));
    NavTrace tr = new NavTrace(this, "VEStatementMenu(Explainable Statement View)");
    setMnemonic(VeStringPool.getMnemonicCode(392));
    add(new VEShowExplainHistoryMenuItem(view));
    addSeparator();
    add(miShowAccessPlan = new VEShowAccessPlanMenuItem(view));
    add(miExplainSQL = new VEExplainSQLMenuItem(view));
    add(miShowSQLText = new VEShowSQLTextMenuItem(view));
    // Access plan and SQL text start disabled until a selection arrives through setState.
    miShowAccessPlan.setEnabled(false);
    miShowSQLText.setEnabled(false);
    tr.x();
  }

/** 
 * Set state.
 * Enable/disable menu items.
 * @param nSelections # of statements selected.
 * @param allHaveExplainSnapshot Whether all selected statements have explain snapshot.
 **/
  public void setState(int nSelections, boolean allHaveExplainSnapshot) {
    NavTrace tr = new NavTrace(this, "setState");
    // Explain SQL is never toggled here and stays enabled with no selection, since the view opens
    // an empty dialog then.
    if (nSelections > 0) {
      // One selected statement without an explain snapshot disables Show Access Plan for the whole
      // selection.
      if (miShowAccessPlan != null) miShowAccessPlan.setEnabled(allHaveExplainSnapshot);
      if (miShowSQLText != null) miShowSQLText.setEnabled(true);
      if (miChangeStmt != null) miChangeStmt.setEnabled(true);
      if (miRemoveStmt != null) miRemoveStmt.setEnabled(true);
    } else {
      if (miShowAccessPlan != null) miShowAccessPlan.setEnabled(false);
      if (miShowSQLText != null) miShowSQLText.setEnabled(false);
      if (miChangeStmt != null) miChangeStmt.setEnabled(false);
      if (miRemoveStmt != null) miRemoveStmt.setEnabled(false);
    }  
    tr.x();
  }

/**
 * Finalize.
 * The Java garbage collector will destroy the object at some later time.
 */
  public synchronized void finalize() {
    NavTrace tr = new NavTrace(this, "finalize");
    miShowAccessPlan = null;
    miExplainSQL = null;
    miShowSQLText = null;
    miChangeStmt = null;
    miRemoveStmt = null;
    try {
      super.finalize();
    } catch (Throwable thr) {
    }
    tr.x();
  }
}
