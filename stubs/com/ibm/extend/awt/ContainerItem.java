/*
 * Stand-in for the outside library class com.ibm.extend.awt.ContainerItem, written from the
 * program's callers (repl.DPSubColumn, repl.DPSubMember): one row of a container, holding the
 * object it shows and a kind name.
 */
package com.ibm.extend.awt;

public class ContainerItem
{
	private Object object;
	private String name;

	public ContainerItem()
	{
	}

	/**
	 * @param object the object this row shows, or null when the subclass is the row data itself
	 * @param name a descriptive name of the kind of row
	 */
	public ContainerItem(Object object, String name)
	{
		this.object = object;
		this.name = name;
	}
}
