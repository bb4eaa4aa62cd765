package com.ibm.db2.tools.cc.navigator;

/**
 * A navigator plug-in. The navigator loads each plug-in class named in its plug-in list (see
 * navigator.PluginRepository), asks it for the objects it adds menu actions to and for its
 * toolbar actions.
 */
public interface CCExtension
{
	/**
	 * Return the objects this plug-in adds menu actions to.
	 */
	public CCObject[] getObjects();

	/**
	 * Return the actions this plug-in adds to the navigator toolbar.
	 */
	public CCToolbarAction[] getToolbarActions();
}
