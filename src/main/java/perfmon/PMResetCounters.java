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
 * Class to build a request to reset the monitor counters
 *
 */
public class PMResetCounters
              implements JDBC_CC_ExtensionsI,
                         PerfMonConstants        {

   private   MonServ          monserv;            // monserv object
   private   PMObject         pmobject;           // pmobject for monserv
   private   String           resetStatsArgs;     // reset stats arguments
   private   int              rc;                 // return code
   private   Vector           monservStatus       // monserv status
                         = new Vector();

   //
   // set up the reset request
   //
   public PMResetCounters(MonServ ms, PMObject pmo)  {

      CommonTrace trace = new NavTrace(this, "PMResetCounters");

      // set up variables
      monserv = ms; pmobject = pmo;

      // Object types 1 and 13 are handled as a node, and 2 and 14 as a database. For any other
      // type resetStatsArgs stays null, and null is what buildRequestMessage sends.
      switch (pmobject.getObjecttype())    {

         case 1:
         case 13:

              // Reset the counters for a Node
              resetStatsArgs = pmobject.getNode()+";D;";
              break;

         case 2:
         case 14:

              // Reset the counters for a Database
              resetStatsArgs = pmobject.getNode()+";;"+
                               pmobject.getDatabasename()+";";
              break;

         default: break;

      }

      trace.x();

   }
   //
   // get the rc from reset counters request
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

      // With no attach connection the request is never sent. The caller gets
      // PerfMonException("DBA4090", -201) instead.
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

      CommonTrace   trace  = new NavTrace(this, "buildRequestMessage");

      // The parameter order is fixed: the connection token first, then the reset arguments.
      inputMess.addParam(monserv.getConnectionToken());
      inputMess.addParam(resetStatsArgs);

      trace.write("Reset Monitoring");

      trace.x();

      return inputMess;

   }
   //
   // unload the reply message from the request
   //
   public void unloadReplyMessage(int requestID, DB2Message outputMess, ThreadContext tc) {

      CommonTrace trace = new NavTrace(this, "unloadReplyMessage");

      // The reply starts with the return code and a second, skipped int. These must be read before
      // the status values that follow.
      rc = outputMess.nextInt();
      outputMess.nextInt();

      // On success (85) the rest of the reply is parsed as node status values. Every other code,
      // including -202 and -85, is parsed as monserv status values. getMonservStatus therefore
      // holds different content depending on getRc().
      if (rc == 85)   {
         trace.write("successful Reset Monitoring");
         monservStatus = PerfMonMessageHandler.getNodeStatusValues(outputMess);
      }
      else   {
         switch (rc) {

            case -202:
               trace.write("Invalid connection token"); break;

            case -85:
               trace.write("Error in Reset Monitoring");  break;

            default:
               trace.write("Unknown return type ");
               break;

         }
         monservStatus = PerfMonMessageHandler.getMonservStatusValues(outputMess);
      }

      trace.x();

   }

}
