/*
 * Single shared client session to a kernel server over TCP. logonAsUser runs a kernel logon, whose
 * reply supplies the database ID, schema and database credentials; it then runs a native database
 * logon with them, and counts repeated logons made with the same values. doCommand sends any
 * VWCommand to the server through a new listening socket bound to the address that logged on, and
 * reads the reply on a receive thread. A worker thread started by startApp takes DDDCommandThread
 * objects from a queue and runs them one at a time until a null marker arrives.
 */
package eltevo;

import com.ibm.db2.tools.common.CommonTrace;

import elmeria.VWBaseMessage;
import elmeria.VWCommand;
import elmeria.VWKernelMessage;
import elmeria.VWRC;
import elmeria.VWReceiveThread;
import elmeria.VWResultSetMetaData;
import elmeria.VWService;

import java.awt.Toolkit;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.BitSet;
import java.util.Vector;

public class DDDApp
{
    public static DDDApp getApp()
    {
   	    // Built on first call; later calls return the same object, whose logon fields every
   	    // doCommand reads.
   	    if (theApp == null)
   	        theApp = new DDDApp();
    	return theApp;
    } //getApp()

    public static DDDApp theApp = null;
    private String database;
    private String hostName;
    private String serviceName;
    private String userID;
    private String password;
    private String schema;
    private String databaseID;
    private String databaseUserID;
    private String databasePassword;
    /**
     * Number of open logonAsUser sessions with identical values; 0 means not logged on, and logoff
     * only ends the native session when it drops back to 0.
     */
    private int logonCount;
    /**
     * Set to the local address whose kernel logon got a reply; doCommand binds its reply socket to
     * it and sends it as the origin address.
     */
    private InetAddress clientIPAddress;
    private InetAddress clientHostName;

    // Load the native method library
    static
    {        
    	System.loadLibrary("dddjni");
    }

    public String getDatabaseName()
    {
        return database;
    }
    
    private boolean ivUnix = false;
    
    public boolean isUnix()
    {
        return ivUnix;
    }
    
    public String getHostName()
    {
        return hostName;
    }
    
    public String getServiceName()
    {
        return serviceName;
    }
    
    public String getUserID()
    {
        return userID;
    }
    
    public String getPassword()
    {
        return password;
    }
    
    public String getSchema()
    {
        return schema;
    }
    
    public String getDatabaseID()
    {
        return databaseID;
    }
    
    public String getDatabaseUserID()
    {
        return databaseUserID;
    }
    
    public String getDatabasePassword()
    {
        return databasePassword;
    }
    
    public int getLogonCount()
    {
        return logonCount;
    }

    public InetAddress getClientIPAddress()
    {
        return clientIPAddress;
    }

    public InetAddress getClientHostName()
    {
        return clientHostName;
    }

    /**
     * Returns to the logged-off state; used after a failed logon and after the last logoff.
     */
    private void reset()
    {
        serviceName = null;
        hostName = null;
        database = null;
        userID = null;
        password = null;
        schema = null;
        databaseID = null; 
        databaseUserID = null;
        databasePassword = null;
        logonCount = 0;
        clientIPAddress = null;
        clientHostName = null;
    } //reset()
    
    /**
     * Native logon that takes the database user and the kernel user separately.
     */
    public native VWRC doDatabaseLogon(String database,String databaseID,
				       String schema,String databaseUserID,
				       String databasePassword,
				       String userID,String password);

    private DDDApp()
    {
        if (System.getProperty("file.separator").equals("/")) ivUnix = true;
	reset();
    } //DDDApp()

    public VWRC doDatabaseLogon(String database,String databaseID,
			      String schema,String userID,String password)
    {
	// Passes the one user ID and password as both the database user and the kernel user.
	return doDatabaseLogon(database,databaseID,schema,
			       userID,password,userID,password);
    } //doDatabaseLogon()

