/*
 * Dialog that lets the user pick a DB2 system, instance or database from a MiniNavTree and hands
 * the chosen name, or database alias, to a ResultProcessor when OK is pressed. The version passed
 * in sets the title, the instruction label and the lowest kind of object OK accepts. Callers build
 * the dialog, pass the current objects through the setters, which forward to the tree, and call
 * startup. startup shows the dialog from a new thread once the tree is loaded and preselected. OK,
 * Cancel, closing the window and shutdown each empty the tree.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.HotKeyFrame;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *****************************************************************
 * Object: MiniNavigator
 * Description: Navigator for Scheduler
 * Methods:
 *****************************************************************
 */

public class MiniNavigator extends CommonDialog implements Runnable, TreeSelectionListener {

    private MiniNavTree tree;
    
    private JLabel instruction = new JLabel();

    private static final int INSET = 5;

    private static final String dbOnly = NavStringPool.get(1405);
    private static final String dbOrSys = NavStringPool.get(1408);
    private static final JLabel dbInstr = new JLabel(NavStringPool.get(1406));
    private static final JLabel dbSubInstr = new JLabel(NavStringPool.get(1407));
    private static final JLabel dbSysInstr = new JLabel(NavStringPool.get(1409));

    private ResultProcessor resultProcessor;
    private Host host;
    /**
     * One of the constants below; valueChanged and isValidSelection compare the selected node's
     * type against it.
     */
    private int version;

    /**
     * Type of the selected node, INVALID for folders and the root; currSelection keeps the last
     * object name and is not cleared when a folder is selected.
     */
    private int selectionType;
    private String currSelection; 

    private static Object monitor;
    
    /**
     * These values match MiniNavTree's SYSTEM, INSTANCE and DATABASE depths, so a version also
     * acts as the minimum selectable type: DB_ONLY accepts databases, and INST_DB accepts
     * instances and databases.
     */
    public static final int SYSTEM_OR_DB = 2;
    public static final int INST_DB = 4;
    public static final int DB_ONLY = 6;

    public MiniNavigator(HotKeyFrame hkf, Host host, ResultProcessor rp, int strVersion) {
        super(hkf," ",false,"seldb01",null,null, 14L);
        this.host = host;
        resultProcessor = rp;
        version = strVersion;
        // For any other version the title stays blank and the instruction stays an empty label.
        if (version == DB_ONLY) {
            setTitle(dbOnly);
            instruction = dbInstr;
        } else if (version == SYSTEM_OR_DB) {
            setTitle(dbOrSys);
            instruction = dbSysInstr;
        }
        
        monitor = new Object();
        addButtonsActionListener(this);
        makeLayout();
        pack();
    }

    /**
     *****************************************************************
     * Method: run()
     * Description: Runnable thread for tree
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public void run() {
        // Loads the root, then reloads and selects the path to the preselected objects; both steps
        // need the setters to have been called beforehand.
        synchronized (monitor) {
            try {
                tree.startup();
                tree.noteSelection();
                // Runs after noteSelection, whose selection change has already set the button
                // through valueChanged, so OK starts disabled whatever the preselection.
                this.enableButton("OK",false);
                this.setVisible(true);
                Thread.currentThread().stop();
            } catch (Exception e) {
                try {
                    Thread.currentThread().stop();
                } catch (Exception d) {
                }
            }
        }
    }

    /**
     * run waits on the same monitor, so the new thread starts its work only after this method
     * leaves the block.
     */
    public void startup() {
        CommonTrace trace = new NavTrace(this,"startup");
        synchronized (monitor) {
            new Thread(this,"MiniNavigator").start();
        }
        trace.x();
    }

