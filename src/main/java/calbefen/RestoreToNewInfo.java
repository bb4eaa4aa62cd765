/*
 * Restore-to-new-database dialog: the constructor takes an update lock on the source database and
 * closes at once if the lock is refused; otherwise it builds a five-tab notebook and starts
 * loading backup histories. Pressing OK walks the tabs in order, validating each one and copying
 * its values into a RestoreInputObject before calling restore on it. Show SQL builds a preview of
 * the RESTORE, SET TABLESPACE CONTAINERS and ROLLFORWARD statements from the same pages. shutDown,
 * used on a refused lock and on a DELETE notice from an observable, dispatches a window-closing
 * event, and windowClosing releases the lock and clears the pages.
 */
package calbefen;

import com.ibm.db2.tools.common.CommonDialog;
import com.ibm.db2.tools.common.CommonPanel;
import com.ibm.db2.tools.common.CommonTrace;
import com.ibm.db2.tools.common.ResultProcessor;

import common.CommonTabbedPane;
import common.Context;
import common.LockManager;
import common.MessageDialog;
import common.ShowSQLBaseDialog;
import common.ShowSQLDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.text.ParseException;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;

import navigator.NavStringPool;
import navigator.NavTrace;
import navigator.NavigatorFrame;

import sched.RecoveryHistory;

public class RestoreToNewInfo extends CommonDialog implements Observer {

	private Database db;
	private NavigatorFrame cc;
	private ResultProcessor rp;
	private CommonTabbedPane notebook;
	private RestoreBackupImagePage backupImagePage;
	private RestoreDescriptionPage descriptionPage;
	private RestoreContainersPage containersPage;
	private RestoreRollforwardPage rollforwardPage;
	private BackupOptionsPage optionsPage;

	private JButton pbOk, pbShowSQL, pbHelp;
	private String title;
	/**
	 * Header text shown above the notebook, taken from the database's full name.
	 */
	private String HEDDER;
	/**
	 * Identity token passed to both lockForUpdate and unlockFromUpdate; the same instance must be
	 * used for both calls or the lock cannot be released.
	 */
	private Object updateKey = new Object();
	/**
	 * Set to true only once the update lock was granted, so windowClosing never releases a lock
	 * this dialog does not hold.
	 */
	private boolean locked = false;

	public RestoreToNewInfo(final JFrame parentFrame,
	                              final Database inDB,
	                              final ResultProcessor rProcessor,
	                              NavigatorFrame context) {
		super(parentFrame,
		      new StringBuffer(NavStringPool.get(1008)).append(" - ")
		                                               .append(inDB.getName())
		                                               .toString(),
		      false,
		      1038L);
		
		db = inDB;
		rp = rProcessor;
		cc = context;
		title = new StringBuffer(NavStringPool.get(1008)).append(" - ")
		                                                 .append(db.getName())
		                                                 .toString();
		HEDDER = db.getFullName();
		// A non-null context means the lock was refused; null means this dialog now holds it.
		Context lockContext = LockManager.lockForUpdate(db, updateKey);
		if (lockContext != null) {
			locked = false;
			if (lockContext.hasAnyMessage()) {
				String [] contextMessages = new String [1];
				// Only the first error message in the context is shown.
				contextMessages [0] = (String)(lockContext.getErrorMsg()).elementAt(0);
				new MessageDialog (getParentFrame(), contextMessages,
						MessageDialog.MSG_OK, null, true);
			}
			// Closing here runs windowClosing while locked is still false, and the return skips
			// init, so no pages are ever built.
			shutDown();
			return;
		}
		else {
			locked = true;
		}
		// The pages exist only after init, so the help and history calls below depend on it having
		// run first.
		init();
		setHelp(backupImagePage.getHelpName(),
		        backupImagePage.getHelpIndex());

		if (backupImagePage != null)
			backupImagePage.retrieveHistories();

	}
	

