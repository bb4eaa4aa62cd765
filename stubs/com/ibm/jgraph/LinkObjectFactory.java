/*
 * Stand-in for the outside library interface com.ibm.jgraph.LinkObjectFactory, written from the
 * program's callers (the zallatec link factories): makes the link a user draws between two
 * objects.
 */
package com.ibm.jgraph;

public interface LinkObjectFactory
{
	/** The link from source to target, or null to refuse it. */
	LinkObject createLink(GraphicObject source, GraphicObject target);
}
