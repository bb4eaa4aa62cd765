package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ErrorHandler;
import common.Retryable;

import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * Tree node for a NavTreeObject model. It observes the model and its child object collection. The
 * child nodes in treeNodes are kept in the same order as the elements of objects.
 */
public class CustomTreeNode extends NavigatorTreeNode
{
    /**
     * One instance is shared by every node, so anything added to it would appear under every node
     * that has no objects.
     */
    private static GenericObjectCollection emptyCollection = new GenericObjectCollection(new Vector(), new Context());
    boolean isDynamic = false;
    boolean pendingCacheFlush = false;
    boolean isPopulated       = false;
    JFrame  customNavigator;
    CustomTreeNode oldTreeNode;
    protected Window parentWindow;

    // Given another CustomTreeNode, we can create a new node and copy
    // the values from the oldTreeNode.
    //
    public CustomTreeNode(CustomTreeNode parent,
                          NavTreeObject model, 
                          NavigatorTreeModel treeModel,
                          CustomTreeNode oldTreeNode,
                          Window parentWindow)
    {
        this(parent, model, treeModel, parentWindow);

        // Clear out the reference to the old node if there is any left.
        //
        oldTreeNode.oldTreeNode = null;
        // Only one generation is kept: the old node's own link was cut just above, so chains of
        // replaced nodes don't build up. oldTreeNode must not be null, or the line above throws.
        this.oldTreeNode = oldTreeNode;
    }
    /**
     * Registers this node as an observer of model, so model must be a java.util.Observable or the
     * cast throws ClassCastException.
     */
    public CustomTreeNode(CustomTreeNode parent,
                          NavTreeObject model, 
                          NavigatorTreeModel treeModel,
                          Window parentWindow)
    {
        super();
        CommonTrace trace = new NavTrace(this, "constructor");

        trace.write("  parent=" + parent);
        trace.write("  model=" + model);
        trace.write("  treeModel=" + treeModel);

        this.parent    = parent;
        this.model     = model;
        this.treeModel = treeModel;
        this.parentWindow = parentWindow;

        ((java.util.Observable)model).addObserver(this);
        
        trace.x();

    }

    public CustomTreeNode(CustomTreeNode parent,
                          NavTreeObject model, 
                          NavigatorTreeModel treeModel)
    {
        this(parent, model, treeModel, null);
    }
    public CustomTreeNode(CustomTreeNode parent,
                          NavTreeObject model)
    {
        this(parent, model, null);
    }
    /**
     * Creates objects lazily on the first call. treeNodes is reset only at that moment, and this
     * method itself builds no tree node for child.
     */
    public void addChild(ObjectCollection child)
    {
        CommonTrace trace = new NavTrace(this, "addChild");

        trace.write("this custom tree node=" + this);
        trace.write("collection to add=" + child.getName());
        trace.write("class name of the collection=" + child.getClassName());

        if (objects == null)
        {
            objects = new GenericObjectCollection(new Vector(), new Context());
            objects.addObserver(this);
            treeNodes = new Vector();
        }
        objects.add(child);
        trace.x();
        return;

    }

    /**
     * Populates first, and never returns null: a node with no objects gets the shared empty
     * collection.
     */
    public ObjectCollection getObjects(Retryable caller)
    {
        populate(caller);

        return (objects == null ? emptyCollection : objects);
    }

    /**
     * Has the node been populated?
     **/
    public boolean isPopulated()
    {
      return isPopulated;
    }

