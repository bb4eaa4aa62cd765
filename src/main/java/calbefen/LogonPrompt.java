/*
 * Dialog that asks for a database user id and password and reports them to a LogonPrompter. Before
 * building its layout it takes a read lock on the host through LockManager; if that fails it shows
 * the first error message and closes at once. The layout puts the database's full name on top,
 * then labels and text fields filled in from the database, then an optional text area holding the
 * first entry of the messages vector, then OK, Cancel and Help buttons. OK, Enter and Cancel all
 * send the fields with a flag saying whether OK was chosen, and shutdown then hides the dialog and
 * releases the lock.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;

import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.UserInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class LogonPrompt extends CommonDialog
{
	private JButton				ok;
	private JButton				cancel;
	private JButton				help;
	private TextField		userid;
	private TextField		password;
	private TextArea		messagesTA = new TextArea();
	private Vector			messages;
	private boolean			okPressed;
	private Database		database;
	private Object			readKey = new Object();
	private boolean			locked  = false;
	private LogonPrompter	logonPrompter;
	private boolean			forBackupRestore = false;

 public LogonPrompt(JFrame frame, LogonPrompter logonPrompter_, Database database_, boolean modal, Vector messages_)
 {
  super(frame,
        NavStringPool.get(133) + " - " + database_.getName(),
        modal,
        "tdbcon01",
		"",
		null,
		0);
  CommonTrace ct = new NavTrace(this, "LogonPrompt(database) 2");
  logonPrompter = logonPrompter_;
  database = database_;
  messages = messages_;
  forBackupRestore = true;
  makeLayout();
  ct.x();
 }
 private void makeLayout()
 {
	CommonTrace ct = new NavTrace(this, "makeLayout()");

	Context context = LockManager.lockForRead(Host.getSingleInstance(), readKey);
	// A non-null context marks a failed lock, so locked stays false and shutdown will not release
	// a lock this dialog does not hold.
	if (context != null)
	{
		locked = false;
		if (context.hasAnyMessage() == true)
			new MessageDialog(getParentFrame(),
							  new String[] { (String) context.getErrorMsg().elementAt(0) },
							  MessageDialog.MSG_OK,
							  null,
							  true);
		shutdown();
		ct.x("lock failed");
		return;
	}
	locked = true;

	JPanel panel = getPanel();
	makeMainPanel(panel);
	setClient(panel);
	pack();
	// The dialog is made visible only once the read lock is held; shutdown releases that lock.
	setVisible(true);
	ct.x();
 }
 private Container makeMainPanel(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeMainPanel()");
  panel.setLayout(new BorderLayout());
  panel.add("North", new JLabel(database.getFullName()));
  panel.add("Center", makeMainPanel2(getPanel()));
  panel.add("South", makeSouthPanel(getPanel()));
  ct.x();
  return(panel);
 }
 private Container makeMainPanel2(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeMainPanel2()");
  ((JPanel)panel).setBorder(new EmptyBorder(5, 8, 5, 8));
  panel.setLayout(new BorderLayout());
  panel.add("North", makeMainPanel3(getPanel()));
  // The text area is added only when the vector has a non-null first element, so a null or empty
  // vector leaves it out.
  if ((messages != null) && (messages.size() > 0) && (messages.elementAt(0) != null))
   panel.add("Center", makeMainPanel4(getPanel()));
  ct.x();
  return(panel);
 }
 private Container makeMainPanel3(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeMainPanel3()");
  panel.setLayout(new BorderLayout());
  panel.add("West", makeWestPanel(getPanel()));
  panel.add("Center", makeCenterPanel(getPanel()));
  ct.x();
  return(panel);
 }
 private Container makeMainPanel4(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeMainPanel4()");
  panel.setLayout(new BorderLayout());
  messagesTA.setText((String) messages.elementAt(0));
  panel.add("Center", messagesTA);
  ct.x();
  return(panel);
 }
 private Container makeWestPanel(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeWestPanel()");
  panel.setLayout(new GridLayout(2, 1));
  panel.add(new JLabel(NavStringPool.get(438)));
  panel.add(new JLabel(NavStringPool.get(122)));
  ct.x();
  return(panel);
 }
 private Container makeCenterPanel(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeCenterPanel()");
  panel.setLayout(new GridLayout(2, 1));
  // Both fields start with the database's stored user id and password, so accepting them unchanged
  // keeps the current values.
  userid = new TextField(database.getUserid(), 20);
  panel.add(userid);
  password = new TextField(20);
  password.setEchoChar('*');
  password.setText(database.getPassword());
  panel.add(password);
  ct.x();
  return(panel);
 }
 private Container makeSouthPanel(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeSouthPanel()");
  panel.setLayout(new BorderLayout());
  panel.add("East", makeButtonPanel(getPanel()));
  ct.x();
  return(panel);
 }
 private Container makeButtonPanel(Container panel)
 {
  CommonTrace ct = new NavTrace(this, "makeButtonPanel()");
  ((JPanel)panel).setBorder(new EmptyBorder(8, 8, 8, 8));
  panel.setLayout(new GridLayout(1, 3, 8, 8));
  ok = new JButton(NavStringPool.get(366));
  cancel = new JButton(NavStringPool.get(69));
  help = new JButton(NavStringPool.get(66));
  panel.add(ok);
  panel.add(cancel);
  panel.add(help);
  ok.addActionListener(this);
  cancel.addActionListener(this);
  help.addActionListener(this);
  ct.x();
  return(panel);
 }
public void actionPerformed( ActionEvent event)
{
	CommonTrace ct = new NavTrace(this, "actionPerformed");
	if (event.getSource() == ok)
	{
		okPressed = true;
		pressOK();
	}
	else if (event.getSource() == cancel)
	{
		// Cancel still goes through pressOK so the prompter gets a reply; okPressed set to false
		// tells it the values were declined.
		okPressed = false;
		pressOK();
	}
	else if (event.getSource() == help)
		showHelp();
	else
		super.actionPerformed(event);
	ct.x(event.getSource().toString());
}
/**
 * Enter counts as OK: focus moves to the ok button and the values are sent with okPressed set to
 * true.
 */
public boolean processEnterKey()
{
	ok.requestFocus();
	okPressed = true;
	pressOK();
	return true;
}
public void windowClosing( WindowEvent evt)
{
	// Closing the window only shuts the dialog down; the prompter gets no setUseridPassword call
	// on this path.
	CommonTrace ct = new NavTrace(this, "windowClosing");
	super.windowClosing( evt ); 
	shutdown();
	ct.x();
}
private void shutdown()
{
	CommonTrace ct = new NavTrace(this, "shutdown");
	setVisible(false);
	dispose();
	// Only a dialog that got the read lock releases it, using the same readKey it passed to
	// lockForRead.
	if (locked == true)
		LockManager.unlockFromRead(Host.getSingleInstance(), readKey);
	ct.x();
}
private void pressOK()
{
	CommonTrace ct = new NavTrace(this, "pressOK()");
	UserInfo userInfo = new UserInfo();
	// Both values are trimmed, so spaces typed around either entry are dropped.
	userInfo.userid	  = userid.getText().trim();
	userInfo.password = password.getText().trim();
	logonPrompter.setUseridPassword(userInfo, okPressed);
	shutdown();
	ct.x();
}
public void finalize()
{
  try
  {
   super.finalize();
  }
  catch (Throwable t)
  {
  }
}
}
