/*
 * Wraps one DB2Socket as a java.sql.Connection, so pools and callers can handle it like any
 * connection, while all real traffic goes through sendAndRecv as raw request and reply bytes.
 * Transaction, catalog, client-info and holdability setters do nothing, and their getters return
 * fixed values: always auto-commit, no isolation. Every method that would create or run SQL throws
 * SQLFeatureNotSupportedException. close drops the socket, after which sendAndRecv throws and the
 * id getters return 0. The error bundle is built on first use and shared by all connections.
 */
package com.ibm.db2.navigator.admin;

import COM.ibm.db2.jdbc.net.DB2Socket;

import common.ConnectionInfo;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.ListResourceBundle;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.concurrent.Executor;

/**
 * A connection to the administration side of a server: it carries the numbered requests of
 * calbefen.JDBC_CC_ExtensionsDriver (DB2Message bytes) and their replies, and no SQL. Each
 * AdminConnection is its own session on the server, so an instance attach (request 150) made on
 * it holds for the requests sent on it afterwards.
 */
public class AdminConnection implements Connection {

	/**
	 * Null once closed; every method that uses it checks for null first, and close is the only
	 * place that clears it.
	 */
	private DB2Socket socket;
	/**
	 * Only stored here; this class never reads it itself.
	 */
	private ConnectionInfo connectionInfo;
	/**
	 * Only ever cleared in this class, so getWarnings returns null.
	 */
	private SQLWarning warnings;

	/**
	 * Built on the first call of getErrorMessages and shared by every connection.
	 */
	private static ResourceBundle errorMessages;

	/**
	 * Opens the session with the server at host:port.
	 * 
	 * @throws SQLException when the server cannot be reached (SQLSTATE 08001)
	 */
	public AdminConnection(String host, int port) throws SQLException {
		// Creating the socket opens the session, so an attach made later holds for this socket
		// alone.
		socket = new DB2Socket(host, port);
	}

	/**
	 * @return the socket of this session, null once the connection is closed
	 */
	public DB2Socket getSocket() {
		return socket;
	}

	/**
	 * Sends a request and returns the reply.
	 */
	public byte[] sendAndRecv(byte[] request) throws SQLException {
		if (socket == null) {
			// SQLSTATE 08S01 is the standard class for a communication failure, so callers see a
			// closed connection as a lost link.
			throw new SQLException(getErrorMessages().getString("0616"), "08S01", -99999);
		}
		// One call of send writes the request and returns the reply, a full round trip.
		return socket.send(request);
	}

	/**
	 * @return the pool entry of this connection, set by the pool that made it; null if none
	 */
	public ConnectionInfo getConnectionInfo() {
		return connectionInfo;
	}

	public void setConnectionInfo(ConnectionInfo connectionInfo) {
		this.connectionInfo = connectionInfo;
	}

	/**
	 * @return the id of the server process that serves this session
	 */
	public int getProcessId() {
		// 0 when there is no session, as after close.
		return socket == null ? 0 : socket.getProcessId();
	}

	/**
	 * @return the id of the server thread that serves this session
	 */
	public int getThreadId() {
		return socket == null ? 0 : socket.getThreadId();
	}

	/**
	 * Texts of the errors this class and the request driver report themselves: "0615" (the user
	 * stopped waiting for the reply) and "0616" (no session to send on). Their texts are not known;
	 * each reads as its key.
	 */
	public static ResourceBundle getErrorMessages() {
		if (errorMessages == null) {
			errorMessages = new ListResourceBundle() {
				protected Object[][] getContents() {
					return new Object[][] { { "0615", "0615" }, { "0616", "0616" } };
				}
			};
		}
		return errorMessages;
	}

	// ------------------------------------------------------------------ java.sql.Connection

	public void close() throws SQLException {
		// A second close does nothing, since the socket is already null.
		if (socket != null) {
			socket.close();
			socket = null;
		}
	}

	public boolean isClosed() throws SQLException {
		// Also reports closed when the socket itself has closed while the field is still set.
		return socket == null || socket.isClosed();
	}

	public boolean isValid(int timeout) throws SQLException {
		// The timeout is ignored: validity means only not closed, with no round trip to the
		// server.
		return !isClosed();
	}

	public boolean getAutoCommit() throws SQLException {
		// Auto-commit is always reported and the transaction methods below do nothing, so callers
		// that turn it off and then commit or roll back run without error.
		return true;
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
	}

	public void commit() throws SQLException {
	}

	public void rollback() throws SQLException {
	}

	public SQLWarning getWarnings() throws SQLException {
		return warnings;
	}

	public void clearWarnings() throws SQLException {
		warnings = null;
	}

	public boolean isReadOnly() throws SQLException {
		return false;
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
	}

	public int getTransactionIsolation() throws SQLException {
		// TRANSACTION_NONE tells callers there are no transactions.
		return TRANSACTION_NONE;
	}

	public void setTransactionIsolation(int level) throws SQLException {
	}

	public String getCatalog() throws SQLException {
		return null;
	}

	public void setCatalog(String catalog) throws SQLException {
	}

	public String getSchema() throws SQLException {
		return null;
	}

	public void setSchema(String schema) throws SQLException {
	}

	public Properties getClientInfo() throws SQLException {
		// A new empty Properties on every call; setClientInfo stores nothing, so nothing set is
		// ever returned.
		return new Properties();
	}

	public String getClientInfo(String name) throws SQLException {
		return null;
	}

	public void setClientInfo(String name, String value) throws SQLClientInfoException {
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
	}

	public int getHoldability() throws SQLException {
		return java.sql.ResultSet.CLOSE_CURSORS_AT_COMMIT;
	}

	public void setHoldability(int holdability) throws SQLException {
	}

	public int getNetworkTimeout() throws SQLException {
		return 0;
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
	}

	public void abort(Executor executor) throws SQLException {
		// abort closes at once and does not use the executor.
		close();
	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return new java.util.HashMap<String, Class<?>>();
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Returns this for any interface or class it implements, such as Connection; nothing is
		// wrapped, so there is nothing to delegate to.
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		throw new SQLException("not a wrapper for " + iface.getName());
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this);
	}

	// An administration session carries no SQL.

	private SQLException noSQL() {
		// A single factory gives every SQL method the same exception, and each call makes a new
		// one, so its stack trace starts where it was built.
		return new SQLFeatureNotSupportedException("An administration connection carries no SQL");
	}

	public Statement createStatement() throws SQLException {
		throw noSQL();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		throw noSQL();
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		throw noSQL();
	}

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		throw noSQL();
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		throw noSQL();
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		throw noSQL();
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		throw noSQL();
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		throw noSQL();
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		throw noSQL();
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		throw noSQL();
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		throw noSQL();
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		throw noSQL();
	}

	public String nativeSQL(String sql) throws SQLException {
		throw noSQL();
	}

	public DatabaseMetaData getMetaData() throws SQLException {
		throw noSQL();
	}

	public Savepoint setSavepoint() throws SQLException {
		throw noSQL();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		throw noSQL();
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		throw noSQL();
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		throw noSQL();
	}

	public Clob createClob() throws SQLException {
		throw noSQL();
	}

	public Blob createBlob() throws SQLException {
		throw noSQL();
	}

	public NClob createNClob() throws SQLException {
		throw noSQL();
	}

	public SQLXML createSQLXML() throws SQLException {
		throw noSQL();
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		throw noSQL();
	}

	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		throw noSQL();
	}
}
