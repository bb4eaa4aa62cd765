/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests of the performance monitor
 * (package perfmon): the monitor profiles kept by the administration server (136, 137, 420-422,
 * 65, 66), the monitor sessions it runs for the program (61-64, 67-69, 59) and the node status of
 * an instance (480-482).
 *
 * A monitor session belongs to one instance; it is known by its connection token and holds the
 * objects started in it and the performance variables (PVs) of its profile. Each snapshot (61, 62)
 * reports, per object, the values of the PVs the stand-in can read from the H2 databases (the
 * sessions connected to a database, the locks they hold or wait for), the alerts of the PVs whose
 * thresholds are crossed, and the connections of the databases whose connections are listed. PVs
 * whose monitor element H2 does not keep are not reported.
 *
 * The profiles live in monitor-profiles.properties in the data folder.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

public class MonitorRequests implements RequestPart {

	private static final String PROFILES = "monitor-profiles.properties";
	private static final String SEP = String.valueOf((char) 15);

	// return codes of the monitor server
	private static final int INIT_OK = 10;
	private static final int NODESTATUS_INIT_OK = 15;
	private static final int SNAPSHOT_OK = 20;
	private static final int NODESTATUS_OK = 25;
	private static final int ATTACH_OK = 30;
	private static final int DETACH_OK = 40;
	private static final int SHUTDOWN_OK = 80;
	private static final int RESET_OK = 85;
	private static final int START_OK = 90;
	private static final int STOP_OK = 100;
	private static final int UPDATE_OK = 110;
	private static final int INVALID_TOKEN = -202;

	// actions of request 62
	private static final int ADD_WITH_PVS = 1;
	private static final int ADD_CONNS = 2;
	private static final int REMOVE_WITH_PVS = 3;
	private static final int REMOVE_CONNS = 4;

	/** the PVs whose monitor element the stand-in reads from H2, by class level */
	static final int PV_AGENTS_REGISTERED = 0;
	static final int PV_LOCAL_CONS = 16;
	static final int PV_LOCAL_DATABASES = 19;
	static final int PV_NUMBER_NODES = 32;
	static final int PV_PCT_LOCKS_WAITING = 47;
	static final int PV_LOCKS_PER_APPL = 50;
	static final int PV_DB_LOCKS_HELD = 55;
	static final int PV_DB_LOCKS_WAITING = 58;
	static final int PV_APPLS_CUR_CONS = 74;
	static final int PV_APPLS_IN_DB2 = 75;
	static final int PV_CONN_LOCKS_HELD = 105;

	private final Map<Integer, MonitorSession> sessions = new HashMap<Integer, MonitorSession>();
	private int nextToken = 1;

	public void register(StandInHost host) {
		host.register(136, this::profileNames);
		host.register(137, this::writeDefaults);
		host.register(420, this::deleteProfile);
		host.register(421, this::renameProfile);
		host.register(422, this::copyProfile);
		host.register(65, this::readProfile);
		host.register(66, this::writeProfile);
		host.register(60, this::attach);
		host.register(64, this::detach);
		host.register(61, this::initSnapshot);
		host.register(62, this::getSnapshot);
		host.register(63, this::shutdown);
		host.register(67, this::startMonitoring);
		host.register(68, this::stopMonitoring);
		host.register(59, this::resetCounters);
		host.register(69, this::updatePVs);
		host.register(480, this::initNodeStatus);
		host.register(481, this::getNodeStatus);
		host.register(482, this::shutdownNodeStatus);
	}

	// ------------------------------------------------------------------ profiles

	private static File profileFile(State state) {
		return new File(state.getFolder(), PROFILES);
	}

	private static Properties profiles(State state) {
		return State.load(profileFile(state));
	}

	private static void store(State state, Properties p) throws StandInException {
		try {
			State.store(p, profileFile(state), "Monitor profiles of the stand-in host");
		} catch (IOException e) {
			throw new StandInException(-902, "58005", "SQL0902C The monitor profiles cannot be written: " + e);
		}
	}

	/** the profile names, in the order they were written */
	private static List<String> profileNames(Properties p) {
		List<String> names = new ArrayList<String>();
		for (String key : p.stringPropertyNames()) {
			if (key.startsWith("pi.")) {
				names.add(key.substring(3));
			}
		}
		java.util.Collections.sort(names);
		return names;
	}