    /**
     * Tries each address of the local host in turn until the server answers a logon (command 26)
     * within 60 seconds. For example, with two addresses where the first gets no reply, the first
     * try ends with 9117 and the second address is tried.
     */
    public VWRC doKernelLogon(String hostName,String serviceName,
			    String userID,String password)
    {
    	CommonTrace trace = new CommonTrace(this,"doKernelLogon");

    	VWRC rc = null;
    	VWKernelMessage request;
	// One-element array used as an out parameter that getPortByName fills with the service's port.
	int[] servicePort = new int[1];
    	ServerSocket socket = null;

    	InetAddress[] clientNames;
    	boolean retrying = true;
    	int clientCount = 0;

    	try
    	{
	    clientHostName = InetAddress.getLocalHost();

	    clientNames = InetAddress.getAllByName(clientHostName.getHostName());

    	    // Stops after the first address that gets a reply or when all are tried; both operands
    	    // are plain booleans, so the non-short-circuit & gives the same result as &&.
    	    while (retrying & clientCount < clientNames.length)
    	    {

		// The lookup is repeated for each address; if it fails, that address is skipped and rc
		// keeps the lookup's code.
		rc = VWService.getPortByName(serviceName,servicePort);
		if (rc.getCode() == 0)
		{
		    try
		    {
			// Port 0 lets the system pick a free port; the chosen port goes into the request
			// header so the server knows where to send the reply.
			socket = new ServerSocket(0,50,clientNames[clientCount]);
		    }
        	    catch (IOException e)
		    {
		    	rc.setCode(6200);
			rc.setSystemMessage(e.getMessage(),true);
		    }

		    if (rc.getCode() == 0)
		    {
		    	request = new VWKernelMessage();
			request.setHeaderForSend(1,
						 0,
						 socket.getLocalPort(),
						 hostName, servicePort[0], true,
			                         clientNames[clientCount].getHostAddress());
			trace.write("Logging on using IP address:"+clientNames[clientCount].getHostAddress());

			request.setCommand(26);
			request.setUserid(userID);
			request.setPassword(password);

			VWKernelMessage reply = new VWKernelMessage();

			BitSet receivedMessageFlag = new BitSet();
			receivedMessageFlag.clear(0);

			// The receiver is given the socket, the reply object and the flag, and starts before
			// send so it is already listening when the reply comes.
			VWReceiveThread receiveThread =
			    new VWReceiveThread(socket,reply, receivedMessageFlag);

			Thread replyThread = new Thread(receiveThread);
			replyThread.start();

        		rc = request.send(-1);

			if (rc.getCode() != 0)
			{
		    	    replyThread.stop();
			}
			else
			{
		    	    try
		    	    {
			    	// allow 60 seconds to receive a reply message
			    	replyThread.join(60000L);
		    	    }
		    	    catch(InterruptedException ex)
		    	    {
		    	    }

		    	    // Bit 0 of the flag is the sign that a reply was received within the wait.
		    	    if (receivedMessageFlag.get(0))
		    	    {
	            		retrying = false;
				clientIPAddress = clientNames[clientCount];
		    	    }
		    	    else
		    	    {
				//The stop method is deprecated because it can cause program
				//outage but it is the only way to stop a socket/thread.
			    	replyThread.stop();

				// No reply in time: this address fails with 9117 and the loop moves to the next
				// address.
				rc.setCode(9117);
		    	    }

			    if (rc.getCode() == 0)
			    {
				// The reply's own return code replaces the send result.
				rc = reply.getRCFromReply();

				if (rc.getCode() == 0)
				{
				    // These reply values are what logonAsUser then passes to doDatabaseLogon.
				    schema = reply.getQualifier();

				    databaseID = reply.getControlDatabaseID();
				    databaseUserID = reply.getUserid();
				    databasePassword = reply.getPassword();
				}
			    }
			}

			// The socket is closed after each attempt, whether or not a reply came; a close
			// failure is only traced.
			try
			{
	    		//try to close the socket
	    		socket.close();
			}
			catch(IOException e)
			{
                	    trace.write("The call to the socket function closesocket() failed.");
			}
		    }
		}

    	    clientCount++;
	    } //while
    	}
    	catch (Exception e)
    	{
    	}

    	// Still retrying means no address got a reply, or an exception left the loop early; the
    	// code becomes 6118 even if rc held 9117 or a port lookup code.
    	if (retrying)
    	{
	    // no address was tried, e.g. the local host lookup failed
	    if (rc == null)
		rc = new VWRC();
	    rc.setCode(6118);
	    trace.write("Kernel logon did not get a response from the DWC server; verify your TCPIP configuration, DWC server status, or logon parameters");
    	}

    	trace.x();

    	return rc;
    } //doKernelLogon()