    /**
     *  Repopulate the object collection if we need to based on
     *  pendingCacheFlush.
     *
     *  Return: always true.
     **/
    public boolean populate(Retryable caller)
    {
        // Three cases. A model that is not an ObjectCollection is never loaded here. A non-leaf
        // collection that already has objects and is flagged for refresh is re-read with a cache
        // flush, and nodes are matched by name in syncup. Otherwise (first expand, or a flagged
        // leaf) children are read and nodes rebuilt from oldTreeNode's filters by full name. If
        // the prototype class is db2_390.CustomCollection, the refresh branch reloads nothing, but
        // the flag is still cleared below.
        CommonTrace trace = new NavTrace(this, "populate");

        ObjectCollection children;
        trace.write("Custom tree node to be populated=" + this);

        // If the model is not an object collection, we just used the 
        // one that was specified in the xml file.  
        // 
        // Call getChildren for the other collections.
        //
        if ( !(model instanceof ObjectCollection) )
        {
        }
        // A refresh request
        //
        else if ( objects != null &&
                  pendingCacheFlush &&
                  !getModel().isLeaf())
        {
            // A refresh request for an object collection with children.
            //
            // Refresh the object collection and sync it up with the
            // object ids folder filters that have been created already.
            //
            if (objects != null                            && 
                pendingCacheFlush                          &&
                getModel() instanceof ObjectCollection &&
                !getModel().isLeaf()                       &&
                !(((ObjectCollection)( getModel() )).getPrototype().
                          getClass().getName().
                          equals("db2_390.CustomCollection")))
                    
            {
                // custom model is null because we want to flush cache
                children=((ObjectCollection)model).getChildren(null, caller, true);

                // If getChildren returns null, objects and treeNodes keep their previous contents.
                if (children!=null)
                {
                    // Children must point at this model before syncup copies filters and builds
                    // nodes for them.
                    setParent(children,model);

                    if (children.getContext().hasError())
                    {
                        ErrorHandler.handleError(parentWindow, children.getContext());
                    }
                    // Sync up the filters with the object collection.
                    children.setVectorContents
                               (syncup(children.getObjects()));

                    // Adopted only after syncup has rebuilt treeNodes in the same order as the new
                    // collection.
                    objects = children;

                    // Observing the new collection lets its add, remove and insert events reach
                    // update.
                    objects.addObserver(this);

                    trace.write("refreshing w/ cache flush and sync: "+
                                    getModel().getName());
                }
            }
        }
        // On expand for the first time.
        //
        else if ( objects == null || pendingCacheFlush)
        {
            // The first load uses the two-argument getChildren, without forcing a cache flush.
            children=((ObjectCollection)model).getChildren(null, caller);

            if (children!=null)
            {
                setParent(children,model);
                Context context = ((Context)children.getContext());
                if(context != null)
                {
                  if(context.hasError())
                  {
                    ErrorHandler.handleError(parentWindow, children.getContext());
                  }
                }

                // Set before syncupFilters, which rebuilds treeNodes to match these objects. A
                // null oldTreeNode gives every child a fresh node.
                objects = children;

                // The old node, if any, is the source of the filters.
                syncupFilters(oldTreeNode, children.getObjects());
                trace.write("populating "+ getModel().getName());

                objects.addObserver(this);

            }

        }

        // Cleared on every path, even when nothing was reloaded. A node whose objects is still
        // null loads again on the next call through the first-load branch.
        pendingCacheFlush=false;

        isPopulated = true;

        trace.x();
 
        return true;

    }

    private void createTreeNodes(boolean fillAll)
    {
        CommonTrace trace = new NavTrace(this, "constructor");
        
        if(!model.isLeaf())
        {
            Vector objects = this.objects.getObjects();

            trace.write("Adding tree nodes...");

            trace.write("  Number of customized tree nodes to add = " + objects.size());
            treeNodes = new Vector();
            int n = objects.size();
            
            for(int i = 0; i < n; i++)
            {
              CustomTreeNode treeNode = new CustomTreeNode(this,
                                                           (NavTreeObject)objects.elementAt(i),
                                                           treeModel,
                                                           parentWindow);
              
              treeNode.setDynamic(true);
              treeNodes.addElement(treeNode);
            }            
        }
        
        trace.x();
    }


    /*-------------------------------------------------------
    * Method  : flushCache
    * Purpose :
    *   Marks this node and all of its descendants to be
    * refreshed on the next populate.
    *-----------------------------------------------------*/
    public void flushCache()
    {
        // Recursive over existing child nodes only. Nodes created later start unflagged, but with
        // objects null, so they load fresh anyway.
        pendingCacheFlush=true;

        if (treeNodes!=null)
        {
            for (int i=0;i<treeNodes.size();i++)
            {
                ((CustomTreeNode)treeNodes.elementAt(i)).flushCache();
            }
        }
    }

