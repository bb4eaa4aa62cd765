/*
 * Dialog that collects host name, user ID and password for a remote connection, with the password
 * typed twice. OK is enabled only while all four fields are non-empty. On OK the two passwords
 * must match before the dialog closes; the caller then reads the values and getCommandExecuted.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import common.ErrorHandler;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * InfoResourceRemoteConnectionDialog: gets information for remote connection
 *
 */
public class InfoResourceRemoteConnectionDialog extends CommonDialog
		implements ActionListener, DVWStringPoolValues, DocumentListener
{
	static final int		CONNECTION_REMOTE	= 2;

	private JPanel			ftpPanel;
	private JLabel			hostNameLabel	= new JLabel(DVWStringPool.get(908));
	private JLabel			useridLabel		= new JLabel(DVWStringPool.get(909));
	private JLabel			passwordLabel		= new JLabel(DVWStringPool.get(910));
	private JLabel			vfyPasswordLabel	= new JLabel(DVWStringPool.get(911));
	private JTextField		hostNameTField	= new JTextField(25);
	private JTextField		useridTField		= new JTextField(25);
	private JPasswordField	passwordTField	= new JPasswordField(25);
	private JPasswordField	vfyPasswordTField	= new JPasswordField(25);
	/**
	 * Stays Cancel unless a button is pressed, so the caller can tell whether OK was chosen.
	 */
	private String			commandExecuted = "Cancel";

	public InfoResourceRemoteConnectionDialog(CommonDialog parent, String hostName, String userid, String password)
	{
		super(parent, "", true,	14L);

		setupPanel();

		setTitle(DVWStringPool.get(1639));

		hostNameTField.setText(hostName);
		useridTField.setText(userid);
		passwordTField.setText(password);
		// The verify field is prefilled with the same password, so unchanged values pass the match
		// check on OK.
		vfyPasswordTField.setText(password);

		// Set explicitly because empty initial values fire no document event.
		getButton("OK").setEnabled(!missingInfo());

		addButtonsActionListener(this);

		setDefaultButton(2L);

		hostNameTField.requestFocus();

    	setClient(this.ftpPanel);

    	pack();
	}

	private void setupPanel()
	{
		this.ftpPanel		= new JPanel();

		this.ftpPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		VariableGridLayout	ggl	= new VariableGridLayout(4, 2, 20, 10);

		this.ftpPanel.setLayout(ggl);
		ggl.setColumnExpandable(1);

		// one row per value: label, then field
			this.ftpPanel.add(this.hostNameLabel);
			this.ftpPanel.add(this.hostNameTField);
			this.ftpPanel.add(this.useridLabel);
			this.ftpPanel.add(this.useridTField);
			this.ftpPanel.add(this.passwordLabel);
			this.ftpPanel.add(this.passwordTField);
			this.ftpPanel.add(this.vfyPasswordLabel);
			this.ftpPanel.add(this.vfyPasswordTField);

		setHelpPanelID(CONNECTION_REMOTE);

		hostNameTField.getDocument().addDocumentListener(this);
		useridTField.getDocument().addDocumentListener(this);
		passwordTField.getDocument().addDocumentListener(this);
		// All four fields share this dialog as listener, so any edit rechecks missingInfo.
		vfyPasswordTField.getDocument().addDocumentListener(this);
	}


	public String getHostName()
	{
		return	this.hostNameTField.getText();
	}


	public String getUserid()
	{
		return	this.useridTField.getText();
	}


	/**
	 * Builds a new String from the field's char array on each call.
	 */
	public String getPassword()
	{
		return	new String(this.passwordTField.getPassword());
	}


	public void actionPerformed(ActionEvent e)
	{
		this.commandExecuted	= e.getActionCommand();

        if  (this.commandExecuted == "OK")
		{
			String		password		= new String(this.passwordTField.getPassword());
			String		vfyPassword		= new String(this.vfyPasswordTField.getPassword());

			// A mismatch shows a message and returns without closing, so the user can correct
			// either field.
			if(!password.equals(vfyPassword))
			{
				ErrorHandler.handleMsgs(this, DVWStringPool.get(962));
				return;
			}

			close();
		}
		else // other stuff, like Cancel
		{
			super.actionPerformed(e);
		}

	}


    public void changedUpdate(DocumentEvent evt)
    {
    }


    public void insertUpdate(DocumentEvent evt)
    {
        getButton("OK").setEnabled(!missingInfo());
    }


    public void removeUpdate(DocumentEvent evt)
    {
        getButton("OK").setEnabled(!missingInfo());
    }


	public String getCommandExecuted()
	{
		return	this.commandExecuted;
	}


	/**
	 * True if any of the four fields is empty; whether the passwords match is checked only on OK,
	 * not here.
	 */
	public boolean missingInfo()
	{
		boolean	missing	= false;
		String		password		= new String(this.passwordTField.getPassword());
		String		vfyPassword		= new String(this.vfyPasswordTField.getPassword());

		if(hostNameTField.getText().length() == 0
				|| useridTField.getText().length() == 0
				|| password.length() == 0
				|| vfyPassword.length() == 0)
			missing	= true;

		return	missing;
	}
}
