/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. This is one numbered request as it arrived:
 * its id and its parameters, without the framing the program's request driver adds (the token
 * 300, the client version token and the closing byte).
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

import java.util.ArrayList;
import java.util.List;

public class Request {

	/** the short that starts every request not sent through the local (JNI) transport */
	private static final short EXTENSIONS_TOKEN = 300;

	private final int id;
	private final Object clientVersion;
	private final List<Object> params = new ArrayList<Object>();

	/**
	 * Reads a request: [short 300] int id, client version token, parameters, closing byte.
	 */
	public Request(byte[] bytes) {
		DB2Message m = new DB2Message();
		m.setRecordingCalls(false);
		m.recv(bytes);
		Object first = m.nextParam();
		if (first instanceof Short && ((Short) first).shortValue() == EXTENSIONS_TOKEN) {
			first = m.nextParam();
		}
		id = ((Number) first).intValue();
		clientVersion = m.hasMoreParams() ? m.nextParam() : null;
		while (m.hasMoreParams()) {
			params.add(m.nextParam());
		}
		// the closing byte
		if (!params.isEmpty() && params.get(params.size() - 1) instanceof Byte) {
			params.remove(params.size() - 1);
		}
	}

	public int getId() {
		return id;
	}

	public Object getClientVersion() {
		return clientVersion;
	}

	public int size() {
		return params.size();
	}

	public Object param(int i) throws StandInException {
		if (i >= params.size()) {
			throw new StandInException(-1, "58005", "SQL0902C Request " + id + " lacks parameter " + (i + 1) + ".");
		}
		return params.get(i);
	}

	/**
	 * @return parameter i as text, "" for a null text
	 */
	public String text(int i) throws StandInException {
		Object o = param(i);
		return (o == null) ? "" : o.toString();
	}

	/**
	 * @return parameter i, an int, short or byte, as an int
	 */
	public int integer(int i) throws StandInException {
		Object o = param(i);
		if (o instanceof Number) {
			return ((Number) o).intValue();
		}
		throw new StandInException(-1, "58005", "SQL0902C Parameter " + (i + 1) + " of request " + id
				+ " is not a number.");
	}
}
