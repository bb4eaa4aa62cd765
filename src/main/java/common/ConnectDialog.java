/*
 * Asks for a user ID and password for a database alias and tests them through the connection pool
 * manager. The OK button is enabled only while both fields are non-empty, and the check runs again
 * on every text insertion or removal. A failed test shows the error and leaves the dialog open for
 * another try. Success or Cancel records the outcome in processed, wakes any threads waiting on
 * the retry monitor and disposes the dialog, so a waiting thread can then read getProcessed.
 */
package common;

import com.ibm.db2.tools.common.CmStringPool;
import com.ibm.db2.tools.common.CmStringPoolValues;
import com.ibm.db2.tools.common.CommonDialog;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ConnectDialog extends CommonDialog implements ActionListener,
                                                           DocumentListener,
                                                           CmStringPoolValues
{

	private CommonConnectionPoolManager mgr;
	private JTextField userId;
	private JPasswordField password;
	private Object retryMonitor;
	private String alias;
	private boolean processed = false;

	/**
	 * Constructor for ConnectDialog.
	 */
	public ConnectDialog(JFrame onTop, String aliasName, CommonConnectionPoolManager manager)
	{
		this(onTop, aliasName, manager, null);
	}

	/**
	 * Constructor for ConnectDialog.
	 */
	public ConnectDialog(JFrame onTop, String aliasName, CommonConnectionPoolManager manager, Object aRetryMonitor)
	{
		// The title is the string pool's connect text followed directly by the alias.
		super(onTop,
			  (new StringBuffer(String.valueOf(CmStringPool.get(15)))).append(aliasName).toString(),
			  false,
			  14L);
		mgr = manager;
		retryMonitor = aRetryMonitor;
		JPanel p1 = new JPanel();

		alias = aliasName;

		JPanel panel1 = new JPanel();
		panel1.setLayout(new GridLayout(2, 1));
		panel1.add(new JLabel(CmStringPool.get(16)));
		panel1.add(new JLabel(CmStringPool.get(17)));


		JPanel panel2 = new JPanel();
		panel2.setLayout(new GridLayout(2, 1));

		JPanel p  = CMDef.createHorizontalPanel();
		p.setAlignmentX(0F);
		p.setBorder(new EmptyBorder(3,10,0,5));

		userId  = new JTextField("", 8);
		p.add(userId);
		userId.getDocument().addDocumentListener(this);
		panel2.add(p);

		p  = CMDef.createHorizontalPanel();
		p.setAlignmentX(0F);
		p.setBorder(new EmptyBorder(3,10,0,5));

		password = new JPasswordField();
		p.add(password);
		password.getDocument().addDocumentListener(this);
		panel2.add(p);

		JPanel p3 = new JPanel();
		p3.setLayout(new BorderLayout());

		p1 = CMDef.addBorderPanes(null, panel1, panel2, null,null);

		JPanel client = CMDef.addBorderPanes(p1, null, null, null, null);
		setClient(client);
		setDefaultButton(2L);
		addButtonsActionListener(this);
		// Both fields start empty, so OK starts disabled.
		getButton("OK").setEnabled(!missingInfo());

		pack();
		// Now focus is on User ID
		userId.requestFocus();
	}

	public void actionPerformed(ActionEvent event)
	{
		if (event.getActionCommand().equals("OK"))
		{
			String userIdText = userId.getText();
			String passwordText = password.getText();
			UserInfo userinfo = new UserInfo();
			userinfo.userid = userId.getText();
			userinfo.password = password.getText();
			// The credentials are tested before the dialog closes; the dialog keeps no connection
			// itself.
			CommonContext newContext = mgr.testConnection(userinfo);
			if (newContext.hasError())
			{
				ErrorHandler.handleError(this, newContext);
				// Returning here keeps the dialog open and processed unchanged, so the user can
				// correct the entries and press OK again.
				return;
			} else
			{
				processed = true;
				continueRetryThread();
				dispose();
				return;
			}
		} else
			if (event.getActionCommand().equals("Cancel"))
			{
				processed = false;
				continueRetryThread();
				dispose();
			}
	}

	/**
	 * Does nothing when the dialog was created without a retry monitor.
	 */
	private void continueRetryThread()
	{
		if (retryMonitor != null)
            synchronized(retryMonitor) {
                retryMonitor.notifyAll();
			}

		return;
	}

	/**
	 * Attribute changes do not alter the text, so the OK state does not need to be rechecked.
	 */
	public void changedUpdate(DocumentEvent e)
	{

	}

	public void insertUpdate(DocumentEvent event)
	{
		getButton("OK").setEnabled(!missingInfo());
	}

	public void removeUpdate(DocumentEvent e)
	{
		getButton("OK").setEnabled(!missingInfo());
	}

	public boolean missingInfo()
	{
		// Input counts as missing if either field is empty, for example a user ID with a blank
		// password.
		if (userId.getText().length() == 0 || password.getText().length() == 0)
			return true;
		else
			return false;
	}

	public boolean getProcessed()
	{
		return processed;
	}
}
