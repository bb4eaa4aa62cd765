package navigator;

import common.Retryable;

/**
 * Tree node wrapping a NavTreeObject. Its children are kept in treeNodes, and the wrapped objects
 * are kept in objects.
 */
public abstract class NavigatorTreeNode
  implements java.util.Observer
{

  /**
   * Property name under which populate-done listeners are registered.
   */
  protected static final String POPULATE_DONE = "populateDone";

  protected NavigatorTreeNode parent;
  /**
   * Read and written through beginPopulate and endPopulate, which synchronize on this node.
   */
  protected boolean  isPopulating = false;
  protected NavTreeObject model;
  protected java.util.Vector treeNodes;
  protected ObjectCollection objects;
  protected NavigatorTreeModel treeModel;
  protected javax.swing.event.SwingPropertyChangeSupport propertySupport;

  /**
   * Releases the references held by this node.
   */
  protected void finalize()
  {
    parent = null;
    model = null;
    treeNodes = null;
    objects = null;
    treeModel = null;
    propertySupport = null;
    try
    {
      super.finalize();
    }
    catch(Throwable t)
    {
    }
  }

  /**
   * Populates this tree node with child nodes for the objects of its model.
   *
   * @return <code>true</code> if population succeeds <code>false</code>
   *         otherwise
   */
  public abstract boolean populate(Retryable retry);

  /**
   * Returns <code>true</code> if <code>populate()</code> has been called at
   * least once; <code>false</code> otherwise.
   *
   */
  public abstract boolean isPopulated();

  public abstract void flushCache();

  public abstract ObjectCollection getObjects(Retryable retry);

  /**
   * Returns a list of actions for this tree node which will be
   * displayed on a popup menu when the node is selected.
   * @return the actions which will be displayed in the popup
   */
  public abstract java.util.Vector getPopupActions();

  public boolean isBeingPopulated()
  {
    return isPopulating;
  }

/**
   * The association from a navtreenode component to its navtreemodel component is set by
   * the navtreemodel; when an instance of the navtreemodel is created.
   *
   * @param aTreeModel the model to be associated with this tree node
   */
  public void setTreeModel(NavigatorTreeModel aTreeModel)
  {
    treeModel = aTreeModel;
  }

  /**
   * Returns the tree model this node is associated with.
   */
  public NavigatorTreeModel getTreeModel()
  {
    return treeModel;
  }

  public NavTreeObject getModel()
  {
    return model;
  }

  public void setModel(NavTreeObject newModel)
  {
    model = newModel;
  }

  /**
   * Returns the number of nodes contained within this node.
   *
   * @return an <code>int</code> giving the number of nodes contained in this
   *         node
   */
  public int getChildCount()
  {
    // A null treeNodes means no child has been added yet, so the count is 0.
    if (treeNodes != null)
    {
      return treeNodes.size();
    }

    return 0;
  }

  /**
   * Obtain the child node with specified index.
   */
  public Object getChild(int index)
  {
    // The index must be within 0..getChildCount()-1. Before the first addNode, treeNodes is null.
    return treeNodes.elementAt(index);
  }

  /**
   * Obtain the index of the child node.
   */
  public int getIndexOfChild(Object child)
  {
    return treeNodes.indexOf(child);
  }

  /**
   * Returns the node's parent node.
   *
   * @return the node's parent node
   */
  public NavigatorTreeNode getParent()
  {
    return parent;
  }

  /**
   * Determines if this node is a leaf.
   * The leaf is a tree node which does not contain any child nodes.
   * @return <code>true</code> if the node is a leaf, <code>false</code> otherwise.
   */
  public boolean isLeaf()
  {
    // treeModel must be set. A tree modifier, when present, overrides the wrapped object's own
    // leaf answer.
    if(treeModel.getTreeModifier() == null)
    {
      return model.isLeaf();
    }
    else
    {
      return treeModel.getTreeModifier().isLeaf(model);
    }
  } // isLeaf method

  /**
   * Filter <code>items</code> according to <code>treeModifier</code>'s
   * implementation of <code>TreeModifier.filterChildren()</code>.
   * @param items list of items to be checked.
   * @return the list of filtered items.
   */
  protected ObjectCollection filterChildren(ObjectCollection items)
  {
    if(treeModel.getTreeModifier() == null)
    {
      return items;
    }
    return treeModel.getTreeModifier().filterChildren(model, items);
  }

  /**
   * Adds the specified node to this node.
   */
 public void addNode(NavigatorTreeNode aNode)
 {
   // The Vector is created on the first add. Duplicates are not rejected, and the child's parent
   // field is not set here.
   if (treeNodes == null)
   {
     treeNodes = new java.util.Vector();
   }
   treeNodes.addElement(aNode);

 }

  /**
   * Removes the specified NavigatorTreeNode from this node.
   * Note that calling this method
   * will <b>not</b> update(i.e. delete the object in the database) the
   * wrapped object(the model) of the node.
   *
   * @param aNode the TreeNode to remove from this list.
   */
  public void removeNode(NavigatorTreeNode aNode)
  {
    if (treeNodes != null)
    {
      treeNodes.removeElement(aNode);

      // objects must be non-null whenever treeNodes is; the wrapped object is dropped from the
      // collection as well.
      objects.remove(aNode.getModel());
      treeModel.update(this, null);

    }
  }

  /**
   * Adds <code>pcl</code> to the list of listeners for the
   * populate-done property change events.
   *
   * @param pcl   the PropertyChangeListener.
   */
  public synchronized void addPopulateDoneListener(
    java.beans.PropertyChangeListener pcl)
  {
    // Created lazily; removing a listener before any has been added does nothing.
    if (propertySupport == null)
    {
      propertySupport = new javax.swing.event.SwingPropertyChangeSupport(this);
    }
    propertySupport.addPropertyChangeListener(POPULATE_DONE, pcl);
  }

  /**
   * Removes <code>pcl</code> from the list of listeners to property change
   * events.
   *
   * @param pcl   the PropertyChangeListener.
   */
  public synchronized void removePopulateDoneListener(
    java.beans.PropertyChangeListener pcl)
  {
    if (propertySupport != null)
    {
      propertySupport.removePropertyChangeListener(POPULATE_DONE, pcl);
    }
  }

  /**
   * Atomic test-and-set: only one caller at a time gets true. Each true result must be matched by
   * endPopulate, or every later call returns false.
   */
  protected synchronized boolean beginPopulate()
  {
    if (isPopulating == false)
    {
      isPopulating = true;
      return true;
    }
    else
    {
      return false;
    }
  }

  protected synchronized void endPopulate()
  {
    isPopulating  = false;
  }

  /**
   * JTree shows a node's text via toString, so model must be non-null.
   */
  public String toString()
  {
    return model.getName();
  }

  /**
   * Check whether the object stored in the node instance and the parameter
   * represent the same db object.
   */
  public boolean wrapsTheSameDBObject(NavigatorTreeNode anotherNtn)
  {
    // get parent vectors.
    java.util.Vector parentVector = new java.util.Vector();
    for(NavigatorTreeNode ntn = anotherNtn; ntn != null;
        ntn = ntn.getParent())
    {
      parentVector.insertElementAt(ntn, 0);
    }

    java.util.Vector thisVector = new java.util.Vector();
    for(NavigatorTreeNode ntn = this; ntn != null; ntn = ntn.getParent())
    {
      thisVector.insertElementAt(ntn, 0);
    }

    // check both vectors.
    if(parentVector.size() != thisVector.size())
    {
      return false;
    }

    // only a named match on the last level counts as the same object
    boolean sameObject = false;
    for(int i = 0; i < parentVector.size(); i++)
    {
      NavObject parentObj = ((NavigatorTreeNode)
                             parentVector.elementAt(i)).getModel();
      NavObject thisObj = ((NavigatorTreeNode)
                           thisVector.elementAt(i)).getModel();
      // Classes are compared by name, so same-named classes from different loaders still match.
      if(! parentObj.getClass().getName().equals(thisObj.getClass().getName()))
      {
        return false;
      }
      String parentName = parentObj.getName();
      String thisName = thisObj.getName();

      if(parentName == null && thisName == null)
      {
        continue;
      }
      if(parentName == null || thisName == null)
      {
        return false;
      }
      parentName = parentName.trim();
      thisName = thisName.trim();
      if(! parentName.equals(thisName))
      {
        return false;
      }
      // Only a non-null name match on the deepest level sets the result. If both deepest names are
      // null, the result is false even when every other level matches.
      if(i == parentVector.size() - 1)
      {
        sameObject = true;
      }
    }
    return sameObject;
  }

  /**
   * This method should be defined by the class in order to be added as
   * an observer to receive notification of ObjectCollection(s):
   * It is not defined in this class to force re-implementation of this
   * method in extending classes.
   */
  public abstract void update(java.util.Observable obs, Object obj);
  

} // NavigatorTreeNode
