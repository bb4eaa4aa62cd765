/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. A trigger the program creates in the database's
 * own form (CREATE TRIGGER ... MODE DB2SQL action) becomes an H2 trigger run by this class; its
 * text is kept in STANDIN.TRIGGERTEXT (the catalog's TEXT). When it fires it does what the
 * triggered action says, with the old and new row values for the correlation names of its
 * REFERENCING clause:
 *   WHEN (condition)          the action runs only when the condition holds
 *   SET n.col = expr, ...     (before a row change) sets the new row's values
 *   SIGNAL SQLSTATE 's' ('m') fails the change with that state and message
 *   any other statement       runs, and so does each statement of BEGIN ATOMIC ... END
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.h2.api.Trigger;

public class Db2Trigger implements Trigger {

	private String oldName;
	private String newName;
	private String action;
	private final List<String> columns = new ArrayList<String>();

	/**
	 * Makes the H2 trigger of a CREATE TRIGGER in the database's form and keeps its text.
	 */
	static void create(Connection c, List<String> t, String sql) throws SQLException {
		String name = t.get(2);
		int i = 3;
		if (Db2Dialect.up(t, i).equals("NO")) {
			i += 2;
		}
		StringBuilder h2 = new StringBuilder("CREATE TRIGGER ").append(name).append(' ');
		String time = Db2Dialect.up(t, i);
		if (time.equals("INSTEAD")) {
			h2.append("INSTEAD OF ");
			i += 2;
		} else {
			h2.append(time).append(' ');
			i++;
		}
		h2.append(Db2Dialect.up(t, i)).append(' ');
		i++;
		if (Db2Dialect.up(t, i).equals("OF")) {
			// H2 fires on any update of the row
			i++;
			// The column list after UPDATE OF is skipped, so this trigger fires on every update of
			// its table. The database fires an UPDATE OF trigger only when the update sets one of
			// the listed columns.
			while (!Db2Dialect.up(t, i).equals("ON")) {
				i++;
			}
		}
		String table = t.get(i + 1);
		h2.append("ON ").append(table).append(' ');
		i += 2;
		String oldName = null;
		String newName = null;
		if (Db2Dialect.up(t, i).equals("REFERENCING")) {
			i++;
			while (!Db2Dialect.up(t, i).equals("FOR")) {
				String kind = Db2Dialect.up(t, i);
				int as = Db2Dialect.up(t, i + 1).equals("AS") ? 2 : 1;
				String corr = Db2Dialect.ident(t.get(i + as));
				if (kind.equals("OLD")) {
					oldName = corr;
				} else if (kind.equals("NEW")) {
					newName = corr;
				}
				i += as + 1;
			}
		}
		h2.append("FOR EACH ").append(Db2Dialect.up(t, i + 2)).append(' ');
		String text = sql.trim();
		String actionText = text.substring(text.toUpperCase(Locale.ROOT).indexOf("DB2SQL") + 6).trim();
		h2.append("CALL '").append(Db2Trigger.class.getName()).append('\'');
		String[] sn = Db2Dialect.schemaAndName(c, name);
		try (PreparedStatement ps = c.prepareStatement("MERGE INTO STANDIN.TRIGGERTEXT (TRIGSCHEMA, TRIGNAME, TEXT, OLDNAME, "
				+ "NEWNAME, ACTION) KEY (TRIGSCHEMA, TRIGNAME) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			ps.setString(3, text);
			ps.setString(4, oldName);
			ps.setString(5, newName);
			ps.setString(6, actionText);
			ps.executeUpdate();
		}
		Db2Dialect.run(c, h2.toString());
	}

	public void init(Connection conn, String schemaName, String triggerName, String tableName, boolean before, int type)
			throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement("SELECT OLDNAME, NEWNAME, ACTION FROM STANDIN.TRIGGERTEXT "
				+ "WHERE TRIGSCHEMA = ? AND TRIGNAME = ?")) {
			ps.setString(1, schemaName);
			ps.setString(2, triggerName);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					oldName = rs.getString(1);
					newName = rs.getString(2);
					action = rs.getString(3);
				}
			}
		}
		try (PreparedStatement ps = conn.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS "
				+ "WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION")) {
			ps.setString(1, schemaName);
			ps.setString(2, tableName);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					columns.add(rs.getString(1));
				}
			}
		}
	}

	public void fire(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		// When STANDIN.TRIGGERTEXT has no row for this trigger, the trigger does nothing when it
		// fires. The database always runs the action the trigger was created with, subject to its
		// WHEN condition.
		if (action == null) {
			return;
		}
		// a statement trigger gets the session as it is; the change it makes belongs to the
		// statement that fired it, so it must not commit by itself
		org.h2.engine.Session session = ((org.h2.jdbc.JdbcConnection) conn).getSession();
		boolean autoCommit = session.getAutoCommit();
		session.setAutoCommit(false);
		try {
			fireAction(conn, oldRow, newRow);
		} finally {
			session.setAutoCommit(autoCommit);
		}
	}

	private void fireAction(Connection conn, Object[] oldRow, Object[] newRow) throws SQLException {
		String body = action.trim();
		List<String> t = Db2Dialect.tokens(body);
		if (Db2Dialect.up(t, 0).equals("WHEN")) {
			String condition = t.get(1);
			List<Object> values = new ArrayList<Object>();
			if (!holds(conn, "SELECT 1 FROM DUAL WHERE " + bind(condition, oldRow, newRow, values), values)) {
				return;
			}
			body = body.substring(body.indexOf(condition) + condition.length()).trim();
		}
		if (body.toUpperCase(Locale.ROOT).startsWith("BEGIN")) {
			int start = body.toUpperCase(Locale.ROOT).indexOf("ATOMIC") + 6;
			int end = body.toUpperCase(Locale.ROOT).lastIndexOf("END");
			for (String statement : body.substring(start, end).split(";")) {
				if (statement.trim().length() > 0) {
					run(conn, statement.trim(), oldRow, newRow);
				}
			}
		} else {
			run(conn, body, oldRow, newRow);
		}
	}

	private void run(Connection conn, String statement, Object[] oldRow, Object[] newRow) throws SQLException {
		List<String> t = Db2Dialect.tokens(statement);
		String w = Db2Dialect.up(t, 0);
		if (w.equals("SIGNAL")) {
			String state = Db2Dialect.literal(t.get(2));
			String message = t.size() > 3 ? Db2Dialect.literal(t.get(3).substring(1, t.get(3).length() - 1).trim()) : "";
			throw new SQLException("SQL0438N Application raised error with diagnostic text: \"" + message + "\".", state,
					-438);
		}
		if (w.equals("SET") && newRow != null) {
			// SET n.col = expr, n.col = expr
			for (String assignment : splitTop(statement.substring(statement.toUpperCase(Locale.ROOT).indexOf("SET") + 3))) {
				int eq = assignment.indexOf('=');
				String target = assignment.substring(0, eq).trim();
				String column = Db2Dialect.ident(target.substring(target.indexOf('.') + 1));
				List<Object> values = new ArrayList<Object>();
				String expression = bind(assignment.substring(eq + 1), oldRow, newRow, values);
				try (PreparedStatement ps = conn.prepareStatement("SELECT " + expression + " FROM DUAL")) {
					for (int k = 0; k < values.size(); k++) {
						ps.setObject(k + 1, values.get(k));
					}
					try (ResultSet rs = ps.executeQuery()) {
						rs.next();
						newRow[columns.indexOf(column)] = rs.getObject(1);
					}
				}
			}
			return;
		}
		List<Object> values = new ArrayList<Object>();
		String sql = bind(statement, oldRow, newRow, values);
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int k = 0; k < values.size(); k++) {
				ps.setObject(k + 1, values.get(k));
			}
			ps.execute();
		}
	}

	private static boolean holds(Connection conn, String sql, List<Object> values) throws SQLException {
		try (PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int k = 0; k < values.size(); k++) {
				ps.setObject(k + 1, values.get(k));
			}
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	/**
	 * The text with each correlation reference (corr.col, outside literals) as a parameter whose
	 * value is added to values.
	 */
	private String bind(String text, Object[] oldRow, Object[] newRow, List<Object> values) {
		StringBuilder out = new StringBuilder();
		int i = 0;
		int n = text.length();
		while (i < n) {
			char ch = text.charAt(i);
			if (ch == '\'') {
				int end = i + 1;
				while (end < n && !(text.charAt(end) == '\'' && (end + 1 >= n || text.charAt(end + 1) != '\''))) {
					end += (text.charAt(end) == '\'') ? 2 : 1;
				}
				out.append(text, i, Math.min(end + 1, n));
				i = end + 1;
				continue;
			}
			if (Character.isLetter(ch) && (i == 0 || !isIdentifierPart(text.charAt(i - 1)))) {
				int end = i;
				while (end < n && (isIdentifierPart(text.charAt(end)) || text.charAt(end) == '.')) {
					end++;
				}
				String word = text.substring(i, end);
				int dot = word.indexOf('.');
				if (dot > 0) {
					String corr = word.substring(0, dot).toUpperCase(Locale.ROOT);
					String column = word.substring(dot + 1).toUpperCase(Locale.ROOT);
					Object[] row = corr.equals(newName) ? newRow : corr.equals(oldName) ? oldRow : null;
					if (row != null && columns.contains(column)) {
						out.append('?');
						values.add(row[columns.indexOf(column)]);
						i = end;
						continue;
					}
				}
				out.append(word);
				i = end;
				continue;
			}
			out.append(ch);
			i++;
		}
		return out.toString();
	}

	private static boolean isIdentifierPart(char ch) {
		return Character.isLetterOrDigit(ch) || ch == '_' || ch == '$' || ch == '#' || ch == '@';
	}

	/** the parts of a list separated by commas outside parentheses and literals */
	private static List<String> splitTop(String text) {
		List<String> out = new ArrayList<String>();
		int depth = 0;
		boolean quoted = false;
		int start = 0;
		for (int i = 0; i < text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '\'') {
				quoted = !quoted;
			} else if (!quoted && ch == '(') {
				depth++;
			} else if (!quoted && ch == ')') {
				depth--;
			} else if (!quoted && depth == 0 && ch == ',') {
				out.add(text.substring(start, i));
				start = i + 1;
			}
		}
		out.add(text.substring(start));
		return out;
	}

	public void close() {
	}

	public void remove() {
	}
}
