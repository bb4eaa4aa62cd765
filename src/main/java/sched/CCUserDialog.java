/*
 * Collects a user id and password in a Swing dialog and reports them to a ResultProcessor. Both
 * constructors build the same layout through makeLayout and the make*Panel builders. The first
 * constructor shows the dialog at once, while the second leaves it hidden until setGUI supplies a
 * title and a UserInfo. OK copies the fields into the current UserInfo before calling
 * processResult, while Cancel and closing the window pass it on unchanged. In each case the dialog
 * is then hidden, so it can be shown again.
 */
package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.UserInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

import navigator.NavStringPool;
import navigator.NavTrace;

public class CCUserDialog extends CommonDialog
{
	/**
	 * The object passed to processResult; only pressOK writes the typed values into it.
	 */
	private UserInfo userInfo;
   private ResultProcessor caller;

	private JTextField tfUserid;
	private JPasswordField tfPassword;

	private JButton okButton  = new JButton(NavStringPool.get(366)),
						 cancelButton = new JButton(NavStringPool.get(69));
						 
	private JLabel instructions  = new JLabel(NavStringPool.get(283));
	private JLabel userLabel     = new JLabel(NavStringPool.get(438) + ":"),
						passwordLabel = new JLabel(NavStringPool.get(122) + ":");

	private char echo = '*';

	/**
		A Dialog that is displayed immediately, filled with the information
		available on construction.
	*/
	public CCUserDialog(JFrame parent, UserInfo ui,
		ResultProcessor caller, boolean modal, String title)
	{
		super(parent, title,	modal, 0L);

		CommonTrace ct = new NavTrace(this, "CCUserDialog1");
		userInfo = ui; 
		this.caller = caller;
		
		tfUserid = new JTextField();
		tfPassword = new JPasswordField();
		
		// makeLayout reads userInfo to prefill the fields, so userInfo must be assigned before
		// this call.
		makeLayout();
		
		pack();
		
      // Focus goes to the id field when the id is null or only whitespace, otherwise to the
      // password field.
      if ((userInfo.userid == null) || userInfo.userid.trim().equals(""))
             tfUserid.requestFocus();
		else tfPassword.requestFocus();
		
		setVisible(true);
		ct.x();
	}

	/**
		A Dialog that is animated with data from a <code>UserInfo</code>
		object and can be reused as needed. 
	*/
	public CCUserDialog(JFrame parent, ResultProcessor caller, boolean modal)
	{
		super(parent, " ", modal,	0L);

		CommonTrace ct = new NavTrace(this, "CCUserDialog2");
		
		// Gives makeLayout a non-null object to read; setGUI or setUI replaces it later.
		userInfo = new UserInfo();
		this.caller = caller;

		tfUserid = new JTextField();
		tfPassword = new JPasswordField();

		makeLayout();

		pack();
				
		ct.x(userInfo.userid);
   }

	/**
	 * Fills and shows the dialog, for example one built hidden by the second constructor: a null
	 * id or password becomes an empty field, which clears text left from an earlier showing.
	 */
	public void setGUI(String title, UserInfo ui)
	{

		setTitle(title);
		userInfo = ui;
		tfUserid.setText((userInfo.userid == null) ? "" : userInfo.userid);
		tfPassword.setText((userInfo.password == null) ? "" : userInfo.password);

		if ((userInfo.userid == null) || userInfo.userid.trim().equals(""))
		     tfUserid.requestFocus();
		else tfPassword.requestFocus();
		
		setVisible(true);
	}

	private void makeLayout()
	{
		CommonTrace ct = new NavTrace(this, "makeLayout");

		getContentPane().setLayout(new BorderLayout(0,0));
		// Panel tree: the instruction label sits above a grid pairing the two labels (West) with
		// the two fields (Center), and the OK/Cancel row sits at the bottom right.
		getContentPane().add("Center", makeAllPanels(getPanel()));

		if (userInfo.userid != null)	tfUserid.setText(userInfo.userid);
		if (userInfo.password != null)	tfPassword.setText(userInfo.password);

		tfUserid.setEditable(true);
		tfPassword.setEditable(true);

		okButton.addActionListener(this);
		cancelButton.addActionListener(this);
		
		ct.x();
	}

