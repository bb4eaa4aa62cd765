/*
 * Sends one start or stop monitoring request for a PMObject through the connection a MonServ holds
 * and keeps the reply. driveRemoteRequest passes this object, as the JDBC_CC_ExtensionsI, to a
 * JDBC_CC_ExtensionsDriver. buildRequestMessage fills the outgoing DB2Message, and
 * unloadReplyMessage reads the answer into rc and monservStatus. The instance holds only the
 * outcome of its latest reply.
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

public class PerfMonitor implements JDBC_CC_ExtensionsI, PerfMonConstants
{
   private MonServ monserv;
   private PMObject pmobject;
   /**
    * Return code of the latest reply; 0 before any reply is read.
    */
   private int rc;
   /**
    * Replaced by a new vector from PerfMonMessageHandler on each start or stop reply; empty before
    * that.
    */
   private Vector monservStatus = new Vector();

   public PerfMonitor (MonServ ms, PMObject pmo)
   {
      CommonTrace tr = new NavTrace (this, "PerfMonitor");
      monserv = ms;
      pmobject = pmo;
      tr.x();
   }

   public int getRc ()
   {
      return rc;
   }

   public Vector getMonservStatus ()
   {
      return monservStatus;
   }

   public void driveRemoteRequest (int reqid)
      throws SQLException, PerfMonException
   {
      CommonTrace tr = new NavTrace (this, "driveRemoteRequest");
      // communicate with monserv daemon
      Connection conn = monserv.getMonservAttach();
      // Without an attached connection nothing is sent, and a PerfMonException is thrown instead.
      if (conn != null)
      {
         JDBC_CC_ExtensionsDriver liason =
             new JDBC_CC_ExtensionsDriver (conn);
         liason.call(reqid, this);
      }
      else
         throw (new PerfMonException ("DBA4090", -201));
      tr.x();
   }

   public DB2Message buildRequestMessage (int reqid, DB2Message msg, ThreadContext ctx)
   {
      CommonTrace tr = new NavTrace (this, "buildRequestMessage");
      // base input
      msg.addParam (monserv.getConnectionToken());
      msg.addParam (pmobject.getClasslevel());
      msg.addParam (pmobject.getNode());
      msg.addParam (pmobject.getInstancename());
      msg.addParam (pmobject.getDatabasename());
      msg.addParam (pmobject.getTablename());
      msg.addParam (pmobject.getTablespacename());
      msg.addParam (pmobject.getConnectionname());
      // A non-null DCS database name is sent joined to the gateway alias by a tab, so DB and GW
      // become DB, a tab, then GW. A null name is sent as null.
      if (pmobject.getDcsDatabasename() != null)
         msg.addParam (pmobject.getDcsDatabasename() + "\t" + pmobject.getGwAlias());
      else
         msg.addParam (pmobject.getDcsDatabasename());
      msg.addParam (pmobject.getDcsConnectionname());
      // additional input
      switch (reqid)
      {
         // Start appends flag 1 and stop appends 0; any other reqid sends only the base
         // parameters.
         case 67: // start monitoring
            msg.addParam (1);
            tr.write ("Start Monitoring");
            break;
         case 68: // stop monitoring
            msg.addParam (0);
            tr.write ("Stop Monitoring");
            break;
      }
      tr.x();
      return msg;
   }

   public void unloadReplyMessage (int reqid, DB2Message msg, ThreadContext ctx)
   {
      CommonTrace tr = new NavTrace (this, "unloadReplyMessage");

      // The first reply integer becomes rc and the second is discarded; the rest is parsed
      // according to reqid and rc.
      rc = msg.nextInt();
      msg.nextInt(); // skip the second return value
      // For a reqid other than 67 or 68, rc changes but monservStatus keeps its previous value.
      switch (reqid)
      {
         case 67: // start monitoring
            // 90 is the only start success and is read as node status values; every other code,
            // including -202 and -90, is read as monserv status values.
            if (rc == 90)
            {
               tr.write ("successful Start Monitoring");
               monservStatus = PerfMonMessageHandler.getNodeStatusValues (msg);
            }
            else
            {
               switch (rc)
               {
                  case -202:
                     tr.write ("Invalid connection token");
                     break;
                  case -90:
                     tr.write ("Error in Start Monitoring");
                     break;
                  default:
                     tr.write ("Unknown return type ");
               }
               monservStatus = PerfMonMessageHandler.getMonservStatusValues (msg);
            }
            break;
         case 68: // stop monitoring
            // For a stop only 100 counts as success; -202 differs from other failures only in its
            // trace text.
            if (rc == 100)
            {
               tr.write ("successful Stop Monitoring");
               monservStatus = PerfMonMessageHandler.getNodeStatusValues (msg);
            }
            else if (rc == -202)
            {
               tr.write ("Invalid connection token");
               monservStatus = PerfMonMessageHandler.getMonservStatusValues (msg);
            }
            else
            {
               tr.write ("Unsuccessful Stop Monitoring");
               monservStatus = PerfMonMessageHandler.getMonservStatusValues (msg);
            }
            break;
      }
      tr.x();
   }
}
