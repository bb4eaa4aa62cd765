/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.Graph, written from the program's
 * callers (explain.VEGraphPanel, VEGraphHandler, VEPrintDialog, VEAccessPlanView/Page): a Swing
 * component that lays out trees of GraphNodes top-down, draws them with their links, and zooms by
 * changing its font size.
 */
package com.ibm.ivb.dgraph;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Graph extends JComponent
{
	/** Space around the drawing, between siblings and between levels, at zoom 1. */
	private static final int MARGIN = 20;
	private static final int SIBLING_GAP = 16;
	private static final int LEVEL_GAP = 40;

	private final Vector nodes = new Vector();
	private final Vector roots = new Vector();
	private final Vector links = new Vector();
	private final int originalFontSize;
	private int tx;
	private int ty;
	private boolean laidOut;
	private Dimension extent = new Dimension(0, 0);

	public Graph()
	{
		Font f = UIManager.getFont("Label.font");
		if (f == null)
			f = new Font("Dialog", Font.PLAIN, 12);
		setFont(f);
		originalFontSize = f.getSize();
		setOpaque(true);
		setBackground(java.awt.Color.white);
		addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				toggleAt(e.getPoint());
			}
		});
	}

	/** Adds a node that has no parent: the root of a tree. */
	public void addNode(GraphNode node)
	{
		add(node);
		if (!roots.contains(node))
			roots.addElement(node);
		changed();
	}

	/**
	 * Adds child under parent (the parent is added as a root if it is new) and links the two,
	 * parent as source.
	 */
	public void addChild(GraphNode parent, GraphNode child)
	{
		if (parent.graph != this)
			addNode(parent);
		add(child);
		roots.removeElement(child);
		if (child.parent != null)
			child.parent.children.removeElement(child);
		child.parent = parent;
		parent.children.addElement(child);
		addLink(new GraphLink(parent, child));
	}

	/** Adds a link between two nodes of this graph, outside the tree. */
	public void addLink(GraphLink link)
	{
		link.graph = this;
		links.addElement(link);
		changed();
	}

	private void add(GraphNode node)
	{
		if (node.graph != this)
		{
			node.graph = this;
			nodes.addElement(node);
		}
	}

	public Vector getAllLinks()
	{
		return (Vector) links.clone();
	}

	public Vector getVisibleNodes()
	{
		Vector v = new Vector();
		for (int i = 0; i < nodes.size(); i++)
		{
			GraphNode n = (GraphNode) nodes.elementAt(i);
			if (n.isVisible())
				v.addElement(n);
		}
		return v;
	}

	/**
	 * The visible node at p (graph coordinates), else a link between visible nodes passing near
	 * it, else null.
	 */
	public GraphObject getObjectAt(Point p)
	{
		layoutIfNeeded();
		for (int i = nodes.size() - 1; i >= 0; i--)
		{
			GraphNode n = (GraphNode) nodes.elementAt(i);
			if (n.isVisible() && n.hits(p))
				return n;
		}
		for (int i = links.size() - 1; i >= 0; i--)
		{
			GraphLink l = (GraphLink) links.elementAt(i);
			if (l.getSourceNode().isVisible() && l.getTargetNode().isVisible() && l.hits(p))
				return l;
		}
		return null;
	}

	/** Whether there is something laid out to draw. */
	public boolean isReady()
	{
		if (nodes.isEmpty())
			return false;
		layoutIfNeeded();
		return laidOut;
	}

	/**
	 * Moves everything drawn by (dx, dy); a later call with the opposite values moves it back.
	 */
	public void translate(int dx, int dy)
	{
		tx += dx;
		ty += dy;
		for (int i = 0; i < nodes.size(); i++)
			((GraphNode) nodes.elementAt(i)).getBounds().translate(dx, dy);
	}

	public int getOriginalFontSize()
	{
		return originalFontSize;
	}

	public int getCurrentFontSize()
	{
		return getFont().getSize();
	}

	/** Zooms by setting the font size; the layout follows. */
	void setCurrentFontSize(int size)
	{
		if (size < 2 || size == getCurrentFontSize())
			return;
		setFont(getFont().deriveFont((float) size));
		changed();
	}

	/** Marks the layout as stale and repaints. */
	void changed()
	{
		laidOut = false;
		repaint();
	}

	public Dimension getPreferredSize()
	{
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		layoutIfNeeded();
		return new Dimension(extent);
	}

	protected void paintComponent(Graphics g)
	{
		g.setColor(getBackground());
		g.fillRect(0, 0, getWidth(), getHeight());
		g.setFont(getFont());
		FontMetrics fm = g.getFontMetrics();
		double zoom = zoom();
		layout(fm);
		for (int i = 0; i < links.size(); i++)
		{
			GraphLink l = (GraphLink) links.elementAt(i);
			if (l.getSourceNode().isVisible() && l.getTargetNode().isVisible())
				l.paint(g, fm, zoom);
		}
		for (int i = 0; i < nodes.size(); i++)
		{
			GraphNode n = (GraphNode) nodes.elementAt(i);
			if (n.isVisible())
				n.paint(g, fm, zoom);
		}
	}

	private double zoom()
	{
		return (double) getCurrentFontSize() / (double) originalFontSize;
	}

	private void layoutIfNeeded()
	{
		if (!laidOut)
			layout(getFontMetrics(getFont()));
	}

	/**
	 * Sizes every node, then places each tree top-down: a parent is centred over its children,
	 * siblings side by side, one row per level. Trees stand side by side.
	 */
	private synchronized void layout(FontMetrics fm)
	{
		double zoom = zoom();
		for (int i = 0; i < nodes.size(); i++)
			((GraphNode) nodes.elementAt(i)).calculateSize(fm, zoom);
		Vector levelHeights = new Vector();
		for (int i = 0; i < roots.size(); i++)
			measureLevels((GraphNode) roots.elementAt(i), 0, levelHeights);
		int[] levelY = new int[levelHeights.size()];
		int y = (int) (MARGIN * zoom);
		for (int i = 0; i < levelY.length; i++)
		{
			levelY[i] = y;
			y += ((Integer) levelHeights.elementAt(i)).intValue() + (int) (LEVEL_GAP * zoom);
		}
		int x = (int) (MARGIN * zoom);
		for (int i = 0; i < roots.size(); i++)
		{
			GraphNode r = (GraphNode) roots.elementAt(i);
			x += place(r, x, 0, levelY, zoom) + (int) (SIBLING_GAP * zoom);
		}
		for (int i = 0; i < nodes.size(); i++)
			((GraphNode) nodes.elementAt(i)).getBounds().translate(tx, ty);
		Dimension e = new Dimension(x + (int) (MARGIN * zoom), y + (int) (MARGIN * zoom));
		laidOut = true;
		if (!e.equals(extent))
		{
			extent = e;
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					revalidate();
					repaint();
				}
			});
		}
	}

	private void measureLevels(GraphNode n, int level, Vector heights)
	{
		if (heights.size() <= level)
			heights.addElement(Integer.valueOf(0));
		int h = ((Integer) heights.elementAt(level)).intValue();
		heights.setElementAt(Integer.valueOf(Math.max(h, n.getBounds().height)), level);
		if (n.isExpanded())
			for (int i = 0; i < n.children.size(); i++)
				measureLevels((GraphNode) n.children.elementAt(i), level + 1, heights);
	}

	/**
	 * Places the subtree of n with its left edge at x; returns the subtree's width.
	 */
	private int place(GraphNode n, int x, int level, int[] levelY, double zoom)
	{
		Rectangle b = n.getBounds();
		int childrenWidth = 0;
		if (n.isExpanded() && !n.children.isEmpty())
		{
			int cx = x;
			for (int i = 0; i < n.children.size(); i++)
			{
				if (i > 0)
					cx += (int) (SIBLING_GAP * zoom);
				cx += place((GraphNode) n.children.elementAt(i), cx, level + 1, levelY, zoom);
			}
			childrenWidth = cx - x;
		}
		int width = Math.max(b.width, childrenWidth);
		if (childrenWidth < width)
		{
			// Children narrower than the parent: centre them under it.
			int shift = (width - childrenWidth) / 2;
			if (n.isExpanded())
				for (int i = 0; i < n.children.size(); i++)
					shiftSubtree((GraphNode) n.children.elementAt(i), shift);
		}
		b.x = x + (width - b.width) / 2;
		b.y = levelY[level];
		return width;
	}

	private void shiftSubtree(GraphNode n, int dx)
	{
		n.getBounds().x += dx;
		if (n.isExpanded())
			for (int i = 0; i < n.children.size(); i++)
				shiftSubtree((GraphNode) n.children.elementAt(i), dx);
	}

	/** A press on a node's expand box folds or unfolds its children. */
	private void toggleAt(Point p)
	{
		double zoom = zoom();
		for (int i = nodes.size() - 1; i >= 0; i--)
		{
			GraphNode n = (GraphNode) nodes.elementAt(i);
			if (n.isVisible() && n.hasExpandBox() && n.expandBox(zoom).contains(p))
			{
				n.toggleExpanded();
				return;
			}
		}
	}
}
