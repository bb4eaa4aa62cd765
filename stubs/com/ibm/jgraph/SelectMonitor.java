/*
 * Stand-in for the outside library class com.ibm.jgraph.SelectMonitor, written from the program's
 * callers (zallatec.ModelerCanvas, SchemaModelerSelectMonitor): the listener that selects what
 * the user presses on. A canvas with no select listener does not select on presses.
 */
package com.ibm.jgraph;

import java.util.Vector;

public class SelectMonitor
{
	public SelectMonitor()
	{
	}

	/**
	 * A press on an object selects it alone (with Ctrl, adds it or takes it out); a press on an
	 * object already selected keeps the selection, so that it can be moved; a press on the empty
	 * canvas clears the selection. Selection changes made by program calls need no action.
	 */
	public void selectStateChanged(SelectEvent e)
	{
		if (e.getEventType() != SelectEvent.PRESS)
			return;
		GraphCanvas c = e.getGraphCanvas();
		GraphicObject item = e.getItem();
		Vector sel = c.selection();
		if (item == null)
		{
			if (!e.isToggle())
				sel.removeAllElements();
		}
		else if (e.isToggle())
		{
			if (sel.contains(item))
				sel.removeElement(item);
			else
				sel.addElement(item);
		}
		else if (!sel.contains(item))
		{
			sel.removeAllElements();
			sel.addElement(item);
		}
		c.applySelection(sel);
	}
}
