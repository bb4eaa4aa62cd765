/*
 * Stand-in for the outside library class com.ibm.jgraph.ResizableDecoration, written from the
 * program's callers (zallatec.SchemaModelerNode): the marks drawn around a selected object,
 * whose handles can resize the object when resizing is enabled.
 */
package com.ibm.jgraph;

import java.awt.Graphics2D;
import java.awt.Rectangle;

public abstract class ResizableDecoration
{
	private boolean widthResizing = true;
	private boolean heightResizing = true;
	/** The object this decoration was last drawn around. */
	GraphicObject owner;

	public void setWidthResizingEnabled(boolean b)
	{
		widthResizing = b;
	}

	public void setHeightResizingEnabled(boolean b)
	{
		heightResizing = b;
	}

	boolean isWidthResizingEnabled()
	{
		return widthResizing;
	}

	boolean isHeightResizingEnabled()
	{
		return heightResizing;
	}

	/** Draws the decoration again around its object, after the object changed. */
	public void validate()
	{
		if (owner != null)
		{
			GraphCanvas c = owner.getGraphCanvas();
			if (c != null)
				c.repaint();
		}
	}

	/** Draws the decoration around an object whose view bounds are r. */
	abstract void paint(Graphics2D g, GraphicObject o, Rectangle r);

	/**
	 * The handle at view point (x, y) for an object whose view bounds are r: a bit mask of
	 * GraphCanvas.LEFT, RIGHT, TOP and BOTTOM for the edges it moves, or 0 for none.
	 */
	abstract int handleAt(GraphicObject o, Rectangle r, int x, int y);
}
