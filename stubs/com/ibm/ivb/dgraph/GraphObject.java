/*
 * Stand-in for the outside library class com.ibm.ivb.dgraph.GraphObject, written from the
 * program's callers (explain.VEGraphHandler, which gets one back from Graph.getObjectAt): the
 * common base of the nodes and links a Graph draws.
 */
package com.ibm.ivb.dgraph;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;

public abstract class GraphObject
{
	/** The graph this object was added to, or null. */
	Graph graph;

	/**
	 * Draws the object in graph coordinates.
	 * @param zoom the ratio of the graph's current font size to its original one
	 */
	public abstract void paint(Graphics g, FontMetrics fm, double zoom);

	/** Whether the point, in graph coordinates, hits this object. */
	abstract boolean hits(Point p);
}
