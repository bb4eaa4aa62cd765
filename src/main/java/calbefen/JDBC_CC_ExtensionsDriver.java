package calbefen;

import COM.ibm.db2.jdbc.app.DB2Connection;
import COM.ibm.db2.jdbc.net.DB2Socket;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.navigator.admin.AdminConnection_App;
import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.MessageDialog;
import common.ThreadContext;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;

import unnamed.CC;

public class JDBC_CC_ExtensionsDriver implements Runnable {

	/**
	 * This token is written as a short at the start of every request that does not go through the
	 * JNI transport.
	 */
	private static final short JDBC_WEBCC_EXTENSIONS_TOKEN = (short) 300;
	/**
	 * This value is appended as the last byte of every request. As key 0 in
	 * CC.repeatMessageIdSet(), it selects every message for the repeat dialog.
	 */
	public static final int CONTROL_CENTER_EXTENSION_REPEAT_ALL = 0;
	public static final int CONTROL_CENTER_EXTENSION_SC_CREATE_SCRIPT = 1;
	public static final int CONTROL_CENTER_EXTENSION_SC_EDIT_SCRIPT = 2;
	public static final int CONTROL_CENTER_EXTENSION_SC_UPDATE_SCRIPT = 3;
	public static final int CONTROL_CENTER_EXTENSION_SC_LIST_SCRIPTS = 4;
	public static final int CONTROL_CENTER_EXTENSION_SC_DELETE_SCRIPT = 5;
	public static final int CONTROL_CENTER_EXTENSION_SC_COPY_SCRIPT = 6;
	public static final int CONTROL_CENTER_EXTENSION_SC_GET_INSTALL_PATH = 7;
	public static final int CONTROL_CENTER_EXTENSION_SC_CREATE_SCRIPT_IMPORT = 8;
	public static final int CONTROL_CENTER_EXTENSION_UNCATALOG_NODE = 10;
	public static final int CONTROL_CENTER_EXTENSION_CATALOG_NODE = 11;
	public static final int CONTROL_CENTER_EXTENSION_GET_DEFAULT_ADAPTER = 12;
	public static final int CONTROL_CENTER_EXTENSION_GET_NODE_OS_TYPE = 13;
	public static final int CONTROL_CENTER_EXTENSION_GET_LOCAL_SYSTEM_INFO = 14;
	public static final int CONTROL_CENTER_EXTENSION_FS_FILE_LIST = 20;
	public static final int CONTROL_CENTER_EXTENSION_FS_FILE_ATTRIBUTES = 21;
	public static final int CONTROL_CENTER_EXTENSION_FS_DIRECTORY_LIST = 22;
	public static final int CONTROL_CENTER_EXTENSION_FS_DRIVE_LIST = 23;
	public static final int CONTROL_CENTER_EXTENSION_FS_DRIVE_ATTRIBUTES = 24;
	public static final int CONTROL_CENTRE_EXTENSION_CC_QUERY_TABLESPACE = 40;
	public static final int CONTROL_CENTRE_EXTENSION_CC_GET_TABLESPACE_STATISTICS = 41;
	public static final int CONTROL_CENTRE_EXTENSION_CC_GET_TABLESPACE_INFO = 42;
	public static final int CONTROL_CENTRE_EXTENSION_CC_GET_TABLESPACE_CONTAINERS = 43;
	public static final int CONTROL_CENTER_EXTENSION_PM_RESET_COUNTERS = 59;
	public static final int CONTROL_CENTER_EXTENSION_PM_MONSERV_ATTACH = 60;
	public static final int CONTROL_CENTER_EXTENSION_PM_INIT_SNAPSHOT = 61;
	public static final int CONTROL_CENTER_EXTENSION_PM_GET_SNAPSHOT = 62;
	public static final int CONTROL_CENTER_EXTENSION_PM_SHUTDOWN_SNAPSHOT = 63;
	public static final int CONTROL_CENTER_EXTENSION_PM_MONSERV_DETACH = 64;
	public static final int CONTROL_CENTER_EXTENSION_PM_READ_MONITORPROFILE = 65;
	public static final int CONTROL_CENTER_EXTENSION_PM_WRITE_PROFILE = 66;
	public static final int CONTROL_CENTER_EXTENSION_PM_START_MONITORING = 67;
	public static final int CONTROL_CENTER_EXTENSION_PM_STOP_MONITORING = 68;
	public static final int CONTROL_CENTER_EXTENSION_PM_UPDATE_PVDESC = 69;
	public static final int CONTROL_CENTRE_EXTENSION_TS_RETRIEVE_SETTING = 70;
	public static final int CONTROL_CENTRE_EXTENSION_TS_UPDATE_SETTING = 71;
	public static final int CONTROL_CENTER_EXTENSION_SCHED_SCHEDULE = 80;
	public static final int CONTROL_CENTER_EXTENSION_SCHED_UPDATE_USER_ACTIONS = 81;
	public static final int CONTROL_CENTER_EXTENSION_SCHED_UPDATE_JOB_INFO = 82;
	public static final int CONTROL_CENTER_EXTENSION_SCHED_RESCHEDULE = 83;
	public static final int CONTROL_CENTER_EXTENSION_SCHED_GET_JOB_INFO = 84;
	public static final int CONTROL_CENTER_EXTENSION_SCHED_RUN_SCRIPT = 85;
	public static final int CONTROL_CENTRE_EXTENSION_CP_EXECUTE_CLP_COMMAND = 90;
	public static final int CONTROL_CENTRE_EXTENSION_CP_RETRIEVE_CLP_OPTIONS = 91;
	public static final int CONTROL_CENTRE_EXTENSION_CP_UPDATE_CLP_OPTIONS = 92;
	public static final int CONTROL_CENTRE_EXTENSION_CP_GENERATE_ACCESS_PLAN = 93;
	public static final int CONTROL_CENTER_EXTENSION_CP_TERMINATE_EXECUTION = 94;
	public static final int CONTROL_CENTER_EXTENSION_CP_LOCK_SERVER = 95;
	public static final int CONTROL_CENTER_EXTENSION_CP_UNLOCK_SERVER = 96;
	public static final int CONTROL_CENTRE_EXTENSION_CP_RETRIEVE_HISTORY = 98;
	public static final int CONTROL_CENTRE_EXTENSION_CP_UPDATE_HISTORY = 99;
	public static final int CONTROL_CENTER_EXTENSION_JOB_PENDING_LIST = 100;
	public static final int CONTROL_CENTER_EXTENSION_JOB_REMOVE = 101;
	public static final int CONTROL_CENTER_EXTENSION_JOB_TERMINATE = 102;
	public static final int CONTROL_CENTER_EXTENSION_JOB_REMOVE_HISTORY = 103;
	public static final int CONTROL_CENTER_EXTENSION_JOB_RUN_NOW = 104;
	public static final int CONTROL_CENTER_EXTENSION_JOB_CHANGE_STATE = 105;
	public static final int CONTROL_CENTER_EXTENSION_JOB_GET_OUTPUT = 106;
	public static final int CONTROL_CENTER_EXTENSION_JOB_GET_MESSAGE = 107;
	public static final int CONTROL_CENTER_EXTENSION_JOB_INIT_SCRIPT = 108;
	public static final int CONTROL_CENTER_EXTENSION_JOB_HISTORY_LIST = 109;
	public static final int CONTROL_CENTER_EXTENSION_JOB_RUNNING_LIST = 110;
	public static final int CONTROL_CENTER_EXTENSION_JOB_RESULTS = 111;
	public static final int CONTROL_CENTER_EXTENSION_JOB_HISTORY_CREATE = 112;
	public static final int CONTROL_CENTER_EXTENSION_JOB_HISTORY_UPDATE = 113;
	public static final int CONTROL_CENTER_EXTENSION_FILE_SAVE = 120;
	public static final int CONTROL_CENTER_EXTENSION_FILE_OPEN = 121;
	public static final int CONTROL_CENTER_EXTENSION_CC_TABLE_RUN_STATISTICS = 130;
	public static final int CONTROL_CENTER_EXTENSION_CC_LOAD_TABLE = 131;
	public static final int CONTROL_CENTER_EXTENSION_CC_IMPORT_TABLE = 132;
	public static final int CONTROL_CENTER_EXTENSION_CC_EXPORT_TABLE = 133;
	public static final int CONTROL_CENTER_EXTENSION_CC_REORG_TABLE = 134;
	public static final int CONTROL_CENTER_EXTENSION_CC_QUIESCE_TABLE = 135;
	public static final int CONTROL_CENTER_EXTENSION_PM_GET_ALL_PROFILE_NAMES = 136;
	public static final int CONTROL_CENTER_EXTENSION_PM_WRITE_ALL_PROFILE_NAMES = 137;
	public static final int CONTROL_CENTER_EXTENSION_CC_COPY_TABLE_EXPORT = 138;
	public static final int CONTROL_CENTER_EXTENSION_CC_COPY_TABLE_IMPORT = 139;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_ATTACH = 150;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_DETTACH = 151;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_RESET = 152;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_START = 153;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_STOP = 154;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_GET_CONFIGURATION = 155;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_SET_CONFIGURATION = 156;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_SET_SPECIFIC_CONFIGURATION = 157;
	public static final int CONTROL_CENTER_EXTENSION_INSTANCE_FORCE_APPLICATIONS = 159;
	public static final int CONTROL_CENTER_EXTENSION_RECOVERY_HISTORY_LIST = 160;
	public static final int CONTROL_CENTER_EXTENSION_DB_GET_STATE = 170;
	public static final int CONTROL_CENTER_EXTENSION_DB_DROP = 171;
	public static final int CONTROL_CENTER_EXTENSION_DB_UNCATALOG = 172;
	public static final int CONTROL_CENTER_EXTENSION_DB_RESTART = 173;
	public static final int CONTROL_CENTER_EXTENSION_GET_COUNTRY_INFO = 174;
	public static final int CONTROL_CENTER_EXTENSION_DB_CREATE = 175;
	public static final int CONTROL_CENTER_EXTENSION_DB_CATALOG = 176;
	public static final int CONTROL_CENTER_EXTENSION_DB_ALTER = 177;
	public static final int CONTROL_CENTER_EXTENSION_DB_GET_CONFIGURATION = 178;
	public static final int CONTROL_CENTER_EXTENSION_DB_SET_CONFIGURATION = 179;
	public static final int CONTROL_CENTER_EXTENSION_DB_SET_SPECIFIC_CONFIGURATION = 180;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_SYSTEMS = 191;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_SYSTEM = 192;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_INSTANCES = 193;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_DATABASES = 194;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_REMOTE_ADMIN = 195;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_INSTALLED_PROTOCOLS = 196;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_TCPIP_INFO = 197;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_REMOTE_DCS_DATABASES = 198;
	public static final int CONTROL_CENTRE_EXTENSION_DB_BACKUP = 200;
	public static final int CONTROL_CENTER_EXTENSION_NODES_VIEW_INFO = 240;
	public static final int CONTROL_CENTER_EXTENSION_NODE_START = 250;
	public static final int CONTROL_CENTER_EXTENSION_NODE_STOP = 251;
	public static final int CONTROL_CENTER_EXTENSION_NODE_SERVICE = 252;
	public static final int MESSAGE_REPOSITORY_SAVE_MESSAGE = 260;
	public static final int MESSAGE_REPOSITORY_LIST_MESSAGES = 261;
	public static final int MESSAGE_REPOSITORY_REMOVE_MESSAGES = 262;
	public static final int MESSAGE_REPOSITORY_REMOVE_ALL_MESSAGES = 263;
	public static final int CONTROL_CENTER_EXTENSION_SAVE_ALERT = 264;
	public static final int CONTROL_CENTER_EXTENSION_LIST_ALERTS = 265;
	public static final int CONTROL_CENTER_EXTENSION_REMOVE_ALERTS = 266;
	public static final int CONTROL_CENTER_EXTENSION_REMOVE_ALL_ALERTS = 267;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_COMM_GETDBMCFG = 280;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_COMM_SAVEDBMCFG = 281;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_COMM_UPDATEDB2COMM = 282;
	public static final int CONTROL_CENTER_EXTENSION_CFG_GETSPMPARMS = 285;
	public static final int CONTROL_CENTER_EXTENSION_CFG_UPDATESPMPARMS = 286;
	public static final int CONTROL_CENTER_EXTENSION_CFG_TESTSPMCON = 287;
	public static final int CONTROL_CENTER_EXTENSION_DISCOVER_DATABASELIST = 288;
	public static final int CONTROL_CENTRE_EXTENSION_VE_UPDATE_GRAPH_SETTINGS = 300;
	public static final int CONTROL_CENTRE_EXTENSION_VE_RETRIEVE_GRAPH_SETTINGS = 301;
	public static final int CONTROL_CENTRE_EXTENSION_VE_UPDATE_HISTORY_INCLUDE_SETTINGS = 302;
	public static final int CONTROL_CENTRE_EXTENSION_VE_RETRIEVE_HISTORY_INCLUDE_SETTINGS = 303;
	public static final int CONTROL_CENTRE_EXTENSION_VE_PROCESS_BLOB = 304;
	public static final int CONTROL_CENTER_EXTENSION_LIST_DAS_USERS = 400;
	public static final int CONTROL_CENTER_EXTENSION_GET_TABLESPACE_CONTAINERS = 410;
	public static final int CONTROL_CENTER_EXTENSION_CFG_PERF_GET_SERVER_DATA = 320;
	public static final int CONTROL_CENTER_EXTENSION_CFG_PERF_APPLY_UPDATE_TO_DB = 321;
	public static final int CONTROL_CENTER_EXTENSION_CFG_PERF_WRITE_DATA = 322;
	public static final int CONTROL_CENTER_EXTENSION_CFG_PERF_WRITE_SERVICE_DATA = 323;
	public static final int CONTROL_CENTER_EXTENSION_CFG_PERF_WRITE_SCRIPT_DATA = 324;
	public static final int CONTROL_CENTER_EXTENSION_CFG_PERF_READ_SAVED_DATA = 325;
	public static final int CONTROL_CENTER_EXTENSION_REDEFINE_CONTAINERS = 411;
	public static final int CONTROL_CENTER_EXTENSION_ROLLFORWARD = 412;
	public static final int CONTROL_CENTER_EXTENSION_RESTORE = 413;
	public static final int CONTROL_CENTER_EXTENSION_GET_MESSAGE = 414;
	public static final int CONTROL_CENTER_EXTENSION_PM_DELETE_PROFILE = 420;
	public static final int CONTROL_CENTER_EXTENSION_PM_RENAME_PROFILE = 421;
	public static final int CONTROL_CENTER_EXTENSION_PM_COPY_PROFILE = 422;
	public static final int CONTROL_CENTER_EXTENSION_PM_LOCK_PROFILE = 423;
	public static final int CONTROL_CENTER_EXTENSION_PM_RELEASE_PROFILE = 424;
	public static final int CONTROL_CENTER_EXTENSION_HOST_SIGNIN = 440;
	public static final int CONTROL_CENTER_EXTENSION_HOST_INITIALIZE = 441;
	public static final int CONTROL_CENTER_EXTENSION_HOST_ATTACH = 442;
	public static final int CONTROL_CENTER_EXTENSION_VERIFY_JDBC_USER = 450;
	public static final int CONTROL_CENTER_EXTENSION_GET_COLUMNS = 451;
	public static final int CONTROL_CENTER_EXTENSION_SAVE_COLUMNS = 452;
	public static final int CONTROL_CENTER_EXTENSION_GET_DATA_FROM_PROFILE = 453;
	public static final int CONTROL_CENTER_EXTENSION_SAVE_DATA_TO_PROFILE = 454;
	public static final int CONTROL_CENTER_EXTENSION_EXPORT_SERVER_PROFILE = 455;
	public static final int CONTROL_CENTER_EXTENSION_IMPORT_CFGPROFILE = 456;
	public static final int CONTROL_CENTER_EXTENSION_CONNECTION_OPEN = 460;
	public static final int CONTROL_CENTER_EXTENSION_CONNECTION_CLOSE = 461;
	public static final int CONTROL_CENTER_EXTENSION_ADMIN_GET_NODE_DIRECTORY = 462;
	public static final int CONTROL_CENTER_EXTENSION_ADMIN_GET_DATABASE_DIRECTORY = 463;
	public static final int CONTROL_CENTER_EXTENSION_ADMIN_GET_DB2INSTANCE = 464;
	public static final int CONTROL_CENTER_EXTENSION_ADMIN_GET_DCS_DATABASE_DIRECTORY = 465;
	public static final int CONTROL_CENTER_EXTENSION_SAVE_TRACE = 470;
	public static final int CONTROL_CENTER_EXTENSION_PM_INIT_NODESTATUS = 480;
	public static final int CONTROL_CENTER_EXTENSION_PM_GET_NODESTATUS = 481;
	public static final int CONTROL_CENTER_EXTENSION_PM_SHUTDOWN_NODESTATUS = 482;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_PRODUCT_LIST = 500;
	public static final int CONTROL_CENTER_EXTENSION_LC_UPDATE_LICENSE = 501;
	public static final int CONTROL_CENTER_EXTENSION_LC_REMOVE_LICENSE = 502;
	public static final int CONTROL_CENTER_EXTENSION_LC_ADD_LICENSE = 503;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_CURRENT_USERS = 504;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_REGISTERED_USERS = 505;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_BRIEF_STATS = 506;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_GRAPH_STATS = 507;
	public static final int CONTROL_CENTER_EXTENSION_LC_REMOVE_REGISTERED_USER = 508;
	public static final int CONTROL_CENTER_EXTENSION_LC_ADD_REGISTERED_USER = 509;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_REG_DETAILS = 510;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_PEAK_USERS = 511;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_INSTALL_PATH = 512;
	public static final int CONTROL_CENTER_EXTENSION_LC_REQUEST_ACCESS = 513;
	public static final int CONTROL_CENTER_EXTENSION_LC_ADD_LICENSE_MANUAL = 514;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_PROCESSOR_INFO = 515;
	public static final int CONTROL_CENTER_EXTENSION_RETRIEVE_DEFAULT_DIRECTORY = 516;
	public static final int CONTROL_CENTER_EXTENSION_LC_GET_MISC_INFO = 517;

