/*
 * Stand-in for the outside library class com.ibm.jgraph.LinkObject, written from the program's
 * callers (zallatec.ElementLink, LocalLinkObject, SchemaModelerLink, the link factories and
 * ModelerCanvas): a line on a GraphCanvas from a source object to a target object, through any
 * bend points, with an optional mark at its target end. When terminals are set, the line runs between
 * the terminals' centres; otherwise it runs between the edges of the two objects.
 */
package com.ibm.jgraph;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;
import java.util.Vector;

public class LinkObject extends GraphicObject
{
	/** How near (in pixels) a press must be to the line to hit it. */
	private static final int HIT = 4;

	private final GraphicObject source;
	private final GraphicObject target;
	private GraphicObject sourceTerminal;
	private GraphicObject targetTerminal;
	private LinkDecorationObject targetDecoration;
	/** Bend points in canvas model coordinates. */
	private Vector bendPoints = new Vector();
	/** Where the label is, in canvas model coordinates, or null for the middle of the line. */
	private Point labelLocation;
	private int thickness = 1;
	private Color lineColor = Color.black;
	private Color fillColor = Color.black;
	private Color borderColor = Color.black;
	private Color textColor = Color.black;
	private Color selectedColor = Color.blue;
	/** The line's points in view coordinates, as last placed. */
	private Point[] viewPoints = new Point[0];

	public LinkObject(GraphicObject source, GraphicObject target)
	{
		this.source = source;
		this.target = target;
		setOpaque(false);
	}

	public GraphicObject getSourceNode()
	{
		return source;
	}

	public GraphicObject getTargetNode()
	{
		return target;
	}

	/** The terminal (a part of the source object) the line starts at. */
	public void setSourceTerminal(GraphicObject t)
	{
		sourceTerminal = t;
		relink();
	}

	/** The terminal (a part of the target object) the line ends at. */
	public void setTargetTerminal(GraphicObject t)
	{
		targetTerminal = t;
		relink();
	}

	public GraphicObject getSourceTerminal()
	{
		return sourceTerminal;
	}

	public GraphicObject getTargetTerminal()
	{
		return targetTerminal;
	}

	/** The mark at the target end, or null. */
	public void setTargetDecoration(LinkDecorationObject d)
	{
		targetDecoration = d;
		relink();
	}

	/**
	 * @param line colour of the line
	 * @param fill fill colour of the end marks
	 * @param border outline colour of the end marks
	 * @param text colour of the label
	 * @param selected colour of the line and marks while the link is selected
	 */
	public void setColors(Color line, Color fill, Color border, Color text, Color selected)
	{
		lineColor = line;
		fillColor = fill;
		borderColor = border;
		textColor = text;
		selectedColor = selected;
		repaint();
	}

	public void setLineThickness(int t)
	{
		thickness = Math.max(1, t);
		relink();
	}

	/** The bend points, as Points in canvas model coordinates. */
	public Vector getBendPoints()
	{
		return (Vector) bendPoints.clone();
	}

	public void setBendPoints(Vector v)
	{
		bendPoints = v == null ? new Vector() : (Vector) v.clone();
		relink();
	}

	/** Where the link's label is (the middle of the line unless it was moved). */
	public Point getModelLocation()
	{
		if (labelLocation != null)
			return new Point(labelLocation);
		Point2[] p = modelPoints();
		if (p.length < 2)
			return new Point(0, 0);
		return new Point((int) Math.round((p[0].x + p[p.length - 1].x) / 2), (int) Math.round((p[0].y + p[p.length - 1].y) / 2));
	}

	public void setModelLocation(Point p)
	{
		labelLocation = p == null ? null : new Point(p);
		repaint();
	}

	public void setModelOriginLocation(Point p)
	{
		setModelLocation(p);
	}

	/** The bounds of the line, in canvas model coordinates. */
	public Rectangle getModelBounds()
	{
		Point2[] p = modelPoints();
		if (p.length == 0)
			return new Rectangle();
		double x0 = p[0].x, y0 = p[0].y, x1 = x0, y1 = y0;
		for (int i = 1; i < p.length; i++)
		{
			x0 = Math.min(x0, p[i].x);
			y0 = Math.min(y0, p[i].y);
			x1 = Math.max(x1, p[i].x);
			y1 = Math.max(y1, p[i].y);
		}
		return new Rectangle((int) Math.floor(x0), (int) Math.floor(y0), (int) Math.ceil(x1 - x0), (int) Math.ceil(y1 - y0));
	}

	public double getModelX()
	{
		return getModelBounds().x;
	}

	public double getModelY()
	{
		return getModelBounds().y;
	}

	public double getModelWidth()
	{
		return getModelBounds().width;
	}

	public double getModelHeight()
	{
		return getModelBounds().height;
	}

	Rectangle absoluteModelBounds()
	{
		return getModelBounds();
	}

	/** Places the link again after its ends moved. */
	void relink()
	{
		GraphCanvas c = getGraphCanvas();
		if (c != null)
			c.place(this);
	}

	void geometryChanged()
	{
		relink();
	}

