package sched;

import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.common.ConnectListener;
import com.ibm.sqlassist.common.SQLAssistGUIObject;
import com.ibm.sqlassist.common.SQLAssistOptionsObject;

import common.Context;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 This class is a DB2 Database controller bean that supports
 launching SQLAssist, collecting results, and posting those
 back to DB2Database. There are two constructors defined. The first
 constructor limits SQLAssist to SELECT statement, while the second
 constructor allows SQLAssist to deliver complete query capabilities.
*/

public class SQLAssistLaunchPanel extends JPanel implements ActionListener { 


/** Parameter Instance pointer to the parent frame responsible for constructing
*/
private JFrame      parentFrame;
/** Resource instance pointer
*/
private SQLAssistPanel      resource;
/** Each widget is an attribute of the object so that it
 can be enabled/disabled as a group at the bean level
*/
private JButton sqlAssistLaunch;
/** Reference pointer to the DB2 parent caller. It will be used
 for callbacks.
*/
private DatabaseBeansInterface supportBean;
/** Vector is used for keeping a list of sqlassist listeners
 in case we have to cleanup memory */
private Vector conListenerVec = new Vector();

/** Define set of options we can pass to SQLAssist
 */
private int options;
/**
 * Any value other than SELECT_ONLY leaves DELETE, INSERT and UPDATE enabled.
 */
private static final int SELECT_ONLY   = 1;
private static final int ALL_OPTIONS  = 2;

// Private Constructor -----------------------------------------------------
/**
 Create an instance of SQLAssistLaunchPanel.
@param frame JFrame the parent frame
@param dbi DatabaseBeansInterface the bean used for callbacks
@param options int whether SQLAssist is limited to SELECT statements
       or allows all statements
*/
private SQLAssistLaunchPanel(JFrame frame,DatabaseBeansInterface dbi, int options) {
    
    super();
	this.parentFrame = frame;
	this.supportBean = dbi;
	this.options = options;

	setLayout(new BorderLayout());
	sqlAssistLaunch = new JButton(NavStringPool.get(1337));
	// Not default-capable, so the launch button never becomes the window's default button.
	sqlAssistLaunch.setDefaultCapable(false);
    sqlAssistLaunch.setMnemonic(NavStringPool.getMnemonicCode(1337));
    add(sqlAssistLaunch, "Center");
	sqlAssistLaunch.addActionListener(this);	

}
// Public Constructor -----------------------------------------------------
/**
 This constructor creates an instance of SQLAssistLaunchPanel
 supporting SELECT statement interactions with SQLAssist.
@param frame JFrame the parent frame
@param dbi DatabaseBeansInterface the bean used for callbacks
*/
public SQLAssistLaunchPanel(JFrame frame, DatabaseBeansInterface dbi) {
	this(frame, dbi, SQLAssistLaunchPanel.SELECT_ONLY);
}
// Public Constructor -----------------------------------------------------
/**
 This constructor creates an instance of SQLAssistLaunchPanel
 supporting all kinds of interactions (INSERT, SELECT, UPDATE, DELETE) 
 with SQLAssist.
@param frame JFrame the parent frame
@param dbi DatabaseBeansInterface the bean used for callbacks
@param dummy boolean only selects this constructor
*/
public SQLAssistLaunchPanel(JFrame frame, DatabaseBeansInterface dbi, boolean dummy) {
	// The value of dummy is ignored; only the signature picks this constructor.
	this(frame, dbi, SQLAssistLaunchPanel.ALL_OPTIONS);
}
// Public Methods -----------------------------------------------------------

public JFrame getParentFrame() {
    return parentFrame;
}
/** Returns a fully constructed instance of SQLAssistPanel class (resource)
@return SQLAssistPanel
*/
public SQLAssistPanel getResource() {
	return resource;
}
/** Passes the statement built by SQLAssist back to the support bean.
 This statement could be any arbitrary statement.
@param queryTxt String
*/
public void setSQL(String queryTxt) {
    // Listeners must be removed while resource is still set, because removeConnectListener reads
    // it.
    removeAllConListeners();
	// we are creating a new one anyway
	resource = null;
	supportBean.processResult(this, queryTxt);
}
/** 
 SQLAssist Launch button press
@param ja ActionEvent
*/
public void actionPerformed(ActionEvent ja) {
	NavTrace trace = new NavTrace(this, "actionPerformed");
   	launchSQLAssist();
	trace.x();
}
/**
 * Launches SQLAssist and adds the support bean
 * as a connect listener with SQLAssist
 */
private void launchSQLAssist() {
    // Allocate sql Assist resource
	prepareResource();
	// prepareResource runs at once, but the modal dialog is created later on the event queue, so
	// addConnectListener below runs before the dialog blocks.
	SwingUtilities.invokeLater(
     new Runnable() {
        public void run() {
           new SQLAssistDialog(SQLAssistLaunchPanel.this, "SQLAssist", true);
       }
    });  	
	// Registers nothing if the panel has no gui or logon panel yet.
	addConnectListener(supportBean);
}

/** prepareResource method must be called prior to launching an instance 
of SQLAssist. It will set values within SQLAssistPanel (resource))
*/
private void prepareResource() {
	// A new panel is built on every launch; any earlier one is dropped.
	resource = new SQLAssistPanel();
	if(com.ibm.db2.tools.common.CCEnvironment.isApplet()){
         resource.setApplet( com.ibm.db2.tools.common.CCEnvironment.getApplet());
	}

	try {
		SQLAssistOptionsObject options = resource.getOptions();

		// For SELECT only, disable DELETE, INSERT and UPDATE
		if (this.options == SQLAssistLaunchPanel.SELECT_ONLY) {
			options.setEnableDelete(false);
			options.setEnableInsert(false);
			options.setEnableUpdate(false);
		} 

		// An open connection plus an alias lets SQLAssist reuse the connection and hide the logon
		// tab; otherwise it gets credentials and a server URL.
		Connection conn = supportBean.getConnection(new Context());
		String dbAlias = supportBean.getDBAlias();
		
		if ((conn != null) && (dbAlias != null)){
			options.setSchemaQualifiedNames(true);  
			options.setSupportSchema(true);		
			resource.getQuery().setDatabase(conn,dbAlias);
			resource.getQuery().getDatabase().retrieveAllSchemas();
			// Already connected, so turn off the logon tab.
			options.setDisplayLogonTab(false);
		} else {
			resource.getQuery().setLogin(supportBean.getUserID());
			resource.getQuery().setPassword(supportBean.getPassword());
			defineServerDriver(dbAlias);
		}
		// Logon is forced only for a non-blank alias with both user id and password present,
		// whichever branch ran above.
		if ( (dbAlias != null) && !dbAlias.trim().equals("") &&
			 (supportBean.getUserID() != null) &&
			 (supportBean.getPassword() != null)) {
			options.setForceLogon(true);
		}

		// Finally we want to prevent gui variable to be null
		resource.setGui(new SQLAssistGUIObject(resource));
		
		// Now that we allocated a gui object we can flag logonID to
		// be true (enable/disable schema)
		resource.getNotebook().getLogon().setSupportSchema(true);

		options.setSupportRefreshTableList(true);

		// make sure that "SQLAssistPanel" will not terminate the vm. 
		resource.setSystemExit(false);
	
	} catch (Exception e) {
		// The error is reported on the event queue as DBA2192, and launchSQLAssist still opens the
		// dialog afterwards.
		SwingUtilities.invokeLater(
		 new Runnable() {
			public void run() {
               supportBean.displayErrMsg("DBA2192", e);
           }
        }); 
	}
	return;
}
/** 
 Resolves JDBC driver to be used for establishing a connection
 within SQLAssist, depending on whether the CC server is local or remote.
*/
private void defineServerDriver(String dbAlias) {
	final String methodName = "defineServerDriver";
	String serverAlias = null;

	if (com.ibm.db2.tools.common.CCEnvironment.isCCServerLocal()) {
		serverAlias = (new StringBuffer("jdbc:db2:")).append(dbAlias).toString();
		resource.getQuery().setDriver("COM.ibm.db2.jdbc.app.DB2Driver");		
	} else {
		serverAlias = (new StringBuffer("jdbc:db2://")).append(com.ibm.db2.tools.common.CCEnvironment.getHostname()).append(":")
					   .append(com.ibm.db2.tools.common.CCEnvironment.getPortNumber()).append("/").append(dbAlias).toString();
		resource.getQuery().setDriver("COM.ibm.db2.jdbc.net.DB2Driver");		
	}
	resource.getQuery().setServer(serverAlias);
}

// ----------------------------------------------------------------------------
/** This method allows you to set a ConnectListener with SQLAssist. The listener
will be saved in a vector of listener objects for housekeeping and subsequent
garbage collection.
@param cl ConnectListener
*/
public void addConnectListener(ConnectListener cl) {
	// A listener is recorded only if it was registered, so the vector lists only what can be
	// removed.
	if (resource.getGui() != null) {
		if (resource.getGui().getSqlAssistLogonPanel() != null) {
			resource.getGui().getSqlAssistLogonPanel().addConnectListener(cl);  
			conListenerVec.addElement(cl);
		}
	}
}
// ----------------------------------------------------------------------------
/** This method allows you to remove a ConnectListener with SQLAssist.
@param cl ConnectListener
*/
public void removeConnectListener(ConnectListener cl) {
	// Requires resource and its gui to be non-null.
	if (resource.getGui().getSqlAssistLogonPanel() != null) {
		resource.getGui().getSqlAssistLogonPanel().removeConnectListener(cl);  
		conListenerVec.removeElement(cl);
	}
}

// ----------------------------------------------------------------------------
/**
 Removes all connect listeners registered with SQLAssist
*/
private void removeAllConListeners() {
	// walk backwards, since removeConnectListener shrinks the vector
	for (int i = conListenerVec.size() - 1; i >= 0; i--) {
		removeConnectListener((ConnectListener)conListenerVec.elementAt(i));
	}
	// After you are done empty the vector
	conListenerVec.removeAllElements();
}

// ----------------------------------------------------------------------------
public void shutdown() {
	// Listeners are removed before resource is cleared, because removal reads resource.
	removeAllConListeners();
	resource = null;
	parentFrame = null;
	supportBean = null;
}
}
