/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The databases of its instances are H2
 * databases (in H2's DB2 mode) under the data folder; H2Databases creates and drops them, and runs
 * H2's TCP server on a free loopback port so that the stand-in JDBC drivers can reach them.
 *
 * Every new database gets the catalog views of stubs/standin/catalog.sql (a database of a
 * mainframe subsystem those of catalog390.sql instead, see Db2390Host). The stand-in itself
 * works on a database as an administrator whose generated password is kept in h2.properties in
 * the data folder; each program user that connects becomes an H2 user of the database with its
 * own password, and owns a schema of its own name.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.security.SecureRandom;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

import org.h2.tools.Server;

public class H2Databases {

	/** DB2 mode; DEFAULT and VALUE, column names in the catalog, read as names */
	private static final String MODE = ";MODE=DB2;NON_KEYWORDS=DEFAULT,VALUE";

	private final State state;
	private final String adminUser;
	private final String adminPassword;
	private Server server;

	public H2Databases(State state) throws IOException {
		this.state = state;
		File file = new File(state.getFolder(), "h2.properties");
		Properties p = State.load(file);
		if (p.getProperty("password") == null) {
			byte[] secret = new byte[24];
			new SecureRandom().nextBytes(secret);
			p.setProperty("user", "STANDIN");
			p.setProperty("password", State.hex(secret));
			State.store(p, file, "Administrator of the H2 databases of the stand-in host");
		}
		adminUser = p.getProperty("user");
		adminPassword = p.getProperty("password");
	}

	/**
	 * Starts H2's TCP server on a free port of the loopback address; it opens only databases that
	 * exist.
	 */
	public void start() throws SQLException {
		System.setProperty("h2.bindAddress", "127.0.0.1");
		server = Server.createTcpServer("-tcpPort", "0", "-baseDir", state.getFolder().getPath(), "-ifExists").start();
	}

	public void stop() {
		if (server != null) {
			server.stop();
			server = null;
		}
	}

	/**
	 * @return the port of H2's TCP server
	 */
	public int getPort() {
		return server.getPort();
	}

	private String path(String instance, String dbName) {
		File f = new File(state.databaseFolder(instance, dbName), State.fileName(dbName));
		return f.getPath();
	}

	/**
	 * @return the URL through which a user reaches the database, with the user's schema as the
	 *         default schema
	 */
	public String url(String instance, String dbName, String user) {
		String relative = state.getFolder().toPath().relativize(new File(path(instance, dbName)).toPath()).toString()
				.replace(File.separatorChar, '/');
		return "jdbc:h2:tcp://127.0.0.1:" + getPort() + "/" + relative + MODE + Db2390Host.sessionSettings(state, instance, user)
				+ ";SCHEMA=" + State.key(user);
	}

	/**
	 * Creates the H2 database and its catalog views.
	 */
	public void create(String instance, String dbName) throws SQLException {
		state.databaseFolder(instance, dbName).mkdirs();
		try (Connection c = DriverManager.getConnection("jdbc:h2:file:" + path(instance, dbName) + MODE, adminUser,
				adminPassword); Statement s = c.createStatement()) {
			if (!Db2390Host.createCatalog(state, instance, dbName, s)) {
				s.execute("RUNSCRIPT FROM 'classpath:/standin/catalog.sql'");
			}
		}
	}

	/**
	 * @return an administrator's connection to an existing database
	 */
	public Connection open(String instance, String dbName) throws SQLException {
		return DriverManager.getConnection("jdbc:h2:file:" + path(instance, dbName) + MODE + ";IFEXISTS=TRUE", adminUser,
				adminPassword);
	}

	/**
	 * Makes the user an H2 user of the database with the given password, owning a schema of its
	 * own name.
	 */
	public void enrol(String instance, String dbName, String user, String password) throws SQLException {
		String name = quote(State.key(user));
		try (Connection c = open(instance, dbName)) {
			try (PreparedStatement ps = c.prepareStatement("CREATE USER IF NOT EXISTS " + name + " PASSWORD ? ADMIN")) {
				ps.setString(1, password);
				ps.execute();
			}
			try (PreparedStatement ps = c.prepareStatement("ALTER USER " + name + " SET PASSWORD ?")) {
				ps.setString(1, password);
				ps.execute();
			}
			try (Statement s = c.createStatement()) {
				s.execute("CREATE SCHEMA IF NOT EXISTS " + name + " AUTHORIZATION " + name);
			}
		}
	}

	/**
	 * Closes the database, ending every session on it, and deletes its files.
	 */
	public void drop(String instance, String dbName) throws SQLException {
		try (Connection c = open(instance, dbName); Statement s = c.createStatement()) {
			s.execute("SHUTDOWN IMMEDIATELY");
		} catch (SQLException e) {
			// a database that cannot be opened is deleted all the same
		}
		delete(state.databaseFolder(instance, dbName));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	private static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}
}
