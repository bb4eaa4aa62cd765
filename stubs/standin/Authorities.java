/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The authorities the program grants and
 * revokes on the database, tables and views, indexes, schemas and table spaces (GRANT / REVOKE,
 * for Db2Dialect) are kept in STANDIN.AUTH, one row per grantee, object and authority: Y held,
 * G held with the grant option, N revoked. The SYSCAT.*AUTH views read them over the authorities
 * the stand-in gives by itself (stubs/standin/catalog.sql). Users and groups need not be users of
 * H2: they are the names the program grants to, as on the server.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

final class Authorities {

	private Authorities() {
	}

	/** authority keyword to catalog column, per object type (D, T, I, S, B) */
	private static final String[][] DATABASE = { { "DBADM", "DBADMAUTH" }, { "CREATETAB", "CREATETABAUTH" },
			{ "BINDADD", "BINDADDAUTH" }, { "CONNECT", "CONNECTAUTH" }, { "CREATE_NOT_FENCED", "NOFENCEAUTH" },
			{ "IMPLICIT_SCHEMA", "IMPLSCHEMAAUTH" }, { "LOAD", "LOADAUTH" } };
	private static final String[][] TABLE = { { "CONTROL", "CONTROLAUTH" }, { "ALTER", "ALTERAUTH" },
			{ "DELETE", "DELETEAUTH" }, { "INDEX", "INDEXAUTH" }, { "INSERT", "INSERTAUTH" }, { "SELECT", "SELECTAUTH" },
			{ "REFERENCES", "REFAUTH" }, { "UPDATE", "UPDATEAUTH" } };
	private static final String[][] INDEX = { { "CONTROL", "CONTROLAUTH" } };
	private static final String[][] SCHEMA = { { "ALTERIN", "ALTERINAUTH" }, { "CREATEIN", "CREATEINAUTH" },
			{ "DROPIN", "DROPINAUTH" } };
	private static final String[][] TABLESPACE = { { "USE", "USEAUTH" } };

	/**
	 * GRANT authorities ON object TO grantees [WITH GRANT OPTION], GRANT USE OF TABLESPACE name
	 * TO ..., and the REVOKE ... FROM grantees of each.
	 */
	static void grantOrRevoke(Connection c, List<String> t) throws SQLException {
		boolean grant = Db2Dialect.up(t, 0).equals("GRANT");
		int on = Db2Dialect.find(t, "ON");
		int of = Db2Dialect.find(t, "OF");
		int to = Db2Dialect.find(t, grant ? "TO" : "FROM");
		if (to < 0) {
			throw Db2Dialect.syntax(t.get(t.size() - 1));
		}
		String type;
		String[][] names;
		String[] key;
		if (of > 0 && Db2Dialect.up(t, of + 1).equals("TABLESPACE")) {
			type = "B";
			names = TABLESPACE;
			key = new String[] { "", Db2Dialect.ident(t.get(of + 2)) };
			requireObject(c, type, key, t.get(of + 2));
			on = of;
		} else {
			if (on < 0) {
				throw Db2Dialect.syntax(t.get(1));
			}
			String kind = Db2Dialect.up(t, on + 1);
			String object = (on + 2 < to) ? t.get(on + 2) : null;
			if (kind.equals("DATABASE")) {
				type = "D";
				names = DATABASE;
				key = new String[] { "", "" };
			} else if (kind.equals("INDEX")) {
				type = "I";
				names = INDEX;
				key = Db2Dialect.schemaAndName(c, object);
			} else if (kind.equals("SCHEMA")) {
				type = "S";
				names = SCHEMA;
				key = new String[] { "", Db2Dialect.ident(object) };
			} else {
				type = "T";
				names = TABLE;
				object = kind.equals("TABLE") ? object : t.get(on + 1);
				key = Db2Dialect.schemaAndName(c, object);
			}
			if (!type.equals("D")) {
				requireObject(c, type, key, object);
			}
		}
		List<String> columns = new ArrayList<String>();
		for (String w : t.subList(1, on)) {
			String a = w.toUpperCase(Locale.ROOT);
			if (a.equals(",") || a.equals("PRIVILEGES") || a.startsWith("(") || a.equals("USE")) {
				if (a.equals("USE")) {
					columns.add("USEAUTH");
				}
				continue;
			}
			if (a.equals("ALL")) {
				for (String[] n : names) {
					if (!n[0].equals("CONTROL")) {
						columns.add(n[1]);
					}
				}
				continue;
			}
			String column = null;
			for (String[] n : names) {
				if (n[0].equals(a)) {
					column = n[1];
				}
			}
			if (column == null) {
				throw new SQLException("SQL0104N An unexpected token \"" + w + "\" was found.", "42601", -104);
			}
			columns.add(column);
		}
		int end = t.size();
		boolean grantOption = false;
		if (grant && Db2Dialect.up(t, end - 1).equals("OPTION")) {
			grantOption = true;
			end -= 3;
		}
		if (!grant && Db2Dialect.up(t, end - 1).equals("ALL") && Db2Dialect.up(t, end - 2).equals("BY")) {
			end -= 2;
		}
		// Any connected user may grant or revoke here, because the grantor's own authority is
		// never checked. The server refuses a grant or revoke by a user who does not hold the
		// authority to give it.
		String grantor = c.getMetaData().getUserName();
		String granteeType = "U";
		for (int i = to + 1; i < end; i++) {
			String w = Db2Dialect.up(t, i);
			if (w.equals(",")) {
				continue;
			}
			if (w.equals("USER") || w.equals("GROUP")) {
				granteeType = w.substring(0, 1);
				continue;
			}
			String grantee = w.equals("PUBLIC") ? "PUBLIC" : Db2Dialect.ident(t.get(i));
			String gType = w.equals("PUBLIC") ? "G" : granteeType;
			// A revoke of an authority that was never held is stored as N here, where the server
			// refuses it with SQL0556N. Each grantee keeps one row per object and authority
			// whatever the grantor, so the latest grantor replaces an earlier one; the server
			// keeps a row for each grantor.
			for (String column : columns) {
				set(c, type, key, grantee, gType, column, grant ? (grantOption ? "G" : "Y") : "N", grantor);
			}
			granteeType = "U";
		}
	}

