/*
 * Stand-in for the outside library class com.ibm.jgraph.BoxDecoration, written from the program's
 * callers (zallatec.ModelerCanvas, SchemaModelerCanvas, SchemaModelerNode): square handles at the
 * corners and edge middles of a selected object (at the ends and bend points of a selected link),
 * optionally joined by a box outline.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

public class BoxDecoration extends ResizableDecoration
{
	private final Dimension handle;
	private final boolean outline;
	private Color fillColor = Color.black;

	/**
	 * @param handleSize size of each handle, in pixels
	 * @param outline whether a box is drawn around the object as well
	 */
	public BoxDecoration(Dimension handleSize, boolean outline)
	{
		this.handle = new Dimension(handleSize);
		this.outline = outline;
	}

	public void setFillColor(Color c)
	{
		fillColor = c;
	}

	/** The handle centres with the edges each one moves. */
	private int[][] handles(GraphicObject o, Rectangle r)
	{
		if (o instanceof LinkObject)
		{
			Point[] p = ((LinkObject) o).viewPointsCopy();
			int[][] h = new int[p.length][];
			for (int i = 0; i < p.length; i++)
				h[i] = new int[] { p[i].x, p[i].y, 0 };
			return h;
		}
		int x0 = r.x, x1 = r.x + r.width / 2, x2 = r.x + r.width;
		int y0 = r.y, y1 = r.y + r.height / 2, y2 = r.y + r.height;
		int L = GraphCanvas.LEFT, R = GraphCanvas.RIGHT, T = GraphCanvas.TOP, B = GraphCanvas.BOTTOM;
		return new int[][] { { x0, y0, L | T }, { x1, y0, T }, { x2, y0, R | T }, { x2, y1, R }, { x2, y2, R | B },
			{ x1, y2, B }, { x0, y2, L | B }, { x0, y1, L } };
	}

	void paint(Graphics2D g, GraphicObject o, Rectangle r)
	{
		owner = o;
		if (outline && !(o instanceof LinkObject))
		{
			g.setColor(fillColor);
			g.drawRect(r.x, r.y, r.width - 1, r.height - 1);
		}
		int[][] h = handles(o, r);
		for (int i = 0; i < h.length; i++)
		{
			int x = h[i][0] - handle.width / 2;
			int y = h[i][1] - handle.height / 2;
			g.setColor(fillColor);
			g.fillRect(x, y, handle.width, handle.height);
			g.setColor(GraphicObject.getDefaultSelectedColor());
			g.drawRect(x - 1, y - 1, handle.width + 1, handle.height + 1);
		}
	}

	int handleAt(GraphicObject o, Rectangle r, int x, int y)
	{
		if (o instanceof LinkObject)
			return 0;
		int[][] h = handles(o, r);
		for (int i = 0; i < h.length; i++)
		{
			int mask = h[i][2];
			if ((mask & (GraphCanvas.LEFT | GraphCanvas.RIGHT)) != 0 && !isWidthResizingEnabled())
				mask &= ~(GraphCanvas.LEFT | GraphCanvas.RIGHT);
			if ((mask & (GraphCanvas.TOP | GraphCanvas.BOTTOM)) != 0 && !isHeightResizingEnabled())
				mask &= ~(GraphCanvas.TOP | GraphCanvas.BOTTOM);
			if (mask == 0)
				continue;
			if (Math.abs(x - h[i][0]) <= handle.width / 2 + 2 && Math.abs(y - h[i][1]) <= handle.height / 2 + 2)
				return mask;
		}
		return 0;
	}
}