	/**
	 * 136: user id; rc, the default profiles (separated by character 15), the profiles (name,
	 * creator, description flag, description, nine PV level counts). rc -120 while no profile has
	 * been written yet: the program then writes its default profiles.
	 */
	void profileNames(Request r, Session s, DB2Message reply) throws StandInException {
		Properties p = profiles(s.getHost().getState());
		if (p.getProperty("defaults") == null && profileNames(p).isEmpty()) {
			reply.addParam(-120);
			return;
		}
		StringBuffer list = new StringBuffer();
		for (String name : profileNames(p)) {
			list.append(name).append(SEP).append(p.getProperty("pi." + name));
		}
		reply.addParam(0);
		reply.addParam(p.getProperty("defaults", ""));
		reply.addParam(list.toString());
	}

	/** 137: the default profiles, user id; rc */
	void writeDefaults(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Properties p = profiles(state);
		p.setProperty("defaults", r.text(0));
		store(state, p);
		reply.addParam(0);
	}

	/** 420: profile; rc (-150 when it does not exist) */
	void deleteProfile(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Properties p = profiles(state);
		String name = r.text(0);
		if (p.remove("pi." + name) == null) {
			reply.addParam(-150);
			return;
		}
		p.remove("body." + name);
		store(state, p);
		reply.addParam(0);
	}

	/** 421: old name, new name; rc (-161 when the new name exists, -162 when the old does not) */
	void renameProfile(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Properties p = profiles(state);
		String from = r.text(0);
		String to = r.text(1);
		if (p.getProperty("pi." + from) == null) {
			reply.addParam(-162);
			return;
		}
		if (p.getProperty("pi." + to) != null) {
			reply.addParam(-161);
			return;
		}
		p.setProperty("pi." + to, (String) p.remove("pi." + from));
		Object body = p.remove("body." + from);
		if (body != null) {
			p.setProperty("body." + to, (String) body);
		}
		store(state, p);
		reply.addParam(0);
	}

	/**
	 * 422: from, to, description, user id; rc, then the new profile's creator and its nine PV
	 * level counts (separated by character 15). rc -171 when the name exists, -172 when the source
	 * does not.
	 */
	void copyProfile(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Properties p = profiles(state);
		String from = r.text(0);
		String to = r.text(1);
		String desc = r.text(2);
		String user = r.text(3);
		String pi = p.getProperty("pi." + from);
		if (pi == null) {
			reply.addParam(-172);
			return;
		}
		if (p.getProperty("pi." + to) != null) {
			reply.addParam(-171);
			return;
		}
		String levels = levels(pi);
		StringBuffer newPi = new StringBuffer(user).append(SEP);
		if (desc.length() == 0) {
			newPi.append("0").append(SEP);
		} else {
			newPi.append("1").append(SEP).append(desc).append(SEP);
		}
		newPi.append(levels);
		p.setProperty("pi." + to, newPi.toString());
		String body = p.getProperty("body." + from);
		if (body != null) {
			p.setProperty("body." + to, body);
		}
		store(state, p);
		reply.addParam(0);
		reply.addParam(user);
		reply.addParam(levels);
	}

	/** the nine PV level counts at the end of a profile identifier string, each followed by 15 */
	private static String levels(String pi) {
		List<String> tokens = new ArrayList<String>();
		StringTokenizer st = new StringTokenizer(pi, SEP);
		while (st.hasMoreTokens()) {
			tokens.add(st.nextToken());
		}
		StringBuffer b = new StringBuffer();
		for (int i = Math.max(0, tokens.size() - 9); i < tokens.size(); i++) {
			b.append(tokens.get(i)).append(SEP);
		}
		return b.toString();
	}

	/** 65: profile; rc (-50 when there is none), the profile */
	void readProfile(Request r, Session s, DB2Message reply) throws StandInException {
		String body = profiles(s.getHost().getState()).getProperty("body." + r.text(0));
		if (body == null) {
			reply.addParam(-50);
			return;
		}
		reply.addParam(0);
		reply.addParam(body);
	}

