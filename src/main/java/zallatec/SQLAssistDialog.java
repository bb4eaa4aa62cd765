package zallatec;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.sqlassist.SQLAssistPanel;
import com.ibm.sqlassist.common.DatabaseObject;
import com.ibm.sqlassist.common.ExitEvent;
import com.ibm.sqlassist.common.ExitListener;
import com.ibm.sqlassist.common.NotebookComponent;
import com.ibm.sqlassist.common.SQLAssistPropertiesObject;
import com.ibm.sqlassist.common.SQLAssistQueryObject;

import java.awt.BorderLayout;
import java.awt.SystemColor;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;

/**
 * This is the dialog that contains the SQLAssistPanel.
 */
public class SQLAssistDialog extends CommonDialog implements ActionListener, WindowListener {

	private boolean debug = false;
	private SQLAssistPanel resource;
	private final transient java.util.Vector	eventList = new java.util.Vector();

    SQLEditPanel panel = null;

/**
 * Constructor for SQLAssistDialog.
 *
 * The parent panel is passed into the dialog so that the SQLAssist
 * properties can be read from it and the SQL text that was configured
 * in the dialog can be sent back to it.
 */
public SQLAssistDialog (CommonDialog parent, java.lang.String name, boolean modal, SQLEditPanel parentPanel, SQLAssistPanel rsrc) {

	super(parent,name,modal,0L);
	this.panel = parentPanel;
	this.resource = rsrc;

    NotebookComponent nc = this.resource.getNotebook();

	SQLAssistPropertiesObject props = this.resource.getProperties();

    if (resource.getApplet() == null) {
	    // Only without an applet are the properties filled from the parent panel. The key reads
	    // below depend on this.
	    parentPanel.getSQLAssistProperties(props);
    }
	// populate props from the import query.
	String url = (String) props.get("1");
	String user = (String) props.get("2");
	String pswd = (String) props.get("3");
	String cert = (String) props.get("4");
	String schema = (String) props.get("5");

	DatabaseObject database = new DatabaseObject(url, user, cert, pswd);
	try {
		// Schemas are retrieved only when one is given. "%" is passed as the second pattern.
		if(schema != null) {
			database.retrieveSchemas(schema, "%");
		}
	} catch(Exception ex) {
		ex.printStackTrace();
		database.close();
	}

	this.resource.getQuery().setDatabase(database);

    // Don't show logon
	nc.getLogon().setForceLogon(false);

    if (nc.getLogon() != null &&
        nc.getLogon().getDisplayWhen() == -1 &&
        nc.getLogon().getForceLogon() &&
        this.resource.getQuery().getDatabase() == null)
    {
        // user must input userid/pswd to continue
        this.dispose();
    }

    // if in debug mode, set all options to show by default.
    if (debug)
    {
        System.out.println("sa DEBUG MODE = TRUE");
        this.resource.getNotebook().getCondition().setDisplayVariableButton(true);
        this.resource.getNotebook().getCondition().setReferToAsVariable(false);
        this.resource.getNotebook().getTables().setDisplaySchemaTextField(true);
        this.resource.getNotebook().getSQL().setDisplayEditWarning(true);
        this.resource.getNotebook().getLogon().setForceLogon(true);
        this.resource.getNotebook().getSQL().setSupportEditSQL(true);

        this.resource.getProperties().list(System.out);
    }


	setSize(640, 560);
	setBackground(SystemColor.control);
	setForeground(SystemColor.controlText);
	getContentPane().setLayout(new BorderLayout() );
	getContentPane().add("Center", this.resource);

	// Buttons are fetched only after build(). Either may be absent, so listeners are added only
	// when they exist.
	this.resource.build();

	if (this.resource.getButtonbar().getCancelButton() != null) {
		this.resource.getButtonbar().getCancelButton().addActionListener(this);
	}
	if (this.resource.getButtonbar().getFinishButton() != null) {
		this.resource.getButtonbar().getFinishButton().addActionListener(this);
	}

	addWindowListener( this );
}
/**
 * This implementation of the Actionlistener interface handles
 * the Cancel and Finish buttons.
 *
 * @param event java.awt.event.ActionEvent
 */
public void actionPerformed(java.awt.event.ActionEvent event) {

	if ( event.getSource().equals(this.resource.getButtonbar().getCancelButton()) ) {

		// Cancel, Finish and window closing all go through dispose(), so exit listeners can veto
		// any of them.
		this.dispose();

	} else if ( event.getSource().equals(this.resource.getButtonbar().getFinishButton()) ) {

	    // format SQL
	    this.resource.getNotebook().getSQL().setFormatSQL(true);

		// get all the sections.
		SQLAssistQueryObject x = this.resource.getQuery();

		// The return value is not used. The call runs before the properties are handed to the
		// parent.
		this.resource.getProperties().getState();
		// The parent panel gets the properties, each clause separately, and the full SQL from
		// buildSQL().
		this.panel.setProperties(this.resource.getProperties(),
							     x.getSQLSelectClause(),
							     x.getSQLFromClause(),
							     x.getSQLWhereClause(),
								 x.getSQLGroupByHavingClause(),
								 x.getSQLOrderByClause(),
							     x.buildSQL());

			if (debug)
			{
				this.resource.getProperties().list(System.out);
     			com.ibm.sqlassist.common.Utilities.print("AvailableVariableNames", this.resource.getQuery().getAvailableVariableNames());
     			com.ibm.sqlassist.common.Utilities.print("UniqueAvailableVariableNames", this.resource.getQuery().getUniqueAvailableVariableNames());
     			com.ibm.sqlassist.common.Utilities.print("Selected Tables", this.resource.getQuery().getSelectedDatabaseTables());
     			com.ibm.sqlassist.common.Utilities.print("Available Fields", this.resource.getQuery().getAvailableFields());
     			com.ibm.sqlassist.common.Utilities.print("Selected Fields", this.resource.getQuery().getSelectedFields());
     			// example
     			com.ibm.sqlassist.common.Utilities.print("Available Fields Matching Data Type CHAR", this.resource.getQuery().getAvailableFieldsMatchingData_Type(java.sql.Types.CHAR));
     		}

		this.dispose();
	}
	// no other buttons to process.
}
/**
 * Interface ExitListener
 */
public synchronized void addExitListener(ExitListener listener)
{
	// Duplicates are not checked, so a listener added twice is notified twice.
	this.eventList.addElement(listener);
}
/**
 * Notifies the exit listeners and, unless one of them cancels,
 * closes the database connection and disposes the dialog.
 */
public void dispose()
{
	// make sure exiteventlist doesn't change. use clone
	Vector clone = null;
	synchronized(this.eventList)
	{
	    // Listeners are notified from a snapshot, so adding or removing one during a callback does
	    // not disturb either loop. Both phases use this same list.
	    clone = (Vector) this.eventList.clone();
	}

	// bring up exiting(), exited()
	ExitEvent exitevent = new ExitEvent(this);
	int count = clone.size();
	for(int i = 0; i < count; ++i)
	{
		ExitListener l = (ExitListener) clone.elementAt(i);
		l.exiting(exitevent);
	}

	// Any exiting() listener can cancel through the shared event. The connection then stays open,
	// the dialog is not disposed and exited() is never sent.
	if (!exitevent.isCancel())
	{
     	// disconnect from databases
     	this.resource.getQuery().closeDatabaseConnection();

	    super.dispose();

	    // A fresh event goes to exited(), so a cancel flag set during exiting() does not carry
	    // over.
	    exitevent = new ExitEvent(this);
    	count = clone.size();
    	for (int i = 0; i < count; ++i)
    	{
    		ExitListener l = (ExitListener) clone.elementAt(i);
    		l.exited(exitevent);

    	}
	}
}
public SQLAssistPanel getResource()
{
    return this.resource;
}
/**
 * refresh join tab
 */

	private void refreshJoins() {

		if (this.resource.getNotebook().getJoin() != null) {
			this.resource.getNotebook().getJoin().refresh();
		}
	}
/**
 * Interface ExitListener
 */
public synchronized void removeExitListener(ExitListener listener)
{
  	this.eventList.removeElement(listener);
}
public void setResource(SQLAssistPanel r)
{
    this.resource = r;
}
public void windowActivated(WindowEvent e)
{

}
public void windowClosed(WindowEvent e)
{

}
public void windowClosing(WindowEvent e)
{
	this.dispose();
}
public void windowDeactivated(WindowEvent e)
{

}
public void windowDeiconified(WindowEvent e)
{

}
public void windowIconified(WindowEvent e)
{

}
public void windowOpened(WindowEvent e)
{

}
}
