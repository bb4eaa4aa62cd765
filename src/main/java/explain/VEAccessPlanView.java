/*
 * Shows a database access plan graph in its own window, holding a read lock on the database for as
 * long as the window owns it. The constructor takes the lock under a fresh lockKey, builds menus,
 * toolbar and detail panels, and then fillGraphControl sends a VERequest. The kind of request
 * depends on whether the window was opened from the SQL statement dialog, a history view or
 * another statement view. processResult receives the answer: on success it parses the global info
 * and snapshot bytes into the graph and calls initControls, which fills the labels and shows the
 * window; on failure it disposes the window. The lock is released in windowClosing, in the failure
 * path or in finalize, and each of these clears lockKey so the lock is released once. Node actions
 * from menus and popups use nodeWithPopup to decide between the clicked node and the whole
 * selection.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonToolbar;
import common.HotKeyFrame;
import common.HotKeyRegistry;
import common.ImageRepository;
import common.LockManager;
import common.MessageDialog;

import calbefen.Database;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.MenuItem;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavTrace;
import navigator.NavigatorRegistry;

/**
 * Frame for a single access plan; most actions after a successful result depend on globalInfo and
 * veGraph, which freeMemory later sets to null.
 */
class VEAccessPlanView extends VEFrame implements VEAccessPlan {

   private GradientMenuBar             menuBar;
   private CommonToolbar               toolbar;

   private JPanel                      panel;
   private JPanel                      detailsPanel;
   private JPanel                      idPanel;
   private JPanel                      idPanel1;
   private JPanel                      idPanel2;
   private JPanel                      costPanel;

   private calbefen.Database            db;
   private calbefen.Package             dbPackage;
   private ResultProcessor             rp;
   private HotKeyRegistry              hotKeys;
   private NavigatorRegistry           registry;
   private VEStatementObject           stmtObj;
   private VEStatementView             stmtView;
   private VESQLStmtDialog             stmtDialog;
   private VEGraphPanel                veGraph;
   private VEAccessPlanGlobalInfo      globalInfo;

   private VENodeMenu                  nodeMenu;
   private VENodePopupMenu             operatorPopup;
   private VENodePopupMenu             operandPopup;
   private VENodePopupMenu             singleOperatorPopup;
   /**
    * Node that was right-clicked, set by showPopup. When it is null or part of the selection,
    * actions apply to the whole selection; otherwise they apply only to this node and then clear
    * it.
    */
   private VEGraphNode                 nodeWithPopup;
   private VEHelpMenu                  helpMenu;

   /**
    * Request still in progress, kept so that its progress indicator can be removed on failure or
    * in freeMemory.
    */
   private VERequest                   req;


   /**
    * These flags record whether each optional panel is currently added, so that show calls never
    * add a panel twice or remove one that is absent.
    */
   private boolean                     fIdShown                = false;
   private boolean                     fCostShown              = false;
   private boolean                     fSliderShown            = false;

   private VEAccessPlanStgObject       settings;


   public VEAccessPlanView(JFrame frame,
                           VESQLStmtDialog stmtDialog,
                           Database db,
                           calbefen.Package dbPackage,
                           ResultProcessor rp,
                           VEStatementObject stmtObj) {


      // The title uses the name of db, or of the package's database when db is null, so at least
      // one of the two must be given.
      super(VeStringPool.get(20) + " - " + ( db == null ? dbPackage.getDatabase().getName() : db.getName() ),
            "tve11", rp, frame);
      CommonTrace trace   = new NavTrace(this, "VEAccessPlanView");
      setIconImage((ImageRepository.getIcon(258)).getImage());
      // A new key object for each window; the same object must be passed to unlockFromRead to
      // release this window's read lock.
      lockKey = new Object();
      if (db != null) {
         // A non-null return is treated as a failed lock: the message is shown and the window is
         // disposed.
         if (LockManager.lockForRead(db, lockKey) != null) {
            new MessageDialog(this,"DBA0019",new String[] {db.getFullName()},MessageDialog.MSG_OK,null,this,true);
            this.dispose();
            // Clearing the key skips the setup block below and keeps the close and finalize paths
            // from unlocking a lock that was never taken.
            lockKey = null;
         }
      }
      else if (dbPackage != null) {
         if (LockManager.lockForRead(dbPackage.getDatabase(), lockKey) != null) {
            new MessageDialog(this,"DBA0019",new String[] {dbPackage.getDatabase().getFullName()},MessageDialog.MSG_OK,null,this,true);
            this.dispose();
            lockKey = null;
         }
      }

      if (lockKey != null) {

         // From here on the code uses this.db, which falls back to the package's database, the
         // same one that was locked above.
         if (db != null)
            this.db = db;
         else
            this.db = dbPackage.getDatabase();
         this.dbPackage          = dbPackage;
         this.rp                 = rp;
         this.stmtDialog         = stmtDialog;
         this.stmtObj            = stmtObj;
         // stmtView is only set when the parent frame is a statement view; fillGraphControl uses
         // it to choose the request kind.
         if (frame instanceof VEStatementView) {
            this.stmtView = (VEStatementView)frame;
         }

         // Graph settings are stored per host and user id of the database.
         settings = new VEAccessPlanStgObject(this.db.getHost(),this.db.getUserid());
         veGraph  = new VEGraphPanel(this,settings);

         // makeLayout creates the panels that initControls fills later, so it must run before the
         // request is sent.
         makeLayout();
         fillGraphControl();

         this.addWindowListener(this);
      }
      trace.x();

   }

