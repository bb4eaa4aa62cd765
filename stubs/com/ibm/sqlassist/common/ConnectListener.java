/*
 * Stand-in for the outside library interface com.ibm.sqlassist.common.ConnectListener, written
 * from the program's callers (sched.DatabaseBeansInterface, sched.SQLAssistLaunchPanel,
 * calbefen.ViewInfo, calbefen.TriggerInfo): told when the SQL assistant's logon page connects
 * to or disconnects from a database.
 */
package com.ibm.sqlassist.common;

import java.util.EventListener;

public interface ConnectListener extends EventListener
{
	void connecting(ConnectEvent e);

	void connected(ConnectEvent e);

	void disconnecting(ConnectEvent e);

	void disconnected(ConnectEvent e);
}
