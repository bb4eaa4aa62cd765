/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. The requests of the jobs on systems, instances
 * and databases (package calbefen): the instance of this machine,
 * discovery of systems, instances and databases, TCP/IP information, the server profile, instance
 * configuration updates, communications, the partitions of an instance, forcing applications,
 * database configuration, restart, backup, restore and roll forward with the recovery history
 * entries they write, and the sync point manager settings.
 *
 * Besides the files State describes, this part keeps (names upper-cased):
 *   instances/NAME/comm.properties          communications: db2comm (protocol bits) and the
 *                                           TCP/IP port, NetBIOS adapter and IPX/SPX values; the
 *                                           service and workstation names are the dbm values of
 *                                           svcename (24) and nname (7)
 *   instances/NAME/db2nodes.cfg             the partitions, one "number host port" line each;
 *                                           without it the instance has partition 0 only
 *   instances/NAME/partitions.properties    which partitions are stopped, and the trace state
 *   instances/NAME/db2diag.log              what the instance did, the diagnostic log
 *   instances/NAME/databases/DB/dbcfg.properties     configuration values, by parameter token
 *   instances/NAME/databases/DB/history/     the recovery history, one TIMESTAMP.properties an
 *                                           entry, as SchedRequests (160) reads it
 *   instances/NAME/databases/DB/containers.properties container definitions given on restore
 * A backup image is a zip file in the target directory, named like the server names its images
 * (ALIAS.0.INSTANCE.NODE0000.CATN0000.yyyyMMddHHmmss.001), holding the database as an H2 script
 * and its db.properties, dbcfg.properties and recovery history.
 *
 * Replies that start with an API return code get it here as 0 unless the request failed; a
 * failed request is thrown and becomes the reply's SQLCODE, SQLSTATE and text.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.navigator.admin.DatabaseDirectoryEntry;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class CalbefenJobRequests implements RequestPart {

	private static final String DBDIR = "dbdir";

	/** protocol bits of discovery: NetBIOS 1, TCP/IP 2, APPC 4, IPX/SPX 8, named pipe 16, local 32 */
	private static final int TCPIP = 2;
	private static final int LOCAL = 32;

	/** dbm configuration tokens */
	private static final String NNAME = "7";
	private static final String SVCENAME = "24";
	private static final String TP_MON_NAME = "66";
	private static final String TM_DATABASE = "67";
	private static final String SPM_LOG_FILE_SZ = "90";
	private static final String SPM_MAX_RESYNC = "91";
	private static final String SPM_NAME = "92";
	private static final String NODETYPE = "100";
	private static final String SPM_LOG_PATH = "313";

	/** database configuration tokens kept as values, and those read from the database's state */
	private static final int LOGRETAIN = 23;
	private static final int USEREXIT = 24;
	private static final int DATABASE_CONSISTENT = 111;
	private static final int BACKUP_PENDING = 112;
	private static final int ROLLFWD_PENDING = 113;
	private static final int LOG_RETAIN_STATUS = 114;
	private static final int RESTORE_PENDING = 503;

	/** the status flags (request 170) and enabled flags of a database */
	private static final int SQLF_CONSISTENT = 1;
	private static final int SQLF_BACKUP_PENDING = 4;
	private static final int SQLF_ROLLFWD_PENDING = 8;
	private static final int SQLF_LOG_RETAIN = 16;
	private static final int SQLF_USER_EXIT = 32;
	private static final int SQLF_RESTORE_PENDING = 128;
	private static final int SQLF_ENABLE_LOG_RETAIN = 2;
	private static final int SQLF_ENABLE_USER_EXIT = 4;

	/** data types of configuration values that travel as two ints, and as two doubles */
	private static final int[] INTEGER_TYPES = { 16777218, 33554434, 50331652, 67108868, 83886084 };
	private static final int[] DOUBLE_TYPES = { 117440516, 134217736 };

	/** caller actions of backup (200), restore (413) and roll forward (412) */
	private static final int SQLUB_CONTINUE = 1;
	private static final int SQLUB_TERMINATE = 2;
	private static final int SQLUB_PARM_CHECK = 10;
	private static final int SQLUB_PARM_CHECK_ONLY = 11;
	private static final int SQLUB_TABLESPACE = 3;
	private static final int SQLU_LOCAL_MEDIA = 0;
	private static final int SQLUD_RESTORE = 0;
	private static final int SQLUD_CONTINUE = 1;
	private static final int SQLUD_TERMINATE = 2;
	private static final int SQLUD_ROLLFWD = 0;
	private static final int SQLUD_RESTORE_STORDEF = 100;
	private static final int SQLUM_PARM_CHECK = 10;
	private static final int SQLUM_ROLLFWD = 1;

	private static final String IMAGE_SCRIPT = "database.sql";

	public void register(StandInHost host) {
		host.register(464, CalbefenJobRequests::db2instance);
		host.register(191, CalbefenJobRequests::discoverSystems);
		host.register(192, CalbefenJobRequests::discoverSystem);
		host.register(195, CalbefenJobRequests::discoverRemoteAdmin);
		host.register(193, CalbefenJobRequests::discoverInstances);
		host.register(197, CalbefenJobRequests::tcpipInfo);
		host.register(194, CalbefenJobRequests::discoverDatabases);
		host.register(288, CalbefenJobRequests::discoverDatabases);
		host.register(455, CalbefenJobRequests::exportServerProfile);
		host.register(456, CalbefenJobRequests::importProfile);
		host.register(156, CalbefenJobRequests::setInstanceConfiguration);
		host.register(157, CalbefenJobRequests::setInstanceConfiguration);
		host.register(280, CalbefenJobRequests::getCommunications);
		host.register(281, CalbefenJobRequests::saveCommunications);
		host.register(282, CalbefenJobRequests::updateDb2comm);
		host.register(159, CalbefenJobRequests::forceApplications);
		host.register(240, CalbefenJobRequests::partitions);
		host.register(250, CalbefenJobRequests::startPartitions);
		host.register(251, CalbefenJobRequests::stopPartitions);
		host.register(252, CalbefenJobRequests::partitionService);
		host.register(173, CalbefenJobRequests::restartDatabase);
		host.register(178, CalbefenJobRequests::getDatabaseConfiguration);
		host.register(179, CalbefenJobRequests::setDatabaseConfiguration);
		host.register(180, CalbefenJobRequests::setDatabaseConfiguration);
		host.register(200, CalbefenJobRequests::backup);
		host.register(413, CalbefenJobRequests::restore);
		host.register(411, CalbefenJobRequests::redefineContainers);
		host.register(412, CalbefenJobRequests::rollforward);
		host.register(285, CalbefenJobRequests::getSpm);
		host.register(286, CalbefenJobRequests::saveSpm);
		host.register(287, CalbefenJobRequests::testSpm);
	}

	// ------------------------------------------------------------------ discovery

	/** 464: no parameters; API rc, the instance of this machine (DB2INSTANCE) */
	static void db2instance(Request r, Session s, DB2Message reply) {
		reply.addParam(0);
		reply.addParam(s.getHost().getState().defaultInstance());
	}

	/** 191: no parameters; API rc, count, then system, protocol, workstation, adapter, host name */
	static void discoverSystems(Request r, Session s, DB2Message reply) {
		State state = s.getHost().getState();
		reply.addParam(0);
		// The count is always 1: the answer names this machine alone, as a TCP/IP system. The
		// server's discovery searches the network for administration servers.
		reply.addParam(1);
		reply.addParam(state.system("systemName"));
		reply.addParam(TCPIP);
		reply.addParam("");
		reply.addParam(0);
		reply.addParam(localHostName(state));
	}

	/**
	 * 192: selector (1 NetBIOS, 2 TCP/IP, 8 IPX/SPX, 16 named pipe), then the address; API rc, the
	 * administration server found there.
	 */
	static void discoverSystem(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		int selector = r.integer(0);
		String address = r.text(1);
		// Only a TCP/IP address of this machine finds an administration server here. Any other
		// protocol, or any other host, gets SQL22212N even where the server would find one.
		if (selector != TCPIP || !isThisMachine(state, address)) {
			throw noAdminServer(address);
		}
		adminServer(state, address, reply);
	}

	/** 195: protocol, then workstation and adapter (NetBIOS) or host name; as 192 */
	static void discoverRemoteAdmin(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		int protocol = r.integer(0);
		String address = r.text(1);
		if (protocol != TCPIP || !isThisMachine(state, address)) {
			throw noAdminServer(address);
		}
		adminServer(state, address, reply);
	}

	private static void adminServer(State state, String hostName, DB2Message reply) {
		reply.addParam(0);
		reply.addParam(state.system("systemName"));
		reply.addParam(state.system("adminServer"));
		reply.addParam(state.systemInt("osType"));
		reply.addParam(TCPIP);
		reply.addParam(TCPIP);
		reply.addParam("");
		reply.addParam(0);
		reply.addParam("");
		reply.addParam("");
		reply.addParam(0);
		reply.addParam("");
		reply.addParam(hostName.trim());
		reply.addParam(adminService(state));
		reply.addParam(state.system("systemName"));
	}

	/**
	 * 193: node name, 1 for a local system; API rc, count, then each instance: name, protocols,
	 * local instance, destination, security, file server, object, adapter, network id, host name,
	 * service name, IP address, computer name, instance name, node type.
	 */
	static void discoverInstances(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		List<String> instances = state.instances();
		reply.addParam(0);
		reply.addParam(instances.size());
		for (String instance : instances) {
			Properties dbm = state.instanceConfiguration(instance);
			reply.addParam(instance);
			// Every instance is reported as reachable over TCP/IP and locally, at the loopback
			// address, whatever its comm.properties says.
			reply.addParam(TCPIP + LOCAL);
			reply.addParam(instance);
			reply.addParam("");
			reply.addParam(0);
			reply.addParam("");
			reply.addParam("");
			reply.addParam(0);
			reply.addParam(dbm.getProperty(NNAME, ""));
			reply.addParam(state.system("systemName"));
			reply.addParam(serviceName(state, instance));
			reply.addParam(InetAddress.getLoopbackAddress().getHostAddress());
			reply.addParam(state.system("systemName"));
			reply.addParam(instance);
			reply.addParam(dbm.getProperty(NODETYPE, state.system("nodeType")).trim());
		}
	}

	/**
	 * 197: host name, service name; API rc, length of the address, IP address, port. A host of
	 * this machine answers with the loopback address; a service name is the svcename of an
	 * instance or a number.
	 */
	static void tcpipInfo(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String host = r.text(0).trim();
		String service = r.text(1).trim();
		String address;
		if (isThisMachine(state, host)) {
			address = InetAddress.getLoopbackAddress().getHostAddress();
		} else {
			try {
				address = InetAddress.getByName(host).getHostAddress();
			} catch (IOException e) {
				throw new StandInException(-1336, "08001", "SQL1336N The remote host " + host + " was not found.");
			}
		}
		int port = -1;
		if (service.matches("[0-9]+")) {
			port = Integer.parseInt(service);
		} else {
			// A service name is looked up only among the instances' svcename values and their
			// db2c_ defaults, not in the system's services file as on the server. When two
			// instances share a name, the last one in state.instances() gives the port.
			for (String instance : state.instances()) {
				if (serviceName(state, instance).equalsIgnoreCase(service)) {
					port = tcpPort(state, instance);
				}
			}
		}
		if (port < 0) {
			throw new StandInException(-1337, "08001", "SQL1337N The service " + service + " was not found.");
		}
		reply.addParam(0);
		reply.addParam(address.length());
		reply.addParam(address);
		reply.addParam(port);
	}

	/**
	 * 194: administration node, instance; 288: system (or the DB2SYSTEM of this machine),
	 * instance. API rc, count, the names of the instance's databases.
	 */
	static void discoverDatabases(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = existingInstance(state, r.text(1));
		List<String> names = databases(state, instance);
		reply.addParam(0);
		reply.addParam(names.size());
		for (String name : names) {
			reply.addParam(name);
		}
	}

	// ------------------------------------------------------------------ server profile

	/**
	 * 455: file name, administration node; rc. Writes the system's profile: its instances with
	 * their configuration and communications, and the database directory.
	 */
	static void exportServerProfile(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		File file = serverFile(state, r.text(0));
		try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
			out.println("[FILE_DESCRIPTION]");
			out.println("DESC=Server profile of " + state.system("systemName"));
			out.println("TIME=" + new Date());
			out.println();
			out.println("[SYSTEM]");
			out.println("NAME=" + state.system("systemName"));
			out.println("DB2SYSTEM=" + state.system("systemName"));
			out.println("OSTYPE=" + state.system("osType"));
			out.println("ADMINSERVER=" + state.system("adminServer"));
			for (String instance : state.instances()) {
				out.println();
				out.println("[INST>" + instance + "]");
				out.println("STARTED=" + state.isStarted(instance));
				Properties dbm = state.instanceConfiguration(instance);
				List<String> tokens = new ArrayList<String>(dbm.stringPropertyNames());
				Collections.sort(tokens);
				for (String token : tokens) {
					out.println(token + "=" + dbm.getProperty(token));
				}
				Properties comm = State.load(new File(state.instanceFolder(instance), "comm.properties"));
				for (String key : comm.stringPropertyNames()) {
					out.println("COMM." + key + "=" + comm.getProperty(key));
				}
			}
			for (Properties p : state.entries(DBDIR)) {
				out.println();
				out.println("[DB>" + p.getProperty("Alias", "").trim() + "]");
				out.println("DBNAME=" + p.getProperty("DBName", "").trim());
				out.println("NODE=" + p.getProperty("NodeName", "").trim());
				out.println("TYPE=" + p.getProperty("Type", "").trim());
			}
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
		reply.addParam(0);
	}

	/**
	 * 456: node, instance, user id, password, profile path; API rc. Takes the configuration
	 * values of the profile's first instance section into the instance.
	 */
	static void importProfile(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		String instance = existingInstance(state, r.text(1));
		File file = serverFile(state, r.text(4));
		if (!file.isFile()) {
			throw new StandInException(-2036, "58031", "SQL2036N The path " + file + " is not valid.");
		}
		Properties values = new Properties();
		boolean inInstance = false;
		try (BufferedReader in = new BufferedReader(new FileReader(file))) {
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.startsWith("[")) {
					if (inInstance) {
						break;
					}
					inInstance = line.startsWith("[INST>");
				} else if (inInstance && line.indexOf('=') > 0) {
					String key = line.substring(0, line.indexOf('='));
					if (key.matches("[0-9]+")) {
						values.setProperty(key, line.substring(line.indexOf('=') + 1));
					}
				}
			}
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
		if (!inInstance) {
			throw new StandInException(-1641, "42601", "SQL1641N The profile " + file + " holds no instance section.");
		}
		Properties dbm = state.instanceConfiguration(instance);
		values.remove(NODETYPE);
		dbm.putAll(values);
		storeDbm(state, instance, dbm);
		diag(state, instance, "Configuration profile " + file + " imported: " + values.size() + " values.");
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ instance configuration

	/**
	 * 156 and 157: count, then token, type and value of each parameter; API rc. The values go into
	 * the attached instance's configuration; the node type cannot be changed.
	 */
	static void setInstanceConfiguration(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.requireInstance();
		Properties dbm = state.instanceConfiguration(instance);
		int count = r.integer(0);
		for (int i = 0; i < count; i++) {
			String token = Integer.toString(r.integer(1 + 3 * i));
			if (token.equals(NODETYPE)) {
				throw new StandInException(-5130, "42601", "SQL5130N The value of nodetype cannot be changed.");
			}
			// Values are stored as given and hold at once. Unlike the server, nothing checks a
			// value against the parameter's range, and a parameter that would wait for an instance
			// restart is not held back.
			dbm.setProperty(token, String.valueOf(r.param(3 + 3 * i)).trim());
		}
		storeDbm(state, instance, dbm);
		diag(state, instance, "Database manager configuration updated: " + count + " values.");
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ communications

	/**
	 * 280: node, instance, user id, password; API rc, then the protocols found, those in db2comm,
	 * the platform, the APPC values (current, default), TCP/IP, NetBIOS and IPX/SPX values
	 * (current, default) and the named pipe values.
	 */
	static void getCommunications(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		String instance = existingInstance(state, r.text(1));
		Properties dbm = state.instanceConfiguration(instance);
		Properties comm = comm(state, instance);
		reply.addParam(0);
		reply.addParam(TCPIP);
		reply.addParam(Integer.parseInt(comm.getProperty("db2comm", Integer.toString(TCPIP))));
		reply.addParam(state.systemInt("osType"));
		for (int k = 0; k < 2; k++) {
			// APPC: transaction program, adapter type and number and address, XID block and number,
			// control point and LU names, three flags
			reply.addParam(dbm.getProperty("25", ""));
			reply.addParam(0);
			reply.addParam(0);
			reply.addParam(0);
			reply.addParam("");
			reply.addParam("");
			reply.addParam("");
			reply.addParam("");
			reply.addParam("");
			reply.addParam("");
			reply.addParam("");
			reply.addParam(0);
			reply.addParam(0);
			reply.addParam(0);
		}
		String host = state.system("systemName");
		reply.addParam(host);
		reply.addParam(serviceName(state, instance));
		reply.addParam(tcpPort(state, instance));
		reply.addParam(host);
		reply.addParam(defaultServiceName(instance));
		reply.addParam(defaultPort(state, instance));
		reply.addParam(dbm.getProperty(NNAME, ""));
		reply.addParam(Integer.parseInt(comm.getProperty("adapter", "0")));
		reply.addParam(host.length() > 8 ? host.substring(0, 8) : host);
		reply.addParam(0);
		for (String prefix : new String[] { "ipx.", "" }) {
			reply.addParam(comm.getProperty(prefix + "fileServer", ""));
			reply.addParam(comm.getProperty(prefix + "objectName", ""));
			reply.addParam(comm.getProperty(prefix + "socket", prefix.length() == 0 ? "879E" : ""));
			reply.addParam(comm.getProperty(prefix + "address", ""));
			reply.addParam(comm.getProperty(prefix + "userid", ""));
			reply.addParam(prefix.length() == 0 ? "" : comm.getProperty(prefix + "password", ""));
		}
		reply.addParam(host);
		reply.addParam(instance);
	}

	/**
	 * 281: node, instance, user id, password, then save flag (1 verify and save, 2 save), protocol
	 * and its values; API rc (and a message when the values are not saved). Verifying refuses a
	 * TCP/IP service name or port that another instance uses.
	 */
	static void saveCommunications(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		String instance = existingInstance(state, r.text(1));
		boolean verify = r.integer(4) == 1;
		int protocol = r.integer(5);
		Properties dbm = state.instanceConfiguration(instance);
		Properties comm = comm(state, instance);
		switch (protocol) {
		case TCPIP:
			String service = r.text(7).trim();
			int port = r.integer(8);
			if (service.length() == 0 || port <= 0 || port > 65535) {
				throw new StandInException(-3238, "42601", "SQL3238N The service name or port " + port + " is not valid.");
			}
			for (String other : state.instances()) {
				if (verify && !other.equals(instance)
						&& (serviceName(state, other).equalsIgnoreCase(service) || tcpPort(state, other) == port)) {
					reply.addParam(-5043);
					reply.addParam("SQL5043N The service name " + service + " or port " + port
							+ " is used by instance " + other + ".");
					return;
				}
			}
			dbm.setProperty(SVCENAME, service);
			comm.setProperty("port", Integer.toString(port));
			break;
		case 1:
			dbm.setProperty(NNAME, r.text(6).trim());
			comm.setProperty("adapter", Integer.toString(r.integer(7)));
			break;
		case 8:
			comm.setProperty("ipx.socket", r.text(6).trim());
			if (r.integer(7) == 1) {
				comm.setProperty("ipx.fileServer", r.text(8).trim());
				comm.setProperty("ipx.objectName", r.text(9).trim());
				comm.setProperty("ipx.userid", r.text(10).trim());
				comm.setProperty("ipx.password", r.text(11));
			}
			break;
		case 4:
			dbm.setProperty("25", r.text(8).trim());
			break;
		default:
			throw new StandInException(-3214, "42601", "SQL3214N The protocol " + protocol + " is not supported.");
		}
		storeDbm(state, instance, dbm);
		storeComm(state, instance, comm);
		diag(state, instance, "Communications of protocol " + protocol + " configured.");
		reply.addParam(0);
	}

	/** 282: node, instance, user id, password, the db2comm protocol bits; API rc */
	static void updateDb2comm(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		String instance = existingInstance(state, r.text(1));
		Properties comm = comm(state, instance);
		comm.setProperty("db2comm", Integer.toString(r.integer(4)));
		storeComm(state, instance, comm);
		diag(state, instance, "DB2COMM set to protocols " + r.integer(4) + ".");
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ applications

	/**
	 * 159: 1 for all applications, or 0, count and agent ids; API rc. The applications of the
	 * attached instance are the sessions of its databases (an agent id is a session id); forcing
	 * ends them.
	 */
	static void forceApplications(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.requireInstance();
		boolean all = r.integer(0) == 1;
		List<Integer> ids = new ArrayList<Integer>();
		if (!all) {
			int count = r.integer(1);
			for (int i = 0; i < count; i++) {
				ids.add(Integer.valueOf(r.integer(2 + i)));
			}
		}
		int forced = 0;
		for (String dbName : databases(state, instance)) {
			try (Connection c = s.getHost().getDatabases().open(instance, dbName);
					PreparedStatement list = c.prepareStatement(
							"SELECT SESSION_ID FROM INFORMATION_SCHEMA.SESSIONS WHERE SESSION_ID <> SESSION_ID()");
					PreparedStatement abort = c.prepareStatement("SELECT ABORT_SESSION(?)")) {
				List<Integer> sessions = new ArrayList<Integer>();
				try (ResultSet rs = list.executeQuery()) {
					while (rs.next()) {
						sessions.add(Integer.valueOf(rs.getInt(1)));
					}
				}
				// Each matching H2 session is aborted before the reply goes back, and so is
				// counted as forced. The server's force is asynchronous and returns before the
				// applications have ended.
				for (Integer id : sessions) {
					if (all || ids.contains(id)) {
						abort.setInt(1, id.intValue());
						abort.executeQuery().close();
						forced++;
					}
				}
			} catch (SQLException e) {
				throw new StandInException(-1224, "55032", "SQL1224N The applications of " + dbName
						+ " cannot be forced: " + e.getMessage());
			}
		}
		diag(state, instance, "Force application: " + forced + " application(s) forced.");
		reply.addParam(0);
	}

	// ------------------------------------------------------------------ partitions

	/** 240: instance; API rc, count, then "number host port" of each partition */
	static void partitions(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		String instance = existingInstance(state, r.text(0));
		List<String> nodes = nodes(state, instance);
		reply.addParam(0);
		reply.addParam(nodes.size());
		for (String node : nodes) {
			reply.addParam(node);
		}
	}

	/** 250: instance, count and "n n ..." of the partitions, or 0 and the force flag; API rc, 0 errors */
	static void startPartitions(Request r, Session s, DB2Message reply) throws StandInException {
		changePartitions(r, s, reply, true);
	}

	/** 251: as 250; stopping every partition stops the instance */
	static void stopPartitions(Request r, Session s, DB2Message reply) throws StandInException {
		changePartitions(r, s, reply, false);
	}

	private static void changePartitions(Request r, Session s, DB2Message reply, boolean start)
			throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		String instance = existingInstance(state, r.text(0));
		List<String> all = new ArrayList<String>();
		for (String node : nodes(state, instance)) {
			all.add(node.substring(0, node.indexOf(' ')));
		}
		List<String> chosen = new ArrayList<String>();
		int count = r.integer(1);
		if (count > 0) {
			for (String n : r.text(2).trim().split("\\s+")) {
				if (!all.contains(n)) {
					throw new StandInException(-6034, "42601", "SQL6034W Partition " + n + " is not a partition of "
							+ instance + ".");
				}
				chosen.add(n);
			}
		} else {
			chosen.addAll(all);
		}
		File file = new File(state.instanceFolder(instance), "partitions.properties");
		Properties p = State.load(file);
		// The force flag is never read, and stopping succeeds while databases still have sessions.
		// Only the stopped flags and the instance's started state change. The server's db2stop
		// refuses with SQL1025N while databases are active, unless it is forced.
		for (String n : chosen) {
			p.setProperty("stopped." + n, Boolean.toString(!start));
		}
		boolean anyStarted = false;
		for (String n : all) {
			anyStarted |= !Boolean.parseBoolean(p.getProperty("stopped." + n, "false"));
		}
		try {
			State.store(p, file, "Partitions of instance " + instance);
			state.setStarted(instance, anyStarted);
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
		diag(state, instance, (start ? "Started" : "Stopped") + " partition(s) " + chosen + ".");
		reply.addParam(0);
		reply.addParam(0);
	}

	/**
	 * 252: 500, service type (1 trace, 2 diagnostic log), action (trace: 1 status, 2 on, 3 off,
	 * 4 dump; log: 5 get, 6 refresh), user id, password, instance, host, options, file name; API
	 * rc, service rc, the service's text.
	 */
	static void partitionService(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(3), r.text(4));
		String instance = existingInstance(state, r.text(5));
		String host = r.text(6).trim();
		int type = r.integer(1);
		int action = r.integer(2);
		File file = new File(state.instanceFolder(instance), "partitions.properties");
		Properties p = State.load(file);
		String text;
		if (type == 1) {
			String key = "trace." + State.fileName(host);
			switch (action) {
			case 1:
				text = p.getProperty(key) == null ? "Trace is off on " + host + "."
						: "Trace is on on " + host + " with options " + p.getProperty(key) + ".";
				break;
			case 2:
				p.setProperty(key, r.text(7).trim());
				text = "Trace started on " + host + ".";
				break;
			case 3:
				p.remove(key);
				text = "Trace stopped on " + host + ".";
				break;
			case 4:
				File dump = serverFile(state, r.text(8));
				// The dump file gets a single line naming the trace options, not the trace records
				// the server writes.
				try (PrintWriter out = new PrintWriter(new FileWriter(dump))) {
					out.println("Trace of instance " + instance + " on " + host + ", options "
							+ p.getProperty(key, "(trace off)"));
				} catch (IOException e) {
					throw CalbefenRequests.ioFailure(e);
				}
				text = "Trace dumped to " + dump + ".";
				break;
			default:
				throw badService(type, action);
			}
			try {
				State.store(p, file, "Partitions of instance " + instance);
			} catch (IOException e) {
				throw CalbefenRequests.ioFailure(e);
			}
		} else if (type == 2 && (action == 5 || action == 6)) {
			File log = new File(state.instanceFolder(instance), "db2diag.log");
			try {
				text = log.isFile() ? new String(Files.readAllBytes(log.toPath()), "UTF-8") : "";
			} catch (IOException e) {
				throw CalbefenRequests.ioFailure(e);
			}
		} else {
			throw badService(type, action);
		}
		reply.addParam(0);
		reply.addParam(0);
		reply.addParam(text);
	}

	// ------------------------------------------------------------------ databases

	/**
	 * 173: alias, user id, password, table spaces to ignore, 1 and the partition or 0. Makes the
	 * database consistent again.
	 */
	static void restartDatabase(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, r.text(0));
		state.requireUser(r.text(1), r.text(2));
		Properties db = state.database(t.instance, t.dbName);
		// Restart only sets the consistent bit: no log is replayed and no unit of work is rolled
		// back, as the server does in crash recovery.
		setStatus(db, status(db) | SQLF_CONSISTENT);
		putDatabase(state, t, db);
		diag(state, t.instance, "Database " + t.dbName + " restarted.");
	}

	/**
	 * 178: alias, count, then token and type of each parameter; count, then each token and its
	 * value twice (current and default) in the form of its type. The state parameters read the
	 * database's status.
	 */
	static void getDatabaseConfiguration(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, r.text(0));
		if (!state.databaseExists(t.instance, t.dbName)) {
			throw CalbefenRequests.aliasNotFound(r.text(0));
		}
		Properties db = state.database(t.instance, t.dbName);
		Properties cfg = databaseConfiguration(state, t);
		int count = r.integer(1);
		reply.addParam(count);
		for (int i = 0; i < count; i++) {
			int token = r.integer(2 + 2 * i);
			int type = r.integer(3 + 2 * i);
			String value = cfg.getProperty(Integer.toString(token), "").trim();
			int status = status(db);
			switch (token) {
			case DATABASE_CONSISTENT:
				value = (status & SQLF_CONSISTENT) != 0 ? "1" : "0";
				break;
			case BACKUP_PENDING:
				value = (status & SQLF_BACKUP_PENDING) != 0 ? "1" : "0";
				break;
			case ROLLFWD_PENDING:
				value = (status & SQLF_ROLLFWD_PENDING) != 0 ? "1" : "0";
				break;
			case RESTORE_PENDING:
				value = (status & SQLF_RESTORE_PENDING) != 0 ? "1" : "0";
				break;
			case LOG_RETAIN_STATUS:
				value = (status & SQLF_LOG_RETAIN) != 0 ? "1" : "0";
				break;
			default:
				break;
			}
			reply.addParam(token);
			addValue(reply, type, value);
			// The default is sent as the current value again, so a changed parameter always shows
			// its own value as its default, unlike the server, which keeps separate default
			// values.
			addValue(reply, type, value);
		}
	}

	/**
	 * 179 and 180: alias, count, then token, type and value of each parameter. Turning log retain
	 * or user exit on makes the database backup pending until its next backup.
	 */
	static void setDatabaseConfiguration(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireInstance();
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, r.text(0));
		if (!state.databaseExists(t.instance, t.dbName)) {
			throw CalbefenRequests.aliasNotFound(r.text(0));
		}
		Properties db = state.database(t.instance, t.dbName);
		Properties cfg = databaseConfiguration(state, t);
		int count = r.integer(1);
		int enabled = Integer.parseInt(db.getProperty("enabled", "0").trim());
		int oldEnabled = enabled;
		for (int i = 0; i < count; i++) {
			int token = r.integer(2 + 3 * i);
			String value = String.valueOf(r.param(4 + 3 * i)).trim();
			if (token == LOGRETAIN || token == USEREXIT) {
				int bit = token == LOGRETAIN ? SQLF_ENABLE_LOG_RETAIN : SQLF_ENABLE_USER_EXIT;
				enabled = isOn(value) ? enabled | bit : enabled & ~bit;
			}
			// Any token and value is kept as given, with no range check as the server makes.
			// LOGRETAIN and USEREXIT also change the enabled bits above.
			cfg.setProperty(Integer.toString(token), value);
		}
		int status = status(db);
		if (oldEnabled == 0 && enabled != 0) {
			status |= SQLF_BACKUP_PENDING;
		} else if (enabled == 0) {
			status &= ~(SQLF_BACKUP_PENDING | SQLF_LOG_RETAIN | SQLF_USER_EXIT);
		}
		db.setProperty("enabled", Integer.toString(enabled));
		setStatus(db, status);
		storeDatabaseConfiguration(state, t, cfg);
		putDatabase(state, t, db);
		diag(state, t.instance, "Configuration of database " + t.dbName + " updated: " + count + " values.");
	}

	// ------------------------------------------------------------------ backup, restore, roll forward

	/**
	 * 200: alias, buffer size, mode, type, caller action, buffers, count and names of table
	 * spaces, media type, sessions and media paths, user id, password, 1 for local; SQLCODE,
	 * application id, timestamp, size of the image in MB. A parameter check only checks; continue
	 * writes the image and its history entry.
	 */
	static void backup(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireInstance();
		String alias = r.text(0);
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, alias);
		int mode = r.integer(2);
		int type = r.integer(3);
		int action = r.integer(4);
		int tablespaces = r.integer(6);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < tablespaces; i++) {
			names.add(r.text(7 + i).trim());
		}
		int at = 7 + tablespaces;
		int mediaType = r.integer(at);
		List<String> paths = new ArrayList<String>();
		for (int i = at + 2; i < r.size() - 3; i++) {
			paths.add(r.text(i).trim());
		}
		state.requireUser(r.text(r.size() - 3), r.text(r.size() - 2));
		Properties db = state.database(t.instance, t.dbName);
		int status = status(db);
		if (!state.databaseExists(t.instance, t.dbName)) {
			throw CalbefenRequests.aliasNotFound(alias);
		}
		if ((status & (SQLF_ROLLFWD_PENDING | SQLF_RESTORE_PENDING)) != 0) {
			throw new StandInException(-1117, "57019", "SQL1117N The database " + t.dbName
					+ " cannot be backed up: it is in roll forward or restore pending state.");
		}
		if (mode == 1 && (Integer.parseInt(db.getProperty("enabled", "0").trim()) == 0)) {
			throw new StandInException(-2413, "55039", "SQL2413N Online backup of " + t.dbName
					+ " needs log retain or user exit to be on.");
		}
		if (mediaType != SQLU_LOCAL_MEDIA || paths.isEmpty()) {
			throw new StandInException(-2032, "22531", "SQL2032N The backup media is not supported: only directories are.");
		}
		// Only the first path gets the image, and the buffer and session counts are not read. The
		// server spreads an image over every target path it is given.
		File dir = serverFile(state, paths.get(0));
		if (!dir.isDirectory() || !dir.canWrite()) {
			throw new StandInException(-2036, "58031", "SQL2036N The path " + dir + " for the backup is not valid.");
		}
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		long size = 0;
		if (action != SQLUB_PARM_CHECK && action != SQLUB_PARM_CHECK_ONLY && action != SQLUB_TERMINATE) {
			File image = new File(dir, State.key(alias) + ".0." + t.instance + ".NODE0000.CATN0000." + timestamp
					+ ".001");
			// The whole database goes into the image even for a table space backup (type 3), and
			// an online backup reads it the same way as an offline one. The server writes only the
			// named table spaces.
			writeImage(s, state, t, image);
			size = Math.max(1, image.length() / (1024 * 1024));
			Properties entry = new Properties();
			entry.setProperty("operation", "B");
			entry.setProperty("objectType", type == SQLUB_TABLESPACE ? "P" : "D");
			entry.setProperty("operationModifier", mode == 1 ? "N" : "F");
			entry.setProperty("deviceType", "D");
			// the server's comment of a backup names the alias backed up
			entry.setProperty("comment", "DB2 BACKUP " + State.key(alias) + (mode == 1 ? " ONLINE" : " OFFLINE"));
			entry.setProperty("locations", dir.getPath());
			entry.setProperty("tablespaces", String.join("\n", names));
			addHistory(state, t, timestamp, entry);
			if ((status & SQLF_BACKUP_PENDING) != 0) {
				status &= ~SQLF_BACKUP_PENDING;
			}
			int enabled = Integer.parseInt(db.getProperty("enabled", "0").trim());
			if ((enabled & SQLF_ENABLE_LOG_RETAIN) != 0) {
				status |= SQLF_LOG_RETAIN;
			}
			if ((enabled & SQLF_ENABLE_USER_EXIT) != 0) {
				status |= SQLF_USER_EXIT;
			}
			setStatus(db, status);
			putDatabase(state, t, db);
			diag(state, t.instance, "Backup of " + t.dbName + " written to " + image + ".");
		}
		reply.addParam(0);
		// The application id is made up from the timestamp; it belongs to no session.
		reply.addParam("*LOCAL.STANDIN." + timestamp);
		reply.addParam(timestamp);
		reply.addParam((int) size);
	}

	/**
	 * 413: source alias, target alias, buffer size, roll forward mode, type, mode, caller action,
	 * timestamp, target path, buffers, count and names of table spaces, media type, sessions and
	 * paths, user id, password, log path, 1 for local, code set, territory. A check or storage
	 * definition only checks; restore or continue replaces the target database with the image.
	 */
	static void restore(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.requireInstance();
		String source = State.key(r.text(0));
		String target = State.key(r.text(1)).length() == 0 ? source : State.key(r.text(1));
		int rollforwardMode = r.integer(3);
		int action = r.integer(6);
		String timestamp = r.text(7).trim();
		if (timestamp.length() > 14) {
			timestamp = timestamp.substring(0, 14);
		}
		int tablespaces = r.integer(10);
		int at = 11 + tablespaces;
		List<String> paths = new ArrayList<String>();
		for (int i = at + 2; i < r.size() - 6; i++) {
			paths.add(r.text(i).trim());
		}
		state.requireUser(r.text(r.size() - 6), r.text(r.size() - 5));
		if (action == SQLUD_TERMINATE) {
			return;
		}
		if (paths.isEmpty()) {
			throw new StandInException(-2032, "22531", "SQL2032N No directory of backup images was given.");
		}
		// With no timestamp, or with a partial one that several images match, findImage picks the
		// image whose name sorts last. The server refuses such an ambiguous restore with SQL2522N.
		File image = findImage(state, serverFile(state, paths.get(0)), source, timestamp);
		if (action != SQLUD_RESTORE && action != SQLUD_CONTINUE) {
			return;
		}
		CalbefenRequests.Target t;
		try {
			t = CalbefenRequests.resolveAlias(state, target);
		} catch (StandInException e) {
			// a new database of that name in the attached instance
			t = new CalbefenRequests.Target();
			t.instance = instance;
			t.dbName = target;
		}
		boolean isNew = !state.databaseExists(t.instance, t.dbName);
		// The whole database is replaced even when the request names table spaces. The server
		// restores only those.
		readImage(s, state, t, image, isNew);
		if (isNew && state.entry(DBDIR, target) == null) {
			DatabaseDirectoryEntry e = new DatabaseDirectoryEntry();
			e.setDBName(t.dbName);
			e.setAlias(target);
			e.setType(DatabaseDirectoryEntry.LOCAL);
			e.setNodeName("");
			e.setDrive(state.databaseFolder(t.instance, t.dbName).getPath());
			try {
				state.putEntry(DBDIR, target, State.toProperties(e));
			} catch (IOException x) {
				throw CalbefenRequests.ioFailure(x);
			}
		}
		Properties db = state.database(t.instance, t.dbName);
		int status = status(db) & ~(SQLF_RESTORE_PENDING | SQLF_ROLLFWD_PENDING | SQLF_BACKUP_PENDING);
		int enabled = Integer.parseInt(db.getProperty("enabled", "0").trim());
		if (rollforwardMode == SQLUD_ROLLFWD && enabled != 0) {
			status |= SQLF_ROLLFWD_PENDING;
		}
		setStatus(db, status | SQLF_CONSISTENT);
		putDatabase(state, t, db);
		Properties entry = new Properties();
		entry.setProperty("operation", "R");
		entry.setProperty("comment", "DB2 RESTORE " + target + " OFFLINE");
		entry.setProperty("objectType", tablespaces > 0 ? "P" : "D");
		entry.setProperty("operationModifier", "F");
		entry.setProperty("deviceType", "D");
		entry.setProperty("locations", image.getParent());
		entry.setProperty("backupId", image.getName().substring(image.getName().length() - 18, image.getName().length() - 4));
		addHistory(state, t, null, entry);
		diag(state, t.instance, "Database " + t.dbName + " restored from " + image + ".");
	}

	/**
	 * 411: set containers option, table space id, count, then name, type and pages of each
	 * container. Kept for the target of the restore, the attached instance's database last restored
	 * or the first whose restore is running.
	 */
	static void redefineContainers(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		String instance = s.requireInstance();
		int tablespace = r.integer(1);
		int count = r.integer(2);
		File file = new File(state.instanceFolder(instance), "containers.properties");
		Properties p = State.load(file);
		for (int i = 0; i < count; i++) {
			String name = r.text(3 + 3 * i).trim();
			if (name.length() == 0) {
				throw new StandInException(-298, "42601", "SQL0298N A container name is not valid.");
			}
			p.setProperty(tablespace + "." + i, name + "," + r.param(4 + 3 * i) + "," + r.param(5 + 3 * i));
		}
		try {
			State.store(p, file, "Containers defined on restore, by table space id");
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	/**
	 * 412: alias, caller action (1 roll forward, 2 stop, 3 roll forward and stop, 10 check), stop
	 * time, user id, password, overflow directory, mode, count and names of table spaces,
	 * partition. Stopping ends the roll forward pending state.
	 */
	static void rollforward(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireInstance();
		CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, r.text(0));
		int action = r.integer(1);
		state.requireUser(r.text(3), r.text(4));
		Properties db = state.database(t.instance, t.dbName);
		int status = status(db);
		if ((status & SQLF_ROLLFWD_PENDING) == 0) {
			throw new StandInException(-1260, "57019", "SQL1260N The database " + t.dbName
					+ " is not in roll forward pending state.");
		}
		// No log is ever applied, and the stop time is not read. Action 1 returns with the pending
		// state unchanged, and stopping only clears the flag. The server replays the logs up to
		// the stop time.
		if (action == SQLUM_PARM_CHECK || action == SQLUM_ROLLFWD) {
			return;
		}
		setStatus(db, status & ~SQLF_ROLLFWD_PENDING);
		putDatabase(state, t, db);
		Properties entry = new Properties();
		entry.setProperty("operation", "F");
		entry.setProperty("objectType", "D");
		entry.setProperty("operationModifier", "E");
		addHistory(state, t, null, entry);
		diag(state, t.instance, "Roll forward of " + t.dbName + " stopped.");
	}

	// ------------------------------------------------------------------ sync point manager

	/**
	 * 285: node, instance, user id, password, 1 for a local node; API rc, the transaction monitor,
	 * the transaction manager database, the SPM name, log path, log file size, resync count and
	 * the SPM names known (comma separated).
	 */
	static void getSpm(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		String instance = existingInstance(state, r.text(1));
		Properties dbm = state.instanceConfiguration(instance);
		String spmName = dbm.getProperty(SPM_NAME, spmDefaultName(state));
		reply.addParam(0);
		reply.addParam(dbm.getProperty(TP_MON_NAME, ""));
		reply.addParam(dbm.getProperty(TM_DATABASE, "1ST_CONN"));
		reply.addParam(spmName);
		reply.addParam(dbm.getProperty(SPM_LOG_PATH, new File(state.instanceFolder(instance), "spmlog").getPath()));
		reply.addParam(Integer.parseInt(dbm.getProperty(SPM_LOG_FILE_SZ, "256").trim()));
		reply.addParam(Integer.parseInt(dbm.getProperty(SPM_MAX_RESYNC, "20").trim()));
		reply.addParam(spmName.equals(spmDefaultName(state)) ? spmName : spmName + "," + spmDefaultName(state));
	}

	/** 286: node, instance, user id, password, the values of 285 (no name list), local flag; API rc */
	static void saveSpm(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		String instance = existingInstance(state, r.text(1));
		String tmDatabase = r.text(5).trim();
		if (tmDatabase.length() == 0) {
			throw new StandInException(-5130, "42601", "SQL5130N The value of tm_database is not valid.");
		}
		Properties dbm = state.instanceConfiguration(instance);
		dbm.setProperty(TP_MON_NAME, r.text(4).trim());
		dbm.setProperty(TM_DATABASE, tmDatabase);
		dbm.setProperty(SPM_NAME, r.text(6).trim());
		dbm.setProperty(SPM_LOG_PATH, r.text(7).trim());
		dbm.setProperty(SPM_LOG_FILE_SZ, Integer.toString(r.integer(8)));
		dbm.setProperty(SPM_MAX_RESYNC, Integer.toString(r.integer(9)));
		storeDbm(state, instance, dbm);
		diag(state, instance, "Sync point manager configured: " + r.text(6).trim() + ".");
		reply.addParam(0);
	}

	/**
	 * 287: node, instance, user id, password, count, then database, user id and password of each;
	 * API rc, count, then for each database the SQLCODE of connecting to it (0 when it succeeds)
	 * and the message.
	 */
	static void testSpm(Request r, Session s, DB2Message reply) throws StandInException {
		State state = s.getHost().getState();
		s.requireAdminServer();
		state.requireUser(r.text(2), r.text(3));
		int count = r.integer(4);
		reply.addParam(0);
		reply.addParam(count);
		for (int i = 0; i < count; i++) {
			String alias = r.text(5 + 3 * i).trim();
			StandInException failure = null;
			try {
				CalbefenRequests.Target t = CalbefenRequests.resolveAlias(state, alias);
				// Nothing is connected through the sync point manager. A database passes when its
				// alias resolves, its user and password pass checkUser, and its instance is
				// started.
				if (!state.checkUser(r.text(6 + 3 * i), r.text(7 + 3 * i))) {
					failure = StandInException.badLogon();
				} else if (!state.isStarted(t.instance)) {
					failure = CalbefenRequests.notStarted(t.instance);
				}
			} catch (StandInException e) {
				failure = e;
			}
			reply.addParam(failure == null ? "0" : Integer.toString(failure.getSqlCode()));
			reply.addParam(failure == null ? "SQL0000W The connection to " + alias
					+ " through the sync point manager succeeded." : failure.getMessage());
		}
	}

	// ------------------------------------------------------------------ helpers

	private static String localHostName(State state) {
		return state.system("systemName").toLowerCase(java.util.Locale.ROOT);
	}

	private static boolean isThisMachine(State state, String hostName) {
		String h = hostName.trim();
		if (h.equalsIgnoreCase("localhost") || h.equalsIgnoreCase(state.system("systemName"))) {
			return true;
		}
		try {
			InetAddress a = InetAddress.getByName(h);
			return a.isLoopbackAddress() || a.equals(InetAddress.getLocalHost());
		} catch (IOException e) {
			return false;
		}
	}

	/** the service name of the administration server; system.properties may name another */
	private static String adminService(State state) {
		String service = state.system("adminService");
		return service.length() == 0 ? "523" : service;
	}

	private static String defaultServiceName(String instance) {
		return "db2c_" + instance.toLowerCase(java.util.Locale.ROOT);
	}

	private static String serviceName(State state, String instance) {
		String service = state.instanceConfiguration(instance).getProperty(SVCENAME, "").trim();
		return service.length() == 0 ? defaultServiceName(instance) : service;
	}

	private static int defaultPort(State state, String instance) {
		return 50000 + 2 * Math.max(0, state.instances().indexOf(instance));
	}

	private static int tcpPort(State state, String instance) {
		String port = comm(state, instance).getProperty("port");
		return port == null ? defaultPort(state, instance) : Integer.parseInt(port.trim());
	}

	private static String spmDefaultName(State state) {
		String name = state.system("systemName");
		return name.length() > 8 ? name.substring(0, 8) : name;
	}

	private static Properties comm(State state, String instance) {
		return State.load(new File(state.instanceFolder(instance), "comm.properties"));
	}

	private static void storeComm(State state, String instance, Properties comm) throws StandInException {
		try {
			State.store(comm, new File(state.instanceFolder(instance), "comm.properties"),
					"Communications of instance " + instance);
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	private static void storeDbm(State state, String instance, Properties dbm) throws StandInException {
		try {
			State.store(dbm, new File(state.instanceFolder(instance), "dbm.properties"),
					"Configuration of an instance: token=value");
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	private static String existingInstance(State state, String name) throws StandInException {
		String instance = state.findInstance(name);
		if (instance == null) {
			throw new StandInException(-1390, "42705", "SQL1390N The instance " + name.trim() + " does not exist.");
		}
		return instance;
	}

	/** the partitions of an instance: its db2nodes.cfg, or partition 0 on this machine */
	private static List<String> nodes(State state, String instance) throws StandInException {
		List<String> nodes = new ArrayList<String>();
		File cfg = new File(state.instanceFolder(instance), "db2nodes.cfg");
		if (cfg.isFile()) {
			try (BufferedReader in = new BufferedReader(new FileReader(cfg))) {
				String line;
				while ((line = in.readLine()) != null) {
					String[] w = line.trim().split("\\s+");
					if (w.length >= 2 && w[0].matches("[0-9]+")) {
						nodes.add(w[0] + " " + w[1] + " " + (w.length > 2 ? w[2] : "0"));
					}
				}
			} catch (IOException e) {
				throw CalbefenRequests.ioFailure(e);
			}
		}
		if (nodes.isEmpty()) {
			nodes.add("0 " + localHostName(state) + " 0");
		}
		return nodes;
	}

	/** the names of the databases of an instance */
	private static List<String> databases(State state, String instance) {
		List<String> names = new ArrayList<String>();
		File[] dirs = new File(state.instanceFolder(instance), "databases").listFiles();
		if (dirs != null) {
			for (File d : dirs) {
				if (new File(d, "db.properties").exists()) {
					names.add(d.getName());
				}
			}
		}
		Collections.sort(names);
		return names;
	}

	/**
	 * A file named by the program on the server's file system; a relative name is taken in the
	 * data folder.
	 */
	private static File serverFile(State state, String name) {
		File f = new File(name.trim());
		return f.isAbsolute() ? f : new File(state.getFolder(), name.trim());
	}

	/** appends a line to the instance's diagnostic log */
	private static void diag(State state, String instance, String text) {
		File log = new File(state.instanceFolder(instance), "db2diag.log");
		log.getParentFile().mkdirs();
		try (PrintWriter out = new PrintWriter(new FileWriter(log, true))) {
			// Each event is one dated line, not the server's multi-line diagnostic records.
			out.println(new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + " " + instance + " " + text);
		} catch (IOException e) {
			// the log is informational only
		}
	}

	private static int status(Properties db) {
		return Integer.parseInt(db.getProperty("status", "1").trim());
	}

	private static void setStatus(Properties db, int status) {
		db.setProperty("status", Integer.toString(status));
	}

	private static void putDatabase(State state, CalbefenRequests.Target t, Properties db) throws StandInException {
		try {
			state.putDatabase(t.instance, t.dbName, db);
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	private static File dbFile(State state, CalbefenRequests.Target t, String name) {
		return new File(state.databaseFolder(t.instance, t.dbName), name);
	}

	/**
	 * the values a database's configuration starts with, by token: dft_prefetch_sz, dft_extent_sz,
	 * buffpage, avg_appls, sortheap, locklist, maxlocks, dbheap
	 */
	private static final Properties NEW_DATABASE_CONFIGURATION = new Properties();
	static {
		String[][] values = { { "40", "32" }, { "54", "32" }, { "90", "1000" }, { "47", "1" }, { "52", "256" },
				{ "4", "100" }, { "15", "10" }, { "58", "1200" } };
		for (String[] v : values) {
			NEW_DATABASE_CONFIGURATION.setProperty(v[0], v[1]);
		}
	}

	/** the configuration of a database: what was set, else what it started with */
	static Properties databaseConfiguration(State state, String instance, String dbName) {
		Properties cfg = new Properties(NEW_DATABASE_CONFIGURATION);
		cfg.putAll(State.load(new File(state.databaseFolder(instance, dbName), "dbcfg.properties")));
		return cfg;
	}

	private static Properties databaseConfiguration(State state, CalbefenRequests.Target t) {
		return databaseConfiguration(state, t.instance, t.dbName);
	}

	private static void storeDatabaseConfiguration(State state, CalbefenRequests.Target t, Properties cfg)
			throws StandInException {
		try {
			State.store(cfg, dbFile(state, t, "dbcfg.properties"), "Configuration of database " + t.dbName
					+ ": token=value");
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		}
	}

	/**
	 * Adds an entry to the recovery history of the database, at the given timestamp
	 * (yyyyMMddHHmmss, null for now); it ends now.
	 */
	private static void addHistory(State state, CalbefenRequests.Target t, String timestamp, Properties entry)
			throws StandInException {
		SimpleDateFormat seconds = new SimpleDateFormat("yyyyMMddHHmmss");
		String now = seconds.format(new Date());
		entry.setProperty("endTimestamp", now);
		entry.setProperty("returnCode", "0");
		String stamp = timestamp == null ? now : timestamp;
		File file;
		try {
			// one entry a second: an entry of a second already taken (a restore and its roll
			// forward) takes the next free second
			while ((file = new File(dbFile(state, t, "history"), stamp + ".properties")).exists()) {
				stamp = seconds.format(new Date(seconds.parse(stamp).getTime() + 1000));
			}
			State.store(entry, file, "Recovery history entry of database " + t.dbName);
		} catch (IOException e) {
			throw CalbefenRequests.ioFailure(e);
		} catch (java.text.ParseException e) {
			throw new IllegalArgumentException(e);
		}
	}

	private static boolean isOn(String value) {
		return value.length() > 0 && !value.equals("0") && !value.equalsIgnoreCase("OFF")
				&& !value.equalsIgnoreCase("NO");
	}

	private static boolean contains(int[] types, int type) {
		for (int t : types) {
			if (t == type) {
				return true;
			}
		}
		return false;
	}

	/** a configuration value in the form of its type; a value not kept reads as 0 or "" */
	private static void addValue(DB2Message reply, int type, String value) {
		if (contains(INTEGER_TYPES, type)) {
			reply.addParam(value.length() == 0 ? 0 : (int) Double.parseDouble(value));
		} else if (contains(DOUBLE_TYPES, type)) {
			reply.addParam(value.length() == 0 ? 0 : Double.parseDouble(value));
		} else {
			reply.addParam(value);
		}
	}

	/** writes the database, its state and configuration into a backup image */
	private static void writeImage(Session s, State state, CalbefenRequests.Target t, File image)
			throws StandInException {
		File script = dbFile(state, t, "backup.sql");
		try (Connection c = s.getHost().getDatabases().open(t.instance, t.dbName);
				PreparedStatement ps = c.prepareStatement("SCRIPT TO ?")) {
			ps.setString(1, script.getPath());
			ps.execute();
		} catch (SQLException e) {
			throw new StandInException(-2062, "58031", "SQL2062N The database " + t.dbName + " cannot be read: "
					+ e.getMessage());
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(image))) {
			for (String name : new String[] { "db.properties", "dbcfg.properties" }) {
				File f = dbFile(state, t, name);
				if (f.isFile()) {
					copy(f, name, zip);
				}
			}
			File[] history = dbFile(state, t, "history").listFiles();
			for (int i = 0; history != null && i < history.length; i++) {
				copy(history[i], "history/" + history[i].getName(), zip);
			}
			copy(script, IMAGE_SCRIPT, zip);
		} catch (IOException e) {
			throw new StandInException(-2062, "58031", "SQL2062N The backup image " + image + " cannot be written: "
					+ e.getMessage());
		} finally {
			script.delete();
		}
	}

	private static void copy(File f, String name, ZipOutputStream zip) throws IOException {
		zip.putNextEntry(new ZipEntry(name));
		Files.copy(f.toPath(), zip);
		zip.closeEntry();
	}

	/** the image of the alias taken at the timestamp (or the latest) in a directory */
	private static File findImage(State state, File dir, String alias, String timestamp) throws StandInException {
		File found = null;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				String n = f.getName();
				if (n.startsWith(alias + ".0.") && n.endsWith(".001") && n.contains(".NODE")
						&& (timestamp.length() == 0 || n.contains("." + timestamp))) {
					// Names share the alias prefix, so comparing whole names for one instance
					// orders the images by their yyyyMMddHHmmss timestamps. For example,
					// ...20240102000000.001 sorts after ...20240101235959.001.
					if (found == null || n.compareTo(found.getName()) > 0) {
						found = f;
					}
				}
			}
		}
		if (found == null) {
			throw new StandInException(-2542, "58031", "SQL2542N No backup image of " + alias
					+ (timestamp.length() == 0 ? "" : " taken at " + timestamp) + " was found in " + dir + ".");
		}
		return found;
	}

	/** replaces the database with the content of the image (a new database is made first) */
	private static void readImage(Session s, State state, CalbefenRequests.Target t, File image, boolean isNew)
			throws StandInException {
		H2Databases databases = s.getHost().getDatabases();
		File folder = state.databaseFolder(t.instance, t.dbName);
		File script = new File(folder, "restore.sql");
		Properties saved = new Properties();
		try {
			if (isNew) {
				databases.create(t.instance, t.dbName);
			}
			try (ZipInputStream zip = new ZipInputStream(new FileInputStream(image))) {
				ZipEntry e;
				while ((e = zip.getNextEntry()) != null) {
					File out = e.getName().equals(IMAGE_SCRIPT) ? script : new File(folder, e.getName());
					if (e.getName().equals("db.properties")) {
						saved.load(zip);
					} else if (e.getName().startsWith("history/") && !isNew) {
						continue;
					} else {
						out.getParentFile().mkdirs();
						Files.copy(zip, out.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
					}
				}
			}
			try (Connection c = databases.open(t.instance, t.dbName)) {
				try (Statement st = c.createStatement()) {
					st.execute("DROP ALL OBJECTS");
				}
				try (PreparedStatement ps = c.prepareStatement("RUNSCRIPT FROM ?")) {
					ps.setString(1, script.getPath());
					ps.execute();
				}
			}
		} catch (IOException | SQLException e) {
			throw new StandInException(-2530, "58031", "SQL2530N The backup image " + image + " is not valid: "
					+ e.getMessage());
		} finally {
			script.delete();
		}
		Properties db = isNew ? new Properties() : state.database(t.instance, t.dbName);
		for (String key : new String[] { "enabled", "comment", "codeSet", "territory", "collatingSequence" }) {
			if (saved.getProperty(key) != null) {
				db.setProperty(key, saved.getProperty(key));
			}
		}
		db.setProperty("name", t.dbName);
		if (db.getProperty("created") == null) {
			db.setProperty("created", new Date().toString());
		}
		putDatabase(state, t, db);
	}

	static StandInException noAdminServer(String address) {
		return new StandInException(-22212, "08001", "SQL22212N No administration server answers at " + address.trim()
				+ ".");
	}

	static StandInException badService(int type, int action) {
		return new StandInException(-1431, "42601", "SQL1431N The service request " + type + "/" + action
				+ " is not valid.");
	}
}