    /**
     * A call with the same five values as the open session only increments logonCount and returns
     * a new VWRC without contacting the server. Any other values first close the open session,
     * then run a full kernel logon followed by a database logon.
     */
    public VWRC logonAsUser(String database,String hostName,
                            String serviceName,
                            String userID,String password)
    {
	VWRC rc = new VWRC();

	if (logonCount > 0)
	{
	    // The stored fields are all set before logonCount becomes 1, so they are not null here.
	    if (this.database.equals(database) && this.hostName.equals(hostName) &&
		this.serviceName.equals(serviceName) &&
		this.userID.equals(userID) &&
		this.password.equals(password))
	    {
		logonCount = logonCount+1;
	    }
	    else
	    {
		doDatabaseLogoff();
		reset();
	    }
	}

	// Reached on the first logon, or after the branch above has reset logonCount to 0.
	if (logonCount == 0)
	{
	    // Stored before contacting the server because doCommand later reads the host, service and
	    // credentials from these fields.
	    this.database = database;
	    this.hostName = hostName;
	    this.serviceName = serviceName;
	    this.userID = userID;
	    this.password = password;

	    rc = doKernelLogon(hostName,serviceName,userID,password);

	    if (rc.getCode() != 0)
	    {
		reset();
	    }
	    else
	    {
		// databaseID, schema, databaseUserID and databasePassword were just filled from the kernel
		// logon reply.
		rc = doDatabaseLogon(database,databaseID,schema,
				     databaseUserID,databasePassword,
				     userID,password);

		if (rc.getCode() != 0)
		{
		    // A failed database logon also logs off and resets, so the session is left fully
		    // logged off.
		    doDatabaseLogoff();
		    reset();
		}
		else
		{
		    logonCount = 1;
		}
	    }
	}
	return rc;
    } //logonAsUser()

    public native VWRC doDatabaseLogoff();

    /**
     * Each successful logonAsUser needs one logoff; extra calls at count 0 do nothing.
     */
    public void logoff()
    {
	if (logonCount > 0)
	{
            logonCount = logonCount - 1;

	    if (logonCount == 0)
	    {
		doDatabaseLogoff();
		reset();
	    }
	}
    } //logoff()

    public VWRC doCommand(VWCommand theVWCommand)
    {
        // The default form blocks until the reply is read.
        return doCommand(theVWCommand,true);
    } //doCommand()

