/*
 * Part of the stand-in for the outside library package com.ibm.webexec.util (what Task.getTree
 * and TreeElement.getTree return, written from the callers in
 * com.ibm.webexec.applets.NavApplet): a node of a tree kept as first-child and next-sibling
 * links, owned by a Task or a TreeElement (its caller). A node's parent is the node it hangs
 * from: the real parent for a first child, the previous sibling for the others (NavApplet links
 * a task's element to its "parent"'s first child or next sibling).
 */
package com.ibm.webexec.util;

public class Tree
{
	private final Object caller;
	private Tree parent;
	private Tree nextSameLevel;
	private Tree nextLowerLevel;
	private String inherit;

	public Tree(Object caller)
	{
		this.caller = caller;
	}

	/** The Task or TreeElement this node belongs to. */
	public Object getCaller()
	{
		return caller;
	}

	/** The node before this one: its parent for a first child, else its previous sibling. */
	public Tree getParent()
	{
		return parent;
	}

	public void setParent(Tree t)
	{
		parent = t;
	}

	/** The next sibling. */
	public Tree getNextTreeElementAtSameLevel()
	{
		return nextSameLevel;
	}

	public void setNextTreeElementAtSameLevel(Tree t)
	{
		nextSameLevel = t;
	}

	/** Appends t at the end of this node's sibling chain. */
	public void addTreeElementAtSameLevel(Tree t)
	{
		Tree last = this;
		while (last.nextSameLevel != null)
			last = last.nextSameLevel;
		if (last != t)
		{
			last.nextSameLevel = t;
			t.parent = last;
		}
	}

	/** The first child. */
	public Tree getNextTreeElementAtLowerLevel()
	{
		return nextLowerLevel;
	}

	public void setNextTreeElementAtLowerLevel(Tree t)
	{
		nextLowerLevel = t;
	}

	/** Appends t as the last child of this node. */
	public void addTreeElementAtLowerLevel(Tree t)
	{
		if (nextLowerLevel == null)
		{
			nextLowerLevel = t;
			t.parent = this;
		}
		else
			nextLowerLevel.addTreeElementAtSameLevel(t);
	}

	/**
	 * "true" (or "yes") makes the owner take the settings it lacks from its parent.
	 */
	public void setInherit(String s)
	{
		inherit = s;
	}

	/** Whether the owner takes missing settings from its parent. */
	public boolean inherits()
	{
		return inherit != null && (inherit.equalsIgnoreCase("true") || inherit.equalsIgnoreCase("yes"));
	}
}
