/*
 * Shows one navigator object as a tree node and reads its children lazily. populate picks the
 * thread: on the event thread it starts a daemon reader and returns false, elsewhere readNow reads
 * or polls until another reader finishes. load gets the collection from the model, forcing a
 * reread after flushCache. It then runs install on the event thread to swap the observed
 * collection and build the child nodes, and setChildNodes reports removals, insertions and a
 * change to the tree model. update keeps the nodes in step with later collection and model events,
 * always re-running itself on the event thread.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ErrorHandler;
import common.Retryable;

import java.awt.Window;
import java.util.Observable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Tree node of the navigator for a NavTreeObject. The children of the object are read the first
 * time they are needed: when the tree expands the node the objects are read on a background
 * thread and the child nodes appear when they are there; when the objects are asked for
 * (getObjects) off the event thread they are read on the calling thread. A leaf reads its objects
 * for the details list only and has no child nodes.
 *
 * The node observes its model and the collection of its children, so objects that are added,
 * removed or changed show in the tree.
 */
public class ObjectTreeNode extends NavigatorTreeNode
{
  /** name of the thread that reads the children of an expanded node */
  private static final String EXPAND_THREAD_NAME = "Navigator Expand";

  /**
   * When null it is taken from an ObjectTreeNode parent, so messages from a subtree share one
   * window.
   */
  protected Window parentWindow;
  /**
   * Set only by install and cleared only by flushCache; readNow's polling loop ends on it.
   */
  protected boolean isPopulated = false;
  /** set by flushCache: the next read asks the object to read its children again */
  protected boolean reloadPending = false;

  /**
   * Constructor.
   * @param parent parent node, null for the root
   * @param model the object of the node
   * @param treeModel the tree model, null to take the parent's
   * @param parentWindow window that parents messages, may be null
   */
  public ObjectTreeNode(NavigatorTreeNode parent, NavTreeObject model,
                        NavigatorTreeModel treeModel, Window parentWindow)
  {
    super();
    this.parent = parent;
    this.model = model;
    // A null tree model is taken from the parent; a root built with null keeps none until
    // setTreeModel.
    this.treeModel = (treeModel == null && parent != null) ? parent.getTreeModel() : treeModel;
    this.parentWindow = (parentWindow == null && parent instanceof ObjectTreeNode) ?
                        ((ObjectTreeNode)parent).parentWindow : parentWindow;
  }

  public ObjectTreeNode(NavigatorTreeNode parent, NavTreeObject model, NavigatorTreeModel treeModel)
  {
    this(parent, model, treeModel, null);
  }

  public ObjectTreeNode(NavigatorTreeNode parent, NavTreeObject model)
  {
    this(parent, model, null, null);
  }

  /**
   * A node joins its tree model when the model is built on it (root) or when its parent builds
   * it; from then on it observes its object.
   */
  public void setTreeModel(NavigatorTreeModel aTreeModel)
  {
    super.setTreeModel(aTreeModel);
    watchModel();
  }

  private void watchModel()
  {
    // Removing first leaves a single registration even though both setTreeModel and newChild call
    // this.
    if (model instanceof Observable)
    {
      ((Observable)model).deleteObserver(this);
      ((Observable)model).addObserver(this);
    }
  }

  /**
   * Returns true once the children have been read.
   */
  public boolean isPopulated()
  {
    return isPopulated;
  }

  /**
   * Make sure the children are read. On the event thread the reading starts on a background
   * thread and false is returned until it is done; on any other thread the children are read
   * before returning.
   */
  public boolean populate(final Retryable retry)
  {
    if (isPopulated)
      return true;
    if (SwingUtilities.isEventDispatchThread())
    {
      // When beginPopulate returns false no thread is started, and false is returned all the same.
      if (beginPopulate())
      {
        Thread t = new Thread(new Runnable()
          {
            public void run()
            {
              try
              {
                load(retry);
              }
              finally
              {
                // In finally so endPopulate runs even when load throws; a later readNow may then
                // start the read itself.
                endPopulate();
              }
              // a details list that waited for this node can be shown now
              SwingUtilities.invokeLater(new Runnable()
                {
                  public void run()
                  {
                    tellNavigator();
                  }
                });
            }
          }, EXPAND_THREAD_NAME);
        // Daemon, so a slow catalog read does not keep the application from exiting.
        t.setDaemon(true);
        t.start();
      }
      return false;
    }
    readNow(retry);
    // Can still be false when readNow was interrupted while waiting.
    return isPopulated;
  }

