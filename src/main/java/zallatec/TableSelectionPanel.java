/*
 * Builds a two-sided "slosh bucket" chooser. The left side is an object tree whose root collection
 * holds a Sources and/or Targets collection of the warehouse, chosen by flags. The right side is
 * either a detail table (RHSTable) or a second object tree. Each tree uses a NavigatorTreeModel
 * with a TreeModifier that decides which nodes are leaves and filters children, and a
 * TableSelectionTreeModifier allowing all data resources is used when none is given. Callers read
 * the result through getSelectedItems or hasRHSItems, which inspect the single right panel, and
 * can preload the right tree with setRHSTreeObjects.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.SloshBucketItemsPanel;
import com.ibm.db2.tools.common.SloshBucketPanel;

import common.GenericObjectVector;
import common.SloshBucketTable;
import common.SloshBucketTree;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Window;
import java.util.Vector;

import javax.swing.JPanel;

import navigator.NavigatorTreeModel;
import navigator.ObjectCollection;
import navigator.ObjectTreeNode;
import navigator.TreeModifier;

/**
 * Description: TableSelectionPanel is a panel that allows user to choose
 * a set of objects from a tree.  The slosher is a tree on the LHS and a
 * table or a tree on the RHS.
 */

public class TableSelectionPanel extends JPanel {

  /**
   * Bit flags are combined with OR and tested with a bitwise AND; for example
   * ShowSources|ShowTargets is 3. Only RHSTable is tested to pick the right side, so any value
   * without it gets a right-hand tree.
   */
  static final public int
    ShowTargets = 1,
    ShowSources = 2,
    RHSTree     = 4,
    RHSTable    = 8;
  
  protected Warehouse warehouse;
  protected int flags;
  protected SloshBucketPanel slosh;
  protected Window parent;
  protected Component componentToDisable;
  protected TreeModifier lhsTreeModifier, rhsTreeModifier;
  /**
   * Root of the right tree; it stays null when the right side is a table, and setRHSTreeObjects
   * relies on it.
   */
  protected ObjectTreeNode rRoot;
  protected SloshBucketTree lPanel;
  /**
   * Holds exactly one element, and index 0 is the same panel that slosh.getRightPanel(0) returns.
   */
  protected SloshBucketItemsPanel[] rPanels;

  /**
   * @param warehouse Warehouse
   * @param flags int, use ShowSources, ShowTargets, RHSTree, RHSTable
   * @param componentToDisable Component, component to diable
   * @param parent Window, the parent assocaited with component to disable
   * @param lhsTitle String, can be null
   * @param rhsTitle String, can be null
   * @param lhsModifier TreeModifier, can be null
   */
  public TableSelectionPanel(Warehouse warehouse, int flags, Component componentToDisable,
			     Window parent, Vector initObjects, TreeModifier lhsModifier,
			     String lhsTitle, String rhsTitle) {
    this(warehouse, flags, componentToDisable, parent, initObjects, lhsModifier, 
	 lhsModifier, lhsTitle, rhsTitle);
  }
  
  /**
   * The modifiers are stored as passed, so getTreeModifier returns null when lhsModifier was null,
   * even though the trees then use the default modifier created below. initObjects must be
   * non-null when the right side is a tree, because its size is read.
   */
  public TableSelectionPanel(Warehouse warehouse, int flags, Component componentToDisable,
			     Window parent, Vector initObjects, TreeModifier lhsModifier,
			     TreeModifier rhsModifier, String lhsTitle, String rhsTitle) {
    super();
    
    this.warehouse = warehouse;
    this.componentToDisable = componentToDisable;
    this.parent = parent;
    this.flags = flags;
    lhsTreeModifier = lhsModifier;
    rhsTreeModifier = rhsModifier;

    // Walks up the container chain to the nearest CommonDialog; cd is null when none is found, and
    // both root nodes are built with that value.
    Component p = this;
    while (p != null && !(p instanceof CommonDialog)) {
      p = p.getParent();
    }
    
    CommonDialog cd = (CommonDialog)p;
    
    setLayout(new BorderLayout());

    if (lhsTitle == null) {
      lhsTitle = DVW1StringPool.get(53);
    }
    
    if (rhsTitle == null) {
      rhsTitle = DVW1StringPool.get(54);
    }
    
    if (lhsModifier == null) {
      lhsModifier = new TableSelectionTreeModifier(TableSelectionTreeModifier.AllowAllDRs);
    }
      
    SloshBucketTree lTree = new SloshBucketVWTree(lhsTitle);
    lPanel = lTree;
    
    ObjectTreeNode root = new ObjectTreeNode(null, 
					     new DummyVWObject(""),
					     null, cd);
    
    NavigatorTreeModel model = new NavigatorTreeModel(root, lTree);
    model.setTreeModifier(lhsModifier);
    ObjectTree tree = new ObjectTree(model);
    tree.setDisplayPopup();
    lTree.setTree(tree);
    // The root's collection is kept so that the Sources and Targets collections can be added to it
    // after the slosh panel is built.
    ObjectCollection objects = root.getObjects(lTree);
    
    // Without its own modifier, the right tree shares the left one, including the default.
    if (rhsModifier == null) {
      rhsModifier = lhsModifier;
    }
      
    rPanels = new SloshBucketItemsPanel[1];
    // The table's columns come from a Table prototype of the same warehouse. Left leaves are made
    // sloshable in this mode only.
    if ((flags & RHSTable) > 0) {
      //just display a table
      GenericObjectVector genObjVector = new GenericObjectVector(new String(""));
      Table t = new Table(warehouse, "dummy");
      SloshBucketTable sloshTable = new SloshBucketTable(genObjVector,
						    t.getDetailColumns(), "zallatec.TableSelectionPanel", rhsTitle, 
						    false);
      rPanels[0] = sloshTable;

      lTree.setSloshLeafs(true);
    }
    else {
      lTree.setSloshLeafs(false);
      SloshBucketVWTree rhsTree = new SloshBucketVWTree(rhsTitle);
      rRoot = new ObjectTreeNode(null, 
					     new DummyVWObject(""),
					     null, cd);
      
      NavigatorTreeModel rmodel = new NavigatorTreeModel(rRoot, rhsTree);
      rmodel.setTreeModifier(rhsModifier);
      ObjectTree rtree = new ObjectTree(rmodel);
      rtree.setDisplayPopup();
      rhsTree.setTree(rtree);
      rhsTree.setSloshLeafs(false);
      rPanels[0] = rhsTree;
      // Preloading puts the given objects into the right tree through rRoot and rPanels[0], which
      // are set just above.
      if (initObjects.size() > 0) {
	//here all items selected
	setRHSTreeObjects(initObjects);
      }
    }
    
    int[] selectionTypes = new int[1];
    selectionTypes[0] = SloshBucketPanel.PANEL_4BUTTONS;
    
    slosh = 
      new SloshBucketPanel(lTree, rPanels, selectionTypes);
    
    Vector initExp = new Vector();
    if ((flags & ShowSources) > 0) {
      ObjectCollection oc = 
	new ObjectCollection_VW(
				DVWStringPool.get(54), 
				this.warehouse, "zallatec.Source",
				false);
      // Each collection is marked with custom value 1, the same value TableSelectionTreeModifier
      // gives the children it marks.
      oc.setCustom(1);
      objects.add(oc);
    }
    
    if ((flags & ShowTargets) > 0) {
      ObjectCollection oc = 
	new ObjectCollection_VW(
				DVWStringPool.get(55), 
				this.warehouse, "zallatec.Target",
				false);
      oc.setCustom(1);
      objects.add(oc);
    }
    
    add("Center", slosh);
  }
 
