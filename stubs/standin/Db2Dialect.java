/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The program's SQL goes to H2 (in its DB2
 * mode); Db2Dialect carries out the statements of the database's own dialect that H2 does not
 * know, or knows under another form, on the same H2 connection:
 *
 *   table spaces, buffer pools, node groups   CREATE / ALTER / DROP / RENAME / COMMENT ON, kept
 *                                             in the STANDIN tables the catalog views read
 *   CREATE TABLE, ALTER TABLE                 the column types and options H2 lacks (LONG
 *                                             VARCHAR, GRAPHIC, WITH DEFAULT, LOGGED, COMPACT),
 *                                             the table's table spaces, DATA CAPTURE, PCTFREE,
 *                                             LOCKSIZE, APPEND, VOLATILE and partitioning key
 *                                             (kept in STANDIN.TABLEATTRS); ALTER TABLE clauses
 *                                             run one by one
 *   RENAME TABLE, SET CONSTRAINTS             as ALTER TABLE RENAME TO / SET REFERENTIAL_INTEGRITY
 *   CREATE INDEX                              without CLUSTER, PCTFREE, MINPCTUSED, ALLOW
 *                                             REVERSE SCANS and INCLUDE
 *   CREATE VIEW                               without WITH ... CHECK OPTION
 *   aliases                                   as H2 synonyms, their comments in TABLEATTRS
 *   distinct types                            as H2 domains
 *   CREATE PROCEDURE / FUNCTION               a row of STANDIN.ROUTINES with its language and
 *                                             text, its parameters and result in ROUTINEPARMS
 *   DROP SPECIFIC FUNCTION / PROCEDURE        the routine of that specific name, or else the H2
 *                                             function alias of that specific name
 *   CREATE TRIGGER ... MODE DB2SQL            an H2 trigger run by Db2Trigger on the text
 *   GRANT / REVOKE                            the authorities, kept in STANDIN.AUTH
 *
 * The stand-in JDBC statement hands each statement here first (execute); what is not handled
 * here goes to H2 unchanged. Failures are SQLExceptions with the server's message numbers.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public final class Db2Dialect {

	private Db2Dialect() {
	}

	/**
	 * Carries out a statement of the dialect that H2 does not run as it is.
	 *
	 * @param h2 a statement of the H2 connection the program's statement belongs to
	 * @return true when the statement was carried out here; false when it goes to H2 unchanged
	 */
	public static boolean execute(Statement h2, String sql) throws SQLException {
		if (sql == null) {
			return false;
		}
		List<String> t = tokens(sql);
		if (t.isEmpty()) {
			return false;
		}
		Connection c = h2.getConnection();
		String w0 = up(t, 0);
		String w1 = up(t, 1);
		String w2 = up(t, 2);
		if (w0.equals("CREATE")) {
			int i = 1;
			while (i < t.size() && Arrays.asList("REGULAR", "LONG", "SYSTEM", "USER", "TEMPORARY").contains(up(t, i))) {
				i++;
			}
			if (up(t, i).equals("TABLESPACE")) {
				Tablespaces.create(c, t);
				return true;
			}
			if (w1.equals("BUFFERPOOL")) {
				Tablespaces.createBufferpool(c, t);
				return true;
			}
			if (w1.equals("NODEGROUP")) {
				Tablespaces.createNodegroup(c, t);
				return true;
			}
			if (w1.equals("ALIAS") && t.size() == 5 && up(t, 3).equals("FOR") && !t.get(4).startsWith("'")) {
				run(c, "CREATE SYNONYM " + t.get(2) + " FOR " + t.get(4));
				return true;
			}
			if (w1.equals("DISTINCT") && w2.equals("TYPE")) {
				createDistinctType(c, t);
				return true;
			}
			if (w1.equals("TABLE") && t.size() > 3 && t.get(3).startsWith("(")) {
				createTable(c, t);
				return true;
			}
			if (w1.equals("INDEX") || (w1.equals("UNIQUE") && w2.equals("INDEX"))) {
				createIndex(c, t);
				return true;
			}
			if (w1.equals("VIEW") && up(t, t.size() - 1).equals("OPTION") && up(t, t.size() - 2).equals("CHECK")) {
				// WITH [LOCAL | CASCADED] CHECK OPTION: H2 does not check views
				int end = t.size() - 2;
				while (end > 0 && !up(t, end).equals("WITH")) {
					end--;
				}
				run(c, join(t.subList(0, end)));
				return true;
			}
			if (w1.equals("TRIGGER") && find(t, "DB2SQL") > 0) {
				Db2Trigger.create(c, t, sql);
				return true;
			}
			if (w1.equals("PROCEDURE") || w1.equals("FUNCTION")) {
				createRoutine(c, t, sql, w1.substring(0, 1));
				return true;
			}
			return false;
		}
		if (w0.equals("ALTER")) {
			if (w1.equals("TABLESPACE")) {
				Tablespaces.alter(c, t);
				return true;
			}
			if (w1.equals("BUFFERPOOL")) {
				Tablespaces.alterBufferpool(c, t);
				return true;
			}
			if (w1.equals("NODEGROUP")) {
				Tablespaces.alterNodegroup(c, t);
				return true;
			}
			if (w1.equals("TABLE")) {
				return alterTable(c, t);
			}
			return false;
		}
		if (w0.equals("DROP")) {
			if (w1.equals("TABLESPACE")) {
				Tablespaces.drop(c, t);
				return true;
			}
			if (w1.equals("BUFFERPOOL")) {
				Tablespaces.dropBufferpool(c, t);
				return true;
			}
			if (w1.equals("NODEGROUP")) {
				Tablespaces.dropNodegroup(c, t);
				return true;
			}
			if (w1.equals("ALIAS")) {
				run(c, "DROP SYNONYM " + t.get(2));
				dropAttributes(c, t.get(2));
				return true;
			}
			if (w1.equals("DISTINCT") && w2.equals("TYPE")) {
				run(c, "DROP DOMAIN " + t.get(3));
				return true;
			}
			if (w1.equals("SPECIFIC") && (w2.equals("FUNCTION") || w2.equals("PROCEDURE"))) {
				dropSpecific(c, t.get(3), w2);
				return true;
			}
			if (w1.equals("TABLE") || w1.equals("VIEW")) {
				run(c, join(t));
				dropAttributes(c, t.get(2));
				Authorities.dropObject(c, "T", t.get(2));
				return true;
			}
			if (w1.equals("INDEX")) {
				run(c, join(t));
				Authorities.dropObject(c, "I", t.get(2));
				return true;
			}
			if (w1.equals("SCHEMA")) {
				run(c, join(t));
				Authorities.dropObject(c, "S", t.get(2));
				return true;
			}
			return false;
		}
		if (w0.equals("RENAME")) {
			if (w1.equals("TABLESPACE")) {
				Tablespaces.rename(c, t);
				return true;
			}
			int i = w1.equals("TABLE") ? 2 : 1;
			renameTable(c, t.get(i), t.get(i + 2));
			return true;
		}
		if (w0.equals("COMMENT") && w1.equals("ON")) {
			if (w2.equals("TABLESPACE") || w2.equals("NODEGROUP")) {
				Tablespaces.comment(c, w2, t.get(3), literal(t.get(5)));
				return true;
			}
			if (w2.equals("ALIAS")) {
				setAttribute(c, t.get(3), "REMARKS", literal(t.get(5)));
				return true;
			}
			if (w2.equals("DISTINCT")) {
				run(c, "COMMENT ON DOMAIN " + t.get(4) + " IS " + t.get(6));
				return true;
			}
			return false;
		}
		if (w0.equals("SET") && w1.equals("CONSTRAINTS")) {
			setConstraints(c, t);
			return true;
		}
		if (w0.equals("GRANT") || w0.equals("REVOKE")) {
			Authorities.grantOrRevoke(c, t);
			return true;
		}
		return false;
	}

	// ------------------------------------------------------------------ tables

	/**
	 * CREATE TABLE name (elements) [DATA CAPTURE x] [IN ts] [INDEX IN ts] [LONG IN ts]
	 * [PARTITIONING KEY (cols) [USING HASHING]] [NOT LOGGED INITIALLY]
	 */
	private static void createTable(Connection c, List<String> t) throws SQLException {
		String name = t.get(2);
		StringBuilder elements = new StringBuilder();
		for (String e : splitList(t.get(3))) {
			if (elements.length() > 0) {
				elements.append(", ");
			}
			elements.append(isConstraint(e) ? e : columnDefinition(e));
		}
		String[] attrs = new String[] { null, null, null, "N", null };
		int i = 4;
		while (i < t.size()) {
			String w = up(t, i);
			if (w.equals("DATA") && up(t, i + 1).equals("CAPTURE")) {
				attrs[3] = up(t, i + 2).equals("CHANGES") ? "Y" : "N";
				i += 3;
			} else if (w.equals("IN")) {
				attrs[0] = ident(t.get(i + 1));
				i += 2;
			} else if (w.equals("INDEX") && up(t, i + 1).equals("IN")) {
				attrs[1] = ident(t.get(i + 2));
				i += 3;
			} else if (w.equals("LONG") && up(t, i + 1).equals("IN")) {
				attrs[2] = ident(t.get(i + 2));
				i += 3;
			} else if (w.equals("PARTITIONING") && up(t, i + 1).equals("KEY")) {
				attrs[4] = t.get(i + 2);
				i += 3;
				if (up(t, i).equals("USING") && up(t, i + 1).equals("HASHING")) {
					i += 2;
				}
			} else if (w.equals("NOT") && up(t, i + 1).equals("LOGGED")) {
				// NOT LOGGED INITIALLY is skipped and has no effect, so H2 still logs the changes.
				// The database server, by contrast, does not log changes made in the unit of work
				// that created the table.
				i += 3;
			} else {
				throw syntax(t.get(i));
			}
		}
		for (int k = 0; k < 3; k++) {
			if (attrs[k] != null) {
				Tablespaces.requireTablespace(c, attrs[k]);
			}
		}
		run(c, "CREATE TABLE " + name + " (" + elements + ")");
		String[] sn = schemaAndName(c, name);
		try (PreparedStatement ps = c.prepareStatement("MERGE INTO STANDIN.TABLEATTRS (TABSCHEMA, TABNAME, TBSPACE, "
				+ "INDEX_TBSPACE, LONG_TBSPACE, DATACAPTURE, PARTKEY) KEY (TABSCHEMA, TABNAME) VALUES (?, ?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			ps.setString(3, attrs[0]);
			ps.setString(4, attrs[1]);
			ps.setString(5, attrs[2]);
			ps.setString(6, attrs[3]);
			ps.setString(7, attrs[4]);
			ps.executeUpdate();
		}
	}

	/**
	 * ALTER TABLE name clause...: each clause is run as an ALTER TABLE of its own; the options H2
	 * does not keep go to STANDIN.TABLEATTRS.
	 *
	 * @return true
	 */
	private static boolean alterTable(Connection c, List<String> t) throws SQLException {
		String name = t.get(2);
		List<String> clauses = new ArrayList<String>();
		List<String[]> attrs = new ArrayList<String[]>();
		int i = 3;
		while (i < t.size()) {
			String w = up(t, i);
			int end = nextClause(t, i + 1);
			List<String> part = t.subList(i, end);
			if (w.equals("DATA") && up(t, i + 1).equals("CAPTURE")) {
				attrs.add(new String[] { "DATACAPTURE", up(t, i + 2).equals("NONE") ? "N"
						: (part.size() > 3 ? "L" : "Y") });
			} else if (w.equals("PCTFREE")) {
				attrs.add(new String[] { "PCTFREE", t.get(i + 1) });
			} else if (w.equals("LOCKSIZE")) {
				attrs.add(new String[] { "LOCKSIZE", up(t, i + 1).substring(0, 1) });
			} else if (w.equals("APPEND")) {
				attrs.add(new String[] { "APPEND_MODE", up(t, i + 1).equals("ON") ? "Y" : "N" });
			} else if (w.equals("VOLATILE")) {
				attrs.add(new String[] { "VOLATILE", "C" });
			} else if (w.equals("NOT") && up(t, i + 1).equals("VOLATILE")) {
				attrs.add(new String[] { "VOLATILE", " " });
			} else if (w.equals("DROP") && up(t, i + 1).equals("PARTITIONING")) {
				attrs.add(new String[] { "PARTKEY", null });
			} else if (w.equals("ADD") && up(t, i + 1).equals("PARTITIONING")) {
				attrs.add(new String[] { "PARTKEY", t.get(i + 3) });
			} else if (w.equals("DROP") && up(t, i + 1).equals("FOREIGN")) {
				clauses.add("DROP CONSTRAINT " + t.get(i + 3));
			} else if (w.equals("ADD") && up(t, i + 1).equals("COLUMN")) {
				clauses.add("ADD COLUMN " + columnDefinition(join(t.subList(i + 2, end))));
			} else if (w.equals("ADD") && !isConstraint(join(t.subList(i + 1, end)))) {
				clauses.add("ADD COLUMN " + columnDefinition(join(t.subList(i + 1, end))));
			} else if (w.equals("ALTER") && find(part, "TYPE") > 0) {
				// SET DATA TYPE type (length): the length only for the types that take one
				int k = find(part, "TYPE");
				List<String> type = new ArrayList<String>(part.subList(k + 1, part.size()));
				if (type.size() > 1 && !Arrays.asList("VARCHAR", "CHARACTER", "CHAR", "DECIMAL", "VARGRAPHIC", "GRAPHIC")
						.contains(type.get(0).toUpperCase(Locale.ROOT))) {
					type = type.subList(0, 1);
				}
				clauses.add(join(part.subList(0, k + 1)) + " " + columnType(type));
			} else {
				clauses.add(join(part));
			}
			i = end;
		}
		for (String clause : clauses) {
			run(c, "ALTER TABLE " + name + " " + clause);
		}
		for (String[] a : attrs) {
			setAttribute(c, name, a[0], a[1]);
		}
		return true;
	}

	/** the index of the token that starts the clause after the one at from, or the end */
	private static int nextClause(List<String> t, int from) {
		for (int i = from; i < t.size(); i++) {
			String w = up(t, i);
			String prev = up(t, i - 1);
			if (w.equals("ADD") || w.equals("ALTER") || w.equals("DROP") || w.equals("PCTFREE") || w.equals("LOCKSIZE")
					|| w.equals("APPEND") || (w.equals("DATA") && up(t, i + 1).equals("CAPTURE"))
					|| (w.equals("VOLATILE") && !prev.equals("NOT"))
					|| (w.equals("NOT") && up(t, i + 1).equals("VOLATILE"))) {
				return i;
			}
		}
		return t.size();
	}

	private static boolean isConstraint(String element) {
		String w = element.trim().split("\\s+")[0].toUpperCase(Locale.ROOT);
		return w.equals("CONSTRAINT") || w.equals("PRIMARY") || w.equals("FOREIGN") || w.equals("CHECK")
				|| w.equals("UNIQUE") || w.startsWith("PRIMARY(") || w.startsWith("CHECK(") || w.startsWith("UNIQUE(");
	}

	/**
	 * A column definition in H2's form: the types H2 lacks by their nearest kin, WITH DEFAULT as
	 * DEFAULT (the type's default when none is given), no LOGGED or COMPACT, no FOR MIXED / SBCS
	 * DATA, identity options without commas.
	 */
	static String columnDefinition(String definition) {
		List<String> t = tokens(definition);
		List<String> out = new ArrayList<String>();
		out.add(t.get(0));
		int typeEnd = 2;
		while (typeEnd < t.size() && (t.get(typeEnd).startsWith("(") || up(t, typeEnd).equals("VARCHAR")
				|| up(t, typeEnd).equals("VARGRAPHIC") || up(t, typeEnd).equals("PRECISION"))) {
			typeEnd++;
		}
		out.add(columnType(t.subList(1, typeEnd)));
		String typeName = up(t, 1);
		for (int i = typeEnd; i < t.size(); i++) {
			String w = up(t, i);
			if (w.equals("WITH") && up(t, i + 1).equals("DEFAULT")) {
				i++;
				boolean valueFollows = i + 1 < t.size() && !isColumnOption(up(t, i + 1));
				out.add("DEFAULT");
				if (!valueFollows) {
					out.add(typeDefault(typeName));
				}
			} else if (w.equals("FOR") && (up(t, i + 1).equals("MIXED") || up(t, i + 1).equals("SBCS"))
					&& up(t, i + 2).equals("DATA")) {
				i += 2; // H2 keeps one kind of character data
			} else if (w.equals("LOGGED") || w.equals("COMPACT")) {
				if (out.size() > 0 && out.get(out.size() - 1).equalsIgnoreCase("NOT")) {
					out.remove(out.size() - 1);
				}
			} else if (w.equals("IDENTITY") && i + 1 < t.size() && t.get(i + 1).startsWith("(")) {
				out.add("IDENTITY");
				String options = t.get(i + 1);
				out.add(options.replace(",", " "));
				i++;
			} else {
				out.add(t.get(i));
			}
		}
		return join(out);
	}

	private static boolean isColumnOption(String w) {
		return Arrays.asList("NOT", "NULL", "LOGGED", "COMPACT", "GENERATED", "PRIMARY", "UNIQUE", "CHECK", "REFERENCES",
				"CONSTRAINT", "FOR").contains(w);
	}

	/** the column type in H2's form */
	private static String columnType(List<String> type) {
		String name = type.get(0).toUpperCase(Locale.ROOT);
		String rest = join(type.subList(1, type.size()));
		if (name.equals("LONG")) {
			// LONG VARCHAR and LONG VARGRAPHIC become ordinary VARCHAR columns, which H2 can
			// compare, sort and index. The database server does not allow a LONG VARCHAR column in
			// comparisons, ORDER BY, GROUP BY or an index key.
			return rest.toUpperCase(Locale.ROOT).startsWith("VARGRAPHIC") ? "VARCHAR(16350)" : "VARCHAR(32700)";
		}
		if (name.equals("GRAPHIC")) {
			return "CHAR " + rest;
		}
		if (name.equals("VARGRAPHIC")) {
			return "VARCHAR " + rest;
		}
		if (name.equals("DBCLOB")) {
			return "CLOB " + rest;
		}
		return join(type);
	}

	private static String typeDefault(String typeName) {
		if (typeName.equals("DATE")) {
			return "CURRENT_DATE";
		}
		if (typeName.equals("TIME")) {
			return "CURRENT_TIME";
		}
		if (typeName.equals("TIMESTAMP")) {
			return "CURRENT_TIMESTAMP";
		}
		if (Arrays.asList("SMALLINT", "INTEGER", "INT", "BIGINT", "DECIMAL", "DEC", "NUMERIC", "REAL", "DOUBLE", "FLOAT")
				.contains(typeName)) {
			return "0";
		}
		return "''";
	}

	private static void renameTable(Connection c, String from, String to) throws SQLException {
		String[] sn = schemaAndName(c, from);
		run(c, "ALTER TABLE " + from + " RENAME TO " + to);
		String newName = ident(to);
		try (PreparedStatement ps = c.prepareStatement(
				"UPDATE STANDIN.TABLEATTRS SET TABNAME = ? WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, newName);
			ps.setString(2, sn[0]);
			ps.setString(3, sn[1]);
			ps.executeUpdate();
		}
		Authorities.renameObject(c, "T", sn[0], sn[1], newName);
	}

	/**
	 * SET CONSTRAINTS FOR name OFF | kinds IMMEDIATE UNCHECKED | IMMEDIATE CHECKED ...: the
	 * table's referential integrity is turned off (the table is check pending) or on (checked or
	 * not).
	 */
	private static void setConstraints(Connection c, List<String> t) throws SQLException {
		String name = t.get(3);
		String mode = join(t.subList(4, t.size())).toUpperCase(Locale.ROOT);
		String status;
		if (mode.startsWith("OFF")) {
			// Only H2's foreign key checks are turned off, and the table stays fully readable and
			// writable. Setting integrity off on the database server puts the table in check
			// pending and blocks most access to it until integrity is set again.
			run(c, "ALTER TABLE " + name + " SET REFERENTIAL_INTEGRITY FALSE");
			status = "C";
		} else if (mode.contains("UNCHECKED")) {
			run(c, "ALTER TABLE " + name + " SET REFERENTIAL_INTEGRITY TRUE NOCHECK");
			status = "N";
		} else {
			run(c, "ALTER TABLE " + name + " SET REFERENTIAL_INTEGRITY TRUE CHECK");
			status = "N";
		}
		setAttribute(c, name, "STATUS", status);
	}

	/** Keeps one attribute of a table (or alias) in STANDIN.TABLEATTRS. */
	static void setAttribute(Connection c, String name, String column, String value) throws SQLException {
		String[] sn = schemaAndName(c, name);
		try (PreparedStatement ps = c.prepareStatement("MERGE INTO STANDIN.TABLEATTRS (TABSCHEMA, TABNAME) KEY (TABSCHEMA, "
				+ "TABNAME) VALUES (?, ?)")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			ps.executeUpdate();
		}
		try (PreparedStatement ps = c.prepareStatement("UPDATE STANDIN.TABLEATTRS SET " + column
				+ " = ? WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, value);
			ps.setString(2, sn[0]);
			ps.setString(3, sn[1]);
			ps.executeUpdate();
		}
	}

	private static void dropAttributes(Connection c, String name) throws SQLException {
		String[] sn = schemaAndName(c, name);
		try (PreparedStatement ps = c.prepareStatement(
				"DELETE FROM STANDIN.TABLEATTRS WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			ps.executeUpdate();
		}
	}

	// ------------------------------------------------------------------ indexes, types, routines

	/** CREATE [UNIQUE] INDEX name ON table (cols) [INCLUDE (cols)] [CLUSTER] [PCTFREE [=] n] ... */
	private static void createIndex(Connection c, List<String> t) throws SQLException {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < t.size(); i++) {
			String w = up(t, i);
			if (w.equals("INCLUDE")) {
				i++;
			} else if (w.equals("PCTFREE") || w.equals("MINPCTUSED")) {
				i += up(t, i + 1).equals("=") ? 2 : 1;
			} else if (w.equals("CLUSTER")) {
				continue;
			} else if (w.equals("ALLOW") || w.equals("DISALLOW")) {
				i += 2;
			} else {
				out.add(t.get(i));
			}
		}
		run(c, join(out));
	}

	/** CREATE DISTINCT TYPE name AS source [WITH COMPARISONS] */
	private static void createDistinctType(Connection c, List<String> t) throws SQLException {
		int with = find(t, "WITH");
		// The distinct type becomes an H2 domain over its source type, and WITH COMPARISONS is
		// dropped. Values of the type therefore mix and compare freely with the source type, and
		// no casting functions are created. On the database server a distinct type is strongly
		// typed, and CREATE DISTINCT TYPE also generates the casting functions between the two
		// types.
		List<String> source = t.subList(5, with > 0 ? with : t.size());
		run(c, "CREATE DOMAIN " + t.get(3) + " AS " + columnType(source));
	}

	/**
	 * DROP SPECIFIC FUNCTION / PROCEDURE schema.specific: the routine made by CREATE, else the H2
	 * alias of that specific name.
	 */
	private static void dropSpecific(Connection c, String specific, String kind) throws SQLException {
		String[] sn = schemaAndName(c, specific);
		if (update(c, "DELETE FROM STANDIN.ROUTINES WHERE ROUTINESCHEMA = ? AND SPECIFICNAME = ? AND ROUTINETYPE = ?",
				sn[0], sn[1], kind.substring(0, 1)) > 0) {
			update(c, "DELETE FROM STANDIN.ROUTINEPARMS WHERE ROUTINESCHEMA = ? AND SPECIFICNAME = ?", sn[0], sn[1]);
			return;
		}
		String routine = null;
		try (PreparedStatement ps = c.prepareStatement("SELECT ROUTINE_NAME FROM INFORMATION_SCHEMA.ROUTINES "
				+ "WHERE SPECIFIC_SCHEMA = ? AND SPECIFIC_NAME = ? AND ROUTINE_TYPE = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			ps.setString(3, kind);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					routine = rs.getString(1);
				}
			}
		}
		if (routine == null) {
			throw notFound(specific);
		}
		run(c, "DROP ALIAS " + quote(sn[0]) + "." + quote(routine));
	}

	/** the first words of the built-in types; a parameter of another type is of a distinct type */
	private static final List<String> BUILT_IN = Arrays.asList("INTEGER", "INT", "SMALLINT", "BIGINT", "REAL", "DOUBLE",
			"FLOAT", "DECIMAL", "DEC", "NUMERIC", "CHARACTER", "CHAR", "VARCHAR", "LONG", "CLOB", "BLOB", "DBCLOB",
			"GRAPHIC", "VARGRAPHIC", "DATE", "TIME", "TIMESTAMP", "DATALINK");

	/**
	 * CREATE PROCEDURE / FUNCTION name [(parameters)] [RETURNS type | TABLE (columns)] clauses
	 * [body]: a row of STANDIN.ROUTINES with the statement's text and its language: the one the
	 * LANGUAGE clause names, else SQL (origin Q), none for a function from a SOURCE (origin U);
	 * another language is external (origin E). Each parameter and each column a function returns
	 * is a row of STANDIN.ROUTINEPARMS. A routine without SPECIFIC gets a specific name made of the
	 * time.
	 */
	private static void createRoutine(Connection c, List<String> t, String sql, String type) throws SQLException {
		String[] sn = schemaAndName(c, t.get(2));
		int at = find(t, "SPECIFIC");
		String specific = at > 0 ? ident(t.get(at + 1)) : madeSpecificName();
		at = find(t, "LANGUAGE");
		String language = at > 0 ? up(t, at + 1) : type.equals("F") && find(t, "SOURCE") > 0 ? "" : "SQL";
		at = find(t, "NAME");
		String implementation = at > 0 && up(t, at - 1).equals("EXTERNAL") ? literal(t.get(at + 1)) : null;
		at = find(t, "FENCED");
		String fenced = at > 0 && up(t, at - 1).equals("NOT") ? "N" : "Y";
		List<String> parms = t.size() > 3 && t.get(3).startsWith("(") ? splitList(t.get(3)) : new ArrayList<String>();
		at = find(t, "RETURNS");
		boolean table = type.equals("F") && up(t, at + 1).equals("TABLE");
		List<String> result = !type.equals("F") || at < 0 ? new ArrayList<String>() : table ? splitList(t.get(at + 2))
				: Arrays.asList(t.get(at + 1) + (up(t, at + 2).startsWith("(") ? t.get(at + 2) : ""));
		// Only catalog rows are written here. The routine's body is neither compiled nor checked,
		// and no H2 routine is made, so a body with errors is accepted. The database server
		// compiles an SQL routine's body and rejects the statement when the body has errors.
		try {
			update(c, "INSERT INTO STANDIN.ROUTINES VALUES (?, ?, ?, ?, ?, CURRENT_USER, ?, ?, ?, ?, CURRENT_TIMESTAMP, ?)",
					sn[0], sn[1], specific, type, table ? "T" : "S",
					language.equals("SQL") ? "Q" : language.isEmpty() ? "U" : "E", language, implementation, fenced, sql);
		} catch (SQLException e) {
			throw e.getSQLState().equals("23505") ? exists(sn[0] + "." + specific) : e;
		}
		for (int i = 0; i < parms.size(); i++) {
			routineParm(c, sn[0], specific, "P", i + 1, parms.get(i));
		}
		for (int i = 0; i < result.size(); i++) {
			routineParm(c, sn[0], specific, "C", table ? i + 1 : 0, result.get(i));
		}
	}

	/**
	 * A row of STANDIN.ROUTINEPARMS: [IN | OUT | INOUT] [name] type [(length [, scale])] ..., the
	 * type as the catalog names it.
	 */
	private static void routineParm(Connection c, String schema, String specific, String rowType, int ordinal,
			String text) throws SQLException {
		List<String> p = tokens(text);
		int k = 0;
		if (p.size() > 1 && Arrays.asList("IN", "OUT", "INOUT").contains(up(p, 0))) {
			rowType = up(p, 0).equals("IN") ? "P" : up(p, 0).equals("OUT") ? "O" : "B";
			k = 1;
		}
		String name = null;
		if (p.size() > k + 1 && !p.get(k + 1).startsWith("(") && !BUILT_IN.contains(up(p, k))) {
			name = ident(p.get(k++));
		}
		String[] typeName = BUILT_IN.contains(up(p, k)) ? new String[] { "SYSIBM", up(p, k) } : schemaAndName(c, p.get(k));
		if (typeName[1].equals("LONG") || (typeName[1].startsWith("CHAR") && up(p, k + 1).equals("VARYING"))) {
			typeName[1] = typeName[1].equals("LONG") ? "LONG " + up(p, ++k) : "VARCHAR";
			k++;
		}
		typeName[1] = typeName[1].equals("INT") ? "INTEGER" : typeName[1].equals("CHAR") ? "CHARACTER"
				: typeName[1].equals("DEC") || typeName[1].equals("NUMERIC") ? "DECIMAL"
				: typeName[1].equals("FLOAT") ? "DOUBLE" : typeName[1];
		List<String> size = p.size() > k + 1 && p.get(k + 1).startsWith("(") ? splitList(p.get(k + 1))
				: Arrays.asList("");
		String n = size.get(0).trim().toUpperCase(Locale.ROOT);
		int unit = n.endsWith("K") ? 1024 : n.endsWith("M") ? 1048576 : n.endsWith("G") ? 1073741824 : 1;
		update(c, "INSERT INTO STANDIN.ROUTINEPARMS VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", schema, specific, rowType,
				Integer.valueOf(ordinal), name, typeName[0], typeName[1],
				n.isEmpty() ? null : Integer.valueOf(Integer.parseInt(unit == 1 ? n : n.substring(0, n.length() - 1)) * unit),
				size.size() > 1 ? size.get(1).trim() : null);
	}

	// ------------------------------------------------------------------ helpers

	static void run(Connection c, String sql) throws SQLException {
		try (Statement s = c.createStatement()) {
			s.execute(sql);
		}
	}

	/** @return the rows a statement with values as parameters changed */
	static int update(Connection c, String sql, Object... values) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setObject(i + 1, values[i]);
			}
			return ps.executeUpdate();
		}
	}

	/** the specific name of a routine created without SPECIFIC: made of the time */
	static String madeSpecificName() {
		return "SQL" + new java.text.SimpleDateFormat("yyMMddHHmmssSSS").format(new java.util.Date());
	}

	static SQLException notFound(String name) {
		return new SQLException("SQL0204N \"" + name + "\" is an undefined name.", "42704", -204);
	}

	static SQLException exists(String name) {
		// The message stops after the name. The server's SQL0601N message also names the type of
		// the existing object.
		return new SQLException("SQL0601N The name of the object to be created is identical to the existing name \""
				+ name + "\" of the type.", "42710", -601);
	}

	static SQLException syntax(String token) {
		// Only the unexpected token is named. The server's SQL0104N message also gives the text
		// the token followed and the tokens that were expected there.
		return new SQLException("SQL0104N An unexpected token \"" + token + "\" was found.", "42601", -104);
	}

	/**
	 * The schema and the name of a name that may be qualified and delimited; an unqualified name
	 * is in the connection's current schema.
	 */
	static String[] schemaAndName(Connection c, String qualified) throws SQLException {
		List<String> parts = new ArrayList<String>();
		StringBuilder b = new StringBuilder();
		boolean quoted = false;
		for (int i = 0; i < qualified.length(); i++) {
			char ch = qualified.charAt(i);
			if (ch == '"') {
				if (quoted && i + 1 < qualified.length() && qualified.charAt(i + 1) == '"') {
					b.append('"');
					i++;
				} else {
					quoted = !quoted;
				}
			} else if (ch == '.' && !quoted) {
				parts.add(b.toString());
				b.setLength(0);
			} else {
				b.append(quoted ? ch : Character.toUpperCase(ch));
			}
		}
		parts.add(b.toString());
		if (parts.size() == 1) {
			return new String[] { c.getSchema(), parts.get(0).trim() };
		}
		return new String[] { parts.get(0).trim(), parts.get(1).trim() };
	}

	/** an identifier as the catalog keeps it */
	static String ident(String token) {
		if (token.startsWith("\"")) {
			return token.substring(1, token.length() - 1).replace("\"\"", "\"");
		}
		return token.toUpperCase(Locale.ROOT);
	}

	static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	/** the value of a string literal token */
	static String literal(String token) {
		if (token.startsWith("'") && token.endsWith("'") && token.length() >= 2) {
			return token.substring(1, token.length() - 1).replace("''", "'");
		}
		return token;
	}

	static String up(List<String> t, int i) {
		return (i >= 0 && i < t.size()) ? t.get(i).toUpperCase(Locale.ROOT) : "";
	}

	static int find(List<String> t, String word) {
		for (int i = 0; i < t.size(); i++) {
			if (t.get(i).equalsIgnoreCase(word)) {
				return i;
			}
		}
		return -1;
	}

	static String join(List<String> t) {
		StringBuilder b = new StringBuilder();
		for (String s : t) {
			if (b.length() > 0 && !s.equals(",")) {
				b.append(' ');
			}
			b.append(s);
		}
		return b.toString();
	}

	/** the elements of a parenthesized list token, "(a, b (c, d))" gives "a" and "b (c, d)" */
	static List<String> splitList(String group) {
		String inner = group.substring(1, group.length() - 1);
		List<String> out = new ArrayList<String>();
		List<String> current = new ArrayList<String>();
		for (String s : tokens(inner)) {
			if (s.equals(",")) {
				out.add(join(current));
				current = new ArrayList<String>();
			} else {
				current.add(s);
			}
		}
		if (!current.isEmpty()) {
			out.add(join(current));
		}
		return out;
	}

	/**
	 * The tokens of a statement: words (a qualified name is one word), string literals, delimited
	 * identifiers, commas, and each parenthesized group as one token.
	 */
	static List<String> tokens(String sql) {
		List<String> out = new ArrayList<String>();
		int i = 0;
		int n = sql.length();
		while (i < n) {
			char ch = sql.charAt(i);
			if (Character.isWhitespace(ch) || ch == ';') {
				i++;
			} else if (ch == ',') {
				out.add(",");
				i++;
			} else if (ch == '(') {
				int depth = 0;
				int start = i;
				while (i < n) {
					char d = sql.charAt(i);
					if (d == '\'' || d == '"') {
						i = skipQuoted(sql, i);
						continue;
					}
					if (d == '(') {
						depth++;
					} else if (d == ')') {
						depth--;
						if (depth == 0) {
							i++;
							break;
						}
					}
					i++;
				}
				out.add(sql.substring(start, i));
			} else {
				int start = i;
				while (i < n) {
					char d = sql.charAt(i);
					if (d == '\'' || d == '"') {
						i = skipQuoted(sql, i);
						continue;
					}
					if (Character.isWhitespace(d) || d == ',' || d == '(' || d == ';') {
						break;
					}
					i++;
				}
				out.add(sql.substring(start, i));
			}
		}
		return out;
	}

	/** the index after the quoted text that starts at i */
	private static int skipQuoted(String s, int i) {
		char q = s.charAt(i);
		i++;
		while (i < s.length()) {
			if (s.charAt(i) == q) {
				if (i + 1 < s.length() && s.charAt(i + 1) == q) {
					i += 2;
					continue;
				}
				return i + 1;
			}
			i++;
		}
		return i;
	}
}
