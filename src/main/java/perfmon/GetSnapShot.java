package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.Context;
import common.MessageDialog;
import common.ThreadContext;

import calbefen.JDBC_CC_ExtensionsDriver;
import calbefen.JDBC_CC_ExtensionsI;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Observable;
import java.util.Vector;

import javax.swing.JFrame;

import navigator.NavTrace;
import navigator.NavigatorRegistry;

/**
* This class corresponds to one monitor profile for one monitor and timing
* interval.  Manages requesting and receiving of snapshot information.
*/

public class GetSnapShot extends Observable implements Runnable,
		JDBC_CC_ExtensionsI, PerfMonConstants, ResultProcessor
{
	private MonServ monserv;
	private PMObject pmobject;
	private int action;
	private int ssInterval;
	private boolean intervalChanged = false;
	private int rc;
	Thread thr;
	
	private int numNodes;
	private Vector monservStatus;
	private boolean retry=false;
	private boolean messageOK = true;
	public boolean dispMsg = true;

	/**
	* Constructor for a GetSnapShot object.
	* It sets the monitor for which this object is associated, sets the amount
	* of elapsed time between refreshes, and creates a Thread to request the
	* snapshot.
	* @param monserv	The monitor associated with the data to be retrieved
	*/
	public GetSnapShot(MonServ monserv)
	{
		CommonTrace ras = new NavTrace( this, "GetSnapShot for "+monserv.getMonservname() );

		this.monserv = monserv;

		// Seconds from the profile become the milliseconds Thread.wait expects, e.g. 5 becomes
		// 5000. A value of 0 makes wait block until notify is called.
		ssInterval = monserv.getMonitorProfile().getDetails().getSnapShotInterval() * 1000;

		// The thread starts at the end of construction, so monserv and ssInterval are already set
		// when run() first reads them.
		thr = new Thread(this,monserv.getMonservname()+".GetSnapShot Thread");
		thr.start();

		ras.x();
	}
	
	/**
	* Sets a new time interval between refreshes for the profile associated
	* with this snapshot object.
	* @param i	The new time interval to be used between refreshes
	*/

	public void setSnapShotInterval(int i)
	{
		CommonTrace ras = new NavTrace( this, "setSnapShotInterval" );
		// Stored in milliseconds, like in the constructor.
		ssInterval = i * 1000;
		// Tells run() that the coming wakeup comes from this call. run() then skips the snapshot
		// and starts a fresh wait with the new interval.
		intervalChanged = true;

		try
		{
			// notify needs thr's monitor. Holding it wakes run() at once, so the new interval
			// applies now rather than after the old wait runs out.
			synchronized(thr)
			{
				thr.notify();
			}
		}

		catch (IllegalMonitorStateException ex)
		{
		}

		ras.x();
	}

	/**
	* Returns the return code from the snapshot operation
	* @return	an integer representing the return code from the snapshot operation
	*/

	public int getRc()
	{
		return rc;
	}

	/**
	* Returns the MonservStatus information
	* @return	a Vector containing the MonservStatus info
	*/

	public Vector getMonservStatus()
	{
		return monservStatus;
	}

	/**
	* Sets the object and action for the next snapshot request and refreshes
	* @param node	the node object
	* @param action	the action to be performed
	*/

	public void addSSObject(PMObject node, int action)
	{
		CommonTrace ras = new NavTrace( this, "addSSObject - "+node.getFullobjectname()+" action = "+action);
		// Both values apply to the next request only. buildRequestMessage sends them and then
		// resets them to null and 0.
		pmobject = node;
		this.action = action;
		refresh();
		ras.x();
	}

	/**
	* Sets the object and action for the next snapshot request and refreshes
	* @param node	the node object
	* @param action	the action to be performed
	*/

	public void removeSSObject(PMObject node, int action)
	{
		CommonTrace ras = new NavTrace( this, "removeSSObject" );
		ras.write("for "+node.getFullobjectname()+" action = "+action);
		pmobject = node;
		this.action = action;
		refresh();
		ras.x();
	}

	/**
	* Refreshes the snapshot.  Drives a remote MONGetSnapshot() request to the monitor
	*/

	public void refresh()
	{
		refresh(false);
	}

	/**
	* Refreshes the snapshot.  Drives a remote MONGetSnapshot() request to the monitor
	* @param replyRequested	not used
	*/

	public void refresh(boolean replyRequested)
	{
		CommonTrace ras = new NavTrace( this, "refresh" );
		// 62 is the only request for which buildRequestMessage adds parameters.
		driveRemoteRequest(62);

		// An empty status vector means the snapshot worked, so a pending retry is dropped.
		// No status vector means the request failed and driveRemoteRequest already handled it.
		if (monservStatus==null || monservStatus.size()==0) retry=false;
		else
		{
			ras.write("problem getting init snapshot");
			
			// Status layout: 0 return code, 1 message number appended to "DBA", 2 status, 3 to 5
			// message tokens, 6 numStarts.
			int rc = ((Integer)monservStatus.elementAt(0)).intValue();
			int status = ((Integer)monservStatus.elementAt(2)).intValue();
			String [] tokens = new String[3];
			tokens[0] = ((String)monservStatus.elementAt(3));
			tokens[1] = ((String)monservStatus.elementAt(4));
			tokens[2] = ((String)monservStatus.elementAt(5));
			int numStarts =  ((Integer)monservStatus.elementAt(6)).intValue();

			ras.write("RC = "+rc+", status = "+status);

			// A problem status with numStarts 0 goes straight to terminate and is never retried.
			if ((status==1)&&(numStarts==0)) status=2;

			if (status==0)	// initialization was ok
			{
				ras.write("Status OK, but message displayed, will continue");
				retry=false;
				new MessageDialog(PerfMonObserver.getPerfMonObserver().getControlCenter(),"DBA"+monservStatus.elementAt(1),
					tokens,MessageDialog.MSG_OK,this,PerfMonObserver.
					getPerfMonObserver().getControlCenter(),true);
			}
		
			if (status==1)	// initialization had problems
			{
				// retry persists across calls, so two problem statuses in a row end in terminate.
				if (retry)	// retry has already been tried, don't retry again
				{
					status=2;	// change status to terminate
					retry=false;		
				}
				else		// retry is happening for first time
				{
					retry=true;
					ras.write("Status RETRY, message displayed");
					new MessageDialog(PerfMonObserver.getPerfMonObserver().getControlCenter(),"DBA"+monservStatus.elementAt(1),
						tokens,MessageDialog.MSG_OKCANCEL,this,PerfMonObserver.
						getPerfMonObserver().getControlCenter(),true);
					// messageOK is set by processResult from the dialog's result and is read right
					// after the dialog is created.
					if (!messageOK)	// user hit cancel
					{
						ras.write("User cancelled retry.  Terminate.");
						status=2;
						// The user has already seen a message, so the terminate message is
						// suppressed. dispMsg is set back to true at the end of this method.
						dispMsg=false;
					}
				}
			}

			if (status==2)		// initialization failed
			{
				ras.write("Status TERMINATE, message displayed then thread shutdown");
				retry=false;
				if (dispMsg)
					PerfMonObserver.displayMessage(
							new PerfMonException("DBA"+monservStatus.elementAt(1),status,tokens),
							PerfMonObserver.getPerfMonObserver().getControlCenter());
				// Observers are told before the thread is stopped. When refresh runs on thr
				// itself, stop() ends that thread at this point.
				notifyObservers(new NotificationObject(3));
				if (thr.isAlive()) thr.stop();
			}
		}

		dispMsg=true;
	}

	/**
	* Runs the GetSnapShot thread
	*/

	public void run()
	{
		CommonTrace ras = new NavTrace(this, "run" );
		NotificationObject nObj=null;
		boolean isExec = false;

		while (true)
		{
			nObj=new NotificationObject(10,"GetSnap");

			try
			{
				synchronized(thr)
				{
					// Returns after ssInterval milliseconds or earlier when setSnapShotInterval
					// notifies.
					thr.wait(ssInterval);
				}

				boolean changed = intervalChanged;
				if (!changed)
				{
					// doneExecuteRequest(8) is called only when this call returned true.
					isExec = monserv.startExecuteRequest(8);
				}

				if (!changed)
				{
					refresh();
					if (isExec) {
						monserv.doneExecuteRequest(8);
					}
				}
				else intervalChanged=false;
			}

			catch (InterruptedException ex)
			{
				ras.write(ex.getMessage());
			}
		}
	}

	/**
	* A boolean function indicating whether the thread for this GetSnapShot object is still alive
	* @return	A <i>true</i> result if this GetSnapShot object is alive
	*/

	public boolean isAlive()
	{
		new NavTrace( this, "isAlive for "+monserv.getMonservname() ).x();
		return thr.isAlive();
	}

	public void stop()
	{
		CommonTrace ras = new NavTrace( this, "stop for " + monserv.getMonservname() );
		thr.stop();
		ras.x();
	}

	/**
	* Notifies all Observers of a change to this GetSnapShot object with
	* a specific NotificationObject
	* @param nObj	the object to be sent as part of the notification
	*/

	public void notifyObservers(NotificationObject nObj)
	{
		CommonTrace ras = new NavTrace( this, "notifyObservers" );
		// Observable calls no observer unless the changed flag is set first.
		super.setChanged();
		super.notifyObservers(nObj);
		super.clearChanged();
		ras.x();
	}

	/**
	* Drives a remote User Request to the monitor
	* @param req	the request opcode
	*/

	public void driveRemoteRequest(int req)
	{
		CommonTrace ras = new NavTrace( this, "driveRemoteRequest");
		Connection admincon = monserv.getMonservAttach();
		ras.write("admincon = "+admincon);
		
		try
		{
			Context context=new Context();
			// This object is passed to the driver and implements JDBC_CC_ExtensionsI, so its
			// buildRequestMessage and unloadReplyMessage serve this call.
			new JDBC_CC_ExtensionsDriver(admincon, new ThreadContext(context)).call(req,this);
		}										 
		catch (Exception ex)
		{
			Throwable e = ex;
			ras.write("GetSnapShot "+"opcode("+req+")"+", failed:\n"+e.getMessage());
			
			// A NullPointerException becomes message DBA4090 so the user sees a monitor message
			// and not a raw exception.
			if (e instanceof NullPointerException)
				e = new PerfMonException("DBA4090", -201);
			
			if (e instanceof PerfMonException)
				PerfMonObserver.displayMessage((PerfMonException)e,
					(JFrame) NavigatorRegistry.getSingleInstance().getTool(0));

			else if (e instanceof SQLException)
				PerfMonObserver.displayMessage((SQLException)e,
					(JFrame) NavigatorRegistry.getSingleInstance().getTool(0));

			// Any failure of the request shuts the monitor down. Errors from the shutdown itself
			// are ignored so this path always finishes.
			try
			{
				monserv.internal_shutdown(true);
			}

			catch (Exception err1)
			{
			}
		}

		ras.x();
	}

	/**
	* Method used by Network Client classes to build a remote request to a monitor
	* object
	* @param req		the monitor profile request
	* @param msg		the DB2Message object to populate
	* @param threadctx	the ThreadContext object to act on
	*/

	public DB2Message buildRequestMessage(int req, DB2Message msg, ThreadContext threadctx)
	{
		int count;
		CommonTrace ras = new NavTrace( this, "buildRequestMessage for "+monserv.getMonservname() );

		if (req==62)
		{
			synchronized(this)
			{
				// Parameters are added in the order the request message is laid out. Reordering
				// them changes what the receiver reads.
				msg.addParam(monserv.getConnectionToken());		// connection token
				msg.addParam(monserv.getMonitorProfile().getDetails().getPVListSize());

				// entries 1-4 and 7 of each array are sent
				int [] tmpInt = monserv.getPVsRequestingSS();
				count = 1;
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[7]);

				tmpInt = monserv.getPVsHavingThreshold();
				count = 1;
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[7]);
	
				tmpInt = monserv.getNumObjectsCollected();
				count = 1;
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[count++]);
				msg.addParam(tmpInt[7]);

				ras.write("NumObjectsMonitored = "+monserv.getNumObjectsMonitored());
				ras.write("NumObjectsCollected = "+monserv.getNumObjectsCollected()[0]);

				if (pmobject==null)
				{
					// With no object, a single 0 takes the place of the ten object fields below.
					msg.addParam(0);
				}

				else
				{	
					msg.addParam(pmobject.getClasslevel());
					msg.addParam(pmobject.getNumNodes(threadctx));
					msg.addParam(pmobject.getNode());
					msg.addParam(pmobject.getInstancename());
					msg.addParam(pmobject.getDatabasename());
					msg.addParam(pmobject.getTablename());
					msg.addParam(pmobject.getTablespacename());
					msg.addParam(pmobject.getConnectionname());
					
					// The DCS database name and gateway alias go out as one tab-separated string.
					// A null name is sent unchanged.
					if (pmobject.getDcsDatabasename()!=null)
						msg.addParam(pmobject.getDcsDatabasename()+"\t"+pmobject.getGwAlias());
					else
						msg.addParam(pmobject.getDcsDatabasename());

					msg.addParam(pmobject.getDcsConnectionname());
				}

				msg.addParam(action);

				// Clearing here keeps an object and action from being sent twice. Timed refreshes
				// send no object and action 0.
				pmobject = null;
				action = 0;
			}
		}

		else
		{
			ras.write("invalid request");
		}

		ras.x();
		return msg;
	}

	/**
	* Method used by Network Client classes to populate a GetSnapShot object with
	* a DB2Message object
	* @param type		the monitor request type
	* @param dbmsg		the DB2Message object containing monitor information
	* @param threadctx	the ThreadContext object to act on
	*/

	public void unloadReplyMessage(int type, DB2Message dbmsg, ThreadContext threadctx)
	{
		CommonTrace ras = new NavTrace( this, "unloadReplyMessage" );

		rc = dbmsg.nextInt();
		// The second integer of the reply is read only to move past it.
		dbmsg.nextInt();

		// 20 is the success code. Only then are snapshot values unloaded; otherwise only the
		// status values are read.
		if (rc==20)
		{
			ras.write("successful get snapshot, rc = " + rc);
			monservStatus = PerfMonMessageHandler.unloadReplyMessage(dbmsg,monserv);
		}

		else
		{
			monservStatus = PerfMonMessageHandler.getMonservStatusValues(dbmsg);
			ras.write("unsuccessful get snapshot, rc = " + rc);
		}

		ras.x();
	}

	/**
	* Processes the result of a message dialog by recording whether the user
	* chose to retry
	* @param origin	the operation source
	* @param result	the result of the operation
	*/

	public void processResult(Object origin, Object result)
	{
		// Any result other than "OK_RETRY" counts as cancel.
		if ( ((String)result).equals("OK_RETRY") )
		{
			messageOK = true;
		}
		else
		{
			messageOK = false;
		}

	}
}
