/*
 * Stand-in for the outside library interface com.ibm.webexec.navarea.TreeElementInterface,
 * written from the program's callers (com.ibm.webexec.applets.NavApplet): the owner of a
 * navigation tree, told when the user picks an element and, as a task listener of the webExec
 * team, when a task changes.
 */
package com.ibm.webexec.navarea;

import com.ibm.webexec.util.TaskEvent;

public interface TreeElementInterface
{
	/** The element's task is to be opened. */
	boolean TreeElementSelected(Object task);

	/**
	 * The user picked the element of task: action 1 by a click, 0 when its drawer is shown
	 * again, 3 when its drawer is first built.
	 */
	boolean TreeElementTaskSelected(Object task, int action);

	/** A task of the team changed. */
	void taskEvent(TaskEvent e);
}
