/*
 * Runs table statistics from a dialog. The constructor locks the table when it can be locked,
 * builds the option panel and buttons, and shows the dialog. The radio buttons keep three fields
 * in step through itemStateChanged. OK copies those fields into a new DB2UDBTableContext,
 * registers the dialog as an observer and starts the run, and update receives the end of the run.
 * Every way out goes through shutDown, which raises WINDOW_CLOSING, so windowClosing drops the
 * observer, releases the lock and detaches the listeners.
 */
package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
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
 *  The run statistics dialog of a table: the choices of RunStatisticsPanel, then OK hands them to
 *  the table's runStatistics and waits, hidden behind a progress indicator, until the table
 *  reports back (update); an error shows the dialog again, success closes it. Show SQL is left to
 *  the subclass of each part (calbefen.RunStatisticsDialog), which shows the RUNSTATS command of
 *  tableStats, indexStats and shareStats.
 */
public class DB2UDBRunStatisticsDialog extends CommonDialog implements Observer
{
    // Buttons
    protected JButton ok;
    protected JButton showSQL;
    protected JButton cancel;
    protected JButton help;

    // panel
    protected RunStatisticsPanel statsPanel;

    // interface objects
    protected DB2UDBTableUtilityInfoInterface table;
    protected DB2UDBTableUtilityActionInterface tableActions;
    protected DB2UDBTableContext tbContext;

    // the choices: table 0 none, 1 basic, 2 with distribution; index 0 none, 1 basic, 2
    // detailed; share 0 change, 1 reference
    protected int tableStats;
    protected int indexStats;
    protected int shareStats;

    // key used to lock the table for update
    private Object updateKey = new Object();
    /**
     * True only after a lock succeeded, so windowClosing unlocks only what this dialog locked.
     */
    private boolean locked = false;


    public DB2UDBRunStatisticsDialog(DB2UDBTableUtilityInfoInterface table,
	DB2UDBTableUtilityActionInterface tableActions, JFrame frame)
    {
	super(frame, NavStringPool.get(340) + " - " + table.getTableName(), false,
		"ttars01", "", null, 0L);
	init(table, tableActions);
    }


    public DB2UDBRunStatisticsDialog(DB2UDBTableUtilityInfoInterface table,
	DB2UDBTableUtilityActionInterface tableActions, CommonDialog parent)
    {
	super(parent, NavStringPool.get(340) + " - " + table.getTableName(), false,
		"ttars01", "", 0L);
	init(table, tableActions);
    }


    private void init(DB2UDBTableUtilityInfoInterface table, DB2UDBTableUtilityActionInterface tableActions)
    {
	CommonTrace t = new NavTrace(this, "RunStatisticsDialog()");
	this.table = table;
	this.tableActions = tableActions;

	// Only lockable tables are locked; a refused lock closes the dialog at once.
	if (this.table instanceof LockObjectInterface) {
	    // A null context means the lock was granted; any other value carries the reason it was
	    // refused.
	    Context lockContext = LockManager.lockForUpdate((LockObjectInterface) this.table, updateKey);
	    if (lockContext != null) {
		if (lockContext.hasAnyMessage()) {
		    new MessageDialog(getParentFrame(), new String[] { (String) lockContext.getErrorMsg().elementAt(0) },
			    MessageDialog.MSG_OK, null, true);
		}
		// Closes before any component exists, so statsPanel and the buttons stay null.
		shutDown();
		t.x("lock failed");
		return;
	    }
	    locked = true;
	}

	Container pane = getPanel();
	pane.setLayout(new BorderLayout(5, 5));
	statsPanel = new RunStatisticsPanel();
	// Starts from the panel's preselected choices, so pressing OK without touching a button still
	// sends a full set.
	tableStats = statsPanel.getTableStats();
	indexStats = statsPanel.getIndexStats();
	shareStats = statsPanel.getShareStats();
	statsPanel.addRBItemListeners(this);

	pane.add("North", new JLabel(this.table.getFullName()));
	pane.add("Center", statsPanel);
	// The buttons are created here, and this must happen before listeners are added to them below.
	pane.add("South", makeButtonPanel(getPanel()));

	ok.addActionListener(this);
	showSQL.addActionListener(this);
	cancel.addActionListener(this);
	help.addActionListener(this);

	setClient(pane);
	pack();
	setSize(getPreferredSize());
	setVisible(true);
	t.x();
    }


