/*
 * Stand-in for the outside library class com.ibm.jgraph.MoveEvent, written from the program's
 * callers (zallatec.ModelerCanvas): a step of the user dragging objects - 0 the drag started,
 * 1 the objects are being moved, 2 the drag ended.
 */
package com.ibm.jgraph;

import java.util.EventObject;

public class MoveEvent extends EventObject
{
	static final int STARTED = 0;
	static final int MOVING = 1;
	static final int ENDED = 2;

	private final int type;
	private final GraphicObject[] objects;
	private final int dx;
	private final int dy;

	MoveEvent(GraphCanvas canvas, int type, GraphicObject[] objects, int dx, int dy)
	{
		super(canvas);
		this.type = type;
		this.objects = objects;
		this.dx = dx;
		this.dy = dy;
	}

	public int getEventType()
	{
		return type;
	}

	/** The objects dragged. */
	GraphicObject[] getObjects()
	{
		return objects;
	}

	/** How far they were dragged since the start, in model units. */
	int getDeltaX()
	{
		return dx;
	}

	int getDeltaY()
	{
		return dy;
	}

	GraphCanvas getGraphCanvas()
	{
		return (GraphCanvas) getSource();
	}
}
