/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests of Visual Explain (package
 * explain): the access plan graph settings and the history filter of a user (300-303), the
 * processing of an explain snapshot into the access plan the program draws (304), and the
 * statements of the server's SQL dialect that H2 does not run (466): EXPLAIN, LOCK TABLE and the
 * CURRENT QUERY OPTIMIZATION register of a connection.
 *
 * EXPLAIN asks H2 for the plan of the statement (H2's own EXPLAIN, run in the user's schema),
 * builds the server's operators from it (table scan or index scan with fetch per table, nested
 * loop joins, filter, grouping, sort, the update operators, return) with costs and cardinalities
 * from the row counts H2 keeps, and writes the explain instance and statement rows into the
 * user's explain tables; the statement row holds the plan as its snapshot. Request 304 reads a
 * snapshot with the program's query and hands back its two parts.
 *
 * The snapshot is four bytes (little-endian) with the length of the global information, the
 * global information, then the node records, in the layout VEAccessPlanGlobalInfo and
 * VESnapshotParser read. The settings live in ve-settings.properties in the data folder.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExplainRequests implements RequestPart {

	/** request of the stand-in JDBC drivers: a statement of the server's dialect H2 does not run */
	public static final int DIALECT_STATEMENT = 466;

	private static final String SETTINGS = "ve-settings.properties";

	/** the optimization class of a connection that did not set one */
	private static final int DEFAULT_QUERY_OPTIMIZATION = 5;

	private static final Pattern EXPLAIN = Pattern.compile(
			"\\s*EXPLAIN\\s+(ALL|PLAN\\s+SELECTION|PLAN)\\s*(?:(WITH|FOR)\\s+SNAPSHOT)?"
			+ "(?:\\s+SET\\s+QUERYNO\\s*=\\s*(\\d+))?(?:\\s+SET\\s+QUERYTAG\\s*=\\s*'((?:[^']|'')*)')?"
			+ "\\s+FOR\\s+(.*)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
	private static final Pattern LOCK = Pattern.compile(
			"\\s*LOCK\\s+TABLE\\s+(\\S+)\\s+IN\\s+(SHARE|EXCLUSIVE)\\s+MODE\\s*", Pattern.CASE_INSENSITIVE);
	private static final Pattern SET_OPTIMIZATION = Pattern.compile(
			"\\s*SET\\s+(?:CURRENT\\s+)?QUERY\\s+OPTIMIZATION\\s*=?\\s*(\\d+)\\s*", Pattern.CASE_INSENSITIVE);
	private static final Pattern VALUES_OPTIMIZATION = Pattern.compile(
			"\\s*VALUES\\s*\\(?\\s*CURRENT\\s+QUERY\\s+OPTIMIZATION\\s*\\)?\\s*", Pattern.CASE_INSENSITIVE);

	/** the CURRENT QUERY OPTIMIZATION of each connection */
	private final Map<Session, Integer> optimization = new WeakHashMap<Session, Integer>();
	private long lastExplainTime;

	public void register(StandInHost host) {
		host.register(300, this::updateGraphSettings);
		host.register(301, this::graphSettings);
		host.register(302, this::updateHistorySettings);
		host.register(303, this::historySettings);
		host.register(304, this::processSnapshot);
		host.register(DIALECT_STATEMENT, this::dialectStatement);
	}

	// ------------------------------------------------------------------ settings

	private static File settingsFile(State state) {
		return new File(state.getFolder(), SETTINGS);
	}

	private static void putSetting(Session s, String key, String value) throws StandInException {
		State state = s.getHost().getState();
		Properties p = State.load(settingsFile(state));
		p.setProperty(key, value);
		try {
			State.store(p, settingsFile(state), "Visual Explain settings of the users of the stand-in host");
		} catch (IOException e) {
			throw new StandInException(-902, "58005", "SQL0902C The settings cannot be written: " + e);
		}
	}

	/** a stored setting: rc 0 and its value, or rc 100 when the user has none */
	private static void getSetting(Session s, String key, DB2Message reply) {
		String value = State.load(settingsFile(s.getHost().getState())).getProperty(key);
		if (value == null) {
			reply.addParam(100);
		} else {
			reply.addParam(0);
			reply.addParam(value);
		}
	}

	/** 300: user id, the 32 graph settings (blank separated); rc */
	void updateGraphSettings(Request r, Session s, DB2Message reply) throws StandInException {
		putSetting(s, "graph." + State.key(r.text(0)), r.text(1));
		reply.addParam(0);
	}

	/** 301: user id; rc, the graph settings */
	void graphSettings(Request r, Session s, DB2Message reply) throws StandInException {
		getSetting(s, "graph." + State.key(r.text(0)), reply);
	}

	/** 302: user id, the history filter (fields joined by ",,,"); rc */
	void updateHistorySettings(Request r, Session s, DB2Message reply) throws StandInException {
		putSetting(s, "history." + State.key(r.text(0)), r.text(1));
		reply.addParam(0);
	}

	/** 303: user id; rc, the history filter */
	void historySettings(Request r, Session s, DB2Message reply) throws StandInException {
		getSetting(s, "history." + State.key(r.text(0)), reply);
	}

	// ------------------------------------------------------------------ the connection's database

	private static Connection open(Session s) throws StandInException {
		if (s.getDatabaseName() == null) {
			throw new StandInException(-1024, "08003", "SQL1024N A database connection does not exist.");
		}
		try {
			return s.getHost().getDatabases().open(s.getDatabaseInstance(), s.getDatabaseName());
		} catch (SQLException e) {
			throw sqlFailure(e);
		}
	}

	private static StandInException sqlFailure(SQLException e) {
		return new StandInException(e.getErrorCode() == 0 ? -901 : -Math.abs(e.getErrorCode()),
				e.getSQLState() == null ? "58004" : e.getSQLState(), "SQL0901N " + e.getMessage());
	}

	// ------------------------------------------------------------------ 304

	/**
	 * 304: user id, statement handle, the query that selects the snapshot, the snapshot column,
	 * version, UDF memory size; rc 0, the global information, the node records (rc 100 when the
	 * query finds no snapshot).
	 */
	void processSnapshot(Request r, Session s, DB2Message reply) throws StandInException {
		byte[] snapshot = null;
		try (Connection c = open(s); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(r.text(2))) {
			if (rs.next()) {
				snapshot = rs.getBytes(1);
			}
		} catch (SQLException e) {
			throw sqlFailure(e);
		}
		if (snapshot == null || snapshot.length < 4) {
			reply.addParam(100);
			return;
		}
		int infoLength = (snapshot[0] & 0xff) | (snapshot[1] & 0xff) << 8 | (snapshot[2] & 0xff) << 16
				| (snapshot[3] & 0xff) << 24;
		byte[] info = new byte[infoLength];
		byte[] nodes = new byte[snapshot.length - 4 - infoLength];
		System.arraycopy(snapshot, 4, info, 0, infoLength);
		System.arraycopy(snapshot, 4 + infoLength, nodes, 0, nodes.length);
		reply.addParam(0);
		reply.addParam(info);
		reply.addParam(nodes);
	}

	// ------------------------------------------------------------------ 466

	/**
	 * 466: a statement of the server's dialect that H2 does not run, on the database of this
	 * connection; 0 for a statement without a result, or 1 and the text of its one value.
	 */
	void dialectStatement(Request r, Session s, DB2Message reply) throws StandInException {
		String sql = r.text(0);
		Matcher m;
		if ((m = EXPLAIN.matcher(sql)).matches()) {
			// The ALL, PLAN or PLAN SELECTION word in group 1 is matched but never used. FOR
			// SNAPSHOT and WITH SNAPSHOT both only add the snapshot to the same rows.
			boolean snapshot = m.group(2) != null;
			int queryNo = m.group(3) == null ? 1 : Integer.parseInt(m.group(3));
			String queryTag = m.group(4) == null ? "" : m.group(4).replace("''", "'");
			explain(s, m.group(5).trim(), snapshot, queryNo, queryTag);
			reply.addParam(0);
		} else if ((m = LOCK.matcher(sql)).matches()) {
			lockTable(s, m.group(1));
			reply.addParam(0);
		} else if ((m = SET_OPTIMIZATION.matcher(sql)).matches()) {
			int level = Integer.parseInt(m.group(1));
			// Every class from 0 to 9 is accepted, 4, 6 and 8 included. The server accepts only 0,
			// 1, 2, 3, 5, 7 and 9, and returns SQLSTATE 42815 for any other class.
			if (level > 9) {
				throw new StandInException(-5040, "42815", "SQL5040N The optimization class " + level + " is not valid.");
			}
			synchronized (optimization) {
				optimization.put(s, Integer.valueOf(level));
			}
			reply.addParam(0);
		} else if (VALUES_OPTIMIZATION.matcher(sql).matches()) {
			reply.addParam(1);
			reply.addParam(Integer.toString(optimizationOf(s)));
		} else {
			throw new StandInException(-104, "42601", "SQL0104N An unexpected token was found in \"" + sql + "\".");
		}
	}

	private int optimizationOf(Session s) {
		synchronized (optimization) {
			Integer level = optimization.get(s);
			return level == null ? DEFAULT_QUERY_OPTIMIZATION : level.intValue();
		}
	}

	/**
	 * H2 locks rows, not tables, and holds them for the statement; a table lock is granted at once
	 * once the table is known.
	 */
	private static void lockTable(Session s, String table) throws StandInException {
		// Only the table's existence is checked; no lock is taken, so other connections can still
		// read and change the table. The server holds a LOCK TABLE lock until the unit of work
		// commits or rolls back.
		String[] name = qualified(s, table);
		try (Connection c = open(s); PreparedStatement ps = c.prepareStatement(
				"SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
			ps.setString(1, name[0]);
			ps.setString(2, name[1]);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new StandInException(-204, "42704", "SQL0204N \"" + name[0] + "." + name[1]
							+ "\" is an undefined name.");
				}
			}
		} catch (SQLException e) {
			throw sqlFailure(e);
		}
	}

	/** schema and name of a table name, the connection's user being the default schema */
	private static String[] qualified(Session s, String table) {
		String t = table.replace("\"", "");
		int dot = t.indexOf('.');
		if (dot < 0) {
			return new String[] { s.getDatabaseUser(), t.toUpperCase() };
		}
		return new String[] { t.substring(0, dot).toUpperCase(), t.substring(dot + 1).toUpperCase() };
	}

	// ------------------------------------------------------------------ EXPLAIN

	/** An operator or object of the plan. */
	static class Node {
		char type;
		String name;
		int number;
		Node parent;
		List<Node> children = new ArrayList<Node>();
		double card;
		double cpu;
		double io;
		double total;
		String tableSchema = "";
		String tableName = "";
		String indexName = "";
		List<String> predicates = new ArrayList<String>();
		List<String> columns = new ArrayList<String>();

		Node(char type, String name) {
			this.type = type;
			this.name = name;
		}

		Node add(Node child) {
			child.parent = this;
			children.add(child);
			return this;
		}
	}

	/** what H2 knows of a table the plan reads */
	static class TableInfo {
		String schema;
		String name;
		long rows;
		String tablespace = "USERSPACE1";
		List<String[]> columns = new ArrayList<String[]>();
		List<String[]> indexes = new ArrayList<String[]>();
	}

	private static final Pattern TABLE_REF = Pattern.compile(
			"(?:FROM|JOIN|INTO|UPDATE)\\s+\"([^\"]+)\"\\.\"([^\"]+)\"(?:\\s+\"[^\"]+\")?\\s*(?:/\\*\\s*([^*]*?)\\s*\\*/)?");

	/**
	 * Explains a statement into the explain tables of the connection's user.
	 */
	private void explain(Session s, String statement, boolean snapshot, int queryNo, String queryTag)
			throws StandInException {
		String user = s.getDatabaseUser();
		try (Connection c = open(s)) {
			// Only these two explain tables are required and written. The server also requires and
			// fills its other explain tables, such as EXPLAIN_OPERATOR and EXPLAIN_OBJECT, for
			// every form except FOR SNAPSHOT.
			for (String table : new String[] { "EXPLAIN_INSTANCE", "EXPLAIN_STATEMENT" }) {
				if (!tableExists(c, user, table)) {
					throw new StandInException(-219, "42704", "SQL0219N The required Explain table \"" + user + "."
							+ table + "\" does not exist.");
				}
			}
			String plan;
			try (Statement st = c.createStatement()) {
				st.execute("SET SCHEMA " + quote(user));
				try (ResultSet rs = st.executeQuery("EXPLAIN " + statement)) {
					rs.next();
					plan = rs.getString(1);
				}
				st.execute("SET SCHEMA PUBLIC");
			}
			// The operator tree is built from H2's EXPLAIN text, and its costs come from the fixed
			// formulas below and H2's row count estimates. The stored optimization class goes only
			// into QUERYOPT, so unlike the server's optimizer, the plan never depends on that
			// class.
			Node root = plan(c, statement, plan);
			number(root, 1);
			Timestamp time = explainTime();
			Properties cfg = CalbefenJobRequests.databaseConfiguration(s.getHost().getState(), s.getDatabaseInstance(),
					s.getDatabaseName());
			byte[] blob = snapshot ? snapshotBytes(c, root, cfg, time) : null;
			insertInstance(c, user, time, snapshot, optimizationOf(s), cfg);
			insertStatement(c, user, time, "O", queryNo, queryTag, statement, 0, null);
			// The P row stores the plan text H2 returns, which is H2 SQL. The server stores the
			// optimized statement text at this level.
			insertStatement(c, user, time, "P", queryNo, queryTag, plan, root.total, blob);
		} catch (SQLException e) {
			throw sqlFailure(e);
		}
	}

	private static boolean tableExists(Connection c, String schema, String table) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement(
				"SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, table);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	private static String quote(String identifier) {
		return "\"" + identifier.replace("\"", "\"\"") + "\"";
	}

	/** a new explain time, later than every earlier one */
	private synchronized Timestamp explainTime() {
		long now = System.currentTimeMillis();
		if (now <= lastExplainTime) {
			now = lastExplainTime + 1;
		}
		lastExplainTime = now;
		return new Timestamp(now);
	}

	private static int intOf(Properties cfg, String token) {
		try {
			return Integer.parseInt(cfg.getProperty(token).trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/**
	 * Builds the operators of a plan H2 gives: per table a table scan (or an index scan and a
	 * fetch), the tables joined by nested loops in plan order, then the filter of the remaining
	 * predicates, grouping, sorting, the update operator and return.
	 */
	static Node plan(Connection c, String statement, String h2Plan) throws SQLException {
		String kind = statement.trim().split("\\s+")[0].toUpperCase();
		Node acc = null;
		Matcher m = TABLE_REF.matcher(h2Plan);
		TableInfo target = null;
		while (m.find()) {
			TableInfo t = tableInfo(c, m.group(1), m.group(2));
			if (target == null) {
				target = t;
			}
			if (kind.equals("INSERT")) {
				break;
			}
			String access = m.group(3) == null ? "" : m.group(3);
			Node scan = scan(t, access);
			if (acc == null) {
				acc = scan;
			} else {
				Node join = new Node('O', "NLJOIN").add(acc).add(scan);
				join.card = Math.max(1, acc.card * (scan.type == 'O' && scan.name.equals("FETCH") ? 1 : Math.max(1, scan.card) * 0.04));
				join.io = acc.io + acc.card * scan.io;
				join.cpu = acc.cpu + acc.card * scan.cpu;
				join.total = acc.total + Math.max(1, acc.card) * scan.total;
				acc = join;
			}
		}
		if (kind.equals("INSERT")) {
			Node insert = new Node('O', "INSERT");
			if (target != null) {
				insert.add(tableNode(target));
				insert.tableSchema = target.schema;
				insert.tableName = target.name;
			}
			insert.card = 1;
			insert.io = 1;
			insert.cpu = 25000;
			insert.total = cost(insert.io, insert.cpu);
			return ret(insert);
		}
		List<String> where = predicates(h2Plan);
		if (acc != null && !where.isEmpty()) {
			Node filter = new Node('O', "FILTER").add(acc);
			filter.predicates.addAll(where);
			filter.card = Math.max(1, acc.card * Math.pow(0.33, where.size()));
			filter.io = acc.io;
			filter.cpu = acc.cpu + acc.card * 500;
			filter.total = cost(filter.io, filter.cpu);
			acc = filter;
		}
		if (acc != null && h2Plan.contains("GROUP BY")) {
			Node grpby = new Node('O', "GRPBY").add(acc);
			grpby.card = Math.max(1, Math.sqrt(acc.card));
			grpby.io = acc.io;
			grpby.cpu = acc.cpu + acc.card * 300;
			grpby.total = cost(grpby.io, grpby.cpu);
			acc = grpby;
		}
		if (acc != null && h2Plan.contains("ORDER BY")) {
			Node sort = new Node('O', "SORT").add(acc);
			sort.card = acc.card;
			sort.io = acc.io;
			sort.cpu = acc.cpu + acc.card * Math.max(1, Math.log(acc.card + 1) / Math.log(2)) * 400;
			sort.total = cost(sort.io, sort.cpu);
			acc = sort;
		}
		if ((kind.equals("UPDATE") || kind.equals("DELETE")) && target != null) {
			Node change = new Node('O', kind);
			if (acc != null) {
				change.add(acc);
			}
			change.tableSchema = target.schema;
			change.tableName = target.name;
			change.card = acc == null ? 1 : acc.card;
			change.io = (acc == null ? 0 : acc.io) + change.card;
			change.cpu = (acc == null ? 0 : acc.cpu) + change.card * 5000;
			change.total = cost(change.io, change.cpu);
			acc = change;
		}
		if (acc == null) {
			acc = new Node('O', "TBSCAN");
			acc.card = 1;
			acc.cpu = 1000;
			acc.total = cost(0, acc.cpu);
		}
		return ret(acc);
	}

	private static Node ret(Node input) {
		Node r = new Node('O', "RETURN").add(input);
		r.card = input.card;
		r.io = input.io;
		r.cpu = input.cpu + 500;
		r.total = cost(r.io, r.cpu);
		return r;
	}

	/** timerons of I/O pages and CPU instructions */
	private static double cost(double io, double cpu) {
		return io * 6.0 + cpu / 25000.0;
	}

	/**
	 * The scan of a table: a table scan when H2 reads the whole table, else an index scan with
	 * the condition H2 gives and a fetch of the rows.
	 */
	private static Node scan(TableInfo t, String access) {
		Node table = tableNode(t);
		int colon = access.indexOf(':');
		String using = (colon < 0 ? access : access.substring(0, colon)).trim();
		String condition = colon < 0 ? "" : access.substring(colon + 1).trim();
		if (using.endsWith(".tableScan") || using.length() == 0) {
			Node tbscan = new Node('O', "TBSCAN").add(table);
			tbscan.tableSchema = t.schema;
			tbscan.tableName = t.name;
			tbscan.card = Math.max(1, t.rows);
			tbscan.io = Math.max(1, t.rows / 50.0);
			tbscan.cpu = 10000 + t.rows * 1000.0;
			tbscan.total = cost(tbscan.io, tbscan.cpu);
			for (String[] col : t.columns) {
				tbscan.columns.add(col[0]);
			}
			return tbscan;
		}
		String indexName = using.substring(using.indexOf('.') + 1);
		Node index = new Node('I', indexName);
		index.tableSchema = t.schema;
		index.tableName = t.name;
		index.indexName = indexName;
		Node ixscan = new Node('O', "IXSCAN").add(index);
		ixscan.tableSchema = t.schema;
		ixscan.tableName = t.name;
		ixscan.indexName = indexName;
		if (condition.length() > 0) {
			ixscan.predicates.add(condition);
		}
		// The selectivity is a fixed guess and is not taken from statistics. An equality condition
		// gets 0.04, and anything else gets 0.33: with 1000 rows, an = condition estimates 40 rows
		// and a range condition estimates 330.
		double selectivity = condition.contains("=") && !condition.contains("<") && !condition.contains(">") ? 0.04 : 0.33;
		ixscan.card = condition.length() == 0 ? Math.max(1, t.rows) : Math.max(1, t.rows * selectivity);
		ixscan.io = 1 + Math.log(t.rows + 2) / Math.log(100);
		ixscan.cpu = 8000 + ixscan.card * 400;
		ixscan.total = cost(ixscan.io, ixscan.cpu);
		Node fetch = new Node('O', "FETCH").add(ixscan).add(table);
		fetch.tableSchema = t.schema;
		fetch.tableName = t.name;
		fetch.card = ixscan.card;
		fetch.io = ixscan.io + ixscan.card;
		fetch.cpu = ixscan.cpu + ixscan.card * 600;
		fetch.total = cost(fetch.io, fetch.cpu);
		for (String[] col : t.columns) {
			fetch.columns.add(col[0]);
		}
		return fetch;
	}

	private static Node tableNode(TableInfo t) {
		Node n = new Node('T', t.schema + "." + t.name);
		n.tableSchema = t.schema;
		n.tableName = t.name;
		n.card = t.rows;
		return n;
	}

	/** the WHERE predicates of a plan, split at its top-level ANDs */
	static List<String> predicates(String plan) {
		List<String> list = new ArrayList<String>();
		int where = plan.indexOf("\nWHERE ");
		if (where < 0) {
			return list;
		}
		String rest = plan.substring(where + 7);
		for (String end : new String[] { "\nGROUP BY", "\nORDER BY", "\nHAVING", "\n/*", "\nFETCH", "\nLIMIT" }) {
			int i = rest.indexOf(end);
			if (i >= 0) {
				rest = rest.substring(0, i);
			}
		}
		for (String p : rest.split("\n\\s+AND ")) {
			String t = p.trim();
			if (t.startsWith("(") && t.endsWith(")")) {
				t = t.substring(1, t.length() - 1);
			}
			if (t.length() > 0) {
				list.add(t);
			}
		}
		return list;
	}

	static TableInfo tableInfo(Connection c, String schema, String name) throws SQLException {
		TableInfo t = new TableInfo();
		t.schema = schema;
		t.name = name;
		try (PreparedStatement ps = c.prepareStatement("SELECT ROW_COUNT_ESTIMATE FROM INFORMATION_SCHEMA.TABLES"
				+ " WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, name);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					t.rows = rs.getLong(1);
				}
			}
		}
		try (PreparedStatement ps = c.prepareStatement("SELECT TBSPACE FROM SYSCAT.TABLES WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, name);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next() && rs.getString(1) != null) {
					t.tablespace = rs.getString(1).trim();
				}
			}
		} catch (SQLException e) {
			// a database without the catalog views keeps the default table space
		}
		try (PreparedStatement ps = c.prepareStatement("SELECT COLUMN_NAME, DATA_TYPE, ORDINAL_POSITION,"
				+ " COALESCE(CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, 0), COALESCE(NUMERIC_SCALE, 0)"
				+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION")) {
			ps.setString(1, schema);
			ps.setString(2, name);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					t.columns.add(new String[] { rs.getString(1), rs.getString(2), Integer.toString(rs.getInt(3) - 1),
							Long.toString(Math.min(Integer.MAX_VALUE, rs.getLong(4))), Integer.toString(rs.getInt(5)) });
				}
			}
		}
		try (PreparedStatement ps = c.prepareStatement("SELECT I.INDEX_NAME, I.INDEX_TYPE_NAME,"
				+ " (SELECT COUNT(*) FROM INFORMATION_SCHEMA.INDEX_COLUMNS X WHERE X.INDEX_SCHEMA = I.INDEX_SCHEMA"
				+ " AND X.INDEX_NAME = I.INDEX_NAME) FROM INFORMATION_SCHEMA.INDEXES I"
				+ " WHERE I.TABLE_SCHEMA = ? AND I.TABLE_NAME = ? ORDER BY I.INDEX_NAME")) {
			ps.setString(1, schema);
			ps.setString(2, name);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String type = rs.getString(2);
					String rule = "PRIMARY KEY".equals(type) ? "P" : type != null && type.startsWith("UNIQUE") ? "U" : "D";
					t.indexes.add(new String[] { rs.getString(1), rule, Integer.toString(rs.getInt(3)) });
				}
			}
		}
		return t;
	}

	/** numbers the nodes in pre-order, parents before children */
	private static int number(Node n, int next) {
		n.number = next++;
		for (Node child : n.children) {
			next = number(child, next);
		}
		return next;
	}

	// ------------------------------------------------------------------ rows

	private static void insertInstance(Connection c, String user, Timestamp time, boolean snapshot, int queryOpt,
			Properties cfg) throws SQLException {
		String schema = quote(user);
		// The package name and schema, version, isolation CS, blocking and parallelism are fixed
		// values. Only the configuration figures come from the database's settings, whereas the
		// server records the environment the statement was explained in.
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + schema + ".EXPLAIN_INSTANCE"
				+ " (EXPLAIN_REQUESTER, EXPLAIN_TIME, SOURCE_NAME, SOURCE_SCHEMA, EXPLAIN_OPTION, SNAPSHOT_TAKEN,"
				+ " DB2_VERSION, SQL_TYPE, QUERYOPT, BLOCK, ISOLATION, BUFFPAGE, AVG_APPLS, SORTHEAP, LOCKLIST,"
				+ " MAXLOCKS, LOCKS_AVAIL, CPU_SPEED, REMARKS, DBHEAP, COMM_SPEED, PARALLELISM, DATAJOINER)"
				+ " VALUES (?, ?, ?, ?, 'P', ?, '06.01.0', 'D', ?, 'B', 'CS', ?, ?, ?, ?, ?, ?, ?, NULL, ?, ?, 'NO', 'N')")) {
			int locklist = intOf(cfg, "4");
			ps.setString(1, user);
			ps.setTimestamp(2, time);
			ps.setString(3, "SQLC2C07");
			ps.setString(4, "NULLID");
			ps.setString(5, snapshot ? "Y" : "N");
			ps.setInt(6, queryOpt);
			ps.setInt(7, intOf(cfg, "90"));
			ps.setInt(8, intOf(cfg, "47"));
			ps.setInt(9, intOf(cfg, "52"));
			ps.setInt(10, locklist);
			ps.setInt(11, intOf(cfg, "15"));
			// a lock takes 36 bytes of the lock list's 4 KB pages
			ps.setInt(12, locklist * 4096 / 36);
			ps.setDouble(13, 4.0e-7);
			ps.setInt(14, intOf(cfg, "58"));
			ps.setDouble(15, 100.0);
			ps.executeUpdate();
		}
	}

	private static void insertStatement(Connection c, String user, Timestamp time, String level, int queryNo,
			String queryTag, String text, double totalCost, byte[] snapshot) throws SQLException {
		// STMTNO, SECTNO and QUERY_DEGREE are always 1, and UPDATABLE and DELETABLE are always N,
		// whatever the statement is.
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + quote(user) + ".EXPLAIN_STATEMENT"
				+ " (EXPLAIN_REQUESTER, EXPLAIN_TIME, SOURCE_NAME, SOURCE_SCHEMA, EXPLAIN_LEVEL, STMTNO, SECTNO,"
				+ " QUERYNO, QUERYTAG, STATEMENT_TYPE, UPDATABLE, DELETABLE, TOTAL_COST, STATEMENT_TEXT, SNAPSHOT,"
				+ " QUERY_DEGREE) VALUES (?, ?, 'SQLC2C07', 'NULLID', ?, 1, 1, ?, ?, ?, 'N', 'N', ?, ?, ?, 1)")) {
			String kind = text.trim().split("\\s+")[0].toUpperCase();
			ps.setString(1, user);
			ps.setTimestamp(2, time);
			ps.setString(3, level);
			ps.setInt(4, queryNo);
			ps.setString(5, queryTag);
			ps.setString(6, kind.equals("INSERT") ? "I" : kind.equals("UPDATE") ? "U" : kind.equals("DELETE") ? "D" : "S");
			ps.setDouble(7, totalCost);
			ps.setString(8, text);
			ps.setBytes(9, snapshot);
			ps.executeUpdate();
		}
	}

	// ------------------------------------------------------------------ snapshot

	/** writes the little-endian fields the program's VEStream reads */
	static class Out {
		private final ByteArrayOutputStream b = new ByteArrayOutputStream();

		Out putInt(long v) {
			b.write((int) v & 0xff);
			b.write((int) (v >> 8) & 0xff);
			b.write((int) (v >> 16) & 0xff);
			b.write((int) (v >> 24) & 0xff);
			return this;
		}

		Out putChar(char c) {
			b.write(c);
			return this;
		}

		Out putBool(boolean v) {
			return putInt(v ? 1 : 0);
		}

		Out putBlock(byte[] block) {
			putInt(block.length);
			b.write(block, 0, block.length);
			return this;
		}

		Out putText(String s) {
			return putBlock((s == null ? "" : s).getBytes(StandardCharsets.UTF_8));
		}

		Out putNumber(double d) {
			return putText(number(d));
		}

		byte[] bytes() {
			return b.toByteArray();
		}
	}

	private static String number(double d) {
		return String.format(java.util.Locale.ROOT, "%.6g", Double.valueOf(d)).replaceAll("(\\.\\d*?)0+(e|$)", "$1$2")
				.replace(".e", "e").replaceAll("\\.$", "");
	}

	private static byte[] snapshotBytes(Connection c, Node root, Properties cfg, Timestamp time) throws SQLException {
		byte[] info = globalInfo(c, root, cfg);
		Out nodes = new Out();
		writeNodes(c, root, nodes, time);
		byte[] n = nodes.bytes();
		Out all = new Out().putInt(info.length);
		byte[] head = all.bytes();
		byte[] blob = new byte[head.length + info.length + n.length];
		System.arraycopy(head, 0, blob, 0, head.length);
		System.arraycopy(info, 0, blob, head.length, info.length);
		System.arraycopy(n, 0, blob, head.length + info.length, n.length);
		return blob;
	}

	/**
	 * The global information: machine class (U, a single node), query degree, database heap,
	 * communication speed, service mode, DataJoiner, then the table spaces, functions and buffer
	 * pools the plan refers to.
	 */
	private static byte[] globalInfo(Connection c, Node root, Properties cfg) throws SQLException {
		Out o = new Out();
		o.putInt(1);
		o.putText("U");
		o.putText("1");
		o.putText(Integer.toString(intOf(cfg, "58")));
		o.putText("100");
		o.putBool(false);
		o.putInt('N');
		List<String> spaces = new ArrayList<String>();
		collectTablespaces(c, root, spaces);
		Out ts = new Out();
		List<Integer> pools = new ArrayList<Integer>();
		for (String space : spaces) {
			try (PreparedStatement ps = c.prepareStatement("SELECT TBSPACETYPE, PREFETCHSIZE, EXTENTSIZE, OVERHEAD,"
					+ " TRANSFERRATE, BUFFERPOOLID FROM STANDIN.TABLESPACES WHERE TBSPACE = ?")) {
				ps.setString(1, space);
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						Out rec = new Out().putText(space).putChar(rs.getString(1).charAt(0)).putInt(rs.getInt(2))
								.putInt(rs.getInt(3)).putNumber(rs.getDouble(4)).putNumber(rs.getDouble(5));
						ts.putBlock(rec.bytes());
						if (!pools.contains(Integer.valueOf(rs.getInt(6)))) {
							pools.add(Integer.valueOf(rs.getInt(6)));
						}
					}
				}
			}
		}
		o.putBlock(ts.bytes());
		o.putBlock(new byte[0]);
		Out bp = new Out();
		for (Integer id : pools) {
			try (PreparedStatement ps = c.prepareStatement("SELECT BPNAME, NGNAME, NPAGES, PAGESIZE, ESTORE"
					+ " FROM STANDIN.BUFFERPOOLS WHERE BUFFERPOOLID = ?")) {
				ps.setInt(1, id.intValue());
				try (ResultSet rs = ps.executeQuery()) {
					if (rs.next()) {
						Out rec = new Out().putText(rs.getString(1)).putText(rs.getString(2)).putInt(id.intValue())
								.putInt(rs.getInt(4)).putInt(rs.getInt(3)).putInt("Y".equals(rs.getString(5)) ? 1 : 0);
						bp.putBlock(rec.bytes());
					}
				}
			}
		}
		o.putBlock(bp.bytes());
		return o.bytes();
	}

	private static void collectTablespaces(Connection c, Node n, List<String> spaces) throws SQLException {
		if (n.type == 'T') {
			String space = tableInfo(c, n.tableSchema, n.tableName).tablespace;
			if (!spaces.contains(space)) {
				spaces.add(space);
			}
		}
		for (Node child : n.children) {
			collectTablespaces(c, child, spaces);
		}
	}

	/** the node records, each a block: type, number, parent, name, no extra links, then its data */
	private static void writeNodes(Connection c, Node n, Out out, Timestamp time) throws SQLException {
		Out rec = new Out();
		rec.putChar(n.type);
		rec.putInt(n.number);
		rec.putInt(n.parent == null ? 0 : n.parent.number);
		rec.putText(n.name);
		rec.putInt(0);
		if (n.type == 'T') {
			TableInfo t = tableInfo(c, n.tableSchema, n.tableName);
			rec.putBlock(tableData(t));
			rec.putBlock(columnData(t));
			rec.putBlock(indexData(t, time));
		} else if (n.type == 'I') {
			rec.putText(n.tableName);
			rec.putText(n.tableSchema);
		} else {
			rec.putBlock(costs(n));
			rec.putBlock(properties(n));
			rec.putBlock(longInfo(n));
		}
		out.putBlock(rec.bytes());
		for (Node child : n.children) {
			writeNodes(c, child, out, time);
		}
	}

	/** total, CPU, I/O, first row, communication and first communication costs, re-scan and remote costs */
	private static byte[] costs(Node n) {
		Out o = new Out();
		o.putNumber(n.total).putNumber(n.cpu).putNumber(n.io).putNumber(n.total / Math.max(1, n.card));
		o.putNumber(0).putNumber(0);
		o.putNumber(n.total).putNumber(n.cpu).putNumber(n.io);
		o.putNumber(0).putNumber(0);
		return o.bytes();
	}

	/** cardinality, buffer pool pages, maximum cardinality, four flags, partition map, then empty lists */
	private static byte[] properties(Node n) {
		Out o = new Out();
		o.putNumber(n.card).putNumber(Math.max(1, n.io)).putNumber(n.card);
		o.putBool(true).putBool(false).putBool(false).putBool(false);
		o.putInt(0);
		List<String> tables = new ArrayList<String>();
		if (n.tableName.length() > 0) {
			tables.add(n.tableSchema + "." + n.tableName);
		}
		o.putInt(tables.size());
		for (String t : tables) {
			o.putText(t);
		}
		o.putInt(n.columns.size());
		for (String col : n.columns) {
			o.putText(col);
		}
		o.putInt(0); // order columns
		o.putInt(n.predicates.size());
		for (int i = 0; i < n.predicates.size(); i++) {
			o.putBlock(new Out().putInt(i + 1).putText(n.predicates.get(i).contains("=") ? "0.04" : "0.33")
					.putText(n.predicates.get(i)).bytes());
		}
		o.putInt(0); // correlations
		o.putInt(0); // dependencies
		o.putInt(0); // key properties
		o.putInt(0); // buffer pools used
		return o.bytes();
	}

	/** a predicate list: count, then number, selectivity and text of each */
	private static void predicateList(Out o, List<String> predicates) {
		o.putInt(predicates.size());
		for (int i = 0; i < predicates.size(); i++) {
			String p = predicates.get(i);
			o.putBlock(new Out().putInt(i + 1).putText(p.contains("=") ? "0.04" : "0.33").putText(p).bytes());
		}
	}

	/** the operator's own information, for the operators the stand-in gives details of */
	private static byte[] longInfo(Node n) {
		Out o = new Out();
		String table = n.tableSchema + "." + n.tableName;
		if (n.name.equals("TBSCAN")) {
			o.putText("sobt").putText(table).putBool(true);
			o.putInt(4).putInt(-1).putInt(0).putInt(-1).putInt(0).putInt(0).putInt(0);
			o.putBool(false).putBool(false);
			o.putInt(n.columns.size());
			for (String col : n.columns) {
				o.putText(col);
			}
			predicateList(o, new ArrayList<String>());
			predicateList(o, n.predicates);
		} else if (n.name.equals("FETCH")) {
			o.putText(table);
			o.putInt(4).putInt(-1).putInt(0).putInt(-1);
			o.putInt(n.columns.size());
			for (String col : n.columns) {
				o.putText(col);
			}
			predicateList(o, new ArrayList<String>());
			predicateList(o, new ArrayList<String>());
		} else if (n.name.equals("FILTER")) {
			predicateList(o, n.predicates);
		} else if (n.name.equals("INSERT") || n.name.equals("UPDATE") || n.name.equals("DELETE")) {
			o.putText(table);
		}
		return o.bytes();
	}

	/**
	 * Table fields: name, creator, create and statistics time, the three table spaces, pages,
	 * pages in use, cardinality, columns, overflow records and the volatile flag.
	 */
	private static byte[] tableData(TableInfo t) {
		Out o = new Out();
		o.putText(t.name).putText(t.schema).putText("").putText("").putText(t.tablespace).putText("").putText("");
		// Pages are estimated as one per 50 rows, with a minimum of 1, and the create and
		// statistics times are left empty. The server takes these from the catalog's NPAGES,
		// FPAGES, CREATE_TIME and STATS_TIME.
		long pages = Math.max(1, t.rows / 50);
		o.putInt(pages).putInt(pages).putInt(t.rows).putInt(t.columns.size()).putInt(0);
		o.putChar(' ');
		return o.bytes();
	}

	/** per column a block with the column record and its (empty) distribution */
	private static byte[] columnData(TableInfo t) {
		Out o = new Out();
		for (String[] col : t.columns) {
			Out rec = new Out();
			rec.putText(col[0]).putInt(-1).putInt(Integer.parseInt(col[2])).putText("SYSIBM").putText(col[1])
					.putInt(Long.parseLong(col[3])).putInt(Integer.parseInt(col[4])).putInt(-1).putInt(-1).putInt(-1)
					.putText("").putText("").putInt(0);
			Out entry = new Out().putBlock(rec.bytes()).putInt(0);
			o.putBlock(entry.bytes());
		}
		return o.bytes();
	}

	/** per index a block: names, times, statistics not collected (-1), rule, columns */
	private static byte[] indexData(TableInfo t, Timestamp time) {
		Out o = new Out();
		for (String[] ix : t.indexes) {
			Out rec = new Out();
			rec.putText(ix[0]).putText(t.schema).putText(time.toString()).putText("").putText("");
			rec.putInt(-1).putText("-1").putInt(-1).putInt(-1);
			rec.putInt(-1).putInt(-1).putInt(-1).putInt(-1).putInt(-1);
			rec.putChar(ix[1].charAt(0)).putInt(Integer.parseInt(ix[2])).putChar('N').putInt(-1);
			rec.putInt(1).putInt(0);
			o.putBlock(rec.bytes());
		}
		return o.bytes();
	}
}
