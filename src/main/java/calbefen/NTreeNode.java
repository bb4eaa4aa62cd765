/*
 * Tree node holding an arbitrary id, its parent link and a vector of child nodes; addChild creates
 * and links a child in one step.
 */
package calbefen;

import java.util.Vector;

public class NTreeNode
{
	private Object id;				 // this node's id
	private Vector children;		 // vector containing childrens' NTreeNodes
	private NTreeNode parent;		 // parent node or null for root
	public NTreeNode(NTreeNode parent, Object id)
	{
		children = new Vector();
		this.id = id;
		this.parent = parent;
	}
	public Object id()
	{
		return(id);
	}
	public NTreeNode getParent()
	{
		return(parent);
	}
	public Vector getChildren()
	{
		return(children);
	}
	public NTreeNode addChild(Object id)
	{
	NTreeNode childNode = new NTreeNode(this, id);
		children.addElement(childNode);
		return(childNode);
	}
	public boolean removeChild(NTreeNode childNode)
	{
		// Node equality here is identity, and Vector removes only the first match.
		return(children.removeElement(childNode));
	}
	public boolean isLeaf()
	{
		if (children.size() == 0)
			return(true);
		return(false);
	}
}
