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
 * (HEX) unqualified. The subsystem's stored procedures:
 *
 *   DSNWZP        answers with the subsystem parameters kept in zparms.txt in the database's
 *                 folder (written with the defaults when the database is made): one parameter a
 *                 line, its seven fields (internal field name, macro, parameter, install panel,
 *                 field number, field name, value) separated by /
 *   DSNACCMD      runs the subsystem's commands on the stand-in's catalog and state (tables
 *                 STANDIN.*390 of catalog390.sql): -DISPLAY / -SET ARCHIVE, -DISPLAY / -ALTER
 *                 BUFFERPOOL, -DISPLAY / -START / -STOP DATABASE, -DISPLAY LOCATION, RLIMIT and
 *                 THREAD (the database's sessions), -CANCEL THREAD, -DISPLAY / -TERM UTILITY
 *   DSNUTILS      checks utility statements against the catalog and tells of each object; it
 *                 does no utility's work, and refuses DIAGNOSE
 *   DSNACCDL, DSNACCDR, DSNACCDD   list, rename and delete the data sets of the table spaces
 *                 and indexes
 *   DSNACCQC, DSNACCAV, DSNACCDE, DSNACCDS, ADB2RE   catalog queries, object advice, data set
 *                 export and DDL generation, which only the subsystem itself can do: a CALL is
 *                 refused with SQLSTATE 58028
 *
 * The ones that answer with result sets and out parameters both (DSNACCMD, DSNUTILS, DSNACCDL,
 * DSNACCDR, DSNACCDD) are carried out by the statement prepareCall gives the stand-in JDBC
 * connection; the others are H2 procedures defined in the catalog.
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
import java.lang.reflect.Proxy;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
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
					+ "# (the stand-in groups the parameters it keeps of DSN6SPRM, DSN6SYSP and DSN6ARVP under their macro)\n"
					+ "DECPSDL/DSNHDECP/SQLDELI/DSNTIPF/5/SQL STRING DELIMITER/DEFAULT\n"
					+ "/DSNHDECP/MIXED/DSNTIPF//MIXED DATA/NO\n"
					+ "/DSNHDECP/SSID/DSNTIPF//SUBSYSTEM NAME/" + State.key(dbName) + "\n"
					+ "/DSN6SPRM/SITETYP/DSN6SPRM//SITE TYPE/LOCALSITE\n"
					+ "/DSN6SYSP/TBSBPOOL/DSN6SYSP//DEFAULT BUFFER POOL FOR USER DATA/BP0\n"
					+ "/DSN6SYSP/IDXBPOOL/DSN6SYSP//DEFAULT BUFFER POOL FOR USER INDEXES/BP0\n"
					+ "/DSN6ARVP/MAXRTU/DSNTIPA//READ TAPE UNITS/2\n"
					+ "/DSN6ARVP/DEALLCT/DSNTIPA//DEALLOC PERIOD/0\n";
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
		// A subsystem's HEX gives the bytes of the value's internal encoding, whereas this gives
		// each character's ISO-8859-1 byte; Java's getBytes replaces a character outside
		// ISO-8859-1 with '?', so it comes out as 3F.
		for (byte b : value.getBytes(StandardCharsets.ISO_8859_1)) {
			s.append(String.format("%02X", b & 0xff));
		}
		return s.toString();
	}

	public static ResultSet dsnaccqc(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCQC", parms);
	}

	public static ResultSet dsnaccav(Connection c, String... parms) throws SQLException {
		return refuse(c, "DSNACCAV", parms);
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
				+ "can answer it.", "58028", -444);
	}

	// ------------------------------------------------------------------ commands, utilities, data sets

	/** the procedures answered here: H2 reads out parameters only from the one result set of a call */
	private static final Pattern CALL = Pattern.compile(
			"(?is)\\s*CALL\\s+(?:SYSPROC\\s*\\.\\s*)?(DSNACCMD|DSNUTILS|DSNACCDL|DSNACCDR|DSNACCDD)\\s*\\(([?,\\s]*)\\)\\s*");

	/**
	 * @param h2 the H2 connection of a database
	 * @return a statement for a CALL of DSNACCMD, DSNUTILS, DSNACCDL, DSNACCDR or DSNACCDD on a
	 *         subsystem's database, null for any other SQL
	 */
	public static CallableStatement prepareCall(Connection h2, String sql) throws SQLException {
		Matcher m = CALL.matcher(sql == null ? "" : sql);
		if (!m.matches() || !Db2390Dialect.isSubsystem(h2)) {
			return null;
		}
		String name = m.group(1).toUpperCase(Locale.ROOT);
		return (CallableStatement) Proxy.newProxyInstance(Db2390Host.class.getClassLoader(),
				new Class<?>[] { CallableStatement.class },
				new SpatialProcedures.Call(h2, name, m.group(2).replaceAll("[^?]", "").length(), (values, results) -> {
					if (name.equals("DSNACCMD")) {
						commands(h2, values, results);
					} else if (name.equals("DSNUTILS")) {
						utility(h2, values, results);
					} else {
						dataSets(h2, name, values, results);
					}
				}));
	}

	/** a result set of text columns (the program reads numbers from them too) */
	private static SimpleResultSet resultSet(String... columns) {
		SimpleResultSet rs = new SimpleResultSet();
		for (String column : columns) {
			rs.addColumn(column, Types.VARCHAR, 4000, 0);
		}
		return rs;
	}

	/** message lines as the procedures give them: a line number, then the line */
	private static SimpleResultSet lines(List<String> lines) {
		SimpleResultSet rs = resultSet("SEQNO", "TEXT");
		for (int i = 0; i < lines.size(); i++) {
			rs.addRow(Integer.toString(i + 1), lines.get(i));
		}
		return rs;
	}

	private static String text(Object value) {
		return value == null ? "" : value.toString();
	}

	/** whether a name matches a pattern of * (any characters but .), % (one) and .** (any qualifiers) */
	private static boolean matches(String name, String pattern) {
		StringBuilder re = new StringBuilder();
		for (int i = 0; i < pattern.length(); i++) {
			if (pattern.startsWith(".**", i)) {
				re.append("(\\..*)?");
				i += 2;
			} else if (pattern.charAt(i) == '*') {
				re.append("[^.]*");
			} else if (pattern.charAt(i) == '%') {
				re.append("[^.]");
			} else {
				re.append(Pattern.quote(pattern.substring(i, i + 1)));
			}
		}
		return name.matches(re.toString());
	}

	/** whether a name matches one of a list of patterns "a, b*, ..." */
	private static boolean matchesOne(String name, String patterns) {
		for (String p : patterns.split(",")) {
			if (matches(name, p.trim().replace("\"", ""))) {
				return true;
			}
		}
		return false;
	}

	/** the value of a subsystem parameter of the database's parameters file, "" when it has none */
	private static String zparm(Connection c, String parameter) throws SQLException {
		for (String line : dsnwzp(c, "").split("\n")) {
			String[] f = line.split("/", -1);
			if (f.length > 6 && f[2].equals(parameter)) {
				return f[6];
			}
		}
		return "";
	}

	private static SQLException commandError(String text) {
		return new SQLException(text, "58028", -444);
	}

	/**
	 * The columns of the second result set of DSNACCMD for each parse type, in the order the
	 * program reads them (Bufferpool, Database, Tablespace, DisplayThreadDB2Thread,
	 * DisplayUtilityParse).
	 */
	private static final Map<String, String> PARSED = Map.of("BP",
			"BPNAME CASTOUT VPSIZE HPSIZE VPSEQT VPPSEQT VPXPSEQT HPSEQT DWQT VDWQT VDWQTABS VPTYPE PGSTEAL BPID USECOUNT",
			"DB", "DBNAME SPACENAM TYPE PART STATUS", "TS", "DBNAME SPACENAM TYPE PART STATUS", "IX",
			"DBNAME SPACENAM TYPE PART STATUS", "THD",
			"STATE NAME ST A REQ ID AUTHID PLAN ASID TOKEN COORDINATOR RESET URID LUWID LOCATION DETAIL", "UT",
			"CSECT USERID MEMBER UTILID STATEMENT UTILITY PHASE COUNT STATUS DETAIL");

	/** a keyword of a command and the text in the parentheses after it */
	private static final Pattern COMMAND_WORD = Pattern.compile("([A-Z0-9*]+)\\s*(?:\\(([^)]*)\\))?");

	/**
	 * DSNACCMD (commands, length, parse type, OUT commands run, OUT return code, OUT reason, OUT
	 * excess bytes, OUT error text): runs the commands (each ended by a NUL) one after another
	 * until one fails. The first result set has the message lines of the commands, each command
	 * first; for a parse type other than NO a second one has the rows of that type.
	 */
	static void commands(Connection c, Object[] p, List<ResultSet> results) throws SQLException {
		String parse = text(p[2]).trim().toUpperCase(Locale.ROOT);
		List<String> lines = new ArrayList<String>();
		List<String[]> parsed = new ArrayList<String[]>();
		int done = 0;
		String error = null;
		for (String command : text(p[0]).split("\0")) {
			if (command.trim().length() > 0) {
				lines.add(command.trim());
				try {
					command(c, command.trim(), parse, lines, parsed);
					done++;
				} catch (SQLException e) {
					error = e.getMessage();
					break;
				}
			}
		}
		results.add(lines(lines));
		if (PARSED.containsKey(parse)) {
			SimpleResultSet rows = resultSet(("SEQNO " + PARSED.get(parse)).split(" "));
			for (int i = 0; i < parsed.size(); i++) {
				Object[] row = new Object[parsed.get(i).length + 1];
				row[0] = Integer.toString(i + 1);
				System.arraycopy(parsed.get(i), 0, row, 1, parsed.get(i).length);
				rows.addRow(row);
			}
			results.add(rows);
		}
		p[3] = Integer.valueOf(done);
		// Any failing command gives return code 8 here, whatever the failure; a subsystem's
		// DSNACCMD can give other return codes.
		p[4] = Integer.valueOf(error == null ? 0 : 8);
		// A subsystem's DSNACCMD can report a reason code and the number of bytes of output that
		// did not fit; here both are always 0 because the message lines are never cut short.
		p[5] = Integer.valueOf(0);
		p[6] = Integer.valueOf(0);
		p[7] = error;
	}

	private static void command(Connection c, String command, String parse, List<String> lines, List<String[]> parsed)
			throws SQLException {
		Map<String, String> o = new LinkedHashMap<String, String>();
		Matcher m = COMMAND_WORD.matcher(command.toUpperCase(Locale.ROOT));
		while (m.find()) {
			o.put(m.group(1), m.group(2) == null ? "" : m.group(2).trim());
		}
		List<String> words = new ArrayList<String>(o.keySet());
		String what = words.size() > 1 ? words.get(0) + " " + words.get(1) : command;
		String object = words.size() > 1 ? o.get(words.get(1)) : "";
		String format = "%-10s %-10s %s";
		switch (what) {
		case "SET ARCHIVE":
			if (o.containsKey("DEFAULT")) {
				Db2Dialect.update(c, "UPDATE STANDIN.ARCHIVE390 SET MAXRTU = NULL, DEALLCT = NULL");
			}
			if (o.containsKey("COUNT")) {
				Db2Dialect.update(c, "UPDATE STANDIN.ARCHIVE390 SET MAXRTU = ?", o.get("COUNT"));
			}
			if (o.containsKey("TIME")) {
				Db2Dialect.update(c, "UPDATE STANDIN.ARCHIVE390 SET DEALLCT = ?", o.get("TIME"));
			}
			// and shows what is in force now, as DISPLAY ARCHIVE does
		case "DISPLAY ARCHIVE":
			List<String> now = Db2390Dialect.rows(c, "SELECT COALESCE(MAXRTU, ?), COALESCE(DEALLCT, ?) FROM STANDIN.ARCHIVE390",
					zparm(c, "MAXRTU"), zparm(c, "DEALLCT")).get(0);
			lines.add(String.format(format, "", "COUNT", "TIME"));
			// The DSNZPARM line comes from zparms.txt, not the subsystem's loaded parameters, so
			// editing that file changes this line at once. The CURRENT line shows the -SET ARCHIVE
			// values from STANDIN.ARCHIVE390 where set, else the same file values; SET ARCHIVE
			// DEFAULT nulls them back to those.
			lines.add(String.format(format, "DSNZPARM", zparm(c, "MAXRTU"), zparm(c, "DEALLCT")));
			lines.add(String.format(format, "CURRENT", now.get(0), now.get(1)));
			break;
		case "DISPLAY BUFFERPOOL":
			List<List<String>> pools = Db2390Dialect.rows(c, "SELECT NAME, CASTOUT, VPSIZE, HPSIZE, VPSEQT, VPPSEQT, "
					+ "VPXPSEQT, HPSEQT, DWQT, VDWQT, VDWQTABS, VPTYPE, PGSTEAL, BPID, "
					+ "(SELECT COUNT(*) FROM SYSIBM.SYSTABLESPACE T WHERE T.BPOOL = B.NAME) "
					+ "+ (SELECT COUNT(*) FROM STANDIN.INDEXES390 I WHERE I.BPOOL = B.NAME) FROM STANDIN.BUFFERPOOLS390 B "
					+ "ORDER BY BPID");
			pools.removeIf(pool -> !matchesOne(pool.get(0), object));
			if (pools.isEmpty()) {
				throw commandError("BUFFERPOOL " + object + " NOT FOUND");
			}
			for (List<String> pool : pools) {
				lines.add(String.format("%-8s BPID %s  USE COUNT %s  VPSIZE %s  HPSIZE %s  VPTYPE %s  PGSTEAL %s  CASTOUT %s",
						pool.get(0), pool.get(13), pool.get(14), pool.get(2), pool.get(3), pool.get(11), pool.get(12),
						pool.get(1)));
				lines.add(String.format("%-8s VPSEQT %s  VPPSEQT %s  VPXPSEQT %s  HPSEQT %s  DWQT %s  VDWQT %s,%s", "",
						pool.get(4), pool.get(5), pool.get(6), pool.get(7), pool.get(8), pool.get(9), pool.get(10)));
				parsed.add(pool.toArray(new String[0]));
			}
			break;
		case "ALTER BUFFERPOOL":
			if (!Db2390Dialect.exists(c, "SELECT 1 FROM STANDIN.BUFFERPOOLS390 WHERE NAME = ?", object)) {
				throw commandError("BUFFERPOOL " + object + " NOT FOUND");
			}
			for (String option : words.subList(2, words.size())) {
				String[] value = o.get(option).split(",");
				if (!Arrays.asList("VPSIZE", "HPSIZE", "VPSEQT", "VPPSEQT", "VPXPSEQT", "HPSEQT", "DWQT", "VDWQT", "VPTYPE",
						"PGSTEAL", "CASTOUT").contains(option)) {
					throw commandError(option + " IS NOT AN OPTION OF ALTER BUFFERPOOL");
				}
				Db2Dialect.update(c, "UPDATE STANDIN.BUFFERPOOLS390 SET " + option + " = ? WHERE NAME = ?",
						value[0].trim(), object);
				if (option.equals("VDWQT") && value.length > 1) {
					Db2Dialect.update(c, "UPDATE STANDIN.BUFFERPOOLS390 SET VDWQTABS = ? WHERE NAME = ?",
							value[1].trim(), object);
				}
			}
			lines.add("BUFFERPOOL " + object + " ALTERED");
			break;
		case "DISPLAY DATABASE":
		case "START DATABASE":
		case "STOP DATABASE":
			String access = what.startsWith("STOP") ? "STOP" : o.containsKey("ACCESS") ? o.get("ACCESS") : "RW";
			List<String> databases = Db2390Dialect.strings(c, "SELECT NAME FROM SYSIBM.SYSDATABASE ORDER BY NAME");
			databases.removeIf(db -> !matchesOne(db, object));
			if (databases.isEmpty()) {
				throw commandError("DATABASE " + object + " NOT FOUND");
			}
			for (String db : databases) {
				List<List<String>> spaces = Db2390Dialect.rows(c, "SELECT S.NAME, 'TS', COALESCE(P.PARTITION, 0) "
						+ "FROM SYSIBM.SYSTABLESPACE S LEFT JOIN SYSIBM.SYSTABLEPART P ON P.DBNAME = S.DBNAME "
						+ "AND P.TSNAME = S.NAME WHERE S.DBNAME = ? UNION ALL SELECT A.INDEXSPACE, 'IX', COALESCE(P.PARTITION, 0) "
						+ "FROM SYSIBM.SYSINDEXES I JOIN STANDIN.INDEXES390 A ON A.CREATOR = I.CREATOR AND A.NAME = I.NAME "
						+ "LEFT JOIN SYSIBM.SYSINDEXPART P ON P.IXCREATOR = I.CREATOR AND P.IXNAME = I.NAME "
						+ "WHERE I.DBNAME = ? ORDER BY 1, 3", db, db);
				if (o.containsKey("SPACENAM")) {
					spaces.removeIf(space -> !matchesOne(space.get(0), o.get("SPACENAM")));
					if (spaces.isEmpty()) {
						throw commandError("SPACENAM " + o.get("SPACENAM") + " NOT FOUND IN DATABASE " + db);
					}
				}
				if (!what.startsWith("DISPLAY")) {
					if (!o.containsKey("SPACENAM")) {
						Db2Dialect.update(c, "DELETE FROM STANDIN.STATUS390 WHERE DBNAME = ?", db);
						spaces.clear();
						spaces.add(Arrays.asList("", "DB", "0"));
					}
					for (List<String> space : spaces) {
						// ACCESS(FORCE) on a subsystem also resets pending states before making
						// the objects available; here it only records RW. Any other ACCESS value,
						// e.g. RO or UT, is stored as the status text unchecked.
						Db2Dialect.update(c, "MERGE INTO STANDIN.STATUS390 (DBNAME, SPACENAM, STATUS) KEY (DBNAME, SPACENAM) "
								+ "VALUES (?, ?, ?)", db, space.get(0), access.equals("FORCE") ? "RW" : access);
					}
				}
				String status = status(c, db, "");
				lines.add("DATABASE = " + db + "  STATUS = " + status);
				if (parse.equals("DB")) {
					parsed.add(new String[] { db, "", "DB", "0", status });
				}
				for (List<String> space : spaces) {
					status = status(c, db, space.get(0));
					lines.add(String.format("%-8s %-3s %4s %s", space.get(0), space.get(1), space.get(2), status));
					if (parse.equals("TS") || parse.equals("IX")) {
						parsed.add(new String[] { db, space.get(0), space.get(1), space.get(2), status });
					}
				}
			}
			break;
		case "DISPLAY LOCATION":
			// A subsystem lists remote locations and their conversations; here each client address
			// of an H2 session counts as a location, and sessions without one are grouped as
			// LOCAL.
			for (List<String> location : Db2390Dialect.rows(c, "SELECT COALESCE(CLIENT_ADDR, 'LOCAL'), COUNT(*) "
					+ "FROM INFORMATION_SCHEMA.SESSIONS GROUP BY CLIENT_ADDR ORDER BY 1")) {
				lines.add("LOCATION " + location.get(0) + "  CONVERSATIONS " + location.get(1));
			}
			if (o.containsKey("DETAIL")) {
				for (List<String> session : sessions(c)) {
					lines.add("  " + session.get(0) + " SESSION " + session.get(1) + " USER " + session.get(2));
				}
			}
			break;
		case "DISPLAY RLIMIT":
			List<String> tables = Db2390Dialect.strings(c, "SELECT CREATOR || '.' || NAME FROM SYSIBM.SYSTABLES "
					+ "WHERE NAME LIKE 'DSNRLST%' ORDER BY 1");
			// The resource limit facility is always reported as not started, even if a -START
			// RLIMIT was given; that command falls to the default case and is refused. The tables
			// listed are only those whose names begin with DSNRLST.
			lines.add("RESOURCE LIMIT FACILITY OF " + zparm(c, "SSID") + " NOT STARTED, RESOURCE LIMIT TABLES: "
					+ (tables.isEmpty() ? "NONE" : String.join(", ", tables)));
			break;
		case "DISPLAY THREAD":
			// the sessions of the database are its active threads; it has no other kind
			String type = o.containsKey("TYPE") ? o.get("TYPE") : "ACTIVE";
			List<List<String>> threads = type.equals("ACTIVE") || type.equals("*") ? sessions(c) : new ArrayList<List<String>>();
			// A subsystem filters threads by location name; here the filter is matched only
			// against LOCAL or SERVER, so a pattern naming a client address removes every thread.
			threads.removeIf(t -> object.length() > 0 && !matchesOne(t.get(0).equals("LOCAL") ? "LOCAL" : "SERVER", object));
			lines.add(String.format("%-20s %-8s %-10s %-8s %s", "LOCATION", "TOKEN", "AUTHID", "STATE", "STATEMENT"));
			for (List<String> t : threads) {
				lines.add(String.format("%-20s %-8s %-10s %-8s %s", t.get(0), t.get(1), t.get(2), t.get(3), t.get(4)));
				String detail = "SESSION " + t.get(1) + " OF " + t.get(2) + " FROM " + t.get(0) + " SINCE " + t.get(5)
						+ (t.get(4).length() > 0 ? "\0RUNS " + t.get(4) : "");
				parsed.add(new String[] { "1", t.get(0).equals("LOCAL") ? "LOCAL" : "SERVER", t.get(3), "*", "0", t.get(1),
						t.get(2), "", "", t.get(1), "", "", "", "", t.get(0), detail });
			}
			lines.add(threads.size() + " THREADS");
			break;
		case "CANCEL THREAD":
			// The thread token here is an H2 session id handed to ABORT_SESSION, not a subsystem
			// thread token; a token that is not a session id makes that call fail rather than give
			// NOT FOUND.
			if (!Db2390Dialect.strings(c, "SELECT ABORT_SESSION(?)", object).get(0).equalsIgnoreCase("TRUE")) {
				throw commandError("THREAD " + object + " NOT FOUND");
			}
			lines.add("THREAD " + object + " CANCELED");
			break;
		case "DISPLAY UTILITY":
			// a utility runs to its end within its call, so none is ever found running or stopped
			lines.add("NO UTILITY FOUND FOR UTILID = " + object);
			break;
		case "TERM UTILITY":
			// Nothing is ever running to terminate, so every -TERM UTILITY fails and stops the
			// rest of the commands in that DSNACCMD call.
			throw commandError("NO UTILITY FOUND FOR UTILID = " + object);
		default:
			throw commandError(command + ": the stand-in host does not carry out this command.");
		}
	}

	/** the status of a database (space "") or of a space: its own, else its database's, else RW */
	private static String status(Connection c, String db, String space) throws SQLException {
		List<String> s = Db2390Dialect.strings(c, "SELECT STATUS FROM STANDIN.STATUS390 WHERE DBNAME = ? "
				+ "AND SPACENAM IN (?, '') ORDER BY SPACENAM DESC", db, space);
		return s.isEmpty() ? "RW" : s.get(0);
	}

	/** the sessions of the database: client, id, user, state, statement running, start */
	private static List<List<String>> sessions(Connection c) throws SQLException {
		return Db2390Dialect.rows(c, "SELECT COALESCE(CLIENT_ADDR, 'LOCAL'), SESSION_ID, USER_NAME, SESSION_STATE, "
				+ "CASE WHEN SESSION_ID = SESSION_ID() THEN '' ELSE COALESCE(EXECUTING_STATEMENT, '') END, SESSION_START "
				+ "FROM INFORMATION_SCHEMA.SESSIONS ORDER BY SESSION_ID");
	}

	/** the words that begin a utility control statement */
	private static final List<String> UTILITIES = Arrays.asList("CATMAINT", "CHECK", "COPY", "COPYTOCOPY", "DIAGNOSE",
			"EXEC", "LISTDEF", "LOAD", "MERGECOPY", "MODIFY", "OPTIONS", "QUIESCE", "REBUILD", "RECOVER", "REORG", "REPAIR",
			"REPORT", "RUNSTATS", "STOSPACE", "TEMPLATE", "UNLOAD");

	/** the data sets DSNUTILS takes (parameters 6 to 41, each with its device type and space) */
	private static final String[] UTILITY_DATA_SETS = { "SYSREC", "SYSDISC", "SYSPUNCH", "SYSCOPY", "SYSCOPY2",
			"SYSRCPY1", "SYSRCPY2", "SORTWK01", "SORTWK02", "SYSMAP", "SYSERR", "FILTER" };

	/**
	 * DSNUTILS (utility id, restart, statements, OUT highest return code, utility name, 12 data
	 * sets): the statements are checked against the catalog, the objects named and those of the
	 * LISTDEF lists they use, and each object's line tells whether the subsystem has it (return
	 * code 8 when not). No utility does any work beyond that. DIAGNOSE, which asks which utilities
	 * the subsystem has, is refused: only the subsystem knows.
	 */
	static void utility(Connection c, Object[] p, List<ResultSet> results) throws SQLException {
		List<String> t = Db2Dialect.tokens(text(p[2]));
		List<List<String>> statements = new ArrayList<List<String>>();
		for (int i = 0; i < t.size(); i++) {
			if (statements.isEmpty() || (UTILITIES.contains(Db2Dialect.up(t, i))
					&& !Arrays.asList("YES", "NO", "CONTINUE", "PAUSE", "ONLY", "EXTERNAL").contains(Db2Dialect.up(t, i + 1)))) {
				statements.add(new ArrayList<String>());
			}
			statements.get(statements.size() - 1).add(t.get(i));
		}
		for (List<String> s : statements) {
			if (Db2Dialect.up(s, 0).equals("DIAGNOSE")) {
				refuse(c, "DIAGNOSE", new String[0]);
			}
		}
		List<String> lines = new ArrayList<String>();
		lines.add("UTILITY " + text(p[0]).trim() + (text(p[1]).trim().matches("|NO") ? "" : " RESTART " + text(p[1]).trim()));
		for (int i = 0; i < UTILITY_DATA_SETS.length; i++) {
			// Only each data set's name field is read, at parameter 5 + 3 × i (SYSREC at 5,
			// SYSDISC at 8 and so on); the device type and space fields that follow each name are
			// ignored, and no data set is allocated.
			if (text(p[5 + 3 * i]).trim().length() > 0) {
				lines.add(UTILITY_DATA_SETS[i] + " " + text(p[5 + 3 * i]).trim());
			}
		}
		List<List<String>> spaces = spaces(c);
		Map<String, Set<String>> lists = new HashMap<String, Set<String>>();
		int rc = 0;
		for (List<String> s : statements) {
			String utility = Db2Dialect.up(s, 0);
			lines.add(Db2Dialect.join(s));
			if (utility.equals("LISTDEF")) {
				Set<String> objects = new LinkedHashSet<String>();
				for (int i = 2; i < s.size(); i++) {
					if (Db2Dialect.up(s, i).equals("INCLUDE") || Db2Dialect.up(s, i).equals("EXCLUDE")) {
						int k = i + (Db2Dialect.up(s, i + 1).endsWith("SPACES") ? 2 : 1);
						k += Db2Dialect.up(s, k).equals("COPY") ? 2 : 0;
						String kind = Db2Dialect.up(s, i + 1).equals("INDEXSPACES")
								|| (k == i + 1 && Db2Dialect.up(s, k).startsWith("INDEX")) ? "INDEXSPACE" : "TABLESPACE";
						Set<String> found = lookup(spaces, lists, kind, Db2Dialect.up(s, k), k + 1 < s.size() ? s.get(k + 1) : "");
						if (Db2Dialect.up(s, i).equals("INCLUDE")) {
							objects.addAll(found);
						} else {
							objects.removeAll(found);
						}
					}
				}
				lists.put(Db2Dialect.ident(s.get(1)), objects);
				lines.add("LIST " + Db2Dialect.ident(s.get(1)) + ": " + (objects.isEmpty() ? "NO OBJECTS" : String.join(", ", objects)));
			} else if (!UTILITIES.contains(utility)) {
				lines.add(s.get(0) + " IS NOT A UTILITY STATEMENT");
				rc = 8;
			} else if (!utility.equals("TEMPLATE") && !utility.equals("OPTIONS")) {
				for (int i = 1; i < s.size(); i++) {
					String keyword = Db2Dialect.up(s, i).equals("TABLESPACESET") ? "TABLESPACE" : Db2Dialect.up(s, i);
					String name = i + 1 < s.size() ? s.get(i + 1) : "";
					if (name.startsWith("(")) {
						name = Db2Dialect.tokens(name.substring(1, name.length() - 1)).get(0);
					}
					if (Arrays.asList("LIST", "TABLESPACE", "INDEXSPACE", "INDEX", "TABLE", "STOGROUP").contains(keyword)
							&& !name.equalsIgnoreCase("ALL") && !name.equalsIgnoreCase("LIST") && !name.equalsIgnoreCase("TABLESPACE")) {
						Set<String> found = keyword.equals("STOGROUP")
								? new HashSet<String>(Db2390Dialect.strings(c, "SELECT 'STOGROUP ' || NAME FROM SYSIBM.SYSSTOGROUP "
										+ "WHERE NAME = ?", Db2Dialect.ident(name)))
								: lookup(spaces, lists, keyword.startsWith("INDEX") ? "INDEXSPACE" : "TABLESPACE", keyword, name);
						if (found.isEmpty() && !(keyword.equals("LIST") && lists.containsKey(Db2Dialect.ident(name)))) {
							lines.add(utility + " " + keyword + " " + name + ": NOT FOUND");
							rc = 8;
						}
						for (String object : found) {
							// ENDED here only means the object was found in the catalog; a
							// subsystem's utility would have done its work on it, e.g. copied or
							// reorganized it.
							lines.add(utility + " " + object + ": ENDED");
						}
					}
				}
			}
		}
		lines.add("UTILITY " + text(p[0]).trim() + " HIGHEST RETURN CODE " + rc);
		results.add(lines(lines));
		p[3] = Integer.valueOf(rc);
	}

	/**
	 * The table spaces and index spaces of the catalog: database, space, TABLESPACE or
	 * INDEXSPACE, and the table (creator, name) and index (creator, name) in it where there is one.
	 */
	private static List<List<String>> spaces(Connection c) throws SQLException {
		return Db2390Dialect.rows(c, "SELECT DBNAME, NAME, 'TABLESPACE', '', '', '', '' FROM SYSIBM.SYSTABLESPACE "
				+ "UNION ALL SELECT DBNAME, TSNAME, 'TABLESPACE', CREATOR, NAME, '', '' FROM SYSIBM.SYSTABLES WHERE TYPE = 'T' "
				+ "UNION ALL SELECT I.DBNAME, A.INDEXSPACE, 'INDEXSPACE', I.TBCREATOR, I.TBNAME, I.CREATOR, I.NAME "
				+ "FROM SYSIBM.SYSINDEXES I JOIN STANDIN.INDEXES390 A ON A.CREATOR = I.CREATOR AND A.NAME = I.NAME");
	}

	/**
	 * The spaces of a kind ("TABLESPACE db.ts" ...) that a lookup names: DATABASE db, TABLESPACE
	 * db.ts, INDEXSPACE db.is, TABLE creator.name, INDEX creator.name (patterns with * allowed), or
	 * LIST name of a LISTDEF before.
	 */
	private static Set<String> lookup(List<List<String>> spaces, Map<String, Set<String>> lists, String kind,
			String lookup, String name) {
		Set<String> found = new LinkedHashSet<String>();
		if (lookup.equals("LIST")) {
			if (lists.containsKey(Db2Dialect.ident(name))) {
				found.addAll(lists.get(Db2Dialect.ident(name)));
			}
			return found;
		}
		String n = name.toUpperCase(Locale.ROOT).replace("\"", "");
		int dot = n.indexOf('.');
		String qualifier = dot < 0 ? "*" : n.substring(0, dot);
		String object = n.substring(dot + 1);
		for (List<String> s : spaces) {
			boolean named = lookup.equals("DATABASE") ? matches(s.get(0), n)
					: lookup.equals("TABLE") ? matches(s.get(3), qualifier) && matches(s.get(4), object)
					: lookup.equals("INDEX") ? matches(s.get(5), qualifier) && matches(s.get(6), object)
					: lookup.equals(s.get(2)) && matches(s.get(0), dot < 0 ? "DSNDB04" : qualifier) && matches(s.get(1), object);
			if (named && s.get(2).equals(kind) && s.get(1).length() > 0) {
				found.add(kind + " " + s.get(0) + "." + s.get(1));
			}
		}
		return found;
	}

	/**
	 * The data sets of the table spaces and indexes of the catalog, named as the subsystem names
	 * them, with what DSNACCDL gives of each: name, year and day of the year made (0 where the
	 * catalog keeps no time), type (0: a cluster, none of the types the program names), volume,
	 * primary and secondary quantity, unit, space used. A data set renamed has its new name, one
	 * deleted is left out.
	 */
	private static List<List<String>> catalogDataSets(Connection c) throws SQLException {
		String part = " || '.I0001.A' || LPAD(CAST(GREATEST(COALESCE(P.PARTITION, 0), 1) AS VARCHAR), 3, '0')";
		List<List<String>> sets = Db2390Dialect.rows(c, "SELECT CASE WHEN R.NAME IS NULL THEN D.NAME ELSE R.NEWNAME END, "
				+ "D.Y, D.YD, '0', COALESCE((SELECT MIN(V.VOLID) FROM SYSIBM.SYSVOLUMES V WHERE V.SGNAME = D.STORNAME), '*'), "
				+ "GREATEST(COALESCE(D.PQTY, 0), 0), GREATEST(COALESCE(D.SQTY, 0), 0), 'KB', COALESCE(D.SPACE, 0), D.NAME "
				+ "FROM (SELECT COALESCE(P.VCATNAME, 'DSNCAT') || '.DSNDBC.' || S.DBNAME || '.' || S.NAME" + part + " AS NAME, "
				+ "YEAR(S.CREATEDTS) AS Y, DAY_OF_YEAR(S.CREATEDTS) AS YD, P.STORNAME, P.PQTY, P.SQTY, P.SPACE "
				+ "FROM SYSIBM.SYSTABLESPACE S LEFT JOIN SYSIBM.SYSTABLEPART P ON P.DBNAME = S.DBNAME AND P.TSNAME = S.NAME "
				+ "UNION ALL SELECT P.VCATNAME || '.DSNDBC.' || I.DBNAME || '.' || A.INDEXSPACE" + part + ", 0, 0, "
				+ "P.STORNAME, P.PQTY, P.SQTY, P.SPACE FROM SYSIBM.SYSINDEXES I JOIN STANDIN.INDEXES390 A "
				+ "ON A.CREATOR = I.CREATOR AND A.NAME = I.NAME JOIN SYSIBM.SYSINDEXPART P ON P.IXCREATOR = I.CREATOR "
				+ "AND P.IXNAME = I.NAME) D LEFT JOIN STANDIN.DATASETS390 R ON R.NAME = D.NAME ORDER BY 1");
		// A data set deleted by DSNACCDD is kept as a STANDIN.DATASETS390 row with a null NEWNAME,
		// which makes the name column null, so this drops it from every later listing.
		sets.removeIf(set -> set.get(0) == null);
		return sets;
	}

	/**
	 * DSNACCDL (level, name pattern, members, generations, most names, OUT return code, OUT
	 * message, trace): the data sets whose names match; the subsystem's data sets have no members
	 * or generations. DSNACCDR (level, type, name, parent, new name, OUT return code, OUT message,
	 * trace) renames one, DSNACCDD (level, type, name, parent, OUT return code, OUT message, trace)
	 * deletes one.
	 */
	static void dataSets(Connection c, String procedure, Object[] p, List<ResultSet> results) throws SQLException {
		String name = text(p[2]).trim().toUpperCase(Locale.ROOT);
		List<List<String>> sets = catalogDataSets(c);
		if (procedure.equals("DSNACCDL")) {
			SimpleResultSet rs = resultSet("DSNAME", "YEAR", "DAY", "TYPE", "VOLUME", "PRIMARY", "SECONDARY", "UNIT", "USED");
			int most = p[4] == null ? 0 : Integer.parseInt(p[4].toString());
			int listed = 0;
			for (List<String> set : sets) {
				if (matches(set.get(0), text(p[1]).trim().toUpperCase(Locale.ROOT)) && !text(p[2]).equals("Y")
						&& !text(p[3]).equals("Y") && (most <= 0 || listed++ < most)) {
					rs.addRow(set.subList(0, 9).toArray());
				}
			}
			results.add(rs);
			p[5] = Integer.valueOf(0);
			return;
		}
		String newName = procedure.equals("DSNACCDR") ? text(p[4]).trim().toUpperCase(Locale.ROOT) : null;
		String message = null;
		List<String> found = null;
		for (List<String> set : sets) {
			if (set.get(0).equals(name)) {
				found = set;
			} else if (set.get(0).equals(newName)) {
				message = newName + " ALREADY EXISTS";
			}
		}
		if (found == null) {
			message = name + " NOT FOUND";
		} else if (message == null) {
			// Renaming or deleting only records the change in STANDIN.DATASETS390, keyed by the
			// original catalog-derived name in column 9, so later renames keep replacing the same
			// row. No file is renamed or deleted, and the catalog's own names stay as they were.
			Db2Dialect.update(c, "MERGE INTO STANDIN.DATASETS390 (NAME, NEWNAME) KEY (NAME) VALUES (?, ?)", found.get(9),
					newName);
		}
		// The return code and message are written counting from the end of the parameters because
		// they sit at different positions in DSNACCDR and DSNACCDD; both are followed by only the
		// trace parameter.
		p[p.length - 3] = Integer.valueOf(message == null ? 0 : 8);
		p[p.length - 2] = message;
	}
}
