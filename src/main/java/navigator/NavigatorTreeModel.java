package navigator;

import common.Retryable;

import javax.swing.JTree;
import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Tree model for the navigator tree. Nodes are populated when their
 * children are first requested.
 */

public class NavigatorTreeModel implements TreeModel{

  protected EventListenerList listenerList = new EventListenerList();

  NavigatorTreeNode root;
  Retryable retry;
  JTree tree;

  /**
   * The tree modifier to filter the visible part of the
   * tree model.
   */
  private TreeModifier treeModifier;

  /**
   * The root needs its model back-reference before any call to isLeaf, because
   * NavigatorTreeNode.isLeaf reads the tree modifier through it.
   */
  public NavigatorTreeModel(NavigatorTreeNode aRoot,Retryable aRetry) {
    root = aRoot;
    retry = aRetry;
    root.setTreeModel(this);
  }

  public void addTreeModelListener(TreeModelListener l) {
    listenerList.add(TreeModelListener.class, l);
  }

  public void setTree(JTree aTree){
    tree = aTree;
  }

  /**
   * The parent is populated before every child query, so children are loaded when they are first
   * asked for rather than up front.
   */
  public Object getChild(Object parent, int index) {
    NavigatorTreeNode parentNode = (NavigatorTreeNode)parent;
    parentNode.populate(retry);
    return parentNode.getChild(index);

  }

  public int getChildCount(Object parent) {
    NavigatorTreeNode parentNode = (NavigatorTreeNode)parent;
    parentNode.populate(retry);
    return parentNode.getChildCount();
  }

  /**
   * Returns -1 when child is not a child of parent.
   */
  public int getIndexOfChild(Object parent, Object child) {
    NavigatorTreeNode parentNode = (NavigatorTreeNode)parent;
    parentNode.populate(retry);
    return parentNode.getIndexOfChild(child);
  }

  public Object getRoot() {
    return root;
  }

  public void setTreeModifier(TreeModifier treeModifier) {
    this.treeModifier = treeModifier;
  }

  public TreeModifier getTreeModifier() {
    return treeModifier;
  }

  /**
   * Does not populate; the answer comes from the wrapped object or the tree modifier, so nodes can
   * show as expandable before loading.
   */
  public boolean isLeaf(Object node) {
    NavigatorTreeNode n = (NavigatorTreeNode) node;
    return n.isLeaf();
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listenerList.remove(TreeModelListener.class, l);
  }

  /** 
   * Editing node values is not supported; does nothing.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
  }
  
  /**
   * Worked example for C under B under root A, with depth 0: the recursion counts depth 1, 2, 3
   * and allocates 3 slots on reaching A. Going back, it fills slot 3-3=0 with A, slot 1 with B and
   * slot 2 with C. A null node with depth 0 gives null. A chain that ends in a null parent before
   * reaching root starts at its topmost node.
   */
  public Object[] getPathToRoot(Object aNode, int depth) {
    Object[] retNodes;
    // This method recurses, traversing towards the root in order
    // size the array. On the way back, it fills in the nodes,
    // starting from the root and working back to the original node.

    if(aNode == null) {
      if(depth == 0)
        return null;
      else
        retNodes = new Object[depth];
    }
    else {
      depth++;
      if(aNode == root){
        retNodes = new Object[depth];
      }
      else {
        retNodes =
            getPathToRoot(((NavigatorTreeNode)aNode).getParent(), depth);
      }
      retNodes[retNodes.length - depth] = aNode;
    }
    return retNodes;
  }

  /**
   * Clears cache of objects wrapped by a node on a particular path
   */
  public synchronized void flushCache(TreePath path)
  {
    NavigatorTreeNode lastNode =
        (NavigatorTreeNode) path.getLastPathComponent();
    lastNode.flushCache();
    fireTreeStructureChanged(this, path.getPath(), null, null);
  }

  protected void fireTreeNodesChanged(Object source, Object[] path,
                                      int[] childIndices,
                                      Object[] children) {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // The event is built only when at least one TreeModelListener is registered, and it is shared
    // by all of them.
    TreeModelEvent e = null;
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==TreeModelListener.class) {
        if (e == null)
          e = new TreeModelEvent(source, path, childIndices, children);
        ((TreeModelListener)listeners[i+1]).treeNodesChanged(e);
      }
    }
  }

  protected void fireTreeNodesInserted(Object source, Object[] path,
                                      int[] childIndices,
                                      Object[] children) {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    TreeModelEvent e = null;
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==TreeModelListener.class) {
        if (e == null)
          e = new TreeModelEvent(source, path, childIndices, children);
        ((TreeModelListener)listeners[i+1]).treeNodesInserted(e);
      }
    }
  }

  protected void fireTreeNodesRemoved(Object source, Object[] path,
                                      int[] childIndices,
                                      Object[] children) {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    TreeModelEvent e = null;
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==TreeModelListener.class) {
        if (e == null)
          e = new TreeModelEvent(source, path, childIndices, children);
        ((TreeModelListener)listeners[i+1]).treeNodesRemoved(e);
      }
    }
  }

  protected void fireTreeStructureChanged(Object source, Object[] path,
                                      int[] childIndices,
                                      Object[] children) {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    TreeModelEvent e = null;
    // Process the listeners last to first, notifying
    // those that are interested in this event
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==TreeModelListener.class) {
        if (e == null)
          e = new TreeModelEvent(source, path, childIndices, children);
        ((TreeModelListener)listeners[i+1]).treeStructureChanged(e);
      }
    }
  }

  /* Translates object collection events into tree model events */
  public void update(Object me, Object eventObj)
  {
    if(eventObj instanceof ObjectCollectionEvent)
    {
      ObjectCollectionEvent occEvent = (ObjectCollectionEvent)eventObj;

      switch(occEvent.getEventType())
      {
        case 1:
        case 2:
        case 7:

          // Leaves have no children to rebuild, so they get no structure-change event.
          if(!isLeaf(me))
          {
            fireTreeStructureChanged(
              this,
              getPathToRoot(me, 0),
              null,
              null);
          }
          break;
        case 3:
        case 6:
        case 8:
        fireTreeNodesChanged(
          this,
          getPathToRoot(me, 0),
          null,
          null);
          break;
        case 4:
          fireTreeNodesChanged(
            this,
            getPathToRoot(me, 0),
            null,
            null);
          break;
        default :
          break;
      }
    } //if -- check to make sure obj is the correct type
  } // update(Object, Object)

  /**
   * setTree must have been called first. The path is selected before it is collapsed, and a
   * structure change is then reported for it.
   */
  public void collapsePath(Object o){
    NavigatorTreeNode nodeWrapped = (NavigatorTreeNode)o;
    TreePath aPath = new TreePath(getPathToRoot(nodeWrapped,0));
    tree.setSelectionPath(aPath);
    tree.collapsePath(aPath);
    fireTreeStructureChanged(
        this,
        getPathToRoot(o, 0),
        null,
        null);
  }
} // NavigatorTreeModel.java end
