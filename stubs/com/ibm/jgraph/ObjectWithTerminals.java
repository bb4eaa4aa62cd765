/*
 * Stand-in for the outside library interface com.ibm.jgraph.ObjectWithTerminals, written from the
 * program's callers (zallatec.MapNodeObject, SchemaModelerNode, TableColumnsMappingPage): an
 * object whose links start and end at its terminals.
 */
package com.ibm.jgraph;

import java.awt.Point;
import java.util.Vector;

public interface ObjectWithTerminals
{
	/** The terminal at p (in the coordinates of the object's model origin), or null. */
	GraphicObject getTerminalAt(Point p);

	boolean isTerminal(GraphicObject o);

	Vector getTerminals();
}
