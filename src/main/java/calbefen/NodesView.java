/*
 * Shows the partitions (nodes) of an instance, database, tablespace, table or performance-monitor
 * connection in a container window, with menus that change with how many rows are selected. A
 * public constructor records the object and its parent chain and sets viewType; the four
 * non-instance constructors also derive the database and instance, and three of them register the
 * window back on the object. Each then calls init, which takes a read lock, builds the layout,
 * fills the container and observes the node vector. Selection changes, observer updates and some
 * menu actions call makeMenus, which rebuilds only when the selection category changes.
 * actionPerformed dispatches on viewType and the item's text. shutdown releases the lock, clears
 * the back-reference and disposes the window.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonMenu;
import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.GradientMenuBar;
import com.ibm.db2.tools.common.ProgressWindow;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonContainer;
import common.CommonToolbar;
import common.Context;
import common.DB2AMenuItem;
import common.DeselectAllAction;
import common.FilterAction;
import common.FindAction;
import common.FindNextAction;
import common.GenericObjectVector;
import common.HotKeyFrame;
import common.HotKeyRegistry;
import common.ImageRepository;
import common.LockManager;
import common.MessageDialog;
import common.ObjectDataInterface;
import common.SelectAllAction;
import common.SortAction;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.LayoutManager;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.CustomizeAction;
import navigator.HelpMenu;
import navigator.MenuStringPool;
import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;
import navigator.NavigatorRegistry;
import navigator.NavigatorToolbar;
import navigator.NavigatorToolsMenu;

import perfmon.MonStringPool;
import perfmon.ShowMonitorActivity;
import perfmon.StartDefaultMonitor;
import perfmon.StartMonitor;
import perfmon.StopMonitor;

import sg.DatabaseCfgPerfSg;

/**
 * "NodesView" tools window implementation.
 *
 */
public class NodesView extends HotKeyFrame implements Observer, ListSelectionListener {

    /**
     * Frame handed to every performance-monitor action as its owner window.
     */
    private JFrame controlCenterFrame;

    // Layout components
    private LayoutManager mainLayout;
    /**
     * Created by the first makeMenus call and then kept; later rebuilds only change the menus
     * inside it.
     */
    private GradientMenuBar menuBar;
    /**
     * Only the one of these five menus that matches viewType is ever created. Each is cleared and
     * refilled in place on a rebuild, so its position on the menu bar stays the same.
     */
    private JMenu nodesMenu;
    private JMenu serviceMenu;
    private JMenu perfmonMenu;
    private JMenu dbPartMenu;
    private JMenu tsPartMenu;
    private JMenu tblPartMenu;
    private JMenu connPartMenu;

    /**
     * Scratch fields reused while menus are built. Each action gets two JMenuItem objects with the
     * same text, one for the menu bar and one for the popup, because a Swing component can have
     * only one parent.
     */
    private JMenuItem menuItem;
    private JMenuItem popupMenuItem;
    /**
     * Replaced by a new popup on every menu rebuild.
     */
    private CommonPopupMenu popup;
    /**
     * Popup-side copies of the service and monitor submenus. They are built once and added again
     * to each new popup.
     */
    private JMenu servicePopup;
    private JMenu perfmonPopup;
    /**
     * Starts outside the clamped range 0..2, so the first makeMenus call, made from makeLayout
     * with 0, always builds the menus.
     */
    private int lastSelections = 3;
    private JMenu editMenu;
    private JMenu viewMenu;
    private NavigatorToolsMenu toolsMenu;
    private HelpMenu helpMenu;
    private JPanel containerPanel;
    private JLabel fullNameLabel;
    private CommonContainer nodeContainer;
    private GenericObjectVector nodeObjects;
    /**
     * Profile key passed to every updateContainer call.
     */
    private final String profileKey = "NODES_VIEW";
    private JPanel statusPanel;
    private TextField statusLabel;
    private ConfirmNodeStopDialog confDlg;

    private NavigatorFrame frameParent;

    /**
     * Which of these five fields are set depends on the object given to the constructor. For a
     * table, tbl, ts, db and inst are all set; for an instance, only inst.
     */
    private Instance inst;
    Database db;
    private Tablespace ts;
    private Table tbl;
    private PMConnection conn;

    /**
     * Null in the hidden constructor; init reads the hot-key and navigator registries only when it
     * is non-null.
     */
    private ResultProcessor rp;
    private HotKeyRegistry hotKeys;
    private NavigatorRegistry registry;

    // 0 = instance, 1 = database, 2 = tablespace, 3 = table, 4 = connection
    private int viewType;
    /**
     * Set to false by the first fillContainer call, so only later fills empty the container before
     * fetching.
     */
    private boolean firstLoad = true;
    /**
     * Identity token: the same object must be given to lockForRead and unlockFromRead for the read
     * lock to be released.
     */
    private Object readKey = new Object();
    /**
     * True only after init obtained the read lock; shutdown unlocks only in that case, so a failed
     * lock is never released.
     */
    private boolean locked = false;

    /**
     * The object the window was opened for. It is locked, filled from and passed to the monitor
     * actions. Only the five init-calling constructors set it.
     */
    private DB2UDBObject db2UDBObject;

    // Perfmon objects for popup menu.
    private StartDefaultMonitor     stdmon;
    /**
     * With stdmon above, these four monitor actions are created together by makePerfmonMenu and
     * stay null until the first single-row menu is built.
     */
    private StartMonitor            stmon;
    private StopMonitor             stpmon;
    private ShowMonitorActivity     showmon;

    /**
     * Toolbar placed at the top of the content pane by makeLayout.
     */
    private CommonToolbar toolBar;

    /**
     * Constructor for a hidden "NodesView" tools window.
     *
     * @param   dbObj       Database object (Instance, Database, Tablespace,
     *                      Table or PMConnection)
     *
     * @param ctrlCenterFrame Control center frame
     */
    public NodesView (DB2UDBObject dbObj, JFrame ctrlCenterFrame) {

        // Builds a window that is never initialised. No layout, lock, menus or registration are
        // set up, and rp and db2UDBObject stay null. Only the object fields and viewType are
        // filled in.
        super("NodesView_db2udbobject_hidden");

        CommonTrace trace = new NavTrace(this, "NodesView_db2udbobject_hidden");

        controlCenterFrame = ctrlCenterFrame;

        // Walks up from the given object to fill every ancestor field. For example, a Tablespace
        // sets ts, then db from its database, then inst from that database, and viewType becomes
        // 2. An object of none of the five types leaves all fields null and viewType 0.
        if (dbObj instanceof Instance) {
            inst = (Instance) dbObj;
            viewType = 0;
        }
        else if (dbObj instanceof Database) {
            db = (Database) dbObj;
            inst = db.getInstance();
            viewType = 1;
        }
        else if (dbObj instanceof Tablespace) {
            ts = (Tablespace) dbObj;
            db = ts.getDatabase();
            inst = db.getInstance();
            viewType = 2;
        }
        else if (dbObj instanceof Table) {
            tbl = (Table) dbObj;
            ts = tbl.getTableSpace();
            db = tbl.getDatabase();
            inst = db.getInstance();
            viewType = 3;
        }
        else if (dbObj instanceof PMConnection) {
            conn = (PMConnection) dbObj;
            db = conn.getDatabase();
            inst = db.getInstance();
            viewType = 4;
        }

        trace.x();
    }