	private Connection connection;
	private Integer jdbcConnectionHandle;
	public DB2Message db2msg;

	private JDBC_CC_ExtensionsI db2MessageManager;
	private JDBC_CC_ExtensionsRI retryHandler;
	private int messageId;
	private SQLException lastException;

	private AdminConnection adminConnection;
	private ThreadContext context;
	private boolean driverRetryAttempted = false;

	ActionListener actionListenerChain; // chain of listeners for AWT actions
	int socket_hash;

	/**
	 * run() uses the service field to choose between running a queued call() and performing the
	 * driver-thread side of an async send.
	 */
	private static final int USER_THREAD = 0; // default thread type
	private static final int DRIVER_THREAD = 1; // used by sendRecvTcpipAsync
	private int service; // set to USER_THREAD or DRIVER_THREAD

	// variables for use solely to provide input to the development assistant
	// tool,
	// in the event of a thrown exception, allowing the message dialog to be
	// meaningful
	private static int reportInstanceCounter = 1;
	private int reportRetryAttempts;
	private SQLException reportLastException;
	private boolean reportExceptionWillBeThrown = false;
	private boolean reportRanThreaded = false;

	/**
	 * This is set once a reply's metadata header fails to parse and is never cleared. It is shared
	 * by all instances.
	 */
	static boolean neverDoThis;

