/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. Db2390Host stands in for a mainframe
 * subsystem: a node of OS type 8 in the node directory whose instance name is an instance of
 * the stand-in, each of its databases (the subsystem's locations) an H2 database of that
 * instance.
 *
 * Such a database gets the catalog of stubs/standin/catalog390.sql (the SYSIBM catalog tables in
 * the shapes the program's SQL for the subsystem reads) instead of catalog.sql, and its sessions
 * read the catalog's column names CHECK and TABLE as names and find the catalog's functions
 * (HEX) unqualified. The subsystem's stored procedures are H2 procedures defined in that
 * catalog:
 *
 *   DSNWZP        answers with the subsystem parameters kept in zparms.txt in the database's
 *                 folder (written with the defaults when the database is made): one parameter a
 *                 line, its seven fields (internal field name, macro, parameter, install panel,
 *                 field number, field name, value) separated by /
 *   DSNUTILS, DSNACCMD, DSNACCQC, DSNACCAV, DSNACCDL, DSNACCDR, DSNACCDD, DSNACCDE, DSNACCDS,
 *   ADB2RE        the subsystem's utilities, commands, data sets and DDL generation, which only
 *                 the subsystem itself can do: a CALL is refused with SQLSTATE 58028
 *
 * The subsystem's own DDL and GRANT / REVOKE are carried out by Db2390Dialect.
 *
 * A subsystem is set up for replication as any other database is: it gets the replication
 * control tables (schema ASN) of catalog.sql, whose capture parameters give the database name,
 * the subsystem's location, as its current server. A connection to it reports the product name
 * DB2 (productName), as a subsystem's does.
 */
package standin;

import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.Properties;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;
import org.h2.util.ScriptReader;

public final class Db2390Host {

	/** OS type of a node that is a mainframe subsystem */
	private static final int OS390 = 8;

	/** the subsystem parameters file of a subsystem database */
	static final String ZPARMS = "zparms.txt";

	private Db2390Host() {
	}

	/**
	 * @return whether the instance is that of a node of OS type 8
	 */
	public static boolean isSubsystem(State state, String instance) {
		for (Properties p : state.entries("nodes")) {
			NodeDirectoryEntry e = State.fromProperties(p, new NodeDirectoryEntry());
			String name = e.getRemoteInstanceName().trim().length() > 0 ? e.getRemoteInstanceName() : e.getInstanceName();
			if (e.getOSType() == OS390 && name.trim().equalsIgnoreCase(instance.trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * @return the product name a connection to a database of the instance reports: a
	 *         subsystem's is DB2, another's the stand-in system's
	 */
	public static String productName(State state, String instance) {
		return isSubsystem(state, instance) ? "DB2" : state.system("productName");
	}

	/**
	 * Makes the catalog of a new database of a subsystem, and its subsystem parameters file.
	 *
	 * @param s a statement of an administrator's connection to the new database
	 * @return false when the instance is not a subsystem's (the database gets the other catalog)
	 */
	public static boolean createCatalog(State state, String instance, String dbName, Statement s)
			throws SQLException {
		if (!isSubsystem(state, instance)) {
			return false;
		}
		s.execute("RUNSCRIPT FROM 'classpath:/standin/catalog390.sql'");
		replicationControlTables(s);
		File zparms = new File(state.databaseFolder(instance, dbName), ZPARMS);
		if (!zparms.exists()) {
			String text = "# The parameters of subsystem " + State.key(dbName) + ", one a line: internal field name/"
					+ "macro/parameter/install panel/field number/field name/value\n"
					+ "# (the stand-in groups the parameters it keeps of DSN6SPRM and DSN6SYSP under their macro)\n"
					+ "DECPSDL/DSNHDECP/SQLDELI/DSNTIPF/5/SQL STRING DELIMITER/DEFAULT\n"
					+ "/DSNHDECP/MIXED/DSNTIPF//MIXED DATA/NO\n"
					+ "/DSNHDECP/SSID/DSNTIPF//SUBSYSTEM NAME/" + State.key(dbName) + "\n"
					+ "/DSN6SPRM/SITETYP/DSN6SPRM//SITE TYPE/LOCALSITE\n"
					+ "/DSN6SYSP/TBSBPOOL/DSN6SYSP//DEFAULT BUFFER POOL FOR USER DATA/BP0\n"
					+ "/DSN6SYSP/IDXBPOOL/DSN6SYSP//DEFAULT BUFFER POOL FOR USER INDEXES/BP0\n";
			try {
				Files.write(zparms.toPath(), text.getBytes(StandardCharsets.UTF_8));
			} catch (IOException e) {
				throw new SQLException("The stand-in host cannot write " + zparms + ": " + e.getMessage(), "58030", -902);
			}
		}
		return true;
	}

	/**
	 * Runs the statements of catalog.sql that make the schema ASN and its tables.
	 */
	private static void replicationControlTables(Statement s) throws SQLException {
		Pattern asn = Pattern.compile("(CREATE SCHEMA IF NOT EXISTS|CREATE TABLE|INSERT INTO) ASN\\b.*", Pattern.DOTALL);
		try (ScriptReader r = new ScriptReader(new InputStreamReader(
				Db2390Host.class.getResourceAsStream("/standin/catalog.sql"), StandardCharsets.UTF_8))) {
			r.setSkipRemarks(true);
			for (String sql = r.readStatement(); sql != null; sql = r.readStatement()) {
				if (asn.matcher(sql.trim()).matches()) {
					s.execute(sql);
				}
			}
		}
	}

	/**
	 * @return what the URL of a session on a database of the instance adds after H2Databases'
	 *         MODE (which ends with its NON_KEYWORDS list): for a subsystem's, the catalog's
	 *         column names CHECK and TABLE read as names too, and SYSIBM searched for functions
	 *         after the user's schema; nothing for another database
	 */
	public static String sessionSettings(State state, String instance, String user) {
		if (!isSubsystem(state, instance)) {
			return "";
		}
		return ",CHECK,TABLE;SCHEMA_SEARCH_PATH=" + State.key(user) + ",SYSIBM";
	}

	// ------------------------------------------------------------------ procedures and functions

	/**
	 * DSNWZP: the subsystem parameters (the output parameter), a line each with / after its last
	 * field, the lines separated by a new line.
	 */
	public static String dsnwzp(Connection c, String parameters) throws SQLException {
		File zparms = new File(databaseFolder(c), ZPARMS);
		StringBuilder text = new StringBuilder();
		try {
			for (String line : Files.readAllLines(zparms.toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
					text.append(text.length() > 0 ? "\n" : "").append(line.trim()).append('/');
				}
			}
		} catch (IOException e) {
			throw new SQLException("The subsystem parameters cannot be read from " + zparms + ": " + e.getMessage(),
					"58030", -904);
		}
		return text.toString();
	}

	private static File databaseFolder(Connection c) throws SQLException {
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("SELECT DATABASE_PATH()")) {
			rs.next();
			return new File(rs.getString(1)).getParentFile();
		}
	}

	/** HEX: the characters of a value as two hexadecimal digits each */
	public static String hex(String value) {
		if (value == null) {
			return null;
		}
		StringBuilder s = new StringBuilder();
		for (byte b : value.getBytes(StandardCharsets.ISO_8859_1)) {
			s.append(String.format("%02X", b & 0xff));
		}
		return s.toString();
	}

	public static ResultSet dsnutils(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNUTILS", parms);
	}

	public static ResultSet dsnaccmd(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCMD", parms);
	}

	public static ResultSet dsnaccqc(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCQC", parms);
	}

	public static ResultSet dsnaccav(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCAV", parms);
	}

	public static ResultSet dsnaccdl(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCDL", parms);
	}

	public static ResultSet dsnaccdr(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCDR", parms);
	}

	public static ResultSet dsnaccdd(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCDD", parms);
	}

	public static ResultSet dsnaccde(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCDE", parms);
	}

	public static ResultSet dsnaccds(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCDS", parms);
	}

	public static ResultSet adb2re(Connection c, String... parms) throws SQLException {
		return refuse(c, "ADB2RE", parms);
	}

	/**
	 * When H2 prepares the CALL it asks for the procedure's columns (one a parameter, so that
	 * each may be an output parameter); when the CALL runs, the procedure is refused.
	 */
	private static ResultSet refuse(Connection c, String procedure, String[] parms) throws SQLException {
		if (c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
			SimpleResultSet columns = new SimpleResultSet();
			for (int i = 1; i <= parms.length; i++) {
				columns.addColumn("P" + i, Types.VARCHAR, Integer.MAX_VALUE, 0);
			}
			return columns;
		}
		throw new SQLException("SQL0444N " + procedure + " is not available on the stand-in host: only the subsystem "
				+ "runs its utilities and commands.", "58028", -444);
	}
}