    /**
     * Constructor for "NodesView" tools window.
     *
     * @param   dbObj       Instance object
     *                      (Window will be opened for all partitions/nodes.)
     *
     * @param   ResultProc  ResultProcessor implementor
     */
    public NodesView (Instance dbObj, ResultProcessor ResultProc, JFrame ctrlCenterFrame) {

        // The title is the pool text, " - " and the instance name; the second argument is the
        // tool's Id.
        super(new StringBuffer(String.valueOf(NavStringPool.get(267))).
              append(" - ").append(dbObj.getName()).toString(), "tnodes01", "",
              ResultProc, ctrlCenterFrame);

        // Each NavTrace opened at the start of a method here is closed with x() before it returns.
        CommonTrace trace = new NavTrace(this, "NodesView(Instance,rp,frame");

        controlCenterFrame = ctrlCenterFrame;

        inst = dbObj;

        rp = ResultProc;

        // Must be set before init, because init locks, fills and builds the monitor actions on
        // this object.
        db2UDBObject = dbObj;
        viewType = 0;

        // Runs after viewType and the object fields are set, since makeLayout and fillContainer
        // switch on viewType.
        init();

        // Set the icon image for the window
        setIconImage(ImageRepository.getScaledIcon(23).getImage());

        trace.x();
    }

    /**
     * Constructor for "NodesView" tools window.
     *
     * @param   dbObj       Database object
     *                      (Window will be opened for all partitions/nodes.)
     *
     * @param   ResultProc  ResultProcessor implementor
     */
    public NodesView (Database dbObj, ResultProcessor ResultProc, JFrame ctrlCenterFrame) {

        // Window title and tool's Id
        super(new StringBuffer(String.valueOf(NavStringPool.get(170))).
              append(" - ").append(dbObj.getName()).toString(), "odbprt01", "",
              ResultProc, ctrlCenterFrame);

        CommonTrace trace = new NavTrace(this, "NodesView_db");

        controlCenterFrame = ctrlCenterFrame;

        // The database chain comes from getInstance, so inst is the database's own instance.
        db = dbObj;

        rp = ResultProc;

        inst = dbObj.getInstance();

        db2UDBObject = dbObj;
        viewType = 1;

        // Registered before init. If init fails, it calls shutdown, which clears this
        // back-reference again with setDBPartitionsWindow(null).
        db.setDBPartitionsWindow(this);

        init();

        setIconImage(ImageRepository.getScaledIcon(20).getImage());

        trace.x();
    }

    /**
     * Constructor for "NodesView" tools window.
     *
     * @param   dbObj       Tablespace object
     *                      (Window will be opened for all partitions/nodes.)
     *
     * @param   ResultProc  ResultProcessor implementor
     */
    public NodesView (Tablespace dbObj, ResultProcessor ResultProc, JFrame ctrlCenterFrame) {

        // Window title and tool's Id
        super(new StringBuffer(String.valueOf(NavStringPool.get(358))).
              append(" - ").append(dbObj.getName()).toString(), "otsprt01", "",
              ResultProc, ctrlCenterFrame);

        CommonTrace trace = new NavTrace(this, "NodesView_ts");

        controlCenterFrame = ctrlCenterFrame;

        ts = dbObj;

        rp = ResultProc;

        // The database is taken from the tablespace and the instance from that database, so all
        // three fields agree.
        db = dbObj.getDatabase();
        inst = db.getInstance();

        db2UDBObject = dbObj;
        viewType = 2;

        // Cleared by shutdown's viewType 2 branch.
        ts.setTablespacePartitionsWindow(this);

        init();

        setIconImage(ImageRepository.getScaledIcon(105).getImage());

        trace.x();
    }

    /**
     * Constructor for "NodesView" tools window.
     *
     * @param   dbObj       Table object
     *                      (Window will be opened for all partitions/nodes.)
     *
     * @param   ResultProc  ResultProcessor implementor
     */
    public NodesView (Table dbObj, ResultProcessor ResultProc, JFrame ctrlCenterFrame) {

        // Window title and tool's Id
        super(new StringBuffer(String.valueOf(NavStringPool.get(348))).
              append(" - ").append(dbObj.getName()).toString(), "otaprt01", "",
              ResultProc, ctrlCenterFrame);

        CommonTrace trace = new NavTrace(this, "NodesView_tbl");

        controlCenterFrame = ctrlCenterFrame;

        tbl = dbObj;

        rp = ResultProc;

        // Tablespace, database and instance are all taken from the table. No partitions-window
        // registration is made for tables, which matches shutdown having no viewType 3 branch.
        ts = dbObj.getTableSpace();
        db = dbObj.getDatabase();
        inst = db.getInstance();

        db2UDBObject = dbObj;
        viewType = 3;

        init();

        setIconImage(ImageRepository.getScaledIcon(21).getImage());

        trace.x();
    }

    /**
     * Constructor for "NodesView" tools window.
     *
     * @param   dbObj       PMConnection object
     *                      (Window will be opened for all partitions/nodes.)
     *
     * @param   ResultProc  ResultProcessor implementor
     */
    public NodesView (PMConnection dbObj, ResultProcessor ResultProc, JFrame ctrlCenterFrame) {

        // Window title and tool's Id
        super(new StringBuffer(String.valueOf(NavStringPool.get(913))).
              append(" - ").append(dbObj.getName()).toString(), "ocoprt01", "",
              ResultProc, ctrlCenterFrame);

        CommonTrace trace = new NavTrace(this, "NodesView_conn");

        controlCenterFrame = ctrlCenterFrame;

        conn = dbObj;

        rp = ResultProc;

        // The connection supplies the database; the instance comes from that database.
        db = dbObj.getDatabase();
        inst = db.getInstance();

        db2UDBObject = dbObj;
        viewType = 4;

        // Cleared by shutdown's viewType 4 branch.
        conn.setPMConnectionPartitionsWindow(this);

        init();

        setIconImage(ImageRepository.getScaledIcon(136).getImage());

        trace.x();
    }

    /**
     * Initialize this tools window.
     */
       public void init() {
        CommonTrace trace = new NavTrace(this, "init");

        // adding this frame as a child to the navigator frame
        Window w = NavigatorRegistry.getSingleInstance().getTool(0);
       // The window becomes a child of tool 0 only when that tool is a NavigatorFrame. Otherwise
       // frameParent stays null, and finalize skips removeChild.
       if (w instanceof NavigatorFrame) {
          frameParent = (NavigatorFrame) w;
          frameParent.addChild(this);
       }
        // Create container object if it does not exist.
        NodeContainerObject.produceContainerObject(db2UDBObject);

        // Hot key registry from frame.
        if (rp != null) {
            // The ResultProcessor is cast to NavigatorFrame here, so non-null processors given to
            // this window must be NavigatorFrame instances.
            hotKeys = ((NavigatorFrame) rp).getHotKeyRegistry();
            registry = ((NavigatorFrame) rp).getRegistry();
        }

        // A null Context means the read lock was obtained. A non-null Context means the request
        // failed, and the window is shut down.
        Context cxt = LockManager.lockForRead(db2UDBObject, readKey);
        if (cxt != null) {
            locked = false;
            // lock request failed, close the tool
            if (cxt.hasAnyMessage()) {
                // Only the first error message held by the Context is shown.
                String[] errorMsg = new String[1];
                errorMsg[0] = (String) cxt.getErrorMsg().elementAt(0);
                MessageDialog err = new MessageDialog(this.getFrame(), errorMsg,
                              MessageDialog.MSG_OK, null, true);
            }
            // Closes the window without releasing a lock, because locked is still false.
            shutdown();
            trace.write("lock failed");
        }
        else  {
            boolean fillok = true;
            locked = true;

            // The layout must exist first, because fillContainer writes into nodeContainer.
            makeLayout();

            // Objects whose current icon index is 2 or less are fetched with rebuildHier true, and
            // the others with false. The Refresh action uses the same threshold to decide whether
            // to refetch at all.
            if (db2UDBObject.getCurrentIconIndex() <= 2) {
                fillok = fillContainer(true);
            }
            else {
                fillok = fillContainer(false);
            }
            // The window is shown only when the fetch reported no SQL error; otherwise it is shut
            // down still hidden.
            if (fillok == true) {
                pack();
                setVisible(true);

                // select the first row
                nodeContainer.setSelectionInterval(0,0);
                // Observing the vector lets update() reset the menus whenever the node objects
                // change.
                if (nodeObjects != null)
                    nodeObjects.addObserver(this);
            }
            else {
                shutdown();
            }
        }
        trace.x();
    }