	private Container makeAllPanels(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeAllPanels");
		
		p.setLayout(new BorderLayout(0,5));
		((JPanel)p).setBorder(new EmptyBorder(6, 6, 6, 6));
		p.add("North", makeNorthPanel(getPanel()));
		p.add("South", makeButtonPanel(getPanel()));
		
		ct.x();
		
		return p;
	}

	private Container makeNorthPanel(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeNorthPanel");
		
		p.setLayout(new BorderLayout(0,0));
		((JPanel)p).setBorder(new EmptyBorder(0,0,0,5));
		p.add("North", makeNNPanel(getPanel()));
		p.add("South", makeNSPanel(getPanel()));
		
		ct.x();

		return p;
	}

	private Container makeNNPanel(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeNNPanel");
		
		p.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 5));
		p.add(instructions);
		
		ct.x();

		return p;
	}

	private Container makeNSPanel(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeNSPanel");
		
		p.setLayout(new BorderLayout(6,4));
		p.add("West", makeNSWPanel(getPanel()));
		p.add("Center", makeNSCPanel(getPanel()));

		ct.x();

		return p;
	}

	private Container makeNSWPanel(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeNSWPanel");

		p.setLayout(new GridLayout(2, 1, 0, 6));
		p.add(userLabel);
		p.add(passwordLabel);

		ct.x();

		return p;
	}

	private Container makeNSCPanel(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeNSCPanel");

		p.setLayout(new GridLayout(2, 1, 0, 6));
		p.add(tfUserid);
		p.add(tfPassword);
		tfPassword.setEchoChar(echo);

		ct.x();

		return p;
	}

	private Container makeButtonPanel(Container p)
	{
		CommonTrace ct = new NavTrace(this, "makeButtonPanel");
		
		p.setLayout(new BorderLayout(0,0));

		Container p1, p2;
		p1 = getPanel();
		// The one-row grid gives OK and Cancel equal widths, and the right-aligned flow panel
		// around it keeps the pair at its preferred size.
		p1.setLayout(new GridLayout(1, 2, 6, 0));
		p1.add(okButton);
		p1.add(cancelButton);

		p2 = getPanel();
		p2.setLayout(new FlowLayout(FlowLayout.RIGHT, 4, 6));
		p2.add(p1);

		p.add("East", p2);

		ct.x();
		
		return p;
	}

	public void actionPerformed(ActionEvent event)
	{
		CommonTrace ct = new NavTrace(this, "actionPerformed");

		// Only OK and Cancel are handled here; events from any other source go to the inherited
		// actionPerformed.
		if (event.getSource() == okButton)
		{
			pressOK();
		}
		else if (event.getSource() == cancelButton)
		{
			pressCancel();
		}
		else super.actionPerformed(event);
			
		ct.x(event.getSource().toString());
	}

	/**
	 * Like setGUI but leaves the title and visibility alone. It tests only for an exactly empty
	 * id, so an id made of spaces sends focus to the password field.
	 */
	public void setUI(UserInfo ui)	

	{
		userInfo = ui;		
		tfUserid.setText((userInfo.userid == null) ? "" : userInfo.userid);
		tfPassword.setText((userInfo.password == null) ? "" : userInfo.password);
		if (tfUserid.getText().equals("")) tfUserid.requestFocus();
		else tfPassword.requestFocus();
	}


	public void windowClosing(WindowEvent event)
	{
		CommonTrace ct = new NavTrace(this, "windowClosing");
		// The inherited close handling runs first, then the close is reported exactly like Cancel.
		super.windowClosing(event);		
		pressCancel();
		ct.x();
	}

	public void pressCancel()
	{
		// Does not read the fields, so text typed before cancelling is not passed back.
		caller.processResult(this, userInfo);
		setVisible(false);
	}

	private void pressOK()
	{
		userInfo.userid = tfUserid.getText();
		userInfo.password = new String(tfPassword.getPassword());
		caller.processResult(this, userInfo);
		setVisible(false);
	}

	public void shutdown() { userInfo = null; caller = null; } 

	public void finalize()
	{
		tfUserid = null;
		tfPassword = null;
		passwordLabel = null;
		userLabel = null;
		instructions = null;
		// Clears the component references, then runs the inherited finalizer, ignoring any
		// Throwable it throws.
		try { super.finalize(); } catch (Throwable Solong) {};
	}
}
