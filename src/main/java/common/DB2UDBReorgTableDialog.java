/*
 * Shows a reorganize-table dialog for one table and runs the REORG through the supplied action
 * object. If the table can be locked, the constructor takes an update lock keyed by updateKey
 * before building anything. Pressing Reorg copies the panel's tablespace and index choices into a
 * new DB2UDBTableContext and calls tableActions.reorg. When tableActions is Observable, the dialog
 * registers itself so update() can report the outcome. Every close path goes through shutDown,
 * which dispatches WINDOW_CLOSING so that windowClosing alone releases the lock, the listeners and
 * the references.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *  A dialog for Reorganizing Tables.
 *
 *
 */

public class DB2UDBReorgTableDialog extends CommonDialog implements Observer {

    // Buttons
    protected JButton reorg;
    protected JButton schedule;
    protected JButton showSQL;
    protected JButton cancel;
    protected JButton help;

    // panels
    protected ReorgTablePanel reorgPanel;

    // interface objects
    protected DB2UDBTableUtilityInfoInterface table;
    protected DB2UDBTableUtilityActionInterface tableActions;
    /**
     * Stays null until Reorg is pressed; update() reads it, so a notification is only handled
     * correctly after actionPerformed has filled it.
     */
    protected DB2UDBTableContext tbContext;





    // key used to lock the table for update
    private Object updateKey = new Object();

    // other
    private boolean locked = false;


    /**
     *  Constructor.
     *
     * @param  table                         Table object that has the table name.
     * @param  frame                         The frame.
     * @param  tableActions                  The table actions object.
     */
    public DB2UDBReorgTableDialog(DB2UDBTableUtilityInfoInterface table,
	DB2UDBTableUtilityActionInterface tableActions,
	JFrame frame)
    {
	super(frame, NavStringPool.get(459) + " - " + table.getTableName(), false,
		"ttarg01", "", null, 0L);

	CommonTrace t = new NavTrace(this, "ReorgTableDialog()");
	this.table = table;
	this.tableActions = tableActions;

	// A non-null context from lockForUpdate means the lock was refused. Only the first error is
	// shown, and the constructor returns before any button exists. locked stays false, so
	// windowClosing skips the unlock.
	if (this.table instanceof LockObjectInterface) {
	    Context lockContext = LockManager.lockForUpdate((LockObjectInterface) this.table, updateKey);
	    if (lockContext != null) {
		locked = false;
		if (lockContext.hasAnyMessage()) {
		    new MessageDialog(getParentFrame(), new String[] { (String) lockContext.getErrorMsg().elementAt(0) },
			    MessageDialog.MSG_OK, null, true);
		}
		shutDown();
		t.x("lock failed");
		return;
	    }
	    locked = true;
	}

	Container pane = getPanel();
	pane.setLayout(new BorderLayout());

	// The panel's contents come from the table object, so the lists show its temporary tablespaces
	// and its indexes.
	reorgPanel = new ReorgTablePanel(this.table.getMode());
	reorgPanel.populateTablespaces(this.table.getTempTablespaces());
	reorgPanel.populateIndexes(this.table.getTableIndexes());

	pane.add("North", new JLabel(this.table.getFullName()));
	pane.add("Center", reorgPanel);
	pane.add("South", makeSouthPanel(getPanel()));

	// Listeners are attached only after makeSouthPanel, because the buttons are created inside
	// makeButtonPanel; attaching them earlier would hit null fields.
	reorg.addActionListener(this);
	schedule.addActionListener(this);
	showSQL.addActionListener(this);
	cancel.addActionListener(this);
	help.addActionListener(this);

	setClient(pane);
	pack();
	setSize(getPreferredSize());
	setVisible(true);
	t.x();
    }


    /**
     *  Lays out the given panel and adds the button panel to it.
     *
     * @param  southpanel  javax.swing.JPanel
     */
    private JPanel makeSouthPanel(JPanel southpanel)
    {
	southpanel.setLayout(new BorderLayout(5, 5));
	// Make the buttons for the bottom of the Dialog.
	southpanel.add("East", makeButtonPanel(getPanel()));
	return southpanel;
    }


    /**
     *  Creates the dialog buttons on the given panel.
     *
     * @param  buttonPanel  javax.swing.JPanel
     * @return              The buttonPanel value
     */
    private JPanel makeButtonPanel(JPanel buttonPanel)
    {
	buttonPanel.setLayout(new UIButtonbarLayout());

	reorg = new JButton(NavStringPool.get(458));
	reorg.setMnemonic(NavStringPool.getMnemonicCode(458));
	buttonPanel.add(reorg);

	cancel = new JButton(NavStringPool.get(69));
	buttonPanel.add(cancel);

	schedule = new JButton(NavStringPool.get(50));
	schedule.setMnemonic(NavStringPool.getMnemonicCode(50));
	buttonPanel.add(schedule);

	showSQL = new JButton(NavStringPool.get(424));
	showSQL.setMnemonic(NavStringPool.getMnemonicCode(424));
	buttonPanel.add(showSQL);

	help = new JButton(NavStringPool.get(66));
	buttonPanel.add(help);

	return buttonPanel;
    }