  public SloshBucketPanel getSlosh() {
    return slosh;
  }
  public TreeModifier getTreeModifier() {
    return lhsTreeModifier;
  }
  
  /**
   * Returns whatever the right tree or table reports. Returns null when the right panel is neither
   * type.
   */
  public Vector getSelectedItems() {
    Vector items = null;
    SloshBucketItemsPanel panel = slosh.getRightPanel(0);
    if (panel instanceof SloshBucketTree) {
      items = ((SloshBucketTree)panel).getAllItems();
    } 
    else if (panel instanceof SloshBucketTable) {
      items = ((SloshBucketTable)panel).getAllItems();
    }
    else {
      System.out.println("Error in TableSelectionPanel, cannot get slosh objects because class is a "+panel);
    }
    return items;
  } 
  
  /**
   * Uses the same dispatch as getSelectedItems and yields false for an unknown panel type.
   */
  public boolean hasRHSItems() {
    boolean hasItems = false;
    SloshBucketItemsPanel panel = slosh.getRightPanel(0);
    if (panel instanceof SloshBucketTree) {
      hasItems = ((SloshBucketTree)panel).hasItems();
    }
    else if (panel instanceof SloshBucketTable) {
      hasItems = ((SloshBucketTable)panel).hasItems();
    }
    else {
      System.out.println("Error in TableSelectionPanel hasItems, cannot get slosh objects because class is a "+panel);
    }
    return hasItems;
  }	
  
  /**
   * Only valid when the right side is a tree: rPanels[0] is cast to SloshBucketTree, and rRoot is
   * null in RHSTable mode. Objects are first added to the right root's collection while leaf
   * sloshing is off on both sides.
   */
  public void setRHSTreeObjects(Vector objects) {
    SloshBucketTree rhsTree = (SloshBucketTree)rPanels[0];
    rhsTree.setSloshLeafs(false);
    lPanel.setSloshLeafs(false);
    ObjectCollection oc = rRoot.getObjects(rhsTree);
    System.out.println("setRHSTreeObjects num objects "+objects.size());
    for (int i = 0; i< objects.size(); i++) {
      Object obj = objects.elementAt(i);
      oc.add(obj);
    }
    // With leaf sloshing on, removeAllItems takes back the right tree's items. For each of
    // ShowSources and ShowTargets that is set, those items are removed from the left tree, and the
    // ones actually removed are added back on the right. Each pass then turns leaf sloshing off on
    // both sides again.
    rhsTree.setSloshLeafs(true);

    Vector rhsItems = ((SloshBucketTree)rPanels[0]).removeAllItems();
    if (rhsItems != null) {
      if ((flags & ShowSources) > 0) {
	lPanel.setSloshLeafs(true);
	Vector removedItems = lPanel.removeItems(rhsItems);
	((SloshBucketTree)rPanels[0]).addItems(removedItems, false);
	lPanel.setSloshLeafs(false);
	((SloshBucketTree)rPanels[0]).setSloshLeafs(false);
      } 
      if ((flags & ShowTargets) > 0) {
	lPanel.setSloshLeafs(true);
	Vector removedItems = lPanel.removeItems(rhsItems);
	((SloshBucketTree)rPanels[0]).addItems(removedItems, false);
	lPanel.setSloshLeafs(false);
	((SloshBucketTree)rPanels[0]).setSloshLeafs(false);
      }
    }
 
  }
}
