/*
 * Stand-in for the outside library class com.ibm.db2.tools.common.SloshBucketAbstractTree,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * An items panel showing its items in a tree. An item moves with the path from the root to
 * it: the receiving tree finds or adds (insertObject) each node of the path under its own root.
 *
 * <p>What moves is set by <code>sloshLeafs</code>: when true, the leaves (a selected inner
 * node stands for all leaves below it); when false, the selected nodes themselves, with what
 * is below them. Nodes down to the level set with setKeepParentsLevel (the root is level 0)
 * only group items: they never move themselves, and they are removed only when emptied and
 * deeper than that level.
 *
 * <p>Subclasses give the tree's rules: the node hooks (getChildAt, getParent, isLeaf,
 * populate, isPopulated, insertObject, removeChild), when two paths of different trees stand
 * for the same object (areTheSameObjects), and the forms of an item: getInternalData gives
 * the form in which an item moves to another panel (getFromInternalData takes it back to a
 * path), getExternalData the form the program reads (getFromExternalData takes it back).
 */
public abstract class SloshBucketAbstractTree extends SloshBucketItemsVectorPanel implements TreeSelectionListener {

  protected JTree     tree;
  protected TreeModel treeModel;
  protected JScrollPane scrollPane;

  private boolean sloshLeafs = true;
  private int     keepParentsLevel;
  private boolean rememberOrder;

  /** The nodes that came in as moved or loaded items. */
  private Vector units   = new Vector();
  /** Paths added and removed since the history was cleared. */
  private Vector added   = new Vector();
  private Vector removed = new Vector();

  protected SloshBucketAbstractTree(String title) {
    super(title);
    scrollPane = new JScrollPane();
    layoutPanel(null, scrollPane);
  }

  // ---- hooks -------------------------------------------------------------------------------

  /**
   * Adds <code>newNode</code> (a node of another tree) under the last node of
   * <code>newParentPath</code>, at <code>index</code> or at the end when it is negative.
   * <code>expandedPath</code> is the whole path being moved.
   */
  protected abstract void insertObject(TreePath newParentPath, Object newNode, int index, TreePath expandedPath);

  /** Removes the last node of the path from its parent. */
  protected abstract void removeChild(TreePath path);

  protected abstract Object getChildAt(Object parent, int index);

  protected abstract Object getParent(Object child);

  protected abstract boolean isLeaf(Object element);

  /** Fills the children of the last node of the path. */
  protected abstract void populate(TreePath path);

  protected abstract boolean isPopulated(Object element);

  /** Tells whether two paths (of any trees) stand for the same object. */
  protected abstract boolean areTheSameObjects(Object pathA, Object pathB);

  protected abstract Object getExternalData(TreePath data);

  protected abstract TreePath getFromExternalData(Object data);

  protected abstract Object getInternalData(TreePath data);

  protected abstract TreePath getFromInternalData(Object data);

  // ---- settings ----------------------------------------------------------------------------

