/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.SQLAssistGUIObject, written
 * from the program's callers (sched.SQLAssistLaunchPanel): the SQL assistant's window parts that
 * callers reach, here its logon page.
 */
package com.ibm.sqlassist.common;

import com.ibm.sqlassist.SQLAssistPanel;

public class SQLAssistGUIObject
{
	private final SQLAssistPanel panel;

	public SQLAssistGUIObject(SQLAssistPanel panel)
	{
		this.panel = panel;
	}

	/** The logon page, which tells ConnectListeners of its connections. */
	public NotebookComponent.LogonPage getSqlAssistLogonPanel()
	{
		return panel.getNotebook().getLogon();
	}
}
