/*
 * Stand-in for the socket class of the vendor's network JDBC driver: the channel through which
 * the program sends its numbered requests (DB2Message bytes) to the server and gets the replies.
 * Here it is a plain TCP connection to the stand-in host (stubs/standin).
 *
 * Framing: every request and every reply is one frame, an int length (big-endian) followed by
 * that many bytes. Right after the connection opens, the server sends a greeting of two ints: the
 * id of its process and the id of the thread that serves this connection.
 */
package COM.ibm.db2.jdbc.net;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.sql.SQLException;

public class DB2Socket {

	/** SQLSTATE of a communication failure; the program reconnects once on it */
	private static final String COMMUNICATION_ERROR = "08S01";

	private Socket socket;
	private BufferedInputStream buffered;
	private DataInputStream in;
	private DataOutputStream out;
	private int processId;
	private int threadId;

	/**
	 * Opens the connection and reads the server's greeting.
	 *
	 * @throws SQLException SQLSTATE 08001 when the server cannot be reached
	 */
	public DB2Socket(String host, int port) throws SQLException {
		try {
			socket = new Socket(host, port);
			socket.setTcpNoDelay(true);
			buffered = new BufferedInputStream(socket.getInputStream());
			in = new DataInputStream(buffered);
			out = new DataOutputStream(socket.getOutputStream());
			processId = in.readInt();
			threadId = in.readInt();
		} catch (IOException e) {
			close();
			throw new SQLException("SQL30081N A communication error occurred: " + host + ":" + port + " " + e.getMessage(),
					"08001", -30081);
		}
	}

	public int getProcessId() {
		return processId;
	}

	public int getThreadId() {
		return threadId;
	}

	/** the requests sent and the replies read by send */
	private long sent;
	private long read;

	/**
	 * Sends a request and waits for its reply. Another thread may send on the same connection
	 * meanwhile (the Command Center's terminate while its commands run); the server answers in
	 * the order it was asked, so each thread reads the reply in its turn.
	 */
	public byte[] send(byte[] request) throws SQLException {
		long turn;
		synchronized (this) {
			sendAsync(request);
			turn = sent++;
		}
		synchronized (in) {
			try {
				while (read != turn) {
					in.wait();
				}
			} catch (InterruptedException e) {
				close();
				throw communicationError(new IOException(e.toString()));
			}
			try {
				return receiveData();
			} finally {
				read++;
				in.notifyAll();
			}
		}
	}

	/**
	 * Sends a request without waiting for the reply.
	 */
	public synchronized void sendAsync(byte[] request) throws SQLException {
		try {
			out.writeInt(request.length);
			out.write(request);
			out.flush();
		} catch (IOException e) {
			throw communicationError(e);
		}
	}

	/**
	 * Waits until reply data arrives.
	 *
	 * @param timeout the longest wait in milliseconds; 0 waits without limit
	 * @return true when data has arrived, false when the time ran out
	 */
	public boolean isReceivingData(long timeout) throws SQLException {
		try {
			socket.setSoTimeout((int) Math.min(Integer.MAX_VALUE, Math.max(0, timeout)));
			buffered.mark(1);
			int b = buffered.read();
			if (b < 0) {
				throw new IOException("connection closed by the server");
			}
			buffered.reset();
			return true;
		} catch (SocketTimeoutException e) {
			return false;
		} catch (IOException e) {
			throw communicationError(e);
		} finally {
			try {
				socket.setSoTimeout(0);
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Reads one reply.
	 */
	public byte[] receiveData() throws SQLException {
		synchronized (in) {
			try {
				int length = in.readInt();
				byte[] reply = new byte[length];
				in.readFully(reply);
				return reply;
			} catch (IOException e) {
				throw communicationError(e);
			}
		}
	}

	public void close() {
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
		}
	}

	public boolean isClosed() {
		return socket == null || socket.isClosed();
	}

	private SQLException communicationError(IOException e) {
		return new SQLException("SQL30081N A communication error occurred: " + e.getMessage(), COMMUNICATION_ERROR,
				-30081);
	}
}