    /**  Handle changes in the model.
     **/
    public void update(java.util.Observable o,Object arg)
    {
        CommonTrace trace = new NavTrace(this, "update");

        if (arg instanceof ObjectCollectionEvent)
        {
            ObjectCollectionEvent c=(ObjectCollectionEvent)arg;

            trace.write("  event type is " + c.getEventType());

            // Event types handled: 1 appends a node, 2 removes one, 4 repaints, 5 removes this
            // node from its parent, 7 inserts at the event's index. Every ObjectCollectionEvent,
            // handled or not, is then passed on to treeModel.update.
            switch (c.getEventType())
            {
                // an object was added
                case 1:
                    // can't add children to leaves
                    //
                    if (!isLeaf())
                    {
                        trace.write("  Add a customized tree node.");
                        CustomTreeNode child =
                            new CustomTreeNode(this,
                                               (NavTreeObject)c.getArg(),
                                               treeModel,
                                               parentWindow);

                        treeNodes.addElement(child);

                        ((java.util.Observable)(c.getArg())).addObserver(child);
                    } 
                break;

                // an object was removed
                case 2:
                  //can't remove children from leaves
                  if (!isLeaf())
                  {
                    for (int z=0;z<treeNodes.size();z++)
                    {
                      CustomTreeNode child = 
                        (CustomTreeNode) treeNodes.elementAt(z);

                      // Matched by identity (==), not equals, against each child's model.
                      if (c.getArg()==child.getModel())
                      {
                        // Tell the child to remove it's children!
                        child.removeAllChildren();

                        // Now, remove the child from the vector...
                        treeNodes.removeElementAt(z);
                      }
                    }
                  }
                  break;

                // repaint
                case 4:
                    treeModel.update(this, null);
                break;


                /** a folder wants to go away **/
                case 5:
                   // Remove us from our parent
                   //
                   parent.removeNode(this);
                   break;

                // an object was inserted
                case 7:
                    // can't insert children to leaves
                    //
                   if (!isLeaf())
                   {
                       trace.write("  Insert a customized tree node.");
                       // Insert the CustomTreeNode into the tree node vector.
                       CustomTreeNode child =
                           new CustomTreeNode(this,
                                              (NavTreeObject)c.getArg(),
                                              treeModel,
                                              parentWindow);
                       // The index must lie between 0 and treeNodes.size(), or
                       // Vector.insertElementAt throws ArrayIndexOutOfBoundsException.
                       treeNodes.insertElementAt(child, c.getIndex());
                       ((java.util.Observable)(c.getArg())).addObserver(child);
                   } 
                   break;

                default:
            }

            // Notify my listeners to handle the change.
            //
            treeModel.update(this, arg);
        }

        else if (arg instanceof String &&
            ((String)arg).equals("CLEARCACHE"))
        {
            // The subtree is collapsed first. This node's own pendingCacheFlush is left as it is;
            // only its existing children and their descendants are flagged.
            treeModel.collapsePath(this);
            if (treeNodes!=null)
            {
                for (int i = 0; i < treeNodes.size(); i++)
                {
                    ((CustomTreeNode) treeNodes.
                        elementAt(i)).flushCache();
                }
            }
        }

        trace.x();
    }

    /*-------------------------------------------------------
    * Method  : getPopupActions
    * Purpose :
    *   Returns a vector of the appropriate actions for a
    * right click on the selected object
    *-----------------------------------------------------*/
    public java.util.Vector getPopupActions()
    {
        CommonTrace trace = new NavTrace(this, "getPopupActions");

        trace.write("  model=" + model);

        int i;
        java.util.Vector result;
        NavAction a[]=model.getPopupActions();

        trace.write("  custom=" + Integer.toString(model.getCustom()));
        trace.write("  scope=" + String.valueOf(model.getScope()));
        trace.write("  name=" + model.getName());
        trace.write("  fullname=" + model.getFullName());

        if (a==null)
        {
            trace.x("null");
            return null;
        }
        // Copied into a new Vector, so adding the folder action below leaves the model's array
        // untouched.
        result=new java.util.Vector(a.length);
        for (i=0; i<a.length; i++)
        {
            result.addElement(a[i]);
        }
        
        //add the user defined new folder action unless the custom
        //flags of the model rule it out
        //
        if((!isLeaf() &&
           (model.getCustom() & 0x1) == 0) ||
           ((model.getCustom() & 0x100) != 0) )
        {
          // Reached for a non-leaf whose custom value has bit 0x1 clear, or for any node with bit
          // 0x100 set. For example, custom 0x101 on a leaf still gets the action. The model must
          // implement CustomInterface, or this cast throws.
          CustomAddFolderAction caf = 
          ((CustomInterface)model).getAddFolderAction();

          // Set the custom tree node to be used for this action.
          //
          caf.setCustomTreeNode(this);

          // Sets the frame used by the custom action class...
          //
          if (customNavigator!=null)
          {
            caf.setFrame(customNavigator);
          }

          result.addElement(caf);

        }
    
        trace.x();

        return result;
    }
    
    /**
     * Sets whether or not this node is a dynamically created filter.
     * 
     * @param bln boolean true means that it is a dynamic filter
     */
    public void setDynamic(boolean bln)
    {
      isDynamic = bln;
    }
    
