/*
 * Stand-in for the outside library interface com.ibm.webexec.util.VisitorInterface, written from
 * the program's callers (com.ibm.webexec.applets.NavApplet): visits each task of a task tree.
 */
package com.ibm.webexec.util;

public interface VisitorInterface
{
	void visit(Object task);
}
