/*
 * Stand-in for the outside library class com.ibm.webexec.util.Task, written from the program's
 * callers (com.ibm.webexec.applets.NavApplet): a task of the web page's navigation - a key, a
 * name, properties (such as "filename", the page that shows the task) and its place in a task
 * tree. States: 1 not selected, 2 selected, 3 open.
 */
package com.ibm.webexec.util;

import java.applet.Applet;
import java.net.URL;
import java.util.Properties;

public class Task
{
	static final int NOT_SELECTED = 1;
	static final int SELECTED = 2;
	static final int OPEN = 3;

	private final webExec team;
	private final String key;
	private final String name;
	private final Properties properties;
	private final Tree tree = new Tree(this);
	private int state = NOT_SELECTED;
	private boolean enabled = true;

	Task(webExec team, String key, String name, Properties properties)
	{
		this.team = team;
		this.key = key;
		this.name = name;
		this.properties = properties;
		String e = properties.getProperty("Enabled");
		enabled = e == null || !e.equalsIgnoreCase("false");
	}

	public String getKey()
	{
		return key;
	}

	public String getName()
	{
		return name;
	}

	/** A property of the task, or null. */
	public Object getTaskProperty(String name)
	{
		return properties.getProperty(name);
	}

	public boolean isEnabled()
	{
		return enabled;
	}

	public int getState()
	{
		return state;
	}

	public Tree getTree()
	{
		return tree;
	}

	/**
	 * Opens the task for originator: the task's page ("filename", relative to the applet's
	 * document) is shown in the frame its "target" property names, the task becomes the open
	 * one and the team's listeners are told.
	 */
	public void openInterface(Applet originator)
	{
		team.opened(this);
		state = OPEN;
		String file = properties.getProperty("filename");
		if (file != null && originator != null && originator.isActive())
		{
			try
			{
				String target = properties.getProperty("target", "workarea");
				originator.getAppletContext().showDocument(new URL(originator.getDocumentBase(), file), target);
			}
			catch (java.net.MalformedURLException e)
			{
				originator.showStatus(e.getMessage());
			}
		}
		team.fire(new TaskEvent(originator, this, TaskEvent.STATE));
	}

	void setState(int s)
	{
		state = s;
	}

	public String toString()
	{
		return "Task[" + key + "]";
	}
}
