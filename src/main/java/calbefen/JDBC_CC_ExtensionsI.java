package calbefen;

import com.ibm.db2.navigator.admin.DB2Message;

import common.ThreadContext;

/**
* Interface to allow passing messages between the CC and plugins.
*/
public interface JDBC_CC_ExtensionsI {
  /**
  * Receive a message from a plugin containing data not available from the CC and
  * add that data to a message for processing by the CC.
  * @param requestType Command  number as described in the API
  * @param replyMessage DB2 message to be processed by the CC. Additional data
  *        from this plugin may be added to it.
  * @param context Thread context
  * @return DB2 message to be processed by the CC. This may be a different message
  *         than is passed in.
  */
  public DB2Message buildRequestMessage(int requestType, DB2Message replyMessage
                                         , ThreadContext context);
  /**
  * Receive and unload a message from a plugin containing data not processed
  * by the CC.
  * @param requestType Command  number as described in the API
  * @param replyMessage DB2 message to be processed by the CC.
  * @param context Thread context
  */
  public void unloadReplyMessage(int requestType, DB2Message replyMessage
                                 , ThreadContext context);

}