  /**
   * Shows the tree in the panel and follows its selection and double clicks.
   */
  public void setTree(JTree newTree) {
    if (tree != null) {
      tree.removeTreeSelectionListener(this);
    }
    tree = newTree;
    treeModel = newTree.getModel();
    tree.addTreeSelectionListener(this);
    tree.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && e.getSource() == tree && tree.isEnabled()
            && tree.getPathForLocation(e.getX(), e.getY()) != null && isLeaf(tree.getPathForLocation(e.getX(), e.getY()).getLastPathComponent())) {
          itemsDoubleClicked();
        }
      }
    });
    scrollPane.setViewportView(tree);
    titleLabel.setLabelFor(tree);
    units.removeAllElements();
    notifyListeners();
  }

  public JTree getTree() {
    return tree;
  }

  /**
   * Gives the tree a new model; the items of the old one are forgotten.
   */
  public void setModel(TreeModel model) {
    treeModel = model;
    if (tree != null) {
      tree.setModel(model);
    }
    units.removeAllElements();
    notifyListeners();
  }

  public void setSloshLeafs(boolean sloshLeafs) {
    this.sloshLeafs = sloshLeafs;
  }

  public boolean getSloshLeafs() {
    return sloshLeafs;
  }

  /**
   * Nodes down to this level (the root is 0) only group items and never move themselves.
   */
  public void setKeepParentsLevel(int level) {
    keepParentsLevel = level;
  }

  /**
   * When true, items are added after the items already there, so the tree keeps the order in
   * which they came; otherwise each goes in its place in the order of the names.
   */
  public void setRememberOrder(boolean rememberOrder) {
    this.rememberOrder = rememberOrder;
  }

  // ---- walking the tree ----------------------------------------------------------------------

  private int childCount(Object node) {
    return treeModel.getChildCount(node);
  }

  private TreePath rootPath() {
    return new TreePath(treeModel.getRoot());
  }

  /**
   * Returns the path from the root of this tree to a node of it.
   */
  private TreePath pathTo(Object node) {
    Vector v = new Vector();
    for (Object n = node; n != null; n = getParent(n)) {
      v.insertElementAt(n, 0);
      if (n == treeModel.getRoot()) {
        return new TreePath(v.toArray());
      }
    }
    return null;
  }

  /**
   * Returns the child of the last node of <code>parentPath</code> that stands for the same
   * object as <code>childPath</code>, or null.
   */
  protected Object findNewChild(TreePath parentPath, TreePath childPath) {
    Object parent = parentPath.getLastPathComponent();
    int count = childCount(parent);
    for (int i = 0; i < count; i++) {
      Object child = getChildAt(parent, i);
      if (areTheSameObjects(parentPath.pathByAddingChild(child), childPath)) {
        return child;
      }
    }
    return null;
  }

  /**
   * Returns the path of this tree standing for the same object as a path of any tree, or null.
   */
  private TreePath findPath(TreePath path) {
    Object[] nodes = path.getPath();
    TreePath own = rootPath();
    for (int i = 1; i < nodes.length; i++) {
      Object child = findNewChild(own, new TreePath(copy(nodes, i + 1)));
      if (child == null) {
        return null;
      }
      own = own.pathByAddingChild(child);
    }
    return own;
  }

  private static Object[] copy(Object[] nodes, int length) {
    Object[] part = new Object[length];
    System.arraycopy(nodes, 0, part, 0, length);
    return part;
  }

  private int level(TreePath path) {
    return path.getPathCount() - 1;
  }

  /**
   * Returns the paths of the items at and below a path: with sloshLeafs the leaves, else the
   * node itself or, for a grouping node, the items below it.
   */
  protected TreePath[] getLeafsPathsAtPath(TreePath path) {
    Vector v = new Vector();
    collectItemPaths(path, v);
    TreePath[] paths = new TreePath[v.size()];
    v.copyInto(paths);
    return paths;
  }

  private void collectItemPaths(TreePath path, Vector into) {
    Object node = path.getLastPathComponent();
    boolean grouping = level(path) <= keepParentsLevel;
    if (!grouping && (!sloshLeafs || isLeaf(node))) {
      into.addElement(path);
      return;
    }
    if (isLeaf(node)) {
      return;
    }
    populate(path);
    int count = childCount(node);
    Object[] children = new Object[count];
    for (int i = 0; i < count; i++) {
      children[i] = getChildAt(node, i);
    }
    for (int i = 0; i < count; i++) {
      collectItemPaths(path.pathByAddingChild(children[i]), into);
    }
  }

  /**
   * Tells whether there is an item at or below a path.
   */
  protected boolean hasObjectsAtPath(TreePath path) {
    Object node = path.getLastPathComponent();
    if (level(path) > keepParentsLevel && isLeaf(node)) {
      return true;
    }
    if (isLeaf(node)) {
      return false;
    }
    if (level(path) > keepParentsLevel && !sloshLeafs && units.contains(node)) {
      return true;
    }
    int count = childCount(node);
    for (int i = 0; i < count; i++) {
      if (hasObjectsAtPath(path.pathByAddingChild(getChildAt(node, i)))) {
        return true;
      }
    }
    return false;
  }

  /**
   * The item paths of the selection, each once, none below another.
   */
  private Vector selectedItemPaths() {
    Vector v = new Vector();
    if (tree == null || tree.getSelectionPaths() == null) {
      return v;
    }
    TreePath[] selection = tree.getSelectionPaths();
    for (int i = 0; i < selection.length; i++) {
      TreePath[] paths = getLeafsPathsAtPath(selection[i]);
      for (int j = 0; j < paths.length; j++) {
        addOnce(v, paths[j]);
      }
    }
    return v;
  }

  private static void addOnce(Vector v, TreePath path) {
    for (int i = 0; i < v.size(); i++) {
      TreePath p = (TreePath) v.elementAt(i);
      if (p.equals(path) || p.isDescendant(path)) {
        return;
      }
    }
    for (int i = v.size() - 1; i >= 0; i--) {
      if (path.isDescendant((TreePath) v.elementAt(i))) {
        v.removeElementAt(i);
      }
    }
    v.addElement(path);
  }

  // ---- adding and removing -------------------------------------------------------------------

  /**
   * Adds the nodes of a path (of any tree) that this tree lacks, and returns the path in this
   * tree, or null when a node could not be added.
   */
  private TreePath insertPath(TreePath path) {
    Object[] nodes = path.getPath();
    TreePath own = rootPath();
    for (int i = 1; i < nodes.length; i++) {
      TreePath part = new TreePath(copy(nodes, i + 1));
      Object child = findNewChild(own, part);
      if (child == null) {
        insertObject(own, nodes[i], insertIndex(own, nodes[i]), path);
        child = findNewChild(own, part);
        if (child == null) {
          return null;
        }
      }
      own = own.pathByAddingChild(child);
    }
    return own;
  }

  /**
   * Where a new child goes: at the end when the order is remembered, else before the first
   * child whose name sorts after it.
   */
  private int insertIndex(TreePath parentPath, Object newNode) {
    if (rememberOrder) {
      return -1;
    }
    Object parent = parentPath.getLastPathComponent();
    int count = childCount(parent);
    String name = String.valueOf(newNode);
    for (int i = 0; i < count; i++) {
      if (String.valueOf(getChildAt(parent, i)).compareToIgnoreCase(name) > 0) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Removes an item path of this tree, and then the grouping nodes above it that it left empty.
   */
  private void removePath(TreePath path) {
    removeChild(path);
    forget(path);
    TreePath parent = path.getParentPath();
    while (parent != null && level(parent) > keepParentsLevel && !units.contains(parent.getLastPathComponent())
           && childCount(parent.getLastPathComponent()) == 0) {
      removeChild(parent);
      parent = parent.getParentPath();
    }
  }

  /** Forgets the units at and below a removed path. */
  private void forget(TreePath path) {
    for (int i = units.size() - 1; i >= 0; i--) {
      TreePath p = pathTo(units.elementAt(i));
      if (p == null || path.isDescendant(p)) {
        units.removeElementAt(i);
      }
    }
  }

  private int indexOf(Vector paths, TreePath path) {
    for (int i = 0; i < paths.size(); i++) {
      if (areTheSameObjects(paths.elementAt(i), path)) {
        return i;
      }
    }
    return -1;
  }

  private void noteAdded(TreePath data) {
    if (indexOf(added, data) < 0) {
      added.addElement(data);
    }
  }

  private void noteRemoved(TreePath data) {
    if (indexOf(removed, data) < 0) {
      removed.addElement(data);
    }
  }

  private void addPaths(Vector paths, boolean all, boolean history) {
    Vector newPaths = new Vector();
    for (int i = 0; i < paths.size(); i++) {
      TreePath path = (TreePath) paths.elementAt(i);
      if (path == null) {
        continue;
      }
      boolean present = findPath(path) != null;
      TreePath own = insertPath(path);
      if (own == null) {
        continue;
      }
      if (!units.contains(own.getLastPathComponent())) {
        units.addElement(own.getLastPathComponent());
      }
      if (!present) {
        newPaths.addElement(own);
        if (history) {
          noteAdded(own);
        }
      }
    }
    if (tree != null) {
      for (int i = 0; i < newPaths.size(); i++) {
        tree.makeVisible((TreePath) newPaths.elementAt(i));
      }
      if (!all && newPaths.size() > 0) {
        TreePath[] select = new TreePath[newPaths.size()];
        newPaths.copyInto(select);
        tree.setSelectionPaths(select);
        tree.scrollPathToVisible(select[0]);
      }
      else {
        tree.clearSelection();
      }
    }
    notifyListeners();
  }

  private Vector removePaths(Vector paths, boolean history) {
    Vector gone = new Vector();
    for (int i = 0; i < paths.size(); i++) {
      TreePath path = (TreePath) paths.elementAt(i);
      gone.addElement(getInternalData(path));
      if (history) {
        noteRemoved(path);
      }
      removePath(path);
    }
    notifyListeners();
    return gone;
  }

  /**
   * The item paths of this tree at and below the paths standing for the given items.
   */
  private Vector itemPathsFor(Vector givenPaths) {
    Vector v = new Vector();
    for (int i = 0; i < givenPaths.size(); i++) {
      TreePath given = (TreePath) givenPaths.elementAt(i);
      TreePath own = given == null ? null : findPath(given);
      if (own != null) {
        TreePath[] paths = getLeafsPathsAtPath(own);
        for (int j = 0; j < paths.length; j++) {
          addOnce(v, paths[j]);
        }
      }
    }
    return v;
  }

  public void addItems(Vector items, boolean all) {
    Vector paths = new Vector();
    for (int i = 0; i < items.size(); i++) {
      paths.addElement(getFromInternalData(items.elementAt(i)));
    }
    addPaths(paths, all, true);
  }

  public Vector removeItems(Vector items) {
    Vector given = new Vector();
    for (int i = 0; i < items.size(); i++) {
      given.addElement(getFromInternalData(items.elementAt(i)));
    }
    return removePaths(itemPathsFor(given), true);
  }

  public Vector removeSelectedItems() {
    return removePaths(selectedItemPaths(), true);
  }

  public Vector removeAllItems() {
    return removePaths(allItemPaths(), true);
  }

  /**
   * Removes everything under the root, without counting it as removed.
   */
  public void clear() {
    Object root = treeModel.getRoot();
    int count = childCount(root);
    Object[] children = new Object[count];
    for (int i = 0; i < count; i++) {
      children[i] = getChildAt(root, i);
    }
    for (int i = 0; i < count; i++) {
      removeChild(rootPath().pathByAddingChild(children[i]));
    }
    units.removeAllElements();
    notifyListeners();
  }

  /**
   * The item paths of the whole tree: with sloshLeafs all leaves, else the items that came in.
   */
  private Vector allItemPaths() {
    Vector v = new Vector();
    if (sloshLeafs) {
      TreePath[] paths = getLeafsPathsAtPath(rootPath());
      for (int i = 0; i < paths.length; i++) {
        v.addElement(paths[i]);
      }
    }
    else {
      for (int i = 0; i < units.size(); i++) {
        TreePath p = pathTo(units.elementAt(i));
        if (p != null && level(p) > keepParentsLevel) {
          addOnce(v, p);
        }
      }
    }
    return v;
  }

  /**
   * Returns the items of the tree in external form: with sloshLeafs its leaves, else the items
   * that were moved or loaded into it.
   */
  public Vector getAllItems() {
    Vector paths = allItemPaths();
    Vector items = new Vector(paths.size());
    for (int i = 0; i < paths.size(); i++) {
      items.addElement(getExternalData((TreePath) paths.elementAt(i)));
    }
    return items;
  }

  public Vector getSelectedItems() {
    Vector paths = selectedItemPaths();
    Vector items = new Vector(paths.size());
    for (int i = 0; i < paths.size(); i++) {
      items.addElement(getInternalData((TreePath) paths.elementAt(i)));
    }
    return items;
  }

  private Vector external(Vector paths) {
    Vector items = new Vector(paths.size());
    for (int i = 0; i < paths.size(); i++) {
      items.addElement(getExternalData((TreePath) paths.elementAt(i)));
    }
    return items;
  }

  public Vector getAddedItems() {
    return external(added);
  }

  public Vector getRemovedItems() {
    return external(removed);
  }

  public void clearHistory() {
    added.removeAllElements();
    removed.removeAllElements();
  }

  public void loadItems(Vector items, boolean all) {
    clear();
    Vector paths = new Vector();
    for (int i = 0; i < items.size(); i++) {
      paths.addElement(getFromExternalData(items.elementAt(i)));
    }
    addPaths(paths, all, false);
    clearHistory();
  }

  public void unloadItems(Vector items) {
    Vector given = new Vector();
    for (int i = 0; i < items.size(); i++) {
      given.addElement(getFromExternalData(items.elementAt(i)));
    }
    removePaths(itemPathsFor(given), false);
  }

  public boolean hasItems() {
    return treeModel != null && hasObjectsAtPath(rootPath());
  }

  public boolean hasSelectedItems() {
    if (tree == null || tree.getSelectionCount() == 0) {
      return false;
    }
    TreePath[] selection = tree.getSelectionPaths();
    for (int i = 0; i < selection.length; i++) {
      if (level(selection[i]) > keepParentsLevel || !isLeaf(selection[i].getLastPathComponent())) {
        return true;
      }
    }
    return false;
  }

  public void valueChanged(TreeSelectionEvent e) {
    notifyListeners();
  }

  protected void updateOrderButtons() {
  }
}