  /**
   * If this node is selected in a navigator, let the navigator show its objects.
   */
  private void tellNavigator()
  {
    // Does nothing unless the tree is a NavTree and the children were read.
    if (treeModel == null || !(treeModel.tree instanceof NavTree) || objects == null)
      return;
    NavTree tree = (NavTree)treeModel.tree;
    javax.swing.tree.TreePath selected = tree.getSelectionPath();
    // Only when this node is still the last node of the selection, so a read that finishes after
    // the user moved on changes nothing.
    if (tree.navigator != null && selected != null && selected.getLastPathComponent() == this)
      tree.navigator.update(objects, null);
  }

  /**
   * Read the children on this thread, or wait for the thread that is reading them.
   */
  private void readNow(Retryable retry)
  {
    // Either this thread wins beginPopulate and reads, or it polls every 50 ms until the reading
    // thread's install sets isPopulated.
    while (!isPopulated)
    {
      if (beginPopulate())
      {
        try
        {
          load(retry);
        }
        finally
        {
          endPopulate();
        }
        return;
      }
      try
      {
        Thread.sleep(50);
      }
      catch (InterruptedException e)
      {
        // An interrupt ends the wait without children; getObjects then returns whatever objects
        // holds, possibly null.
        return;
      }
    }
  }

  /**
   * Read the children from the model and build the child nodes on the event thread.
   */
  private void load(Retryable retry)
  {
    CommonTrace trace = new NavTrace(this, "load");
    trace.write("  model=" + model.getName());
    // The flag is consumed here so only this read asks for a fresh list.
    boolean reload = reloadPending;
    reloadPending = false;
    // The form with true as its last argument is used only after flushCache.
    ObjectCollection children = reload ? model.getChildren(null, retry, true)
                                       : model.getChildren(null, retry);
    // The context is taken on the reading thread so its error can be shown after install, on the
    // event thread.
    final Context context = (children != null && children.getContext() instanceof Context) ?
                            (Context)children.getContext() : null;
    if (children != null)
    {
      Vector v = children.getObjects();
      for (int i = 0; i < v.size(); i++)
      {
        Object o = v.elementAt(i);
        // Each child gets the model as its parent object; the collection itself is skipped if it
        // lists itself.
        if (o instanceof NavTreeObject && o != children)
          ((NavTreeObject)o).setParentTreeObject(model);
      }
      // The filtered collection is the one installed and observed.
      children = filterChildren(children);
    }
    final ObjectCollection result = children;
    Runnable install = new Runnable()
      {
        public void run()
        {
          install(result);
          if (context != null && context.hasError())
            ErrorHandler.handleError(parentWindow, context);
        }
      };
    // Off the event thread, invokeAndWait makes load return only after install, which readNow
    // relies on to see isPopulated.
    if (SwingUtilities.isEventDispatchThread())
      install.run();
    else
    {
      try
      {
        SwingUtilities.invokeAndWait(install);
      }
      catch (Exception e)
      {
        // If the hand-off fails, install runs on this thread instead.
        install.run();
      }
    }
    trace.x();
  }

  /**
   * Take the children and build one node for each of them (none for a leaf).
   */
  private void install(ObjectCollection children)
  {
    // Stops observing a replaced collection, but not one that is installed again.
    if (objects != null && objects != children)
      objects.deleteObserver(this);
    objects = children;
    Vector nodes = new Vector();
    if (children != null)
    {
      if (objects != null)
        objects.addObserver(this);
      // A leaf keeps and observes its collection for the details list but gets no child nodes.
      if (!isLeaf())
      {
        Vector v = children.getObjects();
        for (int i = 0; i < v.size(); i++)
        {
          Object o = v.elementAt(i);
          if (o instanceof NavTreeObject)
            nodes.addElement(newChild((NavTreeObject)o));
        }
      }
    }
    // Set before the tree events fire, so tree queries during them find the node read.
    isPopulated = true;
    setChildNodes(nodes);
  }