	/**
	 * These states are shared between sendRecvTcpipAsync and sendRecvThread, and are written only
	 * while the monitor on this object is held.
	 */
	private static final int DATA_INCOMPLETE = 1; // sendRecvTcpipAsync
	private static final int DATA_COMPLETE = 2;
	private static final int DATA_ERROR = 3;
	private int status;
	private boolean dataReceived;
	private SQLException threadSqlException;
	private byte bytes[];
	private DB2Socket db2socket;
	private byte[] sendBytes;

	// message id/code mappings, built from the constants of this class
	private static Vector names = null; // class level variable
	private static Vector ids = null; // class level variable

	/**
	 * Separates the meta data from the given reply bytes.
	 */
	public static DB2Message makeMetaDataCalls(byte[] bytes) throws SQLException {
		// This uses a throwaway driver with no connection. processMetaData needs no connection,
		// and messageId is 0 in its trace line.
		DB2Message db2msg = null;
		return new JDBC_CC_ExtensionsDriver(null).processMetaData(bytes);
	}

	/**
	 * Provide access to the DB2Message object for in-place testing.
	 *
	 * @return DB2Message
	 */
	public DB2Message getTestDb2msg() {
		return db2msg;
	}

	public void finalize() {
		if (actionListenerChain != null) {
			actionListenerChain.actionPerformed(new ActionEvent(this, 0,
					"finalized" + " JDBC_CC_ExtensionsDriver obj# " + String.valueOf(hashCode())));
			// The JdbcCallsWindow listener is removed before the chain is dropped, so the window
			// does not keep this object registered.
			if (JdbcCallsWindow.exists()) {
				removeActionListener(JdbcCallsWindow.getSingleInstance());
			}
			actionListenerChain = null;
		}
		shutdown();
		try {
			super.finalize();
		} catch (java.lang.Throwable t) {
		}
	}

