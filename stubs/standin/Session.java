/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. A Session serves one connection (one
 * AdminConnection or one JDBC connection of the program): it greets the client, reads request
 * frames, hands each request in turn to its handler and writes the reply frames in that order.
 * It also holds what the connection has done so far: its instance attach and its database
 * connection.
 *
 * Reply layout: "CCMETA", 701, three texts (context, request id, user), process id, thread id,
 * then the return code; 0 is followed by the handler's fields, any other code by the SQLSTATE,
 * the message text and the number of SQLCA diagnostic values (0).
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Session implements Runnable {

	/** the end of the requests of the connection */
	private static final byte[] END = new byte[0];

	private final StandInHost host;
	private final Socket socket;
	private final int threadId;

	// the instance attach of this connection (request 150)
	private String attachedInstance;
	private String attachedNode;
	private String attachedUser;
	private boolean attachedToAdminServer;

	// the database connection of this connection (request 460)
	private String databaseAlias;
	private String databaseInstance;
	private String databaseName;
	private String databaseUser;

	Session(StandInHost host, Socket socket, int threadId) {
		this.host = host;
		this.socket = socket;
		this.threadId = threadId;
	}

	public StandInHost getHost() {
		return host;
	}

	public void run() {
		try {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			DataOutputStream out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			out.writeInt(host.getProcessId());
			out.writeInt(threadId);
			out.flush();
			BlockingQueue<byte[]> requests = new LinkedBlockingQueue<byte[]>();
			Thread reader = new Thread(() -> read(in, requests), "standin-read-" + threadId);
			reader.setDaemon(true);
			reader.start();
			byte[] bytes;
			while ((bytes = requests.take()) != END) {
				byte[] reply = answer(bytes);
				out.writeInt(reply.length);
				out.write(reply);
				out.flush();
			}
		} catch (IOException | InterruptedException e) {
			// the client went away
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads the requests of the connection as they arrive, while earlier ones are still answered
	 * in turn: a terminate (94) stops the commands of the session that run at once.
	 */
	private void read(DataInputStream in, BlockingQueue<byte[]> requests) {
		try {
			while (true) {
				byte[] bytes = new byte[in.readInt()];
				in.readFully(bytes);
				try {
					if (new Request(bytes).getId() == 94) {
						SchedRequests.interrupt(this);
					}
				} catch (RuntimeException e) {
					// answered in turn as the request it is
				}
				requests.add(bytes);
			}
		} catch (IOException e) {
			// the client went away
		} finally {
			requests.add(END);
		}
	}

	/**
	 * @return the reply to one request
	 */
	byte[] answer(byte[] bytes) {
		int id = -1;
		String user = "";
		try {
			Request request = new Request(bytes);
			id = request.getId();
			Handler handler = host.handlerFor(id);
			if (handler == null) {
				throw new StandInException(-3005, "58014", "SQL3005N Request " + id
						+ " is not one the stand-in host carries out.");
			}
			DB2Message reply = header(id);
			reply.addParam(0);
			synchronized (host.getState()) {
				handler.handle(request, this, reply);
			}
			return reply.outMessage();
		} catch (StandInException e) {
			return error(id, e.getSqlCode(), e.getSqlState(), e.getMessage());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return error(id, -902, "58005", "SQL0902C The stand-in host failed on request " + id + ": " + e);
		}
	}

	private DB2Message header(int id) {
		DB2Message reply = new DB2Message();
		reply.setRecordingCalls(false);
		reply.addParam("CCMETA");
		reply.addParam(701);
		reply.addParam("STANDIN");
		reply.addParam(Integer.toString(id));
		reply.addParam(attachedUser == null ? "" : attachedUser);
		reply.addParam(host.getProcessId());
		reply.addParam(threadId);
		return reply;
	}

	private byte[] error(int id, int sqlCode, String sqlState, String text) {
		DB2Message reply = header(id);
		reply.addParam(sqlCode == 0 ? -902 : sqlCode);
		reply.addParam(sqlState);
		reply.addParam(text);
		reply.addParam(0);
		return reply.outMessage();
	}

	// ------------------------------------------------------------------ attach

	public void attach(String instance, String node, String user, boolean adminServer) {
		attachedInstance = instance;
		attachedNode = node;
		attachedUser = user;
		attachedToAdminServer = adminServer;
	}

	public void detach() {
		attach(null, null, null, false);
	}

	/**
	 * @return the instance attached to, null without an instance attach
	 */
	public String getAttachedInstance() {
		return attachedInstance;
	}

	/**
	 * @return the node name the attach went through, "" for the local instance
	 */
	public String getAttachedNode() {
		return attachedNode;
	}

	public String getAttachedUser() {
		return attachedUser;
	}

	/**
	 * @return true when the attach is to the administration server
	 */
	public boolean isAttachedToAdminServer() {
		return attachedToAdminServer;
	}

	/**
	 * @return the attached instance; fails when there is no instance attach
	 */
	public String requireInstance() throws StandInException {
		if (attachedInstance == null || attachedToAdminServer) {
			throw StandInException.notAttached();
		}
		return attachedInstance;
	}

	/**
	 * @return the user of the attach to the administration server; fails without one
	 */
	public String requireAdminServer() throws StandInException {
		if (!attachedToAdminServer) {
			throw StandInException.notAttached();
		}
		return attachedUser;
	}

	// ------------------------------------------------------------------ database connection

	public void connect(String alias, String instance, String dbName, String user) {
		databaseAlias = alias;
		databaseInstance = instance;
		databaseName = dbName;
		databaseUser = user;
	}

	/**
	 * @return the alias this connection is connected to, null when it is no database connection
	 */
	public String getDatabaseAlias() {
		return databaseAlias;
	}

	public String getDatabaseInstance() {
		return databaseInstance;
	}

	public String getDatabaseName() {
		return databaseName;
	}

	public String getDatabaseUser() {
		return databaseUser;
	}
}