   public void windowClosing(WindowEvent we) {
      CommonTrace trace = new NavTrace(this, "windowClosing");
      super.windowClosing(we);

      this.setVisible(false);
      this.dispose();
      // A null key means the lock was never taken or was already released, so close after a failed
      // result does no second unlock.
      if (lockKey != null) {
         if (db != null) {
            LockManager.unlockFromRead(db, lockKey);
         }
         else if (dbPackage != null) {
            LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
         }
         lockKey = null;
      }
      // Runs after the unlock because freeMemory sets db and dbPackage to null, and those are
      // needed to find the locked database.
      freeMemory();
      trace.x();
   }

   public void actionPerformed (ActionEvent event) {
      CommonTrace trace = new NavTrace(this, "actionPerformed");
      if (event.getSource() instanceof VEMenuItem) {
         VEMenuItem veMI = (VEMenuItem)event.getSource();
         // Menu items run only while a database or package is known; after freeMemory both are
         // null and the items do nothing.
         if (dbPackage != null || (db != null)) {
            veMI.execute();
         }
      }
      else if (event.getSource() instanceof MenuItem) {
        // The help menu sends AWT MenuItem events, which are told apart by their label.
        String command = ((MenuItem)event.getSource()).getLabel();
        if (command.equals(VEHelpMenu.general)) {
            showHelp();
        }
      }
      // The superclass handler runs for every event, including those handled above.
      super.actionPerformed(event);
      trace.x(event.toString());
   }

   public void showIdentification(boolean show) {
      CommonTrace trace = new NavTrace(this, "showIdentification");
      // Example: calling show(true) twice adds idPanel once, and a later show(false) removes it
      // once.
      if (show && !fIdShown)
         detailsPanel.add("North",idPanel);
      else if (!show && fIdShown)
         detailsPanel.remove(idPanel);
      fIdShown = show;
      trace.x(show);
   }

   public void showTotalCost( boolean show) {
      CommonTrace trace = new NavTrace(this, "showTotalCost");
      if (show && !fCostShown)
         detailsPanel.add("Center",costPanel);
      else if (!show && fCostShown)
         detailsPanel.remove(costPanel);
      fCostShown = show;
      trace.x(show);
   }

   public void showZoomSlider(boolean show) {
      CommonTrace trace = new NavTrace(this, "showZoomSlider");
      // No guard here; the graph panel is told the state each time.
      fSliderShown = show;
      veGraph.showSlider(show);
      trace.x(show);
   }

   public VEAccessPlanStgObject getSettings() {
      return settings;
   }

   public VEStatementObject getStmtObj() {
      return stmtObj;
   }