    /**
     * Needs a completed logonAsUser, since it reads the service name, host, credentials and client
     * address set there. Each call opens its own listening socket, sends one request and closes
     * the socket.
     */
    public VWRC doCommand(VWCommand theVWCommand,boolean waitForReply)
    {
    	CommonTrace trace = new CommonTrace(this,"doCommand");

    	VWRC rc;
	VWKernelMessage request;
    	ServerSocket socket = null;
	int[] servicePort = new int[1];
    	rc = VWService.getPortByName(DDDApp.getApp().getServiceName(),servicePort);

    	if (rc.getCode() == 0)
    	{
	    try
	    {
    		// Binding to the address that succeeded at logon keeps the reply path the same as the
    		// one the server answered before.
    		socket = new ServerSocket(0,50,DDDApp.getApp().getClientIPAddress());
	    }
	    catch (IOException e)
	    {
	    	rc.setCode(6200);
		rc.setSystemMessage(e.getMessage(),true);
	    }

	    if (rc.getCode() == 0)
	    {
	    	request = new VWKernelMessage();
            	request.setHeaderForSend(1,
					 0,
					 socket.getLocalPort(),
					 DDDApp.getApp().getHostName(),
				 	 servicePort[0],true,
			                 DDDApp.getApp().getClientIPAddress().getHostAddress());

		trace.write("Communicate to VW server using client IP address:"+DDDApp.getApp().getClientIPAddress().getHostAddress());

		if (request.getOriginInetAddr() == null)
		{
		    rc.setCode(6119);
		    trace.write("Your client IP address has changed.  Exit and logon to DWC again.");
		}
	    	else
		{
	    	    // Command code and logon credentials are set first; buildRequest then adds the
	    	    // fields specific to the command.
	    	    request.setCommand(theVWCommand.getCommand());
	    	    request.setUserid(DDDApp.getApp().getUserID());
	    	    request.setPassword(DDDApp.getApp().getPassword());
	    	    request.setIsReplyNeeded(waitForReply);

	    	    theVWCommand.buildRequest(request);

	    	    // When no reply is wanted the request is only sent, and the socket is closed right
	    	    // after; registerClient and deregisterClient use this form.
	    	    if (waitForReply)
            	    {
			VWBaseMessage reply = new VWKernelMessage();

			BitSet receivedMessageFlag = new BitSet();
			receivedMessageFlag.clear(0);

			VWReceiveThread receiveThread =
			    new VWReceiveThread(socket,reply, receivedMessageFlag);

			Thread replyThread = new Thread(receiveThread);
			replyThread.start();

			rc = request.send(-1);

	    		if (rc.getCode() != 0)
	    		{
				replyThread.stop();
	    		}
	    		else
	    		{
                		try
                		{
				    // wait for response
				    replyThread.join();
                		}
                		catch(InterruptedException ex)
                		{
                		}

				// The receive thread ended without setting the flag, so the command fails with
				// 9117.
				if (!receivedMessageFlag.get(0))
				{
				    //The stop method is deprecated because it can cause program
				    //outage but it is the only way to stop a socket/thread.
				    replyThread.stop();

				    rc.setCode(9117);
				}

				if (rc.getCode() == 0)
				{
				    rc = reply.getRCFromReply();

				    if (rc.getCode() == 0)
				    {
				        // The command reads its results from the reply only when both the send and
				        // the reply code are zero.
				        theVWCommand.processReply(reply);
				    }
				}
			}
		    }
		    else
		    {
		    	rc = request.send(-1);
		    }

		    try
		    {
		    	//try to close the socket
			socket.close();
		    }
		    catch(IOException e)
		    {
			trace.write("call to the socket function closesocket() failed.");
		    }
		}
	    }
	}

    	trace.x();

	return rc;
    } //doCommand()

    public VWRC fetchConfiguration(DDDConfig config)
    {
	// Each wrapper below builds one command object and passes it to doCommand, so the caller's
	// thread blocks until the reply is processed.
	return doCommand(new DDDFetchConfiguration(config));
    } //fetchConfiguration()

    public VWRC updateConfiguration(DDDConfig config)
    {
	return doCommand(new DDDUpdateConfiguration(config));
    } //updateConfiguration()
    
    public VWRC populateBE(String BeInstanceID, long BVInstanceId, long flags)
    {
	return doCommand(new DDDPopulateBE(BeInstanceID, BVInstanceId, flags));        
    } //populateBE()

    public VWRC replaceBE(String BeInstanceID, long BVInstanceId)
    {
	return doCommand(new DDDReplaceBE(BeInstanceID, BVInstanceId));
    } //replaceBE()

    public VWRC populateBV(String nsname, long maxMins,
			   long stgMins)
    {
	return doCommand(new DDDPopulateBV(nsname,
					   maxMins,
					   stgMins));
    } //populateBV()

    public VWRC replaceBV(String newName, long BVInstanceID)
    {
	return doCommand(new DDDReplaceBV(newName, BVInstanceID));
    } //replaceBV()

    public VWRC purgeBE(String beInstanceID, long flags)
    {
        VWRC rc = new VWRC();
        return doCommand(new DDDPurgeBE(beInstanceID, flags));
    }
    
    public VWRC createBVTable(String name, long flag)
    {
	return doCommand(new DDDCreateBVTable(name, flag));
    } //createBVTable()

    public VWRC alterBVTable(String BVName)
    {
	return doCommand(new DDDAlterBVTable(BVName));
    } //alterBVTable()

