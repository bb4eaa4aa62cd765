/*
 * Abstract frame for views that list statements, leaving selection, package lookup, container
 * filling, refresh and the show actions to subclasses. updateMenu ties these together: it asks the
 * subclass for the selected statements and passes their count, and whether every one has an
 * explain snapshot, to the statement menu.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavTrace;

abstract class VEStatementView extends VEFrame {
  protected VEStatementToolbar toolbar;
  protected VEStatementMenu statementMenu;
  /**
   * Created with the frame, whereas toolbar and statementMenu start null and must be assigned by a
   * subclass.
   */
  protected JPanel statementPanel = new JPanel();

  public VEStatementView(Database database, ResultProcessor resultProcessor, String title, String message, JFrame parent) {
    super(title, message, resultProcessor, parent);
  	new NavTrace(this, "VEStatementView(Database)").x();
  }
  
  public VEStatementView(calbefen.Package pkg, ResultProcessor resultProcessor, String title, String message, JFrame parent) {
	super(title, message, resultProcessor, parent);
  	new NavTrace(this, "VEStatementView(Package)").x();
  }

  public abstract VEStatementSet getSelectedStmtObjs();
  public abstract VEHistInclSettings getIncludeSettings();
  
  public abstract calbefen.Package getPackage();
  
  public abstract void processResult(boolean msgOnly, VEStatementSet selStmts);

  public abstract void fillContainer(VEHistInclSettings includeSet, VEStmtFilterDialog filterDialog);

  public abstract void refreshView();

  abstract void showSelectedAccessPlans();
  abstract void showSelectedSQLTexts();
  abstract void showFilterDialog();
  abstract void showExplainSQL();

  /**
   * statementMenu must be set before this runs and getSelectedStmtObjs must not return null, or a
   * NullPointerException follows.
   */
  public void updateMenu() {
    CommonTrace trace = new NavTrace(this, "updateMenu");
    VEStatementSet selStmts = this.getSelectedStmtObjs();
    statementMenu.setState(selStmts.size(), isAllContainExpSnap(selStmts));
    trace.x();
  }

  /**
   * Returns true for an empty selection and false at the first statement whose snapshot value
   * equals pool string 453; every element must be a VEStatementObject or the cast throws
   * ClassCastException.
   */
  protected boolean isAllContainExpSnap(VEStatementSet selStmts) {
    CommonTrace trace = new NavTrace(this, "isAllContainExpSnap");
    boolean retVal = true;
    for (int index = 0; index < selStmts.size(); index++) {
      if (((VEStatementObject)selStmts.elementAt(index)).getExpSnap().equals(VeStringPool.get(453))) {
        retVal = false;
        break;
      }
    }
    trace.x(retVal);
    return retVal;
  }
  
  /**
   * Clears the frame's own references; it is called from finalize before the superclass finalizer.
   */
  private void freeMemory() {
    toolbar = null;
    statementMenu = null;
    statementPanel = null;    
  }

  public synchronized void finalize() {
    CommonTrace trace = new NavTrace(this, "finalize()");

    freeMemory();

    // Throwables from the superclass finalizer are ignored so the trace exit is still recorded.
    try {
      super.finalize();
    } catch (Throwable t) {
    }
    trace.x();
  }

}
