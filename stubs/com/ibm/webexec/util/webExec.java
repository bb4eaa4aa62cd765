/*
 * Stand-in for the outside library class com.ibm.webexec.util.webExec, written from the program's
 * callers (com.ibm.webexec.applets.NavApplet): the services the applets of one web page share -
 * the page's settings and its task trees, read from a properties file next to the page
 * ("webexec.properties", or the file the applet's webExecProperties parameter names), and the
 * task listeners. A task is defined by "Task.<key>.Name", with "Task.<key>.Parent" (the parent
 * task's key), "Task.<key>.Order" (its place among siblings) and any "Task.<key>.<property>".
 */
package com.ibm.webexec.util;

import java.applet.Applet;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import com.ibm.webexec.navarea.TreeElementInterface;

public class webExec
{
	private static final Hashtable teams = new Hashtable();

	private final String page;
	private final Properties settings = new Properties();
	private final Vector members = new Vector();
	private final Vector listeners = new Vector();
	private final Vector roots = new Vector();
	private Task open;

	private webExec(String page)
	{
		this.page = page;
	}

	/**
	 * The team of the page the applet is on, made (and its settings read) by the first applet
	 * that asks. The applet joins the team.
	 */
	public static synchronized webExec getWebExecFor(Applet a) throws java.io.IOException
	{
		URL base = a.getDocumentBase();
		String page = base.toString();
		webExec team = (webExec) teams.get(page);
		if (team == null)
		{
			team = new webExec(page);
			String file = a.getParameter("webExecProperties");
			InputStream in = new URL(base, file == null ? "webexec.properties" : file).openStream();
			try
			{
				team.settings.load(in);
			}
			finally
			{
				in.close();
			}
			team.buildTasks();
			teams.put(page, team);
		}
		if (!team.members.contains(a))
			team.members.addElement(a);
		return team;
	}

	/** A setting of the page, or "n" when it has none. */
	public String getP(String key)
	{
		return settings.getProperty(key, "n");
	}

	public Enumeration getTaskTreeRoots()
	{
		return ((Vector) roots.clone()).elements();
	}

	/** Visits the task and every task below it, parents before children. */
	public void visitTaskTree(VisitorInterface v, Task task)
	{
		v.visit(task);
		for (Tree t = task.getTree().getNextTreeElementAtLowerLevel(); t != null; t = t.getNextTreeElementAtSameLevel())
			visitTaskTree(v, (Task) t.getCaller());
	}

	public void addTaskListener(TreeElementInterface l)
	{
		if (!listeners.contains(l))
			listeners.addElement(l);
	}

	public void removeTaskListener(TreeElementInterface l)
	{
		listeners.removeElement(l);
	}

	/** The applet leaves the team; the team ends with its last member. */
	public synchronized void removeTeamMember(Applet a)
	{
		members.removeElement(a);
		if (members.isEmpty())
			teams.remove(page);
	}

	/** Whether o is of the named class or interface, or of a subclass of it. */
	public static boolean isInstanceOf(Object o, String className)
	{
		if (o == null)
			return false;
		for (Class c = o.getClass(); c != null; c = c.getSuperclass())
		{
			if (c.getName().equals(className) || implementsNamed(c, className))
				return true;
		}
		return false;
	}

	private static boolean implementsNamed(Class c, String name)
	{
		Class[] is = c.getInterfaces();
		for (int i = 0; i < is.length; i++)
			if (is[i].getName().equals(name) || implementsNamed(is[i], name))
				return true;
		return false;
	}

	void opened(Task t)
	{
		if (open != null && open != t)
			open.setState(Task.NOT_SELECTED);
		open = t;
	}

	void fire(TaskEvent e)
	{
		Vector v = (Vector) listeners.clone();
		for (int i = 0; i < v.size(); i++)
			((TreeElementInterface) v.elementAt(i)).taskEvent(e);
	}

	/** Makes the tasks the settings define and links them into trees. */
	private void buildTasks()
	{
		Hashtable tasks = new Hashtable();
		Vector keys = new Vector();
		for (Enumeration e = settings.propertyNames(); e.hasMoreElements();)
		{
			String k = (String) e.nextElement();
			if (k.startsWith("Task.") && k.endsWith(".Name"))
				keys.addElement(k.substring(5, k.length() - 5));
		}
		sort(keys);
		for (int i = 0; i < keys.size(); i++)
		{
			String key = (String) keys.elementAt(i);
			Properties p = new Properties();
			String prefix = "Task." + key + ".";
			for (Enumeration e = settings.propertyNames(); e.hasMoreElements();)
			{
				String k = (String) e.nextElement();
				if (k.startsWith(prefix) && k.indexOf('.', prefix.length()) < 0)
					p.setProperty(k.substring(prefix.length()), settings.getProperty(k));
			}
			tasks.put(key, new Task(this, key, p.getProperty("Name"), p));
		}
		for (int i = 0; i < keys.size(); i++)
		{
			Task t = (Task) tasks.get(keys.elementAt(i));
			Object parentKey = t.getTaskProperty("Parent");
			Task parent = parentKey == null ? null : (Task) tasks.get(parentKey);
			if (parent == null)
				roots.addElement(t);
			else
				parent.getTree().addTreeElementAtLowerLevel(t.getTree());
		}
	}

	/** Sorts task keys by their Order setting, then by key. */
	private void sort(Vector keys)
	{
		for (int i = 1; i < keys.size(); i++)
			for (int j = i; j > 0 && before((String) keys.elementAt(j), (String) keys.elementAt(j - 1)); j--)
			{
				Object o = keys.elementAt(j);
				keys.setElementAt(keys.elementAt(j - 1), j);
				keys.setElementAt(o, j - 1);
			}
	}

	private boolean before(String a, String b)
	{
		int oa = order(a);
		int ob = order(b);
		return oa != ob ? oa < ob : a.compareTo(b) < 0;
	}

	private int order(String key)
	{
		try
		{
			return Integer.parseInt(settings.getProperty("Task." + key + ".Order", "").trim());
		}
		catch (NumberFormatException e)
		{
			return Integer.MAX_VALUE;
		}
	}
}