    /**
     * Change in selection in the node container rebuilds the menus.
     */
    public void valueChanged(ListSelectionEvent e) {
        CommonTrace trace = new NavTrace(this, "itemStateChanged");

        // The selection is mapped to a count, with 0 when nothing is selected, and makeMenus
        // decides whether that count needs a rebuild.
        NodeContainerObject[] on = getSelectedContainerItems();
        if (on != null)
            makeMenus(on.length);
        else
            makeMenus(0);

        trace.x();
    }

    /**
     * This method will shut down this object.
     */
    public void shutdown() {
        // Teardown order: release the read lock if held, clear the object's back-reference to this
        // window, hide it, stop observing the vector, then dispose. Each step is guarded, so this
        // also works when init failed before nodeObjects existed.
        if (locked == true)
            LockManager.unlockFromRead(db2UDBObject, readKey);
        // Only database, tablespace and connection views registered themselves; instance and table
        // views have nothing to clear.
        if (viewType == 1) {
            db.setDBPartitionsWindow(null);
        }
        else if (viewType == 2) {
  	        ts.setTablespacePartitionsWindow(null);
        }
        else if (viewType == 4) {
  	        conn.setPMConnectionPartitionsWindow(null);
        }

        setVisible(false);
        if (nodeObjects != null)
            nodeObjects.deleteObserver(this);
       dispose();
    }

    public void windowClosing(WindowEvent evt) {
       CommonTrace trace = new NavTrace(this, "windowClosing");

       // Shutdown runs before the superclass handling, so the lock and registrations are released
       // however the window is closed.
       shutdown();

       super.windowClosing(evt);

       trace.x();
    }
      
    /**
     * Process mouse clicks requiring popup menu activation.
     *
     * @param evt Event indicating a mouse click occurred.
     */
    public void mouseClicked(MouseEvent evt) {
        // Request for popup menu?
        if ((evt.getModifiers() & Event.META_MASK) != 0) {
            // In AWT a right-button click carries META_MASK. The popup is shown only when at least
            // one row is selected.
            ObjectDataInterface[] selectedObjects = nodeContainer.getSelectedObjects();
            if ((selectedObjects != null) && (selectedObjects.length > 0)) {
                // Rebuilding first makes the popup's items match the current selection count
                // before it appears at the click point.
                makeMenus(selectedObjects.length);
                popup.show((Component) evt.getSource(), evt.getX(), evt.getY());
            }
        }
    }

    /**
     * Process menu action events.
     *
     * @param a ActionEvent object
     *
     */
    public void actionPerformed(ActionEvent a) {
        CommonTrace trace = new NavTrace(this, "actionPerformed");

        // Start processing.
         if ((a.getSource() instanceof JMenuItem) || (a.getSource() instanceof CommonPopupMenu)) {
            // The item's text is the action key. Because the menu-bar and popup copies share their
            // text, both reach the same branch below.
            String act = ((JMenuItem)a.getSource()).getText();
            // The branches valid for the view type are tried first. Any text they do not match
            // goes to executePerfmonAction, which ignores texts that are not monitor actions.
            switch (viewType) {
               case 0:
                  if (act.equals(NavStringPool.get(274))) {

                     // Start: every selected row's node number is collected as a string and passed
                     // to inst.nodeStart together with a Context whose dialog parent is this
                     // window.
                     NodeContainerObject[] slected = getSelectedContainerItems();

                     if (slected != null && slected.length > 0) {

                        String[] nodes = new String[slected.length];
                        for (int i = 0; i < slected.length; i++) {
                           nodes[i] = slected[i].getNodeNumber();
                        }
                        Context context = new Context();
                        context.setDialogParent(this);
                        inst.nodeStart(nodes, context);
                      }
                  }
                  else if (act.equals(NavStringPool.get(368))) {

                     // Gets the currently selected items.
                     NodeContainerObject[] slected = getSelectedContainerItems();
                     // Stop: the confirmation dialog gets the instance's full name, the selected
                     // rows and the ResultProcessor.
                     if (slected != null) {
                        // The stop confirmation dialog is modal: it is shown and closed within
                        // its constructor, so it is not kept in confDlg once it has closed.
                        if (confDlg == null) {
                           String name = inst.getFullName();
                           new ConfirmNodeStopDialog(this, name, slected, rp);
                        }
                     }
            	  }
                  else if (act.equals(NavStringPool.get(912))) {
                  
                      // The trace and diagnostic-log dialogs open only when exactly one row is
                      // selected; otherwise nothing happens.
                      NodeContainerObject containerObject = this.getSingleSelectedContainerItem();
                      	      	    
					  if ( containerObject != null ) {
					  	DB2TraceDialog traceDialog = new DB2TraceDialog(this, containerObject, rp);
					  }   
                  }
                  
                  else if (act.equals(NavStringPool.get(909))) {
                  
                      NodeContainerObject containerObject = this.getSingleSelectedContainerItem();
                      	      	    
					  if ( containerObject != null ) {
					     new DiagnosticLogDialog(this, containerObject, rp);
					  }                     
                  }
                  
                  else {
                     // check sub-panel for this actions
                     executePerfmonAction( act );
                  }
                  break;

               case 1:
                if (act.equals(MenuStringPool.get(19))) {
                    // Configure: the first selected row's node number is parsed to an int and
                    // passed as the current node, alongside all selected rows. The menu item
                    // exists only when at least one row is selected.
                    NodeContainerObject[] slected = getSelectedContainerItems();
                    int curr = Integer.parseInt(slected[0].getNodeNumber());
                    DatabaseConfigurationDialog dbcfg = new DatabaseConfigurationDialog(db, slected, this.getFrame(), curr);
                }
                else if (act.equals(NavStringPool.get(386))) {
                    NodeContainerObject[] slected = getSelectedContainerItems();
                    int curr = Integer.parseInt( slected[0].getNodeNumber() );
                    	    		    	    
                    // The advisor object is constructed on a new thread rather than on the thread
                    // delivering this action event.
                    Thread t = new Thread() {
                    	public void run() {
                            DatabaseCfgPerfSg dbsg = new DatabaseCfgPerfSg(db, getFrame() );
                    	}
                    };
                    
                    t.start();
                    
                }
                
                 else if (act.equals(NavStringPool.get(246))) {
                    // Restart: a plain restart of the selected node is tried first. If it fails,
                    // RestartDatabaseDialog lets the user pick tablespaces to ignore, and OK
                    // retries with them. A failed retry, or cancelling, shows db.getMessages()
                    // when there are any.
                    NodeContainerObject slected = getSingleSelectedContainerItem();
                    int currNode = Integer.parseInt(slected.getNodeNumber());
                    boolean success = false;
                    success = db.restart(currNode);
                    if (!success) {
                       RestartDatabaseDialog rdbd = new RestartDatabaseDialog(db, this.getFrame());
                       if (rdbd.isOkPressed() == true) {
                           success = db.restart(currNode, rdbd.getIgnoredTablespaces());
                            if (!success) {
                               String[] msg = db.getMessages();
                               if (msg != null) {
                                  MessageDialog err = new MessageDialog(this.getFrame(),
                                            msg,
                                            MessageDialog.MSG_OK, null);
                               }
                            }
                       }
                       else {
                           String[] msg = db.getMessages();
                           if (msg != null) {
                              MessageDialog err = new MessageDialog(this.getFrame(),
                                            msg,
                                            MessageDialog.MSG_OK, null);
                           }
                       }
                    }
                }
                else if (act.equals(MenuStringPool.get(20))) {
                    NodeContainerObject slected = getSingleSelectedContainerItem();
                    // In the database view the rows are cast to DatabasePartition for the backup
                    // and restore dialogs.
                    DatabasePartition dp = (DatabasePartition) slected;
                    DatabaseBackupInfo dbase = new DatabaseBackupInfo(this, dp, rp);
                 }
                else if (act.equals(MenuStringPool.get(21))) {
                   NodeContainerObject slected = getSingleSelectedContainerItem();
                   DatabasePartition dp = (DatabasePartition) slected;
                   RestoreInfo rest = new RestoreInfo(this, dp,
                                         rp, (NavigatorFrame) rp);
                }
                else if (act.equals(MenuStringPool.get(23))) {
                    NodeContainerObject slected = getSingleSelectedContainerItem();
                    // Rollforward opens only when the database state on the selected node is 1 or
                    // 2; any other state shows message DBA1600.
                    int currState = 0;
                    int currNode = Integer.parseInt(slected.getNodeNumber());
                    currState = slected.getDatabase().getState(currNode);
                    // 1 = backup pending, 2 = restore pending
                    if ((currState == 1) ||
                        (currState == 2)) {
                        RollforwardInfo rolladd = new RollforwardInfo(this, (DatabasePartition) slected, rp);
                    }
                    else {
						MessageDialog err = new MessageDialog(this.getFrame(),
                                                   "DBA1600",
                                                   null,
                                                   MessageDialog.MSG_OK, null);
                    }
                }
                else if (act.equals(NavStringPool.get(276))) {
                  // Rollforward stop uses the same state test as Rollforward. The dialog title is
                  // built as pool text, instance name, database name and node/host, joined by " -
                  // ". Any other state shows message DBA1602.
                  NodeContainerObject slected = getSingleSelectedContainerItem();
                  int currNode = Integer.parseInt(slected.getNodeNumber());
                  int currState = slected.getDatabase().getState(currNode);
                  if ((currState == 1) ||
                        (currState == 2)) {
                        // call stop
                        RollforwardInputObject rollforwardInputObject =
                           new RollforwardInputObject(this, slected.getDatabase(),true);
                        rollforwardInputObject.setNodeNumber(currNode);
                        StringBuffer tmpTitle = new StringBuffer(String.valueOf(NavStringPool.get(911)));
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getDatabase().getInstance().getName());
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getDatabase().getName());
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getNodeNumberAndHostName());
                        String tmp = tmpTitle.toString();
                        rollforwardInputObject.rollforwardStop(tmp,true);
                  } else {
                      MessageDialog err = new MessageDialog(this.getFrame(),
                                                   "DBA1602",
                                                   null,
                                                   MessageDialog.MSG_OK, null);
                 }
                }
                // action from perfmon subpanel?
                else {
                   executePerfmonAction( act );
                }
                  break;

