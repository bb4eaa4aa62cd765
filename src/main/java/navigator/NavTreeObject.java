package navigator;

import common.Retryable;

/**
 * A navigator Tree Object is a type of object in the 
 * navigator tree object hierarchy.  
 *
 *
 */
public interface NavTreeObject extends NavObject
{

	/**
	 * Get the children objects.
	 * @param filterCriteria criteria to filter the children.  Can be null.
	 * @return children object collection.
	 */
	public ObjectCollection getChildren(NavFilterCriteria filterCriteria, Retryable r);
	/**
	 * Same as the two-argument form with an extra flag. NavTreeNode calls only the two-argument
	 * form.
	 */
	public ObjectCollection getChildren(NavFilterCriteria filterCriteria, Retryable r, boolean suppressDialog);
	/**
	 * is this a leaf
	 * @return boolean - true / false.
	 */
    public boolean isLeaf();
  
	/**
	 * is this a prefilter candidate
	 * @return boolean - true / false.
	 */
	public boolean isPrefilterCandidate();
  
	/**
	 * Get Object fully qualified name
	 * @return String 
	 */
	public String getFullName();
	
	// provide cached reference to containing TreeNode
	public void setParentTreeObject(NavTreeObject parentTreeObject);

	/**
	 * Returns whatever setParentTreeObject last stored. It is not derived from the tree.
	 */
	public NavTreeObject getParentTreeObject();

}
