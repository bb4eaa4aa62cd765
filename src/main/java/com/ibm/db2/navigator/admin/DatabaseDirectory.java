/*
 * Holds the database directory entries of one node. get records the trimmed node name, then calls
 * the driver with this object as handler. buildRequestMessage adds that node name as the only
 * parameter, and unloadReplyMessage replaces entries with the reply's contents. Readers see the
 * entries of the last get that succeeded.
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
 * The entries of the system database directory that belong to one node, as last read by get:
 * request 463 with the node name ("" for the databases of the local instance), whose reply is the
 * number of entries followed by the entries (see DatabaseDirectoryEntry).
 */
public class DatabaseDirectory implements JDBC_CC_ExtensionsI
{
	private Vector entries = new Vector();
	private String nodeName = "";

	public DatabaseDirectory()
	{
	}

	/**
	 * Reads the entries of the node again through the given attach.
	 */
	public void get( Connection connection, String nodeName ) throws SQLException
	{
		NavTrace trace = new NavTrace( this, "get(Connection," + nodeName + ")" );
		// This is set before the call because buildRequestMessage reads it. For example null
		// becomes "" and " NODE1 " becomes "NODE1".
		this.nodeName = ( nodeName == null ) ? "" : nodeName.trim();
		new JDBC_CC_ExtensionsDriver( connection ).call(
			JDBC_CC_ExtensionsDriver.CONTROL_CENTER_EXTENSION_ADMIN_GET_DATABASE_DIRECTORY, this );
		trace.x( entries.size() );
	}

	public int numEntries()
	{
		return entries.size();
	}

	public DatabaseDirectoryEntry getEntry( int i )
	{
		return (DatabaseDirectoryEntry) entries.elementAt( i );
	}

	public DB2Message buildRequestMessage( int requestType, DB2Message message, ThreadContext context )
	{
		message.addParam( nodeName );
		return message;
	}

	public void unloadReplyMessage( int requestType, DB2Message reply, ThreadContext context )
	{
		Vector read = new Vector();
		int count = reply.nextInt();
		for ( int i = 0; i < count; i++ )
			read.addElement( new DatabaseDirectoryEntry( reply ) );
		// The new list is swapped in only after every entry was read, so a failing read keeps the
		// previous list. A count of zero or less yields an empty one.
		entries = read;
	}
}
