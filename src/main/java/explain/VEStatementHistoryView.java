package explain;

import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.GenericObjectVector;
import common.HotKeyRegistry;
import common.ImageRepository;
import common.LockManager;
import common.MessageDialog;
import common.ObjectDataInterface;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.event.ListSelectionEvent;

import navigator.NavTrace;

/**
 * Formatted explain statement data in a table.
 */
public class VEStatementHistoryView extends VEStatementView {
  /**
   * Filter preferences passed to every fill request; set once per constructor and cleared by
   * freeMemory.
   */
  private VEHistInclSettings inclSettings; // include settings
  /**
   * Set by the package constructors; when non-null it takes precedence over db for requests and
   * unlocking.
   */
  private calbefen.Package dbPackage;       // package associated to the statement history view
  /**
   * Non-null only in the explainable-statements mode; together with dbPackage it selects the
   * request type in fillContainer.
   */
  private VEExplainableStmtsView expStmtView; // view for explainable statements
  private String expTableSchema;
  private String pkgCreatorAndName;
  private VERequest req;                   // request object
  private VEStatementPopupMenu popup;       // popup menu (on object)
  private int lastSelections = 3;
  GradientMenuBar menuBar;                 // menu bar
  VEHelpMenu helpMenu;                   // explain help menu (Help)
  private CommonContainer statementCnr;    // table container
  private GenericObjectVector statementObjects; // vector of statement objects for the container
  JLabel fullNameLabel;
  private Database db;
  private ResultProcessor rp;
  private HotKeyRegistry hotKeys;

/**
 * Explain Statement History View (Database History).
 * Creates a database history panel.
 */
  public VEStatementHistoryView(Database database, ResultProcessor rp, JFrame frame) {
    // Database-history mode: db is set and dbPackage stays null, so layout, requests and unlocking
    // all go through db.
    super(database, rp, VeStringPool.get(0) + " - " + database.getName(), "tve10", frame);
    NavTrace tr = new NavTrace(this, "VEStatementHistoryView(Database History)");
		setIconImage(ImageRepository.getIcon(260).getImage());
    lockKey = new Object();
    // A non-null result is treated as a refused read lock. The panel is disposed and lockKey
    // cleared, so windowClosing and finalize skip the unlock.
    if (LockManager.lockForRead(database, lockKey) != null) {
      String[] replstr = {database.getFullName()};
      new MessageDialog(this, "DBA0019", replstr, MessageDialog.MSG_OK, null, this, true);
      dispose();
      lockKey = null;
    } else {
      db = database;
      this.rp = rp;
      inclSettings = new VEHistInclSettings(database.getHost(), database.getUserid());
      try {
        // makeLayout must run before refreshView, because fillContainer uses the statement menu
        // and toolbar that the layout creates.
        makeLayout();
      } catch (NullPointerException npe) {
        // Retry the layout once if Swing fails while building it
        tr.write("Swing NullPointerException in layout code!");
        // The retry rebuilds the container, menus and toolbar from scratch. A second
        // NullPointerException leaves the constructor.
        makeLayout();
      }
      refreshView();
    }
    tr.x();
  }

/**
 * Explain Statement History View (Package History).
 * Creates a package history panel.
 *
 * @param pkg Package associated to the statement history view.
 */
  public VEStatementHistoryView(calbefen.Package pkg, ResultProcessor rp, JFrame frame) {
    super(pkg, rp, VeStringPool.get(0) + " - " + pkg.getName(), "tve10", frame);
    NavTrace tr = new NavTrace(this, "VEStatementHistoryView(Package History)");
		setIconImage(ImageRepository.getIcon(62).getImage());
    lockKey = new Object();
    if (LockManager.lockForRead(pkg.getDatabase(), lockKey) != null) {
      String[] replstr = {pkg.getDatabase().getFullName()};
      new MessageDialog(this, "DBA0019", replstr, MessageDialog.MSG_OK, null, this, true);
      dispose();
      lockKey = null;
    } else {
      // dbPackage must be set before makeLayout, which uses it for the name label and would
      // otherwise read db, which is null here.
      dbPackage = pkg;
      this.rp = rp;
      inclSettings = new VEHistInclSettings(pkg.getDatabase().getHost(), pkg.getDatabase().getUserid());
      try {
        makeLayout();
      } catch (NullPointerException npe) {
        // Retry the layout once if Swing fails while building it
        tr.write("Swing NullPointerException in layout code!");
        makeLayout();
      }
      refreshView();
    }
    tr.x();
  }

/**
 * Explain Statement History View (Package Explainable).
 * Creates a package history for an explainable statements view.
 *
 * @param pkg Package associated to the statement history view.
 * @param explainableStmtsView Parent explainable statements view.
 */
  public VEStatementHistoryView(calbefen.Package pkg, VEExplainableStmtsView explainableStmtsView, ResultProcessor rp) {
    super(pkg, rp, VeStringPool.get(0) + " - " + pkg.getName(), "tve10", explainableStmtsView);
    NavTrace tr = new NavTrace(this, "VEStatementHistoryView(Package Explainable)");
		setIconImage(ImageRepository.getIcon(62).getImage());
    lockKey = new Object();
    if (LockManager.lockForRead(pkg.getDatabase(), lockKey) != null) {
      String[] replstr = {pkg.getDatabase().getFullName()};
      new MessageDialog(this, "DBA0019", replstr, MessageDialog.MSG_OK, null, this, true);
      dispose();
      lockKey = null;
    } else {
      dbPackage = pkg;
      // Setting expStmtView together with dbPackage makes fillContainer issue the
      // explainable-statements request instead of the package-history one.
      expStmtView = explainableStmtsView;
      this.rp = rp;
      inclSettings = new VEHistInclSettings(pkg.getDatabase().getHost(), pkg.getDatabase().getUserid());
      try {
        makeLayout();
      } catch (NullPointerException npe) {
        // Retry the layout once if Swing fails while building it
        tr.write("Swing NullPointerException in layout code!");
        makeLayout();
      }
      refreshView();
    }
    tr.x();
  }

/**
 * ActionListener implementation for menus, buttons and combo boxes.
 * Handles all menu item selections in the Explain Statement History menu and tool bar.
 **/
  public void actionPerformed(ActionEvent ev) {
    NavTrace tr = new NavTrace(this, "actionPerformed");
    if (ev.getSource() instanceof VEMenuItem) {
      VEMenuItem mi = (VEMenuItem)ev.getSource();
      // After freeMemory both fields are null, so menu items fired from a closed panel do nothing.
      if (dbPackage != null || db != null)
        mi.execute();
    } else if (ev.getSource() instanceof MenuItem) {
      if ( ((MenuItem)ev.getSource()).getLabel().equals(VEHelpMenu.general) )
        showHelp();
    }
    // Every event reaches the superclass, including the ones handled above.
    super.actionPerformed(ev);
    tr.x(ev.toString());
  }

/**
 * ListSelectionListener implementation for table selections.
 **/
  public void valueChanged(ListSelectionEvent lse) {
    NavTrace tr = new NavTrace(this, "valueChanged");
    VEStatementSet selections = getSelectedStmtObjs();
    // Access plans need an explain snapshot, so their menu items depend on whether every selected
    // statement has one.
    statementMenu.setState(selections.size(), isAllContainExpSnap(selections));
    toolbar.setState(selections.size(), isAllContainExpSnap(selections));
    super.valueChanged(lse);
    tr.x(lse.toString());
  }

/**
 * WindowListener implementation for window closing events.
 **/
  public void windowClosing(WindowEvent ev) {
    NavTrace tr = new NavTrace(this, "windowClosing");
    super.windowClosing(ev);
    setVisible(false);
    dispose();
    // Unlocking must come before freeMemory, which nulls db and dbPackage. Clearing lockKey keeps
    // finalize from unlocking a second time.
    if (lockKey != null) {
      if (db != null)
        LockManager.unlockFromRead(db, lockKey);
      else if (dbPackage != null)
        LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
      lockKey = null;
    }
    freeMemory();
    tr.x();
  }

/**
 * Process result of a request to explain history service.
 * Fill container (success).
 *
 * @param success Whether request was successful.
 * @param vec Vector of VEStatements returned.
 */
  public void processResult(boolean success, VEStatementSet vec) {
    NavTrace tr = new NavTrace(this, "processResult");
    if (success) {
      // Each successful result builds a new vector that replaces the container contents entirely.
      // An empty result gives an empty table.
      statementObjects = new GenericObjectVector("VEStatementObject", 0, 1);
      statementObjects.setPackageName("explain");
      for (int i = 0; i < vec.size(); i++) {
        VEStatementObject obj = new VEStatementObject((VEStatement)vec.elementAt(i));
        statementObjects.addElement(obj);
      }
      statementCnr.updateContainer(statementObjects, null, "VEStatementHistoryView");
    } else if (req != null) {
      req.removeProgressIndicator();
      req = null;
    }
    // Clears the status text set by fillContainer, whatever the outcome.
    showInfo("");
    tr.x(success);
  }

/**
 * Process result of a request to explain history service.
 * Reported result of statement removal.
 * Refresh container of statement objects.
 * @param success Whether request was successful.
 */
  public void processResultForDelete(boolean success) {
    NavTrace tr = new NavTrace(this, "processResultForDelete");
    // Refresh table
    if (success) {
      // On failure the table is left as it was.
      refreshView();
    }
    tr.x(success);
  }

/**
 * Refresh view (container).
 * Refresh contents calling database explain support.
 */
  public void refreshView() {
    NavTrace tr = new NavTrace(this, "refreshView");
    fillContainer(inclSettings, null);
    tr.x();
  }


/**
 * VEStatementSet of selected statement objects.
 * @return Selected statement objects.
 */
  public VEStatementSet getSelectedStmtObjs() {
    NavTrace tr = new NavTrace(this, "getSelectedStmtObjs");
    VEStatementSet zz = new VEStatementSet();
    // A null array or null entries give an empty or shorter set. The cast holds because
    // processResult fills the container only with VEStatementObject.
    ObjectDataInterface[] objs = statementCnr.getSelectedObjects();
    if (objs != null)
      for (int i = 0; i < objs.length; i++)
        if (objs[i] != null)
          zz.addElement((VEStatementObject)objs[i]);
    tr.x();
    return zz;
  }

/**
 * Remove selected statements.
 * Issue a request to service explain proc.
 */
  public void removeSelectedStmtObjs() {
    NavTrace tr = new NavTrace(this, "removeSelectedStmtObjs");
    // Package mode is preferred over database mode for the removal request.
    if (dbPackage != null)
      req = new VERequest(dbPackage, 13, this, rp);
    else
      req = new VERequest(db, 13, this, rp);
    req.execute();
    tr.x();
  }


/**
 * Layout frame and container.
 * Make panels and containers and add listeners.
 */
  private void makeLayout() {
    NavTrace tr = new NavTrace(this, "makeLayout");
    statementCnr = new CommonContainer(this, false, true, "");
    statementCnr.setRequired(false);
    statementCnr.addKeyListenerToContainer(this);
    statementCnr.addMouseListenerToContainer(this);
    statementCnr.addListSelectionListenerToContainer(this);

    statementPanel.setLayout(new BorderLayout(0, 0));
    // Package panels label with full name plus definer; database panels use only the database full
    // name.
    if (dbPackage == null)
      fullNameLabel = new JLabel(db.getFullName());
    else
      fullNameLabel = new JLabel(dbPackage.getFullName() + " " + dbPackage.getDefiner());
    statementPanel.add("North", fullNameLabel);
    statementPanel.validate();

    menuBar = new GradientMenuBar();
    statementMenu = new VEStatementMenu(this);
    menuBar.add(statementMenu);

    popup = new VEStatementPopupMenu(this);

    VEEditMenu edm = new VEEditMenu(statementCnr, this);
    menuBar.add(edm);

    VEViewMenu2 vwm = new VEViewMenu2(statementCnr, this);
    menuBar.add(vwm);

    VEToolsMenu tlm = new VEToolsMenu();
    menuBar.add(tlm);

    helpMenu = new VEHelpMenu(this);
    menuBar.add(helpMenu);
    helpMenu.addActionListener(this);
    menuBar.validate();
    setJMenuBar(menuBar);

    statementPanel.add("Center", statementCnr);
    toolbar = new VEStatementToolbar(this, statementCnr);
    this.getRootPane().getContentPane().add("North", toolbar);
    this.getRootPane().getContentPane().add("Center", statementPanel);
    validate();

    // Width is the preferred width capped at the screen width; height is fixed. Example: preferred
    // 1100 on a 1024-wide screen gives 1024 x 480.
    int xs = Toolkit.getDefaultToolkit().getScreenSize().width;
    int c = 480;
    if (this.getPreferredSize().width < xs)
      this.setSize(this.getPreferredSize().width, c);
    else
      this.setSize(xs, c);
    this.setVisible(true);
    requestFocus();
    // The window listener is attached only after the frame is visible.
    this.addWindowListener(this);
    tr.x();
  }

/**
 * Fill statements container with results from a request to service explain proc.
 *
 * @param incl Preferences for including/excluding statements.
 * @param filter Statement filter (used to populate container).
 */
  public void fillContainer(VEHistInclSettings incl, VEStmtFilterDialog filter) {
    NavTrace tr = new NavTrace(this, "fillContainer");

    // The current selection is about to be replaced, so items that need a selection are disabled
    // until the user selects again.
    statementMenu.setState(0, false);
    toolbar.setState(0, false);

    showInfo(163);
    // Database-only mode, package mode and package-with-explainable-view mode map to request types
    // 0, 1 and 2. When a filter is given it replaces this view as the request's target.
    if ( dbPackage == null && expStmtView == null) {
      if (filter == null)
        req = new VERequest(db, 0, this, rp, incl);
      else
        req = new VERequest(db, 0, filter, rp, incl);
    } else if ( dbPackage != null && expStmtView == null) {
      if (filter == null)
        req = new VERequest(dbPackage, 1, this, rp, incl);
      else
        req = new VERequest(dbPackage, 1, filter, rp, incl);
    } else if ( dbPackage != null && expStmtView != null) {
      if (filter == null)
        req = new VERequest(dbPackage, 2, this, rp, incl);
      else
        req = new VERequest(dbPackage, 2, filter, rp, incl);
    }
    req.execute();
    tr.x();
  }

/**
 * Get statement include settings.
 * @return Statement include settings.
 */
  public VEHistInclSettings getIncludeSettings(){
    new NavTrace(this, "getIncludeSettings").x();
    return inclSettings;
  }

/**
 * Get package associated to the statement history view.
 * @return Package associated to the statement history view.
 */
  public calbefen.Package getPackage() {
    new NavTrace(this, "getPackage").x();
    return dbPackage;
  }

/**
 * Get parent explainable statements view.
 * @return Parent explainable statements view.
 */
  public VEExplainableStmtsView getExpStmtView() {
    new NavTrace(this, "getExpStmtView").x();
    return expStmtView;
  }

/**
 * Finalize.
 * The Java garbage collector will destroy the object at some later time.
 */
  public synchronized void finalize() {
    NavTrace tr = new NavTrace(this, "finalize()");

    // Same unlock as windowClosing. Once the window has closed, lockKey is null and this part is
    // skipped.
    if (lockKey != null) {
      if (db != null)
          LockManager.unlockFromRead(db, lockKey);
        else if (dbPackage != null)
          LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
      lockKey = null;
    }
    freeMemory();

    // Any Throwable from the superclass finalizer is ignored so the trace exit still runs.
    try {
      super.finalize();
    } catch (Throwable thr) {
    }
    tr.x();
  }

/**
 * Show the access plan for each selected statement.
 * Open an access plan panel for each statement selected.
 */
  public void showSelectedAccessPlans() {
    NavTrace tr = new NavTrace(this, "showSelecredAccessPlans");
    showInfo(VeStringPool.get(31));
    Vector sta = getSelectedStmtObjs();
    // create instance of access plan for each selected
    for (int i = 0; i < sta.size(); i++) {
      VEStatementObject stmtObj = (VEStatementObject)sta.elementAt(i);
      // Only statements whose explain-snapshot value matches this string get a plan view; others
      // are skipped without notice.
      if (stmtObj.getExpSnap().equals(VeStringPool.get(479))) {
        new VEAccessPlanView(this, null, db, dbPackage, rp, stmtObj);
      }
    }
    // Selection is cleared afterwards, so menu and toolbar are reset to the zero-selection state
    // by hand.
    statementCnr.clearSelection();
    statementMenu.setState(0, false);
    toolbar.setState(0, false);
    showInfo("");
    tr.x();
  }

/**
 * Show the SQL text for each selected statement.
 * Open an SQL text panel for each statement selected.
 */
  public void showSelectedSQLTexts() {
    NavTrace tr = new NavTrace(this, "showSelecredSQLText");
    showInfo(VeStringPool.get(37));
    Vector sta = getSelectedStmtObjs();
    // create instance of SQL text dialog for each selected
    for (int i = 0; i < sta.size(); i++) {
      VEStatementObject stmtObj = (VEStatementObject)sta.elementAt(i);
      new VESQLTextDialog(db, dbPackage, VeStringPool.get(99), rp, this, false, stmtObj);
    }
    statementCnr.clearSelection();
    statementMenu.setState(0, false);
    toolbar.setState(0, false);
    showInfo("");
    tr.x();
  }

/**
 * Filter dialog.
 * Open the statement filter dialog.
 */
  public void showFilterDialog() {
    NavTrace tr = new NavTrace(this, "showFilterDialog");
    showInfo(VeStringPool.get(43));
    new VEStmtFilterDialog(statementCnr, this);
    showInfo("");
    tr.x();
  }

/**
 * Explain SQL.
 * Open an SQL statement dialog for each selected statement, or an empty one if none is selected.
 */
  public void showExplainSQL() {
    NavTrace tr = new NavTrace(this, "showExplainSQL");
    Vector selection = getSelectedStmtObjs();
    int selections = selection.size();
    // With no selection, a single empty dialog opens instead of one per statement.
    if (selections != 0) {
      showInfo(VeStringPool.get(35));
      for (int i=0; i < selections; i++){
        VEStatementObject stmtObj = (VEStatementObject) selection.elementAt(i);
        new VESQLStmtDialog(db, dbPackage, rp, this, stmtObj);
      }
    } else {
      // open EXPLAIN dialog without statement information
      showInfo(VeStringPool.get(34));
      new VESQLStmtDialog(db, dbPackage, rp, this, null);
    }
    showInfo("");
    tr.x();
  }

/**
 * Change parameters of existing statement.
 */
  public void changeSelectedStmts() {
    NavTrace tr = new NavTrace(this, "changeSelectedStmts");
    VEStatementSet sta = getSelectedStmtObjs();
    // Nothing opens for an empty selection; otherwise one dialog receives the whole set.
    if (sta.size() > 0) {
      showInfo(VeStringPool.get(44));
      new VEChangeStmtDialog(db, dbPackage, rp, this, sta);
      showInfo("");
    }
    tr.x();
  }

/**
 * MouseListener implementation.
 * Popup menu processing.
 */
  public void mousePressed(MouseEvent ev) {
    NavTrace tr = new NavTrace(this, "mousePressed");
    // Popup triggers are checked on press, click and release because platforms differ in which
    // mouse event is the trigger.
    if (ev.isPopupTrigger())
      showPopup(ev);
    tr.x();
  }

/**
 * MouseListener implementation.
 * Show access plan of clicked statement.
 */
  public void mouseClicked(MouseEvent ev) {
    NavTrace tr = new NavTrace(this, "mouseClicked");
    // A double click takes precedence over a popup trigger on the same event.
    if(ev.getClickCount() == 2) {
      showSelectedAccessPlans();
    } else
    if (ev.isPopupTrigger())
      showPopup(ev);
    tr.x();
  }

/**
 * MouseListener implementation.
 * Popup menu processing.
 */
  public void mouseReleased(MouseEvent ev) {
    NavTrace tr = new NavTrace(this, "mouseReleased");
    if (ev.isPopupTrigger())
      showPopup(ev);
    tr.x();
  }

/**
 * Show popup menu.
 */
  public void showPopup(MouseEvent ev) {
    NavTrace tr = new NavTrace(this, "showPopup");
    // Selection is adjusted for the clicked row before the popup state is computed, so the popup
    // reflects the row under the pointer.
    statementCnr.getTable().doPopupSelectionPolicy(
                    statementCnr.getRowAtPoint(ev.getPoint()));
    popup.setState(isAllContainExpSnap(getSelectedStmtObjs()));
    popup.show((Component)ev.getSource(), ev.getX(), ev.getY());
    tr.x();
  }

/**
 * KeyListener implementation.
 * <Enter> in the container shows selected access plans.
 */
  public void keyPressed(KeyEvent ev) {
    NavTrace tr = new NavTrace(this, "keyPressed");
    if (ev.getKeyCode() == KeyEvent.VK_ENTER)
      showSelectedAccessPlans();
    tr.x();
  }

/**
 * Release memory for the object.
 * The Java garbage collector will destroy the object at some later time.
 */
  private void freeMemory() {
    // Called from both windowClosing and finalize, so every step must tolerate fields that are
    // already null.
    inclSettings = null;
    dbPackage = null;
    expStmtView = null;
    expTableSchema = null;
    pkgCreatorAndName = null;
    if (req != null) {
      // An outstanding request still showing progress has its indicator removed before the
      // reference is dropped.
      req.removeProgressIndicator();
      req = null;
    }
    popup = null;
    menuBar = null;
    helpMenu = null;
    if (statementCnr != null) {
      // Observers are detached so the container no longer calls back into this view.
      statementCnr.removeObserversFromContainer();
      statementCnr = null;
    }
    if (statementObjects != null)
      statementObjects.removeAllElements();
    statementObjects = null;
    fullNameLabel = null;
    db = null;
    rp = null;
    hotKeys = null;
  }

}
