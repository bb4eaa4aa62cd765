/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The statements of the federated objects and of
 * VM/VSE databases that H2 does not know, carried out on the H2 connection the program's
 * statement belongs to (the part of ReplRequests):
 *
 *   CREATE / DROP WRAPPER                  kept in STANDIN.FED_WRAPPERS
 *   CREATE / ALTER / DROP SERVER           kept in STANDIN.FED_SERVERS and FED_SERVEROPTIONS
 *   CREATE / ALTER / DROP USER MAPPING     kept in STANDIN.FED_USEROPTIONS
 *   CREATE / DROP NICKNAME                 an H2 linked table over the remote table, its options
 *                                          kept in STANDIN.FED_TABOPTIONS
 *   UPDATE [ALL] STATISTICS FOR TABLE t    H2's ANALYZE TABLE t
 *   UPDATE [ALL] STATISTICS FOR DBSPACE d  H2's ANALYZE
 *   CALL ARISCCF(...) (prepareCall)        STANDIN.ARISCCF, the VM/VSE utility procedure (arisccf)
 *
 * The catalog views SYSCAT.WRAPPERS, SERVERS, SERVEROPTIONS, USEROPTIONS and TABOPTIONS (section 13
 * of catalog.sql) read those tables. A statement not handled here goes on unchanged.
 */
package standin;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.h2.tools.SimpleResultSet;

public final class ReplDialect {

	/** the clauses of CREATE SERVER after VERSION */
	private static final List<String> CLAUSES = Arrays.asList("WRAPPER", "AUTHID", "PASSWORD", "OPTIONS", "TYPE");

	/** the start of a call of ARISCCF, which the program names without a schema */
	private static final Pattern ARISCCF = Pattern.compile("(?i)^\\s*CALL\\s+ARISCCF\\b");

	private ReplDialect() {
	}

