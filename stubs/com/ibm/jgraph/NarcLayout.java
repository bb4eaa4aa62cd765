/*
 * Stand-in for the outside library class com.ibm.jgraph.NarcLayout, written from the program's
 * callers (zallatec.ModelerCanvas): arranges a canvas's objects in columns by their links - each
 * object one column right of the objects linking to it, each column ordered to keep links short.
 */
package com.ibm.jgraph;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Hashtable;
import java.util.Vector;

public class NarcLayout
{
	/** Space around the drawing and between columns and rows, in model units. */
	private static final int MARGIN = 20;
	private static final int COLUMN_GAP = 60;
	private static final int ROW_GAP = 30;

	/** Links (from, to) found to close a cycle in the last layout. */
	private final Vector backEdges = new Vector();

	public NarcLayout()
	{
	}

	/** Moves the visible objects of the canvas to their places. */
	void layout(GraphCanvas canvas)
	{
		Vector nodes = new Vector();
		Vector all = canvas.getAllNodes();
		for (int i = 0; i < all.size(); i++)
			if (((Component) all.elementAt(i)).isVisible())
				nodes.addElement(all.elementAt(i));
		if (nodes.isEmpty())
			return;

		// Edges between top-level objects, in the direction of the links.
		Hashtable succ = new Hashtable();
		Hashtable pred = new Hashtable();
		for (int i = 0; i < nodes.size(); i++)
		{
			succ.put(nodes.elementAt(i), new Vector());
			pred.put(nodes.elementAt(i), new Vector());
		}
		Vector links = canvas.getAllLinks();
		for (int i = 0; i < links.size(); i++)
		{
			LinkObject l = (LinkObject) links.elementAt(i);
			GraphicObject a = canvas.topOf(l.getSourceNode());
			GraphicObject b = canvas.topOf(l.getTargetNode());
			if (a == null || b == null || a == b || !succ.containsKey(a) || !succ.containsKey(b))
				continue;
			Vector s = (Vector) succ.get(a);
			if (!s.contains(b))
			{
				s.addElement(b);
				((Vector) pred.get(b)).addElement(a);
			}
		}

		// Columns by longest path; links that close a cycle are ignored.
		backEdges.removeAllElements();
		Hashtable column = new Hashtable();
		Hashtable state = new Hashtable();
		for (int i = 0; i < nodes.size(); i++)
			visit(nodes.elementAt(i), succ, state, new Vector());
		Vector order = new Vector();
		Hashtable done = new Hashtable();
		for (int i = 0; i < nodes.size(); i++)
			topo(nodes.elementAt(i), succ, state, done, order);
		int columns = 0;
		for (int i = order.size() - 1; i >= 0; i--)
		{
			Object n = order.elementAt(i);
			int c = 0;
			Vector ps = (Vector) pred.get(n);
			for (int j = 0; j < ps.size(); j++)
			{
				Object p = ps.elementAt(j);
				if (isBackEdge(p, n, state))
					continue;
				Integer pc = (Integer) column.get(p);
				if (pc != null)
					c = Math.max(c, pc.intValue() + 1);
			}
			column.put(n, Integer.valueOf(c));
			columns = Math.max(columns, c + 1);
		}

		Vector[] cols = new Vector[columns];
		for (int i = 0; i < columns; i++)
			cols[i] = new Vector();
		for (int i = 0; i < nodes.size(); i++)
		{
			Object n = nodes.elementAt(i);
			cols[((Integer) column.get(n)).intValue()].addElement(n);
		}

		// Order each column by the mean row of the objects linking to it.
		Hashtable row = new Hashtable();
		for (int c = 0; c < columns; c++)
		{
			if (c > 0)
				sortByBarycentre(cols[c], pred, row);
			for (int i = 0; i < cols[c].size(); i++)
				row.put(cols[c].elementAt(i), Integer.valueOf(i));
		}

		// Column widths and heights, then the places, each column centred vertically.
		int[] widths = new int[columns];
		int[] heights = new int[columns];
		int tallest = 0;
		for (int c = 0; c < columns; c++)
		{
			for (int i = 0; i < cols[c].size(); i++)
			{
				Rectangle b = ((GraphicObject) cols[c].elementAt(i)).getModelBounds();
				widths[c] = Math.max(widths[c], b.width);
				heights[c] += b.height + (i > 0 ? ROW_GAP : 0);
			}
			tallest = Math.max(tallest, heights[c]);
		}
		int x = MARGIN;
		for (int c = 0; c < columns; c++)
		{
			int y = MARGIN + (tallest - heights[c]) / 2;
			for (int i = 0; i < cols[c].size(); i++)
			{
				GraphicObject o = (GraphicObject) cols[c].elementAt(i);
				Rectangle b = o.getModelBounds();
				Point origin = o.getModelLocation();
				// Place the bounds; the origin keeps its offset from them.
				int bx = x + (widths[c] - b.width) / 2;
				o.setModelOriginLocation(new Point(origin.x + bx - b.x, origin.y + y - b.y));
				y += b.height + ROW_GAP;
			}
			x += widths[c] + COLUMN_GAP;
		}
	}

	/** Depth-first search marking each object 1 (on the path) then 2 (finished). */
	private void visit(Object n, Hashtable succ, Hashtable state, Vector path)
	{
		if (state.containsKey(n))
			return;
		state.put(n, Integer.valueOf(1));
		path.addElement(n);
		Vector s = (Vector) succ.get(n);
		for (int i = 0; i < s.size(); i++)
		{
			Object m = s.elementAt(i);
			if (!state.containsKey(m))
				visit(m, succ, state, path);
			else if (((Integer) state.get(m)).intValue() == 1)
				backEdges.addElement(new Object[] { n, m });
		}
		path.removeElement(n);
		state.put(n, Integer.valueOf(2));
	}

	private boolean isBackEdge(Object from, Object to, Hashtable state)
	{
		for (int i = 0; i < backEdges.size(); i++)
		{
			Object[] e = (Object[]) backEdges.elementAt(i);
			if (e[0] == from && e[1] == to)
				return true;
		}
		return false;
	}

	/** Reverse post-order over the links that do not close a cycle. */
	private void topo(Object n, Hashtable succ, Hashtable state, Hashtable done, Vector order)
	{
		if (done.containsKey(n))
			return;
		done.put(n, n);
		Vector s = (Vector) succ.get(n);
		for (int i = 0; i < s.size(); i++)
			if (!isBackEdge(n, s.elementAt(i), state))
				topo(s.elementAt(i), succ, state, done, order);
		order.addElement(n);
	}

	private static void sortByBarycentre(Vector col, Hashtable pred, Hashtable row)
	{
		int n = col.size();
		double[] key = new double[n];
		for (int i = 0; i < n; i++)
		{
			Vector ps = (Vector) pred.get(col.elementAt(i));
			double sum = 0;
			int count = 0;
			for (int j = 0; j < ps.size(); j++)
			{
				Integer r = (Integer) row.get(ps.elementAt(j));
				if (r != null)
				{
					sum += r.intValue();
					count++;
				}
			}
			key[i] = count == 0 ? i : sum / count;
		}
		// Insertion sort keeps objects with equal keys in their order.
		for (int i = 1; i < n; i++)
		{
			Object o = col.elementAt(i);
			double k = key[i];
			int j = i - 1;
			while (j >= 0 && key[j] > k)
			{
				col.setElementAt(col.elementAt(j), j + 1);
				key[j + 1] = key[j];
				j--;
			}
			col.setElementAt(o, j + 1);
			key[j + 1] = k;
		}
	}
}
