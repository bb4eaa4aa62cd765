package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.ThreadContext;

import java.sql.SQLException;

/**
 * Plugin hook for failed CC requests. retryHandler returns true when the request should be
 * retried.
 */
public interface JDBC_CC_ExtensionsRI {
  /*
  * Receive a failure reply message for the CC. Perform special handling
  * of that reply message to determine whether or not the request should be
  * retried.
  * @param replyRC Return code as described in the API.
  * @param replyDBException Database exception of the failed request.
  * @param replyMessage DB2 message to be processed by the CC.
  * @param context Thread context
  * @return True if request should be retried.
  */
  boolean retryHandler(int replyRC,  SQLException replyDBException
                      ,  DB2Message replyMessage, ThreadContext context);

}