   private void makeLayout() {
      CommonTrace trace = new NavTrace(this, "makeLayout");
      // addNotify makes the frame displayable before its panels are built.
      addNotify();
      panel = getPanel();
      panel.setLayout(new BorderLayout(0,0));

      // set up components which appear under the menubar
      detailsPanel = getPanel();
      detailsPanel.setLayout(new BorderLayout(0,0));

      // idPanel puts the database name on top, with two grid columns of statement details (West
      // and Center) below it.
      idPanel = getPanel();
      idPanel.setLayout(new BorderLayout(20,0));
      if (db != null)
        idPanel.add("North",new JLabel(db.getFullName()));
      else if (dbPackage != null)
        idPanel.add("North",new JLabel(dbPackage.getDatabase().getFullName()));

      idPanel1 = getPanel();
      idPanel2 = getPanel();
    // These panels hold the statement info
      idPanel1.setLayout(new GridLayout(3,1,0,0));
      idPanel2.setLayout(new GridLayout(3,1,0,0));
      idPanel.add("West",idPanel1);
      idPanel.add("Center",idPanel2);

      costPanel = getPanel();
      costPanel.setLayout(new GridLayout(1,1));

      // Initial visibility comes from stored settings, where a value of 1 turns the part on.
      showIdentification(VEAccessPlanStgObject.getSetting(2) == 1);
      showTotalCost(VEAccessPlanStgObject.getSetting(3) == 1);
      showZoomSlider(VEAccessPlanStgObject.getSetting(4) == 1);

      // Add the details panel to the NORTH
      panel.add("North",detailsPanel);
      panel.validate();


      // Three popup kinds; showPopup chooses among them based on the node type and on what is
      // selected.
      operatorPopup = new VENodePopupMenu(this,0);
      operandPopup = new VENodePopupMenu(this,2);
      singleOperatorPopup= new VENodePopupMenu(this,1);


      menuBar = new GradientMenuBar();
      menuBar.add(new VEStatementMenu(this));
      nodeMenu = new VENodeMenu(this);
      menuBar.add(nodeMenu);
      menuBar.add(new VEViewMenu(this));
      menuBar.add(new VEToolsMenu());
      helpMenu = new VEHelpMenu(this);
      menuBar.add(helpMenu);
      // Registers this frame so that actionPerformed receives the help menu's item events.
      helpMenu.addActionListener(this);

      menuBar.validate();
      setJMenuBar(menuBar);

      toolbar = new VEAccessPlanToolbar(this);
      // The toolbar goes above the main panel in the content pane; the graph itself is added to
      // the main panel later, by initControls.
      this.getRootPane().getContentPane().add("North",toolbar);

      this.getRootPane().getContentPane().add("Center",panel);

      trace.x();

   }

   /**
    * Called only from a successful processResult, after stmtObj and globalInfo are set, because
    * every label reads from them.
    */
   private void initControls()  {
      CommonTrace trace = new NavTrace(this, "initControls");

      idPanel1.add(new JLabel(VeStringPool.get(62)+ " " + stmtObj.getPkgCreator().trim()+ "." + stmtObj.getPkgName().trim()));
      idPanel1.add(new JLabel(VeStringPool.get(64)+ " " + stmtObj.getLocaleExplainTime()));
      idPanel1.add(new JLabel(VeStringPool.get(385)+ " " + globalInfo.dataJoiner()));

      idPanel2.add(new JLabel(VeStringPool.get(63)+ " " + stmtObj.getSectionNumber().trim()));
      idPanel2.add(new JLabel(VeStringPool.get(66)+ " " + globalInfo.parallelismType()));

      costPanel.add(new JLabel(VeStringPool.get(67)+" " + veGraph.getTotalCost()));


      // The graph takes the Center of the main panel, below the details panel.
      panel.add("Center",veGraph);
      veGraph.useAccessPlanSettings();
      this.pack();
      this.validate();

      //set reasonable size
      int width = Toolkit.getDefaultToolkit().getScreenSize().width;
      // Example: on a 1280-pixel-wide screen, a preferred width of 900 gives 900x400, while a
      // preferred width of 1400 gives 1280x480.
      if (this.getPreferredSize().width < width) {
        this.setSize(this.getPreferredSize().width, 400);
      }
      else {
        this.setSize(width, 480);
      }

      this.setVisible(true);
      this.requestFocus();

      trace.x();
   }

