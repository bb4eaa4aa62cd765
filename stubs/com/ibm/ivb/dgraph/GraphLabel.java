/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.GraphLabel, written from the
 * program's callers (explain.VEGraphNode): the text of a node, measured with the graph's font
 * and drawn centred in its node.
 */
package com.ibm.ivb.dgraph;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.StringTokenizer;

public class GraphLabel
{
	private String text;
	private final GraphNode node;
	private final Rectangle bounds = new Rectangle();

	GraphLabel(GraphNode node, String text)
	{
		this.node = node;
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void setText(String text)
	{
		this.text = text;
		if (node.graph != null)
			node.graph.changed();
	}

	/**
	 * The label's bounds, in graph coordinates. The rectangle is the label's own: calculateSize
	 * refreshes it.
	 */
	public Rectangle getBounds()
	{
		return bounds;
	}

	/**
	 * Measures the text (one line per '\n') and centres it in the node's current bounds.
	 */
	public void calculateSize(FontMetrics fm, double zoom)
	{
		String[] lines = lines();
		int w = 0;
		for (int i = 0; i < lines.length; i++)
			w = Math.max(w, fm.stringWidth(lines[i]));
		int h = lines.length * fm.getHeight();
		Rectangle nb = node.getBounds();
		bounds.setBounds(nb.x + (nb.width - w) / 2, nb.y + (nb.height - h) / 2, w, h);
	}

	/**
	 * Draws the text inside the bounds, each line centred, in the node's label colour.
	 */
	public void paint(Graphics g, FontMetrics fm, double zoom)
	{
		g.setColor(node.isSelected() ? node.selectedLabelColor : node.labelColor);
		String[] lines = lines();
		int y = bounds.y + fm.getAscent();
		for (int i = 0; i < lines.length; i++)
		{
			int x = bounds.x + (bounds.width - fm.stringWidth(lines[i])) / 2;
			g.drawString(lines[i], x, y);
			y += fm.getHeight();
		}
	}

	private String[] lines()
	{
		if (text == null || text.length() == 0)
			return new String[0];
		StringTokenizer st = new StringTokenizer(text, "\n");
		String[] lines = new String[st.countTokens()];
		for (int i = 0; i < lines.length; i++)
			lines[i] = st.nextToken();
		return lines;
	}
}
