/*
 * Pairs a popup menu text with the handler that receives the chosen object's fully qualified name
 * as its action command.
 */
package com.ibm.db2.tools.cc.navigator;

import java.awt.event.ActionEvent;

/**
 * A popup menu action of a plug-in. The action command of the event is the fully qualified name
 * of the object the action was chosen on.
 */
public interface CCMenuAction
{
	/**
	 * Return the menu text.
	 */
	public String getMenuText();

	public void actionPerformed(ActionEvent e);
}
