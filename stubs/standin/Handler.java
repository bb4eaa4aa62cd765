/*
 * Part of the stand-in host (stubs/standin), which stands in for the database server and its
 * administration server that the program manages. A Handler answers one numbered request.
 */
package standin;

import com.ibm.db2.navigator.admin.DB2Message;

public interface Handler {

	/**
	 * Does the work of the request on the stand-in's state and writes the fields of the reply
	 * that follow the return code 0 (what the request's unloadReplyMessage reads). A failure is
	 * thrown; the reply then carries its code, SQLSTATE and text instead.
	 */
	void handle(Request request, Session session, DB2Message reply) throws StandInException;
}
