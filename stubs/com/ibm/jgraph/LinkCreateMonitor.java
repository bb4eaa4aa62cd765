/*
 * Stand-in for the outside library class com.ibm.jgraph.LinkCreateMonitor, written from the
 * program's callers (zallatec.DataLinkCreateMonitor, ExeLinkCreateMonitor,
 * SMAttributeLinkFactory): the listener that turns a drawn line into a link - it notes the start
 * object and, at the end object, asks its factory for the link.
 */
package com.ibm.jgraph;

public class LinkCreateMonitor implements LinkCreateListener
{
	/** The factory that makes the links; may be null for a subclass that makes its own. */
	private final LinkObjectFactory factory;
	private GraphicObject start;

	public LinkCreateMonitor(LinkObjectFactory factory)
	{
		this.factory = factory;
	}

	/**
	 * Start: accepts the object pressed on. End: the factory's link from the start object to the
	 * object released on (or null). Other events forget the start object.
	 */
	public GraphicObject linkCreateStateChanged(LinkCreateEvent e)
	{
		if (e.getEventType() == LinkCreateEvent.START)
		{
			start = e.getItem();
			return start;
		}
		if (e.getEventType() == LinkCreateEvent.END)
		{
			GraphicObject from = start;
			start = null;
			if (from == null || e.getItem() == null || factory == null)
				return null;
			return factory.createLink(from, e.getItem());
		}
		start = null;
		return null;
	}

	LinkObjectFactory getFactory()
	{
		return factory;
	}
}