               case 2:
                  if (act.equals(MenuStringPool.get(43))) {
                     // Container management runs a TablespaceCreator on its own thread named
                     // "NodesView_Partitions", passing the selected partition's node-and-host
                     // string.
                     NodeContainerObject slected = getSingleSelectedContainerItem();
                     Thread tc = new Thread(new TablespaceCreator(
                         this.getFrame(), ts, db, ((TablespacePartition) slected).getNodeNumberAndHostName()), "NodesView_Partitions");
                     tc.start();
                  }
                  else if (act.equals(MenuStringPool.get(20))) {
                     // Tablespace backup checks the database state on the selected node. Only
                     // states 5 and 8 open the backup dialog; other states show DBA1136 with the
                     // database alias.
                     NodeContainerObject slected = getSingleSelectedContainerItem();
                     TablespacePartition tp = (TablespacePartition) slected;
                     int currNode = Integer.parseInt(slected.getNodeNumber());
                     int currState = 0;
                     currState = tp.getDatabase().getState(currNode);
                     // If it is offline, this is not an error
                     if ((currState == 5) ||
                           (currState == 8)) {
                        DatabaseBackupInfo dbase = new DatabaseBackupInfo(this, tp, rp);
                     } else {
                        // print error message
                        String[] argument = new String[1];
                        argument[0] = tp.getDatabase().getAlias();
						MessageDialog err = new MessageDialog(this.getFrame(),
                                                   "DBA1136",
                                                   argument,
                                                   MessageDialog.MSG_OK, null);
                     } //endif
                  }
                  else if (act.equals(MenuStringPool.get(21))) {
                     NodeContainerObject slected = getSingleSelectedContainerItem();
                     TablespacePartition dp = (TablespacePartition) slected;
                     RestoreInfo rest = new RestoreInfo(this, dp,
                                                        rp, (NavigatorFrame) rp);

                  }
                  else if (act.equals(MenuStringPool.get(23))) {
                     // The tablespace state is tested as a bit mask. It passes when bit 0x80 or
                     // bit 0x40 is set. For example, 0xC0 and 0x40 open the rollforward dialog,
                     // while 0x20 shows DBA1601.
                     NodeContainerObject slected = getSingleSelectedContainerItem();
                     int currNode = Integer.parseInt(slected.getNodeNumber());
                     int currState = 0;
                     currState =
                        slected.getTablespace().getTablespaceQueryData(currNode,true).getState();
                     if (((currState & 0x80) != 0) ||
                           ((currState & 0x40) != 0)) {
                        RollforwardInfo rollforwardInfo = new RollforwardInfo(this,
                                                     (TablespacePartition) slected, rp);
                     }
                     else {
                         MessageDialog err = new MessageDialog(this.getFrame(),
                                                   "DBA1601",
                                                   null,
                                                   MessageDialog.MSG_OK, null);

                     } //endif
                  }
                  else if (act.equals(NavStringPool.get(276))) {
                     // Same bit test as Rollforward; the title additionally includes the
                     // tablespace name before the node/host. States with neither bit set show
                     // DBA1602.
                     NodeContainerObject slected = getSingleSelectedContainerItem();
                     int currNode = Integer.parseInt(slected.getNodeNumber());
                     int currState = 0;
                     currState = slected.getTablespace().
                                    getTablespaceQueryData(currNode,true).getState();
                     if (((currState & 0x80) != 0) ||
                           ((currState & 0x40) != 0)) {
                        // call stop
                        RollforwardInputObject rollforwardInputObject = new RollforwardInputObject(this,slected.getDatabase(),true);
                        rollforwardInputObject.setNodeNumber(currNode);
                        StringBuffer tmpTitle = new StringBuffer(String.valueOf(NavStringPool.get(910)));
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getDatabase().getInstance().getName());
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getDatabase().getName());
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getTablespace().getName());
                        tmpTitle.append(" - ");
                        tmpTitle.append(slected.getNodeNumberAndHostName());
                        String tmp = tmpTitle.toString();
                        rollforwardInputObject.rollforwardStop(tmp,true);

                    } else {
                       MessageDialog err = new MessageDialog(this.getFrame(),
                                                   "DBA1602",
                                                   null,
                                                   MessageDialog.MSG_OK, null);
                     }
                  } else {
                     // check for action in perfmon panel
                     executePerfmonAction( act );
                  } //endif
                  break;

               case 3:
                  if (act.equals(MenuStringPool.get(18))) {
                     // Load: the selected TablePartition is passed as both of the first two
                     // arguments, with the navigator frame found in init as the owner.
                     TablePartition slected = (TablePartition)getSingleSelectedContainerItem();
                     new LoadTableDialog(slected, slected, null, frameParent);
                  }
                  else {
                     // now check for perfmon action
                     executePerfmonAction( act );
                  }
                  break;

               case 4:
                  // check for perfmon action
                  executePerfmonAction( act );
                  break;
            }

            // This second chain runs for every menu or popup item, whatever the view type. Find
            // and Find Next are matched with startsWith and do nothing here; their DB2AMenuItem
            // entries are built with FindAction and FindNextAction.
            if (act.startsWith(MenuStringPool.get(29)) || act.startsWith(MenuStringPool.get(30))) {
             }
            else if (act.startsWith(MenuStringPool.get(95))) {
                  // After Select All the selection is read again so the menus fit the new count,
                  // with 0 when the container returns null.
                  ObjectDataInterface[] selectedObjects = nodeContainer.getSelectedObjects();
                  if (selectedObjects != null) {
                     makeMenus(selectedObjects.length);
                  } else {
                     makeMenus(0);
                  }

            }
            else if (act.startsWith(MenuStringPool.get(96))) {
                  // After Deselect All the menus go back to the zero-selection set.
                  makeMenus(0);
            }
          else if (act.equals(MenuStringPool.get(32)) ||
                                  act.equals(MenuStringPool.get(33))) {
             }
            else if (act.equals(MenuStringPool.get(34))) {
             }
            else if (act.startsWith(MenuStringPool.get(31))) {
                  // Refresh refetches only for icon index 2 or less. It resets menus to zero
                  // selections, shows a ProgressWindow during fillContainer(true), reselects row 0
                  // and stops the progress window. Other objects get message DBA0019 built with
                  // the object's full name.
                  if (db2UDBObject.getCurrentIconIndex() <= 2) {
                     makeMenus(0);
                     ProgressWindow p = new ProgressWindow(this);
                     fillContainer(true);
                     nodeContainer.setSelectionInterval(0,0);
                     if (p != null) {
                        p.stop();
                        p = null;
                     }
                  }
                  else {
                     String[] argument = new String[1];
                     String[] tmp = new String[1];
                     tmp[0] = db2UDBObject.getFullName();
                     argument[0] = NavMessages.getMsg("DBA0019",tmp);
					 MessageDialog err = new MessageDialog(this.getFrame(),
                                                   argument,
                                                   MessageDialog.MSG_OK, null, true);
                  }
              }
            else if (act.equals(HelpMenu.general)) {
                  // The general help text is handled by showHelp, which is inherited.
                  showHelp();
            }

         }
         else if (a.getActionCommand().equals(HelpMenu.informationCenter)) { // added help from the help menu
            // Information Center commands from sources other than menu items are forwarded to the
            // help menu.
            helpMenu.actionPerformed(a);
         }

         // Every action event, handled above or not, is also passed to the superclass.
         super.actionPerformed(a);
         trace.x(a.toString());
    }

    /**
     * Executes a Perfmon CTRL CENTER action involving a given node/partition.
     */
    private boolean executePerfmonAction( String act ) {

      // Returns true when the text names one of the four monitor actions, even if no single row is
      // selected. The action then runs only with exactly one selected row, which it receives
      // together with the control center frame.
      boolean support = false;
      
      // Show activity
      if (act.equals(MenuStringPool.get(120))) {
      	// The monitor action objects used here are created by makePerfmonMenu at the same time as
      	// the items carrying these texts.
      	support = true;
         NodeContainerObject item = getSingleSelectedContainerItem();
         if ( item != null ) {
            showmon.actionPerformed(item, controlCenterFrame);
         }
      }
      // start default (predefined) monitor
      else if (act.equals(MenuStringPool.get(122))) {
      	support = true;
          NodeContainerObject item = getSingleSelectedContainerItem();
          if ( item != null ) {
             stdmon.actionPerformed(item, controlCenterFrame);
          }
      }
      // launch configurable monitor
      else if (act.equals(MenuStringPool.get(121))) {
      	support = true;
          NodeContainerObject item = getSingleSelectedContainerItem();
          if ( item != null ) {
             stmon.actionPerformed(item, controlCenterFrame);
          }
      }
      // stop monitor
      else if (act.equals(MenuStringPool.get(123))) {
      	support = true;
          NodeContainerObject item = getSingleSelectedContainerItem();
          if ( item != null ) {
              stpmon.actionPerformed(item, controlCenterFrame);
          }
      }

       return support;
    }

    /**
     * Clears the confirm node stop dialog reference.
     */
    public void clearConfirmDlg() {
       // Called at the end of doNodeStop in every case.
       confDlg = null;
    }

   /*
    * Method to stop Node(s)
    */
   public void doNodeStop(NodeContainerObject[] nodes) {

       CommonTrace trace = new NavTrace(this, "doNodeStop");

       // Each node's number is collected as a string and passed to inst.nodeStop with false and a
       // Context parented to this window. A null or empty array skips the stop.
       if (nodes != null && nodes.length > 0) {

          String[] numbers = new String[nodes.length];
          for (int i = 0; i < nodes.length; i++) {
             numbers[i] = nodes[i].getNodeNumber();
          }
          Context context = new Context();
          context.setDialogParent(this);
          inst.nodeStop(numbers, false, context);
       }
       clearConfirmDlg();
       trace.x();
    }

    /**
     * Retrieve node objects and update their container.
     *
     * @param rebuildHier Refresh flag passed on when retrieving the node objects.
     *
     * @return Indicates whether fetching nodes was successful.
     */
    private boolean fillContainer(boolean rebuildHier) {
        // Returns false only when the fetch left an SQLException in its Context. The container is
        // updated with whatever vector came back even then, and the info text is always cleared at
        // the end.
        CommonTrace trace = new NavTrace(this, "fillContainer");
        boolean status = true;

        // Set informational text
        if ( viewType == 0 ) {
            // The instance view and all other views show different "..." loading texts while the
            // fetch runs.
            nodeContainer.setInfoAreaText(NavStringPool.get(393) + new String("..."));
        }
        else {
            nodeContainer.setInfoAreaText(NavStringPool.get(914) + new String("..."));
        }

       // On a refresh the container is first updated from the vector already held.
       if (!firstLoad)
           nodeContainer.updateContainer(nodeObjects, null, profileKey);
       else {
           firstLoad = false;
           // no need to update container, it will loaded after retrieving objects
       }

        // Refresh data.
        Context context = new Context();
        nodeObjects = getNodeObjects(rebuildHier, context);

        // The error is shown in a dialog and then cleared from the Context before the method
        // returns false.
        if (context.getSQLException() != null) {
           trace.write("SQLException = " + context.getSQLException().getMessage());
           String[] tmp = new String[1];
           tmp[0] = context.getSQLException().getMessage();
           new MessageDialog(this.getFrame(), tmp, MessageDialog.MSG_OK, null, true);
           context.setException(null);
           status = false;
        }

        nodeContainer.updateContainer(nodeObjects, null, profileKey);
        nodeContainer.setInfoAreaText("");

        trace.x();
        return status;
    }

    /**
     * Retrieves the node objects.
     *
     * @return Vector with node objects.
     */
    public GenericObjectVector getNodeObjects() {
        // Equivalent to getNodeObjects(false).
        return getNodeObjects(false);
    }

    /**
     * Retrieves the node objects.
     *
     * @param refresh If TRUE then refresh requested.
     *
     * @return Vector with node objects.
     */
    public GenericObjectVector getNodeObjects(boolean refresh) {
        CommonTrace trace = new NavTrace(this, "getNodeObjects");
        Context context = new Context();
        // Any SQL error is shown in a dialog and cleared, but the vector is returned either way,
        // so callers cannot tell from the result alone whether the fetch failed.
        GenericObjectVector vec = getNodeObjects(refresh, context);

        if (context.getSQLException() != null) {
           trace.write("SQLException = " + context.getSQLException().getMessage());
           String[] tmp = new String[1];
           tmp[0] = context.getSQLException().getMessage();
           new MessageDialog(this.getFrame(), tmp, MessageDialog.MSG_OK, null, true);
           context.setException(null);
        }
        trace.x();
        return vec;
    }

    /**
     * Retrieves the node objects.
     *
     * @param refresh If TRUE then refresh requested.
     * @param context Context that will encapsulate the results, mainly the error message.
     *
     * @return Vector with node objects.
     */
    public GenericObjectVector getNodeObjects(boolean refresh, Context context) {
        CommonTrace trace = new NavTrace(this, "getNodeObjects with context");
        GenericObjectVector nodeList = null;

        // The object chosen by viewType does the fetch, receiving viewType itself as the first
        // argument. The connection view always passes false, ignoring refresh. An unknown viewType
        // returns null.
        switch (viewType) {
            case 0:
              nodeList = inst.getNodeObjects(viewType, refresh, context);
              break;
            case 1:
              nodeList = db.getNodeObjects(viewType, refresh, context);
              break;
            case 2:
              nodeList = ts.getNodeObjects(viewType, refresh, context);
              break;
            case 3:
              nodeList = tbl.getNodeObjects(viewType, refresh, context);
              break;
            case 4:
              nodeList = conn.getNodeObjects(false, context);
              break;
            default:
               break;
         }

        trace.x();
        return nodeList;
    }

    /**
     * Method used to create the layout of and initialize the main window.
     */
    private void makeLayout() {
        CommonTrace trace = new NavTrace(this, "makeLayout");

        // Order matters here: the container must exist before the toolbar, which is given it, and
        // before makeMenus, whose Edit and View actions are bound to it.
        mainLayout = new BorderLayout(0,0);
        getContentPane().setLayout(mainLayout);

        // The container gets an info area for loading messages, a preferred size of 620x330, and
        // this window as both its list-selection and mouse listener.
        nodeContainer = new CommonContainer(this.getFrame(), false, true, "");
		nodeContainer.addInfoArea(true);
		nodeContainer.setInfoAreaLocation(1);
        nodeContainer.setPreferredSize(new Dimension(620, 330));
		nodeContainer.createContainer();
        nodeContainer.addListSelectionListenerToContainer(this);
        nodeContainer.addMouseListenerToContainer(this);


		// Tools Menu toolbar
        toolBar = new NavigatorToolbar(NodesView.this, nodeContainer, 523263L);

        containerPanel = getPanel();
        containerPanel.setLayout(new BorderLayout(0,0));
        // Inner panel to hold container.
        switch (viewType) {
           case 0:
             fullNameLabel = new JLabel(inst.getFullName());
             break;
           case 1:
             fullNameLabel = new JLabel(db.getFullName());
             break;
           case 2:
             fullNameLabel = new JLabel(db.getFullName() + " - " + ts.getName());
             break;
           case 3:
             fullNameLabel = new JLabel(tbl.getFullName());
             break;
           case 4:
             fullNameLabel = new JLabel(conn.getFullName());
             break;
        }

        containerPanel.add("North", fullNameLabel);
        containerPanel.add("Center", nodeContainer);

      // The first call, because lastSelections starts at 3. It builds the menu bar with the view's
      // own menu leftmost, before Edit, View, Tools and Help.
      makeMenus(0);

      getContentPane().add("Center", containerPanel);
      getContentPane().add("North", toolBar);

      trace.x();
    }

    /**
     * Obtains the NodeContainerObject related to the single selected item.
     */
    private NodeContainerObject getSingleSelectedContainerItem() {

       CommonTrace trace = new NavTrace(this, "getSingleSelectedContainerItem");
       ObjectDataInterface[] items = nodeContainer.getSelectedObjects();
       NodeContainerObject cn = null;

       // Returns null unless exactly one row is selected. For example, with two rows selected the
       // result is null and single-row actions do nothing.
       if (items != null && items.length == 1)
       {
           cn = (NodeContainerObject)items[0];
       }
       trace.x();
       return cn ;
    }

    /**
     * Obtains the NodeContainerObjects related to the currently selected items.
     */
    private NodeContainerObject[] getSelectedContainerItems() {

       CommonTrace trace = new NavTrace(this, "getSelectedContainerItems");
       ObjectDataInterface[] items = nodeContainer.getSelectedObjects();
       NodeContainerObject[] toReturn = null;

       // Returns null for no selection, otherwise a new array with each selected object cast to
       // NodeContainerObject.
       if (items != null && items.length > 0)
       {
         toReturn = new NodeContainerObject[items.length];
         for (int i = 0; i < items.length; i++) {
           toReturn[i] = (NodeContainerObject)items[i];
         }
       }
       trace.x();
       return toReturn ;
    }

    /**
     * Makes menus and popup menus for this window.
     */
    public void makeMenus(int selections) {

      CommonTrace trace = new NavTrace(this, "makeMenus");

      // Counts are clamped to 0, 1 or 2, where 2 means two or more. For example, going from 3
      // selected rows to 5 gives 2 both times, so nothing is rebuilt.
      if (selections > 2)
          selections = 2;

      if (lastSelections != selections)
      {
         // Menus are rebuilt only when the selection count category changes.
         lastSelections = selections;

         if (menuBar == null) {
            menuBar = new GradientMenuBar();
         }
         else {
            // otherwise, the current menubar is valid, and can be used
         }

         // A new popup is made on every rebuild, so stale items never remain in it.
         if (popup != null) {
            popup = null;
         }
         popup = new CommonPopupMenu();

         switch (viewType) {
            case 0:
               // Listeners are removed from the old items before they are taken out with
               // remove(0), repeated the original item count times.
               if (nodesMenu != null) {
                  // Clear and reuse instance menu.
                  removeActionListener(nodesMenu, this);
                  int count = nodesMenu.getItemCount();
                  for (int i = 0; i < count; i++) {
                     nodesMenu.remove(0); // remove top menu items
                  }
               }
               else {
                  // first time.
                  nodesMenu = new CommonMenu(NavStringPool.get(267));
                  menuBar.add(nodesMenu);
               }
               // Start and Stop appear for any non-empty selection. The service and monitor
               // submenus appear only for exactly one row, since their actions need a single node.
               if (selections > 0) {
                  //   Start Node
                  menuItem = new JMenuItem(NavStringPool.get(274));
                  popupMenuItem = new JMenuItem(menuItem.getText());
                  nodesMenu.add(menuItem);
                  popup.add(popupMenuItem);
                  // Popup items get this window as listener directly. The menu-bar items get it
                  // from the addActionListener call at the end of the block.
                  popupMenuItem.addActionListener(this);

                  // Stop Node
                  menuItem = new JMenuItem(NavStringPool.get(368));
                  popupMenuItem = new JMenuItem(menuItem.getText());
                  nodesMenu.add(menuItem);
                  popup.add(popupMenuItem);
                  popupMenuItem.addActionListener(this);

                  if (selections == 1)
                  {
                    nodesMenu.addSeparator();
                    popup.addSeparator();

                    // Service submenu
                    if (serviceMenu == null) {
                      serviceMenu = new CommonMenu(NavStringPool.get(915));
                      servicePopup = new CommonMenu(NavStringPool.get(915));
                      // db2trc (i.e., DB2 Trace)
                      menuItem = new JMenuItem(NavStringPool.get(912));
                      popupMenuItem = new JMenuItem(menuItem.getText());
                      serviceMenu.add(menuItem);
                      servicePopup.add(popupMenuItem);
                      popupMenuItem.addActionListener(this);

                      // Diagnostic Log
                      menuItem = new JMenuItem(NavStringPool.get(909));
                      popupMenuItem = new JMenuItem(menuItem.getText());
                      serviceMenu.add(menuItem);
                      servicePopup.add(popupMenuItem);
                      popupMenuItem.addActionListener(this);

                      addActionListener(serviceMenu, this);
                    }
                    nodesMenu.add(serviceMenu);
                    popup.add(servicePopup);
                    
                    // Monitor submenu
                    nodesMenu.addSeparator();
                    popup.addSeparator();
                    makePerfmonMenu( nodesMenu, popup );
                  }
                  // Reaches only the direct items of the menu, including the service and monitor
                  // submenus themselves, not the items inside them; those received the listener
                  // when built.
                  addActionListener(nodesMenu, this);
               }

               break;

            case 1:
               if (dbPartMenu != null)
               {
                  // Clear and reuse database menu.
                  removeActionListener(dbPartMenu, this);
                  int count = dbPartMenu.getItemCount();
                  for (int i = 0 ; i < count ; i++)
                  {
                     dbPartMenu.remove(0); // remove top menu items
                  }
               }
               else
               {
                  // first time.
                  dbPartMenu = new CommonMenu(NavStringPool.get(170));
                  menuBar.add(dbPartMenu);
               }
               // Configure appears for any non-empty selection; everything from the advisor down
               // to the monitor submenu appears only for exactly one row.
               if (selections > 0)
               {
                  // configure
                  menuItem = new JMenuItem(MenuStringPool.get(19));
                  popupMenuItem = new JMenuItem(menuItem.getText());
                  dbPartMenu.add(menuItem);
                  popup.add(popupMenuItem);
                  popupMenuItem.addActionListener(this);
                  
				  if (selections == 1) {
				  	
				  	// Performance Tuning Configuration Advisor OR Advisor Guide
               		menuItem = new JMenuItem(NavStringPool.get(386));
					popupMenuItem = new JMenuItem(menuItem.getText());
					dbPartMenu.add(menuItem);
					popup.add(popupMenuItem);
					popupMenuItem.addActionListener(this);
				  
					// Restart
					dbPartMenu.addSeparator();
					popup.addSeparator();
					menuItem = new JMenuItem(NavStringPool.get(246));
					popupMenuItem = new JMenuItem(menuItem.getText());
					dbPartMenu.add(menuItem);
					popup.add(popupMenuItem);
					popupMenuItem.addActionListener(this);
					// Backup
					dbPartMenu.addSeparator();
					popup.addSeparator();
					menuItem = new JMenuItem(MenuStringPool.get(20));
					popupMenuItem = new JMenuItem(menuItem.getText());
					dbPartMenu.add(menuItem);
					popup.add(popupMenuItem);
					popupMenuItem.addActionListener(this);
					menuItem = new JMenuItem(MenuStringPool.get(21));
					popupMenuItem = new JMenuItem(menuItem.getText());
					dbPartMenu.add(menuItem);
					popup.add(popupMenuItem);
					popupMenuItem.addActionListener(this);
					menuItem = new JMenuItem(MenuStringPool.get(23));
					popupMenuItem = new JMenuItem(menuItem.getText());
					dbPartMenu.add(menuItem);
					popup.add(popupMenuItem);
					popupMenuItem.addActionListener(this);
					menuItem = new JMenuItem(NavStringPool.get(276));
					popupMenuItem = new JMenuItem(menuItem.getText());
					dbPartMenu.add(menuItem);
					popup.add(popupMenuItem);
					popupMenuItem.addActionListener(this);
                  
					// Monitor submenu
					dbPartMenu.addSeparator();
					popup.addSeparator();
					makePerfmonMenu( dbPartMenu, popup );
				  }
				  
                  addActionListener(dbPartMenu, this);
               }
               break;

            case 2:
               if (tsPartMenu != null)
               {
                  // Clear and reuse tablespace menu.
                  removeActionListener(tsPartMenu, this);
                  int count = tsPartMenu.getItemCount();
                  for (int i = 0 ; i < count ; i++)
                  {
                     tsPartMenu.remove(0); // remove top menu items
                  }
               }
               else
               {
                  // first time.
                  tsPartMenu = new CommonMenu(NavStringPool.get(358));
                  menuBar.add(tsPartMenu);
               }
               // Tablespace, table and connection menus stay empty unless exactly one row is
               // selected.
               if (selections == 1)
               {
                  // manage containers
                  menuItem = new JMenuItem(MenuStringPool.get(43));
                  popupMenuItem = new JMenuItem(menuItem.getText());
                  tsPartMenu.add(menuItem);
                  popup.add(popupMenuItem);
                  popupMenuItem.addActionListener(this);
                  // backup
                  tsPartMenu.addSeparator();
                  popup.addSeparator();
               	  menuItem = new JMenuItem(MenuStringPool.get(20));
               	  popupMenuItem = new JMenuItem(menuItem.getText());
               	  tsPartMenu.add(menuItem);
               	  popup.add(popupMenuItem);
               	  popupMenuItem.addActionListener(this);
               	  menuItem = new JMenuItem(MenuStringPool.get(21));
               	  popupMenuItem = new JMenuItem(menuItem.getText());
               	  tsPartMenu.add(menuItem);
               	  popup.add(popupMenuItem);
               	  popupMenuItem.addActionListener(this);
               	  menuItem = new JMenuItem(MenuStringPool.get(23));
               	  popupMenuItem = new JMenuItem(menuItem.getText());
               	  tsPartMenu.add(menuItem);
               	  popup.add(popupMenuItem);
               	  popupMenuItem.addActionListener(this);
                  menuItem = new JMenuItem(NavStringPool.get(276));
                  popupMenuItem = new JMenuItem(menuItem.getText());
                  tsPartMenu.add(menuItem);
                  popup.add(popupMenuItem);
                  popupMenuItem.addActionListener(this);
                  // Monitor submenu
                  tsPartMenu.addSeparator();
                  popup.addSeparator();
                  makePerfmonMenu( tsPartMenu, popup );
                  addActionListener(tsPartMenu, this);
               }
               break;

            case 3:
               if (tblPartMenu != null)
               {
                  // Clear and reuse table menu.
                  removeActionListener(tblPartMenu, this);
                  int count = tblPartMenu.getItemCount();
                  for (int i = 0 ; i < count ; i++)
                  {
                     tblPartMenu.remove(0); // remove top menu items
                  }
               }
               else
               {
                  // first time.
                  tblPartMenu = new CommonMenu(NavStringPool.get(348));
                  menuBar.add(tblPartMenu);
               }
               if (selections == 1)
               {
                  //load
                  menuItem = new JMenuItem(MenuStringPool.get(18));
                  popupMenuItem = new JMenuItem(menuItem.getText());
                  tblPartMenu.add(menuItem);
                  popup.add(popupMenuItem);
                  popupMenuItem.addActionListener(this);
                  // monitor submenu
                  tblPartMenu.addSeparator();
                  popup.addSeparator();
                  makePerfmonMenu( tblPartMenu, popup );
                  addActionListener(tblPartMenu, this);
               }
               break;

            case 4:
               if (connPartMenu != null)
               {
                  // Clear and reuse connection menu.
                  removeActionListener(connPartMenu, this);
                  int count = connPartMenu.getItemCount();
                  for (int i = 0 ; i < count ; i++)
                  {
                     connPartMenu.remove(0); // remove top menu items
                  }
               }
               else
               {
                  // first time.
                  connPartMenu = new CommonMenu(NavStringPool.get(913));
                  menuBar.add(connPartMenu);
               }
               if (selections == 1 )
               {
                  // The connection view offers only the monitor submenu, after a separator.
                  connPartMenu.addSeparator();
                  popup.addSeparator();
                  // monitor submenu
                  makePerfmonMenu( connPartMenu, popup );
                  addActionListener(connPartMenu, this);
               }
               break;
         }

         // Edit Menu
         if (editMenu == null) {
            // Edit, View, Tools and Help are built once and never rebuilt. Only their creation
            // order on the first call decides their place on the bar.
            editMenu = new CommonMenu(MenuStringPool.get(65));

            // Find and Find Next take their accelerator keys from MenuStringPool entries 29 and
            // 30; their work is done by the action objects given to DB2AMenuItem.
            menuItem = new DB2AMenuItem(MenuStringPool.get(29), new FindAction(this, nodeContainer), 1);
            menuItem.setAccelerator(KeyStroke.getKeyStroke(
                          MenuStringPool.getAcceleratorCode(29),
                          MenuStringPool.getAcceleratorModifierCode(29)));
            editMenu.add(menuItem);
             menuItem = new DB2AMenuItem(MenuStringPool.get(30), new FindNextAction(this, nodeContainer), 1);
             menuItem.setAccelerator(KeyStroke.getKeyStroke(
                           MenuStringPool.getAcceleratorCode(30),
                           MenuStringPool.getAcceleratorModifierCode(30)));
             editMenu.add(menuItem);
            editMenu.addSeparator();

            menuItem = new DB2AMenuItem(MenuStringPool.get(95), new SelectAllAction(this, nodeContainer), 1);
            editMenu.add(menuItem);
            menuItem = new DB2AMenuItem(MenuStringPool.get(96), new DeselectAllAction(this, nodeContainer), 1);
            editMenu.add(menuItem);

            menuBar.add(editMenu);
            addActionListener(editMenu, this);
         }

         // View Menu
         if (viewMenu == null) {
            viewMenu = new CommonMenu(MenuStringPool.get(39));
            menuItem = new DB2AMenuItem(MenuStringPool.get(32), new FilterAction(this, nodeContainer), 1);
            viewMenu.add(menuItem);

            menuItem = new DB2AMenuItem(MenuStringPool.get(33), new SortAction(this, nodeContainer), 1);
            viewMenu.add(menuItem);

             // add the Customize option
             menuItem = new DB2AMenuItem(MenuStringPool.get(34), new CustomizeAction(this, nodeContainer), 1);
            viewMenu.add(menuItem);

            viewMenu.addSeparator();

            // Refresh is a plain JMenuItem with an accelerator, so its work is done by
            // actionPerformed's Refresh branch.
            menuItem = new JMenuItem(MenuStringPool.get(31));
            menuItem.setAccelerator(KeyStroke.getKeyStroke(
                          MenuStringPool.getAcceleratorCode(31),
                          MenuStringPool.getAcceleratorModifierCode(31)));
            viewMenu.add(menuItem);

            menuBar.add(viewMenu);
            addActionListener(viewMenu, this);
         }

         // Register Tools Menu
         if (toolsMenu == null) {
            toolsMenu = new NavigatorToolsMenu(0L);

          menuBar.add(toolsMenu);
         }

         // Register Help Menu
         if (helpMenu == null) {
             helpMenu = new HelpMenu(this);
            helpMenu.addActionListener(this);

            menuBar.add(helpMenu);
         }

            //  Now that MenuBar is ready to go, assign it to the frame
         setJMenuBar(menuBar);
      }

      trace.x();
    }

    /**
     * Add an ActionListener to a menu tree
     */
    private void addActionListener(JMenu menuBranch, ActionListener listener) {

      CommonTrace trace = new NavTrace(this, "addActionListener");

      // Only direct children are visited. The null check skips separators, for which JMenu.getItem
      // returns null.
      for (int i = 0; i < menuBranch.getItemCount(); i++) {
         if (menuBranch.getItem(i) != null)
            menuBranch.getItem(i).addActionListener(listener);
      }

      trace.x();
    }

    /**
     * Remove an ActionListener from a menu tree
     */
    private void removeActionListener(JMenu menuBranch, ActionListener listener) {

      CommonTrace trace = new NavTrace(this, "removeActionListener");

      // Mirrors addActionListener, visiting only direct children and skipping separators.
      for (int i = 0; i < menuBranch.getItemCount(); i++) {
         if (menuBranch.getItem(i) != null)
            menuBranch.getItem(i).removeActionListener(listener);
      }

      trace.x();
    }

   /*
    * Creates the perfmon submenu for the given node partition.
    */
   private void makePerfmonMenu(JMenu currentMenu, CommonPopupMenu currentPopup) {
      // The submenus and the four monitor actions are built once, on the first single-row rebuild.
      // The actions are bound to the window's object, and the selected row is supplied only when
      // one is invoked.
      if (perfmonMenu == null) {

         perfmonMenu = new CommonMenu(MenuStringPool.get(118));
         perfmonPopup = new CommonMenu(MenuStringPool.get(118));

         // Show Activity
         menuItem = new JMenuItem(MenuStringPool.get(120));
         popupMenuItem = new JMenuItem(menuItem.getText());
         perfmonMenu.add(menuItem);
         perfmonPopup.add(popupMenuItem);
         popupMenuItem.addActionListener(this);

         showmon = new ShowMonitorActivity(
         		MenuStringPool.get(120),
                db2UDBObject,
                this);

         // Start default monitor
         perfmonMenu.addSeparator();
         perfmonPopup.addSeparator();

         menuItem = new JMenuItem(MenuStringPool.get(122));
         popupMenuItem = new JMenuItem(menuItem.getText());
         perfmonMenu.add(menuItem);
         perfmonPopup.add(popupMenuItem);
         popupMenuItem.addActionListener(this);

         stdmon = new StartDefaultMonitor(
         		MonStringPool.get(514),
                db2UDBObject,
                this);

         // Start configurable monitor
         menuItem = new JMenuItem(MenuStringPool.get(121));
         popupMenuItem = new JMenuItem(menuItem.getText());
         perfmonMenu.add(menuItem);
         perfmonPopup.add(popupMenuItem);
         popupMenuItem.addActionListener(this);

         stmon = new StartMonitor(
         		MonStringPool.get(516),
                db2UDBObject,
                this);

         // Stop monitor
         perfmonMenu.addSeparator();
         perfmonPopup.addSeparator();

         menuItem = new JMenuItem(MenuStringPool.get(123));
         popupMenuItem = new JMenuItem(menuItem.getText());
         perfmonMenu.add(menuItem);
         perfmonPopup.add(popupMenuItem);
         popupMenuItem.addActionListener(this);

         stpmon = new StopMonitor(
                MonStringPool.get(517),
                db2UDBObject,
                this);
         addActionListener(perfmonMenu, this);
      }


      // Adding the shared submenus to this rebuild's menu and popup moves them there, because a
      // Swing component has only one parent.
      currentMenu.add(perfmonMenu);
      currentPopup.add(perfmonPopup);
   }

   /**
    * Implementation of Observer interface. Rebuilds menus when container objects
    * change.
    */
   public void update(Observable o, Object arg) {
      CommonTrace trace = new NavTrace(this, "update()");

      // Only changes from the node vector reset the menus. If they already show the zero-selection
      // set, makeMenus does nothing.
      if (o instanceof GenericObjectVector) {
         makeMenus(0);
      }

      trace.x();
   }

  
   /**
    * Unregisters this window from its parent frame.
    */
   public synchronized void finalize() {
	CommonTrace trace = new NavTrace(this, "finalize()");
	// Removes this window from the navigator frame it joined in init, when it joined one. Any
	// Throwable from the superclass finalizer is discarded.
	if (frameParent != null) {
	   	frameParent.removeChild(this);
	   	frameParent = null;
	}
	try {
		super.finalize();
	}
	catch (Throwable t) {}
		trace.x();
    }
}