    /**
     * Returns whether or not this node is a dynamic filter.
     * 
     * @return boolean
     */
    public boolean getDynamic()
    {
      return isDynamic;
    }
    
    /**
     * Pairs the i-th element of objects with getChild(i). This relies on objects holding at least
     * getChildCount() elements, in the same order as the child nodes. Recurses depth first.
     */
    public void getSerializableChildObjects(CustomTreeSerializableObject theCTSO)
    {
      CommonTrace trace = new NavTrace(this, "getSerializableChildObjects");

      Vector theChildren = new Vector();
      if(objects != null)
      {
        theChildren = objects.getObjects();
      }
      
      // Add each child to vector
      CustomTreeSerializableObject aCTSO;
      NavObject aNavObject;
      int n = getChildCount();
      trace.write("Number of children=" + n);
      for(int i = 0; i < n; i++)
      {
        aCTSO = new CustomTreeSerializableObject();
        aNavObject = (NavObject)theChildren.elementAt(i);
        
        aCTSO.setFolderName(aNavObject.getName());
        if( (aNavObject instanceof ObjectCollection) )
        {
          aCTSO.setClassName(((ObjectCollection)aNavObject).getClassName());
        }
        else
        {
          // Children that are not collections are always recorded with this class name.
          aCTSO.setClassName("db2_390.Database");
        }
        aCTSO.setCriteria(aNavObject.getPrefilterCriteria());
        if( (aNavObject instanceof ObjectCollection) )
        {
          // Must follow setCriteria: the state filter is stored inside the criteria object, and a
          // later setCriteria would replace it.
          aCTSO.setObjectStateFilter(
            ((ObjectCollection)aNavObject).getObjectState());
        }
        aCTSO.setCustom(aNavObject.getCustom());
        
        // Is this node dynamic?
        CustomTreeNode aCTN = (CustomTreeNode)getChild(i);
        aCTSO.setDynamic(aCTN.getDynamic());
        
        trace.write("  folder name=" + aCTSO.getFolderName());
        trace.write("  class name=" + aCTSO.getClassName());
        trace.write("  custom=" + aCTSO.getCustom());
        trace.write("  isDynamic=" + aCTSO.getDynamic());
        
        trace.write("----------------------------------------");
        
        // Add any children
        if(aCTN.getChildCount()>0)
        {
          aCTN.getSerializableChildObjects(aCTSO);
        }
        theCTSO.addChild(aCTSO);
      }
      
      trace.x();
    }
    
    /**
     * Points every element of aCollection at aNavTreeObject as its parent tree object.
     */
    private void setParent(ObjectCollection aCollection, NavTreeObject aNavTreeObject)
    {
      Vector children = aCollection.getObjects();
      for(int i=0; i<children.size(); i++)
      {
        NavTreeObject child = (NavTreeObject)(children.elementAt(i));
        child.setParentTreeObject(aNavTreeObject);
      }
    }    
    