	private static void set(Connection c, String type, String[] key, String grantee, String granteeType, String column,
			String auth, String grantor) throws SQLException {
		String old = null;
		try (PreparedStatement ps = c.prepareStatement("SELECT AUTH FROM STANDIN.AUTH WHERE OBJTYPE = ? AND OBJSCHEMA = ? "
				+ "AND OBJNAME = ? AND GRANTEE = ? AND GRANTEETYPE = ? AND PRIV = ?")) {
			bind(ps, type, key, grantee, granteeType, column);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					old = rs.getString(1);
				}
			}
		}
		// a grant without the grant option keeps a grant option held
		if (auth.equals("Y") && "G".equals(old)) {
			return;
		}
		try (PreparedStatement ps = c.prepareStatement("MERGE INTO STANDIN.AUTH (OBJTYPE, OBJSCHEMA, OBJNAME, GRANTEE, "
				+ "GRANTEETYPE, PRIV, AUTH, GRANTOR) KEY (OBJTYPE, OBJSCHEMA, OBJNAME, GRANTEE, GRANTEETYPE, PRIV) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?)")) {
			bind(ps, type, key, grantee, granteeType, column);
			ps.setString(7, auth);
			ps.setString(8, grantor);
			ps.executeUpdate();
		}
	}

	private static void bind(PreparedStatement ps, String type, String[] key, String grantee, String granteeType,
			String column) throws SQLException {
		ps.setString(1, type);
		ps.setString(2, key[0]);
		ps.setString(3, key[1]);
		ps.setString(4, grantee);
		ps.setString(5, granteeType);
		ps.setString(6, column);
	}

	private static void requireObject(Connection c, String type, String[] key, String token) throws SQLException {
		String sql;
		if (type.equals("T")) {
			sql = "SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? UNION ALL "
					+ "SELECT 1 FROM INFORMATION_SCHEMA.SYNONYMS WHERE SYNONYM_SCHEMA = ? AND SYNONYM_NAME = ?";
		} else if (type.equals("I")) {
			sql = "SELECT 1 FROM INFORMATION_SCHEMA.INDEXES WHERE INDEX_SCHEMA = ? AND INDEX_NAME = ?";
		} else if (type.equals("S")) {
			sql = "SELECT 1 FROM INFORMATION_SCHEMA.SCHEMATA WHERE ? = '' AND SCHEMA_NAME = ?";
		} else {
			sql = "SELECT 1 FROM STANDIN.TABLESPACES WHERE ? = '' AND TBSPACE = ?";
		}
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setString(1, key[0]);
			ps.setString(2, key[1]);
			if (type.equals("T")) {
				ps.setString(3, key[0]);
				ps.setString(4, key[1]);
			}
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw Db2Dialect.notFound(token);
				}
			}
		}
	}

	/** Forgets the authorities on a dropped object (type T, I, S or B, its name as written). */
	static void dropObject(Connection c, String type, String token) throws SQLException {
		String[] key = Arrays.asList("T", "I").contains(type) ? Db2Dialect.schemaAndName(c, token)
				: new String[] { "", Db2Dialect.ident(token) };
		try (PreparedStatement ps = c.prepareStatement(
				"DELETE FROM STANDIN.AUTH WHERE OBJTYPE = ? AND OBJSCHEMA = ? AND OBJNAME = ?")) {
			ps.setString(1, type);
			ps.setString(2, key[0]);
			ps.setString(3, key[1]);
			ps.executeUpdate();
		}
	}

	/** Moves the authorities of a renamed object to its new name. */
	static void renameObject(Connection c, String type, String schema, String name, String newName) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(
				"UPDATE STANDIN.AUTH SET OBJNAME = ? WHERE OBJTYPE = ? AND OBJSCHEMA = ? AND OBJNAME = ?")) {
			ps.setString(1, newName);
			ps.setString(2, type);
			ps.setString(3, schema);
			ps.setString(4, name);
			ps.executeUpdate();
		}
	}
}
