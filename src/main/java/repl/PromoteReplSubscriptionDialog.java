/*
 * Shows a replication subscription set for promotion. Each row pairs a caption, the set's current
 * value and an input for the new value, for the set name, source server, apply qualifier, target
 * server and control server. The constructor stores the subscription, builds the north, center and
 * south panels, packs, and prefills the inputs in init; only after that does it register
 * listeners. actionPerformed routes events: each server field's dotted button records its role in
 * selectedServer and opens a ServerTargetSelectionDialog with this dialog, which takes results in
 * processResult as a ResultProcessor. OK hands the dialog to PromoteEdtRun and closes it, Cancel
 * closes it, and Help shows help.
 */
package repl;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.ResultProcessor;

import common.DottedTextField;
import common.FixedTextField;
import common.SizingMultiLineLabel;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Label;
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

public class PromoteReplSubscriptionDialog extends CommonDialog implements ResultProcessor 
{
	/**
	 * Maximum lengths passed to the inputs built in makeCenterPanel: 18 for the set name and apply
	 * qualifier, and 30 for each server field.
	 */
	private final int REPL_SUBSET_NAME_MAX_LENGHT  = 18;
	private final int APPLY_QUALIFIER_MAX_LENGTH = 18;
	private final int REPL_SERVER_NAME_MAX_LENGTH = 30;
	/**
	 * Codes stored in selectedServer to remember which server field's button opened the selection
	 * dialog, since all three open it with identical arguments.
	 */
	private final int SOURCE_SERVER = 1;
	private final int TARGET_SERVER = 2;
	private final int CONTROL_SERVER = 3;

