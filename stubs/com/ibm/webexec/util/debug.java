/*
 * Stand-in for the outside library class com.ibm.webexec.util.debug, written from the program's
 * callers (com.ibm.webexec.applets.NavApplet): a debug switch. Callers guard debug output with
 * on(), which throws while debugging is off.
 */
package com.ibm.webexec.util;

public class debug
{
	private final boolean enabled;

	/**
	 * @param setting the applet's Debug parameter: "on", "true", "yes" or "1" turn debugging on
	 */
	public debug(String setting)
	{
		String s = setting == null ? "" : setting.trim().toLowerCase();
		enabled = s.equals("on") || s.equals("true") || s.equals("yes") || s.equals("1");
	}

	/** Returns when debugging is on; throws otherwise. */
	public void on() throws Exception
	{
		if (!enabled)
			throw new Exception("debug off");
	}
}
