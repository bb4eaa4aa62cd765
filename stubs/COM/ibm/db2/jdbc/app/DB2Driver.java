/*
 * Stand-in for the vendor's local (native) JDBC driver. It takes URLs of the form jdbc:db2:ALIAS.
 * The native driver finds the server on the local machine; this one finds the stand-in host
 * (stubs/standin) through the settings (Java system properties) standin.host and standin.port,
 * else the server the program was started against (CCEnvironment), and opens a DB2Connection with it. Loading the class registers the driver with DriverManager.
 */
package COM.ibm.db2.jdbc.app;

import com.ibm.db2.tools.common.CCEnvironment;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {

	private static final String PREFIX = "jdbc:db2:";

	static {
		try {
			DriverManager.registerDriver(new DB2Driver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	/**
	 * jdbc:db2:ALIAS, but not the network form jdbc:db2://...
	 */
	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX) && !url.startsWith(PREFIX + "//");
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String alias = url.substring(PREFIX.length());
		int semicolon = alias.indexOf(';');
		if (semicolon >= 0) {
			alias = alias.substring(0, semicolon);
		}
		String host = System.getProperty("standin.host", CCEnvironment.getHostname());
		String port = System.getProperty("standin.port",
				CCEnvironment.getPortNumber() == 0 ? null : Integer.toString(CCEnvironment.getPortNumber()));
		if (host == null || port == null) {
			throw new SQLException("The settings standin.host and standin.port name no server", "08001", -1013);
		}
		try {
			return new DB2Connection(host, Integer.parseInt(port), alias, info == null ? new Properties() : info);
		} catch (NumberFormatException e) {
			throw new SQLException("The setting standin.port is not a number: " + port, "08001", -1013);
		}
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
