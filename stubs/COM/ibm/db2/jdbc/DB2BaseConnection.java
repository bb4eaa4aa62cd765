/*
 * Stand-in helper shared by the two JDBC connection classes of the vendor driver that the program
 * names (COM.ibm.db2.jdbc.net.DB2Connection and COM.ibm.db2.jdbc.app.DB2Connection).
 *
 * A connection here is two things: a DB2Socket session with the stand-in host (stubs/standin),
 * over which the program may also send its numbered requests, and a JDBC connection to the H2
 * database that the stand-in keeps for the database alias. On opening, the session sends request
 * 460 (open connection) with the alias, user id and password; the stand-in checks them and answers
 * with the H2 TCP URL of the database and the product name and version to report. The SQL then
 * goes to H2 (in its DB2 compatibility mode) through this wrapper.
 */
package COM.ibm.db2.jdbc;

import COM.ibm.db2.jdbc.net.DB2Socket;

import com.ibm.db2.navigator.admin.DB2Message;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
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
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

public abstract class DB2BaseConnection implements Connection {

	/** request id of "open a database connection" in the stand-in's numbered requests */
	public static final int CONNECTION_OPEN = 460;

	private DB2Socket socket;
	private Connection h2;
	private String productName;
	private String productVersion;

	/**
	 * Opens the session and the H2 connection of the alias.
	 *
	 * @param info user and password, and optionally CONNECTNODE
	 */
	protected DB2BaseConnection(String host, int port, String alias, Properties info) throws SQLException {
		socket = new DB2Socket(host, port);
		try {
			String user = info.getProperty("user", "");
			String password = info.getProperty("password", "");
			DB2Message request = new DB2Message();
			request.addParamShort((short) 300);
			request.addParam(CONNECTION_OPEN);
			request.addParam("");
			request.addParam(alias);
			request.addParam(user);
			request.addParam(password);
			request.addParam(info.getProperty("CONNECTNODE", ""));
			request.addParam((byte) 0);
			DB2Message reply = readReply(socket.send(request.outMessage()));
			String url = reply.nextUnicodeStr();
			productName = reply.nextUnicodeStr();
			productVersion = reply.nextUnicodeStr();
			Properties h2Info = new Properties();
			h2Info.setProperty("user", user);
			h2Info.setProperty("password", password);
			h2 = org.h2.Driver.load().connect(url, h2Info);
			if (h2 == null) {
				throw new SQLException("The database cannot be opened: " + url, "08001", -1013);
			}
			h2.setAutoCommit(true);
		} catch (SQLException e) {
			socket.close();
			throw e;
		}
	}

	/**
	 * Reads the header and the return code of a stand-in reply; a return code other than 0 is
	 * thrown as an SQLException with the SQLSTATE and text that follow it.
	 */
	private static DB2Message readReply(byte[] bytes) throws SQLException {
		DB2Message reply = new DB2Message();
		reply.setRecordingCalls(false);
		reply.recv(bytes);
		if ("CCMETA".equals(reply.nextAsciiStr())) {
			if (reply.nextInt() == 701) {
				reply.nextAsciiStr();
				reply.nextAsciiStr();
				reply.nextAsciiStr();
				reply.nextInt();
				reply.nextInt();
			}
		}
		int rc = reply.nextInt();
		if (rc != 0) {
			String state = reply.nextAsciiStr();
			String text = reply.nextUnicodeStr();
			throw new SQLException(text, state, rc);
		}
		return reply;
	}

	/**
	 * @return the session with the stand-in, null once closed
	 */
	public DB2Socket getSocket() {
		return socket;
	}

	/**
	 * @return the H2 connection that runs the SQL
	 */
	protected Connection getH2() throws SQLException {
		if (h2 == null) {
			throw new SQLException("The connection is closed", "08003", -900);
		}
		return h2;
	}

	// ------------------------------------------------------------------ java.sql.Connection

	public void close() throws SQLException {
		try {
			if (h2 != null) {
				h2.close();
			}
		} finally {
			h2 = null;
			if (socket != null) {
				socket.close();
				socket = null;
			}
		}
	}

	public boolean isClosed() throws SQLException {
		return h2 == null || h2.isClosed();
	}

	/**
	 * The H2 metadata, except that it names the product and version the stand-in gave, and
	 * returns this connection as its connection.
	 */
	public DatabaseMetaData getMetaData() throws SQLException {
		final DatabaseMetaData md = getH2().getMetaData();
		return (DatabaseMetaData) Proxy.newProxyInstance(DatabaseMetaData.class.getClassLoader(),
				new Class[] { DatabaseMetaData.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Throwable {
						if (m.getName().equals("getDatabaseProductName") && args == null) {
							return productName;
						}
						if (m.getName().equals("getDatabaseProductVersion") && args == null) {
							return productVersion;
						}
						if (m.getName().equals("getConnection") && args == null) {
							return DB2BaseConnection.this;
						}
						try {
							return m.invoke(md, args);
						} catch (InvocationTargetException e) {
							throw e.getTargetException();
						}
					}
				});
	}

	public abstract Statement createStatement() throws SQLException;

	public abstract Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException;

	public abstract Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException;

	public PreparedStatement prepareStatement(String sql) throws SQLException {
		return getH2().prepareStatement(sql);
	}