  /**
   * Stop observing the models of the child nodes, which are dropped.
   */
  private void removeChildNodes()
  {
    if (treeNodes == null)
      return;
    for (int i = 0; i < treeNodes.size(); i++)
    {
      Object n = treeNodes.elementAt(i);
      if (n instanceof ObjectTreeNode)
        ((ObjectTreeNode)n).release();
    }
  }

  private void release()
  {
    removeChildNodes();
    if (model instanceof Observable)
      ((Observable)model).deleteObserver(this);
    if (objects != null)
      objects.deleteObserver(this);
  }

  private ObjectTreeNode newChild(NavTreeObject o)
  {
    ObjectTreeNode child = new ObjectTreeNode(this, o, treeModel, parentWindow);
    child.watchModel();
    return child;
  }

  /**
   * Replace the child nodes and tell the tree which nodes went and which came. (A structure
   * change would make the tree drop its selection.) Nodes that stay keep their order.
   */
  private void setChildNodes(Vector nodes)
  {
    // Diffs old and new nodes. Example: old [A,B,C], new [B,D]: removals A at 0 and C at 2, kept
    // [B], then an insert of D at 1.
    Vector old = (treeNodes == null) ? new Vector() : treeNodes;
    Vector kept = new Vector();
    Vector gone = new Vector();
    // Sized for the worst case; only the first gone.size() entries are copied out.
    int[] goneIndex = new int[old.size()];
    for (int i = 0; i < old.size(); i++)
    {
      // Uses Vector.contains; removed nodes also stop observing their objects.
      if (nodes.contains(old.elementAt(i)))
        kept.addElement(old.elementAt(i));
      else
      {
        goneIndex[gone.size()] = i;
        gone.addElement(old.elementAt(i));
        if (old.elementAt(i) instanceof ObjectTreeNode)
          ((ObjectTreeNode)old.elementAt(i)).release();
      }
    }
    // The path is taken before treeNodes changes.
    Object[] path = (treeModel == null) ? null : treeModel.getPathToRoot(this, 0);
    // The tree sees the list without the removed nodes when the removal event fires, and the full
    // new list when the insert event fires.
    treeNodes = kept;
    if (gone.size() > 0 && treeModel != null)
    {
      int[] index = new int[gone.size()];
      System.arraycopy(goneIndex, 0, index, 0, index.length);
      treeModel.fireTreeNodesRemoved(treeModel, path, index, gone.toArray());
    }
    Vector come = new Vector();
    int[] comeIndex = new int[nodes.size()];
    for (int i = 0; i < nodes.size(); i++)
    {
      if (!kept.contains(nodes.elementAt(i)))
      {
        comeIndex[come.size()] = i;
        come.addElement(nodes.elementAt(i));
      }
    }
    treeNodes = nodes;
    if (come.size() > 0 && treeModel != null)
    {
      int[] index = new int[come.size()];
      System.arraycopy(comeIndex, 0, index, 0, index.length);
      treeModel.fireTreeNodesInserted(treeModel, path, index, come.toArray());
    }
    if (treeModel != null)
      treeModel.fireTreeNodesChanged(treeModel, path, null, null);
  }

  /**
   * Return the children, read on this thread if needed. Never null once read; null when the
   * object could not list its children.
   */
  public ObjectCollection getObjects(Retryable retry)
  {
    if (!isPopulated)
    {
      // On the event thread this only starts the background read and returns objects as they are,
      // null before the first read.
      if (SwingUtilities.isEventDispatchThread())
      {
        // the caller cannot wait here: read as on an expand
        populate(retry);
        return objects;
      }
      readNow(retry);
    }
    return objects;
  }

  /**
   * The next read asks the object to read its children again. The child nodes are dropped.
   */
  public void flushCache()
  {
    // Only a read node is marked; its child nodes stay until the next read's install replaces
    // them.
    if (isPopulated)
    {
      reloadPending = true;
      isPopulated = false;
    }
  }

