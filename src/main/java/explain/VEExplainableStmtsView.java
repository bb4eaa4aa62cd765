/*
 * Shows, in its own window, the explainable statements of one package and opens follow-up views
 * for the selected ones. The constructor takes a read lock on the package's database. If that
 * succeeds, it builds the menus, toolbar and container, then starts a request whose outcome
 * processResult turns into VEExplainableStmtObject rows. Selection changes enable the menu,
 * toolbar and popup by the number of selected rows and whether all of them have a snapshot.
 * Closing the window, or finalization, releases the lock and then drops references through
 * freeMemory; the lock must be released first because freeMemory nulls dbPackage.
 */
package explain;

import com.ibm.db2.tools.common.CommonTrace;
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
import java.awt.Point;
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
    VEExplainableStmtsView is the controller and view in the MVC.
*/




public class VEExplainableStmtsView extends VEStatementView
{
  private VEHistInclSettings inclSettings;
  private calbefen.Package dbPackage; 
  private VEStatementSet stmtSet = new VEStatementSet();
  
  private String expTableSchema;
  private String pkgCreatorAndName;
  private VERequest req;
  private VEStatementPopupMenu popup;
  private int lastSelections = 3;
  GradientMenuBar menuBar;
  VEHelpMenu helpMenu;
  private CommonContainer statementCnr;
  private GenericObjectVector statementObjects;
  JLabel fullNameLabel;
  private Database db;
  private ResultProcessor rp;
  private HotKeyRegistry hotKeys;




  /**
   * lockKey identifies this window's read lock, so the same key must be passed when unlocking.
   */
  public VEExplainableStmtsView(calbefen.Package dbPackage, ResultProcessor rp, JFrame helpFrame)
  {
    super(dbPackage, rp, VeStringPool.get(1)+" - "+dbPackage.getName(), "tve09", helpFrame);

    CommonTrace traceID = new NavTrace(this, "VEExplainableStmtsView(Package)");

    setIconImage(ImageRepository.getIcon(259).getImage());
    lockKey = new Object();

    // A non-null result from lockForRead is handled as failure: the user sees message DBA0019
    // naming the database, and the window is disposed. lockKey is set to null so closing and
    // finalize skip the unlock.
    if (LockManager.lockForRead(dbPackage.getDatabase(), lockKey) != null) 
    {
      String[] args = new String[1];
      args[0] = dbPackage.getDatabase().getFullName();
      new MessageDialog(this, "DBA0019", args, MessageDialog.MSG_OK, null, this, true);
      dispose();
      lockKey = null;
    }
    else 
    {
      this.dbPackage = dbPackage;
      this.rp = rp;
      Database db = dbPackage.getDatabase();
      inclSettings = new VEHistInclSettings(db.getHost(), db.getUserid());
      // A NullPointerException during layout is traced and the layout is built a second time; a
      // second failure propagates out of the constructor.
      try 
      {
        makeLayout();
      }
      catch (NullPointerException ex) 
      {         
        traceID.write("Swing NullPointerException in layout code!");
        makeLayout();
      }
      // The first load of rows starts here, with the saved include settings and no filter.
      refreshView();

      addWindowListener(this);
    }

    traceID.x();
  }

  public void windowClosing(WindowEvent e)
  {
	CommonTrace traceID = new NavTrace(this, "windowClosing");

	// The lock is released through dbPackage.getDatabase() before freeMemory runs; reversing the
	// order would dereference the dbPackage that freeMemory has just set to null.
	super.windowClosing(e);
    this.setVisible(false);
    dispose();

	if (lockKey != null)
	{
	  LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
	  lockKey = null;
	}

    freeMemory();

    traceID.x();
  }

  public void actionPerformed(ActionEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "actionPerformed");
  
    if (e.getSource() instanceof VEMenuItem)
    {
      VEMenuItem menuItem = (VEMenuItem)e.getSource();
      // Menu items run only while the package or db is still set; once freeMemory has cleared
      // both, they are ignored.
      if (dbPackage == null && db == null)
      {
      }     	
      else
      {
      	menuItem.execute();
      } 	
    }
    else
    {
      if (e.getSource() instanceof MenuItem) 
      {
        MenuItem mi = (MenuItem)e.getSource();
        if (mi.getLabel().equals(VEHelpMenu.general))
        {
          showHelp();
        }
      }
    }

