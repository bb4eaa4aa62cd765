/*
 * A checked exception that holds a VWRC and a trace message; getTraceMsg returns the same text the
 * Exception constructor stored as the message.
 */
package zallatec;

import elmeria.VWRC;

/**
 * Ends a run of metadata updates that failed: it carries the VWRC of the failure (null when the
 * failure has already been recorded) and a message for the trace.
 */
class VWRCException extends Exception {

	private VWRC rc;

	public VWRCException(VWRC rc, String traceMsg) {
		super(traceMsg);
		this.rc = rc;
	}

	public VWRC getRC() {
		return rc;
	}

	public String getTraceMsg() {
		return getMessage();
	}
}
