/*
 * Drives a dialog that restores a database, a database partition, a tablespace or a tablespace
 * partition from a backup image. Each public constructor fixes the target database, the optional
 * tablespace and node number, the header text and the job description, then init takes an update
 * lock on the tablespace or database. Only when the lock is granted does init build a tabbed
 * notebook of pages and an OK, Cancel, Show SQL and Help button bar. Changing tabs pushes the
 * chosen backup image's details into the tablespaces and containers pages. OK has each page
 * validate and fill one RestoreInputObject before the restore runs, while Show SQL renders
 * matching RESTORE, SET TABLESPACE CONTAINERS and ROLLFORWARD command text.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.ResultProcessor;
import com.ibm.db2.tools.common.UIButtonbarLayout;

import common.CommonTabbedPane;
import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

import sched.RecoveryHistory;

/**
 * Listens to its own buttons and notebook, to Observable notifications about the target, and to
 * list selection events from the backup image page, with which it registers itself.
 */
public class RestoreInfo extends CommonDialog
	implements Observer,
	ListSelectionListener {
	private Database db;
	private Tablespace ts;
	/**
	 * Stays -1 unless a partition constructor parses a node number; -1 with no tablespace is the
	 * one case that disables online restore.
	 */
	private int nodeNumber = -1;
	private NavigatorFrame cc;
	private ResultProcessor rp;
	private CommonTabbedPane notebook;
	private RestoreBackupImagePage backupImagePage;
	private RestoreTablespacesPage tablespacesPage;
	private RestoreContainersPage containersPage;
	private RestoreRollforwardPage rollforwardPage;
	private BackupOptionsPage optionsPage;

	private JButton ok;
	private JButton showSQL;
	private JButton cancel;
	private JButton help;
	/**
	 * Label text shown at the top of the dialog, set by every constructor before init runs.
	 */
	private String HEDDER;
	/**
	 * Passed to each RestoreInputObject built by restore as the job description.
	 */
	private String jobDesc;

	/**
	 * Same token is handed to lockForUpdate and unlockFromUpdate so the lock taken in init is the
	 * one released on close.
	 */
	private Object updateKey = new Object();
	/**
	 * True only after lockForUpdate granted the lock, so windowClosing never unlocks a lock it did
	 * not get.
	 */
	private boolean locked = false;
	private DB2UDBObject lockingObject;


	/**
	 * Starts true so the first visit to the tablespaces tab fills it from the selected image.
	 */
	private boolean backupImageChanged = true;


	/**
	 * Shared setup for the public constructors; those must set HEDDER and jobDesc before calling
	 * init, since init builds the header label from HEDDER.
	 */
	private RestoreInfo(JFrame parent, ResultProcessor rp,
		NavigatorFrame cc, Database obj, String title) {
		super(parent, title, false, 0L);
		this.rp = rp;
		this.cc = cc;
		db = obj;
	}

	/**
	 * Whole-database restore: no tablespace and nodeNumber stays -1.
	 */
	public RestoreInfo(JFrame parent, Database obj,
		ResultProcessor rp, NavigatorFrame cc)
	{
		this(parent, rp, cc, obj, NavStringPool.get(998) + " - " + obj.getName());
		HEDDER = obj.getFullName();
		jobDesc = NavStringPool.get(998) + " - " + obj.getInstance().getName() + " - " + obj.getName();

		init();
	}


	/**
	 * Database restore on one partition; dbpart is appended to the title, header and job
	 * description.
	 */
	public RestoreInfo(JFrame parent, Database obj,
		ResultProcessor rp, NavigatorFrame cc, String dbpart, int nnum)
	{
		this(parent, rp, cc, obj, NavStringPool.get(999) + " - " + obj.getName() + " - " + dbpart);
		nodeNumber = nnum;
		HEDDER = obj.getFullName() + " - " + dbpart;
		jobDesc = NavStringPool.get(999) + " - " + obj.getInstance().getName() + " - " + obj.getName() + " - " + dbpart;

		init();
	}

	public RestoreInfo(JFrame parent, DatabasePartition part,
		ResultProcessor rp, NavigatorFrame cc)
	{
		this(parent, rp, cc, part.getDatabase(), NavStringPool.get(999) + " " + part.getDatabase().getName() + " - " + part.getNodeNumberAndHostName());
		// Integer.parseInt throws NumberFormatException if the partition's node number string is
		// not a plain integer.
		nodeNumber = Integer.parseInt(part.getNodeNumber());
		HEDDER = part.getDatabase().getFullName() + " - " + part.getNodeNumberAndHostName();
		jobDesc = NavStringPool.get(999) + " - " + part.getDatabase().getInstance().getName() + " - " + part.getDatabase().getName() + " - " +  part.getNodeNumberAndHostName();
		init();
	}

	/**
	 * Tablespace restore; setting ts makes init lock the tablespace and leaves out the tablespaces
	 * tab.
	 */
	public RestoreInfo(JFrame parent, Tablespace obj,
		ResultProcessor rp, NavigatorFrame cc)
	{
		this(parent, rp, cc, obj.getDatabase(), NavStringPool.get(997) + " - " + obj.getName());

		ts = obj;
		HEDDER = ts.getFullName();
		jobDesc = NavStringPool.get(997) + " - " + ts.getDatabase().getInstance().getName() + " - " + ts.getDatabase().getName() + " - " +  ts.getName();
		init();
	}

	/**
	 * Sets both the tablespace and the node number, so restore and the SQL preview target one
	 * tablespace on one partition.
	 */
	public RestoreInfo(JFrame parent, TablespacePartition obj,
		ResultProcessor rp, NavigatorFrame cc)
	{
		this(parent, rp, cc, obj.getDatabase(), NavStringPool.get(1000) + " - " + obj.getTablespace().getName() + " - " + obj.getNodeNumberAndHostName());
		ts = obj.getTablespace();
		nodeNumber = Integer.parseInt(obj.getNodeNumber());
		HEDDER = obj.getFullName();
		jobDesc = NavStringPool.get(1000) + " - " + obj.getDatabase().getInstance().getName() + " - " + obj.getDatabase().getName() + " - " + obj.getTablespace().getName() + " - " + obj.getNodeNumberAndHostName();

		init();
	}

	public void windowClosing(WindowEvent evt) {
		NavTrace trace = new NavTrace(this, "windowClosing");
		// Runs for Cancel, for a DELETE notification and for a failed lock, because shutDown
		// funnels them all through a WINDOW_CLOSING event.
		super.windowClosing(evt);
		if (locked) {
			LockManager.unlockFromUpdate(lockingObject, updateKey);
		}
		setVisible(false);
		if (backupImagePage != null) {
			backupImagePage.clean();
		}
		if (containersPage != null) {
			containersPage.clean();
		}
		if (tablespacesPage != null) {
			tablespacesPage.clean();
		}
		if (rollforwardPage != null) {
			rollforwardPage.clean();
		}
		// Page references are cleared after clean so the null checks elsewhere in this class see
		// no page.
		tablespacesPage = null;
		backupImagePage = null;
		containersPage = null;
		rollforwardPage = null;
		optionsPage = null;
		dispose();

		trace.x();
	}

	// --------------- ChangeListener ------------------

	public void stateChanged(ChangeEvent e) {
		// Reacts only to tab changes in the notebook; the newly selected page supplies the help
		// topic.
		NavTrace trace = new NavTrace(this, "stateChanged");

		if (e.getSource() == notebook) {
			CommonPanel selPanel = (CommonPanel) notebook.getSelectedComponent();
			setHelp(selPanel.getHelpName(), selPanel.getHelpIndex());

			// The tablespaces page is refreshed once per image selection, since valueChanged is
			// what sets the flag back to true.
			if ((selPanel == tablespacesPage) && (backupImageChanged)) {
				backupImageChanged = false;
				RecoveryHistory selHist = backupImagePage.getSelectedRHObject();
				Vector avail_ts = backupImagePage.getTablespaces();
				// A history entry of object type "P" while full restore is still enabled shows
				// message DBA4220, disables full restore and seeds the tablespace list from the
				// image when it lists any.
				if (selHist != null && selHist.getObjectType().compareTo("P") == 0
					&& tablespacesPage.isFullRestoreEnabled()) {
					new MessageDialog(this.getParentFrame(), "DBA4220", null, MessageDialog.MSG_OK, null, this, true);
					tablespacesPage.disableFullRestore(true);
					if (avail_ts != null && avail_ts.size() > 0) {
						tablespacesPage.setTablespaces(avail_ts);
					}
				}
				else if ((avail_ts != null && avail_ts.size() != 0)
					|| !tablespacesPage.isTablespaceRestoreEnabled()) {
					tablespacesPage.setTablespaces(avail_ts);
				}
				else { // do not allow a tablespace restore but allow full restore
					// Image lists no tablespaces and tablespace restore is still enabled: message
					// DBA4223 is shown and only tablespace restore is turned off.
					new MessageDialog(this.getParentFrame(), "DBA4223", null, MessageDialog.MSG_OK, null, this, false);
					tablespacesPage.disableTablespaceRestore(true);
				}

				// For a "D" entry, full restore is switched back on if an earlier "P" selection
				// turned it off.
				if (selHist != null && selHist.getObjectType().equals("D")
					&& !tablespacesPage.isFullRestoreEnabled()) {
					tablespacesPage.disableFullRestore(false);
				}
			} // end if (selPanel == tablespacesPage)
			else if (selPanel == containersPage) {
				try
				{
					// A database restore sends the tablespaces chosen on the tablespaces page; a
					// tablespace restore sends the list read from the image. A ParseException is
					// swallowed, leaving the containers page with its earlier data.
					containersPage.setBackupImageInfo(db.getAlias(), backupImagePage.getBackupMedia(),
						(ts == null ? tablespacesPage.getTSVector() :
						backupImagePage.getTablespaces()),
						backupImagePage.getTimestamp());
				}
				catch (java.text.ParseException x)
				{}
			}
		}

		trace.x();
	}

	// ------------ ActionListener ---------------------

	public void actionPerformed(ActionEvent evt)
	{
		NavTrace trace = new NavTrace(this, "actionPerformed");
		int rc = 1;

		Object source = evt.getSource();

		if (source == cancel) {
			shutDown();
		}
		else if (source == help) {
			showHelp();
		}
		else if (source == ok) {
			// The dialog is only hidden when restore succeeds; on a validation failure it stays
			// open with the failing page selected.
			if (restore())
			{
				setVisible(false);
			}
		}
		else if (source == showSQL) {
			showSQLButton();
		}
		else {
			super.actionPerformed(evt);
		}

		trace.x(evt.getSource().toString());
	}

	// ----------- ListSelectionListener --------------------
	public void valueChanged(ListSelectionEvent e) {
		// Any selection event counts, including intermediate ones, so the next visit to the
		// tablespaces tab always re-reads the image.
		backupImageChanged = true;
	}

	// ------------- methods ---------------------------------

	public boolean restore()
	{
		// For a tablespace restore the input starts with that one tablespace name; for a database
		// restore the list starts null and the tablespaces page fills it.
		Vector ts_vector = null;

		if (ts != null) {
			ts_vector = new Vector();
			ts_vector.addElement(ts.getName());
		}

		RestoreInputObject input = new RestoreInputObject(this, db, jobDesc, ts_vector);

		// Pages are checked and filled in notebook order, and the first failure stops the restore
		// before anything is submitted.
		if (!backupImagePage.validateInput() ) {
			notebook.setSelectedComponent(backupImagePage);
			return false;
		}
		if (!backupImagePage.fillInput(input)) return false;
		// Only a database restore has a tablespaces page to contribute.
		if (tablespacesPage != null) {
			tablespacesPage.fillInput(input);
		}
		if (!containersPage.validateInput()) {
			notebook.setSelectedComponent(containersPage);
			return false;
		}
		containersPage.fillInput(input);
		try {
			rollforwardPage.fillInput(input);
		}
		catch (java.text.ParseException x) {
			new MessageDialog(this.getParentFrame(), "DBA1640", null, MessageDialog.MSG_OK, null, this, true);
			return false;
		}
		optionsPage.fillInput(input);
		// -1 is passed through unchanged for non-partition restores.
		input.setNodeNumber(nodeNumber);
		input.restore(true);

		return true;
	}

	public void shutDown() {
		NavTrace trace = new NavTrace(this, "shutDown");

		// Closing by event rather than by direct disposal makes every exit path share the lock
		// release and page cleanup in windowClosing.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		trace.x();
	}

	private void init() {
		NavTrace trace = new NavTrace(this, "init()");

		// Locks the tablespace when one is the target, otherwise the database.
		if (ts != null) {
			lockingObject = ts;
		}
		else {
			lockingObject = db;
		}

		Context cont = LockManager.lockForUpdate(lockingObject, updateKey);
		// A non-null Context means the lock was refused; its first error message, if any, is shown
		// and the dialog closes without building any pages.
		if (cont != null) {
			locked = false;

			if (cont.hasAnyMessage()) {
				String[] err = new String[1];
				err[0] = (String) cont.getErrorMsg().elementAt(0);
				new MessageDialog(this.getParentFrame(), err, MessageDialog.MSG_OK, null, true);
			}

			shutDown();
			trace.x("lock failed");
			return;
		}
		locked = true;

		JPanel clientPanel = getPanel();

		makeMainPanel(clientPanel);

		setClient(clientPanel);

		// Help is set for the first tab directly because no change event fires when the notebook
		// is built.
		setHelp(backupImagePage.getHelpName(), backupImagePage.getHelpIndex());

		pack();
		setSize(getPreferredSize());
		setVisible(true);

		if (backupImagePage != null) {
			// Backup histories are loaded only after the dialog is visible.
			backupImagePage.retrieveHistories();
		}

		trace.x();
	}


	private JPanel makeMainPanel(JPanel p)
	{
		NavTrace trace = new NavTrace(this, "makeMainPanel()");

		// Header across the top, notebook in the center, buttons along the bottom.
		p.setLayout(new BorderLayout(5, 5));

		p.add("North", new JLabel(HEDDER, JLabel.LEFT));
		p.add("Center", makeNotebookPanel(getPanel()));
		p.add("South", makeButtonPanel(getPanel()));

		trace.x();

		return p;
	}


	// ------------------ interface Observer ------------------------
	public void update(Observable o, Object arg) {
		//whatever it was - you are gone now
		if (((String) arg).equalsIgnoreCase("DELETE")) {
			// Closes on any notification whose argument equals DELETE ignoring case; the argument
			// must be a String or the cast throws.
			shutDown();
		}
	}

	// ---------------------- methods ---------------------------
	public void setInitialSelectedRHObject(RecoveryHistory obj) {
		// Works only when init built the pages, which it skips when the lock is refused.
		backupImagePage.setInitialSelectedRHObject(obj);
	}

	// ------------------------ private methods ----------------------------

	private JPanel makeNotebookPanel(JPanel p)
	{
		p.setLayout(new BorderLayout(5, 5));

		notebook = new CommonTabbedPane(SwingConstants.TOP);


		// Help topic ids differ between database and tablespace restores.
		String containers_help = new String();
		String rollforward_help = new String();
		String backup_options_help = new String();

		// Only a database restore builds a tablespaces page; for a tablespace restore it stays
		// null, which is why later code checks it.
		if (ts == null) {
			containers_help = "tadbrs03";
			rollforward_help = "tadbrs04";
			backup_options_help = "tadbrs06";
			backupImagePage = new RestoreBackupImagePage(this, cc, db, nodeNumber);
			tablespacesPage = new RestoreTablespacesPage(this, new Vector());
		}
		else {
			backup_options_help = "ctsrs01";
			containers_help = "ttsrs02";
			rollforward_help = "ttsrs03";
			backupImagePage = new RestoreBackupImagePage(this, cc, db, ts, nodeNumber);
		}
		backupImagePage.addBackupImageListener(this);
		containersPage =  new RestoreContainersPage(this, db, cc, containers_help, nodeNumber);
		// The last argument is true for a database restore and false for a tablespace restore.
		rollforwardPage =  new RestoreRollforwardPage(this, db, rollforward_help, (ts == null));
		optionsPage =  new BackupOptionsPage(this, backup_options_help);


		if (tablespacesPage != null) {
			// The tablespaces page gets the options page so its choices can affect backup options.
			tablespacesPage.setBackupOptionsPage(optionsPage);
		}

		// Online restore is disabled for a whole-database restore with no partition and enabled
		// for any tablespace restore; a database partition restore leaves the options page as
		// constructed.
		if (ts == null && nodeNumber == -1) { //offline restore
			optionsPage.disableOnline();
		}
		else {
			if (ts != null) {//tablespace restore (offline or not)
				optionsPage.enableOnline();
			}
		}
		// Tab order: backup image, tablespaces (database restores only), containers, rollforward,
		// options.
		notebook.add(NavStringPool.get(166), backupImagePage);
		if (tablespacesPage != null) {
			notebook.add(NavStringPool.get(167), tablespacesPage);
		}
		notebook.add(NavStringPool.get(158), containersPage);
		notebook.add(NavStringPool.get(137), rollforwardPage);
		notebook.add(NavStringPool.get(119), optionsPage);

		p.add("Center", notebook);
		// Registered after all tabs are added, so selecting the first tab during building never
		// reaches stateChanged.
		notebook.addChangeListener(this);

		return p;
	}

	private JPanel makeButtonPanel(JPanel p)
	{
		p.setLayout(new BorderLayout(5, 5));

		// Puts the button bar against the right edge with a small margin.
		p.setBorder(new EmptyBorder(5, 0, 5, 5));
		p.add("East", makeButtonPanel2(getPanel()));

		return p;
	}

	private JPanel makeButtonPanel2(JPanel p)
	{
		p.setLayout(new UIButtonbarLayout());

		// Only OK and Show SQL get mnemonics.
		p.add(ok = new JButton(NavStringPool.get(366)));
		ok.setMnemonic(NavStringPool.getMnemonicCode(366));
		p.add(cancel = new JButton(NavStringPool.get(69)));
		p.add(showSQL = new JButton(NavStringPool.get(424)));
		showSQL.setMnemonic(NavStringPool.getMnemonicCode(424));
		p.add(help = new JButton(NavStringPool.get(66)));
		ok.addActionListener(this);
		showSQL.addActionListener(this);
		cancel.addActionListener(this);
		help.addActionListener(this);

		return p;
	}

	private boolean showSQLButton() {
		// Builds a preview from a fresh RestoreInputObject without validating; any exception while
		// pages fill it is swallowed, so the text reflects whatever was filled before the failure.
		ShowSQLBaseDialog sqlDialog = new ShowSQLDialog(this, false, db.getSystem());
		RestoreInputObject rio = new RestoreInputObject();

		try {

			optionsPage.fillInput(rio);
			rollforwardPage.fillInput(rio);
			containersPage.fillInput(rio);

			if (tablespacesPage != null)
			{
				tablespacesPage.fillInput(rio);
			}
		}
		catch (Exception x) {}

		Vector ts_list;
		// The backup image page is not asked to fill the input; its alias, media and timestamp are
		// read directly.
		String sql = "RESTORE DATABASE " + backupImagePage.getDatabaseAlias() + " ";
		ts_list = rio.getTablespaceList();
		// Example: a list of A and B yields "TABLESPACE ( A,B ) "; with no list, a tablespace
		// restore names its own tablespace.
		if (ts_list != null && ts_list.size() > 0) {
			sql += "TABLESPACE ( ";
			Enumeration ts = ts_list.elements();
			boolean first = true;
			while (ts.hasMoreElements()) {
				if (!first) {
					sql += ",";
				}
				sql += (String) ts.nextElement();
				first = false;
			}
			sql += " ) ";
		}
		else {
			if (ts != null) {
				sql += "TABLESPACE ( " + ts.getName() + " ) ";
			}
		}
		BackupMedia bm = backupImagePage.getBackupMedia();

		if (bm != null) {
			String tmp_sql = "";
			// Media type 0 lists every path separated by ", " with each backslash doubled, so
			// C:\bk becomes C:\\bk.
			if (bm.getMediaType() == 0) {
				Vector paths = bm.getAllPaths();
				for (int i = 0; i < paths.size(); i++) {
					if (i != 0) {
						tmp_sql += ", ";
					}
					// backslashes in paths are doubled
					for (int j = 0; j < ((String) paths.elementAt(i)).length() ; j++) {
						tmp_sql += ((String) paths.elementAt(i)).charAt(j);
						if (((String) paths.elementAt(i)).charAt(j) == '\\') {
							tmp_sql += '\\';
						}//end if
					} //end for j
				} // end for i

				sql += "FROM " + tmp_sql + " ";
			} // end if disk
			else
			if (bm.getMediaType() == 1) {
				// Media type 1 adds USE ADSM, plus an OPEN n SESSIONS clause when the session
				// count is positive.
				sql += "USE ADSM ";
				if (bm.getNumberOfSessions() > 0) {
					tmp_sql = "OPEN " + bm.getNumberOfSessions() + " SESSIONS ";
					sql += tmp_sql;
				}
			} // end if ADSM
			else { // LOAD
				sql += "LOAD ";
				tmp_sql = bm.getPath() + " ";
				if (tmp_sql != null && tmp_sql.length() > 0) {
					sql += tmp_sql;
					if (bm.getNumberOfSessions() > 0) {
						tmp_sql = "OPEN " + bm.getNumberOfSessions() + " SESSIONS ";
						sql += tmp_sql;
					}
				}
			} // end else (LOAD)
		}
		String op;
		try {
			// A failing timestamp lookup just leaves out the TAKEN AT clause.
			op = backupImagePage.getTimestamp();
			if (op != null && op.length() > 0) {
				sql += "TAKEN AT " + op + " ";
			}
		} //getTimestamp
		catch (Exception x) {}
		op = rio.getAlternateLogPath();

		if (op != null && op.length() > 0) {
			sql += "NEWLOGPATH " + op + " ";
		}

		// Buffer count and size clauses appear only for positive values.
		if (rio.getNumBuffers() > 0) {
			sql += "WITH " + rio.getNumBuffers() + " BUFFERS ";
		}

		if (rio.getBufferSize() > 0) {
			sql += "BUFFER " + rio.getBufferSize() + " ";
		}

		Vector tsVector = rio.getRedirectionVector();
		// With redirection the RESTORE gets REDIRECT, then one SET TABLESPACE CONTAINERS statement
		// per entry, then a RESTORE ... CONTINUE.
		if (tsVector != null && tsVector.size() > 0) {

			String tmp = sql + "REDIRECT ";

			// Rollforward mode 1 adds WITHOUT ROLLING FORWARD and restore mode 0 adds WITHOUT
			// PROMPTING, in both branches.
			if (rio.getRollforwardMode() == 1) {
				tmp += "WITHOUT ROLLING FORWARD ";
			}

			if (rio.getRestoreMode() == 0) {
				tmp += "WITHOUT PROMPTING ";
			}

			sqlDialog.setSQL(tmp);
			String tmp_sql = "";

			for (int k = 0; k < tsVector.size(); k++) {
				RedirectionInputObject tsObj = (RedirectionInputObject) tsVector.elementAt(k);

				tmp_sql = "SET TABLESPACE CONTAINERS FOR " + tsObj.getTablespaceId();
				// Option 0 replays and option 1 ignores rollforward container operations; any
				// other value adds neither clause.
				if (tsObj.getSetCnrOption() == 0) {
					tmp_sql += " REPLAY ROLLFORWARD CONTAINER OPERATIONS";
				}
				else if (tsObj.getSetCnrOption() == 1) {
					tmp_sql += " IGNORE ROLLFORWARD CONTAINER OPERATIONS";
				}
				tmp_sql += " USING (";

				for (int i = 0; i < tsObj.getContainerData().size(); i++) {
					ContainerData co = (ContainerData) tsObj.getContainerData().elementAt(i);
					// Type 0 is written as PATH name, any other type as FILE name pages, e.g.
					// "USING (PATH /a, FILE /b 1000)".
					if (co.getContainerType() == 0) {
						if (i != 0) {tmp_sql += ", ";}

						tmp_sql += "PATH ";
						tmp_sql += co.getContainerName();
					}
					else {
						if (i != 0) {tmp_sql += ", ";}

						tmp_sql += "FILE ";
						tmp_sql += co.getContainerName();
						tmp_sql += " ";
						tmp_sql += co.getContainerPages();
					}

				}
				sqlDialog.addSQL(tmp_sql + ")");
			}
			sqlDialog.addSQL("RESTORE DATABASE " + backupImagePage.getDatabaseAlias() + " CONTINUE");
		}
		else {
			if (rio.getRollforwardMode() == 1) {
				sql += "WITHOUT ROLLING FORWARD ";
			}

			if (rio.getRestoreMode() == 0) {
				sql += "WITHOUT PROMPTING ";
			}

			sqlDialog.setSQL(sql);
		}

		RollforwardInputObject rfObj = rio.getRollforwardInput();
		// ROLLFORWARD is shown only when rollforward mode is not 1, the value that adds WITHOUT
		// ROLLING FORWARD, and rollforward input exists.
		if (rio.getRollforwardMode() != 1 && rfObj != null) {
			sql = "ROLLFORWARD DATABASE " + db.getAlias() + " ";
			// A stop time beginning with "9999" means end of logs; any other value is used as the
			// TO target.
			if (rfObj.getStopTime().startsWith("9999")) {
				sql += "TO END OF LOGS ";
			}
			else {
				try {
					sql += "TO " + rfObj.getStopTime() + " ";
				}
				catch (Exception x) {}
			}

			// AND STOP is added only when the rollforward page does not ask to leave the database
			// in rollforward pending state.
			if (rollforwardPage.getRollforwardPendingState() == false) {
				sql += "AND STOP ";
			}

			if (rfObj.getConnectMode() == 1) {
				sql += "TABLESPACE ONLINE ";
			}

			// Same tablespace clause as in the RESTORE statement, built from the same list.
			if (ts_list != null && ts_list.size() > 0) {
				sql += "TABLESPACE ( ";
				Enumeration ts = ts_list.elements();
				boolean first = true;
				while (ts.hasMoreElements()) {
					if (!first) {
						sql += ",";
					}
					sql += (String) ts.nextElement();
					first = false;
				}
				sql += " ) ";
			}
			else {

				if (ts != null) {
					sql += "TABLESPACE ( " + ts.getName() + " ) ";
				}
			}

			// overflow log path
			String over_log_path = rfObj.getOverflowDir();
			// A blank overflow path is dropped; otherwise it is trimmed and its backslashes
			// doubled as for disk paths.
			if ((over_log_path != null) && (over_log_path.trim().length() > 0)) {
				String op_tmp_sql = "";
				String overPath = over_log_path.trim();
				for (int i = 0; i < overPath.length(); i++) {
					op_tmp_sql += overPath.charAt(i);
					if (overPath.charAt(i) == '\\') {
						op_tmp_sql += '\\';
					}
				} // end for
				sql += "OVERFLOW LOG PATH (" + op_tmp_sql + ") ";
			} // end if
			sqlDialog.addSQL(sql);
		} // end if (rfObj != null)

		// Always returns true; failures while building only leave clauses out.
		return true;
	}

}
