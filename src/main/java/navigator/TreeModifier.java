package navigator;

/**
 * Changes the visible part of a navigator tree: which objects are leaves and which children
 * are shown.
 */
public interface TreeModifier
{
	/**
	 * Return true if the object is shown as a leaf.
	 */
	public boolean isLeaf(NavTreeObject object);

	/**
	 * Return the children of parent that are shown.
	 */
	public ObjectCollection filterChildren(NavTreeObject parent, ObjectCollection children);
}
