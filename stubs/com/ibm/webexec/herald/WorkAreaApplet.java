/*
 * Stand-in for the outside library class com.ibm.webexec.herald.WorkAreaApplet, written from the
 * program's callers (concept2.C2BaseApplet and its subclasses): the applet shown in a web page's
 * work area, which reports its state and subtitle on the browser's status line.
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
}
