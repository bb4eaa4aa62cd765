/*
 * Sends a stop snapshot request to a monitoring server through a JDBC_CC_ExtensionsDriver and
 * keeps the result for the caller. The constructor stores the MonServ and PMObject;
 * driveRemoteRequest passes this object to the driver as its JDBC_CC_ExtensionsI implementation.
 * buildRequestMessage fills the outgoing DB2Message and unloadReplyMessage reads the reply, with
 * request ID 63 as the snapshot shutdown case. After the request has been driven, getRc and
 * getMonservStatus return what the reply held.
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
 * Class to build a request to stop a snapshot monitor
 *
 */
public class PMShutdown
              implements JDBC_CC_ExtensionsI,
                         PerfMonConstants        {

   private   MonServ          monserv;            // monserv object
   private   PMObject         pmobject;           // pmobject for monserv
   /**
    * Stays an empty Vector after a successful shutdown (code 80) or for request IDs other than 63;
    * it is filled only on a failing 63 reply.
    */
   private   Vector           monservStatus       // monserv status
                         = new Vector();
   /**
    * Holds the first integer of the last reply, or 0 if no reply has been read.
    */
   private   int              rc;                 // return code
   //
   // set up the MonServ request
   //
   public PMShutdown(MonServ ms, PMObject pmo)  {

      // ms must be non-null, because its name is read for the trace label.
      CommonTrace trace = new NavTrace(this, "PMShutdown for "+ms.getMonservname());

      // init variables
      monserv = ms; pmobject = pmo;

      trace.x();

   }
   //
   // get the rc from shutdown request
   //
   public int getRc()   { return rc; }
   //
   // get returned monserv status
   //
   public Vector getMonservStatus()   { return monservStatus; }
   //
   // drive the request
   //
   public void driveRemoteRequest(int requestID)
               throws SQLException, PerfMonException {

      CommonTrace trace = new NavTrace(this, "driveRemoteRequest");

      // A null attach connection stops the request before any message is built and raises
      // PerfMonException DBA4090 with code -201.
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

      // Every request carries the connection token as its first parameter; the switch below only
      // adds tracing.
      inputMess.addParam(monserv.getConnectionToken());

      switch (requestID)    {

          // stop snapshot request
          case  63:

            trace.write("Shutdown Snapshot for "+monserv.getMonservname());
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

      // The return code is stored before the switch, so getRc reflects it for any request ID; the
      // second integer is skipped so that status parsing starts after it.
      rc = outputMess.nextInt();
      outputMess.nextInt();

      switch (requestID)   {

         // stop snapshot request
         case 63:

              if (rc == 80)
                 trace.write("successful Shutdown");
              else {
                 // The inner switch only picks a trace line; -202 and -80 have their own messages
                 // and any other code falls to the default.
                 switch (rc) {

                    case -202:
                       trace.write("Invalid connection token"); break;

                    case -80:
                       trace.write("Error in Shutdown");  break;

                    default:
                       trace.write("Unknown return type ");
                       break;

                 }
                 // Status values are parsed for every failing code, including unknown ones, and
                 // replace the empty Vector.
                 monservStatus = PerfMonMessageHandler.getMonservStatusValues(outputMess);
              }
              break;

         default: break;

      }
      trace.x();

   }

}