	/** The end point at one end: a terminal's centre, or where the line leaves the object. */
	private Point2 end(GraphicObject node, GraphicObject terminal, Point2 toward)
	{
		GraphicObject t = terminal != null ? terminal : (node instanceof LinkTerminalObject ? node : null);
		if (t != null)
		{
			Point2 o = t.parentOrigin();
			return new Point2(o.x + t.getModelCenterX(), o.y + t.getModelCenterY());
		}
		Rectangle r = node.absoluteModelBounds();
		double cx = r.x + r.width / 2.0;
		double cy = r.y + r.height / 2.0;
		if (toward == null)
			return new Point2(cx, cy);
		double dx = toward.x - cx;
		double dy = toward.y - cy;
		if (dx == 0 && dy == 0)
			return new Point2(cx, cy);
		double tx = dx == 0 ? Double.MAX_VALUE : (r.width / 2.0) / Math.abs(dx);
		double ty = dy == 0 ? Double.MAX_VALUE : (r.height / 2.0) / Math.abs(dy);
		double f = Math.min(Math.min(tx, ty), 1.0);
		return new Point2(cx + dx * f, cy + dy * f);
	}

	private static Point2 centre(GraphicObject node, GraphicObject terminal)
	{
		GraphicObject t = terminal != null ? terminal : node;
		Rectangle r = t.absoluteModelBounds();
		return new Point2(r.x + r.width / 2.0, r.y + r.height / 2.0);
	}

	/** The line's points in canvas model coordinates: start, bend points, end. */
	Point2[] modelPoints()
	{
		if (source == null || target == null)
			return new Point2[0];
		Vector bends = new Vector();
		for (int i = 0; i < bendPoints.size(); i++)
		{
			Point p = (Point) bendPoints.elementAt(i);
			bends.addElement(new Point2(p.x, p.y));
		}
		if (bends.isEmpty())
		{
			Point2 arc = arcPoint();
			if (arc != null)
				bends.addElement(arc);
		}
		Point2 firstToward = bends.isEmpty() ? centre(target, targetTerminal) : (Point2) bends.firstElement();
		Point2 lastToward = bends.isEmpty() ? centre(source, sourceTerminal) : (Point2) bends.lastElement();
		Point2[] p = new Point2[bends.size() + 2];
		p[0] = end(source, sourceTerminal, firstToward);
		for (int i = 0; i < bends.size(); i++)
			p[i + 1] = (Point2) bends.elementAt(i);
		p[p.length - 1] = end(target, targetTerminal, lastToward);
		return p;
	}

	/**
	 * With NARC links enabled, links joining the same two objects are drawn as separate arcs:
	 * each gets a bend point beside the middle of the straight line.
	 */
	private Point2 arcPoint()
	{
		GraphCanvas c = getGraphCanvas();
		if (c == null || !c.isNarcLinksEnabled())
			return null;
		Vector same = c.parallelLinks(this);
		if (same.size() < 2)
			return null;
		int i = same.indexOf(this);
		double offset = (i - (same.size() - 1) / 2.0) * 20;
		if (offset == 0)
			return null;
		Point2 a = centre(source, sourceTerminal);
		Point2 b = centre(target, targetTerminal);
		double dx = b.x - a.x;
		double dy = b.y - a.y;
		double len = Math.sqrt(dx * dx + dy * dy);
		if (len == 0)
			return null;
		// Same side for both directions of travel: measure from the object found first.
		if (c.isReversed(this))
			offset = -offset;
		return new Point2((a.x + b.x) / 2 - dy / len * offset, (a.y + b.y) / 2 + dx / len * offset);
	}

	/** Room around the line for its thickness and end marks, in model units. */
	int margin()
	{
		int m = thickness + HIT;
		if (targetDecoration != null)
			m = Math.max(m, targetDecoration.reach());
		return m + 2;
	}

	/** Notes the line's view points after the canvas placed the link at bounds. */
	void setViewPoints(Point[] p)
	{
		viewPoints = p;
	}

	Point[] viewPointsCopy()
	{
		return viewPoints.clone();
	}

	/** Whether (x, y), relative to this component, is near the line. */
	public boolean contains(int x, int y)
	{
		for (int i = 0; i + 1 < viewPoints.length; i++)
		{
			Point a = viewPoints[i];
			Point b = viewPoints[i + 1];
			if (Line2D.ptSegDist(a.x - getX(), a.y - getY(), b.x - getX(), b.y - getY(), x, y) <= HIT + thickness)
				return true;
		}
		return false;
	}

	protected void paintComponent(Graphics g)
	{
		if (viewPoints.length < 2)
			return;
		Graphics2D g2 = (Graphics2D) g.create();
		try
		{
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2.translate(-getX(), -getY());
			double z = zoom();
			boolean sel = isSelected();
			g2.setColor(sel ? selectedColor : lineColor);
			g2.setStroke(new BasicStroke((float) Math.max(1.0, thickness * z)));
			for (int i = 0; i + 1 < viewPoints.length; i++)
				g2.drawLine(viewPoints[i].x, viewPoints[i].y, viewPoints[i + 1].x, viewPoints[i + 1].y);
			g2.setStroke(new BasicStroke(1f));
			int n = viewPoints.length;
			if (targetDecoration != null)
				targetDecoration.paint(g2, viewPoints[n - 1], viewPoints[n - 2], z, sel ? selectedColor : fillColor, sel ? selectedColor : borderColor);
			String text = getLabel();
			if (text != null && text.length() > 0)
			{
				GraphCanvas c = getGraphCanvas();
				Point p = c != null ? c.transformToView(getModelLocation()) : getModelLocation();
				g2.setColor(textColor);
				g2.drawString(text, p.x, p.y);
			}
		}
		finally
		{
			g2.dispose();
		}
	}
}
