/*
 * Stand-in for the outside library class com.ibm.jgraph.NodeObject, written from the program's
 * callers (zallatec.ModelerCanvas): a labelled node. While expand boxes are enabled, a node with
 * outgoing links shows a small box that hides or shows the nodes those links lead to.
 */
package com.ibm.jgraph;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Vector;

public class NodeObject extends RectObject
{
	private static boolean expandBoxEnabled = true;
	/** Side of the expand box in model units. */
	static final int BOX = 9;

	private boolean expanded = true;

	NodeObject(String label, Point location, Dimension size)
	{
		super(label, location, size);
	}

	/** Whether nodes show expand boxes; applies to every node. */
	public static void enableExpandBox(boolean b)
	{
		expandBoxEnabled = b;
	}

	boolean hasExpandBox()
	{
		return expandBoxEnabled && !childLinks.isEmpty();
	}

	/** The expand box, in model units relative to the node. */
	Rectangle expandBox()
	{
		return new Rectangle((int) getModelWidth() - BOX - 1, 0, BOX, BOX);
	}

	/** Hides or shows the nodes this node's links lead to (and their links). */
	void toggleExpanded()
	{
		expanded = !expanded;
		Vector links = getChildLinks();
		for (int i = 0; i < links.size(); i++)
		{
			LinkObject l = (LinkObject) links.elementAt(i);
			l.setVisible(expanded);
			GraphicObject t = l.getTargetNode();
			if (t != null && t != this)
				t.setVisible(expanded);
		}
		repaint();
	}

	void paintExpandBox(Graphics2D g)
	{
		if (!hasExpandBox())
			return;
		Rectangle b = expandBox();
		g.setColor(Color.white);
		g.fillRect(b.x, b.y, b.width, b.height);
		g.setColor(Color.black);
		g.drawRect(b.x, b.y, b.width, b.height);
		g.drawLine(b.x + 2, b.y + b.height / 2, b.x + b.width - 2, b.y + b.height / 2);
		if (!expanded)
			g.drawLine(b.x + b.width / 2, b.y + 2, b.x + b.width / 2, b.y + b.height - 2);
	}

	void paintObject(Graphics2D g)
	{
		super.paintObject(g);
		paintExpandBox(g);
	}
}
