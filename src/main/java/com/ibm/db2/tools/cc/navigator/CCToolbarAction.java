/*
 * Pairs a toolbar button's hover help text and optional icon with the handler whose action command
 * names the selected object.
 */
package com.ibm.db2.tools.cc.navigator;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;

/**
 * A toolbar action of a plug-in. The action command of the event is the fully qualified name of
 * the object selected in the navigator, if any.
 */
public interface CCToolbarAction
{
	/**
	 * Return the hover help text of the toolbar button.
	 */
	public String getHoverHelpText();

	/**
	 * Return the button icon, or null.
	 */
	public ImageIcon getIcon();

	public void actionPerformed(ActionEvent e);
}
