/*
 * Builds a two-tree slosh-bucket page for choosing the tables and views of a Source or Target. The
 * left tree lists the available Table and View collections and the right tree lists the chosen
 * ones; createRoot builds both roots. The constructor only creates empty trees, and init, reset or
 * refreshTablesAndViews fill them through initValues, which reads tempModel when isNew is true and
 * model otherwise. Expanding a left collection first runs a table or view filter action that can
 * veto the expansion. apply copies the right tree's columns into their parent data resources and
 * hands those parents to model.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonPopupMenu;
import com.ibm.db2.tools.common.SloshBucketButtonsPanel;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;
import com.ibm.db2.tools.common.SloshBucketPanelListener;

import common.ObjectDataInterface;
import common.WhiteSpacePopupGeneratorInterface;

import eltevo.DDDInformationResource;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.tree.TreePath;

import navigator.NavTreeObject;
import navigator.NavigatorTreeModel;
import navigator.NavigatorTreeNode;
import navigator.ObjectTreeNode;

public class SourceTargetTablesAndViewsPage extends JPanel
  implements PropertiesViewPanel, SloshBucketPanelListener, DVWStringPoolValues, TreeNodeExpansionListener, WhiteSpacePopupGeneratorInterface {

    private InfoResource model; // the Source or Target being worked w/

    /**
     * Receives the fresh Source or Target built by each createRoot call and becomes the root's
     * object, so every rebuild of either tree replaces it.
     */
    private InfoResource clone;

    /**
     * Used instead of model wherever isNew is true; setTempIR and refreshTablesAndViews replace
     * it.
     */
    private InfoResource tempModel;

    /**
     * Starts as model.isNewObject(), but setTempIR and refreshTablesAndViews force it to true;
     * initValues, createRoot, getPopup and nodeExpansion branch on it.
     */
    private boolean isNew;

    /**
     * Created on the first getPopup call that finds at least two children under availRootNode,
     * then reused.
     */
    private CommonPopupMenu whiteSpacePopup;

    /**
     * Slosh-bucket tree used on both sides of the page; an ObjectCollection_VW node counts as
     * holding no objects until it is populated, and every other node is answered by the base
     * class.
     */
    static class IRSloshBucketVWTree extends SloshBucketVWTree {

        private SourceTargetTablesAndViewsPage owner;

        public IRSloshBucketVWTree(SourceTargetTablesAndViewsPage o, String label) {
            super(label);
            owner = o;
            owner = o;
        }
      @Override
      protected boolean hasObjectsAtPath(TreePath path) {
        ObjectTreeNode otn = (ObjectTreeNode)path.getLastPathComponent();

        // unpopulated collections are not reported as having objects
        if ((otn.getModel() instanceof ObjectCollection_VW) && !otn.isPopulated()) {
          return false;
        }
        else {
          return super.hasObjectsAtPath(path);
        }
      }
    }

    private SloshBucketPanel sb;

    /**
     * Listeners reached by processFieldEvent; add and remove act straight on this Vector, so a
     * listener added twice is called twice and one removal drops only its first entry.
     */
    private Vector fieldListeners = new Vector();

    private Container parent;

    /**
     * The three filter actions are created on first use and then reused, with only their selected
     * objects or nodes changed.
     */
    private TableFilterAction tableAction;

    private ViewFilterAction viewAction;

    private TableViewFilterAction tableViewAction;

    /**
     * Root of the left tree as last built by initValues; getPopup reads its first two children as
     * the table and view collections.
     */
    private ObjectTreeNode availRootNode;
    /**
     * Set only by init, after initValues returns.
     */
    private boolean initialized;
    /**
     * One-element array passed to tableViewAction, holding tempModel when isNew is true and model
     * otherwise.
     */
    private ObjectDataInterface[] objs;
    private ObjectTree lTree;
    private ObjectTree rTree;

    /**
     * Creates the left tree and a single right tree, each under an empty placeholder root, and
     * wraps them in a SloshBucketPanel; no resource data is loaded until initValues runs. Both
     * labels depend only on whether model is a Source.
     */
    public SourceTargetTablesAndViewsPage(InfoResource m, InfoResource tempM, Container parent) {

        model = m;
        tempModel = tempM;
        isNew = model.isNewObject();
        this.parent = parent;

        setLayout(new BorderLayout());

        String label;
        if (model instanceof Source) {
            label = DVWStringPool.get(944);
        }
        else {
            label = DVWStringPool.get(1362);
        }

        SloshBucketVWTree left = new IRSloshBucketVWTree(this, label);
        // Placeholder root with an empty dummy object; initValues later swaps in the real tree
        // model.
        ObjectTreeNode root = new ObjectTreeNode(null, new DummyVWObject(""), null);

        lTree = new ObjectTree(new NavigatorTreeModel(root, left));
        lTree.setDisplayPopup();

        left.setTree(lTree);

        left.setSloshLeafs(false); // automatically take over leaf nodes.

        // listener to keep filter counter updated.
        lTree.addNodeExpansionListener(this);

        // build array of panels on right.
        Vector v = new Vector();
        // Add Source/Target to list.
        if (model instanceof Source) {
            label = DVWStringPool.get(945);
        }
        else {
            label = DVWStringPool.get(1363);
        }

        SloshBucketVWTree stbvwt = new IRSloshBucketVWTree(this, label);
        v.addElement(stbvwt);

        root = new ObjectTreeNode(null, new DummyVWObject(""), null);

        rTree = new ObjectTree(new NavigatorTreeModel(root, stbvwt));

        stbvwt.setTree(rTree);

        stbvwt.setSloshLeafs(false); // automatically take over leaf nodes.

        // listener to keep filter counter updated.
        rTree.addNodeExpansionListener(this);

        // Copies the right panels into the array form SloshBucketPanel takes; with one panel this
        // holds just stbvwt.
        SloshBucketItemsPanel[] items = new SloshBucketItemsPanel[v.size()];
        for (int i = 0; i < v.size(); i++) {
            items[i] = (SloshBucketItemsPanel)v.elementAt(i);
        } // end for

        SloshBucketButtonsPanel[] leftChildAllButtonsPanels = new SloshBucketButtonsPanel[1];
        leftChildAllButtonsPanels[0] = new SloshBucketTablesAndViews4ButtonsPanel(left, items[0]); // supports left's SloshAll

        sb = new SloshBucketPanel(left, items, leftChildAllButtonsPanels);
        add(sb, BorderLayout.CENTER);
    }
    /**
     * Fills both trees; isInitialized reports true only after this has completed once.
     */
    public void init() {
      initValues();
      initialized = true;
    }
    public boolean isInitialized() {
      return initialized;
    }
    
    /**
     * Only switches the page to tempModel; the trees keep their contents until init, reset or
     * refreshTablesAndViews rebuilds them.
     */
    public void setTempIR(InfoResource ir) {
      tempModel = ir;
      isNew = true;
    }
    
    /**
     * Because isNew is set to true just before the test, objs[0] ends up as tempModel here; reset
     * then rebuilds both trees from it.
     */
    public void refreshTablesAndViews(InfoResource ir) {
      tempModel = ir;
      isNew = true;
      if (objs==null) {
        objs = new ObjectDataInterface[1];
      }
      if (isNew) {
        objs[0] = tempModel;
      }
      else{
        objs[0] = model;
      }
      reset();
    }
    /**
     * To get parent container.
     **/
    public Container getParent() {
        return parent;
    }

    /**
     * Used to take up some of the whitespace around the components.
     **/
    public Insets getInsets() {
        return new Insets(5, 5, 5, 5);
    }

    /** To set the focus on initial display. */
    public JComponent getFocusField() {
        return (sb);
    }

    /** returns true if panel is missing required information. */
    public boolean missingInfo() {
        return false;
    }

    /** To apply current panel. */
    public boolean apply() {
        // replace columns for tables
        SloshBucketVWTree right = (SloshBucketVWTree)sb.getRightPanel(0); // keep it simple.
        // Leaf sloshing is switched on before the items are read; every item returned is cast to
        // Column, so any other kind of item would throw ClassCastException.
        right.setSloshLeafs(true);
        Vector children = right.getAllItems();

        Vector parentTable = new Vector();
        DataResource dr;
        Column c;

        // All parents in parentTable should have their columnList vector lists cleared.
        for (int i = 0; i < children.size(); i++) {
            c = (Column)(children.elementAt(i));
            dr = (DataResource)c.getParentObject();

            if (!parentTable.contains(dr)) {
                parentTable.addElement(dr);
                dr.setColumnList(new Vector());
            }
            dr.insertColumn(c);
        }

        // Parents are handed over in first-seen order; with nothing chosen this is an empty
        // Vector.
        model.setDataResources(parentTable);

        return (true);
    }

    /** Clears the right panel for a new object and rebuilds both trees. */
    public void reset() {
        if (model.isNewObject()) {
            // Only a new model has its right items cleared here; initValues then replaces the
            // right model in either case.
            SloshBucketVWTree sbt = (SloshBucketVWTree)sb.getRightPanel(0);
            if (sbt.hasItems()) {
                sbt.clear();
            }
        }
        initValues();
    }

    /** To get white space popup. */
    public CommonPopupMenu getPopup(MouseEvent e) {
        // only if more than 1 child of this node.
        if (availRootNode.getChildCount()<2) {
          return null;
        }
        ObjectTreeNode lhs = (ObjectTreeNode)availRootNode.getChild(0);
        ObjectTreeNode tableCC = lhs;

        lhs = (ObjectTreeNode)availRootNode.getChild(1);
        ObjectTreeNode viewCC = lhs;

        // The action is built once with the first pair of nodes; later calls point it at the
        // current children, since initValues may have rebuilt the left tree since then.
        if (whiteSpacePopup == null) {
            whiteSpacePopup = new CommonPopupMenu();

            if (tableViewAction == null) {
                tableViewAction = new TableViewFilterAction(DVWStringPool.get(958), tableCC, viewCC, lTree);
                whiteSpacePopup.add(tableViewAction);
            }

        }
        else {
            tableViewAction.setTableNode(tableCC);
            tableViewAction.setViewNode(viewCC);
        }

        if (objs==null) {
          objs = new ObjectDataInterface[1];
        }
        if (isNew) {
          objs[0] = tempModel;
        }
        else{
          objs[0] = model;
        }
        tableViewAction.setSelectedObjects(objs);
        return whiteSpacePopup;
    }

    /** To notify listeners on SloshBucketItem changes. */
    public void sloshBucketItemStateChanged() {
        processFieldEvent(new FieldEvent(this, 2000));
    }

    /** To add field listener. */
    public void addFieldListener(FieldListener l) {
        fieldListeners.addElement(l);
    }

    /** To remove field listener. */
    public void removeFieldListener(FieldListener l) {
        fieldListeners.removeElement(l);
    }

    /** To notify listeners of a fieldEvent. */
    protected synchronized void processFieldEvent(FieldEvent e) {
        Enumeration listeners = fieldListeners.elements();
        FieldListener dest;

        while (listeners.hasMoreElements()) {
            dest = (FieldListener)listeners.nextElement();
            dest.fieldChanged(e);
        }
    }

    /** To initialize panel. */
    private void initValues() {
        InfoResource ir;
        int type;
        if (isNew) {
          ir = tempModel;
          type = DDDInformationResource.sdbTypeFromString(tempModel.getDatabaseSubType());
          if (model.isNewObject()) {

            Vector selected = new Vector(); // build reused object collections

            NavigatorTreeNode root = createRoot(selected, rTree);
            SloshBucketVWTree right = (SloshBucketVWTree)sb.getRightPanel(0); // only 1 right.
            right.setModel(root.getTreeModel());
          }
          else {
            createSelectedObjects();
          }
        }
        else {
          ir = model; 
          type = DDDInformationResource.sdbTypeFromString(model.getDatabaseSubType());
          createSelectedObjects();
        }
        
        // Add all tables basic in source, to left tree
        ObjectCollection_VW ccTables = new ObjectCollection_VW(DVWStringPool.get(62), ir.getWarehouse(),
                                                     "zallatec.Table", false);
        // Left collections get custom value 256; the right ones built in createSelectedObjects get
        // 128.
        ccTables.setCustom(256);
        ccTables.setParentObject(ir);

        Vector allSelected = new Vector();
        allSelected.addElement(ccTables);

        // If not target, then add views to list
        if (ir instanceof Target) {
            // do nothing
        } else {
            ObjectCollection_VW ccViews = new ObjectCollection_VW(DVWStringPool.get(63), ir.getWarehouse(),
                                                        "zallatec.View", false);
            ccViews.setCustom(256);
            ccViews.setParentObject(ir);

            allSelected.addElement(ccViews);
        }

        ObjectTreeNode root = createRoot(allSelected, lTree);
        SloshBucketVWTree left = (SloshBucketVWTree)sb.getLeftPanel();
        left.setModel(root.getTreeModel());
        availRootNode = root;
        
        // the whitespace popup is only offered for non-target models of the other subtypes.
        if (!((model instanceof Target)||(type==90)||(type==80))) {
          ((ObjectTree)left.getTree()).setWhiteSpacePopupGenerator(this);
        }
        return;
    }

    /** To initialize right panel. */
    private void createSelectedObjects() {
        // Add Source/Target to list.
        int sub = DDDInformationResource.sdbTypeFromString(model.getDatabaseSubType());
        ObjectCollection_VW ccTables = new ObjectCollection_VW(DVWStringPool.get(62), model.getWarehouse(),
                                                     "zallatec.Table", false);
        ccTables.setCustom(128);
        ccTables.setParentObject(model);

        Vector selected = new Vector();
        selected.addElement(ccTables);

        // If not target and not one of the excluded subtypes, then add views to list
        if ((model instanceof Target) ||
            (sub == 90) ||
            (sub == 80)) {
            // do nothing
        } else {
            ObjectCollection_VW ccViews = new ObjectCollection_VW(DVWStringPool.get(63), model.getWarehouse(),
                                                        "zallatec.View", false);
            ccViews.setCustom(128);
            ccViews.setParentObject(model);

            selected.addElement(ccViews);
        }

        NavigatorTreeNode root = createRoot(selected, rTree);

        ((SloshBucketVWTree)sb.getRightPanel(0)).setModel(root.getTreeModel());
        return;
    }


    /**
     * Returns whether the tree may go on. On the left tree, expanding a collection runs the table
     * filter when its prototype is a Table and the view filter otherwise, and takes
     * getContinueAction as the answer. On the right tree, while isNew is true, the prototype's
     * object-type byte is flagged. Collapsing a left collection for an existing model unloads the
     * right tree's items from the left panel.
     */
    public boolean nodeExpansion(TreeNodeExpansionEvent e) {
        // update filter counter.
        boolean allowExpansion = true;

        int type = e.getID();

        switch (type) {

            case 2000: // node expanded

                ObjectTreeNode otn = (ObjectTreeNode)e.getSource();
                NavTreeObject ob = otn.getModel();

                // this code is just for the left Tree.
                if (e.getTree() == lTree) {
                    if (ob instanceof ObjectCollection_VW) {
                        NavTreeObject ko = ((ObjectCollection_VW)ob).getPrototype();

                        // This local array shadows the field and carries the expanded collection,
                        // not the resource.
                        ObjectDataInterface[] objs = new ObjectDataInterface[1];
                        objs[0] = (ObjectDataInterface)ob;

                        if (ko instanceof Table) {

                            if (tableAction == null) {
                                tableAction = new TableFilterAction(DVWStringPool.get(898));
                                tableAction.setRetryable(lTree);
                            }
                            tableAction.setSelectedObjects(objs);
                            tableAction.actionPerformed(new ActionEvent(this,
                                                                        ActionEvent.ACTION_PERFORMED,
                                                                        DVWStringPool.get(898)));
                            allowExpansion = tableAction.getContinueAction();

                        }
                        else {
                            if (viewAction == null) {
                                viewAction = new ViewFilterAction(DVWStringPool.get(898));
                                viewAction.setRetryable(lTree);
                            }
                            viewAction.setSelectedObjects(objs);
                            viewAction.actionPerformed(new ActionEvent(this,
                                                                       ActionEvent.ACTION_PERFORMED,
                                                                       DVWStringPool.get(898)));
                            allowExpansion = viewAction.getContinueAction();
                        }

                    }
                }
                else {

                    // flag the prototype of the expanded collection in the object type bits.
                    if (ob instanceof ObjectCollection_VW && isNew) {
                        // Every right-tree collection prototype must be a DataResource, and any
                        // prototype that is not a Table is cast to View.
                        DataResource dr = (DataResource)((ObjectCollection_VW)ob).getPrototype();

                        if (dr instanceof Table) {
                            Table t = (Table)dr;
                            byte sub = t.getObjectType();
                            // A clear bit 1 means not yet flagged: a table byte of 0x00 becomes
                            // 0x21, and a later expansion sees bit 1 set and leaves it alone. A
                            // view byte of 0x00 becomes 0x44; bit 1 stays clear, so later
                            // expansions OR in the same bits and it stays 0x44.
                            if ((sub & 1) == 0) {
                                sub |= 1;
                                sub |= 0x20;
                                t.setObjectType(sub);
                            }
                        }
                        else {
                            View v = (View)dr;
                            byte sub = v.getObjectType();
                            if ((sub & 1) == 0) {
                                sub |= 4;
                                sub |= 0x40;
                                v.setObjectType(sub);
                            }
                        } // end else
                    } // end if
                }
                break;
            case 2002: // node collapsed
                // Acts only for an existing model and only on the left tree; a collapse in the
                // right tree returns true at once.
                if (!isNew) {
                    if (e.getTree() != lTree) {
                        return (true);
                    }
                    ob = ((ObjectTreeNode)e.getSource()).getModel();

                    if (ob instanceof ObjectCollection_VW) {
                        SloshBucketVWTree right = (SloshBucketVWTree)sb.getRightPanel(0); // keep it simple.
                        right.setSloshLeafs(true);
                        // Items already in the right tree are unloaded from the left panel;
                        // nothing is unloaded when getAllTreeItems returns null.
                        Vector sss = right.getAllTreeItems();
                        if (sss != null) {
                            ((SloshBucketVWTree)sb.getLeftPanel()).unloadItems(sss);
                        }
                        right.setSloshLeafs(false); // reset it.
                    } // end if
                } // end if

            // The collapse case falls through into this empty default, so it also returns
            // allowExpansion, which is still true.
            default:
        } // end switch

        return (allowExpansion);
    } // end nodeExpansion

  /**
   * Builds a fresh Source or Target that matches model's class, from tempModel when isNew is true
   * and from model otherwise. It adds children as grandchildren and makes it the root of a new
   * NavigatorTreeModel on tree with a ColumnSelectionTreeModifier, leaving the new object in
   * clone.
   */
  private ObjectTreeNode createRoot(Vector children, ObjectTree tree) {
    //Source or Target
    if (model instanceof Source) {
        if (isNew) {
            clone = new Source(tempModel.getWarehouse(), (DDDInformationResource)tempModel.getDDDObject());
        }
        else {
            clone = new Source(model.getWarehouse(), (DDDInformationResource)model.getDDDObject());
        }
    }
    else {
        if (isNew) {
            clone = new Target(tempModel.getWarehouse(), (DDDInformationResource)tempModel.getDDDObject());
        }
        else {
            clone = new Target(model.getWarehouse(), (DDDInformationResource)model.getDDDObject());
        }
    }

    clone.addGrandChildren(children);

    ObjectTreeNode root = new ObjectTreeNode(null, clone, null, tree.getParentDialog());
    NavigatorTreeModel ntm = new NavigatorTreeModel(root, tree);

    ColumnSelectionTreeModifier cstm = new ColumnSelectionTreeModifier();
    ntm.setTreeModifier(cstm);
    return (root);
  } // end  createRoot()
    /**
     * Must be the last call on the page: init, reset and refreshTablesAndViews pass lTree or rTree
     * to createRoot, which would then throw NullPointerException.
     */
    public void cleanup() {
      lTree.removeNodeExpansionListener(this);
      lTree = null;
      rTree.removeNodeExpansionListener(this);
      rTree = null;
    }
} // end SourceTargetTablesAndViewsPage
