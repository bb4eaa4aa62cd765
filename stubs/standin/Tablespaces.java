/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. H2 has no table spaces, buffer pools or node
 * groups: Tablespaces carries out their statements (for Db2Dialect) on the STANDIN tables of the
 * database (stubs/standin/catalog.sql), which the catalog views read:
 *
 *   STANDIN.TABLESPACES, STANDIN.CONTAINERS   CREATE / ALTER / DROP / RENAME / COMMENT ON TABLESPACE
 *   STANDIN.BUFFERPOOLS, STANDIN.BUFFERPOOLNODES   CREATE / ALTER / DROP BUFFERPOOL
 *   STANDIN.NODEGROUPS, STANDIN.NODEGROUPDEF  CREATE / ALTER / DROP / COMMENT ON NODEGROUP
 *
 * A container is recorded, not made: the stand-in keeps the data of every table space in H2.
 * Dropping a table space drops the tables in it, as the server does.
 */
package standin;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

final class Tablespaces {

	private Tablespaces() {
	}

	/** a container of a USING clause: its type (P path, F file, D device), name and pages */
	private static final class Container {
		String type;
		String name;
		int pages;
		int node;
	}

	// ------------------------------------------------------------------ table spaces

	/**
	 * CREATE [REGULAR | LONG | SYSTEM TEMPORARY | USER TEMPORARY] TABLESPACE name
	 * [IN [NODEGROUP] ng] [PAGESIZE n [K]] MANAGED BY {SYSTEM | DATABASE} USING (containers)
	 * [ON NODE[S] (n [TO m], ...)] [, USING ...] [EXTENTSIZE n] [PREFETCHSIZE n] [OVERHEAD x]
	 * [TRANSFERRATE x] [BUFFERPOOL bp]
	 */
	static void create(Connection c, List<String> t) throws SQLException {
		String dataType = "A";
		int i = 1;
		String w = Db2Dialect.up(t, i);
		if (w.equals("LONG")) {
			dataType = "L";
		} else if (w.equals("SYSTEM")) {
			dataType = "T";
		} else if (w.equals("USER")) {
			dataType = "U";
		}
		i = Db2Dialect.find(t, "TABLESPACE");
		String name = Db2Dialect.ident(t.get(i + 1));
		i += 2;
		String nodegroup = dataType.equals("T") ? "IBMTEMPGROUP" : "IBMDEFAULTGROUP";
		int pageSize = 4096;
		String managed = null;
		int extentSize = 32;
		int prefetchSize = 32;
		double overhead = 24.1;
		double transferRate = 0.9;
		String bufferpool = "IBMDEFAULTBP";
		List<Container> containers = new ArrayList<Container>();
		while (i < t.size()) {
			w = Db2Dialect.up(t, i);
			if (w.equals(",")) {
				i++;
			} else if (w.equals("IN")) {
				i++;
				if (Db2Dialect.up(t, i).equals("NODEGROUP")) {
					i++;
				}
				nodegroup = Db2Dialect.ident(t.get(i++));
			} else if (w.equals("PAGESIZE")) {
				// Any integer is taken as the page size here, where the server accepts only 4096,
				// 8192, 16384 or 32768 (4K to 32K); the same holds for PAGESIZE of CREATE
				// BUFFERPOOL.
				pageSize = Integer.parseInt(t.get(i + 1));
				i += 2;
				if (Db2Dialect.up(t, i).equals("K")) {
					pageSize *= 1024;
					i++;
				}
			} else if (w.equals("MANAGED")) {
				managed = Db2Dialect.up(t, i + 2).equals("SYSTEM") ? "S" : "D";
				i += 3;
			} else if (w.equals("USING")) {
				List<Container> using = containers(t.get(i + 1), managed);
				i += 2;
				if (Db2Dialect.up(t, i).equals("ON")) {
					List<Integer> nodes = nodes(t.get(i + 2));
					i += 3;
					for (int node : nodes) {
						for (Container k : using) {
							Container copy = new Container();
							copy.type = k.type;
							copy.name = k.name;
							copy.pages = k.pages;
							copy.node = node;
							containers.add(copy);
						}
					}
				} else {
					containers.addAll(using);
				}
			} else if (w.equals("EXTENTSIZE")) {
				extentSize = pages(t, i + 1, pageSize);
				i += Db2Dialect.up(t, i + 2).matches("[KMG]") ? 3 : 2;
			} else if (w.equals("PREFETCHSIZE")) {
				prefetchSize = pages(t, i + 1, pageSize);
				i += Db2Dialect.up(t, i + 2).matches("[KMG]") ? 3 : 2;
			} else if (w.equals("OVERHEAD")) {
				overhead = Double.parseDouble(t.get(i + 1));
				i += 2;
			} else if (w.equals("TRANSFERRATE")) {
				transferRate = Double.parseDouble(t.get(i + 1));
				i += 2;
			} else if (w.equals("BUFFERPOOL")) {
				bufferpool = Db2Dialect.ident(t.get(i + 1));
				i += 2;
			} else if (w.equals("DROPPED")) {
				// DROPPED TABLE RECOVERY ON or OFF is stepped over and nothing is stored for it,
				// unlike the server, which records the setting for the table space.
				i += 4;
			} else {
				throw Db2Dialect.syntax(t.get(i));
			}
		}
		if (managed == null || containers.isEmpty()) {
			throw Db2Dialect.syntax(name);
		}
		if (tablespaceId(c, name) >= 0) {
			throw Db2Dialect.exists(name);
		}
		requireNodegroup(c, nodegroup);
		int bufferpoolId = bufferpoolFor(c, bufferpool, pageSize);
		int id = nextId(c, "SELECT COALESCE(MAX(TBSPACEID), -1) + 1 FROM STANDIN.TABLESPACES");
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.TABLESPACES (TBSPACE, DEFINER, CREATE_TIME, "
				+ "TBSPACEID, TBSPACETYPE, DATATYPE, EXTENTSIZE, PREFETCHSIZE, OVERHEAD, TRANSFERRATE, PAGESIZE, NGNAME, "
				+ "BUFFERPOOLID, REMARKS) VALUES (?, CURRENT_USER, CURRENT_TIMESTAMP, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, NULL)")) {
			ps.setString(1, name);
			ps.setInt(2, id);
			ps.setString(3, managed);
			ps.setString(4, dataType);
			ps.setInt(5, extentSize);
			ps.setInt(6, prefetchSize);
			ps.setDouble(7, overhead);
			ps.setDouble(8, transferRate);
			ps.setInt(9, pageSize);
			ps.setString(10, nodegroup);
			ps.setInt(11, bufferpoolId);
			ps.executeUpdate();
		}
		addContainers(c, id, containers);
	}

	/**
	 * ALTER TABLESPACE name [ADD (containers) [ON NODE[S] (...)]] [, ...] [PREFETCHSIZE n]
	 * [OVERHEAD x] [TRANSFERRATE x] [BUFFERPOOL bp]
	 */
	static void alter(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		int id = tablespaceId(c, name);
		if (id < 0) {
			throw Db2Dialect.notFound(name);
		}
		String managed = value(c, "SELECT TBSPACETYPE FROM STANDIN.TABLESPACES WHERE TBSPACEID = ?", id);
		int pageSize = Integer.parseInt(value(c, "SELECT PAGESIZE FROM STANDIN.TABLESPACES WHERE TBSPACEID = ?", id));
		int i = 3;
		while (i < t.size()) {
			String w = Db2Dialect.up(t, i);
			if (w.equals(",")) {
				i++;
			} else if (w.equals("ADD")) {
				List<Container> added = containers(t.get(i + 1), managed);
				i += 2;
				if (Db2Dialect.up(t, i).equals("ON")) {
					List<Integer> nodes = nodes(t.get(i + 2));
					i += 3;
					for (Container k : added) {
						// All added containers go to the first node of the list only, where the
						// server adds them on every node listed.
						k.node = nodes.get(0);
					}
				}
				addContainers(c, id, added);
			} else if (w.equals("PREFETCHSIZE") || w.equals("OVERHEAD") || w.equals("TRANSFERRATE")) {
				update(c, "UPDATE STANDIN.TABLESPACES SET " + w + " = ? WHERE TBSPACEID = ?",
						w.equals("PREFETCHSIZE") ? (Object) Integer.valueOf(pages(t, i + 1, pageSize))
								: (Object) Double.valueOf(t.get(i + 1)), id);
				i += 2;
				if (Db2Dialect.up(t, i).matches("[KMG]")) {
					i++;
				}
			} else if (w.equals("BUFFERPOOL")) {
				int bp = bufferpoolFor(c, Db2Dialect.ident(t.get(i + 1)), pageSize);
				update(c, "UPDATE STANDIN.TABLESPACES SET BUFFERPOOLID = ? WHERE TBSPACEID = ?", Integer.valueOf(bp), id);
				i += 2;
			} else {
				throw Db2Dialect.syntax(t.get(i));
			}
		}
	}

	/** DROP TABLESPACE name [, name]: with its containers and the tables in it */
	static void drop(Connection c, List<String> t) throws SQLException {
		for (int i = 2; i < t.size(); i++) {
			if (t.get(i).equals(",")) {
				continue;
			}
			String name = Db2Dialect.ident(t.get(i));
			int id = tablespaceId(c, name);
			if (id < 0) {
				throw Db2Dialect.notFound(name);
			}
			if (name.equals("SYSCATSPACE")) {
				throw new SQLException("SQL0282N Table space \"" + name + "\" cannot be dropped.", "55024", -282);
			}
			List<String[]> tables = new ArrayList<String[]>();
			try (PreparedStatement ps = c.prepareStatement("SELECT TABSCHEMA, TABNAME FROM STANDIN.TABLEATTRS WHERE TBSPACE = ?")) {
				ps.setString(1, name);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						tables.add(new String[] { rs.getString(1), rs.getString(2) });
					}
				}
			}
			for (String[] table : tables) {
				Db2Dialect.run(c, "DROP TABLE IF EXISTS " + Db2Dialect.quote(table[0]) + "." + Db2Dialect.quote(table[1])
						+ " CASCADE");
				try (PreparedStatement ps = c.prepareStatement(
						"DELETE FROM STANDIN.TABLEATTRS WHERE TABSCHEMA = ? AND TABNAME = ?")) {
					ps.setString(1, table[0]);
					ps.setString(2, table[1]);
					ps.executeUpdate();
				}
			}
			update(c, "DELETE FROM STANDIN.CONTAINERS WHERE TBSPACEID = ?", null, id);
			update(c, "DELETE FROM STANDIN.TABLESPACES WHERE TBSPACEID = ?", null, id);
			Authorities.dropObject(c, "B", Db2Dialect.quote(name));
		}
	}

	/** RENAME TABLESPACE name TO new */
	static void rename(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		String newName = Db2Dialect.ident(t.get(4));
		int id = tablespaceId(c, name);
		if (id < 0) {
			throw Db2Dialect.notFound(name);
		}
		if (name.equals("SYSCATSPACE")) {
			throw new SQLException("SQL20067N The table space \"" + name + "\" cannot be renamed.", "42838", -20067);
		}
		if (tablespaceId(c, newName) >= 0) {
			throw Db2Dialect.exists(newName);
		}
		try (PreparedStatement ps = c.prepareStatement("UPDATE STANDIN.TABLESPACES SET TBSPACE = ? WHERE TBSPACEID = ?")) {
			ps.setString(1, newName);
			ps.setInt(2, id);
			ps.executeUpdate();
		}
		for (String column : new String[] { "TBSPACE", "INDEX_TBSPACE", "LONG_TBSPACE" }) {
			try (PreparedStatement ps = c.prepareStatement("UPDATE STANDIN.TABLEATTRS SET " + column + " = ? WHERE "
					+ column + " = ?")) {
				ps.setString(1, newName);
				ps.setString(2, name);
				ps.executeUpdate();
			}
		}
		Authorities.renameObject(c, "B", "", name, newName);
	}

	/** COMMENT ON TABLESPACE | NODEGROUP name IS 'text' */
	static void comment(Connection c, String kind, String token, String text) throws SQLException {
		String name = Db2Dialect.ident(token);
		String table = kind.equals("TABLESPACE") ? "STANDIN.TABLESPACES WHERE TBSPACE" : "STANDIN.NODEGROUPS WHERE NGNAME";
		try (PreparedStatement ps = c.prepareStatement("UPDATE " + table.replace(" WHERE", " SET REMARKS = ? WHERE") + " = ?")) {
			ps.setString(1, text);
			ps.setString(2, name);
			if (ps.executeUpdate() == 0) {
				throw Db2Dialect.notFound(name);
			}
		}
	}

	/** fails unless the table space exists */
	static void requireTablespace(Connection c, String name) throws SQLException {
		if (tablespaceId(c, name) < 0) {
			throw Db2Dialect.notFound(name);
		}
	}

	/** the id of a table space, -1 when there is none */
	static int tablespaceId(Connection c, String name) throws SQLException {
		String id = value(c, "SELECT TBSPACEID FROM STANDIN.TABLESPACES WHERE TBSPACE = ?", name);
		return id == null ? -1 : Integer.parseInt(id);
	}

	/**
	 * The containers of a USING or ADD list: 'path', ... for a system managed table space, FILE
	 * 'name' pages or DEVICE 'name' pages for a database managed one.
	 */
	private static List<Container> containers(String group, String managed) throws SQLException {
		List<Container> out = new ArrayList<Container>();
		for (String element : Db2Dialect.splitList(group)) {
			List<String> e = Db2Dialect.tokens(element);
			Container k = new Container();
			if ("S".equals(managed) || e.size() == 1) {
				k.type = "P";
				k.name = Db2Dialect.literal(e.get(0));
			} else {
				if (e.size() < 3) {
					throw Db2Dialect.syntax(element);
				}
				k.type = e.get(0).equalsIgnoreCase("DEVICE") ? "D" : "F";
				k.name = Db2Dialect.literal(e.get(1));
				k.pages = Integer.parseInt(e.get(2));
			}
			out.add(k);
		}
		return out;
	}

	private static void addContainers(Connection c, int id, List<Container> containers) throws SQLException {
		int next = nextId(c, "SELECT COALESCE(MAX(CONTAINERID), -1) + 1 FROM STANDIN.CONTAINERS WHERE TBSPACEID = " + id);
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.CONTAINERS (TBSPACEID, CONTAINERID, NAME, TYPE, "
				+ "PAGES, NODENUM) VALUES (?, ?, ?, ?, ?, ?)")) {
			for (Container k : containers) {
				ps.setInt(1, id);
				ps.setInt(2, next++);
				ps.setString(3, k.name);
				ps.setString(4, k.type);
				ps.setInt(5, k.pages);
				ps.setInt(6, k.node);
				ps.executeUpdate();
			}
		}
	}

	/** a size in pages: n, or n K | M | G in bytes */
	private static int pages(List<String> t, int i, int pageSize) {
		long n = Long.parseLong(t.get(i));
		String unit = Db2Dialect.up(t, i + 1);
		long bytes = unit.equals("K") ? n * 1024 : unit.equals("M") ? n * 1024 * 1024 : unit.equals("G") ? n << 30 : -1;
		return bytes < 0 ? (int) n : (int) Math.max(1, bytes / pageSize);
	}

	/** the node numbers of a node list: (n), (n, m), (n TO m) */
	private static List<Integer> nodes(String group) {
		List<Integer> out = new ArrayList<Integer>();
		for (String element : Db2Dialect.splitList(group)) {
			List<String> e = Db2Dialect.tokens(element);
			int from = Integer.parseInt(e.get(0));
			int to = (e.size() >= 3 && e.get(1).equalsIgnoreCase("TO")) ? Integer.parseInt(e.get(2)) : from;
			for (int n = from; n <= to; n++) {
				out.add(Integer.valueOf(n));
			}
		}
		return out;
	}

	// ------------------------------------------------------------------ buffer pools

	/**
	 * CREATE BUFFERPOOL name [IMMEDIATE | DEFERRED] [ALL NODES | NODEGROUP ng [, ng]] SIZE n
	 * [EXCEPT ON NODE[S] (n SIZE m, ...)] [PAGESIZE n [K]] [[NOT] EXTENDED STORAGE]
	 */
	static void createBufferpool(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		String nodegroup = null;
		int size = 1000;
		int pageSize = 4096;
		String estore = "N";
		List<int[]> except = new ArrayList<int[]>();
		int i = 3;
		while (i < t.size()) {
			String w = Db2Dialect.up(t, i);
			if (w.equals("IMMEDIATE") || w.equals("DEFERRED") || w.equals(",")) {
				i++;
			} else if (w.equals("ALL")) {
				i += 2;
			} else if (w.equals("NODEGROUP")) {
				i++;
				while (i < t.size() && !Db2Dialect.up(t, i).equals("SIZE")) {
					// Only the first node group of the list is checked and kept, unlike the
					// server, where the buffer pool applies to every node group named.
					if (!t.get(i).equals(",") && nodegroup == null) {
						nodegroup = Db2Dialect.ident(t.get(i));
						requireNodegroup(c, nodegroup);
					}
					i++;
				}
			} else if (w.equals("SIZE")) {
				size = Integer.parseInt(t.get(i + 1));
				i += 2;
			} else if (w.equals("EXCEPT")) {
				i += 3;
				for (String element : Db2Dialect.splitList(t.get(i))) {
					List<String> e = Db2Dialect.tokens(element);
					except.add(new int[] { Integer.parseInt(e.get(0)), Integer.parseInt(e.get(e.size() - 1)) });
				}
				i++;
			} else if (w.equals("PAGESIZE")) {
				pageSize = Integer.parseInt(t.get(i + 1));
				i += 2;
				if (Db2Dialect.up(t, i).equals("K")) {
					pageSize *= 1024;
					i++;
				}
			} else if (w.equals("NOT")) {
				i += 3;
			} else if (w.equals("EXTENDED")) {
				estore = "Y";
				i += 2;
			} else {
				throw Db2Dialect.syntax(t.get(i));
			}
		}
		if (value(c, "SELECT BUFFERPOOLID FROM STANDIN.BUFFERPOOLS WHERE BPNAME = ?", name) != null) {
			throw Db2Dialect.exists(name);
		}
		int id = nextId(c, "SELECT COALESCE(MAX(BUFFERPOOLID), 0) + 1 FROM STANDIN.BUFFERPOOLS");
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.BUFFERPOOLS (BPNAME, BUFFERPOOLID, NGNAME, NPAGES, "
				+ "PAGESIZE, ESTORE) VALUES (?, ?, ?, ?, ?, ?)")) {
			ps.setString(1, name);
			ps.setInt(2, id);
			ps.setString(3, nodegroup);
			ps.setInt(4, size);
			ps.setInt(5, pageSize);
			ps.setString(6, estore);
			ps.executeUpdate();
		}
		for (int[] node : except) {
			setNodeSize(c, id, node[0], node[1]);
		}
	}

	/**
	 * ALTER BUFFERPOOL name [IMMEDIATE | DEFERRED] [NODE n] SIZE m | [NOT] EXTENDED STORAGE |
	 * ADD NODEGROUP ng
	 */
	static void alterBufferpool(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		String idText = value(c, "SELECT BUFFERPOOLID FROM STANDIN.BUFFERPOOLS WHERE BPNAME = ?", name);
		if (idText == null) {
			throw Db2Dialect.notFound(name);
		}
		int id = Integer.parseInt(idText);
		int i = 3;
		while (Db2Dialect.up(t, i).equals("IMMEDIATE") || Db2Dialect.up(t, i).equals("DEFERRED")) {
			i++;
		}
		String w = Db2Dialect.up(t, i);
		if (w.equals("NODE")) {
			setNodeSize(c, id, Integer.parseInt(t.get(i + 1)), Integer.parseInt(t.get(i + 3)));
		} else if (w.equals("SIZE")) {
			update(c, "UPDATE STANDIN.BUFFERPOOLS SET NPAGES = ? WHERE BUFFERPOOLID = ?", Integer.valueOf(t.get(i + 1)), id);
		} else if (w.equals("NOT") || w.equals("EXTENDED")) {
			update(c, "UPDATE STANDIN.BUFFERPOOLS SET ESTORE = ? WHERE BUFFERPOOLID = ?", w.equals("NOT") ? "N" : "Y", id);
		} else if (w.equals("ADD")) {
			String nodegroup = Db2Dialect.ident(t.get(i + 2));
			requireNodegroup(c, nodegroup);
			// COALESCE keeps a node group already recorded, so ADD NODEGROUP only takes effect for
			// a buffer pool that has none, where the server adds the group to those the buffer
			// pool already applies to.
			update(c, "UPDATE STANDIN.BUFFERPOOLS SET NGNAME = COALESCE(NGNAME, ?) WHERE BUFFERPOOLID = ?", nodegroup, id);
		} else {
			throw Db2Dialect.syntax(t.get(i));
		}
	}

	/** DROP BUFFERPOOL name: not while a table space uses it, and never the default one */
	static void dropBufferpool(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		String idText = value(c, "SELECT BUFFERPOOLID FROM STANDIN.BUFFERPOOLS WHERE BPNAME = ?", name);
		if (idText == null) {
			throw Db2Dialect.notFound(name);
		}
		int id = Integer.parseInt(idText);
		String user = value(c, "SELECT TBSPACE FROM STANDIN.TABLESPACES WHERE BUFFERPOOLID = ?", id);
		if (name.equals("IBMDEFAULTBP") || user != null) {
			throw new SQLException("SQL0478N The buffer pool \"" + name + "\" cannot be dropped because "
					+ (user == null ? "it is the default buffer pool." : "table space \"" + user + "\" uses it."), "42893",
					-478);
		}
		update(c, "DELETE FROM STANDIN.BUFFERPOOLNODES WHERE BUFFERPOOLID = ?", null, id);
		update(c, "DELETE FROM STANDIN.BUFFERPOOLS WHERE BUFFERPOOLID = ?", null, id);
	}

	private static void setNodeSize(Connection c, int id, int node, int size) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("DELETE FROM STANDIN.BUFFERPOOLNODES WHERE BUFFERPOOLID = ? AND NODENUM = ?")) {
			ps.setInt(1, id);
			ps.setInt(2, node);
			ps.executeUpdate();
		}
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.BUFFERPOOLNODES (BUFFERPOOLID, NODENUM, NPAGES) "
				+ "VALUES (?, ?, ?)")) {
			ps.setInt(1, id);
			ps.setInt(2, node);
			ps.setInt(3, size);
			ps.executeUpdate();
		}
	}

	/**
	 * The id of the buffer pool of a table space; the page sizes must match.
	 */
	private static int bufferpoolFor(Connection c, String bufferpool, int pageSize) throws SQLException {
		String id = value(c, "SELECT BUFFERPOOLID FROM STANDIN.BUFFERPOOLS WHERE BPNAME = ?", bufferpool);
		if (id == null) {
			throw Db2Dialect.notFound(bufferpool);
		}
		String size = value(c, "SELECT PAGESIZE FROM STANDIN.BUFFERPOOLS WHERE BPNAME = ?", bufferpool);
		if (Integer.parseInt(size) != pageSize) {
			throw new SQLException("SQL1582N The page size of the table space does not match the page size of the "
					+ "buffer pool \"" + bufferpool + "\".", "428CB", -1582);
		}
		return Integer.parseInt(id);
	}

	// ------------------------------------------------------------------ node groups

	/** CREATE NODEGROUP name [ON {NODE | NODES | ALL NODES} (n [TO m], ...)] */
	static void createNodegroup(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		if (value(c, "SELECT NGNAME FROM STANDIN.NODEGROUPS WHERE NGNAME = ?", name) != null) {
			throw Db2Dialect.exists(name);
		}
		List<Integer> nodes = new ArrayList<Integer>();
		String last = t.get(t.size() - 1);
		if (last.startsWith("(")) {
			nodes = nodes(last);
		} else {
			nodes.add(Integer.valueOf(0));
		}
		int map = nextId(c, "SELECT COALESCE(MAX(PMAP_ID), -1) + 1 FROM STANDIN.NODEGROUPS");
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.NODEGROUPS (NGNAME, DEFINER, PMAP_ID, "
				+ "REBALANCE_PMAP_ID, CREATE_TIME, REMARKS) VALUES (?, CURRENT_USER, ?, -1, CURRENT_TIMESTAMP, NULL)")) {
			ps.setString(1, name);
			ps.setInt(2, map);
			ps.executeUpdate();
		}
		setNodes(c, name, nodes, true);
	}

	/** ALTER NODEGROUP name {ADD | DROP} NODE[S] (n [TO m], ...) */
	static void alterNodegroup(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		requireNodegroup(c, name);
		boolean add = Db2Dialect.up(t, 3).equals("ADD");
		setNodes(c, name, nodes(t.get(t.size() - 1)), add);
	}

	/** DROP NODEGROUP name: with its table spaces; never one of the server's own */
	static void dropNodegroup(Connection c, List<String> t) throws SQLException {
		String name = Db2Dialect.ident(t.get(2));
		requireNodegroup(c, name);
		if (name.startsWith("IBM")) {
			throw new SQLException("SQL0281N The node group \"" + name + "\" cannot be dropped.", "42832", -281);
		}
		List<String> spaces = new ArrayList<String>();
		try (PreparedStatement ps = c.prepareStatement("SELECT TBSPACE FROM STANDIN.TABLESPACES WHERE NGNAME = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					spaces.add(rs.getString(1));
				}
			}
		}
		for (String space : spaces) {
			drop(c, Db2Dialect.tokens("DROP TABLESPACE " + Db2Dialect.quote(space)));
		}
		update(c, "DELETE FROM STANDIN.NODEGROUPDEF WHERE NGNAME = ?", name, -1);
		update(c, "DELETE FROM STANDIN.NODEGROUPS WHERE NGNAME = ?", name, -1);
		update(c, "UPDATE STANDIN.BUFFERPOOLS SET NGNAME = NULL WHERE NGNAME = ?", name, -1);
	}

	private static void setNodes(Connection c, String name, List<Integer> nodes, boolean add) throws SQLException {
		for (Integer node : nodes) {
			try (PreparedStatement ps = c.prepareStatement("DELETE FROM STANDIN.NODEGROUPDEF WHERE NGNAME = ? AND NODENUM = ?")) {
				ps.setString(1, name);
				ps.setInt(2, node.intValue());
				ps.executeUpdate();
			}
			if (add) {
				try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.NODEGROUPDEF (NGNAME, NODENUM, IN_USE) "
						+ "VALUES (?, ?, 'Y')")) {
					ps.setString(1, name);
					ps.setInt(2, node.intValue());
					ps.executeUpdate();
				}
			}
		}
	}

	private static void requireNodegroup(Connection c, String name) throws SQLException {
		if (value(c, "SELECT NGNAME FROM STANDIN.NODEGROUPS WHERE NGNAME = ?", name) == null) {
			throw Db2Dialect.notFound(name);
		}
	}

	// ------------------------------------------------------------------ helpers

	/** the first column of the first row of a query with one parameter, null without a row */
	private static String value(Connection c, String sql, Object parameter) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			ps.setObject(1, parameter);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
	}

	private static int nextId(Connection c, String sql) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql); ResultSet rs = ps.executeQuery()) {
			rs.next();
			return rs.getInt(1);
		}
	}

	/**
	 * Runs an update with an optional first parameter and then the id (omitted when negative).
	 */
	private static void update(Connection c, String sql, Object first, int id) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(sql)) {
			int n = 1;
			if (first != null) {
				ps.setObject(n++, first);
			}
			if (id >= 0) {
				ps.setInt(n, id);
			}
			ps.executeUpdate();
		}
	}
}
