package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.GenericObjectVector;
import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;
import calbefen.NodesView;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Vector;

import navigator.NavTrace;
import navigator.ToolsSettingsObject;

/**
 * Drives CC extension 480 to start node-status monitoring on the monitor server, then keeps the
 * reply's return code and, on failure, the server status values.
 */
public class InitNodeStatus implements JDBC_CC_ExtensionsI, PerfMonConstants
{
  // Initialize internal monitoring server
  private MonServ monserv;
  private PMObject pmobject;
  public int initRc;
  public int numNodes;
  private Vector monservStatus = new Vector();

  private boolean initOK = false;
  /**
   * Static, so each new instance replaces the node list seen by all instances.
   */
  static GenericObjectVector nodeObjects;

  public InitNodeStatus(MonServ tmpmonserv, PMObject pmobject)
  {
    CommonTrace trace = new NavTrace(this, "InitNodeStatus");

    monserv = tmpmonserv;
    this.pmobject = pmobject;

    // This is used to get the node number and the node name
    NodesView subsystem = new NodesView(pmobject.getDB2Object(),
	PerfMonObserver.getPerfMonObserver().getControlCenter());
    nodeObjects = subsystem.getNodeObjects();

    trace.x();
  }

  public Vector getMonservStatus()
  {
    return (monservStatus);
  }

  public boolean getinitOK()
  {
    return (initOK);
  }

  /**
   * This method uses the JDBC interface to call the CC extension
   * driver's call method with the InitNodeStatus command and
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
      // CC monitoring.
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

    // Only extension 480 builds a request; any other number returns db2msg unchanged.
    switch (db2ccextnr)
    {
      case 480: {

	// Check to see if we got an SQL exception
	int numNodes = pmobject.getNumNodes(context);
	SQLException sqle = context.getSQLException();

	// If reading the node count failed, null is returned instead of a message.
	if (sqle == null)
	{
	  // Add the InstanceUserId
	  db2msg.addParam(pmobject.getInstanceUserid());

	  // Add the InstancePassword
	  db2msg.addParam(pmobject.getInstancePassword());

	  // Add numNodes
	  db2msg.addParam(numNodes);

	  // Add Instance name
	  db2msg.addParam(pmobject.getInstancename());

	  // Add the time interval in milliseconds
	  db2msg.addParam(PerfMonMessageHandler
	      .getTime(ToolsSettingsObject.getToolSetting(12))
	      * 1000);
	  // The interval from tool setting 12 is scaled by 1000, so a value of 5 goes out as 5000 ms.
	  trace.write("getNodeStatusInterval = "
	      + PerfMonMessageHandler.getTime(ToolsSettingsObject.getToolSetting(12))
	      * 1000);

	  /*
	   * Single-node mode or multiple-node mode*/

	  if (numNodes > 0)
	  {
	    // Add nodeNames
	    db2msg.addParam(pmobject.getNodeNames(context));
	    // Add nodeNums
	    db2msg.addParam(pmobject.getNodeNums(context));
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
      case 480: {

	// retrieve return code if start connection went wrong
	initRc = rplymsg.nextInt();

	// The token is always read, even on failure, so the status values that follow are parsed from
	// the right position.
	int connection_token = rplymsg.nextInt();

	// If OK SQL code, then set the connection token, otherwise, map the
	// reason code into a message.
	if (initRc == 15)
	{
	  trace.write("successful init; connectionToken = " + connection_token);

	  monserv.setConnectionToken(connection_token);
	  initOK = true;

	  // The rest of a successful reply is handed to nodeError.
	  PerfMonMessageHandler.nodeError(rplymsg, pmobject);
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
