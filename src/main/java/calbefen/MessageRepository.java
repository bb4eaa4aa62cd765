/*
 * Singleton observable queue that saves messages on a background thread and notifies observers of
 * each message saved. writeMessage passes a message to placeMessageOnQueue, which waits while an
 * earlier batch is pending, then appends the message and wakes the thread. The thread waits in
 * one-second steps until that flag is set, then saves the queued messages through the signed-in
 * host. stop sets the stop flag, interrupts the thread and clears the static state, so later
 * static calls do nothing until getSingleInstance builds a new instance.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import navigator.NavTrace;

import sched.MessageHardened;

import unnamed.CC;

public class MessageRepository extends Observable implements Runnable
{
	private static Vector			messageQueue;
	private static MessageRepository 	singleInstance 		= null;
	private static Thread			singleInstanceThread = null;
	private static boolean			messagesInQueue;
	private boolean					stop = false;
	private Host					host;
	private ToolStatus				toolStatus;
public static MessageRepository getSingleInstance(Host host)
{
	// The constructor, not this method, assigns singleInstance.
	if (singleInstance == null)
		new MessageRepository(host);
	return( singleInstance );
}
public static void writeMessage(MessageHardened message)
{
	if (singleInstance != null)
		singleInstance.placeMessageOnQueue(message);
}
public static void registerObserver(Observer obs)
{
	if (singleInstance != null)
		singleInstance.addObserver(obs);
}
public static void stop()
{
	if (singleInstance != null)
		singleInstance.stop = true;
	if (singleInstanceThread != null)
	{
		try
		{
		singleInstanceThread.interrupt();
		}
		catch(Exception ignore)
		{
		}
	}
	messageQueue			= null;
	singleInstanceThread 	= null;
	singleInstance 			= null;
}
private MessageRepository(Host host)
{
	CommonTrace ct = new NavTrace(this, "MessageRepository(Host)");
	if (CC.assert_())
	{
		toolStatus = new ToolStatus();
		JdbcCallsWindow.getSingleInstance();
	}
	if (singleInstance == null)
	{
		singleInstance   	= this;
		messagesInQueue	= false;
		messageQueue      	= new Vector(5, 2);
		this.host			= host;
		singleInstanceThread= new Thread(this, "MessageRepositoryQueueProcessor_thread");
		singleInstanceThread.start();
	}
	ct.x();
}
public void run()
{
	try
	{
		while (!stop)
			serviceTheMessageQueue();
	}
	catch(Exception e)
	{
	}
}
private synchronized void serviceTheMessageQueue()
{
	while (true)
	{
		if (messagesInQueue)
		{
			break;
		}
		try
		{
			// The one-second timeout lets the loop re-check stop without a notify; an interrupt
			// from stop() ends the pass at once.
			wait(1000);
		}
		catch (InterruptedException e)
		{
			return;
		}
		if (stop)
			return;
	}

	processOutstandingMessages();
	// Clearing the flag and notifying lets writers held in placeMessageOnQueue add the next
	// message.
	messagesInQueue = false;
	notifyAll();
}
private synchronized void placeMessageOnQueue(MessageHardened message)
{
	while (messagesInQueue && (singleInstance != null))
	{
		try
		{
			wait(1000);
		}
		catch (InterruptedException e)
		{
			return;
		}
	}
	if (singleInstance != null)
	{
		try
		{
			messageQueue.addElement(message);
		}
		catch(Exception e)
		{
		}
		messagesInQueue = true;
		notifyAll();
	}
}
private void processOutstandingMessages()
{
int i = 0;
	Host host = Host.getSingleInstance();
	// Messages that are not MessageHardened, or that are handled while no host is signed in, are
	// removed without being saved.
	while (messageQueue.size() > 0)
	{
		if (messageQueue.elementAt(0) instanceof MessageHardened)
		{
		MessageHardened message = (MessageHardened) messageQueue.elementAt(0);
			if (host != null)
			{
				if (host.signedIn())
				{
					message.setServiceHost(host);
					try
					{
						i = message.save();
					}
					catch (RuntimeException e)
					{
						// A failed save counts as not saved; the message is dropped below.
						i = -1;
					}
					// Observers hear only of messages whose save returned 0.
					if (i == 0)
					{
						singleInstance.setChanged();
						singleInstance.notifyObservers(message);
						singleInstance.clearChanged();
					}
				}
			}
		}
		messageQueue.removeElementAt(0);
	}
}
public void finalize() 
{
	try
	{
		super.finalize();
	}
	catch(Throwable t)
	{
	}
}
}