    /**
     *****************************************************************
     * Method: makeLayout()
     * Description: sets up layout of GUI
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private void makeLayout() {
        Container contPane = this.getPanel();
        contPane.setLayout(new BorderLayout(INSET,INSET));

        // Both helpers set a BorderLayout on the container they are given, add their parts and
        // return it.
        contPane.add("North",makeNorthPanel(this.getPanel()));
        contPane.add("Center",makeCenterPanel(this.getPanel()));
        contPane.add("West",new JPanel());
        contPane.add("East",new JPanel());

        this.setClient(contPane);
        // windowClosing below then empties the tree when the user closes the window.
        this.addWindowListener(this);
    }

    /**
     *****************************************************************
     * Method: makeNorthPanel()
     * Description: upper panel
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private Container makeNorthPanel(Container cont) {
        CommonTrace trace = new NavTrace(this,"makeNorthPanel");
        cont.setLayout(new BorderLayout(INSET,INSET));
        
        cont.add("West",new JPanel());
        cont.add("Center",instruction);
        cont.add("East",new JPanel());
        trace.x();

        return cont;
    }

    /**
     *****************************************************************
     * Method: makeCenterPanel()
     * Description: center navigator panel
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private Container makeCenterPanel(Container cont) {
        CommonTrace trace = new NavTrace(this,"makeCenterPanel");
        cont.setLayout(new BorderLayout(INSET,INSET));
    
        tree = new MiniNavTree(host);
        tree.addTreeSelectionListener(this);

        cont.add("Center",new JScrollPane(tree));
        trace.x();

        return cont;
    }

    public int getSelectionType() {
        return selectionType;
    }

    /**
     *****************************************************************
     * Description: Methods setting status of current objects
     *****************************************************************
     */ 

    public void setSystem(DB2System currSystem) {
        CommonTrace trace = new NavTrace(this,"setSystem");
        tree.setSystem(currSystem);
        trace.x();
    }

    public void setInstance(Instance currInstance) {
        CommonTrace trace = new NavTrace(this,"setInstance");
        tree.setInstance(currInstance);
        trace.x();
    }

    public void setDatabase(Database currDatabase) {
        CommonTrace trace = new NavTrace(this,"setDatabase");
        tree.setDatabase(currDatabase);
        trace.x();
    }

    /**
     * Cancel hides the dialog and empties the tree without calling the result processor; commands
     * other than OK, Cancel and Help go to the dialog's inherited handling.
     */
    public void actionPerformed(ActionEvent ae) {
        CommonTrace trace = new NavTrace(this,"actionPerformed");
        String command = ae.getActionCommand();
        if (command == "OK") {
            okButton_Clicked();
        } else if (command == "Cancel") {
            this.setVisible(false);
            tree.cleanup();
        } else if (command == "Help") {
            showHelp();
        } else {
            super.actionPerformed(ae);
        }
        trace.x(ae.getSource().toString());
    }

    private void okButton_Clicked() {
        CommonTrace trace = new NavTrace(this,"okButton_Clicked");
        // cleanup does not touch currSelection, so the value passed on is the last one
        // valueChanged recorded.
        this.setVisible(false);
        tree.cleanup();
        trace.x();
        resultProcessor.processResult(this,currSelection);        
    }

    public void valueChanged(TreeSelectionEvent treeEvent) {
        CommonTrace trace = new NavTrace(this,"valueChanged");
        
        // Reset first so that folder nodes and the root, whose user objects are strings, leave OK
        // disabled.
        selectionType = MiniNavTree.INVALID;
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) treeEvent.getPath().getLastPathComponent();
        Object nodeObject = selectedNode.getUserObject();

        if (nodeObject instanceof DB2System) {
            selectionType = SYSTEM_OR_DB;
            currSelection = ((DB2System) nodeObject).getName();
        } else if (nodeObject instanceof Instance) {
            // In SYSTEM_OR_DB mode instances stay INVALID, since their type 4 would otherwise pass
            // the check against version 2.
            if (version != SYSTEM_OR_DB) selectionType = INST_DB;
            currSelection = ((Instance) nodeObject).getName();
        } else if (nodeObject instanceof Database) {
            selectionType = DB_ONLY;
            currSelection = ((Database) nodeObject).getAlias();
        }

        enableButton("OK",isValidSelection());
        trace.x();
    }

    private boolean isValidSelection() {
        // Example: version SYSTEM_OR_DB (2) accepts systems (2) and databases (6); version DB_ONLY
        // (6) accepts only databases.
        if (selectionType != MiniNavTree.INVALID && selectionType >= version) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Releases the tree, host and result processor before disposing, so the dialog cannot be used
     * again afterwards.
     */
    protected void shutdown() {
        this.setVisible(false);
        tree.cleanup();
        tree = null;
        host = null;
        resultProcessor = null;
        this.dispose();
    }

    public void windowClosing(WindowEvent e) {
        CommonTrace trace = new NavTrace(this,"windowClosing");
        super.windowClosing(e);
        tree.cleanup();
        trace.x();
    }
}
