/*
 * Polls node status for one MonServ on its own background thread and reports failures to the user
 * and to Observers. Each cycle waits ssInterval milliseconds, then refresh sends request 481
 * through JDBC_CC_ExtensionsDriver. The driver calls back into buildRequestMessage, which adds the
 * connection token and node list, and into unloadReplyMessage, which reads the result. A reply
 * with rc 25 goes to PerfMonMessageHandler.nodeError. Any other rc fills v_monserv, and refresh
 * then shows those values as a PerfMonException, notifies observers and stops the thread.
 */
package perfmon;

import com.ibm.db2.navigator.admin.DB2Message;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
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
import navigator.ToolsSettingsObject;

public class GetNodeStatus extends Observable implements Runnable, JDBC_CC_ExtensionsI, PerfMonConstants 
{
		  
    //******************
    // Data Members
    //******************
	private MonServ monserv;
	private PMObject pmo;
	private int ssInterval;
	private boolean intervalChanged = false;
	private int rc;
	/**
	 * Started in the constructor. It is also the monitor that the polling loop waits on.
	 */
	Thread thr;
	/**
	 * Holds the fields of the last reply whose rc was not 25. Only unloadReplyMessage replaces it,
	 * and a later rc 25 reply does not clear it.
	 */
	private Vector v_monserv = new Vector();
	
	public GetNodeStatus(MonServ m, PMObject pmo)
    {
		CommonTrace tracer = new NavTrace(this, "GetNodeStatus for "+m.getMonservname());
		monserv = m;
		this.pmo = pmo;
	   	// The tool setting is converted by getTime and multiplied by 1000, because Thread.wait
	   	// takes milliseconds.
	   	ssInterval = PerfMonMessageHandler.getTime
		     (ToolsSettingsObject.getToolSetting(12))*1000;

		// The thread starts before the constructor returns, so run may begin right away; monserv
		// and pmo are assigned above so they are set before run uses them.
		thr = new Thread(this, monserv.getMonservname()+".GetNodeStatus Thread");
		thr.start();
		tracer.x();
	}
	
	public int getRc() {
		return rc;
	}

	public Vector getMonservStatus() {
		return v_monserv;
	}
	
	public PMObject getPMObject()
	{
		return pmo;
	}
	
	public void refresh()
    {
    	refresh(false);
    }

   	public void refresh(boolean start)
   	{
		driveRemoteRequest(481);
		// Element 0 is an Integer code, element 1 follows "DBA" in the message id, and elements 3
		// to 5 are String tokens; element 2 is not read here.
		if (!v_monserv.isEmpty())
		{
		   PerfMonException monitor_excep = 
				new PerfMonException("DBA"+v_monserv.elementAt(1), 
									((Integer)v_monserv.elementAt(0)).intValue(),
									new String[]{(String)v_monserv.elementAt(3),
												 (String)v_monserv.elementAt(4),
												 (String)v_monserv.elementAt(5)}
									);
		   PerfMonObserver.displayMessage(monitor_excep,
				  PerfMonObserver.getPerfMonObserver().getControlCenter());

		   notifyObservers(new NotificationObject(3));
		   // Stopping the polling thread ends all later cycles for this monserv after a failure
		   // has been reported.
		   if (thr.isAlive()) thr.stop();
		}
	
	}


	public void run()
   	{
		CommonTrace tracer = new NavTrace(this, "run");
		while (true)
		{
			boolean addedCount = false;
			try
			{
				// wait requires holding thr's monitor. Either a notify on thr or the timeout
				// starts the next cycle.
				synchronized (thr)
				{
					thr.wait(ssInterval);
				}
				if (!intervalChanged)
				{
					// doneExecuteRequest below is called only when this returned true, so each
					// started request is finished once.
					addedCount = monserv.startExecuteRequest(9);
				}
				if (!intervalChanged)
				{
					refresh();
					
					if (monserv != null && addedCount)
						monserv.doneExecuteRequest(9);
				}
				else
				{
					// When intervalChanged is set, one poll is skipped and the flag is cleared.
					this.intervalChanged = false;
				}
			}
			catch (InterruptedException e)
			{
				tracer.write(e.getMessage());
			}
		}
	}

