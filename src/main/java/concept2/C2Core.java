/*
 * Sets up tracing and the server coordinates from the applet's string parameters, publishes them
 * in CCEnvironment, and builds the Host lazily. getHost is synchronized, so concurrent callers
 * share one sign-on attempt. It rebuilds the host whenever the previous one is missing or not
 * signed in, and builds the systems folder only once sign-on succeeds.
 */
package concept2;

import com.ibm.db2.tools.common.CCEnvironment;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;

import calbefen.DB2SystemFolder;
import calbefen.Host;

import navigator.NavTrace;

/**
 * The communication engine the work-area applets share: it holds the administration server's
 * host and port (from the applet parameters) and the Host the applets read their systems,
 * instances and databases from, signed on at first use.
 */
public class C2Core {

	private C2JApplet m_applet;
	private String m_hostName;
	private int m_portNumber;
	private Host m_host;

	/**
	 * @param applet the Swing applet the program's windows and resources use
	 * @param hostName host of the administration server
	 * @param portNumber its port
	 * @param trace trace options: -t (trace), -tcomms (trace the communications only)
	 */
	public C2Core(C2JApplet applet, String hostName, String portNumber, String trace) {
		// The trace string is parsed first, so tracing is switched on before the constructor's own
		// trace entry is created.
		CCArguments args = new CCArguments(trace);
		CommonTrace.setCommsOnly(args.traceCommsOnly());
		if (args.trace())
			CommonTrace.setTraceOn(true);
		CommonTrace t = new NavTrace(this, "C2Core(" + hostName + ":" + portNumber + ")");

		m_applet = applet;
		m_hostName = args.hostName(hostName);
		// trim lets a port with surrounding spaces parse. A non-numeric or null port makes the
		// constructor throw.
		m_portNumber = Integer.parseInt(portNumber.trim());
		// Stored in CCEnvironment so other code reads the same applet, host and port that this
		// object keeps.
		CCEnvironment.setApplet(applet);
		CCEnvironment.setHostname(m_hostName);
		CCEnvironment.setPortNumber(m_portNumber);
		t.x();
	}

	/**
	 * The host, signed on at the first call: the user is asked for a user id and password. While
	 * the sign-on has not succeeded each call asks again. The host's systems are kept in the
	 * systems folder, as in the navigator.
	 */
	public synchronized Host getHost() {
		CommonTrace t = new NavTrace(this, "getHost()");
		// A host that exists but is not signed in is replaced, so a failed or cancelled sign-on is
		// tried again on the next call.
		if (m_host == null || !m_host.signedIn()) {
			Context context = new Context();
			m_host = Host.buildSingleInstance(m_hostName, m_portNumber, null, null, null, context);
			// Only a signed-in host gets its systems folder built; otherwise the unsigned host is
			// returned.
			if (m_host != null && m_host.signedIn())
				DB2SystemFolder.buildSingleInstance(m_host);
		}
		t.x();
		return m_host;
	}

} // C2Core