   private void fillGraphControl() {
      CommonTrace trace = new NavTrace(this, "fillGraphControl");
      // The request kind depends on the caller: 7 from the statement dialog, 3 from a history
      // view, 4 from any other statement view, with the package used before db. A window opened
      // from neither sends no request and is never filled.
      if (stmtDialog != null) {
         if (dbPackage != null) {
            req = new VERequest(dbPackage, 7, this, rp);
            req.execute();
         }
         else if (db != null) {
            req = new VERequest(db, 7, this, rp);
            req.execute();
         }
      } else if (stmtView != null) {
         if (stmtView instanceof VEStatementHistoryView) {
            if (dbPackage != null) {
               req = new VERequest(dbPackage, 3, this, rp);
               req.execute();
            }
            else if (db != null) {
               req = new VERequest(db, 3, this, rp);
               req.execute();
            }
         }
         else {
               // Other statement views always send the package request, without the db fallback.
               req = new VERequest(dbPackage,4,this, rp);
               req.execute();
         }
      }
      trace.x();
   }

   /**
    * Callback for the request. The byte arrays are passed straight to the global info and snapshot
    * parsers.
    */
   public void processResult(boolean success, VEExplainHist hist, byte[] globalInfoSegment, byte[] snapshot ) {
      CommonTrace trace = new NavTrace(this, "processResult");
      if (success) {
         // The statement dialog is shut down only once the plan arrived.
         if (stmtDialog!=null)
            stmtDialog.shutdown(); // destroy statement dialog

         // The statement view is refreshed only when this window was opened without a statement
         // object.
         if (stmtView != null && stmtObj == null) {
            stmtView.refreshView();
         }

         if (stmtObj == null)
            stmtObj = new VEStatementObject(hist);

         // globalInfo must be built before the snapshot parser, which receives it along with the
         // graph to fill.
         globalInfo = new VEAccessPlanGlobalInfo(globalInfoSegment);
         new VESnapshotParser(veGraph, snapshot, globalInfo);
         initControls();

      }
      else {
         // The LOB message is shown only when the history reports that a LOB was created.
         if (hist != null && hist.isLOBCreated()) {
            new MessageDialog(this, "DBA3037", null, MessageDialog.MSG_OK, null, true);
         }

         if (req != null) {
            req.removeProgressIndicator();
            req = null;
         }
         // Close the Access Plan Graph if there is a problem gathering the information for the graph
         this.setVisible(false);
         this.dispose();
         if (lockKey != null) {
            if (db != null) {
               LockManager.unlockFromRead(db, lockKey);
            }
            else if (dbPackage != null) {
               LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
            }
            lockKey = null;
         }
      }
      trace.x(success);

   }

   public VESQLStmtDialog getStmtDialog() {
      CommonTrace trace = new NavTrace(this, "getStmtDialog");
      trace.x();
      return stmtDialog;
   }

   public VEStatementView getStmtView() {
      CommonTrace trace = new NavTrace(this, "getStmtView");
      trace.x();
      return stmtView;
   }

   public void printGraph() {
      CommonTrace trace = new NavTrace(this, "printGraph");
      // Every action below follows this pattern: a status message is shown while it runs and
      // cleared with an empty string afterwards.
      showInfo(VeStringPool.get(108));
      veGraph.printGraph();
      showInfo("");
      trace.x();
   }

   public void updateGraph() {
      CommonTrace trace = new NavTrace(this, "updateGraph");
      veGraph.useAccessPlanSettings();
      trace.x();
   }

   public void showRefTablespaces() {
      CommonTrace trace = new NavTrace(this, "showRefTablespaces");
      // Needs globalInfo, so it works only after a successful result; with no tablespaces a
      // message is shown instead of the dialog.
      if (globalInfo.hasTablespaces()) {
         showInfo(VeStringPool.get(54));
         new VERefTablespacesDialog(this, globalInfo, db, rp);
         showInfo("");
      }
      else
         new MessageDialog(this,"DBA3033",null,MessageDialog.MSG_OK,null,true);
      trace.x();
   }

   public void showRefFunctions() {
      CommonTrace trace = new NavTrace(this, "showRefFunctions");
      // With no referenced functions a message is shown instead of the dialog.
      if (globalInfo.hasFunctions()) {
         showInfo(VeStringPool.get(55));
         new VERefFunctionsDialog(this, globalInfo, db, rp);
         showInfo("");
      }
      else
         new MessageDialog(this,"DBA3017",null,MessageDialog.MSG_OK,null,true);
      trace.x();
   }

   public VEAccessPlanGlobalInfo getGlobalInfo() {
      CommonTrace trace = new NavTrace(this, "getGlobalInfo");
      trace.x();
      return globalInfo;
   }

