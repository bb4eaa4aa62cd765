/*
 * Stand-in for the outside library class com.ibm.jgraph.GraphicObjectMonitor, written from the
 * program's callers (zallatec.ModelerCanvas): the listener that resizes an object when the user
 * drags one of its selection handles. A canvas with no such listener does not resize.
 */
package com.ibm.jgraph;

import java.awt.Point;
import java.awt.Rectangle;

public class GraphicObjectMonitor
{
	public GraphicObjectMonitor()
	{
	}

	/**
	 * Gives the object new model bounds (in the coordinates of its model origin).
	 */
	void objectResized(GraphicObject o, Rectangle r)
	{
		Rectangle old = o.getModelBounds();
		if (r.x != old.x || r.y != old.y)
			o.setModelOriginLocation(new Point((int) Math.round(o.getModelX()) + r.x - old.x, (int) Math.round(o.getModelY()) + r.y - old.y));
		if (r.width != old.width)
			o.setModelWidth(r.width);
		if (r.height != old.height)
			o.setModelHeight(r.height);
	}
}
