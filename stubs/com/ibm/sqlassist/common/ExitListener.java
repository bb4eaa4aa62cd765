/*
 * Stand-in for the outside library interface com.ibm.sqlassist.common.ExitListener, written from
 * the program's callers (zallatec.SQLAssistDialog): told before and after the SQL assistant's
 * window closes; exiting() may cancel the close.
 */
package com.ibm.sqlassist.common;

import java.util.EventListener;

public interface ExitListener extends EventListener
{
	void exiting(ExitEvent e);

	void exited(ExitEvent e);
}
