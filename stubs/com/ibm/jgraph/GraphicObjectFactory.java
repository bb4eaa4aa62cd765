/*
 * Stand-in for the outside library interface com.ibm.jgraph.GraphicObjectFactory, written from the
 * program's callers (zallatec.ProgramFactory, ShortcutFactory, TableFactory): makes the object a
 * user places on a canvas in creation mode.
 */
package com.ibm.jgraph;

import java.awt.Point;

public interface GraphicObjectFactory
{
	/**
	 * The object for a click at location (model coordinates), which the canvas then adds; or
	 * null when the factory adds its objects itself or makes none.
	 */
	GraphicObject createObject(Point location);
}
