/*
 * Stand-in for the outside library class com.ibm.jgraph.LinkCreateEvent, written from the
 * program's callers (zallatec link create monitors, SchemaModelerNode): one step of a link being
 * drawn - 1 pressed on the start object, 2 released on the end object, 3 drawing ended or was
 * cancelled.
 */
package com.ibm.jgraph;

import java.awt.Point;
import java.util.EventObject;

public class LinkCreateEvent extends EventObject
{
	static final int START = 1;
	static final int END = 2;
	static final int DONE = 3;

	private final int type;
	private final GraphicObject item;
	private final Point location;

	LinkCreateEvent(GraphCanvas canvas, int type, GraphicObject item, Point location)
	{
		super(canvas);
		this.type = type;
		this.item = item;
		this.location = location == null ? null : new Point(location);
	}

	public int getEventType()
	{
		return type;
	}

	/** The object under the mouse (the start object, or the end object), or null. */
	public GraphicObject getItem()
	{
		return item;
	}

	/** The mouse position, in the canvas's view coordinates. */
	public Point getLocation()
	{
		return location == null ? null : new Point(location);
	}

	GraphCanvas getGraphCanvas()
	{
		return (GraphCanvas) getSource();
	}
}
