/*
 * Represents one job history record kept by a remote service. create sends action 112 with the
 * description, owner and password; update sends action 113 with the job id, execution time, owner,
 * message, status and sqlcode. Each call goes through the threaded or the direct request path,
 * chosen by runThreaded. buildRequestMessage writes the parameters for each action code, and
 * unloadReplyMessage reads the reply status, stores the job id, time and auth type after a create,
 * sets actionRc to 0 or 8 and notifies observers. retryHandler records failures as actionRc 12.
 */
package sched;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.BackendServiceObject;
import calbefen.DB2System;
import calbefen.NavSQLException;

import java.sql.SQLException;

import navigator.NavTrace;

/**
 * Class JobHistory
 * 
 */
public class JobHistory extends BackendServiceObject {

	protected static int objectCount = 0;

	protected String executionDateTime;

	protected String description;

	/**
	 * Sent as the third request parameter of action 112.
	 */
	protected String password;

	protected String owner;

	protected String message;

	protected int status;

	protected int sqlcode;

	protected int jobId;

	/**
	 * Filled from the reply to a successful create.
	 */
	protected int authType;

	/**
	 * Chooses driveRemoteThreadedRequest over driveRemoteRequest in create and update.
	 */
	protected boolean runThreaded = false;

	public static final int AUTHTYPE_SYSADM = 1;

	public JobHistory(DB2System _dsys, String _owner, String _description) {
		this(_dsys);
		setOwner(_owner);
		setDescription(_description);
	}

	public JobHistory(DB2System _dsys) {
		super(_dsys);
		NavTrace ctx = new NavTrace(this, "JobHistory(DB2System,mh)");
		ctx.x();
	}

	public String getDescription() {
		return description;
	}

	public String getExecutionDateTime() {
		return executionDateTime;
	}

	public String getOwner() {
		return owner;
	}

	public String getPassword() {
		return password;
	}

	public String getMessage() {
		return message;
	}

	public int getSqlcode() {
		return sqlcode;
	}

	public int getStatus() {
		return status;
	}

	public int getJobId() {
		return jobId;
	}

	public int getAuthType() {
		return authType;
	}

	public boolean getRunThreaded() {
		return runThreaded;
	}

	/**
	 * Every String setter ignores null, so a null argument keeps the previous value instead of
	 * clearing it.
	 */
	public void setDescription(String _desc) {
		if (_desc != null)
			description = _desc;
	}

	public void setExecutionDateTime(String _dateTime) {
		if (_dateTime != null)
			executionDateTime = _dateTime;
	}

	public void setOwner(String _owner) {
		if (_owner != null)
			owner = _owner;
	}

	public void setPassword(String _password) {
		if (_password != null)
			password = _password;
	}

	public void setMessage(String _message) {
		if (_message != null)
			message = _message;
	}

	public void setSqlcode(int _sqlcode) {
		sqlcode = _sqlcode;
	}

	public void setStatus(int _status) {
		status = _status;
	}

	public void setJobId(int _jobId) {
		jobId = _jobId;
	}

	public void setAuthType(int _authType) {
		authType = _authType;
	}

	public void setRunThreaded(boolean _threaded) {
		runThreaded = _threaded;
	}

	/**
	 * Creates and executes a JobHistory object.
	 * 
	 * @param _owner
	 *            the owner
	 * @param _desc
	 *            the description
	 * @return actionRc
	 * 
	 */
	public synchronized int create(String _owner, String _desc) {
		// Passes an empty password, which is not null and so replaces any stored password.
		return create(_owner, "", _desc);
	}

	/**
	 * Creates and executes a JobHistory object.
	 * 
	 * @param _owner
	 *            the owner
	 * @param _password
	 *            the password
	 * @param _desc
	 *            the description
	 * @return actionRc
	 * 
	 */
	public synchronized int create(String _owner, String _password,
			String _desc) {
		setDescription(_desc);
		setOwner(_owner);
		setPassword(_password);

		return create();
	}

	/**
	 * Updates a JobHistory object.
	 * 
	 * @param _owner
	 *            the owner
	 * @param _message
	 *            the message
	 * @param _status
	 *            the status
	 * @param _sqlcode
	 *            the sqlcode
	 * @return actionRc
	 * 
	 */
	public synchronized int update(String _owner, String _message, int _status,
			int _sqlcode) {
		setOwner(_owner);
		setMessage(_message);
		setStatus(_status);
		setSqlcode(_sqlcode);

		return update();
	}

	/**
	 * Creates and executes a JobHistory object. 'RouteRequest'
	 * 
	 * @return actionRc
	 * 
	 */
	public synchronized int create() {
		CommonTrace ctx = new NavTrace(this, "create()");

		action = 112;

		String threadTitle = "JobHistory.create()" + "_thread"; // NLS

		if (runThreaded) {
			actionRc = driveRemoteThreadedRequest(action, threadTitle);
		} else {
			actionRc = driveRemoteRequest(action, true);
		}
		// A non-zero result notifies observers here. unloadReplyMessage also notifies when it
		// reads a reply.
		if (actionRc != 0)

		{
			setChanged();
			notifyObservers();
			clearChanged();
		}

		ctx.x(actionRc);
		return actionRc;
	}