	/**
	 * Constructor used with a Connection object
	 * 
	 * @param connection
	 */
	public JDBC_CC_ExtensionsDriver(Connection connection) {
		this(connection, null);
	}

	/**
	 * Constructor used with a Connection object and a ThreadContext object
	 * 
	 * @param connection
	 * @param context
	 */
	public JDBC_CC_ExtensionsDriver(Connection connection, ThreadContext context) {
		this.connection = connection;
		// An AdminConnection takes precedence. The connection handle is kept only for an app
		// DB2Connection and is used by the JNI transport when no AdminConnection is set.
		if (connection instanceof AdminConnection) {
			adminConnection = (AdminConnection) connection;
		} else {
			if (connection instanceof DB2Connection) {
				jdbcConnectionHandle = new Integer(((DB2Connection) connection).getConnectionHandle());
			}
		}
		this.context = context;
		if (JdbcCallsWindow.exists()) {
			this.socket_hash = 0;
			if (connection instanceof COM.ibm.db2.jdbc.net.DB2Connection) {
				socket_hash = ((COM.ibm.db2.jdbc.net.DB2Connection) connection).getSocket().hashCode();
			} else if (connection instanceof AdminConnection) {
				// getSocket() can yield null for an AdminConnection, in which case socket_hash
				// stays 0. The hash is used only in the JdbcCallsWindow text.
				try {
					socket_hash = ((AdminConnection) connection).getSocket().hashCode();
				} catch (NullPointerException npe) {
				}
			}
			// The listener is added first because actionListenerChain is null until a listener
			// exists.
			addActionListener(JdbcCallsWindow.getSingleInstance());
			actionListenerChain.actionPerformed(new ActionEvent(this, 0, "new JDBC_CC_ExtensionsDriver(Connection)"
					+ " socket:" + socket_hash + " -------------> obj# " + String.valueOf(hashCode())));
		}
	}

	/**
	 * Constructor used with a Connection object
	 * 
	 * @param connection
	 * @param msgId
	 * @param msg
	 * @param rty
	 */
	public JDBC_CC_ExtensionsDriver(Connection connection, int msgId, JDBC_CC_ExtensionsI msg,
			JDBC_CC_ExtensionsRI rty) {
		this(connection, msgId, msg, rty, null);
	}

	/**
	 * Constructor used with a Connection object
	 * 
	 * @param connection
	 * @param msgId
	 * @param msg
	 * @param rty
	 * @param threadName
	 */
	public JDBC_CC_ExtensionsDriver(Connection connection, int msgId, JDBC_CC_ExtensionsI msg, JDBC_CC_ExtensionsRI rty,
			String threadName) {
		this(connection);
		// do the actual threading activity
		threadMe(msgId, msg, rty, threadName);
	}

	/**
	 * Constructor used with a Connection object and a ThreadContext object
	 * 
	 * @param connection
	 * @param msgId
	 * @param context
	 * @param msg
	 * @param rty
	 */
	public JDBC_CC_ExtensionsDriver(Connection connection, int msgId, ThreadContext context, JDBC_CC_ExtensionsI msg,
			JDBC_CC_ExtensionsRI rty) {
		this(connection, msgId, context, msg, rty, null);
	}

	/**
	 * Constructor used with a Connection object and a ThreadContext object
	 * 
	 * @param connection
	 * @param msgId
	 * @param context
	 * @param msg
	 * @param rty
	 * @param threadName
	 */
	public JDBC_CC_ExtensionsDriver(Connection connection, int msgId, ThreadContext context, JDBC_CC_ExtensionsI msg,
			JDBC_CC_ExtensionsRI rty, String threadName) {
		this(connection, context);
		// do the actual threading activity
		threadMe(msgId, msg, rty, threadName);
	}

	/**
	 * Provides a mechanism for setting the connection object for subsequent
	 * communication with the server. Requires that this object be a
	 * AdminConnection object.
	 * 
	 * When the adminConnection is set, the jdbcConnectionHandle is reset to
	 * null, as it is no longer going to be used.
	 * 
	 * @param connection java.sql.Connection object
	 */
	public void setAdminConnection(Connection connection) {
		// Any other connection type is ignored, leaving both the AdminConnection and the handle
		// unchanged.
		if (connection instanceof AdminConnection) {
			adminConnection = (AdminConnection) connection;
			jdbcConnectionHandle = null;
		}
	}

	/**
	 * Returns the AdminConnection object.
	 * 
	 * @return AdminConnection object
	 */
	public AdminConnection getAdminConnection() {
		return adminConnection;
	}

	public synchronized void addActionListener(ActionListener l) {
		actionListenerChain = AWTEventMulticaster.add(actionListenerChain, l);
	}

	public synchronized void removeActionListener(ActionListener l) {
		actionListenerChain = AWTEventMulticaster.remove(actionListenerChain, l);
	}

	/**
	 * Method used by the threaded constructors
	 * 
	 * @param msgId
	 * @param msg
	 * @param rty
	 * @param threadName
	 */
	private void threadMe(int msgId, JDBC_CC_ExtensionsI msg, JDBC_CC_ExtensionsRI rty, String threadName) {
		this.messageId = msgId;
		this.db2MessageManager = msg;
		this.retryHandler = rty;
		String trcName = "JDBC_CC_ExtensionsDriver_thread";
		if (threadName != null) {
			trcName = threadName;
		}
		String msgName = "";
		try {
			msgName += Integer.toString(msgId);
		} catch (Exception ex) {
		}
		Thread t = new Thread(this, trcName + "_" + msgName);
		// The context is created here, before start, so that the new thread can be recorded in it.
		if (context == null) {
			context = new ThreadContext();
		}
		context.setThread(t);
		// in separate thread, don't allow driver thread to start
		service = USER_THREAD;
		t.start();
	}

	/**
	 * This method implements Runnable
	 */
	public void run() {
		CommonTrace trace = new NavTrace(this, "run()");
		try {
			// user-threads
			if (service == USER_THREAD) {
				reportRanThreaded = true; // development assistant tool reporting
				// Threaded calls pass false, so failures are never thrown in the thread. They are
				// left in the context and lastException.
				call(messageId, db2MessageManager, retryHandler, false);
				reportRanThreaded = false; // development assistant tool report
			}
			// driver-threads used by sendRecvTcpipAsync
			else if (service == DRIVER_THREAD) {
				sendRecvThread();
			}
			Thread.currentThread().stop();
		} catch (Exception ex) {
			trace.write(ex);
		}
		trace.x();
	}

