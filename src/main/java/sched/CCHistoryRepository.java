/*
 * Keeps the signed-in user's command histories as a Vector of sections, each a Vector of strings,
 * and exchanges them with the backend. The constructor immediately drives a GET_HISTORY request,
 * and saveHistory drives SAVE_HISTORY. buildRequestMessage writes the parameters for each request
 * id and unloadReplyMessage reads the matching reply: a fetch rebuilds historyCollection, and a
 * save ends with shutdown(), which frees the service connection. Callers read and replace sections
 * by index, with COMMAND_CENTER_CMD_HISTORY (0) as the Command Center's list.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.Host;

import java.util.StringTokenizer;
import java.util.Vector;

import navigator.NavTrace;

public class CCHistoryRepository extends BackendServiceObject {
	
	private Host host;
	private String userid;
	
	private int RC_OK = 0; // OK return code
	/**
	 * Each item is followed by this separator and each section by SECTION_SEPARATOR, so
	 * [["a","b"],["c"]] is sent as "a`b`^c`^".
	 */
	private final String STRING_SEPARATOR = "`";
	private final String SECTION_SEPARATOR = "^";
	private static final int GET_HISTORY =98;
	private static final int SAVE_HISTORY = 99;
	private Vector historyCollection = new Vector();
	public static final int COMMAND_CENTER_CMD_HISTORY = 0;
	
	private Exception lastException;
	public Exception getLastException() {
		return lastException;
	}

	public CCHistoryRepository(Host host) {
		super(host);
		CommonTrace trace = new NavTrace(this, "Constructor");
		this.host = host;
		userid = host.getSigninUserid();
		// History is fetched during construction, so a caller can read sections as soon as the
		// constructor returns.
		driveRemoteRequest(GET_HISTORY, false);
		trace.x();
	}

	public void setHistoryItemAt(String item, int whichHistory, int index) {
		CommonTrace trace = new NavTrace(this, "setHistoryItemAt");
		// An unknown section is ignored. Inside a section, an index equal to the size appends, and
		// a larger index makes Vector.insertElementAt throw.
		if (whichHistory < historyCollection.size()) {
			Vector v = (Vector) historyCollection.elementAt(whichHistory);
			if(index >= v.size()) {
				v.insertElementAt(item, index);
			}
			else {
				v.setElementAt(item, index);
			}
		}
		trace.x();
	}

	public void setHistoryAt(Vector aVector, int whichHistory) {
		CommonTrace trace = new NavTrace(this, "setHistoryAt");
		// An index equal to the collection size appends a new section; Vector throws for a larger
		// index.
		if(whichHistory >= historyCollection.size()) {
			historyCollection.insertElementAt(aVector, whichHistory);
		}
		else {
			historyCollection.setElementAt(aVector, whichHistory);
		}
		trace.x();	
	}

	public void setCollection(Vector collection) {
		CommonTrace trace = new NavTrace(this, "setCollection");
		historyCollection = collection;
		trace.x();
	}

	public Object getHistoryItemAt(int whichHistory, int index) {
		NavTrace trace = new NavTrace(this, "getHistoryItemAt");
		Object result = "";
		try {
			// A section or item index that is out of range, including a negative one, makes
			// elementAt throw, so the method returns "".
			result = ((Vector) historyCollection.elementAt(whichHistory)).elementAt(index);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
		}
		trace.x();
		return result;
	}

	public Vector getHistoryAt(int whichHistory) {
		NavTrace trace = new NavTrace(this, "getHistoryAt");
		Vector aVector;
		try {
			aVector = (Vector) historyCollection.elementAt(whichHistory);
		} 
		catch (ArrayIndexOutOfBoundsException e) {
			// The empty Vector is not stored, so items added to it are kept only if it is passed
			// back through setHistoryAt.
			aVector = new Vector();
		}
		trace.x();
		return aVector;
	}

	public Vector getCollection() {
		NavTrace trace = new NavTrace(this, "getCollection");
		trace.x();
		// This returns the live collection, not a copy.
		return historyCollection;
	}

	public void saveHistory() {
		CommonTrace trace = new NavTrace(this, "saveHistory");
		driveRemoteRequest(SAVE_HISTORY, false);
		trace.x();
	}


	public DB2Message buildRequestMessage(int reqId, DB2Message msg, ThreadContext context) {
		CommonTrace trace = new NavTrace(this, "buildRequestMessage");
		switch (reqId) {
			case GET_HISTORY :
				msg.addParam(userid);
				break;
			case SAVE_HISTORY :
				msg.addParam(userid);
				StringBuffer sbhist = new StringBuffer();
				int imax = historyCollection.size();
				for (int i = 0; i < imax; ++i) {
					Vector hist = (Vector) historyCollection.elementAt(i);
					int jmax = hist.size();
					for (int j = 0; j < jmax; ++j) {
						sbhist = sbhist.append(hist.elementAt(j)).append(STRING_SEPARATOR);
					}
					sbhist = sbhist.append(SECTION_SEPARATOR);
				}
				msg.addParam(sbhist.toString());
				break;
			default :
				break;
		}
		trace.x();
		return msg;
	}

	public void unloadReplyMessage(int reqId, DB2Message msgreply, ThreadContext context) {
		CommonTrace trace = new NavTrace(this, "unloadReplayMessage");
		switch (reqId) {
			case GET_HISTORY :
				// setCollection can leave the field null. The collection is cleared before the
				// return code is checked, so a failed fetch leaves it empty.
				if (historyCollection == null) {
					historyCollection = new Vector();
				}
				else {
					historyCollection.removeAllElements();
				}
				int rc = msgreply.nextInt();
				if (rc == RC_OK) {
					String hist = msgreply.nextAsciiStr();
					// StringTokenizer skips empty tokens, so an empty section vanishes and later
					// sections move down one index. For example, "^c`^" parses to [["c"]]. An item
					// that contains either separator is split apart.
					StringTokenizer aToken = new StringTokenizer(hist, SECTION_SEPARATOR);
					while (aToken.hasMoreTokens()) {
						StringTokenizer st = new StringTokenizer(aToken.nextToken(), STRING_SEPARATOR);
						Vector token = new Vector();
						while (st.hasMoreTokens()) {
							token.addElement(st.nextToken());
						}
						historyCollection.addElement(token);
					}
				}
				break;
			case SAVE_HISTORY :
				rc = msgreply.nextInt();
				if (rc != 0) {
					System.out.println("FAILED TO SAVE COMMAND HISTORY " + rc);
				}
				// After a save reply, the service connection is always released, whatever the
				// return code.
				shutdown();
				break;
			default :
				break;
		}
		trace.x();
	}

	public void shutdown() {
		CommonTrace trace = new NavTrace(this, "shutdown");
		freeServiceConnection();
		host = null;
		trace.x();
	}
}
