/*
 * Shows a host's DB2 systems, instances and databases as a lazily loaded tree in which a node's
 * depth says what it holds. The root's children are systems, and each system and instance node
 * gets one folder child holding a placeholder so it can be expanded. Expanding a folder replaces
 * its children with a fresh list taken from the object above it. startup fills the root, then
 * noteSelection reloads the folders on the way to the system, instance or database given through
 * the setters and selects that node. cleanup empties the tree, so startup must run again before it
 * shows anything.
 */
package sched;

import com.ibm.db2.tools.common.CommonTrace;

import common.GenericObjectVector;

import calbefen.DB2System;
import calbefen.Database;
import calbefen.Host;
import calbefen.Instance;

import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.ExpandVetoException;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *****************************************************************
 * Object: MiniNavTree
 * Description: Navigator for Scheduler
 * Methods:
 *****************************************************************
 */

public class MiniNavTree extends JTree implements TreeWillExpandListener {

    private Host host;

    /**
     * Objects to preselect at each level; noteSelection goes only as deep as the unbroken chain of
     * non-null values starting from the system.
     */
    private DB2System currSystem;
    private Instance currInstance;
    private Database currDatabase;

    private DefaultMutableTreeNode root = new DefaultMutableTreeNode(NavStringPool.get(272));
    private DefaultTreeModel treeModel;

    private TreePath selectionPath;
    /**
     * Set only while noteSelection expands the located path, so treeWillExpand leaves the
     * just-located nodes in place instead of rebuilding them.
     */
    private boolean isRefreshed = false;
    
    /**
     * Path depths as returned by TreePath.getPathCount: root is 1, a system 2, its instance folder
     * 3, an instance 4, its database folder 5, a database 6; refresh loads only the odd folder
     * depths.
     */
    public static final int INVALID = -1;
    public static final int SYSTEM_FOLDER = 1;
    public static final int SYSTEM = 2;
    public static final int INSTANCE_FOLDER = 3;
    public static final int INSTANCE = 4;
    public static final int DATABASE_FOLDER = 5;
    public static final int DATABASE = 6;

    public MiniNavTree(Host currHost) {
        host = currHost;
        
        treeModel = new DefaultTreeModel(root);
        this.setModel(treeModel);

        this.putClientProperty("JTree.lineStryle","Angled");
        this.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        this.setCellRenderer(MiniTreeCellRenderer.getSingleInstance());
        // A row height of zero or less makes the JTree ask the renderer for each row's height.
        this.setRowHeight(-1);

        // The tree listens to its own expansions so each folder's contents are fetched when it is
        // opened.
        this.addTreeWillExpandListener(this);
    }

    /**
     * Needs startup to have filled the root; locateSelectionPath reloads the folders it needs, and
     * makeVisible then expands the path's ancestors, which fires treeWillExpand for each of them.
     */
    public void noteSelection() {
        selectionPath = locateSelectionPath();
        if (selectionPath != null) {
            isRefreshed = true;
            // Without the flag these expansions would clear and rebuild the folders, leaving
            // selectionPath pointing at nodes that are no longer in the model.
            this.makeVisible(selectionPath);
            isRefreshed = false;

            this.getSelectionModel().setSelectionPath(selectionPath);
        }
    }

    public void setSystem(DB2System currSystem) {
        CommonTrace trace = new NavTrace(this,"setSystem");
        this.currSystem = currSystem;
        trace.x();
    }

    public void setInstance(Instance currInstance) {
        CommonTrace trace = new NavTrace(this,"setInstance");
        this.currInstance = currInstance;
        trace.x();
    }

    public void setDatabase(Database currDatabase) {
        CommonTrace trace = new NavTrace(this,"setDatabase");
        this.currDatabase = currDatabase;
        trace.x();
    }

    public void treeWillCollapse(TreeExpansionEvent event) throws ExpandVetoException {
    }