    /**
     *  Called when a button is pressed.
     *
     * @param  evt  java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent evt)
    {
	CommonTrace t = new NavTrace(this, "actionPerformed");

	if (evt.getSource() == reorg) {
	    reorgPanel.getSelectedTablespace();
	    reorgPanel.getSelectedIndex();
	    // The observer is registered before reorg is called, so a notification sent during or
	    // right after the call is not lost.
	    if (tableActions instanceof Observable) {
		((Observable) tableActions).addObserver(this);
	    }
	    // A fresh context on every press keeps messages from an earlier attempt out of this run's
	    // result checks.
	    tbContext = new DB2UDBTableContext(new Context());
	    tbContext.reorgTempSpaceParm = reorgPanel.getSelectedTablespace();
	    tbContext.reorgIndexParm = reorgPanel.getSelectedIndex();
	    tbContext.tableName = table.getTableName();
	    tbContext.schemaName = table.getSchemaName();
	    setVisible(false);
	    showProgressIndicator(true);
	    // A non-zero return means the reorg did not start. The progress indicator is hidden, the
	    // observer is removed so a later notification is ignored, and the dialog is shown again
	    // with the first error.
	    if (tableActions.reorg(tbContext) != 0) {
		showProgressIndicator(false);
		if (tableActions instanceof Observable) {
		    ((Observable) tableActions).deleteObserver(this);
		}
		setVisible(true);
		if (tbContext.hasAnyMessage()) {
		    new MessageDialog(getParentFrame(), new String[] { (String) tbContext.getErrorMsg().elementAt(0) },
			    MessageDialog.MSG_OK, null, true);
		}
	    }
	}
	if (evt.getSource() == schedule) {
	    // no action for schedule
	}
	else if (evt.getSource() == showSQL) {
	    showSQLButton();
	}
	else if (evt.getSource() == cancel) {
	    shutDown();
	}
	else if (evt.getSource() == help) {
	    showHelp();
	}
	else {
	    super.actionPerformed(evt);
	}
	t.x(evt.getSource().toString());
    }


    /**
     *  Shows the generated REORG command.
     *
     * @return    boolean
     */
    private boolean showSQLButton()
    {
	// The preview uses its own context, so a running reorg's tbContext is not touched. For schema
	// S, table T, index IX and tablespace TMP, generateReorgCommand yields "REORG TABLE S.T INDEX
	// IX USE TMP"; an empty selection drops its clause. Both selections must be non-null, because
	// the generator calls equals on them.
	ShowSQLBaseDialog dialog = new ShowSQLDialog(getParentFrame(), false, null);
	DB2UDBTableContext csc = new DB2UDBTableContext(new Context());
	String ddl;

	DB2UDBReorgTableCommand cmd = new DB2UDBReorgTableCommand();

	csc.reorgTempSpaceParm = reorgPanel.getSelectedTablespace();
	csc.reorgIndexParm = reorgPanel.getSelectedIndex();
	csc.tableName = table.getTableName();
	csc.schemaName = table.getSchemaName();

	ddl = cmd.generateReorgCommand(csc);

	dialog.setSQL(ddl);

	return true;
    }


    /**
     *  Method to shutdown the Dialog So that its Observers, and Listeners
     *  do not halt its deletion.
     */
    public boolean shutDown()
    {
	CommonTrace t = new NavTrace(this, "shutDown()");
	// Closing by event rather than by dispose runs windowClosing, so the lock and listener cleanup
	// happen in one place; the result is always true.
	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	t.x();
	return true;
    }


    /**
     *  Present REORG completion or Error Message.
     *
     * @param  o    java.util.Observable
     */
    public void update(Observable o, Object arg) {
	CommonTrace t = new NavTrace(this, "update()");

	// The observer is removed first, so each reorg is reported once. With no messages in
	// tbContext, the DBA2067I completion message is shown and the dialog closes. Otherwise the
	// dialog reappears with the first error and stays open for another attempt.
	if (o instanceof DB2UDBTableUtilityActionInterface) {
	    o.deleteObserver(this);
	    if (!tbContext.hasAnyMessage()) {
		setVisible(false);
		new MessageDialog(getParentFrame(), "DBA2067I", null, MessageDialog.MSG_OK, null);
		this.shutDown();
	    }
	    else {
		setVisible(true);
		new MessageDialog(getParentFrame(), new String[] { (String) tbContext.getErrorMsg().elementAt(0) },
			MessageDialog.MSG_OK, null, true);
	    }
	}
	t.x();
    }


    /**
     *  WindowListener method.
     *
     * @param  evt  java.awt.event.WindowEvent
     */
    public void windowClosing(WindowEvent evt)
    {
	CommonTrace t = new NavTrace(this, "windowClosing");
	super.windowClosing(evt);
	// The unlock happens only when the constructor actually obtained the lock.
	if (locked) {
	    LockManager.unlockFromUpdate((LockObjectInterface) table, updateKey);
	}

	// reorg is null when the constructor returned early after a refused lock, so no buttons or
	// panel exist to detach.
	if (reorg != null) {
	    reorg.removeActionListener(this);
	    schedule.removeActionListener(this);
	    showSQL.removeActionListener(this);
	    cancel.removeActionListener(this);
	    help.removeActionListener(this);
	    reorgPanel.shutDown();
	}
	reorgPanel = null;
	reorg = null;
	schedule = null;
	showSQL = null;
	cancel = null;
	help = null;
	// Clearing these references means any later update() or button event on this instance would
	// find null fields.
	table = null;
	tableActions = null;
	tbContext = null;
	updateKey = null;
	setVisible(false);
	dispose();
	t.x();
    }


    /**
     *  Method called to perform clean up.
     */
    protected void finalize()
    {
	// delete references
	reorgPanel = null;

	reorg = null;
	schedule = null;
	showSQL = null;
	cancel = null;
	help = null;

	table = null;
	tableActions = null;
	tbContext = null;

	updateKey = null;

	try {
	    super.finalize();
	}
	catch (Throwable t) {}
    }
}
