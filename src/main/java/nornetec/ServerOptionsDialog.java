/*
 * Modal dialog that collects one option name and value and appends each accepted pair as a new
 * ServerOptRow to the Vector passed in by the caller, which is the only place its results go.
 * Every edit in either field triggers a document callback that runs enableOK, so OK and Apply are
 * usable only while both fields hold non-blank text. OK appends the row and closes the dialog.
 * Apply appends the row, shows a status message and keeps the dialog open so more options can be
 * added. Cancel closes without appending anything.
 */
package nornetec;

import com.ibm.db2.tools.common.AssistField;
import com.ibm.db2.tools.common.CommonDialog;

import common.CMDef;
import common.HotKeyFrame;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import navigator.NavTrace;

class ServerOptionsDialog extends CommonDialog implements ActionListener, DocumentListener
{
	private AssistField optName;
	private AssistField optValue;
	private JButton okButton;
	private JButton applyButton;
	private CommonDialog thisDialog;
	private boolean bDoingApply = false;
	private Vector rowV;

	private HotKeyFrame parentFrame;
	private ServerOptCreDialog parentDialog;
	private boolean isCreateServer = false;
	
	public static final boolean printDBG = false;

	public ServerOptionsDialog(HotKeyFrame parentFrame, ServerOptCreDialog parentDialog, Vector rowV)
	{
		// buttons: OK, CANCEL, HELP, RESET, APPLY
		super(parentFrame	, DJStringPool.get(104), true, 206L);		
		thisDialog = this;
		setHelp("sbdjsrv2", "");
		this.rowV = rowV;
		this.parentFrame = parentFrame ;
		if (parentDialog != null) {
			// A non-null parent dialog is the only thing that sets isCreateServer.
			this.parentDialog = parentDialog;
			isCreateServer = true;
		}			
				
		createPanel();
	}

	private void createPanel() 
	{
		// common buttons --------------
		okButton = getButton(2L);
		// Both fields start empty, so OK and Apply start disabled until enableOK finds text in
		// both.
		okButton.setEnabled(false);
		applyButton = getButton(128L);
		applyButton.setEnabled(false);

		// panels ------------------------------

		JLabel label = new JLabel(DJStringPool.get(108));
		JLabel label2 = new JLabel(DJStringPool.get(109));

		optName  = new AssistField("", 16);
		// Listening on each field's document means typing, deleting and pasting all reach
		// enableOK.
		optName.getDocument().addDocumentListener(this);
		optValue = new AssistField("", 16);
		optValue.getDocument().addDocumentListener(this);

		JPanel panel = new JPanel(new BorderLayout(10, 3));
		JPanel panel2 = null;
		JPanel panel3 = null;
		// The same two-row grid is used for the label column and the field column, so each label
		// lines up with its field; the vertical gap applies to both.
		GridLayout layout = new GridLayout(2, 1);

		panel.setBorder(CMDef.emptyBorder5);

		layout.setVgap(10);
		panel2 = new JPanel(layout);
		panel3 = new JPanel(layout);

		panel2.add(label);
		panel3.add(optName);

		panel2.add(label2);
		panel3.add(optValue);

		panel.add(panel2, "West");
		panel.add(panel3, "Center");
		// An empty East panel pads the right edge of the layout.
		panel.add(new JPanel(), "East");

		this.setClient(panel);

		addStatusLine();

		// add listeners to buttons
		getButton(2L).addActionListener(this);
		getButton(4L).addActionListener(this);
		getButton(128L).addActionListener(this);
		getButton(64L).addActionListener(this);
		getButton(8L).addActionListener(this);

		pack();

		optName.requestFocus();
	}

	public void enableOK()
    {
		// Both checks are needed per field: a field holding "  " has document length 2 but trimmed
		// length 0, so the buttons stay disabled.
		if (     (optName.getDocument().getLength() > 0 && optName.getText().trim().length() > 0) &&
			     (optValue.getDocument().getLength() > 0  && optValue.getText().trim().length() > 0) ) {
			applyButton.setEnabled(true);
			okButton.setEnabled(true);
		}
		else {
			applyButton.setEnabled(false);
			okButton.setEnabled(false);
		}
	}

	public void changedUpdate(DocumentEvent e)
	{
		enableOK();
	}

	public void insertUpdate(DocumentEvent e)
	{
		enableOK();
	}

	public void removeUpdate(DocumentEvent e)
	{
		enableOK();
	}

	public void actionPerformed(ActionEvent ev)
	{
		NavTrace trc = new NavTrace(this, "actionPerformed");

		// The flag records which button fired so the shared add path below can choose between
		// closing and staying open.
		if (ev.getSource().equals(applyButton))
			bDoingApply = true;
		else
			bDoingApply = false;

		if (ev.getSource().equals(okButton) || ev.getSource().equals(applyButton))
		{
			// create add values to table
			String[] value1 = {new String(optValue.getText().trim())};
			// The value is trimmed and wrapped in a one-element array for the combo cell, and the
			// name is trimmed too. Nothing checks rowV for an existing name, so pressing Apply
			// twice without editing appends two identical rows.
			ServerOptRow row = new ServerOptRow(new Boolean(true), optName.getText().trim(), new ServerComboBoxTableCell(value1, 0, 0, null), 5, null);

			rowV.addElement(row);

			if (bDoingApply)
				showStatusInfo(DJStringPool.get(110));
			else
				dispose();
		}
		else if (ev.getSource().equals(getButton(4L)))
		{
			dispose();
		} //cancel
		else if (ev.getSource().equals(this.getButton(8L)))
		{
			showHelp();
		} // help
		else
		  super.actionPerformed(ev);

	}

}