    public VWRC activateBVSchedules(String BVName)
    {
	return doCommand(new DDDActivateBVSchedules(BVName));
    } //activateBVSchedules()

    public VWRC suspendBVSchedules(String BVName)
    {
	return doCommand(new DDDSuspendBVSchedules(BVName));
    } //suspendBVSchedules()

    public VWRC dropBVTable(String BVName)
    {
	return doCommand(new DDDDropBVTable(BVName));
    } //dropBVTable()

    public VWRC reissueBVGrants(String BVName)
    {
	return doCommand(new DDDReissueBVGrants(BVName));
    } //reissueBVGrants()

    public VWRC createBVAlias(String BVAlias, String newName)
    {
	return doCommand(new DDDCreateBVAlias(BVAlias, newName));
    } //createBVAlias()

    public VWRC dropBVAlias(String BVAlias, String currentName)
    {
	return doCommand(new DDDDropBVAlias(BVAlias, currentName));
    } //dropBVAlias()
       
    public VWRC importTableNames(String cat,String sch, String tbl, byte cc)
    {
	return doCommand(new DDDImportTableNames(cat, sch, tbl, cc));
    } //importTableNames()

    public VWRC importColumns(String tblName, Vector names, VWResultSetMetaData md)
    {
	return doCommand(new DDDImportColumns(tblName, names));
    } //importColumns()

    public VWRC importPrimaryKey(String cat, String sch, String tbl)
    {
	return doCommand(new DDDImportPrimaryKey(cat, sch, tbl));
    } //importPrimaryKey()

    public VWRC importForeignKeys(String cat, String sch, String tbl)
    {
	return doCommand(new DDDImportForeignKeys(cat, sch, tbl));
    } //importForeignKeys()

    public VWRC SQLPipe(DDDDIRId src, DDDDIRId trg,String sql,
        boolean isTarUpdSrc, long limit,boolean deleteRows)
    {
        return doCommand(new DDDSQLPipe(src,trg,sql,isTarUpdSrc,limit,deleteRows));
    } //SQLPipe()

    public VWRC getDBInfo(String dbName)
    {
	return doCommand(new DDDGetDBInfo(dbName));
    } //getDBInfo()

    public VWRC queryRowCount(String ID, long instanceID)
    {
	return doCommand(new DDDQueryRowCount(ID, instanceID));
    } //queryRowCount()

    public VWRC cancelBE(String beInstanceID, long maxMins)
    {
	return doCommand(new DDDCancelBE(beInstanceID, maxMins));
    } //cancelBE()

    public VWRC registerClient(int option, String data)
    {
	// Sent without waiting, so the result only reflects whether the send succeeded.
	return doCommand(new DDDRegisterClient(option, data),false);
    } //registerClient()

    public VWRC deregisterClient(int option, String data)
    {
	return doCommand(new DDDDeregisterClient(option, data),false);
    } //deregisterClient()

    public VWRC toggleScheduleMode()
    {
	return doCommand(new DDDToggleScheduleMode());
    } //toggleScheduleMode()

    public VWRC ViewFile(DDDDIRId ID, long biMode)
    {
	VWRC rc = new VWRC();

	return rc;
    } //ViewFile()

    public VWRC importDPTableNames(String cat,String sch,
				   String tbl, byte cc)
    {
	return doCommand(new DDDImportDPTableNames(cat, sch, tbl, cc));
    } //importDPTableNames()

    public VWRC alterTable(String DRID)
    {
	return doCommand(new DDDAlterTable(DRID));
    } //alterTable()

    // app thread used to send messages to VW server
    private DDDAppThread appThread;
    /**
     * Worker thread started by startApp; isAppThread compares callers against it.
     */
    private Thread thread;

    /**
     * True except while the worker waits on an empty queue, including before the worker first
     * reaches its wait.
     */
    private boolean busy = true;
    public boolean isBusy() { return busy; }

    // list of commands
    private Vector commandQueue;

