package navigator;

import common.Retryable;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import java.util.Vector;

/**
 * Generic tree node class for the navigator tree.
 */
public class NavTreeNode extends DefaultMutableTreeNode
{

	// child nodes			
	protected ObjectCollection children;

	// leaf
	boolean isLeaf;
	
	// retryable
	Retryable retryable;
	
	// synchronized tracking
	boolean isExpanding = false;
  
  
	/**
	 * Return the icon.
	 * @return icon to use.
	 */
	public Icon getIcon(int which)
	{
    	// The icon comes from the model; the node holds no icon itself.
    	return getModel().getIcon(which);
	}
  
  
	/**
  	 * Constructor.
     * @param model shared data model.
     * @param retryable retryable used when populating children.
     * @param filterHandler filter handler (not used).
     */
	public NavTreeNode(NavTreeObject model, Retryable retryable, NavFilterHandler filterHandler)
	{
		// construct model and get leaf value
		setUserObject(model);
		// Leaf status is read once here; later changes in the model are not seen by this node.
		isLeaf = model.isLeaf();

		// can't allow children if a leaf
		setAllowsChildren(!isLeaf);
		
		this.retryable = retryable;

    }


	/**
	* Get a string representation of the TreeNode.  This is invoked by
	* the JTree.
	* @return cell name, also used in drawing.
	*/
	public String toString()
	{
		return getModel().getName();  
	}
    
    
    /**
     * Get data model for this node.
     * @return data model.
     */
    public NavTreeObject getModel()
    {
      return (NavTreeObject) getUserObject();
    }
    
    
    /**************************************************/
    /**                TREE NODE OVERRIDES           **/
    /**************************************************/
	   
   
    /**
     * get the number of children (populate if necessary).
     *@return number of children.
     */
    public int getChildCount()
    {
		// A leaf reports 0 without ever loading children.
		int cnt = 0;
    	
    	if (isLeaf)
    		cnt = 0;
    	else
    	{
            // The first count loads the children, so asking for the size can be slow.
            populateIfNull(retryable);
    		cnt = children.getObjects().size();
    	}
    	return cnt;
    }
   

    /**************************************************/
    /*             TREENODE BUSINESS METHODS          */
    /**************************************************/
    


    /**
     * populate cache if necessary.
     */
    public void populateIfNull(Retryable retryable)
    {
    	// A null field means "not loaded". The model is asked with null criteria and the given
    	// retryable.
    	if (children == null)
    		children = getModel().getChildren(null, retryable);
    }
    
    
    /**
     * The next access reloads the children from the model.
     */
    public void flushCache()
    {
    	children = null;
    	super.children = null;
    }
    
    public ObjectCollection getChildren()
    {
    	populateIfNull(retryable);
    	return children;
    }
    
    
  	/**
	 * Get child.
	 * @param index index of child.
	 * @return child tree node.
	 */
	public TreeNode getChildAt(int index)
	{
		NavTreeNode child;
        populateIfNull(retryable);
	    // Wrapper nodes are built once per index and kept until the cache is flushed, or until
	    // the object at the index changes. index must be within the loaded list.
	    NavTreeObject object = (NavTreeObject)children.getObjects().elementAt(index);
	    if (super.children == null)
	        super.children = new Vector();
	    super.children.setSize(children.getObjects().size());
	    child = (NavTreeNode) super.children.elementAt(index);
	    if (child == null || child.getModel() != object)
	    {
	        child = new NavTreeNode(object, retryable, null);
	        child.setParent(this);
	        super.children.setElementAt(child, index);
	    }
    	return child;
	}
	
	
	/**
	 * expand(true) returns false while an expansion is in progress. expand(false) clears the guard
	 * and always returns true, so each successful enter needs a matching exit.
	 */
	public synchronized boolean expand(boolean enter)
	{
		if(isExpanding && enter)
			return false;
		else if(!enter)
		{
			isExpanding = false;
			return true;
		}
		else
		{
			isExpanding = true;
			return true;
		}
		
	}


}
