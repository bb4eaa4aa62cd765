/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.GraphNode, written from the
 * program's callers (explain.VEGraphNode and its subclasses, VEGraphPanel, VEPrintDialog): a
 * labelled box in a Graph's tree. Its bounds are set by the graph's layout (position) and by
 * calculateSize (size).
 */
package com.ibm.ivb.dgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class GraphNode extends GraphObject
{
	private static Color defaultLabelColor = Color.black;
	private static Color defaultSelectedLabelColor = Color.white;

	/** Side of the expand box, at zoom 1. */
	static final int BOX = 8;

	Color labelColor = defaultLabelColor;
	Color selectedLabelColor = defaultSelectedLabelColor;

	private final GraphLabel label;
	private final Rectangle bounds = new Rectangle();
	private final Dimension minimumSize = new Dimension(0, 0);
	private int hgap = 6;
	private int vgap = 4;
	private boolean expandable = true;
	private boolean expanded = true;
	private boolean selected;

	/** Tree links kept by the graph. */
	GraphNode parent;
	final Vector children = new Vector();

	public GraphNode(String text)
	{
		label = new GraphLabel(this, text);
	}

	/** Label colour of nodes made after this call. */
	public static void setDefaultLabelColor(Color c)
	{
		defaultLabelColor = c;
	}

	/** Label colour of selected nodes made after this call. */
	public static void setDefaultSelectedLabelColor(Color c)
	{
		defaultSelectedLabelColor = c;
	}

	public GraphLabel getLabel()
	{
		return label;
	}

	/**
	 * The node's bounds, in graph coordinates. The rectangle is the node's own: the layout moves
	 * it and calculateSize (or a subclass) sizes it.
	 */
	public Rectangle getBounds()
	{
		return bounds;
	}

	public Dimension getMinimumSize()
	{
		return minimumSize;
	}

	/** Horizontal space between the label and the node's edge, at zoom 1. */
	public int getHgap()
	{
		return hgap;
	}

	/** Vertical space between the label and the node's edge, at zoom 1. */
	public int getVgap()
	{
		return vgap;
	}

	/**
	 * Whether the node shows a box that folds and unfolds its children.
	 */
	public void setExpandable(boolean b)
	{
		expandable = b;
		if (!b)
			expanded = true;
		if (graph != null)
			graph.changed();
	}

	boolean hasExpandBox()
	{
		return expandable && !children.isEmpty();
	}

	void toggleExpanded()
	{
		expanded = !expanded;
		if (graph != null)
			graph.changed();
	}

	/**
	 * A node is visible while it is in a graph and no ancestor has its children folded.
	 */
	public boolean isVisible()
	{
		if (graph == null)
			return false;
		for (GraphNode p = parent; p != null; p = p.parent)
			if (!p.expanded)
				return false;
		return true;
	}

	boolean isExpanded()
	{
		return expanded;
	}

	public boolean isSelected()
	{
		return selected;
	}

	/**
	 * Sizes the node around its label: the label plus the gaps, at least the minimum size.
	 */
	public void calculateSize(FontMetrics fm, double zoom)
	{
		label.calculateSize(fm, zoom);
		Rectangle l = label.getBounds();
		bounds.width = Math.max(l.width + 2 * (int) (hgap * zoom), (int) (minimumSize.width * zoom));
		bounds.height = Math.max(l.height + 2 * (int) (vgap * zoom), (int) (minimumSize.height * zoom));
	}

	/**
	 * Draws a box with the label, and the expand box when the node has one.
	 */
	public void paint(Graphics g, FontMetrics fm, double zoom)
	{
		label.calculateSize(fm, zoom);
		g.setColor(isSelected() ? Color.darkGray : Color.white);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(Color.black);
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
		label.paint(g, fm, zoom);
		if (hasExpandBox())
		{
			Rectangle b = expandBox(zoom);
			g.setColor(Color.white);
			g.fillRect(b.x, b.y, b.width, b.height);
			g.setColor(Color.black);
			g.drawRect(b.x, b.y, b.width, b.height);
			int my = b.y + b.height / 2;
			g.drawLine(b.x + 2, my, b.x + b.width - 2, my);
			if (!expanded)
			{
				int mx = b.x + b.width / 2;
				g.drawLine(mx, b.y + 2, mx, b.y + b.height - 2);
			}
		}
	}

	/** The expand box, centred on the bottom edge. */
	Rectangle expandBox(double zoom)
	{
		int s = Math.max(6, (int) (BOX * zoom));
		return new Rectangle(bounds.x + (bounds.width - s) / 2, bounds.y + bounds.height - s / 2, s, s);
	}

	boolean hits(Point p)
	{
		return bounds.contains(p);
	}
}