   public void showSelectedStatistics() {
      CommonTrace trace = new NavTrace(this, "showSelectedStatistics");
      showInfo(VeStringPool.get(45));
      // The whole selection is used when no node was right-clicked or the clicked node is itself
      // selected.
      if (nodeWithPopup == null || nodeWithPopup.isSelected()) {
         veGraph.showSelectedStatistics(db, rp);
      }
      else {
         if (nodeWithPopup instanceof VETableNode) {
            ((VETableNode)nodeWithPopup).showStatistics(db,this,rp);
         }
         else if (nodeWithPopup instanceof VEIndexNode) {
            // Index statistics are shown through the parent table node, found by name and schema;
            // if that table is not in the graph, nothing is shown.
            VEIndexNode veIN = (VEIndexNode)nodeWithPopup;
            String tabName = veIN.getParentTableName();
            String tabSchema = veIN.getParentTableSchema();
            VETableNode replicate = veGraph.getTableWithName(tabName,tabSchema);
            if (replicate != null)
               replicate.showIndexStatistics(veIN.getName(), db, this, rp);
         }
         else if (nodeWithPopup instanceof VETFunctionNode) {
            ((VETFunctionNode)nodeWithPopup).showStatistics(db,this,rp);
         }
         // Cleared so that the next menu action without a popup applies to the selection again.
         nodeWithPopup = null;
      }
      showInfo("");
      trace.x();
   }

   public void showSelectedDetails(){
      CommonTrace trace = new NavTrace(this, "showSelectedDetails");
      showInfo(VeStringPool.get(40));
      if (nodeWithPopup == null || nodeWithPopup.isSelected()) {
         veGraph.showSelectedDetails(db);
      }
      else {
         ((VEOperator)nodeWithPopup).showDetails(db, this);
         nodeWithPopup = null;
      }
      showInfo("");
      trace.x();
   }

   public void showHelpOnOperator() {
      CommonTrace trace = new NavTrace(this, "showHelpOnOperator");
      // Acts only for a right-clicked node that is not selected; otherwise the call does nothing.
      if (nodeWithPopup != null && nodeWithPopup.isSelected() == false) {
         showInfo(VeStringPool.get(49));
         ((VEOperator)nodeWithPopup).showHelpOnOperator();
         nodeWithPopup = null;
         showInfo("");
      }
      trace.x();
   }

   public void updateMenu(boolean isOperators, boolean singleOper) {
      CommonTrace trace = new NavTrace(this, "updateMenu");
      nodeMenu.update(isOperators, singleOper);
      trace.x();
   }

   public HotKeyFrame getWindowFrame() {
      return this;
   }

   public void refreshLayout() {
      validate();
   }

   /**
   	  Performs any cleanup that must be done prior to the garbage collection.
   And tries to release the lock on db object.
	*/
   public synchronized void finalize() {
      // Same release as windowClosing, guarded by lockKey so that a lock already released on close
      // is not released again.
      CommonTrace trace = new NavTrace(this, "finalize()");
      if (lockKey != null) {
         if (db != null) {
            LockManager.unlockFromRead(db, lockKey);
         }
         else if (dbPackage != null) {
            LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
         }
         lockKey = null;
      }
      freeMemory();
      // Any throwable from the superclass finalizer is ignored so that the trace exit still runs.
      try {
        super.finalize();
      }
      catch (Throwable e) {}
      trace.x();
   }

   public void showPopup(Point point, VEGraphNode node) {
      CommonTrace trace = new NavTrace(this, "showPopup");
      nodeWithPopup = node;
      // Selected node: an operator shows the operator popup only when no operand is selected, and
      // an operand shows its popup only when no operator is selected, so a mixed selection shows
      // nothing. Unselected node: an operator gets the single operator popup and an operand gets
      // the operand popup.
      if (node.isSelected()) {
         if ((node instanceof VEOperator) && veGraph.isOperandSelected() == false)
            operatorPopup.show(veGraph.getGraph(), point.x, point.y);
         else if ((node instanceof VEOperand) && veGraph.isOperatorSelected() == false)
            operandPopup.show(veGraph.getGraph(), point.x, point.y);
      }
      else {
         if (node instanceof VEOperator)
            singleOperatorPopup.show(veGraph.getGraph(), point.x, point.y);
         else if (node instanceof VEOperand)
            operandPopup.show(veGraph.getGraph(), point.x, point.y);
      }
      trace.x();
   }
   /**
    * Lets callers drop the clicked node so that later actions fall back to the selection.
    */
   public void setPopupToNull() {
      nodeWithPopup = null;
   }