	/**
	 * 66: profile, 1 for a new profile, the profile identifier string (creator, description flag,
	 * description, PV level counts), the profile; rc (-61 for a new profile whose name exists,
	 * -62 for a changed profile that does not)
	 */
	void writeProfile(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Properties p = profiles(state);
		String name = r.text(0);
		boolean isNew = r.integer(1) == 1;
		boolean exists = p.getProperty("pi." + name) != null;
		if (isNew && exists) {
			reply.addParam(-61);
			return;
		}
		if (!isNew && !exists) {
			reply.addParam(-62);
			return;
		}
		p.setProperty("pi." + name, r.text(2));
		p.setProperty("body." + name, r.text(3));
		store(state, p);
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ attach (test applet)

	/** 60: user id, password, administration server name; rc */
	void attach(Request r, Session s, DB2Message reply) throws StandInException {
		s.getHost().getState().requireUser(r.text(0), r.text(1));
		reply.addParam(ATTACH_OK);
	}

	/** 64: rc */
	void detach(Request r, Session s, DB2Message reply) {
		reply.addParam(DETACH_OK);
	}

	// ------------------------------------------------------------------ monitor sessions

	/** A performance variable of the profile: collected or not, and its thresholds. */
	static class Pv {
		int id;
		boolean collect;
		/** lower warning, lower alarm, upper warning, upper alarm; null when not set */
		Double[] thresholds = new Double[4];
		char type;
	}

	/** An object started in a monitor session. */
	static class Obj {
		int classlevel;
		String node;
		String instance;
		String database;
		String table;
		String tablespace;
		String connection;
		String dcsDatabase;
		String dcsConnection;
		boolean collect;
		boolean listConns;

		String key() {
			return classlevel + "|" + node + "|" + instance + "|" + database + "|" + table + "|" + tablespace + "|"
					+ connection + "|" + dcsDatabase + "|" + dcsConnection;
		}

		boolean isConnectionsFolder() {
			return classlevel == 5 && "CONNECTIONS".equals(connection);
		}
	}

	/** The running value statistics of one PV of one object. */
	static class Stats {
		double max = Double.NEGATIVE_INFINITY;
		double min = Double.POSITIVE_INFINITY;
		double sum;
		int count;
		StringBuffer history = new StringBuffer();
		boolean alerted;
	}

	static class MonitorSession {
		int token;
		String instance;
		boolean invokeOnce = true;
		Map<Integer, Pv> pvs = new LinkedHashMap<Integer, Pv>();
		Map<String, Obj> objects = new LinkedHashMap<String, Obj>();
		Map<String, Stats> stats = new HashMap<String, Stats>();
	}

	/**
	 * Reads a profile array: per PV its id and NUL, the collect flag, the threshold flag and, when
	 * set, the threshold indicator and four NUL-terminated threshold values, then its type letter.
	 */
	static Map<Integer, Pv> parseProfileArray(String array) {
		Map<Integer, Pv> pvs = new LinkedHashMap<Integer, Pv>();
		int i = 0;
		while (i < array.length()) {
			int nul = array.indexOf('\0', i);
			if (nul < 0) {
				break;
			}
			Pv pv = new Pv();
			pv.id = Integer.parseInt(array.substring(i, nul).trim());
			i = nul + 1;
			pv.collect = array.charAt(i++) == '1';
			boolean hit = array.charAt(i++) == '1';
			if (hit) {
				i = array.indexOf('\0', i) + 1; // the indicator
				for (int t = 0; t < 4; t++) {
					int end = array.indexOf('\0', i);
					String v = array.substring(i, end);
					pv.thresholds[t] = (v.length() == 0) ? null : Double.valueOf(v);
					i = end + 1;
				}
			}
			pv.type = array.charAt(i++);
			pvs.put(Integer.valueOf(pv.id), pv);
		}
		return pvs;
	}

	/**
	 * Reads an object as the requests send it, from parameter from on: class level, node,
	 * instance, database, table, table space, connection, DCS database and gateway alias (tab
	 * separated), DCS connection.
	 */
	private static Obj object(Request r, int classlevel, int from) throws StandInException {
		Obj o = new Obj();
		o.classlevel = classlevel;
		o.node = r.text(from);
		o.instance = r.text(from + 1);
		o.database = r.text(from + 2);
		o.table = r.text(from + 3);
		o.tablespace = r.text(from + 4);
		o.connection = r.text(from + 5);
		o.dcsDatabase = r.text(from + 6);
		o.dcsConnection = r.text(from + 7);
		return o;
	}

	private MonitorSession session(int token) {
		synchronized (sessions) {
			return sessions.get(Integer.valueOf(token));
		}
	}

	/** the reply of a request with an unknown token: rc -202, a token, the monitor status */
	private static void invalidToken(DB2Message reply) {
		reply.addParam(INVALID_TOKEN);
		reply.addParam(0);
		status(reply, INVALID_TOKEN, 4090, 2, "", "", "");
	}

	/**
	 * The monitor status after a failure: return code, message number, status (2 ends the
	 * monitor), three message tokens.
	 */
	private static void status(DB2Message reply, int rc, int message, int status, String t1, String t2, String t3) {
		reply.addParam(rc);
		reply.addParam(message);
		reply.addParam(status);
		reply.addParam(t1);
		reply.addParam(t2);
		reply.addParam(t3);
	}

	/** the status of the nodes of a single-node instance: no node with a problem */
	private static void nodeStatusOk(DB2Message reply) {
		reply.addParam(0);
		reply.addParam(0);
		reply.addParam(0);
	}

	/**
	 * 61: profile, profile array, number of PVs, ten PV counts, instance user and password, number
	 * of nodes, the first object (class level, instance, database, table, table space, connection,
	 * DCS database, DCS connection), interval, invoke actions once, collect flag, [node names,
	 * node numbers,] node; rc 10, token, the snapshot.
	 */
	void initSnapshot(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String user = r.text(13);
		if (!state.checkUser(user, r.text(14))) {
			reply.addParam(-10);
			reply.addParam(0);
			status(reply, -10, 4091, 2, user, "", "");
			return;
		}
		// numNodes is never used, so the snapshot always describes one node however many the
		// request names, unlike a partitioned DB2 instance, which reports each of its nodes.
		int numNodes = r.integer(15);
		int classlevel = r.integer(16);
		// the node comes last; node names and numbers come before it on a partitioned instance
		String node = r.text(r.size() - 1);
		Obj o = new Obj();
		o.classlevel = classlevel;
		o.node = node;
		o.instance = r.text(17);
		o.database = r.text(18);
		o.table = r.text(19);
		o.tablespace = r.text(20);
		o.connection = r.text(21);
		o.dcsDatabase = r.text(22);
		o.dcsConnection = r.text(23);
		MonitorSession m = new MonitorSession();
		m.instance = instanceOf(state, o.instance);
		m.pvs = parseProfileArray(r.text(1));
		m.invokeOnce = r.integer(25) == 1;
		m.objects.put(o.key(), o);
		synchronized (sessions) {
			m.token = nextToken++;
			sessions.put(Integer.valueOf(m.token), m);
		}
		reply.addParam(INIT_OK);
		reply.addParam(m.token);
		snapshot(s, m, reply);
	}

	/** the instance an instance name of the program stands for; the default one for none */
	private static String instanceOf(State state, String name) {
		String instance = (name == null || name.trim().length() == 0) ? null : state.findInstance(name);
		return instance == null ? state.defaultInstance() : instance;
	}

	/**
	 * 62: token, number of PVs, fifteen PV and object counts, then 0 or an object (class level,
	 * number of nodes, node, instance, database, table, table space, connection, DCS database, DCS
	 * connection), then the action for the object; rc 20, a token, the snapshot.
	 */
	void getSnapshot(Request r, Session s, DB2Message reply) throws StandInException {
		MonitorSession m = session(r.integer(0));
		if (m == null) {
			invalidToken(reply);
			return;
		}
		int at = 17;
		int classlevel = r.integer(at);
		if (classlevel != 0 && r.size() > at + 2) {
			Obj o = object(r, classlevel, at + 2);
			int action = r.integer(at + 10);
			synchronized (m) {
				Obj known = m.objects.get(o.key());
				if (known == null && (action == ADD_WITH_PVS || action == ADD_CONNS)) {
					m.objects.put(o.key(), o);
					known = o;
				}
				if (known != null) {
					if (action == ADD_WITH_PVS) {
						known.collect = true;
					} else if (action == REMOVE_WITH_PVS) {
						known.collect = false;
					} else if (action == ADD_CONNS) {
						known.listConns = true;
					} else if (action == REMOVE_CONNS) {
						known.listConns = false;
					}
				}
			}
		}
		reply.addParam(SNAPSHOT_OK);
		reply.addParam(m.token);
		snapshot(s, m, reply);
	}

	/** 63: token; rc 80, a token */
	void shutdown(Request r, Session s, DB2Message reply) {
		MonitorSession m;
		synchronized (sessions) {
			m = sessions.remove(Integer.valueOf(safeInt(r, 0)));
		}
		if (m == null) {
			invalidToken(reply);
			return;
		}
		reply.addParam(SHUTDOWN_OK);
		reply.addParam(m.token);
	}

	private static int safeInt(Request r, int i) {
		try {
			return r.integer(i);
		} catch (StandInException e) {
			return -1;
		}
	}

	/** 67: token, class level, node, instance, database, ..., 1; rc 90, a token, the node status */
	void startMonitoring(Request r, Session s, DB2Message reply) throws StandInException {
		MonitorSession m = session(r.integer(0));
		if (m == null) {
			invalidToken(reply);
			return;
		}
		Obj o = object(r, r.integer(1), 2);
		synchronized (m) {
			if (!m.objects.containsKey(o.key())) {
				m.objects.put(o.key(), o);
			}
		}
		reply.addParam(START_OK);
		reply.addParam(m.token);
		nodeStatusOk(reply);
	}

	/** 68: token, class level, node, instance, database, ..., 0; rc 100, a token, the node status */
	void stopMonitoring(Request r, Session s, DB2Message reply) throws StandInException {
		MonitorSession m = session(r.integer(0));
		if (m == null) {
			invalidToken(reply);
			return;
		}
		Obj o = object(r, r.integer(1), 2);
		synchronized (m) {
			m.objects.remove(o.key());
			String prefix = o.key() + "#";
			m.stats.keySet().removeIf(k -> k.startsWith(prefix));
		}
		reply.addParam(STOP_OK);
		reply.addParam(m.token);
		nodeStatusOk(reply);
	}

	/** 59: token, what to reset ("node;D;" or "node;;database;"); rc 85, a token, the node status */
	void resetCounters(Request r, Session s, DB2Message reply) throws StandInException {
		MonitorSession m = session(r.integer(0));
		if (m == null) {
			invalidToken(reply);
			return;
		}
		String[] what = r.text(1).split(";", -1);
		String database = what.length > 2 ? what[2] : "";
		synchronized (m) {
			for (Obj o : m.objects.values()) {
				if (database.length() == 0 || database.equals(o.database)) {
					String prefix = o.key() + "#";
					m.stats.keySet().removeIf(k -> k.startsWith(prefix));
				}
			}
		}
		reply.addParam(RESET_OK);
		reply.addParam(m.token);
		nodeStatusOk(reply);
	}

	/**
	 * 69: token, interval, invoke actions once, "Y" for the whole profile array or "N" for changed
	 * PVs (then the array and the object they apply to), number of PVs changed; rc 110, a token
	 */
	void updatePVs(Request r, Session s, DB2Message reply) throws StandInException {
		MonitorSession m = session(r.integer(0));
		if (m == null) {
			invalidToken(reply);
			return;
		}
		Map<Integer, Pv> changed = parseProfileArray(r.text(4));
		synchronized (m) {
			m.invokeOnce = r.integer(2) == 1;
			if ("Y".equals(r.text(3))) {
				m.pvs = changed;
			} else {
				m.pvs.putAll(changed);
			}
		}
		reply.addParam(UPDATE_OK);
		reply.addParam(m.token);
	}

	// ------------------------------------------------------------------ node status

	/** the node status of a single-node instance: one node, active (status 2) */
	private static void nodesActive(DB2Message reply) {
		reply.addParam(1);
		reply.addParam(2);
		reply.addParam(2);
	}

	/**
	 * 480: instance user and password, number of nodes, instance, interval[, node names, node
	 * numbers]; rc 15, token, the status of the nodes
	 */
	void initNodeStatus(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		if (!state.checkUser(r.text(0), r.text(1))) {
			reply.addParam(-15);
			reply.addParam(0);
			status(reply, -15, 4091, 2, r.text(0), "", "");
			return;
		}
		MonitorSession m = new MonitorSession();
		m.instance = instanceOf(state, r.text(3));
		synchronized (sessions) {
			m.token = nextToken++;
			sessions.put(Integer.valueOf(m.token), m);
		}
		reply.addParam(NODESTATUS_INIT_OK);
		reply.addParam(m.token);
		// The node names and numbers of the request are ignored and one active node is always
		// reported, unlike a partitioned DB2 instance, which reports a status for each of its
		// nodes.
		nodesActive(reply);
	}

	/** 481: token, number of nodes, node numbers; rc 25, a token, the status of the nodes */
	void getNodeStatus(Request r, Session s, DB2Message reply) throws StandInException {
		MonitorSession m = session(r.integer(0));
		if (m == null) {
			invalidToken(reply);
			return;
		}
		reply.addParam(NODESTATUS_OK);
		reply.addParam(m.token);
		nodesActive(reply);
	}

	/** 482: token; rc 80, a token */
	void shutdownNodeStatus(Request r, Session s, DB2Message reply) {
		shutdown(r, s, reply);
	}

	// ------------------------------------------------------------------ snapshot

	/** the values of the H2 sessions of one database, as the monitor elements read them */
	static class DatabaseActivity {
		int connections;
		int executing;
		int locksHeld;
		int waiting;
		List<Object[]> sessions = new ArrayList<Object[]>();
		Map<Integer, Integer> locksBySession = new HashMap<Integer, Integer>();
	}

	/**
	 * Reads the sessions of a database (other than the stand-in's own): how many there are, how
	 * many run a statement or wait for a lock, and the locks they hold.
	 */
	static DatabaseActivity activity(H2Databases databases, String instance, String database) {
		DatabaseActivity a = new DatabaseActivity();
		try (Connection c = databases.open(instance, database)) {
			try (PreparedStatement ps = c.prepareStatement("SELECT SESSION_ID, USER_NAME, CLIENT_INFO, SESSION_START,"
					+ " EXECUTING_STATEMENT, BLOCKER_ID, SESSION_STATE FROM INFORMATION_SCHEMA.SESSIONS"
					+ " WHERE SESSION_ID <> SESSION_ID() ORDER BY SESSION_ID");
					ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					a.connections++;
					if (rs.getString(5) != null) {
						a.executing++;
					}
					if (rs.getObject(6) != null) {
						a.waiting++;
					}
					a.sessions.add(new Object[] { Integer.valueOf(rs.getInt(1)), rs.getString(2), rs.getString(3),
							rs.getTimestamp(4), rs.getString(5), rs.getString(7) });
				}
			}
			try (PreparedStatement ps = c.prepareStatement("SELECT SESSION_ID, COUNT(*) FROM INFORMATION_SCHEMA.LOCKS"
					+ " WHERE SESSION_ID <> SESSION_ID() GROUP BY SESSION_ID");
					ResultSet rs = ps.executeQuery()) {
				while (rs.next()) {
					a.locksBySession.put(Integer.valueOf(rs.getInt(1)), Integer.valueOf(rs.getInt(2)));
					a.locksHeld += rs.getInt(2);
				}
			}
		} catch (SQLException e) {
			// a database that cannot be opened has no activity
		}
		return a;
	}

