/*
 * Stand-in for the outside library class com.ibm.jgraph.RectObject, written from the program's
 * callers (zallatec.JSlottedNode, MapLinkTerminal, SchemaModelerLinkTerminal): a rectangle on a
 * GraphCanvas, filled and outlined as its fill style says.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;

public class RectObject extends GraphicObject
{
	/** Fill style bits: draw the outline, fill the inside. */
	static final int OUTLINE = 1;
	static final int FILL = 2;

	private int fill = OUTLINE;
	private Color color = Color.white;

	/**
	 * @param location model origin, or null for (0, 0)
	 * @param size model size
	 */
	public RectObject(Point location, Dimension size)
	{
		super(null, location, size);
	}

	RectObject(String label, Point location, Dimension size)
	{
		super(label, location, size);
	}

	/** 0 nothing, 1 outline only, 2 fill only, 3 fill and outline. */
	public void setFill(int style)
	{
		fill = style;
		repaint();
	}

	/** The fill colour. */
	public void setColor(Color c)
	{
		color = c;
		repaint();
	}

	Color getColor()
	{
		return color;
	}

	void paintObject(Graphics2D g)
	{
		int w = (int) Math.round(getModelWidth());
		int h = (int) Math.round(getModelHeight());
		if ((fill & FILL) != 0 && color != null)
		{
			g.setColor(color);
			g.fillRect(0, 0, w, h);
		}
		if ((fill & OUTLINE) != 0 && getBorder() == null)
		{
			g.setColor(getForeground() != null ? getForeground() : Color.black);
			g.drawRect(0, 0, w - 1, h - 1);
		}
	}
}