   public void showSQLText() {
      CommonTrace trace = new NavTrace(this, "showSelecredSQLText");
      showInfo(VeStringPool.get(37));
      VEStatementObject vStmtObj = getStmtObj();
      new VESQLTextDialog(db, dbPackage, VeStringPool.get(99), rp, this, false, vStmtObj);
      showInfo("");
      trace.x();
   }

   public void showExplainSQL() {
      CommonTrace trace = new NavTrace(this, "showExplainSQL");
      // Does nothing when no statement object exists yet.
      if (stmtObj != null) {
         showInfo(VeStringPool.get(34));
         new VESQLStmtDialog(db, dbPackage, rp, this, stmtObj);
         showInfo("");
      }
      trace.x();
   }

   public void showSettingsDialog() {
      CommonTrace trace = new NavTrace(this, "showSettingsDialog");
      showInfo(VeStringPool.get(42));
      new VEAccessPlanStgDialog(this);
      showInfo("");
      trace.x();
   }

   public void showOptParams() {
      CommonTrace trace = new NavTrace(this, "showOptParams");
      showInfo(VeStringPool.get(39));
      // The four optimizer values all come from globalInfo, so a successful result must have
      // arrived first.
      new VEOptParamsDialog(db, rp, this, globalInfo.machineClass(), globalInfo.queryDegree(),
                              globalInfo.dbHeap(), globalInfo.commSpeed());
      showInfo("");
      trace.x();
   }

   public void showOptSQLText() {
      CommonTrace trace = new NavTrace(this, "showOptSQLText");
      showInfo(VeStringPool.get(38));
      // Same dialog as showSQLText, with the flag set to true and its own title.
      new VESQLTextDialog(db, dbPackage, VeStringPool.get(109), rp, this, true, stmtObj);
      showInfo("");
      trace.x();
  }

  /**
   * Dispatch goes by node type; the table, index and function cases are checked before the general
   * operator case.
   */
  public void showNodeInfo(VEGraphNode node) {
      CommonTrace trace = new NavTrace(this, "showNodeInfo");
      if (node instanceof VETableNode) {
         showInfo(VeStringPool.get(46));
         ((VETableNode)node).showStatistics(db,this,rp);
      }
      else if (node instanceof VEIndexNode) {
         VEIndexNode veIN = (VEIndexNode)node;
         String tabName = veIN.getParentTableName();
         String tabSchema = veIN.getParentTableSchema();
         VETableNode replicate = veGraph.getTableWithName(tabName,tabSchema);
         // The status message and the statistics appear only when the parent table of the index is
         // found.
         if (replicate != null) {
            showInfo(VeStringPool.get(47));
            replicate.showIndexStatistics(veIN.getName(), db, this, rp);
         }
      }
      else if (node instanceof VETFunctionNode) {
         showInfo(VeStringPool.get(48));
         ((VETFunctionNode)node).showStatistics(db,this,rp);
      }
      else if (node instanceof VEOperator) {
         showInfo(VeStringPool.get(41));
         ((VEOperator)node).showDetails(db, this);
      }
      showInfo("");
      trace.x();
  }

   /**
    * Releases the references held by this window.
    */
   private void freeMemory() {
     // menus and panels
     menuBar = null;
     toolbar = null;
     panel = null;
     detailsPanel = null;
     idPanel = null;
     idPanel1 = null;
     idPanel2 = null;
     costPanel = null;

     // common objects
     db = null;
     dbPackage = null;
     rp = null;
     hotKeys = null;
     registry = null;

     // others
     stmtObj = null;
     stmtView = null;
     stmtDialog = null;

     // graph
     veGraph = null;
     globalInfo = null;

     // menu
     nodeMenu = null;
     operatorPopup = null;
     operandPopup = null;
     singleOperatorPopup = null;
     nodeWithPopup = null;
     helpMenu = null;

     // pending request
     if (req != null) {
       req.removeProgressIndicator();
       req = null;
     }

     settings = null;
   }

}
