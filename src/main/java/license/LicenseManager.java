/*
 * Asks the backend service over its remote request mechanism whether a licensed function may be
 * used and whether it runs in demo mode. Both public queries use action 513: buildRequestMessage
 * sends the function code and the log flag, and unloadReplyMessage reads a reason code and a demo
 * count into the access and demo fields. A granted answer is cached in bGotten, after which
 * neither query contacts the server again.
 */
package license;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.DB2System;

import java.sql.SQLException;

import navigator.NavTrace;

public class LicenseManager
	extends BackendServiceObject {

	/**
	 * Single-bit flags, so several functions can be combined with bitwise OR into the value passed
	 * to requestAccess.
	 */
	public static final int LIC_DB2START = 0x00000001;
	public static final int LIC_LOCAL_CONNECT_TO_LOCAL_DB = 0x00000002;
	public static final int LIC_LOCAL_CONNECT_TO_HOST_DB = 0x00000004;
	public static final int LIC_CLIENT_ACCESS = 0x00000008;
	public static final int LIC_REMOTE_CONNECT_TO_LOCAL_DB = 0x0000010;
	public static final int LIC_REMOTE_CONNECT_TO_HOST_DB = 0x00000020;
	public static final int LIC_MPP_SUPPORT = 0x00000040;
	public static final int LIC_PARALLEL_QUERY = 0x00000080;
	public static final int LIC_APPC = 0x00000100;
	public static final int LIC_TCPIP = 0x00000200;
	public static final int LIC_CONNECT_TYPE2 = 0x00000400;
	public static final int LIC_DJ_SUPPORT = 0x00000800;
	public static final int LIC_QP_SUPPORT = 0x00001000;
	public static final int LIC_SPM_SUPPORT = 0x00002000;
	public static final int LIC_GSE_SUPPORT = 0x00004000;
	public static final int LIC_WAREHOUSE_MAN_SUPPORT = 0x00008000;
	public static final int LIC_REL_CONNECT_SUPPORT = 0x00010000;

	/**
	 * Values returned by requestAccess; unloadReplyMessage only ever stores 1 or 0.
	 */
	public static final int ACCESS_GRANTED = 1;
	public static final int ACCESS_DENIED = 0;
	public static final int DEMO = 2;

	private int function;
	private int log;
	private int access;
	private boolean demo;
	
	/**
	 * Set only when a reply grants access. A denied answer leaves it false, so each later call
	 * asks the server again.
	 */
	private boolean bGotten = false;

	public LicenseManager(
		DB2System system
	) {
		super(system);
	}

	public synchronized int requestAccess(int function, boolean log) {
		CommonTrace trace = new NavTrace(
			this,
			"requestAccess(" + function + ");"
		);

		// The function and log values are stored in fields because buildRequestMessage reads them
		// when it builds the 513 request.
		if (!bGotten) {
			action = 513;
			this.function = function;
			if (log) {
				this.log = 1;
			} else {
				this.log = 0;
			}
			if (driveRemoteRequest(action, true) != 0){
				int rc = 0;
			}
		}

		// If the remote request fails, access keeps whatever value it held before, 0 on the first
		// call.
		trace.x(access);	
		return access;
	}

	public synchronized boolean isDemo(int function) {
		CommonTrace trace = new NavTrace(
			this,
			"requestAccess(" + function + ");"
		);

		// Unlike requestAccess, this doesn't set log, so the request carries whatever log value an
		// earlier requestAccess call left, 0 by default.
		if (!bGotten) {
			action = 513;
			this.function = function;
			if (driveRemoteRequest(action, true) != 0){
				demo = false;
			}
		}

		trace.x(demo);	
		return demo;
	}

	/**
	 * Runs after the base retry decision. When no retry will follow, it sets a result code and
	 * reason and releases the service connection: SQLSTATE 08004 gives 4 and -1, any other state
	 * gives 12 and -2.
	 */
	public boolean retryHandler(int action, SQLException se, DB2Message reply, ThreadContext th) {
		CommonTrace trace = new NavTrace(this, "retryHandler()");
		int rc = 0;

		boolean bRc = super.retryHandler(action, se, reply, th);

		// If not retryable, record the reason and release the connection
		if (!bRc) {
			// SQLSTATE 08004: the server rejected the connection
			if (se.getSQLState().compareTo("08004") == 0) {
				actionRc = 4;
				actionRs = -1;
				freeServiceConnection();

			// Any other state
			} else {
				actionRc = 12;
				actionRs = -2;
				freeServiceConnection();
			}
		}

		trace.x(bRc);
		return bRc;
	}

	public void unloadReplyMessage(int laction, DB2Message reply, ThreadContext th) {
		CommonTrace trace = new NavTrace(this, "unloadRelpyMessage()");
		int local;


		// The reply starts with the reason code
		actionRc = 0;
		// The reply fields are read in order: first the reason code, then for action 513 the demo
		// count, so the read order must match what the server sends.
		actionRs = reply.nextInt();

		switch(laction) {
			case 513:
				// Reason 0 grants access and caches it; any other reason denies.
				if (actionRs == 0) {
					access = 1;
					bGotten = true;
				} else {
					access = 0;
				}
				local = reply.nextInt();
				if (local > 0) {
					demo = true;
				} else {
					demo = false;
				}
				trace.write(String.valueOf(access));
				break;
		}
		// The connection is released after every reply, whatever the action code.
		freeServiceConnection();
		trace.x();
	}

	public DB2Message buildRequestMessage(int laction, DB2Message request, ThreadContext th){
		CommonTrace trace = new NavTrace(this, "buildRequestMessage()");

		switch (laction) {
			case 513:
				request.addParam(function);
				request.addParam(log);
				break;
		}				

		trace.x();	
		return request;
	}
}
