/*
 * Keeps a single instance bound to the host passed when it is first created and traces that host's
 * name. stop() ends CommonTrace and clears the instance, and getSingleInstance returns the same
 * instance whatever host later callers pass, until stop() runs.
 */
package navigator;

import com.ibm.db2.tools.common.CommonTrace;

import calbefen.Host;

/**
 * Holds the trace output of the tools of one host while the navigator runs. stop() ends it:
 * the trace file, if the trace was sent to one, is closed.
 */
public class TraceRepository
{
	private static TraceRepository singleInstance = null;

	private Host host;

	/**
	 * Return the trace repository, made for the host on the first call.
	 */
	public static synchronized TraceRepository getSingleInstance(Host host)
	{
		if (singleInstance == null)
			singleInstance = new TraceRepository(host);
		return singleInstance;
	}

	/**
	 * End the trace of the tools: close the trace file and forget the repository.
	 */
	public static synchronized void stop()
	{
		// With no instance, stop() does nothing, and CommonTrace.stop() is not called.
		if (singleInstance != null)
		{
			CommonTrace trace = new NavTrace("TraceRepository", "stop()");
			trace.x();
			CommonTrace.stop();
			singleInstance.host = null;
			singleInstance = null;
		}
	}

	private TraceRepository(Host host)
	{
		CommonTrace trace = new NavTrace(this, "TraceRepository(Host)");
		this.host = host;
		trace.write("host=" + (host == null ? null : host.getHostName()));
		trace.x();
	}
}
