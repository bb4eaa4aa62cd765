/*
 * Dialog for choosing a new source server for a replication source. The server field cannot be
 * typed into; its dotted button opens a ServerTargetSelectionDialog, whose chosen Database comes
 * back through processResult and fills the field. OK is enabled only while the field holds
 * non-blank text. Pressing OK opens a PromoteEdtRun dialog owned by this one and then closes this
 * dialog.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import calbefen.Database;

import common.DottedTextField;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import navigator.NavObject;
import navigator.NavStringPool;
import navigator.NavTrace;

import evvelio.sac.ServerTargetSelectionDialog;

public class PromoteReplSourceDialog extends CommonDialog
	implements ResultProcessor
{
	private SizingMultiLineLabel					instructionMLLabel;
	private JLabel									replSourceFullNameLabel;
	private JLabel									newSourceServerLabel;
	private DottedTextField						newSourceServerTF;

	private JButton									okPB;
	private JButton									cancelPB;
	private JButton									helpPB;

	private ReplicationSource					replSource;
	private String									newSourceServer;

public PromoteReplSourceDialog(NavObject anchor)
{
	// The title joins a pooled string with the source's name; the anchor must be a
	// ReplicationSource or the cast throws.
	super(
		null, 
		ReplStringPool.get(151) + " - " + ((ReplicationSource)anchor).getName(), 
		false, "", "", null, 0L);

	CommonTrace trace = new NavTrace(this, "PromoteReplSourceDialog()");

	replSource = (ReplicationSource)anchor;
	JPanel panel  =  getPanel();
	makeMainPanel(panel);
	pack();
	okPB.addActionListener(this);
	cancelPB.addActionListener(this);
	helpPB.addActionListener(this);
	// Registers both the field's button listener and its own action listener, because the
	// selection dialog is opened from the button event.
	newSourceServerTF.addButtonActionListener(this);
	newSourceServerTF.addActionListener(this);
	addWindowListener(this);
	// Runs before the dialog is shown, so OK starts disabled while the field is empty.
	updateOKButtonStatus();
	setClient(panel);
	trace.x();
}

private JPanel makeMainPanel(JPanel panel)                                                                                     {
	CommonTrace trace = new NavTrace(this, "makeMainPanel()");

	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(8, 8, 8, 8));


	panel.add("North", makeNorthPanel(getPanel()));
	panel.add("Center", makeCenterPanel(getPanel()));
	panel.add("South", makeSouthPanel(getPanel()));

	trace.x();
	return panel;
} 

private JPanel makeNorthPanel(JPanel panel)
{
	CommonTrace trace = new NavTrace(this, "makeNorthPanel()");

	panel.setLayout(new BorderLayout(0, 10));

	replSourceFullNameLabel = new JLabel(replSource.getFullName());

	instructionMLLabel = new SizingMultiLineLabel(ReplStringPool.get(152), 400);

	panel.add("Center", replSourceFullNameLabel);
	panel.add("South", instructionMLLabel);

	trace.x();
	return panel;
} 

private JPanel makeCenterPanel(JPanel panel)
{
	CommonTrace trace = new NavTrace(this, "makeCenterPanel()");

	Container fieldPanel;
	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(20, 0, 10, 0));

	fieldPanel = getPanel();
	fieldPanel.setLayout(new BorderLayout(10, 0));
	newSourceServerLabel    = new JLabel(ReplStringPool.get(153));
	newSourceServerTF       = new DottedTextField(24);
	// Read-only, so the server can only be set through the selection dialog.
	newSourceServerTF.setEditable(false);	

	fieldPanel.add("West", newSourceServerLabel);
	fieldPanel.add("Center", newSourceServerTF);

	panel.add("North", fieldPanel);

	trace.x();
	return panel;
} 

private JPanel makeSouthPanel(JPanel panel) 
{
	CommonTrace trace = new NavTrace(this, "makeSouthPanel()");

	JPanel buttonPanel;
	panel.setLayout(new BorderLayout());

	okPB     = new JButton(NavStringPool.get(366));
	cancelPB = new JButton(NavStringPool.get(69));
	helpPB   = new JButton(NavStringPool.get(66));
	buttonPanel = getPanel();
	buttonPanel.setLayout(new GridLayout(1, 3, 8, 0));
	buttonPanel.add(okPB);
	buttonPanel.add(cancelPB);
	buttonPanel.add(helpPB);
	panel.add("East", buttonPanel);

	trace.x();
	return panel;
} 

public void actionPerformed(ActionEvent e)
{
	CommonTrace trace = new NavTrace(this, "actionPerformed()");
	// The dotted button reports the action command "DottedButton"; the selection dialog receives
	// this dialog both as its parent and as the processor of its result.
	if (e.getSource() == newSourceServerTF && e.getActionCommand() == "DottedButton") {
		new ServerTargetSelectionDialog(this, this, 1);
	}
	else if (e.getSource() == okPB)
	{
		// The run dialog is created first, with this dialog as its window parent and result
		// processor; only after that is this dialog hidden and disposed.
		buttonOKAction();
		shutdown();
	}
	else if (e.getSource() == cancelPB)
	{ 
		shutdown();
	}
	else if (e.getSource() == helpPB)
	{ 
		showHelp();
	}
	super.actionPerformed(e);
	trace.x(e.getSource().toString());
}

private void shutdown() {
	setVisible(false);
	dispose();
} 

public void windowClosing(WindowEvent e)	{
	CommonTrace trace = new NavTrace(this, "windowClosing()");

	super.windowClosing(e);
	shutdown();
	trace.x();
} 

public synchronized void processResult(Object src, Object arg)
{
	CommonTrace trace = new NavTrace(this, "processResult()");		
	if (src instanceof ServerTargetSelectionDialog)
	{
		ServerTargetSelectionDialog dialog = (ServerTargetSelectionDialog)src;
		// The result is taken to be a Database, and its full name becomes the field text; the OK
		// state is then checked again.
		newSourceServerTF.setText(((Database)arg).getFullName());
		updateOKButtonStatus();
	}
} // method processResult

private void updateOKButtonStatus()
{
	// Trimming keeps OK disabled for blank input: "  " trims to length 0, while "SRV" gives length
	// 3 and enables it.
	if (newSourceServerTF.getText().trim().length() > 0)
	{
		okPB.setEnabled(true);
	}
	else
	{
		okPB.setEnabled(false);
	}
}

private void buttonOKAction() {
	new PromoteEdtRun(this, this);
}

}