	/**
	 * Attempts to run a remote request. Will automatically retry if error SQL
	 * codes are detected
	 */
	public void runRequest() {
		CommonTrace trace = new NavTrace(this, "runRequest()");
		// clear previous exception, for development tool, only used in-thread
		reportLastException = null;
		// get down to the real work
		internalRunRequest();
		// collect information useful for development tool
		if (CC.assert_()) {
			SQLException reportException = null;
			String report = "";
			try {
				// only report if an SQLException was raised
				if (reportLastException != null) {
					// SQLException never thrown, received from context,
					// caller not going to throw or retry
					if (retryHandler == null && context.getSQLException() != null && !reportExceptionWillBeThrown) {
						reportException = context.getSQLException();
						report += "SQLException IS BEING SUPPRESSED." + "\n";
						report += "SQLException ONLY available in Context." + "\n";
						report += "JDBC_CC_ExtensionsRI is not active." + "\n";
						report += "MessageId=" + messageId + "\n";
					}
					// SQLException thrown, received from context,
					// caller will throw
					else if (retryHandler == null && context.getSQLException() != null && reportExceptionWillBeThrown) {
						reportException = context.getSQLException();
						report += "SQLException IS BEING THROWN." + "\n";
						report += "SQLException ALSO available in Context." + "\n";
						report += "JDBC_CC_ExtensionsRI is not active." + "\n";
						report += "MessageId=" + messageId + "." + "\n";
					}
					// SQLException handled, received locally, not thrown
					else if (retryHandler != null && context.getSQLException() == null) {
						reportException = reportLastException;
						report += "SQLException WAS HANDLED BY RETRY MECHANISM." + "\n";
						report += "JDBC_CC_ExtensionsRI is active in " + retryHandler.toString() + "." + "\n";
						report += "Retry was attempted " + reportRetryAttempts + " times, and resolved the problem."
								+ "\n";
						report += "The last exception handled is reported below for informational purposes only." + "\n";
					}
					// SQLException not handled by retry handler, received from
					// context, caller will throw exception
					else if (retryHandler != null && context.getSQLException() != null
							&& reportExceptionWillBeThrown) {
						reportException = context.getSQLException();
						report += "SQLException IS BEING THROWN." + "\n";
						report += "SQLException ALSO available in Context." + "\n";
						report += "JDBC_CC_ExtensionsRI is active in " + retryHandler.toString() + "." + "\n";
						report += "SQLException WAS NOT HANDLED BY RETRY MECHANISM." + "\n";
						report += "Retry was attempted " + reportRetryAttempts + " times,"
								+ " but failed to resolve the problem." + "\n";
					}
					// SQLException not handled by retry handler,
					// received from context, caller will not throw
					else if (retryHandler != null && context.getSQLException() != null
							&& !reportExceptionWillBeThrown) {
						reportException = context.getSQLException();
						report += "SQLException IS BEING SUPPRESSED." + "\n";
						report += "SQLException ONLY available in Context." + "\n";
						report += "JDBC_CC_ExtensionsRI is active in " + retryHandler.toString() + "" + "\n";
						report += "SQLException WAS NOT HANDLED BY RETRY MECHANISM." + "\n";
						report += "Retry was attempted " + reportRetryAttempts + " times,"
								+ " but failed to resolve the problem." + "\n";
					}
					// valid for all options
					if (reportRanThreaded) {
						report += "The request was run in a driver thread name="
								+ Thread.currentThread().getName() + "." + "\n";
					}
					if (driverRetryAttempted) {
						report += "JDBC Extensions Driver initiated communications " + "recovery attempted." + "\n";
					}
					if (adminConnection != null) {
						report += adminConnection.toString() + " pid=" + adminConnection.getProcessId() + " tid="
								+ adminConnection.getThreadId();
					}
					// filters through to the development assistant tool reporter
					if (reportException != null) {
						reportDEVELOPMENT_ASSISTANT(reportException, report);
					}
				}
			} catch (Throwable t) {
			}
		}
		trace.x();
	}

	/**
	 * Displays development tool message in a simple message box.
	 * 
	 * @param ex
	 * @param report
	 */
	private void reportDEVELOPMENT_ASSISTANT(SQLException ex, String report) {
		if (CC.assert_()) {
			String dialog = "";
			dialog += "        DEVELOPMENT TOOL \n\n";
			dialog += MessageDialog.truncateTextAfterNull(ex.getMessage()) + "\n\n";
			dialog += report + "\n\n";
			dialog += "Call stack when SQLException generated follows." + "\n\n";
			dialog += "IS IT BEING PROPERLY HANDLED ?" + "\n\n";
			try {
				dialog += Thread.currentThread().getName() + "\n";
			} catch (Throwable t) {
			}
			// The counter is static, so dialog numbers increase across all instances.
			new MessageDialog(new JFrame(), "--- DEVELOPMENT ASSISTANT " + reportInstanceCounter++ + " --- ", dialog,
					this);
		}
	}

	/**
	 * Runs the request, retrying through a rebuilt connection or the retry
	 * handler while a retry is attempted.
	 */
	public void internalRunRequest() {
		CommonTrace trace = new NavTrace(this, "internalRunRequest()");
		boolean retryAttempted = true;
		driverRetryAttempted = false;
		reportRetryAttempts = 0;
		if (context == null) {
			// A context is created on demand, so callers that passed none still get the error and
			// the connection through it.
			context = new ThreadContext();
		}
		context.setConnection(adminConnection);
		context.setMessageId(messageId);
		while (retryAttempted == true) {
			try {
				// Errors are cleared before each attempt, so after a successful retry the context
				// holds no SQLException. runRequest uses this to report a failure as handled.
				context.clearErrors();
				callInternal(messageId, db2MessageManager);
				// no errors raised, must have succeeded
				retryAttempted = false;
			} catch (SQLException ex) {
				trace.write(ex.getMessage());
				reportLastException = ex;
				context.setSQLException(ex);
				// Retryable SQLExceptions (08S01, 55032, 08001), reconnect and
				// retry once, except for connection close and server unlock
				if (((ex.getSQLState().compareTo("08S01") == 0) || (ex.getSQLState().compareTo("55032") == 0)
						|| (ex.getSQLState().compareTo("08001") == 0))
						&& (messageId != CONTROL_CENTER_EXTENSION_CONNECTION_CLOSE
								&& messageId != CONTROL_CENTER_EXTENSION_CP_UNLOCK_SERVER)
						&& !driverRetryAttempted
						&& (adminConnection != null) && (adminConnection.getConnectionInfo() != null)
						&& (adminConnection.getConnectionInfo().getPool() != null)) {
					trace.write("Attempting driver retry for socket failure.");
					// All pooled connections are freed before the rebuild, so the replacement is
					// not taken from the same failed pool state.
					adminConnection.getConnectionInfo().getPool().freeAllConnections();
					AdminConnection nac = (AdminConnection) adminConnection.getConnectionInfo().getPool()
							.rebuildConnection(context, adminConnection.getConnectionInfo());
					driverRetryAttempted = true;
					// If no replacement is built, retryAttempted keeps its true value and the
					// request is sent once more over the same adminConnection. A further failure
					// then goes to the retry handler or ends the loop, since driverRetryAttempted
					// is now true.
					if (nac != null) {
						// connection is only invalid if we have been able to
						// create a new connection
						adminConnection.getConnectionInfo().setInvalid();
						adminConnection.getConnectionInfo().setReplacementConnectionInfo(nac.getConnectionInfo());
						adminConnection = nac;
						retryAttempted = true;
					}
				}
				// generic retryHandler mechanism
				else if (retryHandler != null) {
					trace.write("Attempting application retry handler for generic failure.");
					// The retry handler decides alone whether to loop again. This code sets no
					// upper limit; reportRetryAttempts only counts the attempts.
					retryAttempted = retryHandler.retryHandler(messageId, ex, db2msg, context);
					reportRetryAttempts++;
				}
				// no retry mechanism
				else {
					retryAttempted = false;
				}
				// lastException is set only when the loop is about to end on a failure. An
				// exception that led to a retry is not kept here.
				lastException = null;
				if (retryAttempted == false) {
					lastException = ex;
				}
			}
		}
		trace.x();
	}

