/*
 * Stand-in for the outside library class com.ibm.webexec.herald.WorkAreaApplet, written from the
 * program's callers (concept2.C2BaseApplet and its subclasses): the applet shown in a web page's
 * work area, which reports its state, subtitle and messages on the browser's status line.
 */
package com.ibm.webexec.herald;

import java.applet.Applet;

public class WorkAreaApplet extends Applet
{
	private String state = "";
	private String subtitle = "";

	/**
	 * Sets the work area's subtitle: the applet's state and a detail such as "host:port".
	 */
	public void setSubtitle(String state, String subtitle)
	{
		this.state = state == null ? "" : state;
		this.subtitle = subtitle == null ? "" : subtitle;
		if (isActive())
			showStatus(this.state + " " + this.subtitle);
	}

	/**
	 * Shows a message on the work area's message line, with its severity (0 information to 3
	 * error) in front of the text.
	 */
	public void setMessage(String message, int severity)
	{
		if (isActive() && getAppletContext() != null)
			showStatus(severity + " " + (message == null ? "" : message));
	}
}