  	// The superclass always sees the event, whichever branch handled it above.
  	super.actionPerformed(e);
    traceID.x(e.toString());
  }




  
  public void valueChanged(ListSelectionEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "valueChanged");

    VEStatementSet selectedStmts = getSelectedStmtObjs();

    // The menu and toolbar are enabled from the selection count and from whether every selected
    // statement has a snapshot.
    statementMenu.setState(selectedStmts.size(), isAllContainExpSnap(selectedStmts));
    toolbar.setState(selectedStmts.size(), isAllContainExpSnap(selectedStmts));

    super.valueChanged(e);
    traceID.x(e.toString());
  }

  
  /**
   * Handles the outcome of a statement request. On success, all container rows are replaced with
   * new objects, one per statement, and each element of stmts must be a VEExplainableStmt, or the
   * cast throws.
   */
  public void processResult(boolean requestSuccessful, VEStatementSet stmts)
  {
    CommonTrace traceID = new NavTrace(this, "processResult");

  	if (requestSuccessful)
    {
      statementObjects = new GenericObjectVector("VEExplainableStmtObject", 0, 1);
      statementObjects.setPackageName("explain");
      for (int i = 0; i < stmts.size(); i++)
      {
        VEExplainableStmtObject stmtObj = new VEExplainableStmtObject((VEExplainableStmt)stmts.elementAt(i));
      	statementObjects.addElement(stmtObj);
      }
      statementCnr.updateContainer(statementObjects, null, "VEExplainableStmtsView");
    }
    else
    {
	  // On failure, the read lock is released, using db when set and otherwise the package's
	  // database. lockKey is cleared so a later close does not unlock a second time.
	  if (lockKey != null)
      {
        if (db != null)
        {
          LockManager.unlockFromRead(db, lockKey);
        }	
        else if (dbPackage != null)
        {
          LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
        }	
		lockKey = null;
	  }

	  if (req != null)
	  {
	    req.removeProgressIndicator();
		req = null;
	  }
    }
    // The status text is cleared in both the success and the failure case.
    showInfo("");
    traceID.x(requestSuccessful);
  }




  
  public void refreshView()
  {
    CommonTrace traceID = new NavTrace(this, "refreshView");
    fillContainer(inclSettings, null);
    traceID.x();
  }




  
  /**
   * Returns an empty set when nothing is selected; null entries are skipped. The cast requires
   * every row in the container to be a VEExplainableStmtObject.
   */
  public VEStatementSet getSelectedStmtObjs()
  {
	CommonTrace traceID = new NavTrace(this, "getSelectedStmtObjs");

  	VEStatementSet selectedStmts = new VEStatementSet();
  	ObjectDataInterface[] selectedObjs = statementCnr.getSelectedObjects();
  	
	if (selectedObjs != null)
	{
      for (int i = 0; i < selectedObjs.length; i++)
      {
        if (selectedObjs[i] != null) 
        {  	
          selectedStmts.addElement((VEExplainableStmtObject)selectedObjs[i]);
        }
      }
    }
    traceID.x();
    return selectedStmts;
  }




  
  private void makeLayout()
  {
    CommonTrace traceID = new NavTrace(this, "makeLayout");

    // The same listeners are registered on the container for keys, mouse and selection, which send
    // Enter, double-click, popup triggers and selection changes to this view.
    statementCnr = new CommonContainer(this, false, true, "");
	statementCnr.setRequired(false);
  	statementCnr.addKeyListenerToContainer(this);
  	statementCnr.addMouseListenerToContainer(this);
  	statementCnr.addListSelectionListenerToContainer(this);

    statementPanel.setLayout(new BorderLayout(0, 0));
    fullNameLabel = new JLabel(dbPackage.getFullName());
    statementPanel.add("North", fullNameLabel);
    statementPanel.add("Center", statementCnr);
    statementPanel.validate();
    
    menuBar = new GradientMenuBar();

    statementMenu = new VEStatementMenu(this);
    menuBar.add(statementMenu);

    popup = new VEStatementPopupMenu(this);

    menuBar.add(new VEEditMenu(statementCnr, this));
    menuBar.add(new VEViewMenu2(statementCnr, this));
    menuBar.add(new VEToolsMenu());
    menuBar.add(helpMenu = new VEHelpMenu(this));

    helpMenu.addActionListener(this);
    menuBar.validate();

    this.setJMenuBar(menuBar);

    toolbar = new VEStatementToolbar(this, statementCnr);
    this.getRootPane().getContentPane().add("North", toolbar);

    this.getRootPane().getContentPane().add("Center", statementPanel);

    // The window is sized to its preferred width, capped at the screen width, with a fixed height
    // of 480. For example, a preferred width of 900 on a 1280-wide screen gives 900x480, and a
    // preferred width of 1400 gives 1280x480.
    validate();
      int width = Toolkit.getDefaultToolkit().getScreenSize().width;
      if (this.getPreferredSize().width < width) 
      {
        setSize(getPreferredSize().width, 480);
      }
      else
      {
        setSize(width, 480);
      }

      this.setVisible(true);
      
    this.requestFocus();

    traceID.x();
  }




  
  /**
   * Starts an asynchronous-style reload. The menu and toolbar are first put into their
   * no-selection state, because the old rows and selection are about to be replaced.
   */
  public void fillContainer(VEHistInclSettings inclSettingsForReq, VEStmtFilterDialog stmtFilter)
  {
    CommonTrace traceID = new NavTrace(this, "fillContainer");
    
    statementMenu.setState(0, false);
    toolbar.setState(0, false);

    showInfo(163);
    
    // Without a filter, this view is handed to the request; with a filter, the filter dialog is
    // handed in its place.
    if (stmtFilter == null)
    {
      req = new VERequest(dbPackage, 14, this, rp, inclSettingsForReq);
    }	
    else
    {                                                                               
      req = new VERequest(dbPackage, 14, stmtFilter, rp, inclSettingsForReq); 
    }
    req.execute();

    traceID.x();
  }




  
  public VEHistInclSettings getIncludeSettings()
  {
    new NavTrace(this, "getIncludeSettings").x();
    return inclSettings;
  }


  
  public calbefen.Package getPackage()
  {
    new NavTrace(this, "getPackage").x();
    return dbPackage;
  } 


  
  public synchronized void finalize()
  {
    CommonTrace traceID = new NavTrace(this, "finalize()");

    if (lockKey != null)
    {
      LockManager.unlockFromRead(dbPackage.getDatabase(), lockKey);
      lockKey = null;
    }

    freeMemory();

    try {
      super.finalize();
    }
    catch (Throwable t) { }
    
    traceID.x();
  } 


  
  /**
   * Opens one access-plan view per selected statement whose snapshot value equals string-pool
   * entry 479; other selected statements are skipped without notice.
   */
  public void showSelectedAccessPlans()
  {
    CommonTrace traceID = new NavTrace(this, "showSelecredAccessPlans");

    showInfo(VeStringPool.get(31));

    Vector selectedStmtNos = getSelectedStmtObjs();
    for (int i = 0; i < selectedStmtNos.size(); i++)
    {
    	
      VEStatementObject stmtObj = (VEExplainableStmtObject)selectedStmtNos.elementAt(i);
      if (stmtObj.getExpSnap().equals(VeStringPool.get(479)))
      {
      	new VEAccessPlanView(this, null, db, dbPackage, rp, stmtObj);
      }	
    }
    // The selection is cleared, and the menu and toolbar are reset explicitly to match zero
    // selected rows.
    statementCnr.clearSelection();
    statementMenu.setState(0, false);
    toolbar.setState(0, false);
    showInfo("");

    traceID.x();
  }


  
  public void showSelectedSQLTexts()
  {
    CommonTrace traceID = new NavTrace(this, "showSelecredSQLText");

    showInfo(VeStringPool.get(36));

    // Opens one SQL text dialog for each selected statement, with no snapshot check.
    Vector selectedStmtNos = getSelectedStmtObjs();
    for (int i = 0; i < selectedStmtNos.size(); i++)
    {
      VEExplainableStmtObject stmtObj = (VEExplainableStmtObject)selectedStmtNos.elementAt(i);
      new VESQLTextDialog(db, dbPackage, VeStringPool.get(99), rp, this, false, stmtObj);
    }
    statementCnr.clearSelection();
    statementMenu.setState(0, false);
    toolbar.setState(0, false);
    showInfo("");

    traceID.x();
  }


  
  public void showFilterDialog()
  {
    CommonTrace traceID = new NavTrace(this, "showFilterDialog");

    showInfo(VeStringPool.get(43));
    VEStmtFilterDialog stmtFilter = new VEStmtFilterDialog(statementCnr, this);
    showInfo("");

    traceID.x();
  }


  
  public void showExplainSQL()
  {
    CommonTrace traceID = new NavTrace(this, "showExplainSQL");

    Vector selectedStmtNos = getSelectedStmtObjs();
    int selected = selectedStmtNos.size();
    // With a selection, one explain dialog opens per statement. With none, a single dialog opens
    // with a null statement.
    if (selected != 0)
    {
      showInfo(VeStringPool.get(35));
      for (int i = 0; i < selected; i++)
      {
        VEExplainableStmtObject stmtObj = (VEExplainableStmtObject)selectedStmtNos.elementAt(i);
        VESQLStmtDialog sqlStmt  = new VESQLStmtDialog(db, dbPackage, rp, this, stmtObj);
      }
    }
    else
    {
      showInfo(VeStringPool.get(34));
      VESQLStmtDialog sqlStmt  = new VESQLStmtDialog(db, dbPackage, rp, this, null);
    }  
    showInfo("");
    traceID.x();
  }


  
  public void showExplainedStmtsHistory()
  {
    CommonTrace traceID = new NavTrace(this, "showExplainedStmtsHistory");
    
    showInfo(VeStringPool.get(32));

    VEStatementHistoryView stmtHistory = new VEStatementHistoryView(dbPackage, this, rp);
    showInfo("");

    traceID.x();
  }

  
  /**
   * The popup trigger is tested on press, click and release because platforms differ in which
   * mouse event reports it.
   */
  public void mousePressed(MouseEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "mousePressed");
    
    if (e.isPopupTrigger()) 
    {
      showPopup(e);
    }  
    traceID.x();
  }


  
  public void mouseClicked(MouseEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "mouseClicked");

    // A double-click acts like Enter and opens access plans for the current selection.
    if (e.getClickCount() == 2)
    {
      showSelectedAccessPlans();
    }
    else if (e.isPopupTrigger())
    {
      showPopup(e);
    }  
    traceID.x();
  }

  
  public void mouseReleased(MouseEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "mouseReleased");
    
    if (e.isPopupTrigger()) 
    {
      showPopup(e);
    }  
    traceID.x();
  }




  
  public void showPopup(MouseEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "showPopup");

    VEStatementSet selectedStmts;
    Point eventPt;
    int row;

    eventPt = e.getPoint();
    row = statementCnr.getRowAtPoint(eventPt);
    // The popup selection policy is applied for the row under the pointer before the selection is
    // read, so the popup's state reflects the selection after that policy.
    statementCnr.getTable().doPopupSelectionPolicy(row);

    selectedStmts = getSelectedStmtObjs();
    popup.setState(isAllContainExpSnap(selectedStmts));

    popup.show((Component)e.getSource(), e.getX(), e.getY());
    traceID.x();
  }


  
  public void keyPressed(KeyEvent e)
  {
    CommonTrace traceID = new NavTrace(this, "keyPressed");

    if (e.getKeyCode() == KeyEvent.VK_ENTER)
    {
      showSelectedAccessPlans();	
    }

    traceID.x();
  }




  
  /**
   * Drops references so the closed window holds no data. Observers are removed from the container
   * before it is released, and the pending request's progress indicator is removed. It does not
   * release the lock, so callers must unlock before calling it.
   */
  private void freeMemory()
  { 
    inclSettings = null;
    dbPackage = null;
    stmtSet = null;
    expTableSchema = null;
    pkgCreatorAndName = null; 
    if (req != null)
    {
      req.removeProgressIndicator();
      req = null;
    }
    popup = null;
    menuBar = null;
    helpMenu = null;
    if (statementCnr != null) 
    {
      statementCnr.removeObserversFromContainer();
      statementCnr = null;
    }  
    if (statementObjects != null) 
    {
      // The row vector is emptied before it is dropped, so objects still holding the vector see no
      // stale rows.
      statementObjects.removeAllElements();
    }  
    statementObjects = null;
    fullNameLabel = null;
    db = null;
    rp = null;
    hotKeys = null;
  }
}
