/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests the program's start and its tree
 * of systems, instances and databases send (package calbefen): sign-on, system information, the
 * node, database and DCS directories and their catalog requests, instance attach, start and stop,
 * database create, drop and state, the values of a profile, and the opening of a database
 * connection by the stand-in JDBC drivers.
 *
 * Each handler writes the reply fields that the request's unloadReplyMessage reads after the
 * return code 0 (most start with an API return code of their own, 0 here).
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;
import com.ibm.db2.navigator.admin.NodeDirectoryEntry;

import java.io.IOException;
import java.net.InetAddress;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class CalbefenRequests implements RequestPart {

	private static final String NODES = "nodes";
	private static final String DBDIR = "dbdir";
	private static final String DCSDIR = "dcsdir";

	/** protocols of request 196: TCP/IP (2) and local (32) */
	private static final int INSTALLED_PROTOCOLS = 2 + 32;

	public void register(StandInHost host) {
		host.register(450, CalbefenRequests::signOn);
		host.register(13, CalbefenRequests::nodeAndOsType);
		host.register(14, CalbefenRequests::localSystemInfo);
		host.register(196, CalbefenRequests::installedProtocols);
		host.register(10, CalbefenRequests::uncatalogNode);
		host.register(11, CalbefenRequests::catalogNode);
		host.register(462, CalbefenRequests::nodeDirectory);
		host.register(463, CalbefenRequests::databaseDirectory);
		host.register(465, CalbefenRequests::dcsDirectory);
		host.register(150, CalbefenRequests::attach);
		host.register(153, CalbefenRequests::startInstance);
		host.register(155, CalbefenRequests::instanceConfiguration);
		host.register(154, CalbefenRequests::stopInstance);
		host.register(170, CalbefenRequests::databaseState);
		host.register(171, CalbefenRequests::dropDatabase);
		host.register(172, CalbefenRequests::uncatalogDatabase);
		host.register(175, CalbefenRequests::createDatabase);
		host.register(176, CalbefenRequests::catalogDatabase);
		host.register(177, CalbefenRequests::alterDatabase);
		host.register(453, CalbefenRequests::getProfileData);
		host.register(454, CalbefenRequests::saveProfileData);
		host.register(460, CalbefenRequests::openConnection);
	}

	// ------------------------------------------------------------------ sign-on and system

	/** 450: user id, password */
	static void signOn(Request r, Session s, DB2Message reply) throws StandInException {
		s.getHost().getState().requireUser(r.text(0), r.text(1));
	}

	/** 13: API rc, node type, OS type */
	static void nodeAndOsType(Request r, Session s, DB2Message reply) {
		State state = s.getHost().getState();
		reply.addParam(0);
		reply.addParam(state.systemInt("nodeType"));
		reply.addParam(state.systemInt("osType"));
	}

	/** 14: API rc, system name, administration server name */
	static void localSystemInfo(Request r, Session s, DB2Message reply) {
		State state = s.getHost().getState();
		reply.addParam(0);
		reply.addParam(state.system("systemName"));
		reply.addParam(state.system("adminServer"));
	}

	/** 196: API rc, installed protocols */
	static void installedProtocols(Request r, Session s, DB2Message reply) {
		// The protocol set is fixed in this stub, whatever the machine has installed; a real
		// server reports the communication protocols actually present on it.
		reply.addParam(0);
		reply.addParam(INSTALLED_PROTOCOLS);
	}

	// ------------------------------------------------------------------ node directory

	/** 10: user id, password, node name */
	static void uncatalogNode(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		state.requireUser(r.text(0), r.text(1));
		if (!state.removeEntry(NODES, r.text(2))) {
			throw nodeNotFound(r.text(2));
		}
	}

	/** 11: user id, password, the entry's fields (NodeDirectoryEntry.buildCatalogParmList) */
	static void catalogNode(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		state.requireUser(r.text(0), r.text(1));
		NodeDirectoryEntry e = new NodeDirectoryEntry(rest(r, 2));
		String name = e.getNodeName().trim();
		if (!validName(name)) {
			throw new StandInException(-1002, "42602", "SQL1002N " + name + " is not a valid node name.");
		}
		if (state.entry(NODES, name) != null) {
			throw new StandInException(-1018, "42710", "SQL1018N The node name " + name
					+ " is already in the node directory.");
		}
		e.setNodeName(State.key(name));
		e.setSuppressAuthCheck("N");
		put(state, NODES, name, State.toProperties(e));
	}

	/** 462: number of entries, the entries */
	static void nodeDirectory(Request r, Session s, DB2Message reply) {
		List<Properties> entries = s.getHost().getState().entries(NODES);
		reply.addParam(entries.size());
		for (Properties p : entries) {
			State.fromProperties(p, new NodeDirectoryEntry()).buildCatalogParmList(reply);
		}
	}

	// ------------------------------------------------------------------ database directory

	/** 463: node name; number of entries of that node ("" for local databases), the entries */
	static void databaseDirectory(Request r, Session s, DB2Message reply) throws StandInException {
		String node = r.text(0).trim();
		List<DatabaseDirectoryEntry> found = new ArrayList<DatabaseDirectoryEntry>();
		for (Properties p : s.getHost().getState().entries(DBDIR)) {
			DatabaseDirectoryEntry e = State.fromProperties(p, new DatabaseDirectoryEntry());
			if (e.getNodeName().trim().equalsIgnoreCase(node)) {
				found.add(e);
			}
		}
		reply.addParam(found.size());
		for (DatabaseDirectoryEntry e : found) {
			e.buildCatalogParmList(reply);
			reply.addParam(e.getGlbDBName());
		}
	}

	/** 176: user id, password, database name, alias, type, node name, path, comment */
	static void catalogDatabase(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		state.requireUser(r.text(0), r.text(1));
		DatabaseDirectoryEntry e = catalogEntry(r, 2);
		if (state.entry(DBDIR, e.getAlias()) != null) {
			throw aliasExists(e.getAlias());
		}
		put(state, DBDIR, e.getAlias(), State.toProperties(e));
	}

	/** 172: user id, password, alias */
	static void uncatalogDatabase(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		state.requireUser(r.text(0), r.text(1));
		if (!state.removeEntry(DBDIR, r.text(2))) {
			throw aliasNotFound(r.text(2));
		}
	}

	/** 177: user id, password, the current catalog fields, the new catalog fields (as in 176) */
	static void alterDatabase(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		state.requireUser(r.text(0), r.text(1));
		DatabaseDirectoryEntry old = catalogEntry(r, 2);
		DatabaseDirectoryEntry e = catalogEntry(r, 8);
		Properties current = state.entry(DBDIR, old.getAlias());
		if (current == null) {
			throw aliasNotFound(old.getAlias());
		}
		if (!State.key(old.getAlias()).equals(State.key(e.getAlias())) && state.entry(DBDIR, e.getAlias()) != null) {
			throw aliasExists(e.getAlias());
		}
		e.setGlbDBName(current.getProperty("GlbDBName", ""));
		state.removeEntry(DBDIR, old.getAlias());
		put(state, DBDIR, e.getAlias(), State.toProperties(e));
	}

	private static DatabaseDirectoryEntry catalogEntry(Request r, int from) throws StandInException {
		DatabaseDirectoryEntry e = new DatabaseDirectoryEntry();
		e.setDBName(State.key(r.text(from)));
		e.setAlias(State.key(r.text(from + 1)));
		e.setType(r.text(from + 2).trim());
		e.setNodeName(State.key(r.text(from + 3)));
		e.setDrive(r.text(from + 4).trim());
		e.setComment(r.text(from + 5));
		if (e.getAlias().length() == 0) {
			e.setAlias(e.getDBName());
		}
		if (!validName(e.getDBName()) || !validName(e.getAlias())) {
			throw new StandInException(-1001, "2E000", "SQL1001N " + e.getAlias() + " is not a valid database name.");
		}
		return e;
	}

	/** 465: number of entries, the entries (DCSDatabaseDirectoryEntry's order) */
	static void dcsDirectory(Request r, Session s, DB2Message reply) {
		List<Properties> entries = s.getHost().getState().entries(DCSDIR);
		reply.addParam(entries.size());
		for (Properties p : entries) {
			reply.addParam(p.getProperty("LocalDcsDBName", ""));
			reply.addParam(p.getProperty("TargetDBName", ""));
			reply.addParam(p.getProperty("ApplRequestor", ""));
			reply.addParam(p.getProperty("Parameters", ""));
			reply.addParam(p.getProperty("Comment", ""));
			reply.addParam(Integer.parseInt(p.getProperty("Release", "0").trim()));
			reply.addParam(p.getProperty("GwAlias", ""));
		}
	}

	// ------------------------------------------------------------------ instances

	/**
	 * 150: node name ("" for the local instance), node number, user id, password, 1 for the
	 * administration server (which the node's entry tells as well); API rc, version.
	 */
	static void attach(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String node = State.key(r.text(0));
		Target t = resolveNode(state, node);
		state.requireUser(r.text(2), r.text(3));
		if (!t.adminServer && !state.isStarted(t.instance)) {
			throw notStarted(t.instance);
		}
		s.attach(t.instance, node, State.key(r.text(2)), t.adminServer);
		reply.addParam(0);
		reply.addParam(state.system("version"));
	}

	/** 153: instance, user id, password; API rc. Sent through the administration server. */
	static void startInstance(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(1), r.text(2));
		String instance = instance(state, r.text(0));
		try {
			state.setStarted(instance, true);
		} catch (IOException e) {
			throw ioFailure(e);
		}
		reply.addParam(0);
	}

	/** 154: instance, 1 to force applications off; API rc. Sent through the administration server. */
	static void stopInstance(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		String instance = instance(state, r.text(0));
		try {
			// The force flag in parameter 1 is never read here. Stopping only marks the instance
			// as stopped, and the user is not checked. A real db2stop FORCE first ends the
			// connected applications, and without force it refuses while applications are still
			// connected.
			state.setStarted(instance, false);
		} catch (IOException e) {
			throw ioFailure(e);
		}
		reply.addParam(0);
	}

	/**
	 * 155: count, then token and type of each parameter; API rc, count, then each token and its
	 * value twice (current and default). A value travels as two ints for the integer types, two
	 * doubles for the floating types and as value and units text for the others. The values are
	 * those in instances/NAME/dbm.properties (token=value) of the attached instance, or of the
	 * default instance on a connection with no instance attach; a value not kept reads as 0 or "".
	 */
	static void instanceConfiguration(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.getAttachedInstance() != null && !s.isAttachedToAdminServer() ? s.getAttachedInstance()
				: state.defaultInstance();
		Properties values = state.instanceConfiguration(instance);
		int count = r.integer(0);
		reply.addParam(0);
		reply.addParam(count);
		for (int i = 0; i < count; i++) {
			int token = r.integer(1 + 2 * i);
			int type = r.integer(2 + 2 * i);
			String value = values.getProperty(Integer.toString(token), "").trim();
			reply.addParam(token);
			switch (type) {
			// The current and default values sent here are always the same kept value, and the
			// units text is always empty. A real server keeps the current and delayed (pending)
			// values of a parameter separately.
			case 16777218:
			case 33554434:
			case 50331652:
			case 67108868:
			case 83886084:
				int n = value.length() == 0 ? 0 : Integer.parseInt(value);
				reply.addParam(n);
				reply.addParam(n);
				break;
			case 117440516:
			case 134217736:
				double d = value.length() == 0 ? 0 : Double.parseDouble(value);
				reply.addParam(d);
				reply.addParam(d);
				break;
			default:
				reply.addParam(value);
				reply.addParam("");
			}
		}
	}

	// ------------------------------------------------------------------ databases

	/** 170: alias; the enabled word and the status flags of the database */
	static void databaseState(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Target t = resolveAlias(state, r.text(0));
		Properties db = state.database(t.instance, t.dbName);
		reply.addParam(Integer.parseInt(db.getProperty("enabled", "0").trim()));
		reply.addParam(Integer.parseInt(db.getProperty("status", "1").trim()));
	}

	/**
	 * 175: name, alias, directory, collating sequence, description, default containers, extent
	 * size, code set, territory, then the table space blocks. Creates the database in the attached
	 * instance and catalogs it.
	 */
	static void createDatabase(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.requireInstance();
		String name = State.key(r.text(0));
		String alias = State.key(r.text(1));
		if (alias.length() == 0) {
			alias = name;
		}
		if (!validName(name) || !validName(alias)) {
			throw new StandInException(-1001, "2E000", "SQL1001N " + name + " is not a valid database name.");
		}
		if (state.databaseExists(instance, name)) {
			throw new StandInException(-1005, "42710", "SQL1005N The database " + name + " already exists in instance "
					+ instance + ".");
		}
		if (state.entry(DBDIR, alias) != null) {
			throw aliasExists(alias);
		}
		try {
			// Only the name, path, collating sequence, comment, code set and territory are kept.
			// The default containers, extent size and table space blocks (parameters 5, 6 and 9
			// on) are not read in this stub, whereas a real CREATE DATABASE builds its table
			// spaces from them.
			s.getHost().getDatabases().create(instance, name);
			Properties db = new Properties();
			db.setProperty("name", name);
			db.setProperty("path", r.text(2));
			db.setProperty("collatingSequence", String.valueOf(r.param(3)));
			db.setProperty("comment", r.text(4));
			db.setProperty("codeSet", r.text(7));
			db.setProperty("territory", r.text(8));
			db.setProperty("created", new Date().toString());
			db.setProperty("createdBy", s.getAttachedUser());
			db.setProperty("enabled", "0");
			db.setProperty("status", "1");
			state.putDatabase(instance, name, db);
		} catch (SQLException | IOException e) {
			throw new StandInException(-1051, "58004", "SQL1051N The database " + name + " cannot be created: "
					+ e.getMessage());
		}
		DatabaseDirectoryEntry e = new DatabaseDirectoryEntry();
		e.setDBName(name);
		e.setAlias(alias);
		String node = s.getAttachedNode();
		boolean local = instance.equals(state.defaultInstance()) || node == null || node.length() == 0;
		e.setType(local ? DatabaseDirectoryEntry.LOCAL : DatabaseDirectoryEntry.REMOTE);
		e.setNodeName(local ? "" : node);
		e.setDrive(r.text(2).trim().length() > 0 ? r.text(2).trim() : state.databaseFolder(instance, name).getPath());
		e.setComment(r.text(4));
		put(state, DBDIR, alias, State.toProperties(e));
	}

	/** 171: alias. Drops the database, which must be in the attached instance, and its aliases. */
	static void dropDatabase(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.requireInstance();
		Target t = resolveAlias(state, r.text(0));
		if (!t.instance.equals(instance)) {
			throw aliasNotFound(r.text(0));
		}
		try {
			s.getHost().getDatabases().drop(t.instance, t.dbName);
		} catch (SQLException e) {
			throw new StandInException(-1035, "57019", "SQL1035N The database " + t.dbName + " is in use: "
					+ e.getMessage());
		}
		for (Properties p : state.entries(DBDIR)) {
			DatabaseDirectoryEntry e = State.fromProperties(p, new DatabaseDirectoryEntry());
			try {
				Target other = resolveAlias(state, e.getAlias());
				if (other.instance.equals(t.instance) && other.dbName.equals(t.dbName)) {
					state.removeEntry(DBDIR, e.getAlias());
				}
			} catch (StandInException x) {
				// an entry for another node is not this database's
			}
		}
	}

	/**
	 * 460 (from the stand-in JDBC drivers): alias, user id, password, node; the H2 URL of the
	 * database, the product name and version to report.
	 */
	static void openConnection(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String alias = State.key(r.text(0));
		String user = r.text(1);
		String password = r.text(2);
		Target t = resolveAlias(state, alias);
		if (user.trim().length() == 0) {
			throw new StandInException(-1046, "28000", "SQL1046N No user ID was given for the connection to " + alias
					+ ".");
		}
		state.requireUser(user, password);
		if (!state.isStarted(t.instance)) {
			throw notStarted(t.instance);
		}
		if (!state.databaseExists(t.instance, t.dbName)) {
			throw aliasNotFound(alias);
		}
		H2Databases databases = s.getHost().getDatabases();
		try {
			databases.enrol(t.instance, t.dbName, user, password);
		} catch (SQLException e) {
			throw new StandInException(-1013, "08004", "SQL1013N The database " + t.dbName + " cannot be opened: "
					+ e.getMessage());
		}
		s.connect(alias, t.instance, t.dbName, State.key(user));
		reply.addParam(databases.url(t.instance, t.dbName, user));
		reply.addParam(Db2390Host.productName(state, t.instance));
		reply.addParam(state.system("productVersion"));
	}

	// ------------------------------------------------------------------ profiles

	/** 453: profile name, user id, key; profile rc, value (rc -3 when there is none) */
	static void getProfileData(Request r, Session s, DB2Message reply) throws StandInException {
		String value = s.getHost().getState().profile(r.text(0), r.text(1)).getProperty(r.text(2));
		if (value == null) {
			reply.addParam(-3);
		} else {
			reply.addParam(0);
			reply.addParam(value);
		}
	}

	/** 454: profile name, user id, key, value; profile rc */
	static void saveProfileData(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		Properties p = state.profile(r.text(0), r.text(1));
		p.setProperty(r.text(2), r.text(3));
		try {
			state.putProfile(r.text(0), r.text(1), p);
			reply.addParam(0);
		} catch (IOException e) {
			reply.addParam(-2);
		}
	}

	// ------------------------------------------------------------------ resolving names

	/** where a node or alias leads: an instance (or the administration server) and a database */
	static class Target {
		String instance;
		boolean adminServer;
		String dbName;
	}

	/**
	 * @return the instance a node leads to; "" leads to the default instance
	 */
	static Target resolveNode(State state, String node) throws StandInException {
		Target t = new Target();
		if (node.trim().length() == 0) {
			t.instance = state.defaultInstance();
			return t;
		}
		Properties p = state.entry(NODES, node);
		if (p == null) {
			// a local instance is named by its own name, without a node entry
			t.instance = state.findInstance(node.trim());
			if (t.instance == null) {
				throw nodeNotFound(node);
			}
			return t;
		}
		NodeDirectoryEntry e = State.fromProperties(p, new NodeDirectoryEntry());
		if (e.isAdminNode()) {
			t.adminServer = true;
			t.instance = e.getInstanceName().trim();
			return t;
		}
		boolean here = e.getProtocol() == 6 || e.getProtocol() == 3 && isThisMachine(state, e.getHostName());
		String name = e.getRemoteInstanceName().trim().length() > 0 ? e.getRemoteInstanceName() : e.getInstanceName();
		String instance = here ? state.findInstance(name) : null;
		if (instance == null) {
			throw new StandInException(-30081, "08001", "SQL30081N The instance of node " + node
					+ " cannot be reached from the stand-in host.");
		}
		t.instance = instance;
		return t;
	}

	/**
	 * @return the instance and database an alias of the system database directory leads to
	 */
	static Target resolveAlias(State state, String alias) throws StandInException {
		Properties p = state.entry(DBDIR, alias);
		if (p == null) {
			throw aliasNotFound(alias);
		}
		DatabaseDirectoryEntry e = State.fromProperties(p, new DatabaseDirectoryEntry());
		Target t = resolveNode(state, DatabaseDirectoryEntry.LOCAL.equals(e.getType().trim()) ? "" : e.getNodeName());
		if (t.adminServer) {
			throw aliasNotFound(alias);
		}
		t.dbName = State.key(e.getDBName());
		return t;
	}

	private static boolean isThisMachine(State state, String hostName) {
		String h = hostName.trim();
		if (h.equalsIgnoreCase("localhost") || h.equalsIgnoreCase(state.system("systemName"))) {
			return true;
		}
		try {
			return InetAddress.getByName(h).isLoopbackAddress()
					|| InetAddress.getByName(h).equals(InetAddress.getLocalHost());
		} catch (IOException e) {
			return false;
		}
	}

	private static String instance(State state, String name) throws StandInException {
		String instance = state.findInstance(name);
		if (instance == null) {
			throw new StandInException(-1390, "42705", "SQL1390N The instance " + name.trim() + " does not exist.");
		}
		return instance;
	}

	/**
	 * @return the parameters from index from on, as a message to read them from
	 */
	private static DB2Message rest(Request r, int from) throws StandInException {
		DB2Message m = new DB2Message();
		m.setRecordingCalls(false);
		for (int i = from; i < r.size(); i++) {
			Object o = r.param(i);
			if (o instanceof String || o == null) {
				m.addParam((String) o);
			} else if (o instanceof Integer) {
				m.addParam(((Integer) o).intValue());
			} else if (o instanceof Short) {
				m.addParam(((Short) o).shortValue());
			} else if (o instanceof Byte) {
				m.addParam(((Byte) o).byteValue());
			} else if (o instanceof Boolean) {
				m.addParam(((Boolean) o).booleanValue());
			} else if (o instanceof Double) {
				m.addParam(((Double) o).doubleValue());
			} else if (o instanceof byte[]) {
				m.addParam((byte[]) o);
			}
		}
		DB2Message read = new DB2Message();
		read.setRecordingCalls(false);
		read.recv(m.outMessage());
		return read;
	}

	/**
	 * A database or node name: 1 to 8 letters, digits, @, # or $, not starting with a digit.
	 */
	static boolean validName(String name) {
		if (name.length() < 1 || name.length() > 8 || Character.isDigit(name.charAt(0))) {
			return false;
		}
		for (char c : name.toCharArray()) {
			if (!(c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '@' || c == '#'
					|| c == '$' || c == '_')) {
				return false;
			}
		}
		return true;
	}

	private static void put(State state, String directory, String name, Properties p) throws StandInException {
		try {
			state.putEntry(directory, name, p);
		} catch (IOException e) {
			throw ioFailure(e);
		}
	}

	static StandInException ioFailure(IOException e) {
		return new StandInException(-902, "58005", "SQL0902C The stand-in host cannot write its files: " + e.getMessage());
	}

	static StandInException nodeNotFound(String node) {
		return new StandInException(-1097, "42720", "SQL1097N The node name " + node.trim()
				+ " was not found in the node directory.");
	}

	static StandInException aliasNotFound(String alias) {
		return new StandInException(-1013, "42705", "SQL1013N The database alias name or database name "
				+ alias.trim() + " could not be found.");
	}

	static StandInException aliasExists(String alias) {
		return new StandInException(-1005, "42710", "SQL1005N The database alias " + alias.trim()
				+ " already exists in the database directory.");
	}

	static StandInException notStarted(String instance) {
		return new StandInException(-1032, "57019", "SQL1032N The instance " + instance + " has not been started.");
	}
}
