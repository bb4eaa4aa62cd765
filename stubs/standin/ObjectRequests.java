/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests of the jobs on a database's
 * objects (package calbefen):
 *
 *   20-24      the server's file system: files and directories of a path, file and drive
 *              attributes, the drives (the machine's own; one root "/")
 *   120, 121   the text of a file of that file system saved and loaded
 *   40-43      a table space's query data, statistics, both, and its containers
 *   130-135    run statistics, load, import, export, reorg and quiesce of a table
 *   138, 139   the export and import halves of copying a table (through WEBCPTAB.IXF in the
 *              data folder)
 *   400        the users (0) or groups (1) of the system: the users that may log on, and the
 *              groups of groups.properties in the data folder (name=member,member)
 *   410        the table spaces and containers of a database, for a restore
 *
 * The table requests come over the database connection they are about (request 460 made it) and
 * work on its H2 database; the files they read and write are server files (ServerFiles, formats
 * in TableFiles). Each handler writes the fields its request's unloadReplyMessage reads.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * Serves the object requests from H2 tables, catalog views and java.io files, so several utilities
 * only approximate DB2 in this stub: page counts are estimated from row counts and column lengths
 * rather than read from storage, reorg moves no rows, and many load and import options are read
 * and then dropped.
 */
public class ObjectRequests implements RequestPart {

	/** the table space states of the quiesce modes (share, intent to update, exclusive) */
	private static final int QUIESCED_SHARE = 0x1, QUIESCED_UPDATE = 0x2, QUIESCED_EXCLUSIVE = 0x4;

	/** SQL3107W: the utility completed with warnings */
	private static final int WARNINGS = 3107;

	public void register(StandInHost host) {
		ServerFiles.setFolder(host.getState().getFolder());
		host.register(20, ObjectRequests::fileList);
		host.register(21, ObjectRequests::fileAttributes);
		host.register(22, ObjectRequests::directoryList);
		host.register(23, ObjectRequests::driveList);
		host.register(24, ObjectRequests::driveAttributes);
		host.register(120, ObjectRequests::fileSave);
		host.register(121, ObjectRequests::fileLoad);
		host.register(40, ObjectRequests::tablespaceQuery);
		host.register(41, ObjectRequests::tablespaceStatistics);
		host.register(42, ObjectRequests::tablespaceQueryAndStatistics);
		host.register(43, ObjectRequests::tablespaceContainers);
		host.register(130, ObjectRequests::runStatistics);
		host.register(131, ObjectRequests::load);
		host.register(132, ObjectRequests::importTable);
		host.register(133, ObjectRequests::export);
		host.register(134, ObjectRequests::reorg);
		host.register(135, ObjectRequests::quiesce);
		host.register(138, ObjectRequests::copyExport);
		host.register(139, ObjectRequests::copyImport);
		host.register(400, ObjectRequests::usersAndGroups);
		host.register(410, ObjectRequests::restoreTablespaces);
	}

	/** reads the parameters of a request in order */
	private static final class Params {
		private final Request r;
		private int i;

		Params(Request r) {
			this.r = r;
		}

		String text() throws StandInException {
			return r.text(i++);
		}

		int integer() throws StandInException {
			return r.integer(i++);
		}

		boolean bool() throws StandInException {
			Object o = r.param(i++);
			return o instanceof Boolean ? ((Boolean) o).booleanValue() : o instanceof Number && ((Number) o).intValue() != 0;
		}

		List<String> texts(int n) throws StandInException {
			List<String> out = new ArrayList<String>();
			for (int k = 0; k < n; k++) {
				out.add(text());
			}
			return out;
		}
	}

	// ------------------------------------------------------------------ file system (20-24)

	/** 20: path with a file pattern; API rc, count, the names of the files */
	private static void fileList(Request r, Session s, DB2Message reply) throws StandInException {
		list(r.text(0), false, reply);
	}

	/** 22: path with a pattern; API rc, count, the names of the directories */
	private static void directoryList(Request r, Session s, DB2Message reply) throws StandInException {
		list(r.text(0), true, reply);
	}

	private static void list(String pathAndPattern, boolean directories, DB2Message reply) {
		int slash = pathAndPattern.lastIndexOf('/');
		String dir = slash >= 0 ? pathAndPattern.substring(0, slash + 1) : "";
		String pattern = slash >= 0 ? pathAndPattern.substring(slash + 1) : pathAndPattern;
		File[] files = ServerFiles.file(dir.length() == 0 ? "." : dir).listFiles();
		List<String> names = new ArrayList<String>();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory() == directories && matches(f.getName(), pattern)) {
					names.add(f.getName());
				}
			}
		}
		Collections.sort(names);
		reply.addParam(files == null ? 2 : 0);
		if (files != null) {
			reply.addParam(names.size());
			for (String name : names) {
				reply.addParam(name);
			}
		}
	}

	/** a file name against a pattern of * and ? */
	static boolean matches(String name, String pattern) {
		if (pattern.length() == 0 || pattern.equals("*") || pattern.equals("*.*")) {
			return true;
		}
		StringBuilder regex = new StringBuilder();
		for (char ch : pattern.toCharArray()) {
			regex.append(ch == '*' ? ".*" : ch == '?' ? "." : java.util.regex.Pattern.quote(String.valueOf(ch)));
		}
		return name.matches(regex.toString());
	}

	/** 21: path; API rc, name, type (1 directory, 0 file), size, year, month, day, hour, minute, second */
	private static void fileAttributes(Request r, Session s, DB2Message reply) throws StandInException {
		File f = ServerFiles.file(r.text(0));
		if (!f.exists()) {
			reply.addParam(2);
			return;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(f.lastModified());
		reply.addParam(0);
		reply.addParam(f.getName());
		reply.addParam(f.isDirectory() ? 1 : 0);
		reply.addParam((int) Math.min(Integer.MAX_VALUE, f.length()));
		reply.addParam(c.get(Calendar.YEAR));
		reply.addParam(c.get(Calendar.MONTH) + 1);
		reply.addParam(c.get(Calendar.DAY_OF_MONTH));
		reply.addParam(c.get(Calendar.HOUR_OF_DAY));
		reply.addParam(c.get(Calendar.MINUTE));
		reply.addParam(c.get(Calendar.SECOND));
	}

	/** 23: full details (1) or not; API rc, count, 1 (a UNIX file system), the details flag, the drives */
	private static void driveList(Request r, Session s, DB2Message reply) throws StandInException {
		int details = r.integer(0);
		reply.addParam(0);
		reply.addParam(1);
		reply.addParam(1);
		reply.addParam(details);
		reply.addParam("/");
		if (details == 1) {
			addDrive(new File("/"), reply);
		}
	}

	/** 24: drive; API rc, device type (3 fixed disk), total and free megabytes */
	private static void driveAttributes(Request r, Session s, DB2Message reply) throws StandInException {
		reply.addParam(0);
		addDrive(ServerFiles.file(r.text(0)), reply);
	}

	private static void addDrive(File root, DB2Message reply) {
		reply.addParam(3);
		reply.addParam((int) Math.min(Integer.MAX_VALUE, root.getTotalSpace() >> 20));
		reply.addParam((int) Math.min(Integer.MAX_VALUE, root.getUsableSpace() >> 20));
	}

	// ------------------------------------------------------------------ file text (120, 121)

	/** the most characters a load gives; a longer file is cut there */
	private static final int LOAD_LIMIT = 1000000;

	/** 120: mode (1 save, 2 replace: both write the file), file name, text; API rc */
	private static void fileSave(Request r, Session s, DB2Message reply) throws StandInException {
		try {
			Files.write(ServerFiles.file(r.text(1)).toPath(), r.text(2).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
		reply.addParam(0);
	}

	/** 121: file name; API rc (2 when it can't be read), the text, 1 when it was cut at LOAD_LIMIT or 0 */
	private static void fileLoad(Request r, Session s, DB2Message reply) throws StandInException {
		String text;
		try {
			text = new String(Files.readAllBytes(ServerFiles.file(r.text(0)).toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			reply.addParam(2);
			return;
		}
		reply.addParam(0);
		reply.addParam(text.length() > LOAD_LIMIT ? text.substring(0, LOAD_LIMIT) : text);
		reply.addParam(text.length() > LOAD_LIMIT ? 1 : 0);
	}

	// ------------------------------------------------------------------ table spaces (40-43)

	/** 40: table space id; run code, the query data */
	private static void tablespaceQuery(Request r, Session s, DB2Message reply) throws StandInException {
		try (Connection c = open(s)) {
			reply.addParam(0);
			queryData(c, r.integer(0), reply);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** 41: table space id; run code, the statistics */
	private static void tablespaceStatistics(Request r, Session s, DB2Message reply) throws StandInException {
		try (Connection c = open(s)) {
			reply.addParam(0);
			statistics(c, r.integer(0), reply);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** 42: table space id; run code, the query data, the statistics */
	private static void tablespaceQueryAndStatistics(Request r, Session s, DB2Message reply) throws StandInException {
		try (Connection c = open(s)) {
			reply.addParam(0);
			queryData(c, r.integer(0), reply);
			statistics(c, r.integer(0), reply);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** 43: table space id; run code, count, per container its id, 1, table space id, name length, name, under the database directory, type, total and usable pages, 1 (accessible) */
	private static void tablespaceContainers(Request r, Session s, DB2Message reply) throws StandInException {
		int id = r.integer(0);
		try (Connection c = open(s);
				PreparedStatement ps = c.prepareStatement("SELECT C.CONTAINERID, C.NAME, C.TYPE, C.PAGES, T.EXTENTSIZE, "
						+ "T.TBSPACETYPE FROM STANDIN.CONTAINERS C JOIN STANDIN.TABLESPACES T ON T.TBSPACEID = C.TBSPACEID "
						+ "WHERE C.TBSPACEID = ? ORDER BY C.CONTAINERID")) {
			ps.setInt(1, id);
			List<Object[]> rows = new ArrayList<Object[]>();
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					rows.add(new Object[] { Integer.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3),
							Integer.valueOf(rs.getInt(4)), Integer.valueOf(rs.getInt(5)), rs.getString(6) });
				}
			}
			int used = usedPages(c, id);
			reply.addParam(0);
			reply.addParam(rows.size());
			for (Object[] row : rows) {
				String name = (String) row[1];
				String type = (String) row[2];
				int pages = ((Integer) row[3]).intValue();
				boolean sms = "S".equals(row[5]);
				int total = sms ? used / Math.max(1, rows.size()) : pages;
				reply.addParam(((Integer) row[0]).intValue());
				reply.addParam(1);
				reply.addParam(id);
				reply.addParam(name.length());
				reply.addParam(name);
				reply.addParam(new File(name).isAbsolute() ? 0 : 1);
				reply.addParam(type.equals("P") ? 0 : type.equals("D") ? 1 : 2);
				reply.addParam(total);
				reply.addParam(sms ? total : Math.max(0, total - ((Integer) row[4]).intValue()));
				// Every container is reported accessible (1) in this stub, whatever becomes of its
				// path, whereas DB2 reports whether the container can actually be reached.
				reply.addParam(1);
			}
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** the query data: id, 0, name, total and usable pages, flags, page size, extent and prefetch size, containers, state, time */
	private static void queryData(Connection c, int id, DB2Message reply) throws SQLException, StandInException {
		try (PreparedStatement ps = c.prepareStatement("SELECT TBSPACE, TBSPACETYPE, DATATYPE, PAGESIZE, EXTENTSIZE, "
				+ "PREFETCHSIZE, CREATE_TIME, (SELECT COUNT(*) FROM STANDIN.CONTAINERS C WHERE C.TBSPACEID = T.TBSPACEID) "
				+ "FROM STANDIN.TABLESPACES T WHERE TBSPACEID = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					throw new StandInException(-204, "42704", "SQL0204N The table space " + id + " is an undefined name.");
				}
				int[] pages = pages(c, id);
				String type = rs.getString(2);
				String data = rs.getString(3);
				int flags = (type.equals("S") ? 0x1 : 0x2) | (data.equals("L") ? 0x20 : 0)
						| (data.equals("T") || data.equals("U") ? 0x10 : 0);
				reply.addParam(id);
				reply.addParam(0);
				reply.addParam(rs.getString(1));
				reply.addParam(pages[0]);
				reply.addParam(pages[1]);
				reply.addParam(flags);
				reply.addParam(rs.getInt(4));
				reply.addParam(rs.getInt(5));
				reply.addParam(rs.getInt(6));
				reply.addParam(rs.getInt(8));
				reply.addParam(quiesceState(c, rs.getString(1)));
				java.sql.Timestamp time = rs.getTimestamp(7);
				reply.addParam(time == null ? "" : new SimpleDateFormat("yyyyMMddHHmmss").format(time));
			}
		}
	}

	/** the statistics: total, usable, used and free pages, high water mark */
	private static void statistics(Connection c, int id, DB2Message reply) throws SQLException {
		int[] pages = pages(c, id);
		int used = Math.min(usedPages(c, id), pages[1]);
		reply.addParam(pages[0]);
		reply.addParam(pages[1]);
		reply.addParam(used);
		reply.addParam(pages[1] - used);
		// The high water mark is given as the used pages, so it never lies above them here; in DB2
		// it can stay higher than the used pages after pages are freed, for example after rows are
		// deleted.
		reply.addParam(used);
	}

	/**
	 * The total and usable pages of a table space: a system managed one has what its tables use,
	 * a database managed one its containers, less one extent each.
	 */
	private static int[] pages(Connection c, int id) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT T.TBSPACETYPE, T.EXTENTSIZE, COALESCE(SUM(C.PAGES), 0), "
				+ "COUNT(C.CONTAINERID) FROM STANDIN.TABLESPACES T LEFT JOIN STANDIN.CONTAINERS C ON C.TBSPACEID = T.TBSPACEID "
				+ "WHERE T.TBSPACEID = ? GROUP BY T.TBSPACETYPE, T.EXTENTSIZE")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return new int[] { 0, 0 };
				}
				if (rs.getString(1).equals("S")) {
					int used = usedPages(c, id);
					return new int[] { used, used };
				}
				int total = rs.getInt(3);
				return new int[] { total, Math.max(0, total - rs.getInt(2) * rs.getInt(4)) };
			}
		}
	}

	/** the pages the tables of a table space use (their NPAGES, or what their rows take) */
	private static int usedPages(Connection c, int id) throws SQLException {
		String name;
		int pageSize;
		try (PreparedStatement ps = c.prepareStatement("SELECT TBSPACE, PAGESIZE FROM STANDIN.TABLESPACES WHERE TBSPACEID = ?")) {
			ps.setInt(1, id);
			try (ResultSet rs = ps.executeQuery()) {
				if (!rs.next()) {
					return 0;
				}
				name = rs.getString(1);
				pageSize = rs.getInt(2);
			}
		}
		int used = 0;
		try (PreparedStatement ps = c.prepareStatement("SELECT TABSCHEMA, TABNAME FROM SYSCAT.TABLES WHERE TYPE = 'T' "
				+ "AND TBSPACE = ?")) {
			ps.setString(1, name);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					used += tablePages(c, rs.getString(1), rs.getString(2), pageSize);
				}
			}
		}
		return used;
	}

	/** the pages a table's rows take: rows times their length, over the page size */
	private static int tablePages(Connection c, String schema, String table, int pageSize) throws SQLException {
		long rows = count(c, schema, table);
		int length = 0;
		try (PreparedStatement ps = c.prepareStatement("SELECT SUM(LEAST(LENGTH, 4000)) FROM SYSCAT.COLUMNS "
				+ "WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, schema);
			ps.setString(2, table);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					length = rs.getInt(1);
				}
			}
		}
		// Pages are estimated in this stub, not counted: with 4096-byte pages each page is taken
		// to hold 3996 bytes of rows, so 1000 rows of 50 bytes give (50000 + 3995) / 3996 = 13
		// pages, while DB2 reports the pages the table actually occupies.
		return (int) Math.max(1, (rows * Math.max(1, length) + pageSize - 101) / (pageSize - 100));
	}

	private static long count(Connection c, String schema, String table) throws SQLException {
		try (Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + Db2Dialect.quote(schema) + "."
						+ Db2Dialect.quote(table))) {
			rs.next();
			return rs.getLong(1);
		}
	}

	private static int quiesceState(Connection c, String tablespace) throws SQLException {
		int state = 0;
		try (PreparedStatement ps = c.prepareStatement("SELECT STATE FROM STANDIN.QUIESCERS WHERE TBSPACE = ?")) {
			ps.setString(1, tablespace);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					String m = rs.getString(1);
					state |= m.equals("S") ? QUIESCED_SHARE : m.equals("U") ? QUIESCED_UPDATE : QUIESCED_EXCLUSIVE;
				}
			}
		}
		return state;
	}

	// ------------------------------------------------------------------ table utilities

	/** 130: table, table statistics (0 none, 1, 2 with distribution), index statistics (0 none, 1, 2 detailed), share */
	private static void runStatistics(Request r, Session s, DB2Message reply) throws StandInException {
		Params p = new Params(r);
		String table = p.text();
		int tableStats = p.integer();
		int indexStats = p.integer();
		try (Connection c = open(s)) {
			// Only CARD, NPAGES, FPAGES and OVERFLOW and, for indexes, the leaf, level and key
			// counts are written; tableStats is passed on but never used and the share option is
			// never read, so asking for distribution statistics collects nothing more, unlike
			// DB2's RUNSTATS WITH DISTRIBUTION, which also gathers frequent values and quantiles.
			collectStatistics(c, table, tableStats, indexStats);
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/**
	 * Counts a table's rows and pages (and its indexes' keys) into its catalog statistics.
	 */
	static void collectStatistics(Connection c, String table, int tableStats, int indexStats) throws SQLException {
		String[] sn = Db2Dialect.schemaAndName(c, table);
		requireTable(c, sn);
		long rows = count(c, sn[0], sn[1]);
		int pages = tablePages(c, sn[0], sn[1], pageSizeOf(c, sn));
		Db2Dialect.setAttribute(c, qualified(sn), "CARD", Long.toString(rows));
		Db2Dialect.setAttribute(c, qualified(sn), "NPAGES", Integer.toString(pages));
		Db2Dialect.setAttribute(c, qualified(sn), "FPAGES", Integer.toString(pages));
		Db2Dialect.setAttribute(c, qualified(sn), "OVERFLOW", "0");
		try (PreparedStatement ps = c.prepareStatement(
				"UPDATE STANDIN.TABLEATTRS SET STATS_TIME = CURRENT_TIMESTAMP WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			ps.executeUpdate();
		}
		if (indexStats <= 0) {
			return;
		}
		List<String[]> indexes = new ArrayList<String[]>();
		try (PreparedStatement ps = c.prepareStatement("SELECT INDSCHEMA, INDNAME, COLNAMES FROM SYSCAT.INDEXES "
				+ "WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			try (ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					indexes.add(new String[] { rs.getString(1), rs.getString(2), rs.getString(3) });
				}
			}
		}
		for (String[] index : indexes) {
			List<String> columns = new ArrayList<String>();
			for (String col : index[2].split("[+-]")) {
				if (col.length() > 0) {
					columns.add(Db2Dialect.quote(col));
				}
			}
			long first = distinct(c, sn, columns.subList(0, 1));
			long full = distinct(c, sn, columns);
			// Leaf pages are a fixed guess of one per 200 rows plus one, and levels are only 1 or
			// 2: 450 rows give 450 / 200 + 1 = 3 leaves and so 2 levels, whereas DB2's RUNSTATS
			// reads these figures from the index itself.
			int leaf = (int) Math.max(1, rows / 200 + 1);
			try (PreparedStatement ps = c.prepareStatement("MERGE INTO STANDIN.INDEXSTATS (INDSCHEMA, INDNAME, NLEAF, "
					+ "NLEVELS, FIRSTKEYCARD, FULLKEYCARD, STATS_TIME) KEY (INDSCHEMA, INDNAME) VALUES (?, ?, ?, ?, ?, ?, "
					+ "CURRENT_TIMESTAMP)")) {
				ps.setString(1, index[0]);
				ps.setString(2, index[1]);
				ps.setInt(3, leaf);
				ps.setInt(4, leaf > 1 ? 2 : 1);
				ps.setLong(5, first);
				ps.setLong(6, full);
				ps.executeUpdate();
			}
		}
	}

	private static long distinct(Connection c, String[] sn, List<String> columns) throws SQLException {
		if (columns.isEmpty()) {
			return 0;
		}
		String cols = String.join(", ", columns);
		try (Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM (SELECT DISTINCT " + cols + " FROM " + qualified(sn) + ")")) {
			rs.next();
			return rs.getLong(1);
		}
	}

	/** 134: table, index to order by, temporary table space; the table no longer overflows */
	private static void reorg(Request r, Session s, DB2Message reply) throws StandInException {
		Params p = new Params(r);
		String table = p.text();
		String index = p.text().trim();
		String temp = p.text().trim();
		try (Connection c = open(s)) {
			String[] sn = Db2Dialect.schemaAndName(c, table);
			requireTable(c, sn);
			if (index.length() > 0) {
				String[] in = Db2Dialect.schemaAndName(c, index);
				try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM SYSCAT.INDEXES WHERE INDSCHEMA = ? AND "
						+ "INDNAME = ? AND TABSCHEMA = ? AND TABNAME = ?")) {
					ps.setString(1, in[0]);
					ps.setString(2, in[1]);
					ps.setString(3, sn[0]);
					ps.setString(4, sn[1]);
					try (ResultSet rs = ps.executeQuery()) {
						if (!rs.next()) {
							throw new StandInException(-2218, "42704", "SQL2218N The index " + index
									+ " is not an index of table " + table + ".");
						}
					}
				}
			}
			if (temp.length() > 0) {
				try (PreparedStatement ps = c.prepareStatement("SELECT DATATYPE FROM STANDIN.TABLESPACES WHERE TBSPACE = ?")) {
					ps.setString(1, Db2Dialect.ident(temp));
					try (ResultSet rs = ps.executeQuery()) {
						if (!rs.next() || !rs.getString(1).equals("T")) {
							throw new StandInException(-2217, "42838", "SQL2217N The page size of the system temporary "
									+ "table space " + temp + " used by the REORG utility does not match.");
						}
					}
				}
			}
			// Reorg only resets OVERFLOW to 0 in this stub. Rows are not rewritten or put in the
			// order of the named index, and the temporary table space is only checked; DB2's REORG
			// rebuilds the table's data.
			Db2Dialect.setAttribute(c, qualified(sn), "OVERFLOW", "0");
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** 135: table, mode (S share, U intent to update, E exclusive, R reset) */
	private static void quiesce(Request r, Session s, DB2Message reply) throws StandInException {
		Params p = new Params(r);
		String table = p.text();
		String mode = p.text().trim();
		try (Connection c = open(s)) {
			String[] sn = Db2Dialect.schemaAndName(c, table);
			requireTable(c, sn);
			for (String space : tablespacesOf(c, sn)) {
				try (PreparedStatement ps = c.prepareStatement("DELETE FROM STANDIN.QUIESCERS WHERE TBSPACE = ? "
						+ "AND TABSCHEMA = ? AND TABNAME = ?")) {
					ps.setString(1, space);
					ps.setString(2, sn[0]);
					ps.setString(3, sn[1]);
					ps.executeUpdate();
				}
				if (mode.equals("R")) {
					continue;
				}
				try (PreparedStatement ps = c.prepareStatement("SELECT TABSCHEMA, TABNAME, STATE FROM STANDIN.QUIESCERS "
						+ "WHERE TBSPACE = ?")) {
					ps.setString(1, space);
					try (ResultSet rs = ps.executeQuery()) {
						if (rs.next() && (mode.equals("E") || rs.getString(3).equals("E"))) {
							throw new StandInException(-3805, "01004", "SQL3805N The table space " + space
									+ " is already quiesced by table " + rs.getString(1) + "." + rs.getString(2) + ".");
						}
					}
				}
				try (PreparedStatement ps = c.prepareStatement("INSERT INTO STANDIN.QUIESCERS (TBSPACE, TABSCHEMA, TABNAME, "
						+ "STATE) VALUES (?, ?, ?, ?)")) {
					ps.setString(1, space);
					ps.setString(2, sn[0]);
					ps.setString(3, sn[1]);
					ps.setString(4, mode);
					ps.executeUpdate();
				}
			}
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	/** the table spaces a table is in */
	private static List<String> tablespacesOf(Connection c, String[] sn) throws SQLException {
		List<String> out = new ArrayList<String>();
		try (PreparedStatement ps = c.prepareStatement("SELECT TBSPACE, INDEX_TBSPACE, LONG_TBSPACE FROM SYSCAT.TABLES "
				+ "WHERE TABSCHEMA = ? AND TABNAME = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			try (ResultSet rs = ps.executeQuery()) {
				if (rs.next()) {
					for (int i = 1; i <= 3; i++) {
						String space = rs.getString(i);
						if (space != null && !out.contains(space)) {
							out.add(space);
						}
					}
				}
			}
		}
		return out;
	}

	/**
	 * 133: call type, data file, LOB paths, LOB files, file type, column method, column names,
	 * select statement, file type modifiers, message file; 0 or 3107, the rows exported
	 */
	private static void export(Request r, Session s, DB2Message reply) throws StandInException {
		Params p = new Params(r);
		p.text();
		String dataFile = p.text().trim();
		List<String> lobPaths = p.texts(p.integer());
		List<String> lobFiles = p.texts(p.integer());
		String type = p.text().trim();
		String method = p.text().trim();
		List<String> names = p.texts(p.integer());
		String select = p.text();
		String modifiers = p.text();
		String msgFile = p.text();
		try (Connection c = open(s); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(select)) {
			int rows = TableFiles.write(method.equals("N") && !names.isEmpty() ? renamed(rs, names) : rs,
					ServerFiles.file(dataFile), type.equals("D") || type.equals("W") ? type : "I", modifiers, lobPaths, lobFiles);
			TableFiles.messages(msgFile, Arrays.asList("SQL3104N The Export utility is beginning to export data to file \""
					+ dataFile + "\".", "SQL3105N The Export utility has finished exporting \"" + rows + "\" rows."));
			reply.addParam(0);
			reply.addParam(rows);
		} catch (SQLException e) {
			throw failure(e);
		} catch (IOException e) {
			throw new StandInException(-3001, "58030", "SQL3001C An I/O error occurred while opening the output file: "
					+ e.getMessage());
		}
	}

	/** the rows of a query under other column names (METHOD N) */
	private static ResultSet renamed(ResultSet rs, final List<String> names) {
		return (ResultSet) java.lang.reflect.Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
				new Class[] { ResultSet.class }, (proxy, m, args) -> {
					Object o = m.invoke(rs, args);
					if (m.getName().equals("getMetaData")) {
						final java.sql.ResultSetMetaData md = (java.sql.ResultSetMetaData) o;
						return java.lang.reflect.Proxy.newProxyInstance(ResultSet.class.getClassLoader(),
								new Class[] { java.sql.ResultSetMetaData.class }, (p2, m2, a2) -> {
									if (m2.getName().equals("getColumnLabel") && ((Integer) a2[0]).intValue() <= names.size()) {
										return names.get(((Integer) a2[0]).intValue() - 1);
									}
									return m2.invoke(md, a2);
								});
					}
					return o;
				});
	}

	/**
	 * 132: call type, data file, LOB paths, file type, column method, columns (per method),
	 * action (INSERT | INSERT_UPDATE | REPLACE | CREATE | REPLACE_CREATE INTO table [(cols)]
	 * [IN ts ...]), file type modifiers, message file, commit count, restart count; 0 or 3107 and
	 * the rows read, skipped, inserted, rejected, updated (deleted) and committed
	 */
	private static void importTable(Request r, Session s, DB2Message reply) throws StandInException {
		Params p = new Params(r);
		p.text();
		String dataFile = p.text().trim();
		List<String> lobPaths = p.texts(p.integer());
		String type = p.text().trim();
		String method = p.text().trim();
		Layout layout = layout(p, method);
		String action = p.text();
		String modifiers = p.text();
		String msgFile = p.text();
		// The commit count is read and dropped here: no commit is made after every so many rows,
		// and the committed count in the reply is simply the inserted count. DB2's IMPORT commits
		// at that interval.
		p.integer();
		int restart = p.integer();
		try (Connection c = open(s)) {
			int[] counts = move(c, dataFile, type, method, layout, action, modifiers, lobPaths, restart, null);
			finish(reply, counts, msgFile, "Import");
		} catch (SQLException e) {
			throw failure(e);
		} catch (IOException e) {
			throw new StandInException(-3025, "58030", "SQL3025N A parameter specifying a filename or path is not "
					+ "valid: " + e.getMessage());
		}
	}

	/**
	 * 131: remote load, call type, files, LOB paths, file type, column method, columns (per
	 * method), mode and action (INSERT | REPLACE | RESTART | TERMINATE INTO table [(cols)] [FOR
	 * EXCEPTION table]), file type modifiers, message file, remote file, save, restart, row and
	 * warning counts, buffers, hold quiesce, restart phase, statistics, nonrecoverable,
	 * parallelism, indexing mode, temporary directories, copy; 0 or 3107 and the rows read,
	 * skipped, loaded, rejected, deleted and committed
	 */
	private static void load(Request r, Session s, DB2Message reply) throws StandInException {
		Params p = new Params(r);
		p.bool();
		p.text();
		List<String> files = p.texts(p.integer());
		List<String> lobPaths = p.texts(p.integer());
		String type = p.text().trim();
		String method = p.text().trim();
		Layout layout = layout(p, method);
		String modeAndAction = p.text().trim();
		String modifiers = p.text();
		String msgFile = p.text();
		// The remote file, save count, warning count, buffer counts and restart phase are read
		// only to step past them and change nothing in this stub. Nonrecoverable, parallelism,
		// indexing mode, temporary directories and copy are never read at all, though in DB2's
		// LOAD they govern recovery, speed and index building.
		p.text();
		p.integer();
		int restart = p.integer();
		int rowCount = p.integer();
		p.integer();
		p.integer();
		p.integer();
		String holdQuiesce = p.text();
		p.text();
		String stats = p.text();
		try (Connection c = open(s)) {
			String mode = modeAndAction.split("\\s+")[0].toUpperCase(Locale.ROOT);
			String action = modeAndAction.substring(mode.length()).trim();
			int[] counts = new int[6];
			// Only INSERT and REPLACE move rows here; a RESTART or TERMINATE load reads no file
			// and replies with zero counts, whereas DB2 resumes or ends an interrupted load.
			// Statistics and hold quiesce below still run for the named table either way.
			if (mode.equals("INSERT") || mode.equals("REPLACE")) {
				for (String file : files) {
					int[] one = move(c, file, type, method, layout, mode + " " + action, modifiers, lobPaths, restart,
							rowCount > 0 ? Integer.valueOf(rowCount) : null);
					for (int k = 0; k < 6; k++) {
						counts[k] += one[k];
					}
					mode = "INSERT";
				}
			}
			String[] sn = Db2Dialect.schemaAndName(c, Db2Dialect.tokens(action).get(1));
			if (stats.length() == 2 && !stats.equals("00")) {
				collectStatistics(c, qualified(sn), stats.charAt(0) - '0', stats.charAt(1) - '0');
			}
			if (holdQuiesce.equals("Y")) {
				for (String space : tablespacesOf(c, sn)) {
					try (PreparedStatement ps = c.prepareStatement("MERGE INTO STANDIN.QUIESCERS (TBSPACE, TABSCHEMA, "
							+ "TABNAME, STATE) KEY (TBSPACE, TABSCHEMA, TABNAME) VALUES (?, ?, ?, 'E')")) {
						ps.setString(1, space);
						ps.setString(2, sn[0]);
						ps.setString(3, sn[1]);
						ps.executeUpdate();
					}
				}
			}
			finish(reply, counts, msgFile, "Load");
		} catch (SQLException e) {
			throw failure(e);
		} catch (IOException e) {
			throw new StandInException(-3025, "58030", "SQL3025N A parameter specifying a filename or path is not "
					+ "valid: " + e.getMessage());
		}
	}

	private static void finish(DB2Message reply, int[] counts, String msgFile, String utility) {
		List<String> lines = new ArrayList<String>();
		lines.add("SQL3109N The " + utility + " utility is beginning to load data.");
		if (counts[3] > 0) {
			lines.add("SQL3148W " + counts[3] + " rows from the input file were not inserted into the table.");
		}
		lines.add("SQL3110N The utility has completed processing. \"" + counts[0] + "\" rows were read.");
		TableFiles.messages(msgFile, lines);
		reply.addParam(counts[3] > 0 ? WARNINGS : 0);
		for (int k = 0; k < 6; k++) {
			reply.addParam(counts[k]);
		}
	}

	/** the column layout of METHOD L, P or N */
	private static final class Layout {
		List<int[]> positions = new ArrayList<int[]>();
		List<Integer> numbers = new ArrayList<Integer>();
		List<String> names = new ArrayList<String>();
	}

	private static Layout layout(Params p, String method) throws StandInException {
		Layout l = new Layout();
		int n = p.integer();
		for (int i = 0; i < n; i++) {
			if (method.equals("L")) {
				l.positions.add(new int[] { p.integer(), p.integer(), p.integer() });
			} else if (method.equals("P")) {
				l.numbers.add(Integer.valueOf(p.integer()));
			} else if (method.equals("N")) {
				l.names.add(p.text());
			}
		}
		return l;
	}

	/**
	 * Moves the rows of a file into a table.
	 *
	 * @param action INSERT | INSERT_UPDATE | REPLACE | CREATE | REPLACE_CREATE INTO table [(cols)]
	 *               [IN ts [INDEX IN ts] [LONG IN ts]] [FOR EXCEPTION table]
	 * @param rowLimit the rows to move at most, null for all
	 * @return rows read, skipped, inserted, rejected, updated, committed
	 */
	private static int[] move(Connection c, String fileName, String type, String method, Layout layout, String action,
			String modifiers, List<String> lobPaths, int skip, Integer rowLimit) throws SQLException, IOException {
		List<String> a = Db2Dialect.tokens(action);
		String verb = Db2Dialect.up(a, 0);
		int into = Db2Dialect.find(a, "INTO");
		String table = a.get(into + 1);
		List<String> targetColumns = new ArrayList<String>();
		int k = into + 2;
		if (k < a.size() && a.get(k).startsWith("(")) {
			targetColumns.addAll(Db2Dialect.splitList(a.get(k)));
			k++;
		}
		String exceptionTable = null;
		int forAt = Db2Dialect.find(a, "EXCEPTION");
		if (forAt > 0) {
			exceptionTable = a.get(forAt + 1);
		}
		TableFiles.Data data = TableFiles.read(ServerFiles.file(fileName), type, modifiers, layout.positions);
		String[] sn = Db2Dialect.schemaAndName(c, table);
		boolean exists = tableExists(c, sn);
		if (verb.equals("CREATE") || verb.equals("REPLACE_CREATE") && !exists) {
			if (exists) {
				throw new SQLException("SQL3308N The table " + table + " already exists.", "42710", -3308);
			}
			if (data.columns.isEmpty() || data.columns.get(0).name == null) {
				throw new SQLException("SQL3311N The file \"" + fileName + "\" does not describe its columns (PC/IXF).",
						"42000", -3311);
			}
			StringBuilder ddl = new StringBuilder("CREATE TABLE " + table + " (");
			for (int i = 0; i < data.columns.size(); i++) {
				TableFiles.Column col = data.columns.get(i);
				String name = targetColumns.size() > i ? targetColumns.get(i) : Db2Dialect.quote(col.name);
				ddl.append(i > 0 ? ", " : "").append(name).append(' ').append(col.type.replace('_', ' '))
						.append(col.nullable ? "" : " NOT NULL");
			}
			ddl.append(')');
			for (int i = k; i < a.size(); i++) {
				ddl.append(' ').append(a.get(i));
			}
			Db2Dialect.execute(c.createStatement(), ddl.toString());
			targetColumns.clear();
		} else if (!exists) {
			throw Db2Dialect.notFound(table);
		} else if (verb.equals("REPLACE") || verb.equals("REPLACE_CREATE")) {
			Db2Dialect.run(c, "DELETE FROM " + table);
		}
		if (targetColumns.isEmpty()) {
			try (PreparedStatement ps = c.prepareStatement("SELECT COLUMN_NAME FROM INFORMATION_SCHEMA.COLUMNS "
					+ "WHERE TABLE_SCHEMA = ? AND TABLE_NAME = ? ORDER BY ORDINAL_POSITION")) {
				ps.setString(1, sn[0]);
				ps.setString(2, sn[1]);
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						targetColumns.add(Db2Dialect.quote(rs.getString(1)));
					}
				}
			}
		}
		// the field of each target column
		int[] source = new int[targetColumns.size()];
		for (int i = 0; i < source.length; i++) {
			source[i] = i;
			if (method.equals("P") && i < layout.numbers.size()) {
				source[i] = layout.numbers.get(i).intValue() - 1;
			} else if (method.equals("N") && i < layout.names.size()) {
				source[i] = -1;
				for (int f = 0; f < data.columns.size(); f++) {
					if (layout.names.get(i).equalsIgnoreCase(data.columns.get(f).name)) {
						source[i] = f;
					}
				}
			}
		}
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < source.length; i++) {
			marks.append(i > 0 ? ", ?" : "?");
		}
		String insert = (verb.equals("INSERT_UPDATE") ? "MERGE INTO " : "INSERT INTO ") + table + " ("
				+ String.join(", ", targetColumns) + ") VALUES (" + marks + ")";
		boolean lobsInFile = new TableFiles.Delimiters(modifiers).lobsInFile;
		int[] counts = new int[6];
		try (PreparedStatement ps = c.prepareStatement(insert)) {
			for (List<String> row : data.rows) {
				counts[0]++;
				if (counts[0] <= skip) {
					counts[1]++;
					continue;
				}
				if (rowLimit != null && counts[2] + counts[3] >= rowLimit.intValue()) {
					break;
				}
				for (int i = 0; i < source.length; i++) {
					String v = (source[i] >= 0 && source[i] < row.size()) ? row.get(source[i]) : null;
					if (v != null && lobsInFile && !lobPaths.isEmpty()) {
						v = TableFiles.lob(v, lobPaths);
					}
					ps.setString(i + 1, v);
				}
				try {
					ps.executeUpdate();
					counts[2]++;
				} catch (SQLException e) {
					counts[3]++;
					if (exceptionTable != null) {
						reject(c, exceptionTable, row);
					}
				}
			}
		}
		counts[5] = counts[2];
		return counts;
	}

	/** a rejected row into the exception table (its first columns) */
	private static void reject(Connection c, String table, List<String> row) {
		StringBuilder marks = new StringBuilder();
		for (int i = 0; i < row.size(); i++) {
			marks.append(i > 0 ? ", ?" : "?");
		}
		try (PreparedStatement ps = c.prepareStatement("INSERT INTO " + table + " VALUES (" + marks + ")")) {
			for (int i = 0; i < row.size(); i++) {
				ps.setString(i + 1, row.get(i));
			}
			ps.executeUpdate();
		} catch (SQLException e) {
			// an exception table of another shape takes no rows
		}
	}

	/** 138: the select of the table to copy; writes it to the copy file */
	private static void copyExport(Request r, Session s, DB2Message reply) throws StandInException {
		try (Connection c = open(s); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(r.text(0))) {
			TableFiles.write(rs, copyFile(s), "I", "", Collections.<String>emptyList(), Collections.<String>emptyList());
		} catch (SQLException e) {
			throw failure(e);
		} catch (IOException e) {
			throw new StandInException(-3001, "58030", "SQL3001C An I/O error occurred: " + e.getMessage());
		}
	}

	/** 139: CREATE INTO table [IN ts ...]; makes the table of the copy file in this database */
	private static void copyImport(Request r, Session s, DB2Message reply) throws StandInException {
		try (Connection c = open(s)) {
			move(c, copyFile(s).getPath(), "I", "D", new Layout(), r.text(0), "", Collections.<String>emptyList(), 0, null);
		} catch (SQLException e) {
			throw failure(e);
		} catch (IOException e) {
			throw new StandInException(-3025, "58030", "SQL3025N " + e.getMessage());
		}
	}

	private static File copyFile(Session s) {
		return new File(s.getHost().getState().getFolder(), "WEBCPTAB.IXF");
	}

	// ------------------------------------------------------------------ users and groups (400)

	/** 400: 0 users, 1 groups; rc, count, the names */
	private static void usersAndGroups(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		List<String> names = new ArrayList<String>();
		if (r.integer(0) == 0) {
			names.addAll(state.users());
		} else {
			Properties groups = State.load(new File(state.getFolder(), "groups.properties"));
			names.addAll(groups.stringPropertyNames());
		}
		Collections.sort(names);
		reply.addParam(0);
		reply.addParam(names.size());
		for (String name : names) {
			reply.addParam(name);
		}
	}

	// ------------------------------------------------------------------ restore (410)

	/**
	 * 410: the restore's parameters (source alias first); the alias, count, per table space its
	 * name, id, flags, containers, and per container its name, type, pages and state (0)
	 */
	private static void restoreTablespaces(Request r, Session s, DB2Message reply) throws StandInException {
		String alias = r.text(0).trim();
		State state = s.getHost().getState();
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, alias);
		try (Connection c = s.getHost().getDatabases().open(t.instance, t.dbName);
				Statement st = c.createStatement();
				ResultSet rs = st.executeQuery("SELECT TBSPACEID, TBSPACE, TBSPACETYPE, DATATYPE FROM STANDIN.TABLESPACES "
						+ "ORDER BY TBSPACEID")) {
			List<Object[]> spaces = new ArrayList<Object[]>();
			while (rs.next()) {
				String data = rs.getString(4);
				int flags = (rs.getString(3).equals("S") ? 0x1 : 0x2) | (data.equals("L") ? 0x20 : 0)
						| (data.equals("T") || data.equals("U") ? 0x10 : 0);
				spaces.add(new Object[] { Integer.valueOf(rs.getInt(1)), rs.getString(2), Integer.valueOf(flags) });
			}
			reply.addParam(alias);
			reply.addParam(spaces.size());
			for (Object[] space : spaces) {
				int id = ((Integer) space[0]).intValue();
				reply.addParam((String) space[1]);
				reply.addParam(id);
				reply.addParam(((Integer) space[2]).intValue());
				List<Object[]> containers = new ArrayList<Object[]>();
				try (PreparedStatement ps = c.prepareStatement("SELECT NAME, TYPE, PAGES FROM STANDIN.CONTAINERS "
						+ "WHERE TBSPACEID = ? ORDER BY CONTAINERID")) {
					ps.setInt(1, id);
					try (ResultSet cr = ps.executeQuery()) {
						while (cr.next()) {
							containers.add(new Object[] { cr.getString(1), cr.getString(2), Integer.valueOf(cr.getInt(3)) });
						}
					}
				}
				reply.addParam(containers.size());
				for (Object[] k : containers) {
					String type = (String) k[1];
					reply.addParam((String) k[0]);
					reply.addParam(type.equals("P") ? 0 : type.equals("D") ? 1 : 2);
					reply.addParam(((Integer) k[2]).intValue());
					reply.addParam(0);
				}
			}
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	// ------------------------------------------------------------------ helpers

	/** the database the request's connection is connected to, as its user would see it */
	private static Connection open(Session s) throws StandInException {
		if (s.getDatabaseName() == null) {
			throw new StandInException(-1024, "08003", "SQL1024N A database connection does not exist.");
		}
		try {
			Connection c = s.getHost().getDatabases().open(s.getDatabaseInstance(), s.getDatabaseName());
			String user = s.getDatabaseUser();
			if (user != null && user.length() > 0) {
				try (Statement st = c.createStatement()) {
					st.execute("SET SCHEMA " + Db2Dialect.quote(State.key(user)));
				} catch (SQLException e) {
					// a user without a schema of its own works in the default one
				}
			}
			return c;
		} catch (SQLException e) {
			throw failure(e);
		}
	}

	private static void requireTable(Connection c, String[] sn) throws SQLException {
		if (!tableExists(c, sn)) {
			throw Db2Dialect.notFound(qualified(sn));
		}
	}

	private static boolean tableExists(Connection c, String[] sn) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT 1 FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = ? "
				+ "AND TABLE_NAME = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next();
			}
		}
	}

	private static int pageSizeOf(Connection c, String[] sn) throws SQLException {
		try (PreparedStatement ps = c.prepareStatement("SELECT S.PAGESIZE FROM SYSCAT.TABLES T JOIN STANDIN.TABLESPACES S "
				+ "ON S.TBSPACE = T.TBSPACE WHERE T.TABSCHEMA = ? AND T.TABNAME = ?")) {
			ps.setString(1, sn[0]);
			ps.setString(2, sn[1]);
			try (ResultSet rs = ps.executeQuery()) {
				return rs.next() ? rs.getInt(1) : 4096;
			}
		}
	}

	private static String qualified(String[] sn) {
		return Db2Dialect.quote(sn[0]) + "." + Db2Dialect.quote(sn[1]);
	}

	private static StandInException failure(SQLException e) {
		String text = e.getMessage() == null ? e.toString() : e.getMessage().split("\n")[0];
		return new StandInException(e.getErrorCode() == 0 ? -902 : (e.getErrorCode() > 0 ? -e.getErrorCode()
				: e.getErrorCode()), e.getSQLState() == null ? "58005" : e.getSQLState(), text);
	}
}
