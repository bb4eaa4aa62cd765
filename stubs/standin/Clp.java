/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. Clp stands in for the server's command line
 * processor: one session of it runs commands and writes their output the way the command line
 * processor prints it. CONNECT TO, CONNECT RESET, DISCONNECT and TERMINATE are its own commands;
 * everything else is SQL, run on the H2 database of the connected alias (H2Databases), the
 * statements of the server's dialect as the stand-in's JDBC driver runs them (Db2Dialect). The
 * special register CURRENT QUERY OPTIMIZATION is kept by the session (SET CURRENT QUERY
 * OPTIMIZATION). Operating system commands (!...) are not run. A cancel (the Command Center's
 * terminate) stops the statement that runs and the commands after it.
 *
 * Options (as the Command Center sends them): -c / +c auto commit on / off, -s stop at the first
 * error, -v echo each command, -ec / -es print the SQLCODE / SQLSTATE of each command, -tdX the
 * statement terminator X (without it each line is a command).
 */
package standin;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Clp {

	/** widest column printed */
	private static final int MAX_WIDTH = 128;

	private static final Pattern CONNECT = Pattern.compile(
			"(?is)CONNECT\\s+TO\\s+(\\S+)(?:\\s+USER\\s+(\\S+)(?:\\s+USING\\s+(\\S+))?)?\\s*");
	private static final Pattern SET_OPTIMIZATION = Pattern.compile(
			"(?is)SET\\s+(?:CURRENT\\s+)?QUERY\\s+OPTIMIZATION\\s*=?\\s*(\\d+)\\s*");
	/** the password of a command, not echoed */
	private static final Pattern USING = Pattern.compile("(?i)(\\sUSING\\s+)\\S+");
	private static final Pattern OPTIMIZATION = Pattern.compile("(?i)CURRENT\\s+QUERY\\s+OPTIMIZATION");

	private final StandInHost host;
	private final String defaultUser;
	private final String defaultPassword;
	private final boolean trusted;

	private Connection connection;
	private String alias = "";
	private String node = "";
	private String authorization = "";
	private int optimization = 5;
	private boolean autoCommit = true;

	/** the statement that runs, and whether the session's commands were cancelled (request 94) */
	private volatile Statement running;
	private volatile boolean cancelled;

	/** the outcome of the last command run: its SQLCODE (0, a warning above, an error below) */
	private int lastSqlCode;
	private boolean anyError;

	/**
	 * @param defaultUser the user of a CONNECT without USER (the job owner, or the user the
	 *        request names); null when such a connect is refused for its missing password
	 * @param trusted true when the default user was checked before (the owner of a job): its
	 *        connects without USER need no password
	 */
	public Clp(StandInHost host, String defaultUser, String defaultPassword, boolean trusted) {
		this.host = host;
		this.defaultUser = defaultUser;
		this.defaultPassword = defaultPassword;
		this.trusted = trusted;
	}

	/** the alias connected to, "" without a connection */
	public String getAlias() {
		return alias;
	}

	/** the node name the connection went through: the node of a remote alias, else the instance */
	public String getNode() {
		return node;
	}

	/** whether a command of the last run failed */
	public boolean hadError() {
		return anyError;
	}

	/** the SQLCODE of the last command of the last run */
	public int getLastSqlCode() {
		return lastSqlCode;
	}

	/**
	 * Runs commands and returns their output.
	 *
	 * @param text the commands
	 * @param options the options (-c, +c, -s, -v, -ec, -es, -tdX); others are ignored
	 * @param script false for one command (a trailing ";" is dropped)
	 */
	public String run(String text, List<String> options, boolean script) {
		StringBuilder out = new StringBuilder();
		String terminator = null;
		boolean stopOnError = false;
		boolean echo = false;
		boolean showCode = false;
		boolean showState = false;
		for (String o : options) {
			if (o.equals("-c")) {
				autoCommit = true;
			} else if (o.equals("+c")) {
				autoCommit = false;
			} else if (o.equals("-s")) {
				stopOnError = true;
			} else if (o.equals("-v")) {
				echo = true;
			} else if (o.equals("-ec")) {
				showCode = true;
			} else if (o.equals("-es")) {
				showState = true;
			} else if (o.startsWith("-td") && o.length() > 3) {
				terminator = o.substring(3);
			}
		}
		anyError = false;
		lastSqlCode = 0;
		for (String command : split(text, script ? terminator : ";")) {
			if (cancelled) {
				break;
			}
			if (echo) {
				out.append(USING.matcher(command).replaceAll("$1********")).append('\n');
			}
			Outcome r = runOne(command);
			out.append(r.text);
			lastSqlCode = r.sqlCode;
			if (showCode) {
				out.append("SQLCODE: ").append(r.sqlCode).append('\n');
			}
			if (showState) {
				out.append("SQLSTATE: ").append(r.sqlState).append('\n');
			}
			out.append('\n');
			if (r.sqlCode < 0) {
				anyError = true;
				if (stopOnError) {
					break;
				}
			}
		}
		if (cancelled) {
			// the terminate that cancelled the commands ends the connection: none is reported
			disconnect();
		}
		return out.toString();
	}

	/**
	 * The commands of a text: split at the terminator, or at each line without one.
	 */
	static List<String> split(String text, String terminator) {
		List<String> list = new ArrayList<String>();
		String t = text.replace("\r", "");
		String[] parts = (terminator == null || terminator.length() == 0) ? t.split("\n")
				: t.split(Pattern.quote(terminator));
		for (String p : parts) {
			String c = p.trim();
			if (terminator == null) {
				while (c.endsWith(";")) {
					c = c.substring(0, c.length() - 1).trim();
				}
			}
			if (c.length() > 0 && !c.startsWith("--")) {
				list.add(c.replace('\n', ' '));
			}
		}
		return list;
	}

	/** the text, SQLCODE and SQLSTATE of one command */
	private static class Outcome {
		String text;
		int sqlCode;
		String sqlState;

		Outcome(String text, int sqlCode, String sqlState) {
			this.text = text;
			this.sqlCode = sqlCode;
			this.sqlState = sqlState;
		}
	}

	private static Outcome done(String what) {
		return new Outcome("DB20000I  The " + what + " command completed successfully.\n", 0, "00000");
	}

	private static Outcome error(int sqlCode, String sqlState, String id, String text) {
		return new Outcome(id + "  " + text + "  SQLSTATE=" + sqlState + "\n", sqlCode, sqlState);
	}

	private Outcome runOne(String command) {
		String upper = command.toUpperCase(Locale.ROOT).replaceAll("\\s+", " ").trim();
		// The server's command line processor hands a command that starts with ! to the operating
		// system and prints its output; this stub runs nothing and answers every such command with
		// an error.
		if (upper.startsWith("!")) {
			return error(-3005, "58004", "DB21061E",
					"The stand-in host runs no operating system commands.");
		}
		Matcher m = CONNECT.matcher(command);
		if (m.matches()) {
			return connect(m.group(1), m.group(2), m.group(3));
		}
		if (upper.equals("CONNECT RESET") || upper.startsWith("DISCONNECT")) {
			disconnect();
			return done("SQL");
		}
		if (upper.equals("TERMINATE")) {
			disconnect();
			return done("TERMINATE");
		}
		if (upper.equals("CONNECT")) {
			if (connection == null) {
				return noConnection();
			}
			return new Outcome(connectionInformation(), 0, "00000");
		}
		m = SET_OPTIMIZATION.matcher(command);
		if (m.matches()) {
			optimization = Integer.parseInt(m.group(1));
			return done("SQL");
		}
		return sql(command);
	}

	private Outcome connect(String target, String user, String password) {
		disconnect();
		State state = host.getState();
		String u = user;
		String p = password;
		boolean checked = false;
		if (u == null) {
			u = defaultUser;
			p = defaultPassword;
			checked = trusted && u != null;
		}
		if (!checked && (u == null || p == null)) {
			return error(-30082, "08001", "SQL30082N",
					"Security processing failed with reason \"3\" (\"PASSWORD MISSING\").");
		}
		if (!checked && !state.checkUser(u, p)) {
			return error(-30082, "08001", "SQL30082N",
					"Security processing failed with reason \"24\" (\"USERNAME AND/OR PASSWORD INVALID\").");
		}
		try {
			CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, target);
			if (!state.isStarted(t.instance)) {
				return error(-1032, "57019", "SQL1032N", "No start database manager command was issued.");
			}
			if (!state.databaseExists(t.instance, t.dbName)) {
				return error(-1013, "42705", "SQL1013N", "The database alias name or database name \""
						+ State.key(target) + "\" could not be found.");
			}
			H2Databases databases = host.getDatabases();
			if (checked) {
				// the stand-in's own connection, in the schema of the user
				connection = databases.open(t.instance, t.dbName);
				try (Statement s = connection.createStatement()) {
					String schema = "\"" + State.key(u).replace("\"", "\"\"") + "\"";
					s.execute("CREATE SCHEMA IF NOT EXISTS " + schema);
					s.execute("SET SCHEMA " + schema);
				}
			} else {
				databases.enrol(t.instance, t.dbName, u, p);
				connection = DriverManager.getConnection(databases.url(t.instance, t.dbName, u), State.key(u), p);
			}
			connection.setAutoCommit(autoCommit);
			alias = State.key(target);
			java.util.Properties entry = state.entry("dbdir", alias);
			String entryNode = entry == null ? "" : entry.getProperty("NodeName", "").trim();
			node = entryNode.length() > 0 ? entryNode : t.instance;
			authorization = State.key(u);
		} catch (StandInException e) {
			return new Outcome(e.getMessage() + "  SQLSTATE=" + e.getSqlState() + "\n", e.getSqlCode(), e.getSqlState());
		} catch (SQLException e) {
			connection = null;
			return sqlError(e);
		}
		return new Outcome(connectionInformation(), 0, "00000");
	}

	private String connectionInformation() {
		State state = host.getState();
		return "\n   Database Connection Information\n\n" + " Database server        = " + state.system("productName")
				+ " " + state.system("productVersion") + "\n" + " SQL authorization ID   = " + authorization + "\n"
				+ " Local database alias   = " + alias + "\n";
	}

	/**
	 * Stops the commands that run: the statement that runs, and the commands after it.
	 */
	public void cancel() {
		cancelled = true;
		Statement s = running;
		if (s != null) {
			try {
				s.cancel();
			} catch (SQLException e) {
				// the statement has ended
			}
		}
	}

	/**
	 * Ends the connection; open work is rolled back.
	 */
	public void disconnect() {
		if (connection != null) {
			try {
				if (!connection.getAutoCommit()) {
					connection.rollback();
				}
				connection.close();
			} catch (SQLException e) {
				// the connection is gone either way
			}
		}
		connection = null;
		alias = "";
		node = "";
	}

	private static Outcome noConnection() {
		return error(-1024, "08003", "SQL1024N", "A database connection does not exist.");
	}

	private Outcome sql(String command) {
		if (connection == null) {
			return noConnection();
		}
		// The server evaluates the special register itself when the statement runs. Here its words
		// are replaced by the session's number in the statement's text before the statement
		// reaches the database, so that H2 sees a plain number.
		String statement = OPTIMIZATION.matcher(command).replaceAll(Integer.toString(optimization));
		try (Statement s = connection.createStatement()) {
			running = s;
			if (Db2390Dialect.execute(s, statement) || Db2Dialect.execute(s, statement) || ReplDialect.execute(s, statement)) {
				return done("SQL");
			}
			if (s.execute(statement)) {
				try (ResultSet rs = s.getResultSet()) {
					return new Outcome(table(rs), 0, "00000");
				}
			}
			int count = s.getUpdateCount();
			String upper = statement.trim().toUpperCase(Locale.ROOT);
			if (count == 0 && (upper.startsWith("UPDATE") || upper.startsWith("DELETE"))) {
				return new Outcome("SQL0100W  No row was found for FETCH, UPDATE or DELETE; or the result of a query is an empty table.  SQLSTATE=02000\n",
						100, "02000");
			}
			return done("SQL");
		} catch (SQLException e) {
			return sqlError(e);
		} finally {
			running = null;
		}
	}

	/**
	 * A result table as the command line processor prints it: the column names, a line of dashes,
	 * the rows (numbers to the right, null as "-") and the count.
	 */
	private static String table(ResultSet rs) throws SQLException {
		ResultSetMetaData md = rs.getMetaData();
		int n = md.getColumnCount();
		int[] width = new int[n];
		boolean[] right = new boolean[n];
		StringBuilder head = new StringBuilder();
		StringBuilder dashes = new StringBuilder();
		for (int i = 0; i < n; i++) {
			String name = md.getColumnLabel(i + 1);
			width[i] = Math.max(name.length(), Math.min(Math.max(md.getColumnDisplaySize(i + 1), 1), MAX_WIDTH));
			right[i] = isNumber(md.getColumnType(i + 1));
			head.append(pad(name, width[i], false)).append(i + 1 < n ? " " : "");
			dashes.append("-".repeat(width[i])).append(i + 1 < n ? " " : "");
		}
		StringBuilder out = new StringBuilder("\n").append(head).append('\n').append(dashes).append('\n');
		int rows = 0;
		while (rs.next()) {
			for (int i = 0; i < n; i++) {
				Object v = rs.getObject(i + 1);
				String text = (v == null) ? "-" : v.toString();
				if (text.length() > width[i]) {
					text = text.substring(0, width[i]);
				}
				out.append(pad(text, width[i], right[i] && v != null)).append(i + 1 < n ? " " : "");
			}
			out.append('\n');
			rows++;
		}
		out.append("\n  ").append(rows).append(" record(s) selected.\n");
		return out.toString();
	}

	private static boolean isNumber(int type) {
		switch (type) {
		case Types.SMALLINT:
		case Types.INTEGER:
		case Types.BIGINT:
		case Types.TINYINT:
		case Types.DECIMAL:
		case Types.NUMERIC:
		case Types.DOUBLE:
		case Types.FLOAT:
		case Types.REAL:
			return true;
		default:
			return false;
		}
	}

	private static String pad(String s, int width, boolean right) {
		String fill = " ".repeat(Math.max(0, width - s.length()));
		return right ? fill + s : s + fill;
	}

	/**
	 * An SQL error in the command line processor's words: the SQLCODE of the SQLSTATE's class
	 * where the stand-in knows it, the database's own text, the SQLSTATE.
	 */
	private static Outcome sqlError(SQLException e) {
		String state = e.getSQLState() == null ? "58004" : e.getSQLState();
		int code;
		if (state.equals("42S02") || state.equals("42704")) {
			code = -204;
		} else if (state.equals("42S22") || state.equals("42703")) {
			code = -206;
		} else if (state.startsWith("42")) {
			code = -104;
		} else if (state.equals("23505")) {
			code = -803;
		} else if (state.equals("23502")) {
			code = -407;
		} else if (state.startsWith("23")) {
			code = -530;
		} else if (state.startsWith("22")) {
			code = -302;
		} else if (state.startsWith("08")) {
			code = -30081;
		} else if (state.equals("57014")) {
			code = -952;
		} else {
			code = -901;
		}
		String text = e.getMessage() == null ? "" : e.getMessage().replace('\n', ' ');
		return error(code, state, String.format("SQL%04dN", -code), text);
	}
}
