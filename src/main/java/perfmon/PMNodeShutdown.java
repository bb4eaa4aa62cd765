/*
 * Sends a stop node status request to a monitoring server through a JDBC_CC_ExtensionsDriver and
 * records the outcome. The constructor only stores the MonServ and PMObject; driveRemoteRequest
 * then passes this object to the driver as its JDBC_CC_ExtensionsI implementation.
 * buildRequestMessage fills the outgoing DB2Message and unloadReplyMessage reads the return code
 * and status from the reply. Both use request ID 482 as the node status shutdown case.
 */
package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Class to build a request to stop the node status monitoring
 *
 */
public class PMNodeShutdown
              implements JDBC_CC_ExtensionsI,
                         PerfMonConstants        {

   private   MonServ          monserv;            // monserv object
   private   PMObject         pmobject;           // pmobject for monserv
   /**
    * Starts as an empty Vector and is replaced only when a request 482 reply carries a code other
    * than 80.
    */
   private   Vector           monservStatus       // monserv status
                         = new Vector();
   private   int              rc;                 // return code
   //
   // set up the MonServ request
   //
   public PMNodeShutdown(MonServ ms, PMObject pmo)  {

      // ms must be non-null, because the trace label reads its name before anything is stored.
      CommonTrace trace = new NavTrace(this, "PMNodeShutdown for "+ms.getMonservname());

      // init variables
      monserv = ms; pmobject = pmo;

      trace.x();

   }
   //
   // drive the request
   //
   public void driveRemoteRequest(int requestID)
               throws SQLException, PerfMonException {

      CommonTrace trace = new NavTrace(this, "driveRemoteRequest");

      // With no attach connection, no request is sent and PerfMonException DBA4090 with code -201
      // is thrown instead.
      Connection con = monserv.getMonservAttach();
      if ( con != null ) {
         JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(con);
         driver.call(requestID, this);
      }
      else throw new PerfMonException("DBA4090", -201);

      trace.x();

   }
   //
   // build the request message
   //
   public DB2Message buildRequestMessage(int requestID, DB2Message inputMess, ThreadContext tc) {

      CommonTrace trace = new NavTrace(this, "buildRequestMessage");


      // The connection token is the first parameter for every request ID; case 482 only adds a
      // trace line, so other IDs build the same message.
      inputMess.addParam(monserv.getConnectionToken());

      switch (requestID)    {

          // stop node status request
          case  482:

            trace.write("Shutdown Nodestatus for "+monserv.getMonservname());
            break;

         default: break;

      }

      trace.x();

      return inputMess;

   }
   //
   // unload the reply message from the request
   //
   public void unloadReplyMessage(int requestID, DB2Message outputMess, ThreadContext tc) {

      CommonTrace trace = new NavTrace(this, "unloadReplyMessage");

      // The first reply integer is the return code, read for every request ID; the second is read
      // and dropped so that status parsing below starts after it.
      rc = outputMess.nextInt();
      outputMess.nextInt();

      switch (requestID)   {

         // stop node status request
         case 482:

              // Any code other than 80, for example -202, leads to the monserv status values being
              // parsed from the rest of the reply.
              if (rc == 80)
                 trace.write("successful shutdown nodestatus, rc = "+rc);
              else {
                 monservStatus = PerfMonMessageHandler.getMonservStatusValues(outputMess);
                 trace.write("unsuccessful shutdown nodestatus, rc = "+rc);
              }
              break;

         default: break;

      }
      trace.x();

   }

}