	/**
	 * Updates a JobHistory object. 'RouteRequest'
	 * 
	 * @return actionRc
	 * 
	 */
	public synchronized int update() {
		CommonTrace ctx = new NavTrace(this, "update()");

		action = 113;

		String threadTitle = "JobHistory.update()" + "_thread"; // NLS

		if (runThreaded) {
			actionRc = driveRemoteThreadedRequest(action, threadTitle);
		} else {
			actionRc = driveRemoteRequest(action, true);
		}
		// A non-zero result notifies observers here only on the threaded path.
		if (actionRc != 0) {
			if (runThreaded) {
				setChanged();
				notifyObservers();
				clearChanged();
			}
		}
		ctx.x(actionRc);
		return actionRc;
	}

	public DB2Message buildRequestMessage(int _action, DB2Message mh,
			ThreadContext objectContext) {
		CommonTrace ctx = new NavTrace(this, "buildRequestMessage()");

		// The order of the addParam calls sets the request layout for each action, so changing it
		// changes what the receiver reads. Unknown actions add nothing.
		switch (_action) {
		case 112:
			mh.addParam(getDescription());
			mh.addParam(getOwner());
			mh.addParam(getPassword());
			break;

		case 113:
			mh.addParam(getJobId());
			mh.addParam(getExecutionDateTime());
			mh.addParam(getOwner());
			mh.addParam(getMessage());
			mh.addParam(getStatus());
			mh.addParam(getSqlcode());
			break;

		default:
			break;
		}

		ctx.x();
		return mh;
	}

	public void unloadReplyMessage(int _action, DB2Message mh,
			ThreadContext objectContext)

	{

		CommonTrace ctx = new NavTrace(this, "unloadRelpyMessage()");

		actionRc = 0;
		// The first int of every reply is the status. Action-specific fields follow only when that
		// status is 0.
		actionRs = mh.nextInt();

		switch (_action) {

		case 112:
			// Object job history was successfully created.
			// Store the received data.
			if (actionRs == 0) {
				// Read order must match the reply layout: job id, execution date and time, then
				// auth type.
				setJobId(mh.nextInt());
				setExecutionDateTime(mh.nextAsciiStr());
				setAuthType(mh.nextInt());
				actionRc = 0;
			}
			// Object wasn't created.
			else
				actionRc = 8;
			// Observers are notified whether or not the create succeeded.
			setChanged();
			notifyObservers();
			clearChanged();
			break;

		case 113:
			if (actionRs == 0) {
				// Object job history was successfully updated
				actionRc = 0;
			} else {
				// Object wasn't updated
				actionRc = 8;
			}
			setChanged();
			notifyObservers();
			clearChanged();
			break;

		default:

			break;
		}

		// The command was executed, so free the connection.
		freeServiceConnection();

		ctx.x(actionRs);
	}

	public boolean retryHandler(int _action, SQLException _mh,
			DB2Message request, ThreadContext objectContext) {
		CommonTrace ctx = new NavTrace(this, "retryHandler()");
		int[] diagnostics = null;
		boolean proceedWithRetry = false;
		proceedWithRetry = super.retryHandler(_action, _mh, request,
				objectContext);

		// When the superclass declines to retry, the exception is kept and actionRc becomes 12.
		if (!proceedWithRetry) {
			// In this case we assume any exceptions are unrecoverable.
			// Dont attempt to retry.
			proceedWithRetry = false;

			if (_mh instanceof NavSQLException)
				diagnostics = ((NavSQLException) _mh).getProductDiagnostics();

			this.lastException = _mh;
			actionRc = 12;

			// Error -1010 is passed to inspectSqlcaDiagnostics, which returns false for every
			// action, so the outcome stays no retry.
			if (_mh.getErrorCode() == -1010)
				proceedWithRetry = inspectSqlcaDiagnostics(_action, diagnostics);

		}

		// When no retry follows, observers are notified and the connection is freed. When the
		// superclass chose to retry, neither happens.
		if (!proceedWithRetry) {
			setChanged();
			notifyObservers();
			clearChanged();
			freeServiceConnection();
		}
		ctx.x(proceedWithRetry);
		return proceedWithRetry;
	}

	/**
	 * diagnostics is null when the exception is not a NavSQLException. The result is false for
	 * every action code.
	 */
	private boolean inspectSqlcaDiagnostics(int _action, int[] diagnostics) {
		CommonTrace ctx = new NavTrace(this, "inspectSqlcaDiagnostics()");
		boolean proceedWithRetry = false;

		switch (_action) {

		default:
			// If the SQL_Error is not handled.....
			break;
		}
		ctx.x(proceedWithRetry);
		return proceedWithRetry;
	}

	public void shutdown() {
		CommonTrace ctx = new NavTrace(this,

		"shutdown()");
		ctx.x();
	}

	/**
	 * Clears the four string fields after shutdown, and ignores any Throwable from the superclass
	 * finalizer.
	 */
	public void finalize() {
		shutdown();
		description = null;
		message = null;
		executionDateTime = null;
		owner = null;

		try {
			super.finalize();
		} catch (Throwable t) {
		}
	}
}
