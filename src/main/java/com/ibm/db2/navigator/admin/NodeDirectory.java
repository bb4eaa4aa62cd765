/*
 * Holds the node directory entries of the server. get calls the driver with this object as
 * handler, and the request adds no parameters. unloadReplyMessage replaces entries with the
 * count-prefixed entries of the reply. Until the first get the directory reads as empty.
 */
package com.ibm.db2.navigator.admin;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import common.ThreadContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The node directory of the server, as last read by get: request 462, whose reply is the number
 * of entries followed by the entries (see NodeDirectoryEntry).
 */
public class NodeDirectory implements JDBC_CC_ExtensionsI
{
	private Vector entries = new Vector();

	public NodeDirectory()
	{
	}

	/**
	 * Reads the directory again through the given attach.
	 */
	public void get( Connection connection ) throws SQLException
	{
		NavTrace trace = new NavTrace( this, "get(Connection)" );
		new JDBC_CC_ExtensionsDriver( connection ).call(
			JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_ADMIN_GET_NODE_DIRECTORY, this );
		trace.x( entries.size() );
	}

	public int numEntries()
	{
		return entries.size();
	}

	public NodeDirectoryEntry getEntry( int i )
	{
		// Valid indexes run from 0 to numEntries() - 1.
		return (NodeDirectoryEntry) entries.elementAt( i );
	}

	public DB2Message buildRequestMessage( int requestType, DB2Message message, ThreadContext context )
	{
		return message;
	}

	public void unloadReplyMessage( int requestType, DB2Message reply, ThreadContext context )
	{
		Vector read = new Vector();
		int count = reply.nextInt();
		for ( int i = 0; i < count; i++ )
			read.addElement( new NodeDirectoryEntry( reply ) );
		// Swapping in the new list only at the end keeps the old entries when an entry fails to
		// read. A count of zero or less leaves the directory empty.
		entries = read;
	}
}