	private void callInternal(int msgId, JDBC_CC_ExtensionsI msg) throws SQLException {
		CommonTrace trace = new NavTrace(this, "callInternal");
		NavSQLExceptionGenerator df = new NavSQLExceptionGenerator(adminConnection);
		db2msg = new DB2Message(); // overwrite previous db2msg, no longer needed
		if (JdbcCallsWindow.exists()) {
			if (names == null) {
				buildMessageCodes();
			}
			try {
				// several constructors are available for this class
				Constructor[] cons = DB2Message.class.getConstructors();
				Object[] args = new Object[2];
				// identifies this instance of JDBC_CC_ExtensionsDriver
				args[0] = new Integer(this.hashCode());
				// the message name
				args[1] = names.elementAt(ids.indexOf(Integer.toString(msgId)));
				// specific constructor is required for our purposes here
				Constructor con = null;
				boolean used = false;
				for (int i = 0; i < cons.length; i++) {
					con = cons[i];
					Class[] parmTypes = con.getParameterTypes();
					if (parmTypes.length == 2 && parmTypes[0].getName().equals("int")
							&& parmTypes[1].getName().equals("java.lang.String")) {
						// this is the one we are looking for.
						used = true;
						break;
					}
				}
				if (used == true) {
					db2msg = (DB2Message) con.newInstance(args);
				}
			} catch (Exception ex) {
				// will use the default db2msg object
				db2msg = new DB2Message();
			}
		}
		// The request begins with the extensions token as a short, but only when the JNI transport
		// is not used. It continues with the message id and the client version token, then the
		// parameters from the message manager. A single REPEAT_ALL byte ends the request.
		if (!CCEnvironment.isCCServerJni()) {
			db2msg.addParamShort(JDBC_WEBCC_EXTENSIONS_TOKEN);
		}
		db2msg.addParam(msgId);
		db2msg.addParam(CCEnvironment.getClientVersionToken());
		// buildRequestMessage may return null. In that case nothing is sent and the call completes
		// without an exception.
		db2msg = msg.buildRequestMessage(msgId, db2msg, context);
		if (db2msg != null) {
			db2msg.addParam((byte) CONTROL_CENTER_EXTENSION_REPEAT_ALL);
			byte[] outBuf = db2msg.outMessage();
			if (names == null) {
				buildMessageCodes();
			}
			// This is a development-only option that resends the same bytes a chosen number of
			// times before the real send. A key of 0 (REPEAT_ALL) applies it to every message.
			// Each repeat reply is loaded into db2msg and then replaced by the final send below,
			// so the server receives the request count + 1 times.
			if (CC.assert_() && CC.repeatMessageIdSet() != null
					&& (CC.repeatMessageIdSet().containsKey(new Integer(msgId))
							|| CC.repeatMessageIdSet().containsKey(new Integer(0)))) {
				RepeatDialog rd = new RepeatDialog(msgId, names, ids);
				int attempts = rd.getCount();
				if (attempts > 0) {
					// wait until they don't ask to send again
					while (attempts > 0) {
						// may throw SQLException
						while (attempts-- > 0) {
							trace.write(this.getMessageId("DUP " + attempts + " :"));
							db2msg.recv(sendRecv(outBuf));
						}
						rd = new RepeatDialog(msgId, names, ids);
						attempts = rd.getCount();
					}
				}
			}
			if (JdbcCallsWindow.exists()) {
				actionListenerChain.actionPerformed(new ActionEvent(this, 0,
						"SEND: " + messageName(msgId)));
			}
			trace.write(this.getMessageId("SEND:"));
			db2msg = processMetaData(sendRecv(outBuf));
			// After the metadata header, the first int of the reply is the return code.
			// unloadReplyMessage is reached only when check_return_code does not throw.
			int rc = db2msg.nextInt();
			trace.write(this.getMessageId("RECV:") + " rc=" + rc);
			// mark connection as invalid after server unlock or server profile
			// export, should no longer be used
			if ((msgId == CONTROL_CENTER_EXTENSION_CP_UNLOCK_SERVER
					|| msgId == CONTROL_CENTER_EXTENSION_EXPORT_SERVER_PROFILE) && (adminConnection != null)
					&& (adminConnection.getConnectionInfo() != null)) {
				adminConnection.getConnectionInfo().setInvalid();
			}
			try {
				df.check_return_code(db2msg, rc);
			} catch (SQLException ex) {
				if (JdbcCallsWindow.exists()) {
					actionListenerChain.actionPerformed(new ActionEvent(this, 0,
							"RECV: " + messageName(msgId)));
				}
				trace.x();
				throw ex;
			}
			msg.unloadReplyMessage(msgId, db2msg, context);
			if (JdbcCallsWindow.exists()) {
				actionListenerChain.actionPerformed(new ActionEvent(this, 0,
						"RECV: " + messageName(msgId)));
			}
		}
		trace.x(msgId);
	}

	/**
	 * Separate the CCMETA header from the data. Doesn't affect the DB2Message
	 * object from a functional perspective.
	 * 
	 * @param bytes
	 * @return DB2Message
	 * @throws SQLException
	 */
	private DB2Message processMetaData(byte[] bytes) throws SQLException {
		CommonTrace trace = new NavTrace(this, "processHdr()");
		DB2Message db2msg = new DB2Message();
		// turn off recording so that other meta calls don't affect the order.
		// want the first BYTE, FIELDNAME, DESCRIPTION recorded.
		db2msg.setRecordingCalls(false);
		db2msg.recv(bytes);
		String msg = "";
		// The header is parsed only for servers at version 600 or later, or of unknown version,
		// and only until some reply has failed to parse.
		if ((CCEnvironment.serverVersionKnown() == false || CCEnvironment.serverVersionAtLeast(701)
				|| CCEnvironment.serverVersionAtLeast(600)) && neverDoThis == false) {
			try {
				String verifyCCMETA = db2msg.nextAsciiStr();
				if (verifyCCMETA.equals("CCMETA")) {
					// collect the CCMETA meta data
					int ccVersionTag = db2msg.nextInt();
					trace.write(verifyCCMETA + Integer.toString(ccVersionTag));
					// Only tag 701 has further fields read here: three strings, then pid and tid.
					// Java evaluates the concatenation left to right, so pid is read before tid,
					// even though both appear before the strings in the trace line.
					if (ccVersionTag == 701) {
						msg += " Context=" + db2msg.nextAsciiStr();
						msg += " B=" + db2msg.nextAsciiStr();
						msg += " A=" + db2msg.nextAsciiStr();
						msg = "RECV: mid=" + messageId + " pid=" + Integer.toString(db2msg.nextInt()) + " tid="
								+ Integer.toString(db2msg.nextInt()) + msg;
					}
				} else {
					// Could not detect CCMETA - build the meta data manually
					msg += " Context=" + verifyCCMETA;
					msg += " B=" + db2msg.nextAsciiStr();
					msg += " A=" + db2msg.nextAsciiStr();
					msg = "RECV: mid=" + messageId + " pid=" + Integer.toString(db2msg.nextInt()) + " tid="
							+ Integer.toString(db2msg.nextInt()) + msg;
				}
				trace.write(msg);
			} catch (Exception ex) {
				// older server, skip the meta data check from now on
				trace.write("CCMETA absent - v51/v62 server detected");
				// neverDoThis is static, so one failed header parse turns off header parsing for
				// every later reply in this JVM.
				neverDoThis = true;
				// try processing the DB2Message object again
				db2msg.recv(bytes);
			}
		}
		// turn recording back on, RECV is now the first BYTE,
		// FIELDNAME, DESCRIPTION set of parameters
		db2msg.setRecordingCalls(true);
		trace.x();
		return db2msg;
	}

