/*
 * Opens and checks administrative attachments to an instance through an AdminConnection to the
 * instance's host and port, sending request 150 through JDBC_CC_ExtensionsDriver. The driver is
 * given this object, whose buildRequestMessage, unloadReplyMessage and retryHandler handle message
 * 150. They fill the request, read the reply into the InstanceThreadContext, and decide whether a
 * failed call is retried after a new logon prompt or after starting the instance. pingInstance
 * sets the shared pingConnectionRetry flag around its call so retryHandler does not start the
 * instance during a ping. Credentials fall back from this manager's own account to the system or
 * host account.
 */
package calbefen;

import com.ibm.db2.navigator.admin.AdminConnection;
import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ConnectionOwnerInterface;
import common.Context;
import common.MessageDialog;
import common.ThreadContext;
import common.UserInfo;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/* The InstanceConnectionManager class is the connection manager for UDB instances.
 * It includes all the methods for managing UDB instance connections
 * @see common.ConnectionOwnerInterface
 */

public class InstanceConnectionManager extends ConnectionManager
                                       implements SQLCODES,
                                                  JDBC_CC_ExtensionsRI,
                                                  JDBC_CC_ExtensionsI
{
   private Instance instance;
   /**
    * True only while the driver call in pingInstance runs; retryHandler reads it to avoid starting
    * the instance during a ping.
    */
   private boolean pingConnectionRetry = false;   
   /**
    * Function ids kept in the thread context. An attach starts as PRIMARY_ATTACH, and retryHandler
    * moves it to SECONDARY_ATTACH once it has tried to start the instance, so the start is tried
    * at most once per attach.
    */
   private final static int PRIMARY_ATTACH = 1;
   private final static int SECONDARY_ATTACH = 2;

/* Constructor of the InstanceConnectionManager class.
 * @param type The connection type
 * @param connectionOwnerInterface The Instance connection owner for this connection manager
 * @param instance The Instance
 */ 
   public InstanceConnectionManager (int type, ConnectionOwnerInterface connectionOwnerInterface, Instance instance)
   {
      super(type, connectionOwnerInterface);

      CommonTrace t = new NavTrace(this, "InstanceConnectionManager");

      this.instance = instance;


      t.x();
   }
/* The method to get interactive connection to UDB instance
 * @param context The ThreadContext to get the dialog parent
 * @param nodeNumber The Number of the node for the connection
 * @param message The message shown in the logon dialog
 * @param probeOK If true, the connection is freed again once it succeeded
 * @return The JDBC Connection
 * @see #instance
 * @see LogonInstanceDialog#challengeUser
 */
   public Connection getConnectionInteractive (InstanceThreadContext context, int nodeNumber, String[] message, boolean probeOK)
   {
      CommonTrace t = new NavTrace(this, "getAttachInteractive(context," + probeOK + ")");

      Connection connection = null;
      // The logon prompt is seeded with the credentials resolved by getUserid and getPassword.
      UserInfo enteredInfo = new UserInfo(getUserid(), getPassword());

      LogonInstanceDialog db2 = new LogonInstanceDialog(instance, context.getDialogParent(), message);

      UserInfo newInfo = db2.challengeUser(enteredInfo);

      // If challengeUser returns null, no connection is attempted and null is returned.
      if (newInfo != null)
      {
         connection = getConnection(context, newInfo, nodeNumber);
         // With probeOK, a successful connection is freed at once, so the method then returns null
         // even on success.
         if (connection != null && probeOK)
         {
            freeConnection(connection);
            connection = null;
         }
      }

      t.x();
      return connection;
   }


   public int pingConnection(Context context, UserInfo u, int nodeNumber)
   {
      CommonTrace t = new NavTrace(this, "pingConnection(context,userInfo,nodeNumber)");

      // Ping results: 1 means the call raised no SQL exception, 0 means SQL state 08001 or 57019,
      // and 2 means any other failure, including an exception while connecting.
      int rc = 2;

      // The cast requires the caller to pass an InstanceThreadContext.
      InstanceThreadContext itc = (InstanceThreadContext) context;

      try
      {
         // Credentials, node number and PRIMARY_ATTACH are stored in the context because
         // buildRequestMessage and retryHandler read them from there.
         itc.setRequestedUserInfo(u);
         itc.setRequestedNodeNumber(nodeNumber);
         itc.setFunctionId(PRIMARY_ATTACH);

         AdminConnection connection = new AdminConnection(instance.getHost().getHostName(),
                                                          instance.getHost().getPort());

         rc = pingInstance(connection, itc);   //    JDBC ping;

         // Cleanup
         if (connection != null)
         {
            // The connection is freed after the ping whatever its result.
            freeConnection(connection);
         }
      }
      catch (SQLException se)
      {
         t.write("Connection failed to connect to webcc server " + se.getErrorCode());
         // The exception is kept in the context for the caller to inspect.
         itc.setException(se);

         rc = 2;
      }

      t.x(rc);

      return rc;
   }

   protected int pingInstance( Connection udbConn, InstanceThreadContext context) throws SQLException
   {
      CommonTrace t = new NavTrace(this, "pingInstance(Connection, context )");
      int rc = 2;

      // Tells retryHandler that this is a ping, so it does not try to start the instance.
      pingConnectionRetry  = true;
      // Message 150 is the attach request that buildRequestMessage fills and unloadReplyMessage
      // reads.
      JDBC_CC_ExtensionsDriver jdbc_cc =  new JDBC_CC_ExtensionsDriver(udbConn, context);
      jdbc_cc.call(150, this, this, false);
      pingConnectionRetry  = false;

      // The outcome is read from the context rather than from a thrown exception; for example,
      // state 57019 gives 0 while state 42602 gives 2.
      SQLException se = context.getSQLException();
      if (se != null)
      {
         if (se.getSQLState().compareTo("08001") == 0 ||
             se.getSQLState().compareTo("57019") == 0)
         {
             rc = 0;
         }
         else
         {
            rc = 2;
         }
         se = null;
      }
      else
      {
         rc = 1;
      }
      // The requested credentials, possibly replaced by retryHandler after a new logon prompt,
      // become this manager's account whatever the ping returned.
      setAccount(context.getRequestedUserInfo());

      t.x(rc);
      return rc;
   }


   public Connection buildConnection(Context context, UserInfo u, int nodeNumber)
   {
      CommonTrace t = new NavTrace(this, "buildConnection(context,userInfo,nodeNumber)");

      Connection connection = null;
      InstanceThreadContext itc = null;

      // A plain context is wrapped in a new InstanceThreadContext carrying the instance's node
      // name, and the results are copied back into it at the end.
      if (context instanceof InstanceThreadContext)
      {
         itc = (InstanceThreadContext) context;
      }
      else
      {
         itc = new InstanceThreadContext(context);
         itc.setNodeName(instance.getNodeName());
      }

      try
      {
         itc.setRequestedUserInfo(u);
         itc.setRequestedNodeNumber(nodeNumber);
         itc.setFunctionId(PRIMARY_ATTACH);

         AdminConnection adminConnection = new AdminConnection(instance.getHost().getHostName(),
                                                               instance.getHost().getPort());

         connection = attachToInstance(adminConnection, itc);
       }
       catch (SQLException sqlException)
       {
         t.write("Connection failed to connect to webcc server " + sqlException.getErrorCode());
         itc.setException(sqlException);

         connection = null;
      }

      // Only wrapped contexts get the copy-back, and on success the version from the reply is also
      // recorded on the instance. A caller passing an InstanceThreadContext reads these results
      // from that context directly.
      if (!(context instanceof InstanceThreadContext))
      {
         if (itc.apiOk())
         {
            instance.setAttachedInstanceVersion(itc.getAttachedInstanceVersion());
         }
         context.shallowCopy(itc);
      }
      t.x(connection != null);

      return connection;
   }

/** attach to instance
 * @see JDBC_CC_ExtensionsDriver#call
 * @see #setAccount
 * @see Host#setInfoIfNull
 */
   protected Connection attachToInstance( 
           Connection adminConnection, 
           InstanceThreadContext context )
   {
      CommonTrace t = new NavTrace(this, "attachToInstance(Connection, context )");
      try
      {
         JDBC_CC_ExtensionsDriver jdbc_cc =  
           new JDBC_CC_ExtensionsDriver( adminConnection, context );
         jdbc_cc.call( 150, this, this, true);

         // After a successful call, the requested credentials are saved as the account and passed
         // to the host's setInfoIfNull.
         setAccount(context.getRequestedUserInfo());
         instance.getHost().setInfoIfNull(context.getRequestedUserInfo());

      }
      catch (SQLException sqlE)
      {
         t.write("Failed :" + sqlE.getErrorCode());
         context.setException(sqlE);

         // Failure returns null; success returns the same connection object that was passed in.
         adminConnection = null;
      }

      t.x(adminConnection != null);
      return adminConnection;
   }

   
/**
Method getUserid
@return userid for the connection
*/
   public String getUserid()
   {

      String returnString;
      // A non-empty userid of this manager is used first; otherwise a DAS instance uses the host
      // account and any other instance uses the system account.
      if ((super.getUserid() != null) && (super.getUserid().length() > 0))
        returnString = super.getUserid();

      else if( instance.isDasInstance() )
      {
         returnString = instance.getSystem().getHost().getUserid();
      }
      else
      {
         returnString = instance.getSystem().getUserid();
      }

      return returnString;
   }
/**
Method getPassword
@return password for connection
*/
   public String getPassword()
   {
      // The choice is keyed on the userid, not the password, so the password always comes from the
      // same source as getUserid's result.
      if ((super.getUserid() != null) && (super.getUserid().length() > 0))
          return super.getPassword();
      
      if( instance.isDasInstance() )
      {
         return instance.getSystem().getHost().getPassword();
      }
      return instance.getSystem().getPassword();
   }

   public DB2Message buildRequestMessage(int messageId, 
                                         DB2Message message, 
                                         ThreadContext context)
   {
      CommonTrace t = new NavTrace(this, "buildRequestMessage()");
      InstanceThreadContext itc = (InstanceThreadContext)context;
      switch (messageId)
      {
         case 150:

            // Request 150 carries five parameters in this order: node name, node number, userid,
            // password, then 1 for a DAS instance or 0 otherwise. Other message ids leave the
            // message unchanged.
            message.addParam(itc.getNodeName());
            message.addParam(itc.getRequestedNodeNumber());
            message.addParam(itc.getRequestedUserInfo().getUserid());
            message.addParam(itc.getRequestedUserInfo().getPassword());
            if( instance.isDasInstance() )
               message.addParam(1);
            else 
               message.addParam(0);
            t.write("buildRequestMessage CONTROL_CENTER_EXTENSION_INSTANCE_ATTACH -  nodeName "+
                        itc.getNodeName() + " nodeNumber " +
                        itc.getRequestedNodeNumber() + " isDasInstance " +
                        instance.isDasInstance());

            break;
        default:
            break;
      }
      t.x();
      return message;
   }

   public void unloadReplyMessage(int messageId, DB2Message message, ThreadContext context)
   {
      CommonTrace t = new NavTrace(this, "unloadReplyMessage() MessageId = " + messageId);
      InstanceThreadContext itc = (InstanceThreadContext)context;

      int returnInt = 0;
      switch (messageId)
      {
         case 150:

            // The reply starts with a return code. A code of 0 is followed by the attached
            // instance version string; any other code becomes the context message text, for
            // example 3 gives Instance attach failed reason=3.
            returnInt = message.nextInt();
            if (returnInt == 0)
            {
                itc.setAttachedInstanceVersion(message.nextAsciiStr());
                break;
            }

            Vector v = new Vector(1);
            v.addElement(new StringBuffer("Instance attach failed reason=")
                    .append(returnInt)
                    .toString());
            itc.setMessageText(v);
            break;
        default:
            break;
      }
      t.x();
   }
/**
Method retryHandler
@param int messageId 
@param SQLException ex
@param DB2Message msg
@param ThreadContext context
@return rc boolean value if retrying
*/
   public boolean retryHandler(int messageId, SQLException ex, DB2Message msg, ThreadContext context)
   {
      CommonTrace t = new NavTrace(this, "retryHandler()");
      boolean rc = false;
      InstanceThreadContext itc = (InstanceThreadContext)context;

      // Returning true asks for the call to be repeated. For authentication states, the user is
      // prompted for a new logon using the exception text; if the user answers, the requested user
      // info is updated in place and the call is retried.
      if (ex.getSQLState().compareTo("08004") == 0 ||
         ex.getSQLState().compareTo("42602") == 0 ||
         Database.isAuthenticationError(ex.getErrorCode(),ex.getSQLState()))
      {
         if (itc.getRequestedUserInfo() != null)
         {
            LogonInstanceDialog db2 = new LogonInstanceDialog( 
                    instance, itc.getDialogParent(), new String[] {ex.getMessage()});

            UserInfo info = db2.challengeUser( itc.getRequestedUserInfo() );
            if( info != null )
            {
               itc.getRequestedUserInfo().setUser( info );
               rc = true;
            }
         }
      }
      else if (ex.getSQLState().compareTo("08001") == 0 ||
            ex.getSQLState().compareTo("57019") == 0)
      {
         // States 08001 and 57019 lead to starting the instance only for a non-DAS instance on a
         // non-DRDA system for which isSystemAtLeastV5 holds, and only outside a ping and on the
         // first attach.
         if (!instance.isDasInstance() && !instance.getSystem().isSystemDRDA() && instance.getSystem().isSystemAtLeastV5())
         {
            if (pingConnectionRetry == false && itc.getFunctionId() == PRIMARY_ATTACH)
            {
               // Switching to SECONDARY_ATTACH before starting means that if the retried call
               // fails again, the start is not tried a second time.
               itc.setFunctionId(SECONDARY_ATTACH);
               Context ctx = new Context();
               ctx.setDialogParent(itc.getDialogParent());

               // The start uses its own context, so its errors are only traced and never reach the
               // attach context.
               if (instance.start(ctx, true) == true)
               {
                  rc = true;
               }
               else if (ctx.getSQLException() != null)
               {
                  t.write(MessageDialog.truncateTextAfterNull(ctx.getSQLException().getMessage()) +
                          instance.getInstanceName());
               }
            }
         }
         else
         {
            rc = false;
         }
      }
      t.x(rc);
      return rc;
   }

   /**
    * Errors from the inherited finalize are ignored, so the instance reference is always dropped.
    */
   public void finalize()
   {
      try
      {
        super.finalize();
      }
      catch(Throwable th)
      {}
      instance = null;
   }
}
