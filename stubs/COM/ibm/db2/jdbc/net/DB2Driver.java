/*
 * Stand-in for the vendor's network JDBC driver. It takes URLs of the form
 * jdbc:db2://host:port/ALIAS, where host:port is the stand-in host (stubs/standin), and opens a
 * DB2Connection: a session with the stand-in plus the H2 database it keeps for ALIAS. Loading the
 * class registers the driver with DriverManager.
 */
package COM.ibm.db2.jdbc.net;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {

	private static final String PREFIX = "jdbc:db2://";

	static {
		try {
			DriverManager.registerDriver(new DB2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	/**
	 * @return the connection, or null when the URL is not one of this driver's
	 */
	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String rest = url.substring(PREFIX.length());
		int slash = rest.indexOf('/');
		int colon = rest.lastIndexOf(':', slash < 0 ? rest.length() : slash);
		if (slash < 0 || colon < 0) {
			throw new SQLException("The URL must read jdbc:db2://host:port/ALIAS: " + url, "08001", -1013);
		}
		String host = rest.substring(0, colon);
		int port;
		try {
			port = Integer.parseInt(rest.substring(colon + 1, slash));
		} catch (NumberFormatException e) {
			throw new SQLException("The port of the URL is not a number: " + url, "08001", -1013);
		}
		String alias = rest.substring(slash + 1);
		int semicolon = alias.indexOf(';');
		if (semicolon >= 0) {
			alias = alias.substring(0, semicolon);
		}
		return new DB2Connection(host, port, alias, info == null ? new Properties() : info);
	}

	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[] { new DriverPropertyInfo("user", info == null ? null : info.getProperty("user")),
				new DriverPropertyInfo("password", null) };
	}

	public int getMajorVersion() {
		return 7;
	}

	public int getMinorVersion() {
		return 1;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
