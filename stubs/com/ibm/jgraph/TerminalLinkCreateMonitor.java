/*
 * Stand-in for the outside library class com.ibm.jgraph.TerminalLinkCreateMonitor, written from
 * the program's callers (zallatec.TableColumnsMappingPage): a link create monitor for objects with
 * terminals - links start at an out terminal and end at an in terminal. Its results are the
 * terminals; with a factory it also makes the link between them.
 */
package com.ibm.jgraph;

import java.awt.Point;

public class TerminalLinkCreateMonitor extends LinkCreateMonitor
{
	private GraphicObject startTerminal;

	public TerminalLinkCreateMonitor(LinkObjectFactory factory)
	{
		super(factory);
	}

	/**
	 * Start and end: the terminal under the mouse (an out terminal at the start, an in terminal
	 * at the end), or null when there is none. At the end, with a factory, the link between the
	 * two terminals' objects is made and added to the canvas.
	 */
	public GraphicObject linkCreateStateChanged(LinkCreateEvent e)
	{
		int type = e.getEventType();
		if (type != LinkCreateEvent.START && type != LinkCreateEvent.END)
		{
			startTerminal = null;
			return null;
		}
		GraphicObject t = terminalAt(e);
		if (type == LinkCreateEvent.START)
		{
			startTerminal = t != null && ((LinkTerminalObject) t).isOutTerminal() ? t : null;
			return startTerminal;
		}
		GraphicObject from = startTerminal;
		startTerminal = null;
		if (t == null || !((LinkTerminalObject) t).isInTerminal())
			return null;
		if (getFactory() != null && from != null)
		{
			LinkObject link = getFactory().createLink((GraphicObject) ((LinkTerminalObject) from).getLinkEndObject(),
				(GraphicObject) ((LinkTerminalObject) t).getLinkEndObject());
			if (link != null)
			{
				link.setSourceTerminal(from);
				link.setTargetTerminal(t);
				e.getGraphCanvas().add(link);
			}
		}
		return t;
	}

	private static GraphicObject terminalAt(LinkCreateEvent e)
	{
		GraphicObject item = e.getItem();
		if (!(item instanceof ObjectWithTerminals) || e.getLocation() == null)
			return null;
		Point p = e.getGraphCanvas().transformToModel(e.getLocation());
		GraphicObject t = ((ObjectWithTerminals) item).getTerminalAt(p);
		return t instanceof LinkTerminalObject ? t : null;
	}
}
