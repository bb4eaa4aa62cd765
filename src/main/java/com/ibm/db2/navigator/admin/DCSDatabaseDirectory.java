/*
 * Holds a snapshot of the DCS directory entries. get sends the request through a
 * JDBC_CC_ExtensionsDriver on the given connection, passing this object as the handler, and
 * unloadReplyMessage fills entries from the reply. numEntries and getEntry read the last snapshot,
 * and before any get they see an empty directory.
 */
package com.ibm.db2.navigator.admin;

import calbefen.Instance;
import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import common.ThreadContext;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
 * The DCS directory seen from an instance, as last read by get: request 465, whose reply is the
 * number of entries followed by the entries (see DCSDatabaseDirectoryEntry).
 */
public class DCSDatabaseDirectory implements JDBC_CC_ExtensionsI
{
	private Instance instance;
	private Vector entries = new Vector();

	public DCSDatabaseDirectory( Instance instance )
	{
		this.instance = instance;
	}

	/**
	 * Reads the directory again through the given attach.
	 */
	public void get( Connection connection ) throws SQLException
	{
		NavTrace trace = new NavTrace( this, "get(Connection)" );
		new JDBC_CC_ExtensionsDriver( connection ).call(
			JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_ADMIN_GET_DCS_DATABASE_DIRECTORY, this );
		trace.x( entries.size() );
	}

	public int numEntries()
	{
		return entries.size();
	}

	public DCSDatabaseDirectoryEntry getEntry( int i )
	{
		// Valid indexes run from 0 to numEntries() - 1; Vector.elementAt throws for any other
		// index.
		return (DCSDatabaseDirectoryEntry) entries.elementAt( i );
	}

	public DB2Message buildRequestMessage( int requestType, DB2Message message, ThreadContext context )
	{
		// The request carries no parameters, so the message goes back unchanged.
		return message;
	}

	public void unloadReplyMessage( int requestType, DB2Message reply, ThreadContext context )
	{
		Vector read = new Vector();
		int count = reply.nextInt();
		for ( int i = 0; i < count; i++ )
			read.addElement( new DCSDatabaseDirectoryEntry( reply ) );
		// The list is built apart and swapped in only after every entry was read, so a read that
		// fails part way keeps the previous entries. A count of zero or less yields an empty list.
		entries = read;
	}
}
