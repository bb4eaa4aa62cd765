/*
 * Frame that asks for host logon details and hands them back to a caller blocked in challengeUser.
 * challengeUser fills the LogonPanel, shows the frame and waits on waitMonitor. OK stores the
 * panel's values and Cancel or closing the window stores null; each then calls shutdown, which
 * hides and disposes the frame and wakes the waiting caller.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonTrace;

import common.HotKeyFrame;
import common.ImageRepository;
import common.LogonPanel;
import common.UserInfo;

import java.awt.BorderLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

import unnamed.CC;

public class LogonHostFrame extends HotKeyFrame
{
	private UserInfo	challengeUserInfo;
	private LogonPanel	accountPanel;
	private boolean		alreadyShutdown = false;
public LogonHostFrame(Host			host,
					  Window 		client,
					  String [] txt)
{
	super(NavStringPool.get(282) + " " + host.getHostName(),
		  "tccso", "", null, client);

	CommonTrace ct = new NavTrace(this, "LogonHostFrame(host.getHostName())");
	setIconImage(ImageRepository.getIcon(252).getImage());
	accountPanel = new LogonPanel(new String[] { NavStringPool.get(283) }, txt, this, getRootPane()); 
	accountPanel.addActionListener(this);
	makeLayout();
	
	
	if (client == null)
		CC.centerComponent(this);
	ct.x();
}
public UserInfo challengeUser()
{
	return( challengeUser(new UserInfo()) );
}
private Object		waitMonitor = new Object();
public UserInfo challengeUser(UserInfo currentUserInfo)
{
	CommonTrace ct = new NavTrace(this, "challengeUser(currentUserInfo)");
	accountPanel.set(currentUserInfo);

	try
	{
		// Waiting on the event-dispatch thread would stall the very events that end the wait, so
		// such calls are flagged with a stack dump.
		if (Thread.currentThread().getName().indexOf("AWT-EventQueue") != -1)
			Thread.dumpStack();
	}
	catch(Throwable ignore)
	{
	}
	
	// The frame is shown while the monitor is held, so a quick OK cannot notify before wait
	// starts, because shutdown must take the same monitor first.
	synchronized(waitMonitor)
	{
		setVisible(true);
		toFront();
		try
		{
			waitMonitor.wait();
		}
		catch(Throwable t)
		{
			t.toString();
		}
	}
	ct.x(challengeUserInfo != null);
	return(challengeUserInfo);
}
private void makeLayout()
{
	makeMainPanel((JPanel) getRootPane().getContentPane());
	pack();
	setSize(getPreferredSize());
	addWindowListener(this);
}
private JPanel makeMainPanel(JPanel parent)
{
	parent.setLayout(new BorderLayout(5, 5));
	parent.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
	parent.add("Center", accountPanel);
	return(parent);
}
public void actionPerformed( ActionEvent event)
{
	// Buttons are told apart by their label text, checked against the same pool strings
	// LogonPrompt uses for its OK, Cancel and Help buttons.
	if(((JButton)event.getSource()).getText().equals(NavStringPool.get(366)) )
		pressOK();
	else if(((JButton)event.getSource()).getText().equals(NavStringPool.get(69)) )
		pressCancel();
	else if(((JButton)event.getSource()).getText().equals(NavStringPool.get(66)) )
		showHelp();
	super.actionPerformed(event);
}
public void windowClosing(WindowEvent evt)
{
	super.windowClosing(evt);
	pressCancel();
}
private void pressOK()
{
	CommonTrace ct = new NavTrace(this, "pressOK()");
	challengeUserInfo = accountPanel.get();
	shutdown();
	ct.x();
}
private void pressCancel()
{
	CommonTrace ct = new NavTrace(this, "pressCancel()");
	challengeUserInfo = null;
	shutdown();
	ct.x();
}
private void shutdown()
{
	// The flag turns a second OK, Cancel or close into a no-op, so the waiter is notified once and
	// the first answer stands.
	if (!alreadyShutdown)
	{
		alreadyShutdown = true;
		setVisible(false);
		dispose();
		synchronized(waitMonitor)
		{
			waitMonitor.notifyAll();
		}
	}
}
}
