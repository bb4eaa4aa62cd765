/*
 * Sends one remote request, code 304, on the connection of a DB2 JDBC statement and keeps the
 * reply's return code and two byte arrays. The constructor drives the request at once when a
 * statement is given. It passes itself to JDBC_CC_ExtensionsDriver.call as the
 * JDBC_CC_ExtensionsI, whose buildRequestMessage supplies the parameters and whose
 * unloadReplyMessage reads the results. Callers then check getRC before using getInfoString and
 * getNodesString.
 */
package explain;

import COM.ibm.db2.jdbc.net.DB2Statement;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.SQLException;
import java.sql.Statement;

import navigator.NavTrace;

/** 
 * Fetches the info and node strings for a statement through a remote
 * request on the statement's connection.
 */
class LOB extends VEBase implements JDBC_CC_ExtensionsI {
	
	// results of the remote request
	private byte[] nodesString = null;
	private byte[] infoString = null;
	/**
	 * Stays 0 when no request is made, becomes -1 on an SQLException, and otherwise holds the
	 * first int of the reply.
	 */
	private int rc;			// return code of the request, 0=good

	private Exception lastException;

	private String userid;
	private Statement db2Stmt;			// statement passed from caller
	private Statement stmt;
	/**
	 * Filled in driveRemoteRequest before the call, then sent as the second request parameter.
	 */
	private int stmtHandle;
	private String stmtText = "";
	private String selectlist = "";
	private String version2 = "";
	private String warning = "";
	private String snapshotCCSID = "";
	private int udfMemSz;

	private int RC_OK;					  

	/*
	 * returns the exception of the last failed request
	 */
	public Exception getLastException() {
		return lastException;
	}

	/**
	 *
	 */
  	public LOB ( String userid, String stmtText, Statement db2Stmt, String selectlist, 
				 String version2, String warning, String snapshotCCSID, int udfMemSz) 
  	{
		CommonTrace pt = new NavTrace( this, "LOB");
		this.userid = userid;
		this.stmtText = stmtText;
		this.selectlist = selectlist;
		this.version2 = version2;
		this.warning = warning;
		this.snapshotCCSID = snapshotCCSID;
		this.udfMemSz = udfMemSz;

		this.db2Stmt = db2Stmt;
		// With a null statement no request is made: rc stays 0, so getRC is true while both byte
		// arrays remain null.
		if (db2Stmt != null) {
			driveRemoteRequest(304);
		}
		pt.x();
	}


	/**
	 * Sends the request with the given code over the connection of the
	 * statement passed by the caller.
  	 */
	private void driveRemoteRequest(int requestCode) 
    {
		CommonTrace pt = new NavTrace( this, "driveRemoteRequest");

  		try
    	{
			JDBC_CC_ExtensionsDriver jcx = null;
			// The handle and connection are taken from whichever of the two DB2Statement types the
			// statement is; this must happen before call, since buildRequestMessage reads
			// stmtHandle.
			if ( db2Stmt instanceof DB2Statement ) {
				stmtHandle = ((DB2Statement)db2Stmt).getHandle();
				jcx = new JDBC_CC_ExtensionsDriver(((DB2Statement)db2Stmt).getConnection());
			}
			else if ( db2Stmt instanceof COM.ibm.db2.jdbc.app.DB2Statement ) {
				stmtHandle = ((COM.ibm.db2.jdbc.app.DB2Statement)db2Stmt).getHandle();
				jcx = new JDBC_CC_ExtensionsDriver(((COM.ibm.db2.jdbc.app.DB2Statement)db2Stmt).getConnection());
			}

			jcx.call (requestCode, this);
    	}

  		catch (SQLException e)  {
			// Only SQLException is caught: it is kept for getLastException and rc is set to -1, so
			// getRC returns false; other exceptions propagate out of the constructor.
			lastException = e;
			rc = -1;
		}
		pt.x(requestCode);
	} // end driveRemoteRequest()

	
    /**
     * Adds the parameters of the request to the message.
     ****************************************************************************/
	public DB2Message buildRequestMessage(int requestCode, DB2Message requestMsg, ThreadContext context) {
		CommonTrace pt = new NavTrace( this, "buildRequestMessage");

		// Parameter order is fixed: userid, handle, text, select list, version2, udfMemSz. warning
		// and snapshotCCSID are not sent, and other request codes add nothing.
		switch (requestCode) {
			case 304:
				requestMsg.addParam(userid);
				requestMsg.addParam(stmtHandle);
				requestMsg.addParam(stmtText);
				requestMsg.addParam(selectlist);
				requestMsg.addParam(version2);
				requestMsg.addParam(udfMemSz);
				break;
			default:
				break; 
		}

	    pt.x(requestCode);
		return (requestMsg);
	}


     /**
     * Reads the results of the request from the reply message.
     ****************************************************************************/
	public void unloadReplyMessage(int requestCode, DB2Message replyMsg, ThreadContext context) {
		CommonTrace pt = new NavTrace( this, "unloadReplyMessage");
		switch (requestCode) {
			case 304:
				// The arrays are read only when rc is 0, info first and then nodes; on any other
				// code they keep their previous values, which are null on a new object.
				rc = replyMsg.nextInt(); // 0 is good
				if (rc == 0) {
					infoString = replyMsg.nextAofB();
					nodesString = replyMsg.nextAofB();
				}
			break;
			default:
				break; 
			
		}
	    pt.x(requestCode);
	}


	public byte[] getNodesString() 
    {
		return nodesString;
    }


	public byte[] getInfoString() 
    {
		return infoString;
    }

	/**
	 * True only when rc is 0.
	 */
	public boolean getRC() 
    {
		if (rc != 0)
			return false;
		else
			return true;
    }

	public synchronized void finalize() {
		CommonTrace pt = new NavTrace( this, "finalize()");
		userid = null;

		stmt = null;

		stmtText = null;
		selectlist = null;
		version2 = null;
		warning = null;
		snapshotCCSID = null;

		nodesString = null;
		infoString = null;

		lastException = null;
			
		try {
			super.finalize();
		} catch (Throwable t) { }
	
		pt.x();	
	}
}// end LOB
