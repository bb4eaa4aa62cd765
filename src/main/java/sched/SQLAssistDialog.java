package sched;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.sqlassist.SQLAssistPanel;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import navigator.NavTrace;

/** This class is used to instanciate an instance of an SQLAssist and DB2 Database Connection 
listener. It also handles user's actions within SQLAssist window and perfomes housekeeping 
once SQLAssist window has been dismissed. 
*/
public class SQLAssistDialog extends CommonDialog { 

/** This is the instance pointer to the bean which fired an SQLAssist window. The result
of the SQLAssist window is passed back to it.
*/
private SQLAssistLaunchPanel launchPanel;
/** Resource instance pointer
*/
private SQLAssistPanel      resource;

// Public Constructors -----------------------------------------------------
/** SQLAssistDialog constructor. Set up basic layout elements and buttons. Also sets the size
of the window and removes UAManager for the general window.
@param launchPanel SQLAssistLaunchPanel (mandatory). This is the SQLAssist controller bean.
@param title String (mandatory). Caption for the SQLAssist Dialog window.
@param modal boolen (mandatory)
*/
public SQLAssistDialog(SQLAssistLaunchPanel launchPanel, String title, boolean modal) {
	// The owner frame comes from the launch panel, which must already hold a prepared resource.
	super(launchPanel.getParentFrame(), title, modal, 0L);
    NavTrace trace = new NavTrace(this, "Constructor");

	this.launchPanel = launchPanel;
	resource = launchPanel.getResource();
	resource.getNotebook();

	// Size the dialog
	setSize(640, 560);

	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);

	setTitle(resource.getTitleText());		// The SQLAssist bean knows it's title
	getContentPane().setLayout(new BorderLayout());

	getContentPane().add("Center", resource);
	resource.build ();
	// Listeners go only on buttons that exist; shutDown removes them with the same checks.
	if (resource.getButtonbar().getCancelButton() != null) resource.getButtonbar().getCancelButton().addActionListener(this);
	if (resource.getButtonbar().getFinishButton() != null) resource.getButtonbar().getFinishButton().addActionListener(this);
	removeUAManagerListener();	

	// For a modal dialog show() blocks, so the constructor returns only after the dialog is
	// dismissed.
	show();
	trace.x();   
}
// Public Methods -----------------------------------------------------------
/** SQLAssistDialog handles values returned as a result of user's interaction with SQLAssist
window. If a user has completed creating a query (pressed FINISH button) then SQLAssist 
returns a query statement to SQLAsssistDialog. The latter will take the result and pass it 
onto the SQLAssistLaunch controller bean.
On the other hand if a user presses CANCEL button then SQLAssistDialog hides itself
@param event ActionEvent (mandatory)
*/
public void actionPerformed(ActionEvent event) {
    NavTrace trace = new NavTrace(this, "actionPerformed");
	
	if (event.getSource().equals(resource.getButtonbar().getCancelButton())){  
		// Take this dialog down. All the listeners will be removed.
		 shutDown();
	} else 

	if (event.getSource().equals(resource.getButtonbar().getFinishButton())) {
		// Formatting is turned on before buildSQL so the text handed back is formatted.
		resource.getNotebook().getSQL().setFormatSQL(true);
		String tmpStr = resource.getQuery().buildSQL();		
		// setSQL clears the launch panel's own resource; shutDown then releases this dialog's
		// references.
		launchPanel.setSQL(tmpStr);
		shutDown();
	}
	trace.x();
}
/** Returns a fully constructed instance of SQLAssistPanel class (resource)
@return SQLAssistPanel
*/
public SQLAssistPanel getResource() {
	return resource;
}
/**
Parameter resource reference pointer
@param resource SQLAssistPanel resource element to be stored within SQLAssistDialog
*/
public void setResource(SQLAssistPanel resource) {
	this.resource = resource;
}
/** The Enter key is forwarded to the base class for further handling (typically
explained as a Default button behavior); F1 shows the SQLAssist help.
@param jevent KeyEvent event
*/
public void keyPressed(KeyEvent jevent) {

	if (jevent.getKeyCode() == KeyEvent.VK_ENTER) {

		// Enter goes to the base class; any other key except F1 is ignored.
		processEnterKey(jevent);
	} else 
	if (jevent.getKeyCode() == KeyEvent.VK_F1) {
		resource.showHelp();
	}
}
public void windowClosing(WindowEvent event) {
 	shutDown();
}
/** This routine cleans up some of the data and connections previously created by SQLAssistDialog
*/
public void shutDown() {
	// Can run more than once (cancel, finish, window close, finalize); once resource is null,
	// repeat calls skip listener removal and reset.
	final String methodName = "shutDown"; 
    NavTrace trace = new NavTrace(this, methodName);

	// setVisible to false explicitly
	setVisible(false);

	if (resource != null) {
		if (resource.getButtonbar().getCancelButton() != null) resource.getButtonbar().getCancelButton().removeActionListener(this);
		if (resource.getButtonbar().getFinishButton() != null) resource.getButtonbar().getFinishButton().removeActionListener(this);
		resource.reset();
		resource = null;
	}
	// Wipe out the launchPanel instance pointer
	launchPanel = null;
	dispose();

	trace.x();
}
/** finalize is overridden here so that SQLAssistDialog instance resources can get
cleaned up in a timely manner.
*/
public synchronized void finalize() {
	// Any exception from the superclass finalize is swallowed.
	shutDown();
	try {
		super.finalize();
	}  catch (Throwable t) { 
	}
}
}
