/*
 * Stand-in for the outside library interface com.ibm.jgraph.LinkCreateListener, written from the
 * program's callers (zallatec.SchemaModelerNode and the link create monitors): told of each step
 * of a link the user draws.
 */
package com.ibm.jgraph;

public interface LinkCreateListener
{
	/**
	 * For a start event (type 1) a non-null result lets the drawing go on; for an end event
	 * (type 2) a LinkObject result not yet on the canvas is added to it. The result is ignored
	 * for other events.
	 */
	GraphicObject linkCreateStateChanged(LinkCreateEvent e);
}
