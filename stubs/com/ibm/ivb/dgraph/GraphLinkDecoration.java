/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.GraphLinkDecoration, written from the
 * program's callers (explain.VEGraphPanel): the mark drawn at one end of a link.
 */
package com.ibm.ivb.dgraph;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;

public class GraphLinkDecoration
{
	/** A circle on the end point. */
	static final int CIRCLE = 1;
	/** A diamond on the end point. */
	static final int DIAMOND = 2;
	/** An arrow head whose tip is the end point. */
	static final int ARROW = 3;

	/** Size of the mark, in graph units at zoom 1. */
	private static final int SIZE = 9;

	private final int type;
	private final boolean filled;

	/**
	 * @param type 1 circle, 2 diamond, 3 arrow head
	 * @param fill 1 for a filled mark, 0 for an outline
	 */
	public GraphLinkDecoration(int type, int fill)
	{
		this.type = type;
		this.filled = fill != 0;
	}

	/**
	 * Draws the mark at tip, turned to face away from the point the link comes from.
	 */
	void paint(Graphics g, Point tip, Point from, double zoom)
	{
		double dx = tip.x - from.x;
		double dy = tip.y - from.y;
		double len = Math.sqrt(dx * dx + dy * dy);
		if (len == 0)
			return;
		double ux = dx / len;
		double uy = dy / len;
		double s = SIZE * zoom;
		if (type == CIRCLE)
		{
			int d = (int) s;
			int cx = (int) (tip.x - ux * s / 2);
			int cy = (int) (tip.y - uy * s / 2);
			if (filled)
				g.fillOval(cx - d / 2, cy - d / 2, d, d);
			else
				g.drawOval(cx - d / 2, cy - d / 2, d, d);
			return;
		}
		Polygon p = new Polygon();
		if (type == DIAMOND)
		{
			p.addPoint(tip.x, tip.y);
			p.addPoint((int) (tip.x - ux * s / 2 - uy * s / 3), (int) (tip.y - uy * s / 2 + ux * s / 3));
			p.addPoint((int) (tip.x - ux * s), (int) (tip.y - uy * s));
			p.addPoint((int) (tip.x - ux * s / 2 + uy * s / 3), (int) (tip.y - uy * s / 2 - ux * s / 3));
		}
		else
		{
			p.addPoint(tip.x, tip.y);
			p.addPoint((int) (tip.x - ux * s - uy * s / 2), (int) (tip.y - uy * s + ux * s / 2));
			p.addPoint((int) (tip.x - ux * s + uy * s / 2), (int) (tip.y - uy * s - ux * s / 2));
		}
		if (filled)
			g.fillPolygon(p);
		else
			g.drawPolygon(p);
	}
}
