/*
 * Stand-in for the outside library class com.ibm.jgraph.LinkDecorationObject, written from the
 * program's callers (zallatec.DataLinkFactory, MapLinkFactory, ProcessModelerObjectCreation): the
 * mark drawn at one end of a link.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Polygon;

public class LinkDecorationObject
{
	/** Kinds of mark. */
	static final int NONE = 0;
	static final int CIRCLE = 1;
	static final int SQUARE = 2;
	static final int OPEN_ARROW = 3;
	static final int ARROW = 4;
	static final int DIAMOND = 5;

	/** Length along the line and width across it, in model units. */
	private static Dimension defaultSize = new Dimension(8, 8);

	private final int type;
	private final int offset;
	private final Dimension size;

	/**
	 * @param type 0 none, 1 circle, 2 square, 3 open arrow head, 4 filled arrow head, 5 diamond
	 * @param offset how far back from the end of the line the mark's tip sits, in model units
	 */
	public LinkDecorationObject(int type, int offset)
	{
		this.type = type;
		this.offset = offset;
		this.size = new Dimension(defaultSize);
	}

	/** Size (width across the line, length along it) of marks made after this call. */
	public static void setDefaultSize(Dimension d)
	{
		defaultSize = new Dimension(d);
	}

	/** How far the mark reaches from the end point, in model units. */
	int reach()
	{
		return offset + Math.max(size.width, size.height);
	}

	/**
	 * Draws the mark at the end point tip of a line coming from the point from (view
	 * coordinates).
	 */
	void paint(Graphics2D g, Point tip, Point from, double zoom, Color fill, Color border)
	{
		double dx = tip.x - from.x;
		double dy = tip.y - from.y;
		double len = Math.sqrt(dx * dx + dy * dy);
		if (len == 0 || type == NONE)
			return;
		double ux = dx / len;
		double uy = dy / len;
		double l = size.height * zoom;
		double w = size.width * zoom / 2;
		double tx = tip.x - ux * offset * zoom;
		double ty = tip.y - uy * offset * zoom;
		if (type == CIRCLE || type == SQUARE)
		{
			int d = (int) Math.round(l);
			int cx = (int) Math.round(tx - ux * l / 2);
			int cy = (int) Math.round(ty - uy * l / 2);
			g.setColor(fill);
			if (type == CIRCLE)
				g.fillOval(cx - d / 2, cy - d / 2, d, d);
			else
				g.fillRect(cx - d / 2, cy - d / 2, d, d);
			g.setColor(border);
			if (type == CIRCLE)
				g.drawOval(cx - d / 2, cy - d / 2, d, d);
			else
				g.drawRect(cx - d / 2, cy - d / 2, d, d);
			return;
		}
		Polygon p = new Polygon();
		p.addPoint((int) Math.round(tx), (int) Math.round(ty));
		if (type == DIAMOND)
		{
			p.addPoint((int) Math.round(tx - ux * l / 2 - uy * w), (int) Math.round(ty - uy * l / 2 + ux * w));
			p.addPoint((int) Math.round(tx - ux * l), (int) Math.round(ty - uy * l));
			p.addPoint((int) Math.round(tx - ux * l / 2 + uy * w), (int) Math.round(ty - uy * l / 2 - ux * w));
		}
		else
		{
			p.addPoint((int) Math.round(tx - ux * l - uy * w), (int) Math.round(ty - uy * l + ux * w));
			p.addPoint((int) Math.round(tx - ux * l + uy * w), (int) Math.round(ty - uy * l - ux * w));
		}
		if (type != OPEN_ARROW)
		{
			g.setColor(fill);
			g.fillPolygon(p);
			g.setColor(border);
			g.drawPolygon(p);
		}
		else
		{
			g.setColor(border);
			g.drawLine(p.xpoints[1], p.ypoints[1], p.xpoints[0], p.ypoints[0]);
			g.drawLine(p.xpoints[2], p.ypoints[2], p.xpoints[0], p.ypoints[0]);
		}
	}
}
