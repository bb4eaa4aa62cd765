/*
 * Builds a Swing panel holding a slosh bucket of two navigator trees, used to move warehouse
 * objects from an available tree to a chosen one. Both trees start from an empty dummy root node
 * and share one ShortcutSelectionTreeModifier built from the process. The left tree gets a single
 * subject collection marked with ShowTargets, and the right tree holds the picks, which
 * getSelectedItems and hasRHSItems read back through the slosh bucket's first right panel.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.SloshBucketTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JPanel;

import navigator.NavCatalogColumn;
import navigator.NavigatorTreeModel;
import navigator.ObjectCollection;
import navigator.ObjectTreeNode;

/**
 * Slosh bucket panel for selecting objects from the warehouse navigator tree.
 */
public class StepSelectionPanel extends JPanel {

    /**
     * Stored as the custom value of the subject collection added to the available tree.
     */
    public final static int ShowTargets = 1;

    public final static int ShowSources = 2;

    /**
     * A single String-typed "Name" column of width 30; the String class is looked up once through
     * loadClass and cached in stringClass.
     */
    private static NavCatalogColumn[] detailColumns = {
        new NavCatalogColumn(
            "Name",
            StepSelectionPanel.stringClass != null ? StepSelectionPanel.stringClass : (stringClass = loadClass("java.lang.String")),
            30), };

    /**
     * Both public constructors pass their dialog or frame on as the Window parent of the private
     * constructor.
     */
    public StepSelectionPanel(Warehouse warehouse, Process process,
            Component disableComponent, CommonDialog dlg) {
        this(warehouse, dlg, process, disableComponent);
    }

    public StepSelectionPanel(Warehouse warehouse, Process process,
            Component disableComponent, JFrame frame) {
        this(warehouse, frame, process, disableComponent);
    }
    
    private StepSelectionPanel(Warehouse warehouse, Window parent, Process process,
            Component disableComponent) {
        super();

        this.warehouse = warehouse;

        this.componentToDisable = disableComponent;

        this.parent = parent;

        // get common dialog

        Component c = this;

        // Walks up the parent chain looking for a CommonDialog; when none is found, c ends as null
        // and both root nodes receive a null dialog.
        while ((c != null) && !(c instanceof CommonDialog)) {
            c = c.getParent();
        }

        CommonDialog dlg = (CommonDialog) c;

        setLayout(new BorderLayout());

        // Build the available objects tree
        {
            // One modifier instance is shared by both tree models and is exposed through
            // getTreeModifier.
            treeModifier = new ShortcutSelectionTreeModifier(process);

            SloshBucketVWTree ltSlosh = new SloshBucketVWTree(DVW1StringPool
                .get(61));

            ObjectTreeNode rootNode = new ObjectTreeNode(null, // parent
                new DummyVWObject(""), // ObjectReference
                null, // columns
                dlg);

            NavigatorTreeModel navigatorTreeModel = new NavigatorTreeModel(rootNode,
                ltSlosh);

            navigatorTreeModel.setTreeModifier(treeModifier);

            ObjectTree ltTree = new ObjectTree(navigatorTreeModel);
            ltTree.setDisplayPopup();
            ltSlosh.setSloshLeafs(false);
            ltSlosh.setTree(ltTree);

            // The left root's object collection is kept so that the subject collection can be
            // added to it below.
            ObjectCollection OrCollection = rootNode.getObjects(ltSlosh);

            // build the right hand slosh tree

            SloshBucketVWTree rtSlosh = new SloshBucketVWTree(
                DVW1StringPool.get(62));

            ObjectTreeNode rootNode2 = new ObjectTreeNode(null, // parent
                new DummyVWObject(""), // ObjectReference
                null, // columns
                dlg);

            NavigatorTreeModel navigatorTreeModel2 = new NavigatorTreeModel(rootNode2,
                rtSlosh);

            navigatorTreeModel2.setTreeModifier(treeModifier);

            ObjectTree rtTree = new ObjectTree(navigatorTreeModel2);
            rtTree.setDisplayPopup();
            rtSlosh.setSloshLeafs(false);
            rtSlosh.setTree(rtTree);

            // Make the slosh bucket

            int [] sloshOptions = new int[] {SloshBucketPanel.PANEL_4BUTTONS};         

            // Exactly one right panel, so index 0 is the only valid argument to getRightPanel;
            // getSelectedItems and hasRHSItems rely on it being a SloshBucketTree.
            SloshBucketItemsPanel[] panels = new SloshBucketItemsPanel[1]; // a single tree panel
            panels[0] = rtSlosh;

            slosh = new SloshBucketPanel(ltSlosh, panels, sloshOptions);

            // add a subject collection to the available objects tree
           
                ObjectCollection ocCollection = new ObjectCollection_VW(DVWStringPool
                    .get(52), warehouse,
                    "zallatec.Subject", false);
                ocCollection.setCustom(ShowTargets);
                OrCollection.add(ocCollection);

        }// Done building navigator tree

        add("Center", slosh);

    }

    public SloshBucketPanel getSlosh() {
        return slosh;
    }

    public ShortcutSelectionTreeModifier getTreeModifier() {
        return treeModifier;
    }

    /**
     * get selected items
     *
     * @return vector of selected items
     */
    public Vector getSelectedItems() {
        SloshBucketTree sloshTree = (SloshBucketTree) slosh
            .getRightPanel(0);

        return sloshTree.getAllItems();
    }

    public boolean hasRHSItems() {     
        SloshBucketTree sloshTree = (SloshBucketTree) slosh.getRightPanel(0);
        
        return sloshTree.hasItems();             
    }  

    protected SloshBucketPanel slosh;

    protected Window parent;

    protected Component componentToDisable;

    protected ShortcutSelectionTreeModifier treeModifier;

    protected Warehouse warehouse;

    static Class stringClass;

    /**
     * Turns a ClassNotFoundException into NoClassDefFoundError, so the static initializer of
     * detailColumns has no checked exception to handle.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
