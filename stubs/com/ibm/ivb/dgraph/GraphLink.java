/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.GraphLink, written from the
 * program's callers (explain.VEGraphPanel, VEPrintDialog): a straight line between two nodes of a
 * Graph, with an optional mark at either end.
 */
package com.ibm.ivb.dgraph;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

public class GraphLink extends GraphObject
{
	private static GraphLinkDecoration defaultSourceDecoration;
	private static GraphLinkDecoration defaultTargetDecoration = new GraphLinkDecoration(GraphLinkDecoration.ARROW, 1);

	private final GraphNode source;
	private final GraphNode target;
	private final GraphLinkDecoration sourceDecoration = defaultSourceDecoration;
	private final GraphLinkDecoration targetDecoration = defaultTargetDecoration;

	public GraphLink(GraphNode source, GraphNode target)
	{
		this.source = source;
		this.target = target;
	}

	/** Mark at the source end of links made after this call; null for none. */
	public static void setDefaultSourceDecoration(GraphLinkDecoration d)
	{
		defaultSourceDecoration = d;
	}

	/** Mark at the target end of links made after this call; null for none. */
	public static void setDefaultTargetDecoration(GraphLinkDecoration d)
	{
		defaultTargetDecoration = d;
	}

	public GraphNode getSourceNode()
	{
		return source;
	}

	public GraphNode getTargetNode()
	{
		return target;
	}

	/**
	 * Draws the line between the edges of the two nodes, along the line joining their centres.
	 */
	public void paint(Graphics g, FontMetrics fm, double zoom)
	{
		Point[] ends = ends();
		g.setColor(Color.black);
		g.drawLine(ends[0].x, ends[0].y, ends[1].x, ends[1].y);
		if (sourceDecoration != null)
			sourceDecoration.paint(g, ends[0], ends[1], zoom);
		if (targetDecoration != null)
			targetDecoration.paint(g, ends[1], ends[0], zoom);
	}

	private Point[] ends()
	{
		Rectangle s = source.getBounds();
		Rectangle t = target.getBounds();
		Point sc = new Point(s.x + s.width / 2, s.y + s.height / 2);
		Point tc = new Point(t.x + t.width / 2, t.y + t.height / 2);
		return new Point[] { edge(s, sc, tc), edge(t, tc, sc) };
	}

	/** Where the line from the centre c of r towards p leaves r. */
	static Point edge(Rectangle r, Point c, Point p)
	{
		double dx = p.x - c.x;
		double dy = p.y - c.y;
		if (dx == 0 && dy == 0)
			return new Point(c);
		double tx = dx == 0 ? Double.MAX_VALUE : (r.width / 2.0) / Math.abs(dx);
		double ty = dy == 0 ? Double.MAX_VALUE : (r.height / 2.0) / Math.abs(dy);
		double t = Math.min(Math.min(tx, ty), 1.0);
		return new Point((int) Math.round(c.x + dx * t), (int) Math.round(c.y + dy * t));
	}

	boolean hits(Point p)
	{
		Point[] e = ends();
		return java.awt.geom.Line2D.ptSegDist(e[0].x, e[0].y, e[1].x, e[1].y, p.x, p.y) <= 3;
	}
}
