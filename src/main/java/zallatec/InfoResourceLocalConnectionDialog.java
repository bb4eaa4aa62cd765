/*
 * Dialog that edits a pre-access and a post-access command, both prefilled from the caller. After
 * it closes, the caller reads the two texts and getCommandExecuted; OK is enabled whenever at
 * least one command is filled.
 */
package zallatec;

import com.ibm.db2.tools.common.CommonDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * InfoResourceLocalConnectionDialog: get information for Local Connection
 */
public class InfoResourceLocalConnectionDialog extends CommonDialog
		implements ActionListener, DVWStringPoolValues, DocumentListener
{
	/**
	 * Help panel id that setupPanel registers for this dialog.
	 */
	static final int		CONNECTION_LOCAL	= 1;

	private JPanel			localPanel;
	private JLabel			preAccCmdLabel	= new JLabel(DVWStringPool.get(954));
	private JLabel			postAccCmdLabel		= new JLabel(DVWStringPool.get(955));
	private JTextField		preAccCmdTField	= new JTextField(25);
	private JTextField		postAccCmdTField	= new JTextField(25);
	/**
	 * Stays Cancel unless a button is pressed, so the caller can tell whether OK was chosen.
	 */
	private String			commandExecuted = "Cancel";

	public InfoResourceLocalConnectionDialog(CommonDialog parent,String preAccCmd,String postAccCmd)
	{
		super(parent, "", true,	14L);

		setupPanel();

		setTitle(DVWStringPool.get(1639));

		preAccCmdTField.setText(preAccCmd);
		postAccCmdTField.setText(postAccCmd);

		// Setting empty text fires no document event, so the OK state is set here explicitly once
		// both fields are filled.
		getButton("OK").setEnabled(!missingInfo());

		addButtonsActionListener(this);

		setDefaultButton(2L);

		preAccCmdTField.requestFocus();

    	setClient(this.localPanel);

    	pack();
	}

	/**
	 * Listeners are attached here, before the constructor sets the texts, so those setText calls
	 * already update OK.
	 */
	private void setupPanel()
	{
		this.localPanel		= new JPanel();

		this.localPanel.setBorder(new EmptyBorder(8, 8, 8, 8));

		VariableGridLayout	ggl	= new VariableGridLayout(2, 2, 20, 10);

		this.localPanel.setLayout(ggl);
		ggl.setColumnExpandable(1);

		// one row per command: label, then text field
			this.localPanel.add(this.preAccCmdLabel);
			this.localPanel.add(this.preAccCmdTField);
			this.localPanel.add(this.postAccCmdLabel);
			this.localPanel.add(this.postAccCmdTField);

		setHelpPanelID(CONNECTION_LOCAL);

		preAccCmdTField.getDocument().addDocumentListener(this);
		postAccCmdTField.getDocument().addDocumentListener(this);
	}


	public String getPreAccCmd()
	{
		return	this.preAccCmdTField.getText();
	}


	public String getPostAccCmd()
	{
		return	this.postAccCmdTField.getText();
	}


	public void actionPerformed(ActionEvent e)
	{
		this.commandExecuted	= e.getActionCommand();

            if  (this.commandExecuted == "OK")
		{
			close();
		}
		else // other stuff, like Cancel
		{
			super.actionPerformed(e);
		}

	}

	public String getCommandExecuted()
	{
		return	this.commandExecuted;
	}

	/**
	 * True only when both fields are empty; e.g. a pre-access command alone is enough to enable
	 * OK.
	 */
	public boolean missingInfo()
	{
		if( this.preAccCmdTField.getText().equals("") &&
		    this.postAccCmdTField.getText().equals(""))
			return true;
		else
			return false;
	}



    // DocumentListener methods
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
}