	public boolean isAlive()
	{
		CommonTrace tracer = new NavTrace(this, "isAlive for "+monserv.getMonservname());
		tracer.x();
		return thr.isAlive();
	}
	
	public void stop()
	{
		CommonTrace tracer = new NavTrace(this, "stop for "+monserv.getMonservname());
		thr.stop();
		tracer.x();
	}
   	
   	public void notifyObservers(NotificationObject obj)
   	{
		CommonTrace tracer = new NavTrace(this, "notifyObservers");
		super.setChanged();
		super.notifyObservers(obj);
		super.clearChanged();
		tracer.x();
    }
   	
   	public void driveRemoteRequest(int opcode)
    {
		CommonTrace tracer = new NavTrace(this, "driveRemoteRequest");
		Connection admincon = monserv.getMonservAttach();
		tracer.write("admincon = " + admincon);

		try
		{
	    	Context context = new Context();
	    	ThreadContext threadContext = new ThreadContext(context);
			JDBC_CC_ExtensionsDriver message = 
				new JDBC_CC_ExtensionsDriver(admincon, threadContext);
			message.call(opcode, this);
		}
		catch (Exception exception)
		{
			Throwable innerExcept = exception;

			tracer.write("GetNodeStatus opcode(" + opcode + "), failed:\n"+exception.getMessage());

			// A NullPointerException is reported as DBA4090 with code -201. Other exceptions keep
			// their own type.
			if (exception instanceof NullPointerException)
			{
			   innerExcept = new PerfMonException("DBA4090", -201);
			}

			if (innerExcept instanceof PerfMonException)
			{
			   PerfMonObserver.displayMessage((PerfMonException)innerExcept,
				       (JFrame)NavigatorRegistry.getSingleInstance().getTool(0));
			}
			else if (innerExcept instanceof SQLException)
			{
			   PerfMonObserver.displayMessage((SQLException)innerExcept,
				       (JFrame)NavigatorRegistry.getSingleInstance().getTool(0));
			}

			// cleanup monserv
			try
			{
			   // Reached on every failure: monserv is shut down whatever the exception was, and
			   // any error during shutdown is ignored. Exceptions other than PerfMonException and
			   // SQLException are only traced above.
			   monserv.internal_shutdown();
			}
			catch(Exception cleanupexcp)
			{
			}
		}
		tracer.x();
	}

	public DB2Message buildRequestMessage(int opcode, DB2Message message, ThreadContext threadCxt)
    {
		CommonTrace tracer = new NavTrace(this, "buildRequestMessage for "+monserv.getMonservname());
		if (opcode==481)
		{
			// Parameters are added in this order: connection token, node count, node numbers. All
			// three are read while holding this object's lock.
			synchronized (this) {
				message.addParam(monserv.getConnectionToken());
				message.addParam(pmo.getNumNodes(threadCxt));
				message.addParam(pmo.getNodeNums(threadCxt));
			}
		}
		else
		{
			// Other opcodes leave the message unchanged.
			tracer.write("invalid request");
		}
		tracer.x();
		return message;
   	}
   	
   	public void unloadReplyMessage(int opcode, DB2Message message, ThreadContext threadCxt)
   	{
		CommonTrace tracer = new NavTrace(this, "unloadReplyMessage");
		// The first int is the return code. The second is read only to move past it, so later
		// reads start at the payload.
		rc = message.nextInt();
		message.nextInt();
		if (rc == 25)
		{
		   tracer.write("successful get nodestatus, rc = "+rc);
		   PerfMonMessageHandler.nodeError(message, pmo);
		}
		else
		{
		   v_monserv = PerfMonMessageHandler.getMonservStatusValues(message); 
		   tracer.write("unsuccessful get nodestatus, rc = "+rc);
		}
		tracer.x();
   	}   
}