	/** the databases of an instance, by the stand-in's directory */
	private static List<String> databasesOf(State state, String instance) {
		Set<String> names = new HashSet<String>();
		for (Properties p : state.entries("dbdir")) {
			String alias = State.fromProperties(p, new DatabaseDirectoryEntry()).getAlias();
			try {
				CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, alias);
				if (instance.equals(t.instance) && state.databaseExists(t.instance, t.dbName)) {
					names.add(t.dbName);
				}
			} catch (StandInException e) {
				// an entry of another node
			}
		}
		return new ArrayList<String>(names);
	}

	/**
	 * @return the values of the PVs of the object that the stand-in reads, by PV id
	 */
	private static Map<Integer, Double> values(Session s, MonitorSession m, Obj o, Map<String, DatabaseActivity> cache) {
		Map<Integer, Double> v = new LinkedHashMap<Integer, Double>();
		State state = s.getHost().getState();
		if (o.classlevel == 1) {
			int connections = 0;
			int databases = 0;
			for (String db : databasesOf(state, m.instance)) {
				DatabaseActivity a = activityOf(s, m, db, cache);
				connections += a.connections;
				if (a.connections > 0) {
					databases++;
				}
			}
			v.put(Integer.valueOf(PV_AGENTS_REGISTERED), Double.valueOf(connections));
			v.put(Integer.valueOf(PV_LOCAL_CONS), Double.valueOf(connections));
			v.put(Integer.valueOf(PV_LOCAL_DATABASES), Double.valueOf(databases));
			// Fixed at 1 whatever node count the request sends, whereas a partitioned DB2 instance
			// has one node per database partition.
			v.put(Integer.valueOf(PV_NUMBER_NODES), Double.valueOf(1));
		} else if (o.classlevel == 2) {
			DatabaseActivity a = activityOf(s, m, o.database, cache);
			v.put(Integer.valueOf(PV_APPLS_CUR_CONS), Double.valueOf(a.connections));
			v.put(Integer.valueOf(PV_APPLS_IN_DB2), Double.valueOf(a.executing));
			v.put(Integer.valueOf(PV_DB_LOCKS_HELD), Double.valueOf(a.locksHeld));
			v.put(Integer.valueOf(PV_DB_LOCKS_WAITING), Double.valueOf(a.waiting));
			if (a.connections > 0) {
				v.put(Integer.valueOf(PV_PCT_LOCKS_WAITING), Double.valueOf(100.0 * a.waiting / a.connections));
				v.put(Integer.valueOf(PV_LOCKS_PER_APPL), Double.valueOf((double) a.locksHeld / a.connections));
			}
		}
		// only the PVs of the profile
		v.keySet().retainAll(m.pvs.keySet());
		return v;
	}

	private static DatabaseActivity activityOf(Session s, MonitorSession m, String database, Map<String, DatabaseActivity> cache) {
		String db = State.key(database == null ? "" : database);
		DatabaseActivity a = cache.get(db);
		if (a == null) {
			a = activity(s.getHost().getDatabases(), m.instance, db);
			cache.put(db, a);
		}
		return a;
	}

	private static String number(double d) {
		return (d == Math.rint(d) && !Double.isInfinite(d)) ? Long.toString((long) d) : Double.toString(d);
	}

	/** the resource type, name and database of an object as the snapshot names it */
	private static String[] resource(Obj o) {
		String db = o.database == null ? "" : o.database;
		switch (o.classlevel) {
		case 1:
			return new String[] { o.instance, o.instance, db };
		case 2:
			return new String[] { db, o.instance, db };
		case 3:
			return new String[] { o.table, o.instance, db };
		case 4:
			return new String[] { o.tablespace, o.instance, db };
		case 7:
		case 8:
			// the DCS database and the gateway alias travel tab-separated in the database field
			String dcs = o.dcsDatabase.indexOf('\t') >= 0 ? o.dcsDatabase : o.dcsDatabase + "\t";
			return new String[] { o.dcsDatabase, o.instance, dcs };
		default:
			return new String[] { o.connection, o.instance, db };
		}
	}

	/**
	 * Writes the snapshot: the node status, then per node the alerts and the PV values of the
	 * fixed objects, then per node the alerts and the data of the connections listed.
	 */
	private void snapshot(Session s, MonitorSession m, DB2Message reply) {
		List<Obj> objects;
		synchronized (m) {
			objects = new ArrayList<Obj>(m.objects.values());
		}
		Map<String, DatabaseActivity> cache = new HashMap<String, DatabaseActivity>();
		long now = System.currentTimeMillis();
		String seconds = Long.toString(now / 1000);
		String time = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date(now));

		nodeStatusOk(reply);

		// fixed objects, by node
		Map<String, List<Obj>> byNode = new LinkedHashMap<String, List<Obj>>();
		for (Obj o : objects) {
			if (!o.isConnectionsFolder() && o.classlevel != 8) {
				byNode.computeIfAbsent(o.node, k -> new ArrayList<Obj>()).add(o);
			}
		}
		reply.addParam(byNode.size());
		for (Map.Entry<String, List<Obj>> e : byNode.entrySet()) {
			reply.addParam(nodeNumber(e.getKey()));
			List<DB2Message> alerts = new ArrayList<DB2Message>();
			List<Object[]> snaps = new ArrayList<Object[]>();
			for (Obj o : e.getValue()) {
				Map<Integer, Double> values = values(s, m, o, cache);
				List<String[]> pvRows = new ArrayList<String[]>();
				for (Map.Entry<Integer, Double> v : values.entrySet()) {
					Stats st = record(m, o, v.getKey().intValue(), v.getValue().doubleValue());
					Pv pv = m.pvs.get(v.getKey());
					String[] alert = alert(m, pv, st, v.getValue().doubleValue());
					if (alert != null) {
						String[] res = resource(o);
						alerts.add(alertMessage(pv, o.classlevel, res, time, v.getValue().doubleValue(), st, alert));
					}
					if (pv.collect) {
						pvRows.add(new String[] { v.getKey().toString(), seconds, number(v.getValue().doubleValue()),
								number(st.max), number(st.min), number(st.sum / st.count) });
					}
				}
				if (o.collect) {
					snaps.add(new Object[] { o, pvRows });
				}
			}
			reply.addParam(alerts.size());
			for (DB2Message a : alerts) {
				copy(a, reply);
			}
			reply.addParam(snaps.size());
			for (Object[] snap : snaps) {
				Obj o = (Obj) snap[0];
				@SuppressWarnings("unchecked")
				List<String[]> rows = (List<String[]>) snap[1];
				String[] res = resource(o);
				reply.addParam(o.classlevel);
				reply.addParam(res[0]);
				reply.addParam(res[1]);
				reply.addParam(res[2]);
				reply.addParam(rows.size());
				for (String[] row : rows) {
					reply.addParam(Integer.parseInt(row[0]));
					for (int i = 1; i < row.length; i++) {
						reply.addParam(row[i]);
					}
				}
			}
		}

		// variable data: the connections of the databases whose connections are listed
		Map<String, List<Obj>> folders = new LinkedHashMap<String, List<Obj>>();
		for (Obj o : objects) {
			if (o.isConnectionsFolder() && o.listConns) {
				folders.computeIfAbsent(o.node, k -> new ArrayList<Obj>()).add(o);
			}
		}
		reply.addParam(folders.size());
		for (Map.Entry<String, List<Obj>> e : folders.entrySet()) {
			reply.addParam(nodeNumber(e.getKey()));
			reply.addParam(0); // no alerts of single connections
			List<Object[]> conns = new ArrayList<Object[]>();
			for (Obj folder : e.getValue()) {
				DatabaseActivity a = activityOf(s, m, folder.database, cache);
				for (Object[] session : a.sessions) {
					conns.add(new Object[] { folder, session, a });
				}
			}
			reply.addParam(conns.size());
			for (Object[] c : conns) {
				Obj folder = (Obj) c[0];
				Object[] session = (Object[]) c[1];
				DatabaseActivity a = (DatabaseActivity) c[2];
				int id = ((Integer) session[0]).intValue();
				String user = session[1] == null ? "" : (String) session[1];
				String client = session[2] == null || ((String) session[2]).length() == 0 ? "H2" : (String) session[2];
				Timestamp start = (Timestamp) session[3];
				boolean executing = session[4] != null;
				reply.addParam(5);
				reply.addParam("*LOCAL." + folder.database + "." + id);
				reply.addParam(folder.instance);
				reply.addParam(folder.database);
				reply.addParam(client);
				// connection status: 3 unit of work executing, 2 connected
				reply.addParam(executing ? 3 : 2);
				reply.addParam(Integer.toString(id));
				reply.addParam(id);
				reply.addParam(user);
				reply.addParam(start == null ? "" : new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(start));
				reply.addParam(0);
				// the PVs of a connection: its locks
				Pv locks = m.pvs.get(Integer.valueOf(PV_CONN_LOCKS_HELD));
				if (locks != null && locks.collect) {
					Integer held = a.locksBySession.get(Integer.valueOf(id));
					double value = held == null ? 0 : held.intValue();
					reply.addParam(1);
					reply.addParam(PV_CONN_LOCKS_HELD);
					reply.addParam(seconds);
					reply.addParam(number(value));
					reply.addParam(number(value));
					reply.addParam(number(value));
					reply.addParam(number(value));
				} else {
					reply.addParam(0);
				}
			}
		}
	}

	private static int nodeNumber(String node) {
		try {
			return Integer.parseInt(node.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static Stats record(MonitorSession m, Obj o, int pvid, double value) {
		String key = o.key() + "#" + pvid;
		Stats st;
		synchronized (m) {
			st = m.stats.computeIfAbsent(key, k -> new Stats());
		}
		st.max = Math.max(st.max, value);
		st.min = Math.min(st.min, value);
		st.sum += value;
		st.count++;
		if (st.history.length() > 0) {
			st.history.append(' ');
		}
		st.history.append(number(value));
		// the history keeps the last values only
		while (st.history.length() > 200) {
			int blank = st.history.indexOf(" ");
			st.history.delete(0, blank < 0 ? st.history.length() : blank + 1);
		}
		return st;
	}

	/**
	 * @return the threshold type ("20" upper alarm, "21" upper warning, "22" lower warning, "23"
	 *         lower alarm) and whether actions are invoked ("Y"/"N") when the value crosses a
	 *         threshold of the PV; null when it crosses none
	 */
	static String[] alert(MonitorSession m, Pv pv, Stats st, double value) {
		if (pv == null) {
			return null;
		}
		String type = null;
		Double[] t = pv.thresholds;
		if (t[3] != null && value >= t[3].doubleValue()) {
			type = "20";
		} else if (t[2] != null && value >= t[2].doubleValue()) {
			type = "21";
		} else if (t[1] != null && value <= t[1].doubleValue()) {
			type = "23";
		} else if (t[0] != null && value <= t[0].doubleValue()) {
			type = "22";
		}
		if (type == null) {
			st.alerted = false;
			return null;
		}
		boolean invoke = !(m.invokeOnce && st.alerted);
		st.alerted = true;
		return new String[] { type, invoke ? "Y" : "N" };
	}

	/**
	 * An alert: PV, resource type, name, instance and database, PV id as text, time, value,
	 * maximum, minimum, average, history, threshold type, the upper alarm, upper warning, lower
	 * warning and lower alarm thresholds, and whether actions are invoked.
	 */
	private static DB2Message alertMessage(Pv pv, int resourceType, String[] res, String time, double value, Stats st,
			String[] alert) {
		int pvid = pv.id;
		DB2Message a = new DB2Message();
		a.setRecordingCalls(false);
		a.addParam(pvid);
		a.addParam(resourceType);
		a.addParam(res[0]);
		a.addParam(res[1]);
		a.addParam(res[2]);
		a.addParam(Integer.toString(pvid));
		a.addParam(time);
		a.addParam(number(value));
		a.addParam(number(st.max));
		a.addParam(number(st.min));
		a.addParam(number(st.sum / st.count));
		a.addParam(st.history.toString());
		a.addParam(alert[0]);
		a.addParam(threshold(pv.thresholds[3]));
		a.addParam(threshold(pv.thresholds[2]));
		a.addParam(threshold(pv.thresholds[0]));
		a.addParam(threshold(pv.thresholds[1]));
		a.addParam(alert[1]);
		return a;
	}

	private static String threshold(Double t) {
		return t == null ? "" : number(t.doubleValue());
	}

	/** appends the fields of an alert, its thresholds and its invoke flag */
	private static void copy(DB2Message alert, DB2Message reply) {
		DB2Message in = new DB2Message();
		in.setRecordingCalls(false);
		in.recv(alert.outMessage());
		while (in.hasMoreParams()) {
			Object o = in.nextParam();
			if (o instanceof Integer) {
				reply.addParam(((Integer) o).intValue());
			} else {
				reply.addParam((String) o);
			}
		}
	}
}
