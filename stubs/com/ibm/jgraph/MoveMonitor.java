/*
 * Stand-in for the outside library class com.ibm.jgraph.MoveMonitor, written from the program's
 * callers (zallatec.ModelerCanvas, SchemaModelerCanvas): the listener that moves the objects the
 * user drags. A canvas with no move listener does not move objects.
 */
package com.ibm.jgraph;

import java.awt.Point;
import java.util.Hashtable;

public class MoveMonitor
{
	/** Each dragged object's model origin when the drag started. */
	private final Hashtable starts = new Hashtable();

	public MoveMonitor()
	{
	}

	public void moveStateChanged(MoveEvent e)
	{
		GraphicObject[] objs = e.getObjects();
		if (e.getEventType() == MoveEvent.STARTED)
		{
			starts.clear();
			for (int i = 0; i < objs.length; i++)
				starts.put(objs[i], objs[i].getModelLocation());
			return;
		}
		for (int i = 0; i < objs.length; i++)
		{
			Point p = (Point) starts.get(objs[i]);
			if (p != null)
				objs[i].setModelLocation(new Point(Math.max(0, p.x + e.getDeltaX()), Math.max(0, p.y + e.getDeltaY())));
		}
		if (e.getEventType() == MoveEvent.ENDED)
			starts.clear();
	}
}