    private JPanel makeButtonPanel(JPanel buttonPanel)
    {
	JPanel bar = getPanel();
	bar.setLayout(new UIButtonbarLayout());
	bar.add(ok = new JButton(NavStringPool.get(366)));
	bar.add(cancel = new JButton(NavStringPool.get(69)));
	bar.add(showSQL = new JButton(NavStringPool.get(424)));
	showSQL.setMnemonic(NavStringPool.getMnemonicCode(424));
	bar.add(help = new JButton(NavStringPool.get(66)));
	// The bar goes to the east edge of the passed panel, which the dialog places at its south.
	buttonPanel.setLayout(new BorderLayout(5, 5));
	buttonPanel.add("East", bar);
	return buttonPanel;
    }


    /**
     *  Keeps the choices in step with the radio buttons.
     */
    public void itemStateChanged(ItemEvent e)
    {
	// Ignores events that arrive while statsPanel is still null.
	if (statsPanel == null) {
	    return;
	}
	tableStats = statsPanel.getTableStats();
	indexStats = statsPanel.getIndexStats();
	shareStats = statsPanel.getShareStats();
    }


    public void actionPerformed(ActionEvent evt)
    {
	CommonTrace t = new NavTrace(this, "actionPerformed");
	if (evt.getSource() == ok) {
	    runStatistics();
	}
	else if (evt.getSource() == cancel) {
	    shutDown();
	}
	else if (evt.getSource() == help) {
	    showHelp();
	}
	else {
	    // Any other source, the Show SQL button included, goes to CommonDialog's own handling.
	    super.actionPerformed(evt);
	}
	t.x();
    }


    /**
     *  Starts the run with the choices; the table reports its end through update.
     */
    private void runStatistics()
    {
	CommonTrace t = new NavTrace(this, "runStatistics()");
	// A fresh context for each run, so errors from an earlier run do not carry over.
	tbContext = new DB2UDBTableContext(new Context());
	tbContext.tableStatsParm = tableStats;
	tbContext.indexStatsParm = indexStats;
	tbContext.shareStatsParm = shareStats;
	tbContext.tableName = table.getTableName();
	tbContext.schemaName = table.getSchemaName();

	// Registered before the run starts, so a report during the call is not missed.
	if (tableActions instanceof Observable) {
	    ((Observable) tableActions).addObserver(this);
	}
	// The dialog hides while the progress indicator shows; update or the failure branch below
	// shows it again.
	setVisible(false);
	showProgressIndicator(true);
	if (tableActions.runStatistics(tbContext) != 0) {
	    // The run never started, so no report will come.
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
	t.x();
    }


    /**
     *  The table reports the end of the run.
     */
    public void update(Observable o, Object arg)
    {
	CommonTrace t = new NavTrace(this, "update()");
	// The observer is removed first, so a later report from the same table does not reach this
	// dialog.
	if (tableActions instanceof Observable) {
	    ((Observable) tableActions).deleteObserver(this);
	}
	showProgressIndicator(false);
	if (tbContext != null && tbContext.hasError()) {
	    setVisible(true);
	    int count = tbContext.getErrorMsg().size();
	    String[] msg = new String[count];
	    for (int i = 0; i < count; i++) {
		// Each call to getErrorMsg builds the list again, from this context and its chain.
		msg[i] = (String) tbContext.getErrorMsg().elementAt(i);
	    }
	    new MessageDialog(getParentFrame(), msg, MessageDialog.MSG_OK, null, this, false);
	}
	else {
	    // The statistics of the table have changed: read its details again.
	    if (table != null) {
		table.clearCacheAndUpdate();
	    }
	    shutDown();
	}
	t.x();
    }


    public boolean shutDown()
    {
	// Sends the closing event along the normal window path, so the cleanup in windowClosing runs
	// however the dialog ends.
	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	return true;
    }


    public void windowClosing(WindowEvent evt)
    {
	CommonTrace t = new NavTrace(this, "windowClosing");
	super.windowClosing(evt);
	// Removing an observer that was never added has no effect, so this runs on every path.
	if (tableActions instanceof Observable) {
	    ((Observable) tableActions).deleteObserver(this);
	}
	if (locked) {
	    LockManager.unlockFromUpdate((LockObjectInterface) table, updateKey);
	    locked = false;
	}
	if (statsPanel != null) {
	    statsPanel.removeRBItemListeners(this);
	}
	t.x();
    }
}