    /**
     *****************************************************************
     * Method: treeWillExpand()
     * Description: populates tree
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public void treeWillExpand(TreeExpansionEvent event) throws ExpandVetoException {
        CommonTrace trace = new NavTrace(this,"treeWillExpand");
        // The path count gives the level: for a folder under a system the path is root, system,
        // folder, so count 3 means INSTANCE_FOLDER. Expanding a system or instance node itself
        // (counts 2 and 4) changes nothing because its folder child already exists.
        if (!isRefreshed) {
            DefaultMutableTreeNode expandedNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
            Object nodeObject = expandedNode.getUserObject();
            refresh(event.getPath().getPathCount(),expandedNode);
        }
        trace.x();
    }

    /**
     *****************************************************************
     * Method: startup()
     * Description: initial refresh of the tree
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    public void startup() {
        // The root sits at depth 1, so it is loaded as the system folder.
        refresh(SYSTEM_FOLDER,root);
    }

    /**
     *****************************************************************
     * Method: refresh()
     * Description: Populate/reload tree
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private void refresh(int pathLevel, DefaultMutableTreeNode refreshedNode) {
        CommonTrace trace = new NavTrace(this,"refresh");
        // Only folder levels hold a fetched list; each call drops the previous children, including
        // the placeholder, and fetches again, so reopening a folder shows the current objects.
        if (pathLevel == SYSTEM_FOLDER || pathLevel == INSTANCE_FOLDER || pathLevel == DATABASE_FOLDER ) {
            if (!refreshedNode.isLeaf()) { 
                refreshedNode.removeAllChildren();
            }
            populateFolder(pathLevel, refreshedNode);
            treeModel.reload(refreshedNode);
        }
        trace.x(pathLevel);
    }

    /**
     *****************************************************************
     * Method: populateFolder()
     * Description: create nodes to be added to tree
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private void populateFolder(int pathLevel, DefaultMutableTreeNode folderNode) {
        CommonTrace trace = new NavTrace(this,"populateFolder");
        GenericObjectVector content = null;
        // Systems come from the host; instances and databases come from the object stored in the
        // folder's parent node, which populateNode created one level above.
        if (pathLevel == SYSTEM_FOLDER) { // system folder
            content = host.getSystems(true);
        } else if (pathLevel == INSTANCE_FOLDER) { // instance folder
            content = ((DB2System) ((DefaultMutableTreeNode) folderNode.getParent()).getUserObject()).getInstances(false);
        } else if (pathLevel == DATABASE_FOLDER) { // database folder
            content = ((Instance) ((DefaultMutableTreeNode) folderNode.getParent()).getUserObject()).getDatabases(false);
        }
        Vector contentVector = content.getVectorContents();
        for (int i = 0; i < contentVector.size(); i++) {
            DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(contentVector.elementAt(i));
            folderNode.add(newNode);
            // Systems and instances get a folder child so they can be expanded; databases at depth
            // 6 stay leaves.
            if (pathLevel < DATABASE_FOLDER) {
                populateNode(pathLevel+1,newNode);
            }
        }
        trace.x();
    }

    /**
     *****************************************************************
     * Method: populateNode()
     * Description: add folder nodes to unexpanded node
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private void populateNode(int pathLevel, DefaultMutableTreeNode node) {
        CommonTrace trace = new NavTrace(this,"populateNode");
        DefaultMutableTreeNode folderNode = null;
        // Placeholder child so the folder is not a leaf and shows an expand handle; refresh
        // removes it when the folder is opened.
        DefaultMutableTreeNode dummyNode = new DefaultMutableTreeNode("dummy");

        if (pathLevel == SYSTEM) { // regular system node
            folderNode = new DefaultMutableTreeNode(NavStringPool.get(109));
            node.add(folderNode);
            folderNode.add(dummyNode);
        } else if (pathLevel == INSTANCE) { // instance node
            folderNode = new DefaultMutableTreeNode(NavStringPool.get(106));
            node.add(folderNode);
            folderNode.add(dummyNode);                   
        }       
        trace.x();
    }

    /**
     *****************************************************************
     * Method: locateSelectionPath()
     * Description: creates selection path to be made visible
     * Parameters:
     * Return Values:
     *****************************************************************
     */ 

    private TreePath locateSelectionPath() {
        CommonTrace trace = new NavTrace(this,"locateSelectionPath");
        DefaultMutableTreeNode currNode = null;
        DefaultMutableTreeNode folderNode = null; 

        // Example: with a system and an instance set and no database, the path is root, system,
        // instance folder, instance. If the named instance is missing from the reloaded folder,
        // currNode becomes null and no path is returned.
        if (currSystem != null) {
            // system_folder node expand/refresh
            currNode = findNode(root, currSystem.getName(), SYSTEM);
            if (currNode != null && currInstance != null) {
                // A system's only child is its folder. The folder is reloaded before searching, so
                // its children are real instances rather than the placeholder, and they are the
                // nodes that end up on the returned path.
                folderNode = (DefaultMutableTreeNode) currNode.getFirstChild();
                // instancefolder node expand/refresh
                refresh(INSTANCE_FOLDER,folderNode);

                currNode = findNode(folderNode,currInstance.getName(),INSTANCE);
                if (currNode != null && currDatabase != null) {
                    // databasefolder
                    folderNode = (DefaultMutableTreeNode) currNode.getFirstChild();
                    refresh(DATABASE_FOLDER,folderNode);

                    currNode = findNode(folderNode,currDatabase.getAlias(),DATABASE);
                }
            }
        } else {
            trace.x();
            return null;
        }       
        trace.x();
        // the preselected object is no longer in the tree
        if (currNode == null) {
            return null;
        }
        return new TreePath(currNode.getPath());
    }

    /**
     * Scans the direct children of parent and returns the first whose system or instance name, or
     * database alias, equals name; returns null when none match or parent has no children.
     */
    private DefaultMutableTreeNode findNode(DefaultMutableTreeNode parent, String name, int type) {
        CommonTrace trace = new NavTrace(this,"findNode");
        DefaultMutableTreeNode node = null;

        for (int i = 0; i < parent.getChildCount(); i++) {
            node = (DefaultMutableTreeNode)parent.getChildAt(i);
            if (type == SYSTEM) {
                if (((DB2System)node.getUserObject()).getName().equals(name)) break;
                else node = null;
            }
            if (type == INSTANCE) {
                if (((Instance)node.getUserObject()).getName().equals(name)) break;
                else node = null;
            }
            if (type == DATABASE) {
                if (((Database)node.getUserObject()).getAlias().equals(name)) break;
                else node = null;
            }
        }
        trace.x();
        return node;
    }

    /**
     * Drops the preselection and every loaded node, leaving only the root.
     */
    public void cleanup() {
        currSystem = null;
        currInstance = null;
        currDatabase = null; 
        
        root.removeAllChildren();
        treeModel.reload(root);
        
        selectionPath = null;
    }
}
