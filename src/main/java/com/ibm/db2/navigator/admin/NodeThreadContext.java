/*
 * Extends ThreadContext with the node directory entry a request works on. node stays null until
 * setNode is called, and getNode returns that same object.
 */
package com.ibm.db2.navigator.admin;

import common.Context;
import common.ThreadContext;

/**
 * Thread context of a request about one node directory entry.
 */
public class NodeThreadContext extends ThreadContext
{
	private NodeDirectoryEntry node;

	public NodeThreadContext()
	{
		super();
	}

	public NodeThreadContext( Context context )
	{
		super( context );
	}

	public NodeDirectoryEntry getNode()
	{
		return node;
	}

	public void setNode( NodeDirectoryEntry node )
	{
		this.node = node;
	}
}
