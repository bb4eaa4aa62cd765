/*
 * Stand-in for the outside library class com.ibm.sqlassist.common.ConnectEvent, written from the
 * program's callers (the ConnectListener implementations): the event of a logon page connecting
 * or disconnecting.
 */
package com.ibm.sqlassist.common;

import java.util.EventObject;

public class ConnectEvent extends EventObject
{
	/**
	 * @param source the logon page that connects or disconnects
	 */
	public ConnectEvent(Object source)
	{
		super(source);
	}
}
