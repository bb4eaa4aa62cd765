package com.ibm.db2.tools.cc.navigator;

/**
 * An object of the navigator tree a plug-in adds menu actions to. It matches the tree objects of
 * the same type whose fully qualified name equals getName(); a null name matches every object of
 * the type.
 */
public interface CCObject
{
	/**
	 * Return the fully qualified name of the object, or null for all objects of the type.
	 */
	public String getName();

	/**
	 * Return the object type (the navigator's plug-in object type).
	 */
	public int getType();

	/**
	 * Return the actions added to the popup menu of the object.
	 */
	public CCMenuAction[] getMenuActions();

	/**
	 * Return false to remove the navigator's own alter actions from the object.
	 */
	public boolean isEditable();

	/**
	 * Return false to remove the navigator's own configure actions from the object.
	 */
	public boolean isConfigurable();
}
