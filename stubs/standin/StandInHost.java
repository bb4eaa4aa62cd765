/*
 * The stand-in host: a plain stand-in for the database server and its administration server that
 * the program manages (the program names it by host and port). It listens on a port of the
 * loopback address and answers the program's numbered requests (the DB2Message layout of
 * com.ibm.db2.navigator.admin.DB2Message, framed as COM.ibm.db2.jdbc.net.DB2Socket describes) by
 * doing their work on its state: directories, instances, configuration, users and files as plain
 * files under its data folder (see State), databases as H2 databases (see H2Databases), whose SQL
 * the stand-in JDBC drivers (stubs/COM/ibm/db2/jdbc) hand to H2.
 *
 * Start: java standin.StandInHost PORT DATA_FOLDER [--user USER --password PASSWORD]
 * The user given is added to (or updated in) the users that may log on.
 *
 * The handlers of the requests come in parts, one class a part of the program, listed in PARTS.
 */
package standin;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class StandInHost {

	/** the parts whose handlers the stand-in carries; a new part is one more line here */
	private static final RequestPart[] PARTS = {
			new CalbefenRequests(),
			new CalbefenJobRequests(),
			new ObjectRequests(),
			new LicenceRequests(),
			new SchedRequests(),
			new ReplRequests(),
			new MonitorRequests(),
			new ExplainRequests(),
			new WizardRequests(),
	};

	private final State state;
	private final H2Databases databases;
	private final Map<Integer, Handler> handlers = new HashMap<Integer, Handler>();
	private final int processId = (int) ProcessHandle.current().pid();
	private ServerSocket listener;
	private int nextThreadId = 1;

	public StandInHost(File dataFolder) throws IOException {
		state = new State(dataFolder);
		databases = new H2Databases(state);
		for (RequestPart part : PARTS) {
			part.register(this);
		}
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("Usage: java standin.StandInHost PORT DATA_FOLDER [--user USER --password PASSWORD]");
			System.exit(2);
		}
		StandInHost host = new StandInHost(new File(args[1]));
		String user = null;
		String password = null;
		for (int i = 2; i + 1 < args.length; i += 2) {
			if (args[i].equals("--user")) {
				user = args[i + 1];
			} else if (args[i].equals("--password")) {
				password = args[i + 1];
			}
		}
		if (user != null && password != null) {
			host.getState().putUser(user, password);
		}
		int port = host.start(Integer.parseInt(args[0]));
		System.out.println("Stand-in host listening on " + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port
				+ ", data in " + host.getState().getFolder() + ", H2 on port " + host.getDatabases().getPort());
	}

	/**
	 * Registers the handler of a request id.
	 */
	public void register(int requestId, Handler handler) {
		handlers.put(Integer.valueOf(requestId), handler);
	}

	Handler handlerFor(int requestId) {
		return handlers.get(Integer.valueOf(requestId));
	}

	public State getState() {
		return state;
	}

	public H2Databases getDatabases() {
		return databases;
	}

	int getProcessId() {
		return processId;
	}

	/**
	 * Starts H2's TCP server and listening on the loopback address.
	 *
	 * @param port the port, 0 for any free one
	 * @return the port listened on
	 */
	public int start(int port) throws IOException {
		try {
			databases.start();
		} catch (SQLException e) {
			throw new IOException("H2's TCP server does not start: " + e.getMessage(), e);
		}
		// The socket is bound to the loopback address only, so only a program on the same machine
		// can reach it, unlike a real server host that is administered over the network.
		listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread(new Runnable() {
			public void run() {
				acceptLoop();
			}
		}, "standin-accept");
		accept.start();
		return listener.getLocalPort();
	}

	private void acceptLoop() {
		while (listener != null && !listener.isClosed()) {
			try {
				Socket s = listener.accept();
				s.setTcpNoDelay(true);
				int id;
				synchronized (this) {
					id = nextThreadId++;
				}
				Thread t = new Thread(new Session(this, s, id), "standin-session-" + id);
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// closed by stop()
			}
		}
	}

	/**
	 * Stops listening and stops H2's TCP server.
	 */
	public void stop() {
		try {
			if (listener != null) {
				listener.close();
			}
		} catch (IOException e) {
		}
		databases.stop();
	}
}