    private SizingMultiLineLabel instructionMLLabel;
    private JLabel               replSubFullNameLabel;
    private JLabel               oldReplSubSetLabel;
    private JLabel               newReplSubSetLabel;
    private JLabel               nameLabel;
    private JLabel               sourceServerLabel;
    private JLabel               applyQualifierLabel;
    private JLabel               targetServerLabel;
    private JLabel               controlServerLabel;
    private JLabel               oldNameLabel;
    private JLabel               oldSourceServerLabel;
    private JLabel               oldApplyQualifierLabel;
    private JLabel               oldTargetServerLabel;
    private JLabel               oldControlServerLabel;
    private FixedTextField       newNameTF; 
    private DottedTextField      newSourceServerTF;
    private FixedTextField       newApplyQualifierTF;
    private DottedTextField      newTargetServerTF;
    private DottedTextField      newControlServerTF;
    private JButton              okPB;
    private JButton              cancelPB;
    private JButton              helpPB;
    /**
     * Plain server names set in init from getName, getTargetServer and getControlServer, kept
     * apart from the full names that the server fields display.
     */
    private String               newSourceServer;
    private String				 newTargetServer;
    private String				 newControlServer;
    private ReplicationSubscription replSubscription;
    /**
     * Holds SOURCE_SERVER, TARGET_SERVER or CONTROL_SERVER once a dotted button is pressed, and
     * stays 0 until then.
     */
    private int selectedServer;

/**
 * nob must be a ReplicationSubscription: it is cast inside the super call to build the title from
 * string 154, a dash and the set name, so any other NavObject fails there with ClassCastException.
 */
public PromoteReplSubscriptionDialog(NavObject nob) 
{
	//:Constructs a PromoteReplSubscriptionDialog window to allow user to rename or promote a replication subscription.
	super(null, new StringBuffer(String.valueOf(ReplStringPool.get(154))).append(" - ").append(((ReplicationSubscription)nob).getSetName()).toString(), false, "", "", null, 0L);
	NavTrace trace = new NavTrace(this, "PromoteReplSubscriptionDialog()");
	// Must be assigned before makeMainPanel, because the panel builders read the subscription's
	// names, database and control server.
	replSubscription = (ReplicationSubscription)nob ;
	JPanel panel = getPanel();
	makeMainPanel(panel);
	pack();
	// init must run after the panels exist, because it reads the old target and control labels and
	// writes into the new fields; any earlier and those fields would still be null.
	init();
	// Add listeners
	okPB.addActionListener(this);
	cancelPB.addActionListener(this);
	helpPB.addActionListener(this);
	newNameTF.addActionListener(this);
	// These register on the fields' dotted buttons, and actionPerformed tells those events apart
	// by the DottedButton action command.
	newSourceServerTF.addButtonActionListener(this);
	newTargetServerTF.addButtonActionListener(this);
	newControlServerTF.addButtonActionListener(this);
	// Pressing Enter in a text field also reaches actionPerformed, but no branch matches these
	// sources, so only the superclass handler sees it.
	newSourceServerTF.addActionListener(this);
	newApplyQualifierTF.addActionListener(this);
	newTargetServerTF.addActionListener(this);
	newControlServerTF.addActionListener(this);
	addWindowListener(this);
   	// set the panel as the dialog panel.
    setClient(panel);
    trace.x();
}
private JPanel makeMainPanel(JPanel panel) 
{
	NavTrace trace = new NavTrace(this, "makeMainPanel()");
	panel.setLayout(new BorderLayout());
	panel.setBorder(new EmptyBorder(8, 8, 8, 8));
	panel.add("North",makeNorthPanel(getPanel()));
	panel.add("Center",makeCenterPanel(getPanel()));
	panel.add("South",makeSouthPanel(getPanel()));
	trace.x();
	return panel;
}
/**
 * Places the subscription's full name above the instruction text (string 155), which
 * SizingMultiLineLabel wraps using 580 as its width argument, with 10 pixels between them.
 */
private  JPanel makeNorthPanel(JPanel panel)
{
	NavTrace trace = new NavTrace(this, "makeNorthPanel()");
	panel.setLayout(new BorderLayout(0, 10));

	replSubFullNameLabel = new JLabel(replSubscription.getFullName());
	instructionMLLabel = new SizingMultiLineLabel( ReplStringPool.get( 155 ), 580 );
	panel.add("Center",replSubFullNameLabel);
	panel.add("South",instructionMLLabel);
	trace.x();
	return panel;
}

/**
 * Lays out three six-row grids side by side: captions on the west, current values in the center
 * and inputs on the east. Row 0 of each grid is a header (a blank Label, then strings 157 and
 * 158), so the add order below must match across all three columns or values will sit beside the
 * wrong captions.
 */
private JPanel makeCenterPanel(JPanel panel) 
{
	NavTrace trace = new NavTrace(this, "makeCenterPanel()");
    panel.setLayout(new BorderLayout(15, 0));
    panel.setBorder(new EmptyBorder(20, 0, 10, 0));

	Container westPanel = getPanel();
	Container eastPanel = getPanel();
	Container centerPanel = getPanel();

	westPanel.setLayout(new GridLayout(6,1,0,5));
	centerPanel.setLayout(new GridLayout(6,1,0,5));
	eastPanel.setLayout(new GridLayout(6,1,0,5));

	nameLabel = new JLabel(NavStringPool.get(268));
	sourceServerLabel = new JLabel(ReplStringPool.get(156));
	applyQualifierLabel = new JLabel(ReplStringPool.get(4));
	targetServerLabel = new JLabel(ReplStringPool.get(85));
	controlServerLabel = new JLabel(ReplStringPool.get(150));
	westPanel.add(new Label());
	westPanel.add(nameLabel);
	westPanel.add(sourceServerLabel);
	westPanel.add(applyQualifierLabel);
	westPanel.add(targetServerLabel);
	westPanel.add(controlServerLabel);
	// Called before DPDatabase.getDBObject below, which turns the control server name into the
	// object whose full name is shown.
	DPDatabase.setDBList(replSubscription.getReplDB());
	oldReplSubSetLabel = new JLabel(ReplStringPool.get(157));
	oldNameLabel = new JLabel(replSubscription.getSetName());
	oldSourceServerLabel = new JLabel(replSubscription.getReplDB().getFullName());
	oldApplyQualifierLabel = new JLabel(replSubscription.getApplyQual());
	oldTargetServerLabel = new JLabel("XXXXXXXX");
	oldControlServerLabel = new JLabel(DPDatabase.getDBObject(replSubscription.getControlServer()).getFullName());
	centerPanel.add(oldReplSubSetLabel);
	centerPanel.add(oldNameLabel );
	centerPanel.add(oldSourceServerLabel);
	centerPanel.add(oldApplyQualifierLabel );
	centerPanel.add(oldTargetServerLabel);
	centerPanel.add(oldControlServerLabel);
	newReplSubSetLabel = new JLabel(ReplStringPool.get(158));
	newNameTF = new FixedTextField(24, REPL_SUBSET_NAME_MAX_LENGHT);
	newSourceServerTF = new DottedTextField(24, REPL_SERVER_NAME_MAX_LENGTH);	
	newApplyQualifierTF = new FixedTextField( 24, APPLY_QUALIFIER_MAX_LENGTH );
	newTargetServerTF= new DottedTextField(24, REPL_SERVER_NAME_MAX_LENGTH);
	newControlServerTF = new DottedTextField(24, REPL_SERVER_NAME_MAX_LENGTH);
	eastPanel.add(newReplSubSetLabel);
	eastPanel.add(newNameTF);
	eastPanel.add(newSourceServerTF);
	eastPanel.add(newApplyQualifierTF);
	eastPanel.add(newTargetServerTF);	
	eastPanel.add(newControlServerTF);	
	
	panel.add("West",westPanel);
	panel.add("Center",centerPanel);
	panel.add("East",eastPanel);
	trace.x();
	return panel;
}

private JPanel makeSouthPanel(JPanel panel) 
{
	NavTrace trace = new NavTrace(this, "makeSouthPanel()");
	panel.setLayout(new BorderLayout());
	okPB = new JButton(NavStringPool.get(366));
	cancelPB = new JButton(NavStringPool.get(69));
	helpPB = new JButton(NavStringPool.get(66));
	Container buttonPanel = getPanel();
	buttonPanel.setLayout(new GridLayout(1,3,8,0));
	buttonPanel.add(okPB);
	buttonPanel.add(cancelPB);
	buttonPanel.add(helpPB);
	panel.add("East",buttonPanel);
	trace.x();
	return panel;
}
/**
 * Prefills the source, apply qualifier, target and control inputs from the current values; the
 * name input stays empty for the user to fill.
 */
private void init() 
{
	// Initialize input fields
	NavTrace trace = new NavTrace(this, "init()");
	newSourceServerTF.setText(replSubscription.getReplDB().getFullName());
	newApplyQualifierTF.setText(replSubscription.getApplyQual());
	newTargetServerTF.setText(oldTargetServerLabel.getText());
	newControlServerTF.setText(oldControlServerLabel.getText());	
	newSourceServer = replSubscription.getReplDB().getName();
	newTargetServer = replSubscription.getTargetServer();
	newControlServer = replSubscription.getControlServer();	
	// initialize focus
	newNameTF.requestFocus();
	//disable manual entry of the server fields
	newSourceServerTF.setEditable(false);
	newTargetServerTF.setEditable(false);
	newControlServerTF.setEditable(false);
	trace.x();
}
/**
 * Whichever branch runs, the event always goes on to super.actionPerformed, even after OK or
 * Cancel has already disposed the dialog.
 */
public void actionPerformed( ActionEvent event )
{
	NavTrace trace = new NavTrace(this, "actionPerformed()");
	if (event.getSource() == newSourceServerTF && event.getActionCommand() == "DottedButton")
	{   //Launch the dialog to allow user to select a source server
		// selectedServer is set before the selection dialog opens, so a later result can be
		// matched to the field that asked for it.
		selectedServer = SOURCE_SERVER;
		new ServerTargetSelectionDialog(this, this, 1);	
	}
	else if (event.getSource() == newTargetServerTF && event.getActionCommand() == "DottedButton")
	{   //Launch the dialog to allow user to select a target server
		selectedServer = TARGET_SERVER;
		new ServerTargetSelectionDialog(this, this, 1);		
	}    
	else if (event.getSource() == newControlServerTF && event.getActionCommand() == "DottedButton")
	{   //Launch the dialog to allow user to select a control server
		selectedServer = CONTROL_SERVER;
		new ServerTargetSelectionDialog(this, this, 1);		
	}    	
	else if (event.getSource() == okPB)
	{	
		buttonOKAction();
		shutdown();
	}
	else if (event.getSource() == cancelPB)
	{ 
		shutdown();
	}
	else if (event.getSource() == helpPB)
	{   
		showHelp();
	}
	super.actionPerformed(event);
	trace.x(event.getSource().toString());
}
/**
 * Shared close path for OK, Cancel and the window's close box: it hides the dialog and then
 * releases its resources.
 */
private void shutdown() 
{	
	setVisible(false);	
	this.dispose();	
}
public void windowClosing(WindowEvent e) 
{	
	NavTrace trace = new NavTrace(this, "windowClosing()");
	super.windowClosing(e);
	shutdown(); 
	trace.x();
}
/**
 * Receives results for this dialog as a ResultProcessor; a ServerTargetSelectionDialog opened from
 * actionPerformed arrives as inputObject.
 */
public synchronized void processResult(Object inputObject, Object result)
{
	NavTrace trace = new NavTrace(this, "processResult()");
	if (inputObject instanceof ServerTargetSelectionDialog) 
	{	
		ServerTargetSelectionDialog dialog = (ServerTargetSelectionDialog)inputObject;
	}
}
private void updateOKButtonStatus()
{
	if (newNameTF.getText().trim().length() > 0 &&
		newSourceServerTF.getText().trim().length() > 0 &&
		newApplyQualifierTF.getText().trim().length() > 0 &&
		newTargetServerTF.getText().trim().length() > 0 &&
		newSourceServerTF.getText().trim().length() > 0)
		okPB.setEnabled(true);
	else
		okPB.setEnabled(false);
}
private void buttonOKAction()
{  
	new PromoteEdtRun(this,this);	
}
}