    // thread's run() method, calls doCommandProcessing
    public class DDDAppThread implements Runnable
    {
    	/**
    	 * Runs the worker loop; any Throwable escaping it ends the worker thread after a trace and
    	 * two beeps.
    	 */
    	public void run()
    	{
	    try
	    {
	        DDDApp.getApp().doCommandProcessing();
	    }
	    catch(Throwable e)
	    {
	    	CommonTrace trace = new CommonTrace(this,"doCommandProcessing");
	    	trace.write("***Error.  DDDAppThread ending due to exception ");
	    	trace.write(e);
	    	Toolkit.getDefaultToolkit().beep();
	    	Toolkit.getDefaultToolkit().beep();
	    	trace.x();
	    }
    	} //run()
    } //DDDAppThread class

    /**
     * Must run before addCommandQueueElement or terminateApp, since the queue is created here; a
     * second call replaces the queue and starts a second worker.
     */
    public void startApp()
    {
        commandQueue = new Vector();

        appThread = new DDDAppThread();
        thread = new Thread(appThread);
        thread.setName("DDD Thread");
        thread.start();
        return;
    } //startApp()

    public boolean isAppThread(Thread t)
    {
        // Compares thread identity, not name.
        if (thread != t)
            return false;
        else
            return true;
    } //isAppThread()

    public void terminateApp()
    {
	// Null is the stop marker: commands queued before it still run, and those queued after it do
	// not.
	addCommandQueueElement(null);
    } //terminateApp()

    /**
     * The outer loop waits under the queue lock while the queue is empty; the inner loop drains it
     * in FIFO order, holding the lock only while taking each element, so callers can enqueue while
     * a command runs.
     */
    public void doCommandProcessing()
    {
        CommonTrace trace = new CommonTrace(this, "doCommandProcessing");
        DDDCommandThread ddt = null;
        boolean terminate = false;

        trace.write("DDDApp.doCommandProcessing - enter");

        // wait for notify to stop
    WAITING:
        while (!terminate)
        {

        synchronized (commandQueue)
        {
	    // A single wait without rechecking; after waking, the inner loop tests emptiness itself,
	    // and the outer loop waits again if nothing is there.
	    if (commandQueue.isEmpty())
	    {
		try
		{
		    trace.write("DDDApp.doCommandProcessing - waiting for command");
		    busy = false;
                    commandQueue.wait();
                    busy = true;
		    trace.write("DDDApp.doCommandProcessing - command received");
		}
	        catch(Exception e)
	        {
		    trace.write("Uncaught exception in doCommandProcessing");
	        }
	    }
        }

    PROCESSING:
        while (!commandQueue.isEmpty() && !terminate)
        {
	    synchronized (commandQueue)
	    {
                try
                {
		    // The head is removed first, giving first-in first-out order.
		    ddt = (DDDCommandThread) commandQueue.firstElement();
		    commandQueue.removeElementAt(0);
                }
		catch (Exception exc)
		{
		    exc.printStackTrace();
                }
	    }

            // A null element is the marker queued by terminateApp.
            if (ddt == null)
            {
        	terminate = true;
		trace.write("DDDApp.doCommandProcessing - terminate command received");
                break PROCESSING;
            }

            try
            {
        	// run() is called directly on the worker thread, not started as a new thread, so
        	// commands run one at a time in queue order.
        	ddt.run();
            }
	    catch(Throwable e)
	    {
	    	// A failing command is traced and beeped, and the loop goes on to the next one.
	    	trace.write("***Error.  Exception caught when running DDDCommandThread ");
	    	trace.write(e);
	    	Toolkit.getDefaultToolkit().beep();
	    	Toolkit.getDefaultToolkit().beep();
	    }
        } //PROCESSING
        } //WAITING

        trace.x("DDDApp.doCommandProcessing - exit");
    } //doCommandProcessing()

    /** add a new queue element to the command queue
     * @param queueElement is the new queue element to add
     * to command queue
     */
   public void addCommandQueueElement(DDDCommandThread queueElement)
   {
       synchronized (commandQueue)
       {
    	    commandQueue.addElement(queueElement);
            // notify wakes the worker if it is waiting on the empty queue; the element is added
            // under the same lock the worker waits on.
            commandQueue.notify();
       }
   } //addCommandQueueElement()

} //DDDApp class
