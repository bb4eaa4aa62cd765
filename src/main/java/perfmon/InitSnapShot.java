package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;

/**
 * Drives CC extension 61 to start snapshot monitoring for a monitor profile; the reply sets the
 * connection token and the monitor-server status.
 */
public class InitSnapShot implements JDBC_CC_ExtensionsI, PerfMonConstants
{
  // Initialize internal monitoring server
  private MonServ monserv;
  private MonitorProfileDetails monitorprofiledetails;
  private PMObject pmobject;

  // Used to flag the Snapshot monitor
  public boolean collectSS = false;
  public int initRc;
  public int numNodes;
  private Vector monservStatus = new Vector();

  public InitSnapShot(MonServ monserv, PMObject pmobject, boolean collectSnapshots,
      MonitorProfileDetails profile)
  {
    CommonTrace trace = new NavTrace(this, "InitSnapShot");
    this.monserv = monserv;
    this.monitorprofiledetails = profile;
    this.pmobject = pmobject;
    collectSS = collectSnapshots;
    trace.x();
  }

  public Vector getMonservStatus()
  {
    return (monservStatus);
  }

  /**
   * Converts the profile's boolean to 1 or 0, since the message carries it as an int.
   */
  private int getInvokeActionsOnce()
  {
    int invokeActionsOnce = 0;
    if (monitorprofiledetails.getInvokeActionsOnce())
    {
      invokeActionsOnce = 1;
    }

    return invokeActionsOnce;
  }

  /**
   * This method uses the JDBC interface to call the CC extension
   * driver's call method with the InitSnapShot command and
   * the necessary parameter data.
   */
  public void driveRemoteRequest(int action) throws SQLException,
      PerfMonException
  {
    CommonTrace trace = new NavTrace(this, "driveRemoteRequest");

    // Initialize the internal monitoring server
    // Open an connection to the admin server for the internal monitoring
    // server.
    Connection admincon = monserv.getMonservAttach();

    trace.write("admincon:" + admincon);

    // A null attach means no monitor-server connection; fail with DBA4090 / -201 rather than
    // calling the driver.
    if (admincon != null)
    {
      Context context = new Context();

      // Create driver
      JDBC_CC_ExtensionsDriver driver = new JDBC_CC_ExtensionsDriver(admincon,
		  new ThreadContext(context));

      // call driver
      driver.call(action, this);

      // The driver reports failures through the context instead of throwing, so the exception is
      // read back and rethrown here.
      SQLException sqle = context.getSQLException();

      if (sqle != null)
      {
	// If an error was detected, throw SQLException
	throw sqle;
      }
      trace.x();
    }
    else
    {
      // Monitor Server has to be connected. Otherwise, we should exit
      // CC snapshot.
      throw new PerfMonException("DBA4090", -201);
    }

  }