	/**
	 * Invoked when the user attempts to close the window from the
	 * window's system menu.
	 */
	public void windowClosing( WindowEvent inEvent ) {
		NavTrace trace = new NavTrace(this, "windowClosing");

		super.windowClosing(inEvent);

		// Unlock happens before the pages are cleaned so the database is released even if a clean
		// call fails.
		if (locked) {
			LockManager.unlockFromUpdate(db, updateKey);
		}
		setVisible(false);

		if (backupImagePage != null)
			backupImagePage.clean();
		if (descriptionPage != null)
			descriptionPage.clean();
		if (containersPage != null)
			containersPage.clean();
		if (rollforwardPage != null)
			rollforwardPage.clean();

		// Dropping the page references makes later calls that reach them, such as
		// setInitialSelectedRHObject, find null.
		backupImagePage = null;
		descriptionPage = null;
		containersPage = null;
		rollforwardPage = null;
		optionsPage = null;

		dispose();

		trace.x();
	}

	  public void stateChanged(ChangeEvent inEvent) {
	    NavTrace trace = new NavTrace(this, "stateChanged");

		if(inEvent.getSource() == notebook) {
			// Every tab added in makeNotebookPanel is a CommonPanel, so the cast holds; the help
			// topic follows the selected tab.
			CommonPanel selectedPage = (CommonPanel)notebook.getSelectedComponent();
			setHelp(selectedPage.getHelpName(),
			        selectedPage.getHelpIndex());
			// Entering the containers tab refreshes it from the current backup image, alias and
			// new name, passing an empty vector; a ParseException is ignored and the tab is still
			// shown.
			if (selectedPage == containersPage) {
				try {
					final String dbAlias = backupImagePage.getDatabaseAlias();
					final String newDBName;
					newDBName = descriptionPage.getNewDatabaseName();
					containersPage.setBackupImageInfo(dbAlias, newDBName,
					                                  null, backupImagePage.getBackupMedia(),
					                                  new Vector(),backupImagePage.getTimestamp());
				} catch (ParseException pExc) { }
			}
		}
		trace.x();
	  }

	  public void actionPerformed(ActionEvent inEvent) {
		NavTrace trace = new NavTrace(this, "actionPerformed");

		Object source = inEvent.getSource();

		if (source == pbOk) {
			restoreToNew();
		}
		else if(source == pbShowSQL) {
			showSQLButton();
		}
		else if(source == pbHelp) {
			showHelp();
		}
		else {
			super.actionPerformed(inEvent);
		}

		trace.x();
	  }

	  public void restoreToNew() {
		NavTrace trace = new NavTrace(this, "restoreToNew");
		
		String newDBName = title;
		
		RestoreInputObject io = new RestoreInputObject(this, db ,newDBName);

		// Pages are checked in tab order; the first page that fails is brought to the front and
		// nothing is restored.
		if (!backupImagePage.validateInput()) {
			notebook.setSelectedComponent(backupImagePage);
			trace.x();
			return;
		}

		// A failed fill returns without switching tabs.
		if(!backupImagePage.fillInput(io)) {
			trace.x();
			return;
		}

		if (!descriptionPage.verifyInput()) {
			notebook.setSelectedComponent(descriptionPage);
			trace.x();
			return;
		}

		// The new database is given the same parent tree object as the source database.
		descriptionPage.fillInput(io);
		(io.getNewDatabase()).setParentTreeObject(db.getParentTreeObject());

		if (!containersPage.validateInput()) {
			notebook.setSelectedComponent(containersPage);
			trace.x();
			return;
		}

		containersPage.fillInput(io);

		// A ParseException from the rollforward page stops the restore with message DBA1640.
		try {
			rollforwardPage.fillInput(io);
		}
		catch (ParseException pExc) {
			new MessageDialog (getParentFrame(), "DBA1640", null, MessageDialog.MSG_OK, null);
			trace.x("ParseException");
			return;
		}
		optionsPage.fillInput(io);

		// Reached only after all five pages have filled io.
		io.restore(true);

		trace.x();
	  }

