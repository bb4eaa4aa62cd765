/*
 * Runs a CommandThread's work on the DDDApp application thread. start runs it inline when the
 * caller already is that thread, and otherwise hands it to the app's command queue. startAndWait
 * does the same but blocks the caller on lock until run calls notifyAll. run executes the
 * inherited run at most once, wakes any waiter, then sets bIgnoreRun and calls the parent's start.
 */
package eltevo;

import com.ibm.db2.tools.common.CommonTrace;

import common.CommandThread;
import common.CommandThreadListener;

import java.awt.Component;

import javax.swing.JProgressBar;

public class DDDCommandThread extends CommandThread
{
	/* members */
	Object lock;

	/**
	 * Once this is true, run returns at its first check.
	 */
	protected boolean bIgnoreRun;

	public DDDCommandThread(CommandThreadListener listener)
	{
		super(listener);
		lock = new Object();
		bIgnoreRun = false;
		setName("DDD Command Thread");
	}

	public DDDCommandThread(CommandThreadListener listener, Component disabled)
	{
		super(listener, disabled);
		lock = new Object();
		bIgnoreRun = false;
		setName("DDD Command Thread");
	}

	public DDDCommandThread(CommandThreadListener listener,
			Component disabled, JProgressBar pb)
	{
		super(listener, disabled, pb);
		lock = new Object();
		bIgnoreRun = false;
		setName("DDD Command Thread");
	}

	protected void command()
	{
		super.command();
	}

	/**
	 * Runs directly when already on the DDD thread, otherwise queues the command.
	 */
	public void start()
	{
		CommonTrace t = new CommonTrace(this, "start");
		DDDApp app = DDDApp.getApp();
		if (app.isAppThread(Thread.currentThread()))
		{
			t.write("Direct call to commandThread because I am already in DDD thread");
			run();
		}
		else
		{
			if (componentToDisable != null)
				componentToDisable.setEnabled(false);
			app.addCommandQueueElement(this);
		}
		t.x();
	}

	/**
	 * This thread will start but does not return until we run
	 */
	public void startAndWait()
	{
		CommonTrace t = new CommonTrace(this, "start");
		DDDApp app = DDDApp.getApp();
		Thread thisThread = Thread.currentThread();

		String strName = thisThread.getName();

		// Caller threads whose names contain EventQueue get no progress dialog and disable no
		// component, since they will block in wait below.
		if (strName.indexOf("EventQueue") >= 0)
		{
			setShowProgressDlg(false);
			componentToDisable = null;
		}

		if (app.isAppThread(thisThread))
		{
			t.write("Direct call to commandThread because I am already in DDD thread");
			run();
		}
		else
		{
			// Queueing inside the monitor means run cannot enter its notifyAll block until wait
			// has released the monitor, so the wake-up is not missed.
			synchronized (lock)
			{
				if (componentToDisable != null)
					componentToDisable.setEnabled(false);
				t.write("adding command to queue");
				app.addCommandQueueElement(this);
				try
				{
					t.write("about to wait");
					// An interrupt or other exception ends the wait silently, and the method then
					// returns.
					lock.wait();
				}
				catch (Exception ex)
				{
				}
			}
		}
		t.x();
	}

	public void run()
	{
		CommonTrace t = new CommonTrace(this, "run");
		if (bIgnoreRun)
		{
			return;
		}
		t.write("running");
		super.run();
		t.write("finished running");
		synchronized (lock)
		{
			lock.notifyAll();
		}

		// super.start is the parent's method, not the override above; if it leads back to run, the
		// bIgnoreRun check returns at once.
		if (bIgnoreRun == false)
		{ // command should only run once. 
			bIgnoreRun = true;
			componentToDisable = null;
			setShowProgressDlg(false);
			// use control parent's start call
			super.start();
		}
		t.x();
	}

}
