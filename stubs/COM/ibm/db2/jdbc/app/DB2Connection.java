/*
 * Stand-in for the connection class of the vendor's local (native) JDBC driver (URL
 * jdbc:db2:ALIAS). The native driver reaches the server through a connection handle; here the
 * handle names a session with the stand-in host, through which AdminConnection_App sends the
 * program's numbered requests, and the SQL goes to the H2 connection of the alias
 * (see COM.ibm.db2.jdbc.DB2BaseConnection).
 */
package COM.ibm.db2.jdbc.app;

import COM.ibm.db2.jdbc.DB2BaseConnection;
import COM.ibm.db2.jdbc.net.DB2Socket;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Properties;

public class DB2Connection extends DB2BaseConnection {

	private static final Hashtable connections = new Hashtable();
	private static int lastHandle;

	private final int handle;

	public DB2Connection(String host, int port, String alias, Properties info) throws SQLException {
		super(host, port, alias, info);
		synchronized (connections) {
			handle = ++lastHandle;
			connections.put(Integer.valueOf(handle), this);
		}
	}

	/**
	 * @return the number that names this connection's session
	 */
	public int getConnectionHandle() {
		return handle;
	}

	/**
	 * Sends a request on the session of the connection with the given handle and returns the
	 * reply.
	 */
	public static byte[] sendAndRecv(int handle, byte[] request) throws SQLException {
		DB2Connection c = (DB2Connection) connections.get(Integer.valueOf(handle));
		DB2Socket socket = (c == null) ? null : c.getSocket();
		if (socket == null) {
			throw new SQLException("No open connection has the handle " + handle, "08003", -900);
		}
		return socket.send(request);
	}

	public void close() throws SQLException {
		connections.remove(Integer.valueOf(handle));
		super.close();
	}

	public Statement createStatement() throws SQLException {
		return new DB2Statement(this, getH2().createStatement());
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
		return new DB2Statement(this, getH2().createStatement(resultSetType, resultSetConcurrency));
	}

	public Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability)
			throws SQLException {
		return new DB2Statement(this,
				getH2().createStatement(resultSetType, resultSetConcurrency, resultSetHoldability));
	}
}
