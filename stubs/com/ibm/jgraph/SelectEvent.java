/*
 * Stand-in for the outside library class com.ibm.jgraph.SelectEvent, written from the program's
 * callers (zallatec.ModelerCanvas, SchemaModelerSelectMonitor): a selection step - 0 the user
 * pressed on an object (or on the empty canvas) and the selection is to follow, 1 the selection
 * was changed by a program call.
 */
package com.ibm.jgraph;

import java.util.EventObject;

public class SelectEvent extends EventObject
{
	static final int PRESS = 0;
	static final int CHANGED = 1;

	private final int type;
	private final GraphicObject item;
	private final boolean toggle;

	SelectEvent(GraphCanvas canvas, int type, GraphicObject item, boolean toggle)
	{
		super(canvas);
		this.type = type;
		this.item = item;
		this.toggle = toggle;
	}

	public int getEventType()
	{
		return type;
	}

	/** The object pressed on, or null for the empty canvas. */
	public GraphicObject getItem()
	{
		return item;
	}

	/** Whether the press adds the object to the selection or takes it out (Ctrl held). */
	boolean isToggle()
	{
		return toggle;
	}

	GraphCanvas getGraphCanvas()
	{
		return (GraphCanvas) getSource();
	}
}