	private synchronized byte[] sendRecv(byte[] bytes) throws SQLException {
		CommonTrace trace = new NavTrace(this, "sendRecv(sendBytes)");
		byte[] recvBytes = null;
		if (CCEnvironment.isCCServerJni()) {
			recvBytes = sendRecvJni(bytes);
		}
		// COM.ibm.db2.jdbc.net.DB2Connection connection
		else {
			recvBytes = sendRecvTcpip(bytes);
		}
		trace.x(recvBytes != null);
		return recvBytes;
	}

	/**
	 * Use the DB2 Universal JNI layer for socket communications.
	 * 
	 * @param bytes
	 * @return byte[]
	 * @throws SQLException
	 */
	private synchronized byte[] sendRecvJni(byte[] bytes) throws SQLException {
		CommonTrace trace = new NavTrace(this, "sendBytes");
		byte[] recvBytes = null;
		// The AdminConnection is preferred over the connection handle. With neither set, a stack
		// dump is printed and null is returned.
		if (this.adminConnection != null) {
			recvBytes = adminConnection.sendAndRecv(bytes);
		} else if (jdbcConnectionHandle != null) {
			recvBytes = com.ibm.db2.navigator.admin.AdminConnection_App.sendAndRecv(jdbcConnectionHandle, bytes);
		} else {
			Thread.dumpStack();
		}
		trace.x(recvBytes != null);
		return recvBytes;
	}

	/**
	 * Use the DB2 Universal JDBC NET layer for socket communications.
	 * 
	 * @param bytes
	 * @return byte[]
	 * @throws SQLException
	 */
	private byte[] sendRecvTcpip(byte[] bytes) throws SQLException {
		CommonTrace trace = new NavTrace(this, "sendRecvTcpip(sendBytes)");
		DB2Socket socket = null;
		byte[] recvBytes = null;
		// The AdminConnection's socket is preferred over the socket of a net DB2Connection.
		if (adminConnection != null) {
			socket = adminConnection.getSocket();
		} else if (connection != null && connection instanceof COM.ibm.db2.jdbc.net.DB2Connection) {
			socket = ((COM.ibm.db2.jdbc.net.DB2Connection) connection).getSocket();
		}
		if (socket != null) {
			// an instance attach is sent through a driver thread
			if (messageId == CONTROL_CENTER_EXTENSION_INSTANCE_ATTACH) {
				// db2socket is set only for the duration of the async exchange, because the driver
				// thread reads the socket from this field.
				this.db2socket = socket;
				recvBytes = sendRecvTcpipAsync(bytes);
				this.db2socket = null;
			} else {
				recvBytes = socket.send(bytes);
			}
			trace.x();
			return recvBytes;
		} else {
			// SQLState 08S01 makes a missing socket eligible for the one driver reconnect in
			// internalRunRequest.
			SQLException sqe = new SQLException(adminConnection.getErrorMessages().getString("0616"), "08S01", -99999);
			context.setSQLException(sqe);
			trace.x("Error socket unexpectedly null");
			throw sqe;
		}
	}

	public byte[] getDataBytes() {
		byte[] returnBytes = null;
		returnBytes = this.bytes;
		return returnBytes;
	}

	/**
	 * Sends the request of an instance attach in a driver thread and waits for
	 * the reply; while no data has been received the user is asked whether to
	 * give up.
	 * 
	 * @param sendBytes
	 * @return byte[]
	 * @throws java.sql.SQLException
	 */
	private synchronized byte[] sendRecvTcpipAsync(byte[] sendBytes) throws SQLException {
		CommonTrace trace = new NavTrace(this, "sendRecvTcpipAsync(sendBytes)");
		byte[] recvBytes = null;
		this.threadSqlException = null;
		// set class level variables for thread to manage the data transmission
		service = DRIVER_THREAD; // indicates that a driver-thread should be
									// requested
		status = DATA_INCOMPLETE; // indicated that data has not been received
		this.sendBytes = sendBytes;
		this.bytes = null;
		// This is a handshake on this object's monitor. The driver thread's sendRecvThread is also
		// synchronized, so it cannot run until this thread calls wait(). wait() releases every
		// hold on the monitor, including the reentrant one taken by sendRecv.
		while (this.status == DATA_INCOMPLETE) {
			this.threadSqlException = null;
			Thread t = new Thread(this, "xdriver" + this.messageId);
			t.start();
			try {
				this.wait();
			} catch (InterruptedException e) {
				// An interrupt is treated as no data received, so the user is prompted rather than
				// the wait being abandoned.
				status = DATA_INCOMPLETE;
			}
			// If no reply arrived, the user is asked whether to give up. If they do not give up,
			// the loop starts a new driver thread, which sends the whole request again.
			if (status == DATA_INCOMPLETE) {
				xdriverInterruptDialog p = new xdriverInterruptDialog();
				if (p.prompt()) {
					status = DATA_ERROR;
				}
			}
		}
		// An SQLException from the driver thread takes precedence over a user cancel. It is only
		// thrown after the loop ends, because the thread reports it with status DATA_INCOMPLETE.
		if (this.threadSqlException != null) {
			trace.x();
			throw this.threadSqlException;
		} else if (this.status == DATA_ERROR) {
			trace.x();
			// A user cancel is reported with SQLState 08S01. internalRunRequest treats that state
			// as retryable and does not exclude INSTANCE_ATTACH, so a cancel can lead to one
			// reconnect and resend.
			throw new SQLException(adminConnection.getErrorMessages().getString("0615"), "08S01", -99999);
		} else {
			recvBytes = getDataBytes();
		}
		trace.x();
		return recvBytes;
	}

	/**
	 * Driver-thread side of sendRecvTcpipAsync.
	 */
	private synchronized void sendRecvThread() {
		CommonTrace trace = new NavTrace(this, "sendRecvThread()");
		try {
			try {
				// this will cause a java.lang.NoSuchMethodError if the version
				// of db2java.zip is out-of-date
				db2socket.sendAsync(sendBytes);
				// If no data arrives within CCEnvironment.socketTimeout(), status stays
				// DATA_INCOMPLETE and the waiting thread prompts the user.
				if (db2socket.isReceivingData(CCEnvironment.socketTimeout())) {
					bytes = db2socket.receiveData();
					status = DATA_COMPLETE;
				}
			} catch (NoSuchMethodError ex) {
				trace.write("Warning - db2java.zip is out-of-date" + " - using synchronous socket");
				bytes = db2socket.send(sendBytes);
				status = DATA_COMPLETE;
			}
		} catch (SQLException ex) {
			// The exception is kept for the waiting thread. Status is left incomplete, so the user
			// is still prompted before the exception is thrown.
			threadSqlException = ex;
			status = DATA_INCOMPLETE;
		} catch (Exception ex) {
			trace.write(ex);
			// Any other failure ends the waiting loop without a prompt, and the caller gets the
			// 0615 SQLException.
			status = DATA_ERROR;
		} finally {
			// kick the user thread
			notifyAll();
			trace.x();
			try {
				Thread.currentThread().stop();
			} catch (java.lang.Throwable t) {
			}
		}
	}