    /**
     * Rebuilds treeNodes for a refreshed list, matching old nodes by short name. Returns the same
     * objects in the same order. treeNodes must not be null here.
     */
    private Vector syncup(Vector children)
    {
        // Create a hashtable from the treeNodes vector.  Then loop through
        // the list of db objects and check against the names in the hash
        // table.
        //
        Hashtable h     = null;

        Vector    v     = new Vector();
        Vector    theChildren = new Vector();

        if ( treeNodes.size() > 0 )
        {
          h = new Hashtable(treeNodes.size());
        }
        else
        {
          h = new Hashtable();
        }

        // Keyed by getName(). If two old nodes share a name, the later one wins.
        for (int i = 0; i < treeNodes.size(); i++)
        {
            h.put(((CustomTreeNode)(treeNodes.
                                         elementAt(i))).getModel().getName(),
                  treeNodes.elementAt(i) );
        }

        for(int i = 0; i < children.size(); i++)
        {
          NavObject navObject = (NavObject)children.elementAt(i);

          // Found a match between a tree node and the db objects.
          if (h.containsKey(navObject.getName()))
          {
            CustomTreeNode oldNode =
                (CustomTreeNode)h.get(navObject.getName());


            // A match has been found so take over the old node's
            // filter criteria.
            ((NavTreeObject)navObject).
                setPrefilterCriteria(oldNode.getModel().getPrefilterCriteria());

            // If the old node is not a dynamic node, change the parent of
            // the treeNodes from the old tree node to the new tree node.
            //
            if (!model.isLeaf())
            {
                // The four-argument constructor cuts oldNode's own link and keeps oldNode as this
                // node's filter source.
                CustomTreeNode newNode =
                    new CustomTreeNode
                    (this,((NavTreeObject)navObject), treeModel,oldNode,
                    parentWindow);

                v.addElement(newNode);

                if (!oldNode.isDynamic)
                {
                    // Shares the old node's child vector and collection rather than copying them,
                    // so an expanded subtree survives the refresh. A matched dynamic node starts
                    // with no children.
                    newNode.treeNodes = oldNode.treeNodes;
                    newNode.objects = oldNode.objects;
                    newNode.isDynamic = false;

                    // The shared collection now reports its changes to the new node only.
                    if (newNode.objects != null)
                    {
                        ((java.util.Observable)newNode.objects).deleteObserver(oldNode);
                        newNode.objects.addObserver(newNode);
                    }

                    // If the old node has some children (still to be flush)
                    // change them to the new node that was created
                    //
                    if ((newNode.treeNodes)!=null)
                    {
                        for (int i2 = 0; i2 < newNode.treeNodes.size(); i2++)
                        {
                            CustomTreeNode child =
                                (CustomTreeNode)
                                (newNode.treeNodes.elementAt(i2));
                            // Reset the parent to the new node.
                            //
                            child.parent = newNode;
                        }
                    }
                }

            }
            // Needed to be passed along for the filter mapping
            //
            theChildren.addElement(navObject);
          }
          // Could not find a match between the tree node and the DB objects,
          // so we have to create a new node.
          else
          {
            if (!model.isLeaf())
            {
              v.addElement(new CustomTreeNode(this,
                                              (NavTreeObject)children.elementAt(i),
                                              treeModel,
                                              parentWindow));
            }

            // Needed to be passed along for the filter mapping
            //
            theChildren.addElement(children.elementAt(i));
          }
        }

        // Old nodes that match nothing are dropped. For a leaf model v stays empty, so treeNodes
        // ends up empty.
        treeNodes = v;

        return theChildren;
    }
    public void setCustomNavigator(JFrame frame)
    {
        this.customNavigator=frame;
    }
    public void removeAllChildren()
    {
        if (treeNodes!=null)
        {
            // Runs backwards so removeElementAt doesn't shift elements not yet visited. Each
            // subtree is emptied before its root is removed.
            for (int i = treeNodes.size() - 1; i >= 0; i--)
            {
                ((CustomTreeNode)(treeNodes.
                                       elementAt(i))).removeAllChildren();
                treeNodes.removeElementAt(i);
            }
        }
    }
    
    /**
     * Rebuilds treeNodes for a first load, taking filter criteria from oldNode's children matched
     * by full name.
     */
    private void syncupFilters(CustomTreeNode oldNode, Vector children)
    {
        CustomTreeNode oldTN;
        NavTreeObject objNew;
        Hashtable h     = null;
        Vector    v     = new Vector();
        Vector    oldChildren;

        treeNodes = new Vector();

        oldChildren = (oldNode==null ? null: oldNode.treeNodes);        

        if ( oldChildren != null )
        {

          h = new Hashtable();
          // Put the old nodes into the hashtable so we can reference them.
          //
          for(int i = 0; i < oldChildren.size(); i++)
          {
            oldTN = (CustomTreeNode)oldChildren.elementAt(i);
            // Keyed by full name, unlike syncup, which keys by short name. With duplicate full
            // names, the later node wins.
            h.put(oldTN.getModel().getFullName(), oldTN);
          }
        }

        for(int i = 0; i < children.size(); i++)
        {
            objNew = (NavTreeObject)children.elementAt(i);
            if ((h!=null) && 
                (h.containsKey(objNew.getFullName())))//found in old 
                //collection
            {
                oldTN = (CustomTreeNode)h.get(objNew.getFullName());
                // The criteria are copied to the new object before its node is built, and the node
                // keeps oldTN as its own filter source.
                objNew.setPrefilterCriteria(oldTN.getModel().
                                            getPrefilterCriteria());
                if (!model.isLeaf())
                {
                    v.addElement(new CustomTreeNode(this, objNew,
                                                    treeModel,
                                                    oldTN,parentWindow));
                }
            }
            else//this is a new node
            {
                if (!model.isLeaf())
                {
                    v.addElement(new CustomTreeNode(this, objNew,
                                                    treeModel,
                                                    parentWindow));
                }
            }
        }
        treeNodes = v;
    }
}
