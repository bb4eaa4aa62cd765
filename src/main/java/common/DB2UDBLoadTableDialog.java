package common;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.uamanager.HelpManager;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import navigator.NavStringPool;
import navigator.NavTrace;

/**
 *  A class implementing the DB2 load table dialog.
 */
public class DB2UDBLoadTableDialog extends
	CommonDialog implements ResultProcessor,
	Observer, ListDataListener {

    /**
     * File-type codes; the values 0 to 2 must stay distinct because callers pass them as ints.
     */
    public static final int ASC = 0;
    public static final int DEL = 1;
    public static final int IXF = 2;

    public final static String DATABASE_V5 = "05.00.0000";
    public final static String DATABASE_V502 = "05.02.0000";
    public final static String DATABASE_V6 = "06.01.0000";
    public final static String DATABASE_V701 = "07.01.0000";

    // Main notebook.
    private CommonTabbedPane loadNotebook;

    // notebook pages
    protected LoadTablePageFile loadFilePage;
    protected LoadTablePageColumns loadColumnsPage;
    protected LoadTablePageCounts loadCountsPage;
    protected LoadTablePageStats loadStatsPage;
    protected LoadTablePageCopyOptions loadCopyOptionsPage;
    protected LoadTablePageOthers loadOthersPage;

    // key used to lock the table for update
    private Object updateKey = new Object();

    // Global info
    private boolean locked = false;
    protected DB2UDBTableUtilityInfoInterface table;
    protected DB2UDBTableUtilityActionInterface tableActions;
    protected DB2UDBTableContext tbContext;


    /**
     *  Constructor
     *
     * @param  table                    the table to load
     * @param tbContext
     * @param  frame                    javax.swing.JFrame
     * @param  tableActions
     */
    public DB2UDBLoadTableDialog(DB2UDBTableUtilityInfoInterface table, DB2UDBTableUtilityActionInterface tableActions,
	    DB2UDBTableContext tbContext, JFrame frame)
    {
	// The dialog is not modal, and its title is the string-pool caption followed by " - " and the
	// table name.
	super(frame,
		NavStringPool.get(139) + " - " + table.getTableName(),
		false, "", "", null, 8206L);

	CommonTrace t = new NavTrace(this, "DB2UDBLoadTableDialog()");
	this.table = table;
	this.tableActions = tableActions;
	// A null context is replaced by an empty one, so later code never checks tbContext for null.
	if (tbContext != null) {
	    this.tbContext = tbContext;
	}
	else {
	    this.tbContext = new DB2UDBTableContext();
	}
	init();
	t.x();
    }


    /**
     *  Initializes the dialog.
     */
    private void init()
    {
	CommonTrace t = new NavTrace(this, "init");
	// Only lockable tables are locked. A non-null context from lockForUpdate means the lock was
	// refused, so the dialog closes before any notebook is built and locked stays false, which
	// stops windowClosing from unlocking a lock it never held.
	if (table instanceof LockObjectInterface) {
	    Context lockContext = LockManager.lockForUpdate((LockObjectInterface) table, updateKey);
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
	JPanel p = getPanel();
	p.setLayout(new BorderLayout(5, 5));
	p.setBorder(new EmptyBorder(8, 8, 8, 8));
	createNotebook();
	p.add("North", new JLabel(table.getFullName()));
	p.add("Center", loadNotebook);
	addButtonsActionListener(this);
	// The OK and command buttons stay disabled until both the File and Others pages report their
	// mandatory fields filled.
	setButtons(false);
	if (table.getMode() != 1) {
	    setHelp("ttald01", "");
	    removeUAManagerListener();
	}
	setClient(p);
	pack();
	// The state is checked once after pack, because the pages may already hold defaults that
	// satisfy the mandatory fields.
	if (loadFilePage.areManditoryFieldsFilled() && loadOthersPage.areManditoryFieldsFilled()) {
	    setButtons(true);
	}
	else {
	    setButtons(false);
	}
	setSize(getPreferredSize());
	setVisible(true);
	t.x();
    }


    /**
     *  Create the Notebook
     */
    public void createNotebook()
    {
	loadNotebook = new CommonTabbedPane(SwingConstants.TOP);
	loadNotebook.add(NavStringPool.get(67), loadFilePage =
		new LoadTablePageFile(this, table, tbContext));
	loadNotebook.add(NavStringPool.get(266), loadColumnsPage =
		new LoadTablePageColumns(this, table, tbContext));
	loadNotebook.add(NavStringPool.get(455), loadCountsPage =
		new LoadTablePageCounts(this, table, tbContext));
	loadNotebook.add(NavStringPool.get(334), loadStatsPage =
		new LoadTablePageStats(this, table, tbContext));
	loadNotebook.add(NavStringPool.get(456), loadCopyOptionsPage =
		new LoadTablePageCopyOptions(this, table, tbContext));
	loadNotebook.add(NavStringPool.get(457), loadOthersPage =
		new LoadTablePageOthers(this, table, tbContext));
	loadNotebook.addChangeListener(this);
    }


    /**
     *  MessageDialog callback.
     *
     * @param  source                   java.lang.Object
     * @param  result                   java.lang.Object (String).
     */
    public void processResult(Object source, Object result)
    {
	CommonTrace t = new NavTrace(this, "processResult");
	if (source instanceof MessageDialog) {
	    // Each retry choice reruns the load with the context built earlier, changing only the call
	    // type: C continues, T terminates, D terminates the device. Any other result is ignored.
	    if (result.equals("OK_RETRY")) {
		t.write("Retry (Continue) Load action.");
		tbContext.loadCallTypeParm = "C";
		performLoad();
	    }
	    else if (result.equals("CANCEL")) {
		t.write("Cancel (Terminate) Load action.");
		tbContext.loadCallTypeParm = "T";
		performLoad();
	    }
	    else if (result.equals("IGNORE")) {
		t.write("Ignore (Terminate device) Load action.");
		tbContext.loadCallTypeParm = "D";
		performLoad();
	    }
	}
	t.x();
    }


    /**
     *  Called when the notebook page is switched (the selected page changes).
     */
    public void stateChanged(ChangeEvent evt)
    {
	CommonTrace t = new NavTrace(this, "stateChanged");
	// The help follows the selected page, so every page added to the notebook must be a
	// CommonPanel.
	if (evt.getSource() == loadNotebook) {
	    CommonPanel cp = (CommonPanel) loadNotebook.getSelectedComponent();
	    setHelp(cp.getHelpName(), cp.getHelpIndex());
	}
	t.x();
    }


    /**
     *  Called when a button (other than one added by the
     *  UAManager)
     *  is pressed.
     *
     * @param  evt                      java.awt.event.ActionEvent
     */
    public void actionPerformed(ActionEvent evt)
    {
	CommonTrace t = new NavTrace(this, "actionPerformed");
	boolean handled = false;

	if (evt.getActionCommand() == "OK") {
	    // The parameters are rebuilt before each load, which also resets the call type to "I" for
	    // a new operation.
	    setupParmList();
	    performLoad();
	    handled = true;
	}
	else if (evt.getActionCommand() == "Command") {
	    showSQLButton();
	    handled = true;
	}
	else if (evt.getActionCommand() == "Cancel") {
	    shutDown();
	    handled = true;
	}
	else if (evt.getActionCommand() == "Help") {
	    HelpManager.showHelp("ttald01", "");
	    handled = true;
	}
	// Commands not handled here fall through to the base dialog.
	if (!handled) {
	    super.actionPerformed(evt);
	}
	t.x(evt.getSource().toString());
    }


    /**
     *  Sent after the indexed adapters are modified.
     *
     * @param  e  javax.swing.event.ListDataEvent
     */
    public void contentsChanged(ListDataEvent e)
    {
    }


    /**
     *  Sent after the indexed adapters are added to the model.
     *
     * @param  e  javax.swing.event.ListDataEvent
     */
    public void intervalAdded(ListDataEvent e)
    {
	// The button state is recomputed on every list change, and removals reuse the same check.
	if (loadFilePage.areManditoryFieldsFilled() && loadOthersPage.areManditoryFieldsFilled()) {
	    setButtons(true);
	}
	else {
	    setButtons(false);
	}
    }


    /**
     *  Sent after the indexed adapters are removed from the model.
     *
     * @param  e  javax.swing.event.ListDataEvent
     */
    public void intervalRemoved(ListDataEvent e)
    {
	intervalAdded(e);
    }


    /**
     *  Called when an attribute or set of attributes changed.
     *
     * @param  e  javax.swing.event.DocumentEvent
     */
    public void changedUpdate(DocumentEvent e)
    {
	(new Exception("this method should never be called")).printStackTrace();
    }


    /**
     *  Gives notification that there was an insert into the document.
     *
     * @param  e  javax.swing.event.DocumentEvent
     */
    public void insertUpdate(DocumentEvent e)
    {
	// The same mandatory-field check runs on every text insert or removal.
	if (loadFilePage.areManditoryFieldsFilled() && loadOthersPage.areManditoryFieldsFilled()) {
	    setButtons(true);
	}
	else {
	    setButtons(false);
	}
    }


    /**
     *  Gives notification that a portion of the document has been removed.
     *
     * @param  e  javax.swing.event.DocumentEvent
     */
    public void removeUpdate(DocumentEvent e)
    {
	insertUpdate(e);
    }


    /**
     *  Shows the generated LOAD command.
     *
     * @return    boolean
     */
    private boolean showSQLButton()
    {
	ShowSQLBaseDialog dialog = new ShowSQLDialog(this, false, null);
	DB2UDBLoadTableCommand load = new DB2UDBLoadTableCommand();

	// Building the preview writes the same tbContext fields a load uses. OK rebuilds them anyway
	// before loading.
	setupParmList();
	dialog.setSQL(load.generateLoadTableCommand(tbContext));
	return true;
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
	if (tableActions instanceof Observable) {
	    ((Observable) tableActions).deleteObserver(this);
	}
	// The lock is released with the same key that acquired it, so this must run before updateKey
	// is cleared below.
	if (locked) {
	    LockManager.unlockFromUpdate((LockObjectInterface) table, updateKey);
	}
	if (loadNotebook != null) {
	    loadNotebook.removeChangeListener(this);
	    removeButtonsActionListener(this);

	    // Each page is shut down before the references to it are dropped.
	    loadFilePage.shutDown();
	    loadColumnsPage.shutDown();
	    loadCountsPage.shutDown();
	    loadStatsPage.shutDown();

	    loadCopyOptionsPage.shutDown();
	    loadOthersPage.shutDown();
	}

	loadFilePage = null;
	loadColumnsPage = null;
	loadCountsPage = null;
	loadStatsPage = null;
	loadCopyOptionsPage = null;
	loadOthersPage = null;

	loadNotebook = null;
	updateKey = null;
	table = null;
	tableActions = null;
	tbContext = null;
	setVisible(false);
	dispose();
	t.x();
    }


    /**
     *  Method to shutdown the Dialog So that its Observers, and Listeners
     *  do not halt its deletion.
     */
    public boolean shutDown()
    {
	CommonTrace t = new NavTrace(this, "shutDown()");
	// Closing goes through a WINDOW_CLOSING event, so every exit path shares the cleanup in
	// windowClosing.
	dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
	t.x();
	return true;
    }


    /**
     *  Perform a LOAD command.
     */
    private void performLoad()
    {
	CommonTrace t = new NavTrace(this, "performLoad()");

	// In mode 1 the load runs and the dialog closes straight away. In modes 0 and 3 the result
	// arrives later through update. Any other mode does nothing.
	if (table.getMode() == 1) {
	    tableActions.load(tbContext);
	    shutDown();
	}
	else if (table.getMode() == 0 ||
		table.getMode() == 3) {
	    // The result of the load is reported through update()
	    if (tableActions instanceof Observable) {
		((Observable) tableActions).addObserver(this);
	    }
	    // The observer is registered before load is called, so a completion reported during the
	    // call is not missed.
	    setVisible(false);
	    showProgressIndicator(true);
	    // A non-zero return means the load never started, so no update will come and the dialog is
	    // shown again with the first error.
	    if (tableActions.load(tbContext) != 0) {
		// The load failed to start; stop observing and show the error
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
	t.x();
    }


    /**
     *  This function enables or disables the
     *  action buttons.
     *
     *  @param flag <code> boolean</code>
     */
    public void setButtons(boolean flag)
    {
	// Both buttons are always enabled or disabled together.
	getButton(2L).setEnabled(flag);
	getButton(8192L).setEnabled(flag);
    }


    /**
     *  This function sets up the tableContext parameter
     *  list so we can generate the LOAD command
     */
    protected void setupParmList()
    {
	CommonTrace t = new NavTrace(this, "setupParmList()");
	String tempString = "";
	String tempString2 = "";
	String tempString3 = "";
	String tempIntoString = "";

	// The pages share loadFileTypeModParm and loadActionStringParm. Each page's output is
	// therefore saved and the field cleared before the next page fills it, and the order of the
	// fill calls matters.
	tbContext.loadActionStringParm = "";
	tbContext.loadFileTypeModParm = "";

	// Fill in Statistics panel data
	loadStatsPage.fillContextData();

	// Fill in Copy page data
	loadCopyOptionsPage.fillContextData();

	// Fill in counts page data
	loadCountsPage.fillContextData();

	// --------------------------
	// Fill in File page data
	loadFilePage.fillContextData();
	// These are the File page's modifiers, kept before the field is reused.
	tempString3 = tbContext.loadFileTypeModParm;

	// --------------------------------------
	// Set blank here to re-use same variable
	tbContext.loadFileTypeModParm = "";

	// Fill in Column Data differently
	loadColumnsPage.fillContextData();
	// The identity and generated behaviours set by the Columns page join the File page's
	// modifiers, each after one space.
	if (tbContext.loadIdentityBehavior.length() > 0) {
	    tempString3 += " " + tbContext.loadIdentityBehavior;
	}
	if (tbContext.loadGeneratedBehavior.length() > 0) {
	    tempString3 += " " + tbContext.loadGeneratedBehavior;
	}
	// The Columns page's text goes after the table name in the INTO clause.
	tempIntoString = tbContext.loadActionStringParm;

	// -----------------------------------------------------------
	// Set blank here to re-use same variable for Others page data
	tbContext.loadActionStringParm = "";

	loadOthersPage.fillContextData();
	tempString = tbContext.loadFileTypeModParm;
	tempString2 = tbContext.loadActionStringParm;

	// For example, File modifiers "A", identity "B" and Others modifiers "C" give "A B C".
	tbContext.loadFileTypeModParm = tempString3 + " " + tempString;
	// For example, schema S, table T, Columns text " X" and Others text " Y" give " INTO S.T X Y".
	tbContext.loadActionStringParm = " INTO " + table.getSchemaName() +
		"." + table.getTableName() + tempIntoString + tempString2;

	// This clears any C, T or D left over from an earlier retry.
	tbContext.loadCallTypeParm = "I"; // start new Load Operation

	tbContext.loadNodeNumber = table.getPartitionNodeNumber();

	t.x();
    }


    /**
     *  Implementation of Observable Interface.
     *
     * @param  o                        Value of property observable.
     * @param  arg                      Value of property object.
     */
    public void update(Observable o, Object arg)
    {
	CommonTrace t = new NavTrace(this, "update()");

	// The dialog stops observing first, so only one completion notice is handled for each load.
	if (tableActions instanceof Observable) {
	    ((Observable) tableActions).deleteObserver(this);
	}

	if (tbContext.hasError()) {
	    showProgressIndicator(false);
	    // Only the first error message decides whether a retry is offered, so an error must carry
	    // at least one message.
	    int count = tbContext.getErrorMsg().size();
	    String[] errMsgs = new String[count];
	    for (int i = 0; i < count; i++) {
		errMsgs[i] = (String) tbContext.getErrorMsg().elementAt(i);
	    }

	    // Check for errors that allow a retry option...
	    if ((errMsgs[0].indexOf("SQL2031") != -1) || (errMsgs[0].indexOf("SQL2042") != -1) ||
		    (errMsgs[0].indexOf("SQL2058") != -1) || (errMsgs[0].indexOf("SQL2059") != -1) ||
		    (errMsgs[0].indexOf("SQL2060") != -1) || (errMsgs[0].indexOf("SQL2065") != -1) ||
		    (errMsgs[0].indexOf("SQL2414") != -1) || (errMsgs[0].indexOf("SQL2416") != -1) ||
		    (errMsgs[0].indexOf("SQL2504") != -1) || (errMsgs[0].indexOf("SQL2534") != -1) ||
		    (errMsgs[0].indexOf("SQL3180") != -1) || (errMsgs[0].indexOf("SQL3182") != -1)) {
		// With this as the result processor, the user's choice goes back to processResult.
		t.write("Prompt Retry Message.");
		new MessageDialog(getParentFrame(), errMsgs, MessageDialog.MSG_RETRYIGNORECANCEL, this, this, true);
	    }
	    else {
		new MessageDialog(getParentFrame(), errMsgs, MessageDialog.MSG_OK, null, this, true);
	    }
	}
	else if (tbContext.hasMessages()) {
	    setVisible(false);
	    int count = tbContext.getMessageText().size();
	    String[] msgText = new String[count];
	    for (int i = 0; i < count; i++) {
		msgText[i] = (String) tbContext.getMessageText().elementAt(i);
	    }
	    // For SQL3107 the code is passed as the message id and the first text line is blanked so
	    // the code is not shown twice.
	    if (msgText[0].indexOf("SQL3107") != -1) {
		msgText[0] = " ";
		new MessageDialog(getParentFrame(), "SQL3107", msgText,
			MessageDialog.MSG_OK, null, this, true);
	    }
	    else {
		new MessageDialog(getParentFrame(), msgText, MessageDialog.MSG_OK, null, this, true);
	    }
	    // A load that finished with messages only still closes the dialog after reporting them.
	    shutDown();
	}
	t.x();
    }


    /**
     *  This function sets the panels to know what
     *  type of file is being loaded.
     *
     * @param  intValue  <code> int </code>
     */
    public void setFileMode(int intValue )
    {
	// Only the Columns page depends on the file type.
	loadColumnsPage.setFileMode(intValue);
    }


    /**
     *  Destroy all resources created by the object
     */
    protected void finalize()
    {
	// The references are cleared again because finalize may run without windowClosing having run.
	// Any failure from super.finalize is swallowed.
	loadNotebook = null;

	loadFilePage = null;
	loadColumnsPage = null;
	loadCountsPage = null;
	loadStatsPage = null;
	loadCopyOptionsPage = null;
	loadOthersPage = null;
	updateKey = null;
	table = null;
	tableActions = null;
	tbContext = null;

	try {
	    super.finalize();
	}
	catch (Throwable t) {}
    }
}