  /**
   * This method builds the message that is used to construct a DB2Message that
   * will be sent to the server to perform the requested action.
   */
  public DB2Message buildRequestMessage(int db2ccextnr, DB2Message db2msg,
      ThreadContext context)
  {
    CommonTrace trace = new NavTrace(this, "buildRequestMessage");

    // Only extension 61 builds a request; any other number returns db2msg unchanged.
    switch (db2ccextnr)
    {
      case 61: {

	// Check to see if we got an SQL exception
	int numNodes = pmobject.getNumNodes(context);
	SQLException sqle = context.getSQLException();

	// If reading the node count failed, null is returned instead of a message.
	if (sqle == null)
	{
	  // Locked on the profile details so the profile name, PV array, PV counts and interval all
	  // come from one consistent state.
	  synchronized (monitorprofiledetails)
	  {
	    // Add the profile
	    db2msg.addParam(monitorprofiledetails.getMonitorProfile().getName());
	    // Parameters are positional; every addParam below must keep its order.
	    db2msg.addParam(monitorprofiledetails.getProfileArray());

	    trace.write("Total PVs = " + monitorprofiledetails.getPVListSize() + "; "
		+ "Active PVs = " + monitorprofiledetails.getPVcount());

	    // Add total number of PVs
	    db2msg.addParam(monitorprofiledetails.getPVListSize());

	    /* Add Flags to indicate what type of snapshot level the user wants */
	    int psmpvs[] = monserv.getPVsRequestingSS();

	    // Add SnapDbParm
	    db2msg.addParam(psmpvs[1]);

	    // Add SnapDbmParma
	    db2msg.addParam(psmpvs[2]);

	    // Add SnapTableParm
	    db2msg.addParam(psmpvs[3]);

	    // Add SnapTbspParm
	    db2msg.addParam(psmpvs[4]);

	    // Add BpParm
	    db2msg.addParam(psmpvs[7]);

	    int threshold_psmpvs[] = this.monserv.getPVsHavingThreshold();

	    // Add SnapDbHwmParm
	    db2msg.addParam(threshold_psmpvs[1]);

	    // Add SnapDbmHwmParm
	    db2msg.addParam(threshold_psmpvs[2]);

	    // Add SnapTablesHwmParm
	    db2msg.addParam(threshold_psmpvs[3]);

	    // Add SnapTbspHwmParm
	    db2msg.addParam(threshold_psmpvs[4]);

	    // Add BpHwmParm
	    db2msg.addParam(threshold_psmpvs[7]);

	    // Add the InstanceUserId
	    db2msg.addParam(pmobject.getInstanceUserid());

	    // Add the InstancePassword
	    db2msg.addParam(pmobject.getInstancePassword());

	    // Add numNodes
	    db2msg.addParam(numNodes);

	    // Add classlevel
	    db2msg.addParam(pmobject.getClasslevel());

	    // Add Instance name
	    db2msg.addParam(pmobject.getInstancename());

	    // Add database name
	    db2msg.addParam(pmobject.getDatabasename());

	    // Add table name
	    db2msg.addParam(pmobject.getTablename());

	    // Add tablespace name
	    db2msg.addParam(pmobject.getTablespacename());

	    // Add application id
	    db2msg.addParam(pmobject.getConnectionname());

	    // Add dcs db name
	    if (pmobject.getDcsDatabasename() != null)
	    {
	      // The DCS database name and gateway alias travel as one tab-separated string.
	      db2msg.addParam(pmobject.getDcsDatabasename() + "\t" + pmobject.getGwAlias());
	    }
	    else
	    {
	      // A null name is still added, so the later parameters keep their positions.
	      db2msg.addParam(pmobject.getDcsDatabasename());
	    }

	    // Add dcs application id

	    db2msg.addParam(pmobject.getDcsConnectionname());

	    // Add snapshot interval

	    db2msg.addParam(String.valueOf(monitorprofiledetails.getSnapShotInterval()));
	    trace.write("getSnapShotInterval = "
		+ String.valueOf(monitorprofiledetails.getSnapShotInterval()));

	    // CC monitoring one time flag.
	    db2msg.addParam(getInvokeActionsOnce());
	    trace.write("invokeActionsOnce = "
		+ getInvokeActionsOnce());

	    // Add flag
	    if (collectSS)
	    {
	      db2msg.addParam(1);
	    }
	    else
	    {
	      db2msg.addParam(0);
	    }

	    /*
	     * Single-node mode or multiple-node mode*/

	    if (numNodes > 0)
	    {
	      // Add nodeNames
	      db2msg.addParam(pmobject.getNodeNames(context));
	      // Add nodeNums
	      db2msg.addParam(pmobject.getNodeNums(context));
	    }

	    // Add node number

	    db2msg.addParam(pmobject.getNode());
	  }
	}
	else
	  db2msg = null;

	break;
      }

      default:
      {
	trace.write("unknown jdbc extension");

	break;
      }
    }
    trace.x();

    return (db2msg);
  }

  /**
   * This method processes the response message from the server.
   **/
  public void unloadReplyMessage(int db2ccextnr, DB2Message rplymsg,
      ThreadContext context)
  {
    CommonTrace trace = new NavTrace(this, "unloadReplyMessage");

    switch (db2ccextnr)
    {
      case 61: {

	// retrieve return code if start connection went wrong
	initRc = rplymsg.nextInt();

	// The token is always read, even on failure, so the status values that follow are parsed from
	// the right position.
	int connection_token = rplymsg.nextInt();

	// If OK SQL code, then set the connection token, otherwise, map the
	// reason code into a message.
	if (initRc == 10)
	{
	  trace.write("successful init; connectionToken = " + connection_token);

	  monserv.setConnectionToken(connection_token);

	  // On success, the status comes from the rest of the reply, parsed with the monitor server.
	  monservStatus = PerfMonMessageHandler.unloadReplyMessage(rplymsg,
	      monserv);
	}
	else
	{
	  // Get the status
	  monservStatus = PerfMonMessageHandler.getMonservStatusValues(rplymsg);

	  trace.write("unsuccessful init");
	}
	break;
      }

      default:
      {
	trace.write(" Init::wrong request ");

	break;
      }
    }
    trace.x();
  }
}
