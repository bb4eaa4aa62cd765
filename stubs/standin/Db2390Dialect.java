/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. On a database of a mainframe subsystem (see
 * Db2390Host), Db2390Dialect carries out the subsystem's own statements that H2 does not know,
 * keeping what they make in the catalog tables of catalog390.sql:
 *
 *   databases, table spaces, storage groups   CREATE / ALTER / DROP: SYSDATABASE, SYSTABLESPACE
 *                                             and SYSTABLEPART, SYSSTOGROUP and SYSVOLUMES
 *   CREATE TABLE                              the table (its columns as Db2Dialect makes them)
 *                                             in its database and table space (an implicit
 *                                             table space when none is named), EDITPROC,
 *                                             VALIDPROC, AUDIT, OBID, DATA CAPTURE, CCSID
 *   CREATE INDEX                              the index with its index space, buffer pool,
 *                                             clustering, storage and partitions
 *   CREATE / DROP SYNONYM                     an H2 synonym listed in SYSSYNONYMS
 *   CREATE / DROP TRIGGER                     the trigger (Db2Dialect) and its trigger package
 *                                             in SYSPACKAGE
 *   DROP TABLE, DROP VIEW, DROP INDEX         and what the catalog kept of them
 *   ALTER TABLE name DATA CAPTURE x           the table's data capture
 *   LABEL ON TABLE / COLUMN                   the table's label (a column's is not kept)
 *   CREATE PROCEDURE / FUNCTION               a row of SYSROUTINES and its parameters (and a
 *                                             function's result or table columns) in SYSPARMS
 *   COMMENT ON PROCEDURE / [SPECIFIC] FUNCTION the routine's REMARKS
 *   DROP PROCEDURE, DROP SPECIFIC FUNCTION    the routine's rows and its privileges
 *   GRANT / REVOKE                            the authorization tables (SYSUSERAUTH, SYSDBAUTH,
 *                                             SYSTABAUTH, SYSCOLAUTH, SYSRESAUTH, SYSPLANAUTH,
 *                                             SYSPACKAUTH, SYSSCHEMAAUTH, SYSROUTINEAUTH)
 *
 * The stand-in JDBC statement hands each statement here first; on any other database, and for
 * any other statement, this does nothing and the statement goes on to Db2Dialect and H2.
 * Failures are SQLExceptions with the subsystem's SQL codes.
 */
package standin;

import static standin.Db2Dialect.update;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

public final class Db2390Dialect {

	/** whether an H2 connection is one to a subsystem's database */
	private static final Map<Connection, Boolean> SUBSYSTEM = Collections
			.synchronizedMap(new WeakHashMap<Connection, Boolean>());

	private Db2390Dialect() {
	}

	/**
	 * Carries out a statement of the subsystem that H2 does not run as it is.
	 *
	 * @param h2 a statement of the H2 connection the program's statement belongs to
	 * @return true when the statement was carried out here
	 */
	public static boolean execute(Statement h2, String sql) throws SQLException {
		if (sql == null) {
			return false;
		}
		Connection c = h2.getConnection();
		if (!isSubsystem(c)) {
			return false;
		}
		List<String> t = Db2Dialect.tokens(sql);
		String w0 = up(t, 0);
		String w1 = up(t, 1);
		if (w0.equals("CREATE")) {
			int i = 1;
			if (w1.equals("LARGE") || w1.equals("LOB")) {
				i = 2;
			}
			if (up(t, i).equals("TABLESPACE")) {
				createTablespace(c, t, i + 1, w1.equals("LARGE") ? "L" : w1.equals("LOB") ? "O" : " ");
				return true;
			}
			if (w1.equals("DATABASE")) {
				createDatabase(c, t);
				return true;
			}
			if (w1.equals("STOGROUP")) {
				createStogroup(c, t);
				return true;
			}
			if (w1.equals("TABLE") && t.size() > 3 && t.get(3).startsWith("(")) {
				createTable(h2, c, t);
				return true;
			}
			if (w1.equals("INDEX") || w1.equals("UNIQUE") || w1.equals("TYPE")) {
				createIndex(h2, c, t);
				return true;
			}
			if (w1.equals("TRIGGER") && Db2Dialect.execute(h2, sql)) {
				// a trigger on a subsystem comes with its trigger package, which the trigger lists join
				String[] tn = name(c, t.get(2));
				update(c, "INSERT INTO SYSIBM.SYSPACKAGE (COLLID, NAME, OWNER, CREATOR, TYPE) VALUES (?, ?, ?, ?, 'T')",
						tn[0], tn[1], user(c), user(c));
				return true;
			}
			// The subsystem defines a routine that can be called. This stub only writes catalog
			// rows for the routine: createRoutine defines nothing on the H2 database, so the
			// routine shows in the catalog but is not defined on H2.
			if (w1.equals("PROCEDURE") || w1.equals("FUNCTION")) {
				createRoutine(c, t, w1.equals("PROCEDURE") ? "P" : "F");
				return true;
			}
			if (w1.equals("SYNONYM") && t.size() == 5 && up(t, 3).equals("FOR")) {
				String[] sn = name(c, t.get(2));
				Db2Dialect.run(c, "CREATE SYNONYM " + q(sn[0]) + "." + q(sn[1]) + " FOR " + t.get(4));
				update(c, "INSERT INTO STANDIN.SYNONYMS390 (CREATOR, NAME, CREATEDBY) VALUES (?, ?, ?)", sn[0], sn[1],
						user(c));
				return true;
			}
			return false;
		}
		if (w0.equals("ALTER")) {
			if (w1.equals("DATABASE")) {
				alterDatabase(c, t);
				return true;
			}
			if (w1.equals("TABLESPACE")) {
				alterTablespace(c, t);
				return true;
			}
			if (w1.equals("STOGROUP")) {
				alterStogroup(c, t);
				return true;
			}
			if (w1.equals("INDEX")) {
				alterIndex(c, t);
				return true;
			}
			if (w1.equals("TABLE") && t.size() == 6 && up(t, 3).equals("DATA") && up(t, 4).equals("CAPTURE")) {
				String[] sn = name(c, t.get(2));
				if (!exists(c, "SELECT 1 FROM SYSIBM.SYSTABLES WHERE CREATOR = ? AND NAME = ?", sn[0], sn[1])) {
					throw Db2Dialect.notFound(sn[1]);
				}
				tableAttrs(c, sn);
				update(c, "UPDATE STANDIN.TABLES390 SET DATACAPTURE = ? WHERE CREATOR = ? AND NAME = ?",
						up(t, 5).equals("CHANGES") ? "Y" : " ", sn[0], sn[1]);
				return true;
			}
			return false;
		}
		if (w0.equals("DROP")) {
			if (w1.equals("PROCEDURE") || (w1.equals("SPECIFIC") && up(t, 2).equals("FUNCTION"))) {
				String[] sr = routine(c, t, 2);
				for (String table : new String[] { "SYSROUTINES", "SYSPARMS", "SYSROUTINEAUTH" }) {
					update(c, "DELETE FROM SYSIBM." + table + " WHERE SCHEMA = ? AND SPECIFICNAME = ?", sr[0], sr[1]);
				}
				return true;
			}
			if (w1.equals("TRIGGER")) {
				String[] tn = name(c, t.get(2));
				Db2Dialect.run(c, "DROP TRIGGER " + q(tn[0]) + "." + q(tn[1]));
				update(c, "DELETE FROM SYSIBM.SYSPACKAGE WHERE COLLID = ? AND NAME = ? AND TYPE = 'T'", tn[0], tn[1]);
				return true;
			}
			if (w1.equals("DATABASE")) {
				dropDatabase(c, ident(t.get(2)));
				return true;
			}
			if (w1.equals("TABLESPACE")) {
				String[] dt = dbAndTs(t.get(2));
				dropTablespace(c, dt[0], dt[1]);
				return true;
			}
			if (w1.equals("STOGROUP")) {
				String sg = ident(t.get(2));
				if (update(c, "DELETE FROM SYSIBM.SYSSTOGROUP WHERE NAME = ?", sg) == 0) {
					throw Db2Dialect.notFound(sg);
				}
				update(c, "DELETE FROM SYSIBM.SYSVOLUMES WHERE SGNAME = ?", sg);
				return true;
			}
			if (w1.equals("TABLE") || w1.equals("VIEW")) {
				dropTable(c, w1, name(c, t.get(2)));
				return true;
			}
			if (w1.equals("INDEX")) {
				String[] sn = name(c, t.get(2));
				Db2Dialect.run(c, "DROP INDEX " + q(sn[0]) + "." + q(sn[1]));
				update(c, "DELETE FROM STANDIN.INDEXES390 WHERE CREATOR = ? AND NAME = ?", sn[0], sn[1]);
				update(c, "DELETE FROM SYSIBM.SYSINDEXPART WHERE IXCREATOR = ? AND IXNAME = ?", sn[0], sn[1]);
				return true;
			}
			if (w1.equals("SYNONYM")) {
				String[] sn = name(c, t.get(2));
				if (update(c, "DELETE FROM STANDIN.SYNONYMS390 WHERE CREATOR = ? AND NAME = ?", sn[0], sn[1]) == 0) {
					throw Db2Dialect.notFound(sn[1]);
				}
				Db2Dialect.run(c, "DROP SYNONYM " + q(sn[0]) + "." + q(sn[1]));
				return true;
			}
			return false;
		}
		if (w0.equals("COMMENT") && w1.equals("ON") && Arrays.asList("PROCEDURE", "FUNCTION", "SPECIFIC").contains(up(t, 2))) {
			String[] sr = routine(c, t, 3);
			update(c, "UPDATE SYSIBM.SYSROUTINES SET REMARKS = ? WHERE SCHEMA = ? AND SPECIFICNAME = ?",
					Db2Dialect.literal(t.get(Db2Dialect.find(t, "IS") + 1)), sr[0], sr[1]);
			return true;
		}
		if (w0.equals("LABEL") && w1.equals("ON")) {
			if (up(t, 2).equals("TABLE") && up(t, 4).equals("IS")) {
				String[] sn = name(c, t.get(3));
				tableAttrs(c, sn);
				update(c, "UPDATE STANDIN.TABLES390 SET LABEL = ? WHERE CREATOR = ? AND NAME = ?",
						Db2Dialect.literal(t.get(5)), sn[0], sn[1]);
			}
			// The subsystem keeps a column's label in SYSCOLUMNS. Here LABEL ON COLUMN, like any
			// LABEL ON form other than TABLE name IS, succeeds without keeping anything.
			return true;
		}
		if (w0.equals("GRANT") || w0.equals("REVOKE")) {
			privileges(c, t, w0.equals("GRANT"));
			return true;
		}
		return false;
	}

	static boolean isSubsystem(Connection c) throws SQLException {
		Boolean is = SUBSYSTEM.get(c);
		if (is == null) {
			try (PreparedStatement ps = c.prepareStatement("SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES "
					+ "WHERE TABLE_SCHEMA = 'STANDIN' AND TABLE_NAME = 'TABLES390'"); ResultSet rs = ps.executeQuery()) {
				rs.next();
				is = Boolean.valueOf(rs.getInt(1) > 0);
			}
			SUBSYSTEM.put(c, is);
		}
		return is.booleanValue();
	}

	// ------------------------------------------------------------------ databases

	/**
	 * CREATE DATABASE name [BUFFERPOOL b] [INDEXBP b] [ROSHARE x] [STOGROUP s] [AS WORKFILE [FOR m]]
	 * [CCSID x]
	 */
	private static void createDatabase(Connection c, List<String> t) throws SQLException {
		String db = ident(t.get(2));
		if (exists(c, "SELECT 1 FROM SYSIBM.SYSDATABASE WHERE NAME = ?", db)) {
			throw Db2Dialect.exists(db);
		}
		Map<String, String> o = options(t, 3);
		int dbid = next(c, "STANDIN.DBIDS");
		update(c, "INSERT INTO SYSIBM.SYSDATABASE (NAME, CREATOR, CREATEDBY, DBID) VALUES (?, ?, ?, ?)", db, user(c),
				user(c), Integer.valueOf(dbid));
		setDatabase(c, db, o);
		if (o.containsKey("WORKFILE")) {
			int member = Db2Dialect.find(t, "FOR");
			update(c, "UPDATE SYSIBM.SYSDATABASE SET TYPE = 'W', GROUP_MEMBER = ? WHERE NAME = ?",
					member > 0 ? ident(t.get(member + 1)) : "", db);
		}
	}

	private static void alterDatabase(Connection c, List<String> t) throws SQLException {
		String db = ident(t.get(2));
		requireDatabase(c, db);
		setDatabase(c, db, options(t, 3));
	}

	private static void setDatabase(Connection c, String db, Map<String, String> o) throws SQLException {
		set(c, "SYSDATABASE", "BPOOL", o.get("BUFFERPOOL"), "NAME = ?", db);
		set(c, "SYSDATABASE", "INDEXBP", o.get("INDEXBP"), "NAME = ?", db);
		set(c, "SYSDATABASE", "STGROUP", o.get("STOGROUP"), "NAME = ?", db);
		if (o.containsKey("ROSHARE")) {
			String r = o.get("ROSHARE");
			set(c, "SYSDATABASE", "ROSHARE", r.startsWith("R") ? "R" : r.startsWith("O") ? "O" : " ", "NAME = ?", db);
		}
		set(c, "SYSDATABASE", "ENCODING_SCHEME", encoding(o.get("CCSID")), "NAME = ?", db);
		update(c, "UPDATE SYSIBM.SYSDATABASE SET ALTEREDTS = CURRENT_TIMESTAMP WHERE NAME = ?", db);
	}

	private static void dropDatabase(Connection c, String db) throws SQLException {
		requireDatabase(c, db);
		for (String ts : strings(c, "SELECT NAME FROM SYSIBM.SYSTABLESPACE WHERE DBNAME = ?", db)) {
			dropTablespace(c, db, ts);
		}
		update(c, "DELETE FROM SYSIBM.SYSDATABASE WHERE NAME = ?", db);
		update(c, "DELETE FROM SYSIBM.SYSDBAUTH WHERE NAME = ?", db);
	}

	private static void requireDatabase(Connection c, String db) throws SQLException {
		if (!exists(c, "SELECT 1 FROM SYSIBM.SYSDATABASE WHERE NAME = ?", db)) {
			throw Db2Dialect.notFound(db);
		}
	}

	// ------------------------------------------------------------------ table spaces

	/** CREATE [LARGE | LOB] TABLESPACE ts [IN db] options [NUMPARTS n [(PART i options, ...)]] */
	private static void createTablespace(Connection c, List<String> t, int at, String type) throws SQLException {
		String ts = ident(t.get(at));
		Map<String, String> o = options(t, at + 1);
		String db = o.containsKey("IN") ? ident(o.get("IN")) : "DSNDB04";
		requireDatabase(c, db);
		if (exists(c, "SELECT 1 FROM SYSIBM.SYSTABLESPACE WHERE DBNAME = ? AND NAME = ?", db, ts)) {
			throw Db2Dialect.exists(db + "." + ts);
		}
		// The subsystem defines data sets on the storage group's volumes for such a table space
		// unless DEFINE NO is given. This stub defines no data sets: a table space is only its
		// SYSTABLESPACE row and its SYSTABLEPART rows.
		update(c, "INSERT INTO SYSIBM.SYSTABLESPACE (NAME, CREATOR, CREATEDBY, DBNAME, DBID, BPOOL, TYPE) "
				+ "SELECT ?, ?, ?, NAME, DBID, BPOOL, ? FROM SYSIBM.SYSDATABASE WHERE NAME = ?", ts, user(c), user(c),
				o.containsKey("DSSIZE") && type.equals(" ") ? "L" : type, db);
		int parts = o.containsKey("NUMPARTS") ? Integer.parseInt(o.get("NUMPARTS")) : 0;
		set(c, "SYSTABLESPACE", "PARTITIONS", Integer.valueOf(parts), "DBNAME = ? AND NAME = ?", db, ts);
		setTablespace(c, db, ts, o);
		Map<Integer, Map<String, String>> partOptions = partitions(o.get("NUMPARTS()"));
		for (int p = parts == 0 ? 0 : 1; p <= parts; p++) {
			update(c, "INSERT INTO SYSIBM.SYSTABLEPART (PARTITION, TSNAME, DBNAME, STORNAME) "
					+ "SELECT ?, ?, ?, STGROUP FROM SYSIBM.SYSDATABASE WHERE NAME = ?", Integer.valueOf(p), ts, db, db);
			setPart(c, "SYSTABLEPART", "DBNAME = ? AND TSNAME = ? AND PARTITION = ?", o, db, ts, Integer.valueOf(p));
			Map<String, String> po = partOptions.get(Integer.valueOf(p));
			if (po != null) {
				setPart(c, "SYSTABLEPART", "DBNAME = ? AND TSNAME = ? AND PARTITION = ?", po, db, ts, Integer.valueOf(p));
			}
		}
	}

	/** ALTER TABLESPACE [db.]ts options [PART n] */
	private static void alterTablespace(Connection c, List<String> t) throws SQLException {
		String[] dt = dbAndTs(t.get(2));
		requireTablespace(c, dt[0], dt[1]);
		Map<String, String> o = options(t, 3);
		setTablespace(c, dt[0], dt[1], o);
		if (o.containsKey("PART")) {
			setPart(c, "SYSTABLEPART", "DBNAME = ? AND TSNAME = ? AND PARTITION = ?", o, dt[0], dt[1],
					Integer.valueOf(o.get("PART")));
		} else {
			setPart(c, "SYSTABLEPART", "DBNAME = ? AND TSNAME = ?", o, dt[0], dt[1]);
		}
		update(c, "UPDATE SYSIBM.SYSTABLESPACE SET ALTEREDTS = CURRENT_TIMESTAMP WHERE DBNAME = ? AND NAME = ?", dt[0],
				dt[1]);
	}

	private static void setTablespace(Connection c, String db, String ts, Map<String, String> o) throws SQLException {
		String where = "DBNAME = ? AND NAME = ?";
		set(c, "SYSTABLESPACE", "BPOOL", o.get("BUFFERPOOL"), where, db, ts);
		set(c, "SYSTABLESPACE", "SEGSIZE", number(o.get("SEGSIZE")), where, db, ts);
		if (o.containsKey("LOCKSIZE")) {
			String size = o.get("LOCKSIZE").toUpperCase(Locale.ROOT);
			set(c, "SYSTABLESPACE", "LOCKRULE", size.equals("TABLESPACE") ? "S" : first(size), where, db, ts);
		}
		if (o.containsKey("LOCKMAX")) {
			set(c, "SYSTABLESPACE", "LOCKMAX", o.get("LOCKMAX").equalsIgnoreCase("SYSTEM") ? Integer.valueOf(-1)
					: number(o.get("LOCKMAX")), where, db, ts);
		}
		set(c, "SYSTABLESPACE", "CLOSERULE", first(o.get("CLOSE")), where, db, ts);
		set(c, "SYSTABLESPACE", "ERASERULE", first(o.get("ERASE")), where, db, ts);
		set(c, "SYSTABLESPACE", "MAXROWS", number(o.get("MAXROWS")), where, db, ts);
		set(c, "SYSTABLESPACE", "LOCKPART", first(o.get("LOCKPART")), where, db, ts);
		set(c, "SYSTABLESPACE", "LOG", first(o.get("LOG")), where, db, ts);
		set(c, "SYSTABLESPACE", "DSETPASS", o.get("DSETPASS"), where, db, ts);
		set(c, "SYSTABLESPACE", "ENCODING_SCHEME", encoding(o.get("CCSID")), where, db, ts);
		if (o.containsKey("DSSIZE")) {
			set(c, "SYSTABLESPACE", "DSSIZE", number(o.get("DSSIZE").replaceAll("[^0-9]", "")), where, db, ts);
		}
	}

	/** USING STOGROUP / VCAT, PRIQTY, SECQTY, FREEPAGE, PCTFREE, GBPCACHE, COMPRESS, TRACKMOD */
	private static void setPart(Connection c, String table, String where, Map<String, String> o, Object... keys)
			throws SQLException {
		if (o.containsKey("STOGROUP")) {
			set(c, table, "STORTYPE", "I", where, keys);
			set(c, table, "STORNAME", ident(o.get("STOGROUP")), where, keys);
			List<String> vcat = strings(c, "SELECT VCATNAME FROM SYSIBM.SYSSTOGROUP WHERE NAME = ?",
					ident(o.get("STOGROUP")));
			if (vcat.isEmpty()) {
				throw Db2Dialect.notFound(ident(o.get("STOGROUP")));
			}
			set(c, table, "VCATNAME", vcat.get(0), where, keys);
		}
		if (o.containsKey("VCAT")) {
			set(c, table, "STORTYPE", "E", where, keys);
			set(c, table, "STORNAME", ident(o.get("VCAT")), where, keys);
			set(c, table, "VCATNAME", ident(o.get("VCAT")), where, keys);
		}
		set(c, table, "PQTY", number(o.get("PRIQTY")), where, keys);
		set(c, table, "SQTY", number(o.get("SECQTY")), where, keys);
		set(c, table, "FREEPAGE", number(o.get("FREEPAGE")), where, keys);
		set(c, table, "PCTFREE", number(o.get("PCTFREE")), where, keys);
		set(c, table, "GBPCACHE", first(o.get("GBPCACHE")), where, keys);
		if (table.equals("SYSTABLEPART")) {
			set(c, table, "COMPRESS", o.containsKey("COMPRESS") ? (o.get("COMPRESS").equalsIgnoreCase("YES") ? "Y" : " ")
					: null, where, keys);
			set(c, table, "TRACKMOD", first(o.get("TRACKMOD")), where, keys);
		}
	}

	private static void dropTablespace(Connection c, String db, String ts) throws SQLException {
		requireTablespace(c, db, ts);
		for (List<String> sn : rows(c, "SELECT CREATOR, NAME FROM STANDIN.TABLES390 WHERE DBNAME = ? AND TSNAME = ?", db,
				ts)) {
			dropTable(c, "TABLE", new String[] { sn.get(0), sn.get(1) });
		}
		update(c, "DELETE FROM SYSIBM.SYSTABLESPACE WHERE DBNAME = ? AND NAME = ?", db, ts);
		update(c, "DELETE FROM SYSIBM.SYSTABLEPART WHERE DBNAME = ? AND TSNAME = ?", db, ts);
	}

	private static void requireTablespace(Connection c, String db, String ts) throws SQLException {
		if (!exists(c, "SELECT 1 FROM SYSIBM.SYSTABLESPACE WHERE DBNAME = ? AND NAME = ?", db, ts)) {
			throw Db2Dialect.notFound(db + "." + ts);
		}
	}

	/** db.ts, or ts of the default database */
	private static String[] dbAndTs(String token) {
		String s = token.toUpperCase(Locale.ROOT).replace("\"", "");
		int dot = s.indexOf('.');
		return dot < 0 ? new String[] { "DSNDB04", s } : new String[] { s.substring(0, dot), s.substring(dot + 1) };
	}

	/** the options of each PART of "(PART 1 options, PART 2 options)" */
	private static Map<Integer, Map<String, String>> partitions(String group) {
		Map<Integer, Map<String, String>> parts = new HashMap<Integer, Map<String, String>>();
		if (group != null) {
			for (String part : Db2Dialect.splitList(group)) {
				Map<String, String> o = options(Db2Dialect.tokens(part), 0);
				if (o.containsKey("PART")) {
					parts.put(Integer.valueOf(o.get("PART")), o);
				}
			}
		}
		return parts;
	}

	// ------------------------------------------------------------------ storage groups

	/** CREATE STOGROUP sg VOLUMES (v, ...) VCAT c [PASSWORD p] */
	private static void createStogroup(Connection c, List<String> t) throws SQLException {
		String sg = ident(t.get(2));
		if (exists(c, "SELECT 1 FROM SYSIBM.SYSSTOGROUP WHERE NAME = ?", sg)) {
			throw Db2Dialect.exists(sg);
		}
		Map<String, String> o = options(t, 3);
		update(c, "INSERT INTO SYSIBM.SYSSTOGROUP (NAME, CREATOR, CREATEDBY, VCATNAME, VPASSWORD) VALUES (?, ?, ?, ?, ?)",
				sg, user(c), user(c), ident(o.containsKey("VCAT") ? o.get("VCAT") : "DSNCAT"),
				o.containsKey("PASSWORD") ? o.get("PASSWORD") : "");
		volumes(c, sg, o.get("VOLUMES()"), true);
	}

	/** ALTER STOGROUP sg [ADD VOLUMES (...)] [REMOVE VOLUMES (...)] [PASSWORD p] */
	private static void alterStogroup(Connection c, List<String> t) throws SQLException {
		String sg = ident(t.get(2));
		if (!exists(c, "SELECT 1 FROM SYSIBM.SYSSTOGROUP WHERE NAME = ?", sg)) {
			throw Db2Dialect.notFound(sg);
		}
		for (int i = 3; i < t.size(); i++) {
			String w = up(t, i);
			if ((w.equals("ADD") || w.equals("REMOVE")) && up(t, i + 1).equals("VOLUMES")) {
				volumes(c, sg, t.get(i + 2), w.equals("ADD"));
				i += 2;
			} else if (w.equals("PASSWORD")) {
				update(c, "UPDATE SYSIBM.SYSSTOGROUP SET VPASSWORD = ? WHERE NAME = ?", t.get(i + 1), sg);
				i++;
			}
		}
		update(c, "UPDATE SYSIBM.SYSSTOGROUP SET ALTEREDTS = CURRENT_TIMESTAMP WHERE NAME = ?", sg);
	}

	private static void volumes(Connection c, String sg, String group, boolean add) throws SQLException {
		if (group == null || !group.startsWith("(")) {
			return;
		}
		for (String v : Db2Dialect.splitList(group)) {
			String volume = Db2Dialect.literal(v.trim()).toUpperCase(Locale.ROOT);
			if (add) {
				update(c, "MERGE INTO SYSIBM.SYSVOLUMES (SGNAME, SGCREATOR, VOLID) KEY (SGNAME, VOLID) "
						+ "SELECT NAME, CREATOR, ? FROM SYSIBM.SYSSTOGROUP WHERE NAME = ?", volume, sg);
			} else {
				update(c, "DELETE FROM SYSIBM.SYSVOLUMES WHERE SGNAME = ? AND VOLID = ?", sg, volume);
			}
		}
	}

	// ------------------------------------------------------------------ tables

	/**
	 * CREATE TABLE name (elements) [IN db.ts | IN DATABASE db | IN ts] [EDITPROC x] [VALIDPROC x]
	 * [AUDIT x] [OBID n] [DATA CAPTURE x] [WITH RESTRICT ON DROP] [CCSID x]
	 */
	private static void createTable(Statement h2, Connection c, List<String> t) throws SQLException {
		String[] sn = name(c, t.get(2));
		Map<String, String> o = options(t, 4);
		String db = "DSNDB04";
		String ts = null;
		if (o.containsKey("DATABASE")) {
			db = ident(o.get("DATABASE"));
		} else if (o.containsKey("IN")) {
			String[] dt = dbAndTs(o.get("IN"));
			db = dt[0];
			ts = dt[1];
		}
		requireDatabase(c, db);
		if (ts != null) {
			requireTablespace(c, db, ts);
		}
		String create = "CREATE TABLE " + t.get(2) + " " + t.get(3);
		if (!Db2Dialect.execute(h2, create)) {
			Db2Dialect.run(c, create);
		}
		if (ts == null) {
			ts = implicitTablespace(c, db, sn[1]);
		}
		update(c, "INSERT INTO STANDIN.TABLES390 (CREATOR, NAME, DBNAME, TSNAME, CREATEDBY) VALUES (?, ?, ?, ?, ?)", sn[0],
				sn[1], db, ts, user(c));
		// The subsystem calls EDITPROC and VALIDPROC exit routines on the table's rows. This stub
		// only records their names in the catalog and calls neither routine.
		String where = "CREATOR = ? AND NAME = ?";
		set(c, "STANDIN.TABLES390", "EDITPROC", o.get("EDITPROC"), where, sn[0], sn[1]);
		set(c, "STANDIN.TABLES390", "VALIDPROC", o.get("VALIDPROC"), where, sn[0], sn[1]);
		set(c, "STANDIN.TABLES390", "AUDITING", o.containsKey("AUDIT") ? (o.get("AUDIT").equalsIgnoreCase("NONE") ? " "
				: first(o.get("AUDIT"))) : null, where, sn[0], sn[1]);
		set(c, "STANDIN.TABLES390", "OBID", number(o.get("OBID")), where, sn[0], sn[1]);
		set(c, "STANDIN.TABLES390", "DATACAPTURE", o.containsKey("CAPTURE")
				? (o.get("CAPTURE").equalsIgnoreCase("CHANGES") ? "Y" : " ") : null, where, sn[0], sn[1]);
		set(c, "STANDIN.TABLES390", "ENCODING_SCHEME", encoding(o.get("CCSID")), where, sn[0], sn[1]);
		update(c, "UPDATE SYSIBM.SYSTABLESPACE SET NTABLES = NTABLES + 1 WHERE DBNAME = ? AND NAME = ?", db, ts);
	}

	/** the table space made for a table of a database that names none: the table's name, made unique */
	private static String implicitTablespace(Connection c, String db, String table) throws SQLException {
		String base = table.replaceAll("[^A-Z0-9#@$]", "");
		if (base.length() == 0 || Character.isDigit(base.charAt(0))) {
			base = "TS" + base;
		}
		base = base.length() > 8 ? base.substring(0, 8) : base;
		String ts = base;
		for (int n = 1; exists(c, "SELECT 1 FROM SYSIBM.SYSTABLESPACE WHERE DBNAME = ? AND NAME = ?", db, ts); n++) {
			String suffix = Integer.toString(n);
			ts = (base.length() + suffix.length() > 8 ? base.substring(0, 8 - suffix.length()) : base) + suffix;
		}
		update(c, "INSERT INTO SYSIBM.SYSTABLESPACE (NAME, CREATOR, CREATEDBY, DBNAME, DBID, BPOOL, IMPLICIT) "
				+ "SELECT ?, ?, ?, NAME, DBID, BPOOL, 'Y' FROM SYSIBM.SYSDATABASE WHERE NAME = ?", ts, user(c), user(c), db);
		update(c, "INSERT INTO SYSIBM.SYSTABLEPART (TSNAME, DBNAME, STORNAME, VCATNAME) SELECT ?, D.NAME, D.STGROUP, "
				+ "COALESCE(G.VCATNAME, 'DSNCAT') FROM SYSIBM.SYSDATABASE D LEFT JOIN SYSIBM.SYSSTOGROUP G "
				+ "ON G.NAME = D.STGROUP WHERE D.NAME = ?", ts, db);
		return ts;
	}

	/** what the catalog keeps of a table made before it kept any: a row in the default database */
	private static void tableAttrs(Connection c, String[] sn) throws SQLException {
		if (!exists(c, "SELECT 1 FROM STANDIN.TABLES390 WHERE CREATOR = ? AND NAME = ?", sn[0], sn[1])) {
			update(c, "INSERT INTO STANDIN.TABLES390 (CREATOR, NAME, TSNAME) VALUES (?, ?, ?)", sn[0], sn[1],
					sn[1].length() > 8 ? sn[1].substring(0, 8) : sn[1]);
		}
	}

	/** DROP TABLE or VIEW: the table or view, and a table's implicit table space */
	private static void dropTable(Connection c, String kind, String[] sn) throws SQLException {
		// On the subsystem, a table created WITH RESTRICT ON DROP cannot be dropped. This stub
		// does not record that clause, so DROP TABLE always goes ahead once H2 drops the table.
		Db2Dialect.run(c, "DROP " + kind + " " + q(sn[0]) + "." + q(sn[1]));
		for (List<String> r : rows(c, "SELECT A.DBNAME, A.TSNAME, S.IMPLICIT FROM STANDIN.TABLES390 A "
				+ "JOIN SYSIBM.SYSTABLESPACE S ON S.DBNAME = A.DBNAME AND S.NAME = A.TSNAME "
				+ "WHERE A.CREATOR = ? AND A.NAME = ?", sn[0], sn[1])) {
			if (r.get(2).equals("Y")) {
				update(c, "DELETE FROM SYSIBM.SYSTABLESPACE WHERE DBNAME = ? AND NAME = ?", r.get(0), r.get(1));
				update(c, "DELETE FROM SYSIBM.SYSTABLEPART WHERE DBNAME = ? AND TSNAME = ?", r.get(0), r.get(1));
			} else {
				update(c, "UPDATE SYSIBM.SYSTABLESPACE SET NTABLES = NTABLES - 1 WHERE DBNAME = ? AND NAME = ?", r.get(0),
						r.get(1));
			}
		}
		update(c, "DELETE FROM STANDIN.TABLES390 WHERE CREATOR = ? AND NAME = ?", sn[0], sn[1]);
		update(c, "DELETE FROM SYSIBM.SYSTABAUTH WHERE TCREATOR = ? AND TTNAME = ?", sn[0], sn[1]);
		update(c, "DELETE FROM SYSIBM.SYSCOLAUTH WHERE CREATOR = ? AND TNAME = ?", sn[0], sn[1]);
	}

	// ------------------------------------------------------------------ indexes

	/**
	 * CREATE [TYPE 2] [UNIQUE [WHERE NOT NULL]] INDEX name ON table (columns) [TYPE 2] [CLUSTER
	 * [(PART n VALUES(...), ...)]] [BUFFERPOOL b] [CLOSE x] [SUBPAGES n] [DSETPASS p] [PIECESIZE n]
	 * [COPY x] [DEFER x] [USING ...] [PRIQTY n] [SECQTY n] [ERASE x] [FREEPAGE n] [PCTFREE n]
	 * [GBPCACHE x] [DEFINE x]
	 */
	private static void createIndex(Statement h2, Connection c, List<String> t) throws SQLException {
		int type = up(t, 1).equals("TYPE") ? 2 : 0;
		boolean unique = up(t, 1 + type).equals("UNIQUE");
		int i = unique ? 2 + type : 1 + type;
		if (up(t, i).equals("WHERE")) {
			i += 3;
		}
		if (!up(t, i).equals("INDEX") || !up(t, i + 2).equals("ON") || !t.get(i + 4).startsWith("(")) {
			throw Db2Dialect.syntax(t.get(i));
		}
		String[] sn = name(c, t.get(i + 1));
		String table = t.get(i + 3);
		Map<String, String> o = options(t, i + 5);
		String create = "CREATE " + (unique ? "UNIQUE " : "") + "INDEX " + q(sn[0]) + "." + q(sn[1]) + " ON " + table + " "
				+ t.get(i + 4);
		if (!Db2Dialect.execute(h2, create)) {
			Db2Dialect.run(c, create);
		}
		String space = sn[1].replaceAll("[^A-Z0-9#@$]", "");
		space = space.length() > 8 ? space.substring(0, 8) : space;
		update(c, "INSERT INTO STANDIN.INDEXES390 (CREATOR, NAME, INDEXSPACE, CREATEDBY) VALUES (?, ?, ?, ?)", sn[0], sn[1],
				space, user(c));
		setIndex(c, sn, o);
		String[] tn = name(c, table);
		List<String> db = strings(c, "SELECT DBNAME FROM SYSIBM.SYSTABLES WHERE CREATOR = ? AND NAME = ?", tn[0], tn[1]);
		Map<Integer, Map<String, String>> partOptions = partitions(o.get("CLUSTER()"));
		int parts = partOptions.size();
		for (int p = parts == 0 ? 0 : 1; p <= parts; p++) {
			update(c, "INSERT INTO SYSIBM.SYSINDEXPART (PARTITION, IXNAME, IXCREATOR, STORNAME) "
					+ "SELECT ?, ?, ?, COALESCE(MAX(STGROUP), 'SYSDEFLT') FROM SYSIBM.SYSDATABASE WHERE NAME = ?",
					Integer.valueOf(p), sn[1], sn[0], db.isEmpty() ? "DSNDB04" : db.get(0));
			setPart(c, "SYSINDEXPART", "IXCREATOR = ? AND IXNAME = ? AND PARTITION = ?", o, sn[0], sn[1],
					Integer.valueOf(p));
			Map<String, String> po = partOptions.get(Integer.valueOf(p));
			if (po != null) {
				setPart(c, "SYSINDEXPART", "IXCREATOR = ? AND IXNAME = ? AND PARTITION = ?", po, sn[0], sn[1],
						Integer.valueOf(p));
			}
		}
	}

	/** ALTER INDEX name options [PART n] */
	private static void alterIndex(Connection c, List<String> t) throws SQLException {
		String[] sn = name(c, t.get(2));
		if (!exists(c, "SELECT 1 FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_SCHEMA = ? AND INDEX_NAME = ?", sn[0],
				sn[1])) {
			throw Db2Dialect.notFound(sn[1]);
		}
		if (!exists(c, "SELECT 1 FROM STANDIN.INDEXES390 WHERE CREATOR = ? AND NAME = ?", sn[0], sn[1])) {
			update(c, "INSERT INTO STANDIN.INDEXES390 (CREATOR, NAME, INDEXSPACE) VALUES (?, ?, ?)", sn[0], sn[1],
					sn[1].length() > 8 ? sn[1].substring(0, 8) : sn[1]);
		}
		Map<String, String> o = options(t, 3);
		setIndex(c, sn, o);
		if (o.containsKey("PART")) {
			setPart(c, "SYSINDEXPART", "IXCREATOR = ? AND IXNAME = ? AND PARTITION = ?", o, sn[0], sn[1],
					Integer.valueOf(o.get("PART")));
		} else {
			setPart(c, "SYSINDEXPART", "IXCREATOR = ? AND IXNAME = ?", o, sn[0], sn[1]);
		}
	}

	private static void setIndex(Connection c, String[] sn, Map<String, String> o) throws SQLException {
		String where = "CREATOR = ? AND NAME = ?";
		set(c, "STANDIN.INDEXES390", "BPOOL", o.get("BUFFERPOOL"), where, sn[0], sn[1]);
		set(c, "STANDIN.INDEXES390", "CLUSTERING", o.containsKey("CLUSTER") ? "Y" : o.containsKey("NOT") ? "N" : null,
				where, sn[0], sn[1]);
		set(c, "STANDIN.INDEXES390", "CLOSERULE", first(o.get("CLOSE")), where, sn[0], sn[1]);
		set(c, "STANDIN.INDEXES390", "ERASERULE", first(o.get("ERASE")), where, sn[0], sn[1]);
		set(c, "STANDIN.INDEXES390", "COPY", first(o.get("COPY")), where, sn[0], sn[1]);
		if (o.containsKey("PIECESIZE")) {
			set(c, "STANDIN.INDEXES390", "PIECESIZE", number(o.get("PIECESIZE").replaceAll("[^0-9]", "")), where, sn[0],
					sn[1]);
		}
	}

	// ------------------------------------------------------------------ routines

	/**
	 * The clauses of CREATE PROCEDURE / FUNCTION kept in SYSROUTINES: the words of each, with ?
	 * for the value that follows, the column, and the column's value when there is no ?. Where one
	 * clause begins another, the longer stands first.
	 */
	private static final String[][] ROUTINE_CLAUSES = { { "DYNAMIC RESULT SETS ?", "RESULT_SETS" },
			{ "RESULT SETS ?", "RESULT_SETS" }, { "RESULT SET ?", "RESULT_SETS" }, { "EXTERNAL NAME ?", "EXTERNAL_NAME" },
			{ "LANGUAGE ?", "LANGUAGE" }, { "PARAMETER STYLE DB2SQL", "PARAMETER_STYLE", "D" },
			{ "PARAMETER STYLE GENERAL WITH NULLS", "PARAMETER_STYLE", "N" },
			{ "PARAMETER STYLE GENERAL", "PARAMETER_STYLE", "G" }, { "PARAMETER STYLE JAVA", "PARAMETER_STYLE", "J" },
			{ "NOT DETERMINISTIC", "DETERMINISTIC", "N" }, { "DETERMINISTIC", "DETERMINISTIC", "Y" },
			{ "NO SQL", "SQL_DATA_ACCESS", "N" }, { "CONTAINS SQL", "SQL_DATA_ACCESS", "C" },
			{ "READS SQL DATA", "SQL_DATA_ACCESS", "R" }, { "MODIFIES SQL DATA", "SQL_DATA_ACCESS", "M" },
			{ "NO DBINFO", "DBINFO", "N" }, { "DBINFO", "DBINFO", "Y" }, { "NO COLLID", "COLLID", "" },
			{ "COLLID ?", "COLLID" }, { "NO WLM ENVIRONMENT", "WLM_ENVIRONMENT", "" },
			{ "WLM ENVIRONMENT ?", "WLM_ENVIRONMENT" }, { "ASUTIME NO LIMIT", "ASUTIME", "0" },
			{ "ASUTIME LIMIT ?", "ASUTIME" }, { "STAY RESIDENT YES", "STAYRESIDENT", "Y" },
			{ "STAY RESIDENT NO", "STAYRESIDENT", "N" }, { "PROGRAM TYPE MAIN", "PROGRAM_TYPE", "M" },
			{ "PROGRAM TYPE SUB", "PROGRAM_TYPE", "S" }, { "SECURITY DB2", "EXTERNAL_SECURITY", "D" },
			{ "SECURITY USER", "EXTERNAL_SECURITY", "U" }, { "SECURITY DEFINER", "EXTERNAL_SECURITY", "C" },
			{ "RUN OPTIONS ?", "RUNOPTS" }, { "COMMIT ON RETURN YES", "COMMIT_ON_RETURN", "Y" },
			{ "COMMIT ON RETURN NO", "COMMIT_ON_RETURN", "N" }, { "NOT NULL CALL", "NULL_CALL", "N" },
			{ "NULL CALL", "NULL_CALL", "Y" }, { "NO EXTERNAL ACTION", "EXTERNAL_ACTION", "N" },
			{ "EXTERNAL ACTION", "EXTERNAL_ACTION", "E" }, { "NO SCRATCHPAD", "SCRATCHPAD", "N" },
			{ "SCRATCHPAD ?", "SCRATCHPAD_LENGTH" }, { "NO FINAL CALL", "FINAL_CALL", "N" },
			{ "FINAL CALL", "FINAL_CALL", "Y" }, { "ALLOW PARALLEL", "PARALLEL", "A" },
			{ "DISALLOW PARALLEL", "PARALLEL", "D" }, { "CARDINALITY ?", "CARDINALITY" },
			{ "SOURCE SPECIFIC ?", "SOURCESPECIFIC" }, { "SPECIFIC ?", "SPECIFICNAME" } };

	/** the built-in types of parameters: their DATATYPEID and the length when none is given */
	private static final Map<String, int[]> TYPES = new HashMap<String, int[]>();

	static {
		Object[][] types = { { "DATE", 385, 4 }, { "TIME", 389, 3 }, { "TIMESTAMP", 393, 10 }, { "BLOB", 405, 1048576 },
				{ "CLOB", 409, 1048576 }, { "DBCLOB", 413, 1048576 }, { "VARCHAR", 449, 1 }, { "CHAR", 453, 1 },
				{ "CHARACTER", 453, 1 }, { "VARGRAPHIC", 465, 1 }, { "GRAPHIC", 469, 1 }, { "FLOAT", 481, 8 },
				{ "DOUBLE", 481, 8 }, { "REAL", 481, 4 }, { "DECIMAL", 485, 5 }, { "DEC", 485, 5 }, { "NUMERIC", 485, 5 },
				{ "INTEGER", 497, 4 }, { "INT", 497, 4 }, { "SMALLINT", 501, 2 }, { "ROWID", 905, 40 } };
		for (Object[] type : types) {
			TYPES.put((String) type[0], new int[] { ((Integer) type[1]).intValue(), ((Integer) type[2]).intValue() });
		}
	}

	/**
	 * CREATE PROCEDURE name [(parameters)] clauses; CREATE FUNCTION name (parameters) RETURNS type
	 * [CAST FROM type] | TABLE (columns) clauses. A function's result is the SYSPARMS row of
	 * ROWTYPE C and ordinal 0 (its CAST FROM type ROWTYPE R), a table function's columns rows of
	 * ROWTYPE C from ordinal 1. A function without SPECIFIC gets its name, or a made one when
	 * another function of the schema has that specific name.
	 */
	private static void createRoutine(Connection c, List<String> t, String type) throws SQLException {
		String[] sn = name(c, t.get(2));
		int at = 3;
		List<String> parms = t.size() > at && t.get(at).startsWith("(") ? Db2Dialect.splitList(t.get(at++))
				: new ArrayList<String>();
		Map<String, Object> row = new LinkedHashMap<String, Object>();
		List<String[]> results = new ArrayList<String[]>();
		for (int i = at; i < t.size(); i++) {
			if (up(t, i).equals("RETURNS") || (up(t, i).equals("CAST") && up(t, i + 1).equals("FROM"))) {
				String rowType = up(t, i).equals("CAST") ? "R" : "C";
				i += rowType.equals("R") ? 2 : 1;
				if (up(t, i).equals("TABLE") && t.get(i + 1).startsWith("(")) {
					row.put("FUNCTION_TYPE", "T");
					for (String column : Db2Dialect.splitList(t.get(++i))) {
						results.add(new String[] { "C", column });
					}
				} else {
					boolean length = i + 1 < t.size() && t.get(i + 1).startsWith("(");
					results.add(new String[] { rowType, t.get(i) + (length ? " " + t.get(++i) : "") });
				}
				continue;
			}
			for (String[] clause : ROUTINE_CLAUSES) {
				String[] words = clause[0].split(" ");
				int k = 0;
				while (k < words.length && (words[k].equals("?") ? i + k < t.size() : words[k].equals(up(t, i + k)))) {
					k++;
				}
				if (k == words.length) {
					String value = clause.length > 2 ? clause[2] : t.get(i + k - 1);
					row.put(clause[1], value.startsWith("'") ? Db2Dialect.literal(value) : ident(value));
					i += k - 1;
					break;
				}
			}
		}
		Object wlm = row.get("WLM_ENVIRONMENT");
		if (wlm != null && wlm.toString().startsWith("(")) {
			List<String> env = Db2Dialect.splitList(wlm.toString());
			row.put("WLM_ENVIRONMENT", ident(env.get(0)));
			row.put("WLM_ENV_FOR_NESTED", env.size() > 1 ? "Y" : "N");
		}
		if (row.containsKey("SCRATCHPAD_LENGTH")) {
			row.put("SCRATCHPAD", "Y");
		}
		if (row.containsKey("SOURCESPECIFIC")) {
			String[] source = name(c, row.get("SOURCESPECIFIC").toString());
			row.put("SOURCESCHEMA", source[0]);
			row.put("SOURCESPECIFIC", source[1]);
			row.put("ORIGIN", "U");
		}
		if (type.equals("F") && !row.containsKey("FUNCTION_TYPE")) {
			row.put("FUNCTION_TYPE", "S");
		}
		String specific = row.containsKey("SPECIFICNAME") ? name(c, row.get("SPECIFICNAME").toString())[1] : sn[1];
		if (exists(c, "SELECT 1 FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND SPECIFICNAME = ?", sn[0], specific)) {
			if (type.equals("P") || row.containsKey("SPECIFICNAME")) {
				throw Db2Dialect.exists(sn[0] + "." + specific);
			}
			specific = Db2Dialect.madeSpecificName();
		}
		row.put("SPECIFICNAME", specific);
		row.put("SCHEMA", sn[0]);
		row.put("OWNER", user(c));
		row.put("CREATEDBY", user(c));
		row.put("NAME", sn[1]);
		row.put("ROUTINETYPE", type);
		row.put("PARM_COUNT", Integer.valueOf(parms.size()));
		row.put("ROUTINEID", strings(c, "SELECT COALESCE(MAX(ROUTINEID), 0) + 1 FROM SYSIBM.SYSROUTINES").get(0));
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < row.size(); i++) {
			marks.append(i == 0 ? "?" : ", ?");
		}
		update(c, "INSERT INTO SYSIBM.SYSROUTINES (" + String.join(", ", row.keySet()) + ") VALUES (" + marks + ")",
				row.values().toArray());
		for (int i = 0; i < parms.size(); i++) {
			parm(c, row, "P", i + 1, parms.get(i));
		}
		for (int i = 0; i < results.size(); i++) {
			String[] r = results.get(i);
			parm(c, row, r[0], "T".equals(row.get("FUNCTION_TYPE")) ? i + 1 : 0, r[1]);
		}
	}

	/**
	 * A row of SYSPARMS: [IN | OUT | INOUT] [name] type [(length [, scale])] [FOR x DATA] [AS
	 * LOCATOR], or [name] TABLE LIKE table AS LOCATOR; a type that is not built in is a distinct type.
	 */
	private static void parm(Connection c, Map<String, Object> routine, String rowType, int ordinal, String text)
			throws SQLException {
		List<String> p = Db2Dialect.tokens(text);
		int k = 0;
		if (Arrays.asList("IN", "OUT", "INOUT").contains(up(p, 0))) {
			rowType = up(p, 0).equals("IN") ? "P" : up(p, 0).equals("OUT") ? "O" : "B";
			k = 1;
		}
		String parmName = "";
		if (p.size() > k + 1 && !p.get(k + 1).startsWith("(") && !TYPES.containsKey(up(p, k))
				&& !Arrays.asList("AS", "FOR", "CCSID", "LIKE").contains(up(p, k + 1))) {
			parmName = ident(p.get(k++));
		}
		String table = up(p, k).equals("TABLE") ? "Y" : "N";
		if (table.equals("Y")) {
			k += 2;
		}
		int[] builtIn = TYPES.get(up(p, k));
		String[] typeName = builtIn != null && table.equals("N") ? new String[] { "SYSIBM", up(p, k) } : name(c, p.get(k));
		int length = builtIn != null ? builtIn[1] : 0;
		int scale = 0;
		if (p.size() > k + 1 && p.get(k + 1).startsWith("(")) {
			List<String> size = Db2Dialect.splitList(p.get(k + 1));
			String n = size.get(0).trim().toUpperCase(Locale.ROOT);
			int unit = n.endsWith("K") ? 1024 : n.endsWith("M") ? 1048576 : n.endsWith("G") ? 1073741824 : 1;
			length = number(unit == 1 ? n : n.substring(0, n.length() - 1)).intValue() * unit;
			scale = size.size() > 1 ? number(size.get(1)).intValue() : 0;
		}
		int forAt = Db2Dialect.find(p, "FOR");
		String subtype = forAt > 0 ? first(up(p, forAt + 1)) : " ";
		update(c, "INSERT INTO SYSIBM.SYSPARMS (SCHEMA, OWNER, NAME, SPECIFICNAME, ROUTINETYPE, ROUTINEID, PARMNAME, "
				+ "ROWTYPE, ORDINAL, TYPESCHEMA, TYPENAME, DATATYPEID, LOCATOR, \"TABLE\", LENGTH, SCALE, SUBTYPE) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", routine.get("SCHEMA"), routine.get("OWNER"),
				routine.get("NAME"), routine.get("SPECIFICNAME"), routine.get("ROUTINETYPE"), routine.get("ROUTINEID"),
				parmName, rowType, Integer.valueOf(ordinal), typeName[0], typeName[1],
				Integer.valueOf(builtIn != null && table.equals("N") ? builtIn[0] : 0),
				Db2Dialect.find(p, "LOCATOR") > 0 ? "Y" : "N", table, Integer.valueOf(length), Integer.valueOf(scale),
				subtype);
	}

	/**
	 * The schema and specific name of the routine named from token at on: SPECIFIC FUNCTION name,
	 * PROCEDURE name, or FUNCTION name [(parameters)], the one of that many parameters.
	 */
	private static String[] routine(Connection c, List<String> t, int at) throws SQLException {
		String kind = up(t, at - 1);
		if (kind.equals("SPECIFIC")) {
			String[] sn = name(c, t.get(at + 1));
			if (!exists(c, "SELECT 1 FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND SPECIFICNAME = ? AND ROUTINETYPE = ?",
					sn[0], sn[1], up(t, at).equals("PROCEDURE") ? "P" : "F")) {
				throw Db2Dialect.notFound(t.get(at + 1));
			}
			return sn;
		}
		String[] sn = name(c, t.get(at));
		boolean signature = kind.equals("FUNCTION") && t.size() > at + 1 && t.get(at + 1).startsWith("(");
		List<String> found = strings(c, "SELECT SPECIFICNAME FROM SYSIBM.SYSROUTINES WHERE SCHEMA = ? AND NAME = ? "
				+ "AND ROUTINETYPE = ? AND (? < 0 OR PARM_COUNT = ?)", sn[0], sn[1], kind.equals("PROCEDURE") ? "P" : "F",
				Integer.valueOf(signature ? 0 : -1),
				Integer.valueOf(signature ? Db2Dialect.splitList(t.get(at + 1)).size() : 0));
		if (found.isEmpty()) {
			throw Db2Dialect.notFound(t.get(at));
		}
		return new String[] { sn[0], found.get(0) };
	}

	// ------------------------------------------------------------------ privileges

	/** the authorization table of each privilege without ON, and its column */
	private static final Map<String, String> SYSTEM_PRIVILEGES = new HashMap<String, String>();
	private static final Map<String, String> DATABASE_PRIVILEGES = new HashMap<String, String>();
	private static final Map<String, String> TABLE_PRIVILEGES = new LinkedHashMap<String, String>();
	static {
		for (String p : new String[] { "ARCHIVE", "BINDADD", "BINDAGENT", "BSDS", "CREATEALIAS", "CREATEDBA",
				"CREATEDBC", "CREATESG", "CREATETMTAB", "DISPLAY", "RECOVER", "STOPALL", "STOSPACE", "SYSADM", "SYSCTRL",
				"SYSOPR", "TRACE" }) {
			SYSTEM_PRIVILEGES.put(p, p + "AUTH");
		}
		SYSTEM_PRIVILEGES.put("MONITOR1", "MON1AUTH");
		SYSTEM_PRIVILEGES.put("MONITOR2", "MON2AUTH");
		for (String p : new String[] { "CREATETAB", "CREATETS", "DBADM", "DBCTRL", "DBMAINT", "DISPLAYDB", "DROP",
				"IMAGCOPY", "LOAD", "RECOVERDB", "REORG", "REPAIR", "STARTDB", "STATS" }) {
			DATABASE_PRIVILEGES.put(p, p + "AUTH");
		}
		DATABASE_PRIVILEGES.put("STOPDB", "STOPAUTH");
		for (String p : new String[] { "ALTER", "DELETE", "INDEX", "INSERT", "SELECT", "UPDATE", "REFERENCES",
				"TRIGGER" }) {
			TABLE_PRIVILEGES.put(p, p + "AUTH");
		}
	}

	/**
	 * GRANT privileges [ON [kind] objects] TO grantees [WITH GRANT OPTION]; REVOKE privileges [ON
	 * [kind] objects] FROM grantees [BY ...]. Each grant is a row of the grantor (the session's
	 * user) and grantee with the privilege's column Y, or G with the grant option; a revoke blanks
	 * the column in the grantee's rows.
	 */
	private static void privileges(Connection c, List<String> t, boolean grant) throws SQLException {
		// The subsystem refuses a grant or revoke when the object does not exist or the issuer
		// lacks the authority. This stub checks neither: it checks no authority of the grantor,
		// and whether a named object exists. A GRANT ON a missing table writes its authorization
		// rows all the same.
		int on = Db2Dialect.find(t, "ON");
		int to = Db2Dialect.find(t, grant ? "TO" : "FROM");
		if (to < 0) {
			throw Db2Dialect.syntax(t.get(t.size() - 1));
		}
		int use = up(t, 1).equals("USE") && up(t, 2).equals("OF") ? 3 : -1;
		List<List<String>> privs = list(t, 1, use > 0 ? 1 : (on > 0 ? on : to));
		List<String> kind = new ArrayList<String>();
		List<List<String>> objects;
		if (use > 0) {
			int k = 3;
			while (k < to && !up(t, k).equals("BUFFERPOOLS") && (k == 3 || !t.get(k - 1).equals(",")) && isKind(up(t, k))) {
				kind.add(up(t, k));
				k++;
			}
			objects = kind.contains("ALL") ? Arrays.asList(Arrays.asList("ALL")) : list(t, k, to);
			if (kind.contains("ALL")) {
				kind = Arrays.asList("BUFFERPOOL");
			}
		} else if (on > 0) {
			int k = on + 1;
			while (k < to && isKind(up(t, k))) {
				kind.add(up(t, k));
				k++;
			}
			objects = list(t, k, to);
		} else {
			objects = new ArrayList<List<String>>();
		}
		String option = grant && Db2Dialect.find(t, "OPTION") > to ? "G" : "Y";
		int end = t.size();
		for (String w : new String[] { "WITH", "BY" }) {
			int at = Db2Dialect.find(t, w);
			if (at > to && at < end) {
				end = at;
			}
		}
		String grantor = user(c);
		for (List<String> grantee : list(t, to + 1, end)) {
			String g = ident(grantee.get(0));
			if (use > 0) {
				String obtype = kind.contains("STOGROUP") ? "S" : kind.contains("TABLESPACE") ? "R" : "B";
				for (List<String> object : objects) {
					String[] qn = obtype.equals("R") ? dbAndTs(object.get(0)) : new String[] { "", ident(object.get(0)) };
					auth(c, grant, "SYSRESAUTH", "USEAUTH", option, new String[] { "QUALIFIER", "NAME", "OBTYPE" },
							new Object[] { qn[0], qn[1], obtype }, grantor, g);
				}
			} else if (on < 0) {
				for (List<String> p : privs) {
					String column = SYSTEM_PRIVILEGES.get(up(p, 0));
					if (column == null) {
						throw Db2Dialect.syntax(p.get(0));
					}
					auth(c, grant, "SYSUSERAUTH", column, option, new String[0], new Object[0], grantor, g);
				}
			} else {
				for (List<String> object : objects) {
					objectPrivileges(c, grant, kind, object, privs, option, grantor, g);
				}
			}
		}
	}

	private static boolean isKind(String w) {
		return Arrays.asList("TABLE", "DATABASE", "PLAN", "PACKAGE", "COLLECTION", "SCHEMA", "FUNCTION", "PROCEDURE",
				"SPECIFIC", "DISTINCT", "TYPE", "STOGROUP", "BUFFERPOOL", "TABLESPACE", "ALL").contains(w);
	}

	private static void objectPrivileges(Connection c, boolean grant, List<String> kind, List<String> object,
			List<List<String>> privs, String option, String grantor, String grantee) throws SQLException {
		String name = object.get(0);
		for (List<String> p : privs) {
			String priv = up(p, 0);
			if (kind.contains("DATABASE")) {
				String column = DATABASE_PRIVILEGES.get(priv);
				if (column == null) {
					throw Db2Dialect.syntax(p.get(0));
				}
				auth(c, grant, "SYSDBAUTH", column, option, new String[] { "NAME" }, new Object[] { ident(name) }, grantor,
						grantee);
			} else if (kind.contains("PLAN")) {
				auth(c, grant, "SYSPLANAUTH", priv + "AUTH", option, new String[] { "NAME" }, new Object[] { ident(name) },
						grantor, grantee);
			} else if (kind.contains("PACKAGE")) {
				String[] cp = name.toUpperCase(Locale.ROOT).replace("\"", "").split("\\.", 2);
				for (String each : priv.equals("ALL") ? new String[] { "BIND", "COPY", "EXECUTE" } : new String[] { priv }) {
					auth(c, grant, "SYSPACKAUTH", each + "AUTH", option, new String[] { "COLLID", "NAME" },
							new Object[] { cp[0], cp.length > 1 ? cp[1] : "*" }, grantor, grantee);
				}
			} else if (kind.contains("COLLECTION") || kind.contains("DISTINCT") || kind.contains("TYPE")) {
				String[] qn = kind.contains("COLLECTION") ? new String[] { "", ident(name) } : name(c, name);
				auth(c, grant, "SYSRESAUTH", "USEAUTH", option, new String[] { "QUALIFIER", "NAME", "OBTYPE" },
						new Object[] { qn[0], qn[1], kind.contains("COLLECTION") ? "C" : "D" }, grantor, grantee);
			} else if (kind.contains("SCHEMA")) {
				auth(c, grant, "SYSSCHEMAAUTH", priv + "AUTH", option, new String[] { "SCHEMANAME" },
						new Object[] { ident(name) }, grantor, grantee);
			} else if (kind.contains("FUNCTION") || kind.contains("PROCEDURE")) {
				String[] sn = name(c, name);
				auth(c, grant, "SYSROUTINEAUTH", "EXECUTEAUTH", option, new String[] { "SCHEMA", "SPECIFICNAME",
						"ROUTINETYPE" }, new Object[] { sn[0], sn[1], kind.contains("PROCEDURE") ? "P" : "F" }, grantor,
						grantee);
			} else {
				String[] sn = name(c, name);
				List<String> columns = TABLE_PRIVILEGES.containsKey(priv) ? Arrays.asList(TABLE_PRIVILEGES.get(priv))
						: priv.equals("ALL") ? new ArrayList<String>(TABLE_PRIVILEGES.values()) : null;
				if (columns == null) {
					throw Db2Dialect.syntax(p.get(0));
				}
				for (String column : columns) {
					auth(c, grant, "SYSTABAUTH", column, option, new String[] { "TCREATOR", "TTNAME" },
							new Object[] { sn[0], sn[1] }, grantor, grantee);
				}
				if (p.size() > 1 && p.get(1).startsWith("(") && (priv.equals("UPDATE") || priv.equals("REFERENCES"))) {
					String flag = priv.equals("UPDATE") ? "UPDATECOLS" : "REFCOLS";
					update(c, "UPDATE SYSIBM.SYSTABAUTH SET " + flag + " = ? WHERE TCREATOR = ? AND TTNAME = ? AND GRANTEE = ?",
							grant ? "*" : " ", sn[0], sn[1], grantee);
					for (String col : Db2Dialect.splitList(p.get(1))) {
						if (grant) {
							update(c, "INSERT INTO SYSIBM.SYSCOLAUTH (GRANTOR, GRANTEE, CREATOR, TNAME, COLNAME, PRIVILEGE) "
									+ "VALUES (?, ?, ?, ?, ?, ?)", grantor, grantee, sn[0], sn[1], ident(col.trim()),
									priv.substring(0, 1));
						} else {
							update(c, "DELETE FROM SYSIBM.SYSCOLAUTH WHERE GRANTEE = ? AND CREATOR = ? AND TNAME = ? "
									+ "AND COLNAME = ? AND PRIVILEGE = ?", grantee, sn[0], sn[1], ident(col.trim()),
									priv.substring(0, 1));
						}
					}
				}
			}
		}
	}

	/**
	 * Sets a privilege's column in the row of the grantor, grantee and object (made when there is
	 * none), or blanks it in every row of the grantee and object and drops the rows that hold no
	 * privilege any more.
	 */
	private static void auth(Connection c, boolean grant, String table, String column, String value, String[] keys,
			Object[] keyValues, String grantor, String grantee) throws SQLException {
		StringBuilder where = new StringBuilder("GRANTEE = ?");
		List<Object> args = new ArrayList<Object>();
		args.add(grantee);
		for (int i = 0; i < keys.length; i++) {
			where.append(" AND ").append(keys[i]).append(" = ?");
			args.add(keyValues[i]);
		}
		// The subsystem revokes only the privileges that the revoker, or the grantors named after
		// BY, granted. In this stub a revoke blanks the privilege in the grantee's rows from every
		// grantor, and the grantors after BY are not used.
		if (!grant) {
			List<Object> all = new ArrayList<Object>();
			all.add(" ");
			all.addAll(args);
			update(c, "UPDATE SYSIBM." + table + " SET " + column + " = ? WHERE " + where, all.toArray());
			StringBuilder none = new StringBuilder();
			for (String col : authColumns(c, table)) {
				none.append(" AND ").append(col).append(" = ' '");
			}
			update(c, "DELETE FROM SYSIBM." + table + " WHERE " + where + none, args.toArray());
			return;
		}
		List<Object> mine = new ArrayList<Object>(args);
		mine.add(grantor);
		List<Object> set = new ArrayList<Object>();
		set.add(value);
		set.addAll(mine);
		if (update(c, "UPDATE SYSIBM." + table + " SET " + column + " = ? WHERE " + where + " AND GRANTOR = ?",
				set.toArray()) == 0) {
			StringBuilder cols = new StringBuilder("GRANTEE");
			StringBuilder marks = new StringBuilder("?");
			for (String k : keys) {
				cols.append(", ").append(k);
				marks.append(", ?");
			}
			cols.append(", GRANTOR, ").append(column);
			marks.append(", ?, ?");
			mine.add(value);
			update(c, "INSERT INTO SYSIBM." + table + " (" + cols + ") VALUES (" + marks + ")", mine.toArray());
		}
	}

	/** the privilege columns of an authorization table */
	private static List<String> authColumns(Connection c, String table) throws SQLException {
		return strings(c, "SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = 'SYSIBM' "
				+ "AND TABLE_NAME = ? AND COLUMN_NAME LIKE '%AUTH' AND COLUMN_NAME <> 'AUTHHOWGOT'", table);
	}

	/** the comma-separated items of tokens from to end, each its tokens */
	private static List<List<String>> list(List<String> t, int from, int end) {
		List<List<String>> items = new ArrayList<List<String>>();
		List<String> current = new ArrayList<String>();
		for (int i = from; i < end && i < t.size(); i++) {
			if (t.get(i).equals(",")) {
				items.add(current);
				current = new ArrayList<String>();
			} else {
				current.add(t.get(i));
			}
		}
		if (!current.isEmpty()) {
			items.add(current);
		}
		return items;
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * The options of a statement from token from on: each keyword (upper case) with the word that
	 * follows it, or "" when a keyword follows; a parenthesized group after a keyword is kept
	 * under the keyword with () added (NUMPARTS n (...), CLUSTER (...), VOLUMES (...)).
	 */
	private static Map<String, String> options(List<String> t, int from) {
		Map<String, String> o = new HashMap<String, String>();
		String last = null;
		for (int i = from; i < t.size(); i++) {
			String w = t.get(i);
			if (w.equals(",")) {
				continue;
			}
			if (w.startsWith("(")) {
				if (last != null) {
					o.put(last + "()", w);
				}
				continue;
			}
			String key = w.toUpperCase(Locale.ROOT);
			String next = i + 1 < t.size() ? t.get(i + 1) : "";
			if (key.equals("USING") || key.equals("DATA") || key.equals("WITH") || key.equals("MEMBER")) {
				continue;
			}
			if (next.length() > 0 && !next.equals(",") && !next.startsWith("(") && !isKeyword(next)) {
				o.put(key, Db2Dialect.literal(next));
				i++;
			} else if (!o.containsKey(key)) {
				o.put(key, "");
			}
			last = key;
		}
		return o;
	}

	/** the option keywords of the statements handled here, that never are an option's value */
	private static boolean isKeyword(String w) {
		return Arrays.asList("IN", "USING", "STOGROUP", "VCAT", "PRIQTY", "SECQTY", "ERASE", "DEFINE", "FREEPAGE",
				"PCTFREE", "GBPCACHE", "TRACKMOD", "LOG", "DSSIZE", "NUMPARTS", "SEGSIZE", "BUFFERPOOL", "INDEXBP",
				"LOCKSIZE", "LOCKMAX", "CLOSE", "COMPRESS", "CCSID", "MAXROWS", "LOCKPART", "DSETPASS", "MEMBER", "PART",
				"VALUES", "ROSHARE", "AS", "WORKFILE", "EDITPROC", "VALIDPROC", "AUDIT", "OBID", "DATA", "CAPTURE", "WITH",
				"RESTRICT", "CLUSTER", "SUBPAGES", "PIECESIZE", "COPY", "DEFER", "VOLUMES", "PASSWORD", "TYPE", "NOT",
				"PADDED", "DATABASE").contains(w.toUpperCase(Locale.ROOT));
	}

	private static String up(List<String> t, int i) {
		return Db2Dialect.up(t, i);
	}

	private static String ident(String token) {
		return Db2Dialect.ident(token);
	}

	private static String q(String identifier) {
		return Db2Dialect.quote(identifier);
	}

	private static String[] name(Connection c, String token) throws SQLException {
		return Db2Dialect.schemaAndName(c, token);
	}

	/**
	 * The subsystem uses the statement's authorization ID, which SET CURRENT SQLID can change.
	 * Here the creator, owner and grantor are always the connection's user name in upper case.
	 */
	private static String user(Connection c) throws SQLException {
		return c.getMetaData().getUserName().toUpperCase(Locale.ROOT);
	}

	/** the first letter of YES, NO, ANY, ... */
	private static String first(String value) {
		return value == null || value.length() == 0 ? null : value.substring(0, 1).toUpperCase(Locale.ROOT);
	}

	private static Integer number(String value) throws SQLException {
		if (value == null) {
			return null;
		}
		try {
			return Integer.valueOf(value.trim());
		} catch (NumberFormatException e) {
			throw Db2Dialect.syntax(value);
		}
	}

	/** CCSID EBCDIC / ASCII / UNICODE as the catalog's encoding scheme */
	private static String encoding(String ccsid) {
		return ccsid == null ? null : ccsid.toUpperCase(Locale.ROOT).substring(0, 1);
	}

	/** sets a column of the rows of a catalog table, unless the value is null (not given) */
	private static void set(Connection c, String table, String column, Object value, String where, Object... keys)
			throws SQLException {
		if (value == null) {
			return;
		}
		Object[] args = new Object[keys.length + 1];
		args[0] = value instanceof String ? ((String) value).toUpperCase(Locale.ROOT) : value;
		System.arraycopy(keys, 0, args, 1, keys.length);
		update(c, "UPDATE " + (table.contains(".") ? table : "SYSIBM." + table) + " SET " + column + " = ? WHERE " + where,
				args);
	}

	static boolean exists(Connection c, String sql, Object... args) throws SQLException {
		return !rows(c, sql, args).isEmpty();
	}

	static List<String> strings(Connection c, String sql, Object... args) throws SQLException {
		List<String> out = new ArrayList<String>();
		for (List<String> r : rows(c, sql, args)) {
			out.add(r.get(0));
		}
		return out;
	}

	static List<List<String>> rows(Connection c, String sql, Object... args) throws SQLException {
		List<List<String>> out = new ArrayList<List<String>>();
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++) {
				ps.setObject(i + 1, args[i]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				int n = rs.getMetaData().getColumnCount();
				while (rs.next()) {
					List<String> r = new ArrayList<String>();
					for (int i = 1; i <= n; i++) {
						r.add(rs.getString(i));
					}
					out.add(r);
				}
			}
		}
		return out;
	}

	private static int next(Connection c, String sequence) throws SQLException {
		try (Statement s = c.createStatement(); ResultSet rs = s.executeQuery("VALUES NEXT VALUE FOR " + sequence)) {
			rs.next();
			return rs.getInt(1);
		}
	}
}
