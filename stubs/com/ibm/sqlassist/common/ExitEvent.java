/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.ExitEvent, written from the
 * program's callers (zallatec.SQLAssistDialog): the event of the SQL assistant's window closing,
 * which a listener can cancel.
 */
package com.ibm.sqlassist.common;

import java.util.EventObject;

public class ExitEvent extends EventObject
{
	private boolean cancel;

	public ExitEvent(Object source)
	{
		super(source);
	}

	/** Asks that the window stay open. */
	public void setCancel(boolean cancel)
	{
		this.cancel = cancel;
	}

	public boolean isCancel()
	{
		return cancel;
	}
}
