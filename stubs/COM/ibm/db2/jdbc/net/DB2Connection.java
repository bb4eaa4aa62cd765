/*
 * Stand-in for the connection class of the vendor's network JDBC driver (URL
 * jdbc:db2://host:port/ALIAS). It is a session with the stand-in host at host:port, reachable
 * through getSocket() for the program's numbered requests, and the H2 connection of the alias
 * for the SQL (see COM.ibm.db2.jdbc.DB2BaseConnection).
 */
package COM.ibm.db2.jdbc.net;

import COM.ibm.db2.jdbc.DB2BaseConnection;

import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DB2Connection extends DB2BaseConnection {

	public DB2Connection(String host, int port, String alias, Properties info) throws SQLException {
		super(host, port, alias, info);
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