	public PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
		return getH2().prepareStatement(sql, autoGeneratedKeys);
	}

	public PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
		return getH2().prepareStatement(sql, columnIndexes);
	}

	public PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
		return getH2().prepareStatement(sql, columnNames);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		return getH2().prepareStatement(sql, resultSetType, resultSetConcurrency);
	}

	public PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		return getH2().prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public CallableStatement prepareCall(String sql) throws SQLException {
		// the spatial extension's procedures (db2gse!...) and a subsystem's commands, utilities and
		// data set procedures are carried out by the stand-in; ARISCCF, which the program calls
		// without a schema, is the stand-in's (ReplDialect.callSql)
		CallableStatement spatial = standin.SpatialProcedures.prepareCall(getH2(), sql);
		CallableStatement host = (spatial != null) ? spatial : standin.Db2390Host.prepareCall(getH2(), sql);
		return (host != null) ? host : getH2().prepareCall(standin.ReplDialect.callSql(sql));
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency)
			throws SQLException {
		return getH2().prepareCall(sql, resultSetType, resultSetConcurrency);
	}

	public CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency,
			int resultSetHoldability) throws SQLException {
		return getH2().prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
	}

	public String nativeSQL(String sql) throws SQLException {
		return getH2().nativeSQL(sql);
	}

	public void setAutoCommit(boolean autoCommit) throws SQLException {
		getH2().setAutoCommit(autoCommit);
	}

	public boolean getAutoCommit() throws SQLException {
		return getH2().getAutoCommit();
	}

	public void commit() throws SQLException {
		getH2().commit();
	}

	public void rollback() throws SQLException {
		getH2().rollback();
	}

	public void setReadOnly(boolean readOnly) throws SQLException {
		getH2().setReadOnly(readOnly);
	}

	public boolean isReadOnly() throws SQLException {
		return getH2().isReadOnly();
	}

	public void setCatalog(String catalog) throws SQLException {
		getH2().setCatalog(catalog);
	}

	public String getCatalog() throws SQLException {
		return getH2().getCatalog();
	}

	public void setTransactionIsolation(int level) throws SQLException {
		getH2().setTransactionIsolation(level);
	}

	public int getTransactionIsolation() throws SQLException {
		return getH2().getTransactionIsolation();
	}

	public SQLWarning getWarnings() throws SQLException {
		return getH2().getWarnings();
	}

	public void clearWarnings() throws SQLException {
		getH2().clearWarnings();
	}

	public Map<String, Class<?>> getTypeMap() throws SQLException {
		return getH2().getTypeMap();
	}

	public void setTypeMap(Map<String, Class<?>> map) throws SQLException {
		getH2().setTypeMap(map);
	}

	public void setHoldability(int holdability) throws SQLException {
		getH2().setHoldability(holdability);
	}

	public int getHoldability() throws SQLException {
		return getH2().getHoldability();
	}

	public Savepoint setSavepoint() throws SQLException {
		return getH2().setSavepoint();
	}

	public Savepoint setSavepoint(String name) throws SQLException {
		return getH2().setSavepoint(name);
	}

	public void rollback(Savepoint savepoint) throws SQLException {
		getH2().rollback(savepoint);
	}

	public void releaseSavepoint(Savepoint savepoint) throws SQLException {
		getH2().releaseSavepoint(savepoint);
	}

	public Clob createClob() throws SQLException {
		return getH2().createClob();
	}

	public Blob createBlob() throws SQLException {
		return getH2().createBlob();
	}

	public NClob createNClob() throws SQLException {
		return getH2().createNClob();
	}

	public SQLXML createSQLXML() throws SQLException {
		return getH2().createSQLXML();
	}

	public boolean isValid(int timeout) throws SQLException {
		return h2 != null && h2.isValid(timeout);
	}

	/**
	 * On a closed connection this stub sets nothing and throws nothing, whereas the JDBC contract
	 * for setClientInfo has a closed connection throw SQLClientInfoException.
	 */
	public void setClientInfo(String name, String value) throws SQLClientInfoException {
		if (h2 != null) {
			h2.setClientInfo(name, value);
		}
	}

	public void setClientInfo(Properties properties) throws SQLClientInfoException {
		if (h2 != null) {
			h2.setClientInfo(properties);
		}
	}

	public String getClientInfo(String name) throws SQLException {
		return getH2().getClientInfo(name);
	}

	public Properties getClientInfo() throws SQLException {
		return getH2().getClientInfo();
	}

	public Array createArrayOf(String typeName, Object[] elements) throws SQLException {
		return getH2().createArrayOf(typeName, elements);
	}

	public Struct createStruct(String typeName, Object[] attributes) throws SQLException {
		return getH2().createStruct(typeName, attributes);
	}

	public void setSchema(String schema) throws SQLException {
		getH2().setSchema(schema);
	}

	public String getSchema() throws SQLException {
		return getH2().getSchema();
	}

	/**
	 * Closes at once on the calling thread and never looks at the executor, so a null executor is
	 * accepted here; the JDBC contract for abort throws SQLException when the executor is null.
	 */
	public void abort(Executor executor) throws SQLException {
		close();
	}

	public void setNetworkTimeout(Executor executor, int milliseconds) throws SQLException {
		getH2().setNetworkTimeout(executor, milliseconds);
	}

	public int getNetworkTimeout() throws SQLException {
		return getH2().getNetworkTimeout();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		if (iface.isInstance(this)) {
			return iface.cast(this);
		}
		return getH2().unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isInstance(this) || getH2().isWrapperFor(iface);
	}
}
