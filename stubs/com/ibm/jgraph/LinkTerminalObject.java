/*
 * Stand-in for the outside library interface com.ibm.jgraph.LinkTerminalObject, written from the
 * program's callers (zallatec.MapLinkTerminal, SchemaModelerLinkTerminal, TableColumnsMappingPage):
 * a part of an object where links start or end.
 */
package com.ibm.jgraph;

public interface LinkTerminalObject
{
	/** The object the terminal belongs to. */
	ObjectWithTerminals getLinkEndObject();

	/** Whether links may start here. */
	boolean isOutTerminal();

	/** Whether links may end here. */
	boolean isInTerminal();
}