	/**
	 * Carries out a statement of the federated objects or of VM/VSE statistics.
	 *
	 * @param h2 a statement of the H2 connection the program's statement belongs to
	 * @return true when the statement was carried out here; false when it is not one of these
	 */
	public static boolean execute(Statement h2, String sql) throws SQLException {
		if (sql == null) {
			return false;
		}
		List<String> t = tokens(sql);
		Connection c = h2.getConnection();
		String w0 = word(t, 0);
		String w1 = word(t, 1);
		if (w0.equals("CREATE") && w1.equals("WRAPPER")) {
			String name = name(t, 2);
			if (exists(c, "SELECT 1 FROM STANDIN.FED_WRAPPERS WHERE WRAPNAME = ?", name)) {
				throw exists("wrapper", name);
			}
			int at = find(t, "LIBRARY", 3);
			String library = at < 0 ? defaultLibrary(name) : literal(t, at + 1);
			update(c, "INSERT INTO STANDIN.FED_WRAPPERS (WRAPNAME, WRAPTYPE, LIBRARY) VALUES (?, 'R', ?)", name, library);
			return true;
		}
		if (w0.equals("DROP") && w1.equals("WRAPPER")) {
			String name = name(t, 2);
			requireWrapper(c, name);
			try (PreparedStatement ps = c.prepareStatement("SELECT SERVERNAME FROM STANDIN.FED_SERVERS WHERE WRAPNAME = ?")) {
				ps.setString(1, name);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						dropServer(c, rs.getString(1));
					}
				}
			}
			update(c, "DELETE FROM STANDIN.FED_WRAPPERS WHERE WRAPNAME = ?", name);
			return true;
		}
		if (w0.equals("CREATE") && w1.equals("SERVER")) {
			String name = name(t, 2);
			if (exists(c, "SELECT 1 FROM STANDIN.FED_SERVERS WHERE SERVERNAME = ?", name)) {
				throw exists("server", name);
			}
			String wrapper = name(t, find(t, "WRAPPER", 3) + 1);
			requireWrapper(c, wrapper);
			int type = find(t, "TYPE", 3);
			int version = find(t, "VERSION", 3);
			StringBuilder v = new StringBuilder();
			for (int i = version + 1; version >= 0 && i < t.size() && !CLAUSES.contains(word(t, i)); i++) {
				v.append(literal(t, i));
			}
			update(c, "INSERT INTO STANDIN.FED_SERVERS (WRAPNAME, SERVERNAME, SERVERTYPE, SERVERVERSION) VALUES (?, ?, ?, ?)",
					wrapper, name, type < 0 ? "" : key(t.get(type + 1)), v.toString());
			int options = find(t, "OPTIONS", 3);
			if (options >= 0) {
				alterOptions(c, "STANDIN.FED_SERVEROPTIONS", "SERVERNAME", name, null, t, options + 1, true);
			}
			return true;
		}
		if (w0.equals("ALTER") && w1.equals("SERVER")) {
			String name = name(t, 2);
			requireServer(c, name);
			// Only the OPTIONS clause is read here. A VERSION clause is passed over and
			// SERVERVERSION keeps its old value, unlike DB2, where ALTER SERVER can also set a new
			// server version.
			int options = find(t, "OPTIONS", 3);
			if (options >= 0) {
				alterOptions(c, "STANDIN.FED_SERVEROPTIONS", "SERVERNAME", name, null, t, options + 1, false);
			}
			return true;
		}
		if (w0.equals("DROP") && w1.equals("SERVER")) {
			String name = name(t, 2);
			requireServer(c, name);
			dropServer(c, name);
			return true;
		}
		if ((w0.equals("CREATE") || w0.equals("ALTER") || w0.equals("DROP")) && w1.equals("USER")
				&& word(t, 2).equals("MAPPING") && word(t, 3).equals("FOR")) {
			// The token after FOR is always taken as the authorization name. So FOR USER maps an
			// authid literally named USER, unlike DB2, where the keyword USER stands for the
			// current user.
			String user = name(t, 4);
			String server = name(t, find(t, "SERVER", 5) + 1);
			requireServer(c, server);
			boolean mapped = exists(c, "SELECT 1 FROM STANDIN.FED_USEROPTIONS WHERE AUTHID = ? AND SERVERNAME = ?", user, server);
			if (w0.equals("CREATE") && mapped) {
				throw exists("user mapping", user);
			}
			if (!w0.equals("CREATE") && !mapped) {
				throw notFound("user mapping", user);
			}
			if (w0.equals("DROP")) {
				update(c, "DELETE FROM STANDIN.FED_USEROPTIONS WHERE AUTHID = ? AND SERVERNAME = ?", user, server);
				return true;
			}
			int options = find(t, "OPTIONS", 5);
			if (options >= 0) {
				alterOptions(c, "STANDIN.FED_USEROPTIONS", "SERVERNAME", server, user, t, options + 1, w0.equals("CREATE"));
			}
			return true;
		}
		if (w0.equals("CREATE") && w1.equals("NICKNAME")) {
			createNickname(c, t);
			return true;
		}
		if (w0.equals("DROP") && w1.equals("NICKNAME")) {
			String[] nickname = localName(c, parts(t, 2, t.size()));
			if (!exists(c, "SELECT 1 FROM STANDIN.FED_TABOPTIONS WHERE TABSCHEMA = ? AND TABNAME = ?", nickname)) {
				throw notFound("nickname", nickname[1]);
			}
			try (Statement s = c.createStatement()) {
				s.execute("DROP TABLE " + quote(nickname[0]) + "." + quote(nickname[1]));
			}
			update(c, "DELETE FROM STANDIN.FED_TABOPTIONS WHERE TABSCHEMA = ? AND TABNAME = ?", nickname);
			return true;
		}
		if (w0.equals("UPDATE") && (w1.equals("STATISTICS") || w1.equals("ALL") && word(t, 2).equals("STATISTICS"))) {
			int f = find(t, "FOR", 1);
			String kind = word(t, f + 1);
			try (Statement s = c.createStatement()) {
				if (kind.equals("TABLE")) {
					String table = quote(name(t, f + 2));
					if (".".equals(t.size() > f + 3 ? t.get(f + 3) : "")) {
						table = table + "." + quote(name(t, f + 4));
					}
					s.execute("ANALYZE TABLE " + table);
				} else if (kind.equals("DBSPACE")) {
					// The dbspace name is ignored, and H2 analyzes every table of the database. In
					// SQL/DS, UPDATE STATISTICS FOR DBSPACE renews the statistics of only the
					// tables in that dbspace.
					s.execute("ANALYZE");
				} else {
					return false;
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * CREATE NICKNAME [schema.]name FOR server.schema.table: an H2 linked table over the table of
	 * the database that the server's option DBNAME names (a database of the same instance), reached
	 * as the remote user of the current user's user mapping; its options SERVER, REMOTE_SCHEMA and
	 * REMOTE_TABLE go to STANDIN.FED_TABOPTIONS.
	 */
	private static void createNickname(Connection c, List<String> t) throws SQLException {
		int f = find(t, "FOR", 3);
		String[] nickname = localName(c, parts(t, 2, f));
		List<String> remote = parts(t, f + 1, t.size());
		if (remote.size() != 3) {
			throw new SQLException("SQL0104N An unexpected token was found: a remote table is server.schema.table.", "42601",
					-104);
		}
		if (exists(c, "SELECT 1 FROM STANDIN.FED_TABOPTIONS WHERE TABSCHEMA = ? AND TABNAME = ?", nickname)) {
			throw exists("nickname", nickname[1]);
		}
		String server = remote.get(0);
		requireServer(c, server);
		String dbName = setting(c, "SELECT SETTING FROM STANDIN.FED_SERVEROPTIONS WHERE SERVERNAME = ? AND \"OPTION\" = ?",
				server, "DBNAME");
		if (dbName == null) {
			throw notFound("server option DBNAME", server);
		}
		String user = c.getMetaData().getUserName();
		String mapping = "SELECT SETTING FROM STANDIN.FED_USEROPTIONS WHERE AUTHID = ? AND SERVERNAME = ? AND \"OPTION\" = ?";
		String authid = setting(c, mapping, user, server, "REMOTE_AUTHID");
		String password = setting(c, mapping, user, server, "REMOTE_PASSWORD");
		// the database beside this one in the instance's folder, as H2Databases keeps it
		File databases = new File(setting(c, "SELECT DATABASE_PATH()")).getParentFile().getParentFile();
		File file = new File(new File(databases, State.fileName(dbName)), State.fileName(dbName));
		try (Statement s = c.createStatement()) {
			s.execute("CREATE SCHEMA IF NOT EXISTS " + quote(nickname[0]));
			s.execute("CREATE LINKED TABLE " + quote(nickname[0]) + "." + quote(nickname[1]) + "('org.h2.Driver', "
					+ string("jdbc:h2:file:" + file.getPath() + ";MODE=DB2;NON_KEYWORDS=DEFAULT,VALUE;IFEXISTS=TRUE") + ", "
					+ string(authid == null ? user : authid) + ", " + string(password == null ? "" : password) + ", "
					+ string(quote(remote.get(1)) + "." + quote(remote.get(2))) + ")");
		}
		String[] options = { "SERVER", "REMOTE_SCHEMA", "REMOTE_TABLE" };
		for (int i = 0; i < options.length; i++) {
			update(c, "INSERT INTO STANDIN.FED_TABOPTIONS (TABSCHEMA, TABNAME, \"OPTION\", SETTING) VALUES (?, ?, ?, ?)",
					nickname[0], nickname[1], options[i], remote.get(i));
		}
	}

	/** the schema and name of a local name, in the current schema when it has none */
	private static String[] localName(Connection c, List<String> parts) throws SQLException {
		return parts.size() == 1 ? new String[] { c.getSchema(), parts.get(0) } : new String[] { parts.get(0), parts.get(1) };
	}

	/** the names of the qualified name in t from from up to to, without the dots */
	private static List<String> parts(List<String> t, int from, int to) throws SQLException {
		List<String> parts = new ArrayList<String>();
		for (int i = from; i < to; i += 2) {
			parts.add(name(t, i));
		}
		return parts;
	}

	/**
	 * The SQL of a call on the H2 connection: CALL ARISCCF(...) calls the stand-in's STANDIN.ARISCCF
	 * (arisccf), other SQL is unchanged.
	 */
	public static String callSql(String sql) {
		return sql == null ? null : ARISCCF.matcher(sql).replaceFirst("CALL STANDIN.ARISCCF");
	}

	/**
	 * ARISCCF (CALL ARISCCF(function, creator, name, length of name, pctfree, OUT rc)), the utility
	 * procedure of a VM/VSE database: function 1 reorganizes the index creator.name of
	 * SYSTEM.SYSINDEXES, function 2 rebinds the package creator.name of SYSTEM.SYSACCESS. Its one
	 * row holds the parameters, the last (the output parameter) the return code: 0 done, -204 no
	 * such index or package, -104 another function or a length that is not the name's.
	 */
	public static ResultSet arisccf(Connection c, Integer function, String creator, String name, Integer length,
			Integer pctfree, Integer rc) throws SQLException {
		SimpleResultSet row = new SimpleResultSet();
		row.addColumn("FUNCTION", Types.INTEGER, 10, 0);
		row.addColumn("CREATOR", Types.VARCHAR, 128, 0);
		row.addColumn("NAME", Types.VARCHAR, 128, 0);
		row.addColumn("LENGTH", Types.INTEGER, 10, 0);
		row.addColumn("PCTFREE", Types.INTEGER, 10, 0);
		row.addColumn("RC", Types.INTEGER, 10, 0);
		if (c.getMetaData().getURL().equals("jdbc:columnlist:connection")) {
			return row; // H2 asks for the columns while it prepares the call
		}
		String object = Integer.valueOf(1).equals(function) ? "SYSTEM.SYSINDEXES WHERE ICREATOR = ? AND INAME = ?"
				: Integer.valueOf(2).equals(function) ? "SYSTEM.SYSACCESS WHERE TABTYPE = 'X' AND CREATOR = ? AND TNAME = ?"
						: null;
		int code = object == null || name == null || !Integer.valueOf(name.length()).equals(length) ? -104
				: exists(c, "SELECT 1 FROM " + object, creator, name) ? 0 : -204;
		row.addRow(function, creator, name, length, pctfree, code);
		return row;
	}

	/**
	 * Only the server's user mappings, its options and its own row are deleted. Its nicknames keep
	 * their H2 linked tables and their STANDIN.FED_TABOPTIONS rows, unlike DB2, which drops a
	 * server's nicknames along with it. DROP WRAPPER calls this for each of the wrapper's servers,
	 * so the same holds there.
	 */
	private static void dropServer(Connection c, String name) throws SQLException {
		update(c, "DELETE FROM STANDIN.FED_USEROPTIONS WHERE SERVERNAME = ?", name);
		update(c, "DELETE FROM STANDIN.FED_SERVEROPTIONS WHERE SERVERNAME = ?", name);
		update(c, "DELETE FROM STANDIN.FED_SERVERS WHERE SERVERNAME = ?", name);
	}

	/**
	 * Carries out an options list: ( [ADD|SET|DROP] name ['value'] , ... ). Without a verb an
	 * option is added.
	 *
	 * @param user the user of a user mapping, null for a server's options
	 * @param creating true when the object is being made (options may only be added)
	 */
	private static void alterOptions(Connection c, String table, String keyColumn, String key, String user,
			List<String> t, int from, boolean creating) throws SQLException {
		String scope = keyColumn + " = ?" + (user == null ? "" : " AND AUTHID = ?");
		int i = from;
		if (i < t.size() && t.get(i).equals("(")) {
			i++;
		}
		while (i < t.size() && !t.get(i).equals(")")) {
			String verb = word(t, i);
			if (verb.equals("ADD") || verb.equals("SET") || verb.equals("DROP")) {
				i++;
			} else {
				verb = "ADD";
			}
			if (creating && !verb.equals("ADD")) {
				throw new SQLException("SQL0104N An unexpected token \"" + verb + "\" was found.", "42601", -104);
			}
			String option = key(t.get(i++));
			boolean present = user == null
					? exists(c, "SELECT 1 FROM " + table + " WHERE " + scope + " AND \"OPTION\" = ?", key, option)
					: exists(c, "SELECT 1 FROM " + table + " WHERE " + scope + " AND \"OPTION\" = ?", key, user, option);
			if (verb.equals("ADD") && present) {
				throw new SQLException("SQL1882N The option \"" + option + "\" is already defined.", "428EA", -1882);
			}
			if (!verb.equals("ADD") && !present) {
				throw new SQLException("SQL1883N The option \"" + option + "\" is not defined.", "428EB", -1883);
			}
			if (verb.equals("DROP")) {
				if (user == null) {
					update(c, "DELETE FROM " + table + " WHERE " + scope + " AND \"OPTION\" = ?", key, option);
				} else {
					update(c, "DELETE FROM " + table + " WHERE " + scope + " AND \"OPTION\" = ?", key, user, option);
				}
			} else {
				String value = literal(t, i++);
				if (verb.equals("SET")) {
					if (user == null) {
						update(c, "UPDATE " + table + " SET SETTING = ? WHERE " + scope + " AND \"OPTION\" = ?", value, key, option);
					} else {
						update(c, "UPDATE " + table + " SET SETTING = ? WHERE " + scope + " AND \"OPTION\" = ?", value, key, user,
								option);
					}
				} else if (user == null) {
					update(c, "INSERT INTO " + table + " (" + keyColumn + ", \"OPTION\", SETTING) VALUES (?, ?, ?)", key, option,
							value);
				} else {
					update(c, "INSERT INTO " + table + " (" + keyColumn + ", AUTHID, \"OPTION\", SETTING) VALUES (?, ?, ?, ?)", key,
							user, option, value);
				}
			}
			if (i < t.size() && t.get(i).equals(",")) {
				i++;
			}
		}
	}

	private static void requireWrapper(Connection c, String name) throws SQLException {
		if (!exists(c, "SELECT 1 FROM STANDIN.FED_WRAPPERS WHERE WRAPNAME = ?", name)) {
			throw notFound("wrapper", name);
		}
	}

	private static void requireServer(Connection c, String name) throws SQLException {
		if (!exists(c, "SELECT 1 FROM STANDIN.FED_SERVERS WHERE SERVERNAME = ?", name)) {
			throw notFound("server", name);
		}
	}

	/** the library of a wrapper made without LIBRARY: lib<name>.a */
	private static String defaultLibrary(String name) {
		return "lib" + name.toLowerCase(Locale.ROOT) + ".a";
	}

	private static SQLException exists(String kind, String name) {
		return new SQLException("SQL0601N The name of the object to be created is identical to the existing name \""
				+ name + "\" of type \"" + kind + "\".", "42710", -601);
	}

	private static SQLException notFound(String kind, String name) {
		return new SQLException("SQL0204N \"" + name + "\" is an undefined name (" + kind + ").", "42704", -204);
	}

	private static boolean exists(Connection c, String sql, String... values) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	/** the first column of the first row of a query, null without a row */
	private static String setting(Connection c, String sql, String... values) throws SQLException {
		List<String> found = Db2390Dialect.strings(c, sql, (Object[]) values);
		return found.isEmpty() ? null : found.get(0);
	}

	private static void update(Connection c, String sql, String... values) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}

	// ------------------------------------------------------------------ tokens

	/**
	 * Splits a statement into words, "quoted names" (kept with their quotes), 'literals' (kept
	 * with their quotes) and the characters ( ) , . ; alone.
	 */
	static List<String> tokens(String sql) {
		List<String> t = new ArrayList<String>();
		int i = 0;
		int n = sql.length();
		while (i < n) {
			char ch = sql.charAt(i);
			if (Character.isWhitespace(ch)) {
				i++;
			} else if (ch == '"' || ch == '\'') {
				int j = i + 1;
				while (j < n && (sql.charAt(j) != ch || j + 1 < n && sql.charAt(j + 1) == ch)) {
					j += sql.charAt(j) == ch ? 2 : 1;
				}
				t.add(sql.substring(i, Math.min(j + 1, n)));
				i = j + 1;
			} else if ("(),.;=".indexOf(ch) >= 0) {
				t.add(String.valueOf(ch));
				i++;
			} else {
				int j = i;
				while (j < n && !Character.isWhitespace(sql.charAt(j)) && "(),.;='\"".indexOf(sql.charAt(j)) < 0) {
					j++;
				}
				t.add(sql.substring(i, j));
				i = j;
			}
		}
		return t;
	}

	/** the upper-cased word at i, "" past the end */
	private static String word(List<String> t, int i) {
		return i >= 0 && i < t.size() ? t.get(i).toUpperCase(Locale.ROOT) : "";
	}

	/** the first token at or after from that is the word w, -1 when none is */
	private static int find(List<String> t, String w, int from) {
		for (int i = from; i < t.size(); i++) {
			if (word(t, i).equals(w)) {
				return i;
			}
		}
		return -1;
	}

	/** the name at i: a "quoted name" as written, another name upper-cased */
	private static String name(List<String> t, int i) throws SQLException {
		if (i < 0 || i >= t.size()) {
			throw new SQLException("SQL0104N An unexpected token was found: a name is missing.", "42601", -104);
		}
		return key(t.get(i));
	}

	private static String key(String token) {
		if (token.startsWith("\"") && token.endsWith("\"") && token.length() > 1) {
			return token.substring(1, token.length() - 1).replace("\"\"", "\"");
		}
		return token.toUpperCase(Locale.ROOT);
	}

	/** the value of the 'literal' at i (another token as written) */
	private static String literal(List<String> t, int i) throws SQLException {
		if (i < 0 || i >= t.size()) {
			throw new SQLException("SQL0104N An unexpected token was found: a value is missing.", "42601", -104);
		}
		String s = t.get(i);
		if (s.startsWith("'") && s.endsWith("'") && s.length() > 1) {
			return s.substring(1, s.length() - 1).replace("''", "'");
		}
		return s;
	}

	private static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	/** a string literal (H2 takes no parameters in CREATE LINKED TABLE) */
	private static String string(String value) {
		return "'" + value.replace("'", "''") + "'";
	}
}