	/**
	 * One of two formal method mechanisms for launching communication with a
	 * remote server. This method does no processing after communications have
	 * succeeded, or failed.
	 * 
	 * Differs from the 3-argument method, in that it will raise an exception.
	 * 
	 * @param messageId
	 * @param msg
	 * @throws SQLException
	 */
	public void call(int messageId, JDBC_CC_ExtensionsI msg) throws SQLException {
		CommonTrace trace = new NavTrace(this, "call(mid)");
		// With no retry handler, only the single driver reconnect is tried before the exception is
		// thrown.
		call(messageId, msg, null, true);
		trace.x();
	}

	/**
	 * One of two formal method mechanisms for launching communication with a
	 * remote server. This method does no processing after communications have
	 * succeeded, or failed.
	 * 
	 * Automatically permits retries to be attempted.
	 * 
	 * Differs from the 4-argument method, in that it will not raise an
	 * exception.
	 * 
	 * @param messageId
	 * @param msg
	 * @param rty
	 */
	public void call(int messageId, JDBC_CC_ExtensionsI msg, JDBC_CC_ExtensionsRI rty) {
		CommonTrace trace = new NavTrace(this, "call(mid,msg,retry)");
		try {
			// Passing false means no SQLException reaches this catch from the request itself.
			// Failures are read from the context.
			call(messageId, msg, rty, false);
		} catch (SQLException ex) {
		}
		trace.x();
	}

	/**
	 * One of two formal method mechanisms for launching communication with a
	 * remote server. This method does no processing after communications have
	 * succeeded, or failed.
	 * 
	 * Automatically permits retries to be attempted.
	 * 
	 * @param messageId
	 * @param msg
	 * @param rty
	 * @param reportExceptionWillBeThrown
	 * @throws SQLException
	 */
	public void call(int messageId, JDBC_CC_ExtensionsI msg, JDBC_CC_ExtensionsRI rty,
			boolean reportExceptionWillBeThrown) throws SQLException {
		CommonTrace trace = new NavTrace(this,
				"call(mid,msg,retry," + reportExceptionWillBeThrown + ")");
		// required for automatic retry
		this.messageId = messageId;
		this.db2MessageManager = msg;
		// optional, will not retry without a retryHandler
		this.retryHandler = rty;
		// for development assistant, define whether or not the caller is going
		// to throw the exception
		this.reportExceptionWillBeThrown = reportExceptionWillBeThrown;
		// run the request, with automatic retry capability, this call places
		// the exception in the context object, no need to throw.
		runRequest();
		// An exception is thrown only when the caller asked for it. Otherwise the failure stays in
		// the context and in lastException.
		if (reportExceptionWillBeThrown && lastException != null) {
			trace.x("Exception coming");
			throw lastException;
		}
		trace.x();
	}

	/**
	 * Builds a trace line identifying the message and the connection.
	 * 
	 * @param indicator
	 * @return String
	 */
	private String getMessageId(String indicator) {
		String acid = "DB2Connection";
		int PID = 0;
		int TID = 0;
		if (this.adminConnection != null) {
			// This keeps the part of toString() after '@'; for example, "AdminConnection@1a2b"
			// gives "1a2b". PID and TID stay 0 when there is no AdminConnection.
			acid = adminConnection.toString().substring(adminConnection.toString().indexOf("@") + 1,
					adminConnection.toString().length());
			PID = adminConnection.getProcessId();
			TID = adminConnection.getThreadId();
		}
		String mid = indicator + " mid=" + messageId + " pid=" + PID + " tid=" + TID;
		if (CC.assert_()) {
			try {
				mid += " AC=" + acid;
				// The message name is added to SEND and DUP lines only. Any lookup failure is
				// ignored, so tracing never breaks a request.
				if (indicator.indexOf("RECV") == -1) {
					mid += " " + (String) names.elementAt(ids.indexOf(Integer.toString(messageId)));
				}
			} catch (Exception ex) {
			}
		}
		return mid;
	}

	/**
	 * No cleanup is required.
	 */
	public void shutdown() {
	}

	// returns the message name for an id, or the id itself when no name is known
	private static String messageName(int msgId) {
		int index = ids.indexOf(Integer.toString(msgId));
		return index >= 0 ? (String) names.elementAt(index) : Integer.toString(msgId);
	}

	// reads the message names and ids from the constants in this class's source
	private void buildMessageCodes() {
		if (names == null) {
			names = new Vector();
			ids = new Vector();
			try {
				// The message names and ids are parsed from this class's own source file, loaded
				// as a resource next to the class. If that file cannot be read, the exception is
				// swallowed and names and ids stay as empty vectors. Because they are no longer
				// null, the parse is never tried again.
				InputStream in = JDBC_CC_ExtensionsDriver.class.getResourceAsStream("JDBC_CC_ExtensionsDriver.java");
				InputStreamReader isr = new InputStreamReader(in);
				BufferedReader br = new BufferedReader(isr);
				String line = br.readLine();
				while (line != null) {
					StringTokenizer st = new StringTokenizer(line, " =");
					// ensure no invalid message ids or names are extracted
					while (st.hasMoreTokens() && line.indexOf("public static final") >= 0) {
						String token = st.nextToken();
						// A constant becomes a message name only if it starts with one of these
						// three prefixes. A new message id with any other prefix has no name in
						// the trace or the JdbcCallsWindow output.
						if (token.startsWith("CONTROL_CENTER_EX") || token.startsWith("CONTROL_CENTRE_EX")
								|| token.startsWith("MESSAGE_REPOSITORY")) {
							names.addElement(token.trim());
							while (st.hasMoreTokens()) {
								String value = st.nextToken();
								// The trailing semicolon is stripped from the value token, so
								// "517;" becomes "517". A token that is a lone ";" is left alone,
								// fails parseInt and is skipped.
								if (value.indexOf(";") >= 1) {
									value = value.substring(0, value.indexOf(";"));
								}
								try {
									Integer.parseInt(value.trim());
									// Ids are stored as strings in the same position as their
									// names, which is why every lookup is
									// names.elementAt(ids.indexOf(Integer.toString(msgId))).
									ids.addElement(value.trim());
									break;
								} catch (Exception ex) {
								}
							}
							// must both still exist, or the token is removed
							if (names.size() != ids.size()) {
								System.out.println("" + token + " removed ");
								names.removeElement(token.trim());
							}
						}
					}
					line = br.readLine();
				}
				br.close();
			} catch (Exception ex) {
			}
		}
	}
}