	public void shutDown() {
		NavTrace trace = new NavTrace(this, "shutdown");

		// Closing goes through a WINDOW_CLOSING event so programmatic closes run the same cleanup
		// as the window's system menu.
		dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));

		trace.x();
	}

	public void setInitialSelectedRHObject(RecoveryHistory obj) {
		// Needs a dialog that was built and not yet closed; otherwise backupImagePage is null.
		backupImagePage.setInitialSelectedRHObject(obj);
	}

	private void init() {

		NavTrace trace = new NavTrace(this, "init");

		JPanel main = getPanel();

		// The notebook and buttons are created here, so every page field is set once makeMainPanel
		// returns.
		makeMainPanel(main);
		setClient(main);

		pack();

		// Sizing to the preferred size after pack fits the dialog to the notebook's largest page.
		setSize(getPreferredSize());
		setVisible(true);

		trace.x();
	}

	private JPanel makeMainPanel(JPanel panel) {
		NavTrace trace = new NavTrace(this, "makeMainPanel()");

		panel.setLayout(new BorderLayout(5, 5));

		JLabel descriptionLabel = new JLabel(HEDDER, JLabel.LEFT);
		panel.add("North", descriptionLabel);
		panel.add("Center", makeNotebookPanel(getPanel()));

		// The buttons are kept in fields so actionPerformed can match the event source against
		// them.
		pbOk = getButton(2L);
		pbShowSQL = getButton(1024L);
		pbHelp = getButton(8L);

		addButtonsActionListener(this);

		trace.x();
		return panel;
	}

	/**
	 * This method will get called when notified from observable.
	 */
	public void update(Observable inObservable, Object inMessage) {
		NavTrace trace = new NavTrace(this, "update");
		// The message must be a String; only DELETE, in any letter case, closes the dialog, and
		// other messages are ignored.
		String message = (String) inMessage;
		if(message.equalsIgnoreCase("DELETE")) {
			shutDown();
		}
		trace.x();
	}

	private JPanel makeNotebookPanel(JPanel panel) {
		NavTrace trace = new NavTrace(this, "makeNotebookPanel");
		panel.setLayout(new BorderLayout(5, 5));

		notebook = new CommonTabbedPane(SwingConstants.TOP);

		backupImagePage = new RestoreBackupImagePage(this, db, cc);
		descriptionPage = new RestoreDescriptionPage(this,
		                                             db.getInstance(),
		                                             "tadbnw05");

		containersPage = new RestoreContainersPage(this, db, cc, "tadbnw02");

		rollforwardPage = new RestoreRollforwardPage(this, db, "tadbnw03");
		optionsPage = new BackupOptionsPage(this, "tadbnw06");

		// Tab order here is the order restoreToNew validates in.
		notebook.add(NavStringPool.get(166), backupImagePage);
		notebook.add(NavStringPool.get(129), descriptionPage);
		notebook.add(NavStringPool.get(158), containersPage);
		notebook.add(NavStringPool.get(137), rollforwardPage);
		notebook.add(NavStringPool.get(119), optionsPage);

		// Registering this dialog makes tab switches reach stateChanged.
		notebook.addChangeListener(this);
		panel.add("Center", notebook);

		trace.x();
		return panel;
	}


	  private boolean showSQLButton() {

		ShowSQLBaseDialog dialog = new ShowSQLDialog(this, false, db.getSystem());

		// A fresh input object used only for the preview; an exception from one page skips the
		// pages after it, and the SQL is built from whatever was filled.
		RestoreInputObject io = new RestoreInputObject();

		try {
			optionsPage.fillInput(io);
			rollforwardPage.fillInput(io);
			containersPage.fillInput(io);
		}
		catch(Exception exc) { }

		// Each clause below ends with a space so the next one can be appended directly.
		String sql = new StringBuffer("RESTORE DATABASE ").append(backupImagePage.getDatabaseAlias())
		                                                  .append(" ")
		                                                  .toString();

		BackupMedia backupMedia = backupImagePage.getBackupMedia();
		if (backupMedia != null) {
			// Media type 0 lists every path, comma-separated, with backslashes doubled; paths C:\a
			// and D:\b become C:\\a, D:\\b.
			if (backupMedia.getMediaType() == 0) {
				String fileLocation = "";
				Vector allPaths = backupMedia.getAllPaths();
				for (int j = 0; j < allPaths.size(); j++) {
					if (j != 0)
						fileLocation = new StringBuffer(fileLocation).append(", ")
						                                             .toString();
					// backslashes are doubled in the displayed path
					for (int k = 0 ; k < ((String)allPaths.elementAt(j)).length() ; k++) {
						fileLocation = new StringBuffer(fileLocation).append((((String)allPaths.elementAt(j)).charAt(k)))
						                                             .toString();
						if (((String)allPaths.elementAt(j)).charAt(k) == '\\')
							fileLocation = new StringBuffer(fileLocation).append('\\')
							                                             .toString();
					}
				}
			sql = new StringBuffer(sql).append("FROM ")
			                           .append(fileLocation)
			                           .append(" ")
			                           .toString();
			}
			else if (backupMedia.getMediaType() == 1) {
				sql = new StringBuffer(sql).append("USE ADSM ")
				                           .toString();
				// OPEN n SESSIONS is added only for a positive session count.
				if (backupMedia.getNumberOfSessions() > 0) {
					sql = new StringBuffer(sql).append("OPEN ")
					                           .append(backupMedia.getNumberOfSessions())
					                           .append(" SESSIONS ")
					                           .toString();
				}
			}
			else if (backupMedia.getMediaType() == 3) {
				sql = new StringBuffer(sql).append("LOAD ")
				                           .toString();
				String path = backupMedia.getPath();
				// For media type 3 the session clause is added only when a path is present.
				if (path != null && (path.length() > 0)) {
					sql = new StringBuffer(sql).append(path)
					                           .append(" ")
					                           .toString();
					if (backupMedia.getNumberOfSessions() > 0) {
						sql = new StringBuffer(sql).append("OPEN ")
						                           .append(backupMedia.getNumberOfSessions())
						                           .append(" SESSIONS ")
						                           .toString();
					}
				}
			}
		}

		String timestamp;
		// A timestamp error leaves out TAKEN AT without stopping the preview.
		try {
			timestamp = backupImagePage.getTimestamp();
			if (timestamp != null && timestamp.length() > 0) {
				sql = new StringBuffer(sql).append("TAKEN AT ")
				                           .append(timestamp)
				                           .append(" ")
				                           .toString();
			}
		}
		catch (Exception exc) { }

		String path = descriptionPage.getDefaultPath();
		if (path != null && path.length() > 0) {
			sql = new StringBuffer(sql).append("TO ")
			                           .append(path)
			                           .append(" ")
			                           .toString();
		}

		String value = descriptionPage.getNewDatabaseName();
		if (value != null && value.length() > 0) {
			sql = new StringBuffer(sql).append("INTO ")
			                           .append(value)
			                           .append(" ")
			                           .toString();
		}

		value = io.getAlternateLogPath();
		if (value != null && value.length() > 0) {
			sql = new StringBuffer(sql).append("NEWLOGPATH ")
			                           .append(value)
			                           .append(" ")
			                           .toString();
		}

		// Zero or negative buffer values leave their clauses out.
		if (io.getNumBuffers() > 0) {
			sql = new StringBuffer(sql).append("WITH ")
			                           .append(io.getNumBuffers())
			                           .append(" BUFFERS ")
			                           .toString();
		}

		if (io.getBufferSize() > 0) {
			sql = new StringBuffer(sql).append("BUFFER ")
			                           .append(io.getBufferSize())
			                           .append(" ")
			                           .toString();
		}

		Vector redirectionVector = io.getRedirectionVector();

		// With redirection the RESTORE statement ends with REDIRECT and becomes the first
		// statement, followed by one SET TABLESPACE CONTAINERS statement per entry and a closing
		// RESTORE ... CONTINUE.
		if (redirectionVector != null && redirectionVector.size() > 0) {

			sql = new StringBuffer(sql).append("REDIRECT ")
			                           .toString();

			if (io.getRollforwardMode() == 1)
				sql = new StringBuffer(sql).append("WITHOUT ROLLING FORWARD ")
				                           .toString();

			if (io.getRestoreMode() == 0)
				sql = new StringBuffer(sql).append("WITHOUT PROMPTING ")
				                           .toString();

			// setSQL sets the first statement; every later one is appended with addSQL, so sql is
			// reset for the loop.
			dialog.setSQL(sql);
			sql = "";

			for (int i = 0; i < redirectionVector.size(); i++) {
				RedirectionInputObject redInput = (RedirectionInputObject)redirectionVector.elementAt(i);

				sql = new StringBuffer("SET TABLESPACE CONTAINERS FOR ").append(redInput.getTablespaceId())
				                                                       .toString();

				// Options other than 0 or 1 add neither rollforward clause.
				if(redInput.getSetCnrOption() == 0)
					sql = new StringBuffer(sql).append(" REPLAY ROLLFORWARD CONTAINER OPERATIONS")
					                           .toString();
				else if(redInput.getSetCnrOption() == 1)
					sql = new StringBuffer(sql).append(" IGNORE ROLLFORWARD CONTAINER OPERATIONS")
					                           .toString();

				sql = new StringBuffer(sql).append(" USING (")
				                           .toString();

				// Container type 0 is written as PATH and any other type as FILE with its page
				// count; for tablespace 2 with PATH /d1 and a 1000-page FILE /f1 this gives SET
				// TABLESPACE CONTAINERS FOR 2 USING (PATH /d1, FILE /f1 1000).
				for (int j = 0; j < redInput.getContainerData().size(); j++) {
					ContainerData cData = (ContainerData)redInput.getContainerData().elementAt(j);
					if (cData.getContainerType() == 0) {
						if (j != 0)
							sql = new StringBuffer(sql).append(", ")
							                           .toString();

						sql = new StringBuffer(sql).append("PATH ")
						                           .append(cData.getContainerName())
						                           .toString();
					}
					else {
						if (j != 0)
							sql = new StringBuffer(sql).append(", ")
							                           .toString();

						sql = new StringBuffer(sql).append("FILE ")
						                           .append(cData.getContainerName())
						                           .append(" ")
						                           .append(cData.getContainerPages())
						                           .toString();
					}
				}
				sql = new StringBuffer(sql).append(")")
				                           .toString();
				dialog.addSQL(sql);
			}
			sql = new StringBuffer("RESTORE DATABASE ").append(backupImagePage.getDatabaseAlias())
			                                           .append(" CONTINUE")
			                                           .toString();
			dialog.addSQL(sql);
		}
		else {
			// Without redirection the same trailing options end the single RESTORE statement.
			if (io.getRollforwardMode() == 1)
				sql = new StringBuffer(sql).append("WITHOUT ROLLING FORWARD ")
				                           .toString();

			if (io.getRestoreMode() == 0)
				sql = new StringBuffer(sql).append("WITHOUT PROMPTING ")
				                           .toString();

			dialog.setSQL(sql);
		}

		RollforwardInputObject rollForwardInput = io.getRollforwardInput();

		// Mode 1 is the case that adds WITHOUT ROLLING FORWARD, so the ROLLFORWARD statement is
		// shown only for other modes and only when rollforward input exists.
		if (io.getRollforwardMode() != 1 && rollForwardInput != null) {
			// The rollforward statement uses the source database's alias, while RESTORE uses the
			// alias from the backup image page.
			sql = new StringBuffer("ROLLFORWARD DATABASE ").append(db.getAlias())
			                                               .append(" ")
			                                               .toString();
			// A stop time starting with 9999 is written as TO END OF LOGS; any other stop time is
			// written as given.
			if (rollForwardInput.getStopTime().startsWith("9999")) {
				sql = new StringBuffer(sql).append("TO END OF LOGS ")
				                           .toString();
			}
			else {
				try {
					sql = new StringBuffer(sql).append("TO ")
					                           .append(rollForwardInput.getStopTime())
					                           .append(" ")
					                           .toString();
				} catch(Exception e) { }
			}

			// AND STOP is added only when getRollforwardPendingState is false.
			if(!rollforwardPage.getRollforwardPendingState())
				sql = new StringBuffer(sql).append("AND STOP ")
				                           .toString();

			String overflowDir = rollForwardInput.getOverflowDir();
			if (overflowDir != null) {
				// The overflow directory is trimmed, left out when blank, and has its backslashes
				// doubled like the file paths above.
				overflowDir = overflowDir.trim();
				if (overflowDir.length() > 0) {
					String fileLocation = "";
					for (int j = 0; j < overflowDir.length(); j++) {
						fileLocation = new StringBuffer(fileLocation).append(overflowDir.charAt(j))
						                                             .toString();
						if (overflowDir.charAt(j) == '\\')
							fileLocation = new StringBuffer(fileLocation).append('\\')
							                                             .toString();
					}
					sql = new StringBuffer(sql).append("OVERFLOW LOG PATH (")
					                           .append(fileLocation)
					                           .append(") ")
					                           .toString();
				}
			}
			dialog.addSQL(sql);
		}
		// Always returns true; the result carries no status.
		return true;
	  }

}
