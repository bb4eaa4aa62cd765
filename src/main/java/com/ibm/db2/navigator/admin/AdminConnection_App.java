/*
 * Passes a request to the local driver's static DB2Connection.sendAndRecv, which picks the
 * connection by its integer handle, and returns the reply bytes.
 */
package com.ibm.db2.navigator.admin;

import COM.ibm.db2.jdbc.app.DB2Connection;

import java.sql.SQLException;

/**
 * Sends numbered requests through a connection of the local JDBC driver, named by its connection
 * handle (COM.ibm.db2.jdbc.app.DB2Connection.getConnectionHandle()), when no AdminConnection is at
 * hand.
 */
public class AdminConnection_App {

	/**
	 * Sends a request on the connection with the given handle and returns the reply.
	 */
	public static byte[] sendAndRecv(Integer connectionHandle, byte[] request) throws SQLException {
		// A null handle throws NullPointerException on unboxing before anything is sent.
		return DB2Connection.sendAndRecv(connectionHandle.intValue(), request);
	}
}
