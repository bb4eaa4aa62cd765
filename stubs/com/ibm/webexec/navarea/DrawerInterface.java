/*
 * Stand-in for the outside library interface com.ibm.webexec.navarea.DrawerInterface, written
 * from the program's callers (com.ibm.webexec.applets.NavApplet): the owner of a desk's drawers,
 * told when the user opens one.
 */
package com.ibm.webexec.navarea;

public interface DrawerInterface
{
	void DrawerSelected(Object drawer);
}