  /**
   * Return the popup actions of the object.
   */
  public Vector getPopupActions()
  {
    // A null action array gives null; null entries are left out.
    NavAction[] a = model.getPopupActions();
    if (a == null)
      return null;
    Vector result = new Vector(a.length);
    for (int i = 0; i < a.length; i++)
      if (a[i] != null)
        result.addElement(a[i]);
    return result;
  }

  /**
   * Changes of the children collection and of the object.
   */
  public void update(final Observable o, final Object arg)
  {
    // Notices may come from a reading thread; handling them is re-posted so nodes change only on
    // the event thread.
    if (!SwingUtilities.isEventDispatchThread())
    {
      SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            update(o, arg);
          }
        });
      return;
    }
    if (o == objects && arg instanceof ObjectCollectionEvent)
    {
      ObjectCollectionEvent event = (ObjectCollectionEvent)arg;
      Object obj = event.getArg();
      switch (event.getEventType())
      {
        case ObjectCollectionEvent.OBJECT_ADDED:
        case ObjectCollectionEvent.OBJECT_INSERTED:
        case ObjectCollectionEvent.OBJECT_REMOVED:
        case ObjectCollectionEvent.OBJECT_REPLACED:
        case ObjectCollectionEvent.REFRESHED:
          // Any change to the set of objects rebuilds the child list, reusing existing nodes.
          syncChildNodes();
          break;
        case ObjectCollectionEvent.OBJECTS_DELETED:
          // When the collection's objects are deleted, this whole node leaves its parent.
          if (parent != null)
            parent.removeNode(this);
          break;
        default:
          // Other collection events become an altered event for this node, carrying the event's
          // object.
          if (treeModel != null)
            treeModel.update(this, new ObjectCollectionEvent(objects, ObjectCollectionEvent.OBJECT_ALTERED, obj));
      }
    }
    else if (o == objects)
    {
      // the contents were replaced
      syncChildNodes();
    }
    else if (o == model && objects != null && arg instanceof ObjectCollectionEvent
             && ((ObjectCollectionEvent)arg).getEventType() == ObjectCollectionEvent.OBJECT_ADDED
             && !objects.contains(((ObjectCollectionEvent)arg).getArg()))
    {
      // an object added to the folder itself (one just created) joins the children shown
      objects.add(((ObjectCollectionEvent)arg).getArg());
    }
    else if (o == model && treeModel != null)
    {
      // The string "CLEARCACHE" marks the node for a fresh read before the tree is told it
      // changed.
      if (arg instanceof String && ((String)arg).equals("CLEARCACHE"))
        flushCache();
      treeModel.update(this, new ObjectCollectionEvent(model, ObjectCollectionEvent.OBJECT_ALTERED, model));
    }
  }

  /**
   * Make the child nodes match the objects of the collection again, keeping the nodes of the
   * objects that are still there.
   */
  private void syncChildNodes()
  {
    // Nothing to match before the first read.
    if (objects == null)
      return;
    Vector nodes = new Vector();
    if (!isLeaf())
    {
      // A copy, so matched nodes are taken out of it and each old node is reused at most once; an
      // object listed twice gets its old node and a new one.
      Vector old = (treeNodes == null) ? new Vector() : new Vector(treeNodes);
      Vector v = objects.getObjects();
      for (int i = 0; i < v.size(); i++)
      {
        Object o = v.elementAt(i);
        if (!(o instanceof NavTreeObject))
          continue;
        ObjectTreeNode found = null;
        for (int j = 0; j < old.size() && found == null; j++)
        {
          NavigatorTreeNode n = (NavigatorTreeNode)old.elementAt(j);
          // Nodes are matched to objects by identity, not equals.
          if (n.getModel() == o)
          {
            found = (ObjectTreeNode)n;
            old.removeElementAt(j);
          }
        }
        nodes.addElement(found != null ? found : newChild((NavTreeObject)o));
      }
    }
    setChildNodes(nodes);
  }

  /**
   * Removes the node of an object whose collection dropped it.
   */
  public void removeNode(NavigatorTreeNode aNode)
  {
    // The removed node and its subtree stop observing before the node leaves the tree.
    if (aNode instanceof ObjectTreeNode)
      ((ObjectTreeNode)aNode).release();
    super.removeNode(aNode);
  }
}
